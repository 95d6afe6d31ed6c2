/*
 * Calls the given service with no request body and has the reply read into
 * ResponseLastUpdateTableManagement, using the base constructor that takes no request object and
 * mode 2.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseLastUpdateTableManagement;

public class ConLastUpdateTableManagement extends HttpRequest<Object, ResponseLastUpdateTableManagement> {
    public ConLastUpdateTableManagement(Context context, String service) {
        super(context, ResponseLastUpdateTableManagement.class, service, 2);
    }
}
