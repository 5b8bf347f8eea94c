/*
 * Initializes Prefs, then hands StringSetStore and VpnManager the application context taken from
 * the caller's, so these long-lived objects keep that context and not a passed activity.
 */
package common;

import android.content.Context;

import app.vpn.StringSetStore;
import app.vpn.VpnManager;
import prefs.Prefs;

/**
 * Start-up of the app's own stores and of the VPN core, run once from Application.onCreate.
 */
public final class AppBootstrap {
    private AppBootstrap() {
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        Prefs.init(appContext);
        // the per-app set is read from MMKV through this context
        StringSetStore.getInstance().setContext(appContext);
        // registers the VPN state, traffic and log listeners and starts the ad timers
        VpnManager.getInstance().initialize(appContext);
    }
}
