/*
 * Customer list callbacks: a click with the position, view and ModelCustomer, plus a request to
 * add a customer.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

import com.quarerio.pos.model.ModelCustomer;

public interface CallbackListCustomer {

    void onClickCustomerCH(int position, View view, ModelCustomer modelCustomer);

    void addCustomer();

}
