// Stand-in for the Star Micronics StarIO Extension StarIoExtManager; a stand-in.
// It opens the stand-in StarIOPort, so what is printed lands in StarIOPort.SENT; callbacks come on
// the main thread, as from the SDK.
package com.starmicronics.starioextension;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

public class StarIoExtManager {
    public enum Type {
        Standard,
        WithBarcodeReader
    }

    public enum PrinterStatus {
        Online,
        Invalid
    }

    public enum CashDrawerStatus {
        Open,
        Close,
        Impossible
    }

    private final Type type;
    private final String portName;
    private final String portSettings;
    private final int timeout;
    private final Context context;
    private StarIOPort port;
    private StarIoExtManagerListener listener;
    private boolean cashDrawerOpenActiveHigh = true;

    public StarIoExtManager(Type type, String portName, String portSettings, int timeout, Context context) {
        this.type = type;
        this.portName = portName;
        this.portSettings = portSettings;
        this.timeout = timeout;
        this.context = context;
    }

    public synchronized void connect(final IConnectionCallback callback) {
        final IConnectionCallback.ConnectResult result;
        if (port != null) {
            result = IConnectionCallback.ConnectResult.AlreadyConnected;
        } else {
            IConnectionCallback.ConnectResult r;
            try {
                port = StarIOPort.getPort(portName, portSettings, timeout, context);
                r = IConnectionCallback.ConnectResult.Success;
            } catch (StarIOPortException e) {
                r = IConnectionCallback.ConnectResult.Failure;
            }
            result = r;
        }
        final StarIoExtManagerListener barcodeListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (type == Type.WithBarcodeReader && barcodeListener != null) {
                    if (result == IConnectionCallback.ConnectResult.Failure) {
                        barcodeListener.onBarcodeReaderImpossible();
                    } else {
                        barcodeListener.onBarcodeReaderConnect();
                    }
                }
                if (callback != null) {
                    callback.onConnected(result);
                }
            }
        });
    }

    /**
     * As in the SDK, the port is released off the caller's thread, under this manager's lock, which the app's send
     * threads hold while they write: a send already started finishes first. The SDK first stops its status monitor
     * (here a 300 ms wait); a send thread not yet at the lock by then finds the port closed.
     */
    public void disconnect(final IConnectionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // released at once
                }
                final StarIoExtManagerListener barcodeListener;
                synchronized (StarIoExtManager.this) {
                    if (port != null) {
                        try {
                            StarIOPort.releasePort(port);
                        } catch (StarIOPortException e) {
                            // the port is dropped all the same
                        }
                        port = null;
                    }
                    barcodeListener = listener;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == Type.WithBarcodeReader && barcodeListener != null) {
                            barcodeListener.onBarcodeReaderDisconnect();
                        }
                        if (callback != null) {
                            callback.onDisconnected();
                        }
                    }
                });
            }
        }).start();
    }

    public synchronized StarIOPort getPort() {
        return port;
    }

    public synchronized PrinterStatus getPrinterOnlineStatus() {
        return port != null ? PrinterStatus.Online : PrinterStatus.Invalid;
    }

    public synchronized CashDrawerStatus getCashDrawerOpenStatus() {
        return port != null ? CashDrawerStatus.Close : CashDrawerStatus.Impossible;
    }

    public void setCashDrawerOpenActiveHigh(boolean activeHigh) {
        cashDrawerOpenActiveHigh = activeHigh;
    }

    public void setListener(StarIoExtManagerListener listener) {
        this.listener = listener;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
