/*
 * Keeps custom payment methods in the custom_payment_methods table: a uuid with a name, a type and
 * an active flag. values() builds a row from a PaymentCustom. Rows come back either through
 * cursorData() over the inherited sourceCursor or through cursorToPaymentCustom over a raw Cursor,
 * and createPaymentMethod and getPaymentCustomMethod use the raw Cursor path. Those two methods
 * call write() or read() first and close their cursor in a finally block.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;

/**
 * A controller for managing Payment Methods
 */

public class ControllerPaymentMethod extends BaseDao<PaymentCustom> {

    /**
     * Four columns given to the base class as allColumn and used by both queries; both mapping
     * methods read exactly these names.
     */
    private String[] allPaymentMethodsColumns = {"uuid","name","type","is_active"};
    private Context context;

    public ControllerPaymentMethod(Context context){
        super(context);
        this.context = context;
        this.tableName = "custom_payment_methods";
        this.allColumn = allPaymentMethodsColumns;
    }

    @Override
    public PaymentCustom cursorData() {
        PaymentCustom item = new PaymentCustom();
        item.setMPaymentMethodId(sourceCursor.getCursorString("uuid"));
        item.setMName(sourceCursor.getCursorString("name"));
        item.setType(sourceCursor.getCursorString("type"));
        // is_active is read as text, and only the value "1" maps to true; any other stored value
        // gives false.
        item.setActive(sourceCursor.getCursorString("is_active").equals("1") ? true : false);
        return item;
    }

    @Override
    public ContentValues values(PaymentCustom customPayment) {
        ContentValues values = new ContentValues();
        // The uuid comes from the caller; nothing here generates one.
        values.put("uuid", customPayment.getMPaymentMethodId());
        values.put("name",customPayment.getMName());
        values.put("type",customPayment.getType());
        values.put("is_active",customPayment.getActive());
        return values;
    }

    private PaymentCustom cursorToPaymentCustom(Cursor cursor) {
        PaymentCustom item = new PaymentCustom();
        item.setMPaymentMethodId(cursor.getString(cursor.getColumnIndex("uuid")));
        item.setMName(cursor.getString(cursor.getColumnIndex("name")));
        item.setType(cursor.getString(cursor.getColumnIndex("type")));
        item.setActive(cursor.getString(cursor.getColumnIndex("is_active")).equals("1")? true : false );
        return item;
    }

    /**
     * To create payment custom
     * @param methods
     * @return the first stored PaymentCustom, or null if none could be read
     * */
    public PaymentCustom createPaymentMethod(PaymentCustom methods) {
        PaymentCustom item = null;
        write();
        ContentValues values = values(methods);
        Cursor cursor = null;

        try {
            database.insert("custom_payment_methods", null, values);
            // After the insert the whole table is queried and its first row is mapped, so the
            // result is whichever row SQLite lists first. Any exception is printed and null is
            // returned.
            cursor = database.query("custom_payment_methods",
                    allPaymentMethodsColumns, null, null, null, null, null);
            if(cursor != null) {
                cursor.moveToFirst();
                item = cursorToPaymentCustom(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * A SQL Query to Retrieve the List of PaymentCustom
     * */
    public ArrayList<PaymentCustom> getPaymentCustomMethod() {
        read();
        Cursor cursor = null;
        ArrayList<PaymentCustom> paymentCustomArrayList = new ArrayList<>();
        try{
            cursor = database.query("custom_payment_methods",
                    allPaymentMethodsColumns, null, null, null, null, null);
            // Builds the list row by row; an empty table gives an empty list, and a query error,
            // printed in the catch, leaves the list partly filled but never null.
            if(cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PaymentCustom customPayment = cursorToPaymentCustom(cursor);
                    paymentCustomArrayList.add(customPayment);
                    cursor.moveToNext();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return paymentCustomArrayList;
    }

    /**
     * Empty body, so calling it has no effect here; the query methods call read() or write()
     * themselves before each query.
     */
    public void open() throws SQLiteException {

    }

    /**
     * Also empty, so nothing is closed here; each method closes only its own cursor.
     */
    public void close() {

    }
}
