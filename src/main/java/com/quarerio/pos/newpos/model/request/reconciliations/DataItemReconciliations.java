package com.quarerio.pos.newpos.model.request.reconciliations;

import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import x5.c_2;

@Data
public class DataItemReconciliations {

	private int id;

	@c_2("recon_code")
	private String reconCode;

	@c_2("cashier_id")
	private String cashierId;

	@c_2("total_cash")
	private long totalCash;

	@c_2("device_id")
	private String deviceId;

	@c_2("outlet_id")
	private String outletId;

	@c_2("device_timestamp")
	private String deviceTimestamp;

	@c_2("total_pending_transaction")
	private int totalPendingTransaction;

	@c_2("order_begin")
	private long orderBegin;

	@c_2("order_end")
	private long orderEnd;

	@c_2("integrated_payments")
	private List<IntegratedPaymentsItem> integratedPayments;

	@c_2("total_non_cash")
	private long totalNonCash;

	@c_2("custom_payments")
	private List<CustomPaymentsItem> customPayments;

	private List<DataItemTemp> paymentReconciliationAllPayments;

	/**
	 * The c_2 key here is transaction_payments, not a name matching the field.
	 */
	@c_2("transaction_payments")
	private List<String> transactionInstallmentToUpload;

	private ArrayList<ModelInstallments> installmentReconList;

	@c_2("total_installment_income")
	private double installmentIncomeAmount;

	@c_2("total_ongoing_installment_order")
	private int totalOngoingInstallmentOrder;

	private long totalActual;

	@c_2("sales_amount")
	private double mSalesAmount;

	@c_2("system_amount")
	private double systemAmount;

	@c_2("difference_amount")
	private double differenceAmount;

	@c_2("transactions")
	private List<String> mTransactions;

	/**
	 * The void amount is held as a String, while the other amount fields are numeric.
	 */
	@c_2("void_amount")
	private String mVoidAmount;

	private String serverId;

	private double totalOrderAmount;
}
