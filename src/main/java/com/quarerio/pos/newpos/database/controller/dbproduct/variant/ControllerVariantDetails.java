/*
 * Reads and deletes variant_details rows, each tied to a variant by variant_uuid, and maps them to
 * ModelVariantDetails. getVariantDetailsByVariantUUId narrows one variant's details to those a
 * product links to through product_variant_details. Deletes remove either one variant's details or
 * the whole table. Methods call read() or write() from BaseDaoProduct before using the database
 * field, and cursorData and values give the base class its mapping.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct.variant;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.ArrayList;

public class ControllerVariantDetails extends BaseDaoProduct<ModelVariantDetails> {
    private static final String CLASS_NAME = "ControllerVariantDetails";
    private Context context;
    private ArrayList<ModelProduct> modelProductArrayList;
    private ArrayList<String> urlList;
    private ArrayList<ModelVariants> varianList;
    private ArrayList<ModelVariantDetails> variantDetailsList;

    public ControllerVariantDetails(Context context) {
        super(context);
        this.context = context;
        tableName = "variant_details";
        // id is listed for the base class, but cursorData and values leave it out.
        allColumn = new String[]{"id", "uuid", "variant_uuid", "name"};
    }

    /**
     * Reads only variant_uuid and name, the two columns getVariantDetailsByVariantUUId selects;
     * that cursor has no uuid column, so cursorToVariantDetailsInsert cannot be used on it.
     */
    public ModelVariantDetails cursorToVariantDetails(Cursor cursor) {
        ModelVariantDetails v = new ModelVariantDetails();
        v.setVariant_uuid(cursor.getString(cursor.getColumnIndex("variant_uuid")));
        v.setName(cursor.getString(cursor.getColumnIndex("name")));
        return v;
    }

    /**
     * For cursors that also include uuid; the id column is still not read.
     */
    public ModelVariantDetails cursorToVariantDetailsInsert(Cursor cursor) {
        ModelVariantDetails v = new ModelVariantDetails();
        v.set_uuid(cursor.getString(cursor.getColumnIndex("uuid")));
        v.setVariant_uuid(cursor.getString(cursor.getColumnIndex("variant_uuid")));
        v.setName(cursor.getString(cursor.getColumnIndex("name")));
        return v;
    }

    /**
     * Removes every detail whose variant_uuid equals uui, not a row matched by its own uuid, and
     * returns the count.
     */
    public int deleteAllVariantDetails(String uui) {
        HelperLog.d("[SYNC][ControllerVariant][deleteAllVariantDetails] uuid:" + uui);
        write();
        String where = "variant_uuid = ?";
        return database.delete("variant_details", where, new String[]{uui});
    }

    /**
     * Both WHERE terms test the joined tables, so each LEFT JOIN acts as an inner join: only
     * details of variant uuid that product productId is linked to are returned. Example: if
     * variant V has details Small and Large and product P links only Small, the result is [Small].
     * An error returns the rows mapped so far.
     */
    public ArrayList<ModelVariantDetails> getVariantDetailsByVariantUUId(String uuid, String productId) {
        ArrayList<ModelVariantDetails> modelVariantsList = new ArrayList<ModelVariantDetails>();
        read();
        String selectQuery = "SELECT variant_details.variant_uuid , variant_details.name FROM variant_details " +
                "LEFT JOIN product_variant_details ON product_variant_details.variant_detail_uuid = variant_details.uuid " +
                "LEFT JOIN variants ON variants.uuid = variant_details.variant_uuid " +
                "WHERE variants.uuid = ? " +
                "AND product_variant_details.product_id = ?";

        HelperLog.d("[ControllerVariantDetails] Tasa rawQuery Variant Details\n" + selectQuery);

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{uuid, productId});
            // On an empty cursor moveToFirst leaves it after the last row, so nothing is added.
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ModelVariantDetails vegetation = cursorToVariantDetails(cursor);
                    modelVariantsList.add(vegetation);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            HelperLog.d("[ControllerVariantDetails] Variant Details SQL Error: " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return modelVariantsList;
    }

    @Override
    public ModelVariantDetails cursorData() {
        ModelVariantDetails v = new ModelVariantDetails();
        v.set_uuid(sourceCursor.getCursorString("uuid"));
        v.setVariant_uuid(sourceCursor.getCursorString("variant_uuid"));
        v.setName(sourceCursor.getCursorString("name"));
        return v;
    }

    @Override
    public ContentValues values(ModelVariantDetails modelVariantDetails) {
        ContentValues values = new ContentValues();
        values.put("uuid", modelVariantDetails.get_uuid());
        values.put("variant_uuid", modelVariantDetails.getVariant_uuid());
        values.put("name", modelVariantDetails.getName());
        return values;
    }

    public int deleteAllVariantDetails() {
        HelperLog.d(CLASS_NAME, "deleteAllProductModifierGroups", "in");
        write();
        // The "1" where clause matches every row so the count is returned; removing the
        // sqlite_sequence entry restarts AUTOINCREMENT ids.
        int rows = database.delete("variant_details", "1", null);
        database.delete("sqlite_sequence", "name = ?", new String[]{"variant_details"});
        return rows;
    }

    /**
     * Only logs; the connection comes from read() and write().
     */
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerProductModifiersV2] [open]");
    }

    public void close() {
        HelperLog.d("[ControllerProductModifiersV2] [close]");
    }
}
