package com.quarerio.pos.main.ui.auth;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

/**
 * Holds no state of its own; everything comes from BaseViewModel.
 */
public class AuthViewModel extends BaseViewModel {

    //constant
    private static final String TAG = "AuthViewModel";


    /**
     * Creates the view model.
     *
     * @param application the application
     */
    public AuthViewModel(@NonNull Application application) {
        super(application);
    }
}
