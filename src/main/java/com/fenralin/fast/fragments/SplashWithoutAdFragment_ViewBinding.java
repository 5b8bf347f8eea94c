package com.fenralin.fast.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import m1.c_2;

import crypto.StringCipher;

public class SplashWithoutAdFragment_ViewBinding implements Unbinder {
    public SplashWithoutAdFragment_ViewBinding(SplashWithoutAdFragment target, View source) {
        target.parent = c_2.c(source, R.id.qe, StringCipher.decrypt(new byte[]{}, new byte[]{}), LinearLayout.class);
        target.tvLoading = c_2.c(source, R.id.y_, StringCipher.decrypt(new byte[]{}, new byte[]{}), TextView.class);
        target.pbStartup = c_2.c(source, R.id.qp, StringCipher.decrypt(new byte[]{}, new byte[]{}), ProgressBar.class);
    }
}
