package com.github.nornezo.app.codec.util;

import external.lib.codec.binary.text.ByteCodec;

import com.github.nornezo.app.codec.StringCipher;

import java.io.UnsupportedEncodingException;

/**
 * Wraps StringCipher so UTF-8 failures surface as unchecked exceptions.
 */
public final class StringCodec {
    private static final String CHARSET = "UTF-8";

    public static String decryptString(String raw) {
        try {
            return StringCipher.decrypt(raw);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("系统不支持UTF-8编码！", e);
        }
    }

    /**
     * Reverses encryptBytes: it decrypts the text, then decodes that with ByteCodec.
     */
    private static byte[] decryptBytes(byte[] raw) {
        try {
            String s = StringCipher.decrypt(new String(raw, CHARSET));
            byte[] decoded = ByteCodec.decode(s.getBytes(CHARSET));
            return decoded;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("系统不支持UTF-8编码！", e);
        }
    }

    public static String encryptString(String raw) {
        try {
            return StringCipher.encrypt(raw);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("系统不支持UTF-8编码！", e);
        }
    }

    /**
     * Encodes the bytes to text with ByteCodec first, because StringCipher takes a string; it
     * returns the UTF-8 bytes of the hex result.
     */
    private static byte[] encryptBytes(byte[] raw) {
        try {
            String s = StringCipher.encrypt(new String(ByteCodec.encode(raw), CHARSET));
            return s.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("系统不支持UTF-8编码！", e);
        }
    }
}
