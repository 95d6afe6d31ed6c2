/*
 * Stores one boolean flag for whether a waiter session is active, in the private "Quarerio"
 * preferences file.
 */
package com.quarerio.waiterlibs.presenter.session;

import android.content.Context;
import android.content.SharedPreferences;

public class WaiterActiveSession {
    private String key = "waiter_session";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public WaiterActiveSession(Context context) {
        // Uses the shared Quarerio file. clear() wipes every key in it, not just waiter_session.
        sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void clear() {
        editor.clear().commit();
    }

    public boolean getIsActiveWaiter() {
        // Reads false when the flag was never set or the file was cleared.
        return sharedPreferences.getBoolean(key, false);
    }

    public void setActiveWaiter(boolean isActive) {
        // commit() writes the flag synchronously before returning.
        editor.putBoolean(key, isActive).commit();
    }
}
