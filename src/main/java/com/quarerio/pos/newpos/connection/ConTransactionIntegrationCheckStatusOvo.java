/*
 * Builds an OVO check-status request: a BaseModelResponse body is sent to the caller-given url and
 * the reply is read as ResponseTransactionIntegrationCheckStatusOvo.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.integrationpayment.ovo.model.ResponseTransactionIntegrationCheckStatusOvo;
import com.quarerio.pos.newpos.model.BaseModelResponse;

public class ConTransactionIntegrationCheckStatusOvo extends HttpRequest<BaseModelResponse, ResponseTransactionIntegrationCheckStatusOvo> {
    public ConTransactionIntegrationCheckStatusOvo(BaseModelResponse body, Context context, String url) {
        // Unlike the generic check-status request, the reply type here is a fixed class literal,
        // so no response instance is needed to choose it.
        super(body, context, ResponseTransactionIntegrationCheckStatusOvo.class, url, 1);
    }
}
