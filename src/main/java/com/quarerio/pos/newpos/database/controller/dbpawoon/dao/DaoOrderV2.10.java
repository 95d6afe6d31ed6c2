package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemTaxService;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemTaxService;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.utils.UtilsDeletedModifiers;
import com.quarerio.pos.util.UtilsPaymentMethodOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for orders and their child rows: payments, integrated payments, installments, items,
 * modifiers and tax lines. Most methods call write() first so that the database handle is
 * writable.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {
	private Context context;

	/**
	 * Custom payments on a non-integrated order go to transaction_payments. Every other payment
	 * goes to transaction_integrated_payments: a new row when it has no id yet, otherwise an
	 * update that falls back to an insert. Installments are written afterwards on every path that
	 * does not return early.
	 */
	public void subAddTransactionPayment(PaymentCustomOrder paymentCustomOrder, ModelOrderV2 model){
		write();

		if(paymentCustomOrder.getType().equalsIgnoreCase("custom")
				&& !model.isIntegrations()){
			paymentCustomOrder.setOrderID(model.getId());
			new UtilsPaymentMethodOrder(context).setMethod(paymentCustomOrder);
			ContentValues paymentMethodOrderValues = !model.isIntegrations()? ControllerPaymentMethodOrder.createPaymentMethodOrder(paymentCustomOrder)
					:ControllerIntegrationsOrder.createIntegrationsOrder(paymentCustomOrder);
			// Returning here skips both the payment insert and the installment writes at the end
			// of the method.
			if (!validationPayment(model)){
				return;
			}
			long insertPaymentCustomOrderId = database.insert("transaction_payments", null,
					paymentMethodOrderValues);
			HelperLog.d("[DaoOrderV2] [subAddTransactionPayment] insertPaymentCustomOrderId :"+insertPaymentCustomOrderId);
			if(insertPaymentCustomOrderId > 0) {
				Cursor cursor = null;
				try {
					// The new row is read back by its row id, so the model holds the payment as
					// stored rather than the object passed in.
					cursor = database.query("transaction_payments",
							ControllerPaymentMethodOrder.allPaymentMethodsColumns, "id = " + insertPaymentCustomOrderId, null,
							null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						PaymentCustomOrder paymentCustomOrder1 = ControllerPaymentMethodOrder.cursorToPaymentMethodOrder(cursor);
						model.setPaymentCustomOrder(paymentCustomOrder1);
					}
				}finally {
					if (cursor != null)
						cursor.close();
				}
			}
		}else{
			// no stored id yet: insert a new integrated payment
			if(paymentCustomOrder.getId()<=0){

				paymentCustomOrder.setOrderID(model.getId());
				ContentValues integrationsOrderValues = ControllerIntegrationsOrder.createIntegrationsOrder(paymentCustomOrder);

				if (!validationPayment(model)){
					return;
				}
				long insertIntegrationsOrderId = database.insert("transaction_integrated_payments", null,
						integrationsOrderValues);
				if(insertIntegrationsOrderId > 0) {
					Cursor cursor = null;
					try {
						cursor = database.query("transaction_integrated_payments",
								ControllerIntegrationsOrder.allIntegrationsOrdersColumns, "id = " + insertIntegrationsOrderId, null,
								null, null, null);
						if (cursor != null && cursor.moveToFirst()) {
							ControllerIntegrationsOrder.cursorToIntegrationsOrder(cursor);
							// The in-memory payment gets the new row id, so a later call for the
							// same payment takes the update branch instead of inserting again.
							paymentCustomOrder.setId(insertIntegrationsOrderId);
							model.setPaymentCustomOrder(paymentCustomOrder);
						}
					}finally {
						if (cursor != null)
							cursor.close();
					}
				}
			}
			// existing id: update it, insert when no row matched
			else {
				write();
				ContentValues integrationsOrderValues = ControllerIntegrationsOrder.createIntegrationsOrder(paymentCustomOrder);
				HelperLog.d("[DaoOrderV2] [updateTransactionIntegratedPayment] [sub] integrationsOrderValues :"+integrationsOrderValues);
				// The match uses both id and order_id, so a payment id stored under another order
				// updates nothing here and is inserted for this order instead.
				int updateTransaction = database.update("transaction_integrated_payments", integrationsOrderValues,
						"id= ? AND order_id= ?",
						new String[] { paymentCustomOrder.getId()+"" ,model.getId()+""});
				// Zero rows updated means no row matched the pair, so the payment is inserted with
				// this order's id.
				if (updateTransaction < 1){
					paymentCustomOrder.setOrderID(model.getId());
					ContentValues integrationsOrderValues1 = ControllerIntegrationsOrder.createIntegrationsOrder(paymentCustomOrder);
					long insertIntegrationsOrderId = database.insert("transaction_integrated_payments", null,
							integrationsOrderValues1);
					HelperLog.d("[DaoOrderV2] [updateTransactionIntegratedPayment] [sub] insertIntegrationsOrderId :"+insertIntegrationsOrderId);
				}
			}
		}

		if (paymentCustomOrder.getModelParentInstallments() != null){
			ControllerInstallments controllerInstallments = new ControllerInstallments(context);
			controllerInstallments.write();
			// Each installment is tied to this order before it is stored.
			for (ModelInstallments modelInstallments : paymentCustomOrder.getModelParentInstallments().getListInstallments()){
				modelInstallments.setOrderId(model.getId());
				controllerInstallments.createData(modelInstallments);
			}
		}
	}

	/**
	 * Overwrites the whole orders row from the model. Child rows such as items, modifiers and
	 * taxes are left untouched.
	 */
	public void updateOrder(ModelOrderV2 order) {
		write();

		int orderID = order.getId();

		HelperLog.d("[DaoOrderV2][updateOrder] order: "+order);

		ContentValues values = new ContentValues();
		values.put("server_id", order.getServerId());
		values.put("user_id", order.getUserId());
		values.put("status", String.valueOf(order.getStatus()));
		values.put("number", order.getNumber());
		values.put("receipt_code", order.getReceiptCode());
		values.put("cart_discount", order.getCartDiscount());

		// Any unit other than RUPIAH, including null, is stored as "percent".
		if (order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
			values.put("cart_discount_unit", "rupiah");
		} else {
			values.put("cart_discount_unit", "percent");
		}

		values.put("location_tax_rate", order.getLocationTaxRate());
		values.put("payment", order.getPayment());
		values.put("payment_type", order.getPaymentType());
		values.put("cash", order.getCash());
		values.put("card", order.getCard());
		values.put("card_number", order.getCardNumber());
		values.put("customer_email", order.getCustomerEmail());
		values.put("customer_name", order.getCustomerName());
		values.put("customer_phone", order.getCustomerPhone());
		values.put("customer_id", order.getCustomerId());
		values.put("customer_id_v2", order.getCustomerIdV2());
		values.put("change", order.getChange());
		values.put("timestamp", order.getTimestamp());
		values.put("location_id", order.getLocationId());
		values.put("device_id", order.getDeviceId());
		values.put("note", order.getNote());
		values.put("operator_id", order.getOperatorId());
		values.put("reconciled", order.getReconciled());
		values.put("uploaded", order.getUploaded());
		values.put("uuid", order.getUuid());
		values.put("trace_number", order.getTraceNumber());
		values.put("settlement", order.getSettlement());
		values.put("table_id", order.getTable_number());
		values.put("order_number", order.getOrder_number());
		values.put("voided_order_id", order.getVoidedOrderId());
		values.put("subtotal_amount", order.getSubtotalAmount());
		values.put("total_tax_amount", order.getTotalTaxAmount());
		values.put("final_amount", order.getFinalAmount());
		values.put("is_installment", order.isInstallment());
		values.put("installment_type", order.getInstallmentType());
		values.put("number_of_installments", order.getNumberOfInstallment());
		values.put("paid_amount_installment", order.getPaidInstallmentAmount());
		values.put("remaining_installment", order.getRemainingInstallmentAmount());
		values.put("void_reason", order.getVoidReason());
		values.put("point_transaction_id", order.getPointTransactionId());
		values.put("sales_type_json", order.getSalesTypeJson());
		values.put("customer_type_json", order.getCustomerTypeJson());
		values.put("use_service_charge", order.getUseServiceCharge());
		values.put("order_alias", order.getOrderAlias());
		values.put("delivery_json", order.getDeliveryJson());
		values.put("promo_json", order.getPromoJson());
		values.put("app_version", order.getAppVersion());
		values.put("additional_json", order.getAdditionalFees());
		values.put("order_online_number", order.getOrderOnlineNumber());

		String where = "id = ?";
		String[] whereArgs = {String.valueOf(orderID)};
		// An update failure is only logged, and the sync count below is refreshed either way.
		try {
			database.update("orders", values, where, whereArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		updateNumOrderToSync();
	}

	/**
	 * Rewrites the order row and rebuilds its items, modifiers, item taxes and order tax lines
	 * inside one transaction. Payment rows are not touched. Returns null on any failure.
	 */
	public ModelOrderV2 updateOrderWithoutPayments(ModelOrderV2 order){
		write();

		int orderID = order.getId();
		// If the order cannot be read back, the caller's model is returned with the rebuilt items
		// set on it.
		ModelOrderV2 updatedOrder = order;

		HelperLog.d("[DaoOrderV2][updateWholeOrder] order:" + order);
		ContentValues values = values(order);

		database.beginTransaction();
		try {
			//update order row
			String where = "id = ?";
			String[] whereArgs = {String.valueOf(orderID)};
			database.update("orders", values, where, whereArgs);

			Cursor cursor = null;
			try {
				cursor = database.query("orders", allColumn, "id = " + orderID, null,
						null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					updatedOrder = cursorToOrder(cursor);
				}
			} catch (Exception ex) {
				// Failures are rethrown so that the outer catch skips setTransactionSuccessful and
				// the transaction rolls back.
				throw new Exception(ex);
			} finally {
				if (cursor != null)
					cursor.close();
			}
			
			// Item ids are collected before the items are deleted, because their modifiers can
			// only be found by item_id.
			List<ModelItemV2> itemList = new ArrayList<ModelItemV2>();

			cursor = null;
			try {
				cursor = database.query("items", ControllerItemV2.allColumns,
						"order_id = ?", new String[]{String.valueOf(orderID)}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						ModelItemV2 item = cursorToItem(cursor);
						itemList.add(item);
						cursor.moveToNext();
					}
				}

			} catch (Exception ex) {
				throw new Exception(ex);
			} finally {
				if (cursor != null)
					cursor.close();
			}
			for (ModelItemV2 item : itemList) {
				database.delete("modifiers", "item_id = " + item.getId(), null);
			}
			// Items are deleted after their modifiers, then inserted again from the model, so
			// every item gets a new row id.
			database.delete("items", "order_id = " + orderID, null);

			List<ModelItemV2> items = new ArrayList<ModelItemV2>();

			if (order.getItems() != null) {
				for (ModelItemV2 item : order.getItems()) {
					HelperLog.d("[DaoOrderV2][updateWholeOrder] item:" + item);
					item.setOrderId(orderID);

					ContentValues itemValues = new ControllerItemV2(context).values(item);
					long itemID = database.insert("items", null, itemValues);
					ModelItemV2 newItem = null;

					cursor = null;
					try {
						cursor = database.query("items", ControllerItemV2.allColumns, "id = " + itemID,
								null, null, null, null);
						if (cursor != null && cursor.moveToFirst()) {
							newItem = cursorToItem(cursor);
						}
					} catch (Exception ex) {
						throw new Exception(ex);
					} finally {
						if (cursor != null)
							cursor.close();
					}

					List<ModelModifierV2> newModiferList = new ArrayList<ModelModifierV2>();
					HelperLog.d("[DaoOrderV2][updateWholeOrder] item.getModifiers():" + item.getModifiers());
					if (item.getModifiers() != null && item.getModifiers().size() > 0) {
						write();
						for (ModelModifierV2 modifer : item.getModifiers()) {
							HelperLog.d("[DaoOrderV2][updateWholeOrder] modifier:" + modifer);
							// Modifiers point to the newly inserted item id, not the id the item
							// had before the rewrite.
							modifer.setItemId(newItem.getId());

							ContentValues modiferValues = ControllerModifierV2.createModifierValues(modifer);

							long modiferID = database.insert("modifiers", null, modiferValues);
							ModelModifierV2 newModifer = null;

							cursor = null;
							try {

								cursor = database.query("modifiers", new ControllerModifierV2(context)
										.allColumn, "id = " + modiferID, null, null, null, null);
								if (cursor != null && cursor.moveToFirst()) {
									newModifer = cursorToModifier(
											cursor);
								}
							} catch (Exception ex) {
								throw new Exception(ex);
							} finally {
								if (cursor != null)
									cursor.close();
							}
							newModiferList.add(newModifer);
						}
					}
					HelperLog.d("[DaoOrderV2][updateWholeOrder]insertDeletedModifiers item:" + item);
					HelperLog.d("[DaoOrderV2][updateWholeOrder]insertDeletedModifiers newItem:" + newItem);
					// Receives both the caller's item and the re-read row, along with the open
					// database handle.
					new UtilsDeletedModifiers(context).insertDeletedModifiers(item, database, newItem);
					newItem.setModifiers(newModiferList);
					ControllerItemTaxService controllerItemTaxService = new ControllerItemTaxService(context);
					// Item tax rows are written only when the stored item uses outlet tax.
					// Otherwise the model's item taxes are dropped.
					if (newItem.isUseOutletTax() && item.getModelItemTaxServices() != null) {
						for (ModelItemTaxService itemTaxService : item.getModelItemTaxServices()) {
							itemTaxService.setItemId(newItem.getId());
							try {
								controllerItemTaxService.create(itemTaxService);
							} catch (Exception e) {
								throw new Exception(e);
							}
						}
					}
					items.add(newItem);
				}
			}
			updatedOrder.setItems(items);

			//insert order tax list
			ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
			controllerTaxServiceOrder.write();
			try {

				// All tax lines for the order are cleared first, so the list below fully replaces
				// them.
				controllerTaxServiceOrder.delete("order_id=" + order.getId());
			}catch (Exception e){
				throw new Exception(e);
			}
			if(order.getListTaxService() != null) {
				for (ModelTaxServiceOrder modelTaxServiceOrder : order.getListTaxService()) {
					modelTaxServiceOrder.setOrderId(orderID);
					// Zero-amount tax lines are not stored, so after this update they are absent
					// from the order.
					if (modelTaxServiceOrder.getAmount() == 0) {
						continue;
					}
					try {
						controllerTaxServiceOrder.createData(modelTaxServiceOrder);
					}catch (Exception e){
						throw new Exception(e);
					}
				}
			}
			controllerTaxServiceOrder.closeDatabase();
			updateNumOrderToSync();
			closeDatabase();
			database.setTransactionSuccessful();
			return updatedOrder;
		} catch(Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates every integrated payment row of the order with the same values. Unlike the path in
	 * subAddTransactionPayment, nothing is inserted when no row exists.
	 */
	public void updateTransactionIntegratedPayment(ModelOrderV2 model){
		write();
		ContentValues integrationsOrderValues = ControllerIntegrationsOrder.createIntegrationsOrder(model.getPaymentCustomOrder());
		HelperLog.d("[DaoOrderV2] [updateTransactionIntegratedPayment] integrationsOrderValues :"+integrationsOrderValues);
		database.update("transaction_integrated_payments", integrationsOrderValues,
				"order_id= ?",
				new String[] { model.getId()+""});
	}
}
