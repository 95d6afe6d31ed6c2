/*
 * Exposes product reads from ControllerProductV2, both as LiveData and as direct calls. The
 * LiveData methods wrap a query in a LiveDataFactory whose load method runs it, while the other
 * methods run the query immediately and return the result. Each call builds a new controller from
 * the stored application context.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.product;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;

import java.util.ArrayList;

public class ProductDao {

    private static final String TAG = "ProductDao";

    private final Context applicationContext;

    public ProductDao(@NonNull Context context) {
        // Only the application context is kept, so this DAO holds no reference to a passed-in
        // context such as an Activity.
        this.applicationContext = context.getApplicationContext();
    }

    @NonNull
    public LiveData<ArrayList<ModelProduct>> getAllProductsNoVariantAndModifierAsLiveData() {
        return new LiveDataFactory<ArrayList<ModelProduct>>() {
            @Override
            public ArrayList<ModelProduct> load() {
                // The controller is created inside load, so every load runs with a fresh
                // controller instance.
                return new ControllerProductV2(applicationContext)
                        .getAllProductsNoVariantAndModifier();
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<ArrayList<ModelProduct>> searchProductsNoVariantAndModifierAsLiveData(
            @NonNull final String key
    ) {
        return new LiveDataFactory<ArrayList<ModelProduct>>() {
            @Override
            public ArrayList<ModelProduct> load() {
                // The search result is copied into a new ArrayList, so the LiveData holds a list
                // separate from the one the controller returned.
                return new ArrayList<>(new ControllerProductV2(applicationContext)
                        .searchProductsNoVariantAndModifier(key));
            }
        }.asLiveData();
    }

    public ArrayList<ModelProduct> getAllProducts() {
        return new ControllerProductV2(applicationContext).getAllProducts();
    }

    public int getTotalProduct() {
        // countProduct is called on a fresh controller each time, so the count reflects the data
        // at the moment of the call.
        return new ControllerProductV2(applicationContext).countProduct();
    }

    public int totalProductsNoVariantAndModifier() {
        return new ControllerProductV2(applicationContext)
                .countProductsNoVariantAndModifier();
    }
}
