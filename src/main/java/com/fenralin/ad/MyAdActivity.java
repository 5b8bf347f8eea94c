/*
 * Shows an ad on a portrait screen. The ad id comes from the launching intent and is looked up in
 * a static map of ads, and the ad's view is placed in the container. onCreate must read the id
 * before showAd runs. Destroying the screen destroys that ad and then runs any callback registered
 * for the id outside the class lock. The static maps are shared by all instances and guarded by
 * the class monitor.
 */
package com.fenralin.ad;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.util.HashMap;

import app.browser.base.BaseActivity;
import p8.ResIds;
import common.ViewIds;
import navigation.ActivityNavigator;
import common.StringCipher;

public class MyAdActivity extends BaseActivity {
    /**
     * Keyed by ad id; the static synchronized methods and the synchronized blocks all lock on the
     * class.
     */
    private static HashMap<String, BaseAd> ads = new HashMap<>();
    private static HashMap<String, Runnable> destroyCallbacks = new HashMap<>();

    FrameLayout adContainer;
    String adId;

    /**
     * Unknown ids are ignored; a found ad is removed before it is destroyed, so a second call does
     * nothing.
     */
    public synchronized static void destroyAd(String id) {
        if (ads.containsKey(id)) {
            BaseAd baseAd = ads.remove(id);
            baseAd.destroy();
        }
    }

    /**
     * Destroys every registered ad and drops all callbacks; the ads stay in the map, and any error
     * is swallowed so teardown continues.
     */
    public synchronized static void destroyAll() {
        try {
            for (String key : ads.keySet()) {
                BaseAd baseAd = ads.get(key);
                baseAd.destroy();
            }
            destroyCallbacks.clear();
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.activityMyAd);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

        // Order matters: showAd needs adId and adContainer, which the two calls before it set.
        readAdId();
        initViews();
        showAd();
    }

    private void initViews() {
        adContainer = findViewById(ViewIds.adContainer);
        findViewById(ViewIds.closeButton).setOnClickListener(this::onCloseClicked);
    }

    private void readAdId() {
        adId = getIntent().getStringExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }

    private void showAd() {
        synchronized (MyAdActivity.class) {
            // An id with no registered ad leaves the container empty and the screen open.
            if (ads.containsKey(adId)) {
                BaseAd baseAd = ads.get(adId);
                adContainer.removeAllViews();

                View ad = baseAd.createView(this);
                if (ad != null) {
                    adContainer.addView(ad);
                } else {
                    StringCipher.decrypt(new byte[]{}, new byte[]{});
                    StringCipher.decrypt(new byte[]{}, new byte[]{});
                    // When the ad yields no view, the screen closes at once and the navigator is
                    // told.
                    finish();
                    ActivityNavigator.onActivityFinished(this);
                }
            }
        }
    }

    private void onCloseClicked(View v) {
        finish();
        ActivityNavigator.onActivityFinished(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adContainer.removeAllViews();

        // The callback is fetched under the class lock but run after the lock is released, so it
        // does not run while holding that lock.
        Runnable callback = null;
        synchronized (MyAdActivity.class) {
            destroyAd(adId);
            if (destroyCallbacks.containsKey(adId)) {
                callback = destroyCallbacks.get(adId);
            }
        }
        if (callback != null) {
            callback.run();
        }
    }


}
