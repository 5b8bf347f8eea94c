/*
 * Shows a non-cancelable dialog with a remaining-time clock and a video button, both refreshed
 * once per second. The clock reads AppManager's remaining time once, in milliseconds, then counts
 * down locally. The button text is recomputed each tick from the video ad cooldown. Watch passes
 * the dialog to a callback, help opens the Faq screen and close dismisses; any dismissal then runs
 * the optional dismiss action, and the tick loop runs until onDestroy clears the handler.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.fenralin.fast.activity.Faq;
import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.utils.MiscUtil;

import java.util.Locale;

public class CountdownDialog extends BaseDialogFragment {

    private Handler handler = new Handler();
    private Callback watchCallback;
    /**
     * Whole seconds, counted down locally rather than re-read from AppManager on each tick.
     */
    private long remainingSeconds;
    /**
     * Optional. It runs from onDismiss, so it fires on every dismissal, not just the close button.
     */
    private Runnable dismissAction = null;
    private TextView timeText;
    private TextView actionText;

    /**
     * Callbacks go into fields, not into the empty arguments bundle, so a recreated instance has
     * neither.
     */
    public static CountdownDialog newInstance(Callback watchCallback, Runnable dismissAction) {
        CountdownDialog instance = new CountdownDialog();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        instance.setCallback(watchCallback);
        instance.setDismissAction(dismissAction);
        return instance;
    }

    public void setCallback(Callback callback) {
        this.watchCallback = callback;
    }

    public void setDismissAction(Runnable runnable) {
        this.dismissAction = runnable;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c8, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        timeText = getView().findViewById(R.id.z7);
        actionText = getView().findViewById(R.id.yu);
        getView().findViewById(R.id.kv).setOnClickListener(view -> onCloseClick(view));
        actionText.setOnClickListener(view -> onWatchClick(view));
        getView().findViewById(R.id.y0).setOnClickListener(view -> onHelpClick(view));

        // Integer division drops the sub-second part: 90500 ms gives 90.
        remainingSeconds = AppManager.getInstance().getRemainingTime() / 1000;
        // Tick the remaining time and the video button once per second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clamps at zero, so the clock never goes negative while the ticks keep running; a
                // zero or negative start becomes 0 on the first tick.
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                } else {
                    remainingSeconds = 0;
                }
                timeText.setText(formatTime(remainingSeconds));
                // Read fresh each tick. A positive cooldown shows its short time text plus a
                // suffix, and zero or less restores the plain label.
                long cooldown = AppManager.getInstance().getAdCooldown(AppManager.AdType.VIDEO);
                if (cooldown > 0) {
                    actionText.setText(MiscUtil.getShortTimeText(cooldown) + StringCipher.decrypt(new byte[0], new byte[0]));
                } else {
                    actionText.setText(R.string.a5);
                }
                // Reposts unconditionally, so the loop ends only when onDestroy removes it.
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Logs even when no callback is set.
     */
    private void onWatchClick(View v) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[0], new byte[0]));
        if (watchCallback != null) {
            watchCallback.onResult(this);
        }
    }

    private void onHelpClick(View v) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[0], new byte[0]));
        startActivity(new Intent(getActivity(), Faq.class));
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1, (3725 - 3600) / 60 = 1 and
     * 3725 % 60 = 5. Because of the cast, the count must fit in an int.
     */
    private String formatTime(long seconds) {
        int total = (int) seconds;
        int hour = total / 3600;
        int min = ((int) (seconds - (hour * 3600))) / 60;
        int sec = total % 60;
        return String.format(Locale.ENGLISH, StringCipher.decrypt(new byte[0], new byte[0]), hour, min, sec);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setGravity(Gravity.CENTER);
            ((WindowManager) getActivity().getApplication().getSystemService(StringCipher.decrypt(new byte[0], new byte[0]))).getDefaultDisplay();
            window.setAttributes(window.getAttributes());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending tick so none touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base class has handled the dismissal, whatever triggered it.
        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    public interface Callback {
        void onResult(DialogFragment fragment);
    }
}
