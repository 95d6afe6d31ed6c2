/*
 * Product data access for the app, built as a process-wide singleton over the product web API, the
 * local product DAO and the product shared preferences. Write operations (add, edit, delete, image
 * upload) are wrapped in NetworkBoundResource objects that always fetch. They keep the server's
 * reply in a field of the anonymous resource, so the resulting LiveData carries that reply and not
 * a cached row. Reads either observe the DAO or preferences and fetch only when local data is
 * missing or a refresh is asked for, or they query local storage synchronously. Search is answered
 * from the database alone.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.local.sharedpref.AppSharedPref;
import com.quarerio.pos.newpos.data.source.remote.api.AppAPI;
import com.quarerio.pos.newpos.data.source.remote.api.product.model.ResponseDeleteProduct;
import com.quarerio.pos.newpos.data.source.remote.api.product.model.ResponseEditProduct;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.model.response.ResponseAddProduct;
import com.quarerio.pos.newpos.model.response.ResponseProduct;
import com.quarerio.pos.newpos.model.response.ResponseUploadImage;

import java.io.File;
import java.util.ArrayList;

public class ProductRepository {

    private static final String TAG = ProductRepository.class.getSimpleName();

    /**
     * Held in a volatile field so the double-checked locking in getInstance sees a fully
     * constructed object from any thread.
     */
    private static volatile ProductRepository mInstance;
    /**
     * Always the application context taken in getInstance, so the singleton does not keep a
     * short-lived context such as an Activity alive.
     */
    final Context applicationContext;

    private ProductRepository(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static ProductRepository getInstance(@NonNull Context applicationContext) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one. Only the first
        // caller's context is used; later arguments are ignored.
        if (mInstance == null) {
            synchronized (ProductRepository.class) {
                if (mInstance == null)
                    mInstance = new ProductRepository(applicationContext.getApplicationContext());
            }
        }

        return mInstance;
    }

    @NonNull
    public LiveData<Resource<String>> addProduct(@NonNull final String name, @Nullable final String categoryId,
                                                 final long price, @Nullable final String image) {
        // Each call builds a new resource, so result belongs to this request only. shouldFetch
        // returns true, so the API call is always made; loadFromLocal reads result when it runs,
        // which is null until saveCallResult has copied the response's data string into it.
        return new NetworkBoundResource<String, ResponseAddProduct>() {
            private String result;

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseAddProduct>> createCall() {
                return AppAPI.getInstance(applicationContext).getProductAPI()
                        .addProductAsLiveData(name, categoryId, price, image);
            }

            @NonNull
            @Override
            public LiveData<String> loadFromLocal() {
                return new LiveDataFactory<String>() {
                    @Nullable
                    @Override
                    public String load() {
                        return result;
                    }
                }.asLiveData();
            }

            @Override
            public boolean shouldFetch(@Nullable String data) {
                return true;
            }

            @Override
            public void saveCallResult(@NonNull ResponseAddProduct response) {
                this.result = response.getData();
            }
        }.asLiveData();
    }

    /**
     * Wipes the product shared preferences, the same store getCustomAmount writes the
     * custom-amount product into.
     */
    public void clear() {
        AppSharedPref.getInstance(applicationContext).getProductSharedPref().clear();
    }

    @NonNull
    public LiveData<Resource<String>> deleteProduct(@NonNull final String productId) {
        // Same pattern as addProduct: always fetches, and the emitted string is what
        // saveCallResult copied from the delete response, null before that.
        return new NetworkBoundResource<String, ResponseDeleteProduct>() {
            private String result;

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseDeleteProduct>> createCall() {
                return AppAPI.getInstance(applicationContext).getProductAPI()
                        .deleteProductAsLiveData(productId);
            }

            @NonNull
            @Override
            public LiveData<String> loadFromLocal() {
                return new LiveDataFactory<String>() {
                    @Nullable
                    @Override
                    public String load() {
                        return result;
                    }
                }.asLiveData();
            }

            @Override
            public boolean shouldFetch(@Nullable String data) {
                return true;
            }

            @Override
            public void saveCallResult(@NonNull ResponseDeleteProduct response) {
                this.result = response.getData();
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Resource<String>> editProduct(@NonNull final String productId,
                                                  @NonNull final String name,
                                                  @Nullable final String categoryId,
                                                  final long price,
                                                  @Nullable final String image) {
        // Same pattern as addProduct, sending the product id together with the new fields; the
        // emitted string comes from the edit response's data.
        return new NetworkBoundResource<String, ResponseEditProduct>() {
            private String result;

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseEditProduct>> createCall() {
                return AppAPI.getInstance(applicationContext).getProductAPI()
                        .editProductAsLiveData(productId, name, categoryId, price, image);
            }

            @NonNull
            @Override
            public LiveData<String> loadFromLocal() {
                return new LiveDataFactory<String>() {
                    @Nullable
                    @Override
                    public String load() {
                        return result;
                    }
                }.asLiveData();
            }

            @Override
            public boolean shouldFetch(@Nullable String data) {
                return true;
            }

            @Override
            public void saveCallResult(@NonNull ResponseEditProduct response) {
                this.result = response.getData();
            }
        }.asLiveData();
    }

    /**
     * Synchronous read of every product row, returned as a plain list rather than LiveData.
     */
    @NonNull
    public ArrayList<ModelProduct> getAllFromLocal() {
        return AppDatabase.getInstance(applicationContext).getProductDao().getAllProducts();
    }

    @NonNull
    public LiveData<Resource<ArrayList<ModelProduct>>> getAllNoVariantAndModifier(boolean isRefreshRequested) {
        // The API call yields a Boolean and saveCallResult stores nothing, so the list observed is
        // always the one the DAO LiveData query produces.
        return new NetworkBoundResource<ArrayList<ModelProduct>, Boolean>() {

            @Override
            public void saveCallResult(@NonNull Boolean data) {
            }

            @NonNull
            @Override
            public LiveData<APIResponse<Boolean>> createCall() {
                return AppAPI.getInstance(applicationContext).getProductAPI().getAllAsLiveData();
            }

            @NonNull
            @Override
            public LiveData<ArrayList<ModelProduct>> loadFromLocal() {
                return AppDatabase.getInstance(applicationContext).getProductDao()
                        .getAllProductsNoVariantAndModifierAsLiveData();
            }

            @Override
            public boolean shouldFetch(@Nullable ArrayList<ModelProduct> data) {
                // Fetches when the local list is null or empty, or when the caller forces it; e.g.
                // with 10 cached products and isRefreshRequested false, no network call is made.
                return data == null || data.isEmpty() || isRefreshRequested;
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Resource<ModelProduct>> getCustomAmount(@NonNull String outletID, boolean isRefreshRequested) {
        return new NetworkBoundResource<ModelProduct, ResponseProduct>() {
            @Override
            public void saveCallResult(@NonNull ResponseProduct product) {
                // Only the first product of the response is saved as the custom amount; a null or
                // empty list leaves the stored value as it was.
                if (product.getData() == null || product.getData().isEmpty()) return;
                ModelProduct customAmount = product.getData().get(0);
                AppSharedPref.getInstance(applicationContext).getProductSharedPref().saveCustomAmount(customAmount);
            }

            @NonNull
            @Override
            public LiveData<ModelProduct> loadFromLocal() {
                return AppSharedPref.getInstance(applicationContext).getProductSharedPref().getCustomAmountAsLiveData();
            }

            @Override
            public boolean shouldFetch(@Nullable ModelProduct data) {
                // Fetches when no custom amount is stored yet or when a refresh is forced.
                return data == null || isRefreshRequested;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseProduct>> createCall() {
                return AppAPI.getInstance(applicationContext).getProductAPI().getAllCustomAmountAsLiveData(outletID);
            }
        }.asLiveData();
    }

    /**
     * Reads the same preference value synchronously, without any network call.
     */
    @Nullable
    public ModelProduct getSavedCustomAmount() {
        return AppSharedPref.getInstance(applicationContext).getProductSharedPref().getCustomAmount();
    }

    /**
     * Counts all product rows through the DAO, unlike totalProductsNoVariantAndModifier, which
     * uses the DAO's no-variant, no-modifier count.
     */
    @NonNull
    public int getTotalProduct() {
        return AppDatabase.getInstance(applicationContext).getProductDao().getTotalProduct();
    }

    @NonNull
    public LiveData<Resource<ArrayList<ModelProduct>>> searchNoVariantAndModifier(@NonNull final String query) {
        // Local-only search: shouldFetch is always false, and createCall only supplies an empty
        // APIResponse so the resource still has a call object; results come from the DAO query for
        // the given text.
        return new NetworkBoundResource<ArrayList<ModelProduct>, ArrayList<ModelProduct>>() {
            @Override
            public void saveCallResult(@NonNull ArrayList<ModelProduct> data) {

            }

            @NonNull
            @Override
            public LiveData<ArrayList<ModelProduct>> loadFromLocal() {
                return AppDatabase.getInstance(applicationContext).getProductDao()
                        .searchProductsNoVariantAndModifierAsLiveData(query);
            }

            @Override
            public boolean shouldFetch(@Nullable ArrayList<ModelProduct> data) {
                return false;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ArrayList<ModelProduct>>> createCall() {
                return new LiveDataFactory<APIResponse<ArrayList<ModelProduct>>>() {
                    @NonNull
                    @Override
                    public APIResponse<ArrayList<ModelProduct>> load() {
                        return APIResponse.empty();
                    }
                }.asLiveData();
            }
        }.asLiveData();
    }

    public int totalProductsNoVariantAndModifier() {
        return AppDatabase.getInstance(applicationContext).getProductDao().totalProductsNoVariantAndModifier();
    }

    @NonNull
    public LiveData<Resource<String>> uploadProductImage(@NonNull final File file) {
        // Uploads the file and emits the image value from the upload response, null until
        // saveCallResult stores it; like the other writes, it always fetches.
        return new NetworkBoundResource<String, ResponseUploadImage>() {

            private String image;

            @Override
            public void saveCallResult(@NonNull ResponseUploadImage response) {
                this.image = response.getImage();
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseUploadImage>> createCall() {
                return AppAPI.getInstance(applicationContext).getProductAPI().uploadImageAsLiveData(file);
            }

            @NonNull
            @Override
            public LiveData<String> loadFromLocal() {
                return new LiveDataFactory<String>() {
                    @Nullable
                    @Override
                    public String load() {
                        return image;
                    }
                }.asLiveData();
            }

            @Override
            public boolean shouldFetch(@Nullable String data) {
                return true;
            }
        }.asLiveData();
    }
}
