/*
 * Connects ProxyAppActivity to its layout. The constructor resolves eight views by id into the
 * activity's fields, including the app RecyclerView and a select-all text and check box, and
 * unbind nulls them. No listeners are attached, so unbind has nothing to detach and only guards
 * against running twice.
 */
package com.fenralin.fast.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

public class ProxyAppActivity_ViewBinding implements Unbinder {
  private ProxyAppActivity target;

  public ProxyAppActivity_ViewBinding(ProxyAppActivity target, View source) {
    this.target = target;

    target.backToActivity = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backToActivity'", ImageView.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.iv_done, "field 'ivDone'", ImageView.class);
    target.activity_name = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activity_name'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.bannerAdHolder = Utils.findRequiredViewAsType(source, R.id.ll_adholder, "field 'bannerAdHolder'", LinearLayout.class);
    target.rvApp = Utils.findRequiredViewAsType(source, R.id.rv_app, "field 'rvApp'", RecyclerView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    // The check box is requested as AppCompatCheckBox, so a view in the layout that is not of that
    // class would make this lookup throw.
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    ProxyAppActivity target = this.target;
    // target is nulled before the fields, so a repeat unbind hits the null check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backToActivity = null;
    target.ivDone = null;
    target.activity_name = null;
    target.progressBar = null;
    target.bannerAdHolder = null;
    target.rvApp = null;
    target.tvSelectAll = null;
    target.cbSelectAll = null;
  }
}
