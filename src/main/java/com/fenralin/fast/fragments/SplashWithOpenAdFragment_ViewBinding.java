/*
 * Binds the parent, tvLoading and pbStartup fields of SplashWithOpenAdFragment to views in its
 * layout by resource id, using the same ids as that fragment's BindView annotations. unbind nulls
 * those fields. Because target is cleared on the first unbind, a second call throws.
 */
package com.fenralin.fast.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenralin.fast.R;

import common.StringCipher;

public class SplashWithOpenAdFragment_ViewBinding implements Unbinder {
  private SplashWithOpenAdFragment target;

  public SplashWithOpenAdFragment_ViewBinding(SplashWithOpenAdFragment target, View source) {
    this.target = target;
    // Each lookup throws if its id is missing or the view has a different class, so a layout
    // mismatch fails when the fragment binds in onCreateView instead of on first use.
    target.parent = Utils.findRequiredViewAsType(source, R.id.qe, StringCipher.decrypt(new byte[]{}, new byte[]{}), LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.y_, StringCipher.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.pbStartup = Utils.findRequiredViewAsType(source, R.id.qp, StringCipher.decrypt(new byte[]{}, new byte[]{}), ProgressBar.class);
  }

  @Override
  public void unbind() {
    SplashWithOpenAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.tvLoading = null;
    target.pbStartup = null;
  }
}
