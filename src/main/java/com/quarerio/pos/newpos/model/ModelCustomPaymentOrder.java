/*
 * Carries one custom payment for an order, keeping amount and orderId as strings exactly as Gson
 * reads them.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelCustomPaymentOrder implements Serializable {
    @SerializedName("payment_method_id")
    private String paymentMethodId;
    @SerializedName("name")
    private String name;
    @SerializedName("amount")
    private String amount;
    @SerializedName("order_id")
    private String orderId;
}
