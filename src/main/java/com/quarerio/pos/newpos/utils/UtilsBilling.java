/*
 * Decides whether a free-plan outlet has reached its daily transaction cap. It reads the current
 * billing model from the shared DataRepository into static fields. It then adds the server's count
 * of transactions done today to the number of paid orders stored locally since the last
 * transaction timestamp. The sum is compared with the daily maximum, and a null model or a
 * non-free plan is never limited.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelBillingV2;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class UtilsBilling {
  /**
   * These are static and overwritten on every call, so they hold the values from the most recent
   * check.
   */
  public static DataRepository mDataRepository;
  public static ModelBillingV2 modelBilling;

  public static boolean isLimitedTransaction(@NonNull Context context) {
    mDataRepository = DataRepository.getInstance(context);
    modelBilling = mDataRepository.getBillingRepository().getModelBilling().getValue();

    String sNowDate;
    boolean isLimited = false;

    // Only a non-null billing model whose subscription type equals "free", ignoring case, can be
    // limited; every other case returns false.
    if (modelBilling != null && modelBilling.getSubscriptionType().equalsIgnoreCase("free")) {
      int totalTransactions = modelBilling.getFreeTodayDoneTransactions();
      DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);

      HelperLog.d("[UtilsBilling][isLimitedTransaction] modelBilling TDT   : " + modelBilling.getLastTransactionDeviceTimestamp());

      // When the server gives no last-transaction time, the shifted current time is formatted and
      // written into the billing model, so the local count has a start point.
      if(modelBilling.getLastTransactionDeviceTimestamp() == null) {
        // current time shifted back by 7 hours
        Timestamp timestamp = new Timestamp(System.currentTimeMillis() - 25200000L);
        // "+0000" is literal text, not a computed offset (in the shape HelperDate's ...ssZ reads);
        // the time fields use the device's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+0000");
        sNowDate = String.valueOf(sdf.format(timestamp));
        HelperLog.d("[UtilsBilling][isLimitedTransaction] sNowDate       : " + sNowDate);

        modelBilling.setLastTransactionDeviceTimestamp(sNowDate);
      }

      int totalTransactionsLocal = 0;
      if(modelBilling.getLastTransactionDeviceTimestamp() != null)
        totalTransactionsLocal = daoOrderV2
            .getDailyPaidOrder(HelperDate.convertDateTimeToMillisISO(modelBilling.getLastTransactionDeviceTimestamp()));

      HelperLog.d("[UtilsBilling][isLimitedTransaction] totalTransactions       : " + totalTransactions);

      // For example, a server count of 6, a local count of 4 and a maximum of 10 give 10, which
      // counts as limited because the test is >=.
      if (totalTransactionsLocal != 0) {
        HelperLog.d("[UtilsBilling][isLimitedTransaction] totalTransactionsLocal  : " + totalTransactionsLocal);
        HelperLog.d("[UtilsBilling][isLimitedTransaction] totalTransactionsLocal  : ______+");
        totalTransactions = totalTransactions + totalTransactionsLocal;
        HelperLog.d("[UtilsBilling][isLimitedTransaction] totalTransactions count : " + totalTransactions);
      }

      HelperLog.d("[UtilsBilling][isLimitedTransaction] getFreeMaxDailyTransactions() : " + modelBilling.getFreeMaxDailyTransactions());
      if (totalTransactions >= modelBilling.getFreeMaxDailyTransactions()) {
        isLimited = true;
      }
    }
    return isLimited;
  }
}
