package com.quarerio.pos.newpos.model.reconciliatons.bestselling;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * One best-selling product: its name, quantity sold and sales amount.
 */
@Data
public class DataItem {

    @SerializedName("name")
    private String name;

    @SerializedName("qty")
    private double qty;

    @SerializedName("amount")
    private double amount;
}
