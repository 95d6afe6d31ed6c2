package com.quarerio.pos.newpos.data.source.remote.api.outlet.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestQuarerioPack;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseSettlementMddEDC;

/**
 * Same payload type and trailing value as ConActiveQuarerioPack and ConReprintMddEDC. Only the
 * response class differs.
 */
public class ConSettlementMddEDC extends HttpRequest<RequestQuarerioPack, ResponseSettlementMddEDC> {

    public ConSettlementMddEDC(Context context, String path, RequestQuarerioPack payload) {
        super(
                payload,
                context,
                ResponseSettlementMddEDC.class,
                path,
                1
        );
    }

}
