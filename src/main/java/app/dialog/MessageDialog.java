/*
 * Message dialog with two modes, chosen by isBuilt, which checks whether the arguments contain
 * EXTRA_CONTENT. Created by the factory, the arguments hold only EXTRA_MESSAGE: onCreateView
 * inflates dialog_message and onViewCreated writes that text into tv_message. Created by the
 * builder, show always stores EXTRA_CONTENT. In that mode onCreateView returns null,
 * onCreateDialog builds an AlertDialog from the resource ids in the arguments, and onStart colours
 * its buttons. A resource id of 0, or one that was never set, leaves that part out.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.R;

/**
 * Shows a single message taken from the arguments under "EXTRA_MESSAGE".
 * Built with {@link MessageDialogBuilder} it is instead a titled message with up to two buttons
 * whose clicks go to a {@link MessageDialogCallback}.
 */
public final class MessageDialog extends BaseDialog {

    public static final MessageDialogFactory FACTORY = new MessageDialogFactory(null);
    /**
     * Each of these keys holds a resource id as an int; getInt returns 0 for a missing key, which
     * the code treats as not set.
     */
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    private static final String EXTRA_POSITIVE = "EXTRA_POSITIVE";
    private static final String EXTRA_NEGATIVE = "EXTRA_NEGATIVE";
    private static final String EXTRA_POSITIVE_COLOR = "EXTRA_POSITIVE_COLOR";
    private static final String EXTRA_NEGATIVE_COLOR = "EXTRA_NEGATIVE_COLOR";
    private String message = "";
    /**
     * Held only in this field and not in the arguments; it is set only on the instance that
     * MessageDialogBuilder.show creates.
     */
    private MessageDialogCallback callback;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // A missing or null message reads as "", which bindMessage skips.
            this.message = requireArguments().getString("EXTRA_MESSAGE", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (isBuilt()) {
            // The AlertDialog made in onCreateDialog has its own views.
            return null;
        }
        return layoutInflater.inflate(R.layout.dialog_message, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindMessage();
    }

    private void bindMessage() {
        // An empty message leaves the text defined in the layout.
        if (this.message.length() > 0) {
            TextView textView = requireView().findViewById(R.id.tv_message);
            textView.setText(this.message);
        }
    }

    private boolean isBuilt() {
        // For example, a builder that only calls title() still has EXTRA_CONTENT stored as 0 by
        // show, so isBuilt is true and the AlertDialog path is taken.
        return getArguments() != null && getArguments().containsKey(EXTRA_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (!isBuilt()) {
            // In factory mode the default dialog hosts the view inflated in onCreateView.
            return super.onCreateDialog(bundle);
        }
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (args.getInt(EXTRA_TITLE) != 0) {
            builder.setTitle(args.getInt(EXTRA_TITLE));
        }
        if (args.getInt(EXTRA_CONTENT) != 0) {
            builder.setMessage(args.getInt(EXTRA_CONTENT));
        }
        if (args.getInt(EXTRA_POSITIVE) != 0) {
            // The listener looks up callback when the button is clicked, so a null callback just
            // makes the click close the dialog.
            builder.setPositiveButton(args.getInt(EXTRA_POSITIVE), (dialog, which) -> {
                if (callback != null) {
                    callback.onPositive(this);
                }
            });
        }
        if (args.getInt(EXTRA_NEGATIVE) != 0) {
            builder.setNegativeButton(args.getInt(EXTRA_NEGATIVE), (dialog, which) -> {
                if (callback != null) {
                    callback.onNegative(this);
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getButton needs the AlertDialog to be shown, which happens inside super.onStart, so the
        // buttons exist at this point.
        if (isBuilt() && getDialog() instanceof AlertDialog) {
            AlertDialog dialog = (AlertDialog) getDialog();
            colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), requireArguments().getInt(EXTRA_POSITIVE_COLOR));
            colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), requireArguments().getInt(EXTRA_NEGATIVE_COLOR));
        }
    }

    private void colorButton(TextView button, int colorRes) {
        // getButton returns null for a button that was not added, and a colour id of 0 keeps the
        // theme's colour.
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
        }
    }

    /**
     * Receives the button clicks of a dialog made by {@link MessageDialogBuilder}; the dialog is
     * already closing when they arrive.
     */
    public abstract static class MessageDialogCallback {
        public void onPositive(MessageDialog dialog) {
        }

        public void onNegative(MessageDialog dialog) {
        }
    }

    /**
     * Builds a titled message dialog from resource ids (colours are colour resources) and shows it
     * on the activity given as context.
     */
    public static class MessageDialogBuilder {
        /**
         * Must be a FragmentActivity, because show casts it to get the support FragmentManager.
         */
        private final Context context;
        private final Bundle args = new Bundle();
        private MessageDialogCallback callback;
        /**
         * Defaults to true, so the back key closes the dialog unless cancelable(false) is called.
         */
        private boolean cancelable = true;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder title(int titleRes) {
            args.putInt(EXTRA_TITLE, titleRes);
            return this;
        }

        public MessageDialogBuilder content(int contentRes) {
            args.putInt(EXTRA_CONTENT, contentRes);
            return this;
        }

        public MessageDialogBuilder positiveText(int textRes) {
            args.putInt(EXTRA_POSITIVE, textRes);
            return this;
        }

        public MessageDialogBuilder negativeText(int textRes) {
            args.putInt(EXTRA_NEGATIVE, textRes);
            return this;
        }

        public MessageDialogBuilder positiveColor(int colorRes) {
            args.putInt(EXTRA_POSITIVE_COLOR, colorRes);
            return this;
        }

        public MessageDialogBuilder negativeColor(int colorRes) {
            args.putInt(EXTRA_NEGATIVE_COLOR, colorRes);
            return this;
        }

        public MessageDialogBuilder callback(MessageDialogCallback callback) {
            this.callback = callback;
            return this;
        }

        // false: the back key does not close the dialog, only its buttons do.
        public MessageDialogBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialog show() {
            MessageDialog dialog = new MessageDialog();
            // Storing EXTRA_CONTENT as 0 when content() was never called is what makes isBuilt
            // true for every dialog this builder shows.
            if (!args.containsKey(EXTRA_CONTENT)) {
                args.putInt(EXTRA_CONTENT, 0);
            }
            dialog.setArguments(args);
            dialog.callback = callback;
            // cancelable becomes backDismissible, which BaseDialog.onKey checks for the back key.
            dialog.setBackDismissible(cancelable);
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
            return dialog;
        }
    }

    public static final class MessageDialogFactory {

        private MessageDialogFactory() {
        }

        public /* synthetic */ MessageDialogFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores only EXTRA_MESSAGE, with no EXTRA_CONTENT, so the dialog uses the layout mode.
         */
        public final MessageDialog create(FragmentManager fragmentManager, String message) {
            MessageDialog dialog = new MessageDialog();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_MESSAGE", message);
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "");
            return dialog;
        }
    }

}
