package com.quarerio.waiterlibs.model.recon;

import java.util.List;

import lombok.Data;

import x5.a_2;
import x5.c_2;

@Data
public class ModelSendRecon {

    private int id;
    @a_2
    @c_2("cash_flows")
    private List<String> mCashFlows;
    @a_2
    @c_2("cash_in_amount")
    private String mCashInAmount;
    @a_2
    @c_2("cash_out_amount")
    private String mCashOutAmount;
    @a_2
    @c_2("cashier_id")
    private String mCashierId;
    @a_2
    @c_2("device_id")
    private String mDeviceId;
    @a_2
    @c_2("device_timestamp")
    private String mDeviceTimestamp;
    @a_2
    @c_2("outlet_id")
    private String mOutletId;
    /**
     * Sales and totals are doubles, while the cash-in, cash-out and void amounts are Strings.
     */
    @a_2
    @c_2("sales_amount")
    private double mSalesAmount;
    @a_2
    @c_2("total_cash")
    private double mTotalCash;
    @a_2
    @c_2("total_non_cash")
    private double mTotalNonCash;
    @a_2
    @c_2("total_pending_transaction")
    private String mTotalPendingTransaction;
    @a_2
    @c_2("transactions")
    private List<String> mTransactions;
    @a_2
    @c_2("void_amount")
    private String mVoidAmount;
    /**
     * Like id, serverId and totalOrderAmount have no a_2 or c_2 annotation, unlike the other
     * fields.
     */
    private String serverId;
    private double totalOrderAmount;

    @a_2
    @c_2("order_begin")
    private long orderBegin;
    @a_2
    @c_2("order_end")
    private long orderEnd;
}
