/*
 * Runs a two-step card payment over Volley. hitEcashLoginApi subscribes to getTokenFromEcash2,
 * which POSTs a login and stores the returned token, then flatMaps into purchase, which POSTs the
 * purchase with that token and an RSA-encrypted otp. The purchase outcome is pushed straight into
 * the shared behaviorSubject, and failures go to errorSubject. Both subjects are replaced at the
 * start of every hitEcashLoginApi call, so observers must subscribe after calling it. A successful
 * purchase deletes the external copy of the public key and fires a logout for its token.
 */
package com.quarerio.pos.bnimopay;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.di.QuarerioNetworkService;
import com.quarerio.pos.ecash.response.LoginResponse;
import com.quarerio.pos.ecash.response.PurchaseResponse;
import com.quarerio.pos.helper.HelperLog;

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
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class BNIMopayPresenter {
    /**
     * Used both to open the bundled asset and to locate the external files directory for the key
     * copy.
     */
    private Context context;
    /**
     * As a BehaviorSubject it replays its latest PurchaseResponse to late subscribers. purchase
     * completes it only after a reply with a non-empty status.
     */
    public BehaviorSubject<PurchaseResponse> behaviorSubject = BehaviorSubject.create();
    /**
     * Receives Volley failures from login and purchase, plus a VolleyError built when a purchase
     * reply has an empty status.
     */
    public BehaviorSubject<VolleyError> errorSubject = BehaviorSubject.create();
    public QuarerioNetworkService networkService;
    /**
     * Written by the login listener from each LoginResponse. purchase takes its token as an
     * argument, so within this class the field is written but not read.
     */
    public String token;
    /**
     * Overwritten with a new trace number every time the purchase request's getParams runs.
     */
    private String orderId;

    public BNIMopayPresenter(Context context, QuarerioNetworkService networkService){
        this.networkService=networkService;
        this.context=context;
    }

    /**
     * Returns the external key-copy file, creating it empty if absent. A failed creation is only
     * printed and the File is still returned; the FileOutputStream in getFileFromAssets creates or
     * truncates the file when it opens it.
     */
    private File copyPublicKeyToExternalStorage()
    {
        // target file for the bundled public key in the app's external files directory
        File fTemp = new File(context.getExternalFilesDir(null),"file_from_key.der");
        if (!fTemp.exists())
        {
            try
            {
                fTemp.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return fTemp;
    }

    /**
     * Uses the same directory and file name as copyPublicKeyToExternalStorage, so the two must
     * change together. The result of delete is ignored.
     */
    private void deletePublicKeyFromExternalStorage(){
        File fTemp = new File(context.getExternalFilesDir(null),"file_from_key.der");
        if (fTemp.exists()) {
            fTemp.delete();
        }
    }

    /**
     * Both listeners are empty, so neither success nor failure of this logout POST reaches either
     * subject.
     */
    private void doLogout(String token) {
        String path = "/SessionManager/Logout";

        // Volley method code 1 is POST. The token travels as a form field, through getParams and
        // the form content type below.
        StringRequest logout = new StringRequest(1, path,
                new Response.Listener<String>() {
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
                Map<String, String> params = new HashMap<String, String>();
                try {
                    String APIKey = "";
                    params.put("APIKey", APIKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return params;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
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

        networkService.addToRequestQueue(logout);
    }

    /**
     * Encrypts UTF-8 text with RSA PKCS#1 v1.5 using the bundled public key and returns Base64
     * without line breaks. PKCS#1 v1.5 caps plaintext at the key length minus 11 bytes, for
     * example 245 bytes for a 2048-bit key, and longer input makes doFinal throw. Each call copies
     * the asset again and parses the key again.
     */
    public String encrypt(String data) throws Exception{
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        // If getFileFromAssets returns null after a write failure, getAbsolutePath throws
        // NullPointerException, which leaves this method as its declared Exception.
        cipher.init(Cipher.ENCRYPT_MODE, getPublic(getFileFromAssets().getAbsolutePath()));
        byte[] cipherText = cipher.doFinal(data.getBytes("UTF-8"));
        return new String(Base64.encode(cipherText, Base64.NO_WRAP));
    }

    /**
     * Copies assets/public_key.der into the external key file in 1024-byte chunks. It returns null
     * when the copy fails and throws RuntimeException when the asset cannot be opened.
     */
    public File getFileFromAssets() {
        File file = null;
        try {
            InputStream is = context.getAssets().open("public_key.der");

            try {
                OutputStream outStream = new FileOutputStream(file=copyPublicKeyToExternalStorage());
                byte buffer[] = new byte[1024];
                int length = 0;

                // read returns -1 at end of stream. For example, a 294-byte key is written as one
                // 294-byte chunk, and the next read ends the loop.
                while((length=is.read(buffer)) > 0) {
                    outStream.write(buffer, 0, length);
                }

                outStream.close();
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Reads the whole file into a buffer sized from its length, then parses the bytes as an X.509
     * SubjectPublicKeyInfo RSA key. A malformed or non-RSA file makes generatePublic throw
     * InvalidKeySpecException.
     */
    public PublicKey getPublic(String filename) throws Exception {
        FileInputStream fis = new FileInputStream(new File(filename));
        DataInputStream dis = new DataInputStream(fis);
        byte[] keyBytes = new byte[(int)new File(filename).length()];
        dis.readFully(keyBytes);
        dis.close();

        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }

    /**
     * Delivers the PurchaseResponse to purchaseResponseCallback on the main thread. The username
     * and cardNumber arguments are handed to the purchase as its amount and otp. The returned
     * Disposable covers only the callback's subscription to behaviorSubject, and the subscription
     * to the network chain is not kept.
     */
    public Disposable hitEcashLoginApi(String username, String cardNumber, Consumer<PurchaseResponse> purchaseResponseCallback) {
        // Fresh subjects stop an earlier call's result from reaching this callback. A subject
        // already completed by a previous purchase would deliver only its completion.
        behaviorSubject = BehaviorSubject.create();
        errorSubject = BehaviorSubject.create();
        // log in first, then run the purchase with the session token
        getTokenFromEcash2(username, cardNumber)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .flatMap(getObservableAfterLogin(username, cardNumber))
                .subscribe(new Consumer<String>() {
                    // Parses a string emitted by the chain as a PurchaseResponse and publishes it
                    // on behaviorSubject.
                    @Override
                    public void accept(String s) throws Exception {
                        PurchaseResponse response = new com.google.gson.Gson().fromJson(s, PurchaseResponse.class);
                        behaviorSubject.onNext(response);
                        behaviorSubject.onComplete();
                    }
                });
        // Because behaviorSubject replays its latest value, a response published before this
        // subscription still reaches the callback.
        return behaviorSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(purchaseResponseCallback);
    }

    /**
     * Turns a LoginResponse into the purchase observable, taking the token from the login result.
     * amount and otp are fixed when the function is built.
     */
    private Function<LoginResponse, ObservableSource<String>> getObservableAfterLogin(final String amount, final String otp) {
        return new Function<LoginResponse, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(LoginResponse loginResponse) throws Exception {
                return purchase(loginResponse.token, amount, otp);
            }
        };
    }

    /**
     * Wraps the login POST in a cold Observable, so nothing is sent until subscription and each
     * subscription enqueues a new request. Success emits one LoginResponse and completes. A
     * failure goes only to errorSubject, and the emitter receives neither an item nor an error.
     */
    public Observable<LoginResponse> getTokenFromEcash2(final String username, final String cardNumber) {

        return Observable.create(new io.reactivex.ObservableOnSubscribe<LoginResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<LoginResponse> emitter) throws Exception {
                final StringRequest request = new StringRequest(1,
                        "/SessionManager/Login",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                LoginResponse responseFromLogin = new com.google.gson.Gson().fromJson(response, LoginResponse.class);
                                // The token is stored before the emit, so it is already set when
                                // the purchase step starts.
                                token = responseFromLogin.token;
                                emitter.onNext(responseFromLogin);
                                emitter.onComplete();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorSubject.onNext(error);
                        errorSubject.onComplete();
                    }
                }) {
                    // encrypt runs before either put, so if it throws, the request goes out with
                    // neither the Credentials header nor the APIKey header.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        try {
                            String credential = encrypt("");
                            String APIKey = "";

                            params.put("Credentials",""+credential);
                            params.put("APIKey",""+APIKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return params;
                    }

                    @Override
                    public Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> stringParams = new HashMap<>();
                        stringParams.put("username", "");
                        return stringParams;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/x-www-form-urlencoded; charset=UTF-8";
                    }
                };
                // Only enqueues the request; Volley calls the listeners later, and by default it
                // delivers them on the main thread.
                networkService.addToRequestQueue(request);
            }
        });
    }

    /**
     * Wraps the purchase POST. This Observable never emits to its own emitter, so its outcome
     * arrives only through behaviorSubject or errorSubject.
     */
    public Observable<String> purchase(final String token,final String amount, final String otp) {

        return Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                final StringRequest request = new StringRequest(1,
                        "/TransactionManager/Purchase",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                HelperLog.d("doPurchase2 " + response);
                                PurchaseResponse response2 = new com.google.gson.Gson().fromJson(response, PurchaseResponse.class);
                                // An empty status counts as a failure. description becomes the
                                // message of one VolleyError, which is wrapped as the cause of the
                                // one sent to errorSubject, and errorSubject is not completed on
                                // this path.
                                if (response2.status.isEmpty()){
                                    VolleyError e = new VolleyError(response2.description);
                                    errorSubject.onNext(new VolleyError(e));
                                    HelperLog.d("[EcashPresenter] ERORR STATUS EMPTY");
                                }else {
                                    // The key copy is removed and the session logged out before
                                    // observers get the response. The next encrypt therefore
                                    // copies the asset again.
                                    deletePublicKeyFromExternalStorage();
                                    doLogout(token);
                                    behaviorSubject.onNext(response2);
                                    behaviorSubject.onComplete();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Wrapping keeps the original Volley error as the cause of the emitted
                        // one.
                        errorSubject.onNext(new VolleyError(error));
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        try {
                            String APIKey = "";
                            params.put("APIKey", APIKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return params;
                    }

                    // Each call draws a new traceNumber, so a body that is rebuilt carries a
                    // different trace. If encrypt throws, token, traceNumber and amount are
                    // already set and only otp is missing.
                    @Override
                    public Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> stringParams = new HashMap<>();
                        try {
                            stringParams.put("token", token);
                            // A 36-character UUID followed by the epoch milliseconds, for example
                            // 13 digits, gives a 49-character trace number.
                            orderId = UUID.randomUUID().toString()+System.currentTimeMillis();
                            stringParams.put("traceNumber", orderId);
                            stringParams.put("amount", amount);

                            String encryptedOtp = encrypt(otp);
                            stringParams.put("otp", encryptedOtp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return stringParams;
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
