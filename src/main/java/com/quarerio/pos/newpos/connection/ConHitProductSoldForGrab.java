/*
 * Sends a RequestHitProductSoldForGrab to a URL the caller gives, with mode 3, and parses
 * ResponseHitProductSoldForGrab.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestHitProductSoldForGrab;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseHitProductSoldForGrab;

public class ConHitProductSoldForGrab extends HttpRequest<RequestHitProductSoldForGrab, ResponseHitProductSoldForGrab> {
    /**
     * Takes the context, then the URL, then the request, unlike most classes here, which take the
     * request first. Super still receives them in HttpRequest's request-first order.
     */
    public ConHitProductSoldForGrab(Context context, String urlHitGrabStockRemaining, RequestHitProductSoldForGrab requestHitProductSoldForGrab) {
        super(requestHitProductSoldForGrab, context, ResponseHitProductSoldForGrab.class, urlHitGrabStockRemaining, 3);
    }
}
