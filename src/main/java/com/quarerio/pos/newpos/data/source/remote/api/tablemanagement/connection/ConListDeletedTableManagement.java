/*
 * Calls the given service with no request body and has the reply read into
 * ResponseListDeletedTableManagement, using the base constructor without a request object and mode
 * 2.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseListDeletedTableManagement;

public class ConListDeletedTableManagement extends HttpRequest<Object, ResponseListDeletedTableManagement> {
    public ConListDeletedTableManagement(Context context, String service) {
        super(context, ResponseListDeletedTableManagement.class, service, 2);
    }
}
