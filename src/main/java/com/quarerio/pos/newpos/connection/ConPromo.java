/*
 * Requests promos for a transaction: the long transId and the context go to HelperSetting.urlPromo
 * to build the URL, and ResponsePromo is the result type.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponsePromo;

public class ConPromo extends HttpRequest<Object, ResponsePromo> {

    public ConPromo(Context context, long transId) {
        super(context, ResponsePromo.class, HelperSetting.urlPromo(context, transId), 2);
    }
}
