// Stand-in for the app's fork of ics-openvpn's de.blinkt.openvpn.core.VPNLaunchHelper (not on Maven Central):
// starts the stand-in tunnel of OpenVPNService for a profile; the settings, password and client data are
// not used (no openvpn process), the time limit (seconds, 0 = none) stops the tunnel.
package de.blinkt.openvpn.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static final String NOTIFICATION_CHANNEL_ID = "openvpn_bg";

    public static void startOpenVpn(VpnProfile profile, Context context, String settings, String password, Object clientData, long timeLimitSec) {
        OpenVPNService.startTunnel(profile, timeLimitSec);
    }

    public static void createNotificationChannel(Context context, String name, String description) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }
}
