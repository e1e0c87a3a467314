// Replacement for the cipher of the unavailable native library libNdkTest2, shared by stubs/jni/NdkTest2.c and the replacement server: AES-128/GCM (12-byte random IV, 128-bit tag), as URL-safe Base64 text.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Cipher {
    /** The library's own key, used when the caller passes none (flag "0"). */
    private static final String OWN_KEY = "libNdkTest2-stand-in-key";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Cipher() {
    }

    /** Encrypts the bytes to text without spaces: Base64url of IV followed by the ciphertext and its tag. */
    public static String encrypt(byte[] data, String key) {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, keyOf(key), new GCMParameterSpec(128, iv));
            byte[] body = c.doFinal(data);
            byte[] out = Arrays.copyOf(iv, 12 + body.length);
            System.arraycopy(body, 0, out, 12, body.length);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives back the bytes encrypt took, or null when the text was not made with this key. */
    public static byte[] decrypt(String text, String key) {
        try {
            byte[] in = Base64.getUrlDecoder().decode(text.trim());
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, keyOf(key), new GCMParameterSpec(128, in, 0, 12));
            return c.doFinal(in, 12, in.length - 12);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        String k = key == null || key.isEmpty() ? OWN_KEY : key;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(k.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
