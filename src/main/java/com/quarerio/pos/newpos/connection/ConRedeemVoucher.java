/*
 * Sends a RequestRedeemVoucher body to the address that HelperSetting.urlRedeemVoucher builds from
 * the context and expects a ResponseRedeemVoucher; ConRedeemPoint instead takes its URL from the
 * caller.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestRedeemVoucher;
import com.quarerio.pos.newpos.model.response.ResponseRedeemVoucher;

public class ConRedeemVoucher extends HttpRequest<RequestRedeemVoucher , ResponseRedeemVoucher > {

    public ConRedeemVoucher(RequestRedeemVoucher mInput, Context context) {
        super(mInput, context, ResponseRedeemVoucher.class , HelperSetting.urlRedeemVoucher(context), 1);
    }
}
