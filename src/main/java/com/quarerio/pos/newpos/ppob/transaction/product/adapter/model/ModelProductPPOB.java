/*
 * Plain data holder whose Lombok @Data supplies the accessors, equals and hashCode; setAmount and
 * setTitle are written by hand and return this, so calls can be chained.
 */
package com.quarerio.pos.newpos.ppob.transaction.product.adapter.model;

import lombok.Data;

@Data
public class ModelProductPPOB {
    private String title;
    private String amount;
    private String phoneNumber;
    private boolean selected;

    public ModelProductPPOB setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public ModelProductPPOB setTitle(String title) {
        this.title = title;
        return this;
    }
}
