/*
 * Requests stock for one outlet through HelperSetting.urlGetStock with the context and outlet id,
 * and types the result as ResponseProduct, as ConProduct does.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseProduct;

public class ConStock extends HttpRequest<Object, ResponseProduct> {

    public ConStock(Context context, int outletId) {
        super(context, ResponseProduct.class, HelperSetting.urlGetStock(context, outletId), 2);
    }
}
