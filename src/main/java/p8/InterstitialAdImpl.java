/*
 * Keeps the ad unit id from construction; initialize passes it, with the listener inherited from
 * the holder, to the inherited loadAd.
 */
package p8;

import android.content.Context;

/**
 * An AdMob interstitial for one ad unit; initialize starts its load.
 */
public class InterstitialAdImpl extends InterstitialAdHolder {
    private final String adUnitId;

    public InterstitialAdImpl(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void initialize(Context context) {
        loadAd(context, adUnitId, listener);
    }
}
