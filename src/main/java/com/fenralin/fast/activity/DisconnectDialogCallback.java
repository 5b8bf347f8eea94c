/*
 * Answers the disconnect dialog. The positive button stops the VPN and reports through
 * disconnectAndReport, and the negative button runs the given action, which MainActivity passes as
 * refreshStatus. The base handler runs first in both cases.
 */
package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

class DisconnectDialogCallback extends MessageDialog.MessageDialogCallback {
    final MainActivity activity;
    final Runnable action;

    DisconnectDialogCallback(MainActivity activity, Runnable runnable) {
        this.activity = activity;
        this.action = runnable;
    }

    @Override
    public void onNegative(MessageDialog dialog) {
        super.onNegative(dialog);
        action.run();
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
        activity.disconnectAndReport();
    }
}
