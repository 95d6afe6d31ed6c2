/*
 * Requests the multiple taxes and services list from the address that
 * HelperSetting.urlGetMultipleTaxesServices builds from the context alone, expecting a
 * ResponseListTaxesServices.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseListTaxesServices;

public class ConTaxesServices extends HttpRequest<Object, ResponseListTaxesServices> {
    public ConTaxesServices(Context context) {
        super(context, ResponseListTaxesServices.class, HelperSetting.urlGetMultipleTaxesServices(context), 2);
    }
}
