package com.fenralin.fast.activity;

import dialog.MessageDialog;

class NoopDialogCallback extends MessageDialog.ButtonCallback {
    NoopDialogCallback(MainActivity activity) {
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
    }
}
