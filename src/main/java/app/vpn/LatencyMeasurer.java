/*
 * Measures latency to a list of servers by pinging each one on a shared two-thread executor,
 * recording the results in a map keyed by server id. measureAll makes one observable per server
 * and merges them, so results arrive on the main thread in the order the pings finish. The shared
 * enabled flag is checked when each observable is created and again just before its ping. When it
 * is false no ping runs, and the result carries -1 without touching the map. getLatency and
 * hasLatency read the map under the same lock the pings write with.
 */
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
    /**
     * The executor is static, so at most two pings run at once across all instances. The name
     * counter starts at 1, and incrementAndGet returns 2 for the first thread.
     */
    final static Executor executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        AtomicInteger threadCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringCipher.decrypt(new byte[]{}, new byte[]{}) + threadCount.incrementAndGet());
        }
    });

    List<ServerEntry> servers;
    public static class Result {
        public Result(String id, long latency) {

        }
    }
    HashMap<String, Long> latencies = new HashMap<>();
    AtomicBoolean enabled;

    public LatencyMeasurer(List<ServerEntry> servers, AtomicBoolean enabled) {
        // Copying the list means later changes to the caller's list do not change which servers
        // are measured.
        this.servers = new ArrayList<>();
        this.servers.addAll(servers);
        this.enabled = enabled;
    }

    private Observable<Result> measureLatency(final ServerEntry server) {
        if (!enabled.get()) {
            return Observable.just(new Result(server.uniqueId, -1L));
        }
        return Observable.create(new ObservableOnSubscribe<Result>() {
            private void measure(ObservableEmitter<Result> emitter, ServerEntry server) {
                Result result;
                if (!enabled.get()) {
                    result = new Result(server.uniqueId, -1L);
                } else {
                    NetworkPingUtils.PingResult pingResult = NetworkPingUtils.pingWithSettings(server);
                    // A failed ping is stored as 0, the same value getLatency returns for an
                    // unknown id; hasLatency tells the two apart.
                    long latency = 0;
                    if (pingResult.success) {
                        latency = latency + pingResult.latency;
                    }

                    synchronized (latencies) {
                        latencies.put(server.uniqueId, latency);
                    }
                    result = new Result(server.uniqueId, latency);
                }
                emitter.onNext(result);
            }

            @Override
            public void subscribe(final ObservableEmitter<Result> emitter) {
                // The ping runs on the shared executor rather than on the io thread that performs
                // the subscription.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        measure(emitter, server);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public long getLatency(String id) {
        synchronized (latencies) {
            if (!latencies.containsKey(id)) {
                return 0;
            }
            return latencies.get(id);
        }
    }

    public boolean hasLatency(String id) {
        synchronized (latencies) {
            return latencies.containsKey(id);
        }
    }

    public Observable<Result> measureAll() {
        return Observable.fromIterable(servers).flatMap(new Function<ServerEntry, Observable<Result>>() {
            @Override
            public Observable<Result> apply(ServerEntry server) {
                return measureLatency(server);
            }
        }).subscribeOn(Schedulers.io());
    }
}
