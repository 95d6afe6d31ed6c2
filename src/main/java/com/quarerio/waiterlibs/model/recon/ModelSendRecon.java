/*
 * Carries one record of cash, non-cash, sales, void and pending totals plus related lists, for
 * Gson to turn to or from JSON; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.quarerio.waiterlibs.model.recon;

import java.util.List;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ModelSendRecon {

    private int id;
    /**
     * Lombok keeps the m prefix in accessor names, as in getMCashFlows.
     */
    @Expose
    @SerializedName("cash_flows")
    private List<String> mCashFlows;
    @Expose
    @SerializedName("cash_in_amount")
    private String mCashInAmount;
    @Expose
    @SerializedName("cash_out_amount")
    private String mCashOutAmount;
    @Expose
    @SerializedName("cashier_id")
    private String mCashierId;
    @Expose
    @SerializedName("device_id")
    private String mDeviceId;
    @Expose
    @SerializedName("device_timestamp")
    private String mDeviceTimestamp;
    @Expose
    @SerializedName("outlet_id")
    private String mOutletId;
    /**
     * These doubles become JSON numbers, while the String amounts above become quoted text.
     */
    @Expose
    @SerializedName("sales_amount")
    private double mSalesAmount;
    @Expose
    @SerializedName("total_cash")
    private double mTotalCash;
    @Expose
    @SerializedName("total_non_cash")
    private double mTotalNonCash;
    @Expose
    @SerializedName("total_pending_transaction")
    private String mTotalPendingTransaction;
    @Expose
    @SerializedName("transactions")
    private List<String> mTransactions;
    @Expose
    @SerializedName("void_amount")
    private String mVoidAmount;
    /**
     * Like id, serverId and totalOrderAmount have no Expose or SerializedName annotation, unlike the other
     * fields.
     */
    private String serverId;
    private double totalOrderAmount;

    @Expose
    @SerializedName("order_begin")
    private long orderBegin;
    @Expose
    @SerializedName("order_end")
    private long orderEnd;
}
