package com.quarerio.pos.helper.printerstar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

/**
 * Opens a Star printer port by name on a separate thread, reads its status once, releases the
 * port and reports the status on the main thread.
 */
class RetrieveStatusThread extends Thread {

    private String mPortName;
    private String mPortSettings;
    private int mTimeout;
    private Context mContext;

    private final Object mLock;

    private Communication.StatusCallback mCallback;

    public RetrieveStatusThread(final Object lock, final String portName, final String portSettings, final int timeout, final Context context, final Communication.StatusCallback callback) {
        mLock = lock;
        mPortName = portName;
        mPortSettings = portSettings;
        mTimeout = timeout;
        mContext = context;
        mCallback = callback;
    }

    /**
     * onStatus runs on the UI thread. A null status means the port could not be opened or read.
     * A null callback drops the result silently.
     */
    private static void resultStatusCallback(final StarPrinterStatus status, final Communication.StatusCallback callback) {
        if (callback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStatus(status);
                }
            });
        }
    }

    @Override
    public void run() {
        // Threads that share the same lock object run one after another.
        synchronized (mLock) {
            StarPrinterStatus status = null;
            StarIOPort port = null;

            try {
                port = StarIOPort.getPort(mPortName, mPortSettings, mTimeout, mContext);
                status = port.retreiveStatus();
            } catch (StarIOPortException e) {
                status = null;
            } catch (NullPointerException e) {
                status = null;
            }
            // The port was got by name here, so it is always handed back to j.
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {

                } catch (NullPointerException e) {

                }
            }

            resultStatusCallback(status, mCallback);
        }
    }
}
