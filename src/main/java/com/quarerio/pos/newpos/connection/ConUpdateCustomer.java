/*
 * Builds a customer update: the ModelCustomer itself is the body, its uuid picks the path under
 * HelperSetting.CUSTOMER, and the reply is read as ResponseCreateCustomer.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.model.response.ResponseCreateCustomer;

public class ConUpdateCustomer extends HttpRequest<ModelCustomer, ResponseCreateCustomer> {
    public ConUpdateCustomer(ModelCustomer body, Context context) {
        // body must be non-null because getUuid() runs while the url is built; a uuid of abc gives
        // CUSTOMER + "/abc", and a null uuid concatenates as "/null".
        super(body, context, ResponseCreateCustomer.class, HelperSetting.CUSTOMER + "/" + body.getUuid(), 3);
    }
}
