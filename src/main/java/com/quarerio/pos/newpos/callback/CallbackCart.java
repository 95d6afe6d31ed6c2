/*
 * Argument-free click handlers, one per cart button; the implementer reads whatever state it needs
 * itself.
 */
package com.quarerio.pos.newpos.callback;

/** Buttons of the cart panel. */
public interface CallbackCart {

    void onClickUseServiceCharge();
    void onClickSalesType();
    void onClickCustomAmountTablet();
    void onClickPelangganTablet();
    void onClickBayar();
    void onClickSimpanOrder();
    void onClickClearPelanggan();
    void onClickClearMeja();
    void onClickMejaTablet();

}
