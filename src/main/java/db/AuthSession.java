package db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Authorization header value of the V2 login ("Bearer abc"), kept in the "session_auth" file
 * and sent with every request to the server.
 */
public class AuthSession {

    private static final String name = "session_auth";
    private static final String key = "authorization";
    private final SharedPreferences sharedPreferences;

    public AuthSession(Context context) {
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no login is stored.
     */
    public String getToken() {
        return sharedPreferences.getString(key, null);
    }

    public void setAuthorization(String authorization) {
        sharedPreferences.edit().putString(key, authorization).apply();
    }

    public boolean clear() {
        return sharedPreferences.edit().clear().commit();
    }
}
