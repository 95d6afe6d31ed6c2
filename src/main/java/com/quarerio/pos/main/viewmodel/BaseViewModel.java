/*
 * Abstract AndroidViewModel base that gets a DataRepository from DataRepository.getInstance with
 * the Application when it is built, and gives it to subclasses through the public mDataRepository
 * field.
 */
package com.quarerio.pos.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.quarerio.pos.main.data.repository.DataRepository;

public abstract class BaseViewModel extends AndroidViewModel {
    private static final String TAG = "BaseViewModel";
    public DataRepository mDataRepository;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mDataRepository = DataRepository.getInstance(application);
    }
}
