/*
 * Plain data holder for a billing payment subtype with an id, a name and a step string; Lombok's
 * @Data supplies accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.data.model;

import lombok.Data;

@Data
public class BillingPaymentSubType {

    private int id;
    private String name;
    private String step;

    public BillingPaymentSubType(){}

    public BillingPaymentSubType(int id, String name, String step) {
        this.id = id;
        this.name = name;
        this.step = step;
    }

}
