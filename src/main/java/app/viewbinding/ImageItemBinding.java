/*
 * Binds a list item layout rooted at a ConstraintLayout, with a delete button, a thumbnail holder
 * containing a SafeImageView, and title and URL texts. inflate creates it from LayoutRes.imageItem
 * and calls bind, which looks up five children and uses the root itself as the list item. The
 * binding exposes the delete button, thumbnail holder and both texts as fields; a missing child
 * aborts with its resource name.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

import com.brilator.tech.base.widget.SafeImageView;

public final class ImageItemBinding implements ViewBinding {
    /**
     * The item's top view, returned by getRoot and also passed as the list item argument.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton deleteButton;

    @NonNull
    public final FrameLayout thumbHolder;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView urlText;

    private ImageItemBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ImageButton deleteButton, @NonNull ConstraintLayout listItem,
                             @NonNull FrameLayout thumbHolder,
                             @NonNull SafeImageView thumbView, @NonNull TextView titleText,
                             @NonNull TextView urlText) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.thumbHolder = thumbHolder;
        this.titleText = titleText;
        this.urlText = urlText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the item layout params from that
        // parent, such as a list container, and returns the item itself.
        View root = inflater.inflate(LayoutRes.imageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // id is set before each lookup so that a break leaves it naming the view that was missing;
        // only the first absent view is reported.
        missingId: {
            id = IdRes.closeButton;
            ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            // Cast instead of looked up because findChildViewById searches below the root; a root
            // of another type throws ClassCastException here.
            ConstraintLayout listItem = (ConstraintLayout) rootView;

            id = IdRes.thumbHolder;
            FrameLayout thumbHolder = ViewBindings.findChildViewById(rootView, id);
            if (thumbHolder == null) {
                break missingId;
            }

            // thumbView must exist for bind to succeed, so a layout without it fails here with
            // that view's ID.
            id = IdRes.thumbView;
            SafeImageView thumbView = ViewBindings.findChildViewById(rootView, id);
            if (thumbView == null) {
                break missingId;
            }

            id = IdRes.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.urlText;
            TextView urlText = ViewBindings.findChildViewById(rootView, id);
            if (urlText == null) {
                break missingId;
            }

            // listItem serves both as the root and as the list item argument; they are one object.
            return new ImageItemBinding(listItem, deleteButton, listItem,
                    thumbHolder, thumbView, titleText, urlText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
