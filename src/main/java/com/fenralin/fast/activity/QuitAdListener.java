/*
 * Reacts to the quit ad's load result on MainActivity. Either way the progress is dismissed and
 * the quit page shown: with the ad's view when it loaded, with null when it failed. Clicks are
 * ignored.
 */
package com.fenralin.fast.activity;

import android.view.View;

import com.fenralin.ad.BaseAd;

import p8.AdEventListener;

class QuitAdListener implements AdEventListener {
    final MainActivity activity;

    QuitAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(BaseAd baseAd) {
    }

    @Override
    public void onLoadFailed(BaseAd baseAd, Object error) {
        activity.dismissProgress();
        activity.showQuitPage(null);
    }

    @Override
    public void onLoaded(BaseAd baseAd) {
        activity.dismissProgress();
        View createView = baseAd.createView(activity);
        activity.showQuitPage(createView);
    }
}
