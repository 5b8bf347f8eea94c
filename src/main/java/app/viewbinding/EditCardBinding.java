/*
 * Binds the edit card layout, rooted at a CardView that holds a close button, title and URL
 * EditTexts, and their labels. inflate builds it from LayoutRes.editCard and delegates to bind,
 * which checks five child IDs in turn and treats the root itself as the card. The binding exposes
 * the close button, both edit fields and txtTitle as fields, and the card through getRoot.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;

public final class EditCardBinding implements ViewBinding {
    /**
     * The card view at the top of the layout; bind supplies the same object here that it also
     * passes as the card argument.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final EditText editTitle;

    @NonNull
    public final EditText editUrl;

    @NonNull
    public final TextView txtTitle;

    private EditCardBinding(@NonNull CardView rootView, @NonNull ImageButton closeButton,
                            @NonNull CardView editCard, @NonNull EditText editTitle,
                            @NonNull EditText editUrl, @NonNull LinearLayout editorLayout,
                            @NonNull TextView txtTitle, @NonNull TextView txtUrl) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.editTitle = editTitle;
        this.editUrl = editUrl;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static EditCardBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the card while attachment is left to the next
        // step, so the card itself reaches bind.
        View root = inflater.inflate(LayoutRes.editCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditCardBinding bind(@NonNull View rootView) {
        // Each required child view must exist; otherwise the missing ID is reported.
        int id;
        // Every failed lookup breaks out to the shared error path; id is assigned before each
        // lookup so the message names the view that was missing.
        missingId: {
            id = IdRes.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only
            // below the root. A non-CardView root throws ClassCastException here, after the close
            // button check but before the remaining lookups.
            CardView editCard = (CardView) rootView;

            id = IdRes.editTitle;
            EditText editTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = IdRes.editUrl;
            EditText editUrl = ViewBindings.findChildViewById(rootView, id);
            if (editUrl == null) {
                break missingId;
            }

            // A layout lacking this LinearLayout fails binding with its ID, just as one lacking a
            // field-backed view does.
            id = IdRes.editorLayout;
            LinearLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
            if (editorLayout == null) {
                break missingId;
            }

            id = IdRes.titleText;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = IdRes.labelText;
            TextView txtUrl = ViewBindings.findChildViewById(rootView, id);
            if (txtUrl == null) {
                break missingId;
            }

            // The same CardView is passed as both the root and the card argument.
            return new EditCardBinding(editCard, closeButton, editCard, editTitle,
                    editUrl, editorLayout, txtTitle, txtUrl);
        }
        // Reached only by a break; id still holds the ID of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
