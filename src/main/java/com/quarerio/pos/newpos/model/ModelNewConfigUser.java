package com.quarerio.pos.newpos.model;

import lombok.Data;

import x5.c_2;

@Data
public class ModelNewConfigUser {
    @c_2("qty_transaction")
    private int qtyTransaction;
    @c_2("qty_transaction_limit")
    private int qtyTransactionLimit;
    @c_2("show_app_rates_dialog")
    private boolean showAppRatesDialog;

    public boolean canEqual(Object o) {
        return o instanceof ModelNewConfigUser;
    }
}
