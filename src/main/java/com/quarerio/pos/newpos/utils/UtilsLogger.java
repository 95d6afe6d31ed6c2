/*
 * Writes request logs to a local table and reads them back, either as raw entries or as report
 * rows, each through its own AsyncTask. create stamps an entry with its time and an expiry 24
 * hours later, then inserts it. getAllLog and getAllLogUsingCondition show a progress dialog,
 * query the table newest expiry first and pass non-empty results to a CallBackLogger. All tasks
 * share the one DaoLog made in the constructor and close its database when done. The two
 * toPrettyFormat methods re-indent JSON strings for display and fall back to the input when
 * parsing fails.
 */
package com.quarerio.pos.newpos.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.CallBackLogger;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoLog;
import com.quarerio.pos.newpos.model.request.RequestReportLog;

import model.LogEntry;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class UtilsLogger {
    private Context context;
    private DaoLog daoLog;
    private AsyncTaskReport asyncTaskReport;
    private AsyncTaskGetAll asyncTaskGetAll;
    private AsyncTaskCreate asyncTaskCreate;
    /**
     * 86400000 ms is 24 hours; it is added to each log time to give its expiry.
     */
    private long addTime = 86400000L;

    /**
     * Shared by both pretty-format methods; the Gson instance below indents its output.
     */
    private JsonParser parser = new JsonParser();
    public Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public UtilsLogger(Context context) {
        this.context = context;
        daoLog = new DaoLog(context);
    }

    public void create(LogEntry modelLog) {
        // A create that is still running is cancelled before the next one starts, so only the
        // newest task is kept in asyncTaskCreate.
        if (asyncTaskCreate != null && asyncTaskCreate.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTaskCreate.cancel(true);
        }
        asyncTaskCreate = new AsyncTaskCreate(modelLog, daoLog, addTime);
        asyncTaskCreate.execute();
    }

    public static class AsyncTaskCreate extends AsyncTask<Void, Void, Boolean> {

        private DaoLog daoLog;
        private LogEntry modelLog;
        private long addTime;

        public AsyncTaskCreate(LogEntry modelLog, DaoLog daoLog, long addTime) {
            this.modelLog = modelLog;
            this.daoLog = daoLog;
            this.addTime = addTime;
        }

        private boolean isUrlContainsQuarerioELK(String url) {
            return url.contains("alert/push-new-data");
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // The entry gets the current time and an expiry of that time plus addTime, so a
                // log made at 1000 ms expires at 86401000 ms.
                modelLog.setTime(System.currentTimeMillis());
                modelLog.setExp(modelLog.getTime() + addTime);
                // The DAO is opened for writing before the insert and closed in finally whether
                // the insert succeeds or throws. An exception gives false.
                daoLog.write();
                daoLog.createData(modelLog);

                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                daoLog.closeDatabase();
            }
        }
    }

    public void getAllLog(CallBackLogger callBackLogger) {
        asyncTaskGetAll = new AsyncTaskGetAll(context, daoLog, callBackLogger);
        asyncTaskGetAll.execute();
    }

    public void getAllLogUsingCondition(CallBackLogger callBackLogger, String condition) {
        asyncTaskReport = new AsyncTaskReport(context, daoLog, condition, addTime, callBackLogger);
        asyncTaskReport.execute();
    }

    public static class AsyncTaskGetAll extends AsyncTask<Void, Void, ArrayList<LogEntry>> {

        private final WeakReference<Context> mWeakContext;
        private final DaoLog daoLog;
        private final CallBackLogger callBackLogger;
        public ProgressDialog progressDialog;

        public AsyncTaskGetAll(Context context, DaoLog daoLog, CallBackLogger callBackLogger) {
            mWeakContext = new WeakReference<>(context);
            this.daoLog = daoLog;
            this.callBackLogger = callBackLogger;
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(mWeakContext.get());
            progressDialog.setMessage("sedang mengambil data");
            progressDialog.show();
        }

        @Override
        public ArrayList<LogEntry> doInBackground(Void... params) {
            // A cancelled task returns an empty list, which onPostExecute ignores.
            if (isCancelled()) {
                return new ArrayList<LogEntry>();
            }
            daoLog.read();
            try {
                // A null condition reads every row, sorted by expiry descending. An exception
                // gives null, and the database is closed either way.
                return daoLog.getAllData(daoLog.allColumn, null, "exp DESC", null);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                daoLog.closeDatabase();
            }
        }

        @Override
        public void onPostExecute(ArrayList<LogEntry> logs) {
            // The dialog is dismissed first so it closes even when no callback follows; the
            // callback fires only for a non-empty list.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (logs != null && logs.size() > 0) {
                callBackLogger.resultLogger(logs);
            }
        }
    }

    public static class AsyncTaskReport extends AsyncTask<Void, Void, ArrayList<RequestReportLog>> {

        private final WeakReference<Context> mWeakContext;
        private final DaoLog daoLog;
        private final CallBackLogger callBackLogger;
        private final long addTime;
        private final String condition;
        public ProgressDialog progressDialog;

        public AsyncTaskReport(Context context, DaoLog daoLog, String condition, long addTime, CallBackLogger callBackLogger) {
            mWeakContext = new WeakReference<>(context);
            this.daoLog = daoLog;
            this.condition = condition;
            this.addTime = addTime;
            this.callBackLogger = callBackLogger;
        }

        @SuppressLint("SimpleDateFormat")
        private String makeTime(long time) {
            long subtractTime = time;
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            return df.format(subtractTime);
        }

        /**
         * Labels a log by its URL and checks in order: the recon URL, the promo and product
         * last-updated URLs, any URL containing the outlet's v2 products path, then the outlet
         * promo URL. The first match wins, and anything else counts as a transaction.
         */
        private String checkModule(String url) {
            if (url.equals(HelperSetting.RECON)) {
                return "rekap";
            } else if (url.equals(HelperSetting.urlLastUpdated("promos"))) {
                return "last update promo";
            } else if (url.equals(HelperSetting.urlLastUpdated("products"))) {
                return "last update product";
            } else if (url.contains(HelperSetting.baseUrlV2 + "/v2/outlets/" + HelperSetting.getOutletId(mWeakContext.get()) + "/products")) {
                return "product";
            } else if (url.equals(HelperSetting.urlPromo(mWeakContext.get()))) {
                return "promo";
            } else {
                return "transaction";
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(mWeakContext.get());
            progressDialog.setMessage("sedang mengambil data");
            progressDialog.show();
        }

        @Override
        public ArrayList<RequestReportLog> doInBackground(Void... params) {
            ArrayList<RequestReportLog> reportLogs = new ArrayList<>();
            if (isCancelled()) {
                return new ArrayList<RequestReportLog>();
            }
            daoLog.read();
            try {
                // condition is passed as the query's selection to narrow the rows. Each row
                // becomes a report entry with the current outlet id and its time formatted by
                // makeTime.
                ArrayList<LogEntry> modelLogs = daoLog.getAllData(daoLog.allColumn, condition, "exp DESC", null);
                for (LogEntry log : modelLogs) {
                    RequestReportLog requestReportLog = new RequestReportLog();
                    requestReportLog.setBody(log.getBody());
                    requestReportLog.setResponse(log.getResponse());
                    requestReportLog.setUrl(log.getUrl());
                    requestReportLog.setModule(checkModule(log.getUrl()));
                    requestReportLog.setOutletId(HelperSetting.getOutletId(mWeakContext.get()));
                    requestReportLog.setDatetime(makeTime(log.getTime()));
                    reportLogs.add(requestReportLog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                daoLog.closeDatabase();
            }

            return reportLogs;
        }

        @Override
        public void onPostExecute(ArrayList<RequestReportLog> logs) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (logs != null && logs.size() > 0) {
                callBackLogger.resultLoggerReport(logs);
            }
        }
    }

    /**
     * Parses the string as a JSON object and writes it back out indented. Input that is not a JSON
     * object is returned unchanged because the exception is swallowed.
     */
    public String toPrettyFormat(String jsonString) {
        try {
            JsonObject json = parser.parse(jsonString).getAsJsonObject();

            jsonString = gson.toJson(json);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Unwraps a data field that holds JSON as an escaped string, then pretty-prints the result.
     * For {"data":"[{\"a\":1}]"}, removing backslashes gives {"data":"[{"a":1}]"}. The next step
     * drops the quote after data: and the last drops the quote after ], leaving
     * {"data":[{"a":1}]}. Every backslash in the string is removed, and a failed parse returns the
     * input unchanged.
     */
    public String toPrettyFormat2(String jsonString) {
        try {
            String cleanedJson = jsonString.replace("\\", "");
            cleanedJson = cleanedJson.replaceAll("\"data\":\"", "\"data\":");
            cleanedJson = cleanedJson.replaceAll("]\"", "]");
            JsonObject json = parser.parse(cleanedJson).getAsJsonObject();
            jsonString = gson.toJson(json);
        } catch (Exception e) {
        }
        return jsonString;
    }
}
