/*
 * Carries the request details nested in Ovo as transactionRequestData. Each JSON key maps to the
 * field of the same name, and Lombok supplies the accessors.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class OvoTransactionRequestData {
    @SerializedName("merchantInvoice")
    private String merchantInvoice;
    @SerializedName("batchNo")
    private String batchNo;
    @SerializedName("phone")
    private String phone;
}
