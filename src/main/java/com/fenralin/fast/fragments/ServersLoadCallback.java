/*
 * Observes a server-list fetch started from ServersFragment and does nothing once that fragment is
 * detached. Every other outcome first hides the fragment's loading dialog. A failure offers a
 * retry dialog handled by ServersRetryDialogListener. A response with isChinaIP set shows a notice
 * whose button closes the fragment, and any other response runs the stored runnable.
 */
package com.fenralin.fast.fragments;

import com.fenralin.fast.R;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.dialog.MessageDialog;
import app.vpn.EmptyObserver;

class ServersLoadCallback extends EmptyObserver<VpnGetServersResp> {
     final ServersFragment fragment;
     final Runnable runnable;

     ServersLoadCallback(final ServersFragment fragment, final Runnable runnable) {
         this.fragment = fragment;
         this.runnable = runnable;
      }

     @Override
     public void onError(Throwable e) {
         if (!fragment.isAdded()) {
            return;
         }

         fragment.hideLoadingDialog();

         // Not cancelable, so the dialog ends only through its positive or negative button.
         new MessageDialog.MessageDialogBuilder(fragment.getActivity())
                 .title(R.string.q2)
                 .content(R.string.fh)
                 .positiveText(R.string.b0)
                 .negativeText(R.string.b7)
                 .positiveColor(R.color.w_)
                 .negativeColor(R.color.go)
                 .callback(new ServersRetryDialogListener(this))
                 .cancelable(false)
                 .show();
      }

     @Override
     public void onNext(VpnGetServersResp resp) {
         if (!fragment.isAdded()) {
            return;
         }

         // Any nonzero isChinaIP counts as flagged, and the runnable is then not run.
         if (resp.isChinaIP != 0) {
             fragment.hideLoadingDialog();
             new MessageDialog.MessageDialogBuilder(fragment.getActivity())
                     .title(R.string.q2)
                     .content(R.string.ey)
                     .positiveText(R.string.k2)
                     .callback(new ChinaIpDialogListener(this))
                     .cancelable(false)
                     .show();
            return;
         }

         fragment.hideLoadingDialog();
         runnable.run();
      }
}
