/*
 * Carries the two byte counts as final longs, fixed when the event is created.
 */
package events;

// Posted by VpnManager on every byte count update of the tunnel (totals)
public class TrafficUpdateEvent {
    public final long sent;
    public final long received;

    public TrafficUpdateEvent(long sent, long received) {
        this.sent = sent;
        this.received = received;
    }
}
