/*
 * Holds customer data for the UI. fetchCostumersFromDatabase posts all customers, ordered by name,
 * into a LiveData. searchCustomersByName sets a keyword, and searchCustomers maps each keyword to
 * the loaded customers whose names contain it. The selected customer is shared through a public
 * LiveData.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCustomer;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to expose the data of customer needed by the UI.
 */
public class CustomerRepository {
    private static final String TAG = CustomerRepository.class.getSimpleName();

    private static volatile CustomerRepository mInstance;
    private MutableLiveData<List<ModelCustomer>> customers = new MutableLiveData<>();

    private MutableLiveData<String> keyword = new MutableLiveData<>();

    public MutableLiveData<ModelCustomer> selectedCustomer = new MutableLiveData<>();
    public LiveData<List<ModelCustomer>> searchCustomers;
    private ControllerCustomer controllerCustomer;
    private Observer<List<ModelCustomer>> searchObserver;

    private CustomerRepository(@NonNull Context context) {
        controllerCustomer = new ControllerCustomer(context);
        // Transformations.map runs this on the main thread each time the keyword changes, but only
        // while searchCustomers has an active observer.
        searchCustomers = Transformations.map(keyword, k -> {
            String name = keyword.getValue();
            List<ModelCustomer> result = new ArrayList<>();
            // Detaches the previous keyword's observer, so only the latest keyword's list keeps
            // collecting matches.
            if (searchObserver != null)
                getCustomers().removeObserver(searchObserver);
            searchObserver =
                    o -> {
                        if (o != null) {
                            for (ModelCustomer customer : o) {
                                // Case-sensitive substring match: the keyword "an" keeps "Dani"
                                // and "Hana" but not "Anna".
                                if (customer.getName().contains(name))
                                    result.add(customer);
                            }
                        }
                    };
            // observeForever delivers the current customer list at once if one is set, so result
            // is filled before it is returned. Otherwise result starts empty and is filled on the
            // next posting.
            getCustomers().observeForever(searchObserver);
            return result;
        });
    }

    public static CustomerRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (CustomerRepository.class) {
                if (mInstance == null) {
                    mInstance = new CustomerRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public void searchCustomersByName(String name) {
        HelperLog.d("[CustomerRepository] name = " + name);
        // setValue is main-thread only, so this must be called from the main thread.
        keyword.setValue(name);
    }

    /**
     * Loads the customers from the database into the repository.
     *
     * {@link CustomerRepository#controllerCustomer} is used to read the customers.
     */
    public @NonNull
    void fetchCostumersFromDatabase() {
        // Get the customers ordered by name.
        List<ModelCustomer> costumers = controllerCustomer.getAllCustomersOrderByName();
        // Post customers to MutableLiveData object.
        customers.postValue(costumers);
    }

    public LiveData<List<ModelCustomer>> getCustomers() {
        return customers;
    }

    public void setCustomer(ModelCustomer customer) {
        selectedCustomer.setValue(customer);
    }
}
