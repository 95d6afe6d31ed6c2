/*
 * Serves customer types from the local database and refreshes them from the server. clear, get and
 * getAllFromLocal call the customer-type DAO directly. getAll instead hands NetworkBoundResource
 * four callbacks: the DAO's LiveData list, the API's LiveData call, the conversion and saving of a
 * response, and the rule for when to fetch.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.remote.api.AppAPI;
import com.quarerio.pos.newpos.data.source.remote.api.customertype.model.ResponseCustomerType;
import com.quarerio.pos.newpos.data.source.remote.api.customertype.model.ResponseCustomerTypeData;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;

import java.util.ArrayList;
import java.util.List;

public class CustomerTypeRepository {

    private static final String TAG = CustomerTypeRepository.class.getSimpleName();

    /**
     * Set once inside the synchronized block of getInstance. Volatile lets the unsynchronized
     * first null check see a fully built instance.
     */
    private static volatile CustomerTypeRepository mInstance;

    private final Context mApplicationContext;

    private CustomerTypeRepository(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static CustomerTypeRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (CustomerTypeRepository.class) {
                if (mInstance == null) {
                    // Keeping only the application context stops the singleton from holding an
                    // Activity. Contexts passed by later callers are ignored.
                    mInstance = new CustomerTypeRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Deletes every stored customer type. A later getAll then finds an empty local list, for which
     * shouldFetch returns true.
     */
    public void clear() {
        AppDatabase.getInstance(mApplicationContext)
                .getCustomerTypeDao()
                .deleteAll();
    }

    /**
     * May be null, as the annotation states, when no row has this id.
     */
    @Nullable
    public CustomerType get(@NonNull String customerTypeId) {
        return AppDatabase.getInstance(mApplicationContext)
                .getCustomerTypeDao()
                .getById(customerTypeId);
    }

    @NonNull
    public ArrayList<CustomerType> getAllFromLocal() {
        return AppDatabase.getInstance(mApplicationContext)
                .getCustomerTypeDao()
                .getAll();
    }

    @NonNull
    public LiveData<Resource<ArrayList<CustomerType>>> getAll(boolean isForceFetch) {
        return new NetworkBoundResource<ArrayList<CustomerType>, ResponseCustomerType>() {

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseCustomerType>> createCall() {
                return AppAPI.getInstance(mApplicationContext)
                        .getCustomerTypeAPI().getAllAsLiveData();
            }

            @NonNull
            @Override
            public LiveData<ArrayList<CustomerType>> loadFromLocal() {
                return AppDatabase.getInstance(mApplicationContext)
                        .getCustomerTypeDao()
                        .getAllAsLiveData();
            }

            @Override
            public void saveCallResult(@NonNull ResponseCustomerType data) {

                ArrayList<CustomerType> customerTypes = new ArrayList<>();
                // Copies each response item into a CustomerType with its id, name and deleted
                // flag. An empty response still calls save, with an empty list.
                for (ResponseCustomerTypeData customerTypeData : (List<ResponseCustomerTypeData>) data.getData()) {
                    customerTypes.add(new CustomerType(
                            customerTypeData.getId(),
                            customerTypeData.getName(),
                            customerTypeData.isDeleted())
                    );
                }

                AppDatabase.getInstance(mApplicationContext)
                        .getCustomerTypeDao()
                        .save(customerTypes, true);

            }

            @Override
            public boolean shouldFetch(@Nullable ArrayList<CustomerType> customerTypes) {
                // isForceFetch comes from the enclosing getAll call. For example, 3 stored rows
                // with isForceFetch false give false, while null or 0 rows give true whatever
                // isForceFetch is.
                return (customerTypes == null || customerTypes.isEmpty() || isForceFetch);
            }
        }.asLiveData();
    }

}
