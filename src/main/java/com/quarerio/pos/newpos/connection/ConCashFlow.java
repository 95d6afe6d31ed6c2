/*
 * Sends a RequestCashFlow body in one HttpRequest and parses ResponseCashFlow.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestCashFlow;
import com.quarerio.pos.newpos.model.response.ResponseCashFlow;

public class ConCashFlow extends HttpRequest<RequestCashFlow, ResponseCashFlow> {
    public ConCashFlow(RequestCashFlow requestCashFlow, Context context) {
        // Targets the constant HelperSetting.CASH_FLOW, so the context goes only to HttpRequest
        // and plays no part in the URL. Mode is 1.
        super(requestCashFlow, context, ResponseCashFlow.class, HelperSetting.CASH_FLOW, 1);
    }
}
