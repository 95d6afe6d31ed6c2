/*
 * Requests the outlet list from the fixed HelperSetting.LIST_OUTLET address; the only argument is
 * the context, and ResponseListOutlet is the result type.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseListOutlet;

public class ConListOutlet extends HttpRequest<Object, ResponseListOutlet> {
    public ConListOutlet(Context context) {
        super(context, ResponseListOutlet.class, HelperSetting.LIST_OUTLET, 2);
    }
}
