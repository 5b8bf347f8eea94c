/*
 * Binds the search-edit layout to typed fields. inflate inflates the layout and hands its root to
 * bind, which looks up the search icon, keyword field and clear button by id. bind throws as soon
 * as one of them is absent, and getRoot returns the root as a LinearLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilator.tech.browser.view.KeywordEditText;

import app.R;

/** Typed references to the views of SearchInputView's layout (R.layout.browser_search_edit). */
public final class SearchEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final KeywordEditText keywordEdit;

    @NonNull
    public final ImageView clearButton;

    private SearchEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
                                @NonNull KeywordEditText keywordEdit, @NonNull ImageView clearButton) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.keywordEdit = keywordEdit;
        this.clearButton = clearButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchEditBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached (false) so that bind gets the layout's own root
        // and not the parent; when asked, the root is then added to the parent by hand.
        View root = inflater.inflate(R.layout.browser_search_edit, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchEditBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still holding the id that
        // was not found, so the single throw at the end can name it.
        missingId: {
            id = R.id.searchIcon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }
            id = R.id.keywordEdit;
            KeywordEditText keywordEdit = ViewBindings.findChildViewById(rootView, id);
            if (keywordEdit == null) {
                break missingId;
            }
            id = R.id.clearButton;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so bind must be given this layout's root; a root
            // of another type throws ClassCastException.
            return new SearchEditBinding((LinearLayout) rootView, searchIcon, keywordEdit, clearButton);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
