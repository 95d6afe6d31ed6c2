/*
 * Wraps the login call of the remote API behind a process-wide singleton. getInstance stores the
 * application context, and login uses it to build a LoginRequest, obtains an AuthAPIService from
 * QuarerioAPIManager and returns that service's LiveData unchanged.
 */
package com.quarerio.pos.main.data.source.remote.api.auth;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.main.data.source.remote.api.QuarerioAPIManager;
import com.quarerio.pos.main.data.source.remote.api.auth.login.LoginRequest;
import com.quarerio.pos.main.data.source.remote.api.auth.login.LoginResponse;
import com.quarerio.pos.main.util.livedata.vo.APIResponse;

public class AuthAPI
{
    private static final String TAG = "AuthAPI";
    private static AuthAPI mInstance = null;

    private final Context mApplicationContext;

    private AuthAPI(@NonNull Context context)
    {
        mApplicationContext = context;
    }

    public static AuthAPI getInstance(@NonNull Context context)
    {
        if(mInstance == null)
        {
            synchronized (AuthAPI.class)
            {
                if(mInstance == null)
                {
                    // Only the application context is stored, so the singleton holds no Activity;
                    // the context passed by any later caller is ignored because the instance
                    // already exists.
                    mInstance = new AuthAPI(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    @NonNull
    public LiveData< APIResponse<LoginResponse> > login(@NonNull String user, @NonNull String pass)
    {
        LoginRequest loginRequest = new LoginRequest(mApplicationContext, user, pass);
        AuthAPIService authApiService = QuarerioAPIManager.createService(AuthAPIService.class);

        return authApiService.login(loginRequest);
    }
}
