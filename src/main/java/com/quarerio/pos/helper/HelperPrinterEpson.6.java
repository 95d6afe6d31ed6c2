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
import java.util.Iterator;
import java.util.List;

/**
 * Builds Epson receipts. isPrint records that a receipt was built successfully.
 */
public class HelperPrinterEpson implements ReceiveListener {

    private boolean isPrint = false;
    private Context mContext;
    private UtilsOperator utilsOperator;

    /**
     * Per-model printer data. columnWidth is the number of characters per line used for separators
     * and right-aligned amounts.
     */
    public class PrinterSpec {
        private int series;
        private String model;
        private PRINT_METHOD printMethod;
        private int columnWidth;

        public PrinterSpec(int series, String model, PRINT_METHOD printMethod, int columnWidth) {
            this.series = series;
            this.model = model;
            this.printMethod = printMethod;
            this.columnWidth = columnWidth;
        }

        public int getSeries() {
            return this.series;
        }

        public String getModel() {
            return this.model;
        }

        public PRINT_METHOD getPrintMethod() {
            return printMethod;
        }

        public int getColumnWidth() {
            return this.columnWidth;
        }
    }

    /**
     * Adds the whole receipt to the printer's command buffer in four stages. Each stage catches
     * any exception, reports the name held in printerCall and returns false, so a failed receipt
     * can leave part of its commands added. A null printer returns false at once.
     */
    private boolean createReceiptData(int orderId, String tablename, int copy, boolean isReprint, Printer printer, PrinterSpec supportedPrinter) {
        HelperLog.d("[HelperPrinterEpson] [createReceiptData] order_id: " + orderId + ", table: " + tablename + ", copy: " + copy);
        long price;
        long discountTotal = 0;
        double discountPrice = 0;
        long orderPrice = 0;
        long taxTotal = 0;
        String taxName = "";
        StringBuilder sb = new StringBuilder();
        String method = "";
        // name of the printer call reported when building the receipt fails
        String printerCall = "";

        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }

        setDefaultPrinterInit(printer);

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(orderId);
        List<ModelItem> itemSet = controllerItem.getNotDeletedItemsByOrderId(orderId);
        String strOutLet = "";
        printReceiptLogo(printer, supportedPrinter);
        try {
            printerCall = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            // Header from the location settings, one per line. Empty settings are skipped, and a
            // blank line ends the block.
            strOutLet += HelperSetting.getLocationName(mContext) + "\r\n";
            String locationAddress1 = HelperSetting.getLocationAddress1(mContext);
            if (!TextUtils.isEmpty(locationAddress1)) {
                strOutLet += locationAddress1 + "\r\n";
            }
            String locationAddress2 = HelperSetting.getLocationAddress2(mContext);
            if (!TextUtils.isEmpty(locationAddress2)) {
                strOutLet += locationAddress2 + "\r\n";
            }
            String locationCity = HelperSetting.getLocationCity(mContext);
            if (!TextUtils.isEmpty(locationCity)) {
                strOutLet += locationCity + "\r\n";
            }

            String locationPhone1 = HelperSetting.getLocationPhone1(mContext);
            if (!TextUtils.isEmpty(locationPhone1)) {
                strOutLet += locationPhone1 + "\r\n";
            }
            String locationPhone2 = HelperSetting.getLocationPhone2(mContext);
            if (!TextUtils.isEmpty(locationPhone2)) {
                strOutLet += locationPhone2 + "\r\n";
            }
            strOutLet = strOutLet + "\r\n";

            printerCall = "addText";
            printer.addText(strOutLet);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, printerCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }

        String textData = "";

        try {
            // text alignment
            printerCall = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);

            //=============================================
            // print no order
            if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
                textData += "No. order: " + order.getOrder_number() + "\r\n";
            }

            //=============================================
            // print receipt code
            if (!TextUtils.isEmpty(order.getReceiptCode())) {
                textData += "Kode struk: " + order.getReceiptCode() + "\r\n";
            }

            //=============================================
            // print table name
            if (!(TextUtils.isEmpty(tablename))) {
                textData += "No. meja: " + tablename + "\r\n";
            }

            //=============================================
            // print date time
            textData += "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + "\r\n";

            //=============================================
            // print operator
            textData += "Kasir: " + utilsOperator.operatorName(String.valueOf(order.getOperatorId())) + "\r\n";

            //=============================================
            // print customer
            if (order.getCustomerId() == 0) {
                if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    textData += "Pelanggan: " + order.getCustomerName() + "\r\n";
                }
            } else {
                ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
                ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
                if (customer != null)
                    textData += "Pelanggan: " + customer.getName() + "\r\n";

            }

            //=============================================
            // print separator line
            for (int i = 0; i < supportedPrinter.getColumnWidth(); i++) {
                textData += "-";
            }
            textData += "\r\n";
            printerCall = "addText";
            printer.addText(textData);
            textData = "";

            //==============================================
            // print order item
            for (int i = 0; i < itemSet.size(); i++) {

                ModelItem item = itemSet.get(i);
                String name = item.getTitle();
                HelperLog.d("[HelperPrinterEpson] name : " + item.getTitle() + ", priceitem : " + item.getPrice());
                // Tax is rounded to a whole unit before it is added, e.g. price 15500 at 11% gives
                // 1705, so 17205.
                double itemPriceWithTax = Math.round(item.getPrice()+Math.round((item.getTax() * item.getPrice()) / 100));
                double itemDiscount;


                // On the printed row a rupiah discount is a per-unit amount, and a percent
                // discount applies to the tax-inclusive unit price, e.g. 10% of 11000 is 1100.
                if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                    itemDiscount = item.getDiscount();
                }else{
                    itemDiscount = Math.round(item.getDiscount() / 100.0 * itemPriceWithTax);
                }

                double itemQty = item.getQty();
                // The line total and the line discount cover the whole quantity, each rounded
                // separately.
                double itemPriceTotal = Math.round(itemPriceWithTax * itemQty);
                double itemDiscountTotal = Math.round(itemDiscount * itemQty);

                List<ModelModifier> modifierSet = controllerModifier.getModifiersByItemId(item.getId());

                // Modifiers take the item's tax rate, and only a percent item discount reaches
                // them. Their taxed price and discount, times quantity, join the line total
                // printed on the item row.
                for(ModelModifier modifier : modifierSet){
                    double modifierPrice = modifier.getPrice();

                    // hitung tax modifier
                    double modifierTax = (modifierPrice * item.getTax()) / 100 ;
                    double modifierPriceWithTax = modifierPrice + Math.round(modifierTax);

                    double modifierDisc = 0;
                    // berdasrkan diskon per item
                    if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                        modifierDisc = Math.round(item.getDiscount() / 100.0 * modifierPriceWithTax);
                    }

                    itemPriceTotal += Math.round(modifierPriceWithTax * item.getQty());
                    itemDiscountTotal += Math.round(modifierDisc * item.getQty());
                }


                // print item
                String strNum = HelperNumber.formatAccounting(Math.round(itemPriceTotal));
                // The title width is the column width minus the amount and two columns, e.g. width
                // 32 and a 6-character amount leave 24. In every row here a non-negative amount
                // keeps one column free that a negative amount uses. The column width must exceed
                // the amount length plus 2, or the division below throws and the method returns
                // false.
                int maxItemTitleLength = supportedPrinter.getColumnWidth() - strNum.length() - 2;
                if (Math.round(itemPriceTotal) < 0)
                    maxItemTitleLength += 1;

                String newItem = "";
                // Splits the title into chunks of maxItemTitleLength. The last chunk prints the
                // whole row and breaks, so the extra pass when the length is an exact multiple
                // never runs. An empty title still prints one row.
                for (int j = 0; j <= name.length() / maxItemTitleLength; j++) {
                    if (j > 0)
                        newItem += "\r\n";

                    String headTitle = "";
                    if ((j + 1) * maxItemTitleLength > name.length())
                        headTitle = name.substring(j * maxItemTitleLength, name.length());
                    else
                        headTitle = name.substring(j * maxItemTitleLength, (j + 1) * maxItemTitleLength);

                    newItem += headTitle;
                    if ((j + 1) * maxItemTitleLength >= name.length()) {
                        String qtyStr = " x " + HelperNumber.format(itemQty);
                        int spaceRepeat = supportedPrinter.getColumnWidth() - strNum.length() - qtyStr.length() - 1;
                        // If the quantity does not fit after the last chunk it moves to a new
                        // line, and padding is then counted from the line start. E.g. width 32, a
                        // 6-character amount, " x 2" and an 11-character title give 32 - 6 - 4 - 1
                        // - 11 = 10 spaces.
                        if (headTitle.length() + qtyStr.length() > maxItemTitleLength)
                            newItem += "\r\n";
                        else
                            spaceRepeat -= headTitle.length();

                        String spaces = "";
                        newItem += qtyStr;
                        if (Math.round(itemPriceTotal) < 0)
                            spaceRepeat += 1;

                        for (int k = 0; k < spaceRepeat; k++)
                            spaces += " ";

                        newItem += spaces;

                        newItem = newItem + strNum + "\r\n";
                        printer.addText(newItem);
                        newItem = "";

                        // print base item price

                        if(modifierSet.size() > 0){
                            newItem += "+ Harga (" + HelperNumber.format(Math.round(itemPriceWithTax)) + ")\r\n";
                            printer.addText(newItem);
                            newItem = "";
                        }

                        // print modifiers

                        for(ModelModifier modifier : modifierSet){
                            double modifierPajak = Math.round((modifier.getPrice() * item.getTax()) / 100);
                            newItem += "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(Math.round(modifierPajak +modifier.getPrice())) + ")\r\n";
                            printer.addText(newItem);
                            newItem = "";
                        }

                        // print discount

                        if(itemDiscountTotal != 0){
                            String descDiscount;
                            long discountItemAccounting = Math.round(itemDiscountTotal) * -1;
                            if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                                descDiscount = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                            }
                            else {
                                descDiscount = "- Diskon (" + HelperNumber.format(item.getDiscount()) + "%)";
                            }

                            int spaceRepeatDiscount = supportedPrinter.getColumnWidth() - (descDiscount.length() + HelperNumber.formatAccounting(discountItemAccounting).length());
                            if(discountItemAccounting >= 0){
                                spaceRepeatDiscount--;
                            }
                            String spaceString = "";
                            for(int k=0; k<spaceRepeatDiscount; k++){
                                spaceString += " ";
                            }

                            descDiscount += spaceString;
                            newItem += descDiscount + HelperNumber.formatAccounting(discountItemAccounting) + "\r\n";
                            printer.addText(newItem);
                        }
                        newItem = "";
                        break;
                    }
                }
            }

            //==============================================
            // calculate item total

            Iterator<ModelItem> iterator = itemSet.iterator();

            double itemPriceTotal = 0;
            long totalHargaPajak= 0;
            long totalHargaTanPajak = 0;
            while(iterator.hasNext()) {
                ModelItem item = iterator.next();

                double discount = 0;

                // Per-unit discount for the totals pass. A rupiah discount is taken as entered,
                // and a percent discount applies to the pre-tax price, e.g. 10% of 10000 is 1000.
                // The printed item rows instead apply a percent discount to the tax-inclusive
                // price.
                discount = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? Math.round(item.getDiscount()) : Math.round((item.getPrice() * item.getDiscount()) / 100);

                double itemAfterDiscount = item.getPrice() - discount;

                double itemTaxValue = Math.round((item.getPrice() * item.getTax()) / 100);
                double itemTaxValueAfterDiscount = 0;

                // tax value apabila diskon per item berupa rupiah
                if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                    double priceWithTax = item.getPrice() + itemTaxValue;
                    double priceWithTaxAfterDiscount = priceWithTax - item.getDiscount();

                    double priceNoTaxAfterDiscount = Math.round(priceWithTaxAfterDiscount/(100 + item.getTax()) * 100);
                    itemTaxValueAfterDiscount = priceWithTaxAfterDiscount - priceNoTaxAfterDiscount;

                }else{
                    // For a percent discount the tax is taken on the discounted pre-tax price,
                    // e.g. 9000 at 10% gives 900.
                    itemTaxValueAfterDiscount = Math.round((itemAfterDiscount * item.getTax()) / 100);
                }

                // item discount, plus the discount on its tax for percent discounts, over the whole quantity
                double discountForModifier = discount;
                double itemTaxValueAfterDiscountModifier = 0;
                // E.g. 10% off a 10000 item with 1000 tax counts 1000 + 100 = 1100 per unit,
                // before multiplying by quantity.
                if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    discountForModifier += Math.round((itemTaxValue * item.getDiscount()) / 100);
                }
                discountForModifier = Math.round(discountForModifier * item.getQty());

                List<ModelModifier> modifierSet = controllerModifier.getModifiersByItemId(item.getId());
                // Modifiers carry the item's tax rate and, only for a percent discount, its
                // discount. Each adds its discounted pre-tax price, its tax and its discount
                // including the tax share, all times quantity, to the running totals. A rupiah
                // item discount never reaches modifiers.
                for(ModelModifier modifier : modifierSet){
                    double priceAfterModifier = 0;
                    double modifierDisc = 0;
                    double modifierPrice = modifier.getPrice();
                    double modifierTax = Math.round((modifierPrice * item.getTax()) / 100);
                    double modifierTaxAfterDiscount = 0;

                    // berdasrkan diskon per item
                    if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                        modifierDisc = Math.round((modifierPrice * item.getDiscount()) / 100);
                    }

                    // hitung discount pajak berdasarkn diskon per item
                    double modifierTaxDisc = 0;
                    if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                        modifierTaxDisc = Math.round((modifierTax*item.getDiscount()) / 100);
                    }

                    priceAfterModifier = modifierPrice - modifierDisc;
                    modifierTaxAfterDiscount = Math.round((item.getTax() * priceAfterModifier) / 100);

                    HelperLog.d("modifierDiscount: " + modifierDisc);
                    HelperLog.d("modifierTaxDiscount: " + modifierTaxDisc);
                    discountForModifier += Math.round((modifierDisc+modifierTaxDisc) * item.getQty());
                    itemPriceTotal += Math.round(priceAfterModifier * item.getQty());
                    itemTaxValueAfterDiscountModifier += Math.round(modifierTaxAfterDiscount * item.getQty());

                    HelperLog.d("itemDiscount: " + discountForModifier);
                }

                discountTotal += Math.round(discountForModifier);

                HelperLog.d("discountTotal: " + discountTotal);
                itemPriceTotal += Math.round(itemAfterDiscount * item.getQty());

                taxTotal += Math.round(itemTaxValueAfterDiscount * item.getQty()) + Math.round(itemTaxValueAfterDiscountModifier);

            }

            // orderPrice is the tax-inclusive subtotal after item discounts: the pre-tax total
            // plus item tax.
            totalHargaTanPajak = Math.round(itemPriceTotal);
            totalHargaPajak = taxTotal;
            orderPrice = totalHargaTanPajak + totalHargaPajak;


            //============================================
            // print subtotal
            //============================================

            int locationTaxRate = order.getLocationTaxRate();
            long locationTax = 0;

            // The subtotal, cart discount, location tax and rounding rows appear only when at
            // least one of them applies; otherwise locationTax stays 0.
            if (order.getCartDiscount() != 0 || locationTaxRate > 0 || order.getRoundAmount() != 0) {
                textData = "";
                for (int i = 0; i < supportedPrinter.getColumnWidth(); i++)
                    textData += "-";

                textData += "\r\n";
                printer.addText(textData);
                textData = "";

                HelperLog.d("budi Helperprinterepson orderPrice : " + orderPrice);

                String subtotal = "Subtotal";
                String tempSubtotal = "Subtotal (";
                String subtotalprice = HelperNumber.formatAccounting(orderPrice);
                tempSubtotal += subtotalprice;

                // "Subtotal", these spaces and the one added below fill width - 1 columns for a
                // non-negative amount and the full width for a negative one.
                long spaceSubtotal = supportedPrinter.getColumnWidth() - tempSubtotal.length() + (orderPrice < 0? 1: 0);

                for (int i = 0; i < spaceSubtotal; i++) {
                    subtotal += " ";
                }

                subtotal += " ";
                subtotal += HelperNumber.formatAccounting(orderPrice);
                subtotal += "\r\n";

                printer.addText(subtotal);
                textData = "";

                //============================================
                // print discount order

                if (order.getCartDiscount() != 0) {
                    String discount;
                    // A rupiah cart discount is taken as entered. A percent cart discount applies
                    // to the tax-inclusive subtotal, e.g. 10% of 50000 is 5000.
                    if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        discountPrice = order.getCartDiscount();
                        discount = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                    } else {
                        HelperLog.d("budi receipt discount " + (order.getCartDiscount() * orderPrice) / 100);
                        discountPrice = java.lang.Math.round((orderPrice * order.getCartDiscount()) / 100);
                        discount = "Diskon (" + order.getCartDiscount() + "%)";
                    }

                    int spaceRepeatDiscount = supportedPrinter.getColumnWidth() - (discount.length() + HelperNumber.formatAccounting(-discountPrice).length());
                    if (-discountPrice >= 0)
                        spaceRepeatDiscount -= 1;

                    String spaceDisc = "";
                    for (int i = 0; i < spaceRepeatDiscount; i++)
                        spaceDisc += " ";

                    discount += spaceDisc;

                    discount += HelperNumber.formatAccounting(-discountPrice)
                            + "\r\n";

                    printer.addText(discount);
                }

                // This also runs when the subtotal block is skipped. discountPrice is then still
                // 0, so neither total changes.
                discountTotal += discountPrice;
                orderPrice -= discountPrice;
                HelperLog.d("[HelperPrinterEpson] printReceipt orderPrice " + orderPrice);
                // When the cart discount brings the subtotal to exactly zero, item tax is dropped,
                // which also keeps the "Pajak Terbayar" row from printing.
                if (orderPrice == 0) {
                    HelperLog.d("[HelperPrinterEpson] printReceipt if orderPrice " + orderPrice);
                    taxTotal = 0;
                }
                //============================================
                // print tax location

                if (locationTaxRate > 0) {
                    // Location tax is taken on the subtotal after the cart discount, which already
                    // contains item tax, e.g. 45000 at 10% is 4500.
                    locationTax = java.lang.Math.round(((double) orderPrice * locationTaxRate) / 100);

                    taxName = HelperSetting.getLocationTaxName(mContext) + " (" + locationTaxRate + mContext.getResources().getString(R.string.symbol_percent) + ") ";

                    int spaceRepeatLocationTax = supportedPrinter.getColumnWidth() - (taxName.length() + HelperNumber.formatAccounting(locationTax).length());

                    if (locationTax >= 0)
                        spaceRepeatLocationTax -= 1;

                    String spaceLocationTax = "";
                    for (int i = 0; i < spaceRepeatLocationTax; i++)
                        spaceLocationTax += " ";

                    taxName += spaceLocationTax;
                    taxName += HelperNumber.formatAccounting(locationTax) + "\r\n";
                    printer.addText(taxName);
                    taxName = "";
                }

                //============================================
                // print round amount

                long roundAmount = order.getRoundAmount();
                if (roundAmount != 0) {
                    sb = new StringBuilder();
                    sb.append("Pembulatan");
                    // 10 is the length of "Pembulatan". The literal must change with the label, as
                    // must 5, 7, 12 and 14 in the rows below.
                    int spaceRepeatRound = supportedPrinter.getColumnWidth() - (10 + HelperNumber.formatAccounting(roundAmount).length());
                    if (roundAmount >= 0)
                        spaceRepeatRound -= 1;

                    for (int i = 0; i < spaceRepeatRound; i++)
                        sb.append(" ");

                    sb.append(HelperNumber.formatAccounting(roundAmount) + "\r\n");
                    printer.addText(sb.toString());
                }
            }


            //============================================
            // print final total
            //============================================

            textData = "";
            for (int i = 0; i < supportedPrinter.getColumnWidth(); i++)
                textData += "-";

            textData += "\r\n";
            printer.addText(textData);
            textData = "";

            // Tax paid is item tax plus location tax.
            long total = taxTotal + locationTax;
            // The Total row shows the stored payment amount, not the orderPrice computed above.
            // The computed figures feed only the subtotal, discount and tax rows.
            price = order.getPayment();
            textData = "Total";

            int spaceRepeat = supportedPrinter.getColumnWidth() - (HelperNumber.formatAccounting(price).length() + 5);

            if (price >= 0)
                spaceRepeat -= 1;

            for (int i = 0; i < spaceRepeat; i++)
                textData += " ";

            textData += HelperNumber.formatAccounting(price) + "\r\n\r\n";

            printer.addText(textData);
            textData = "";
            long payment = 0;
            // A null payment type throws here and the method returns false. Card-like types print
            // the card amount, "pay-up" prints the payment, and any unknown type is printed as
            // cash.
            switch (order.getPaymentType()) {

                case "pay-up":
                    method = "Pay-Up";
                    payment = order.getPayment();
                    break;
                case "card":
                    method = "Kartu";
                    payment = order.getCard();
                    break;
                case "kartuku":
                    method = "Kartuku";
                    payment = order.getCard();
                    break;
                case "yap!":
                    method = "yap!";
                    payment = order.getCard();
                    break;
                case "pay_by_qr":
                    method = "Pay by QR";
                    payment = order.getCard();
                    break;
                case "e-cash":
                    method = "e-cash";
                    payment = order.getCard();
                    break;
                default:
                    payment = order.getCash();
                    method = "Tunai";
                break;
            }

            String strNumPayment = HelperNumber.formatAccounting(payment);
            int spaceRepeatPaymentMethod = supportedPrinter.getColumnWidth() - (method.length() + strNumPayment.length());
            if (payment >= 0)
                spaceRepeatPaymentMethod -= 1;

            for (int i = 0; i < spaceRepeatPaymentMethod; i++)
                method += " ";
            method += strNumPayment + "\r\n";

            printer.addText(method);
            method = "";

            //============================================
            // print ponta poin
            if (order.getPonta() != null && order.getPonta().getRedeemPoint() > 0) {
                long redeemCash = order.getPonta().getRedeemPoint();
                String strNumRedeem = HelperNumber.formatAccounting(redeemCash);
                String textRedeem = mContext.getString(R.string.ponta);
                int spaceRepeatRedeem = supportedPrinter.getColumnWidth() - (textRedeem.length() + strNumRedeem.length());
                if (redeemCash >= 0)
                    spaceRepeatRedeem -= 1;

                for (int i = 0; i < spaceRepeatRedeem; i++)
                    textRedeem += " ";

                textRedeem += strNumRedeem + "\r\n";
                printer.addText(textRedeem);
            }

            price = order.getChange();
            textData = "Kembali";

            int spaceRepeatChange = supportedPrinter.getColumnWidth() - (7 + HelperNumber.formatAccounting(price).length());

            if (price >= 0)
                spaceRepeatChange -= 1;

            for (int i = 0; i < spaceRepeatChange; i++)
                textData += " ";

            textData += HelperNumber.formatAccounting(price) + "\r\n\r\n";

            printer.addText(textData);
            textData = "";

            boolean isPrinted = false;
            // Total discount is item discounts, with their tax share for percent discounts, plus
            // the cart discount, shown negated.
            if (discountTotal != 0) {
                textData = "Total Diskon";
                int spaceDiscountRepeat = supportedPrinter.getColumnWidth() - (12 + HelperNumber.formatAccounting(-discountTotal).length());
                if (-discountTotal >= 0)
                    spaceDiscountRepeat -= 1;

                for (int i = 0; i < spaceDiscountRepeat; i++)
                    textData += " ";

                textData += HelperNumber.formatAccounting(-discountTotal) + "\r\n";

                isPrinted = true;
                printer.addText(textData);
            }

            // Printed only when item tax is nonzero, so location tax alone never shows this row.
            if (taxTotal != 0 && total != 0) {
                textData = "Pajak Terbayar";
                int spaceRepeatTaxTotal = supportedPrinter.getColumnWidth() - (14 + HelperNumber.formatAccounting(total).length());
                if (total >= 0)
                    spaceRepeatTaxTotal -= 1;

                for (int i = 0; i < spaceRepeatTaxTotal; i++)
                    textData += " ";

                textData += HelperNumber.formatAccounting(total) + "\r\n";

                isPrinted = true;
                printer.addText(textData);
            }

            if (isPrinted)
                printer.addText("\r\n");
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, printerCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }

        try {
            printerCall = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            textData = order.getNote();
            if (!TextUtils.isEmpty(textData)) {
                textData += "\r\n\r\n";
                printerCall = "addText";
                printer.addText(textData);
            }

            textData = "";

            String description = HelperSetting.getLocationDesc(mContext);
            if (!TextUtils.isEmpty(description)) {
                description += "\r\n\r\n";
                textData += description;
                printerCall = "addText";
                printer.addText(textData);
            }
            textData = "";

            textData += "** " + mContext.getResources().getString(R.string.paid_uc) + " **" + "\r\n\r\n";
            printerCall = "addText";
            printer.addText(textData);

            textData = "";
            // The reprint mark appears only on the first print; copies show their copy number
            // instead.
            if (isReprint && copy == 0) {
                textData += "** " + mContext.getString(R.string.label_reprint_struck) + " **" + "\r\n\r\n";
                printer.addText(textData);
                textData = "";
            }

            if (copy > 0) {
                textData += "** " + mContext.getResources().getString(R.string.copy_uc) + " " + copy + " **" + "\r\n\r\n";
                printer.addText(textData);
                textData = "";
            }

            if (order.getPonta() != null) {
                printHorizontalLine(printer, supportedPrinter);
                printPontaReceipt(printer, supportedPrinter, order.getPonta());
            }

        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, printerCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }

        try {
            printerCall = "addCut";
            // The cut comes before the Dimo receipts, so they print after the main receipt is cut.
            // printDimoReceipt runs twice, first with true, then with false.
            printer.addCut(Printer.CUT_FEED);

            if(order.getPaymentType().equalsIgnoreCase(mContext.getResources().getString(R.string.dimo_tag_value))) {
                printDimoReceipt(order, printer, true);
                printDimoReceipt(order, printer, false);
            }

            // Only copy 0 opens the drawer, including a reprint with copy 0; numbered copies never
            // do.
            if (copy == 0) {
                printerCall = "addPulse";
                // open the cash drawer with the printer's default drawer and pulse settings
                printer.addPulse(-2, -2);
            }
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, printerCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }
        // Set only after every stage has been added without an exception.
        isPrint = true;

        HelperLog.d("[HelperPrinterEpson] [createReceiptData] return true");
        return true;
    }

}
