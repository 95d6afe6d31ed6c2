/*
 * HTTP request that posts a RequestPromoQuotaUnRedeem to the unredeem-quota URL from HelperSetting
 * and parses the reply into ResponsePromoQuotaUnRedeem.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaUnRedeem;

public class ConUnRedeemPromoQuota
        extends HttpRequest<RequestPromoQuotaUnRedeem, ResponsePromoQuotaUnRedeem> {

    /**
     * The URL is read from HelperSetting at construction, so each request uses the value current
     * at that moment. The final argument is always 1.
     */
    public ConUnRedeemPromoQuota(Context context, RequestPromoQuotaUnRedeem requestPromoQuota) {
        super(
                requestPromoQuota,
                context,
                ResponsePromoQuotaUnRedeem.class,
                HelperSetting.urlUnRedeemPromoQuota(),
                1);
    }
}
