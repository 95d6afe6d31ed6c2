/*
 * Builds OkHttp headers from the custom map, or from the stored session token when no map was set.
 */
package app.network;

import android.content.Context;

import java.util.Map;

import lombok.Setter;

import okhttp3.Headers;

import db.AuthSession;

public class RequestHeaders {

    @Setter
    public Map<String, String> headers;

    public Headers buildHeaders(Context context) {
        Headers.Builder builder = new Headers.Builder();
        // A non-null but empty map yields no headers at all, not even Authorization.
        if (headers != null) {
            for (String s : headers.keySet()) {
                String header = headers.get(s);
                // Entries with null values are skipped, so only present values become headers.
                if (header != null)
                    builder.add(s, header);
            }
        } else {
            // without custom headers, fall back to the stored authorization
            AuthSession session = new AuthSession(context);
            String header=session.getToken();
            if (header != null)
                builder.add("Authorization", header);
        }
        return builder.build();
    }

}
