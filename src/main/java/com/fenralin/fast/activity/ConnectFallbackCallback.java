/*
 * Handles the result of MainActivity.startDirectConnect on the main thread. A true result hands
 * off to onConnectedWhenResumed. A false result or an error re-allows app-open ads, closes the
 * progress, resets the screen through onConnectFailed and opens the failure page. A VpnException
 * shows its message instead of the failure page. Unlike the start and retry callbacks, onError
 * does not check whether the activity is finishing, and neither path reloads ads.
 */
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
        MainApplication.setAppOpenAdsAllowed(true);
        e.printStackTrace();
        activity.dismissProgress();
        activity.onConnectFailed();
        if (e instanceof VpnException) {
            activity.showConnectError((VpnException) e);
            return;
        }
        // canRetry is true only for a premium request from an account MiscUtil does not count as
        // paid: premium and unpaid gives true, premium and paid gives false, and a non-premium
        // request gives false.
        boolean canRetry = request.isPremium() && !MiscUtil.isPaid(activity.getApplicationContext());
        ConnectFailedActivity.launch(activity, canRetry);
    }

    @Override
    public void onNext(Boolean connected) {
        if (activity.isFinishing()) {
            MainApplication.setAppOpenAdsAllowed(true);
            return;
        }
        // A connected result leaves app-open ads as they are, because onConnected re-allows them
        // when it finally runs.
        if (connected) {
            activity.onConnectedWhenResumed();
            return;
        }
        MainApplication.setAppOpenAdsAllowed(true);
        activity.dismissProgress();
        activity.onConnectFailed();
        boolean canRetry = request.isPremium() && !MiscUtil.isPaid(activity.getApplicationContext());
        ConnectFailedActivity.launch(activity, canRetry);
    }
}
