// Stand-in for ics-openvpn's de.blinkt.openvpn.core.OpenVPNService (not on Maven Central). No tunnel, no
// openvpn process: a started profile goes CONNECTING -> CONNECTED after a second (and sends a little
// traffic), stopVPN or the time limit take it to NOPROCESS (disconnected). States reach the app through
// VpnStatus.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import de.blinkt.openvpn.VpnProfile;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OpenVPNService extends Service {
    private static final ScheduledExecutorService engine = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "openvpn-standin");
        t.setDaemon(true);
        return t;
    });
    private static ScheduledFuture<?> connectStep;
    private static ScheduledFuture<?> trafficStep;
    private static ScheduledFuture<?> limitStep;
    private static boolean running = false;
    private static long traffic = 0;

    private static IOpenVPNServiceInternal.Stub binder;

    @Override
    public synchronized IBinder onBind(Intent intent) {
        // Any bind gets this binder, whatever the intent's action; the real service returns it
        // only for its START_SERVICE action.
        if (binder == null) {
            binder = new IOpenVPNServiceInternal.Stub() {
                @Override
                public boolean stopVPN(boolean replaceConnection) {
                    // The replaceConnection flag is ignored, and a stop when nothing runs still
                    // reports NOPROCESS.
                    return stopTunnel();
                }
            };
        }
        return binder;
    }

    static synchronized void startTunnel(final VpnProfile profile, long timeLimitSec) {
        cancelSteps();
        running = true;
        traffic = 0;
        VpnStatus.updateStateString("CONNECTING", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        connectStep = engine.schedule(() -> {
            synchronized (OpenVPNService.class) {
                if (!running) {
                    return;
                }
                ProfileManager.setConnectedVpnProfile(profile);
                VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
            }
        }, 1, TimeUnit.SECONDS);
        trafficStep = engine.scheduleAtFixedRate(() -> {
            // The byte counts are invented: from the second second, in grows by 1024 per tick and
            // out is half of it, so three ticks give 3072 in and 1536 out.
            traffic += 1024;
            VpnStatus.updateByteCount(traffic, traffic / 2);
        }, 2, 1, TimeUnit.SECONDS);
        if (timeLimitSec > 0) {
            limitStep = engine.schedule(OpenVPNService::stopTunnel, timeLimitSec, TimeUnit.SECONDS);
        }
    }

    static synchronized boolean stopTunnel() {
        boolean wasRunning = running;
        cancelSteps();
        running = false;
        ProfileManager.setConntectedVpnProfileDisconnected(null);
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        return wasRunning;
    }

    private static void cancelSteps() {
        if (connectStep != null) connectStep.cancel(false);
        if (trafficStep != null) trafficStep.cancel(false);
        if (limitStep != null) limitStep.cancel(false);
        connectStep = trafficStep = limitStep = null;
    }
}
