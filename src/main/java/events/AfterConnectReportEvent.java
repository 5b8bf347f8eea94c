/*
 * Carries the report's mode as an int fixed when the event is made; the receiver branches on it.
 */
package events;

/**
 * Posted by ConnectResultActivity when the connection report closes (mode 0 = connected report,
 * 1 = disconnected report); MainActivity then goes on from the report.
 */
public class AfterConnectReportEvent {
    public final int mode;

    public AfterConnectReportEvent(int mode) {
        this.mode = mode;
    }
}
