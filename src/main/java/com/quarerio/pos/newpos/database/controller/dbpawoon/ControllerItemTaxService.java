/*
 * Stores and reads per-item tax and service-charge rows in the item_tax_services table. create
 * turns a model into ContentValues through values() and inserts it. getAll, getByItemId and
 * getByItemIdWithOutAdminFee run a query, point the inherited sourceCursor at each row in turn and
 * build a model with cursorData(). create calls write() and each query method calls read() before
 * it touches the inherited database field, and each query method closes its cursor in a finally
 * block before returning.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelItemTaxService;

import java.util.ArrayList;
import java.util.List;

public class ControllerItemTaxService extends BaseDao<ModelItemTaxService> {

    private Context context;
    /**
     * Column list passed to every query here; cursorData() reads these names back, so a column
     * added to the table has to appear here, in cursorData() and in values() for a row to
     * round-trip.
     */
    public static final String[] allColumns = {
            "id",
            "item_id",
            "service_id",
            "tax_id",
            "service_percentage",
            "tax_percentage",
            "service_amount",
            "service_tax_amount",
            "item_tax_amount",
            "tax_amount"
    };

    public ControllerItemTaxService(Context context) {
        super(context);
        this.context = context;
        this.tableName = "item_tax_services";
    }

    /**
     * No id is sent, so SQLite assigns the key, and the new row id is copied onto the same model
     * that is returned. SQLiteDatabase.insert returns -1 when the row cannot be stored, so a
     * failed insert leaves the id at -1; an exception thrown before that point is printed and the
     * model comes back with its id unchanged.
     */
    public ModelItemTaxService create(ModelItemTaxService servicesTax) {
        write();
        try {
            ContentValues values = values(servicesTax);
            long insertId = database.insert("item_tax_services", null, values);
            servicesTax.setId(insertId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return servicesTax;
    }

    /**
     * Returns every row; an empty table gives an empty list. There is no catch here, so a query
     * error reaches the caller after the finally block has closed the cursor.
     */
    public List<ModelItemTaxService> getAll() {
        read();
        List<ModelItemTaxService> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("item_tax_services", allColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelItemTaxService modelServiceTax;
                // cursorData() reads through sourceCursor, not the local cursor, so sourceCursor
                // is pointed at the current cursor before each mapping call.
                sourceCursor.setCursor(cursor);
                modelServiceTax = cursorData();
                models.add(modelServiceTax);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // When no row was read, setCursor never ran in this call, so this closes whatever
            // cursor sourceCursor held from an earlier query.
            if (sourceCursor != null && sourceCursor.getCursor() != null) {
                sourceCursor.getCursor().close();
            }
        }
        return models;
    }

    /**
     * Same row mapping as getAll, filtered by item_id bound as text; an error is printed and the
     * rows mapped before it are still returned.
     */
    public List<ModelItemTaxService> getByItemId(long itemId) {
        read();
        List<ModelItemTaxService> models = new ArrayList<>();
        String whereClause = "item_id = ? ";
        String [] args = {String.valueOf(itemId)};
        Cursor cursor = null;
        try {
            cursor = database.query("item_tax_services", allColumns, whereClause, args, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelItemTaxService modelServiceTax;
                sourceCursor.setCursor(cursor);
                modelServiceTax = cursorData();
                models.add(modelServiceTax);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sourceCursor != null && sourceCursor.getCursor() != null) {
                sourceCursor.getCursor().close();
            }
        }
        return models;
    }

    public List<ModelItemTaxService> getByItemIdWithOutAdminFee(long itemId) {
        read();
        List<ModelItemTaxService> models = new ArrayList<>();
        // Under SQL rules a NULL service_id makes this comparison unknown, so rows with a NULL
        // service_id are dropped along with those equal to the empty string.
        String whereClause = "item_id = ? AND service_id != ''";
        String [] args = {String.valueOf(itemId)};
        Cursor cursor = null;
        try {
            cursor = database.query("item_tax_services", allColumns, whereClause, args, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelItemTaxService modelServiceTax;
                sourceCursor.setCursor(cursor);
                modelServiceTax = cursorData();
                models.add(modelServiceTax);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sourceCursor != null && sourceCursor.getCursor() != null) {
                sourceCursor.getCursor().close();
            }
        }
        return models;
    }


    @Override
    public ModelItemTaxService cursorData() {
        ModelItemTaxService model = new ModelItemTaxService();
        model.setId(sourceCursor.getCursorLong("id"));
        model.setItemId(sourceCursor.getCursorLong("item_id"));
        model.setServiceId(sourceCursor.getCursorString("service_id"));
        model.setTaxId(sourceCursor.getCursorString("tax_id"));
        model.setServicePercentage(sourceCursor.getCursorDouble("service_percentage"));
        model.setTaxPercentage(sourceCursor.getCursorDouble("tax_percentage"));
        model.setServiceAmount(sourceCursor.getCursorDouble("service_amount"));
        model.setServiceTaxAmount(sourceCursor.getCursorDouble("service_tax_amount"));
        model.setItemTaxAmount(sourceCursor.getCursorDouble("item_tax_amount"));
        model.setTaxAmount(sourceCursor.getCursorDouble("tax_amount"));
        return model;
    }

    @Override
    public ContentValues values(ModelItemTaxService item) {
        ContentValues values = new ContentValues();
        values.put("item_id", item.getItemId());
        values.put("service_id", item.getServiceId());
        values.put("tax_id", item.getTaxId());
        values.put("service_percentage", item.getServicePercentage());
        values.put("tax_percentage", item.getTaxPercentage());
        values.put("service_amount", item.getServiceAmount());
        values.put("service_tax_amount", item.getServiceTaxAmount());
        values.put("item_tax_amount", item.getItemTaxAmount());
        values.put("tax_amount", item.getTaxAmount());
        return values;
    }
}
