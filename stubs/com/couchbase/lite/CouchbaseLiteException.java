// Stand-in for com.couchbase.lite.CouchbaseLiteException (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/**
 * An error with a Couchbase Lite code: 7 not found, 5000 + n network errors (5024 host
 * unreachable), 10000 + HTTP status (10401 unauthorized, 10404 no such database),
 * 11000 + WebSocket close code (11001 closed by the peer), or a POSIX errno (111 refused).
 */
public class CouchbaseLiteException extends Exception {
    private final int code;

    public CouchbaseLiteException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CouchbaseLiteException(String message, Exception cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
