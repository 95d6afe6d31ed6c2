// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics, not served here).
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.UUID;

/**
 * Makes the trackers of the app, all sharing one client id ("&cid") that is kept in the app's
 * preferences, and follows the activities reported started and stopped.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private final Context context;
    private final String clientId;
    private int startedActivities;

    private GoogleAnalytics(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("gaClientIdData", Context.MODE_PRIVATE);
        String id = prefs.getString("clientId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("clientId", id).apply();
        }
        clientId = id;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        return new Tracker(trackingId, clientId);
    }

    /** A tracker configured by an XML resource: its &lt;string name="ga_trackingId"&gt;. */
    public synchronized Tracker newTracker(int configResId) {
        // Only ga_trackingId is read from the resource here, unlike the library, which also
        // applies the other tracker settings in it, such as ga_autoActivityTracking.
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            Log.w("GAv4", "cannot read tracker configuration " + configResId, e);
        }
        return new Tracker(trackingId, clientId);
    }

    public synchronized void reportActivityStart(Activity activity) {
        startedActivities++;
    }

    public synchronized void reportActivityStop(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }
}
