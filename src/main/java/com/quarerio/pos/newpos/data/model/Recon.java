package com.quarerio.pos.newpos.data.model;

import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;
import com.quarerio.pos.newpos.model.request.reconciliations.CustomPaymentsItem;
import com.quarerio.pos.newpos.model.request.reconciliations.IntegratedPaymentsItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, so two recons are
 * equal only when all fields match, lists included.
 */
@Data
public class Recon {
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
    private String totalPendingTransaction;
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
     * Keyed as transaction_payments rather than after the field name, so renaming the field leaves
     * the key unchanged.
     */
    @c_2("transaction_payments")
    private List<String> transactionInstallmentToUpload;
    private ArrayList<ModelInstallments> installmentReconList;


    @c_2("total_installment_income")
    private double installmentIncomeAmount;
    @c_2("total_ongoing_installment_order")
    private long totalOngoingInstallmentOrder;
    private long totalActual;

    /**
     * Lombok names the accessors for this field getMSalesAmount and setMSalesAmount, so renaming
     * it changes every caller.
     */
    @c_2("sales_amount")
    private double mSalesAmount;
    @c_2("system_amount")
    private double systemAmount;
    @c_2("difference_amount")
    private double differenceAmount;

    @c_2("transactions")
    private List<String> mTransactions;

    @c_2("void_amount")
    private String mVoidAmount;

    private String serverId;

    private double totalOrderAmount;

    private String CashIn;

    private String CashOut;
    private long totalMarkup;
}
