/*
 * Fetches a multiple-transaction integration from the given URL with no request body, declaring
 * TransactionMultipleIntegrationResponse.class as the type HttpRequest reads the reply into.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.TransactionMultipleIntegrationResponse;

public class ConGetTransactionMultiple extends HttpRequest<Object, TransactionMultipleIntegrationResponse> {
    public ConGetTransactionMultiple(Context context, String url) {
        // request method code
        super(context, TransactionMultipleIntegrationResponse.class, url, 2);
    }
}
