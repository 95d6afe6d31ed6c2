/*
 * Sends a list of product status updates to a caller-supplied url and reads the reply as
 * ResponseHitProductSoldForGrab.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.model.ModelUpdatedStatusProduct;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseHitProductSoldForGrab;

import java.util.ArrayList;

/**
 * The body is the whole ArrayList, so a batch of ModelUpdatedStatusProduct entries goes out in a
 * single request rather than one per product.
 */
public class ConUpdateStatusProductToServer extends HttpRequest<ArrayList<ModelUpdatedStatusProduct>, ResponseHitProductSoldForGrab> {
    public ConUpdateStatusProductToServer(Context context, String url, ArrayList<ModelUpdatedStatusProduct> body) {
        // The parameter order here is context, url, body, while the superclass takes body first,
        // so callers must follow this class's order.
        super(body, context, ResponseHitProductSoldForGrab.class, url, 1);
    }
}
