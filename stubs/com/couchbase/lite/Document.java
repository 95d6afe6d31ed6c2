// Stand-in for com.couchbase.lite.Document (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** A read-only revision of a document: an id and JSON-like properties. */
public class Document {
    final String id;
    final Map<String, Object> properties;
    /** "generation-hash" of this revision; null for a document never saved. */
    String revisionID;

    Document(String id, Map<String, Object> properties, String revisionID) {
        this.id = id;
        this.properties = properties;
        this.revisionID = revisionID;
    }

    public String getId() {
        return id;
    }

    public String getString(String key) {
        Object value = properties.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** A boolean, or a number other than 0; false for anything else. */
    public boolean getBoolean(String key) {
        Object value = properties.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof Number && ((Number) value).doubleValue() != 0;
    }

    /** A number (truncated), or 1/0 for a boolean; 0 for anything else. */
    public int getInt(String key) {
        Object value = properties.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value instanceof Boolean && (Boolean) value ? 1 : 0;
    }

    /** A new, modifiable copy of the properties. */
    public Map<String, Object> toMap() {
        return new HashMap<>(properties);
    }

    static Map<String, Object> fromJSON(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON: " + json, e);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJSONValue(object.get(key)));
        }
        return map;
    }

    private static Object fromJSONValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJSONValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String toString() {
        return "Document{" + id + "@" + revisionID + ": " + properties + "}";
    }
}
