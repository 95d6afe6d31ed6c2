/*
 * Supplies an operator list as LiveData from a lazily created singleton that keeps only the
 * application context.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.data.model.Employee;

import java.util.Arrays;
import java.util.List;

public class OperatorRepository {

    private static final String TAG = OperatorRepository.class.getSimpleName();

    private final Context mApplicationContext;

    private static volatile OperatorRepository mInstance;

    private OperatorRepository(Context context) {
        mApplicationContext = context;
    }

    public static OperatorRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (OperatorRepository.class) {
                if (mInstance == null) {
                    mInstance = new OperatorRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns a fixed list of placeholder operators.
     */
    public @NonNull
    MutableLiveData<List<Employee>> getAllOperator() {
        // Arrays.asList gives a fixed-size list, so an observer that adds or removes entries gets
        // UnsupportedOperationException. Each Employee gets two strings, the second being owner or
        // staff.
        List<Employee> listEmployee = Arrays.asList(new Employee[]{
                new Employee("Udin", "owner"),
                new Employee("Joko", "staff"),
                new Employee("Juminten", "staff")});
        MutableLiveData<List<Employee>> liveDataEmployee = new MutableLiveData<>();
        // setValue stores the list at once, unlike postValue. LiveData requires setValue to run on
        // the main thread, so getAllOperator must be called there.
        liveDataEmployee.setValue(listEmployee);
        return liveDataEmployee;
    }
}
