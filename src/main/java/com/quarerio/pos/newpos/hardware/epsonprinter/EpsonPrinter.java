/*
 * Builds and sends print jobs to ePOS2 printers. The put methods queue jobs per target in
 * mapPrintList. startPrinting then creates a Printer for each target, connects it, dispatches the
 * queued jobs to builders that append text, images, cuts or a drawer pulse to the command buffer,
 * and sends that buffer. Connection state per target lives in the static mapPrinter, which all
 * instances share. setmContext must run first because it creates both maps. The receive listener
 * set at connect time records the result in the job table, then either prints queued labels as a
 * second batch or disconnects and finalizes the target.
 */
package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Subscriber;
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

import com.google.gson.Gson;
import android.text.TextUtils;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReceiptStringBuilder;
import android.graphics.Bitmap;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.epson.epos2.printer.StatusChangeListener;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.newpos.btsdk.PrintPic;
import com.quarerio.pos.newpos.hardware.bluetoothprinter.BluetoothPrinterUtils;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReconciliationStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.model.ModelReconPrint;
import org.greenrobot.eventbus.EventBus;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.event.EventGenericToast;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import java.util.ArrayList;
import java.util.Date;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.model.ModelSosmed;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.utils.UtilsInstallmentsPrinter;
import com.epson.epos2.ConnectionListener;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

public class EpsonPrinter extends HelperPrinterEpson {
    /**
     * Line terminator appended after rules and text blocks. It holds the same CRLF pair as
     * NEW_LINE, so the two give identical output.
     */
    private static String CARRIAGE_RETURN = "\r\n";
    private static final String NEW_LINE = "\r\n";
    /**
     * A 48-column width, the same number getPrinterSpec gives models it does not list.
     */
    private static final int PRINT_DOUBLE_LEN = 48;
    /**
     * Job type codes. The put methods store these values as literals in
     * PrinterEpsonItem.printerType, and startPrinting switches on the same literals. A new job
     * type therefore needs both a put method and a matching switch case. The simulation test uses
     * 11, which has no constant here.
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
    /**
     * Static job kind of the most recent print entry point. Listeners and finalizeObject read it
     * to tag the warnings and the EventPrintFinished they post. With several targets in one run it
     * reflects whichever job was dispatched last.
     */
    private static HelperPrinter.PRINTER_TYPE mPrinterType;
    /**
     * Registry keyed by target address. It is static, so every instance from getInstance sees the
     * same connection state. initializeObject puts a fresh entry, connectPrinter replaces it on
     * success, and finalizeObject clears its flags.
     */
    public static Map<String, PrinterObject> mapPrinter;
    /**
     * Notified through onFinish only when disconnectPrinter completes the whole stop,
     * end-transaction and disconnect sequence.
     */
    private CallbackJobPrint callbackJobPrint;
    /**
     * Reads and writes the persisted job rows whose status and retry counters startPrinting and
     * the listeners update.
     */
    private ControllerTransactionPrinter controllerTransactionPrinter;
    private Context mContext;
    /**
     * mLabelTotal is the number of labels one createLabelData call prints. It is used for the
     * n/total stamp on each label and for the send timeout. setmContext resets both counters to 0.
     */
    private int mLabelCounter;
    private int mLabelTotal;
    /**
     * Pending jobs keyed by target address, each list in the order the put methods added them.
     * Unlike mapPrinter it belongs to the instance, and recreateMapPrintList replaces it.
     */
    public Map<String, List<PrinterEpsonItem>> mapPrintList;
    /**
     * Target of the job being built. Each print entry point sets it. The QR payment slip routine
     * reads it to find the spec, and the label teardown helper reads it to know what to
     * disconnect.
     */
    public String target;
    /**
     * Looks up the customer record whose name is printed on labels when an order has a customer
     * id.
     */
    private UtilsCustomer utilsCustomer;
    private UtilsOperator utilsOperator;
    /**
     * Released by finalizeObject, if held, when the run goes idle.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * A builder sets this true once it has added a document to the buffer. After dispatching a
     * target's jobs, startPrinting reads it to choose between the direct send path and the label
     * or background path.
     */
    private boolean isPrint = false;
    /**
     * Instance flag checked by the overridden onPtrReceive. It is separate from
     * PrinterObject.hasLabel, which startPrinting sets per target.
     */
    private boolean hasLabel = false;
    /**
     * Number of label batches sent with sendData since the last doPrintForLabel reset.
     */
    private int currentTotalPrint = 0;

    /**
     * Private; instances come from getInstance, and setmContext must be called on each one before
     * any print.
     */
    private EpsonPrinter() {
    }

    /**
     * Returns i '=' characters followed by CRLF; for i = 5 that is five '=' and the line end. A
     * count of 0 or less gives only the CRLF.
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
     * Same rule without the line ending, so whatever is added next starts right after the rule.
     * The builder-based reconciliation layout uses it above the bold title.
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
     * One '-' per column of the given spec, then CRLF. A spec with column width 0 yields only the
     * CRLF.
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

    /**
     * i '-' characters with no line ending. Used under the section titles of the builder-based
     * reconciliation layout.
     */
    @NonNull
    private String buildSingleHorizontalLineWithoutSpace(int i) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < i; index++) {
            stringBuilder.append("-");
        }
        return stringBuilder.toString();
    }

    /**
     * Connects the Printer already stored in mapPrinter for this target and opens a transaction,
     * with status monitoring every 1000 ms. The target must already have an entry; otherwise
     * reading its printer throws a NullPointerException. A failed connect is reported through
     * HelperPrinterEpsonShowMessage and returns false. An entry already marked connected returns
     * true without touching the device.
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
            // If beginTransaction, setInterval or startMonitor throws, the connection is closed
            // again. The method still reaches the final return true unless disconnect itself
            // throws.
            boolean transactionStarted;
            try {
                printer.beginTransaction();
                printer.setInterval(1000);
                printer.startMonitor();
                transactionStarted = true;
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, "beginTransaction", this.mContext);
                transactionStarted = false;
            }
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
     * Builds a bill into the printer's buffer without sending it. Content, in order: the zipped
     * header, detail and footer strings; an optional powered-by line; the PPOB items when the
     * builder reports a PPOB order; two feed lines and a cut. orderId arrives here from
     * printBill's copies argument. Returns false only for a null printer, and each printer call
     * has its own catch, so one failing command leaves the rest of the bill in place.
     */
    private boolean createBillData(int orderId, String str, Printer printer, final PrinterSpec printerSpec) {
        if (printer == null) {
            HelperLog.d("[EpsonPrinter] [createBillData] return false");
            return false;
        }
        setDefaultPrinterInit(printer);
        // The company settings decide whether unit prices appear (flag equal to 1) and whether a
        // powered-by line is added.
        ModelCompanyV2 company = new DaoCompanyV2(this.mContext).getCompany();
        final BillStringBuilder billStringBuilder = new BillStringBuilder(this.mContext, printerSpec.getColumnWidth(), true, false, company.getShowUnitPrice() == 1);
        // Store info, bill detail and bottom section are combined into one print string
        Observable.zip(billStringBuilder.storeInfoBuilder(), billStringBuilder.billStringBuilder(orderId, str), billStringBuilder.bottomBillSection(orderId), ModelPrintString::new).subscribe(new Subscriber<ModelPrintString>() {
            @Override
            public void onCompleted() {
            }

            // An error in any zipped source ends the stream here without output. The bill then
            // holds only the powered-by, PPOB and cut commands added below.
            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onNext(ModelPrintString modelPrintString) {

                // Header order: centred logo and store info, left-aligned detail, centred footer.
                // After these come the receipt note, note image and social media block from
                // printSocmedReceiptImage.
                try {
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
        // Added after subscribe returns. It follows the zipped header in the buffer only if the
        // observables emit during subscribe.
        if (!(company.getPoweredBy() == null || company.getPoweredBy().length() <= 0)) {
            try {
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addText(NEW_LINE + company.getPoweredBy() + NEW_LINE);
            } catch (Epos2Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // PPOB block: a centred title, then for each item the product name with the emphasis
            // flag set and the detail text without it, both left aligned.
            if (billStringBuilder.isPPOB()) {
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addText(billStringBuilder.printPPOBTitle());
                // printPPOBItem is called again for the loop, and size counts down once per item.
                // With 3 items it goes 2, 1, 0.
                int size = billStringBuilder.printPPOBItem().size();
                if (size > 0) {
                    for (HashMap hashMap : billStringBuilder.printPPOBItem()) {
                        try {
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
            // Two feed lines, then a feed-and-cut, end the bill.
            printer.addFeedLine(2);
            printer.addCut(Printer.CUT_FEED);
        } catch (Epos2Exception e) {
            e.printStackTrace();
        }
        // Marked as printed even when the zipped stream failed, so startPrinting takes the direct
        // send path.
        this.isPrint = true;
        HelperLog.d("[EpsonPrinter] [createBillData] return true");
        return true;
    }

    /**
     * Queues a cash drawer pulse with default pin and timing. The inner catch only logs an
     * Epos2Exception from addPulse, so a non-null printer gives true. The outer catch turns any
     * other exception into a shown error and false.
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
     * Kitchen ticket variant that uses kitchenReprintBuilder and always loads items by order id.
     * It prints nothing, resets the printer type's state to 0 and returns false in two cases: no
     * non-discount item passes isProductPrint for this printer type and excluded categories, or
     * the order is not fromHistory and checkNewOrder rejects it. Otherwise it appends title,
     * header, content, edited content, footer and a cut.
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
            if (!modelItemV2.getType().toLowerCase().equals("discount")) {
                if (controllerProduct.isProductPrint(modelItemV2.getProductId(), printerType, notPrintCategories)) {
                    hasPrintableItem = true;
                    break;
                }
            }
        }
        // Two gates. Something must be printable on this printer type. Then either the caller
        // forces the print (fromHistory) or checkNewOrder finds changes worth a ticket.
        if (hasPrintableItem) {
            checkNewOrder(itemsForKitchenByOrderId, controllerProduct, printerType, notPrintCategories);
            if (fromHistory || checkNewOrder(itemsForKitchenByOrderId, controllerProduct, printerType, notPrintCategories)) {
                HashMap kitchenReprintBuilder = kitchenStringBuilder.kitchenReprintBuilder(printerType, orderId, table, notPrintCategories, kitchenTitle, null);
                // Each section has its own try and its own style and alignment reset, so a failing
                // command loses only that section.
                try {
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
            // Reached when items were printable but checkNewOrder found no change worth printing.
            HelperPrinter.setState(printerType, 0);
            return false;
        }
        HelperPrinter.setState(printerType, 0);
        return false;
    }

    /**
     * Builds one kitchen ticket for one routing pass. Items come from the JSON order in data when
     * given, otherwise from the database by order id. The ticket is skipped (state reset to 0,
     * false returned) when no non-discount item is printable on this printer type, or when
     * checkNewOrder rejects the list and fromHistory is false. Output: a title, a double-width
     * emphasised change title, left-aligned detail, a centred footer and a cut. Nothing is sent
     * here.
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
        // Gson turns the stored JSON into the order. Text that is not valid JSON for ModelOrderV2
        // throws here, and this method does not catch it.
        if (data != null) {
            modelOrderV2 = new Gson().fromJson(data, ModelOrderV2.class);
        }
        List<ModelItemV2> itemsForKitchenByOrderId;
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
        // Stops at the first item that is not a discount and passes isProductPrint. isProductPrint
        // runs for every item visited, discounts included.
        Iterator it = itemsForKitchenByOrderId.iterator();
        while (true) {
            if (it.hasNext()) {
                ModelItemV2 item = (ModelItemV2) it.next();
                HelperLog.d("[EpsonPrinter][createKitchenData]it:" + item);
                boolean isProductPrint = controllerProductV2.isProductPrint(item.getProductId(), printerType, notPrintCategories);
                if (!item.getType().toLowerCase().equals("discount") && isProductPrint) {
                    hasPrintableItem = true;
                    break;
                }
            } else {
                break;
            }
        }
        // Same two gates as the kitchen-all variant. The order parsed from data, or null, is
        // passed on to kitchenBuilder.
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
                    // The change title uses the emphasis flag at width 2 and height 1. The next
                    // block restores size 1 by 1, so the detail text prints at normal size.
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
            // The two exits log different reasons (change list rejected versus nothing printable).
            // Both reset the state to 0 and return false.
            HelperPrinter.setState(printerType, 0);
            HelperLog.d("[EpsonPrinter][createKitchenData]checkNewOrder fail");
            return false;
        }
        HelperPrinter.setState(printerType, 0);
        HelperLog.d("[EpsonPrinter][createKitchenData]isProductPrint fail");
        return false;
    }

    /**
     * Threshold on the label's usable width, which is the spec width minus 4. At 28 or fewer, the
     * label uses short prefixes without 'order', 'item' and 'Pelanggan'. A 32-column spec gives 28
     * and the short forms; a 48-column spec gives 44 and the long forms.
     */
    private static final int LABEL_MAX_CHARACTER = 28;


    /**
     * Prints one label per unit of quantity for each qualifying item of the order and returns the
     * label count. An item qualifies when all of these hold: it is neither discount nor bundling;
     * it passes isProductPrint for the LABEL type with printerIps as the excluded set; and
     * checkNewLabel accepts it, unless isReprint. All labels are buffered and sent with one
     * sendData. printer_copy only lengthens the send timeout.
     */
    private int createLabelData(String title, int order_id, String table_number, Set<String> printerIps, Printer printer, PrinterSpec printerSpec, int printer_copy, boolean isReprint) {

        HelperLog.d("[EpsonPrinter] [createLabelData] orderId: " + order_id + ", table: " + table_number);

        HelperLog.d("[EpsonPrinter] [createLabelData] sendData");

        // Four columns narrower than the spec; every label line is laid out against this width.
        int columnWidth = printerSpec.getColumnWidth() - 4;
        if (printer == null) {
            return 0;
        }

        HelperLog.d("[EpsonPrinter] [columnWidth] " + columnWidth);

        // Starts from an empty buffer, dropping anything another job left in it.
        printer.clearCommandBuffer();
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(mContext);

        // Get item.
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(order_id);
        List<ModelItemV2> itemV2List = controllerItemV2.getItemsForKitchenByOrderId(order_id);
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(mContext);

        // The first pass only counts labels, so each label can show its position as n/total when
        // printed.
        mLabelCounter = 0;
        mLabelTotal = 0;
        for (ModelItemV2 modelItemV2 : itemV2List) {
            boolean isNewLabel = (isReprint || checkNewLabel(modelItemV2, controllerProductV2, HelperPrinter.PRINTER_TYPE.LABEL, printerIps));

            HelperLog.d("[EpsonPrinter] [createLabelData] newLabel " + isNewLabel);

            if (!modelItemV2.getType().toLowerCase().equals("discount") && !modelItemV2.getType().equalsIgnoreCase("bundling") && controllerProductV2.isProductPrint(modelItemV2.getProductId(), HelperPrinter.PRINTER_TYPE.LABEL, printerIps) && isNewLabel) {
                // The quantity is made positive and truncated: 2.5 gives 2 labels, and -3 gives 3.
                int qty = (int) Math.abs((modelItemV2.getQty()));
                for (int i = 0; i < qty; i++) {
                    mLabelTotal++;
                }
            }
        }

        HelperLog.d("[EpsonPrinter] [createLabelData] mLabelTotal " + mLabelTotal);

        // With no labels, nothing is sent. The target is disconnected on a background thread and 0
        // is returned.
        if (mLabelTotal == 0) {
            controllerModifierV2.close();
            new Thread(() -> disconnectAndFinalizeLabel()).start();
            return mLabelTotal;
        }

        // Send timeout in ms: one second per label plus printer_copy, with a floor of 20000. 5
        // labels with printer_copy 0 give 20000; 30 labels give 30000.
        int delay = Math.max(20000, ((mLabelTotal + printer_copy) * 1000));

        String action = "";
        int itemNo = 1;
        try {

            for (ModelItemV2 modelItemV2 : itemV2List) {
                HelperLog.d("[EpsonPrinter] [createLabelData] item getname " + modelItemV2.getTitle());

                // Uses the same filter as the counting pass, so the numbering ends exactly at
                // mLabelTotal.
                boolean isNewLabel = (isReprint || checkNewLabel(modelItemV2, controllerProductV2, HelperPrinter.PRINTER_TYPE.LABEL, printerIps));

                if (modelItemV2.getType().equalsIgnoreCase("discount") || modelItemV2.getType().equalsIgnoreCase("bundling") || !controllerProductV2.isProductPrint(modelItemV2.getProductId(), HelperPrinter.PRINTER_TYPE.LABEL, printerIps) || !isNewLabel) {
                    continue;
                }

                int qty = (int) Math.abs((modelItemV2.getQty()));


                for (int i = 0; i < qty; i++) {
                    HelperLog.d("[EpsonPrinter] [createLabelData] item loop getname " + modelItemV2.getTitle());
                    HelperLog.d("[EpsonPrinter] [createLabelData] itemNo " + itemNo);
                    action = "addTextAlign";

                    printer.addTextAlign(Printer.ALIGN_CENTER);

                    String orderNo = "";
                    // Narrow labels use short prefixes, such as 'No. : 15' instead of 'No. order:
                    // 15'.
                    if (columnWidth <= LABEL_MAX_CHARACTER) {
                        orderNo = "No. : " + modelOrderV2.getOrder_number();

                        action = "addTextAlign";
                    } else {
                        orderNo = "No. order: " + modelOrderV2.getOrder_number();
                        action = "addTextAlign";
                    }

                    String itemCount = "";
                    if (columnWidth > LABEL_MAX_CHARACTER) {
                        itemCount = "No. item: " + itemNo + "/" + mLabelTotal;
                        itemNo++;
                    } else {
                        itemCount = itemNo + "/" + mLabelTotal;
                        itemNo++;
                    }


                    // The date is taken at print time, not from the order.
                    String date = HelperDate.ConvertMilliSecondsToFormattedDate(System.currentTimeMillis() + "", "dd MMM yyyy");

                    // Centres the date by splitting the free columns into two equal gaps. Example:
                    // width 44 with 'No. order: 123' (14), an 11-character date and 'No. item:
                    // 1/3' (13) leaves 6, so each gap is 3 spaces and the line is exactly 44. An
                    // odd remainder loses one column. A negative remainder adds no spaces.
                    int countSpace = (columnWidth - (orderNo.length() + date.length() + itemCount.length())) / 2;
                    StringBuilder spaceLeftSideSB = new StringBuilder();
                    for (int j = 0; j < countSpace; j++) {
                        spaceLeftSideSB.append(" ");
                    }
                    orderNo = orderNo + spaceLeftSideSB;

                    orderNo = orderNo + date;

                    StringBuilder spaceRightSideSB = new StringBuilder();
                    for (int j = 0; j < countSpace; j++) {
                        spaceRightSideSB.append(" ");
                    }

                    orderNo = orderNo + spaceRightSideSB;
                    orderNo = orderNo + itemCount;

                    orderNo = orderNo + "\r\n";

                    String tableNo = "";
                    if (!TextUtils.isEmpty(table_number)) {
                        tableNo = "No. meja: " + table_number;
                    }
                    // The table part is empty when no table number is given. The customer name is
                    // then still pushed to the right edge by the padding below.
                    orderNo = orderNo + tableNo;

                    // A customer id other than 0 means the name comes from the customer record.
                    // Otherwise the name typed on the order, if any, is used.
                    String customerName = "";
                    if (modelOrderV2.getCustomerId() != 0) {
                        ModelCustomer modelCustomer = utilsCustomer.getCustomer(modelOrderV2);
                        if (modelCustomer != null) {
                            if (columnWidth > LABEL_MAX_CHARACTER)
                                customerName = "Pelanggan: " + modelCustomer.getName();
                            else
                                customerName = modelCustomer.getName();
                        }
                    } else {
                        if (modelOrderV2.getCustomerName() != null && modelOrderV2.getCustomerName().length() > 0) {
                            if (columnWidth > LABEL_MAX_CHARACTER)
                                customerName = "Pelanggan: " + modelOrderV2.getCustomerName();
                            else
                                customerName = modelOrderV2.getCustomerName();
                        }
                    }


                    StringBuilder nameBuilder = new StringBuilder();

                    // Keep at most 18 characters of the customer text.
                    customerName = !TextUtils.isEmpty(customerName) ? customerName.substring(0, Math.min(18, customerName.length())) : "";
                    // Right-aligns the customer text. Width 44 with 'No. meja: 5' (11) and
                    // 'Pelanggan: Ani' (14) leaves 19 spaces between them.
                    int stringSpaceCount = columnWidth - (tableNo.length() + customerName.length());
                    for (int i2 = 0; i2 < stringSpaceCount; i2++) {
                        nameBuilder.append(" ");
                    }
                    orderNo = orderNo + nameBuilder;
                    orderNo = orderNo + customerName;

                    orderNo = orderNo + "\r\n";

                    // A dash rule across the label width separates the header from the item.
                    for (int j = 0; j < columnWidth; j++) {
                        orderNo = orderNo + "-";
                    }

                    orderNo = orderNo + "\r\n";

                    action = "addText";
                    printer.addText(orderNo);

                    printer.addText(modelItemV2.getTitle() + "\r\n");

                    // Each modifier becomes '+ name x qty' on its own line under the item title.
                    List<ModelModifierV2> modifierV2List = controllerModifierV2.getModifiersByItemId(modelItemV2.getId());
                    if (modifierV2List != null && modifierV2List.size() > 0) {
                        String modifiersString = "";
                        for (ModelModifierV2 modelModifierV2 : modifierV2List) {
                            modifiersString = modifiersString + "+ " + modelModifierV2.getName() + " x " + HelperNumber.format(modelModifierV2.getQty()) + "\r\n";
                        }
                        printer.addText(modifiersString);
                    }

                    printer.addText("\r\n");

                    action = "addCut";
                    // Each label gets its own cut.
                    printer.addCut(Printer.CUT_FEED);

                    HelperLog.d("[EpsonPrinter] [createLabelData] itemNo " + itemNo + "||" + mLabelTotal);

                    // Sends once, after the last label is buffered. itemNo has already been
                    // incremented, so itemNo - 1 counts the labels done. The buffer is then
                    // cleared, and currentTotalPrint counts the batch.
                    if ((itemNo - 1) == mLabelTotal || (itemNo - 1) == 0) {
                        action = "sendData";
                        printer.sendData(delay);

                        currentTotalPrint++;
                        HelperLog.d("[EpsonPrinter] [createLabelData] sendData " + currentTotalPrint + ", " + delay);
                        isPrint = true;
                        printer.clearCommandBuffer();
                    }
                }
            }
        } catch (Exception e) {
            // The failing action is shown, and the planned total is still returned, so
            // printLabel's running count grows by the full amount.
            HelperPrinterEpsonShowMessage.showException(e, action, mContext);

            HelperLog.d("[EpsonPrinter] [createLabelData] return false");
            controllerModifierV2.close();
            return mLabelTotal;
        }
        controllerModifierV2.close();

        HelperLog.d("[EpsonPrinter] [createLabelData] return true");

        return mLabelTotal;
    }


    /**
     * Prints a slip for a failed PPOB transaction: the company receipt logo, then, left aligned,
     * the title, phone number, fixed status 'Gagal', message and optional powered-by line. Returns
     * false for a null printer or when an ePOS command throws.
     */
    private boolean createPPOBFailedData(Printer printer, PrinterSpec printerSpec, ModelPpob modelPpob) {

        String method = null;
        String textData;
        if (printer == null) {
            return false;
        }

        setDefaultPrinterInit(printer);

        DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(mContext);
        ModelCompanyV2 modelCompanyV2 = daoCompanyV2.getCompany();

        // Logo errors are reported inside printReceiptLogo and do not stop the slip.
        printReceiptLogo(printer, printerSpec);

        try {


            method = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);

            // All slip lines are joined into one string and added with a single addText.
            textData = "";
            textData += modelPpob.getTitle() + "\r\n";
            textData += "Nomor : " + modelPpob.getPhone() + "\r\n";

            textData += "Status : " + "Gagal" + "\r\n";
            textData += "Ket : " + modelPpob.getMessage() + "\r\n";

            if(modelCompanyV2.getPoweredBy() != null && modelCompanyV2.getPoweredBy().length() > 0) {
                textData += "\r\n" + modelCompanyV2.getPoweredBy() + "\r\n";
            }


            method = "addText";
            printer.addText(textData);
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }

        isPrint = true;
        return true;
    }

    /**
     * Builds one receipt copy. printer_copy is the copy index from printReceipt, and orderNo is
     * the table argument printReceipt was given. After the zipped header, detail and footer come,
     * when they apply: QR payment slips, the loyalty block, points text, note and social images,
     * the powered-by line, installment text and PPOB items, then a cut. Any exception outside the
     * per-call catches returns false, which stops printReceipt's copy loop.
     */
    private boolean createReceiptData(int order_id, String orderNo, int printer_copy, boolean isReprint, Printer mPrinter, final EpsonPrinter.PrinterSpec mPrinterSpec) {

        if (mPrinter == null) {
            HelperLog.d("[EpsonPrinter] [createReceiptData] return false");
            return false;
        }

        try {
            // Resets the text style so one left by an earlier document in the shared buffer does
            // not carry into this receipt.
            mPrinter.addTextStyle(0, 0, Printer.FALSE, 0);
        } catch (Epos2Exception e) {
            e.printStackTrace();
        }

        setDefaultPrinterInit(mPrinter);
        DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(mContext);
        ModelCompanyV2 modelCompanyV2 = daoCompanyV2.getCompany();

        ReceiptStringBuilder receiptStringBuilder = new ReceiptStringBuilder(mContext,
                mPrinterSpec.getColumnWidth(), true,
                false, modelCompanyV2.getShowUnitPrice() == 1);

        // The order is read through the builder's controller when it has one, otherwise directly
        // from DaoOrderV2.
        ModelOrderV2 modelOrderV2;
        if (receiptStringBuilder.getControllerOrder() != null)
            modelOrderV2 = receiptStringBuilder.getControllerOrder().getOrderById(order_id);
        else
            modelOrderV2 = new DaoOrderV2(mContext).getOrderById(order_id);

        Observable detailReceipt = Observable.zip(receiptStringBuilder.storeInfoBuilder(),
                receiptStringBuilder.receiptString(order_id, orderNo, null, false,false),
                receiptStringBuilder.bottomReceiptSection(order_id, isReprint, printer_copy), ModelPrintString::new);


        try {

            detailReceipt.subscribe(new Subscriber<ModelPrintString>() {


                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable error) {

                }

                @Override
                public void onNext(ModelPrintString printString) {

                    printReceiptLogo(mPrinter, mPrinterSpec);

                    try {
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(printString.getInfo());

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText(printString.getDetail());

                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(printString.getBottom());

                    } catch (Epos2Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // When the payment type equals the string resource's tag, a merchant copy and a
            // customer copy of the QR payment slip are appended, each ending with its own cut. The
            // same pair is appended again after the main cut below, so such a receipt copy carries
            // four slips.
            if (modelOrderV2.getPaymentType().equalsIgnoreCase(mContext.getResources().getString(R.string.dimo_tag_value))) {
                printDimoReceipt(modelOrderV2, mPrinter, true);
                printDimoReceipt(modelOrderV2, mPrinter, false);
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                mPrinter.addText("\r\n\r\n");
            }

            // The loyalty member block, under a dash rule, appears only when the order carries
            // loyalty data.
            if (modelOrderV2.getPonta() != null) {
                printHorizontalLine(mPrinter, mPrinterSpec);
                printPontaReceipt(mPrinter, modelOrderV2.getPonta());
            }

            // Points text, left aligned, when the order has a point transaction id.
            if (modelOrderV2.getPointTransactionId() != null) {
                mPrinter.addTextAlign(Printer.ALIGN_LEFT);

                mPrinter.addText(receiptStringBuilder.printPointReceipt(modelOrderV2));
            }

            printSocmedReceiptImage(mPrinter, mPrinterSpec);

            if(modelCompanyV2.getPoweredBy() != null && modelCompanyV2.getPoweredBy().length() > 0) {
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);

                mPrinter.addText("\r\n" + modelCompanyV2.getPoweredBy() + "\r\n");
            }
            mPrinter.addFeedLine(1);

            // Installment orders get the builder's follow-up payment text, with the emphasis flag
            // off.
            if (modelOrderV2.isInstallment()) {

                try {
                    mPrinter.addTextStyle(0, 0, Printer.FALSE, 0);
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }

                mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                mPrinter.addText(receiptStringBuilder.printBottomInstallmentText(modelOrderV2, order_id));
            }

            try{
                // Order type 1 adds the PPOB item block, laid out like the bill's and followed by
                // two feed lines.
                if(modelOrderV2.getOrderType() == 1) {
                    mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                    mPrinter.addText(receiptStringBuilder.printPPOBTitle());

                    int total = receiptStringBuilder.printPPOBItem().size();

                    if(total > 0) {
                        for (HashMap<String, String> data : receiptStringBuilder.printPPOBItem()) {
                            try {
                                mPrinter.addTextStyle(0, 0, Printer.TRUE, 0);
                            } catch (Epos2Exception e) {
                                e.printStackTrace();
                            }

                            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                            mPrinter.addText(data.get("product_name"));

                            try {
                                mPrinter.addTextStyle(0, 0, Printer.FALSE, 0);
                            } catch (Epos2Exception e) {
                                e.printStackTrace();
                            }
                            mPrinter.addText(data.get("detail"));
                            total-- ;
                            if(total != 0){
                                mPrinter.addText(buildSingleHorizontalLine(mPrinterSpec.getColumnWidth()));
                            }
                        }
                    }

                    mPrinter.addFeedLine(2);
                }
            }catch (Epos2Exception e){
                e.printStackTrace();
            }

            mPrinter.addCut(Printer.CUT_FEED);

            if (modelOrderV2.getPaymentType().equalsIgnoreCase(mContext.getResources().getString(R.string.dimo_tag_value))) {
                printDimoReceipt(modelOrderV2, mPrinter, true);
                printDimoReceipt(modelOrderV2, mPrinter, false);
            }

            // The drawer pulse goes only with the first copy: with numCopy 2, copy 0 opens the
            // drawer and copy 1 does not.
            if (printer_copy == 0) {
                mPrinter.addPulse(Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        isPrint = true;

        HelperLog.d("[EpsonPrinter] [createReceiptData] return true");
        return true;
    }

    /**
     * Print technology of a model. It selects the divisor that scales logos and note images to the
     * column width.
     */
    public enum PRINT_METHOD {THERMAL, DOT_MATRIX}


    /**
     * Builder-based reconciliation layout. The builder supplies titles, store info, summary info
     * and a report map, and the subscriber appends one section per non-null map entry, then two
     * feeds and a cut. Returns true for any non-null printer, whether or not the observables
     * emitted.
     */
    private boolean createReconcileData(int reconcileId, Printer mPrinter, EpsonPrinter.PrinterSpec spec) {
        if (mPrinter == null) {
            HelperLog.d("[EpsonPrinter] [createReconcileData] return false");
            return false;
        }

        setDefaultPrinterInit(mPrinter);
        int printLength = spec.getColumnWidth();

        ReconciliationStringBuilder reconciliation = new ReconciliationStringBuilder(mContext, spec.getColumnWidth(), true, reconcileId);

        // Each section follows one pattern: centred title with the emphasis flag set, then a rule,
        // then a left-aligned body.
        Subscriber<ModelReconPrint> result = new Subscriber<ModelReconPrint>() {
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

                    mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                    mPrinter.addText(val.getTitleTop());

                    mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                    mPrinter.addText(buildDoubleHorizontalLine(printLength));

                    mPrinter.addTextAlign(Printer.ALIGN_LEFT);

                    mPrinter.addText(val.getReconcileInfo());

                    // A missing key in the report map drops the whole section, title included.
                    if(val.getReconcileReport().get("SALES_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleSales());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText(val.getReconcileReport().get("SALES_DATA"));
                    }
                    if(val.getReconcileReport().get("RETUR_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleRetur());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText(val.getReconcileReport().get("RETUR_DATA"));
                    }
                    if(val.getReconcileReport().get("INSTALLMENT_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleInstallment());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText(val.getReconcileReport().get("INSTALLMENT_DATA"));
                    }
                    if(val.getReconcileReport().get("ACTUAL_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleActual());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText(val.getReconcileReport().get("ACTUAL_DATA"));
                    }
                    if(val.getReconcileReport().get("SYSTEM_DATA") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleSystem());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText(val.getReconcileReport().get("SYSTEM_DATA"));
                    }
                    if(val.getReconcileReport().get("ACTUAL_SYSTEM") != null) {
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        mPrinter.addText(val.getTitleDifference());
                        mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                        mPrinter.addText(buildSingleHorizontalLineWithoutSpace(printLength));

                        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                        mPrinter.addText(val.getReconcileReport().get("ACTUAL_SYSTEM"));
                    }

                    //footer
                    mPrinter.addFeedLine(2);
                    mPrinter.addCut(Printer.CUT_FEED);
                } catch (Epos2Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // combineLatest waits until all nine sources have produced a value, then combines them
        // with BluetoothPrinterUtils.defaultFilter. Each later emission from any source calls
        // onNext again with the latest values, which appends another full report.
        Observable.combineLatest(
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

        isPrint = true;

        HelperLog.d("[EpsonPrinter] [createReconcileData] return true");
        return true;
    }

    /**
     * Test page: the bundled logo, a centred 'Tes Print Berhasil' line and a cut. An exception
     * from these commands is shown with the name of the last call attempted, and the method
     * returns false.
     */
    private boolean createTestData(Printer printer, EpsonPrinter.PrinterSpec spec) {
        HelperLog.d("[EpsonPrinter] [createTestData]");
        if (printer == null) {
            HelperLog.d("[EpsonPrinter] [createTestData] return false");
            return false;
        }

        // logo
        printQuarerioLogo(printer, spec);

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

    /**
     * Simulation page: prints the given destination text centred, then cuts. When startPrinting
     * ran without simulation info, this string is null and prints as 'null'.
     */
    private boolean createTestDataSimulation(Printer printer, EpsonPrinter.PrinterSpec spec, String destination) {
        HelperLog.d("[HelperPrinterEpson][createTestDataSimulation]");
        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson][createTestDataSimulation] return false");
            return false;
        }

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

    /**
     * Tears down one target in this order: clear the buffer, swap in listeners that ignore
     * callbacks, stop monitoring, end the transaction, wait 500 ms, disconnect, finalize the entry
     * and notify the job callback. Any failure returns false before the finalize step. Every
     * caller in this class then calls finalizeObject itself, so the entry is reset either way.
     */
    private boolean disconnectPrinter(HelperPrinter.PRINTER_TYPE printerType, String msg, String printerKey) {
        HelperLog.d("[EpsonPrinter][disconnectPrinter]printerType: " + printerType + ", msg: "+msg);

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

        // Drops pending commands so nothing still queued goes out during the teardown.
        mPrinter.clearCommandBuffer();
        HelperLog.d("[EpsonPrinter] [disconnectPrinter] clearcommandbuffer");

        // The no-op listeners stop late receive or status events from starting another disconnect
        // or label run for this printer.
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

        try {
            // A monitor that cannot be stopped is reported, but the teardown continues.
            mPrinter.stopMonitor();
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "stopMonitor", this.mContext);
            e.printStackTrace();
        }

        HelperLog.d("[EpsonPrinter] [disconnectPrinter] stop monitor");
        // A failed endTransaction still disconnects, then returns false. Then finalizeObject and
        // the job callback are skipped here.
        try {
            mPrinter.endTransaction();
        } catch (final Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "endTransaction", this.mContext);
            try {
                mPrinter.disconnect();
            } catch (Exception ignored) {
            }
            return false;
        }

        HelperLog.d("[EpsonPrinter] [disconnectPrinter] end transaction");

        try {
            // Short pause between ending the transaction and disconnecting.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            mPrinter.disconnect();
        } catch (Exception e) {
            HelperLog.d("[EpsonPrinter] [disconnectPrinter] disconnect catch");
            HelperPrinterEpsonShowMessage.showException(e, "disconnect", mContext);
            return false;
        }
        HelperLog.d("[EpsonPrinter] [disconnectPrinter] disconnect");

        // Only a complete teardown reaches the job callback; the fallback path through
        // finalizeObject does not call it.
        finalizeObject(printerKey);

        if (callbackJobPrint != null){
            callbackJobPrint.onFinish();
        }

        HelperLog.d("[EpsonPrinter] [disconnectPrinter] return true");
        return true;
    }

    /**
     * Turns a near-end paper status and battery level 1 into an EventPrintFinished carrying the
     * warning text. Both together give 'PAPER_NEAR_ENDBATTERY_LEVEL_1', with no separator. A null
     * status, or no warning, posts nothing.
     */
    private void dispPrinterWarnings(HelperPrinter.PRINTER_TYPE printerType, PrinterStatusInfo status) {
        String warningsMsg = "";
        if (status == null) {
            return;
        } else {
            if (status.getPaper() == Printer.PAPER_NEAR_END) {
                warningsMsg += "PAPER_NEAR_END";
            }
            if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
                warningsMsg += "BATTERY_LEVEL_1";
            }

            if (!TextUtils.isEmpty(warningsMsg)) {
                error(printerType, warningsMsg);
            }

            return;
        }
    }

    /**
     * Label continuation used by the overridden onPtrReceive. It resets the batch counters, logs
     * the queue, and prints the label jobs of the first target in mapPrintList's iteration order.
     */
    private void doPrintForLabel() {
        currentTotalPrint = 0;
        hasLabel = false;
        isPrint = false;

        Set<Map.Entry<String, List<PrinterEpsonItem>> > set = mapPrintList.entrySet();
        for (Map.Entry<String, List<PrinterEpsonItem>> entry : set) {
            HelperLog.d("[EpsonPrinter] startPrinting check key: " + entry.getKey() + ", printer : " + (entry.getValue() != null));
        }

        // only the first printer entry is handled
        for (Map.Entry<String, List<PrinterEpsonItem>> entry : set) {
            HelperLog.d("[EpsonPrinter] startPrinting key: " + entry.getKey() + ", printer : " + (entry.getValue() != null));
            target = entry.getKey();

            for (PrinterEpsonItem item : entry.getValue()) {
                // Only label jobs (type 4) run here.
                if (item.printerType == 4) {
                    printLabel(item.target, item.deviceName, item.orderId, item.table, item.numCopy, item.notPrintLabel, item.fromHistory);
                }
            }

            break;
        }
    }

    /**
     * Resets a target to idle without talking to the device. It clears the buffer, ignores further
     * receive events, drops the spec, marks the entry disconnected, lifts a connect lock older
     * than 15000 ms and zeroes countReconnect. The global EPSON state goes idle and the wake lock
     * is freed only when mapPrintList is null or has exactly one target. An EventPrintFinished is
     * posted in every case that passes the null checks.
     */
    private void finalizeObject(String printerKey) {
        HelperLog.d("[EpsonPrinter][finalizeObject]");

        EpsonPrinter.PrinterObject printerObject = mapPrinter.get(printerKey);
        HelperLog.d("[EpsonPrinter][finalizeObject]printerObject:"+printerObject);
        if (printerObject == null) {
            return;
        }

        Printer mPrinter = printerObject.mPrinter;

        if (mPrinter == null) {
            return;
        } else {
            try {
                mPrinter.clearCommandBuffer();
            } catch (Exception e) {

            }

            mPrinter.setReceiveEventListener(new ReceiveListener() {
                @Override
                public void onPtrReceive(Printer printer, int i, PrinterStatusInfo printerStatusInfo, String s) {
                }
            });
            // The builders read the column width from this spec, so the entry needs
            // initializeObject or connectPrinter again before it can print.
            printerObject.mPrinterSpec = null;

            mapPrinter.get(printerKey).isConnected = false;
            // A connect lock carrying an error time is lifted only once more than 15000 ms have
            // passed since that error; a more recent lock stays.
            if (mapPrinter.get(printerKey).isConnecting && mapPrinter.get(printerKey).timeConnectError != 0) {
                if (System.currentTimeMillis() - mapPrinter.get(printerKey).timeConnectError > 15000) {
                    mapPrinter.get(printerKey).isConnecting = false;
                    mapPrinter.get(printerKey).timeConnectError = 0;
                }
            }

            printerObject.countReconnect = 0;

            HelperLog.d("[EpsonPrinter][finalizeObject]isConnected:false");

            // Test jobs also report their own state as idle.
            if (mPrinterType != null && mPrinterType.toString().equals(HelperPrinter.PRINTER_TYPE.TEST.toString())) {
                HelperPrinter.setState(mPrinterType, 0);
            }

            if (mapPrintList != null) {
                // With several targets queued, the shared state stays busy. Only a single-target
                // run, or a null map, marks EPSON idle and frees the wake lock.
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

            EventBus.getDefault().post(new EventPrintFinished(mPrinterType, ""));
        }
    }

    /**
     * Maps a model name to an ePOS series, a print method and a column width. The width is the
     * configured paperSize when it is non-zero, else the mapPaperSize entry for the name, else 0.
     * Names outside the switch become TM_T82 thermal at 48 columns, whatever the paper size. A
     * listed name with neither setting gets width 0, which makes every rule and padding loop
     * produce empty text.
     */
    private EpsonPrinter.PrinterSpec getPrinterSpec(String deviceName) {

        // A configured paperSize other than 0 wins. With 0, a deviceName that is not a key of
        // mapPaperSize gets 0, and then the default case below.
        int paperSize = this.paperSize == 0 ? (HelperPrinterEpson.mapPaperSize.containsKey(deviceName) ? HelperPrinterEpson.mapPaperSize.get(deviceName).intValue() : 0) : this.paperSize;

        // Several variant names share one series constant; for example, all four TM-T82 names map
        // to TM_T82. Only the two TM-U models use the dot-matrix method.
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
            default:
                return new EpsonPrinter.PrinterSpec(Printer.TM_T82, deviceName, PRINT_METHOD.THERMAL, 48);
        }
    }

    /**
     * Renders a social media entry as a bitmap on a 384-pixel-wide canvas through PrintPic. The
     * first argument is whatever the caller passes; here that is the icon file path.
     */
    private Bitmap getSocialMediaImage(String storeName, String facebook) {
        PrintPic pg = new PrintPic();
        pg.initCanvas(384, storeName, facebook);
        pg.initPaint();
        pg.drawImage(0, 0, storeName, facebook,mContext);

        return pg.bm;
    }

    /**
     * Creates a fresh Printer for the model named by type and registers it under target with a
     * 60000 ms send timeout, replacing any existing entry and its flags. Its receive listener
     * disconnects on error codes, continues with labels when the entry is flagged, and otherwise
     * disconnects. Its status listener disconnects on offline or power off and shows a toast on
     * paper empty. Returns false, leaving mapPrinter unchanged, when the Printer constructor
     * throws.
     */
    private boolean initializeObject(String type, final String target) {
        HelperLog.d("[EpsonPrinter] [initializeObject] deviceName: "+type);
        PrinterObject printerObj = mapPrinter.get(target);
        PrinterObject mPrinterObject = new PrinterObject();
        PrinterSpec mPrinterSpec = getPrinterSpec(type);
        Printer mPrinter;
        try {
            mPrinter = new Printer(mPrinterSpec.getSeries(), Printer.MODEL_ANK, mContext);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "Printer", mContext);
            return false;
        }

        switch (type) {
            // Both branches set the same one-minute timeout.
            case "TM-U220":
                mPrinterObject.TIMEOUT_MILLIS = (1000 * 60);
                break;
            default:
                mPrinterObject.TIMEOUT_MILLIS = (1000 * 60);
                break;
        }


        HelperLog.d("[EpsonPrinter] [initializeObject] model: "+mPrinterSpec.getModel());

        mPrinter.setReceiveEventListener(new ReceiveListener() {
            @Override
            public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String s) {
                HelperLog.d("[EpsonPrinter] [onPtrReceive] "+code);
                HelperPrinterEpsonShowMessage.showResult(code, makeErrorMessage(status), mContext);

                dispPrinterWarnings(mPrinterType, status);

                switch (code) {
                    // error result codes: disconnect the printer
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
                        HelperLog.d("[EpsonPrinter] [onPtrReceive] code err"+code);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HelperLog.d("[EpsonPrinter] [onPtrReceive] code err disconnect");
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(status), target)) {
                                    HelperLog.d("[EpsonPrinter] [onPtrReceive] code err disconnect failed");
                                    finalizeObject(target);
                                }
                            }
                        }).start();
                        break;
                    default:
                        HelperLog.d("[EpsonPrinter] [onPtrReceive] target "+target);
                        // For codes outside the error list, a target flagged for labels goes on to
                        // print them. Otherwise the target is disconnected on a background thread,
                        // with finalizeObject as the fallback.
                        PrinterObject printerObject = mapPrinter.get(target);
                        if (printerObject.hasLabel){
                            HelperLog.d("[EpsonPrinter] [onPtrReceive] has label");
                            doPrintForLabel(target);
                        } else {
                            HelperLog.d("[EpsonPrinter] [onPtrReceive] no label");
                            new Thread(()->{
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(status), target)) {
                                    finalizeObject(target);
                                }
                            }).start();

                        }


                        break;
                }
            }
        });

        mPrinter.setStatusChangeEventListener(new StatusChangeListener() {
            @Override
            public void onPtrStatusChange(Printer printerObj, int i) {
                HelperLog.d("[EpsonPrinter] onPtrStatusChange i: " + i);
                switch (i) {
                    // Offline (1) has no break and falls into power off (2), so both disconnect
                    // the target on a background thread.
                    case 1:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange offline");
                        HelperLog.d("[EpsonPrinter] status offline");
                    case 2:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange power off");
                        HelperLog.d("[EpsonPrinter] status power off");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HelperLog.d("[EpsonPrinter] status power off disconnect");
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
                                    HelperLog.d("[EpsonPrinter] status power off disconnect failed");

                                    finalizeObject(target);
                                }
                            }
                        }).start();
                        break;
                    case 7:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange paper empty");
                        HelperLog.d("[EpsonPrinter] status paper empty");

                        // Paper empty only shows a toast naming the model; the target stays
                        // connected.
                        EventBus.getDefault().post(new EventGenericToast("Paper "+type+" empty"));
                        break;
                    case 0:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange online");
                    default:
                        break;
                }
            }
        });

        // The new entry replaces the old one, so isConnected, isConnecting, timeConnectError and
        // hasLabel all start from their defaults.
        mPrinterObject.mPrinterSpec = mPrinterSpec;
        mPrinterObject.mPrinter = mPrinter;
        mapPrinter.put(target, mPrinterObject);
        return true;
    }

    /**
     * A status counts as printable only when it is non-null, connected and online. Paper, cover
     * and error fields are not consulted.
     */
    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            HelperLog.d("[EpsonPrinter] isPrintable status null");
            return false;
        }

        HelperLog.d("[EpsonPrinter] isPrintable status.getConnection() "+status.getConnection());
        HelperLog.d("[EpsonPrinter] isPrintable status.getOnline() "+status.getOnline());

        if (status.getConnection() == Printer.FALSE) {
            HelperLog.d("[EpsonPrinter] isPrintable connection false");
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            HelperLog.d("[EpsonPrinter] isPrintable online false");
            return false;
        }

        return true;
    }

    /**
     * Disconnects the current target field, with finalizeObject as the fallback. createLabelData
     * runs it on a background thread when there is nothing to label.
     */
    private void disconnectAndFinalizeLabel() {
        if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
            finalizeObject(target);
        }
    }

    /**
     * Only the first row of the list is examined. Rows already done or failed keep their status,
     * and the target is torn down either way.
     */
    private void updateStatusAndDisconnect(List list, final String target) {
        if (list != null && list.size() > 0) {
            ModelTransactionPrinter modelTransactionPrinter
                    = (ModelTransactionPrinter) list.get(0);
            // a queued (-1) or printing (0) job is marked as failed (-2)
            if (modelTransactionPrinter.getStatus() == -1
                    || modelTransactionPrinter.getStatus() == 0) {
                modelTransactionPrinter.setStatus(-2);
                controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
            }
        }

        if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
            finalizeObject(target);
        }
    }

    /**
     * Teardown with the finalize fallback, for an explicitly given target.
     */
    private void disconnectAndFinalize(String target) {
        if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
            finalizeObject(target);
        }
    }

    /**
     * Builds a user message by joining one resource string per detected condition. The order is:
     * offline, no response, cover open, paper end, paper feed, cutter or mechanical error,
     * unrecoverable error, overheat or wrong paper, empty battery. No separators are added, so an
     * offline printer with an open cover gives the two strings back to back. A null status gives
     * an empty message.
     */
    private String makeErrorMessage(final PrinterStatusInfo status) {
        String msg = "";
        if (status == null) {
            return "";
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
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_autocutter);
            msg += mContext.getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_unrecover);
        }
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
     * Appends one QR payment slip. It contains the location header, terminal and merchant ids,
     * date and time, transaction and reference numbers, bank name, a large 'BUKTI PEMBAYARAN'
     * title, invoice id, bill amount, loyalty deductions and paid amount, followed by the copy
     * label and a cut. Merchant info is parsed from the order's trace number JSON. Only
     * Epos2Exception is caught here; other exceptions reach the caller.
     */
    private void printDimoReceipt(ModelOrderV2 modelOrderV2, Printer mPrinter, boolean isMerchant) {
        Gson gson=new Gson();
        // The spec comes from the entry for the target field, so that field must name a registered
        // target.
        PrinterSpec mPrinterSpec = mapPrinter.get(target).mPrinterSpec;
        ModelMerchantInformation modelMerchantInformation
                = gson.fromJson(modelOrderV2.getTraceNumber(), ModelMerchantInformation.class);
        try {
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
            mPrinter.addText(HelperSetting.getLocationName(mContext) + "\r\n");
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            // Each non-empty location field adds one line; empty fields leave no blank line.
            String address = "";
            String addressTemp = HelperSetting.getLocationAddress1(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }

            addressTemp = HelperSetting.getLocationAddress2(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }

            addressTemp = HelperSetting.getLocationCity(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }

            addressTemp = HelperSetting.getLocationPhone1(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }

            addressTemp = HelperSetting.getLocationPhone2(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }


            mPrinter.addText(address + "\r\n");
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);

            String idTerminal = "TID: " + HelperSetting.getDevice(mContext);
            String idMerchant = "MID: " + new ControllerCompany(mContext).getCompany().getCompanyId();
            String idLine = idTerminal;
            // Pads between the two ids so the line fills the column width. At 32 columns, a
            // 12-character TID and a 10-character MID get 10 spaces. If the ids together exceed
            // the width, no spaces are added.
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(idTerminal.length()+idMerchant.length());i++) {
                idLine += " ";
            }
            idLine+=idMerchant;

            mPrinter.addText(idLine + "\r\n");

            // Date and time are taken at print time, not from the order.
            String dates = "DATE: " + HelperDate.formatString(new Date(), "dd/MM/yyyy");
            String times = "TIME: " + HelperDate.formatString(new Date(), "HH:mm:ss");
            String dateLine = dates;
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(dates.length()+times.length());i++) {
                dateLine += " ";
            }
            dateLine+=times;

            mPrinter.addText(dateLine + "\r\n");

            String invoice = "NO.TRANS: " + modelOrderV2.getOrder_number();
            String insuranceId = "REF.NO: " + modelMerchantInformation.idBank;
            String invoiceLine = invoice;
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(invoice.length()+insuranceId.length());i++) {
                invoiceLine += " ";
            }
            invoiceLine+=insuranceId;

            mPrinter.addText(invoiceLine + "\r\n");
            mPrinter.addText(modelMerchantInformation.bankName + "\r\n");

            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            String line = "";
            for (int i = 0;i<mPrinterSpec.getColumnWidth();i++) {
                line+="-";
            }
            mPrinter.addText(line);

            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            // series 15 and 16 do not get the larger text size
            if (mPrinterSpec.getSeries()!=15 && mPrinterSpec.getSeries()!=16) {
                mPrinter.addTextSize(2,2);
            }


            // series 15 and 16 do not get the newline before the title
            if (mPrinterSpec.getSeries()!=15 && mPrinterSpec.getSeries()!=16) {
                mPrinter.addText("\n");
            }

            mPrinter.addText("BUKTI PEMBAYARAN\r\n");

            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            if (mPrinterSpec.getSeries()!=15 && mPrinterSpec.getSeries()!=16) {
                mPrinter.addTextSize(1,1);
            }
            mPrinter.addText("Invoice ID: " + modelMerchantInformation.dimoInvoice + "\r\n");

            String line2 = "";
            for (int i = 0;i<mPrinterSpec.getColumnWidth();i++) {
                line2+="-";
            }
            mPrinter.addText(line2);

            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            String billAmount = "Bill Amount  :";
            String totalBill = "IDR "+HelperNumber.formatAccounting(modelOrderV2.getPayment());
            String billLine = billAmount;
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(billAmount.length()+totalBill.length());i++) {
                billLine += " ";
            }
            billLine+=totalBill;

            mPrinter.addText(billLine + "\r\n");

            long discountBill = 0;
            long couponBill = 0;
            long redeemBill = 0;

            // The deductions depend on the loyalty type. PERMANENT_PERCENTAGE adds a discount
            // line. The coupon, cash and percent types add a coupon line. A non-empty
            // pointRedeemed adds a redeem line plus the point count. Amounts go through
            // Long.parseLong, so non-numeric text throws NumberFormatException; the catch here
            // does not handle it, and createReceiptData then returns false.
            if (modelMerchantInformation.loyaltyType!=null && modelMerchantInformation.loyaltyType.length()>0) {
                if (modelMerchantInformation.loyaltyType.equalsIgnoreCase("PERMANENT_PERCENTAGE")) {
                    discountBill = Long.parseLong(modelMerchantInformation.discountAmount);
                    String discount = "Discount     :";
                    String totalDiscount = "(-)IDR "+HelperNumber.formatAccounting(discountBill);
                    String discountLine = discount;
                    for (int i=0;i<mPrinterSpec.getColumnWidth()-(discount.length()+totalDiscount.length());i++) {
                        discountLine += " ";
                    }
                    discountLine+=totalDiscount;

                    mPrinter.addText(discountLine + "\r\n");
                }

                if (modelMerchantInformation.loyaltyType.equalsIgnoreCase("COUPON_CASH") ||
                        modelMerchantInformation.loyaltyType.equalsIgnoreCase("COUPON_PERCENTAGE") ||
                        modelMerchantInformation.loyaltyType.equalsIgnoreCase("CASH") ||
                        modelMerchantInformation.loyaltyType.equalsIgnoreCase("PERCENT")) {
                    couponBill = Long.parseLong(modelMerchantInformation.discountAmount);
                    String coupon = "Coupon       :";
                    String totalCoupon = "(-)IDR "+HelperNumber.formatAccounting(couponBill);
                    String couponLine = coupon;
                    for (int i=0;i<mPrinterSpec.getColumnWidth()-(coupon.length()+totalCoupon.length());i++) {
                        couponLine += " ";
                    }
                    couponLine+=totalCoupon;
                    mPrinter.addText(couponLine + "\r\n");
                }

                if (modelMerchantInformation.pointRedeemed!=null && modelMerchantInformation.pointRedeemed.length()>0) {
                    redeemBill = Long.parseLong(modelMerchantInformation.pointRedeemed);
                    String redeem = "Point Redeem :";
                    String totalRedeem = "(-)IDR "+HelperNumber.formatAccounting(redeemBill);
                    String redeemLine = redeem;
                    for (int i=0;i<mPrinterSpec.getColumnWidth()-(redeem.length()+totalRedeem.length());i++) {
                        redeemLine += " ";
                    }
                    redeemLine+=totalRedeem;
                    mPrinter.addText(redeemLine + "\r\n"
                            + "(" + modelMerchantInformation.pointRedeemed + " pts)\r\n" + "\r\n");
                }
            }

            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            mPrinter.addText("\r\n");
            String paidAmount = "Paid Amount  :";
            // The paid amount is the payment minus every deduction: 100000 with a 10000 discount
            // and 5000 in redeemed points prints 85000.
            long totalPaid = modelOrderV2.getPayment() - discountBill - couponBill - redeemBill;
            String totalPaidAmount = "IDR "+HelperNumber.formatAccounting(totalPaid
            );
            String paidLine = paidAmount;
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(paidAmount.length()+totalPaidAmount.length());i++) {
                paidLine += " ";
            }
            paidLine+=totalPaidAmount;
            mPrinter.addText(paidLine + "\r\n"+"\r\n");

            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            String receitType = "";
            // The boolean picks the copy label; createReceiptData prints the merchant copy first.
            if (isMerchant) {
                receitType+= "--- MERCHANT COPY ---\r\n"
                        + "\r\n";
            } else {
                receitType+="--- CUSTOMER COPY ---\r\n"
                        + "\r\n";
            }
            receitType+="PAY BY QR\r\n";

            receitType+="A SERVICE BY DIMO\r\n";
            mPrinter.addText(receitType
                    + "*** PROVIDED BY SAMPLEPOS ***\r\n" + "\r\n" + "\r\n");

            mPrinter.addCut(Printer.CUT_FEED);

        } catch (Epos2Exception ex) {
            HelperLog.d("[EpsonPrinter] [printDimoReceipt] e.getMessage(): "+ex.getMessage());
        }
    }

    /**
     * Appends a dash rule of the spec's width plus CRLF. A failure is shown, not returned.
     */
    private void printHorizontalLine(@NonNull Printer mPrinter, @NonNull PrinterSpec mPrinterSpec){
        String funcName = "";
        try {

            String line = "";
            for (int i=0;i<mPrinterSpec.getColumnWidth();i++) {
                line+="-";
            }
            line+="\r\n";
            funcName = "addText";
            mPrinter.addText(line);
        } catch (Epos2Exception ex) {
            HelperPrinterEpsonShowMessage.showException(ex, funcName, mContext);
        }
    }

    /**
     * When the order has unpaid installments, appends the next due date and amount, the remaining
     * balance and a 'Cicilan paid/all' counter. Both counter parts subtract one from their list
     * sizes: 4 installment rows with 2 paid print '(Cicilan 1/3)'. Any exception is shown and
     * swallowed.
     */
    private void printInstallmentText(String funcName, ModelOrderV2 modelOrderV2, int orderID2, Printer mPrinter, PrinterSpec mPrinterSpec, ModelCompanyV2 modelCompanyV2) {
        try {
            ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
            controllerInstallments.read();
            ArrayList<ModelInstallments> installmentsCreditList = controllerInstallments.getAllDataByOrderId(orderID2);
            ArrayList installmentsUnpaidList = controllerInstallments.getAllDataByNotPaidStatus(0, orderID2);
            ArrayList<ModelInstallments> installmentsPaidList = controllerInstallments.getAllDataByPaidStatus(1, orderID2);

            if (installmentsUnpaidList!=null) {
                if (installmentsUnpaidList.size()>0) {

                    int all = installmentsCreditList.size()-1;
                    int paid = installmentsPaidList.size()-1;
                    String installmentTextView = "Pembayaran selanjutnya jatuh tempo pada: "
                            +HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(((ModelInstallments) installmentsUnpaidList.get(0)).getDueDate()), "dd MMMM yyyy")
                            +CARRIAGE_RETURN
                            +"sebesar: Rp"
                            +HelperNumber.formatAccounting(((ModelInstallments) installmentsUnpaidList.get(0)).getAmount())
                            +CARRIAGE_RETURN
                            + "Sisa Tagihan sebesar Rp"
                            +HelperNumber.formatAccounting(modelOrderV2.getRemainingInstallmentAmount())
                            +CARRIAGE_RETURN
                            +"(Cicilan "+paid+"/"+all+")";
                    funcName = "addText";
                    mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    mPrinter.addText(installmentTextView+"\r\n" + "\r\n");
                }
            }
        } catch (Exception ex) {
            HelperPrinterEpsonShowMessage.showException(ex, funcName, mContext);
            HelperLog.d("[EpsonPrinter] [createReceiptData] return false");
        }

    }
    /**
     * append note image
     */
    private boolean printNoteImage(Printer mPrinter, PrinterSpec mPrinterSpec) {
        // Prints the company's note image when its file exists under files/company_note_images.
        // The file is named by the part of the stored path after the last '/': 'images/note.png'
        // gives 'note.png'. The image is centred, and its width becomes its pixel width divided by
        // 60 (thermal) or 108 (other), times the column width. Returns false only when decoding,
        // scaling or a printer command throws. A missing company, path or file returns true with
        // nothing printed.
        String methodCall = "";

        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        ModelCompany company = controllerCompany.getCompany();

        if (company != null) {
            String noteImage = company.getNoteImage();
            if (!TextUtils.isEmpty(noteImage)) {
                String note_image = "";
                int strIndex = noteImage.lastIndexOf("/");
                try {
                    note_image = noteImage.substring(strIndex + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(note_image)) {
                    String imagePath = mContext.getFilesDir() + "/company_note_images/" + note_image;
                    File file = new File(imagePath);

                    HelperLog.d("[EpsonPrinter] [printNoteImage] image path: " + imagePath);

                    if (file.exists()) {
                        HelperLog.d("[EpsonPrinter] [printNoteImage] print image");
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                            HelperLog.d("[EpsonPrinter] [printNoteImage] bmSource.getWidth(): " + bitmap.getWidth() +
                                    ", bmSource.getHeight(): " + bitmap.getHeight());

                            // Resize

                            float length = 0;
                            if (mPrinterSpec.getPrintMethod() == PRINT_METHOD.THERMAL) {
                                length = 60;
                            } else {
                                length = 108;
                            }

                            // Scale example: a 600-pixel-wide note on a thermal 48-column printer
                            // becomes 600 / 60 * 48 = 480 pixels wide. The height scales by the
                            // same factor.
                            bitmap = resizeBitmap(bitmap,
                                    (bitmap.getWidth() / length) * mPrinterSpec.getColumnWidth(),
                                    (bitmap.getHeight() / length) * mPrinterSpec.getColumnWidth()
                            );

                            HelperLog.d("[EpsonPrinter] [printNoteImage] bmResized.getWidth(): " + bitmap.getWidth() +
                                    ", bmResized.getHeight(): " + bitmap.getHeight());

                            methodCall = "addTextAlign";
                            mPrinter.addTextAlign(1);

                            methodCall = "addImage";
                            mPrinter.addImage(
                                    bitmap,
                                    0,
                                    0,
                                    bitmap.getWidth(),
                                    bitmap.getHeight(),
                                    1,
                                    0,
                                    0,
                                    -2.0,
                                    2
                            );

                            methodCall = "addFeedLine";
                            mPrinter.addFeedLine(1);
                        } catch (Exception e) {
                            HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Prints the logo bundled in the app assets, centred, then a feed line. Its width becomes the
     * pixel width divided by 48 (thermal) or 96 (other), times the column width. An IOException
     * while opening the asset is only logged. Any exception in decoding, scaling or printing is
     * shown and returns false.
     */
    private boolean printQuarerioLogo(Printer mPrinter, PrinterSpec mPrinterSpec) {
        String methodCall = "";

        try {
            AssetManager assMan = mContext.getAssets();
            InputStream inputStream = null;
            try {
                inputStream = assMan.open("logo_quarerio.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

            HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmSource.getWidth(): " + bitmap.getWidth() +
                    ", bmSource.getHeight(): " + bitmap.getHeight());

            // Resize

            float length = 0;
            if (mPrinterSpec.getPrintMethod() == PRINT_METHOD.THERMAL) {
                length = 48;
            } else {
                length = 96;
            }

            // A 384-pixel logo stays 384 pixels on a thermal 48-column printer and becomes 256 on
            // a 32-column one.
            bitmap = resizeBitmap(bitmap,
                    (bitmap.getWidth() / length) * mPrinterSpec.getColumnWidth(),
                    (bitmap.getHeight() / length) * mPrinterSpec.getColumnWidth()
            );

            HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmResized.getWidth(): " + bitmap.getWidth() +
                    ", bmResized.getHeight(): " + bitmap.getHeight());

            methodCall = "addTextAlign";
            mPrinter.addTextAlign(1);

            methodCall = "addImage";
            mPrinter.addImage(
                    bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    1,
                    0,
                    0,
                    -2.0,
                    2
            );

            methodCall = "addFeedLine";
            mPrinter.addFeedLine(1);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
            return false;
        }

        return true;
    }

    /**
     * Appends the loyalty member block, left aligned: heading, masked member id, name, added
     * points, redeemed points and balance, then two blank lines. Only Epos2Exception is caught.
     */
    private void printPontaReceipt(@NonNull Printer printer, @NonNull ModelTransactionPonta modelTransactionPonta) {
        String methodCall = "";
        try {
            HelperLog.d("[EpsonPrinter] [printPontaReceipt] ponta: " + modelTransactionPonta);
            methodCall = "addTextAlign";
            printer.addTextAlign(0);

            // The masking loop needs a member id of at least 12 characters; '1234567890123456'
            // prints as '12345678xxxx3456'.
            StringBuilder memberId = new StringBuilder(modelTransactionPonta.getMemberId());
            // replace index 8 up to 11 with 'x'
            for (int i = 8; i < 12; i++) {
                memberId.setCharAt(i, 'x');
            }

            String idText =     "ID: "             + memberId        + "\r\n";
            String nameText =   "Nama: "           + modelTransactionPonta.getMemberName()    + "\r\n";
            String redeemText = "Redeem poin: "    + HelperNumber.format(modelTransactionPonta.getRedeemPoint())   + "\r\n";
            String issueText =  "Tambahan poin: "  + HelperNumber.format(modelTransactionPonta.getIssuePoint())    + "\r\n";
            String balanceText ="Jumlah poin: "    + HelperNumber.format(modelTransactionPonta.getBalancePoint())  + "\r\n";
            // Added points are listed before redeemed points, and the balance comes last.
            String result = "\r\n" + "Member Ponta" + "\r\n" + idText + nameText + issueText + redeemText + balanceText + "\r\n\r\n";

            methodCall = "addText";
            printer.addText(result);
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
        }
    }

    /**
     * Prints the company receipt logo from files/company_receipt_images. It uses the same
     * file-name rule as the note image and the same scaling as the bundled logo: pixel width / 48
     * on thermal, / 96 otherwise, times the columns. Returns true when there is nothing to print.
     * Returns false only when decoding or a printer command throws.
     */
    private boolean printReceiptLogo(Printer mPrinter, PrinterSpec mPrinterSpec) {
        String methodCall = "";

        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        ModelCompany company = controllerCompany.getCompany();

        if (company != null) {
            String receiptImage = company.getReceiptImage();
            if (!TextUtils.isEmpty(receiptImage)) {
                String receipt_image = "";
                int strIndex = receiptImage.lastIndexOf("/");
                try {
                    receipt_image = receiptImage.substring(strIndex + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(receipt_image)) {
                    String imagePath = mContext.getFilesDir() + "/company_receipt_images/" + receipt_image;
                    File file = new File(imagePath);

                    HelperLog.d("[EpsonPrinter] [printReceiptLogo] image path: " + imagePath);

                    if (file.exists()) {
                        HelperLog.d("[EpsonPrinter] [printReceiptLogo] print image");
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                            HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmSource.getWidth(): " + bitmap.getWidth() +
                                    ", bmSource.getHeight(): " + bitmap.getHeight());

                            // Resize

                            float length = 0;
                            if (mPrinterSpec.getPrintMethod() == PRINT_METHOD.THERMAL) {
                                length = 48;
                            } else {
                                length = 96;
                            }

                            bitmap = resizeBitmap(bitmap,
                                    (bitmap.getWidth() / length) * mPrinterSpec.getColumnWidth(),
                                    (bitmap.getHeight() / length) * mPrinterSpec.getColumnWidth()
                            );

                            HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmResized.getWidth(): " + bitmap.getWidth() +
                                    ", bmResized.getHeight(): " + bitmap.getHeight());

                            methodCall = "addTextAlign";
                            mPrinter.addTextAlign(1);

                            methodCall = "addImage";
                            mPrinter.addImage(
                                    bitmap,
                                    0,
                                    0,
                                    bitmap.getWidth(),
                                    bitmap.getHeight(),
                                    1,
                                    0,
                                    0,
                                    -2.0,
                                    2
                            );

                            methodCall = "addFeedLine";
                            mPrinter.addFeedLine(1);
                        } catch (Exception e) {
                            HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Appends the receipt footer extras. First the receipt note, centred with the emphasis flag,
     * when non-empty. Then the note image. Then, when the company has social media entries, a dash
     * rule and one rendered image per entry whose icon file exists under
     * files/social_media_images. Returns false if rendering or printing one of those images
     * throws, leaving the remaining entries out.
     */
    private boolean printSocmedReceiptImage(Printer mPrinter, PrinterSpec mPrinterSpec) {
        String methodCall = "";

        DaoCompanyV2 mDaoCompanyV2 = new DaoCompanyV2(mContext);
        ModelCompanyV2 companyV2 = mDaoCompanyV2.getCompany();

        try {
            // The note is followed by two line ends before the note image.
            if (companyV2.getReceiptNote().length() > 0) {
                mPrinter.addTextAlign(1);
                mPrinter.addTextStyle(0, 0, 1, 0);
                mPrinter.addText(companyV2.getReceiptNote() + CARRIAGE_RETURN + CARRIAGE_RETURN);
            }
        } catch (Epos2Exception e) {
            e.printStackTrace();
        }

        printNoteImage(mPrinter, mPrinterSpec);

        if ((companyV2 != null) && (companyV2.getSocialmedias() != null) &&
                (companyV2.getSocialmedias().getData() != null) && (companyV2.getSocialmedias().getData().size() > 0)) {

            String line = "";
            for (int i = 0; i < mPrinterSpec.getColumnWidth(); i++) {
                line = line + "-";
            }

            try {
                mPrinter.addText(line + CARRIAGE_RETURN);
            } catch (Epos2Exception e1) {
                e1.printStackTrace();
            }

            ArrayList<ModelSosmed> listSos = companyV2.getSocialmedias()
                    .getData();

            if (listSos != null) {
                for (ModelSosmed sosmed : listSos) {
                    String sosimage = sosmed.getIcon();
                    String printString = "";
                    int strIndex = sosimage.lastIndexOf("/");
                    try {
                        printString = sosimage.substring(strIndex + 1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(printString)) {
                        String imagePath = mContext.getFilesDir() + "/social_media_images/" + printString;
                        File file = new File(imagePath);

                        if (file.exists()) {
                            HelperLog.d("[EpsonPrinter] [printReceiptLogo] print image");
                            try {
                                methodCall = "";
                                // The icon path and account name go to PrintPic, which draws them
                                // into a bitmap. That bitmap is then scaled like the logos.
                                Bitmap bitmap = getSocialMediaImage(imagePath, sosmed.getAccount());

                                HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmSource.getWidth(): " + bitmap.getWidth() +
                                        ", bmSource.getHeight(): " + bitmap.getHeight());

                                // Resize

                                float length = 0;
                                if (mPrinterSpec.getPrintMethod() == PRINT_METHOD.THERMAL) {
                                    length = 48;
                                } else {
                                    length = 96;
                                }

                                bitmap = resizeBitmap(bitmap,
                                        (bitmap.getWidth() / length) * mPrinterSpec.getColumnWidth(),
                                        (bitmap.getHeight() / length) * mPrinterSpec.getColumnWidth()
                                );

                                HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmResized.getWidth(): " + bitmap.getWidth() +
                                        ", bmResized.getHeight(): " + bitmap.getHeight());

                                methodCall = "addTextAlign";
                                mPrinter.addTextAlign(1);

                                methodCall = "addImage";
                                mPrinter.addImage(
                                        bitmap,
                                        0,
                                        0,
                                        bitmap.getWidth(),
                                        bitmap.getHeight(),
                                        1,
                                        0,
                                        0,
                                        -2.0,
                                        2
                                );
                            } catch (Exception e) {
                                HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Scales into the target rectangle with ScaleToFit.CENTER, which keeps the aspect ratio:
     * 600x300 into 480x240 scales both sides by 0.8. The callers pass proportional targets, so the
     * result fills the rectangle.
     */
    private Bitmap resizeBitmap(Bitmap bitmap, float width, float height) {
        Bitmap result = null;

        Matrix m = new Matrix();
        RectF inRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF outRect = new RectF(0, 0, width, height);
        m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
        result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        return result;
    }

    /**
     * Decides whether an item gets a new label. Discounts and items not printable here never set
     * isAnyNew, so they return true; createLabelData filters them separately. For a printable
     * item, status 'old' sets isAnyNew. The delete, subtract, modifier and add branches cannot
     * match 'old', so isPrint stays false. The result is false exactly for printable non-discount
     * items with status 'old', and true for every other status.
     */
    public boolean checkNewLabel(ModelItemV2 item, ControllerProductV2 controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> notPrintCategory) {
        boolean isPrint = false;
        boolean isAnyNew = false;

        boolean isDiscount = item.getType().toLowerCase().equals("discount");

        if (!isDiscount && controllerProduct.isProductPrint(item.getProductId(), printerType, notPrintCategory)) {
            isAnyNew = item.getStatus().toLowerCase().equals("old");

            if (!(item.getStatus().toLowerCase().equals("old") && item.getRevision() > 0)) {
                if (item.getStatus().toLowerCase().equals("delete")) {
                    isPrint = true;
                } else if (item.getStatus().toLowerCase().equals("subtract") ||
                        item.getStatus().toLowerCase().equals("subtract_change_modifier") ||
                        item.getStatus().toLowerCase().equals("add_change_modifier") ||
                        item.getStatus().toLowerCase().equals("change_modifier")) {
                    isPrint = true;
                } else if (item.getStatus().toLowerCase().equals("add") && item.getRevision() > 0) {
                    isPrint = true;
                }
            }
        }

        return (isAnyNew) ? isPrint : true;
    }

    /**
     * Decides whether a kitchen ticket is worth printing for these items. Only non-discount items
     * printable on this printer type count. If none of them has status 'old', the answer is true.
     * If at least one is 'old', the answer is true only when some counted item is 'delete',
     * 'subtract', one of the modifier-change statuses, or 'add' with revision above 0. Example:
     * 'old' plus 'add' at revision 2 gives true; 'old' plus 'add' at revision 0 gives false.
     */
    public boolean checkNewOrder(List<ModelItemV2> mListItems, ControllerProductV2 controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> notPrintCategory) {
        boolean isAnyNew = false, isReturnDelete = false, isReturnSubtract = false, isReturnAdd = false;
        int lastRevision = 0;

        for (int i = 0; i < mListItems.size(); i++) {
            ModelItemV2 item = mListItems.get(i);

            boolean isDiscount = item.getType().toLowerCase().equals("discount");

            if (isDiscount) {
                continue;
            }

            if (!controllerProduct.isProductPrint(item.getProductId(), printerType, notPrintCategory)) {
                continue;
            }

            item.getTitle();
            item.getQty();

            if (item.getStatus().toLowerCase().equals("old")) {
                isAnyNew = true;
            }

            // Old items with a revision match this first branch, which does nothing, so they never
            // set a flag.
            if (item.getStatus().toLowerCase().equals("old") && item.getRevision() > 0) {
                if (item.getRevision() > lastRevision) {

                }
            } else if (item.getStatus().toLowerCase().equals("delete")) {
                if (!isReturnDelete) {
                    isReturnDelete = true;
                }
            } else if (item.getStatus().toLowerCase().equals("subtract") ||
                    item.getStatus().toLowerCase().equals("subtract_change_modifier") ||
                    item.getStatus().toLowerCase().equals("add_change_modifier") || item.getStatus().toLowerCase().equals("change_modifier")) {
                if (!isReturnSubtract) {
                    isReturnSubtract = true;
                }
            } else if (item.getStatus().toLowerCase().equals("add") && item.getRevision() > 0) {
                if (!isReturnAdd) {
                    isReturnAdd = true;
                }
            }

            lastRevision = item.getRevision();
        }

        if (isAnyNew) {
            return (isReturnSubtract || isReturnDelete || isReturnAdd) ? true : false;
        } else {
            return true;
        }
    }

    /**
     * Every builder calls this first and passes -2 for text size and font, so each document starts
     * from the same settings whatever an earlier document in the shared buffer used.
     */
    private void setDefaultPrinterInit(Printer mPrinter) {
        try {
            mPrinter.addTextSize(-2, -2);
            mPrinter.addTextFont(-2);

        } catch (Epos2Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a drawer pulse on the printer registered for target, which must already be in
     * mapPrinter. A failed build finalizes the target at once; on success, sending is left to
     * startPrinting.
     */
    @Override
    public boolean doKickDrawer(String target, String deviceName) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.KICK_DRAWER;
        this.target = target;
        isPrint = false;
        if (!(createKickDrawerTrigger(mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec))) {
            finalizeObject(target);
            return false;
        }
        return true;
    }

    /**
     * Listener hook from the superclass. It shows the result and any warnings, then continues with
     * labels when this instance's hasLabel flag is set. The printers created in this class install
     * their own listeners, which handle job status and disconnection.
     */
    @Override
    public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {

        HelperLog.d("[EpsonPrinter][onPtrReceive]" +
                "this " +
                "\nprinterObj:" + printerObj +
                "\ncode:" + code +
                "\nstatus:" + status +
                "\nprintJobId:" + printJobId
        );

        final String mMsg = makeErrorMessage(status);

        HelperPrinterEpsonShowMessage.showResult(code, mMsg, mContext);

        dispPrinterWarnings(mPrinterType, status);

        if (hasLabel) {
            doPrintForLabel();
        } else {
            HelperLog.d("[EpsonPrinter] [onPtrReceive] currentTotalPrint " + currentTotalPrint);
        }
    }

    /**
     * The dispatch passes the job's order id as copies and its table as billOnly. createBillData
     * receives these as the order id and the bill string.
     */
    @Override
    public boolean printBill(String target, String deviceName, int copies, String billOnly) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
        this.target = target;
        isPrint = false;
        return createBillData(copies, billOnly, mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec);
    }

    /**
     * startPrinting passes, in order: the job's order id as copies, table as printData, copy count
     * as categoryRouting, the routing list, fromHistory as striketrhough, the JSON order as
     * employeeName and the job id as dateCreated. createKitchenData receives them in those roles.
     * One ticket per routing pass is appended to the same buffer, and the method returns true
     * whatever the passes produced.
     */
    public boolean printKitchen(String target, String deviceName, int copies, String printData, int categoryRouting, List<ModelPrinter.KitchenModel> listRouting, boolean striketrhough, String employeeName, long dateCreated) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.KITCHEN;
        this.target = target;
        isPrint = false;
        Printer mPrinter = mapPrinter.get(target).mPrinter;
        PrinterSpec mPrinterSpec = mapPrinter.get(target).mPrinterSpec;
        // Pass i takes routing entry i's title and excluded categories. Without a routing list,
        // every pass is titled 'DAPUR' and excludes nothing. Two passes with entries 'Bar' and
        // 'Grill' give two tickets, each filtered by its own entry's exclusions.
        for (int i = 0; i < categoryRouting; i++) {
            String title = "DAPUR";
            Set<String> notPrintCategory = new HashSet<String>();
            if (listRouting != null && listRouting.size() > 0) {
                String routingTitle = listRouting.get(i).getTitle();
                if (routingTitle.length() > 0) {
                    title = routingTitle;
                }
                notPrintCategory = listRouting.get(i).getNotPrintCategory();
            }
            createKitchenData(target, HelperPrinter.PRINTER_TYPE.KITCHEN, copies, printData, notPrintCategory, title, striketrhough, mPrinter, mPrinterSpec, employeeName, dateCreated);
        }
        return true;
    }

    /**
     * Same routing loop as printKitchen, but without stored order data, so createKitchenAllData
     * loads items from the database.
     */
    @Override
    public boolean printKitchenAll(String target, String deviceName, int copies, String printData, int categoryRouting, List<ModelPrinter.KitchenModel> listRouting, boolean striketrhough) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.KITCHEN;
        this.target = target;
        isPrint = false;
        Printer mPrinter = mapPrinter.get(target).mPrinter;
        PrinterSpec mPrinterSpec = mapPrinter.get(target).mPrinterSpec;
        for (int i = 0; i < categoryRouting; i++) {
            String title = "DAPUR";
            Set<String> notPrintCategory = new HashSet<String>();
            if (listRouting != null && listRouting.size() > 0) {
                String routingTitle = listRouting.get(i).getTitle();
                if (routingTitle.length() > 0) {
                    title = routingTitle;
                }
                notPrintCategory = listRouting.get(i).getNotPrintCategory();
            }
            createKitchenAllData(target, HelperPrinter.PRINTER_TYPE.KITCHEN, copies, printData, notPrintCategory, title, striketrhough, mPrinter, mPrinterSpec);
        }
        return true;
    }

    /**
     * A failed build finalizes the target immediately.
     */
    @Override
    public boolean printPPOBFailedData(String target, String deviceName, ModelPpob modelPpob) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.PPOB_FAILED;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        if (!createPPOBFailedData(mPrinter, mPrinterSpec, modelPpob)) {
            finalizeObject(this.target);
            return false;
        }
        return true;
    }

    /**
     * Prints numCopy label runs for one order and leaves isPrint as it is. Each run's label count
     * is added to count, which becomes the next run's printer_copy and so lengthens its send
     * timeout.
     */
    public boolean printLabel(String target, String deviceName, int orderId, String table, int numCopy, Set<String> notPrintLabel, boolean fromHistory) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.LABEL;
        this.target = target;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;

        mPrinter.clearCommandBuffer();

        int count = 0;
        for(int i = 0; i < numCopy; i++){
            HelperLog.d("[EpsonPrinter] [printLabel] i: " + i);
            // With 25 labels per run, the first run sends with a 25000 ms timeout. The second run
            // gets printer_copy 25 and sends with 50000 ms.
            count += createLabelData(target, orderId, table, notPrintLabel, mPrinter, mPrinterSpec, count, fromHistory);
        }

        return true;
    }

    /**
     * A failed build of the test page finalizes the target right away.
     */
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
     * Reconciliation by id through the builder layout; the job kind is recorded as RECEIPT.
     */
    public boolean printReconcileReport(String target, String deviceName, int reconcileId) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        return createReconcileData(reconcileId, mPrinter, mPrinterSpec);
    }

    /**
     * Reconciliation from totals passed in, laid out line by line by the second
     * createReconcileData.
     */
    public boolean printReconcileReport(String target, String deviceName, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<String> orderIdsStr, int reconcileId) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        return createReconcileData(totalSale, totalPontaRedeem, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIdsStr, mPrinter, mPrinterSpec, reconcileId);
    }

    /**
     * Builds numCopy receipt copies into one buffer. Each copy gets its index, so only copy 0
     * pulses the drawer. The first failing copy returns false, and later copies are not built. The
     * table argument becomes the receipt's order-number string.
     */
    @Override
    public boolean printReceipt(String target, String deviceName, int orderId, String table, int numCopy, boolean reprint) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
        this.target = target;
        isPrint = false;
        Printer mPrinter = (mapPrinter.get(target)).mPrinter;
        PrinterSpec mPrinterSpec = (mapPrinter.get(target)).mPrinterSpec;
        for (int i = 0; i < numCopy; i++) {
            if (!createReceiptData(orderId, table, i, reprint, mPrinter, mPrinterSpec)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Queue pattern shared by every put method: take the target's list or a new one, append a job
     * with its type code and arguments, and store the list back. Nothing is checked or printed
     * until startPrinting. Bill jobs are type 2.
     */
    @Override
    public boolean putBillData(String target, String deviceName, int orderId, String table) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.orderId = orderId;
        printerEpsonItem.table = table;
        printerEpsonItem.printerType = 2;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Kick drawer job, type 8, carrying only the target and the model.
     */
    @Override
    public boolean putKickDrawerData(String target, String deviceName) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.printerType = 8;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Kitchen-all job, type 7. It carries the routing list, numCopy (used later as the number of
     * routing passes) and fromHistory.
     */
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
        printerEpsonItem.printerType = 7;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Kitchen job, type 3. data holds the order as JSON; when present, it replaces the database
     * items in createKitchenData.
     */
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

    /**
     * Label job, type 4. The excluded categories and the reprint flag travel with it.
     * startPrinting only flags the target for labels, and they print after the main batch.
     */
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
        printerEpsonItem.printerType = 4;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Receipt job, type 1, with copy count and reprint flag.
     */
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
        printerEpsonItem.printerType = 1;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Reconciliation job by id, type 5.
     */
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
        printerEpsonItem.printerType = 5;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Reconciliation-by-totals job, type 6, whose order ids are already strings; reconcileId stays
     * 0.
     */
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
        printerEpsonItem.printerType = 6;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Type 6 job that keeps the integer ids and also converts them for printing: [12, 7] becomes
     * ["12", "7"]. With null ids, orderIdsStr stays null.
     */
    @Override
    public boolean putReconcileData(String target, String deviceName, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<Integer> orderIds, int reconcileId) {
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
        if (orderIds != null) {
            List<String> orderIdsStr = new ArrayList<>();
            for (Integer id : orderIds) {
                orderIdsStr.add(String.valueOf(id));
            }
            printerEpsonItem.orderIdsStr = orderIdsStr;
        }
        printerEpsonItem.reconcileId = reconcileId;
        printerEpsonItem.printerType = 6;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * PPOB failure job, type 10.
     */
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
        printerEpsonItem.printerType = 10;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Test page job, type 0.
     */
    @Override
    public boolean putTestData(String target, String deviceName) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.printerType = 0;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Simulation test job, type 11. The text to print comes from startPrinting's simulationInfo.
     */
    @Override
    public boolean putTestDataSimulation(String target, String deviceName) {
        List<PrinterEpsonItem> printerEpsonItems = mapPrintList.get(target);
        if (printerEpsonItems == null) {
            printerEpsonItems = new ArrayList<>();
        }
        PrinterEpsonItem printerEpsonItem = new PrinterEpsonItem();
        printerEpsonItem.target = target;
        printerEpsonItem.deviceName = deviceName;
        printerEpsonItem.printerType = 11;

        printerEpsonItems.add(printerEpsonItem);
        mapPrintList.put(target, printerEpsonItems);
        return true;
    }

    /**
     * Drops every queued job by swapping in a new map.
     */
    @Override
    public void recreateMapPrintList() {
        HelperLog.d("[EpsonPrinter][recreateMapPrintList]");
        mapPrintList = new HashMap<>();
    }

    /**
     * Must run before any print. It stores the Context and builds the customer and operator
     * helpers and the job table controller. It creates mapPrintList and the static mapPrinter only
     * when they are absent, so an existing registry survives a new instance.
     */
    @Override
    public void setmContext(Context mContext) {
        utilsOperator = new UtilsOperator(mContext);
        utilsCustomer = new UtilsCustomer(mContext);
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

    /**
     * Delegates with no simulation info.
     */
    @Override
    public void startPrinting(String type, long transactionPrinterId) {
        startPrinting(type, null, transactionPrinterId);
    }

    /**
     * Runs the queue target by target: initialize the printer, connect, then either record the
     * failure or build the queued jobs into one buffer and send it. A job row whose status is
     * already 1 or -2 is not printed again. Row statuses written here: 1 when sending, 0 plus a
     * retry on connect failure, and -3 once the retry count exceeds 2.
     */
    @Override
    public void startPrinting(String type, String simulationInfo, long transactionPrinterId) {
        HelperLog.d("[EpsonPrinter][startPrinting]"
                + "type\ntype:" + type
                + "\nmsg:" + simulationInfo
                + "\ntransactionPrinterId:" + transactionPrinterId
                + "\nmapPrintList.size():" + mapPrintList.size()
        );

        for (Map.Entry<String, List<PrinterEpsonItem>> entry : mapPrintList.entrySet()) {
            isPrint = false;
            String target = entry.getKey();
            List<PrinterEpsonItem> toPrintList = entry.getValue();
            // The first job's model name picks the series for the whole target. A failing Printer
            // constructor ends the entire run, so later targets are not printed.
            boolean status = initializeObject(toPrintList.get(0).deviceName, target);
            if (!status) {
                return;
            }
            HelperLog.d("[EpsonPrinter][startPrinting]"
                    + "\ntarget: " + entry.getKey()
                    + "\ntoPrintList.size() : " + toPrintList.size()
            );

            // 1 means connected. 0 means the target is busy, locked after a recent error or
            // already connected. -1 means the constructor or the device connection failed.
            int iRet = connectPrinter(target, toPrintList, transactionPrinterId);
            if (iRet != 1) {
                HelperLog.d("[EpsonPrinter][startPrinting] return false");
                List<ModelTransactionPrinter> transactionPrinterList = controllerTransactionPrinter.getById(transactionPrinterId);
                if (transactionPrinterList != null && transactionPrinterList.size() > 0) {
                    ModelTransactionPrinter transactionPrinter = transactionPrinterList.get(0);
                    // Only queued or printing rows are touched, and only a -1 result counts a
                    // retry.
                    if (transactionPrinter.getStatus() == -1 || transactionPrinter.getStatus() == 0) {
                        transactionPrinter.setStatus(0);
                        if(iRet == -1) {
                            // give up after more than two failed connection attempts
                            if (transactionPrinter.getRetry() > 2) {
                                transactionPrinter.setStatus(-3);
                                HelperPrinterEpsonShowMessage.showException("Error connected.", iRet, transactionPrinter);
                            } else {
                                // Retry counts 0, 1 and 2 are incremented, so the fourth failed
                                // connection sees 3 and marks the row -3.
                                transactionPrinter.setRetry(transactionPrinter.getRetry() + 1);
                            }
                        }
                        controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
                    }
                }

                // The target is torn down even after a failure; the fallback finalizes the entry
                // when the device cannot be disconnected.
                if(!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)){
                    finalizeObject(target);
                }

                // After a failed connect, the entry keeps isConnecting and the error time. This
                // block lifts that lock once 15000 ms have passed.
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
                    // Status 1 or -2 means the row was already handled. The target is closed and
                    // the run returns, skipping any remaining targets.
                    if((transactionPrinter.getStatus() == 1 || transactionPrinter.getStatus() == -2)) {
                        if(!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)){
                            finalizeObject(target);
                        }
                        return;
                    }
                }

                // Each job appends to the target's shared buffer; only label batches are sent
                // during this loop.
                for (PrinterEpsonItem epsonItem : toPrintList) {
                    HelperLog.d("[EpsonPrinter][startPrinting]"
                            + "\ntransactionPrinterId : " + transactionPrinterId
                            + "\ntarget : " + target
                            + "\nepsonItem : " + epsonItem
                    );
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
                            // Labels wait: the target is flagged, and the receive listener prints
                            // them after this batch is sent.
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
                // Reached when no document was built. A target with labels prints them now.
                // Otherwise the row is marked 1 and the buffer is still sent on a background
                // thread, so the receive listener runs and closes the target.
                if (!isPrint) {
                    final List<ModelTransactionPrinter> transactionPrinterInnerList = transactionPrinterList;
                    final String targetInner = target;
                    if (mapPrinter.get(target).hasLabel) {
                        doPrintForLabel(target);
                    } else {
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
                    // Reached when documents were built. The row is marked 1 and the buffer is
                    // sent on this thread. A send error is shown, and the target is finalized in
                    // the background.
                    try {
                        if (mapPrinter.get(target) != null) {
                            if (transactionPrinterList != null && transactionPrinterList.size() > 0) {
                                ModelTransactionPrinter transactionPrinter = transactionPrinterList.get(0);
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
     * Dash rule of the given length plus CRLF, used as the separator between PPOB items.
     */
    private @NonNull String buildSingleHorizontalLine(int numOfLine) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < numOfLine; i++) {
            line.append("-");
        }
        return line.append(CARRIAGE_RETURN).toString();
    }

    /**
     * Reconciliation layout computed here from the report rows for orderIdsStr and the totals
     * passed in. In order: a header with store and cashier info; sales and returns sections with
     * per-product lines and subtotals; installments; actual receipts; system receipts; their
     * difference; a cut. orderIdsStr must be non-null because its size is logged first. With a
     * null report, only isPrint is set and true is returned.
     */
    private boolean createReconcileData(double totalSale,
                                        long totalPonta,
                                        double totalRetur,
                                        double cashin,
                                        double cashout,
                                        double cash,
                                        double card,
                                        long reconcileReportLastDate,
                                        List<String> orderIdsStr,
                                        Printer printer,
                                        PrinterSpec printerSpec,
                                        int reconcileIdParam) {
        HelperLog.d("[EpsonPrinter] [createReconcileData] totalSale: " + totalSale + ", totalPontaRedeem: " + totalPonta + ", totalVoid: " + totalRetur + ", cashIn: " + cashin + ", cashOut: " + cashout + ", cash: " + cash + ", card: " + card + ", timestamp: " + reconcileReportLastDate + ", orderIdsStr.size(): " + orderIdsStr.size());
        if (printer == null) return false;

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        // One row per product, discount, tax or rounding entry of the listed orders.
        List<ModelReconcileReportItemV2> reconcileReport = daoOrderV2.getReconcileReport(orderIdsStr);

        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        controllerReconcile.open();

        // The reconcile row supplies the cashier id. Installment amounts are read from the
        // controller again further down.
        ModelReconcile reconcile = controllerReconcile.getReconcileById(reconcileIdParam);
        controllerReconcile.close();
        String text = "";
        // name of the printer call reported when an exception occurs
        String method = "addTextAlign";

        if (reconcileReport != null) {
            try {
                method = "addTextAlign";
                printer.addTextAlign(1);
                // Centred location block: the name, then each non-empty address and phone line,
                // then a blank line.
                text = HelperSetting.getLocationName(mContext) + CARRIAGE_RETURN;

                String tmp = HelperSetting.getLocationAddress1(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                tmp = HelperSetting.getLocationAddress2(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                tmp = HelperSetting.getLocationCity(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                tmp = HelperSetting.getLocationPhone1(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                tmp = HelperSetting.getLocationPhone2(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "=";
                }
                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(1);
                printer.addTextStyle(0, 0, 1, 0);
                text = "LAPORAN PENJUALAN" + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                printer.addTextStyle(0, 0, 0, 0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "=";
                }
                text += CARRIAGE_RETURN + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                long millis = System.currentTimeMillis();

                // Cashier name, print time, first and last transaction times and the count of
                // pending orders, each date formatted by HelperDate.
                text = "Kasir: " + new ControllerUserV2(mContext).getNameById(reconcile.getOperator()) + CARRIAGE_RETURN;
                text += "Waktu: " + HelperDate.formatString(new Date(millis)) + CARRIAGE_RETURN;
                text += "Trx pertama: " + HelperDate.formatString(new Date(daoOrderV2.getTrxPertama())) + CARRIAGE_RETURN;
                text += "Trx terakhir: " + HelperDate.formatString(new Date(daoOrderV2.getTrxTerakhir())) + CARRIAGE_RETURN;
                text += "Order tersimpan: " + daoOrderV2.getTotalPendingOrder() + CARRIAGE_RETURN;
                text += CARRIAGE_RETURN;
                printer.addText(text);

                StringBuilder salesWord = new StringBuilder();
                StringBuilder returWord = new StringBuilder();
                long sales = 0;
                long subTotalSales = 0;
                long discountSales = 0;
                long taxSales = 0;
                long roundSales = 0;
                long subTotalRetur = 0;
                long discountRetur = 0;
                long taxRetur = 0;
                long roundRetur = 0;
                boolean isInstallmentRecon = false;
                String taxname = "";

                // Sorts each non-installment row into the sales or returns text and their running
                // sums; installment rows only set isInstallmentRecon.
                for (int i = 0; i < reconcileReport.size(); i++) {
                    ModelReconcileReportItemV2 item = reconcileReport.get(i);

                    if (!item.isInstallmentsToRecon()) {
                        String productTitle = item.getProductTitle();
                        long amount = Math.round(item.getAmount());
                        String amountStr = HelperNumber.formatAccounting(amount);
                        String productTitleBuilder = "";
                        // The title chunk width leaves room for the amount and two spaces, plus
                        // one more for a negative amount: 32 columns with a 6-character amount
                        // give 24.
                        int endIndex = printerSpec.getColumnWidth();
                        endIndex -= amountStr.length();
                        endIndex -= 2;
                        if (amount < 0) endIndex++;
                        // Splits the title into chunks of endIndex characters, one per line. The
                        // break on the last chunk ends the loop, so an empty title still produces
                        // one line.
                        for (int j = 0; j <= productTitle.length(); j += endIndex) {
                            if (j > 0) {
                                productTitleBuilder += CARRIAGE_RETURN;
                            }
                            int j2 = j + endIndex;
                            if (j2 > productTitle.length()) j2 = productTitle.length();

                            String subProductTitle = productTitle.substring(j, j2);
                            productTitleBuilder += subProductTitle;

                            if (j2 >= productTitle.length()) {
                                String qtyStr = "";
                                int bufferSpaceCount;
                                // Products with id '0', or matching the saved custom-amount
                                // product, print without the ' x qty' suffix.
                                ModelProduct customAmountProduct = ProductRepository.getInstance(mContext).getSavedCustomAmount();
                                boolean isCustomAmount = !TextUtils.isEmpty(item.getProductUUId()) && customAmountProduct != null && item.getProductUUId().equals(customAmountProduct.getId());
                                if (!item.getProductId().equals("0") && !isCustomAmount) {
                                    qtyStr = " x " + HelperNumber.format(item.getQty());
                                }
                                // The trailing padding right-aligns the amount. At 32 columns,
                                // 'Nasi Goreng' (11), ' x 2' (4) and a 6-character amount give 32
                                // - 6 - 4 - 1 - 11 = 10 spaces, a 31-character line. When chunk
                                // plus qty exceed endIndex, qty moves to a new line and the title
                                // is not subtracted from the padding.
                                bufferSpaceCount = printerSpec.getColumnWidth();
                                bufferSpaceCount -= amountStr.length();
                                bufferSpaceCount -= qtyStr.length();
                                bufferSpaceCount--;
                                if (subProductTitle.length() + qtyStr.length() > endIndex) {
                                    productTitleBuilder += CARRIAGE_RETURN;
                                } else {
                                    bufferSpaceCount -= subProductTitle.length();
                                }
                                productTitleBuilder += qtyStr;
                                if (amount < 0) bufferSpaceCount++;
                                for (int k = 0; k < bufferSpaceCount; k++) {
                                    productTitleBuilder += " ";
                                }
                                productTitleBuilder += amountStr + CARRIAGE_RETURN;

                                // Product rows ('s', 'v', 'm') go to returns when the quantity is
                                // negative, otherwise to sales. Discount item rows go by their
                                // type code. Order discounts, taxes and rounding only feed their
                                // sums, and the last tax row's title names both tax lines.
                                if (item.getProductType() == 's' || item.getProductType() == 'v' || item.getProductType() == 'm') {
                                    // product
                                    if (item.getQty() < 0) {
                                        subTotalRetur += amount;
                                        returWord.append(productTitleBuilder);

                                    } else {
                                        subTotalSales += amount;
                                        salesWord.append(productTitleBuilder);
                                    }
                                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN || item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                                    // discount item
                                    if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                                        returWord.append(productTitleBuilder);
                                        subTotalRetur += amount;

                                    } else {
                                        salesWord.append(productTitleBuilder);
                                        subTotalSales += amount;
                                    }
                                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) {
                                    // discount sales
                                    discountSales += amount;

                                } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) {
                                    // tax sales
                                    taxSales += amount;
                                    taxname = item.getProductTitle();

                                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) {
                                    // discount retur
                                    discountRetur += amount;

                                } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) {
                                    // tax retur
                                    taxRetur += amount;
                                    taxname = item.getProductTitle();

                                } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                                    // round sales
                                    roundSales += amount;

                                } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                                    // round retur
                                    roundRetur += amount;

                                }

                                // count
                                if (!(item.getQty() < 0)) {
                                    // Every row with a non-negative quantity adds to sales,
                                    // whatever its type.
                                    sales += amount;
                                }
                                break;
                            }
                        }

                    } else {
                        if (item.isInstallmentsToRecon()) {
                            isInstallmentRecon = true;
                        }
                    }
                }

                // print sales
                if (salesWord.length() > 0) {
                    method = "addTextAlign";
                    printer.addTextAlign(1);
                    printer.addTextStyle(0, 0, 1, 0);
                    text = "Penjualan" + CARRIAGE_RETURN;
                    method = "addText";
                    printer.addText(text);

                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    printer.addTextStyle(0, 0, 0, 0);
                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    method = "addText";
                    printer.addText(text);
                    printer.addText(salesWord.toString());
                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    printer.addText(text);

                    // 'Subtotal (' plus the amount sets the gap, and a space plus the amount
                    // follows, so the line is one column short of the width, or full width for a
                    // negative amount. At 32 columns with a 6-character amount: 16 spaces, 31
                    // characters.
                    text = "Subtotal (" + HelperNumber.formatAccounting(subTotalSales);
                    tmp = "Subtotal";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (subTotalSales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(subTotalSales) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "Diskon order (" + HelperNumber.formatAccounting(discountSales);
                    tmp = "Diskon order";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (discountSales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(discountSales) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = taxname + " (" + HelperNumber.formatAccounting(taxSales);
                    tmp = taxname;
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (taxSales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(taxSales) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "Pembulatan (" + HelperNumber.formatAccounting(roundSales);
                    tmp = "Pembulatan";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (roundSales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(roundSales) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    printer.addText(text);

                    // sum total sales
                    sales += roundSales;
                    text = "Total (" + HelperNumber.formatAccounting(sales);
                    tmp = "Total";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (sales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(sales) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                    printer.addText(tmp);
                }

                // Returns are shown negated here; the sign is restored before the system total is
                // computed.
                totalRetur = totalRetur * (-1);

                // print retur
                if (returWord.length() > 0) {
                    method = "addTextAlign";
                    printer.addTextAlign(1);
                    printer.addTextStyle(0, 0, 1, 0);
                    text = "Retur" + CARRIAGE_RETURN;
                    method = "addText";
                    printer.addText(text);

                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    printer.addTextStyle(0, 0, 0, 0);
                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    method = "addText";
                    printer.addText(text);
                    printer.addText(returWord.toString());
                    text = "";

                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    printer.addText(text);

                    text = "Subtotal (" + HelperNumber.formatAccounting(subTotalRetur);
                    tmp = "Subtotal";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (subTotalRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(subTotalRetur) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "Diskon order (" + HelperNumber.formatAccounting(discountRetur);
                    tmp = "Diskon order";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (discountRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(discountRetur) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = taxname + " (" + HelperNumber.formatAccounting(taxRetur);
                    tmp = taxname;
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (taxRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(taxRetur) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "Pembulatan (" + HelperNumber.formatAccounting(roundRetur);
                    tmp = "Pembulatan";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (roundRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(roundRetur) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    printer.addText(text);

                    //sum total retur
                    text = "Total (" + HelperNumber.formatAccounting(totalRetur);
                    tmp = "Total";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (totalRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(totalRetur) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                    printer.addText(tmp);
                }

                // print installment if any
                UtilsInstallmentsPrinter utilsInstallmentsPrinter = new UtilsInstallmentsPrinter(mContext);
                // The installment section appears only when installment records exist for this
                // reconcile id.
                if (utilsInstallmentsPrinter.isInstallmentExist(reconcileIdParam)) {
                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    printer.addTextStyle(0, 0, 1, 0);
                    text = "Cicilan";
                    method = "addText";
                    printer.addText(text);

                    text = utilsInstallmentsPrinter.getInstallmentReconcileReport(reconcileIdParam, printerSpec.getColumnWidth(), orderIdsStr).toString();
                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    method = "addText";
                    printer.addText(text);

                    text = HelperNumber.formatAccounting(controllerReconcile.getReconcileById(reconcileIdParam).getInstallmentIncomeAmount());
                    tmp = "";
                    // 'Total' is 5 characters, so 'Total' plus padding plus the amount fills the
                    // width exactly: 32 columns and an 8-character amount give 19 spaces.
                    int max = printerSpec.getColumnWidth() - (text.length() + 5);
                    for (int i = 0; i < max; i++) {
                        tmp += " ";
                    }
                    tmp = "Total" + tmp + text + CARRIAGE_RETURN;

                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    method = "addText";
                    printer.addText(text + CARRIAGE_RETURN + tmp);
                }

                // Actual receipts: the cash and card amounts passed in, and their sum.
                method = "addTextAlign";
                printer.addTextAlign(1);
                printer.addTextStyle(0, 0, 1, 0);
                text = "Penerimaan Aktual" + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                printer.addTextStyle(0, 0, 0, 0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                text = "Tunai (" + HelperNumber.formatAccounting(cash);
                tmp = "Tunai";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (cash < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(cash) + CARRIAGE_RETURN;
                printer.addText(tmp);

                text = "Kartu (" + HelperNumber.formatAccounting(card);
                tmp = "Kartu";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (card < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(card) + CARRIAGE_RETURN;
                printer.addText(tmp);

                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                printer.addText(text);

                //sum total
                double totalAllIncome = card + cash;
                text = "Total (" + HelperNumber.formatAccounting(totalAllIncome);
                tmp = "Total";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (totalAllIncome < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(totalAllIncome) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                printer.addText(tmp);

                method = "addTextAlign";
                printer.addTextAlign(1);
                printer.addTextStyle(0, 0, 1, 0);
                text = "Penerimaan Sistem" + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                printer.addTextStyle(0, 0, 0, 0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                text = "Penjualan (" + HelperNumber.formatAccounting(sales);
                tmp = "Penjualan";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (sales < 0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(sales) + CARRIAGE_RETURN;
                printer.addText(tmp);

                // The loyalty redeem line appears only when that integration is enabled, and the
                // redeemed points are shown negated.
                if (ControllerIntegrationPonta.getConfigurations(mContext).isEnabled()) {
                    tmp = mContext.getString(R.string.ponta_redeem);
                    long tmpTotalRedeemedPoint = totalPonta * (-1);
                    text = tmp + " (" + HelperNumber.formatAccounting(tmpTotalRedeemedPoint);
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (tmpTotalRedeemedPoint < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(tmpTotalRedeemedPoint) + CARRIAGE_RETURN;
                    printer.addText(tmp);
                }

                text = "Retur (" + HelperNumber.formatAccounting(totalRetur);
                tmp = "Retur";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (totalRetur < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(totalRetur) + CARRIAGE_RETURN;
                printer.addText(tmp);

                double totalAllInstallment = 0.0;
                // The installment income line appears when any report row was an installment, and
                // its amount also joins the system total. The padding leaves one column free: the
                // 18-character label and an 8-character amount at 32 columns give 5 spaces.
                if (isInstallmentRecon) {
                    ModelReconcile modelReconcile = controllerReconcile.getReconcileById(reconcileIdParam);
                    totalAllInstallment += modelReconcile.getInstallmentIncomeAmount();

                    text = HelperNumber.formatAccounting(modelReconcile.getInstallmentIncomeAmount());
                    String installmentLabel = "Penerimaan Cicilan";
                    int max = printerSpec.getColumnWidth() - (installmentLabel.length() + text.length() + 1);
                    String space = "";

                    for (int i = 0; i < max; i++) {
                        space += " ";
                    }

                    tmp = installmentLabel + space + text + CARRIAGE_RETURN;
                    printer.addText(tmp);
                }

                text = "Kas Masuk (" + HelperNumber.formatAccounting(cashin);
                tmp = "Kas Masuk";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (cashin < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(cashin) + CARRIAGE_RETURN;
                printer.addText(tmp);

                // Cash out is shown negated.
                double tmpTotalCashOut = cashout * (-1);
                text = "Kas Keluar (" + HelperNumber.formatAccounting(tmpTotalCashOut);
                tmp = "Kas Keluar";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (tmpTotalCashOut < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(tmpTotalCashOut) + CARRIAGE_RETURN;
                printer.addText(tmp);

                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                printer.addText(text);

                // System sales include the installment income.
                totalSale = (sales + totalAllInstallment);
                totalRetur = totalRetur * (-1);

                // System total = cash in - cash out + sales - redeemed points - returns. Example:
                // cash in 100, cash out 150, sales 800, no points, returns 50 gives 100 - 150 +
                // 750 = 700.
                double totalSystemIncome = cashin - cashout + (totalSale - totalPonta - totalRetur);

                text = "Total (" + HelperNumber.formatAccounting(totalSystemIncome);
                tmp = "Total";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (totalSystemIncome < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(totalSystemIncome) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                printer.addText(tmp);

                method = "addTextAlign";
                printer.addTextAlign(1);
                printer.addTextStyle(0, 0, 1, 0);
                text = "Selisih Penerimaan" + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                printer.addTextStyle(0, 0, 0, 0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                // Difference = actual minus system total. With cash 500 and card 200 (actual 700)
                // against the system total above, it prints 0.
                double selisih = totalAllIncome - (totalSale - totalPonta - totalRetur + cashin - cashout);
                String selisihWord = "Aktual - Sistem";
                text = selisihWord + " (" + HelperNumber.formatAccounting(selisih);
                tmp = selisihWord;
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (selisih < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(selisih) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                printer.addText(tmp);

                method = "addCut";
                printer.addCut(1);
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, method, mContext);
                HelperLog.d("[EpsonPrinter] [createReconcileData] return false");
                return false;
            }
        }

        isPrint = true;
        HelperLog.d("[EpsonPrinter] [createReconcileData] return true");
        return true;
    }
    /**
     * After this many refused calls on a target marked connected, connectPrinter clears its flags.
     */
    private static final int MAX_RETRY_CONNECT = 10;
    /**
     * Minimum time in ms after a connect error before connectPrinter tries that target again.
     */
    private static final long DELAY_RETRY_CONNECT = 15000;

    /**
     * Model description used by every layout: the series for the Printer constructor, the model
     * name, the print method and the column width in characters.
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
        /**
         * Characters per line. It drives rules, padding and image scaling.
         */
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
     * Connection state of one target in mapPrinter. isConnecting and timeConnectError hold back
     * new attempts while a connect is running or failed less than DELAY_RETRY_CONNECT ago, and
     * countReconnect counts the attempts refused meanwhile.
     */
    public class PrinterObject {
        /**
         * Device handle; connectPrinter replaces the whole entry on success.
         */
        public Printer mPrinter;
        public boolean isConnected = false;
        public PrinterSpec mPrinterSpec;
        /**
         * Timeout in ms passed to sendData for the main batch; both places that set it use 60000.
         */
        public int TIMEOUT_MILLIS;
        /**
         * startPrinting sets this when the target has label jobs. While it is true, the receive
         * listeners print the labels instead of disconnecting. doPrintForLabel clears it.
         */
        public boolean hasLabel = false;
        public boolean isConnecting = false;
        public long timeConnectError;
        public int countReconnect;
        /**
         * Job row id stored with the entry.
         */
        private long transactionPrinterId;

        public void setTransactionPrinterId(long transactionPrinterId) {
            this.transactionPrinterId = transactionPrinterId;
        }
    }

    /**
     * One queued job in mapPrintList. printerType picks the print routine, and the other fields
     * carry that routine's arguments; data is the prepared kitchen text of a kitchen job.
     */
    public class PrinterEpsonItem {
        public String target;
        public int orderId;
        public String table;
        public String deviceName;
        public double cash;
        public double card;
        public double cashIn;
        public double cashOut;
        public boolean reprint;
        public boolean fromHistory;
        /**
         * Categories excluded from labels.
         */
        public Set<String> notPrintLabel;
        public int numCopy;
        public long timestamp;
        /**
         * Integer order ids of a reconciliation job; printing uses the string form in orderIdsStr.
         */
        public List<Integer> orderIds;
        public List<ModelPrinter.KitchenModel> kitchenModelList;
        public double totalSale;
        public double totalVoid;
        /**
         * Type code that startPrinting switches on.
         */
        public int printerType;
        public int reconcileId;
        public long totalPontaRedeem;
        public ModelPpob modelPpob;
        public List<String> orderIdsStr;
        /**
         * The kitchen job's order as JSON. createKitchenData parses it with Gson into a
         * ModelOrderV2.
         */
        public String data;
    }
    
    /**
     * Connects a target and returns 1 on success, 0 when it must wait, or -1 on failure. It waits
     * when a connect is already running, when the entry is already connected (counted in
     * countReconnect, flags cleared at 10), or when an error happened less than 15000 ms ago.
     * Otherwise it locks the entry with isConnecting and gives a new Printer listeners that update
     * the job row and drive label printing or disconnection. It then runs connect,
     * beginTransaction and startMonitor in that order, and on success stores a fresh entry.
     */
    private int connectPrinter(final String target, final List<PrinterEpsonItem> printers, final long transactionPrinterId) {
        HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nmapPrinter.get(target): " + mapPrinter.get(target));

        if (mapPrinter.get(target) != null && mapPrinter.get(target).isConnecting) {
            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\ncannot connect because on connecting");

            return 0;
        }

        if (mapPrinter.get(target) != null && mapPrinter.get(target).isConnected) {
            // Each refused call on a connected entry counts one. The tenth clears isConnected,
            // isConnecting and the count, so the following call can connect again.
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

        // An error time within DELAY_RETRY_CONNECT blocks a new attempt; for example, a call 5000
        // ms after a failure returns 0.
        if (mapPrinter.get(target) != null && mapPrinter.get(target).timeConnectError != 0 && (System.currentTimeMillis() - mapPrinter.get(target).timeConnectError) < DELAY_RETRY_CONNECT) {
            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\ncannot connect beacuse wait 10 seconds");

            return 0;
        }

        // The lock is taken before the device is touched, so a call arriving meanwhile sees
        // isConnecting and returns 0.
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
            // A failing constructor releases the lock and clears the error time, so the next call
            // may try again at once.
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

                // A non-zero result sets the row back to 0 and counts a retry. The listed codes
                // stop here and disconnect in the background. Other non-zero codes continue to the
                // label or disconnect step below.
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
                    // Code 0 marks the row done.
                    List<ModelTransactionPrinter> transactionPrinters = controllerTransactionPrinter.getById(transactionPrinterId);
                    if (transactionPrinters != null && transactionPrinters.size() > 0) {
                        ModelTransactionPrinter transactionPrinter = transactionPrinters.get(0);
                        transactionPrinter.setStatus(1);
                        controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
                    }
                }

                HelperLog.d("[EpsonPrinter] [onPtrReceive] target " + target);
                // Labels flagged for this target are printed now as a second batch, whose result
                // comes back through this listener. Once hasLabel is cleared, the next callback
                // disconnects.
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

                        // Any of the three states marks the row for retry and disconnects the
                        // target in the background.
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
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
                                    HelperLog.d("[EpsonPrinter] status power off disconnect failed");
                                    // retry disconnect with another way
                                    finalizeObject(target);
                                }
                            }
                        }).start();

                        // Because offline and power off fall through, the paper-empty toast is
                        // shown for them as well.
                        EventBus.getDefault().post(new EventGenericToast("Paper " + deviceName + " empty"));
                        break;
                    default:
                        break;
                }
            }
        });

        // Connection events are only logged.
        printer.setConnectionEventListener(new ConnectionListener() {
            @Override
            public void onConnection(final Object o, final int i) {
                HelperLog.d("[EpsonPrinter][onConnection]mPrinter.setConnectionEventListener\no:" + o + "\ni:" + i);

            }
        });

        HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nstart");

        try {
            // Status is polled every 1000 ms once monitoring starts. disconnectPrinter ends the
            // transaction opened here.
            printer.setInterval(1000);

            printer.connect(target, Printer.PARAM_DEFAULT);

            printer.beginTransaction();

            printer.startMonitor();

            int timeMillis = 60000;
            // A fresh entry replaces the locked one, which clears isConnecting, hasLabel,
            // countReconnect and timeConnectError.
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
            // The half-open connection is closed, the error time recorded and -1 returned.
            // isConnecting stays set until startPrinting or finalizeObject lifts it after 15000
            // ms.
            try {
                printer.disconnect();
            } catch (Exception ignored) {
            }
            mapPrinter.get(target).timeConnectError = System.currentTimeMillis();
            HelperLog.d("[EpsonPrinter][connectPrinter]target:" + target + "\ntransactionPrinterId:" + transactionPrinterId + "\nerror");

            return -1;
        }
    }

    /**
     * Callback that disconnectPrinter notifies after a complete teardown.
     */
    public CallbackJobPrint getCallback() {
        return callbackJobPrint;
    }

    public void setCallback(CallbackJobPrint callback) {
        this.callbackJobPrint = callback;
    }

    /**
     * Prints the label jobs queued for this target after the main batch. Each printLabel call
     * clears the buffer and sends its own labels. The entry's hasLabel is then cleared, so the
     * next receive callback disconnects the target.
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
                    // Cleared after each label job, so the following receive callback takes the
                    // disconnect path.
                    mapPrinter.get(target).hasLabel = false;
                }
            }

        }
    }

    /**
     * Posts EventPrintFinished with a message; used for printer warnings.
     */
    private void error(HelperPrinter.PRINTER_TYPE printerType, String message) {
        EventBus.getDefault().post(new EventPrintFinished(printerType, message));
    }

    /*
    * UTILITIES
    * */
    public static EpsonPrinter getInstance() {
        return new EpsonPrinter();
    }

}
