/*
 * A binding for the search bar layout. inflate inflates browser_search_bar with the optional
 * parent and hands the root to bind. bind resolves the search icon, the keyword text and the
 * action button, in that order. The binding is built only when all three are found; otherwise a
 * NullPointerException names the first id that was missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** Typed references to the views of SearchBarView's layout (R.layout.browser_search_bar). */
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TextView keywordText;

    @NonNull
    public final ImageView actionButton;

    private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
                             @NonNull TextView keywordText, @NonNull ImageView actionButton) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.keywordText = keywordText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent-less overload here, and parent must be non-null when attachToParent is
     * true, because addView is then called on it.
     */
    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.browser_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw with id unchanged; for example, if keywordText is
        // absent, id is still R.id.keywordText when the message is built.
        missingId: {
            id = R.id.searchIcon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }
            id = R.id.keywordText;
            TextView keywordText = ViewBindings.findChildViewById(rootView, id);
            if (keywordText == null) {
                break missingId;
            }
            id = R.id.actionButton;
            ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // instead of the missing-view error.
            return new SearchBarBinding((LinearLayout) rootView, searchIcon, keywordText, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
