package com.quarerio.pos.newpos.model.request;

import lombok.Data;

import x5.c_2;

/**
 * Request to redeem loyalty points for a customer {@link RequestRedeemPoint}.
 */
@Data
public class RequestRedeemPoint {

    @c_2("customer_id")
    private String customerId;
    /**
     * Boxed Long, so point and amount stay null until set.
     */
    private Long point;
    private Long amount;

    @c_2("point_transaction_id")
    private String pointTransactionId;

    @c_2("voucher_transaction_id")
    private String voucherTransactionId;

}
