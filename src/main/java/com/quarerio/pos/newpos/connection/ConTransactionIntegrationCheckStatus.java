/*
 * Builds a check-status request that sends a BaseModelResponse body to a caller-supplied url, and
 * takes its reply type from a response object the caller passes in, so one class serves any
 * payload type T.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatus;

public class ConTransactionIntegrationCheckStatus<T> extends HttpRequest<BaseModelResponse, ResponseTransactionIntegrationCheckStatus<T>> {
    public ConTransactionIntegrationCheckStatus(BaseModelResponse body, Context context, String url, ResponseTransactionIntegrationCheckStatus<T> response) {
        // response must be non-null, because getClass() on null throws NullPointerException before
        // the superclass runs. Since generics are erased, getClass() yields the raw runtime class,
        // and the raw (Class) cast lets it stand as the generic reply type; a subclass instance
        // makes that subclass the target.
        super(body, context, (Class) response.getClass(), url, 1);
    }
}
