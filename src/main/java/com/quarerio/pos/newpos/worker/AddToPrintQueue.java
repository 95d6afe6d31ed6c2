/*
 * Background work unit that turns an order id and an optional print type into a JobPrint added to
 * the application's job manager. inputData packs the two values. doWork reads them back and posts
 * printKitchenAndReceipt to the main-thread executor. That method fills a ModelTransactionPrinter
 * and builds the job from its type, its order id and an empty table name.
 */
package com.quarerio.pos.newpos.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.newpos.AppExecutors;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;

public class AddToPrintQueue extends Worker {

    private static final String TAG = AddToPrintQueue.class.getSimpleName();

    /**
     * Keys shared by inputData and doWork; a write under one key is only read back under the same
     * key.
     */
    private static final String ORDER_ID = "ORDER_ID";
    private static final String PRINT_TYPE = "PRINT_TYPE";

    /**
     * A null printType is allowed here; printKitchenAndReceipt replaces it with
     * KITCHEN_AND_RECEIPT.
     */
    @NonNull
    public static Data inputData(long orderID, @Nullable String printType) {
        HelperLog.d(TAG, "inputData", "orderID : " + orderID);
        return new Data.Builder()
                .putLong(ORDER_ID, orderID)
                .putString(PRINT_TYPE, printType)
                .build();
    }

    public AddToPrintQueue(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        HelperLog.d(TAG, "CheckOrderIntegrations", "");
    }

    /**
     * Adds a print job for the given order to the job manager.
     *
     * @param printType type of print
     */
    private void printKitchenAndReceipt(long orderId, @Nullable String printType) {

        // A missing ORDER_ID input is read back as 0, so it stops here and no job is queued.
        if (orderId < 1) return;

        ModelTransactionPrinter modelT = new ModelTransactionPrinter();
        modelT.setOrderId(orderId);

        String printTe;
        // TextUtils.isEmpty covers both null and "", so either one gives the KITCHEN_AND_RECEIPT
        // default.
        if (TextUtils.isEmpty(printType)) {
            printTe = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT.name();
        } else {
            printTe = printType;
        }

        modelT.setType(printTe);
        modelT.setStatus(0);
        modelT.setCreatedAt(System.currentTimeMillis());
        modelT.setTableName("");

        // Enum valueOf throws IllegalArgumentException for a string that is not a PRINT_TYPE name.
        // Only the type, order id and table name reach the job; the status and created time stay
        // in modelT.
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(
                JobPrint.PRINT_TYPE.valueOf(modelT.getType()),
                (int) modelT.getOrderId(),
                modelT.getTableName(),
                false));

    }

    @NonNull
    @Override
    public Result doWork() {
        HelperLog.d(TAG, "doWork", "");

        // Queue the print job on the main thread
        AppExecutors.getInstance().mainThread().execute(
                () -> printKitchenAndReceipt(getInputData().getLong(ORDER_ID, 0),
                        getInputData().getString(PRINT_TYPE)));

        // Success is reported as soon as the task is posted, before the job is added on the main
        // thread.
        return Result.success();
    }

}
