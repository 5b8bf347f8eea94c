/*
 * Binds a scrolling page rooted at a NestedScrollView that holds a header subtree and a
 * WebsiteListView. inflate builds it from LayoutRes.websiteList and calls bind, which finds the
 * header view, binds it through HeaderBinding.bind, and then finds the list. The result nests the
 * header's binding as a field, so callers reach header children through header instead of looking
 * them up again.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

import com.brilator.tech.browser.view.WebsiteListView;

public final class WebsiteListBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Binding of the header subtree, built by HeaderBinding.bind from the view found under
     * IdRes.header.
     */
    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final WebsiteListView websiteList;

    private WebsiteListBinding(@NonNull NestedScrollView rootView,
                               @NonNull HeaderBinding header, @NonNull NestedScrollView root,
                               @NonNull WebsiteListView websiteList) {
        this.rootView = rootView;
        this.header = header;
        this.websiteList = websiteList;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static WebsiteListBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching happens afterwards so the scroll
        // view itself is bound.
        View root = inflater.inflate(LayoutRes.websiteList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebsiteListBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        missingId: {
            id = IdRes.header;
            // Found as a plain View because it is not stored directly; its children are bound by
            // HeaderBinding in the next step.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Any exception thrown inside HeaderBinding.bind propagates out of this method before
            // the website list is checked, bypassing the error path below.
            HeaderBinding binding_header = HeaderBinding.bind(header);

            // Cast rather than looked up, since findChildViewById searches only below the root; a
            // root of another type throws ClassCastException here.
            NestedScrollView root = (NestedScrollView) rootView;

            id = IdRes.websiteList;
            WebsiteListView websiteList = ViewBindings.findChildViewById(rootView, id);
            if (websiteList == null) {
                break missingId;
            }

            // The same scroll view is passed as both the root and the root argument.
            return new WebsiteListBinding(root, binding_header, root,
                    websiteList);
        }
        // Reached only by a break, so id names whichever of header or websiteList was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
