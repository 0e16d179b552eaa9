/*
 * Hashes a string with MD5 and writes the 16-byte digest as hex.
 */
package com.mibenex.qiyiquan.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public class MD5Utils {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String stringToMD5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff maps the signed byte to 0..255, so byte -1 prints as ff and
                // not as a negative number. %02x pads small values, so 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
