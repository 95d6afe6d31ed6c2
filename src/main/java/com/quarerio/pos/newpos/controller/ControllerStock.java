/*
 * Refreshes local product stock from the server page by page, with this object registered as the
 * HttpConnectionManager listener. getStocks stores a HelperCallBack and asks for page 1. Each
 * ResponseProduct page first has the quantities of items in orders with status "p" subtracted. The
 * adjusted stock is then written to matching local products. The next page is requested until the
 * last one, when the stored callback runs. onError also runs the callback, while onSuccessNull and
 * unAuthorized do nothing, so in those cases the callback is not run.
 */
package com.quarerio.pos.newpos.controller;

import android.content.Context;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.Meta;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.response.ResponseProduct;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ControllerStock implements ConnectionListener {

    private HttpConnectionManager httpConnectionManager;
    public Context context;
    private ControllerProductV2 controllerProductV2;
    private HelperCallBack helperCallBack;

    public ControllerStock(Context context) {
        this.context = context;
        controllerProductV2 = new ControllerProductV2(context);
        // Error display and the dialog are turned off, and the listener is set to this, so page
        // results arrive in onSuccessWithData and failures in onError.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setShowError(false)
                .setContext(context).showDialog(false);

        httpConnectionManager.setConnectionListener(this);
    }

    private void callCallback() {
        if (helperCallBack != null) {
            helperCallBack.run();
        }
    }

    public void getStocks(HelperCallBack helperCallBack) {
        this.helperCallBack = helperCallBack;

        httpConnectionManager.getStock(1);
    }

    @Override
    public void onSuccessWithData(Object result) {
        // Results of any other type are ignored, so no further page is requested and the callback
        // is not run.
        if (result instanceof ResponseProduct) {
            ResponseProduct model = (ResponseProduct) result;
            saveData(model, model.getMeta());
        }
    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest requestURL, String message) {

    }

    /**
     * Starts the same paging without storing a callback; callCallback then runs whatever an
     * earlier getStocks stored, if anything.
     */
    public void getStock() {
        httpConnectionManager.getStock(1);
    }

    private void saveData(ResponseProduct model, Meta meta) {
        saveStock(model);

        // Page count is the ceiling of total over maxItem when total exceeds it, otherwise 1;
        // total 45 with maxItem 20 gives 3, so pages 1 and 2 request the next page and page 3 runs
        // the callback.
        int total = meta.getTotal() > meta.getMaxItem()
                ? (int) Math.ceil((double) meta.getTotal() / (double) meta.getMaxItem())
                : 1;

        if ((int) meta.getPage() < total) {
            httpConnectionManager.getStock((int) (meta.getPage() + 1));
        } else {
            callCallback();
        }
    }

    private void saveStock(ResponseProduct model) {
        // getData must return an ArrayList, or this assignment throws.
        ArrayList<ModelProduct> data = model.getData();

        data = checkCurrentStock(data);

        // A fetched product only updates a local one found by the same id whose uuid equals its
        // own id ignoring case; the fetched stock replaces the local value instead of being added
        // to it.
        for (ModelProduct product : data) {
            ModelProduct modelProduct = controllerProductV2.getProductById(product.getId());
            if (modelProduct != null) {
                if (modelProduct.getUuid().equalsIgnoreCase(modelProduct.getId())) {
                    modelProduct.setStock(product.getStock());
                    controllerProductV2.updateProductByUUID(modelProduct);
                }
            }
        }
    }

    // Subtracts the stock held by pending ("p") orders from the fetched products
    private ArrayList<ModelProduct> checkCurrentStock(ArrayList<ModelProduct> data) {
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
        DaoOrderV2 controllerOrder = new DaoOrderV2(context);
        // A null order list leaves the fetched data as it is.
        ArrayList<ModelOrderV2> orders = controllerOrder.getOrdersByStatus("p");

        if (orders != null) {
            for (ModelOrderV2 modelOrder : orders) {
                List<ModelItemV2> items = controllerItemV2.getItemsByOrderId(modelOrder.getId());
                if (items != null) {
                    for (ModelItemV2 item : items) {
                        // The local product is looked up only to get its uuid, which is what the
                        // fetched id is compared with.
                        ModelProduct modelProduct = controllerProductV2.getProductById(item.getProductId());
                        if (modelProduct != null) {
                            for (ModelProduct modelProduct1 : data) {
                                // The fetched id is matched against the local uuid, ignoring case.
                                // Each pending item of that product takes its own qty off the
                                // fetched stock.
                                if (modelProduct1.getId().equalsIgnoreCase(modelProduct.getUuid())) {
                                    // Fetched stock 10 with pending items of qty 3 and 2 ends at
                                    // 5; the result is stored as float.
                                    modelProduct1.setStock((float) (modelProduct1.getStock() - item.getQty()));
                                }
                            }
                        }
                    }
                }
            }
        }

        return data;
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onError(Object e, HttpRequest requestUrl) {
        // A failed page ends the paging and runs the same callback as success, so the caller
        // cannot tell the two apart.
        callCallback();
    }
}
