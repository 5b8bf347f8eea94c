/*
 * Binds the search input layout, rooted at a ConstraintLayout, containing a FrameLayout search
 * bar, a back button, an inner LinearLayout and a SearchInputView. The inflate overloads build it
 * from LayoutRes.searchInput and hand the root to bind, which finds four children and uses the
 * root itself as the background layout. The binding exposes the search bar, back button and input
 * view as fields, plus the root through getRoot.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

import com.brilator.tech.browser.view.SearchInputView;

public final class SearchInputBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind casts it to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout searchBar;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final SearchInputView searchInput;

    private SearchInputBinding(@NonNull ConstraintLayout rootView,
                               @NonNull FrameLayout searchBar, @NonNull ImageButton backButton,
                               @NonNull ConstraintLayout bgLayout,
                               @NonNull LinearLayout searchLayout,
                               @NonNull SearchInputView searchInput) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.backButton = backButton;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent no layout params are derived, and the false flag keeps the addView step
        // from running.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only for layout params; attaching is left to the next
        // step so the root itself is bound.
        View root = inflater.inflate(LayoutRes.searchInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchInputBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // id is assigned before each lookup, so after a break it names the first view that was
        // missing.
        missingId: {
            id = IdRes.searchBar;
            FrameLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = IdRes.searchBackButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // Taken from the root by cast, since findChildViewById searches below the root; a root
            // of another type throws ClassCastException after the first two lookups.
            ConstraintLayout bgLayout = (ConstraintLayout) rootView;

            id = IdRes.searchLayout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = IdRes.searchInput;
            SearchInputView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // rootView is cast a second time here; it is the same object as bgLayout.
            return new SearchInputBinding((ConstraintLayout) rootView, searchBar, backButton,
                    bgLayout, searchLayout, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
