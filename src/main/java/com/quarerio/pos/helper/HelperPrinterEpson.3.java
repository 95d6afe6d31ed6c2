package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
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
import com.quarerio.pos.util.UtilsOperator;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class HelperPrinterEpson implements ReceiveListener {
    private UtilsOperator utilsOperator;

    private boolean isPrint = false;

    private Context mContext;

    /**
     * Per-printer layout data. columnWidth sets how many characters every separator rule spans.
     */
    public class PrinterSpec {

        private int series;
        private String model;
        private PRINT_METHOD printMethod;
        /**
         * Used to layout the printer columns
         */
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

    /**
     * Builds one kitchen ticket into the printer's command buffer without sending it. Returns true
     * only when commands were queued; returns false when the printer is null, when no item is
     * routed to this printer, or when alwaysPrint is false and checkNewOrder fails. The last two
     * cases reset the printer state to 0.
     */
    private boolean createKitchenAllData(String tag, HelperPrinter.PRINTER_TYPE printerType, int orderId, String table,
                                         Set<String> productIds, String printerName, boolean alwaysPrint,
                                         Printer printer, PrinterSpec spec) {
        HelperLog.d("[HelperPrinterEpson] [createKitchenData] printerType: " + printerType + ", orderId: " + orderId + ", table: " + table);

        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] mPrinterNull");
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(mContext);

        ControllerItem controllerItem = new ControllerItem(mContext);

        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(orderId);
        List<ModelItem> modelItems = controllerItem.getItemsForKitchenByOrderId(orderId);
        ControllerProduct controllerProduct = new ControllerProduct(mContext);

        HelperLog.d("[HelperPrinterEpson] [createKitchenData] AFTER CONTROLLER PRODUCT");

        // Stops at the first non-discount item routed to this printer type and product set; one
        // match is enough to print.
        boolean hasPrintableItem = false;
        for (ModelItem modelItem : modelItems) {
            if(!modelItem.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(modelItem.getProductId()), printerType, productIds)) {
                    hasPrintableItem = true;
                    HelperLog.d("[HelperPrinterEpson] [createKitchenData] isPrint true");
                    break;
                }
            }
        }

        if (!hasPrintableItem) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] isPrint false");

            // Nothing is routed to this printer, so its state is reset rather than left waiting.
            HelperPrinter.setState(printerType, 0);

            return false;
        }

        if (!checkNewOrder(modelItems, controllerProduct, printerType, productIds)) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] checkneworder false");
        }

        // alwaysPrint skips the checkNewOrder test, so an unchanged order can still be reprinted.
        if (alwaysPrint || checkNewOrder(modelItems, controllerProduct, printerType, productIds)) {
            // Holds the name of the last printer call tried, so the error message names the step
            // that threw.
            String method = "";
            try{
                method = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);

                method = "addText";
                printer.addText(printerName + "\r\n\r\n");

                method = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);

                String data = "";
                data += "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + "\r\n";
                data += "No. order: " + order.getOrder_number() + "\r\n";

                if (!TextUtils.isEmpty(table)) {
                    data += "No. meja: " + table + "\r\n";
                }

                data += "Operator: " + utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n";

                // A stored customer id wins over a typed name. If the lookup returns null, no
                // customer line is printed even when a name exists.
                if (order.getCustomerId() != 0) {
                    ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
                    ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
                    if (modelCustomer != null) {
                        data += "Pelanggan: " + modelCustomer.getName() + "\r\n";
                    }
                } else if(order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    data += "Pelanggan: " + order.getCustomerName() + "\r\n";
                }

                // Full-width rule, for example 32 '=' characters when columnWidth is 32.
                for (int i = 0; i < spec.getColumnWidth(); i++) {
                    data += "=";
                }

                data += "\r\n";

                method = "addText";
                printer.addText(data);

                // Each section header is printed at most once per ticket, before the first item in
                // list order with that status. Items of one status that are not adjacent in the
                // list still fall under the first header.
                int lastRevision = 0;
                boolean newlineCancel = false;
                boolean newlineSubtract = false;
                boolean newlineAdd = false;
                for (int i = 0; i < modelItems.size(); i++) {
                    ModelItem item = modelItems.get(i);
                    if(!item.getType().equals("discount")) {
                        if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, productIds)) {
                            String title = item.getTitle();
                            double qty = item.getQty();
                            String text = "";
                            // Each time an "old" item's revision rises above the last printed
                            // item's revision, a dashed rule separates the rounds. Revision 0
                            // never gets one.
                            if (item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > lastRevision) {
                                String separator = "";
                                for (int j = 0; j < spec.getColumnWidth(); j++) {
                                    separator += "-";
                                }
                                separator += "\r\n";
                                text += separator;
                            } else if (item.getStatus().equals("delete") && !newlineCancel) {
                                String separator = "";
                                for (int j = 0; j < spec.getColumnWidth(); j++) {
                                    separator += "-";
                                }
                                separator += "\r\n";
                                text += separator;
                                text += "[BATAL]\r\n";
                                newlineCancel = true;
                            } else if (item.getStatus().equals("subtract") && !newlineSubtract) {
                                // If the [BATAL] block already drew a rule, a blank line is enough
                                // here.
                                if(newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[KURANG]\r\n";
                                newlineSubtract = true;
                            } else if (item.getStatus().equals("change_modifier") && !newlineSubtract) {
                                if(newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[UBAH MODIFIER]\r\n";
                                newlineSubtract = true;
                            } else if (item.getStatus().equals("subtract_change_modifier") && !newlineSubtract) {
                                if(newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[KURANG & UBAH MODIFIER]\r\n";
                                newlineSubtract = true;
                            } else if (item.getStatus().equals("add_change_modifier") && !newlineSubtract) {
                                if(newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[TAMBAH & UBAH MODIFIER]\r\n";
                                newlineSubtract = true;
                            } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !newlineAdd) {
                                // A blank line replaces the rule when a cancel or subtract block
                                // already opened the change section.
                                if(newlineSubtract || newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[TAMBAH]\r\n";
                                newlineAdd = true;
                            }

                            // Each item line reads "title x qty", followed by one "+ " line per
                            // modifier and one "* " line for a non-empty note.
                            text += title + " x " + HelperNumber.format(qty) + "\r\n";
                            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                            for (ModelModifier modifier : modifiers) {
                                text += "+ " + modifier.getDisplayName() + "\r\n";
                            }

                            if (item.getNote() != null && item.getNote().length() > 0) {
                                text = text + "* " + item.getNote() + "\r\n";
                            }

                            method = "addText";
                            printer.addText(text);

                            // Updated only for items that were printed, so skipped items never
                            // trigger a revision rule.
                            lastRevision = item.getRevision();
                        }
                    }
                }

                String separator = "";
                for (int j = 0; j < spec.getColumnWidth(); j++) {
                    separator += "=";
                }

                // Two line breaks feed the last rule clear of the cutter before CUT_FEED.
                separator += "\r\n\r\n";

                method = "addText";
                printer.addText(separator);

                method = "addCut";
                printer.addCut(Printer.CUT_FEED);

                controllerModifier.close();

                // Marks that this helper has queued printable content.
                isPrint = true;

                HelperLog.d("[HelperPrinterEpson] [createKitchenData] return true");

                return true;
            } catch (Exception e) {
                // Any exception from a printer call ends the ticket here and returns false.
                HelperPrinterEpsonShowMessage.showException(e, method, mContext);
                HelperLog.d("[HelperPrinterEpson] [createKitchenData] return false");
                return false;
            }
        }

        HelperPrinter.setState(printerType, 0);

        return false;
    }

}
