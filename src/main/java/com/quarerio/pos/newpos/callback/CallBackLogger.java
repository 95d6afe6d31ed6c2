package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.newpos.model.request.RequestReportLog;
import java.util.ArrayList;
import model.LogEntry;

/** The stored HTTP logs were read, for the log screen or for a report. */
public interface CallBackLogger {

    void resultLogger(ArrayList<LogEntry> logs);
    void resultLoggerReport(ArrayList<RequestReportLog> logs);

}
