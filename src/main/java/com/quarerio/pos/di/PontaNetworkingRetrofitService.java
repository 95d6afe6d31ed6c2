/*
 * Signs and sends four Ponta API requests (login, balance inquiry, transaction and member
 * validation) through a Retrofit interface created once in the constructor. Each method sets the
 * request's checksum to a SHA-256 hash of the request's Gson JSON followed by a decrypted value,
 * logs the request, and returns the interface's Observable without subscribing. doLogin builds its
 * own request from decrypted credentials, while the other three mutate a request the caller has
 * already filled. The base URL comes from getBaseUrlForRetrofit.
 */
package com.quarerio.pos.di;

import android.content.Context;

import com.google.gson.Gson;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.rest.api.PontaApiInterface;
import com.quarerio.pos.newpos.rest.request.ponta.BalanceInquiryRequest;
import com.quarerio.pos.newpos.rest.request.ponta.LoginRequest;
import com.quarerio.pos.newpos.rest.request.ponta.TransactionRequest;
import com.quarerio.pos.newpos.rest.request.ponta.ValidateMemberRequest;
import com.quarerio.pos.newpos.rest.response.ponta.BalanceInquiryResponse;
import com.quarerio.pos.newpos.rest.response.ponta.LoginResponse;
import com.quarerio.pos.newpos.rest.response.ponta.TransactionResponse;
import com.quarerio.pos.newpos.rest.response.ponta.ValidateMemberResponse;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.security.EncryptionUtil;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

public class PontaNetworkingRetrofitService extends QuarerioBaseNetworkingRetrofitService {
    private PontaApiInterface apiInterface;
    private Context context;

    public PontaNetworkingRetrofitService(Context context) {
        super(context);
        // The context is stored before the API interface is built because getBaseUrlForRetrofit
        // reads this field, so any call made before this line sees null.
        this.context = context;
        this.apiInterface = provideApiInterface();
    }

    public Observable<LoginResponse> doLogin(){
        LoginRequest request = new LoginRequest();
        request.setUsername(EncryptionUtil.decryption(context, ""));
        request.setPassword(EncryptionUtil.decryption(context, ""));
        // The hash must be taken after username and password are set. Gson skips the still-null
        // checksum field by default, which keeps the checksum out of its own input.
        request.setChecksum(HelperUtils.sha256(new Gson().toJson(request) + EncryptionUtil.decryption(context, "")));
        HelperLog.d("[PontaNetworkingRetrofitService] [doLogin] request: " + request);
        return apiInterface.login(request);
    }

    public Observable<BalanceInquiryResponse> getBalanceInquiry(BalanceInquiryRequest request){
        // The hash covers the request exactly as the caller filled it, so every other field must
        // be set first. A checksum left from an earlier call would be serialized into the hashed
        // JSON.
        request.setChecksum(HelperUtils.sha256(new Gson().toJson(request) + EncryptionUtil.decryption(context, "")));
        HelperLog.d("[PontaNetworkingRetrofitService] [getBalanceInquiry] request: " + request);
        return apiInterface.getBalanceInquiry(request);
    }

    public Observable<TransactionResponse> transaction(TransactionRequest request){
        // Uses the same signing as getBalanceInquiry, so the same precondition holds.
        request.setChecksum(HelperUtils.sha256(new Gson().toJson(request) + EncryptionUtil.decryption(context, "")));
        HelperLog.d("[PontaNetworkingRetrofitService] [transaction] request: " + request);
        // This second line logs the JSON as it is sent, checksum included.
        HelperLog.d("[PontaNetworkingRetrofitService] [transaction] string request: " + new Gson().toJson(request));
        return apiInterface.transaction(request);
    }

    public Observable<ValidateMemberResponse> validateMember(ValidateMemberRequest request){
        // Uses the same signing as getBalanceInquiry, so the same precondition holds.
        request.setChecksum(HelperUtils.sha256(new Gson().toJson(request) + EncryptionUtil.decryption(context, "")));
        HelperLog.d("[PontaNetworkingRetrofitService] [validateMember] request: " + request);
        return apiInterface.validateMember(request);
    }

    private PontaApiInterface provideApiInterface() {
        return getRetrofit().create(PontaApiInterface.class);
    }

    @Override
    public String getBaseUrlForRetrofit() {
        // Ponta's address is one of the app's hidden strings; while none is to hand, its calls go to the app's one
        // server setting (the pay screens build this service whether or not Ponta is on).
        String url = EncryptionUtil.decryption(context, "");
        // The appended slash keeps the fallback ending in "/", which Retrofit requires of a base
        // URL.
        return url.isEmpty() ? HelperSetting.baseUrlV2 + "/" : url;
    }

    @Override
    public OkHttpClient provideOkHttpClient() {
        return null;
    }
}
