package com.fenralin.fast.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

import common.StringCipher;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        LinearLayout layout = Utils.findRequiredViewAsType(view, R.id.qe, StringCipher.decrypt(new byte[]{},new byte[]{} ), LinearLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
