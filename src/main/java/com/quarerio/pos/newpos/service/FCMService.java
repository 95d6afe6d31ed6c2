/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. Data messages are routed by their
 * "type" field. "ppob" updates stored item statuses, starts ServiceGetPPOBTransaction and
 * broadcasts the payload. "gopay" broadcasts the parsed payload. "command" enqueues a
 * CheckOrderIntegrations worker. A new token is saved to SessionFCM.
 */
package com.quarerio.pos.newpos.service;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.gopay.ModelResponseGopay;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.worker.CheckOrderIntegrations;

import java.util.List;

import com.google.gson.Gson;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = FCMService.class.getSimpleName();

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            HelperLog.d(TAG, "onMessageReceived", "notification", "body: " + remoteMessage.getNotification().getBody());
        }

        HelperLog.d(TAG, "onMessageReceived", "from", remoteMessage.getFrom());
        // Notification-only messages are logged and not routed. Only data payloads are handled.
        if (remoteMessage.getData().size() > 0) {
            HelperLog.d(TAG, "onMessageReceived", "data", "payload: " + remoteMessage.getData());

            String type = remoteMessage.getData().get("type");
            String body = remoteMessage.getData().get("body");
            // A missing type stops processing; unknown types fall through the switch without
            // action.
            if (type == null) return;

            switch (type) {
                case "ppob":
                    executePPOB(body);
                    break;
                case "gopay":
                    executeGOPAY(body);
                    break;
                case "command":
                    executeOrderIntegration(body);
                    break;
            }
        }
    }

    private void executeGOPAY(@Nullable String body) {
        // Gson returns null for a null body, and the broadcast is still sent, with a null extra.
        ModelResponseGopay model = new Gson().fromJson(body, ModelResponseGopay.class);

        // Send local broadcast gopay
        Intent intent = new Intent("listener_gopay");
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_gopay", model);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(FCMService.this).sendBroadcast(intent);
    }

    private void executeOrderIntegration(@Nullable String body) {
        // Get status input data
        final Data data = CheckOrderIntegrations.inputData(body);

        // A one-time request with no constraints, so WorkManager may run it as soon as it is
        // scheduled.
        OneTimeWorkRequest orderIntegrationRequest = new OneTimeWorkRequest.Builder(CheckOrderIntegrations.class).setInputData(data).build();

        // Enqueue the worker to run immediately
        WorkManager.getInstance(getApplicationContext()).enqueue(orderIntegrationRequest);
    }

    private void executePPOB(@Nullable String body) {
        // Get data PPOB from push notification
        ModelPushResponsePPOB model = new Gson().fromJson(body, ModelPushResponsePPOB.class);
        // The divaTrxid is required, because updateItemTransaction matches stored items by it.
        if (model == null) return;
        if (model.getDivaTrxid() == null) return;

        // Update status item transaction in database
        updateItemTransaction(model);

        // Get status transaction with uuid
        Intent intentCheckStatus = new Intent(this, ServiceGetPPOBTransaction.class);
        // ServiceGetPPOBTransaction reads these two extras in onStartCommand to poll the
        // transaction status.
        intentCheckStatus.putExtra("serverId", model.getTransactionUuid());
        intentCheckStatus.putExtra("receiptCode", model.getReceiptCode());
        this.startService(intentCheckStatus);

        // Send local broadcast view
        Intent intent = new Intent("receiver_ppob_on_view");
        Bundle bundle = new Bundle();

        bundle.putSerializable("data_ppob", model);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(FCMService.this).sendBroadcast(intent);
    }

    /**
     * Finds the local order whose server id equals the push's transactionUuid and parses each
     * item's stored JSON. Every item whose PPOB response divaTrxid matches gets the parsed push
     * status and is saved. If no order or item matches, nothing changes.
     */
    private void updateItemTransaction(ModelPushResponsePPOB model) {
        DaoOrderV2 orderV2Dao = new DaoOrderV2(this);
        ModelOrderV2 orderV2 = orderV2Dao.getOrderByServerId(model.getTransactionUuid());
        if (orderV2 != null) {
            ControllerItemV2 itemV2Dao = new ControllerItemV2(this);
            List<ModelItemV2> items = itemV2Dao.getItemsByOrderId(orderV2.getId());
            if (items != null && items.size() > 0) {
                for (ModelItemV2 item : items) {
                    ModelTransactionsPpob.ItemsBean itemsBean = new Gson().fromJson(item.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                    if (itemsBean != null && itemsBean.getPpobResponse() != null && itemsBean.getPpobResponse().getData() != null) {
                        if (model.getDivaTrxid().equals(itemsBean.getPpobResponse().getData().getDivaTrxid())) {
                            item.setDataStatus(ModelPushResponsePPOB.parseStatus(model.getStatus()));
                            itemV2Dao.updateItem(item);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        HelperLog.d(TAG, "onNewToken", "token", token);
        SessionFCM sessionFCM = new SessionFCM(this);
        // The token is saved to SessionFCM.
        sessionFCM.setTokenFCM(token);
    }
}
