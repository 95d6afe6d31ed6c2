/*
 * Displays one logged network call as a numbered text block and reports that full text when it is
 * tapped. The row number is read when setData builds the text, so setNoRow must run before
 * setData. Request and response go through UtilsLogger's pretty formatters. A tap on the detail
 * view sends the displayed string, not the LogEntry, to the listener.
 */
package com.quarerio.pos.newpos.viewholder;

import com.quarerio.pos.R;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import model.LogEntry;

import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.utils.UtilsLogger;

public class HolderLog extends BaseViewHolder<LogEntry> {

    @BindView(R.id.detail)
    public TextView log;
    private int noRow;
    private UtilsLogger utilsLogger;

    public HolderLog(View itemView, RecyclerListener recyclerListener) {
        super(itemView, recyclerListener);
        utilsLogger = new UtilsLogger(itemView.getContext());
    }

    @Override
    public void setData(LogEntry data) {
        super.setData(data);

        String line = noRow + ". info\nurl : " + data.getUrl()
                + "\n\nheader : " + data.getHeader()
                + "\n\nrequest : " + utilsLogger.toPrettyFormat2(data.getRequest())
                + "\n\nhttpCode : " + data.getHttpCode()
                + "\n\nresponse : " + utilsLogger.toPrettyFormat(data.getResponse());

        log.setText(line);
    }

    @OnClick(R.id.detail)
    public void detail() {
        recyclerListener.onItemClick(log.getText().toString());
    }

    public void setNoRow(int nomor) {
        this.noRow = nomor;
    }
}
