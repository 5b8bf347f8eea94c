/*
 * Wraps an included row's root view as a ViewBinding without looking up any children, so bind
 * never fails on a missing id and accepts any View as given.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the row included in the connection report (ContentBinding); its views are reached
 * through ContentBinding's own lookups.
 */
public final class TopRowBinding implements ViewBinding {
    private final View rootView;

    private TopRowBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TopRowBinding bind(View rootView) {
        return new TopRowBinding(rootView);
    }
}
