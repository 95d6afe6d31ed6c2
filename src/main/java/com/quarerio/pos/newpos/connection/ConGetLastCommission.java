/*
 * Fetches commission data for one staffId without a body and parses ResponseCommissionList.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseCommissionList;

public class ConGetLastCommission extends HttpRequest<Object, ResponseCommissionList> {
    public ConGetLastCommission(Context context, int staffId) {
        // Uses the same helper and response class as ConGetCommissionList, so both return the same
        // model. This class takes an int staffId where that one takes a long id.
        super(context, ResponseCommissionList.class, HelperSetting.urlCommission(context, staffId), 2);
    }
}
