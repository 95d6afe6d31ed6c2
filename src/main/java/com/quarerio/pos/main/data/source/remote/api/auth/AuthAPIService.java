/*
 * Declares the token endpoint as a Retrofit interface; login posts the LoginRequest as the request
 * body and exposes the reply as LiveData.
 */
package com.quarerio.pos.main.data.source.remote.api.auth;

import androidx.lifecycle.LiveData;

import com.quarerio.pos.main.data.source.remote.api.auth.login.LoginRequest;
import com.quarerio.pos.main.data.source.remote.api.auth.login.LoginResponse;
import com.quarerio.pos.main.util.livedata.vo.APIResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthAPIService
{
    /**
     * With no leading slash, the path is resolved under the base URL's own path.
     */
    @POST("oauth/token")
    LiveData< APIResponse<LoginResponse> > login(@Body LoginRequest loginRequest);
}
