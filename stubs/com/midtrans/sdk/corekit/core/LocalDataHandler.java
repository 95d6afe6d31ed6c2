// Stand-in for the Midtrans mobile SDK class of the same name (its AAR is not served here); a stand-in.
// Keeps the saved objects in memory for the process.
package com.midtrans.sdk.corekit.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalDataHandler {
    private static final Map<String, Object> OBJECTS = new ConcurrentHashMap<>();

    public static void saveObject(String key, Object value) {
        OBJECTS.put(key, value);
    }
}
