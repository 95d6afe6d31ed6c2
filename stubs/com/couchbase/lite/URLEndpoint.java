// Stand-in for com.couchbase.lite.URLEndpoint (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

import java.net.URI;

/** A remote database: ws[s]://host:port/database-name. */
public final class URLEndpoint implements Endpoint {
    private final URI url;

    public URLEndpoint(URI url) {
        String scheme = url.getScheme();
        if (!"ws".equals(scheme) && !"wss".equals(scheme)) {
            throw new IllegalArgumentException("Invalid scheme for URLEndpoint url (" + scheme + ")");
        }
        this.url = url;
    }

    public URI getURL() {
        return url;
    }

    @Override
    public String toString() {
        return "URLEndpoint{url=" + url + "}";
    }
}
