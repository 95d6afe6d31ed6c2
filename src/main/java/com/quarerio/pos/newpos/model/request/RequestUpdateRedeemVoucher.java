package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.experimental.Accessors;

import x5.c_2;

/**
 * Setters return this, so both fields can be set in one chained expression.
 */
@Data
@Accessors(chain = true)
public class RequestUpdateRedeemVoucher {

    @c_2("voucher_transaction_id")
    private String voucherTransactionId;
    @c_2("customer_id")
    private String customerID;
}
