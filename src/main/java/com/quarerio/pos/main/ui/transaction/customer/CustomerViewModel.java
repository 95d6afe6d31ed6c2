/*
 * Holds the customer list loaded from the repository, filters it by a search keyword, and sets the
 * current customer after a QR scan. Constructing it triggers a fetch from the database.
 * searchCustomers is recomputed only when _keyword changes, so a newly loaded list appears in the
 * results after the next keyword update.
 */
package com.quarerio.pos.main.ui.transaction.customer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.model.ModelCustomer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CustomerViewModel extends BaseTransactionViewModel {

    private final static String TAG = "CustomerViewModel";

    public final MutableLiveData<String> _keyword = new MutableLiveData<>();
    /**
     * With no list loaded the result is empty; a null or empty keyword returns the full list;
     * otherwise the keyword is a literal, case-insensitive substring of name or phone, so "an"
     * matches "Andi" and "0812" matches "081234".
     */
    public final LiveData<List<ModelCustomer>> searchCustomers = Transformations.map(_keyword, it -> {
        List<ModelCustomer> customers = new ArrayList<>();
        if (getCustomers().getValue() == null) {
            return customers;
        }
        if (it == null || it.equals("")) {
            return getCustomers().getValue();
        }
        for (ModelCustomer modelCustomer : getCustomers().getValue()) {
            // Pattern.quote makes characters such as "+" or "." match themselves rather than act
            // as regex syntax.
            if (Pattern.compile(Pattern.quote(it), Pattern.CASE_INSENSITIVE).matcher(modelCustomer.getName()).find()
                    || (Pattern.compile(Pattern.quote(it), Pattern.CASE_INSENSITIVE).matcher(modelCustomer.getPhone()).find())) {
                customers.add(modelCustomer);
            }
        }
        return customers;
    });

    public CustomerViewModel(@NonNull Application application) {
        super(application, TAG);
        refreshCustomerList();
    }

    public void setCustomerDataAfterScanningQR(String customerId) {
        ControllerCustomer mControllerCustomer = new ControllerCustomer(getApplication().getBaseContext());
        // A non-numeric customerId is treated as an unknown customer.
        ModelCustomer customer;
        try {
            customer = mControllerCustomer.getCustomerById(Integer.parseInt(customerId));
        } catch (NumberFormatException e) {
            customer = null;
        }
        if (customer != null) {
            // The current customer is kept in static fields of ControllerOrderList and
            // HelperSetting, so the choice is visible app-wide, not just to this view model.
            ControllerOrderList.setCurrentCustomerId(customer.getId());
            ControllerOrderList.setmCurrentCustomerName(""); //reset current customer name
            ControllerOrderList.setmCurrentCustomerPoint("");

            // Stores the id as the raw string that was scanned, not the parsed number.
            HelperSetting.currentOrderIdCustomer = customerId;
            ControllerOrderList.setmCurrentCustomerName(customer.getName()); //set current customer name
        } else {
            // -1 marks that no customer is selected.
            ControllerOrderList.setCurrentCustomerId(-1);
            ControllerOrderList.setmCurrentCustomerName(""); //reset current customer name
        }

        // The repository receives null when the id is unknown or non-numeric, so a failed scan
        // clears the selected customer.
        mDataRepository.getCustomerRepository().setCustomer(customer);
    }

    @NonNull
    public LiveData<List<ModelCustomer>> getCustomers() {
        return mDataRepository.getCustomerRepository().getCustomers();
    }

    public void refreshCustomerList() {
        mDataRepository.getCustomerRepository().fetchCostumersFromDatabase();
    }
}
