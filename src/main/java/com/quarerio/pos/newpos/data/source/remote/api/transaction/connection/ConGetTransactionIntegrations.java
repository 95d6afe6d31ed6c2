/*
 * Built the same way as the single-integration request, but reads the reply as
 * TransactionIntegrationsResponse; the constructor takes no body, so the Object body type
 * parameter never receives one here.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration.TransactionIntegrationsResponse;

public class ConGetTransactionIntegrations extends HttpRequest<Object, TransactionIntegrationsResponse> {
    public ConGetTransactionIntegrations(Context context, String url) {
        // request method code
        super(context, TransactionIntegrationsResponse.class, url, 2);
    }
}
