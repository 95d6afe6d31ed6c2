/*
 * Supplies categories to a positional paged list in which a short list of static categories comes
 * first and database categories follow. The static list and its count both depend on the same two
 * flags read from the repositories, so positions line up only while those flags agree between
 * calls. Positions seen by the pager include the static rows, and getData turns them back into
 * database offsets.
 */
package com.quarerio.pos.main.ui.transaction.home.category;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.data.repository.DataRepository;

import java.util.ArrayList;

public class ProductCategoryDataSource extends PositionalDataSource<ProductCategory> {

  private static final String TAG = "ProductCategoryDataSource";
  private Context mContext;

  public ProductCategoryDataSource(@NonNull Context context) {
    this.mContext = context;
  }

  @NonNull
  private ArrayList<ProductCategory> getData(int startPosition, int loadSize) {
    ArrayList<ProductCategory> categories = new ArrayList<>();
    ArrayList<ProductCategory> staticCategories = getStaticCategories();

    // Worked example with 3 static rows and an initial load of 30 at position 0: the 3 static rows
    // are added and 27 database rows are requested from start 0. A later range at position 30
    // becomes database start 27.
    if (startPosition == 0) {
      categories.addAll(staticCategories);
      if (loadSize >= staticCategories.size()) loadSize -= staticCategories.size();
    } else {
      startPosition -= staticCategories.size();
    }

    // Passes loadSize and the adjusted start position to getProductCategories, in that order.
    categories.addAll(DataRepository.getInstance(mContext).getProductRepository().getProductDB()
            .getProductCategories(loadSize, startPosition));

    return categories;
  }

  @NonNull
  private ArrayList<ProductCategory> getStaticCategories() {
    final boolean productDiva = !DataRepository.getInstance(mContext).getCompanyRepository().isDivaPPOBActive();
    final boolean isEmptyUnCategorizedProduct = isEmptyUnCategorizedProduct();

    return DataRepository.getInstance(mContext).getProductRepository().getProductDB()
            .getStaticCategories(productDiva, isEmptyUnCategorizedProduct);
  }

  private int getTotalData() {
    return DataRepository.getInstance(mContext).getProductRepository().getProductDB().getTotalProductCategories()
            + getTotalStaticCategories();
  }

  private int getTotalStaticCategories() {
    final boolean productDiva = !DataRepository.getInstance(mContext).getCompanyRepository().isDivaPPOBActive();
    final boolean isEmptyUnCategorizedProduct = isEmptyUnCategorizedProduct();

    return DataRepository.getInstance(mContext).getProductRepository().getProductDB()
            .getTotalStaticCategories(productDiva, isEmptyUnCategorizedProduct);
  }

  private boolean isEmptyUnCategorizedProduct() {
    // Counts products in the "Uncategorized" group, with the other filters passed as null or
    // false; a count of zero or less means the group is empty.
    int totalProduct = DataRepository.getInstance(mContext).getProductRepository().getProductDB().getTotalProducts(null, null, null, "Uncategorized", false, false);
    return totalProduct <= 0;
  }

  @Override
  public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<ProductCategory> callback) {
    // The total includes the static rows, so the pager's bounds cover both parts.
    int totalData = getTotalData();
    int position = computeInitialLoadPosition(params, totalData);
    int loadSize = computeInitialLoadSize(params, position, totalData);

    // The position is passed back so the pager knows where this first block starts.
    callback.onResult(getData(position, loadSize), position);
  }

  @Override
  public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<ProductCategory> callback) {
    callback.onResult(getData(params.startPosition, params.loadSize));
  }
}
