/*
 * Sends a RequestTransactionIntegrationCancel body to a URL the caller supplies, taking the result
 * class from a response object the caller passes in.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationCancel;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCancel;

public class ConTransactionIntegrationCancel<T> extends HttpRequest<RequestTransactionIntegrationCancel, ResponseTransactionIntegrationCancel<T>> {

    public ConTransactionIntegrationCancel(RequestTransactionIntegrationCancel mInput, Context context, String URL, ResponseTransactionIntegrationCancel response) {
        // The raw-typed response parameter and its erased getClass() mean T is never checked; the
        // raw Class cast is what makes the super call compile.
        super(mInput, context, (Class) response.getClass(), URL, 1);
    }
}
