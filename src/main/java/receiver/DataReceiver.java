package receiver;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows what the peer device sent over the sync connection on the peer test screens.
 */
public class DataReceiver {
    private static final String TAG = "DataReceiver";

    public static void handleData(Context context, String data) {
        Log.d(TAG, "handleData : " + data);
        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }
}
