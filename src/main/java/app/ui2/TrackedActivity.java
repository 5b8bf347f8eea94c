/*
 * A base activity that owns a destroyed-state subject, a main-thread Handler and one reusable
 * ProgressDialog. onDestroy tears these down in order: it removes pending delayed work, dismisses
 * the dialog, then pushes true to the subject, so every stream composed with lifecycleTransformer
 * or bindToLifecycle completes. onResume and onPause flip canShowAds for ad code to read.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens: binds Rx streams to the screen's life, tells whether the screen is in
 * front (canShowAds, so ads are only shown to a visible screen), shows a progress dialog and runs
 * delayed work while the screen lives.
 */
public abstract class TrackedActivity extends AppCompatActivity {
    // true between onResume and onPause
    public boolean canShowAds = false;

    /**
     * Starts false, and only onDestroy pushes true. Because it is a BehaviorSubject, it hands that
     * latest value to transformers created later as well.
     */
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.createDefault(false);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return new LifecycleTransformer<>(destroyed);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return lifecycleTransformer();
    }

    public void showProgress() {
        showProgressWithMessage(null, null);
    }

    public void showProgressWithMessage(String title, String message) {
        // Showing a dialog on a finishing or destroyed activity can fail with a bad window token,
        // so the call is dropped instead.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The dialog is created once and reused, so later calls only update the title and message.
        // It is indeterminate and cannot be cancelled with the back key.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Runs the action after the delay on the main thread, unless the screen is gone by then. */
    public void runDelayed(long delayMillis, Runnable action) {
        handler.postDelayed(() -> {
            // Checked again at run time, because the screen may have finished after the task was
            // posted; onDestroy also removes any pending callbacks.
            if (!isFinishing() && !isDestroyed()) {
                action.run();
            }
        }, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowAds = true;
    }

    @Override
    protected void onPause() {
        canShowAds = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissProgress();
        destroyed.onNext(true);
        super.onDestroy();
    }
}
