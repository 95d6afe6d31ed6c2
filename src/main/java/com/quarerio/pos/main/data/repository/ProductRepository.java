/*
 * Serves product data from three sources through one singleton: the remote product API, the local
 * product database and shared preferences. getProductCustomAmount combines the API and shared
 * preferences through NetworkBoundResource. The other accessors hand out the underlying sources
 * directly.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.main.data.source.local.database.AppDatabase;
import com.quarerio.pos.main.data.source.local.database.product.ProductDAO;
import com.quarerio.pos.main.data.source.local.sharedpref.AppSharedPref;
import com.quarerio.pos.main.data.source.local.sharedpref.product.ProductSharedPref;
import com.quarerio.pos.main.data.source.remote.api.AppAPI;
import com.quarerio.pos.main.data.source.remote.api.product.ProductAPI;
import com.quarerio.pos.main.util.livedata.NetworkBoundResource;
import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.main.util.livedata.vo.Resource;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.response.ResponseProduct;

public class ProductRepository {

    private static final String TAG = "ProductRepository";
    private static volatile ProductRepository mInstance;
    /**
     * Application context passed in from getInstance and used for every source lookup.
     */
    private final Context mApplicationContext;

    private ProductRepository(@NonNull Context context) {
        this.mApplicationContext = context;
    }

    public static ProductRepository getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (ProductRepository.class) {
                if (mInstance == null) {
                    mInstance = new ProductRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public LiveData<Resource<ModelProduct>> getProductCustomAmount(@NonNull String outletID) {
        // Reads the stored custom-amount product and asks for a network call only when none is
        // stored. A response that carries data saves its first product to shared preferences,
        // which loadFromLocal reads.
        return new NetworkBoundResource<ModelProduct, ResponseProduct>() {
            @Override
            public @NonNull LiveData<APIResponse<ResponseProduct>> createCall() {
                return AppAPI.getInstance(mApplicationContext).getProductAPI().getProductCustomAmount(outletID);
            }

            @Override
            public @NonNull LiveData<ModelProduct> loadFromLocal() {
                return AppSharedPref.getInstance(mApplicationContext).getProductSharedPref().getProductCustomAmountAsLiveData();
            }

            @Override
            public void saveCallResult(@NonNull ResponseProduct response) {
                // A null or empty data list leaves the stored value unchanged. Only element 0 is
                // saved; any other elements are dropped.
                if (response.getData() != null && !response.getData().isEmpty()) {
                    ModelProduct productCustomAmount = response.getData().get(0);
                    AppSharedPref.getInstance(mApplicationContext).getProductSharedPref().saveProductCustomAmount(productCustomAmount);
                }
            }

            @Override
            public boolean shouldFetch(@Nullable ModelProduct data) {
                // Returns false once any value is stored, so a stored product is never replaced
                // through this path.
                return data == null;
            }
        }.asLiveData();
    }

    @NonNull
    public ProductAPI getProductAPI() {
        return AppAPI.getInstance(mApplicationContext).getProductAPI();
    }

    @NonNull
    public ProductDAO getProductDB() {
        return AppDatabase.getInstance(mApplicationContext).getProductDAO();
    }

    @NonNull
    public ProductSharedPref getProductSharedPref() {
        return AppSharedPref.getInstance(mApplicationContext).getProductSharedPref();
    }
}
