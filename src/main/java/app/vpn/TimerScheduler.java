/*
 * Posts a callback to the main thread after delay intervals, then reposts it every period
 * intervals.
 */
package app.vpn;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks periodically on the main looper (the app's clock); delay and period count in units of
 * the interval (ms).
 */
public class TimerScheduler {
    public interface Callback {
        void run();
    }

    /**
     * The field is read on every post, so a change also affects the reposts of callbacks already
     * scheduled.
     */
    private long interval = 1000L;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void schedule(int delay, int period, Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.run();
                // The repost follows the callback, so the period counts from the end of each run;
                // period 5 with the default interval waits 5000 ms.
                handler.postDelayed(this, period * interval);
            }
        }, delay * interval);
    }
}
