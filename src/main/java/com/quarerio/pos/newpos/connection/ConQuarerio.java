/*
 * Fetches data typed as ResponseQuarerio from whatever URL the caller passes as key, without a
 * request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseQuarerio;

public class ConQuarerio extends HttpRequest<Object, ResponseQuarerio> {
    public ConQuarerio(Context context, String key) {
        super(context, ResponseQuarerio.class, key, 2);
    }
}
