/*
 * Holds both states so a subscriber can react to one particular transition, not only to the state
 * it ends in.
 */
package events;

import app.vpn.ConnectionStatus;

// Posted by VpnManager on every VPN state change (the previous and the new state)
public class VpnStateChangedEvent {
    public final ConnectionStatus previous;
    public final ConnectionStatus current;

    public VpnStateChangedEvent(ConnectionStatus previous, ConnectionStatus current) {
        this.previous = previous;
        this.current = current;
    }
}
