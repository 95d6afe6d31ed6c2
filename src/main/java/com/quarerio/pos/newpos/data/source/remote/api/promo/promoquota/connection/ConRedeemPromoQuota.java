/*
 * HTTP request that posts a RequestPromoQuotaRedeem to the redeem-quota URL from HelperSetting and
 * parses the reply into ResponsePromoQuotaRedeem.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaRedeem;

public class ConRedeemPromoQuota
        extends HttpRequest<RequestPromoQuotaRedeem, ResponsePromoQuotaRedeem> {

    /**
     * Hands HttpRequest the body, context, response class and URL. The trailing argument is fixed
     * at 1 for every instance.
     */
    public ConRedeemPromoQuota(Context context, RequestPromoQuotaRedeem requestPromoQuota) {
        super(
                requestPromoQuota,
                context,
                ResponsePromoQuotaRedeem.class,
                HelperSetting.urlRedeemPromoQuota(),
                1);
    }
}
