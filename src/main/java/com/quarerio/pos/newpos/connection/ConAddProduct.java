/*
 * Sends a RequestAddProduct body in one HttpRequest and parses the reply into ResponseAddProduct.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestAddProduct;
import com.quarerio.pos.newpos.model.response.ResponseAddProduct;

public class ConAddProduct extends HttpRequest<RequestAddProduct, ResponseAddProduct> {
    public ConAddProduct(RequestAddProduct requestAddProduct, Context context) {
        // The target is the constant HelperSetting.ADD_PRODUCT, so it does not depend on the
        // context. The mode passed is 1.
        super(requestAddProduct, context, ResponseAddProduct.class, HelperSetting.ADD_PRODUCT, 1);
    }
}
