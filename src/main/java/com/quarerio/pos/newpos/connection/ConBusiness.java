/*
 * Fetches one page of business data with no body and parses ResponseBusiness.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseBusiness;

public class ConBusiness extends HttpRequest<Object, ResponseBusiness> {
    public ConBusiness(Context context, long page) {
        // The page number is appended as a query parameter, so page 3 gives HelperSetting.BUSINESS
        // followed by "?page=3".
        super(context, ResponseBusiness.class, HelperSetting.BUSINESS + "?page=" + page, 2);
    }
}
