/*
 * Stores and reads payment entries of orders, each a PaymentCustomOrder, as rows of the
 * transaction_payments table. Writes go through createPaymentMethodsMigration, which opens the
 * database for writing and hands the object to the base class's createData; values supplies the
 * column mapping that the base class asks for. Each read method calls read() first, queries with
 * allPaymentMethodsColumns, turns each row into an object with cursorToPaymentMethodOrder and
 * closes the cursor in a finally block. Query errors are printed, and the caller gets whatever was
 * collected before the failure: an empty or partial list, or null for single lookups.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;

public class ControllerPaymentMethodOrder extends BaseDao<PaymentCustomOrder>{

    private Context context;

    /**
     * Projection used by every query in this class; "id" is selected but neither mapper reads it,
     * and no content value is ever put for it.
     */
    public static final String[] allPaymentMethodsColumns = {
            "id",
            "custom_payment_method_uuid",
            "method",
            "title",
            "order_id",
            "amount",
            "change"};

    /**
     * Static form of the same column mapping that values builds; each key must match a name in
     * allPaymentMethodsColumns, or the insert names a column the table may not have.
     */
    public static ContentValues createPaymentMethodOrder(PaymentCustomOrder paymentCustomOrder){
        ContentValues contentValues = new ContentValues();
        contentValues.put("custom_payment_method_uuid", paymentCustomOrder.getMPaymentMethodId());
        contentValues.put("method", paymentCustomOrder.getMethod());
        contentValues.put("title", paymentCustomOrder.getMName());
        contentValues.put("amount", paymentCustomOrder.getMAmount());
        contentValues.put("change", paymentCustomOrder.getChange());
        contentValues.put("order_id", paymentCustomOrder.getOrderID());
        return contentValues;
    }

    /**
     * Looks up every column by name, so any cursor whose projection holds these six columns works
     * whatever their order. If any read throws, the error is printed and null is returned rather
     * than a partly filled object, so lists built from this method can hold null entries.
     */
    public static PaymentCustomOrder cursorToPaymentMethodOrder(Cursor cursor) {
        PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
        try {
            paymentCustomOrder.setMPaymentMethodId(cursor.getString(cursor.getColumnIndex("custom_payment_method_uuid")));
            paymentCustomOrder.setMName(cursor.getString(cursor.getColumnIndex("title")));
            paymentCustomOrder.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));
            paymentCustomOrder.setMethod(cursor.getString(cursor.getColumnIndex("method")));
            paymentCustomOrder.setChange(cursor.getLong(cursor.getColumnIndex("change")));
            paymentCustomOrder.setOrderID(cursor.getLong(cursor.getColumnIndex("order_id")));

        } catch (Exception e) {
            e.printStackTrace();
            paymentCustomOrder = null;
        }
        return paymentCustomOrder;
    }

    /**
     * The table name and column list must be set on the base fields here, before any read or write
     * method relies on them.
     */
    public ControllerPaymentMethodOrder(Context context){
        super(context);
        this.tableName = "transaction_payments";
        this.allColumn = allPaymentMethodsColumns;
        this.context = context;
    }

    /**
     * Does nothing; each query method opens the connection itself through read() or write().
     */
    public void open() throws SQLiteException {
    }

    public void close(){
    }

    /**
     * write() must come first so that the base insert runs on a writable connection; the returned
     * long is whatever the base createData reports.
     */
    public long createPaymentMethodsMigration(PaymentCustomOrder paymentsCustomOrder) {
        write();
        return super.createData(paymentsCustomOrder);
    }

    /**
     * Override the base class calls for the row contents of a PaymentCustomOrder; it uses the same
     * keys as createPaymentMethodOrder.
     */
    @Override
    public  ContentValues values(PaymentCustomOrder data){
        ContentValues contentValues = new ContentValues();
        contentValues.put("custom_payment_method_uuid", data.getMPaymentMethodId());
        contentValues.put("method", data.getMethod());
        contentValues.put("title", data.getMName());
        contentValues.put("amount", data.getMAmount());
        contentValues.put("change", data.getChange());
        contentValues.put("order_id", data.getOrderID());
        return contentValues;
    }

    /**
     * Returns every row with no filter and no ORDER BY, so the order of the list is whatever
     * SQLite yields.
     */
    public ArrayList<PaymentCustomOrder> getAllPaymentCustomOrder() {
        read();
        ArrayList<PaymentCustomOrder> PaymentsCustomOrder = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(
                    tableName,
                    allPaymentMethodsColumns,
                    null,
                    null,
                    null,
                    null,
                    null);

            // moveToFirst is false on an empty result, which leaves the list empty instead of
            // touching a row that does not exist.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PaymentCustomOrder paymentsCustomOrder = cursorToPaymentMethodOrder(cursor);
                    PaymentsCustomOrder.add(paymentsCustomOrder);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return PaymentsCustomOrder;
    }

    /**
     * Returns every payment row of one order, for example a split payment made with two methods.
     * The id is put into the text in quotes: 42 gives order_id = '42'.
     */
    public ArrayList<PaymentCustomOrder> getListPaymentCustomOrderByOrderId(int orderId ) {
        read();
        ArrayList<PaymentCustomOrder> PaymentsCustomOrder = new ArrayList<>();
        String selection = "order_id = '" + orderId + "'";

        Cursor cursor = null;
        try {
            cursor = database.query(
                     tableName,
                    allPaymentMethodsColumns,
                    selection,
                    null,
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PaymentCustomOrder paymentsCustomOrder = cursorToPaymentMethodOrder(cursor);
                    PaymentsCustomOrder.add(paymentsCustomOrder);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return PaymentsCustomOrder;
    }

    /**
     * The fifth argument of query is the GROUP BY clause, so "title" groups the rows and yields
     * one row for each distinct title. With three rows titled Cash, one comes back; SQLite picks
     * which row's amount and other fields fill it, and nothing is summed.
     */
    public ArrayList<PaymentCustomOrder> getListPaymentCustomOrderGroupByName() {
        read();
        ArrayList<PaymentCustomOrder> PaymentsCustomOrder = new ArrayList<>();
        String orderNumber = "title";
        String sortOrder = "";
            sortOrder += orderNumber;

        Cursor cursor = null;
        try {
            cursor = database.query(
                    tableName,
                    allPaymentMethodsColumns,
                    null,
                    null,
                    sortOrder,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PaymentCustomOrder paymentsCustomOrder = cursorToPaymentMethodOrder(cursor);
                    PaymentsCustomOrder.add(paymentsCustomOrder);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return PaymentsCustomOrder;
    }

    /**
     * The title is passed as a bound argument. Only the first matching row is mapped; null comes
     * back when nothing matches or the query fails.
     */
    public PaymentCustomOrder getPaymentCustomOrderByName(String paymentCustomOrderName) {
        this.read();
        PaymentCustomOrder paymentCustomOrder = null;
        String selection = "title = ?";
        Cursor cursor = null;
        try {
            cursor = this.database.query(
                    tableName,
                    allPaymentMethodsColumns,
                    selection,
                    new String[]{paymentCustomOrderName},
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                paymentCustomOrder = cursorToPaymentMethodOrder(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return paymentCustomOrder;
    }

    /**
     * Same quoted selection as getListPaymentCustomOrderByOrderId, but only the first row of the
     * order is returned, or null when there is none.
     */
    public PaymentCustomOrder getPaymentCustomOrderByOrderNumber(int paymentCustomOrderOrderNumber) {
        this.read();
        PaymentCustomOrder paymentCustomOrder = null;

        String selection = "order_id = '" + paymentCustomOrderOrderNumber + "'";
        Cursor cursor = null;
        try {
            cursor = database.query(
                    tableName,
                    allPaymentMethodsColumns,
                    selection,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                paymentCustomOrder = cursorToPaymentMethodOrder(cursor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return paymentCustomOrder;

    }
    /**
     * Returns false as soon as data holds an entry equal to source in order id, title, method and
     * amount; uuid and change are not compared. For example, order 7, Cash, 50000 against a stored
     * order 7, Cash, 50000 with another change gives false. The source's title and each entry's
     * method must be non-null, or a NullPointerException is thrown.
     */
    @Override
    public boolean notRedundantData(ArrayList<PaymentCustomOrder> data, PaymentCustomOrder source){
        for(PaymentCustomOrder paymentsCustomOrder : data){
            if(paymentsCustomOrder.getOrderID() == source.getOrderID() && source.getMName().equals(paymentsCustomOrder.getMName()) && paymentsCustomOrder.getMethod().equals(source.getMethod()) && paymentsCustomOrder.getMAmount() == source.getMAmount())
                return false;
        }
        return true;
    }
}
