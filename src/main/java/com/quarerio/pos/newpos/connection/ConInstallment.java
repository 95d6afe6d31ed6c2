/*
 * Requests the installments of one transaction, with the URL built by
 * HelperSetting.urlGetInstallment from the context and transaction id and ResponseInstallment as
 * the result type.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.installments.ResponseInstallment;

public class ConInstallment extends HttpRequest<Object, ResponseInstallment> {
    public ConInstallment(Context context, int transactionId) {
        super(context, ResponseInstallment.class, HelperSetting.urlGetInstallment(context, transactionId), 2);
    }
}
