/*
 * A user config read from snake_case JSON: the transaction count, its limit, and whether to show
 * the app-rating dialog. Lombok @Data supplies accessors, equals and hashCode.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelNewConfigUser {
    @SerializedName("qty_transaction")
    private int qtyTransaction;
    @SerializedName("qty_transaction_limit")
    private int qtyTransactionLimit;
    @SerializedName("show_app_rates_dialog")
    private boolean showAppRatesDialog;

    public boolean canEqual(Object o) {
        return o instanceof ModelNewConfigUser;
    }
}
