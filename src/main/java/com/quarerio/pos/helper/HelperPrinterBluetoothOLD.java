/*
 * Prints point-of-sale documents on a Bluetooth printer: a caller stores a job with one of the
 * set…Data methods, calls connect, and when the connected message reaches BtHandler on the main
 * looper it starts a fresh ConnectedThread, queues a paper feed and dispatches on printerTask to
 * the matching print method. Each print method hands its data to the worker as a closure queued
 * together with a command code, and the worker takes commands one at a time, builds 32-column text
 * from the order, item, modifier, customer and settings controllers, and passes it to mService.
 * Progress is reported through HelperPrinter.setState and an EventPrintFinished posted on the
 * default EventBus, for most jobs from a helper thread one second after queueing rather than when
 * the paper is done. printerTask is the state shared by the set call, the connect callback and the
 * failure handling, so the set method must run before connect, and the outer job fields must still
 * hold that job's data when the connection completes.
 */
package com.quarerio.pos.helper;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

import org.json.JSONException;

import za.b_2;

/**
 * Holds one printing session: the address, the attached device, the handler and the worker are
 * instance state, so one instance serves one printer at a time, and the public job fields are
 * copied into the worker only when a print method runs.
 */
public class HelperPrinterBluetoothOLD {
    /**
     * Values of printerTask. Each set…Data method stores one, and the connected, connection-lost
     * and unable-to-connect branches of BtHandler all switch on it; the initial value 0 matches no
     * case, so a connect without a prior set call prints nothing.
     */
    public static final int PRINTER_TASK_RECEIPT = 1;
    public static final int PRINTER_TASK_KITCHEN = 2;
    public static final int PRINTER_TASK_RECONCILE_ID = 3;
    public static final int PRINTER_TASK_RECONCILE_DATA = 4;
    public static final int PRINTER_TASK_BILL = 5;
    public static final int PRINTER_TASK_TEST = 6;

    /**
     * Characters per printed line: right-aligned rows pad their label so that label, spaces and
     * value fill this width, and separators repeat a character this many times. Some layouts write
     * the literal 32 instead, so a width change has to touch both.
     */
    private static final int PRINT_LEN = 32;

    /**
     * Created once in the constructor with mHandler and shared by connect, disconnect,
     * isStateConnected and the worker thread, which reads mService.m() before each print and
     * passes all output bytes to it.
     */
    private za.a_2 mService = null;
    private String address;
    /**
     * The device last passed to mService.h by connect. connect compares its address with the
     * requested one to decide whether to connect again, and every disconnect path sets it to null,
     * which makes the next connect start over.
     */
    private BluetoothDevice con_dev = null;
    private BtHandler mHandler;

    /* variable for data printing */
    public int order_id;
    public String table;
    public ArrayList<ModelPrinter.KitchenModel> kitchenModels;
    public int num_copy;
    /**
     * When true, a kitchen command waits four more seconds on the worker after printing, which
     * also delays every command queued after it.
     */
    public boolean useSleep = false;
    /**
     * With reprint set, receipt copy index 0 carries the reprint banner instead of no banner;
     * later indexes always get the copy banner.
     */
    public boolean reprint = false;
    public int reconcileId;
    public double totalSale;
    public double totalVoid;
    public double cash;
    public double card;
    public double cashIn;
    public double cashOut;
    /**
     * Passed through to the data report, which prints the current time rather than this value; it
     * is otherwise only logged.
     */
    private long timestamp;
    /**
     * Server order ids for the data report; null is allowed and reaches getReconcileReport as a
     * null list, while non-integer entries are skipped when converted.
     */
    private JSONArray orderIds;
    /**
     * Optional listener called by BtHandler on the main looper: onConnected after the worker is
     * started and before the job is dispatched, onConnectFailed on the unable-to-connect message.
     */
    public Callback callback;
    private Context context;
    /**
     * The worker that owns the command queue. It is null before the first connected message and
     * after a connection-lost message, and while it is null every print method returns false; each
     * connected message replaces the reference with a new thread.
     */
    private ConnectedThread mConnectedThread;
    /**
     * Which job runs once the printer connects. Only the set methods write it and nothing resets
     * it after the job, so another connected message on the same instance dispatches the same job
     * again with whatever the job fields then hold.
     */
    private int printerTask = 0;

    /**
     * The handler is bound to the main looper, so all BtHandler work, including the print dispatch
     * and the listener calls, runs on the main thread; mService receives that handler.
     */
    public HelperPrinterBluetoothOLD(Context context) {
        this.context = context;

        mHandler = new BtHandler(Looper.getMainLooper());
        mService = new za.a_2(context, mHandler);
        // A false mService.n() only produces a log line; construction still completes and the
        // instance is returned as usual.
        if (!mService.n()) {
            HelperLog.d("[HelperPrinterBluetooth] Bluetooth not available");
        }
    }

    /**
     * Queues a feed on the worker; before the first connected message, or after a connection loss,
     * there is no worker and the call does nothing.
     */
    private void feed() {
        HelperLog.d("[HelperPrinterBluetooth] [feed]");
        if (mConnectedThread != null) {
            mConnectedThread.feed();
        }
    }

    // true when the order has no old items, or has deleted, subtracted, changed or added items
    public boolean checkNewOrder(List<ModelItem> cartItems, ControllerProduct controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> notPrintCategory) {
        // Counts only items that are not of type discount and that isProductPrint accepts for this
        // printer type and excluded category set. Any counted item with status old sets foundOld,
        // and the else-if chain flags the first delete, the first of the four subtract or
        // modifier-change statuses, and the first add whose revision is above zero.
        boolean isNewItem = false;
        boolean foundOld = false;
        boolean foundSubtracted = false;
        boolean foundDeleted = false;
        boolean foundAdd = false;


        // Revision of the previous counted item, rewritten after every counted item; only the
        // first branch of the chain below reads it.
        int tempPreviesRevision = 0;
        for (int x = 0; x < cartItems.size(); x++) {

            ModelItem currentItems = cartItems.get(x);

            if (!currentItems.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(currentItems.getProductId()), printerType, notPrintCategory)) {
                currentItems.getTitle();
                currentItems.getQty();

                if (currentItems.getStatus().equals("old")) {
                    foundOld = true;
                }

                // An old item whose revision is above zero and above the previous counted item's
                // revision takes this empty branch; it mirrors the separator test in
                // doPrintKitchen and sets no flag here.
                if ((currentItems.getStatus().equals("old") &&
                        currentItems.getRevision() > 0 &&
                        currentItems.getRevision() > tempPreviesRevision)) {
                } else if (currentItems.getStatus().equals("delete") && !foundDeleted) {
                    foundDeleted = true;
                } else if (
                        (currentItems.getStatus().equals("subtract") && !foundSubtracted) ||
                                (currentItems.getStatus().equals("subtract_change_modifier") && !foundSubtracted) ||
                                (currentItems.getStatus().equals("add_change_modifier") && !foundSubtracted) ||
                                (currentItems.getStatus().equals("change_modifier") && !foundSubtracted)) {
                    // The four subtract and modifier-change statuses share one flag, so any one of
                    // them makes an order that has old items count as having news.
                    foundSubtracted = true;
                } else if (currentItems.getStatus().equals("add") &&
                        currentItems.getRevision() > 0 &&
                        !foundAdd) {
                    // An add with revision 0 sets no flag, so in an order with old items it alone
                    // does not trigger a ticket.
                    foundAdd = true;
                }
                tempPreviesRevision = currentItems.getRevision();
                HelperLog.d("[PRINTER] Item status " + currentItems.getStatus());
            }
        }

        // Worked cases: old rev 1, old rev 1, add rev 2 gives foundOld and foundAdd, so true; two
        // old items alone give false; counted items that are all add with revision 0 have no old
        // item and give true, as does a list with no counted items at all.
        if (foundOld) {
            if (foundSubtracted || foundDeleted || foundAdd) {
                isNewItem = true;
            } else {
                isNewItem = false;
            }
        } else {
            isNewItem = true;
        }

        return isNewItem;
    }

    /**
     * Returns true only when mService.h was called for the address. It returns false when
     * mService.o() is false, or when the same device is attached and mService.m() is 3; in that
     * case no new connection is started, and since only the connected branch of BtHandler
     * dispatches printerTask, the caller has to start the job another way.
     */
    public boolean connect(String address) {
        HelperLog.d("[HelperPrinterBluetooth] [connect] address: " + address + ", printerTask " + printerTask);
        if (mService.o()) {
            // state 3: connected
            if (con_dev != null && !con_dev.getAddress().equals(address) && mService.m() == 3) {
                HelperLog.d("device already connected");
                disconnect(true);
            } else {
                HelperLog.d("device is not connected");
            }
            // Connects when there is no device, the address differs, or mService.m() is not 3; for
            // example the same address with mService.m() equal to 2 calls mService.h again.
            if (con_dev == null || !con_dev.getAddress().equals(address) || mService.m() != 3) {
                HelperLog.d("bluetooth device start connect");
                con_dev = mService.l(address);
                mService.h(con_dev);

                // address is only set on this path; getAddress returns null before the first
                // connect and an empty string after any disconnect or failed connect.
                this.address = address;
                return true;
            }
        }
        return false;
    }

    /**
     * force=true acts at once on the calling thread: it clears con_dev, calls mService.s() when
     * mService.o() holds, and removes every pending message of mHandler, including a connected
     * message not yet delivered. force=false appends a plain disconnect to the worker queue behind
     * any queued jobs; with no worker only the address is cleared.
     */
    public void disconnect(boolean force) {
        HelperLog.d("[HelperPrinterBluetooth] [disconnect] " + printerTask);
        if (force) {
            if (mService != null) {
                con_dev = null;
                if (mService.o()) {
                    mService.s();
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
                HelperLog.d("[HelperPrinterBluetooth] [disconnect] disconnected");
            }

        } else {
            if (mConnectedThread != null) {
                mConnectedThread.disconnect(false);
            }
        }
        // Cleared on both paths, so getAddress reports no printer even while a queued plain
        // disconnect is still waiting its turn on the worker.
        address = "";
    }

    /**
     * Returns false with no event when there is no worker. Otherwise the RECEIPT state is set to
     * 2, the bill is queued with the current order_id and table, and a helper thread resets the
     * state and posts an empty finish event after one second; neither step waits for the worker.
     */
    public boolean printBill() {
        HelperLog.d("[HelperPrinterBluetooth] [printBill] order_id: " + order_id + ", table: " + table);
        if (mConnectedThread == null) {
            return false;
        }

        HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 2);
        mConnectedThread.printBill(order_id, table);
        // The sleep runs on its own thread so the main looper, which called this method from
        // BtHandler, is not blocked; the second is a fixed delay, not a wait on the printout.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                finish("");
            }
        });
        thread.start();
        return true;
    }

    /**
     * Unlike the other print methods, the no-worker case posts a KITCHEN EventPrintFinished with a
     * message before returning false, so listeners learn of the failure.
     */
    public boolean printKitchen() {

        HelperLog.d("[HelperPrinterBluetooth] [printKitchen] order_id: " + order_id + ", table: " + table);
        if (mConnectedThread == null) {
            EventBus.getDefault().post(new EventPrintFinished(HelperPrinter.PRINTER_TYPE.KITCHEN, "Gagal mencetak order dapur"));
            return false;
        }

        HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.KITCHEN, 2);
        // kitchenModels goes over as the same list object the caller supplied; the worker uses
        // entry i for copy i, so a non-empty list needs at least num_copy entries.
        mConnectedThread.printKitchen(order_id, table, num_copy, useSleep, kitchenModels);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.KITCHEN, 0);
                finish("");
            }
        });
        thread.start();
        return true;
    }

    /**
     * Takes its data from the parameters rather than the fields and is not called from BtHandler.
     * The KITCHEN2 state goes to 2 and back to 0 and the finish event is posted synchronously on
     * the caller's thread, all before the worker has taken the command.
     */
    public boolean printKitchen2(int orderId, String table, boolean useSleep) {
        HelperLog.d("[HelperPrinterBluetooth] [printKitchen2] order_id: " + orderId + ", table: " + table);
        if (mConnectedThread == null) {
            return false;
        }

        HelperPrinter.PRINTER_TYPE type = HelperPrinter.PRINTER_TYPE.KITCHEN2;
        HelperPrinter.setState(type, 2);
        mConnectedThread.printKitchen2(orderId, table, useSleep);
        HelperPrinter.setState(type, 0);
        finish("");
        return true;
    }

    /**
     * The RECEIPT state returns to 0 right after queueing on the caller's thread; the helper
     * thread below only posts the finish event after one second.
     */
    public boolean printReceipt() {
        HelperLog.d("[HelperPrinterBluetooth] [printReceipt] order_id: " + order_id + ", table: " + table + ", numCopy: " + num_copy);
        if (mConnectedThread == null) {
            return false;
        }

        HelperPrinter.PRINTER_TYPE type = HelperPrinter.PRINTER_TYPE.RECEIPT;
        HelperPrinter.setState(type, 2);
        mConnectedThread.printReceipt(order_id, table, num_copy, reprint);
        HelperPrinter.setState(type, 0);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish("");
            }
        });
        thread.start();
        return true;
    }

    /**
     * Logs every figure, counting orderIds as 0 when null, then queues the report from the values
     * stored by setPrintReconcileReportByData.
     */
    public boolean printReconcileReportByData() {
        HelperLog.d("[HelperPrinterBluetooth] [printReconcileReportByData] totalSale: " + totalSale
                + ", totalVoid: " + totalVoid
                + ", cashIn: " + cashIn
                + ", cashOut: " + cashOut
                + ", cash: " + cash
                + ", card: " + card
                + ", timestamp: " + timestamp
                + ", orderIds.length(): " + (orderIds != null ? orderIds.length() : 0)
        );
        if (mConnectedThread == null) {
            return false;
        }

        HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 2);
        mConnectedThread.printReconcileReportByData(totalSale, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                finish("");
            }
        });
        thread.start();
        return true;
    }

    /**
     * Queues the report for the stored reconcileId; the worker loads the record itself, so only
     * the id crosses threads.
     */
    public boolean printReconcileReportById() {
        HelperLog.d("[HelperPrinterBluetooth] [printReconcileReportById] reconcileId: " + reconcileId);
        if (mConnectedThread == null) {
            return false;
        }

        HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 2);
        mConnectedThread.printReconcileReportById(reconcileId);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                finish("");
            }
        });
        thread.start();
        return true;
    }

    /**
     * Marks the KITCHEN2 type busy around the test page; BtHandler's lost and failed branches
     * reset the TEST type for this task.
     */
    public boolean printTest() {
        HelperLog.d("[HelperPrinterBluetooth] [printTest]");
        if (mConnectedThread == null) {
            return false;
        }

        HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.KITCHEN2, 2);
        mConnectedThread.printTest();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.KITCHEN2, 0);
                finish("");
            }
        });
        thread.start();
        return true;
    }

    /**
     * Each set method records its task in printerTask and writes only its own fields; fields of
     * other tasks keep older values and are not read for this task.
     */
    public void setPrintBillData(int order_id, String table) {
        this.printerTask = PRINTER_TASK_BILL;
        this.order_id = order_id;
        this.table = table;
    }

    /**
     * The kitchen list is stored by reference, so changes the caller makes to it before the worker
     * runs the job show up in the printout.
     */
    public void setPrintKitchenData(int order_id, String table, int num_copy, boolean useSleep, ArrayList<ModelPrinter.KitchenModel> kitchenModels) {
        this.printerTask = PRINTER_TASK_KITCHEN;
        this.order_id = order_id;
        this.table = table;
        this.useSleep = useSleep;
        this.num_copy = num_copy;
        this.kitchenModels = kitchenModels;


    }

    /**
     * num_copy here is the count of receipts; the worker passes each index 0..num_copy-1 to
     * doPrintReceipt.
     */
    public void setPrintReceiptData(int order_id, String table, int num_copy, boolean reprint) {
        this.printerTask = PRINTER_TASK_RECEIPT;
        this.order_id = order_id;
        this.table = table;
        this.num_copy = num_copy;
        this.reprint = reprint;
    }

    /**
     * orderIds is kept by reference and converted to ints only when the worker builds the report.
     */
    public void setPrintReconcileReportByData(double totalSale, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
        this.printerTask = PRINTER_TASK_RECONCILE_DATA;
        this.totalSale = totalSale;
        this.totalVoid = totalVoid;
        this.cashIn = cashIn;
        this.cashOut = cashOut;
        this.cash = cash;
        this.card = card;
        this.timestamp = timestamp;
        this.orderIds = orderIds;
    }

    /**
     * Only the id is stored; cash, card and totals for this task come from the reconcile record at
     * print time.
     */
    public void setPrintReconcileReportById(int reconcileId) {
        this.printerTask = PRINTER_TASK_RECONCILE_ID;
        this.reconcileId = reconcileId;
    }

    /**
     * Posts the generic finished event; every caller in this class passes an empty message.
     */
    private void finish(String msg) {
        EventBus.getDefault().post(new EventPrintFinished(msg));
    }

    public String getAddress() {
        return address;
    }

    /**
     * True only when mService.m() returns 3, the same value connect tests before deciding to
     * connect again.
     */
    public boolean isStateConnected() {
        return mService.m() == 3;
    }

    /**
     * Sets only the task, since the test page needs no job data.
     */
    public void setPrintTest() {
        this.printerTask = PRINTER_TASK_TEST;
    }

    /**
     * Order matters: printText adds ordinal() to the alignment byte, so L, C and R send 0, 1 and
     * 2, and reordering or inserting constants changes what the printer receives.
     */
    public enum Alignment {
        L, C, R
    }

    /**
     * Both methods are called on the main looper from BtHandler.
     */
    public interface Callback {
        void onConnected();

        void onConnectFailed();
    }

    /**
     * msg.what selects the event and, for a state change, msg.arg1 carries the new state; only the
     * connected state starts work, the other states only log.
     */
    public class BtHandler extends Handler {


        public BtHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // state changed
                    switch (msg.arg1) {
                        case 3: // connected
                            HelperLog.d("[HelperPrinterBluetooth] Device connected");
                            // A new worker is built for each connected message; the feed is queued
                            // before the dispatch below queues the job, so the feed is taken
                            // first.
                            mConnectedThread = new ConnectedThread();
                            mConnectedThread.start();
                            feed();
                            if (callback != null) {
                                callback.onConnected();
                            }

                            // Dispatches the task recorded by the last set call; the chosen print
                            // method reads the job fields now, so they must still describe that
                            // job when the connection completes.
                            switch (printerTask) {
                                case PRINTER_TASK_RECEIPT:
                                    printReceipt();
                                    break;
                                case PRINTER_TASK_KITCHEN:
                                    printKitchen();
                                    break;
                                case PRINTER_TASK_RECONCILE_ID:
                                    printReconcileReportById();
                                    break;
                                case PRINTER_TASK_RECONCILE_DATA:
                                    printReconcileReportByData();
                                    break;
                                case PRINTER_TASK_BILL:
                                    printBill();
                                    break;
                                case PRINTER_TASK_TEST:
                                    printTest();
                                    break;
                            }
                            break;
                        case 2: // connecting
                            HelperLog.d("[HelperPrinterBluetooth] Device connecting...");
                            break;
                        case 1: // listening
                            HelperLog.d("[HelperPrinterBluetooth] Device listening...");
                            // falls through
                        case 0: // idle
                            HelperLog.d("[HelperPrinterBluetooth] Device idle");
                            break;
                    }
                    break;

                // cancel lets the old worker finish its current command and then stop; commands
                // still queued in it are never run. With the reference gone, print methods return
                // false until the next connected message.
                case 5: // connection lost
                    HelperLog.d("[HelperPrinterBluetooth] Device connection lost");
                    if (mConnectedThread != null) {
                        mConnectedThread.cancel();
                        mConnectedThread = null;
                    }

                    // Puts the printer type of the current task back to 0 so it is not left busy:
                    // kitchen resets KITCHEN, test resets TEST, and receipt, bill and both
                    // reconcile tasks reset RECEIPT.
                    switch (printerTask) {
                        case PRINTER_TASK_RECEIPT:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                            break;
                        case PRINTER_TASK_KITCHEN:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.KITCHEN, 0);
                            break;
                        case PRINTER_TASK_RECONCILE_ID:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                            break;
                        case PRINTER_TASK_RECONCILE_DATA:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                            break;
                        case PRINTER_TASK_BILL:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                            break;
                        case PRINTER_TASK_TEST:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.TEST, 0);
                            break;
                    }
                    break;

                // On a failed connection the address is cleared, a plain disconnect is queued if a
                // worker exists (the worker itself keeps running), the listener hears
                // onConnectFailed, and the task's type is reset as on connection loss.
                case 6: // unable to connect
                    HelperLog.d("[HelperPrinterBluetooth] Unable to connect device");
                    address = "";
                    disconnect(false);
                    if (callback != null) {
                        callback.onConnectFailed();
                    }
                    switch (printerTask) {
                        case PRINTER_TASK_RECEIPT:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                            break;
                        case PRINTER_TASK_KITCHEN:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.KITCHEN, 0);
                            break;
                        case PRINTER_TASK_RECONCILE_ID:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                            break;
                        case PRINTER_TASK_RECONCILE_DATA:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                            break;
                        case PRINTER_TASK_BILL:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.RECEIPT, 0);
                            break;
                        case PRINTER_TASK_TEST:
                            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.TEST, 0);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * A single consumer of a command queue: callers on any thread append codes, and run takes the
     * head, applies that command's data closure to the fields below, then waits, prints and waits
     * again. The loop checks the queue again at once when it is empty, without sleeping, and a
     * wait inside one command delays every later command.
     */
    public class ConnectedThread extends Thread {
        /**
         * state is STATE_PRINTING while a feed or print command runs and STATE_IDLE between
         * commands; only the plain disconnect reads it.
         */
        private final int STATE_IDLE = 0;
        private final int STATE_PRINTING = 1;
        /**
         * Queue values read by run. Codes 20 to 25 are always added through queue with one closure
         * each, while 10, 11, 26 and 30 have none, so the closure list stays aligned with the
         * print commands in queue order.
         */
        private final int COMMAND_DISCONNECT = 10;
        private final int COMMAND_DISCONNECT_FORCE = 11;
        private final int COMMAND_PRINT_RECEIPT = 20;
        private final int COMMAND_PRINT_BILL = 21;
        private final int COMMAND_PRINT_KITCHEN_1 = 22;
        private final int COMMAND_PRINT_KITCHEN_2 = 23;
        private final int COMMAND_PRINT_RECONCILE_REPORT_BY_ID = 24;
        private final int COMMAND_PRINT_RECONCILE_REPORT_BY_DATA = 25;
        private final int COMMAND_PRINT_TEST = 26;
        private final int COMMAND_FEED = 30;
        /**
         * Cleared by cancel; run leaves its loop after the command in progress, including its
         * sleeps.
         */
        private boolean isRunning = true;
        private int state = STATE_IDLE;
        /**
         * Command codes in arrival order. Its own lock is also held by queue and by the forced
         * disconnect, so a closure and its command, or a clear and the forced command, change the
         * lists as one step.
         */
        private List<Integer> commandList = Collections.synchronizedList(new ArrayList<>());
        /**
         * The data of each queued print command but the test, in queue order, added together with
         * the command under commandList's lock. run sets the fields below from an entry when it
         * takes that command, so a job queued later cannot overwrite an earlier one's data.
         */
        private List<Runnable> printDataList = Collections.synchronizedList(new ArrayList<>());
        /* data for printing */
        private int orderId;
        /**
         * Per-job copies written only by the closures in printDataList on this thread; they hold
         * the data of the command now running, or of the last print command while idle.
         */
        private String table;
        private boolean useSleep;
        private int numCopy;
        private ArrayList<ModelPrinter.KitchenModel> kitchenModels;
        private int reconcileId;
        private double totalSale;
        private double totalVoid;
        private double cashIn;
        private double cashOut;
        private double cash;
        private double card;
        private long timestamp;
        private JSONArray orderIds;
        private boolean reprint = false;

        public ConnectedThread() {
        }

        /**
         * Only lowers the flag; nothing is interrupted, so a long sleep inside a command still
         * runs to its end.
         */
        public void cancel() {
            HelperLog.d("[ConnectedThread] [cancel]");
            isRunning = false;
        }

        // Bluetooth service state: 2 = connecting, 3 = connected
        @Override
        public void run() {

            // Each pass takes the head command: the try reads and removes it, and if the element
            // is null the NullPointerException path still removes the head so the queue moves on.
            while (isRunning) {
                if (commandList != null && !commandList.isEmpty()) {
                    HelperLog.d("[ConnectedThread] [run] commandList.size(): " + commandList.size());
                    int command = 0;
                    try {
                        command = commandList.get(0);
                        HelperLog.d("[ConnectedThread] [run] command: " + command);
                        commandList.remove(0);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        commandList.remove(0);
                        continue;
                    }
                    switch (command) {
                        // Runs first after a forced disconnect, because disconnect(true) emptied
                        // the queue before adding it. It calls mService.s() without the
                        // mService.o() test used by the plain branch.
                        case COMMAND_DISCONNECT_FORCE:
                            if (mService != null) {
                                con_dev = null;
                                mService.s();
                                HelperLog.d("[ConnectedThread] [COMMAND_DISCONNECT_FORCE] disconnected");
                            }
                            break;
                        case COMMAND_DISCONNECT: {
                            // Being queued, this disconnect is taken only after every command
                            // added before it has finished.
                            for (int i = 0; state == STATE_PRINTING && i < 60; i++) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (mService != null) {
                                con_dev = null;
                                if (mService.o()) {
                                    mService.s();
                                }
                                HelperLog.d("[ConnectedThread] [COMMAND_DISCONNECT] disconnected");
                            }
                            break;
                        }
                        // The feed applies no data. bt_state is read once: a value of 2 costs a
                        // two-second wait, but the feed is sent only when that first read was 3,
                        // so a feed taken while the value is 2 is skipped.
                        case COMMAND_FEED: {
                            state = STATE_PRINTING;
                            int bt_state = mService.m();
                            if (bt_state == 2) {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bt_state == 3) {
                                doFeed();
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            state = STATE_IDLE;
                            break;
                        }
                        case COMMAND_PRINT_RECEIPT: {
                            // Applies the oldest closure so orderId, table, numCopy and reprint
                            // hold this command's data. It runs before the connection test, so the
                            // job is consumed even when nothing is printed.
                            printDataList.remove(0).run();
                            state = STATE_PRINTING;
                            int bt_state = mService.m();
                            if (bt_state == 2) {
                                try {
                                    HelperLog.d("[ConnectedThread] Device connecting...");
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // As for the feed, bt_state is not read again after the two-second
                            // wait, so only a first reading of 3 prints.
                            if (bt_state == 3) {
                                // One doPrintReceipt per copy with its index i; index 0 is the
                                // original and later indexes carry the copy banner. numCopy of 0
                                // prints nothing.
                                for (int i = 0; i < numCopy; i++) {
                                    doPrintReceipt(orderId, table, i, reprint);
                                }
                                try {
                                    // Timing for 2 copies: 0.4 s, then the forced disconnect, then
                                    // 5 s per copy plus 7 s, 17 s in all, before the next command
                                    // is taken.
                                    Thread.sleep(200 * numCopy);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // This call resolves to ConnectedThread.disconnect, which empties
                                // both queues, so any job queued after this receipt is dropped and
                                // only the forced disconnect remains.
                                disconnect(true);
                                try {
                                    Thread.sleep(5000 * numCopy + 7000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            state = STATE_IDLE;
                            break;
                        }
                        case COMMAND_PRINT_BILL: {
                            // Same sequence as a single receipt copy: print, 0.2 s, forced
                            // disconnect that empties the queue, then 5 s.
                            printDataList.remove(0).run();
                            state = STATE_PRINTING;
                            int bt_state = mService.m();
                            if (bt_state == 2) {
                                try {
                                    HelperLog.d("[ConnectedThread] Device connecting...");
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bt_state == 3) {
                                doPrintBill(orderId, table);
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                disconnect(true);
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            state = STATE_IDLE;
                            break;
                        }
                        case COMMAND_PRINT_KITCHEN_1:
                        case COMMAND_PRINT_KITCHEN_2: {
                            // Both kitchen codes apply their closure; a second-kitchen closure
                            // leaves numCopy and kitchenModels as the last kitchen job set them.
                            printDataList.remove(0).run();
                            state = STATE_PRINTING;
                            int bt_state = mService.m();
                            if (bt_state == 2) {
                                try {
                                    HelperLog.d("[ConnectedThread] Device connecting...");
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bt_state == 3) {
                                // Only code 22 prints; code 23 applies its data and, with
                                // useSleep, waits four seconds.
                                if (command == COMMAND_PRINT_KITCHEN_1) {
                                    for (int i = 0; i < numCopy; i++) {
                                        String title = "";
                                        Set<String> notPrintCategory = new HashSet<>();
                                        // Copy i takes its heading and excluded categories from
                                        // kitchenModels entry i, and an empty title becomes DAPUR.
                                        // With a null or empty list the heading stays empty and no
                                        // category is excluded.
                                        if (kitchenModels != null && kitchenModels.size() > 0) {
                                            title = kitchenModels.get(i).getTitle();
                                            if (title.length() <= 0) {
                                                title = "DAPUR";
                                            }
                                            notPrintCategory = kitchenModels.get(i).getNotPrintCategory();
                                        }
                                        doPrintKitchen(HelperPrinter.PRINTER_TYPE.KITCHEN, orderId, table, notPrintCategory, title);
                                    }
                                    try {
                                        Thread.sleep(200 * numCopy);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The forced disconnect here also empties the queue, so jobs
                                    // queued after this kitchen ticket are dropped.
                                    disconnect(true);
                                }
                                if (useSleep) {
                                    try {
                                        Thread.sleep(4000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            state = STATE_IDLE;
                            break;
                        }
                        // Reconcile reports end with a fixed seven-second wait and no disconnect,
                        // so the link stays open for later commands.
                        case COMMAND_PRINT_RECONCILE_REPORT_BY_ID: {
                            printDataList.remove(0).run();
                            state = STATE_PRINTING;
                            int bt_state = mService.m();
                            if (bt_state == 2) {
                                try {
                                    HelperLog.d("[ConnectedThread] Device connecting...");
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bt_state == 3) {
                                doPrintReconcileReportById(reconcileId);
                                try {
                                    Thread.sleep(7000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            state = STATE_IDLE;
                            break;
                        }
                        case COMMAND_PRINT_RECONCILE_REPORT_BY_DATA: {
                            printDataList.remove(0).run();
                            state = STATE_PRINTING;
                            int bt_state = mService.m();
                            if (bt_state == 2) {
                                try {
                                    HelperLog.d("[ConnectedThread] Device connecting...");
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bt_state == 3) {
                                doPrintReconcileReportByData(totalSale, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
                                try {
                                    Thread.sleep(7000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            state = STATE_IDLE;
                            break;
                        }
                        // The test command has no closure and so leaves printDataList untouched;
                        // it ends like the bill with 0.2 s, a forced disconnect and 3 s.
                        case COMMAND_PRINT_TEST: {
                            state = STATE_PRINTING;
                            int bt_state = mService.m();
                            if (bt_state == 2) {
                                try {
                                    HelperLog.d("[ConnectedThread] Device connecting...");
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bt_state == 3) {
                                doPrintTest();
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                disconnect(true);
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            state = STATE_IDLE;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Forced: under commandList's lock every pending command and its data are dropped and the
         * forced disconnect becomes the only entry, so it runs next. Plain: the disconnect is
         * appended behind pending work without taking the lock.
         */
        public void disconnect(boolean isForce) {
            HelperLog.d("[ConnectedThread] [disconnect] isForce: " + isForce);
            if (isForce) {
                synchronized (commandList) {
                    commandList.clear();
                    printDataList.clear();
                    commandList.add(COMMAND_DISCONNECT_FORCE);
                }
            } else {
                commandList.add(COMMAND_DISCONNECT);
            }
        }

        public void feed() {
            HelperLog.d("[ConnectedThread] [feed]");
            commandList.add(COMMAND_FEED);
        }

        /** Queues a command with its data under commandList's lock, so run takes them together. */
        private void queue(int command, Runnable data) {
            // The data goes in before the command, so whenever run sees a print command its
            // closure is already in printDataList.
            synchronized (commandList) {
                printDataList.add(data);
                commandList.add(command);
            }
        }

        public void printBill(int orderId, String table) {
            HelperLog.d("[ConnectedThread] [printBill] order_id: " + orderId + ", table: " + table);
            // The lambda captures the arguments; the fields are written only when run executes it
            // on this thread, so later calls cannot overwrite a job still waiting in the queue.
            queue(COMMAND_PRINT_BILL, () -> {
                this.orderId = orderId;
                this.table = table;
            });
        }

        public void printKitchen(int orderId, String table, int numCopy, boolean useSleep, ArrayList<ModelPrinter.KitchenModel> kitchenModels) {
            HelperLog.d("[ConnectedThread] [printKitchen]");
            // numCopy and kitchenModels travel with this job; the worker indexes kitchenModels by
            // copy number.
            queue(COMMAND_PRINT_KITCHEN_1, () -> {
                this.orderId = orderId;
                this.table = table;
                this.useSleep = useSleep;
                this.numCopy = numCopy;
                this.kitchenModels = kitchenModels;
            });
        }

        public void printKitchen2(int orderId, String table, boolean useSleep) {
            HelperLog.d("[ConnectedThread] [printKitchen2]");
            // Sets no copy count or kitchen list, since code 23 prints nothing.
            queue(COMMAND_PRINT_KITCHEN_2, () -> {
                this.orderId = orderId;
                this.table = table;
                this.useSleep = useSleep;
            });
        }

        public void printReceipt(int orderId, String table, int numCopy, boolean reprint) {
            HelperLog.d("[ConnectedThread] [printReceipt] order_id: " + orderId + ", table: " + table + ", numCopy: " + numCopy);
            // numCopy is the number of receipts; run turns it into the indexes passed to
            // doPrintReceipt.
            queue(COMMAND_PRINT_RECEIPT, () -> {
                this.orderId = orderId;
                this.table = table;
                this.numCopy = numCopy;
                this.reprint = reprint;
            });
        }

        public void printReconcileReportByData(double totalSale, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
            HelperLog.d("[ConnectedThread] [printReconcileByData]");
            // orderIds is captured by reference and converted only when the report is built.
            queue(COMMAND_PRINT_RECONCILE_REPORT_BY_DATA, () -> {
                this.totalSale = totalSale;
                this.totalVoid = totalVoid;
                this.cashIn = cashIn;
                this.cashOut = cashOut;
                this.cash = cash;
                this.card = card;
                this.timestamp = timestamp;
                this.orderIds = orderIds;
            });
        }

        public void printReconcileReportById(int reconcileId) {
            HelperLog.d("[ConnectedThread] [printReconcileById]");
            queue(COMMAND_PRINT_RECONCILE_REPORT_BY_ID, () -> this.reconcileId = reconcileId);
        }

        /**
         * Added without queue because the test page takes no data.
         */
        public void printTest() {
            commandList.add(COMMAND_PRINT_TEST);
        }

        private void doFeed() {
            // Two blank lines, left-aligned.
            HelperLog.d("[ConnectedThread] [doFeed]");
            String text = "";
            text += "\n\n";
            printText(text, Alignment.L);
        }

        // region Print bill
        private void doPrintBill(int orderId, String tableNo) {
            // Prints an unpaid bill: optional logo, centred location block, order details, one
            // priced row per non-deleted item with modifiers and discount, then cart discount,
            // location tax and a total recomputed from the items, and the unpaid banner. The order
            // must exist, since its id, timestamp and customer are read without a null check.
            HelperLog.d("[ConnectedThread] [doPrintBill] order_id: " + orderId + ", table: " + tableNo);

            ControllerCompany controllerCompany = new ControllerCompany(context);
            ModelCompany company = controllerCompany.getCompany();
            if (company != null) {
                // The logo is looked up by the part of the URL after the last slash, in
                // company_receipt_images under the app's files directory; a URL ending in a slash
                // gives an empty name and no logo. A blank centred line follows whenever a name is
                // found, even if the file is missing.
                String imageUrl = company.getReceiptImage();
                if (!TextUtils.isEmpty(imageUrl)) {
                    int startIdx = imageUrl.lastIndexOf("/") + 1;
                    String imgFileName = "";
                    try {
                        imgFileName = imageUrl.substring(startIdx);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(imgFileName)) {
                        String path = context.getFilesDir() + "/company_receipt_images/" + imgFileName;
                        File imgFile = new File(path);
                        HelperLog.d("[ConnectedThread] [doPrintReceipt] path: " + path);
                        if (imgFile.exists()) {
                            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image");
                            int ret = printImage(path);
                            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image ret: " + ret);
                        }
                        String text = "\r\n";
                        printText(text, Alignment.C);
                    }
                }
            }

            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);

            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();

            ModelOrder order = controllerOrder.getOrderById(orderId);
            List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);

            String text = "";
            // H:mm prints an unpadded hour, e.g. 9:05, whereas the kitchen ticket uses HH:mm.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);

            String location;

            // The location name always appears; each address, city and phone line is added only
            // when non-empty, and the whole block is centred with a blank line after.
            location = HelperSetting.getLocationName(context) + "\n";
            String addr1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(addr1)) {
                location += addr1 + "\n";
            }
            String addr2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(addr2)) {
                location += addr2 + "\n";
            }
            String city = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(city)) {
                location += city + "\n";
            }
            String phone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(phone1)) {
                location += phone1 + "\n";
            }
            String phone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(phone2)) {
                location += phone2 + "\n";
            }

            text += location + "\n";

            printText(text, Alignment.C);
            text = "";

            text += "No. order: " + order.getId() + "\n";
            if (!TextUtils.isEmpty(tableNo)) {
                text += "No. meja: " + tableNo + "\n";
            }
            text += "Tanggal: " + formatter.format(order.getTimestamp()) + "\n";
            text += "Kasir: " + HelperSetting.getOpName(context) + "\n";

            // A customer id of 0 means no customer; otherwise the name is printed only when
            // getCustomerByServerId finds one.
            if (order.getCustomerId() != 0) {
                ControllerCustomer controllerCustomer = new ControllerCustomer(context);
                ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
                if (modelCustomer != null) {
                    text += "Pelanggan: " + modelCustomer.getName() + "\n";
                }
            }
            text += "--------------------------------" + "\n";

            for (int i = 0; i < items.size(); i++) {
                ModelItem item = items.get(i);
                String title = item.getTitle();
                String priceStr = "";
                long priceL = 0;
                double priceItem;
                double discountItem = 0;

                // Row amount: unit price plus its tax percentage, times quantity, plus each
                // modifier price with the same tax times quantity. Example: price 10000, tax 10,
                // qty 2 and one 2000 modifier give 11000*2 + 2200*2 = 26400; the discount is built
                // alongside but not subtracted from this row.
                priceItem = item.getPrice();
                priceItem += item.getTax() * priceItem / 100.0;
                double unitPrice = priceItem;
                // A RUPIAH discount is a fixed amount per unit; otherwise it is a percentage of
                // the taxed unit price, and only then do modifiers add their own discount share.
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    discountItem = item.getDiscount();
                } else {
                    discountItem = item.getDiscount() / 100.0 * priceItem;
                }

                priceItem *= item.getQty();

                discountItem *= item.getQty();

                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                for (ModelModifier modifier : modifiers) {
                    double mPrice = modifier.getPrice();
                    mPrice += item.getTax() * mPrice / 100.0;

                    double md = 0;
                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        md = item.getDiscount() / 100.0 * mPrice;
                    }

                    mPrice *= item.getQty();
                    md *= item.getQty();

                    priceItem += mPrice;
                    discountItem += md;
                }

                priceL = Math.round(priceItem);
                priceStr = HelperNumber.formatAccounting(priceL);

                // Title width is 32 minus the price text minus 2, one more for a negative price; a
                // 6-character price text leaves 24 columns per title chunk.
                int linePri = 32 - priceStr.length() - 2;
                if (priceL < 0) {
                    linePri += 1;
                }

                // wrap the title; the last chunk is followed by the quantity and the price
                for (int j = 0; ; j += linePri) {
                    if (j > 0) {
                        text += "\n";
                    }
                    String subStr;
                    // Each pass appends the next linePri characters and continues while title
                    // remains; an empty title gives one empty chunk and goes straight to the
                    // quantity.
                    if (linePri + j > title.length()) {
                        subStr = title.substring(j, title.length());
                    } else {
                        subStr = title.substring(j, linePri + j);
                    }
                    text += subStr;
                    if (linePri + j < title.length()) {
                        continue;
                    }
                    // The last chunk shares its line with the quantity text when both fit in
                    // linePri; otherwise the quantity starts a new line and the chunk is not
                    // subtracted from the padding. Example: a 4-character chunk, quantity text 4,
                    // price text 6: 32-6-4-1-4 = 17 spaces, so the line uses 31 columns, or 32 for
                    // a negative price.
                    String strInfo = " x " + HelperNumber.format(item.getQty());
                    int lineJilubKali = 32 - priceStr.length() - strInfo.length() - 1;
                    String backLeht = strInfo;
                    if (subStr.length() + strInfo.length() <= linePri) {
                        lineJilubKali -= subStr.length();
                    } else {
                        backLeht = "\n" + backLeht;
                    }
                    text += backLeht;
                    if (priceL < 0) {
                        lineJilubKali += 1;
                    }
                    for (int k = 0; k < lineJilubKali; k++) {
                        text += " ";
                    }
                    text = text + priceStr + "\n";
                    break;
                }

                // With modifiers, the taxed unit price is listed first, then each modifier with
                // its own taxed price rounded to a whole number.
                if (modifiers.size() > 0) {
                    text = text + "+ Harga (" + HelperNumber.format(unitPrice) + ")\n";
                }
                for (ModelModifier modifier : modifiers) {
                    long l = Math.round(modifier.getPrice() + modifier.getPrice() * item.getTax() / 100.0);
                    text = text + "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(l) + ")\n";
                }
                // Printed only when the rounded discount is positive, in parentheses at the right;
                // the label shows the per-unit amount or the percent while the right side shows
                // the row total.
                long discountL = Math.round(discountItem);
                if (discountL > 0) {
                    String str = "";
                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        str = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                    } else {
                        str = "- Diskon (" + item.getDiscount() + "%)";
                    }

                    int lineJilubKali = PRINT_LEN - str.length() - HelperNumber.format((double) discountL).length() - 2;
                    text = text + str;
                    for (int j = 0; j < lineJilubKali; j++) {
                        text = text + " ";
                    }
                    text = text + "(" + HelperNumber.format((double) discountL) + ")\n";
                }
            }

            // A second pass computes the bill total apart from the printed rows: per unit, price
            // minus discount plus tax minus the discounted share of tax, times quantity, plus the
            // same for each modifier, rounded per item. Example: price 10000, 10 percent off, tax
            // 10, qty 1 gives 10000-1000+1000-100 = 9900.
            long tempTotalDiscountRupiah = 0;
            long tempTotalNota = 0;
            for (ModelItem tempItem : items) {
                double tempDiscountRupiah;
                double tempDiscountItem;
                double tempTotalItem;
                double tempTaxRupiah;
                double tempTaxDiscount;
                if (tempItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    tempDiscountRupiah = tempItem.getDiscount();
                } else {
                    tempDiscountRupiah = tempItem.getPrice() * tempItem.getDiscount() / 100.0;
                }
                tempDiscountItem = tempDiscountRupiah;
                tempTotalItem = tempItem.getPrice() - tempDiscountRupiah;
                tempTaxRupiah = (tempItem.getPrice() * tempItem.getTax() / 100.0);
                if (tempItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    tempTaxDiscount = tempItem.getDiscount() * tempTaxRupiah / 100.0;
                } else {
                    tempTaxDiscount = 0;
                }

                tempDiscountItem += tempTaxDiscount;
                tempTotalItem += tempTaxRupiah - tempTaxDiscount;

                tempDiscountItem *= tempItem.getQty();
                tempTotalItem *= tempItem.getQty();


                // modifier item
                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(tempItem.getId());
                for (ModelModifier modifier : modifiers) {
                    ModelCart.DiscountUnit discountUnit = tempItem.getDiscountUnit();
                    double mPriceDiscountValue = 0;
                    double mTaxDiscountValue = 0;
                    if (discountUnit == ModelCart.DiscountUnit.PERCENT) {
                        mPriceDiscountValue = modifier.getPrice() * tempItem.getDiscount() / 100.0;
                    }
                    double mPriceAfterDiscount = modifier.getPrice() - mPriceDiscountValue;
                    double mTaxRupiah = modifier.getPrice() * tempItem.getTax() / 100.0;
                    if (tempItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        mTaxDiscountValue = (tempItem.getDiscount() * mTaxRupiah) / 100.0;
                    }
                    double mTaxTotalPerItem = mTaxRupiah - mTaxDiscountValue;

                    double mItemTotalDiscount = mPriceDiscountValue + mTaxDiscountValue;
                    double mItemTotal = mPriceAfterDiscount + mTaxTotalPerItem;  // untuk total sale

                    HelperLog.d("modifierDiscount: " + mPriceDiscountValue);
                    HelperLog.d("modifierTaxDiscount: " + mTaxDiscountValue);

                    tempDiscountItem += mItemTotalDiscount * tempItem.getQty();
                    tempTotalItem += mItemTotal * tempItem.getQty();

                    HelperLog.d("itemDiscount: " + tempDiscountItem);
                }

                tempTotalNota += Math.round(tempTotalItem);
            }


            // The cart discount is a fixed amount or a percentage of the summed total, rounded;
            // 9900 at 10 percent gives 990. It is the only amount in tempTotalDiscountRupiah,
            // which is subtracted next.
            if (order.getCartDiscount() > 0) {
                double tempTotalCartDiscount = 0;
                String strTotalDiscountCart = "";
                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    tempTotalCartDiscount = order.getCartDiscount();
                    strTotalDiscountCart = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                } else {
                    tempTotalCartDiscount = tempTotalNota * order.getCartDiscount() / 100.0;
                    strTotalDiscountCart = "Diskon (" + order.getCartDiscount() + "%)";
                }
                tempTotalCartDiscount = Math.round(tempTotalCartDiscount);
                tempTotalDiscountRupiah += tempTotalCartDiscount;

                int lenTemp = PRINT_LEN - strTotalDiscountCart.length() - HelperNumber.format(tempTotalCartDiscount).length() - 2;
                text += strTotalDiscountCart;
                for (int i = 0; i < lenTemp; i++) {
                    text += " ";
                }
                text += "(" + HelperNumber.format(tempTotalCartDiscount) + ")\n";
            }

            tempTotalNota -= tempTotalDiscountRupiah;

            // Location tax applies to the total after the cart discount and is added to it: 8910
            // at 10 percent adds 891 for a total of 9801.
            if (order.getLocationTaxRate() > 0) {
                long totalTax = Math.round((double) tempTotalNota * order.getLocationTaxRate() / 100.0);
                tempTotalNota += totalTax;

                String taxName;
                taxName = HelperSetting.getLocationTaxName(context) + " " + "("
                        + order.getLocationTaxRate()
                        + context.getResources().getString(R.string.symbol_percent)
                        + ") ";

                String taxValue = HelperNumber.formatAccounting(totalTax);
                // Label, padding and value fill 31 columns, one less than the line width, as in
                // the total line below.
                int numPadding = PRINT_LEN - (taxName.length() + taxValue.length() + 1);
                text += "\r\n" + taxName;
                for (int i = 0; i < numPadding; i++) {
                    text += " ";
                }
                text += taxValue + "\r\n";
            }
            text += "--------------------------------" + "\r\n";

            // The printed total is the computed figure, not a payment stored on the order.
            String totalStr = "Total";
            String totalValue = HelperNumber.format((double) tempTotalNota);
            int numPadding = PRINT_LEN - (totalStr.length()
                    + totalValue.length() + 1);
            text += totalStr;
            for (int i = 0; i < numPadding; i++) {
                text += " ";
            }
            text += totalValue;
            text = text + "\n\n";

            printText(text, Alignment.L);

            // Centred banner built from the unpaid_uc string resource, followed by four line
            // breaks.
            String unpaid = "";
            unpaid = "** " + context.getResources().getString(R.string.unpaid_uc) + " **";
            printText(unpaid + "\r\n\r\n\r\n\r\n", Alignment.C);
        }
        // endregion

        // region Print kitchen
        private void doPrintKitchen(HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> notPrintCategory, String title) {
            // Prints a kitchen ticket only when some counted item exists and checkNewOrder reports
            // news; otherwise it returns without printing. Counted means not of type discount and
            // accepted by isProductPrint for this printer type and excluded category set.
            HelperLog.d("[ConnectedThread] [doPrintKitchen] order_id: " + orderId + ", table: " + table);
            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);
            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();

            ModelOrder order = controllerOrder.getOrderById(orderId);
            List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(orderId);

            // Despite its name, the flag turns true when a non-discount item is printable for this
            // type and category set, and the method returns when it stays false.
            boolean isNotPrintCategoryProduct = false;

            ControllerProduct controllerProduct = new ControllerProduct(context);

            for (ModelItem item : items) {
                if (!item.getType().equals("discount")) {
                    if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, notPrintCategory)) {
                        isNotPrintCategoryProduct = true;
                        break;
                    }
                }
            }

            if (!isNotPrintCategoryProduct) {
                return;
            }
            // checkNewOrder applies the same printable filter, so its answer concerns exactly the
            // items this ticket would list.
            if (!checkNewOrder(items, controllerProduct, printerType, notPrintCategory)) {
                return;
            }

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

            // The preference title is read and logged only; the heading printed below is the title
            // parameter.
            SharedPreferences sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
            String strTitle = sharedPreferences.getString("kitchen_printer_title", "DAPUR");

            HelperLog.d("TITLE Kitchen 1 : " + strTitle);

            String text = "";

            text += title + "\n";
            text += "\n";

            printText(text, Alignment.C);
            text = "";

            text += "Tanggal: " + formatter.format(order.getTimestamp()) + "\n";
            text += "No. order: " + order.getId() + "\n";
            if (!TextUtils.isEmpty(table)) {
                text += "No. meja: " + table + "\n";
            }

            // The operator name comes from the order's operator id, not from the current cashier
            // setting used on receipts.
            text = text + "Operator: " + ControllerOperator.getNameById(order.getOperatorId()) + "\r\n";

            if (order.getCustomerId() != 0) {
                ControllerCustomer controllerCustomer = new ControllerCustomer(context);
                ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
                if (modelCustomer != null) {
                    text += "Pelanggan: " + modelCustomer.getName() + "\n";
                }
            }
            text += "================================" + "\n";

            // Section markers walk the items like checkNewOrder, but here each first delete,
            // subtract and add with revision above zero prints its heading once, and only plain
            // subtract gets a heading; the modifier-change statuses get none.
            int tempPreviesRevision = 0;
            boolean foundDeleted = false;
            boolean foundSubtracted = false;
            boolean foundAdd = false;

            for (int i = 0; i < items.size(); i++) {
                ModelItem item = items.get(i);

                if (!item.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, notPrintCategory)) {

                    String title2 = item.getTitle();
                    double quantity = item.getQty();

                    // An old item with revision above zero and above the previous one starts a
                    // dashed block; e.g. old rev 1, old rev 2, delete, add rev 2 prints dashes,
                    // dashes, dashes with [BATAL], then a blank line with [TAMBAH].
                    if ((item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > tempPreviesRevision)) {
                        text += "--------------------------------\n";
                    } else if (item.getStatus().equals("delete") && !foundDeleted) {
                        text += "--------------------------------\n";
                        text += "[BATAL]\n";
                        foundDeleted = true;
                    } else if (
                            (item.getStatus().equals("subtract") && !foundSubtracted)) {
                        if (foundDeleted) {
                            text += "\n";
                        } else {
                            text += "--------------------------------\n";
                        }
                        text += "[KURANG]\n";
                        foundSubtracted = true;
                    } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !foundAdd) {
                        if (foundSubtracted || foundDeleted) {
                            text += "\n";
                        } else {
                            text += "--------------------------------\n";
                        }

                        text += "[TAMBAH]\n";
                        foundAdd = true;
                    }
                    // Each counted item prints its title and quantity without wrapping or prices,
                    // followed by its modifier names.
                    text = text + title2 + " x " + HelperNumber.format(quantity) + "\n";

                    List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                    for (ModelModifier modifier : modifiers) {
                        text = text + "+ " + modifier.getDisplayName() + "\n";
                    }

                    tempPreviesRevision = item.getRevision();
                }
            }
            text += "================================" + "\n";

            printText(text + "\n\n\n", Alignment.L);
            controllerModifier.close();
        }
        // endregion

        // region Print receipt
        private void doPrintReceipt(int orderId, String tableNo, int numCopy, boolean reprint) {
            // Prints one paid receipt copy; numCopy here is the copy index from the worker loop.
            // Item rows are built as on the bill, but the totals block differs: subtotal, cart
            // discount and location tax are recomputed from the items, while the printed Total,
            // payment and change come from the stored order.
            HelperLog.d("[ConnectedThread] [doPrintReceipt] order_id: " + orderId + ", table: " + tableNo + ", copy: " + numCopy);

            ControllerCompany controllerCompany = new ControllerCompany(context);
            ModelCompany company = controllerCompany.getCompany();
            if (company != null) {
                String imageUrl = company.getReceiptImage();
                if (!TextUtils.isEmpty(imageUrl)) {
                    int startIdx = imageUrl.lastIndexOf("/") + 1;
                    String imgFileName = "";
                    try {
                        imgFileName = imageUrl.substring(startIdx);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(imgFileName)) {
                        String path = context.getFilesDir() + "/company_receipt_images/" + imgFileName;
                        File imgFile = new File(path);
                        HelperLog.d("[ConnectedThread] [doPrintReceipt] path: " + path);
                        if (imgFile.exists()) {
                            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image");
                            int ret = printImage(path);
                            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image ret: " + ret);
                        }
                        String text = "\r\n";
                        printText(text, Alignment.C);
                    }
                }
            }

            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);

            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();

            ModelOrder order = controllerOrder.getOrderById(orderId);
            List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);

            String text = "";

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);

            String location;

            location = HelperSetting.getLocationName(context) + "\n";
            String addr1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(addr1)) {
                location += addr1 + "\n";
            }
            String addr2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(addr2)) {
                location += addr2 + "\n";
            }
            String city = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(city)) {
                location += city + "\n";
            }
            String phone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(phone1)) {
                location += phone1 + "\n";
            }
            String phone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(phone2)) {
                location += phone2 + "\n";
            }

            text += location + "\n";

            printText(text, Alignment.C);
            text = "";

            // The order number appears only when the receipt setting enables it, and the receipt
            // code only when the order has one.
            if (HelperSetting.getReceiptOrderNoEnabled(context)) {
                text += "No. order: " + order.getId() + "\n";
            }
            if (!TextUtils.isEmpty(order.getReceiptCode())) {
                text += "Kode struk: " + order.getReceiptCode() + "\n";
            }
            if (!TextUtils.isEmpty(tableNo)) {
                text += "No. meja: " + tableNo + "\n";
            }

            text += "Tanggal: " + formatter.format(order.getTimestamp()) + "\n";
            text += "Kasir: " + HelperSetting.getOpName(context) + "\n";

            if (order.getCustomerId() != 0) {
                ControllerCustomer controllerCustomer = new ControllerCustomer(context);
                ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
                if (modelCustomer != null) {
                    text += "Pelanggan: " + modelCustomer.getName() + "\n";
                }
            }
            // The separator is PRINT_LEN dashes.
            for (int i = 0; i < PRINT_LEN; i++) {
                text += "-";
            }
            text += "\n";

            for (int i = 0; i < items.size(); i++) {
                ModelItem item = items.get(i);
                String title = item.getTitle();
                String priceStr = "";
                long priceL = 0;
                double priceItem;
                double discountItem = 0;

                priceItem = item.getPrice();
                priceItem += item.getTax() * priceItem / 100.0;
                double unitPrice = priceItem;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    discountItem = item.getDiscount();
                } else {
                    discountItem = item.getDiscount() / 100.0 * priceItem;
                }

                priceItem *= item.getQty();

                discountItem *= item.getQty();

                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                for (ModelModifier modifier : modifiers) {
                    double mPrice = modifier.getPrice();
                    mPrice += item.getTax() * mPrice / 100.0;

                    double md = 0;
                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        md = item.getDiscount() / 100.0 * mPrice;
                    }

                    mPrice *= item.getQty();
                    md *= item.getQty();

                    priceItem += mPrice;
                    discountItem += md;
                }

                priceL = Math.round(priceItem);
                priceStr = HelperNumber.formatAccounting(priceL);

                int linePri = 32 - priceStr.length() - 2;
                if (priceL < 0) {
                    linePri += 1;
                }

                // wrap the title; the last chunk is followed by the quantity and the price
                for (int j = 0; ; j += linePri) {
                    if (j > 0) {
                        text += "\n";
                    }
                    String subStr;
                    if (linePri + j > title.length()) {
                        subStr = title.substring(j, title.length());
                    } else {
                        subStr = title.substring(j, linePri + j);
                    }
                    text += subStr;
                    if (linePri + j < title.length()) {
                        continue;
                    }
                    String strInfo = " x " + HelperNumber.format(item.getQty());
                    int lineJilubKali = 32 - priceStr.length() - strInfo.length() - 1;
                    String backLeht = strInfo;
                    if (subStr.length() + strInfo.length() <= linePri) {
                        lineJilubKali -= subStr.length();
                    } else {
                        backLeht = "\n" + backLeht;
                    }
                    text += backLeht;
                    if (priceL < 0) {
                        lineJilubKali += 1;
                    }
                    for (int k = 0; k < lineJilubKali; k++) {
                        text += " ";
                    }
                    text = text + priceStr + "\n";
                    break;
                }

                if (modifiers.size() > 0) {
                    text = text + "+ Harga (" + HelperNumber.format(unitPrice) + ")\n";
                }
                for (ModelModifier modifier : modifiers) {
                    long l = Math.round(modifier.getPrice() + modifier.getPrice() * item.getTax() / 100.0);
                    text = text + "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(l) + ")\n";
                }
                // Shown for any non-zero rounded discount as a negated accounting figure; the
                // padding drops one more column only when that figure is zero or more, that is for
                // a negative discount.
                long discountL = Math.round(discountItem);
                if (discountL != 0) {
                    String str = "";
                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        str = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                    } else {
                        str = "- Diskon (" + item.getDiscount() + "%)";
                    }

                    long negativeDiscount = discountL * -1;
                    int lineJilubKali = PRINT_LEN - str.length() - HelperNumber.formatAccounting(negativeDiscount).length();
                    if (negativeDiscount >= 0) {
                        lineJilubKali -= 1;
                    }
                    text = text + str;
                    for (int j = 0; j < lineJilubKali; j++) {
                        text = text + " ";
                    }
                    text = text + HelperNumber.formatAccounting(negativeDiscount) + "\n";
                }
            }

            // Per item: totalDiskon gathers the discount plus the discounted share of tax,
            // totalSale the price after discount, totalPajak the tax after discount, each rounded
            // per item. Example: price 10000, 10 percent, tax 10, qty 1 gives 1100, 9000 and 900.
            long totalDiskon = 0;
            long totalSale = 0;
            long totalPajak = 0;

            for (ModelItem item : items) {
                double discountValue = 0;
                double taxValue = 0;
                double priceAfterDiscount = 0;
                double taxAfterDiscount = 0;
                double totalPerItem = 0;
                double discountModiferProsen = 0;

                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    discountValue = Math.round(item.getDiscount());
                } else {
                    discountValue = item.getPrice() * item.getDiscount() / 100.0;
                }
                priceAfterDiscount = item.getPrice() - discountValue;
                taxValue = item.getPrice() * item.getTax() / 100.0;

                // For a fixed discount the tax is backed out of the discounted taxed price: price
                // 10000, tax 10, discount 1100 gives 11000-1100 = 9900, of which 9900/110*100 =
                // 9000 is net and 900 is tax.
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    double preTaxDiscount = (item.getPrice() + taxValue) - item.getDiscount();
                    double taxValueDiskon = preTaxDiscount / (100 + item.getTax()) * 100;
                    taxAfterDiscount = preTaxDiscount - taxValueDiskon;
                } else {
                    taxAfterDiscount = (item.getTax() * priceAfterDiscount) / 100.0;
                }


                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    discountModiferProsen = (taxValue * item.getDiscount()) / 100.0;
                }

                discountValue += discountModiferProsen;
                totalPerItem = discountValue * item.getQty();
                priceAfterDiscount *= item.getQty();
                taxAfterDiscount *= item.getQty();

                double modifiedModifierPrice;
                double priceAfterDiscountModifier;

                double modifiedModifierTax;
                double taxAfterDiscountModifier;

                double modifiedModifierRupiahDiscount;
                double modifiedModifierTaxRupiahDiscount;

                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());

                // Each modifier adds its discounted price and the tax on that price, using the
                // item's tax rate and, for PERCENT only, the item's discount.
                for (ModelModifier modifier : modifiers) {

                    ModelCart.DiscountUnit discountUnit = item.getDiscountUnit();
                    if (discountUnit == ModelCart.DiscountUnit.PERCENT) {
                        modifiedModifierPrice = (modifier.getPrice() * item.getDiscount()) / 100.0;
                    } else {
                        modifiedModifierPrice = 0;
                    }

                    priceAfterDiscountModifier = modifier.getPrice() - modifiedModifierPrice;

                    modifiedModifierTax = (modifier.getPrice() * item.getTax()) / 100.0;
                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifiedModifierTaxRupiahDiscount = (modifiedModifierTax * item.getDiscount()) / 100.0;
                    } else {
                        modifiedModifierTaxRupiahDiscount = 0;
                    }

                    taxAfterDiscountModifier = (item.getTax() * priceAfterDiscountModifier) / 100.0;

                    HelperLog.d("modifierDiscount: " + modifiedModifierPrice);
                    HelperLog.d("modifierTaxDiscount: " + modifiedModifierTaxRupiahDiscount);

                    modifiedModifierRupiahDiscount = (modifiedModifierPrice + modifiedModifierTaxRupiahDiscount);

                    totalPerItem += modifiedModifierRupiahDiscount * item.getQty();
                    priceAfterDiscountModifier *= item.getQty();
                    taxAfterDiscountModifier *= item.getQty();
                    priceAfterDiscount += priceAfterDiscountModifier;
                    taxAfterDiscount += taxAfterDiscountModifier;

                    HelperLog.d("itemDiscount: " + totalPerItem);
                }

                long temp = Math.round(totalPerItem);

                totalDiskon += temp;
                totalSale += Math.round(priceAfterDiscount);
                totalPajak += Math.round(taxAfterDiscount);

            }

            // The subtotal includes tax: the rounded per-item sales plus the rounded per-item tax.
            totalSale += totalPajak;

            // cart discount
            double totalDiscountRupiah = 0;
            long totalTax = 0;
            // The subtotal, cart discount and location tax lines appear only when the order has a
            // non-zero cart discount or a positive location tax rate; otherwise totalTax stays 0.
            if (order.getCartDiscount() != 0 || order.getLocationTaxRate() > 0) {
                for (int i = 0; i < PRINT_LEN; i++) {
                    text += "-";
                }

                text += "\n";

                String strSubTotal = "Subtotal";
                int lineText = PRINT_LEN - strSubTotal.length() - HelperNumber.formatAccounting(totalSale).length();
                if (totalSale >= 0) {
                    lineText -= 1;
                }
                text += strSubTotal;
                for (int i = 0; i < lineText; i++) {
                    text += " ";
                }
                text += HelperNumber.formatAccounting(totalSale) + "\n";

                if (order.getCartDiscount() != 0) {
                    String strTotalDiscountCart = "";
                    if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        totalDiscountRupiah = order.getCartDiscount();
                        strTotalDiscountCart = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                    } else {
                        // A percentage cart discount applies to the tax-inclusive subtotal and is
                        // rounded: 9900 at 10 percent gives 990.
                        totalDiscountRupiah = Math.round(totalSale * order.getCartDiscount() / 100.0);
                        strTotalDiscountCart = "Diskon (" + order.getCartDiscount() + "%)";
                    }

                    int lenTemp = PRINT_LEN - strTotalDiscountCart.length() - HelperNumber.formatAccounting(-1 * totalDiscountRupiah).length();
                    if (-1 * totalDiscountRupiah >= 0) {
                        lenTemp -= 1;
                    }

                    text += strTotalDiscountCart;
                    for (int i = 0; i < lenTemp; i++) {
                        text += " ";
                    }
                    text += HelperNumber.formatAccounting(-1 * totalDiscountRupiah) + "\n";
                }

                totalDiskon += totalDiscountRupiah;
                // totalBayar is the subtotal after the cart discount; when it is exactly 0 the
                // per-item tax is zeroed, so with no location tax the paid-tax line disappears.
                long totalBayar = (long) (totalSale - totalDiscountRupiah);
                if (totalBayar == 0) {
                    HelperLog.d("[ServicePrinterBluetooth1] printReceipt if orderPrice " + totalBayar);
                    totalPajak = 0;
                }
                if (order.getLocationTaxRate() > 0) {
                    // Location tax is computed on totalBayar and printed, and it adds to the
                    // paid-tax line, but it does not change the Total printed below.
                    totalTax = Math.round((double) totalBayar * order.getLocationTaxRate() / 100.0);

                    String taxName;
                    taxName = HelperSetting.getLocationTaxName(context) + " " + "("
                            + order.getLocationTaxRate()
                            + context.getResources().getString(R.string.symbol_percent)
                            + ") ";

                    String taxValue = HelperNumber.formatAccounting(totalTax);
                    int numPadding = PRINT_LEN - (taxName.length()
                            + taxValue.length());
                    if (totalTax >= 0) {
                        numPadding -= 1;
                    }
                    text += taxName;
                    for (int i = 0; i < numPadding; i++) {
                        text += " ";
                    }
                    text += taxValue + "\r\n";
                }
            }

            for (int i = 0; i < PRINT_LEN; i++) {
                text += "-";
            }

            text += "\n";

            totalPajak += totalTax;

            // The printed Total is order.getPayment(), not the figures computed above.
            long paymentValue = order.getPayment();

            String totalStr = "Total";
            String totalValue = HelperNumber.formatAccounting(paymentValue);
            int numPadding = PRINT_LEN - (totalStr.length()
                    + totalValue.length());

            if (paymentValue >= 0) {
                numPadding -= 1;
            }
            text += totalStr;
            for (int i = 0; i < numPadding; i++) {
                text += " ";
            }
            text += totalValue + "\n";

            text = text + "\n";
            double value = 0;
            String type = order.getPaymentType();
            String methodStr = "";
            // pay-up shows the payment amount, card the card amount, and any other type the cash
            // amount.
            switch (type) {
                case "pay-up":
                    value = order.getPayment();
                    methodStr = "Pay-Up";
                    break;
                case "card":
                    value = order.getCard();
                    methodStr = "Kartu";
                    break;
                default:
                    value = order.getCash();
                    methodStr = "Tunai";
                    break;
            }
            String paymentMethodValue = HelperNumber.formatAccounting(value);
            int numPaddingPaymentMethod = PRINT_LEN - (methodStr.length()
                    + paymentMethodValue.length());
            if (value >= 0) {
                numPaddingPaymentMethod -= 1;
            }
            text += methodStr;
            for (int i = 0; i < numPaddingPaymentMethod; i++) {
                text += " ";
            }
            text += paymentMethodValue + "\n";


            // Kembalian
            long changeValue = order.getChange();
            String changeStr = "Kembali";
            String changeValueStr = HelperNumber.formatAccounting(changeValue);
            int numPaddingChange = PRINT_LEN - (changeStr.length()
                    + changeValueStr.length());
            if (changeValue >= 0) {
                numPaddingChange -= 1;
            }
            text += changeStr;
            for (int i = 0; i < numPaddingChange; i++) {
                text += " ";
            }
            text += changeValueStr + "\n";

            text += "\n";

            boolean lineDiskon = false;
            // Discounts are shown negated, e.g. 1100 of item discount plus a 990 cart discount
            // prints the accounting form of -2090.
            if (totalDiskon != 0) {
                lineDiskon = true;
                totalDiskon *= -1;

                String discountStr = "Total Diskon";
                String discountValueStr = HelperNumber.formatAccounting(totalDiskon);
                int numDiscountPadding = PRINT_LEN - (discountStr.length()
                        + discountValueStr.length());
                if (totalDiskon >= 0) {
                    numDiscountPadding -= 1;
                }
                text += discountStr;
                for (int i = 0; i < numDiscountPadding; i++) {
                    text += " ";
                }
                text += discountValueStr + "\n";
            }

            // Either summary line adds a blank line after the block.
            if (totalPajak != 0) {
                lineDiskon = true;

                String strPajak = "Pajak Terbayar";
                String strPajakValue = HelperNumber.formatAccounting(totalPajak);
                int numPadding2 = PRINT_LEN - (strPajak.length()
                        + strPajakValue.length());
                if (totalPajak >= 0) {
                    numPadding2 -= 1;
                }
                text += strPajak;
                for (int i = 0; i < numPadding2; i++) {
                    text += " ";
                }
                text += strPajakValue + "\n";
            }


            if (lineDiskon) {
                text = text + "\n";
            }
            printText(text, Alignment.L);
            text = "";

            String orderNote = order.getNote();
            if (!TextUtils.isEmpty(orderNote)) {
                text += orderNote + "\r\n\r\n";
            }

            String footerText = HelperSetting.getLocationDesc(context);
            if (!TextUtils.isEmpty(footerText)) {
                text += footerText + "\r\n\r\n";
            }

            String paid = "";
            paid = "** " + context.getResources().getString(R.string.paid_uc) + " **";
            text += paid + "\r\n\r\n";

            // The reprint banner goes only on copy index 0 of a reprint; every index above 0 gets
            // the copy banner with its index, e.g. index 2 prints copy 2.
            if ((reprint) && (numCopy == 0)) {
                String reprintText = "";
                reprintText = "** "
                        + context.getResources().getString(R.string.label_reprint_struck)
                        + " "
                        + "**";
                text += reprintText + "\r\n\r\n";
            }

            if (numCopy > 0) {
                String copy = "";
                copy = "** " + context.getResources().getString(R.string.copy_uc)
                        + " " + numCopy + " **";

                text += copy + "\r\n\r\n";
            }
            printText(text + "\r\n\r\n", Alignment.C);
        }
        // endregion

        // region Print Reconcile Report
        private void doPrintReconcileReportByData(double totalSale, double totalVoid, double
                cashIn, double cashOut, double cash, double card, long timestamp, JSONArray
                                                          orders) {
            // Converts the JSON array to ints, skipping entries that are not integers; a null
            // array passes null to getReconcileReport.
            List<Integer> orderIds = null;
            if (orders != null) {
                orderIds = new ArrayList<>();
                for (int i = 0; i < orders.length(); i++) {
                    try {
                        orderIds.add(orders.getInt(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            ControllerOrder controllerOrder = new ControllerOrder(context);
            List<ModelReconcileReportItem> items = controllerOrder.getReconcileReport(orderIds);
            // Nothing prints when the report list is null; an empty list still prints the header
            // and a zero total.
            if (items == null) {
                return;
            }
            String report = HelperSetting.getLocationName(context) + "\n";
            String addr1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(addr1)) {
                report += addr1 + "\n";
            }
            String addr2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(addr2)) {
                report += addr2 + "\n";
            }
            String city = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(city)) {
                report += city + "\n";
            }
            String phone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(phone1)) {
                report += phone1 + "\n";
            }
            String phone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(phone2)) {
                report += phone2 + "\n";
            }
            report += "\n";

            for (int i = 0; i < PRINT_LEN; i++) {
                report += "=";
            }
            report += "\n";

            report += "LAPORAN PENJUALAN\n";

            for (int i = 0; i < PRINT_LEN; i++) {
                report += "=";
            }

            printText(report + "\n\n", Alignment.C);
            report = "";
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy H:mm",
                    HelperSetting.LOCALE);
            // The report date is the print time, not the timestamp argument.
            String time = formatter.format(System.currentTimeMillis());
            report += "Kasir: " + HelperSetting.getOpName(context) + "\n";
            report += "Tanggal: " + time + "\n";
            for (int i = 0; i < PRINT_LEN; i++) {
                report += "-";
            }
            report += "\n";

            double total = 0;
            for (int i = 0; i < items.size(); i++) {
                ModelReconcileReportItem modelReconcileReportItem = items.get(i);

                String name = modelReconcileReportItem.getProductTitle();
                String value = HelperNumber.formatAccounting(modelReconcileReportItem.getAmount());
                long roundValue = Math.round(modelReconcileReportItem.getAmount());

                // Rows wrap like the receipt rows, with the amount on the right; a row whose
                // product id is the string 0 gets no quantity.
                int maxLen = PRINT_LEN - value.length() - 2;
                if (roundValue < 0) {
                    maxLen += 1;
                }

                String temp = "";
                for (int j = 0; ; j += maxLen) {
                    if (j > 0) {
                        temp += "\n";
                    }
                    String subStr;
                    if (maxLen + j > name.length()) {
                        subStr = name.substring(j, name.length());
                    } else {
                        subStr = name.substring(j, maxLen + j);
                    }
                    temp += subStr;

                    if (maxLen + j < name.length()) {
                        continue;
                    }
                    String strInfo = "";
                    if (!modelReconcileReportItem.getProductId().equals("0")) {
                        strInfo = " x " + HelperNumber.format(modelReconcileReportItem.getQty());
                    }
                    int lineJilubKali = 32 - value.length() - strInfo.length() - 1;
                    String backLeht = strInfo;
                    if (subStr.length() + strInfo.length() <= maxLen) {
                        lineJilubKali -= subStr.length();
                    } else {
                        backLeht = "\n" + backLeht;
                    }
                    temp += backLeht;

                    if (roundValue < 0) {
                        lineJilubKali += 1;
                    }

                    for (int k = 0; k < lineJilubKali; k++) {
                        temp += " ";
                    }
                    temp += value + "\n";
                    break;
                }
                // Example of the truncating total below: amounts 10.6 and 5.7 give 10, then 15.
                report += temp;
                // the running total drops the fraction after every item
                total = (long) (total + modelReconcileReportItem.getAmount());
            }
            for (int i = 0; i < PRINT_LEN; i++) {
                report += "-";
            }
            report += "\n";

            // Each summary row is label, spaces, one space and the currency text, sized so label
            // plus value plus 2 is 32; Total with a 10-character value gets 15 spaces plus one, 31
            // columns.
            int sizeT = "Total".length() + HelperCurrency.format(context, total).length() + 2;
            String paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report += "Total" + paddingT + " " + HelperCurrency.format(context, total) + "\n";
            report = report + "\n";

            sizeT = "Tunai".length() + HelperCurrency.format(context, cash).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Tunai" + paddingT + " " + HelperCurrency.format(context, cash) + "\n";

            sizeT = "Kartu".length() + HelperCurrency.format(context, card).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Kartu" + paddingT + " " + HelperCurrency.format(context, card) + "\n";

            report = report + "\n";

            sizeT = "Penjualan".length() + HelperCurrency.format(context, totalSale).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Penjualan" + paddingT + " " + HelperCurrency.format(context, totalSale) + "\n";

            sizeT = "Retur".length() + HelperCurrency.format(context, totalVoid).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Retur" + paddingT + " " + HelperCurrency.format(context, totalVoid) + "\n";

            sizeT = "Kas Masuk".length() + HelperCurrency.format(context, cashIn).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Kas Masuk" + paddingT + " " + HelperCurrency.format(context, cashIn) + "\n";

            sizeT = "Kas Keluar".length() + HelperCurrency.format(context, cashOut).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Kas Keluar" + paddingT + " " + HelperCurrency.format(context, cashOut) + "\n";

            report += "\n";

            // Difference between counted and expected money: cash plus card minus sales minus
            // returns plus cash in minus cash out. Example: cash 900, card 100, sales 1100,
            // returns 50 gives 1000-1050 = -50, printed in parentheses as 50.
            double sh = cash + card;
            double soft = totalSale - totalVoid + cashIn - cashOut;
            double deficit = sh - soft;

            sizeT = "Selisih".length() + HelperCurrency.format(context, deficit).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            if (deficit >= 0) {
                report = report + "Selisih" + paddingT + " " + HelperCurrency.format(context, deficit) + "\n";
            } else {
                report = report + "Selisih" + paddingT + " (" + HelperCurrency.format(context, deficit * -1) + ")\n";
            }

            printText(report + "\n\n\n", Alignment.L);
        }

        private void doPrintReconcileReportById(int reconcileId) {
            // Same layout as the data report, but every figure comes from the stored reconcile
            // record and from the orders paid between its begin and end timestamps, collected by
            // server id; a missing record prints nothing.
            HelperLog.d("[ConnectedThread] [doPrintReconcileReport] reconcileId: " + reconcileId);

            ControllerReconcile controllerReconcile = new ControllerReconcile(context);
            controllerReconcile.open();
            ModelReconcile reconcile = controllerReconcile.getReconcileById(reconcileId);
            controllerReconcile.close();
            if (reconcile == null) {
                return;
            }

            ControllerOrder controllerOrder = new ControllerOrder(context);
            List<ModelOrder> orders = controllerOrder.getPaidOrdersByTimestamp(reconcile.getOrderBegin(), reconcile.getOrderEnd());

            List<Integer> orderIds = new ArrayList<>();
            if (orders != null) {
                for (int i = 0; i < orders.size(); i++) {
                    orderIds.add(orders.get(i).getServerId());
                }
            }

            List<ModelReconcileReportItem> items = controllerOrder.getReconcileReport(orderIds);
            if (items == null) {
                return;
            }

            String report = HelperSetting.getLocationName(context) + "\n";
            String addr1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(addr1)) {
                report += addr1 + "\n";
            }
            String addr2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(addr2)) {
                report += addr2 + "\n";
            }
            String city = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(city)) {
                report += city + "\n";
            }
            String phone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(phone1)) {
                report += phone1 + "\n";
            }
            String phone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(phone2)) {
                report += phone2 + "\n";
            }
            report += "\n";
            for (int i = 0; i < PRINT_LEN; i++) {
                report += "=";
            }
            report += "\n";
            report += "LAPORAN PENJUALAN\n";
            for (int i = 0; i < PRINT_LEN; i++) {
                report += "=";
            }
            printText(report + "\n\n", Alignment.C);
            report = "";
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            // Cashier and date come from the record, so a reprint shows the original operator and
            // time.
            String time = formatter.format(reconcile.getTimestamp());
            report += "Kasir: " + reconcile.getOperator() + "\n";
            report += "Tanggal: " + time + "\n";
            for (int i = 0; i < PRINT_LEN; i++) {
                report += "-";
            }
            report += "\n";

            double total = 0;
            for (int i = 0; i < items.size(); i++) {
                ModelReconcileReportItem modelReconcileReportItem = items.get(i);

                String name = modelReconcileReportItem.getProductTitle();
                String value = HelperNumber.formatAccounting(modelReconcileReportItem.getAmount());
                long roundValue = Math.round(modelReconcileReportItem.getAmount());

                int maxLen = PRINT_LEN - value.length() - 2;
                if (roundValue < 0) {
                    maxLen += 1;
                }

                String temp = "";
                for (int j = 0; ; j += maxLen) {
                    if (j > 0) {
                        temp += "\n";
                    }
                    String subStr;
                    if (maxLen + j > name.length()) {
                        subStr = name.substring(j, name.length());
                    } else {
                        subStr = name.substring(j, maxLen + j);
                    }
                    temp += subStr;
                    if (maxLen + j < name.length()) {
                        continue;
                    }
                    String strInfo = "";
                    if (!modelReconcileReportItem.getProductId().equals("0")) {
                        strInfo = " x " + HelperNumber.format(modelReconcileReportItem.getQty());
                    }
                    int lineJilubKali = 32 - value.length() - strInfo.length() - 1;
                    String backLeht = strInfo;
                    if (subStr.length() + strInfo.length() <= maxLen) {
                        lineJilubKali -= subStr.length();
                    } else {
                        backLeht = "\n" + backLeht;
                    }
                    temp += backLeht;
                    if (roundValue < 0) {
                        lineJilubKali += 1;
                    }
                    for (int k = 0; k < lineJilubKali; k++) {
                        temp += " ";
                    }
                    temp += value + "\n";
                    break;
                }
                report += temp;
                // the running total drops the fraction after every item
                total = (long) (total + modelReconcileReportItem.getAmount());
            }
            for (int j = 0; j < PRINT_LEN; j++) {
                report += "-";
            }
            report += "\n";
            int sizeT = "Total".length() + HelperCurrency.format(context, total).length() + 2;
            String paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report += "Total" + paddingT + " " + HelperCurrency.format(context, total) + "\n";
            report = report + "\n";
            sizeT = "Tunai".length() + HelperCurrency.format(context, reconcile.getCash()).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Tunai" + paddingT + " " + HelperCurrency.format(context, reconcile.getCash()) + "\n";
            sizeT = "Kartu".length() + HelperCurrency.format(context, reconcile.getCard()).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Kartu" + paddingT + " " + HelperCurrency.format(context, reconcile.getCard()) + "\n";
            report = report + "\n";
            sizeT = "Penjualan".length() + HelperCurrency.format(context, reconcile.getSalesAmount()).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Penjualan" + paddingT + " " + HelperCurrency.format(context, reconcile.getSalesAmount()) + "\n";

            // tampilkan ponta hanya jika aktif
            if (ControllerIntegrationPonta.getConfigurations(context).isEnabled()) {
                // The redeem row needs both the integration enabled and a redeem record on the
                // reconcile, while the expected amount below subtracts the redeem amount whenever
                // the record exists, even if the row is hidden.
                if (reconcile.getPonta() != null) {
                    String pontaRedeemStr = context.getString(R.string.ponta_redeem);
                    sizeT = pontaRedeemStr.length() + HelperCurrency.format(context, reconcile.getPonta().getRedeemAmount()).length() + 2;
                    paddingT = "";
                    for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                        paddingT += " ";
                    }
                    report = report + pontaRedeemStr + paddingT + " " + HelperCurrency.format(context, reconcile.getPonta().getRedeemAmount()) + "\n";
                }
            }

            sizeT = "Retur".length() + HelperCurrency.format(context, reconcile.getVoidAmount()).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Retur" + paddingT + " " + HelperCurrency.format(context, reconcile.getVoidAmount()) + "\n";
            sizeT = "Kas Masuk".length() + HelperCurrency.format(context, reconcile.getCashIn()).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Kas Masuk" + paddingT + " " + HelperCurrency.format(context, reconcile.getCashIn()) + "\n";
            sizeT = "Kas Keluar".length() + HelperCurrency.format(context, reconcile.getCashOut()).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            report = report + "Kas Keluar" + paddingT + " " + HelperCurrency.format(context, reconcile.getCashOut()) + "\n";
            report += "\n";

            double sh = reconcile.getCash() + reconcile.getCard();
            double soft;
            if (reconcile.getPonta() == null) {
                // Example with a redeem record: sales 1100, redeem 100, returns 50, no cash
                // movements gives 950 expected.
                soft = reconcile.getSalesAmount() - reconcile.getVoidAmount() + reconcile.getCashIn() - reconcile.getCashOut();
            } else {
                soft = reconcile.getSalesAmount() - reconcile.getPonta().getRedeemAmount() - reconcile.getVoidAmount() + reconcile.getCashIn() - reconcile.getCashOut();
            }
            double deficit = sh - soft;
            sizeT = "Selisih".length() + HelperCurrency.format(context, deficit).length() + 2;
            paddingT = "";
            for (int i = 0; i < PRINT_LEN - sizeT; i++) {
                paddingT += " ";
            }
            if (deficit >= 0) {
                report = report + "Selisih" + paddingT + " " + HelperCurrency.format(context, deficit) + "\n";
            } else {
                report = report + "Selisih" + paddingT + " (" + HelperCurrency.format(context, deficit * -1) + ")\n";
            }
            printText(report + "\n\n\n", Alignment.L);
        }
        // endregion

        private void doPrintTest() {
            // Prints the logo from the app's assets, a blank centred line, then a centred test
            // message followed by blank lines.
            HelperLog.d("[ConnectedThread] [doPrintTest]");

            int ret = printImageQuarerio();
            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image ret: " + ret);
            String text = "\r\n";
            printText(text, Alignment.C);
            text = "";

            new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            HelperSetting.getLocationName(context);

            // region text content
            text += "Tes Print Berhasil\n";

            text += "\r\n\r\n";
            // endregion

            printText(text, Alignment.C);
        }

        /**
         * Returns 0 on every path, so the ret logged by callers is always 0.
         */
        private int printImage(String path) {
            b_2 pb = new b_2();
            pb.c(384);
            pb.d();
            pb.a(0.0F, 0.0F, path);
            byte[] bs = pb.e();
            mService.t(bs);
            return 0;
        }

        private int printImageQuarerio() {
            b_2 pb = new b_2();
            pb.c(384);
            pb.d();

            // A failure to open the asset is only logged, and any exception while drawing is
            // caught, so the test page still goes on to its text.
            AssetManager assetManager = context.getAssets();
            InputStream istr = null;
            try {
                istr = assetManager.open("logo_quarerio.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                pb.a.drawBitmap(bitmap, 0, 0, null);
                float eBottom = 0 + bitmap.getHeight();
                if (pb.e < eBottom) {
                    pb.e = eBottom;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            byte[] bs = pb.e();
            mService.t(bs);
            return 0;
        }

        private int printText(String text, Alignment align) {
            // ESC a n: set the alignment
            byte[] cc = new byte[]{0x1B, 0x61, 0};
            // The third byte starts at 0 and gets the enum ordinal, giving 0, 1 or 2 for L, C and
            // R.
            cc[2] += align.ordinal();
            mService.t(cc);
            // The text follows the alignment bytes, passed with the charset name GBK; the method
            // returns 0 on every path.
            mService.p(text, "GBK");
            return 0;
        }
    }
}
