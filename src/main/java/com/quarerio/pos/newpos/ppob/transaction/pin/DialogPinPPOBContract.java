/*
 * Pairs the PIN pad view with its presenter: the presenter collects digits and reports box states,
 * progress and the outcome back through the view methods.
 */
package com.quarerio.pos.newpos.ppob.transaction.pin;

import android.view.View;

import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;

public interface DialogPinPPOBContract {

    interface DialogPinPPOBView {
        void setChecked(Integer id, boolean isCheck);

        void setSuccessView(ResponseTransactionsPpob response);

        void wrongPin();

        void showProgress();

        void dismissProgress();
    }

    interface DialogPinPPOBPresenter {
        void addPin(String pin, View view);

        void removePin();

        void setCheckBox();

        void checkClick();

        void clearInputs();
    }
}
