/*
 * Sends a RequestCancelPoint in one HttpRequest and parses the reply into ResponseCancelPoint.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestCancelPoint;
import com.quarerio.pos.newpos.model.response.ResponseCancelPoint;

public class ConCancelPoint extends HttpRequest<RequestCancelPoint, ResponseCancelPoint> {
    public ConCancelPoint(RequestCancelPoint requestCancelPoint, Context context) {
        // HelperSetting.cancelPoint builds the URL from the context when the object is
        // constructed. Mode 4 is the same as in ConCancelVoucher.
        super(requestCancelPoint, context, ResponseCancelPoint.class, HelperSetting.cancelPoint(context), 4);
    }
}
