/*
 * Binds an unredeem-quota request body to its endpoint. The constructor hands the body, the
 * context, ResponsePromoQuotaUnRedeem as the parse target and the unredeem URL from HelperSetting
 * to HttpRequest.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promoquota.connection;

import android.content.Context;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.promoquota.model.RequestPromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promoquota.model.ResponsePromoQuotaUnRedeem;

import app.network.HttpRequest;

public class ConUnRedeemPromoQuota extends HttpRequest<RequestPromoQuotaUnRedeem, ResponsePromoQuotaUnRedeem> {
    /**
     * The URL is looked up each time an instance is built.
     */
    public ConUnRedeemPromoQuota(Context context, RequestPromoQuotaUnRedeem src) {
        super(src, context, ResponsePromoQuotaUnRedeem.class, HelperSetting.urlUnRedeemPromoQuota(), 1);
    }
}
