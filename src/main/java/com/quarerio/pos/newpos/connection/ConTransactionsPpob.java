/*
 * Builds a PPOB transactions request: a BaseModelResponse body is sent to the caller-supplied url
 * and the reply is read as ResponseTransactionsPpob.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;

public class ConTransactionsPpob extends HttpRequest<BaseModelResponse, ResponseTransactionsPpob> {
    public ConTransactionsPpob(BaseModelResponse body, Context context, String url) {
        // The url is passed on as given, so callers must build any path or query into it before
        // constructing.
        super(body, context, ResponseTransactionsPpob.class, url, 1);
    }
}
