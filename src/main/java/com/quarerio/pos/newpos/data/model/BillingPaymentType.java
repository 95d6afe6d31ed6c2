/*
 * Data holder for a billing payment type that nests one BillingPaymentSubType; Lombok generates
 * the accessors, and the no-argument constructor leaves the subtype null.
 */
package com.quarerio.pos.newpos.data.model;

import lombok.Data;

@Data
public class BillingPaymentType {

    private int id;
    private String typeName;
    private BillingPaymentSubType paymentSubType;

    public BillingPaymentType(){}

    public BillingPaymentType(int id, String typeName, BillingPaymentSubType paymentSubType) {
        this.id = id;
        this.typeName = typeName;
        this.paymentSubType = paymentSubType;
    }
}
