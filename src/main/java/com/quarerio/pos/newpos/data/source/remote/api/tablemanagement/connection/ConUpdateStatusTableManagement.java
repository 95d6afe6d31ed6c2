/*
 * Sends a RequestUpdateStatusTableManagement as the request body through the HttpRequest base, and
 * has the reply read into ResponseUpdateStatusTableManagement.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestUpdateStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseUpdateStatusTableManagement;

public class ConUpdateStatusTableManagement extends HttpRequest<Object, ResponseUpdateStatusTableManagement> {
    public ConUpdateStatusTableManagement(Context context, String service, RequestUpdateStatusTableManagement requestUpdateStatusTableManagement) {
        // The base type's request parameter is Object, so the typed parameter here is what limits
        // callers to the update-status body; mode is 1.
        super(requestUpdateStatusTableManagement, context, ResponseUpdateStatusTableManagement.class, service, 1);
    }
}
