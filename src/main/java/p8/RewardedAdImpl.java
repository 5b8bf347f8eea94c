/*
 * Keeps the ad unit id; init ignores the arguments bundle and starts loadAd with the activity, the
 * id and the inherited callback.
 */
package p8;

import android.app.Activity;
import android.os.Bundle;

/**
 * An AdMob rewarded ad for one ad unit; init starts its load.
 */
public class RewardedAdImpl extends RewardedAdHolder {
    private final String adUnitId;

    public RewardedAdImpl(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void init(Activity activity, Bundle arguments) {
        loadAd(activity, adUnitId, callback);
    }
}
