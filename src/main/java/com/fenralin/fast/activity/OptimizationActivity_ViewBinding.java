/*
 * Attaches OptimizationActivity to its layout. It resolves seven views by id into the activity's
 * fields (back and done icons, a title, a tab bar, a ViewPager, a progress bar and a banner-ad
 * holder) and nulls them in unbind. No listeners are attached here, so any click handling on these
 * views is set up outside this class.
 */
package com.fenralin.fast.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.fast.R;

import butterknife.internal.Utils;

public class OptimizationActivity_ViewBinding implements Unbinder {
  private OptimizationActivity target;

  public OptimizationActivity_ViewBinding(OptimizationActivity target, View source) {
    this.target = target;

    // iv_back is bound to a field named backToActivity. The ids iv_back, iv_done, activity_name,
    // progressbar and ll_adholder are also used by ProxyAppActivity_ViewBinding, so both layouts
    // must define them with these classes.
    target.backToActivity = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backToActivity'", ImageView.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.iv_done, "field 'ivDone'", ImageView.class);
    target.activity_name = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activity_name'", TextView.class);
    target.tabTypes = Utils.findRequiredViewAsType(source, R.id.tab_types, "field 'tabTypes'", TabLayout.class);
    target.vpTypes = Utils.findRequiredViewAsType(source, R.id.vp_types, "field 'vpTypes'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.bannerAdHolder = Utils.findRequiredViewAsType(source, R.id.ll_adholder, "field 'bannerAdHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OptimizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above rather than null the
    // fields again.
    this.target = null;

    target.backToActivity = null;
    target.ivDone = null;
    target.activity_name = null;
    target.tabTypes = null;
    target.vpTypes = null;
    target.progressBar = null;
    target.bannerAdHolder = null;
  }
}
