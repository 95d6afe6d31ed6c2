/*
 * Collects logged HTTP entries for the transaction, reconciliation, promo and product URLs and
 * uploads them as a JSON file together with a user message. sendLog stores the message and asks
 * UtilsLogger for entries matching a URL and expiry condition. Entries delivered to
 * resultLoggerReport are written to a file, which is kept in fileJson, and sent as form data
 * through HttpConnectionManager, with this object as listener. When the upload answers with a
 * String, onSuccessWithData deletes the file and shows that text in an error dialog; the remaining
 * callbacks do nothing.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import model.FormDataRequest;
import model.LogEntry;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.CallBackLogger;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.request.RequestReportLog;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import com.google.gson.Gson;

public class UtilsSendReport implements CallBackLogger, ConnectionListener {
    private final Context context;
    /**
     * Message kept from sendLog until resultLoggerReport puts it into the upload form as the
     * message field.
     */
    private String report;
    /**
     * File written in resultLoggerReport and deleted in onSuccessWithData once a String response
     * arrives.
     */
    private File fileJson;
    public UtilsSendReport(Context context)
    {
        this.context=context;
    }
    public void sendLog(String report)
    {
        this.report=report;
        long currentTimeMilis= Calendar.getInstance().getTimeInMillis();
        // This is now plus 24 hours; the condition below selects entries whose exp lies in the two
        // hours before it, that is between 22 and 24 hours from now.
        long yesterdayMilist=currentTimeMilis+(60*60*24*1000L);
         // The settings values are concatenated straight into the SQL text; the promo clause and
         // the outlet products clause use LIKE with % on both sides, so they match any URL
         // containing those strings.
         String condition="(url = '"+ HelperSetting.urlTransaction(context) +"'"
                +" OR url = '"+HelperSetting.RECON+"'"
                +" OR url like '%"+HelperSetting.urlPromo(context)+"%'"
                +" OR url = '"+HelperSetting.urlLastUpdated("promos")+"'"
                + " OR url = '" + HelperSetting.urlLastUpdated("products") + "'"
                + " OR url like '%" + HelperSetting.baseUrlV2 +"/v2/outlets/"+ HelperSetting.getOutletId(context) +"/products%')"
                +" AND exp BETWEEN "+(yesterdayMilist-(60*60*2*1000))+" AND "+yesterdayMilist;
        new UtilsLogger(context).getAllLogUsingCondition(this,condition);
    }
    @Override
    public void onSuccessWithData(Object response) {
        // Only a String response deletes the file and opens the dialog; any other response type
        // leaves the file on disk.
        if(response instanceof String){
            HelperUtils.deleteFile(fileJson);
            Dialogmanager dialogmanager=new Dialogmanager();
            dialogmanager.errorDialog((String)response,context);
        }
    }

    @Override
    public void resultLogger(ArrayList<LogEntry> logEntryArrayList) {

    }

    @Override
    public void resultLoggerReport(ArrayList<RequestReportLog> logEntryArrayList) {
        HttpConnectionManager connectionManager=new HttpConnectionManager();
        connectionManager.setConnectionListener(this).setContext(context);
        Gson gSon = new Gson();
        BaseModelResponse baseModelResponse = new BaseModelResponse<>();
        baseModelResponse.setData(logEntryArrayList);
        // The same File goes into fileJson so onSuccessWithData can delete it after the upload
        // responds.
        File file = fileJson = HelperUtils.saveLogData(context, gSon.toJson(baseModelResponse));
        HashMap<String, Object> listParam = new HashMap<>();
        listParam.put("file",file);
        listParam.put("message",report);
        FormDataRequest formDataRequest=new FormDataRequest();
        formDataRequest.setFormData(HelperUtils.buildFormData(listParam));
        connectionManager.sendLogFile(formDataRequest);
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest errorModel, HttpRequest request, String url) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void onError(Object errorObject, HttpRequest request) {

    }
}
