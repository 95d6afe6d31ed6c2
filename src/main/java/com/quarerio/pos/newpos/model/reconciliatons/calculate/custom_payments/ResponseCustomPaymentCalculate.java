/*
 * Wraps the "data" array of the custom payments calculation response, which Gson fills with
 * DataItemCustomPayments; setData lets callers replace the whole list.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ResponseCustomPaymentCalculate {

    @SerializedName("data")
    private List<DataItemCustomPayments> data;

    public List<DataItemCustomPayments> getData() {
        return data;
    }

    public void setData(List<DataItemCustomPayments> data) {
        this.data = data;
    }
}
