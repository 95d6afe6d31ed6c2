/*
 * Adds header and body mutation to the read-only message view.
 */
package app.http;

public interface HttpMessageWriter extends HttpMessageReader {
    void putHeader(String name, String value);

    void setContent(byte[] content);
}
