/*
 * Builds a YAP integration request with no body to a caller-supplied url, reading the reply as
 * ResponseIntegrationYap.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseIntegrationYap;

public class ConYapIntegration extends HttpRequest<Object, ResponseIntegrationYap> {
    public ConYapIntegration(Context context, String url) {
        // Like the unassign request, it uses the body-less superclass constructor, but it passes
        // code 1 where that request passes 4.
        super(context, ResponseIntegrationYap.class, url, 1);
    }
}
