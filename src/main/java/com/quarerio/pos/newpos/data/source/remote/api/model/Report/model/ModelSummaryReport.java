/*
 * Holds summary report totals, each a double bound by Gson to a JSON key spelled exactly like the
 * field name.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ModelSummaryReport {

    /**
     * Lombok builds accessors from the field names as written, giving getSales_amount and
     * setSales_amount, and likewise for every field below.
     */
    @Expose
    @SerializedName("sales_amount")
    private double sales_amount;

    @Expose
    @SerializedName("discount_amount")
    private double discount_amount;

    @Expose
    @SerializedName("voided_sales_amount")
    private double voided_sales_amount;

    @Expose
    @SerializedName("net_sales_amount")
    private double net_sales_amount;

    @Expose
    @SerializedName("service_amount")
    private double service_amount;

    @Expose
    @SerializedName("tax_amount")
    private double tax_amount;

    @Expose
    @SerializedName("rounding_amount")
    private double rounding_amount;

    @Expose
    @SerializedName("point_amount")
    private double point_amount;

    @Expose
    @SerializedName("total_transaction_amount")
    private double total_transaction_amount;

    @Expose
    @SerializedName("installment_paid_amount")
    private double installment_paid_amount;

    @Expose
    @SerializedName("installment_remaining_amount")
    private double installment_remaining_amount;

    /**
     * As with the other amounts, a key missing from the response leaves this at 0.0, because Gson
     * only sets fields whose keys it reads.
     */
    @Expose
    @SerializedName("total_income_amount")
    private double total_income_amount;
}
