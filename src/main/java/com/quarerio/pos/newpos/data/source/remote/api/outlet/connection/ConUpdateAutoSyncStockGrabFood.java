/*
 * Sends a RequestUpdateAutoSyncStockGrabFood, which holds only the active flag, to the caller's
 * path and reads the reply as ResponseAutoSyncStockGrabFood. It passes the trailing value 3, as
 * ConUpdateDeviceOnlineOrder does.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestUpdateAutoSyncStockGrabFood;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseAutoSyncStockGrabFood;

public class ConUpdateAutoSyncStockGrabFood extends HttpRequest<RequestUpdateAutoSyncStockGrabFood, ResponseAutoSyncStockGrabFood> {

    public ConUpdateAutoSyncStockGrabFood(Context context, String path, RequestUpdateAutoSyncStockGrabFood payload) {
        super(
                payload,
                context,
                ResponseAutoSyncStockGrabFood.class,
                path,
                3
        );
    }

}
