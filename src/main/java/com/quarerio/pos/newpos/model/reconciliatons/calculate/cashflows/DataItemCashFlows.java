/*
 * One cash flow entry of a reconciliation calculation, mapped by Gson from its "amount" and
 * "title" keys, both kept as strings.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.cashflows;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DataItemCashFlows {

    @SerializedName("amount")
    private String amount;

    @SerializedName("title")
    private String title;

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }
}
