/*
 * Requests installment data for a transaction by its unique string id, building the URL through
 * HelperSetting.urlTransactionInstallment and expecting a ResponseInstallmentById.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.response.ResponseInstallmentById;

public class ConInstallmentById extends HttpRequest<Object, ResponseInstallmentById> {

    public ConInstallmentById(Context context, String uniqueId) {
        super(context, ResponseInstallmentById.class, HelperSetting.urlTransactionInstallment(context, uniqueId), 2);
    }
}
