/*
 * Wraps the "data" array of the cash and card calculation response, which Gson turns into a list
 * of DataItemCashCards.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ResponseCashCardCalculate {

    @SerializedName("data")
    private List<DataItemCashCards> data;

    public List<DataItemCashCards> getData() {
        return data;
    }
}
