/*
 * Sends a RequestDelivery to a delivery URL derived from the caller's url and parses the reply
 * into ModelUpdateOrder.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.grab.ModelUpdateOrder;
import com.quarerio.pos.newpos.model.grab.RequestDelivery;

public class ConActionRequestCancelDelivery extends HttpRequest<RequestDelivery, ModelUpdateOrder> {
    public ConActionRequestCancelDelivery(String url,RequestDelivery request, Context context) {
        // Shares its URL builder and types with ConActionRequestDelivery and
        // ConActionSubmitDelivery. Only the mode differs: 4 here, against 1 and 3 there.
        super(request, context, ModelUpdateOrder.class, HelperSetting.actionRequestDelivery(context, url), 4);
    }
}
