/*
 * Plugs into androidx Paging as an ItemKeyedDataSource of ModelProduct items with Integer keys.
 * Under that contract the pager calls loadInitial first, then passes the getKey value of the first
 * or last loaded item as the key for loadBefore or loadAfter.
 */
package com.quarerio.pos.newpos.data.utils.pagination.datasource.product;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import com.quarerio.pos.model.ModelProduct;

public class ProductLasUpdateDataSource extends ItemKeyedDataSource<Integer, ModelProduct> {
    @NonNull
    @Override
    public Integer getKey(@NonNull ModelProduct item) {
        return null;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<ModelProduct> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<ModelProduct> callback) {
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<ModelProduct> callback) {
    }
}
