/*
 * Describes the promo-able request for HttpRequest, typed Object for the request and
 * ResponsePromoAble for the result, passing the outlet id and the fixed value 2.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model.ResponsePromoAble;

public class ConPromoAble extends HttpRequest<Object, ResponsePromoAble> {

    public ConPromoAble(Context context, String outletID) {
        super(context, ResponsePromoAble.class, outletID, 2);
    }
}
