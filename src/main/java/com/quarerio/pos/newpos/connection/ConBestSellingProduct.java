/*
 * Fetches best-selling product data from a URL the caller gives, with no body, parsing
 * ResponseBestSellingProduct.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.reconciliatons.bestselling.ResponseBestSellingProduct;

public class ConBestSellingProduct extends HttpRequest<Object, ResponseBestSellingProduct> {
    public ConBestSellingProduct(Context context, String url) {
        // Uses the shorter super constructor, which takes no request object. Mode is 2.
        super(context, ResponseBestSellingProduct.class, url, 2);
    }
}
