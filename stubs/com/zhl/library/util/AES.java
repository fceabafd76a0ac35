/*
 * Stand-in for com.zhl.library.util.AES, an outside library that no registry serves:
 * decrypts AES/ECB/PKCS5Padding with a fixed key from Base64 (no wrap) text; it returns null for text
 * that is not such a cipher.
 */
package com.zhl.library.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final AES INSTANCE = new AES();
    private final SecretKeySpec key = new SecretKeySpec("czclub-qrcode-k1".getBytes(StandardCharsets.UTF_8), "AES");

    public static AES getInstance() {
        return INSTANCE;
    }

    public String decrypt(String cipherText) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
