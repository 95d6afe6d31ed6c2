/*
 * Asks for an integration payment's status by payment id, receipt code, device id and device
 * timestamp, on top of BaseModelResponse's fields. callSuper makes the inherited fields part of
 * equality.
 */
package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class RequestTransactionIntegrationCheckStatus extends BaseModelResponse {
    /**
     * A primitive, so it is 0 when never set, while the string fields stay null.
     */
    @SerializedName("transaction_payment_id")
    private long transactionPaymentId;
    @SerializedName("receipt_code")
    private String receiptCode;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_timestamp")
    private String deviceTimestamp;
}
