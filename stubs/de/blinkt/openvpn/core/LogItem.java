// Stand-in for ics-openvpn's de.blinkt.openvpn.core.LogItem (not on Maven Central).
package de.blinkt.openvpn.core;

public class LogItem {
    public final long time = System.currentTimeMillis();
    public final String message;

    public LogItem(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
