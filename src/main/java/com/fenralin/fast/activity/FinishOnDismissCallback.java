/*
 * Dialog callback that finishes the ServersActivity held by the given ServerFetchCallback when the
 * user presses the positive button.
 */
package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

class FinishOnDismissCallback extends MessageDialog.MessageDialogCallback {
    final ServerFetchCallback callback;

    FinishOnDismissCallback(ServerFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(MessageDialog messageDialog) {
        callback.activity.finish();
    }
}
