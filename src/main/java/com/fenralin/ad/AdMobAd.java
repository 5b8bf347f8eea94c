/*
 * Loads one native ad for an ad unit through the Google Mobile Ads AdLoader and reports the
 * outcome to the listener set on BaseAd. load builds a fresh loader, starts the request and clears
 * any previously held ad. The native-ad callback later stores the result and marks it loaded,
 * while a failure resets the flag and completes loadState with false. createView passes the stored
 * NativeAd to the ViewFactory given at construction.
 */
package com.fenralin.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import common.StringCipher;

public class AdMobAd extends BaseAd {
    String adUnitId;
    ViewFactory viewFactory;
    /**
     * Set only by the native-ad callback, and reset at the start of each load and on failure.
     */
    boolean loaded = false;

    public AdMobAd(String adUnitId, ViewFactory viewFactory) {
        this.adUnitId = adUnitId;
        this.viewFactory = viewFactory;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Builds the loader but does not start it; load issues the request.
     */
    private void loadAd(Context context) {
        loaded = false;
        adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // setAd sees a NativeAd and sets adType to ADMOB, which createView and
                        // destroy rely on.
                        setAd(AdProvider.ADMOB, nativeAd);
                        loaded = true;
                        // The listener must be set before load; in AdManager it is the wrapper
                        // that completes the entry's future.
                        listener.onLoaded(AdMobAd.this);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onClicked(AdMobAd.this);
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        loaded = false;
                        loadState.complete(false);
                        listener.onLoadFailed(AdMobAd.this, adError);
                    }

                })
                .build();
    }

    @Override
    public synchronized void load(Context context, Bundle templateData) {
        loadAd(context);

        adLoader.loadAd((templateData != null ? new AdRequest.Builder() : new AdRequest.Builder()).build());
        super.setAdLoader(adLoader);
        // This runs right after the request is issued, so the held ad is dropped and adType reads
        // UNKNOWN until the callback stores the new ad.
        super.setAd(AdProvider.ADMOB, null);
    }

    @Override
    public View createView(Context context) {
        switch (adType) {
            case ADMOB:
                // Stays null until the load callback stores a native ad, so callers get null
                // before then.
                if (ad == null) {
                    return null;
                }
                return viewFactory.createView(context, getNativeAd());
            default:
                throw new UnsupportedOperationException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
