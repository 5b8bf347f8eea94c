package keys;

import i2.c_2;

import java.security.MessageDigest;

public final class EmptySignature implements c_2 {
    private static final EmptySignature b = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature c() {
        return b;
    }

    /**
     * Adds no bytes, so a digest fed this key is left as it was.
     */
    @Override
    public void a(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
