/*
 * Reads and writes boolean flags by a key the caller supplies, in the shared "Quarerio" file,
 * committing each change synchronously.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags in the shared "Quarerio" file. Callers pass one of the static names as the key.
 */
public class SessionOnboard {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Each name is a separate boolean entry; the Phone names below are distinct keys, so their
     * flags are tracked apart from these.
     */
    public static String buttonSalesType = "button_sales_type";
    public static String itemProduct = "item_product";
    public static String buttonPay = "button_pay";
    public static String buttonExact = "button_exact";
    public static String reportSuccess = "report_success";

    public static String buttonSalesTypePhone = "button_sales_type_phone";
    public static String itemProductPhone = "item_product_phone";
    public static String buttonPayPhone = "button_pay_phone";

    public SessionOnboard(Context context) {
        this.sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        editor = this.sharedPreferences.edit();
    }

    public boolean getKey(String key) {
        // A flag that was never set reads as false.
        return this.sharedPreferences.getBoolean(key, false);
    }

    public void setKey(String key, boolean state) {
        // commit writes synchronously; a key also used by another session in the same file would
        // be overwritten with a boolean.
        editor.putBoolean(key, state).commit();
    }
}
