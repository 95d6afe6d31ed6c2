/*
 * Holds the screen's product list in a MediatorLiveData fed by repository queries, plus two
 * single-fire events: one for opening a product and one for leaving to the manage screen.
 * fetchProducts loads every product. searchProducts, driven by the listener from
 * queryTextListener, loads matches for the trimmed query and falls back to the full fetch when the
 * query is blank. Each repository source stays attached until it reports SUCCESS or ERROR, then is
 * detached and its result posted.
 */
package com.quarerio.pos.newpos.manageproduct.list;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.utils.Resource;

import java.util.ArrayList;

public class ManageProductListViewModel extends BaseViewModel {
  private static final String TAG = "ManageProductListViewModel";

  private final MediatorLiveData<ArrayList<ModelProduct>> products = new MediatorLiveData<>();
  private final SingleLiveEvent<ModelProduct> eOpenProduct = new SingleLiveEvent<>();
  private final SingleLiveEvent<Void> eOpenManageProduct = new SingleLiveEvent<>();
  /**
   * The latest search source is kept so that the next query can detach it before it posts a stale
   * result.
   */
  private LiveData<Resource<ArrayList<ModelProduct>>> searchSource;

  public ManageProductListViewModel(@NonNull Application application) {
    super(application);
  }

  public void fetchProducts() {
    LiveData<Resource<ArrayList<ModelProduct>>> resource =
      ProductRepository.getInstance(getApplication()).getAllNoVariantAndModifier(false);
    products.addSource(resource, arrayListResource -> {
      if (arrayListResource == null) return;

      // Other statuses are ignored. On ERROR, whatever data came back is still posted, or an empty
      // list if there was none.
      switch (arrayListResource.status) {
        case SUCCESS:
        case ERROR:
          products.removeSource(resource);
          ArrayList<ModelProduct> temp = new ArrayList<>();
          if (arrayListResource.data != null) temp.addAll(arrayListResource.data);
          products.postValue(temp);
          if (temp.isEmpty()) {
            // Only an empty full catalogue fires eOpenManageProduct; an empty search result below
            // just shows an empty list.
            eOpenManageProduct.call();
          }
          break;
        default:
          break;
      }
    });
  }

  @NonNull
  public LiveData<ArrayList<ModelProduct>> getProducts() {
    return products;
  }

  private void searchProducts(@NonNull String query) {
    query = query.trim();
    // For example, typing "co" then "cof" detaches the "co" source before attaching "cof", so only
    // the latest query can update products.
    if (searchSource != null) {
      products.removeSource(searchSource);
      searchSource = null;
    }
    if (TextUtils.isEmpty(query)) {
      fetchProducts();
      return;
    }

    LiveData<Resource<ArrayList<ModelProduct>>> resource =
      ProductRepository.getInstance(getApplication()).searchNoVariantAndModifier(query);
    searchSource = resource;
    products.addSource(resource, arrayListResource -> {
      if (arrayListResource == null) return;

      switch (arrayListResource.status) {
        case SUCCESS:
        case ERROR:
          products.removeSource(resource);
          ArrayList<ModelProduct> temp = new ArrayList<>();
          if (arrayListResource.data != null) temp.addAll(arrayListResource.data);
          products.postValue(temp);
          break;
        default:
          break;
      }
    });
  }

  public void openProduct(@NonNull ModelProduct product) {
    eOpenProduct.postValue(product);
  }

  @NonNull
  public LiveData<ModelProduct> getEOpenProduct() {
    return eOpenProduct;
  }

  @NonNull
  public LiveData<Void> getEOpenManageProduct() {
    return eOpenManageProduct;
  }

  @NonNull
  public SearchView.OnQueryTextListener queryTextListener() {
    return new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        searchProducts(query);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        searchProducts(newText);
        return true;
      }
    };
  }
}
