/*
 * Turns a string into Base64 text and back using AES in CBC mode with PKCS5 padding. Each encrypt
 * draws a fresh random 16-byte IV and stores it in front of the cipher text, and decrypt splits it
 * off again. Both derive the same key from a fixed passphrase and salt through PBKDF2, so a value
 * made by encrypt here can be read back by decrypt.
 */
package com.dratetro.avidcentral.component.domain.util;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored password: AES/CBC with a random IV per value, the IV kept in front of the
 * cipher text, the whole Base64 encoded.
 */
public class Crypto {

    private static final String CHARSET = "UTF-8";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final char[] PASSPHRASE = "com.dratetro.avidcentral.preferences".toCharArray();
    private static final byte[] SALT = {0x3c, 0x11, 0x5a, 0x72, 0x09, 0x6e, 0x24, 0x4f};

    private Crypto() {
        throw new IllegalAccessError("Utility class");
    }

    public static String encrypt(String plainText) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on each call means the same plain text gives different output every time.
        new SecureRandom().nextBytes(iv);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(CHARSET));

        // For a 5-byte text the padded cipher text is 16 bytes, so out holds 32 bytes and Base64
        // gives 44 characters.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encryptedText) throws GeneralSecurityException, IOException {
        byte[] in;
        try {
            in = Base64.decode(encryptedText, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64 is reported as a checked IOException instead of an
            // unchecked exception.
            throw new IOException(e);
        }
        // Input no longer than the IV holds no cipher text, so it is rejected before a cipher is
        // built.
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("Encrypted value is too short");
        }

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
        // The first 16 bytes serve as the IV and the rest is decrypted; corrupt data can fail the
        // padding check, which is thrown as a GeneralSecurityException.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), CHARSET);
    }

    private static SecretKey key() throws GeneralSecurityException {
        // PBKDF2 with HMAC-SHA1 over 1000 iterations yields a 128-bit key, so the cipher runs as
        // AES-128; the key is derived afresh on each call.
        KeySpec spec = new PBEKeySpec(PASSPHRASE, SALT, 1000, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }
}
