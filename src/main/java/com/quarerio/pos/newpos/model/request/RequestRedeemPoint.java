package com.quarerio.pos.newpos.model.request;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Request to redeem loyalty points for a customer {@link RequestRedeemPoint}.
 */
@Data
public class RequestRedeemPoint {

    @SerializedName("customer_id")
    private String customerId;
    /**
     * Boxed Long, so point and amount stay null until set.
     */
    private Long point;
    private Long amount;

    @SerializedName("point_transaction_id")
    private String pointTransactionId;

    @SerializedName("voucher_transaction_id")
    private String voucherTransactionId;

}
