/*
 * Background job that feeds stored print records into a print job queue and then reschedules
 * itself. Each doWork runs one pass that prints every stored record in turn, with a pause before
 * each one. At the end of the pass, work tagged "PRINTING" is cancelled and a new run of this
 * worker is enqueued with a one-second delay, so passes keep repeating.
 */
package com.quarerio.pos.newpos.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.birbit.android.jobqueue.JobManager;

public class TransactionPrinterWorker extends Worker {
  private static final String TAG = "TransactionPrinterWorker";
  public static int countProcess = 0;
  private ControllerTransactionPrinter controllerTransactionPrinter;
  /**
   * Pause in milliseconds before each record, shared by all instances. With three records and the
   * default 1000, a pass takes at least three seconds before the next run is scheduled.
   */
  public static int waitingTimeToPrint = 1000;

  public TransactionPrinterWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
    this.controllerTransactionPrinter = new ControllerTransactionPrinter(context);
  }

  private void checkTransactionPrinter() {
    // Records are fetched once per pass, so rows added during the pass wait for the next run.
    List<ModelTransactionPrinter> transactionPrinterList = this.controllerTransactionPrinter.getAll();
    Iterator<ModelTransactionPrinter> iterator = transactionPrinterList.iterator();
    while(iterator.hasNext()) {
      ModelTransactionPrinter modelTransactionPrinter = iterator.next();
      // If the sleep is interrupted, that record is not printed in this pass and the loop moves
      // on.
      try {
        Thread.sleep(waitingTimeToPrint);
        this.print(modelTransactionPrinter);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    // Cancelling by tag first lets the new request replace earlier ones tagged PRINTING rather
    // than piling up.
    WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("PRINTING");
    OneTimeWorkRequest compressionWork =
      new OneTimeWorkRequest.Builder(TransactionPrinterWorker.class).setInitialDelay(1L, TimeUnit.SECONDS).addTag("PRINTING")
        .build();
    WorkManager.getInstance(getApplicationContext()).enqueue(compressionWork);
  }

  private void print(ModelTransactionPrinter modelTransactionPrinter) {
    // A job is queued only when isPrintingNormally is false; otherwise the record is skipped.
    if (!HelperSetting.isPrintingNormally) {
      JobManager jobManager = QuarerioApplication.getInstance().getJobManager();
      // The stored type string must name a PRINT_TYPE constant, or valueOf throws. The order id is
      // narrowed to int.
      JobPrint jobPrint = new JobPrint(JobPrint.PRINT_TYPE.valueOf(modelTransactionPrinter.getType()), (int)modelTransactionPrinter.getOrderId(), modelTransactionPrinter.getTableName(), modelTransactionPrinter.isFromHistory());
      jobPrint.setTransactionPrinterId(modelTransactionPrinter.getId());
      jobPrint.setPort(modelTransactionPrinter.getPort());
      jobPrint.setManufacturer(modelTransactionPrinter.getManufacturer());
      jobPrint.setModel(modelTransactionPrinter.getModel());
      // addJobInBackground hands the job to the queue, so the pass does not wait for printing.
      jobManager.addJobInBackground(jobPrint);
    }

  }


  @NonNull
  @Override
  public Result doWork() {
    // Always reports success; repetition comes from the request enqueued inside
    // checkTransactionPrinter, not from a retry.
    this.checkTransactionPrinter();
    return Result.success();
  }
}
