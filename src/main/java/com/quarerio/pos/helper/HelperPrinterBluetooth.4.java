package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.hardware.bluetoothprinter.BluetoothPrinterV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Prints receipts over the Bluetooth service held in mService, using context for settings, strings
 * and the files directory.
 */
public class HelperPrinterBluetooth {
    private int columnWidth;
    private BluetoothService mService = null;
    private Context context;

    public enum Alignment { L, C, R }

    /**
     * Holds the per-print state (modelOrderV2, isNotOnePpob) that is only passed on to the V2
     * printer.
     */
    public class ConnectedThread extends Thread {
        private boolean isNotOnePpob;
        private ModelOrderV2 modelOrderV2;

        /**
         * Builds and prints one receipt for order_id. V2 users are handed off to
         * BluetoothPrinterV2 together with columnWidth. The path below always lays text out at a
         * fixed 32 characters and does not read columnWidth. copy 0 is the original; copy 0 with
         * reprint adds the reprint label, and copy > 0 adds the copy number instead.
         */
        private void doPrintReceipt(final int order_id, String tableName, final int copy, final boolean reprint, final boolean isExtra) {
            // Returns early, so none of the text layout below runs for V2 users.
            if (HelperSetting.isV2User(context)) {
                new BluetoothPrinterV2(context, mService, columnWidth).printReceipt(order_id, tableName, copy, reprint, modelOrderV2, isExtra, isNotOnePpob);
                return;
            }
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintReceipt] order_id: "+order_id+", table: "+tableName+", copy: "+copy);
            ControllerCompany controllerCompany = new ControllerCompany(context);
            // company logo on top of the receipt
            ModelCompany company = controllerCompany.getCompany();
            if (company != null) {
                String companyImage = company.getReceiptImage();
                if (!TextUtils.isEmpty(companyImage)) {
                    String receiptImageName = "";
                    // With no "/" the whole string is the name. A trailing "/" gives an empty
                    // name, which skips both the image and the blank line below.
                    int index = companyImage.lastIndexOf("/") + 1;
                    try {
                        receiptImageName = companyImage.substring(index);
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(receiptImageName)) {
                        final String path = context.getFilesDir() + "/company_receipt_images/" + receiptImageName;
                        final File fileImg = new File(path);
                        HelperLog.d("[ConnectedThread] [doPrintReceipt] path: "+path);
                        if (fileImg.exists()) {
                            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image");
                            // image in /files/company_receipt_images
                            int printImageRet = printImage(path);
                            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image ret: "+ printImageRet);
                            try {
                                // Waits one second after the image before sending text. An
                                // interruption is only logged and printing continues.
                                Thread.sleep(1000);
                            } catch (final InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Printed whenever a name was derived, even if the image file does not
                        // exist.
                        printText("\r\n", Alignment.C);
                    }
                }
            }

            String orderNumber, orderDate, opName, customerName, itemDetail2, itemDetail3, price_formatted, titleLabel, totalChange;

            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);
            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();


            ModelOrder torder = controllerOrder.getOrderById(order_id);
            List<ModelItem> litem = controllerItem.getNotDeletedItemsByOrderId(order_id);

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            // receipt line width in characters
            int countchar = 32;
            int countdata;
            // Two columns are held back from the 32, so a title chunk gets 30 minus the price
            // length. A 6-character price leaves 24 characters per chunk.
            int buffer = countchar - 2;
            // add the location details
            String locationDet = HelperSetting.getLocationName(context) + "\n";

            String l_address1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(l_address1)) {
                locationDet += l_address1 + "\n";
            }
            String l_address2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(l_address2)) {
                locationDet += l_address2 + "\n";
            }
            String l_city = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(l_city)) {
                locationDet += l_city + "\n";
            }
            String l_phone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(l_phone1)) {
                locationDet += l_phone1 + "\n";
            }
            String l_phone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(l_phone2)) {
                locationDet += l_phone2 + "\n";
            }
            locationDet += "\n";
            printText(locationDet, Alignment.C);
            // order details
            if (HelperSetting.getReceiptOrderNoEnabled(context)) {
                orderNumber = "No. order: " + torder.getOrder_number() + "\n";
            } else {
                orderNumber = "";
            }

            if (!TextUtils.isEmpty(torder.getReceiptCode())) {
                orderNumber = orderNumber + "Kode struk: " + torder.getReceiptCode() + "\n";
            }

            ControllerTable controllerTable = new ControllerTable(context);
            // A table found by the order's table number replaces the tableName passed in.
            ModelTable tb = controllerTable.getTableById(torder.getTable_number());
            if (tb != null) {
                tableName = tb.getName();
            }
            if (!TextUtils.isEmpty(tableName)) {
                orderNumber = orderNumber + "No. meja: " + tableName + "\n";
            }
            // format(Long) reads the timestamp as milliseconds since the epoch.
            orderDate = "Tanggal: " + formatter.format(Long.valueOf(torder.getTimestamp())) + "\n";
            opName = "Kasir: " + HelperSetting.getOpName(context) + "\n";
            customerName = "";
            // A customer id takes precedence over the free-text name. If that id finds no
            // customer, no name is printed at all.
            if (torder.getCustomerId() != 0) {
                ControllerCustomer controllerCustomer = new ControllerCustomer(context);
                ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(torder.getCustomerId());
                if (modelCustomer != null) {
                    customerName = "Pelanggan: " + modelCustomer.getName() + "\n";
                }
            } else if (torder.getCustomerName() != null && torder.getCustomerName().length() > 0) {
                customerName = "Pelanggan: " + torder.getCustomerName() + "\n";
            }
            itemDetail2 = orderNumber + orderDate + opName + customerName;

            for (int j = 0; j < countchar; j++)
                itemDetail2 += "-";

            itemDetail2 += "\n";

            // print the items based on the number of items
            for (int i = 0; i < litem.size(); i++) {
                ModelItem mi = litem.get(i);
                String title = mi.getTitle();
                double price = mi.getPrice(), qty;
                double totalPrice, discount;

                // add tax on item
                discount = (mi.getTax() * price / 100.0);
                price = (price + discount);


                // A rupiah discount is a flat per-unit amount. A percent discount is taken from
                // the taxed price: 10% of 11000 is 1100 per unit, and qty 2 makes 2200.
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    discount = mi.getDiscount();
                else
                    discount = (mi.getDiscount() / 100.0) * price;

                qty = mi.getQty();
                totalPrice = (price * qty); // include tax
                discount = (discount * qty);

                // Add modifier details
                List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(mi.getId());

                for (ModelModifier modifier : modifierList) {
                    double modifierPrice = modifier.getPrice();
                    double modifierTaxedPrice = modifierPrice + mi.getTax() * modifierPrice / 100.0;
                    // Modifiers are taxed at the item's rate, but only a percent discount reaches
                    // them; a rupiah discount never does.
                    double modifierDiscount = mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? (mi.getDiscount() / 100.0) * modifierTaxedPrice : 0;
                    totalPrice += modifierTaxedPrice * mi.getQty();
                    discount += (modifierDiscount * mi.getQty());
                }

                // Rounded once per item, after modifiers are added, so modifier fractions are not
                // rounded separately.
                long roundedPrice = Math.round(totalPrice);
                long roundedDiscount = Math.round(discount);
                price_formatted = HelperNumber.formatAccounting(roundedPrice);
                // characters left for the title on one line
                countdata = buffer - price_formatted.length();
                // A negative amount allows one more title character, the same rule the padding
                // follows below.
                if (roundedPrice < 0) {
                    countdata++;
                }
                int chunkSize = countdata;
                int k = 0;
                // Splits the title into chunkSize pieces on separate lines. The last piece gets "
                // x qty" and the right-aligned price. Progress needs chunkSize above zero, that
                // is, a formatted price shorter than 30 characters.
                while (true) {
                    if (k > 0) {
                        itemDetail2 += "\n";
                    }
                    int endIndex = k+chunkSize;
                    if (endIndex > title.length()) {
                        endIndex = title.length();
                    }
                    String splitAt = title.substring(k, endIndex);
                    itemDetail2 += splitAt;

                    if (endIndex >= title.length()) {
                        String addOn = " x " + HelperNumber.format(qty);
                        // Example: "Kopi", " x 2" and "22.000" give 32-6-4-1 = 21, minus 4 = 17
                        // spaces, a 31-character line. Non-negative rows fill 31 columns and
                        // negative rows 32, as in every aligned row below.
                        countdata = countchar - price_formatted.length() - addOn.length() - 1; //when print price_formatted, 1 space preceded

                        // If the last piece plus " x qty" would not fit in chunkSize, the quantity
                        // and price go on their own line.
                        if (splitAt.length() + addOn.length() > chunkSize) {
                            itemDetail2 += "\n";
                        } else {
                            countdata -= splitAt.length();
                        }
                        itemDetail2 += addOn;

                        if (roundedPrice < 0){
                            countdata++;
                        }
                        for (int m = 0; m < countdata; m++) {
                            itemDetail2 += " ";
                        }
                        itemDetail2 += price_formatted + "\n";
                        break;
                    }
                    k = endIndex;
                }

                if (modifierList.size() > 0) {
                    // Shows the unit price after tax, unrounded, not the line total.
                    itemDetail2 += "+ Harga (" + HelperNumber.format(price) + ")\n"; // title "Harga"
                }
                for (ModelModifier modifier : modifierList) {
                    long calculatedPrice = Math.round(modifier.getPrice() + (modifier.getPrice() * mi.getTax()/100.0));
                    itemDetail2 += "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(calculatedPrice) + ")\n"; // name and price of each modifier
                }
                if (roundedDiscount != 0) {
                    if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        // The label shows the configured discount value. The amount on the right
                        // is the computed, rounded total, negated.
                        itemDetail3 = "- Diskon (" + HelperNumber.format(mi.getDiscount()) + ")";
                    } else {
                        itemDetail3 = "- Diskon (" + HelperNumber.format(mi.getDiscount()) + "%)";
                    }
                    long negativeDiscount = roundedDiscount * -1;
                    price_formatted = HelperNumber.formatAccounting(negativeDiscount);
                    countdata = countchar - (itemDetail3.length() + price_formatted.length()); // get spaces to align

                    if (negativeDiscount >= 0){
                        countdata--;
                    }

                    for (int m = 0; m < countdata; m++) {
                        itemDetail3 += " ";
                    }
                    itemDetail2 += itemDetail3 + price_formatted + "\n";
                }
            }
            // Totals are recomputed from pre-tax figures in a second pass, apart from the printed
            // lines. Rounding can therefore make them differ from the sum of the lines above.
            long new_totalprice = 0, new_taxdiscount = 0, discountamount0 = 0;

            for (ModelItem mi : litem) {
                double new_totalPrice, new_tax, tax_oncprice, tax_incprice, disc;
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    disc = Math.round(mi.getDiscount());
                else
                    disc = mi.getPrice() * mi.getDiscount() / 100.0;

                new_totalPrice = mi.getPrice() - disc;
                // tax before discount
                tax_oncprice = mi.getPrice() * mi.getTax() / 100.0;
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    // tax part of the taxed price minus the rupiah discount
                    tax_incprice = mi.getPrice() + tax_oncprice - mi.getDiscount();
                    new_tax = tax_incprice - tax_incprice / (mi.getTax() + 100L) * 100.0;
                } else {
                    // tax after discount
                    new_tax = mi.getTax() * new_totalPrice / 100.0;
                }

                // A percent discount also counts the tax it removes: 1000 + 10% of 1000 tax = 1100
                // per unit. This matches the 10% of 11000 shown on the item line.
                double itemDiscount = (disc + (mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? tax_oncprice * mi.getDiscount() / 100.0 : 0.0)) * mi.getQty();
                double itemTotalPrice = new_totalPrice * mi.getQty();
                double itemTax = new_tax * mi.getQty();

                // modifier
                List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(mi.getId());

                for (ModelModifier modifier : modifierList) {
                    double modifierPrice = modifier.getPrice();
                    double modifierDiscount = mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? (modifierPrice * mi.getDiscount()) / 100.0 : 0;
                    double modifierTotalPrice = modifierPrice - modifierDiscount;
                    double modifierTax = (modifierPrice * mi.getTax()) / 100.0;
                    double modifierNewTax = (mi.getTax() * modifierTotalPrice) / 100.0;
                    double modifierTaxDiscount = mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? (modifierTax * mi.getDiscount()) / 100.0 : 0;
                    HelperLog.d("modifierDiscount: " + modifierDiscount);
                    HelperLog.d("modifierTaxDiscount: " + modifierTaxDiscount);
                    itemDiscount += ((modifierDiscount + modifierTaxDiscount) * mi.getQty());
                    itemTotalPrice += (modifierTotalPrice) * mi.getQty();
                    itemTax += (modifierNewTax) * mi.getQty();
                    HelperLog.d("itemDiscount: " + itemDiscount);
                }

                // Each item is rounded before summing, so order totals are sums of rounded item
                // values.
                discountamount0 += Math.round(itemDiscount);
                new_totalprice += Math.round(itemTotalPrice);
                new_taxdiscount += Math.round(itemTax);
            }

            // Net price after item discounts plus item tax.
            long orderPrice = new_totalprice + new_taxdiscount;
            int taxRate = torder.getLocationTaxRate();
            long tax2;

            // cart level discount
            if (torder.getCartDiscount() == 0.0 && taxRate <= 0 && torder.getRoundAmount() == 0) {
                tax2 = 0;
            } else {
                for (int j = 0; j < countchar; j++) {
                    itemDetail2 += "-";
                }
                itemDetail2 += "\n";
                titleLabel = "Subtotal";
                price_formatted = HelperNumber.formatAccounting(orderPrice);
                countdata = countchar - (titleLabel.length() + price_formatted.length());
                if (orderPrice >= 0)
                    countdata--;

                itemDetail2 += titleLabel;
                // print the middle spaces
                for (int l = 0; l < countdata; l++) {
                    itemDetail2 += " ";
                }
                itemDetail2 += price_formatted + "\n";
                double discount2;
                if (torder.getCartDiscount() != 0.0) {
                    if (torder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        discount2 = torder.getCartDiscount();
                        itemDetail3 = "Diskon (" + HelperNumber.format(torder.getCartDiscount()) + ")";
                    } else {
                        // A percent cart discount applies to orderPrice, which already includes
                        // item tax: 10% of 9900 is 990. A rupiah discount is not rounded here; the
                        // long casts below truncate it toward zero.
                        discount2 = Math.round((orderPrice * torder.getCartDiscount()) / 100.0);
                        itemDetail3 = "Diskon (" + HelperNumber.format(torder.getCartDiscount()) + "%)";
                    }
                    double negativeDiscount = -1.0 * discount2;
                    price_formatted = HelperNumber.formatAccounting(negativeDiscount);
                    countdata = countchar - (itemDetail3.length() + price_formatted.length());
                    if (negativeDiscount >= 0){
                        countdata--;
                    }

                    itemDetail2 += itemDetail3;
                    for (int k = 0; k < countdata; k++) {
                        itemDetail2 += " ";
                    }
                    itemDetail2 += price_formatted + "\n";
                } else {
                    discount2 = 0;
                }
                discountamount0 = (long) (discountamount0 + discount2);
                orderPrice = (long) (orderPrice - discount2);

                // A zero order price clears item tax, which also suppresses the "Pajak Terbayar"
                // line below.
                if(orderPrice==0){
                    HelperLog.d("[ServicePrinterBluetooth1] printReceipt if orderPrice "+orderPrice);
                    new_taxdiscount = 0;
                }
                if (taxRate > 0) {
                    // Location tax applies to the discounted price, which includes item tax: 10%
                    // of 9900 is 990.
                    tax2 = Math.round(((double) orderPrice * taxRate)/ 100.0); //tax is applied after discount
                    itemDetail3 = HelperSetting.getLocationTaxName(context) + " (" + taxRate + context.getResources().getString(R.string.symbol_percent) + ") ";
                    price_formatted = HelperNumber.formatAccounting(tax2);
                    countdata = countchar - (itemDetail3.length() + price_formatted.length());
                    if (tax2 >= 0)
                        countdata--;

                    itemDetail2 += itemDetail3;
                    // print the middle spaces
                    for (int l = 0; l < countdata; l++) {
                        itemDetail2 += " ";
                    }
                    itemDetail2 += price_formatted + "\r\n";
                } else {
                    tax2 = 0;
                }

                long roundAmount = torder.getRoundAmount();
                if (roundAmount != 0) {
                    itemDetail3 = "Pembulatan";
                    price_formatted = HelperNumber.formatAccounting(roundAmount);
                    countdata = countchar - (itemDetail3.length() + price_formatted.length());
                    if (roundAmount >= 0)
                        countdata--;

                    itemDetail2 += itemDetail3;
                    // print the middle spaces
                    for (int l = 0; l < countdata; l++) {
                        itemDetail2 += " ";
                    }
                    itemDetail2 += price_formatted + "\n";
                }
            }

            for (int k = 0; k < countchar; k++)
                itemDetail2 += "-";

            itemDetail2 += "\n";
            long totalTax = new_taxdiscount + tax2;
            titleLabel = "Total";
            // Total shows the stored payment, not orderPrice plus tax2 and rounding. The computed
            // figures only feed the summary lines.
            long totalPayment = torder.getPayment();
            price_formatted = HelperNumber.formatAccounting(totalPayment);
            countdata = countchar - (price_formatted.length() + titleLabel.length());
            if (totalPayment >= 0)
                countdata--;

            itemDetail2 += titleLabel;
            // print the middle spaces
            for (int k = 0; k < countdata; k++) {
                itemDetail2 += " ";
            }

            itemDetail2 += price_formatted + "\n";
            itemDetail2 += "\n";

            // + Payment details
            String title;
            double paidAmount;
            String paymentType = torder.getPaymentType();

            // paymentType must not be null, because a string switch throws NullPointerException on
            // null. Unknown types print as cash. Pay-up shows the payment total, and the card-like
            // types show the card amount.
            switch (paymentType) { // extra payment types
                case "pay_by_qr":
                    title = "Pay by QR";
                    paidAmount = torder.getCard();
                    break;
                case "yap!":
                    title = "yap!";
                    paidAmount = torder.getCard();
                    break;
                case "kartuku":
                    title = "Kartuku";
                    paidAmount = torder.getCard();
                    break;
                case "e-cash":
                    title = "e-cash";
                    paidAmount = torder.getCard();
                    break;
                case "card":
                    title = "Kartu";
                    paidAmount = torder.getCard();
                    break;
                case "pay-up":
                    title = "Pay-Up";
                    paidAmount = torder.getPayment();
                    break;
                case "cash":
                default:
                    title = "Tunai";
                    paidAmount = torder.getCash();
            }
            price_formatted = HelperNumber.formatAccounting(paidAmount);
            countdata = countchar - (title.length() + price_formatted.length());
            if (paidAmount >= 0)
                countdata--;

            itemDetail2 += title;
            // print the middle spaces
            for (int k = 0; k < countdata; k++) {
                itemDetail2 += " ";
            }

            itemDetail2 += price_formatted+"\r\n";

            if (torder.getPonta() != null && (torder.getPonta().getRedeemPoint() > 0)) {
                long redeemPoint = torder.getPonta().getRedeemPoint();
                title = context.getString(R.string.ponta);
                price_formatted = HelperNumber.formatAccounting(redeemPoint);
                int bufferSize = countchar-(title.length()+price_formatted.length());
                if (redeemPoint >= 0)
                    bufferSize--;
                StringBuilder textBuffer = new StringBuilder(title);
                for (int k = 0; k < bufferSize; k++) {
                    textBuffer.append(" ");
                }
                itemDetail2+=textBuffer.toString() + price_formatted+"\r\n";
            }

            long change = torder.getChange();
            totalChange = HelperNumber.formatAccounting(change);
            // 7 is the length of "Kembali". Changing the label needs this number changed too.
            countdata = countchar - (7 + totalChange.length());

            if (change >= 0)
                countdata--;

            itemDetail2 += "Kembali";

            for (int g = 0; g < countdata; g++) {
                itemDetail2 += " ";
            }

            itemDetail2 += totalChange + "\n";
            itemDetail2 += "\n";

            boolean hasSummary = false;
            if (discountamount0 != 0) {
                long negativeDiscount = discountamount0 * -1;
                String totalDiscount = HelperNumber.formatAccounting(negativeDiscount);
                // 12 is the length of "Total Diskon".
                countdata = countchar - (12 + totalDiscount.length());

                if (negativeDiscount >= 0)
                    countdata--;

                itemDetail2 += "Total Diskon";

                for (int g = 0; g < countdata; g++) {
                    itemDetail2 += " ";
                }

                itemDetail2 += totalDiscount + "\n";
                hasSummary = true;
            }

            // Printed only when item-level tax is non-zero. Location tax alone never produces this
            // line.
            if (new_taxdiscount != 0 && totalTax != 0) {
                String totaltaxpaid = HelperNumber.formatAccounting(totalTax);
                // 14 is the length of "Pajak Terbayar".
                countdata = countchar - (14 + totaltaxpaid.length());

                if (totalTax >= 0)
                    countdata--;

                itemDetail2 += "Pajak Terbayar";

                for (int g = 0; g < countdata; g++) {
                    itemDetail2 += " ";
                }

                itemDetail2 += totaltaxpaid + "\n";
                hasSummary = true;
            }
            if (hasSummary) {
                itemDetail2 += "\n";
            }
            printText(itemDetail2, Alignment.L);
            String footerText = "";
            String orderNote = torder.getNote();
            if (!TextUtils.isEmpty(orderNote)) {
                footerText += orderNote + "\r\n\r\n";
            }
            String locationDescription = HelperSetting.getLocationDesc(context);
            if (!TextUtils.isEmpty(locationDescription)) {
                footerText += locationDescription + "\r\n\r\n";
            }

            // print paid label
            footerText += "** " + context.getResources().getString(R.string.paid_uc) + " **\r\n\r\n";

            // The reprint label goes only on the original. Copies carry their number instead.
            if (copy == 0 && reprint) {
                footerText += "** " + context.getResources().getString(R.string.label_reprint_struck) + " **" + "\r\n\r\n";
            }

            if (copy > 0) {
                footerText += "** " + context.getResources().getString(R.string.copy_uc) + " " + copy + " **" + "\r\n\r\n";
            }
            printText(footerText, Alignment.C);

            // DIMO payment details
            if (torder.getPaymentType().equalsIgnoreCase(context.getResources().getString(R.string.dimo_tag_value))) {
                // Prints the DIMO section twice, first with true and then with false.
                printDimoReceipt(torder, true);
                printDimoReceipt(torder, false);
                printText("\r\n\r\n", Alignment.C, 0);
            }

            if (torder.getPonta() != null) {
                printHorizontalLine();
                printPontaReceipt(torder.getPonta());
            }

            printText("\r\n", Alignment.L);
        }
    }

}
