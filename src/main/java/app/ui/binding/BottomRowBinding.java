/*
 * Wraps an already inflated row view so it can be handled as a ViewBinding, exposing only its
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the row included in the connection report (ContentBinding); its views are reached
 * through ContentBinding's own lookups.
 */
public final class BottomRowBinding implements ViewBinding {
    private final View rootView;

    private BottomRowBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Performs no child lookups, so it never fails for any view passed in.
     */
    public static BottomRowBinding bind(View rootView) {
        return new BottomRowBinding(rootView);
    }
}
