/*
 * A response message with a settable reason phrase and status code, which stay null and 0 until
 * they are set.
 */
package app.http;

public class DefaultHttpResponse extends BaseHttpMessage implements HttpResponse {
    public String reason;
    public short statusCode;

    @Override // app.http.HttpResponseReader
    public String getReason() {
        return this.reason;
    }

    @Override // app.http.HttpResponse
    public void setStatusCode(short statusCode) {
        this.statusCode = statusCode;
    }

    @Override // app.http.HttpResponse
    public void setReason(String reason) {
        this.reason = reason;
    }
}
