/*
 * Keeps the link table product_modifier_groups, where each row ties a product uuid to a modifier
 * group uuid. Sync code passes a list to createProductModifierGroups. It checks each pair with
 * isInsertProductModifierGroups and inserts only pairs not yet stored, building the VALUES text
 * through createProductModifierGroupValues and buildQueryInsertValue. The read by product uuid and
 * the base-class hooks cursorData and values map the same three columns. Each method that touches
 * the inherited database calls write() or read() first; a few id-based update and delete methods
 * work on product_modifiers instead.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct.modifier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProductModifier;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelProductModifierGroups;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;

import java.util.ArrayList;
import java.util.List;

public class ControllerProductModifierGroups extends BaseDaoProduct<ModelProductModifierGroups> {

	private static final String CLASS_NAME = "ControllerProductModifierGroups";

	/**
	 * Both queries in this class select this list, and the constructor hands it to the base class
	 * as allColumn.
	 */
	private String[] allColumns = {
			"id",
			"product_uuid",
			"modifier_group_uuid",
	};

	private Context context;

	public ControllerProductModifierGroups(Context context) {
		super(context);
		this.context = context;
		// Points the inherited tableName and allColumn at this link table; they get these values
		// only after super(context) has returned.
		tableName = "product_modifier_groups";
		allColumn = allColumns;
	}

	/**
	 * Turns the strings into one SQL row literal and changes the caller's array in place: null
	 * becomes an empty string, then each item is wrapped in single quotes with inner quotes
	 * doubled. Example: {"p1", null} gives ('p1','') and {"it's"} gives ('it''s').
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

	private String createProductModifierGroupValues(ModelProductModifierGroups modGroup) {
		// Concatenating with "" turns a null uuid into the text "null", so buildQueryInsertValue
		// never sees null here; the order, product then group, must match the column list of the
		// INSERT.
		String productUuid =  "" + modGroup.getProduct_uuid();
		String modGroupUuid =  "" + modGroup.getModifier_group_uuid();
		return buildQueryInsertValue(new String[]{productUuid, modGroupUuid});
	}

	private ModelModifierV2 cursorToBeanModifier(Cursor cursor) {
		ModelModifierV2 modifiers = new ModelModifierV2();
		modifiers.setId(cursor.getInt(cursor
				.getColumnIndex("id")));
		modifiers.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		modifiers.setDisplayName(cursor.getString(cursor
				.getColumnIndex("display_name")));
		modifiers.setPrice(cursor.getLong(cursor
				.getColumnIndex("price")));
		return modifiers;
	}

	/**
	 * Reads uuid, name, price and mod_group_uuid, none of which are in this class's allColumns, so
	 * the cursor must come from a product_modifiers query.
	 */
	private ModelProductModifiersV2 cursorToProductModifier(Cursor cursor) {
		ModelProductModifiersV2 modifiersV2 = new ModelProductModifiersV2();
		modifiersV2.setUuid(cursor.getString(cursor
				.getColumnIndex("uuid")));
		modifiersV2.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		modifiersV2.setPrice(cursor.getLong(cursor
				.getColumnIndex("price")));
		modifiersV2.setModifiers_group_uuid(cursor.getString(cursor
				.getColumnIndex("mod_group_uuid")));
		return modifiersV2;
	}

	private ModelProductModifierGroups cursorToProductModifierGroups(Cursor cursor) {
		ModelProductModifierGroups modifiers = new ModelProductModifierGroups();
		modifiers.setId(cursor.getInt(cursor
				.getColumnIndex("id")));
		modifiers.setProduct_uuid(cursor.getString(cursor
				.getColumnIndex("product_uuid")));
		modifiers.setModifier_group_uuid(cursor.getString(cursor
				.getColumnIndex("modifier_group_uuid")));
		return modifiers;
	}

	// True when no row links this modifier group to this product yet (or the lookup failed)
	private boolean isInsertProductModifierGroups(SQLiteDatabase db, String uuid, String productUuid) {
		Cursor cursor = null;
		boolean result = true;
		try {
			cursor = db.query("product_modifier_groups",
					allColumns, "modifier_group_uuid = ? AND "
							+ "product_uuid"
							+ " = ? ",
					new String[]{uuid, productUuid}, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			// One or more matching rows make this false; zero rows keeps it true.
			result = cursor.getCount() <= 0;
			cursor.close();
		}

		return result;
	}

	/**
	 * Inserts run one by one without a transaction: if one throws, the loop stops, earlier inserts
	 * stay and the error is only logged. Each check reads the table after the previous insert, so
	 * a pair repeated in the list is inserted once.
	 */
	public void createProductModifierGroups(List<ModelProductModifierGroups> modGroups, Context context) {
		write();
		try {
			for (ModelProductModifierGroups modGroup : modGroups) {
				if (isInsertProductModifierGroups(database, modGroup.getModifier_group_uuid(), modGroup.getProduct_uuid())) {
					String values = createProductModifierGroupValues(modGroup);
					String query = "INSERT INTO "
							+ "product_modifier_groups" + "(product_uuid, modifier_group_uuid)" + " VALUES " + values;
                    database.execSQL(query);
                    HelperLog.d("[SYNC][ControllerProductV2][insert] Product Modifier Groups Product Id:" + modGroup.getProduct_uuid());
                }
			}
		} catch (Exception e) {
			HelperLog.d(CLASS_NAME, "createProductModifierGroups", "insertArrayList Product Modifier Groups error: " + e.getMessage());
		}
	}

	/**
	 * Same mapping as the private cursorToProductModifierGroups, for callers holding their own
	 * cursor on a row.
	 */
	public ModelProductModifierGroups cursorToProductModifierGroup(Cursor cursor) {
		ModelProductModifierGroups modelProductModifierGroups = new ModelProductModifierGroups();
		modelProductModifierGroups.setId(cursor.getInt(cursor.getColumnIndex("id")));
		modelProductModifierGroups.setProduct_uuid(cursor.getString(cursor.getColumnIndex("product_uuid")));
		modelProductModifierGroups.setModifier_group_uuid(cursor.getString(cursor.getColumnIndex("modifier_group_uuid")));
		return modelProductModifierGroups;
	}

	public int deleteAllProductModifierGroups(String productUuid) {
		write();
		HelperLog.d(CLASS_NAME, "deleteAllProductModifierGroups", "in");
		return database.delete("product_modifier_groups", "product_uuid"
				+ " = ?",  new String[]{productUuid});
	}

	/**
	 * Deletes from product_modifiers, not the link table, with the numeric id written straight
	 * into the where clause.
	 */
	public int deleteProductModifier(ModelProductModifier modelProductModifier) {
		write();
		long id = modelProductModifier.getId();
		HelperLog.d(CLASS_NAME, "deleteAllProductModifiers", "id: " + id);
		return database.delete("product_modifiers", "id"
				+ " = " + id, null);
	}

	/**
	 * A null uuid becomes the text "null" through String.valueOf, matching rows stored from a null
	 * uuid. An empty result leaves the cursor after last at once, giving an empty list; a read
	 * error is printed and the rows read so far are returned.
	 */
	public List<ModelProductModifierGroups> getProductModifiersGroupsByProductUuid(String product_uuid) {
		read();
		List<ModelProductModifierGroups> modifierGroupsList = new ArrayList<>();
		String[] conds = new String[]{String.valueOf(product_uuid)};
		Cursor cursor = database.query("product_modifier_groups", allColumns,
				"product_uuid" + " = ?", conds, null, null, null);

		if (cursor != null) {
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ModelProductModifierGroups modelModifiersV2 = cursorToProductModifierGroups(cursor);
					modifierGroupsList.add(modelModifiersV2);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return modifierGroupsList;
	}

	/**
	 * Overwrites five fields of the product_modifiers row with this id and returns the rows
	 * changed, 0 when none match.
	 */
	public int updateProductModifier(ModelProductModifier modelProductModifier) {
		write();
		long id = modelProductModifier.getId();
		HelperLog.d(CLASS_NAME, "updateProductModifier", "id: " + id);
		ContentValues values = new ContentValues();
		values.put("server_id", modelProductModifier.getServerId());
		values.put("product_id", modelProductModifier.getProductId());
		values.put("name", modelProductModifier.getName());
		values.put("display_name", modelProductModifier.getDisplayName());
		values.put("price", modelProductModifier.getPrice());
		String[] where = new String[]{String.valueOf(id)};
		return database.update("product_modifiers", values,
				"id" + " = ?", where);
	}

	@Override
	public ModelProductModifierGroups cursorData() {
		ModelProductModifierGroups productModifierGroup = new ModelProductModifierGroups();
		productModifierGroup.setId(sourceCursor.getCursorInt("id"));
		productModifierGroup.setProduct_uuid(sourceCursor.getCursorString("product_uuid"));
		productModifierGroup.setModifier_group_uuid(sourceCursor.getCursorString("modifier_group_uuid"));
		return productModifierGroup;
	}

	/**
	 * Includes id, so anything written from these values carries the model's id.
	 */
	@Override
	public ContentValues values(ModelProductModifierGroups model) {
		ContentValues values = new ContentValues();
		values.put("id", model.getId());
		values.put("product_uuid", model.getProduct_uuid());
		values.put("modifier_group_uuid", model.getModifier_group_uuid());
		return values;
	}

	/**
	 * The where clause "1" is true for every row, so all rows are removed and their count is
	 * returned.
	 */
	public int deleteAllProductModifierGroups() {
		write();
		HelperLog.d(CLASS_NAME, "deleteAllProductModifierGroups", "in");
		int result = database.delete("product_modifier_groups", "1", null);
 		// To erase the table's autoincrement.
		database.delete("sqlite_sequence", "name = ?", new String[]{"product_modifier_groups"});
		return result;
 	}

}
