package com.quarerio.pos.newpos.rest.api;

import com.quarerio.pos.newpos.rest.request.ponta.BalanceInquiryRequest;
import com.quarerio.pos.newpos.rest.request.ponta.LoginRequest;
import com.quarerio.pos.newpos.rest.request.ponta.TransactionRequest;
import com.quarerio.pos.newpos.rest.request.ponta.ValidateMemberRequest;
import com.quarerio.pos.newpos.rest.response.ponta.BalanceInquiryResponse;
import com.quarerio.pos.newpos.rest.response.ponta.LoginResponse;
import com.quarerio.pos.newpos.rest.response.ponta.TransactionResponse;
import com.quarerio.pos.newpos.rest.response.ponta.ValidateMemberResponse;

import mb.k;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PontaApiInterface {
    /**
     * These paths have no leading slash, so each one resolves relative to the base URL's path.
     */
    @POST("login")
    k<LoginResponse> login(@Body LoginRequest request);

    @POST("validatemember")
    k<ValidateMemberResponse> validateMember(@Body ValidateMemberRequest request);

    @POST("balanceinquiry")
    k<BalanceInquiryResponse> getBalanceInquiry(@Body BalanceInquiryRequest request);

    /**
     * This and postTransaction both post a TransactionRequest to the same trxrequest path. They
     * differ only in the wrapper type they return.
     */
    @POST("trxrequest")
    k<TransactionResponse> transaction(@Body TransactionRequest request);

    @POST("trxrequest")
    public Call<TransactionResponse> postTransaction(@Body TransactionRequest body);
}
