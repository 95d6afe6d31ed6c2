package com.quarerio.pos.helper.printerstar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quarerio.pos.helper.printerstar.function.IStarIoExtFunction;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

import java.io.ByteArrayOutputStream;

/**
 * Sends the commands of a printer function to a Star printer port on a separate thread without
 * checking the printer first, then reads the answer until the function accepts it as complete.
 * The outcome is reported on the main thread.
 */
class SendFunctionDoNotCheckedThread extends Thread {

    /**
     * How long the answer is waited for after the write, in milliseconds.
     */
    private static final int READ_TIMEOUT = 30000;

    private StarIOPort mPort;
    private IStarIoExtFunction mFunction;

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
    public SendFunctionDoNotCheckedThread(final Object lock, final IStarIoExtFunction function, final StarIOPort port, final Communication.SendCallback callback) {
        mLock = lock;
        mFunction = function;
        mPort = port;
        mCallback = callback;
    }

    /**
     * In the name-based form, run() gets the port from f, hands it to j when done and then clears
     * it.
     */
    public SendFunctionDoNotCheckedThread(final Object lock, final IStarIoExtFunction function, final String portName, final String portSettings, final int timeout, final Context context, final Communication.SendCallback callback) {
        mLock = lock;
        mFunction = function;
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
            // ErrorWritePort during the write, ErrorReadPort while the answer is awaited, and
            // Success once the function accepts the answer.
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
                communicateResult = Communication.Result.ErrorWritePort;
                byte[] commands = mFunction.createCommands();
                mPort.writePort(commands, 0, commands.length);

                communicateResult = Communication.Result.ErrorReadPort;
                // Everything read so far is offered to the function each time more arrives.
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                byte[] readBuffer = new byte[1024];
                long start = System.currentTimeMillis();
                while (true) {
                    if (System.currentTimeMillis() - start > READ_TIMEOUT) {
                        throw new StarIOPortException("Read port timed out");
                    }
                    int size = mPort.readPort(readBuffer, 0, readBuffer.length);
                    if (size > 0) {
                        received.write(readBuffer, 0, size);
                        if (mFunction.onReceiveCallback(received.toByteArray())) {
                            break;
                        }
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new StarIOPortException("Read port interrupted");
                        }
                    }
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
