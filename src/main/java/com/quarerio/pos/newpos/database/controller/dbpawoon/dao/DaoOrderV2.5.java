package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.quarerio.pos.controller.ControllerTransactionPonta;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDAO;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Reads orders and their related rows from the local database; every lookup returns null, 0 or an
 * empty list when nothing matches or the query throws.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {
	private Context context;


	/**
	 * Merges payments from transaction_payments and transaction_integrated_payments, regular rows
	 * first. Both tables go through the same mapper, so their columns must stay compatible. Each
	 * query has its own try, so a failure in one still returns the rows from the other.
	 */
	public ArrayList<PaymentCustomOrder> getListTransactionPayment(ModelOrderV2 modelOrderV2) {
		ArrayList<PaymentCustomOrder> listPayment = new ArrayList<>();

		write();

		Cursor cursor = null;
		String strSql = "SELECT * FROM transaction_payments where order_id = " + modelOrderV2.getId();

		try {
			cursor = database.rawQuery(strSql, null);

			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					PaymentCustomOrder data = cursorToPaymentCustomOrder(cursor);
					listPayment.add(data);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		cursor = null;
		strSql = "SELECT * FROM transaction_integrated_payments where order_id = " + modelOrderV2.getId();
		try {
			cursor = database.rawQuery(strSql, null);

			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					PaymentCustomOrder data = cursorToPaymentCustomOrder(cursor);
					listPayment.add(data);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		HelperLog.d("[DaoOrderV2] [getListTransactionPayment] " + listPayment.size());

		return listPayment;
	}


	public List<ModelModifierV2> getModifiersByItemId(int itemId) {
		read();
		List<ModelModifierV2> modifiers = new ArrayList<>();
		Cursor cursor = null;

		// Only these columns are in the cursor given to cursorToModifier.
		String[] columns = {
				"id", "item_id",
				"title", "price",
				"tax", "product_id",
				"product_modifier_uuid", "qty",
				"discount", "discount_unit",
				"server_id", "prev_qty", "is_deleted",
				"saved_in_order", "modifier_base_price"
		};
		String where = "item_id = ?";
		String[] args = {String.valueOf(itemId)};

		try {
			cursor = database.query("modifiers", columns, where, args, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {

				while (!cursor.isAfterLast()) {
					ModelModifierV2 entry = cursorToModifier(cursor);
					modifiers.add(entry);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return modifiers;
	}

	/**
	 * Counts orders whose status is one of the three codes in args, whose timestamp is after
	 * timezoneConversion, and which fall inside the current calendar month.
	 */
	public int getMonthlyPaidOrder(long timezoneConversion) {
		read();
		int pooledOrder = 0;
		Cursor cursor = null;

		String strSql = "SELECT COUNT(id) FROM orders WHERE " +
				"status IN (?, ?, ?)" +
				" AND timestamp > " + timezoneConversion +
				" AND timestamp >= ? AND timestamp < ?" +
				" AND is_integration = 0 " +
                " AND order_type = 0 ";

		Calendar calendar = SimpleDateFormat.getDateTimeInstance().getCalendar();
		calendar.setTime(new Date());
		// The window starts on day 1 of this month; end is the same time one month later, e.g.
		// start on March 1 gives end on April 1, so the range is start inclusive, end exclusive.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH)); // 01
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		String start = String.valueOf(calendar.getTimeInMillis());
		calendar.add(Calendar.MONTH, 1);
		String end = String.valueOf(calendar.getTimeInMillis());
		// The first three values fill the status IN placeholders and the last two the timestamp
		// bounds; the order must match the SQL.
		String[] args = new String[]{"s", "v", "i", start, end};
		try {
			cursor = database.rawQuery(strSql, args);

			if (cursor != null && cursor.moveToFirst()) {
				pooledOrder = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return pooledOrder;
	}

	public ModelOrderV2 getOrderById(int orderId) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			cursor = database.query("orders", allColumn, "id = ?", new String[]{String.valueOf(orderId)}, null, null, null, String.valueOf(1));

			if (cursor != null && cursor.moveToFirst()) {
				entry = cursorToOrder(cursor);

				//transaction ponta
				Cursor cursorPonta = null;
				String strSql = "order_id = ?";
				String[] args = new String[]{String.valueOf(entry.getId())};
				try {
					if (database != null) {
						cursorPonta = database.query("transaction_ponta",
								ControllerTransactionPonta.allColumns,
								strSql, args, null, null, null, String.valueOf(1));
					}

					if (cursorPonta != null && cursorPonta.moveToFirst()) {
						ModelTransactionPonta modelTransactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(cursorPonta);
						HelperLog.d("ponta: " + modelTransactionPonta);
						entry.setPonta(modelTransactionPonta);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursorPonta != null)
						cursorPonta.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// Tax and service rows are only loaded for an order with a real id, not -1.
		if (entry != null && entry.getId() != -1) {
			ControllerTaxServiceOrder controllerTaxService = new ControllerTaxServiceOrder(context);
			controllerTaxService.read();
			entry.setListTaxService(controllerTaxService.getAllDataTaxUsingOrderId(entry.getId(),null,null));
		}

		if (entry != null) {
			OrderIntegrationDAO dao = new OrderIntegrationDAO(context);
			OrderIntegration orderIntegration = dao.getByServerID(entry.getServerId());
			// With no integration for this order's server id, falls back to the order that shares
			// its receipt code and uses that order's multiple server id.
			if (orderIntegration == null) {
				ModelOrderV2 parentOrder = getOrderMultipleByReceiptCode(entry.getReceiptCode());
				if (parentOrder != null)
					orderIntegration = dao.getByServerID(parentOrder.getMultipleServerId());
			}
			entry.setOrderIntegration(orderIntegration);
		}
		return entry;
	}

	public ModelOrderV2 getOrderByOrderAlias(@NonNull String orderAlias ,boolean isFromLast) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			// When one alias matches several rows, isFromLast picks the highest id, otherwise the
			// lowest.
			cursor = database.query("orders", allColumn, "order_alias = ?", new String[]{orderAlias}, null, null,"id" + ( isFromLast ? " DESC" : " ASC"), String.valueOf(1));

			if (cursor != null && cursor.moveToFirst()) {
				entry = cursorToOrder(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return entry;
	}

	public ModelOrderV2 getOrderByReceiptCode(String receiptCode) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			cursor = database.query("orders", allColumn, "receipt_code = ? ", new String[]{String.valueOf(receiptCode)}, null, null, null, String.valueOf(1));

			if (cursor != null && cursor.moveToFirst()) {
				entry = cursorToOrder(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return entry;
	}

	public ModelOrderV2 getOrderByServerNetworkOrderKey(String networkOrderKey) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			cursor = database.query("orders", allColumn, "network_order_key = ?", new String[]{String.valueOf(networkOrderKey)}, null, null, null, String.valueOf(1));

			if (cursor != null && cursor.moveToFirst()) {
				entry = cursorToOrder(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return entry;
	}

	public ModelOrderV2 getOrderByVersionName(String versionName) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			// Without an ORDER BY, which matching row is returned for a shared app version is not
			// fixed.
			cursor = database.query("orders", allColumn, "app_version = ?", new String[]{String.valueOf(versionName)}, null, null, null, String.valueOf(1));

			if (cursor != null && cursor.moveToFirst()) {
				entry = cursorToOrder(cursor);

				//transaction ponta
				Cursor cursorPonta = null;
				String strSql = "order_id = ?";
				String[] args = new String[]{String.valueOf(entry.getId())};
				try {
					if (database != null) {
						cursorPonta = database.query("transaction_ponta",
								ControllerTransactionPonta.allColumns,
								strSql, args, null, null, null, String.valueOf(1));
					}

					if (cursorPonta != null && cursorPonta.moveToFirst()) {
						ModelTransactionPonta modelTransactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(cursorPonta);
						HelperLog.d("ponta: " + modelTransactionPonta);
						entry.setPonta(modelTransactionPonta);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursorPonta != null)
						cursorPonta.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (entry != null && entry.getId() != -1) {
			ControllerTaxServiceOrder controllerTaxService = new ControllerTaxServiceOrder(context);
			controllerTaxService.read();
			entry.setListTaxService(controllerTaxService.getAllDataTaxUsingOrderId(entry.getId(),null,null));
		}

		// Unlike getOrderById, there is no fallback through the receipt code here, so
		// orderIntegration may stay null.
		if (entry != null) {
			OrderIntegrationDAO dao = new OrderIntegrationDAO(context);
			OrderIntegration orderIntegration = dao.getByServerID(entry.getServerId());
			entry.setOrderIntegration(orderIntegration);
		}
		return entry;
	}
	public ModelOrderV2 getOrderByServerId(String orderId) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			cursor = database.query("orders", allColumn, "server_id = ?", new String[]{String.valueOf(orderId)}, null, null, null, String.valueOf(1));

			if (cursor != null && cursor.moveToFirst()) {
				entry = cursorToOrder(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return entry;
	}

	public ModelOrderV2 getOrderByTableIdAndPending(int tableid) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			// Only orders with status "p" match; if a table has several, which one is returned is
			// not fixed.
			cursor = database.query("orders", allColumn, "table_id = ? AND status = ?", new String[]{String.valueOf(tableid), "p"}, null, null, null, String.valueOf(1));

			if (cursor != null && cursor.moveToFirst()) {
				entry = cursorToOrder(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return entry;
	}


}
