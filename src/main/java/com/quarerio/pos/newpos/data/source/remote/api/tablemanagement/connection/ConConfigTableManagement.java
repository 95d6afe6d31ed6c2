/*
 * Sends a RequestConfigTableManagement as the request body through the HttpRequest base and has
 * the reply read into ResponseConfigTableManagement.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestConfigTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseConfigTableManagement;

public class ConConfigTableManagement extends HttpRequest<Object, ResponseConfigTableManagement> {
    public ConConfigTableManagement(Context context, String service, RequestConfigTableManagement requestConfigTableManagement) {
        // The request object goes first and mode 1 last; the other body-carrying requests in this
        // package use the same mode.
        super(requestConfigTableManagement, context, ResponseConfigTableManagement.class, service, 1);
    }
}
