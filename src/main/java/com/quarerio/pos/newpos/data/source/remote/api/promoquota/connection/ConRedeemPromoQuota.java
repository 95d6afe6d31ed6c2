/*
 * Binds a redeem-quota request body to its endpoint. The constructor hands the body, the context,
 * ResponsePromoQuotaRedeem as the parse target and the redeem URL from HelperSetting to the
 * HttpRequest base.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promoquota.connection;

import android.content.Context;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.promoquota.model.RequestPromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaRedeem;

import app.network.HttpRequest;

public class ConRedeemPromoQuota extends HttpRequest<RequestPromoQuotaRedeem, ResponsePromoQuotaRedeem> {
    /**
     * The URL is looked up each time an instance is built.
     */
    public ConRedeemPromoQuota(Context context, RequestPromoQuotaRedeem src) {
        super(src, context, ResponsePromoQuotaRedeem.class, HelperSetting.urlRedeemPromoQuota(), 1);
    }
}
