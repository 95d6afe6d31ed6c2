/*
 * Sends an order action as one HttpRequest and parses the reply into ResponseUpdateQuarerioOrder.
 * Both types come from the transactionmultiple remote API package.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.request.RequestActionQuarerioOrder;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.response.ResponseUpdateQuarerioOrder;

public class ConActionQuarerioOrder extends HttpRequest<RequestActionQuarerioOrder, ResponseUpdateQuarerioOrder> {
    public ConActionQuarerioOrder(RequestActionQuarerioOrder requestActionQuarerioOrder, Context context) {
        // Unlike ConActionGrabOrder, the URL comes from a helper that takes no arguments, so it
        // does not vary with the request or the context. Mode 3 is the same as there.
        super(requestActionQuarerioOrder, context, ResponseUpdateQuarerioOrder.class, HelperSetting.actionQuarerioOrder(), 3);
    }
}
