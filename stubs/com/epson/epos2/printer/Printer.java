// Stand-in for the Epson ePOS2 SDK printer class (the SDK is not published); a stand-in.
// It prints nothing: each sendData appends the buffered text and commands to SENT and to
// printer-epson.txt in the app's files dir, then reports success to the ReceiveListener.
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.ConnectionListener;
import com.epson.epos2.Epos2Exception;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Printer {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_UNSPECIFIED = -1;
    public static final int PARAM_DEFAULT = -2;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int CUT_FEED = 1;
    public static final int MODEL_ANK = 0;
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int PAPER_OK = 0;
    public static final int PAPER_NEAR_END = 1;
    public static final int PAPER_EMPTY = 2;
    public static final int NO_ERR = 0;
    public static final int MECHANICAL_ERR = 1;
    public static final int AUTOCUTTER_ERR = 2;
    public static final int UNRECOVER_ERR = 3;
    public static final int AUTORECOVER_ERR = 4;
    public static final int HEAD_OVERHEAT = 0;
    public static final int MOTOR_OVERHEAT = 1;
    public static final int BATTERY_OVERHEAT = 2;
    public static final int WRONG_PAPER = 3;
    public static final int BATTERY_LEVEL_0 = 0;
    public static final int BATTERY_LEVEL_1 = 1;
    public static final int BATTERY_LEVEL_6 = 6;
    public static final int CODE_SUCCESS = 0;
    public static final int TM_M10 = 0;
    public static final int TM_M30 = 1;
    public static final int TM_P20 = 2;
    public static final int TM_P60 = 3;
    public static final int TM_P60II = 4;
    public static final int TM_P80 = 5;
    public static final int TM_T20 = 6;
    public static final int TM_T60 = 7;
    public static final int TM_T70 = 8;
    public static final int TM_T81 = 9;
    public static final int TM_T82 = 10;
    public static final int TM_T83 = 11;
    public static final int TM_T88 = 12;
    public static final int TM_T90 = 13;
    public static final int TM_U220 = 15;
    public static final int TM_U330 = 16;
    public static final int TM_L90 = 17;
    public static final int TM_H6000 = 18;

    /** Every job sent, oldest first: "target\ncommands". */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private final Context context;
    private final StringBuilder buffer = new StringBuilder();
    private String target;
    private ReceiveListener receiveListener;
    private int jobCount;

    /**
     * Series and language are ignored here; the SDK uses them to pick the command set of the
     * printer model.
     */
    public Printer(int series, int lang, Context context) throws Epos2Exception {
        this.context = context;
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        receiveListener = listener;
    }

    /**
     * Neither this listener nor the connection listener is ever called, so no status or disconnect
     * events arrive, unlike with the SDK.
     */
    public void setStatusChangeEventListener(StatusChangeListener listener) {
    }

    public void setConnectionEventListener(ConnectionListener listener) {
    }

    public void setInterval(int interval) throws Epos2Exception {
    }

    /**
     * No connection is opened and the timeout is ignored; any target string is accepted until
     * disconnect.
     */
    public void connect(String target, int timeout) throws Epos2Exception {
        if (this.target != null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        this.target = target;
    }

    public void disconnect() throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        target = null;
    }

    public void beginTransaction() throws Epos2Exception {
    }

    public void endTransaction() throws Epos2Exception {
    }

    public void startMonitor() throws Epos2Exception {
    }

    public void stopMonitor() throws Epos2Exception {
    }

    public void clearCommandBuffer() {
        buffer.setLength(0);
    }

    public void addText(String data) throws Epos2Exception {
        buffer.append(data);
    }

    /**
     * Appends a readable tag rather than the printer command the SDK would buffer; the other add
     * methods do the same.
     */
    public void addTextAlign(int align) throws Epos2Exception {
        buffer.append("[align ").append(align).append("]");
    }

    public void addTextStyle(int reverse, int ul, int em, int color) throws Epos2Exception {
        buffer.append("[style ").append(reverse).append(' ').append(ul).append(' ').append(em).append("]");
    }

    public void addTextSize(int width, int height) throws Epos2Exception {
        buffer.append("[size ").append(width).append(' ').append(height).append("]");
    }

    public void addTextFont(int font) throws Epos2Exception {
        buffer.append("[font ").append(font).append("]");
    }

    public void addFeedLine(int line) throws Epos2Exception {
        for (int i = 0; i < line; i++) {
            buffer.append('\n');
        }
    }

    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode, int halftone,
            double brightness, int compress) throws Epos2Exception {
        buffer.append("[image ").append(width).append('x').append(height).append("]\n");
    }

    public void addCut(int type) throws Epos2Exception {
        buffer.append("[cut]\n");
    }

    public void addPulse(int drawer, int time) throws Epos2Exception {
        buffer.append("[drawer pulse]\n");
    }

    public void sendData(int timeout) throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        String job = target + "\n" + buffer;
        SENT.add(job);
        if (context != null) {
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "printer-epson.txt"), true)) {
                out.write((job + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
            }
        }
        final ReceiveListener listener = receiveListener;
        final String jobId = String.valueOf(++jobCount);
        // Always reports success with a fixed status once the file is written, whatever the
        // target; the SDK reports the printer's actual state and errors.
        final PrinterStatusInfo status = new PrinterStatusInfo(true);
        if (listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onPtrReceive(Printer.this, CODE_SUCCESS, status, jobId);
                }
            }).start();
        }
    }
}
