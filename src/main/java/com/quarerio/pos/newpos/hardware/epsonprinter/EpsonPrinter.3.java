package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.text.TextUtils;

import reactive.RxObservableChain;
import reactive.RxObserver;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.epson.epos2.printer.StatusChangeListener;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterEpson;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.job.CallbackJobPrint;
import com.quarerio.pos.newpos.btsdk.PrintPic;
import com.quarerio.pos.newpos.hardware.bluetoothprinter.BluetoothPrinterUtils;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReconciliationStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.model.ModelReconPrint;

import eventbus.EventBus;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * This file is one part of a larger class. It covers the printing routines that build
 * reconciliation, test and label output, the disconnect and finalize steps, printer
 * status warnings, and the mapping from printer model names to printer specs.
 * Members used here but declared in other parts:
 *   private String buildDoubleHorizontalLine(int length)
 *   private String buildDoubleHorizontalLineWithoutSpace(int length)
 *   private String buildSingleHorizontalLineWithoutSpace(int length)
 *   private boolean printQuarerioLogo(Printer printer, EpsonPrinter.PrinterSpec spec)
 *   private void setDefaultPrinterInit(Printer printer)
 *   public boolean printLabel(String target, String deviceName, int orderId, String table, int numCopy, Set<String> notPrintLabel, boolean fromHistory)
 *   private void error(HelperPrinter.PRINTER_TYPE type, String message)
 *   public class PrinterSpec
 *   public class PrinterEpsonItem
 *   public class PrinterObject
 */
public class EpsonPrinter extends HelperPrinterEpson {
    private Context mContext;

    /**
     * Shared by every instance and keyed by printer. Disconnect and finalize look their entries up
     * here.
     */
    public static Map<String, EpsonPrinter.PrinterObject> mapPrinter;
    /**
     * Static, so the type set through one instance is the one finalizeObject checks.
     */
    private static HelperPrinter.PRINTER_TYPE mPrinterType;
    private static EpsonPrinter.PrinterSpec mPrinterSpec;
    /**
     * Keyed by printer target; doPrintForLabel handles only the first entry.
     */
    public Map<String, List<PrinterEpsonItem>> mapPrintList;
    private CallbackJobPrint callbackJobPrint;
    private PowerManager.WakeLock wakeLock;

    public enum PRINT_METHOD {THERMAL, DOT_MATRIX};
    private boolean isPrint = false;
    private boolean hasLabel = false;
    public String target;
    private int currentTotalPrint = 0;


    private boolean createReconcileData(int reconcileId, Printer mPrinter, EpsonPrinter.PrinterSpec spec) {
        if (mPrinter == null) {
            HelperLog.d("[EpsonPrinter] [createReconcileData] return false");
            return false;
        }

        setDefaultPrinterInit(mPrinter);
        int printLength = spec.getColumnWidth();

        ReconciliationStringBuilder reconciliation = new ReconciliationStringBuilder(mContext, spec.getColumnWidth(), true, reconcileId);

        RxObserver<ModelReconPrint> result = new RxObserver<ModelReconPrint>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ModelReconPrint val) {
                try {
                    //store info
                    mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    mPrinter.addTextAlign(Printer.ALIGN_CENTER);

                    mPrinter.addText(reconciliation.getStoreInfo());

                    mPrinter.addText(buildDoubleHorizontalLineWithoutSpace(printLength));

                    // Emphasis is switched on for the title only and switched off again before the
                    // following text.
                    mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                    mPrinter.addText(val.getTitleTop());

                    mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                    mPrinter.addText(buildDoubleHorizontalLine(printLength));

                    mPrinter.addTextAlign(Printer.ALIGN_LEFT);

                    mPrinter.addText(val.getReconcileInfo());

                    // A section is printed only when its key maps to a non-null value in the
                    // report. A missing key skips both the title and the body.
                    if(val.getReconcileReport().get("SALES_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleSales());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText((String) val.getReconcileReport().get("SALES_DATA"));
                    }
                    if(val.getReconcileReport().get("RETUR_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleRetur());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText((String) val.getReconcileReport().get("RETUR_DATA"));
                    }
                    // Unlike the other sections, no rule line is drawn under the installment
                    // title.
                    if(val.getReconcileReport().get("INSTALLMENT_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleInstallment());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText((String) val.getReconcileReport().get("INSTALLMENT_DATA"));
                    }
                    if(val.getReconcileReport().get("ACTUAL_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleActual());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText((String) val.getReconcileReport().get("ACTUAL_DATA"));
                    }
                    if(val.getReconcileReport().get("SYSTEM_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleSystem());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText((String) val.getReconcileReport().get("SYSTEM_DATA"));
                    }
                    if(val.getReconcileReport().get("ACTUAL_SYSTEM") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleDifference());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText((String) val.getReconcileReport().get("ACTUAL_SYSTEM"));
                    }

                    //footer
                    mPrinter.addFeedLine(2);
                    // The receipt ends with two fed lines and a feed cut, once per onNext.
                    mPrinter.addCut(Printer.CUT_FEED);
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Commands are queued only from onNext. Each call to onNext queues the whole receipt
        // again, from store info to cut.
        RxObservableChain.combineLatest(
                reconciliation.titleTop(),
                reconciliation.titleSales(),
                reconciliation.titleRetur(),
                reconciliation.titleInstallment(),
                reconciliation.titleActual(),
                reconciliation.titleSystem(),
                reconciliation.titleDifference(),
                reconciliation.getReconcileInfo(),
                reconciliation.getDataReconcileReport(reconcileId),
                BluetoothPrinterUtils.defaultFilter
        ).subscribe(result);

        // The return value depends only on the null check above. It does not wait for onNext to
        // queue the report commands, and errors in the chain go to the empty onError.
        isPrint = true;

        HelperLog.d("[EpsonPrinter] [createReconcileData] return true");
        return true;
    }

    private boolean createTestData(Printer printer, EpsonPrinter.PrinterSpec spec) {
        HelperLog.d("[EpsonPrinter] [createTestData]");
        if (printer == null) {
            HelperLog.d("[EpsonPrinter] [createTestData] return false");
            return false;
        }

        // logo
        printQuarerioLogo(printer, spec);

        // method names the step in progress, so showException can report where the failure
        // happened. An addText failure is reported under addTextAlign.
        String method = "addTextAlign";
        try {
            method = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addText("Tes Print Berhasil\r\n");

            method = "addCut";
            printer.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            // Display the error message
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[EpsonPrinter] [createTestData] return false");
            return false;
        }

        isPrint = true;

        HelperLog.d("[EpsonPrinter] [createTestData] return true");
        return true;
    }

    private boolean createTestDataSimulation(Printer printer, EpsonPrinter.PrinterSpec spec, String destination) {
        HelperLog.d("[HelperPrinterEpson][createTestDataSimulation]");
        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson][createTestDataSimulation] return false");
            return false;
        }

        // This uses the same step tracking as createTestData. destination is printed as a single
        // centred line followed by a cut.
        String method = null;

        try {
            method = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addText(destination + "\r\n");

            method = "addCut";
            printer.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            // Display the error message
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }

        isPrint = true;
        HelperLog.d("[HelperPrinterEpson] [createTestData] return true");
        return true;
    }

    private boolean disconnectPrinter(HelperPrinter.PRINTER_TYPE printerType, String msg, String printerKey) {
        HelperLog.d("[EpsonPrinter][disconnectPrinter]printerType: " + printerType + ", msg: "+msg);

        // A key with no entry in mapPrinter returns false without touching any printer.
        EpsonPrinter.PrinterObject printerObject = mapPrinter.get(printerKey);
        if (printerObject == null) {
            return false;
        }

        Printer mPrinter = printerObject.mPrinter;

        HelperLog.d("[EpsonPrinter][disconnectPrinter]printerobject not null");
        if (mPrinter == null) {
            HelperLog.d("[EpsonPrinter][disconnectPrinter]mPrinter null");
            HelperLog.d("[EpsonPrinter][disconnectPrinter]return false");
            return false;
        }

        mPrinter.clearCommandBuffer();
        HelperLog.d("[EpsonPrinter] [disconnectPrinter] clearcommandbuffer");

        // No-op listeners replace the previous ones, so receive and status events arriving during
        // teardown do nothing.
        mPrinter.setReceiveEventListener(new ReceiveListener() {
            @Override
            public void onPtrReceive(Printer printer, int i, PrinterStatusInfo printerStatusInfo, String s) {
            }
        });

        HelperLog.d("[EpsonPrinter] [disconnectPrinter] setreceive null");

        mPrinter.setStatusChangeEventListener(new StatusChangeListener() {
            @Override
            public void onPtrStatusChange(Printer printer, int i) {
            }
        });
        HelperLog.d("[EpsonPrinter] [disconnectPrinter] setstatus null");

        // A failed stopMonitor is reported but does not stop the disconnect sequence.
        try {
            mPrinter.stopMonitor();
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "stopMonitor", this.mContext);
            e.printStackTrace();
        }

        HelperLog.d("[EpsonPrinter] [disconnectPrinter] stop monitor");
        // A failed endTransaction returns false before disconnect. Then finalizeObject and the job
        // callback are skipped, and the map entry keeps its connected flag.
        try {
            mPrinter.endTransaction();
        } catch (final Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "endTransaction", this.mContext);
            return false;
        }

        HelperLog.d("[EpsonPrinter] [disconnectPrinter] end transaction");

        // Disconnect follows endTransaction after a fixed 500 ms pause. An interrupt only cuts the
        // pause short.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // As with endTransaction, a failed disconnect returns false without finalizing or calling
        // onFinish.
        try {
            mPrinter.disconnect();
        } catch (Exception e) {
            HelperLog.d("[EpsonPrinter] [disconnectPrinter] disconnect catch");
            HelperPrinterEpsonShowMessage.showException(e, "disconnect", mContext);
            return false;
        }
        HelperLog.d("[EpsonPrinter] [disconnectPrinter] disconnect");

        finalizeObject(printerKey);

        // onFinish is reached only when every step from endTransaction through finalizeObject
        // succeeded.
        if (callbackJobPrint != null){
            callbackJobPrint.onFinish();
        }

        HelperLog.d("[EpsonPrinter] [disconnectPrinter] return true");
        return true;
    }

    private void dispPrinterWarnings(HelperPrinter.PRINTER_TYPE printerType, PrinterStatusInfo status) {
        String warningsMsg = "";
        // A null status reports nothing.
        if (status == null) {
            return;
        } else {
            if (status.getPaper() == Printer.PAPER_NEAR_END) {
                // Both warnings append to the same string with no separator. When both apply, the
                // message is "PAPER_NEAR_ENDBATTERY_LEVEL_1".
                warningsMsg += "PAPER_NEAR_END";
            }
            if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
                warningsMsg += "BATTERY_LEVEL_1";
            }

            // error is called only when at least one warning matched.
            if (!TextUtils.isEmpty(warningsMsg)) {
                error(printerType, warningsMsg);
            }

            return;
        }
    }

    private void doPrintForLabel() {
        // Counter and flags are reset before any label job runs, so each call starts from the same
        // state.
        currentTotalPrint = 0;
        hasLabel = false;
        isPrint = false;

        // Which entry counts as first depends on the map's iteration order. An empty map prints
        // nothing and leaves target unchanged.
        Set<Map.Entry<String, List<PrinterEpsonItem>> > set = mapPrintList.entrySet();
        for (Map.Entry<String, List<PrinterEpsonItem>> entry : set) {
            HelperLog.d("[EpsonPrinter] startPrinting check key: " + entry.getKey() + ", printer : " + (entry.getValue() != null));
        }

        // only the first printer entry is handled
        for (Map.Entry<String, List<PrinterEpsonItem>> entry : set) {
            HelperLog.d("[EpsonPrinter] startPrinting key: " + entry.getKey() + ", printer : " + (entry.getValue() != null));
            target = entry.getKey();

            for (PrinterEpsonItem item : entry.getValue()) {
                // Only items with printerType 4 are printed as labels; other items in the entry
                // are skipped.
                if (item.printerType == 4) {
                    printLabel(item.target, item.deviceName, item.orderId, item.table, item.numCopy, item.notPrintLabel, item.fromHistory);
                }
            }

            break;
        }
    }

    private void finalizeObject(String printerKey) {
        HelperLog.d("[EpsonPrinter][finalizeObject]");

        EpsonPrinter.PrinterObject printerObject = mapPrinter.get(printerKey);
        HelperLog.d("[EpsonPrinter][finalizeObject]printerObject:"+printerObject);
        // A missing entry or a null printer ends finalization without posting the finish event.
        if (printerObject == null) {
            return;
        }

        Printer mPrinter = printerObject.mPrinter;

        if (mPrinter == null) {
            return;
        } else {
            // Errors while clearing the buffer are ignored, so the rest of the cleanup still runs.
            try {
                mPrinter.clearCommandBuffer();
            } catch (Exception e) {

            }

            mPrinter.setReceiveEventListener(new ReceiveListener() {
                @Override
                public void onPtrReceive(Printer printer, int i, PrinterStatusInfo printerStatusInfo, String s) {
                }
            });
            // The spec, the connected flag and the reconnect count are reset even when the
            // connecting flag below is kept.
            printerObject.mPrinterSpec = null;

            mapPrinter.get(printerKey).isConnected = false;
            if (mapPrinter.get(printerKey).isConnecting && mapPrinter.get(printerKey).timeConnectError != 0) {
                // The connecting flag and error time are cleared only when a connect error was
                // recorded and more than 15000 ms have passed. An error logged 10 s ago keeps the
                // entry marked as connecting; one logged 20 s ago frees it.
                if (System.currentTimeMillis() - mapPrinter.get(printerKey).timeConnectError > 15000) {
                    mapPrinter.get(printerKey).isConnecting = false;
                    mapPrinter.get(printerKey).timeConnectError = 0;
                }
            }

            printerObject.countReconnect = 0;

            HelperLog.d("[EpsonPrinter][finalizeObject]isConnected:false");

            // The TEST state is reset only when the shared printer type is TEST.
            if (mPrinterType != null && mPrinterType.toString().equals(HelperPrinter.PRINTER_TYPE.TEST.toString())) {
                HelperPrinter.setState(mPrinterType, 0);
            }

            if (mapPrintList != null) {
                // The EPSON state goes idle and the wake lock is released only when the print list
                // is null or holds exactly one entry. With two or more entries, both are left as
                // they are.
                if (mapPrintList.entrySet().size() == 1) {

                    HelperLog.d("[EpsonPrinter] setstate epson idle");
                    HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.EPSON, 0);

                    if (wakeLock != null) {
                        HelperLog.d("[EpsonPrinter] release wakelock "+wakeLock.isHeld());
                        if (wakeLock.isHeld()) wakeLock.release();
                    }
                }
            } else {
                HelperLog.d("[EpsonPrinter] setstate epson idle");

                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.EPSON, 0);

                if (wakeLock != null) {
                    HelperLog.d("[EpsonPrinter] release wakelock "+wakeLock.isHeld());
                    if (wakeLock.isHeld()) wakeLock.release();
                }
            }

            // The finish event is posted whenever the printer object exists, whether or not the
            // EPSON state was reset.
            EventBus.getDefault().post(new EventPrintFinished(mPrinterType, ""));
        }
    }

    private EpsonPrinter.PrinterSpec getPrinterSpec(String deviceName) {

        // A configured paperSize other than 0 wins. With 0, deviceName must be a key of
        // mapPaperSize, because the looked-up value is unboxed before the switch runs.
        int paperSize = this.paperSize == 0 ? HelperPrinterEpson.mapPaperSize.get(deviceName).intValue() : this.paperSize;

        // Names must match exactly, including case and suffixes. Several model variants share one
        // Printer constant, and only TM-U220 and TM-U330 are dot matrix.
        switch (deviceName) {
            case "TM-m10":
                return new EpsonPrinter.PrinterSpec(Printer.TM_M10, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-m30":
                return new EpsonPrinter.PrinterSpec(Printer.TM_M30, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P20":
                return new EpsonPrinter.PrinterSpec(Printer.TM_P20, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P60 (Receipt/Peeler)":
                return new EpsonPrinter.PrinterSpec(Printer.TM_P60, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P60II (Receipt/Peeler)":
                return new EpsonPrinter.PrinterSpec(Printer.TM_P60II, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P80":
                return new EpsonPrinter.PrinterSpec(Printer.TM_P80, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T20":
            case "TM-T20II-i":
            case "TM-T20II":
                return new EpsonPrinter.PrinterSpec(Printer.TM_T20, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T60":
                return new EpsonPrinter.PrinterSpec(Printer.TM_T60, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T70":
            case "TM-T70II-DT":
            case "TM-T70-i":
            case "TM-T70II":
                return new EpsonPrinter.PrinterSpec(Printer.TM_T70, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T81II":
                return new EpsonPrinter.PrinterSpec(Printer.TM_T81, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T82":
            case "TM-T82II-i":
            case "TM-T82X":
            case "TM-T82II":
                return new EpsonPrinter.PrinterSpec(Printer.TM_T82, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T83II-i":
            case "TM-T83II":
                return new EpsonPrinter.PrinterSpec(Printer.TM_T83, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T88V-DT":
            case "TM-T88V-i":
            case "TM-T88V":
            case "TM-T88IV":
            case "TM-T88VI":
                return new EpsonPrinter.PrinterSpec(Printer.TM_T88, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T90":
                return new EpsonPrinter.PrinterSpec(Printer.TM_T90, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-L90":
                return new EpsonPrinter.PrinterSpec(Printer.TM_L90, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-H6000IV-DT":
            case "TM-H6000IV":
                return new EpsonPrinter.PrinterSpec(Printer.TM_H6000, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-U220":
                return new EpsonPrinter.PrinterSpec(Printer.TM_U220, deviceName, PRINT_METHOD.DOT_MATRIX, paperSize);
            case "TM-U330":
                return new EpsonPrinter.PrinterSpec(Printer.TM_U330, deviceName, PRINT_METHOD.DOT_MATRIX, paperSize);
            // Any other name is treated as a thermal TM_T82 with paper size 48, ignoring the
            // paperSize computed above.
            default:
                return new EpsonPrinter.PrinterSpec(Printer.TM_T82, deviceName, PRINT_METHOD.THERMAL, 48);
        }
    }

    private Bitmap getSocialMediaImage(String storeName, String facebook) {
        PrintPic pg = new PrintPic();
        // The canvas width is fixed at 384, whatever printer spec is selected.
        pg.initCanvas(384, storeName, facebook);
        pg.initPaint();
        pg.drawImage(0, 0, storeName, facebook,mContext);

        return pg.bm;
    }
}
