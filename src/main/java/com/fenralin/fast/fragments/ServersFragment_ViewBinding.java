/*
 * Connects a ServersFragment's view fields to views found in its inflated layout, and later
 * disconnects them. The constructor looks each view up by resource id and stores it on the
 * fragment. It also attaches a debounced click listener that forwards to onBackClicked. unbind
 * reverses this once, nulling the fields and detaching the listener.
 */
package com.fenralin.fast.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.fast.R;

import common.StringCipher;

public class ServersFragment_ViewBinding implements Unbinder {
  private ServersFragment target;

  public ServersFragment_ViewBinding(final ServersFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is absent or the view has another class, so a
    // layout mismatch fails here at bind time rather than later on use.
    target.serversTablayout = Utils.findRequiredViewAsType(source, R.id.tk, StringCipher.decrypt(new byte[]{}, new byte[]{}), TabLayout.class);
    target.serversViewPager = Utils.findRequiredViewAsType(source, R.id.tl, StringCipher.decrypt(new byte[]{}, new byte[]{}), ViewPager.class);
    target.activityName = Utils.findRequiredViewAsType(source, R.id.bj, StringCipher.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.tj, StringCipher.decrypt(new byte[]{}, new byte[]{}), ProgressBar.class);
    target.ivRightRefresh = Utils.findRequiredViewAsType(source, R.id.lh, StringCipher.decrypt(new byte[]{}, new byte[]{}), ImageView.class);
    View clickView;
    clickView = Utils.findRequiredView(source, R.id.kt, StringCipher.decrypt(new byte[]{}, new byte[]{}));
    // The clicked view is kept in a field because unbind needs it to remove the listener.
    this.clickView = clickView;
    // The debouncing listener collapses rapid repeated taps into a single onBackClicked call.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  private View clickView;

  @Override
  public void unbind() {
    ServersFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serversTablayout = null;
    target.serversViewPager = null;
    target.activityName = null;
    target.progressBar = null;
    target.ivRightRefresh = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
