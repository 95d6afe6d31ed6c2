/*
 * A single no-argument callback for editing a customer on the tablet layout.
 */
package com.quarerio.pos.newpos.callbackview;

public interface CallbackDetailCustomerTablet {

    void onClickEditCustomer();

}
