/*
 * Started service that pages through the PPOB check-status endpoint for one server transaction id.
 * Each page of data is saved through UtilPPOB together with the receipt code. The service then
 * requests the next page, or stops itself after the last page. Errors and null responses also stop
 * it.
 */
package com.quarerio.pos.newpos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.Meta;
import com.quarerio.pos.newpos.ppob.data.model.ResponseCheckStatusTransactionPPOB;
import com.quarerio.pos.newpos.utils.UtilPPOB;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

public class ServiceGetPPOBTransaction extends Service implements ConnectionListener, CallBackDialogError {


    private String serverId;
    private String receiptCode;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The first request asks for page 0. Later pages are requested from onSuccessWithData.
     */
    public void getStatusTransactionPPOB() {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(this)
                .setConnectionListener(this))
                .setCallBackDialogError(this)
                .getCheckStatusTransactionPPOB(0, serverId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as in a sticky restart, carries no ids, so the service stops instead of
        // polling.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Both extras are supplied by FCMService.executePPOB.
        serverId = intent.getStringExtra("serverId");
        receiptCode = intent.getStringExtra("receiptCode");

        getStatusTransactionPPOB();
        return START_STICKY;
    }

    @Override
    public void onSuccessWithData(Object data) {
        // Responses of any other type are ignored.
        if (data instanceof ResponseCheckStatusTransactionPPOB) {
            BaseModelResponse response = (ResponseCheckStatusTransactionPPOB) data;
            // Each page is saved before deciding whether to fetch the next one.
            UtilPPOB.saveDataCheckStatusPPOB(this, (ArrayList) response.getData(), receiptCode);

            Meta meta = response.getMeta();
            // maxPage is ceil(total / maxItem). Example: total 25 with maxItem 10 gives 2.5,
            // rounded up to 3. Total 10 with maxItem 10 gives 1, and total 0 gives 0.
            int maxPage = 0;
            if (meta.getTotal() > 0) {
                if (meta.getTotal() > meta.getMaxItem()) {
                    double numberOfPages = ((double) meta.getTotal() / meta.getMaxItem());
                    maxPage = (int) Math.ceil(numberOfPages);
                } else {
                    maxPage = 1;
                }
            } else {
                maxPage = 0;
            }

            // Requests page + 1 while the reported page is below maxPage; otherwise paging is
            // complete and the service stops.
            if ((int) meta.getPage() < maxPage) {
                long nextPage = meta.getPage();
                ((HttpConnectionManager) new HttpConnectionManager()
                        .setContext(this)
                        .setConnectionListener(this))
                        .setCallBackDialogError(this)
                        .getCheckStatusTransactionPPOB((int) (nextPage + 1), serverId);
            } else {
                stopSelf();
            }
        }
    }

    @Override
    public void onError(Object object, HttpRequest httpRequest) {
        // Any request failure ends polling.
        stopSelf();
    }

    @Override
    public void onSuccessNull() {
        stopSelf();
    }

    @Override
    public void onMessageSuccess(String description) {

    }

    @Override
    public void block() {

    }

    @Override
    public void churn() {

    }

    @Override
    public void ok() {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String description) {

    }
}
