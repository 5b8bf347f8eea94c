// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback with the SDK 20+ API; the
// served 19.0.1 has this class with onRewardedAdLoaded()/onRewardedAdFailedToLoad(int).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
