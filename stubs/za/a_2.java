// Stand-in for the BluetoothService class of a Bluetooth receipt-printer SDK (obfuscated name
// za.a_2, not published); a stand-in. It opens no socket: connecting to a paired device of the
// phone's Bluetooth adapter succeeds at once, and what is written is appended to SENT and to
// printer-bluetooth.txt in the app's files dir. State changes reach the handler as the SDK sends
// them (what 1, arg1 the state). Short names as the app calls them: n() = isAvailable,
// o() = isBTopen, m() = getState, l(mac) = getDevByMac, h(device) = connect, s() = stop,
// t(bytes) = write, p(text, charset) = sendMessage.
package za;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;
    public static final int MESSAGE_STATE_CHANGE = 1;

    /** Every write, oldest first, as "device address\nbytes" (bytes read as ISO-8859-1). */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private final Context context;
    private final Handler handler;
    private final BluetoothAdapter adapter;
    private BluetoothDevice device;
    private int state = STATE_NONE;

    public a_2(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean n() {
        return adapter != null;
    }

    public boolean o() {
        return adapter != null && adapter.isEnabled();
    }

    public synchronized int m() {
        return state;
    }

    public BluetoothDevice l(String mac) {
        return adapter.getRemoteDevice(mac);
    }

    public synchronized void h(BluetoothDevice device) {
        this.device = device;
        setState(STATE_CONNECTED);
    }

    public synchronized void s() {
        device = null;
        setState(STATE_NONE);
    }

    public synchronized void t(byte[] bytes) {
        if (state != STATE_CONNECTED) {
            return;
        }
        SENT.add(device.getAddress() + "\n" + new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "printer-bluetooth.txt"), true)) {
            out.write(bytes);
        } catch (Exception e) {
            // nothing is printed when the file cannot be written
        }
    }

    public void p(String text, String charset) {
        try {
            t(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            t(text.getBytes());
        }
    }

    private void setState(int state) {
        this.state = state;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }
}
