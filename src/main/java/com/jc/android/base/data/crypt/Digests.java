/*
 * Returns the 20-byte SHA-1 digest of a byte array, turning a missing algorithm into an unchecked
 * IllegalStateException.
 */
package com.jc.android.base.data.crypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests.
 */
public class Digests {

    public static byte[] sha1(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
