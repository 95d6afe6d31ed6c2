package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bcaqris;

import lombok.Data;

import json.JsonName;

@Data
public class BCAQRIS {

    @JsonName("id")
    private int id;
    @JsonName("payment_qr_string")
    private String paymentQrString;
    @JsonName("method")
    private String method;
    /**
     * The nested response object is read from the integrated_payment_response key.
     */
    @JsonName("integrated_payment_response")
    private IntegratedPaymentResponseBCAQRIS integratedPaymentResponseBCAQRIS;
}
