package com.fenralin.fast.fragments;

import app.dialog.MessageDialog;

class ServersFragment$ServersLoadCallback$ChinaIpDialogListener extends MessageDialog.MessageDialogCallback {
     final ServersFragment$ServersLoadCallback loadCallback;

     ServersFragment$ServersLoadCallback$ChinaIpDialogListener(final ServersFragment$ServersLoadCallback loadCallback) {
         this.loadCallback = loadCallback;
      }

     @Override
     public void onPositive(MessageDialog dialogFragment) {
         loadCallback.fragment.dismissAllowingStateLoss();
      }
}
