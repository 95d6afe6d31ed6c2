/*
 * Sends a RequestFinishTableManagement as the request body through the HttpRequest base, and has
 * the reply read into ResponseFinishTableManagement.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestFinishTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseFinishTableManagement;

public class ConFinishTableManagement extends HttpRequest<Object, ResponseFinishTableManagement> {
    public ConFinishTableManagement(Context context, String service, RequestFinishTableManagement requestFinishTableManagement) {
        // The shape matches the config request: the body comes first and the mode argument is 1.
        super(requestFinishTableManagement, context, ResponseFinishTableManagement.class, service, 1);
    }
}
