package events;

/**
 * A VPN error for MainActivity to show. Nothing in the tree posts it yet.
 */
public class VpnErrorEvent {
}
