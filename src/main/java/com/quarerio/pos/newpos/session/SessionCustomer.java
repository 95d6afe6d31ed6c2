/*
 * Saves and loads one ModelUpdatePagination for customers as a Gson string, committing each write
 * synchronously.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerio.pos.newpos.model.ModelUpdatePagination;

import com.google.gson.Gson;

/**
 * Keeps customer pagination state as JSON under key "customer" in the shared "Quarerio" file.
 */
public class SessionCustomer {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String key = "customer";

    public SessionCustomer(Context context) {
        sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public ModelUpdatePagination getModelUpdateCustomer() {
        sharedPreferences.getString(key, null);
        // Gson returns null for a null string, so this is null until setModelUpdateCustomer has
        // stored a value.
        return new Gson().fromJson(sharedPreferences.getString(key, null), ModelUpdatePagination.class);
    }

    public void clearUpdateCustomer() {
        // Removes just the customer key; the other entries in the shared file stay.
        editor.remove(key).commit();
    }

    public void setModelUpdateCustomer(ModelUpdatePagination operator) {
        // commit writes to disk on the calling thread before it returns.
        editor.putString(key, new Gson().toJson(operator)).commit();
    }

}
