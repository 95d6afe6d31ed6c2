package com.quarerio.pos.newpos.model.promo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

import lombok.Data;

/**
 * Outlet data of a product: whether it is available and sellable there, its price there, and its
 * stock alert and sales-by-stock settings there.
 */
@Data
public class ProductOutlet implements Serializable {
    @SerializedName("is_available")
    private boolean mAvailable;
    @SerializedName("is_sellable")
    private boolean mIsSellable;
    @SerializedName("price")
    private double mPrice;
    @SerializedName("has_alertstock")
    private boolean mHasAlertStock;
    @SerializedName("alert_stock_limit")
    private double mAlertStockLimit;
    @SerializedName("is_sales_by_stock")
    private boolean mIsSalesByStock;
}
