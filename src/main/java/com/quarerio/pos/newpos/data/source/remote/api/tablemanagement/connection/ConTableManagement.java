/*
 * Calls the given service with no request body and has the reply read into
 * ResponseTableManagement, passing mode 2 like the other body-less requests.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseTableManagement;

public class ConTableManagement extends HttpRequest<Object, ResponseTableManagement>{
    public ConTableManagement(Context context, String service) {
        super(context, ResponseTableManagement.class, service, 2);
    }
}
