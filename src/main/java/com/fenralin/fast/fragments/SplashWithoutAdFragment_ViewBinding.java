package com.fenralin.fast.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

import common.StringCipher;

public class SplashWithoutAdFragment_ViewBinding implements Unbinder {
    public SplashWithoutAdFragment_ViewBinding(SplashWithoutAdFragment target, View source) {
        target.parent = Utils.findRequiredViewAsType(source, R.id.qe, StringCipher.decrypt(new byte[]{}, new byte[]{}), LinearLayout.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.y_, StringCipher.decrypt(new byte[]{}, new byte[]{}), TextView.class);
        target.pbStartup = Utils.findRequiredViewAsType(source, R.id.qp, StringCipher.decrypt(new byte[]{}, new byte[]{}), ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
