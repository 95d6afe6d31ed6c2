/*
 * Sends one order action as an HttpRequest with mode 3 and parses the reply into ModelUpdateOrder.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.grab.ModelUpdateOrder;
import com.quarerio.pos.newpos.model.grab.RequestActionOrderGrab;

public class ConActionGrabOrder extends HttpRequest<RequestActionOrderGrab, ModelUpdateOrder> {
    public ConActionGrabOrder(RequestActionOrderGrab requestActionGrabOrder, Context context) {
        // The request object is used twice: once as the body, and once, with the context, to build
        // the target URL. Its fields must therefore be set before construction.
        super(requestActionGrabOrder, context, ModelUpdateOrder.class, HelperSetting.actionOrderGrab(context, requestActionGrabOrder), 3);
    }
}
