package com.quarerio.pos.newpos.model.request;

import x5.c_2;

public class RequestCancelVoucher {
    /**
     * Fixed at "DELETE"; no setter here changes it.
     */
    @c_2("_method")
    private String method = "DELETE";
    @c_2("voucher_transaction_id")
    private String voucherTransactionId;

    public RequestCancelVoucher setVoucherTransactionId(String voucherTransactionId) {
        this.voucherTransactionId = voucherTransactionId;
        return this;
    }
}
