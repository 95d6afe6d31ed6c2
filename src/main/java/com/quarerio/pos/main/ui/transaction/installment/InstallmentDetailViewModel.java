package com.quarerio.pos.main.ui.transaction.installment;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;

/**
 * <p>
 * ViewModel which act for providing and creating data for the installment detail view.
 * It uses the live data pattern in creating the data.
 */
public class InstallmentDetailViewModel extends BaseViewModel {

    // private live data
    private MutableLiveData<ArrayList<ModelInstallments>> installments = new MutableLiveData<>();
    /**
     * paidInstallment and unpaidInstallment get their values only inside the switchMap mappings
     * below. Observers of those mappings always receive these same shared instances.
     */
    private MutableLiveData<ArrayList<ModelInstallments>> paidInstallment = new MutableLiveData<>();
    private MutableLiveData<ArrayList<ModelInstallments>> unpaidInstallment = new MutableLiveData<>();
    private MutableLiveData<ArrayList<ModelInstallments>> wantToPay = new MutableLiveData<>();

    private MutableLiveData<ModelOrderV2> order = new MutableLiveData<>();
    private MutableLiveData<Boolean> payButtonToggle = new MutableLiveData<>();

    /**
     * Void events carry no payload. They are posted with null and serve only as signals for the
     * view.
     */
    private MutableLiveData<Void> refreshRecyclerViewAction = new MutableLiveData<>();
    private MutableLiveData<Void> goToPayOrderAction = new MutableLiveData<>();

    private int orderId;

    private DaoOrderV2 controllerOrderV2;
    private ControllerInstallments controllerInstallments;

    /**
     * <p>Constructor.
     * Set payButtonToggle to false and initialize controller
     * @see DaoOrderV2
     * @param application an Application class.
     */
    public InstallmentDetailViewModel(@NonNull Application application) {
        super(application);
        // postValue delivers later on the main thread, so getValue() can still be null right after
        // construction. Starting at false keeps the pay button off until something is checked.
        payButtonToggle.postValue(false);

        this.controllerOrderV2 = new DaoOrderV2(this.getApplication());
        this.controllerInstallments = new ControllerInstallments(this.getApplication());
    }

    /**
     * <p>Method for handling checkbox on list item</p>
     * @param position current rv position
     * @param isChecked boolean value for what action needs do to the installment state
     */
    public void onChecked(int position, boolean isChecked) {
        ArrayList<ModelInstallments> data;

        // A fresh switchMap from getUnpaidInstallments() holds no value until it is observed. So
        // this usually yields an empty list, and the fallback below reads the list that the
        // observed mapping already stored in unpaidInstallment.
        if (getUnpaidInstallments().getValue() == null) {
            data = new ArrayList<>();
        } else {
            data = getUnpaidInstallments().getValue();
        }

        if (data.size() == 0) {
            data = unpaidInstallment.getValue();
        }

        // The items are the same objects held in installments, so this flag change is also seen
        // through that list.
        data.get(position).setPaidStatus(isChecked);
        // Installments are settled in order. Checking one also checks every earlier unpaid one,
        // e.g. checking position 2 marks 0, 1 and 2.
        if (isChecked) {
            for (int i = position; i >= 0; i--) {
                if (!data.get(i).isPaidStatus()) {
                    data.get(i).setPaidStatus(true);
                }
            }
        } else {
            // Unchecking clears that item and every later one, e.g. unchecking 1 of 4 leaves only
            // 0 checked. The selection therefore always stays a leading run of the list.
            for (int i = position; i < unpaidInstallment.getValue().size(); i++) {
                if (data.get(i).isPaidStatus()) {
                    data.get(i).setPaidStatus(false);
                }
            }
        }

        // Collected in list order, so the invoice is the checked prefix of the unpaid
        // installments.
        ArrayList<ModelInstallments> invoice = new ArrayList<>();

        for (ModelInstallments installments : data) {
            if (installments.isPaidStatus()) {
                invoice.add(installments);
            }
        }

        if (invoice.size() > 0) {
            payButtonToggle.postValue(true);
        } else {
            payButtonToggle.postValue(false);
        }

        wantToPay.postValue(invoice);
        // Posted after wantToPay, so the refresh arrives once the selection is already updated.
        refreshRecyclerViewAction.postValue(null);

    }

    /**
     * <p>Method for handling pay button proceed to pay.
     * Existence of wantToPay size will indicate if the user pick installment
     */
    public void sendToPayOrder() {
        // Navigation is only signalled when at least one installment is selected.
        if (wantToPay.getValue().size() > 0) {
            goToPayOrderAction.postValue(null);
        }
    }

    /**
     * <p>Method to set the order and its installments, both read by orderId.</p>
     * @param orderId order local id
     */
    public void setData(int orderId) {
        this.orderId = orderId;
        // Both lookups run on the calling thread. postValue hands the results to observers on the
        // main thread.
        order.postValue(controllerOrderV2.getOrderById(orderId));
        controllerInstallments.read();
        installments.postValue(controllerInstallments.getAllDataByOrderId(orderId));
    }

    /**
     * <p>Method for getting billed amount text</p>
     * @return billedAmountText
     */
    @NonNull
    public LiveData<String> getBilledText() {
        // Transformations.map returns a new LiveData on every call. Observe the returned instance
        // once rather than calling this repeatedly.
        return Transformations.map(order, input -> HelperCurrency.format(getApplication().getApplicationContext(), input.getFinalAmount()));
    }

    /**
     * <p>Method for getting action goToPayOrderAction</p>
     * @return goToPayOrderAction
     */
    @NonNull
    public LiveData<Void> getGoToPayOrderAction() {
        return goToPayOrderAction;
    }

    /**
     * <p>Method for getting installment data with type of {@link ArrayList} {@link ModelInstallments}</p>
     * @return Live data object of installments
     */
    @NonNull
    public LiveData<ArrayList<ModelInstallments>> getInstallments() {
        return installments;
    }

    /**
     * <p>Method for getting order data</p>
     * @return order
     */
    @NonNull
    public LiveData<ModelOrderV2> getOrder() {
        return order;
    }

    /**
     * <p>Method for getting paid installment data. It will collect installments with
     * paidStatus to true</p>
     * @return live data of paid Installment
     */
    @NonNull
    public LiveData<ArrayList<ModelInstallments>> getPaidInstallments() {
        // Recomputed on every change of installments. The filtered list is written into the shared
        // paidInstallment and returned, so all observers see one instance.
        return Transformations.switchMap(getInstallments(), input -> {
            ArrayList<ModelInstallments> data = new ArrayList<>();

            for (ModelInstallments installments : input) {
                if (installments.isPaidStatus()) {
                    data.add(installments);
                }
            }

            paidInstallment.setValue(data);
            return paidInstallment;
        });
    }

    /**
     * <p>Method for getting paid installment text</p>
     * @return paidText
     */
    @NonNull
    public LiveData<String> getPaidText() {
        return Transformations.map(order, input -> HelperCurrency.format(getApplication().getApplicationContext(), input.getPaidInstallmentAmount()));
    }

    /**
     * <p>Method for getting paid installment text colour</p>
     * @return paidTextColor
     */
    @NonNull
    public LiveData<Boolean> getPaidTextColor() {
        // Returns false while the order is not yet loaded. Otherwise it returns true when any paid
        // amount exists.
        return Transformations.map(order, input -> {
            if (input == null) {
                return false;
            }
            return input.getPaidInstallmentAmount() != 0;
        });
    }

    /**
     * <p>Method for getting parent installment visibility, it should change for visibility
     * depending on how many unpaid installment is available</p>
     * @return parentInstallmentVisibility
     */
    @NonNull
    public LiveData<Integer> getParentInstallmentVisibility() {
        // This maps unpaidInstallment directly, which only gets a value once a
        // getUnpaidInstallments() mapping is being observed.
        return Transformations.map(unpaidInstallment, input -> {
            if (input == null) {
                return View.GONE;
            }

            if (input.size() > 0) {
                return View.VISIBLE;
            } else {
                return View.GONE;
            }
        });
    }

    /**
     * Get the pay button background resource
     *
     * @return payButtonBackgroundResource
     * */
    @NonNull
    public LiveData<Boolean> getPayButtonBackgroundResource() {
        // A null toggle counts as false. Otherwise the toggle value passes through unchanged.
        return Transformations.map(getPayButtonToggle(), input -> {
            if (input == null) {
                return false;
            }

            if (input) {
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * <p>Method for getting payButtonToggle data</p>
     * @return payButtonToggle
     */
    @NonNull
    public LiveData<Boolean> getPayButtonToggle() {
        return payButtonToggle;
    }

    /**
     * <p>Method for getting pay button visibility, it should change for visibility
     * depending on how many unpaid installment is available</p>
     * @return payButtonVisibility
     */
    @NonNull
    public LiveData<Integer> getPayButtonVisibility() {
        return Transformations.map(getUnpaidInstallments(), input -> {
            if (input == null) {
                return View.GONE;
            }

            if (input.size() > 0) {
                return View.VISIBLE;
            } else {
                return View.GONE;
            }
        });
    }

    /**
     * <p>Method for getting refreshRecyclerViewAction data</p>
     * @return refreshRecyclerViewAction
     */
    @NonNull
    public LiveData<Void> getRefreshRecyclerViewAction() {
        return refreshRecyclerViewAction;
    }
    /**
     * <p>Method for getting unpaid installment data. It will collect installments with
     * paidStatus to false</p>
     * @return unpaid live data object of organized installment
     */
    @NonNull
    public LiveData<ArrayList<ModelInstallments>> getUnpaidInstallments() {
        // List order from installments is kept. onChecked relies on it for its before and after
        // rules. Each call builds a new mediator, but they all fill the same unpaidInstallment.
        return Transformations.switchMap(getInstallments(), input -> {
            ArrayList<ModelInstallments> unpaidData = new ArrayList<>();

            for (ModelInstallments installments : input) {
                if (!installments.isPaidStatus()) {
                    unpaidData.add(installments);
                }
            }
            unpaidInstallment.setValue(unpaidData);
            return unpaidInstallment;
        });
    }

    /**
     * <p>Method for getting unpaid amount text</p>
     * @return unpaidText
     */
    @NonNull
    public LiveData<String> getUnpaidText() {
        return Transformations.map(order, input -> HelperCurrency.format(getApplication().getApplicationContext(), input.getRemainingInstallmentAmount()));
    }

    /**
     * <p>Method for getting unpaid installment text colour</p>
     * @return unpaidTextColor
     */
    @NonNull
    public LiveData<Boolean> getUnpaidTextColor() {
        // Returns false until the order is loaded, then true while any amount remains.
        return Transformations.map(order, input -> {
            if (input == null) {
                return false;
            }
            return input.getRemainingInstallmentAmount() != 0;
        });
    }

    /**
     * <p>Method for getting selected installment data, the checked installments
     * from the unpaid installments.</p>
     * @return selected transaction from unpaid Installment
     */
    @NonNull
    public LiveData<ArrayList<ModelInstallments>> getWantToPay() {
        return wantToPay;
    }

}
