/*
 * Owns the paged category list, the selected category, and two on/off flags for the product search
 * and scan panels. Categories load through ProductCategoryDataSourceFactory on the IO executor,
 * and invalidateCategoryDataSource forces a reload by invalidating the latest data source. The
 * selection falls back to a default category whose name comes from R.string.x_all.
 */
package com.quarerio.pos.main.ui.transaction.home.category;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.quarerio.pos.R;
import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.viewmodel.BaseViewModel;

import app.util.OnSafeClickListener;

public class HomeCategoryViewModel extends BaseViewModel {
  private static final String TAG = "HomeCategoryViewModel";
  private ProductCategoryDataSourceFactory productCategoryDataSourceFactory;
  public LiveData<PagedList<ProductCategory>> categories;
  public final MutableLiveData<ProductCategory> selectedCategory = new MutableLiveData<>();
  public final MutableLiveData<Boolean> showSearchProduct = new MutableLiveData<>();
  public final MutableLiveData<Boolean> showScanProduct = new MutableLiveData<>();

  public HomeCategoryViewModel(@NonNull Application application) {
    super(application);
    initProductCategoryList();
  }

  private void initProductCategoryList() {
    productCategoryDataSourceFactory = new ProductCategoryDataSourceFactory(getApplication());
    // Called once up front so sourceLiveData holds a source before anything observes categories;
    // the LivePagedList calls create() again itself when it starts and after each invalidation.
    productCategoryDataSourceFactory.create();
    // With placeholders off and no initial size set, the first load asks for three pages (30 rows)
    // and later loads ask for 10.
    PagedList.Config config = new PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(false)
            .build();

    // Category queries run on the architecture components' IO thread executor.
    categories = new LivePagedListBuilder<>(productCategoryDataSourceFactory, config)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .build();
  }

  @NonNull
  public ProductCategory defaultCategory() {
    // Builds a new object on each call, so comparisons with list items depend on the id or on
    // ProductCategory.equals, as in the adapter.
    return new ProductCategory("c3935a98e88afe032802e52c3fe97e34", getApplication().getString(R.string.x_all));
  }

  public void invalidateCategoryDataSource() {
    // If the factory has not posted a source yet, the value is null and nothing is reloaded.
    if (productCategoryDataSourceFactory != null && productCategoryDataSourceFactory.sourceLiveData.getValue() != null) {
      productCategoryDataSourceFactory.sourceLiveData.getValue().invalidate();
    }

  }

  /**
   * Re-emits the current selection when it is among the loaded categories, so observers re-run
   * their highlight; otherwise it falls back to the default. snapshot() holds only the pages
   * loaded so far, so a category beyond them also resets.
   */
  public void invalidateSelectedCategory() {
    final ProductCategory category = selectedCategory.getValue();
    final PagedList<ProductCategory> productCategories = categories.getValue();

    if (category == null || productCategories == null) {
      return;
    }

    if (productCategories.snapshot().contains(category)) {
      selectedCategory.setValue(category);
    } else {
      resetSelectedCategory();
    }
  }

  public void toogleScanEvent() {
    // Null and false both become true; only true becomes false.
    if (showScanProduct.getValue() != null && showScanProduct.getValue()) {
      showScanProduct.setValue(false);
    } else {
      showScanProduct.setValue(true);
    }
  }

  public void resetSelectedCategory() {
    selectedCategory.setValue(defaultCategory());
  }

  @NonNull
  public OnSafeClickListener toggleScan() {
    return new OnSafeClickListener() {
      @Override
      public void performClick(View view) {
        toogleScanEvent();
      }
    };
  }

  @NonNull
  public OnSafeClickListener toggleSearch() {
    return new OnSafeClickListener() {
      @Override
      public void performClick(View view) {
        if (showSearchProduct.getValue() != null && showSearchProduct.getValue()) {
          showSearchProduct.setValue(false);
        } else {
          showSearchProduct.setValue(true);
        }
      }
    };
  }
}
