/*
 * Lets the sender report back; HttpRequest implements it for its subscriber.
 */
package app.network;

import connection.rxconnection.connection.ExceptionHttpRequest;

public interface RequestCallback {
    <T> void success(T response);

    void error(ExceptionHttpRequest exception);

    void doneDownload();
}
