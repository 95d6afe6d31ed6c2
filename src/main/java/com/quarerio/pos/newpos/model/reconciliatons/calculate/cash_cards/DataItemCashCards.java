/*
 * A cash or card total from a reconciliation calculation, with its title and amount kept as text.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DataItemCashCards {

    @SerializedName("amount")
    private String amount;

    @SerializedName("title")
    private String title;

    /**
     * With no annotation, Gson matches this to the JSON key "type" by the field name.
     */
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
