/*
 * Looks up the icon, title, message and two buttons of the confirm layout once, when the binding
 * is built, and keeps them as fields so callers reach the views without further lookups. inflate
 * always inflates the layout detached, then adds the root to parent itself when asked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding of layout confirm (app.dialog.ConfirmDialog).
 */
public final class ConfirmBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView title;
    public final TextView message;
    public final TextView cancelButton;
    public final TextView confirmButton;

    private ConfirmBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.message = rootView.findViewById(R.id.message);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.confirmButton = rootView.findViewById(R.id.confirmButton);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets parent supply the layout params while the
        // add is done below. parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a ConstraintLayout, or this cast throws.
        return new ConfirmBinding((ConstraintLayout) root);
    }
}
