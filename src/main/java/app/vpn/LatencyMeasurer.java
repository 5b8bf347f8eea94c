package app.vpn;

import app.crypto.StringCipher;

import ca.a_2;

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

    private j9.k_2<Result> measureLatency(final ServerEntry profile) {
        if (!enabled.get()) {
            return j9.k_2.A(new Result(profile.uniqueId, -1L));
        }
        return j9.k_2.i(new j9.m_2<Result>() {
            private void measure(j9.l_2 emitter, ServerEntry profile) {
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
                emitter.c(ret);
            }

            @Override
            public void a(final j9.l_2<Result> emitter) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        measure(emitter, profile);
                    }
                });
            }
        }).O(a_2.d()).C(i9.b_2.e());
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

    public j9.k_2<Result> measureAll() {
        return j9.k_2.z(profiles).u(new m9.d_2<ServerEntry, j9.k_2<Result>>() {
            @Override
            public j9.k_2<Result> apply(ServerEntry v) {
                return measureLatency(v);
            }
        }).O(a_2.d());
    }
}
