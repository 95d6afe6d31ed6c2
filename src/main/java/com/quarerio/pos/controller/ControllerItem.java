/*
 * Stores and reads order line items in the SQLite "items" table, converting between ModelItem
 * objects and rows. Writes build ContentValues from the item's getters, and reads query allColumns
 * and turn each row into an item with cursorToItem. Every method gets the database from
 * HelperDb.openDB using the held Context and closes its own cursors; nothing here closes the
 * database. Besides create, read, update and delete, it lists an order's items grouped by status
 * for the kitchen, and it computes an order's tax and total with rounding at each step; the cart
 * discount is applied to the total in a separate call after getTotalPrice. When a query throws,
 * the stack trace is printed and the method returns what it had so far: an empty or partial list,
 * a null item, or a partial sum.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.database.core.HelperDb;

import java.util.ArrayList;
import java.util.List;

public class ControllerItem {
	/**
	 * Only used to call HelperDb.openDB on each operation; no database handle is kept between
	 * calls.
	 */
	private Context context;

	/**
	 * Projection for every query whose rows go through cursorToItem. cursorToItem reads exactly
	 * these 14 columns by name, so any column it reads must stay in this list, though their order
	 * does not matter.
	 */
	public static final String[] allColumns = { "id", "order_id", "type", "title", "price", "tax", "qty", "product_id", "promo_id", "discount", "discount_unit", "revision", "status", "note"  };
	/**
	 * Builds an item's row values without touching the database. The id is not put, so the values
	 * suit an insert rather than an update by id.
	 */
	static public ContentValues createItemValues(ModelItem item) {
		ContentValues values = new ContentValues();
		values.put("order_id", item.getOrderId());
		values.put("type", item.getType());
		values.put("product_id", item.getProductId());
		values.put("promo_id", item.getPromoId());
		values.put("title", item.getTitle());
		values.put("qty", item.getQty());
		values.put("price", item.getPrice());
		values.put("tax", item.getTax());
		values.put("discount", item.getDiscount());
		// The discount unit is stored as text. Only RUPIAH is written as "rupiah"; any other unit,
		// null included, is written as "percent". cursorToItem reverses this mapping.
		if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
			values.put("discount_unit", "rupiah");
		else
			values.put("discount_unit", "percent");
		values.put("revision", item.getRevision());
		values.put("status", item.getStatus());
		values.put("note", item.getNote());
		// Also puts price_amount as 0. createItem and updateItem do not write this column, and
		// allColumns does not read it back.
		values.put("price_amount", 0);
		return values;
	}

	public ControllerItem(Context context) {
		this.context = context;
	}

	/**
	 * Expects the cursor to be on a valid row that has all the allColumns names. A null
	 * discount_unit makes the equals call below throw, and the calling methods catch that.
	 */
	private ModelItem cursorToItem(Cursor cursor) {
		ModelItem item = new ModelItem();
		item.setId(cursor.getInt(cursor.getColumnIndex("id")));
		item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		item.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
		item.setType(cursor.getString(cursor.getColumnIndex("type")));
		String productId = cursor.getString(cursor.getColumnIndex("product_id"));
		// product_id and promo_id are read as text and parsed, so a null column becomes 0. A value
		// that is not an integer throws NumberFormatException.
		item.setProductId(productId != null? Integer.parseInt(productId) : 0);
		String promoId = cursor.getString(cursor.getColumnIndex("promo_id"));
		item.setPromoId(promoId != null? Integer.parseInt(promoId) : 0);
		item.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
		item.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
		// Tax is an integer percentage. getTax and getTotalPrice divide it by 100.
		item.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
		item.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
		// discount_unit will used to determine what object to be used
		if(cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah"))
			item.setDiscountUnit(ModelCart.DiscountUnit.RUPIAH);
		else
			item.setDiscountUnit(ModelCart.DiscountUnit.PERCENT);
		item.setRevision(cursor.getInt(cursor.getColumnIndex("revision")));
		item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
		item.setNote(cursor.getString(cursor.getColumnIndex("note")));
 		return item;
	}

	/**
	 * Inserts the item and then reads the new row back, so the result carries the id SQLite
	 * assigned and the values exactly as stored. The input item's own id is ignored.
	 */
	public ModelItem createItem(ModelItem item) {
		ContentValues values = new ContentValues();
		values.put("order_id", item.getOrderId());
		values.put("type", item.getType());
		values.put("product_id", item.getProductId());
		values.put("promo_id", item.getPromoId());
		values.put("title", item.getTitle());
		values.put("qty", item.getQty());
		values.put("price", item.getPrice());
		values.put("tax", item.getTax());
		values.put("discount", item.getDiscount());
		if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
			values.put("discount_unit", "rupiah");
		else
			values.put("discount_unit", "percent");
		values.put("revision", item.getRevision());
		values.put("status", item.getStatus());
		values.put("note", item.getNote());
		SQLiteDatabase database = HelperDb.openDB(context);
		long insertId = database.insert("items", null, values);
		Cursor cursor = null;
		ModelItem newItem = null;
		try {
			// insert returns -1 on failure. The query for "id = -1" then finds no row,
			// cursorToItem throws on the empty cursor, the catch prints it, and the method returns
			// null.
			cursor = database.query("items", allColumns, "id = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			newItem = cursorToItem(cursor);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		return newItem;
	}

	/**
	 * Removes one row matched on the item's id and returns how many rows went, 0 when that id is
	 * absent.
	 */
	public int deleteItem(ModelItem item) {
		int itemId = item.getId();
		HelperLog.d("[ControllerItem] [deleteItem] id: " + itemId);
		SQLiteDatabase database = HelperDb.openDB(context);
		return database.delete("items", "id = " + itemId, null);
	}

	/**
	 * Removes every item of the order in one statement. The log line reuses the deleteItem tag but
	 * prints the order id.
	 */
	public void deleteItemsByOrder(int orderId) {
		HelperLog.d("[ControllerItem] [deleteItem] id: " + orderId);
		SQLiteDatabase database = HelperDb.openDB(context);
		database.delete("items", "order_id = " + orderId, null);
	}

	public List<ModelItem> getAllItems() {
		List<ModelItem> items = new ArrayList<ModelItem>();
		SQLiteDatabase database = HelperDb.openDB(context);
		Cursor cursor = null;
		try {
			cursor = database.query("items", allColumns, null, null, null, null, null);
			// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
			// skipped and an empty list comes back. If a row throws partway through, the rows read
			// before it are still returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				items.add(item);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		return items;
	}

	/**
	 * Returns every item of the order, cancelled zero-qty rows included, in whatever order SQLite
	 * yields. The order id is bound as an argument, not concatenated.
	 */
	public List<ModelItem> getItemsByOrderId(int orderId) {
		List<ModelItem> items = new ArrayList<>();
		String selection = "order_id = ?";
		String selectionArgs[] = { String.valueOf(orderId) };
		SQLiteDatabase database = HelperDb.openDB(context);
		Cursor cursor = null;
		try {
			cursor = database.query("items", allColumns, selection, selectionArgs, null, null, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				items.add(cursorToItem(cursor));
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		return items;
	}

	// this method used to return items that the qty is not zero. Because zero qty means cancelled.
	public List<ModelItem> getItemsByOrderIdAndNotCancelled(int orderId) {
		// The filter compares qty with 0, so only an exact zero is dropped; negative or fractional
		// quantities are kept.
		List<ModelItem> items = new ArrayList<>();
		String selection = "order_id = ? AND qty != 0";
		String selectionArgs[] = { String.valueOf(orderId) };
		SQLiteDatabase database = HelperDb.openDB(context);
		Cursor cursor = null;
		try {
			cursor = database.query("items", allColumns, selection, selectionArgs, null, null, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				items.add(cursorToItem(cursor));
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		return items;
	}

	// this method used to return items that the qty is not zero. Because zero qty means cancelled.
	public List<ModelItem> getItemsByOrderIdForTransaction(int orderId) {
		// Selects the same rows in the same way as getItemsByOrderIdAndNotCancelled.
		List<ModelItem> items = new ArrayList<>();
		String selection = "order_id = ? AND qty != 0";
		String selectionArgs[] = { String.valueOf(orderId) };
		SQLiteDatabase database = HelperDb.openDB(context);
		Cursor cursor = null;
		try {
			cursor = database.query("items", allColumns, selection, selectionArgs, null, null, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				items.add(cursorToItem(cursor));
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		return items;
	}

	/**
	 * Collects the order's items in seven status groups in a fixed sequence: old, delete,
	 * subtract, change_modifier, subtract_change_modifier, add_change_modifier, add. Each group is
	 * sorted by revision. Rows with any other status are left out. Example: rows add rev 1, old
	 * rev 2, delete rev 1 come back as old, delete, add.
	 */
	public List<ModelItem> getItemsForKitchenByOrderId(int orderId) {
		Cursor cursor = null;
		String selectionArgs[] = { String.valueOf(orderId) };
		SQLiteDatabase database = HelperDb.openDB(context);
		List<ModelItem> itemList = new ArrayList<>();

		String selection = "order_id = ? AND status = 'old'";
		// Records the list size before the group is read, so a failed read can remove only this
		// group's partial rows and keep the earlier groups.
		int groupStart = itemList.size();
		try {
			// Ordering by revision keeps the items inside a group in the sequence of their
			// revisions.
			cursor = database.query("items", allColumns, selection, selectionArgs, null, null, "revision");
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				itemList.add(item);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
			if(cursor != null)
				cursor.close();
			// Drops whatever this group had added before the exception, so the retry below cannot
			// add the same rows twice.
			itemList.subList(groupStart, itemList.size()).clear();
			// Reopens the database and runs the same query once more. The reassigned handle is
			// then used by every later group; a second failure is printed and leaves that group
			// empty.
			database = HelperDb.openDB(context);
			try {
				cursor = database.query("items", allColumns, selection, selectionArgs, null, null, "revision");
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					ModelItem item = cursorToItem(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}catch(Exception error) {
				error.printStackTrace();
			}finally {
				if(cursor != null)
					cursor.close();
			}
		}finally {
			if(cursor != null)
				cursor.close();
		}

		// Second group. The same groupStart bookkeeping applies to it and to each group after it.
		String selectionDelete = "order_id = ? AND status = 'delete'";
		groupStart = itemList.size();
		try {
			cursor = database.query("items", allColumns, selectionDelete, selectionArgs, null, null, "revision");
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				itemList.add(item);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
			if(cursor != null)
				cursor.close();
			itemList.subList(groupStart, itemList.size()).clear();
			database = HelperDb.openDB(context);
			cursor = database.query("items", allColumns, selectionDelete, selectionArgs, null, null, "revision");
			try {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					ModelItem item = cursorToItem(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}catch(Exception error) {
				error.printStackTrace();
			}finally {
				if(cursor != null)
					cursor.close();
			}
		}finally {
			if(cursor != null)
				cursor.close();
		}

		// Third group: rows with status 'subtract'.
		String selectionSubtract = "order_id = ? AND status = 'subtract'";
		groupStart = itemList.size();
		try {
			cursor = database.query("items", allColumns, selectionSubtract, selectionArgs, null, null, "revision");
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				itemList.add(item);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
			if(cursor != null)
				cursor.close();
			itemList.subList(groupStart, itemList.size()).clear();
			database = HelperDb.openDB(context);
			try {
				cursor = database.query("items", allColumns, selectionSubtract, selectionArgs, null, null, "revision");
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					ModelItem item = cursorToItem(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}catch(Exception error) {
				error.printStackTrace();
			}finally {
				if(cursor != null)
					cursor.close();
			}
		}finally {
			if(cursor != null)
				cursor.close();
		}

		// Fourth group: rows with status 'change_modifier'.
		String selectionChangeModifier = "order_id = ? AND status = 'change_modifier'";
		groupStart = itemList.size();
		try {
			cursor = database.query("items", allColumns, selectionChangeModifier, selectionArgs, null, null, "revision");
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				itemList.add(item);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
			if(cursor != null)
				cursor.close();
			itemList.subList(groupStart, itemList.size()).clear();
			database = HelperDb.openDB(context);
			try {
				cursor = database.query("items", allColumns, selectionChangeModifier, selectionArgs, null, null, "revision");
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					ModelItem item = cursorToItem(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}catch(Exception error) {
				error.printStackTrace();
			}finally {
				if(cursor != null)
					cursor.close();
			}
		}finally {
			if(cursor != null)
				cursor.close();
		}

		// Fifth group: rows with status 'subtract_change_modifier'.
		String selectionSubtractChangeModifier = "order_id = ? AND status = 'subtract_change_modifier'";
		groupStart = itemList.size();
		try {
			cursor = database.query("items", allColumns, selectionSubtractChangeModifier, selectionArgs, null, null, "revision");
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				itemList.add(item);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
			if(cursor != null)
				cursor.close();
			itemList.subList(groupStart, itemList.size()).clear();
			database = HelperDb.openDB(context);
			try {
				cursor = database.query("items", allColumns, selectionSubtractChangeModifier, selectionArgs, null, null, "revision");
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					ModelItem item = cursorToItem(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}catch(Exception error) {
				error.printStackTrace();
			}finally {
				if(cursor != null)
					cursor.close();
			}
		}finally {
			if(cursor != null)
				cursor.close();
		}

		// Sixth group: rows with status 'add_change_modifier'.
		String selectionAddChangeModifier = "order_id = ? AND status = 'add_change_modifier'";
		groupStart = itemList.size();
		try {
			cursor = database.query("items", allColumns, selectionAddChangeModifier, selectionArgs, null, null, "revision");
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				itemList.add(item);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
			if(cursor != null)
				cursor.close();
			itemList.subList(groupStart, itemList.size()).clear();
			database = HelperDb.openDB(context);
			try {
				cursor = database.query("items", allColumns, selectionAddChangeModifier, selectionArgs, null, null, "revision");
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					ModelItem item = cursorToItem(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}catch(Exception error) {
				error.printStackTrace();
			}finally {
				if(cursor != null)
					cursor.close();
			}
		}finally {
			if(cursor != null)
				cursor.close();
		}

		// Last group: rows with status 'add', so these come after every other status.
		String selectionAdd = "order_id = ? AND status = 'add'";
		groupStart = itemList.size();
		try {
			cursor = database.query("items", allColumns, selectionAdd, selectionArgs, null, null, "revision");
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				itemList.add(item);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
			if(cursor != null)
				cursor.close();
			itemList.subList(groupStart, itemList.size()).clear();
			database = HelperDb.openDB(context);
			try {
				cursor = database.query("items", allColumns, selectionAdd, selectionArgs, null, null, "revision");
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					ModelItem item = cursorToItem(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}catch(Exception error) {
				error.printStackTrace();
			}finally {
				if(cursor != null)
					cursor.close();
			}
		}finally {
			if(cursor != null)
				cursor.close();
		}
		// Holds the rows of all seven groups, concatenated; it is empty when the order has no
		// items with these statuses.
		return itemList;
	}

	/**
	 * Returns the highest revision among the order's items, or 0 when the order has no items or
	 * the query fails. Example: revisions 1, 3 and 2 give 3.
	 */
	public int getLastRevisionByOrderId(int orderId) {
		Cursor cursor = null;
		String[] project = {"revision"};
		String[] where = {String.valueOf(orderId)};
		String condition = "order_id = ?";

		int revision = 0;
		SQLiteDatabase database = HelperDb.openDB(context);
		try {
			// Sorting descending with a limit of "1" fetches only the top revision, not every row.
			cursor = database.query("items", project, condition, where, null, null, "revision DESC", "1");
			if(cursor != null && cursor.moveToFirst())
				revision = cursor.getInt(0);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		return revision;
	}

	// this method used to return not deleted item from db, which not deleted is the item qty is not zero
	public List<ModelItem> getNotDeletedItemsByOrderId(int orderId) {
		List<ModelItem> items = new ArrayList<>();
		String selection = "order_id = ? AND qty != 0";
		String selectionArgs[] = { String.valueOf(orderId) };
		SQLiteDatabase database = HelperDb.openDB(context);
		Cursor cursor = null;
		try {
			cursor = database.query("items", allColumns, selection, selectionArgs, null, null, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				items.add(cursorToItem(cursor));
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		return items;
	}

	/**
	 * Computed per row: discount, then discounted price, then tax, each rounded. A rupiah discount
	 * is a flat amount per unit, any other a percent of the price. Example: price 10000, discount
	 * 10 percent gives 1000 off and 9000; tax 10 gives 900; qty 2 adds 1800.
	 */
	public double getTax(ModelOrder order) {
		double tax = 0.0d;
		String selection = "order_id = ?";
		String selectionArgs[] = { String.valueOf(order.getId()) };
		SQLiteDatabase database = HelperDb.openDB(context);
		Cursor cursor = null;
		try {
			// Reads all of the order's items. Zero-qty rows add nothing because their tax is
			// multiplied by qty.
			cursor = database.query("items", allColumns, selection, selectionArgs, null, null, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);

				double priceFloat = item.getPrice();
				// A rupiah discount is taken as it is. Example: price 10000 with a rupiah discount
				// of 500 gives 9500, and tax 10 gives 950 per unit.
				double discountFloat = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? item.getDiscount() : item.getDiscount() * priceFloat / 100.0d;
				discountFloat = Math.round(discountFloat);
				priceFloat = priceFloat - discountFloat;
				priceFloat = Math.round(priceFloat);
				priceFloat = priceFloat * item.getTax() / 100.0d;
				priceFloat = Math.round(priceFloat);
				// Qty scales the already rounded per-unit tax, and the product is rounded again.
				// Example: 900 with qty 1.5 gives 1350.
				priceFloat *= item.getQty();
				tax += Math.round(priceFloat);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		// Only a percent cart discount lowers the tax; a rupiah cart discount leaves it unchanged,
		// though it is still logged. Example: tax 1800 with a 10 percent cart discount loses 180
		// and becomes 1620.
		if(order.getCartDiscount() > 0) {
			if(order.getCartDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
				tax -= Math.round(order.getCartDiscount() * tax / 100);
			HelperLog.d("[ControllerItem] [getTax] OutletTax after discount: " + tax);
		}
		return tax;
	}

	/**
	 * Tax is added before the item discount, the reverse of the order used in getTax. Example:
	 * price 10000, tax 10 gives 11000; discount 10 percent takes 1100 off to give 9900 (a rupiah
	 * discount takes its flat amount off each unit); qty 2 gives 19800.
	 * The cart discount is not applied here; pass the result to getTotalPriceAfterDiscount.
	 */
	public double getTotalPrice(int orderId) {
		double price = 0.0d;
		String selection = "order_id = ?";
		String selectionArgs[] = { String.valueOf(orderId) };
		SQLiteDatabase database = HelperDb.openDB(context);
		Cursor cursor = null;
		try {
			// Unlike getTotalPrice's callers' later step, this reads every item of the order,
			// zero-qty rows included; those add 0 after the qty multiplication.
			cursor = database.query("items", allColumns, selection, selectionArgs, null, null, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ModelItem item = cursorToItem(cursor);
				double priceFloat = item.getPrice();
				// The tax amount is rounded first, then the taxed unit price is rounded. Example:
				// price 9999, tax 10 gives 999.9, rounded to 1000, for 10999.
				priceFloat = Math.round(priceFloat + Math.round(item.getTax() * priceFloat / 100d));
				// Example of a rupiah discount: price 10000 with tax 10 gives 11000, and a rupiah
				// discount of 500 leaves 10500 per unit.
				if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
					priceFloat = Math.round(priceFloat - item.getDiscount());
				else
					priceFloat = Math.round(priceFloat - Math.round(item.getDiscount() * priceFloat / 100d));
				// Qty multiplies the rounded per-unit price. Example: 9900 with qty 1.5 gives
				// 14850.
				priceFloat *= item.getQty();
				price += Math.round(priceFloat);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null)
				cursor.close();
		}
		return price;
	}

	/**
	 * Applies the order's cart discount once to a total, normally the result of getTotalPrice. A
	 * rupiah discount is taken off the whole total once, not per unit; a percent discount is
	 * rounded. Example: 19800 with 10 percent gives 17820, and with rupiah 5000 gives 14800. A
	 * discount of 0 or below leaves the price unchanged, and nothing stops the result from going
	 * below zero.
	 */
	public double getTotalPriceAfterDiscount(double price, ModelOrder order) {
		double discountFloat = order.getCartDiscount();
		if(discountFloat > 0) {
			if(order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
				price -= discountFloat;
			else
				price -= Math.round(discountFloat * price / 100);
		}
		HelperLog.d("[ControllerItem][getTotalPriceAfterDiscount] return " + price);
		return price;
	}

	/**
	 * Sets every item of the order to 'old' and returns the number of rows changed. Afterwards
	 * getItemsForKitchenByOrderId puts all of them in its first group.
	 */
	public int setStatusOldByOrderId(int orderId) {
		ContentValues values = new ContentValues();
		values.put("status", "old");
		String where = "order_id = ?";
		String whereArgs[] = { String.valueOf(orderId) };
		SQLiteDatabase database = HelperDb.openDB(context);
		return database.update("items", values, where, whereArgs);
	}

	/**
	 * Rewrites every column except id on the row whose id matches the item's. Returns the number
	 * of rows changed, 0 when that id is not stored. price_amount is not written.
	 */
	public int updateItem(ModelItem item) {
		int itemId = item.getId();
		HelperLog.d("[ControllerItem] [updateItem] id: " + itemId);
		ContentValues values = new ContentValues();
		values.put("order_id", item.getOrderId());
		values.put("type", item.getType());
		values.put("product_id", item.getProductId());
		values.put("promo_id", item.getPromoId());
		values.put("title", item.getTitle());
		values.put("qty", item.getQty());
		values.put("price", item.getPrice());
		values.put("tax", item.getTax());
		values.put("discount", item.getDiscount());
		if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
			values.put("discount_unit", "rupiah");
		else
			values.put("discount_unit", "percent");
		values.put("revision", item.getRevision());
		values.put("status", item.getStatus());
		values.put("note", item.getNote());
		String condition = "id = ?";
		String[] conditionArgs = { String.valueOf(itemId) };
		SQLiteDatabase database = HelperDb.openDB(context);
		return database.update("items", values, condition, conditionArgs);
	}

	/**
	 * Returns a new, empty, mutable list on each call without reading the database.
	 */
	public static List<ModelItem> getItemList() {
		return new ArrayList<>();
	}

}
