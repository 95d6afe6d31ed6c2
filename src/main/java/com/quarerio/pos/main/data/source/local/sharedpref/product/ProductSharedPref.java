/*
 * Persists one ModelProduct, the custom-amount product, as a JSON string under
 * SharedPrefConstant.KEY_PRODUCT_CUSTOM_AMOUNT. saveProductCustomAmount serialises it with Gson
 * and getProductCustomAmount parses it back. getProductCustomAmountAsLiveData wraps that same read
 * in a LiveDataFactory, so observers receive the stored product through LiveData.
 */
package com.quarerio.pos.main.data.source.local.sharedpref.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.main.data.source.local.sharedpref.SharedPrefConstant;
import com.quarerio.pos.main.util.livedata.LiveDataFactory;
import com.quarerio.pos.model.ModelProduct;

import com.google.gson.Gson;

public class ProductSharedPref {
    private static final String TAG = ProductSharedPref.class.getSimpleName();

    private static volatile ProductSharedPref mInstance = null;

    private final Context mApplicationContext;

    private final SharedPreferences mSharedPref;

    private ProductSharedPref(@NonNull Context applicationContext, @NonNull SharedPreferences sharedPref) {
        mApplicationContext = applicationContext;
        mSharedPref = sharedPref;
    }

    /**
     * First call wins; later arguments are ignored.
     */
    public static ProductSharedPref getInstance(@NonNull Context context, @NonNull SharedPreferences sharedPref) {
        if (mInstance == null) {
            synchronized (ProductSharedPref.class) {
                if (mInstance == null) {
                    mInstance = new ProductSharedPref(context.getApplicationContext(), sharedPref);
                }
            }
        }
        return mInstance;
    }

    @Nullable
    public ModelProduct getProductCustomAmount() {
        ModelProduct productCustomAmount;

        String stringProductCustomAmount = mSharedPref.getString(SharedPrefConstant.KEY_PRODUCT_CUSTOM_AMOUNT, null);

        // TextUtils.isEmpty treats a missing key and an empty string the same, so both return null
        // without calling Gson.
        if (!TextUtils.isEmpty(stringProductCustomAmount)) {
            // Malformed JSON makes Gson throw here; only the missing and empty cases are guarded.
            productCustomAmount = new Gson().fromJson(stringProductCustomAmount, ModelProduct.class);
        } else {
            productCustomAmount = null;
        }

        return productCustomAmount;
    }

    @NonNull
    public LiveData<ModelProduct> getProductCustomAmountAsLiveData() {
        // Each call builds a new LiveData whose load reads the preference through
        // getProductCustomAmount, so a missing or empty value comes through as null.
        return new LiveDataFactory<ModelProduct>() {
            @Override
            public ModelProduct load() {
                return getProductCustomAmount();
            }
        }.asLiveData();
    }

    public void saveProductCustomAmount(@Nullable ModelProduct productCustomAmount) {
        String stringProductCustomAmount;

        // A null product stores a null string, which removes the key, so the next read returns
        // null.
        if (productCustomAmount != null) {
            stringProductCustomAmount = new Gson().toJson(productCustomAmount);
        } else {
            stringProductCustomAmount = null;
        }

        // apply makes the value visible to reads right away, while the disk write happens later.
        mSharedPref.edit().putString(SharedPrefConstant.KEY_PRODUCT_CUSTOM_AMOUNT, stringProductCustomAmount).apply();
    }
}
