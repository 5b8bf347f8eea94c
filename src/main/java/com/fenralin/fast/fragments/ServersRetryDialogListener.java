/*
 * The positive button of the fetch-failure dialog reruns fetchServersThen with the same follow-up
 * runnable, while the negative button keeps the default behaviour.
 */
package com.fenralin.fast.fragments;

import app.dialog.MessageDialog;

class ServersRetryDialogListener extends MessageDialog.MessageDialogCallback {
     final ServersLoadCallback loadCallback;

     ServersRetryDialogListener(final ServersLoadCallback loadCallback) {
         this.loadCallback = loadCallback;
      }

     @Override
     public void onNegative(MessageDialog dialogFragment) {
         super.onNegative(dialogFragment);
      }

     @Override
     public void onPositive(MessageDialog dialogFragment) {
         super.onPositive(dialogFragment);

         // Skipped when the fragment detached while the dialog was open.
         if (!loadCallback.fragment.isAdded()) {
            return;
         }

         loadCallback.fragment.fetchServersThen(loadCallback.runnable);
      }
}
