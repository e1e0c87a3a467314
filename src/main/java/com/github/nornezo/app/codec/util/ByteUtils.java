package com.github.nornezo.app.codec.util;

import java.util.Arrays;

public final class ByteUtils {
    private static final String EMPTY = "";

    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    private static int unsignedChar(char c) {
        return c & 0xFF;
    }

    /**
     * Keeps only the low 8 bits, e.g. 0x1234 gives 0x34.
     */
    public static int unsignedInt(int i) {
        return i & 0xFF;
    }

    /**
     * Uses the same NUL trimming as StringCipher.decrypt; a null input throws
     * NullPointerException.
     */
    public static String trimNull(String raw) {
        if (raw.length() == 0) {
            return EMPTY;
        }
        char lastChar = raw.charAt(raw.length() - 1);
        if (lastChar == 0) {
            raw = raw.substring(0, raw.indexOf(lastChar));
        }
        return raw;
    }

    private static void writeLittleEndian(byte[] buf, long num) {
        buf[0] = (byte) (num & 0xff);
        buf[1] = (byte) ((num >>> 8) & 0xff);
        buf[2] = (byte) ((num >>> 16) & 0xff);
        buf[3] = (byte) ((num >>> 24) & 0xff);
    }

    /**
     * Narrows each int to its low byte, so 255 becomes -1 as a byte.
     */
    public static byte[] intsToBytes(int[] words) {
        byte[] bytes = new byte[words.length];
        for (int i = 0; i < words.length; i++) {
            bytes[i] = (byte) words[i];
        }
        return bytes;
    }

    /**
     * Returns the low four bytes, least significant first, e.g. 0x01020304 gives {4, 3, 2, 1}.
     */
    public static int[] longToIntArray(long num) {
        final int intSize = 4;
        byte[] intBytes = longToBytes(num);
        int[] intArray = new int[intSize];
        for (int i = 0; i < intSize; i++) {
            intArray[i] = intBytes[i] & 0xff;
        }
        return intArray;
    }

    public static int[] bytesToInts(byte[] buf) {
        int[] ints = new int[buf.length];
        for (int i = 0; i < buf.length; i++) {
            ints[i] = unsignedByte(buf[i]);
        }
        return ints;
    }

    private static int lowByte(long w) {
        return unsignedByte((byte) (w));
    }

    /**
     * Reads b[0..3] little-endian into 0 to 2^32-1; the array needs at least 4 bytes.
     */
    public static long bytesToLong(byte[] b) {
        long value;
        long b0 = unsignedByte(b[0]);
        long b1 = unsignedByte(b[1]);
        long b2 = unsignedByte(b[2]);
        long b3 = unsignedByte(b[3]);
        long w0 = b0 << 0;
        long w1 = b1 << 8;
        long w2 = b2 << 16;
        long w3 = b3 << 24;
        value = w0 | w1 | w2 | w3;
        return toUnsignedInt(value);
    }

    /**
     * Gives two uppercase hex digits, valid only for inputs 0 to 255, e.g. 171 gives "AB".
     */
    public static String toHexPair(int num) {
        char[] charPair = {(char) (num / 16), (char) (num % 16)};
        for (int i = 0; i < charPair.length; i++) {
            if (charPair[i] >= 0 && charPair[i] <= 9) {
                charPair[i] += '0';
            } else {
                charPair[i] = (char) ((charPair[i] + 'A') - 10);
            }
        }
        return new String(charPair);
    }

    public static long[] intsToLongs(int[] i) {
        byte[] bytes = intsToBytes(i);
        return bytesToLongs(bytes);
    }

    private static long toUnsignedInt(long n) {
        return n & 0xffffffffL;
    }

    public static long intsToLong(int[] ints) {
        byte[] bytes = intsToBytes(ints);
        return bytesToLong(bytes);
    }

    /**
     * Needs at least 16 bytes and splits them into four little-endian words.
     */
    public static long[] bytesToLongs(byte[] bytes) {
        byte[] longBytes1 = Arrays.copyOfRange(bytes, 0, 4);
        byte[] longBytes2 = Arrays.copyOfRange(bytes, 4, 8);
        byte[] longBytes3 = Arrays.copyOfRange(bytes, 8, 12);
        byte[] longBytes4 = Arrays.copyOfRange(bytes, 12, 16);
        long a = bytesToLong(longBytes1);
        long b = bytesToLong(longBytes2);
        long c = bytesToLong(longBytes3);
        long d = bytesToLong(longBytes4);
        return new long[]{a, b, c, d};
    }

    private static byte[] longToBytes(long num) {
        byte[] bytes = new byte[4];
        writeLittleEndian(bytes, num);
        return bytes;
    }
}
