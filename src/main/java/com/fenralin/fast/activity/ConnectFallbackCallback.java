package com.fenralin.fast.activity;

import app.vpn.ConnectRequest;
import app.vpn.EmptyObserver;
import app.vpn.VpnException;

import com.fenralin.fast.MainApplication;
import com.fenralin.fast.utils.MiscUtil;

class ConnectFallbackCallback extends EmptyObserver<Boolean> {
    final MainActivity activity;
    final ConnectRequest request;

    ConnectFallbackCallback(MainActivity activity, ConnectRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(Throwable e) {
        MainApplication.setAppOpenAdsSuppressed(true);
        e.printStackTrace();
        activity.dismissProgress();
        activity.w3();
        if (e instanceof VpnException) {
            VpnException vpnException = (VpnException) e;
            activity.L1(vpnException);
            return;
        }
        boolean canRetry = request.isPremium() && !MiscUtil.isPaid(activity.getApplicationContext());
        ConnectFailedActivity.launch(activity, canRetry);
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
        activity.w3();
        boolean canRetry = request.isPremium() && !MiscUtil.isPaid(activity.getApplicationContext());
        ConnectFailedActivity.launch(activity, canRetry);
    }
}
