/*
 * Sends a FormDataRequest to HelperSetting.REPORT_LOG, the address ConReportLog also uses, and
 * takes the reply as a plain String.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import model.FormDataRequest;

import com.quarerio.pos.helper.HelperSetting;

public class ConReportLogFile extends HttpRequest<FormDataRequest, String> {
    public ConReportLogFile(FormDataRequest mInput, Context context) {
        super(mInput, context, String.class, HelperSetting.REPORT_LOG, 1);
    }
}
