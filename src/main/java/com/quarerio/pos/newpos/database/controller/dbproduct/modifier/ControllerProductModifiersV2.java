/*
 * Stores product modifiers in product_modifiers; each row holds a uuid, name, price and the uuid
 * of its modifier group. Sync code hands a list to createProductModifier, which in one transaction
 * inserts rows whose uuid is new and updates the rest. It uses isInsertModifier for the check and
 * createProductModifierValues with buildQueryInsertValue for the insert text. Reads for a product
 * go from the link table product_modifier_groups through modifier_groups to the modifiers, mapping
 * rows with cursorToModifier or cursorToProductModifier. Other methods delete by id, group,
 * product id or all rows, and serve the base class's cursorData and values hooks.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct.modifier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProductModifier;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;

import java.util.ArrayList;
import java.util.List;

public class ControllerProductModifiersV2 extends BaseDaoProduct<ModelProductModifiersV2> {

    /**
     * Queries made through database.query here select this list; the two joined raw queries choose
     * their own columns.
     */
    private String[] allColumns = {
            "id",
            "uuid",
            "name",
            "price",
            "mod_group_uuid"
    };

    private Context context;

    public ControllerProductModifiersV2(Context context) {
        super(context);
        this.context = context;
        tableName = "product_modifiers";
        allColumn = allColumns;
    }

    /**
     * Same row-literal builder as in ControllerProductModifierGroups: it changes the array in
     * place, maps null to an empty string and quotes each item, so {"a'b", "12"} becomes
     * ('a''b','12').
     */
    private String buildQueryInsertValue(String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
            values[i] = DatabaseUtils.sqlEscapeString(values[i]);
        }
        return "(" + TextUtils.join(",", values) + ")";
    }

    /**
     * The order uuid, group uuid, price, name must match the column list of the INSERT in
     * createProductModifier. The price also ends up as quoted text, e.g. 1500 gives '1500'.
     */
    private String createProductModifierValues(ModelProductModifiersV2 modifiersV2) {
        String uuid =  "" + modifiersV2.getUuid();
        String modifier_group_uuid =  "" + modifiersV2.getModifiers_group_uuid();
        String name =  "" + modifiersV2.getName();
        String price =  "" + modifiersV2.getPrice();

        return buildQueryInsertValue(new String[]{
                uuid,
                modifier_group_uuid,
                price,
                name
        });
    }

    /**
     * Needs id, uuid, name and price in the cursor; the log call reads name once before mapping,
     * and uuid goes into the product-modifier uuid field of the model.
     */
    private ModelModifierV2 cursorToModifier(Cursor cursor) {
        ModelModifierV2 modifiers = new ModelModifierV2();
        modifiers.setId(cursor.getInt(cursor
                .getColumnIndex("id")));
        HelperLog.d("[ControllerProductModifiersV2] Modifier Get Column: "+cursor.getString(cursor
                .getColumnIndex("name")));
        modifiers.setProduct_modifier_uuid(cursor.getString(cursor
                .getColumnIndex("uuid")));
        modifiers.setName(cursor.getString(cursor
                .getColumnIndex("name")));
        modifiers.setPrice(cursor.getLong(cursor
                .getColumnIndex("price")));
        return modifiers;
    }

    // True when no modifier with this uuid is stored yet
    private boolean isInsertModifier(SQLiteDatabase db, String uuid) {
        boolean result = true;
        // Unlike the group check, a query error is not caught here; it reaches the catch in
        // createProductModifier and the whole batch rolls back.
        Cursor cursor = db.query("product_modifiers",
                allColumns, "uuid" +" = ?",
                new String[] { uuid }, null, null, null);
        if (cursor != null) {
            result = cursor.getCount() > 0 ? false : true;
            cursor.close();
        }
        return result;
    }

    // Inserts new modifiers and updates existing ones, matched by uuid
    public void createProductModifier(List<ModelProductModifiersV2> modifiersV2s, Context context) {
        write();
        // One transaction covers the whole list: an exception anywhere skips
        // setTransactionSuccessful, so endTransaction rolls back every row of this call and the
        // error is only printed. Checks run inside the transaction and see its earlier inserts, so
        // a uuid listed twice is inserted first and then updated with the second entry's values.
        database.beginTransaction();
        try {
            for (ModelProductModifiersV2 modifiersV2 : modifiersV2s) {
                String values = createProductModifierValues(modifiersV2);
                if (isInsertModifier(database, modifiersV2.getUuid())) {
                    String query = "INSERT INTO " + "product_modifiers"
                            + "(" + "uuid"
                            + ", " + "mod_group_uuid"
                            + ", " + "price"
                            + ", "
                            + "name"
                            + ")"
                            + " VALUES " + values;
                    database.execSQL(query);
                    HelperLog.d("[SYNC][ControllerProductModifiersV2][insert] Product Modifier Name Insert:" + modifiersV2.getName());
                } else {
                    // Like the insert path, concatenation turns null fields into the text "null".
                    String uuid = DatabaseUtils.sqlEscapeString("" + modifiersV2.getUuid());
                    String modifier_group_uuid = DatabaseUtils.sqlEscapeString("" + modifiersV2.getModifiers_group_uuid());
                    String name = DatabaseUtils.sqlEscapeString("" + modifiersV2.getName());
                    // Price goes into the UPDATE unquoted, as a numeric literal: 1500 gives price
                    // = 1500.
                    String price = "" + modifiersV2.getPrice();
                    String query = "UPDATE " + "product_modifiers"
                            + " SET "
                            + "mod_group_uuid" + " = "
                            + modifier_group_uuid + ", "
                            + "price" + " = "
                            + price + ", "
                            + "name" + " = "
                            + name
                            + " WHERE "
                            + "uuid" + " = "
                            + uuid;
                    database.execSQL(query);
                    HelperLog.d("[SYNC][ControllerProductModifiersV2][update] Product Modifier Name Insert:" + modifiersV2.getName());
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            database.endTransaction();
        }
    }

    /**
     * Maps uuid, name, price and mod_group_uuid, the exact columns
     * getProductModifiersV2ByProductUUId selects, all of which are also in allColumns.
     */
    public ModelProductModifiersV2 cursorToProductModifier(Cursor cursor) {
        ModelProductModifiersV2 modelProductModifiersV2 = new ModelProductModifiersV2();
        modelProductModifiersV2.setUuid(cursor
                .getString(cursor.getColumnIndex("uuid")));
        modelProductModifiersV2.setName(cursor
                .getString(cursor.getColumnIndex("name")));
        modelProductModifiersV2.setPrice(cursor
                .getLong(cursor.getColumnIndex("price")));
        modelProductModifiersV2.setModifiers_group_uuid(cursor
                .getString(cursor.getColumnIndex("mod_group_uuid")));
        return modelProductModifiersV2;
    }

    /**
     * Removes only the row whose id equals beanModifier's id; appending "" passes the id as text
     * to the ? argument.
     */
    public int deleteAllProductModifiers(BeanModifier beanModifier) {
        HelperLog.d("[ControllerProductModifiersV2] [deleteAllProductModifiers]");
        write();
        return database.delete("product_modifiers", "id"
                + " = ?",  new String[]{beanModifier.getId()+""});
    }

    /**
     * The id is written into the where clause as a number; the deleted count is returned.
     */
    public int deleteProductModifier(ModelProductModifier modelProductModifier) {
        write();
        long id = modelProductModifier.getId();
        HelperLog.d("[ControllerProductModifiersV2] [deleteProductModifier] id: " + id);
        return database.delete("product_modifiers", "id"
                + " = " + id, null);
    }

    /**
     * A null group uuid becomes the text "null", which matches rows that createProductModifier
     * stored from a null group uuid.
     */
    public int deleteProductModifiersByModGroupUuid(String modGroupUuid) {
        HelperLog.d("[ControllerProductModifiersV2] [deleteProductModifiersByModGroupUuid]");
        write();
        return database.delete("product_modifiers", "mod_group_uuid"
                + " = ?",  new String[]{modGroupUuid + ""});
    }

    /**
     * Filters on product_id, a column outside allColumns; the deleted count is not returned.
     */
    public void deleteProductModifiersByProductId(int product_id) {
        HelperLog.d("[ControllerProductModifiersV2] [deleteProductModifiersByProductId] productId: " + product_id);
        write();
        database.delete("product_modifiers", "product_id"
                + " = " + product_id, null);
    }

    /**
     * When several rows share the uuid, each is mapped in turn and the last one wins; no match
     * returns null. Rows written by createProductModifier never share a uuid.
     */
    public ModelModifierV2 getModifierV2ByUUID(String uuid) {
        read();
        String[] conds = new String[] { String.valueOf(uuid) };
        Cursor cursor = database.query("product_modifiers",
                allColumns, "uuid" + " = ?", conds, null, null, null);
        cursor.moveToFirst();
        ModelModifierV2 modifiers = null;
        while (!cursor.isAfterLast()) {
            modifiers = cursorToModifier(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return modifiers;
    }

    /**
     * Follows each modifier to its group, the group to its link rows and those to products. The
     * WHERE on product_modifier_groups.product_uuid drops rows with no link, so only modifiers
     * whose group is linked to this product remain. Two link rows for the same pair would list a
     * modifier twice, which createProductModifierGroups avoids. The selected id, uuid, name and
     * price are what cursorToModifier reads. Errors are logged and the rows read so far come back.
     */
    public ArrayList<ModelModifierV2> getModifiersByProductUUId(String product_uuid) {

        ArrayList<ModelModifierV2> modelModifiersV2s = new ArrayList<>();

        read();
        Cursor cursor = null;
        String rawQuery= "SELECT product_modifiers.id , product_modifiers.uuid , product_modifiers.name , product_modifiers.price " +
                "FROM product_modifiers " +
                "LEFT JOIN modifier_groups " +
                "ON modifier_groups.uuid = product_modifiers.mod_group_uuid " +
                "LEFT JOIN product_modifier_groups " +
                "ON product_modifier_groups.modifier_group_uuid = modifier_groups.uuid " +
                "LEFT JOIN products " +
                "ON products.uuid = product_modifier_groups.product_uuid " +
                "WHERE product_modifier_groups.product_uuid = ?";
        String[] conds = new String[] { String.valueOf(product_uuid) };
        HelperLog.d("[ControllerProductModifiersV2]Tasa rawQuery Bean Modifier\n"+rawQuery);
        try {
            cursor = database.rawQuery(rawQuery, conds);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelModifierV2 modifierV2 = cursorToModifier(cursor);
                modelModifiersV2s.add(modifierV2);
                cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
            HelperLog.d("[ControllerProductModifiersV2] SQL Error: " + e.getMessage());
        }finally {
            if (cursor != null)
                cursor.close();
        }

        return modelModifiersV2s;
    }

    /**
     * Compares product_id with parent_idx as text and maps each row with cursorToModifier; no
     * match gives an empty list.
     */
    public List<ModelModifierV2> getModifiersV2ByParentIdx(String parent_idx) {

        List<ModelModifierV2> modifiersList = new ArrayList<>();
        String[] conds = new String[] { String.valueOf(parent_idx) };
        Cursor cursor = database.query("product_modifiers",
                allColumns, "product_id" + " = ?", conds, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ModelModifierV2 modelModifiersV2 = cursorToModifier(cursor);
            modifiersList.add(modelModifiersV2);
            cursor.moveToNext();
        }
        cursor.close();
        return modifiersList;
    }

    /**
     * Same joins and filter as getModifiersByProductUUId, but it selects the four columns
     * cursorToProductModifier reads, so mod_group_uuid comes along.
     */
    public ArrayList<ModelProductModifiersV2> getProductModifiersV2ByProductUUId(String product_uuid) {

        ArrayList<ModelProductModifiersV2> modifiersList = new ArrayList<>();

        read();
        Cursor cursor = null;
        String rawQuery = "SELECT product_modifiers.uuid , product_modifiers.name , product_modifiers.price , product_modifiers.mod_group_uuid " +
                "FROM product_modifiers " +
                "LEFT JOIN modifier_groups " +
                "ON modifier_groups.uuid = product_modifiers.mod_group_uuid " +
                "LEFT JOIN product_modifier_groups " +
                "ON product_modifier_groups.modifier_group_uuid = modifier_groups.uuid " +
                "LEFT JOIN products " +
                "ON products.uuid = product_modifier_groups.product_uuid " +
                "WHERE product_modifier_groups.product_uuid = ?";
        String[] conds = new String[] { String.valueOf(product_uuid) };
        HelperLog.d("[ControllerProductModifiersV2]Tasa rawQuery\n"+rawQuery);
        try {
            cursor = database.rawQuery(rawQuery, conds);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelProductModifiersV2 modelModifiersV2 = cursorToProductModifier(cursor);
                modifiersList.add(modelModifiersV2);
                cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
            HelperLog.d("[ControllerProductModifiersV2] SQL Error: " + e.getMessage());
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return modifiersList;
    }

    /**
     * The row is picked by getId(); the product id is only logged under the label uuid and is also
     * written to product_id. Returns the number of rows changed.
     */
    public int updateProductModifier(ModelProductModifier modelProductModifier) {
        write();
        String uuid = modelProductModifier.getProductId();
        HelperLog.d("[ControllerProductModifiersV2] [updateProductModifier] uuid: " + uuid);
        ContentValues values = new ContentValues();
        values.put("server_id", modelProductModifier.getServerId());
        values.put("product_id", modelProductModifier.getProductId());
        values.put("name", modelProductModifier.getName());
        values.put("display_name", modelProductModifier.getDisplayName());
        values.put("price", modelProductModifier.getPrice());
        String[] conds = new String[]{String.valueOf(modelProductModifier.getId())};
        return database.update("product_modifiers", values,
                "id" + " = ?", conds);
    }

    /**
     * Only logs; neither this nor close opens or closes any connection.
     */
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerProductModifiersV2] [open]");
    }

    public void close() {
        HelperLog.d("[ControllerProductModifiersV2] [close]");
    }

    /**
     * Base-class hook that reads uuid, name, price and mod_group_uuid from sourceCursor; id is not
     * read.
     */
    @Override
    public ModelProductModifiersV2 cursorData() {
        ModelProductModifiersV2 productModifiersV2 = new ModelProductModifiersV2();
        productModifiersV2.setUuid(sourceCursor.getCursorString("uuid"));
        productModifiersV2.setName(sourceCursor.getCursorString("name"));
        productModifiersV2.setPrice(sourceCursor.getCursorLong("price"));
        productModifiersV2.setModifiers_group_uuid(sourceCursor.getCursorString("mod_group_uuid"));
        return productModifiersV2;
    }

    /**
     * Leaves id out, so these values never set it.
     */
    @Override
    public ContentValues values(ModelProductModifiersV2 model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", model.getUuid());
        contentValues.put("name", model.getName());
        contentValues.put("price", model.getPrice());
        contentValues.put("mod_group_uuid", model.getModifiers_group_uuid());
        return contentValues;
    }

    /**
     * The where clause "1" matches every row, so all rows are removed and counted before the
     * sequence row is cleared.
     */
    public int deleteAllProductModifiers() {
        HelperLog.d("[ControllerProductModifiersV2] [deleteAllProductModifiers]");
        write();
        int result = database.delete("product_modifiers", "1", null);
        // To erase the table's autoincrement.
        database.delete("sqlite_sequence", "name = ?", new String[]{"product_modifiers"});
        return result;
    }
}
