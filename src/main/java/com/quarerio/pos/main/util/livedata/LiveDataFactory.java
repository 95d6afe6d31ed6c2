/*
 * Base class that runs a subclass's load() and exposes its result once as LiveData. load is called
 * on the main thread during the first activation of an inner LiveData. The value is then passed to
 * a MediatorLiveData, which detaches the source after the first emission.
 */
package com.quarerio.pos.main.util.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData FACTORY BERBASIS LiveData
 */

//DATA_TYPE_IN

public abstract class LiveDataFactory<ResultType> {

    //region RESOURCES

    private final MediatorLiveData<ResultType> result = new MediatorLiveData<>();

    //endregion

    //region INIT

    @MainThread
    public LiveDataFactory() {
        init();
    }
    private void init() {
        final LiveData<ResultType> source = doLoad();
        result.addSource(source,
                (ResultType resultType) -> {
                    result.removeSource(source);
                    setValue(resultType);
                });
    }

    //endregion

    //region ABSTRACT METHODS

    @Nullable
    public abstract ResultType load();
    
    //endregion
    
    //region FUNCTIONS

    @NonNull
    private LiveData<ResultType> doLoad() {
        return new LiveData<ResultType>() {
            private AtomicBoolean started = new AtomicBoolean(false);

            @Override
            public void onActive() {
                super.onActive();

                // Only the first activation calls load, so re-observing does not load again.
                if (started.compareAndSet(false, true)) {
                    // postValue delivers on a later main-thread pass, after onActive returns. A
                    // null result is posted like any other value.
                    postValue(load());
                }
            }
        };
    }

    @MainThread
    private void setValue(@Nullable ResultType value) {
        result.setValue(value);
    }

    //endregion

    //region RETURN

    @NonNull
    public final LiveData<ResultType> asLiveData() {
        return result;
    }

    //endregion
}
