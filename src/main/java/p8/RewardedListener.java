package p8;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface RewardedListener {

    // Called when the ad is closed.
    void onAdClosed();

    // Called when the ad is loaded.
    void onAdLoaded();

    // Called when the ad failed to load.
    void onLoadFailed(@NonNull Object error);

    // Called when the ad is opened.
    void onAdOpened();

    // Called when the ad failed to show the content.
    void onShowFailed(@NonNull Object error);

    void onUserEarnedReward(@NonNull RewardItem rewardItem);
}
