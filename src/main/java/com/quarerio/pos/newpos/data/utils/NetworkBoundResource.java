/*
 * Joins a local load and a server fetch into one MediatorLiveData of Resource. The constructor
 * posts loading, waits for the first local value and asks shouldFetch. Without a fetch, later
 * local values come out as success. With a fetch, local values come out as loading while the call
 * runs. A successful answer is processed and saved on the disk executor, then reloaded locally on
 * the main thread and served as success. A failure serves local values as error with the server's
 * message. The constructor and setValue need the main thread.
 */
package com.quarerio.pos.newpos.data.utils;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.quarerio.pos.newpos.AppExecutors;

import java.util.Objects;

/**
 * Serves local data as a Resource, and when shouldFetch asks for it, fetches from the server,
 * saves the answer and serves the reloaded local data.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    /**
     * The only LiveData callers see; every state passes through setValue below or the initial
     * loading.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private final AppExecutors executors = AppExecutors.getInstance();

    @MainThread
    public NetworkBoundResource() {
        // Callers see loading before any local value arrives.
        result.setValue(Resource.loading(null));

        // loadFromLocal and shouldFetch run from this constructor, before the field initialisers
        // of a subclass have run.
        final LiveData<ResultType> dbSource = loadFromLocal();

        result.addSource(dbSource, (ResultType data) -> {
            // Detached after the first value, so the choice between fetching and not fetching is
            // made only once.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                // Attached again so later changes to the local data keep reaching callers as
                // success.
                result.addSource(dbSource, (ResultType resultType) -> setValue(Resource.success(resultType)));
            }
        });
    }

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
        // By default the answer's body is what gets saved; a null result skips saveCallResult,
        // though the reload still follows.
        return response.getData();
    }

    @WorkerThread
    public abstract void saveCallResult(@NonNull RequestType item);

    /**
     * Runs on the main thread when the call fails, before error values are posted; by default it
     * does nothing.
     */
    public void onFetchFailed() {
    }

    private void fetchFromNetwork(@NonNull final LiveData<ResultType> dbSource) {
        final LiveData<APIResponse<RequestType>> apiResponse = createCall();
        // While the call runs, local changes are passed on as loading, still carrying the data.
        result.addSource(dbSource, (ResultType newData) -> setValue(Resource.loading(newData)));
        result.addSource(apiResponse, (APIResponse<RequestType> response) -> {
            // Both sources are detached, so each answer is handled once and the loading values
            // stop.
            result.removeSource(dbSource);
            result.removeSource(apiResponse);

            if (response != null && response.isSuccessful()) {
                // Processing and saving run on the disk executor, off the main thread.
                executors.diskIO().execute(() -> {
                    RequestType requestResult = processResponse(response);
                    if (requestResult != null) {
                        saveCallResult(requestResult);
                    }
                    // Back on the main thread, because addSource and setValue require it; a new
                    // loadFromLocal makes callers see the saved data.
                    executors.mainThread().execute(() ->
                            result.addSource(loadFromLocal(), (ResultType newData) -> setValue(Resource.success(newData))));
                });
            } else {
                onFetchFailed();
                // A blank or missing server message becomes null in the error Resource.
                result.addSource(dbSource, (ResultType newData) -> setValue(Resource.error(
                        response != null && !TextUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : null,
                        newData)));
            }
        });
    }

    @MainThread
    private void setValue(@NonNull Resource<ResultType> newValue) {
        // Resource defines no equals, so this skips only when the very same instance is set again.
        if (Objects.equals(result.getValue(), newValue)) {
            return;
        }
        result.setValue(newValue);
    }

    @NonNull
    public final LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
