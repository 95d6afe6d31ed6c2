/*
 * Keeps a one-row local copy of the account's billing state in the "billings" table, refreshes it
 * from the server and acts on it. downloadBilling stores a callback and asks the HTTP manager for
 * billing data. The manager answers through the ConnectionListener methods on this object:
 * onSuccessWithData copies subscription type, trial end date and tier into settings and upserts
 * the row through setBilling. Each listener method then runs the stored callback, except when
 * onSuccessWithData gets data of another type. getBilling reads the row back, and
 * checkSubscription uses it with today's order count to raise a notification, block or churn
 * callback, or to prune orders and printers on the free plan. The callback is a shared field, so a
 * later downloadBilling call replaces the one an earlier, still unanswered request would run.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.CallbackSubscription;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelNewConfigUser;
import com.quarerio.pos.newpos.model.response.ResponseBillingV2;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class DaoBillingV2 extends BaseDao<ModelBillingV2> implements ConnectionListener {

    private Context context;
    private HttpConnectionManager httpConnectionManager;
    /**
     * Set by downloadBilling and run by callCallback after a server answer. While it is null,
     * callCallback does nothing.
     */
    public HelperCallBack helperCallBack;

    private void callCallback() {
        if (helperCallBack != null) {
            helperCallBack.run();
        }
    }

    /**
     * Billing Controller
     */

    public DaoBillingV2(Context context) {
        // allColumn lists the sixteen columns that every query in this class reads back. The HTTP
        // manager is built with error display and its dialog turned off, and it is given this
        // object as listener so that server answers arrive in the callback methods below.
        super(context);
        this.context = context;
        allColumn = new String[]{
                "subscription_type", "trial_end_date", "free_daily_orders",
                "free_current_orders", "paid_login_block_date", "paid_notification_date",
                "paid_churn_date", "monthly_done_transactions", "max_monthly_transactions",
                "tier", "transaction_history_period", "upgrade_link",
                "last_transaction_device_timestamp", "qty_transaction",
                "qty_transaction_limit", "show_app_rates_dialog",
        };
        tableName = "billings";
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(context)
                .showDialog(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Inserts the row, then reads back the first row of the table instead of looking it up by
     * insert id. database.insert returns -1 on failure, so a failed insert returns null, and a
     * failed read-back also returns null after printing the exception.
     */
    private ModelBillingV2 createBilling(ModelBillingV2 modelBilling){
        ModelBillingV2 newModelBilling = null;
        write();
        ContentValues values = values(modelBilling);
        long insertId = database.insert("billings", null,
                values);
        if (insertId > 0) {

            Cursor cursor = null;
            try {
                // There is no where clause and the limit is "1", which is enough because
                // setBilling only inserts while the table is empty.
                cursor = database.query("billings", allColumn, null, null, null, null, null, "1");
                cursor.moveToFirst();
                newModelBilling = cursorToBilling(cursor);

            }  catch (Exception e){
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return newModelBilling;
    }

    /**
     * Returns null when the table is empty or the query throws, and callers such as
     * checkSubscription treat null as "no billing known".
     */
    public ModelBillingV2 getBilling() {
        ModelBillingV2 modelBilling = null;
        Cursor cursor = null;
        read();
        try {
            cursor = database.query("billings", allColumn, null, null, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                modelBilling = cursorToBilling(cursor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelBilling;
    }

    /**
     * Uses two separate try blocks so that a bad config value does not stop the billing fields
     * from being read. A null or non-numeric qty_transaction makes parseInt throw, which leaves
     * the rest of the config unset. In the second block setIsNewConfig comes last, so any column
     * read that throws leaves the fields after it unset and attaches no config.
     */
    private ModelBillingV2 cursorToBilling(Cursor cursor){
        ModelBillingV2 modelBilling = new ModelBillingV2();
        ModelNewConfigUser newModelConfigUser = new ModelNewConfigUser();
        try {
            newModelConfigUser.setQtyTransaction(Integer.parseInt(cursor.getString(cursor.getColumnIndex("qty_transaction"))));
            newModelConfigUser.setQtyTransactionLimit(Integer.parseInt(cursor.getString(cursor.getColumnIndex("qty_transaction_limit"))));
            // values() writes a boolean to this column, which SQLite stores as 1 or 0, so the text
            // "1" means true.
            newModelConfigUser.setShowAppRatesDialog(cursor.getString(cursor.getColumnIndex("show_app_rates_dialog")).equals("1"));


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            modelBilling.setSubscriptionType(cursor.getString(cursor.getColumnIndex("subscription_type")));
            modelBilling.setTrialEndDate(cursor.getString(cursor.getColumnIndex("trial_end_date")));

            modelBilling.setFreeMaxDailyTransactions(cursor.getInt(cursor.getColumnIndex("free_daily_orders")));
            modelBilling.setFreeTodayDoneTransactions(cursor.getInt(cursor.getColumnIndex("free_current_orders")));

            modelBilling.setPaidBlockDate(cursor.getString(cursor.getColumnIndex("paid_login_block_date")));
            modelBilling.setPaidNotificationDate(cursor.getString(cursor.getColumnIndex("paid_notification_date")));
            modelBilling.setChurnDate(cursor.getString(cursor.getColumnIndex("paid_churn_date")));

            modelBilling.setFreeMonthlyDoneTransactions(cursor.getInt(cursor.getColumnIndex("monthly_done_transactions")));
            modelBilling.setMaxMonthlyTransactions(cursor.getInt(cursor.getColumnIndex("max_monthly_transactions")));

            modelBilling.setTier(cursor.getString(cursor.getColumnIndex("tier")));
            modelBilling.setTransactionHistoryPeriod(cursor.getInt(cursor.getColumnIndex("transaction_history_period")));
            modelBilling.setUpgradeLink(cursor.getString(cursor.getColumnIndex("upgrade_link")));

            modelBilling.setLastTransactionDeviceTimestamp(cursor.getString(cursor.getColumnIndex("last_transaction_device_timestamp")));
            modelBilling.setIsNewConfig(newModelConfigUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelBilling;
    }

    /**
     * Passing a null where clause rewrites every row. The table holds only the one billing row, so
     * that row is the one that changes.
     */
    private void updateBilling(ModelBillingV2 modelBilling){
        write();
        ContentValues cv = values(modelBilling);
        database.update("billings", cv, null, null);
    }

    /**
     * Everything is inside one try block. If getIsNewConfig() returns null, the three config
     * columns are left out while the fields already put stay in cv.
     */
    @Override
    public ContentValues values(ModelBillingV2 model) {
        ContentValues cv = new ContentValues();
        try {
            cv.put("subscription_type", model.getSubscriptionType());
            cv.put("trial_end_date", model.getTrialEndDate());

            cv.put("free_daily_orders", model.getFreeMaxDailyTransactions());
            cv.put("free_current_orders", model.getFreeTodayDoneTransactions());

            cv.put("paid_login_block_date", model.getPaidBlockDate());
            cv.put("paid_notification_date", model.getPaidNotificationDate());
            cv.put("paid_churn_date", model.getChurnDate());

            cv.put("max_monthly_transactions", model.getMaxMonthlyTransactions());
            cv.put("monthly_done_transactions", model.getFreeMonthlyDoneTransactions());

            cv.put("tier", model.getTier());
            cv.put("transaction_history_period", model.getTransactionHistoryPeriod());
            cv.put("upgrade_link", model.getUpgradeLink());

            cv.put("last_transaction_device_timestamp", model.getLastTransactionDeviceTimestamp());
            cv.put("qty_transaction", model.getIsNewConfig().getQtyTransaction());
            cv.put("qty_transaction_limit", model.getIsNewConfig().getQtyTransactionLimit());
            cv.put("show_app_rates_dialog", model.getIsNewConfig().isShowAppRatesDialog());


        } catch (Exception e) {
            e.printStackTrace();
        }
        return cv;
    }

    /**
     * Maps columns the same way as cursorToBilling but reads through BaseDao's sourceCursor
     * helper. Only the config parsing is guarded here, and the other reads are not wrapped.
     */
    @Override
    public ModelBillingV2 cursorData() {
        ModelBillingV2 modelBilling = new ModelBillingV2();
        ModelNewConfigUser newModelConfigUser = new ModelNewConfigUser();

        try {
            newModelConfigUser.setQtyTransaction(Integer.parseInt(sourceCursor.getCursorString("qty_transaction")));
            newModelConfigUser.setQtyTransactionLimit(Integer.parseInt(sourceCursor.getCursorString("qty_transaction_limit")));
            newModelConfigUser.setShowAppRatesDialog(sourceCursor.getCursorString("show_app_rates_dialog").equals("1"));


        } catch (Exception e) {
            e.printStackTrace();
        }

        modelBilling.setSubscriptionType(sourceCursor.getCursorString("subscription_type"));
        modelBilling.setTrialEndDate(sourceCursor.getCursorString("trial_end_date"));

        modelBilling.setFreeMaxDailyTransactions(sourceCursor.getCursorInt("free_daily_orders"));
        modelBilling.setFreeTodayDoneTransactions(sourceCursor.getCursorInt("free_current_orders"));

        modelBilling.setPaidBlockDate(sourceCursor.getCursorString("paid_login_block_date"));
        modelBilling.setPaidNotificationDate(sourceCursor.getCursorString("paid_notification_date"));
        modelBilling.setChurnDate(sourceCursor.getCursorString("paid_churn_date"));

        modelBilling.setMaxMonthlyTransactions(sourceCursor.getCursorInt("max_monthly_transactions"));
        modelBilling.setFreeMonthlyDoneTransactions(sourceCursor.getCursorInt("monthly_done_transactions"));

        modelBilling.setTier(sourceCursor.getCursorString("tier"));
        modelBilling.setTransactionHistoryPeriod(sourceCursor.getCursorInt("transaction_history_period"));
        modelBilling.setUpgradeLink(sourceCursor.getCursorString("upgrade_link"));

        modelBilling.setLastTransactionDeviceTimestamp(sourceCursor.getCursorString("last_transaction_device_timestamp"));
        modelBilling.setIsNewConfig(newModelConfigUser);

        return modelBilling;

    }

    /**
     * Only ResponseBillingV2 data is handled, and any other type returns without running the
     * callback. If the response has no billing wrapper or no data, nothing is stored and only the
     * callback runs.
     */
    @Override
    public void onSuccessWithData(Object data) {
        if (data instanceof ResponseBillingV2) {
            ModelBillingV2 modelBilling;
            ResponseBillingV2 responseBilling = (ResponseBillingV2) data;
            modelBilling = responseBilling.getBilling() != null
                    ? responseBilling.getBilling().getData() : null;
            if (responseBilling.getBilling() != null && modelBilling != null) {
                HelperSetting.setSubscriptionType(context, modelBilling.getSubscriptionType());
                HelperSetting.setEndTrialDate(context, modelBilling.getTrialEndDate());
                HelperSetting.setTierType(context, modelBilling.getTier());

                // A missing subscription type on the "Quarerio_mild" tier is treated as paid.
                if (modelBilling.getSubscriptionType() == null && HelperSetting.getTierType(context).equalsIgnoreCase("Quarerio_mild")) {
                    modelBilling.setSubscriptionType("paid");
                }

                // A paid subscription clears the order-billing check flag in settings. Other types
                // leave that flag as it is.
                if (modelBilling.getSubscriptionType().equalsIgnoreCase("paid")){
                    HelperSetting.setCheckOrderBilling(context, false);
                }

                // Storing the model here is what lets getBilling and checkSubscription see the new
                // server values.
                setBilling(modelBilling);
                callCallback();
            } else {
                callCallback();
            }
        }
    }

    /**
     * This and the three methods below run the callback without storing anything, so code waiting
     * on downloadBilling goes on after a message, an empty answer, an error or an unauthorized
     * reply alike.
     */
    @Override
    public void onMessageSuccess(String message) {
        callCallback();
    }

    @Override
    public void onSuccessNull() {
        callCallback();
    }

    @Override
    public void onError(Object data, HttpRequest request) {
        callCallback();
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String message) {
        callCallback();
    }

    /**
     * Uses an upsert that counts rows first. With the limit "1" the count is 0 or 1: 0 leads to an
     * insert, 1 to an update of the existing row. If the query throws, total stays 0 and an insert
     * is tried.
     */
    public void setBilling(ModelBillingV2 modelBilling) {
        Cursor cursor = null;
        int total = 0;
        write();
        try {
            cursor = database.query("billings", allColumn, null, null, null, null, null, "1");
            total = cursor.getCount();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (total == 0) {
            createBilling(modelBilling);
        } else {
            updateBilling(modelBilling);
        }
    }

    /**
     * synchronized only covers storing the callback and starting the request. The callback itself
     * runs later, from the listener methods.
     */
    public synchronized void downloadBilling(HelperCallBack callBack) {
        helperCallBack = callBack;
        httpConnectionManager.getBilling();
    }

    /**
     * Does nothing when no billing row is stored. Otherwise it publishes the upgrade link to
     * HelperSetting for every subscription type before the switch. Types other than "paid",
     * "trial" and "free" match no case.
     */
    public void checkSubscription(CallbackSubscription callback) {
        DaoOrderV2 daoOrder = new DaoOrderV2(context);
        ModelBillingV2 currentBilling = this.getBilling();
        if (currentBilling != null) {
            HelperSetting.urlUpgrade = currentBilling.getUpgradeLink();
            Date now = HelperDate.trim();
            switch (currentBilling.getSubscriptionType()) {
                case "paid":
                    // The paid checks run only with a non-null callback and all three dates
                    // present. Churn is tested first, then block, then notification, so the latest
                    // date already passed wins. For example, a time past the block date but before
                    // the churn date gives onBlocked.
                    int paidOrders = 0;
                    paidOrders += daoOrder.getTodayPaidOrderCount();
                    Timestamp currentDate = HelperDate.parseDateToTimeStamp(new Date());
                    String notificationMessage;
                    if (callback != null) {
                        if (currentBilling.getPaidNotificationDate() != null && currentBilling.getPaidBlockDate() != null && currentBilling.getChurnDate() != null) {
                            // The day count is what HelperDate.diffDays returns for the block date
                            // against the current time. onChurn and onNotified get it formatted
                            // into the message, while onBlocked gets fixed text.
                            String diffDate = String.valueOf(HelperDate.diffDays(HelperDate.parseString(currentBilling.getPaidBlockDate()), currentDate));
                            notificationMessage = String.format(this.context.getString(R.string.subscription_paid_notification_new), diffDate);
                            if (currentDate.after(HelperDate.parseStringToTimeStamp(currentBilling.getChurnDate()))) {
                                callback.onChurn(notificationMessage);
                            } else if (currentDate.after(HelperDate.parseStringToTimeStamp(currentBilling.getPaidBlockDate()))) {
                                callback.onBlocked(this.context.getString(R.string.subscription_blocked_new));
                            } else if (currentDate.after(HelperDate.parseStringToTimeStamp(currentBilling.getPaidNotificationDate()))) { // check for next notification
                                // The notification is sent only when exactly one paid order exists
                                // today and the first-paid-order preference is set.
                                if (paidOrders == 1 && SharedPreferenceProvider.getInstance().isFirstPaidOrder(this.context)) {
                                    callback.onNotified(notificationMessage);
                                }
                            }
                        }
                    }
                    break;
                case "trial":
                    if (currentBilling.getTrialEndDate() != null
                            || now.compareTo(HelperDate.parseStringToTimeStamp(currentBilling.getTrialEndDate())) < 0) { // check for notification
                        // The trial notice is sent only when there are no paid orders today and a
                        // callback is given.
                        if (daoOrder.getTodayPaidOrderCount() == 0 && callback != null) {
                            // The value -1 stays when there is no end date. A positive day count
                            // is formatted into the countdown text, and zero or less, including
                            // that -1, gives the trial-ended text instead.
                            long diffDate = -1;
                            if (currentBilling.getTrialEndDate() != null) {
                                diffDate = HelperDate.diffDays(HelperDate.parseStringToTimeStamp(currentBilling.getTrialEndDate()), now);
                            }
                            String notif = diffDate <= 0 ? this.context.getString(R.string.x_subscription_billing_trial_has_ended) : String.format(this.context.getString(R.string.subscription_trial_notification), diffDate);
                            callback.onNotified(notif);
                        }
                    }
                    break;
                // On the free plan, deleteOrderFree is given the stored transaction history
                // period, and when more than one printer exists only the first is kept. A null
                // printer list skips the printer pruning.
                case "free":
                    ControllerPrinter controllerPrinter = new ControllerPrinter(this.context);
                    List printers = controllerPrinter.getAllPrinters();
                    daoOrder.deleteOrderFree(currentBilling.getTransactionHistoryPeriod());
                    if (printers != null) {
                        if (printers.size() > 1) {
                            controllerPrinter.deletePrinterExceptFirst();
                        }
                    }
                    break;
            }
        }
    }
}
