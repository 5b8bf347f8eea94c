/*
 * Binds BeforeConnectAdFragment's views. The constructor looks up the ad container, the recommend
 * container and the close button in the inflated view, and routes close clicks to onClickClose.
 * unbind then releases each of them.
 */
package com.fenralin.fast.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenralin.fast.R;

import common.StringCipher;

public class BeforeConnectAdFragment_ViewBinding implements Unbinder {
    private BeforeConnectAdFragment target;

    private View closeView;

    public BeforeConnectAdFragment_ViewBinding(final BeforeConnectAdFragment beforeConnectAdFragment, View view) {
        this.target = beforeConnectAdFragment;
        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout change fails at bind time rather than later.
        beforeConnectAdFragment.flAdContainer = Utils.findRequiredViewAsType(view, R.id.il, StringCipher.decode(new byte[]{}, new byte[]{}), FrameLayout.class);
        beforeConnectAdFragment.flRecommend = Utils.findRequiredViewAsType(view, R.id.ir, StringCipher.decode(new byte[]{}, new byte[]{}), FrameLayout.class);
        View closeButton = Utils.findRequiredView(view, R.id.kv, StringCipher.decode(new byte[]{}, new byte[]{}));
        this.closeView = closeButton;
        // DebouncingOnClickListener ignores clicks until its reset is posted back on the main
        // thread, so a quick double tap posts one close event.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                beforeConnectAdFragment.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        BeforeConnectAdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields and the listener lets the views be collected while the
        // fragment object lives on.
        target.flAdContainer = null;
        target.flRecommend = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
