/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding. encryptData puts a fresh 16-byte random
 * IV in front of the cipher text and Base64-encodes the whole; decryptData splits the first 16
 * decoded bytes back off as the IV. Both get the same key from key(), so the output of one is
 * input for the other. Any failure returns the empty string instead of throwing.
 */
package com.fenralin.networklib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the OpenVPN config templates unreadable at rest (in Prefs): AES-128-CBC with a random IV,
 * stored as Base64(iv + cipher text). decryptData(encryptData(x)) == x; bad input gives "".
 */
public class EncryptUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The AES-128 key is the first 16 bytes of a SHA-256 digest of the class's fully qualified
     * name, so renaming or moving the class changes the key and values stored before no longer
     * decrypt.
     */
    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(EncryptUtil.class.getName().getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        return new SecretKeySpec(key, "AES");
    }

    public static String encryptData(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The layout is IV then cipher text: a 5-byte UTF-8 input pads to 16, giving 32 bytes
            // before Base64.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptData(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            // At 16 bytes or fewer nothing follows the IV, and padded cipher text is never empty,
            // so such input is turned away before the cipher is set up.
            if (in.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
