/*
 * Wraps a RequestTransactionConfirmation body to send to the given URL and declares
 * ResponseTransactionConfirmation as the type of the reply.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.RequestTransactionConfirmation;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.ResponseTransactionConfirmation;

public class ConPutTransactionConfirmation extends HttpRequest<RequestTransactionConfirmation, ResponseTransactionConfirmation> {

    /**
     * The body goes first, ahead of the context, which is the one difference from the body-less
     * constructor used by the fetch requests; the method code passed also differs from theirs.
     */
    public ConPutTransactionConfirmation(Context context, String url, RequestTransactionConfirmation dataRequest) {
        // request method code
        super(dataRequest, context, ResponseTransactionConfirmation.class, url, 3);
    }
}
