/*
 * Binds QuitAppFragment's views. The constructor looks up the ad container, the title and message
 * text views, and the cancel and OK buttons, routing taps to clickCancel and clickOk. unbind
 * undoes each step, so no view stays referenced after the fragment's view is destroyed.
 */
package com.fenralin.fast.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenralin.fast.R;

import common.StringCipher;

public class QuitAppFragment_ViewBinding implements Unbinder {
    private QuitAppFragment target;

    private View cancelView;
    private View okView;

    public QuitAppFragment_ViewBinding(final QuitAppFragment quitAppFragment, View view) {
        this.target = quitAppFragment;
        // Each lookup throws if its id is missing from the inflated layout or has another type,
        // and this happens before any listener is set.
        quitAppFragment.flAdContainer = Utils.findRequiredViewAsType(view, R.id.il, StringCipher.decode(new byte[]{}, new byte[]{}), FrameLayout.class);
        quitAppFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.z9, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        quitAppFragment.tvMessage = Utils.findRequiredViewAsType(view, R.id.yc, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        View cancelButton = Utils.findRequiredView(view, R.id.ku, StringCipher.decode(new byte[]{}, new byte[]{}));
        this.cancelView = cancelButton;
        // Debouncing keeps a fast double tap from posting two events; the OK button below is wired
        // the same way.
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                quitAppFragment.clickCancel();
            }
        });
        View okButton = Utils.findRequiredView(view, R.id.ld, StringCipher.decode(new byte[]{}, new byte[]{}));
        this.okView = okButton;
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                quitAppFragment.clickOk();
            }
        });
    }

    @Override
    public void unbind() {
        QuitAppFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flAdContainer = null;
        target.tvTitle = null;
        target.tvMessage = null;
        // The listeners are removed so the buttons no longer hold the fragment through their
        // anonymous click handlers.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
