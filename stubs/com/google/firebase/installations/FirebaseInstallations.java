// Stand-in for com.google.firebase.installations.FirebaseInstallations (firebase-installations). The real library
// registers every installation with Google's backend, which is not reached from here: the installation id and its
// auth token are made on this device, once per process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/** Hands out this app installation's id (the app's device unique id) and an auth token for it. */
public class FirebaseInstallations {
    private static FirebaseInstallations sInstance;

    private String id;
    private InstallationTokenResult token;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstallations();
        }
        return sInstance;
    }

    /** The id: 22 URL-safe base64 characters from 16 random bytes, as installation ids look. */
    public synchronized Task<String> getId() {
        if (id == null) {
            id = random(16);
        }
        return Tasks.forResult(id);
    }

    /** A new token when forceRefresh is set or none was made yet. */
    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        if (forceRefresh || token == null) {
            long now = System.currentTimeMillis();
            token = InstallationTokenResult.builder()
                    .setToken(random(32))
                    .setTokenCreationTimestamp(now)
                    .setTokenExpirationTimestamp(now + 7L * 24 * 60 * 60 * 1000)
                    .build();
        }
        return Tasks.forResult(token);
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return android.util.Base64.encodeToString(b,
                android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }
}
