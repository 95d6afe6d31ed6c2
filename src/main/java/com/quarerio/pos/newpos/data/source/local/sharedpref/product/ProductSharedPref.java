/*
 * Stores one product, the custom amount, as a JSON string in a private preferences file named
 * "Product", and reads it back either directly or through a LiveData factory. saveCustomAmount
 * serializes with Gson and getCustomAmount parses with Gson, so only what Gson maps on
 * ModelProduct survives the round trip. The singleton is created once, with the application
 * context and a preferences handle that every read and write then reuses. clear wipes every key in
 * that file, not only the custom amount.
 */
package com.quarerio.pos.newpos.data.source.local.sharedpref.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;

import com.google.gson.Gson;

public class ProductSharedPref
{
    private static final String              TAG                   = "ProductSharedPref";

    private static final String              KEY_CUSTOM_AMOUNT     = "CUSTOM_AMOUNT";

    private static final String              SHARED_PREF_NAME      = "Product";

    /**
     * Volatile for the same double-checked locking as the other singletons here: readers outside
     * the lock must see a fully constructed object.
     */
    private static volatile ProductSharedPref mInstance;

    private final Context                    applicationContext;
    private final SharedPreferences          sharedPreferences;

    private ProductSharedPref(@NonNull final Context applicationContext,
                              @NonNull final SharedPreferences sharedPreferences)
    {
        this.applicationContext = applicationContext;
        this.sharedPreferences = sharedPreferences;
    }

    @NonNull
    public static ProductSharedPref getInstance(@NonNull final Context context)
    {
        if (mInstance == null)
        {
            synchronized (ProductSharedPref.class)
            {
                if (mInstance == null)
                {
                    final Context            applicationContext = context.getApplicationContext();
                    // The preferences handle is fetched once here and kept, so no later call opens
                    // the file by name again.
                    final SharedPreferences  sharedPreferences  = applicationContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

                    mInstance = new ProductSharedPref(applicationContext, sharedPreferences);
                }
            }
        }

        return mInstance;
    }

    @Nullable
    public ModelProduct getCustomAmount()
    {
        // A null default lets a missing key be told apart from a stored value.
        final String json = this.sharedPreferences.getString(KEY_CUSTOM_AMOUNT, null);

        // TextUtils.isEmpty covers both a missing key (null) and an empty string, so either case
        // returns null instead of handing Gson empty input.
        return !TextUtils.isEmpty(json) ?
               new Gson().fromJson(json, ModelProduct.class) :
               null;
    }

    @NonNull
    public LiveData<ModelProduct> getCustomAmountAsLiveData()
    {
        // Each call creates a new factory whose load reads the current stored value through
        // getCustomAmount.
        return new LiveDataFactory<ModelProduct>()
        {
            @Override
            public ModelProduct load()
            {
                return getCustomAmount();
            }
        }.asLiveData();
    }

    public void saveCustomAmount(@Nullable final ModelProduct modelProductCustomAmount)
    {
        // A null product becomes a null string; putString with null removes the key, after which
        // getCustomAmount returns null.
        final String json = modelProductCustomAmount != null ?
                            new Gson().toJson(modelProductCustomAmount) :
                            null;

        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getCustomAmount right after this call already sees the new value.
        this.sharedPreferences.edit().putString(KEY_CUSTOM_AMOUNT, json).apply();
    }

    public void clear()
    {
        // Removes every key in the "Product" file, including any stored by other code under this
        // name.
        this.sharedPreferences.edit().clear().apply();
    }
}
