/*
 * Base class for Retrofit clients. The constructor builds one Retrofit with lenient Gson
 * conversion and RxJava2 call adapters. The Retrofit uses the subclass's base URL and, when it is
 * non-null, the subclass's OkHttp client. Callers reach that instance through getRetrofit.
 */
package com.quarerio.pos.di;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class QuarerioBaseNetworkingRetrofitService {

    private Context context;
    private Retrofit retrofit;

    public QuarerioBaseNetworkingRetrofitService(Context context) {
        this.context = context;
        // This runs inside the base constructor, before subclass field initializers, so both
        // abstract methods must not depend on subclass fields.
        this.retrofit = provideRetrofit();
    }

    // Please return null if no need specific client
    public abstract OkHttpClient provideOkHttpClient();

    public abstract String getBaseUrlForRetrofit();

    private Gson provideGson() {
        return new GsonBuilder()
                .setLenient()
                .create();
    }

    private Retrofit provideRetrofit() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(provideGson()));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // A null result keeps Retrofit's default client; otherwise the method is called a second
        // time to get the client that is set.
        if (provideOkHttpClient() != null) {
            retrofitBuilder.client(provideOkHttpClient());
        }

        // Retrofit needs a base URL to build, and a URL with path segments must end in a slash or
        // Retrofit throws IllegalArgumentException.
        retrofitBuilder.baseUrl(getBaseUrlForRetrofit());

        return retrofitBuilder.build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

}
