/*
 * Declares one Retrofit call that posts a ParamRegister body to /api/register; the leading slash
 * makes Retrofit drop any path segment of the base URL.
 */
package com.quarerio.pos.newpos.rest.api;

import com.quarerio.pos.newpos.rest.ParamRegister;
import com.quarerio.pos.newpos.rest.ResultRegister;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("/api/register")
    Call<ResultRegister> postRegister(@Body ParamRegister param);
}
