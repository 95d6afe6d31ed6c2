package com.quarerio.pos.helper.printerstar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

/**
 * Sends a byte command buffer to a Star printer port on a separate thread inside a checked block:
 * the printer must be online before the write and report no cover open, paper empty or offline
 * after it. The outcome is reported on the main thread.
 */
class SendCommandThread extends Thread {

    private StarIOPort mPort;
    private byte[] mCommands;

    private String mPortName = null;
    private String mPortSettings;
    private int mTimeout;
    private Context mContext;

    private final Object mLock;

    private Communication.SendCallback mCallback;

    /**
     * With a caller-owned port, mPortName stays null, so run() never passes this port to j or
     * clears it.
     */
    public SendCommandThread(final Object lock, final byte[] commands, final StarIOPort port, final Communication.SendCallback callback) {
        mLock = lock;
        mCommands = commands;
        mPort = port;
        mCallback = callback;
    }

    /**
     * In the name-based form, run() gets the port from f, hands it to j when done and then clears
     * it.
     */
    public SendCommandThread(final Object lock, final byte[] commands, final String portName, final String portSettings, final int timeout, final Context context, final Communication.SendCallback callback) {
        mLock = lock;
        mCommands = commands;
        mPortName = portName;
        mPortSettings = portSettings;
        mTimeout = timeout;
        mContext = context;
        mCallback = callback;
    }

    /**
     * Posting to the main looper makes onStatus run on the UI thread after this point. A null
     * callback drops the result silently.
     */
    private static void resultSendCallback(final boolean result, final Communication.Result communicateResult, final Communication.SendCallback callback) {
        if (callback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStatus(result, communicateResult);
                }
            });
        }
    }

    @Override
    public void run() {
        // Threads that share the same lock object run one after another.
        synchronized (mLock) {
            boolean result = false;
            // The reported Result shows the last stage reached: ErrorOpenPort until a port exists,
            // then the begin of the checked block, the write and its end, and Success only once
            // the end reports nothing wrong.
            Communication.Result communicateResult = Communication.Result.ErrorOpenPort;

            try {
                if (mPort == null) {
                    if (mPortName == null) {
                        // will not try to connect -> have failed
                        resultSendCallback(result, communicateResult, mCallback);
                        return;
                    }
                    // try to connect one time
                    mPort = StarIOPort.getPort(mPortName, mPortSettings, mTimeout, mContext);
                }

                if (mPort == null) {
                    // have failed
                    resultSendCallback(result, communicateResult, mCallback);
                    return;
                }
                communicateResult = Communication.Result.ErrorBeginCheckedBlock;
                StarPrinterStatus status = mPort.beginCheckedBlock();
                if (status.offline) {
                    throw new StarIOPortException("A printer is offline");
                }

                communicateResult = Communication.Result.ErrorWritePort;
                mPort.writePort(mCommands, 0, mCommands.length);

                communicateResult = Communication.Result.ErrorEndCheckedBlock;
                mPort.setEndCheckedBlockTimeoutMillis(30000);
                status = mPort.endCheckedBlock();
                if (status.coverOpen) {
                    throw new StarIOPortException("Printer cover is open");
                } else if (status.receiptPaperEmpty) {
                    throw new StarIOPortException("Receipt paper is empty");
                } else if (status.offline) {
                    throw new StarIOPortException("Printer is offline");
                }

                result = true;
                communicateResult = Communication.Result.Success;
            } catch (StarIOPortException e) {
                result = false;
            } catch (NullPointerException e) {
                result = false;
            }
            // Only ports this thread got by name are handed to j. Exceptions from j are ignored
            // and never change the reported result.
            if (mPort != null && mPortName != null) {
                try {
                    StarIOPort.releasePort(mPort);
                } catch (StarIOPortException e) {

                } catch (NullPointerException e) {

                }
                mPort = null;
            }

            resultSendCallback(result, communicateResult, mCallback);
        }
    }
}
