package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;
import android.text.TextUtils;

import reactive.RxObservableChain;
import reactive.RxObserver;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterEpson;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.utils.UtilsCustomer;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReceiptStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.model.ModelPrintString;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Builds Epson ePOS2 command buffers for kitchen labels, failed PPOB slips and sales receipts.
 */
public class EpsonPrinter extends HelperPrinterEpson {
    private Context mContext;
    private int currentTotalPrint = 0;
    private boolean isPrint = false;

    private int mLabelCounter;
    private UtilsCustomer utilsCustomer;
    private int mLabelTotal;

    private static final int LABEL_MAX_CHARACTER = 28;


    /**
     * Builds and sends kitchen labels and returns how many were counted. It returns 0 when the
     * printer is null or nothing qualifies, and the same count is returned after a failure.
     */
    private int createLabelData(String title, int order_id, String table_number, Set<String> printerIps, Printer printer, PrinterSpec printerSpec, int printer_copy, boolean isReprint) {

        HelperLog.d("[EpsonPrinter] [createLabelData] orderId: " + order_id + ", table: " + table_number);

        HelperLog.d("[EpsonPrinter] [createLabelData] sendData");

        // Labels are laid out 4 columns narrower than the spec width. A spec width of 32 gives 28,
        // which still uses the short captions.
        int columnWidth = printerSpec.getColumnWidth() - 4;
        if (printer == null) {
            return 0;
        }

        HelperLog.d("[EpsonPrinter] [columnWidth] " + columnWidth);

        printer.clearCommandBuffer();
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(mContext);

        // Get item.
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(order_id);
        List<ModelItemV2> itemV2List = controllerItemV2.getItemsForKitchenByOrderId(order_id);
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(mContext);

        mLabelCounter = 0;
        mLabelTotal = 0;
        // The first pass only counts labels, so each label can print "n/total". Each unit of
        // quantity is one label.
        for (ModelItemV2 modelItemV2 : itemV2List) {
            boolean isNewLabel = (isReprint || checkNewLabel(modelItemV2, controllerProductV2, HelperPrinter.PRINTER_TYPE.LABEL, printerIps));

            HelperLog.d("[EpsonPrinter] [createLabelData] newLabel " + isNewLabel);

            if (!modelItemV2.getType().toLowerCase().equals("discount") && controllerProductV2.isProductPrint(modelItemV2.getProductId(), HelperPrinter.PRINTER_TYPE.LABEL, printerIps) && isNewLabel) {
                // A negative quantity counts as positive and fractions are cut off. For example,
                // 2.7 gives 2 labels and -3 gives 3.
                int qty = (int) Math.abs((modelItemV2.getQty()));
                for (int i = 0; i < qty; i++) {
                    mLabelTotal++;
                }
            }
        }

        HelperLog.d("[EpsonPrinter] [createLabelData] mLabelTotal " + mLabelTotal);

        if (mLabelTotal == 0) {
            // With nothing to print, the no-items callback runs on its own thread and nothing is
            // sent.
            new Thread(() -> onNoLabelItems()).start();
            return mLabelTotal;
        }

        // This is the sendData timeout in milliseconds: at least 20 s, or 1 s per label plus copy.
        // For example, 25 labels and 1 copy give 26000.
        int delay = Math.max(20000, ((mLabelTotal + printer_copy) * 1000));

        String action = "";
        int itemNo = 1;
        try {

            for (ModelItemV2 modelItemV2 : itemV2List) {
                HelperLog.d("[EpsonPrinter] [createLabelData] item getname " + modelItemV2.getTitle());

                // Reprints print every item regardless of earlier label state.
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
                    // At or below LABEL_MAX_CHARACTER columns, shorter captions are used to save
                    // space.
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


                    // The date is when the label prints, not when the order was made.
                    String date = HelperDate.ConvertMilliSecondsToFormattedDate(System.currentTimeMillis() + "", "dd MMM yyyy");

                    // The header line has order number, date and item count with equal gaps. With
                    // width 28, "No. : 105" (9), an 11-character date and "1/3" (3): (28 - 23) / 2
                    // = 2 spaces per gap. An odd leftover is dropped, and a negative result adds
                    // no spaces.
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
                    orderNo = orderNo + tableNo;

                    String customerName = "";
                    // A nonzero customer id uses the stored customer record. Otherwise the
                    // free-text name on the order is used, if any.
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
                    // Pads so the customer text ends at the right edge after the table number. If
                    // the two overflow the width, no padding is added.
                    int stringSpaceCount = columnWidth - (tableNo.length() + customerName.length());
                    for (int i2 = 0; i2 < stringSpaceCount; i2++) {
                        nameBuilder.append(" ");
                    }
                    orderNo = orderNo + nameBuilder;
                    orderNo = orderNo + customerName;

                    orderNo = orderNo + "\r\n";

                    for (int j = 0; j < columnWidth; j++) {
                        orderNo = orderNo + "-";
                    }

                    orderNo = orderNo + "\r\n";

                    action = "addText";
                    printer.addText(orderNo);

                    printer.addText(modelItemV2.getTitle() + "\r\n");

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
                    // Each label gets its own cut, so every unit is a separate slip.
                    printer.addCut(Printer.CUT_FEED);

                    HelperLog.d("[EpsonPrinter] [createLabelData] itemNo " + itemNo + "||" + mLabelTotal);

                    // Labels are not sent one by one. They pile up in a single buffer that is sent
                    // once, when itemNo - 1 reaches the total from the first pass. So both passes
                    // must pick the same labels.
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
            // action holds the last printer step tried, so the message names the step that threw.
            HelperPrinterEpsonShowMessage.showException(e, action, mContext);

            HelperLog.d("[EpsonPrinter] [createLabelData] return false");
            return mLabelTotal;
        }
        controllerModifierV2.close();

        HelperLog.d("[EpsonPrinter] [createLabelData] return true");

        return mLabelTotal;
    }


    /**
     * Fills the buffer for a failed PPOB slip without sending it. Returns false for a null printer
     * or when adding text fails.
     */
    private boolean createPPOBFailedData(Printer printer, PrinterSpec printerSpec, ModelPpob modelPpob) {

        String method = null;
        String textData;
        if (printer == null) {
            return false;
        }

        // Init comes before the logo so the logo prints with default settings.
        setDefaultPrinterInit(printer);

        DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(mContext);
        ModelCompanyV2 modelCompanyV2 = daoCompanyV2.getCompany();

        printReceiptLogo(printer, printerSpec);

        try {


            method = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);

            textData = "";
            textData += modelPpob.getTitle() + "\r\n";
            textData += "Nomor : " + modelPpob.getPhone() + "\r\n";

            textData += "Status : " + "Gagal" + "\r\n";
            textData += "Ket : " + modelPpob.getMessage() + "\r\n";

            // The powered-by line is printed only when the company has a non-empty value.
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
     * Fills the command buffer for a full sales receipt but does not send it. Returns false for a
     * null printer or any exception while building.
     */
    private boolean createReceiptData(int order_id, String orderNo, int printer_copy, boolean isReprint, Printer mPrinter, final EpsonPrinter.PrinterSpec mPrinterSpec) {

        if (mPrinter == null) {
            HelperLog.d("[EpsonPrinter] [createReceiptData] return false");
            return false;
        }

        try {
            // Resets text style before init so a bold setting left by an earlier job does not
            // carry into the receipt.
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

        ModelOrderV2 modelOrderV2;
        // Uses the builder's order controller when it has one; otherwise it reads through a new
        // DAO.
        if (receiptStringBuilder.getControllerOrder() != null)
            modelOrderV2 = receiptStringBuilder.getControllerOrder().getOrderById(order_id);
        else
            modelOrderV2 = new DaoOrderV2(mContext).getOrderById(order_id);

        // Store info, item detail and bottom section are built as three parts and zipped into one
        // ModelPrintString. onNext writes them below the logo with center, left, center alignment.
        RxObservableChain detailReceipt = RxObservableChain.zip(receiptStringBuilder.storeInfoBuilder(),
                receiptStringBuilder.receiptString(order_id, orderNo, null, false,false),
                receiptStringBuilder.bottomReceiptSection(order_id, isReprint, printer_copy), ModelPrintString::new);


        try {

            detailReceipt.subscribe(new RxObserver<ModelPrintString>() {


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


            // For this payment type the two printDimoReceipt parts are added both here and again
            // after the cut, so they appear on both pieces of paper.
            if (modelOrderV2.getPaymentType().equalsIgnoreCase(mContext.getResources().getString(R.string.dimo_tag_value))) {
                printDimoReceipt(modelOrderV2, mPrinter, true);
                printDimoReceipt(modelOrderV2, mPrinter, false);
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                mPrinter.addText("\r\n\r\n");
            }

            if (modelOrderV2.getPonta() != null) {
                printHorizontalLine(mPrinter, mPrinterSpec);
                printPontaReceipt(mPrinter, modelOrderV2.getPonta());
            }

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
                if(modelOrderV2.getOrderType() == 1) {
                    mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                    mPrinter.addText(receiptStringBuilder.printPPOBTitle());

                    // total counts down so a separator line goes between PPOB items but not after
                    // the last one.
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

            // The drawer pulse is added only when printer_copy is 0.
            if (printer_copy == 0) {
                mPrinter.addPulse(Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // isPrint is set only after the whole buffer was built without an exception.
        isPrint = true;

        HelperLog.d("[EpsonPrinter] [createReceiptData] return true");
        return true;
    }


}
