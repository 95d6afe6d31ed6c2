/*
 * Adapts a listener-based request into a one-shot LiveData of APIResponse. The subclass's fetch
 * performs the request and reports through the ConnectionListener built here. Each listener
 * callback maps to an error, an empty success or a success with data, and is posted to an inner
 * LiveData. The public MediatorLiveData observes that inner source only while it has an active
 * observer. So fetch starts when the result is first observed, not at construction. The mediator
 * forwards the first posted value and then detaches, so later callbacks do not reach observers.
 */
package com.quarerio.pos.newpos.data.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LiveDataConManFactory<ResultType> {

    /**
     * This field is the only object exposed to callers. It holds at most the one value taken from
     * the inner source.
     */
    private final MediatorLiveData<APIResponse<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    public LiveDataConManFactory() {
        // The constructor must run on the main thread, because init calls addSource, which
        // MediatorLiveData requires on the main thread.
        init();
    }

    public abstract void fetch(@NonNull ConnectionListener connectionListener);

    private void init() {
        final LiveData<APIResponse<ResultType>> liveData = doFetch();
        // The source is removed after its first value. Any further postValue from the same
        // listener is therefore dropped, not forwarded.
        result.addSource(liveData, responseValue -> {
            result.removeSource(liveData);
            setValue(responseValue);
        });
    }

    @NonNull
    private LiveData<APIResponse<ResultType>> doFetch() {
        return new LiveData<APIResponse<ResultType>>() {
            // onActive runs each time the observer count rises from zero, so this flag ensures
            // fetch is called only once per instance.
            private AtomicBoolean started = new AtomicBoolean(false);
            @Override
            public void onActive() {
                super.onActive();

                if (started.compareAndSet(false, true)) {

                    final ConnectionListener connectionListener = new ConnectionListener() {
                        @Override
                        public void onError(Object response, HttpRequest request) {
                            // merubah exception menjadi string message
                            String errorMessage = HttpConnectionManager.getErrorMessage(response);
                            APIResponse<ResultType> errorResponse = APIResponse.error(errorMessage);

                            // postValue is used because the listener may be called from a
                            // background thread. The value is delivered on the main thread.
                            postValue(errorResponse);
                        }

                        @Override
                        public void onSuccessNull() {
                            APIResponse<ResultType> emptyResponse = APIResponse.empty();

                            postValue(emptyResponse);

                        }

                        @Override
                        public void onMessageSuccess(String messageSuccess) {
                            APIResponse<ResultType> emptyResponse = APIResponse.empty();

                            postValue(emptyResponse);
                        }

                        @Override
                        public void onSuccessWithData(Object data) {

                            // The cast to ResultType is unchecked because of erasure. A mismatched
                            // data type surfaces only where an observer uses the value.
                            APIResponse<ResultType> successResponse = APIResponse.success((ResultType) data);

                            postValue(successResponse);
                        }

                        @Override
                        public void unAuthorized(ExceptionHttpRequest exceptionRequest, HttpRequest request, String message) {
                            // An unauthorized reply becomes an ordinary error carrying the message
                            // given by the listener.
                            APIResponse<ResultType> errorResponse = APIResponse.error(message);

                            postValue(errorResponse);
                        }
                    };

                    // fetch is called from onActive, on the main thread, and no earlier than the
                    // first active observer of the result.
                    LiveDataConManFactory.this.fetch(connectionListener);
                }
            }
        };
    }

    @NonNull
    public final LiveData<APIResponse<ResultType>> asLiveData() {
        return result;
    }

    @MainThread
    private void setValue(@Nullable APIResponse<ResultType> newValue) {
        result.setValue(newValue);
    }
}
