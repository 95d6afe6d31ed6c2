/*
 * Fetches ResponseOutletByUuid from the caller's localDataUrl, with no body and mode 2.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseOutletByUuid;

public class ConGetOutletByUuid extends HttpRequest<Object, ResponseOutletByUuid> {
    public ConGetOutletByUuid(Context context, String localDataUrl) {
        // The URL is passed on as it is, so it must already identify the outlet wanted.
        super(context, ResponseOutletByUuid.class, localDataUrl, 2);
    }
}
