/*
 * Stores and reads printer settings in the SQLite table "printers", opening the database through
 * HelperDb.openDB on each call. Writes fill ContentValues from a ModelPrinter. Reads query the
 * table over allColumns and turn each row into a ModelPrinter through cursorToPrinter, so the
 * column names in allColumns, the writes and cursorToPrinter must stay in step. The create and
 * update methods read the row back by id after writing, so callers get what the table now holds
 * rather than the object they passed in. The lookup methods print and swallow query errors, so
 * they return an empty or partial list, or null for single results.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.database.core.HelperDb;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class ControllerPrinter
{
	/**
	 * Passed to HelperDb.openDB on every call; no database handle is kept between calls.
	 */
	private Context context;
	private final int DEFAULT_PAPER_SIZE = 42;
	/**
	 * Projection used by every query here. cursorToPrinter finds columns by name, so their order
	 * here does not matter. A name left out makes getColumnIndex return -1, and then only that
	 * field's read fails and is skipped, leaving the model's default value.
	 */
	private String[] allColumns = {"id", "printer_name", "manufacturer",
			"model", "port", "address", "printer_type",
			"is_receipt", "copy_of_receipt", "is_kitchen", "copy_of_kitchen",
			"title_and_not_print_category", "is_label", "copy_of__label", "not_print_category",
			"paper_size"};

	public ControllerPrinter(
			Context context)
	{
		this.context = context;
	}

	/**
	 * Inserts only seven columns, so the name, receipt, kitchen and copy-count columns are left
	 * out of the insert and take whatever the table definition gives them. Returns the stored row,
	 * or null when the insert fails.
	 */
	public ModelPrinter createPrinter(ModelPrinter modelPrinter)
	{
		// insert data
		SQLiteDatabase db = HelperDb.openDB(context);

		ContentValues values = new ContentValues();
		values.put("manufacturer", modelPrinter.getManufacturer());
		values.put("model", modelPrinter.getModel());
		values.put("port", modelPrinter.getPort());
		values.put("address", modelPrinter.getMacAddress());
		values.put("printer_type", modelPrinter.getPrinter_type());
		values.put("is_label", modelPrinter.is_label());
		values.put("paper_size", modelPrinter.getPaperSize());

		// SQLiteDatabase.insert returns the new row id, or -1 on error, which the check below
		// turns into a null result.
		long insertId = db.insert("printers", null, values);
		HelperLog.d("[ControllerPrinter] [createPrinter] id: " + insertId);

		ModelPrinter newPrinter = null;
		if (insertId > 0)
		{
			// The id comes from insert as a long, so concatenating it into the selection only adds
			// digits.
			Cursor cursor = db.query("printers", allColumns,
					"id = " + insertId, null,
					null, null, null);
			// The result of moveToFirst is not checked, because the row was just inserted under
			// this id.
			cursor.moveToFirst();
			newPrinter = cursorToPrinter(cursor);
			cursor.close();
		}
		return newPrinter;
	}

	/**
	 * Like createPrinter, but writes every column except id, so the new row gets a fresh id. The
	 * kitchen model is passed through Gson().toJson before it is stored.
	 */
	public ModelPrinter createPrinterForUpdate(ModelPrinter modelPrinter)
	{
		// insert data
		SQLiteDatabase db = HelperDb.openDB(context);

		ContentValues values = new ContentValues();
		values.put("manufacturer", modelPrinter.getManufacturer());
		values.put("model", modelPrinter.getModel());
		values.put("port", modelPrinter.getPort());
		values.put("address", modelPrinter.getMacAddress());
		values.put("printer_type", modelPrinter.getPrinter_type());
		values.put("printer_name", modelPrinter.getName());
		// The boolean flags are bound as 1 or 0 by SQLite, and cursorToPrinter reads any nonzero
		// value back as true.
		values.put("is_receipt", modelPrinter.is_receipt());
		values.put("copy_of_receipt", modelPrinter.getNum_copy_receipt());
		values.put("is_kitchen", modelPrinter.is_kitchen());
		values.put("copy_of_kitchen", modelPrinter.getNum_copy_kitchen());
		// The kitchen model is stored as JSON text. cursorToPrinter hands that text straight to
		// setKitchenModel, so ModelPrinter must accept the JSON form on the way back.
		values.put("title_and_not_print_category", new Gson().toJson(modelPrinter.getKitchenModel()));
		values.put("is_label", modelPrinter.is_label());
		values.put("copy_of__label", modelPrinter.getNum_copy_label());
		values.put("not_print_category", modelPrinter.getNotPrintCategoryLabel());
		values.put("paper_size", modelPrinter.getPaperSize());

		long insertId = db.insert("printers", null, values);
		HelperLog.d("[ControllerPrinter] [createPrinter] id: " + insertId);

		ModelPrinter newPrinter = null;
		if (insertId > 0)
		{
			Cursor cursor = db.query("printers", allColumns,
					"id = " + insertId, null,
					null, null, null);
			cursor.moveToFirst();
			newPrinter = cursorToPrinter(cursor);
			cursor.close();
		}
		return newPrinter;
	}

	/**
	 * Maps only the cursor's current row and does not move the cursor, so each caller positions
	 * and advances it. Every column is read inside its own try. For example, if "paper_size" were
	 * missing from the projection, that read would fail and be printed, while the other fifteen
	 * fields would still be filled.
	 */
	private ModelPrinter cursorToPrinter(
			Cursor cursor)
	{
		ModelPrinter modelPrinter = new ModelPrinter();

		try {modelPrinter.setId(cursor.getInt(cursor.getColumnIndex("id")));} catch (Exception e) { e.printStackTrace(); }
		try { modelPrinter.setName(cursor.getString(cursor.getColumnIndex("printer_name"))); } catch (Exception e) { e.printStackTrace(); }
		try {modelPrinter.setManufacturer(cursor.getString(cursor.getColumnIndex("manufacturer"))); } catch (Exception e) { e.printStackTrace(); }
		try {modelPrinter.setModel(cursor.getString(cursor.getColumnIndex("model"))); } catch (Exception e) { e.printStackTrace(); }
		try {modelPrinter.setPort(cursor.getString(cursor.getColumnIndex("port"))); } catch (Exception e) { e.printStackTrace(); }
		try {modelPrinter.setMacAddress(cursor.getString(cursor.getColumnIndex("address"))); } catch (Exception e) { e.printStackTrace(); }
		try {modelPrinter.setPrinter_type(cursor.getInt(cursor.getColumnIndex("printer_type"))); } catch (Exception e) { e.printStackTrace(); }
		try {modelPrinter.setIs_receipt(cursor.getInt(cursor.getColumnIndex("is_receipt")) != 0); } catch (Exception e) { e.printStackTrace(); }
		try { modelPrinter.setNum_copy_receipt(cursor.getInt(cursor.getColumnIndex("copy_of_receipt"))); } catch (Exception e) { e.printStackTrace(); }
		try { modelPrinter.setIs_kitchen(cursor.getInt(cursor.getColumnIndex("is_kitchen")) != 0); } catch (Exception e) { e.printStackTrace(); }
		try { modelPrinter.setNum_copy_kitchen(cursor.getInt(cursor.getColumnIndex("copy_of_kitchen"))); } catch (Exception e) { e.printStackTrace(); }
		try { modelPrinter.setKitchenModel(cursor.getString(cursor.getColumnIndex("title_and_not_print_category"))); } catch (Exception e) { e.printStackTrace(); }
		// Same rule as is_receipt: 0 gives false and any other value gives true.
		try {modelPrinter.setIs_label(cursor.getInt(cursor.getColumnIndex("is_label")) == 0 ? false : true); } catch (Exception e) { e.printStackTrace(); }
		try { modelPrinter.setNum_copy_label(cursor.getInt(cursor.getColumnIndex("copy_of__label"))); } catch (Exception e) { e.printStackTrace(); }
		try { modelPrinter.setNotPrintCategoryLabel(cursor.getString(cursor.getColumnIndex("not_print_category"))); } catch (Exception e) { e.printStackTrace(); }
		try {	modelPrinter.setPaperSize(cursor.getInt(cursor.getColumnIndex("paper_size"))); } catch (Exception e) { e.printStackTrace(); }
		return modelPrinter;
	}

	/**
	 * No ORDER BY is given, so SQLite decides the row order. deletePrinterExceptFirst keeps
	 * whichever row comes first here.
	 */
	public ArrayList<ModelPrinter> getAllPrinters()
	{
		ArrayList<ModelPrinter> printers = new ArrayList<>();

		SQLiteDatabase db = HelperDb.openDB(context);

		Cursor cursor = null;
		try
		{
			cursor = db.query("printers",
					allColumns, null, null, null, null, null);

			// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				ModelPrinter printer = cursorToPrinter(cursor);
				printers.add(printer);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return printers;
	}

	/**
	 * Sorts by id descending with limit "1", so the list holds at most one printer, the one with
	 * the highest id. Returns an empty list when the table is empty.
	 */
	public ArrayList<ModelPrinter> getLastPrinter()
	{
		ArrayList<ModelPrinter> printers = new ArrayList<>();

		SQLiteDatabase db = HelperDb.openDB(context);

		Cursor cursor = null;
		try
		{
			cursor = db.query("printers",
					allColumns, null, null, null, null, "id DESC", "1");

			if (cursor != null)
			{
				cursor.moveToFirst();
				while (!cursor.isAfterLast())
				{
					ModelPrinter printer = cursorToPrinter(cursor);
					printers.add(printer);
					cursor.moveToNext();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return printers;
	}

	/**
	 * Binds the id as an argument and returns the matching printer, or null when no row has that
	 * id or the query fails.
	 */
	public ModelPrinter getPrinterById(int getId)
	{
		ModelPrinter printer = null;
		SQLiteDatabase db = HelperDb.openDB(context);

		// select * from printers where id = getId limit 1
		String selection = "id = ?";
		String[] selectionArgs = { String.valueOf(getId) };
		String limit = "1";

		Cursor cursor = null;
		try
		{
			cursor = db.query("printers",
					allColumns, selection, selectionArgs, null, null, null, limit);

			if(cursor != null && cursor.moveToFirst())
			{
				printer = cursorToPrinter(cursor);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return printer;
	}

	/**
	 * Matches rows whose kitchen flag was stored as true (1). The do-while runs only after
	 * moveToFirst succeeds, so no rows gives an empty list.
	 */
	public List<ModelPrinter> getPrinterByActiveKitchen()
	{
		final List<ModelPrinter> list = new ArrayList<ModelPrinter>();

		SQLiteDatabase db = HelperDb.openDB(context);

		final String selection = "is_kitchen = 1";

		Cursor cursor = null;
		try
		{
			cursor = db.query("printers",
					allColumns, selection, null, null, null, null);

			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					ModelPrinter printer = cursorToPrinter(cursor);
					list.add(printer);
				}while(cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Returns every printer whose label flag is set, walking the cursor the same way
	 * getAllPrinters does.
	 */
	public List<ModelPrinter> getPrinterByActiveLabel()
	{
		final List<ModelPrinter> list = new ArrayList<>();

		SQLiteDatabase db = HelperDb.openDB(context);

		final String selection = "is_label = ?";
		final String[] selectionArgs = {"1"};

		Cursor cursor = null;
		try
		{
			cursor = db.query("printers",
					allColumns, selection, selectionArgs, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				ModelPrinter printer = cursorToPrinter(cursor);
				list.add(printer);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return list;
	}

/**
 * Returns every printer whose receipt flag is set; an empty result gives an empty list.
 */
public List<ModelPrinter> getPrinterByActiveReceipt()
{
	final List<ModelPrinter> list = new ArrayList<>();

	SQLiteDatabase db = HelperDb.openDB(context);

	final String selection = "is_receipt = ?";
	final String[] selectionArgs = {"1"};

	Cursor cursor = null;
	try
	{
		cursor = db.query("printers",
				allColumns, selection, selectionArgs, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			ModelPrinter printer = cursorToPrinter(cursor);
			list.add(printer);
			cursor.moveToNext();
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	finally
	{
		if (cursor != null)
		{
			cursor.close();
		}
	}
	return list;
}

	/**
	 * Exact match with SQLite's default comparison, which is case-sensitive for text. Several rows
	 * can share a name, so a list is returned.
	 */
	public List<ModelPrinter> getPrinterByName(String name)
	{
		final List<ModelPrinter> list = new ArrayList<>();

		final String selection = "printer_name = ?";
		final String[] selectionArgs = {name};

		Cursor cursor = null;
		try
		{
			cursor = HelperDb.openDB(context).query("printers",
					allColumns, selection, selectionArgs, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				ModelPrinter printer = cursorToPrinter(cursor);
				list.add(printer);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Compares printer_type with the given text through a bound argument and returns all matching
	 * rows.
	 */
	public List<ModelPrinter> getPrinterByType(String type)
	{
		final List<ModelPrinter> list = new ArrayList<>();

		final String selection = "printer_type = ?";
		final String[] selectionArgs = {type};

		Cursor cursor = null;
		try
		{
			cursor = HelperDb.openDB(context).query("printers",
					allColumns, selection, selectionArgs, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				ModelPrinter printer = cursorToPrinter(cursor);
				list.add(printer);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Returns every printer whose model column equals the given text exactly.
	 */
	public List<ModelPrinter> getPrinterByModel(String model)
	{
		final List<ModelPrinter> list = new ArrayList<>();

		final String selection = "model = ?";
		final String[] selectionArgs = {model};

		Cursor cursor = null;
		try
		{
			cursor = HelperDb.openDB(context).query("printers",
					allColumns, selection, selectionArgs, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				ModelPrinter printer = cursorToPrinter(cursor);
				list.add(printer);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Returns only one row because of limit "1". If several printers share a port, the query does
	 * not fix which one is returned. Returns null when none match.
	 */
	public ModelPrinter getPrinterByPort(String port)
	{
		ModelPrinter printer = null;
		SQLiteDatabase db = HelperDb.openDB(context);

		// select * from printers where port = port limit 1
		String selection = "port = ?";
		String[] selectionArgs = {port};
		String limit = "1";

		Cursor cursor = null;
		try
		{
			cursor = db.query("printers",
					allColumns, selection, selectionArgs, null, null, null, limit);

			if(cursor != null && cursor.moveToFirst())
			{
				printer = cursorToPrinter(cursor);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return printer;
	}

	// update the data in sqlite DB using printer's id.
	public ModelPrinter updatePrinter(
			ModelPrinter modelPrinter)
	{
		ModelPrinter updateModelPrinter = null;
		int id = modelPrinter.getId();
		HelperLog.d("[ControllerPrinter] [updatePrinter] id: " + id);

		ContentValues values = new ContentValues();
		values.put("manufacturer", modelPrinter.getManufacturer());
		values.put("model", modelPrinter.getModel());
		values.put("port", modelPrinter.getPort());
		values.put("address", modelPrinter.getMacAddress());
		values.put("printer_type", modelPrinter.getPrinter_type());
		values.put("printer_name", modelPrinter.getName());
		values.put("is_receipt", modelPrinter.is_receipt());
		values.put("copy_of_receipt", modelPrinter.getNum_copy_receipt());
		values.put("is_kitchen", modelPrinter.is_kitchen());
		values.put("copy_of_kitchen", modelPrinter.getNum_copy_kitchen());
		values.put("title_and_not_print_category", new Gson().toJson(modelPrinter.getKitchenModel()));
		values.put("is_label", modelPrinter.is_label());
		values.put("copy_of__label", modelPrinter.getNum_copy_label());
		values.put("not_print_category", modelPrinter.getNotPrintCategoryLabel());
		values.put("paper_size", modelPrinter.getPaperSize());

		String selection = "id = ?";
		String[] selectionArgs = { String.valueOf(id) };

		SQLiteDatabase db = HelperDb.openDB(context);
		// db.update returns the number of rows changed, which is 0 when no row has this id.
		int updatedId = db.update("printers",
				values,
				selection,
				selectionArgs);

		HelperLog.d("[ControllerPrinter] [updatePrinter] updated id: " + updatedId);

		// A non-positive id gives null without reading. A positive id with no matching row also
		// gives null, because moveToFirst fails.
		if (id > 0)
		{
			Cursor cursor = null;
			try
			{
				cursor = db.query("printers", allColumns,
						"id = " + id, null,
						null, null, null);
				if (cursor != null && cursor.moveToFirst())
				{
					updateModelPrinter = cursorToPrinter(cursor);
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if( cursor != null)
				{
					cursor.close();
				}
			}
		}
		return updateModelPrinter;
	}

	// delete row permanently from sqlite DB using printer's id.
	public void deletePrinter(
			ModelPrinter modelPrinter)
	{
		int id = modelPrinter.getId();
		HelperLog.d("[ControllerCustomer] [deleteCustomer] id: " + id);

		SQLiteDatabase db = HelperDb.openDB(context);
		// The int id is concatenated into the selection, so it can only add digits and a minus
		// sign.
		String selection = "id = " + id;
		db.delete("printers", selection, null);
	}

	/**
	 * Keeps the first row that getAllPrinters returns and deletes all others. For example, with
	 * rows 3, 5 and 9 listed first as 3, rows 5 and 9 are deleted. An empty table causes no
	 * delete.
	 */
	public void deletePrinterExceptFirst()
	{
		ArrayList<ModelPrinter> printers = getAllPrinters();
		ModelPrinter printer = printers.isEmpty() ? null : printers.get(0);
		if (printer != null)
		{
			SQLiteDatabase db = HelperDb.openDB(context);
			String selection = "id != " + printer.getId();
			db.delete("printers", selection, null);
		}
	}
}
