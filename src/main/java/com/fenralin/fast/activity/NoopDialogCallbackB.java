package com.fenralin.fast.activity;

import dialog.MessageDialog;

class NoopDialogCallbackB extends MessageDialog.ButtonCallback {
    NoopDialogCallbackB(MainActivity activity) {
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        super.onPositive(dialog);
    }
}
