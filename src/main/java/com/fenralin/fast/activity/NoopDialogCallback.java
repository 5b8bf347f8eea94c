/*
 * Callback for the no-network dialog. OK runs only the base handler, and the activity is not kept.
 */
package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

class NoopDialogCallback extends MessageDialog.MessageDialogCallback {
    NoopDialogCallback(MainActivity activity) {
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
    }
}
