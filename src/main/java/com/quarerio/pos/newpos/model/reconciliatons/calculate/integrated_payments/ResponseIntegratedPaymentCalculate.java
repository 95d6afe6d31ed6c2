/*
 * Wraps the response's data array as a list of integrated payment entries for Gson.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class ResponseIntegratedPaymentCalculate {
    @SerializedName("data")
    private List<DataItemIntegratedPayments> data;
}
