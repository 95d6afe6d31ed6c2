// Stand-in for com.couchbase.lite.MutableDocument (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

import java.util.HashMap;
import java.util.Map;

/** A document being written; Database.save stores it as a new revision. */
public final class MutableDocument extends Document {

    public MutableDocument(String id) {
        super(id, new HashMap<String, Object>(), null);
    }

    public MutableDocument(String id, Map<String, Object> data) {
        super(id, new HashMap<>(data), null);
    }

    /** A document whose properties are those of a JSON object text. */
    public MutableDocument(String id, String json) {
        super(id, fromJSON(json), null);
    }

    public MutableDocument setString(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public MutableDocument setBoolean(String key, boolean value) {
        properties.put(key, value);
        return this;
    }
}
