/*
 * Stores, reads, updates and deletes the modifiers attached to a cart item in the local SQLite
 * "modifiers" table, converting between table rows and ModelModifier objects. The rows for an item
 * are read through a join with product_modifiers, which supplies the display name and the server
 * id and filters out rows whose server ids disagree. Each database method opens the database on
 * its own through HelperDb using the stored context, so open and close do no work and no call
 * order is needed. updateApp22 is a one-pass data conversion that rewrites modifier product ids
 * from server ids to local product modifier ids.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.newpos.database.core.HelperDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

public class ControllerModifier {

	/**
	 * Column list used to re-read a freshly inserted row in createModifier; it covers every column
	 * that cursorToModifier reads.
	 */
	public static final String allColumns[] = { "id", "item_id", "title", "price", "tax", "product_id", "discount",
			"discount_unit", "server_id" };
	/**
	 * Kept only so each method can open the database through HelperDb.
	 */
	private Context context;

	public ControllerModifier(Context context) {
		HelperLog.d("[ControllerModifier] ControllerModifier");
		this.context = context;
	}

	/**
	 * Only logs, since the database is opened per call elsewhere in the class.
	 */
	@Deprecated
	public void open() throws SQLiteException {
		HelperLog.d("[ControllerModifier] [open]");
	}

	@Deprecated
	public void close() {
		HelperLog.d("[ControllerModifier] [close]");
	}

	/**
	 * Builds the same column set that createModifier and updateModifier write, without the local
	 * id, so the row id is left to the table.
	 */
	public static ContentValues createModifierValues(final ModelModifier modifier) {
		ContentValues values = new ContentValues();

		values.put("item_id", modifier.getItemId());
		values.put("product_id", modifier.getProductId());
		values.put("title", modifier.getTitle());
		values.put("price", modifier.getPrice());
		values.put("tax", modifier.getTax());
		values.put("discount", modifier.getDiscount());

		// Only RUPIAH is stored as "rupiah"; every other discount unit is stored as "percent".
		if (modifier.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
			values.put("discount_unit", "rupiah");
		} else {
			values.put("discount_unit", "percent");
		}

		values.put("server_id", modifier.getServerId());

		return values;
	}

	/**
	 * Maps a row selected with allColumns back to a model; the cursor must already be positioned
	 * on a row.
	 */
	private ModelModifier cursorToModifier(Cursor cursor) {
		ModelModifier modifier = new ModelModifier();
		modifier.setId(cursor.getInt(cursor.getColumnIndex("id")));
		modifier.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
		modifier.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		modifier.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
		// product_id is read as text and parsed, so a NULL column gives 0.
		String productIdString = cursor.getString(cursor.getColumnIndex("product_id"));
		modifier.setProductId(productIdString != null ? Integer.parseInt(productIdString) : 0);
		modifier.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
		modifier.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
		modifier.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
		// Any stored unit other than the exact text "rupiah" is read back as PERCENT.
		if (cursor.getString(cursor.getColumnIndex("discount_unit"))
				.equals("rupiah")) {
			modifier.setDiscountUnit(ModelCart.DiscountUnit.RUPIAH);
		} else {
			modifier.setDiscountUnit(ModelCart.DiscountUnit.PERCENT);
		}
		return modifier;
	}

	// Returns null when a modifier with its own server id does not match the joined product modifier.
	private ModelModifier cursorToModifierWithServerId(Cursor cursor) {
		ModelModifier modifier = new ModelModifier();
		// m1 and p1 are the aliases given in getModifiersByItemId for the modifier's own server id
		// and the joined product modifier's server id.
		int mServerId = cursor.getInt(cursor.getColumnIndex("m1"));
		int pmServerId = cursor.getInt(cursor.getColumnIndex("p1"));
		// A modifier with server id 0 is accepted whatever product modifier it joined to.
		if (mServerId == 0) {
			HelperLog.d("[ControllerModifier] cursor old data");
			HelperLog.d("[ControllerModifier] mServerId is 0");
			HelperLog.d("[ControllerModifier] pmServerId is " + pmServerId);
		} else {
			HelperLog.d("[ControllerModifier] cursor new data");
			HelperLog.d("[ControllerModifier] mServerId is " + mServerId);
			HelperLog.d("[ControllerModifier] mServerId & 1 is " + (mServerId & 1));
			HelperLog.d("[ControllerModifier] pmServerId is " + pmServerId);
			// For example m1 = 15 with p1 = 15 is kept, while m1 = 15 with p1 = 9 is rejected.
			if (mServerId != pmServerId) {
				HelperLog.d("[ControllerModifier] cursor mod serverid != prodmod serverid");
				HelperLog.d("[ControllerModifier] cursor mod this data is invalid return null");
				return null;
			}
		}
		modifier.setId(cursor.getInt(cursor.getColumnIndex("id")));
		modifier.setTitle(cursor.getString(cursor.getColumnIndex("title")));

		// If reading display_name fails, the stack trace is printed and the name stays unset, so
		// the title fallback below applies.
		try {
			modifier.setDisplayName(cursor.getString(cursor.getColumnIndex("display_name")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (modifier.getDisplayName() == null) {
			modifier.setDisplayName(modifier.getTitle());
		}

		modifier.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
		String productIdString = cursor.getString(cursor.getColumnIndex("product_id"));
		modifier.setProductId(productIdString != null ? Integer.parseInt(productIdString) : 0);

		// The returned model takes its server id from the joined product modifier, not from the
		// modifier row.
		modifier.setServerId(pmServerId);

		modifier.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
		modifier.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
		modifier.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
		if (cursor.getString(cursor.getColumnIndex("discount_unit"))
				.equals("rupiah")) {
			modifier.setDiscountUnit(ModelCart.DiscountUnit.RUPIAH);
		} else {
			modifier.setDiscountUnit(ModelCart.DiscountUnit.PERCENT);
		}
		return modifier;
	}

	/**
	 * Inserts a row and returns it read back from the table, so the result carries the generated
	 * local id.
	 */
	public ModelModifier createModifier(final ModelModifier modifier) {
		ContentValues values = new ContentValues();
		values.put("item_id", modifier.getItemId());
		values.put("server_id", modifier.getServerId());
		values.put("product_id", modifier.getProductId());
		values.put("title", modifier.getTitle());
		values.put("price", modifier.getPrice());
		values.put("tax", modifier.getTax());
		values.put("discount", modifier.getDiscount());
		if (modifier.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
			values.put("discount_unit", "rupiah");
		} else {
			values.put("discount_unit", "percent");
		}

		SQLiteDatabase database = HelperDb.openDB(context);
		// The id returned by insert selects the new row in the query below.
		long insertId = database.insert("modifiers", null, values);

		Cursor cursor = database.query( //
				"modifiers", //
				allColumns, //
				"id = " + insertId, //
				null, //
				null, //
				null, //
				null);
		cursor.moveToFirst();
		ModelModifier insertedModifier = cursorToModifier(cursor);
		cursor.close();
		return insertedModifier;
	}

	/**
	 * Removes one row matched by the model's local id; other fields of the model are ignored.
	 */
	public void deleteModifier(final ModelModifier modifier) {
		int id = modifier.getId();
		HelperLog.d("[ControllerModifier] [deleteModifier] id: " + id);
		SQLiteDatabase database = HelperDb.openDB(context);
		database.delete("modifiers", "id = " + id, null);
	}

	/**
	 * Removes every modifier row belonging to the given item.
	 */
	public void deleteModifierByItemId(int itemId) {
		HelperLog.d("[ControllerModifier] [deleteModifierByItemId] itemId: " + itemId);
		SQLiteDatabase database = HelperDb.openDB(context);
		database.delete("modifiers", "item_id = " + itemId, null);
	}

	/**
	 * Returns the item's modifiers joined to their product modifiers, skipping the rows rejected
	 * by cursorToModifierWithServerId; it returns an empty list when nothing matches or when the
	 * query throws.
	 */
	public List<ModelModifier> getModifiersByItemId(int id) {
		List<ModelModifier> modifiers = new ArrayList<ModelModifier>();

		String projection[] = { //
				"m.id", //
				"m.item_id", //
				"m.title", //
				"m.price", //
				"m.tax", //
				"m.product_id", //
				"pm.server_id AS p1", //
				"pm.display_name", //
				"m.discount", //
				"m.discount_unit", //
				"m.server_id AS m1"};
		String selection = "m.item_id = ?";
		String selectionArgs[] = { String.valueOf(id) };

		// Grouped by modifier id so each modifier appears once despite the OR join
		String groupBy = "m.id";

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// A product modifier joins either by local id through m.product_id or by matching server
		// id, so one modifier can meet several product modifiers.
		qb.setTables("modifiers m  LEFT JOIN product_modifiers pm  ON ( m.product_id = pm.id OR  m.server_id = pm.server_id )");
		HelperLog.d("[ControllerModifier] serverid query\nmodifiers m  LEFT JOIN product_modifiers pm  ON ( m.product_id = pm.id OR  m.server_id = pm.server_id )");
		final SQLiteDatabase db = HelperDb.openDB(context);
		Cursor cursor = null;
		try {
			// Any exception here is printed and swallowed, and the modifiers gathered so far are
			// still returned.
			cursor = qb.query(db, projection, selection, selectionArgs, groupBy, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelModifier modifier = cursorToModifierWithServerId(cursor);
				HelperLog.d("[ControllerModifier] modifier json:\n" + new Gson().toJson(modifier));
				// Null marks a server id mismatch, so that row is left out of the result.
				if (modifier != null) {
					modifiers.add(modifier);
				}

				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modifiers;
	}

	// Points each modifier's product_id, which held the product modifier's server id, at the local product modifier id.
	public void updateApp22() {
		// Example: modifier 4 with product_id 120 on an item whose product has product modifier 7
		// with server_id 120 gets product_id 7.
		String projection[] = { //
				"m.id AS mid", //
				"m.product_id", //
				"pm.id AS pmid", //
				"pm.server_id" };
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// The join limits matches to product modifiers of the same product as the modifier's item.
		qb.setTables("modifiers m  JOIN items i ON  m.item_id = i.id JOIN product_modifiers pm ON  (pm.product_id = i.product_id AND pm.server_id = m.product_id)");
		final SQLiteDatabase db = HelperDb.openDB(context);
		final Cursor cursor = qb.query(db, projection, null, null, null, null, null);
		HelperLog.d("_QB: " + qb.toString());
		// All id pairs are collected before any update, so the writes happen only after the join
		// has been read to its end.
		List<HashMap> idLists = new ArrayList<HashMap>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int modifierId = cursor.getInt(cursor.getColumnIndex("mid"));
			int modifierProductId = cursor.getInt(cursor.getColumnIndex("product_id"));
			int productModifierId = cursor.getInt(cursor.getColumnIndex("pmid"));
			int productModifierServerId = cursor.getInt(cursor.getColumnIndex("server_id"));
			HashMap map = new HashMap();
			map.put("mid", modifierId);
			map.put("pmid", productModifierId);
			idLists.add(map);

			HelperLog.d("[ControllerModifier] [updateApp22] modifierId: " + modifierId);
			HelperLog.d("[ControllerModifier] [updateApp22] modifierProductId: " + modifierProductId);
			HelperLog.d("[ControllerModifier] [updateApp22] productModifierId: " + productModifierId);
			HelperLog.d("[ControllerModifier] [updateApp22] productModifierServerId: " + productModifierServerId);

			cursor.moveToNext();
		}

		// Each pair rewrites only the product_id of the modifier whose local id is mid.
		for(HashMap map : idLists) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("product_id", (Integer) map.get("pmid"));
			db.update("modifiers", contentValues, "id = ?", new String[]{String.valueOf(map.get("mid"))});
			HelperLog.d("[ControllerModifier] [updateApp22] Change modifier, mid: " + map.get("mid") + ", pmid: " + map.get("pmid"));
		}

		cursor.close();
	}

	/**
	 * Overwrites every stored column of the row with the model's local id; no row changes if that
	 * id is absent.
	 */
	public void updateModifier(final ModelModifier modifier) {
		int id = modifier.getId();
		HelperLog.d("[ControllerModifier] [updateModifier] id: " + id);
		ContentValues values = new ContentValues();
		values.put("item_id", modifier.getItemId());
		values.put("server_id", modifier.getServerId());
		values.put("product_id", modifier.getProductId());
		values.put("title", modifier.getTitle());
		values.put("price", modifier.getPrice());
		values.put("tax", modifier.getTax());
		values.put("discount", modifier.getDiscount());

		if (modifier.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
			values.put("discount_unit", "rupiah");
		} else {
			values.put("discount_unit", "percent");
		}

		String selection = "id = ?";
		String selectionArgs[] = { String.valueOf(id) };

		SQLiteDatabase database = HelperDb.openDB(context);
		database.update("modifiers", values, selection, selectionArgs);
	}
}
