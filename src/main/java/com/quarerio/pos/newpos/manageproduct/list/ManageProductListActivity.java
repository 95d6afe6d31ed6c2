/*
 * Runs the product list screen. It binds a RecyclerView to ManageProductListAdapter, reloads
 * products from the view model on every start and reacts to three view-model streams. New lists
 * are diffed into the adapter. A row selection opens that product's detail, as a new activity when
 * isTab is false or in the flProductDetail pane otherwise. An empty full catalogue sends the user
 * to NewManageProductActivity.
 */
package com.quarerio.pos.newpos.manageproduct.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivityManageProductListBinding;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.manageproduct.NewManageProductActivity;
import com.quarerio.pos.newpos.manageproduct.add.ManageProductAddActivity;
import com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailActivity;
import com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailFragment;

import java.util.ArrayList;

public class ManageProductListActivity extends BaseActivityViewModel<ActivityManageProductListBinding,
  ManageProductListViewModel> {

  private static final String TAG = "ManageProductListActivity";
  private ManageProductListAdapter adapter;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupActionBar((Toolbar) getViewDataBinding().toolbarLayout);
    setupActionBarUpEnable(true);
    initProductList();
    setListener();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    } else if (item.getItemId() == R.id.action_add_product) {
      openAddProduct();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStart() {
    super.onStart();

    // Fetching here rather than in onCreate reloads the list each time the screen comes back to
    // the foreground, for example after returning from ManageProductAddActivity.
    getViewModel().fetchProducts();
    // Clearing and disabling focus keeps the search view from taking focus as the screen starts.
    getViewDataBinding().svProduct.clearFocus();
    getViewDataBinding().svProduct.setFocusable(false);
    getViewDataBinding().svProduct.setFocusableInTouchMode(false);
  }

  @Override
  public ManageProductListViewModel getViewModel() {
    // A ViewModelProvider scoped to this activity returns the same instance on every call, so
    // every getViewModel() call and the adapter share one view model and its LiveData.
    return new ViewModelProvider(this,
      ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ManageProductListViewModel.class);
  }

  @NonNull
  public static Intent newIntent(@NonNull Context context) {
    return new Intent(context, ManageProductListActivity.class);
  }

  private void initProductList() {
    // The adapter is built once around the shared view model, so its row clicks post to the same
    // events observed in setListener.
    if (adapter == null) adapter = ManageProductListAdapter.newAdapter(getViewModel());
    getViewDataBinding().rvProducts.setAdapter(adapter);
    getViewDataBinding().rvProducts.setHasFixedSize(true);
    getViewDataBinding().rvProducts.setLayoutManager(new LinearLayoutManager(this));
    getViewDataBinding().rvProducts.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
    getViewDataBinding().rvProducts.setItemAnimator(new DefaultItemAnimator());
  }

  private void setListener() {
    getViewModel().getProducts().observe(this, modelProducts -> {
      if (modelProducts == null) return;
      updateProducts(modelProducts);
    });

    getViewModel().getEOpenProduct().observe(this, modelProduct -> {
      if (modelProduct == null) return;
      openProductDetail(modelProduct);
    });

    // Fires only when a full fetch comes back empty; the Void value carries nothing to check.
    getViewModel().getEOpenManageProduct().observe(this, unused -> {
      openManageProduct();
    });
  }

  private void updateProducts(@NonNull ArrayList<ModelProduct> modelProducts) {
    if (adapter == null) return;
    // Selection is cleared before diffing so that no row keeps its highlight after the list
    // changes.
    adapter.resetSelectedItem();

    ProductsDiffCallBack productsDiffCallBack =
      new ProductsDiffCallBack(adapter.getItems(), modelProducts, getApplicationContext());
    adapter.updateItems(productsDiffCallBack, modelProducts);

    // Passing null hides the tablet detail pane, because no row is selected any more; when isTab
    // is false it does nothing.
    openProductDetail(null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.manage_product_list, menu);
    return true;
  }

  private void openAddProduct() {
    startActivity(ManageProductAddActivity.newIntent(this));
  }

  private void openProductDetail(@Nullable ModelProduct modelProduct) {
    // When isTab is false, each selection starts a detail activity. Otherwise the detail fragment
    // replaces whatever is in flProductDetail, which is made visible first.
    if (!isTab) {
      if (modelProduct == null) return;
      startActivity(ManageProductDetailActivity.newIntent(this, modelProduct));
    } else {
      if (modelProduct == null) {
        getViewDataBinding().flProductDetail.setVisibility(View.INVISIBLE);
        return;
      }

      getViewDataBinding().flProductDetail.setVisibility(View.VISIBLE);
      replaceFragment(R.id.flProductDetail, ManageProductDetailFragment.newInstance(modelProduct));
    }
  }

  private void openManageProduct() {
    startActivity(NewManageProductActivity.newIntent(this));
    // Finishing means that going back from the manage screen does not land on this now-empty list.
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_manage_product_list;
  }
}
