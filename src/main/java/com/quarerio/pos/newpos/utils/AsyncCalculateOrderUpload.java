/*
 * Uploads locally stored orders and records the server ids that come back. On a background thread,
 * doInBackground builds transaction requests from the orders; onPostExecute then serializes them
 * to JSON and sends them through HttpConnectionManager with this object as the listener. The
 * listener methods map the reply onto CallBackTransaction: errors and unauthorized replies call
 * fail, empty or message-only replies call resultNull, and replies with ids start a background
 * update that marks orders, saves them and calls result. The orders list is shared by both stages
 * and updated in place.
 */
package com.quarerio.pos.newpos.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.source.local.sharedpref.AppSharedPref;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.response.ResponseTransaction;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class AsyncCalculateOrderUpload extends AsyncTask<Void, Void, ArrayList<TransactionRequest>> implements ConnectionListener {
    private final Context context;
    private final CallBackTransaction callBackTransaction;
    private final List<ModelOrderV2> orders;
    private DaoOrderV2 controllerOrder;
    private UtilsTransaction utilsTransaction;
    private boolean isDialogVisible;
    /**
     * Formats timestamps as ISO-8601 with a colon-separated zone offset such as +07:00 and is
     * handed to the request builder.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    private boolean isHasErrors;

    public AsyncCalculateOrderUpload(Context context, List<ModelOrderV2> lst, CallBackTransaction callBackTransaction) {
        this.context = context;
        this.orders = lst;
        this.callBackTransaction = callBackTransaction;
    }

    /**
     * Scans every response for a receipt code equal to the order's and copies that id onto the
     * order, marking it uploaded. Responses without a receipt code are skipped, and if several
     * match, the last one wins.
     */
    private void setServerId(ModelOrderV2 order, ArrayList<ModelResponseId> dataResponses) {
        for (ModelResponseId responseId : dataResponses) {
            if (responseId.getReceiptCode() == null || !responseId.getReceiptCode().equals(order.getReceiptCode()))
                continue;
            order.setServerId(responseId.getId());
            order.setUploaded(true);
        }
    }

    /**
     * Pairs orders and responses by position, so response i must belong to order i. Example:
     * orders [A, B] with responses [{id "12", receipt A}, {id null}] leave A uploaded with server
     * id 12 and B not uploaded; both are saved and result(2) is reported.
     */
    private void updateData(ArrayList<ModelResponseId> dataResponses) {
        for (int i = 0; i < orders.size(); i++) {
            // if no error and have server_id == null, mark upload false
            ModelOrderV2 modelOrder = orders.get(i);
            ModelResponseId dataResponse = dataResponses.get(i);
            if (dataResponse == null || dataResponse.getId() == null || dataResponse.getId().length() <= 0) {
                modelOrder.setUploaded(false);
            } else {
                setServerId(modelOrder, dataResponses);
            }
            // A fresh DAO is opened for writing before each order is stored.
            DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
            daoOrderV2.write();
            daoOrderV2.updateOrder(modelOrder);
        }
        if (callBackTransaction != null) {
            callBackTransaction.result(orders.size());
        }
    }

    @Override
    public void onError(Object o, HttpRequest request) {
        HelperLog.d("[AsyncCalculateOrderUpload][onError] o:" + o);
        if (callBackTransaction != null) {
            callBackTransaction.fail();
        }
    }

    @Override
    public void onMessageSuccess(String s) {
        HelperLog.d("[AsyncCalculateOrderUpload][onMessageSuccess] s:" + s);
        if (callBackTransaction != null) {
            callBackTransaction.resultNull();
        }
    }

    @Override
    public void onSuccessNull() {
        HelperLog.d("[AsyncCalculateOrderUpload][onSuccessNull]");
        if (callBackTransaction != null) {
            callBackTransaction.resultNull();
        }
    }

    @Override
    public void onSuccessWithData(final Object o) {
        HelperLog.d("[AsyncCalculateOrderUpload][onSuccessWithData] o:" + o);
        // Each response entry with an id starts its own background task that runs updateData over
        // the whole response list, while an entry without an id reports resultNull.
        if (o instanceof ResponseTransaction) {
            ResponseTransaction response = (ResponseTransaction) o;
            if (response.getData() != null && response.getData().size() > 0) {
                boolean isReachedTrxLimit = false;
                for (ModelResponseId modelResponseId : response.getData()) {
                    if (modelResponseId.getId() != null) {
                        @SuppressLint("StaticFieldLeak")
                        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                            @SuppressLint("StaticFieldLeak")
                            @Override
                            protected Void doInBackground(Void... voids) {
                                updateData(((ResponseTransaction) o).getData());
                                return null;
                            }

                        };
                        asyncTask.execute();
                    } else {
                        // The message match ignores case, and the company preference flag is set
                        // once, after the loop, if any entry reported the limit.
                        if(modelResponseId.getErrors().getMessage().toLowerCase().contains("limit transaction is reach"))
                            isReachedTrxLimit = true;
                        if (callBackTransaction != null) {
                            callBackTransaction.resultNull();
                        }
                    }
                }
                if(isReachedTrxLimit)
                    AppSharedPref.getInstance(context).getCompanySharedPref().setLimitedUploadTransaction(true);
            }
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String messageError) {
        HelperLog.d("[AsyncCalculateOrderUpload][unAuthorized] errorMessage:" + messageError);
        if (callBackTransaction != null) {
            callBackTransaction.fail();
        }
    }

    @Override
    protected ArrayList<TransactionRequest> doInBackground(Void... params) {
        HelperLog.d("[AsyncCalculateOrderUpload][doInBackground]1 orders:" + orders);
        // Cancellation is checked only before work starts, and the null it returns makes
        // onPostExecute report fail.
        if (isCancelled()) {
            return null;
        }
        ArrayList<TransactionRequest> transactionRequests = null;
        controllerOrder = new DaoOrderV2(context);
        UtilsTransactionRequest utilsTransactionRequest = new UtilsTransactionRequest(context, simpleDateFormat, controllerOrder);
        if (orders != null) {
            // A null orders list leaves the request list null, which also ends in fail.
            transactionRequests = utilsTransactionRequest.getTransactionRequest(orders);
            HelperLog.d("[AsyncCalculateOrderUpload][doInBackground]2 orders:" + orders);
        }
        HelperLog.d("[AsyncCalculateOrderUpload][doInBackground] transactionRequests:" + transactionRequests);
        return transactionRequests;
    }

    @Override
    protected void onPostExecute(ArrayList<TransactionRequest> o) {
        HelperLog.d("[AsyncCalculateOrderUpload][onPostExecute] o:" + o);
        HelperLog.d("[AsyncCalculateOrderUpload][onPostExecute] showdialog:" + isDialogVisible);
        // A null or empty request list skips the network call and reports fail.
        if (o != null && o.size() > 0) {
            String s = new Gson().toJson(o);
            HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
            // The manager shows no errors itself, so outcomes reach the caller only through this
            // class's listener methods.
            httpConnectionManager.setShowError(false);
            httpConnectionManager.setConnectionListener(this)
                    .setContext(context)
                    .showDialog(isDialogVisible);
            // The whole JSON array travels as one string in the data field of a single request.
            BaseModelResponse<String> request = new BaseModelResponse<>();
            request.setData(s);
            httpConnectionManager.sendTransaction(request);
        } else {
            if (callBackTransaction != null) {
                callBackTransaction.fail();
            }
        }
    }

    /**
     * Same as the three-argument constructor but also sets whether the connection manager shows a
     * dialog; the other constructor leaves this false.
     */
    public AsyncCalculateOrderUpload(Context context, List<ModelOrderV2> lst, CallBackTransaction callBackTransaction, boolean isDialogVisible) {
        this.context = context;
        this.orders = lst;
        this.callBackTransaction = callBackTransaction;
        this.isDialogVisible = isDialogVisible;
    }
}
