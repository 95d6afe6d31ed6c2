/*
 * Drives Bluetooth receipt printers for the point of sale. Jobs are queued per printer address and
 * one address is connected at a time. Receipts, bills, kitchen tickets, labels, reconcile reports
 * and test pages are rendered as 32-column text and images. Callers fill taskList through the
 * synchronized set... methods and call startPrinting, which connects to the oldest queued address.
 * When BluetoothService reports a connection on the main looper, BtHandler starts a fresh
 * ConnectedThread; the public print... methods queue commands on it, and its run loop formats each
 * job and writes the bytes through mService. Users that HelperSetting.isV2User accepts have most
 * of the formatting done by BluetoothPrinterV2.
 */
package com.quarerio.pos.helper;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.hardware.bluetoothprinter.BluetoothPrinterV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.util.UtilsOperator;

import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import java.io.File;
import java.text.SimpleDateFormat;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.model.ModelReconcileReportItem;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelReconcile;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.quarerio.pos.newpos.btsdk.PrintPic;
import com.quarerio.pos.newpos.model.reconciliatons.bestselling.DataItem;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;
import java.util.Date;
import com.google.gson.Gson;
import android.os.Handler;
import android.os.Message;
import java.util.HashSet;

/**
 * Holds one BluetoothService, the handler that receives its messages and at most one live
 * ConnectedThread. Until BtHandler has created that thread after a successful connection, every
 * public print method returns false and queues nothing. Callers must therefore connect first and
 * print once the connection has been reported.
 */
public class HelperPrinterBluetooth {
    /**
     * Line ending appended by the ConnectedThread formatters and sent on its own by
     * printCarriageReturn; much of the body text uses a bare line feed instead.
     */
    private static String CARRIAGE_RETURN = "\r\n";
    /**
     * Bit values for the byte that setFormat writes. The report headings pass 8 directly, the same
     * value as FORMAT_BOLD, and 0 for plain text.
     */
    private static final int FORMAT_BOLD = 0x0008;
    private static final int FORMAT_DEFAULT = 0x0000;
    private static final int FORMAT_HEIGHT = 0x0010;
    private static final int FORMAT_SMALL = 0x0001;
    private static final int FORMAT_UNDERLINE = 0x0080;
    private static final int FORMAT_WIDTH = 0x0020;


    /**
     * Values stored in PrinterBluetoothItem.printerTask. doPrint uses them to estimate how long a
     * batch takes, and the COMMAND_PRINT case in ConnectedThread.run uses them to choose the
     * formatter for each item.
     */
    public static final int PRINTER_TASK_RECEIPT = 1;
    public static final int PRINTER_TASK_KITCHEN = 2;
    public static final int PRINTER_TASK_RECONCILE_ID = 3;
    public static final int PRINTER_TASK_RECONCILE_DATA = 4;
    public static final int PRINTER_TASK_BILL = 5;
    public static final int PRINTER_TASK_TEST = 6;
    public static final int PRINTER_TASK_KICK_DRAWER = 7;
    public static final int PRINTER_TASK_PPOB = 8;

    private static final int PRINT_LEN = 32;


    public boolean useSleep = false;
    public boolean reprint = false;

    public Callback callback;
    public double card;
    public double cash;
    public double cashIn;
    public double cashOut;
    public ArrayList<ModelPrinter.KitchenModel> kitchenModels;
    public int num_copy;
    private JSONArray orderIds;
    public int order_id;
    public int reconcileId;
    public String table;
    private long timestamp;
    public double totalSale;
    public double totalVoid;

    private Context context;
    /**
     * Set by BtHandler on the main thread when BluetoothService reports STATE_CONNECTED, and
     * cancelled and cleared when the connection is lost. Each public print method tests it for
     * null before queueing anything.
     */
    private ConnectedThread mConnectedThread;
    private UtilsOperator utilsOperator;
    /**
     * Address handed to the last connect call that started a connection. BtHandler passes it to
     * the Callback on both success and failure, and both disconnect methods reset it to an empty
     * string.
     */
    private String address;
    /**
     * Only forwarded to BluetoothPrinterV2; the formatters inside ConnectedThread lay out their
     * lines for a fixed width of 32 characters.
     */
    private int columnWidth;

    private BluetoothService mService = null;
    /**
     * Device of the current or pending connection. connect compares its address with the requested
     * one to choose between keeping the connection and opening a new one; both disconnect paths
     * set it to null.
     */
    private BluetoothDevice con_dev = null;
    private BtHandler mHandler;

    /**
     * Jobs waiting to print, grouped by printer address. As a LinkedHashMap it keeps addresses in
     * the order they were first queued, so startPrinting and doPrint both pick the oldest address,
     * and putting an existing key again keeps its place. Every access goes through a method
     * synchronized on this object or through the timer thread's block synchronized on it.
     */
    private LinkedHashMap<String,List<PrinterBluetoothItem>> taskList;
    private int printerTask = 0;

    /**
     * The handler is bound to the main looper. Every state message from BluetoothService, and each
     * Callback call BtHandler makes in response, therefore runs on the main thread. A missing
     * adapter is only logged, and the object is still built.
     */
    public HelperPrinterBluetooth(Context context) {
        this.context = context;
        utilsOperator = new UtilsOperator(context);
        mHandler = new BtHandler(Looper.getMainLooper());
        mService = new BluetoothService(context, mHandler);
        taskList = new LinkedHashMap<>();

        if (!mService.isAvailable()) {
            HelperLog.d("[HelperPrinterBluetooth] Bluetooth not available");
        }
    }

    /**
     * Drawer kick for V2 users through BluetoothPrinterV2 with the current columnWidth; for other
     * users nothing is sent. It runs on the ConnectedThread for COMMAND_KICK_DRAWER and for
     * PRINTER_TASK_KICK_DRAWER items in a batch.
     */
    private void doKickDrawer(){
        if(HelperSetting.isV2User(context)) {
            BluetoothPrinterV2 bluetoothPrinterV2 = new BluetoothPrinterV2(context, mService, columnWidth);
            bluetoothPrinterV2.kickCashDrawer();
            return;
        }

    }

    /**
     * Hands the whole batch queued for the oldest address to the ConnectedThread as one
     * COMMAND_PRINT. It then starts a timer thread that waits for the estimated print time and
     * drops that batch from taskList. After that the timer thread either finishes (stop the
     * service, post EventPrintFinished) or stops the service and reconnects to the next address.
     * Returns false with no side effects when no ConnectedThread exists or nothing is queued; true
     * only means the batch was handed over.
     */
    private synchronized boolean doPrint(){
        HelperLog.d("[HelperPrinterBluetooth] [doPrint]");
        if(mConnectedThread == null) {
            return false;
        }

        if(taskList == null || taskList.size() == 0){
            return false;
        }

        List<PrinterBluetoothItem> modelBluetooth = null;
        Iterator<Map.Entry<String, List<PrinterBluetoothItem>>> iterator = taskList.entrySet().iterator();

        String key = null;
        // The size check above guarantees a first entry. Its key is kept so the timer thread
        // removes exactly this batch, even if other addresses are queued in the meantime.
        if (iterator.hasNext()) {
            Map.Entry<String, List<PrinterBluetoothItem>> dataEntry = iterator.next();
            modelBluetooth = dataEntry.getValue();
            key = dataEntry.getKey();
        }

        // estimated time the printer needs for the queued jobs of this target
        long timeToSleep = 0;

        // Estimate per item: 7000 ms per copy for a receipt, 2000 ms per copy for a kitchen
        // ticket, 3000 ms for a reconcile report or bill and 2000 ms for a test page. Drawer kicks
        // and PPOB items add nothing. Example: a receipt with 2 copies plus a kitchen ticket with
        // 1 copy gives 2 × 7000 + 2000 = 16000 ms.
        for(PrinterBluetoothItem modelOrder :  modelBluetooth){
            switch (modelOrder.printerTask){
                case PRINTER_TASK_RECEIPT:{
                    timeToSleep += (7000 * modelOrder.numCopy);
                    break;
                }
                case PRINTER_TASK_KITCHEN:{
                    timeToSleep += (2000 * modelOrder.numCopy);
                    break;
                }
                case PRINTER_TASK_RECONCILE_ID:
                case PRINTER_TASK_RECONCILE_DATA:
                case PRINTER_TASK_BILL:{
                    timeToSleep += 3000;
                    break;
                }
                case PRINTER_TASK_TEST:{
                    timeToSleep += 2000;
                    break;
                }
            }
        }

        HelperLog.d("[HelperPrinterBluetooth] [doPrint] modelBluetooth size "+modelBluetooth.size());
        // The list object itself is queued, not a copy; run reads it into dataList when it takes
        // this COMMAND_PRINT and walks its items in order.
        mConnectedThread.addPrintData(modelBluetooth);

        final long finalTimeToSleep = timeToSleep;
        final String finalKey = key;
        // The wait runs off the caller's thread, so doPrint returns at once. Completion is judged
        // by the estimate alone: nothing from the printer or from run tells this thread that the
        // batch was actually printed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HelperLog.d("[HelperPrinterBluetooth] [doPrint] sleep "+ finalTimeToSleep +", key " + finalKey );
                try {
                    Thread.sleep(finalTimeToSleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                boolean queueEmpty;
                // Removing the batch and testing for more work happen under the same lock as the
                // set... methods and startPrinting. A job queued under another address at the same
                // moment is therefore either seen here as remaining work or not yet queued.
                synchronized (HelperPrinterBluetooth.this) {
                    taskList.remove(finalKey);
                    queueEmpty = taskList == null || taskList.size() == 0;
                }
                // Last batch: reset the Bluetooth printer state in HelperPrinter, stop the service
                // and post EventPrintFinished. More batches: stop the service and wait 2 s, then
                // startPrinting connects to the next address, and BtHandler starts a new
                // ConnectedThread once that connection succeeds.
                if(queueEmpty){
                    HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.BLUETOOTH, 0);
                    disconnect(true);

                    finish("");
                }else {
                    disconnect(true);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HelperLog.d("[HelperPrinterBluetooth] [doPrint] disconnect "+ finalTimeToSleep +", key " + finalKey );

                    startPrinting();
                }
            }
        });
        thread.start();

        return true;
    }

    /**
     * Queues COMMAND_FEED on the live thread, which prints two blank lines when run reaches it.
     * Nothing happens while no connection exists.
     */
    private void feed() {
        HelperLog.d("[HelperPrinterBluetooth] [feed]");
        if(mConnectedThread != null) {
            mConnectedThread.feed();
        }
    }

    /**
     * Posts EventPrintFinished with the given text on the default EventBus. Every caller in this
     * class passes an empty string, and most call it right after queueing, before the job has
     * printed.
     */
    private void finish(String result){
        HelperLog.d("[HelperPrinterBluetooth] [finish] message:" + result);
        EventBus.getDefault().post(new EventPrintFinished(result));
    }

    /**
     * Decides whether a kitchen ticket for printerType has anything to print. Only non-discount
     * items that controllerProduct.isProductPrint accepts under labelNotPrint are considered, and
     * their statuses decide the result. doPrintKitchen and doPrintKitchenAll skip the ticket when
     * this returns false, unless the print-history preference is set.
     */
    public boolean checkNewOrder(List<ModelItem> list, ControllerProduct controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> labelNotPrint) {
        boolean isOldData = false;
        boolean isSubtract = false;
        boolean isDelete = false;
        boolean isAddRevision = false;

        int lastRevision = 0;

        for (int i = 0; i < list.size(); i++) {
            ModelItem item = list.get(i);
            // Discount rows never count, whatever their product or status.
            if(!item.getType().equals("discount")) {
                if(controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, labelNotPrint)) {

                    item.getTitle();
                    item.getQty();

                    if (item.getStatus().equals("old")) {
                        isOldData = true;
                    }

                    // Old items can pass this test through the revision checks, but none of the
                    // branches below matches status "old", so the flags are only set by changed
                    // items.
                    if (!item.getStatus().equals("old") || item.getRevision() <= 0 || item.getRevision() <= lastRevision) {
                        if (item.getStatus().equals("delete") && !isDelete) {
                            isDelete = true;
                        } else if (item.getStatus().equals("subtract") && !isSubtract ||
                                item.getStatus().equals("subtract_change_modifier") && !isSubtract ||
                                item.getStatus().equals("add_change_modifier") && !isSubtract ||
                                item.getStatus().equals("change_modifier") && !isSubtract) {
                            // The four subtract and modifier-change statuses share one flag; any
                            // one of them is enough for a true result when old items exist.
                            isSubtract = true;
                        } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !isAddRevision) {
                            isAddRevision = true;
                        }
                    }

                    // lastRevision follows every printable item in list order, so the comparison
                    // above is against the previous printable item, not the highest revision seen.
                    lastRevision = item.getRevision();

                    HelperLog.d("[PRINTER] Item status " + item.getStatus());

                }
            }
        }

        // No old items gives true, covering a new order and also a list with no printable items at
        // all. Old items give true only when at least one flag is set; otherwise the result is
        // false. Example: [old, old] is false and [old, add with revision 1] is true.
        if(isOldData) {
            if(isSubtract || isDelete || isAddRevision){
                return true;
            }
        }else{
            return true;
        }

        return false;
    }

    /**
     * Starts an asynchronous connection and returns true when one was started. False means
     * Bluetooth is off or this address is already connected. Whether the connection succeeded is
     * only known later, through BtHandler's STATE_CONNECTED message or the onConnectFailed
     * callback.
     */
    public boolean connect(String address){
        HelperLog.d("[HelperPrinterBluetooth] [connect] address: " + address+", printerTask "+printerTask);

        // With Bluetooth off nothing is attempted and the caller gets false.
        if (!mService.isBTopen()) {
            return false;
        }

        // Connected to a different printer: the service is stopped first so the branch below
        // replaces the connection. disconnect(true) also sets con_dev to null, which makes the
        // next check true.
        if(con_dev != null && !con_dev.getAddress().equals(address) && mService.getState() == BluetoothService.STATE_CONNECTED){
            HelperLog.d("[HelperPrinterBluetooth] device already connected");
            disconnect(true);
        }else{
            HelperLog.d("[HelperPrinterBluetooth] device is not connected");
        }

        // A connection that is already open to the same address skips this branch, and the method
        // returns false without touching the service.
        if(con_dev == null || !con_dev.getAddress().equals(address) ||
                mService.getState() != BluetoothService.STATE_CONNECTED) {
            HelperLog.d("[HelperPrinterBluetooth] bluetooth device start connect");

            // getDevByMac resolves the address to a device. this.address is only updated here, so
            // the Callback later reports the address being connected.
            con_dev = mService.getDevByMac(address);
            mService.connect(con_dev);
            this.address = address;

            return true;
        }



        return false;
    }

    /**
     * With disconnectService true, the service is stopped at once and pending handler messages are
     * dropped. With false, the ConnectedThread gets a COMMAND_DISCONNECT, which waits behind the
     * commands already in its queue. Either way address is reset to an empty string.
     */
    public void disconnect(boolean disconnectService){
        HelperLog.d("[HelperPrinterBluetooth] [disconnect] " +printerTask);

        if(disconnectService){
            if(mService != null){
                con_dev = null;

                if(mService.isBTopen()) {

                    mService.stop();
                    // Removing pending messages after the stop keeps a queued state change from
                    // starting a new ConnectedThread or reaching the Callback afterwards.
                    if(mHandler!=null)
                        mHandler.removeCallbacksAndMessages(null);
                }
                HelperLog.d("[HelperPrinterBluetooth] [disconnect] disconnected");

            }
        }else{
            if(mConnectedThread != null){
                // Without disconnectService, only a queued COMMAND_DISCONNECT is sent; it runs
                // after the jobs already in the thread's queue and waits while a job is printing.
                mConnectedThread.disconnect(false);
            }
        }

        address = "";
    }


    /**
     * Sets con_dev to null, drops the reference to the service only when Bluetooth is on (stop is
     * not called), clears pending handler messages and address, and swallows any exception.
     * isStateConnected reports false while mService is null.
     */
    public void disconnectForce(){
        try {
            HelperLog.d("[HelperPrinterBluetooth] [disconnect]");

            if (mService != null) {
                con_dev = null;
                if (mService.isBTopen()) {
                    mService = null;
                }

                if (mHandler != null)
                    mHandler.removeCallbacksAndMessages(null);

                HelperLog.d("[HelperPrinterBluetooth] [disconnect] disconnected");
            }

            address = "";
        }catch (Exception e){

        }
    }

    /**
     * Queues a drawer kick and posts EventPrintFinished right away, so the event marks the
     * queueing, not the end of the kick.
     */
    public boolean kickDrawer(){
        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.kickDrawer();

        finish("");

        return true;
    }

    /**
     * Queues a bill for order_id on the live thread. Like the other print... methods, it returns
     * false when no ConnectedThread exists, and otherwise posts EventPrintFinished right after
     * queueing, before run has printed anything.
     */
    public boolean printBill(int order_id, String table){
        HelperLog.d("[ServicePrinterBluetooth1] [printBill] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printBill(order_id, table);

        finish("");

        return true;
    }

    /**
     * The reprint argument is passed where ConnectedThread.printKitchen takes useSleep, so it
     * decides whether run pauses 2 s per copy after the tickets. numCopy is the number of kitchen
     * stations printed, one ticket per element of kitchenModels.
     */
    public boolean printKitchen(int order_id, String table, int numCopy, boolean reprint, ArrayList<ModelPrinter.KitchenModel> kitchenModels, ModelOrderV2 order){
        HelperLog.d("[ServicePrinterBluetooth1] [printKitchen] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printKitchen(order_id, table, numCopy, reprint, kitchenModels, order);

        finish("");

        return true;
    }

    /**
     * Same as printKitchen but queues COMMAND_PRINT_KITCHEN_ALL, whose ticket lists every
     * printable item instead of only the changes.
     */
    public boolean printKitchenAll(int order_id, String table, int numCopy, boolean reprint, ArrayList<ModelPrinter.KitchenModel> kitchenModels, ModelOrderV2 modelOrderV2){
        HelperLog.d("[ServicePrinterBluetooth1] [printKitchen] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printKitchenAll(order_id, table, numCopy, reprint, kitchenModels, modelOrderV2);

        finish("");

        return true;
    }

    /**
     * numCopyReceipt becomes the thread's numCopy, the number of times the label is printed, and
     * reprint becomes its useSleep flag.
     */
    public boolean printLabel(int order_id, Set<String> labelNotPrint, String table, int numCopyReceipt, boolean reprint, ModelOrderV2 order){
        HelperLog.d("[ServicePrinterBluetooth1] [printLabel] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printLabel(order_id, labelNotPrint, table, numCopyReceipt, reprint, order);

        finish("");

        return true;
    }

    /**
     * The thread fixes numCopyReceipt to 1 for this command, so one copy is printed. isNotOnePpob
     * is stored for the V2 receipt formatter.
     */
    public boolean printPPOB(int order_id, String table, boolean reprint, ModelOrderV2 modelOrderV2, boolean isNotOnePpob){
        HelperLog.d("[ServicePrinterBluetooth1] [printReceipt] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printPPOB(order_id, table, reprint, modelOrderV2, isNotOnePpob);

        finish("");

        return true;
    }

    /**
     * Only V2 users get output for this command; doPrintPpobFailed sends nothing for the others,
     * yet EventPrintFinished is still posted.
     */
    public boolean printPpobFailed(ModelPpob modelPpob){
        HelperLog.d("[ServicePrinterBluetooth1] [printTest]");

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printPpobFailed(modelPpob);

        finish("");

        return true;
    }

    /**
     * Queues numCopyReceipt copies. run prints copy index 0 first, and only indexes above 0 carry
     * the copy label on the receipt.
     */
    public boolean printReceipt(int order_id, String table, int numCopyReceipt, boolean reprint, ModelOrderV2 order, boolean useSleep){
        HelperLog.d("[ServicePrinterBluetooth1] [printReceipt] order_id: " + order_id +", table: " + table +", numCopy: " + numCopyReceipt);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printReceipt(order_id, table, numCopyReceipt, reprint, order);

        finish("");

        return true;
    }

    /**
     * orderIds must not be null, because its size is logged before anything else. totalSale is
     * stored on the thread, but the non-V2 formatter recomputes sales from the report rows.
     */
    public boolean printReconcileReportByData(double totalSale, long totalPontaRedeem, double totalVoid, double cashIn,
                                              double cashOut, double cash, double card, long timestamp, List<Integer> orderIds){
        HelperLog.d("[ServicePrinterBluetooth1] [printReconcileReportByData] totalSale: " + totalSale + ", totalPontaRedeem: "+totalPontaRedeem+
                ", totalVoid: "+totalVoid +
                ", cashIn: " + cashIn + ", cashOut: "+cashOut +
                ", cash: " + cash + ", card: "+card+", timestamp: "+timestamp +", orderIds.size(): "+orderIds.size());

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printReconcileReportByData(totalSale, totalPontaRedeem, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);

        finish("");

        return true;
    }

    /**
     * Queues the report of a stored reconcile; the thread loads the record by id when it prints.
     */
    public boolean printReconcileReportById(int reconcile_id){
        HelperLog.d("[ServicePrinterBluetooth1] [printReconcileReportById] reconcileId: " + reconcile_id);


        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printReconcileReportById(reconcile_id);

        finish("");

        return true;
    }

    /**
     * Queues a test page; the command carries no data, so nothing goes to printDataList.
     */
    public boolean printTest(){
        HelperLog.d("[ServicePrinterBluetooth1] [printTest]");
        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printTest();

        finish("");

        return true;
    }

    /**
     * Appends a drawer-kick job to the list for address, creating the list on first use. It is
     * synchronized with doPrint and with the timer thread that removes finished batches.
     */
    public synchronized void setKickDrawer(String address){
        List<PrinterBluetoothItem> list = taskList.get(address);
        if(list == null) {
            list = new ArrayList<>();
        }

        PrinterBluetoothItem model = new PrinterBluetoothItem();
        model.printerTask = PRINTER_TASK_KICK_DRAWER;
        model.target = address;
        list.add(model);

        taskList.put(address, list);
    }

    /**
     * Appends a bill job for order_id and table. The put stores the same list object again, so an
     * address that is already queued keeps its place in taskList.
     */
    public synchronized void setPrintBillData(String address, int order_id, String table) {
        HelperLog.d("[HelperPrinterBluetooth] setPrintBillData");

        List<PrinterBluetoothItem> list = taskList.get(address);
        if(list == null) {
            list = new ArrayList<>();
        }

        PrinterBluetoothItem model = new PrinterBluetoothItem();
        model.printerTask = PRINTER_TASK_BILL;
        model.target = address;
        model.orderId = order_id;
        model.table = table;
        list.add(model);



        taskList.put(address, list);

    }

    /**
     * Appends a kitchen job. kitchenModels is kept by reference; when the job prints, copy i uses
     * element i for its station title and excluded categories. A non-empty list therefore needs at
     * least numKitchenKopy entries.
     */
    public synchronized void setPrintKitchenData(String address, int order_id, String table, int numKitchenKopy, boolean reprint, ArrayList<ModelPrinter.KitchenModel> kitchenModels) {
        HelperLog.d("[HelperPrinterBluetooth] setPrintKitchenData");

        List<PrinterBluetoothItem> list = taskList.get(address);
        if(list == null) {
            list = new ArrayList<>();
        }

        PrinterBluetoothItem model = new PrinterBluetoothItem();
        model.printerTask = PRINTER_TASK_KITCHEN;
        model.target = address;
        model.orderId = order_id;
        model.table = table;
        model.numCopy = numKitchenKopy;
        model.kitchenModelList = kitchenModels;

        list.add(model);

        taskList.put(address, list);
    }

    /**
     * Appends a receipt job. numCopyReceipt copies are printed with copy indexes from 0, and
     * reprint only changes the label on copy 0.
     */
    public synchronized void setPrintReceiptData(String address, int order_id, String table, int numCopyReceipt, boolean reprint) {
        HelperLog.d("[HelperPrinterBluetooth] setPrintReceiptData");

        List<PrinterBluetoothItem> list = taskList.get(address);
        if(list == null) {
            list = new ArrayList<>();
        }

        PrinterBluetoothItem model = new PrinterBluetoothItem();
        model.printerTask = PRINTER_TASK_RECEIPT;
        model.target = address;
        model.orderId = order_id;
        model.table = table;
        model.numCopy = numCopyReceipt;
        model.reprint = reprint;

        list.add(model);

        taskList.put(address, list);

    }

    /**
     * Appends a reconcile-by-data job. The formatter reads totalPontaRedeem, totalVoid, the cash
     * and card figures and orderIds. totalSale is stored but the sales total is recomputed from
     * the report rows, and timestamp is only logged.
     */
    public synchronized void setPrintReconcileReportByData(String address, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<Integer> orderIds) {
        HelperLog.d("[HelperPrinterBluetooth] setPrintReconcileReportByData");

        List<PrinterBluetoothItem> list = taskList.get(address);
        if(list == null) {
            list = new ArrayList<>();
        }

        PrinterBluetoothItem modelKitchen = new PrinterBluetoothItem();
        modelKitchen.printerTask = PRINTER_TASK_RECONCILE_DATA;
        modelKitchen.totalSale = totalSale;
        modelKitchen.totalPontaRedeem = totalPontaRedeem;
        modelKitchen.totalVoid = totalVoid;
        modelKitchen.cashIn = cashIn;
        modelKitchen.cashOut = cashOut;
        modelKitchen.cash = cash;
        modelKitchen.card = card;
        modelKitchen.timestamp = timestamp;
        modelKitchen.orderIds = orderIds;
        modelKitchen.target = address;

        list.add(modelKitchen);

        taskList.put(address, list);
    }

    /**
     * Appends a job that prints the stored reconcile reconcileId, looked up when the job runs.
     */
    public synchronized void setPrintReconcileReportById(String address, int reconcileId) {
        HelperLog.d("[HelperPrinterBluetooth] setPrintReconcileReportById");

        List<PrinterBluetoothItem> list = taskList.get(address);
        if(list == null) {
            list = new ArrayList<>();
        }

        PrinterBluetoothItem model = new PrinterBluetoothItem();
        model.printerTask = PRINTER_TASK_RECONCILE_ID;
        model.target = address;
        model.reconcileId = reconcileId;

        list.add(model);

        taskList.put(address, list);
    }

    /**
     * Appends a test-page job for address; the item carries nothing beyond its task and target.
     */
    public synchronized void setPrintTest(String address){
        HelperLog.d("[HelperPrinterBluetooth] setPrintTest");

        List<PrinterBluetoothItem> list = taskList.get(address);
        if(list == null) {
            list = new ArrayList<>();
        }

        PrinterBluetoothItem model = new PrinterBluetoothItem();
        model.printerTask = PRINTER_TASK_TEST;
        model.target = address;

        list.add(model);

        taskList.put(address, list);
    }

    /**
     * Starts a queued run by connecting to the oldest queued address; printing follows from
     * whatever reacts to the connection. With nothing queued it resets the Bluetooth printer state
     * in HelperPrinter and stops the service instead.
     */
    public synchronized void startPrinting(){
        HelperLog.d("[HelperPrinterBluetooth] startPrinting");
        if(taskList == null || taskList.size() == 0){
            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.BLUETOOTH, 0);
            disconnect(true);
            return;
        }

        Iterator<Map.Entry<String, List<PrinterBluetoothItem>>> iterator = taskList.entrySet().iterator();

        String address = null;
        if (iterator.hasNext()) {
            Map.Entry<String, List<PrinterBluetoothItem>> dataEntry = iterator.next();
            address = dataEntry.getKey();
        }

        HelperLog.d("[HelperPrinterBluetooth] startPrinting key " + address);
        // connect's result is not checked. When this address is already connected, connect returns
        // false and no new connection message follows.
        connect(address);
    }

    public String getAddress(){
        return address;
    }

    /**
     * False after disconnectForce has dropped the service, and whenever the service reports any
     * state other than connected.
     */
    public boolean isStateConnected(){
        if (mService != null) {
            return mService.getState() == BluetoothService.STATE_CONNECTED;
        }
        return false;
    }

    public int getColumnWidth(){
        return columnWidth;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setColumnWidth(int columnWidth){
        this.columnWidth = columnWidth;
    }


    /**
     * Receives connection results from BtHandler on the main thread. onConnected comes after the
     * new ConnectedThread has started, so jobs can be queued from it at once. onConnectFailed
     * comes with the address that could not be reached.
     */
    public interface Callback {
        void onConnected(HelperPrinterBluetooth helperPrinterBluetooth, String address);
        void onConnectFailed(String address);
    }


    /**
     * Serial worker for one printer connection. Callers append command codes to commandList, and
     * for commands with data also a setter to printDataList. run takes them in order, runs the
     * setter to fill the fields below, checks the connection state, calls the matching do...
     * formatter and then sleeps so the printer can catch up.
     */
    public class ConnectedThread extends Thread {
        /**
         * Working fields for the command currently being run. The setter of each data-carrying
         * command overwrites them, so they only hold meaningful values inside run, between that
         * setter and the end of its case.
         */
        private double card;
        private double cash;
        private double cashIn;
        private double cashOut;
        private List<PrinterBluetoothItem> dataList;
        private boolean isNotOnePpob;
        private ArrayList<ModelPrinter.KitchenModel> kitchenModels;
        private Set<String> labelNotPrint;
        private ModelOrderV2 modelOrderV2;
        private ModelPpob modelPpob;
        private int numCopy;
        private int numCopyReceipt;
        private int orderId;
        private List<Integer> orderIds;
        private int reconcileId;
        private String table;
        private long timestamp;
        private long   totalPontaRedeem;
        private double totalSale;
        private double totalVoid;
        private boolean useSleep;
        /**
         * STATE_PRINTING is set while a single job is handled; the COMMAND_DISCONNECT case waits
         * on it for up to 60 s.
         */
        private final int STATE_IDLE = 0;
        private final int STATE_PRINTING = 1;
        /**
         * Codes for commandList. COMMAND_PRINT_KITCHEN_1 and COMMAND_PRINT_TEST have the same
         * values as COMMAND_KITCHEN and COMMAND_TEST, the names run's switch uses.
         */
        private final int COMMAND_DISCONNECT = 10;
        private final int COMMAND_DISCONNECT_FORCE = 11;
        private final int COMMAND_PRINT_RECEIPT = 20;
        private final int COMMAND_PRINT_BILL = 21;
        private final int COMMAND_PRINT_KITCHEN_1 = 22;
        private final int COMMAND_PRINT_LABEL = 23;
        private final int COMMAND_PRINT_RECONCILE_REPORT_BY_ID = 24;
        private final int COMMAND_PRINT_RECONCILE_REPORT_BY_DATA = 25;
        private final int COMMAND_PRINT_TEST = 26;
        private final int COMMAND_KICK_DRAWER = 27;
        private final int COMMAND_PRINT = 7;
        private final int COMMAND_FEED = 30;
        private final int COMMAND_PRINT_KITCHEN_ALL = 31;
        private final int COMMAND_PRINT_PPOB_FAILED = 32;
        private final int COMMAND_PRINT_PPOB = 33;
        /**
         * Cleared by cancel to end run's loop. Nothing sets it back, so a cancelled thread is
         * replaced by a new one rather than restarted.
         */
        private boolean isRunning = true;
        private int state = STATE_IDLE;
        // Filled by the callers' threads and polled by run(): synchronized, so the loop sees each command.
        private List<Integer> commandList = Collections.synchronizedList(new ArrayList<>());
        /**
         * The data of each queued command that has data, in queue order, added together with the
         * command under commandList's lock. run sets the fields above from an entry when it takes
         * that command, so a job queued later cannot overwrite an earlier one's data.
         */
        private List<Runnable> printDataList = Collections.synchronizedList(new ArrayList<>());
        /**
         * Set by the receipt and PPOB setters; on receipts it only adds the reprint label to copy
         * 0.
         */
        private boolean reprint = false;

        /**
         * A row of 32 '=' plus CRLF; doPrintKitchen uses it to close the ticket body.
         */
        @NonNull
        private String buildDoubleHorizontalLine() {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < 32; i++) {
                builder.append("=");
            }

            return builder.append(CARRIAGE_RETURN).toString();
        }

        @NonNull
        private String buildSingleHorizontalLine() {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < 32; i++) {
                builder.append("-");
            }

            return builder.append(CARRIAGE_RETURN).toString();
        }

        /**
         * Prints an unpaid bill for the order: an optional logo, the location header, order info,
         * one block per item, the totals and an unpaid banner. The totals are recomputed from the
         * items rather than read from the order, with the final amount rounded to a multiple of
         * 100.
         */
        private void doPrintBill(final int orderId, final String tableTitle) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintBill] order_id: " + orderId + ", table: " + tableTitle);

            // V2 users get the bill from BluetoothPrinterV2, and nothing below runs for them.
            if (HelperSetting.isV2User(context)) {
                new BluetoothPrinterV2(context, mService, columnWidth).printBill(orderId, tableTitle);
                return;
            }

            // check image
            ControllerCompany companyController = new ControllerCompany(context);
            ModelCompany company = companyController.getCompany();

            // The logo is optional. It needs a company record, a receipt image URL and a file of
            // the same name in company_receipt_images under the app's files directory.
            if (company != null) {
                String imageUrl = company.getReceiptImage();

                if (!TextUtils.isEmpty(imageUrl)) {
                    String fileName = "";

                    // lastIndexOf returns -1 when the URL has no slash, so the index becomes 0 and
                    // the whole value is used as the file name.
                    int fileNameIndex = imageUrl.lastIndexOf("/") + 1;

                    try {
                        fileName = imageUrl.substring(fileNameIndex);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(fileName)) {
                        // Only an image already stored on the device is printed; nothing is
                        // downloaded here.
                        String path = context.getFilesDir() + "/company_receipt_images/" + fileName;

                        File file = new File(path);

                        HelperLog.d("[ConnectedThread] [doPrintBill] path: " + path);

                        if (file.exists()) {
                            HelperLog.d("[ConnectedThread] [doPrintBill] Print image");

                            int ret = printImage(path);

                            HelperLog.d("[ConnectedThread] [doPrintBill] Print image ret: " + ret);
                        }

                        // The blank line is sent whenever a file name was found, even if the file
                        // itself is missing.
                        printText(CARRIAGE_RETURN, Alignment.C);
                    }
                }
            }

            // The modifier controller is opened before the item loops, because
            // getModifiersByItemId is called for every item in both passes.
            ControllerOrder orderController = new ControllerOrder(context);
            ControllerItem itemController = new ControllerItem(context);
            ControllerModifier modifierCartController = new ControllerModifier(context);

            modifierCartController.open();

            // order is used without a null check, so orderId must name an existing order.
            ModelOrder order = orderController.getOrderById(orderId);

            // Only rows not marked as deleted are billed.
            List<ModelItem> listItems = itemController.getNotDeletedItemsByOrderId(orderId);

            // The pattern "H" gives the hour without a leading zero, for example 9:05.
            SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            // Location header: the name, then each non-empty address, city and phone setting, each
            // on its own line, sent with Alignment.C.
            String address = HelperSetting.getLocationName(context) + "\n";
            String streetAddress = HelperSetting.getLocationAddress1(context);

            if (!TextUtils.isEmpty(streetAddress)) {
                address += streetAddress + "\n";
            }

            String streetAddress2 = HelperSetting.getLocationAddress2(context);

            if (!TextUtils.isEmpty(streetAddress2)) {
                address += streetAddress2 + "\n";
            }

            String city = HelperSetting.getLocationCity(context);

            if (!TextUtils.isEmpty(city)) {
                address += city + "\n";
            }

            String phone1 = HelperSetting.getLocationPhone1(context);

            if (!TextUtils.isEmpty(phone1)) {
                address += phone1 + "\n";
            }

            String phone2 = HelperSetting.getLocationPhone2(context);

            if (!TextUtils.isEmpty(phone2)) {
                address += phone2 + "\n";
            }

            printText(address + "\n", Alignment.C);

            // Order info, every item line and the totals are collected into orderInfo and sent
            // later in a single printText call together with the Total line.
            String orderInfo = "No. order: " + order.getOrder_number() + "\n";

            if (!TextUtils.isEmpty(tableTitle)) {
                orderInfo += "No. meja: " + tableTitle + "\n";
            }

            orderInfo += "Tanggal: " + sf.format(order.getTimestamp()) + "\n";
            orderInfo += "Kasir: " + HelperSetting.getOpName(context) + "\n";

            // A customer id other than 0 is looked up by server id, and no customer line is
            // printed if that lookup finds nothing. The free-text customer name is used only when
            // the id is 0.
            if (order.getCustomerId() != 0) {
                ControllerCustomer customerController = new ControllerCustomer(context);

                ModelCustomer customer = customerController.getCustomerByServerId(order.getCustomerId());

                if (customer != null) {
                    orderInfo += "Pelanggan: " + customer.getName() + "\n";
                }
            } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                orderInfo += "Pelanggan: " + order.getCustomerName() + "\n";
            }

            orderInfo += "--------------------------------\n";

            // First pass: one block per item with its line total (taxed price plus modifiers,
            // times qty), then optional base-price, modifier and discount lines.
            for (int i = 0; i < listItems.size(); i++) {
                ModelItem cartItem = listItems.get(i);
                String itemTitle = cartItem.getTitle();
                double price = cartItem.getPrice();

                // Tax is added first, so a percent discount below is taken from the taxed price.
                // Example: price 10000, tax 10 and a 5 percent discount give 11000 and a discount
                // of 550 per unit.
                price += cartItem.getTax() * price / 100.0;

                double itemPricePreDisc = price;
                double itemDisc;

                if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    itemDisc = cartItem.getDiscount();
                } else {
                    itemDisc = cartItem.getDiscount() / 100.0 * price;
                }

                double qty = cartItem.getQty();

                double itemDiscTotal;
                double itemPriceTotal;

                itemDiscTotal = (itemDisc * qty);
                itemPriceTotal = (itemPricePreDisc * qty);

                List<ModelModifier> listModifiers = modifierCartController.getModifiersByItemId(cartItem.getId());

                for (ModelModifier modifierCart : listModifiers) {
                    double modifiersPreDisc = modifierCart.getPrice();

                    modifiersPreDisc += cartItem.getTax() * modifiersPreDisc / 100.0;

                    double modifierDisc = 0;

                    // A rupiah discount is fixed per item and does not extend to modifiers; a
                    // percent discount also applies to each modifier's taxed price.
                    if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierDisc = cartItem.getDiscount() / 100.0 * modifiersPreDisc;
                    }

                    double modifierDiscTotal;
                    double modifierPriceTotal;

                    modifierDiscTotal = (modifierDisc * qty);
                    modifierPriceTotal = (modifiersPreDisc * qty);

                    itemDiscTotal = itemDiscTotal + modifierDiscTotal;
                    itemPriceTotal = itemPriceTotal + modifierPriceTotal;
                }

                // The line total and the discount are rounded once per item, after the modifiers
                // are added.
                long itemTotalBill = Math.round(itemPriceTotal);
                long itemTotalDisc = Math.round(itemDiscTotal);

                String strPrice = HelperNumber.formatAccounting(itemTotalBill);

                // Example: a 6-character price leaves 24 columns for the title. A 36-character
                // title then prints as a 24-character line and a 12-character line. Since those 12
                // characters plus a 4-character quantity text fit within 24, the quantity follows
                // on that line with 32 - 6 - 4 - 1 - 12 = 9 spaces before the price.
                int maxLength = 32 - strPrice.length() - 2;

                if (itemTotalBill < 0) {
                    maxLength++;
                }

                int fromIndex = 0;
                String clip;

                // wrap the title over as many lines as needed
                while (true) {
                    if (fromIndex > 0) {
                        orderInfo += "\n";
                    }

                    int maxIndex = (fromIndex + maxLength);

                    if (maxIndex > itemTitle.length()) {
                        maxIndex = itemTitle.length();
                    }

                    clip = itemTitle.substring(fromIndex, maxIndex);

                    orderInfo += clip;

                    if ((fromIndex + maxLength) >= itemTitle.length()) {
                        break;
                    }

                    fromIndex += maxLength;
                }

                String qtyStr = " x " + HelperNumber.format(qty);

                int spaceLength = 32 - strPrice.length() - qtyStr.length() - 1;

                // When the last title chunk and the quantity would exceed maxLength, the quantity
                // starts a new line and the full spaceLength is used as padding.
                if ((clip.length() + qtyStr.length()) > maxLength) {
                    orderInfo += "\n";
                } else {
                    spaceLength -= clip.length();
                }

                orderInfo += qtyStr;

                if (itemTotalBill < 0) {
                    spaceLength += 1;
                }

                for (int k = 0; k < spaceLength; k++) {
                    orderInfo += " ";
                }

                orderInfo += strPrice;

                orderInfo += "\n";

                // With modifiers, the base taxed unit price is listed first, so the line total
                // reads as the base price plus the modifiers.
                if (listModifiers.size() > 0) {
                    String priceStr = HelperNumber.format(itemPricePreDisc);

                    orderInfo += "+ Harga (" + priceStr + ")\n";
                }

                // Each modifier shows its taxed unit price, rounded to a whole unit.
                for (ModelModifier modifierCart : listModifiers) {
                    long modifierBill = Math.round(modifierCart.getPrice()
                            + modifierCart.getPrice() * cartItem.getTax() / 100.0);
                    String modifierBillStr = HelperNumber.format(modifierBill);
                    orderInfo += "+ " + modifierCart.getDisplayName() + " (" + modifierBillStr + ")\n";
                }

                // Only a positive rounded discount gets a line. It shows the configured value (an
                // amount or a percent) on the left and the total over qty and modifiers in
                // parentheses on the right, with padding to fill the line.
                if (itemTotalDisc > 0) {
                    String discountStr;

                    if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        discountStr = "- Diskon (" + HelperNumber.format(cartItem.getDiscount()) + ")";
                    } else {
                        discountStr = "- Diskon (" + HelperNumber.format(cartItem.getDiscount()) + "%" + ")";
                    }

                    String discountStr_2 = HelperNumber.format((double) itemTotalDisc);
                    int maxNumber = 32 - discountStr.length() - discountStr_2.length() - 2;
                    for (int m = 0; m < maxNumber; m++) {
                        discountStr += " ";
                    }
                    discountStr += "(" + discountStr_2 + ")\n";
                    orderInfo += discountStr;
                }
            }

            long totalPrice = 0;

            // Second pass: each item's total is its discounted price plus the tax on the
            // discounted price. Example: price 10000, tax 10 and a 5 percent discount give 9500 +
            // (1000 - 50) = 10450 per unit, the same as 11000 - 550 in the first pass.
            for (ModelItem item : listItems) {
                double itemDisc;

                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    itemDisc = item.getDiscount();
                } else {
                    itemDisc = item.getPrice() * item.getDiscount() / 100.0;
                }

                double itemPricePreDisc = item.getPrice() - itemDisc;
                double itemTax = item.getPrice() * item.getTax() / 100.0;
                double itemTaxDisc;

                // A percent discount reduces the tax by the same percentage; a rupiah discount
                // leaves the tax on the full price.
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    itemTaxDisc = item.getDiscount() * itemTax / 100.0;
                } else {
                    itemTaxDisc = 0.0;
                }

                itemTax -= itemTaxDisc;

                double itemTotalDiscount = (itemDisc + itemTaxDisc) * item.getQty();
                double itemTotal = (itemPricePreDisc + itemTax) * item.getQty();

                List<ModelModifier> listModifiers = modifierCartController.getModifiersByItemId(item.getId());

                // Modifiers follow the percent rule only: a percent discount cuts both their price
                // and their tax, while a rupiah discount leaves them untouched.
                for (ModelModifier modifier : listModifiers) {
                    double modifierDisc;

                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierDisc = modifier.getPrice() * item.getDiscount() / 100.0;
                    } else {
                        modifierDisc = 0.0;
                    }

                    double modifierPricePreDisc = modifier.getPrice() - modifierDisc;
                    double modifierTax = modifier.getPrice() * item.getTax() / 100.0;
                    double modifierTaxDisc;

                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierTaxDisc = item.getDiscount() * modifierTax / 100.0;
                    } else {
                        modifierTaxDisc = 0.0;
                    }

                    double modifierTotal = modifierPricePreDisc + (modifierTax - modifierTaxDisc);

                    HelperLog.d("modifierDiscount: " + modifierDisc);
                    HelperLog.d("modifierTaxDiscount: " + modifierTaxDisc);

                    itemTotalDiscount += (modifierDisc + modifierTaxDisc) * item.getQty();
                    itemTotal += modifierTotal * item.getQty();

                    HelperLog.d("itemDiscount: " + itemTotalDiscount);
                }

                // Each item is rounded to a whole unit before it is added to totalPrice.
                totalPrice += Math.round(itemTotal);
            }

            long orderDiscountValue;

            // A percent cart discount is taken from the rounded item sum and rounded to whole
            // units; a rupiah cart discount is used as stored.
            if (order.getCartDiscount() > 0) {
                double orderDiscountAmount;

                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    orderDiscountAmount = order.getCartDiscount();
                } else {
                    orderDiscountAmount = Math.round(totalPrice * order.getCartDiscount() / 100.0);
                }

                HelperLog.d("jordan bill discount " + orderDiscountAmount);

                orderDiscountValue = Math.round(orderDiscountAmount);
            } else {
                orderDiscountValue = 0;
            }

            // priceBeforeRounding is only used to choose the rounding amount; the breakdown below
            // repeats the same steps on totalPrice.
            long priceBeforeRounding = totalPrice - orderDiscountValue;

            // The location tax applies to the amount after the cart discount, rounded to whole
            // units.
            if (order.getLocationTaxRate() > 0) {
                priceBeforeRounding += Math.round((double) priceBeforeRounding * order.getLocationTaxRate() / 100.0);
            }

            // rounding
            long round = priceBeforeRounding % 100;

            HelperLog.d("[ControllerCart] [getTotalPrice] round " + round);

            // round becomes the amount added to reach a multiple of 100: remainders up to 49 round
            // down and 50 or more round up. Example: 12345 gives -45 (12300) and 12360 gives +40
            // (12400). Java's remainder keeps the sign, so -1230 gives -30, which becomes +30 and
            // reaches -1200.
            if (round > 49) {
                round = 100 - round;
                HelperLog.d("[ControllerCart] [getTotalPrice] round > 49 : " + round);
            } else {
                round = round * -1;
            }

            // The breakdown is printed only when a cart discount, a location tax or a non-zero
            // rounding changes the item sum; otherwise Total is the item sum itself.
            if (order.getCartDiscount() != 0 || order.getLocationTaxRate() > 0 || round != 0) {
                for (int i = 0; i < 32; i++) {
                    orderInfo += "-";
                }

                orderInfo += "\n";

                String subTotalStr = "Subtotal";

                int maxNumber = 32 - subTotalStr.length() - HelperNumber.formatAccounting(totalPrice).length();

                // Non-negative amounts get one column less of padding, the same sign adjustment
                // the item lines use.
                if (totalPrice >= 0) {
                    maxNumber--;
                }

                for (int j = 0; j < maxNumber; j++) {
                    subTotalStr += " ";
                }

                subTotalStr += HelperNumber.formatAccounting(totalPrice) + "\n";

                orderInfo += subTotalStr;

                // The cart discount is recomputed with the same formula as above, so the printed
                // figure equals the amount subtracted from totalPrice.
                if (order.getCartDiscount() > 0) {
                    double orderDiscountAmount;

                    String subTotal;

                    if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        orderDiscountAmount = order.getCartDiscount();
                        subTotal = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                    } else {
                        orderDiscountAmount = Math.round(totalPrice * order.getCartDiscount() / 100.0);
                        subTotal = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + "%)";
                    }
                    orderDiscountValue = Math.round(orderDiscountAmount);

                    String orderDiscountStr = HelperNumber.format((double) orderDiscountValue);

                    maxNumber = 32 - subTotal.length() - orderDiscountStr.length() - 2;

                    for (int j = 0; j < maxNumber; j++) {
                        subTotal += " ";
                    }

                    subTotal += "(" + orderDiscountStr + ")\n";

                    orderInfo += subTotal;
                }

                // A cart discount of 0 or less subtracts 0, because orderDiscountValue was set to
                // 0 above in that case.
                totalPrice -= orderDiscountValue;

                // The tax is taken on the total after the discount and rounded to a whole unit
                // before it is added and printed.
                if (order.getLocationTaxRate() > 0) {
                    long orderTax = Math.round((double) totalPrice * order.getLocationTaxRate() / 100.0);

                    totalPrice += orderTax;

                    String subTotal = HelperSetting.getLocationTaxName(context) + " (" +
                            order.getLocationTaxRate() + context.getResources().getString(R.string.symbol_percent) + ") ";

                    String orderTaxStr = HelperNumber.formatAccounting(orderTax);

                    maxNumber = 32 - subTotal.length() - orderTaxStr.length() - 1;

                    for (int j = 0; j < maxNumber; j++) {
                        subTotal += " ";
                    }

                    subTotal += orderTaxStr + CARRIAGE_RETURN;

                    orderInfo += subTotal;
                }

                // The rounding line is printed with its sign, positive when the total was rounded
                // up.
                if (round != 0) {
                    String subTotal = "Pembulatan";

                    String roundStr = HelperNumber.formatAccounting(round);

                    maxNumber = 32 - subTotal.length() - roundStr.length();

                    if (round >= 0) {
                        maxNumber--;
                    }

                    for (int j = 0; j < maxNumber; j++) {
                        subTotal += " ";
                    }

                    subTotal += roundStr + "\n";

                    orderInfo += subTotal;
                }

                // The steps above repeat those that produced priceBeforeRounding, so after round
                // is added totalPrice is a multiple of 100. Example: 12345 becomes 12300.
                totalPrice += round;
            }

            orderInfo += "--------------------------------" + CARRIAGE_RETURN;

            String totalStr = "Total";
            String totalNumStr = HelperNumber.format((double) totalPrice);

            // Total uses format rather than formatAccounting, and its padding always keeps one
            // column aside.
            int maxNumber = 32 - totalStr.length() - totalNumStr.length() - 1;
            for (int j = 0; j < maxNumber; j++) {
                totalStr += " ";
            }
            totalStr += totalNumStr + "\n\n";

            printText(orderInfo + totalStr, Alignment.L);

            // The unpaid_uc text between asterisks, with Alignment.C and four line breaks of feed
            // after it.
            String text = "** " + context.getResources().getString(R.string.unpaid_uc) + " **";
            printText(text + CARRIAGE_RETURN + CARRIAGE_RETURN + CARRIAGE_RETURN + CARRIAGE_RETURN, Alignment.C);
        }

        /**
         * Feeds two blank lines as left-aligned text; it is the whole of COMMAND_FEED.
         */
        private void doFeed() {
            HelperLog.d("[ConnectedThread] [doFeed]");

            String text = "" + "\n\n";

            printText(text, Alignment.L);
        }

        /**
         * Labels are only formatted by BluetoothPrinterV2; there is no separate path for other
         * users.
         */
        private void doPrintLabel(int orderId, Set<String> labelNotPrint, String table, ModelOrderV2 modelOrder) {
            new BluetoothPrinterV2(context, mService, columnWidth).printLabel(orderId, labelNotPrint, table, modelOrder);
        }

        /**
         * Prints one kitchen station's ticket. It lists only the items that isProductPrint accepts
         * under printFilter, and for a plain KITCHEN printer only what changed, grouped under
         * status headers. Nothing is printed when no item qualifies, or when checkNewOrder finds
         * no change and the print-history preference is off.
         */
        private void doPrintKitchen(HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> printFilter, String headerText) {
            int i;
            boolean isCheckNewOrder;
            StringBuilder sb;

            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] order_id: " + orderId + ", table: " + table);

            // For V2 users the modelOrderV2 handed on is the thread field set by the queued
            // command, not a parameter of this method.
            if (HelperSetting.isV2User(context)) {
                BluetoothPrinterV2 bluetoothPrinterV2 = new BluetoothPrinterV2(context, mService, columnWidth);
                switch (printerType) {
                    case KITCHEN_ALL:
                        bluetoothPrinterV2.printKitchenAll(printerType, orderId, table, printFilter, headerText, modelOrderV2);
                        break;
                    default:
                        bluetoothPrinterV2.printKitchen(printerType, orderId, table, printFilter, headerText, modelOrderV2);
                        break;
                }
                return;
            }

            // For other users, KITCHEN_ALL tickets are built by doPrintKitchenAll, which lists
            // every item.
            if (printerType == HelperPrinter.PRINTER_TYPE.KITCHEN_ALL) {
                doPrintKitchenAll(printerType, orderId, table, printFilter, headerText);
                return;
            }

            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);
            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();

            ModelOrder modelOrder = controllerOrder.getOrderById(orderId);
            // Items are read with getItemsForKitchenByOrderId, and their statuses drive the
            // headers below.
            List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(orderId);

            ControllerProduct controllerProduct = new ControllerProduct(context);

            // Pre-check: stop unless at least one non-discount item prints on this printer type
            // under printFilter.
            boolean orderReadyToPrint = false;
            for (ModelItem item : items) {
                if (item.getType().equals("discount"))
                    continue;
                else if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, printFilter)) {
                    orderReadyToPrint = true;
                    break;
                }
            }

            if (!orderReadyToPrint) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] isPrint false");
                return;
            }

            // This first call only writes a log line; the decision is made by the second call
            // below.
            if (!HelperPrinterBluetooth.this.checkNewOrder(items, controllerProduct, printerType, printFilter)) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] checkneworder false");
            }

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

            // The print-history preference forces a ticket even when checkNewOrder reports no
            // change.
            if (!SharedPreferenceProvider.getInstance().isPrintHistory(context) &&
                    !HelperPrinterBluetooth.this.checkNewOrder(items, controllerProduct, printerType, printFilter)) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] checkneworder false and not from printhistory");
                return;
            } else {
                String textToPrint = "";

                // The station title is sent on its own with Alignment.C, before the left-aligned
                // body.
                textToPrint += headerText + "\n\n";
                printText(textToPrint, Alignment.C);

                textToPrint = "Tanggal: " + df.format(modelOrder.getTimestamp()) + "\n";

                textToPrint += "No. order: " + modelOrder.getOrder_number() + "\n";

                if (!TextUtils.isEmpty(table))
                    textToPrint += "No. meja: " + table + "\n";

                // The operator shown is the order's own operator, resolved through utilsOperator,
                // rather than the current cashier that receipts and bills show.
                textToPrint += "Operator: " + utilsOperator.operatorNameByIdV1(modelOrder.getOperatorId()) + "\r\n";

                if (modelOrder.getCustomerId() != 0){
                    ModelCustomer modelCustomer = new ControllerCustomer(context).getCustomerByServerId(modelOrder.getCustomerId());
                    if(modelCustomer != null) textToPrint += "Pelanggan: " + modelCustomer.getName() + "\n";
                }else if(modelOrder.getCustomerName()!=null && modelOrder.getCustomerName().length()>0){
                    textToPrint += "Pelanggan: " + modelOrder.getCustomerName() + "\n";
                }

                textToPrint += "================================\n";
                i = 0;
                boolean isDeleted = false;
                boolean isChanged = false;
                boolean isAdded = false;

                // From here on the text grows in a StringBuilder that starts with the header text
                // above.
                StringBuilder stringBuilder = new StringBuilder(textToPrint);
                // Each status gets a header on its first matching item only. The four subtract and
                // modifier-change statuses share isChanged, so only the first of them gets its
                // header, and later items of the other three are listed under it. A blank line
                // separates a header from the group before it.
                while (true) {
                    if (i < items.size()) {
                        ModelItem modelItem = items.get(i);
                        isCheckNewOrder = modelItem.getType().equals("discount");
                        if (!isCheckNewOrder &&
                                controllerProduct.isProductPrint(String.valueOf(modelItem.getProductId()), printerType, printFilter)) {
                            String title = modelItem.getTitle();

                            double qty = modelItem.getQty();
                            if (modelItem.getStatus().equals("delete") && !isDeleted) {
                                stringBuilder.append("[BATAL]\n");
                                isDeleted = true;
                            } else if (modelItem.getStatus().equals("subtract") && !isChanged) {
                                if (isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[KURANG]\n");
                                isChanged = true;
                            } else if (modelItem.getStatus().equals("change_modifier") && !isChanged) {
                                if (isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[UBAH MODIFIER]\n");
                                isChanged = true;
                            } else if (modelItem.getStatus().equals("add_change_modifier") && !isChanged) {
                                if (isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[TAMBAH & UBAH MODIFIER]\n");
                                isChanged = true;
                            } else if (modelItem.getStatus().equals("subtract_change_modifier") && !isChanged) {
                                if (isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[KURANG & UBAH MODIFIER]\n");
                                isChanged = true;
                            } else if (modelItem.getStatus().equals("add") && modelItem.getRevision() > 0 && !isAdded) {
                                // [TAMBAH] is preceded by a blank line when a delete or change
                                // header came before it.
                                if (isChanged || isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[TAMBAH]\n");
                                isAdded = true;
                            }

                            // Old items are skipped until some header has been written; the flags
                            // then stay set, so later old items are listed as well.
                            if (!modelItem.getStatus().equals("old") || isAdded || isChanged || isDeleted) {
                                stringBuilder.append(title).append(" x ").append(HelperNumber.format(qty)).append(CARRIAGE_RETURN);
                                //Modifier
                                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(modelItem.getId());
                                for(ModelModifier modifier:modifiers){
                                    stringBuilder.append("+ ").append(modifier.getDisplayName()).append("\n");
                                }

                                //Note
                                if(modelItem.getNote()!=null && modelItem.getNote().length()>0){
                                    stringBuilder.append("* ").append(modelItem.getNote()).append("\n");
                                }

                            }
                        }
                        i++;
                    } else {
                        // The else branch is the loop's only exit, so sb is always set before it
                        // is used below.
                        sb = stringBuilder.append(buildDoubleHorizontalLine())
                                .append(CARRIAGE_RETURN)
                                .append(CARRIAGE_RETURN)
                                .append(CARRIAGE_RETURN);
                        break;
                    }
                }
                // The [PERUBAHAN] banner marks a ticket that carries any change header; a plain
                // ticket gets a blank line with Alignment.C instead.
                if (isAdded || isChanged || isDeleted) {
                    printText("[PERUBAHAN]" + CARRIAGE_RETURN, Alignment.C);
                } else {
                    printText(CARRIAGE_RETURN, Alignment.C);
                }
                printText(sb.toString(), Alignment.L);
            }

            controllerModifier.close();

        }

        /**
         * Full-ticket variant. Every printable item is listed regardless of status. Dashed
         * separators appear where the revision rises among old items and before a header that does
         * not follow another one, so the ticket shows the whole order and which part changed.
         */
        private void doPrintKitchenAll(HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> printFilter, String headerText) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] orderId: " + orderId + ", table: " + table);

            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);
            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();

            ModelOrder modelOrder = controllerOrder.getOrderById(orderId);
            List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(orderId);

            ControllerProduct controllerProduct = new ControllerProduct(context);

            boolean orderReadyToPrint = false;
            for (ModelItem item : items) {
                if (item.getType().equals("discount"))
                    continue;
                else if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, printFilter)) {
                    orderReadyToPrint = true;
                    break;
                }
            }

            if (!orderReadyToPrint) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] isPrint false");
                return;
            }

            // As in doPrintKitchen, this call only logs; the check below decides.
            if (!HelperPrinterBluetooth.this.checkNewOrder(items, controllerProduct, printerType, printFilter)) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] checkneworder false");
            }

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

            if (!SharedPreferenceProvider.getInstance().isPrintHistory(context) &&
                    !HelperPrinterBluetooth.this.checkNewOrder(items, controllerProduct, printerType, printFilter)) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] checkneworder false and not from printhistory");
                return;
            } else {
                String textToPrint = "";

                textToPrint += headerText + "\n\n";
                printText(textToPrint, Alignment.C);

                textToPrint = "Tanggal: " + df.format(modelOrder.getTimestamp()) + "\n";

                textToPrint += "No. order: " + modelOrder.getOrder_number() + "\n";

                if (!TextUtils.isEmpty(table))
                    textToPrint += "No. meja: " + table + "\n";

                textToPrint += "Operator: " + utilsOperator.operatorNameByIdV1(modelOrder.getOperatorId()) + "\r\n";

                if (modelOrder.getCustomerId() != 0){
                    ModelCustomer modelCustomer = new ControllerCustomer(context).getCustomerByServerId(modelOrder.getCustomerId());
                    if(modelCustomer != null) textToPrint += "Pelanggan: " + modelCustomer.getName() + "\n";
                }else if(modelOrder.getCustomerName()!=null && modelOrder.getCustomerName().length()>0){
                    textToPrint += "Pelanggan: " + modelOrder.getCustomerName() + "\n";
                }

                textToPrint += "================================\n";

                boolean isDeleted = false;
                boolean isChanged = false;
                boolean isAdded = false;
                // revision holds the revision of the last listed item, so a later old item with a
                // higher revision opens a new dashed section. Example: old items with revisions 0,
                // 0 and 1 get one separator, before the third.
                int revision = 0;

                StringBuilder stringBuilder = new StringBuilder(textToPrint);

                for (int i = 0; i < items.size(); i++) {
                    ModelItem modelItem = items.get(i);

                    boolean isDiscount = modelItem.getType().equals("discount");

                    if (!isDiscount && controllerProduct.isProductPrint(String.valueOf(modelItem.getProductId()), printerType, printFilter)) {
                        String title = modelItem.getTitle();
                        double qty = modelItem.getQty();

                        // A separator marks where a newer revision of old items begins
                        if (modelItem.getStatus().equals("old") && modelItem.getRevision() > 0 && modelItem.getRevision() > revision) {
                            stringBuilder.append("--------------------------------\n");
                        }else if (modelItem.getStatus().equals("delete") && !isDeleted) {
                            stringBuilder.append("--------------------------------\n")
                                    .append("[BATAL]\n");
                            isDeleted = true;
                        } else if (modelItem.getStatus().equals("subtract") && !isChanged) {
                            if (isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[KURANG]\n");
                            isChanged = true;
                        } else if (modelItem.getStatus().equals("change_modifier") && !isChanged) {
                            if (isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[UBAH MODIFIER]\n");
                            isChanged = true;
                        } else if (modelItem.getStatus().equals("subtract_change_modifier") && !isChanged) {
                            if (isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[KURANG & UBAH MODIFIER]\n");
                            isChanged = true;
                        } else if (modelItem.getStatus().equals("add_change_modifier") && !isChanged) {
                            if (isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[TAMBAH & UBAH MODIFIER]\n");
                            isChanged = true;
                        } else if (modelItem.getStatus().equals("add") && modelItem.getRevision() > 0 && !isAdded) {
                            if (isChanged || isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[TAMBAH]\n");
                            isAdded = true;
                        }

                        // Unlike doPrintKitchen, every printable item is listed here, old ones
                        // included.
                        stringBuilder.append(title).append(" x ").append(HelperNumber.format(qty)).append("\n");

                        //Modifier
                        List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(modelItem.getId());
                        for(ModelModifier modifier:modifiers){
                            stringBuilder.append("+ ").append(modifier.getDisplayName()).append("\n");
                        }

                        //Note
                        if(modelItem.getNote()!=null && modelItem.getNote().length()>0){
                            stringBuilder.append("* ").append(modelItem.getNote()).append("\n");
                        }

                        // Only listed items update revision, so each comparison is against the
                        // item printed just before.
                        revision = modelItem.getRevision();
                    }
                }

                stringBuilder.append("================================\n");

                printText(stringBuilder.toString() + "\n\n\n", Alignment.L);
            }

            controllerModifier.close();
        }

        /**
         * Only V2 users get a slip for a failed payment; for others this sends nothing.
         */
        private void doPrintPpobFailed(ModelPpob modelPpob) {
            if (HelperSetting.isV2User(context)) {
                BluetoothPrinterV2 bluetoothPrinterV2 = new BluetoothPrinterV2(context, mService, columnWidth);
                bluetoothPrinterV2.printPpobFailed(modelPpob);
            }
        }

        /**
         * Prints one copy of the paid receipt: logo, location header, order info, item lines,
         * totals, payment and change, summaries and footer labels, then optional payment-slip and
         * member sections. copy is the zero-based copy index; isExtra is only passed on to
         * BluetoothPrinterV2.
         */
        private void doPrintReceipt(final int order_id, String tableName, final int copy, final boolean reprint, final boolean isExtra) {
            // V2 receipts also read the modelOrderV2 and isNotOnePpob fields set by the queued
            // command.
            if (HelperSetting.isV2User(context)) {
                new BluetoothPrinterV2(context, mService, columnWidth).printReceipt(order_id, tableName, copy, reprint, modelOrderV2, isExtra, isNotOnePpob);
                return;
            }
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintReceipt] order_id: "+order_id+", table: "+tableName+", copy: "+copy);
            ControllerCompany controllerCompany = new ControllerCompany(context);
            // company logo on top of the receipt
            ModelCompany company = controllerCompany.getCompany();
            if (company != null) {
                String companyImage = company.getReceiptImage();
                if (!TextUtils.isEmpty(companyImage)) {
                    String receiptImageName = "";
                    // Same file-name rule as the bill: the text after the last slash, or the whole
                    // value when there is no slash.
                    int index = companyImage.lastIndexOf("/") + 1;
                    try {
                        receiptImageName = companyImage.substring(index);
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(receiptImageName)) {
                        final String path = context.getFilesDir() + "/company_receipt_images/" + receiptImageName;
                        final File fileImg = new File(path);
                        HelperLog.d("[ConnectedThread] [doPrintReceipt] path: "+path);
                        if (fileImg.exists()) {
                            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image");
                            // image in /files/company_receipt_images
                            int printImageRet = printImage(path);
                            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image ret: "+ printImageRet);
                            // After the image is sent, the thread waits 1 s before writing any
                            // text.
                            try {
                                Thread.sleep(1000);
                            } catch (final InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                        printText("\r\n", Alignment.C);
                    }
                }
            }

            String orderNumber, orderDate, opName, customerName, itemDetail2, itemDetail3, price_formatted, titleLabel, totalChange;

            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);
            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();


            // torder is used without a null check, so order_id must name an existing order.
            ModelOrder torder = controllerOrder.getOrderById(order_id);
            // Only rows not marked as deleted appear on the receipt.
            List<ModelItem> litem = controllerItem.getNotDeletedItemsByOrderId(order_id);

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            // receipt line width in characters
            int countchar = 32;
            int countdata;
            int buffer = countchar - 2;
            // add the location details
            String locationDet = HelperSetting.getLocationName(context) + "\n";

            String l_address1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(l_address1)) {
                locationDet += l_address1 + "\n";
            }
            String l_address2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(l_address2)) {
                locationDet += l_address2 + "\n";
            }
            String l_city = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(l_city)) {
                locationDet += l_city + "\n";
            }
            String l_phone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(l_phone1)) {
                locationDet += l_phone1 + "\n";
            }
            String l_phone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(l_phone2)) {
                locationDet += l_phone2 + "\n";
            }
            locationDet += "\n";
            printText(locationDet, Alignment.C);
            // order details
            if (HelperSetting.getReceiptOrderNoEnabled(context)) {
                orderNumber = "No. order: " + torder.getOrder_number() + "\n";
            } else {
                orderNumber = "";
            }

            // The receipt code line is added whenever the order has one, independent of the
            // setting that controls the order number line.
            if (!TextUtils.isEmpty(torder.getReceiptCode())) {
                orderNumber = orderNumber + "Kode struk: " + torder.getReceiptCode() + "\n";
            }

            // A table record found through the order's table number overrides the tableName
            // argument; the argument is printed only when no record is found.
            ControllerTable controllerTable = new ControllerTable(context);
            ModelTable tb = controllerTable.getTableById(torder.getTable_number());
            if (tb != null) {
                tableName = tb.getName();
            }
            if (!TextUtils.isEmpty(tableName)) {
                orderNumber = orderNumber + "No. meja: " + tableName + "\n";
            }
            orderDate = "Tanggal: " + formatter.format(Long.valueOf(torder.getTimestamp())) + "\n";
            opName = "Kasir: " + HelperSetting.getOpName(context) + "\n";
            customerName = "";
            if (torder.getCustomerId() != 0) {
                ControllerCustomer controllerCustomer = new ControllerCustomer(context);
                ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(torder.getCustomerId());
                if (modelCustomer != null) {
                    customerName = "Pelanggan: " + modelCustomer.getName() + "\n";
                }
            } else if (torder.getCustomerName() != null && torder.getCustomerName().length() > 0) {
                customerName = "Pelanggan: " + torder.getCustomerName() + "\n";
            }
            // Order info, the items and every total are collected in itemDetail2 and sent in one
            // printText call.
            itemDetail2 = orderNumber + orderDate + opName + customerName;

            for (int j = 0; j < countchar; j++)
                itemDetail2 += "-";

            itemDetail2 += "\n";

            // print the items based on the number of items
            for (int i = 0; i < litem.size(); i++) {
                ModelItem mi = litem.get(i);
                String title = mi.getTitle();
                double price = mi.getPrice(), qty;
                double totalPrice, discount;

                // add tax on item
                discount = (mi.getTax() * price / 100.0);
                price = (price + discount);


                // discount first held the tax amount and is reused here for the per-unit discount,
                // which for percent discounts is taken from the taxed price.
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    discount = mi.getDiscount();
                else
                    discount = (mi.getDiscount() / 100.0) * price;

                // Example: price 10000, tax 10, a 5 percent discount and qty 2 give a line total
                // of 22000 and a discount of 1100.
                qty = mi.getQty();
                totalPrice = (price * qty); // include tax
                discount = (discount * qty);

                // Add modifier details
                List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(mi.getId());

                // Modifiers add their taxed price times qty; a percent discount applies to them as
                // well, a rupiah discount does not.
                for (ModelModifier modifier : modifierList) {
                    double modifierPrice = modifier.getPrice();
                    double modifierTaxedPrice = modifierPrice + mi.getTax() * modifierPrice / 100.0;
                    double modifierDiscount = mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? (mi.getDiscount() / 100.0) * modifierTaxedPrice : 0;
                    totalPrice += modifierTaxedPrice * mi.getQty();
                    discount += (modifierDiscount * mi.getQty());
                }

                long roundedPrice = Math.round(totalPrice);
                long roundedDiscount = Math.round(discount);
                price_formatted = HelperNumber.formatAccounting(roundedPrice);
                // characters left for the title on one line
                countdata = buffer - price_formatted.length();
                if (roundedPrice < 0) {
                    countdata++;
                }
                // The title is cut into chunks of chunkSize; countdata is reused below as the
                // padding before the price.
                int chunkSize = countdata;
                int k = 0;
                while (true) {
                    if (k > 0) {
                        itemDetail2 += "\n";
                    }
                    int endIndex = k+chunkSize;
                    if (endIndex > title.length()) {
                        endIndex = title.length();
                    }
                    String splitAt = title.substring(k, endIndex);
                    itemDetail2 += splitAt;

                    // On the last chunk, the quantity stays on the same line when chunk plus
                    // quantity fit in chunkSize and otherwise gets a line of its own; the padding
                    // then pushes the price to the right edge.
                    if (endIndex >= title.length()) {
                        String addOn = " x " + HelperNumber.format(qty);
                        countdata = countchar - price_formatted.length() - addOn.length() - 1; //when print price_formatted, 1 space preceded

                        if (splitAt.length() + addOn.length() > chunkSize) {
                            itemDetail2 += "\n";
                        } else {
                            countdata -= splitAt.length();
                        }
                        itemDetail2 += addOn;

                        if (roundedPrice < 0){
                            countdata++;
                        }
                        for (int m = 0; m < countdata; m++) {
                            itemDetail2 += " ";
                        }
                        itemDetail2 += price_formatted + "\n";
                        break;
                    }
                    k = endIndex;
                }

                // With modifiers, the taxed base unit price is listed first.
                if (modifierList.size() > 0) {
                    itemDetail2 += "+ Harga (" + HelperNumber.format(price) + ")\n"; // title "Harga"
                }
                // Each modifier shows its taxed unit price, rounded to a whole unit.
                for (ModelModifier modifier : modifierList) {
                    long calculatedPrice = Math.round(modifier.getPrice() + (modifier.getPrice() * mi.getTax()/100.0));
                    itemDetail2 += "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(calculatedPrice) + ")\n"; // name and price of each modifier
                }
                if (roundedDiscount != 0) {
                    if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        itemDetail3 = "- Diskon (" + HelperNumber.format(mi.getDiscount()) + ")";
                    } else {
                        itemDetail3 = "- Diskon (" + HelperNumber.format(mi.getDiscount()) + "%)";
                    }
                    // The item discount is printed negated, so a positive discount shows as a
                    // negative amount and uses the sign adjustment for negatives.
                    long negativeDiscount = roundedDiscount * -1;
                    price_formatted = HelperNumber.formatAccounting(negativeDiscount);
                    countdata = countchar - (itemDetail3.length() + price_formatted.length()); // get spaces to align

                    if (negativeDiscount >= 0){
                        countdata--;
                    }

                    for (int m = 0; m < countdata; m++) {
                        itemDetail3 += " ";
                    }
                    itemDetail2 += itemDetail3 + price_formatted + "\n";
                }
            }
            // Second pass: it builds the pre-tax total after discounts (new_totalprice), the tax
            // after discounts (new_taxdiscount) and the total discount including its tax part
            // (discountamount0). Each is rounded per item.
            long new_totalprice = 0, new_taxdiscount = 0, discountamount0 = 0;

            for (ModelItem mi : litem) {
                double new_totalPrice, new_tax, tax_oncprice, tax_incprice, disc;
                // A rupiah discount is rounded to a whole unit here, while a percent discount
                // keeps its fraction until the per-item rounding.
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    disc = Math.round(mi.getDiscount());
                else
                    disc = mi.getPrice() * mi.getDiscount() / 100.0;

                new_totalPrice = mi.getPrice() - disc;
                // tax before discount
                tax_oncprice = mi.getPrice() * mi.getTax() / 100.0;
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    // tax part of the taxed price minus the rupiah discount
                    tax_incprice = mi.getPrice() + tax_oncprice - mi.getDiscount();
                    // Example: price 10000, tax 10 and a rupiah discount of 1000. The taxed price
                    // 11000 minus 1000 is 10000, and the tax inside it is 10000 - 10000 / 110 ×
                    // 100 ≈ 909, while the pre-tax part is 9000.
                    new_tax = tax_incprice - tax_incprice / (mi.getTax() + 100L) * 100.0;
                } else {
                    // tax after discount
                    new_tax = mi.getTax() * new_totalPrice / 100.0;
                }

                // A percent discount also counts the tax it removes; a rupiah discount counts only
                // itself. Example: price 10000, tax 10 and a 10 percent discount give 1000 + 100 =
                // 1100 per unit, with a tax of 900 on the 9000 left.
                double itemDiscount = (disc + (mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? tax_oncprice * mi.getDiscount() / 100.0 : 0.0)) * mi.getQty();
                double itemTotalPrice = new_totalPrice * mi.getQty();
                double itemTax = new_tax * mi.getQty();

                // modifier
                List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(mi.getId());

                // Modifiers follow the percent rule only: their discount and tax discount are zero
                // for rupiah discounts, and their tax is taken on the discounted price.
                for (ModelModifier modifier : modifierList) {
                    double modifierPrice = modifier.getPrice();
                    double modifierDiscount = mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? (modifierPrice * mi.getDiscount()) / 100.0 : 0;
                    double modifierTotalPrice = modifierPrice - modifierDiscount;
                    double modifierTax = (modifierPrice * mi.getTax()) / 100.0;
                    double modifierNewTax = (mi.getTax() * modifierTotalPrice) / 100.0;
                    double modifierTaxDiscount = mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? (modifierTax * mi.getDiscount()) / 100.0 : 0;
                    HelperLog.d("modifierDiscount: " + modifierDiscount);
                    HelperLog.d("modifierTaxDiscount: " + modifierTaxDiscount);
                    itemDiscount += ((modifierDiscount + modifierTaxDiscount) * mi.getQty());
                    itemTotalPrice += (modifierTotalPrice) * mi.getQty();
                    itemTax += (modifierNewTax) * mi.getQty();
                    HelperLog.d("itemDiscount: " + itemDiscount);
                }

                // Each item's three figures are rounded separately before they join the order
                // totals.
                discountamount0 += Math.round(itemDiscount);
                new_totalprice += Math.round(itemTotalPrice);
                new_taxdiscount += Math.round(itemTax);
            }

            // Subtotal before the cart discount: the pre-tax total plus the item tax.
            long orderPrice = new_totalprice + new_taxdiscount;
            int taxRate = torder.getLocationTaxRate();
            long tax2;

            // cart level discount
            if (torder.getCartDiscount() == 0.0 && taxRate <= 0 && torder.getRoundAmount() == 0) {
                tax2 = 0;
            } else {
                // Breakdown block: Subtotal, the cart discount, the location tax and the stored
                // rounding, each padded so the amount sits at the right edge.
                for (int j = 0; j < countchar; j++) {
                    itemDetail2 += "-";
                }
                itemDetail2 += "\n";
                titleLabel = "Subtotal";
                price_formatted = HelperNumber.formatAccounting(orderPrice);
                countdata = countchar - (titleLabel.length() + price_formatted.length());
                if (orderPrice >= 0)
                    countdata--;

                itemDetail2 += titleLabel;
                // print the middle spaces
                for (int l = 0; l < countdata; l++) {
                    itemDetail2 += " ";
                }
                itemDetail2 += price_formatted + "\n";
                double discount2;
                // Cart discount: a rupiah value is used as stored, a percent is taken from
                // orderPrice and rounded. It is printed negated.
                if (torder.getCartDiscount() != 0.0) {
                    if (torder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        discount2 = torder.getCartDiscount();
                        itemDetail3 = "Diskon (" + HelperNumber.format(torder.getCartDiscount()) + ")";
                    } else {
                        discount2 = Math.round((orderPrice * torder.getCartDiscount()) / 100.0);
                        itemDetail3 = "Diskon (" + HelperNumber.format(torder.getCartDiscount()) + "%)";
                    }
                    double negativeDiscount = -1.0 * discount2;
                    price_formatted = HelperNumber.formatAccounting(negativeDiscount);
                    countdata = countchar - (itemDetail3.length() + price_formatted.length());
                    if (negativeDiscount >= 0){
                        countdata--;
                    }

                    itemDetail2 += itemDetail3;
                    for (int k = 0; k < countdata; k++) {
                        itemDetail2 += " ";
                    }
                    itemDetail2 += price_formatted + "\n";
                } else {
                    discount2 = 0;
                }
                // The cart discount also joins the Total Diskon summary; the casts to long drop
                // any fraction.
                discountamount0 = (long) (discountamount0 + discount2);
                orderPrice = (long) (orderPrice - discount2);

                // When nothing is left after the cart discount, the item tax is cleared, which
                // hides the Pajak Terbayar summary below.
                if(orderPrice==0){
                    HelperLog.d("[ServicePrinterBluetooth1] printReceipt if orderPrice "+orderPrice);
                    new_taxdiscount = 0;
                }
                // The location tax applies to the price after the cart discount and is rounded to
                // a whole unit.
                if (taxRate > 0) {
                    tax2 = Math.round(((double) orderPrice * taxRate)/ 100.0); //tax is applied after discount
                    itemDetail3 = HelperSetting.getLocationTaxName(context) + " (" + taxRate + context.getResources().getString(R.string.symbol_percent) + ") ";
                    price_formatted = HelperNumber.formatAccounting(tax2);
                    countdata = countchar - (itemDetail3.length() + price_formatted.length());
                    if (tax2 >= 0)
                        countdata--;

                    itemDetail2 += itemDetail3;
                    // print the middle spaces
                    for (int l = 0; l < countdata; l++) {
                        itemDetail2 += " ";
                    }
                    itemDetail2 += price_formatted + "\r\n";
                } else {
                    tax2 = 0;
                }

                // The rounding amount is read from the order as stored, not recomputed as in
                // doPrintBill.
                long roundAmount = torder.getRoundAmount();
                if (roundAmount != 0) {
                    itemDetail3 = "Pembulatan";
                    price_formatted = HelperNumber.formatAccounting(roundAmount);
                    countdata = countchar - (itemDetail3.length() + price_formatted.length());
                    if (roundAmount >= 0)
                        countdata--;

                    itemDetail2 += itemDetail3;
                    // print the middle spaces
                    for (int l = 0; l < countdata; l++) {
                        itemDetail2 += " ";
                    }
                    itemDetail2 += price_formatted + "\n";
                }
            }

            for (int k = 0; k < countchar; k++)
                itemDetail2 += "-";

            itemDetail2 += "\n";
            // totalTax is the item tax after discounts plus the location tax, for the Pajak
            // Terbayar summary.
            long totalTax = new_taxdiscount + tax2;
            titleLabel = "Total";
            // Total prints the payment stored on the order, not orderPrice; the figures computed
            // above only feed the breakdown and the summaries.
            long totalPayment = torder.getPayment();
            price_formatted = HelperNumber.formatAccounting(totalPayment);
            countdata = countchar - (price_formatted.length() + titleLabel.length());
            if (totalPayment >= 0)
                countdata--;

            itemDetail2 += titleLabel;
            // print the middle spaces
            for (int k = 0; k < countdata; k++) {
                itemDetail2 += " ";
            }

            itemDetail2 += price_formatted + "\n";
            itemDetail2 += "\n";

            // + Payment details
            String title;
            double paidAmount;
            String paymentType = torder.getPaymentType();

            // The payment type picks the label and which stored amount is shown. The QR, wallet
            // and card types use the card field, "pay-up" uses the payment total, and "cash" or
            // any other type uses the cash field. getPaymentType must not be null, since a switch
            // on a null string throws.
            switch (paymentType) { // extra payment types
                case "pay_by_qr":
                    title = "Pay by QR";
                    paidAmount = torder.getCard();
                    break;
                case "yap!":
                    title = "yap!";
                    paidAmount = torder.getCard();
                    break;
                case "kartuku":
                    title = "Kartuku";
                    paidAmount = torder.getCard();
                    break;
                case "e-cash":
                    title = "e-cash";
                    paidAmount = torder.getCard();
                    break;
                case "card":
                    title = "Kartu";
                    paidAmount = torder.getCard();
                    break;
                case "pay-up":
                    title = "Pay-Up";
                    paidAmount = torder.getPayment();
                    break;
                case "cash":
                default:
                    title = "Tunai";
                    paidAmount = torder.getCash();
            }
            // Same sign-based padding as the Total line.
            price_formatted = HelperNumber.formatAccounting(paidAmount);
            countdata = countchar - (title.length() + price_formatted.length());
            if (paidAmount >= 0)
                countdata--;

            itemDetail2 += title;
            // print the middle spaces
            for (int k = 0; k < countdata; k++) {
                itemDetail2 += " ";
            }

            itemDetail2 += price_formatted+"\r\n";

            // The points redemption line appears only when the order has a getPonta() record with
            // more than 0 points redeemed.
            if (torder.getPonta() != null && (torder.getPonta().getRedeemPoint() > 0)) {
                long redeemPoint = torder.getPonta().getRedeemPoint();
                title = context.getString(R.string.ponta);
                price_formatted = HelperNumber.formatAccounting(redeemPoint);
                int bufferSize = countchar-(title.length()+price_formatted.length());
                if (redeemPoint >= 0)
                    bufferSize--;
                StringBuilder textBuffer = new StringBuilder(title);
                for (int k = 0; k < bufferSize; k++) {
                    textBuffer.append(" ");
                }
                itemDetail2+=textBuffer.toString() + price_formatted+"\r\n";
            }

            // The change is read from the order as stored.
            long change = torder.getChange();
            totalChange = HelperNumber.formatAccounting(change);
            // 7 is the length of the "Kembali" label printed below.
            countdata = countchar - (7 + totalChange.length());

            if (change >= 0)
                countdata--;

            itemDetail2 += "Kembali";

            for (int g = 0; g < countdata; g++) {
                itemDetail2 += " ";
            }

            itemDetail2 += totalChange + "\n";
            itemDetail2 += "\n";

            // hasSummary adds one blank line after the summaries when either of them was printed.
            boolean hasSummary = false;
            if (discountamount0 != 0) {
                long negativeDiscount = discountamount0 * -1;
                String totalDiscount = HelperNumber.formatAccounting(negativeDiscount);
                // 12 is the length of the "Total Diskon" label.
                countdata = countchar - (12 + totalDiscount.length());

                if (negativeDiscount >= 0)
                    countdata--;

                itemDetail2 += "Total Diskon";

                for (int g = 0; g < countdata; g++) {
                    itemDetail2 += " ";
                }

                itemDetail2 += totalDiscount + "\n";
                hasSummary = true;
            }

            // Tax paid is summarised only when the items carried tax after discounts and the
            // combined tax is not zero.
            if (new_taxdiscount != 0 && totalTax != 0) {
                String totaltaxpaid = HelperNumber.formatAccounting(totalTax);
                // 14 is the length of the "Pajak Terbayar" label.
                countdata = countchar - (14 + totaltaxpaid.length());

                if (totalTax >= 0)
                    countdata--;

                itemDetail2 += "Pajak Terbayar";

                for (int g = 0; g < countdata; g++) {
                    itemDetail2 += " ";
                }

                itemDetail2 += totaltaxpaid + "\n";
                hasSummary = true;
            }
            if (hasSummary) {
                itemDetail2 += "\n";
            }
            // The body goes out with Alignment.L; the footer below uses Alignment.C.
            printText(itemDetail2, Alignment.L);
            String footerText = "";
            // Footer: the order note and the location description, each followed by a blank line
            // when present, then the paid label.
            String orderNote = torder.getNote();
            if (!TextUtils.isEmpty(orderNote)) {
                footerText += orderNote + "\r\n\r\n";
            }
            String locationDescription = HelperSetting.getLocationDesc(context);
            if (!TextUtils.isEmpty(locationDescription)) {
                footerText += locationDescription + "\r\n\r\n";
            }

            // print paid label
            footerText += "** " + context.getResources().getString(R.string.paid_uc) + " **\r\n\r\n";

            // Copy 0 of a reprint gets the reprint label, and copies 1 and up get the copy label
            // with their index, so the first copy of a normal print has neither. Example: 3 copies
            // print a label on copies 1 and 2 only.
            if (copy == 0 && reprint) {
                footerText += "** " + context.getResources().getString(R.string.label_reprint_struck) + " **" + "\r\n\r\n";
            }

            if (copy > 0) {
                footerText += "** " + context.getResources().getString(R.string.copy_uc) + " " + copy + " **" + "\r\n\r\n";
            }
            printText(footerText, Alignment.C);

            // DIMO payment details
            if (torder.getPaymentType().equalsIgnoreCase(context.getResources().getString(R.string.dimo_tag_value))) {
                // The payment slip is printed twice, merchant copy first, followed by two blank
                // lines.
                printDimoReceipt(torder, true);
                printDimoReceipt(torder, false);
                printText("\r\n\r\n", Alignment.C, 0);
            }

            // Any order with a getPonta() record gets a dashed row and the member block, even when
            // no points were redeemed.
            if (torder.getPonta() != null) {
                printHorizontalLine();
                printPontaReceipt(torder.getPonta());
            }

            printText("\r\n", Alignment.L);
        }
		
		/**
		 * Prints the sales reconcile report from order data. Rows come from
		 * getReconcileReport(listIdReconcile) and are split into sales and return lists with their
		 * discount, tax and rounding totals. The figures passed in fill the actual and system
		 * receipt sections and their difference. idx is only logged.
		 */
		private void doPrintReconcileReportByData(long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long idx, List<Integer> listIdReconcile)
		{
			HelperLog.d("[HelperPrinterBluetooth] "+ "[ConnectedThread] " + "[doPrintReconcileReportByData] " + "totalPontaRedeem: " + totalPontaRedeem + " totalVoid: " + totalVoid + " cashIn: " + cashIn + " cashOut: " + cashOut + " cash: " + cash + " card: " + card + " timestamp: " + idx);

			int maxWidth = 32;

			// Get ControllerOrder object
			ControllerOrder controllerOrder = new ControllerOrder(context);

			// Get DB Reconcile Report
			List<ModelReconcileReportItem> listDBReconcile = controllerOrder.getReconcileReport(listIdReconcile);
			// A null report prints nothing at all, not even the header.
			if (listDBReconcile == null) return;

			// Info toko
			String completeInfoToko = HelperSetting.getLocationName(context) + "\n";
			String address1 = HelperSetting.getLocationAddress1(context);
			if (!TextUtils.isEmpty(address1)) completeInfoToko += address1 + "\n";
			String address2 = HelperSetting.getLocationAddress2(context);
			if (!TextUtils.isEmpty(address2)) completeInfoToko += address2 + "\n";
			String city = HelperSetting.getLocationCity(context);
			if (!TextUtils.isEmpty(city)) completeInfoToko += city + "\n";
			String phone1 = HelperSetting.getLocationPhone1(context);
			if (!TextUtils.isEmpty(phone1)) completeInfoToko += phone1 + "\n";
			String phone2 = HelperSetting.getLocationPhone2(context);
			if (!TextUtils.isEmpty(phone2)) completeInfoToko += phone2 + "\n";
			completeInfoToko += "\n";
			// The location header ends with a row of '=', and the report title follows in format
			// 8.
			for (int i = 0; i < maxWidth; i++) completeInfoToko += "=";

			printText(completeInfoToko, Alignment.C, 0);
			printText("" + "LAPORAN PENJUALAN" + "", Alignment.C, 8);

			// Separation
			String separation = "";
			for (int i = 0; i < maxWidth; i++) separation += "=";
			printText(separation + "\n", Alignment.C, 0);

			// Detail
			SimpleDateFormat dF = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
			// Waktu is the time of printing, not the timestamp argument.
			long now = System.currentTimeMillis();
			String kasir = "Kasir: " + HelperSetting.getOpName(context) + "\n";
			String waktu = "Waktu: " + dF.format(now) + "\n";
			// The first and last transaction times come from ControllerOrder as a whole, not from
			// listIdReconcile.
			String trxPertama = "Trx pertama: " + dF.format(controllerOrder.getTrxPertama()) + "\n";
			String trxTerakhir = "Trx terakhir: " + dF.format(controllerOrder.getTrxTerakhir()) + "\n";
			// Order tersimpan is the pending-order count from ControllerOrder.
			String salesPending = "Order tersimpan: " + controllerOrder.getTotalPendingOrder() + "\n";
			String detail = kasir + waktu + trxPertama + trxTerakhir + salesPending + "\n";
			printText(detail, Alignment.L);

			// Variable
			StringBuilder listSales = new StringBuilder();
			StringBuilder listRetur = new StringBuilder();
			// Running totals per section; listSales and listRetur hold the printed row lines.
			long totalSalesSubtotal = 0;
			long totalSalesDP = 0;
			long totalSalesPajak = 0;
			String namaPajak = "";
			long totalSalesPembulatan = 0;
			long totalSales = 0;
			long totalReturSubtotal = 0;
			long totalReturDP = 0;
			long totalReturPajak = 0;
			long totalReturPembulatan = 0;

			// Calculate
			for (int i = 0; i < listDBReconcile.size(); i++)
			{
				ModelReconcileReportItem modelReconcileReportItem = listDBReconcile.get(i);

				String title = modelReconcileReportItem.getProductTitle();

				// Amounts are rounded to whole units before they are formatted or summed.
				long val = Math.round(modelReconcileReportItem.getAmount());
				String value = HelperNumber.formatAccounting(val);

				// limit is the title width beside the amount, one column more for a negative
				// amount.
				int limit = maxWidth - value.length() - 2;
				if (val < 0) limit += 1;
				boolean flag = true;
				String completeTitle = "";
				for (int j = 0; flag; j = j + limit)
				{
					if (j > 0) completeTitle += "\n";

					int f = limit + j;
					String subTitle = title.substring(j, (f > title.length()) ? title.length() : f);
					completeTitle += subTitle;

					// The row is finished on the first chunk whose end position reaches 17, half
					// the 32 columns plus one. With an amount of up to 13 characters, limit is at
					// least 17, so the first chunk finishes the row and a longer title is printed
					// only up to limit characters.
					if (f >= (maxWidth >> 1) + 1)
					{
						String item = "";
						// Rows with product id "0" are printed without a quantity.
						if (!modelReconcileReportItem.getProductId().equals("0"))
						{
							item = " x " + HelperNumber.formatAccounting(modelReconcileReportItem.getQty());
						}
						// Same padding rule as the receipts: 32 minus the amount, the quantity
						// text and one column, minus the chunk when the quantity stays on its
						// line.
						int spaces = maxWidth - value.length() - item.length() - 1;
						if ((subTitle.length() + item.length()) > limit)
						{
							completeTitle += "\n";
						}
						else
						{
							spaces -= subTitle.length();
						}
						completeTitle += item;
						if (val < 0) spaces += 1;
						for (int k = 0; k < spaces; k++) completeTitle += " ";
						completeTitle += value + "\n";

						// Types 's', 'v' and 'm' are item rows: a negative quantity files them
						// under returns, otherwise under sales. Only these and item-level
						// discounts appear as lines; the other types only add to their totals.
						if (modelReconcileReportItem.getProductType() == 's' || modelReconcileReportItem.getProductType() == 'v' || modelReconcileReportItem.getProductType() == 'm')
						{
							if (modelReconcileReportItem.getQty() < 0)
							{
								listRetur.append(completeTitle);
								totalReturSubtotal += val;
							} else
							{
								listSales.append(completeTitle);
								totalSalesSubtotal += val;
							}
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
						{
							// Item-level discounts are listed like items: return discounts under
							// returns and sales discounts under sales.
							if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
							{
								listRetur.append(completeTitle);
								totalReturSubtotal += val;
							} else
							{
								listSales.append(completeTitle);
								totalSalesSubtotal += val;
							}
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN)
						{
							// Order-level discounts, taxes and rounding only add to their section
							// totals.
							totalSalesDP += val;
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN)
						{
							totalSalesPajak += val;
							// namaPajak keeps the title of the last tax row of either kind, and it
							// labels the tax line in both sections.
							namaPajak = modelReconcileReportItem.getProductTitle();
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR)
						{
							totalReturDP += val;
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR)
						{
							totalReturPajak += val;
							namaPajak = modelReconcileReportItem.getProductTitle();
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN)
						{
							totalSalesPembulatan += val;
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_ROUND_RETUR)
						{
							totalReturPembulatan += val;
						}

						// Every row with a non-negative quantity adds to totalSales, whatever its
						// type.
						if (!(modelReconcileReportItem.getQty() < 0))
						{
							totalSales += val;
						}
						break;
					}
				}
			}

			// Separation
			String dash = "";
			for (int i = 0; i < maxWidth; i++) dash += "-";
			dash += "\n";

			// The sales section is printed only when at least one sales line exists, and the
			// rounding is added to totalSales only inside it.
			if (listSales.length() > 0)
			{
				// Penjualan
				printText(("" + "Penjualan" + ""), Alignment.C, 8);
				String trace = "";
				for (int i = 0; i < maxWidth; i++) trace += "-";
				printText(trace, Alignment.C, 0);
				listSales.append(dash);
				// The width is counted with " (" after the label, which is never printed, so the
				// padding is 30 minus label and value and the line comes to 31 columns (32 for a
				// negative value). Example: "Subtotal" with a 7-character value gives 32 - 17 = 15
				// spaces.
				String tmp = "Subtotal (" + HelperNumber.formatAccounting(totalSalesSubtotal);
				String tmpListSales = "" + "Subtotal";
				int spaces = maxWidth - tmp.length() + ((totalSalesSubtotal < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSalesSubtotal) + "\n");
				tmp = "Diskon order (" + HelperNumber.formatAccounting(totalSalesDP);
				tmpListSales = "" + "Diskon order";
				spaces = maxWidth - tmp.length() + ((totalSalesDP < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSalesDP) + "\n");
				tmp = namaPajak + " (" + HelperNumber.formatAccounting(totalSalesPajak);
				tmpListSales = "" + namaPajak;
				spaces = maxWidth - tmp.length() + ((totalSalesPajak < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSalesPajak) + "\n");
				tmp = "Pembulatan (" + HelperNumber.formatAccounting(totalSalesPembulatan);
				tmpListSales = "" + "Pembulatan";
				spaces = maxWidth - tmp.length() + ((totalSalesPembulatan < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSalesPembulatan) + "\n");
				listSales.append(dash);
				// The sales rounding is added to totalSales before the Total line, and the system
				// receipt section below uses the increased value.
				totalSales += totalSalesPembulatan;
				tmp = "Total (" + HelperNumber.formatAccounting(totalSales);
				tmpListSales = "" + "Total";
				spaces = maxWidth - tmp.length() + ((totalSales < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSales) + "\n" + "\n");
				printText(listSales.toString(), Alignment.L);
			}

			// totalVoid is negated once here. Both the Retur total and the Retur line under system
			// receipts print it as a negative for a positive input, and penjualanSistem multiplies
			// by -1 again to get the positive amount back.
			totalVoid = totalVoid * -1;

			if (listRetur.length() > 0)
			{
				// Retur
				printText(("" + "Retur" + ""), Alignment.C, 8);
				String trace = "";
				for (int i = 0; i < maxWidth; i++) trace += "-";
				printText(trace, Alignment.C, 0);
				listRetur.append(dash);
				String tmp = "Subtotal (" + HelperNumber.formatAccounting(totalReturSubtotal);
				String tmpListRetur = "" + "Subtotal";
				int spaces = maxWidth - tmp.length() + ((totalReturSubtotal < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalReturSubtotal) + "\n");
				tmp = "Diskon order (" + HelperNumber.formatAccounting(totalReturDP);
				tmpListRetur = "" + "Diskon order";
				spaces = maxWidth - tmp.length() + ((totalReturDP < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalReturDP) + "\n");
				tmp = namaPajak + " (" + HelperNumber.formatAccounting(totalReturPajak);
				tmpListRetur = "" + namaPajak;
				spaces = maxWidth - tmp.length() + ((totalReturPajak < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalReturPajak) + "\n");
				tmp = "Pembulatan (" + HelperNumber.formatAccounting(totalReturPembulatan);
				tmpListRetur = "" + "Pembulatan";
				spaces = maxWidth - tmp.length() + ((totalReturPembulatan < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalReturPembulatan) + "\n");
				listRetur.append(dash);
				tmp = "Total (" + HelperNumber.formatAccounting(totalVoid);
				tmpListRetur = "" + "Total";
				spaces = maxWidth - tmp.length() + ((totalVoid < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalVoid) + "\n" + "\n");
				printText(listRetur.toString(), Alignment.L);
			}

			// Penerimaan Aktual
			printText(("" + "Penerimaan Aktual" + ""), Alignment.C, 8);
			String trace = "";
			for (int i = 0; i < maxWidth; i++) trace += "-";
			printText(trace, Alignment.C, 0);
			String tmpStringBuilder = "";
			// Penerimaan Aktual: the cash and card amounts as passed in, then their sum.
			String tmp = "Tunai (" + HelperNumber.formatAccounting(cash);
			String tmpListPenerimaanAktual = "" + "Tunai";
			int spaces = maxWidth - tmp.length() + ((cash < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder += tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(cash) + "\n";
			tmp = "Kartu (" + HelperNumber.formatAccounting(card);
			// tmpListPenerimaanAktual starts from the text built so far, so the card line is
			// appended after the cash line.
			tmpListPenerimaanAktual = tmpStringBuilder + ("" + "Kartu");
			spaces = maxWidth - tmp.length() + ((card < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(card) + "\n";
			tmpStringBuilder += dash;
			double penerimaanAktual = cash + card;
			tmp = "Total (" + HelperNumber.formatAccounting(penerimaanAktual);
			tmpListPenerimaanAktual = "" + "Total";
			spaces = maxWidth - tmp.length() + ((penerimaanAktual < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder += tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(penerimaanAktual) + "\n\n";
			printText(tmpStringBuilder, Alignment.L);

			// Penerimaan Sistem
			printText(("" + "Penerimaan Sistem" + ""), Alignment.C, 8);
			trace = "";
			for (int i = 0; i < maxWidth; i++) trace += "-";
			printText(trace, Alignment.C, 0);
			tmpStringBuilder = "";
			// Penerimaan Sistem starts with the sales total computed from the rows.
			tmp = "Penjualan (" + HelperNumber.formatAccounting(totalSales);
			tmpListPenerimaanAktual = "" + "Penjualan";
			spaces = maxWidth - tmp.length() + ((totalSales < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder += tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(totalSales) + "\n";
			// The points redemption line is shown only when the integration is enabled; it prints
			// the redeemed amount as a negative.
			if (ControllerIntegrationPonta.getConfigurations(context).isEnabled())
			{
				long pontaRedeem = -1L * totalPontaRedeem;
				String stringPontaRedeem = context.getString(R.string.ponta_redeem);
				tmp = stringPontaRedeem + " (" + HelperNumber.formatAccounting(pontaRedeem);
				tmpListPenerimaanAktual = tmpStringBuilder + stringPontaRedeem;
				spaces = maxWidth - tmp.length() + ((pontaRedeem < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
				tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(pontaRedeem) + "\n";
			}
			tmp = "Retur (" + HelperNumber.formatAccounting(totalVoid);
			tmpListPenerimaanAktual = tmpStringBuilder + ("" + "Retur");
			spaces = maxWidth - tmp.length() + ((totalVoid < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(totalVoid) + "\n";
			tmp = "Kas Masuk (" + HelperNumber.formatAccounting(cashIn);
			tmpListPenerimaanAktual = tmpStringBuilder + ("" + "Kas Masuk");
			spaces = maxWidth - tmp.length() + ((cashIn < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(cashIn) + "\n";
			// cashOut is negated for printing, so penerimaanSistem adding it subtracts the cash
			// taken out.
			cashOut = cashOut * -1;
			tmp = "Kas Keluar (" + HelperNumber.formatAccounting(cashOut);
			tmpListPenerimaanAktual = tmpStringBuilder + ("" + "Kas Keluar");
			spaces = maxWidth - tmp.length() + ((cashOut < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(cashOut) + "\n";
			tmpStringBuilder += dash;
			// cashOut is already negated here
			double penjualanSistem = totalSales - totalPontaRedeem - totalVoid * -1;
			// Example: sales 1000000, points redeemed 20000, void 50000, cash in 100000 and cash
			// out 30000 give 930000 from sales and a system total of 1000000.
			double penerimaanSistem = cashIn + cashOut + penjualanSistem;
			tmp = "Total (" + HelperNumber.formatAccounting(penerimaanSistem);
			tmpListPenerimaanAktual = "" + "Total";
			spaces = maxWidth - tmp.length() + ((penerimaanSistem < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder += tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(penerimaanSistem) + "\n\n";
			printText(tmpStringBuilder, Alignment.L);

			// Selesih Penerimaan
			printText(("" + "Selisih Penerimaan" + ""), Alignment.C, 8);
			trace = "";
			for (int i = 0; i < maxWidth; i++) trace += "-";
			printText(trace, Alignment.C, 0);
			// Difference between the money counted and the system total; positive means more was
			// received than recorded. With cash 800000 and card 200000 against the example system
			// total it prints 0.
			double selisihPenerimaan = penerimaanAktual - (penjualanSistem + cashIn + cashOut);
			tmp = "Aktual - Sistem (" + HelperNumber.formatAccounting(selisihPenerimaan);
			String tmpselisihPenerimaan = "" + "Aktual - Sistem";
			spaces = maxWidth - tmp.length() + ((selisihPenerimaan < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpselisihPenerimaan += " ";
			tmpselisihPenerimaan += " " + HelperNumber.formatAccounting(selisihPenerimaan) + "\n";
			printText(tmpselisihPenerimaan + "\n\n\n", Alignment.L);
		}
        /**
         * Prints a stored reconcile. Report rows come from the paid orders inside the reconcile's
         * order time range. The operator, saved-order count, void amount and the cash, card,
         * e-cash and getBniYap() totals come from the reconcile record itself. Nothing is printed
         * when the reconcile or its report is missing.
         */
        private void doPrintReconcileReportById(int reconcileId) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintReconcileReport] " +
                    "reconcileId: " + reconcileId);

            /** V2 check */
            if (HelperSetting.isV2User(context)) {
                BluetoothPrinterV2 bluetoothPrinterV2 = new BluetoothPrinterV2(context, mService,
                        columnWidth);
                bluetoothPrinterV2.printReconcileReportById(reconcileId);
                return;
            }

            ControllerReconcile controllerReconcile = new ControllerReconcile(context);
            // The reconcile controller is opened only for this one lookup and closed right after
            // it.
            controllerReconcile.open();
            ModelReconcile reconcile = controllerReconcile.getReconcileById(reconcileId);
            controllerReconcile.close();

            // An unknown reconcile id prints nothing.
            if (reconcile == null) {
                return;
            }

            // Orders are selected by the reconcile's begin and end order times.
            ControllerOrder controllerOrder = new ControllerOrder(context);
            List<ModelOrder> orders = controllerOrder.getPaidOrdersByTimestamp(
                    reconcile.getOrderBegin(),
                    reconcile.getOrderEnd());
            List<Integer> orderIds = new ArrayList<>();

            if (orders != null) {
                for (int i = 0; i < orders.size(); i++) {
                    // Report rows are looked up by the orders' server ids.
                    orderIds.add(orders.get(i).getServerId());
                }
            }

            List<ModelReconcileReportItem> reconcileReportItems =
                    controllerOrder.getReconcileReport(orderIds);

            if (reconcileReportItems == null) {
                return;
            }

            String header = HelperSetting.getLocationName(context) + "\n";

            String locationAdd1 = HelperSetting.getLocationAddress1(context);

            if (!TextUtils.isEmpty(locationAdd1)) {
                header += locationAdd1 + "\n";
            }

            String locationAdd2 = HelperSetting.getLocationAddress2(context);

            if (!TextUtils.isEmpty(locationAdd2)) {
                header += locationAdd2 + "\n";
            }

            String locationCity = HelperSetting.getLocationCity(context);

            if (!TextUtils.isEmpty(locationCity)) {
                header += locationCity + "\n";
            }

            String locationPhone1 = HelperSetting.getLocationPhone1(context);

            if (!TextUtils.isEmpty(locationPhone1)) {
                header += locationPhone1 + "\n";
            }

            String locationPhone2 = HelperSetting.getLocationPhone2(context);

            if (!TextUtils.isEmpty(locationPhone2)) {
                header += locationPhone2 + "\n";
            }

            header += "\n";

            for (int i = 0; i < 32; i++) {
                header += "=";
            }

            printText(header, Alignment.C, 0);

            String reportTitle = "";
            reportTitle += "LAPORAN PENJUALAN";
            reportTitle += "";
            printText(reportTitle, Alignment.C, 8);

            String reportTitle2 = "";

            for (int i = 0; i < 32; i++) {
                reportTitle2 += "=";
            }

            printText(reportTitle2 + "\n", Alignment.C, 0);

            SimpleDateFormat sdf =
                    new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            // Waktu shows the time of printing, not a time stored on the reconcile.
            long reconcileTimestamp = System.currentTimeMillis();
            String reconcileDocumentReportDetail = "";
            // The operator and the saved-order count come from the reconcile record, while the
            // by-data report uses the current cashier and the pending-order count.
            reconcileDocumentReportDetail += "Kasir: " + reconcile.getOperator() + "\n";
            reconcileDocumentReportDetail += "Waktu: " + sdf.format(reconcileTimestamp) + "\n";
            reconcileDocumentReportDetail += "Trx pertama: " +
                    sdf.format(controllerOrder.getTrxPertama()) + "\n";
            reconcileDocumentReportDetail += "Trx terakhir: " +
                    sdf.format(controllerOrder.getTrxTerakhir()) + "\n";
            reconcileDocumentReportDetail += "Order tersimpan: " + reconcile.getTotalSavedOrder() +
                    "\n\n";
            printText(reconcileDocumentReportDetail, Alignment.L);

            StringBuilder salesDocument = new StringBuilder();
            StringBuilder returnDocument = new StringBuilder();
            long receiveSubTotal = 0;
            long receiveOrderDiscount = 0;
            long receiveTax = 0;
            String receiveTaxName = "";
            long receiveRound = 0;
            long returnSubTotal = 0;
            long returnOrderDiscount = 0;
            long returnTax = 0;
            long returnRound = 0;
            long totalSale = 0;

            for (int i = 0; i < reconcileReportItems.size(); i++) {
                ModelReconcileReportItem reportItem = reconcileReportItems.get(i);
                String productTitle = reportItem.getProductTitle();
                long productAmount = Math.round(reportItem.getAmount());
                String priceIDR = HelperNumber.formatAccounting(productAmount);

                // Same title width rule as the by-data report: 32 minus the amount and two
                // columns, one more for a negative amount.
                int maxNameWidth = 32 - priceIDR.length() - 2;

                if (productAmount < 0) {
                    maxNameWidth = maxNameWidth + 1;
                }

                String outputName = "";

                for (int j = 0; ; j = j + maxNameWidth) {
                    if (j > 0) {
                        outputName += "\n";
                    }

                    int end;

                    if ((j + maxNameWidth) > productTitle.length()) {
                        end = productTitle.length();
                    } else {
                        end = j + maxNameWidth;
                    }

                    String chunk = productTitle.substring(j, end);
                    outputName += chunk;

                    // As in the by-data report, the row is finished on the first chunk whose end
                    // position reaches 17.
                    if ((j + maxNameWidth) >= 17) {
                        String mdash = "";
                        String numberOfItem = "";

                        // Rows with product id "0" get no quantity text.
                        if (!reportItem.getProductId().equals("0")) {
                            mdash = "x";
                            numberOfItem = " " + mdash + " " +
                                    HelperNumber.formatAccounting(reportItem.getQty());
                        }

                        int numberOfSpace = 32 - priceIDR.length() - numberOfItem.length() - 1;

                        if (chunk.length() + numberOfItem.length() > maxNameWidth) {
                            outputName += "\n";
                        } else {
                            numberOfSpace -= chunk.length();
                        }

                        outputName += numberOfItem;

                        if (productAmount < 0) {
                            numberOfSpace = numberOfSpace + 1;
                        }

                        for (int k = 0; k < numberOfSpace; k++) {
                            outputName += " ";
                        }

                        outputName += priceIDR + "\n";
                        break;
                    }
                }

                // Same split as the by-data report: item rows by the sign of their quantity, item
                // discounts by type, and the other types into totals only.
                if (reportItem.getProductType() == 's' || reportItem.getProductType() == 'v'
                        || reportItem.getProductType() == 'm') {
                    if (reportItem.getQty() < 0) {
                        returnDocument.append(outputName);
                        returnSubTotal = returnSubTotal + productAmount;
                    } else {
                        salesDocument.append(outputName);
                        receiveSubTotal = receiveSubTotal + productAmount;
                    }
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN
                        || reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                    if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                        returnDocument.append(outputName);
                        returnSubTotal = returnSubTotal + productAmount;
                    } else {
                        salesDocument.append(outputName);
                        receiveSubTotal = receiveSubTotal + productAmount;
                    }
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN) {
                    receiveOrderDiscount = receiveOrderDiscount + productAmount;
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN) {
                    receiveTax = receiveTax + productAmount;
                    receiveTaxName = reportItem.getProductTitle();
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR) {
                    returnOrderDiscount = returnOrderDiscount + productAmount;
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR) {
                    returnTax = returnTax + productAmount;
                    // Return tax rows also set receiveTaxName, so the tax label in both sections
                    // is the title of the last tax row seen.
                    receiveTaxName = reportItem.getProductTitle();
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN) {
                    receiveRound = receiveRound + productAmount;
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_ROUND_RETUR) {
                    returnRound = returnRound + productAmount;
                }

                // Rows with a non-negative quantity add to totalSale, whatever their type.
                if (reportItem.getQty() >= 0) {
                    totalSale = totalSale + productAmount;
                }
            }

            String splitter = "";
            for (int i = 0; i < 32; i++) {
                splitter += "-";
            }
            splitter += "\n";

            // The sales section is printed only when it has at least one line; its rounding is
            // then added to totalSale.
            if (salesDocument.length() > 0) {
                String saleTitle = "";
                saleTitle += "Penjualan";
                saleTitle += "";
                printText(saleTitle, Alignment.C, 8);
                String dash_line = "";

                for (int i = 0; i < 32; i++) {
                    dash_line += "-";
                }

                printText(dash_line, Alignment.C, 0);

                salesDocument.append(splitter);

                // Same padding as the by-data report: the unprinted " (" counts two columns,
                // leaving 31-column lines, or 32 for negative amounts.
                String outputName = "Subtotal (" + HelperNumber.formatAccounting(receiveSubTotal);
                String endName = "";
                endName += "Subtotal";

                int numberOfSpace =
                        32 - outputName.length() + ((receiveSubTotal < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(receiveSubTotal) + "\n";

                salesDocument.append(endName);

                outputName = "Diskon order (" + HelperNumber.formatAccounting(receiveOrderDiscount);
                endName = "";
                endName += "Diskon order";
                numberOfSpace = 32 - outputName.length() +
                        ((receiveOrderDiscount < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(receiveOrderDiscount) + "\n";

                salesDocument.append(endName);

                outputName = receiveTaxName + " (" + HelperNumber.formatAccounting(receiveTax);
                endName = "";
                endName += "" + receiveTaxName;
                numberOfSpace = 32 - outputName.length() + ((receiveTax < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(receiveTax) + "\n";

                salesDocument.append(endName);

                outputName = "Pembulatan (" + HelperNumber.formatAccounting(receiveRound);
                endName = "";
                endName += "Pembulatan";
                numberOfSpace = 32 - outputName.length() + ((receiveRound < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(receiveRound) + "\n";

                salesDocument.append(endName);
                salesDocument.append(splitter);

                // add the rounding to the total sale
                totalSale = totalSale + receiveRound;

                outputName = "Total (" + HelperNumber.formatAccounting(totalSale);
                endName = "";
                endName += "Total";
                numberOfSpace = 32 - outputName.length() + ((totalSale < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(totalSale) + "\n\n";

                salesDocument.append(endName);

                printText(salesDocument.toString(), Alignment.L);
            }

            // The returns total comes from the reconcile's void amount, not from the listed return
            // rows, and is printed as a negative.
            long totalReturn = reconcile.getVoidAmount();
            totalReturn = totalReturn * -1;

            if (returnDocument.length() > 0) {
                String saleTitle = "";
                saleTitle += "Retur";
                saleTitle += "";
                printText(saleTitle, Alignment.C, 8);
                String dash_line = "";

                for (int i = 0; i < 32; i++) {
                    dash_line += "-";
                }

                printText(dash_line, Alignment.C, 0);

                returnDocument.append(splitter);

                String outputName = "Subtotal (" + HelperNumber.formatAccounting(returnSubTotal);
                String endName = "";
                endName += "Subtotal";

                int numberOfSpace = 32 -
                        outputName.length() + ((returnSubTotal < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(returnSubTotal) + "\n";

                returnDocument.append(endName);

                outputName = "Diskon order (" + HelperNumber.formatAccounting(returnOrderDiscount);
                endName = "";
                endName += "Diskon order";
                numberOfSpace = 32 - outputName.length() + ((returnOrderDiscount < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(returnOrderDiscount) + "\n";

                returnDocument.append(endName);

                outputName = receiveTaxName + " (" + HelperNumber.formatAccounting(returnTax);
                endName = "";
                endName += "" + receiveTaxName;
                numberOfSpace = 32 - outputName.length() + ((returnTax < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(returnTax) + "\n";

                returnDocument.append(endName);

                outputName = "Pembulatan (" + HelperNumber.formatAccounting(returnRound);
                endName = "";
                endName += "Pembulatan";
                numberOfSpace = 32 - outputName.length() + ((returnRound < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(returnRound) + "\n";

                returnDocument.append(endName);
                returnDocument.append(splitter);

                outputName = "Total (" + HelperNumber.formatAccounting(totalReturn);
                endName = "";
                endName += "Total";
                numberOfSpace = 32 - outputName.length() + ((totalReturn < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(totalReturn) + "\n\n";

                returnDocument.append(endName);

                printText(returnDocument.toString(), Alignment.L);
            }

            String saleTitle = "";
            saleTitle += "Penerimaan Aktual";
            saleTitle += "";
            printText(saleTitle, Alignment.C, 8);
            String dash_line_a = "";

            for (int i = 0; i < 32; i++) {
                dash_line_a += "-";
            }

            printText(dash_line_a, Alignment.C, 0);

            String outputNameTunai = "Tunai (" + HelperNumber.formatAccounting(reconcile.getCash());
            String endNameTunai = "";
            endNameTunai += "Tunai";
            int numberOfSpaceTunai =
                    32 - outputNameTunai.length() + ((reconcile.getCash() < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceTunai; i++) {
                endNameTunai += " ";
            }

            endNameTunai += " " + HelperNumber.formatAccounting(reconcile.getCash()) + "\n";

            String outputNameKartu = "Kartu (" + HelperNumber.formatAccounting(reconcile.getCard());
            String endNameKartu = "";
            endNameKartu += "Kartu";
            int numberOfSpaceKartu =
                    32 - outputNameKartu.length() + ((reconcile.getCard() < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceKartu; i++) {
                endNameKartu += " ";
            }

            endNameKartu += " " + HelperNumber.formatAccounting(reconcile.getCard()) + "\n";

            String outputNameEcash = "";
            String endNameEcash = "";

            // The e-cash line, and the getBniYap() line below, appear and count in the actual
            // total only when their settings are active.
            if (HelperSetting.getEcashActive(context)) {
                outputNameEcash = "E-Cash (" + HelperNumber.formatAccounting(reconcile.getEcash());
                endNameEcash = "";
                endNameEcash += "E-Cash";
                int numberOfSpaceEcash =
                        32 - outputNameEcash.length() + ((reconcile.getEcash() < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpaceEcash; i++) {
                    endNameEcash += " ";
                }

                endNameEcash += " " + HelperNumber.formatAccounting(reconcile.getEcash()) + "\n";
            }

            String outputNameYapBni = "";
            String endNameYapBni = "";

            if (HelperSetting.getBniYapActive(context)) {
                outputNameYapBni = "BNI Yap! (" + HelperNumber.formatAccounting(reconcile.getBniYap());
                endNameYapBni = "";
                endNameYapBni += "BNI Yap!";
                int numberOfSpaceYapBni =
                        32 - outputNameYapBni.length() + ((reconcile.getBniYap() < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpaceYapBni; i++) {
                    endNameYapBni += " ";
                }

                endNameYapBni += " " + HelperNumber.formatAccounting(reconcile.getBniYap()) + "\n";
            }

            // Optional lines whose setting is off are empty strings, so they add nothing to the
            // joined text.
            endNameTunai += endNameKartu + endNameEcash + endNameYapBni + splitter;
            double totalActualReceipt = 0;
            double localTotalReceipt = 0;

            if (HelperSetting.getEcashActive(context)) {
                localTotalReceipt += reconcile.getEcash();
            }

            if (HelperSetting.getBniYapActive(context)) {
                localTotalReceipt += reconcile.getBniYap();
            }

            // Actual total: card and cash plus the active optional totals. Example: cash 500000,
            // card 300000 and an active e-cash total of 50000 give 850000.
            totalActualReceipt = reconcile.getCard() + reconcile.getCash() + localTotalReceipt;
            String outputNameTotalActualReceipt = "Total (" +
                    HelperNumber.formatAccounting(totalActualReceipt);
            String endNameTotalActualReceipt = ("") + "Total";
            int numberOfSpaceTotalRec = 32 - outputNameTotalActualReceipt.length() +
                    ((totalActualReceipt < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceTotalRec; i++) {
                endNameTotalActualReceipt += " ";
            }

            endNameTotalActualReceipt += " " +
                    HelperNumber.formatAccounting(totalActualReceipt) + "\n\n";
            String outputNameTotalActualReceiptTunaiKartu = endNameTunai +
                    endNameTotalActualReceipt;
            printText(outputNameTotalActualReceiptTunaiKartu, Alignment.L);

            saleTitle = "";
            saleTitle += "Penerimaan Sistem";
            saleTitle += "";
            printText(saleTitle, Alignment.C, 8);
            dash_line_a = "";

            for (int i = 0; i < 32; i++) {
                dash_line_a += "-";
            }

            printText(dash_line_a, Alignment.C, 0);

            String outputNamePenjualan =
                    "Penjualan (" + HelperNumber.formatAccounting(totalSale);
            String endNamePenjualan = ("");
            endNamePenjualan += "Penjualan";
            int numberOfSpacePenjualan =
                    32 - outputNamePenjualan.length() + ((totalSale < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpacePenjualan; i++) {
                endNamePenjualan += " ";
            }

            endNamePenjualan += " " + HelperNumber.formatAccounting(totalSale) + "\n";

            // add the ponta redeem amount when the ponta integration is enabled
            long pontaRedeemAmount = 0;
            boolean pontaRedeemOpen;

            pontaRedeemOpen = ControllerIntegrationPonta.getConfigurations(context).isEnabled();

            // The redemption line needs both the integration enabled and a getPonta() record; its
            // amount is printed as a negative.
            if (pontaRedeemOpen) {
                if (reconcile.getPonta() != null) {
                    pontaRedeemAmount = reconcile.getPonta().getRedeemAmount() * (-1);
                    String pontaRedeemLabel = context.getString(R.string.ponta_redeem);

                    String outputNameReturn = pontaRedeemLabel + " (" +
                            HelperNumber.formatAccounting(pontaRedeemAmount);

                    String endNameReturn = ("");
                    endNameReturn += pontaRedeemLabel;
                    int numberOfSpaceReturn =
                            32 - outputNameReturn.length() + ((pontaRedeemAmount < 0) ? 1 : 0);

                    for (int i = 0; i < numberOfSpaceReturn; i++) {
                        endNameReturn += " ";
                    }

                    endNameReturn += " " + HelperNumber.formatAccounting(pontaRedeemAmount) + "\n";
                    endNamePenjualan = endNamePenjualan + endNameReturn;
                }
            }

            String outputNameReturn = "Retur (" + HelperNumber.formatAccounting(totalReturn);
            String endNameReturn = ("");
            endNameReturn += "Retur";
            int numberOfSpaceReturn =
                    32 - outputNameReturn.length() + ((totalReturn < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceReturn; i++) {
                endNameReturn += " ";
            }

            endNameReturn += " " + HelperNumber.formatAccounting(totalReturn) + "\n";

            String outputNameKasMasuk = "Kas Masuk (" +
                    HelperNumber.formatAccounting(reconcile.getCashIn());
            String endNameKasMasuk = ("");
            endNameKasMasuk += "Kas Masuk";
            int numberOfSpaceKasMasuk =
                    32 - outputNameKasMasuk.length() + ((reconcile.getCashIn() < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceKasMasuk; i++) {
                endNameKasMasuk += " ";
            }

            endNameKasMasuk += " " + HelperNumber.formatAccounting(reconcile.getCashIn()) + "\n";

            long totalKasKeluar = reconcile.getCashOut();
            totalKasKeluar = totalKasKeluar * -1;

            String outputNameKasKeluar = "Kas Keluar (" + HelperNumber.formatAccounting(totalKasKeluar);
            String endNameKasKeluar = ("");
            endNameKasKeluar += "Kas Keluar";
            int numberOfSpaceKasKeluar =
                    32 - outputNameKasKeluar.length() + ((totalKasKeluar < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceKasKeluar; i++) {
                endNameKasKeluar += " ";
            }

            endNameKasKeluar += " " + HelperNumber.formatAccounting(totalKasKeluar) + "\n";
            // The system section is joined in order: Penjualan, the optional redemption line,
            // Retur, Kas Masuk, Kas Keluar, then a dashed row.
            endNamePenjualan = endNamePenjualan + endNameReturn + endNameKasMasuk + endNameKasKeluar + splitter;
            double totalReceiveSystem = 0d;
            // total system receipt from the total sale and the cash summary
            if (null == reconcile.getPonta()) {
                // totalReturn is negative, so multiplying by -1 restores the positive void amount
                // before it is subtracted; cash out is subtracted directly. Example: sales
                // 1000000, void 50000, cash in 100000 and cash out 30000, with no points record,
                // give 1000000 - 50000 + 70000 = 1020000.
                totalReceiveSystem = totalSale - (totalReturn * (-1)) + (reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                totalReceiveSystem = totalSale - reconcile.getPonta().getRedeemAmount() - (totalReturn * (-1)) + (reconcile.getCashIn() - reconcile.getCashOut());
            }

            String outputTotalSystemReceipt = "Total (" + HelperNumber.formatAccounting(totalReceiveSystem);
            String endTotalSystemReceipt = ("");
            endTotalSystemReceipt += "Total";
            int numberOfSpaceTotalSystemReceipt =
                    32 - outputTotalSystemReceipt.length() + ((totalReceiveSystem < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceTotalSystemReceipt; i++) {
                endTotalSystemReceipt += " ";
            }

            endTotalSystemReceipt += " " + HelperNumber.formatAccounting(totalReceiveSystem) + "\n\n";
            endNamePenjualan = endNamePenjualan + endTotalSystemReceipt;
            printText(endNamePenjualan, Alignment.L);

            saleTitle = "";
            saleTitle += "Selisih Penerimaan";
            saleTitle += "";
            printText(saleTitle, Alignment.C, 8);
            dash_line_a = "";

            for (int i = 0; i < 32; i++) {
                dash_line_a += "-";
            }

            printText(dash_line_a, Alignment.C, 0);

            double totalYapBniEcash = 0;

            if (HelperSetting.getBniYapActive(context)) {
                totalYapBniEcash += reconcile.getBniYap();
            }

            if (HelperSetting.getEcashActive(context)) {
                totalYapBniEcash += reconcile.getEcash();
            }

            double totalReceiveActualSystem = 0;

            // difference between the actual receipt and the system receipt
            if (null == reconcile.getPonta()) {
                // Actual minus system: cash, card and the active optional totals, minus the same
                // system total as above. Example: cash 500000 and card 300000 against a system
                // total of 790000 give 10000.
                totalReceiveActualSystem = reconcile.getCash() + reconcile.getCard() + totalYapBniEcash;
                totalReceiveActualSystem = totalReceiveActualSystem - (totalSale - (totalReturn * (-1)) + reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                totalReceiveActualSystem = reconcile.getCash() + reconcile.getCard() + totalYapBniEcash;
                totalReceiveActualSystem = totalReceiveActualSystem - (totalSale - reconcile.getPonta().getRedeemAmount() - (totalReturn * (-1)) + reconcile.getCashIn() - reconcile.getCashOut());
            }

            String outputTotalReceiveActualSystem =
                    "Aktual - Sistem (" + HelperNumber.formatAccounting(totalReceiveActualSystem);
            String endTotalReceiveActualSystem = ("");
            endTotalReceiveActualSystem += "Aktual - Sistem";
            int numberOfSpaceTotalReceiveActualSystem =
                    32 - outputTotalReceiveActualSystem.length() + ((totalReceiveActualSystem < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceTotalReceiveActualSystem; i++) {
                endTotalReceiveActualSystem += " ";
            }

            endTotalReceiveActualSystem +=
                    " " + HelperNumber.formatAccounting(totalReceiveActualSystem) + "\n";
            printText(endTotalReceiveActualSystem + "\n\n\n", Alignment.L);
        }
        // Reconcile
        private void doPrintReconcileReportByIdNew(int reconciliationId, List<DataItem> items) {
            // Prints a by-id reconcile report, taking the sales figure from the rows in items and
            // the operator, void amount and cash totals from the reconcile record. Nothing is
            // printed when the reconcile or items is null.
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintReconcileReport] reconcileId: " + reconciliationId);

            // V2 users get the report from BluetoothPrinterV2 by id alone; items is not passed on.
            if(HelperSetting.isV2User(context)) {
                BluetoothPrinterV2 printer = new BluetoothPrinterV2(context, mService, columnWidth);
                printer.printReconcileReportById(reconciliationId);
                return;
            }

            ControllerReconcile controllerReconcile = new ControllerReconcile(context);
            controllerReconcile.open();
            ModelReconcile reconcile = controllerReconcile.getReconcileById(reconciliationId);
            controllerReconcile.close();

            // An unknown reconcile id prints nothing.
            if(reconcile == null) return;

            ControllerOrder controllerOrder = new ControllerOrder(context);
            // Orders are selected by the reconcile's order time range, as in
            // doPrintReconcileReportById.
            List<ModelOrder> orders = controllerOrder.getPaidOrdersByTimestamp(
                    reconcile.getOrderBegin(), reconcile.getOrderEnd());

            List<Integer> serverOrderIds = new ArrayList<>();
            if(orders != null) {
                for(int i = 0; i < orders.size(); i++) {
                    serverOrderIds.add(orders.get(i).getServerId());
                }
            }

            // The report is loaded here, but the passed items are what gets printed
            controllerOrder.getReconcileReport(serverOrderIds);

            if (items == null) return;

            // Reconcile info
            String reconcileInfo = HelperSetting.getLocationName(context)+"\n";
            String locAdd1 = HelperSetting.getLocationAddress1(context);
            if(!TextUtils.isEmpty(locAdd1)) {
            	reconcileInfo += locAdd1 + "\n";
            }
            String locAdd2 = HelperSetting.getLocationAddress2(context);
            if(!TextUtils.isEmpty(locAdd2)) {
            	reconcileInfo += locAdd2 + "\n";
            }
            String locCity = HelperSetting.getLocationCity(context);
            if(!TextUtils.isEmpty(locCity)) {
            	reconcileInfo += locCity + "\n";
            }
            String locPhone1 = HelperSetting.getLocationPhone1(context);
            if(!TextUtils.isEmpty(locPhone1)) {
            	reconcileInfo += locPhone1 + "\n";
            }
            String locPhone2 = HelperSetting.getLocationPhone2(context);
            if(!TextUtils.isEmpty(locPhone2)) {
            	reconcileInfo += locPhone2 + "\n";
            }
            reconcileInfo += "\n";
            
            for(int i = 0; i < 32; i++) {
                reconcileInfo += "=";
            }
            printText(reconcileInfo, Alignment.C, 0);
            
            reconcileInfo = "";
            printText(reconcileInfo + "LAPORAN PENJUALAN" + reconcileInfo, Alignment.C, 8);
            
            reconcileInfo = "";
            for(int i = 0; i < 32; i++) {
                reconcileInfo += "=";
            }
            reconcileInfo += "\n";
            printText(reconcileInfo, Alignment.C, 0);

            // The header matches the other reports: the print time, first and last transactions,
            // and the saved-order count from the record.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            Long time = Long.valueOf(System.currentTimeMillis());
            String reconcileHeader = "Kasir: " + reconcile.getOperator() + "\n";
            reconcileHeader += "Waktu: " + dateFormatter.format(time) + "\n";
            reconcileHeader += "Trx pertama: " + dateFormatter.format(controllerOrder.getTrxPertama()) + "\n";
            reconcileHeader += "Trx terakhir: " + dateFormatter.format(controllerOrder.getTrxTerakhir()) + "\n";
            reconcileHeader += "Order tersimpan: " + reconcile.getTotalSavedOrder() + "\n\n";

            printText(reconcileHeader, Alignment.L);

            // Penjualan
            StringBuilder sales = new StringBuilder();
            // Retur
            StringBuilder returns = new StringBuilder();

            long subtotal = 0;
            long discount = 0;
            long rounding = 0;
            long total = 0;
            // Each row's amount is rounded to a whole unit; rows with a non-negative quantity add
            // to total, which is printed below as Penjualan.
            for(int i = 0; i < items.size(); i++) {
                DataItem data = items.get(i);

                String name = data.getName();
                long amount = Math.round(data.getAmount());
                String amountStr = HelperNumber.formatAccounting(amount);

                // Title width beside the amount: 32 minus the amount and two columns, one more for
                // a negative amount.
                int maxWidth = 32 - amountStr.length() - 2;
                if(amount < 0) {
                    maxWidth += 1;
                }

                String item = "";
                // Wrap the name in chunks until the quantity can be placed
                for(int j = 0; ; j += maxWidth) {
                    if(j > 0) {
                        item += "\n";
                    }

                    int end = j + maxWidth;
                    String part = name.substring(j, end > name.length() ? name.length() : end);
                    item += part;
                    // As in the other reports, the first chunk whose end position reaches 17
                    // completes the row.
                    if(end >= 17) {
                        String qty = " x " + HelperNumber.formatAccounting(data.getQty());
                        int spaceCount = 32 - amountStr.length() - qty.length() - 1;

                        if((part.length() + qty.length()) > maxWidth) {
                            item += "\n";
                        } else {
                            spaceCount -= part.length();
                        }

                        item += qty;
                        if(amount < 0) {
                            spaceCount += 1;
                        }
                        for (int k = 0; k < spaceCount; k++) {
                            item += " ";
                        }

                        if(data.getQty() >= 0) {
                            total += amount;
                        }

                        break;
                    }
                }
            }
            String thinBorder = "";
            for(int i = 0; i < 32; i++) {
                thinBorder += "-";
            }
            thinBorder += "\n";

            long fee = 0;
            long totalAll = total + fee;
            StringBuilder total_ = new StringBuilder();
            if(sales.length() > 0) {
                printText(""+"Penjualan"+"", Alignment.C, 8);
                
                String temp = "";
                for(int i = 0; i < 32; i++) {
                    temp += "-";
                }
                printText(temp, Alignment.C, 0);
                total_.append(sales)
                        .append(thinBorder)

                        .append("Subtotal");
                for(int i = 0; i < 32 - ("Subtotal (" + HelperNumber.formatAccounting(subtotal)).length(); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(subtotal))
                        .append("\n")

                        .append("Diskon order");
                for(int i = 0; i < 32 - ("Diskon order (" + HelperNumber.formatAccounting(discount)).length(); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(discount))
                        .append("\n")

                        .append("");
                for(int i = 0; i < 32 - (" (" + HelperNumber.formatAccounting(fee)).length(); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(fee))
                        .append("\n")

                        .append("Pembulatan");
                for(int i = 0; i < 32 - ("Pembulatan (" + HelperNumber.formatAccounting(rounding)).length(); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(rounding))
                        .append("\n")

                        .append(thinBorder)

                        .append("Total");
                for(int i = 0; i < 32 - ("Total (" + HelperNumber.formatAccounting(totalAll)).length() + (totalAll < 0 ? 1 : 0); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(totalAll))
                        .append("\n\n");
                printText(total_.toString(), Alignment.L);
            }

            StringBuilder return_ = new StringBuilder();
            long total2;

            total += fee;
            // total2 is the reconcile's void amount negated; it is printed as the Retur amount
            // under system receipts.
            total2 = reconcile.getVoidAmount()*-1;
            if(returns.length() > 0) {
                printText(""+"Retur"+"", Alignment.C, 8);
                
                String temp = "";
                for(int i = 0; i < 32; i++) {
                    temp += "-";
                }
                printText(temp, Alignment.C, 0);
                return_.append(returns)
                        .append(thinBorder)

                        .append("Subtotal");
                for(int i = 0; i < 32 - ("Subtotal (" + HelperNumber.formatAccounting(subtotal)).length(); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(subtotal))
                        .append("\n")

                        .append("Diskon order");
                for(int i = 0; i < 32 - ("Diskon order (" + HelperNumber.formatAccounting(discount)).length(); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(discount))
                        .append("\n")

                        .append("");
                for(int i = 0; i < 32 - (" (" + HelperNumber.formatAccounting(fee)).length(); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(fee))
                        .append("\n")

                        .append("Pembulatan");
                for(int i = 0; i < 32 - ("Pembulatan (" + HelperNumber.formatAccounting(rounding)).length(); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(rounding))
                        .append("\n")

                        .append(thinBorder)

                        .append("Total");
                for(int i = 0; i < 32 - ("Total (" + HelperNumber.formatAccounting(total2)).length() + (total2 < 0 ? 1 : 0); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(total2))
                        .append("\n\n");
                printText(return_.toString(), Alignment.L);
            }
           
            // Payment money in hand
            StringBuilder paymentInHand = new StringBuilder();

            printText(""+"Penerimaan Aktual"+"", Alignment.C, 8);
            
            String temp = "";
            for(int i = 0; i < 32; i++) {
                temp += "-";
            }
            printText(temp, Alignment.C, 0);

            // Penerimaan Aktual is built in one StringBuilder: Tunai and Kartu always, and the
            // E-Cash and getBniYap() lines only when their settings are active.
            paymentInHand.append("Tunai");

            for(int i = 0; i < 32 - ("Tunai (" + HelperNumber.formatAccounting(reconcile.getCash())).length() + (reconcile.getCash() < 0 ? 1 : 0); i++) {
                paymentInHand.append(" ");
            }
            paymentInHand.append(" " + HelperNumber.formatAccounting(reconcile.getCash()))
                    .append("\n")

                    .append("Kartu");

            for(int i = 0; i < 32 - ("Kartu (" + HelperNumber.formatAccounting(reconcile.getCard())).length() + (reconcile.getCard() < 0 ? 1 : 0); i++) {
                paymentInHand.append(" ");
            }
            paymentInHand.append(" " + HelperNumber.formatAccounting(reconcile.getCard()))
                    .append("\n");

            if (HelperSetting.getEcashActive(context)) {
                paymentInHand.append("E-Cash");

                for (int i = 0; i < 32 - ("E-Cash (" + HelperNumber.formatAccounting(reconcile.getEcash())).length() + (reconcile.getEcash() < 0 ? 1 : 0); i++) {
                    paymentInHand.append(" ");
                }
                paymentInHand.append(" " + HelperNumber.formatAccounting(reconcile.getEcash()))
                        .append("\n");
            }

            if(HelperSetting.getBniYapActive(context)) {
                paymentInHand.append("BNI Yap!");

                for(int i = 0; i < 32 - ("BNI Yap! (" + HelperNumber.formatAccounting(reconcile.getBniYap())).length() + (reconcile.getBniYap() < 0 ? 1 : 0); i++) {
                    paymentInHand.append(" ");
                }
                paymentInHand.append(" " + HelperNumber.formatAccounting(reconcile.getBniYap()))
                        .append("\n");
            }

            paymentInHand.append(thinBorder);

            double totalPaymentAmount = 0;
            if(HelperSetting.getEcashActive(context)) {
                totalPaymentAmount += reconcile.getEcash();
            }
            if(HelperSetting.getBniYapActive(context)) {
                totalPaymentAmount += reconcile.getBniYap();
            }
            // Actual total: card and cash plus the totals whose settings are active.
            double totalPaymentInHand = reconcile.getCard() + reconcile.getCash() + totalPaymentAmount;
            paymentInHand.append("Total");

            for(int i = 0; i < 32 - ("Total (" + HelperNumber.formatAccounting(totalPaymentInHand)).length() + (totalPaymentInHand < 0 ? 1 : 0); i++) {
                paymentInHand.append(" ");
            }
            paymentInHand.append(" " + HelperNumber.formatAccounting(totalPaymentInHand))
                    .append("\n\n");

            printText(paymentInHand.toString(), Alignment.L);
            // --------------------

            // Payment from system
            StringBuilder paymentFromSystem = new StringBuilder();

            printText(""+"Penerimaan Sistem"+"", Alignment.C, 8);
            
            temp = "";
            for(int i = 0; i < 32; i++) {
                temp += "-";
            }
            printText(temp, Alignment.C, 0);

            // Penjualan is the total summed from the rows above.
            paymentFromSystem.append("Penjualan");

            for(int i = 0; i < 32 - ("Penjualan (" + HelperNumber.formatAccounting(total)).length() + (total < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(total))
                    .append("\n");

            // adding of Ponta redeem amount
            if(ControllerIntegrationPonta.getConfigurations(context).isEnabled() && reconcile.getPonta() != null) {
                // The redemption line needs the integration enabled and a getPonta() record; its
                // amount is printed as a negative.
                long redeemAmount = reconcile.getPonta().getRedeemAmount() * -1;
                String redeemText = context.getString(R.string.ponta_redeem);
                paymentFromSystem.append(redeemText);
                for(int i = 0; i < 32 - (redeemText + " (" + HelperNumber.formatAccounting(redeemAmount)).length() + (redeemAmount < 0 ? 1 : 0); i++) {
                    paymentFromSystem.append(" ");
                }
                paymentFromSystem.append(" " + HelperNumber.formatAccounting(redeemAmount))
                        .append("\n");
            }
            // ---------------------------------

            paymentFromSystem.append("Retur");

            for(int i = 0; i < 32 - ("Retur (" + HelperNumber.formatAccounting(total2)).length() + (total2 < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(total2))
                    .append("\n");

            paymentFromSystem.append("Kas Masuk");

            for(int i = 0; i < 32 - ("Kas Masuk (" + HelperNumber.formatAccounting(reconcile.getCashIn())).length() + (reconcile.getCashIn() < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(reconcile.getCashIn()))
                    .append("\n");

            paymentFromSystem.append("Kas Keluar");

            // Cash out is printed as a negative.
            for(int i = 0; i < 32 - ("Kas Keluar (" + HelperNumber.formatAccounting(reconcile.getCashOut() * -1)).length() + (reconcile.getCashOut() * -1 < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(reconcile.getCashOut() * -1))
                    .append("\n")

                    .append(thinBorder);

            double totalPaymentFromSystem;
            // The system total subtracts the positive void amount and the cash out, adds the cash
            // in, and subtracts the redeem amount whenever a getPonta() record exists.
            if(reconcile.getPonta() == null) {
                totalPaymentFromSystem = total - (total2 * -1) + (reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                totalPaymentFromSystem = total - reconcile.getPonta().getRedeemAmount() - (total2 * -1) + (reconcile.getCashIn() - reconcile.getCashOut());
            }

            paymentFromSystem.append("Total");

            for(int i = 0; i < 32 - ("Total (" + HelperNumber.formatAccounting(totalPaymentFromSystem)).length() + (totalPaymentFromSystem < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(totalPaymentFromSystem))
                    .append("\n\n");

            printText(paymentFromSystem.toString(), Alignment.L);
            // --------------------

            double end;
            printText(""+"Selisih Penerimaan"+"", Alignment.C, 8);
            
            temp = "";
            for(int i = 0; i < 32; i++) {
                temp += "-";
            }
            printText(temp, Alignment.C, 0);
            double paymentEnd = 0;
            if(HelperSetting.getBniYapActive(context)) {
                paymentEnd += reconcile.getBniYap();
            }
            if(HelperSetting.getEcashActive(context)) {
                paymentEnd += reconcile.getEcash();
            }
            // Difference: the actual receipts, including the active optional totals, minus the
            // same system total as above.
            if(reconcile.getPonta() == null) {
                end = (reconcile.getCash() + reconcile.getCard() + paymentEnd) - (total - (total2 * -1) + reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                end = (reconcile.getCash() + reconcile.getCard() + paymentEnd) - (total - reconcile.getPonta().getRedeemAmount() - (total2 * -1) + reconcile.getCashIn() - reconcile.getCashOut());
            }

            StringBuilder paymentDifference = new StringBuilder();
            paymentDifference.append("Aktual - Sistem");

            for(int i = 0; i < 32 - ("Aktual - Sistem (" + HelperNumber.formatAccounting(end)).length() + (end < 0 ? 1 : 0); i++) {
                paymentDifference.append(" ");
            }
            paymentDifference.append(" " + HelperNumber.formatAccounting(end))
                    .append("\n");
            printText(paymentDifference.append("\n\n\n").toString(), Alignment.L);
        }

        // Print Test
        private void doPrintTest() {
            // Test page: a blank line, the logo from the app's assets, then the success message
            // sent through sendMessageGap.
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintTest]");

            printCarriageReturn();

            int ret = printImageQuarerio();
            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image ret: " + ret);

            String footer = "\r\n";
            printText(footer, Alignment.C);

            // footer still starts with the CRLF just sent, so the message goes out after one more
            // blank line.
            footer += "Tes Print berhasil!\n";
            footer += "\r\n\r\n";

            printTextWithGap(footer, Alignment.C);
        }

        // Helpers
        private int printImage(String file) {
            // Renders the file onto a PrintPic canvas 384 pixels wide and writes the resulting
            // bytes. It always returns 0, so the result its callers log carries no status.
            PrintPic pg = new PrintPic();
            pg.initCanvas(384);
            pg.initPaint();
            pg.drawImage(0.0F, 0.0F, file);
            byte[] printBitmap = pg.printDraw();

            mService.write(printBitmap, context);
            return 0;
        }

        /**
         * Draws the logo asset bundled with the app at the top-left of a canvas 384 pixels wide
         * and writes the resulting bytes; always returns 0.
         */
        private int printImageQuarerio() {
            PrintPic pg = new PrintPic();
            pg.initCanvas(384);
            pg.initPaint();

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

            // If the asset could not be opened, decodeStream returns null and drawing throws. The
            // exception is caught and logged, and printDraw and the write still happen.
            try {
                pg.canvas.drawBitmap(bitmap, 0, 0, null);
                if (pg.length < 0 + bitmap.getHeight()) {
                    pg.length = 0 + bitmap.getHeight();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            byte[] imageByte = pg.printDraw();
            mService.write(imageByte, context);
            return 0;
        }

        private void printGap() {
            byte arrayOfByte[] = { 0x1D, 12 };
            mService.write(arrayOfByte, context);
        }

        /**
         * Encodes CRLF in GBK, the same charset printText names, and falls back to the platform
         * default when GBK is not supported.
         */
        private void printCarriageReturn() {
            String text = CARRIAGE_RETURN;
            if(text.length() > 0) {
                byte[] send;
                try {
                    send = text.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    send = text.getBytes();
                }
                mService.write(send, context);
            }
        }

        /**
         * A dashed row followed by two line breaks; the receipt prints it before the member block.
         */
        private void printHorizontalLine() {
            String line = "";
            for(int i = 0; i < 32; i++) {
                line += "-";
            }

            printText(line + "\r\n\r\n", Alignment.L);
        }

        /**
         * Prints the member block: the masked id, name, points issued, points redeemed and the
         * balance, left-aligned. A null record prints nothing.
         */
        private void printPontaReceipt(ModelTransactionPonta ponta) {

            HelperLog.d("[HelperPrinterBluetooth] [printPontaReceipt] ponta: " + ponta);
            if (ponta != null) {
                int i;

                // Mask characters 8 to 11 of the member id
                StringBuilder pontaId = new StringBuilder(ponta.getMemberId());
                // setCharAt needs a member id of at least 12 characters; a shorter one throws
                // StringIndexOutOfBoundsException. Example: 1234567890123456 prints as
                // 12345678xxxx3456.
                for (i = 8; i < 12; i++) {
                    pontaId.setCharAt(i, 'x');
                }

                String dataId = "ID: " + pontaId + "\r\n";
                String dataName = "Nama: " + ponta.getMemberName() + "\r\n";
                String dataRedeem = "Redeem poin: " + HelperNumber.format(ponta.getRedeemPoint()) + "\r\n";
                String dataIssue = "Tambahan poin: " + HelperNumber.format(ponta.getIssuePoint()) + "\r\n";
                String dataBalance = "Jumlah poin: " + HelperNumber.format(ponta.getBalancePoint()) + "\r\n";
                String textPonta = "Member Ponta" + "\r\n" + dataId + dataName + dataIssue + dataRedeem + dataBalance;
                printText(textPonta + "\r\n\r\n", Alignment.L);
            }
        }

        /**
         * Writes a three-byte command whose last byte is the Alignment ordinal (L 0, C 1, R 2),
         * then the text encoded as GBK. Always returns 0.
         */
        private int printText(String msg, Alignment alignment) {
            byte[] cmd = new byte[]{0x1B, 0x61, 0x00};
            cmd[2] |= alignment.ordinal();

            mService.write(cmd, context);
            mService.sendMessage(msg, "GBK", context);
            return 0;
        }

        /**
         * Same alignment command as printText, but the text goes through sendMessageGap; only the
         * test page uses it.
         */
        private int printTextWithGap(String msg, Alignment alignment) {
            byte[] cmd = new byte[]{0x1B, 0x61, 0x00};
            cmd[2] |= alignment.ordinal();

            mService.write(cmd, context);
            mService.sendMessageGap(msg, "GBK", context);
            return 0;
        }

        /**
         * Sends only the alignment command, without text; the three- and four-argument printText
         * overloads call it before setFormat.
         */
        private void setAlignment(Alignment alignment) {

            HelperLog.d("[HelperPrinterBluetooth] [setAlignment] alignment: " + alignment);
            byte[] cmd = new byte[]{0x1B, 0x61, 0x00};
            cmd[2] |= alignment.ordinal();

            mService.write(cmd, context);
        }

        /**
         * The format value is ORed into the command's third byte; the callers pass 0 for plain
         * text and 8 for headings.
         */
        private void setFormat(int format) {

            HelperLog.d("[HelperPrinterBluetooth] [setFormat] format: " + format);
            byte[] cmd = new byte[]{0x1B, 0x21, 0x00};
            cmd[2] |= format;

            mService.write(cmd, context);
        }

        /** Queues a command with its data under commandList's lock, so run takes them together. */
        private void queue(int command, Runnable data) {
            synchronized (commandList) {
                printDataList.add(data);
                commandList.add(command);
            }
        }

        public void addPrintData(List<PrinterBluetoothItem> dataList) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [addPrintData]");

            // The caller's list is queued as it is, not copied. run takes it with its command, so
            // a later call does not replace a list that has not been printed yet.
            queue(COMMAND_PRINT, () -> this.dataList = dataList);
        }

        /**
         * Only ends the loop once the current command is done; the connection itself is not closed
         * here.
         */
        public void cancel() {
            HelperLog.d("[ConnectedThread] [cancel]");
            isRunning = false;
        }

        /**
         * force drops every queued command and its data and leaves only the forced disconnect, so
         * run stops the service next. Without force the disconnect waits its turn behind the
         * queued jobs. Clearing both lists under commandList's lock keeps printDataList paired
         * with the data-carrying commands.
         */
        public void disconnect(boolean force) {
            HelperLog.d("[ConnectedThread] [disconnect] isForce: " + force);

            if (force) {
                synchronized (commandList) {
                    commandList.clear();
                    printDataList.clear();
                    commandList.add(COMMAND_DISCONNECT_FORCE);
                }
            } else {
                commandList.add(COMMAND_DISCONNECT);
            }
        }

        /**
         * Commands without data add nothing to printDataList, which keeps it matched one to one
         * with the commands that take a setter.
         */
        public void feed() {

            HelperLog.d("[ConnectedThread] [feed]");
            commandList.add(COMMAND_FEED);
        }

        /**
         * The setter runs on the worker thread when run takes COMMAND_PRINT_BILL, so orderId and
         * table are set just before doPrintBill reads them.
         */
        public void printBill(int orderId, String table) {
            HelperLog.d("[ConnectedThread] [printBill] order_id: " + orderId + ", table: " + table);

            queue(COMMAND_PRINT_BILL, () -> {
                this.orderId = orderId;
                this.table = table;
            });
        }

        /**
         * Prints one copy of the QR payment slip from the merchant information stored as JSON in
         * the order's trace number. It shows the location header, terminal and merchant ids, the
         * current date and time, references, the bill amount, any discounts and the paid amount.
         * isMerchant only picks the footer line.
         */
        public void printDimoReceipt(ModelOrder modelOrder, boolean isMerchant) {
            ModelMerchantInformation modelMerchantInformation = new Gson().fromJson(modelOrder.getTraceNumber(), ModelMerchantInformation.class);
            String strHeader = "";
            String headerPadding = "";
            for (int i = 0; i < 32; i++) {
                headerPadding += "=";
            }
            strHeader += headerPadding + "\r\n\r\n";
            printText(strHeader, Alignment.L, 0);
            // The location name goes out in format 8 with Alignment.C.
            printText(HelperSetting.getLocationName(context), Alignment.C, 8);

            // The two address settings are joined with no separator and printed as one line.
            String address = "";
            String tempString = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(tempString)) {
                address += tempString;
            }
            tempString = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(tempString)) {
                address += tempString;
            }
            printText(address, Alignment.C, 0);

            tempString = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(tempString)) {
                address = tempString + "\n";
            }
            tempString = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(tempString)) {
                address += tempString + "\n";
            }
            tempString = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(tempString)) {
                address += tempString + "\n";
            }
            address += "\n";
            printText(address, Alignment.C, 0);

            // tid for dimo
            String device = String.valueOf(HelperSetting.getDevice(context));
            // TID is the device setting as text.
            String tid = "TID: " + device;
            // mid for dimo
            ControllerCompany controllerCompany = new ControllerCompany(context);
            // getCompany() is dereferenced directly, so a company record must exist.
            String mid = "MID: " + controllerCompany.getCompany().getCompanyId();
            String tidLine = tid;
            // TID on the left and MID on the right, padded to 32 columns; there is no padding when
            // the two together exceed 32.
            for (int i = 0; i < 32 - (tid.length() + mid.length()); i++) {
                tidLine += " ";
            }
            tidLine += mid;
            printText(tidLine, Alignment.L, 0);

            // generate date
            String date = "DATE: " + HelperDate.formatString(new Date(), "dd/MM/yyyy");
            // generate time
            String time = "TIME: " + HelperDate.formatString(new Date(), "HH:mm:ss");
            // Date and time are taken from the clock when the slip prints, not from the order.
            String dateLine = date;
            for (int i = 0; i < 32 - (date.length() + time.length()); i++) {
                dateLine += " ";
            }
            dateLine += time;
            printText(dateLine, Alignment.L, 0);

            // order number
            String InvoiceNumbe = "NO.TRANS: " + modelOrder.getOrder_number();
            printText(InvoiceNumbe, Alignment.L, 0);
            // bank reference
            String apr = "REF.NO: " + modelMerchantInformation.idBank;
            printText(apr, Alignment.L, 0);

            // bank name
            String appName = modelMerchantInformation.bankName;
            printText(appName, Alignment.L, 0);

            String lineBreak = "";
            for (int i = 0; i < 32; i++) {
                lineBreak += "-";
            }
            printText(lineBreak, Alignment.L, 0);
            printText("BUKTI PEMBAYARAN", Alignment.C, 8, true);
            String dimoInvoice = "Invoice ID: " + modelMerchantInformation.dimoInvoice;
            printText(dimoInvoice, Alignment.C, 0, false);

            String strPadding = "";
            for (int i = 0; i < 32; i++) {
                strPadding += "-";
            }
            printText(strPadding, Alignment.L, 0);
            // Bill Amount is the order's payment total.
            String str = "IDR " + HelperNumber.formatAccounting(modelOrder.getPayment());
            String amountText = "Bill Amount  :";
            // labels are 14 characters wide
            for (int i = 0; i < 32 - (str.length() + 14); i++) {
                amountText += " ";
            }
            printText(amountText + str, Alignment.L, 0);
            long nominalDiscount = 0L;
            long couponDiscount = 0L;
            long pointDiscount = 0L;
            String loyaltyType = modelMerchantInformation.loyaltyType;
            // With no loyaltyType no discount line is printed, and the paid amount equals the bill
            // amount.
            if (loyaltyType != null && loyaltyType.length() > 0) {
                if (modelMerchantInformation.loyaltyType.equalsIgnoreCase("PERMANENT_PERCENTAGE")) {
                    // discountAmount is parsed with Long.parseLong, so it must be a whole number;
                    // anything else throws NumberFormatException.
                    nominalDiscount = Long.parseLong(modelMerchantInformation.discountAmount);
                    String discount = "(-)IDR " + HelperNumber.formatAccounting(nominalDiscount);
                    String discountText = "Discount     :";
                    for (int i = 0; i < 32 - (14 + discount.length()); i++) {
                        discountText += " ";
                    }
                    printText(discountText + discount, Alignment.L, 0);
                }

                // The coupon types and the plain cash and percent types all print as a Coupon
                // line; a permanent percentage prints as Discount.
                if (modelMerchantInformation.loyaltyType.equalsIgnoreCase("COUPON_CASH")
                        || modelMerchantInformation.loyaltyType.equalsIgnoreCase("COUPON_PERCENTAGE")
                        || modelMerchantInformation.loyaltyType.equalsIgnoreCase("CASH")
                        || modelMerchantInformation.loyaltyType.equalsIgnoreCase("PERCENT")
                ) {
                    couponDiscount = Long.parseLong(modelMerchantInformation.discountAmount);
                    String coupon = "(-)IDR " + HelperNumber.formatAccounting(couponDiscount);
                    String couponText = "Coupon       :";
                    for (int i = 0; i < 32 - (14 + coupon.length()); i++) {
                        couponText += " ";
                    }
                    printText(couponText + coupon, Alignment.L, 0);
                }

                // Redeemed points are parsed as a whole number, subtracted at face value and shown
                // with their count in parentheses.
                if (modelMerchantInformation.pointRedeemed != null && modelMerchantInformation.pointRedeemed.length() > 0) {
                    pointDiscount = Long.parseLong(modelMerchantInformation.pointRedeemed);
                    String point = "(-)IDR " + HelperNumber.formatAccounting(pointDiscount);
                    String pointText = "Point Redeem :";
                    for (int i = 0; i < 32 - (14 + point.length()); i++) {
                        pointText += " ";
                    }
                    printText(pointText + point + "(" + modelMerchantInformation.pointRedeemed + " pts)" + "\n", Alignment.L, 0);
                }
            }
            // Example: a bill of 50000 with a coupon of 5000 and 1000 redeemed points gives a paid
            // amount of 44000.
            str = "IDR " + HelperNumber.formatAccounting(modelOrder.getPayment() - nominalDiscount - couponDiscount - pointDiscount);
            String remainingAmountText = "\nPaid Amount  :";
            // the label is 15 characters including the leading line break
            for (int i = 0; i < 32 - (15 + str.length() - 1); i++) {
                remainingAmountText += " ";
            }
            remainingAmountText += str;
            // The paid amount goes out in format 8.
            printText(remainingAmountText + "\n", Alignment.L, 8);
            String footer = "";
            // The footer names the copy; the receipt calls this with true first and then with
            // false.
            if (isMerchant) {
                footer += "--- MERCHANT COPY ---\n\n";
            } else {
                footer += "--- CUSTOMER COPY ---\n\n";
            }
            footer += "PAY BY QR" + "\n";
            footer += "A SERVICE BY DIMO" + "\n";

            printText(footer + "*** PROVIDED BY EXAMPLEPOS ***\n\n\n", Alignment.C, 0);
        }

        public void printKitchen(int orderId, String table, int numCopy, boolean useSleep, ArrayList<ModelPrinter.KitchenModel> kitchenModels, ModelOrderV2 modelOrderV2) {

            HelperLog.d("[ConnectedThread] [printKitchen]");

            // COMMAND_KITCHEN has the value 22; the setter stores the station list that run
            // indexes by copy number.
            queue(COMMAND_KITCHEN, () -> {
                this.orderId = orderId;
                this.table = table;
                this.useSleep = useSleep;
                this.numCopy = numCopy;
                this.kitchenModels = kitchenModels;
                this.modelOrderV2 = modelOrderV2;
            });
        }


        /**
         * Same data as printKitchen, queued as COMMAND_PRINT_KITCHEN_ALL so the full-ticket
         * formatter is used.
         */
        public void printKitchenAll(int orderId, String table, int numCopy, boolean useSleep, ArrayList<ModelPrinter.KitchenModel> kitchenModels, ModelOrderV2 modelOrderV2) {

            HelperLog.d("[ConnectedThread] [printKitchen]");

            queue(COMMAND_PRINT_KITCHEN_ALL, () -> {
                this.orderId = orderId;
                this.table = table;
                this.useSleep = useSleep;
                this.numCopy = numCopy;
                this.kitchenModels = kitchenModels;
                this.modelOrderV2 = modelOrderV2;
            });
        }


        public void printLabel(int orderId, Set<String> labelNotPrint, String table, int numCopy, boolean useSleep, ModelOrderV2 modelOrderV2) {

            HelperLog.d("[ConnectedThread] [printLabel] command");

            // Each copy prints the same label data; labelNotPrint filters what BluetoothPrinterV2
            // prints.
            queue(COMMAND_PRINT_LABEL, () -> {
                this.orderId = orderId;
                this.table = table;
                this.useSleep = useSleep;
                this.numCopy = numCopy;
                this.labelNotPrint = labelNotPrint;
                this.modelOrderV2 = modelOrderV2;
            });
        }


        public void printPPOB(int orderId, String table, boolean reprint, ModelOrderV2 modelOrderV2, boolean isNotOnePpob) {
            HelperLog.d("[ConnectedThread] [printPPOB] order_id: " + orderId + ", table: " + table);

            queue(COMMAND_PRINT_PPOB, () -> {
                this.orderId = orderId;
                this.table = table;
                this.reprint = reprint;
                // A PPOB command prints one copy; numCopyReceipt is fixed at 1 rather than taken
                // from the caller.
                this.numCopyReceipt = 1;
                this.isNotOnePpob = isNotOnePpob;
                this.modelOrderV2 = modelOrderV2;
            });

        }

        public void printPpobFailed(ModelPpob modelPpob) {
            queue(COMMAND_PRINT_PPOB_FAILED, () -> this.modelPpob = modelPpob);
        }

        /**
         * The setter keeps numCopyReceipt and reprint, which drive the copy loop and the copy-0
         * reprint label in run.
         */
        public void printReceipt(int orderId, String table, int numCopyReceipt, boolean reprint, ModelOrderV2 modelOrderV2) {

            HelperLog.d("[ConnectedThread] [printReceipt] order_id: " + orderId + ", table: " + table + ", numCopy: " + numCopyReceipt);

            queue(COMMAND_PRINT_RECEIPT, () -> {
                this.orderId = orderId;
                this.table = table;
                this.numCopyReceipt = numCopyReceipt;
                this.reprint = reprint;
                this.modelOrderV2 = modelOrderV2;
            });
        }

        /**
         * All figures are kept by the setter; run passes on everything except totalSale.
         */
        public void printReconcileReportByData(double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<Integer> orderIds) {

            HelperLog.d("[ConnectedThread] [printReconcileByData]");

            queue(COMMAND_PRINT_RECONCILE_REPORT_BY_DATA, () -> {
                this.totalSale = totalSale;
                this.totalPontaRedeem = totalPontaRedeem;
                this.totalVoid = totalVoid;
                this.cashIn = cashIn;
                this.cashOut = cashOut;
                this.cash = cash;
                this.card = card;
                this.timestamp = timestamp;
                this.orderIds = orderIds;
            });
        }

        /**
         * Only the id is stored; the record is loaded when run prints.
         */
        public void printReconcileReportById(int reconcileId) {

            HelperLog.d("[ConnectedThread] [printReconcileById]");
            queue(COMMAND_PRINT_RECONCILE_REPORT_BY_ID, () -> this.reconcileId = reconcileId);

        }
    /**
     * Same values as COMMAND_PRINT_KITCHEN_1 and COMMAND_PRINT_TEST; run's switch uses these
     * names, so either name reaches the same case.
     */
    private static final int COMMAND_KITCHEN = 22;
    private static final int COMMAND_TEST = 26;

    /**
     * Variant used by the reports and the payment slip: alignment and format go out as separate
     * commands, and the text is sent with an empty charset name.
     */
    private void printText(String caption, Alignment alignment, int fontSize) {
      HelperLog.d("[HelperPrinterBluetooth] [printText] text: " + caption + ", alignment: " + alignment + ", format: " + fontSize);
      setAlignment(alignment);
      setFormat(fontSize);
      mService.sendMessage(caption, "", context);
    }

    /**
     * firstCommand adds two empty writes before the text; only the payment slip heading passes
     * true.
     */
    private void printText(String caption, Alignment alignment, int fontSize, boolean firstCommand) {
      HelperLog.d("[HelperPrinterBluetooth] [printText] text: " + caption + ", alignment: " + alignment + ", format: " + fontSize);
      setAlignment(alignment);
      setFormat(fontSize);
      if(firstCommand) {
        mService.write(new byte[]{}, context);
        mService.write(new byte[]{}, context);
      }
      mService.sendMessage(caption, "", context);
    }

    /**
     * PPOB receipts reuse doPrintReceipt with no reprint and isExtra true. The second argument is
     * passed on as the table name, and numCopy as the copy index, so the copy labels follow
     * doPrintReceipt's rules.
     */
    private void doPrintPpob(int orderId, String orderNumber, int numCopy) {
      doPrintReceipt(orderId, orderNumber, numCopy, false, true);
    }

    public void printTest() {
      commandList.add(COMMAND_TEST);
    }

    /**
     * Queues COMMAND_KICK_DRAWER; like printTest it carries no data.
     */
    public void kickDrawer() {
      commandList.add(COMMAND_KICK_DRAWER);
    }

    // Service state 2 means connecting, 3 means connected.
    @Override
    public void run() {
      // When commandList is empty the loop checks again at once, and it only ends after cancel
      // clears isRunning. Each turn takes the head command and handles it completely before the
      // next.
      while (isRunning) {
        if (commandList != null && !commandList.isEmpty()) {
          HelperLog.d("[ConnectedThread] [run] commandList.size(): " + commandList.size());

          int command = 0;

          // The try only guards unboxing of a null entry; such an entry is removed and skipped.
          try {
            command = commandList.get(0);
            HelperLog.d("[ConnectedThread] [run] command: " + command);
            commandList.remove(0);
          } catch (NullPointerException e) {
            e.printStackTrace();
            commandList.remove(0);
            continue;
          }

          // Every data-carrying case runs its setter before it checks the connection, so
          // printDataList stays paired with the commands even when the job itself is skipped.
          switch (command) {
            case COMMAND_TEST: {
              state = STATE_PRINTING;
              // connectState is read once. When it shows connecting, the case waits 2 s without
              // reading it again, so printing happens only when the state was already connected at
              // that first read.
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              // After a test page, the thread waits 3 s before the next command.
              if (connectState == BluetoothService.STATE_CONNECTED) {
                doPrintTest();
                try {
                  sleep(3000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = STATE_IDLE;
              break;
            }
            case COMMAND_PRINT_RECEIPT: {
              // Runs the queued setter, so the fields below hold this command's data.
              printDataList.remove(0).run();
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == BluetoothService.STATE_CONNECTED) {
                // Copy indexes 0 to numCopyReceipt - 1 decide the labels in doPrintReceipt; the
                // pause afterwards is 5 s per copy, for example 10 s for two.
                for (int i = 0; i < numCopyReceipt; i++) {
                  doPrintReceipt(orderId, table, i, reprint, false);
                }
                try {
                  sleep(5000 * numCopyReceipt);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = STATE_IDLE;
              break;
            }
            case COMMAND_PRINT_PPOB: {
              printDataList.remove(0).run();
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == BluetoothService.STATE_CONNECTED) {
                // numCopyReceipt is 1 for PPOB, so this prints copy index 0 and pauses 5 s.
                for (int i = 0; i < numCopyReceipt; i++) {
                  doPrintPpob(orderId, table, i);
                }
                try {
                  sleep(5000 * numCopyReceipt);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = STATE_IDLE;
              break;
            }
            case COMMAND_PRINT_PPOB_FAILED: {
              printDataList.remove(0).run();
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == BluetoothService.STATE_CONNECTED) {
                // A failed-payment slip gets no pause afterwards.
                doPrintPpobFailed(modelPpob);
              }
              state = STATE_IDLE;
              break;
            }
            // Both kitchen commands share this case, and command tells them apart below.
            case COMMAND_PRINT_KITCHEN_ALL:
            case COMMAND_KITCHEN: {
              printDataList.remove(0).run();
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == BluetoothService.STATE_CONNECTED) {
                // Each copy i prints for station i, with its title (a blank title becomes "DAPUR")
                // and its excluded categories. kitchenModels therefore needs numCopy entries when
                // it is not empty; without a list every copy prints as "DAPUR" with no filter.
                if (command == COMMAND_KITCHEN) {
                  for (int i = 0; i < numCopy; i++) {
                    String title;
                    Set<String> notPrintCategory = new HashSet<>();
                    if (kitchenModels != null && kitchenModels.size() > 0) {
                      title = kitchenModels.get(i).getTitle();
                      if (title.length() <= 0) {
                        title = "DAPUR";
                      }
                      notPrintCategory = kitchenModels.get(i).getNotPrintCategory();
                    } else {
                      title = "DAPUR";
                    }
                    doPrintKitchen(HelperPrinter.PRINTER_TYPE.KITCHEN, orderId, table, notPrintCategory, title);
                  }
                } else {
                  // KITCHEN_ALL uses the same per-station loop; doPrintKitchen sends it to
                  // doPrintKitchenAll or to BluetoothPrinterV2.
                  for (int i = 0; i < numCopy; i++) {
                    String title;
                    Set<String> notPrintCategory = new HashSet<>();
                    if (kitchenModels != null && kitchenModels.size() > 0) {
                      title = kitchenModels.get(i).getTitle();
                      if (title.length() <= 0) {
                        title = "DAPUR";
                      }
                      notPrintCategory = kitchenModels.get(i).getNotPrintCategory();
                    } else {
                      title = "DAPUR";
                    }
                    doPrintKitchen(HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, orderId, table, notPrintCategory, title);
                  }
                }
                // useSleep adds 2 s per copy; the outer printKitchen fills it from its reprint
                // argument.
                if (useSleep) {
                  try {
                    sleep(2000 * numCopy);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                }
              }

              state = STATE_IDLE;

              // kitchenModels and table are cleared after each kitchen or label job, so their
              // values cannot carry over into a later command.
              kitchenModels = null;
              table = null;
              break;
            }
            case COMMAND_PRINT_LABEL: {
              printDataList.remove(0).run();
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              if (connectState == BluetoothService.STATE_CONNECTED) {
                // The label is printed numCopy times with the same data.
                for (int i = 0; i < numCopy; i++) {
                  HelperLog.d("[ConnectedThread] doPrintLabel");
                  doPrintLabel(orderId, labelNotPrint, table, modelOrderV2);
                }

                if (useSleep) {
                  try {
                    sleep(2000 * numCopy);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                }
              }

              state = STATE_IDLE;

              kitchenModels = null;
              table = null;
              break;
            }
            case COMMAND_PRINT_BILL: {
              printDataList.remove(0).run();
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              // A bill is followed by a 5 s pause.
              if (connectState == BluetoothService.STATE_CONNECTED) {
                doPrintBill(orderId, table);
                try {
                  sleep(5000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = STATE_IDLE;
              break;
            }
            case COMMAND_PRINT_RECONCILE_REPORT_BY_ID: {
              printDataList.remove(0).run();
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              // A reconcile report is followed by a 7 s pause.
              if (connectState == BluetoothService.STATE_CONNECTED) {
                doPrintReconcileReportById(reconcileId);
                try {
                  sleep(7000);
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
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              if (connectState == BluetoothService.STATE_CONNECTED) {
                // Reads the figures set by this command's setter; totalSale is not passed on.
                doPrintReconcileReportByData(totalPontaRedeem, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
                try {
                  sleep(7000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = STATE_IDLE;
              break;
            }
            case COMMAND_KICK_DRAWER: {
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == BluetoothService.STATE_CONNECTED) {
                // A drawer kick, which does something only for V2 users, is followed by a 3 s
                // pause.
                doKickDrawer();

                try {
                  sleep(3000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = STATE_IDLE;
              break;
            }
            case COMMAND_FEED: {
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == BluetoothService.STATE_CONNECTED) {
                // A feed is followed by a 1 s pause.
                doFeed();

                try {
                  sleep(1000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = STATE_IDLE;
              break;
            }
            // Stops the service at once, without waiting on state; disconnect(true) left this as
            // the only command in the queue.
            case COMMAND_DISCONNECT_FORCE:
              if (mService != null) {
                con_dev = null;
                mService.stop();
                HelperLog.d("[ConnectedThread] [COMMAND_DISCONNECT_FORCE] disconnected");
              }
              break;
            // Prints a whole taskList batch in order, with shorter pauses than the single-job
            // commands; doPrint's timer thread estimates the batch's total time separately.
            case COMMAND_PRINT: {
              printDataList.remove(0).run();
              HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] COMMAND_PRINT");
              state = STATE_PRINTING;
              int connectState = mService.getState();
              if (connectState == BluetoothService.STATE_CONNECTING) {
                try {
                  HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == BluetoothService.STATE_CONNECTED) {
                for (PrinterBluetoothItem pbi :
                        dataList) {
                  switch (pbi.printerTask) {
                    case PRINTER_TASK_RECEIPT:
                      // Batch receipts use the item's copy count and reprint flag, with a pause of
                      // 200 ms per copy.
                      for (int i = 0; i < pbi.numCopy; i++) {
                        doPrintReceipt(pbi.orderId, pbi.table, i, pbi.reprint, false);
                      }
                      try {
                        sleep(200 * pbi.numCopy);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case PRINTER_TASK_KITCHEN:
                      for (int i = 0; i < pbi.numCopy; i++) {
                        String title;
                        Set<String> notPrintCategory = new HashSet<>();
                        // Station lookup as in COMMAND_KITCHEN, but the fallback title for an
                        // empty list is "Dapur".
                        if (pbi.kitchenModelList != null && pbi.kitchenModelList.size() > 0) {
                          title = pbi.kitchenModelList.get(i).getTitle();
                          if (title.length() <= 0) {
                            title = "DAPUR";
                          }
                          notPrintCategory = pbi.kitchenModelList.get(i).getNotPrintCategory();
                        } else {
                          title = "Dapur";
                        }
                        doPrintKitchen(HelperPrinter.PRINTER_TYPE.KITCHEN, pbi.orderId, pbi.table, notPrintCategory, title);
                      }
                      try {
                        sleep(500 * pbi.numCopy);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    // Batch reconcile reports are followed by a 500 ms pause.
                    case PRINTER_TASK_RECONCILE_ID:
                      doPrintReconcileReportById(pbi.reconcileId);
                      try {
                        sleep(500);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case PRINTER_TASK_RECONCILE_DATA:
                      doPrintReconcileReportByData(pbi.totalPontaRedeem, pbi.totalVoid, pbi.cashIn, pbi.cashOut, pbi.cash, pbi.card, pbi.timestamp, pbi.orderIds);
                      try {
                        sleep(500);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case PRINTER_TASK_BILL:
                      doPrintBill(pbi.orderId, pbi.table);
                      try {
                        sleep(200);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case PRINTER_TASK_TEST:
                      doPrintTest();
                      try {
                        sleep(200);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    // Drawer kicks in a batch get no pause.
                    case PRINTER_TASK_KICK_DRAWER:
                      doKickDrawer();
                      break;
                    // PPOB items print numCopy copies, with the copy index as doPrintPpob's third
                    // argument.
                    case PRINTER_TASK_PPOB:
                      for (int i = 0; i < pbi.numCopy; i++) {
                        doPrintPpob(pbi.orderId, pbi.table, i);
                      }
                      try {
                        sleep(200 * pbi.numCopy);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                  }
                }
              }
              break;
            }
            case COMMAND_DISCONNECT:
              // wait up to 60 seconds for a running print to finish
              for (int i = 0; state == STATE_PRINTING && i < 60; i++) {
                try {
                  sleep(1000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              // After the wait, the service is stopped only if Bluetooth is still on.
              if (mService != null) {
                con_dev = null;
                if (mService.isBTopen()) {
                  mService.stop();
                }
                HelperLog.d("[ConnectedThread] [COMMAND_DISCONNECT] disconnected");
              }
              break;
          }
        }
      }
    }
    }

    /**
     * One job in taskList. printerTask selects which fields matter: orderId, table, numCopy and
     * reprint for receipts and bills, kitchenModelList for kitchen tickets, and reconcileId or the
     * totals and orderIds for reconcile reports.
     */
    public class PrinterBluetoothItem {
        public int numCopy;
        public int reconcileId;
        public int orderId;
        public String table;
        public double totalSale;
        public long   totalPontaRedeem;
        public double totalVoid;
        public double cashIn;
        public double cashOut;
        public double cash;
        public double card;
        public long timestamp;
        public List<Integer> orderIds;
        public int printerTask;
        /**
         * Repeats the taskList key the item was queued under.
         */
        public String target;
        public String deviceName;
        /**
         * Indexed by copy number when printed, one element per kitchen station.
         */
        public List<ModelPrinter.KitchenModel> kitchenModelList;
        public boolean reprint;
    }

    /**
     * Ordinals are written straight into the alignment command, so reordering L, C and R changes
     * the bytes sent to the printer.
     */
    public enum Alignment {
        L, C, R
    }

  /**
   * Turns BluetoothService messages into ConnectedThread lifecycle steps and Callback calls, all
   * on the main thread.
   */
  public class BtHandler extends Handler {
    public BtHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // msg.what selects the message kind; for state changes arg1 holds the new state.
      switch (msg.what) {
        // connection state changed
        case BluetoothService.MESSAGE_STATE_CHANGE:
          switch (msg.arg1) {
            // Each new connection gets a fresh ConnectedThread. The old one is cancelled, which
            // ends its loop after its current command, and the commands still queued on it are not
            // moved over. The callback fires after start, so it can queue jobs at once.
            case BluetoothService.STATE_CONNECTED:
              HelperLog.d("[HelperPrinterBluetooth] Device connected");
              if (mConnectedThread != null) {
                mConnectedThread.cancel();
              }
              mConnectedThread = new ConnectedThread();
              mConnectedThread.start();
              if (callback != null) {
                HelperLog.d("[HelperPrinterBluetooth] Device connected callback");
                callback.onConnected(HelperPrinterBluetooth.this, address);
              }
              break;
            case BluetoothService.STATE_CONNECTING:
              HelperLog.d("[HelperPrinterBluetooth] Device connecting...");
              break;
            case BluetoothService.STATE_LISTEN:
              HelperLog.d("[HelperPrinterBluetooth] Device listening...");
              // a listening device is also reported as idle
            case BluetoothService.STATE_NONE:
              HelperLog.d("[HelperPrinterBluetooth] Device idle");
              break;
          }
          break;
        // connection lost
        case BluetoothService.MESSAGE_CONNECTION_LOST:
          // Lost connection: the worker is stopped and dropped, so the print methods return false
          // until a new connection is made.
          HelperLog.d("[HelperPrinterBluetooth] Device connection lost");
          if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
          }
          break;
        // unable to connect
        case BluetoothService.MESSAGE_UNABLE_CONNECT:
          // Reports the address of the last connect call; nothing is retried here.
          HelperLog.d("[HelperPrinterBluetooth] Unable to connect device");
          if (callback != null) {
            callback.onConnectFailed(address);
          }
          break;
      }
    }
  }
}
