package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

import app.vpn.ServerEntry;

class ReconnectDialogCallback extends MessageDialog.MessageDialogCallback {
    final MainActivity activity;
    final ServerEntry server;
    final boolean flag;

    ReconnectDialogCallback(MainActivity activity, ServerEntry server, boolean flag) {
        this.activity = activity;
        this.server = server;
        this.flag = flag;
    }

    @Override
    public void onNegative(MessageDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        activity.z1(this.server, this.flag);
        super.onPositive(dialog);
    }
}
