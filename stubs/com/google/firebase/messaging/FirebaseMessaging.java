// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served here).
// No FCM server is reached: the registration token is made on this device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/** Hands out this app instance's registration token. */
public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;

    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    /** The token, made once per process from 32 random bytes (URL-safe base64 characters). */
    public synchronized Task<String> getToken() {
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = android.util.Base64.encodeToString(bytes,
                    android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
        }
        return Tasks.forResult(token);
    }
}
