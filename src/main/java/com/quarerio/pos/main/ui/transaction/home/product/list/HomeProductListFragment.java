/*
 * Shows the transaction screen's paged product grid and links it to view models scoped to the host
 * activity, which it shares with other fragments of that activity. onCreate fetches those view
 * models, and onViewCreated prepares the search bar and registers observers. The grid is built
 * only after productListConfig emits a non-null value, and setProductList drops any paged list
 * that arrives before the adapter exists. Cart events, sync completion, barcode scans and search
 * changes arrive through LiveData and become adapter notifications, search-bar changes or
 * data-source invalidation.
 */
package com.quarerio.pos.main.ui.transaction.home.product.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentHomeProductListBinding;
import com.quarerio.pos.facade.SettingsActivity;
import com.quarerio.pos.facade.tablet.SettingsActivityTablet;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.HomeViewModel;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonViewModel;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.manageproduct.NewManageProductActivity;

import java.util.concurrent.Executor;

import decoration.GridSpacingItemDecoration;

public class HomeProductListFragment extends BaseFragmentViewModel<XFragmentHomeProductListBinding, HomeProductListViewModel> {

  /**
   * Request code for the add-product screen, matched again in onActivityResult.
   */
  private static final int RC_ADD_PRODUCT = 2001;
  private HomeProductListAdapter productAdapter;
  private TransactionViewModel transactionViewModel;
  private HomeViewModel homeViewModel;
  private HomeCategoryViewModel homeCategoryViewModel;
  private HomeCartViewModel homeCartViewModel;
  private HomeProductViewModel homeProductViewModel;
  private HomeAddonViewModel homeAddonViewModel;
  /**
   * Delay in milliseconds before the keyboard is hidden after a dialog is dismissed, the search
   * bar is closed or the fragment resumes.
   */
  private final int hideKeyboardDelayMilis = 1000;

  public static final String TAG = HomeProductListFragment.class.getSimpleName();

  @Override public int getLayoutId() {
    return R.layout.x_fragment_home_product_list;
  }

  /**
   * Called many times rather than cached, but scoped to the host activity, so each call returns
   * the same instance for the life of that activity.
   */
  @Override public HomeProductListViewModel getViewModel() {
    return new ViewModelProvider(getBaseActivity(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(
            getBaseActivity().getApplication())).get(HomeProductListViewModel.class);
  }

  @NonNull public static Fragment newInstance() {
    return new HomeProductListFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs in onCreate so every shared view-model field is set before onViewCreated registers
    // observers on them.
    initExtraViewModel();
  }

  @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupUI();
    initObserver();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the add-product screen reloads. Categories and products are
    // both invalidated so a new product and its category both show up.
    if (requestCode == RC_ADD_PRODUCT && resultCode == Activity.RESULT_OK) {
      homeCategoryViewModel.invalidateCategoryDataSource();
      getViewModel().invalidateProductDataSource();
    }
  }

  /**
   * All six are scoped to the activity, so cart contents, keyword and sync state are the same
   * objects that other fragments of that activity see.
   */
  private void initExtraViewModel() {
    transactionViewModel = new ViewModelProvider(getBaseActivity(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(
        TransactionViewModel.class);
    homeViewModel = new ViewModelProvider(getBaseActivity(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(
        HomeViewModel.class);
    homeCategoryViewModel = new ViewModelProvider(getBaseActivity(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(
        HomeCategoryViewModel.class);
    homeProductViewModel = new ViewModelProvider(getBaseActivity(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(
        HomeProductViewModel.class);
    homeCartViewModel = new ViewModelProvider(getBaseActivity(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(
        HomeCartViewModel.class);
    homeAddonViewModel = new ViewModelProvider(getBaseActivity(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(
        HomeAddonViewModel.class);
  }

  private void initObserver() {
    transactionViewModel.syncOnProgress.observe(getViewLifecycleOwner(), value -> {
      // Products reload only when sync reports false, meaning it finished. Null and true are
      // ignored.
      if (value != null && !value) getViewModel().invalidateProductDataSource();
    });
    transactionViewModel.onBaseDialogDismissed.observe(getViewLifecycleOwner(), value -> {
      if (value != null && value) {
        HelperLog.d("[HomeProductListFragment][hideKeyboard]");
        // A Handler built without a Looper binds to the current thread's looper, which is the main
        // thread for LiveData observers.
        new Handler().postDelayed(this::hideKeyboard, hideKeyboardDelayMilis);
      }
    });
    transactionViewModel.setSearchFocusable.observe(getViewLifecycleOwner(), value -> {
      if (value != null && value) getViewDataBinding().svProduct.requestFocus();
    });
    // A keyword set elsewhere on the shared transaction model is passed to the search listener as
    // if it had been typed here.
    transactionViewModel.keyword.observe(getViewLifecycleOwner(),
        s -> getViewModel().getSearchListener().onQueryTextChange(s));
    homeViewModel.refreshAdapterProductList.observe(getViewLifecycleOwner(),
        value -> reSetupProductList());
    // The first emission builds the grid. Until then, product lists arriving from the observer
    // below are discarded.
    getViewModel().productListConfig.observe(getViewLifecycleOwner(),
        value -> getBaseActivity().runOnUiThread(() -> {
          if (value != null) setupProductList();
        }));
    getViewModel().products.observe(getViewLifecycleOwner(),
        products -> getBaseActivity().runOnUiThread(() -> setProductList(products)));
    getViewModel().openAddProduct.observe(getViewLifecycleOwner(), value -> openAddProduct());
    getViewModel().openAddProductFavourite.observe(getViewLifecycleOwner(), s -> {
      Intent settingsIntent = new Intent(getBaseActivity(), SettingsActivity.class);
      // The is_tablet resource picks the tablet settings screen. Either way the fromFavorite extra
      // is set to true.
      if (getResources().getBoolean(R.bool.is_tablet)) {
        settingsIntent = new Intent(getBaseActivity(), SettingsActivityTablet.class);
      }
      settingsIntent.putExtra("fromFavorite", true);
      startActivity(settingsIntent);
    });
    getViewModel().barcode.observe(getViewLifecycleOwner(), barcode -> {
      // Null and empty barcodes are skipped. Otherwise the query is cleared without submitting,
      // the item is added against the current cart value, the keyboard is hidden and the view
      // model's LiveData is reset.
      if (barcode == null) return;
      if (barcode.equals("")) return;
      getViewDataBinding().svProduct.setQuery("", false);
      homeProductViewModel.addItemByBarcode(barcode, homeCartViewModel.getCartItems().getValue());
      hideKeyboard();
      getViewModel().resetLiveData();
    });
    homeProductViewModel.productUpdatedEvent.observe(getViewLifecycleOwner(), value -> {
      if (value == null) return;
      getViewModel().onProductUpdated(value);
    });
    homeCategoryViewModel.showSearchProduct.observe(getViewLifecycleOwner(),
        value -> getBaseActivity().runOnUiThread(() -> {
          // A null or false value clears the query. Focus is requested either way, and the value
          // is copied into this fragment's view model.
          if (value == null || !value) {
            getViewDataBinding().svProduct.setQuery("", false);
          }
          getViewDataBinding().svProduct.requestFocus();
          getViewModel().showSearchProduct.setValue(value);
        }));
    getViewModel().notifyDataSetChange.observe(getViewLifecycleOwner(), value -> {
      if (productAdapter != null) productAdapter.notifyDataSetChanged();
    });
    getViewModel().performShowCaseProduct.observe(getViewLifecycleOwner(),
        value -> homeViewModel.performShowCaseProduct.setValue(value));
    // Phones refresh on cart decreases, on additions, and on a full refresh that passes -1.
    // Tablets refresh only on additions and on refreshProductList.
    if (!isTab()) {
      homeCartViewModel.onCartItemDecreased.observe(getViewLifecycleOwner(), value -> refreshAdapter(value));
      homeProductViewModel.onCartItemAdded.observe(getViewLifecycleOwner(), value -> refreshAdapter(value));
      transactionViewModel.refreshAllProductList.observe(getViewLifecycleOwner(), v -> refreshAdapter(-1));
    } else {
      homeProductViewModel.onCartItemAdded.observe(getViewLifecycleOwner(), value -> refreshAdapterTablet(value));
      transactionViewModel.refreshProductList.observe(getViewLifecycleOwner(), value -> refreshAdapterTablet(value));
    }
  }

  private void openAddProduct() {
    startActivityForResult(NewManageProductActivity.newIntent(getBaseActivity()), RC_ADD_PRODUCT);
  }

  /**
   * Clearing the adapter makes setupProductList build a new one instead of reusing the old one.
   */
  private void reSetupProductList() {
    productAdapter = null;
    setupProductList();
  }

  /**
   * A position of 0 or more notifies that item and then a range that starts there with
   * getItemCount items. Any negative position, such as the -1 from refreshAllProductList, redraws
   * the whole list.
   */
  private void refreshAdapter(int position) {
    // Posting true triggers the onBaseDialogDismissed observer, which hides the keyboard after the
    // delay.
    transactionViewModel.onBaseDialogDismissed.postValue(true);
    if (productAdapter != null) {
      if (position >= 0) { // Change position items
        productAdapter.notifyItemChanged(position);
        productAdapter.notifyItemRangeChanged(position, productAdapter.getItemCount());
      } else {
        productAdapter.notifyDataSetChanged();
      }
    }
    HelperLog.d("[HomeProductListFragment] cart size item "
        + (homeCartViewModel.getCartItems().getValue() != null
        ? homeCartViewModel.getCartItems().getValue().size() : 0));
    // When the cart is empty, the whole list is redrawn and the continue-transaction button is
    // hidden.
    if (productAdapter != null
    && homeCartViewModel.getCartItems() != null
    && homeCartViewModel.getCartItems().getValue() != null
    && homeCartViewModel.getCartItems().getValue().size() == 0) {
      productAdapter.notifyDataSetChanged();
      homeAddonViewModel.showButtonContinueTransaction.postValue(false);
    }
  }

  private void refreshAdapterTablet(int position) {
    if (productAdapter != null) {
      if (position >= 0) { // Change position items
        productAdapter.notifyItemChanged(position);
      } else {
        productAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Both guards are needed because the list can arrive before productListConfig has built the
   * adapter. After a list is submitted, the view model's emptySearch is called.
   */
  private void setProductList(@Nullable PagedList<ModelProduct> list) {
    if (productAdapter == null) return;
    if (list == null) return;
    productAdapter.submitList(list);
    getViewModel().emptySearch();
  }

  private void setupProductList() {
    // viewType defaults to 0 when there is no config, and phones are forced to 1. So a tablet with
    // viewType 0 gets 4 columns, any other tablet viewType gets 1, and a phone always gets 1.
    int viewType = getViewModel().productListConfig.getValue() == null ? 0 : getViewModel().productListConfig.getValue().getViewType();
    if (!isTab()) viewType = 1;
    int spanCount = viewType == 0 ? isTab() ? 4 : 2 : 1;

    GridSpacingItemDecoration gridItemOffsetDecoration = new GridSpacingItemDecoration(spanCount,
        getResources().getDimensionPixelSize(R.dimen.x_item_offset), false);
    // Every existing decoration is removed first so that repeated setups do not stack spacing.
    // Spacing is added back only for grids with more than one column.
    while (getViewDataBinding().rvProducts.getItemDecorationCount() > 0) {
      getViewDataBinding().rvProducts.removeItemDecorationAt(0);
    }
    if (spanCount > 1) {
      getViewDataBinding().rvProducts.addItemDecoration(gridItemOffsetDecoration);
    }

    GridLayoutManager gridLayoutManager;

    // An existing GridLayoutManager is reused and only its span count is changed. This keeps the
    // RecyclerView's manager in place across reconfigurations.
    if (getViewDataBinding().rvProducts.getLayoutManager() != null
        && getViewDataBinding().rvProducts.getLayoutManager() instanceof GridLayoutManager) {
      gridLayoutManager = (GridLayoutManager) getViewDataBinding().rvProducts.getLayoutManager();
    } else {
      gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
      getViewDataBinding().rvProducts.setLayoutManager(gridLayoutManager);
    }

    gridLayoutManager.setSpanCount(spanCount);
    getViewDataBinding().rvProducts.setHasFixedSize(true);
    // The adapter is created once and then only given the current layout manager, unless
    // reSetupProductList has cleared it.
    if (productAdapter == null) {
      productAdapter = HomeProductListAdapter.newAdapter(gridLayoutManager, isTab(),
          homeCartViewModel, homeProductViewModel, getViewModel());
    } else {
      productAdapter.setGridLayoutManager(gridLayoutManager);
    }
    // Visibility comes from the view lifecycle at setup time. A setup that runs before onResume
    // marks the adapter as not visible.
    productAdapter.setVisibleToUser(getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
    // Setting the adapter runs on every setup, so a rebuilt adapter replaces the old one in the
    // RecyclerView.
    getViewDataBinding().rvProducts.setAdapter(productAdapter);
  }

  private void setupUI() {
    getViewDataBinding().setIsTab(isTab());
    // Returning false lets the SearchView carry out its default close handling after the delayed
    // keyboard hide is scheduled.
    getViewDataBinding().svProduct.setOnCloseListener(() -> {
      HelperLog.d("[HomeProductListFragment][Searchbar] closed");
      new Handler().postDelayed(this::hideKeyboard, hideKeyboardDelayMilis);
      return false;
    });
  }

  @Override public void onResume() {
    super.onResume();

    trackScreen(TAG);
    // The view model is invalidated on every resume, including the return from screens opened
    // here.
    getViewModel().invalidate();
    new Handler().postDelayed(this::hideKeyboard, hideKeyboardDelayMilis);
  }

  /**
   * Runs each command by posting it to a Handler on the main looper. A command is queued rather
   * than run inline, even when execute is called from the main thread.
   */
  public static class UiThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override public void execute(Runnable command) {
      handler.post(command);
    }
  }
}
