/*
 * Builds an unassign request that sends no body and reads the reply as ResponseAssign.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseAssign;

public class ConUnAssign extends HttpRequest<Object, ResponseAssign> {
    public ConUnAssign(Context context, String url) {
        // Uses the superclass constructor that takes no body, which fits the Object body type; the
        // last code is 4, not the 1 most of these requests pass.
        super(context, ResponseAssign.class, url, 4);
    }
}
