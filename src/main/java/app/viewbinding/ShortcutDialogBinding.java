/*
 * Wraps the shortcut dialog layout: inflate creates it unattached and optionally adds it to the
 * parent, and the constructor looks up a button and two text views by id from the root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding of layout browser_shortcut_dialog (ui.dialog.ShortcutDialogFragment): the message,
 * the cancel button and the confirm text.
 */
public final class ShortcutDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button button;
    public final TextView titleView;
    public final TextView subtitleView;

    private ShortcutDialogBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // The lookups use findViewById with no check, so a view absent from the layout leaves its
        // field null instead of failing here.
        this.button = rootView.findViewById(R.id.shortcutCancelButton);
        this.titleView = rootView.findViewById(R.id.shortcutConfirmText);
        this.subtitleView = rootView.findViewById(R.id.shortcutMessage);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShortcutDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root, which the cast below needs;
        // attaching is then done by hand.
        View root = inflater.inflate(R.layout.browser_shortcut_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ShortcutDialogBinding((ConstraintLayout) root);
    }
}
