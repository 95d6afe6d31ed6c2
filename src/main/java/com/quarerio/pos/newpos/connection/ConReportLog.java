/*
 * Posts a batch of log entries, an ArrayList of RequestReportLog wrapped in a BaseModelResponse,
 * to HelperSetting.REPORT_LOG and takes the reply as a plain String; ConReportLogFile targets the
 * same address.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.request.RequestReportLog;

import java.util.ArrayList;

public class ConReportLog extends HttpRequest<BaseModelResponse<ArrayList<RequestReportLog>>, String> {
    public ConReportLog(BaseModelResponse<ArrayList<RequestReportLog>> mInput, Context context) {
        super(mInput, context, String.class, HelperSetting.REPORT_LOG, 1);
    }
}
