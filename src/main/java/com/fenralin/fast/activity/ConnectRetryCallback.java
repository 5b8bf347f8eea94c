package com.fenralin.fast.activity;

import app.vpn.ConnectRequest;
import app.vpn.EmptyObserver;
import app.vpn.VpnException;

import com.fenralin.fast.MainApplication;
import com.fenralin.fast.utils.MiscUtil;

class ConnectRetryCallback extends EmptyObserver<Boolean> {
    final MainActivity activity;
    final ConnectRequest request;

    ConnectRetryCallback(MainActivity activity, ConnectRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(Throwable e) {
        MainApplication.setAppOpenAdsSuppressed(true);
        if (activity.isFinishing()) return;
        e.printStackTrace();
        activity.dismissProgress();
        activity.Y2();
        if (e instanceof VpnException) {
            VpnException vpnException = (VpnException) e;
            activity.L1(vpnException);
            return;
        }
        boolean canRetry = request.isPremium() && !MiscUtil.isPaid(activity.getApplicationContext());
        ConnectFailedActivity.launch(activity, canRetry);
        activity.connectAdManager.loadAllAds();
    }

    @Override
    public void onNext(Boolean flag) {
        if (activity.isFinishing()) {
            MainApplication.setAppOpenAdsSuppressed(true);
            return;
        }
        if (flag) {
            activity.f3();
            return;
        }
        MainApplication.setAppOpenAdsSuppressed(true);
        activity.dismissProgress();
        activity.Y2();
        boolean canRetry = request.isPremium() && !MiscUtil.isPaid(activity.getApplicationContext());
        ConnectFailedActivity.launch(activity, canRetry);
        activity.connectAdManager.loadAllAds();
    }
}
