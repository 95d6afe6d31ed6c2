/*
 * Sends a FormDataRequest to the url that HelperSetting.urlUploadDb(context) yields, and types the
 * reply as a plain String.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import model.FormDataRequest;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;

public class ConUploadDB extends HttpRequest<FormDataRequest, String> {
    public ConUploadDB(FormDataRequest body, Context context) {
        // The reply type is String.class rather than a response model class like the other
        // requests, so callers get the reply as a String.
        super(body, context, String.class, HelperSetting.urlUploadDb(context), 1);
    }
}
