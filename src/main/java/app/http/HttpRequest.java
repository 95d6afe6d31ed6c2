/*
 * Writable message that also lets the descriptor be changed.
 */
package app.http;

public interface HttpRequest extends HttpMessageWriter, DescriptorSource {
    void setDescriptor(String descriptor);
}
