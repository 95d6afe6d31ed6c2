// Stand-in for com.couchbase.lite.BasicAuthenticator (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** User name and password. */
public final class BasicAuthenticator implements Authenticator {
    private final String username;
    private final char[] password;

    public BasicAuthenticator(String username, char[] password) {
        this.username = username;
        this.password = password.clone();
    }

    public String getUsername() {
        return username;
    }

    public char[] getPasswordChars() {
        return password.clone();
    }
}
