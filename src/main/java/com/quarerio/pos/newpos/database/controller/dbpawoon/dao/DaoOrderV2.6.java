package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.controller.ControllerTransactionPonta;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDAO;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import w5.d_2;

/**
 * Reads orders and multi-transaction orders from the local database and attaches their ponta,
 * tax/service and integration records. Query failures are printed and give a null or empty result.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {

    /**
     * Passed to the tax/service and integration DAOs created during lookups.
     */
    private Context context;

    public ModelOrderV2 getOrderByVoidOrderId(int void_id) {
        read();
        ModelOrderV2 order = null;
        String where = "voided_order_id = ?";
        Cursor cursor = null;
        String[] args = {String.valueOf(void_id)};
        try {
            // Only the first order that voided the given id is read.
            cursor = database.query("orders", allColumn, where, args, null, null, null, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                order = cursorToOrder(cursor);

                Cursor cursorPonta = null;
                ModelTransactionPonta transactionPonta = null;

                try {
                    where = "order_id = ?";
                    args = new String[]{
                            String.valueOf(order.getId())
                    };

                    // The ponta lookup is skipped when there is no open database. The order is
                    // then returned without ponta.
                    if (database != null) {
                        cursorPonta = database.query("transaction_ponta", ControllerTransactionPonta.allColumns, where, args, null, null, null, "1");
                        // Only the first ponta row for the order is attached.
                        if (cursorPonta.moveToFirst()) {
                            transactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(cursorPonta);
                            HelperLog.d("ponta: " + transactionPonta);
                            order.setPonta(transactionPonta);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursorPonta != null) {
                        cursorPonta.close();
                    }
                }
            }
            cursor.close();
        }

        // Tax and service rows are loaded only for a found order whose id is not -1.
        if (order != null && order.getId() != -1) {
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.read();
            order.setListTaxService(controllerTaxServiceOrder.getAllDataTaxUsingOrderId(order.getId(), null, null));
        }
        return order;
    }

    /**
     * Returns the first matching multi-transaction row, or null when none matches or the query
     * fails.
     */
    public ModelOrderV2 getOrderMultipleByMultipleServerId(String multiple_server_id) {
        read();
        ModelOrderV2 order = null;
        Cursor cursor = null;
        String query = "SELECT * FROM order_integration_multiple_transactions WHERE multiple_server_id = ?";
        try {
            cursor = database.rawQuery(query,
                    new String[] {  multiple_server_id });
            if (cursor != null){
                if (cursor.moveToFirst()){
                    order = cursorToMultipleOrder(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return order;
    }

    /**
     * Like the server-id lookups, but mapped with the receipt-code mapper. Returns null when
     * nothing matches.
     */
    public ModelOrderV2 getOrderMultipleByReceiptCode(String receipt_code_server) {
        read();
        ModelOrderV2 order = null;
        Cursor cursor = null;
        String query = "SELECT * FROM order_integration_multiple_transactions WHERE receipt_code_server = ?";
        try {
            cursor = database.rawQuery(query,
                    new String[] {  receipt_code_server });
            if (cursor != null){
                if (cursor.moveToFirst()){
                    order = cursorToMultipleOrderByReceiptCode(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return order;
    }

    public ModelOrderV2 getOrderMultipleByServerId(String server_id) {
        read();
        ModelOrderV2 order = null;
        Cursor cursor = null;
        String query = "SELECT * FROM order_integration_multiple_transactions WHERE server_id = ?";
        try {
            cursor = database.rawQuery(query,
                    new String[] {  server_id });
            if (cursor != null){
                if (cursor.moveToFirst()){
                    order = cursorToMultipleOrder(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return order;
    }

    /**
     * The integration is keyed by the multiple server id itself, not by the order's server id.
     */
    @Nullable
    public ModelOrderV2 getOrderMultipleIntegrationByMultipleServerId(@NonNull String multiple_server_id) {
        ModelOrderV2 order = getOrderMultipleByMultipleServerId(multiple_server_id);

        if (order != null) {
            OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
            order.setOrderIntegration(orderIntegrationDAO.getByServerID(multiple_server_id));
        }

        return order;
    }

    /**
     * The integration is keyed by the found order's server id.
     */
    @Nullable
    public ModelOrderV2 getOrderWithIntegrationByOrderAlias(@NonNull String order_alias, boolean isAccumulating) {
        ModelOrderV2 order = getOrderByOrderAlias(order_alias, isAccumulating);

        if (order != null) {
            OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
            order.setOrderIntegration(orderIntegrationDAO.getByServerID(order.getServerId()));
        }

        return order;
    }

    @Nullable
    public ModelOrderV2 getOrderWithIntegrationByServerId(@NonNull String server_id) {
        ModelOrderV2 order = getOrderByServerId(server_id);

        if (order != null) {
            OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
            order.setOrderIntegration(orderIntegrationDAO.getByServerID(server_id));
        }

        return order;
    }

    /**
     * Returns an empty list when nothing matches or the query fails. It never returns null.
     */
    public List<ModelOrderV2> getOrdersByPaymentType(String type) {
        read();
        List<ModelOrderV2> orders = new ArrayList<>();
        String where = "payment_type = ? ";
        String[] args = {String.valueOf(type)};
        Cursor cursor = null;

        try {
            cursor = database.query("orders", allColumn, where, args, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ModelOrderV2 order = cursorToOrder(cursor);
                        orders.add(order);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return orders;
    }

    public ArrayList<ModelOrderV2> getOrdersByStatus(String status) {
        read();
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        String where = "";
        // Each comma-separated value gets its own placeholder. "p,d" gives "status = ? OR status =
        // ?". An empty string still splits into one element, so it matches status = ''.
        String[] args = status.split(",");
        for (int i = 0; i < args.length; i++) {
            if (i == 0) {
                where += "status = ?";
            } else {
                where += " OR status = ?";
            }
        }
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, where, args, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ModelOrderV2 order = cursorToOrder(cursor);
                        orders.add(order);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return orders;
    }

    public ArrayList<ModelOrderV2> getOrdersByStatusAndKeywordPagination(int offset, String status, String keyword) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] offset: " + offset);
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] status: " + status);
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] keyword: " + keyword);
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        String where = "";


        String[] arrayString = {
                "%" + keyword + "%",
                "%" + keyword + "%"
        };

        String[] args = status.split(",");

        // Argument order must match placeholder order: the two LIKE patterns come first, then the
        // statuses. For status "a,b" and keyword "x", args2 is {"%x%","%x%","a","b"}, and the
        // where clause is "(receipt_code LIKE ? OR customer_name LIKE ?) AND (status = ? OR status
        // = ?)".
        String[] args2 = new String[args.length + arrayString.length];

        int y = 0;
        for (int x = 0; x < arrayString.length; x++) {
            args2[y] = arrayString[x];
            y++;
        }
        for (int x = 0; x < args.length; x++) {
            args2[y] = args[x];
            y++;
        }

        where += "(receipt_code LIKE ? OR customer_name LIKE ?)";

        for (int i = 0; i < args.length; i++) {

            if (i == 0) {
                where += " AND (";
            } else {
                where += " OR ";
            }

            where += "status = ?";
            if (i == args.length - 1) {
                where += ")";
            }


        }

        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] whereClause: " + where);
        // Pages are fixed at 10 rows, newest first. offset is a row count, not a page number: page
        // 3 is offset 20.
        String orderBy = "timestamp DESC LIMIT 10 OFFSET " + offset;
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, where, args2, null, null, orderBy);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ModelOrderV2 order = cursorToOrder(cursor);
                        orders.add(order);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] orders size: " + orders.size());
        if (orders.size() > 0) {

            for (ModelOrderV2 order : orders) {
                // A new integration DAO is built for each order on the page.
                OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
                order.setOrderIntegration(orderIntegrationDAO.getByServerID(order.getServerId()));
            }

        }

        return orders;
    }

    public ArrayList<ModelOrderV2> getOrdersByStatusPagination(int offset, String status, int type, long endTransactionTime, long startTransactionTime) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusPagination] offset: " + offset);
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusPagination] status: " + status);
        ArrayList<ModelOrderV2> orders = new ArrayList<>();

        // The first placeholder is opened here. The loop below adds args.length - 1 more, so there
        // is one per status value.
        String where = "(status = ?";

        String[] args = status.split(",");
        String[] args2 = args;

        // type 0 means no order_type filter. Otherwise type is appended after the statuses,
        // because its placeholder follows every status placeholder in the where clause.
        if (type != 0) {
            args2 = new String[args.length + 1];
            for (int i = 0; i < args.length; i++) {
                args2[i] = args[i];
            }
            int length = args.length;
            args2[length] = String.valueOf(type);
        }

        // one "status = ?" placeholder per status value
        if (args.length > 1) {
            for (int i = 0; i < args.length - 1; i++) {
                where += " OR ";
                where += "status = ?";
            }
        }

        where += " )";

        if (type != 0) {
            where += " AND order_type != ?";
        }

        where += " AND ( status != 'i' AND timestamp BETWEEN " + startTransactionTime + " AND " + endTransactionTime + ")";

        where += " OR ";
        where += " status = 'i'";

        HelperLog.d("[DaoOrderV2] [getOrdersByStatusPagination] whereClause: " + where);
        // Same paging as the keyword search: 10 rows per page, and offset counts rows.
        String orderBy = "timestamp DESC LIMIT 10 OFFSET " + offset;
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, where, args2, null, null, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusPagination] orders size: " + orders.size());
        if (orders.size() > 0) {

            for (ModelOrderV2 order : orders) {
                OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
                OrderIntegration orderIntegration = orderIntegrationDAO.getByServerID(order.getServerId());

                // If no integration is keyed by the order's server id, the order is looked up in
                // the multi-transaction table by receipt code. The integration is then taken by
                // that record's multiple server id, and may still be null.
                if (orderIntegration == null) {
                    ModelOrderV2 modelOrderV2 = getOrderMultipleByReceiptCode(order.getReceiptCode());
                    if (modelOrderV2 != null) {
                        orderIntegration = orderIntegrationDAO.getByServerID(modelOrderV2.getMultipleServerId());
                    }
                }

                order.setOrderIntegration(orderIntegration);
            }

        }

        return orders;
    }

    @NonNull
    public ArrayList<ModelOrderV2> getOrdersByType(@NonNull String typeOrderIntegration, @Nullable Date createdInAfter) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] status: " + typeOrderIntegration);
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        // The order type is an int pasted into the SQL, not a bound argument.
        int orderType = UtilsTransaction.orderTypeToInt(typeOrderIntegration);

        // GROUP BY integration_id yields one row per integration. SELECT OOID.* returns the orders
        // columns plus oi_integration_id, which cursorToOrder reads as an order row.
        // createdInAfter, when given, keeps only detail rows created strictly after it.
        String query = "SELECT OOID.* FROM order_integration_details AS OID JOIN " +
                " (SELECT O.*, OI.id AS oi_integration_id FROM orders AS O JOIN " +
                "order_integrations AS OI ON O.server_id = OI." +
                "order_server_id WHERE O.order_type" +
                " = " + orderType + ")" +
                " AS OOID ON OID.integration_id = OOID.oi_integration_id" +
                (createdInAfter == null ? "" : (" WHERE OID.created_at > " + HelperDate.toLong(createdInAfter))) +
                " GROUP BY OID.integration_id" +
                " ORDER BY OID.created_at DESC, OID.status";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        if (orders.size() > 0) {
            HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] orders size: " + orders.size());

            for (ModelOrderV2 order : orders) {
                OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
                order.setOrderIntegration(orderIntegrationDAO.getByServerID(order.getServerId()));
            }
        }

        return orders;
    }

    @NonNull
    public ArrayList<ModelOrderV2> getOrdersByTypeOrKeywordOrderPagination(@NonNull String typeOrderIntegration,
                                                      int status,
                                                      String keyword,
                                                      @Nullable Date createdInAfter,
                                                      boolean isAccumulating,
                                                      int limit, int offset,
                                                      long startDate, long endDate) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] status: " + typeOrderIntegration);
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        int orderType = UtilsTransaction.orderTypeToInt(typeOrderIntegration);

        // Both UNION ALL branches must list the same columns in the same order, because the first
        // branch names them. Orders fill order_json and items_json with '', and multi-transactions
        // fill id and order_alias with ''. multiple_server_id sits in the server_id slot, so the
        // join to order_integrations and the later integration lookup use it. A status of 0 means
        // no status filter. Any other status keeps only integrations whose latest detail row has
        // that status.
        String query = "SELECT OOID.* FROM order_integration_details AS OID JOIN " +
                " (SELECT O.*, OI.id AS oi_integration_id FROM (SELECT id, receipt_code, " +
                "server_id, timestamp, " +
                "order_type,  '' AS order_json ,  '' AS items_json , " +
                "order_alias FROM orders";

        // With accumulation, orders are grouped by order_alias before the union, giving one row
        // per alias.
        query += isAccumulating ? " GROUP BY order_alias" : "";

        // keyword is bound as a parameter instead of being pasted into the SQL
        query += " UNION ALL " +
                " SELECT " +
                "  '' AS id , receipt_code, " +
                "multiple_server_id, " +
                "timestamp, " +
                "order_type, " +
                "order_json, " +
                "items_json" +
                ",  '' AS order_alias  FROM order_integration_multiple_transactions" +
                ") AS O JOIN order_integrations AS OI ON O.server_id = OI." +
                "order_server_id WHERE O.order_type" +
                " = " + orderType +
                (keyword != null ? " AND (O.order_alias LIKE ? OR O.receipt_code LIKE ?)" : "") +
                ")" +
                " AS OOID ON OID.integration_id = OOID.oi_integration_id" +
                (status == 0 ? "" : (" WHERE OID.status = " + status +
                        " AND OID.created_at = (SELECT max(created_at" +
                        ") FROM order_integration_details WHERE integration_id" +
                        " = OOID.oi_integration_id)")) +
                (createdInAfter == null ? "" : (" WHERE OID.created_at > " + HelperDate.toLong(createdInAfter))) +
                " GROUP BY OID.integration_id" +
                " ORDER BY OID.created_at DESC, OID.status" +
                " LIMIT " + limit + " OFFSET " + offset;
        // Two patterns for the two LIKE placeholders. It is null when keyword is null because the
        // SQL then has no placeholders. For keyword "12", both are "%12%".
        String[] selectionArgs = keyword != null
                ? new String[]{"%" + keyword + "%", "%" + keyword + "%"}
                : null;
        Cursor cursor = null;
        try {
            HelperLog.d("DaoOrderV2","getOrdersByTypeOrKeywordOrderPagination sql = ","",query);
            cursor = database.rawQuery(query, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // The rows come from the UNION, so they are read with the multi-order mapper,
                    // not cursorToOrder.
                    ModelOrderV2 order = cursorToMultipleOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        if (orders.size() > 0) {
            HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] orders size: " + orders.size());

            for (ModelOrderV2 order : orders) {
                OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
                order.setOrderIntegration(orderIntegrationDAO.getByServerID(order.getServerId()));
            }

            HelperLog.d("DaoOrderV2", "getOrdersByTypeOrKeywordOrderPagination", "", new d_2().s(orders));
        }

        return orders;
    }

    /**
     * BETWEEN is inclusive, so start 1 and end 100 cover ids 1 through 100. Unlike the other
     * readers, this method does not call read() first.
     */
    public ArrayList<ModelOrderV2> getOrdersMigrate(int start, int end) {
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        String where = "id BETWEEN " + start + " AND " + end;
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, where, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return orders;
    }

}
