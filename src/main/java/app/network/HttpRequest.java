/*
 * Wraps one HTTP call or file download as an RxJava OnSubscribe that emits ApiResponse values.
 * Chained setters only store settings. When call() runs on subscription, it saves the subscriber,
 * pushes headers, timeouts, multipart, body logging and logger into the HttpRequestSender, then
 * starts either download or send. The sender is built with this object and reports back through
 * the RequestCallback methods. Those methods forward to the saved subscriber, so they rely on
 * call() having run first, since the subscriber is null until then.
 */
package app.network;

import android.content.Context;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.io.File;
import java.util.Map;

import lombok.Getter;

import okhttp3.MediaType;

import model.ApiResponse;

public class HttpRequest<REQUEST, RESPONSE> implements RequestCallback, rx.Observable.OnSubscribe<ApiResponse<RESPONSE>> {


    public static final String ALL = "*/*";
    public final static String APPLICATION_ATOM_XML = "application/atom+xml";
    public final static String APPLICATION_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public final static String APPLICATION_JSON = "application/json";
    public final static String APPLICATION_OCTET_STREAM = "application/octet-stream";
    public final static String APPLICATION_RSS_XML = "application/rss+xml";
    public final static String APPLICATION_WILDCARD_XML = "application/*+xml";
    public final static String APPLICATION_XHTML_XML = "application/xhtml+xml";
    public final static String APPLICATION_XML = "application/xml";
    public final static String IMAGE_GIF = "image/gif";
    public final static String IMAGE_JPEG = "image/jpeg";
    public final static String IMAGE_PNG = "image/png";
    public final static String MULTIPART_FORM_DATA = "multipart/form-data";
    public final static String TEXT_HTML = "text/html";
    public final static String TEXT_PLAIN = "text/plain";
    public final static String TEXT_XML = "text/xml";

    // Connection settings
    private int connectionTimeout = 60;
    private int readTimeout = 60;
    private int writeTimeout = 60;
    private boolean formData;
    /**
     * Handed to the sender's setParseBody in call(); it is not used on the download path.
     */
    private boolean logInfoRequestResponse;
    /**
     * Pushed into the sender by setHeaders on both the send and download paths, and may be null
     * when never set.
     */
    private Map<String, String> customHeader;
    @Getter
    private REQUEST request;
    private Class<RESPONSE> eClass;
    private final String url;
    @Getter
    private final Context context;
    /**
     * Left at 0 by the download constructor, which is harmless because the download path never
     * reads it.
     */
    private int httpMethod;
    @Getter
    private final HttpRequestSender<REQUEST, RESPONSE> teokHttpConnection;
    /**
     * Defaults to JSON with UTF-8 in the first two constructors and stays null in the download
     * constructor, whose path does not use it.
     */
    private MediaType mediaType;
    @Getter
    private String message;
    private LogCallback callBackForLog;
    /**
     * Set in call() and read by error, success and doneDownload to deliver results.
     */
    private rx.Subscriber<? super ApiResponse<RESPONSE>> subscriber;
    /**
     * Only the third constructor sets this to true, and it picks the download branch in call().
     */
    private boolean downloadFile;
    private DownloadCallback progressDownloadListener;
    private File fileDownload;

    /**
     * The sender is created here with this object, so every request owns its own sender instance.
     */
    public HttpRequest(REQUEST request, Context context, Class<RESPONSE> eClass, String url, int httpMethod) {
        this.request = request;
        this.context = context;
        this.eClass = eClass;
        this.url = url;
        this.httpMethod = httpMethod;
        this.teokHttpConnection = new HttpRequestSender<>(this, context);
        this.mediaType = MediaType.parse(APPLICATION_JSON + "; charset=utf-8");
    }

    /**
     * Same as the first constructor, except that request stays null.
     */
    public HttpRequest(Context context, Class<RESPONSE> eClass, String url, int httpMethod) {
        this.context = context;
        this.eClass = eClass;
        this.url = url;
        this.httpMethod = httpMethod;
        this.teokHttpConnection = new HttpRequestSender<>(this, context);
        this.mediaType = MediaType.parse(APPLICATION_JSON + "; charset=utf-8");
    }

    /**
     * Download-only setup: eClass, httpMethod and mediaType stay unset, because the download
     * branch passes just url, file, listener and headers.
     */
    public HttpRequest(Context context, String url, File fileDownload, DownloadCallback progressDownloadListener) {
        this.progressDownloadListener = progressDownloadListener;
        this.fileDownload = fileDownload;
        this.downloadFile = true;
        this.context = context;
        this.url = url;
        this.teokHttpConnection = new HttpRequestSender<>(this, context);
    }

    @Override
    public void error(ExceptionHttpRequest exception) {
        // Attaching this request lets ResponseSubscriber pass it on through getHttpRequest to
        // ConnectionListener.onError or unAuthorized.
        exception.setHttpRequest(this);
        subscriber.onError(exception);
    }

    @Override
    public void doneDownload() {
        // Completing the stream makes ResponseSubscriber.onCompleted unsubscribe.
        subscriber.onCompleted();
    }

    @Override
    public <T> void success(T response) {
        ApiResponse<RESPONSE> responseHttpRequest;
        // The generic cast only checks the raw ApiResponse type at runtime. Any other object
        // throws ClassCastException and is turned into a new ApiResponse whose error holds the
        // exception message. For example, a String response becomes an empty ApiResponse carrying
        // that cast message.
        try {
            responseHttpRequest = ((ApiResponse<RESPONSE>) response);
        } catch (Exception e) {
            responseHttpRequest = new ApiResponse<>();
            responseHttpRequest.setError(e.getMessage());
        }
        subscriber.onNext(responseHttpRequest);
    }

    /**
     * Each setter returns this for chaining, and its value takes effect only when call() reads it
     * at subscription time.
     */
    public HttpRequest<REQUEST, RESPONSE> setCustomHeader(Map<String, String> customHeader) {
        this.customHeader = customHeader;
        return this;
    }

    public HttpRequest<REQUEST, RESPONSE> setFormData(boolean formData) {
        this.formData = formData;
        return this;
    }

    public HttpRequest<REQUEST, RESPONSE> setMediaType(String mediaType) {
        // The charset is always appended, so "text/plain" becomes "text/plain; charset=utf-8".
        this.mediaType = MediaType.parse(mediaType + "; charset=utf-8");
        return this;
    }

    public HttpRequest<REQUEST, RESPONSE> setMessage(String message) {
        this.message = message;
        return this;
    }

    public HttpRequest<REQUEST, RESPONSE> setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public HttpRequest<REQUEST, RESPONSE> setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public HttpRequest<REQUEST, RESPONSE> setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public HttpRequest<REQUEST, RESPONSE> setLogInfoRequestResponse(boolean logInfoRequestResponse) {
        this.logInfoRequestResponse = logInfoRequestResponse;
        return this;
    }

    public HttpRequest<REQUEST, RESPONSE> setCallBackForLog(LogCallback callBackForLog) {
        this.callBackForLog = callBackForLog;
        return this;
    }

    @Override
    public void call(rx.Subscriber<? super ApiResponse<RESPONSE>> subscriber) {
        // Stored before any sending starts, so callbacks arriving during send or download can
        // reach it.
        this.subscriber = subscriber;
        this.teokHttpConnection.setHeaders(customHeader);
        if (downloadFile) {
            // Timeouts, multipart, body logging and logger are not applied on this path.
            this.teokHttpConnection.download(url, fileDownload, progressDownloadListener, context);
        } else {
            this.teokHttpConnection.setConnectTimeout(connectionTimeout);
            this.teokHttpConnection.setReadTimeout(readTimeout);
            this.teokHttpConnection.setWriteTimeout(writeTimeout);
            this.teokHttpConnection.setMultipart(formData);
            this.teokHttpConnection.setParseBody(logInfoRequestResponse);
            this.teokHttpConnection.setLogger(callBackForLog);
            // With formData set, the sender makes the body multipart/form-data itself and gives the
            // type passed here to each file part, so files go as application/octet-stream.
            this.teokHttpConnection.send(request, url, eClass, httpMethod, formData ? MediaType.parse(APPLICATION_OCTET_STREAM) : mediaType, context);
        }


    }
}
