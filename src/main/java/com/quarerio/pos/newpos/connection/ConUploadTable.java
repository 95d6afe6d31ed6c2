/*
 * Sends a list of RequestAddTable entries to a caller-supplied url in one request and reads the
 * reply as ResponseTable.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.request.RequestAddTable;
import com.quarerio.pos.newpos.model.response.ResponseTable;

import java.util.ArrayList;

public class ConUploadTable extends HttpRequest<ArrayList<RequestAddTable>, ResponseTable> {
    public ConUploadTable(ArrayList<RequestAddTable> body, Context context, String url) {
        // Nothing here checks the list, so an empty or null body reaches the superclass exactly as
        // given.
        super(body, context, ResponseTable.class, url, 1);
    }
}
