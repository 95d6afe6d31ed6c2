/*
 * Turns requests to print on, or open the cash drawer of, a Star printer into string arrays, and
 * runs each request on its own background PrinterTask. Each public method packs a command name,
 * the port name and, for print commands, the Mode name, then adds command-specific values
 * converted to text. doInBackground parses these values back and picks a
 * HelperPrinterStarFunctions call by command and Mode. LINE, DOT and MPOP share the line-based
 * calls and differ only in the length and margin constants passed, while RASTER has its own calls.
 * When the task ends, onPostExecute maps the command to a printer type, resets that printer's
 * state through HelperPrinter.setState and posts an EventPrintFinished with an empty message on
 * success or a localized failure text.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.R;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.model.ModelPrinter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

import org.json.JSONException;

import com.google.gson.Gson;

/**
 * Every public method builds a fresh PrinterTask and returns at once without waiting for the
 * printer. Callers learn the outcome only from the EventPrintFinished posted when the task
 * finishes.
 */
public class HelperPrinterStar {
    /**
     * Modes reach the task as toString(), which for these constants is the constant name. The
     * string switches in doInBackground must therefore keep matching these names exactly, or a
     * renamed constant falls to the default branch and reports failure.
     */
    public enum Mode {
        LINE, RASTER, DOT, MPOP
    }

    /**
     * Used by every HelperPrinterStarFunctions call, and by onPostExecute to resolve failure
     * strings. It stays referenced for as long as any task started here is running.
     */
    private Context     context;
    /**
     * Lets printKitchen turn the settings list into JSON so it fits the String[] task arguments.
     * The task's doInBackground turns it back into a list with the same instance.
     */
    private Gson         gson;

    /**
     * Length argument for LINE mode. The receipt path also passes MARGIN_LEFT_LINE, while the
     * test, bill, kitchen and reconcile calls take only the length.
     */
    public static final int PRINT_LEN_LINE      = 48;
    public static final int MARGIN_LEFT_LINE    = 12;

    public static final int RASTER_PRINT_LEN    = 43;

    /**
     * DOT and MPOP follow the same pattern as LINE. Each length is paired with a left margin that
     * only the receipt branch uses.
     */
    public static final int PRINT_LEN_DOT       = 42;
    public static final int MARGIN_LEFT_DOT     = 7;

    public static final int PRINT_LEN_MPOP      = 32;
    public static final int MARGIN_LEFT_MPOP    = 4;

    public HelperPrinterStar(Context context) {
        this.context = context;
        gson         = new Gson();
    }

    /**
     * The array has just two slots because no mode is needed. When the task ends, the RECEIPT
     * printer state is reset and a failure shows kick_cash_drawer_failed.
     */
    public void kickCashDrawer(String portName) {
        HelperLog.d("[HelperPrinterStar] [kickCashDrawer] portName: " + portName);

        String[] p       = new String[2];
        p[0]             = "kickCashDrawer";
        p[1]             = portName;

        new PrinterTask().execute(p);
    }

    /**
     * onPostExecute has no case for printTest, so the task resets the RECEIPT state and a failure
     * shows the generic print_failed text.
     */
    public void printTest(String portName, Mode mode) {
        HelperLog.d("[HelperPrinterStar] [printTest] portName: " + portName);
        HelperLog.d("[HelperPrinterStar] [printTest] mode: " + mode);

        String[] p       = new String[3];
        p[0]             = "printTest";
        p[1]             = portName;
        // mode must not be null here, since toString() is called on it to fill the slot the task
        // switches on.
        p[2]             = mode.toString();

        new PrinterTask().execute(p);
    }

    /**
     * order_id goes as decimal text and is parsed back. If that parse fails, the task returns
     * false before printing and print_bill_failed is shown.
     */
    public void printBill(String portName, Mode mode, int order_id, String table) {
        String[] p       = new String[5];
        p[0]             = "printBill";
        p[1]             = portName;
        p[2]             = mode.toString();
        p[3]             = String.valueOf(order_id);
        p[4]             = table;

        new PrinterTask().execute(p);
    }

    /**
     * numCopies also sets how many kitchenSettings entries are read. Copy i takes its title and
     * excluded categories from entry i, so a non-empty list should hold at least numCopies
     * entries.
     */
    public void printKitchen(String portName, Mode mode, int order_id, String table, int numCopies, ArrayList<ModelPrinter.KitchenModel> kitchenSettings) {
        HelperLog.d("[HelperPrinterStar] [printKitchen] portName: " + portName);
        HelperLog.d("[HelperPrinterStar] [printKitchen] mode: " + mode);
        HelperLog.d("[HelperPrinterStar] [printKitchen] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStar] [printKitchen] table: " + table);

        String[] p       = new String[7];
        p[0]             = "printKitchen";
        p[1]             = portName;
        p[2]             = mode.toString();
        p[3]             = String.valueOf(order_id);
        p[4]             = table;
        p[5]             = String.valueOf(numCopies);
        // The whole list travels as one JSON string in the last slot. An empty list becomes "[]",
        // which the task reads back as an empty list.
        p[6]             = gson.toJson(kitchenSettings);

        new PrinterTask().execute(p);
    }

    /**
     * Unlike printKitchen, this prints one copy and takes no settings from the caller. Title and
     * excluded categories are read from HelperSetting inside the task.
     */
    public void printKitchen2(String portName, Mode mode, int order_id, String table) {
        HelperLog.d("[HelperPrinterStar] [printKitchen2] portName: " + portName);
        HelperLog.d("[HelperPrinterStar] [printKitchen2] mode: " + mode);
        HelperLog.d("[HelperPrinterStar] [printKitchen2] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStar] [printKitchen2] table: " + table);

        String[] p       = new String[5];
        p[0]             = "printKitchen2";
        p[1]             = portName;
        p[2]             = mode.toString();
        p[3]             = String.valueOf(order_id);
        p[4]             = table;

        new PrinterTask().execute(p);
    }

    /**
     * numCopy sets how many times the receipt call runs, and each run gets its zero-based copy
     * index. isReprint travels as "true" or "false".
     */
    public void printReceipt(String portName, Mode mode, int order_id, String table, int numCopy, boolean isReprint) {
        HelperLog.d("[HelperPrinterStar] [printReceipt] portName: " + portName);
        HelperLog.d("[HelperPrinterStar] [printReceipt] mode: " + mode);
        HelperLog.d("[HelperPrinterStar] [printReceipt] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStar] [printReceipt] table: " + table);
        HelperLog.d("[HelperPrinterStar] [printReceipt] numCopy: " + numCopy);

        String[] p       = new String[7];
        p[0]             = "printReceipt";
        p[1]             = portName;
        p[2]             = mode.toString();
        p[3]             = String.valueOf(order_id);
        p[4]             = table;
        p[5]             = String.valueOf(numCopy);
        // String.valueOf on a boolean gives exactly "true" or "false", which Boolean.parseBoolean
        // in the task reads back unchanged.
        p[6]             = String.valueOf(isReprint);

        new PrinterTask().execute(p);
    }

    /**
     * The sums travel as String.valueOf text and are parsed back with Double.parseDouble. orderIds
     * is sent as its toString() and rebuilt from that text, so that text must be accepted by the
     * JSONArray constructor.
     */
    public void printReconcileReport(String portName, Mode mode, double sumTotalCardTransaction
                                    , double sumAmountTotalCardTransaction, double sumPayPending
                                    , double sumAmountPayPending, double sumNominalPayment
                                    , double sumGrandTotal, long idReconcile, JSONArray orderIds) {

        // Slots are read back by position: the six sums at indexes 3 to 8, the id at 9 and the
        // array text at 10. The order of these assignments must match the reads in doInBackground.
        String[] p       = new String[11];
        p[0]             = "printReconcileReport";
        p[1]             = portName;
        p[2]             = mode.toString();
        p[3]             = String.valueOf(sumTotalCardTransaction);
        p[4]             = String.valueOf(sumAmountTotalCardTransaction);
        p[5]             = String.valueOf(sumPayPending);
        p[6]             = String.valueOf(sumAmountPayPending);
        p[7]             = String.valueOf(sumNominalPayment);
        p[8]             = String.valueOf(sumGrandTotal);
        p[9]             = String.valueOf(idReconcile);
        p[10]            = orderIds.toString();
        
        new PrinterTask().execute(p);
    }

    /**
     * Only the reconcile id travels. The task passes it on without any sums or order list.
     */
    public void printReconcileReport2(String portName, Mode mode, int idReconcile) {
        String[] p       = new String[4];
        p[0]             = "printReconcileReport2";
        p[1]             = portName;
        p[2]             = mode.toString();
        p[3]             = String.valueOf(idReconcile);

        new PrinterTask().execute(p);
    }

    /**
     * Takes the packed array as varargs and returns the success flag, which AsyncTask hands to
     * onPostExecute on the UI thread.
     */
    public class PrinterTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Set in doInBackground and read in onPostExecute to choose the printer type and the
         * failure text. AsyncTask runs onPostExecute only after doInBackground returns, so it is
         * assigned by then.
         */
        public String command;

        /**
         * Private so that only the outer methods create tasks. Each of them makes a new one
         * because an AsyncTask instance can be executed only once.
         */
        private PrinterTask() {}

        /**
         * Runs after every task, successful or not, so the printer state is always set back to 0.
         * An empty msg marks success; otherwise msg is the text to show.
         */
        public void finish(HelperPrinter.PRINTER_TYPE printer_type, String msg) {
            HelperPrinter.setState(printer_type, 0);
            EventBus.getDefault().post(new EventPrintFinished(msg));
        }

        @Override
        public Boolean doInBackground(String... args) {
            // Stays false for unknown commands and unknown mode names. Each branch below
            // overwrites it with the result of its print call.
            Boolean success = false;
            // Starts empty so the kickCashDrawer branch still has a port value if args has no slot
            // for it.
            String portName = "";
            String modeStr;
            int numCopy         = 0;
            // Only the receipt and reconcile branches assign len and marginLeft. They are declared
            // once here so those branches can share them.
            int len             = 0;
            int marginLeft      = 0;

            try {
                // Read before any other slot, so onPostExecute still knows the command if a later
                // slot turns out to be missing.
                command = args[0];
                HelperLog.d("[HelperPrinterStar] [PrinterTask] [doInBackground] command: " + command);

                // String switch on the name the outer methods put in slot 0. Any other text leaves
                // success false.
                switch (command) {
                    case "printTest":
                        portName = args[1];
                        modeStr  = args[2];

                        // RASTER takes no length argument. LINE, DOT and MPOP call the same test
                        // routine with 48, 42 and 32 respectively.
                        switch (modeStr) {
                            case "LINE":
                                success = HelperPrinterStarFunctions.printTestLine(context, portName, PRINT_LEN_LINE);
                                break;
                            case "RASTER":
                                success = HelperPrinterStarFunctions.printTestRaster(context, portName);
                                break;
                            case "DOT":
                                success = HelperPrinterStarFunctions.printTestLine(context, portName, PRINT_LEN_DOT);
                                break;
                            case "MPOP":
                                success = HelperPrinterStarFunctions.printTestLine(context, portName, PRINT_LEN_MPOP);
                                break;
                            default:
                                success = false;
                                break;
                        }
                        break;
                    case "printBill":
                        portName        = args[1];
                        modeStr         = args[2];
                        int order_id;

                        try {
                            // A bad order id returns false at once and skips the mode switch. The
                            // UI then shows print_bill_failed.
                            order_id = Integer.parseInt(args[3]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }

                        String table    = args[4];

                        switch (modeStr) {
                            case "LINE":
                                success = HelperPrinterStarFunctions.printBillLine(context, portName, PRINT_LEN_LINE, order_id, table);
                                break;
                            case "RASTER":
                                success = HelperPrinterStarFunctions.printBillRaster(context, portName, order_id, table);
                                break;
                            case "DOT":
                                success = HelperPrinterStarFunctions.printBillLine(context, portName, PRINT_LEN_DOT, order_id, table);
                                break;
                            case "MPOP":
                                success = HelperPrinterStarFunctions.printBillLine(context, portName, PRINT_LEN_MPOP, order_id, table);
                                break;
                            default:
                                success = false;
                                break;
                        }
                        break;
                    case "printKitchen":
                        portName                     = args[1];
                        modeStr                      = args[2];
                        int orderId                  = 0;

                        try {
                            orderId = Integer.parseInt(args[3]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }

                        String table2 = args[4];
                        int printCopies = 0;

                        try {
                            // A bad count is logged and left at 0, so the copy loop below does not
                            // run. success then stays false and print_kitchen_failed is shown.
                            printCopies = Integer.parseInt(args[5]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        String jsonKitchenSetting = args[6];
                        // The anonymous TypeToken subclass keeps the list's element type, so each
                        // JSON object is built as a KitchenModel rather than a generic map.
                        ArrayList<ModelPrinter.KitchenModel> kitchenSettings = gson.fromJson(jsonKitchenSetting, new com.google.gson.reflect.TypeToken<ArrayList<ModelPrinter.KitchenModel>>(){}.getType());

                        // Each pass overwrites success, so the task reports only the last copy's
                        // result. For example, with printCopies 3, a failed copy 1 and a good copy
                        // 2 still report success.
                        success = false;
                        for (int i = 0; i < printCopies; i++) {
                            String title = "";
                            // With no settings, every copy prints with an empty title and this
                            // empty set, so no category is left out.
                            Set notPrintCategory = new HashSet();
                            if (kitchenSettings != null && kitchenSettings.size() > 0) {
                                title = kitchenSettings.get(i).getTitle();
                                // The DAPUR fallback applies only when an entry's title is empty.
                                // When the list is null or empty, the title stays empty.
                                title = title.length() > 0 ? title : "DAPUR";
                                notPrintCategory = kitchenSettings.get(i).getNotPrintCategory();
                            }

                            switch (modeStr) {
                                case "LINE":
                                    success = HelperPrinterStarFunctions.printKitchenLine(context, HelperPrinter.PRINTER_TYPE.KITCHEN, portName, PRINT_LEN_LINE, orderId, table2, notPrintCategory, title);
                                    break;
                                case "RASTER":
                                    // RASTER takes no length. The other three modes differ only in
                                    // the length passed to printKitchenLine, and every copy goes
                                    // to the KITCHEN printer type.
                                    success = HelperPrinterStarFunctions.printKitchenRaster(context, HelperPrinter.PRINTER_TYPE.KITCHEN, portName, orderId, table2, notPrintCategory, title);
                                    break;
                                case "DOT":
                                    success = HelperPrinterStarFunctions.printKitchenLine(context, HelperPrinter.PRINTER_TYPE.KITCHEN, portName, PRINT_LEN_DOT, orderId, table2, notPrintCategory, title);
                                    break;
                                case "MPOP":
                                    success = HelperPrinterStarFunctions.printKitchenLine(context, HelperPrinter.PRINTER_TYPE.KITCHEN, portName, PRINT_LEN_MPOP, orderId, table2, notPrintCategory, title);
                                    break;
                                default:
                                    success = false;
                                    break;
                            }
                        }
                        break;
                    case "printKitchen2":
                        portName        = args[1];
                        modeStr         = args[2];
                        int orderId3    = 0;

                        try {
                            orderId3 = Integer.parseInt(args[3]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // As with the other order ids, a bad value returns false at once. The
                            // UI then shows print_receipt_failed, which this command shares with
                            // printReceipt.
                            return false;
                        }

                        String table3 = args[4];
                        // The second kitchen printer reads its own title and excluded categories.
                        Set notPrintCategory2 = HelperSetting.getKitchen2PrinterCategoriesNotSelected(context);
                        String title3 = HelperSetting.getKitchen2Title(context);

                        switch (modeStr) {
                            case "LINE":
                                // Same dispatch as printKitchen but with the KITCHEN2 printer type
                                // and a single copy.
                                success = HelperPrinterStarFunctions.printKitchenLine(context, HelperPrinter.PRINTER_TYPE.KITCHEN2, portName, PRINT_LEN_LINE, orderId3, table3, notPrintCategory2, title3);
                                break;
                            case "RASTER":
                                success = HelperPrinterStarFunctions.printKitchenRaster(context, HelperPrinter.PRINTER_TYPE.KITCHEN2, portName, orderId3, table3, notPrintCategory2, title3);
                                break;
                            case "DOT":
                                success = HelperPrinterStarFunctions.printKitchenLine(context, HelperPrinter.PRINTER_TYPE.KITCHEN2, portName, PRINT_LEN_DOT, orderId3, table3, notPrintCategory2, title3);
                                break;
                            case "MPOP":
                                success = HelperPrinterStarFunctions.printKitchenLine(context, HelperPrinter.PRINTER_TYPE.KITCHEN2, portName, PRINT_LEN_MPOP, orderId3, table3, notPrintCategory2, title3);
                                break;
                            default:
                                success = false;
                                break;
                        }
                        break;
                    case "printReceipt":
                        portName        = args[1];
                        modeStr         = args[2];
                        int order_id2   = 0;

                        try {
                            order_id2 = Integer.parseInt(args[3]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }

                        String table4 = args[4];

                        try {
                            // A bad copy count is logged and becomes 0. The receipt loops then run
                            // zero times and success stays true.
                            numCopy = Integer.parseInt(args[5]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            numCopy = 0;
                        }

                        boolean isReprint = false;

                        try {
                            // Boolean.parseBoolean gives true only for "true", ignoring case, so
                            // any other text prints as an original rather than a reprint.
                            isReprint = Boolean.parseBoolean(args[6]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        HelperLog.d("[HelperPrinterStar] mode : " + modeStr);

                        switch (modeStr) {
                            case "LINE":
                                len         = PRINT_LEN_LINE;
                                marginLeft  = MARGIN_LEFT_LINE;

                                // success starts true and any failed copy clears it, but the later
                                // copies still run. With numCopy 3 and copy index 1 failing,
                                // indexes 0 and 2 still print and the task reports false.
                                success = true;
                                for (int i = 0; i < numCopy; i++)
                                    if (!HelperPrinterStarFunctions.printReceiptLine(context, portName, len, marginLeft, order_id2, table4, i, isReprint)) {
                                        success = false;
                                    }
                                break;
                            case "RASTER":
                                // RASTER follows the same all-copies-must-pass rule but passes
                                // neither length nor margin.
                                success = true;
                                for (int i = 0; i < numCopy; i++)
                                    if (!HelperPrinterStarFunctions.printReceiptRaster(context, portName, order_id2, table4, i, isReprint)) {
                                        success = false;
                                    }
                                break;
                            case "DOT":
                                len         = PRINT_LEN_DOT;
                                marginLeft  = MARGIN_LEFT_DOT;

                                success = true;
                                for (int i = 0; i < numCopy; i++)
                                    if (!HelperPrinterStarFunctions.printReceiptLine(context, portName, len, marginLeft, order_id2, table4, i, isReprint)) {
                                        success = false;
                                    }
                                break;
                            case "MPOP":
                                len         = PRINT_LEN_MPOP;
                                marginLeft  = MARGIN_LEFT_MPOP;

                                success = true;
                                for (int i = 0; i < numCopy; i++)
                                    if (!HelperPrinterStarFunctions.printReceiptLine(context, portName, len, marginLeft, order_id2, table4, i, isReprint)) {
                                        success = false;
                                    }
                                break;
                            default:
                                success = false;
                                break;
                        }

                        break;
                    // onPostExecute has no printer-type case for this command, so finishing it
                    // resets the RECEIPT state. A failure shows print_reconcile_report_failed.
                    case "printReconcileReport":
                        portName        = args[1];
                        modeStr         = args[2];
                        double sumTotalCardTransaction = 0.0;
                        double sumAmountTotalCardTransaction = 0.0;
                        double sumPayPending = 0.0;
                        double sumAmountPayPending = 0.0;
                        double sumNominalPayment = 0.0;
                        double sumGrandTotal = 0.0;
                        long idReconcile = 0;
                        JSONArray orderIds = null;
                        List<Integer> orderIds2 = null;
                        try {
                            // If any sum or the id fails to parse, the task returns false before
                            // printing. A bad array text, by contrast, is only logged.
                            sumTotalCardTransaction         = Double.parseDouble(args[3]);
                            sumAmountTotalCardTransaction   = Double.parseDouble(args[4]);
                            sumPayPending                   = Double.parseDouble(args[5]);
                            sumAmountPayPending             = Double.parseDouble(args[6]);
                            sumNominalPayment               = Double.parseDouble(args[7]);
                            sumGrandTotal                   = Double.parseDouble(args[8]);
                            idReconcile                     = Long.parseLong(args[9]);

                            try {
                                // If the text is not a JSON array, orderIds stays null and the
                                // print call below receives a null list instead of an empty one.
                                orderIds = new JSONArray(args[10]);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (orderIds != null) {
                                orderIds2 = new ArrayList<>();

                                // Elements that getInt cannot read are logged and skipped. For
                                // example, the text [5,"x",7] yields the list 5, 7.
                                for (int i = 0; i < orderIds.length(); i++) {
                                    try {
                                        orderIds2.add(orderIds.getInt(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }

                        // RASTER takes no length. LINE, DOT and MPOP reuse
                        // printReconcileReportLine with their own length.
                        switch (modeStr) {
                            case "LINE":
                                len = PRINT_LEN_LINE;
                                success = HelperPrinterStarFunctions.printReconcileReportLine(context, portName, len,
                                        sumTotalCardTransaction, sumAmountTotalCardTransaction, sumPayPending, sumAmountPayPending
                                        , sumNominalPayment, sumGrandTotal, idReconcile, orderIds2);
                                break;
                            case "RASTER":
                                success = HelperPrinterStarFunctions.printReconcileReportRaster(context, portName,
                                        sumTotalCardTransaction, sumAmountTotalCardTransaction, sumPayPending, sumAmountPayPending
                                        , sumNominalPayment, sumGrandTotal, idReconcile, orderIds2);
                                break;
                            case "DOT":
                                len = PRINT_LEN_DOT;
                                success = HelperPrinterStarFunctions.printReconcileReportLine(context, portName, len,
                                        sumTotalCardTransaction, sumAmountTotalCardTransaction, sumPayPending, sumAmountPayPending
                                        , sumNominalPayment, sumGrandTotal, idReconcile, orderIds2);
                                break;
                            case "MPOP":
                                len = PRINT_LEN_MPOP;
                                success = HelperPrinterStarFunctions.printReconcileReportLine(context, portName, len,
                                        sumTotalCardTransaction, sumAmountTotalCardTransaction, sumPayPending, sumAmountPayPending
                                        , sumNominalPayment, sumGrandTotal, idReconcile, orderIds2);
                                break;
                            default:
                                success = false;
                                break;
                        }
                        break;
                    case "printReconcileReport2":
                        portName        = args[1];
                        modeStr         = args[2];
                        int idReconcile2 = 0;

                        try {
                            // Here the id is an int, unlike the long id of printReconcileReport. A
                            // bad value returns false before any print call.
                            idReconcile2 = Integer.parseInt(args[3]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }

                        switch (modeStr) {
                            case "LINE":
                                len = PRINT_LEN_LINE;
                                // This overload receives only the id, with no sums or order list.
                                success = HelperPrinterStarFunctions.printReconcileReportLine(context, portName, len, idReconcile2);
                                break;
                            case "RASTER":
                                success = HelperPrinterStarFunctions.printReconcileReportRaster(context, portName, idReconcile2);
                                break;
                            case "DOT":
                                len = PRINT_LEN_DOT;
                                success = HelperPrinterStarFunctions.printReconcileReportLine(context, portName, len, idReconcile2);
                                break;
                            case "MPOP":
                                len = PRINT_LEN_MPOP;
                                success = HelperPrinterStarFunctions.printReconcileReportLine(context, portName, len, idReconcile2);
                                break;
                            default:
                                success = false;
                                break;
                        }
                        break;
                    case "kickCashDrawer":
                        // a missing port name falls back to an empty one
                        try {
                            portName = args[1];
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // Returns the drawer result directly. If args had no port slot, the empty
                        // default is passed instead.
                        success     = HelperPrinterStarFunctions.kickCashDrawer(context, portName);
                        break;
                    default:
                        success = false;
                        break;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            return success;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Defaults to RECEIPT, so commands without a case below, printTest and
            // printReconcileReport, also reset the RECEIPT state.
            HelperPrinter.PRINTER_TYPE printer_type = HelperPrinter.PRINTER_TYPE.RECEIPT;
            int strResId;

            // Both switches here depend on command holding exactly the names the outer methods put
            // in slot 0.
            switch (command) {
                case "printReceipt":
                case "printReconcileReport2":
                case "printBill":
                case "kickCashDrawer":
                    printer_type = HelperPrinter.PRINTER_TYPE.RECEIPT;
                    break;
                case "printKitchen":
                    printer_type = HelperPrinter.PRINTER_TYPE.KITCHEN;
                    break;
                case "printKitchen2":
                    printer_type = HelperPrinter.PRINTER_TYPE.KITCHEN2;
                    break;
            }

            if (success) {
                finish(printer_type, "");
            } else {
                // printReceipt and printKitchen2 share one failure text, and the two reconcile
                // commands share another. printTest, which has no case, gets print_failed.
                switch (command) {
                    case "printReceipt":
                    case "printKitchen2":
                        strResId = R.string.print_receipt_failed;
                        break;
                    case "printReconcileReport":
                    case "printReconcileReport2":
                        strResId = R.string.print_reconcile_report_failed;
                        break;
                    case "printBill":
                        strResId = R.string.print_bill_failed;
                        break;
                    case "printKitchen":
                        strResId = R.string.print_kitchen_failed;
                        break;
                    case "kickCashDrawer":
                        strResId = R.string.kick_cash_drawer_failed;
                        break;
                    default:
                        strResId = R.string.print_failed;
                        break;
                }
                // The message is resolved with the stored context on the UI thread, and finish
                // clears the printer state on this path too.
                finish(printer_type, context.getString(strResId));
            }
        }
    }
}
