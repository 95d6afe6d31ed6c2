/*
 * Fetches billing data from the fixed HelperSetting.BILLING URL with no body, parsing
 * ResponseBillingV2.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseBillingV2;

public class ConBilling extends HttpRequest<Object, ResponseBillingV2> {
    public ConBilling(Context context) {
        // Takes only a context because the URL and response class are fixed. Mode is 2.
        super(context, ResponseBillingV2.class, HelperSetting.BILLING, 2);
    }
}
