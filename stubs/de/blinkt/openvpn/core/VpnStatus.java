// Stand-in for ics-openvpn's de.blinkt.openvpn.core.VpnStatus (not on Maven Central): the listener hub the
// app registers with, and the log/state calls it makes. No real tunnel: VPNLaunchHelper and OpenVPNService
// (stand-ins) feed it the states.
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface LogListener {
        void newLog(LogItem logItem);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<LogListener> logListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();

    private static String lastState = "NOPROCESS";
    private static String lastStateMessage = "";
    private static int lastStateResId = 0;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String lastError = "";
    private static long totalIn = 0;
    private static long totalOut = 0;

    public static synchronized void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
            listener.updateState(lastState, lastStateMessage, lastStateResId, lastLevel, null);
        }
    }

    public static void addLogListener(LogListener listener) {
        logListeners.addIfAbsent(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        byteCountListeners.addIfAbsent(listener);
        listener.updateByteCount(totalIn, totalOut, 0, 0);
    }

    public static synchronized void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        lastState = state;
        lastStateMessage = message;
        lastStateResId = resId;
        lastLevel = level;
        for (StateListener listener : stateListeners) {
            // The intent passed to listeners is always null in this stub.
            listener.updateState(state, message, resId, level, null);
        }
    }

    public static void updateByteCount(long in, long out) {
        long diffIn = in - totalIn;
        long diffOut = out - totalOut;
        totalIn = in;
        totalOut = out;
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
    }

    // called before each connect attempt
    public static synchronized void clearLog() {
        // Only the stored error is reset, since this stub keeps no log buffer to clear.
        lastError = "";
    }

    public static void logInfo(String message) {
        for (LogListener listener : logListeners) {
            // No log history is kept: a message reaches only the listeners registered now, whereas
            // ics-openvpn also stores it in a buffer that later listeners can read.
            listener.newLog(new LogItem(message));
        }
    }

    public static void logException(Throwable e) {
        lastError = String.valueOf(e);
        logInfo(lastError);
    }

    public static synchronized String getLastErrorMessage() {
        return lastError;
    }

    public static synchronized boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED && lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED;
    }
}
