/*
 * Add-customer view callbacks: a date click, and a save that carries the ModelCustomer.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

import com.quarerio.pos.model.ModelCustomer;

public interface CallbackAddCustomer {

    void onDateClicked(View view);

    void onSaveCustomer(View view, ModelCustomer modelCustomer);

}
