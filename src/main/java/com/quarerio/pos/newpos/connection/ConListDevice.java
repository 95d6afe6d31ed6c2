/*
 * Fetches a device list from a URL the caller supplies as key, with ResponseListDevice as the
 * expected result type.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseListDevice;

public class ConListDevice extends HttpRequest<Object, ResponseListDevice> {
    public ConListDevice(Context context, String key) {
        super(context, ResponseListDevice.class, key, 2);
    }
}
