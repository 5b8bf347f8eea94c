/*
 * Checked exception built from a code and a message, carrying the message.
 */
package app.vpn;

public class VpnLoadException extends Exception {
    public VpnLoadException(String code, String message) {
        super(message);
    }
}
