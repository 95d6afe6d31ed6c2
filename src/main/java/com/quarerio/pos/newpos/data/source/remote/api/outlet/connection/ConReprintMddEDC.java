/*
 * Passes the caller's RequestQuarerioPack and path to HttpRequest with ResponseReprintMddEDC as
 * the reply class. Because it is built like ConActiveQuarerioPack, a change to that payload class
 * affects both requests.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestQuarerioPack;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseReprintMddEDC;

/**
 * Same payload type and trailing value as ConActiveQuarerioPack. Only the response class differs.
 */
public class ConReprintMddEDC extends HttpRequest<RequestQuarerioPack, ResponseReprintMddEDC> {

    public ConReprintMddEDC(Context context, String path, RequestQuarerioPack payload) {
        super(
                payload,
                context,
                ResponseReprintMddEDC.class,
                path,
                1
        );
    }

}
