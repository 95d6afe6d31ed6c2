/*
 * A request message whose descriptor starts as "*" and can be replaced by any non-null string; a
 * null descriptor is rejected with IllegalArgumentException.
 */
package app.http;

public class DefaultHttpRequest extends BaseHttpMessage implements HttpRequest {
    public String descriptor = "*";

    @Override // app.http.HttpRequest
    public void setDescriptor(String descriptor) throws IllegalArgumentException {
        if (descriptor != null) {
            this.descriptor = descriptor;
            return;
        }
        throw new IllegalArgumentException("http resource descriptor must not be null");
    }

    @Override // app.http.DescriptorSource
    public String getDescriptor() {
        return this.descriptor;
    }
}
