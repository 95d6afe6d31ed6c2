/*
 * Keeps the link rows that tie products to variants (product_variants) and to variant details
 * (product_variant_details), and reads a product's variants through a join. Batch inserts run in
 * one transaction and skip any (variant, product) pair already stored, building each INSERT from
 * an escaped value tuple. Deletes clear links by product, or wipe the table together with its
 * sqlite_sequence entry. Every public database method first calls write() or read() from
 * BaseDaoProduct, which supplies the database field it then uses. cursorData and values map
 * product_variants rows for the base class, while the cursorTo... methods map cursors from
 * specific queries.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct.variant;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.ModelProductVariantDetails;
import com.quarerio.pos.newpos.model.ModelProductVariants;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;

import java.util.ArrayList;
import java.util.List;

public class ControllerProductVariant extends BaseDaoProduct<ModelProductVariants> {
    private static final String CLASS_NAME = "ControllerProductVariants";
    /**
     * Kept for getVariants, which reads the subscription and device RAM checks through it.
     */
    private Context context;

    public ControllerProductVariant(Context context) {
        super(context);
        this.context = context;
        tableName = "product_variants";
        allColumn = allProductVariantsColumns;
    }

    /**
     * Columns for the duplicate check on product_variant_details; only the row count of that query
     * is used.
     */
    private String[] allProductVariantDetailsColumns = {
            "id",
            "product_id",
            "variant_detail_uuid"
    };
    /**
     * Field initialisers run right after super(context) returns, so this array already exists when
     * the constructor body assigns it to allColumn.
     */
    private String[] allProductVariantsColumns = {
            "id",
            "product_id",
            "variant_uuid"
    };

    // Builds an escaped "(a,b,...)" tuple for an INSERT ... VALUES statement
    private String buildQueryInsertValue(String[] params) {
        // Mutates the caller's array in place: a null entry becomes "", and sqlEscapeString wraps
        // each entry in single quotes with inner quotes doubled, e.g. {"P1", "it's"} becomes
        // "('P1','it''s')".
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) params[i] = "";
            params[i] = DatabaseUtils.sqlEscapeString(params[i]);
        }
        return "(" + TextUtils.join(",", params) + ")";
    }

    /**
     * The + "" turns a null getter result into the text "null" before buildQueryInsertValue sees
     * it, so its null-to-empty step does not apply to these values; order matches the INSERT
     * columns, product_id then variant_detail_uuid.
     */
    private String createProductVariantDetailsValues(ModelProductVariantDetails mpvd) {
        return buildQueryInsertValue(
                new String[]{
                        mpvd.getProduct_uuid() + "",
                        mpvd.getVariantDetailsUUID() + ""
                }
        );
    }

    /**
     * Same order as the product_variants INSERT column list: product_id first, then variant_uuid.
     */
    private String createProductVariantsValues(ModelProductVariants modelProductVariants) {
        return buildQueryInsertValue(
                new String[]{
                        modelProductVariants.getProductId() + "",
                        modelProductVariants.getVariantsUUID() + ""
                }
        );
    }

    /**
     * Returns true only when no product_variant_details row has this detail uuid and product id;
     * if the query itself throws, the result stays false and the caller skips that item.
     */
    private boolean isInsertProductVariantDetails(SQLiteDatabase db, String variantDetailsUUID, String productUUID) {
        Cursor cursor = null;
        boolean isInsert = false;
        try {
            cursor = db.query("product_variant_details", allProductVariantDetailsColumns,
                    "variant_detail_uuid = ? AND product_id = ? ", new String[]{variantDetailsUUID, productUUID}, null, null, null);

            // Once the query succeeded, a failing row count still counts as insertable
            isInsert = true;
            if (cursor != null && cursor.getCount() > 0) {
                isInsert = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return isInsert;
    }

    /**
     * There is no catch here, so a query exception propagates to createProductVariants, which then
     * rolls back the whole batch; a null cursor is treated as no match.
     */
    private boolean isInsertProductVariants(SQLiteDatabase db, String variantsUUID, String productId) {
        Cursor cursor = db.query("product_variants", allProductVariantsColumns,
                "variant_uuid = ? AND product_id = ? ", new String[]{variantsUUID, productId}, null, null, null);

        boolean isInsert = false;
        if (cursor == null) {
            isInsert = true;
        } else {
            if (cursor.getCount() <= 0) {
                isInsert = true;
            }
            cursor.close();
        }

        return isInsert;
    }

    /**
     * Fills only the product id and variant uuid; the row id is left unset.
     */
    public ModelProductVariants cursorToProductVariants(Cursor cursor) {
        ModelProductVariants mpv = new ModelProductVariants();
        mpv.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
        mpv.setVariantsUUID(cursor.getString(cursor.getColumnIndex("variant_uuid")));
        return mpv;
    }

    /**
     * Runs in one transaction, and the duplicate check queries the same connection, so a pair
     * inserted earlier in this loop is seen by later checks: a list holding (P1, D1) twice inserts
     * one row. Any exception skips setTransactionSuccessful, so endTransaction rolls back every
     * insert of this call and the error is only logged.
     */
    public void createProductVariantDetails(List<ModelProductVariantDetails> list, Context context) {
        write();
        database.beginTransaction();
        try {
            // Reassigned for each inserted item; the initial empty string never reaches a
            // statement.
            String queryValues = "";
            for (ModelProductVariantDetails cp : list) {
                if (isInsertProductVariantDetails(database, cp.getVariantDetailsUUID(), cp.getProduct_uuid())) {
                    queryValues = createProductVariantDetailsValues(cp);

                    String qInsert = "INSERT INTO product_variant_details(product_id, variant_detail_uuid) VALUES " + queryValues;

                    database.execSQL(qInsert);

                    HelperLog.d("[SYNC][ControllerProductVariantV2][insert] Product Variant Detail " + " Product Id:" + cp.getProduct_uuid());
                }
            }

            // Must stay after the loop: marking success earlier would commit a partial batch if a
            // later item failed.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            HelperLog.d("[SYNC][ControllerProductVariantV2] insertArrayList Product Variatn Detail error: " + e.getMessage());
        } finally {
            if (database != null) {
                // A failure in endTransaction is printed rather than thrown to the caller.
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as createProductVariantDetails, but for product_variants. It uses one transaction
     * and skips duplicates by (variant uuid, product id), including repeats within the list. Any
     * exception from the check or the insert rolls back the batch and is only logged.
     */
    public void createProductVariants(List<ModelProductVariants> list, Context context) {
        try {
            write();
            database.beginTransaction();
            String queryValues = "";
            for (ModelProductVariants cp : list) {
                if (isInsertProductVariants(database, cp.getVariantsUUID(), cp.getProductId())) {
                    queryValues = createProductVariantsValues(cp);
                    HelperLog.d("[ControllerProductV2] Product Variant Detail " + " Product Id Insert:" + cp.getProductId());
                    String qInsert = "INSERT INTO product_variants(product_id, variant_uuid) VALUES " + queryValues;
                    database.execSQL(qInsert);
                    HelperLog.d("[ControllerProductV2] insertArrayList Product Varian Detail : " + qInsert);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            HelperLog.d("[ControllerProductV2] insertArrayList Product Varian Detail error: " + e.getMessage());
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    /**
     * Maps the product_id column into product_uuid and the id column into product_id; a read
     * failure is printed and the partly filled model is still returned.
     */
    public ModelProductVariantDetails cursorToProductVariantDdetails(Cursor cursor) {
        ModelProductVariantDetails mpv = new ModelProductVariantDetails();
        try {
            mpv.setProduct_uuid(cursor.getString(cursor.getColumnIndex("product_id")));
            mpv.setVariantDetailsUUID(cursor.getString(cursor.getColumnIndex("variant_detail_uuid")));
            mpv.setProduct_id(cursor.getString(cursor.getColumnIndex("id")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mpv;
    }

    /**
     * Expects the five columns selected by getVariants; the link id is read as an int, the rest as
     * strings.
     */
    public ModelVariants cursorToVariants(Cursor cursor) {
        ModelVariants modelVariants = new ModelVariants();

        modelVariants.set_uuid(cursor.getString(cursor.getColumnIndex("uuid")));
        modelVariants.setName(cursor.getString(cursor.getColumnIndex("name")));
        modelVariants.setProductVariantId(cursor.getInt(cursor.getColumnIndex("id")));
        modelVariants.setProductVariantProductUuid(
                cursor.getString(cursor.getColumnIndex("product_id"))
        );
        modelVariants.setProductVariantVariantUuid(
                cursor.getString(cursor.getColumnIndex("variant_uuid"))
        );

        return modelVariants;
    }

    public int deleteAllProductVariants() {
        HelperLog.d(CLASS_NAME, "deleteAllProductVariants", "in");
        write();
        // The "1" where clause matches every row so delete returns their count; removing the
        // table's sqlite_sequence entry restarts AUTOINCREMENT ids, and only the product_variants
        // count is returned.
        int rows = database.delete("product_variants", "1", null);
        database.delete("sqlite_sequence", "name = ?", new String[]{"product_variants"});
        return rows;
    }

    /**
     * product_id holds the product uuid here, the same value the inserts store; returns the number
     * of rows removed, 0 when none match.
     */
    public int deleteProductVariantDetailsByProductId(String productUuid) {
        HelperLog.d("[SYNC][ControllerVariant][deleteProductVariantDetailsByProductId] productUuid:" + productUuid);
        write();
        String where = "product_id = ?";
        return database.delete("product_variant_details", where, new String[]{productUuid});
    }

    public int deleteProductVariantsByProductId(String productUuid) {
        HelperLog.d("[SYNC][ControllerVariant][deleteProductVariantsByProductId] productUuid:" + productUuid);
        write();
        String where = "product_id = ?";
        return database.delete("product_variants", where, new String[]{productUuid});
    }

    /**
     * The argument is bound to product_variants.product_id. Filtering on the right-hand table
     * drops variants without a link, so the LEFT JOIN returns only linked variants. Example:
     * product P linked to variant A by link id 3 and to variant B by link id 1 yields [B, A].
     */
    public ArrayList<ModelVariants> getVariants(String productType) {
        boolean isMild = SubscriptionUtils.getInstance(context).isQuarerioMild();
        boolean isLoadMinimal = isMild || DeviceInfoUtils.getInstance(context).isRAM1GB();
        StringBuilder queryFooter = new StringBuilder();
        // When isQuarerioMild() or isRAM1GB() is true, only the first five links by ascending link
        // id are returned.
        if (isLoadMinimal){
            queryFooter.append(" limit 5 ");
        }
        ArrayList<ModelVariants> modelVariantsList = new ArrayList<ModelVariants>();
        read();

        String selectQuery = "SELECT variants.name , variants.uuid , product_variants.id , product_variants.variant_uuid , " +
                "product_variants.product_id " +
                "FROM variants " +
                "LEFT JOIN product_variants ON product_variants.variant_uuid = variants.uuid " +
                "WHERE product_variants.product_id = ? " +
                "order by product_variants.id asc " + queryFooter;

        HelperLog.d("[ControllerVariants]Tasa rawQuery\n" + selectQuery);

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{productType});

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // does not run and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelVariants modelVariants = cursorToVariants(cursor);
                modelVariantsList.add(modelVariants);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // An error mid-read returns the rows mapped so far rather than throwing.
            e.printStackTrace();
            HelperLog.d("[ControllerVariants] SQL Error: " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return modelVariantsList;
    }

    /**
     * Base-class hook reading the current row of sourceCursor; unlike cursorToProductVariants it
     * also sets the id.
     */
    @Override
    public ModelProductVariants cursorData() {
        ModelProductVariants mpv = new ModelProductVariants();
        mpv.setId(sourceCursor.getCursorString("id"));
        mpv.setProductId(sourceCursor.getCursorString("product_id"));
        mpv.setVariantsUUID(sourceCursor.getCursorString("variant_uuid"));
        return mpv;
    }

    @Override
    public ContentValues values(ModelProductVariants mpv) {
        ContentValues values = new ContentValues();
        values.put("id", mpv.getId());
        values.put("product_id", mpv.getProductId());
        values.put("variant_uuid", mpv.getVariantsUUID());
        return values;
    }

    /**
     * Only logs; the connection is obtained by write() and read(), not here.
     */
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerProductModifier] [open]");
    }

    public void close() {
        HelperLog.d("[ControllerProductModifier] [close]");
    }

}
