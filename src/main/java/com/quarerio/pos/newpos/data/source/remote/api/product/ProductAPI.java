/*
 * Gives callers LiveData wrappers for product network calls and a product download, through one
 * app-wide instance that holds only the application context. The add, delete, edit, custom-amount
 * and image-upload methods each return a LiveDataConManFactory. Its fetch builds a fresh
 * HttpConnectionManager, hands it the ConnectionListener it receives and calls one manager method.
 * getAllAsLiveData instead runs ControllerProductV2.downloadProducts and reports only success or
 * failure.
 */
package com.quarerio.pos.newpos.data.source.remote.api.product;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.newpos.data.source.remote.api.product.model.RequestEditProduct;
import com.quarerio.pos.newpos.data.source.remote.api.product.model.ResponseDeleteProduct;
import com.quarerio.pos.newpos.data.source.remote.api.product.model.ResponseEditProduct;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.request.RequestAddProduct;
import com.quarerio.pos.newpos.model.response.ResponseAddProduct;
import com.quarerio.pos.newpos.model.response.ResponseProduct;
import com.quarerio.pos.newpos.model.response.ResponseUploadImage;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProductAPI {

    private static final String TAG = "ProductAPI";

    /**
     * Volatile so the unsynchronized first check in getInstance cannot see a half-built instance
     * published by another thread.
     */
    private static volatile ProductAPI mInstance;

    /**
     * Always the application context taken in getInstance, so the long-lived singleton does not
     * keep an Activity alive.
     */
    @NonNull
    private final Context applicationContext;


    private ProductAPI(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static ProductAPI getInstance(@NonNull Context context) {
        // This is double-checked locking. Once the instance exists, the outer check skips the
        // lock, and the inner check stops two racing first callers from each creating one. Only
        // the first caller's context is used.
        if (mInstance == null) {
            synchronized (ProductAPI.class) {
                if (mInstance == null) {
                    mInstance = new ProductAPI(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public LiveData<APIResponse<ResponseAddProduct>> addProductAsLiveData(
            @NonNull final String name,
            @Nullable final String category,
            final long price,
            @Nullable final String image) {

        // Each call returns a new factory and LiveData. The request is built inside fetch from the
        // captured arguments. The chained setters are cast back to HttpConnectionManager to reach
        // createProduct.
        return new LiveDataConManFactory<ResponseAddProduct>() {

            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                RequestAddProduct requestAddProduct = new RequestAddProduct();
                requestAddProduct.setName(name);
                requestAddProduct.setCategory(category);
                requestAddProduct.setPrice(price);
                requestAddProduct.setImg(image);

                ((HttpConnectionManager) new HttpConnectionManager()
                        .setContext(applicationContext)
                        .showDialog(false)
                        .setConnectionListener(connectionListener))
                        .createProduct(requestAddProduct);
            }

        }.asLiveData();
    }

    @NonNull
    public LiveData<APIResponse<ResponseDeleteProduct>> deleteProductAsLiveData(@NonNull final String productID) {

        // Only the product id goes to deleteProduct; no request body is built.
        return new LiveDataConManFactory<ResponseDeleteProduct>() {

            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                ((HttpConnectionManager) new HttpConnectionManager()
                        .setContext(applicationContext)
                        .showDialog(false)
                        .setConnectionListener(connectionListener))
                        .deleteProduct(productID);
            }

        }.asLiveData();

    }

    public LiveData<APIResponse<ResponseEditProduct>> editProductAsLiveData(
            @NonNull final String productID,
            @NonNull final String name,
            @Nullable final String category,
            final long price,
            @Nullable final String image) {

        // The id goes to editProduct as a separate argument. Name, category, price and image
        // travel in the RequestEditProduct body, and category and image may be null.
        return new LiveDataConManFactory<ResponseEditProduct>() {

            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                RequestEditProduct requestEditProduct = new RequestEditProduct();
                requestEditProduct.setName(name);
                requestEditProduct.setCategory(category);
                requestEditProduct.setPrice(price);
                requestEditProduct.setImg(image);

                ((HttpConnectionManager) new HttpConnectionManager()
                        .setContext(applicationContext)
                        .showDialog(false)
                        .setConnectionListener(connectionListener))
                        .editProduct(productID, requestEditProduct);
            }

        }.asLiveData();
    }

    @NonNull
    public LiveData<APIResponse<ResponseProduct>> getAllCustomAmountAsLiveData(@NonNull final String outletID) {
        // outletID is passed unchanged to getProductsCustomAmount, and the result is typed as
        // ResponseProduct.
        return new LiveDataConManFactory<ResponseProduct>() {

            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                ((HttpConnectionManager) new HttpConnectionManager()
                        .setContext(applicationContext)
                        .showDialog(false)
                        .setConnectionListener(connectionListener))
                        .getProductsCustomAmount(outletID);
            }

        }.asLiveData();
    }

    @NonNull
    public LiveData<APIResponse<ResponseUploadImage>> uploadImageAsLiveData(@NonNull final File file) {

        // The File goes to uploadImage as is; nothing here checks that it exists.
        return new LiveDataConManFactory<ResponseUploadImage>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                ((HttpConnectionManager) new HttpConnectionManager()
                        .setContext(applicationContext)
                        .showDialog(false)
                        .setConnectionListener(connectionListener))
                        .uploadImage(file);
            }


        }.asLiveData();
    }

    @NonNull
    public LiveData<APIResponse<Boolean>> getAllAsLiveData() {

        // A plain LiveData rather than the factory, carrying success(true) or error(null) and not
        // the products themselves. Each call makes a new instance with its own started flag, so
        // two calls start two downloads.
        return new LiveData<APIResponse<Boolean>>() {

            private AtomicBoolean started = new AtomicBoolean(false);

            @Override
            public void onActive() {
                // onActive runs again whenever observers come back after all have left. The
                // started flag stops those later activations from downloading again, so they only
                // see the last posted value.
                super.onActive();
                // Download only once, on the first active observer
                if (this.started.compareAndSet(false, true)) {
                    HelperCallBack onDownloadSuccess = this::onDownloadSuccess;
                    HelperCallBack onError = this::onDownloadError;
                    new ControllerProductV2(applicationContext).downloadProducts(onDownloadSuccess, onError, null);
                }
            }

            private void onDownloadSuccess() {
                // postValue, not setValue, lets the callback arrive off the main thread; the value
                // is delivered on the main thread.
                this.postValue(APIResponse.success(true));
            }

            private void onDownloadError() {
                this.postValue(APIResponse.error(null));
            }
        };
    }
}
