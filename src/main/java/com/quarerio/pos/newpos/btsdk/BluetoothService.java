/*
 * Keeps one Bluetooth serial link to a printer, with the connection state guarded by this object's
 * monitor. connect closes any old socket and opens a new one on a background thread. That thread
 * keeps its socket only if it is still the current attempt, so a later connect or a stop discards
 * a late result. write takes the stream under the lock and writes outside it; a write error closes
 * the link and posts the lost message. Texts are encoded first, then sent whole or in timed
 * chunks.
 */
package com.quarerio.pos.newpos.btsdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quarerio.pos.helper.HelperLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Serial (SPP) link to a Bluetooth receipt printer. Connection changes are posted to the handler:
 * what 1 with arg1 the new state (0 none, 1 listen, 2 connecting, 3 connected), what 5 when an
 * open link is lost, what 6 when a connection attempt fails.
 */
@SuppressLint("MissingPermission")
public class BluetoothService {

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_CONNECTION_LOST = 5;
    public static final int MESSAGE_UNABLE_CONNECT = 6;

    /**
     * Well-known Serial Port Profile UUID, used to find the printer's RFCOMM channel.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * sendMessageGap splits data into pieces of this size and pauses after each; 150 bytes go as
     * 64, 64 and 22, with three 30 ms pauses.
     */
    private static final int GAP_CHUNK = 64;
    private static final long GAP_MILLIS = 30;

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private int state = STATE_NONE;
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private BluetoothDevice device;
    /**
     * Marks the one live connection attempt; connect replaces it and stop clears it, so an older
     * thread that finishes late sees a different value and gives up.
     */
    private Thread connectThread;

    public BluetoothService(Context context, Handler handler) {
        // Null on a device without Bluetooth, which isAvailable and isBTopen report.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
    }

    public boolean isAvailable() {
        return adapter != null;
    }

    public boolean isBTopen() {
        return adapter != null && adapter.isEnabled();
    }

    public BluetoothDevice getDevByMac(String mac) {
        return adapter.getRemoteDevice(mac);
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        state = newState;
        // Posted while holding the lock; the handler gets it later on its own thread. arg2 carries
        // nothing.
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    /**
     * Name of the connected printer, or null when none is connected.
     */
    public synchronized String getDeviceName() {
        return state == STATE_CONNECTED && device != null ? device.getName() : null;
    }

    /**
     * Opens the link to the printer in the background; the handler hears the outcome.
     */
    public synchronized void connect(BluetoothDevice bluetoothDevice) {
        // The old link is dropped and the state set to connecting before the thread starts, so
        // listeners see connecting before any outcome.
        closeSocket();
        device = bluetoothDevice;
        setState(STATE_CONNECTING);
        connectThread = new Thread(() -> {
            BluetoothSocket newSocket = null;
            try {
                // Discovery is cancelled because a running scan slows down or breaks RFCOMM
                // connects.
                adapter.cancelDiscovery();
                newSocket = bluetoothDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                // This blocks until the link opens or fails, which is why it runs off the calling
                // thread.
                newSocket.connect();
                synchronized (BluetoothService.this) {
                    // A newer connect or a stop happened while this attempt was blocked, so its
                    // socket is closed and nothing is stored.
                    if (connectThread != Thread.currentThread()) {
                        try {
                            newSocket.close();
                        } catch (IOException ignored) {
                            // superseded attempt
                        }
                        return;
                    }
                    socket = newSocket;
                    outputStream = newSocket.getOutputStream();
                    // Socket, stream and connected state change together under the lock, so write
                    // never sees connected with a stream from another attempt.
                    setState(STATE_CONNECTED);
                }
            } catch (IOException e) {
                HelperLog.d("[BluetoothService] unable to connect: " + e.getMessage());
                if (newSocket != null) {
                    try {
                        newSocket.close();
                    } catch (IOException ignored) {
                        // already failed
                    }
                }
                synchronized (BluetoothService.this) {
                    // A superseded attempt reports no failure; the newer attempt or stop owns the
                    // state.
                    if (connectThread != Thread.currentThread()) {
                        return;
                    }
                    // Set directly, without setState, so no state-change message is posted; the
                    // handler gets only the unable-to-connect message, sent outside the lock.
                    state = STATE_NONE;
                }
                handler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
            }
        });
        connectThread.start();
    }

    /**
     * Closes the link.
     */
    public synchronized void stop() {
        // Clearing this makes a pending connect thread discard its socket when it returns.
        connectThread = null;
        closeSocket();
        setState(STATE_NONE);
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;
        outputStream = null;
    }

    /**
     * Sends raw bytes to the printer; nothing is sent while no printer is connected.
     */
    public void write(byte[] out, Context context) {
        OutputStream stream;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            // The stream is captured under the lock and written outside it, so a slow printer does
            // not block getState or stop. If stop closes the socket meanwhile, the write fails and
            // is handled as a lost link.
            stream = outputStream;
        }
        try {
            stream.write(out);
            stream.flush();
        } catch (IOException e) {
            HelperLog.d("[BluetoothService] connection lost: " + e.getMessage());
            synchronized (this) {
                closeSocket();
                // As on a failed connect, no state-change message is sent, only the
                // connection-lost one below.
                state = STATE_NONE;
            }
            handler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        }
    }

    /**
     * Sends a text, encoded in charset (the platform default when empty).
     */
    public void sendMessage(String message, String charset, Context context) {
        write(encode(message, charset), context);
    }

    /**
     * Like sendMessage, in small pieces with a short pause between them, for printers with a small
     * input buffer.
     */
    public void sendMessageGap(String message, String charset, Context context) {
        byte[] data = encode(message, charset);
        for (int start = 0; start < data.length; start += GAP_CHUNK) {
            int end = Math.min(data.length, start + GAP_CHUNK);
            byte[] chunk = new byte[end - start];
            System.arraycopy(data, start, chunk, 0, chunk.length);
            write(chunk, context);
            try {
                Thread.sleep(GAP_MILLIS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and drops the remaining chunks.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static byte[] encode(String message, String charset) {
        // A null or empty charset, and an unknown charset name, both fall back to the platform
        // default encoding.
        if (TextUtils.isEmpty(charset)) {
            return message.getBytes();
        }
        try {
            return message.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return message.getBytes();
        }
    }
}
