/*
 * Wraps the "data" array of the cash flow calculation response, and Gson fills the list with
 * DataItemCashFlows entries.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.cashflows;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ResponseCashFlowsCalculate {

    @SerializedName("data")
    private List<DataItemCashFlows> data;

    public List<DataItemCashFlows> getData() {
        return data;
    }
}
