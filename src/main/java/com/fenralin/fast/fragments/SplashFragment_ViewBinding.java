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
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    target.parent = Utils.findRequiredViewAsType(source, R.id.r0, StringCipher.decode(new byte[]{}
            , new byte[]{}), LinearLayout.class);
    target.tvLoading =Utils.findRequiredViewAsType(source, R.id.y0, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
    target.pbStartup = Utils.findRequiredViewAsType(source, R.id.r_, StringCipher.decode(new byte[]{}, new byte[]{}), ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
