/*
 * Builds and sends HTTP requests with OkHttp and streams file downloads to disk. A caller sets the
 * timeout, multipart and parse flags, then calls send, which rebuilds the client from those
 * settings and passes the work to sendAsync. sendAsync turns the model into a body, picks the verb
 * from an int code, and enqueues the call with a new ResponseHandler that reports to the shared
 * listener. download instead runs the call on the calling thread, copies the body to a file and
 * reports progress to its own DownloadCallback. Every request takes its headers from the inherited
 * buildHeaders.
 */
package app.network;

import android.content.Context;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import lombok.Setter;

import model.FormDataPart;
import model.FormDataRequest;
import model.LogEntry;

import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequestSender<T, E> extends RequestHeaders {

    /**
     * Replaced by each sendAsync call, so it holds the handler of the latest request only.
     */
    public ResponseHandler<T, E> callback;
    /**
     * Starts as a default client; send and download swap in one built from the current timeout
     * settings, while a direct sendAsync call uses whatever client is stored here.
     */
    public OkHttpClient client;
    /**
     * Gets success and error results through ResponseHandler, plus doneDownload and I/O errors
     * from download.
     */
    public final RequestCallback listener;
    /**
     * May stay null; ResponseHandler logs only when it is set.
     */
    @Setter
    public LogCallback logger;
    public final Context context;
    /**
     * Timeouts are in seconds and are read only by buildClient; the default 0 means OkHttp applies
     * no timeout.
     */
    @Setter
    public int connectTimeout;
    /**
     * When true, buildRequestBody sends a multipart form and uses the media type only for file
     * parts.
     */
    @Setter
    public boolean multipart;
    /**
     * Passed to each ResponseHandler as its parseJson flag.
     */
    @Setter
    public boolean parseBody;
    @Setter
    public int readTimeout;
    @Setter
    public int writeTimeout;
    /**
     * Set anew by each sendAsync; download hands the latest entry, or null before any send, to its
     * error handler.
     */
    public LogEntry requestLog;

    public HttpRequestSender(
            RequestCallback listener,
            Context context
    ) {
        this.client = new OkHttpClient();
        this.listener = listener;
        this.context = context;
    }

    /**
     * Flattens the model's getters into a URL-encoded form; for example, getName() returning 5
     * becomes the field name=5.
     */
    public final RequestBody toFormBody(T model) {
        Map<String, Object> data = toMap(model);
        FormBody.Builder body = new FormBody.Builder();
        // Values go through String.valueOf; null getter results are left out by toMap.
        for (String key : data.keySet()) {
            body.add(key, String.valueOf(data.get(key)));
        }
        return body.build();
    }

    /**
     * In multipart mode only a FormDataRequest adds parts: File values become file parts named
     * after the file and typed with mediaType, and any other value must be a String because it is
     * cast. Otherwise a media type whose text contains "form", such as
     * application/x-www-form-urlencoded, gets the toFormBody output.
     */
    public final RequestBody buildRequestBody(MediaType mediaType, T model) {
        if (multipart) {
            MultipartBody.Builder body = new MultipartBody.Builder();
            if (model instanceof FormDataRequest) {
                FormDataRequest autoToFormData = (FormDataRequest) model;
                body.setType(MultipartBody.FORM);
                if (autoToFormData.getParts() != null) {
                    for (FormDataPart p : autoToFormData.getParts()) {
                        if (p.getValue() instanceof File) {
                            body.addFormDataPart(
                                    p.getKey(),
                                    ((File) p.getValue()).getName(),
                                    RequestBody.create(mediaType, ((File) p.getValue()))
                            );
                        } else {
                            body.addFormDataPart(p.getKey(), (String) p.getValue());
                        }
                    }
                }
            }
            return body.build();
        } else {
            RequestBody requestBody;
            String body;
            if (mediaType.toString().contains("form")) {
                requestBody = toFormBody(model);
            } else {
                // Other media types get the model serialized to text by Gson.
                body = new com.google.gson.Gson().toJson(model);
                requestBody = RequestBody.create(
                        mediaType,
                        body
                );
            }
            return requestBody;
        }
    }

    /**
     * Rebuilds the client first so that timeouts set since the last call take effect, then queues
     * the request.
     */
    public void send(
            T model,
            String url,
            Class<E> type,
            int method,
            MediaType mediaType,
            Context context
    ) {
        client = buildClient();
        sendAsync(
                model,
                url,
                type,
                method,
                mediaType,
                context
        );
    }

    /**
     * Blocks the calling thread, because execute runs the request synchronously. Only 2xx
     * responses with a body are written to toStore. Other responses go to callback.error with
     * their body text. An IOException from execute goes to listener.error with a null response,
     * and the method then ends.
     */
    public void download(String url, File toStore, DownloadCallback callback, Context context) {
        client = buildClient();
        Request getRequest = new Request.Builder()
                .headers(buildHeaders(context))
                .url(url)
                .build();

        Response response = null;

        try {
            response = client.newCall(getRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
            listener.error(new ExceptionHttpRequest(e.getMessage(), response, e));
        }

        if (response != null) {
            String code = String.valueOf(response.code());
            ResponseBody body = response.body();
            // A status whose text starts with 2 covers 200 to 299.
            if (code.startsWith("2") && body != null) {
                InputStream input = body.byteStream();
                BufferedInputStream in = new BufferedInputStream(input);
                OutputStream output = null;
                try {
                    output = new FileOutputStream(toStore);
                    // Copies in 1 KB chunks, and each chunk may trigger a progress report.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = in.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                        // Progress is an integer percent and is sent only when the length is
                        // known, since contentLength is -1 otherwise; for example, 512 of 2048
                        // bytes gives 512*100/2048 = 25.
                        if (body.contentLength() > 0) {
                            long downloadProgress = total * 100 / body.contentLength();
                            callback.progress(downloadProgress);
                        }
                    }
                    // Reached only after the whole stream hit end of input without an IOException.
                    listener.doneDownload();
                } catch (IOException e) {
                    listener.error(new ExceptionHttpRequest(e.getMessage(), response, e));
                } finally {
                    try {
                        // Closing the buffered stream also closes the body's byte stream beneath
                        // it.
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (output != null) {
                        try {
                            output.flush();
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Reads the error body through a ResponseHandler of its own, since a download never
                // runs sendAsync to set one.
                callback.error(new ResponseHandler<T, E>(requestLog, parseBody, null, listener, logger, null).readBody(response));
            }
        }
    }

    /**
     * The method codes are 1 POST, 2 GET, 3 PUT and 4 DELETE, each with the inherited headers; GET
     * sends no body. Any other code leaves postRequest null, so the log entry and handler are
     * still created but nothing is enqueued and no callback ever fires.
     */
    public final void sendAsync(
            T model,
            String url,
            Class<E> type,
            int method,
            MediaType mediaType,
            Context context
    ) {
        RequestBody postBody;
        Request postRequest = null;
        switch (method) {
            case 1:
                postBody = buildRequestBody(mediaType, model);
                postRequest = new Request.Builder()
                        .headers(buildHeaders(context))
                        .url(url)
                        .post(postBody)
                        .build();
                break;
            case 2:
                postRequest = new Request.Builder()
                        .headers(buildHeaders(context))
                        .url(url)
                        .get()
                        .build();
                break;
            case 3:
                postBody = buildRequestBody(mediaType, model);
                postRequest = new Request.Builder()
                        .headers(buildHeaders(context))
                        .url(url)
                        .put(postBody)
                        .build();
                break;
            case 4:
                postBody = buildRequestBody(mediaType, model);
                postRequest = new Request.Builder()
                        .headers(buildHeaders(context))
                        .url(url)
                        .delete(postBody)
                        .build();
                break;
        }
        // ResponseHandler starts from this URL-and-verb entry but builds a new, complete one in
        // logRequest when the call ends.
        requestLog = new LogEntry();
        requestLog.setUrl(url);
        requestLog.setMethod(methodName(method));
        callback = new ResponseHandler<>(
                requestLog,
                parseBody,
                type,
                listener,
                logger,
                model
        );
        // enqueue runs the call on OkHttp's dispatcher threads, so ResponseHandler's callbacks
        // arrive off the caller's thread.
        if (postRequest != null)
            client.newCall(postRequest).enqueue(callback);
    }

    public final OkHttpClient buildClient() {
        try {
            // A COMPATIBLE_TLS variant with every enabled version and cipher is offered first,
            // followed by the stock modern, compatible and plain-HTTP specs, so both https and
            // http URLs can connect.
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .allEnabledTlsVersions()
                    .allEnabledCipherSuites()
                    .build();
            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(spec);
            specs.add(ConnectionSpec.MODERN_TLS);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
            );
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory needs the X509TrustManager alongside the socket factory,
            // so exactly one such manager is required; any other set stops the build.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslFactory = sslContext.getSocketFactory();
            // With retry off, a failed connection reaches onFailure at once instead of being tried
            // again silently.
            return new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .connectionSpecs(specs)
                    .sslSocketFactory(sslFactory, trustManager)
                    .hostnameVerifier((hostname, session) -> verifyHostname(hostname, session))
                    .build();
        } catch (Exception e) {
            // Any setup failure, including the trust-manager check, surfaces as an unchecked
            // RuntimeException from send or download.
            throw new RuntimeException(e);
        }
    }

    // Collects the values of all public getters, keyed by property name.
    public Map<String, Object> toMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        try {
            // getMethods lists public methods only, inherited ones included; any exception from a
            // getter ends the scan, and the entries gathered so far are returned.
            for (Method getMethod : obj.getClass().getMethods()){
                // The key is the getter name minus "get", first letter lowercased: getUserName
                // gives userName. getClass is skipped. Null results are left out, so the map
                // never holds null.
                if(getMethod.getName().indexOf("get") == 0 && !getMethod.getName().equals("getClass")) {
                    Object value = getMethod.invoke(obj);
                    if (value != null) {
                        map.put(
                                getMethod.getName().toLowerCase().substring(3, 4)
                                        + getMethod.getName().substring(4),
                                value
                        );
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Delegates to HttpsURLConnection's default verifier, which checks the hostname against the
     * certificate in the session.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Reverses the codes used in sendAsync; an unknown code gives an empty name in the log.
     */
    public final String methodName(int method) {
        switch (method) {
            case 1:
                return "POST";
            case 3:
                return "PUT";
            case 2:
                return "GET";
            case 4:
                return "DELETE";
            default:
                return "";
        }
    }

}
