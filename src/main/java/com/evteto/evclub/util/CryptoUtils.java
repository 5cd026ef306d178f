package com.evteto.evclub.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the protocol fields that travel encrypted (coordinates, verification codes, parking
 * and lock status, plug ids in links, push bodies): AES/ECB/PKCS5Padding with the project's fixed
 * 16-byte key, shared with the server replacement. In JSON and links the ciphertext is Base64 text.
 */
public final class CryptoUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "evclub.wire.key!".getBytes(UTF_8);

    private CryptoUtils() {
    }

    public static byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    /**
     * Throws IllegalArgumentException when data is no ciphertext of the key.
     */
    public static byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    /**
     * With quiet set, data that can't be decrypted gives an empty array instead of an exception.
     */
    public static byte[] decrypt(byte[] data, boolean quiet) {
        try {
            return decrypt(data);
        } catch (IllegalArgumentException e) {
            if (!quiet) {
                throw e;
            }
            return new byte[0];
        }
    }

    /**
     * Base64 text of a ciphertext to the plain UTF-8 text, as the JSON deserializers read it.
     */
    public static String decryptText(String base64) {
        return new String(decrypt(Base64.decode(base64, Base64.NO_WRAP)), UTF_8);
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
