/*
 * Shows a non-cancelable dialog with a remaining-time text written once at setup and a video
 * button whose text follows the video ad cooldown. The button refreshes each second only while the
 * cooldown stays positive, then shows the plain label and stops. Watch and skip pass the dialog to
 * their callbacks, help opens the Faq screen, and onDestroy clears any pending refresh.
 */
package app.dialog2;

import android.app.Dialog;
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

public class VideoTimerDialog extends BaseDialogFragment {
    /**
     * Held only in fields set before showing. Either may be null, and each click checks.
     */
    private Callback skipCallback;
    private Callback watchCallback;

    private Handler handler = new Handler();

    private void onWatchClick(View view) {
        // Logs before the null check, so the event is recorded even with no callback.
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[0], new byte[0]));
        Callback callback = this.watchCallback;
        if (callback != null) {
            callback.onResult(this);
        }
    }

    private void onHelpClick(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[0], new byte[0]));
        startActivity(new Intent(getActivity(), Faq.class));
    }

    /**
     * The order is watch first, then skip, matching setCallbacks; the arguments bundle stays
     * empty.
     */
    public static VideoTimerDialog newInstance(Callback watchCallback, Callback skipCallback) {
        VideoTimerDialog videoTimerDialog = new VideoTimerDialog();
        videoTimerDialog.setCallbacks(watchCallback, skipCallback);
        videoTimerDialog.setArguments(new Bundle());
        return videoTimerDialog;
    }

    /**
     * Example: 7384 seconds gives 2 hours, (7384 - 7200) / 60 = 3 minutes and 7384 % 60 = 4
     * seconds; the count must fit in an int.
     */
    private String formatTime(long seconds) {
        int total = (int) seconds;
        int hours = total / 3600;
        int minutes = ((int) (seconds - ((long) (hours * 3600)))) / 60;
        return String.format(Locale.ENGLISH, StringCipher.decrypt(new byte[0], new byte[0]), new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(total % 60)});
    }

    private void setupViews() {
        TextView timeText = getView().findViewById(R.id.z7);
        TextView actionText = getView().findViewById(R.id.yu);
        // Milliseconds divided down to whole seconds and shown once; this text does not tick.
        timeText.setText(formatTime(AppManager.getInstance().getRemainingTime() / 1000));
        // The close button here means skip: it hands the dialog to skipCallback instead of
        // dismissing.
        getView().findViewById(R.id.kv).setOnClickListener(view -> onSkipClick(view));
        actionText.setOnClickListener(view -> onWatchClick(view));
        getView().findViewById(R.id.y0).setOnClickListener(view -> onHelpClick(view));
        // Refresh the video button every second until the cooldown runs out
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long cooldown = AppManager.getInstance().getAdCooldown(AppManager.AdType.VIDEO);
                // Reposts only while the cooldown is positive. The first zero or negative read
                // sets the plain label and ends the loop.
                if (cooldown > 0) {
                    actionText.setText(MiscUtil.getShortTimeText(cooldown) + StringCipher.decrypt(new byte[0], new byte[0]));
                    actionText.setGravity(Gravity.CENTER);
                    VideoTimerDialog.this.handler.postDelayed(this, 1000);
                    return;
                }
                actionText.setText(R.string.a5);
                actionText.setGravity(Gravity.CENTER);
            }
        }, 1000);
    }

    private void onSkipClick(View view) {
        Callback callback = this.skipCallback;
        if (callback != null) {
            callback.onResult(this);
        }
    }

    public void setCallbacks(Callback watchCallback, Callback skipCallback) {
        this.watchCallback = watchCallback;
        this.skipCallback = skipCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Back presses and outside touches do not close the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.c7, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token clears a pending refresh so it cannot touch the views after destruction.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so window styling is
        // skipped then.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setGravity(Gravity.CENTER);
            ((WindowManager) getActivity().getSystemService(StringCipher.decrypt(new byte[0], new byte[0]))).getDefaultDisplay();
            window.setAttributes(window.getAttributes());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViews();
    }

    public interface Callback {
        void onResult(DialogFragment fragment);
    }
}
