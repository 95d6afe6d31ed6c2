/*
 * Holds an HTTP message's body and headers behind the reader and writer interfaces. Header names
 * match case-insensitively: putting "Content-Type" and then "content-type" keeps one entry, with
 * the first spelling and the latest value.
 */
package app.http;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class BaseHttpMessage implements HttpMessageWriter {
    public byte[] content;
    public TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    @Override // app.http.HttpMessageWriter
    public void putHeader(String name, String val) {
        this.headers.put(name, val);
    }

    @Override // app.http.HttpMessageReader
    public Iterator<String> getHeaderNames() {
        return Collections.unmodifiableSet(this.headers.keySet()).iterator();
    }

    @Override // app.http.HttpMessageReader
    public boolean hasHeader(String name) {
        return this.headers.containsKey(name);
    }

    @Override // app.http.HttpMessageReader
    public byte[] getContent() {
        return this.content;
    }

    @Override // app.http.HttpMessageWriter
    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override // app.http.HttpMessageReader
    public String getHeader(String name) {
        String header = this.headers.get(name);
        // An absent header reads as the empty string, so use hasHeader() to tell it apart from a
        // header whose value is empty.
        return header == null ? "" : header;
    }
}
