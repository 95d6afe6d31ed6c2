/*
 * Maps rows of the items table to ModelItemV2 objects and back, and runs the per-order queries and
 * money sums built on them. Each query method calls read() or write() from BaseDao, queries
 * database, converts every row with cursorToItem and closes the cursor in a finally block, so a
 * failed query is printed and yields an empty or partial list, or zero. values() is the write
 * mapping, while cursorToItem and cursorData are two read mappings, so a column change must touch
 * all three and allColumns. getTotalPrice and getTax round at each step per item.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

public class ControllerItemV2 extends BaseDao<ModelItemV2> {
    // database fields
    public final static String TABLE = "items";

    private Context context;

    /**
     * Column order matters: cursorToItem and cursorData read the id through index 0 and
     * category_uuid through index 17, so inserting or reordering names here changes which columns
     * those reads hit. The same array is handed to the base class as allColumn.
     */
    public static final String[] allColumns = new String[]{
            "id",
            "order_id",
            "type",
            "title",
            "price",
            "tax",
            "qty",
            "product_id",
            "product_uuid",
            "promo_id",
            "discount",
            "discount_unit",
            "revision",
            "status",
            "json_promo",
            "note",
            "use_outlet_tax",
            "category_uuid",
            "prev_qty",
            "data_json",
            "data_status",
            "price_amount",
            "item_base_price",
            "is_item_bundling",
            "json_quota_promo",
            "employee_json"
    };

    /**
     * Sets allColumn and tableName on BaseDao so that its inherited members work on this table;
     * getItemsCountByOrderId also builds its SQL from tableName.
     */
    public ControllerItemV2(Context context) {
        super(context);
        this.context = context;
        this.allColumn = allColumns;
        this.tableName = TABLE;
    }


    /**
     * Builds one model from the row the cursor currently points at, without moving the cursor;
     * every list query here calls it once per row. Columns are looked up by name through
     * getColumnIndex, so the projection must contain every column named below, which allColumns
     * does.
     */
    private ModelItemV2 cursorToItem(Cursor cursor) {
        ModelItemV2 modelItemV2 = new ModelItemV2();
        modelItemV2.setId(cursor.getInt(cursor.getColumnIndex(allColumns[0])));
        String jsonPromo = cursor.getString(cursor.getColumnIndex("json_promo"));
        // Starts from an empty array so that a NULL json_promo column leaves the promo list on the
        // model untouched. values() writes Gson's output for a null list, the text "null", which
        // Gson parses back to a null array, so the check below covers that case too.
        ModelPromoV2[] modelPromoV2s = new ModelPromoV2[]{};
        if (jsonPromo != null) {
            modelPromoV2s = new Gson().fromJson(jsonPromo, ModelPromoV2[].class);
        }
        if (modelPromoV2s != null && modelPromoV2s.length > 0) {
            modelItemV2.setModelPromoV2s(new ArrayList<>(Arrays.asList(modelPromoV2s)));
        }
        modelItemV2.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        modelItemV2.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
        modelItemV2.setType(cursor.getString(cursor.getColumnIndex("type")));
        modelItemV2.setProduct_Uuid(cursor.getString(cursor.getColumnIndex("product_uuid")));
        modelItemV2.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
        modelItemV2.setPromoId(cursor.getString(cursor.getColumnIndex("promo_id")));

        modelItemV2.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
        modelItemV2.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
        modelItemV2.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
        modelItemV2.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
        // Only the exact text rupiah gives RUPIAH and any other stored text falls to PERCENT;
        // values() writes only rupiah or percent, so a row written by this class reads back with
        // the unit it had.
        if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah")) {
            modelItemV2.setDiscountUnitV2(ModelCartV2.DiscountUnit.RUPIAH);
        } else {
            modelItemV2.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
        }
        modelItemV2.setCategory(cursor.getString(cursor.getColumnIndex(allColumns[17])));
        modelItemV2.setRevision(cursor.getInt(cursor.getColumnIndex("revision")));
        modelItemV2.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        modelItemV2.setNote(cursor.getString(cursor.getColumnIndex("note")));
        // SQLite has no boolean type, so values() stores these flags as integers and any nonzero
        // value reads back as true.
        modelItemV2.setUseOutletTax(cursor.getInt(cursor.getColumnIndex("use_outlet_tax")) != 0);
        modelItemV2.setPrevQty(cursor.getDouble(cursor.getColumnIndex("prev_qty")));
        modelItemV2.setDataJson(cursor.getString(cursor.getColumnIndex("data_json")));
        modelItemV2.setDataStatus(cursor.getInt(cursor.getColumnIndex("data_status")));
        modelItemV2.setPriceAmount(cursor.getDouble(cursor.getColumnIndex("price_amount")));
        modelItemV2.setItemBasePrice(cursor.getDouble(cursor.getColumnIndex("item_base_price")));
        modelItemV2.setItemBundling(cursor.getInt(cursor.getColumnIndex("is_item_bundling")) != 0);
        modelItemV2.setPromoQuotaJson(cursor.getString(cursor.getColumnIndex("json_quota_promo")));
        modelItemV2.setEmployeeJson(cursor.getString(cursor.getColumnIndex("employee_json")));
        return modelItemV2;
    }


    /**
     * With idCartV2 equal to 0 this returns every item of the order whose qty is not zero, the
     * same as the one-argument overload. Any other value narrows the result to the row with that
     * id, so it yields at most one item.
     */
    public List<ModelItemV2> getNotDeletedItemsByOrderId(int orderId, int idCartV2) {
        this.read();
        List<ModelItemV2> orderItemList = new ArrayList<>();
        Cursor cursor = null;
        // qty != 0 keeps rows whose quantity has been set to zero out of the result, while
        // getItemsByOrderId still returns them.
        String selection = "order_id = ? AND qty != 0";
        if(idCartV2 != 0) {
            selection += " AND id = " + idCartV2;
        }
        try {
            cursor = database.query(TABLE, allColumns, selection,
                    new String[]{String.valueOf(orderId)}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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
        return orderItemList;
    }

    public void deleteItemsByOrder(int orderId) {
        this.write();
        HelperLog.d("[ControllerItemV2][deleteItemsByOrder] id: " + orderId);
        try {
            database.delete(TABLE, "order_id = ?",
                    new String[]{String.valueOf(orderId)});
            HelperLog.d("ControllerItemV2", "deleteItemsByOrder", "", String.valueOf(orderId));
        } catch (Exception e) {
            HelperLog.d("[ControllerItemV2] [deleteItemsByOrder] error: " + e.getMessage());
        }
    }

    /**
     * Returns every item across all orders whose type column equals the given text, in the order
     * SQLite returns them, since no ORDER BY is given.
     */
    public List<ModelItemV2> getAllItemsByType(String type) {
        this.read();
        List<ModelItemV2> orderItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "type = ?",
                    new String[]{String.valueOf(type)}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        return orderItemList;
    }

    /**
     * Returns all items of the order, including zero-quantity rows, unordered.
     */
    public List<ModelItemV2> getItemsByOrderId(int orderId) {
        this.read();
        List<ModelItemV2> orderItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ?",
                    new String[]{String.valueOf(orderId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        return orderItemList;
    }

    /**
     * Same filter as getItemsByOrderIdForTransaction and the one-argument
     * getNotDeletedItemsByOrderId: items of the order with a nonzero qty.
     */
    public List<ModelItemV2> getItemsByOrderIdAndNotCancelled(int orderId) {
        this.read();
        List<ModelItemV2> orderItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND qty != 0",
                    new String[]{String.valueOf(orderId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        return orderItemList;
    }

    /**
     * The type value is a fixed literal in the SQL, so only the order id is bound as an argument.
     */
    public List<ModelItemV2> getItemsByOrderIdAndPPOB(int orderId) {
        this.read();
        List<ModelItemV2> orderItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND type = 'ppob'",
                    new String[]{String.valueOf(orderId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        return orderItemList;
    }

    public List<ModelItemV2> getItemsByOrderIdForTransaction(int orderId) {
        this.read();
        List<ModelItemV2> orderItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND qty != 0",
                    new String[]{String.valueOf(orderId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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
        return orderItemList;
    }

    /**
     * Counts every row of the order, including those with qty 0, so the count can be higher than
     * the size of the list from getNotDeletedItemsByOrderId. It returns 0 when the query fails or
     * the order has no items.
     */
    public int getItemsCountByOrderId(int orderId) {
        int result = 0;
        this.read();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + tableName + " where order_id =?", new String[]{orderId + ""});
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Builds the list from seven separate queries run in a fixed sequence of status values, old,
     * delete, subtract, change_modifier, subtract_change_modifier, add_change_modifier and add,
     * each sorted by revision, and appends them in that sequence. Rows whose status is anything
     * else, including the empty string values() writes for a null status, never appear in the
     * result.
     */
    public List<ModelItemV2> getItemsForKitchenByOrderId(int orderId) {
        this.read();
        List<ModelItemV2> orderItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND status = 'old'",
                    new String[]{String.valueOf(orderId)}, null, null, "revision");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        // Each status query has its own try block, so a failure in one is printed and the
        // remaining statuses are still appended. The cursor variable is reused, which works
        // because the previous finally block has already closed it.
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND status = 'delete'",
                    new String[]{String.valueOf(orderId)}, null, null, "revision");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND status = 'subtract'",
                    new String[]{String.valueOf(orderId)}, null, null, "revision");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND status = 'change_modifier'",
                    new String[]{String.valueOf(orderId)}, null, null, "revision");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND status = 'subtract_change_modifier'",
                    new String[]{String.valueOf(orderId)}, null, null, "revision");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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


        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND status = 'add_change_modifier'",
                    new String[]{String.valueOf(orderId)}, null, null, "revision");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND status = 'add'",
                    new String[]{String.valueOf(orderId)}, null, null, "revision");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        return orderItemList;
    }

    /**
     * ORDER BY revision DESC with a limit of 1 reads the single highest revision among the order's
     * items. It returns 0 when the order has no items, so a caller that adds one gets revision 1
     * for a first batch.
     */
    public int getLastRevisionByOrderId(int orderId) {
        this.read();
        Cursor cursor = null;
        int value = 0;
        try {
            cursor = database.query(TABLE, new String[]{"revision"}, "order_id = ?", new String[]{String.valueOf(orderId)}, null, null, "revision DESC", "1");
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Identical in result to calling the two-argument overload with idCartV2 set to 0.
     */
    public List<ModelItemV2> getNotDeletedItemsByOrderId(int orderId) {
        this.read();
        List<ModelItemV2> orderItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ? AND qty != 0",
                    new String[]{String.valueOf(orderId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    orderItemList.add(modelOrderItem);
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

        return orderItemList;
    }

    /**
     * Sums the tax of every item of the order, zero-quantity rows included, with rounding per unit
     * and per line. For example, price 10000, percent discount 10, tax 10 and qty 2 give
     * round(10*10000/100)=1000 off, leaving 9000, then unit tax round(9000*10/100)=900, then
     * 900*2=1800 added to the total.
     */
    public double getTax(ModelOrder order) {
        this.read();
        double value = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ?",
                    new String[]{String.valueOf(order.getId())}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    double priceItem = modelOrderItem.getPrice();
                    // The item discount is taken as a flat amount when discount_unit is rupiah and
                    // as a percentage of price otherwise, and it is applied before tax, the reverse
                    // of getTotalPrice.
                    if (modelOrderItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                        priceItem -= modelOrderItem.getDiscount();
                    } else {
                        priceItem -= Math.round(modelOrderItem.getDiscount() * priceItem / 100.0);
                    }
                    priceItem = Math.round(priceItem);
                    // Tax is rounded per unit before multiplying by qty, and the line is rounded
                    // again, so a fractional qty still adds a whole amount.
                    value += Math.round(Math.round(priceItem * modelOrderItem.getTax() / 100.0) * modelOrderItem.getQty());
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

        // After the item loop a percent cart discount reduces the summed tax in proportion. For
        // example, tax 1800 with a cart discount of 5 percent gives round(5*1800/100)=90 off,
        // leaving 1710. With a rupiah unit the value is logged but not reduced.
        if (order.getCartDiscount() > 0) {
            if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                double cartDiscount = order.getCartDiscount();
                value -= Math.round(cartDiscount * value / 100.0);
            }
            HelperLog.d("[ControllerItem] [getTax] OutletTax after discount: " + value);
        }

        return value;
    }

    /**
     * Totals the order with tax added before the item discount, the reverse of getTax, rounding
     * after each step. For example, price 10000 with tax 10 gives 11000; a percent discount of 10
     * then takes round(10*11000/100)=1100, leaving 9900, and qty 2 adds 19800. A rupiah discount
     * subtracts its flat amount from the taxed unit price instead.
     */
    public double getTotalPrice(int orderId) {
        this.read();
        double totalPrice = 0;
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE, allColumns, "order_id = ?",
                    new String[]{String.valueOf(orderId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelOrderItem = cursorToItem(cursor);
                    double priceItem = modelOrderItem.getPrice();
                    double tax = Math.round(modelOrderItem.getTax() * priceItem / 100.0);
                    priceItem += tax;
                    priceItem = Math.round(priceItem);
                    if (modelOrderItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                        priceItem -= modelOrderItem.getDiscount();
                    } else {
                        priceItem -= Math.round(modelOrderItem.getDiscount() * priceItem / 100.0);
                    }
                    priceItem = Math.round(priceItem);
                    totalPrice += Math.round(priceItem * modelOrderItem.getQty());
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
        return totalPrice;
    }

    /**
     * Applies the order-level discount to a total the caller passes in, usually the result of
     * getTotalPrice; the items table is not queried. For example, 19800 with a 5 percent discount
     * becomes 19800-990=18810, and with a rupiah discount of 2000 it becomes 17800. A discount of
     * 0 or less returns the value unchanged.
     */
    public double getTotalPriceAfterDiscount(double value, ModelOrder order) {
        this.read();
        double discount = order.getCartDiscount();
        if (discount > 0) {
            ModelCart.DiscountUnit discountUnit = order.getCartDiscountUnit();
            if (discountUnit == ModelCart.DiscountUnit.RUPIAH) {
                value -= discount;
            } else {
                value -= Math.round(discount * value / 100.0);
            }
        }
        HelperLog.d("[ControllerItem][getTotalPriceAfterDiscount] return " + value);
        return value;
    }

    /**
     * Marks every item of the order as old and returns the number of rows changed, 0 when the
     * order has none. Unlike the queries, it has no try block, so a database exception reaches the
     * caller.
     */
    public int setStatusOldByOrderId(int orderId) {
        this.write();
        ContentValues values = new ContentValues();
        values.put("status", "old");
        return database.update(TABLE, values, "order_id = ?", new String[]{String.valueOf(orderId)});
    }

    /**
     * Rewrites every mapped column of the row whose id matches the model's id and returns the
     * count of rows changed, 0 when no row has that id. values() never puts id, so the key itself
     * is left as it is.
     */
    public int updateItem(ModelItemV2 modelItem) {
        this.write();
        int id = modelItem.getId();
        ContentValues contentValues = values(modelItem);
        return database.update(TABLE, contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns a new, empty, modifiable list on each call; it does not read the table.
     */
    public static List<ModelItemV2> getItemList() {
        return new ArrayList<>();
    }

    /**
     * Same field mapping as cursorToItem, but it reads through the base class's sourceCursor
     * helpers rather than a Cursor argument, so a change to one mapping needs the same change in
     * the other.
     */
    @Override
    public ModelItemV2 cursorData() {
        ModelItemV2 modelOrderItem = new ModelItemV2();
        modelOrderItem.setId(sourceCursor.getCursorInt(allColumns[0]));
        String jsonPromo = sourceCursor.getCursorString("json_promo");
        ModelPromoV2[] modelPromoV2s = new ModelPromoV2[]{};
        if (jsonPromo != null) {
            modelPromoV2s = new Gson().fromJson(jsonPromo, ModelPromoV2[].class);
        }
        if (modelPromoV2s != null && modelPromoV2s.length > 0) {
            modelOrderItem.setModelPromoV2s(new ArrayList<>(Arrays.asList(modelPromoV2s)));
        }
        modelOrderItem.setTitle(sourceCursor.getCursorString("title"));
        modelOrderItem.setOrderId(sourceCursor.getCursorInt("order_id"));
        modelOrderItem.setType(sourceCursor.getCursorString("type"));
        modelOrderItem.setProduct_Uuid(sourceCursor.getCursorString("product_uuid"));
        modelOrderItem.setProductId(sourceCursor.getCursorString("product_id"));
        modelOrderItem.setPromoId(sourceCursor.getCursorString("promo_id"));
        modelOrderItem.setQty(sourceCursor.getCursorDouble("qty"));
        modelOrderItem.setPrice(sourceCursor.getCursorDouble("price"));
        modelOrderItem.setTax(sourceCursor.getCursorInt("tax"));
        modelOrderItem.setDiscount(sourceCursor.getCursorDouble("discount"));
        if (sourceCursor.getCursorString("discount_unit").equals("rupiah")) {
            modelOrderItem.setDiscountUnitV2(ModelCartV2.DiscountUnit.RUPIAH);
        } else {
            modelOrderItem.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
        }
        modelOrderItem.setCategory(sourceCursor.getCursorString(allColumns[17]));
        modelOrderItem.setRevision(sourceCursor.getCursorInt("revision"));
        modelOrderItem.setStatus(sourceCursor.getCursorString("status"));
        modelOrderItem.setNote(sourceCursor.getCursorString("note"));
        modelOrderItem.setUseOutletTax(sourceCursor.getCursorInt("use_outlet_tax") != 0);
        modelOrderItem.setPrevQty(sourceCursor.getCursorDouble("prev_qty"));
        modelOrderItem.setDataStatus(sourceCursor.getCursorInt("data_status"));
        modelOrderItem.setDataJson(sourceCursor.getCursorString("data_json"));
        modelOrderItem.setPriceAmount(sourceCursor.getCursorDouble("price_amount"));
        modelOrderItem.setItemBasePrice(sourceCursor.getCursorDouble("item_base_price"));
        modelOrderItem.setItemBundling(sourceCursor.getCursorInt("is_item_bundling") != 0);
        modelOrderItem.setPromoQuotaJson(sourceCursor.getCursorString("json_quota_promo"));
        modelOrderItem.setEmployeeJson(sourceCursor.getCursorString("employee_json"));

        return modelOrderItem;
    }

    /**
     * Builds the column values for inserts and updates from a model. The id is left out, so the
     * database assigns it on insert and updateItem matches on it separately.
     */
    @Override
    public ContentValues values(ModelItemV2 data) {
        ContentValues values = new ContentValues();
        values.put("order_id", data.getOrderId());
        try {
            // Serialises the promo list as JSON text, which cursorToItem and cursorData parse back
            // into a ModelPromoV2 array. If serialisation throws, the error is printed and
            // json_promo is simply left out of the values.
            String json_promo = new Gson().toJson(data.getModelPromoV2s());
            values.put("json_promo", json_promo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.put("type", data.getType());
        values.put("product_id", data.getProductId());
        values.put("product_uuid", data.getProduct_uuid());
        values.put("promo_id", data.getPromoId());
        values.put("title", data.getTitle());
        values.put("qty", data.getQty());
        values.put("price", data.getPrice());
        // Tax is stored as a whole number, matching the getInt read in both read mappings.
        values.put("tax", Long.valueOf(data.getTax()));
        values.put("category_uuid", data.getCategory());
        values.put("discount", data.getDiscount());
        if (data.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
            values.put("discount_unit", "rupiah");
        } else {
            values.put("discount_unit", "percent");
        }
        values.put("revision", data.getRevision());
        // A null status is stored as the empty string rather than NULL, which keeps such rows out
        // of every status filter in getItemsForKitchenByOrderId.
        if (data.getStatus() == null) {
            values.put("status", "");
        } else {
            values.put("status", data.getStatus());
        }

        values.put("note", data.getNote());
        // The Boolean is stored by SQLite as 1 or 0, which the read mappings turn back into a flag
        // through != 0.
        values.put("use_outlet_tax", data.isUseOutletTax());
        values.put("prev_qty", data.getPrevQty());
        values.put("data_json", data.getDataJson());
        values.put("data_status", data.getDataStatus());
        values.put("price_amount", data.getPriceAmount());
        values.put("item_base_price", data.getItemBasePrice());
        values.put("is_item_bundling", data.isItemBundling());
        values.put("json_quota_promo", data.getPromoQuotaJson());
        values.put("employee_json",data.getEmployeeJson());
        return values;
    }
}
