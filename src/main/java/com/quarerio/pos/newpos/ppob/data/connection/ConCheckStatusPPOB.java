/*
 * Wraps an HTTP request typed to ResponseCheckStatusTransactionPPOB, built from a caller-supplied
 * context and URL.
 */
package com.quarerio.pos.newpos.ppob.data.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.ppob.data.model.ResponseCheckStatusTransactionPPOB;

public class ConCheckStatusPPOB extends HttpRequest<Object, ResponseCheckStatusTransactionPPOB> {

    /**
     * Hands HttpRequest the response class together with the URL.
     */
    public ConCheckStatusPPOB(Context context, String url) {
        super(context, ResponseCheckStatusTransactionPPOB.class,url, 2);
    }

}
