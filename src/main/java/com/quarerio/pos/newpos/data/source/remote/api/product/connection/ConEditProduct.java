/*
 * Describes the edit-product request for HttpRequest. The RequestEditProduct body goes first, then
 * the context, ResponseEditProduct as result class, the product id and the fixed value 3.
 */
package com.quarerio.pos.newpos.data.source.remote.api.product.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.product.model.RequestEditProduct;
import com.quarerio.pos.newpos.data.source.remote.api.product.model.ResponseEditProduct;

public class ConEditProduct extends HttpRequest<RequestEditProduct, ResponseEditProduct> {

    public ConEditProduct(Context context, String productId, RequestEditProduct requestEditProduct) {
        super(requestEditProduct, context, ResponseEditProduct.class, productId, 3);
    }
}
