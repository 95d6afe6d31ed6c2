/*
 * Describes a request that fetches one transaction integration from the given URL; it sends no
 * body and hands TransactionIntegrationResponse.class to HttpRequest as the type to read the reply
 * into.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration.TransactionIntegrationResponse;

public class ConGetTransactionIntegration extends HttpRequest<Object, TransactionIntegrationResponse> {
    public ConGetTransactionIntegration(Context context, String url) {
        // request method code
        super(context, TransactionIntegrationResponse.class, url, 2);
    }
}
