/*
 * Observes the result of a server-list fetch started by ServersActivity.fetchServers and decides
 * what happens next on that activity. Both handlers do nothing once the activity is finishing. An
 * error hides the progress dialog and shows a non-cancelable retry dialog. A response either shows
 * a non-cancelable dialog whose button finishes the activity, or hides the progress dialog and
 * runs the stored follow-up runnable.
 */
package com.fenralin.fast.activity;

import com.fenralin.fast.R;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.vpn.EmptyObserver;

import app.dialog.MessageDialog;

class ServerFetchCallback extends EmptyObserver<VpnGetServersResp> {
    final ServersActivity activity;
    final Runnable runnable;

    ServerFetchCallback(ServersActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onError(Throwable th) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissProgressDialog();
        new MessageDialog.MessageDialogBuilder(activity).title(R.string.q2).content(R.string.fh).positiveText(R.string.b0).negativeText(R.string.b7).positiveColor(R.color.w_).negativeColor(R.color.go).callback(new RetryOnDismissCallback(this)).cancelable(false).show();
    }

    @Override
    public void onNext(VpnGetServersResp vpnGetServersResp) {
        if (activity.isFinishing()) {
            return;
        }
        if (vpnGetServersResp.isChinaIP != 0) {
            new MessageDialog.MessageDialogBuilder(activity).title(R.string.q2).content(R.string.ey).positiveText(R.string.k2).callback(new FinishOnDismissCallback(this)).cancelable(false).show();
        } else {
            activity.dismissProgressDialog();
            runnable.run();
        }
    }
}
