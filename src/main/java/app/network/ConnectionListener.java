/*
 * Receives each request's outcome: data, empty success, success message, error, or a 401 with its
 * request and message.
 */
package app.network;

import connection.rxconnection.connection.ExceptionHttpRequest;

public interface ConnectionListener {

    void onSuccessWithData(Object data);

    void onSuccessNull();

    void onMessageSuccess(String message);

    void onError(Object message, HttpRequest request);

    void unAuthorized(ExceptionHttpRequest e, HttpRequest request, String error);

}
