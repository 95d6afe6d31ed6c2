/*
 * Declares the Retrofit calls for login, member validation, balance inquiry and transactions, each
 * posting a request object as the body. Paths have no leading slash, so they resolve under the
 * base URL's path, unlike the /api/register path in ApiInterface. The first four methods return
 * RxJava Observables, and trxrequest is declared twice.
 */
package com.quarerio.pos.newpos.rest.api;

import com.quarerio.pos.newpos.rest.request.ponta.BalanceInquiryRequest;
import com.quarerio.pos.newpos.rest.request.ponta.LoginRequest;
import com.quarerio.pos.newpos.rest.request.ponta.TransactionRequest;
import com.quarerio.pos.newpos.rest.request.ponta.ValidateMemberRequest;
import com.quarerio.pos.newpos.rest.response.ponta.BalanceInquiryResponse;
import com.quarerio.pos.newpos.rest.response.ponta.LoginResponse;
import com.quarerio.pos.newpos.rest.response.ponta.TransactionResponse;
import com.quarerio.pos.newpos.rest.response.ponta.ValidateMemberResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PontaApiInterface {
    @POST("login")
    Observable<LoginResponse> login(@Body LoginRequest request);

    @POST("validatemember")
    Observable<ValidateMemberResponse> validateMember(@Body ValidateMemberRequest request);

    @POST("balanceinquiry")
    Observable<BalanceInquiryResponse> getBalanceInquiry(@Body BalanceInquiryRequest request);

    @POST("trxrequest")
    Observable<TransactionResponse> transaction(@Body TransactionRequest request);

    /**
     * Same trxrequest endpoint as transaction, returned as a Call so the caller can execute or
     * enqueue it directly instead of subscribing.
     */
    @POST("trxrequest")
    public Call<TransactionResponse> postTransaction(@Body TransactionRequest body);
}
