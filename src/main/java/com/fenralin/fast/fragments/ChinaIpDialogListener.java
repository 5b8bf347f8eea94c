/*
 * Handles the notice ServersLoadCallback shows for a response with nonzero isChinaIP: its positive
 * button dismisses that callback's fragment, allowing state loss.
 */
package com.fenralin.fast.fragments;

import app.dialog.MessageDialog;

class ChinaIpDialogListener extends MessageDialog.MessageDialogCallback {
     final ServersLoadCallback loadCallback;

     ChinaIpDialogListener(final ServersLoadCallback loadCallback) {
         this.loadCallback = loadCallback;
      }

     @Override
     public void onPositive(MessageDialog dialogFragment) {
         loadCallback.fragment.dismissAllowingStateLoss();
      }
}
