/*
 * Turns text into its MD5 digest written as hex; an instance keeps no state between calls.
 */
package com.ky.express.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public MD5() {
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public String getMD5(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // The 0xff mask makes the byte 0..255 and %02x pads it, so byte 10 gives "0a" and the
            // 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
