/*
 * Describes one reconciliation payment entry with an amount as a long, a method, an id read from
 * "id", and an untagged type.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PaymentReconciliationType {


    @SerializedName("amount")
    @Expose
    private long amount;

    @SerializedName("mehod")
    private String method;

    @SerializedName("id")
    @Expose
    private String uuid;

    private String type;


}
