/*
 * Pays installments for the transaction named by uniqueId: a BaseModelResponse wrapping a String
 * is the body, HelperSetting.urlPayInstallment builds the URL, and ResponsePayInstallment is
 * expected back.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.installments.ResponsePayInstallment;

public class ConPayInstallments extends HttpRequest<BaseModelResponse<String>, ResponsePayInstallment> {
    public ConPayInstallments(BaseModelResponse<String> mInput, Context context, String uniqueId) {
        super(mInput, context, ResponsePayInstallment.class, HelperSetting.urlPayInstallment(context, uniqueId), 1);
    }
}
