/*
 * Checks on a background thread whether any orders, installments or cash-flow records are still
 * unsynced, then reports the outcome to a listener. AsyncTask runs doInBackground off the main
 * thread and hands its flag to onPostExecute on the main thread. The flag is true only when all
 * three pending lists are empty, and onPostExecute maps it to the listener's success or failure
 * callback.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.newpos.callback.CheckConditionReconListener;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;
import java.util.List;

public class CheckConditionRecon extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final CheckConditionReconListener checkConditionReconListener;

    public CheckConditionRecon(final Context context, final CheckConditionReconListener checkConditionReconListener) {
        this.context = context;
        this.checkConditionReconListener = checkConditionReconListener;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // A cancelled task returns early, but AsyncTask then calls onCancelled instead of
        // onPostExecute, so the listener is not notified.
        if (isCancelled()) {
            return false;
        }

        List<ModelOrderV2> orderNotSync = new DaoOrderV2(context).checkTransactionNotSync(0);
        ControllerInstallments controllerInstallments = new ControllerInstallments(context);
        controllerInstallments.read();
        List installmentNotSync = controllerInstallments.checkInstallmentNotSync();
        ArrayList<ModelCashFlow> modelCashFlows = new ControllerCashFlow(context).checkServerNull(0);
        // Any non-empty list blocks the check; for example, one unsynced order with no pending
        // installments or cash flows still returns false.
        if (installmentNotSync.size() > 0 || orderNotSync.size() > 0 || modelCashFlows.size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPostExecute(Boolean isDataNotSync) {
        // isDataNotSync carries doInBackground's result, which is true only when nothing is
        // pending, so true leads to the success callback.
        if (isDataNotSync) {
            checkConditionReconListener.successCheckConditionRecon();
        } else {
            checkConditionReconListener.failCheckConditionRecon();
        }
    }
}
