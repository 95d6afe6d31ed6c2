package app.util;

import com.quarerio.pos.helper.HelperLog;

/**
 * Debug lines of the settings and printing code; they go where HelperLog sends the app's.
 */
public class DebugLog {

    public static void debugLog(String message) {
        HelperLog.d(message);
    }
}
