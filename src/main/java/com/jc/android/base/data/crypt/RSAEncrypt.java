/*
 * Reads an RSA public key from PEM text and encrypts bytes with it using PKCS#1 v1.5 padding, and
 * also turns bytes into hex. getPublicKey returns null until loadPublicKey has run, and encrypt
 * takes the key as an argument, so callers pass it what getPublicKey returns.
 */
package com.jc.android.base.data.crypt;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key (PEM, X.509 SubjectPublicKeyInfo).
 */
public class RSAEncrypt {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private RSAPublicKey publicKey;

    public void loadPublicKey(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder base64 = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // The header and footer lines start with five dashes and are dropped; the other lines
            // are the Base64 body, joined with no breaks.
            if (!line.startsWith("-----")) {
                base64.append(line.trim());
            }
        }
        reader.close();
        byte[] der = Base64.decode(base64.toString(), Base64.DEFAULT);
        // The decoded bytes must be an X.509 public key, or generatePublic throws.
        publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public RSAPublicKey getPublicKey() {
        return publicKey;
    }

    public byte[] encrypt(RSAPublicKey key, byte[] plain) throws Exception {
        if (key == null) {
            throw new Exception("no public key loaded");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With this padding the input may be at most the key length in bytes minus 11, for example
        // 117 bytes with a 1024-bit key; longer input makes doFinal throw.
        return cipher.doFinal(plain);
    }

    /**
     * Lower-case hex text of the bytes.
     */
    public static String byteArrayToString(byte[] data) {
        StringBuilder text = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The high nibble comes first, then the low one; the mask after the shift drops sign
            // bits, so the byte -1 (0xff) gives "ff" and not an index below zero.
            text.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return text.toString();
    }
}
