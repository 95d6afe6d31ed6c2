package security;

import java.security.GeneralSecurityException;

/**
 * Encrypts the customer fields of an uploaded order (UtilsTransactionRequest). The key and the scheme the server
 * decrypts with are not part of the app's code, so encrypt refuses; its callers then send the plain value, as they do
 * on any failure.
 */
public final class Crypto {

    private Crypto() {
    }

    public static String encrypt(String plain) throws GeneralSecurityException {
        throw new GeneralSecurityException("no customer-data key in this build");
    }
}
