/*
 * Normalises payment method labels, names and ids between the app's string resources and the
 * stored payment records. parseSplitModel copies a PaymentCustom into a split-payment entry.
 * setMethod rewrites a PaymentCustomOrder in place, filling a missing method id from the stored
 * method of the same name.
 */
package com.quarerio.pos.util;

import android.content.Context;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

public class UtilsPaymentMethodOrder {

    private Context context;
    private ControllerPaymentMethodOrder controllerPaymentMethodOrder;

    public UtilsPaymentMethodOrder(Context context) {
        this.context = context;
        controllerPaymentMethodOrder = new ControllerPaymentMethodOrder(this.context);
    }

    /**
     * The name is copied first. Cash and card matches then replace it with the standard resource
     * names.
     */
    public void parseSplitModel(ModelSplitPayment splitPayment, PaymentCustom data) {
        splitPayment.setPaymentMethodName(data.getMName());

        // Custom types become the "others" method and keep their own payment method id.
        if (data.getType().equalsIgnoreCase(context.getString(R.string.custom))) {
            splitPayment.setPaymentMethod(context.getString(R.string.others));
            splitPayment.setPaymentMethodId(data.getMPaymentMethodId());
        } else {
            // Either the plain or the label form of the name counts as cash, and card works the
            // same way.
            if (data.getMName().equalsIgnoreCase(context.getString(R.string.cash)) || data.getMName().equalsIgnoreCase(context.getString(R.string.cash_label))) {
                splitPayment.setPaymentMethod(context.getString(R.string.cash_label));
                splitPayment.setPaymentMethodName(context.getString(R.string.cash));
            } else if (data.getMName().equalsIgnoreCase(context.getString(R.string.card)) || data.getMName().equalsIgnoreCase(context.getString(R.string.card_label))) {
                splitPayment.setPaymentMethod(context.getString(R.string.card_label));
                splitPayment.setPaymentMethodName(context.getString(R.string.card));
            }
            // Non-custom methods have their id and type cleared. A name that is neither cash nor
            // card keeps the name copied above, and its payment method is not set here.
            splitPayment.setPaymentMethodId(null);
            splitPayment.setPaymentMethodType("");
            // This check must follow the clearing above, because gopay puts back its own id and
            // type.
            if (data.getMName().equalsIgnoreCase(context.getString(R.string.gopay))){
                splitPayment.setPaymentMethod("gopay");
                splitPayment.setPaymentMethodId(data.getMPaymentMethodId());
                splitPayment.setPaymentMethodType(data.getType());
            }
        }
    }

    /**
     * Integration types are left unchanged. Cash and card are matched on either the name or the
     * method, and anything else becomes "others".
     */
    public void setMethod(PaymentCustomOrder paymentCustomOrder) {
        HelperLog.d("[UtilsPaymentMethodOrder] [setMethod] " +paymentCustomOrder.toString());
        if (paymentCustomOrder.getType().equals("integrations") || paymentCustomOrder.getType().equals("integration")) {
            // Do nothing
        } else {
            // A null method is treated as empty so equalsIgnoreCase can be called on it.
            String method = (paymentCustomOrder.getMethod() != null ? paymentCustomOrder.getMethod() : "");
            if (paymentCustomOrder.getMName().equalsIgnoreCase(context.getString(R.string.cash_label)) || method.equalsIgnoreCase(context.getString(R.string.cash_label))) {
                paymentCustomOrder.setMethod(context.getString(R.string.cash_label));
                paymentCustomOrder.setMName(context.getString(R.string.cash));
            } else if (paymentCustomOrder.getMName().equalsIgnoreCase(context.getString(R.string.card_label)) || method.equalsIgnoreCase(context.getString(R.string.card_label))) {
                paymentCustomOrder.setMethod(context.getString(R.string.card_label));
                paymentCustomOrder.setMName(context.getString(R.string.card));
            } else {
                paymentCustomOrder.setMethod(context.getString(R.string.others));
                // A missing id is taken from the stored payment method order with the same name.
                if (paymentCustomOrder.getMPaymentMethodId() == null)
                    paymentCustomOrder.setMPaymentMethodId(controllerPaymentMethodOrder.getPaymentCustomOrderByName(paymentCustomOrder.getMName()).getMPaymentMethodId());
            }
        }
    }
}
