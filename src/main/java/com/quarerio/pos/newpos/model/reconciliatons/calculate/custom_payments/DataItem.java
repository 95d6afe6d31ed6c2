package com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments;

import lombok.Data;
import w5.c_2;

@Data
public class DataItem {

    @c_2("amount")
    private String amount;
    @c_2("title")
    private String title;
    @c_2("uuid")
    private String uuid;
    @c_2("name")
    private String name;
    /**
     * Defaults to custom_payment, so each item is tagged without a setter call.
     */
    private String type="custom_payment";

}
