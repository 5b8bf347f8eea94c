/*
 * Answers the stop dialog from confirmStop. Only the positive button acts: after the base handler
 * it stops the VPN and reports through disconnectAndReport.
 */
package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

class StopDialogCallback extends MessageDialog.MessageDialogCallback {
    final MainActivity activity;

    StopDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
        activity.disconnectAndReport();
    }
}
