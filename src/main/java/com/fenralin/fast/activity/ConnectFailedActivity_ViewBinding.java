/*
 * Looks up the four views of ConnectFailedActivity's layout by resource id, stores them in the
 * activity's fields, and clears those fields again in unbind. No click listeners are attached, so
 * unbind only has references to null.
 */
package com.fenralin.fast.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

public class ConnectFailedActivity_ViewBinding implements Unbinder {
  private ConnectFailedActivity target;

  public ConnectFailedActivity_ViewBinding(ConnectFailedActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view has another class, and the quoted field
    // name appears in the message, so the layout must contain all four views.
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tips1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tips2, "field 'tvTip2'", TextView.class);
    target.btnSwitchServer = Utils.findRequiredViewAsType(source, R.id.btnSwitchServer, "field 'btnSwitchServer'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConnectFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind fails the null check above
    // and throws instead of silently running twice.
    this.target = null;

    target.tvTip1 = null;
    target.tvTip2 = null;
    target.btnSwitchServer = null;
    target.ivBack = null;
  }
}
