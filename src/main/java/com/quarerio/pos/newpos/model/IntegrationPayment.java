/*
 * Method name and double amount, both marked @Expose so Gson set to skip unexposed fields still
 * maps them.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class IntegrationPayment {
    @Expose
    @SerializedName(value = "method")
    private String method;

    @Expose
    @SerializedName(value = "amount")
    private double amount;
}
