/*
 * Calls a customer URL the caller gives, with no body, and parses ResponseDeleteCustomer.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseDeleteCustomer;

public class ConDeleteCustomer extends HttpRequest<Object, ResponseDeleteCustomer> {
    public ConDeleteCustomer(Context context, String deleteCustomerUrl) {
        // The only bodiless request among these classes that passes mode 4 instead of 2.
        super(context, ResponseDeleteCustomer.class, deleteCustomerUrl, 4);
    }
}
