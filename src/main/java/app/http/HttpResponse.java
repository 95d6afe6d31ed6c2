/*
 * Writable response that also lets the reason and status code change.
 */
package app.http;

public interface HttpResponse extends HttpMessageWriter, HttpResponseReader {
    void setReason(String reason);

    void setStatusCode(short statusCode);
}
