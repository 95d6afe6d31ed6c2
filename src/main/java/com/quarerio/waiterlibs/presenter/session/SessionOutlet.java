/*
 * Persists the current outlet and device id and name, a separate "last" copy of each, and an
 * outlet count in the private "outlet" preferences file. Outlet objects are stored as Gson JSON
 * strings and rebuilt on read. Each setter writes its key and commits at once, so the value is on
 * disk when the setter returns.
 */
package com.quarerio.waiterlibs.presenter.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerio.waiterlibs.model.content.Outlet;

import com.google.gson.Gson;

public class SessionOutlet {
    private static final String SESSION_NAME = "outlet";

    private static final String KEY_OUTLET_DATA = "outlet_data";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_NAME = "device_name";

    private static final String KEY_DEVICE_LAST_ID = "device_id_v2_last";
    private static final String KEY_DEVICE_LAST_NAME = "device_name_v2_last";
    private static final String KEY_OUTLET_LAST_DATA = "outlet_data_last";
    private static final String KEY_OUTLET_TOTAL = "outlet_total";

    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    public SessionOutlet(Context context) {
        sharedPreferences = context.getSharedPreferences(SESSION_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public boolean commit() {
        // Write the pending changes and report whether the write succeeded
        boolean result = editor.commit();
        // apply() here runs after commit() has already written the edits, and the returned value
        // comes from commit() alone.
        editor.apply();
        return result;
    }

    public Outlet getOutlet() {
        String data = sharedPreferences.getString(SessionOutlet.KEY_OUTLET_DATA, null);
        // Returns null when no outlet has been stored.
        return data != null ? new Gson().fromJson(data, Outlet.class) : null;
    }

    public Outlet getOutletLast() {
        // Reads the separate last-outlet key, which setOutlet never overwrites.
        String data = sharedPreferences.getString(SessionOutlet.KEY_OUTLET_LAST_DATA, null);
        return data != null ? new Gson().fromJson(data, Outlet.class) : null;
    }

    public void setDeviceID(String data) {
        editor.putString(KEY_DEVICE_ID, data);
        editor.commit();
    }

    public void setDeviceLastID(String data) {
        editor.putString(KEY_DEVICE_LAST_ID, data);
        editor.commit();
    }

    public void setDeviceLastName(String data) {
        editor.putString(KEY_DEVICE_LAST_NAME, data);
        editor.commit();
    }

    public void setDeviceName(String data) {
        editor.putString(KEY_DEVICE_NAME, data);
        editor.commit();
    }

    public void setOutlet(Outlet outlet) {
        editor.putString(KEY_OUTLET_DATA, new Gson().toJson(outlet));
        editor.commit();
    }

    public void setOutletLast(Outlet outlet) {
        editor.putString(KEY_OUTLET_LAST_DATA, new Gson().toJson(outlet));
        editor.commit();
    }

    public void setOutletTotal(int data) {
        editor.putInt(KEY_OUTLET_TOTAL, data);
        editor.commit();
    }

    /**
     * Removes every key in this file, the last-device and last-outlet copies included, and returns
     * commit()'s success flag.
     */
    public boolean clearOutlet() {
        return editor.clear().commit();
    }

    public String getDeviceID() {
        // Falls back to an empty string when unset, so these device getters give callers a string
        // rather than null.
        return sharedPreferences.getString(KEY_DEVICE_ID, "");
    }

    public String getDeviceLastID() {
        return sharedPreferences.getString(KEY_DEVICE_LAST_ID, "");
    }

    public String getDeviceLastName() {
        return sharedPreferences.getString(KEY_DEVICE_LAST_NAME, "");
    }

    public String getDeviceName() {
        return sharedPreferences.getString(KEY_DEVICE_NAME, "");
    }

    public int getOutletTotal() {
        // -1 marks a count that was never stored, telling it apart from a stored 0.
        return sharedPreferences.getInt(KEY_OUTLET_TOTAL, -1);
    }

}
