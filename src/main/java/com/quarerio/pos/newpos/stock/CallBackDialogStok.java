/*
 * Host callback through which the stock dialog reports a product's new on-sale state.
 */
package com.quarerio.pos.newpos.stock;

public interface CallBackDialogStok {

    void onChangeOnSale(boolean isCheck);

    void showDialogNoVariant();

}
