/*
 * Dialog fragment that shows one product's stock and price and lets the user switch the product on
 * or off sale. setData loads the product and its variants from the local database and applies the
 * sales-type markup. It then shows either a single stock and price view or a variant list in
 * AdapterStockMobile, which the variant filter dialog can narrow through resultFilter. A touch on
 * the switch flips it by hand and then takes one of three paths, depending on the GrabFood setting
 * and connectivity: hitProductSoldForGrab followed by updateProductStatusToServer,
 * updateProductStatusToServer alone, or an offline path that writes the change locally. The view
 * fields and the arguments must be in place before init runs.
 */
package com.quarerio.pos.newpos.stock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallBackFilter;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.ModelUpdatedStatusProduct;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestHitProductSoldForGrab;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseHitProductSoldForGrab;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoUpdatedStatusProduct;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.dialog.BaseDialog;
import com.quarerio.pos.newpos.dialog.DialogFilterVariant_;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelFilter;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.utils.UtilsProduct;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the RecyclerListener for the variant rows and as the CallBackFilter, so the filter
 * dialog returns its choice to resultFilter. The inherited callback receives on-sale changes.
 */
public class DialogStock extends BaseDialog<CallBackDialogStok> implements RecyclerListener, CallBackFilter {

    public CustomTextView productName;
    public LinearLayout productOnlyView;
    public LinearLayout productWithVariant;
    public TabLayout tab;
    public ViewPager pager;
    public CustomTextView stock;
    public CustomTextView price;
    public RecyclerView listProductMobile;
    public Button filter;
    public SwitchCompat switchProduct;

    /**
     * productId, selectedQuantity, stockFromSaved and salesType are fragment arguments that
     * DialogStock_ fills in before the view exists.
     */
    public String productId;

    /**
     * Subtracted from the stock shown for a product without variants.
     */
    public double selectedQuantity;

    /**
     * Added to the stored stock in setData; the comment there describes it as the quantity already
     * in the cart.
     */
    public double stockFromSaved;

    public SalesType salesType;

    private ModelProduct modelProduct;
    private HomeCartViewModel homeCartViewModel;
    private AdapterStockMobile adapterStockMobile;

    private ArrayList<ModelVariants> modelVariants = new ArrayList<>();
    private ArrayList<ModelProduct> modelProducts = new ArrayList<>();
    private ControllerProductV2 controllerProductV2;
    /**
     * Prints at most one decimal and drops a trailing .0, so 5.0 prints as 5 and 2.5 as 2.5.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.#");
    /**
     * Switch state requested by the latest touch. The server and offline paths send this value,
     * and its inverse is reported as the on-sale value.
     */
    private boolean isChecked;
    private DaoUpdatedStatusProduct daoUpdatedStatusProduct;

    public void close(){
        this.dismiss();
    }

    /**
     * Loads each variant's detail matrix for this product, opening a new ControllerVariantDetails
     * for each variant, then shows the filter dialog. Its result comes back through resultFilter.
     * Nothing happens when the product has no variants.
     */
    public void filter(){
        if(modelVariants.size() > 0) {
            for (ModelVariants modelVariant : modelVariants) {
                ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getActivity());
                controllerVariantDetails.open();
                modelVariant.setDetailMatrix(controllerVariantDetails.getVariantDetailsByVariantUUId(modelVariant.getuuid(), productId));
            }
            if(!getActivity().isFinishing()) {
                DialogFilterVariant_.builder()
                        .variants(modelVariants)
                        .productName(modelProduct.getName())
                        .productId(productId)
                        .build()
                        .setCallback(this)
                        .show(getChildFragmentManager(), "");
            }
        }
    }


    public void switchCheckedChange(boolean check){
    }

    /**
     * Handles touches on the on-sale switch. DialogStock_ consumes every touch, so the switch
     * changes state only through the setChecked calls here and in the network callbacks.
     */
    public void switchCheckedTouch(MotionEvent event){

        if(modelProduct == null){
            return;
        }

        // A product sold by stock that has no stock left cannot be toggled.
        if(modelProduct.getStock() <= 0 && modelProduct.isIs_sales_by_stock()){
            return;
        }

        // Only the down event acts, so one tap toggles once. A host callback and a showing dialog
        // are also required.
        if(event.getAction() == MotionEvent.ACTION_DOWN && callback != null && getDialog().isShowing()) {

            boolean isGrabFoodActive = HelperSetting.isGrabFoodActive(getActivity());

            HelperLog.d("[MainActivity] [switchCheckedTouch] grabfoodactive:" + isGrabFoodActive);

            // Flips the switch by hand and keeps the new state in isChecked for the request below.
            if (switchProduct.isChecked()) {
                isChecked = false;
                switchProduct.setChecked(isChecked);
            } else if (!switchProduct.isChecked()) {
                isChecked = true;
                switchProduct.setChecked(isChecked);
            }

            // GrabFood path. When offline, checkInternetConnection shows an alert and no request
            // is sent. Otherwise the Grab call runs first, and its success triggers the normal
            // status update.
            if(isGrabFoodActive){
                if(checkInternetConnection()){
                    hitProductSoldForGrab(productId, isChecked);
                }
            } else {
                // Without GrabFood, an online device sends the change directly. Offline, the
                // change goes straight to the host and the product table, and a record is kept in
                // DaoUpdatedStatusProduct.
                if(HelperConnection.isInternetAvailable(getActivity())){
                    updateProductStatusToServer(productId, isChecked);
                } else {
                    callback.onChangeOnSale(!isChecked);
                    controllerProductV2.updateOnSaleProduct(productId, !isChecked);

                    // Keeps one record per product: an existing row for this UUID is updated,
                    // otherwise a new row is inserted.
                    ModelUpdatedStatusProduct updatedStatusProduct = daoUpdatedStatusProduct.getUpdatedStatusProductByProductUuid(productId);
                    if (updatedStatusProduct != null && updatedStatusProduct.getProductUuid() != null) {
                        daoUpdatedStatusProduct.updateAvailableByProductUuid(productId, isChecked);
                    } else {
                        daoUpdatedStatusProduct.insert(new ModelUpdatedStatusProduct(productId, isChecked));
                    }
                }
            }

        }

    }

    /**
     * Returns false only when there is no connection and the dialog window exists, after showing a
     * non-cancelable alert. It returns true when the switch or the product is not loaded, or when
     * a connection is available.
     */
    public boolean checkInternetConnection() {

        if(switchProduct == null){
            return true;
        }

        if(modelProduct == null){
            return true;
        }

        if (!HelperConnection.isInternetAvailable(getActivity())) {

            if (getDialog() != null && getDialog().getWindow() != null) {
                // no internet connection
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.title_error_connection)
                        .setMessage(R.string.no_internet)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // On OK the switch is set back to match the on-sale flag of the
                            // product loaded in setData: checked when the product is not on sale,
                            // unchecked when it is on sale.
                            public void onClick(DialogInterface dialog, int which) {
                                if (!modelProduct.isOnSale()) {
                                    switchProduct.setChecked(true);
                                } else if (modelProduct.isOnSale()) {
                                    switchProduct.setChecked(false);
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
                return false;
            }
        }
        return true;
    }

    /**
     * Must run after the views are bound, because it writes to them directly. Loads the variant
     * definitions, the variant products and the product itself by productId. If the product is
     * missing or has no name, it returns before any view is filled.
     */
    private void setData(){

        controllerProductV2 = new ControllerProductV2(getActivity());
        daoUpdatedStatusProduct = new DaoUpdatedStatusProduct(getActivity());

        ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getActivity());
        controllerProductVariant.open();
        modelVariants = controllerProductVariant.getVariants(productId);

        modelProducts =  controllerProductV2.getAllVarintsByProductId(productId);
        modelProduct = controllerProductV2.getProductById(productId);

        if(modelProduct == null || TextUtils.isEmpty(modelProduct.getName())){
             return;
        }

        // Markup for the sales type is applied and the result is cast to long, which drops any
        // fraction.
        modelProduct.setPrice(
                (long) UtilsProduct.makeMarkupPrice(modelProduct.getPrice(), salesType)
        );

        // Example of the stock adjustment below: stored stock 10 with stockFromSaved 2 becomes 12,
        // and with selectedQuantity 3 the single-product view then shows 9.
        productName.setText(modelProduct.getName());

        // add qty in cart + qty stock
        modelProduct.setStock((float) (modelProduct.getStock() + stockFromSaved));

        // A product with variant rows gets the filter button and a list. Otherwise the single
        // stock and price view is shown.
        if(modelProducts.size() > 0) {

            ArrayList<ModelProduct> mapProduct = new ArrayList<>();
            // Each variant price gets the same markup as the parent product.
            for (ModelProduct product: modelProducts) {
                product.setPrice(
                        (long) UtilsProduct.makeMarkupPrice(product.getPrice(), salesType)
                );
                mapProduct.add(product);
            }

            modelProducts = mapProduct;
            filter.setVisibility(View.VISIBLE);
            setDataWithVariant(modelProducts);

        } else {
            filter.setVisibility(View.GONE);
            setDataNoVariant(modelProduct);
        }


        // ISI SWITCH
        if (!modelProduct.isOnSale()) {
            // A checked switch stands for not on sale. Otherwise the switch keeps its state from
            // the layout.
            switchProduct.setChecked(true);
        }

        // KALAU STOCK 0 MAKA DIMATIKAN

        if(modelProduct.getStock() <= 0 && modelProduct.isIs_sales_by_stock()){
            // A product sold by stock with no stock left forces the switch off, overriding the
            // line above; switchCheckedTouch then ignores touches on it.
            switchProduct.setChecked(false);
        }

    }

    /**
     * Shows the stored stock minus selectedQuantity and the price in accounting format. The stock
     * text is marked selected when the stored stock is zero or below.
     */
    private void setDataNoVariant(ModelProduct modelProduct){

        if(modelProduct != null) {
            productWithVariant.setVisibility(View.GONE);
            productOnlyView.setVisibility(View.VISIBLE);

            filter.setVisibility(View.GONE);

            stock.setText(decimalFormat.format(modelProduct.getStock() -  selectedQuantity));
            if (modelProduct.getStock() <= 0){
                stock.setSelected(true);
            }
            price.setText(HelperNumber.formatAccounting(modelProduct.getPrice()));

        }

    }

    /**
     * Builds a new adapter over the given list, with this dialog as row listener and the
     * HomeCartViewModel created in init, so init must have created the view model first.
     */
    private void setDataWithVariant(ArrayList<ModelProduct> modelProducts) {

        productWithVariant.setVisibility(View.VISIBLE);
        productOnlyView.setVisibility(View.GONE);

        if(modelProducts.size() > 0) {
            listProductMobile.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapterStockMobile = new AdapterStockMobile(modelProducts, this, homeCartViewModel);
            listProductMobile.setAdapter(adapterStockMobile);
        }

    }

    /**
     * Sends a one-item status list. A success with no data, or with a
     * ResponseHitProductSoldForGrab, mirrors the inverse state to the callback and the local
     * database. Errors put the switch back to its state before the touch; unauthorized replies are
     * only logged.
     */
    private void updateProductStatusToServer(final String productId, final boolean isChecked){

        // The endpoint takes a list, so the single change is wrapped as one
        // ModelUpdatedStatusProduct.
        ArrayList<ModelUpdatedStatusProduct> modelUpdatedStatusProducts = new ArrayList<>();
        ModelUpdatedStatusProduct modelUpdatedStatusProduct = new ModelUpdatedStatusProduct(productId, isChecked);
        modelUpdatedStatusProducts.add(modelUpdatedStatusProduct);

        // Each call builds its own connection manager bound to the activity, with a listener that
        // serves only this request.
        HttpConnectionManager connectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(getActivity());
        connectionManager.setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessNull() {
                HelperLog.d("[DialogStock][onSuccessNull]");
                callback.onChangeOnSale(!isChecked);
                controllerProductV2.updateOnSaleProduct(productId, !isChecked);
            }

            @Override
            public void onSuccessWithData(Object object) {
                HelperLog.d("[DialogStock][onSuccessWithData]");
                if(object instanceof ResponseHitProductSoldForGrab){
                    callback.onChangeOnSale(!isChecked);
                    controllerProductV2.updateOnSaleProduct(productId, !isChecked);
                }
            }

            @Override
            public void onError(Object object, HttpRequest httpRequest) {
                HelperLog.d("[DialogStock][onError]");
                switchProduct.setChecked(!isChecked);
            }

            @Override
            public void onMessageSuccess(String message) {
                HelperLog.d("[DialogStock][onMessageSuccess]");
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
                HelperLog.d("[DialogStock][unAuthorized]");
            }
        });
        connectionManager.updateProductStatusToServer(modelUpdatedStatusProducts);
    }

    /**
     * Sends the requested state to the Grab sold endpoint for this product. A success with no
     * data, or with a ResponseHitProductSoldForGrab, then calls updateProductStatusToServer, so on
     * this path the host and local updates happen only after both requests succeed.
     */
    public void hitProductSoldForGrab(final String productId, final boolean isChecked){

        RequestHitProductSoldForGrab request = new RequestHitProductSoldForGrab(isChecked);

        HttpConnectionManager connectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(getActivity());
        connectionManager.setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessNull() {
                updateProductStatusToServer(productId, isChecked);
            }

            @Override
            public void onSuccessWithData(Object object) {
                if(object instanceof ResponseHitProductSoldForGrab){
                    updateProductStatusToServer(productId, isChecked);
                }
            }

            @Override
            public void onError(Object object, HttpRequest httpRequest) {

                // An error carrying a ResponseHitProductSoldForGrab reverts the switch to the stored
                // on-sale state; any other error reverts it to its state before the touch.
                if(object instanceof ResponseHitProductSoldForGrab){
                    if (!modelProduct.isOnSale()) {
                        switchProduct.setChecked(true);
                    } else if (modelProduct.isOnSale()) {
                        switchProduct.setChecked(false);
                    }
                } else {
                    switchProduct.setChecked(!isChecked);
                }

            }

            @Override
            public void onMessageSuccess(String message) {

            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
                // Unlike updateProductStatusToServer, an unauthorized reply here puts the switch
                // back to its state before the touch.
                switchProduct.setChecked(!isChecked);
            }
        });
        connectionManager.hitProductSoldForGrab(productId, request);
    }


    /**
     * Called by DialogStock_ once the views are bound. It clears the window background and creates
     * the HomeCartViewModel scoped to this fragment, then loads the data, which needs both.
     */
    public void init(){

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Transparent, so only the layout's own background is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        getChildFragmentManager();
        homeCartViewModel = new ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(HomeCartViewModel.class);

        setData();

    }

    @Override
    public void notifyData(int position) {

    }

    /**
     * Reloads variant rows from the database rather than filtering the current list. With no
     * filters and no colours it restores all variants; otherwise it runs the filtered query.
     * Markup is applied again to the newly loaded rows before the adapter's list is replaced.
     */
    @Override
    public void resultFilter(ArrayList<ModelFilter> modelFilters, HashMap<String, Integer> modelColorWithId) {
        if(modelFilters.size() <= 0 && modelColorWithId.size() <= 0){
            ArrayList<ModelProduct> templistProducts = controllerProductV2.getAllVarintsByProductId(productId);

            ArrayList<ModelProduct> mapProduct = new ArrayList<>();
            for (ModelProduct product: templistProducts) {
                product.setPrice(
                        (long) UtilsProduct.makeMarkupPrice(product.getPrice(), salesType)
                );
                mapProduct.add(product);
            }

            adapterStockMobile.updateData(mapProduct);

        } else {
            ArrayList<ModelProduct> templistProducts = controllerProductV2.getAllVarintsByProductIdFilter(productId, modelFilters, modelColorWithId);

            ArrayList<ModelProduct> mapProduct = new ArrayList<>();
            for (ModelProduct product: templistProducts) {
                product.setPrice(
                        (long) UtilsProduct.makeMarkupPrice(product.getPrice(), salesType)
                );

                mapProduct.add(product);
            }

            adapterStockMobile.updateData(mapProduct);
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
    public void showDialogError() {

    }
}
