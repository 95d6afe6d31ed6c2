/*
 * Posts a transaction, wrapped as a BaseModelResponse of String, to the address that
 * HelperSetting.urlTransaction builds from the context, and expects a ResponseTransaction.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.response.ResponseTransaction;

public class ConTransaction extends HttpRequest<BaseModelResponse<String>, ResponseTransaction> {
    public ConTransaction(BaseModelResponse<String> mInput, Context context) {
        super(mInput, context, ResponseTransaction.class, HelperSetting.urlTransaction(context), 1);
    }
}
