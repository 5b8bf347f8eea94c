/*
 * Keeps the ad unit id from construction; init ignores its arguments bundle and passes the
 * activity, the id and the inherited callback to loadAd.
 */
package p8;

import android.app.Activity;
import android.os.Bundle;

/**
 * An AdMob rewarded interstitial for one ad unit; init starts its load.
 */
public class RewardedInterstitialAdImpl extends RewardedInterstitialAdHolder {
    private final String adUnitId;

    public RewardedInterstitialAdImpl(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void init(Activity activity, Bundle arguments) {
        loadAd(activity, adUnitId, callback);
    }
}
