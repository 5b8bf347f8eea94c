package com.fenralin.fast.activity;

import app.dialog.MessageDialog;

class NoopDialogCallbackB extends MessageDialog.MessageDialogCallback {
    NoopDialogCallbackB(MainActivity activity) {
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
    }
}
