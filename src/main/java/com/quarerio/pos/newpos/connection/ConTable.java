/*
 * Fetches table data from the endPoint the caller supplies, typed as ResponseTable, with no
 * request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseTable;

public class ConTable extends HttpRequest<Object, ResponseTable> {
    public ConTable(Context context, String endPoint) {
        super(context, ResponseTable.class, endPoint, 2);
    }
}
