/*
 * Builds one shared Retrofit client for HelperSetting.baseUrlV2 and turns service interfaces into
 * callable APIs through createService. Every request passes through addHeaders, which reads the
 * token and device assignment id at call time. A new login or reassignment therefore applies to
 * the next request without rebuilding the client. Gson parses the bodies, and calls can return
 * RxJava 2 types or LiveData.
 */
package com.quarerio.pos.main.data.source.remote.api;

import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.util.livedata.LiveDataCallAdapterFactory;

import db.AuthSession;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class QuarerioAPIManager {
    private static final String TAG = QuarerioAPIManager.class.getSimpleName();

    /**
     * Level NONE: the interceptor sits in the chain but logs nothing.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);

    private static Interceptor headerInterceptor = chain -> addHeaders(chain);

    /**
     * Static fields initialise in text order, so the interceptors must be declared above this
     * client and the client above retrofit, or the builders would receive null.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(headerInterceptor)
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(HelperSetting.baseUrlV2)  // the app's one server setting, as HttpConnectionManager's requests
            .client(httpClient)
            .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)  // on the main thread, as the callers' setValue needs (Retrofit does so on Android only)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
            .build();

    // Adds the JSON, auth, app and device assignment headers to every request
    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // A new AuthSession is built on each request, so the token read below is the one stored at
        // that moment.
        AuthSession session = new AuthSession(QuarerioApplication.getInstance().getContext());

        String token;
        String appName = "POS";
        String appVersion = "2.37.1";
        String header = "Authorization";

        String accept = "Accept";
        String contentType = "Content-Type";
        String acceptValue = "application/json";
        String contentTypeValue = "application/json";

        token = session.getToken();

        // With no token, the Authorization header is sent empty rather than left out.
        if (token == null) {
            token = "";
        }

        Request.Builder builder = request.newBuilder();
        // header() replaces any same-named header already on the request, so values set by a
        // service method are overridden.
        builder.header(accept, acceptValue);
        builder.header(contentType, contentTypeValue);
        builder.header(header, token);
        builder.header("app", appName);
        builder.header("version", appVersion);

        // Ids of zero or below send no device-assignment-id header.
        if (HelperSetting.getAssignIdV2(QuarerioApplication.getInstance().getContext()) > 0) {
            builder.header("device-assignment-id", String.valueOf(HelperSetting.getAssignIdV2(QuarerioApplication.getInstance().getContext())));
        }

        // Keeps the original method and body while swapping in the new headers.
        builder.method(request.method(), request.body());
        request = builder.build();

        Response response = chain.proceed(request);

        return response;
    }

    public static <S> S createService(Class<S> serviceClass){
        // Each call creates a new proxy, but all proxies share one client, interceptors and
        // adapters.
        return retrofit.create(serviceClass);
    }

    public QuarerioAPIManager() {

    }
}
