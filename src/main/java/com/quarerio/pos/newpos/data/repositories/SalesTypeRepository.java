/*
 * Loads sales types for an outlet, caches them in the local database and reads them back with an
 * optional mode filter. getAll builds a NetworkBoundResource whose local source is a filtered
 * LiveData query and which calls the outlet's remote list only when forceFetch is set.
 * saveCallResult turns each API record into a SalesType, including its optional markup, and saves
 * the whole list in one DAO call. getAllFromLocal and clear act on the database directly, and
 * getInstance keeps one instance bound to the application context.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.MainThread;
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
import java.util.List;

/**
 * Repository to handle and persist data
 */
public class SalesTypeRepository {
    private static final String TAG = "SalesTypeRepository";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SalesTypeRepository mInstance;
    private final Context applicationContext;
    
    private SalesTypeRepository(@NonNull Context appContext) {
        this.applicationContext = appContext;
    }
    
    @NonNull
    public static SalesTypeRepository getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SalesTypeRepository.class) {
                if (mInstance == null) {
                    mInstance = new SalesTypeRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }
    
    /**
     * Deletes every stored sales type synchronously on the calling thread, with no outlet or
     * filter limit.
     */
    public void clear() {
        AppDatabase.getInstance(applicationContext).getSalesTypeDao().deleteAll();
    }
    
    /**
     * Get sales types from remote and local sources
     *
     * @param outletId Outlet ID
     * @param filter   filter sales type by its mode
     * @return sales types
     */
    @NonNull
    public LiveData<Resource<ArrayList<SalesType>>> getAll(@NonNull final String outletId,
                                                           @Nullable final String filter,
                                                           final boolean forceFetch) {
        // The filter only narrows the local query; the remote list is fetched and saved unfiltered
        // for the outlet.
        return new NetworkBoundResource<ArrayList<SalesType>, ResponseSalesType>() {
            @Override
            @MainThread
            public void saveCallResult(@NonNull ResponseSalesType item) {
                ArrayList<SalesType> salesTypes = new ArrayList<>();
                // Casting through the raw List lets the loop read the elements as
                // ResponseSalesTypeData; an element of another type would throw ClassCastException
                // here.
                for (ResponseSalesTypeData data : (List<ResponseSalesTypeData>) (List) item.getData()) {
                    // A record with no markup keeps null, so its SalesType is built with a null
                    // markup.
                    SalesTypeMarkup markup = null;
                    if (data.getMarkup() != null) {
                        markup = new SalesTypeMarkup(
                                data.getMarkup().getProductMarkup(),
                                data.getMarkup().getProductMarkupType());
                    }
                    // The deleted flag is copied over, so deleted records are saved as well, not
                    // skipped.
                    salesTypes.add(new SalesType(data.getId(), data.getName(), data.getMode(), markup, data.isDeleted()));
                }
    
                // The list is saved only after the loop, in a single call with the second argument
                // set to true.
                AppDatabase.getInstance(applicationContext)
                        .getSalesTypeDao()
                        .save(salesTypes, true);
            }
            
            @Override
            @MainThread
            public boolean shouldFetch(@Nullable ArrayList<SalesType> data) {
                // Only the caller's flag decides whether to fetch; the cached data passed in is
                // ignored.
                return forceFetch;
            }
            
            @NonNull
            @Override
            @MainThread
            public LiveData<ArrayList<SalesType>> loadFromLocal() {
                // A null filter is passed straight to the DAO query.
                return AppDatabase.getInstance(applicationContext)
                        .getSalesTypeDao()
                        .getAllAsLiveData(filter);
            }
            
            @NonNull
            @Override
            @MainThread
            public LiveData<APIResponse<ResponseSalesType>> createCall() {
                // The remote call uses the outlet id; the filter is not sent.
                return AppAPI.getInstance(applicationContext)
                        .getSalesTypeAPI()
                        .getAllAsLiveData(outletId);
            }
        }.asLiveData();
    }
    
    /**
     * Get sales types from local
     *
     * @param filter filter sales type by its mode
     * @return sales types
     */
    @NonNull
    public ArrayList<SalesType> getAllFromLocal(@Nullable String filter) {
        // Synchronous query on the calling thread with the same optional filter as getAll.
        return AppDatabase.getInstance(applicationContext)
                .getSalesTypeDao()
                .getAll(filter);
    }
    
}
