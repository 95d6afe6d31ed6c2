/*
 * Fetches products from a URL the caller supplies as key, typing the result as ResponseProduct,
 * the same type ConStock uses.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseProduct;

public class ConProduct extends HttpRequest<Object, ResponseProduct> {
    public ConProduct(Context context, String key) {
        super(context, ResponseProduct.class, key, 2);
    }
}
