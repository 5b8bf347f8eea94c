/*
 * preloadAds posts an AdErrorEvent on the default EventBus at once, so subscribers waiting for the
 * ad treat it as a failed load.
 */
package com.fenralin.fast.core;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import events.AdErrorEvent;

/**
 * Ads of the older splash (SplashFragment). This version has no start-up ad of its own (the
 * current one uses AppOpenManager / ConnectAdManager), so a preload reports failure at once and
 * the splash goes on as soon as the servers have answered.
 */
public class AdManager {
    private static AdManager instance;

    private AdManager() {
    }

    /**
     * The context argument is not used; the single instance is created on the first call.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void preloadAds() {
        // The event is not sticky, so a subscriber registered after this post never sees it.
        EventBus.getDefault().post(new AdErrorEvent());
    }
}
