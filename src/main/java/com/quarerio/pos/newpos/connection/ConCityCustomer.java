/*
 * Same shape as ConCity, but maps the reply into ResponseCityCustomer.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseCityCustomer;

public class ConCityCustomer extends HttpRequest<Object, ResponseCityCustomer> {
    public ConCityCustomer(Context context, String url) {
        // The URL comes from the caller, and mode is 2.
        super(context, ResponseCityCustomer.class, url, 2);
    }
}
