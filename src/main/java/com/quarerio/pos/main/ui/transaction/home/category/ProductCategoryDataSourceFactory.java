/*
 * Builds a fresh ProductCategoryDataSource each time the pager asks and publishes it in
 * sourceLiveData, so HomeCategoryViewModel can find and invalidate the current source.
 */
package com.quarerio.pos.main.ui.transaction.home.category;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.quarerio.pos.main.data.model.ProductCategory;

public class ProductCategoryDataSourceFactory extends DataSource.Factory<Integer, ProductCategory> {

  private static final String TAG = "ProductCategoryDataSourceFactory";
  public MutableLiveData<ProductCategoryDataSource> sourceLiveData = new MutableLiveData<>();
  private Context mContext;

  public ProductCategoryDataSourceFactory(Context context) {
    this.mContext = context;
  }

  @Override
  public DataSource<Integer, ProductCategory> create() {
    ProductCategoryDataSource dataSource = new ProductCategoryDataSource(mContext);
    // postValue works from the fetch thread, but the value changes only when the main thread
    // handles it, so getValue() may briefly return the previous source.
    sourceLiveData.postValue(dataSource);
    return dataSource;
  }
}
