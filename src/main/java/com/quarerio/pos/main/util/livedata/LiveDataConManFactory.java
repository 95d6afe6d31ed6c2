/*
 * Base class that wraps a callback-style fetch into a LiveData of APIResponse. Subclasses
 * implement fetch, which receives a ConnectionListener. Each listener callback maps to a success,
 * empty or error APIResponse, posted to an inner LiveData. The constructor feeds that inner
 * LiveData into a MediatorLiveData, which takes the first response, detaches the source and
 * republishes it. Each instance therefore delivers at most one result through asLiveData, and
 * fetch only runs once that result has an active observer.
 */
package com.quarerio.pos.main.util.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData CONNECTION MANAGER FACTORY
 */

//DATA_TYPE_IN
public abstract class LiveDataConManFactory<ResultType> {

    //region RESOURCES

    private final MediatorLiveData<APIResponse<ResultType>> result = new MediatorLiveData<>();

    //endregion

    //region INIT

    @MainThread
    public LiveDataConManFactory() {
        // init only builds the inner LiveData here. fetch itself waits until activation, by which
        // time subclass fields have been assigned.
        init();
    }
    private void init() {
        final LiveData<APIResponse<ResultType>> apiResponse = doFetch();
        result.addSource(apiResponse,
                (APIResponse<ResultType> response) -> {
                    // Removing the source after its first value means any later posts from the
                    // same listener are ignored.
                    result.removeSource(apiResponse);
                    setValue(response);
                });
    }

    //endregion

    //region ABSTRACT METHODS

    //<editor-fold desc="ABSTRACT METHODS" defaultstate="collapse">
    public abstract void fetch(@NonNull ConnectionListener connectionListener);
    //</editor-fold>

    //endregion


    //region FUNCTIONS

    @NonNull
    private LiveData<APIResponse<ResultType>> doFetch() {
        return new LiveData<APIResponse<ResultType>>() {
            private AtomicBoolean started = new AtomicBoolean(false);

            @Override
            public void onActive() {
                super.onActive();
                // Stops fetch from being called again when observers leave and come back.
                if (started.compareAndSet(false, true)) {

                    ConnectionListener connectionListener = new ConnectionListener() {
                        @Override
                        public void onSuccessWithData(Object data) {
                            // Unchecked cast: whatever object the listener delivers is handed on
                            // as ResultType.
                            APIResponse<ResultType> apiResponse = APIResponse.success((ResultType) data);
                            postValue(apiResponse);
                        }

                        @Override
                        public void onSuccessNull() {
                            APIResponse<ResultType> apiResponse = APIResponse.empty();
                            postValue(apiResponse);
                        }

                        @Override
                        public void onError(Object object, HttpRequest typeToken) {
                            APIResponse<ResultType> apiResponse = APIResponse.error(HttpConnectionManager.getErrorMessage(object));
                            postValue(apiResponse);
                        }

                        @Override
                        public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest typeToken, String authorizeMessage) {
                            // An unauthorized response is reported as an ordinary error carrying
                            // the authorize message.
                            APIResponse<ResultType> apiResponse = APIResponse.error(authorizeMessage);
                            postValue(apiResponse);
                        }

                        @Override
                        public void onMessageSuccess(String message) {
                            // A message-only success is reported as empty, and the message text
                            // itself is dropped.
                            APIResponse<ResultType> apiResponse = APIResponse.empty();
                            postValue(apiResponse);
                        }
                    };

                    fetch(connectionListener);
                }
            }
        };
    }

    @MainThread
    private void setValue(@Nullable APIResponse<ResultType> value) {
        // Runs on the main thread because the mediator's observer is called there.
        result.setValue(value);
    }

    //endregion

    //region RETURN

    @NonNull
    public final LiveData<APIResponse<ResultType>> asLiveData() {
        return result;
    }

    //endregion
}
