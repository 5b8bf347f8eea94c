/*
 * Dialog callback for the server-fetch error dialog. The positive button retries fetchServers with
 * the same follow-up runnable unless the activity is finishing. The negative button only defers to
 * the base behavior.
 */
package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

class RetryOnDismissCallback extends MessageDialog.MessageDialogCallback {
    final ServerFetchCallback callback;

    RetryOnDismissCallback(ServerFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNegative(MessageDialog messageDialog) {
        super.onNegative(messageDialog);
    }

    @Override
    public void onPositive(MessageDialog messageDialog) {
        super.onPositive(messageDialog);
        if (callback.activity.isFinishing()) {
            return;
        }
        callback.activity.fetchServers(callback.runnable);
    }
}
