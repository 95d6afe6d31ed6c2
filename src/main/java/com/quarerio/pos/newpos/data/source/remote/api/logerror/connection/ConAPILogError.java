/*
 * Links the error-log request and response types to HttpRequest, sending each report to the
 * endpoint in the app settings.
 */
package com.quarerio.pos.newpos.data.source.remote.api.logerror.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.logerror.model.RequestAPILogError;
import com.quarerio.pos.newpos.data.source.remote.api.logerror.model.ResponseAPILogError;

public class ConAPILogError extends HttpRequest<RequestAPILogError, ResponseAPILogError> {

    public ConAPILogError(final Context mContext, RequestAPILogError request) {
        // The URL is read from HelperSetting.apiLogError() each time an instance is built, so a
        // settings change applies to the next report.
        super(request, mContext, ResponseAPILogError.class, HelperSetting.apiLogError(), 1);
    }

}
