package com.fenralin.fast.activity;

import android.view.View;

import com.fenralin.ad.BaseAd;

import p8.AdEventListener;

class AdListener2 implements AdEventListener {
    final MainActivity activity;

    AdListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(BaseAd baseAd) {
    }

    @Override
    public void onLoadFailed(BaseAd baseAd, Object obj) {
        activity.dismissProgress();
        activity.p1(null);
    }

    @Override
    public void onLoaded(BaseAd baseAd) {
        activity.dismissProgress();
        View createView = baseAd.createView(activity);
        activity.p1(createView);
    }
}
