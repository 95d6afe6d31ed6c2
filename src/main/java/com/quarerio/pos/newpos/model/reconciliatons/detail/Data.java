package com.quarerio.pos.newpos.model.reconciliatons.detail;

import com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments.DataItem;

import java.util.List;

import w5.c_2;

/**
 * Fully qualified because the simple name Data here means this class itself.
 */
@lombok.Data
public class Data {

    @c_2("id")
    private String id;
    @c_2("cashier_id")
    private String cashierId;
    @c_2("cashier_uuid")
    private String cashierUUID;
    @c_2("device_id")
    private String deviceId;
    @c_2("device_timestamp")
    private String deviceTimestamp;
    @c_2("outlet_id")
    private String outletId;
    @c_2("order_begin")
    private String orderBegin;
    @c_2("order_end")
    private String orderEnd;
    @c_2("recon_code")
    private String reconCode;
    /**
     * Totals here are long, while each list item keeps its amount as a String.
     */
    @c_2("sales_amount")
    private long salesAmount;
    @c_2("actual_income")
    private long actualIncome;
    @c_2("total_cash")
    private long totalCash;
    @c_2("total_non_cash")
    private long totalNonCash;
    @c_2("custom_payments")
    private List<DataItem> customPayments;
    /**
     * Fully qualified because the imported DataItem is the custom_payments class; the two lists
     * hold different DataItem types.
     */
    @c_2("integrated_payments")
    private List<com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments.DataItem> integratedPayments;
    @c_2("cash_in")
    private long cashIn;
    @c_2("cash_out")
    private long cashOut;
    @c_2("total_pending_transaction")
    private long totalPendingTransaction;
    @c_2("installment_period")
    private long installmentPeriod;
    @c_2("installment_sales")
    private long installmentSales;
    @c_2("void_transactions")
    private long voidTransactions;
    @c_2("system_amount")
    private long systemAmount;
    @c_2("difference_amount")
    private long differenceAmount;
    @c_2("total_markup")
    private long totalMarkup;

}
