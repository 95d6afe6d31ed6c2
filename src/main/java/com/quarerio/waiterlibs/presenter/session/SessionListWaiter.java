/*
 * Saves and loads a list of PingAddr as one Gson JSON array in the private "list_waiter"
 * preferences file.
 */
package com.quarerio.waiterlibs.presenter.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;

public class SessionListWaiter {

    private final String sessionName = "list_waiter";
    private final String key = "list_waiter_data";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SessionListWaiter(Context context) {
        sharedPreferences = context.getSharedPreferences(sessionName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public ArrayList<PingAddr> getListWaiter() {
        String data = sharedPreferences.getString(key, null);
        // Returns null when nothing is stored. Otherwise it wraps the parsed array in a new
        // ArrayList, so the caller can add or remove items.
        return data != null ? new ArrayList<PingAddr>(Arrays.asList(new Gson().fromJson(data, PingAddr[].class))) : null;
    }

    public void setListWaiter(ArrayList<PingAddr> pingAddres) {
        // A null list is ignored rather than clearing the stored one; clear() is the way to remove
        // it.
        if (pingAddres != null) {
            editor.putString(key, new Gson().toJson(pingAddres));
            editor.commit();
        }
    }

    public void clear() {
        editor.clear().commit();
    }

}
