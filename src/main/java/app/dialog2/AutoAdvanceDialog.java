/*
 * Shows a non-cancelable dialog that counts down a shared number of seconds, then passes itself to
 * a completion callback, while a confirm button passes it to a second callback at any time. The
 * factory stores both callbacks. onViewCreated either closes the dialog or calls setupViews, which
 * posts the first one-second tick to the handler that onDestroy clears.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import app.ui2.BaseDialogFragment;
import common.StringCipher;
import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import java.util.Locale;

public class AutoAdvanceDialog extends BaseDialogFragment {

    /**
     * Static and mutable, so a change reaches every instance. setupViews copies it, so the change
     * only affects dialogs whose views are created afterwards.
     */
    public static int defaultSeconds = 5;

    private TextView messageText;
    private TextView confirmText;
    private int secondsLeft = defaultSeconds;

    private Callback completeCallback;
    private Callback confirmCallback;

    /**
     * Bound to the looper of the thread that constructs the dialog; the ticks touch views, so that
     * must be the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Does not cancel the pending tick, so the completion callback can still follow unless the
     * dialog is destroyed first.
     */
    private void onConfirmClick(View v) {
        if (confirmCallback != null) {
            confirmCallback.onResult(this);
        }
    }

    public static AutoAdvanceDialog newInstance(Callback completeCallback, Callback confirmCallback) {
        AutoAdvanceDialog instance = new AutoAdvanceDialog();
        instance.setCallbacks(completeCallback, confirmCallback);
        instance.setArguments(new Bundle());
        return instance;
    }

    private void setupViews() {
        messageText = getView().findViewById(R.id.yq);
        confirmText = getView().findViewById(R.id.yf);
        confirmText.setOnClickListener(view -> onConfirmClick(view));

        secondsLeft = defaultSeconds;
        messageText.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.qx), secondsLeft));

        // Count down once per second, then fire the completion callback
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the fragment is detached, getContext() can be null and the views are stale,
                // so the tick stops without reposting.
                if (!isAdded()) {
                    return;
                }
                secondsLeft--;
                // With defaultSeconds at 5, the ticks show 4, 3, 2 and 1, and the fifth tick,
                // about five seconds in, takes the else branch. A start of 0 or less takes it on
                // the first tick.
                if (secondsLeft > 0) {
                    messageText.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.qx), secondsLeft));
                    handler.postDelayed(this, 1000);
                } else {
                    // Nothing is reposted here, so completion runs at most once per setupViews,
                    // and the event is logged only when a callback is set.
                    messageText.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.qx), 0));
                    if (completeCallback != null) {
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[0], new byte[0]));
                        completeCallback.onResult(AutoAdvanceDialog.this);
                    }
                }
            }
        }, 1000);
    }

    public void setCallbacks(Callback completeCallback, Callback confirmCallback) {
        this.completeCallback = completeCallback;
        this.confirmCallback = confirmCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches do not close the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c9, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setGravity(Gravity.CENTER);
            WindowManager wm = (WindowManager)getActivity().getSystemService(StringCipher.decrypt(new byte[0], new byte[0]));
            window.setAttributes(window.getAttributes());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending tick, so none runs after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored after its host was recreated, the dialog has lost the host's callbacks: it
        // closes rather than count down to nothing with no way out.
        if (completeCallback == null && confirmCallback == null) {
            dismissAllowingStateLoss();
            return;
        }
        setupViews();
    }

    public interface Callback {
        void onResult(DialogFragment fragment);
    }
}
