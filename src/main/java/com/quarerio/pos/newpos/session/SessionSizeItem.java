package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerio.pos.model.ModelSize;

import com.google.gson.Gson;

/**
 * Stores sizes as JSON under keys the caller chooses, in the shared "Quarerio" file. Keys must not
 * clash with the other sessions there.
 */
public class SessionSizeItem {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public static String buttonPaySize = "button_pay_size";

    public static String itemProductSize = "item_product_size";
    public static String itemProductPhoneSize = "item_product_phone_size";

    public SessionSizeItem(Context context) {
        this.sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        editor = this.sharedPreferences.edit();
    }

    /**
     * For a key that was never set, null is what gets passed to fromJson.
     */
    public ModelSize getSize(String key) {
        return new Gson().fromJson(sharedPreferences.getString(key, null), ModelSize.class);
    }

    public void setSize(String key, ModelSize size) {
        editor.putString(key, new Gson().toJson(size)).commit();
    }
}
