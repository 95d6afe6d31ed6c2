/*
 * Queues one print request on the job queue and, when it runs, hands it to the shared
 * HelperPrinter singleton. Each constructor fills only the fields its print type reads, and every
 * constructor requires network. onRun registers this job as the printer's callback, sets the
 * context, clears tasks, sets the type, may attach a stored transaction-printer record, and then
 * dispatches by type. The static isFinished flag is shared by all instances and is set to true in
 * onFinish, the callback handed to the printer. A throw from onRun is never retried: the job is
 * cancelled and onCancel only logs.
 */
package com.quarerio.pos.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;

import java.util.List;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

public class JobPrint extends Job implements CallbackJobPrint {

    /**
     * Selects the HelperPrinter call in onRun. Each type reads only some fields: TEST needs port,
     * manufacturer and model, TEST_SIMULATION also needs msg, and PPOB_FAILED needs only
     * modelPpob.
     */
    public enum PRINT_TYPE {
        RECEIPT, BILL, KITCHEN, KITCHEN_ALL, KITCHEN_AND_RECEIPT, KITCHEN_AND_BILL,
        LABEL, RECEIPT_REPRINT, TEST, TEST_SIMULATION, RECONCILE_ID, RECONCILE_DATA, KICK_DRAWER, PPOB_DATA_BY_ITEM, PPOB_FAILED
    }

    /**
     * Every print job gets this same priority, so the queue ranks no print type above another.
     */
    public static final int PRIORITY = 1;
    /**
     * Static, so it is one flag for all print jobs; this class only ever sets it to true, in
     * onFinish.
     */
    public static boolean isFinished = true;

    private PRINT_TYPE printType;
    private int orderId;
    private int itemId;
    private ModelPpob modelPpob;
    private String table;
    private String port;
    private String model;
    private String manufacturer;
    private String msg;

    private boolean fromHistory;

    /**
     * Row id of a stored transaction-printer record, set through the setter before the job runs.
     * The default of 0 means onRun loads no record.
     */
    private long transactionPrinterId;

    /**
     * Order-based job; fromHistory keeps its default false and itemId its default 0.
     */
    public JobPrint(PRINT_TYPE printType, int orderId, String table) {
        super(new Params(PRIORITY).requireNetwork());
        this.printType = printType;
        this.orderId = orderId;
        this.table = table;
        HelperLog.d("[JobPrint] order_id " + orderId + ", table " + table);
    }

    public JobPrint(PRINT_TYPE printType, int orderId, String table, boolean fromHistory) {
        super(new Params(PRIORITY).requireNetwork());
        this.printType = printType;
        this.orderId = orderId;
        this.table = table;
        this.fromHistory = fromHistory;
        HelperLog.d("[JobPrint] order_id " + orderId + ", table " + table + ", fromHistory " + fromHistory);
    }

    /**
     * Printer-test constructor; msg is read only by TEST_SIMULATION.
     */
    public JobPrint(PRINT_TYPE printType, String port, String manufacturer, String model, String msg) {
        super(new Params(PRIORITY).requireNetwork());
        this.printType = printType;
        this.port = port;
        this.model = model;
        this.manufacturer = manufacturer;
        this.msg = msg;
    }

    public JobPrint(PRINT_TYPE printType, String port, String manufacturer, String model) {
        super(new Params(PRIORITY).requireNetwork());
        this.printType = printType;
        this.port = port;
        this.model = model;
        this.manufacturer = manufacturer;
    }

    /**
     * For types whose printer call needs no order or printer data, such as KICK_DRAWER, whose call
     * takes no arguments.
     */
    public JobPrint(PRINT_TYPE printType) {
        super(new Params(PRIORITY).requireNetwork());
        this.printType = printType;
    }

    /**
     * Sets itemId, which only PPOB_DATA_BY_ITEM reads.
     */
    public JobPrint(PRINT_TYPE printType, int orderId, String table, int itemId) {
        super(new Params(PRIORITY).requireNetwork());
        this.printType = printType;
        this.orderId = orderId;
        this.table = table;
        this.itemId = itemId;
        HelperLog.d("[JobPrint] order_id " + orderId + ", table " + table);
    }

    public JobPrint(PRINT_TYPE printType, ModelPpob modelPpob) {
        super(new Params(PRIORITY).requireNetwork());
        this.printType = printType;
        this.modelPpob = modelPpob;
    }

    @Override
    public void onAdded() {
        HelperLog.d("[JobPrint][onAdded]");
    }

    @Override
    public void onRun() {
        HelperLog.d("[JobPrint][onRun] Start this.transactionPrinterId: " + transactionPrinterId);

        // The printer is a shared singleton, so each run overwrites its callback, context, tasks
        // and type. All of this setup has to happen before the switch below prints.
        HelperPrinter helperPrinter = HelperPrinter.getInstance();

        helperPrinter.setCallback(this);

        helperPrinter.setContext(getApplicationContext());

        helperPrinter.clearTask();

        helperPrinter.setPrintType(printType);

        // Only a nonzero id is looked up. A null or empty result sets no record, so the printer
        // keeps whatever record it already held.
        if (transactionPrinterId != 0) {
            List<ModelTransactionPrinter> modelTransactionPrinters = new ControllerTransactionPrinter(getApplicationContext()).getById(transactionPrinterId);
            if (modelTransactionPrinters != null && modelTransactionPrinters.size() > 0) {
                helperPrinter.setModelTransactionPrinter(modelTransactionPrinters.get(0));
            }
        }

        // The flags differ per type. RECEIPT_REPRINT is RECEIPT with the third argument true, and
        // KITCHEN, KITCHEN_ALL and LABEL pass fromHistory through.
        switch (printType) {
            case RECEIPT:
                helperPrinter.printReceipt(orderId, table, false, false, null);
                break;
            case RECEIPT_REPRINT:
                helperPrinter.printReceipt(orderId, table, true, false, null);
                break;
            case BILL:
                helperPrinter.printBill(orderId, table);
                break;
            case KITCHEN:
                helperPrinter.printKitchen(orderId, table, false, true, true, fromHistory, false);
                break;
            case KITCHEN_AND_RECEIPT:
                helperPrinter.printKitchenAndReceipt(orderId, table, false);
                HelperLog.d("[JobPrint][onRun] KITCHEN_AND_RECEIPT");
                break;
            case KITCHEN_AND_BILL:
                helperPrinter.printKitchenAndBill(orderId, table, false);
                HelperLog.d("[JobPrint][onRun] KITCHEN_AND_BILL");
                break;
            case KITCHEN_ALL:
                helperPrinter.printKitchenAll(orderId, table, false, true, true, fromHistory);
                break;
            case LABEL:
                helperPrinter.printLabel(orderId, table, true, fromHistory);
                break;
            case TEST:
                helperPrinter.printTest(port, manufacturer, model);
                break;
            case TEST_SIMULATION:
                helperPrinter.printTestSimulation(port, manufacturer, model, msg);
                break;
            case KICK_DRAWER:
                helperPrinter.kickCashDrawer();
                break;
            case PPOB_DATA_BY_ITEM:
                helperPrinter.printPpobDataByItem(orderId,itemId, table, false, false);
                break;
            case PPOB_FAILED:
                helperPrinter.printPpobFailed(modelPpob, false);
                break;
        }
        HelperLog.d("[JobPrint] [onRun] Finished");
    }

    @Override
    public void onCancel(int cancelReason, @Nullable Throwable throwable) {
        HelperLog.d("[JobPrint] [onCancel]");
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        HelperLog.d("[JobPrint] [shouldReRunOnThrowable]");
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onFinish() {
        isFinished = true;
        HelperLog.d("[JobPrint] [finish]");
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public long getTransactionPrinterId() {
        return transactionPrinterId;
    }

    public void setTransactionPrinterId(long transactionPrinterId) {
        this.transactionPrinterId = transactionPrinterId;
    }
}
