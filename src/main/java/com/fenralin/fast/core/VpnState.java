/*
 * Plain constants with no fields; AUTH_FAILED is kept apart from the general ERROR state.
 */
package com.fenralin.fast.core;

/** The VPN state the app works with (app.vpn.ConnectionStatus maps the engine's state names to it). */
public enum VpnState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    AUTH_FAILED,
    ERROR
}
