package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.database.Cursor;

import com.quarerio.pos.controller.ControllerTransactionPonta;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the "orders" table into ModelOrderV2 objects. Each query opens its own cursor and
 * closes it in finally.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {

	/**
	 * getOrdersNotReconciled method is used for retrieving orders from database
	 * that has not been reconciled
	 * 
	 * @return list of orders that has not been reconciled
	 */
	public List<ModelOrderV2> getOrdersNotReconciled() {
		read();
		List<ModelOrderV2> orders = new ArrayList<ModelOrderV2>();
		String selection = "";
		selection += "(status = ?";
		// Only 's' and 'v' orders whose reconciled flag is exactly 0 are returned.
		selection += " OR status = ?) AND " + "reconciled" + " = 0";
		Cursor cursor = null;
		try {
			cursor = database.query("orders", allColumn, selection, new String[] { "s", "v" }, null, null,
					null);
			// moveToFirst is false for an empty result, which leaves the list empty, never null.
			if ((cursor != null) && (cursor.moveToFirst())) {
				while (!cursor.isAfterLast()) {
					ModelOrderV2 order = cursorToOrder(cursor);
					orders.add(order);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// Any query error is only logged. The rows read before the error are still returned,
			// so callers cannot tell a failure from a short or empty result.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return orders;
	}

	/**
	 * getOrdersPaginated method is used for retrieving orders from database
	 * with paginated page
	 * 
	 * @param page
	 *            current page that should be retrieved from database
	 * @return list of paginated orders
	 */
	public ArrayList<ModelOrderV2> getOrdersPaginated(int page) {
		read();
		ArrayList<ModelOrderV2> orders = new ArrayList<ModelOrderV2>();
		Cursor cursor = null;
		// The limit string uses SQLite's "offset, count" form with zero-based pages, so page 2
		// gives "200, 100": skip 200 rows, return the next 100. No ORDER BY is passed, so pages
		// follow the order SQLite returns rows in.
		String offset_part = String.valueOf(100 * page) + ", ";
		String limit_rows = String.valueOf(100);
		String selmt = offset_part + limit_rows;
		try {
			cursor = database.query("orders", allColumn, null, null, null, null, null, selmt);
			if ((cursor != null) && (cursor.moveToFirst())) {
				while (!cursor.isAfterLast()) {
					ModelOrderV2 order = cursorToOrder(cursor);
					orders.add(order);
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
		return orders;
	}

	/**
	 * getOrdersSuccessAfterXDays method is used for retrieving orders from
	 * database will has status 's' or success and has timestamp earlier than
	 * given monthTimeStamp
	 * 
	 * @param monthTimeStamp
	 *            millisecond minimum from current millisecond
	 * @return list of orders that has timestamp sooner than monthTimeStamp
	 */
	public ArrayList<ModelOrderV2> getOrdersSuccessAfterXDays(long monthTimeStamp) {
		read();
		ArrayList<ModelOrderV2> orders = new ArrayList<ModelOrderV2>();
		HelperLog.d("[DaoOrderV2] [getOrdersSuccessAfterXDays] masuk");

		Cursor cursor = null;
		// The comparison is strict, so an order whose timestamp equals monthTimeStamp is not
		// returned.
		String whereClause = "timestamp < ? AND status = ?";
		try {
			cursor = database.query("orders", allColumn, whereClause,
					new String[] { String.valueOf(monthTimeStamp), "s" }, null, null, null, null);
			if ((cursor != null) && (cursor.moveToFirst()))
				while (!cursor.isAfterLast()) {
					ModelOrderV2 order = cursorToOrder(cursor);
					orders.add(order);
					cursor.moveToNext();
				}
		} catch (Exception e) {
			HelperLog.d("[DaoOrderV2] [getOrdersSuccessAfterXDays] error: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return orders;
	}

	/**
	 * getOrdersToUpload method is used for retrieving list of order should be
	 * uploaded to server with certain limited rows limit
	 * 
	 * @param limit
	 *            maximum rows of data that can be retrieved
	 * @return list of orders to be uploaded
	 */
	public List<ModelOrderV2> getOrdersToUpload(int limit) {
		read();
		List<ModelOrderV2> orders = new ArrayList<ModelOrderV2>();
		Cursor cursor = null;
		String whereClause = "uploaded = ? AND (status = ? OR status = ?)";
		try {
			// A limit of zero or less means no LIMIT, so every matching order is returned.
			if (limit > 0) {
				String limitString = String.valueOf(limit);
				cursor = database.query("orders", allColumn, whereClause, new String[] { "0", "s", "v" }, null,
						null, null, limitString);
			} else {
				cursor = database.query("orders", allColumn, whereClause, new String[] { "0", "s", "v" }, null,
						null, null, null);
			}
			if ((cursor != null) && (cursor.moveToFirst()))
				while (!cursor.isAfterLast()) {
					ModelOrderV2 order = cursorToOrder(cursor);
					orders.add(order);
					cursor.moveToNext();
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return orders;
	}

	/**
	 * getOrdersToUploadBeetween method is used for retrieving list of not yet
	 * uploaded orders which have status 's' or 'v' and an id within a certain
	 * range, each with its ponta transaction attached
	 * 
	 * @param limit
	 *            maximum data to be retrieved
	 * @param orderIdStart
	 *            order id range start
	 * @param orderIdEnd
	 *            order id range end
	 * @return list of orders to be uploaded
	 */
	public List<ModelOrderV2> getOrdersToUploadBeetween(int limit, int orderIdStart, int orderIdEnd) {
		read();
		List<ModelOrderV2> orders = new ArrayList<ModelOrderV2>();
		Cursor cursor = null;
		// BETWEEN includes both ends, so 5 and 9 match ids 5 through 9. If orderIdStart is greater
		// than orderIdEnd, nothing matches and the list is empty.
		String whereClause = "uploaded = ? AND (status = ? OR status = ?)"
				+ " AND (id BETWEEN ? AND ?)";
		try {
			if (limit > 0) {
				String limitString = String.valueOf(limit);
				cursor = database.query("orders", allColumn, whereClause,
						new String[] { "0", "s", "v", String.valueOf(orderIdStart), String.valueOf(orderIdEnd) }, null,
						null, null, limitString);
			} else {
				cursor = database.query("orders", allColumn, whereClause,
						new String[] { "0", "s", "v", String.valueOf(orderIdStart), String.valueOf(orderIdEnd) }, null,
						null, null, null);
			}
			if ((cursor != null) && (cursor.moveToFirst())) {
				while (!cursor.isAfterLast()) {
					ModelOrderV2 order = cursorToOrder(cursor);

					Cursor pontaCursor = null;
					try {
						String pontaSelection = "order_id = ?";
						// The limit of "1" means at most one ponta row is attached per order. If
						// that lookup fails, the order is still added, just without a ponta.
						pontaCursor = database.query("transaction_ponta",
								ControllerTransactionPonta.allColumns, pontaSelection,
								new String[] { String.valueOf(order.getId()) }, null, null, null, "1");
						if (pontaCursor != null && pontaCursor.moveToFirst()) {
							ModelTransactionPonta ponta = ControllerTransactionPonta
									.cursorToTransactionPonta(pontaCursor);
							HelperLog.d("ponta: " + ponta);
							order.setPonta(ponta);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (pontaCursor != null) {
							pontaCursor.close();
						}
					}

					orders.add(order);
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
		return orders;
	}

	/**
	 * getOrdersToUploadReconcile method is used for retrieving list of order
	 * with limited data
	 * 
	 * @param limit
	 *            maximum rows of retrieved data
	 * @return list of orders that should be uploaded into server
	 */
	public List<ModelOrderV2> getOrdersToUploadReconcile(int limit) {
		return getOrdersToUploadReconcile(limit, 0L, 0L);
	}

	/**
	 * Returns orders with status 's', 'v' or 'i' whose timestamp lies within [starttime, endtime],
	 * both ends included. Unlike the other queries here, this one also matches 'i'.
	 */
	public List<ModelOrderV2> getPaidOrdersByTimestamp(long starttime, long endtime) {
		read();
		List<ModelOrderV2> orders = new ArrayList<ModelOrderV2>();
		Cursor cursor = null;

		HelperLog.d("[DaoOrderV2][getPaidOrdersByTimestamp] timestampBegin : " + starttime);
		HelperLog.d("[DaoOrderV2][getPaidOrdersByTimestamp] timestampEnd : " + endtime);
		String selmt = "(status = 's' OR status = 'v'  OR status = 'i' )";
		// Both bounds are long values, so they are written straight into the SQL rather than
		// passed as selection arguments.
		selmt += " AND (timestamp >= " + starttime + " AND timestamp <= " + endtime + ")";

		try {
			cursor = database.query("orders", allColumn, selmt, null, null, null, null);

			if ((cursor != null) && (cursor.moveToFirst())) {
				while (!cursor.isAfterLast()) {
					ModelOrderV2 order = cursorToOrder(cursor);
					orders.add(order);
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

		return orders;
	}
}
