/*
 * Turns each ApiResponse or error into one ConnectionListener callback, after first telling the
 * ServiceFinishListener that a request has ended.
 */
package app.network;

import android.text.TextUtils;

import connection.rxconnection.connection.ExceptionHttpRequest;

import model.ApiResponse;

import okhttp3.Response;

public class ResponseSubscriber<RESPONSE> extends rx.Subscriber<ApiResponse<RESPONSE>> {

    public final ConnectionListener connectionListener;
    /**
     * Must be set before events arrive, because onNext and onError call it without a null check.
     */
    public ServiceFinishListener serviceFinishListener;

    public ResponseSubscriber(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void onCompleted() {
        unsubscribe();
    }

    @Override
    public void onError(Throwable e) {
        // The counter and dialog are updated before the listener runs.
        serviceFinishListener.onServiceFinish();
        if (e instanceof ExceptionHttpRequest) {
            Response response = ((ExceptionHttpRequest) e).getResponse();
            // 401 is reported separately so the listener can handle an expired session
            if (response != null && response.code() == 401) {
                connectionListener.unAuthorized(((ExceptionHttpRequest) e), ((ExceptionHttpRequest) e).getHttpRequest(), ((ExceptionHttpRequest) e).getMessage());
            } else {
                connectionListener.onError(((ExceptionHttpRequest) e).getMessage(), ((ExceptionHttpRequest) e).getHttpRequest());
            }
        } else
            connectionListener.onError(e.getMessage(), null);
    }

    @Override
    public void onNext(ApiResponse<RESPONSE> response) {
        serviceFinishListener.onServiceFinish();
        if (response == null) {
            connectionListener.onError("unknown", null);
        } else if (String.valueOf(response.getCode()).startsWith("2")) {
            if (response.getData() != null) {
                connectionListener.onSuccessWithData(response.getData());
            } else if (response.getCode() == 204 || TextUtils.isEmpty(response.getError())) {
                connectionListener.onSuccessNull();
            } else {
                connectionListener.onMessageSuccess(response.getError());
            }
        } else {
            // A non-2xx code inside a response reaches the listener as "unknown" with no request.
            connectionListener.onError("unknown", null);
        }

    }

    public ResponseSubscriber<RESPONSE> setServiceFinishListener(ServiceFinishListener serviceFinishListener) {
        this.serviceFinishListener = serviceFinishListener;
        return this;
    }
}
