/*
 * Base for the app's dialog fragments: onCreate turns off the fragment's cancelable flag and
 * creates a Handler whose messages are passed to onHandlerMessage, and onDestroy clears that
 * Handler's queue. The back key is instead caught by onKey, which closes the dialog unless
 * setBackDismissible(false) was called. onStart sets the window width from ViewUtils.dialogWidth
 * and registers this class as the key listener, so back handling only starts once the dialog has a
 * window. dismiss, show, onStart and dismissQuietly drop any exception so lifecycle timing
 * problems do not reach the caller. If dismissListener is non-null, it is called with this dialog
 * on each dismissal.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util2.ViewUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public abstract class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Stays null until onCreate runs, so getHandler throws before then.
     */
    public Handler handler;
    private boolean backDismissible = true;
    private Function1<? super BaseDialog, Unit> dismissListener;

    /**
     * Bridges the Handler.Callback to the instance method; returning true marks the message as
     * handled, so Handler.handleMessage is not called as well.
     */
    private static final boolean handleMessage(BaseDialog dialog, Message message) {
        dialog.onHandlerMessage(message);
        return true;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dismiss() {
        // Drops any failure of the fragment transaction, such as a commit after the host's state
        // was saved.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The framework then neither cancels on back nor on an outside touch; back is handled by
        // onKey and backDismissible.
        setCancelable(false);
        setHandler(new Handler(message -> {
            return handleMessage(this, message);
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches everything, so all pending messages and posted callbacks are
        // removed before the fragment is gone.
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Function1<? super BaseDialog, Unit> consumer = this.dismissListener;
        if (consumer != null) {
            consumer.invoke(this);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returns false in every case, so the key event still goes on to the dialog's normal
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBackBlocked()) {
                dismissQuietly();
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            if (getDialog() == null || requireActivity() == null) {
                return;
            }
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The height is left as it is; only the width is replaced, overriding the
                // WRAP_CONTENT width that show may have set.
                attributes.width = ViewUtils.dialogWidth(requireActivity());
                window.setAttributes(attributes);
                dialog.setOnKeyListener(this);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
            // Applies WRAP_CONTENT to both sizes only if a dialog already exists once show
            // returns; onStart later replaces the width.
            Dialog dialog = super.getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        } catch (Throwable th) {
        }
    }

    public final Handler getHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            return handler;
        }
        throw new IllegalStateException("handler has not been initialized");
    }

    public final boolean isBackBlocked() {
        return !this.backDismissible;
    }

    public final void onHandlerMessage(Message message) {
    }

    /**
     * The state-loss variant lets the dialog close even after the host saved its state; any
     * remaining failure is dropped.
     */
    public final void dismissQuietly() {
        try {
            dismissAllowingStateLoss();
        } catch (Throwable th) {
        }
    }


    /**
     * Passing false makes isBackBlocked true, so onKey ignores the back key;
     * MessageDialogBuilder.cancelable maps onto this.
     */
    public final void setBackDismissible(boolean dismissible) {
        this.backDismissible = dismissible;
    }

    public final void setDismissible(boolean dismissible) {
    }
}
