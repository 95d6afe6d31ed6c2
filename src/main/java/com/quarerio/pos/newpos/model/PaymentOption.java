/*
 * Holds one payment choice: an id and name read from JSON under the keys "id" and "name", plus a
 * type and local selection flags. Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaymentOption implements Serializable{

    @SerializedName("id")
    @Expose
    private String mPaymentMethodId;

    @SerializedName("name")
    @Expose
    private String mName;

    private String type;

    private boolean isSelected;

    /**
     * Defaults to false and isActive to true, so options created by any constructor start active
     * and not marked as payment methods.
     */
    private boolean isPaymentMethod=false;

    private boolean isActive  = true;

    public PaymentOption() {
    }

    public PaymentOption(String mPaymentMethodId, String mName, String type) {
        this.mPaymentMethodId = mPaymentMethodId;
        this.mName = mName;
        this.type = type;
    }

    /**
     * Leaves id and name null, setting only the type.
     */
    public PaymentOption(String type){
        this.type = type;
    }
}
