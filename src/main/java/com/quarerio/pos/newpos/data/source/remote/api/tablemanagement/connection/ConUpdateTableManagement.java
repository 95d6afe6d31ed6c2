/*
 * Sends a RequestUpdateTableManagement as the request body through the HttpRequest base, and has
 * the reply read into ResponseUpdateTableManagement.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseUpdateTableManagement;

public class ConUpdateTableManagement extends HttpRequest<Object, ResponseUpdateTableManagement> {
    public ConUpdateTableManagement(Context context, String service, RequestUpdateTableManagement requestUpdateTableManagement) {
        // Like the other requests that carry a body, this passes the request object first and mode
        // 1.
        super(requestUpdateTableManagement, context, ResponseUpdateTableManagement.class, service, 1);
    }
}
