/*
 * A dialog callback whose positive button stops the VPN through VpnManager after the base handler.
 * The negative button does only the base handling, and the activity argument is not kept.
 */
package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

import app.vpn.VpnManager;

class StopVpnDialogCallback extends MessageDialog.MessageDialogCallback {
    StopVpnDialogCallback(MainActivity activity) {
    }

    @Override
    public void onNegative(MessageDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
        VpnManager.getInstance().stopVpn();
    }
}
