/*
 * A synchronized singleton holding the session start, the reward end, the time of the last video
 * and an unlock flag. For the reward video, showAd checks the cool-down, then showRewardAd loads a
 * rewarded ad and shows it once loaded. When the ad closes, the rewarded or the skipped callback
 * runs depending on whether the reward was earned, and the plain video's reward adds 120 min.
 * Session time uses elapsedRealtime, while reward and cool-down use wall-clock currentTimeMillis.
 */
package com.fenralin.fast.core;

import android.app.Activity;
import android.os.SystemClock;

import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.ui2.InterstitialManager;
import p8.RewardedAdFactory;
import p8.RewardedAdHolder;
import p8.RewardedListener;

/**
 * The session and reward side of the app: how long the VPN has been connected in this session,
 * the reward time a free user earns by watching a video ad (it limits the free session), its
 * cool-down, and the VIP servers unlocked by a reward.
 */
public class AppManager {
    public enum AdType {
        VIDEO
    }

    // time a watched video adds to the reward time (the main screen's "+120 min")
    private static final long VIDEO_REWARD_MILLIS = 120 * 60 * 1000L;
    // time before the next video can be watched
    private static final long VIDEO_COOLDOWN_MILLIS = 60 * 1000L;

    private static AppManager instance;

    /**
     * 0 means no session has started, and getConnectedTime then reports 0.
     */
    private long sessionStartedAt = 0;
    /**
     * Wall-clock ms at which the reward time ends; 0 or any past value means none is left.
     */
    private long rewardEndsAt = 0;
    /**
     * Wall-clock ms of the last earned video reward; 0 means never, which gives no cool-down.
     */
    private long lastVideoAt = 0;
    private boolean rewardUnlocked = false;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** A new VPN session begins (called when the VPN is connected). */
    public synchronized void resetSession() {
        // elapsedRealtime counts through deep sleep and ignores clock changes, so a change of the
        // device time does not alter the session length.
        sessionStartedAt = SystemClock.elapsedRealtime();
    }

    /** ms the VPN has been connected in this session. */
    public synchronized long getConnectedTime() {
        return sessionStartedAt == 0 ? 0 : SystemClock.elapsedRealtime() - sessionStartedAt;
    }

    /** Whether free users work with reward time (the countdown after connecting). */
    public boolean isRewardEnabled() {
        return true;
    }

    /** Whether the VIP servers can be unlocked by watching a rewarded ad. */
    public boolean isRewardedVipEnabled() {
        return true;
    }

    /** Reward time left in ms, 0 when it has run out. */
    public synchronized long getRemainingTime() {
        // With rewardEndsAt 10 minutes ahead this is 600000; once the end has passed, max clamps
        // it to 0.
        return Math.max(0, rewardEndsAt - System.currentTimeMillis());
    }

    /** Reward time earned with this type of ad left in ms (the video is the only type). */
    public long getRemainingTime(AdType type) {
        return getRemainingTime();
    }

    /** ms before the next ad of this type may be watched, 0 when it may be watched now. */
    public synchronized long getAdCooldown(AdType type) {
        if (lastVideoAt == 0) {
            return 0;
        }
        // 20 s after a reward this is 40000 ms; from 60 s on it stays 0.
        return Math.max(0, lastVideoAt + VIDEO_COOLDOWN_MILLIS - System.currentTimeMillis());
    }

    /** The free session's time limit in ms (the engine stops a free tunnel after it): one video's reward time. */
    public long getTimeLimit() {
        return VIDEO_REWARD_MILLIS;
    }

    public synchronized boolean isRewardUnlocked() {
        return rewardUnlocked;
    }

    public synchronized void unlockReward() {
        rewardUnlocked = true;
    }

    private synchronized void addVideoReward() {
        long now = System.currentTimeMillis();
        // New time adds onto what is left: with 30 min left a video leaves 150 min, and with none
        // left it counts from now, giving 120 min.
        rewardEndsAt = Math.max(rewardEndsAt, now) + VIDEO_REWARD_MILLIS;
        // The cool-down starts when the reward is earned, not when the ad is shown.
        lastVideoAt = now;
    }

    /** Shows an ad, then runs the action. */
    public void showAdThen(Activity activity, Runnable action) {
        InterstitialManager.getInstance().showAdThenRun(activity, action);
    }

    /** Shows an ad; with reward set it is the reward video, and only a video watched to its end adds reward time. */
    public void showAd(Activity activity, boolean reward) {
        if (!reward) {
            // The interstitial is shown with an empty action, so nothing runs after it here.
            InterstitialManager.getInstance().showAdThenRun(activity, () -> {
            });
            return;
        }
        // During the cool-down the request is dropped silently: no ad loads and no callback runs.
        if (getAdCooldown(AdType.VIDEO) > 0) {
            return;
        }
        // Only the reward callback does work here; failures and skips have no effect.
        showRewardAd(activity, this::addVideoReward, () -> {
        }, () -> {
        });
    }

    /** Leaves the app; the VPN keeps running. */
    public void exitApp(Activity activity) {
        activity.finish();
    }

    /** The rewarded ad that unlocks the VIP servers (from the VIP tab). */
    public void showVipRewardAd(Activity activity, boolean retry, Runnable onRewarded, Runnable onFailed, Runnable onSkipped) {
        showRewardAd(activity, onRewarded, onFailed, onSkipped);
    }

    /** The rewarded ad that unlocks one VIP server (picked from the list). */
    public void showServerRewardAd(Activity activity, boolean retry, Runnable onRewarded, Runnable onFailed, Runnable onSkipped) {
        showRewardAd(activity, onRewarded, onFailed, onSkipped);
    }

    /**
     * Loads the reward video and shows it: onRewarded runs when it was watched to its end, onSkipped when it
     * was closed before, onFailed when none loads (no fill) or it cannot be shown.
     */
    private void showRewardAd(Activity activity, Runnable onRewarded, Runnable onFailed, Runnable onSkipped) {
        // A null or finishing activity, or the no-ads state, reports failure at once without
        // loading anything.
        if (activity == null || activity.isFinishing() || MiscUtil.isNoAD(activity)) {
            onFailed.run();
            return;
        }
        // the ad unit is a setting of the build (see settings), not part of the code
        RewardedAdHolder ad = RewardedAdFactory.getInstance().createAd(activity.getString(R.string.admob_rewarded_unit_id));
        ad.setCallback(new RewardedListener() {
            // Set by onUserEarnedReward and read on close, so which callback runs is decided only
            // when the ad closes.
            private boolean earned = false;

            @Override
            public void onAdLoaded() {
                // The activity can finish while the ad loads; the ad is then not shown and failure
                // is reported instead.
                if (activity.isFinishing()) {
                    onFailed.run();
                    return;
                }
                ad.show(activity);
            }

            @Override
            public void onLoadFailed(Object error) {
                MiscUtil.logFAEvent("rewarded_load_failed", "error", String.valueOf(error));
                onFailed.run();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onShowFailed(Object error) {
                onFailed.run();
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                earned = true;
            }

            // Exactly one of onRewarded and onSkipped runs on each close, chosen by earned.
            @Override
            public void onAdClosed() {
                (earned ? onRewarded : onSkipped).run();
            }
        });
        ad.init(activity, null);
    }
}
