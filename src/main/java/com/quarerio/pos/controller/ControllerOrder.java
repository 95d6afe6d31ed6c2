/*
 * Stores, loads and summarises point-of-sale orders in a local SQLite database, together with
 * their items, modifiers and an optional transaction_ponta row. Writes go through
 * createOrderValues, either as single-row inserts and updates or through createWholeOrder and
 * updateWholeOrder. Those two write an order with its items and modifiers in one transaction and
 * commit only when at least one item has a nonzero qty. Reads build WHERE clauses with ?
 * placeholders from comma-separated status codes, date ranges or keywords, then map rows back
 * through cursorToOrder, cursorToItem and cursorToModifier. getReconcileReport turns order server
 * ids into per-product rows plus order-level discount, tax and round rows, and leaves the earliest
 * and latest timestamps in fields for getTrxPertama and getTrxTerakhir. A static count of orders
 * with uploaded 0 and status s or v is refreshed after each create or update and is shared by all
 * instances.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.google.gson.Gson;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcileReportItem;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.database.core.HelperDb;
import org.hashids.Hashids;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ControllerOrder {

    /**
     * Selected by most orders queries here. The order of this list matters because cursorToOrder
     * reads payment through change, location_id and device_id by position (payment is index 9,
     * timestamp 19, device_id 21). Inserting or reordering a column here shifts those reads onto
     * the wrong fields.
     */
    private String[] allColumns = { "id", "server_id",
            "user_id", "status",
            "number", "receipt_code",
            "cart_discount", "cart_discount_unit",
            "location_tax_rate", "payment",
            "payment_type", "cash", "card",
            "card_number", "customer_email", "customer_name",
            "customer_phone", "customer_id", "change",
            "timestamp", "location_id",
            "device_id", "operator_id", "note",
            "reconciled", "uploaded", "uuid", "trace_number", "settlement", "table_id",
            "round_amount",
            "order_number"
    };

    /**
     * Product-type codes that getReconcileReport writes into ModelReconcileReportItem rows;
     * modifiers use the literal 'm' instead. Rows are merged only when both product id and this
     * code match, so a sale row and a retur row for the same product stay apart. These fields are
     * static but not final, so an assignment anywhere would change the codes for every report.
     */
    public static char TYPE_PRODUCT_PENJUALAN = 's';
    public static char TYPE_DISCOUNT_PENJUALAN = 'a';
    public static char TYPE_DISCOUNT_ITEM_PENJUALAN = 'f';
    public static char TYPE_PAJAK_PENJUALAN = 'c';
    public static char TYPE_ROUND_PENJUALAN = 'h';
    public static char TYPE_PRODUCT_RETUR = 'v';
    public static char TYPE_DISCOUNT_RETUR = 'b';
    public static char TYPE_DISCOUNT_ITEM_RETUR = 'g';
    public static char TYPE_PAJAK_RETUR = 'e';
    public static char TYPE_ROUND_RETUR = 'i';

    /**
     * Count of orders with uploaded = 0 and status s or v, recomputed by updateNumOrderToSync
     * after each create or update in this class. Because it is static, every instance shares it,
     * and getNumOrderToSync returns whatever the most recent refresh from any instance stored. It
     * stays 0 until the first refresh.
     */
    private static int nOrderToSync;

    /**
     * Passed to HelperDb.openDB on every database call, and to HelperSetting for the tax title in
     * reconcile reports.
     */
    private Context context;

    /**
     * Earliest and latest order timestamps from the last getReconcileReport call on this instance.
     * Both are null until that method runs, and both become 0 when it runs with a null list or
     * finds no matching orders.
     */
    private Long trxPertama;
    private Long trxTerakhir;

    public ControllerOrder(Context context) {
        this.context = context;
    }

    public void open() {

    }

    public void close() {

    }


    /**
     * Builds the column map shared by createOrder, createWholeOrder and updateWholeOrder.
     * updateOrder builds the same map inline, so a new column has to be added in both places as
     * well as in allColumns and cursorToOrder.
     */
    private ContentValues createOrderValues(ModelOrder order) {
        ContentValues values = new ContentValues();

        // An id of 0 or below is left out, so an insert takes its id from the table. In
        // updateWholeOrder a positive id is written back unchanged.
        if (order.getId() > 0) {
            values.put("id", order.getId());
        }

        values.put("server_id", order.getServerId());
        values.put("user_id", order.getUserId());
        // The char status is stored as a one-letter string, which cursorToOrder reads back with
        // charAt(0); the queries here compare it against "p", "s" and "v".
        values.put("status", "" + order.getStatus());
        values.put("number", order.getNumber());
        values.put("receipt_code", order.getReceiptCode());
        values.put("cart_discount", Double.valueOf(order.getCartDiscount()));
        // Any unit other than RUPIAH, including null, is saved as "percent". This matches
        // cursorToOrder, which maps every value other than "rupiah" back to PERCENT.
        if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            values.put("cart_discount_unit", "rupiah");
        } else {
            values.put("cart_discount_unit", "percent");
        }
        values.put("location_tax_rate", order.getLocationTaxRate());
        values.put("payment", order.getPayment());
        values.put("payment_type", order.getPaymentType());
        values.put("cash", order.getCash());
        values.put("card", order.getCard());
        values.put("card_number", order.getCardNumber());
        values.put("customer_email", order.getCustomerEmail());
        values.put("customer_name", order.getCustomerName());
        values.put("customer_phone", order.getCustomerPhone());
        values.put("customer_id", order.getCustomerId());
        values.put("change", order.getChange());
        values.put("timestamp", order.getTimestamp());
        values.put("location_id", order.getLocationId());
        values.put("device_id", order.getDeviceId());
        values.put("operator_id", order.getOperatorId());
        values.put("note", order.getNote());
        values.put("reconciled", order.getReconciled());
        values.put("uploaded", order.getUploaded());
        values.put("uuid", order.getUuid());
        values.put("trace_number", order.getTraceNumber());
        values.put("settlement", order.getSettlement());
        // The table_id column holds the model's table number field; getOrderByTableIdAndPending
        // searches on it.
        values.put("table_id", order.getTable_number());
        values.put("round_amount", order.getRoundAmount());
        values.put("order_number", order.getOrder_number());

        return values;
    }

    /**
     * Inserts only the order row, outside a transaction, then reads it back so the returned model
     * carries the id the database assigned. Items and modifiers on the argument are not written.
     */
    public ModelOrder createOrder(ModelOrder order) {
        ContentValues values = createOrderValues(order);

        SQLiteDatabase database = HelperDb.openDB(context);
        // insert returns -1 on failure. The query below then finds no row, and cursorToOrder on
        // the empty cursor throws; the cursor is still closed.
        long insertOrderId = database.insert("orders", null, values);
        Cursor cursor = database.query("orders", allColumns, "id = " + insertOrderId, null, null, null, null);
        cursor.moveToFirst();
        ModelOrder newOrder;
        try {
            newOrder = cursorToOrder(cursor);
        } finally {
            cursor.close();
        }

        // Refreshes the static unuploaded count, which this new row raises if its status is s or v
        // and uploaded is 0.
        updateNumOrderToSync();

        return newOrder;
    }

    /**
     * Writes the order row, every item and each item's modifiers, then the transaction_ponta row
     * if one is attached, all in one transaction. Each inserted row is read back so the returned
     * order holds database ids. The transaction commits only when isOrderHasItems finds an item
     * with nonzero qty. Otherwise, or when any step throws, everything is rolled back and the
     * argument itself is returned, so callers can tell the two results apart by object identity.
     */
    public ModelOrder createWholeOrder(ModelOrder order) {
        ContentValues values = createOrderValues(order);

        SQLiteDatabase database = HelperDb.openDB(context);
        // Everything up to endTransaction is one unit: without setTransactionSuccessful, the
        // order, item, modifier and ponta rows are all discarded together.
        database.beginTransaction();
        boolean isSuccess = false;
        ModelOrder newOrder = order;
        try {
            long insertOrderId = database.insert("orders", null, values);
            // The read-back runs inside the open transaction, so it sees the row just inserted
            // even though nothing is committed yet.
            Cursor cursor = database.query("orders", allColumns, "id = " + insertOrderId, null, null, null, null);
            cursor.moveToFirst();
            HelperLog.d("[ControllerOrder] [createWholeOrder] insertOrderId: " + insertOrderId);
            try {
                newOrder = cursorToOrder(cursor);
            } finally {
                cursor.close();
            }

            HelperLog.d("[ControllerOrder] [createWholeOrder] Created newOrder ID: " + newOrder.getId());

            // Create new items
            List<ModelItem> newItems = new ArrayList<>();
            // The loop mutates the caller's items and modifiers by setting their order and item
            // ids. These values stay on the argument even if the transaction is later rolled back.
            for (ModelItem item : order.getItems()) {
                // Items need the new order's id before createItemValues builds their values, which
                // is why the order row is inserted and read back first.
                item.setOrderId(newOrder.getId());
                ContentValues itemValues = ControllerItem.createItemValues(item);
                // Each insert is followed by a query on the returned id. A failed insert returns
                // -1, the read-back on the empty cursor throws, and the whole transaction is
                // rolled back.
                long insertItemId = database.insert("items", null, itemValues);
                cursor = database.query("items", ControllerItem.allColumns, "id = " + insertItemId, null, null, null, null);
                cursor.moveToFirst();
                ModelItem newItem = cursorToItem(cursor);
                cursor.close();
                HelperLog.d("[ControllerOrder] [createWholeOrder] newItem ID: " + newItem.getId());

                List<ModelModifier> newModifiers = new ArrayList<>();
                // Create new modifiers
                for (ModelModifier modifier : item.getModifiers()) {
                    HelperLog.d("[ControllerOrder] [createWholeOrder] modifier :\n" + new Gson().toJson(modifier));
                    // The same ordering rule applies one level down: a modifier's item_id comes
                    // from the item row just inserted, so modifiers cannot be written before their
                    // item.
                    modifier.setItemId(newItem.getId());
                    ContentValues modifierValues = ControllerModifier.createModifierValues(modifier);
                    long insertModifierId = database.insert("modifiers", null, modifierValues);
                    cursor = database.query("modifiers", ControllerModifier.allColumns, "id = " + insertModifierId, null, null, null, null);
                    cursor.moveToFirst();
                    ModelModifier newModifier = cursorToModifier(cursor);
                    cursor.close();
                    HelperLog.d("[ControllerOrder] [createWholeOrder] newModifier ID: " + newModifier.getId());

                    newModifiers.add(newModifier);
                }

                newItem.setModifiers(newModifiers);
                newItems.add(newItem);
            }

            newOrder.setItems(newItems);

            // The ponta row is optional. When its insert returns -1 it is skipped and the returned
            // order carries no ponta, but that alone does not roll the transaction back.
            ModelTransactionPonta modelTransactionPonta = order.getPonta();
            if (modelTransactionPonta != null) {
                modelTransactionPonta.setOrderId(newOrder.getId());
                ContentValues contentPonta =
                        ControllerTransactionPonta.transactionPontaToContentValues(modelTransactionPonta);
                long insertPontaId = database.insert("transaction_ponta", null, contentPonta);
                if (insertPontaId > 0) {
                    Cursor cursorPonta = database.query("transaction_ponta",
                            ControllerTransactionPonta.allColumns,
                            "id = " + insertPontaId,
                            null, null, null, null);
                    cursorPonta.moveToFirst();
                    ModelTransactionPonta newTransactionPonta =
                            ControllerTransactionPonta.cursorToTransactionPonta(cursorPonta);
                    newOrder.setPonta(newTransactionPonta);
                    cursorPonta.close();
                    HelperLog.d("[ControllerOrder] [createWholeOrder] newTransactionPonta :" + newTransactionPonta);
                }
            }

            // A whole order with no items, or with only qty 0 items, is not committed. Quantities
            // 0 and 0 give false, while 0 and -1 give true, so an order whose only nonzero item is
            // negative still commits.
            if (isOrderHasItems(newOrder)) {
                HelperLog.d("[ControllerOrder] [createWholeOrder] database.setTransactionSuccessful()");
                database.setTransactionSuccessful();
                isSuccess = true;
            } else {
                HelperLog.d("[ControllerOrder] [createWholeOrder] Order has no items");
            }
        } catch (Exception e) {
            // Any exception lands here, including a read-back on an empty cursor; the stack trace
            // is printed, isSuccess stays false and the finally block rolls the transaction back.
            HelperLog.d("[ControllerOrder] [createWholeOrder] SQLiteException");
            e.printStackTrace();
        } finally {
            HelperLog.d("[ControllerOrder] [createWholeOrder] database.endTransaction()");
            database.endTransaction();
        }

        // Runs after the transaction ends, whether it committed or not, so the count reflects what
        // is actually stored.
        updateNumOrderToSync();
        HelperLog.d("[ControllerOrder] [createWholeOrder] finish");

        if (isSuccess) {
            return newOrder;
        } else {
            return order;
        }
    }

    public double getTotalPrice(ModelOrder order) {
        return 0;
    }

    /**
     * Looks up one order by local id and attaches the first transaction_ponta row whose order_id
     * matches. Returns null when no order has that id or the main query throws. A failure in the
     * ponta lookup is printed and the order is returned without ponta. Items are not loaded.
     */
    public ModelOrder getOrderById(int orderId) {
        String WHERE_EXPRESSION = "id = ?";
        String[] ARGS_WHERE = { String.valueOf(orderId) };
        ModelOrder order = null;
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns,
                    WHERE_EXPRESSION, ARGS_WHERE, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                order = cursorToOrder(cursor);
                Cursor cursor2 = null;
                try {
                    // Uses the local id just read, so the ponta row is found by order_id, the same
                    // key createWholeOrder sets.
                    String[] ARGS_WHERE_PONTA = {String.valueOf(order.getId())};
                    cursor2 = database.query("transaction_ponta",
                            ControllerTransactionPonta.allColumns,
                            "order_id = ?", ARGS_WHERE_PONTA, null, null, null, "1");
                    if (cursor2.moveToFirst()) {
                        ModelTransactionPonta transactionPonta =
                                ControllerTransactionPonta.cursorToTransactionPonta(cursor2);
                        HelperLog.d("ponta: " + transactionPonta);
                        order.setPonta(transactionPonta);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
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

        return order;
    }

    /**
     * Looks up by the server-assigned id, with no ponta or items attached, and returns null when
     * nothing matches. getReconcileReport resolves its ids through this method. If several rows
     * share a server_id, the limit of 1 returns just one of them.
     */
    public ModelOrder getOrderByServerId(int serverId) {
        String WHERE_EXPRESSION = "server_id = ?";
        String[] ARGS_WHERE = { String.valueOf(serverId) };
        ModelOrder order = null;
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns,
                    WHERE_EXPRESSION, ARGS_WHERE, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                order = cursorToOrder(cursor);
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
     * Finds a row with status p for the given table_id, or null when there is none. Because of the
     * limit of 1, only one pending order per table is returned even if more exist.
     */
    public ModelOrder getOrderByTableIdAndPending(int idTable) {
        String WHERE_EXPRESSION = "table_id = ? AND status = ?";
        // The pending code p is bound as an argument, like the table id.
        String[] ARGS_WHERE = { String.valueOf(idTable), "p" };
        ModelOrder order = null;
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns,
                    WHERE_EXPRESSION, ARGS_WHERE, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                order = cursorToOrder(cursor);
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
     * status is a comma-separated list of codes joined with OR: "s,v" becomes "status = ? OR
     * status = ?" with arguments s and v. The split strings are bound as they are, so " v" with a
     * leading space is a different code from "v". Rows come back in no specified order. If the
     * query fails, the method returns the rows read so far, or an empty list.
     */
    public ArrayList<ModelOrder> getOrdersByStatus(String status) {
        String WHERE_EXPRESSION = "";
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();

        // Splitting an empty string yields one empty element, so "" produces "status = ?" bound to
        // "" rather than an unfiltered query.
        String[] statuses = status.split(",");
        String[] ARGS_WHERE = statuses;

        for (int i = 0; i < statuses.length; i++) {
            if(i==0){
                WHERE_EXPRESSION = WHERE_EXPRESSION + "status = ?";
            }
            else {
                WHERE_EXPRESSION = WHERE_EXPRESSION + " OR status = ?";
            }
        }

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, WHERE_EXPRESSION, ARGS_WHERE, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                orders.add(order);
                cursor.moveToNext();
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

    /**
     * Returns one page of up to 10 orders, newest timestamp first. offset counts rows, not pages:
     * offset 20 skips the 20 newest matches and returns rows 21 to 30.
     */
    public ArrayList<ModelOrder> getOrdersByStatusPagination(int offset, String status) {

        HelperLog.d("[ControllerOrder] [getOrdersByStatusPagination] offset: " + offset);
        HelperLog.d("[ControllerOrder] [getOrdersByStatusPagination] status: " + status);
        String WHERE_EXPRESSION = "";
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();

        String[] statuses = status.split(",");
        String[] ARGS_WHERE = statuses;

        for (String s : statuses) {
            HelperLog.d("[ControllerOrder] [getOrdersByStatusPagination] whereArgs2: " + s);
        }

        // Builds the same OR chain as getOrdersByStatus by another route. The first placeholder is
        // written up front and the loop adds one for each status after the first, so placeholders
        // and arguments match in count.
        if (statuses.length > 1) {
            WHERE_EXPRESSION = WHERE_EXPRESSION + "status = ?";
            for (int i = 0; i < statuses.length; i++) {
                if (i > 0) {
                    WHERE_EXPRESSION = WHERE_EXPRESSION + " OR ";
                    WHERE_EXPRESSION = WHERE_EXPRESSION + "status = ?";
                }
            }
        } else {
            WHERE_EXPRESSION = WHERE_EXPRESSION + "status = ?";
        }

        HelperLog.d("[ControllerOrder] [getOrdersByStatusPagination] whereClause: " + WHERE_EXPRESSION);

        // LIMIT and OFFSET are appended to the orderBy string, which the query places at the end
        // of the statement, giving "ORDER BY timestamp DESC LIMIT 10 OFFSET n".
        String limit = "10";
        String order = "timestamp DESC" + " LIMIT " + limit;
        String offsetString = " OFFSET " + offset;
        order = order + offsetString;

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, WHERE_EXPRESSION, ARGS_WHERE, null, null, order);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order2 = cursorToOrder(cursor);
                orders.add(order2);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }
        HelperLog.d("[ControllerOrder] [getOrdersByStatusPagination] orders size: " + orders.size());

        return orders;
    }

    /**
     * Uses the same paging as getOrdersByStatusPagination, restricted to rows whose receipt_code
     * or customer_name contains keyword. The keyword is bound rather than spliced in, but % and _
     * inside it still act as LIKE wildcards. An empty keyword becomes "%%", which matches every
     * non-null value.
     */
    public ArrayList<ModelOrder> getOrdersByStatusAndKeywordPagination(int offset, String status, String keyword) {
        HelperLog.d("[ControllerOrder] [getOrdersByStatusAndKeywordPagination] offset: " + offset);
        HelperLog.d("[ControllerOrder] [getOrdersByStatusAndKeywordPagination] status: " + status);
        HelperLog.d("[ControllerOrder] [getOrdersByStatusAndKeywordPagination] keyword: " + keyword);
        String WHERE_EXPRESSION = "";
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();

        // Two copies, because the clause has two LIKE placeholders.
        String[] WHERE_KEYWORD_RECEIPT_NUMBER = {"%" + keyword + "%", "%" + keyword + "%"};
        String[] statuses = status.split(",");
        String[] ARGS_WHERE_RECOVERY = statuses;
        // Arguments must follow the placeholder order in the clause: the two keyword patterns
        // first, then the statuses. Keyword "AB" with status "s,v" gives ["%AB%", "%AB%", "s",
        // "v"] against "(receipt_code LIKE ? OR customer_name LIKE ?) AND (status = ? OR status =
        // ?)".
        String[] ARGS_WHERE = new String[statuses.length + 2];

        for (int j = 0; j < WHERE_KEYWORD_RECEIPT_NUMBER.length; j++) {
            ARGS_WHERE[j] = WHERE_KEYWORD_RECEIPT_NUMBER[j];
        }


        for (int j = 0; j < ARGS_WHERE_RECOVERY.length; j++) {
            ARGS_WHERE[j + WHERE_KEYWORD_RECEIPT_NUMBER.length] = ARGS_WHERE_RECOVERY[j];
        }

        for (String s : ARGS_WHERE) {
            HelperLog.d("[ControllerOrder] [getOrdersByStatusAndKeywordPagination] whereArgs: " + s);
        }


        WHERE_EXPRESSION = WHERE_EXPRESSION + "(" + "receipt_code" + " LIKE ?" + " OR " +
                "customer_name" + " LIKE ?" + ")";

        // The status group is wrapped in parentheses so the preceding AND does not split the ORs.
        // The closing parenthesis is added on the last iteration, which for a single status is
        // also the first.
        for (int i = 0; i < statuses.length; i++) {
            if(i==0){
                WHERE_EXPRESSION = WHERE_EXPRESSION + " AND (";
                WHERE_EXPRESSION = WHERE_EXPRESSION + "status = ?";
            }
            else {
                WHERE_EXPRESSION = WHERE_EXPRESSION + " OR status = ?";
            }

            if (i == statuses.length - 1)  {
                WHERE_EXPRESSION = WHERE_EXPRESSION + ")";
            }
        }

        HelperLog.d("[ControllerOrder] [getOrdersByStatusAndKeywordPagination] whereClause: " + WHERE_EXPRESSION);

        String limit = "10";
        String order = "timestamp DESC" + " LIMIT " + limit;
        String offsetString = " OFFSET " + offset;
        order = order + offsetString;

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, WHERE_EXPRESSION, ARGS_WHERE, null, null, order);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order2 = cursorToOrder(cursor);
                orders.add(order2);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }

        HelperLog.d("[ControllerOrder] [getOrdersByStatusAndKeywordPagination] orders size: " + orders.size());

        return orders;
    }

    /**
     * Returns orders with uploaded 0 and status s or v, each with its first matching
     * transaction_ponta row attached. A count above 0 caps the result; 0 or a negative count
     * returns every match. Items and modifiers are not loaded here.
     */
    public List<ModelOrder> getOrdersToUpload(int count) {
        List<ModelOrder> orders = new ArrayList<ModelOrder>();

        String WHERE_EXPRESSION = "uploaded" + " = ? AND " +
                "(" +
                "status" + " = ? OR " +
                "status" + " = ?" +
                ")";
        // Arguments in clause order: the uploaded value, then the two status codes. This is the
        // same filter updateNumOrderToSync counts.
        String[] ARGS_WHERE = { "0", "s", "v" };

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            // Here the limit is a separate query argument, not appended to orderBy as in the
            // paging methods.
            if (count > 0) {
                String limitClause = String.valueOf(count);
                cursor = database.query("orders", allColumns, WHERE_EXPRESSION,
                        ARGS_WHERE, null, null, null, limitClause);

            } else {
                cursor = database.query("orders", allColumns,
                        WHERE_EXPRESSION, ARGS_WHERE, null, null, null);
            }
            cursor.moveToFirst();

            // Runs one extra query per order for its ponta row. A failure there is printed and the
            // order is still added, without ponta.
            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                Cursor cursor2 = null;
                try {
                    String[] ARGS_WHERE_PONTA = {String.valueOf(order.getId())};
                    cursor2 = database.query("transaction_ponta",
                            ControllerTransactionPonta.allColumns,
                            "order_id = ?", ARGS_WHERE_PONTA, null, null, null, "1");
                    if (cursor2.moveToFirst()) {
                        ModelTransactionPonta transactionPonta =
                                ControllerTransactionPonta.cursorToTransactionPonta(cursor2);
                        HelperLog.d("ponta: " + transactionPonta);
                        order.setPonta(transactionPonta);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
                orders.add(order);
                cursor.moveToNext();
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

    /**
     * Returns orders with status s or v whose timestamp lies in the inclusive range, without
     * ponta, items or ordering. Both bounds must be in the unit the stored timestamp uses, which
     * encodeReceiptCode divides by 1000 to get seconds.
     */
    public List<ModelOrder> getPaidOrdersByTimestamp(long timestampFrom, long timestampTo) {
        List<ModelOrder> orders = new ArrayList<ModelOrder>();

        String WHERE_EXPRESSION = "(" +
                "status" + " = ? OR " +
                "status" + " = ?" +
                ") AND " +
                "(" +
                "timestamp" + " >= ? AND " +
                "timestamp" + " <= ?" +
                ")";
        String[] ARGS_WHERE = {"s", "v", String.valueOf(timestampFrom), String.valueOf(timestampTo)};

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, WHERE_EXPRESSION,
                    ARGS_WHERE, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                orders.add(order);
                cursor.moveToNext();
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

    // Fitur Reconcile start

    private List<ModelItem> getItemsByOrderId(int orderId) {
        // Loads an order's item rows for getReconcileReport, without their modifiers; the
        // reconcile loop fetches those per item through getModifiersByItemId. The column list has
        // to cover every column cursorToItem reads by name, or getColumnIndex returns -1 and the
        // read throws. Query errors are printed and whatever was read is returned.
        List<ModelItem> items = new ArrayList<ModelItem>();
        String[] columns_itemsByOrderId = { "id", "order_id",
                "type", "title", "price", "tax", "qty",
                "product_id", "promo_id",
                "discount", "discount_unit", "revision", "status", "note",
        };

        String WHERE_EXPRESSION = "order_id = ?";
        String[] ARGS_WHERE = new String[] { String.valueOf(orderId) };

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("items", columns_itemsByOrderId,
                    WHERE_EXPRESSION, ARGS_WHERE, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelItem item = cursorToItem(cursor);
                items.add(item);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Loads the modifiers stored for one item id, in no particular order; an unknown id gives an
     * empty list. The column set covers what cursorToModifier reads, including server_id.
     */
    public List<ModelModifier> getModifiersByItemId(int itemId) {
        List<ModelModifier> modifiers = new ArrayList<ModelModifier>();

        String[] columns_modifiersByItemId = { "id", "item_id",
                "title", "price", "tax",
                "product_id", "discount", "discount_unit",
                "server_id"
        };

        String WHERE_EXPRESSION = "item_id = ?";
        String[] ARGS_WHERE = new String[] { String.valueOf(itemId) };

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("modifiers", columns_modifiersByItemId,
                    WHERE_EXPRESSION, ARGS_WHERE, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelModifier modifier = cursorToModifier(cursor);
                modifiers.add(modifier);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return modifiers;
    }

    /**
     * Returns every order with status s or v and reconciled 0, whatever its upload state, without
     * ponta or items.
     */
    public List<ModelOrder> getOrdersNotReconciled() {
        List<ModelOrder> orders = new ArrayList<ModelOrder>();
        String[] statuses = new String[] { "s", "v" };
        String WHERE_EXPRESSION = "";
        WHERE_EXPRESSION = WHERE_EXPRESSION + "(";
        WHERE_EXPRESSION = WHERE_EXPRESSION + "status" + " = ?";
        WHERE_EXPRESSION = WHERE_EXPRESSION + " OR ";
        WHERE_EXPRESSION = WHERE_EXPRESSION + "status" + " = ?";
        WHERE_EXPRESSION = WHERE_EXPRESSION + ")" + " AND ";
        // reconciled is compared against a literal 0, so only the two status codes are bound.
        WHERE_EXPRESSION = WHERE_EXPRESSION + "reconciled" + " = 0";
        String[] ARGS_WHERE = statuses;

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns,
                    WHERE_EXPRESSION, ARGS_WHERE, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                orders.add(order);
                cursor.moveToNext();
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

    /**
     * Narrows the previous overload to uploaded orders with a timestamp inside the inclusive
     * BETWEEN range, and attaches each order's first transaction_ponta row.
     */
    public List<ModelOrder> getOrdersNotReconciled(long startdateinmillis, long endDateinmillis) {
        List<ModelOrder> orders = new ArrayList<ModelOrder>();
        String[] statuses = new String[] { "s", "v" };

        String WHERE_KEYWORD_DATE[] = {String.valueOf(startdateinmillis), String.valueOf(endDateinmillis)};

        String WHERE_EXPRESSION = "";
        WHERE_EXPRESSION = WHERE_EXPRESSION + "(";
        WHERE_EXPRESSION = WHERE_EXPRESSION + "status" + " = ?";
        WHERE_EXPRESSION = WHERE_EXPRESSION + " OR ";
        WHERE_EXPRESSION = WHERE_EXPRESSION + "status" + " = ?";
        WHERE_EXPRESSION = WHERE_EXPRESSION + ")" + " AND ";
        WHERE_EXPRESSION = WHERE_EXPRESSION + "reconciled" + " = 0";
        // Only uploaded orders qualify, so an unreconciled order not yet sent is left out even
        // when its timestamp is in range.
        WHERE_EXPRESSION = WHERE_EXPRESSION + " AND " + "uploaded" + " = 1";
        WHERE_EXPRESSION = WHERE_EXPRESSION + " AND " + "timestamp BETWEEN ? AND ?";


        String[] WHERE_ARGS_RECOVERY = statuses;
        // Holds two status codes plus two date bounds: statuses s and v with bounds 1000 and 2000
        // give ["s", "v", "1000", "2000"].
        String[] ARGS_WHERE = new String[statuses.length + 2];

        // Status placeholders come first in the where clause, then the date range
        for(int j=0; j<WHERE_ARGS_RECOVERY.length; j++) {
            ARGS_WHERE[j] = WHERE_ARGS_RECOVERY[j];
        }


        for(int j=0; j<WHERE_KEYWORD_DATE.length; j++) {
            ARGS_WHERE[j + WHERE_ARGS_RECOVERY.length] = WHERE_KEYWORD_DATE[j];
        }

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, WHERE_EXPRESSION, ARGS_WHERE, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                Cursor cursor2 = null;
                try {
                    String ARGS_WHERE_PONTA[] = {String.valueOf(order.getId())};
                    cursor2 = database.query("transaction_ponta",
                            ControllerTransactionPonta.allColumns,
                            "order_id = ?", ARGS_WHERE_PONTA, null, null, null, "1");
                    if (cursor2.moveToFirst()) {
                        ModelTransactionPonta transactionPonta =
                                ControllerTransactionPonta.cursorToTransactionPonta(cursor2);
                        HelperLog.d("ponta: " + transactionPonta);
                        order.setPonta(transactionPonta);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
                orders.add(order);
                cursor.moveToNext();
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

    /**
     * Builds reconcile rows from order server ids. For each order found, every item becomes a row
     * typed as a sale or retur product or promo discount, and every modifier becomes a row typed
     * 'm' with the item's qty. A new row with non-negative qty is merged into an earlier row with
     * the same product id and type. Order-level cart discount, tax and round totals go into sale
     * or retur buckets and are appended at the end as product id "0" rows. Ids with no matching
     * order are skipped.
     */
    public List<ModelReconcileReportItem> getReconcileReport(List<Integer> orderIds) {
        List<ModelReconcileReportItem> reconcileReportItems = new ArrayList<ModelReconcileReportItem>();

        // Local trackers, copied to the fields at the end; 0 means nothing has been seen yet.
        long trxpertama = 0;
        long trxterakhir = 0;

        if (orderIds != null) {
            boolean hasDiscount = false;
            double totalDiscount = 0;
            boolean hasPajak = false;
            double totalPajak = 0;
            boolean hasDiscountReturn = false;
            double totalDiscountReturn = 0;
            boolean hasPajakReturn = false;
            double totalPajakReturn = 0;
            boolean hasRound = false;
            double totalRound = 0;
            boolean hasRoundReturn = false;
            double totalRoundReturn = 0;
            // Each id is looked up by server_id, giving one query per order plus one per item for
            // its modifiers.
            for (int i : orderIds) {
                ModelOrder modelOrder = getOrderByServerId(i);
                boolean hasItemReturBarang = false;

                if (modelOrder != null) {

                    // The first order found seeds the minimum; later orders can only lower it.
                    if (trxpertama == 0) {
                        trxpertama = modelOrder.getTimestamp();
                    }
                    if (modelOrder.getTimestamp() < trxpertama) {
                        trxpertama = modelOrder.getTimestamp();
                    }
                    // The maximum starts at 0, so any positive timestamp replaces it.
                    if (modelOrder.getTimestamp() > trxterakhir){
                        trxterakhir = modelOrder.getTimestamp();
                    }

                    double totalItemAmountOrder = 0;
                    List<ModelItem> items = getItemsByOrderId(modelOrder.getId());
                    // getItemsByOrderId returns an empty list rather than null, so an order
                    // without items skips the loop and goes straight to the order-level totals
                    // below.
                    if (items != null) {

                        // Menambahkan data item dan modifier ke dalam reconcile report
                        for (ModelItem item : items) {
                            ModelReconcileReportItem modelReconcileReportItem = new ModelReconcileReportItem();
                            modelReconcileReportItem.setProductId(String.valueOf(item.getProductId()));
                            modelReconcileReportItem.setProductTitle(item.getTitle());
                            modelReconcileReportItem.setQty(item.getQty());
                            // A discount item tied to a promo (promo_id above 0) becomes a
                            // discount-item row, typed retur only when the order status is v and
                            // its qty is negative. Other items, including discount items without a
                            // promo, are typed by qty sign alone, whatever the order status.
                            if (item.getType().equals("discount") && item.getPromoId() > 0) {
                                if (modelOrder.getStatus() == 'v' && item.getQty() < 0) {
                                    modelReconcileReportItem.setProductType(TYPE_DISCOUNT_ITEM_RETUR);
                                    hasItemReturBarang = true;
                                } else {
                                    modelReconcileReportItem.setProductType(TYPE_DISCOUNT_ITEM_PENJUALAN);
                                }
                            } else {
                                // A negative qty types the row as a retur product and also sets
                                // hasItemReturBarang. If the order status is v, that flag later
                                // sends this order's cart discount, tax and round into the retur
                                // totals.
                                if (item.getQty() < 0) {
                                    modelReconcileReportItem.setProductType(TYPE_PRODUCT_RETUR);
                                    hasItemReturBarang = true;
                                } else {
                                    modelReconcileReportItem.setProductType(TYPE_PRODUCT_PENJUALAN);
                                }
                            }

                            // Per-unit amount: tax is added and rounded, then the item discount is
                            // taken off, and only then is the result multiplied by qty. Example:
                            // price 10000 with tax 10 gives 11000; a 5 percent discount removes
                            // 550, leaving 10450; qty 2 gives 20900.
                            double totalItemAmount = item.getPrice();
                            totalItemAmount = totalItemAmount + Math.round(totalItemAmount * item.getTax() / 100.00);
                            totalItemAmount = Math.round(totalItemAmount);
                            // A RUPIAH discount is subtracted from the taxed unit price as it is;
                            // any other unit is a rounded percent of that price.
                            double itemDiscountCurrency = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ?
                                    item.getDiscount() : Math.round(totalItemAmount * item.getDiscount() / 100.00);
                            totalItemAmount = totalItemAmount - itemDiscountCurrency;
                            // A negative qty turns the amount negative, so retur rows carry
                            // negative amounts: the unit above with qty -1 gives -10450.
                            totalItemAmount = totalItemAmount * item.getQty();
                            totalItemAmount = Math.round(totalItemAmount);
                            totalItemAmountOrder = totalItemAmountOrder + totalItemAmount;
                            modelReconcileReportItem.setAmount(Math.round(totalItemAmount));

                            HelperLog.d("[ControllerOrder] [getReconcileReport] id: " + modelReconcileReportItem.getProductId() +
                                    ", title: " + modelReconcileReportItem.getProductTitle() +
                                    ", type: " + modelReconcileReportItem.getProductType() +
                                    ", qty: " + modelReconcileReportItem.getQty() +
                                    ", amount: " + modelReconcileReportItem.getAmount());

                            // Linear search for an earlier row with the same product id string and
                            // type code. counter ends at that row's index, or at the list size
                            // when there is none.
                            boolean isModelReconcileReportItemExists = false;
                            int counter = 0;
                            while (!isModelReconcileReportItemExists && counter < reconcileReportItems.size()) {
                                if (reconcileReportItems.get(counter).getProductId().equals(modelReconcileReportItem.getProductId()) &&
                                        reconcileReportItems.get(counter).getProductType() == modelReconcileReportItem.getProductType()) {
                                    isModelReconcileReportItemExists = true;
                                } else {
                                    counter++;
                                }
                            }

                            // Jika produk sudah ada dan qty nya lebih dari 0 (bukan retur), maka qty dan amount nya diakumulasi, per produktipe
                            if (isModelReconcileReportItemExists) {
                                // A matching row is merged only for non-negative qty. A
                                // negative-qty line is appended as its own row even when a row
                                // with the same product and type exists, so several retur lines of
                                // one product stay separate.
                                if (modelReconcileReportItem.getQty() < 0) {
                                    reconcileReportItems.add(modelReconcileReportItem);
                                } else {
                                    ModelReconcileReportItem existingModelReconcileReportItem = reconcileReportItems.get(counter);
                                    double totalQty = existingModelReconcileReportItem.getQty() + modelReconcileReportItem.getQty();
                                    double totalAmount = existingModelReconcileReportItem.getAmount() + modelReconcileReportItem.getAmount();
                                    existingModelReconcileReportItem.setQty(totalQty);
                                    existingModelReconcileReportItem.setAmount(Math.round(totalAmount));
                                }
                            } else {
                                reconcileReportItems.add(modelReconcileReportItem);
                            }

                            // Modifiers are read per item from the database by the item's stored
                            // id, which rows from getItemsByOrderId carry.
                            List<ModelModifier> modifiers = getModifiersByItemId(item.getId());
                            if (modifiers != null) {
                                for (ModelModifier modifier : modifiers) {
                                    ModelReconcileReportItem modelReconcileReportItem2 = new ModelReconcileReportItem();
                                    modelReconcileReportItem2.setProductId(String.valueOf(modifier.getProductId()));
                                    modelReconcileReportItem2.setProductTitle(modifier.getTitle());
                                    modelReconcileReportItem2.setProductType('m');
                                    // Qty modifier sama dengan qty item nya
                                    modelReconcileReportItem2.setQty(item.getQty());

                                    // Modifier amount is price plus rounded tax, minus the item's
                                    // percent discount when the item uses PERCENT; a RUPIAH item
                                    // discount leaves the modifier untouched. Example: price 2000
                                    // with tax 10 gives 2200; an item discount of 5 percent
                                    // removes 110, leaving 2090; qty 2 gives 4180, which is also
                                    // added to the order total.
                                    double totalModifierAmount = modifier.getPrice();
                                    totalModifierAmount = totalModifierAmount + Math.round(totalModifierAmount * modifier.getTax() / 100.00);
                                    // Modifier nggak ada diskon, yang didiskon item-nya aja
                                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                                        // Applies the percent the item used on its own price to
                                        // the taxed modifier price, rounded.
                                        double modifierDiscount = Math.round(totalModifierAmount * item.getDiscount() / 100.00);
                                        HelperLog.d("[ControllerOrder] [getReconcileReport] modifierDiscount: " + modifierDiscount);
                                        totalModifierAmount = totalModifierAmount - modifierDiscount;
                                    }
                                    totalModifierAmount = totalModifierAmount * item.getQty();
                                    totalModifierAmount = Math.round(totalModifierAmount);
                                    totalItemAmountOrder = totalItemAmountOrder + totalModifierAmount;
                                    modelReconcileReportItem2.setAmount(totalModifierAmount);

                                    HelperLog.d("[ControllerOrder] [getReconcileReport] id: " + modelReconcileReportItem2.getProductId() +
                                            ", title: " + modelReconcileReportItem2.getProductTitle() +
                                            ", type: " + modelReconcileReportItem2.getProductType() +
                                            ", qty: " + modelReconcileReportItem2.getQty() +
                                            ", amount: " + modelReconcileReportItem2.getAmount());

                                    // All modifiers share type 'm', so a modifier merges with any
                                    // earlier 'm' row of the same product id, whichever item or
                                    // order that row came from.
                                    boolean isModelReconcileReportItemExists2 = false;
                                    int j = 0;
                                    while (!isModelReconcileReportItemExists2 && j < reconcileReportItems.size()) {
                                        if (reconcileReportItems.get(j).getProductId().equals(modelReconcileReportItem2.getProductId()) &&
                                                reconcileReportItems.get(j).getProductType() == modelReconcileReportItem2.getProductType()) {
                                            isModelReconcileReportItemExists2 = true;
                                        } else {
                                            j++;
                                        }
                                    }

                                    // Jika produk sudah ada dan qty nya lebih dari 0 (bukan retur), maka qty dan amount nya diakumulasi, per producttype
                                    if (isModelReconcileReportItemExists2) {
                                        // Same split as for items: a negative qty is appended as a
                                        // new row instead of being merged.
                                        if (modelReconcileReportItem2.getQty() < 0) {
                                            reconcileReportItems.add(modelReconcileReportItem2);
                                        } else {
                                            ModelReconcileReportItem existingModelReconcileReportItem = reconcileReportItems.get(j);
                                            double totalQty = existingModelReconcileReportItem.getQty() + modelReconcileReportItem2.getQty();
                                            double totalAmount = existingModelReconcileReportItem.getAmount() + modelReconcileReportItem2.getAmount();
                                            existingModelReconcileReportItem.setQty(totalQty);
                                            existingModelReconcileReportItem.setAmount(totalAmount);
                                        }
                                    } else {
                                        reconcileReportItems.add(modelReconcileReportItem2);
                                    }
                                }
                            }
                        }
                    }

                    // Order-level sums go to the retur buckets only when the order status is v and
                    // at least one of its items set hasItemReturBarang. They go to the sale
                    // buckets otherwise, including for v orders with no negative items.
                    if (modelOrder.getStatus() == 'v' && hasItemReturBarang) {
                        // A RUPIAH cart discount is subtracted as stored. A percent one is rounded
                        // from the order's item and modifier total, which can be negative here,
                        // and then the discount is negative too.
                        if (modelOrder.getCartDiscount() != 0) {
                            double discountAmount = 0;
                            if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                                discountAmount = modelOrder.getCartDiscount();
                            } else {
                                // Discount is percent
                                discountAmount = Math.round(modelOrder.getCartDiscount() * totalItemAmountOrder / 100.00);
                            }
                            totalDiscountReturn = totalDiscountReturn + discountAmount;
                            totalItemAmountOrder = totalItemAmountOrder - discountAmount;
                            hasDiscountReturn = true;
                        }

                        if (modelOrder.getLocationTaxRate() > 0) {
                            totalPajakReturn = totalPajakReturn + Math.round(totalItemAmountOrder * modelOrder.getLocationTaxRate() / 100.00);
                            hasPajakReturn = true;
                        }

                        // hasRoundReturn only records that some order had a nonzero round amount;
                        // the amount itself is added for every order in this branch, zero
                        // included.
                        if (modelOrder.getRoundAmount()!=0) {
                            hasRoundReturn = true;
                        }

                        totalRoundReturn = totalRoundReturn + modelOrder.getRoundAmount();
                    } else {
                        // The cart discount comes off before tax is taken from the remainder.
                        // Continuing the examples: 20900 + 4180 = 25080; a 10 percent cart
                        // discount is round(2508) = 2508, leaving 22572; a tax rate of 10 adds
                        // round(2257.2) = 2257 to totalPajak.
                        if (modelOrder.getCartDiscount() != 0) {
                            double discountAmount = 0;
                            if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                                discountAmount = modelOrder.getCartDiscount();
                            } else {
                                discountAmount = Math.round(modelOrder.getCartDiscount() * totalItemAmountOrder / 100.00);
                            }
                            totalDiscount = totalDiscount + discountAmount;
                            totalItemAmountOrder = totalItemAmountOrder - discountAmount;
                            hasDiscount = true;
                        }
                        if (modelOrder.getLocationTaxRate() > 0) {
                            totalPajak = totalPajak + Math.round(totalItemAmountOrder * modelOrder.getLocationTaxRate() / 100.00);
                            hasPajak = true;
                        }

                        if (modelOrder.getRoundAmount()!=0) {
                            hasRound = true;
                        }

                        totalRound = totalRound + modelOrder.getRoundAmount();
                    }
                }
            }

            // Summary rows are appended after all product rows, with product id "0", qty 0 for the
            // sale discount and tax rows and -1 for the others. The discount total is negated so
            // it reads as a deduction: a total of 2508 becomes -2508.
            if (hasDiscount) {
                ModelReconcileReportItem modelReconcileReportItem2 = new ModelReconcileReportItem();
                modelReconcileReportItem2.setProductId("0");
                modelReconcileReportItem2.setProductTitle("Diskon order");
                modelReconcileReportItem2.setProductType(TYPE_DISCOUNT_PENJUALAN);
                modelReconcileReportItem2.setQty(0);
                modelReconcileReportItem2.setAmount(-1 * totalDiscount);
                reconcileReportItems.add(modelReconcileReportItem2);
            }

            if (hasPajak) {
                ModelReconcileReportItem modelReconcileReportItem = new ModelReconcileReportItem();
                modelReconcileReportItem.setProductId("0");
                // Tax rows take their title from the location tax name setting.
                modelReconcileReportItem.setProductTitle(HelperSetting.getLocationTaxName(context));
                modelReconcileReportItem.setProductType(TYPE_PAJAK_PENJUALAN);
                modelReconcileReportItem.setQty(0);
                modelReconcileReportItem.setAmount(totalPajak);
                reconcileReportItems.add(modelReconcileReportItem);
            }

            if (hasDiscountReturn) {
                ModelReconcileReportItem modelReconcileReportItem2 = new ModelReconcileReportItem();
                modelReconcileReportItem2.setProductId("0");
                modelReconcileReportItem2.setProductTitle("Diskon order");
                modelReconcileReportItem2.setProductType(TYPE_DISCOUNT_RETUR);
                modelReconcileReportItem2.setQty(-1);
                modelReconcileReportItem2.setAmount(-1 * totalDiscountReturn);
                reconcileReportItems.add(modelReconcileReportItem2);
            }

            if (hasPajakReturn) {
                ModelReconcileReportItem modelReconcileReportItem = new ModelReconcileReportItem();
                modelReconcileReportItem.setProductId("0");
                modelReconcileReportItem.setProductTitle(HelperSetting.getLocationTaxName(context));
                modelReconcileReportItem.setProductType(TYPE_PAJAK_RETUR);
                modelReconcileReportItem.setQty(-1);
                modelReconcileReportItem.setAmount(totalPajakReturn);
                reconcileReportItems.add(modelReconcileReportItem);
            }

            if (hasRound) {
                ModelReconcileReportItem modelReconcileReportItem = new ModelReconcileReportItem();
                modelReconcileReportItem.setProductId("0");
                modelReconcileReportItem.setProductTitle(HelperSetting.getLocationTaxName(context));
                modelReconcileReportItem.setProductType(TYPE_ROUND_PENJUALAN);
                modelReconcileReportItem.setQty(-1);
                modelReconcileReportItem.setAmount(totalRound);
                reconcileReportItems.add(modelReconcileReportItem);
            }

            if (hasRoundReturn) {
                ModelReconcileReportItem modelReconcileReportItem = new ModelReconcileReportItem();
                modelReconcileReportItem.setProductId("0");
                modelReconcileReportItem.setProductTitle(HelperSetting.getLocationTaxName(context));
                modelReconcileReportItem.setProductType(TYPE_ROUND_RETUR);
                modelReconcileReportItem.setQty(-1);
                modelReconcileReportItem.setAmount(totalRoundReturn);
                reconcileReportItems.add(modelReconcileReportItem);
            }

            // Dumps the finished report to the log only when the debug setting is on.
            if (HelperSetting.isDebug()) {
                for (int i = 0; i < reconcileReportItems.size(); i++) {
                    ModelReconcileReportItem r = reconcileReportItems.get(i);
                    HelperLog.d("[ControllerOrder] [getReconcileReport] i: " + i +
                            ", productId: " + r.getProductId() +
                            ", productTitle: " + r.getProductTitle() +
                            ", type: " + r.getProductType() +
                            ", qty: " + r.getQty() +
                            ", amount: " + r.getAmount());
                }
            }

        }

        // Written even when orderIds is null, which leaves both at 0. The getters return these
        // values until the next call.
        trxPertama = trxpertama;
        trxTerakhir = trxterakhir;

        HelperLog.d("[ControllerOrder] [getReconcileReport] " + trxPertama + ", " + trxTerakhir);

        return reconcileReportItems;
    }


    /**
     * Marks every local row with this server_id as reconciled, outside a transaction; an unknown
     * id changes no row. The sync count is not refreshed, since that count does not depend on
     * reconciled.
     */
    public void setOrderReconciled(int orderServerId) {
        HelperLog.d("[ControllerOrder] [setOrderReconciled] id: " + orderServerId);

        ContentValues values = new ContentValues();
        values.put("reconciled", 1);        // Reconciled
        String WHERE_EXPRESSION = "server_id = ?";
        String[] ARGS_WHERE = new String[] { String.valueOf(orderServerId) };

        SQLiteDatabase database = HelperDb.openDB(context);
        database.update("orders", values, WHERE_EXPRESSION, ARGS_WHERE);
    }

    /**
     * Stores the server's id on the local row with the given local id, after which
     * getOrderByServerId and setOrderReconciled can find the order by it.
     */
    public void setOrderServerId(int orderId, int orderServerId) {
        HelperLog.d("[ControllerOrder] [setOrderServerId] id: " + orderId);

        ContentValues values = new ContentValues();
        values.put("server_id", orderServerId);
        String WHERE_EXPRESSION = "id = ?";
        String[] ARGS_WHERE = new String[] { String.valueOf(orderId) };

        SQLiteDatabase database = HelperDb.openDB(context);
        database.update("orders", values, WHERE_EXPRESSION, ARGS_WHERE);
    }

    // Fitur Reconcile end


    public void updateOrder(ModelOrder order) {
        // Rewrites every column except id on the row with this local id, from the same fields
        // createOrderValues uses; items, modifiers and ponta are left alone. An unknown id updates
        // nothing. The sync count is refreshed afterwards.
        int orderId = order.getId();
        HelperLog.d("[ControllerOrder] [updateOrder] id: " + orderId);

        ContentValues values = new ContentValues();
        values.put("server_id", order.getServerId());
        values.put("user_id", order.getUserId());
        values.put("status", "" + order.getStatus());
        values.put("number", order.getNumber());
        values.put("receipt_code", order.getReceiptCode());
        values.put("cart_discount", Double.valueOf(order.getCartDiscount()));
        if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            values.put("cart_discount_unit", "rupiah");
        } else {
            values.put("cart_discount_unit", "percent");
        }
        values.put("location_tax_rate", order.getLocationTaxRate());
        values.put("payment", order.getPayment());
        values.put("payment_type", order.getPaymentType());
        values.put("cash", order.getCash());
        values.put("card", order.getCard());
        values.put("card_number", order.getCardNumber());
        values.put("customer_email", order.getCustomerEmail());
        values.put("customer_name", order.getCustomerName());
        values.put("customer_phone", order.getCustomerPhone());
        values.put("customer_id", order.getCustomerId());
        values.put("change", order.getChange());
        values.put("timestamp", order.getTimestamp());
        values.put("location_id", order.getLocationId());
        values.put("device_id", order.getDeviceId());
        values.put("note", order.getNote());
        values.put("operator_id", order.getOperatorId());
        values.put("reconciled", order.getReconciled());
        values.put("uploaded", order.getUploaded());
        values.put("uuid", order.getUuid());
        values.put("trace_number", order.getTraceNumber());
        values.put("settlement", order.getSettlement());
        values.put("table_id", order.getTable_number());
        values.put("round_amount", order.getRoundAmount());
        values.put("order_number", order.getOrder_number());


        String WHERE_EXPRESSION = "id = ?";
        String[] ARGS_WHERE = new String[] { String.valueOf(orderId) };

        SQLiteDatabase database = HelperDb.openDB(context);
        database.update("orders", values, WHERE_EXPRESSION, ARGS_WHERE);
        updateNumOrderToSync();
    }

    /**
     * Replaces an existing order's row, items and modifiers in one transaction. The order row is
     * updated and read back, the old modifiers and items are deleted, and the argument's items and
     * modifiers are inserted afresh with new ids. The commit rule is the same as in
     * createWholeOrder: if no item has nonzero qty, or any step throws, the old items stay in
     * place and the argument is returned.
     */
    public ModelOrder updateWholeOrder(ModelOrder order) {
        int updateOrderId = order.getId();
        HelperLog.d("[ControllerOrder] [updateWholeOrder] updateOrderId: " + updateOrderId);

        ContentValues values = createOrderValues(order);

        SQLiteDatabase database = HelperDb.openDB(context);
        // One transaction covers the update, deletes and inserts, so a rollback restores the old
        // row values, items and modifiers together.
        database.beginTransaction();
        boolean isSuccess = false;
        ModelOrder newOrder = order;
        try {
            // The order row must already exist. With an id that has no row, nothing is updated,
            // the read-back finds no row and throws, and the transaction is rolled back.
            database.update("orders", values, "id = ?", new String[] { String.valueOf(updateOrderId) });
            Cursor cursor = database.query("orders", allColumns, "id = " + updateOrderId, null, null, null, null);
            cursor.moveToFirst();
            try {
                newOrder = cursorToOrder(cursor);
            } finally {
                cursor.close();
            }

            // Delete items & modifiers
            List<ModelItem> oldItems = new ArrayList<ModelItem>();
            // Old items are collected first because their ids are needed to delete their modifiers
            // before the items themselves are removed.
            String[] orderId = { String.valueOf(updateOrderId) };
            Cursor cursor2 = database.query("items", ControllerItem.allColumns,
                    "order_id = ?", orderId, null, null, null);
            cursor2.moveToFirst();
            while (!cursor2.isAfterLast()) {
                ModelItem item = cursorToItem(cursor2);
                oldItems.add(item);
                cursor2.moveToNext();
            }
            cursor2.close();

            // One delete per old item; modifiers of items outside this order are untouched.
            for (ModelItem oldItem : oldItems) {
                database.delete("modifiers",
                        "item_id = " + oldItem.getId(), null);
            }
            // Removes every item of the order in one statement, after their modifiers are gone.
            database.delete("items", "order_id = " + updateOrderId, null);

            List<ModelItem> newItems = new ArrayList<>();
            // Reinserted items get new ids, so after a commit any id held elsewhere for an earlier
            // item of this order no longer points to a row.
            for (ModelItem item : order.getItems()) {
                item.setOrderId(updateOrderId);
                ContentValues itemValues = ControllerItem.createItemValues(item);
                long insertItemId = database.insert("items", null, itemValues);
                cursor = database.query("items", ControllerItem.allColumns, "id = " + insertItemId, null, null, null, null);
                cursor.moveToFirst();
                ModelItem newItem = cursorToItem(cursor);
                cursor.close();

                List<ModelModifier> newModifiers = new ArrayList<>();
                // Create new modifiers
                for (ModelModifier modifier : item.getModifiers()) {
                    modifier.setItemId(newItem.getId());
                    ContentValues modifierValues = ControllerModifier.createModifierValues(modifier);
                    long insertModifierId = database.insert("modifiers", null, modifierValues);
                    cursor = database.query("modifiers", ControllerModifier.allColumns, "id = " + insertModifierId, null, null, null, null);
                    cursor.moveToFirst();
                    ModelModifier newModifier = cursorToModifier(cursor);
                    cursor.close();

                    newModifiers.add(newModifier);
                }

                newItem.setModifiers(newModifiers);
                newItems.add(newItem);
            }

            newOrder.setItems(newItems);

            // The ponta row is replaced only when the argument carries one. With no ponta on the
            // argument, the existing transaction_ponta rows for this order are kept but not
            // attached to the returned order.
            ModelTransactionPonta modelTransactionPonta = order.getPonta();
            if (modelTransactionPonta != null) {
                database.delete("transaction_ponta", "order_id = ?", new String[] { String.valueOf(updateOrderId) });
                modelTransactionPonta.setOrderId(newOrder.getId());
                ContentValues contentPonta =
                        ControllerTransactionPonta.transactionPontaToContentValues(modelTransactionPonta);
                long insertPontaId = database.insert("transaction_ponta", null, contentPonta);
                if (insertPontaId > 0) {
                    Cursor cursorPonta = database.query("transaction_ponta",
                            ControllerTransactionPonta.allColumns,
                            "id = " + insertPontaId,
                            null, null, null, null);
                    cursorPonta.moveToFirst();
                    ModelTransactionPonta newTransactionPonta =
                            ControllerTransactionPonta.cursorToTransactionPonta(cursorPonta);
                    newOrder.setPonta(newTransactionPonta);
                    cursorPonta.close();
                    HelperLog.d("[ControllerOrder] [createWholeOrder] newTransactionPonta :" + newTransactionPonta);
                }
            }

            // Checked on the rebuilt items. If none has a nonzero qty, the deletes above are
            // undone as well.
            if (isOrderHasItems(newOrder)) {
                HelperLog.d("[ControllerOrder] [updateWholeOrder] database.setTransactionSuccessful()");
                database.setTransactionSuccessful();
                isSuccess = true;
            } else {
                HelperLog.d("[ControllerOrder] [updateWholeOrder] Order has no items");
            }
        } catch (Exception e) {
            HelperLog.d("[ControllerOrder] [updateWholeOrder] SQLiteException");
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

        // Refreshed whether or not the transaction committed.
        updateNumOrderToSync();

        if (isSuccess) {
            return newOrder;
        } else {
            return order;
        }
    }

    /**
     * Renumbers pending orders (status p) as 1, 2, 3 and so on, in the order getOrdersByStatus
     * returns them, writing each one back through updateOrder. The writes are separate rather than
     * one transaction, and each also refreshes the sync count.
     */
    public void resetOrderNumber() {
        ArrayList<ModelOrder> pendingOrders = getOrdersByStatus("p");
        HelperLog.d("[ControllerOrder] [resetOrderNumber] total pending: " + pendingOrders.size());

        int num = 0;
        // Numbers start at 1; with no pending orders nothing is written.
        if (pendingOrders.size() > 0) {
            for (ModelOrder order : pendingOrders) {
                num++;
                order.setOrder_number(num);
                updateOrder(order);
            }
        }
    }

    /**
     * Derives a receipt code with Hashids from the device id and the order timestamp in whole
     * seconds, salted with the user id and at least 3 characters long, drawn from the given
     * alphabet. The same user, device and second give the same code: timestamps 12345678 and
     * 12345999 both become second 12345 and encode alike. The result is only returned, not saved.
     */
    public String encodeReceiptCode(ModelOrder order) {
        Hashids hashids = new Hashids(String.valueOf(order.getUserId()), 3, "23456789BCDFGHJKLMNPQRSTVWXYZ");
        String encode = hashids.encode(order.getDeviceId(), order.getTimestamp() / 1000);
        HelperLog.d("[ControllerOrder] [encodeReceiptCode] " +
                "user ID: " + order.getUserId() + ", device ID: " + order.getDeviceId() +
                ", timestamp (s): " + order.getTimestamp() / 1000 +
                ", receipt code: " + encode);

        return encode;
    }

    /**
     * Loads every order row, in no specified order, without ponta, items or modifiers.
     */
    public ArrayList<ModelOrder> getAllOrders() {
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, null, null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                orders.add(order);
                cursor.moveToNext();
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

    /**
     * page is zero-based with 100 rows per page; the "offset, count" limit string puts page 2 at
     * "200, 100", which is rows 201 to 300. No ORDER BY is given, so rows come in whatever order
     * SQLite returns them.
     */
    public ArrayList<ModelOrder> getOrdersPaginated(int page) {
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();
        SQLiteDatabase database = HelperDb.openDB(context);
        StringBuilder limit = new StringBuilder();
        limit.append(page * 100);
        limit.append(", ");
        limit.append(100);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, null, null, null, null, null, limit.toString());
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                orders.add(order);
                cursor.moveToNext();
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

    /**
     * Returns orders whose timestamp falls within the last day days before now, newest first,
     * filtered by the comma-separated status list. A day value of 0 returns orders from now
     * onward.
     */
    public ArrayList<ModelOrder> getLastOrdersByStatus(int day, String status) {

        long now = System.currentTimeMillis();
        // The cast widens day before the multiplication, so for day 30 the product of
        // 2,592,000,000 ms fits in a long instead of overflowing an int.
        long dayMillis = (long) day * 24 * 60 * 60 * 1000;
        long min = now - dayMillis;
        HelperLog.d("[ControllerOrder] [getLastOrdersByStatus] now: " + now);
        HelperLog.d("[ControllerOrder] [getLastOrdersByStatus] dayInMillis: " + dayMillis);
        HelperLog.d("[ControllerOrder] [getLastOrdersByStatus] min: " + min);
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();

        String[] WHERE_KEYWORD_DATE = {String.valueOf(min)};
        String[] statuses = status.split(",");
        String[] ARGS_WHERE_RECOVERY = statuses;
        // One slot for the date bound plus one per status. The date comes first because "timestamp
        // >= ?" precedes the status placeholders.
        String[] ARGS_WHERE = new String[statuses.length + 1];

        for (int j = 0; j < WHERE_KEYWORD_DATE.length; j++) {
            ARGS_WHERE[j] = WHERE_KEYWORD_DATE[j];
        }

        for (int j = 0; j < ARGS_WHERE_RECOVERY.length; j++) {
            ARGS_WHERE[j + WHERE_KEYWORD_DATE.length] = ARGS_WHERE_RECOVERY[j];
        }

        for (String s : ARGS_WHERE) {
            HelperLog.d("[ControllerOrder] [getLastOrdersByStatus] whereArgs: " + s);
        }


        // The status group is parenthesised, so "timestamp >= ? AND (status = ? OR status = ?)"
        // applies the time filter to every status.
        String whereClause = "timestamp >= ?";
        for (int i = 0; i < statuses.length; i++) {
            if(i==0){
                whereClause = whereClause + " AND (";
                whereClause = whereClause + "status = ?";
            }
            else {
                whereClause = whereClause + " OR status = ?";
            }
            if (i == statuses.length -1)  {
                whereClause = whereClause + ")";
            }
        }

        HelperLog.d("[ControllerOrder] [getLastOrdersByStatus] whereClause: " + whereClause);



        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, whereClause, ARGS_WHERE, null, null, "timestamp DESC");
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                orders.add(order);
                cursor.moveToNext();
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

    /**
     * Returns true when the order has at least one item whose qty is not zero, negative quantities
     * included. A null order, null list or empty list gives false. Both whole-order writes use
     * this as their commit condition.
     */
    public boolean isOrderHasItems(ModelOrder order) {
        boolean hasItems = false;
        if (order != null) {
            if (order.getItems() != null && order.getItems().size() > 0) {
                for (ModelItem item : order.getItems()) {
                    // Stops at the first nonzero quantity.
                    if (item.getQty() != 0) {
                        hasItems = true;
                        break;
                    }
                }
            }
        }

        return hasItems;
    }


    /**
     * Searches pending orders (the status 'p' is written into the clause) whose customer name or
     * any item title contains keyword, 10 per page, newest first, with offset counted in rows. The
     * LEFT JOIN yields one row per item and grouping by o.id collapses them, so each order appears
     * once. An order with no items can still match by customer name.
     */
    public ArrayList<ModelOrder> getSearchResultForSavedOrderByPagination(int offset, String keyword) {

        HelperLog.d("[ControllerOrder] [getSearchResultForSavedOrderByPagination] offset: " + offset);
        HelperLog.d("[ControllerOrder] [getSearchResultForSavedOrderByPagination] keyword: " + keyword);
        String WHERE_EXPRESSION = "";
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();

        // Kept in the same order as allColumns so that cursorToOrder's positional reads land on
        // the right fields.
        String[] columns_saved_ordersP = { "o.id", "o.server_id",
                "o.user_id", "o.status",
                "o.number", "o.receipt_code",
                "o.cart_discount", "o.cart_discount_unit",
                "o.location_tax_rate", "o.payment",
                "o.payment_type", "o.cash", "card",
                "o.card_number", "o.customer_email", "o.customer_name",
                "o.customer_phone", "o.customer_id", "o.change",
                "o.timestamp", "o.location_id",
                "o.device_id", "o.operator_id", "o.note",
                "o.reconciled", "o.uploaded", "o.uuid", "o.trace_number", "o.settlement", "o.table_id",
                "o.round_amount",
                "o.order_number"
        };

        // Two copies, for the two LIKE placeholders: customer name, then item title.
        String[] WHERE_KEYWORD_RECEIPT_NUMBER = {"%" + keyword + "%", "%" + keyword + "%"};
        String[] ARGS_WHERE = WHERE_KEYWORD_RECEIPT_NUMBER;


        // Columns are qualified with o. and i. because orders and items both have id, status and
        // note columns.
        WHERE_EXPRESSION = WHERE_EXPRESSION + "(o." + "customer_name" + " LIKE ?" + " OR " +
                "i." + "title" + " LIKE ?" + ")";
        WHERE_EXPRESSION = WHERE_EXPRESSION + " AND ";
        WHERE_EXPRESSION = WHERE_EXPRESSION + "o." + "status" + " = 'p'";

        HelperLog.d("[ControllerOrder] [getSearchResultForSavedOrderByPagination] whereClause: " + WHERE_EXPRESSION);

        // SQLiteQueryBuilder is used because the table expression is a join rather than a single
        // table name.
        SQLiteQueryBuilder _QB = new SQLiteQueryBuilder();
        String join = "orders" + " o " +
                " LEFT JOIN " + "items" + " i " +
                " ON " + " o." + "id" + " = " + "i." + "order_id";

        _QB.setTables(join);
        HelperLog.d("[ControllerOrder] [getSearchResultForSavedOrderByPagination] _QB: " + _QB.toString());

        String limit = "10";
        // As in the other pagers, LIMIT and OFFSET ride on the orderBy argument.
        String SQLiteQuery = "o." + "timestamp" + " DESC" + " LIMIT " + limit;
        String offsetString = " OFFSET " + offset;
        SQLiteQuery = SQLiteQuery + offsetString;

        // Without the grouping, an order with three matching items would come back three times.
        String groupBY = "o." + "id";

        HelperLog.d("[ControllerOrder] [getSearchResultForSavedOrderByPagination] groupBY: " + groupBY);
        HelperLog.d("[ControllerOrder] [getSearchResultForSavedOrderByPagination] orderBy: " + SQLiteQuery);

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = _QB.query(database, columns_saved_ordersP, WHERE_EXPRESSION, ARGS_WHERE, groupBY, null, SQLiteQuery);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder o = cursorToOrder(cursor);
                orders.add(o);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HelperLog.d("[ControllerOrder] [getSearchResultForSavedOrderByPagination] orders size: " + orders.size());

        return orders;

    }

    /**
     * Counts orders whose timestamp lies in the inclusive BETWEEN range and whose status is in the
     * comma-separated list. All matching rows are fetched and counted with getCount; a query
     * failure returns 0.
     */
    public int getTotalOrdersByStatusAndDate(long startdateinmillis, long endDateinmillis, String status) {
        HelperLog.d("[ControllerOrder] [getOrdersByStatusAndDate] startDateinmillis: " + startdateinmillis);
        HelperLog.d("[ControllerOrder] [getOrdersByStatusAndDate] endDateinmillis: " + endDateinmillis);
        HelperLog.d("[ControllerOrder] [getOrdersByStatusAndDate] status: " + status);
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();

        String WHERE_KEYWORD_DATE[] = {String.valueOf(startdateinmillis), String.valueOf(endDateinmillis)};
        String statuses[] = status.split(",");
        String[] ARGS_WHERE_RECOVERY = statuses;
        String[] ARGS_WHERE = new String[statuses.length + 2];

        for (int j = 0; j < WHERE_KEYWORD_DATE.length; j++) {
            ARGS_WHERE[j] = WHERE_KEYWORD_DATE[j];
        }

        for (int j = 0; j < ARGS_WHERE_RECOVERY.length; j++) {
            ARGS_WHERE[j + WHERE_KEYWORD_DATE.length] = ARGS_WHERE_RECOVERY[j];
        }

        for (String s : ARGS_WHERE) {
            HelperLog.d("[ControllerOrder] [getLastOrdersByStatus] whereArgs: " + s);
        }


        // Argument order must match: the start and end bounds first, then one argument per status.
        String whereClause = " timestamp BETWEEN ? AND ?";
        for (int i = 0; i < statuses.length; i++) {
            if(i==0){
                whereClause = whereClause + " AND (";
                whereClause = whereClause + "status = ?";
            }
            else {
                whereClause = whereClause + " OR status = ?";
            }
            if (i == statuses.length -1)  {
                whereClause = whereClause + ")";
            }
        }

        HelperLog.d("[ControllerOrder] [getLastOrdersByStatus] whereClause: " + whereClause);

        int totalOrder = 0;
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            // Row contents are not read; only getCount is used.
            cursor = database.query("orders", allColumns, whereClause, ARGS_WHERE, null, null, "timestamp DESC");
            totalOrder = cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        HelperLog.d("[ControllerOrder] [getTotalOrdersByStatusAndDate] totalOrder: " + totalOrder);
        return totalOrder;

    }

    /**
     * Number of orders with status p, counted from the full row set; 0 when the query fails.
     */
    public int getTotalPendingOrder() {
        ArrayList<ModelOrder> orders = new ArrayList<ModelOrder>();

        String[] ARGS_WHERE = new String[] {"p"};

        String whereClause = "status = ?";

        int totalOrder = 0;
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumns, whereClause, ARGS_WHERE, null, null, null);
            totalOrder = cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return totalOrder;

    }

    /**
     * Counts rows with exactly this status. Unlike the list methods it does not split on commas,
     * so "s,v" matches only a status equal to that whole string.
     */
    public int getTotalOrdersByStatus(String status) {
        int totalOrder = 0;
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            // A raw query with a bound argument; it selects all columns, but only the row count is
            // used.
            cursor = database.rawQuery("select * from orders Where status = ?;", new String[] { status });
            if (cursor != null) {
                totalOrder = cursor.getCount();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return totalOrder;

    }

    /**
     * Counts orders with status s or v from local midnight today up to, but not including,
     * midnight tomorrow, using the device's default time zone.
     */
    public int getTodayPaidOrderCount() {

        int count = 0;
        // IN (?, ?) takes the two status codes; the range is half-open, timestamp >= start and <
        // next start.
        String sql = "SELECT COUNT(id) FROM orders WHERE status IN (?, ?) AND timestamp >= ? AND timestamp < ?";
        HelperLog.d("[ControllerOrder] [getTodayPaidOrderCount] sql: " + sql);
        Calendar calendar = SimpleDateFormat.getDateTimeInstance().getCalendar();
        Date today = new Date();
        calendar.setTime(today);
        // Clearing hour, minute and second moves the calendar to the start of today.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        String strTodayTimestamp = String.valueOf(calendar.getTimeInMillis());
        HelperLog.d("[ControllerOrder] [getTodayPaidOrderCount] strTodayTimestamp: " + strTodayTimestamp);
        // Adding a day through the calendar rolls over month and year ends, so the upper bound is
        // the next day's start.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String strTomorrowTimestamp = String.valueOf(calendar.getTimeInMillis());
        HelperLog.d("[ControllerOrder] [getTodayPaidOrderCount] strTomorrowTimestamp: " + strTomorrowTimestamp);
        String[] selectionArgs = new String[] { "s", "v", strTodayTimestamp, strTomorrowTimestamp };

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            cursor.moveToFirst();
            // COUNT yields exactly one row, so getInt(0) is the count; on failure count stays 0.
            count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Returns orders whose payment_type is the literal KARTUKU and whose settlement is 0. This
     * query selects * instead of allColumns, so cursorToOrder's positional reads follow the
     * table's own column order.
     */
    public List<ModelOrder> getSettlementOrderKartuku() {
        List<ModelOrder> orders = new ArrayList<ModelOrder>();

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("Select * from orders Where settlement = 0 AND payment_type = 'KARTUKU'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ModelOrder order = cursorToOrder(cursor);
                orders.add(order);
                cursor.moveToNext();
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

    /**
     * Sets settlement to 1 on every KARTUKU order at once, whatever its current value, with no
     * transaction and no count returned.
     */
    public void settlementAllOrderKartuku() {
        SQLiteDatabase database = HelperDb.openDB(context);
        String sql = "UPDATE orders SET settlement = 1  WHERE payment_type = 'KARTUKU'";
        database.execSQL(sql);
    }

    /**
     * Highest id in orders, or 0 when the table is empty or the query fails.
     */
    public int getLastInsertedId() {
        int id = 0;
        String[] columns = { "id" };
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", columns, null, null, null, null, "id DESC", "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        HelperLog.d("[ControllerOrder] [getLastInsertedId] id: " + id);
        return id;
    }

    /**
     * Highest order_number among unreconciled orders with status s, v or p, or 0 when there are
     * none. With order numbers 1, 2 and 5 on such orders, the result is 5.
     */
    public int getLastInsertedOrderNumber() {
        int id = 0;

        String[] columns = { "order_number" };

        String reconciled = "0";
        String status1 = "s";
        String status2 = "v";
        String status3 = "p";
        // Four placeholders, bound in order: reconciled, then three status codes.
        String selection = "reconciled = ? AND (status = ? OR status = ? OR status = ?)";
        String[] selectionArgs = new String[] { reconciled, status1, status2, status3 };

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("orders", columns, selection, selectionArgs,
                    null, null, "order_number DESC", "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        HelperLog.d("[ControllerOrder] [getLastInsertedId] id: " + id);
        return id;
    }

    /**
     * Returns the cached count, which changes only when some instance calls updateNumOrderToSync.
     */
    public static int getNumOrderToSync() {
        return nOrderToSync;
    }

    /**
     * Counts with COUNT(id) instead of loading rows; if the query fails, the previous value stays.
     */
    private void updateNumOrderToSync() {
        HelperLog.d("[ControllerOrder] [updateNumOrderToSync]");
        // Uses the same filter as getOrdersToUpload: uploaded 0 and status s or v.
        String[] WHEREARG = { "0", "s", "v" };
        StringBuilder query = new StringBuilder();
        query.append("SELECT COUNT(id) FROM orders WHERE ");
        query.append("uploaded = ? AND (status = ? OR status = ?)");

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query.toString(), WHEREARG);
            if (cursor.moveToFirst()) {
                nOrderToSync = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null until getReconcileReport has run on this instance.
     */
    public Long getTrxPertama() {
        HelperLog.d("[ControllerOrder] [getTrxPertama] trxpertama: " + trxPertama);
        return trxPertama;
    }


    /**
     * Returns null until getReconcileReport has run on this instance.
     */
    public Long getTrxTerakhir() {
        HelperLog.d("[ControllerOrder] [getTrxTerakhir] trxTerakhir: " + trxTerakhir);
        return trxTerakhir;
    }

    /**
     * Maps the row at the cursor's current position, so the caller has to move the cursor first;
     * on an empty cursor the first read throws. Columns are found by name, except for the block
     * read by position.
     */
    private ModelOrder cursorToOrder(Cursor cursor) {
        ModelOrder order = new ModelOrder();
        order.setId(cursor.getInt(cursor.getColumnIndex("id")));
        order.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
        order.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        // Takes the first character of the stored status string; a null or empty status throws
        // here.
        order.setStatus(cursor.getString(cursor.getColumnIndex("status")).charAt(0));
        order.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
        order.setReceiptCode(cursor.getString(cursor.getColumnIndex("receipt_code")));
        // The discount is read as a double and kept as a long, so any fraction is dropped: 12.5
        // reads back as 12.
        order.setCartDiscount((long) cursor.getDouble(cursor.getColumnIndex("cart_discount")));

        // Any value other than "rupiah" maps to PERCENT; a null value throws here.
        if (cursor.getString(cursor.getColumnIndex("cart_discount_unit")).equals("rupiah")) {
            order.setCartDiscountUnit(ModelCart.DiscountUnit.RUPIAH);
        } else {
            order.setCartDiscountUnit(ModelCart.DiscountUnit.PERCENT);
        }

        // Read by position, following the order of allColumns
        order.setLocationTaxRate(cursor.getInt(8));
        order.setPayment(cursor.getLong(9));
        order.setPaymentType(cursor.getString(10));
        order.setCash(cursor.getLong(11));
        order.setCard(cursor.getLong(12));
        order.setCardNumber(cursor.getString(13));
        order.setCustomerEmail(cursor.getString(14));
        order.setCustomerName(cursor.getString(15));
        order.setCustomerPhone(cursor.getString(16));
        order.setCustomerId(cursor.getInt(17));
        order.setChange(cursor.getLong(18));
        order.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        order.setLocationId(cursor.getInt(20));
        order.setDeviceId(cursor.getInt(21));
        order.setOperatorId(cursor.getInt(cursor.getColumnIndex("operator_id")));
        order.setNote(cursor.getString(cursor.getColumnIndex("note")));
        // Any nonzero integer reads as true.
        order.setReconciled(cursor.getInt(cursor.getColumnIndex("reconciled")) != 0);
        order.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) != 0);
        order.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        order.setTraceNumber(cursor.getString(cursor.getColumnIndex("trace_number")));
        order.setSettlement(cursor.getInt(cursor.getColumnIndex("settlement")));
        order.setTable_number(cursor.getInt(cursor.getColumnIndex("table_id")));
        order.setRoundAmount(cursor.getInt(cursor.getColumnIndex("round_amount")));
        order.setOrder_number(cursor.getInt(cursor.getColumnIndex("order_number")));

        return order;
    }

    /**
     * Maps the current row to an item. The cursor must include every column read here, and
     * modifiers are not loaded.
     */
    private ModelItem cursorToItem(Cursor cursor) {
        ModelItem item = new ModelItem();
        item.setId(cursor.getInt(cursor.getColumnIndex("id")));
        item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        item.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
        item.setType(cursor.getString(cursor.getColumnIndex("type")));

        // product_id is read as a string: null becomes 0, and a non-numeric value throws
        // NumberFormatException.
        String prodId = cursor.getString(cursor.getColumnIndex("product_id"));
        int productId = prodId != null ? Integer.parseInt(prodId) : 0;
        item.setProductId(productId);

        String proId = cursor.getString(cursor.getColumnIndex("promo_id"));
        int promoId = proId != null ? Integer.parseInt(proId) : 0;
        item.setPromoId(promoId);
        item.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
        item.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
        item.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
        item.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));

        // As for orders, only "rupiah" selects RUPIAH, and a null unit throws.
        if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah")) {
            item.setDiscountUnit(ModelCart.DiscountUnit.RUPIAH);
        } else {
            item.setDiscountUnit(ModelCart.DiscountUnit.PERCENT);
        }
        item.setRevision(cursor.getInt(cursor.getColumnIndex("revision")));
        item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        item.setNote(cursor.getString(cursor.getColumnIndex("note")));
        return item;
    }

    /**
     * Maps the current row to a modifier, parsing product_id and server_id from strings, with null
     * becoming 0.
     */
    private ModelModifier cursorToModifier(Cursor cursor) {
        ModelModifier modifier = new ModelModifier();
        modifier.setId(cursor.getInt(cursor.getColumnIndex("id")));
        modifier.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        modifier.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));

        String prodId = cursor.getString(cursor.getColumnIndex("product_id"));
        int productId = prodId != null ? Integer.parseInt(prodId) : 0;
        modifier.setProductId(productId);

        modifier.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
        modifier.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
        modifier.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
        if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah")) {
            modifier.setDiscountUnit(ModelCart.DiscountUnit.RUPIAH);
        } else {
            modifier.setDiscountUnit(ModelCart.DiscountUnit.PERCENT);
        }
        // server_id is parsed the same way as product_id.
        String servId = cursor.getString(cursor.getColumnIndex("server_id"));
        int serverId = servId != null ? Integer.parseInt(servId) : 0;
        modifier.setServerId(serverId);
        return modifier;
    }
}
