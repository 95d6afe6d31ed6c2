/*
 * Builds a void request that shares the check-status reply shape: the body is a BaseModelResponse
 * and the reply type comes from the runtime class of a supplied response object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatus;

public class ConTransactionIntegrationVoid<T> extends HttpRequest<BaseModelResponse, ResponseTransactionIntegrationCheckStatus<T>> {
    public ConTransactionIntegrationVoid(BaseModelResponse body, Context context, String url, ResponseTransactionIntegrationCheckStatus<T> response) {
        // As in the check-status request, response must be non-null for getClass(), and the raw
        // cast turns its erased runtime class into the generic reply type.
        super(body, context, (Class) response.getClass(), url, 1);
    }
}
