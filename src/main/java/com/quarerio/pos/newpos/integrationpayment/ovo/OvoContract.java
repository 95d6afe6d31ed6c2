/*
 * Pairs the OVO payment presenter with its view. The presenter receives the order and payment
 * context through init, starts a payment for a phone number with execOvo, checks its state with
 * checkStatusOvo and packs the outcome via getIntentWithData. The view shows the loading,
 * invalid-number, connection-problem, failure, expiry and completion states.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo;

import android.content.Intent;

import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

import java.util.ArrayList;

/*
 * OvoContract Interface for presenter and view implementation
 */

public interface OvoContract {
    interface OvoPresenter{
        /**
         * Takes the same order, payment, split, installment, continuation and point values that
         * the activity reads from its launch extras.
         */
        void init(ModelOrderV2 modelOrderV2, byte typePayment, byte orderType, long billedAmount, PaymentCustomOrder paymentCustomOrder, PaymentCustom selectedPaymentCustom, ModelSplitPayment modelSplitPayment, ArrayList<ModelInstallments> modelInstallments, ModelParentInstallments modelParentInstallments, boolean isContinue, ModelPoint modelPoint);
        void execOvo(String phoneNumber);
        void checkStatusOvo();
        Intent getIntentWithData();
    }

    interface OvoView{
        void displayConnectionProblem();
        void displayInvalidPhoneNumber();
        void failedPayment(String message);
        void expiredOvo();
        void doneTransaction();
        void showLoadingOvo();
    }
}
