package com.github.nornezo.app.codec;

import com.github.nornezo.app.codec.util.ByteUtils;

import java.io.UnsupportedEncodingException;

/**
 * Converts strings to and from uppercase hex of cipher output. A null or empty input gives the
 * empty string in both directions.
 */
public final class StringCipher {
    private static final String EMPTY = "";
    private static final String CHARSET = "UTF-8";
    /**
     * Shared instances, one per direction, used by every call.
     */
    private static final BlockCipher encryptor = new BlockCipher(true);
    private static final BlockCipher decryptor = new BlockCipher(false);

    public static String encrypt(String raw) throws UnsupportedEncodingException {
        if (raw == null) {
            return EMPTY;
        }
        if (raw.length() == 0) {
            return EMPTY;
        }
        byte[] origin = raw.getBytes(CHARSET);
        int originLen = origin.length;
        int encryptLen;
        // Rounds up to a multiple of 16: 20 bytes become 32, and 32 stays 32.
        int r = originLen % 16;
        if (r != 0) {
            encryptLen = 16 - r + originLen;
        } else {
            encryptLen = originLen;
        }
        int[] encrypted = new int[encryptLen];
        encryptor.encrypt(origin, encrypted, originLen);
        StringBuilder builder = new StringBuilder();
        for (int b : encrypted) {
            builder.append(ByteUtils.toHexPair(b));
        }
        return builder.toString();
    }

    public static String decrypt(String encrypted) throws UnsupportedEncodingException {
        if (encrypted == null) {
            return EMPTY;
        }
        if (encrypted.length() == 0) {
            return EMPTY;
        }
        // Half the UTF-8 byte count must be a multiple of 16; e.g. 64 hex characters give 32
        // cipher bytes.
        byte[] arrEncrypted = encrypted.getBytes(CHARSET);
        int length = arrEncrypted.length;
        length /= 2;
        if (length % 16 != 0) {
            return EMPTY;
        }
        int[] encryptByte = new int[length];
        int[] plainByte = new int[length + 1];
        char[] stringChars = encrypted.toCharArray();
        for (int i = 0; i < length; i++) {
            int left, right;
            if (stringChars[2 * i] >= '0' && stringChars[2 * i] <= '9') {
                left = stringChars[2 * i] - '0';
            } else if (stringChars[2 * i] >= 'a' && stringChars[2 * i] <= 'f') {
                left = (stringChars[2 * i] - 'a') + 10;
            } else {
                left = (stringChars[2 * i] - 'A') + 10;
            }
            left <<= 4;
            if (stringChars[2 * i + 1] >= '0' && stringChars[2 * i + 1] <= '9') {
                right = stringChars[2 * i + 1] - '0';
            } else if (stringChars[2 * i + 1] >= 'a' && stringChars[2 * i + 1] <= 'f') {
                right = (stringChars[2 * i + 1] - 'a') + 10;
            } else {
                right = (stringChars[2 * i + 1] - 'A') + 10;
            }
            right += left;
            encryptByte[i] = (char) (right);
        }
        byte[] b1 = ByteUtils.intsToBytes(encryptByte);
        decryptor.decrypt(b1, plainByte, length);
        byte[] b2 = ByteUtils.intsToBytes(plainByte);
        String decrypted = new String(b2, CHARSET);
        if (decrypted.length() == 0) {
            return EMPTY;
        }
        // Trims only when the last char is NUL, then cuts at the first NUL, so "ab\0c\0" gives
        // "ab".
        char lastChar = decrypted.charAt(decrypted.length() - 1);
        if (lastChar == 0) {
            decrypted = decrypted.substring(0, decrypted.indexOf(lastChar));
        }
        return decrypted;
    }
}
