/*
 * Background job that checks whether an integration order is still waiting and, if so, raises a
 * reminder. Callers build the job's input with inputData. doWork reads that input and loads the
 * order from one of two repositories. It then refreshes the order from its stored JSON. Only when
 * the first integration detail maps to "SUBMITTED" does it post a notification or popup on the
 * main thread.
 */
package com.quarerio.pos.newpos.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quarerio.pos.newpos.AppExecutors;
import com.quarerio.pos.newpos.data.repositories.OrderRepository;
import com.quarerio.pos.newpos.data.repositories.QuarerioOrderRepository;
import com.quarerio.pos.newpos.data.utils.gsons.TransactionGson;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;
import com.quarerio.pos.newpos.notificationmanager.QuarerioNotificationManager;

import com.google.gson.Gson;

public class OrderIntegrationReminder extends Worker {

  private static final String TAG = "OrderIntegrationReminder";
  private static final String KEY_ORDER_SERVER_ID = "ORDER_SERVER_ID";
  private static final String KEY_MULTIPLES_ORDER_ID = "MULTIPLES_ORDER_ID";
  private static final String KEY_ORDER_LAST_REMINDER = "ORDER_LAST_REMINDER";

  public OrderIntegrationReminder(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    final String orderServerId = getInputData().getString(KEY_ORDER_SERVER_ID);
    final String orderMultiplesId = getInputData().getString(KEY_MULTIPLES_ORDER_ID);
    final boolean orderLastReminder = getInputData().getBoolean(KEY_ORDER_LAST_REMINDER, false);
    // The server id is required even when a multiples id is supplied; without it the job fails
    // before any lookup.
    if (orderServerId == null) {
      return Result.failure();
    }
    ModelOrderV2 orderV2;
    // A non-null multiples id selects the multiple-integrations lookup by that id; otherwise the
    // order is fetched by server id.
    if (orderMultiplesId != null) {
      orderV2 = QuarerioOrderRepository.getInstance(getApplicationContext()).getOrderMultipleIntegrationsByMultipleServer(orderMultiplesId);
    } else {
      orderV2 = OrderRepository.getInstance(getApplicationContext()).getOrderIntegrations(orderServerId);
    }
    if (orderV2 == null) {
      return Result.failure();
    }
    // When stored JSON is present, the deserialized copy replaces the loaded row. The row's id and
    // integration are copied onto it so that the status check and receipt code below still use
    // them.
    if (!TextUtils.isEmpty(orderV2.getOrderJson())) {
      ModelOrderV2 orderJson = new TransactionGson().getObjectFromJson(orderV2.getOrderJson());
      orderJson.setId(orderV2.getId());
      orderJson.setOrderIntegration(orderV2.getOrderIntegration());
      orderV2 = orderJson;
    }
    // Only the first integration detail's status is read, converted to a string by
    // NotificationPayloadGrab before the comparison.
    final String status = NotificationPayloadGrab.getStatusGrabString(orderV2.getOrderIntegration().getOrderIntegrationDetails().get(0).getStatus());
    if (status.equals("SUBMITTED")) {
      // The last reminder uses type 4 and earlier ones use type 3, paired with the
      // popup-versus-notification choice below.
      final int notificationType = orderLastReminder ? 4 : 3;
      String receiptCode;
      // For integration type 0 with aliases, the second alias wins: aliases {"A","B"} give "B",
      // and {"A"} gives "A". Any other case falls back to the receipt code.
      if (orderV2.getOrderIntegration() != null && orderV2.getOrderIntegration().getType() == 0 && orderV2.getOrderAliases() != null && orderV2.getOrderAliases().length > 0) {
        receiptCode = orderV2.getOrderAliases().length > 1 ? orderV2.getOrderAliases()[1] : orderV2.getOrderAliases()[0];
      } else {
        receiptCode = orderV2.getReceiptCode();
      }
      final NotificationPayloadGrab notificationPayloadGrab = new NotificationPayloadGrab(notificationType, receiptCode, status, new Gson().toJson(orderV2));
      // Notification manager calls are posted to the main-thread executor because a Worker's
      // doWork runs on a background thread.
      if (orderLastReminder) {
        AppExecutors.getInstance().mainThread().execute(() -> QuarerioNotificationManager.getInstance().grabPushAlertPopupOrder(notificationPayloadGrab));
      } else {
        AppExecutors.getInstance().mainThread().execute(() -> QuarerioNotificationManager.getInstance().grabPushAlertNotification(notificationPayloadGrab));
      }
    }
    // Success is returned whether or not a reminder was shown.
    return Result.success();
  }

  @NonNull
  public static Data inputData(@Nullable String orderServerId, String orderMultiplesId, boolean notificationPopup) {
    return new Data.Builder()
      .putString(KEY_ORDER_SERVER_ID, orderServerId)
      .putString(KEY_MULTIPLES_ORDER_ID, orderMultiplesId)
      .putBoolean(KEY_ORDER_LAST_REMINDER, notificationPopup)
      .build();
  }
}
