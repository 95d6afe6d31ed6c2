/*
 * Background work unit that takes a raw integration payload body, drops repeats already recorded
 * in the received-integration table, and then fetches the affected order or orders through
 * LiveData repositories. The first integration-detail status of each fetched order decides the
 * next step. It is either a new-order alert with two delayed OrderIntegrationReminder works, or an
 * update alert that cancels those reminders. For ACCEPTED it is an update plus an AddToPrintQueue
 * work when a print setting is on. doWork posts validateCommand to the main thread, where the
 * LiveData observers are registered. WorkManager tags built from the multiple server id, or from
 * the server id when that is empty, tie reminders and print works to one order and stop
 * duplicates.
 */
package com.quarerio.pos.newpos.worker;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.newpos.AppExecutors;
import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.data.model.OrderIntegrationDetail;
import com.quarerio.pos.newpos.data.model.OrderIntegrationPayload;
import com.quarerio.pos.newpos.data.model.OrderIntegrationReceived;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.OrderRepository;
import com.quarerio.pos.newpos.data.repositories.QuarerioOrderRepository;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationReceivedDAO;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.data.utils.gsons.TransactionGson;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabActivity;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;
import com.quarerio.pos.newpos.notificationmanager.QuarerioNotificationManager;
import com.quarerio.pos.newpos.utils.NotificationUtils;
import com.quarerio.pos.newpos.utils.UtilsPayloadOrderIntegrations;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

public class CheckOrderIntegrations extends Worker {

    private static final String TAG = CheckOrderIntegrations.class.getSimpleName();

    private static final String KEY_BODY = "BODY";

    /**
     * body may be null; validateCommand then returns at once and nothing else happens.
     */
    @NonNull
    public static Data inputData(@Nullable String body) {
        HelperLog.d(TAG, "inputData", "");
        return new Data.Builder()
                .putString(KEY_BODY, body)
                .build();
    }

    public CheckOrderIntegrations(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        HelperLog.d(TAG, "CheckOrderIntegrations", "");
    }

    /**
     * Validate incoming commands. And determine what should we do next, based on command.
     *
     * @param body order grab
     */
    private void validateCommand(@Nullable String body) {
        HelperLog.d(TAG, "validateCommand", "");

        if (TextUtils.isEmpty(body)) {
            return;
        }

        // A body that getPayload cannot turn into a payload yields null and is dropped below.
        OrderIntegrationPayload payload = new UtilsPayloadOrderIntegrations().getPayload(body);

        if (payload == null) return;

        HelperLog.d(TAG, "executeOrderIntegration", "data", "payload: " + payload);

        // Only payloads with a transaction id go through duplicate detection and get recorded.
        // Payloads without one skip to the dispatch at the end.
        if (payload.getTransactionId() != null) {
            OrderIntegrationReceivedDAO dao = new OrderIntegrationReceivedDAO(getApplicationContext());
            // Stored record for this transaction id, or null when it has never been seen; the
            // decision below compares against it.
            OrderIntegrationReceived integrationReceived = dao.getByOrderServerId(payload.getTransactionId());

            long createdAt = System.currentTimeMillis();
            String orderId = "";
            String orderMultiplesId = "";

            // Ids are joined with no separator, e.g. ["12","34"] gives "1234". getPayload gives a
            // missing id array as an empty one.
            if (payload.getOrderId().length > 0) {
                StringBuilder orderIdBuff = new StringBuilder();
                for (String id : payload.getOrderId()) {
                    orderIdBuff.append(id);
                }
                orderId = orderIdBuff.toString();
            }

            if (payload.getOrderMultiplesId().length > 0) {
                StringBuilder orderMultiplesIdBuff = new StringBuilder();
                for (String id : payload.getOrderMultiplesId()) {
                    orderMultiplesIdBuff.append(id);
                }
                orderMultiplesId = orderMultiplesIdBuff.toString();
            }

            HelperLog.d(TAG, "executeOrderIntegration", "data", "orderId: " + orderId);
            HelperLog.d(TAG, "executeOrderIntegration", "data", "orderMultiplesId: " + orderMultiplesId);

            // createJob ends up true only when the payload differs from what was stored, and the
            // rest of this block runs only then.
            boolean createJob = false;
            boolean isNewCommand = false;
            boolean isSameOrderId = false;
            boolean isNewOrderTable = false;

            if (integrationReceived != null) {

                if (integrationReceived.getCommand() != null) {
                    // True when the stored command equals the incoming one; with a null stored
                    // command it stays false, which leads to createJob.
                    isNewCommand = integrationReceived.getCommand()
                            .equals(payload.getCommand());
                }

                if (integrationReceived.getCommand() != null) {
                    isNewOrderTable = integrationReceived.getCommand()
                            .equalsIgnoreCase("new-order-table");
                }

                // Order ids are compared only for a stored new-order-table command; for other
                // commands only the command string matters.
                if (isNewOrderTable) {
                    isSameOrderId = integrationReceived.getOrderId() != null
                            && integrationReceived.getOrderId().equals(orderId)
                            && integrationReceived.getOrderMultiplesId() != null
                            && integrationReceived.getOrderMultiplesId().equals(orderMultiplesId);
                }

                // Example: stored "new-order-table" with ids "12" and "", incoming ids "12" and ""
                // gives no job, incoming "13" gives a job. Stored "update" with incoming "update"
                // gives no job; incoming "cancel" gives one.
                if (isNewOrderTable) {
                    // when [command] is new-order-table but [orderId] not similar, record it
                    if (!isSameOrderId) {
                        createJob = true;
                    }
                } else {
                    if (!isNewCommand) {
                        // when [command] not new-order-table and not same command, record it
                        createJob = true;
                    }
                }
            } else { // when data is not exist in db
                createJob = true;
            }

            // Already received, nothing more to do
            if (!createJob) {
                return;
            }

            // Recorded before dispatch, so a second delivery of the same command and ids is
            // dropped at the check above.
            dao.insert(new OrderIntegrationReceived(payload.getTransactionId(),
                    payload.getCommand(),
                    createdAt,
                    orderId,
                    orderMultiplesId));

            Date date = new Date();
            HelperLog.d("[CheckOrderIntegrations][executeOrderIntegration] todayDate : " + date);

            // The calendar gets no offset, so day1After is the current moment and lastTimeStamps
            // is midnight at the start of today, e.g. a call at 14:30 passes that day's 00:00:00
            // in millis.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Date day1After = calendar.getTime();
            HelperLog.d("[CheckOrderIntegrations][executeOrderIntegration] day1After minute : " + day1After);

            long lastTimeStamps = HelperDate.convertDateTimeToMillis(
                    HelperDate.formatString(day1After, "yyyy-MM-dd") + " 00:00:00");

            // The cutoff from above decides which received records this DAO call removes.
            dao.deleteAfterATime(lastTimeStamps);
        }

        // For quarerio-order payloads, orderMultiplesId takes priority over transactionId.
        if (payload.getOrderMultiplesId() != null && payload.getOrderMultiplesId().length > 0
                && payload.getSource().equalsIgnoreCase("quarerio-order")) {
            // Only the first multiples id is fetched, and the quarerio-order source takes precedence
            // over transactionId.
            int status = payload.getState();
            // payload.getSource() is dereferenced only when a non-empty multiples id array exists.
            executeQuarerioOrderIntegrations(payload.getOrderMultiplesId()[0], status);
        } else if (!TextUtils.isEmpty(payload.getTransactionId())) {
            int status = payload.getState();
            // Single-order refresh keyed by transaction id, with the payload state passed through
            // to the repository.
            executeOrderIntegration(payload.getTransactionId(), status);
        } else {
            // With neither a quarerio-order multiples id nor a transaction id, every integration
            // order is fetched and processed.
            executeOrderIntegrations();
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        HelperLog.d(TAG, "doWork", "");

        // Handle the command on the main thread
        AppExecutors.getInstance().mainThread().execute(
                () -> validateCommand(getInputData().getString(KEY_BODY)));

        // Success is returned at once; the fetches, notifications and follow-up works run later on
        // the main thread. LiveData.observeForever must be called there, which is why
        // validateCommand is posted.
        return Result.success();
    }

    /**
     * The observer stays registered until the resource reaches SUCCESS or ERROR; other statuses,
     * such as loading, leave it waiting for the next change.
     */
    private void executeOrderIntegration(@NonNull String transactionId, int payloadStatus) {
        LiveData<Resource<ModelOrderV2>> liveData = OrderRepository
                .getInstance(getApplicationContext())
                .getOrderIntegrationAsLiveData(true, transactionId, payloadStatus);
        Observer<Resource<ModelOrderV2>> observer = new Observer<Resource<ModelOrderV2>>() {
            @Override
            public void onChanged(@Nullable Resource<ModelOrderV2> transactionResource) {
                if (transactionResource == null) {
                    return;
                }
                switch (transactionResource.status) {
                    case SUCCESS:
                        if (transactionResource.data != null) {
                            extractOrder(transactionResource.data);
                        }
                        // Removal comes after extraction, so a SUCCESS with null data also ends
                        // observation without any notification.
                        liveData.removeObserver(this);
                        break;
                    case ERROR:
                        // ERROR only detaches the observer and falls through into the empty
                        // default.
                        liveData.removeObserver(this);
                    default:
                }
            }
        };
        liveData.observeForever(observer);
    }

    /**
     * Same observe-once pattern as executeOrderIntegration, but fetched from
     * QuarerioOrderRepository by the first multiples id.
     */
    private void executeQuarerioOrderIntegrations(@NonNull String transactionId, int payloadStatus) {
        LiveData<Resource<ModelOrderV2>> liveData = QuarerioOrderRepository
                .getInstance(getApplicationContext())
                .getMultipleTransactionIntegrationAsLiveData(true, transactionId, payloadStatus);
        Observer<Resource<ModelOrderV2>> observer = new Observer<Resource<ModelOrderV2>>() {
            @Override
            public void onChanged(@Nullable Resource<ModelOrderV2> transactionResource) {
                if (transactionResource == null) {
                    return;
                }
                switch (transactionResource.status) {
                    case SUCCESS:
                        if (transactionResource.data != null) {
                            extractOrder(transactionResource.data);
                        }
                        liveData.removeObserver(this);
                        break;
                    case ERROR:
                        liveData.removeObserver(this);
                    default:
                }
            }
        };
        liveData.observeForever(observer);
    }

    /**
     * Fetches the whole list of integration orders once and hands it to extractOrders on SUCCESS.
     */
    private void executeOrderIntegrations() {
        LiveData<Resource<ArrayList<ModelOrderV2>>> liveData = OrderRepository
                .getInstance(getApplicationContext())
                .getAllOrderIntegrationAsLiveData(true);
        Observer<Resource<ArrayList<ModelOrderV2>>> observer = new Observer<Resource<ArrayList<ModelOrderV2>>>() {
            @Override
            public void onChanged(@Nullable Resource<ArrayList<ModelOrderV2>> transactionResource) {
                if (transactionResource == null) {
                    return;
                }
                switch (transactionResource.status) {
                    case SUCCESS:
                        if (transactionResource.data != null) {
                            extractOrders(transactionResource.data);
                        }
                        liveData.removeObserver(this);
                        break;
                    case ERROR:
                        liveData.removeObserver(this);
                    default:
                }
            }
        };
        liveData.observeForever(observer);
    }

    private void extractOrder(@NonNull ModelOrderV2 order) {
        HelperLog.d(TAG, "extractOrder", "", "In here");

        // When the full order JSON is present, it is parsed into a fresh model. The integration is
        // copied over from the fetched one because the rest of this method relies on it.
        if (!TextUtils.isEmpty(order.getOrderJson())) {
            TransactionGson transactionGson = new TransactionGson();
            ModelOrderV2 orderV2 = transactionGson.getObjectFromJson(order.getOrderJson());
            orderV2.setOrderIntegration(order.getOrderIntegration());
            order = orderV2;
        }

        final OrderIntegration orderIntegration = order.getOrderIntegration();

        // A missing integration or an empty detail list ends processing with only a log line.
        if (orderIntegration == null || orderIntegration.getOrderIntegrationDetails() == null || orderIntegration.getOrderIntegrationDetails().isEmpty()) {
            HelperLog.d("[CheckOrderIntegrations][extractOrder] Terdapat kesalahan data");
            return;
        }

        final List<OrderIntegrationDetail> integrationDetails = orderIntegration.getOrderIntegrationDetails();
        // Only the first detail's status is used, turned into one of the status names matched
        // below.
        String status = NotificationPayloadGrab.getStatusGrabString(integrationDetails.get(0).getStatus());

        HelperLog.d(TAG, "extractOrder", "Status", status);

        // Statuses not listed here, and ACCEPTED when no print setting is on, cause only the
        // update notification or nothing at all.
        switch (status) {
            case "BOOKING":
            case "NO_DRIVER":
            case "CANCELLED":
            case "COLLECTED":
            case "OUT_FOR_PICKUP":
            case "RETURNED":
            case "OUT_FOR_DELIVERY":
            case "DELIVERED":
            case "IN_RETURN":
            case "ON_HOLD":
            case "READY_FOR_PICKUP":
            case "DRIVER_ALLOCATED":
            case "DELIVERY_CANCELLED":
            case "DELIVERY_REJECTED":
            case "FAILED":
            case "DRIVER_ARRIVED":
                sendNotificationUpdateOrder(order, status);
                break;
            case "SUBMITTED":
                sendNotificationNewOrder(order, status);
                break;
            case "ACCEPTED":
                sendNotificationUpdateOrder(order, status);

                // Any one of the three settings being on is enough to queue printing.
                boolean autoPrint = HelperSetting.isGrabPrintEnabled(getApplicationContext()) ||
                        HelperSetting.isOnlineOrderPrintEnabled(getApplicationContext()) ||
                        HelperSetting.isQuarerioOrderActive(getApplicationContext());

                if (autoPrint) {
                    printKitchenAndReceipt(order);
                }
        }
    }

    private void extractOrders(@NonNull ArrayList<ModelOrderV2> responses) {
        HelperLog.d(TAG, "extractOrders", "", "In here");
        if (responses.isEmpty()) return;

        // Walks from the last element to the first, so orders are notified and printed in reverse
        // list order.
        for (int i = responses.size() - 1; i >= 0; i--) {
            extractOrder(responses.get(i));
        }
    }

    /**
     * Does the same repository lookup as parentVoidOrder and only checks for a result.
     */
    private boolean isVoidOrder(@NonNull ModelOrderV2 model) {
        return parentVoidOrder(model) != null;
    }

    @Nullable
    private ModelOrderV2 parentVoidOrder(@NonNull ModelOrderV2 model) {
        // A voided-order id must be present and positive, and the integration must exist, before
        // any lookup happens.
        if (model.getVoidedOrderId() == null) return null;
        if (model.getVoidedOrderId() <= 0) return null;
        if (model.getOrderIntegration() == null) return null;

        ModelOrderV2 parentModel;

        // Integration type 0 finds the parent by this order's alias; any other type looks it up by
        // the voided-order id.
        if (model.getOrderIntegration().getType() == 0) {

            String orderAlias = model.getOrderAlias();
            parentModel = OrderRepository.getInstance(getApplicationContext())
                    .getOrderIntegrationsByOrderAlias(orderAlias, false);

        } else {

            parentModel = OrderRepository.getInstance(getApplicationContext())
                    .getOrderIntegration(model.getVoidedOrderId());

        }

        return parentModel;
    }

    private void sendNotificationNewOrder(@NonNull ModelOrderV2 order, @NonNull String status) {
        // Group 1 marks new-order alerts; sendNotificationUpdateOrder uses group 2.
        sendNotification(1, order, status);

        List<WorkInfo> workInfos = new ArrayList<>();

        // The future's get() blocks until WorkManager answers. On interruption or failure the list
        // stays empty, so the reminders are still scheduled.
        try {
            workInfos = WorkManager.getInstance(getApplicationContext())
                    .getWorkInfosByTag(getServerId(order))
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        // Check if there is another work have been booked with the same orderID, if yes then skip
        if (!workInfos.isEmpty()) {
            // Any work recorded under the tag counts, whatever its state, since the list is not
            // filtered.
            return;
        }

        // Default time to 1 minute
        long reminder = 1;
        // Both reminders default to 1 minute after this call.
        long secondAlarm = reminder;

        // Non-cash orders from integrations other than type 0 get longer reminder delays
        if (order.getPaymentType() != null && !order.getPaymentType().equals("cash") &&
                order.getOrderIntegration() != null && order.getOrderIntegration().getType() != 0) {
            // Example: a "card" payment on an integration of type 1 fires the reminders at 58 and
            // 59 minutes. "cash", or integration type 0, keeps both at 1 minute.
            reminder = 58;
            secondAlarm = 59;
        }

        // The first reminder carries false as its last input and the second carries true; both
        // share the order tag, so sendNotificationUpdateOrder cancels them together.
        final OneTimeWorkRequest reminderOrder = new OneTimeWorkRequest
                .Builder(OrderIntegrationReminder.class)
                .setInputData(OrderIntegrationReminder.inputData(order.getServerId(),
                        order.getMultipleServerId(),
                        false))
                .setInitialDelay(reminder, TimeUnit.MINUTES)
                .addTag(getServerId(order))
                .build();

        WorkManager.getInstance(getApplicationContext()).enqueue(reminderOrder);

        final OneTimeWorkRequest secondReminderOrder = new OneTimeWorkRequest
                .Builder(OrderIntegrationReminder.class)
                .setInputData(OrderIntegrationReminder.inputData(order.getServerId(),
                        order.getMultipleServerId(),
                        true))
                .setInitialDelay(secondAlarm, TimeUnit.MINUTES)
                .addTag(getServerId(order))
                .build();

        WorkManager.getInstance(getApplicationContext()).enqueue(secondReminderOrder);

    }

    /**
     * Chooses the tag key: the multiple server id when it is non-empty, otherwise the server id,
     * which may itself be null.
     */
    private String getServerId(ModelOrderV2 order) {
        if (order.getMultipleServerId() != null && !TextUtils.isEmpty(order.getMultipleServerId()))
            return order.getMultipleServerId();
        return order.getServerId();
    }

    private void sendNotificationUpdateOrder(@NonNull ModelOrderV2 order, @NonNull String status) {
        // Void orders get no alert, but their reminders are still cancelled below.
        if (!isVoidOrder(order)) {
            sendNotification(2, order, status);
        }

        // Cancellation uses the same tag as the reminders created in sendNotificationNewOrder,
        // the multiple server id when one exists.
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(getServerId(order));

        // Cancel Worker By Parent Order.
        ModelOrderV2 parentOrder = parentVoidOrder(order);
        // The parent's reminders are cancelled as well, using the parent's own tag key.
        if (parentOrder != null && !TextUtils.isEmpty(parentOrder.getServerId())) {
            WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(getServerId(parentOrder));
        }
    }

    /**
     * Shows a system notification when the app is in the background, otherwise an in-app alert.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void sendNotification(int groupId, @NonNull ModelOrderV2 order, @NonNull String status) {

        // In the background a system notification is posted; in the foreground the in-app alert
        // manager is used instead.
        if (QuarerioApplication.getInstance().isAppInBackground) {

            // The integration id serves as both the PendingIntent request code and the
            // notification id. The caller has already checked that the integration exists.
            int notId = order.getOrderIntegration().getId();
            String orderAlias = getOrderAlias(order);
            String title = TextUtils.isEmpty(orderAlias) ? order.getReceiptCode() : orderAlias;
            // The status string goes through getStatusGrabString again, then dashes are removed
            // and the ends trimmed.
            String content = NotificationPayloadGrab.getStatusGrabString(status)
                    .replace("-", "")
                    .trim();

            Intent intent = new Intent(getApplicationContext(), ListOrderGrabActivity.class);

            // With FLAG_UPDATE_CURRENT, a later alert for the same integration id reuses the same
            // PendingIntent slot.
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(getApplicationContext(),
                            notId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = NotificationUtils
                    .createNotificationHighPriority(getApplicationContext(),
                            "ORDERS",
                            "Order",
                            title,
                            content,
                            false,
                            pendingIntent);

            // The notification is removed from the shade once tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationUtils.showNotification(getApplicationContext(),
                    "Order", notId, notification);
        } else {
            // The full order is serialized to JSON for the in-app alert; groupId tells new-order
            // and update alerts apart.
            NotificationPayloadGrab payload = new NotificationPayloadGrab(groupId,
                    getOrderAlias(order),
                    status,
                    new Gson().toJson(order));
            QuarerioNotificationManager.getInstance().grabPushAlertNotification(payload);
        }
    }

    // Prefers the second alias when there are several.
    @NonNull
    private String getOrderAlias(@NonNull ModelOrderV2 order) {

        // Applies only to integration type 0 with at least one alias; every other case falls back
        // to the receipt code.
        if (order.getOrderIntegration() != null
                && order.getOrderIntegration().getType() == 0
                && order.getOrderAliases() != null && order.getOrderAliases().length > 0) {

            if (order.getOrderAliases().length > 1) {
                return order.getOrderAliases()[1];
            } else {
                return order.getOrderAliases()[0];
            }
        }

        return order.getReceiptCode();
    }

    private void printKitchenAndReceipt(@NonNull ModelOrderV2 order) {

        SalesType salesType = null;
        // A null or empty sales-type JSON leaves salesType null, which counts as one of the modes
        // that allow a bill below.
        if (!TextUtils.isEmpty(order.getSalesTypeJson())) {
            salesType = new Gson().fromJson(order.getSalesTypeJson(), SalesType.class);
        }

        // For multiple-server orders, the local id is taken from the order stored under the server
        // id. If none is found, nothing is printed.
        if (!TextUtils.isEmpty(order.getMultipleServerId())) {
            ModelOrderV2 orderV2 = OrderRepository.getInstance(getApplicationContext())
                    .getOrderByServerId(order.getServerId());
            if (orderV2 == null) return;

            order.setId(orderV2.getId());
        }

        // Mode names are matched without regard to case; a sales type whose mode matches none of
        // these blocks the bill branch for type 3.
        boolean isLive = salesType != null && "quarerio-live".equalsIgnoreCase(salesType.getMode());
        boolean isDigiresto = salesType != null && "digiresto".equalsIgnoreCase(salesType.getMode());
        boolean isManual = salesType != null && "manual".equalsIgnoreCase(salesType.getMode());
        boolean isQuarerioOrder = salesType != null && "quarerio-order".equalsIgnoreCase(salesType.getMode());
        boolean isSalesTypeNull = salesType == null;

        String printerType = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT.name();
        // Order type 3 with a listed sales mode, or none, prints a bill when the order is not an
        // integration or is paid in cash. A "Tunai" payment also prints a bill; everything else
        // prints a receipt. A null payment type is treated as neither cash nor "Tunai".
        if (order.getOrderType() == 3 &&
                (isLive || isDigiresto || isManual || isSalesTypeNull || isQuarerioOrder) &&
                (!order.isIntegrations() || "cash".equalsIgnoreCase(order.getPaymentType()))) {
            // Example: order type 3, no sales type, an integration order paid "card" fails the
            // payment test and falls to the "Tunai" check, then prints a receipt; paid "cash", it
            // prints a bill.
            printerType = JobPrint.PRINT_TYPE.KITCHEN_AND_BILL.name();
        } else if ("Tunai".equalsIgnoreCase(order.getPaymentType())) {
            printerType = JobPrint.PRINT_TYPE.KITCHEN_AND_BILL.name();
        } else {
            printerType = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT.name();
        }

        // Create Tag for Worker Identifier to make sure there is no duplicate work booked.
        String tag = TextUtils.isEmpty(order.getMultipleServerId()) ? "AddToPrintQueue" + order.getServerId() : "AddToPrintQueue" + order.getMultipleServerId();
        // The work is built before the duplicate check; it is only enqueued when no work exists
        // under the same tag.
        final OneTimeWorkRequest printWork = new OneTimeWorkRequest
                .Builder(AddToPrintQueue.class)
                .setInputData(AddToPrintQueue.inputData(order.getId(),
                        printerType))
                .addTag(tag)
                .build();

        List<WorkInfo> workInfos = new ArrayList<>();

        // Like the reminder check, a failed or interrupted lookup leaves the list empty and lets
        // the print work through.
        try {
            workInfos = WorkManager.getInstance(getApplicationContext())
                    .getWorkInfosByTag(tag)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        // Check if there is another work have been booked with the same orderID, if yes then skip
        if (!workInfos.isEmpty()) {
            return;
        }

        // AddToPrintQueue ignores an order id below 1, so an order without a local id produces no
        // print job.
        WorkManager.getInstance(getApplicationContext()).enqueue(printWork);
    }

}
