/*
 * Names the customer_type table and its columns, and holds the CREATE TABLE statement for it.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.customertype;

import android.provider.BaseColumns;

public class TableCustomerType implements BaseColumns {
	public static final String TABLE_NAME = "customer_type";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_DELETED = "deleted";

	/**
	 * The _ID integer is the SQLite primary key, separate from the text id column. The schema does
	 * not make id unique, so CustomerTypeDao.save checks for an existing row before it inserts.
	 */
	public final static String SQL_CREATE_TABLE =
			"CREATE " +
					"TABLE " +
					TABLE_NAME + " (" +
					TableCustomerType._ID + " INTEGER PRIMARY KEY, " +
					TableCustomerType.COLUMN_ID + " VARCHAR NOT NULL, " +
					TableCustomerType.COLUMN_NAME + " VARCHAR NOT NULL, " +
					TableCustomerType.COLUMN_DELETED + " INTEGER" +
					")";
}
