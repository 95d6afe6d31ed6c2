package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import x5.c_2;

@Data
public class ResponseTransactionIntegrationPayment<T> {
    private long id;
    @c_2("integrated_payment_response")
    private T integratedPaymentResponse;
    private String method;
    @c_2("payment_qr_string")
    private String paymentQrString;
    /**
     * For this boolean the Lombok accessors are isShowNmid() and setShowNmid().
     */
    @c_2("is_show_nmid")
    public boolean isShowNmid;
    @c_2("nmid")
    private String nMid;
}
