/*
 * Builds the list of sales types for an outlet, either from the local database or, when forced,
 * from the remote API. getAll wires four callbacks into a NetworkBoundResource. Local reads go
 * through the sales type DAO, filtered by mode. Remote reads go through the sales type API,
 * filtered by outlet. Each API response is mapped into SalesType objects and saved back through
 * the same DAO. One shared instance holds the application context, which every call uses to reach
 * the database and API singletons.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.model.SalesTypeMarkup;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.remote.api.AppAPI;
import com.quarerio.pos.newpos.data.source.remote.api.salestype.model.salestype.ResponseSalesType;
import com.quarerio.pos.newpos.data.source.remote.api.salestype.model.salestype.ResponseSalesTypeData;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;

import java.util.ArrayList;

public class SalesTypeRepository {
    // DEFINE CONSTANT
    private static final String TAG = "SalesTypeRepository";

    // DEFINE VARIABLE
    private final Context mApplicationContext;

    // DEFINE VARIABLE SINGLETON
    private static SalesTypeRepository mInstance = null;

    private SalesTypeRepository(@NonNull Context pContext) {
        mApplicationContext = pContext;
    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock after the first call, and
     * the inner test stops two threads that both saw null from each creating an instance. The
     * application context is kept rather than pContext, so the singleton does not hold on to an
     * Activity.
     */
    public static SalesTypeRepository getInstance(@NonNull Context pContext) {
        if (mInstance == null) {
            synchronized (SalesTypeRepository.class) {
                if (mInstance == null) {
                    mInstance = new SalesTypeRepository(pContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


    //METHOD
    public void clear() {
        // Removes all stored sales types through the DAO.
        AppDatabase.getInstance(mApplicationContext).getSalesTypeDao().deleteAll();
    }

    @NonNull
    public LiveData<Resource<ArrayList<SalesType>>> getAll(@NonNull String pOutletID, @Nullable String pMode, final boolean pIsForce) {
        return new NetworkBoundResource<ArrayList<SalesType>, ResponseSalesType>() {
            @Override
            @NonNull
            public LiveData<ArrayList<SalesType>> loadFromLocal() {

                // pMode is passed straight to the DAO as the filter and may be null.
                return AppDatabase.getInstance(mApplicationContext).getSalesTypeDao().getAllAsLiveData(pMode);
            }

            @Override
            public void saveCallResult(@NonNull ResponseSalesType pResponseSalesType) {
                ArrayList<SalesType> noteArrayList = new ArrayList<SalesType>();
                // Each remote entry becomes one SalesType. A missing markup stays null instead of
                // becoming an empty SalesTypeMarkup, so a type without markup from the server is
                // stored without one.
                for (ResponseSalesTypeData responseSalesTypeData : pResponseSalesType.getData()) {

                    SalesTypeMarkup resultSalesTypeMarkup = null;
                    if (responseSalesTypeData.getMarkup() != null) {
                        resultSalesTypeMarkup = new SalesTypeMarkup(responseSalesTypeData.getMarkup().getProductMarkup(),
                                responseSalesTypeData.getMarkup().getProductMarkupType());
                    }

                    noteArrayList.add(new SalesType(responseSalesTypeData.getId(),
                            responseSalesTypeData.getName(),
                            responseSalesTypeData.getMode(),
                            resultSalesTypeMarkup,
                            responseSalesTypeData.isDeleted()));
                }
                // The whole mapped list, including entries flagged as deleted, goes to the DAO in
                // a single save call.
                AppDatabase.getInstance(mApplicationContext).getSalesTypeDao().save(noteArrayList, true);
            }

            @Override
            public boolean shouldFetch(@Nullable ArrayList<SalesType> pArrayList) {
                // The local list is ignored, so the fetch decision rests on pIsForce alone.
                return pIsForce;
            }

            @Override
            @NonNull
            public LiveData<APIResponse<ResponseSalesType>> createCall() {
                return AppAPI.getInstance(mApplicationContext).getSalesTypeAPI().getAllAsLiveData(pOutletID);
            }
        }.asLiveData();
    }

    @NonNull
    public ArrayList<SalesType> getAllFromLocal(@Nullable String pMode) {
        // Returns a plain list rather than LiveData, so the caller gets the rows present at call
        // time and no later updates.
        return AppDatabase.getInstance(mApplicationContext).getSalesTypeDao().getAll(pMode);
    }
}
