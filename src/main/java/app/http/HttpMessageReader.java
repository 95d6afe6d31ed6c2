/*
 * Read-only view of a message's body and headers.
 */
package app.http;

import java.util.Iterator;

public interface HttpMessageReader {
    byte[] getContent();

    String getHeader(String name);

    Iterator<String> getHeaderNames();

    boolean hasHeader(String name);
}
