/*
 * Stores, reads, updates and deletes product modifier rows in the SQLite table product_modifiers,
 * turning each row into either a ModelProductModifier or a lighter BeanModifier. The constructor
 * only fetches the HelperDb instance, and the database handle used by every query is set by
 * open(), so open must be called before any other data method. An insert reads the new row back by
 * its generated id, so the caller gets the stored values. Deleting all rows also clears the
 * table's sqlite_sequence entry. Lookups by product bind the given value to the product_id
 * placeholder.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProductModifier;
import com.quarerio.pos.newpos.database.core.HelperDb;

import java.util.ArrayList;
import java.util.List;

public class ControllerProductModifier {

	public ControllerProductModifier(Context context) {
		this.context = context;
		dbHelper = HelperDb.getInstance(context);
	}

	// ====================================================
	// Fields
	// ====================================================

	private SQLiteDatabase database;

	private HelperDb dbHelper;

	private Context context;

	/**
	 * Column list passed to every query; both converters look columns up by these names, so a
	 * renamed column must change here and in the converters together.
	 */
	private String[] allColumns = { "id", "server_id",
			"product_id", "name", "display_name", "price" };

	// ====================================================
	// Functions
	// ====================================================

	private BeanModifier cursorToBeanModifier(Cursor cursor) {

		// Expects the cursor to sit on a row; product_id is selected but not copied into the bean.
		BeanModifier modifier = new BeanModifier();
		modifier.setId(cursor.getInt(cursor.getColumnIndex("id")));
		modifier.setName(cursor.getString(cursor.getColumnIndex("name")));
		modifier.setDisplayName(cursor.getString(cursor
				.getColumnIndex("display_name")));
		modifier.setPrice(cursor.getLong(cursor.getColumnIndex("price")));
		modifier.setServer_id(cursor.getInt(cursor.getColumnIndex("server_id")));
		return modifier;
	}

	/**
	 * Any exception while reading is printed and the partly filled object is still returned, so a
	 * cursor with no current row yields a modifier with default field values instead of an error.
	 */
	private ModelProductModifier cursorToProductModifier(Cursor cursor) {
		ModelProductModifier productModifier = new ModelProductModifier();

		try {
			productModifier.setId(cursor.getInt(cursor
					.getColumnIndex("id")));
			productModifier.setServerId(cursor.getInt(cursor
					.getColumnIndex("server_id")));
			// The column is read as an int and turned into text because the model keeps the
			// product id as a String.
			productModifier.setProductId(String.valueOf(cursor.getInt(cursor
					.getColumnIndex("product_id"))));
			productModifier.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			productModifier.setDisplayName(cursor.getString(cursor
					.getColumnIndex("display_name")));
			productModifier.setPrice(cursor.getLong(cursor
					.getColumnIndex("price")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return productModifier;
	}

	public ModelProductModifier createProductModifier(
			ModelProductModifier modifier) {

		ContentValues values = new ContentValues();
		values.put("server_id", modifier.getServerId());
		values.put("product_id", modifier.getProductId());
		values.put("name", modifier.getName());
		values.put("display_name", modifier.getDisplayName());
		values.put("price", modifier.getPrice());

		// Starts at -1 so that a thrown exception and a failed insert, which also returns -1, both
		// lead to the null return below.
		long insertId = -1;
		try {
			insertId = database.insert("product_modifiers",
					null,
					values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (insertId == -1) {
			return null;
		}

		// read back the inserted row
		Cursor cursor = null;
		ModelProductModifier newModifier = null;
		try {
			// The id comes from insert as a long, so it is put straight into the selection text
			// rather than bound as an argument.
			cursor = database.query("product_modifiers", allColumns,
					"id = " + insertId, null, null, null,
					null);
			cursor.moveToFirst();
			newModifier = cursorToProductModifier(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return newModifier;
	}

	public int deleteAllProductModifiers() {

		HelperLog.d("[ControllerProductModifier] [deleteAllProductModifiers]");

		String table = "product_modifiers";
		// A where clause of "1" is true for every row, so all rows go; count is the number
		// deleted, or 0 if the delete threw.
		String whereClause = "1";
		String[] whereArgs = null;
		int count = 0;

		try {
			count = database.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// reset the autoincrement counter of the table
		whereArgs = new String[] { "product_modifiers" };
		// Runs even if the delete above failed, and is not inside a try, so an exception here
		// reaches the caller.
		database.delete("sqlite_sequence", "name = ?", whereArgs);

		return count;
	}

	/**
	 * Deletes by the local id column and returns how many rows were removed, 0 when no row has
	 * that id.
	 */
	public int deleteProductModifier(ModelProductModifier modifier) {
		long id = modifier.getId();
		HelperLog.d("[ControllerProductModifier] [deleteProductModifier] id: "
				+ id);
		return database.delete("product_modifiers",
				"id = " + id, null);
	}

	/**
	 * The int is placed in the selection text; the number of deleted rows is not returned.
	 */
	public void deleteProductModifiersByProductId(int id) {
		HelperLog
				.d("[ControllerProductModifier] [deleteProductModifiersByProductId] productId: "
						+ id);
		database.delete(
				"product_modifiers",
				"product_id = " + id, null);
	}

	public List<ModelProductModifier> getAllProductModifiers(String outletId) {

		List<ModelProductModifier> productModifiers = new ArrayList<ModelProductModifier>();

		// select all data
		Cursor cursor = database
				.query("product_modifiers", allColumns, null,
						null, null, null, null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ModelProductModifier modifier = cursorToProductModifier(cursor);
			productModifiers.add(modifier);
			cursor.moveToNext();
		}

		// close cursor
		cursor.close();
		return productModifiers;
	}

	/**
	 * The argument is bound to the product_id placeholder; matching rows are mapped to
	 * BeanModifier, one per row.
	 */
	public List<BeanModifier> getBeanModifiersByProductId(String outletId) {

		List<BeanModifier> modifiers = new ArrayList<BeanModifier>();

		String table = "product_modifiers";
		String whereCaluse = "product_id = ?";
		String[] orderBy = { String.valueOf(outletId) };

		Cursor cursor = database.query(table, allColumns, whereCaluse, orderBy,
				null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			BeanModifier modifier = cursorToBeanModifier(cursor);
			modifiers.add(modifier);
			cursor.moveToNext();
		}

		// close cursor
		cursor.close();
		return modifiers;
	}

	/**
	 * Same lookup as above but builds full ModelProductModifier objects, which include the product
	 * id.
	 */
	public List<ModelProductModifier> getProductModifiersByProductId(
			String productId) {

		List<ModelProductModifier> productModifiers = new ArrayList<ModelProductModifier>();
		String table = "product_modifiers";
		String whereCaluse = "product_id = ?";

		String[] orderBy = { String.valueOf(productId) };

		Cursor cursor = database.query(table, allColumns, whereCaluse, orderBy,
				null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ModelProductModifier modifier = cursorToProductModifier(cursor);
			productModifiers.add(modifier);
			cursor.moveToNext();
		}

		// close cursor
		cursor.close();
		return productModifiers;
	}

	public void open(Context context) throws SQLiteException {
		HelperLog.d("[ControllerProductModifier] [open]");
		// Sets the handle shared by every insert, query, update and delete in this class.
		database = HelperDb.openDB(context);
	}

	/**
	 * Writes all five data columns of the row whose id matches and returns the number of rows
	 * changed, 0 if none matched.
	 */
	public int updateProductModifier(ModelProductModifier modifier) {
		long id = modifier.getId();
		HelperLog.d("[ControllerProductModifier] [updateProductModifier] id: "
				+ id);

		ContentValues values = new ContentValues();
		values.put("server_id", modifier.getServerId());
		values.put("product_id", modifier.getProductId());
		values.put("name", modifier.getName());
		values.put("display_name", modifier.getDisplayName());
		values.put("price", modifier.getPrice());

		String whereClause = "id = ?";

		String[] whereArgs = new String[] { String.valueOf(id) };

		int count = database.update("product_modifiers", // table
				values, // colum/value
				whereClause, // where
				whereArgs); // selection args

		return count;
	}

	public void close() {
		HelperLog.d("[ControllerProductModifier] [close]");
	}

}
