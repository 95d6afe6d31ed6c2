package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import b6.a_2;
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

import w5.d_2;

public class DaoOrderV2 extends BaseDao<ModelOrderV2> {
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

	private Long trxPertama;
	private Long trxTerakhir;
	private Context context;

	public DaoOrderV2(Context context) {
		super(context);
		this.context = context;
		// Column names of the orders table. The cursor readers look columns up by name, so every
		// name they use must be present in the query that produced the cursor.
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

		this.tableName = "orders";

	}

	/**
	 * Merges one order's tax or service entries into the running list, so the list holds one entry
	 * per id with the amounts summed. For example, a running list of {id 1: 100} plus an order
	 * with {id 1: 50, id 2: 30} gives {id 1: 150, id 2: 30}. The list entries are the order's own
	 * objects, not copies, so later sums also change the amount seen through the first order that
	 * supplied each id.
	 */
	private void calculateTaxServiceOrder(ArrayList<ModelTaxServiceOrder> taxServices, ArrayList<ModelTaxServiceOrder> orderTaxServices) {
		for (int i = 0; i < orderTaxServices.size(); i++) {
			ModelTaxServiceOrder tax = orderTaxServices.get(i);
			// With an empty list the lookup would find nothing anyway, so both branches end by
			// adding the entry.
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
		// Every entry already in the list needs a non-null id, because equals is called on it.
		// Entries are matched by id only, not by name or rate.
		for (ModelOutletTax tax : taxServices) {
			if (tax.getId().equals(orderTax.getId())) {
				tax.setAmount(tax.getAmount() + orderTax.getAmount());
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the values written for one order row. Column names here must match the orders table,
	 * and each value must be readable again by cursorToOrder.
	 */
	private ContentValues createOrderValues(ModelOrderV2 order) {
		ContentValues values = new ContentValues();
		// An order whose id is zero or less leaves the id column out of the values entirely.
		if (order.getId() > 0)
			values.put("id", order.getId());
		values.put("server_id", order.getServerId());
		values.put("total_service_amount", order.getTotalServiceAmount());
		values.put("total_admin_fee_amount", order.getTotalAdminFeeAmount());
		values.put("user_id", order.getUserId());
		// Status is stored as a one-character string. cursorToOrder reads it back with charAt(0),
		// so a null or empty value there stops the whole read.
		values.put("status", order.getStatus() + "");
		values.put("number", order.getNumber());
		values.put("receipt_code", order.getReceiptCode());
		values.put("cart_discount", order.getCartDiscount());
		// Any unit other than RUPIAH, including null, is stored as "percent". On read, any text
		// other than "rupiah" maps back to PERCENT, so the two directions agree.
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
		values.put("customer_type_json", order.getSalesTypeJson());
		values.put("delivery_json", order.getDeliveryJson());
		values.put("employee_json", order.getEmployeeJson());

		values.put("additional_json", order.getAdditionalFees());
		return values;
	}

	/**
	 * Reads one payment row, not an orders row. getColumnIndex gives -1 for a column the query
	 * lacks, and reading index -1 throws. There is no catch here, so that exception reaches the
	 * caller.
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
	 * Reads one item row. Only the promo parse is guarded, so a missing column anywhere else
	 * throws to the caller.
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
		try{
			String promoJson = cursor.getString(cursor.getColumnIndex("json_promo"));
			// An empty or null promo json sets the promos to null. Json that fails to parse leaves
			// them as they were on the new item.
			item.setModelPromoV2s(!TextUtils.isEmpty(promoJson) ? (ArrayList<ModelPromoV2>) new d_2().j(promoJson, new a_2<List<ModelPromoV2>>() {
			}.getType()) : null);
		}catch (Exception e){
			// unreadable promo json leaves the promos unset
		}
		item.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
		item.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
		item.setPriceAmount(cursor.getFloat(cursor.getColumnIndex("price_amount")));
		item.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
		item.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
		// discount_unit must not be NULL: equals is called on the value read, and nothing here
		// catches the exception.
		if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah"))
			item.setDiscountUnitV2(ModelCartV2.DiscountUnit.RUPIAH);
		else
			item.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
		item.setRevision(cursor.getInt(cursor.getColumnIndex("revision")));
		item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
		item.setNote(cursor.getString(cursor.getColumnIndex("note")));
		// Any nonzero value means true.
		item.setUseOutletTax(!(cursor.getInt(cursor.getColumnIndex("use_outlet_tax")) == 0));
		item.setItemBasePrice(cursor.getFloat(cursor.getColumnIndex("item_base_price")));
		item.setPromoQuotaJson(cursor.getString(cursor.getColumnIndex("json_quota_promo")));
		item.setEmployeeJson(cursor.getString(cursor.getColumnIndex("employee_json")));
		return item;
	}

	/**
	 * Fills only the fields needed for a multiple-order row, including order_json and items_json,
	 * which are not in allColumn. If a column fails, reading stops there and the partly filled
	 * order is still returned.
	 */
	private ModelOrderV2 cursorToMultipleOrder(Cursor cursor) {
		ModelOrderV2 order = new ModelOrderV2();
		try {
			order.setId(cursor.getInt(cursor.getColumnIndex("id")));
			order.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
			order.setReceiptCode(cursor.getString(cursor.getColumnIndex("receipt_code")));
			order.setOrderType(cursor.getInt(cursor.getColumnIndex("order_type")));
			order.setOrderAlias(cursor.getString(cursor.getColumnIndex("order_alias")));
			// Aliases are separated by ";". For example, "A;B" gives ["A", "B"]. A null alias
			// leaves the alias array unset.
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
	 * Same as cursorToMultipleOrder, but also reads multiple_server_id, so the query behind it
	 * must select that column.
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
	 * The whole read sits in one try. The first column that throws leaves every later field at its
	 * default, and the method still returns an order, never null.
	 */
	private ModelOrderV2 cursorToOrder(Cursor cursor) {
		ModelOrderV2 order = new ModelOrderV2();

		try {
			order.setId(cursor.getInt(cursor.getColumnIndex("id")));
			order.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
			order.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
			// A NULL or empty status throws here, so nothing after this line gets filled.
			order.setStatus(cursor.getString(cursor.getColumnIndex("status")).charAt(0));
			order.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
			order.setReceiptCode(cursor.getString(cursor.getColumnIndex("receipt_code")));
			order.setCartDiscount(cursor.getDouble(cursor.getColumnIndex("cart_discount")));
			// A NULL cart_discount_unit throws here as well, cutting the read short at this point.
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

			// A voided id of zero or less counts as not voided and is left unset on the order.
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
			// A redeem voucher is rebuilt only when a voucher transaction id is stored.
			if (order.getTransIdVoucher() != null) {
				ReedemVoucher reedemVoucher = new ReedemVoucher();
				reedemVoucher.setUuid(order.getTransIdVoucher());
				reedemVoucher.setVoucherType(order.getVoucherType());
				ModelVoucher voucher = new ModelVoucher();
				voucher.setUuid(order.getVoucherID());
				voucher.setAmount(order.getVoucherAmount());
				voucher.setCode(order.getVoucherName());
				voucher.setName(order.getVoucherTitle());
				// The voucher amount type follows the order's cart discount unit: PERCENT gives
				// "percentage" and anything else gives "amount". For that reason this must run
				// after cart_discount_unit is read.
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
			// The alias is read and split here with the same ";" rule as in the multiple-order
			// readers.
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
}
