/*
 * Sends one command byte buffer to a printer on its own thread and reports the outcome once,
 * through a SendCallback posted to the main looper. It either uses a port supplied by the caller
 * or opens one from a port name, settings, timeout and context. The whole attempt runs while
 * holding the shared lock, and it has no begin or end checked block around the write. A port this
 * thread opened is released before the callback is posted, while a caller-supplied port is left
 * open.
 */
package com.quarerio.pos.helper.printerstar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

class SendCommandDoNotCheckConditionThread extends Thread{

    private StarIOPort mPort;
    private byte[] mCommands;

    /**
     * Stays null when built with a port; run() uses a non-null name both to allow opening a port
     * and to decide whether to release it afterwards.
     */
    private String mPortName = null;
    private String mPortSettings;
    private int mTimeout;
    private Context mContext;

    private final Object mLock;

    private Communication.SendCallback mCallback;

    public SendCommandDoNotCheckConditionThread(final Object lock, final byte[] commands, final StarIOPort port, final Communication.SendCallback callback) {
        mLock = lock;
        mCommands = commands;
        mPort = port;
        mCallback = callback;
    }

    public SendCommandDoNotCheckConditionThread(final Object lock, final byte[] commands, final String portName, final String portSettings, final int timeout, final Context context, final Communication.SendCallback callback) {
        mLock = lock;
        mCommands = commands;
        mPortName = portName;
        mPortSettings = portSettings;
        mTimeout = timeout;
        mContext = context;
        mCallback = callback;
    }

    /**
     * Builds a new Handler on the main looper for each call, so onStatus always runs on the main
     * thread; with a null callback the result is simply dropped.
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
        synchronized (mLock) {
            boolean result = false;
            // Starts at ErrorOpenPort, so any failure before the write step, including a
            // StarIOPortException thrown by getPort, is reported as an open-port error.
            Communication.Result communicateResult = Communication.Result.ErrorOpenPort;

            try {
                // Set early on purpose: every failure path below resets it to false, so true
                // survives only when writePort returns normally.
                result = true;
                if (mPort == null) {
                    if (mPortName == null) {
                        // will not try to connect -> have failed
                        result = false;
                        resultSendCallback(result, communicateResult, mCallback);
                        // Returning inside the synchronized block still releases the lock.
                        return;
                    }
                    // try to connect one time
                    mPort = StarIOPort.getPort(mPortName, mPortSettings, mTimeout, mContext);
                }

                if (mPort == null) {
                    // have failed
                    result = false;
                    resultSendCallback(result, communicateResult, mCallback);
                    return;
                }
                // From here on a failure is reported as ErrorWritePort. For example, a status with
                // rawLength 0 throws, the catch sets result to false, and the callback receives
                // (false, ErrorWritePort).
                communicateResult = Communication.Result.ErrorWritePort;
                if (mPort.retreiveStatus().rawLength == 0) {
                    throw new StarIOPortException("A printer is offline");
                }
                mPort.writePort(mCommands, 0, mCommands.length);
                communicateResult = Communication.Result.Success;
            } catch (StarIOPortException e) {
                result = false;
            } catch (NullPointerException e) {
                result = false;
            }
            // mPortName is non-null only after the name-based constructor, so only ports this
            // thread opened are released; exceptions while releasing are ignored and do not change
            // the reported result.
            if (mPort != null && mPortName != null) {
                try {
                    StarIOPort.releasePort(mPort);
                } catch (StarIOPortException e) {

                } catch (NullPointerException e) {

                }
                mPort = null;
            }

            // The single report for every path that reaches here, whether the send succeeded or
            // failed.
            resultSendCallback(result, communicateResult, mCallback);
        }
    }
}
