/*
 * Read access to a response message's reason phrase.
 */
package app.http;

public interface HttpResponseReader extends HttpMessageReader {
    String getReason();
}
