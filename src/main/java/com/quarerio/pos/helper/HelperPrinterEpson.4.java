package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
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
 * Builds receipts with the Epson ePOS2 printer. The printer and its spec are static, so every
 * instance writes to the same printer and column width.
 */
public class HelperPrinterEpson implements ReceiveListener {

    private Context mContext;

    private static Printer mPrinter;
    private static PrinterSpec mPrinterSpec;
    private UtilsOperator utilsOperator;

    /*
     * Method to send data to printer
     */
    private boolean createKitchenAndReceiptData(int order_id, String table, int whichKitchen, int countReceipt) {
        HelperLog.d("[HelperPrinterEpson] [createKitchenAndReceiptData] order_id: "+order_id+", table: "+table+", whichKitchen: "+whichKitchen+", countReceipt: "+countReceipt);

        // Without a printer nothing is built and the caller gets false. When countReceipt is zero
        // or negative, the loop never runs and the method returns true without printing.
        if (mPrinter == null) {
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        // The modifier controller has to stay open through both item passes below, since each pass
        // looks up modifiers per item.
        controllerModifier.open();

        ModelOrder modelOrder = controllerOrder.getOrderById(order_id);
        List<ModelItem> modelItems = controllerItem.getItemsForKitchenByOrderId(order_id);

        int countPrintReceipt = countReceipt;

        for (int i = 0; i < countPrintReceipt; i++) {
            printReceiptLogo(mPrinter, mPrinterSpec);
            // Holds the name of the last printer call that was started, so the exception handler
            // can report which call failed.
            String method = "";
            try {
                // Print header ---------------------------------------------------------------------------------------------------------------
                method = "addTextAlign";
                mPrinter.addTextAlign(1); // center

                // location name
                String textHeader = HelperSetting.getLocationName(mContext) + "\r\n";

                // alamat 1
                String alamat1 = HelperSetting.getLocationAddress1(mContext);
                if (!TextUtils.isEmpty(alamat1)) {
                    textHeader += alamat1 + "\r\n";
                }

                // alamat 2
                String alamat2 = HelperSetting.getLocationAddress2(mContext);
                if (!TextUtils.isEmpty(alamat2)) {
                    textHeader += alamat2 + "\r\n";
                }

                // kota
                String city = HelperSetting.getLocationCity(mContext);
                if (!TextUtils.isEmpty(city)) {
                    textHeader += city + "\r\n";
                }

                // phone 1
                String phone1 = HelperSetting.getLocationPhone1(mContext);
                if (!TextUtils.isEmpty(phone1)) {
                    textHeader += phone1 + "\r\n";
                }

                // phone 2
                String phone2 = HelperSetting.getLocationPhone2(mContext);
                if (!TextUtils.isEmpty(phone2)) {
                    textHeader += phone2 + "\r\n";
                }
                // A blank line separates the header from the order details.
                textHeader += "\r\n";
                method = "addText";
                mPrinter.addText(textHeader);
                // ----------------------------------------------------------------------------------------------------------------------------

                // Print body --------------------------------------------------------------------------------------------------------------------
                String textBody = "";
                method = "addTextAlign";
                mPrinter.addTextAlign(0); // left

                // invoice number receipt
                if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
                    textBody += "No. order: " + modelOrder.getOrder_number() + "\r\n";
                }

                if (!TextUtils.isEmpty(modelOrder.getReceiptCode())) {
                    textBody += "Kode struk: " + modelOrder.getReceiptCode() + "\r\n"; // kode struk
                }

                // table number
                if (!TextUtils.isEmpty(table)) {
                    textBody += "No. meja: " + table + "\r\n";
                }

                // date
                textBody += "Tanggal: " + HelperDate.formatString(new Date(modelOrder.getTimestamp())) + "\r\n";

                // operator
                textBody += "Kasir: " + utilsOperator.operatorName(String.valueOf(modelOrder.getOperatorId())) + "\r\n";

                if (modelOrder.getCustomerId() != 0){
                    ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
                    ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(modelOrder.getCustomerId());
                    if (modelCustomer != null){
                        textBody += "Pelanggan: "+modelCustomer.getName()+"\r\n";
                    }
                }

                // The divider is exactly one column width of dashes, so it spans the paper.
                for (int c = 0; c < mPrinterSpec.getColumnWidth(); c++) {
                    textBody += "-";
                }
                textBody += "\r\n";
                method = "addText";
                mPrinter.addText(textBody);

                // Items -------------------------------------------------------------------

                String itemText;
                String modifierPriceText;
                int spaceLength;
                int spaceLength2;
                int line1Length;
                double itemPrice;
                double itemDiscount;
                double itemPriceItem;
                double itemDiscountItem;
                double itemPriceModifier;
                double itemDiscountModifier;

                for (int j = 0; j < modelItems.size(); j++) {
                    ModelItem modelItem = modelItems.get(j);

                    itemText = modelItem.getTitle();

                    double price = modelItem.getPrice();
                    // This is the unit price with tax, and the tax is rounded per unit. With price
                    // 10000 and tax 10, it gives 10000 + 1000 = 11000. A RUPIAH discount is a flat
                    // amount per unit. A PERCENT discount is taken from the price including tax,
                    // so 10% gives 1100.
                    itemPriceItem = price + Math.round(modelItem.getTax() * price / 100.0);
                    itemDiscountItem = modelItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? modelItem.getDiscount() : Math.round(modelItem.getDiscount() / 100.0 * itemPriceItem);

                    double qty = modelItem.getQty();
                    // The item row prints this gross amount, before any discount. The discount
                    // gets its own negative row further down.
                    itemPrice = Math.round(itemPriceItem * qty);
                    itemDiscount = Math.round(itemDiscountItem * qty);

                    // jika ada modifier
                    List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(modelItem.getId());
                    for (ModelModifier modifier : modifiers) {
                        double modifierPrice = modifier.getPrice();
                        itemPriceModifier = modifierPrice + Math.round(modelItem.getTax() * modifierPrice / 100.0);
                        // Modifiers share only a PERCENT discount. A RUPIAH discount applies once
                        // per unit of the base item and never to modifiers.
                        itemDiscountModifier = modelItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? Math.round(modelItem.getDiscount() / 100.0 * itemPriceModifier) : 0;

                        itemPrice += Math.round(itemPriceModifier * modelItem.getQty());
                        itemDiscount += Math.round(itemDiscountModifier * modelItem.getQty());
                    }

                    // Base unit price with tax, without modifiers. It is shown only on the "+
                    // Harga" row.
                    long itemPricePerItem = Math.round(itemPriceItem);
                    long itemPriceByQty = Math.round(itemPrice);
                    long itemDiscountByQty = Math.round(itemDiscount);

                    // wrap the title into rows that leave room for the price
                    final String priceWithMathRound = HelperNumber.formatAccounting(itemPriceByQty);
                    // Title characters that fit on one row while leaving room for the price. With
                    // width 32 and a 6-character price, that is 24. A negative price gets one more
                    // character, which is mirrored when the padding is computed.
                    line1Length = mPrinterSpec.getColumnWidth() - priceWithMathRound.length() - 2;
                    if (itemPriceByQty < 0) {
                        line1Length++;
                    }

                    String line1Text = "";
                    String lastLineText;
                    int lastPosition = 0;
                    // Cuts the title into rows of line1Length characters joined by CRLF. The loop
                    // stops once the cut reaches the end of the title, so an empty title yields a
                    // single empty row. lastLineText keeps the final row for the quantity check.
                    while (true) {
                        if (lastPosition > 0) {
                            line1Text += "\r\n";
                        }

                        int nextPosition = lastPosition + line1Length;
                        lastLineText = itemText.substring(lastPosition, nextPosition > itemText.length() ? itemText.length() : nextPosition);
                        line1Text += lastLineText;

                        if (nextPosition >= itemText.length()) {
                            break;
                        }
                        lastPosition = nextPosition;
                    }

                    String quantity = " x " + HelperNumber.format(qty);
                    // Padding that right-aligns the price. With width 32, a 6-character price, " x
                    // 2" and a last row "Nasi", this gives 32 - 6 - 4 - 1 - 4 = 17 spaces. The
                    // subtraction of the last row applies only when the quantity shares that row.
                    spaceLength = mPrinterSpec.getColumnWidth() - priceWithMathRound.length() - quantity.length() - 1;
                    // quantity does not fit behind the last title row: put it on its own row
                    if (lastLineText.length() + quantity.length() > line1Length) {
                        line1Text += "\r\n";
                    } else {
                        spaceLength -= lastLineText.length();
                    }

                    line1Text += quantity;
                    if (itemPriceByQty < 0) spaceLength = spaceLength + 1;

                    for (int sl = 0; sl < spaceLength; sl++) {
                        line1Text += " ";
                    }

                    line1Text += priceWithMathRound;
                    line1Text += "\r\n";

                    method = "addText";
                    mPrinter.addText(line1Text);

                    // The base price is listed separately only when there are modifiers, so the
                    // gross amount can be traced back to base plus add-ons.
                    if (modifiers.size() > 0) {
                        // modifier harga
                        modifierPriceText = "+ Harga" + " (" + HelperNumber.format(itemPricePerItem) + ")\r\n";
                        mPrinter.addText(modifierPriceText);
                    }

                    // modifier
                    for (ModelModifier modifier : modifiers) {
                        // The tax is rounded the same way as in the price sum above, so these
                        // per-unit figures add up to what was counted for the item.
                        double modifierTaxUnit = Math.round(modifier.getPrice() * modelItem.getTax() / 100.0);
                        long itemModifierPrice = Math.round(modifier.getPrice() + modifierTaxUnit);
                        String modifierText = "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(itemModifierPrice) + ")\r\n";
                        mPrinter.addText(modifierText);
                    }

                    // jika ada diskon
                    if (itemDiscountByQty != 0) {
                        String diskon;
                        if (modelItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                            diskon = "- Diskon (" + HelperNumber.format(modelItem.getDiscount()) + ")";
                        } else {
                            diskon = "- Diskon (" + HelperNumber.format(modelItem.getDiscount()) + "%)";
                        }

                        spaceLength2 = mPrinterSpec.getColumnWidth() - diskon.length() - HelperNumber.formatAccounting(itemDiscountByQty * -1).length();
                        // A non-negative amount loses one space, so negative amounts get one more
                        // character of room. The same rule is used on the total rows below.
                        if (itemDiscountByQty * -1 >= 0) {
                            spaceLength2--;
                        }
                        for (int m = 0; m < spaceLength2; m++) {
                            diskon += " ";
                        }
                        diskon += HelperNumber.formatAccounting(itemDiscountByQty * -1) + "\r\n";
                        mPrinter.addText(diskon);
                    }
                }
                // ---------------------------------------------------------------------------------------------------------------------

                //Total Diskon, tax terbayar dan hitungan lainnya ###################################################
                long totalDiskon = 0;
                long totalDpp = 0;
                long totalPajakAkhir = 0;

                for (ModelItem modelItem : modelItems) {

                    ModelCart.DiscountUnit discountUnit = modelItem.getDiscountUnit();

                    // discount from price
                    double discountFromPrice = discountUnit == ModelCart.DiscountUnit.RUPIAH
                            ? Math.round(modelItem.getDiscount())
                            : Math.round(modelItem.getPrice() * modelItem.getDiscount() / 100.0);
                    double priceWithDiscount = modelItem.getPrice() - discountFromPrice;

                    // tax from price
                    double taxFromPrice = Math.round(modelItem.getPrice() * modelItem.getTax() / 100.0);

                    // This variable holds the tax amount per unit, not a price.
                    double priceWithTax;
                    if (discountUnit == ModelCart.DiscountUnit.RUPIAH) {
                        // tax is taken out of the discounted price including tax
                        double priceAfterDiscount = modelItem.getPrice() + taxFromPrice - modelItem.getDiscount();
                        priceWithTax = priceAfterDiscount - Math.round(priceAfterDiscount / (modelItem.getTax() + 100L) * 100.0);
                    } else {
                        // With a percent discount, the tax is taken from the discounted base: 10%
                        // of 9000 = 900.
                        priceWithTax = Math.round(modelItem.getTax() * priceWithDiscount / 100.0);
                    }

                    // A percent discount also covers its share of the tax: 10% of 1000 = 100.
                    // Together with the 1000 from the price, this gives 1100 per unit, the same as
                    // on the printed item row.
                    double discountFromTaxFromPrice = discountUnit == ModelCart.DiscountUnit.PERCENT
                            ? Math.round(taxFromPrice * modelItem.getDiscount() / 100.0) : 0.0;

                    double itemDiscountTotal = Math.round((discountFromPrice + discountFromTaxFromPrice) * modelItem.getQty());
                    double itemDpp = Math.round(priceWithDiscount * modelItem.getQty());
                    double itemTax = Math.round(priceWithTax * modelItem.getQty());

                    // jika ada modifier
                    for (ModelModifier modifier : controllerModifier.getModifiersByItemId(modelItem.getId())) {
                        // As in the first pass, modifiers are discounted only by PERCENT.
                        double modDiscount = 0;
                        if (modelItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                            modDiscount = Math.round(modifier.getPrice() * modelItem.getDiscount() / 100.0);

                        double modPriceDisc = modifier.getPrice() - modDiscount;
                        double modTax = Math.round(modifier.getPrice() * modelItem.getTax() / 100.0);
                        double modPriceTax = Math.round(modelItem.getTax() * modPriceDisc / 100.0);

                        double modPriceTaxDisc = 0;
                        if (modelItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                            modPriceTaxDisc = Math.round(modTax * modelItem.getDiscount() / 100.0);

                        HelperLog.d("modifierDiscount: " + modDiscount);
                        HelperLog.d("modifierTaxDiscount: " + modPriceTaxDisc);

                        itemDiscountTotal = Math.round(Math.round((modDiscount + modPriceTaxDisc) * modelItem.getQty()) + itemDiscountTotal);
                        itemDpp = Math.round(itemDpp + Math.round(modPriceDisc * modelItem.getQty()));
                        itemTax = Math.round(Math.round(modPriceTax * modelItem.getQty()) + itemTax);
                        HelperLog.d("itemDiscount: " + itemDiscountTotal);
                    }

                    totalDiskon += Math.round(itemDiscountTotal);
                    HelperLog.d("discountTotal: " + totalDiskon);
                    totalDpp += Math.round(itemDpp);
                    totalPajakAkhir += Math.round(itemTax);
                }
                // ##########################################################################################

                // Print Subtotal -------------------------------------------------------------------------------------------------------------------
                long totalPajak = 0;

                int locationTaxRate = modelOrder.getLocationTaxRate();

                // The subtotal, cart discount and location tax block appears only when there is a
                // cart discount or a location tax. Otherwise the divider leads straight to Total.
                if (modelOrder.getCartDiscount() != 0 || locationTaxRate > 0) {

                    // garis bawah
                    textBody = "";
                    for (int c = 0; c < mPrinterSpec.getColumnWidth(); c++) {
                        textBody += "-";
                    }
                    textBody += "\r\n";
                    mPrinter.addText(textBody);

                    // subtotal saja tanpa diskon cart / tax lokasi
                    long orderPrice = totalDpp + totalPajakAkhir;
                    HelperLog.d("tester Helperprinterepson orderPrice : " + orderPrice);
                    String subtotal = "Subtotal";
                    String newTotal = "Subtotal (" + HelperNumber.formatAccounting(orderPrice);
                    // The width is measured on "Subtotal (" plus the amount, which is one
                    // character longer than the label plus the space added before the amount. That
                    // leaves the usual one-space margin.
                    spaceLength = mPrinterSpec.getColumnWidth() - newTotal.length() + (orderPrice < 0 ? 1 : 0);

                    for (int a = 0; a < spaceLength; a++) {
                        subtotal += " ";
                    }
                    subtotal += " " + HelperNumber.formatAccounting(orderPrice) + "\r\n";
                    mPrinter.addText(subtotal);

                    double totalCartDiscount = 0;
                    String cartDiscountText = "";

                    // jika ada diskon modelOrder
                    if (modelOrder.getCartDiscount() != 0) {
                        // jika rupiah
                        if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                            totalCartDiscount = modelOrder.getCartDiscount();
                            cartDiscountText = "Diskon (" + HelperNumber.format(modelOrder.getCartDiscount()) + ")";
                        }
                        // jika percentage
                        else {
                            HelperLog.d("tester receipt discount " + (modelOrder.getCartDiscount() * orderPrice) / 100.0);
                            // The percent is applied to the net subtotal: 10% of 9900 = 990.
                            totalCartDiscount = Math.round((orderPrice * modelOrder.getCartDiscount()) / 100.0);
                            cartDiscountText = "Diskon (" + modelOrder.getCartDiscount() + "%)";
                        }

                        spaceLength = mPrinterSpec.getColumnWidth() - cartDiscountText.length() - HelperNumber.formatAccounting(-1 * totalCartDiscount).length();
                        if (-1 * totalCartDiscount >= 0) {
                            spaceLength--;
                        }

                        for (int b = 0; b < spaceLength; b++) {
                            cartDiscountText += " ";
                        }
                        cartDiscountText += HelperNumber.formatAccounting(-1 * totalCartDiscount) + "\r\n";
                        mPrinter.addText(cartDiscountText);
                    }

                    // Total Diskon covers both item and cart discounts.
                    totalDiskon += totalCartDiscount;

                    // total dengan discount cart (diskon global)
                    long totalWithCartDiscount = (long) (orderPrice - totalCartDiscount);

                    // Pajak per lokasi
                    if (locationTaxRate > 0) {
                        // Location tax is charged after the cart discount: 10% of 9900 - 990 =
                        // 8910 gives 891.
                        totalPajak = Math.round(((double) totalWithCartDiscount * locationTaxRate) / 100.0);

                        String textTax = HelperSetting.getLocationTaxName(mContext) + " (" + locationTaxRate + mContext.getResources().getString(R.string.symbol_percent) + ") ";
                        spaceLength = mPrinterSpec.getColumnWidth() - textTax.length() - HelperNumber.formatAccounting(totalPajak).length();
                        if (totalPajak >= 0) {
                            spaceLength--;
                        }

                        for (int a = 0; a < spaceLength; a++) {
                            textTax += " ";
                        }
                        textTax += HelperNumber.formatAccounting(totalPajak) + "\r\n";
                        mPrinter.addText(textTax);
                    } else {
                        totalPajak = 0;
                    }

                }
                // ----------------------------------------------------------------------------------------------------------------------------------

                // garis bawah
                textBody = "";
                for (int c = 0; c < mPrinterSpec.getColumnWidth(); c++) {
                    textBody += "-";
                }
                textBody += "\r\n";
                mPrinter.addText(textBody);

                // Print Total, Tipe Pembayaran dan Selisih Bayar -----------------------------------------------------------------------------------

                // pajak terbayar: pajak item + pajak lokasi
                long totalPajakTerbayar = totalPajakAkhir + totalPajak;
                String textTotal = "Total";
                // Total shows the stored order payment, not the totals computed above.
                spaceLength = mPrinterSpec.getColumnWidth() - ("Total").length() - HelperNumber.formatAccounting(modelOrder.getPayment()).length() + (modelOrder.getPayment() < 0 ? 0 : -1);
                for (int e = 0; e < spaceLength; e++) {
                    textTotal += " ";
                }
                textTotal += HelperNumber.formatAccounting(modelOrder.getPayment()) + "\r\n\r\n";
                mPrinter.addText(textTotal);

                // Tipe pembayaran
                String paymentType;
                String paymentText;
                long paymentTotal;

                // The match is exact and case-sensitive. Any unknown or other type prints as cash,
                // using the cash amount.
                switch (modelOrder.getPaymentType()) {
                    case "pay-up":
                        paymentType = "Pay-Up";
                        paymentText = paymentType;
                        paymentTotal = modelOrder.getPayment();
                        break;
                    case "card":
                        paymentType = "Kartu";
                        paymentText = paymentType;
                        paymentTotal = modelOrder.getCard();
                        break;
                    case "KARTUKU":
                        paymentType = "Kartuku";
                        paymentText = paymentType;
                        paymentTotal = modelOrder.getCard();
                        break;
                    default:
                        paymentType = "Tunai";
                        paymentText = paymentType;
                        paymentTotal = modelOrder.getCash();
                        break;
                }

                String selisihText = paymentText;
                String selisihTextTotal = HelperNumber.formatAccounting(paymentTotal);
                spaceLength = mPrinterSpec.getColumnWidth() - (paymentText).length() - selisihTextTotal.length();
                if (paymentTotal >= 0) {
                    spaceLength--;
                }

                for (int f = 0; f < spaceLength; f++) {
                    selisihText += " ";
                }
                selisihText += selisihTextTotal + "\r\n";
                mPrinter.addText(selisihText);

                selisihText = "Kembali";
                selisihTextTotal = HelperNumber.formatAccounting(modelOrder.getChange());
                spaceLength = mPrinterSpec.getColumnWidth() - selisihText.length() - selisihTextTotal.length();

                // A non-negative change loses one space, which keeps it aligned with the amounts
                // above.
                if (modelOrder.getChange() >= 0) {
                    spaceLength--;
                }

                for (int f = 0; f < spaceLength; f++) {
                    selisihText += " ";
                }
                selisihText += selisihTextTotal + "\r\n\r\n";
                mPrinter.addText(selisihText);
                // --------------------------------------------------------------------------------------------------------------------------------

                // Print  Diskon / Total Diskon
                boolean printenterdone = false;
                // Total Diskon is printed as a negative amount and only when it is nonzero.
                if (totalDiskon != 0) {
                    long totalDiskonPrinted = totalDiskon * -1;
                    String textDiscount = "Total Diskon";
                    spaceLength = mPrinterSpec.getColumnWidth() - (textDiscount).length() - HelperNumber.formatAccounting(totalDiskonPrinted).length() + (totalDiskonPrinted < 0 ? 0 : -1);
                    for (int e = 0; e < spaceLength; e++) {
                        textDiscount += " ";
                    }
                    textDiscount += HelperNumber.formatAccounting(totalDiskonPrinted) + "\r\n";
                    mPrinter.addText(textDiscount);
                    printenterdone = true;
                }
                // print pajak terbayar
                if (totalPajakAkhir != 0 && totalPajakTerbayar != 0) {
                    String textPajakTerbayar = "Pajak Terbayar";
                    spaceLength = mPrinterSpec.getColumnWidth() - (textPajakTerbayar).length() - HelperNumber.formatAccounting(totalPajakTerbayar).length() + (totalPajakTerbayar < 0 ? 0 : -1);
                    for (int e = 0; e < spaceLength; e++) {
                        textPajakTerbayar += " ";
                    }
                    textPajakTerbayar += HelperNumber.formatAccounting(totalPajakTerbayar) + "\r\n";
                    mPrinter.addText(textPajakTerbayar);

                    printenterdone = true;
                }
                // A single blank line closes the summary, and only when at least one of the two
                // rows was printed.
                if (printenterdone) mPrinter.addText("\r\n");


                method = "addTextAlign";
                mPrinter.addTextAlign(1); // center

                // Print note ------------------------------------------------------------------------------------------------------------------------
                String note = modelOrder.getNote();
                if (!TextUtils.isEmpty(note)) {
                    note += "\r\n\r\n";
                    method = "addText";
                    mPrinter.addText(note);
                }


                // description
                String description;
                if (!TextUtils.isEmpty((description = HelperSetting.getLocationDesc(mContext)))) {
                    description += "\r\n\r\n";
                    method = "addText";
                    mPrinter.addText(description);
                }

                // bayar
                String paidText = "** " + mContext.getResources().getString(R.string.paid_uc) + " **";
                paidText += "\r\n\r\n";
                method = "addText";
                mPrinter.addText(paidText);

                // salinan
                if (i > 0) {
                    String reprint = "** " + mContext.getResources().getString(R.string.copy_uc) + " " + i + " **";
                    reprint += "\r\n\r\n";
                    mPrinter.addText(reprint);
                }
                // Print last line -------------------------------------------------------------------------------------------------------------------
                method = "addCut";
                mPrinter.addCut(1); // cut with feed

                // open the cash drawer only for the first receipt
                if (i == 0) {
                    method = "addPulse";
                    mPrinter.addPulse(-2, -2); // default drawer and pulse
                }
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, method, mContext);
                HelperLog.d("[HelperPrinterEpson] [createKitchenAndReceiptData] return false");
                return false;
            }
        }
        controllerModifier.close();
        HelperLog.d("[HelperPrinterEpson] [createKitchenAndReceiptData] return true");
        return true;
    }
}
