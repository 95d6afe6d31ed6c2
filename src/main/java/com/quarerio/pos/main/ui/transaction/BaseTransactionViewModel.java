/*
 * Abstract base that gathers the shared state used by transaction view models. The constructor
 * takes the transaction and billing repositories from the inherited mDataRepository, builds its
 * own OrderViewModel and DaoOrderV2, and loads the current Transaction. modelOrder and
 * modelCustomer are the Transaction's own LiveData objects, not copies, so posting to them changes
 * that Transaction and anything else observing it.
 */
package com.quarerio.pos.main.ui.transaction;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.BillingRepository;
import com.quarerio.pos.main.data.repository.TransactionRepository;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.main.viewmodel.OrderViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

public abstract class BaseTransactionViewModel extends BaseViewModel {

    /**
     * Log tag supplied by each subclass through the constructor.
     */
    public String TAG;
    public DaoOrderV2 controllerOrder;
    public Transaction transaction;
    public LiveData<ModelBillingV2> modelBilling;
    public MutableLiveData<ModelOrderV2> modelOrder;
    public MutableLiveData<ModelCustomer> modelCustomer;
    public OrderViewModel orderViewModel;
    public TransactionRepository transactionRepository;
    public BillingRepository billingRepository;

    public BaseTransactionViewModel(@NonNull Application application, String TAG) {
        super(application);
        this.TAG = TAG;
        // Constructed directly rather than through a ViewModelProvider, so its onCleared is not
        // run when this view model is cleared.
        this.orderViewModel = new OrderViewModel(application);
        this.transactionRepository = mDataRepository.getTransactionRepository();
        this.billingRepository = mDataRepository.getBillingRepository();
        this.controllerOrder = new DaoOrderV2(getApplication());
        // Needs transactionRepository, which is assigned two lines earlier.
        transaction = transactionRepository.getTransaction(false);
        this.modelBilling = billingRepository.getModelBilling();
        // Aliases the Transaction's LiveData, so both names refer to the same object.
        modelOrder = transaction.modelOrder;
        modelCustomer = transaction.modelCustomer;
    }
}
