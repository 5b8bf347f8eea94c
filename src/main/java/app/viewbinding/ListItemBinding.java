/*
 * Binds a list item layout whose root LinearLayout holds an inner layout, a logo ImageView, a
 * nested RecyclerView and a title TextView. inflate builds it from LayoutRes.listItem and calls
 * bind, which finds the four children in order and wraps them with the cast root. A missing child
 * stops binding and raises an error naming its resource.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

public final class ListItemBinding implements ViewBinding {
    /**
     * Top view of the item, returned by getRoot; bind casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    private ListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
                            @NonNull ImageView logo, @NonNull RecyclerView recyclerView,
                            @NonNull TextView title) {
        this.rootView = rootView;
        this.layout = layout;
        this.logo = logo;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent supplies layout params without attaching, so the item root itself is
        // returned and bound.
        View root = inflater.inflate(LayoutRes.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // The lookups run in a fixed order and each sets id first, so a break reports the first
        // absent view; with the logo and the RecyclerView both absent, the logo's ID is named.
        missingId: {
            id = IdRes.itemLayout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = IdRes.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = IdRes.itemRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.labelText;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only after all four lookups succeeded; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ListItemBinding((LinearLayout) rootView, layout, logo, recyclerView, title);
        }
        // getResourceName renders the failing ID as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
