/*
 * Builds printer command bytes and text for a Bluetooth printer service and sends them, producing
 * bills, kitchen tickets, labels, customer receipts, DIMO payment slips, failed PPOB notices and
 * reconciliation reports. The public print methods get their sections either by zipping or
 * combining RxJava observables from the string-builder classes, or by reading database rows
 * directly. They then write each section in a fixed order through the printText overloads, which
 * set alignment and print mode before handing the text to the BluetoothService. Line width comes
 * from printLen, which setLengthByName fixes in the constructor from the device name and the
 * requested column width. Logos, note images and social media icons are turned into byte arrays by
 * PrintPic, and the device name and printLen decide the canvas width.
 */
package com.quarerio.pos.newpos.hardware.bluetoothprinter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Subscriber;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.btsdk.PrintPic;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model.PromoAble;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.BillStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.PrintLabelStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReceiptStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReconciliationStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.quarerio.pos.newpos.utils.printerbuilder.core.StoreInfoBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.model.ModelPrintString;
import com.quarerio.pos.newpos.utils.printerbuilder.model.ModelReconPrint;
import com.quarerio.pos.util.UtilsOperator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;

/**
 * Handle Printer
 */

public class BluetoothPrinterV2 {

    /**
     * Bit flags for the mode byte that setFormat sends (ESC ! n). setFormat ORs the given int into
     * that byte, so a caller can pass one flag or an OR of several. FORMAT_DEFAULT clears every
     * mode bit, which is how callers undo bold or size left over from an earlier line.
     */
    private static final int FORMAT_DEFAULT = 0x00;
    private static final int FORMAT_SMALL = 0x01;
    private static final int FORMAT_BOLD = 0x08;
    private static final int FORMAT_HEIGHT = 0x10;
    private static final int FORMAT_WIDTH = 0x20;
    private static final int FORMAT_UNDERLINE = 0x80;

    /**
     * Characters per printed line, used by every separator rule and every padding calculation in
     * this class. The default of 32 is replaced in the constructor by setLengthByName.
     */
    private int printLen = 32;
    /**
     * Width requested by the caller. 0 means use the device default: 48 for the device named
     * innerprinter and 32 for any other device.
     */
    private int columnWidth;

    /**
     * Alignment commands add the ordinal to their last byte, so the order L, C, R maps to 0, 1 and
     * 2. Reordering these constants changes the bytes the printer receives.
     */
    public enum Alignment {
        L,
        C,
        R
    }

    public static final byte ESC = 0x1B;
    /**
     * Line terminator appended to most printed blocks. It is a non-final static, so every instance
     * shares it.
     */
    private static String CARRIAGE_RETURN = "\r\n";
    private Context mContext;
    private BluetoothService mService;
    private DaoCompanyV2 controllerCompany;
    private DaoOrderV2 controllerOrder;
    private UtilsOperator utilsOperator;

    /**
     * columnWidth must be assigned before setLengthByName runs, because that call reads it. The
     * service must be non-null, because its device name is read at once.
     */
    public BluetoothPrinterV2(Context context, BluetoothService service, int columnWidth) {
        mContext = context;
        mService = service;
        controllerCompany = new DaoCompanyV2(context);
        controllerOrder = new DaoOrderV2(context);
        this.columnWidth = columnWidth;
        utilsOperator = new UtilsOperator(context);
        setLengthByName();
    }


    /**
     * Sends ESC followed by '@'. 64 is the character code of '@', so both branches write the same
     * two bytes. Nothing is sent when there is no service or the device reports no name. Each
     * print method calls this before its content, so mode and alignment start from the printer's
     * defaults.
     */
    public void initPrinter(){
        if (mService != null && mService.getDeviceName() != null){
            if (!mService.getDeviceName().toLowerCase().equals("innerprinter")){
                byte[] cmd = new byte[]{ESC, 64};
                mService.write(cmd, mContext);
            }else{
                byte[] cmd = new byte[]{ESC, '@'};
                mService.write(cmd, mContext);
            }
        }
    }


    /**
     * Print bill
     *
     * @param orderId The order ID
     */
    public void printBill(int orderId, String fileName) {
        // The company row decides whether unit prices appear. getShowUnitPrice is called on it
        // directly, so a company row must exist.
        final ModelCompanyV2 company = controllerCompany.getCompany();
        BillStringBuilder billStringBuilder = new BillStringBuilder(mContext, printLen, false, false, company.getShowUnitPrice() == 1);

        // zip waits for one value from each of the store header, the bill body and the bottom
        // section, then pairs them into a ModelPrintString. If any source errors, the empty
        // onError swallows it and nothing from the zip is printed.
        Observable.zip(
                billStringBuilder.storeInfoBuilder(),
                billStringBuilder.billStringBuilder(orderId, fileName),
                billStringBuilder.bottomBillSection(orderId),
                ModelPrintString::new
        ).subscribe(new Subscriber<ModelPrintString>() {

            @Override
            public void onNext(ModelPrintString modelPrintString) {
                // Print order is: initialise, logo, centred header, left-aligned detail, centred
                // footer, then the note and social media block. A null order is passed there, so
                // printPromoAble prints no voucher on a bill.
                initPrinter();
                printCompanyImage();
                printText(modelPrintString.getInfo(), Alignment.C);
                printText(modelPrintString.getDetail(), Alignment.L);
                printText(modelPrintString.getBottom(), Alignment.C);
                printSocmedReceiptImage(null);
                //add print ppob
                if(billStringBuilder.isPPOB()){
                    printText(billStringBuilder.printPPOBTitle(), Alignment.C);
                    // size counts down so that a separator is drawn between items but not after
                    // the last one. With three items, rules follow only the first and the second.
                    // printPPOBItem is called again for the loop, and size comes from the first
                    // call.
                    int size = billStringBuilder.printPPOBItem().size();
                    if(size > 0){

                        for(HashMap<String, String> printPPOBItem: billStringBuilder.printPPOBItem()){
                            printText(printPPOBItem.get("product_name"), Alignment.L, FORMAT_BOLD);
                            printText(printPPOBItem.get("detail"), Alignment.L, FORMAT_DEFAULT);
                            size--;
                            if(size != 0){
                                printText(buildSingleHorizontalLineWithoutSpace(), Alignment.L);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // This runs after subscribe returns and outside onNext, so it is reached even when the zip
        // emits nothing.
        cutPaper("printBill");
    }

    /**
     * Print kitchen
     *
     * @param orderId The order ID
     */
    public void printKitchen(HelperPrinter.PRINTER_TYPE type, int orderId, String prefToken, Set<String> savedPrinters, String tt30, ModelOrderV2 order) {
        KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(mContext, printLen, false, false);
        List<ModelItemV2> items = null;
        initPrinter();
        boolean isItemPrintable = false;
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(mContext);
        // A passed-in order supplies its own items. Otherwise the kitchen items are loaded from
        // the database by orderId.
        if (order != null) {
            items = order.getItems();
        } else {
            items = kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);
        }
        // The method stops unless at least one non-discount item is set to print for this printer
        // type and saved printer set. initPrinter has already been sent by the time it stops.
        for (ModelItemV2 item : items) {
            //Skip discount items
            if (item.getType().equals("discount")) {
                continue;
            }
            boolean isPrintable = controllerProductV2.isProductPrint(item.getProductId(), type, savedPrinters);
            if (isPrintable) {
                isItemPrintable = true;
                break;
            }
        }
        if (!isItemPrintable) {
            return;
        }
        //check status and revision
        checkNewOrder(items, controllerProductV2, type, savedPrinters);
        // The ticket prints only when history printing is on, or when checkNewOrder finds a new
        // order or a changed revision.
        boolean isPrintHistoryOn = SharedPreferenceProvider.getInstance().isPrintHistory(mContext);
        boolean isNewOrder = checkNewOrder(items, controllerProductV2, type, savedPrinters);
        if (!isPrintHistoryOn && !isNewOrder) {
            return;
        }

        // The builder returns sections keyed by ConstantPrinter keys. A missing key yields null,
        // and printText skips null silently. The change title is bold, and its true flag adds the
        // two empty writes before the text.
        HashMap<String, String> output = kitchenStringBuilder.kitchenBuilder(type, orderId, prefToken, savedPrinters, tt30, order);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_TITLE), Alignment.C, FORMAT_DEFAULT, false);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE), Alignment.C, FORMAT_BOLD, true);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_DETAIL), Alignment.L, FORMAT_DEFAULT, false);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_FOOTER), Alignment.C, FORMAT_DEFAULT, false);

        cutPaper("printKitchen");
    }



    /**
     * Print kitchen reprint
     *
     * @param orderId The order ID
     */

    public void printKitchenAll(HelperPrinter.PRINTER_TYPE type, int orderId, String prefToken, Set<String> savedPrinters, String tt30, ModelOrderV2 order) {
        // Uses the same item source and the same printable-item gate as printKitchen. There is no
        // history or new-order check, so every call with a printable item prints the reprint
        // layout.
        KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(mContext, printLen, false, false);
        List<ModelItemV2> items;
        if (order != null) {
            items = order.getItems();
        } else {
            items = kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);
        }

        initPrinter();
        boolean isItemPrintable = false;
        for (ModelItemV2 item : items) {
            //Skip discount items
            if (item.getType().equals("discount")) {
                continue;
            }
            boolean isPrintable = kitchenStringBuilder.getControllerProduct().isProductPrint(item.getProductId(), type, savedPrinters);
            if (isPrintable) {
                isItemPrintable = true;
                break;
            }
        }
        if (!isItemPrintable) {
            return;
        }
        //check status and revision
        checkNewOrder(items,kitchenStringBuilder.getControllerProduct(), type, savedPrinters);

        // Reprint layout sections. Any section absent from the map is skipped by printText.
        HashMap<String, String> output = kitchenStringBuilder.kitchenReprintBuilder(type, orderId, prefToken, savedPrinters, tt30, order);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_TITLE), Alignment.C);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_HEADER), Alignment.L);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_CONTENT), Alignment.L);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_EDITED_CONTENT), Alignment.L);
        printText(output.get(ConstantPrinter.KITCHEN_KEY_FOOTER), Alignment.C);

    }


    /**
     * Print customer receipt
     *
     * @param orderId The order number
     */
    public void printReceipt(int orderId, String fileName, int gravityBottom, boolean isKioskPickUp, ModelOrderV2 order, boolean isBillSplit, boolean successPonta) {
        // Without a company row the method returns before anything is written, not even the init
        // command.
        final ModelCompanyV2 company = controllerCompany.getCompany();
        if (company == null){
            return;
        }
        ModelOrderV2 modelOrderV2 = order;
        ReceiptStringBuilder receiptStringBuilder = new ReceiptStringBuilder(mContext, printLen, false, false, company.getShowUnitPrice() == 1);
        // The order is loaded from the builder's order DAO, or from a new DaoOrderV2 when the
        // builder has none. The later steps read payment type, Ponta, points, installment and
        // order type from modelOrderV2 without a null check.
        if (modelOrderV2 == null){
            modelOrderV2 = receiptStringBuilder.getControllerOrder() != null ? receiptStringBuilder.getControllerOrder().getOrderById(orderId) : new DaoOrderV2(mContext).getOrderById(orderId);
        }
        // receiptString receives the caller's order argument, which may be null, not the loaded
        // modelOrderV2.
        Observable.zip(
                receiptStringBuilder.storeInfoBuilder(),
                receiptStringBuilder.receiptString(orderId, fileName, order, isBillSplit, successPonta),
                receiptStringBuilder.bottomReceiptSection(orderId, isKioskPickUp, gravityBottom),
                ModelPrintString::new
        ).subscribe(new Subscriber<ModelPrintString>() {
            @Override
            public void onNext(ModelPrintString modelPrintString) {

                initPrinter();
                printCompanyImage();
                printText(modelPrintString.getInfo(), Alignment.C);
                printText(modelPrintString.getDetail(), Alignment.L);
                printText(modelPrintString.getBottom(), Alignment.C);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });

        // When the payment type matches the dimo tag string resource, a merchant copy and then a
        // customer copy are printed after the main receipt, followed by a blank line.
        if (modelOrderV2.getPaymentType().equalsIgnoreCase(mContext.getResources().getString(R.string.dimo_tag_value))) {
            printDimoReceipt(modelOrderV2, true);
            printDimoReceipt(modelOrderV2, false);
            printText(CARRIAGE_RETURN, Alignment.C, FORMAT_DEFAULT);
        }

        // The Ponta block is preceded by a single dashed rule of printLen width from
        // ConstantPrinter.
        if (modelOrderV2.getPonta() != null) {
            printText(ConstantPrinter.buildSingleHorizontalLine(printLen, false), Alignment.L);
            printPontaReceipt(modelOrderV2.getPonta());
        }
        // When a point transaction id exists, the receipt builder produces the point section from
        // the order.
        if (modelOrderV2.getPointTransactionId() != null) {
            printText(receiptStringBuilder.printPointReceipt(modelOrderV2), Alignment.L, FORMAT_DEFAULT);
        }

        // This call gets the real order, so a promo voucher that has not yet been printed can
        // appear. When no powered-by line was printed, a blank line is added instead.
        boolean printSocmed = printSocmedReceiptImage(order);
        if (!printSocmed) {
            printText(CARRIAGE_RETURN, Alignment.C, FORMAT_DEFAULT);
        }
        // Installment orders get the builder's installment text after the social media block.
        if (modelOrderV2.isInstallment()) {
            printText(receiptStringBuilder.printBottomInstallmentText(modelOrderV2, orderId), Alignment.L);
        }
        //add print ppob
        if(modelOrderV2.getOrderType() == 1){
            printText(receiptStringBuilder.printPPOBTitle(), Alignment.C);
            int size = receiptStringBuilder.printPPOBItem().size();
            if(size > 0){
                for(HashMap<String, String> printPPOBItem: receiptStringBuilder.printPPOBItem()){
                    printText(printPPOBItem.get("product_name"), Alignment.L, FORMAT_BOLD);
                    printText(printPPOBItem.get("detail"), Alignment.L, FORMAT_DEFAULT);
                    size--;
                    if(size != 0){
                        printText(buildSingleHorizontalLineWithoutSpace(), Alignment.L);
                    }
                }
            }
        }
        cutPaper("printReceipt");
        // The cash drawer is kicked after every receipt, except on devices whose manufacturer
        // string is exactly UNISOC or M2-Max.
        if (!Build.MANUFACTURER.equals("UNISOC") && !Build.MANUFACTURER.equals("M2-Max")) {
            kickCashDrawer();
        }
    }


    /**
     * Print all label
     *
     * @param orderId The order ID
     */
    public void printLabel(int orderId, Set<String> savedPrinters, String fileName, ModelOrderV2 order) {
        HelperLog.d("[BluetoothPrinterV2] printLabel start to write");
        PrintLabelStringBuilder labelStringBuilder = new PrintLabelStringBuilder(mContext, printLen, false, false);
        initPrinter();
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(mContext);
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(mContext);
        // Items always come from the database by orderId; the order argument is only passed on to
        // the label builder. A null list ends the method after init has already been sent.
        List<ModelItemV2> items = controllerItemV2.getItemsForKitchenByOrderId(orderId);
        if (items == null) {
            return;
        }

        // Total number of labels this order will produce, counted with the same filter as the loop
        // below. It is passed to the builder together with seq.
        int limitItem = getTotalLabelToPrint(items, savedPrinters);
        HelperLog.d("[BluetoothPrinterV2] printLabel item size  " + limitItem);
        int seq = 1;
        // Each qualifying item prints one label per unit, and seq runs across all items. For
        // example, an item of qty 2 followed by an item of qty 1 gets seq 1, 2 and 3, with
        // limitItem 3.
        for (ModelItemV2 item : items) {
            //Print when history printing is on or the label is new
            boolean isPrintHistoryOn = SharedPreferenceProvider.getInstance().isPrintHistory(mContext);
            boolean isPrint = isPrintHistoryOn || labelStringBuilder.checkNewLabel(item, controllerProductV2, HelperPrinter.PRINTER_TYPE.LABEL, savedPrinters);
            boolean isProductPrint = controllerProductV2.isProductPrint(String.valueOf(item.getProductId()), HelperPrinter.PRINTER_TYPE.LABEL, savedPrinters);
            // Bundling and discount items never get labels, even when their product is set to
            // print.
            boolean isBundling = item.getType().equalsIgnoreCase("bundling");
            if (!item.getType().equalsIgnoreCase("discount") && !isBundling && isPrint && isProductPrint) {
                String productName = item.getTitle();
                // The quantity's absolute value is cast to int, so a quantity of -2 prints two
                // labels, just as 2 does.
                int quantity = (int) Math.abs(item.getQty());
                for (int i = 0; i < quantity; i++) {
                    List<String> modifierString = new ArrayList<>();
                    // Modifiers are reloaded for every copy. Each one becomes "+ " and its name,
                    // followed directly by its quantity with no separator.
                    List<ModelModifierV2> modifiers = controllerModifierV2.getModifiersByItemId(item.getId());
                    if (modifiers != null && modifiers.size() > 0) {
                        for (ModelModifierV2 modifier : modifiers) {
                            String name = "+ " + modifier.getName();
                            name += "" + modifier.getQty();
                            modifierString.add(name);
                        }
                    }
                    HelperLog.d("[BluetoothPrinterV2] printLabel item modifiers  " + modifiers);

                    final HashMap<String, String> output = labelStringBuilder.printLabelBuilder(productName, modifierString, limitItem, seq, fileName, order);

                    // The header is left-aligned and the content is centred and sent through
                    // sendMessageGap. cutPaper then follows each label separately.
                    printText(output.get(ConstantPrinter.LABEL_KEY_HEADER), Alignment.L, FORMAT_DEFAULT, false);
                    printTextWithGap(output.get(ConstantPrinter.LABEL_KEY_CONTENT), Alignment.C,FORMAT_DEFAULT,false);
                    cutPaper("printLabel");
                    seq++;
                }
            }
        }
    }

    /**
     * Print dimo merchant copy receipt
     */
    private void printDimoReceipt(ModelOrderV2 order, boolean isMerchant) {
        log("printDimoReceipt", "isMerchant: " + isMerchant);
        // The order's trace number holds JSON, which Gson parses into the merchant information:
        // bank id and name, invoice, and loyalty fields.
        ModelMerchantInformation merchantInformation = new Gson().fromJson(order.getTraceNumber(), ModelMerchantInformation.class);
        String textToPrint = "";
        // Top rule of printLen '=' characters followed by a blank line.
        for (int i = 0; i < printLen; i++) {
            textToPrint += "=";
        }
        textToPrint += CARRIAGE_RETURN;
        textToPrint += CARRIAGE_RETURN;
        printText(textToPrint, Alignment.L, FORMAT_DEFAULT);
        //print Location
        printText(HelperSetting.getLocationName(mContext), Alignment.C, FORMAT_BOLD);
        String alamat = HelperSetting.getLocationAddress1(mContext);
        if (TextUtils.isEmpty(alamat)) {
            alamat = "";
        }
        String alamat2 = HelperSetting.getLocationAddress2(mContext);
        if (!TextUtils.isEmpty(alamat2)) {
            alamat += alamat2;
        }
        printText(alamat, Alignment.C, FORMAT_DEFAULT);
        // Without a city the phone lines follow the address text
        String locCity = HelperSetting.getLocationCity(mContext);
        if (!TextUtils.isEmpty(locCity)) {
            alamat = locCity + CARRIAGE_RETURN;
        }
        String locPhone1 = HelperSetting.getLocationPhone1(mContext);
        if (!TextUtils.isEmpty(locPhone1)) {
            alamat += locPhone1 + CARRIAGE_RETURN;
        }
        String locPhone2 = HelperSetting.getLocationPhone2(mContext);
        if (!TextUtils.isEmpty(locPhone2)) {
            alamat += locPhone2 + CARRIAGE_RETURN;
        }
        alamat += CARRIAGE_RETURN;
        printText(alamat, Alignment.C, FORMAT_DEFAULT);
        //print Device & Mid
        String strDevice = "" + HelperSetting.getDevice(mContext);
        String strMid = "MID: " + new ControllerCompany(mContext).getCompany().getCompanyId();
        String space = "";
        for (int i = 0; i < (printLen - (strDevice.length() + strMid.length())); i++) {
            space += " ";
        }
        printText(strDevice + space + strMid, Alignment.L, FORMAT_DEFAULT);
        //print date time
        String dateText = "DATE: " + HelperDate.formatString(new Date(), "dd/MM/yyyy");
        String timeText = "TIME: " + HelperDate.formatString(new Date(), "");
        String spaceDate = "";
        for (int i = 0; i < (printLen - (dateText.length() + timeText.length())); i++) {
            spaceDate += " ";
        }
        printText(dateText + spaceDate + timeText, Alignment.L, FORMAT_DEFAULT);
        //print no trans
        printText("NO.TRANS: " + order.getOrder_number(), Alignment.L, FORMAT_DEFAULT);
        //print ref no
        printText("REF.NO: " + merchantInformation.idBank, Alignment.L, FORMAT_DEFAULT);
        //print Bank type
        printText(merchantInformation.bankName, Alignment.L, FORMAT_DEFAULT);

        String horizontalLine = "";
        for (int i = 0; i < printLen; i++) {
            horizontalLine += "-";
        }
        printText(horizontalLine, Alignment.L, FORMAT_DEFAULT);
        //print dimo invoice id
        printText("BUKTI PEMBAYARAN", Alignment.C, FORMAT_BOLD, true);
        printText("Invoice ID: " + merchantInformation.dimoInvoice, Alignment.C, FORMAT_DEFAULT, false);

        String horizontalLine2 = "";
        for (int i = 0; i < printLen; i++) {
            horizontalLine2 += "-";
        }
        printText(horizontalLine2, Alignment.L, FORMAT_DEFAULT);

        //print total pembayaran; labels are 14 characters wide
        String bill = "" + HelperNumber.formatAccounting(order.getPayment());
        String billLeft = "Bill Amount  :";
        for (int i = 0; i < printLen - (bill.length() + 14); i++) {
            billLeft += " ";
        }
        printText(billLeft + bill, Alignment.L, FORMAT_DEFAULT);
        long discountTotal = 0;
        long couponTotal = 0;
        long pointRedeemed = 0;
        // Loyalty lines appear only when loyaltyType is set. PERMANENT_PERCENTAGE fills
        // discountTotal, and the coupon, cash and percent types fill couponTotal. Both read
        // discountAmount with Long.parseLong, which throws NumberFormatException on a non-numeric
        // value.
        if (merchantInformation.loyaltyType != null && merchantInformation.loyaltyType.length() > 0) {
            if (merchantInformation.loyaltyType.equalsIgnoreCase("PERMANENT_PERCENTAGE")) {
                //discount currency
                discountTotal = Long.parseLong(merchantInformation.discountAmount);
                String disc = "" + HelperNumber.formatAccounting(discountTotal);
                String discLeft = "Discount     :";
                for (int i = 0; i < printLen - (14 + disc.length()); i++) {
                    discLeft += " ";
                }
                printText(discLeft + disc, Alignment.L, FORMAT_DEFAULT);
            }
            if (merchantInformation.loyaltyType.equalsIgnoreCase("COUPON_CASH") || merchantInformation.loyaltyType.equalsIgnoreCase("COUPON_PERCENTAGE") ||
                    merchantInformation.loyaltyType.equalsIgnoreCase("CASH") ||
                    merchantInformation.loyaltyType.equalsIgnoreCase("PERCENT")) {
                couponTotal = Long.parseLong(merchantInformation.discountAmount);
                String coup = "" + HelperNumber.formatAccounting(couponTotal);
                String coupLeft = "Coupon       :";
                for (int i = 0; i < printLen - (14 + coup.length()); i++) {
                    coupLeft += " ";
                }
                printText(coupLeft + coup, Alignment.L, FORMAT_DEFAULT);
            }

            // Points are printed whenever pointRedeemed is present, whatever the loyalty type, and
            // the parsed value is subtracted from the paid amount.
            if (merchantInformation.pointRedeemed != null && merchantInformation.pointRedeemed.length() > 0) {
                pointRedeemed = Long.parseLong(merchantInformation.pointRedeemed);
                String pointText = "" + HelperNumber.formatAccounting(pointRedeemed);
                String pointLeft = "Point Redeem :";
                for (int i = 0; i < printLen - (14 + pointText.length()); i++) {
                    pointLeft += " ";
                }
                printText(pointLeft + pointText + "(" + merchantInformation.pointRedeemed + "" + CARRIAGE_RETURN, Alignment.L, FORMAT_DEFAULT);
            }
        }
        // The paid amount is the payment less discount, coupon and redeemed points. For example, a
        // payment of 100000 with a 10000 coupon and 5000 points gives 85000.
        String total = "" + HelperNumber.formatAccounting(order.getPayment() - discountTotal - couponTotal - pointRedeemed);
        String totalLeft = "\nPaid Amount  :";
        // The label is 15 characters including its leading newline, and the bound adds one back.
        // Only the 14 visible characters count toward printLen, the same as the other rows.
        for (int i = 0; i < printLen - (15 + total.length() - 1); i++) {
            totalLeft += " ";
        }
        printText(totalLeft + total + CARRIAGE_RETURN, Alignment.L, FORMAT_BOLD);
        //print Copy
        String copyType = "";
        if (isMerchant) {
            copyType += "--- MERCHANT COPY ---";
            copyType += CARRIAGE_RETURN + CARRIAGE_RETURN;

        } else {
            copyType += "--- CUSTOMER COPY ---";
            copyType += CARRIAGE_RETURN + CARRIAGE_RETURN;

        }
        //print pay by qr
        copyType += "PAY BY QR" + CARRIAGE_RETURN;
        copyType += "A SERVICE BY DIMO" + CARRIAGE_RETURN;
        //print Powered by
        printText(copyType + "*** PROVIDED BY ACME ***\n\n\n", Alignment.C, FORMAT_DEFAULT);
    }

    /**
     * Sends ESC a followed by the ASCII digit '0', '1' or '2', which is 48 plus the ordinal, and
     * then the text. The print mode is left as the previous call set it. Null text skips both
     * writes, so the alignment does not change either.
     */
    private void printText(String output, Alignment alignment) {
        log("printText", "text: " + output + ", alignment: " + alignment);
        if (output == null){
            return;
        }
        byte[] cmd = new byte[]{ESC, 97, 48};
        cmd[2] += alignment.ordinal();
        mService.write(cmd, mContext);
        mService.sendMessage(output, "", mContext);
    }

    /**
     * Unlike the two-argument form, this one also sets the print mode, so bold or size flags from
     * an earlier call are replaced by format.
     */
    private void printText(String output, Alignment alignment, int format) {
        log("printText", "text: " + output + ", alignment: " + alignment + ", format: " + format);
        if (output == null){
            return;
        }
        setAlignment(alignment);
        setFormat(format);
        mService.sendMessage(output, "", mContext);
    }

    /**
     * Same as the three-argument form, except that a true isPrintNewLine adds two empty writes to
     * the service between the mode command and the text.
     */
    private void printText(String output, Alignment alignment, int format, boolean isPrintNewLine) {
        log("printText", "text: " + output + ", alignment: " + alignment + ", format: " + format);
        if (output == null){
            return;
        }
        setAlignment(alignment);
        setFormat(format);
        if (isPrintNewLine){
            byte[] next = new byte[]{};
            mService.write(next, mContext);
            mService.write(next, mContext);
        }
        mService.sendMessage(output, "", mContext);
    }

    /**
     * Unlike the printText overloads, the text is not checked for null here, and it is sent
     * through sendMessageGap instead of sendMessage.
     */
    private void printTextWithGap(String output, Alignment alignment, int format, boolean isPrintNewLine) {
        log("printText", "text: " + output + ", alignment: " + alignment + ", format: " + format);
        setAlignment(alignment);
        setFormat(format);
        if (isPrintNewLine){
            byte[] next = new byte[]{};
            mService.write(next, mContext);
            mService.write(next, mContext);
        }
        mService.sendMessageGap(output, "", mContext);
    }

    /**
     * ESC a with the plain values 0, 1 or 2 taken from the ordinal. For example, Alignment.C sends
     * {0x1B, 0x61, 0x01}.
     */
    private void setAlignment(Alignment alignment) {
        log("setAlignment", "alignment: " + alignment);
        byte[] cmd = new byte[]{ESC, 0x61, 0x00};
        cmd[2] += alignment.ordinal();
        mService.write(cmd, mContext);
    }

    /**
     * The format int is ORed into the third byte, so FORMAT_BOLD sends {0x1B, 0x21, 0x08}. The
     * compound assignment narrows FORMAT_UNDERLINE 0x80 to the byte -128, which keeps the same bit
     * pattern.
     */
    private void setFormat(int format) {
        log("setFormat", "format: " + format);
        byte[] cmd = new byte[]{ESC, 0x21, 0x00};
        cmd[2] |= format;
        mService.write(cmd, mContext);
    }

    /**
     * Called once at the end of most printouts. The from tag only identifies the caller in the
     * debug log.
     */
    private void cutPaper(String from) {
        mService.write(new byte[]{}, mContext);
        HelperLog.d("[BluetoothPrinterV2] [cutPaper] " + from);
    }

    private void printGap() {
        byte[] cmd = new byte[]{0x1D, 0x0C};
        mService.write(cmd, mContext);
    }

    /**
     * Kick the cash drawer
     */
    public void kickCashDrawer() {
        if (printLen == 48){
            byte[] openCash1 = new byte[]{};
            mService.write(openCash1, mContext);
        }else {
            byte[] openCash1 = new byte[]{};
            mService.write(openCash1, mContext);
        }
    }

    @NonNull
    private String buildSingleHorizontalLine() {
        log("buildSingleHorizontalLine", "");
        String output = "";
        for (int i = 0; i < printLen; i++) {
            output += "-";
        }
        output += CARRIAGE_RETURN;
        return output;
    }

    /**
     * printLen dashes with no line terminator. Used as the separator between PPOB items and under
     * the reconciliation section titles.
     */
    @NonNull
    private String buildSingleHorizontalLineWithoutSpace() {
        log("buildSingleHorizontalLine", "");
        String output = "";
        for (int i = 0; i < printLen; i++) {
            output += "-";
        }
        return output;
    }

    /**
     * printLen '=' characters plus CRLF, printed under the reconciliation title.
     */
    @NonNull
    private String buildDoubleHorizontalLine() {
        log("buildDoubleHorizontalLine", "");
        String output = "";
        for (int i = 0; i < printLen; i++) {
            output += "=";
        }
        output += CARRIAGE_RETURN;
        return output;
    }

    /**
     * printLen '=' characters with no terminator, printed above the reconciliation title.
     */
    @NonNull
    private String buildDoubleHorizontalLineWithoutSpace() {
        log("buildDoubleHorizontalLine", "");
        String output = "";
        for (int i = 0; i < printLen; i++) {
            output += "=";
        }
        return output;
    }

    /**
     * Every debug line is tagged with the class and the method name in brackets.
     */
    private void log(String function, String message){
        String log = "[BluetoothPrinterV2] [" + function + "] " + message;
        HelperLog.d(log);
    }

    /**
     * Prints the company logo from a local copy. The part of the receipt image path after the last
     * '/' is looked up under filesDir/company_receipt_images. A path with no '/' is used whole,
     * because lastIndexOf returns -1 and substring(0) keeps every character.
     */
    private void printCompanyImage() {
        log("printCompanyImage", "");
        final ModelCompany modelCompany = new ControllerCompany(mContext).getCompany();
        if (modelCompany != null) {
            String path = modelCompany.getReceiptImage();
            if (!TextUtils.isEmpty(path)) {
                int i1 = path.lastIndexOf("/");
                String fileName = "";
                try {
                    fileName = path.substring(i1 + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(fileName)) {
                    String fileNameWithPath = mContext.getFilesDir() + "/company_receipt_images/" + fileName;

                    File imgFile = new File(fileNameWithPath);
                    log("printCompanyImage", "path: " + fileNameWithPath);
                    if (imgFile.exists()) {
                        log("printCompanyImage", "Print image");

                        // The innerprinter device prints the logo only when printLen is 48, on a
                        // 768 canvas. Other devices use a 574 canvas at printLen 48 and a 384
                        // canvas otherwise.
                        String deviceName = mService.getDeviceName();
                        if (deviceName != null && deviceName.toLowerCase().equalsIgnoreCase("innerprinter")) {
                            if (printLen == 48){
                                printImageCenter(fileNameWithPath);
                            }
                        }else {
                            if (printLen == 48){
                                printImageImin(fileNameWithPath);
                            }else {
                                printImage(fileNameWithPath);
                            }
                        }

                    }
                    // A centred empty text follows whenever a file name was found, whether or not
                    // the image file existed, which leaves alignment at centre.
                    printText("", Alignment.C);
                }
            }
        }
    }

    /**
     * Masks characters 8 to 11 of the member id, so 1234567890123456 becomes 12345678xxxx3456. An
     * id shorter than 12 characters makes setCharAt throw StringIndexOutOfBoundsException. Issued
     * points print before redeemed points, and the balance prints last with no label.
     */
    private void printPontaReceipt(ModelTransactionPonta ponta) {
        log("printPontaReceipt", "ponta: " + ponta);
        if (ponta != null) {
            StringBuilder pontaId = new StringBuilder(ponta.getMemberId());
            for (int i = 8; i < 12; i++) {
                pontaId.setCharAt(i, 'x');
            }
            String label = "Member Ponta" + CARRIAGE_RETURN;
            String s = "" + pontaId + CARRIAGE_RETURN;
            String member = "Nama: " + ponta.getMemberName() + CARRIAGE_RETURN;
            String point = "Redeem poin: " + HelperNumber.format(ponta.getRedeemPoint()) + CARRIAGE_RETURN;
            String point2 = "Tambahan poin: " + HelperNumber.format(ponta.getIssuePoint()) + CARRIAGE_RETURN;
            String point3 = "" + HelperNumber.format(ponta.getBalancePoint()) + CARRIAGE_RETURN;
            printText(label + s + member + point2 + point + point3 + CARRIAGE_RETURN + CARRIAGE_RETURN, Alignment.L);
        }
    }

    private boolean printInstallmentText(ModelOrderV2 order, int orderID) {
        ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
        controllerInstallments.read();
        ArrayList<ModelInstallments> installmentList = controllerInstallments.getAllDataByOrderId(orderID);
        ArrayList installmentListNotPaidStatus = controllerInstallments.getAllDataByNotPaidStatus(0, orderID);
        ArrayList<ModelInstallments> installmentListPaidStatus = controllerInstallments.getAllDataByPaidStatus(1, orderID);

        if (installmentListNotPaidStatus != null && installmentListNotPaidStatus.size() > 0) {
            int maxOfInstallmentCount = installmentList.size() - 1;
            int currentInstallmentPaidCount = installmentListPaidStatus.size() - 1;
            String text = "";
            String text2 = "Pembayaran selanjutnya jatuh tempo pada: " + HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(((ModelInstallments) installmentListNotPaidStatus.get(0)).getDueDate()), "") + CARRIAGE_RETURN;
            String text3 = "sebesar: " + HelperNumber.formatAccounting(((ModelInstallments) installmentListNotPaidStatus.get(0)).getAmount()) + CARRIAGE_RETURN;
            String remaining = "Sisa Tagihan sebesar ";
            String remainingAmount = HelperNumber.formatAccounting(order.getRemainingInstallmentAmount());
            remaining += remainingAmount + CARRIAGE_RETURN;
            text = text + text2 + text3 + remaining + "(Cicilan " + currentInstallmentPaidCount + "/" + maxOfInstallmentCount + ")";
            printText(text, Alignment.L);
            printText(CARRIAGE_RETURN, Alignment.L);
            return true;
        }

        return false;
    }

    /**
     * This must keep the same filter as printLabel's loop (history or new label, printable on
     * LABEL, not discount, not bundling) so that limitItem matches the labels actually printed.
     * Each qualifying item adds one for every step while j is below its quantity.
     */
    private int getTotalLabelToPrint(List<ModelItemV2> items, Set<String> savedPrinterSet) {
        PrintLabelStringBuilder labelStringBuilder = new PrintLabelStringBuilder(mContext, printLen, false, false);
        int total = 0;
        ControllerProductV2 productController = new ControllerProductV2(mContext);
        for (ModelItemV2 item : items) {
            boolean status = SharedPreferenceProvider.getInstance().isPrintHistory(mContext) || labelStringBuilder.checkNewLabel(item, productController, HelperPrinter.PRINTER_TYPE.LABEL, savedPrinterSet);
            boolean isPrintable = productController.isProductPrint(String.valueOf(item.getProductId()), HelperPrinter.PRINTER_TYPE.LABEL, savedPrinterSet);
            boolean isBundling = item.getType().equalsIgnoreCase("bundling");
            if (!item.getType().equalsIgnoreCase("discount") && isPrintable && status && !isBundling) {
                for (int j = 0; j < item.getQty(); j++) {
                    total++;
                }
            }
        }
        return total;
    }

    /**
     * Prints the receipt note, the note image and an optional promo voucher. It then adds a rule
     * and icons when the company has social media entries, and finally the powered-by text. It
     * returns true only when powered-by text was printed; printReceipt adds a blank line on false.
     */
    private boolean printSocmedReceiptImage(ModelOrderV2 order) {
        ModelCompanyV2 modelCompanyV2 = controllerCompany.getCompany();
        if (modelCompanyV2 != null) {
            printText(modelCompanyV2.getReceiptNote() + CARRIAGE_RETURN, Alignment.C);
            printNoteImage();
            boolean isPromoPrinted = printPromoAble(order);
            if (isPromoPrinted) {
                printText(CARRIAGE_RETURN, Alignment.C, FORMAT_DEFAULT);
            }
            if (modelCompanyV2.getSocialmedias() != null && modelCompanyV2.getSocialmedias().getData() != null && modelCompanyV2.getSocialmedias().getData().size() > 0) {
                StringBuilder sosmedString = new StringBuilder();
                // After a printed promo the dashes are left out, because printPromoAble has
                // already drawn a rule. The empty string is still sent, with left alignment.
                if (!isPromoPrinted) {
                    for (int i = 0; i < printLen; i++) {
                        sosmedString.append("-");
                    }
                }

                printText(sosmedString.toString(), Alignment.L);
                final ArrayList<ModelSosmed> modelSosmed = modelCompanyV2.getSocialmedias().getData();
                if (modelSosmed != null) {
                    for (ModelSosmed modelSosmed1 : modelSosmed) {
                        // Each icon is found by the file name after the last '/' under
                        // filesDir/social_media_images, and icons without a local file are
                        // skipped. printLen 48 uses drawCanvasSocialMediaSunmi; any other width
                        // uses drawCanvasSocialMedia.
                        int i = modelSosmed1.getIcon().lastIndexOf("/");
                        String imageName = "";
                        try {
                            imageName = modelSosmed1.getIcon().substring(i + 1);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(imageName)) {
                            String path = mContext.getFilesDir() + "/social_media_images/" + imageName;
                            File imgFile = new File(path);
                            if (imgFile.exists()) {

                                if (printLen == 48){
                                    drawCanvasSocialMediaSunmi(path, modelSosmed1.getAccount());
                                }else {
                                    drawCanvasSocialMedia(path, modelSosmed1.getAccount());
                                }

                            }
                        }
                    }
                }
            }
            String poweredBy = modelCompanyV2.getPoweredBy();
            if (poweredBy != null && poweredBy.length() > 0) {
                printText(CARRIAGE_RETURN + modelCompanyV2.getPoweredBy(), Alignment.C);
                printText(CARRIAGE_RETURN, Alignment.C);
                // The final empty text puts the print mode back to FORMAT_DEFAULT before the
                // caller continues.
                printText("", Alignment.C, FORMAT_DEFAULT);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a canvas 768 wide, draws the image with drawImageSunmi and sends the resulting bytes
     * in one write.
     */
    private void printImageCenter(String path) {
        PrintPic printPic     = new PrintPic();
        printPic.initCanvas(768);
        printPic.initPaint();
            printPic.drawImageSunmi(path);
        byte[] bitmap = printPic.printDraw();
        mService.write(bitmap, mContext);
    }

    /**
     * Same 768 canvas and drawImageSunmi call as printImageCenter; used for the note image on the
     * innerprinter device.
     */
    private void printImageCenterCustomWidth(String path) {
        PrintPic printPic     = new PrintPic();
        printPic.initCanvas(768);
        printPic.initPaint();
            printPic.drawImageSunmi(path);
        byte[] bitmap = printPic.printDraw();
        mService.write(bitmap, mContext);
    }


    /**
     * The 384-wide canvas is used for the logo on devices other than innerprinter when printLen is
     * not 48. The image is drawn at the origin.
     */
    private void printImage(String bitmap) {
        PrintPic printPic     = new PrintPic();
        printPic.initCanvas(384);
        printPic.initPaint();
            printPic.drawImageToBitmap(0, 0, bitmap);
        byte[] bitmapCompany = printPic.printDraw();
        mService.write(bitmapCompany, mContext);
    }

    /**
     * The 574-wide canvas is used for the logo on devices other than innerprinter when printLen is
     * 48.
     */
    private void printImageImin(String bitmap) {
        PrintPic printPic     = new PrintPic();
        printPic.initCanvas(574);
        printPic.initPaint();
            printPic.drawImageImin(bitmap);
        byte[] bitmapCompany = printPic.printDraw();
        mService.write(bitmapCompany, mContext);
    }

    /**
     * Same lookup and device branching as printCompanyImage, but it reads the note image path and
     * the company_note_images folder and uses the custom-width drawing helpers.
     */
    private void printNoteImage() {
        log("printNoteImage", "");
        final ModelCompany modelCompany = new ControllerCompany(mContext).getCompany();
        if (modelCompany != null) {
            String path = modelCompany.getNoteImage();
            if (!TextUtils.isEmpty(path)) {
                int i1 = path.lastIndexOf("/");
                String fileName = "";
                try {
                    fileName = path.substring(i1 + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(fileName)) {
                    String fileNameWithPath = mContext.getFilesDir() + "/company_note_images/" + fileName;

                    File imgFile = new File(fileNameWithPath);
                    log("printNoteImage", "path: " + fileNameWithPath);
                    if (imgFile.exists()) {
                        log("printNoteImage", "Print image");

                        String deviceName = mService.getDeviceName();
                        if (deviceName != null && deviceName.toLowerCase().equalsIgnoreCase("innerprinter")) {
                            if (printLen == 48){
                                printImageCenterCustomWidth(fileNameWithPath);
                            }
                        }else {
                            if (printLen == 48){
                                printImageIminCustomWidth(fileNameWithPath);
                            }else {
                                printImageCustomWidth(fileNameWithPath);
                            }
                        }

                    }
                    printText("", Alignment.C);
                }
            }
        }
    }

    /**
     * Note image on devices other than innerprinter when printLen is 48: a 574 canvas drawn with
     * drawImageImin.
     */
    private void printImageIminCustomWidth(String fileNameWithPath) {
        PrintPic printPic     = new PrintPic();
        printPic.initCanvas(574);
        printPic.initPaint();
            printPic.drawImageImin(fileNameWithPath);
        byte[] bitmapCompany = printPic.printDraw();
        mService.write(bitmapCompany, mContext);
    }

    /**
     * Note image at other widths: a 384 canvas drawn with drawImageToBitmapCustomScale instead of
     * the logo's drawImageToBitmap.
     */
    private void printImageCustomWidth(String fileNameWithPath) {
        PrintPic printPic     = new PrintPic();
        printPic.initCanvas(384);
        printPic.initPaint();
        printPic.drawImageToBitmapCustomScale(0, 0, fileNameWithPath);
        byte[] bitmapCompany = printPic.printDraw();
        mService.write(bitmapCompany, mContext);
    }

    /**
     * A voucher prints at most once. It is skipped for a null order, a missing promo id, an
     * installment order, a promo not stored locally, or one already marked printed. After
     * printing, updatePromoAble sets the printed flag, so a reprint of the same receipt leaves the
     * voucher out.
     */
    private boolean printPromoAble(ModelOrderV2 order) {
        boolean isPromoPrinted = false;
        if (order == null || order.getPromoAbleId() == null){
            return isPromoPrinted;
        }
        //check if installment
        if (order.isInstallment()){
            return isPromoPrinted;
        }

        final PromoAble promoAble = AppDatabase.getInstance(mContext).getPromoAbleDao().getPromoAbleById(order.getPromoAbleId());
        if (promoAble == null) {
            return isPromoPrinted;
        }
        if (promoAble.isMPrinted()) {
            return isPromoPrinted;
        }
        isPromoPrinted = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0; i<printLen; i++){
            stringBuilder.append("-");
        }
        printText(stringBuilder.toString(), Alignment.L);
        String voucherCode = promoAble.getCode();
        printText("VOUCHER: " + voucherCode, Alignment.C);
        printText(promoAble.getName(), Alignment.C);
        printText(promoAble.getDescription(), Alignment.C);

        updatePromoAble(order.getPromoAbleId());
        return isPromoPrinted;
    }

    /**
     * Reads the promo again by id and stores it with the printed flag set. If the promo can no
     * longer be found, nothing is written.
     */
    private void updatePromoAble(String promoAbleId) {
        final PromoAble promoAble = AppDatabase.getInstance(mContext).getPromoAbleDao().getPromoAbleById(promoAbleId);
        if (promoAble == null) {
            return;
        }
        promoAble.setMPrinted(true);
        AppDatabase.getInstance(mContext).getPromoAbleDao().updateById(promoAble);
    }

    /**
     * Square 384 canvas, initialised with the icon path, on which PrintPic draws the icon together
     * with the account text. The return value is always 0.
     */
    private int drawCanvasSocialMedia(String path, String description) {
        PrintPic printPic = new PrintPic();
        printPic.initCanvas(384, 384, path);
        printPic.initPaint();
        printPic.drawImageBluetooth(0, 0, path, description, mContext);
        byte[] bitmap = printPic.printDraw();
        mService.write(bitmap, mContext);
        return 0;
    }

    /**
     * Same as drawCanvasSocialMedia, but with a square 560 canvas; it is used when printLen is 48.
     */
    private int drawCanvasSocialMediaSunmi(String path, String description) {
        PrintPic printPic = new PrintPic();
        printPic.initCanvas(560, 560, path);
        printPic.initPaint();
        printPic.drawImageBluetooth(0, 0, path, description, mContext);
        byte[] bitmap = printPic.printDraw();
        mService.write(bitmap, mContext);
        return 0;
    }

    /**
     * Decides whether the kitchen needs a ticket, considering only printable non-discount items.
     * If no considered item has status old, the order counts as new and the result is true. Once
     * an old item exists, true needs a delete status, a subtract or modifier-change status, or an
     * add with revision above 0. For example, [old rev 1, add rev 2] gives true, [old, old] gives
     * false and an empty list gives true.
     */
    private boolean checkNewOrder (List<ModelItemV2> entity, ControllerProductV2 controllerProductV2, HelperPrinter.PRINTER_TYPE type, Set<String> savedPrinterSet){
        boolean isAdd = false;
        boolean isOld = false;
        boolean isDelete = false;
        boolean isSubtract = false;
        int prevRevision = 0;
        for (int i = 0; i < entity.size(); i++) {
            ModelItemV2 item = entity.get(i);
            //Check product kitchen printing must on and not discount
            if (item.getType().equals("discount") || !controllerProductV2.isProductPrint(item.getProductId(), type, savedPrinterSet)) {
                continue;
            }
            // An old item with a positive revision higher than the previous considered item's
            // revision takes an empty branch and sets no flag beyond isOld. Each of the other
            // flags is set once at most, so a status seen more than once changes nothing.
            if (item.getStatus().equals("old")) {isOld = true;}
            //choose only prev revision
            if (item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > prevRevision) {

            } else if (item.getStatus().equals("delete") && !isDelete) {
                isDelete = true;
            } else if ((item.getStatus().equals("subtract") && !isSubtract) ||
                    ( item.getStatus().equals("subtract_change_modifier") && !isSubtract) ||
                    ( item.getStatus().equals("add_change_modifier") && !isSubtract) ||
                    ( item.getStatus().equals("change_modifier") && !isSubtract)) {
                isSubtract = true;
            } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !isAdd) {
                isAdd = true;
            }
            // prevRevision tracks the last considered item, not the highest revision seen so far.
            prevRevision = item.getRevision();
            log("checkNewOrder", "Item status " + item.getStatus());
        }
        boolean result = false;
        if (isOld){
            if (isSubtract || isDelete || isAdd){
                result = true;
            }
        }else {
            result = true;
        }
        return result;
    }

    /**
     * A nonzero columnWidth always wins. With 0, the innerprinter device (name compared
     * case-insensitively) gets 48, and any other or unnamed device gets 32. So columnWidth 0 on
     * innerprinter gives 48, and columnWidth 42 gives 42 on any device.
     */
    private void setLengthByName() {
        if (mService.getDeviceName() != null) {
            if (mService.getDeviceName().toLowerCase().equals("innerprinter")) {
                printLen = columnWidth == 0 ? 48 : columnWidth;
            } else {
                printLen = columnWidth == 0 ? 32 : columnWidth;
            }
        } else {
            printLen = columnWidth == 0 ? 32 : columnWidth;
        }
    }

    /**
     * Prints a failure notice for a PPOB purchase: logo, store header, title, phone number, a
     * fixed failed status and the message, then powered-by text when present. The company is read
     * before subscribing and then used inside onNext.
     */
    public void printPpobFailed(ModelPpob ppob) {
        initPrinter();
        final ModelCompanyV2 company = controllerCompany.getCompany();
         StoreInfoBuilder.storeInfoBuilder(mContext, false).subscribe(new Subscriber<String>() {

            @Override
            public void onNext(String modelPrintStringInfo) {
                printCompanyImage();
                printText(modelPrintStringInfo, Alignment.C);
                    printText(ppob.getTitle(), Alignment.L);
                    printText("Nomor : "+ppob.getPhone(), Alignment.L);
                    printText("Status : Gagal", Alignment.L);
                    printText(""+ppob.getMessage(), Alignment.L);
                    if (company.getPoweredBy() != null && company.getPoweredBy().length() > 0) {
                        printText(CARRIAGE_RETURN + company.getPoweredBy(), Alignment.C);
                    }
                    printText(CARRIAGE_RETURN, Alignment.C, FORMAT_DEFAULT);

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The builder takes the order id both here and in getDataReconcileReport.
     */
    public void printReconcileReportById(int orderId) {
        ReconciliationStringBuilder reconciliationStringBuilder = new ReconciliationStringBuilder(mContext, printLen, false, orderId);
        // combineLatest emits once all nine sources have emitted, and again after every later
        // emission, so a source that emits twice prints the whole report twice. An error reaches
        // the empty onError and nothing more is printed.
        Observable.combineLatest(
                reconciliationStringBuilder.titleTop(),
                reconciliationStringBuilder.titleSales(),
                reconciliationStringBuilder.titleRetur(),
                reconciliationStringBuilder.titleInstallment(),
                reconciliationStringBuilder.titleActual(),
                reconciliationStringBuilder.titleSystem(),
                reconciliationStringBuilder.titleDifference(),
                reconciliationStringBuilder.getReconcileInfo(),
                reconciliationStringBuilder.getDataReconcileReport(orderId),
                ModelReconPrint::new
        ).subscribe(new Subscriber<ModelReconPrint>() {

            @Override
            public void onNext(ModelReconPrint recon) {
                initPrinter();
                //buat info toko
                printText(reconciliationStringBuilder.getStoreInfo(), Alignment.C, FORMAT_DEFAULT);
                printText(buildDoubleHorizontalLineWithoutSpace(), Alignment.C, FORMAT_DEFAULT);
                printText(recon.getTitleTop(),Alignment.C, FORMAT_BOLD);
                printText(buildDoubleHorizontalLine(), Alignment.C, FORMAT_DEFAULT);
                printText(recon.getReconcileInfo(), Alignment.L, FORMAT_DEFAULT);

                // Each section prints only when its key in the report map is non-null. The
                // installment section has no separator under its title.
                if(recon.getReconcileReport().get("SALES_DATA")!=null){
                    printText(recon.getTitleSales(), Alignment.C, FORMAT_BOLD);
                    printText(buildSingleHorizontalLineWithoutSpace(),Alignment.C, FORMAT_DEFAULT);
                    printText(recon.getReconcileReport().get("SALES_DATA"), Alignment.L, FORMAT_DEFAULT);
                }

                if(recon.getReconcileReport().get("RETUR_DATA")!=null){
                    printText(recon.getTitleRetur(), Alignment.C, FORMAT_BOLD);
                    printText(buildSingleHorizontalLineWithoutSpace(),Alignment.C, FORMAT_DEFAULT);
                    printText(recon.getReconcileReport().get("RETUR_DATA"), Alignment.L, FORMAT_DEFAULT);
                }

                if(recon.getReconcileReport().get("INSTALLMENT_DATA")!=null){
                    printText(recon.getTitleInstallment(), Alignment.C, FORMAT_BOLD);
                    printText(recon.getReconcileReport().get("INSTALLMENT_DATA"), Alignment.L, FORMAT_DEFAULT);
                }

                if(recon.getReconcileReport().get("ACTUAL_DATA")!=null){
                    printText(recon.getTitleActual(), Alignment.C, FORMAT_BOLD);
                    printText(buildSingleHorizontalLineWithoutSpace(),Alignment.C, FORMAT_DEFAULT);
                    printText(recon.getReconcileReport().get("ACTUAL_DATA"), Alignment.L, FORMAT_DEFAULT);
                }

                if(recon.getReconcileReport().get("SYSTEM_DATA")!=null){
                    printText(recon.getTitleSystem(),Alignment.C, FORMAT_BOLD);
                    printText(buildSingleHorizontalLineWithoutSpace(),Alignment.C, FORMAT_DEFAULT);
                    printText(recon.getReconcileReport().get("SYSTEM_DATA"), Alignment.L, FORMAT_DEFAULT);
                }

                if(recon.getReconcileReport().get("ACTUAL_SYSTEM")!=null){
                    printText(recon.getTitleDifference(),Alignment.C, FORMAT_BOLD);
                    printText(buildSingleHorizontalLineWithoutSpace(),Alignment.C, FORMAT_DEFAULT);
                    printText(recon.getReconcileReport().get("ACTUAL_SYSTEM"), Alignment.L, FORMAT_DEFAULT);
                }

                printText(CARRIAGE_RETURN, Alignment.L);
                // Here cutPaper sits inside onNext, so it runs once for every report printed.
                cutPaper("printReconcileReportById");

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
