// Stand-in for com.google.android.gms.ads.AdLoader with the SDK 20+ API (Builder.forNativeAd); the
// served 19.0.1 has this class without it. No network: a load reports no fill to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;
    private boolean loading;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        LoadAdError.postToMainThread(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            // The listener is dropped, so no native ad ever reaches it, whereas the SDK hands each
            // loaded ad to it.
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
