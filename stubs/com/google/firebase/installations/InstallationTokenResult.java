// Stand-in for com.google.firebase.installations.InstallationTokenResult (firebase-installations): see
// FirebaseInstallations.
package com.google.firebase.installations;

/** An installation auth token. */
public class InstallationTokenResult {
    static InstallationTokenResult last;

    private final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
