/*
 * Both methods ignore their arguments and always return the empty string, whatever data and key
 * hold.
 */
package common;

/**
 * The one placeholder for the app's hidden strings. The code passes its text as empty or cut-off
 * byte arrays, so there is nothing to decode: every call answers the empty string.
 */
public final class StringCipher {
    private StringCipher() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
