/*
 * Sends a RequestCancelVoucher and parses the reply into ResponseCancelVoucher through one
 * HttpRequest.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;

public class ConCancelVoucher extends HttpRequest<RequestCancelVoucher, ResponseCancelVoucher> {
    public ConCancelVoucher(RequestCancelVoucher requestCancelVoucher, Context context) {
        // Mirrors ConCancelPoint, with a context-derived URL from HelperSetting.cancelVoucher and
        // mode 4. Only the types and the URL helper differ.
        super(requestCancelVoucher, context, ResponseCancelVoucher.class, HelperSetting.cancelVoucher(context), 4);
    }
}
