// Stand-in for com.google.android.gms.ads.AdListener with the SDK 20+ API (onAdFailedToLoad(LoadAdError));
// the served 19.0.1 has this class with onAdFailedToLoad(int).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
