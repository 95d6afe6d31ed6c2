/*
 * Sends a RequestSetFCM body to the address built by HelperSetting.urlSetFCM, with Void as the
 * result type; unlike the other constructors that take a body, this one takes the context first.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestSetFCM;

public class ConSetFCM extends HttpRequest<RequestSetFCM, Void> {

    public ConSetFCM(Context context, RequestSetFCM mInput) {
        super(mInput, context, Void.class, HelperSetting.urlSetFCM(context), 3);
    }
}
