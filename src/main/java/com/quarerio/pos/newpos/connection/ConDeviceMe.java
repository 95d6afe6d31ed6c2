/*
 * Fetches the device list from deviceMeLink with no body and parses ResponseListDeviceMe.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseListDeviceMe;

public class ConDeviceMe extends HttpRequest<Object, ResponseListDeviceMe> {
    public ConDeviceMe(Context context, String deviceMeLink) {
        // Mode 2, with the link used unchanged.
        super(context, ResponseListDeviceMe.class, deviceMeLink, 2);
    }
}
