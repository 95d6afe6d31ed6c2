// Stand-in for the Sunmi dual-screen library (DS_Lib) DSReceiver (library not served); a stand-in.
// No second screen sends anything here, so the broadcasts it is handed carry nothing to pass on.
package sunmi.ds;

import android.content.Context;
import android.content.Intent;

public class DSReceiver {
    private static DSReceiver instance;

    public static synchronized DSReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new DSReceiver();
        }
        return instance;
    }

    public void onReceive(Intent intent) {
    }

    public void onConnectStateChange(Intent intent) {
    }
}
