// Stand-in for ics-openvpn's de.blinkt.openvpn.core.ProfileManager (not on Maven Central): keeps the
// profiles in memory.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {
    private static ProfileManager instance;
    private static VpnProfile connectedProfile;

    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public static synchronized void setConntectedVpnProfileDisconnected(Context context) {
        connectedProfile = null;
    }

    static synchronized void setConnectedVpnProfile(VpnProfile profile) {
        connectedProfile = profile;
    }

    public synchronized void saveProfile(Context context, VpnProfile profile) {
        profiles.put(profile.uuid, profile);
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.uuid, profile);
    }

    /**
     * Empty, so nothing reaches storage, unlike ics-openvpn; profiles last only as long as the
     * process.
     */
    public synchronized void saveProfileList(Context context) {
    }
}
