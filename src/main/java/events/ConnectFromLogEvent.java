/*
 * Carries the SessionInfo of the chosen log entry; the receiver reads session to connect again.
 */
package events;

import app.vpn.SessionInfo;

/**
 * Posted by ConnectionLogActivity when the user picks an entry of the log to connect again.
 */
public class ConnectFromLogEvent {
    public final SessionInfo session;

    public ConnectFromLogEvent(SessionInfo session) {
        this.session = session;
    }
}
