/*
 * Reads and deletes rows of the variants table (uuid, name) and lists variant_details rows,
 * mapping cursors to ModelVariants and ModelVariantDetails. Each query method first calls read()
 * or write() from BaseDaoProduct, which supplies the database field. On SQL errors these methods
 * return an empty or partial list instead of throwing. cursorData and values give the base class
 * its mapping for the variants table.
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
import java.util.List;

public class ControllerVariant extends BaseDaoProduct<ModelVariants> {
    private static final String CLASS_NAME = "ControllerVariants";
    private ArrayList<ModelProduct> modelProductArrayList;
    private ArrayList<String> urlList;
    private ArrayList<ModelVariants> varianList;
    private ArrayList<ModelVariantDetails> variantDetailsList;
    private Context context;

    public ControllerVariant(Context context) {
        super(context);
        this.context = context;
        tableName = "variants";
        // The base class works on uuid and name only, matching cursorData and values.
        allColumn = new String[]{"uuid", "name"};
    }

    /**
     * Columns getVariantByName reads from variant_details.
     */
    private String[] allCustomVariantDetailsColumns = {
            "uuid",
            "variant_uuid",
            "name"
    };

    /**
     * Needs uuid, variant_uuid and name in the cursor, as selected with
     * allCustomVariantDetailsColumns.
     */
    private ModelVariantDetails cursorToVariantDetails(Cursor cursor) {
        ModelVariantDetails modelVariantDetails = new ModelVariantDetails();
        modelVariantDetails.set_uuid(cursor.getString(cursor.getColumnIndex("uuid")));
        modelVariantDetails.setVariant_uuid(cursor.getString(cursor.getColumnIndex("variant_uuid")));
        modelVariantDetails.setName(cursor.getString(cursor.getColumnIndex("name")));

        return modelVariantDetails;
    }

    public ModelVariants cursorToVariant(Cursor cursor) {
        ModelVariants v = new ModelVariants();
        v.set_uuid(cursor.getString(cursor.getColumnIndex("uuid")));
        v.setName(cursor.getString(cursor.getColumnIndex("name")));
        return v;
    }

    /**
     * Deletes only the variant whose uuid equals uui and returns the number of rows removed.
     */
    public int deleteAllVariants(String uui) {
        HelperLog.d("[SYNC][ControllerVariant][deleteAllVariants] uuid:" + uui);
        write();
        String where = "uuid = ?";
        return database.delete("variants", where, new String[]{uui});
    }

    /**
     * Queries variant_details with no selection, so every variant detail row is returned in table
     * order; an error is logged and the rows read so far are returned.
     */
    public List<ModelVariantDetails> getVariantByName(String name) {
        List<ModelVariantDetails> modelVariantsList = new ArrayList<ModelVariantDetails>();
        read();

        Cursor cursor = null;
        try {
            cursor = database.query("variant_details", allCustomVariantDetailsColumns, null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelVariantDetails modelVariants = cursorToVariantDetails(cursor);
                modelVariantsList.add(modelVariants);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            HelperLog.d("[MainActivity] SQLiteException Variant Details " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return modelVariantsList;
    }

    /**
     * The join is on variant_detail_uuid = variants.uuid, so a variant is returned when its uuid
     * is stored as a detail uuid in this product's product_variant_details rows. The WHERE on
     * product_variant_details drops unmatched variants. The products join selects nothing and only
     * adds rows when several products share a uuid.
     */
    public List<ModelVariants> getVariantsByProductId(String productUUId) {
        read();

        List<ModelVariants> modelVariantsList = new ArrayList<ModelVariants>();
        String selectQuery = "SELECT variants.uuid , variants.name FROM variants " +
                "LEFT JOIN product_variant_details ON product_variant_details.variant_detail_uuid = variants.uuid " +
                "LEFT JOIN products ON products.uuid = product_variant_details.product_id " +
                "WHERE product_variant_details.product_id = ?";
        HelperLog.d("[ControllerProductModifiersV2] Tasa rawQuery Variants\n" + selectQuery);

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{productUUId});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Only uuid and name are selected, which is all cursorToVariant reads.
                ModelVariants vegetation = cursorToVariant(cursor);
                modelVariantsList.add(vegetation);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HelperLog.d("[ControllerProductModifiersV2] Variants SQL Error: " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return modelVariantsList;
    }

    @Override
    public ModelVariants cursorData() {
        ModelVariants v = new ModelVariants();
        v.set_uuid(sourceCursor.getCursorString("uuid"));
        v.setName(sourceCursor.getCursorString("name"));
        return v;
    }

    @Override
    public ContentValues values(ModelVariants variants) {
        ContentValues values = new ContentValues();
        values.put("uuid", variants.getuuid());
        values.put("name", variants.getName());
        return values;
    }

    public int deleteAllVariants() {
        HelperLog.d(CLASS_NAME, "deleteAllProductModifierGroups", "in");
        write();
        // The "1" where clause matches every row so the row count is returned; the table's
        // sqlite_sequence entry is then cleared so AUTOINCREMENT ids restart.
        int rows = database.delete("variants", "1", null);
        database.delete("sqlite_sequence", "name = ?", new String[]{"variants"});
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
