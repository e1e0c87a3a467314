/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text through Base64Util. On each call, the public encrypt and decrypt fetch
 * one native string from NdkTest and split it: the first and last eight characters form the key
 * and the middle forms the IV. Any exception inside the private helpers is printed and turned into
 * a null result.
 */
package com.dralador.kdds.util;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static final String KEY = "YOUR_AES_KEY_HERE";
    private static final String IV = "1234567812345678"; // 向量


    /**
     * CBC needs a 16-byte IV, and PKCS5 padding allows plaintext of any length.
     */
    private static final String ALGORITHMSTR = "AES/CBC/PKCS5Padding";

    private static String encrypt(String encryptString, String encryptKey, String iv) {
        try {
            // The key and IV bytes use the platform default charset, so they need single-byte
            // characters to reach the 16 bytes that AES-128 and the CBC IV require.
            byte[] raw = encryptKey.getBytes();
            byte[] ivBytes = iv.getBytes();
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv1 = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv1);
            byte[] encrypted = cipher.doFinal(encryptString.getBytes("utf-8"));
            return Base64Util.encode(encrypted);//此处使用BASE64做转码。
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;
    }

    private static String decrypt(String decryptString, String decryptKey, String iv) {
        try {
            byte[] raw = decryptKey.getBytes();
            byte[] ivBytes = iv.getBytes();
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv1 = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv1);
            byte[] encrypted1 = Base64Util.decode(decryptString);
            byte[] original = cipher.doFinal(encrypted1);
            // The bytes are decoded with the platform default charset, while encrypt used UTF-8;
            // on Android the default is UTF-8, so text round-trips.
            return new String(original);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;
    }

    public static String encrypt(String str) {
        return encrypt(str, getKey(), getIv());
    }

    public static String decrypt(String str){
        return decrypt(str, getKey(), getIv());
    }


    // Key is the first and last 8 characters of the native string
    public static String getKey() {
        // For a 32-character native string, the key is characters 0–7 plus 24–31, which is 16
        // characters, and getIv takes characters 8–23, also 16.
        String s = NdkTest.getString("asd");
        if(s.length()>8){
            return s.substring(0,8)+s.substring(s.length()-8);
        }else {
            // An empty key makes SecretKeySpec throw, and the private helpers catch that and
            // return null.
            return "";
        }

    }
    // IV is the middle part of the native string
    public static String getIv() {
        String s = NdkTest.getString("asd");
        if(s.length()>8){
            return s.substring(8,s.length()-8);
        }else {
            return "";
        }

    }
}
