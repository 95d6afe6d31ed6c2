package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.DataResponseEdcBniPay;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.ResponseEdcBniPay;

import lombok.Data;

import x5.c_2;

/**
 * Unlike the sibling models, these fields carry only c_2 and reuse the EDC BNI response types.
 */
@Data
public class ResponseVoidTransactionMddEDC {

    @c_2("response")
    private ResponseEdcBniPay responseEdcBniPay;

    @c_2("data")
    private DataResponseEdcBniPay dataResponseEdcBniPay;

}
