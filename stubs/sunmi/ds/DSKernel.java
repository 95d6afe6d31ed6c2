// Stand-in for the Sunmi dual-screen library (DS_Lib) DSKernel (library not served); a stand-in.
// There is no second screen: what would be shown on it is appended to SENT, every send succeeds,
// and init reports the display as connected.
package sunmi.ds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.callback.ISendCallback;
import sunmi.ds.data.DataPacket;

public class DSKernel {
    /** Everything sent to the customer display, oldest first. */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private final List<IReceiveCallback> receiveCallbacks = new CopyOnWriteArrayList<>();
    private long taskId;

    private DSKernel() {
    }

    public static DSKernel newInstance() {
        return new DSKernel();
    }

    public static String getDSDPackageName() {
        return SF.DSD_PACKNAME;
    }

    public void init(Context context, final IConnectionCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onConnected(IConnectionCallback.ConnState.AIDL_CONN);
            }
        });
    }

    public void addReceiveCallback(IReceiveCallback callback) {
        receiveCallbacks.add(callback);
    }

    public void removeReceiveCallback(IReceiveCallback callback) {
        receiveCallbacks.remove(callback);
    }

    public void sendData(DataPacket packet) {
        send(packet.toString(), packet.callback);
    }

    public void sendCMD(DataPacket packet) {
        send(packet.toString(), packet.callback);
    }

    public void sendCMD(String recPackName, String json, long fileId, ISendCallback callback) {
        send(recPackName + " cmd " + json + " file " + fileId, callback);
    }

    public long sendFile(String recPackName, String json, String path, ISendCallback callback) {
        return send(recPackName + " file " + path + " " + json, callback);
    }

    private synchronized long send(String what, ISendCallback callback) {
        long id = ++taskId;
        SENT.add(what);
        if (callback != null) {
            callback.onSendSuccess(id);
        }
        return id;
    }
}
