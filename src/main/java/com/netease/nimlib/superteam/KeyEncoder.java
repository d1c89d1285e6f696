/*
 * MD5-hashes strings as UTF-8 and hex-encodes bytes in lower case.
 */
package com.netease.nimlib.superteam;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyEncoder {
    /** Lower-case hex MD5 of the key. */
    public static String encode(String key) {
        try {
            // String.valueOf turns a null key into the text null before hashing, so a null key
            // does not throw.
            return hex(MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatter treats a negative byte as unsigned, so -1 gives ff and 10 gives 0a; each
            // byte gives two characters, so an MD5 digest gives 32.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
