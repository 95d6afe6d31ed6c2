package com.quarerio.pos.newpos.callback;

/** The cart reports a change of the global (cart-level) discount, with a message and a title. */
public interface CallbackGlobalDiscount {

    void globalDiscountChanged(String message, String title);

}
