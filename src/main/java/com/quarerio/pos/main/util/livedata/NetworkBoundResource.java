/*
 * Base class for data shown from a local source and optionally refreshed from the network, exposed
 * as LiveData of Resource. It first emits loading, waits for the first local value and asks
 * shouldFetch; if the answer is false, it keeps forwarding local values as success. If a fetch is
 * needed, local values show as loading until createCall answers. On success the response is
 * processed and saved on the disk executor, then a fresh loadFromLocal is forwarded as success on
 * the main thread. On failure onFetchFailed runs and local values are forwarded as error.
 */
package com.quarerio.pos.main.util.livedata;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.main.util.livedata.vo.Resource;

import java.util.Objects;

import com.quarerio.pos.newpos.AppExecutors;

/**
 * LiveData NETWORK BOUND
 */

//DATA_TYPE_IN
//DATA_TYPE_OUT
public abstract class NetworkBoundResource<ResultType, RequestType> {

    //region RESOURCES

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private AppExecutors executors = AppExecutors.getInstance();

    //endregion

    //region INIT

    @MainThread
    public NetworkBoundResource() {
        init();
    }
    private void init() {
        result.setValue(Resource.loading(null));

        final LiveData<ResultType> dbSource = loadFromLocal();

        result.addSource(dbSource,
                (ResultType data) -> {
                    // The source is removed before the branch so it can be re-added with a
                    // different observer; MediatorLiveData rejects re-adding a source with another
                    // observer.
                    result.removeSource(dbSource);
                    if (shouldFetch(data)) {
                        fetchFromNetwork(dbSource);
                    } else {
                        result.addSource(dbSource,
                                (ResultType resultType) -> setValue(Resource.success(resultType)));
                    }
                });
    }

    //endregion

    //region ABSTRACT METHODS

    //<editor-fold desc="ABSTRACT METHODS" defaultstate="collapse">
    @MainThread
    public abstract boolean shouldFetch(@Nullable ResultType data);

    @MainThread
    @NonNull
    public abstract LiveData<ResultType> loadFromLocal();

    @MainThread
    @NonNull
    public abstract LiveData<APIResponse<RequestType>> createCall();

    @Nullable
    @WorkerThread
    public RequestType processResponse(@NonNull APIResponse<RequestType> response) {
        return response.getData();
    }

    @WorkerThread
    public abstract void saveCallResult(@NonNull RequestType item);

    public void onFetchFailed() {
    }
    //</editor-fold>

    //endregion
    
    //region FUNCTIONS

    private void fetchFromNetwork(@NonNull final LiveData<ResultType> dbSource) {
        final LiveData<APIResponse<RequestType>> apiResponse = createCall();
        result.addSource(dbSource,
                (ResultType newData) -> setValue(Resource.loading(newData)));
        result.addSource(apiResponse, (APIResponse<RequestType> response) -> {
            // Both sources are detached first so the response is handled once and the loading
            // observer stops.
            result.removeSource(dbSource);
            result.removeSource(apiResponse);

            if (response != null && response.isSuccessful()) {
                executors.diskIO().execute( () -> {
                    RequestType requestResult = processResponse(response);
                    if (requestResult != null) {
                        saveCallResult(requestResult);
                    }

                    executors.mainThread().execute( () -> {
                        // A new loadFromLocal() is observed instead of dbSource, so the data saved
                        // by saveCallResult is read back.
                        result.addSource(loadFromLocal(),
                                (ResultType requestType) -> setValue(Resource.success(requestType)));
                    });
                });
            } else {
                onFetchFailed();
                result.addSource(dbSource,
                        (ResultType newData) -> setValue(Resource.error(
                                response != null && !TextUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : null,
                                newData)));
            }

        });
    }

    @MainThread
    private void setValue(@NonNull Resource<ResultType> newValue) {
        // Equal values are skipped so observers are not notified again when the Resource is
        // unchanged; this relies on Resource.equals.
        if (Objects.equals(result.getValue(), newValue)) {
            return;
        }
        result.setValue(newValue);
    }

    //endregion

    //region RETURN

    @NonNull
    public final LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    //endregion
}
