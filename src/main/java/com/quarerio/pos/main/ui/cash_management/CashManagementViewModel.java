/*
 * Backs the cash management screens. Because the activity and the list fragment both request it at
 * activity scope, they share one instance. Most methods just forward to the cash management
 * repository, reached through the inherited mDataRepository, and return its LiveData or values
 * directly. The rest do their work here: mapping payment labels, pulling an amount out of a
 * payment row, and building the temporary reconcile shown at the top of the list. They also read
 * pending orders straight from the DAO, print a reconciliation report through two printers in
 * turn, and prepare a reconciliation calculation task.
 */
package com.quarerio.pos.main.ui.cash_management;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.ModelReconcile;
import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.asynctask.ReconCalculationV2;
import com.quarerio.pos.newpos.callback.CallBackReconCalculation;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.recon.ModelSendRecon;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.utils.UtilsReconcileReportPrinter;
import com.quarerio.pos.newpos.utils.updater.CallbackUpdater;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashManagementViewModel extends BaseViewModel {

    private static final String TAG = "CashManagementViewModel";

    public CashManagementViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<ModelTaxServiceOrder>> getAllDataTaxUsingOrderId(int store_id, String order_id_v2, String user_id) {
        return mDataRepository.getCashManagementRepository().getAllDataTaxUsingOrderId(store_id, order_id_v2, user_id);
    }

    public MutableLiveData<ArrayList<ModelCashFlow>> getCashInOut(int store_id) {
        return mDataRepository.getCashManagementRepository().getCashInOut(store_id);
    }

    /**
     * Same as the single-argument overload, but it also passes type on to the repository.
     */
    public MutableLiveData<ArrayList<ModelCashFlow>> getCashInOut(int store_id, int type) {
        return mDataRepository.getCashManagementRepository().getCashInOut(store_id, type);
    }

    /**
     * A row label matching the cash or card heading (TUNAI, KARTU), ignoring case, is swapped for its payment key.
     * Any other name is returned unchanged.
     */
    public String getLabelFormView(String payment) {
        // A null payment throws here because equalsIgnoreCase is called on it. The headings come
        // from string resources, so they follow the device's current locale.
        if (payment.equalsIgnoreCase(getApplication().getString(R.string.cash_uc))) {
            payment = getApplication().getString(R.string.cash_label);
        } else if (payment.equalsIgnoreCase(getApplication().getString(R.string.card_uc))) {
            payment = getApplication().getString(R.string.card_label);
        }

        return payment;
    }

    /**
     * Because && binds tighter than ||, a plain name match passes whatever the type. Integrations
     * also match on the name produced by addQuarerioPaymentIntegration. On a match, every comma and
     * dot is stripped, so "1.250,00" becomes "125000". On no match the builder stays empty. index
     * must be valid for data, or get throws.
     */
    public StringBuilder getPaymentType(ArrayList<PaymentCustom> data, String key, int index, String value_amount) {
        StringBuilder stringBuilder = new StringBuilder(1);

        if (data.get(index).getType().equalsIgnoreCase("integrations")
                && key.equalsIgnoreCase(UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(data.get(index).getMName()))
                || key.equalsIgnoreCase(data.get(index).getMName())) {
            // replaceAll takes a regex character class, so both separators are removed in one
            // pass; value_amount must not be null once a match occurs.
            stringBuilder.append(value_amount.replaceAll("[,.]", ""));
        }

        return stringBuilder;
    }

    public ModelCashFlow createCashFlow(ModelCashFlow modelCashFlow) {
        return mDataRepository.getCashManagementRepository().createCashFlow(modelCashFlow);
    }

    public MutableLiveData<List<ModelItemV2>> getItemsByOrderId(int orderId) {
        return mDataRepository.getCashManagementRepository().getItemsByOrderId(orderId);
    }

    public MutableLiveData<List<ModelOrderV2>> getOrdersNotReconciled(long todayTimeinmillis, long storeId) {
        return mDataRepository.getCashManagementRepository().getOrdersNotReconciled(todayTimeinmillis, storeId);
    }

    public MutableLiveData<List<ModelOrderV2>> getOrdersToUploadReconcile(int idRecon) {
        return mDataRepository.getCashManagementRepository().getOrdersToUploadReconcile(idRecon);
    }

    public MutableLiveData<List<ModelOrderV2>> getOrdersToUpload(int status) {
        return mDataRepository.getCashManagementRepository().getOrdersToUpload(status);
    }

    public List<ModelOrderV2> getPendingOrders() {
        // Creates a new DAO on the application context on each call and returns its list directly,
        // so the query runs on the calling thread rather than through LiveData.
        DaoOrderV2 daoOrder = new DaoOrderV2(getApplication().getApplicationContext());
        return daoOrder.getOrdersByStatus("p");
    }

    public ModelReconcile generateTempModelReconcile() {
        // Built from -1, the employee id from settings and the current time. The fragment places
        // it first in the list, so on tablets it is the entry selected by default.
        return new ModelReconcile(-1, HelperSetting.getEmployeeId(getApplication()), new Date().getTime());
    }

    public MutableLiveData<ArrayList<ModelModifierV2>> getModifiersByItemId(int itemId) {
        return mDataRepository.getCashManagementRepository().getModifiersByItemId(itemId);
    }

    /**
     * The fragment stores each emission of this as its installments list.
     */
    public MutableLiveData<ArrayList<ModelInstallments>> getAllDataToReconcile() {
        return mDataRepository.getCashManagementRepository().getAllDataToReconcile();
    }

    public MutableLiveData<ArrayList<com.quarerio.pos.model.ModelReconcile>> getAllReconcile() {
        return mDataRepository.getCashManagementRepository().getAllReconcile();
    }

    /**
     * The fragment observes this and rebuilds its sections on every emission.
     */
    public MutableLiveData<ArrayList<com.quarerio.pos.model.ModelReconcile>> getAllReconcileNew() {
        return mDataRepository.getCashManagementRepository().getAllReconcileNew();
    }

    /**
     * Results arrive only through the callbacks; nothing is returned.
     */
    public void uploadOrder(int order_id, HelperCallBack callBackSuccess, HelperCallBack callBackFailed, CallbackUpdater callBackImage) {
        mDataRepository.getCashManagementRepository().uploadOrder(order_id, callBackSuccess, callBackFailed, callBackImage);
    }

    public MutableLiveData<com.quarerio.pos.model.ModelReconcile> getReconcileById(int idRecon) {
        return mDataRepository.getCashManagementRepository().getReconcileById(idRecon);
    }

    public String getUserNameById(String userId) {
        return mDataRepository.getCashManagementRepository().getUserNameById(userId);
    }

    public LiveData<APIResponse<ArrayList<ModelResponseId>>> sendReconcile(ArrayList<ModelSendRecon> modelSendReconArrayList) {
        return mDataRepository.getCashManagementRepository().sendReconcile(modelSendReconArrayList);
    }

    public LiveData<APIResponse<ArrayList<ModelResponseId>>> sendDataCashFlow() {

        return mDataRepository.getCashManagementRepository().sendDataCashFlow();
    }

    /**
     * Prints through the report printer first, then through HelperPrinter one second later. Both
     * use the application context, not an activity. new Handler() binds to the calling
     * thread's looper, so this must be called from a thread that has one.
     */
    public void onPrintReconciliation(int reconciliationId) {
        UtilsReconcileReportPrinter utilsReconcileReportPrinter = new UtilsReconcileReportPrinter(getApplication());
        // The second print path waits one second, counted from when this call returns.
        utilsReconcileReportPrinter.printReconcileReportById(reconciliationId, 32);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HelperPrinter helperPrinter = HelperPrinter.getInstance();  // a new printer helper each call: the one given the context prints
                helperPrinter.setContext(getApplication());
                helperPrinter.printReconcileReport(reconciliationId);
            }
        }, 1000L);
    }

    public ReconCalculationV2 setupReconcileNew(ReconCalculationV2 asyncTask, long datestart, long dateend, CallBackReconCalculation callBackReconCalculation) {
        // Only a task that is still running is cancelled, with interruption; a pending or finished
        // task is simply replaced.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING)
            asyncTask.cancel(true);

        // The new task is returned without being executed. The caller must start it and pass the
        // returned reference back next time, so that a later call can cancel it.
        asyncTask = new ReconCalculationV2(datestart, dateend, (byte) 0, getApplication().getBaseContext(), callBackReconCalculation);
        return asyncTask;
    }
}
