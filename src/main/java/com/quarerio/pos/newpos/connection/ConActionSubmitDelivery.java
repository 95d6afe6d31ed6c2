/*
 * Sends a RequestDelivery as one HttpRequest and parses the result into ModelUpdateOrder.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.grab.ModelUpdateOrder;
import com.quarerio.pos.newpos.model.grab.RequestDelivery;

public class ConActionSubmitDelivery extends HttpRequest<RequestDelivery, ModelUpdateOrder> {
    public ConActionSubmitDelivery(String url,RequestDelivery request, Context context) {
        // Builds the URL the same way as the request and cancel variants. Passing mode 3, rather
        // than 1 or 4, is the only difference in the call.
        super(request, context, ModelUpdateOrder.class, HelperSetting.actionRequestDelivery(context, url), 3);
    }
}
