/*
 * Builds a redeem-voucher update: a RequestUpdateRedeemVoucher body goes to a url derived from the
 * context, and the reply is read as ResponseUpdateRedeemVoucher.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.request.RequestUpdateRedeemVoucher;
import com.quarerio.pos.newpos.model.response.ResponseUpdateRedeemVoucher;

public class ConUpdateRedeemVoucher extends HttpRequest<RequestUpdateRedeemVoucher, ResponseUpdateRedeemVoucher> {
    public ConUpdateRedeemVoucher(RequestUpdateRedeemVoucher body, Context context) {
        // The url is computed once, through HelperSetting.urlUpdateRedeemVoucher(context), when
        // this request is constructed, so each new request takes the value current at that moment.
        super(body, context, ResponseUpdateRedeemVoucher.class, HelperSetting.urlUpdateRedeemVoucher(context), 3);
    }
}
