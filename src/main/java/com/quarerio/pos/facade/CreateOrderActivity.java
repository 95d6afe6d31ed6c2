/*
 * Drives the order-entry screen: it lists products in tabs (a favourites tab, an all-products tab,
 * then one tab per category), pages more rows in as the list is scrolled, filters by search text,
 * and adds products to the cart by tap or barcode scan. Every reload goes through onTabSelected,
 * which either runs a keyword query directly or hands off to changeListCustom or
 * changeListNotCustom; those two query on a background thread and post the rows back to the
 * adapter on the UI thread. Cart contents live in the static ControllerCart state; adding items,
 * rebuilding promos and moving discount lines to the end all act on that shared list, and
 * updateCart redraws the totals afterwards. Two flags coordinate the work: isLoading blocks
 * overlapping page loads, and the static mIsBarcodeScannerStarted suspends paging and search
 * reloads while the camera scanner runs. A product that has modifiers opens a modifier panel in
 * place of the list, and the save button adds the product with the checked modifiers.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.util.QuarerioUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Relies on mFrameLayout, mDrawerList and mDrawerSelectedPosition inherited from BaseActivity; the
 * layout is inflated into that frame rather than set as the content view.
 */
public class CreateOrderActivity extends com.quarerio.pos.facade.BaseActivity {

    private com.quarerio.pos.controller.ControllerProduct controllerProduct;
    private com.quarerio.pos.controller.ControllerProductModifier controllerProductModifier;
    private com.google.android.material.tabs.TabLayout slidingTab;
    /**
     * Only one of the product list and the modifier panel is visible at a time; ShowModifier
     * switches them.
     */
    private ListView listViewProducts, listViewModifier;
    /**
     * Holds only the most recently loaded page or search result, not every row shown; updateCart
     * rebuilds the adapter from it when the cart is empty.
     */
    private List<ModelProduct> productList;
    /**
     * Modifiers of the last tapped product, in the same order as the rows and checkbox flags of
     * the modifier adapter; the save button relies on that index match.
     */
    private List<BeanModifier> modifierList;
    private EditText mEditTextProductSearch;
    private eu.livotov.zxscan.ScannerView mBarcodeScannerView;
    private LinearLayout mLayoutModifier;
    private Button mButtonModCancel, mButtonModSave;
    private List<String > categoryList;
    private Context mContext;
    /**
     * Static, so it is shared by every instance of this activity; true while the scanner runs,
     * which stops scroll paging and search reloads.
     */
    private static boolean mIsBarcodeScannerStarted;
    /**
     * Product id awaiting a modifier choice, taken from the clicked row's long id and narrowed to
     * int.
     */
    private int mModId;

    /**
     * Set true before any load and reset on the UI thread once rows are posted, so onScroll cannot
     * start a second page while one is in flight.
     */
    private boolean isLoading = false;

    /**
     * Key of the current tab: a fixed key for favourites, an empty string for all products,
     * otherwise the category name.
     */
    private String category;

    private com.quarerio.pos.facade.ListViewProductCreateOrderAdapter mListViewProductAdapter;
    private com.quarerio.pos.facade.ListViewProductModifierAdapter mListViewModifierAdapter;

    // konversi dp ke piksel
    public int convertDpToPixels(float dp) {
        Resources r = getResources();
        // Multiplies dp by the screen density and truncates, e.g. 10.5 dp at density 1.5 gives
        // 15.75, returned as 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Loads one page in the stored custom ordering; isClear is true for a fresh list (tab change,
     * search change) and false when appending the next page from onScroll.
     */
    private void changeListCustom(final int page, final int position, final String category, final boolean isClear) {
        HelperLog.d("[MainActivity] changeListCustom");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<ModelProduct> loaded;
                // The third argument encodes the tab: 0 for favourites, 1 for all products, 2 for
                // any category tab at position 2 or higher.
                if (position==0) {
                    loaded = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
                } else if (position==1){
                    loaded = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
                } else {
                    loaded = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
                }
                final List<ModelProduct> result = loaded;
                // Adapter and view changes must happen on the UI thread, so the query result is
                // handed back through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The favourites tab uses its own placeholder; every other tab shares the
                        // general empty-products placeholder.
                        if (position==0) {
                            listViewProducts.setEmptyView(findViewById(R.id.layoutFavoritesEmpty));
                            listViewProducts.invalidate();
                        } else {
                            listViewProducts.setEmptyView(findViewById(R.id.layoutProductEmpty));
                            listViewProducts.invalidate();
                        }
                        // Clearing right before adding, in the same UI step, keeps old and new
                        // rows from showing together.
                        if (isClear) {
                            mListViewProductAdapter.clear();
                        }
                        productList = result;
                        // An empty result adds nothing and leaves the placeholder to the ListView;
                        // a non-empty one hides it explicitly.
                        if (result.size()>0) {
                            mListViewProductAdapter.addAll(result);
                            listViewProducts.getEmptyView().setVisibility(View.GONE);
                        }
                        // Resetting here, after rows are posted, is what re-enables paging from
                        // onScroll.
                        isLoading=false;
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * Same flow as changeListCustom, but the query follows the tab: favourites or all products
     * sorted by order_by, or one category; order_by is a sort clause such as "name COLLATE NOCASE
     * ASC".
     */
    private void changeListNotCustom(final int page, final int position, final String category, final String order_by, final boolean isClear) {
        HelperLog.d("[MainActivity] changeListNotCustom");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<ModelProduct> loaded;
                if (position==0) {
                    loaded = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order_by);
                } else if (position==1){
                    loaded = controllerProduct.getAllProductsOrderByPagination(page, order_by);
                } else {
                    // The category argument is used only on this path, for tab positions 2 and
                    // above.
                    loaded = controllerProduct.getProductsByCategoryPagination(page, category, order_by);
                }
                final List<ModelProduct> result = loaded;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (position==0) {
                            listViewProducts.setEmptyView(findViewById(R.id.layoutFavoritesEmpty));
                            listViewProducts.invalidate();
                        } else {
                            listViewProducts.setEmptyView(findViewById(R.id.layoutProductEmpty));
                            listViewProducts.invalidate();
                        }
                        if (isClear) {
                            mListViewProductAdapter.clear();
                        }
                        productList = result;
                        if (result.size()>0) {
                            mListViewProductAdapter.addAll(result);
                            listViewProducts.getEmptyView().setVisibility(View.GONE);
                        }
                        isLoading=false;
                    }
                });
            }
        });
        thread.start();
    }

    // BUAT TAB KATEGORI
    private void loadTabCategory() {
        // Categories are read between open and close on the product controller; the two fixed
        // entries are inserted afterwards.
        controllerProduct.open();
        categoryList = controllerProduct.getAllProductCategories(true);
        controllerProduct.close();
        // Inserting "Favorit" at 0 and "Semua" at 1 makes each tab position equal its categoryList
        // index, which onTabSelected relies on when it reads categoryList.get(pos) for positions 2
        // and up.
        categoryList.add(0,"Favorit");
        categoryList.add(1,"Semua");

        // FOR TAB PADDING
        HelperLog.d("padding tab : " + convertDpToPixels(getResources().getDimension(R.dimen.tab_padding)));

        LayoutInflater inflator = LayoutInflater.from(mContext);
        // Each tab gets plain text plus a custom view with the same label; only the first tab also
        // shows the star icon.
        for (int i = 0; i < categoryList.size() ; i++) {
            slidingTab.addTab(slidingTab.newTab().setText(categoryList.get(i)));
            View v = inflator.inflate(R.layout.layout_custom_tab, null);
            TextView text = (TextView)v.findViewById(android.R.id.text1);
            text.setText(categoryList.get(i)+"");
            if (i==0){
                ImageView icons = (ImageView) v.findViewById(R.id.icons);
                icons.setVisibility(View.VISIBLE);
                icons.setImageResource(R.drawable.ic_star_title);
            }
            // getTabAt(i) is not null here because tab i was added a few lines above.
            slidingTab.getTabAt(i).setCustomView(v);
        }

        // Any selection reloads from page 0 with the list cleared; unselect and reselect are
        // ignored, so tapping the current tab does not reload.
        slidingTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HelperLog.d("tab position : " + tab.getPosition());
                CreateOrderActivity.this.onTabSelected(0, tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Switching views also sets the title to match; the scanner view is left as it is.
     */
    private void ShowModifier(boolean showmod) {
        if (showmod) {
            CreateOrderActivity.this.setTitle(getResources().getText(R.string.title_activity_modifier));
            mLayoutModifier.setVisibility(View.VISIBLE);
            listViewProducts.setVisibility(View.GONE);
        } else {
            CreateOrderActivity.this.setTitle(getResources().getText(R.string.title_activity_main));
            mLayoutModifier.setVisibility(View.GONE);
            listViewProducts.setVisibility(View.VISIBLE);
        }
    }

    public void barcodeScannerClick(View v) {
        HelperLog.d("[MainActivity] barcodeScannerClick");
        // The scanner is treated as off whenever its view is GONE; the click toggles from that
        // state.
        boolean setVisible = mBarcodeScannerView.getVisibility() == View.GONE ? true : false;
        LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutBarcodeScannerIndicator);

        if(setVisible){
            barcodeScannerStart();
            ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.material_red));
            mBarcodeScannerView.setVisibility(View.VISIBLE);
            listViewProducts.setVisibility(View.GONE);

            HelperLog.d("[MainActivity] barcodeScannerClick true");
        } else {
            ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_300));
            mBarcodeScannerView.setVisibility(View.GONE);
            listViewProducts.setVisibility(View.VISIBLE);
            // Stopping before the setText below leaves the scanner flag false, so the text
            // watcher's reload of the current tab can run; on the start path the flag is already
            // true and the watcher skips the reload.
            barcodeScannerStop();
            HelperLog.d("[MainActivity] barcodeScannerClick false");
        }

        // Search is disabled while scanning and the text is cleared on both paths, so no search
        // filter survives a toggle.
        mEditTextProductSearch.setEnabled(!setVisible);
        mEditTextProductSearch.setText("");
    }

    public void buttonAddProductClick(View v){
        // Opens the product-creation web page in whatever app handles ACTION_VIEW for it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://my.shop.example/product/create"));
        startActivity(i);
    }

    private void refreshCart() {

        // Promo state is rebuilt in order: split promo items, re-apply promos to each product
        // line, then move discount lines to the end.
        ModelCart.splitPromoItem();

        for (com.quarerio.pos.bean.BeanCartItem item : ControllerCart.getCartItemListNoDelete()) {
            // Only PRODUCT-type lines get promos; other item types are left as they are.
            if (item.getType() == com.quarerio.pos.bean.BeanCartItem.Type.PRODUCT) {
                ModelCart.newApplyPromo(this, item);
            }
        }

        mergeWithDiscount();

    }

    private void addItemToCart(ModelProduct product) {
        // The null argument adds the product without modifiers.
        ControllerCart.addItemByProduct(mContext, product, null);

        /**
         * Merge discount to menu transaction starts //
         */
        mergeWithDiscount();
        /**
         * Merge discount to menu transaction ends //
         */

        TextView textviewCartTotalPrice = (TextView) findViewById(R.id.textViewCartTotalPrice);
        // The total label is refreshed here directly, without the rest of updateCart's work.
        textviewCartTotalPrice.setText(com.quarerio.pos.main.util.HelperCurrency.format(getApplicationContext(), ControllerCart.getTotalPrice(mContext)));
    }

    private void mergeWithDiscount() {
        HelperLog.d("[mapPromoKey] [mergeWithPromoItem] mergeWithDiscount " +
                "ControllerCart.getMapItemPromoList() "
                + ControllerCart.getMapItemPromoList().entrySet());
        // Walks every promo map entry; entries whose key does not resolve to DISCOUNT (checked
        // ignoring case) are left untouched.
        Iterator<Map.Entry<String, com.quarerio.pos.bean.BeanCartItem>> iterator = ControllerCart.getMapItemPromoList().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, com.quarerio.pos.bean.BeanCartItem> e = iterator.next();
            com.quarerio.pos.bean.BeanCartItem promoItem = e.getValue();
            String discType = QuarerioUtil.getDiscountTypeFromKeyMap(e.getKey());
            if (discType.equalsIgnoreCase("DISCOUNT")) {
                // Removing before adding moves the discount line to the end without duplicating
                // it; e.g. cart [A, D, B] with discount D becomes [A, B, D].
                if (ControllerCart.getCartItemList().contains(promoItem)) {
                    ControllerCart.getCartItemList().remove(promoItem);
                }
                ControllerCart.getCartItemList().add(promoItem);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflates into the base activity's frame, so super.onCreate must run first to create it.
        inflater.inflate(R.layout.activity_create_order, mFrameLayout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setDrawerIndicatorEnabled(false);

        Tracker tracker = ((com.quarerio.pos.controller.QuarerioApplication) getApplication()).getTracker(com.quarerio.pos.controller.QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Create Order");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // mContext must be set before the controllers below are built, since they take it.
        mContext = this;

        // CALLER CONTROLLER
        controllerProduct = new com.quarerio.pos.controller.ControllerProduct(mContext);
        controllerProductModifier = new com.quarerio.pos.controller.ControllerProductModifier(mContext);
        new com.quarerio.pos.controller.ControllerItem(mContext);

        // The first page is loaded synchronously using the favourites sort setting: with no
        // setting, by name ascending; with a custom setting, custom order in mode 0; otherwise the
        // stored column and direction, e.g. "price" and "DESC" give "price COLLATE NOCASE DESC".
        ModelProductPosition mpp = controllerProduct.getProductPositionByCategory("8a6b6ea3aa08285be1d4e00725aa9090");
        if (mpp == null) {
            HelperLog.d("[CreateOrderActivity] oncreate productposition is null");
            productList = controllerProduct.getAllProductsByFavoriteOrderByPagination(0, "name COLLATE NOCASE ASC");

        } else {
            HelperLog.d("[CreateOrderActivity] oncreate productposition " + mpp.is_custom());
            if (mpp.is_custom()) {
                productList = controllerProduct.getAllCustomOrderProductPagination(0,"8a6b6ea3aa08285be1d4e00725aa9090",0);
            } else {
                productList = controllerProduct.getAllProductsByFavoriteOrderByPagination(0, mpp.getOrder_by()+" COLLATE NOCASE "+mpp.getAsc_dsc());
            }
        }

        HelperLog.d("[CreateOrderActivity] oncreate productList.size() " + productList.size());

        slidingTab = (TabLayout) findViewById(R.id.slidingTab);
        slidingTab.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.orange_tab));
        slidingTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange_tab));

        listViewProducts = (ListView) findViewById(R.id.listViewProduct);

        final ScrollView svFavEmpty = (ScrollView) findViewById(R.id.layoutFavoritesEmpty);

        mListViewProductAdapter = new ListViewProductCreateOrderAdapter(CreateOrderActivity.this, productList);

        // An empty first list shows the favourites placeholder; otherwise the not-found
        // placeholder is set ready for later empty searches.
        if (productList == null || productList.size() == 0) {
            HelperLog.d("[CreateOrderActivity] productlist null || productsize 0");
            listViewProducts.setEmptyView(findViewById(R.id.layoutFavoritesEmpty));
        } else {
            listViewProducts.setEmptyView(findViewById(R.id.layoutProductNotFound));
        }

        listViewProducts.setAdapter(mListViewProductAdapter);
        if (productList == null || productList.size() == 0) {
            HelperLog.d("[CreateOrderActivity] productlist 2 null || productsize 0");
            // After 50 ms, when the first list is empty, the favourites placeholder is shown and
            // the list itself hidden.
            listViewProducts.postDelayed(new Runnable(){
                @Override
                public void run() {
                    svFavEmpty.setVisibility(View.VISIBLE);
                    listViewProducts.setVisibility(View.GONE);
                }
            }, 50);
        }

        listViewProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int i, long l) {

                HelperLog.d("[CreateOrderActivity] [onCreate] Clicked {position: " + i + ", id: " + l + "}");

                controllerProductModifier.open(CreateOrderActivity.this);
                // The row's long id is used as the product id for both the modifier and the
                // product lookups.
                modifierList = controllerProductModifier.getBeanModifiersByProductId(String.valueOf(l));
                controllerProductModifier.close();

                // A product with modifiers opens the modifier panel with fresh selections; one
                // without is added at once and its row is updated in place.
                if (modifierList != null && modifierList.size() > 0) {

                    HelperLog.d("List on CLICK MODIFIER : " + modifierList.toString());
                    mListViewModifierAdapter.clear();
                    mListViewModifierAdapter.addAll(modifierList);
                    mListViewModifierAdapter.resetSelectedCheckbox();
                    mListViewModifierAdapter.resetSelectedModifiers();
                    mModId = (int) l;
                    ShowModifier(true);
                } else {
                    controllerProduct.open();
                    ModelProduct p = controllerProduct.getProductById(String.valueOf(l));
                    addItemToCart(p);
                    controllerProduct.close();
                    // These in-place row changes last only until the adapter redraws or is
                    // replaced, e.g. when updateCart finds the cart empty.
                    clickedView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.material_yellow));

                    // Tampilkan jumlah order
                    ImageView iv = (ImageView) clickedView.findViewById(R.id.imageViewProductImage);
                    TextView tvNoImage = (TextView) clickedView.findViewById(R.id.textViewNoImage);
                    iv.setVisibility(View.GONE);
                    tvNoImage.setVisibility(View.GONE);

                    TextView tvOrderQty = (TextView) clickedView.findViewById(R.id.textViewProductOrderQty);
                    tvOrderQty.setVisibility(View.VISIBLE);
                    // The count shown on the row is read back from its text and incremented, so
                    // "2" becomes "3"; the text must hold an integer.
                    int currentOrderQty = Integer.parseInt(tvOrderQty.getText().toString()) + 1;
                    tvOrderQty.setText(currentOrderQty + "");

                    TextView tvPrice = (TextView) clickedView.findViewById(R.id.textViewProductPrice);
                    tvPrice.setVisibility(View.GONE);

                    LinearLayout llMinus = (LinearLayout) clickedView.findViewById(R.id.llButtonProductOrderSubtract);
                    llMinus.setVisibility(View.VISIBLE);
                    LinearLayout llNote = (LinearLayout) clickedView.findViewById(R.id.llNote);
                    llNote.setVisibility(View.VISIBLE);
                }

            }
        });

        listViewProducts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible row, i1 the visible row count and i2 the total row count.
                if (!isLoading){
                    if (!mIsBarcodeScannerStarted) {
                        // Fires once the last row is on screen, e.g. first 15 plus 5 visible is
                        // 20, which meets a total of 20.
                        if ((i + i1) >= i2) {
                            isLoading = true;

                            HelperLog.d("[Product] [ListView] scroll bottom detected!");
                            HelperLog.d("[Product] [ListView] scroll bottom detected! totalitemcount " + i2);
                            // With no rows there is nothing to page, so the flag is reset and a
                            // later scroll can try again.
                            if (i2>0) {
                                //noinspection ConstantConditions
                                HelperLog.d("[Product] [ListView] scroll bottom detected! lastProduct name " + mListViewProductAdapter.getItem(i2 - 1).getName());
                                if (TextUtils.isEmpty(mEditTextProductSearch.getText().toString())){
                                    // Pages only when no search text is set, passing the current
                                    // row count as the page and isClear false so the rows are
                                    // appended.
                                    onTabSelected(i2, slidingTab.getSelectedTabPosition(), false);
                                }
                            } else {
                                isLoading=false;
                            }
                        }
                    }
                }

            }
        });

        mEditTextProductSearch = (EditText) findViewById(R.id.editTextProductSearch);
        mEditTextProductSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                HelperLog.d("[MainActivity] onTextChanged");

                if (!mIsBarcodeScannerStarted) {
                    // Each text change reloads the current tab from page 0 with the list cleared,
                    // unless the scanner is running.
                    onTabSelected(0, slidingTab.getSelectedTabPosition(), true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBarcodeScannerView = (eu.livotov.zxscan.ScannerView) findViewById(R.id.scanner);
        mBarcodeScannerView.setScannerViewEventListener(new eu.livotov.zxscan.ScannerView.ScannerViewEventListener() {
            @Override
            public boolean onCodeScanned(String data) {
                // The scanner is stopped while a code is handled and restarted before returning,
                // so one code is processed at a time.
                barcodeScannerStop();
                HelperLog.d("Barcode: " + data);
                controllerProduct.open();
                ModelProduct p = controllerProduct.getProductByBarcode(data);
                controllerProduct.close();
                // A known barcode is added and the cart redrawn; an unknown one opens a
                // non-cancelable notice whose OK button only closes it.
                if (p != null) {
                    addItemToCart(p);
                    updateCart();
                    Toast.makeText(mContext, "Produk " + data + " telah ditambahkan ke keranjang", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                    alertDialogBuilder.setTitle("Perhatian")
                            .setMessage("Produk " + data + " tidak ada di dalam basis data")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();

                }
                barcodeScannerStart();
                return true;
            }
        });

        // AVAILABLE MODIFIER
        mLayoutModifier = (LinearLayout) findViewById(R.id.layoutItemModifier);

        // Starts empty; the adapter is filled later through clear and addAll when a product with
        // modifiers is tapped.
        modifierList = new ArrayList<>();
        listViewModifier = (ListView)findViewById(R.id.listViewProductModifiers);

        mListViewModifierAdapter = new ListViewProductModifierAdapter(mContext,R.layout.list_item_product_modifier,modifierList);
        listViewModifier.setAdapter(mListViewModifierAdapter);

        mButtonModCancel = (Button)findViewById(R.id.buttonModCancel);
        mButtonModCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowModifier(false);
            }
        });

        mButtonModSave = (Button)findViewById(R.id.buttonModSave);
        mButtonModSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checkbox flags line up with modifierList by index, e.g. flags [true, false,
                // true] pick modifiers 0 and 2; with no flags checked the product is still added,
                // with an empty modifier list.
                List<Boolean> selectedModId = mListViewModifierAdapter.getSelectedCheckbox();
                List<com.quarerio.pos.bean.BeanModifier> selectedMod = new ArrayList<com.quarerio.pos.bean.BeanModifier>();

                if (selectedModId.size() > 0) {
                    for (int i = 0; i < selectedModId.size(); i++) {
                        if (selectedModId.get(i)) {
                            selectedMod.add(modifierList.get(i));
                        }
                    }
                }
                ControllerCart.addItemByIdWithMod(mContext, String.valueOf(mModId), selectedMod);
                updateCart();
                ShowModifier(false);
            }
        });

        // Restores the current order's context: the customer, matched by server id to a local
        // record, and the table number, both into static controller state.
        ModelOrder order = new com.quarerio.pos.controller.ControllerOrder(mContext).getOrderById(HelperSetting.currentOrderId);
        if (order != null) {

            com.quarerio.pos.controller.ControllerCustomer controllerCustomer = new com.quarerio.pos.controller.ControllerCustomer(CreateOrderActivity.this);
            ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (modelCustomer != null) {
                ControllerOrderList.setCurrentCustomerId(modelCustomer.getId());
            }

            ControllerTable.currentTableNumber = order.getTable_number();
        }

        // Runs last because the tab listener calls onTabSelected, which needs the list, adapter
        // and search field set up above.
        loadTabCategory(); // BUAT KATEGORY


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_order, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // Up navigation clears the activities above the parent and then finishes this one.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
            finish();
            return true;
        }

        if (id == R.id.action_next) {

            // Moving on needs at least one cart line; promo items are merged before the summary
            // screen opens with action "take".
            if (ControllerCart.getCartItemList().size() > 0) {

                ModelCart.mergeWithPromoItem(this);

                Intent i = new Intent(this, OrderSummaryActivity.class);
                i.putExtra("action", "take");
                startActivity(i);
            } else {
                Toast.makeText(this, getResources().getText(R.string.no_cart_items), Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        if (id == R.id.action_settings) {
            // The settings item only shows a toast.
            Toast.makeText(this, "ACTION SETTINGS", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are reported to Google Analytics in step with the activity lifecycle.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera scanner is released whenever the activity leaves the foreground.
        barcodeScannerStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        HelperLog.d("[MainActivity] onResume");

        // Each return to the screen reloads the current tab, rebuilds promos and redraws the cart.
        onTabSelected(0, slidingTab.getSelectedTabPosition(), true);

        refreshCart();
        updateCart();
        // Forcing the flag false means the barcodeScannerStart below does call startScanner, even
        // if the flag was left true.
        mIsBarcodeScannerStarted = false;
        if (mBarcodeScannerView.getVisibility() == View.VISIBLE) {
            barcodeScannerStart();
        }
        ShowModifier(false);
    }

    private void barcodeScannerStart() {
        // The flag guard prevents a second start; a thrown exception is logged and the flag is
        // still set true.
        if (!mIsBarcodeScannerStarted) {
            try {
                mBarcodeScannerView.startScanner();
            } catch (Exception e) {
                e.printStackTrace();
                HelperLog.d("[CreateOrderActivity] [barcodeScannerStart] Barcode scanner already started");
            }
            mIsBarcodeScannerStarted = true;
            HelperLog.d("[CreateOrderActivity] [barcodeScannerStart] Barcode scanner started");
        }
    }

    private void barcodeScannerStop() {
        // Stops only if the flag says the scanner is running, so repeated calls are harmless.
        if (mIsBarcodeScannerStarted) {
            mBarcodeScannerView.stopScanner();
            mIsBarcodeScannerStarted = false;
            HelperLog.d("[CreateOrderActivity] [barcodeScannerStop] Barcode scanner stopped");
        }
    }

    private void updateCart() {
        // With cart lines the adapter just redraws; with an empty cart a new adapter is built from
        // productList, which drops any row state that was set directly on the views.
        if (ControllerCart.getCartItemList().size() > 0) {
            mListViewProductAdapter.notifyDataSetChanged();
        } else {
            mListViewProductAdapter = new ListViewProductCreateOrderAdapter(this, productList);
            listViewProducts.setAdapter(mListViewProductAdapter);
        }

        // Puts the drawer selection back on its first entry each time the cart is redrawn.
        mDrawerSelectedPosition = 0;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);

        CreateOrderActivity.this.setTitle(getResources().getText(R.string.title_activity_create_order));

        int currentOrderId = HelperSetting.currentOrderId;

        TextView textViewOrderId = (TextView) findViewById(R.id.textViewOrderNumber);
        textViewOrderId.setText(HelperNumber.format(currentOrderId));

        TextView textviewCartTotalPrice = (TextView) findViewById(R.id.textViewCartTotalPrice);
        textviewCartTotalPrice.setText(com.quarerio.pos.main.util.HelperCurrency.format(getApplicationContext(), ControllerCart.getTotalPrice(mContext)));

    }

    @Subscribe
    public void onEventGenericToast(com.quarerio.pos.event.EventUpdateCart eventUpdateCart) {
        // Rebuilds promo state whenever EventBus delivers an EventUpdateCart to this subscriber.
        refreshCart();
    }

    private void onTabSelected(int page, int pos, boolean isClear){
        HelperLog.d("[MainActivity] onTabSelected");
        // Any reload closes the modifier panel and marks a load in progress.
        ShowModifier(false);
        isLoading= true;
        category = "";
        listViewProducts.getEmptyView().setVisibility(View.GONE);

        // With search text, the keyword query runs on the calling thread, scoped by the selected
        // tab, and replaces the adapter contents; page and isClear are ignored on this path.
        if (mEditTextProductSearch.getText().toString().length() > 0) {
            if (slidingTab.getSelectedTabPosition() == 0) {
                productList = controllerProduct.getProductsByKeywordAndFavorite(mEditTextProductSearch.getText().toString());
            } else if (slidingTab.getSelectedTabPosition() == 1) {
                productList = controllerProduct.getProductsByKeyword(mEditTextProductSearch.getText().toString());
            } else {
                // Category searches use the tab's visible label, which is the same string as its
                // categoryList entry.
                productList = controllerProduct.getProductsByKeywordAndCategory(mEditTextProductSearch.getText().toString(), slidingTab.getTabAt(slidingTab.getSelectedTabPosition()).getText().toString());
            }
            HelperLog.d("onTabselected prod size " + productList.size());
            if (productList.size() == 0){
                HelperLog.d("onTabselected size 0");
                listViewProducts.setEmptyView(findViewById(R.id.layoutProductNotFound));
                listViewProducts.invalidate();
            }
            mListViewProductAdapter.clear();
            mListViewProductAdapter.addAll(productList);
            mListViewProductAdapter.notifyDataSetChanged();
        } else {
            // Without search text, the tab position is mapped to a category key, which also
            // selects the stored sort setting.
            if (pos == 0) {
                category = "8a6b6ea3aa08285be1d4e00725aa9090";
            } else if (pos==1) {
                category = "";
            } else {
                // Valid because categoryList has "Favorit" and "Semua" at 0 and 1, so positions
                // from 2 up are category names.
                category = categoryList.get(pos);
            }
            ModelProductPosition mpp = controllerProduct.getProductPositionByCategory(category);
            if (mpp == null) {
                // A category with no stored setting falls back to name ascending, ignoring case.
                changeListNotCustom(page, pos, category, "name COLLATE NOCASE ASC",isClear);
            } else if (mpp.is_custom()){
                changeListCustom(page, pos, category,isClear);
            } else {
                changeListNotCustom(page, pos, category, mpp.getOrder_by()+" COLLATE NOCASE "+mpp.getAsc_dsc(),isClear);
            }
        }

    }
}
