package com.fenralin.fast.activity;

import dialog.MessageDialog;

import app.vpn.VpnManager;

class StopVpnDialogCallback extends MessageDialog.ButtonCallback {
    StopVpnDialogCallback(MainActivity activity) {
    }

    @Override
    public void onNegative(MessageDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
        VpnManager.getInstance().disconnect();
    }
}
