/*
 * Builds a request with no body whose url comes from HelperSetting.urlUserByOutlet(context), and
 * reads the reply as ResponseUser.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseUser;

/**
 * Konek data
 */

public class ConUser extends HttpRequest<Object, ResponseUser> {
    public ConUser(Context context){
        // The code 2 differs from the 1 that the body-carrying requests pass, and the url is
        // derived from the context when the request is constructed.
        super(context, ResponseUser.class, HelperSetting.urlUserByOutlet(context), 2);
    }
}
