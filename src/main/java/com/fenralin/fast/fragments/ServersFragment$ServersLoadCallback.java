package com.fenralin.fast.fragments;

import com.fenralin.fast.R;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.dialog.MessageDialog;
import app.vpn.EmptyObserver;

class ServersFragment$ServersLoadCallback extends EmptyObserver<VpnGetServersResp> {
     final ServersFragment fragment;
     final Runnable runnable;

     ServersFragment$ServersLoadCallback(final ServersFragment fragment, final Runnable runnable) {
         this.fragment = fragment;
         this.runnable = runnable;
      }

     @Override
     public void onError(Throwable e) {
         if (!fragment.isAdded()) {
            return;
         }

         fragment.hideLoadingDialog();

         new MessageDialog.MessageDialogBuilder(fragment.getActivity())
                 .setTitle(R.string.q2)
                 .setMessage(R.string.fh)
                 .setPositiveButton(R.string.b0)
                 .setNegativeButton(R.string.b7)
                 .setPositiveColor(R.color.w_)
                 .setNegativeColor(R.color.go)
                 .setCallback(new ServersFragment$ServersLoadCallback$RetryDialogListener(this))
                 .setCancelable(false)
                 .show();
      }

     @Override
     public void onNext(VpnGetServersResp resp) {
         if (!fragment.isAdded()) {
            return;
         }

         if (resp.isChinaIP != 0) {
             new MessageDialog.MessageDialogBuilder(fragment.getActivity())
                     .setTitle(R.string.q2)
                     .setMessage(R.string.ey)
                     .setPositiveButton(R.string.k2)
                     .setCallback(new ServersFragment$ServersLoadCallback$ChinaIpDialogListener(this))
                     .setCancelable(false)
                     .show();
            return;
         }

         fragment.hideLoadingDialog();
         runnable.run();
      }
}
