/*
 * Binds a list item whose root LinearLayout holds a TextView, offering only bind, so the caller
 * must inflate the layout and then pass its root in.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.browser.window2.IdRes;

public final class TextItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout listItem;

    @NonNull
    public final TextView text;

    private TextItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listItem,
                            @NonNull TextView text) {
        this.rootView = rootView;
        this.listItem = listItem;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // The root is cast before the lookup, so a wrong root type throws ClassCastException
        // before a missing text view could be reported.
        LinearLayout listItem = (LinearLayout) rootView;

        int id = IdRes.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        // With a single lookup no labeled block is needed; the missing ID is turned into its name
        // and thrown at once.
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The one LinearLayout fills both the root and the list item.
        return new TextItemBinding(listItem, listItem, text);
    }
}
