/*
 * A base fragment that times how long a page is shown. logScreenStart records the elapsed-realtime
 * start and reports the screen to the tracker. logScreenStop reports the duration and then clears
 * the start. onDestroy pushes true into the destroyed subject so that bound streams end.
 */
package app.ui2;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.fenralin.fast.utils.MiscUtil;

import io.reactivex.subjects.BehaviorSubject;
import p8.AnalyticsTracker;

/**
 * Base of the app's pages: logs when the page is shown and for how long (logScreenStart /
 * logScreenStop, called by the page) and binds Rx streams to the page's life.
 */
public abstract class TrackedFragment extends Fragment {
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.createDefault(false);
    /**
     * -1 means no visit is being timed, so a stop without a prior start, or a second stop in a
     * row, logs nothing. For example, a start at 10000 ms elapsed and a stop at 12500 ms logs
     * duration_ms 2500.
     */
    private long screenStartTime = -1L;

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return new LifecycleTransformer<>(destroyed);
    }

    public void logScreenStart() {
        screenStartTime = SystemClock.elapsedRealtime();
        AnalyticsTracker.tracker.trackScreen(getClass().getSimpleName());
    }

    public void logScreenStop() {
        if (screenStartTime < 0) {
            return;
        }
        long shownMillis = SystemClock.elapsedRealtime() - screenStartTime;
        screenStartTime = -1L;
        MiscUtil.logFAEvent("screen_stop", "screen_name", getClass().getSimpleName(), "duration_ms", shownMillis);
    }

    @Override
    public void onDestroy() {
        destroyed.onNext(true);
        super.onDestroy();
    }
}
