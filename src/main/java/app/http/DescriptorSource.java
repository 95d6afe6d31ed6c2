/*
 * Read access to a message that also exposes a descriptor string.
 */
package app.http;

public interface DescriptorSource extends HttpMessageReader {
    String getDescriptor();
}
