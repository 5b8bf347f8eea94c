/*
 * Wraps an included layout's root as a ViewBinding without looking up any children. bind only
 * casts the root, so a root that is not a LinearLayout throws ClassCastException.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The search header at the top of the website list (the included layout's root). */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private HeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        return new HeaderBinding((LinearLayout) rootView);
    }
}
