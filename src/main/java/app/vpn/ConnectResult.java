/*
 * Carries a connection outcome code and an optional message; VpnConnectTask treats 0 as connected
 * and negative codes as failures.
 */
package app.vpn;

public class ConnectResult {
    int code;
    String message;

    public ConnectResult(int code) {
        this.code = code;
    }

    public ConnectResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
