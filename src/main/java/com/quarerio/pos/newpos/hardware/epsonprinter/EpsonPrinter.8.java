package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;

import com.epson.epos2.ConnectionListener;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.epson.epos2.printer.StatusChangeListener;
import com.quarerio.pos.event.EventGenericToast;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterEpson;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.job.CallbackJobPrint;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;

import ef.c_2;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

public class EpsonPrinter extends HelperPrinterEpson {
    private static final int MAX_RETRY_CONNECT = 10;
    private static final long DELAY_RETRY_CONNECT = 15000;

    /**
     * Inner, non-static class, so each instance needs an enclosing EpsonPrinter. Lombok generates
     * the setters, equals/hashCode and toString from the four fields.
     */
    @Setter
    @EqualsAndHashCode
    @ToString
    public class PrinterSpec {
        public PrinterSpec(int series, String model, PRINT_METHOD printMethod, int columnWidth) {
            this.series = series;
            this.model = model;
            this.printMethod = printMethod;
            this.columnWidth = columnWidth;
        }
        private int series;
        private String model;
        private PRINT_METHOD printMethod;
        private int columnWidth;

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

    /**
     * Static, so connection state per target is shared by every EpsonPrinter, including those made
     * by getInstance.
     */
    public static Map<String, PrinterObject> mapPrinter;
    public Map<String, List<PrinterEpsonItem>> mapPrintList;
    private Context mContext;
    public String target;
    private CallbackJobPrint callbackJobPrint;
    private ControllerTransactionPrinter controllerTransactionPrinter;
    /**
     * Static, so the last value written is seen by all instances.
     */
    private static PrinterSpec mPrinterSpec;
    private static HelperPrinter.PRINTER_TYPE mPrinterType;
    private boolean isPrint = false;
    private boolean hasLabel = false;
    private int currentTotalPrint = 0;

    public enum PRINT_METHOD {THERMAL, DOT_MATRIX}
    
    /**
     * Returns 1 when connected, 0 when the attempt is skipped and -1 when it fails. printers must
     * be non-empty, because its first item's deviceName picks the printer spec.
     */
    private int connectPrinter(final String target, final List<PrinterEpsonItem> printers, final long transactionPrinterId) {
        HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nmapPrinter.get(target): " + mapPrinter.get(target));

        // A connect already running for this target wins, so a second caller backs off instead of
        // opening another session.
        if (mapPrinter.get(target) != null && mapPrinter.get(target).isConnecting) {
            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\ncannot connect because on connecting");

            return 0;
        }

        // Each call on a connected target only counts up. The call that reaches MAX_RETRY_CONNECT
        // (10) clears the flags and still returns 0, so the 11th call really reconnects.
        if (mapPrinter.get(target) != null && mapPrinter.get(target).isConnected) {
            int countReconnect = mapPrinter.get(target).countReconnect;
            mapPrinter.get(target).countReconnect = ++countReconnect;

            HelperLog.d("[EpsonPrinter][connectPrinter] checkPrinterObject.countReconnect:" + mapPrinter.get(target).countReconnect);

            if (mapPrinter.get(target).countReconnect >= MAX_RETRY_CONNECT) {
                mapPrinter.get(target).isConnected = false;
                mapPrinter.get(target).isConnecting = false;
                mapPrinter.get(target).countReconnect = 0;

                HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nreset status");
            }

            return 0;
        }

        // After a failed connect, retries are refused for DELAY_RETRY_CONNECT ms. For example, an
        // error at t blocks calls up to t+14999 and allows one at t+15000.
        if (mapPrinter.get(target) != null && mapPrinter.get(target).timeConnectError != 0 && (System.currentTimeMillis() - mapPrinter.get(target).timeConnectError) < DELAY_RETRY_CONNECT) {
            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\ncannot connect beacuse wait 10 seconds");

            return 0;
        }

        // isConnecting is set before the Printer is built, so concurrent calls stop at the first
        // check while this one runs.
        if (mapPrinter.get(target) == null) {
            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\ninit connecting true");

            final PrinterObject printerObject = new PrinterObject();
            printerObject.isConnecting = true;
            printerObject.setTransactionPrinterId(transactionPrinterId);
            mapPrinter.put(target, printerObject);
        } else {
            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nset connecting true");

            mapPrinter.get(target).isConnecting = true;
            mapPrinter.get(target).setTransactionPrinterId(transactionPrinterId);
        }

        final String deviceName = printers.get(0).deviceName;
        final PrinterSpec printerSpec = getPrinterSpec(deviceName);
        final Printer printer;
        try {
            printer = new Printer(printerSpec.getSeries(), Printer.MODEL_ANK, this.mContext);
        } catch (Exception e) {
            mapPrinter.get(target).isConnecting = false;
            mapPrinter.get(target).timeConnectError = 0;

            return -1;
        }

        HelperLog.d("[EpsonPrinter] [initializeObject] model: " + printerSpec.getModel());

        printer.setReceiveEventListener(new ReceiveListener() {
            @Override
            public void onPtrReceive(final Printer printer, final int code, final PrinterStatusInfo status, final String s) {
                HelperLog.d("[EpsonPrinter][onPtrReceive]mPrinter.setReceiveEventListener \nprinter:" + printer + "\ncode:" + code + "\nstatus:" + status + "\ns:" + s + "\ntransactionPrinterId:" + transactionPrinterId);

                HelperPrinterEpsonShowMessage.showResult(code, makeErrorMessage(status), mContext);

                dispPrinterWarnings(mPrinterType, status);

                // Any non-zero result marks the stored transaction printer as failed and adds one
                // retry. Only the codes listed below stop here; other non-zero codes still go on
                // to the label or disconnect step.
                if (code != 0) {
                    List<ModelTransactionPrinter> transactionPrinters = controllerTransactionPrinter.getById(transactionPrinterId);
                    if (transactionPrinters != null && transactionPrinters.size() > 0) {
                        ModelTransactionPrinter transactionPrinter = transactionPrinters.get(0);
                        transactionPrinter.setStatus(0);
                        transactionPrinter.setRetry(transactionPrinter.getRetry() + 1);
                        controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
                    }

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
                            HelperLog.d("[EpsonPrinter] [onPtrReceive] code err" + code);
                            // The disconnect runs on its own thread. If it reports failure,
                            // finalizeObject is tried instead.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HelperLog.d("[EpsonPrinter] [onPtrReceive] code err disconnect");
                                    if (!disconnectPrinter(mPrinterType, makeErrorMessage(status), target)) {
                                        HelperLog.d("[EpsonPrinter] [onPtrReceive] code err disconnect failed");
                                        // retry disconnect with another way
                                        finalizeObject(target);
                                    }
                                }
                            }).start();
                            return;
                    }
                } else {
                    List<ModelTransactionPrinter> transactionPrinters = controllerTransactionPrinter.getById(transactionPrinterId);
                    if (transactionPrinters != null && transactionPrinters.size() > 0) {
                        ModelTransactionPrinter transactionPrinter = transactionPrinters.get(0);
                        transactionPrinter.setStatus(1);
                        controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
                    }
                }

                HelperLog.d("[EpsonPrinter] [onPtrReceive] target " + target);
                // The entry for target must still be in mapPrinter here. Its hasLabel decides
                // between printing labels and disconnecting.
                if (mapPrinter.get(target).hasLabel) {
                    HelperLog.d("[EpsonPrinter] [onPtrReceive] has label");
                    //print Label after print Receipt complete
                    doPrintForLabel(target);
                } else {
                    HelperLog.d("[EpsonPrinter] [onPtrReceive] no label");
                    //disconnect
                    new Thread(() -> {
                        if (!disconnectPrinter(mPrinterType, makeErrorMessage(status), target)) {
                            finalizeObject(target);
                        }
                    }).start();
                }
            }
        });

        printer.setStatusChangeEventListener(new StatusChangeListener() {
            @Override
            public void onPtrStatusChange(final Printer printer, final int i) {
                HelperLog.d("[EpsonPrinter][onPtrStatusChange]mPrinter.setStatusChangeEventListener \nprinter:" + printer + "\ni:" + i + "\n");

                HelperLog.d("[EpsonPrinter] onPtrStatusChange i: " + i);

                // offline and power off fall through to the paper empty handling
                switch (i) {
                    case 0:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange online");
                        break;
                    case 1:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange offline");
                        HelperLog.d("[EpsonPrinter] status offline");
                    case 2:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange power off");
                        HelperLog.d("[EpsonPrinter] status power off");
                    case 7:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange paper empty");
                        HelperLog.d("[EpsonPrinter] status paper empty");

                        // Offline, power-off and paper-empty all end up here, so each marks the
                        // job failed, adds one retry and disconnects.
                        List<ModelTransactionPrinter> transactionPrinters = controllerTransactionPrinter.getById(transactionPrinterId);
                        if (transactionPrinters != null && transactionPrinters.size() > 0) {
                            ModelTransactionPrinter transactionPrinter = transactionPrinters.get(0);
                            transactionPrinter.setStatus(0);
                            transactionPrinter.setRetry(transactionPrinter.getRetry() + 1);
                            controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
                        }

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HelperLog.d("[EpsonPrinter] status power off disconnect");
                                // No PrinterStatusInfo comes with a status change, so the error
                                // message is built from null.
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
                                    HelperLog.d("[EpsonPrinter] status power off disconnect failed");
                                    // retry disconnect with another way
                                    finalizeObject(target);
                                }
                            }
                        }).start();

                        // Because of the fall-through, offline and power-off also show the
                        // paper-empty toast.
                        c_2.c().l(new EventGenericToast("Paper " + deviceName + " empty"));
                        break;
                    default:
                        break;
                }
            }
        });

        printer.setConnectionEventListener(new ConnectionListener() {
            @Override
            public void onConnection(final Object o, final int i) {
                HelperLog.d("[EpsonPrinter][onConnection]mPrinter.setConnectionEventListener\no:" + o + "\ni:" + i);

            }
        });

        HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nstart");

        try {
            // Status monitoring polls every 1000 ms once startMonitor runs.
            printer.setInterval(1000);

            // The order is connect, then beginTransaction, then startMonitor. An exception at any
            // step lands in the catch and starts the retry wait.
            printer.connect(target, Printer.PARAM_DEFAULT);

            printer.beginTransaction();

            printer.startMonitor();

            int timeMillis = 60000;
            // A fresh PrinterObject replaces the entry stored when connecting began. Fields not
            // set here, such as countReconnect and timeConnectError, take the new object's values.
            final PrinterObject printerObject = new PrinterObject();
            printerObject.isConnected = true;
            printerObject.isConnecting = false;

            HelperLog.d("[EpsonPrinter][connectPrinter]isConnected:" + printerObject.isConnected);

            switch (deviceName) {
                case "TM-U220":
                    timeMillis = 60000;
                    break;
                default:
                    timeMillis = 60000;
                    break;
            }

            printerObject.TIMEOUT_MILLIS = timeMillis;
            printerObject.mPrinterSpec = printerSpec;
            printerObject.mPrinter = printer;
            printerObject.setTransactionPrinterId(transactionPrinterId);
            mapPrinter.put(target, printerObject);

            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nsuccess");

            return 1;
        } catch (Exception e) {
            // Recording the failure time is what starts the DELAY_RETRY_CONNECT wait checked
            // above.
            mapPrinter.get(target).timeConnectError = System.currentTimeMillis();
            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nerror");

            return -1;
        }
    }

    public CallbackJobPrint getCallback() {
        return callbackJobPrint;
    }

    public void setCallback(CallbackJobPrint callback) {
        this.callbackJobPrint = callback;
    }

    /**
     * Resets this instance's print flags, then prints every item of type 4 queued for target. A
     * missing list prints nothing.
     */
    private void doPrintForLabel(String target) {
        this.currentTotalPrint = 0;
        this.hasLabel = false;
        this.isPrint = false;

        for(Map.Entry<String, List<PrinterEpsonItem>> entry : mapPrintList.entrySet()) {
            HelperLog.d("[EpsonPrinter] [doPrintForLabel] startPrinting check key: " + entry.getKey() + ", printer : " + (entry.getValue() != null));
        }

        List<PrinterEpsonItem> list = mapPrintList.get(target);
        if (list != null) {
            for (PrinterEpsonItem printer : list) {
                //if printer is Label then print
                if (printer.printerType == 4) {
                    printLabel(printer.target, printer.deviceName, printer.orderId, printer.table, printer.numCopy, printer.notPrintLabel, printer.fromHistory);
                    // Clearing hasLabel makes the next receive callback for this target disconnect
                    // instead of printing labels again.
                    mapPrinter.get(target).hasLabel = false;
                }
            }

        }
    }

    /**
     * Reports the outcome by posting an EventPrintFinished that carries the printer type and
     * message.
     */
    private void error(HelperPrinter.PRINTER_TYPE printerType, String message) {
        c_2.c().l(new EventPrintFinished(printerType, message));
    }

    /*
    * UTILITIES
    * */
    public static EpsonPrinter getInstance() {
        return new EpsonPrinter();
    }
}
