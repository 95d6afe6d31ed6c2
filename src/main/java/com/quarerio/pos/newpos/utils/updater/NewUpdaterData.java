/*
 * Runs a chain of data downloads one step at a time. startUpdate starts the product download, and
 * UtilsUpdate, which gets this object as its callback, reports back through finish(processId).
 * Each id from 1 to 14 starts one further download or update, and id 15 calls
 * callbackUpdater.onAllDone(). When isFromAsync is set, the chain skips product variants and both
 * transaction lists by calling finish again with a later id. idTask is used only in the log lines.
 */
package com.quarerio.pos.newpos.utils.updater;

import android.content.Context;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallBackUtilsUpdate;
import com.quarerio.pos.newpos.utils.UtilsUpdate;

import java.util.Date;

import app.util.DateUtils2;

public class NewUpdaterData implements CallBackUtilsUpdate {
    /**
     * Stays 0 unless setIdTask is called; it only labels log output and never affects which step
     * runs.
     */
    private int idTask;
    private Context context;
    private CallbackUpdater callbackUpdater;
    private UtilsUpdate utilsUpdate;
    /**
     * Fixed at construction; it decides whether steps 2 and 7 take the shortened path.
     */
    private boolean isFromAsync;

    public NewUpdaterData(Context context, CallbackUpdater callbackUpdater,boolean isFromAsync){
        this.context = context;
        this.callbackUpdater = callbackUpdater;
        // Passing this as the callback is what routes UtilsUpdate's completion ids into finish
        // below.
        this.utilsUpdate = new UtilsUpdate(context,this);
        this.isFromAsync = isFromAsync;
    }


    public void startUpdate(){
        HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Product -> "+ DateUtils2.formatDateTime(new Date().getTime()));
        // Only the first download is started here; every later step is started from finish.
        utilsUpdate.downloadProductV2();
    }

    @Override
    public void finish(int processId) {
        // Each case starts the next step. An id outside 1 to 15 falls to default and does nothing,
        // so the chain stops there and onAllDone is never called.
        switch (processId){
            case 1:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Promo -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.updatePromoV2();
                break;
            case 2:
                // Async updates skip product variants
                if(isFromAsync) {
                    // Re-enters at case 3 at once, so in async mode id 2 leads straight to the
                    // customer download with no variant request.
                    finish(3);
                }else{
                    HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Product Variants -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                    utilsUpdate.downloadProductVariantsV2();
                }

                break;
            case 3:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Customer -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.updateCustomerV2();
                break;
            case 4:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Company -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.updateCompanyV2();
                break;
            case 5:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Billing -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.updateBillingV2();
                break;
            case 6:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Tax Services -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.updateTaxServices();
                break;
            case 7:
                // Async updates skip both transaction lists and continue with staff
                if (isFromAsync) {
                    // Jumps to case 9 (staff), so neither case 7's transaction list nor case 8's
                    // PPOB list is requested in async mode.
                    finish(9);

                } else {
                    HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download List Transaction -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                    utilsUpdate.getListTransaction();
                }
                break;
            case 8:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download List Transaction PPOB -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.getListTransactionPPOB();

                break;
            case 9:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Staff -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.updateStaffV2();

                break;

            case 10:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Device -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.updateDeviceV2();

                break;
            case 11:
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Outlet -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                utilsUpdate.updateOutletByUuid();

                break;
            case 12:
                utilsUpdate.updatePermissionTier();
                break;
            case 13:
                utilsUpdate.updatePermision();
                break;
            case 14:
                utilsUpdate.updateCommission();
                HelperLog.d("[SYNC][NewUpdaterData][startUpdate] idTask:"+idTask+" Download Outlet -> "+ DateUtils2.formatDateTime(new Date().getTime()));
                break;
            case 15:
                // This is the only place onAllDone is called, so the listener hears nothing unless
                // id 15 arrives.
                callbackUpdater.onAllDone();
                break;
            default:
                break;
        }
    }

    public int getIdTask() {
        return idTask;
    }

    /**
     * Set this before startUpdate if the log lines should carry the task id; it is read only when
     * a log line is written.
     */
    public void setIdTask(int idTask) {
        this.idTask = idTask;
    }
}
