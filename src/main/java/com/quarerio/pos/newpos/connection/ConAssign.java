/*
 * Sends a RequestAssign body with mode 1 and parses the reply into ResponseAssign.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.request.RequestAssign;
import com.quarerio.pos.newpos.model.response.ResponseAssign;

public class ConAssign extends HttpRequest<RequestAssign, ResponseAssign> {
    public ConAssign(RequestAssign requestAssign, Context context, String url) {
        // The URL is taken from the caller as it is; nothing here builds or checks it.
        super(requestAssign, context, ResponseAssign.class, url, 1);
    }
}
