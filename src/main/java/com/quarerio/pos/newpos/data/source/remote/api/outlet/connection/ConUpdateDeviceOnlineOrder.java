/*
 * Sends a RequestUpdateDeviceOnlineOrder with socket, cashier and active fields to the caller's
 * path. It reads the reply as ResponseDeviceOnlineOrder, like ConGetDeviceOnlineOrder, but passes
 * the trailing value 3 rather than 2.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestUpdateDeviceOnlineOrder;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseDeviceOnlineOrder;

public class ConUpdateDeviceOnlineOrder extends HttpRequest<RequestUpdateDeviceOnlineOrder, ResponseDeviceOnlineOrder> {

    public ConUpdateDeviceOnlineOrder(Context context, String path, RequestUpdateDeviceOnlineOrder payload) {
        super(
                payload,
                context,
                ResponseDeviceOnlineOrder.class,
                path,
                3
        );
    }

}
