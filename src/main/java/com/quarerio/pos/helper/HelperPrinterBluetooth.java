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

import ef.c_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import of.OrderIdList;

public class HelperPrinterBluetooth {
    private static String CARRIAGE_RETURN = "\r\n";
    /**
     * Each format is a separate bit so they can be ORed, e.g. FORMAT_BOLD | FORMAT_HEIGHT =
     * 0x0018. FORMAT_DEFAULT sets none.
     */
    private static final int FORMAT_BOLD = 0x0008;
    private static final int FORMAT_DEFAULT = 0x0000;
    private static final int FORMAT_HEIGHT = 0x0010;
    private static final int FORMAT_SMALL = 0x0001;
    private static final int FORMAT_UNDERLINE = 0x0080;
    private static final int FORMAT_WIDTH = 0x0020;


    /**
     * Task codes stored in PrinterBluetoothItem.printerTask and matched in doPrint's wait
     * estimate.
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
    private OrderIdList orderIds;
    public int order_id;
    public int reconcileId;
    public String table;
    private long timestamp;
    public double totalSale;
    public double totalVoid;

    private Context context;
    private ConnectedThread mConnectedThread;
    private UtilsOperator utilsOperator;
    private String address;
    private int columnWidth;

    private BluetoothService mService = null;
    private BluetoothDevice con_dev = null;
    private BtHandler mHandler;

    /**
     * Pending jobs keyed by printer address; each PrinterBluetoothItem.target equals its key.
     */
    private LinkedHashMap<String,List<PrinterBluetoothItem>> taskList;
    private int printerTask = 0;

    public HelperPrinterBluetooth(Context context) {
        this.context = context;
        utilsOperator = new UtilsOperator(context);
        // The handler is bound to the main looper, so service messages are delivered on the main
        // thread.
        mHandler = new BtHandler(Looper.getMainLooper());
        mService = new BluetoothService(context, mHandler);
        taskList = new LinkedHashMap<>();

        // The helper is still built when Bluetooth is unavailable; connect later returns false
        // while Bluetooth is not open.
        if (!mService.isAvailable()) {
            HelperLog.d("[HelperPrinterBluetooth] Bluetooth not available");
        }
    }

    /**
     * Only V2 users get a drawer kick here; for others this does nothing. A new BluetoothPrinterV2
     * is built per call with the current columnWidth, so setColumnWidth must be called before
     * this.
     */
    private void doKickDrawer(){
        if(HelperSetting.isV2User(context)) {
            BluetoothPrinterV2 bluetoothPrinterV2 = new BluetoothPrinterV2(context, mService, columnWidth);
            bluetoothPrinterV2.kickCashDrawer();
            return;
        }

    }

    private boolean doPrint(){
        HelperLog.d("[HelperPrinterBluetooth] [doPrint]");
        if(mConnectedThread == null) {
            return false;
        }

        if(taskList == null || taskList.size() == 0){
            return false;
        }

        List<PrinterBluetoothItem> modelBluetooth = null;
        // The map keeps insertion order, so the first entry is the address queued earliest. Its
        // whole list is sent as one batch.
        Iterator<Map.Entry<String, List<PrinterBluetoothItem>>> iterator = taskList.entrySet().iterator();

        String key = null;
        if (iterator.hasNext()) {
            Map.Entry<String, List<PrinterBluetoothItem>> dataEntry = iterator.next();
            modelBluetooth = dataEntry.getValue();
            key = dataEntry.getKey();
        }

        // estimated time the printer needs for the queued jobs of this target
        long timeToSleep = 0;

        // Estimated wait per job, summed over this printer's list: receipt 7000 ms per copy,
        // kitchen 2000 ms per copy, bill and both reconcile reports 3000 ms flat, test 2000 ms.
        // Kick-drawer and PPOB jobs add nothing. For example, 2 receipt copies plus 1 kitchen copy
        // gives 16000 ms.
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
        mConnectedThread.addPrintData(modelBluetooth);

        final long finalTimeToSleep = timeToSleep;
        final String finalKey = key;
        // The wait runs on its own thread, so the caller returns at once. Nothing after this point
        // confirms that the printer is done; the only signal is the elapsed estimate. An
        // interrupted sleep just ends the wait early.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HelperLog.d("[HelperPrinterBluetooth] [doPrint] sleep "+ finalTimeToSleep +", key " + finalKey );
                try {
                    Thread.sleep(finalTimeToSleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The address is removed only after the wait, so startPrinting keeps picking this
                // same address until then.
                taskList.remove(finalKey);
                // When the queue is empty: reset the Bluetooth printer state, drop the connection
                // and post the finished event. Otherwise drop this printer and wait 2 s before
                // connecting to the next queued address.
                if(taskList == null || taskList.size() == 0){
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
                HelperLog.d("[HelperPrinterBluetooth] [doPrint] disconnect "+ finalTimeToSleep +", key " + finalKey );

                startPrinting();
            }
        });
        thread.start();

        return true;
    }

    private void feed() {
        HelperLog.d("[HelperPrinterBluetooth] [feed]");
        if(mConnectedThread != null) {
            mConnectedThread.feed();
        }
    }

    private void finish(String result){
        HelperLog.d("[HelperPrinterBluetooth] [finish] message:" + result);
        c_2.c().l(new EventPrintFinished(result));
    }

    public boolean checkNewOrder(List<ModelItem> list, ControllerProduct controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> labelNotPrint) {
        boolean isOldData = false;
        boolean isSubtract = false;
        boolean isDelete = false;
        boolean isAddRevision = false;

        int lastRevision = 0;

        for (int i = 0; i < list.size(); i++) {
            ModelItem item = list.get(i);
            // Type and status are compared by calling equals on the returned value, so a null type
            // or status throws here. Discount lines and products not printed on this printer type
            // never affect the result.
            if(!item.getType().equals("discount")) {
                if(controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, labelNotPrint)) {

                    item.getTitle();
                    item.getQty();

                    if (item.getStatus().equals("old")) {
                        isOldData = true;
                    }

                    // lastRevision holds the revision of the previous printable, non-discount
                    // item, so the result depends on list order.
                    if (!item.getStatus().equals("old") || item.getRevision() <= 0 || item.getRevision() <= lastRevision) {
                        if (item.getStatus().equals("delete") && !isDelete) {
                            isDelete = true;
                        } else if (item.getStatus().equals("subtract") && !isSubtract ||
                                item.getStatus().equals("subtract_change_modifier") && !isSubtract ||
                                item.getStatus().equals("add_change_modifier") && !isSubtract ||
                                item.getStatus().equals("change_modifier") && !isSubtract) {
                            isSubtract = true;
                        } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !isAddRevision) {
                            isAddRevision = true;
                        }
                    }

                    lastRevision = item.getRevision();

                    HelperLog.d("[PRINTER] Item status " + item.getStatus());

                }
            }
        }

        // If no printable item is "old", the order counts as new and this returns true, including
        // for an empty list. With old items present, it returns true only if some printable item
        // is a delete, a subtract or modifier change, or an add with a positive revision.
        if(isOldData) {
            if(isSubtract || isDelete || isAddRevision){
                return true;
            }
        }else{
            return true;
        }

        return false;
    }

    public boolean connect(String address){
        HelperLog.d("[HelperPrinterBluetooth] [connect] address: " + address+", printerTask "+printerTask);

        if (!mService.isBTopen()) {
            return false;
        }

        // Connected to a different printer: that link is dropped before switching. State 3 is the
        // same value isStateConnected treats as connected.
        if(con_dev != null && !con_dev.getAddress().equals(address) && mService.getState() == 3){
            HelperLog.d("[HelperPrinterBluetooth] device already connected");
            disconnect(true);
        }else{
            HelperLog.d("[HelperPrinterBluetooth] device is not connected");
        }

        // A new connection is started only if this address is not already the connected one.
        // Returns true only when an attempt is started; false means Bluetooth is off or this
        // printer is already connected.
        if(con_dev == null || !con_dev.getAddress().equals(address) ||
                mService.getState() != 3) {
            HelperLog.d("[HelperPrinterBluetooth] bluetooth device start connect");

            con_dev = mService.getDevByMac(address);
            mService.connect(con_dev);
            this.address = address;

            return true;
        }



        return false;
    }

    /**
     * true stops the whole service and discards every pending handler message, including queued
     * connection events. false only asks the connected thread to disconnect. Either way the stored
     * address becomes "".
     */
    public void disconnect(boolean disconnectService){
        HelperLog.d("[HelperPrinterBluetooth] [disconnect] " +printerTask);

        if(disconnectService){
            if(mService != null){
                con_dev = null;

                if(mService.isBTopen()) {

                    mService.stop();
                    if(mHandler!=null)
                        mHandler.removeCallbacksAndMessages(null);
                }
                HelperLog.d("[HelperPrinterBluetooth] [disconnect] disconnected");

            }
        }else{
            if(mConnectedThread != null){
                mConnectedThread.disconnect(false);
            }
        }

        address = "";
    }


    /**
     * Drops references instead of stopping the service, and swallows any exception. Once mService
     * is null, isStateConnected returns false.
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

    public boolean kickDrawer(){
        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.kickDrawer();

        finish("");

        return true;
    }

    public boolean printBill(int order_id, String table){
        HelperLog.d("[ServicePrinterBluetooth1] [printBill] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printBill(order_id, table);

        // The finished event is posted as soon as the thread call returns, with an empty message.
        // The same pattern applies to every print method here. Each returns false without posting
        // anything when there is no connected thread.
        finish("");

        return true;
    }

    public boolean printKitchen(int order_id, String table, int numCopy, boolean reprint, ArrayList<ModelPrinter.KitchenModel> kitchenModels, ModelOrderV2 order){
        HelperLog.d("[ServicePrinterBluetooth1] [printKitchen] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printKitchen(order_id, table, numCopy, reprint, kitchenModels, order);

        finish("");

        return true;
    }

    public boolean printKitchenAll(int order_id, String table, int numCopy, boolean reprint, ArrayList<ModelPrinter.KitchenModel> kitchenModels, ModelOrderV2 modelOrderV2){
        HelperLog.d("[ServicePrinterBluetooth1] [printKitchen] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printKitchenAll(order_id, table, numCopy, reprint, kitchenModels, modelOrderV2);

        finish("");

        return true;
    }

    public boolean printLabel(int order_id, Set<String> labelNotPrint, String table, int numCopyReceipt, boolean reprint, ModelOrderV2 order){
        HelperLog.d("[ServicePrinterBluetooth1] [printLabel] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printLabel(order_id, labelNotPrint, table, numCopyReceipt, reprint, order);

        finish("");

        return true;
    }

    public boolean printPPOB(int order_id, String table, boolean reprint, ModelOrderV2 modelOrderV2, boolean isNotOnePpob){
        HelperLog.d("[ServicePrinterBluetooth1] [printReceipt] order_id: " + order_id +", table: " + table);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printPPOB(order_id, table, reprint, modelOrderV2, isNotOnePpob);

        finish("");

        return true;
    }

    public boolean printPpobFailed(ModelPpob modelPpob){
        HelperLog.d("[ServicePrinterBluetooth1] [printTest]");

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printPpobFailed(modelPpob);

        finish("");

        return true;
    }

    public boolean printReceipt(int order_id, String table, int numCopyReceipt, boolean reprint, ModelOrderV2 order, boolean useSleep){
        HelperLog.d("[ServicePrinterBluetooth1] [printReceipt] order_id: " + order_id +", table: " + table +", numCopy: " + numCopyReceipt);

        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printReceipt(order_id, table, numCopyReceipt, reprint, order);

        finish("");

        return true;
    }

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

    public boolean printReconcileReportById(int reconcile_id){
        HelperLog.d("[ServicePrinterBluetooth1] [printReconcileReportById] reconcileId: " + reconcile_id);


        if(mConnectedThread == null) {
            return false;
        }

        mConnectedThread.printReconcileReportById(reconcile_id);

        finish("");

        return true;
    }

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
     * Kick-drawer jobs carry only the target; they add no wait time in doPrint.
     */
    public void setKickDrawer(String address){
        List<PrinterBluetoothItem> list = taskList.get(address);
        if(list == null) {
            list = new ArrayList<>();
        }

        PrinterBluetoothItem model = new PrinterBluetoothItem();
        model.printerTask = PRINTER_TASK_KICK_DRAWER;
        model.target = address;
        list.add(model);

        // Re-putting an existing key keeps its original position in the LinkedHashMap. A printer
        // queued earlier therefore stays ahead, and jobs for one printer run in the order they
        // were added.
        taskList.put(address, list);
    }

    public void setPrintBillData(String address, int order_id, String table) {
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

    public void setPrintKitchenData(String address, int order_id, String table, int numKitchenKopy, boolean reprint, ArrayList<ModelPrinter.KitchenModel> kitchenModels) {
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

    public void setPrintReceiptData(String address, int order_id, String table, int numCopyReceipt, boolean reprint) {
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
     * Holds the orderIds list as given; the item refers to the caller's list.
     */
    public void setPrintReconcileReportByData(String address, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<Integer> orderIds) {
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

    public void setPrintReconcileReportById(String address, int reconcileId) {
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

    public void setPrintTest(String address){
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
     * Only opens the connection to the first queued address; the jobs are sent in doPrint. An
     * empty queue resets the printer state and disconnects instead.
     */
    public void startPrinting(){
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
        connect(address);
    }

    /**
     * Null before the first connect, and "" after any disconnect.
     */
    public String getAddress(){
        return address;
    }

    public boolean isStateConnected(){
        if (mService != null) {
            return mService.getState() == 3;
        }
        return false;
    }

    /**
     * 0 until setColumnWidth is called.
     */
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
     * Receives the outcome of a connection attempt, keyed by printer address.
     */
    public interface Callback {
        void onConnected(HelperPrinterBluetooth helperPrinterBluetooth, String address);
        void onConnectFailed(String address);
    }


    /**
     * Per-connection printing thread. The outer helper hands it either a whole job list
     * (addPrintData) or single commands, and it keeps the parameters of the current command in
     * these fields.
     */
    public class ConnectedThread extends Thread {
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
        private final int STATE_IDLE;
        private final int STATE_PRINTING;
        private final int COMMAND_DISCONNECT;
        private final int COMMAND_DISCONNECT_FORCE;
        private final int COMMAND_PRINT_RECEIPT;
        private final int COMMAND_PRINT_BILL;
        private final int COMMAND_PRINT_KITCHEN_1;
        private final int COMMAND_PRINT_LABEL;
        private final int COMMAND_PRINT_RECONCILE_REPORT_BY_ID;
        private final int COMMAND_PRINT_RECONCILE_REPORT_BY_DATA;
        private final int COMMAND_PRINT_TEST;
        private final int COMMAND_KICK_DRAWER;
        private final int COMMAND_PRINT;
        private final int COMMAND_FEED;
        private final int COMMAND_PRINT_KITCHEN_ALL;
        private final int COMMAND_PRINT_PPOB_FAILED;
        private final int COMMAND_PRINT_PPOB;
        private boolean isRunning;
        private int state;
        private List<Integer> commandList;
        private boolean reprint;
    }

    /**
     * One queued job. Which fields are filled depends on printerTask: receipt and kitchen use
     * orderId, table and numCopy, reconcile by id uses reconcileId, and reconcile by data uses the
     * totals, timestamp and orderIds.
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
        public String target;
        public String deviceName;
        public List<ModelPrinter.KitchenModel> kitchenModelList;
        public boolean reprint;
    }
}
