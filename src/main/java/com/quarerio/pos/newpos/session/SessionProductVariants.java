/*
 * Same storage pattern as SessionProduct, but the methods, though named for Product, read and
 * write the "product_variant" key in the shared "Quarerio" file.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerio.pos.newpos.model.ModelUpdatePagination;

import com.google.gson.Gson;

/**
 * Keeps product-variant pagination state as JSON under key "product_variant" in the shared
 * "Quarerio" file.
 */
public class SessionProductVariants {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String key = "product_variant";

    public SessionProductVariants(Context context) {
        sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public ModelUpdatePagination getModelUpdateProduct() {
        sharedPreferences.getString(key, null);
        // Returns null until a value is set, because Gson maps a null string to null.
        return new Gson().fromJson(sharedPreferences.getString(key, null), ModelUpdatePagination.class);
    }

    public void clearUpdateProduct() {
        // Removes only "product_variant", not SessionProduct's "product" entry.
        editor.remove(key).commit();
    }

    public void setModelUpdateProduct(ModelUpdatePagination operator) {
        // Stored synchronously with commit, so the value is on disk when this returns.
        editor.putString(key, new Gson().toJson(operator)).commit();
    }

}
