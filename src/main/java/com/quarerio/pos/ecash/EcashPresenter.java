/*
 * Runs a two-step payment: a login request returns a session token, and flatMap passes it into a
 * purchase request. The purchase result reaches the caller through behaviorSubject, and failures
 * go to errorSubject. Each request is a Volley form post added to the network service's queue, and
 * its headers and body are built in getHeaders and getParams when Volley prepares it. Before every
 * encryption, the OTP and the credentials header are encrypted with an RSA public key copied from
 * an asset to app-specific external storage. After a successful purchase the copied key is deleted
 * and a logout is posted for the token.
 */
package com.quarerio.pos.ecash;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.di.QuarerioNetworkService;
import com.quarerio.pos.ecash.response.LoginResponse;
import com.quarerio.pos.ecash.response.PurchaseResponse;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.security.EncryptionUtil;

import io.reactivex.subjects.BehaviorSubject;

import com.android.volley.toolbox.StringRequest;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.google.gson.Gson;

@SuppressWarnings("ALL")
public class EcashPresenter {

    public QuarerioNetworkService networkService;

    /**
     * Carries the parsed purchase result to the caller. hitEcashLoginApi swaps in a new subject on
     * each call, so a subscriber holding an older reference sees nothing from later calls.
     */
    public BehaviorSubject<PurchaseResponse> behaviorSubject = BehaviorSubject.create();

    /**
     * Receives login and purchase failures and is replaced together with behaviorSubject. Login
     * errors complete it, while purchase errors leave it open, so more than one purchase error can
     * arrive.
     */
    public BehaviorSubject<VolleyError> errorSubject = BehaviorSubject.create();

    private Context context;

    /**
     * Written by the login listener with the token from the response.
     */
    public String token;

    /**
     * Holds the trace number from the most recent purchase body that was built.
     */
    private String orderId;

    public EcashPresenter(Context context, QuarerioNetworkService networkService) {
        this.networkService = networkService;
        this.context = context;
    }

    /**
     * Posts a logout for the given token. Both listeners ignore the outcome, so a logout failure
     * has no effect on the purchase result already delivered.
     */
    private void doLogout(String token) {
        final String url = EncryptionUtil.decryption(context, "") + "/SessionManager/Logout";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                try {
                    // If decryption throws, the request is still sent, only without the APIKey
                    // header.
                    params.put("APIKey", EncryptionUtil.decryption(context, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //returning parameter
                return params;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                try {
                    params.put("token", token);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        networkService.addToRequestQueue(request);
    }

    /**
     * Encrypts with RSA and PKCS#1 v1.5 padding, then Base64-encodes without line breaks so the
     * result fits in one header or form value. Every call copies the asset and parses the key
     * again. Padding limits the input size: with a 2048-bit key, 256 - 11 = 245 bytes is the most
     * doFinal accepts before it throws.
     */
    public String encrypt(String data) throws Exception {
        String encoded;
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublic(getFileFromAssets().getAbsolutePath()));
        byte[] cipherText = cipher.doFinal(data.getBytes("UTF-8"));
        byte[] encodedBytes = Base64.encode(cipherText, Base64.NO_WRAP);
        encoded = new String(encodedBytes);
        return encoded;
    }

    /**
     * Returns the storage location for the key copy, creating an empty file when none exists. If
     * creation fails, the error is only logged and the File is still returned.
     */
    private File copyPublicKeyToExternalStorage() {

        // The path where we expect the file to be. (Note that the file
// doesn't have to exist yet for Context.getExternalFilesDir() to
// return the abstract path of the location.)
        String filename = "file_from_key.der";
        File file = new File(context.getExternalFilesDir(null), filename);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Removes the key copy after a successful purchase; the next encrypt call copies it from the
     * asset again.
     */
    private void deletePublicKeyFromExternalStorage() {
        String filename = "file_from_key.der";
        File file = new File(context.getExternalFilesDir(null), filename);

        if (file.exists()) {
            file.delete();
        }

    }

    /**
     * Copies the key asset into the storage file in 1024-byte chunks and returns that file. If the
     * asset cannot be opened, a RuntimeException is thrown. If the copy itself fails, null is
     * returned, which makes encrypt throw when it calls getAbsolutePath.
     */
    public File getFileFromAssets() {
        File file = null;
        try {
            InputStream inputStream = context.getAssets().open("public_key.der");

            try {
                file = copyPublicKeyToExternalStorage();

                // Opening the stream truncates any earlier copy, so after the loop the file holds
                // exactly the asset's bytes.
                OutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return file;
    }

    /**
     * Reads the whole file into a buffer sized from its length and parses it as an X.509-encoded
     * RSA public key. Bytes that are not a valid encoding make generatePublic throw, and a missing
     * file makes the FileInputStream constructor throw.
     */
    public PublicKey getPublic(String filename) throws Exception {
        File f = new File(filename);
        FileInputStream fis = new FileInputStream(f);
        DataInputStream dis = new DataInputStream(fis);
        byte[] keyBytes = new byte[(int) f.length()];
        dis.readFully(keyBytes);
        dis.close();

        X509EncodedKeySpec spec =
                new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }

    /**
     * Starts login followed by purchase and returns the subscription that delivers the
     * PurchaseResponse to consumer on the main thread. New subjects are created before the login
     * is subscribed because the request listeners write to whichever subjects the fields hold when
     * they fire. A fresh BehaviorSubject also stops an earlier call's result from replaying to
     * this consumer. Disposing the returned value only detaches consumer; the request chain keeps
     * running.
     */
    public Disposable hitEcashLoginApi(String amount, String otp, Consumer<PurchaseResponse> consumer) {
        //Empty All the subject for resetting everything
        behaviorSubject = BehaviorSubject.create();
        errorSubject = BehaviorSubject.create();

        // Subscribing here sends the login request, and the purchase request is queued only after
        // login emits a response.
        getTokenFromEcash2(amount, otp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                //A flat Map is used to take the value of the first observavle perfome some operation and then return the new Observer
                .flatMap(getObservableAfterLogin(amount, otp))
                //Trigger it Here
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        PurchaseResponse purchaseResponse = new Gson().fromJson(s, PurchaseResponse.class);
                        //Set the value
                        behaviorSubject.onNext(purchaseResponse);
                        behaviorSubject.onComplete();

                    }
                });
        //The Final Subscriber
        return behaviorSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /***
     * Helper function to return the Observable
     */
    private Function<LoginResponse, ObservableSource<String>> getObservableAfterLogin(final String amount, final String otp) {
        // Takes the token from the login response that flatMap passes in, so purchase uses the
        // token of this exact login.
        return new Function<LoginResponse, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(LoginResponse loginResponse) throws Exception {
                return purchase(loginResponse.token, amount, otp);
            }
        };
    }

    /***
     * @param amount Order Amount
     * @param otp    OTP ID
     */
    public Observable<LoginResponse> getTokenFromEcash2(final String amount, String otp) {

        // Nothing is sent until subscription, and each subscription queues a new login request. On
        // success, the token is stored in the token field and one LoginResponse is emitted before
        // completion. On failure, the error goes to errorSubject and the emitter gets neither a
        // value nor an error, so the purchase step never starts.
        return Observable.create(new ObservableOnSubscribe<LoginResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<LoginResponse> emitter) throws Exception {

                StringRequest request = new StringRequest(Request.Method.POST, "/SessionManager/Login", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);

                        token = loginResponse.token;

                        emitter.onNext(loginResponse);
                        emitter.onComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorSubject.onNext(error);
                        errorSubject.onComplete();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();

                        try {
                            // Credentials is added first, so if encrypt throws, the APIKey header
                            // is also skipped; both failures are only logged.
                            params.put("Credentials", encrypt(""));
                            params.put("APIKey", EncryptionUtil.decryption(context, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //returning parameter
                        return params;
                    }

                    @Override
                    public Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("username", "");
                        return params;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/x-www-form-urlencoded; charset=UTF-8";
                    }
                };
                networkService.addToRequestQueue(request);


            }
        });
    }

    /**
     * Queues a purchase request when subscribed, sending the session token, amount, a new trace
     * number and the encrypted OTP. The listeners publish the outcome directly to behaviorSubject
     * or errorSubject and never call the emitter.
     */
    public Observable<String> purchase(final String token, final String amount, final String otp) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                StringRequest request = new StringRequest(Request.Method.POST, "/TransactionManager/Purchase", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        HelperLog.d("doPurchase2 " + response);

                        PurchaseResponse purchaseResponse = new Gson().fromJson(response, PurchaseResponse.class);
                        //Set the value


                        if ((purchaseResponse.status == null) || (purchaseResponse.status.isEmpty())) {
                            VolleyError mError = new VolleyError(purchaseResponse.description);
                            errorSubject.onNext(new VolleyError(mError));
                            HelperLog.d("[EcashPresenter] ERORR STATUS EMPTY");
                        } else {
                            // With a non-empty status, the key copy is deleted and logout is
                            // posted before the result is published. Completing behaviorSubject
                            // right after means its subscribers get exactly this one result.
                            deletePublicKeyFromExternalStorage();
                            doLogout(token);
                            behaviorSubject.onNext(purchaseResponse);
                            behaviorSubject.onComplete();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors are wrapped and sent to errorSubject without completing
                        // it.
                        errorSubject.onNext(new VolleyError(error));
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();

                        try {
                            params.put("APIKey", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //returning parameter
                        return params;
                    }

                    @Override
                    public Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();

                        try {
                            params.put("token", token);

                            // A new trace number, made of a random UUID followed by the current
                            // time in milliseconds, is built every time getParams runs, and
                            // orderId keeps the latest one.
                            orderId = UUID.randomUUID().toString() + System.currentTimeMillis();

                            params.put("traceNumber", orderId);
                            params.put("amount", amount);
                            // The OTP is encrypted last, so if encrypt throws, the body still
                            // carries token, traceNumber and amount but no otp.
                            params.put("otp", encrypt(otp));


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return params;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/x-www-form-urlencoded; charset=UTF-8";
                    }
                };
                networkService.addToRequestQueue(request);

            }
        });


    }
}
