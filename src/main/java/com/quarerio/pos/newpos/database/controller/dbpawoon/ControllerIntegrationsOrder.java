/*
 * Moves payment rows of the transaction_integrated_payments table, each linked to an order id,
 * between the database and two model types. PaymentCustomOrder is what gets written, and it is
 * also returned by getListPaymentIntegratedCustomOrderByOrderId and cursorData(); the other read
 * methods return IntegrationsOrder. Static helpers convert in both directions, so other code can
 * use them without an instance. The instance methods call read() or write() from BaseDao before
 * using the inherited database. Reads catch and print exceptions and return an empty or partial
 * list or null, and open() and close() here leave the database state as it is.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;

public class ControllerIntegrationsOrder extends BaseDao<PaymentCustomOrder> {

    private Context context;

    public ControllerIntegrationsOrder(Context context) {
        super(context);
        tableName = "transaction_integrated_payments";
        this.allColumn = allIntegrationsOrdersColumns;
        this.context = context;
    }

    /**
     * The constructor also assigns this array to allColumn, so every query selects these columns.
     * The mappers read by name, so the order does not matter, but a renamed column must also be
     * changed in both mappers and in createIntegrationsOrder.
     */
    public static final String[] allIntegrationsOrdersColumns = {
            "id",
            "custom_payment_method_uuid",
            "method",
            "title",
            "order_id",
            "amount",
            "change",
            "data_json",
            "data_status",
            "data_key"
    };

    /**
     * Builds the values used for inserts and updates. id is never put, so inserts get an id
     * assigned by the table and values() never writes id.
     */
    public static ContentValues createIntegrationsOrder(PaymentCustomOrder paymentCustomOrder) {
        ContentValues values = new ContentValues();
        values.put("order_id", paymentCustomOrder.getOrderID());
        values.put("custom_payment_method_uuid", paymentCustomOrder.getMPaymentMethodId());
        values.put("method", paymentCustomOrder.getMethod());
        values.put("title", paymentCustomOrder.getMName());
        values.put("amount", paymentCustomOrder.getMAmount());
        values.put("change", paymentCustomOrder.getChange());
        values.put("data_json", paymentCustomOrder.getDataJson());
        values.put("data_status", paymentCustomOrder.getDataStatus());
        values.put("data_key", paymentCustomOrder.getDataKey());
        return values;
    }

    /**
     * getColumnIndex returns -1 for a column the query did not select, so the cursor has to carry
     * every name read here, as allIntegrationsOrdersColumns does.
     */
    public static IntegrationsOrder cursorToIntegrationsOrder(Cursor cursor) {
        IntegrationsOrder modelTransactionIntegratedPayments = new IntegrationsOrder();
        modelTransactionIntegratedPayments.setId(cursor.getInt(cursor.getColumnIndex("id")));
        modelTransactionIntegratedPayments.setMPaymentMethodId(cursor.getString(cursor.getColumnIndex("custom_payment_method_uuid")));
        modelTransactionIntegratedPayments.setMName(cursor.getString(cursor.getColumnIndex("title")));
        modelTransactionIntegratedPayments.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));
        modelTransactionIntegratedPayments.setMethod(cursor.getString(cursor.getColumnIndex("method")));
        modelTransactionIntegratedPayments.setChange(cursor.getLong(cursor.getColumnIndex("change")));
        modelTransactionIntegratedPayments.setOrderID(cursor.getLong(cursor.getColumnIndex("order_id")));
        modelTransactionIntegratedPayments.setDataJson(cursor.getString(cursor.getColumnIndex("data_json")));
        modelTransactionIntegratedPayments.setDataStatus(cursor.getInt(cursor.getColumnIndex("data_status")));
        modelTransactionIntegratedPayments.setDataKey(cursor.getString(cursor.getColumnIndex("data_key")));
        return modelTransactionIntegratedPayments;
    }

    /**
     * Unlike cursorToIntegrationsOrder, this catches any exception while reading and returns null
     * instead of a partly filled object, so a list built from it can hold null entries.
     */
    public static PaymentCustomOrder cursorToPaymentIntegratedMethodOrder(Cursor cursor) {
        PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
        try {
            paymentCustomOrder.setId(cursor.getInt(cursor.getColumnIndex("id")));
            paymentCustomOrder.setMName(cursor.getString(cursor.getColumnIndex("title")));
            paymentCustomOrder.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));
            paymentCustomOrder.setMPaymentMethodId(cursor.getString(cursor.getColumnIndex("custom_payment_method_uuid")));
            paymentCustomOrder.setMethod(cursor.getString(cursor.getColumnIndex("method")));
            paymentCustomOrder.setChange(cursor.getLong(cursor.getColumnIndex("change")));
            paymentCustomOrder.setOrderID(cursor.getLong(cursor.getColumnIndex("order_id")));
            paymentCustomOrder.setDataStatus(cursor.getInt(cursor.getColumnIndex("data_status")));
            paymentCustomOrder.setDataJson(cursor.getString(cursor.getColumnIndex("data_json")));
        } catch (Exception e) {
            e.printStackTrace();
            paymentCustomOrder = null;
        }
        return paymentCustomOrder;
    }

    //migration
    public long createTransactionIntegrationsMigration(PaymentCustomOrder paymentCustomOrder) {
        // Opens for writing, then returns the long result of the inherited createData unchanged.
        write();
        return super.createData(paymentCustomOrder);
    }

    public ArrayList<IntegrationsOrder> getAllIntegrationOrder() {
        read();
        Cursor cursor = null;
        ArrayList<IntegrationsOrder> integrationList = new ArrayList<>();
        try {
            cursor = database.query("transaction_integrated_payments", allIntegrationsOrdersColumns, null, null, null,
                    null, null);

            // On an empty table moveToFirst() is false and isAfterLast() is then true, so the loop
            // is skipped and an empty list comes back. An exception partway through leaves the
            // rows mapped so far in the list.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                IntegrationsOrder integrationsOrder = cursorToIntegrationsOrder(cursor);
                integrationList.add(integrationsOrder);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return integrationList;
    }

    // get integrated payments by payment method
    public ArrayList<IntegrationsOrder> getIntegrationPaymentByPaymentMethod(String paymentMethod) {
        read();
        Cursor cursor = null;
        String where = "method = ?";
        String[] whereArgs = {paymentMethod};
        ArrayList<IntegrationsOrder> transactionIntegratedPaymentsDataList = new ArrayList<>();
        try {
            // allColumn is the same array as allIntegrationsOrdersColumns, because the constructor
            // assigned it.
            cursor = database.query("transaction_integrated_payments", allColumn, where, whereArgs,
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        transactionIntegratedPaymentsDataList.add(cursorToIntegrationsOrder(cursor));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            // This class's close() only writes a log line, so the database stays open after the
            // query.
            close();
        }
        return transactionIntegratedPaymentsDataList;
    }

    public IntegrationsOrder getIntegrationPaymentByReceiptCode(String receiptCode) {
        read();
        IntegrationsOrder data = null;
        Cursor cursor = null;
        // The receipt code is compared with the order_id column. Only the first matching row is
        // mapped, and null is returned when nothing matches.
        String where = "order_id = ?";
        String[] whereArgs = {receiptCode};
        try {
            cursor = database.query("transaction_integrated_payments", allColumn, where, whereArgs,
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    data = cursorToIntegrationsOrder(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
        return data;
    }

    // get all items of an order
    public ArrayList<IntegrationsOrder> getListIntegrationOrderByOrderId(int id) {
        read();
        Cursor cursor = null;
        ArrayList<IntegrationsOrder> integrationList = new ArrayList<>();
        // The int is joined into the filter text, for example id 42 gives order_id = '42'; because
        // it is an int it can only add digits and a minus sign.
        String where = "order_id = '" + id + "'";
        try {
            cursor = database.query("transaction_integrated_payments", allIntegrationsOrdersColumns, where, null, null,
                    null, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                IntegrationsOrder integrationsOrder = cursorToIntegrationsOrder(cursor);
                integrationList.add(integrationsOrder);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return integrationList;
    }

    //get list payment integrated order group by name
    public ArrayList<IntegrationsOrder> getListIntegrationOrderGroupByName() {
        read();
        Cursor cursor = null;
        ArrayList<IntegrationsOrder> integrationList = new ArrayList<>();
        // title is used as both GROUP BY and ORDER BY, so the query returns one row per distinct
        // title, sorted by title. SQLite picks which row of each group supplies the other columns,
        // so amount, id and the rest come from a single payment and are not totals.
        String groupBy = "title";
        try {
            cursor = database.query("transaction_integrated_payments", allIntegrationsOrdersColumns, null, null, groupBy,
                    null, groupBy);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                IntegrationsOrder integrationsOrder = cursorToIntegrationsOrder(cursor);
                integrationList.add(integrationsOrder);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return integrationList;
    }

    // get all items of an order
    public ArrayList<PaymentCustomOrder> getListPaymentIntegratedCustomOrderByOrderId(int id) {
        read();
        Cursor cursor = null;
        ArrayList<PaymentCustomOrder> customOrderList = new ArrayList<>();
        String where = "order_id = '" + id + "'";
        try {
            cursor = database.query("transaction_integrated_payments", allIntegrationsOrdersColumns, where, null, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Adds null when the mapper catches an exception on this row.
                        PaymentCustomOrder paymentCustomOrder = cursorToPaymentIntegratedMethodOrder(cursor);
                        customOrderList.add(paymentCustomOrder);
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

        return customOrderList;
    }

    public int updateIntegrationPament(PaymentCustomOrder paymentCustomOrder) {
        write();
        // The filter is built from the model's id, for example id 7 gives id = '7'. The inherited
        // update applies the model to that row, and its int result is returned.
        String where = "id = '" + paymentCustomOrder.getId() + "' ";
        return super.update(paymentCustomOrder, where);
    }

    @Override
    public ContentValues values(PaymentCustomOrder paymentCustomOrder) {
        return createIntegrationsOrder(paymentCustomOrder);
    }

    @Override
    public PaymentCustomOrder cursorData() {
        PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
        try {
            paymentCustomOrder.setMName(sourceCursor.getCursorString("title"));
            paymentCustomOrder.setMAmount(sourceCursor.getCursorLong("amount"));
            paymentCustomOrder.setMPaymentMethodId(sourceCursor.getCursorString("custom_payment_method_uuid"));
            paymentCustomOrder.setMethod(sourceCursor.getCursorString("method"));
            paymentCustomOrder.setId(sourceCursor.getCursorInt("id"));
            paymentCustomOrder.setChange(sourceCursor.getCursorLong("change"));
            paymentCustomOrder.setOrderID(sourceCursor.getCursorInt("order_id"));
            paymentCustomOrder.setDataJson(sourceCursor.getCursorString("data_json"));
            paymentCustomOrder.setDataStatus(sourceCursor.getCursorInt("data_status"));
        } catch (Exception e) {
            e.printStackTrace();
            paymentCustomOrder = null;
        }
        return paymentCustomOrder;
    }

    /**
     * Closes nothing, so the read methods that call it in their finally blocks leave the database
     * open.
     */
    public void close() {
        HelperLog.d("[ControllerProductModifiersV2] [close]");
    }

    /**
     * Has no effect; every query method here calls read() or write() on its own.
     */
    public void open() throws SQLiteException {
    }
}
