package com.fenralin.fast.core;

/**
 * The reward time of the free tier as VpnManager sees it: when enabled, VpnManager checks every minute
 * whether the reward time ran out while connected (then stops the VPN) and refreshes it every 30 s.
 * Nothing in the tree grants reward time yet, so it starts disabled.
 */
public class AdController {
    private static AdController instance;

    private boolean enabled = false;
    private long rewardEndsAt = 0;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /** remaining reward time in ms, 0 when it has run out */
    public synchronized long getRemainingTime() {
        return Math.max(0, rewardEndsAt - System.currentTimeMillis());
    }

    /** called every 30 s while connected: drops a reward time that has run out */
    public synchronized void refresh() {
        if (rewardEndsAt != 0 && getRemainingTime() == 0) {
            rewardEndsAt = 0;
        }
    }

    public synchronized void onVpnDisconnected() {
        rewardEndsAt = 0;
    }
}
