/*
 * Adds no state of its own and passes its tag to BaseTransactionViewModel, from which the discount
 * dialog reads modelCustomer and the transaction subtotal.
 */
package com.quarerio.pos.main.ui.transaction.discount;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;

public class DiscountViewModel extends BaseTransactionViewModel {

    private static final String TAG = "DiscountViewModel";


    public DiscountViewModel(@NonNull Application application) {
        super(application, TAG);
    }
}
