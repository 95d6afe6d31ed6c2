/*
 * Encrypts and decrypts strings with AES-GCM under a caller-supplied SecretKey, and creates such
 * keys. encrypt puts a random IV in front of the ciphertext before Base64 encoding, and decrypt
 * splits that layout again, so each reads only the other's output.
 */
package com.quarerio.pos.security;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class Encryptor {

    private static final String ALGORITHM = "AES";
    // GCM with a fresh 12-byte IV per message, sent in front of the ciphertext and its 128-bit tag.
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH = 128;

    public static String decrypt(String encryptedData, SecretKey secretKey) throws Exception {
        byte[] ivAndData = Base64.decode(encryptedData, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // For "hello", encrypt produced 12 + 5 + 16 = 33 bytes, so doFinal here reads 21 bytes
        // from offset 12; a wrong key or altered byte fails the tag check and throws.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH, ivAndData, 0, IV_LENGTH));
        byte[] decryptedData = cipher.doFinal(ivAndData, IV_LENGTH, ivAndData.length - IV_LENGTH);
        // Platform default charset, matching data.getBytes() in encrypt.
        return new String(decryptedData);
    }

    public static String encrypt(String data, SecretKey secretKey) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on each call makes equal text under one key encrypt differently every time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH, iv));
        byte[] encryptedData = cipher.doFinal(data.getBytes());
        byte[] ivAndData = new byte[IV_LENGTH + encryptedData.length];
        System.arraycopy(iv, 0, ivAndData, 0, IV_LENGTH);
        System.arraycopy(encryptedData, 0, ivAndData, IV_LENGTH, encryptedData.length);
        return Base64.encodeToString(ivAndData, Base64.DEFAULT);
    }

    public static SecretKey generateKey(int keySize) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        // AES accepts 128, 192 or 256 bits; other sizes make init throw.
        keyGenerator.init(keySize);
        return keyGenerator.generateKey();
    }

}
