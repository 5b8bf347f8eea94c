/*
 * Binds a list screen rooted at a CoordinatorLayout that contains a content FrameLayout, a
 * RecyclerView and a Toolbar. Either inflate overload builds it from LayoutRes.listScreen and
 * passes the root to bind, which finds the three children and casts the root. The resulting fields
 * are final references the caller uses directly.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

public final class ListScreenBinding implements ViewBinding {
    /**
     * Top view of the screen, returned by getRoot; bind casts it to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    private ListScreenBinding(@NonNull CoordinatorLayout rootView,
                              @NonNull FrameLayout contentView, @NonNull RecyclerView recyclerView,
                              @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent-derived layout params, and since the flag is
        // false the addView step is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always left off here so that the inflated root, not the parent, is what
        // bind receives.
        View root = inflater.inflate(LayoutRes.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // id is updated before each lookup, so a break leaves it naming the missing view; if all
        // three are absent, the container's ID is the one reported.
        missingId: {
            id = IdRes.container;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = IdRes.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root cast assumes a
            // CoordinatorLayout.
            return new ListScreenBinding((CoordinatorLayout) rootView, contentView, recyclerView,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
