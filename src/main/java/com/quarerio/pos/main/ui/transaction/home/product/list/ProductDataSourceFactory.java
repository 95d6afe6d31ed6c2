/*
 * Builds paged product sources whose filter and sort settings come from the factory's own fields.
 * Callers set the criteria through the setters. Each create() call copies the current values into
 * a new ProductDataSource and publishes it on sourceLiveData, so observers can reach the source
 * that is loading now. A source keeps the values it was built with, so new criteria take effect
 * only when the paging library calls create() again on the next load or refresh.
 */
package com.quarerio.pos.main.ui.transaction.home.product.list;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.quarerio.pos.main.util.database.ProductOrderBy;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.model.SalesType;

import java.util.LinkedList;

import lombok.Getter;

public class ProductDataSourceFactory extends DataSource.Factory<Long, ModelProduct> {

    private static final String TAG = ProductDataSourceFactory.class.getSimpleName();

    @Getter
    private SalesType mSalesType;
    @Getter
    private String mBarcode;
    @Getter
    private String mCategory;
    @Getter
    private String mName;
    @Getter
    private String mSKU;

    @Getter
    private Context mContext;
    @Getter
    private LinkedList<ProductOrderBy> mOrderBy;
    @Getter
    private boolean mCustomOrder;
    @Getter
    private boolean mJoinFav;
    @Getter
    private boolean mProductDigital;

    // Holds the most recently created data source
    public MutableLiveData<ProductDataSource> sourceLiveData = new MutableLiveData<>();

    /**
     * Only the context is set here; every other criterion stays null or false until its setter
     * runs, and create() passes those defaults through as they are.
     */
    public ProductDataSourceFactory(@NonNull Context context) {
        this.mContext = context;
    }

    // Create data source when initial loading
    @Override
    public DataSource<Long, ModelProduct> create() {
        // Create a new data source instance on every load and refresh
        ProductDataSource source = new ProductDataSource(mContext, mSalesType, mName, mSKU,
                mBarcode, mCategory, mOrderBy, mCustomOrder, mJoinFav, mProductDigital);
        // postValue is used because create() may be called off the main thread. The value is
        // delivered later on the main thread, so observers may receive the source after it has
        // already started loading.
        sourceLiveData.postValue(source);
        return source;
    }

    /**
     * A null list is stored as given and handed unchanged to the next source.
     */
    public void setOrderBy(@Nullable LinkedList<ProductOrderBy> orderBy) {
        this.mOrderBy = orderBy;
    }

    /**
     * Stores the sales type used by later sources; null is accepted as "none set".
     */
    public void seSalesType(@Nullable SalesType salesType) {
        this.mSalesType = salesType;
    }

    public void setBarcode(@Nullable String barcode) {
        this.mBarcode = barcode;
    }

    public void setCategory(@Nullable String category) {
        this.mCategory = category;
    }

    public void setCustomOrder(boolean customOrder) {
        this.mCustomOrder = customOrder;
    }

    public void setJoinFav(boolean joinFav) {
        this.mJoinFav = joinFav;
    }

    public void setName(@Nullable String name) {
        this.mName = name;
    }

    public void setProductDigital(boolean productDigital) {
        this.mProductDigital = productDigital;
    }

    public void setSKU(@Nullable String sku) {
        this.mSKU = sku;
    }
}
