/*
 * Posts a BaseModelResponse of String to HelperSetting.urlTransactionIntegration, taking the
 * result class from a response object the caller passes in.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegration;

public class ConTransactionIntegration<T> extends HttpRequest<BaseModelResponse<String>, ResponseTransactionIntegration<T>> {

    public ConTransactionIntegration(BaseModelResponse<String> mInput, Context context, ResponseTransactionIntegration<T> response) {
        // getClass() returns the erased runtime class, so T is not carried into the request; the
        // raw Class cast lets it fit the generic parameter.
        super(mInput, context, (Class) response.getClass(), HelperSetting.urlTransactionIntegration(context), 1);
    }
}
