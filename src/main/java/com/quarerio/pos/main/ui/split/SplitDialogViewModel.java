/*
 * Gives SplitDialogFragment the billing data and the current order, and picks the default payment
 * method for a split payment. The transaction is fetched once in the constructor. So modelOrder
 * and the payment written by getDefaultPaymentOption refer to that one transaction for the view
 * model's whole life.
 */
package com.quarerio.pos.main.ui.split;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.BillingRepository;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

public class SplitDialogViewModel extends BaseViewModel {
    public SingleLiveEvent<PaymentCustom> eventSetPaymentCustom = new SingleLiveEvent<>();

    private Transaction transaction;
    private BillingRepository billingRepository;
    public final LiveData<ModelBillingV2> modelBilling;
    public final LiveData<ModelOrderV2> modelOrder;

    public SplitDialogViewModel(@NonNull Application application) {
        super(application);

        // mDataRepository comes from BaseViewModel; getTransaction(false) is the same call that
        // the fragment's splitBill makes.
        this.transaction = mDataRepository.getTransactionRepository().getTransaction(false);
        this.billingRepository = mDataRepository.getBillingRepository();

        modelBilling = this.billingRepository.getModelBilling();
        modelOrder = this.transaction.modelOrder;
    }

    public void getDefaultPaymentOption() {
        PaymentCustom paymentCustom = mDataRepository.getPaymentRepository().getDefaultPaymentForSplitPayment();

        // The payment is stored on the transaction and also emitted as an event, which the
        // fragment forwards to the TransactionViewModel.
        transaction.paymentCustomForSplit.setValue(paymentCustom);
        eventSetPaymentCustom.postValue(paymentCustom);

        HelperLog.d("[SplitDialogViewModel] getDefaultPaymentOption: " + paymentCustom);
    }
}
