/*
 * Looks up the splash fragment's three views in the inflated layout, stores them in its fields,
 * and clears them again on unbind. Each lookup uses Butter Knife's findRequiredViewAsType, which
 * fails if the id is absent or the view has the wrong type.
 */
package com.fenralin.fast.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import common.StringCipher;

import com.fenralin.fast.R;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;
    target.parent = Utils.findRequiredViewAsType(source, R.id.r0, StringCipher.decode(new byte[]{}
            , new byte[]{}), LinearLayout.class);
    target.tvLoading =Utils.findRequiredViewAsType(source, R.id.y0, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
    target.pbStartup = Utils.findRequiredViewAsType(source, R.id.r_, StringCipher.decode(new byte[]{}, new byte[]{}), ProgressBar.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    // A second unbind throws, since the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.tvLoading = null;
    target.pbStartup = null;
  }
}
