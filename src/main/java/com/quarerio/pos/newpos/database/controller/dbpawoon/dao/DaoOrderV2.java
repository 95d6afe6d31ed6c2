/*
 * Stores point-of-sale orders in the SQLite "orders" table, along with the rows that hang off
 * them: items, modifiers, item and order tax/service rows, regular and integrated payments,
 * installments, and a linked transaction record found by order_id. Cursor mappers turn query rows
 * into models, and values or createOrderValues turn a model back into a row. createWholeOrder and
 * updateWholeOrder write an order and its children inside one database transaction. They re-read
 * each inserted row so the returned model carries database ids. Most methods call read() or
 * write() before using the inherited database field. getReconcileReport folds orders into report
 * lines and leaves the oldest and newest timestamps in trxPertama and trxTerakhir for the two
 * getters.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.content.ModelVoucher;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.quarerio.pos.controller.ControllerTransactionPonta;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemTaxService;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemTaxService;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.utils.UtilsDeletedModifiers;
import java.util.Map;
import android.database.sqlite.SQLiteDatabase;
import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.DaoQuarerioPoin;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.manager.DatabaseManager;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import lombok.SneakyThrows;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDAO;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import org.hashids.Hashids;
import java.util.Arrays;
import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import android.util.Log;
import com.quarerio.pos.newpos.controller.ControllerCartWaiterV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.ModelCartWaiterV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.utils.ProductPromoUtils;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.newpos.utils.UtilsTax;
import java.lang.reflect.Type;
import java.util.HashMap;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.util.UtilsPaymentMethodOrder;

/**
 * Binds BaseDao to ModelOrderV2 rows. The constructor fills allColumn and tableName, which the
 * inherited helpers and most queries below depend on.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {
	/**
	 * Product-type codes that getReconcileReport stamps on report lines. Lines are merged only
	 * when their types compare equal as chars, so each code must stay distinct from the others and
	 * from the literal 'm' used for modifier lines.
	 */
	public static char TYPE_DISCOUNT_PENJUALAN = 'a';
	public static char TYPE_DISCOUNT_RETUR = 'b';
	public static char TYPE_PAJAK_PENJUALAN = 'c';
	public static char TYPE_PAJAK_RETUR = 'e';
	public static char TYPE_DISCOUNT_ITEM_PENJUALAN = 'f';
	public static char TYPE_DISCOUNT_ITEM_RETUR = 'g';
	public static char TYPE_ROUND_PENJUALAN = 'h';
	public static char TYPE_ROUND_RETUR = 'i';
	public static char TYPE_PRODUCT_PENJUALAN = 's';
	public static char TYPE_PRODUCT_RETUR = 'v';

	/**
	 * Oldest and newest timestamps among the non-installment orders seen by the last
	 * getReconcileReport call. Both stay null until that method runs. They become 0 when it saw no
	 * such order, including when it was given a null id list.
	 */
	private Long trxPertama = null;
	private Long trxTerakhir = null;
	/**
	 * Kept so the controllers, DAOs and helpers created on demand below get the same Context that
	 * BaseDao received.
	 */
	private Context context;

	public DaoOrderV2(Context context) {
		super(context);
		this.context = context;
		// Columns fetched by every allColumn query and then read by cursorToOrder. A column left
		// out here makes getColumnIndex return -1, and the getter that follows fails. Inside
		// cursorToOrder that exception is caught, so every field after the failing one keeps its
		// default value.
		this.allColumn = new String[] { "id", "server_id", "user_id",
				"status",
				"number",
				"receipt_code",
				"cart_discount",
				"cart_discount_unit",
				"location_tax_rate",
				"payment",
				"payment_type",
				"cash",
				"card",
				"card_number",
				"customer_email",
				"customer_name",
				"customer_phone",
				"customer_id",
				"customer_id_v2",
				"change",
				"timestamp",
				"location_id",
				"device_id",
				"operator_id",
				"note",
				"reconciled",
				"uploaded",
				"uuid",
				"trace_number",
				"settlement",
				"table_id",
				"round_amount",
				"order_number",
				"voided_order_id",
				"promo_json",
				"promos_json",
				"subtotal_amount",
				"total_tax_amount",
				"is_integration",
				"final_amount",
				"total_service_amount",
				"total_admin_fee_amount",
				"is_installment",
				"installment_type",
				"number_of_installments",
				"paid_amount_installment",
				"remaining_installment",
				"void_reason",
				"trans_id_voucher",
				"voucher_name",
				"voucher_type",
				"voucher_title",
				"voucher_amount",
				"voucher_uuid",
				"point_transaction_id",
				"point_issue",
				"point_redeem",
				"point_total",
				"point_registration",
				"manufacturer",
				"model",
				"os_version",
				"app_version",
				"latitude",
				"longitude",
				"order_type",
				"sales_type_json",
				"customer_type_json",
				"use_service_charge",
				"order_alias",
				"delivery_json",
				"network_order_key",
				"json_quota_promo",
				"quarerio_order_id",
				"json_quota_promo",
				"employee_json",
				"additional_json",
				"order_online_number",
				"promo_able_id"
		};

		// Used by BaseDao's inherited helpers. The methods here still spell "orders" literally in
		// their SQL, so a rename has to touch both.
		this.tableName = "orders";

	}

	/**
	 * Merges orderTaxServices into the running total list by id. Amounts with a matching id are
	 * added to the existing entry, and new ids are appended. Example: totals [{id 1, 100}] merged
	 * with [{id 1, 50}, {id 2, 30}] gives [{id 1, 150}, {id 2, 30}]. The appended entries are the
	 * caller's own objects, so later merges change their amounts too.
	 */
	private void calculateTaxServiceOrder(ArrayList<ModelTaxServiceOrder> taxServices, ArrayList<ModelTaxServiceOrder> orderTaxServices) {
		for (int i = 0; i < orderTaxServices.size(); i++) {
			ModelTaxServiceOrder tax = orderTaxServices.get(i);
			// On an empty list the lookup would also find nothing, so both branches end up
			// appending the entry.
			if (taxServices.size() > 0) {
				boolean taxExist = checkTaxOrServiceExist(taxServices, tax);
				if (!taxExist) {
					taxServices.add(tax);
				}
			} else {
				taxServices.add(tax);
			}
		}
	}

	// Adds the amount to an existing entry with the same id; returns whether one was found.
	private boolean checkTaxOrServiceExist(ArrayList<ModelTaxServiceOrder> taxServices, ModelTaxServiceOrder orderTax) {
		// The loop variable is typed as ModelOutletTax, where getId and getAmount live. Only the
		// first entry with a matching id receives the amount, and the search stops there.
		for (ModelOutletTax tax : taxServices) {
			if (tax.getId().equals(orderTax.getId())) {
				tax.setAmount(tax.getAmount() + orderTax.getAmount());
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the row that createData inserts. Compared with values(), it leaves out the voucher
	 * columns, point_registration, order_type, use_service_charge, order_alias, network_order_key,
	 * json_quota_promo, quarerio_order_id, order_online_number and promo_able_id. A row inserted
	 * through createData therefore gets the column defaults for those.
	 */
	private ContentValues createOrderValues(ModelOrderV2 order) {
		ContentValues values = new ContentValues();
		// The id is written only when positive. A new order with id 0 omits it and lets SQLite
		// assign the row id.
		if (order.getId() > 0)
			values.put("id", order.getId());
		values.put("server_id", order.getServerId());
		values.put("total_service_amount", order.getTotalServiceAmount());
		values.put("total_admin_fee_amount", order.getTotalAdminFeeAmount());
		values.put("user_id", order.getUserId());
		// The status char is stored as a one-character string; cursorToOrder reads it back with
		// charAt(0).
		values.put("status", order.getStatus() + "");
		values.put("number", order.getNumber());
		values.put("receipt_code", order.getReceiptCode());
		values.put("cart_discount", order.getCartDiscount());
		// Any unit other than RUPIAH, null included, is stored as "percent", and cursorToOrder
		// maps every non-"rupiah" value back to PERCENT.
		if (order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH)
			values.put("cart_discount_unit", "rupiah");
		else
			values.put("cart_discount_unit", "percent");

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
		values.put("operator_id", order.getOperatorId());
		values.put("note", order.getNote());
		values.put("reconciled", order.getReconciled());
		values.put("uploaded", order.getUploaded());
		values.put("uuid", order.getUuid());
		values.put("trace_number", order.getTraceNumber());
		values.put("settlement", order.getSettlement());
		values.put("table_id", order.getTable_number());
		values.put("round_amount", order.getRoundAmount());
		values.put("order_number", order.getOrder_number());

		values.put("voided_order_id", order.getVoidedOrderId());
		values.put("subtotal_amount", order.getSubtotalAmount());
		values.put("total_tax_amount", order.getTotalTaxAmount());
		values.put("final_amount", order.getFinalAmount());

		values.put("promo_json", order.getPromoJson());
		values.put("promos_json", order.getPromosJson());
		values.put("is_integration", order.isIntegrations());
		values.put("void_reason", order.getVoidReason());

		values.put("is_installment", order.isInstallment());
		values.put("installment_type", order.getInstallmentType());
		values.put("number_of_installments", order.getNumberOfInstallment());
		values.put("paid_amount_installment", order.getPaidInstallmentAmount());
		values.put("remaining_installment", order.getRemainingInstallmentAmount());

		values.put("point_transaction_id", order.getPointTransactionId());
		values.put("point_issue", order.getIssuedPoint());
		values.put("point_redeem", order.getRedeemedPoint());
		values.put("point_total", order.getTotalPoint());

		values.put("manufacturer", order.getDeviceMaufacture());
		values.put("model", order.getDeviceModel());
		values.put("os_version", order.getOsVersion());
		values.put("app_version", order.getAppVersion());
		values.put("latitude", order.getLatitude());
		values.put("longitude", order.getLongitude());

		values.put("sales_type_json", order.getSalesTypeJson());
		values.put("customer_type_json", order.getCustomerTypeJson());
		values.put("delivery_json", order.getDeliveryJson());
		values.put("employee_json", order.getEmployeeJson());

		values.put("additional_json", order.getAdditionalFees());
		return values;
	}

	/**
	 * Maps a transaction_integrated_payments row into PaymentCustomOrder. The title and amount
	 * columns go to MName and MAmount, and the integration columns data_json, data_status and
	 * data_key are copied as well. Nothing is caught here, so a missing column throws to the
	 * caller's catch and ends its loop.
	 */
	private PaymentCustomOrder cursorToIntegrationsOrder(Cursor cursor) {
		PaymentCustomOrder integrationsOrder = new PaymentCustomOrder();
		integrationsOrder.setOrderID(cursor.getInt(cursor.getColumnIndex("order_id")));
		integrationsOrder.setChange(cursor.getLong(cursor.getColumnIndex("change")));
		integrationsOrder.setMethod(cursor.getString(cursor.getColumnIndex("method")));
		integrationsOrder.setMName(cursor.getString(cursor.getColumnIndex("title")));
		integrationsOrder.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));

		integrationsOrder.setDataJson(cursor.getString(cursor.getColumnIndex("data_json")));
		integrationsOrder.setDataStatus(cursor.getInt(cursor.getColumnIndex("data_status")));
		integrationsOrder.setDataKey(cursor.getString(cursor.getColumnIndex("data_key")));
		return integrationsOrder;
	}

	/**
	 * Reads one items row. Every query feeding this mapper must select all the columns used here,
	 * as the list in getNotDeletedItemsByOrderId does. Only the promo JSON parse is guarded; any
	 * other failed read propagates to the caller.
	 */
	private ModelItemV2 cursorToItem(Cursor cursor) {
		ModelItemV2 item = new ModelItemV2();
		item.setId(cursor.getInt(cursor.getColumnIndex("id")));
		item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		item.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
		item.setType(cursor.getString(cursor.getColumnIndex("type")));
		item.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
		item.setProduct_Uuid(cursor.getString(cursor.getColumnIndex("product_uuid")));
		item.setPromoId(cursor.getString(cursor.getColumnIndex("promo_id")));
		// An empty or null json_promo gives a null promo list. Unparsable JSON is swallowed, so
		// the item is still returned with its promos left as they were.
		try{
			String promoJson = cursor.getString(cursor.getColumnIndex("json_promo"));
			item.setModelPromoV2s(!TextUtils.isEmpty(promoJson) ? (ArrayList<ModelPromoV2>) new Gson().fromJson(promoJson, new TypeToken<List<ModelPromoV2>>() {
			}.getType()) : null);
		}catch (Exception e){
			// unreadable promo json leaves the promos unset
		}
		item.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
		item.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
		item.setPriceAmount(cursor.getFloat(cursor.getColumnIndex("price_amount")));
		item.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
		item.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
		// Only the exact text "rupiah" selects RUPIAH; every other stored value becomes PERCENT.
		if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah"))
			item.setDiscountUnitV2(ModelCartV2.DiscountUnit.RUPIAH);
		else
			item.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
		item.setRevision(cursor.getInt(cursor.getColumnIndex("revision")));
		item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
		item.setNote(cursor.getString(cursor.getColumnIndex("note")));
		// Any non-zero stored value counts as true.
		item.setUseOutletTax(!(cursor.getInt(cursor.getColumnIndex("use_outlet_tax")) == 0));
		item.setItemBasePrice(cursor.getFloat(cursor.getColumnIndex("item_base_price")));
		item.setPromoQuotaJson(cursor.getString(cursor.getColumnIndex("json_quota_promo")));
		item.setEmployeeJson(cursor.getString(cursor.getColumnIndex("employee_json")));
		return item;
	}

	/**
	 * Maps the reduced column set that the union queries and the multiple-transaction table
	 * provide. In union rows from order_integration_multiple_transactions, id is '' (read as 0)
	 * and server_id carries multiple_server_id. The first failed read stops the mapping, and the
	 * partly filled order is still returned.
	 */
	private ModelOrderV2 cursorToMultipleOrder(Cursor cursor) {
		ModelOrderV2 order = new ModelOrderV2();
		try {
			order.setId(cursor.getInt(cursor.getColumnIndex("id")));
			order.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
			order.setReceiptCode(cursor.getString(cursor.getColumnIndex("receipt_code")));
			order.setOrderType(cursor.getInt(cursor.getColumnIndex("order_type")));
			order.setOrderAlias(cursor.getString(cursor.getColumnIndex("order_alias")));
			// Splits a stored alias such as "A1;A2" into ["A1", "A2"] for setOrderAliases; a null
			// alias leaves the array unset.
			if (order.getOrderAlias() != null)
				order.setOrderAliases(order.getOrderAlias().split(";"));

			order.setOrderJson(cursor.getString(cursor.getColumnIndex("order_json")));
			order.setItemsJson(cursor.getString(cursor.getColumnIndex("items_json")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}

	/**
	 * Same mapping as cursorToMultipleOrder, plus multiple_server_id. getOrderById and
	 * getOrdersByStatusPagination use that value to find the integration of an order created from
	 * a multiple transaction.
	 */
	private ModelOrderV2 cursorToMultipleOrderByReceiptCode(Cursor cursor) {
		ModelOrderV2 order = new ModelOrderV2();
		try {
			order.setId(cursor.getInt(cursor.getColumnIndex("id")));
			order.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
			order.setMultipleServerId(cursor.getString(cursor.getColumnIndex("multiple_server_id")));
			order.setReceiptCode(cursor.getString(cursor.getColumnIndex("receipt_code")));
			order.setOrderType(cursor.getInt(cursor.getColumnIndex("order_type")));
			order.setOrderAlias(cursor.getString(cursor.getColumnIndex("order_alias")));
			if (order.getOrderAlias() != null)
				order.setOrderAliases(order.getOrderAlias().split(";"));

			order.setOrderJson(cursor.getString(cursor.getColumnIndex("order_json")));
			order.setItemsJson(cursor.getString(cursor.getColumnIndex("items_json")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}

	/**
	 * Maps a full orders row. The cursor must expose every column read here, as allColumn, SELECT
	 * * and o.* queries do. All reads share one try, so the first failure leaves every later field
	 * at its default, and the order is still returned rather than null.
	 */
	private ModelOrderV2 cursorToOrder(Cursor cursor) {
		ModelOrderV2 order = new ModelOrderV2();

		try {
			order.setId(cursor.getInt(cursor.getColumnIndex("id")));
			order.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
			order.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
			// charAt(0) needs a non-empty status. A null or empty value throws here and ends the
			// mapping before any other field is read.
			order.setStatus(cursor.getString(cursor.getColumnIndex("status")).charAt(0));
			order.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
			order.setReceiptCode(cursor.getString(cursor.getColumnIndex("receipt_code")));
			order.setCartDiscount(cursor.getDouble(cursor.getColumnIndex("cart_discount")));
			if (cursor.getString(cursor.getColumnIndex("cart_discount_unit")).equals("rupiah"))
				order.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
			else
				order.setCartDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);

			order.setLocationTaxRate(cursor.getFloat(cursor.getColumnIndex("location_tax_rate")));
			order.setPayment(cursor.getLong(cursor.getColumnIndex("payment")));
			order.setPaymentType(cursor.getString(cursor.getColumnIndex("payment_type")));
			order.setCash(cursor.getLong(cursor.getColumnIndex("cash")));
			order.setCard(cursor.getLong(cursor.getColumnIndex("card")));
			order.setCardNumber(cursor.getString(cursor.getColumnIndex("card_number")));
			order.setCustomerEmail(cursor.getString(cursor.getColumnIndex("customer_email")));
			order.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
			order.setCustomerPhone(cursor.getString(cursor.getColumnIndex("customer_phone")));
			order.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
			order.setCustomerIdV2(cursor.getString(cursor.getColumnIndex("customer_id_v2")));
			order.setChange(cursor.getLong(cursor.getColumnIndex("change")));
			order.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
			order.setLocationId(cursor.getInt(cursor.getColumnIndex("location_id")));
			order.setDeviceId(cursor.getInt(cursor.getColumnIndex("device_id")));
			order.setOperatorId(cursor.getString(cursor.getColumnIndex("operator_id")));
			order.setNote(cursor.getString(cursor.getColumnIndex("note")));
			order.setReconciled((cursor.getInt(cursor.getColumnIndex("reconciled"))) != 0);
			order.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) != 0);
			order.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
			order.setTraceNumber(cursor.getString(cursor.getColumnIndex("trace_number")));
			order.setSettlement(cursor.getInt(cursor.getColumnIndex("settlement")));
			order.setTable_number(cursor.getInt(cursor.getColumnIndex("table_id")));
			order.setRoundAmount(cursor.getInt(cursor.getColumnIndex("round_amount")));
			order.setOrder_number(cursor.getInt(cursor.getColumnIndex("order_number")));

			// voided_order_id is copied only when it is positive. A 0 or NULL column leaves the
			// model's initial value, which getReconcileReport checks for null.
			int voidedOrderId = cursor.getInt(cursor.getColumnIndex("voided_order_id"));
			if (voidedOrderId > 0)
				order.setVoidedOrderId(cursor.getInt(cursor.getColumnIndex("voided_order_id")));
			order.setPromoJson(cursor.getString(cursor.getColumnIndex("promo_json")));
			order.setPromosJson(cursor.getString(cursor.getColumnIndex("promos_json")));
			order.setSubtotalAmount(cursor.getLong(cursor.getColumnIndex("subtotal_amount")));
			order.setTotalTaxAmount(cursor.getLong(cursor.getColumnIndex("total_tax_amount")));
			order.setTotalServiceAmount(cursor.getLong(cursor.getColumnIndex("total_service_amount")));
			order.setTotalAdminFeeAmount(cursor.getLong(cursor.getColumnIndex("total_admin_fee_amount")));
			order.setFinalAmount(cursor.getLong(cursor.getColumnIndex("final_amount")));
			order.setIntegrations(cursor.getInt(cursor.getColumnIndex("is_integration")) != 0);

			order.setInstallment(cursor.getInt(cursor.getColumnIndex("is_installment")) != 0);
			order.setInstallmentType(cursor.getString(cursor.getColumnIndex("installment_type")));
			order.setNumberOfInstallment(cursor.getInt(cursor.getColumnIndex("number_of_installments")));
			order.setPaidInstallmentAmount(cursor.getDouble(cursor.getColumnIndex("paid_amount_installment")));
			order.setRemainingInstallmentAmount(cursor.getDouble(cursor.getColumnIndex("remaining_installment")));
			order.setVoidReason(cursor.getString(cursor.getColumnIndex("void_reason")));
			order.setIntegrations((cursor.getInt(cursor.getColumnIndex("is_integration"))) != 0);

			order.setVoucherID(cursor.getString(cursor.getColumnIndex("voucher_uuid")));
			order.setVoucherName(cursor.getString(cursor.getColumnIndex("voucher_name")));
			order.setVoucherType(cursor.getString(cursor.getColumnIndex("voucher_type")));
			order.setVoucherTitle(cursor.getString(cursor.getColumnIndex("voucher_title")));
			order.setVoucherAmount(cursor.getDouble(cursor.getColumnIndex("voucher_amount")));
			order.setTransIdVoucher(cursor.getString(cursor.getColumnIndex("trans_id_voucher")));
			// A non-null trans_id_voucher rebuilds the ReedemVoucher that addVoucher or values()
			// stored, using the voucher columns read just above.
			if (order.getTransIdVoucher() != null) {
				ReedemVoucher reedemVoucher = new ReedemVoucher();
				reedemVoucher.setUuid(order.getTransIdVoucher());
				reedemVoucher.setVoucherType(order.getVoucherType());
				ModelVoucher voucher = new ModelVoucher();
				voucher.setUuid(order.getVoucherID());
				voucher.setAmount(order.getVoucherAmount());
				voucher.setCode(order.getVoucherName());
				voucher.setName(order.getVoucherTitle());
				// The amount type follows the cart discount unit: PERCENT gives "percentage" and
				// RUPIAH gives "amount". cleanVoucher resets the unit to rupiah together with the
				// voucher columns.
				voucher.setAmountType(order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.PERCENT ? "percentage" : "amount");
				reedemVoucher.setVoucher(voucher);
				order.setRedeemVoucher(reedemVoucher);
			}

			order.setPointTransactionId(cursor.getString(cursor.getColumnIndex("point_transaction_id")));
			order.setIssuedPoint(cursor.getLong(cursor.getColumnIndex("point_issue")));
			order.setTotalPoint(cursor.getLong(cursor.getColumnIndex("point_total")));
			order.setRedeemedPoint(cursor.getLong(cursor.getColumnIndex("point_redeem")));
			order.setRegistrationPoint(cursor.getLong(cursor.getColumnIndex("point_registration")));

			order.setOrderType(cursor.getInt(cursor.getColumnIndex("order_type")));
			order.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
			order.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));

			order.setOsVersion(cursor.getString(cursor.getColumnIndex("os_version")));
			order.setAppVersion(cursor.getString(cursor.getColumnIndex("app_version")));
			order.setDeviceMaufacture(cursor.getString(cursor.getColumnIndex("manufacturer")));
			order.setDeviceModel(cursor.getString(cursor.getColumnIndex("model")));

			order.setSalesTypeJson(cursor.getString(cursor.getColumnIndex("sales_type_json")));
			order.setCustomerTypeJson(cursor.getString(cursor.getColumnIndex("customer_type_json")));
			order.setUseServiceCharge(cursor.getInt(cursor.getColumnIndex("use_service_charge")));
			order.setOrderAlias(cursor.getString(cursor.getColumnIndex("order_alias")));
			if (order.getOrderAlias() != null)
				order.setOrderAliases(order.getOrderAlias().split(";"));
			order.setDeliveryJson(cursor.getString(cursor.getColumnIndex("delivery_json")));
			order.setNetworkOrderKey(cursor.getString(cursor.getColumnIndex("network_order_key")));
			order.setPromoQuotaJson(cursor.getString(cursor.getColumnIndex("json_quota_promo")));
			order.setQuarerioOrderId(cursor.getString(cursor.getColumnIndex("quarerio_order_id")));
			order.setEmployeeJson(cursor.getString(cursor.getColumnIndex("employee_json")));
			order.setAdditionalFees(cursor.getString(cursor.getColumnIndex("additional_json")));
			order.setOrderOnlineNumber(cursor.getString(cursor.getColumnIndex("order_online_number")));
			order.setPromoAbleId(cursor.getString(cursor.getColumnIndex("promo_able_id")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return order;
	}

    /**
     * Reads a payment row. getListTransactionPayment uses it for both payment tables, so each must
     * have a custom_payment_method_uuid column. Any failed read ends that caller's loop through
     * its catch.
     */
    private PaymentCustomOrder cursorToPaymentCustomOrder(Cursor cursor) {
        PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
        paymentCustomOrder.setOrderID(
                cursor.getInt(
                        cursor.getColumnIndex("order_id")));
        // custom_payment_method_uuid identifies the configured method; cursorToIntegrationsOrder
        // does not read it.
        paymentCustomOrder.setCustomPaymentMethodUuid(cursor.getString(cursor.getColumnIndex("custom_payment_method_uuid")));
        paymentCustomOrder.setChange(cursor.getLong(cursor.getColumnIndex("change")));
        paymentCustomOrder.setMethod(cursor.getString(cursor.getColumnIndex("method")));
        paymentCustomOrder.setMName(cursor.getString(cursor.getColumnIndex("title")));
        paymentCustomOrder.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));

        return paymentCustomOrder;
    }

    /**
     * Returns an order's items whose status is not "delete". getReconcileReport uses it. Because
     * SQL != with a NULL status yields NULL, items whose status is NULL are left out as well.
     */
    private List<ModelItemV2> getNotDeletedItemsByOrderId(int orderId) {
        List<ModelItemV2> modelItems = new ArrayList<>();

        String[] cols = {"id",
                "order_id",
                "type",
                "title",
                "price",
                "price_amount",
                "tax",
                "qty",
                "product_id",
                "product_uuid",
                "promo_id",
                "discount",
                "discount_unit",
                "revision",
                "status",
                "use_outlet_tax",
                "note",
                "json_promo",
                "item_base_price",
                "json_quota_promo",
                "employee_json"
        };

        read();
        Cursor cursor = null;
        try {
            // Binding "delete" as an argument keeps it a plain string comparison. The order id is
            // bound as text and compared against order_id.
            String selection = "order_id = ? AND status != ?";
            String[] selectionArgs = {String.valueOf(orderId), "delete"};

            cursor = database.query("items", cols, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelItem = cursorToItem(cursor);
                    modelItems.add(modelItem);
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

        return modelItems;
    }

    /**
     * Despite its name, it only counts orders with uploaded = 0 and status 's' or 'v' and returns
     * that number. Nothing is stored. The write paths call it and discard the result; only
     * getNumOrderToSync passes it on. It returns 0 if the query fails.
     */
    private int updateNumOrderToSync() {
        read();
        Cursor cursor = null;

        int totalOrderToSync = 0;

        try {
            // COUNT always yields one row, so moveToFirst succeeds whenever the query runs.
            String queryString = "SELECT COUNT(id) FROM orders WHERE "
                    + "uploaded = ? AND (status = ? OR status = ?)";
            String[] selectionArgs = new String[3];
            selectionArgs[0] = "0";
            selectionArgs[1] = "s";
            selectionArgs[2] = "v";
            cursor = database.rawQuery(queryString, selectionArgs);

            if (cursor != null && cursor.moveToFirst()) {
                totalOrderToSync = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalOrderToSync;
    }

    /**
     * Returns false when the order already looks fully paid, meaning its final amount is non-zero
     * and the recorded amount-minus-change across both payment tables has reached it in absolute
     * value. Example: final 50000 with 50000 recorded gives false, so no further payment row is
     * inserted. A final amount of 0 always gives true.
     */
    private boolean validationPayment(ModelOrderV2 modelOrder) {
        Map<String, Long> transactionOPT = getTotalTransactionPayment(modelOrder);
        // When both payment tables are empty, SUM yields NULL, getLong reads it as 0, and the key
        // holds 0L. The key is missing only when the first query failed.
        if (transactionOPT != null && transactionOPT.get("totalPayment") != null) {
            long totalPayment = transactionOPT.get("totalPayment");
            // already fully paid
            if (Math.abs(modelOrder.getFinalAmount()) > 0 && Math.abs(totalPayment) >= Math.abs(modelOrder.getFinalAmount())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records the order's single current payment through subAddTransactionPayment. An order with
     * no payment set is left untouched.
     */
    public void addTransactionPayment(ModelOrderV2 modelOrder) {
        write();
        HelperLog.d("[DaoOrderV2] [addTransactionPayment] 1 order:" + modelOrder);
        PaymentCustomOrder paymentCustomOrder = modelOrder.getPaymentCustomOrder();
        if (paymentCustomOrder != null) {
            subAddTransactionPayment(paymentCustomOrder, modelOrder);
        }
        HelperLog.d("[DaoOrderV2] [addTransactionPayment] 2 order:" + modelOrder);
    }

    /**
     * Copies a redeemed voucher onto the order row. The text values go through String.valueOf, so
     * a null name, code or uuid is stored as the text "null", not SQL NULL. cursorToOrder then
     * rebuilds the voucher because trans_id_voucher is non-null.
     */
    public void addVoucher(int orderID, ReedemVoucher reedemVoucher) {
        String sql = "UPDATE orders SET " +
                "trans_id_voucher = ?, " +
                "voucher_title = ?, " +
                "voucher_type = ?, " +
                "voucher_name = ?, " +
                "voucher_uuid = ?, " +
                "voucher_amount = ? " +

                "WHERE ID=" + orderID;
        // The bind order must follow the SET list: trans id, title (voucher name), type, name
        // (voucher code), voucher uuid, amount.
        Object[] bindArgs = {
                String.valueOf(reedemVoucher.getUuid()),
                String.valueOf(reedemVoucher.getVoucher().getName()),
                String.valueOf(reedemVoucher.getVoucherType()),
                String.valueOf(reedemVoucher.getVoucher().getCode()),
                String.valueOf(reedemVoucher.getVoucher().getUuid()),
                reedemVoucher.getVoucher().getAmount()
        };
        // No read() or write() is called, so this runs on whatever handle the inherited database
        // field currently holds.
        database.execSQL(sql, bindArgs);
    }

    /**
     * Returns orders with reconciled = 0, uploaded = 0 and status 'v' or 's', each carrying its
     * linked transaction record when one exists. A limit of 0 or less removes the row cap.
     */
    public List<ModelOrderV2> checkTransactionNotSync(int limit) {
        read();
        List<ModelOrderV2> modelOrders = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selection = "reconciled = ? AND uploaded = ? AND (status = 'v' OR status = 's')";

            String[] selectionArgs = {"0", "0"};

            // The LIMIT argument is only passed for a positive limit; null lets query return every
            // match.
            if (limit > 0) {
                String limitString = String.valueOf(limit);
                cursor = database.query(
                        "orders", allColumn, selection, selectionArgs, null, null, null, limitString);
            } else {
                cursor = database.query(
                        "orders", allColumn, selection, selectionArgs, null, null, null, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 modelOrder = cursorToOrder(cursor);

                    String orderId = String.valueOf(modelOrder.getId());
                    String tempSelection = "order_id = ?";
                    String[] tempSelectionArgs = {orderId};
                    Cursor transactionPontaCursor = null;
                    try {
                        // Only the first linked row is read (limit "1"). A failure here is caught
                        // per order, so the order is still added, just without that record.
                        transactionPontaCursor = database.query("transaction_ponta", ControllerTransactionPonta.allColumns, tempSelection, tempSelectionArgs, null, null, null, "1");
                        if (transactionPontaCursor != null) {
                            if (transactionPontaCursor.moveToFirst()) {
                                ModelTransactionPonta modelTransactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(transactionPontaCursor);

                                HelperLog.d("ponta: " + modelTransactionPonta);

                                modelOrder.setPonta(modelTransactionPonta);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (transactionPontaCursor != null) {
                            transactionPontaCursor.close();
                        }
                    }

                    modelOrders.add(modelOrder);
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
        return modelOrders;
    }

    /**
     * Clears every voucher column on the row and also resets cart_discount to 0 with unit rupiah,
     * so any cart discount the order had besides the voucher is dropped as well.
     */
    public void cleanVoucher(int orderID) {
        String sql = "UPDATE orders SET " +
                "trans_id_voucher = null, " +
                "voucher_title = null, " +
                "voucher_type = null, " +
                "voucher_name = null, " +
                "voucher_uuid = null, " +
                "voucher_amount = 0, " +
                "cart_discount = 0, " +
                "cart_discount_unit = 'rupiah' " +

                "WHERE ID=" + orderID;
        // Uses the current database handle without calling read() or write() first.
        database.execSQL(sql);
    }

    /**
     * Counts rows in order_integration_multiple_transactions with the given server_id; returns 0
     * when none match or the query fails.
     */
    public int countMultipleOrderIntegration(String serverID) {
        read();
        Cursor cursor = null;

        int totalDataWithIntegration = 0;

        try {
            String queryString = "SELECT COUNT(id) FROM order_integration_multiple_transactions WHERE server_id= ?";
            String[] selectionArgs = new String[1];
            selectionArgs[0] = serverID;
            cursor = database.rawQuery(queryString, selectionArgs);

            if (cursor != null && cursor.moveToFirst()) {
                totalDataWithIntegration = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalDataWithIntegration;
    }

    /**
     * Inserts an order with its items, modifiers, item tax services and order tax rows in one
     * transaction, without payments, points or a linked transaction record. It returns the re-read
     * order, or null after a rollback. The order number is taken before the transaction begins.
     */
    public ModelOrderV2 createOrderWithoutPayments(ModelOrderV2 modelOrder) {
        write();
        //set order number
        modelOrder.setOrder_number(getLastInsertedOrderNumber() + 1);
        ContentValues values = values(modelOrder);
        long insertOrderId;
        ModelOrderV2 newModelOrder = modelOrder;
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);

        database.beginTransaction();
        try {
            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertOrder:\n" + modelOrder);

            // insert returns -1 on failure. The re-read below then finds no row, and newModelOrder
            // stays the caller's object.
            insertOrderId = database.insert("orders", null, values);

            // Clearing the flag after the first insert stops getLastInsertedOrderNumber from
            // adding the start-number offset again. Example: start number 100 and no orders gives
            // 0 + 99 + 1 = 100 for the first order, then 100 + 1 = 101 for the next.
            HelperSetting.setStartOrderNumberAppliedFirstTime(getContext(), false);

            Cursor cursor = null;
            try {
                // Reading the row back gives the returned order the generated id and any column
                // defaults, rather than the caller's in-memory values.
                cursor = database.query("orders",
                        allColumn, "id = " + insertOrderId, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] insertOrderId: " + insertOrderId);
                    newModelOrder = cursorToOrder(cursor);
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] newOrder: " + newModelOrder);
                }
            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //update quantity product
            //when the order is void, product stock is not subtracted
            //insert new Items

            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertItems");
            List<ModelItemV2> newModelItems = new ArrayList<>();
            if (modelOrder.getItems() != null) {
                for (ModelItemV2 modelItem : modelOrder.getItems()) {
                    ModelProduct currentProductCache = null;
                    // Items of type "discount" (any case) skip stock handling. For other items,
                    // stock drops by qty unless the order status is 'v'. Example: stock 10 with
                    // qty 2 gives 8, and a line with qty -2 raises it to 12.
                    if (!modelItem.getType().equalsIgnoreCase("discount")) {
                        currentProductCache = controllerProductV2.getProductByUUId(modelItem.getProduct_uuid());
                        if (currentProductCache != null) {
                            if (modelOrder.getStatus() != 'v') {
                                currentProductCache.setStock((float) (currentProductCache.getStock() - modelItem.getQty()));
                                controllerProductV2.updateProductByUUID(currentProductCache);
                            }
                        }
                    }

                    // Items point at the re-read order id. If the re-read failed, that id is
                    // whatever the caller's order held.
                    modelItem.setOrderId(newModelOrder.getId());

                    // A null status defaults to "add" before the row is built.
                    if (modelItem.getStatus() == null) {
                        modelItem.setStatus("add");
                    }

                    // prevQty is set to the saved qty so later edits can be compared against what
                    // was stored.
                    modelItem.setPrevQty(modelItem.getQty());
                    ContentValues itemValues = new ControllerItemV2(context).values(modelItem);
                    long insertItemID = database.insert("items", null, itemValues);
                    ModelItemV2 newItem = null;
                    try {
                        cursor = database.query("items",
                                ControllerItemV2.allColumns, "id = " + insertItemID, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            newItem = cursorToItem(cursor);
                        }
                    } catch (Exception e) {
                        throw new Exception(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] insertModifiers" + new Gson().toJson(newItem));
                    List<ModelModifierV2> newModelModifiers = new ArrayList<>();

                    // If the item row could not be re-read, newItem is null. The modifier and tax
                    // calls below then throw, and the outer catch rolls back the transaction and
                    // returns null.
                    if (modelItem.getModifiers() != null) {
                        this.write();
                        for (ModelModifierV2 modifier : modelItem.getModifiers()) {
                            HelperLog.d("[DaoOrderV2] [createWholeOrder] modifier :\n" + new Gson().toJson(modifier));
                            // Modifiers are saved against the new item row, flagged as belonging
                            // to a saved order, with prevQty reset to 0.
                            modifier.setItemId(newItem.getId());
                            modifier.setInSavedOrder(true);
                            modifier.setPrevQty(0);
                            ContentValues modifierValues = ControllerModifierV2.createModifierValues(modifier);
                            long insertModifierId = this.database.insert("modifiers", null, modifierValues);
                            ModelModifierV2 newModifierV2 = null;
                            try {
                                cursor = database.query("modifiers",
                                        new ControllerModifierV2(context).allColumn, "id = " + insertModifierId, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    newModifierV2 = cursorToModifier(cursor);
                                }
                            } catch (Exception e) {
                                throw new Exception(e);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            newModelModifiers.add(newModifierV2);
                        }

                        //deleted modifiers
                        UtilsDeletedModifiers utilsDeletedModifiers = new UtilsDeletedModifiers(context);
                        // Receives this DAO's database handle, so the deleted-modifier rows it
                        // writes can be part of the open transaction.
                        utilsDeletedModifiers.insertDeletedModifiers(modelItem, database, newItem);

                        newItem.setModifiers(newModelModifiers);
                    }

                    ControllerItemTaxService controllerItemTaxServices = new ControllerItemTaxService(context);

                    // Item tax services are stored only when the re-read item has use_outlet_tax
                    // set. Otherwise the supplied list is ignored.
                    if (newItem.isUseOutletTax()) {
                        if (modelItem.getModelItemTaxServices() != null) {
                            for (ModelItemTaxService taxService : modelItem.getModelItemTaxServices()) {
                                taxService.setItemId(newItem.getId());
                                try {
                                    controllerItemTaxServices.create(taxService);
                                } catch (Exception e) {
                                    throw new Exception(e);
                                }
                            }
                        }
                    }
                    newModelItems.add(newItem);
                }
            }
            newModelOrder.setItems(newModelItems);

            // Order-level tax/service rows go through their own controller. Rows with amount 0 are
            // skipped, so only non-zero charges are stored.
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.write();
            if (modelOrder.getListTaxService() != null) {
                for (ModelTaxServiceOrder taxServiceOrder : modelOrder.getListTaxService()) {
                    // The raw insert id is used here, not the re-read order's id; the two are
                    // equal whenever the insert succeeded.
                    taxServiceOrder.setOrderId(insertOrderId);
                    if (taxServiceOrder.getAmount() != 0) {
                        try {
                            controllerTaxServiceOrder.createData(taxServiceOrder);
                        } catch (Exception e) {
                            throw new Exception(e);
                        }
                    }
                }
            }

            controllerTaxServiceOrder.closeDatabase();

            // Only a count; the result is discarded.
            updateNumOrderToSync();

            HelperLog.d("[DaoOrderV2] [createWholeOrder] finish");
            closeDatabase();
            // Only reached when every step above succeeded; endTransaction in finally commits if
            // this ran and rolls back otherwise.
            database.setTransactionSuccessful();
            return newModelOrder;
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [createWholeOrder] SQLiteException");
            e.printStackTrace();

            // All writes made on this handle since beginTransaction are rolled back, because
            // setTransactionSuccessful was not reached.
            return null;
        } finally {
            // Runs on every path, ending the transaction whether it commits or rolls back.
            database.endTransaction();
            HelperLog.d("[DaoOrderV2] [createWholeOrder] database.endTransaction()");
        }
    }

    @SneakyThrows
    public ModelOrderV2 createWholeOrder(ModelOrderV2 order) {
        ModelOrderV2 newOrder = order;
        ControllerProductV2 controllerProductV2;
        Cursor cursor = null;
        long insertId;
        write();
        // Same numbering as createOrderWithoutPayments: the highest unreconciled order_number plus
        // one, with the one-time start offset.
        order.setOrder_number(getLastInsertedOrderNumber() + 1);
        ContentValues values = values(order);
        controllerProductV2 = new ControllerProductV2(context);
        database.beginTransaction();
        try {

            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertOrder:\n"+order);

            // A failed insert gives -1, which the id fallback near the end assigns if the re-read
            // finds nothing.
            insertId = database.insert("orders", null, values);
            // Turns off the start-number offset after the first successful order; see
            // getLastInsertedOrderNumber.
            HelperSetting.setStartOrderNumberAppliedFirstTime(getContext(),false);



            try {
                // The re-read supplies the generated id and column defaults for the returned order
                // and for the child rows below.
                cursor = database.query("orders", allColumn, "id = " + insertId, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] insertOrderId: "+insertId) ;
                    newOrder = cursorToOrder(cursor);
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] newOrder: "+newOrder) ;
                }
            } catch (Exception e){
                throw new Exception(e);
            }finally {
                if (cursor !=null) {
                    cursor.close();
                }
            }

            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertItems");
            List<ModelItemV2> items_after_create = new ArrayList<>();
            if (order.getItems()!= null){
                for (ModelItemV2 itemTemp: order.getItems()) {
                    ModelItemV2 newItem = null;
                    // Stock moves for every non-discount item unless the order status is 'v'. qty
                    // is subtracted, so negative quantities add stock back.
                    if (!itemTemp.getType().equalsIgnoreCase("discount")) {
                        ModelProduct prd = controllerProductV2.getProductByUUId(itemTemp.getProduct_uuid()) ;
                        if (null != prd) {
                            // Orders with status 'v' leave product stock unchanged.
                            if(order.getStatus() != 'v'){
                                prd.setStock((float)(prd.getStock() - itemTemp.getQty()));
                                controllerProductV2.updateProductByUUID(prd);
                                // also update the product stored under its id when that differs from its uuid
                                ModelProduct modelProductFromID = controllerProductV2.getProductByUUId(prd.getId());
                                // The id-to-uuid comparison keeps a product whose id equals its
                                // uuid from being decremented twice. Example: uuid "U1", id "7",
                                // and a row found under "7" means both rows lose qty.
                                if (modelProductFromID!=null && !prd.getId().equals(prd.getUuid())) {
                                    modelProductFromID.setStock((float) (modelProductFromID.getStock() - itemTemp.getQty()));
                                    controllerProductV2.updateProductByUUID(modelProductFromID);
                                }
                            }
                        }
                    }
                    // Child rows use the re-read order id; when the re-read failed this is the
                    // caller's id, often 0.
                    itemTemp.setOrderId(newOrder.getId());
                    if (itemTemp.getStatus() == null) {
                        itemTemp.setStatus("add");
                    }

                    // prevQty starts equal to qty, matching what was just stored.
                    itemTemp.setPrevQty(itemTemp.getQty());

                    ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
                    ContentValues contentValues = controllerItemV2.values(itemTemp);
                    long itemId = database.insert("items", null, contentValues);
                    try {
                        cursor = database.query("items", ControllerItemV2.allColumns, "id = "
                                + itemId, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            newItem = cursorToItem(cursor);
                        }
                    } catch (Exception e){
                        throw new Exception(e);
                    }finally {
                        if (cursor !=null) {
                            cursor.close();
                        }
                    }

                    List<ModelModifierV2> modifiers_after_create = new ArrayList<>();
                    Gson gson = new Gson();
                    String item_js = gson.toJson(newItem);
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] insertModifiers" + item_js);
                    // Modifier inserts need newItem's id. A null newItem makes the loop throw,
                    // which rolls back the whole order.
                    if(itemTemp.getModifiers() != null){
                        write();
                        for (ModelModifierV2 modifierTemp: itemTemp.getModifiers()) {
                            HelperLog.d("[DaoOrderV2] [createWholeOrder] modifier :\n" + gson.toJson(modifierTemp));
                            modifierTemp.setItemId(newItem.getId());
                            modifierTemp.setInSavedOrder(true);
                            modifierTemp.setPrevQty(0);
                            ContentValues contentValues_modifier = ControllerModifierV2.createModifierValues(modifierTemp);
                            long modifierId = database.insert("modifiers", null, contentValues_modifier);
                            ModelModifierV2 newModifier = null;
                            try {
                                cursor = database.query("modifiers", new ControllerModifierV2(context).allColumn, "id = " + modifierId, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    newModifier = cursorToModifier(cursor);
                                }
                            } catch (Exception e){
                                throw new Exception(e);
                            }finally {
                                if (cursor !=null) {
                                    cursor.close();
                                }
                            }
                            modifiers_after_create.add(newModifier);
                        }

                        // Runs only for items that carried a modifier list, which may be empty.
                        // updateWholeOrder calls it for every item.
                        new UtilsDeletedModifiers(context).insertDeletedModifiers(itemTemp, database, newItem);
                        newItem.setModifiers(modifiers_after_create);
                    }
                    ControllerItemTaxService controllerItemTaxService = new ControllerItemTaxService(context);
                    // As in createOrderWithoutPayments, the item's tax services are saved only
                    // when the stored item uses outlet tax.
                    if (newItem.isUseOutletTax()) {
                        if (itemTemp.getModelItemTaxServices() != null) {
                            for (ModelItemTaxService itemTaxService : itemTemp.getModelItemTaxServices()) {
                                itemTaxService.setItemId(newItem.getId());
                                try {
                                    controllerItemTaxService.create(itemTaxService);
                                }catch (Exception e){
                                    throw new Exception(e);
                                }
                            }
                        }
                    }
                    items_after_create.add(newItem);
                }
            }

            newOrder.setItems(items_after_create);

            // The linked transaction record gets the new order id and is inserted on the same
            // handle. The re-read copy replaces it on the returned order only when the insert
            // returned a positive id.
            ModelTransactionPonta transaction= order.getPonta();
            ModelTransactionPonta newTransactionPonta = null;
            if (transaction != null) {
                transaction.setOrderId(newOrder.getId());
                // convert to content value
                ContentValues transactionContentValues = ControllerTransactionPonta.transactionPontaToContentValues(transaction);
                // insert returns -1 on failure. That skips the re-read, leaving the returned order
                // without this record, and no exception is raised.
                long newInsertIdPonta = database.insert("transaction_ponta", null, transactionContentValues);
                if (newInsertIdPonta > 0){
                    try {

                        cursor = database.query("transaction_ponta", ControllerTransactionPonta.allColumns, "id = " + newInsertIdPonta, null, null, null, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            newTransactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(cursor);
                            newOrder.setPonta(newTransactionPonta);
                        }
                    } catch (Exception e){
                        throw new Exception(e);
                    }finally {
                        if (cursor !=null) {
                            cursor.close();
                        }
                    }

                    HelperLog.d("[DaoOrderV2] [createWholeOrder] newTransactionPonta :"+newTransactionPonta);
                }
            }

            if(order.getPoint() != null){ //quarerio poin
                ModelPoint point = order.getPoint();
                if(point != null){
                    String customerUUID = HelperSetting.customerUUID;
                    // The customer id comes from the static HelperSetting.customerUUID when set,
                    // otherwise from the order's customerIdV2.
                    point.setCustomerId(customerUUID != null ? customerUUID : order.getCustomerIdV2());
                    point.setOrderId(newOrder.getId());
                    // Every callback method is empty, so the result of saving the points is
                    // neither observed nor passed back to the caller.
                    new DatabaseManager().savePoint(new DaoQuarerioPoin(context), point, context, new CallBackDB() {
                        @Override
                        public void create(BaseDao object) {

                        }

                        @Override
                        public void update(BaseDao object) {

                        }

                        @Override
                        public void delete(BaseDao object) {

                        }

                        @Override
                        public void singleData(Object object) {

                        }

                        @Override
                        public void list(ArrayList arrayList) {

                        }

                        @Override
                        public void lengthList(int count) {

                        }
                    });
                }
            }

            // insert transaction_payment
            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertTransactionPayment " + newOrder);
            HelperLog.d("[DaoOrderV2] [createWholeOrder] order.getPaymentCustomOrders() : " + order.getPaymentCustomOrders());
            HelperLog.d("[DaoOrderV2] [createWholeOrder] order.getPaymentCustomOrder() : " + order.getPaymentCustomOrder());
            // A non-null payment list takes precedence over the single payment. An empty list
            // records nothing and never falls back to getPaymentCustomOrder.
            if (order.getPaymentCustomOrders() != null) {
                ArrayList<PaymentCustomOrder> orderPayments = order.getPaymentCustomOrders();
                HelperLog.d("[DaoOrderV2] [createWholeOrder] insertTransactionPayment paymentCustomOrders:" + orderPayments);
                if (orderPayments.size() != 0) {
                    for (int i = 0; i < orderPayments.size(); i++) {
                        // Each payment is checked against the totals recorded so far. Example:
                        // final 100000 with payments 60000, 50000 and 10000: the first two are
                        // inserted (recorded 0, then 60000), and the third is skipped because
                        // 110000 has already reached the final amount.
                        subAddTransactionPayment(orderPayments.get(i), newOrder);
                    }
                }
            } else {
                // Used only when the order has no payment list at all.
                PaymentCustomOrder paymentCustomOrder = order.getPaymentCustomOrder();
                if (paymentCustomOrder != null) {
                    subAddTransactionPayment(paymentCustomOrder, newOrder);
                }
            }

            // insert to tax and service
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.write();

            // cek tax or service not null
            if (order.getListTaxService() != null) {
                for (ModelTaxServiceOrder modelTaxServiceOrder : order.getListTaxService()) {
                    // Zero-amount tax/service entries are skipped before the order id is even
                    // assigned.
                    if (modelTaxServiceOrder.getAmount() != 0) {
                        // The raw insert id links tax rows, as in createOrderWithoutPayments.
                        modelTaxServiceOrder.setOrderId(insertId);
                        try {
                            controllerTaxServiceOrder.createData(modelTaxServiceOrder);
                        }catch (Exception e){
                            throw new Exception(e);
                        }
                    }
                }
            }
            controllerTaxServiceOrder.closeDatabase();
            updateNumOrderToSync();
            HelperLog.d("[DaoOrderV2] [createWholeOrder] finish");
            // When the re-read found no row, newOrder is the caller's object. This copies the
            // insert id into it, which is -1 if the insert itself failed.
            if (newOrder.getId() == 0) {
                newOrder.setId((int) insertId);
            }
            closeDatabase();
            // Commits everything above only if no step threw; the finally block ends the
            // transaction either way.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [createWholeOrder] SQLiteException");
            e.printStackTrace();
            // The rollback happens in finally; callers distinguish failure only by the null
            // return.
            return null;
        }finally {
            database.endTransaction();
            HelperLog.d("[DaoOrderV2] [createWholeOrder] database.endTransaction()");
        }

        return newOrder;
    }

    /**
     * Each column is read in its own try, so one missing or unreadable column does not stop the
     * others, unlike cursorToOrder. A modifier is always returned, possibly with default fields.
     */
    public ModelModifierV2 cursorToModifier(Cursor cursor) {
        ModelModifierV2 m = new ModelModifierV2();
        try {
            m.setId(cursor.getInt(cursor.getColumnIndex("id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setName(cursor.getString(cursor.getColumnIndex("title")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The modifier's product_id column fills its product_uuid field, and
            // product_modifier_uuid fills the separate field below.
            m.setProduct_uuid(cursor.getString(cursor.getColumnIndex("product_id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setProduct_modifier_uuid(cursor.getString(cursor.getColumnIndex("product_modifier_uuid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {m.setPrice(cursor.getLong(cursor.getColumnIndex("price")));} catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setQty(cursor.getInt(cursor.getColumnIndex("qty")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setPrevQty(cursor.getInt(cursor.getColumnIndex("prev_qty")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Non-zero is_deleted and saved_in_order values become true.
            m.setDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")) != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setInSavedOrder(cursor.getInt(cursor.getColumnIndex("saved_in_order")) != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A NULL discount_unit throws inside the outer try and leaves the unit unset rather
            // than PERCENT. Any other non-"rupiah" text gives PERCENT.
            if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah")) {
                try {
                    m.setDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    m.setDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setBasePrice(cursor.getLong(cursor.getColumnIndex("modifier_base_price")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;
    }

    /**
     * Removes every transaction_payments row of the order. A failure is only logged, so callers
     * cannot tell whether rows were deleted.
     */
    public void deleteCustomPayments(ModelOrderV2 order){
        write();
        int id = order.getId();
        try {
            database.delete("transaction_payments", "order_id = ?",
                    new String[]{String.valueOf(id)});
            HelperLog.d("DaoOrderV2", "deleteCustomPayments", "", String.valueOf(id));
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfterXDays] error: " + e.getMessage());

        }
    }

    /**
     * Removes every integrated payment of the order, whatever its data_status; failures are logged
     * only.
     */
    public void  deleteIntegratedPaymentsByOrderId(int orderId){
        write();
        try {
            database.delete("transaction_integrated_payments", "order_id = ?",
                    new String[]{String.valueOf(orderId)});
            HelperLog.d("DaoOrderV2", "deleteIntegratedPaymentsByOrderId", "", String.valueOf(orderId));
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [deleteIntegratedPaymentsByOrderId] error: " + e.getMessage());

        }
    }

    /**
     * Deletes only the items rows. Their modifiers stay unless deleteModifier is called for each
     * item, which must use the item ids kept in memory because the item rows are gone afterwards.
     */
    public void deleteItem(ModelOrderV2 order){
        write();
        int id = order.getId();
        database.delete("items", "order_id = " + id, null);
    }

    /**
     * Deletes all modifier rows attached to the item id.
     */
    public void deleteModifier(ModelItemV2 item){
        write();
        int id = item.getId();
        database.delete("modifiers", "item_id = " + id, null);
    }

    /**
     * Deletes only the orders row. Items, payments, tax rows and linked records with this order_id
     * remain. The count call afterwards has no effect on the data.
     */
    public void deleteOrder(ModelOrderV2 orderToDelete){
        write();
        int id = orderToDelete.getId();
        database.delete("orders", "id = " + id, null);
        updateNumOrderToSync();
    }

    /**
     * Opens its own handle through HelperDb and deletes every order, of any status, whose
     * timestamp is at or before now minus perDay days. Example: perDay 30 removes orders 30 or
     * more days old.
     */
    public void deleteOrderFree(int perDay) {
        SQLiteDatabase db = HelperDb.openDB(context);
        DateFormat dff = SimpleDateFormat.getDateTimeInstance();
        Calendar cc = dff.getCalendar();
        Date now = new Date();
        cc.setTime(now);
        // The day count is negated so a positive perDay moves the cutoff into the past.
        cc.add(Calendar.DAY_OF_MONTH, +perDay*-1);
        db.delete("orders", "timestamp <= ?",
                new String[]{String.valueOf(cc.getTimeInMillis())});
    }

    /**
     * Deletes multiple-transaction rows for one server_id; errors are logged and swallowed.
     */
    public void deleteOrderMultipleByServerId(String serverId) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderMultiple] masuk");
        String[] selectionArgs = {String.valueOf(serverId)};
        try {
            database.delete("order_integration_multiple_transactions", "server_id = ?", selectionArgs);
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderMultiple] error: " + e.getMessage());

        }
    }

    /**
     * Deletes only the order's integrated payments whose data_status is 0; other statuses survive,
     * unlike deletePayments.
     */
    public void deleteTableTransactionIntegratedPayments(ModelOrderV2 order) {
        write();
        int orderId = order.getId();
        database.delete("transaction_integrated_payments", "order_id = ? AND data_status = ?", new String[]{"" + orderId, "0"});
    }

    /**
     * Removes the order's linked transaction record rows by order_id.
     */
    public void deleteTableTransactionPonta(ModelOrderV2 order) {
        write();
        int orderId = order.getId();
        database.delete("transaction_ponta", "order_id = " + orderId, null);
    }

    /**
     * Deletes all integrated payment rows of the order regardless of data_status. Regular payments
     * are deleted by deleteCustomPayments.
     */
    public void deletePayments(ModelOrderV2 order) {
        write();
        int orderId = order.getId();

        try {
            database.delete("transaction_integrated_payments", "order_id = ?", new String[]{String.valueOf(orderId)});
            HelperLog.d("DaoOrderV2", "deletePayments", "", String.valueOf(orderId));
        } catch (Exception exc) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfterXDays] error: " + exc.getMessage());
        }
    }

    /**
     * Same as deleteCustomPayments but keyed by a raw order id.
     */
    public void deletePaymentsByOrderId(int orderId) {
        write();

        try {
            database.delete("transaction_payments", "order_id = ?"
                    , new String[]{String.valueOf(orderId)});
            HelperLog.d("DaoOrderV2", "deletePaymentsByOrderId", "", String.valueOf(orderId));
        } catch (Exception exc) {
            HelperLog.d("[DaoOrderV2] [deletePaymentsByOrderId] error: " + exc.getMessage());
        }
    }

    /**
     * The cutoff is whatever the caller passes; nothing here computes 30 days. Orders strictly
     * older than it are deleted unless their status is 'i'.
     */
    public void deleteRowAfter30Days(long timeInMillis) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30Days] masuk");

        // Status 'i' rows are kept no matter how old they are.
        String selection = "timestamp < ? AND status != 'i'";
        String[] selectionArgs = { String.valueOf(timeInMillis)};

        try {
            database.delete("orders", selection, selectionArgs);
        } catch (Exception excDelete) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30Days] error: " + excDelete.getMessage());
        }
    }

    /**
     * Deletes only status 's' orders strictly older than the cutoff.
     */
    public void deleteRowAfterXDays(long timeInMillis) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfterXDays] masuk");

        String selection = "timestamp < ? AND status = 's'";
        String[] selectionArgs = { String.valueOf(timeInMillis)};

        try {
            database.delete("orders", selection, selectionArgs);
        } catch (Exception excDelete) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfterXDays] error: " + excDelete.getMessage());
        }
    }

    /**
     * Deletes integration detail rows created strictly before the cutoff, by created_at.
     */
    public void deleteRowAfterXDayOrderDetails(long timeInMillis) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderDetails] masuk");

        String selection = "created_at < ?";
        String[] selectionArgs = { String.valueOf(timeInMillis)};

        try {
            database.delete("order_integration_details", selection, selectionArgs);
        } catch (Exception excDelete) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderDetails] error: " + excDelete.getMessage());
        }
    }

    /**
     * Deletes multiple-transaction rows strictly older than the cutoff, by their own timestamp.
     */
    public void deleteRowAfterXDayOrderMultiple(long timeInMillis) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderMultiple] masuk");

        String selection = "timestamp < ?";
        String[] selectionArgs = { String.valueOf(timeInMillis)};

        try {
            database.delete("order_integration_multiple_transactions", selection, selectionArgs);
        } catch (Exception excDelete) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderMultiple] error: " + excDelete.getMessage());
        }
    }

    /**
     * Finds integrated orders of one order type older than orderDate, using the same union query
     * as getOrdersByTypeOrKeywordOrderPagination. It then deletes their order_integrations rows.
     * Nothing is returned; the loaded orders only supply server ids for the deletes.
     */
    public void getAndDeleteRangeOrderOver30Days(@NonNull String statusOrder, int statusIntegration, String search, @Nullable Date date, boolean duplicateOrderId, long orderDate) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] status: " + statusOrder);

        ArrayList<ModelOrderV2> order = new ArrayList<>();

        // Orders rows and multiple-transaction rows are stacked by UNION ALL. The second part
        // fills id and order_alias with '', and its multiple_server_id lands in the server_id
        // column. duplicateOrderId groups orders by alias, keeping one row per alias.
        String sql =  "SELECT " +
                "OOID.* " +
                "FROM " +
                "order_integration_details AS OID " +
                "JOIN " +
                " (SELECT O.*, OI.id AS oi_integration_id FROM (SELECT " +
                "id, " +
                "receipt_code, " +
                "server_id, " +
                "timestamp, " +
                "order_type, " +
                " '' AS order_json , " +
                " '' AS items_json , " +
                "order_alias " +
                "FROM " +
                "orders" + (duplicateOrderId ? " GROUP BY order_alias" : "") +
                " UNION ALL " +
                " SELECT " +
                "  '' AS id , "  +
                "receipt_code" +
                ", multiple_server_id" +
                ", timestamp" +
                ", order_type" +
                ", order_json" +
                ", items_json" +
                ",  '' AS order_alias " +
                " FROM order_integration_multiple_transactions" +
                ") AS O " +
                "JOIN order_integrations AS OI " +
                "ON O.server_id = OI.order_server_id " +
                "WHERE " +
                "O.order_type = " + UtilsTransaction.orderTypeToInt(statusOrder) +
                (search != null ? " AND (O.order_alias LIKE ? OR O.receipt_code LIKE ?)" : "") + ") AS OOID " +
                "ON OID.integration_id = OOID.oi_integration_id" +
                (statusIntegration == 0 ? "" : " WHERE OID.status = " + statusIntegration + " AND OID.created_at = (SELECT max(created_at) FROM order_integration_details WHERE integration_id = OOID.oi_integration_id)") +
                (date == null ? "" : (statusIntegration == 0 ? " WHERE" : " AND") + " OID.created_at > " + HelperDate.toLong(date)) +
                (" AND timestamp < " + orderDate) +
                " GROUP BY " +
                "OID.integration_id " +
                "ORDER BY " +
                "OID.created_at DESC, OID.status";

        // The keyword is bound as an argument instead of being written into the query
        String[] selectionArgs = search != null ? new String[]{"%" + search + "%", "%" + search + "%"} : null;

        Cursor cursor = null;
        try {
            HelperLog.d("DaoOrderV2", "getOrdersByTypeOrKeywordOrderPagination sql = ", "", sql);
            // selectionArgs is non-null exactly when the two LIKE placeholders were added, so the
            // argument count matches the SQL. If rawQuery throws, the cursor stays null and
            // nothing is deleted.
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rows are mapped with cursorToMultipleOrder, because the union exposes only a few
        // columns.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                order.add(cursorToMultipleOrder(cursor));
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();

        if (order.size() > 0){
            HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] orders size: " + order.size());

            for (ModelOrderV2 data : order) {
                // Attaching the integration has no effect on the deletes below, which use only the
                // server id.
                data.setOrderIntegration(new OrderIntegrationDAO(context).getByServerID(data.getServerId()));
            }

            HelperLog.d("DaoOrderV2", "getOrdersByTypeOrKeywordOrderPagination", "", new Gson().toJson(order));
        }

        if (order.size() > 0) {
            HelperLog.d("[DaoOrderV2] [getAndDeleteRangeOrderOver30Days] orders size: " + order.size());
            for (int i = 0; i < order.size(); i++) {
                HelperLog.d("[DaoOrderV2] [getAndDeleteRangeOrderOver30Days] orders: " + order.get(i));

                try {
                    // Each order's server id is quoted into the WHERE clause. A failed delete is
                    // logged, and the loop moves on to the next order.
                    database.delete("order_integrations",
                            "order_server_id = " + "'" + order.get(i).getServerId() + "'",
                            null);
                } catch (Exception excDel) {
                    HelperLog.d("[DaoOrderV2] [getAndDeleteRangeOrderOver30Days] error delete: " + excDel.getMessage());
                }
            }
        }
    }

    /**
     * Loads regular and integrated payments of the order, newest first by id, into separate lists.
     * The total is the sum of both sizes. Example: two regular and one integrated payment gives a
     * total of 3. On an error, whatever was collected so far is counted.
     */
    public CountTransactionPayment getCountTransactionPayment(ModelOrderV2 order) {
        write();
        CountTransactionPayment countTransactionPayment = new CountTransactionPayment();
        countTransactionPayment.setPaymentCustomOrders(new ArrayList<>());
        countTransactionPayment.setIntegrationsOrders(new ArrayList<>());
        Cursor cursor = null;
        try {
            // Custom payment methods of the order
            cursor = database.query("transaction_payments",
                    ControllerPaymentMethodOrder.allPaymentMethodsColumns, "order_id = "
                            + order.getId(), null,
                    null, null, "id DESC");

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PaymentCustomOrder paymentCustomOrder = ControllerPaymentMethodOrder.cursorToPaymentMethodOrder(cursor);
                    countTransactionPayment.getPaymentCustomOrders().add(paymentCustomOrder);
                    cursor.moveToNext();
                }
            }

            // The first cursor is closed before the variable is reused; the finally block closes
            // only the second.
            if(cursor != null){
                cursor.close();
            }

            // Integrated payments of the order
            cursor = database.query("transaction_integrated_payments",
                    ControllerIntegrationsOrder.allIntegrationsOrdersColumns, "order_id = "
                            + order.getId(), null,
                    null, null, "id DESC");

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    IntegrationsOrder integrationsOrder = ControllerIntegrationsOrder.cursorToIntegrationsOrder(cursor);
                    countTransactionPayment.getIntegrationsOrders().add(integrationsOrder);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Both lists start empty, so the count is 0 when neither table has rows for the order.
        int countTrans = countTransactionPayment.getPaymentCustomOrders().size() + countTransactionPayment.getIntegrationsOrders().size();
        countTransactionPayment.setTotal(countTrans);

        return countTransactionPayment;
    }

    /**
     * Returns the highest order_number among unreconciled orders, so numbering restarts from 1
     * once all orders are reconciled. While the first-time flag is set, it adds the configured
     * start number minus one.
     */
    public int getLastInsertedOrderNumber() {
        read();
        int lastOrderNumber = 0;
        String[] columns = {"order_number"};
        String[] selectionArgs = new String[]{"0"};
        Cursor cursor = null;
        try {
            // The LIMIT 1 with order_number DESC picks the maximum. No rows leaves lastOrderNumber
            // at 0.
            cursor = database.query("orders", columns, "reconciled = ?", selectionArgs, null, null, "order_number DESC", "1");
            if (cursor != null && cursor.moveToFirst())
                lastOrderNumber = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Example: start number 50 and no unreconciled orders gives 0 + 49 = 49, so the first
        // order becomes 50. createWholeOrder clears the flag after inserting.
        if (HelperSetting.getStartOrderNumberAppliedFirstTime(context))
            lastOrderNumber = lastOrderNumber + (HelperSetting.getStartOrderNumber(context) - 1);

        HelperLog.d("[DaoOrderV2] [getLastInsertedId] id: " + lastOrderNumber);

        return lastOrderNumber;
    }

    /**
     * Returns the highest order id, ignoring orders whose order_type is 3 (or NULL, since != fails
     * on NULL); 0 when none.
     */
    public int getLastInsertedId() {
        read();
        int lastOrderId = 0;
        String[] columns = {"id"};
        String[] selectionArgs = new String[]{"3"} ;
        Cursor cursor = null;
        try {
            // id DESC with LIMIT 1 selects the maximum id.
            cursor = database.query("orders", columns, "order_type != ?", selectionArgs, null, null, "id DESC", "1");
            if (cursor != null && cursor.moveToFirst())
                lastOrderId = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        HelperLog.d("[DaoOrderV2] [getLastInsertedId] id: " + lastOrderId);

        return lastOrderId;
    }

    /**
     * Returns orders from the last `seven` days whose status is in the comma-separated stopModule
     * list, newest first.
     */
    public ArrayList<ModelOrderV2> getLastOrdersByStatus(int seven, String stopModule) {
        read();
        ArrayList<ModelOrderV2> order = new ArrayList<>();

        long currentTime = System.currentTimeMillis();
        // The window is seven days times one day in milliseconds; 24L keeps the product in long
        // arithmetic. Example: 7 gives 604800000 ms before now.
        long lastSevenDays = currentTime - (seven * 24L * 60 * 60 * 1000);
        HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] now: " + currentTime);
        HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] dayInMillis: " + (seven * 24L * 60 * 60 * 1000));
        HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] min: " + lastSevenDays);

        String[] existingArgs = new String[]{String.valueOf(lastSevenDays)};
        // Each status value becomes one bound argument after the timestamp. An empty stopModule
        // splits to [""] and matches status = ''.
        String[] newArgs = stopModule.split(",");

        // Create a new array with combined args
        String[] argsSelection = new String[existingArgs.length + newArgs.length];

        // Copy elements from existing and new arrays to the result array
        int index1=0;
        for (String arg : existingArgs) {
            argsSelection[index1++] = arg;
        }
        for (String arg : newArgs) {
            argsSelection[index1++] = arg;
        }

        for (int i=0; i < argsSelection.length; i++){
            HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] whereArgs: " + argsSelection[i]);
        }

        // Example: stopModule "s,v" builds "timestamp >= ? AND (status = ? OR status = ?)" with
        // arguments [min, "s", "v"].
        String selection = "timestamp >= ?";
        for (int i = 0; i < newArgs.length; i++) {
            if (i == 0)
                selection = selection + " AND (";
            else
                selection = selection + " OR ";

            selection = selection + "status = ?";
            if (i == newArgs.length - 1) {
                selection = selection + ")";
            }
        }
        HelperLog.d("[DaoOrderV2] [getLastOrdersByStatus] whereClause: " + selection);

        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, selection, argsSelection, null, null, "timestamp DESC");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 data = cursorToOrder(cursor);
                    order.add(data);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return order;
    }

    /**
     * Counts today's local-day orders with status s, v or i that are newer than
     * lastTransactionTimes. Orders linked to a voided order, integration orders, and order types
     * other than 0 and 1 are left out. The count is the number of returned rows.
     */
    public int getDailyPaidOrder(long lastTransactionTimes) {
        read();
        int dailyPaidOrder = 0;
        Calendar calendar = SimpleDateFormat.getDateTimeInstance().getCalendar();
        calendar.setTime(new Date());
        // Moves the calendar to today's midnight hour, minute and second, then one day forward, to
        // bound today.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long todayTimestamp = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        long tomorrowTimestamp = calendar.getTimeInMillis();
        // Year-first format so that the text comparisons below follow the time order
        String sql = "SELECT strftime('%Y-%m-%d %H:%M:%S ', datetime(timestamp/1000, 'unixepoch', 'localtime')) as orderTimestamp, " +
                "strftime('%Y-%m-%d %H:%M:%S ', datetime(?/1000, 'unixepoch', 'localtime')) as lastTransactionTimestamp, " +
                "strftime('%Y-%m-%d %H:%M:%S ', datetime(?/1000, 'unixepoch', 'localtime')) as todayTimestamp, " +
                "strftime('%Y-%m-%d %H:%M:%S ', datetime(?/1000, 'unixepoch', 'localtime')) as tomorrowTimestamp " +
                "FROM orders " +
                "WHERE status IN (?, ?, ?) " +
                "AND orderTimestamp > lastTransactionTimestamp " +
                "AND orderTimestamp >= todayTimestamp " +
                "AND orderTimestamp < tomorrowTimestamp " +
                "AND (voided_order_id = 0  OR voided_order_id IS NULL) " +
                " AND is_integration = 0 " +
                " AND (order_type = 0 "+
                " OR order_type = 1) ";

        // The argument order follows placeholder order in the SQL: the three timestamps in the
        // SELECT list come before the three status values in WHERE.
        String[] selectionArgs = new String[]{lastTransactionTimes + "", todayTimestamp + "", tomorrowTimestamp + "", "s", "v", "i"};

        HelperLog.d("[DaoOrderV2][getDailyPaidOrder] sql: " + sql);
        HelperLog.d("[DaoOrderV2][getDailyPaidOrder] selectionArgs : " + Arrays.toString(selectionArgs));

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            // getCount is used because the query returns one row per matching order rather than a
            // COUNT.
            if (cursor != null && cursor.moveToFirst())
                dailyPaidOrder = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return dailyPaidOrder;
    }

    /**
     * Lists every integrated payment of the order through cursorToIntegrationsOrder; on an error
     * it returns what was read so far.
     */
    public ArrayList<PaymentCustomOrder> getListTransactionIntegratedPayment(ModelOrderV2 order) {
        ArrayList<PaymentCustomOrder> integrationsOrderList = new ArrayList<>();
        write();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM transaction_integrated_payments where order_id = " + order.getId();

            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PaymentCustomOrder integrationsOrder = cursorToIntegrationsOrder(cursor);

                    integrationsOrderList.add(integrationsOrder);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return integrationsOrderList;
    }

    /**
     * Returns every order sharing the receipt code, in SQLite's row order.
     */
    public ArrayList<ModelOrderV2> getAllOrders(String receiptCode) {
        read();
        ArrayList<ModelOrderV2> order = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, "receipt_code= ?", new String[]{String.valueOf(receiptCode)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 data = cursorToOrder(cursor);
                    order.add(data);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return order;
    }

    /**
     * Builds a receipt code from a device number and the time in seconds, with the order number as
     * the Hashids salt. Non-V2 users encode device 0, unlike the ModelOrderV2 overload below.
     * Example: device id "ab-1" becomes "ab1", and 97 + 98 + 49 = 244.
     */
    public String encodeReceiptCode(int orderNumber, long timestamp) {
        int deviceId = 0;
        // For V2 users the device number is the sum of the character codes of the device id with
        // spaces and hyphens removed.
        if (HelperSetting.isV2User(context)) {
            String deviceIdV2 = HelperSetting.getDeviceIdV2(context);
            String cleanDeviceId = deviceIdV2.replace(" ", "").replace("-", "");
            char[] charArray = cleanDeviceId.toCharArray();

            for (char c : charArray) {
                deviceId += Character.valueOf(c);
            }
        }

        // Use Hashids to encode the device id character sum and the time in seconds
        String salt = String.valueOf(orderNumber);  // Order number as salt
        String alphabet = "23456789BCDFGHJKLMNPQRSTVWXYZ";

        // The minimum length 3 and the fixed alphabet must match the ModelOrderV2 overload for
        // codes to look alike.
        Hashids customHash = new Hashids(salt, 3, alphabet);

        // Encode deviceId and seconds separately
        String encodedReceiptCode = customHash.encode(deviceId < 0 ? 0L : deviceId, timestamp / 1000L);

        HelperLog.d("[DaoOrderV2] [encodeReceiptCode]  receipt code: " + encodedReceiptCode);
        return encodedReceiptCode;
    }


	/**
	 * Returns regular payments first, then integrated ones, both mapped by
	 * cursorToPaymentCustomOrder. A failure in either query only stops that part.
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

		// The cursor is reset so the second finally never closes the first cursor again.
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


	/**
	 * Returns every modifier of an item, including rows flagged is_deleted, so callers such as
	 * getReconcileReport see them too.
	 */
	public List<ModelModifierV2> getModifiersByItemId(int itemId) {
		read();
		List<ModelModifierV2> modifiers = new ArrayList<>();
		Cursor cursor = null;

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
			// The explicit column list covers each column cursorToModifier reads.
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
	 * Counts status s, v or i orders of order_type 0, not from integrations, newer than
	 * timezoneConversion and inside a one-calendar-month window that starts on day one of the
	 * current month.
	 */
	public int getMonthlyPaidOrder(long timezoneConversion) {
		read();
		int pooledOrder = 0;
		Cursor cursor = null;

		// timezoneConversion is concatenated as a number; the status values and month bounds are
		// bound in that placeholder order.
		String strSql = "SELECT COUNT(id) FROM orders WHERE " +
				"status IN (?, ?, ?)" +
				" AND timestamp > " + timezoneConversion +
				" AND timestamp >= ? AND timestamp < ?" +
				" AND is_integration = 0 " +
                " AND order_type = 0 ";

		Calendar calendar = SimpleDateFormat.getDateTimeInstance().getCalendar();
		calendar.setTime(new Date());
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH)); // 01
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		String start = String.valueOf(calendar.getTimeInMillis());
		calendar.add(Calendar.MONTH, 1);
		String end = String.valueOf(calendar.getTimeInMillis());
		// Argument order follows the SQL: three statuses, then the window start and end.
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

	/**
	 * Loads an order by id with its linked transaction record, its order tax/service list and its
	 * integration. Returns null when no row has that id.
	 */
	public ModelOrderV2 getOrderById(int orderId) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			cursor = database.query("orders", allColumn, "id = ?", new String[]{String.valueOf(orderId)}, null, null, null, String.valueOf(1));

			if (cursor != null && cursor.moveToFirst()) {
				// Only the first matching linked record is attached; its failure is caught without
				// dropping the order.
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

		// The tax/service list is loaded through its own controller after the order cursor is
		// closed.
		if (entry != null && entry.getId() != -1) {
			ControllerTaxServiceOrder controllerTaxService = new ControllerTaxServiceOrder(context);
			controllerTaxService.read();
			entry.setListTaxService(controllerTaxService.getAllDataTaxUsingOrderId(entry.getId(),null,null));
		}

		// The integration is looked up by the order's own server id first.
		if (entry != null) {
			OrderIntegrationDAO dao = new OrderIntegrationDAO(context);
			OrderIntegration orderIntegration = dao.getByServerID(entry.getServerId());
			if (orderIntegration == null) {
				// Orders created from a multiple transaction have no integration under their own
				// server id. The parent row, found by receipt_code_server, supplies the
				// multiple_server_id used instead.
				ModelOrderV2 parentOrder = getOrderMultipleByReceiptCode(entry.getReceiptCode());
				if (parentOrder != null)
					orderIntegration = dao.getByServerID(parentOrder.getMultipleServerId());
			}
			entry.setOrderIntegration(orderIntegration);
		}
		return entry;
	}

	/**
	 * Returns one order with this alias: the highest id when isFromLast is true, the lowest
	 * otherwise, or null.
	 */
	public ModelOrderV2 getOrderByOrderAlias(@NonNull String orderAlias ,boolean isFromLast) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
			// Only the sort direction depends on isFromLast; LIMIT 1 keeps one row.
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

	/**
	 * Returns the first order with this receipt code, or null; getAllOrders returns all of them.
	 */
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

	/**
	 * Returns the first order with this network_order_key, or null.
	 */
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

	/**
	 * Returns the first order saved with this app_version, with no sort, together with its linked
	 * record, tax list and integration. Unlike getOrderById there is no fallback through a
	 * multiple transaction.
	 */
	public ModelOrderV2 getOrderByVersionName(String versionName) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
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

		if (entry != null) {
			OrderIntegrationDAO dao = new OrderIntegrationDAO(context);
			OrderIntegration orderIntegration = dao.getByServerID(entry.getServerId());
			entry.setOrderIntegration(orderIntegration);
		}
		return entry;
	}
	/**
	 * Returns the first order with this server_id without loading its children, or null.
	 */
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

	/**
	 * Returns one pending (status 'p') order on the table id, or null. saveOrderFromWaiter uses it
	 * to decide between create and update.
	 */
	public ModelOrderV2 getOrderByTableIdAndPending(int tableid) {
		read();
		Cursor cursor = null;
		ModelOrderV2 entry = null;
		try {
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

    /**
     * Finds the order whose voided_order_id points at the given id, then attaches its linked
     * record and tax/service list. Returns null when none exists.
     */
    public ModelOrderV2 getOrderByVoidOrderId(int void_id) {
        read();
        ModelOrderV2 order = null;
        String where = "voided_order_id = ?";
        Cursor cursor = null;
        String[] args = {String.valueOf(void_id)};
        try {
            // If the query throws, the cursor stays null and the method returns null.
            cursor = database.query("orders", allColumn, where, args, null, null, null, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                order = cursorToOrder(cursor);

                Cursor cursorPonta = null;
                ModelTransactionPonta transactionPonta = null;

                try {
                    where = "order_id = ?";
                    args = new String[]{
                            String.valueOf(order.getId())
                    };

                    if (database != null) {
                        cursorPonta = database.query("transaction_ponta", ControllerTransactionPonta.allColumns, where, args, null, null, null, "1");
                        if (cursorPonta.moveToFirst()) {
                            transactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(cursorPonta);
                            HelperLog.d("ponta: " + transactionPonta);
                            order.setPonta(transactionPonta);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursorPonta != null) {
                        cursorPonta.close();
                    }
                }
            }
            cursor.close();
        }

        // The tax list is loaded only when an order was found.
        if (order != null && order.getId() != -1) {
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.read();
            order.setListTaxService(controllerTaxServiceOrder.getAllDataTaxUsingOrderId(order.getId(), null, null));
        }
        return order;
    }

    /**
     * Reads a multiple-transaction row by multiple_server_id through cursorToMultipleOrder, so
     * only the reduced field set is filled.
     */
    public ModelOrderV2 getOrderMultipleByMultipleServerId(String multiple_server_id) {
        read();
        ModelOrderV2 order = null;
        Cursor cursor = null;
        String query = "SELECT * FROM order_integration_multiple_transactions WHERE multiple_server_id = ?";
        try {
            cursor = database.rawQuery(query,
                    new String[] {  multiple_server_id });
            if (cursor != null){
                if (cursor.moveToFirst()){
                    order = cursorToMultipleOrder(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return order;
    }

    /**
     * Matches receipt_code_server and maps with the variant that also reads multiple_server_id,
     * which callers need for the integration lookup.
     */
    public ModelOrderV2 getOrderMultipleByReceiptCode(String receipt_code_server) {
        read();
        ModelOrderV2 order = null;
        Cursor cursor = null;
        String query = "SELECT * FROM order_integration_multiple_transactions WHERE receipt_code_server = ?";
        try {
            cursor = database.rawQuery(query,
                    new String[] {  receipt_code_server });
            if (cursor != null){
                if (cursor.moveToFirst()){
                    order = cursorToMultipleOrderByReceiptCode(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return order;
    }

    /**
     * Same as the lookup above but keyed by the row's server_id column.
     */
    public ModelOrderV2 getOrderMultipleByServerId(String server_id) {
        read();
        ModelOrderV2 order = null;
        Cursor cursor = null;
        String query = "SELECT * FROM order_integration_multiple_transactions WHERE server_id = ?";
        try {
            cursor = database.rawQuery(query,
                    new String[] {  server_id });
            if (cursor != null){
                if (cursor.moveToFirst()){
                    order = cursorToMultipleOrder(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return order;
    }

    /**
     * Adds the integration registered under the same multiple_server_id to the
     * multiple-transaction row, when the row exists.
     */
    @Nullable
    public ModelOrderV2 getOrderMultipleIntegrationByMultipleServerId(@NonNull String multiple_server_id) {
        ModelOrderV2 order = getOrderMultipleByMultipleServerId(multiple_server_id);

        if (order != null) {
            OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
            order.setOrderIntegration(orderIntegrationDAO.getByServerID(multiple_server_id));
        }

        return order;
    }

    @Nullable
    public ModelOrderV2 getOrderWithIntegrationByOrderAlias(@NonNull String order_alias, boolean isAccumulating) {
        // isAccumulating is passed as isFromLast, so true picks the newest order with the alias.
        ModelOrderV2 order = getOrderByOrderAlias(order_alias, isAccumulating);

        if (order != null) {
            OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
            order.setOrderIntegration(orderIntegrationDAO.getByServerID(order.getServerId()));
        }

        return order;
    }

    @Nullable
    public ModelOrderV2 getOrderWithIntegrationByServerId(@NonNull String server_id) {
        // The integration is looked up with the same server id that found the order.
        ModelOrderV2 order = getOrderByServerId(server_id);

        if (order != null) {
            OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
            order.setOrderIntegration(orderIntegrationDAO.getByServerID(server_id));
        }

        return order;
    }

    /**
     * Returns all orders with exactly this payment_type.
     */
    public List<ModelOrderV2> getOrdersByPaymentType(String type) {
        read();
        List<ModelOrderV2> orders = new ArrayList<>();
        String where = "payment_type = ? ";
        String[] args = {String.valueOf(type)};
        Cursor cursor = null;

        try {
            cursor = database.query("orders", allColumn, where, args, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ModelOrderV2 order = cursorToOrder(cursor);
                        orders.add(order);
                        cursor.moveToNext();
                    }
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
     * Returns orders whose status matches any value in the comma-separated list. Example: "p,s"
     * builds "status = ? OR status = ?" with ["p", "s"].
     */
    public ArrayList<ModelOrderV2> getOrdersByStatus(String status) {
        read();
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        String where = "";
        // One placeholder is built per split value, so the argument array matches the clause.
        String[] args = status.split(",");
        for (int i = 0; i < args.length; i++) {
            if (i == 0) {
                where += "status = ?";
            } else {
                where += " OR status = ?";
            }
        }
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, where, args, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ModelOrderV2 order = cursorToOrder(cursor);
                        orders.add(order);
                        cursor.moveToNext();
                    }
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
     * Returns ten orders per page whose receipt code or customer name contains the keyword and
     * whose status is in the comma-separated list, newest first. Integrations are attached
     * afterwards.
     */
    public ArrayList<ModelOrderV2> getOrdersByStatusAndKeywordPagination(int offset, String status, String keyword) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] offset: " + offset);
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] status: " + status);
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] keyword: " + keyword);
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        String where = "";


        String[] arrayString = {
                "%" + keyword + "%",
                "%" + keyword + "%"
        };

        // A null keyword becomes the pattern "%null%", because the concatenation above turns null
        // into text.
        String[] args = status.split(",");

        String[] args2 = new String[args.length + arrayString.length];

        // The two keyword patterns come first, then the statuses, matching the placeholder order:
        // LIKE, LIKE, then status values.
        int y = 0;
        for (int x = 0; x < arrayString.length; x++) {
            args2[y] = arrayString[x];
            y++;
        }
        for (int x = 0; x < args.length; x++) {
            args2[y] = args[x];
            y++;
        }

        where += "(receipt_code LIKE ? OR customer_name LIKE ?)";

        for (int i = 0; i < args.length; i++) {

            if (i == 0) {
                where += " AND (";
            } else {
                where += " OR ";
            }

            where += "status = ?";
            if (i == args.length - 1) {
                where += ")";
            }


        }

        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] whereClause: " + where);
        // LIMIT and OFFSET are appended to the ORDER BY text. Example: offset 20 returns rows 21
        // to 30.
        String orderBy = "timestamp DESC LIMIT 10 OFFSET " + offset;
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, where, args2, null, null, orderBy);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ModelOrderV2 order = cursorToOrder(cursor);
                        orders.add(order);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndKeywordPagination] orders size: " + orders.size());
        if (orders.size() > 0) {

            for (ModelOrderV2 order : orders) {
                OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
                order.setOrderIntegration(orderIntegrationDAO.getByServerID(order.getServerId()));
            }

        }

        return orders;
    }

    /**
     * Returns ten orders per page filtered by status list, optional excluded order type and a time
     * window, newest first. Each gets its integration, falling back to a parent multiple
     * transaction.
     */
    public ArrayList<ModelOrderV2> getOrdersByStatusPagination(int offset, String status, int type, long endTransactionTime, long startTransactionTime) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusPagination] offset: " + offset);
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusPagination] status: " + status);
        ArrayList<ModelOrderV2> orders = new ArrayList<>();

        String where = "(status = ?";

        String[] args = status.split(",");
        String[] args2 = args;

        // A type of 0 adds no order_type filter. Otherwise the type is appended after the statuses
        // to fill the "order_type != ?" placeholder.
        if (type != 0) {
            args2 = new String[args.length + 1];
            for (int i = 0; i < args.length; i++) {
                args2[i] = args[i];
            }
            int length = args.length;
            args2[length] = String.valueOf(type);
        }

        // one "status = ?" placeholder per status value
        if (args.length > 1) {
            // Example: status "s,v" with type 3 yields "(status = ? OR status = ? ) AND order_type
            // != ? ..." and arguments ["s", "v", "3"].
            for (int i = 0; i < args.length - 1; i++) {
                where += " OR ";
                where += "status = ?";
            }
        }

        where += " )";

        // AND binds tighter than OR in SQL, so the trailing "OR status = 'i'" makes every status
        // 'i' row match regardless of the status list, type and time window added before it.
        if (type != 0) {
            where += " AND order_type != ?";
        }

        where += " AND ( status != 'i' AND timestamp BETWEEN " + startTransactionTime + " AND " + endTransactionTime + ")";

        where += " OR ";
        where += " status = 'i'";

        HelperLog.d("[DaoOrderV2] [getOrdersByStatusPagination] whereClause: " + where);
        String orderBy = "timestamp DESC LIMIT 10 OFFSET " + offset;
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, where, args2, null, null, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        HelperLog.d("[DaoOrderV2] [getOrdersByStatusPagination] orders size: " + orders.size());
        if (orders.size() > 0) {

            for (ModelOrderV2 order : orders) {
                OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
                OrderIntegration orderIntegration = orderIntegrationDAO.getByServerID(order.getServerId());

                // When the order's own server id has no integration, the parent multiple
                // transaction found by receipt code supplies the server id to try.
                if (orderIntegration == null) {
                    ModelOrderV2 modelOrderV2 = getOrderMultipleByReceiptCode(order.getReceiptCode());
                    if (modelOrderV2 != null) {
                        orderIntegration = orderIntegrationDAO.getByServerID(modelOrderV2.getMultipleServerId());
                    }
                }

                order.setOrderIntegration(orderIntegration);
            }

        }

        return orders;
    }

    /**
     * Returns orders of one integration order type that have integration details, one row per
     * integration. They are ordered by newest detail first, optionally only for details created
     * after createdInAfter.
     */
    @NonNull
    public ArrayList<ModelOrderV2> getOrdersByType(@NonNull String typeOrderIntegration, @Nullable Date createdInAfter) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] status: " + typeOrderIntegration);
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        int orderType = UtilsTransaction.orderTypeToInt(typeOrderIntegration);

        // The inner join adds oi_integration_id to each order row. Grouping by integration id
        // keeps one row per integration. The order type and date are concatenated as numbers.
        String query = "SELECT OOID.* FROM order_integration_details AS OID JOIN " +
                " (SELECT O.*, OI.id AS oi_integration_id FROM orders AS O JOIN " +
                "order_integrations AS OI ON O.server_id = OI." +
                "order_server_id WHERE O.order_type" +
                " = " + orderType + ")" +
                " AS OOID ON OID.integration_id = OOID.oi_integration_id" +
                (createdInAfter == null ? "" : (" WHERE OID.created_at > " + HelperDate.toLong(createdInAfter))) +
                " GROUP BY OID.integration_id" +
                " ORDER BY OID.created_at DESC, OID.status";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        if (orders.size() > 0) {
            HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] orders size: " + orders.size());

            for (ModelOrderV2 order : orders) {
                OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
                order.setOrderIntegration(orderIntegrationDAO.getByServerID(order.getServerId()));
            }
        }

        return orders;
    }

    /**
     * Pages through integrated orders and multiple transactions of one order type. The optional
     * filters are a keyword on alias or receipt code, the latest detail status, and details
     * created after a date. Rows are mapped with cursorToMultipleOrder and get their integration
     * attached.
     */
    @NonNull
    public ArrayList<ModelOrderV2> getOrdersByTypeOrKeywordOrderPagination(@NonNull String typeOrderIntegration,
                                                      int status,
                                                      String keyword,
                                                      @Nullable Date createdInAfter,
                                                      boolean isAccumulating,
                                                      int limit, int offset,
                                                      long startDate, long endDate) {
        read();
        HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] status: " + typeOrderIntegration);
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        int orderType = UtilsTransaction.orderTypeToInt(typeOrderIntegration);

        String query = "SELECT OOID.* FROM order_integration_details AS OID JOIN " +
                " (SELECT O.*, OI.id AS oi_integration_id FROM (SELECT id, receipt_code, " +
                "server_id, timestamp, " +
                "order_type,  '' AS order_json ,  '' AS items_json , " +
                "order_alias FROM orders";

        // isAccumulating collapses orders sharing an alias into one row before the union.
        query += isAccumulating ? " GROUP BY order_alias" : "";

        // keyword is bound as a parameter instead of being pasted into the SQL
        query += " UNION ALL " +
                " SELECT " +
                "  '' AS id , receipt_code, " +
                "multiple_server_id, " +
                "timestamp, " +
                "order_type, " +
                "order_json, " +
                "items_json" +
                ",  '' AS order_alias  FROM order_integration_multiple_transactions" +
                ") AS O JOIN order_integrations AS OI ON O.server_id = OI." +
                "order_server_id WHERE O.order_type" +
                " = " + orderType +
                (keyword != null ? " AND (O.order_alias LIKE ? OR O.receipt_code LIKE ?)" : "") +
                ")" +
                " AS OOID ON OID.integration_id = OOID.oi_integration_id" +
                (status == 0 ? "" : (" WHERE OID.status = " + status +
                        " AND OID.created_at = (SELECT max(created_at" +
                        ") FROM order_integration_details WHERE integration_id" +
                        " = OOID.oi_integration_id)")) +
                (createdInAfter == null ? "" : ((status == 0 ? " WHERE" : " AND") + " OID.created_at > " + HelperDate.toLong(createdInAfter))) +
                " GROUP BY OID.integration_id" +
                " ORDER BY OID.created_at DESC, OID.status" +
                " LIMIT " + limit + " OFFSET " + offset;
        // The LIKE placeholders exist only when keyword is non-null, so the arguments must be null
        // in the same case or rawQuery would fail on a count mismatch.
        String[] selectionArgs = keyword != null
                ? new String[]{"%" + keyword + "%", "%" + keyword + "%"}
                : null;
        Cursor cursor = null;
        try {
            HelperLog.d("DaoOrderV2","getOrdersByTypeOrKeywordOrderPagination sql = ","",query);
            cursor = database.rawQuery(query, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // The union exposes only id, receipt_code, server_id, timestamp, order_type,
                    // order_json, items_json and order_alias, which is the set this mapper reads.
                    ModelOrderV2 order = cursorToMultipleOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        if (orders.size() > 0) {
            HelperLog.d("[DaoOrderV2] [getOrdersByTypeOrKeywordOrderPagination] orders size: " + orders.size());

            for (ModelOrderV2 order : orders) {
                OrderIntegrationDAO orderIntegrationDAO = new OrderIntegrationDAO(context);
                order.setOrderIntegration(orderIntegrationDAO.getByServerID(order.getServerId()));
            }

            HelperLog.d("DaoOrderV2", "getOrdersByTypeOrKeywordOrderPagination", "", new Gson().toJson(orders));
        }

        return orders;
    }

    /**
     * Returns orders with ids from start to end inclusive. It does not call read() first, so it
     * relies on the handle already held.
     */
    public ArrayList<ModelOrderV2> getOrdersMigrate(int start, int end) {
        ArrayList<ModelOrderV2> orders = new ArrayList<>();
        // Both bounds are inclusive in SQL BETWEEN; example 1 and 100 returns up to 100 orders.
        String where = "id BETWEEN " + start + " AND " + end;
        Cursor cursor = null;
        try {
            cursor = database.query("orders", allColumn, where, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return orders;
    }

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
		// Builds "(status = ? OR status = ?) AND reconciled = 0", filled with 's' and 'v'.
		selection += " OR status = ?) AND " + "reconciled" + " = 0";
		Cursor cursor = null;
		try {
			cursor = database.query("orders", allColumn, selection, new String[] { "s", "v" }, null, null,
					null);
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
		// This uses the "offset, count" LIMIT form. Example: page 0 gives "0, 100" and page 2
		// gives "200, 100". There is no ORDER BY, so the page contents follow SQLite's row order.
		String offset_part = String.valueOf(100 * page) + ", ";
		String limit_rows = String.valueOf(100);
		String selmt = offset_part + limit_rows;
		try {
			// No WHERE clause is passed, so every order is eligible.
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
		// The comparison is strict: an order stamped exactly at monthTimeStamp is not returned.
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
			// A limit of 0 or less returns every matching order.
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
		// Both id bounds are inclusive; the five arguments follow the placeholder order.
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
		// Delegates with a time range from 0 to Long.MAX_VALUE, so only the reconciled, uploaded
		// and status filters apply.
		return getOrdersToUploadReconcile(limit, 0L, Long.MAX_VALUE);
	}

	/**
	 * Returns orders with status s, v or i whose timestamp lies in the inclusive range.
	 */
	public List<ModelOrderV2> getPaidOrdersByTimestamp(long starttime, long endtime) {
		read();
		List<ModelOrderV2> orders = new ArrayList<ModelOrderV2>();
		Cursor cursor = null;

		HelperLog.d("[DaoOrderV2][getPaidOrdersByTimestamp] timestampBegin : " + starttime);
		HelperLog.d("[DaoOrderV2][getPaidOrdersByTimestamp] timestampEnd : " + endtime);
		String selmt = "(status = 's' OR status = 'v'  OR status = 'i' )";
		// Both bounds are concatenated as numbers and included through >= and <=.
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

    /**
     * Builds reconciliation report lines from the given order server ids. Product and modifier
     * lines are merged by product and type. Order-level discount, tax, rounding and installment
     * lines are appended after them. The oldest and newest timestamps are kept for getTrxPertama
     * and getTrxTerakhir.
     */
    public List<ModelReconcileReportItemV2> getReconcileReport(List<String> orderIds) {
        read();
        boolean adaInstallment = false;

        List<ModelReconcileReportItemV2> items = new ArrayList<>();

        ArrayList<ModelTaxServiceOrder> taxServicesSale = new ArrayList<ModelTaxServiceOrder>();
        ArrayList<ModelTaxServiceOrder> taxServicesRetur = new ArrayList<ModelTaxServiceOrder>();
        long tmpOldestOrder = 0L;
        long tmpLatestOrder = 0L;
        if (orderIds != null) {
            double totalTaxPenjualan = 0, totalRoundPenjualan = 0;
            double discPenjualan = 0, discRetur = 0;
            double taxRetur = 0, roundRetur = 0;
            int orderId = 0;
            boolean adaDiscPenjualan = false, adaTaxPenjualan = false, adaRoundPenjualan = false;
            boolean adaDiscRetur = false, adaTaxRetur = false, adaRoundRetur = false;

            // Each id is resolved with getOrderByServerId, so it must name an existing order.
            for (String order_server_id : orderIds) {
                ModelOrderV2 modelOrder = getOrderByServerId(order_server_id);

                orderId = modelOrder.getId();

                // Installment orders add no items or amounts; they only set the flag for the
                // single installment marker line at the end.
                if (!modelOrder.isInstallment()) {

                    ControllerTaxServiceOrder cpTaxService = new ControllerTaxServiceOrder(context);
                    cpTaxService.read();

                    // The tax/service rows of each order are merged by id into the sale or return
                    // totals.
                    ArrayList<ModelTaxServiceOrder> tmpListTax = cpTaxService.getAllDataTaxUsingOrderId(orderId, null, null);
                    if (tmpListTax != null && tmpListTax.size() > 0) {
                        // An order counts as a sale here when voided_order_id is null or 0, and as
                        // a return otherwise.
                        if (modelOrder.getVoidedOrderId() == null || (modelOrder.getVoidedOrderId() != null
                                && (modelOrder.getVoidedOrderId().toString().length() == 0
                                || modelOrder.getVoidedOrderId() == 0))) {
                            calculateTaxServiceOrder(taxServicesSale, tmpListTax);
                        } else {
                            calculateTaxServiceOrder(taxServicesRetur, tmpListTax);
                        }
                    }

                    // 0 marks "unset", so the first order's timestamp seeds the minimum. Example:
                    // timestamps 500, 300 and 800 give oldest 300 and newest 800.
                    if (tmpOldestOrder == 0)
                        tmpOldestOrder = modelOrder.getTimestamp();

                    if (modelOrder.getTimestamp() < tmpOldestOrder)
                        tmpOldestOrder = modelOrder.getTimestamp();

                    if (modelOrder.getTimestamp() > tmpLatestOrder)
                        tmpLatestOrder = modelOrder.getTimestamp();

                    // Items marked "delete" are excluded by the query.
                    List<ModelItemV2> itemsFromDb = getNotDeletedItemsByOrderId(modelOrder.getId());
                    double subtotal = 0;
                    if (itemsFromDb != null) {
                        for (ModelItemV2 itemFromDb : itemsFromDb) {
                            // kalau paket, hitungan dari item di dalamnya
                            if (itemFromDb.getType().equals("bundling"))
                                continue;

                            ModelReconcileReportItemV2 reconcileItem = new ModelReconcileReportItemV2();
                            reconcileItem.setProductId(itemFromDb.getProductId());
                            reconcileItem.setProductUUId(itemFromDb.getProduct_uuid());
                            reconcileItem.setProductTitle(itemFromDb.getTitle());
                            reconcileItem.setOrderId(modelOrder.getId());
                            reconcileItem.setQty(itemFromDb.getQty());

                            // Discount items with a promo id become item-discount lines, using the
                            // return code only for negative quantities in status 'v' orders. Other
                            // negative quantities are product returns, and the rest are product
                            // sales.
                            if (itemFromDb.getType().equals("discount") && itemFromDb.getPromoId() != null) {
                                if (modelOrder.getStatus() == 'v' && itemFromDb.getQty() < 0) {
                                    reconcileItem.setProductType(TYPE_DISCOUNT_ITEM_RETUR);
                                } else {
                                    reconcileItem.setProductType(TYPE_DISCOUNT_ITEM_PENJUALAN);
                                }
                            } else if (itemFromDb.getQty() < 0) {
                                reconcileItem.setProductType(TYPE_PRODUCT_RETUR);
                            } else reconcileItem.setProductType(TYPE_PRODUCT_PENJUALAN);

                            // A stored price_amount is used as is. Otherwise the amount is (price
                            // minus discount) times qty, rounded. Example: price 10000 with 10
                            // percent off gives 1000 discount and 27000 for qty 3; a 500 rupiah
                            // discount gives 9500 times 3 = 28500.
                            double itemAmount = 0;
                            if (itemFromDb.getPriceAmount() != 0)
                                itemAmount = itemFromDb.getPriceAmount();
                            else {
                                double itemDiscount = 0;
                                if (itemFromDb.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                                    itemDiscount = itemFromDb.getDiscount();
                                } else {
                                    // A percent discount is rounded per unit before multiplying by
                                    // qty.
                                    itemDiscount = Math.round((itemFromDb.getDiscount() * itemFromDb.getPrice()) / 100.0);
                                }
                                itemAmount = itemFromDb.getPrice() - itemDiscount;
                                itemAmount = itemAmount * itemFromDb.getQty();
                                itemAmount = Math.round(itemAmount);
                            }
                            subtotal += itemAmount;
                            reconcileItem.setAmount(Math.round(itemAmount));

                            HelperLog.d("[DaoOrderV2] [getReconcileReport] id: " + reconcileItem.getProductId()
                                    + ", title: " + reconcileItem.getProductTitle() +
                                    ", type: " + reconcileItem.getProductType() +
                                    ", qty: " + reconcileItem.getQty() +
                                    ", amount: " + reconcileItem.getAmount());

                            // Searches for an existing line with the same product uuid and type,
                            // stopping at the first match.
                            boolean isFound = false;
                            int i = 0;
                            while (!isFound && i < items.size()) {
                                if (items.get(i).getProductUUId().equals(reconcileItem.getProductUUId())
                                        && items.get(i).getProductType() == reconcileItem.getProductType())
                                    isFound = true;
                                else i++;
                            }
                            if (isFound) {
                                // Negative lines from status 'v' orders are appended separately
                                // even when a match exists, so returns are never folded into an
                                // existing line.
                                if (reconcileItem.getQty() < 0 && modelOrder.getStatus() == 'v') {
                                    items.add(reconcileItem);
                                } else {
                                    double qty = items.get(i).getQty() + reconcileItem.getQty();
                                    double amount = items.get(i).getAmount() + reconcileItem.getAmount();

                                    items.get(i).setQty(qty);
                                    items.get(i).setAmount(Math.round(amount));
                                }
                            } else items.add(reconcileItem);

                            // Modifier lines use product_modifier_uuid as both id and uuid and the
                            // type 'm'. Deleted modifiers are included, because the lookup does
                            // not filter them.
                            List<ModelModifierV2> modifiers = getModifiersByItemId(itemFromDb.getId());
                            if (modifiers != null) {
                                for (ModelModifierV2 modifier : modifiers) {
                                    ModelReconcileReportItemV2 reconcileModifierItem = new ModelReconcileReportItemV2();
                                    reconcileModifierItem.setProductId(String.valueOf(modifier.getProduct_modifier_uuid()));
                                    reconcileModifierItem.setProductUUId(String.valueOf(modifier.getProduct_modifier_uuid()));
                                    reconcileModifierItem.setProductTitle(modifier.getName());
                                    reconcileModifierItem.setProductType('m');
                                    // The modifier quantity scales with the item quantity.
                                    // Example: item qty 2 and modifier qty -1 give 2, since the
                                    // modifier qty is taken as absolute.
                                    reconcileModifierItem.setQty(itemFromDb.getQty() * Math.abs(modifier.getQty()));

                                    // Amount: price plus its rounded tax percent, minus the item's
                                    // rounded percent discount, times item qty and absolute
                                    // modifier qty. Example: 2000 + 200 tax = 2200, minus 10
                                    // percent (220) = 1980, times 2 = 3960.
                                    double modifierAmount = modifier.getPrice();
                                    double modifierPajak = 0;
                                    if (modifier.getTax() != 0) {
                                        modifierPajak = Math.round((modifier.getTax() * modifierAmount) / 100.0);
                                    }
                                    modifierAmount += modifierPajak;

                                    // Only a percent item discount reduces modifiers; a rupiah
                                    // item discount leaves them untouched.
                                    if (itemFromDb.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                                        double modifierDiscount = Math.round((itemFromDb.getDiscount() * modifierAmount) / 100.0);
                                        modifierAmount -= modifierDiscount;
                                        HelperLog.d("[DaoOrderV2] [getReconcileReport] modifierDiscount: " + modifierDiscount);
                                    }
                                    modifierAmount = Math.round(modifierAmount * itemFromDb.getQty() * Math.abs(modifier.getQty()));

                                    subtotal += modifierAmount;
                                    reconcileModifierItem.setAmount(modifierAmount);

                                    HelperLog.d("[DaoOrderV2] [getReconcileReport] id: " + reconcileModifierItem.getProductId()
                                            + ", title: " + reconcileModifierItem.getProductTitle() +
                                            ", type: " + reconcileModifierItem.getProductType() +
                                            ", qty: " + reconcileModifierItem.getQty() +
                                            ", amount: " + reconcileModifierItem.getAmount());

                                    // Modifier lines are merged by product id and type 'm'.
                                    // Negative ones are appended separately instead.
                                    boolean isDuplicate = false;
                                    int j = 0;
                                    while (!isDuplicate && j < items.size()) {
                                        if (items.get(j).getProductId().equals(reconcileModifierItem.getProductId())
                                                && items.get(j).getProductType() == reconcileModifierItem.getProductType())
                                            isDuplicate = true;
                                        else j++;
                                    }
                                    if (isDuplicate) {
                                        if (reconcileModifierItem.getQty() < 0) {
                                            items.add(reconcileModifierItem);
                                        } else {
                                            double qty = items.get(j).getQty() + reconcileModifierItem.getQty();
                                            double amount = items.get(j).getAmount() + reconcileModifierItem.getAmount();

                                            items.get(j).setQty(qty);
                                            items.get(j).setAmount(amount);
                                        }
                                    } else items.add(reconcileModifierItem);

                                }
                            }
                        }
                    }

                    // Status 'v' orders with a non-null voided_order_id add to the return totals;
                    // all other orders add to the sale totals.
                    if (modelOrder.getStatus() == 'v' && modelOrder.getVoidedOrderId() != null) {
                        // A rupiah cart discount is added as stored. A percent one applies to this
                        // order's item and modifier subtotal. Example: subtotal 100000 at 5
                        // percent adds 5000.
                        if (modelOrder.getCartDiscount() != 0) {
                            adaDiscRetur = true;
                            if (modelOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                                discRetur += modelOrder.getCartDiscount();
                            } else {
                                discRetur += Math.round((subtotal * modelOrder.getCartDiscount()) / 100.0);
                            }
                        }
                        // Redeemed points are added with their sign flipped into the same discount
                        // total.
                        if (modelOrder.getRedeemedPoint() != 0) {
                            adaDiscRetur = true;
                            discRetur += (modelOrder.getRedeemedPoint() * -1);
                        }
                        // Tax, service and admin fee are summed only when service or tax is
                        // negative; the sale branch below needs them positive.
                        if (modelOrder.getTotalServiceAmount() < 0 || modelOrder.getTotalTaxAmount() < 0) {
                            adaTaxRetur = true;
                            taxRetur += modelOrder.getTotalTaxAmount() + modelOrder.getTotalServiceAmount() + modelOrder.getTotalAdminFeeAmount();
                        }
                        if (modelOrder.getRoundAmount() != 0)
                            adaRoundRetur = true;

                        // The rounding total always accumulates; the flag only decides whether a
                        // line is emitted.
                        roundRetur += modelOrder.getRoundAmount();

                    } else {
                        if (modelOrder.getCartDiscount() != 0) {
                            adaDiscPenjualan = true;
                            if (modelOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                                discPenjualan += modelOrder.getCartDiscount();
                            } else {
                                discPenjualan += Math.round((subtotal * modelOrder.getCartDiscount()) / 100.0);
                            }
                        }
                        if (modelOrder.getRedeemedPoint() != 0) {
                            adaDiscPenjualan = true;
                            discPenjualan += (modelOrder.getRedeemedPoint() * -1);
                        }
                        // A sale order contributes tax, service and admin fee only when tax or
                        // service is positive.
                        if (modelOrder.getTotalServiceAmount() > 0 || modelOrder.getTotalTaxAmount() > 0) {
                            adaTaxPenjualan = true;
                            totalTaxPenjualan += modelOrder.getTotalTaxAmount() + modelOrder.getTotalServiceAmount() + modelOrder.getTotalAdminFeeAmount();
                        }

                        if (modelOrder.getRoundAmount() != 0)
                            adaRoundPenjualan = true;
                        totalRoundPenjualan += modelOrder.getRoundAmount();
                    }
                } else adaInstallment = true;
            }

            // One summary line per flagged total is appended after all product lines. Example: a
            // cart discount total of 5000 becomes a line with amount -5000.
            if (adaDiscPenjualan) {
                // add item diskon penjualan
                ModelReconcileReportItemV2 reconcileDiscPenjualan = new ModelReconcileReportItemV2();
                reconcileDiscPenjualan.setProductId("");
                reconcileDiscPenjualan.setProductUUId("");
                // Both sale summary lines take the id of the last processed order, since orderId
                // keeps the final loop value.
                reconcileDiscPenjualan.setOrderId(orderId);
                reconcileDiscPenjualan.setProductTitle("Diskon order");
                reconcileDiscPenjualan.setProductType(TYPE_DISCOUNT_PENJUALAN);
                reconcileDiscPenjualan.setQty(0);
                reconcileDiscPenjualan.setAmount(discPenjualan * -1);
                reconcileDiscPenjualan.setInstallmentsToRecon(false);
                items.add(reconcileDiscPenjualan);
            }

            // The sale tax line carries the merged per-id sale tax/service list, titled with the
            // location tax name.
            if (adaTaxPenjualan) {
                // add item pajak penjualan
                ModelReconcileReportItemV2 reconcilePajakPenjualan = new ModelReconcileReportItemV2();
                reconcilePajakPenjualan.setProductId("");
                reconcilePajakPenjualan.setOrderId(orderId);
                reconcilePajakPenjualan.setProductUUId("");
                reconcilePajakPenjualan.setProductTitle(HelperSetting.getLocationTaxName(context));
                reconcilePajakPenjualan.setProductType(TYPE_PAJAK_PENJUALAN);
                reconcilePajakPenjualan.setQty(0);
                reconcilePajakPenjualan.setAmount(totalTaxPenjualan);

                // The list attached is the same one calculateTaxServiceOrder filled for sale
                // orders.
                reconcilePajakPenjualan.setTaxServiceCalculate(taxServicesSale);
                reconcilePajakPenjualan.setInstallmentsToRecon(false);
                items.add(reconcilePajakPenjualan);
            }
            // Return summary lines use qty -1 to mark them as returns, and the amount is the
            // negated total.
            if (adaDiscRetur) {
                // add item diskon order retur
                ModelReconcileReportItemV2 reconcileDiscRetur = new ModelReconcileReportItemV2();
                reconcileDiscRetur.setProductId("");
                reconcileDiscRetur.setProductUUId("");
                reconcileDiscRetur.setProductTitle("Diskon order");
                reconcileDiscRetur.setProductType(TYPE_DISCOUNT_RETUR);
                reconcileDiscRetur.setQty(-1);
                reconcileDiscRetur.setAmount(discRetur * -1);
                reconcileDiscRetur.setInstallmentsToRecon(false);
                items.add(reconcileDiscRetur);
            }
            // The return tax line carries the merged return tax/service list.
            if (adaTaxRetur) {
                // add item pajak retur
                ModelReconcileReportItemV2 reconcilePajakRetur = new ModelReconcileReportItemV2();
                reconcilePajakRetur.setOrderId(orderId);
                reconcilePajakRetur.setProductId("");
                reconcilePajakRetur.setProductUUId("");
                reconcilePajakRetur.setProductTitle(HelperSetting.getLocationTaxName(context));
                reconcilePajakRetur.setProductType(TYPE_PAJAK_RETUR);
                reconcilePajakRetur.setQty(-1);
                reconcilePajakRetur.setAmount(taxRetur);
                // The return list uses setTaxServicesRetur, while the sale line uses
                // setTaxServiceCalculate.
                reconcilePajakRetur.setTaxServicesRetur(taxServicesRetur);
                reconcilePajakRetur.setInstallmentsToRecon(false);
                items.add(reconcilePajakRetur);
            }
            // add item rounding sale
            if (adaRoundPenjualan) {
                // Rounding lines reuse the location tax name as their title and carry the summed
                // round amounts.
                ModelReconcileReportItemV2 reconcileItem = new ModelReconcileReportItemV2();
                reconcileItem.setProductId("");
                reconcileItem.setProductUUId("");
                reconcileItem.setProductTitle(HelperSetting.getLocationTaxName(context));
                reconcileItem.setProductType(TYPE_ROUND_PENJUALAN);
                reconcileItem.setQty(-1);
                reconcileItem.setAmount(totalRoundPenjualan);
                reconcileItem.setInstallmentsToRecon(false);
                items.add(reconcileItem);
            }
            // add item rounding retur
            if (adaRoundRetur) {
                ModelReconcileReportItemV2 reconcileItem = new ModelReconcileReportItemV2();
                reconcileItem.setProductId("");
                reconcileItem.setProductUUId("");
                reconcileItem.setProductTitle(HelperSetting.getLocationTaxName(context));
                reconcileItem.setProductType(TYPE_ROUND_RETUR);
                reconcileItem.setQty(-1);
                reconcileItem.setAmount(roundRetur);
                reconcileItem.setInstallmentsToRecon(false);
                items.add(reconcileItem);
            }
            // Installment orders are reported only through this line, which sets nothing but the
            // installment flag.
            if (adaInstallment) {
                // add installment penjualan
                ModelReconcileReportItemV2 reconcileItem = new ModelReconcileReportItemV2();
                reconcileItem.setInstallmentsToRecon(adaInstallment);
                items.add(reconcileItem);
            }

            // Dumps every line only in debug builds, as reported by HelperSetting.
            if (HelperSetting.isDebug()) {
                for (int i = 0; i < items.size(); i++) {
                    ModelReconcileReportItemV2 reconcileItem = items.get(i);
                    HelperLog.d("[DaoOrderV2] [getReconcileReport] i: " + i + ", productId: " + reconcileItem.getProductId()
                            + ", productTitle: " + reconcileItem.getProductTitle() +
                            ", type: " + reconcileItem.getProductType() +
                            ", qty: " + reconcileItem.getQty() +
                            ", amount: " + reconcileItem.getAmount());
                }
            }
        }
        // Both values are written even when orderIds is null, leaving them at 0.
        trxPertama = tmpOldestOrder;
        trxTerakhir = tmpLatestOrder;

        HelperLog.d("[DaoOrderV2] [getReconcileReport] " + trxPertama + ", " + trxTerakhir);
        return items;
    }

    /**
     * Searches pending orders, ten per page, whose customer name or any item title contains the
     * keyword. Orders of type 3 are included only when their latest integration detail has status
     * 2. Integrations are attached afterwards.
     */
    public ArrayList<ModelOrderV2> getSearchResultForSavedOrderByPagination(int offset, String strKeyword) {
        read();

        HelperLog.d("[DaoOrderV2] [getSearchResultForSavedOrderByPagination] offset: " + offset);
        HelperLog.d("[DaoOrderV2] [getSearchResultForSavedOrderByPagination] keyword: " + strKeyword);

        ArrayList<ModelOrderV2> orders = new ArrayList();

        // The LEFT JOIN on items can produce one row per item; GROUP BY o.id keeps each order
        // once.
        String sql = "SELECT o.* ";
        sql += "FROM orders AS o LEFT JOIN items AS i ON o.id = i.order_id ";
        sql += "LEFT JOIN (";
        sql += "SELECT oi.order_server_id, oid.status ";
        sql += "FROM order_integrations AS oi ";
        sql += "LEFT JOIN order_integration_details AS oid ";
        sql += "ON oi.id = oid.integration_id ";
        // The inner subquery keeps, for each integration, only the detail with the latest
        // created_at. An order matches it by its own server id or through the multiple transaction
        // that points at the integration.
        sql += "WHERE oid.created_at = (SELECT MAX(created_at) FROM order_integration_details AS x WHERE x.integration_id = oi.id LIMIT 1) ";
        sql += "GROUP BY oi.order_server_id) AS oidg ON o.server_id = oidg.order_server_id OR o.server_id = (SELECT ormt.server_id FROM order_integration_multiple_transactions AS ormt WHERE ormt.multiple_server_id = oidg.order_server_id) ";
        sql += "WHERE (o.customer_name LIKE ? OR i.title " +
                "LIKE ?) AND o.status = 'p' AND (o.order_type != 3 OR (o.order_type = 3 AND oidg.status = 2))";
        // The offset is concatenated as a number; the page size is fixed at 10.
        sql += "GROUP BY o.id ORDER BY o.timestamp DESC LIMIT 10 OFFSET " + offset;

        // keyword dikirim sebagai parameter agar tidak bisa menyisipkan SQL
        String[] selectionArgs = {"%" + strKeyword + "%", "%" + strKeyword + "%"};

        Cursor cursor = null;
        try {
            // The two bound patterns fill the customer-name and item-title LIKE placeholders.
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        HelperLog.d("[DaoOrderV2] [getSearchResultForSavedOrderByPagination] orders size: " + orders.size());
        if (orders.size() > 0) {
            for (ModelOrderV2 orderV2 : orders) {
                orderV2.setOrderIntegration(new OrderIntegrationDAO(context).getByServerID(orderV2.getServerId()));
            }
        }
        return orders;
    }

    /**
     * Returns the server id of the first order with this receipt code, or null when none exists or
     * the query fails.
     */
    public String getServerIdByReceiptCode(String receipt_code) {
        read();
        String tableName = "orders";
        String selection = "receipt_code = ? ";
        String[] selectionArgs = {String.valueOf(receipt_code)};

        // Querying data
        ModelOrderV2 modelOrder = null;
        Cursor cursor = null;
        try {
            cursor = database.query(tableName,
                    allColumn, selection, selectionArgs, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                modelOrder = cursorToOrder(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // A failed or empty lookup gives null rather than an empty string.
        return modelOrder != null ? modelOrder.getServerId() : null;
    }

    /**
     * Returns orders with settlement = 0 and the payment type named in the query;
     * settlementAllOrderKartuku later sets settlement to 1 for that type.
     */
    public List<ModelOrderV2> getSettlementOrderKartuku() {
        read();

        List<ModelOrderV2> orders = new ArrayList<>();

        // Select All Query
        String selectQuery = "Select * from orders Where settlement = 0 AND payment_type = 'KARTUKU'";

        Cursor cursor = null;
        try {
            // The query has no arguments; the payment type is a literal in the SQL.
            cursor = database.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return orders;
    }

    /**
     * Counts today's orders with status s, v or i using the local calendar day; unlike
     * getDailyPaidOrder there are no integration or type filters.
     */
    public int getTodayPaidOrderCount() {
        read();

        String sql = "SELECT COUNT(id) FROM orders WHERE status IN (?, ?, ?) AND timestamp >= ? AND timestamp < ?";
        HelperLog.d("[DaoOrderV2] [getTodayPaidOrderCount] sql: " + sql);

        // Start of today at hour, minute and second 0; one day later is the exclusive upper bound.
        Calendar calendar = SimpleDateFormat.getDateTimeInstance().getCalendar();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        String strTodayTimestamp = String.valueOf(calendar.getTimeInMillis());
        HelperLog.d("[DaoOrderV2] [getTodayPaidOrderCount] strTodayTimestamp: " + strTodayTimestamp);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String strTomorrowTimestamp = String.valueOf(calendar.getTimeInMillis());
        HelperLog.d("[DaoOrderV2] [getTodayPaidOrderCount] strTomorrowTimestamp: " + strTomorrowTimestamp);

        // The argument order matches the placeholders: three statuses, then today and tomorrow.
        String[] selectionArgs = {
                "s",
                "v",
                "i",
                strTodayTimestamp,
                strTomorrowTimestamp
        };

        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return count;
    }

    /**
     * Counts status 'i' orders by fetching full rows and reading the cursor's row count.
     */
    public int getTotalOngoingInstallmentOrder() {
        read();
        List<ModelOrderV2> listOrders = new ArrayList<>();

        String tableName = "orders";

        String selection = "status = ?";

        String[] selectionArgs = {"i"};

        Cursor cursor = null;

        int totalValue = 0;

        try {
            cursor = database.query(tableName, allColumn, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                // getCount needs no moveToFirst; an empty result gives 0.
                totalValue = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

        }

        return totalValue;
    }

        /**
         * Counts every pending ('p') order without the integration filter that
         * getTotalPendingOrders applies.
         */
        public int getTotalPendingOrder(){
            this.read();
            ArrayList<ModelOrderV2> listAll = new ArrayList <>();
            String where = "status = ?";
            String[] wherearg = {String.valueOf("p")};
            Cursor cursor = null;
            int totalOrder = 0;
            try {

            cursor = this.database.query("orders", allColumn, where, wherearg, null, null, null);
            // getCount gives the number of fetched rows; 0 when none are pending.
            totalOrder = cursor.getCount();

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return totalOrder;
        }

            /**
             * Counts pending orders with the same integration rule as
             * getSearchResultForSavedOrderByPagination: type 3 orders count only when their latest
             * detail status is 2.
             */
            public int getTotalPendingOrders() {
                    this.read();
                    int result = 0;
                    Cursor cursor = null;
                    try {
                            // COUNT yields one row, so the first value is the total; the early
                            // return and the final return give the same number.
                            String query =
                                            "SELECT COUNT(o.id) FROM orders AS o " +
                                                            "LEFT JOIN (" +
                                                            "SELECT oi.order_server_id, oid.status " +
                                                            "FROM order_integrations AS oi " +
                                                            "LEFT JOIN order_integration_details AS oid ON oi.id = oid.integration_id " +
                                                            "WHERE oid.created_at = (SELECT MAX(created_at) FROM order_integration_details AS x WHERE x.integration_id = oi.id LIMIT 1) " +
                                                            "GROUP BY oi.order_server_id" +
                                                            ") AS oidg ON o.server_id = oidg.order_server_id OR o.server_id = (SELECT ormt.server_id FROM order_integration_multiple_transactions AS ormt WHERE ormt.multiple_server_id = oidg.order_server_id) " +
                                                            "WHERE o.status = 'p' AND (o.order_type != 3 OR (o.order_type = 3 AND oidg.status = 2))";
                            cursor = database.rawQuery(query, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                    result = cursor.getInt(0);
                                    Log.d("xcv","getTotalPendingOrders: "+result);
                                    return result;
                            }
                    } catch (Exception e) {
                            e.printStackTrace();
                    } finally {
                            if (cursor != null) {
                                    cursor.close();
                            }
                    }
                    return result;
            }


        /**
         * Counts orders with the given status, leaving out order_type 3 unless is_integration is
         * 0.
         */
        public int getTotalOrdersByStatus(String status) {
            this.read();
            int totalOrder = 0;
            Cursor cursor = null;
            try {
                // The status is placed inside quotes in the SQL text, and the count comes from the
                // cursor's row count.
                cursor = this.database.rawQuery("SELECT * FROM orders WHERE status = '"+status+"' AND (order_type != 3 OR (order_type = 3 AND is_integration = 0));", null);
                totalOrder = cursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return totalOrder;
        }
        /**
         * Counts orders in the inclusive time range whose status is in the comma-separated list.
         * Example: "s,v" adds "AND (status = 's' OR status = 'v')".
         */
        public int getTotalOrdersByStatusAndDate(long startDateinmillis, long endDateinmillis, String status) {
            int totalOrder = 0;
            this.read();
            // Both millisecond bounds are inclusive because of BETWEEN.
            String where = "(" + "timestamp" + " BETWEEN " + startDateinmillis + " AND " + endDateinmillis + ")";
            String[] statuses = status.split(",");
            for (int i = 0; i < statuses.length; i++) {
                if (i == 0) {
                    where += " AND (";
                } else {
                    where += " OR ";
                }
                where += "status = '" + statuses[i] + "'";
                if (i == statuses.length - 1) {
                    where += ")";
                }
            }

            HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndDate] startDateinmillis: " + startDateinmillis);
            HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndDate] endDateinmillis: " + endDateinmillis);
            HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndDate] status: " + status);
            Cursor cursor = null;
            try {
                cursor = this.database.query("orders", allColumn, where, null, null, null, "timestamp DESC");
                totalOrder = cursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            HelperLog.d("[DaoOrderV2] [getTotalOrdersByStatusAndDate] totalOrder: " + totalOrder);
            return totalOrder;
        }

            /**
             * Counts orders of order_type 3 with the given status.
             */
            public int getTotalOrderGrabByStatus(String status) {
                    this.read();
                    Cursor cursor = null;
                    int totalOrderGrab = 0;
                    try {
                            cursor = this.database.rawQuery("SELECT * FROM orders WHERE status = '"+status+"' AND order_type = 3;", null);
                            totalOrderGrab = cursor.getCount();
                    } catch (Exception e) {
                            e.printStackTrace();
                    } finally {
                            if (cursor != null) {
                                    cursor.close();
                            }
                    }
                    return totalOrderGrab;
            }

        /*
         * sums payment, amount and change of an order over regular and integrated payments
         */
        public Map<String, Long> getTotalTransactionPayment(ModelOrderV2 dataOrder){
                // Keys are totalPayment (amount minus change), totalAmount and totalChange, summed
                // over both payment tables. Example: regular 60000 with 10000 change plus
                // integrated 20000 gives 70000, 80000 and 10000.
                Map totalTransactionPayment = new HashMap<String, Long>();
                Cursor cursor = null;
                write ();
                String whereClause = "order_id = " + dataOrder.getId();
                // SUM over no rows yields NULL, which getLong reads as 0, so the three keys exist
                // after the first query even for an order without payments.
                String sql = "SELECT SUM(amount - change) as total_payment, sum(amount) as total_amount, sum(change) as total_change FROM transaction_payments where " + whereClause;
                try {

                    cursor = database.rawQuery(sql,null);
                    if (cursor != null && cursor.moveToFirst() ) {
                        while(!cursor.isAfterLast()){
                            totalTransactionPayment.put("totalPayment", cursor.getLong(0));
                            totalTransactionPayment.put("totalAmount", cursor.getLong(1));
                            totalTransactionPayment.put("totalChange", cursor.getLong(2));
                            cursor.moveToNext();
                        }
                    }
                    if(cursor!=null)
                        cursor.close();
                    // The integrated totals are added onto the first query's values. If the first
                    // query threw, the map stays empty because the catch skips this part.
                    sql = "SELECT SUM(amount - change) as total_payment, sum(amount) as total_amount, sum(change) as total_change FROM transaction_integrated_payments where " + whereClause;
                    cursor = database.rawQuery(sql,null);
                    if (cursor != null && cursor.moveToFirst() ){
                        while(!cursor.isAfterLast()){
                            totalTransactionPayment.put("totalPayment", (Long) totalTransactionPayment.get("totalPayment") + cursor.getLong(0));
                            totalTransactionPayment.put("totalAmount", (Long) totalTransactionPayment.get("totalAmount") + cursor.getLong(1));
                            totalTransactionPayment.put("totalChange", (Long) totalTransactionPayment.get("totalChange") + cursor.getLong(2));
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
                return totalTransactionPayment;
            }

                    /**
                     * Only meaningful after getReconcileReport; before that it returns null.
                     */
                    public Long getTrxPertama () {
                            HelperLog.d("[DaoOrderV2] trxPertama: " + trxPertama);
                            return trxPertama;
                    }


                    /**
                     * Newest timestamp from the last getReconcileReport call, or null before one
                     * has run.
                     */
                    public Long getTrxTerakhir () {
                            HelperLog.d("[DaoOrderV2] trxTerakhir: " + trxTerakhir);
                            return trxTerakhir;
                    }


                    /*
                     * selects only orders.server_id
                     */
                    public ArrayList<ModelOrderV2> getTransactionIds() {
                            this.read();
                            ArrayList<ModelOrderV2> listAll = new ArrayList <>();
                            // Each returned model holds only its server id; every other field
                            // keeps its default.
                            String query = "SELECT orders.server_id FROM orders";
                            HelperLog.d("[ControllerProductModifiersV2]Tasa rawQuery\n" + query);
                            Cursor cursor = null;
                            try {
                                    cursor = database.rawQuery(query, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                            while (!cursor.isAfterLast()) {
                                                    ModelOrderV2 dataOrder = new ModelOrderV2();
                                                    dataOrder.setServerId(cursor.getString(0));
                                                    listAll.add(dataOrder);
                                                    cursor.moveToNext();
                                            }
                                    }
                            } catch (Exception e) {
                                    e.printStackTrace();
                                    HelperLog.d("[ControllerProductModifiersV2] SQL Error: " + e.getMessage());
                            } finally {
                                    if (cursor != null) {
                                            cursor.close();
                                    }
                            }
                            return listAll;
                    }

            /**
             * True when at least one item has a non-zero quantity. Example: items with qty 0 and 0
             * give false. A null order or an empty list also gives false.
             */
            public boolean isOrderHasItems(ModelOrderV2 order) {
                if (order == null || order.getItems() == null || order.getItems().size() == 0) {
                    return false;
                }

                boolean hasItem = false;

                for (ModelItemV2 modelItemV2 : order.getItems()) {
                    if (modelItemV2.getQty() != 0) {
                        hasItem = true;
                        break;
                    }
                }

                return hasItem;
            }

            /**
             * Renumbers pending orders 1, 2, 3 and so on in the order the status query returns
             * them, and writes each one with updateOrder.
             */
            public void resetOrderNumber() {
                    this.write();
                    ArrayList<ModelOrderV2> listOrderPending = getOrdersByStatus("p");
                    HelperLog.d("[DaoOrderV2] [resetOrderNumber] total pending: " + listOrderPending.size());
                    if (listOrderPending.size() > 0) {
                            // Numbers start at 1 for the first pending order returned.
                            for (int i = 0; i < listOrderPending.size(); i++) {
                                    ModelOrderV2 pendingOrder = listOrderPending.get(i);
                                    pendingOrder.setOrder_number(i + 1);
                                    updateOrder(pendingOrder);
                            }
                    }
            }

            /**
             * Saves a waiter's order for a table. The shared static carts in
             * ControllerCartWaiterV2 and ModelCartWaiterV2 are loaded from the existing pending
             * order and the incoming items. Promos are applied, totals are read from the cart, and
             * the order is then created or updated. Returns orderId and tableName, or an empty map
             * when nothing was saved.
             */
            public HashMap<String, Object> saveOrderFromWaiter(Context context, ModelOrderV2 order) {
                    DaoOrderV2 daoOrder = new DaoOrderV2(context);
                    //cek apakah table sudah/pernah menerima order
                    //atau masih sedang membuat number baru ?
                    ModelOrderV2 dataOrder = daoOrder.getOrderByTableIdAndPending(order.getTable_number());


                    // With no items, the table's pending order is released and deleted; if none
                    // exists, nothing changes.
                    if (order.getItems() == null || order.getItems().size() == 0) {
                            if (dataOrder == null) {
                                    return new HashMap<>();
                            }
                            // The table is unlinked from the order (order id -1, version 0) and
                            // unlocked before the order row is deleted.
                            ControllerTableV2 controllerTable = new ControllerTableV2(context);
                            ModelTableV2 modelTableV2 = controllerTable.getTableByOrderId(dataOrder.getId());
                            if (modelTableV2 != null) {
                                    modelTableV2.setOrderId(-1);
                                    modelTableV2.setVersion(0L);
                                    controllerTable.updateTable(modelTableV2);
                                    controllerTable.lockTable(modelTableV2.getRowId(), false);
                            }
                            controllerTable.close();
                            // deleteOrder removes only the orders row; item rows of that order are
                            // left as they are.
                            daoOrder.deleteOrder(dataOrder);
                            return new HashMap<>();
                            //End Delete Order
                    } else { //order still has items

                            //buat order baru ?

                            ModelOrderV2 modelOrder = new ModelOrderV2();

                            modelOrder.setNote(order.getNote());
                            modelOrder.setPayment(0L);
                            modelOrder.setPaymentType("cash");
                            modelOrder.setCash(0L);
                            modelOrder.setCardNumber("");
                            modelOrder.setCard(0L);
                            modelOrder.setChange(0L);
                            modelOrder.setStatus('p');
                            modelOrder.setUploaded(false);
                            modelOrder.setReconciled(false);
                            modelOrder.setOrder_number(order.getOrder_number());
                            modelOrder.setTimestamp(order.getTimestamp());
                            // An incoming order with id 0 gets the next order number and the
                            // current time; otherwise its own number and timestamp are kept.
                            if (order.getId() == 0) {
                                    modelOrder.setOrder_number(getLastInsertedOrderNumber() + 1);
                                    modelOrder.setTimestamp(System.currentTimeMillis());
                            }
                            modelOrder.setUserId(HelperSetting.getOwnerId(context));
                            modelOrder.setLocationId((int) HelperSetting.getLocation(context));
                            //service charge
                            int useServiceCharge = dataOrder != null ? dataOrder.getUseServiceCharge() : order.getUseServiceCharge();
                            modelOrder.setUseServiceCharge(useServiceCharge);
                            ControllerCartWaiterV2.useServiceCharge = useServiceCharge;
                            //Tax
                            UtilsTax utilsTax = new UtilsTax(context);
                            // The tax rate is the total tax percentage for the chosen
                            // service-charge setting, written to both the order and the cart.
                            float gstAll = utilsTax.getTotalPercentage("tax", modelOrder.getUseServiceCharge());
                            modelOrder.setLocationTaxRate(gstAll);
                            ControllerCartWaiterV2.setLocationTaxRate(gstAll);

                            modelOrder.setDeviceId((int) HelperSetting.getDevice(context));
                            String operatorId = null;
                            // The incoming operator id is used when non-empty; otherwise the
                            // current employee id from settings.
                            if (order.getOperatorId() != null && order.getOperatorId() != null && order.getOperatorId().length() > 0) {
                                    operatorId = order.getOperatorId();
                            } else {
                                    operatorId = HelperSetting.getEmployeeId(context);
                            }
                            modelOrder.setOperatorId(operatorId);
                            modelOrder.setCustomerId(order.getCustomerId());
                            modelOrder.setCustomerIdV2(order.getCustomerIdV2() != null ? order.getCustomerIdV2() : "");
                            modelOrder.setNetworkOrderKey(order.getNetworkOrderKey());
                            modelOrder.setCustomerName(order.getCustomerName());
                            modelOrder.setCustomerPhone(order.getCustomerPhone());
                            modelOrder.setCustomerEmail(order.getCustomerEmail());
                            modelOrder.setCustomerTypeJson(order.getCustomerTypeJson());
                            modelOrder.setTable_number(order.getTable_number()); //id jadi nomer

                            // Sales Type
                            String salesType = order.getSalesTypeJson();

                            // The sales type falls back from the incoming order to the pending
                            // order, and then to the first local "manual" type if both are empty.
                            if (TextUtils.isEmpty(salesType) && dataOrder != null && !TextUtils.isEmpty(dataOrder.getSalesTypeJson())) {
                                    // salesType not available, use existing
                                    salesType = dataOrder.getSalesTypeJson();
                            }

                            if (TextUtils.isEmpty(salesType)) {
                                    SalesTypeRepository salesTypeRepository = SalesTypeRepository.getInstance(context);
                                    ArrayList<SalesType> salesTypes = salesTypeRepository.getAllFromLocal("manual");
                                    if (!salesTypes.isEmpty()) {
                                            salesType = new Gson().toJson(salesTypes.get(0));
                                    }
                            }

                            modelOrder.setSalesTypeJson(salesType);

                            //handle promo transaction
                            ModelCartWaiterV2.promoTransaction = null;
                            // The static promo and voucher state is reset on every call, so
                            // nothing from a previous save carries over.
                            ModelCartWaiterV2.promosTransaction = null;
                            ModelCartWaiterV2.redeemVoucherTransaction = null;

                            // Loads discount, promos and voucher from the pending order into the
                            // static cart so the recalculation starts from what was saved.
                            if (dataOrder != null) {


                                    // Copying the pending order's id makes the save below update
                                    // that row instead of inserting.
                                    modelOrder.setId(dataOrder.getId());

                                    //setDiscount
                                    ModelCartWaiterV2.setCartDiscount(dataOrder.getCartDiscount());
                                    ModelCartWaiterV2.setCartDiscountUnit(dataOrder.getCartDiscountUnit());

                                    //setPromotrx
                                    if (!TextUtils.isEmpty(dataOrder.getPromoJson()))
                                            ModelCartWaiterV2.promoTransaction = new Gson().fromJson(dataOrder.getPromoJson(), ModelPromoV2.class);
                                    if (!TextUtils.isEmpty(dataOrder.getPromosJson())) {
                                            Type types = new TypeToken <ArrayList<ModelPromoV2>>() {
                                            }.getType();
                                            ModelCartWaiterV2.promosTransaction = new Gson().fromJson(dataOrder.getPromosJson(), types);
                                    }

                                    //setVoucher
                                    if (dataOrder.getRedeemVoucher() != null) {
                                            ModelCartWaiterV2.applyVoucher(dataOrder.getRedeemVoucher());
                                    }
                            }

                            // An empty list is kept when the incoming order has none, so the cart
                            // call never receives null.
                            List<ModelItemV2> listDataOrder = new ArrayList <>();
                            if (order.getItems() != null)
                                    listDataOrder = order.getItems();

                            //add model items on controller
                            ControllerCartWaiterV2.addModelItems(listDataOrder);

                            //apply promo item
                            ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
                            // Only active promos are offered to applyPromo.
                            controllerPromo.read();
                            ArrayList<ModelPromoV2> promoActiveList = controllerPromo.getAllPromoActive();
                            // Overwrites any promo list loaded from the pending order with the
                            // result computed for the current items.
                            ModelCartWaiterV2.promosTransaction = new ProductPromoUtils().applyPromo(context, new UtilsSalesType().getSalesType(modelOrder), ControllerCartWaiterV2.getCartItemList(), promoActiveList, ModelCartWaiterV2.getCurrentRevision()).getPromosMultiItem();

                            // Stores the incoming item objects, not the cart's copies.
                            modelOrder.setItems(listDataOrder);

                            //apply discount on model item waiter
                            if (ModelCartWaiterV2.redeemVoucherTransaction == null)
                                    ModelCartWaiterV2.applyPromoTrx(context);
                            // The unit and discount are read back from the cart after promos and
                            // voucher were applied.
                            modelOrder.setCartDiscountUnit(ControllerCartWaiterV2.getCartDiscountUnitV2());
                            //rupiah discount is saved as a whole number to avoid rounding problems
                            if (ControllerCartWaiterV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH)
                                    modelOrder.setCartDiscount(Math.round(ControllerCartWaiterV2.getCartDiscount()));
                            else
                                    modelOrder.setCartDiscount(ControllerCartWaiterV2.getCartDiscount());
                            // Promos are stored only when present, so a null leaves the model's
                            // JSON unset.
                            if (ModelCartWaiterV2.promoTransaction != null) {
                                    String promoString = new Gson().toJson(ModelCartWaiterV2.promoTransaction);
                                    modelOrder.setPromoJson(promoString);
                            }

                            if (ModelCartWaiterV2.promosTransaction != null) {
                                    String promoString = new Gson().toJson(ModelCartWaiterV2.promosTransaction);
                                    modelOrder.setPromosJson(promoString);
                            }

                            // Voucher fields come from the static cart's redeemed voucher and are
                            // saved by values() into the voucher columns.
                            if (ModelCartWaiterV2.redeemVoucherTransaction != null) {
                                    modelOrder.setVoucherID(ModelCartWaiterV2.redeemVoucherTransaction.getVoucher().getUuid());
                                    modelOrder.setVoucherName(ModelCartWaiterV2.redeemVoucherTransaction.getVoucher().getCode());
                                    modelOrder.setVoucherType(ModelCartWaiterV2.redeemVoucherTransaction.getVoucherType());
                                    modelOrder.setVoucherTitle(ModelCartWaiterV2.redeemVoucherTransaction.getVoucher().getName());
                                    modelOrder.setVoucherAmount(ModelCartWaiterV2.redeemVoucherTransaction.getVoucher().getAmount());
                                    modelOrder.setTransIdVoucher(ModelCartWaiterV2.redeemVoucherTransaction.getUuid());
                            }


                            //setTaxService
                            modelOrder.setSubtotalAmount(ControllerCartWaiterV2.getSubtotalPrice(false));
                            // Subtotal, tax, service, tax list, final amount and rounding all come
                            // from the static cart state built above.
                            modelOrder.setTotalTaxAmount(ControllerCartWaiterV2.getOutletTaxAmount(context));
                            modelOrder.setTotalServiceAmount(ControllerCartWaiterV2.getOutletServiceAmount(context));
                            modelOrder.setListTaxService(ControllerCartWaiterV2.getListTaxService());
                            modelOrder.setFinalAmount(ControllerCartWaiterV2.getTotalPriceInLong(context, false));
                            // The cart's rounding amount is cast to int, dropping any fraction.
                            modelOrder.setRoundAmount((int) ControllerCartWaiterV2.roundAmount);
                            // Creates the order when the table had no pending order; otherwise
                            // updateWholeOrder replaces its items and tax rows. A null result
                            // means the transaction rolled back.
                            if (dataOrder == null) {
                                    modelOrder = createWholeOrder(modelOrder);
                            } else {
                                    modelOrder = updateWholeOrder(modelOrder, false);
                            }
                            // Failure leaves the static cart as it is and returns an empty map.
                            if (modelOrder == null) {
                                    return new HashMap<>();
                            }

                            //update order_id on table
                            ControllerTableV2 controllerTable2 = new ControllerTableV2(context);
                            // The table is found by its number and linked to the saved order's id.
                            ModelTableV2 modelTableV2 = controllerTable2.getTableByTableNumber(modelOrder.getTable_number());

                            if (modelTableV2 != null) {
                                    modelTableV2.setOrderId(modelOrder.getId());
                                    controllerTable2.updateTable(modelTableV2);
                            }
                            //eof order_id on table
                            HelperSetting.currentOrderNumber = getLastInsertedOrderNumber() + 1;
                            HelperSetting.currentOrderId = 0;
                            // The cart is cleared only after every total above has been read from
                            // it.
                            ModelCartWaiterV2.clear(context);


                            // orderId is the saved id, and tableName is empty when no table
                            // matched.
                            HashMap<String, Object> orderInfo = new HashMap <>();
                            orderInfo.put("orderId", modelOrder.getId());
                            orderInfo.put("tableName", modelTableV2 != null ? modelTableV2.getName() : "");
                            return orderInfo;
                    }


            }

            /**
             * Marks every order with this server_id as reconciled.
             */
            public void setOrderReconciled(String id) {
                    this.write();
                    HelperLog.d("[DaoOrderV2] [setOrderReconciled] id: " + id);
                    ContentValues updateValues = new ContentValues();
                    updateValues.put("reconciled", 1);
                    String where = "server_id = ?";

                    String[] args = {id};

                    // The server id is bound as an argument; no order id is used.
                    database.update("orders", updateValues, where, args);
            }

            /**
             * Sets settlement to 1 on every order of the payment type named in the SQL.
             */
            public void settlementAllOrderKartuku() {
                read();
                database.execSQL("UPDATE orders SET settlement = 1  WHERE payment_type = "+"'KARTUKU'");
            }

            /**
             * Stores the integer server id in the server_id column of the order with this local
             * id.
             */
            public void setOrderServerId (int id, int order_server_id) {
                    this.write();
                    HelperLog.d("[DaoOrderV2] [setOrderServerId] id: " + id);
                    ContentValues newvalues = new ContentValues();
                    // The server id is saved as an integer value in a column that other methods
                    // read as a string.
                    newvalues.put("server_id", order_server_id);
                    String where = "id = ?";
                    String[] args = {String.valueOf(id)};
                    database.update("orders", newvalues, where, args);
            }

	/**
	 * Records one payment for an order. A "custom" payment of a non-integration order goes to
	 * transaction_payments. Any other payment goes to transaction_integrated_payments: inserted
	 * when it has no id, updated by id when it has one. Installment rows follow, unless validation
	 * returned early.
	 */
	public void subAddTransactionPayment(PaymentCustomOrder paymentCustomOrder, ModelOrderV2 model){
		write();

		// The type comparison ignores case, so "Custom" and "CUSTOM" take the same path.
		if(paymentCustomOrder.getType().equalsIgnoreCase("custom")
				&& !model.isIntegrations()){
			paymentCustomOrder.setOrderID(model.getId());
			// The method is filled before the row values are built, so the stored row includes it.
			new UtilsPaymentMethodOrder(context).setMethod(paymentCustomOrder);
			ContentValues paymentMethodOrderValues = !model.isIntegrations()? ControllerPaymentMethodOrder.createPaymentMethodOrder(paymentCustomOrder)
					:ControllerIntegrationsOrder.createIntegrationsOrder(paymentCustomOrder);
			// The insert is skipped when the order is already fully paid. Returning here also
			// skips the installment rows at the end.
			if (!validationPayment(model)){
				return;
			}
			// A -1 result means the insert failed; the re-read is skipped, and the model keeps its
			// previous payment.
			long insertPaymentCustomOrderId = database.insert("transaction_payments", null,
					paymentMethodOrderValues);
			HelperLog.d("[DaoOrderV2] [subAddTransactionPayment] insertPaymentCustomOrderId :"+insertPaymentCustomOrderId);
			if(insertPaymentCustomOrderId > 0) {
				Cursor cursor = null;
				try {
					cursor = database.query("transaction_payments",
							ControllerPaymentMethodOrder.allPaymentMethodsColumns, "id = " + insertPaymentCustomOrderId, null,
							null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						PaymentCustomOrder paymentCustomOrder1 = ControllerPaymentMethodOrder.cursorToPaymentMethodOrder(cursor);
						// The order now holds the stored copy of the payment, with its database
						// id.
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

				// An id of 0 or less means the payment was never stored, so it is inserted after
				// the same paid-in-full check.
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
							// The returned row is not used; the payment object itself receives the
							// new id and becomes the order's payment.
							ControllerIntegrationsOrder.cursorToIntegrationsOrder(cursor);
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
				// Updates the row matching both the payment id and this order's id. Example: id 5
				// on order 12 touches only that row.
				int updateTransaction = database.update("transaction_integrated_payments", integrationsOrderValues,
						"id= ? AND order_id= ?",
						new String[] { paymentCustomOrder.getId()+"" ,model.getId()+""});
				// When no row matched, the payment is inserted for this order instead. This path
				// runs without the paid-in-full check.
				if (updateTransaction < 1){
					paymentCustomOrder.setOrderID(model.getId());
					ContentValues integrationsOrderValues1 = ControllerIntegrationsOrder.createIntegrationsOrder(paymentCustomOrder);
					long insertIntegrationsOrderId = database.insert("transaction_integrated_payments", null,
							integrationsOrderValues1);
					HelperLog.d("[DaoOrderV2] [updateTransactionIntegratedPayment] [sub] insertIntegrationsOrderId :"+insertIntegrationsOrderId);
				}
			}
		}

		// Every installment in the parent list is linked to this order and created through
		// ControllerInstallments.
		if (paymentCustomOrder.getModelParentInstallments() != null){
			ControllerInstallments controllerInstallments = new ControllerInstallments(context);
			controllerInstallments.write();
			// Each installment's order id is overwritten with the model's id before it is saved.
			for (ModelInstallments modelInstallments : paymentCustomOrder.getModelParentInstallments().getListInstallments()){
				modelInstallments.setOrderId(model.getId());
				controllerInstallments.createData(modelInstallments);
			}
		}
	}

	/**
	 * Updates the order row with a fixed subset of columns. Rounding, service and admin-fee
	 * totals, promos_json, is_integration, the voucher columns, point totals, order_type, device
	 * details, network key and the remaining JSON columns keep their stored values. Items and
	 * payments are not touched.
	 */
	public void updateOrder(ModelOrderV2 order) {
		write();

		int orderID = order.getId();

		HelperLog.d("[DaoOrderV2][updateOrder] order: "+order);

		// The id column is not in this set, so the row keeps its id.
		ContentValues values = new ContentValues();
		values.put("server_id", order.getServerId());
		values.put("user_id", order.getUserId());
		values.put("status", String.valueOf(order.getStatus()));
		values.put("number", order.getNumber());
		values.put("receipt_code", order.getReceiptCode());
		values.put("cart_discount", order.getCartDiscount());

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
		try {
			// A failed update is only printed, and the method continues to the count call.
			database.update("orders", values, where, whereArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The count is computed and discarded.
		updateNumOrderToSync();
	}

	/**
	 * Replaces an order row, its items, modifiers, item tax services and order tax rows in one
	 * transaction, without payments, points or stock changes. Returns the re-read order, or null
	 * after a rollback.
	 */
	public ModelOrderV2 updateOrderWithoutPayments(ModelOrderV2 order){
		write();

		int orderID = order.getId();
		ModelOrderV2 updatedOrder = order;

		HelperLog.d("[DaoOrderV2][updateWholeOrder] order:" + order);
		// values() writes every column, including id when positive, so the update keeps the same
		// id.
		ContentValues values = values(order);

		database.beginTransaction();
		try {
			//update order row
			String where = "id = ?";
			String[] whereArgs = {String.valueOf(orderID)};
			// The row is re-read afterwards, so the returned order reflects what was stored.
			database.update("orders", values, where, whereArgs);

			Cursor cursor = null;
			try {
				cursor = database.query("orders", allColumn, "id = " + orderID, null,
						null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					updatedOrder = cursorToOrder(cursor);
				}
			} catch (Exception ex) {
				throw new Exception(ex);
			} finally {
				if (cursor != null)
					cursor.close();
			}
			
			List<ModelItemV2> itemList = new ArrayList<ModelItemV2>();

			cursor = null;
			try {
				// The old items are loaded first because their ids are needed to delete their
				// modifiers.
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
			// Modifiers are deleted per old item id before the items themselves, since deleting
			// items does not remove them.
			for (ModelItemV2 item : itemList) {
				database.delete("modifiers", "item_id = " + item.getId(), null);
			}
			// All old items go; the new ones are inserted from the model without the "add" status
			// default that createWholeOrder applies.
			database.delete("items", "order_id = " + orderID, null);

			List<ModelItemV2> items = new ArrayList<ModelItemV2>();

			if (order.getItems() != null) {
				for (ModelItemV2 item : order.getItems()) {
					HelperLog.d("[DaoOrderV2][updateWholeOrder] item:" + item);
					// Each item is linked to this order id before its row is built.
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
					// Only non-empty modifier lists are inserted; newItem must have been re-read
					// or the id call throws and rolls back.
					if (item.getModifiers() != null && item.getModifiers().size() > 0) {
						write();
						for (ModelModifierV2 modifer : item.getModifiers()) {
							HelperLog.d("[DaoOrderV2][updateWholeOrder] modifier:" + modifer);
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
					// Runs for every item, even one without modifiers, on the open transaction's
					// handle.
					new UtilsDeletedModifiers(context).insertDeletedModifiers(item, database, newItem);
					newItem.setModifiers(newModiferList);
					ControllerItemTaxService controllerItemTaxService = new ControllerItemTaxService(context);
					// As on create, item tax services are stored only when the stored item uses
					// outlet tax.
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

				// All old tax/service rows of the order are removed before the non-zero new ones
				// are inserted.
				controllerTaxServiceOrder.delete("order_id=" + order.getId());
			}catch (Exception e){
				throw new Exception(e);
			}
			if(order.getListTaxService() != null) {
				for (ModelTaxServiceOrder modelTaxServiceOrder : order.getListTaxService()) {
					modelTaxServiceOrder.setOrderId(orderID);
					// Zero amounts are skipped, so a charge that dropped to 0 leaves no row.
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
			// Committed only if every step above succeeded.
			database.setTransactionSuccessful();
			return updatedOrder;
		} catch(Exception ex) {
			ex.printStackTrace();
			// The finally block ends the transaction without it being marked successful, which
			// rolls everything back.
			return null;
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Overwrites every integrated payment row of the order with the values of its current payment.
	 * Example: two rows for order 12 both receive the same values.
	 */
	public void updateTransactionIntegratedPayment(ModelOrderV2 model){
		write();
		ContentValues integrationsOrderValues = ControllerIntegrationsOrder.createIntegrationsOrder(model.getPaymentCustomOrder());
		HelperLog.d("[DaoOrderV2] [updateTransactionIntegratedPayment] integrationsOrderValues :"+integrationsOrderValues);
		// Only order_id restricts the update; the payment's own id is not part of the condition.
		database.update("transaction_integrated_payments", integrationsOrderValues,
				"order_id= ?",
				new String[] { model.getId()+""});
	}

    /**
     * Replaces an order and all its items, modifiers and tax rows in one transaction. It also
     * records the current payment unless isFromListOrder is true, and inserts the linked
     * transaction record and points when present. Returns the re-read order, or null after a
     * rollback.
     */
    public ModelOrderV2 updateWholeOrder(ModelOrderV2 tempOrder, boolean isFromListOrder) {
        // The order as re-read from the database; the passed order still supplies items, payment, ponta and taxes
        ModelOrderV2 updatedOrder = tempOrder;
        write();
        int orderId = tempOrder.getId();
        HelperLog.d("[DaoOrderV2][updateWholeOrder] order:" + tempOrder);
        // values() includes the id for positive ids, so the update rewrites the same id.
        ContentValues values = values(tempOrder);
        database.beginTransaction();
        try {
            Cursor cursor = null;
            // The row is updated first so the re-read below returns the stored state.
            database.update("orders", values, "id = ?", new String[]{String.valueOf(orderId)});
            try {
                cursor = database.query("orders",
                        allColumn, "id = " + orderId, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    updatedOrder = cursorToOrder(cursor);
                }
            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            List<ModelItemV2> items = new ArrayList<>();
            try {
                cursor = database.query("items",
                        ControllerItemV2.allColumns, "order_id = ?", new String[]{String.valueOf(orderId)}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        items.add(cursorToItem(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Old modifiers are removed by item id before the old items, since the item delete
            // alone would leave them.
            for (ModelItemV2 itemV2 : items) {
                database.delete("modifiers", "item_id = " + itemV2.getId(), null);
            }
            // Every old item of the order is deleted, and the model's items are inserted fresh
            // with new ids.
            database.delete("items", "order_id = " + orderId, null);

            List<ModelItemV2> itemV2List = new ArrayList<>();
            if (tempOrder.getItems() != null) {
                for (ModelItemV2 temp: tempOrder.getItems()) {
                    HelperLog.d("[DaoOrderV2][updateWholeOrder] item:" + temp);

                    // Item status and prevQty keep whatever the caller set; no defaults are
                    // applied here.
                    temp.setOrderId(orderId);
                    ContentValues itemDValues = new ControllerItemV2(context).values(temp);
                    long insertId = database.insert("items", null,
                            itemDValues);
                    ModelItemV2 newItem = null;
                    try {
                        cursor = database.query("items",
                                ControllerItemV2.allColumns, "id = " + insertId, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            newItem = cursorToItem(cursor);
                        }
                    } catch (Exception e) {
                        throw new Exception(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    List<ModelModifierV2> modifierV2List = new ArrayList<>();
                    HelperLog.d("[DaoOrderV2][updateWholeOrder] item.getModifiers():" + temp.getModifiers());
                    if (temp.getModifiers() != null && temp.getModifiers().size() > 0) {
                        write();
                        for (ModelModifierV2 modifier:temp.getModifiers()) {
                            HelperLog.d("[DaoOrderV2][updateWholeOrder] modifier:" + modifier);

                            modifier.setItemId(newItem.getId());
                            ContentValues modifierValues = ControllerModifierV2.createModifierValues(modifier);
                            insertId = database.insert("modifiers",
                                    null, modifierValues);
                            ModelModifierV2 newModifierV2 = null;
                            try {
                                cursor = database.query("modifiers",
                                        new ControllerModifierV2(context).allColumn, "id = " + insertId, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    newModifierV2 = cursorToModifier(cursor);
                                }
                            } catch (Exception e) {
                                throw new Exception(e);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            modifierV2List.add(newModifierV2);
                        }
                    }
                    HelperLog.d("[DaoOrderV2][updateWholeOrder]insertDeletedModifiers item:" + temp);
                    HelperLog.d("[DaoOrderV2][updateWholeOrder]insertDeletedModifiers newItem:" + newItem);
                    UtilsDeletedModifiers utilsDeletedModifiers = new UtilsDeletedModifiers(context);
                    // Runs for every item on the transaction's handle, whether or not it has
                    // modifiers.
                    utilsDeletedModifiers.insertDeletedModifiers(temp, database, newItem);

                    newItem.setModifiers(modifierV2List);
                    ControllerItemTaxService controllerItemTaxService = new ControllerItemTaxService(context);
                    // Unlike create and updateOrderWithoutPayments, the item tax services here are
                    // stored without checking use_outlet_tax.
                    if (temp.getModelItemTaxServices() != null) {
                        for (ModelItemTaxService model : temp.getModelItemTaxServices()) {
                            model.setItemId(newItem.getId());
                            try {
                                controllerItemTaxService.create(model);
                            } catch (Exception e) {
                                throw new Exception(e);
                            }
                        }
                    }
                    itemV2List.add(newItem);
                }
            }
            updatedOrder.setItems(itemV2List);
            // With isFromListOrder false, the payment is added for tempOrder, so validation uses
            // the caller's final amount and id.
            if (!isFromListOrder) {
                PaymentCustomOrder paymentCustom = tempOrder.getPaymentCustomOrder();
                if (paymentCustom != null) {
                    subAddTransactionPayment(paymentCustom, tempOrder);

                }
            }
            // A new linked transaction record is inserted on each call; earlier rows for the order
            // are not removed here.
            ModelTransactionPonta ponta = tempOrder.getPonta();
            if (ponta != null) {

                ponta.setOrderId(updatedOrder.getId());
                values = ControllerTransactionPonta.transactionPontaToContentValues(ponta);
                // values is reused for the linked record's row; the order row was already written.
                long pontaInsertId = database.insert("transaction_ponta", null, values);

                ModelTransactionPonta newTransactionPonta = null;
                if (pontaInsertId > 0) {
                    try {
                        cursor = database.query("transaction_ponta",
                                ControllerTransactionPonta.allColumns, "id = " + pontaInsertId, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            newTransactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(cursor);
                            updatedOrder.setPonta(newTransactionPonta);
                        }
                    } catch (Exception e) {
                        throw new Exception(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] newTransactionPonta :" + newTransactionPonta);
                }

                // Points are saved only inside this block, so an order without a linked
                // transaction record saves no points on update.
                if (tempOrder.getPoint() != null) {
                    ModelPoint point = tempOrder.getPoint();
                    if (point != null) {

                        // Same customer rule as on create: the static customer UUID when set,
                        // otherwise the order's customerIdV2.
                        String cutomerId = HelperSetting.customerUUID;
                        if (cutomerId == null) {
                            point.setCustomerId(tempOrder.getCustomerIdV2());
                        } else {
                            point.setCustomerId(cutomerId);
                        }
                        point.setOrderId(updatedOrder.getId());
                        DatabaseManager databaseManager = new DatabaseManager();
                        DaoQuarerioPoin daoQuarerioPoin = new DaoQuarerioPoin(context);
                        databaseManager.savePoint(daoQuarerioPoin, point, context, new CallBackDB() {
                            @Override
                            public void list(ArrayList data) {
                            }

                            @Override
                            public void singleData(Object data) {
                            }

                            @Override
                            public void update(BaseDao model) {
                            }

                            @Override
                            public void create(BaseDao model) {
                            }

                            @Override
                            public void lengthList(int data) {

                            }

                            @Override
                            public void delete(BaseDao model) {
                            }
                        });
                    }
                }
            }
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.write();
            try {
                // Old tax/service rows are removed before the non-zero ones from tempOrder are
                // inserted.
                controllerTaxServiceOrder.delete("order_id=" + tempOrder.getId());
            } catch (Exception e) {
                throw new Exception(e);
            }
            if (tempOrder.getListTaxService() != null) {
                for (ModelTaxServiceOrder model : tempOrder.getListTaxService()) {
                    model.setOrderId(orderId);
                    // Zero-amount entries are not stored.
                    if (model.getAmount() != 0) {
                        try {
                            controllerTaxServiceOrder.createData(model);
                        } catch (Exception e) {
                            throw new Exception(e);
                        }
                    }
                }
            }
            controllerTaxServiceOrder.closeDatabase();
            updateNumOrderToSync();
            closeDatabase();
            // Reached only without an exception; otherwise the catch prints it and null is
            // returned after rollback.
            database.setTransactionSuccessful();
            return updatedOrder;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        // Reached only after the catch, because the success path returns inside the try.
        return null;
    }

    /**
     * Inserts a single order row built by createOrderValues, without children. It returns the new
     * row id, -1 when SQLite rejects the insert, or 0 when an exception is thrown.
     */
    @Override
    public long createData(ModelOrderV2 model) {
        write();
        ContentValues values = createOrderValues(model);
        long insertId = 0;
        try {
            // The start-number flag is cleared only when insert did not throw, even if it returned
            // -1.
            insertId = database.insert("orders", null, values);
            HelperSetting.setStartOrderNumberAppliedFirstTime(getContext(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers can tell failure from success only by the returned id being 0 or less.
        return insertId;
    }

    /**
     * Adds nothing to BaseDao's behaviour.
     */
    @Override
    public ModelOrderV2 cursorData() {
        return super.cursorData();
    }

    /**
     * Returns uploaded but not yet reconciled orders, excluding status 'i', inside the inclusive
     * time range. Each order carries its linked transaction record. A limit of 0 or less means no
     * cap.
     */
    public List<ModelOrderV2> getOrdersToUploadReconcile(int limit, long startDate, long endDate) {
        read();
        List<ModelOrderV2> orders = new ArrayList<>();
        Cursor cursor = null;
        // Both time bounds are inclusive and concatenated as numbers.
        String whereClause = "reconciled = ? AND uploaded = ? AND status != 'i' " +
                "and (timestamp BETWEEN " + startDate + " AND " + endDate + ")";

        // These fill the placeholders in order: reconciled = 0, then uploaded = 1.
        String[] whereArgs = new String[]{"0", "1"};
        try {
            if (limit > 0) {
                cursor = database.query("orders", allColumn, whereClause,
                        whereArgs, null, null, null, String.valueOf(limit));
            } else {
                cursor = database.query("orders", allColumn, whereClause,
                        whereArgs, null, null, null, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    String[] ledgers = new String[]{String.valueOf(order.getId())};
                    Cursor pointerLedger = null;
                    try {
                        // Attach the order's ponta transaction, if one was stored
                        pointerLedger = this.database.query("transaction_ponta",
                                ControllerTransactionPonta.allColumns,
                                "order_id = ?",
                                ledgers,
                                null, null, null, "1");
                        if (pointerLedger != null && pointerLedger.moveToFirst()) {
                            ModelTransactionPonta ponta = ControllerTransactionPonta.cursorToTransactionPonta(pointerLedger);
                            HelperLog.d("ponta: " + ponta);
                            order.setPonta(ponta);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (pointerLedger != null) pointerLedger.close();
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
     * The full column mapping used by the whole-order create and update paths. It must cover the
     * columns cursorToOrder reads for a re-read order to match what was saved. The id is included
     * only when positive.
     */
    @Override
    public ContentValues values(ModelOrderV2 model) {
        ContentValues values = new ContentValues();
        // Without an id, an insert gets a new row id; with one, inserts and updates keep it.
        if (model.getId() > 0) {
            values.put("id", model.getId());
        }
        values.put("server_id", model.getServerId());
        values.put("total_service_amount", model.getTotalServiceAmount());
        values.put("total_admin_fee_amount", model.getTotalAdminFeeAmount());
        values.put("user_id", model.getUserId());
        values.put("status", model.getStatus() + "");
        values.put("number", model.getNumber());
        values.put("receipt_code", model.getReceiptCode());
        values.put("cart_discount", model.getCartDiscount());

        if (model.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH)
            values.put("cart_discount_unit", "rupiah");
        else
            values.put("cart_discount_unit", "percent");

        values.put("location_tax_rate", model.getLocationTaxRate());
        values.put("payment", model.getPayment());
        values.put("payment_type", model.getPaymentType());
        values.put("cash", model.getCash());
        values.put("card", model.getCard());
        values.put("card_number", model.getCardNumber());
        values.put("customer_email", model.getCustomerEmail());
        values.put("customer_name", model.getCustomerName());
        values.put("customer_phone", model.getCustomerPhone());
        values.put("customer_id", model.getCustomerId());
        values.put("customer_id_v2", model.getCustomerIdV2());
        values.put("change", model.getChange());
        values.put("timestamp", model.getTimestamp());
        values.put("location_id", model.getLocationId());
        values.put("device_id", model.getDeviceId());
        values.put("operator_id", model.getOperatorId());
        values.put("note", model.getNote());
        values.put("reconciled", model.getReconciled());
        values.put("uploaded", model.getUploaded());
        values.put("uuid", model.getUuid());
        values.put("trace_number", model.getTraceNumber());
        values.put("settlement", model.getSettlement());
        values.put("table_id", model.getTable_number());
        values.put("round_amount", model.getRoundAmount());
        values.put("order_number", model.getOrder_number());
        values.put("voided_order_id", model.getVoidedOrderId());
        values.put("subtotal_amount", model.getSubtotalAmount());
        values.put("total_tax_amount", model.getTotalTaxAmount());
        values.put("final_amount", model.getFinalAmount());
        values.put("promo_json", model.getPromoJson());
        values.put("promos_json", model.getPromosJson());
        values.put("is_integration", model.isIntegrations());

        values.put("is_installment", model.isInstallment());
        values.put("installment_type", model.getInstallmentType());
        values.put("number_of_installments", model.getNumberOfInstallment());
        values.put("paid_amount_installment", model.getPaidInstallmentAmount());
        values.put("remaining_installment", model.getRemainingInstallmentAmount());
        values.put("void_reason", model.getVoidReason());
        values.put("trans_id_voucher", model.getTransIdVoucher());
        values.put("voucher_name", model.getVoucherName());
        values.put("voucher_type", model.getVoucherType());
        values.put("voucher_title", model.getVoucherTitle());
        values.put("voucher_amount", model.getVoucherAmount());
        values.put("voucher_uuid", model.getVoucherID());
        values.put("point_transaction_id", model.getPointTransactionId());
        values.put("point_issue", model.getIssuedPoint());
        values.put("point_redeem", model.getRedeemedPoint());
        values.put("point_total", model.getTotalPoint());
        values.put("point_registration", model.getRegistrationPoint());
        values.put("order_type", model.getOrderType());
        values.put("manufacturer", model.getDeviceMaufacture());
        values.put("model", model.getDeviceModel());
        values.put("os_version", model.getOsVersion());
        values.put("app_version", model.getAppVersion());
        values.put("latitude", model.getLatitude());
        values.put("longitude", model.getLongitude());
        values.put("sales_type_json", model.getSalesTypeJson());
        values.put("customer_type_json", model.getCustomerTypeJson());
        values.put("use_service_charge", model.getUseServiceCharge());
        values.put("order_alias", model.getOrderAlias());
        values.put("delivery_json", model.getDeliveryJson());
        values.put("network_order_key", model.getNetworkOrderKey());
        values.put("json_quota_promo", model.getPromoQuotaJson());
        values.put("quarerio_order_id", model.getQuarerioOrderId());
        values.put("employee_json", model.getEmployeeJson());
        values.put("additional_json", model.getAdditionalFees());
        values.put("order_online_number", model.getOrderOnlineNumber());
        // promo_able_id is the last column also listed in allColumn.
        values.put("promo_able_id", model.getPromoAbleId());
        return values;
    }

    /**
     * Deletes every detail row of one integration; errors are logged only.
     */
    public void deleteRowAfterXDayOrderDetails(int integrationId) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderDetails] masuk");
        String[] whereArgs = new String[]{String.valueOf(integrationId)};
        try {
            database.delete("order_integration_details", "integration_id = ?", whereArgs);
        } catch (Exception ex) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderDetails] error: " + ex.getMessage());
        }
    }

    /**
     * Encodes the user id as salt, with the device number and timestamp in seconds. Non-V2 users
     * use the order's device id. Example: device 12 and timestamp 123456789 ms encode [12,
     * 123456]. A negative device number is encoded as 0.
     */
    public String encodeReceiptCode(ModelOrderV2 order) {
        int deviceId;
        if (HelperSetting.isV2User(context)) {
            // V2 device ids are strings; use the sum of their characters as a numeric id
            String strDeviceId = HelperSetting.getDeviceIdV2(context);
            strDeviceId = strDeviceId.replace(" ", "");
            strDeviceId = strDeviceId.replace("-", "");

            deviceId = 0;
            char[] chars = strDeviceId.toCharArray();
            for (char c : chars) {
                deviceId += Character.valueOf(c);
            }
        } else
            deviceId = order.getDeviceId();
        String key = "23456789BCDFGHJKLMNPQRSTVWXYZ";
        // The user id is the salt here, while the other overload uses the order number, so the
        // same device and time give different codes.
        Hashids hashids = new Hashids(String.valueOf(order.getUserId()), 3, key);
        long[] orderNumbers = new long[2];
        // Guards against negative values, which Hashids cannot encode; the timestamp is truncated
        // to whole seconds.
        orderNumbers[0] = deviceId >= 0 ? deviceId : 0;
        orderNumbers[1] = order.getTimestamp() / 1000;
        HelperLog.d("[DaoOrderV2] [encodeReceiptCode] user ID: " + order.getUserId() + ", deviceId: " + deviceId + ", timestamp (s): " + orderNumbers[1]);

        // The long array passes both numbers as varargs, in device-then-time order.
        String encoded = hashids.encode(orderNumbers);
        HelperLog.d("[DaoOrderV2] [encodeReceiptCode]  receipt code: " + encoded);

        return encoded;
    }

  /**
   * Empty bodies: calling close or open has no effect here.
   */
  public void close() {
  }

  /**
   * Empty; queries open their handle through read() and write() instead.
   */
  public void open() {
  }

  /**
   * Returns every order row mapped with cursorToOrder; no filter and no sort.
   */
  public ArrayList<ModelOrderV2> getAllOrders() {

    read();

    ArrayList<ModelOrderV2> listOrders = new ArrayList<ModelOrderV2>();
    Cursor cursor = null;
    try{
      cursor = database.query("orders", allColumn, null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          ModelOrderV2 order = cursorToOrder(cursor);

          listOrders.add(order);
          cursor.moveToNext();
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }finally {
      if(cursor!=null)
        cursor.close();
    }

    return listOrders;
  }

  /**
   * Returns orders with status s or v that are not installments, not reconciled, already uploaded,
   * have a server id, and fall inside the inclusive time range. Each carries its linked
   * transaction record.
   */
  public List<ModelOrderV2> getOrdersNotReconciled(long start, long end) {
    read();

    ArrayList<ModelOrderV2> listOrders = new ArrayList<ModelOrderV2>();
    String where = "";

    where += "( status = 's'";
    where += " OR status = 'v' )";
    where += " AND is_installment != 1";
    where += " AND reconciled = 0";
    where += " AND uploaded = 1";
    where += " AND server_id IS NOT NULL";
    where += " AND timestamp BETWEEN " + start + " AND " + end;

    Cursor cursor = null;
    try{
      // "is_installment != 1" is false for NULL, so rows with a NULL flag are excluded along with
      // installments.
      cursor = database.query("orders", allColumn, where, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          ModelOrderV2 order = cursorToOrder(cursor);

          //order ponta
          Cursor c = null;
          try {
            String orderId = String.valueOf(order.getId());
            c = database.query(
                "transaction_ponta",
                ControllerTransactionPonta.allColumns,
                "order_id = ?",
                new String[]{ orderId },
                null,
                null,
                null,
                "1"
            );
            // Only the first linked row is attached. A failure is caught per order, so the order
            // is still returned.
            if (c.moveToFirst()) {
              ModelTransactionPonta ponta =
                  ControllerTransactionPonta.cursorToTransactionPonta(c);
              HelperLog.d("ponta: " + ponta);

              order.setPonta(ponta);
            }
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          finally {
            if (c != null) {
              c.close();
            }
          }

          listOrders.add(order);
          cursor.moveToNext();
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return listOrders;
  }

  /**
   * Counts orders not yet uploaded with status s or v.
   */
  public int getNumOrderToSync() {

    return updateNumOrderToSync();
  }

  /**
   * Deletes only the order row, exactly as deleteOrder does.
   */
  public void deleteTransaction(ModelOrderV2 order) {
    deleteOrder(order);
  }

  public double getTotalPrice(ModelOrderV2 order) {

    return 0;
  }

  /**
   * True when any orders row has this server id; the multiple-transaction table is not consulted.
   */
  @NonNull
  public boolean isMultipleOrderIntegrationExist(@NonNull String multipleOrderIntegration) {
    if (getOrderByServerId(multipleOrderIntegration) != null) {
      return true;
    }

    return false;
  }
}
