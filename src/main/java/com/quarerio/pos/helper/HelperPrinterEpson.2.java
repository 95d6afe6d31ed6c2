package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.util.UtilsOperator;
import java.util.Date;
import java.util.List;

/**
 * Receive listener for Epson ePOS2 printers. The create* methods only queue commands into the
 * given Printer's buffer and set isPrint once a job is fully queued. Nothing is sent to the
 * printer here.
 */
public class HelperPrinterEpson implements ReceiveListener {
    private Context mContext;
    private UtilsOperator utilsOperator;
    private boolean isPrint = false;
    /**
     * Describes one printer. columnWidth is the number of characters per line and drives every
     * separator and padding calculation in the receipts.
     */
    public class PrinterSpec {
        private PRINT_METHOD printMethod;
        private int series;
        private int columnWidth;
        private String model;

        public PrinterSpec(int series, String model, PRINT_METHOD printMethod,
                           int columnWidth) {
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
     * Queues a complete unpaid bill for the order into the printer buffer. It returns false and
     * stops at the first command that throws, so a partly built buffer can remain. An empty table
     * omits the table line.
     */
    private boolean createBillData(int orderId, String table, Printer printer, PrinterSpec printerSpec) {
        HelperLog.d("[HelperPrinterEpson] [createBillData] order_id: " + orderId+", table: "+table);
        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        // Printer defaults are set before any content so the alignment and text commands below
        // start from a known state.
        setDefaultPrinterInit(printer);

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        String currentTemplate = "";
        ModelOrder modelOrder = controllerOrder.getOrderById(orderId);
        List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);

        try {
            printer.addTextAlign(Printer.ALIGN_CENTER);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addTextAlign", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        printReceiptLogo(printer, printerSpec);

        try{
            String header = HelperSetting.getLocationName(mContext) + "\r\n";
            String locationAddress1 = HelperSetting.getLocationAddress1(mContext);
            if(!TextUtils.isEmpty(locationAddress1)) {
                header+=locationAddress1+"\r\n";
            }
            String locationAddress2 = HelperSetting.getLocationAddress2(mContext);
            if(!TextUtils.isEmpty(locationAddress2)) {
                header+=locationAddress2+"\r\n";
            }
            String city = HelperSetting.getLocationCity(mContext);
            if(!TextUtils.isEmpty(city)) {
                header+=city+"\r\n";
            }

            String phone1 = HelperSetting.getLocationPhone1(mContext);
            if(!TextUtils.isEmpty(phone1)) {
                header+=phone1+"\r\n";
            }

            String phone2 = HelperSetting.getLocationPhone2(mContext);
            if(!TextUtils.isEmpty(phone2)) {
                header+=phone2+"\r\n";
            }

            header+="\r\n";

            currentTemplate = header;
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addTextAlign", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addText(currentTemplate);

            // Cleared after each addText so the same text is never queued twice.
            currentTemplate = "";
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addText", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addTextAlign(Printer.ALIGN_LEFT);

            currentTemplate = "No. order: " + modelOrder.getOrder_number() + "\r\n";
            if(!TextUtils.isEmpty(table)) {
                currentTemplate = currentTemplate + "No. meja: " + table + "\r\n";
            }

            currentTemplate = currentTemplate + "Tanggal: " + HelperDate.formatString(new Date(modelOrder.getTimestamp())) + "\r\n";
            currentTemplate = currentTemplate + "Kasir: " + utilsOperator.operatorName(String.valueOf(modelOrder.getOperatorId())) + "\r\n";

            // A customer id of 0 means the order carries only a typed name. Otherwise the customer
            // is looked up by server id, and the line is skipped if none is found.
            if(modelOrder.getCustomerId()==0){
                if(modelOrder.getCustomerName()!=null && modelOrder.getCustomerName().length()>0)
                    currentTemplate = currentTemplate + "Pelanggan: " + modelOrder.getCustomerName() + "\r\n";
            }else {
                ControllerCustomer cc = new ControllerCustomer(mContext);
                ModelCustomer mc = cc.getCustomerByServerId(modelOrder.getCustomerId());

                if(mc!=null)
                    currentTemplate = currentTemplate + "Pelanggan: " + mc.getName() + "\r\n";
            }

            for(int i=0;i<printerSpec.getColumnWidth();i++){
                currentTemplate = currentTemplate + "-";
            }
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addTextAlign", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addText(currentTemplate + "\r\n");
            currentTemplate = "";

            for (int i = 0; i < items.size(); i++) {
                ModelItem useItem = items.get(i);
                String title = useItem.getTitle();
                double unitPriceDouble = useItem.getPrice();
                // Unit price shown includes the item's tax, rounded per unit. For example, price
                // 15500 with tax 10 gives 15500 + 1550 = 17050.
                unitPriceDouble = unitPriceDouble + Math.round((unitPriceDouble * useItem.getTax()) / 100.0);
                unitPriceDouble = Math.round(unitPriceDouble);
                double totalPriceDouble = 0.0;
                double totalDiscount = 0.0;
                double unitDiscount = 0.0;
                // A RUPIAH discount is a fixed amount per unit. A percent discount is taken from
                // the tax-inclusive unit price, so 10% of 17050 is 1705.
                if (useItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    unitDiscount = useItem.getDiscount();
                else
                    unitDiscount = Math.round((useItem.getDiscount() / 100.0) * unitPriceDouble);

                double qty = useItem.getQty();

                totalPriceDouble = unitPriceDouble * qty;
                totalPriceDouble = Math.round(totalPriceDouble);
                totalDiscount = Math.round(unitDiscount * qty);

                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(useItem.getId());

                // Modifiers use the parent item's tax, quantity and discount. Only a PERCENT
                // discount reaches modifiers; a RUPIAH discount never does.
                for(ModelModifier mm :  modifiers){
                    double modifierPrice = mm.getPrice();
                    double modifierTax = Math.round(useItem.getTax() * modifierPrice / 100.0);
                    modifierPrice = modifierPrice + modifierTax;
                    double modifierDiscount = 0.0;
                    if (useItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                        modifierDiscount = Math.round((useItem.getDiscount() / 100.0) * modifierPrice);

                    double qtyModifier = useItem.getQty();

                    double totalModifierPrice = modifierPrice * qtyModifier;
                    totalModifierPrice = Math.round(totalModifierPrice);

                    totalDiscount = totalDiscount + Math.round(modifierDiscount * qtyModifier);

                    totalPriceDouble = totalPriceDouble + totalModifierPrice;
                }


                long unitPrice = Math.round(unitPriceDouble);
                long totalPrice = Math.round(totalPriceDouble);
                long totalItemDiscount = Math.round(totalDiscount);

                String itemPriceString = HelperNumber.formatAccounting(totalPrice);

                // Room left for title text on a line: the width minus the price string and two
                // separator characters. With 32 columns and a 6-character price, maxLength is 24.
                int maxLength = printerSpec.getColumnWidth() - itemPriceString.length() - 2;

                // A negative total gets one extra character here, matching the fillSpace
                // adjustment made for the price line below.
                if (totalPrice < 0L) {
                    maxLength++;
                }

                // Wrap the title over several lines; quantity and price go on the last one
                String titleSplitString = "";
                int start = 0;
                // For a non-empty title, maxLength must be positive, or start never advances and
                // the loop never reaches the break.
                do {
                    if (start > 0)
                        titleSplitString = titleSplitString + "\r\n";
                    int end = start + maxLength;
                    String titleLine = title.substring(start, end > title.length() ? title.length() : end);
                    start = end;
                    titleSplitString = titleSplitString + titleLine;
                    if (end >= title.length()) {
                        String qtyString = " x " + HelperNumber.format(qty);
                        // If the last title chunk plus " x qty" exceeds maxLength, the quantity
                        // moves to its own line. Otherwise the padding shrinks by the chunk's
                        // length so the price stays right-aligned.
                        int fillSpace = printerSpec.getColumnWidth() - itemPriceString.length() - qtyString.length() - 1;
                        if ((titleLine.length() + qtyString.length()) > maxLength) {
                            titleSplitString += "\r\n";
                        } else {
                            fillSpace -= titleLine.length();
                        }
                        titleSplitString += qtyString;
                        if (totalPrice < 0L) {
                            fillSpace++;
                        }
                        for (int sp = 0; sp < fillSpace; sp++) {
                            titleSplitString += " ";
                        }
                        titleSplitString += itemPriceString;
                        titleSplitString += "\r\n";
                        break;
                    }
                } while (true);

                if (modifiers.size() > 0) {
                    // When modifiers exist, the base unit price is listed first so each addition
                    // below is shown separately.
                    titleSplitString = titleSplitString + "+ Harga" + " (" + HelperNumber.format(unitPrice) + ")" + "\r\n";
                }

                for(ModelModifier mm : modifiers){
                    // Recomputes the tax-inclusive modifier price the same way as the totals loop
                    // above, so the listed amounts match the summed ones.
                    double tax = Math.round((mm.getPrice() * useItem.getTax()) / 100.0);
                    long modifierPrice2 = Math.round(mm.getPrice() + tax);
                    titleSplitString = titleSplitString + "+ " + mm.getDisplayName() + " (" + HelperNumber.format(modifierPrice2) + ")" + "\r\n";
                }

                // The discount line is printed only when the summed discount for the item,
                // including percent discounts on modifiers, is positive.
                if (totalItemDiscount > 0L) {
                    String itemDiscountTitle = "";
                    if (useItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                        itemDiscountTitle = "- Diskon" + " (" + HelperNumber.format(useItem.getDiscount()) + ")";
                    else
                        itemDiscountTitle = "- Diskon" + " (" + HelperNumber.format(useItem.getDiscount()) + "%)";

                    int fillSpace = printerSpec.getColumnWidth() - itemDiscountTitle.length() - HelperNumber.format((double) totalItemDiscount).length() - 2;
                    for(int sp=0;sp<fillSpace;sp++) {
                        itemDiscountTitle+=" ";
                    }
                    itemDiscountTitle += "(" + HelperNumber.format((double) totalItemDiscount) + ")";
                    itemDiscountTitle+="\r\n";

                    titleSplitString = titleSplitString + itemDiscountTitle;
                }

                currentTemplate = currentTemplate + titleSplitString;
                printer.addText(currentTemplate);
                currentTemplate = "";
            }


            // The subtotal is computed apart from the printed lines. The discount comes off the
            // base price and the tax is reduced by the same percent. For price 10000, tax 10, 10%
            // off: 10000 - 1000 + (1000 - 100) = 9900. This equals the printed 11000 minus 1100.
            long subTotal = 0L;
            for(ModelItem mi : items){
                double itemPrice = mi.getPrice();
                double itemDiscount = 0.0;
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    itemDiscount = Math.round(mi.getDiscount());
                else
                    itemDiscount = Math.round((itemPrice * mi.getDiscount()) / 100.0);
                double itemTotalPrice = itemPrice - itemDiscount;

                double itemTax = Math.round((itemPrice * mi.getTax()) / 100.0);

                // Only a PERCENT discount reduces tax. With RUPIAH the full tax on the
                // undiscounted price is kept.
                double itemTaxDiscount = 0.0;
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    itemTaxDiscount = Math.round((itemTax * mi.getDiscount()) / 100.0);
                }

                itemDiscount = itemDiscount + itemTaxDiscount;
                itemTax = itemTax - itemTaxDiscount;

                itemTotalPrice = itemTotalPrice + itemTax;

                double totalItemDiscount = Math.round(itemDiscount * mi.getQty());

                double totalItemWithTax = Math.round(itemTotalPrice * mi.getQty());

                List<ModelModifier> itemModifiers = controllerModifier.getModifiersByItemId(mi.getId());

                for(ModelModifier mm : itemModifiers){
                    double modifierDiscount = 0.0;
                    if (mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                        modifierDiscount = Math.round((mm.getPrice() * mi.getDiscount()) / 100.0);

                    double modifierTotalPrice = mm.getPrice() - modifierDiscount;
                    double modifierTax = Math.round((mm.getPrice() * mi.getTax()) / 100.0);

                    double modifierTaxDiscount = 0.0;
                    if (mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierTaxDiscount = Math.round((mi.getDiscount() * modifierTax) / 100.0);
                    }

                    modifierTotalPrice = modifierTotalPrice + (modifierTax - modifierTaxDiscount);

                    HelperLog.d("modifierDiscount: "+ modifierDiscount);
                    HelperLog.d("modifierTaxDiscount: "+ modifierTaxDiscount);

                    totalItemDiscount = Math.round(totalItemDiscount + Math.round((modifierDiscount+modifierTaxDiscount) * mi.getQty()));

                    totalItemWithTax = Math.round(totalItemWithTax + Math.round(modifierTotalPrice * mi.getQty()));

                    HelperLog.d("itemDiscount: " + totalItemDiscount);
                }
                totalItemWithTax = Math.round(totalItemWithTax);
                subTotal+=totalItemWithTax;
            }

            // The bill discount is either a fixed amount or a percent of the subtotal after item
            // discounts and taxes.
            long billDiscount = 0L;

            if (modelOrder.getCartDiscount() > 0) {
                double discountValue = 0;

                if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    discountValue = modelOrder.getCartDiscount();
                else
                    discountValue = Math.round((subTotal * modelOrder.getCartDiscount()) / 100.0);
                HelperLog.d("rama bill discount " + discountValue);
                billDiscount = Math.round(discountValue);
            }

            long priceAfterDiscount = subTotal - billDiscount;
            long priceAfterTax = priceAfterDiscount;

            long totalPrice = priceAfterTax;

            // Location tax is charged on the subtotal after the bill discount.
            if (modelOrder.getLocationTaxRate() > 0) {
                long custTax = Math.round((double) priceAfterDiscount * modelOrder.getLocationTaxRate() / 100.0);
                totalPrice = totalPrice + custTax;
            }

            // The total is rounded to the nearest 100, with remainders of 50 or more rounding up.
            // For example, 12350 becomes 12400 (+50) and 12349 becomes 12300 (-49).
            long sisaBagi100 = (totalPrice) % 100;
            HelperLog.d("[ControllerCart] [getTotalPrice] round " + sisaBagi100);

            long roundingValue = 0;
            if (sisaBagi100 > 49) {
                roundingValue = 100 - sisaBagi100;
                HelperLog.d("[ControllerCart] [getTotalPrice] round > 49 : " + roundingValue);
            } else {
                roundingValue = -1 * sisaBagi100;
            }
            // The summary block is printed only when discount, tax or rounding make the total
            // differ from the subtotal. Otherwise roundingValue is 0 and totalPrice already equals
            // subTotal.
            if (modelOrder.getCartDiscount() != 0 || modelOrder.getLocationTaxRate() > 0 || roundingValue != 0) {
                String line = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    line += "-";
                }
                printer.addText(line + "\r\n");
                String subTotalTitle = "Subtotal";

                String subTotalString = "Subtotal (" + HelperNumber.formatAccounting(subTotal);
                // Pads so the amount ends at the column edge. A negative subtotal gets one more
                // space.
                for (int i = 0; i < printerSpec.getColumnWidth() - subTotalString.length() + ((subTotal < 0) ? 1 : 0); i++) {
                    subTotalTitle += " ";
                }

                subTotalTitle += " ";
                subTotalTitle += HelperNumber.formatAccounting(subTotal);
                subTotalTitle += "\r\n";

                printer.addText(subTotalTitle);

                if (modelOrder.getCartDiscount() > 0) {

                    // RUPIAH discounts show the amount; percent discounts replace the label with
                    // the rate.
                    String fillSpaceString = "Diskon (" + HelperNumber.format(modelOrder.getCartDiscount()) + ")";

                    double discountValue = 0.0;

                    if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                        discountValue = modelOrder.getCartDiscount();
                    else {
                        discountValue = Math.round((subTotal * modelOrder.getCartDiscount()) / 100.0);
                        fillSpaceString = "Diskon (" + modelOrder.getCartDiscount() + "%)";
                    }
                    HelperLog.d("rama bill discount " + discountValue);
                    billDiscount = Math.round(discountValue);

                    int fillSpace = printerSpec.getColumnWidth() - fillSpaceString.length() - HelperNumber.format((double) billDiscount).length() - 2;
                    for (int i = 0; i < fillSpace; i++) {
                        fillSpaceString += " ";
                    }
                    fillSpaceString = fillSpaceString + "(" + HelperNumber.format((double) billDiscount) + ")";
                    fillSpaceString += "\r\n";
                    printer.addText(fillSpaceString);

                }

                // Recomputes discount and tax from the same inputs as above. Both sets of
                // calculations must stay identical, or the printed lines will disagree with the
                // rounding worked out earlier.
                long billDiscount2 = subTotal - billDiscount;

                totalPrice = billDiscount2;

                priceAfterTax = totalPrice;
                if (modelOrder.getLocationTaxRate() > 0) {
                    long custTax = Math.round((double) billDiscount2 * modelOrder.getLocationTaxRate() / 100.0);
                    priceAfterTax = priceAfterTax + custTax;

                    String fillText = HelperSetting.getLocationTaxName(mContext) + " (" + modelOrder.getLocationTaxRate() + mContext.getResources().getString(R.string.symbol_percent) + ")" + " ";
                    int fillSpace = printerSpec.getColumnWidth() - fillText.length() - HelperNumber.formatAccounting(custTax).length() - 1;
                    for (int i = 0; i < fillSpace; i++) {
                        fillText += " ";
                    }

                    fillText += HelperNumber.formatAccounting(custTax);
                    fillText += "\r\n";
                    printer.addText(fillText);
                }
                //rounding bill

                if (roundingValue != 0) {
                    String fillText = "Pembulatan";
                    // A non-negative rounding value reserves one column fewer of padding than a
                    // negative one.
                    int fillSpace = printerSpec.getColumnWidth() - (fillText.length() + HelperNumber.formatAccounting(roundingValue).length());
                    if (roundingValue >= 0)
                        fillSpace -= 1;
                    for (int sp = 0; sp < fillSpace; sp++) {
                        fillText += " ";
                    }
                    fillText += HelperNumber.formatAccounting(roundingValue);
                    fillText += "\r\n";
                    printer.addText(fillText);
                }

                // Final total: subtotal minus bill discount, plus location tax, plus the rounding
                // adjustment.
                totalPrice = priceAfterTax + roundingValue;
            }

            String line = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                line += "-";
            }
            printer.addText(line + "\r\n");


            String totalTitle = "Total";
            // One column is kept free after the amount.
            int fillSpace = (printerSpec.getColumnWidth() - (totalTitle.length() + HelperNumber.format((double) totalPrice).length() + 1));
            for (int i = 0; i < fillSpace; i++) {
                totalTitle += " ";
            }

            totalTitle += HelperNumber.format((double) totalPrice);
            totalTitle += "\r\n\r\n";

            printer.addText(totalTitle);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addText", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        currentTemplate = "";

        try {
            printer.addTextAlign(Printer.ALIGN_CENTER);
            // Every bill built here is marked unpaid.
            currentTemplate = "** " + mContext.getResources().getString(R.string.unpaid_uc) + " **" + "\r\n\r\n";
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addTextAlign", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addText(currentTemplate);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addText", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addCut", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        // Set only after the whole bill, including the cut, has been queued.
        isPrint = true;

        HelperLog.d("[HelperPrinterEpson] [createBillData] return true");

        return true;
    }

    /**
     * Queues a cash-drawer pulse. An Epos2Exception from addPulse is only printed, and the method
     * still returns true. Any other exception returns false.
     */
    private boolean createKickDrawerTrigger(Printer printer, PrinterSpec printerSpec) {
        if (printer == null) {
            return false;
        }

        try {
            // -2 leaves drawer pin and pulse width at the printer defaults
            printer.addPulse(-2, -2);
        } catch (Epos2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addPulse", mContext);
            return false;
        }
        isPrint = true;
        return true;
    }

}
