/*
 * Binds ConnectResultActivity to its layout. The constructor resolves the back icon and three
 * FrameLayout containers by id into the activity's fields, and unbind nulls them so the activity
 * no longer holds the views.
 */
package com.fenralin.fast.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

public class ConnectResultActivity_ViewBinding implements Unbinder {
  private ConnectResultActivity target;

  public ConnectResultActivity_ViewBinding(ConnectResultActivity target, View source) {
    this.target = target;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.flConnectResult = Utils.findRequiredViewAsType(source, R.id.fl_connect_result, "field 'flConnectResult'", FrameLayout.class);
    target.flRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'flRecommend'", FrameLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ConnectResultActivity target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.flConnectResult = null;
    target.flRecommend = null;
    target.flAdContainer = null;
  }
}
