/*
 * Wraps public-key encryption of UTF-8 text: it creates key pairs, converts keys and ciphertext to
 * and from Base64 strings, and encrypts or decrypts with them. The algorithm and transformation
 * names come from HelperSetting through the passed Context on every call, so both directions
 * depend on the same settings. decrypt rebuilds its private key from the HelperSetting.getQuarerio
 * string, while encrypt takes a KeyPair such as one from genarateKey and returns Base64
 * ciphertext. Each checked crypto exception is rethrown as RuntimeException. Base64 work uses
 * java.util.Base64 from Android O (API 26) on and android.util.Base64 on older versions.
 */
package com.quarerio.pos.security;

import android.content.Context;
import android.os.Build;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptionUtil {
    // Method to decrypt data using the private key
    public static String decrypt(String encryptedData, Context context) {
        // Empty input returns null, unlike decryption and encrypt, which return an empty string; a
        // null argument throws NullPointerException from isEmpty.
        if (encryptedData.isEmpty()){
            return null;
        }

        // The key is parsed from the setting string on each call, so a changed setting takes
        // effect on the next decrypt.
        PrivateKey privateKey = stringToPrivateKey(HelperSetting.getQuarerio(context), context);

        byte[] encryptedBytes = stringToByte(encryptedData);

        Cipher cipher;
        try {
            // The same setting name is used by encrypt, so ciphertext only decrypts while both
            // sides use a matching transformation and key pair.
            cipher = Cipher.getInstance(HelperSetting.getQuarerioAc(context));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }

        byte[] decryptedBytes;
        try {
            decryptedBytes = cipher.doFinal(encryptedBytes);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new RuntimeException(e);
        }

        HelperLog.d("EncryptionUtil", "decrypt", "--- Original Data ---: " + encryptedData);

        HelperLog.d("EncryptionUtil", "decrypt", "   Decrypted Data    : " +
                decryptedBytes.length + " bytes");

        // UTF-8 here mirrors getBytes(UTF_8) in encrypt, so text round-trips unchanged.
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    /**
     * Returns "" for an empty guid instead of the null decrypt would give, and wraps any exception
     * from decrypt, already a RuntimeException, in one more RuntimeException.
     */
    public static String decryption(Context context, String guid) {
        if (guid.isEmpty()){
            return "";
        }

        String decryptedGuid;
        try {
            decryptedGuid = decrypt(guid, context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return decryptedGuid;
    }

    // Method to encrypt data using the public key
    public static String encrypt(KeyPair generatedKeyPair, String originalData, Context context) {
        // Empty input returns "" without touching the key pair. Only the public key encrypts; the
        // private key then decrypts that result once more, and only its byte length is logged.
        if (originalData.isEmpty()){
            return "";
        }

        PublicKey publicKey = generatedKeyPair.getPublic();
        PrivateKey privateKey = generatedKeyPair.getPrivate();

        Cipher cipher;
        try {
            cipher = Cipher.getInstance(HelperSetting.getQuarerioAc(context));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }

        byte[] encryptedBytes;
        try {
            encryptedBytes = cipher.doFinal(originalData.getBytes(StandardCharsets.UTF_8));
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new RuntimeException(e);
        }

        try {
            // Reinitialising the same Cipher resets it for decryption; encryptedBytes already
            // holds the finished ciphertext, so it is unaffected.
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }

        byte[] decryptedBytes;
        try {
            decryptedBytes = cipher.doFinal(encryptedBytes);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new RuntimeException(e);
        }

        // Convert the encrypted byte array to a string (Base64 encoded)
        String encryptedDataString = encryptedToString(encryptedBytes);

        HelperLog.d("EncryptionUtil", "encrypt", "---- Original Data ---- : " +
                originalData.length() + " chars");

        HelperLog.d("EncryptionUtil", "encrypt", " - Encrypted Data Str - : " + encryptedDataString);

        HelperLog.d("EncryptionUtil", "encrypt", "     Decrypted Data     : " +
                decryptedBytes.length + " bytes");

        // Passing this string to decrypt works only when the HelperSetting private key pairs with
        // generatedKeyPair's public key.
        return encryptedDataString;
    }

    public static String encryptedToString(byte[] encryptedBytes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(encryptedBytes);
        } else {
            return android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT);
        }
    }

    /**
     * Nothing here stores the pair; decrypt only sees a private key through
     * HelperSetting.getQuarerio. The key size is 2048 bits under the algorithm named by
     * getQuarerioA.
     */
    public static KeyPair genarateKey(Context context) {
        KeyPairGenerator keyPairGenerator;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance(HelperSetting.getQuarerioA(context));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        keyPairGenerator.initialize(2048);
        KeyPair generatedKeyPair = keyPairGenerator.generateKeyPair();

        generatedKeyPair.getPublic();
        generatedKeyPair.getPrivate();

        return generatedKeyPair;
    }

    /**
     * getEncoded gives the PKCS#8 form for private keys, which is the layout stringToPrivateKey
     * parses back.
     */
    public static String privateKeyToString(PrivateKey privateKey) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(privateKey.getEncoded());
        } else {
            return android.util.Base64.encodeToString(privateKey.getEncoded(), android.util.Base64.DEFAULT);
        }
    }

    /**
     * getEncoded gives the X.509 form for public keys, the layout stringToPublicKey parses back.
     */
    public static String publicKeyToString(PublicKey publicKey) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(publicKey.getEncoded());
        } else {
            return android.util.Base64.encodeToString(publicKey.getEncoded(), android.util.Base64.DEFAULT);
        }
    }

    public static byte[] stringToByte(String input) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getDecoder().decode(input);
        } else {
            return android.util.Base64.decode(input, android.util.Base64.DEFAULT);
        }
    }

    /**
     * Performs exactly the same decoding as stringToByte.
     */
    public static byte[] stringToEncrypt(String encryptedDataString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getDecoder().decode(encryptedDataString);
        } else {
            return android.util.Base64.decode(encryptedDataString, android.util.Base64.DEFAULT);
        }
    }

    /**
     * Malformed Base64 throws IllegalArgumentException from the decoder, and bytes that are no
     * valid PKCS#8 key for the setting's algorithm raise InvalidKeySpecException, rethrown as
     * RuntimeException.
     */
    public static PrivateKey stringToPrivateKey(String privateKeyString, Context context) {
        byte[] privateKeyBytes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            privateKeyBytes = Base64.getDecoder().decode(privateKeyString);
        } else {
            privateKeyBytes = android.util.Base64.decode(privateKeyString, android.util.Base64.DEFAULT);
        }
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);

        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance(HelperSetting.getQuarerioA(context));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        try {
            return keyFactory.generatePrivate(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }
    }

    public static PublicKey stringToPublicKey(String publicKeyString, Context context) {
        byte[] publicKeyBytes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            publicKeyBytes = Base64.getDecoder().decode(publicKeyString);
        } else {
            publicKeyBytes = android.util.Base64.decode(publicKeyString, android.util.Base64.DEFAULT);
        }
        // Same steps as stringToPrivateKey, but the bytes must be an X.509 public key encoding.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);

        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance(HelperSetting.getQuarerioA(context));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        try {
            return keyFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }
    }
}
