package com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards;

import lombok.Data;
import w5.c_2;

@Data
public class DataItem {

    @c_2("amount")
    private String amount;
    @c_2("title")
    private String title;

    /**
     * Unlike amount and title, type carries no c_2 tag and stays null until set.
     */
    private String type;

}
