/*
 * Connects Java callers to a native library and a StringCodec, and guards each operation with
 * integrity checks. Each public method that has a Java body first checks a signature through
 * SignatureChecker, either isSignatureValid or isYunSignatureValid. Some of them also require the
 * native bbb() to return a given value. When a check fails they return the string "0", which
 * callers cannot tell apart from a real result of "0". put and get encrypt and decrypt with
 * StringCodec, putabc variants send the input bytes to native abc, and getdef variants send the
 * input to native def.
 */
package com.github.nornezo.app;

import guard.security.app.sign.check.util.SignatureChecker;

import com.github.nornezo.app.codec.util.StringCodec;

public class CallJava {

    private static final String TAG = "CallJava";

    static {
        // Runs when the class is initialised, before any native method can be called; if the
        // library cannot be loaded, initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("NdkTest2");
    }

    public static String put(String string) {
        StringCodec sc = new StringCodec();
        String isSign = "0";
        // put and get continue only when bbb returns "0", while the two-argument putabc and getdef
        // need "1" instead.
        if (bbb().equals("0")) {
            isSign = "1";
        }
        if (!isSign.equals("1")) {
            return "0";
        } else {
            boolean issign = SignatureChecker.isSignatureValid();
            if (issign) {
                return sc.encryptString(string);
            } else {
                return "0";
            }
        }
    }

    public static String get(String string) {
        StringCodec sc = new StringCodec();
        String isSign = "0";
        if (bbb().equals("0")) {
            isSign = "1";
        }
        if (!isSign.equals("1")) {
            return "0";
        } else {
            boolean issign = SignatureChecker.isSignatureValid();
            if (issign) {
                return sc.decryptString(string);
            } else {
                return "0";
            }
        }
    }

    public static String putabc(String string) {
        boolean issign = SignatureChecker.isSignatureValid();
        if (issign) {
            // NUL characters are removed and the text is encoded with the platform default
            // charset; flag and third argument are both "0", whereas the two-argument overload
            // passes "1" and a key.
            return abc((string.replace("\0","")).getBytes(), "0", "0");
        } else {
            return "0";
        }
    }

    public static String putabc(String string, String string2) {
        String isSign = "0";
        if (bbb().equals("1")) {
            isSign = "1";
        }
        if (!isSign.equals("1")) {
            return "0";
        } else {
            boolean issign = SignatureChecker.isSignatureValid();
            if (issign) {
                StringCodec sc = new StringCodec();
                // The second argument is decrypted with StringCodec before it reaches native code,
                // unlike putabcYun, which passes it unchanged.
                return abc((string.replace("\0","")).getBytes(), "1", sc.decryptString(string2));
            } else {
                return "0";
            }
        }
    }

    public static String getdef(String string) {
        boolean issign = SignatureChecker.isSignatureValid();
        if (issign) {
            // Spaces are stripped before def, and the returned bytes become a String using the
            // platform default charset.
            return new String(def((string.replace(" ","")), "0", "0"));
        } else {
            return "0";
        }
    }

    public static String getdef(String string, String string2) {
        String isSign = "0";
        if (bbb().equals("1")) {
            isSign = "1";
        }
        if (!isSign.equals("1")) {
            return "0";
        } else {
            boolean issign = SignatureChecker.isSignatureValid();
            if (issign) {
                StringCodec sc = new StringCodec();
                return new String(def((string.replace(" ","")), "1", sc.decryptString(string2)));
            } else {
                return "0";
            }
        }
    }

    public static String getdefYun(String string) {
        // The Yun variants use isYunSignatureValid and skip the bbb check.
        boolean issign = SignatureChecker.isYunSignatureValid();
        if (issign) {
            return new String(def((string.replace(" ","")), "0", "0"));
        } else {
            return "0";
        }
    }

    public static String getdefYun(String string, String string2) {
        boolean issign = SignatureChecker.isYunSignatureValid();
        if (issign) {
            // string2 goes to native code as given, not decrypted.
            return new String(def((string.replace(" ","")), "1", string2));
        } else {
            return "0";
        }
    }

    public static String putabcYun(String string) {
        boolean issign = SignatureChecker.isYunSignatureValid();
        if (issign) {
            return abc((string.replace("\0","")).getBytes(), "0", "0");
        } else {
            return "0";
        }
    }

    public static String putabcYun(String string, String string2) {
        boolean issign = SignatureChecker.isYunSignatureValid();
        if (issign) {
            return abc((string.replace("\0","")).getBytes(), "1", string2);
        } else {
            return "0";
        }
    }

    private static native String bbb();
    public static native String getString(String s11);
    public static native byte[] def(String s12, String flag, String s13);
    public static native String abc(byte[] s12, String flag, String s13);
}
