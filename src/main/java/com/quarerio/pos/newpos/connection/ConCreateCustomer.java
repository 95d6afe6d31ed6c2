/*
 * Sends a ModelCustomer directly as the request body and parses ResponseCreateCustomer.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.model.response.ResponseCreateCustomer;

public class ConCreateCustomer extends HttpRequest<ModelCustomer, ResponseCreateCustomer>{
    public ConCreateCustomer(ModelCustomer modelCustomer, Context context) {
        // Uses the fixed HelperSetting.CUSTOMER_INCLUDE URL and mode 1. The app's customer model
        // is sent rather than a dedicated request class.
        super(modelCustomer, context, ResponseCreateCustomer.class, HelperSetting.CUSTOMER_INCLUDE, 1);
    }
}
