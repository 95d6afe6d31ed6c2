/*
 * Hands HttpRequest the payload, the context, ResponseQuarerioPack as the class the reply is read
 * into, and the path. It then adds the trailing value 1, which ConReprintMddEDC and
 * ConSettlementMddEDC pass too.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestQuarerioPack;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseQuarerioPack;

/**
 * Sends a RequestQuarerioPack to a caller-supplied path. The path is not fixed here.
 */
public class ConActiveQuarerioPack extends HttpRequest<RequestQuarerioPack, ResponseQuarerioPack> {

    public ConActiveQuarerioPack(Context context, String path, RequestQuarerioPack payload) {
        super(
                payload,
                context,
                ResponseQuarerioPack.class,
                path,
                1
        );
    }

}
