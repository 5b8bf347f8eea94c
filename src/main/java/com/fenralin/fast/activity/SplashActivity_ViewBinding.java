/*
 * Binds the splash layout's root LinearLayout (id qe) into SplashActivity.parent when constructed
 * and clears it in unbind; target is nulled on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.fenralin.fast.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

import common.StringCipher;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        this.target = splashActivity;
        // Throws if the view is missing or is not a LinearLayout; the description used in that
        // error is deciphered at runtime.
        LinearLayout layout = Utils.findRequiredViewAsType(view, R.id.qe, StringCipher.decrypt(new byte[]{},new byte[]{} ), LinearLayout.class);
        splashActivity.parent = layout;
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parent = null;
    }
}
