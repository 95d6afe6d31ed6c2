/*
 * Merges an order's payments from two database controllers into one new list, building fresh
 * controller instances on every call. Both queries use the same orderId.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;

/**
 * All payments stored for one order: its custom-method payments (transaction_payments) followed by
 * its integrated payments (transaction_integrated_payments).
 */
public class UtilsListPaymentsByOrderId {

    private final Context context;

    public UtilsListPaymentsByOrderId(Context context) {
        this.context = context;
    }

    public ArrayList<PaymentCustomOrder> getListPaymentsByOrderId(int orderId) {
        // Copying into a new ArrayList keeps the first query's order and gives a list that the
        // addAll below can extend.
        ArrayList<PaymentCustomOrder> payments = new ArrayList<>(
                new ControllerPaymentMethodOrder(context).getListPaymentCustomOrderByOrderId(orderId));
        // Appended after the custom-method payments, so integrated payments always come last.
        payments.addAll(new ControllerIntegrationsOrder(context).getListPaymentIntegratedCustomOrderByOrderId(orderId));
        return payments;
    }
}
