package com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class DataItem {

    @SerializedName("amount")
    private String amount;
    @SerializedName("title")
    private String title;

    /**
     * Unlike amount and title, type carries no SerializedName tag and stays null until set.
     */
    private String type;

}
