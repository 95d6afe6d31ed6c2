package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;

import androidx.annotation.NonNull;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterEpson;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.newpos.utils.UtilsCustomer;
import com.quarerio.pos.util.UtilsOperator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Queues print jobs per target through the put methods, then connects once per target in
 * startPrinting and dispatches each queued job by its printerType code.
 */
public class EpsonPrinter extends HelperPrinterEpson {
    /**
     * Static and shared by all instances, keyed by target. Every print method dereferences the
     * entry directly, so the target must already be present or a NullPointerException follows.
     */
    public static Map<String, PrinterObject> mapPrinter;
    /**
     * Queued jobs per target, in call order. startPrinting replays each list in that order after
     * connecting once per target.
     */
    public Map<String, List<PrinterEpsonItem>> mapPrintList;
    /**
     * Static, so every instance shares it. It holds the type set by the most recent print call,
     * and startPrinting passes it to disconnectPrinter even when connecting failed before any
     * print call for this target.
     */
    private static HelperPrinter.PRINTER_TYPE mPrinterType;
    private boolean isPrint = false;
    private boolean hasLabel = false;

    private int mLabelCounter;
    private int mLabelTotal;

    public String target;
    private static PrinterSpec mPrinterSpec;

    private static String CARRIAGE_RETURN = "\r\n";

    private Context mContext;
    private ControllerTransactionPrinter controllerTransactionPrinter;
    private UtilsCustomer utilsCustomer;
    private UtilsOperator utilsOperator;

    @Override
    public boolean printPPOBFailedData(String target, String deviceName, ModelPpob modelPpob) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.PPOB_FAILED;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        // The local mPrinterSpec shadows the static field of the same name; the field is left
        // unchanged.
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        // Failure releases the printer object for this target. On success the commands stay
        // buffered until startPrinting sends them.
        if (!createPPOBFailedData(mPrinter, mPrinterSpec, modelPpob)) {
            finalizeObject(this.target);
            return false;
        }
        return true;
    }

    public boolean printLabel(String target, String deviceName, int orderId, String table, int numCopy, Set<String> notPrintLabel, boolean fromHistory) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.LABEL;
        this.target = target;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;

        // The buffer is cleared before label commands are added, so anything queued earlier for
        // this printer is discarded.
        mPrinter.clearCommandBuffer();

        // createLabelData receives the running count and returns how many it added, so numbering
        // carries across copies. numCopy of 0 builds nothing, and the method still returns true.
        int count = 0;
        for(int i = 0; i < numCopy; i++){
            HelperLog.d("[EpsonPrinter] [printLabel] i: " + i);
            count += createLabelData(target, orderId, table, notPrintLabel, mPrinter, mPrinterSpec, count, fromHistory);
        }

        return true;
    }

    @Override
    public boolean printTest(String target, String deviceName) {
        HelperLog.d("[EpsonPrinter] printTest printing");
        mPrinterType = HelperPrinter.PRINTER_TYPE.TEST;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        if (!createTestData(mPrinter, mPrinterSpec)) {
            finalizeObject(target);
            return false;
        }
        return true;
    }

    @Override
    public boolean printTestSimulation(String target, String deviceName, String simInfo) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.TEST_SIMULATION;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        if (!createTestDataSimulation(mPrinter, mPrinterSpec, simInfo)) {
            finalizeObject(target);
            return false;
        }
        return true;
    }

    /**
     * Unlike the test and PPOB paths, a failed reconcile build does not call finalizeObject.
     */
    public boolean printReconcileReport(String target, String deviceName, int reconcileId) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        return createReconcileData(reconcileId, mPrinter, mPrinterSpec);
    }

    public boolean printReconcileReport(String target, String deviceName, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<String> orderIdsStr, int reconcileId) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        return createReconcileData(totalSale, totalPontaRedeem, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIdsStr, mPrinter, mPrinterSpec, reconcileId);
    }

    @Override
    public boolean printReceipt(String target, String deviceName, int orderId, String table, int numCopy, boolean reprint) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        // Copy index i goes to createReceiptData. The first failing copy stops the loop, and
        // copies already built stay in the command buffer. numCopy of 0 or less returns true with
        // nothing built.
        for (int i = 0; i < numCopy; i++) {
            if (!createReceiptData(orderId, table, i, reprint, mPrinter, mPrinterSpec)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean putBillData(String target, String deviceName, int orderId, String table) {
        // Get-or-create, append, then put back. The put is what stores a newly created list; the
        // same pattern repeats in every put method below.
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.orderId = orderId;
        printerEpsonItem.table = table;
        // Code 2 dispatches to printBill in startPrinting.
        printerEpsonItem.printerType = 2;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putKickDrawerData(String target, String deviceName) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        // Code 8 dispatches to doKickDrawer. Only target and deviceName are needed.
        printerEpsonItem.printerType = 8;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putKitchenAllData(String target, String deviceName, int orderId, String table, int numCopy, List<ModelPrinter.KitchenModel> kitchenModelList, boolean fromHistory) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.orderId = orderId;
        printerEpsonItem.table = table;
        printerEpsonItem.numCopy = numCopy;
        printerEpsonItem.kitchenModelList = kitchenModelList;
        printerEpsonItem.fromHistory = fromHistory;
        // Code 7 dispatches to printKitchenAll. Unlike code 3, it carries no data string.
        printerEpsonItem.printerType = 7;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putKitchenData(String target, String deviceName, int orderId, String table, int numCopy, List<ModelPrinter.KitchenModel> kitchenModelList, boolean fromHistory, String data) {
        HelperLog.d("[EpsonPrinter][putKitchenData]target:" + target + ", deviceName:" + deviceName);
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        HelperLog.d("[EpsonPrinter][putKitchenData]printerEpsonItems:" + printerEpsonItems);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.orderId = orderId;
        printerEpsonItem.table = table;
        printerEpsonItem.numCopy = numCopy;
        printerEpsonItem.kitchenModelList = kitchenModelList;
        printerEpsonItem.fromHistory = fromHistory;
        // Code 3 dispatches to printKitchen, which also receives the transactionPrinterId.
        printerEpsonItem.printerType = 3;
        printerEpsonItem.data = data;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        HelperLog.d("[EpsonPrinter][putKitchenData]"
                + "target:" + target
                + "\nmapPrintList:" + mapPrintList.get(target)
        );
        return true;
    }

    @Override
    public boolean putLabelData(String target, String deviceName, int orderId, String table, int numCopy, Set<String> notPrintLabel, boolean fromHistory) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.orderId = orderId;
        printerEpsonItem.table = table;
        printerEpsonItem.numCopy = numCopy;
        printerEpsonItem.notPrintLabel = notPrintLabel;
        printerEpsonItem.fromHistory = fromHistory;
        // Code 4 only flags the target for label printing; orderId, numCopy and notPrintLabel are
        // not read by the dispatch switch.
        printerEpsonItem.printerType = 4;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putReceiptData(String target, String deviceName, int orderId, String table, int numCopy, boolean reprint) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.orderId = orderId;
        printerEpsonItem.table = table;
        printerEpsonItem.numCopy = numCopy;
        printerEpsonItem.reprint = reprint;
        // Code 1 dispatches to printReceipt with numCopy and reprint.
        printerEpsonItem.printerType = 1;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putReconcileData(String target, String deviceName, int reconcileId) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.reconcileId = reconcileId;
        // Code 5 dispatches to the printReconcileReport overload that takes only reconcileId.
        printerEpsonItem.printerType = 5;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putReconcileDataV2(String target, String deviceName, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<String> orderIdsStr) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.totalSale = totalSale;
        printerEpsonItem.totalPontaRedeem = totalPontaRedeem;
        printerEpsonItem.totalVoid = totalVoid;
        printerEpsonItem.cashIn = cashIn;
        printerEpsonItem.cashOut = cashOut;
        printerEpsonItem.cash = cash;
        printerEpsonItem.card = card;
        printerEpsonItem.timestamp = timestamp;
        printerEpsonItem.orderIdsStr = orderIdsStr;
        // Shares code 6 with the List<Integer> overload. The dispatch passes orderIdsStr and
        // reconcileId, not orderIds.
        printerEpsonItem.printerType = 6;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putReconcileData(String target, String deviceName, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<Integer> orderIds) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.totalSale = totalSale;
        printerEpsonItem.totalPontaRedeem = totalPontaRedeem;
        printerEpsonItem.totalVoid = totalVoid;
        printerEpsonItem.cashIn = cashIn;
        printerEpsonItem.cashOut = cashOut;
        printerEpsonItem.cash = cash;
        printerEpsonItem.card = card;
        printerEpsonItem.timestamp = timestamp;
        printerEpsonItem.orderIds = orderIds;
        printerEpsonItem.printerType = 6;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putPPOBFailedData(String target, String deviceName, ModelPpob modelPpob) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.modelPpob = modelPpob;
        // Code 10 dispatches to printPPOBFailedData.
        printerEpsonItem.printerType = 10;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putTestData(String target, String deviceName) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        // Code 0 dispatches to printTest.
        printerEpsonItem.printerType = 0;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public boolean putTestDataSimulation(String target, String deviceName) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        // Code 11 dispatches to printTestSimulation. The simulation text comes from startPrinting,
        // not from this item.
        printerEpsonItem.printerType = 11;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    @Override
    public void recreateMapPrintList() {
        HelperLog.d("[EpsonPrinter][recreateMapPrintList]");
        // Drops the queued jobs for every target at once. The static printer map is kept.
        mapPrintList = new HashMap<>();
    }

    @Override
    public void setmContext(Context mContext) {
        utilsOperator = new UtilsOperator(mContext);
        utilsCustomer = new UtilsCustomer(mContext);
        // Maps are created only when absent, so calling this again keeps queued jobs and the
        // shared printer map. The label counters are reset on every call.
        if (mapPrintList == null) {
            mapPrintList = new HashMap<>();
        }
        if (mapPrinter == null) {
            mapPrinter = new HashMap<>();
        }
        this.mContext = mContext;
        mLabelCounter = 0;
        mLabelTotal = 0;
        controllerTransactionPrinter = new ControllerTransactionPrinter(this.mContext);
    }

    @Override
    public void startPrinting(String type, long transactionPrinterId) {
        startPrinting(type, null, transactionPrinterId);
    }

    @Override
    public void startPrinting(String type, String simulationInfo, long transactionPrinterId) {
        HelperLog.d("[EpsonPrinter][startPrinting]"
                + "type\ntype:" + type
                + "\nmsg:" + simulationInfo
                + "\ntransactionPrinterId:" + transactionPrinterId
                + "\nmapPrintList.size():" + mapPrintList.size()
        );

        for (Map.Entry<String, List<PrinterEpsonItem>> entry : mapPrintList.entrySet()) {
            // isPrint is reset per target so one target's state does not choose the send path for
            // the next.
            isPrint = false;
            String target = entry.getKey();
            List<PrinterEpsonItem> toPrintList = entry.getValue();
            // Lists built by the put methods always hold at least one item, so get(0) is safe for
            // them. The first item's deviceName is used for the whole target.
            boolean status = initializeObject(toPrintList.get(0).deviceName, target);
            if (!status) {
                // A failed initializeObject ends the whole call, so targets later in the iteration
                // are not attempted. HashMap iteration order decides which ones those are.
                return;
            }
            HelperLog.d("[EpsonPrinter][startPrinting]"
                    + "\ntarget: " + entry.getKey()
                    + "\ntoPrintList.size() : " + toPrintList.size()
            );

            int iRet = connectPrinter(target, toPrintList, transactionPrinterId);
            if (iRet != 1) {
                HelperLog.d("[EpsonPrinter][startPrinting] return false");
                List<ModelTransactionPrinter> transactionPrinterList = controllerTransactionPrinter.getById(transactionPrinterId);
                if (transactionPrinterList != null && transactionPrinterList.size() > 0) {
                    ModelTransactionPrinter transactionPrinter = transactionPrinterList.get(0);
                    // Only a job still at -1 or 0 is touched here. Any other connect result is
                    // stored as 0 without raising the retry count; only iRet == -1 counts toward
                    // giving up.
                    if (transactionPrinter.getStatus() == -1 || transactionPrinter.getStatus() == 0) {
                        transactionPrinter.setStatus(0);
                        if(iRet == -1) {
                            // give up after more than two failed connection attempts
                            if (transactionPrinter.getRetry() > 2) {
                                // Counting from a retry of 0, the first three -1 failures raise it
                                // to 1, 2 and 3. The fourth sees 3 > 2 and marks the job -3.
                                transactionPrinter.setStatus(-3);
                                HelperPrinterEpsonShowMessage.showException("Error connected.", iRet, transactionPrinter);
                            } else {
                                transactionPrinter.setRetry(transactionPrinter.getRetry() + 1);
                            }
                        }
                        controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
                    }
                }

                if(!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)){
                    finalizeObject(target);
                }

                // Runs after the first disconnect attempt. The stuck-connect reset below only
                // applies while the target is still marked not connected.
                if (mapPrinter.get(target) != null && !mapPrinter.get(target).isConnected) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long diffTime = currentTimeMillis - mapPrinter.get(target).timeConnectError;
                    HelperLog.d("[EpsonPrinter][connectPrinter]"
                            + "target:" + target
                            + "\ntransactionPrinterId:" + transactionPrinterId
                            + "\nmapPrinter.get(target): " + mapPrinter.get(target)
                            + "\ncurrentTimeMillis:" + currentTimeMillis
                            + "\ndiffTime:" + diffTime)   ;
                    // reset a connection attempt that has been stuck for more than 15 seconds
                    if (mapPrinter.get(target).isConnecting
                            && mapPrinter.get(target).timeConnectError != 0
                            && diffTime > 15000L) {
                        mapPrinter.get(target).isConnecting = false;
                        mapPrinter.get(target).timeConnectError = 0;
                    }

                    if(!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)){
                        finalizeObject(target);
                    }
                }
            } else {
                List<ModelTransactionPrinter> transactionPrinterList = controllerTransactionPrinter.getById(transactionPrinterId);
                if (transactionPrinterList != null && transactionPrinterList.size() > 0) {
                    ModelTransactionPrinter transactionPrinter = transactionPrinterList.get(0);
                    // A job whose stored status is already 1 or -2 is only disconnected, and the
                    // return leaves startPrinting entirely, so targets not yet visited in this
                    // call get no attempt.
                    if((transactionPrinter.getStatus() == 1 || transactionPrinter.getStatus() == -2)) {
                        if(!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)){
                            finalizeObject(target);
                        }
                        return;
                    }
                }

                for (PrinterEpsonItem epsonItem : toPrintList) {
                    HelperLog.d("[EpsonPrinter][startPrinting]"
                            + "\ntransactionPrinterId : " + transactionPrinterId
                            + "\ntarget : " + target
                            + "\nepsonItem : " + epsonItem
                    );
                    // Each case must match the printerType code set by its put method. Case 6
                    // serves both putReconcileData overloads. Nothing queues code 9, and unknown
                    // codes are silently skipped.
                    switch (epsonItem.printerType) {
                        case 0:
                            printTest(epsonItem.target, epsonItem.deviceName);
                            break;
                        case 1:
                            printReceipt(epsonItem.target, epsonItem.deviceName, epsonItem.orderId, epsonItem.table, epsonItem.numCopy, epsonItem.reprint);
                            break;
                        case 2:
                            printBill(epsonItem.target, epsonItem.deviceName, epsonItem.orderId, epsonItem.table);
                            break;
                        case 3:
                            printKitchen(epsonItem.target, epsonItem.deviceName, epsonItem.orderId, epsonItem.table, epsonItem.numCopy, epsonItem.kitchenModelList, epsonItem.fromHistory, epsonItem.data, transactionPrinterId);
                            break;
                        case 4:
                            // Labels are not built here. The flag is set on the shared
                            // PrinterObject, not on this instance's hasLabel field, and it later
                            // routes the target to doPrintForLabel instead of sendData.
                            mapPrinter.get(target).hasLabel = true;
                            break;
                        case 5:
                            printReconcileReport(epsonItem.target, epsonItem.deviceName, epsonItem.reconcileId);
                            break;
                        case 6:
                            printReconcileReport(epsonItem.target, epsonItem.deviceName, epsonItem.totalSale, epsonItem.totalPontaRedeem, epsonItem.totalVoid, epsonItem.cashIn, epsonItem.cashOut, epsonItem.cash, epsonItem.card, epsonItem.timestamp, epsonItem.orderIdsStr, epsonItem.reconcileId);
                            break;
                        case 7:
                            printKitchenAll(epsonItem.target, epsonItem.deviceName, epsonItem.orderId, epsonItem.table, epsonItem.numCopy, epsonItem.kitchenModelList, epsonItem.fromHistory);
                            break;
                        case 8:
                            doKickDrawer(epsonItem.target, epsonItem.deviceName);
                            break;
                        case 10:
                            printPPOBFailedData(epsonItem.target, epsonItem.deviceName, epsonItem.modelPpob);
                            break;
                        case 11:
                            printTestSimulation(epsonItem.target, epsonItem.deviceName, simulationInfo);
                            break;
                    }
                }
                // Every print method resets isPrint to false. While it stays false, sending
                // happens on a background thread; otherwise sendData blocks the calling thread.
                if (!isPrint) {
                    final List<ModelTransactionPrinter> transactionPrinterInnerList = transactionPrinterList;
                    final String targetInner = target;
                    if (mapPrinter.get(target).hasLabel) {
                        doPrintForLabel(target);
                    } else {
                        // The transaction list and target are captured before the thread starts.
                        // The status update and sendData then run off the calling thread, and
                        // finalizeObject runs on another thread if sending throws.
                        new Thread(() -> {
                            try {
                                if (transactionPrinterInnerList != null && transactionPrinterInnerList.size() > 0) {
                                    ModelTransactionPrinter transactionPrinterInner = transactionPrinterInnerList.get(0);
                                    transactionPrinterInner.setStatus(1);
                                    controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinterInner);
                                }
                                mapPrinter.get(targetInner).mPrinter.sendData(mapPrinter.get(targetInner).TIMEOUT_MILLIS);
                            } catch (Epos2Exception e) {
                                HelperPrinterEpsonShowMessage.showException(e, "sendData", mContext);
                                new Thread(() -> {
                                    finalizeObject(targetInner);
                                }).start();
                            }
                        }).start();
                    }
                } else {
                    try {
                        // This path checks that the target is present before sending, and the
                        // status is updated only in that case.
                        if (mapPrinter.get(target) != null) {
                            if (transactionPrinterList != null && transactionPrinterList.size() > 0) {
                                ModelTransactionPrinter transactionPrinter = transactionPrinterList.get(0);
                                // Status 1 is written before sendData runs. On a later call with
                                // the same transactionPrinterId, the check above then skips the
                                // job, even if this send throws.
                                transactionPrinter.setStatus(1);
                                controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
                            }
                            mapPrinter.get(target).mPrinter.sendData(mapPrinter.get(target).TIMEOUT_MILLIS);
                        }
                    } catch (Epos2Exception e) {
                        HelperPrinterEpsonShowMessage.showException(e, "sendData", mContext);
                        new Thread(() -> {
                            finalizeObject(target);
                        }).start();
                    }
                }
            }
        }
    }

    /**
     * Returns numOfLine dashes followed by CRLF; for example, 5 gives "-----\r\n". Zero or a
     * negative count gives only "\r\n".
     */
    private @NonNull String buildSingleHorizontalLine(int numOfLine) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < numOfLine; i++) {
            line.append("-");
        }
        return line.append(CARRIAGE_RETURN).toString();
    }
}
