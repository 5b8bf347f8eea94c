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

    public SessionInfo(String sessionId, int type, int port, boolean enabled,
                       String inputServerName, String inputCountryCode, String label,
                       String inputServerIp, long startTime, long endTime, long timeoutMs,
                       boolean connected) {

        Intrinsics.checkNotNullParameter(sessionId, StringCipher.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(inputServerIp, StringCipher.decode(new byte[]{}, new byte[]{}));

        this.sessionId = sessionId;
        this.enabled = enabled;
        this.serverName = inputServerName;
        this.countryCode = inputCountryCode;
        this.serverIp = inputServerIp;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
        this.connected = connected;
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

    public final long getTimeoutMs() {
        return timeoutMs;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }
}
