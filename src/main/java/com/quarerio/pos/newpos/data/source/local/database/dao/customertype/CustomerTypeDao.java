/*
 * Stores customer types in a SQLite table through BaseDao. Each operation calls read() or write()
 * first, then the matching BaseDao select, insert, update or delete helper. cursorData and values
 * convert between rows and CustomerType objects. save performs an upsert keyed on id. When
 * uploadIntoServer is true, a customer type marked deleted is removed locally instead of stored.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.customertype;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.database.core.BaseDao;

import java.util.ArrayList;

public class CustomerTypeDao extends BaseDao<CustomerType> {

	private static final String TAG = CustomerTypeDao.class.getSimpleName();

	public CustomerTypeDao(Context context) {
		super(context);

		// BaseDao uses tableName and allColumn for its queries, so both are set before any other
		// method runs.
		tableName = TableCustomerType.TABLE_NAME;
		allColumn = new String[]{
				TableCustomerType.COLUMN_ID,
				TableCustomerType.COLUMN_NAME,
				TableCustomerType.COLUMN_DELETED
		};
	}

	public int deleteAll() {
		write();
		// The where clause "1" matches every row, so this empties the table and returns the number
		// of rows deleted.
		return deleteData("1", null);
	}

	public int deleteByID(@NonNull String idCustomerType) {
		// An empty or null id returns -1 without touching the database. insert and updateByID also
		// return -1 when they reject input.
		if (TextUtils.isEmpty(idCustomerType)) {
			HelperLog.d(TAG, "deleteByID", "execute:preCondition", "ignored because some arguments is null");
			return -1;
		}

		String whereClause = "id = ?";
		String[] whereArgs = {idCustomerType};

		write();
		return deleteData(whereClause, whereArgs);
	}

	@NonNull
	public ArrayList<CustomerType> getAll() {
		read();
		return selectAllData(null, null, null, null, null, null);
	}

	@NonNull
	public LiveData<ArrayList<CustomerType>> getAllAsLiveData() {
		// The query runs in load on a worker thread. The LiveData receives the whole list each
		// time load runs.
		return new LiveDataFactory<ArrayList<CustomerType>>() {

			@NonNull
			@WorkerThread
			@Override
			public ArrayList<CustomerType> load() {
				return getAll();
			}

		}.asLiveData();
	}

	@Nullable
	public CustomerType getById(@NonNull String idCustomerType) {
		if (TextUtils.isEmpty(idCustomerType)) {
			HelperLog.d(TAG, "selectByID", "execute:preCondition", "ignored because some arguments is null");
			return null;
		}

		String whereClause = "id = ?";
		String[] whereArgs = {idCustomerType};

		read();
		return selectData(whereClause, whereArgs);
	}

	public long insert(@NonNull CustomerType customerType) {
		// An id and a name are both required because the table declares both columns NOT NULL.
		if (TextUtils.isEmpty(customerType.getId()) || TextUtils.isEmpty(customerType.getName())) {
			HelperLog.d(TAG, "insert", "execute:preCondition", "ignored because id or name is null");
			return -1;
		}

		write();
		return insertData(customerType);
	}

	public void save(@NonNull ArrayList<CustomerType> customerTypes, boolean uploadIntoServer) {
		// Each element goes through the single-item save, so every item gets the same id, name and
		// delete handling.
		if (customerTypes.isEmpty()) {
			HelperLog.d(TAG, "save", "execute:preCondition", "ignored because list is empty");
			return;
		}

		for (CustomerType customerType : customerTypes) {
			save(customerType, uploadIntoServer);
		}
	}

	public int updateByID(@NonNull String idCustomerType, @NonNull CustomerType customerType) {
		if (TextUtils.isEmpty(idCustomerType) || TextUtils.isEmpty(customerType.getName())) {
			HelperLog.d(TAG, "update", "execute:preCondition", "ignored because id or name is null");
			return -1;
		}

		String whereClause = "id = ?";
		String[] whereArgs = {idCustomerType};

		write();
		return updateData(customerType, whereClause, whereArgs);
	}

	@NonNull
	@Override
	public CustomerType cursorData() {
		String id = sourceCursor.getCursorString(TableCustomerType.COLUMN_ID);
		String name = sourceCursor.getCursorString(TableCustomerType.COLUMN_NAME);
		// Only the stored integer 1 maps to true. Null, 0 and any other value map to false.
		boolean deleted = sourceCursor.getCursorInt(TableCustomerType.COLUMN_DELETED) == 1;
		return new CustomerType(id, name, deleted);
	}

	@NonNull
	@Override
	public ContentValues values(CustomerType customerType) {

		ContentValues values = new ContentValues();
		values.put(TableCustomerType.COLUMN_ID, customerType.getId());
		values.put(TableCustomerType.COLUMN_NAME, customerType.getName());
		// ContentValues stores the boolean, and SQLite keeps it as 1 or 0 in the INTEGER column,
		// which cursorData reads back.
		values.put(TableCustomerType.COLUMN_DELETED, customerType.isDeleted());

		return values;
	}

	/**
	 * Upsert keyed on id that returns the row read back from the database, or null. Example with
	 * uploadIntoServer true and deleted true: if no row exists, nothing is inserted and null is
	 * returned; if a row exists, it is deleted and null is returned. With uploadIntoServer false,
	 * a deleted item is still inserted or updated with its flag kept.
	 */
	@Nullable
	public CustomerType save(@NonNull CustomerType customerType, boolean uploadIntoServer) {
		if (TextUtils.isEmpty(customerType.getId()) || TextUtils.isEmpty(customerType.getName())) {
			HelperLog.d(TAG, "save", "execute:preCondition", "ignored because id or name is null");
			return null;
		}

		CustomerType previous = getById(customerType.getId());
		if (previous == null) {
			// previous is null here, so this returns null.
			if (uploadIntoServer && customerType.isDeleted()) return previous;
			insert(customerType);
			return getById(customerType.getId());
		} else {
			if (uploadIntoServer && customerType.isDeleted()) {
				deleteByID(customerType.getId());
			} else {
				updateByID(customerType.getId(), customerType);
				return getById(customerType.getId());
			}
			return null;
		}
	}

}
