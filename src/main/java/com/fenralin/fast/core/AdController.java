/*
 * A singleton that forwards isEnabled and getRemainingTime to AppManager; its other methods do
 * nothing, since the time is always read live.
 */
package com.fenralin.fast.core;

/**
 * The reward time of the free tier as VpnManager sees it. The clock is AppManager's (the time a watched
 * reward video adds); while the reward time is in use, VpnManager checks every minute whether it ran out
 * while connected (then stops the VPN) and refreshes it every 30 s.
 */
public class AdController {
    private static AdController instance;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    /** Whether free users work with reward time. */
    public boolean isEnabled() {
        return AppManager.getInstance().isRewardEnabled();
    }

    /** remaining reward time in ms, 0 when it has run out */
    public long getRemainingTime() {
        // Never negative, because AppManager clamps a passed end time to 0.
        return AppManager.getInstance().getRemainingTime();
    }

    /** called every 30 s while connected: the remaining time is read from the clock, nothing is cached */
    public void refresh() {
    }

    /** the reward time runs on its own clock, connected or not */
    public void onVpnDisconnected() {
    }
}
