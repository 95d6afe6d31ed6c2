/*
 * Stores and reads the modifiers attached to cart items in a local modifiers table. Writers turn a
 * ModelModifierV2 into ContentValues and insert, update or delete rows by row id or item id.
 * Readers map cursor rows back into models: the plain mapper reads the modifiers table alone,
 * while the server-id mapper reads join queries that attach the product database as dbProduct, and
 * it drops rows whose server id disagrees with the joined product modifier. Most methods share the
 * inherited database handle, so read() or write() must run before it is used, and each join query
 * must attach dbProduct first and detach it afterwards. updateApp22 rewrites existing rows'
 * product_id values in place.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct.modifier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.database.core.DatabaseProductManager;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

/**
 * Data access object for modifier rows, built on BaseDao's read()/write() handle and its allColumn
 * projection.
 */
public class ControllerModifierV2 extends BaseDao<ModelModifierV2> {
    /**
     * Kept so createModifier and the attach steps can reach HelperDb and DatabaseProductManager,
     * which both need a Context.
     */
    private Context context;

    /**
     * Fills every stored column, including qty, prev_qty, the flags and the uuid, unlike
     * createModifier and updateModifier, which write only a subset. Each put has its own try
     * block, so an exception from one getter is printed and skipped while the remaining columns
     * are still filled.
     */
    public static ContentValues createModifierValues(ModelModifierV2 modifier) {
        ContentValues values = new ContentValues();

        try {
            values.put("item_id", modifier.getItemId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("product_id", modifier.getProduct_uuid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("title", modifier.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("price", modifier.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("tax", modifier.getTax());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("discount", modifier.getDiscount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("qty", modifier.getQty());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("prev_qty", modifier.getPrevQty());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("is_deleted", modifier.isDeleted());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("saved_in_order", modifier.isInSavedOrder());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            values.put("product_modifier_uuid", modifier.getProduct_modifier_uuid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any unit other than RUPIAH, including null, is written as "percent".
        if (modifier.getDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            try {
                values.put("discount_unit", "rupiah");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                values.put("discount_unit", "percent");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            values.put("modifier_base_price", modifier.getBasePrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Expects the cursor to sit on a row and to contain the named columns. It fills id, name, item
     * id, product uuid, price, tax, qty, discount, unit and base price, and leaves prevQty, the
     * deleted and saved flags, the product modifier uuid and the display name unset.
     */
    private ModelModifierV2 cursorToModifier(Cursor cursor) {
        ModelModifierV2 mModifier = new ModelModifierV2();

        mModifier.setId(cursor.getInt(cursor.getColumnIndex("id")));
        mModifier.setName(cursor.getString(cursor.getColumnIndex("title")));
        mModifier.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
        mModifier.setProduct_uuid(cursor.getString(cursor.getColumnIndex("product_id")));
        mModifier.setPrice(cursor.getLong(cursor.getColumnIndex("price")));
        mModifier.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
        mModifier.setQty(cursor.getInt(cursor.getColumnIndex("qty")));
        mModifier.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));

        // Only the exact text "rupiah" maps to RUPIAH; every other stored value becomes PERCENT.
        if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah")) {
            mModifier.setDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
        } else {
            mModifier.setDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
        }
        mModifier.setBasePrice(cursor.getLong(cursor.getColumnIndex("modifier_base_price")));

        return mModifier;
    }

    // Returns null when the modifier's server id does not match the joined product modifier's server id.
    private ModelModifierV2 cursorToModifierWithServerId(Cursor cursor) {
        ModelModifierV2 mModifier = new ModelModifierV2();
        String mServerId = cursor.getString(cursor.getColumnIndex("m1"));
        String pmServerId = cursor.getString(cursor.getColumnIndex("p1"));
        // An empty m1 marks a row saved before server ids were recorded, so it is accepted without
        // comparison. A null m1 is not equal to "" and falls through to the check below.
        if ("".equals(mServerId)) {
            HelperLog.d("[ControllerModifier] cursor old data");
            HelperLog.d("[ControllerModifier] mServerId is 0");
            HelperLog.d("[ControllerModifier] pmServerId is " + pmServerId);
        } else {
            HelperLog.d("[ControllerModifier] cursor new data");
            HelperLog.d("[ControllerModifier] mServerId is " + mServerId);
            HelperLog.d("[ControllerModifier] pmServerId is " + pmServerId);
            // TextUtils.equals treats two nulls as equal. So with m1 "A" and p1 "B" the row is
            // rejected, with m1 and p1 both null (no joined match) it is kept, and with m1 null
            // and p1 "X" it is rejected.
            if (!TextUtils.equals(mServerId, pmServerId)) {
                HelperLog.d("[ControllerModifier] cursor mod serverid != prodmod serverid");
                HelperLog.d("[ControllerModifier] cursor mod this data is invalid return null");
                return null;
            }
        }
        mModifier.setId(cursor.getInt(cursor.getColumnIndex("id")));
        mModifier.setName(cursor.getString(cursor.getColumnIndex("title")));
        mModifier.setDisplayName(cursor.getString(cursor.getColumnIndex("display_name")));
        mModifier.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
        mModifier.setProduct_modifier_uuid(cursor.getString(cursor.getColumnIndex("product_modifier_uuid")));
        mModifier.setPrice(cursor.getLong(cursor.getColumnIndex("price")));
        mModifier.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
        mModifier.setQty(cursor.getInt(cursor.getColumnIndex("qty")));
        mModifier.setPrevQty(cursor.getInt(cursor.getColumnIndex("prev_qty")));
        mModifier.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
        // Flags are stored as integers; any nonzero value reads as true.
        mModifier.setInSavedOrder(cursor.getInt(cursor.getColumnIndex("saved_in_order")) != 0);
        mModifier.setDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")) != 0);
        if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah")) {
            mModifier.setDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
        } else {
            mModifier.setDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
        }
        mModifier.setBasePrice(cursor.getLong(cursor.getColumnIndex("modifier_base_price")));

        return mModifier;
    }

    /**
     * Sets up the default projection used by every query on the modifiers table that does not
     * join.
     */
    public ControllerModifierV2(Context context) {
        super(context);
        this.context = context;
        this.tableName = "products";

        this.allColumn = new String[] {
                "id",
                "item_id",
                "title",
                "price",
                "tax",
                "product_id",
                "discount",
                "discount_unit",
                "server_id",
                "qty",
                "prev_qty",
                "is_deleted",
                "saved_in_order",
                "product_modifier_uuid",
                "modifier_base_price"
        };
    }

    /**
     * Inserts only item id, product id, title, price, tax, discount and unit, then re-queries the
     * new row by its generated id. The returned model therefore carries the database id and
     * whatever defaults the table supplies for the other columns. Uses its own handle from
     * HelperDb.openDB instead of the inherited database.
     */
    public ModelModifierV2 createModifier(ModelModifierV2 item) {
        ContentValues values = new ContentValues();
        values.put("item_id", item.getItemId());
        values.put("product_id", item.getProduct_uuid());
        values.put("title", item.getName());
        values.put("price", item.getPrice());
        values.put("tax", item.getTax());
        values.put("discount", item.getDiscount());

        if (item.getDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            values.put("discount_unit", "rupiah");
        } else {
            values.put("discount_unit", "percent");
        }

        SQLiteDatabase db = HelperDb.openDB(context);

        long insertId = db.insert("modifiers", null, values);

        Cursor cursor = db.query("modifiers",
                allColumn, "id = " + insertId, null,
                null, null, null);

        cursor.moveToFirst();
        ModelModifierV2 newItem = cursorToModifier(cursor);

        cursor.close();

        return newItem;
    }

    /**
     * Deletes the single row with the model's local id; write() must come first so the inherited
     * handle is writable.
     */
    public void deleteModifier(ModelModifierV2 item) {
        int id = item.getId();
        HelperLog.d("[ControllerModifier] [deleteModifier] id: " + id);
        write();
        database.delete("modifiers", "id"
                + " = " + id, null);
    }

    /**
     * Removes every modifier row of the item. A failure is logged and swallowed, so callers get no
     * signal that nothing was deleted.
     */
    public void deleteModifierByItemId(int itemId) {
        HelperLog.d("[ControllerModifier] [deleteModifierByItemId] itemId: " + itemId);
        write();
        try {
            database.delete("modifiers", "item_id = ?", new String[]{String.valueOf(itemId)});
            HelperLog.d("ControllerModifier",
                    "deleteModifierByItemId",
                    "",
                    String.valueOf(itemId));
        } catch (Exception e) {
            HelperLog.d("[ControllerModifier][deleteModifierByItemId] error: " + e.getMessage());
        }

    }

    /**
     * Returns all modifiers of an item ordered by row id, including soft-deleted ones, joined with
     * product modifier data from the attached product database. Rows rejected by the server-id
     * check are skipped.
     */
    public ArrayList<ModelModifierV2> getAllModifiersByItemId(int itemId) {
        read();
        try {
            database.execSQL("attach database ? as dbProduct", new String[]{DatabaseProductManager.getInstance(context).dbFile().getPath()});
        } catch (SQLException e) {
            // If the first attach fails, the handle is refreshed with read() and the attach is
            // tried once more; a second failure is only printed.
            read();
            try {
                database.execSQL("attach database ? as dbProduct", new String[]{DatabaseProductManager.getInstance(context).dbFile().getPath()});
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

        ArrayList<ModelModifierV2> modifiers = new ArrayList<>();

        try {
            if (database != null) {
                String[] column = {
                        "m.id",
                        "m.item_id",
                        "m.title",
                        "m.price",
                        "m.tax",
                        "m.product_modifier_uuid",
                        "pm.server_id AS p1",
                        "pm.display_name",
                        "m.discount",
                        "m.discount_unit",
                        "m.qty",
                        "m.saved_in_order",
                        "m.is_deleted",
                        "m.prev_qty",
                        "m.server_id AS m1",
                        "m.modifier_base_price"
                };

                // itemId is an int, so the concatenated text carries only digits.
                String selection = "m.item_id = '" + itemId + "'";
                String orderBy = "m.id";

                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                // The LEFT JOIN keeps modifiers that have no product modifier, leaving p1 and
                // display_name null. The OR matches either the local product modifier id or an
                // equal server id.
                qb.setTables("modifiers m  LEFT JOIN dbProduct.product_modifiers pm  ON ( m.product_id = pm.id OR  m.server_id = pm.server_id )");
                HelperLog.d("[ControllerModifier] serverid query\n" +
                        "modifiers m  LEFT JOIN product_modifiers pm  ON ( m.product_id = pm.id OR  m.server_id = pm.server_id )");

                Cursor cursor = null;
                try {
                    cursor = qb.query(database, column, selection, null, orderBy, null, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                ModelModifierV2 modifier = cursorToModifierWithServerId(cursor);
                                HelperLog.d("[ControllerModifier] modifier json:\n" + new Gson().toJson(modifier));
                                // The server-id mapper returns null for mismatched rows, so those
                                // rows never reach the list.
                                if (modifier != null)
                                    modifiers.add(modifier);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HelperLog.d("[ControllerModifier] SQL Error getModifier: " + e.getMessage());

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } finally {
            try {
                // Runs in finally so dbProduct is detached even after a query error. On failure
                // the handle is refreshed and the detach is retried once.
                database.execSQL("detach database dbProduct");
            } catch (SQLException e) {
                read();
                try {
                    database.execSQL("detach database dbProduct");
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        return modifiers;
    }

    /**
     * Reads the item's rows from the modifiers table alone, deleted ones included, with no
     * server-id check. Fields that the plain mapper does not fill stay unset. Query errors are
     * logged, and whatever was collected up to that point is returned.
     */
    public List<ModelModifierV2> getModByItemId(int itemId) {
        List<ModelModifierV2> modifierList = new ArrayList<>();
        Cursor cursor = null;
        read();
        String where = "item_id = '" + itemId + "'";
        try {
            cursor = database.query(
                    "modifiers", allColumn, where, null, null, null, null);
            HelperLog.d("[MainActivity] SQLiteQuery " + cursor.toString());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelModifierV2 modifier = cursorToModifier(cursor);
                modifierList.add(modifier);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HelperLog.d("[MainActivity] SQLiteException " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modifierList;
    }

    /**
     * Looks up one row by its local id, passed as text. Returns its base price, or 0 when no row
     * matches or the query throws.
     */
    public double getModifierBasePriceByModifierId(String modifierId) {
        ModelModifierV2 modifier = null;
        read();
        String where = "id = ?";
        try {
            Cursor cursor = database.query(
                    "modifiers", allColumn, where, new String[]{modifierId}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        modifier = cursorToModifier(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (modifier != null) {
            return modifier.getBasePrice();
        } else {
            return 0;
        }
    }

    /**
     * Returns the first row matching both the item id and the product modifier uuid, or null when
     * none matches or the query fails. The mapped model does not carry the uuid it was found by.
     */
    public ModelModifierV2 getModifierByItemId(int itemId, String modifierUuid) {
        ModelModifierV2 modifier = null;
        String where = "item_id = ? AND product_modifier_uuid = ? ";
        String[] selArgs = new String[]{
                String.valueOf(itemId),
                modifierUuid
        };
        Cursor cursor = null;
        read();
        try {
            cursor = database.query(
                    "modifiers", allColumn, where, selArgs, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    modifier = cursorToModifier(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return modifier;
    }

    /**
     * Same join as getAllModifiersByItemId but limited to rows with is_deleted equal to 0. The
     * attach is not retried; its errors, including IllegalStateException, are only printed.
     */
    public ArrayList<ModelModifierV2> getModifiersByItemId(int itemId) {
        read();
        try {
            database.execSQL("attach database ? as dbProduct", new String[]{DatabaseProductManager.getInstance(context).dbFile().getPath()});
        } catch (IllegalStateException | SQLException e) {
            e.printStackTrace();
        }
        ArrayList<ModelModifierV2> modifiers = new ArrayList<>();
        try {
            if (database != null) {
                String[] column = {
                        "m.id",
                        "m.item_id",
                        "m.title",
                        "m.price",
                        "m.tax",
                        "m.product_modifier_uuid",
                        "pm.server_id AS p1",
                        "pm.display_name",
                        "m.discount",
                        "m.discount_unit",
                        "m.qty",
                        "m.saved_in_order",
                        "m.is_deleted",
                        "m.prev_qty",
                        "m.server_id AS m1",
                        "m.modifier_base_price"
                };

                String selection = "m.item_id = ? AND m.is_deleted = ?";
                // "0" is bound as text; SQLite compares it to the stored flag, so rows flagged as
                // deleted are left out.
                String[] selArgs = new String[]{String.valueOf(itemId), "0"};
                String orderBy = "m.id";

                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("modifiers m  LEFT JOIN dbProduct.product_modifiers pm  ON ( m.product_id = pm.id OR  m.server_id = pm.server_id )");
                HelperLog.d("[ControllerModifier] serverid query\n" +
                        "modifiers m  LEFT JOIN product_modifiers pm  ON ( m.product_id = pm.id OR  m.server_id = pm.server_id )");
                Cursor cursor = null;
                try {
                    cursor = qb.query(database, column, selection, selArgs, orderBy, null, null);
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop body never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ModelModifierV2 modifier = cursorToModifierWithServerId(cursor);
                        HelperLog.d("[ControllerModifier] modifier json:\n" + new Gson().toJson(modifier));
                        if (modifier != null) {
                            modifiers.add(modifier);
                        }
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HelperLog.d("[ControllerModifier] SQL Error getModifier: " + e.getMessage());

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } finally {
            try {
                // Detaching in finally undoes the attach even when the query failed, so dbProduct
                // is not left attached to the shared handle.
                database.execSQL("detach database dbProduct");
            } catch (IllegalStateException | SQLException e) {
                e.printStackTrace();
            }
        }
        return modifiers;
    }

    // Points each modifier's product_id at the local product modifier id matched through its server id.
    public void updateApp22() {
        // Aliases keep the two id columns apart, since both tables have an id.
        final String[] column = {
                "m.id AS mid",
                "m.product_id",
                "pm.id AS pmid",
                "pm.server_id",
        };

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Inner joins keep only modifiers whose item exists and whose product_id currently equals
        // the server id of a product modifier on the same product. The tables are named without
        // the dbProduct prefix, so they resolve in the main database.
        qb.setTables("modifiers m  JOIN items i ON  m.item_id = i.id JOIN product_modifiers pm ON  (pm.product_id = i.product_id AND pm.server_id = m.product_id)");

        write();

        Cursor cursor = qb.query(database, column, null, null, null, null, null);
        HelperLog.d("_QB: " + qb.toString());

        // Id pairs are collected first and updated only after the scan, so the updates do not
        // change rows that the open cursor is still reading.
        List<HashMap<String, Integer>> modifierIdMaps = new ArrayList<HashMap<String, Integer>>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int mid = cursor.getInt(cursor.getColumnIndex("mid"));
            int modifierProductId = cursor.getInt(cursor.getColumnIndex("product_id"));
            int pmid = cursor.getInt(cursor.getColumnIndex("pmid"));
            // Read only for the log lines below.
            int productModifierServerId = cursor.getInt(cursor.getColumnIndex("server_id"));

            HashMap<String, Integer> map = new HashMap<>();
            map.put("mid", mid);
            map.put("pmid", pmid);
            modifierIdMaps.add(map);

            HelperLog.d("[ControllerModifier] [updateApp22] modifierId: " + mid);
            HelperLog.d("[ControllerModifier] [updateApp22] modifierProductId: " + modifierProductId);
            HelperLog.d("[ControllerModifier] [updateApp22] productModifierId: " + pmid);
            HelperLog.d("[ControllerModifier] [updateApp22] productModifierServerId: " + productModifierServerId);

            cursor.moveToNext();
        }

        // For example, a pair with mid 7 and pmid 3 sets product_id to 3 on the modifier row with
        // id 7.
        for (HashMap<String, Integer> map : modifierIdMaps) {
            ContentValues values = new ContentValues();
            values.put("product_id", map.get("pmid"));
            String where = "id = ?";
            String[] selArgs = new String[]{
                    String.valueOf(map.get("mid"))
            };

            database.update("modifiers", values, where, selArgs);
            HelperLog.d("[ControllerModifier] [updateApp22] Change modifier, mid: " + map.get("mid") + ", pmid: " + map.get("pmid"));
        }

        cursor.close();
    }

    /**
     * Rewrites item id, product id, title, price, tax, discount and unit for the row with the
     * model's id. qty, prev_qty, the flags, the uuid and the base price are left unchanged.
     */
    public void updateModifier(ModelModifierV2 item) {
        int id = item.getId();

        HelperLog.d("[ControllerModifier] [updateModifier] id: " + id);

        ContentValues values = new ContentValues();
        values.put("item_id", item.getItemId());
        values.put("product_id", item.getProduct_uuid());
        values.put("title", item.getName());
        values.put("price", item.getPrice());
        values.put("tax", item.getTax());
        values.put("discount", item.getDiscount());

        // Uses the same rule as the other writers: anything but RUPIAH is stored as "percent".
        if (item.getDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            values.put("discount_unit", "rupiah");
        } else {
            values.put("discount_unit", "percent");
        }

        String where = "id = ?";

        String[] selArgs = new String[]{
                String.valueOf(id)
        };

        write();
        database.update("modifiers", values, where, selArgs);
    }

    /**
     * Only logs; it opens nothing. The handle comes from read() and write().
     */
    @Deprecated
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerModifier] [open]");
    }

    /**
     * Only logs; no connection is released.
     */
    @Deprecated
    public void close() {
        HelperLog.d("[ControllerModifier] [close]");
    }
}
