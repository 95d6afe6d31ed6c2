/*
 * Fetches a commission list with no body and parses ResponseCommissionList.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseCommissionList;

public class ConGetCommissionList extends HttpRequest<Object, ResponseCommissionList> {
    public ConGetCommissionList(Context context, long id) {
        // HelperSetting.urlCommission builds the URL from the context and a long id.
        // ConGetLastCommission calls the same helper with an int staffId.
        super(context, ResponseCommissionList.class, HelperSetting.urlCommission(context, id), 2);
    }
}
