package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.util.UtilsOperator;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Builds Epson ePOS2 command buffers for kitchen tickets, item labels and failed PPOB receipts. It
 * implements ReceiveListener, so an instance can receive the printer's completion callbacks.
 */
public class HelperPrinterEpson implements ReceiveListener {

    private Context mContext;
    private boolean isPrint = false;
    private int currentTotalPrint = 0;
    private int mLabelCounter;
    private int mLabelTotal;
    private UtilsOperator utilsOperator;

    private boolean createKitchenData(String tag, HelperPrinter.PRINTER_TYPE printer_type, int order_id, String table, Set<String> chosenCategories, String strTitle, boolean isForce, Printer mPrinter, PrinterSpec receiptSpec) {

        boolean isAdd;
        boolean isSubtract;
        boolean isDeleted;
        // This local only records whether any item routes to this printer. It shadows the field,
        // which is set only after the ticket is fully built.
        boolean isPrint = false;

        HelperLog.d("[HelperPrinterEpson] [createKitchenData] printerType: " + printer_type + ", order_id: " + order_id + ", table: " + table);

        if (mPrinter == null) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] mPrinterNull");
            return false;
        }

        setDefaultPrinterInit(mPrinter);

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);

        List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(order_id);

        ControllerProduct controllerProduct = new ControllerProduct(mContext);

        HelperLog.d("[HelperPrinterEpson] [createKitchenData] AFTER CONTROLLER PRODUCT");
        for (ModelItem value : items) {

            // A single printable non-discount item is enough to produce a ticket for this printer.
            if (!value.getType().equals("discount") &&
                    controllerProduct.isProductPrint(String.valueOf(value.getProductId()), printer_type, chosenCategories)) {
                HelperLog.d("[HelperPrinterEpson] [createKitchenData] isPrint true");
                isPrint = true;
                break;
            }
        }

        // Nothing in the order routes to this printer, so the printer state is set to 0 and no
        // ticket is built.
        if (!isPrint) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] isPrint false");
            HelperPrinter.setState(printer_type, 0);
            return false;
        }

        if (!checkNewOrder(items, controllerProduct, printer_type, chosenCategories)) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] checkneworder false");
        }

        // Without isForce, a ticket is built only when checkNewOrder reports something for this
        // printer. isForce reprints the ticket regardless.
        if (!isForce && !checkNewOrder(items, controllerProduct, printer_type, chosenCategories)) {
            HelperPrinter.setState(printer_type, 0);
            return false;
        }

        String textData = "";
        // printer command reported when printing fails
        String method = "addTextAlign";

        try {
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            textData = "";
            textData += strTitle + "\r\n\r\n";
            method = "addText";
            mPrinter.addText(textData);

            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            textData = "";
            textData += "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + "\r\n";
            textData += "No. order: " + order.getOrder_number() + "\r\n";
            if (!TextUtils.isEmpty(table)) {
                textData += "No. meja: " + table + "\r\n";
            }
            textData += "Operator: " + utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n";

            // A customer id of 0 means the name is taken from the order itself. Otherwise the
            // customer is looked up by server id, and the line is left out if no customer is
            // found.
            if (order.getCustomerId() == 0) {
                if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    textData += "Pelanggan: " + order.getCustomerName() + "\r\n";
                }
            } else {
                ModelCustomer customer = new ControllerCustomer(mContext).getCustomerByServerId(order.getCustomerId());
                if (customer != null) {
                    textData += "Pelanggan: " + customer.getName() + "\r\n";
                }
            }
            // The separator is as wide as the printer's column count, so with a width of 32 it is
            // 32 '=' characters.
            for (int m = 0; m < receiptSpec.getColumnWidth(); m++) {
                textData += "=";
            }
            textData += "\r\n";

            isAdd = false;
            isSubtract = false;
            isDeleted = false;
            for (int i = 0; i < items.size(); i++) {
                ModelItem value = items.get(i);
                if (!value.getType().equals("discount") &&
                        controllerProduct.isProductPrint(String.valueOf(value.getProductId()), printer_type, chosenCategories)) {
                    String itemName = value.getTitle();
                    double itemQty = value.getQty();

                    // Each section header is printed once per ticket and the flags stay set for
                    // later items, so grouping depends on the order of the items. The four
                    // subtract and modifier statuses share isSubtract, so only the first of them
                    // gets a header and later ones are listed under it.
                    if (value.getStatus().equals("delete") && !isDeleted) {
                        textData += "[BATAL]\n";
                        isDeleted = true;
                    } else if (value.getStatus().equals("subtract") && !isSubtract) {
                        if (isDeleted) {
                            textData += "\r\n";
                        }
                        textData += "[KURANG]\n";
                        isSubtract = true;
                    } else if (value.getStatus().equals("change_modifier") && !isSubtract) {
                        if (isDeleted) {
                            textData += "\r\n";
                        }
                        textData += "[UBAH MODIFIER]\n";
                        isSubtract = true;
                    } else if (value.getStatus().equals("subtract_change_modifier") && !isSubtract) {
                        if (isDeleted) {
                            textData += "\r\n";
                        }
                        textData += "[KURANG & UBAH MODIFIER]\n";
                        isSubtract = true;
                    } else if (value.getStatus().equals("add_change_modifier") && !isSubtract) {
                        if (isDeleted) {
                            textData += "\r\n";
                        }
                        textData += "[TAMBAH & UBAH MODIFIER]\n";
                        isSubtract = true;
                    } else {
                        // An "add" with revision 0 is part of the first submission and gets no
                        // [TAMBAH] header.
                        if (value.getStatus().equals("add") && (value.getRevision() > 0) && !isAdd) {
                            if (isSubtract || isDeleted) {
                                textData += "\r\n";
                            }
                            textData += "[TAMBAH]\n";
                            isAdd = true;
                        }
                    }

                    // unchanged items are listed only once a change section has started
                    if (!value.getStatus().equals("old") || isAdd || isSubtract || isDeleted) {
                        textData += itemName + " x " + HelperNumber.format(itemQty) + "\r\n";
                        List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(value.getId());
                        for (ModelModifier modifier : modifiers) {
                            textData += "+ " + modifier.getDisplayName() + "\n";
                        }

                        if (value.getNote() != null && value.getNote().length() > 0) {
                            textData += "* " + value.getNote() + "\n";
                        }
                    }
                }
            }

            for (int m = 0; m < receiptSpec.getColumnWidth(); m++) {
                textData += "=";
            }
            textData += "\r\n\r\n";

            // The [PERUBAHAN] banner goes above the body only when at least one change header was
            // written. Otherwise a blank line takes its place.
            if (isAdd || isSubtract || isDeleted) {
                method = "addTextAlign";
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                method = "addText";
                mPrinter.addText("[PERUBAHAN]\r\n");
            } else {
                method = "addText";
                mPrinter.addText("\r\n");
            }

            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            method = "addText";
            mPrinter.addText(textData);

            method = "addCut";
            // This method only queues commands. Nothing here calls sendData.
            mPrinter.addCut(Printer.CUT_FEED);

        } catch (Exception e) {
            // On failure, false is returned and the isPrint field keeps its previous value.
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] return false");
            return false;
        }

        controllerModifier.close();

        // This sets the field, not the local flag above.
        this.isPrint = true;

        HelperLog.d("[HelperPrinterEpson] [createKitchenData] return true");
        return true;
    }

    private int createLabelData(String tag, int order_id, String table, Set<String> chosenCategories, Printer mPrinter, PrinterSpec receiptSpec, int showTimeout, boolean isForce) {

        HelperLog.d("[HelperPrinterEpson] [createLabelData] order_id: " + order_id + ", table: " + table);

        HelperLog.d("[HelperPrinterEpson] [createLabelData] sendData");

        // Dash rules are 4 narrower than the column width, so a width of 32 gives 28 dashes. A
        // width under 5 prints no dashes.
        int border = receiptSpec.getColumnWidth() - 4;

        if (mPrinter == null) {
            return 0;
        }

        // This discards commands already in the buffer so they are not sent together with the
        // labels.
        mPrinter.clearCommandBuffer();

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);

        List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(order_id);
        ControllerProduct controllerProduct = new ControllerProduct(mContext);

        mLabelCounter = 0;
        mLabelTotal = 0;

        // The first pass counts labels so each one can show "n/total". The second pass must use
        // the same filter, or the numbering and the final send will not line up.
        for (ModelItem value : items) {
            boolean isNewLabel = (isForce || checkNewLabel(value, controllerProduct, HelperPrinter.PRINTER_TYPE.LABEL, chosenCategories));
            HelperLog.d("[HelperPrinterEpson] [createLabelData] newLabel " + isNewLabel);
            if (!value.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(value.getProductId()), HelperPrinter.PRINTER_TYPE.LABEL, chosenCategories)
                    && isNewLabel) {

                // One label is printed per whole unit of quantity, and the sign is dropped. A
                // quantity of 2.5 gives 2 labels, -3 gives 3 labels, and 0.5 gives none.
                int itemQty = (int) Math.abs(value.getQty());
                for (int z = 0; z < itemQty; z++) {
                    mLabelTotal++;
                }
            }
        }
        HelperLog.d("[HelperPrinterEpson] [createLabelData] mLabelTotal " + mLabelTotal);

        // With no labels, nothing is queued and 0 is returned.
        if (mLabelTotal == 0) {
            return mLabelTotal;
        }

        String textData = "";
        // printer command reported when printing fails
        String method = "";

        int iTotal = mLabelTotal;
        int iCurr = 1;

        // The send timeout is one second per label plus showTimeout seconds, with a floor of 20 s.
        // For example, 5 labels with showTimeout 10 gives 20000 ms, and 30 labels with showTimeout
        // 10 gives 40000 ms.
        int showTimeoutMax = Math.max(20000, (mLabelTotal + showTimeout) * 1000);

        try {

            for (ModelItem value : items) {
                HelperLog.d("[HelperPrinterEpson] [createLabelData] item getname " + value.getTitle());
                // isForce prints every matching item, whether or not checkNewLabel reports it as
                // new.
                boolean isNewLabel = (isForce || checkNewLabel(value, controllerProduct, HelperPrinter.PRINTER_TYPE.LABEL, chosenCategories));
                if (!value.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(value.getProductId()), HelperPrinter.PRINTER_TYPE.LABEL, chosenCategories)
                        && isNewLabel) {

                    int itemQty = (int) Math.abs(value.getQty());

                    for (int z = 0; z < itemQty; z++) {
                        HelperLog.d("[HelperPrinterEpson] [createLabelData] item loop getname " + value.getTitle());
                        HelperLog.d("[HelperPrinterEpson] [createLabelData] itemNo " + iCurr);

                        textData = "";

                        method = "addTextAlign";
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        textData += "No. order: " + order.getOrder_number() + "\r\n";
                        // The label number runs across all items, not per item. For example,
                        // labels for 2 burgers and 1 tea read 1/3, 2/3 and 3/3.
                        textData += "No. item: " + iCurr + "/" + mLabelTotal + "\r\n";
                        if (!TextUtils.isEmpty(table)) {
                            textData += "No. meja: " + table + "\r\n";
                        }

                        // This uses the same customer rule as the kitchen ticket: a stored name
                        // when the id is 0, otherwise a lookup by server id.
                        if (order.getCustomerId() == 0) {
                            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                                textData += "Pelanggan: " + order.getCustomerName() + "\r\n";
                            }
                        } else {
                            ModelCustomer customer = new ControllerCustomer(mContext).getCustomerByServerId(order.getCustomerId());
                            if (customer != null) {
                                textData += "Pelanggan: " + customer.getName() + "\r\n";
                            }
                        }
                        for (int j = 0; j < border; j++) {
                            textData += "-";
                        }
                        textData += "\r\n";

                        method = "addText";
                        mPrinter.addText(textData);
                        mPrinter.addText(value.getTitle() + "\r\n");
                        List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(value.getId());
                        // The modifier block is added only when the item has modifiers, so labels
                        // without modifiers go straight to the blank line.
                        if (modifiers != null && modifiers.size() > 0) {
                            textData = "";
                            for (ModelModifier modifier : modifiers) {
                                String myModifier = "+ " + modifier.getDisplayName() + "\r\n";
                                textData += myModifier;
                            }
                            mPrinter.addText(textData);
                        }

                        textData = "\r\n";
                        mPrinter.addText(textData);

                        method = "addCut";
                        mPrinter.addCut(Printer.CUT_FEED);

                        HelperLog.d("[HelperPrinterEpson] [createLabelData] itemNo " + (iCurr + 1) + "||" + iTotal);

                        // labels are buffered and sent together after the last one
                        if (iCurr == iTotal || iCurr == 0) {
                            method = "sendData";
                            mPrinter.sendData(showTimeoutMax);

                            // This counts sendData calls on this instance and is not reset per
                            // job.
                            currentTotalPrint++;

                            HelperLog.d("[HelperPrinterEpson] [createLabelData] sendData " + currentTotalPrint + ", " + showTimeoutMax);
                            isPrint = true;
                            mPrinter.clearCommandBuffer();
                        }

                        iCurr++;

                    }

                }
            }
            controllerModifier.close();
            HelperLog.d("[HelperPrinterEpson] [createLabelData] return true");
            return mLabelTotal;
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createLabelData] return false");
            // The label count is returned on failure too. The error itself is reported through
            // showException.
            return mLabelTotal;
        }
    }

    /**
     * Builds a receipt for a failed PPOB transaction: the logo, the title, the number, a failed
     * status, the message and a powered-by footer. It queues text only, with no cut or send.
     */
    private boolean createPPOBFailedData(Printer mPrinter, PrinterSpec receiptSpec, ModelPpob ppob) {
        String method = "addText";
        String textData = "";

        if (mPrinter == null) {
            return false;
        }

        // The printer is initialised before the logo so that the logo goes into a freshly set-up
        // buffer.
        setDefaultPrinterInit(mPrinter);

        ModelCompanyV2 companyV2 = new DaoCompanyV2(mContext).getCompany();

        printReceiptLogo(mPrinter, receiptSpec);

        try {
            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            textData = "";
            textData += ppob.getTitle() + "\r\n";
            textData += "Nomor : " + ppob.getPhone() + "\r\n";
            textData += "Status : Gagal\r\n";
            textData += "Ket : " + ppob.getMessage() + "\r\n";
            method = "addText";
            mPrinter.addText(textData);

            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            textData = "\r\n"+companyV2.getPoweredBy() + "\r\n";
            method = "addText";
            mPrinter.addText(textData);

            // isPrint is set only after every command was queued without an exception.
            this.isPrint = true;
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }

        return true;
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing HelperPrinterEpson
     * instance. columnWidth sets the width of every separator line.
     */
    public class PrinterSpec {
        private int series;
        private String model;
        private int columnWidth;
        private PRINT_METHOD printMethod;

        public PrinterSpec(int series, String model, PRINT_METHOD printMethod, int columnWidth) {
            this.series = series;
            this.model = model;
            this.printMethod = printMethod;
            this.columnWidth = columnWidth;
        }

        public int getSeries() {
            return series;
        }

        public String getModel() {
            return model;
        }

        public PRINT_METHOD getPrintMethod() {
            return printMethod;
        }

        public int getColumnWidth() {
            return columnWidth;
        }
    }
}
