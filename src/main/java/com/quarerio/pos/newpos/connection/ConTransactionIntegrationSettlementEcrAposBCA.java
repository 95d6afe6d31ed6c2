/*
 * Builds the ECR settlement request: a RequestSettlementEcrAposBCA body goes to the
 * caller-supplied url and the reply is read as ResponseTransactionIntegrationCancel.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.request.RequestSettlementEcrAposBCA;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCancel;

public class ConTransactionIntegrationSettlementEcrAposBCA extends HttpRequest<RequestSettlementEcrAposBCA, ResponseTransactionIntegrationCancel> {
    public ConTransactionIntegrationSettlementEcrAposBCA(RequestSettlementEcrAposBCA body, Context context, String url, ResponseTransactionIntegrationCancel response) {
        // The target type comes from a class literal, so, unlike the check-status and void
        // requests, the reply is not typed through a generic parameter or a runtime getClass()
        // call.
        super(body, context, ResponseTransactionIntegrationCancel.class, url, 1);
    }
}
