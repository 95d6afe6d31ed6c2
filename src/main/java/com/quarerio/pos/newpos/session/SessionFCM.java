/*
 * Keeps two token strings under the keys "fcm" and "fcm_server" in the "session_fcm" file; both
 * getters return null until a value is set.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionFCM extends BaseSession {
    
    private static final String name = "session_fcm";
    private static final String key = "fcm";
    private static final String KEY_FCM_SERVER = "fcm_server";
    private SharedPreferences sharedPreferences;

    public SessionFCM(Context context) {
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String toString() {
        String result = "getTokenFCM(): " + getTokenFCM() + "\n";
        result = result + "getTokenFCMServer(): " + getTokenFCMServer();
        
        return result;
    }

    public String getTokenFCM() {
        return sharedPreferences.getString(key, null);
    }

    public String getTokenFCMServer() {
        return sharedPreferences.getString(KEY_FCM_SERVER, null);
    }

    public void setTokenFCM(String RegisterToken) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new token.
        sharedPreferences.edit().putString(key, RegisterToken).apply();
    }

    public void setTokenFCMServer(String RegisterToken) {
        sharedPreferences.edit().putString(KEY_FCM_SERVER, RegisterToken).apply();
    }

    @Override
    public boolean clear() {
        // Unlike the setters, clear uses commit, so it can report whether removing both tokens
        // reached disk.
        return sharedPreferences.edit().clear().commit();
    }
}
