// Stand-in for a helper of the PAX IPPI SDK (made-up package name, not published); a stand-in.
// Logs IPPI calls and their failures to logcat.
package util;

import android.os.RemoteException;
import android.util.Log;

import com.pax.gl.AppLog;

public class AidlLogger {
    private static final String TAG = "IPPI";

    public static void log(AppLog.ELogModule module, Object caller, String message) {
        Log.d(TAG, module + " " + (caller != null ? caller.getClass().getSimpleName() : "") + ": " + message);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logRemoteException(RemoteException e) {
        Log.e(TAG, "remote exception", e);
    }
}
