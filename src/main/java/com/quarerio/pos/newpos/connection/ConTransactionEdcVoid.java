/*
 * Sends a RequestTransactionIntegrationVoid body to a URL the caller supplies and reads the reply
 * as a ResponseVoidTransactionMddEDC, a model from the outlet API package rather than the response
 * package.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseVoidTransactionMddEDC;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationVoid;

public class ConTransactionEdcVoid extends HttpRequest<RequestTransactionIntegrationVoid, ResponseVoidTransactionMddEDC> {
    public ConTransactionEdcVoid(RequestTransactionIntegrationVoid mInput, Context context, String URL) {
        super(mInput, context, ResponseVoidTransactionMddEDC.class, URL, 1);
    }
}
