/*
 * A single callback that passes a date name when a report is clicked.
 */
package com.quarerio.pos.newpos.callback.dialog;

public interface CallbackDialogReportLog {

    void onReportClicked(String dateName);

}
