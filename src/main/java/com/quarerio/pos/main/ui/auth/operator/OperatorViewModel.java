/*
 * Exposes the operator list as LiveData taken from the operator repository once, when the view
 * model is built.
 */
package com.quarerio.pos.main.ui.auth.operator;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.data.model.Employee;
import com.quarerio.pos.main.viewmodel.BaseViewModel;

import java.util.List;

public class OperatorViewModel extends BaseViewModel {

    private static final String TAG = "OperatorViewModel";

    /**
     * Field initializers run after the BaseViewModel constructor returns, so mDataRepository must
     * already be set by then. Every caller gets this same instance.
     */
    private MutableLiveData<List<Employee>> mOperatorList = mDataRepository.getOperatorRepository()
            .getAllOperator();

    public OperatorViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<Employee>> getOperatorList() {
        return mOperatorList;
    }
}
