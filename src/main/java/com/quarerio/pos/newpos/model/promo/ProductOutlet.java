package com.quarerio.pos.newpos.model.promo;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * A product's settings in one outlet: its price there and whether it is on sale.
 */
@Data
public class ProductOutlet implements Serializable {

    @SerializedName("price")
    private double mPrice;

    @SerializedName("available")
    private boolean mAvailable;

    @SerializedName("is_sellable")
    private boolean mIsSellable;

    @SerializedName("has_alertstock")
    private boolean mHasAlertStock;
}
