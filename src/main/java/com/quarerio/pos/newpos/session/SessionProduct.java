/*
 * Saves and loads one ModelUpdatePagination for products as a Gson string, committing each change
 * synchronously through one Editor kept for the object's lifetime.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerio.pos.newpos.model.ModelUpdatePagination;

import com.google.gson.Gson;

/**
 * Keeps product pagination state as JSON under key "product" in the shared "Quarerio" file.
 */
public class SessionProduct {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String key = "product";

    public SessionProduct(Context context) {
        sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public ModelUpdatePagination getModelUpdateProduct() {
        sharedPreferences.getString(key, null);
        // Null until setModelUpdateProduct stores a value, since Gson returns null for a null
        // string.
        return new Gson().fromJson(sharedPreferences.getString(key, null), ModelUpdatePagination.class);
    }

    public void clearUpdateProduct() {
        // Removes only the "product" key; the separate "product_variant" entry is untouched.
        editor.remove(key).commit();
    }

    public void setModelUpdateProduct(ModelUpdatePagination operator) {
        editor.putString(key, new Gson().toJson(operator)).commit();
    }

}
