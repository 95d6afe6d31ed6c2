/*
 * Uses the HttpRequest constructor that takes no payload, so the request type is just Object. The
 * reply is read into ResponseDeviceOnlineOrder and the trailing value is 2.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseDeviceOnlineOrder;

public class ConGetDeviceOnlineOrder extends HttpRequest<Object, ResponseDeviceOnlineOrder> {

    public ConGetDeviceOnlineOrder(Context context, String path) {
        super(
                context,
                ResponseDeviceOnlineOrder.class,
                path,
                2
        );
    }

}
