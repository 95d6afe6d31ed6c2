package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.DataResponseEdcBniPay;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.ResponseEdcBniPay;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the sibling models, these fields carry only SerializedName and reuse the EDC BNI response types.
 */
@Data
public class ResponseVoidTransactionMddEDC {

    @SerializedName("response")
    private ResponseEdcBniPay responseEdcBniPay;

    @SerializedName("data")
    private DataResponseEdcBniPay dataResponseEdcBniPay;

}
