/*
 * Describes the delete-product request for HttpRequest: request type Object, ResponseDeleteProduct
 * as result class, with the product id and the fixed value 4 passed up.
 */
package com.quarerio.pos.newpos.data.source.remote.api.product.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.product.model.ResponseDeleteProduct;

public class ConDeleteProduct extends HttpRequest<Object, ResponseDeleteProduct> {

    public ConDeleteProduct(Context context, String productId) {
        super(context, ResponseDeleteProduct.class, productId, 4);
    }
}
