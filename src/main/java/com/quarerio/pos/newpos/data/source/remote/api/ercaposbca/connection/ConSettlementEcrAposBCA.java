/*
 * Binds the settlement request and response types to the shared HttpRequest machinery, aiming it
 * at a host the caller chooses rather than a fixed endpoint.
 */
package com.quarerio.pos.newpos.data.source.remote.api.ercaposbca.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.ercaposbca.model.ResponseSettlementEcrAposBCA;
import com.quarerio.pos.newpos.model.request.RequestSettlementEcrAposBCA;

public class ConSettlementEcrAposBCA extends HttpRequest<RequestSettlementEcrAposBCA, ResponseSettlementEcrAposBCA> {

    public ConSettlementEcrAposBCA(Context context, String host, RequestSettlementEcrAposBCA request) {
        // The response body is parsed into ResponseSettlementEcrAposBCA; the trailing 1 goes to
        // HttpRequest unchanged.
        super(request, context, ResponseSettlementEcrAposBCA.class, host, 1);
    }

}
