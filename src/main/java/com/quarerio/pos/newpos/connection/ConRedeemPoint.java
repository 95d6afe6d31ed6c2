/*
 * Sends a RequestRedeemPoint body to a URL the caller supplies and expects a ResponseRedeemPoint;
 * unlike ConRedeemVoucher, it does not build the address itself.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.request.RequestRedeemPoint;
import com.quarerio.pos.newpos.model.response.ResponseRedeemPoint;

public class ConRedeemPoint extends HttpRequest<RequestRedeemPoint , ResponseRedeemPoint > {

    public ConRedeemPoint(RequestRedeemPoint mInput, Context context, String URL) {
        super(mInput, context, ResponseRedeemPoint.class , URL, 1);
    }
}
