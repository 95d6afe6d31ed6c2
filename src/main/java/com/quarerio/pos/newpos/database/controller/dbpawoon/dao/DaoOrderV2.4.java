package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDAO;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import com.quarerio.pos.org.hashids.Hashids;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import w5.d_2;

/**
 * Data access for orders and their payment and integration tables. Query failures are logged or
 * printed and end in an empty list, zero or no change, never in an exception to the caller.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {
    private Context context;

    /**
     * Only integrated payments with data_status 0 are removed. Rows with any other data_status
     * stay.
     */
    public void deleteTableTransactionIntegratedPayments(ModelOrderV2 order) {
        write();
        int orderId = order.getId();
        database.delete("transaction_integrated_payments", "order_id = ? AND data_status = ?", new String[]{"" + orderId, "0"});
    }

    public void deleteTableTransactionPonta(ModelOrderV2 order) {
        write();
        int orderId = order.getId();
        database.delete("transaction_ponta", "order_id = " + orderId, null);
    }

    /**
     * Unlike deleteTableTransactionIntegratedPayments, this removes the order's integrated
     * payments regardless of data_status.
     */
    public void deletePayments(ModelOrderV2 order) {
        write();
        int orderId = order.getId();

        try {
            database.delete("transaction_integrated_payments", "order_id = ?", new String[]{String.valueOf(orderId)});
            HelperLog.d("DaoOrderV2", "deletePayments", "", String.valueOf(orderId));
        } catch (Exception exc) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfterXDays] error: " + exc.getMessage());
        }
    }

    public void deletePaymentsByOrderId(int orderId) {
        write();

        try {
            database.delete("transaction_payments", "order_id = ?"
                    , new String[]{String.valueOf(orderId)});
            HelperLog.d("DaoOrderV2", "deletePaymentsByOrderId", "", String.valueOf(orderId));
        } catch (Exception exc) {
            HelperLog.d("[DaoOrderV2] [deletePaymentsByOrderId] error: " + exc.getMessage());
        }
    }

    /**
     * Removes orders older than the cutoff in every status except 'i'.
     */
    public void deleteRowAfter30Days(long timeInMillis) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30Days] masuk");

        String selection = "timestamp < ? AND status != 'i'";
        String[] selectionArgs = { String.valueOf(timeInMillis)};

        try {
            database.delete("orders", selection, selectionArgs);
        } catch (Exception excDelete) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30Days] error: " + excDelete.getMessage());
        }
    }

    /**
     * Removes only orders in status 's' that are older than the cutoff. The comparison is strict,
     * so a row at exactly the cutoff stays.
     */
    public void deleteRowAfterXDays(long timeInMillis) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfterXDays] masuk");

        String selection = "timestamp < ? AND status = 's'";
        String[] selectionArgs = { String.valueOf(timeInMillis)};

        try {
            database.delete("orders", selection, selectionArgs);
        } catch (Exception excDelete) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfterXDays] error: " + excDelete.getMessage());
        }
    }

    /**
     * The cutoff is compared against created_at, not timestamp, and rows equal to it are kept.
     */
    public void deleteRowAfterXDayOrderDetails(long timeInMillis) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderDetails] masuk");

        String selection = "created_at < ?";
        String[] selectionArgs = { String.valueOf(timeInMillis)};

        try {
            database.delete("order_integration_details", selection, selectionArgs);
        } catch (Exception excDelete) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderDetails] error: " + excDelete.getMessage());
        }
    }

    public void deleteRowAfterXDayOrderMultiple(long timeInMillis) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderMultiple] masuk");

        String selection = "timestamp < ?";
        String[] selectionArgs = { String.valueOf(timeInMillis)};

        try {
            database.delete("order_integration_multiple_transactions", selection, selectionArgs);
        } catch (Exception excDelete) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderMultiple] error: " + excDelete.getMessage());
        }
    }

    public void getAndDeleteRangeOrderOver30Days(@NonNull String statusOrder, int statusIntegration, String search, @Nullable Date date, boolean duplicateOrderId, long orderDate) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] status: " + statusOrder);

        ArrayList<ModelOrderV2> order = new ArrayList<>();

        String sql =  "SELECT " +
                "OOID.* " +
                "FROM " +
                "order_integration_details AS OID " +
                "JOIN " +
                " (SELECT O.*, OI.id AS oi_integration_id FROM (SELECT " +
                "id, " +
                "receipt_code, " +
                "server_id, " +
                "timestamp, " +
                "order_type, " +
                " '' AS order_json , " +
                " '' AS items_json , " +
                "order_alias " +
                "FROM " +
                "orders" + (duplicateOrderId ? " GROUP BY order_alias" : "") +
                " UNION ALL " +
                " SELECT " +
                "  '' AS id , "  +
                "receipt_code" +
                ", multiple_server_id" +
                ", timestamp" +
                ", order_type" +
                ", order_json" +
                ", items_json" +
                ",  '' AS order_alias " +
                " FROM order_integration_multiple_transactions" +
                ") AS O " +
                "JOIN order_integrations AS OI " +
                "ON O.server_id = OI.order_server_id " +
                "WHERE " +
                "O.order_type = " + UtilsTransaction.orderTypeToInt(statusOrder) +
                (search != null ? " AND (O.order_alias LIKE ? OR O.receipt_code LIKE ?)" : "") + ") AS OOID " +
                "ON OID.integration_id = OOID.oi_integration_id" +
                (statusIntegration == 0 ? "" : " WHERE OID.status = " + statusIntegration + " AND OID.created_at = (SELECT max(created_at) FROM order_integration_details WHERE integration_id = OOID.oi_integration_id)") +
                (date == null ? "" :" WHERE OID.created_at > " + HelperDate.toLong(date)) +
                (" AND timestamp < " + orderDate) +
                " GROUP BY " +
                "OID.integration_id " +
                "ORDER BY " +
                "OID.created_at DESC, OID.status";

        // The keyword is bound as an argument instead of being written into the query
        String[] selectionArgs = search != null ? new String[]{"%" + search + "%", "%" + search + "%"} : null;

        Cursor cursor = null;
        try {
            HelperLog.d("DaoOrderV2", "getOrdersByTypeOrKeywordOrderPagination sql = ", "", sql);
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                order.add(cursorToMultipleOrder(cursor));
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();

        if (order.size() > 0){
            HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] orders size: " + order.size());

            for (ModelOrderV2 data : order) {
                // The integration is loaded onto each row before deletion so that the logged list
                // shows it.
                data.setOrderIntegration(new OrderIntegrationDAO(context).getByServerID(data.getServerId()));
            }

            HelperLog.d("DaoOrderV2", "getOrdersByTypeOrKeywordOrderPagination", "", new d_2().s(order));
        }

        // Each matching order's order_integrations rows are deleted by server id. A failed delete
        // is logged and the loop moves on. If the query fails, the list stays empty and nothing is
        // deleted.
        if (order.size() > 0) {
            HelperLog.d("[DaoOrderV2] [getAndDeleteRangeOrderOver30Days] orders size: " + order.size());
            for (int i = 0; i < order.size(); i++) {
                HelperLog.d("[DaoOrderV2] [getAndDeleteRangeOrderOver30Days] orders: " + order.get(i));

                try {
                    database.delete("order_integrations",
                            "order_server_id = " + "'" + order.get(i).getServerId() + "'",
                            null);
                } catch (Exception excDel) {
                    HelperLog.d("[DaoOrderV2] [getAndDeleteRangeOrderOver30Days] error delete: " + excDel.getMessage());
                }
            }
        }
    }

    public CountTransactionPayment getCountTransactionPayment(ModelOrderV2 order) {
        write();
        CountTransactionPayment countTransactionPayment = new CountTransactionPayment();
        countTransactionPayment.setPaymentCustomOrders(new ArrayList<>());
        countTransactionPayment.setIntegrationsOrders(new ArrayList<>());
        Cursor cursor = null;
        try {
            // Custom payment methods of the order
            cursor = database.query("transaction_payments",
                    ControllerPaymentMethodOrder.allPaymentMethodsColumns, "order_id = "
                            + order.getId(), null,
                    null, null, "id DESC");

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PaymentCustomOrder paymentCustomOrder = ControllerPaymentMethodOrder.cursorToPaymentMethodOrder(cursor);
                    countTransactionPayment.getPaymentCustomOrders().add(paymentCustomOrder);
                    cursor.moveToNext();
                }
            }

            // The first cursor is closed here because the variable is reused. The finally block
            // only closes the second one.
            if(cursor != null){
                cursor.close();
            }

            // Integrated payments of the order
            cursor = database.query("transaction_integrated_payments",
                    ControllerIntegrationsOrder.allIntegrationsOrdersColumns, "order_id = "
                            + order.getId(), null,
                    null, null, "id DESC");

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    IntegrationsOrder integrationsOrder = ControllerIntegrationsOrder.cursorToIntegrationsOrder(cursor);
                    countTransactionPayment.getIntegrationsOrders().add(integrationsOrder);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // The total is the number of custom payments plus integrated payments. If a query fails
        // partway, it counts only the rows read before the failure.
        int countTrans = countTransactionPayment.getPaymentCustomOrders().size() + countTransactionPayment.getIntegrationsOrders().size();
        countTransactionPayment.setTotal(countTrans);

        return countTransactionPayment;
    }

    public int getLastInsertedOrderNumber() {
        read();
        int lastOrderNumber = 0;
        String[] columns = {"order_number"};
        String[] selectionArgs = new String[]{"0"};
        Cursor cursor = null;
        try {
            // Only rows with reconciled = 0 are considered. The result is 0 when none exist or the
            // query fails.
            cursor = database.query("orders", columns, "reconciled = ?", selectionArgs, null, null, "order_number DESC", "1");
            if (cursor != null && cursor.moveToFirst())
                lastOrderNumber = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Only while the start-number setting applies is the result shifted by (start - 1). For
        // example, a start of 100 with a stored maximum of 5 gives 104, and with no matching rows
        // it gives 99.
        if (HelperSetting.getStartOrderNumberAppliedFirstTime(context))
            lastOrderNumber = lastOrderNumber + (HelperSetting.getStartOrderNumber(context) - 1);

        HelperLog.d("[DaoOrderV2] [getLastInsertedId] id: " + lastOrderNumber);

        return lastOrderNumber;
    }

    public int getLastInsertedId() {
        read();
        int lastOrderId = 0;
        String[] columns = {"id"};
        String[] selectionArgs = new String[]{"3"} ;
        Cursor cursor = null;
        try {
            // Rows with order_type 3 are skipped, and 0 is returned when no row qualifies.
            cursor = database.query("orders", columns, "order_type != ?", selectionArgs, null, null, "id DESC", "1");
            if (cursor != null && cursor.moveToFirst())
                lastOrderId = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        HelperLog.d("[DaoOrderV2] [getLastInsertedId] id: " + lastOrderId);

        return lastOrderId;
    }

    public ArrayList<ModelOrderV2> getLastOrdersByStatus(int seven, String stopModule) {
        read();
        ArrayList<ModelOrderV2> order = new ArrayList<>();

        long currentTime = System.currentTimeMillis();
        // The 24L forces the multiplication into long arithmetic; with int it would overflow past
        // about 24 days. For example, seven = 7 gives 604800000 ms, so the cutoff is exactly seven
        // days before now.
        long lastSevenDays = currentTime - (seven * 24L * 60 * 60 * 1000);
        HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] now: " + currentTime);
        HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] dayInMillis: " + (seven * 24L * 60 * 60 * 1000));
        HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] min: " + lastSevenDays);

        String[] existingArgs = new String[]{String.valueOf(lastSevenDays)};
        String[] newArgs = stopModule.split(",");

        // Create a new array with combined args
        String[] argsSelection = new String[existingArgs.length + newArgs.length];

        // Copy elements from existing and new arrays to the result array
        int index1=0;
        // The cutoff must stay first because the first placeholder in the where clause is the
        // timestamp, and the statuses follow in the same order.
        for (String arg : existingArgs) {
            argsSelection[index1++] = arg;
        }
        for (String arg : newArgs) {
            argsSelection[index1++] = arg;
        }

        for (int i=0; i < argsSelection.length; i++){
            HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] whereArgs: " + argsSelection[i]);
        }

        String selection = "timestamp >= ?";
        // Each comma-separated entry of stopModule gets one OR'd placeholder inside parentheses.
        // For example, "s,v" gives "timestamp >= ? AND (status = ? OR status = ?)". Entries are
        // not trimmed, so "s, v" matches " v".
        for (int i = 0; i < newArgs.length; i++) {
            if (i == 0)
                selection = selection + " AND (";
            else
                selection = selection + " OR ";

            selection = selection + "status = ?";
            if (i == newArgs.length - 1) {
                selection = selection + ")";
            }
        }
        HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] whereClause: " + selection);

        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, selection, argsSelection, null, null, "timestamp DESC");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 data = cursorToOrder(cursor);
                    order.add(data);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return order;
    }

    /**
     * Counts today's orders placed after lastTransactionTimes that have status s, v or i, are not
     * voided and not integrations, and have order_type 0 or 1. Returns 0 on no rows or on failure.
     */
    public int getDailyPaidOrder(long lastTransactionTimes) {
        read();
        int dailyPaidOrder = 0;
        Calendar calendar = SimpleDateFormat.getDateTimeInstance().getCalendar();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long todayTimestamp = calendar.getTimeInMillis();
        // MILLISECOND is never reset, so both bounds keep the current millisecond fraction. The
        // /1000 in the query drops it.
        calendar.add(Calendar.DATE, 1);
        long tomorrowTimestamp = calendar.getTimeInMillis();
        // Year-first format so that the text comparisons below follow the time order
        String sql = "SELECT strftime('%Y-%m-%d %H:%M:%S ', datetime(timestamp/1000, 'unixepoch', 'localtime')) as orderTimestamp, " +
                "strftime('%Y-%m-%d %H:%M:%S ', datetime(?/1000, 'unixepoch', 'localtime')) as lastTransactionTimestamp, " +
                "strftime('%Y-%m-%d %H:%M:%S ', datetime(?/1000, 'unixepoch', 'localtime')) as todayTimestamp, " +
                "strftime('%Y-%m-%d %H:%M:%S ', datetime(?/1000, 'unixepoch', 'localtime')) as tomorrowTimestamp " +
                "FROM orders " +
                "WHERE status IN (?, ?, ?) " +
                "AND orderTimestamp > lastTransactionTimestamp " +
                "AND orderTimestamp >= todayTimestamp " +
                "AND orderTimestamp < tomorrowTimestamp " +
                "AND (voided_order_id = 0  OR voided_order_id IS NULL) " +
                " AND is_integration = 0 " +
                " AND (order_type = 0 "+
                " OR order_type = 1) ";

        // Argument order follows placeholder order. The three timestamps come first because their
        // placeholders appear in the SELECT list before the WHERE statuses.
        String[] selectionArgs = new String[]{lastTransactionTimes + "", todayTimestamp + "", tomorrowTimestamp + "", "s", "v", "i"};

        HelperLog.d("[DaoOrderV2][getDailyPaidOrder] sql: " + sql);
        HelperLog.d("[DaoOrderV2][getDailyPaidOrder] selectionArgs : " + Arrays.toString(selectionArgs));

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToFirst())
                dailyPaidOrder = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return dailyPaidOrder;
    }

    /**
     * Every integrated payment row of the order is mapped to a PaymentCustomOrder. An empty list
     * means no rows or a failed query.
     */
    public ArrayList<PaymentCustomOrder> getListTransactionIntegratedPayment(ModelOrderV2 order) {
        ArrayList<PaymentCustomOrder> integrationsOrderList = new ArrayList<>();
        write();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM transaction_integrated_payments where order_id = " + order.getId();

            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PaymentCustomOrder integrationsOrder = cursorToIntegrationsOrder(cursor);

                    integrationsOrderList.add(integrationsOrder);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return integrationsOrderList;
    }

    /**
     * A receipt code can match more than one order, so all matches are returned in storage order.
     */
    public ArrayList<ModelOrderV2> getAllOrders(String receiptCode) {
        read();
        ArrayList<ModelOrderV2> order = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, "receipt_code= ?", new String[]{String.valueOf(receiptCode)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 data = cursorToOrder(cursor);
                    order.add(data);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return order;
    }

    public String encodeReceiptCode(int orderNumber, long timestamp) {
        int deviceId = 0;
        if (HelperSetting.isV2User(context)) {
            String deviceIdV2 = HelperSetting.getDeviceIdV2(context);
            String cleanDeviceId = deviceIdV2.replace(" ", "").replace("-", "");
            char[] charArray = cleanDeviceId.toCharArray();

            for (char c : charArray) {
                // The device id is reduced to the sum of its character codes after spaces and
                // dashes are removed. For example, "ab-c" becomes "abc", which gives 97 + 98 + 99
                // = 294. Non-V2 users always encode 0.
                deviceId += Character.valueOf(c);
            }
        }

        // Use Hashids to encode the device id character sum and the time in seconds
        String salt = String.valueOf(orderNumber);  // Order number as salt
        String alphabet = "23456789BCDFGHJKLMNPQRSTVWXYZ";

        // The order number is the salt and 3 is the minimum length, so the same pair of values
        // encodes differently for different order numbers.
        Hashids customHash = new Hashids(salt, 3, alphabet);

        // Encode deviceId and seconds separately
        String encodedReceiptCode = customHash.encode(deviceId < 0 ? 0L : deviceId, timestamp / 1000L);

        HelperLog.d("[DaoOrderV2] [encodeReceiptCode]  receipt code: " + encodedReceiptCode);
        return encodedReceiptCode;
    }
}
