/*
 * Checked exception carrying a string error code alongside its message.
 */
package app.vpn;

public class VpnException extends Exception {

    public String errorCode = "";

    public VpnException(String code, String message) {
        super(message);
        errorCode = code;
    }
}
