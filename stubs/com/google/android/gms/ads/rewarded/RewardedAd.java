// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd with the SDK 20+ API (static load,
// setFullScreenContentCallback, show(Activity, OnUserEarnedRewardListener)); the served 19.0.1 has
// this class with an older API. No network: every load fails with no fill.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        LoadAdError.postToMainThread(() -> loadCallback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public abstract void setServerSideVerificationOptions(ServerSideVerificationOptions options);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
