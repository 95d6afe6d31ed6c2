/*
 * Fetches data typed as ResponseLastUpdated from a URL the caller supplies whole; the constructor
 * takes no request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;

public class ConLastUpdated extends HttpRequest<Object, ResponseLastUpdated> {

    public ConLastUpdated(Context context, String url) {
        super(context, ResponseLastUpdated.class, url, 2);
    }
}
