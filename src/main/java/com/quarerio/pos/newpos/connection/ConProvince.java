/*
 * Requests the province list from the fixed HelperSetting.PROVINCE address with only a context,
 * typing the result as ResponseProvince.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseProvince;

public class ConProvince extends HttpRequest<Object, ResponseProvince> {
    public ConProvince(Context context) {
        super(context, ResponseProvince.class, HelperSetting.PROVINCE, 2);
    }
}
