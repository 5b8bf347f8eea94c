/*
 * Binds the button bar layout, whose root is a LinearLayout, to typed fields for its four image
 * buttons, a FrameLayout and a title TextView. inflate creates the view from LayoutRes.buttonBar
 * and passes it to bind, which finds each child by ID and builds the binding only when all six are
 * present. Callers then use the fields directly, with no further lookups.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

public final class ButtonBarBinding implements ViewBinding {
    /**
     * Top view of the bar, handed out by getRoot; bind casts the inflated root to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton backToForwardButton;

    @NonNull
    public final ImageButton favoriteButton;

    @NonNull
    public final ImageButton forwardButton;

    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final TextView title;

    private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
                             @NonNull ImageButton backToForwardButton,
                             @NonNull ImageButton favoriteButton,
                             @NonNull ImageButton forwardButton, @NonNull FrameLayout layout,
                             @NonNull TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backToForwardButton = backToForwardButton;
        this.favoriteButton = favoriteButton;
        this.forwardButton = forwardButton;
        this.layout = layout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching gives the root layout params from that parent,
        // yet returns the root itself so bind searches the right tree.
        View root = inflater.inflate(LayoutRes.buttonBar, parent, false);
        // Attaching happens by hand after inflation and calls addView on parent, so this branch
        // needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // id tracks the lookup in progress, so a break leaves it naming the first missing view;
        // with the back button and the title both absent, the back button's ID is the one
        // reported.
        missingId: {
            id = IdRes.barBackButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = IdRes.barBackToForwardButton;
            ImageButton backToForwardButton = ViewBindings.findChildViewById(rootView, id);
            if (backToForwardButton == null) {
                break missingId;
            }

            id = IdRes.barFavoriteButton;
            ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = IdRes.barForwardButton;
            ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = IdRes.barLayout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = IdRes.barTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here, after all six child checks have passed.
            return new ButtonBarBinding((LinearLayout) rootView, backButton, backToForwardButton,
                    favoriteButton, forwardButton, layout, title);
        }
        // Only the first missing ID is ever reported, because the block is left at the first
        // failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
