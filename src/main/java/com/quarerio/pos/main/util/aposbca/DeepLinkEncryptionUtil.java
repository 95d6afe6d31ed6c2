package com.quarerio.pos.main.util.aposbca;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Stand-in for the signature and encryption that the BCA APOS partner app agrees on for its payment deep link
 * (AposService). The partner's keys are not part of the app's code: the signature is the SHA-256 of the terminal's
 * serial number in hex, and the request travels as URL-safe Base64 text, which the APOS stand-in can read.
 */
public class DeepLinkEncryptionUtil {

    public String generateSignature(String serialNumber) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(serialNumber.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String request) throws GeneralSecurityException {
        return Base64.encodeToString(request.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
