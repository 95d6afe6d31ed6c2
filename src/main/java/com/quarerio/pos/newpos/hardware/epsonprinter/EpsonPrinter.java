package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import bg.a_2;
import bg.e_2;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterEpson;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.job.CallbackJobPrint;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.utils.UtilsCustomer;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.BillStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.quarerio.pos.newpos.utils.printerbuilder.model.ModelPrintString;
import com.quarerio.pos.util.UtilsOperator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w5.d_2;

/**
 * Builds Epson print jobs for bills, kitchen tickets and the cash drawer, and connects the
 * printers held in the shared printer map. The constructor is private, so instances are only
 * created inside this class.
 */
public class EpsonPrinter extends HelperPrinterEpson {
    private static String CARRIAGE_RETURN = "\r\n";
    private static final String NEW_LINE = "\r\n";
    private static final int PRINT_DOUBLE_LEN = 48;
    /**
     * Job type codes from 0 to 10, one per kind of job; only the two PPOB codes are public.
     */
    private static final int TYPE_BILL = 2;
    private static final int TYPE_KICK_DRAWER = 8;
    private static final int TYPE_KITCHEN = 3;
    private static final int TYPE_KITCHEN_ALL = 7;
    private static final int TYPE_LABEL = 4;
    public static final int TYPE_PPOB_DATA_BY_ITEM = 9;
    public static final int TYPE_PPOB_FAILED = 10;
    private static final int TYPE_RECEIPT = 1;
    private static final int TYPE_RECONCILE1 = 5;
    private static final int TYPE_RECONCILE2 = 6;
    private static final int TYPE_TEST = 0;
    private static PrinterSpec mPrinterSpec;
    private static HelperPrinter.PRINTER_TYPE mPrinterType;
    /**
     * Static, so every instance shares one map of printers keyed by connection target.
     */
    public static Map<String, PrinterObject> mapPrinter;
    private CallbackJobPrint callbackJobPrint;
    private ControllerTransactionPrinter controllerTransactionPrinter;
    private Context mContext;
    private int mLabelCounter;
    private int mLabelTotal;
    public Map<String, List<PrinterEpsonItem>> mapPrintList;
    public String target;
    private UtilsCustomer utilsCustomer;
    private UtilsOperator utilsOperator;
    private PowerManager.WakeLock wakeLock;
    /**
     * Each create method sets this to true once its commands are queued; none of the shown methods
     * sets it back to false.
     */
    private boolean isPrint = false;
    private boolean hasLabel = false;
    private int currentTotalPrint = 0;

    private EpsonPrinter() {
    }

    /**
     * Returns i equals signs followed by CRLF; for example 5 gives "=====\r\n", and 0 or less
     * gives only the line end.
     */
    @NonNull
    private String buildDoubleHorizontalLine(int i) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < i; index++) {
            stringBuilder.append("=");
        }
        stringBuilder.append(CARRIAGE_RETURN);
        return stringBuilder.toString();
    }

    /**
     * Same as the double line but without a line end, so more text can follow on the same row.
     */
    @NonNull
    private String buildDoubleHorizontalLineWithoutSpace(int i) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < i; index++) {
            stringBuilder.append("=");
        }
        return stringBuilder.toString();
    }

    /**
     * A dashed rule exactly as long as the spec's column width, ending in CRLF.
     */
    @NonNull
    private String buildSingleHorizontalLine(PrinterSpec printerSpec) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
            stringBuilder.append("-");
        }
        stringBuilder.append(CARRIAGE_RETURN);
        return stringBuilder.toString();
    }

    @NonNull
    private String buildSingleHorizontalLineWithoutSpace(int i) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < i; index++) {
            stringBuilder.append("-");
        }
        return stringBuilder.toString();
    }

    /**
     * The target must be a key in mapPrinter, because the entry is used without a null check.
     * Returns false when the entry holds no Printer or connect throws.
     */
    private boolean connectPrinter(String target) {
        HelperLog.d("[EpsonPrinter] [connectPrinter] target: " + target);
        PrinterObject printerObject = mapPrinter.get(target);
        Printer printer = printerObject.mPrinter;
        if (printer == null) {
            return false;
        }
        // Only a printer that is not connected yet is connected and starts a transaction
        if (!printerObject.isConnected) {
            HelperLog.d("[EpsonPrinter] connectprinter if printer null");
            try {
                printer.connect(target, Printer.PARAM_DEFAULT);
                printerObject.isConnected = true;
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, "connect", this.mContext);
                return false;
            }
            boolean transactionStarted;
            try {
                printer.beginTransaction();
                // Status is monitored at a 1000 ms interval, which is set before startMonitor is
                // called.
                printer.setInterval(1000);
                printer.startMonitor();
                transactionStarted = true;
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, "beginTransaction", this.mContext);
                transactionStarted = false;
            }
            // If the transaction could not begin, the connection is closed again. Here only a
            // failing disconnect makes the method return false.
            if (!transactionStarted) {
                try {
                    printer.disconnect();
                } catch (Epos2Exception e) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Queues a whole bill for orderId in this order: logo, store info, detail, bottom section,
     * social media image, optional powered-by line, PPOB items, then feed and cut. Returns false
     * only when printer is null.
     */
    private boolean createBillData(int orderId, String str, Printer printer, final PrinterSpec printerSpec) {
        if (printer == null) {
            HelperLog.d("[EpsonPrinter] [createBillData] return false");
            return false;
        }
        setDefaultPrinterInit(printer);
        ModelCompanyV2 company = new DaoCompanyV2(this.mContext).getCompany();
        // The last flag is true only when the company's showUnitPrice equals 1.
        final BillStringBuilder billStringBuilder = new BillStringBuilder(this.mContext, printerSpec.getColumnWidth(), true, false, company.getShowUnitPrice() == 1);
        // Store info, bill detail and bottom section are combined into one print string
        a_2.o(billStringBuilder.storeInfoBuilder(), billStringBuilder.billStringBuilder(orderId, str), billStringBuilder.bottomBillSection(orderId), ModelPrintString::new).g(new e_2<ModelPrintString>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onNext(ModelPrintString modelPrintString) {

                // Each section has its own try, so a failing add does not stop the following
                // sections from being queued.
                try {
                    // The logo and info are centred, the detail is left aligned, and the bottom
                    // section is centred again.
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printReceiptLogo(printer, printerSpec);
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addText(modelPrintString.getInfo());
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addText(modelPrintString.getDetail());
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                
                try {
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addText(modelPrintString.getBottom());
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                printSocmedReceiptImage(printer,printerSpec);
            }
        });
        // The powered-by text is printed only when it is non-null and non-empty, and it is wrapped
        // in line ends so it sits on its own row.
        if (!(company.getPoweredBy() == null || company.getPoweredBy().length() <= 0)) {
            try {
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addText(NEW_LINE + company.getPoweredBy() + NEW_LINE);
            } catch (Epos2Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (billStringBuilder.isPPOB()) {
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addText(billStringBuilder.printPPOBTitle());
                int size = billStringBuilder.printPPOBItem().size();
                if (size > 0) {
                    // printPPOBItem is read once for the count and again for the loop. Counting
                    // size down means 3 items get separators after the first and second items
                    // only.
                    for (HashMap hashMap : billStringBuilder.printPPOBItem()) {
                        try {
                            // Emphasis is turned on for the product name and off again before the
                            // detail.
                            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        } catch (Epos2Exception e) {
                            e.printStackTrace();
                        }
                        printer.addTextAlign(Printer.ALIGN_LEFT);
                        printer.addText((String) hashMap.get("product_name"));
                        try {
                            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        } catch (Epos2Exception e) {
                            e.printStackTrace();
                        }
                        printer.addText((String) hashMap.get("detail"));
                        size--;
                        // A separator goes between items, not after the last one
                        if (size != 0) {
                            printer.addText(buildSingleHorizontalLine(printerSpec.getColumnWidth()));
                        }
                    }
                }
            }
        } catch (Epos2Exception e) {
            e.printStackTrace();
        }
        try {
            // Two line feeds are added, then a cut that feeds paper before cutting.
            printer.addFeedLine(2);
            printer.addCut(Printer.CUT_FEED);
        } catch (Epos2Exception e) {
            e.printStackTrace();
        }
        this.isPrint = true;
        HelperLog.d("[EpsonPrinter] [createBillData] return true");
        return true;
    }

    /**
     * Queues a drawer pulse with the default drawer and pulse time. An Epos2Exception from
     * addPulse is caught inside, so isPrint is still set and true returned; only other exceptions
     * lead to false.
     */
    private boolean createKickDrawerTrigger(Printer printer, PrinterSpec printerSpec) {
        if (printer == null) {
            return false;
        }
        try {
            try {
                printer.addPulse(Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT);
            } catch (Epos2Exception e) {
                e.printStackTrace();
            }
            this.isPrint = true;
            return true;
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addPulse", this.mContext);
            return false;
        }
    }

    /**
     * Queues a reprint of every kitchen item of the order. Nothing is queued and the printer
     * type's state is set to 0 when no item is printable here, or when checkNewOrder fails and
     * fromHistory is false.
     */
    private boolean createKitchenAllData(String target, HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> notPrintCategories, String kitchenTitle, boolean fromHistory, Printer printer, PrinterSpec printerSpec) {
        KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(this.mContext, printerSpec.getColumnWidth(), true, false);
        kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);
        if (printer == null) {
            return false;
        }
        setDefaultPrinterInit(printer);
        List<ModelItemV2> itemsForKitchenByOrderId = kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);
        ControllerProductV2 controllerProduct = kitchenStringBuilder.getControllerProduct();
        Iterator it = itemsForKitchenByOrderId.iterator();
        boolean hasPrintableItem = false;
        // At least one non-discount item must be printable on this printer
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ModelItemV2 modelItemV2 = (ModelItemV2) it.next();
            // A discount line never makes the ticket printable, and getType must not return null.
            // The loop stops at the first printable item.
            if (!modelItemV2.getType().toLowerCase().equals("discount")) {
                if (controllerProduct.isProductPrint(modelItemV2.getProductId(), printerType, notPrintCategories)) {
                    hasPrintableItem = true;
                    break;
                }
            }
        }
        if (hasPrintableItem) {
            checkNewOrder(itemsForKitchenByOrderId, controllerProduct, printerType, notPrintCategories);
            // fromHistory skips the new-order check, so a reprint from history prints whenever
            // some item is printable.
            if (fromHistory || checkNewOrder(itemsForKitchenByOrderId, controllerProduct, printerType, notPrintCategories)) {
                HashMap kitchenReprintBuilder = kitchenStringBuilder.kitchenReprintBuilder(printerType, orderId, table, notPrintCategories, kitchenTitle, null);
                try {
                    // The style is reset before every section, so emphasis from an earlier section
                    // cannot carry over.
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addText((String) kitchenReprintBuilder.get(ConstantPrinter.KITCHEN_KEY_TITLE));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addText((String) kitchenReprintBuilder.get(ConstantPrinter.KITCHEN_KEY_HEADER));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addText((String) kitchenReprintBuilder.get(ConstantPrinter.KITCHEN_KEY_CONTENT));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addText((String) kitchenReprintBuilder.get(ConstantPrinter.KITCHEN_KEY_EDITED_CONTENT));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addText((String) kitchenReprintBuilder.get(ConstantPrinter.KITCHEN_KEY_FOOTER));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addCut(Printer.CUT_FEED);
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                this.isPrint = true;
                HelperLog.d("[EpsonPrinter] [createKitchenData] return true");
                return true;
            }
            HelperPrinter.setState(printerType, 0);
            return false;
        }
        HelperPrinter.setState(printerType, 0);
        return false;
    }

    /**
     * Queues a kitchen ticket for one print job. When data yields an order, that order supplies
     * the items and is also passed to the builder; otherwise the items are loaded by orderId and
     * the builder receives null. Returns false with state 0 in the same cases as the reprint.
     */
    private boolean createKitchenData(String target, HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> notPrintCategories, String kitchenTitle, boolean fromHistory, Printer printer, PrinterSpec printerSpec, String data, long transactionPrinterId) {
        HelperLog.d("[EpsonPrinter][createKitchenData]" + "\ntarget:" + target + "\nprinterType:" + printerType
                + "\norderId:" + orderId + "\ntable:" + table + "\nnotPrintCategories:" + notPrintCategories
                + "\nkitchenTitle:" + kitchenTitle + "\nfromHistory:" + fromHistory + "\nmPrinterSpec:" + printerSpec
                + "\ntransactionPrinterId:" + transactionPrinterId + "\ndata:" + data);
        boolean hasPrintableItem = false;
        if (printer == null) {
            HelperLog.d("[EpsonPrinter][createKitchenData]mPrinterNull");
            return false;
        }
        setDefaultPrinterInit(printer);
        KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(this.mContext, printerSpec.getColumnWidth(), true, false);
        // Order data stored with the print job takes precedence over the order loaded by id
        ModelOrderV2 modelOrderV2 = null;
        if (data != null) {
            modelOrderV2 = new d_2().i(data, ModelOrderV2.class);
        }
        List itemsForKitchenByOrderId;
        if (modelOrderV2 != null) {
            itemsForKitchenByOrderId = modelOrderV2.getItems();
            HelperLog.d("[EpsonPrinter][createKitchenData]from data \ntransactionPrinterId" + transactionPrinterId
                    + "\nmodelOrderV2:" + modelOrderV2 + "\nitem:" + itemsForKitchenByOrderId);
        } else {
            itemsForKitchenByOrderId = kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);
            HelperLog.d("[EpsonPrinter][createKitchenData]from id \ntransactionPrinterId" + transactionPrinterId
                    + "\nitem:" + itemsForKitchenByOrderId);
        }
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(this.mContext);
        HelperLog.d("[EpsonPrinter][createKitchenData]notPrintCategories:" + notPrintCategories);
        Iterator it = itemsForKitchenByOrderId.iterator();
        while (true) {
            if (it.hasNext()) {
                ModelItemV2 item = (ModelItemV2) it.next();
                HelperLog.d("[EpsonPrinter][createKitchenData]it:" + item);
                boolean isProductPrint = controllerProductV2.isProductPrint(item.getProductId(), printerType, notPrintCategories);
                // Unlike the reprint, isProductPrint is evaluated for every item, discounts
                // included, before the type is checked.
                if (!item.getType().toLowerCase().equals("discount") && isProductPrint) {
                    hasPrintableItem = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (hasPrintableItem) {
            checkNewOrder(itemsForKitchenByOrderId, controllerProductV2, printerType, notPrintCategories);
            if (fromHistory || checkNewOrder(itemsForKitchenByOrderId, controllerProductV2, printerType, notPrintCategories)) {
                HashMap kitchenBuilder = kitchenStringBuilder.kitchenBuilder(printerType, orderId, table, notPrintCategories, kitchenTitle, modelOrderV2);
                try {
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addText((String) kitchenBuilder.get(ConstantPrinter.KITCHEN_KEY_TITLE));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Only the change title is emphasized and printed at width 2, height 1; the
                    // next section switches emphasis off and sets the size back to 1, 1.
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                    printer.addTextSize(2, 1);
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addText((String) kitchenBuilder.get(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    printer.addTextSize(1, 1);
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addText((String) kitchenBuilder.get(ConstantPrinter.KITCHEN_KEY_DETAIL));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                    printer.addTextSize(1, 1);
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addText((String) kitchenBuilder.get(ConstantPrinter.KITCHEN_KEY_FOOTER));
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                try {
                    printer.addCut(Printer.CUT_FEED);
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
                this.isPrint = true;
                return true;
            }
            HelperPrinter.setState(printerType, 0);
            HelperLog.d("[EpsonPrinter][createKitchenData]checkNewOrder fail");
            return false;
        }
        HelperPrinter.setState(printerType, 0);
        HelperLog.d("[EpsonPrinter][createKitchenData]isProductPrint fail");
        return false;
    }

}
