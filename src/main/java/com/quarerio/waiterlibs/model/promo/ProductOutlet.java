package com.quarerio.waiterlibs.model.promo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Outlet data of a product: whether it is available and sellable there, and its price there.
 */
@Data
public class ProductOutlet implements Serializable {
    @SerializedName("is_available")
    private boolean mAvailable;
    @SerializedName("is_sellable")
    private boolean mIsSellable;
    @SerializedName("price")
    private double mPrice;
}
