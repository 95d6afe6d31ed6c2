/*
 * Holds the preference file name and the key names the section stores share, so reader and writer
 * use one spelling per key.
 */
package com.quarerio.pos.main.data.source.local.sharedpref;

public class SharedPrefConstant {
    private static final String TAG = SharedPrefConstant.class.getSimpleName();

    public static final String SHARED_PREF_NAME = "Quarerio";
    public static final String KEY_OUTLET_ID = "outlet_id";
    public static final String KEY_PRODUCT_CUSTOM_AMOUNT = "PRODUCT_CUSTOM_AMOUNT";
}
