/*
 * Request body linking a voucher transaction id to a customer id.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.experimental.Accessors;

import com.google.gson.annotations.SerializedName;

@Data
@Accessors(chain = true)
public class RequestUpdateRedeemVoucher {

    @SerializedName("voucher_transaction_id")
    private String voucherTransactionId;
    @SerializedName("customer_id")
    private String customerID;
}
