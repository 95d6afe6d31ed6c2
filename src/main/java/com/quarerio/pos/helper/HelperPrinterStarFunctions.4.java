package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HelperPrinterStarFunctions {

    private static UtilsOperator utilsOperator;

    public static Boolean printReceiptLine(Context context, String portSettings, int customer_display_induk, int line_size, int order_id, String table, int customerIndex, boolean isReprint) {

        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] portName: " + portSettings);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] printLength: " + customer_display_induk);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] marginLeft: " + line_size);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] table: " + table);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] copy: " + customerIndex);

        ArrayList<byte[]> commands = new ArrayList<>();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();

        ControllerItem controllerItem = new ControllerItem(context);

        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);
        List<ModelItem> itemList = controllerItem.getNotDeletedItemsByOrderId(order_id);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy H:mm");

        addCompanyImage(context, commands, portSettings);
        commands.add(new byte[]{});

        commands.add((HelperSetting.getLocationName(context) + "\r\n").getBytes());

        String location_address_1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(location_address_1)) {
            commands.add((location_address_1 + "\r\n").getBytes());
        }

        String location_address_2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(location_address_2)) {
            commands.add((location_address_2 + "\r\n").getBytes());
        }

        String location_city = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(location_city)) {
            commands.add((location_city + "\r\n").getBytes());
        }

        String location_phone_1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(location_phone_1)) {
            commands.add((location_phone_1 + "\r\n").getBytes());
        }

        String location_phone_2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(location_phone_2)) {
            commands.add((location_phone_2 + "\r\n").getBytes());
        }
        commands.add("\r\n".getBytes());

        commands.add(new byte[]{});

        if (HelperSetting.getReceiptOrderNoEnabled(context)) {
            commands.add(("No. order: " + order.getId() + "\r\n").getBytes());
        }

        if (!TextUtils.isEmpty(order.getReceiptCode())) {
            commands.add(("Kode struk: " + order.getReceiptCode() + "\r\n").getBytes());
        }

        if (!TextUtils.isEmpty(table)) {
            commands.add(("No. meja: " + table + "\r\n").getBytes());
        }

        commands.add(("Tanggal: " + simpleDateFormat.format(order.getTimestamp()) + "\r\n").getBytes());

        commands.add(("Kasir: " + utilsOperator.operatorName(String.valueOf(order.getOperatorId())) + "\r\n").getBytes());
        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);

            ModelCustomer controllerCustomerModel = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (controllerCustomerModel != null) {
                commands.add(("Pelanggan: " + controllerCustomerModel.getName() + "\r\n").getBytes());
            }
        }

        // line pemisah
        String line = "";
        for (int i = 0; i < customer_display_induk; i++) {
            line += "-";
        }
        commands.add((line + "\r\n").getBytes());

        for (int i = 0; i < itemList.size(); i++) {
            ModelItem item = itemList.get(i);
            String itemName = item.getTitle();
            double itemPrice = item.getPrice();

            // tambahkan pajak
            itemPrice += itemPrice * (item.getTax()) / 100.0;
            itemPrice = Math.round(itemPrice);

            double itemDiscount = 0;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                itemDiscount = item.getDiscount();
            } else {
                itemDiscount = (item.getDiscount() / 100.0) * itemPrice;
            }

            double subTotal = itemPrice * item.getQty();
            double totalDiscount = itemDiscount * item.getQty();

            List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(item.getId());
            for (ModelModifier modifier : modifierList) {
                double modifierPrice = modifier.getPrice();

                // tambahkan pajak
                modifierPrice = modifierPrice + ((item.getTax()) * modifierPrice / 100.0);

                double modifierDiscount = 0;
                if (item.getDiscountUnit() != ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscount = 0;
                } else {
                    modifierDiscount = (item.getDiscount() / 100.0) * modifierPrice;
                }

                subTotal += modifierPrice * item.getQty();
                totalDiscount += modifierDiscount * item.getQty();
            }

            long paddedItemPrice = Math.round(itemPrice);
            long paddedSubTotal = Math.round(subTotal);
            long paddedTotalDiscount = Math.round(totalDiscount);

            String paddedSubTotalLabel = HelperNumber.formatAccounting(paddedSubTotal);
            // cetak nama item dan harga; potong nama item jika terlalu panjang
            int maxLength = customer_display_induk - paddedSubTotalLabel.length() - 2;
            if (paddedSubTotal < 0) {
                maxLength++;
            }

            String titleSubstring;
            String newTitle = "";
            int start = 0;
            while (true) {
                if (start > 0) {
                    newTitle += "\r\n";
                }
                int end = start + maxLength;
                titleSubstring = itemName.substring(start, end > itemName.length() ? itemName.length() : end);
                newTitle += titleSubstring;

                if (end >= itemName.length()) {
                    break;
                }
                start = end;
            }

            String label = newTitle;
            String paddedQty = "" + HelperNumber.format(item.getQty());

            int paddingLength = customer_display_induk - paddedSubTotalLabel.length() - paddedQty.length() - 1;

            // Jika penulisan nama item digunakan 2 baris, maka posisi quantity di baris berikutnya, tidak disertai padding
            if (titleSubstring.length() + paddedQty.length() > maxLength) {
                label += "\r\n";
            } else {
                paddingLength -= titleSubstring.length();
            }
            label += paddedQty;

            if (paddedSubTotal < 0) {
                paddingLength++;
            }
            for (int j = 0; j < paddingLength; j++) {
                label += " ";
            }
            label += paddedSubTotalLabel;
            commands.add((label + "\r\n").getBytes());

            if (modifierList.size() > 0) {
                commands.add(("+ Harga (" + HelperNumber.format(paddedItemPrice) + ")" + "\r\n").getBytes());
            }

            for (ModelModifier modifier : modifierList) {
                // tambahkan pajak
                long paddedModifierPrice = Math.round(modifier.getPrice() + (modifier.getPrice() * (item.getTax()) / 100.0));
                commands.add(("+ " + modifier.getDisplayName() + " (" + HelperNumber.format(paddedModifierPrice) + ")" + "\r\n").getBytes());
            }

            if (paddedTotalDiscount != 0) {
                String discountLabel;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    discountLabel = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                } else {
                    discountLabel = "- Diskon (" + item.getDiscount() + "%)";
                }

                int paddingLengthDiscount = customer_display_induk - (discountLabel.length() + HelperNumber.formatAccounting(paddedTotalDiscount * -1).length());
                if (!((paddedTotalDiscount * -1) < 0)) {
                    paddingLengthDiscount--;
                }
                for (int j = 0; j < paddingLengthDiscount; j++) {
                    discountLabel += " ";
                }
                discountLabel += HelperNumber.formatAccounting(paddedTotalDiscount * -1);
                commands.add((discountLabel + "\r\n").getBytes());
            }
        }

        double cartDiscount = 0;
        long totalDiscount = 0;
        long cartTotal = 0;
        long totalTax = 0;


        // cari total setelah diskon tanpa pajak
        for (ModelItem item : itemList) {
            double discountRp;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                discountRp = Math.round(item.getDiscount());
            } else {
                discountRp = (item.getPrice() * item.getDiscount()) / 100.0;
            }

            double subTotal = item.getPrice() - discountRp;
            double taxRp = item.getPrice() * item.getTax() / 100.0;

            double taxTotalItem;

            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                double hargaSebelumPajak = item.getPrice() + taxRp - item.getDiscount();
                taxTotalItem = hargaSebelumPajak - hargaSebelumPajak / (100 + item.getTax() * 1.0) * 100;

            } else {
                taxTotalItem = subTotal * item.getTax() / 100.0;

            }

            double totalDiscountItem = discountRp;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                totalDiscountItem += taxRp * item.getDiscount() / 100.0;
            }

            subTotal *= item.getQty();
            totalDiscountItem *= item.getQty();
            taxTotalItem *= item.getQty();

            List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(item.getId());
            for (ModelModifier modifier : modifierList) {
                double modifierDiscount = 0;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscount = modifier.getPrice() * item.getDiscount() / 100.0;
                }
                double modifierPrice = modifier.getPrice() - modifierDiscount;

                double taxRpModifier = modifier.getPrice() * item.getTax() / 100.0;
                double taxModifierItem = modifierPrice * item.getTax() / 100.0;
                double modifierDiscountPajak = 0.0;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscountPajak = taxRpModifier * item.getDiscount() / 100.0;
                }
                HelperLog.d("modifierDiscount: " + modifierDiscount);
                HelperLog.d("modifierTaxDiscount: " + modifierDiscountPajak);
                totalDiscountItem += (modifierDiscount + modifierDiscountPajak) * item.getQty();
                subTotal += modifierPrice * item.getQty();
                taxTotalItem += taxModifierItem * item.getQty();

                HelperLog.d("itemDiscount: " + totalDiscountItem);
            }

            // tambahkan ke total
            totalDiscount += Math.round(totalDiscountItem);
            HelperLog.d("discountTotal: " + totalDiscount);
            cartTotal += Math.round(subTotal);
            totalTax += Math.round(taxTotalItem);
        }

        // subtotal include pajak
        long subtotal = cartTotal + totalTax;
        // Cetak Subtotal serta Diskon dan Pajak jika diskon atau pajak per order dipakai
        int taxRate = order.getLocationTaxRate();
        long tax = 0;
        if (order.getCartDiscount() != 0 || taxRate > 0) {
            String seperator = "";
            for (int a = 0; a < customer_display_induk; a++) {
                seperator += "-";
            }
            commands.add((seperator + "\r\n").getBytes());

            long paddedSubtotal = subtotal;
            String subtotalLabel = "Subtotal";
            int paddingLength = customer_display_induk - (subtotalLabel.length() + HelperNumber.formatAccounting(paddedSubtotal).length());
            if (!(paddedSubtotal < 0)) {
                paddingLength--;
            }
            for (int j = 0; j < paddingLength; j++) {
                subtotalLabel += " ";
            }
            subtotalLabel += HelperNumber.formatAccounting(paddedSubtotal);
            commands.add((subtotalLabel + "\r\n").getBytes());


            if (order.getCartDiscount() != 0) {
                String discountLabel = "";
                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    double paddedDiscount = order.getCartDiscount();
                    cartDiscount = paddedDiscount;

                    discountLabel = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";

                } else {
                    double paddedDiscount = Math.round(subtotal * order.getCartDiscount() / 100.0);
                    cartDiscount = paddedDiscount;
                    discountLabel = "Diskon (" + order.getCartDiscount() + "%)";
                }

                int paddingLengthDiscount = customer_display_induk - (discountLabel.length() + HelperNumber.formatAccounting(cartDiscount * -1).length());
                if (!(cartDiscount * -1 < 0)) {
                    paddingLengthDiscount--;
                }
                for (int j = 0; j < paddingLengthDiscount; j++) {
                    discountLabel += " ";
                }
                discountLabel += HelperNumber.formatAccounting(cartDiscount * -1);
                commands.add((discountLabel + "\r\n").getBytes());
            }

            totalDiscount += cartDiscount;

            long paddedSubTotalWithDiscount = (long) (subtotal - cartDiscount);
            if (taxRate > 0) {
                tax = Math.round(((double) paddedSubTotalWithDiscount * taxRate / 100.0));
                String pajakLabel = HelperSetting.getLocationTaxName(context) + " (" + taxRate + context.getResources().getString(R.string.symbol_percent) + ") ";
                int paddingLengthTax = customer_display_induk - (pajakLabel.length() + HelperNumber.formatAccounting(tax).length());
                if (!(tax < 0)) {
                    paddingLengthTax--;
                }
                for (int j = 0; j < paddingLengthTax; j++) {
                    pajakLabel += " ";
                }
                pajakLabel += HelperNumber.formatAccounting(tax);
                commands.add((pajakLabel + "\r\n").getBytes());
            }
        }

        // line pemisah
        line = "";
        for (int i = 0; i < customer_display_induk; i++) {
            line += "-";
        }
        commands.add((line + "\r\n").getBytes());

        // total pajak terbayar: pajak item ditambah pajak per order
        long totalTaxPaid = totalTax + tax;

        // total order
        long total = order.getPayment();
        String totalLabel = "Total";
        int paddingLength = customer_display_induk - (totalLabel.length() + HelperNumber.formatAccounting(total).length());
        if (!(total < 0)) {
            paddingLength--;
        }
        for (int j = 0; j < paddingLength; j++) {
            totalLabel += " ";
        }
        totalLabel += HelperNumber.formatAccounting(total);
        commands.add((totalLabel + "\r\n\r\n").getBytes());

        // payment and cashback
        String paymentLabel;
        long payment;
        if (order.getPaymentType().equals("pay-up")) {
            paymentLabel = "Pay-Up";
            payment = order.getPayment();
        } else if (order.getPaymentType().equals("card")) {
            paymentLabel = "Kartu";
            payment = order.getCard();
        } else if (order.getPaymentType().equals("")) {
            paymentLabel = "";
            payment = order.getCard();
        } else if (order.getPaymentType().equals("")) {
            paymentLabel = "";
            payment = order.getCard();
        } else if (order.getPaymentType().equals(context.getResources().getString(R.string.dimo_tag_value))) {
            paymentLabel = "Pay By QR";
            payment = order.getCard();
        } else if (order.getPaymentType().equals("e-cash")) {
            paymentLabel = "e-cash";
            payment = order.getCard();
        } else {
            paymentLabel = "Tunai";
            payment = order.getCash();
        }
        String paddedPayment = HelperNumber.formatAccounting(payment);
        paddingLength = customer_display_induk - (paymentLabel.length() + paddedPayment.length());
        if (!(payment < 0)) {
            paddingLength--;
        }
        for (int j = 0; j < paddingLength; j++) {
            paymentLabel += " ";
        }
        paymentLabel += paddedPayment;
        commands.add((paymentLabel + "\r\n").getBytes());

        String cashbackLabel = "Kembali";
        long cashback = order.getChange();
        paddingLength = customer_display_induk - (cashbackLabel.length() + HelperNumber.formatAccounting(cashback).length());
        if (!(cashback < 0)) {
            paddingLength--;
        }
        for (int j = 0; j < paddingLength; j++) {
            cashbackLabel += " ";
        }
        cashbackLabel += HelperNumber.formatAccounting(cashback);
        commands.add((cashbackLabel + "\r\n\r\n").getBytes());

        // total diskon dan pajak
        boolean newline = false;

        if (totalDiscount != 0) {
            String discountTotalLabel = "Total Diskon";
            long totalDiscountPlus = totalDiscount * -1;
            paddingLength = customer_display_induk - (discountTotalLabel.length() + HelperNumber.formatAccounting(totalDiscountPlus).length());
            if (!(totalDiscountPlus < 0)) {
                paddingLength--;
            }
            for (int j = 0; j < paddingLength; j++) {
                discountTotalLabel += " ";
            }
            discountTotalLabel += HelperNumber.formatAccounting(totalDiscountPlus);
            commands.add((discountTotalLabel + "\r\n").getBytes());
            newline = true;
        }

        if (totalTax != 0 && totalTaxPaid != 0) {
            String pajakTotalLabel = "Pajak Terbayar";
            paddingLength = customer_display_induk - (pajakTotalLabel.length() + HelperNumber.formatAccounting(totalTaxPaid).length());
            if (!(totalTaxPaid < 0)) {
                paddingLength--;
            }
            for (int j = 0; j < paddingLength; j++) {
                pajakTotalLabel += " ";
            }
            pajakTotalLabel += HelperNumber.formatAccounting(totalTaxPaid);
            commands.add((pajakTotalLabel + "\r\n").getBytes());
            newline = true;
        }

        if (newline) {
            commands.add("\r\n".getBytes());
        }

        commands.add(new byte[]{});

        // pesan
        String note = order.getNote();
        if (!TextUtils.isEmpty(note)) {
            commands.add((note + "\r\n\r\n").getBytes());
        }

        String location_desc = HelperSetting.getLocationDesc(context);
        if (!TextUtils.isEmpty(location_desc)) {
            commands.add((location_desc + "\r\n\r\n").getBytes());
        }

        // Footer Status Lunas
        String paid = "** " + context.getResources().getString(R.string.paid_uc) + " **";
        commands.add((paid + "\r\n\r\n").getBytes());

        if (isReprint && customerIndex == 0) {
            String status_reprint = "** " + context.getResources().getString(R.string.label_reprint_struck) + " **";
            commands.add((status_reprint + "\r\n\r\n").getBytes());
        }

        // Footer Counter Cetakan
        if (customerIndex > 0) {
            String copy = "** " + context.getResources().getString(R.string.copy_uc) + " " + customerIndex + " **";
            commands.add((copy + "\r\n\r\n").getBytes());
        }

        commands.add(new byte[]{});

        commands.add(new byte[]{});

        //send to printer
        return sendCommand(context, portSettings, "", commands);
    }

}
