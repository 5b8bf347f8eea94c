package com.fenralin.fast.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bindutil.ViewUtils;

import butterknife.Unbinder;

import codec.StringDecoder;

import com.fenralin.fast.R;

public class SplashFragment_ViewBinding implements Unbinder {
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    target.parent = ViewUtils.findRequiredViewAsType(source, R.id.r0, StringDecoder.decode(new byte[]{}
            , new byte[]{}), LinearLayout.class);
    target.tvLoading =ViewUtils.findRequiredViewAsType(source, R.id.y0, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
    target.pbStartup = ViewUtils.findRequiredViewAsType(source, R.id.r_, StringDecoder.decode(new byte[]{}, new byte[]{}), ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
