/*
 * Stores ModelCashFlow entries through DaoCashFlow and uploads the unsent ones to the server.
 * sendDataCashFlow selects rows that are not uploaded or lack a server id into listInOuts, and
 * send() posts them as one JSON array. A ResponseCashFlow reply reaches onSuccessWithData, where
 * updateDB matches the returned ids to listInOuts by local id, stores each server id and marks the
 * row uploaded. The error, message, null and unauthorized callbacks run the stored HelperCallBack
 * directly, while updateDB runs it and also broadcasts UPDATE_CASHFLOW_UI locally. DAO work is
 * bracketed by read() or write() and closeDatabase().
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCashFlow;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.request.RequestCashFlow;
import com.quarerio.pos.newpos.model.response.ResponseCashFlow;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import com.google.gson.Gson;

/**
 * Memanggil DAO CashInOut pada level Present Data
 * Melakukan Permintaan ke Server
 */
public class ControllerCashFlow implements ConnectionListener {
    private DaoCashFlow daoCashFlow;
    /**
     * Set by sendDataCashFlow and run once an upload round ends, on any of the reply paths below.
     */
    private HelperCallBack helperCallBack;
    /**
     * Reports to this controller, so batch upload replies arrive in the ConnectionListener methods
     * of this class.
     */
    private HttpConnectionManager httpConnectionManager;
    /**
     * The rows sent in the current batch. updateDB matches server ids only against this list, so
     * it must still hold what send() posted.
     */
    private ArrayList<ModelCashFlow> listInOuts;

    public ControllerCashFlow(Context context) {
        // The setters return the base type, hence the cast; this manager shows no progress dialog.
        this.httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this)
                .setContext(context).showDialog(false);
        this.daoCashFlow = new DaoCashFlow(context);
    }

    /**
     * With rows pending, posts them all in one request with error display off, and the reply
     * callbacks finish the round. With no rows, runs the callback at once so the round still ends.
     */
    private void send() {
        String convertItemstoJson;
        HelperLog.d("[SYNC][ControllerCashFlow][send] listInOuts.size():" + listInOuts.size());
        if (listInOuts.size() > 0) {
            convertItemstoJson = new Gson().toJson(listInOuts);
            this.httpConnectionManager.setShowError(false).cashFlow(new RequestCashFlow().setData(convertItemstoJson));
            return;
        }
        if (this.helperCallBack != null) {
            this.helperCallBack.run();
        }
    }

    /**
     * Rows of one shift that have no server id, either NULL or an empty string. For example,
     * shiftNumber 7 selects reconcile_id = 7 among those. Returns null if the query throws.
     */
    public ArrayList<ModelCashFlow> checkServerNull(int shiftNumber) {
        ArrayList<ModelCashFlow> listInOut;
        listInOut = null;
        String strQuery = "reconcile_id = " + shiftNumber + " AND (server_id IS NULL  OR server_id = '')";
        this.daoCashFlow.read();
        try {
            listInOut = this.daoCashFlow.getAllData(this.daoCashFlow.allColumn, strQuery, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.daoCashFlow.closeDatabase();
        }
        return listInOut;
    }

    /**
     * Inserts the row, then reads it back by the returned id so the result carries the database
     * id. A non-positive id or an exception yields null.
     */
    public ModelCashFlow createCashFlow(ModelCashFlow modelCashFlow) {
        long id;
        ModelCashFlow cashFlow = null;
        this.daoCashFlow.write();
        try {
            id = this.daoCashFlow.createData(modelCashFlow);
            if (id > 0) {
                cashFlow = this.daoCashFlow.getData("id = " + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.daoCashFlow.closeDatabase();
        }
        return cashFlow;
    }

    /**
     * All rows of one shift; null if the query throws.
     */
    public ArrayList<ModelCashFlow> getCashInOutByReconcileId(int shiftId) {
        ArrayList<ModelCashFlow> listInOut = null;
        String sqlQuery = "reconcile_id = " + shiftId;
        this.daoCashFlow.read();
        try {
            listInOut = this.daoCashFlow.getAllData(this.daoCashFlow.allColumn, sqlQuery, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.daoCashFlow.closeDatabase();
        }
        return listInOut;
    }

    /**
     * Rows of a shift whose uploaded column equals statusUploaded and whose server_id is set,
     * optionally narrowed to a time window. The result is never null.
     */
    public ArrayList<ModelCashFlow> getCashInOutByReconcileIdAndServerId(int shiftId, int statusUploaded, Date date1,
                                                                         Date date2) {
        ArrayList<ModelCashFlow> listInOut = new ArrayList();
        // ZZZZZ parses an offset written with a colon, such as +07:00; stored timestamps in
        // another form fail to parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        String sqlQuery = "reconcile_id = " + shiftId + " and uploaded = " + statusUploaded + " AND server_id IS " +
                "NOT NULL";
        this.daoCashFlow.read();
        try {
            ArrayList<ModelCashFlow> listCashInOut;

            listCashInOut = this.daoCashFlow.getAllData(this.daoCashFlow.allColumn, sqlQuery, null, null);
            // Both bounds are needed; if either is null, no time filter is applied and every
            // selected row is returned.
            if (date1 != null && date2 != null) {
                Iterator it = listCashInOut.iterator();
                while (it.hasNext()) {
                    ModelCashFlow cashInOuts = (ModelCashFlow) it.next();
                    Date date = simpleDateFormat.parse(cashInOuts.getTimeStamp());
                    // The bounds are exclusive: a timestamp exactly equal to date1 or date2 is
                    // left out.
                    if (date.getTime() > date1.getTime() && date.getTime() < date2.getTime()) {
                        listInOut.add(cashInOuts);
                    }
                }
            } else {
                listInOut.addAll(listCashInOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.daoCashFlow.closeDatabase();
        }
        return listInOut;
    }

    /**
     * A failed upload leaves the rows with uploaded=0, so the next sendDataCashFlow selects them
     * again.
     */
    @Override
    public void onError(Object result, HttpRequest httpRequest) {
        if (this.helperCallBack != null) {
            this.helperCallBack.run();
        }
    }

    @Override
    public void onMessageSuccess(String message) {
        if (this.helperCallBack != null) {
            this.helperCallBack.run();
        }
    }

    @Override
    public void onSuccessNull() {
        if (this.helperCallBack != null) {
            this.helperCallBack.run();
        }
    }

    /**
     * Only a ResponseCashFlow reply updates rows, and updateDB then runs the callback. A reply of
     * any other type runs no callback.
     */
    @Override
    public void onSuccessWithData(Object result) {
        if (result instanceof ResponseCashFlow) {
            updateDB(((ResponseCashFlow) result).getData());
        }
    }

    /**
     * Sends a single row outside the batch flow: a separate manager with a dialog reports to the
     * caller's listener, so updateDB and the stored callback are not involved. The payload is
     * still a one-element JSON array, the same shape as a batch.
     */
    public void postCashFlowToServer(ModelCashFlow modelCashFlow, ConnectionListener connectionListener) {
        ArrayList<ModelCashFlow> listCashFlows = new ArrayList<>();
        listCashFlows.add(modelCashFlow);
        String cashFlowsString = new Gson().toJson(listCashFlows);
        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(connectionListener).setContext(this.daoCashFlow.getContext());
        httpConnectionManager.showDialog(true);
        httpConnectionManager.setShowError(false);
        httpConnectionManager.cashFlow(new RequestCashFlow().setData(cashFlowsString));
    }

    /**
     * Starts a batch upload. The database is closed before send() so it is not held open while the
     * request runs.
     */
    public void sendDataCashFlow(HelperCallBack callBack) {
        this.helperCallBack = callBack;
        this.daoCashFlow.read();
        try {
            this.listInOuts = this.daoCashFlow.getAllData(this.daoCashFlow.allColumn, "uploaded=0 OR server_id IS NULL",
                    null, null);
            this.daoCashFlow.closeDatabase();
            send();
        } catch (Exception e) {
            e.printStackTrace();
            this.daoCashFlow.closeDatabase();
        }
    }

    /**
     * Treated like an error: the round ends and the rows stay pending.
     */
    @Override
    public void unAuthorized(ExceptionHttpRequest httpRequest, HttpRequest request, String typeRequest) {
        if (this.helperCallBack != null) {
            this.helperCallBack.run();
        }
    }

    /**
     * Writes the model to the row with the same local id; the database is closed even if the
     * update throws.
     */
    public void updateCashInOut(ModelCashFlow modelCashFlow) {
        this.daoCashFlow.write();
        try {
            this.daoCashFlow.update(modelCashFlow, "id=" + modelCashFlow.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.daoCashFlow.closeDatabase();
    }

    /**
     * Applies the first server id in the list to one row and marks it uploaded. A null or empty
     * list leaves the row unchanged, but the method still closes the database, runs the callback
     * and broadcasts.
     */
    public void updateCashInOutById(ArrayList<ModelResponseId> modelResponseIdArrayList, ModelCashFlow modelCashFlow) {
        this.daoCashFlow.write();
        if (modelResponseIdArrayList != null) {
            try {
                if (modelResponseIdArrayList.size() > 0) {
                    modelCashFlow.setServerId(modelResponseIdArrayList.get(0).getId());
                    modelCashFlow.setUploaded(true);
                    this.daoCashFlow.update(modelCashFlow, "id=" + modelCashFlow.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                this.daoCashFlow.closeDatabase();
                if (this.helperCallBack != null) {
                    this.helperCallBack.run();
                }
                LocalBroadcastManager.getInstance(this.httpConnectionManager.getContext()).sendBroadcast(new Intent
                        ("com.quarerio.pos.UPDATE_CASHFLOW_UI"));
                throw th;
            }
        }
        this.daoCashFlow.closeDatabase();
        if (this.helperCallBack != null) {
            this.helperCallBack.run();
        }
        LocalBroadcastManager.getInstance(this.httpConnectionManager.getContext()).sendBroadcast(new Intent
                ("com.quarerio.pos.UPDATE_CASHFLOW_UI"));
    }

    /**
     * For each returned pair, scans listInOuts for the row whose local id equals getLocalId, which
     * takes replies × rows steps. For example, the pair with localId 3 and a non-null id updates
     * row 3, while a pair with a null id is skipped. Rows that get no pair stay pending.
     */
    public void updateDB(ArrayList<ModelResponseId> modelResponseIds) {
        this.daoCashFlow.write();
        // A null reply list throws NullPointerException inside this try; it is caught below, so
        // the close, callback and broadcast still follow.
        try {
            for (int i = 0; i < modelResponseIds.size(); i++) {
                Iterator it = this.listInOuts.iterator();
                while (it.hasNext()) {
                    ModelCashFlow cashFlow = (ModelCashFlow) it.next();
                    if (cashFlow.getId() == modelResponseIds.get(i).getLocalId() && modelResponseIds.get(i).getId() != null) {
                        cashFlow.setServerId(modelResponseIds.get(i).getId());
                        cashFlow.setUploaded(true);
                        this.daoCashFlow.update(cashFlow, "id=" + cashFlow.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            this.daoCashFlow.closeDatabase();
            if (this.helperCallBack != null) {
                this.helperCallBack.run();
            }
            LocalBroadcastManager.getInstance(this.httpConnectionManager.getContext()).sendBroadcast(new Intent
                    ("com.quarerio.pos.UPDATE_CASHFLOW_UI"));
            throw th;
        }
        this.daoCashFlow.closeDatabase();
        if (this.helperCallBack != null) {
            this.helperCallBack.run();
        }
        LocalBroadcastManager.getInstance(this.httpConnectionManager.getContext()).sendBroadcast(new Intent
                ("com.quarerio.pos.UPDATE_CASHFLOW_UI"));
    }
}
