/*
 * Shows the list of product categories on the transaction home screen and keeps it in step with
 * two activity-scoped view models. TransactionViewModel drives it from outside: a sync flag
 * turning false reloads the categories, and its scan flag is forwarded to HomeCategoryViewModel.
 * The category view model's paged list is fed into the adapter, and its selected category becomes
 * a highlight change. setupUI runs before initObserver so the adapter exists when the first list
 * arrives; a list delivered with no adapter would be dropped.
 */
package com.quarerio.pos.main.ui.transaction.home.category;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentHomeCategoryBinding;
import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;

public class HomeCategoryFragment extends BaseFragmentViewModel<XFragmentHomeCategoryBinding, HomeCategoryViewModel> {
  public static final String TAG = HomeCategoryFragment.class.getSimpleName();
  private TransactionViewModel transactionViewModel;
  private HomeCategoryAdapter productCategoryAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.x_fragment_home_category;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created in onCreate, before onViewCreated registers observers on it.
    initExtraViewModel();
  }

  @Override
  public void onResume() {
    super.onResume();
    trackScreen(TAG);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupUI();
    initObserver();
  }

  @Override
  public HomeCategoryViewModel getViewModel() {
    // Scoped to the activity, so this fragment and its adapter share one HomeCategoryViewModel
    // instance.
    return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCategoryViewModel.class);
  }

  private void initExtraViewModel() {
    transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
  }

  @NonNull
  public static Fragment newInstance() {
    return new HomeCategoryFragment();
  }

  private void setupUI() {
    getViewDataBinding().setIsTab(isTab());
    setupProductCategoryList();
  }

  private void initObserver() {
    transactionViewModel.syncOnProgress.observe(getViewLifecycleOwner(), isSync -> {
      // Only an explicit false reloads the categories; null and true are ignored.
      if (isSync != null && !isSync) {
        getViewModel().invalidateCategoryDataSource();
      }
    });

    transactionViewModel.showScanProduct.observe(getViewLifecycleOwner(), show -> {
      // A null scan flag toggles the local flag instead of copying it, so null or false becomes
      // true; any non-null value is posted as is.
      if (show == null) {
        getViewModel().toogleScanEvent();
      } else {
        getViewModel().showScanProduct.postValue(show);
      }
    });

    // Both list and selection updates go through runOnUiThread before they touch the RecyclerView.
    getViewModel().categories.observe(getViewLifecycleOwner(), productCategories ->
            getBaseActivity().runOnUiThread(() -> setProductCategoryList(productCategories)));
    getViewModel().selectedCategory.observe(getViewLifecycleOwner(), productCategory -> {
      if (productCategory == null) return;
      getBaseActivity().runOnUiThread(() -> setCurrentProductCategory(productCategory));
    });
  }

  private void setProductCategoryList(@Nullable PagedList<ProductCategory> productCategories) {
    if (productCategoryAdapter != null) {
      productCategoryAdapter.submitList(productCategories);
    }
  }

  private void setCurrentProductCategory(@NonNull ProductCategory category) {
    // Skips the highlight while the RecyclerView is laying out or scrolling, because notifying the
    // adapter during a layout pass throws. The selection stays in the view model, and the next
    // full bind of each row reads it.
    if (getViewDataBinding().rvCategories.isComputingLayout() || getViewDataBinding().rvCategories.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
      return;
    }

    if (productCategoryAdapter != null) {
      int position = productCategoryAdapter.getItemPosition(category);
      productCategoryAdapter.setCurrentItem(position);
    }
  }

  private void setupProductCategoryList() {
    // The adapter survives view recreation and is built only once per fragment instance.
    if (productCategoryAdapter == null) {
      productCategoryAdapter = HomeCategoryAdapter.newAdapter(getViewModel());
    }

    // Only the non-tab layout gets a horizontal LinearLayoutManager here; with tabs, no manager is
    // set in this method.
    if (!isTab()) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
      getViewDataBinding().rvCategories.setLayoutManager(layoutManager);
    }

    getViewDataBinding().rvCategories.setAdapter(productCategoryAdapter);
  }
}
