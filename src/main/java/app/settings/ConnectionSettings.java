/*
 * Hands a fresh settings object, whose getProtocol always returns the empty string, to a callback,
 * so callers written for asynchronous loading receive it right away.
 */
package app.settings;

import android.content.Context;

/**
 * The settings string handed to the VPN engine with each connect (third argument of
 * VPNLaunchHelper.startOpenVpn), loaded through a callback. Nothing in the tree sets such settings,
 * so it is empty (the engine's defaults).
 */
public class ConnectionSettings {
    public interface Callback {
        void onLoaded(ConnectionSettings settings);
    }

    /**
     * The callback runs on the calling thread before load returns, and it receives a new instance
     * on every call.
     */
    public static void load(Context context, Callback callback) {
        callback.onLoaded(new ConnectionSettings());
    }

    public String getProtocol(Context context) {
        return "";
    }
}
