/*
 * Shows a confirmation dialog and runs an action supplied by the caller when the user confirms.
 * Companion.create builds and shows the fragment. onCreateView inflates and stores the binding,
 * and onViewCreated wires the two clicks and fills the subtitle. A titleView click closes the
 * dialog and then runs confirmCallback if one is set, while a button click only closes it.
 */
package ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.dialog.BaseDialog;
import app.browser.window2.StringRes;
import app.viewbinding.ShortcutDialogBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShortcutDialogFragment extends BaseDialog {

    public static final Companion Companion = new Companion(null);

    /**
     * Runs once per confirm click. When it is null, confirming only dismisses the dialog.
     */
    private Function0<Unit> confirmCallback;
    public ShortcutDialogBinding binding;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        final ShortcutDialogBinding inflatedBinding = ShortcutDialogBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater, viewGroup, false)");

        // Must happen before getBinding below, which throws while the field is unset.
        setBinding(inflatedBinding);

        final ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    private final void setupViews() {
        // button cancels and titleView confirms, and both close the dialog.
        getBinding().button.setOnClickListener(v -> onCancelClick(this, v));
        getBinding().titleView.setOnClickListener(v -> ShortcutDialogFragment.onConfirmClick(this, v));

        final String format = getString(StringRes.shortcut_format_msg);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.shortcut_format_msg)");
        // Inserts the shortcut_format_arg string as the only argument of the shortcut_format_msg
        // format. Arrays.copyOf just copies the one-element array, and a format with more
        // placeholders than one would throw.
        final String text = String.format(format, Arrays.copyOf(new Object[]{getString(StringRes.shortcut_format_arg)}, 1));
        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        getBinding().subtitleView.setText(text);
    }

    private static void onCancelClick(final ShortcutDialogFragment dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    private static void onConfirmClick(final ShortcutDialogFragment dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Dismissal comes first, so the dialog closes even when no callback is set.
        dialog.dismiss();
        final Function0<Unit> callback = dialog.confirmCallback;
        if (callback == null) {
            return;
        }
        callback.invoke();
    }

    public final ShortcutDialogBinding getBinding() {
        final ShortcutDialogBinding shortcutDialogBinding = binding;
        if (shortcutDialogBinding != null) {
            return shortcutDialogBinding;
        }
        // throwUninitializedProperty throws, so the null return is never reached.
        Intrinsics.throwUninitializedProperty("binding");
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // setupViews runs after onCreateView has stored the binding it reads.
        setupViews();
    }

    public final void setBinding(ShortcutDialogBinding shortcutDialogBinding) {
        Intrinsics.checkNotNullParameter(shortcutDialogBinding, "<set-?>");
        binding = shortcutDialogBinding;
    }

    public final void setConfirmCallback(Function0<Unit> callback) {
        confirmCallback = callback;
    }

    public static final class Companion {

        private Companion() {

        }

        public final ShortcutDialogFragment create(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            final ShortcutDialogFragment shortcutDialogFragment = new ShortcutDialogFragment();
            // Shown right away with an empty tag, and the caller sets confirmCallback on the
            // returned instance.
            shortcutDialogFragment.show(fragmentManager, "");

            return shortcutDialogFragment;
        }

        /**
         * Used by the static Companion field, which passes null for the marker.
         */
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
