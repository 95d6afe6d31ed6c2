/*
 * Request body for a voucher transaction id, sent together with a _method value of DELETE; its one
 * setter returns this for chaining.
 */
package com.quarerio.pos.newpos.model.request;

import com.google.gson.annotations.SerializedName;

public class RequestCancelVoucher {
    /**
     * Set to DELETE when the object is constructed, and no method in the class changes it.
     */
    @SerializedName("_method")
    private String method = "DELETE";
    @SerializedName("voucher_transaction_id")
    private String voucherTransactionId;

    public RequestCancelVoucher setVoucherTransactionId(String voucherTransactionId) {
        this.voucherTransactionId = voucherTransactionId;
        return this;
    }
}
