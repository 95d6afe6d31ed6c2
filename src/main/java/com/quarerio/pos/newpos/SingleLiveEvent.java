package com.quarerio.pos.newpos;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each setValue at most once, so a new observer after a configuration
 * change does not receive the last event again.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<? super T> observer) {
        // All observers share one pending flag, so the first one notified consumes the event and
        // the rest get nothing.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(lifecycleOwner, value -> {
            // Only receive the change from the internal MutableLiveData once by setting value
            // to TRUE and compareAndSet to FALSE, to exclude changing to FALSE again
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be set before super.setValue dispatches to observers, or the wrapper would
        // find it false and drop the event.
        mPending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void call() {
        // Fires an event with no payload; observers receive null.
        setValue(null);
    }
}
