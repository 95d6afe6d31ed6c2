package com.quarerio.pos.newpos.model.reconciliatons.calculate.cashflows;

import lombok.Data;
import w5.c_2;

/**
 * Amount is held as a String, unlike the long totals in the detail Data class.
 */
@Data
public class DataItem {

    @c_2("amount")
    private String amount;
    @c_2("title")
    private String title;

}
