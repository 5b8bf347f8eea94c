package com.fenralin.fast.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import m1.c_2;

import cipher.StringCipher;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        LinearLayout layout = c_2.c(view, R.id.qe, StringCipher.decrypt(new byte[]{},new byte[]{} ), LinearLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
