/*
 * Base activity that sets up networking for its subclasses. initService builds one OkHttpClient
 * with TLSSocketFactory and fixed timeouts, and wraps it in a Retrofit instance with a lenient
 * Gson converter and a fixed base URL. It creates apiInterface from that Retrofit instance and
 * makes Glide load images through the same client. initDialog prepares a non-cancelable loading
 * dialog, which onDestroy dismisses if it is still showing. The two helpers build SSLContexts that
 * trust only certificates packaged as raw resources.
 */
package com.quarerio.pos.newpos.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.quarerio.pos.R;
import com.quarerio.pos.mpos.dimo.rest.TLSSocketFactory;
import com.quarerio.pos.mpos.dimo.rest.api.DimoApiConstant;
import com.quarerio.pos.newpos.rest.api.ApiInterface;

import com.bumptech.glide.Glide;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class RetrofitServiceActivity extends BaseSimpleActivity {

    public ApiInterface apiInterface;
    public ProgressDialog alertDialog;
    public Retrofit retrofit;

    public OkHttpClient httpClient;

    /**
     * Trusts only the single X.509 certificate in the raw resource named "testcert". The key store
     * starts empty because it is loaded with null, so the returned context rejects servers not
     * chained to that certificate.
     */
    private SSLContext getSSLConfig(Context context) throws CertificateException, IOException,
        KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate ca;

        ca = cf.generateCertificate(getResources().openRawResource(getResources().getIdentifier("testcert", "raw", getPackageName())));
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);

        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

        TrustManagerFactory tmf = TrustManagerFactory
            .getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }

    /**
     * Loads each name in DimoApiConstant.CERTIFICATE_LIST from raw resources into one key store
     * under aliases "ca0", "ca1" and so on. A name with no resource or a certificate that fails to
     * parse throws and aborts the whole method.
     */
    private SSLContext getSSLConfigWithMultipleCertificate(Context context) throws CertificateException, IOException,
        KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

        Certificate ca;
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);

        for (int i = 0; i < DimoApiConstant.CERTIFICATE_LIST.length; i++) {
            InputStream caInput =
                getResources().openRawResource(getResources().getIdentifier(DimoApiConstant.CERTIFICATE_LIST[i], "raw", getPackageName()));
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // The finally block closes each stream even when parsing fails.
                caInput.close();
            }

            keyStore.setCertificateEntry("ca" + i, ca);
        }

        // Create a TrustManager that trusts the CAs in our KeyStore.
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }

    /**
     * Not cancelable, so the back key cannot dismiss it; callers must show and dismiss it
     * themselves.
     */
    public void initDialog() {
        alertDialog = new ProgressDialog(RetrofitServiceActivity.this);//ini progress dialog
        alertDialog.setMessage(getResources().getString(R.string.label_loading));
        alertDialog.setCancelable(false);
    }

    /**
     * Order matters: the client must exist before setRetrofitBuilder reads httpClient, and before
     * changeClientGlide hands it to Glide.
     */
    public void initService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE: the interceptor is in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        try {
            TLSSocketFactory socketFactory = new TLSSocketFactory();
            httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(socketFactory)
                .addNetworkInterceptor(interceptor)
                .build();
        } catch (KeyManagementException e) {
            // Both failures are only printed, and httpClient keeps whatever value it had before.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        retrofit = setRetrofitBuilder("https://api-prd.example")
            .build();
        onAddApiInterface(retrofit);

        //change client glide to what we have SSL configured
        changeClientGlide();
    }

    public void initServiceWithDialog() {
        // Service first, then dialog; the two are independent, so either can be used without the
        // other.
        initService();
        initDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its window when the activity is
        // destroyed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Retrofit.Builder setRetrofitBuilder(String url) {
        // Lenient parsing lets Gson accept malformed JSON, such as unquoted names, instead of
        // throwing.
        Gson gson = new GsonBuilder()
            .setLenient()
            .create();
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.addConverterFactory(GsonConverterFactory.create(gson));
        // Reads httpClient at call time, so calling this before initService builds the client
        // passes whatever the field holds then.
        retrofit.client(httpClient);
        retrofit.baseUrl(url);
        return retrofit;
    }

    /**
     * Registers the OkHttp loader for GlideUrl, so Glide image requests use the same socket
     * factory and timeouts as the API calls.
     */
    public void changeClientGlide() {
        Glide.get(this)
            .register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(httpClient));
    }

    public void onAddApiInterface(Retrofit retrofit) {
        apiInterface = retrofit.create(ApiInterface.class);
    }
}
