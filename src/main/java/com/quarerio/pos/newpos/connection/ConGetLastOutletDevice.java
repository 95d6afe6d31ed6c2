/*
 * Fetches outlet device assignments from a link the caller gives, with no body, parsing
 * ResponseDeviceOutletAssignments.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseDeviceOutletAssignments;

public class ConGetLastOutletDevice extends HttpRequest<Object, ResponseDeviceOutletAssignments> {
    public ConGetLastOutletDevice(Context context, String midtransLink) {
        // Mode 2, with midtransLink used unchanged as the URL.
        super(context, ResponseDeviceOutletAssignments.class, midtransLink, 2);
    }
}
