/*
 * Lets a cashier find products and add them to the cart, either by typing a keyword or by entering
 * a barcode. Typed text is debounced through a shared handler, runnable and keyword field. Text
 * that ends in a newline is taken as a barcode from a hardware scanner and looked up directly.
 * Tapping a search result adds the product at once, or first opens a full-screen dialog to choose
 * modifiers when the product has any. After every add, discount promo items are moved to the end
 * of the cart list. The overridden setContentView wraps each layout in a base layout whose toolbar
 * takes the company theme colour.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Dialog;
import android.content.Context;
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
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerProductModifier;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackChooseModifier;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.view.BarcodeScannerView;
import com.quarerio.pos.newpos.view.ChooseModifierView;
import com.quarerio.pos.newpos.view.ProductListView;
import com.quarerio.pos.util.QuarerioUtil;

import eu.livotov.zxscan.ScannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens to three sources: view clicks (the barcode button), product taps from the result list
 * through CallbackOrder, and the scanner view's close request through CallbackScanner.
 */
public class SearchProductActivity extends AppCompatActivity implements View.OnClickListener, CallbackOrder, BarcodeScannerView.CallbackScanner {
    private ControllerProduct controllerProduct;
    private ControllerProductModifier controllerProductModifier;
    private ProductListView plvSearchResult;
    private CustomButton llBarcode;
    private CustomEdittext etSearch;
    /**
     * Holds the result of the most recent keyword query and is replaced each time the search
     * runnable fires.
     */
    private List<ModelProduct> productList;

    /**
     * Written by the text watcher and read by the runnable when it fires, so a delayed search
     * always uses the latest text rather than the text from when it was posted.
     */
    private String keyword;
    /**
     * The handler and runnable together debounce keyword searches; only one runnable is ever
     * pending because each post is preceded by removeCallbacks.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Guards the start and stop helpers so that each call acts only when the scanner is in the
     * opposite state.
     */
    private boolean mIsBarcodeScannerStarted = false;

    /**
     * Created on the first barcode button click and reused afterwards, together with the dialog
     * that hosts it.
     */
    private BarcodeScannerView barcodeScannerView = null;
    private AlertDialog dialogScanner;
    private AlertDialog modifierDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through the override below, which installs the toolbar as the support action
        // bar, so it must run before getSupportActionBar is checked or that call returns null.
        setContentView(R.layout.activity_search_product);
        controllerProduct = new ControllerProduct(this);
        controllerProductModifier = new ControllerProductModifier(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        plvSearchResult = findViewById(R.id.plvSearchResult);
        llBarcode = findViewById(R.id.llBarcode);
        etSearch = findViewById(R.id.etSearch);

        // Results start empty; the list is filled later by the debounced search.
        ProductListAdapter adapter = new ProductListAdapter(this, null, new ArrayList<ModelProduct>(), null, null);
        plvSearchResult.setAdapter(adapter);
        plvSearchResult.setListener(this);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The Handler was created without a looper on the UI thread in onCreate, so this
                // database query runs on the main thread. A null or empty result shows the
                // no-result state instead of an empty list.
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
                // A newline means a barcode scanner finished typing a code
                if (keyword.contains("\n")) {
                    // Cancels any pending keyword search so the barcode text does not also run as
                    // a search query.
                    handler.removeCallbacks(runnable);

                    String mBarcode = keyword.trim();
                    // For example, input of only a newline trims to an empty string, so the field
                    // is cleared and nothing is looked up.
                    if (mBarcode.length() == 0) {
                        etSearch.setText("");
                        return;
                    }
                    HelperLog.d("[MainActivity] [onTextChanged] mBarcode: " + mBarcode);

                    addItemFromBarcode(mBarcode);

                    // Clearing the field fires this watcher again with an empty keyword, which
                    // takes the empty branch below and empties the result list.
                    etSearch.setText("");
                    etSearch.requestFocus();
                } else {
                    if (keyword.length() > 0) {
                        handler.removeCallbacks(runnable);
                        // Each keystroke cancels and re-posts the search, so typing "a" then "b"
                        // within 300 ms runs a single query for "ab", 300 ms after the last key.
                        handler.postDelayed(runnable, 300);
                    } else {
                        handler.removeCallbacks(runnable);
                        // An empty field clears the list rather than showing the no-result
                        // message.
                        plvSearchResult.setProducts(new ArrayList<ModelProduct>());
                    }
                }
            }
        });

        llBarcode.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llBarcode) {
            // The scan listener stops the camera, returns the scanned text as the "ScannerData"
            // extra with RESULT_OK and finishes the activity. A camera scan therefore goes back to
            // the caller instead of into the cart here.
            if (barcodeScannerView == null) {
                barcodeScannerView = new BarcodeScannerView(SearchProductActivity.this);
                barcodeScannerView.setListener(this);
                barcodeScannerView.setScannerViewEventListener(new ScannerView.ScannerViewEventListener() {
                    @Override
                    public boolean onCodeScanned(String s) {
                        barcodeScannerView.stopScanner();
                        Intent data = new Intent();
                        data.putExtra("ScannerData", s);
                        setResult(RESULT_OK, data);
                        finish();
                        return true;
                    }
                });
            }
            // The dialog is built once around the shared scanner view, and its dismiss listener
            // stops the scanner however the dialog is closed.
            if (dialogScanner == null) {
                dialogScanner = DialogUtils.createAlertDialogWithTheme(
                        SearchProductActivity.this,
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen,
                        "",
                        "",
                        null
                );
                dialogScanner.setView(barcodeScannerView);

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
            // closes it again. The isFinishing check keeps a dialog from being shown on a window
            // that is being torn down.
            if (!isFinishing()) {
                dialogScanner.show();
            }
            // Runs on every click, including when the dialog is reused.
            barcodeScannerView.openScanner();
        }
    }

    /**
     * Builds the scanner dialog around a new BarcodeScannerView with no listeners attached,
     * replacing any dialog already stored in the field.
     */
    private void initDialogScanner() {
        dialogScanner = DialogUtils.createAlertDialogWithTheme(SearchProductActivity.this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen, "", "", null);
        dialogScanner.setView(new BarcodeScannerView(SearchProductActivity.this));
    }

    //=================================================================================
    @Override
    public void onScrollBottom(int index) {

    }

    @Override
    public void onOrder(final int position, final RecyclerView adapter) {
        // A position of -1 or a list with no adapter means no product, and the method returns
        // without doing anything.
        final ProductListAdapter mAdapter = (ProductListAdapter) adapter.getAdapter();
        final ModelProduct mProduct = (position == -1 || mAdapter == null) ? null : mAdapter.getItem(position);
        HelperLog.d("[MainActivity] [onOrder] Clicked {position: " + position + "}");
        if (mProduct == null) return;

        // The modifier controller is opened only for this one query and closed straight after it.
        controllerProductModifier.open(this);
        List beanModifiers = controllerProductModifier.getBeanModifiersByProductId(String.valueOf(mProduct.getId()));
        controllerProductModifier.close();

        if (beanModifiers != null && beanModifiers.size() > 0) {
            HelperLog.d("[MainActivity] [onOrder] modifier : " + beanModifiers.toString());

            // Any modifier dialog still on screen is dismissed before a new one replaces the
            // field, so at most one is showing.
            Dialog currentDialog = modifierDialog;
            if (currentDialog != null && currentDialog.isShowing()) {
                modifierDialog.dismiss();
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchProductActivity.this, R.style.AppTheme_Dialog_FullScreen);
            final ChooseModifierView chooseModifierView = new ChooseModifierView(SearchProductActivity.this);
            chooseModifierView.setProductName(mProduct.getName());
            chooseModifierView.addModifierList(beanModifiers);
            chooseModifierView.setListener(new CallbackChooseModifier() {
                @Override
                public void onClickSimpan() {
                    // Passes the selected modifier ids and the product id to the cart, runs the
                    // discount merge, then refreshes the tapped row. The modifierDialog field read
                    // here holds the dialog built for this listener, unless another product tap
                    // has replaced it since.
                    modifierDialog.dismiss();
                    List listModifier = chooseModifierView.getAdapter().getSelectedIds();
                    HelperLog.d("[MainActivity] onClickSimpan " + listModifier.size());

                    ControllerCart.addItemByIdWithMod(SearchProductActivity.this, mProduct.getId(), listModifier);
                    mergeWithDiscount();
                    mAdapter.notifyItemChanged(position);
                }

                @Override
                public void onClickClose() {
                    modifierDialog.dismiss();
                }
            });

            alertDialogBuilder.setView(chooseModifierView);
            modifierDialog = alertDialogBuilder.create();
            if (!isFinishing()) {
                modifierDialog.show();
            }

        } else {
            controllerProduct.open();
            // The product is read again by id while the controller is open, rather than taking the
            // adapter's copy.
            ModelProduct product = controllerProduct.getProductById(mProduct.getId());
            addItemToCart(product);
            controllerProduct.close();
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onClickNoFavorite() {

    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever view holds focus; it is
     * called before back navigation.
     */
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void barcodeScannerStop(ScannerView scannerView) {
        if (mIsBarcodeScannerStarted) {
            scannerView.stopScanner();
            mIsBarcodeScannerStarted = false;
            HelperLog.d("[MainActivity] [barcodeScannerStop] Barcode scanner stopped");
        }
    }

    /**
     * The flag is set even when startScanner throws, because the exception is taken to mean the
     * scanner is already running.
     */
    private void barcodeScannerStart(ScannerView scannerView) {
        if (!mIsBarcodeScannerStarted) {
            try {
                scannerView.startScanner();
            } catch (Exception e) {
                e.printStackTrace();
                HelperLog.d("[MainActivity] [barcodeScannerStart] Barcode scanner already started");
            }
            mIsBarcodeScannerStarted = true;
            HelperLog.d("[MainActivity] [barcodeScannerStart] Barcode scanner started");
        }
    }

    private void addItemFromBarcode(String mBarcode) {
        // On a match, the product is added and a toast names the barcode. Otherwise a
        // non-cancelable alert names the barcode, and its OK button only closes it. Both messages
        // are skipped while the activity is finishing.
        ModelProduct modelProduct = controllerProduct.getProductByBarcode(mBarcode);
        if (modelProduct != null) {
            addItemToCart(modelProduct);
            if (!isFinishing()) {
                Toast.makeText(SearchProductActivity.this, "Produk " + mBarcode + " telah ditambahkan ke keranjang", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!isFinishing()) {
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(SearchProductActivity.this);
                alertDialogBuilder.setTitle("Perhatian")
                        .setMessage("Produk " + mBarcode + " tidak ada di dalam basis data")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    private void addItemToCart(ModelProduct modelProduct) {
        // Every add goes through here, so the discount merge always follows a plain product add.
        ControllerCart.addItemByProduct(SearchProductActivity.this, modelProduct, null);
        mergeWithDiscount();
    }

    @Override
    public void onCloseScanner() {
        // Dismissing the dialog triggers its dismiss listener, which also stops the scanner.
        dialogScanner.dismiss();
    }

    /**
     * For each promo map entry whose key yields the discount type "DISCOUNT" (case ignored),
     * removes that item from the cart list if it is there and appends it again. For example, if an
     * add leaves the cart as [A, D, B] with D the discount entry, the merge turns it into [A, B,
     * D]. Matching relies on BeanCartItem equality, and only the first equal item is removed.
     */
    private void mergeWithDiscount() {
        HelperLog.d("[mapPromoKey] [mergeWithPromoItem] mergeWithDiscount ControllerCart.getMapItemPromoList() "
                + ControllerCart.getMapItemPromoList().entrySet());

        // Check apakah ada promo item dalam map-nya
        for (Map.Entry<String, BeanCartItem> mapPromoItem : ControllerCart.getMapItemPromoList().entrySet()) {
            BeanCartItem mBeanCartItem = mapPromoItem.getValue();
            String key = mapPromoItem.getKey();

            if (QuarerioUtil.getDiscountTypeFromKeyMap(key).equalsIgnoreCase("DISCOUNT")) {
                if (ControllerCart.getCartItemList().contains(mBeanCartItem)) {
                    ControllerCart.getCartItemList().remove(mBeanCartItem);
                }
                ControllerCart.getCartItemList().add(mBeanCartItem);
            }
        }
    }

    public void setStatusBarColor(String color) {
        Window window = getWindow();
        // The window must draw system bar backgrounds for the status bar colour to take effect;
        // parseColor throws IllegalArgumentException on a malformed string.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(Color.parseColor(color));
    }

    @Override
    public void setContentView(int layout) {
        // The throwaway LinearLayout only supplies layout params; with attachToRoot false the base
        // layout stays detached until it is set as the window content, and the activity's own
        // layout is inflated into content_wrapper.
        ViewGroup baseLayout = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.custom_base_layout, new LinearLayout(this), false);
        ViewGroup contentWrapper = baseLayout.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this)
                .inflate(layout, contentWrapper, true);
        getWindow().setContentView(baseLayout);

        ControllerCompany controllerCompany = new ControllerCompany(SearchProductActivity.this);
        ModelCompany modelCompany = controllerCompany.getCompany();

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (modelCompany != null) {
            // The company theme colour is stored without a leading '#', which is added here. An
            // unparsable value is caught, leaving the default toolbar and status bar colours.
            // Because the toolbar is coloured first, it keeps its new colour even if the status
            // bar call then throws.
            if (!TextUtils.isEmpty(modelCompany.getThemeColor())) {
                try {
                    toolbar.setBackgroundColor(Color.parseColor("#" + modelCompany.getThemeColor()));
                    setStatusBarColor("#" + modelCompany.getThemeColor());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        setSupportActionBar(toolbar);
    }
}
