package connection.rxconnection.connection;

import app.network.HttpRequest;

import okhttp3.Response;

/**
 * Failure of a request of the app's HTTP client: the message shown for it, the server's reply when
 * there was one (its code tells an expired login apart), and the request that failed.
 */
public class ExceptionHttpRequest extends RuntimeException {
    private final transient Response response;
    private transient HttpRequest httpRequest;

    public ExceptionHttpRequest(String message, Response response, Throwable cause) {
        super(message, cause);
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public HttpRequest getHttpRequest() {
        return httpRequest;
    }

    public void setHttpRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }
}
