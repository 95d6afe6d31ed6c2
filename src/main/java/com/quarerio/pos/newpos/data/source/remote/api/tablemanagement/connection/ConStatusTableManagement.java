/*
 * Calls the given service with no request body and has the reply read into
 * ResponseStatusTableManagement, passing mode 2 like the other body-less requests.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseStatusTableManagement;

public class ConStatusTableManagement extends HttpRequest<Object, ResponseStatusTableManagement> {
    public ConStatusTableManagement(Context context, String service) {
        super(context, ResponseStatusTableManagement.class, service, 2);
    }
}
