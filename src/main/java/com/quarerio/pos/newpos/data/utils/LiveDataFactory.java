/*
 * Turns a load() method into a one-shot LiveData. The inner LiveData calls load the first time it
 * becomes active, which happens once the returned mediator has an observer. It posts the value,
 * and the mediator forwards that value once and detaches, so later activations do not reload.
 */
package com.quarerio.pos.newpos.data.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LiveDataFactory<ResultType> {

    private final MediatorLiveData<ResultType> result = new MediatorLiveData<>();

    @MainThread
    public LiveDataFactory() {
        // init calls addSource, so construction must happen on the main thread.
        init();
    }

    @Nullable
    public abstract ResultType load();

    private void init() {
        final LiveData<ResultType> liveData = doLoad();
        result.addSource(liveData, responseValue -> {
            // Removing the source after its first value makes the result hold a single loaded
            // value for the lifetime of this instance.
            result.removeSource(liveData);
            setValue(responseValue);
        });
    }

    @NonNull
    private LiveData<ResultType> doLoad() {
        return new LiveData<ResultType>() {
            private AtomicBoolean started = new AtomicBoolean(false);
            @Override
            public void onActive() {
                super.onActive();

                // The flag makes load run only once, even though onActive fires again after
                // observers leave and return.
                if (started.compareAndSet(false, true)) {
                    // load runs inside onActive, on the main thread. A null result is forwarded as
                    // a null value.
                    postValue(load());
                }
            }
        };
    }

    @NonNull
    public final LiveData<ResultType> asLiveData() {
        return result;
    }

    @MainThread
    private void setValue(@Nullable  ResultType newValue) {
        result.setValue(newValue);
    }
}
