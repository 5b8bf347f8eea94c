/*
 * Answers the free user's exit dialog from onTryExit, whose positive button is the VIP offer. Both
 * buttons clear dialogShowing first. The positive button logs an analytics event and opens the VIP
 * page without quitting, and the negative button quits through VpnManager with false.
 */
package com.fenralin.fast.activity;

import com.fenralin.fast.utils.MiscUtil;

import app.dialog.MessageDialog;

import common.StringCipher;

import app.vpn.VpnManager;

class QuitDialogCallback extends MessageDialog.MessageDialogCallback {
    final MainActivity activity;

    QuitDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MessageDialog dialog) {
        activity.dialogShowing = false;
        super.onNegative(dialog);
        VpnManager.getInstance().quit(activity.getApplicationContext(), false);
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        activity.dialogShowing = false;
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        MiscUtil.startVipActivity(activity);
        super.onPositive(dialog);
    }
}
