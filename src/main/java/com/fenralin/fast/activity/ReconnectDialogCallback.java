/*
 * Holds the server and VIP flag picked while the VPN was prepared, passed in from onServerPicked.
 * Yes hands them to switchServer before the base handler runs, and no runs only the base handler.
 */
package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

import app.vpn.ServerEntry;

class ReconnectDialogCallback extends MessageDialog.MessageDialogCallback {
    final MainActivity activity;
    final ServerEntry server;
    final boolean vip;

    ReconnectDialogCallback(MainActivity activity, ServerEntry server, boolean vip) {
        this.activity = activity;
        this.server = server;
        this.vip = vip;
    }

    @Override
    public void onNegative(MessageDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        activity.switchServer(this.server, this.vip);
        super.onPositive(dialog);
    }
}
