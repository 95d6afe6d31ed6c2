/*
 * Base AndroidViewModel that gives subclasses a loading flag as LiveData, a Void-typed event and a
 * DataRepository instance.
 */
package com.quarerio.pos.newpos;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.newpos.data.DataRepository;

public abstract class BaseViewModel extends AndroidViewModel {

    private static final String TAG = "BaseViewModel";
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final SingleLiveEvent<Void> eCloseKeyboard = new SingleLiveEvent<>();
    public DataRepository mDataRepository;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        // The repository receives the application context, not one tied to an activity.
        mDataRepository = DataRepository.getInstance(application.getApplicationContext());
    }

    /**
     * Returns the same object as isLoading, but typed as LiveData, so callers using this getter
     * cannot post values.
     */
    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

}
