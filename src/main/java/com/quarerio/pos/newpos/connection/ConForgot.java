/*
 * Sends a RequestResponseForgot with mode 1 to HelperSetting.FORGOT.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestResponseForgot;

public class ConForgot extends HttpRequest<RequestResponseForgot, RequestResponseForgot> {
    public ConForgot(RequestResponseForgot requestResponseForgot, Context context) {
        // The reply is parsed into the same class used for the body, so one model type carries
        // data in both directions.
        super(requestResponseForgot, context, RequestResponseForgot.class, HelperSetting.FORGOT, 1);
    }
}
