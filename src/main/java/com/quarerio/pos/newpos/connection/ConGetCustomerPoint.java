/*
 * Fetches customer loyalty data from urlGetCustomerPoint without a body, parsing
 * ResponseGetCustomerLoyalty.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseGetCustomerLoyalty;

public class ConGetCustomerPoint extends HttpRequest<Object, ResponseGetCustomerLoyalty> {
    public ConGetCustomerPoint(Context context, String urlGetCustomerPoint) {
        // Mode is 2, and the URL arrives fully formed from the caller.
        super(context, ResponseGetCustomerLoyalty.class, urlGetCustomerPoint, 2);
    }
}
