/*
 * Product search screen that adds products to the shared cart held by ControllerCartV2. Typing in
 * the search field runs a delayed keyword query through a shared Handler and Runnable, and text
 * that contains a newline is treated as a barcode and looked up directly. Tapping a result in
 * onOrder loads the product's variants and modifiers, then either opens a variant or modifier
 * dialog whose callback adds the chosen product, or adds the product straight away. Every addition
 * then moves the discount entries of the promo map to the end of the cart list. A long press opens
 * stock settings, and the barcode button opens a camera scanner dialog that hands the scanned code
 * back to the calling screen.
 */
package com.quarerio.pos.newpos.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.RecyclerLongClickListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVariant;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.dialog.DialogVariant_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.stock.CallBackDialogStok;
import com.quarerio.pos.newpos.stock.DialogStock_;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.newpos.view.BarcodeScannerView;
import com.quarerio.pos.newpos.view.ProductListView;
import com.quarerio.pos.util.QuarerioUtil;

import eu.livotov.zxscan.ScannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This instance is passed as the listener to the adapter, the list view and the scanner view, so
 * the callbacks below are called from those objects. Several of the interface methods are left
 * empty.
 */
public class SearchProductActivityV2 extends AppCompatActivity implements View.OnClickListener,
        CallbackOrder, BarcodeScannerView.CallbackScanner, RecyclerLongClickListener, RecyclerListener {

    /**
     * Latest search text. The text watcher writes it and the delayed runnable reads it when it
     * fires, so a search always uses the text current at run time rather than the text at the
     * moment it was posted.
     */
    private String keyword;
    /**
     * Key of the SalesType parcelable inside the bundle that callers attach under
     * SALESTYPE_BUNDLE_EXTRA.
     */
    public static final String SALESTYPE_DATA = "salestype_data";
    /**
     * Together with runnable, this forms the 300 ms search delay: each text change removes the
     * pending runnable before posting a new one.
     */
    private Handler handler;
    private Runnable runnable;
    private ProductListView plvSearchResult;
    private CustomButton llBarcode;
    /**
     * Passed to the adapter and used to mark up modifier prices. It stays null when the intent
     * carried no sales-type bundle.
     */
    private SalesType salesType;
    public static final String SALESTYPE_BUNDLE_EXTRA = "salestype_bundle_extra";


    private CustomEdittext etSearch;
    /**
     * Result of the last keyword query, replaced each time the delayed search runs.
     */
    private List<ModelProduct> productList;

    private ControllerProductV2 controllerProduct;
    private ControllerProductModifiersV2 controllerProductModifier;


    private boolean mIsBarcodeScannerStarted = false;
    private BarcodeScannerView barcodeScannerView = null;
    private AlertDialog dialogScanner;
    private AlertDialog modifierDialog;

    /**
     * Looks up a product by its exact barcode and adds it to the cart. A toast confirms the
     * addition, and an unknown barcode shows a non-cancelable alert whose OK button only closes
     * it. Both UI calls are skipped while the activity is finishing.
     */
    private void addItemFromBarcode(String pBarcode) {
        ModelProduct product = controllerProduct.getProductByBarcode(pBarcode);

        if (product != null) {
            addItemToCart(product);
            if (!isFinishing()) {
                Toast.makeText(this, "Produk "+pBarcode+" telah ditambahkan ke keranjang", Toast.LENGTH_SHORT).show();
            }

        } else {
            android.app.AlertDialog.Builder aError = new android.app.AlertDialog.Builder(this)
                    .setTitle("Perhatian")
                    .setMessage("Produk "+pBarcode+" tidak ada di dalam basis data")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            android.app.AlertDialog dialog = aError.create();
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    private void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden no matter which view in
        // the window has focus.
        View view = getWindow().getDecorView();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls the overridden setContentView below, which installs the toolbar as the support
        // action bar. getSupportActionBar() is therefore only non-null after this line.
        setContentView(R.layout.activity_search_product);
        controllerProduct = new ControllerProductV2(this);
        controllerProductModifier = new ControllerProductModifiersV2(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Bundle bundle = getIntent().getBundleExtra(SALESTYPE_BUNDLE_EXTRA);
        if (bundle != null) {
            this.salesType = bundle.getParcelable(SALESTYPE_DATA);
        }

        plvSearchResult = (ProductListView) findViewById(R.id.plvSearchResult);
        llBarcode = (CustomButton) findViewById(R.id.llBarcode);

        etSearch = (CustomEdittext) findViewById(R.id.etSearch);
        // The adapter starts with an empty list, and search results reach it later through
        // plvSearchResult.setProducts.
        ProductListAdapter productListAdapter = new ProductListAdapter(this, salesType, new ArrayList<ModelProduct>(),this,this);

        plvSearchResult.setAdapter(productListAdapter);
        plvSearchResult.setListener(this);


        handler = new Handler();
        // Runs on the main thread once the delay has passed. A null or empty result shows the
        // no-result state instead of an empty list.
        runnable = new Runnable() {
            @Override
            public void run() {
                // here update ui
                productList = controllerProduct.getProductsByKeyword(keyword);
                if (productList != null && productList.size() > 0) {
                    plvSearchResult.setProducts(productList);
                } else {
                    plvSearchResult.showNoSearchResult();
                }
            }
        };

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                HelperLog.d("[MainActivity] [onTextChanged] keyword: " + keyword);

                // A newline in the text marks the end of a barcode entry. The pending search is
                // cancelled and the trimmed text is used as the barcode: "12345" followed by a
                // newline gives the barcode "12345".
                if (keyword.contains("\n")) {
                    handler.removeCallbacks(runnable);

                    String mBarcode = keyword.trim();

                    // Whitespace-only input just clears the field. setText("") fires this watcher
                    // again with empty text, which takes the empty branch below and clears the
                    // results.
                    if (mBarcode.length()==0) {
                        etSearch.setText("");

                    } else {
                        HelperLog.d("[MainActivity] [onTextChanged] mBarcode: " + mBarcode);
                        addItemFromBarcode(mBarcode);
                        etSearch.setText("");
                        // Focus goes back to the field so the next barcode can be entered without
                        // touching it.
                        etSearch.requestFocus();
                    }
                } else {
                    // If "a", "ab" and "abc" arrive less than 300 ms apart, the first two posts
                    // are cancelled. Only one query runs, for "abc", 300 ms after the last
                    // keystroke.
                    if (keyword.length() > 0) {
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 300);
                    } else {
                        // Empty text cancels any pending search and shows an empty list rather
                        // than the no-result state.
                        handler.removeCallbacks(runnable);
                        plvSearchResult.setProducts(new ArrayList<ModelProduct>());
                    }
                }
            }
        });

        llBarcode.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The Up button hides the keyboard before leaving, so the keyboard does not stay open over
        // the previous screen.
        if (id == android.R.id.home) {
            hideKeyboard();
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOrder(final int position, final RecyclerView recyclerView) {
        final ProductListAdapter adapter = (ProductListAdapter) recyclerView.getAdapter();

        // get data by position click on
        ModelProduct tempProduct = null;
        if (position != -1) tempProduct = adapter.getItem(position);

        if (tempProduct == null) return;
        final ModelProduct item = tempProduct;

        HelperLog.d("[MainActivity2] [onOrder] Clicked {position: " + position + "}");

        ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplicationContext());
        controllerProductVariant.open();
        //get Variants Group and child
        final ArrayList<ModelVariants> variantsList = controllerProductVariant.getVariants(item.getId());

        ControllerModifierGroups controllerModifierGroups = new ControllerModifierGroups(SearchProductActivityV2.this);
        controllerModifierGroups.open();
        controllerModifierGroups.getModifierGroupsV2ByroductUUId(item.getUuid());
        controllerModifierGroups.close();

        // Get the list of modifier
        controllerProductModifier.open();
        ArrayList<ModelModifierV2> modifierList = controllerProductModifier.getModifiersByProductUUId(item.getId());
        controllerProductModifier.close();

        HelperLog.d("[MainActivity2] [onOrder] Modifier Size: " + modifierList.size());

        ModelModifiersGroup modifiersGroup = controllerModifierGroups.getItemModifierGroupsV2ByProductUUId(item.getUuid());

        // The modifiers are repriced and attached only when the product has a modifier group. The
        // raw price is kept as the base price, and the price is replaced by the sales-type markup,
        // truncated to long. Without a group, the dialogs receive a null group and the list keeps
        // its prices.
        if (modifiersGroup != null) {
            for (ModelModifierV2 modifierV2 : modifierList) {
                modifierV2.setBasePrice(modifierV2.getPrice());
                modifierV2.setPrice((long) UtilsProduct.makeMarkupPrice(modifierV2.getPrice(), salesType));
            }
            modifiersGroup.setListModifier(modifierList);
        }

        controllerModifierGroups.close();

        // product is available for sale
        if (!item.isOnSale()) {
            // has variants
            if (variantsList != null && variantsList.size() > 0) {
                // The variant dialog returns the chosen option names, and they are appended to the
                // base name to find the concrete variant product by name. For example, "Tea" with
                // ["Large", "Iced"] gives "Tea - Large - Iced". If no product has exactly that
                // name, nothing is added.
                CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                    @Override
                    public void resultDialog(ArrayList<String> result, ArrayList<ModelModifierV2> message, String notes) {
                        final int pos = position;
                        String val = "";
                        for (String s : result) {
                            val += " - " + s;
                        }

                        String productName = item.getName() + val;
                        ControllerProductV2 controllerProductV2 = new ControllerProductV2(getApplicationContext());
                        ModelProduct newProduct = controllerProductV2.getProductByName(productName);

                        if (newProduct == null) {
                            return;
                        }

                        // Selected modifiers go through addItemByIdWithMod with the variant
                        // product's id, UUID and category. Without modifiers, the variant product
                        // is read again by UUID and added like a plain product.
                        if (message != null && message.size() > 0) {
                            ControllerCartV2.addItemByIdWithMod(SearchProductActivityV2.this, newProduct.getId(), newProduct.getUuid(), message, null, newProduct.getCategoryUUID());
                            mergeWithDiscount();
                            adapter.notifyItemChanged(pos);
                        }else{
                            controllerProduct.open();
                            ModelProduct modelProductAdd = controllerProduct.getProductByUUId(newProduct.getUuid());
                            addItemToCart(modelProductAdd);
                            controllerProduct.close();
                            adapter.notifyItemChanged(pos);
                        }
                    }
                };
                // Each variant receives its detail matrix for this product before the dialog
                // opens, so the dialog has the option details of every variant.
                ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getApplicationContext());
                controllerVariantDetails.open();
                for (ModelVariants variant : variantsList) {
                    variant.setDetailMatrix(controllerVariantDetails.getVariantDetailsByVariantUUId(variant.getuuid(), item.getUuid()));
                }
                DialogVariant_.builder()
                        .modelVariantsList(variantsList)
                        .productTitle(item.getName())
                        .modelModifiersGroup(modifiersGroup)
                        .productId(item.getId())
                        .build()
                        .setCallBackDialogVariant(callBackDialogVariant)
                        .show(this.getSupportFragmentManager(), null);

            }
            // has modifiers only
            else if (modifierList.size() > 0) {
                // In the modifier-only dialog, the product itself is added with the selected
                // modifiers. If the user confirms with no modifier selected, nothing is added to
                // the cart.
                CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                    @Override
                    public void resultDialog(ArrayList<String> result, ArrayList<ModelModifierV2> message, String notes) {
                        final int pos = position;

                        if (message != null && message.size() > 0) {
                            HelperLog.d("Dialog Variant Result Message: Here the messages" + message.size());
                            for (ModelModifierV2 mod : message) {
                                HelperLog.d("Dialog Variant Result Name " + mod.getName());
                                HelperLog.d("Dialog Variant Result QtyVal " + mod.getQty());
                                HelperLog.d("Dialog Variant Result Qty " + mod.getQty());
                            }
                            ControllerCartV2.addItemByIdWithMod(SearchProductActivityV2.this, item.getId(), item.getUuid(), message, null, item.getCategoryUUID());
                            mergeWithDiscount();
                            adapter.notifyItemChanged(pos);
                        }
                    }

                };
                DialogVariant_.builder()
                        .productTitle(item.getName())
                        .modelModifiersGroup(modifiersGroup)
                        .productId(item.getId())
                        .build()
                        .setCallBackDialogVariant(callBackDialogVariant)
                        .show(this.getSupportFragmentManager(), null);

            }
            // no variants or modifiers
            else {
                // With no options, the product is read again by UUID before it is added, so the
                // cart receives the stored record rather than the list item.
                controllerProduct.open();
                ModelProduct modelProductAdd = controllerProduct.getProductByUUId(item.getUuid());
                addItemToCart(modelProductAdd);
                controllerProduct.close();
                adapter.notifyItemChanged(position);
            }
        }
        // product is flagged as not available
        else {
            // Products that take this branch are offered through a confirm dialog instead of being
            // added directly.
            showAlertOnNotSale(item, adapter, position);
        }
    }

    /**
     * Moves every promo-map entry whose key resolves to the type DISCOUNT (case-insensitive) to
     * the end of the cart list. An equal entry is removed first and then appended, so calling this
     * after each addition keeps the discount lines after the new item without adding a second
     * copy. Promo entries of other types are left where they are.
     */
    private void mergeWithDiscount() {
        // Re-add discount entries of the promo map to the cart item list
        HelperLog.d("[mapPromoKey] [mergeWithPromoItem] mergeWithDiscount ControllerCart.getMapItemPromoList() " + ControllerCart.getMapItemPromoList().entrySet());
        for (Map.Entry<String, BeanCartItem> entry : ControllerCartV2.getMapItemPromoList().entrySet()) {
            BeanCartItem cartItem = entry.getValue();
            String type = QuarerioUtil.getDiscountTypeFromKeyMap(entry.getKey());

            // Only discount entries are merged here
            if (type.equalsIgnoreCase("DISCOUNT")) {
                if (ControllerCartV2.getCartItemList().contains(cartItem)) {
                    ControllerCartV2.getCartItemList().remove(cartItem);
                }
                ControllerCartV2.getCartItemList().add(cartItem);

            }
        }
    }
    /**
     * Shared add path for whole products, passing null as the third argument. The discount entries
     * are reordered after every add.
     */
    private void addItemToCart(ModelProduct item) {
        ControllerCartV2.addItemByProduct(this, item, null);
        mergeWithDiscount();
    }
    /**
     * Confirm dialog for products that reach this branch. The first button only closes it. The
     * second reads the product again by UUID, adds it anyway and refreshes its row before closing.
     */
    private void showAlertOnNotSale(final ModelProduct item, final ProductListAdapter productListAdapter, final int position) {
        String title = getString(R.string.title_product_not_available);
        String message = getString(R.string.message_product_not_available);
        String changeTitle = getString(R.string.label_change_product);
        String doneTitle = getString(R.string.label_continue);
        boolean isGlobal = false;
        Dialogmanager dialogCustom = new Dialogmanager();
        dialogCustom.dialogCustom(new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialog) {
                dialog.dismiss();
            }
            @Override
            public void clickButtonTwo(DialogCustom dialog) {
                ModelProduct product = controllerProduct.getProductByUUId(item.getUuid());
                addItemToCart(product);
                productListAdapter.notifyItemChanged(position);
                dialog.dismiss();

            }
        }, (byte) 0, getSupportFragmentManager(), title, message, changeTitle, doneTitle, isGlobal);
    }
    @Override
    public void onLongClickListener(Object object) {
        // A long press acts only on ModelProduct items whose type is not 1. Stock-tracked products
        // open the stock dialog, and all others show the no-variant dialog.
        if (!(object instanceof ModelProduct)) return;
        final ModelProduct mItem = (ModelProduct) object;
        if (mItem.getTypeProduct() == 1) return;

        if (mItem.isIs_stock_tracked()) {
            if (!isFinishing()) {
                DialogStock_.builder()
                        .productId(mItem.getId()).build()
                        .setCallback(new CallBackDialogStok() {
                            @Override
                            public void onChangeOnSale(boolean isOnSale) {
                                // The on-sale choice from the stock dialog is written to this list
                                // item, so the next tap in onOrder sees the new flag. The list is
                                // redrawn only on phones, and only when it has items.
                                mItem.setOnSale(isOnSale);
                                // notify data change if this is not tablet
                                if (getResources().getBoolean(R.bool.is_phone) && plvSearchResult.getAdapter() != null && plvSearchResult.getAdapter().getItemCount() > 0) {
                                    plvSearchResult.getAdapter().notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void showDialogNoVariant() {
                                SearchProductActivityV2.this.showDialogNoVariant();
                            }
                        })
                        .show(SearchProductActivityV2.this.getSupportFragmentManager(), "");
            }
        } else {
            showDialogNoVariant();
        }
    }
    @Override
    public void notifyData(int qty) {

    }
    @Override
    public void onClickNoFavorite() {

    }
    private void showDialogNoVariant() {
        if (!isFinishing()) {
            new Dialogmanager().noVariant(this);
        }
    }
    @Override
    public void onItemClick(Object object) {

    }
    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }
    @Override
    public void onScrollBottom(int progress) {

    }
    @Override
    public void showDialogError() {

    }
    /**
     * Close callback from the scanner view. The dismiss listener set in onClick then stops the
     * scanner.
     */
    @Override
    public void onCloseScanner() {
        dialogScanner.dismiss();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llBarcode) {
            // The scanner view and its dialog are built on the first click and reused on later
            // clicks.
            if (barcodeScannerView == null) {
                barcodeScannerView = new BarcodeScannerView(this);
                barcodeScannerView.setListener(this);
                barcodeScannerView.setScannerViewEventListener(new ScannerView.ScannerViewEventListener() {
                    @Override
                    public boolean onCodeScanned(String code) {
                        barcodeScannerView.stopScanner();
                        Intent intent = new Intent();
                        intent.putExtra("ScannerData" , code);
                        setResult(RESULT_OK, intent);
                        finish();
                        return true;
                    }
                });
            }
            if (dialogScanner == null) {
                dialogScanner = DialogUtils.createAlertDialogWithTheme(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen, "", "", null);
                dialogScanner.setView(barcodeScannerView);
                // Every way of closing the dialog, including onCloseScanner, stops the scanner.
                dialogScanner.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        barcodeScannerView.stopScanner();
                    }
                });
                dialogScanner.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                    }
                });

            }

            // The dialog is shown before the scanner is opened, so a scanner that cannot start
            // closes it again. The dialog is not shown while finishing, which leaves the scanner open.
            if (!isFinishing()) dialogScanner.show();
            barcodeScannerView.openScanner();

        }
    }

    /**
     * Wraps every layout in custom_base_layout: the requested layout is inflated into
     * content_wrapper, so findViewById finds ids from both. The company theme color is stored
     * without a '#', so "1E88E5" becomes "#1E88E5". An invalid value makes parseColor throw before
     * the toolbar is changed, which leaves both bars at their defaults.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a LinearLayout parent and attachToRoot set to false resolves the root's
        // layout params without attaching the root to that parent.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.custom_base_layout, new LinearLayout(this), false);
        ViewGroup contentWrapper = (ViewGroup) viewGroup.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
        getWindow().setContentView(viewGroup);

        ModelCompany company = new ControllerCompany(this).getCompany();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
                setStatusBarColor("#" + company.getThemeColor());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a theme color exists, so the action bar is always available when
        // onCreate reads it.
        setSupportActionBar(toolbar);
    }
    /**
     * The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag lets the window paint the status bar color. An
     * unparsable color throws IllegalArgumentException, which setContentView catches.
     */
    public void setStatusBarColor(String colorHex) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(colorHex));
    }
}
