/*
 * Queues Star printer jobs per port and prints them one port at a time through one shared
 * StarIoExtManager, and also opens the cash drawer. Callers add items with addTask and then call
 * startPrinting, which takes the earliest queued port, passes its items to preparePrint and hands
 * them to doPrint. doPrint reuses an online manager for that port or builds and connects a new
 * one, sends params, and when the send reports its status it removes the printed items, releases
 * the manager and calls startPrinting again. When the queue is empty, startPrinting posts
 * EventPrintFinished and, 500 ms later on the main thread, calls the finish listener and closes
 * the dialog. The isPrinting flag, taskList, params and the manager are shared by all of these
 * paths and by the drawer methods.
 */
package com.quarerio.pos.helper.printerstar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quarerio.pos.R;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.function.PrinterFunctions;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.hardware.starprinter.StarPrinterFunctions;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.IConnectionCallback;
import com.starmicronics.starioextension.StarIoExt;
import com.starmicronics.starioextension.StarIoExtManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import qa.DisconnectCallback;
import com.starmicronics.starioextension.StarIoExtManagerListener;

import com.google.gson.Gson;

/**
 * Holds one shared print state, and every callback below reads and writes the fields of the
 * instance that created it.
 */
public class PrintingStar {

    /**
     * Created when the class loads, and getInstance returns it. The public constructor can still
     * build other instances, and their queues and managers are not shared with this one.
     */
    private static PrintingStar ourInstance = new PrintingStar();

    /**
     * Context for toasts, dialogs, the print record controller and preparePrint. init and
     * setContext set it, and clearStar clears it.
     */
    private Context mContext;
    public final int DEFAULT_DELAY_PRINTING = 10;
    /**
     * The one manager that all paths share. Each send path either reuses it or replaces it, and
     * the release runnables set it to null after disconnecting, so every use checks it for null
     * again.
     */
    StarIoExtManager mStarIoExtManager;
    /**
     * Callback last passed to setListenerConnection. doPrint and kickDrawerMobile connect with it,
     * and the release runnables disconnect with it.
     */
    IConnectionCallback mIConnectionCallback;
    /**
     * Command bytes sent by doPrint and by connectionListener. connectionListener overwrites them
     * with the builder's output, and each doPrint status callback sets them to null once the send
     * has reported.
     */
    byte[] params;
    private ProgressDialog mProgressDialog;
    private Gson gson;
    private StarResultListener mListener;
    String portSave;
    /**
     * Volatile, so the delayed main-thread runnable in startPrinting reads whichever listener was
     * set last, from any thread.
     */
    private volatile StarFinishListener mFinishListener;
    /**
     * When false, showDialog does nothing, so a job prints without a progress dialog.
     */
    private boolean showStarDialog;
    /**
     * Paper size from the latest addTask call. Only the V2 preparePrint path reads it.
     */
    private int paperSize;
    /**
     * True from the start of doPrint until its job is settled. While it is set, startPrinting
     * starts nothing and the onDisconnected callbacks keep the dialog open.
     */
    boolean isPrinting;
    /**
     * Pending items keyed by port. Insertion order decides which port startPrinting serves next,
     * and a port's key stays until its list empties after a job. Example: addTask for BT:A r1,
     * then USB:B k1, then BT:A r2 gives {BT:A=[r1, r2], USB:B=[k1]}, so BT:A prints first.
     */
    LinkedHashMap<String, List<ModelStar>> taskList = new LinkedHashMap<>();
    /**
     * Key of the stored print record that startPrinting looks up and marks as started.
     */
    private long transactionPrinterId;

    /**
     * Result callback type that setListenerResult stores. It has one method for success and one
     * for failure, and each receives a map of results.
     */
    public interface StarResultListener {
        void onStarResulSuccess(LinkedHashMap<String, ModelStar> result);

        void onStarResulFailed(String message, LinkedHashMap<String, ModelStar> result);
    }

    /**
     * Called on the main thread 500 ms after startPrinting finds the queue empty, if a listener is
     * set at that moment.
     */
    public interface StarFinishListener {
        void onStarFinishAll();
    }

    /**
     * Leaves all fields at their defaults. The queue map comes from its initializer, and the
     * context, manager and dialog stay null until init, setContext or setShowStarDialog sets them.
     */
    public PrintingStar() {
    }

    /**
     * Replaces the shared callback used by the connect calls in doPrint and kickDrawerMobile, and
     * by every later disconnect(mIConnectionCallback) release.
     */
    final void setListenerConnection(IConnectionCallback listenerConnection) {
        mIConnectionCallback = listenerConnection;
    }

    /**
     * Callback used by connect(). After a fresh connection it sends the builder's bytes through
     * the manager from init, then dismisses the dialog and disconnects. It is a separate object
     * from mIConnectionCallback, so the callback swaps in doPrint and kickDrawerMobile do not
     * affect it.
     */
    IConnectionCallback connectionListener = new IConnectionCallback() {

        @Override
        public void onConnected(ConnectResult connectResult) {
            // An already open connection sends nothing, and the dialog is only dismissed after 500
            // ms on the main thread.
            if (connectResult == ConnectResult.AlreadyConnected) {
                Handler handler = new Handler(Looper.getMainLooper());
                final Runnable r = new Runnable() {

                    @Override
                    public void run() {
                        dismissDialog();
                    }
                };

                handler.postDelayed(r, 500);
                return;
            }
            HelperLog.d("[PrintingStar] connect onConnected status "+connectResult.toString());

            // No commands are appended before getCommands, so params holds only what the StarPRNT
            // builder yields on its own, and this replaces any bytes set with setParams.
            ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarPRNT);
            params = builder.getCommands();
            // The manager may have been released between connect and this callback. In that case
            // the user sees a toast, and the dialog closes after 500 ms unless a print job has
            // started by then.
            if (mStarIoExtManager == null) {
                if (getContext() != null) {
                    Toast toast = Toast.makeText(getContext(), "Star failed with message : Fail to connect", Toast.LENGTH_SHORT);
                    toast.show();
                }

                Handler handler = new Handler(Looper.getMainLooper());
                final Runnable r = new Runnable() {

                    @Override
                    public void run() {
                        if (!isPrinting()) {
                            dismissDialog();
                        }
                    }
                };

                handler.postDelayed(r, 500);
                return;
            }
            // Posted to the handler of the thread running this callback, so the manager is checked
            // for null again when the runnable runs.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    if (mStarIoExtManager == null) {
                        if (getContext() != null) {
                            Toast toast = Toast.makeText(getContext(), "Star failed with message : Fail to connect", Toast.LENGTH_SHORT);
                            toast.show();
                        }

                        Handler handler = new Handler(Looper.getMainLooper());
                        final Runnable r = new Runnable() {

                            @Override
                            public void run() {
                                if (!isPrinting()) {
                                    dismissDialog();
                                }
                            }
                        };

                        handler.postDelayed(r, 500);
                        return;
                    }

                    try {

                        StarIOPort port = null;
                        try {
                            if (mStarIoExtManager != null) {
                                port = mStarIoExtManager.getPort();
                            }

                            // Without a port nothing is sent, and the finally block below still
                            // dismisses the dialog and disconnects.
                            if (port != null) {
                                Communication.sendCommandsDoNotCheckCondition(mStarIoExtManager, params, port, new Communication.SendCallback() {
                                    @Override
                                    public void onStatus(boolean result, Communication.Result communicateResult) {
                                        HelperLog.d("[PrintingStar] connect onStatus ");
                                        String msg = null;
                                        // Maps each failure result to a toast text. Success leaves
                                        // msg null, so no toast is shown.
                                        switch (communicateResult) {
                                            case Success:
                                                msg = null;
                                                break;
                                            case ErrorOpenPort:
                                                msg = "Fail to openPort";
                                                break;
                                            case ErrorBeginCheckedBlock:
                                                msg = "Printer is offline (beginCheckedBlock)";
                                                break;
                                            case ErrorEndCheckedBlock:
                                                msg = "Printer is offline (endCheckedBlock)";
                                                break;
                                            case ErrorReadPort:
                                                msg = "Read port error (readPort)";
                                                break;
                                            case ErrorWritePort:
                                                msg = "Write port error (writePort)";
                                                break;
                                            default:
                                                msg = "Unknown error";
                                                break;
                                        }
                                        // The dismissal is delayed 500 ms and is skipped if a
                                        // print job has begun by then.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        final Runnable r = new Runnable() {

                                            @Override
                                            public void run() {
                                                if (!isPrinting()) {
                                                    dismissDialog();
                                                }
                                            }
                                        };

                                        handler.postDelayed(r, 500);
                                        if (msg == null) {
                                            HelperLog.d("[PrintingStar] connect msg null success");

                                        } else {
                                            if (getContext() != null) {
                                                Toast toast = Toast.makeText(getContext(), "Star failed with message : " + msg, Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        // Runs as soon as the send call returns or throws, so the dialog is closed
                        // and the manager disconnected even when nothing was sent. The manager
                        // reference stays set, as disconnectAfterUse notes.
                        dismissDialog();
                        disconnectAfterUse();
                    }

                }
            });
            HelperLog.d("[PrintingStar] connect Execute");

        }

        @Override
        public void onDisconnected() {
            HelperLog.d("[PrintingStar] connect onDisconnected");
            // Moves to the main thread before reading isPrinting, so a disconnect during a print
            // job leaves the dialog open.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HelperLog.d("[PrintingStar] onDisconnected inside handler "+isPrinting());
                    if (!isPrinting()) {
                        HelperLog.d("[PrintingStar] onDisconnected not isprinting");
                        dismissDialog();
                    }
                }
            });
        }
    };

    /**
     * Exceptions from the disconnect() call are logged only. The manager reference is kept, so callers that
     * need it gone must null it themselves.
     */
    final void disconnectAfterUse() {
        if (mStarIoExtManager != null) {
            try {
                // Uses a fresh DisconnectCallback, not connectionListener or mIConnectionCallback.
                mStarIoExtManager.disconnect(new DisconnectCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one item to its port's list and creates the list on the first item for that port, so
     * items for the same port keep their order. It does not start printing; callers follow it with
     * startPrinting. It shares the instance lock with startPrinting and with the end of a job, so
     * an item added mid-job lands in the live list and survives the removal of the printed items.
     */
    public synchronized void addTask(String port, ModelStar modelStar, int paperSize) {
        this.paperSize = paperSize;
        // Sets the Star printer state to 2 for each added item. startPrinting sets it back to 0
        // once the queue is empty.
        HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.STAR, 2);
        HelperLog.d("[PrintingStar] addTask port "+port+", "+modelStar.printer_type);
        List<ModelStar> listModelStar = taskList.get(port);

        if (listModelStar == null) {
            listModelStar = new ArrayList<>();
            listModelStar.add(modelStar);
            taskList.put(port, listModelStar);
        } else {
            listModelStar.add(modelStar);
        }
    }

    /**
     * Drops the context, manager, bytes, listeners, queue and dialog, so the singleton keeps no
     * reference to a screen. The old map is cleared before it is replaced, so a reference obtained
     * from getTaskList sees it empty too. isPrinting, paperSize, showStarDialog and the record key
     * keep their values.
     */
    public void clearStar() {
        mContext = null;
        mStarIoExtManager = null;
        params = null;
        mListener = null;
        mIConnectionCallback = null;
        taskList.clear();
        taskList = new LinkedHashMap<>();
        dismissDialog();
        mProgressDialog = null;
        gson = new Gson();
        mFinishListener = null;
    }

    /**
     * Connects the manager built by init, using connectionListener. With no manager it only closes
     * the dialog, so init must come first.
     */
    public void connect(){
        HelperLog.d("[PrintingStar] connect");
        if (mStarIoExtManager != null) {
            mStarIoExtManager.connect(connectionListener);
        } else {
            HelperLog.d("[PrintingStar] error connect mpop ");
            getInstance().dismissDialog();
        }
    }

    /**
     * Disconnects and forgets the manager, and clears its listener so scanner events stop reaching
     * the listener set by init. With no manager it only dismisses the dialog.
     */
    public void disconnect() {
        if (mStarIoExtManager != null) {
            mStarIoExtManager.disconnect(connectionListener);
            mStarIoExtManager.setListener(null);
            mStarIoExtManager = null;
        } else {
            HelperLog.d("[PrintingStar] error disconnect mpop ");
            try {
                getInstance().dismissDialog();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called from any thread: the dismissal is posted to the main thread and reads
     * mProgressDialog when it runs, not when posted, so it checks whichever dialog is set at that
     * later moment.
     */
    public void dismissDialog() {
        HelperLog.d("[PrintingStar] dismissDialog");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HelperLog.d("[PrintingStar] dismissDialog inside handler");
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    HelperLog.d("[PrintingStar] dismissDialog mProgress not null and showing");
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Prints one port's items. It shows the dialog, then on the main thread either sends params
     * through the current manager or builds a new manager for portMPop and sends once it connects.
     * Each outcome that reports a status, and each failed send, clears isPrinting, removes the
     * printed items and calls startPrinting for the next port.
     */
    public void doPrint(boolean hasReceipt, String portMPop, List<ModelStar> modelStarList, long transactionPrinterId) {
        HelperLog.d("[PrintingStar] doPrint ");
        // Set on the caller's thread before the post, so a startPrinting call that runs before the
        // main-thread work already finds the job under way.
        isPrinting = true;
        // The items preparePrint has just built. What joins the port's list while it prints waits
        // for its next job.
        final List<ModelStar> printed = new ArrayList<>(modelStarList);

        // All manager work for the job runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog();
                portSave = portMPop;
                StarIOPort port = null;
                if (mStarIoExtManager != null)
                    port = mStarIoExtManager.getPort();
                // Fast path: the existing manager is reused only when it reports Online, has a
                // port, and that port's getPortName() equals portMPop. Anything else falls through, and a
                // fresh manager is built for portMPop.
                if (mStarIoExtManager != null && mStarIoExtManager.getPrinterOnlineStatus() == StarIoExtManager.PrinterStatus.Online && port != null && port.getPortName().equals(portMPop)) {
                    try {
                        Communication.sendCommandsDoNotCheckCondition(mStarIoExtManager, params, port, new Communication.SendCallback() {

                            @Override
                            public void onStatus(boolean result, Communication.Result resultCommunication) {
                                HelperLog.d("[PrintingStar] doPrint onStatus ");
                                String msg = null;
                                switch (resultCommunication) {
                                    case Success:
                                        msg = null;
                                        break;
                                    case ErrorOpenPort:
                                        msg = "Fail to openPort";
                                        break;
                                    case ErrorBeginCheckedBlock:
                                        msg = "Printer is offline (beginCheckedBlock)";
                                        break;
                                    case ErrorEndCheckedBlock:
                                        msg = "Printer is offline (endCheckedBlock)";
                                        break;
                                    case ErrorReadPort:
                                        msg = "Read port error (readPort)";
                                        break;
                                    case ErrorWritePort:
                                        msg = "Write port error (writePort)";
                                        break;

                                    default:
                                        msg = "Unknown error";
                                        break;
                                }
                                // A test print in this job resets the TEST printer state to 0.
                                for (ModelStar star : printed) {
                                    if (HelperPrinter.PRINTER_TYPE.TEST.toString().equals(star.printer_type)) {
                                        HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.TEST, 0);
                                    }
                                }

                                String bitmapInfo = "";

                                // Posted for every job outcome, success or failure, with RECEIPT
                                // as the type and an empty info string.
                                EventBus.getDefault().post(new EventPrintFinished(HelperPrinter.PRINTER_TYPE.RECEIPT, bitmapInfo));

                                // Cleared once the send has reported, so the next job's bytes must
                                // be set again before that job prints.
                                params = null;
                                Handler handler = new Handler(Looper.getMainLooper());
                                final Runnable r = new Runnable() {
                                    public void run() {

                                        if (mStarIoExtManager != null) {
                                            mStarIoExtManager.disconnect(mIConnectionCallback);
                                            mStarIoExtManager = null;
                                        }
                                    }
                                };

                                // The release runs on the main thread after this callback returns.
                                handler.post(r);
                                // The job ends under the lock that addTask and startPrinting hold on the print
                                // job's thread: the printed items leave the port's list, the port leaves the queue
                                // once nothing joined it, and only now, after the release above, may the next start.
                                synchronized (PrintingStar.this) {
                                    isPrinting = false;
                                    // Without a port name nothing is removed and the items stay
                                    // queued.
                                    if (portMPop != null) {
                                        // Example: printed is [r1, r2] and r3 was added meanwhile,
                                        // so the list becomes [r3] and BT:A stays queued. Had
                                        // nothing joined, the list would be empty, BT:A would be
                                        // removed, and USB:B would go next.
                                        modelStarList.removeAll(printed);
                                        if (modelStarList.isEmpty()) taskList.remove(portMPop);
                                    }
                                }

                                // Both outcomes start the next job, and a failure only adds a
                                // toast. With no context, no next job starts from here.
                                if (getContext() != null) {
                                    if (msg == null) {
                                        startPrinting();
                                    } else {
                                        startPrinting();
                                        Toast toast = Toast.makeText(getContext(), "Print failed : " + msg, Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            }

                        });

                    } catch (Exception e) {
                        // The manager is released by onStatus, once the send has reported: not
                        // here, while the send may still wait for the port.
                        e.printStackTrace();
                    }
                    return;
                } else {
                    // A manager that is offline, has no port, or belongs to another port is
                    // disconnected with connectionListener and dropped before a new one is built.
                    if (mStarIoExtManager != null) {
                        mStarIoExtManager.disconnect(connectionListener);
                        mStarIoExtManager = null;
                    }
                    HelperLog.d("[PrintingStar] doPrint disconnect ");
                }
                // The manager type comes from the port prefix, and only for jobs with a receipt.
                // Example: BT:A with a receipt gives prefix BT and WithBarcodeReader. USB:B, or
                // any job without a receipt, gives Standard. A name with no colon counts as its
                // own prefix.
                StarIoExtManager.Type interfaceType = StarIoExtManager.Type.Standard;
                String portName = "";
                if (hasReceipt) {
                    portName = portMPop.split(":")[0];

                    if (portName.equals("BT")) interfaceType = StarIoExtManager.Type.WithBarcodeReader;
                    else interfaceType = StarIoExtManager.Type.Standard;
                }

                try {
                    // Uses a 10000 ms timeout, where init uses 2000 ms. If construction throws,
                    // the field stays null and the connect call below is skipped.
                    mStarIoExtManager = new StarIoExtManager(interfaceType, portMPop, "", 10000, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This replaces the shared mIConnectionCallback. Later disconnect(mIConnectionCallback)
                // calls unregister whichever callback was set last, whether by doPrint or by
                // kickDrawerMobile.
                setListenerConnection(new IConnectionCallback() {

                    @Override
                    public void onConnected(ConnectResult connectResult) {
                        HelperLog.d("[PrintingStar] doPrint connected " + connectResult.toString());

                        // An empty queue at connect time means nothing is left to print, so the
                        // flag is cleared and startPrinting runs its empty-queue path.
                        if (taskList.size() == 0) {
                            isPrinting = false;
                            startPrinting();
                            return;
                        }

                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                // The manager was released before this runnable ran. The whole
                                // port is dropped from the queue, including items added during the
                                // job, and the next port is started.
                                if (mStarIoExtManager == null) {
                                    if (portMPop != null && taskList != null) {
                                        taskList.remove(portMPop);
                                    }
                                    isPrinting = false;

                                    Handler handler = new Handler(Looper.getMainLooper());

                                    final Runnable r = new Runnable() {
                                        public void run() {

                                            if (mStarIoExtManager != null) {
                                                mStarIoExtManager.disconnect(mIConnectionCallback);
                                                mStarIoExtManager = null;
                                            }
                                        }
                                    };

                                    handler.post(r);
                                    if (getContext() != null) {
                                        startPrinting();
                                    }
                                    return;
                                }

                                // Set only after the send call returns, so an exception or a
                                // missing port leaves it false and the finally block settles the
                                // job.
                                boolean sent = false;
                                try {

                                    StarIOPort port = null;
                                    try {
                                        if (mStarIoExtManager != null) {
                                            port = mStarIoExtManager.getPort();
                                        }

                                        if (port != null) {
                                            Communication.sendCommandsDoNotCheckCondition(mStarIoExtManager, params, port, new Communication.SendCallback() {
                                                @Override
                                                public void onStatus(boolean result, Communication.Result communicateResult) {
                                                    HelperLog.d("[PrintingStar] doPrint onStatus ");
                                                    String msg = null;
                                                    switch (communicateResult) {
                                                        case Success:
                                                            msg = null;
                                                            break;
                                                        case ErrorOpenPort:
                                                            msg = "Fail to openPort";
                                                            break;
                                                        case ErrorBeginCheckedBlock:
                                                            msg = "Printer is offline (beginCheckedBlock)";
                                                            break;
                                                        case ErrorEndCheckedBlock:
                                                            msg = "Printer is offline (endCheckedBlock)";
                                                            break;
                                                        case ErrorReadPort:
                                                            msg = "Read port error (readPort)";
                                                            break;
                                                        case ErrorWritePort:
                                                            msg = "Write port error (writePort)";
                                                            break;

                                                        default:
                                                            msg = "Unknown error";
                                                            break;
                                                    }
                                                    for (ModelStar star : printed) {
                                                        if (HelperPrinter.PRINTER_TYPE.TEST.toString().equals(star.printer_type)) {
                                                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.TEST, 0);
                                                        }
                                                    }

                                                    String bitmapInfo = "";

                                                    EventBus.getDefault().post(new EventPrintFinished(HelperPrinter.PRINTER_TYPE.RECEIPT, bitmapInfo));

                                                    params = null;
                                                    Handler handler = new Handler(Looper.getMainLooper());
                                                    final Runnable r = new Runnable() {
                                                        public void run() {

                                                            if (mStarIoExtManager != null) {
                                                                mStarIoExtManager.disconnect(mIConnectionCallback);
                                                                mStarIoExtManager = null;
                                                            }
                                                        }
                                                    };

                                                    handler.post(r);
                                                    // The same settlement as in the fast path's status
                                                    // callback.
                                                    synchronized (PrintingStar.this) {
                                                        isPrinting = false;
                                                        if (portMPop != null) {
                                                            modelStarList.removeAll(printed);
                                                            if (modelStarList.isEmpty()) taskList.remove(portMPop);
                                                        }
                                                    }

                                                    if (getContext() != null) {
                                                        if (msg == null) {
                                                            startPrinting();
                                                        } else {
                                                            startPrinting();
                                                            Toast toast = Toast.makeText(getContext(), "Print failed : " + msg, Toast.LENGTH_SHORT);
                                                            toast.show();
                                                        }
                                                    }
                                                }
                                            });
                                            sent = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } finally {
                                    // The manager is released by onStatus, once the send has reported.
                                    // When nothing was sent, the job ends here instead.
                                    if (!sent) {
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            public void run() {
                                                if (mStarIoExtManager != null) {
                                                    mStarIoExtManager.disconnect(mIConnectionCallback);
                                                    mStarIoExtManager = null;
                                                }
                                            }
                                        });
                                        synchronized (PrintingStar.this) {
                                            isPrinting = false;
                                            if (portMPop != null) {
                                                modelStarList.removeAll(printed);
                                                if (modelStarList.isEmpty()) taskList.remove(portMPop);
                                            }
                                        }
                                        if (getContext() != null) {
                                            startPrinting();
                                        }
                                    }
                                }

                            }
                        });
                        HelperLog.d("[PrintingStar] doPrint Execute");
                    }

                    @Override
                    public void onDisconnected() {
                        HelperLog.d("[PrintingStar] doPrint onDisconnected");
                        if (!isPrinting()) {
                            dismissDialog();
                        }
                    }
                });

                HelperLog.d("[PrintingStar] doPrint on connect port " + portMPop + " haveReceipt " + hasReceipt);

                // The job continues only inside the callback set above. doPrint returns before the
                // connection is made.
                try {
                    if (mStarIoExtManager != null)
                        mStarIoExtManager.connect(mIConnectionCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HelperLog.d("[PrintingStar] doPrint on READY");
            }
        });

    }

    /**
     * Builds a manager for port, replacing any existing one, with a 2000 ms timeout.
     */
    public void init(Context context, String port, StarIoExtManagerListener scannerListener) {
        // A null port changes nothing, not even the stored context.
        if (port != null) {
            HelperLog.d("[PrintingStar] init port : " + port);

            mContext = context;
            gson = new Gson();

            String portName = port.split(":")[0];

            // A port whose prefix before the first colon is BT gets a barcode-reader manager, the
            // scanner listener and active-high drawer sensing. Any other prefix gets a Standard
            // manager with its listener cleared.
            if (portName.equals("BT")) {
                mStarIoExtManager = new StarIoExtManager(
                        StarIoExtManager.Type.WithBarcodeReader, port, "", 2000, context);

                if (scannerListener != null)
                    mStarIoExtManager.setListener(scannerListener);

                mStarIoExtManager.setCashDrawerOpenActiveHigh(true);
            } else {
                mStarIoExtManager = new StarIoExtManager(
                        StarIoExtManager.Type.Standard, port, "", 2000, context);
                StarIoExtManagerListener listener = null;

                mStarIoExtManager.setListener(listener);
            }
        }
    }

    /**
     * Logs on every call, and the callbacks in this class call it often.
     */
    public boolean isPrinting() {
        HelperLog.d("[PrintingStar]  isPrinting "+isPrinting);
        return isPrinting;
    }

    /**
     * Opens the cash drawer through the manager from init, but only when the manager reports the
     * drawer as closed. An open drawer gives a toast, and Impossible or any other status is only
     * logged. After a kick attempt, whatever its result, the manager is disconnected but stays
     * referenced.
     */
    public void kickDrawer() {
        if (mStarIoExtManager == null) {
            if (getContext() != null) {
                Toast toast = Toast.makeText(getContext(), "Kick Drawer gagal, gagal terhubung ke mPOP", Toast.LENGTH_SHORT);
                toast.show();
            }
            return;
        }

        if (mStarIoExtManager != null && mStarIoExtManager.getCashDrawerOpenStatus() == StarIoExtManager.CashDrawerStatus.Open) {
            HelperLog.d("[PrintingStar] kickDrawer status open");
            Toast toast = Toast.makeText(getContext(), "Cash Drawer sudah terbuka", Toast.LENGTH_SHORT);
            toast.show();
        } else if (mStarIoExtManager != null && mStarIoExtManager.getCashDrawerOpenStatus() == StarIoExtManager.CashDrawerStatus.Close) {
            HelperLog.d("[PrintingStar] kickDrawer status close");

            StarIOPort port = null;
            try {
                if (mStarIoExtManager != null)
                    port = mStarIoExtManager.getPort();

                if (port != null) {
                    // The kick command comes from PrinterFunctions for StarPRNT emulation, not
                    // from params, so params is left as it is.
                    Communication.sendCommandsDoNotCheckCondition(mStarIoExtManager, PrinterFunctions.kickDrawer(StarIoExt.Emulation.StarPRNT, false), port, new Communication.SendCallback() {
                        @Override
                        public void onStatus(boolean result, Communication.Result communicateResult) {
                            String msg = null;
                            switch (communicateResult) {
                                case Success:
                                    msg = null;
                                    break;
                                case ErrorOpenPort:
                                    msg = "Fail to openPort";
                                    break;
                                case ErrorBeginCheckedBlock:
                                    msg = "Printer is offline (beginCheckedBlock)";
                                    break;
                                case ErrorEndCheckedBlock:
                                    msg = "Printer is offline (endCheckedBlock)";
                                    break;
                                case ErrorReadPort:
                                    msg = "Read port error (readPort)";
                                    break;
                                case ErrorWritePort:
                                    msg = "Write port error (writePort)";
                                    break;

                                default:
                                    msg = "Unknown error";
                                    break;
                            }
                            // A drawer kick is not a print job, so it leaves isPrinting as it is.
                            if (getContext() != null) {
                                if (msg == null) {
                                } else {
                                    Toast toast = Toast.makeText(getContext(), "Kick Drawer failed : " + msg, Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs once the send call returns or throws, which can be before its status is
                // reported.
                disconnectAfterUse();
            }

        } else if (mStarIoExtManager != null && mStarIoExtManager.getCashDrawerOpenStatus() == StarIoExtManager.CashDrawerStatus.Impossible) {
            HelperLog.d("[PrintingStar] kickDrawer status impossible");
        } else {
            HelperLog.d("[PrintingStar] kickDrawer status invalid");
        }
    }

    /**
     * Opens the drawer on port with a fresh WithBarcodeReader manager, whatever the port prefix,
     * built from the given context rather than mContext. Any current manager, including one a
     * print job is using, is disconnected and dropped first. The new callback also replaces
     * mIConnectionCallback.
     */
    public void kickDrawerMobile(Context context, String port){
        HelperLog.d("[PrintingStar] kickDrawerMobile "+port);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mStarIoExtManager != null) {
                    mStarIoExtManager.disconnect(connectionListener);
                    mStarIoExtManager = null;
                }
                HelperLog.d("[PrintingStar] doPrint disconnect ");
                StarIoExtManager.Type interfaceType = StarIoExtManager.Type.WithBarcodeReader;

                try {
                    mStarIoExtManager = new StarIoExtManager(interfaceType, port, "", 10000, context);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                setListenerConnection(new IConnectionCallback() {

                    @Override
                    public void onConnected(ConnectResult connectResult) {
                        HelperLog.d("[PrintingStar] doPrint connected " + connectResult.toString());
                        // Nothing is sent if the manager was released before this runnable runs.
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                if (mStarIoExtManager == null) {
                                    return;
                                }
                                try {

                                    StarIOPort port = null;
                                    try {
                                        if (mStarIoExtManager != null) {
                                            port = mStarIoExtManager.getPort();
                                        }

                                        if (port != null) {
                                            Communication.sendCommandsDoNotCheckCondition(mStarIoExtManager, PrinterFunctions.kickDrawer(StarIoExt.Emulation.StarPRNT, false), port, new Communication.SendCallback() {
                                                @Override
                                                public void onStatus(boolean result, Communication.Result communicateResult) {
                                                    String msg = null;
                                                    switch (communicateResult) {
                                                        case Success:
                                                            msg = null;
                                                            break;
                                                        case ErrorOpenPort:
                                                            msg = "Fail to openPort";
                                                            break;
                                                        case ErrorBeginCheckedBlock:
                                                            msg = "Printer is offline (beginCheckedBlock)";
                                                            break;
                                                        case ErrorEndCheckedBlock:
                                                            msg = "Printer is offline (endCheckedBlock)";
                                                            break;
                                                        case ErrorReadPort:
                                                            msg = "Read port error (readPort)";
                                                            break;
                                                        case ErrorWritePort:
                                                            msg = "Write port error (writePort)";
                                                            break;

                                                        default:
                                                            msg = "Unknown error";
                                                            break;
                                                    }
                                                    if (getContext() != null) {
                                                        if (msg == null) {
                                                        } else {
                                                            Toast toast = Toast.makeText(getContext(), "Kick Drawer failed : " + msg, Toast.LENGTH_SHORT);
                                                            toast.show();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } finally {

                                    // Disconnects after the send call returns. The manager stays
                                    // referenced until a later path replaces or releases it.
                                    disconnectAfterUse();
                                }

                            }
                        });
                        HelperLog.d("[PrintingStar] doPrint Execute");
                    }

                    @Override
                    public void onDisconnected() {
                    }
                });

                HelperLog.d("[PrintingStar] doPrint on connect port " + port);

                try {
                    if (mStarIoExtManager != null)
                        mStarIoExtManager.connect(mIConnectionCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HelperLog.d("[PrintingStar] doPrint on READY");
            }
        });

    }

    /**
     * Always drops the current manager, then rebuilds and connects one only for ports containing
     * BT:STAR. Other ports have no manager until doPrint or kickDrawerMobile builds one. port must
     * not be null, because contains is called on it. init and connect are posted to the main
     * thread and run after the disconnect.
     */
    public void onResume(Context context, String port, StarIoExtManagerListener scannerListener){
        HelperLog.d("[PrintingStar] onResume port : "+port+" mStarIoExtManager "+mStarIoExtManager+" mIConnectionCallback "+mIConnectionCallback);

        disconnect();
        if (port.contains("BT:STAR")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    init(context, port, scannerListener);
                    connect();
                }
            });

        }
    }

    /**
     * Replaces the progress dialog with one bound to context. A showing dialog is dismissed at
     * once, while the posted dismissDialog later checks whichever dialog is set when it runs. A
     * null context leaves no dialog.
     */
    public void recreateDialog(Context context){
        HelperLog.d("[PrintingStar] recreateDialog");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            HelperLog.d("[PrintingStar] recreateDialog mProgress not null and showing");
            mProgressDialog.dismiss();
        }
        dismissDialog();

        mProgressDialog = null;
        if (context != null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getResources().getString(R.string.printing));
            mProgressDialog.setCancelable(false);
        }
    }

    /**
     * Besides storing the context, it rebuilds the dialog for that context through recreateDialog.
     */
    public void setContext(Context context){
        mContext = context;
        gson = new Gson();

        recreateDialog(mContext);
    }

    /**
     * Replaces any previous listener, and null means no finish call is made.
     */
    public void setFinishListener(StarFinishListener starFinishListener){
        HelperLog.d("[PrintingStar] setFinishListener "+starFinishListener);
        HelperLog.d("[PrintingStar] setFinishListener "+starFinishListener);
        mFinishListener = starFinishListener;

    }

    /**
     * Turning the flag off drops the dialog reference without dismissing the dialog. Turning it on
     * builds a dialog only when none exists and a context is set.
     */
    public void setShowStarDialog(boolean showDialog) {
        showStarDialog = showDialog;
        if (showStarDialog) {
            if (mProgressDialog == null && getContext() != null) {
                mProgressDialog = new ProgressDialog(getContext());
                mProgressDialog.setMessage(getContext().getResources().getString(R.string.printing));
                mProgressDialog.setCancelable(false);
            }
        } else {
            mProgressDialog = null;
        }
    }

    /**
     * Called from doPrint on the main thread. With the flag on and no dialog, it builds one from
     * getContext(), whose resources are read, so the context must be set by then.
     */
    public void showDialog() {
        HelperLog.d("[PrintingStar] showDialog showStarDialog "+showStarDialog+" mProgressDialog "+mProgressDialog);
        if (showStarDialog) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getContext());
                mProgressDialog.setMessage(getContext().getResources().getString(R.string.printing));
                mProgressDialog.setCancelable(false);
            }

            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    /**
     * Guarded by the stored print record. The record is looked up by the transactionPrinterId
     * field, not by any argument. The first call that finds a record sets its status to 1. Every
     * later call that finds status 1 returns here, before the queue is read and before the finish
     * path runs. A print job's thread and a finished job (main thread) may call it at once: one
     * of them starts the next job.
     */
    public synchronized void startPrinting() {
        // A new controller is created on each call, from mContext.
        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> listTransactionPrinter = controllerTransactionPrinter.getById(transactionPrinterId);
        if (listTransactionPrinter != null && listTransactionPrinter.size() > 0) {
            ModelTransactionPrinter modelCurrent = listTransactionPrinter.get(0);
            if (modelCurrent.getStatus() == 1) return;
            modelCurrent.setStatus(1);
            controllerTransactionPrinter.updateTransactionPrinterById(modelCurrent);
        }

        // While a job runs, nothing more happens here, because that job's status callback calls
        // startPrinting again.
        if (!isPrinting()) {
            HelperLog.d("[PrintingStar] SPLITBILL HelperPrinter remaining " + taskList.size());
            if (taskList != null && taskList.size() != 0) {
                // Only the first entry is taken: the port added earliest among those still queued.
                Iterator it = taskList.entrySet().iterator();
                List<ModelStar> listModelStar = null;
                if (it.hasNext()) {

                    Map.Entry pair = (Map.Entry) it.next();
                    listModelStar = (List<ModelStar>) pair.getValue();

                }

                // isPrinting is already false at this point, and doPrint sets it to true again.
                PrintingStar.getInstance().setPrinting(false);

                // The V2 path also receives paperSize from the latest addTask call.
                if (HelperSetting.isV2User(mContext)) {
                    StarPrinterFunctions.preparePrint(mContext, listModelStar, paperSize);
                } else {
                    PrinterFunctions.preparePrint(mContext, listModelStar);
                }

                // A single item whose type equals RECEIPT, ignoring case, makes this a receipt
                // job, and that decides the manager type in doPrint.
                boolean haveReceipt = false;
                for (ModelStar modelStar : listModelStar) {
                    if (HelperPrinter.PRINTER_TYPE.RECEIPT.toString().equalsIgnoreCase(modelStar.printer_type)) {
                        haveReceipt = true;
                    }
                }
                // The port comes from the first item's own field, not from the map key.
                doPrint(haveReceipt, listModelStar.get(0).port, listModelStar, transactionPrinterId);

            } else {
                // Empty queue: the Star state returns to 0 and a finish event is posted at once.
                // The listener call and the dismissal follow 500 ms later on the main thread.
                HelperPrinter.PRINTER_TYPE printerType = HelperPrinter.PRINTER_TYPE.STAR;

                HelperPrinter.setState(printerType, 0);
                String bitmapInfo = "";

                EventBus.getDefault().post(new EventPrintFinished(printerType, bitmapInfo));

                HelperLog.d("[PrintingStar] SPLITBILL HelperPrinter getFinishListener " + PrintingStar.getInstance().getFinishListener());
                if (PrintingStar.getInstance().getFinishListener() != null) {
                    HelperLog.d("[PrintingStar] startPrinting getFinishListener not null");
                    Handler handler = new Handler(Looper.getMainLooper());

                    final Runnable r = new Runnable() {
                        public void run() {
                            // Checked again because the listener can be replaced or cleared during
                            // the delay.
                            if (PrintingStar.getInstance().getFinishListener() != null) {
                                HelperLog.d("[PrintingStar] startPrinting getFinishListener not null in handler");
                                PrintingStar.getInstance().getFinishListener().onStarFinishAll();
                            }
                            dismissDialog();
                        }
                    };

                    handler.postDelayed(r, 500);


                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    final Runnable r = new Runnable() {
                        public void run() {
                            dismissDialog();
                        }
                    };
                    handler.postDelayed(r, 500);
                }
            }
        }
    }

    /**
     * Returns the static instance, so every caller using it shares one queue and one manager.
     */
    public static PrintingStar getInstance() {
        return ourInstance;
    }

    /**
     * Replaces the map without clearing the old one, so a reference taken from getTaskList keeps
     * its items. clearStar clears both.
     */
    public void clearTask() {
        taskList = new LinkedHashMap<>();
    }

    public Context getContext() {
        return mContext;
    }

    public StarFinishListener getFinishListener(){
        return mFinishListener;
    }

    /**
     * Returns the live map, not a copy, so changes made through it bypass the instance lock.
     */
    public LinkedHashMap<String, List<ModelStar>> getTaskList() {
        return taskList;
    }

    public void setListenerResult(StarResultListener listener) {
        mListener = listener;
    }

    /**
     * Bytes the next doPrint sends. A connect through connectionListener overwrites them, and each
     * doPrint job whose send reports a status sets them to null.
     */
    public void setParams(byte[] params) {
        this.params = params;
    }

    /**
     * startPrinting calls this with false before each doPrint call.
     */
    public void setPrinting(boolean printing) {
        this.isPrinting = printing;
    }

}
