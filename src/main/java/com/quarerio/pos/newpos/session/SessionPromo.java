/*
 * Saves and loads one ModelUpdatePagination for promos as a Gson string in the shared file,
 * committing each write synchronously.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerio.pos.newpos.model.ModelUpdatePagination;

import com.google.gson.Gson;

/**
 * Keeps promo pagination state as JSON under key "promo" in the shared "Quarerio" file.
 */
public class SessionPromo {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String key = "promo";

    public SessionPromo(Context context) {
        sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public ModelUpdatePagination getModelUpdatePromo() {
        sharedPreferences.getString(key, null);
        // Null until setModelUpdatePromo has run, since Gson maps a null string to null.
        return new Gson().fromJson(sharedPreferences.getString(key, null), ModelUpdatePagination.class);
    }

    public void clearUpdatePromo() {
        // Removes only the promo key, leaving the other sessions' entries in "Quarerio".
        editor.remove(key).commit();
    }

    public void setModelUpdatePromo(ModelUpdatePagination operator) {
        editor.putString(key, new Gson().toJson(operator)).commit();
    }

}
