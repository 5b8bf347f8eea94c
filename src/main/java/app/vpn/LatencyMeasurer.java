package app.vpn;

import common.StringCipher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.fenralin.fast.utils.NetworkPingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LatencyMeasurer {
    final static Executor executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        AtomicInteger threadCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringCipher.decrypt(new byte[]{}, new byte[]{}) + threadCount.incrementAndGet());
        }
    });

    List<ServerEntry> profiles;
    public static class Result {
        public Result(String id, long latency) {

        }
    }
    HashMap<String, Long> loadTimes = new HashMap<>();
    AtomicBoolean enabled;

    public LatencyMeasurer(List<ServerEntry> profiles, AtomicBoolean enabled) {
        this.profiles = new ArrayList<>();
        this.profiles.clear();
        this.profiles.addAll(profiles);
        this.enabled = enabled;
    }

    private Observable<Result> measureLatency(final ServerEntry profile) {
        if (!enabled.get()) {
            return Observable.just(new Result(profile.uniqueId, -1L));
        }
        return Observable.create(new ObservableOnSubscribe<Result>() {
            private void measure(ObservableEmitter<Result> emitter, ServerEntry profile) {
                Result ret;
                if (!enabled.get()) {
                    ret = new Result(profile.uniqueId, -1L);
                } else {
                    NetworkPingUtils.PingResult pingResult = NetworkPingUtils.pingWithSettings(profile);
                    long latency = 0;
                    if (pingResult.success) {
                        latency = latency + pingResult.latency;
                    }

                    synchronized (loadTimes) {
                        loadTimes.put(profile.uniqueId, latency);
                    }
                    ret = new Result(profile.uniqueId, latency);
                }
                emitter.onNext(ret);
            }

            @Override
            public void subscribe(final ObservableEmitter<Result> emitter) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        measure(emitter, profile);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public long getLatency(String id) {
        synchronized (loadTimes) {
            if (!loadTimes.containsKey(id)) {
                return 0;
            }
            return loadTimes.get(id);
        }
    }

    public boolean hasLatency(String id) {
        synchronized (loadTimes) {
            return loadTimes.containsKey(id);
        }
    }

    public Observable<Result> measureAll() {
        return Observable.fromIterable(profiles).flatMap(new Function<ServerEntry, Observable<Result>>() {
            @Override
            public Observable<Result> apply(ServerEntry v) {
                return measureLatency(v);
            }
        }).subscribeOn(Schedulers.io());
    }
}
