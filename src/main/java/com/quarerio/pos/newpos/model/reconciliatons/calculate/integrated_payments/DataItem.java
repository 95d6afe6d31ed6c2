package com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments;

import lombok.Data;
import w5.c_2;

@Data
public class DataItem {

    @c_2("amount")
    private String amount;
    @c_2("title")
    private String title;
    @c_2("method")
    private String method;
    /**
     * Defaults to integrations; a setter call can still overwrite it.
     */
    private String type = "integrations";

}
