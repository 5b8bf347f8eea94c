/*
 * Answers the paid user's exit dialog from onTryExit. Both buttons clear dialogShowing so a later
 * TryExitEvent can open a dialog again. The positive button also asks VpnManager to quit, passing
 * false.
 */
package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

import app.vpn.VpnManager;

class ExitDialogCallback extends MessageDialog.MessageDialogCallback {
    final MainActivity activity;

    ExitDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MessageDialog dialog) {
        activity.dialogShowing = false;
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
        activity.dialogShowing = false;
        VpnManager.getInstance().quit(activity.getApplicationContext(), false);
    }
}
