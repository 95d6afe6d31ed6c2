package com.quarerio.pos.helper;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.epson.epos2.ConnectionListener;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.epson.epos2.printer.StatusChangeListener;
import com.quarerio.pos.R;
import com.quarerio.pos.event.EventGenericToast;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.model.ModelPpob;

import ef.c_2;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HelperPrinterEpson implements ReceiveListener {


    /**
     * These static fields are shared by every instance. mPrinterType is the type used by the
     * teardown paths and the finished event.
     */
    private static Printer mPrinter = null;
    private static HelperPrinter.PRINTER_TYPE mPrinterType;
    private static PrinterSpec mPrinterSpec = null;

    /**
     * Keyed by connection target. An entry exists from initializeObject until finalizeObject
     * removes it.
     */
    private Map<String, PrinterObject> mapPrinter = null;


    private Context mContext;
    public static Map<String, List<PrinterEpsonItem>> mapPrintList;
    public static Map<String, Integer> mapPaperSize;
    private boolean isPrint = false;
    private boolean hasLabel = false;
    private int currentTotalPrint = 0;
    public int paperSize = 0;
    public String target;
    public PowerManager.WakeLock wakeLock;
    /**
     * One queued print request. The private constructor means only this helper can create items.
     */
    public static class PrinterEpsonItem {
        public int printerType;
        public String deviceName;
        public String target;
        public List<ModelPrinter.KitchenModel> kitchenModelList;
        public int orderId;
        public int reconcileId;
        public String table;
        public List<String> orderIdsStr;
        public List<Integer> orderIds;
        public ModelPpob modelPpob;
        public double cashIn;
        public double cashOut;
        public double totalSale;
        public double totalVoid;
        public double cash;
        public double card;
        public long timestamp;
        public int numCopy;
        public Set<String> notPrintLabel;
        public boolean fromHistory;
        public boolean reprint;
        public long totalPontaRedeem;

        private PrinterEpsonItem() {
        }
    }

    /**
     * The logo call sits outside the try, so a failure there is not reported as a printer-call
     * failure. isPrint is set only when both the text and the cut were queued.
     */
    private boolean createTestData(Printer printer, PrinterSpec spec) {
        HelperLog.d("[HelperPrinterEpson] [createTestData]");
        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }


        // Logo
        printQuarerioLogo(printer, spec);

        // name of the printer call in progress, reported if it fails
        String method = "addTextAlign";
        try {

            printer.addTextAlign(Printer.ALIGN_CENTER);

            printer.addText("Tes Print Berhasil\r\n");
            method = "addCut";
            printer.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }
        isPrint = true;
        HelperLog.d("[HelperPrinterEpson] [createTestData] return true");
        return true;
    }

    /**
     * The whole receipt is queued as one text block, with CRLF appended, followed by a feed cut.
     * isPrint changes only on success.
     */
    private boolean createTestDataSimulation(Printer printer, PrinterSpec spec, String receipt) {
        HelperLog.d("[HelperPrinterEpson][createTestDataSimulation]");
        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson][createTestDataSimulation] return false");
            return false;
        }

        // name of the printer call in progress, reported if it fails
        String method = null;
        try {
            // method is set before each call, so the failing call's name, never null, is reported.
            method = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addText(receipt+"\r\n");
            method = "addCut";
            printer.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }
        isPrint = true;
        HelperLog.d("[HelperPrinterEpson] [createTestData] return true");
        return true;
    }
    /**
     * Joins one message per problem found, in the fixed order of the checks below, with no
     * separator between them. A null status gives an empty string. Needs mContext set.
     */
    private String makeErrorMessage(PrinterStatusInfo status) {
        String msg = "";

        if (status == null) {
            return msg;
        }

        if (status.getOnline() == Printer.FALSE) {
            msg += mContext.getString(R.string.handlingmsg_err_offline);
        }
        if (status.getConnection() == Printer.FALSE) {
            msg += mContext.getString(R.string.handlingmsg_err_no_response);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            msg += mContext.getString(R.string.handlingmsg_err_cover_open);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            msg += mContext.getString(R.string.handlingmsg_err_receipt_end);
        }
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            msg += mContext.getString(R.string.handlingmsg_err_paper_feed);
        }
        // Mechanical and autocutter errors share the same pair of messages.
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_autocutter);
            msg += mContext.getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_unrecover);
        }
        // The overheat and wrong-paper details are read only when the error status is
        // AUTORECOVER_ERR.
        if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_head);
            }
            if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_motor);
            }
            if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_battery);
            }
            if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                msg += mContext.getString(R.string.handlingmsg_err_wrong_paper);
            }
        }
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            msg += mContext.getString(R.string.handlingmsg_err_battery_real_end);
        }

        return msg;
    }

    /**
     * Builds the spec for a model name. A nonzero paperSize field wins over mapPaperSize. For
     * example, with paperSize 0 and mapPaperSize null, the column width becomes 0. When
     * mapPaperSize is set, deviceName must be a key in it.
     */
    private PrinterSpec getPrinterSpec(String deviceName) {
        int paperSize = this.paperSize;
        if (paperSize == 0) {
            if (mapPaperSize != null) {
                paperSize = mapPaperSize.get(deviceName).intValue();
            } else {
                paperSize = 0;
            }
        }
        // first argument is the ePOS2 printer series id
        switch(deviceName) {
            case "TM-m10":
                return new PrinterSpec(0, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-m30":
                return new PrinterSpec(1, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P20" :
                return new PrinterSpec(2, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P60 (Receipt/Peeler)":
                return new PrinterSpec(3, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case  "TM-P60II (Receipt/Peeler)":
                return new PrinterSpec(4, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P80" :
                return new PrinterSpec(5, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T20":
            case "TM-T20II-i":
            case "TM-T20II":
                return new PrinterSpec(6, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T60":
                return new PrinterSpec(7, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case  "TM-T70":
            case "TM-T70II-DT":
            case "TM-T70-i" :
            case "TM-T70II":
                return new PrinterSpec(8, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T81II":
                return new PrinterSpec(9, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T82"   :
            case "TM-T82II-i":
            case "TM-T82X"  :
            case "TM-T82II":
                return new PrinterSpec(10, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case  "TM-T83II-i":
            case "TM-T83II":
                return new PrinterSpec(11, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T88V-DT":
            case "TM-T88V-i":
            case "TM-T88V":
            case "TM-T88IV" :
            case "TM-T88VI":
                return new PrinterSpec(12, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T90"   :
                return new PrinterSpec(13, deviceName, PRINT_METHOD.THERMAL, paperSize);
            // No model maps to series 14, and the dot-matrix models are the only ones not marked
            // THERMAL.
            case "TM-U220":
                return new PrinterSpec(15, deviceName, PRINT_METHOD.DOT_MATRIX, paperSize);
            case "TM-U330":
                return new PrinterSpec(16, deviceName, PRINT_METHOD.DOT_MATRIX, paperSize);
            case "TM-L90":
                return new PrinterSpec(17, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-H6000IV":
            case "TM-H6000IV-DT":
                return new PrinterSpec(18, deviceName, PRINT_METHOD.THERMAL, paperSize);
            default:
                // Unknown models fall back to series 10 with a fixed width of 48, ignoring the
                // paperSize computed above.
                return new PrinterSpec(10, deviceName, PRINT_METHOD.THERMAL, 48);
        }
    }
    /**
     * Reports only near-end paper and battery level 1. The names are joined with no separator, so
     * both together give "PAPER_NEAR_ENDBATTERY_LEVEL_1". Nothing is reported when neither applies
     * or status is null.
     */
    private void dispPrinterWarnings(HelperPrinter.PRINTER_TYPE printerType, PrinterStatusInfo status) {

        if (status == null) {
            return;
        }

        String warningsMsg = "";


        if (status.getPaper() == Printer.PAPER_NEAR_END) {
            warningsMsg += ""+"PAPER_NEAR_END";
        }

        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
            warningsMsg += "BATTERY_LEVEL_1";
        }

        if (!TextUtils.isEmpty(warningsMsg)) {
            error(printerType, warningsMsg);
        }
    }

    /**
     * Tears down the connection for one target, in this order: clear buffered commands, swap in
     * no-op listeners so late callbacks cannot start a second teardown, stop monitoring, end the
     * transaction, wait, disconnect, then finalize. It returns false without finalizing if there
     * is no entry, no printer, or endTransaction or disconnect throws. The listeners then call
     * finalizeObject themselves.
     */
    private boolean disconnectPrinter(final HelperPrinter.PRINTER_TYPE printerType, final String msg, final String target) {
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] printerType: " + printerType + ", msg: " + msg);
        PrinterObject printerObject = mapPrinter.get(target);
        if(printerObject == null){
            return false;
        }
        Printer p = printerObject.mPrinter;

        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] printerobject not null");
        if (p == null) {
            HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] mPrinter null");
            HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] return false");
            return false;
        }

        p.clearCommandBuffer();
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] clearcommandbuffer");
        p.setReceiveEventListener(new ReceiveListener() {

            @Override
            public void onPtrReceive(Printer printerObj, int code, PrinterStatusInfo status, String printJobId) {
            }
        });
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] setreceive null");

        p.setStatusChangeEventListener(new StatusChangeListener() {

            @Override
            public void onPtrStatusChange(Printer printerObj, int eventType) {
            }
        });

        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] setstatus null");

        // A stopMonitor failure is reported but does not stop the teardown.
        try {
            p.stopMonitor();
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "stopMonitor", mContext);
            e.printStackTrace();
        }
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] stop monitor");

        try {
            p.endTransaction();

        } catch (final Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "endTransaction", mContext);
            return false;
        }
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] end transaction");
        // Blocks the calling thread for 500 ms between endTransaction and disconnect. The
        // listeners run this method on a new thread, so the callback thread is never the one held
        // here.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            p.disconnect();
        } catch (final Exception e) {
            HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] disconnect catch");
            HelperPrinterEpsonShowMessage.showException(e, "disconnect", mContext);
            return false;
        }
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] disconnect");

        finalizeObject(target);
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] return true");

        return true;
    }
    /**
     * Drops the entry for the target and resets shared printer state. It returns early, leaving
     * the map entry in place, when there is no entry or its printer is null. EventPrintFinished is
     * posted only when the method runs to the end.
     */
    private void finalizeObject(String target) {

        HelperLog.d("[HelperPrinterEpson] [finalizeObject]");

        PrinterObject printerObj = mapPrinter.get(target);
        if(printerObj == null){
            return;
        }
        Printer p = printerObj.mPrinter;

        if (p == null) {
            return;
        }

        p.clearCommandBuffer();
        p.setReceiveEventListener(new ReceiveListener() {

            @Override
            public void onPtrReceive(Printer printerObj, int code, PrinterStatusInfo status, String printJobId) {
            }
        });

        printerObj.mPrinterSpec = null;
        printerObj.isConnected = false;
        mapPrinter.remove(target);
        // Only a TEST print resets its own printer-type state here.
        if(mPrinterType != null && mPrinterType.toString().equals(HelperPrinter.PRINTER_TYPE.TEST.toString())){
            HelperPrinter.setState(mPrinterType, 0);
        }

        if(mapPrintList != null) {
            // With more than one target still in the print list, the EPSON state and the wake lock
            // are left alone. Only the last job marks the printer idle.
            if (mapPrintList.entrySet().size() == 1) {
                HelperLog.d("[HelperPrinterEpson] setstate epson idle");
                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.EPSON, 0);
                if(wakeLock != null){
                    HelperLog.d("[HelperPrinterEpson] release wakelock "+wakeLock.isHeld());
                    // Android throws if a wake lock is released when it is not held, so the
                    // release is guarded by isHeld.
                    if(wakeLock.isHeld()){
                        wakeLock.release();
                    }

                }
            }
        }else{
            HelperLog.d("[HelperPrinterEpson] setstate epson idle");
            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.EPSON, 0);
            if(wakeLock != null){
                HelperLog.d("[HelperPrinterEpson] release wakelock "+wakeLock.isHeld());
                if(wakeLock.isHeld()){
                    wakeLock.release();
                }
            }
        }
        c_2.c().l(new EventPrintFinished(mPrinterType, ""));
    }
    /**
     * Resets the per-job counters and flags, then prints labels only for items whose printerType
     * is 3. Calling it with mapPrintList null throws.
     */
    private void doPrintForLabel(){
            currentTotalPrint = 0;
            hasLabel = false;
            isPrint = false;
            // only the first target in the print list is handled
            for (Map.Entry<String, List<PrinterEpsonItem>> item :
                    mapPrintList.entrySet()) {
                // The target field is left pointing at the first key of the print list.
                this.target = item.getKey();
                for (PrinterEpsonItem items :
                        item.getValue()) {
                    if (items.printerType == 3) {
                            printLabel(items.target, items.deviceName, items.orderId, items.table, items.numCopy, items.notPrintLabel, items.fromHistory);

                    }
                }
                break;
            }
    }
    /**
     * Creates and registers a printer for the target only if none is mapped. An existing entry is
     * reused as is, and the deviceName passed in is then ignored. Returns false only when the
     * Printer constructor throws.
     */
    private boolean initializeObject(final String deviceName, final String target) {

        HelperLog.d("[HelperPrinterEpson] [initializeObject] deviceName: " + deviceName);

        PrinterObject printerObject = mapPrinter.get(target);
        if(printerObject == null) {
            printerObject = new  PrinterObject();
            final PrinterSpec printerSpec = getPrinterSpec(deviceName);
            Printer p;
            try {
                // The series comes from getPrinterSpec, so an unknown deviceName still builds a
                // printer with series 10.
                p = new Printer(printerSpec.getSeries(), 0, mContext);
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, "Printer", mContext);
                return false;
            }

            switch (deviceName) {
                case "TM-U220":
                    printerObject.TIMEOUT_MILLIS = 60000;
                    break;
                default:
                    printerObject.TIMEOUT_MILLIS = 60000;
                    break;
            }

            HelperLog.d("[HelperPrinterEpson] [initializeObject] model: " + printerSpec.getModel());

            p.setReceiveEventListener(new ReceiveListener() {

                @Override
                public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {
                    HelperLog.d("[HelperPrinterEpson] [onPtrReceive] "+code);
                    // The result and any warnings are shown for every code, including success,
                    // before the code decides what happens next.
                    HelperPrinterEpsonShowMessage.showResult(code, makeErrorMessage(status), mContext);
                    dispPrinterWarnings(mPrinterType, status);

                    // these result codes end the job and drop the connection
                    switch (code) {
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 255:
                            HelperLog.d("[HelperPrinterEpson] [onPtrReceive] code err" + code);
                            // Teardown runs on its own thread so the blocking calls and the 500 ms
                            // sleep in disconnectPrinter stay off the callback. If disconnect
                            // fails, finalizeObject still removes the entry and resets state.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                HelperLog.d("[HelperPrinterEpson] [onPtrReceive] code err disconnect");
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(status), target)) {
                                    HelperLog.d("[HelperPrinterEpson] [onPtrReceive] code err disconnect failed");
                                    finalizeObject(target);
                                }
                            }
                        }).start();
                            return;
                        default:
                            HelperLog.d("[HelperPrinterEpson] [onPtrReceive] target "+target);
                            // This reads the per-target PrinterObject.hasLabel, not the hasLabel
                            // field of this helper.
                            if(HelperPrinterEpson.this.mapPrinter.get(target).hasLabel) {
                                HelperLog.d("[HelperPrinterEpson] [onPtrReceive] has label");
                                HelperPrinterEpson.this.doPrintForLabel(target);
                            }else{
                                HelperLog.d("[HelperPrinterEpson] [onPtrReceive] no label");
                            }
                            break;
                    }
                }
            });

            p.setStatusChangeEventListener(new StatusChangeListener() {

                @Override
                public void onPtrStatusChange(Printer printerObj, final int eventType) {
                    HelperLog.d("[HelperPrinterEpson] onPtrStatusChange i: "+ eventType);
                    switch (eventType) {
                        case 1:
                            HelperLog.d("[HelperPrinterEpson] onPtrStatusChange offline");
                            HelperLog.d("[HelperPrinterEpson] status offline");
                            // falls through: offline is handled like power off
                        case 2:
                            HelperLog.d("[HelperPrinterEpson] onPtrStatusChange power off");
                            HelperLog.d("[HelperPrinterEpson] status power off");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HelperLog.d("[HelperPrinterEpson] status power off disconnect");
                                    // makeErrorMessage(null) returns an empty string, so this
                                    // teardown carries no message.
                                    if(!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)){
                                        HelperLog.d("[HelperPrinterEpson] status power off disconnect failed");
                                        finalizeObject(target);
                                    }
                                }
                            }).start();
                            break;
                        case 0:
                            HelperLog.d("[HelperPrinterEpson] onPtrStatusChange online");
                            break;
                        case 7:
                            HelperLog.d("[HelperPrinterEpson] onPtrStatusChange paper empty");
                            HelperLog.d("[HelperPrinterEpson] status paper empty");
                            // Paper empty only raises a toast. The connection is kept.
                            c_2.c().l(new EventGenericToast("Paper "+deviceName + " empty"));

                            break;
                        default:
                            break;
                    }
                }
            });


            p.setConnectionEventListener(new ConnectionListener() {
                @Override
                public void onConnection(Object o, int i) {
                    HelperLog.d("[HelperPrinterEpson][onConnection]"+"mPrinter.setConnectionEventListener" +
                            "\n" +
                            "o:"+(o !=null ? o.toString(): "null") +
                            "\n" +
                            "i:"+i);
                }
            });
            printerObject.mPrinterSpec = printerSpec;
            printerObject.mPrinter = p;
            mapPrinter.put(target, printerObject);
        }

        return true;
    }
    /**
     * Connection is checked before online state, so a status failing both logs only the connection
     * reason. A null status counts as not printable.
     */
    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            HelperLog.d("[HelperPrinterEpson] isPrintable status null");
            return false;
        }
        HelperLog.d("[HelperPrinterEpson] isPrintable status.getConnection() "+status.getConnection());
        HelperLog.d("[HelperPrinterEpson] isPrintable status.getOnline() "+status.getOnline());


        if (status.getConnection() == Printer.FALSE) {
            HelperLog.d("[HelperPrinterEpson] isPrintable connection false");
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            HelperLog.d("[HelperPrinterEpson] isPrintable online false");
            return false;
        }

        return true;
    }
    /**
     * Per-target connection state, stored in mapPrinter. It is an inner class, so each object is
     * tied to one helper instance.
     */
    public class PrinterObject{
        public Printer mPrinter;
        public boolean isConnected = false;
        public int TIMEOUT_MILLIS;
        public PrinterSpec mPrinterSpec;
        public boolean hasLabel = false;
        private PrinterObject() {

        }
    }
    /**
     * Holds the ePOS2 series id and model. columnWidth holds the paperSize value chosen in
     * getPrinterSpec, or 48 for unknown models.
     */
    public class PrinterSpec {
        private int series;
        private String model;
        private PRINT_METHOD printMethod;
        private int columnWidth;
        public PrinterSpec(int series, String model, PRINT_METHOD printMethod, int columnWidth) {
            this.series = series;
            this.model = model;
            this.printMethod = printMethod;
            this.columnWidth = columnWidth;
        }

        public int getColumnWidth() {
            return columnWidth;
        }
        public String getModel() {
            return model;
        }
        public PRINT_METHOD getPrintMethod() {
            return printMethod;
        }
        public int getSeries() {
            return series;
        }
    }
    public static enum PRINT_METHOD {
        THERMAL,
        DOT_MATRIX
    }
}
