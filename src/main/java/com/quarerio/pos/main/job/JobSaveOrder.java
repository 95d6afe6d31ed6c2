/*
 * Saves a point-of-sale order to the local database as a queued background job that needs the
 * network. The constructor captures the current order and any removed table from the shared
 * transaction repository. onRun then decides between create and update, merges custom or split
 * payment data, releases the table and notifies waiter sockets. finish posts the result, and the
 * job retries with exponential backoff up to five times. Cancellation posts a failed result for
 * the constructor's orderId.
 */
package com.quarerio.pos.main.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.birbit.android.jobqueue.Job;
import com.quarerio.pos.asyncandroid.ServerAsyncSingleton;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.event.EventOrderSaved;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import com.koushikdutta.async.http.WebSocket;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.google.gson.Gson;

/**
 * Background job that saves the order current in the transaction repository when the job is
 * created, and releases its table. It reports the outcome through one EventOrderSaved posted on
 * the EventBus.
 */
public class JobSaveOrder extends Job {

    private static final int PRIORITY = 1;
    private ModelOrderV2 order;
    private boolean isCreateOrder;
    /**
     * A new LiveData holding the order captured at construction, so later changes to the
     * repository's transaction do not affect this job.
     */
    private MutableLiveData<ModelOrderV2> modelOrder;
    /**
     * The table that was detached from the order in the repository, if any. It is freed only when
     * the order itself has no table number.
     */
    private ModelTableV2 removedModelTable;
    private int orderId;
    private PaymentCustomOrder paymentCustomOrder;
    private boolean lastSplitPayment;
    private boolean isQuarerioOrder;

    private ModelTransactionPonta transactionPonta;


    /**
     * Reads the repository on the calling thread, so the snapshot reflects the order at the moment
     * the job is created, not when it runs.
     */
    public JobSaveOrder(int orderId, PaymentCustomOrder paymentCustomOrder) {
        super(new Params(PRIORITY).requireNetwork());
        this.orderId = orderId;
        this.paymentCustomOrder = paymentCustomOrder;
        Transaction transaction = DataRepository.getInstance(QuarerioApplication.getInstance()).getTransactionRepository().getTransaction(false);
        modelOrder = new MutableLiveData<>(transaction.modelOrder.getValue());
        removedModelTable = transaction.removedModelTable;
    }

    public JobSaveOrder(int orderId, PaymentCustomOrder paymentCustomOrder, boolean lastSplitPayment, boolean isQuarerio) {
        this(orderId, paymentCustomOrder);
        this.lastSplitPayment = lastSplitPayment;
        this.isQuarerioOrder = isQuarerio;
    }

    @Override
    public void onAdded() {

    }

    /**
     * isCreateOrder reflects the last onRun. It is still false when onCancel fires before any run.
     */
    public void finish(int id, ModelOrderV2 modelOrderV2, String table, boolean status, boolean isQuarerioOrder) {
        EventOrderSaved eventOrder = new EventOrderSaved(id, modelOrderV2, table, status, isCreateOrder);
        eventOrder.setQuarerioOrder(isQuarerioOrder);
        EventBus.getDefault().post(eventOrder);
    }

    @Override
    public void onRun() {

        Context context = getApplicationContext();
        // The order was taken from the shared transaction repository when the job was created, not
        // looked up by the constructor's orderId. modelOrder must hold a value, or the calls below
        // throw.


        isCreateOrder = false;
        // An order counts as new when no stored row has its id. The in-memory snapshot then
        // replaces the stored copy as the order to save.
        DaoOrderV2 daoOrder = new DaoOrderV2(context);
        order = daoOrder.getOrderById(modelOrder.getValue().getId());
        if (order == null) {
            isCreateOrder = true;
        }
        order = modelOrder.getValue();

        ControllerTableV2 tbc = new ControllerTableV2(context);


        String table = "";
        // The table name is looked up only for a positive table number. Otherwise, or when no
        // table matches, the name stays empty in the posted event.
        if (modelOrder.getValue().getTable_number() > 0) {
            ModelTableV2 md = tbc.getTableById(modelOrder.getValue().getTable_number());
            if (md != null) {
                table = md.getName();
            }
        }
        // An order without items is reported as failed before anything is written.
        if (order.getItems() == null || order.getItems().size() < 1) {
            finish(order.getId(), order, table, false, isQuarerioOrder);
            return;
        }


        //check transaction type == 3

        if (order.getOrderType() == 3) {

            // Existing custom payments of the order are deleted first so that
            // updateTransactionIntegratedPayment writes the current payment without duplicates.
            daoOrder.deleteCustomPayments(order);


            if (paymentCustomOrder != null) {
                // For example, a payment with no method and an 8-character method id is labelled
                // others, while a 7-character id is left for the lookup below.
                if (paymentCustomOrder.getMethod() == null && paymentCustomOrder.getMPaymentMethodId().length() > 7) {
                    paymentCustomOrder.setMethod("others");
                }

                // The method is copied from a stored integrated payment with the same order id. If
                // several match, the last one in the list wins.
                if(paymentCustomOrder.getMethod() == null){
                    List<PaymentCustomOrder> data = daoOrder.getListTransactionIntegratedPayment(order);
                    for (PaymentCustomOrder payment : data){
                        if (payment.getOrderID() == paymentCustomOrder.getOrderID()){
                            paymentCustomOrder.setMethod(payment.getMethod());
                        }
                    }
                }

                order.setPaymentCustomOrder(paymentCustomOrder);

                daoOrder.updateTransactionIntegratedPayment(order);
            }

        }

        // On the final part of a split payment, the card amount and the change are replaced by
        // totals summed over all stored payments of the order.
        if (lastSplitPayment) {
            order.setPaymentCustomOrder(paymentCustomOrder);
            Map<String, Long> amount = daoOrder.getTotalTransactionPayment(order);
            order.setCard(amount.get("totalAmount"));
            order.setChange(amount.get("totalChange"));
        }


        if (isCreateOrder) {

            order = daoOrder.createWholeOrder(order);

            // Creation counts as failed when the returned order has a non-positive id or no items
            // were stored.
            if (order.getId() <= 0 || !daoOrder.isOrderHasItems(order)) {
                finish(order.getId(), order, table, false, isQuarerioOrder);
                return;
            }

        } else {
            order = daoOrder.updateWholeOrder(order, lastSplitPayment);
            if (!daoOrder.isOrderHasItems(order)) {
                finish(order.getId(), order, table, false, isQuarerioOrder);
                return;
            }

        }


        // Unlocks the table, clears its order link with -1 and bumps its version past the newest
        // table version. For example, if the latest version is 7, this table gets version 8.
        if (modelOrder.getValue().getTable_number() > 0) {
            tbc.lockTable(modelOrder.getValue().getTable_number(), false);
            ModelTableV2 modelTablet = tbc.getTableById(modelOrder.getValue().getTable_number());
            if (modelTablet != null) {
                modelTablet.setOrderId(-1);
                modelTablet.setVersion(tbc.getLatestTablesByVersion().getVersion() + 1);
                tbc.updateTable(modelTablet);
            }
        }else if (removedModelTable != null) {
            removedModelTable.setOrderId(-1);
            removedModelTable.setVersion(tbc.getLatestTablesByVersion().getVersion() + 1);
            tbc.updateTable(removedModelTable);
        }
        // Resets the global customer selection so the next order starts with the default customer
        // type.
        HelperSetting.currentCustomerType = "default";
        HelperSetting.currentOrderIdCustomer = null;
        // When the waiter app is enabled, every connected socket gets the same fixed message after
        // the save.
        if (HelperSetting.getWaiterAppEnabled(context)) {
            List<WebSocket> sockets = ServerAsyncSingleton.getInstance().getSockets();
            for (WebSocket socket : sockets) {
                socket.send("101");
            }
        }

        // editedOrderId is reset only after a successful save. The failure paths above return
        // early and leave it unchanged.
        finish(order.getId(), order, table, true, isQuarerioOrder);
        HelperSetting.editedOrderId = -1;

    }

    @Override
    public void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // order may still be null here if onRun never assigned it.
        finish(orderId, order, "", false, isQuarerioOrder);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable is retried. The delay starts from 1000 ms and grows with runCount, until
        // the limit of 5 runs below is reached.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    @Override
    public int getRetryLimit() {
        return 5;
    }

    /**
     * Copies the order's email or phone onto the stored customer only when the matching send
     * setting is on and the value is non-empty. It requires order to have been set by onRun.
     */
    public void updateCustomer() {
        ControllerCustomer controllerCustomer = new ControllerCustomer(getApplicationContext());
        ModelCustomer customer = controllerCustomer.getCustomerByUUID(order.getCustomerIdV2());
        if (customer != null) {
            if (SharedPreferenceProvider.getInstance().isSendEmail(getApplicationContext())) {
                if (order.getCustomerEmail().length() > 0) {
                    customer.setEmail(order.getCustomerEmail());
                }
            }
            if (SharedPreferenceProvider.getInstance().isSendWhatsApp(getApplicationContext())) {
                if (order.getCustomerPhone().length() > 0) {
                    customer.setPhone(order.getCustomerPhone());
                }
            }
            Gson gson = new Gson();
            HelperLog.d("[JobSaveOrder][updateCustomer] customer : " + gson.toJson(customer));
            controllerCustomer.updateCustomerV2(customer);
        }
    }

    public void setTransactionPonta(ModelTransactionPonta transactionPonta) {
        this.transactionPonta = transactionPonta;
    }
}
