/*
 * Fetches city data from a URL the caller gives, with no body, into ResponseCity.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseCity;

public class ConCity extends HttpRequest<Object, ResponseCity> {
    public ConCity(Context context, String url) {
        // Mode 2, with the URL used unchanged.
        super(context, ResponseCity.class, url, 2);
    }
}
