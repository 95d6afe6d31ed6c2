// Stand-in for com.google.android.gms.analytics.HitBuilders (play-services-analytics, not served here).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of the parameter maps of analytics hits. */
public class HitBuilders {

    /** A screen view hit ("&t" = "screenview"). */
    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
