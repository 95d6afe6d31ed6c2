/*
 * Stores a list of Employee objects as one Gson string under "user_operator". The constructor used
 * decides the file: one named by the caller, or the app's default preferences.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quarerio.pos.newpos.model.employee.Employee;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;

public class SessionUser extends BaseSession {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String key = "user_operator";

    public SessionUser(Context context, String SESSION_ID) {
        sharedPreferences = context.getSharedPreferences(SESSION_ID, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public ArrayList<Employee> getListUser() {
        String temp = sharedPreferences.getString(key, null);
        ArrayList<Employee> array = new ArrayList<>();
        // A missing key gives an empty list; the result is copied into a resizable ArrayList.
        if (temp != null) {
            Employee[] employees = new Gson().fromJson(temp, Employee[].class);
            array = new ArrayList<>(Arrays.asList(employees));
        }
        return array;
    }

    public SessionUser(Context context) {
        // Default preferences are shared across the app, so clear on an object built this way
        // removes every key in that file, not just the user list.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }

    @Override
    public boolean clear() {
        return editor.clear().commit();
    }

    public void setListUser(ArrayList<Employee> listOperator) {
        editor.putString(key, new Gson().toJson(listOperator)).commit();
    }

}
