package app.vpn;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs callbacks periodically; delay and period count in units of the interval (ms). */
public class TimerScheduler {
    public interface Callback {
        void run();
    }

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "vpn-timer");
        t.setDaemon(true);
        return t;
    });
    private long interval = 1000L;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void schedule(int delay, int period, Callback callback) {
        executor.scheduleAtFixedRate(callback::run, delay * interval, period * interval, TimeUnit.MILLISECONDS);
    }
}
