// Stand-in for a helper of the PAX IPPI SDK (made-up package name, not published); a stand-in.
package util;

import android.content.Context;

public class AppUtils {
    /** The application's label. */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
