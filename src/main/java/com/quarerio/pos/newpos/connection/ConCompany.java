/*
 * Fetches company data without a body and parses ResponseCompany.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseCompany;

public class ConCompany extends HttpRequest<Object, ResponseCompany> {
    public ConCompany(Context context) {
        // HelperSetting.companyUrlWithOutlet(context) builds the URL once, when the object is
        // constructed.
        super(context, ResponseCompany.class, HelperSetting.companyUrlWithOutlet(context), 2);
    }
}
