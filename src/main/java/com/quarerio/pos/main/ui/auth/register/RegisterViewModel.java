/*
 * Adds no state or behavior to BaseViewModel; the register screens fetch it at activity scope, so
 * they share one instance.
 */
package com.quarerio.pos.main.ui.auth.register;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

public class RegisterViewModel extends BaseViewModel {

    private static final String TAG = "RegisterViewModel";

    public RegisterViewModel(@NonNull Application application) {
        super(application);
    }

}
