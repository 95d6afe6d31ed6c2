/*
 * Request body holding a voucher code and a customer id, sent under the customer_id key. @Data
 * supplies the getters, while the explicit setters return this and Lombok skips generating setters
 * with those names.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Request to redeem a voucher for a customer {@link RequestRedeemVoucher}.
 */
@Data
public class RequestRedeemVoucher {

    private String code;
    @SerializedName("customer_id")
    private String customerID;

    public RequestRedeemVoucher setCode(String code) {
        this.code = code;
        return this;
    }

    public RequestRedeemVoucher setCustomerID(String customerID) {
        this.customerID = customerID;
        return this;
    }
}
