/*
 * Confirmation dialog with an optional icon, title, message, a cancel button and a confirm button.
 * The factory packs these values into the fragment arguments and shows the dialog. onCreate reads
 * them back into fields, onCreateView inflates ConfirmBinding, and onViewCreated calls bindViews
 * to fill in texts, visibility and click handlers. An empty string hides the matching view. With
 * no cancel text, the confirm button's left edge is re-anchored to the parent. Each button closes
 * the dialog first and then calls its callback, if one is set.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;

import app.databinding.ConfirmBinding;
import app.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ConfirmDialog extends BaseDialog {

    /**
     * Static entry point for building and showing the dialog.
     */
    public static final ConfirmDialogFactory FACTORY = new ConfirmDialogFactory(null);
    /**
     * Set in onCreateView; getBinding throws if it is used before then.
     */
    public ConfirmBinding binding;
    private String cancelText;
    private String confirmText;
    private int iconRes;
    /**
     * When true, the confirm button gets the highlight background.
     */
    private boolean highlighted;
    private String message;
    private String title;
    private Function1<? super ConfirmDialog, Unit> onCancel;
    private Function1<? super ConfirmDialog, Unit> onConfirm;

    public static final class ConfirmDialogFactory {

        private ConfirmDialogFactory() {
        }

        public /* synthetic */ ConfirmDialogFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * show only commits a fragment transaction, so the views are built later. onConfirm can
         * still be set on the returned instance afterwards, because the click handler reads the
         * field at click time.
         */
        public final ConfirmDialog create(FragmentManager fragmentManager, int icon, String title, String message, String cancelText, String confirmText, boolean highlighted) {
            ConfirmDialog dialog = new ConfirmDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_ICON", icon);
            bundle.putString("EXTRA_TITLE", title);
            bundle.putString("EXTRA_MESSAGE", message);
            bundle.putString("EXTRA_CANCEL", cancelText);
            bundle.putString("EXTRA_CONFIRM", confirmText);
            // The key "EXTRA_SHOWY" must match the one read in onCreate, or highlighted stays
            // false.
            bundle.putBoolean("EXTRA_SHOWY", highlighted);
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "");
            return dialog;
        }
    }

    /**
     * Empty defaults keep the length() checks in bindViews working even when the dialog has no
     * arguments.
     */
    public ConfirmDialog() {
        cancelText = "";
        confirmText = "";
        title = "";
        message = "";
    }


    private void bindViews() {
        // An icon id of 0 means no icon was given, so the layout's own image is kept.
        if (this.iconRes != 0) {
            getBinding().icon.setImageResource(this.iconRes);
        }
        // hasCancelButton stays true only when cancel text is non-empty; then the method returns
        // before touching constraints.
        boolean hasCancelButton = true;
        // For example, title "" hides the title view, while title "Delete?" shows it with that
        // text.
        if (this.title.length() == 0) {
            getBinding().title.setVisibility(View.GONE);
        } else {
            getBinding().title.setVisibility(View.VISIBLE);
            getBinding().title.setText(this.title);
        }
        if (this.message.length() == 0) {
            getBinding().message.setVisibility(View.GONE);
        } else {
            getBinding().message.setVisibility(View.VISIBLE);
            getBinding().message.setText(this.message);
        }
        getBinding().cancelButton.setText(this.cancelText);
        // The lambdas call cancel() and confirm(), which read onCancel and onConfirm only when
        // clicked.
        getBinding().cancelButton.setOnClickListener(view -> {
            this.cancel();
        });
        // For example, cancelText "" hides the cancel button and leads to the constraint change
        // below, while "No" shows it and bindViews returns at the check further down.
        getBinding().cancelButton.setVisibility(this.cancelText.length() > 0 ? View.VISIBLE : View.GONE);
        getBinding().confirmButton.setText(this.confirmText);
        getBinding().confirmButton.setOnClickListener(view -> {
            this.confirm();
        });
        if (this.highlighted) {
            getBinding().confirmButton.setBackgroundResource(R.drawable.bg_confirm_highlight);
        }
        if (this.cancelText.length() == 0) {
            hasCancelButton = false;
        }
        if (hasCancelButton) {
            return;
        }
        // Without a cancel button, re-anchor the confirm button's left side to the parent.
        int pixelSize = getResources().getDimensionPixelSize(R.dimen.dialog_button_margin);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getBinding().getRoot());
        constraintSet.clear(getBinding().confirmButton.getId(), ConstraintSet.LEFT);
        constraintSet.connect(getBinding().confirmButton.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, pixelSize);
        constraintSet.applyTo(getBinding().getRoot());
    }

    public final ConfirmBinding getBinding() {
        ConfirmBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        throw new IllegalStateException("binding has not been initialized");
    }

    public final void cancel() {
        // dismissQuietly drops any failure, so the callback below still runs even if closing
        // fails.
        dismissQuietly();
        if (this.onCancel != null) {
            Function1<? super ConfirmDialog, Unit> consumer = this.onCancel;
            consumer.invoke(this);
        }
    }

    public final void confirm() {
        setDismissible(true);
        dismissQuietly();
        if (this.onConfirm != null) {
            Function1<? super ConfirmDialog, Unit> consumer = this.onConfirm;
            consumer.invoke(this);
        }
    }

    public final void setBinding(ConfirmBinding confirmBinding) {
        this.binding = confirmBinding;
    }

    public final void setOnConfirm(Function1<? super ConfirmDialog, Unit> consumer) {
        this.onConfirm = consumer;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing icon reads as 0. getString with a default returns "" for a missing key and
            // also for a stored null, so a null title passed to the factory becomes "" here.
            this.iconRes = arguments.getInt("EXTRA_ICON");
            this.title = arguments.getString("EXTRA_TITLE", "");
            this.message = arguments.getString("EXTRA_MESSAGE", "");
            this.cancelText = arguments.getString("EXTRA_CANCEL", "");
            this.confirmText = arguments.getString("EXTRA_CONFIRM", "");
            this.highlighted = arguments.getBoolean("EXTRA_SHOWY", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToParent is false because the returned root is attached by the fragment itself.
        ConfirmBinding confirmBinding = ConfirmBinding.inflate(layoutInflater, viewGroup, false);
        setBinding(confirmBinding);
        ConstraintLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews();
    }

}
