/*
 * A product-picking panel with a category list, a product list that switches between grid and list
 * layouts, a debounced search field that also accepts hardware barcode input, a camera barcode
 * scanner, three empty-state layouts, a popup container and a payment-in-progress overlay. The
 * owner sets the listeners first, then calls setProductList, which creates the adapter that
 * setProducts, addProducts, changeProductToGrid and changeProductToList all use. Typing schedules
 * onSearch after 300 ms of quiet. Scrolling to the end calls onScrollBottom once, and the
 * isLoading flag blocks further calls until the next page arrives through addProducts or
 * setProducts. Whether the search bar is shown is saved through HelperSetting and restored when
 * the view is built.
 */
package com.quarerio.pos.newpos.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.OrderProductAdapter;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.RecyclerLongClickListener;
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcase;
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcaseProduct;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.data.model.SalesType;

import eu.livotov.zxscan.ScannerView;

import java.util.ArrayList;
import java.util.List;

public class OrderCategoryProductView extends LinearLayout implements View.OnClickListener, TextWatcher, CallbackCheckShowcaseProduct {

    private RecyclerView rvCategoryList, rvProductList;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * setGridOrList compares its argument only with GRID_TYPE, so any value other than 0 selects
     * the list layout.
     */
    private final int GRID_TYPE = 0, LIST_TYPE = 1;
    private CallbackCategoryProduct callbackCategoryProduct;
    private CustomButton flSearch, flScanner;
    private android.view.View toggleSearch, toggleScanner;
    private RelativeLayout rlSearchProduct, rlScanner;
    private CustomEdittext etSearch;
    private FrameLayout flProductContent, flPopup;
    private LinearLayout layoutProductEmpty, layoutFavoritesEmpty, layoutProductNotFound, llFrameContainer;
    private Button rvNoFavorite, btnNoProduct;
    private ImageView ivClear;
    private ScannerView scanner;
    /**
     * The handler and runnable debounce the search: afterTextChanged reposts the runnable on each
     * edit, and when it fires it reads the current keyword.
     */
    private Runnable runnable;
    private Handler handler;
    private OrderProductAdapter orderProductAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private CallbackCheckShowcase callbackCheckShowcase;
    private View vCoverCategoryProduct;
    private FrameLayout layoutPaymentInProgressProductView;

    /**
     * isLoading is set when a scroll reaches the last item and cleared by setProductList,
     * setProducts and addProducts; isGrid decides which layout manager the scroll listener reads.
     */
    private boolean isLoading = false, isGrid = false;
    /**
     * Holds the latest search text; the debounced runnable reads it when it fires, not when it was
     * posted.
     */
    private String keyword;

    private RecyclerListener recyclerListener;
    private RecyclerLongClickListener recyclerLongClickListener;

    public OrderCategoryProductView(Context context) {
        super(context);
        init();
    }

    public OrderCategoryProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_order_category_product, this);
        bindViews();
        // The divider is added only in list mode; changeProductToGrid removes it.
        dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    private void bindViews() {
        rvCategoryList = (RecyclerView) findViewById(R.id.rvCategoryList);
        flSearch = (CustomButton) findViewById(R.id.flSearch);
        toggleSearch = findViewById(R.id.toggleSearch);
        flScanner = (CustomButton) findViewById(R.id.flScanner);
        toggleScanner = findViewById(R.id.toggleScanner);
        rlSearchProduct = (RelativeLayout) findViewById(R.id.rlSearchProduct);
        rlScanner = (RelativeLayout) findViewById(R.id.rlScanner);
        etSearch = (CustomEdittext) findViewById(R.id.etSearch);
        flProductContent = (FrameLayout) findViewById(R.id.flProductContent);
        rvProductList = (RecyclerView) findViewById(R.id.rvProductList);
        layoutProductEmpty = (LinearLayout) findViewById(R.id.layoutProductEmpty);
        layoutFavoritesEmpty = (LinearLayout) findViewById(R.id.layoutFavoritesEmpty);
        rvNoFavorite = (Button) findViewById(R.id.rvNoFavorite);
        layoutProductNotFound = (LinearLayout) findViewById(R.id.layoutProductNotFound);

        scanner = (ScannerView) findViewById(R.id.scanner);
        vCoverCategoryProduct = findViewById(R.id.vCoverCategoryProduct);
        flPopup = (FrameLayout) findViewById(R.id.flPopup);
        llFrameContainer = (LinearLayout) findViewById(R.id.llFrameContainer);
        btnNoProduct = (Button) findViewById(R.id.btnNoProduct);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        layoutPaymentInProgressProductView = (FrameLayout) findViewById(R.id.layout_payment_in_progress_order_category);

        etSearch.setCursorVisible(true);
        etSearch.requestFocus();
        // Auto-measuring is turned off on the product list's layout manager from the inflated
        // layout; changeProductToGrid and changeProductToList do the same for the managers they
        // create.
        rvProductList.getLayoutManager().setAutoMeasureEnabled(false);

        // Restores the search bar state that toggleSearch last saved, so the bar looks the same
        // each time the view is built.
        if (HelperSetting.getSearchBarActive(getContext())) {
            rlSearchProduct.setVisibility(VISIBLE);
            toggleSearch.setSelected(true);
        } else {
            rlSearchProduct.setVisibility(GONE);
            toggleSearch.setSelected(false);
        }

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (callbackCategoryProduct != null)
                    callbackCategoryProduct.onSearch(keyword);
            }
        };

        etSearch.addTextChangedListener(this);

        // Asks for more products when the last item comes into view. For example, with the first
        // visible position at 15, 6 children shown and 21 items, 15 + 6 >= 21, so isLoading is set
        // and onScrollBottom gets 21. The grid or linear manager read here exists only after
        // changeProductToGrid or changeProductToList has run.
        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    HelperLog.d("[ProductListView] scroll detected");
                    int visibleItemCount, totalItemCount, pastVisibleItems;

                    if (isGrid) {
                        visibleItemCount = gridLayoutManager.getChildCount();
                        totalItemCount = gridLayoutManager.getItemCount();
                        pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                    } else {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    }

                    if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                        isLoading = true;
                        // An empty list requests nothing and clears isLoading again, so a later
                        // scroll can try again.
                        if (totalItemCount > 0) {
                            if (callbackCategoryProduct != null)
                                callbackCategoryProduct.onScrollBottom(rvProductList.getAdapter().getItemCount());
                        } else {
                            isLoading = false;
                        }

                    }
                }
            }
        });

        flSearch.setOnClickListener(this);
        flScanner.setOnClickListener(this);
        rvNoFavorite.setOnClickListener(this);
        btnNoProduct.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        // Starts the camera scanner as soon as the view is built; startScanner catches any
        // exception that start throws.
        startScanner();
    }

    /**
     * Replaces any earlier popup, so the container holds one child, the one getPopupView returns.
     * bringToFront raises the popup frame above its siblings.
     */
    public void addPopupView(View popupView) {
        llFrameContainer.removeAllViews();
        llFrameContainer.addView(popupView);
        flPopup.bringToFront();
    }

    /**
     * Appends a page to the existing adapter and clears isLoading so the next scroll to the end
     * can ask for more; setProductList must have created the adapter first.
     */
    public void addProducts(List<ModelProduct> products) {
        isLoading = false;
        orderProductAdapter.addItems(products);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A hardware scanner types the code and then a newline. Text like "12345\n" is trimmed to
        // "12345", passed to onBarcodeScanner and cleared, and any pending search is cancelled. A
        // lone newline trims to empty and is only cleared. Each setText("") runs this watcher
        // again with empty text, which hides the clear icon and schedules a search for "".
        keyword = s.toString();
        // A newline ends the input of a hardware barcode scanner
        if (keyword.contains("\n")) {
            handler.removeCallbacks(runnable);
            String barcode = keyword.trim();
            if (barcode.length() == 0) {
                etSearch.setText("");
            } else {
                HelperLog.d("[MainActivity] [onTextChanged] mBarcode: " + barcode);
                callbackCategoryProduct.onBarcodeScanner(barcode);
                etSearch.setText("");
                etSearch.requestFocus();
            }
        } else {
            if (keyword.length() > 0) {
                ivClear.setVisibility(VISIBLE);
            } else {
                ivClear.setVisibility(GONE);
            }
            // Each edit cancels the pending search and schedules a new one 300 ms later, so typing
            // "abc" quickly leads to a single onSearch("abc").
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 300);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Switches to a grid whose column count comes from the product_cols resource. The grid needs
     * no divider, and setting the adapter again rebinds the rows for the new layout.
     */
    public void changeProductToGrid() {
        isGrid = true;
        rvProductList.removeItemDecoration(dividerItemDecoration);
        rvProductList.invalidateItemDecorations();
        orderProductAdapter.setGridorList(true);
        int colSize = getResources().getInteger(R.integer.product_cols);
        gridLayoutManager = new GridLayoutManager(getContext(), colSize);
        gridLayoutManager.setAutoMeasureEnabled(false);
        rvProductList.setNestedScrollingEnabled(false);
        rvProductList.setLayoutManager(gridLayoutManager);
        rvProductList.setAdapter(orderProductAdapter);
    }

    public void changeProductToList() {
        isGrid = false;
        orderProductAdapter.setGridorList(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(false);
        // The divider is removed before it is added, so switching to list more than once never
        // stacks two dividers.
        rvProductList.removeItemDecoration(dividerItemDecoration);
        rvProductList.addItemDecoration(dividerItemDecoration);
        rvProductList.setLayoutManager(linearLayoutManager);
        rvProductList.setAdapter(orderProductAdapter);
    }

    /**
     * Removes the watcher while clearing, so clearing starts no search and no barcode handling.
     * This differs from the clear icon, whose setText("") goes through the watcher and schedules a
     * search for "".
     */
    public void clearSearchText() {
        etSearch.removeTextChangedListener(this);
        ivClear.setVisibility(GONE);
        etSearch.setText("");
        etSearch.addTextChangedListener(this);
    }

    public LinearLayout getFrameContainer() {
        return llFrameContainer;
    }

    /**
     * Returns the single child that addPopupView added, or null when the container is empty.
     */
    public View getPopupView() {
        return llFrameContainer.getChildAt(0);
    }

    public OrderProductAdapter getProductAdapter(){
        return orderProductAdapter;
    }

    public RecyclerView getRvCategoryList() {
        return rvCategoryList;
    }

    public RecyclerView getRvProductList() {
        return rvProductList;
    }

    public String getSearchKeyword() {
        return etSearch.getText().toString();
    }

    /**
     * Hides or shows only the input field; the surrounding search bar row keeps its visibility.
     */
    public void hideSearch(boolean isHide) {
        if (isHide) {
            etSearch.setVisibility(GONE);
        } else {
            etSearch.setVisibility(VISIBLE);
        }

    }

    /**
     * Called back through the adapter, which gets this view as its CallbackCheckShowcaseProduct;
     * it does nothing until a showcase callback is set.
     */
    @Override
    public void next() {
        if (callbackCheckShowcase == null) return;
        callbackCheckShowcase.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flSearch:
                // Hides the keyboard only when the bar is about to close, because it is open at
                // this point.
                if (rlSearchProduct.getVisibility() == VISIBLE)
                    callbackCategoryProduct.hideKeyboard();
                toggleSearch(!(rlSearchProduct.getVisibility() == VISIBLE));
                break;
            case R.id.flScanner:
                // Reads the toggle's selected state, which toggleScanner keeps in step with the
                // scanner panel.
                toggleScanner(!toggleScanner.isSelected());
                break;
            case R.id.rvNoFavorite:
                callbackCategoryProduct.onClickNoFavorite();
                break;
            case R.id.btnNoProduct:
                callbackCategoryProduct.onClickNoProduct();
                break;
            case R.id.ivClear:
                etSearch.setText("");
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void removeAllPopupViews() {
        llFrameContainer.removeAllViews();
    }

    public void setCallbackCategoryProduct(CallbackCategoryProduct callbackCategoryProduct) {
        this.callbackCategoryProduct = callbackCategoryProduct;
    }

    public void setCallbackCheckShowcase(CallbackCheckShowcase callbackCheckShowcase) {
        // A null argument is ignored, so an earlier callback stays in place.
        if (callbackCheckShowcase == null) return;
        this.callbackCheckShowcase = callbackCheckShowcase;
    }

    /**
     * Builds a new category adapter on each call, so earlier category items are dropped.
     */
    public void setCategoryList(List<String> categoryNames) {
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(getContext(), categoryNames);
        rvCategoryList.setAdapter(categoryListAdapter);
        rvCategoryList.getLayoutManager().setAutoMeasureEnabled(false);

    }

    public void setGridOrList(int visibility) {
        if (visibility == GRID_TYPE) {
            changeProductToGrid();
        } else {
            changeProductToList();
        }
    }

    public void setPaymentInProgress(boolean paymentInProgress) {
        if (paymentInProgress) {
            layoutPaymentInProgressProductView.setVisibility(VISIBLE);
        } else {
            layoutPaymentInProgressProductView.setVisibility(GONE);
        }
    }


    /**
     * Creates the adapter with the current isGrid flag and the listeners set so far, so
     * setRecyclerListener and setRecyclerLongClickListener must come first to reach it. The cast
     * needs the view's context to be an Activity.
     */
    public void setProductList(List<ModelProduct> products, SalesType salesType) {
        isLoading = false;
        layoutProductNotFound.setVisibility(GONE);
        layoutFavoritesEmpty.setVisibility(GONE);
        layoutProductEmpty.setVisibility(GONE);
        orderProductAdapter = new OrderProductAdapter((Activity) getContext(), salesType, products, isGrid, recyclerListener, recyclerLongClickListener, this);
        rvProductList.setAdapter(orderProductAdapter);
    }

    /**
     * Replaces the items in the existing adapter and hides all three empty-state layouts.
     */
    public void setProducts(List<ModelProduct> products) {
        isLoading = false;
        layoutProductNotFound.setVisibility(GONE);
        layoutFavoritesEmpty.setVisibility(GONE);
        layoutProductEmpty.setVisibility(GONE);
        orderProductAdapter.setItems(products);
    }

    public void setRecyclerListener(RecyclerListener recyclerListener) {
        this.recyclerListener = recyclerListener;
    }

    public void setRecyclerLongClickListener(RecyclerLongClickListener recyclerLongClickListener) {
        this.recyclerLongClickListener = recyclerLongClickListener;
    }

    public void setScannerListener(ScannerView.ScannerViewEventListener listener) {
        this.scanner.setScannerViewEventListener(listener);
    }

    public void setVisibilityCoverCategoryProduct(int visibility) {
        vCoverCategoryProduct.setVisibility(visibility);
    }

    public void setVisibilityPopupView(int visibility) {
        flPopup.setVisibility(visibility);
    }

    /**
     * Empties the list and shows only the favorites-empty layout; showNoProduct and
     * showProductNotFound likewise each leave one empty-state layout visible.
     */
    public void showNoFavorites() {
        setProducts(new ArrayList<>());
        layoutFavoritesEmpty.setVisibility(VISIBLE);
        layoutProductNotFound.setVisibility(GONE);
        layoutProductEmpty.setVisibility(GONE);
    }

    public void showNoProduct() {
        setProducts(new ArrayList<>());
        layoutProductEmpty.setVisibility(VISIBLE);
        layoutFavoritesEmpty.setVisibility(GONE);
        layoutProductNotFound.setVisibility(GONE);
    }

    public void showProductNotFound() {
        setProducts(new ArrayList<>());
        layoutProductNotFound.setVisibility(VISIBLE);
        layoutFavoritesEmpty.setVisibility(GONE);
        layoutProductEmpty.setVisibility(GONE);
    }

    /**
     * A start failure is logged as the scanner already running, and it never reaches the caller.
     */
    public void startScanner() {
        try {
            scanner.startScanner();
        } catch (Exception e) {
            e.printStackTrace();
            HelperLog.d("[OrderCategoryProductView] [startScanner] Barcode scanner already started");
        }
    }

    public void stopScanner() {
        scanner.stopScanner();
    }

    /**
     * Swaps the product content for the scanner panel and disables typing while the scanner is
     * active, then starts or stops the camera to match.
     */
    public void toggleScanner(boolean activate) {
        flProductContent.setVisibility(activate ? GONE : VISIBLE);
        rlScanner.setVisibility(activate ? VISIBLE : GONE);
        toggleScanner.setSelected(activate);
        etSearch.setEnabled(!activate);
        if (activate) {
            startScanner();
        } else {
            stopScanner();
        }
    }

    /**
     * Saves the choice through HelperSetting so bindViews restores it the next time, then gives
     * the search field focus.
     */
    public void toggleSearch(boolean activate) {
        toggleSearch.setSelected(activate);
        HelperSetting.setSearchBarActive(getContext(), activate);
        rlSearchProduct.setVisibility(activate ? VISIBLE : GONE);
        etSearch.requestFocus();
    }
}
