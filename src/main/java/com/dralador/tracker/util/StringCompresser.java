package com.dralador.tracker.util;

/**
 * Shortens the clip-view string of a beacon (one character per clip, from 0-9 and A-J). A run of
 * three or more equal characters becomes the character and the run length in brackets:
 * "0000000000113" becomes "0(10)113".
 */
public class StringCompresser {

    public static String compress(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int run = 1;
            while (i + run < text.length() && text.charAt(i + run) == c) {
                run++;
            }
            if (run >= 3) {
                sb.append(c).append('(').append(run).append(')');
            } else {
                for (int k = 0; k < run; k++) {
                    sb.append(c);
                }
            }
            i += run;
        }
        return sb.toString();
    }
}
