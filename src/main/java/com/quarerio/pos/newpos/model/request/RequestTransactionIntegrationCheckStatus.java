package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import x5.c_2;

@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class RequestTransactionIntegrationCheckStatus extends BaseModelResponse {
    /**
     * An unset payment id reads 0 while the string fields stay null; equality also includes
     * BaseModelResponse.
     */
    @c_2("transaction_payment_id")
    private long transactionPaymentId;
    @c_2("receipt_code")
    private String receiptCode;
    @c_2("device_id")
    private String deviceId;
    @c_2("device_timestamp")
    private String deviceTimestamp;
}
