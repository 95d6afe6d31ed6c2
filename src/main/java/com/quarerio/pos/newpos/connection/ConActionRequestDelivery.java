/*
 * One HttpRequest that sends a RequestDelivery and reads back a ModelUpdateOrder.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.grab.ModelUpdateOrder;
import com.quarerio.pos.newpos.model.grab.RequestDelivery;

public class ConActionRequestDelivery extends HttpRequest<RequestDelivery, ModelUpdateOrder> {
    public ConActionRequestDelivery(String url,RequestDelivery request, Context context) {
        // The caller's url goes through HelperSetting.actionRequestDelivery with the context
        // before use. Mode 1 is what sets this class apart from its cancel and submit siblings.
        super(request, context, ModelUpdateOrder.class, HelperSetting.actionRequestDelivery(context, url), 1);
    }
}
