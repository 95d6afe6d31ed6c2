/*
 * Requests taxes and services through HelperSetting.urlGetTaxesServicesById, expecting a
 * ResponseTaxesAndServicesByOutletId; the builder gets only the context, so no id is passed in
 * here.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseTaxesAndServicesByOutletId;

public class ConTaxesServicesById extends HttpRequest<Object, ResponseTaxesAndServicesByOutletId> {

    public ConTaxesServicesById(Context context) {
        super(context, ResponseTaxesAndServicesByOutletId.class, HelperSetting.urlGetTaxesServicesById(context), 2);
    }
}
