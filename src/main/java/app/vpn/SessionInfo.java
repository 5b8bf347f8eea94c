/*
 * Holds the details of one VPN session for display and lookup: server name, country, IP, start
 * time, latency, and premium and locked flags. Only the locked flag can be changed after
 * construction.
 */
package app.vpn;

import common.StringCipher;

import kotlin.jvm.internal.Intrinsics;

public final class SessionInfo {
    private String sessionId;
    private boolean enabled;
    private String serverName;
    private String countryCode;
    private String serverIp;
    private long startTime;
    private long timeoutMs;
    private boolean connected;

    /**
     * Rejects a null sessionId or serverIp with an exception; the other strings may be null. The
     * serverId, nodeId, label and duration arguments are not kept. premium feeds isPremium,
     * latency feeds getLatency, and locked feeds isLocked.
     */
    public SessionInfo(String sessionId, int serverId, int nodeId, boolean premium,
                       String serverName, String countryCode, String label,
                       String serverIp, long startTime, long duration, long latency,
                       boolean locked) {

        Intrinsics.checkNotNullParameter(sessionId, StringCipher.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(serverIp, StringCipher.decode(new byte[]{}, new byte[]{}));

        this.sessionId = sessionId;
        this.enabled = premium;
        this.serverName = serverName;
        this.countryCode = countryCode;
        this.serverIp = serverIp;
        this.startTime = startTime;
        this.timeoutMs = latency;
        this.connected = locked;
    }

    public final String getServerName() {
        return serverName;
    }

    public final String getServerIp() {
        return serverIp;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final long getLatency() {
        return timeoutMs;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final boolean isLocked() {
        return connected;
    }

    public final boolean isPremium() {
        return enabled;
    }

    /**
     * Overrides the constructor's locked argument; isLocked returns the new value from then on.
     */
    public final void setLocked(boolean locked) {
        this.connected = locked;
    }
}
