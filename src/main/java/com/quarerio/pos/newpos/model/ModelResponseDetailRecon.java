/*
 * Holds one reconciliation record parsed by Gson. Each @SerializedName maps a snake_case JSON key
 * onto a camelCase field. Lombok @Data generates the getters, setters, equals, hashCode and
 * toString.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelResponseDetailRecon {

    /**
     * With no annotation, Gson reads this field from a JSON key named exactly id.
     */
    private String id;
    @SerializedName("cashier_id")
    private String cashierId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_timestamp")
    private String deviceTimestamp;
    @SerializedName("outlate_id")
    private String outlateId;
    @SerializedName("total_cash")
    private double totalCash;
    @SerializedName("total_non_cash")
    private double totalNonCash;
    @SerializedName("total_panding_transaction")
    private int totalPandingTransaction;
    @SerializedName("installment_period")
    private int installmentPeriod;
    @SerializedName("installment_sales")
    private double installmentSales;
    @SerializedName("system_amount")
    private double systemAmount;
    @SerializedName("difference_amount")
    private double differenceAmount;
}
