/*
 * Declares the HTTP request that parses a sales-type reply into ResponseSalesType, using Object as
 * its untyped request body type.
 */
package com.quarerio.pos.newpos.data.source.remote.api.salestype.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.salestype.model.salestype.ResponseSalesType;

public class ConSalesType extends HttpRequest<Object, ResponseSalesType> {

    public ConSalesType(Context context, String url) {
        super(context, ResponseSalesType.class, url, 2);
    }

}
