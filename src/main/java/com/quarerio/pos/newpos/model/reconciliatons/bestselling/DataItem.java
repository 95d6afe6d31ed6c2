package com.quarerio.pos.newpos.model.reconciliatons.bestselling;

import com.google.gson.annotations.SerializedName;

/**
 * A best-selling product of a recap: name, quantity sold and sales amount.
 */
public class DataItem {

    @SerializedName("name")
    private String name;

    @SerializedName("qty")
    private double qty;

    @SerializedName("amount")
    private double amount;

    public String getName() {
        return name;
    }

    public double getQty() {
        return qty;
    }

    public double getAmount() {
        return amount;
    }
}
