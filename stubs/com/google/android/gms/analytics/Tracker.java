// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, not served here).
// Hits are written to the log instead of being sent to an analytics server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Keeps the parameters set on it ("&tid", "&cid", "&cd", ...) and sends hits with them. */
public class Tracker {
    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId, String clientId) {
        params.put("&tid", trackingId);
        params.put("&cid", clientId);
    }

    public String get(String key) {
        return params.get(key);
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Sends a hit: the tracker's parameters overlaid with the hit's. */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        Log.i("GAv4", "hit " + all);
    }
}
