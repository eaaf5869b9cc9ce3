/*
 * Computes the MD5 of a string's UTF-8 bytes as 32 lowercase hex digits, plus a 16-digit short
 * form cut from the middle.
 */
package cn.zenbedex.android.bugly.util;

import util.HashUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * BigInteger drops leading zeros, so this calls itself on the HashUtils.leftPad result until
     * the length reaches 32.
     */
    private static String padHex(String s) {
        if (s.length() != 32) {
            return padHex(HashUtils.leftPad("0", s));
        } else {
            return s;
        }
    }

    public static String getShortMd5(String src) {
        String md5 = getMd5(src);
        // Keeps the middle 16 hex digits, characters 8 through 23.
        return md5.substring(8, 24);
    }

    public static String getMd5(String src) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(src.getBytes("UTF-8"));
            byte[] digest = md.digest();
            // Signum 1 treats the digest as a positive number, so the hex text has no minus sign.
            result = new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return padHex(result);
    }
}
