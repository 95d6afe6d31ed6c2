/*
 * Lays out an installment-payment receipt as 48-column text and sends part of it to the debug log.
 * It reads the order, its non-deleted items with their modifiers, the paid installments and the
 * order's tax records, then builds the text in a fixed order. That order is header lines, wrapped
 * item lines with right-aligned amounts and an optional subtotal, cart discount, tax and rounding
 * block. The total, installment and payment lines, change, total discount and footer notes follow.
 * The order must have at least one paid installment, since the most recent one supplies the
 * receipt code, date, payment method and change.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.Gson;

/**
 * Holds no state; every call to the method reads everything it needs from the controllers and
 * settings.
 */
public class TestPrintUsingLog {
    /**
     * omhead is the table label used when the order's table id matches no table record; isReprint
     * and copyNumber only choose which markers are added to the footer text.
     */
    public void printReceiptInstallment(final Context context, int orderId, String omhead, int copyNumber, boolean isReprint) {
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        String item_harga = "";
        String item_sub = "";
        String afterTotal;
        ControllerItemV2 controllerItemMod = new ControllerItemV2(context);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(context);
        ControllerInstallments controllerInstallments = new ControllerInstallments(context);
        controllerInstallments.read();
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(orderId);
        List<ModelItemV2> list = controllerItemMod.getNotDeletedItemsByOrderId(orderId);
        String headerTxt = HelperSetting.getLocationName(context) + "\n";
        String address1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(address1)) {
            headerTxt += address1 + "\n";
        }
        String address2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(address2)) {
            headerTxt += address2 + "\n";
        }
        String city = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(city)) {
            headerTxt += city + "\n";
        }
        String phone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(phone1)) {
            headerTxt += phone1 + "\n";
        }
        String phone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(phone2)) {
            headerTxt += phone2 + "\n";
        }
        List<ModelInstallments> allData = new ArrayList<>();
        // Installments with paid status 1 for this order; the last entry is treated as the payment
        // being printed, and an empty list makes lastPosition -1 so the get calls below throw.
        allData = controllerInstallments.getAllDataByPaidStatus(1, modelOrderV2.getId());
        int lastPosition = allData.size() - 1;
        String receiptCode = allData.get(lastPosition).getUuid();
        long date = allData.get(lastPosition).getPaidDate();
        // the logged text starts at the order number; the store header above is not part of it
        String printTxt = "";
        if (HelperSetting.getReceiptOrderNoEnabled(context)) {
            printTxt = printTxt + "No. order: " + modelOrderV2.getOrder_number() + "\n";
        }
        // The line appears only when the order has a receipt code, but the value printed is the
        // uuid of the installment being printed.
        if (!TextUtils.isEmpty(modelOrderV2.getReceiptCode())) {
            printTxt = printTxt + "Kode struk: " + receiptCode + "\n";
        }
        String tableNumber = omhead;
        // A table record found by the order's table number overrides omhead; an empty result from
        // both leaves out the table line.
        ModelTable modelTable = (new ControllerTable(context)).getTableById(modelOrderV2.getTable_number());
        if (modelTable != null)
            tableNumber = modelTable.getName();
        if (!TextUtils.isEmpty(tableNumber))
            printTxt = printTxt + "No. meja: " + tableNumber + "\n";
        StringBuilder dateBuilder = new StringBuilder();
        printTxt = dateBuilder.append(printTxt).append("Tanggal: ").append(HelperDate.formatString(new Date(date))).append("\n").toString();
        StringBuilder cashierBuilder = new StringBuilder();
        printTxt = cashierBuilder.append(printTxt).append("Kasir: ").append(HelperSetting.getOpName(context)).append("\n").toString();
        // A non-zero customer id triggers a lookup by the order's UUID customer key, printing
        // nothing if no record is found; otherwise a non-empty free-text customer name is printed.
        if (modelOrderV2.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer modelCustomer = controllerCustomer.getCustomerByUUID(modelOrderV2.getCustomerIdV2());
            if (modelCustomer != null) {
                StringBuilder stringBuilder = new StringBuilder();
                printTxt = stringBuilder.append(printTxt).append("Pelanggan: ").append(modelCustomer.getName()).append("\n").toString();
            }
        } else if (modelOrderV2.getCustomerName() != null && modelOrderV2.getCustomerName().length() > 0) {
            StringBuilder customerBuilder = new StringBuilder();
            printTxt = customerBuilder.append(printTxt).append("Pelanggan: ").append(modelOrderV2.getCustomerName()).append("\n").toString();
        }
        for (ModelItemV2 data : list) {
            String title = data.getTitle();
            double itemDiscount = 0.0D;
            // Per-unit discount: RUPIAH means a fixed amount, any other unit is a percentage of
            // the unit price, e.g. price 10000 at 10 gives 1000 per unit.
            if (data.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                itemDiscount = data.getDiscount();
            } else {
                itemDiscount = data.getPrice() * (data.getDiscount() / 100.0D);
            }
            double qty = data.getQty();
            double itemPrice = data.getPrice() * qty;
            double itemDiscountTotal = itemDiscount * qty;
            double subPrice = itemPrice;
            double subDiscount = itemDiscountTotal;
            // Each modifier adds price × item qty × |modifier qty|, e.g. item qty 2 with one
            // modifier of qty 1 at 3000 adds 6000; only a PERCENT discount is also applied to
            // modifier prices.
            List<ModelModifierV2> arrayList = controllerModifierV2.getModifiersByItemId(data.getId());
            for (ModelModifierV2 mods : arrayList) {
                double modDiscount = 0.0D;
                if (data.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT)
                    modDiscount = mods.getPrice() * (data.getDiscount() / 100.0D);
                double mod_qty = data.getQty() * Math.abs(mods.getQty());
                subPrice += mods.getPrice() * mod_qty;
                subDiscount += modDiscount * mod_qty;
            }
            long roundedPrice = Math.round(subPrice);
            long roundedDiscount = Math.round(subDiscount);
            String subHarga = HelperNumber.formatAccounting(roundedPrice);
            // The title column is the line width minus the amount and two columns; a negative
            // amount gets one column more, e.g. a 6-character amount leaves 40 columns for the
            // title.
            int maxLength = 48 - subHarga.length() - 2;
            int x = (roundedPrice < 0) ? (maxLength + 1) : maxLength;
            // The i <= 0 test forces one pass even for an empty title; the title is cut into
            // chunks of x characters and the break after the last chunk ends the loop.
            for (int i = 0; i <= 0 || i < title.length(); i += x) {
                if (i > 0)
                    printTxt = printTxt + "\n";
                if (i + x > title.length()) {
                    item_sub = title.substring(i, title.length());
                } else {
                    item_sub = title.substring(i, i + x);
                }
                printTxt = printTxt + item_sub;
                // On the last chunk the " x qty" suffix is appended; if chunk plus suffix exceed x
                // it moves to a new line and pads across the full width, otherwise the padding
                // shrinks by the chunk length.
                if (i + x >= title.length()) {
                    item_harga = " x " + HelperNumber.format(qty);
                    int y = 48 - subHarga.length() - item_harga.length() - 1;
                    if (item_sub.length() + item_harga.length() > x) {
                        printTxt = printTxt + "\n";
                        y = 48 - subHarga.length() - item_harga.length() - 1;
                    } else {
                        y -= item_sub.length();
                    }
                    printTxt = printTxt + item_harga;
                    // Across the receipt, non-negative amounts end one column before 48 and
                    // negative amounts fill the last column, e.g. title 4, suffix 4, amount 6
                    // gives 37 − 4 = 33 spaces and a 47-column line.
                    if (roundedPrice < 0)
                        y++;
                    for (int z = 0; z < y; z++)
                        printTxt = printTxt + " ";
                    printTxt = printTxt + subHarga + "\n";
                    // With modifiers present, the unit price gets its own line, then each modifier
                    // shows |qty| × price without multiplying by the item qty.
                    if (arrayList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        printTxt = stringBuilder.append(printTxt).append("+ Harga (").append(HelperNumber.format(data.getPrice())).append(")\n").toString();
                    }
                    for (ModelModifierV2 modifiers : arrayList) {
                        long modifier_subtotal = Math.abs(modifiers.getQty()) * modifiers.getPrice();
                        printTxt = printTxt + "+ " + modifiers.getName() + " x " + modifiers.getQty() + " (" + HelperNumber.format(modifier_subtotal) + ")\n";
                    }
                    // The item discount is negated so it prints as a deduction, with the discount
                    // value and, for non-RUPIAH units, a percent sign in the label.
                    if (roundedDiscount != 0L) {
                        if (data.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                            item_harga = "- Diskon (" + HelperNumber.format(data.getDiscount()) + ")";
                        } else {
                            item_harga = "- Diskon (" + HelperNumber.format(data.getDiscount()) + "%)";
                        }
                        roundedDiscount *= -1L;
                        subHarga = HelperNumber.formatAccounting(roundedDiscount);
                        y = 48 - item_harga.length() - subHarga.length();
                        if (roundedDiscount >= 0L)
                            y--;
                        printTxt = printTxt + item_harga;
                        for (int z = 0; z < y; z++)
                            printTxt = printTxt + " ";
                        printTxt = printTxt + subHarga + "\n";
                    }
                    break;
                }
            }
        }
        long subTotal = 0L;
        long totalDiscount = 0L;
        long tax = 0L;
        // Second pass over the items computes the summary totals independently of the printed item
        // lines, rounding each item's discount, net subtotal and tax before summing.
        for (ModelItemV2 modelItemV2 : list) {
            double discount = (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) ? Math.round(modelItemV2.getDiscount()) : (modelItemV2.getPrice() * modelItemV2.getDiscount() / 100.0D);
            double subPrice = modelItemV2.getPrice() - discount;
            double subTax = modelItemV2.getPrice() * modelItemV2.getTax() / 100.0D;
            double itemTax;
            // For RUPIAH the price plus tax minus discount is treated as tax-inclusive and the tax
            // is extracted, e.g. price 10000, tax 10, discount 1000 gives 10000 − 10000/110×100 ≈
            // 909; otherwise tax is a percentage of the discounted price, e.g. 10% of 9000 = 900.
            if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                double priceWithTax = modelItemV2.getPrice() + subTax - modelItemV2.getDiscount();
                itemTax = priceWithTax - priceWithTax / (100L + modelItemV2.getTax()) * 100.0D;
            } else {
                itemTax = modelItemV2.getTax() * subPrice / 100.0D;
            }
            // For PERCENT the discount also covers the tax on the price, e.g. price 10000, tax 10,
            // discount 10 gives (1000 + 100) per unit; RUPIAH counts only the fixed discount.
            double totalDiscountItem = (discount + ((modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ? (subTax * modelItemV2.getDiscount() / 100.0D) : 0.0D)) * modelItemV2.getQty();
            double subTotalAmount = subPrice * modelItemV2.getQty();
            double taxAmount = itemTax * modelItemV2.getQty();
            // Modifier discount, net price and tax follow the percentage rules above, and each
            // modifier's share is rounded before being added to the item totals.
            for (ModelModifierV2 modelModifierV2 : controllerModifierV2.getModifiersByItemId(modelItemV2.getId())) {
                double modifierDiscount = (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ? (modelModifierV2.getPrice() * modelItemV2.getDiscount() / 100.0D) : 0.0D;
                double modifierSubPrice = modelModifierV2.getPrice() - modifierDiscount;
                double modifierSubTax = (double) modelModifierV2.getPrice() * modelItemV2.getTax() / 100.0D;
                double modifierTax = modelItemV2.getTax() * modifierSubPrice / 100.0D;
                totalDiscountItem += Math.round((modifierDiscount + ((modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ? (modifierSubTax * modelItemV2.getDiscount() / 100.0D) : 0.0D)) * modelItemV2.getQty() * Math.abs(modelModifierV2.getQty()));
                subTotalAmount += Math.round(modifierSubPrice * modelItemV2.getQty() * Math.abs(modelModifierV2.getQty()));
                taxAmount += Math.round(modifierTax * modelItemV2.getQty() * Math.abs(modelModifierV2.getQty()));
            }
            totalDiscount += Math.round(totalDiscountItem);
            subTotal += Math.round(subTotalAmount);
            tax += Math.round(taxAmount);
        }
        // The printed subtotal is net item amounts plus item tax, so a percentage cart discount
        // below is taken from a tax-inclusive base.
        long subtotal = subTotal + tax;
        // The subtotal, cart discount, tax and rounding block is printed only when at least one of
        // these order values is non-zero; otherwise only the debug log call runs.
        if (modelOrderV2.getCartDiscount() != 0.0D || modelOrderV2.getLocationTaxRate() > 0.0F || modelOrderV2.getRoundAmount() != 0 || modelOrderV2.getTotalServiceAmount() != 0L || modelOrderV2.getTotalTaxAmount() != 0L) {
            int j = 48 - "Subtotal".length() - HelperNumber.formatAccounting(subtotal).length();
            if (subtotal >= 0L)
                j--;
            printTxt = printTxt + "Subtotal";
            for (int y = 0; y < j; y++)
                printTxt = printTxt + " ";
            printTxt = printTxt + HelperNumber.formatAccounting(subtotal) + "\n";
            double diskonTotal = 0.0D;
            if (modelOrderV2.getCartDiscount() != 0.0D) {
                double cartDiscount = 0.0D;
                String s = "";
                ModelPromoV2 promoV2 = null;
                item_harga = "";

                // With promo JSON the label is just the promo title, left empty if parsing fails
                // or yields null; without it the label is "Diskon" plus the amount or percentage,
                // e.g. subtotal 50000 at 10 percent gives a rounded 5000.
                if (modelOrderV2.getPromoJson() != null && modelOrderV2.getPromoJson().length() > 0) {

                    if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        cartDiscount = modelOrderV2.getCartDiscount();
                    } else {
                        cartDiscount = Math.round(subtotal * modelOrderV2.getCartDiscount() / 100.0D);
                    }
                    try {
                        promoV2 = new Gson().fromJson(modelOrderV2.getPromoJson(), ModelPromoV2.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (promoV2 != null) s = promoV2.getMTitle();
                } else {
                    if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        item_harga = item_harga + "Diskon ";
                        cartDiscount = modelOrderV2.getCartDiscount();
                        s = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + ")";
                    } else {
                        item_harga = item_harga + "Diskon ";
                        cartDiscount = Math.round(subtotal * modelOrderV2.getCartDiscount() / 100.0D);
                        s = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + "%)";
                    }
                }
                item_harga = item_harga + s;
                // The positive value is kept for the total-discount sum while the negated value is
                // what prints, which gives the negative amount its extra label column.
                diskonTotal = cartDiscount;
                cartDiscount *= -1.0D;
                String subHarga = HelperNumber.formatAccounting(cartDiscount);
                int maxLength = 48 - subHarga.length() - 2;
                if (cartDiscount < 0.0D)
                    maxLength++;
                int z = 0;
                // z serves as the next chunk start, then as the chunk length, and on the last
                // chunk as the padding count before the amount.
                while (z <= 0 || z < item_harga.length()) {
                    int i = z;
                    if (i > 0)
                        printTxt = printTxt + "\n";
                    if (i + maxLength > item_harga.length()) {
                        item_sub = item_harga.substring(i, item_harga.length());
                    } else {
                        item_sub = item_harga.substring(i, i + maxLength);
                    }
                    printTxt = printTxt + item_sub;
                    z = item_sub.length();
                    if (i + maxLength >= item_harga.length()) {
                        z = 48 - z - subHarga.length();
                        if (cartDiscount >= 0.0D)
                            z--;
                        for (i = 0; i < z; i++)
                            printTxt = printTxt + " ";
                        printTxt = printTxt + subHarga + '\n';
                        break;
                    }
                    z = i + maxLength;
                }
            }
            // The cart discount joins the item discounts only when the summary block runs.
            totalDiscount += diskonTotal;
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.read();
            // One line per tax or service record of the order, showing its name and percentage,
            // with its amount rounded and right-aligned after the same wrapping as the discount
            // label.
            for (ModelTaxServiceOrder outletTax : controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId)) {
                String taxName = outletTax.getName() + " (" + HelperNumber.format(outletTax.getPercentage()) + context.getResources().getString(R.string.symbol_percent) + ")";
                String taxPrice = HelperNumber.formatAccounting(Math.round(outletTax.getAmount()));
                int y = 48 - taxPrice.length() - 2;
                if (outletTax.getAmount() < 0L)
                    y++;
                int z = 0;
                while (z <= 0 || z < taxName.length()) {
                    int i = z;
                    if (i > 0)
                        printTxt = printTxt + "\n";
                    String taxSub = taxName.substring(i, (i + y > taxName.length()) ? taxName.length() : (i + y));
                    printTxt = printTxt + taxSub;
                    z = taxSub.length();
                    if (i + y >= taxName.length()) {
                        z = 48 - z - taxPrice.length();
                        if (outletTax.getAmount() >= 0L)
                            z--;
                        for (i = 0; i < z; i++)
                            printTxt = printTxt + " ";
                        printTxt = printTxt + taxPrice + '\n';
                        break;
                    }
                    z = i + y;
                }
            }
            // The debug log receives the text as built so far; the rounding line is appended after
            // this call.
            Log.d("crotz", printTxt);
            if (modelOrderV2.getRoundAmount() != 0) {
                int z = 48 - "Pembulatan".length() - HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()).length();
                if (modelOrderV2.getRoundAmount() >= 0)
                    z--;
                printTxt = printTxt + "Pembulatan";
                for (int i = 0; i < z; i++)
                    printTxt = printTxt + " ";
                printTxt = printTxt + HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()) + "\n";
            }
        } else {
            Log.d("crotz", printTxt);
        }
        for (int x = 0; x < 48; x++)
            printTxt = printTxt + "-";
        printTxt = printTxt + "\n";
        // The total comes from the order's stored final amount, not from the sums computed above.
        int y = 48 - "Total".length() - HelperNumber.formatAccounting(modelOrderV2.getFinalAmount()).length();
        if (modelOrderV2.getFinalAmount() >= 0L)
            y--;
        printTxt = printTxt + "Total";
        for (int z = 0; z < y; z++)
            printTxt = printTxt + " ";
        printTxt = printTxt + HelperNumber.formatAccounting(modelOrderV2.getFinalAmount()) + "\n";
        printTxt = printTxt + "\n";
        ArrayList<ModelInstallments> beforeInstallments = controllerInstallments.getAllDataByPaidStatus(1, modelOrderV2.getId());
        // Installments matching the paid date of the latest paid installment, or timestamp 0 if
        // there is none, are the ones settled in this payment; the first and last entries as
        // returned give the number range.
        ArrayList<ModelInstallments> installmentsNumber = controllerInstallments.getInstallmentByTimestamp((beforeInstallments != null && beforeInstallments.size() > 0) ? beforeInstallments.get(beforeInstallments.size() - 1).getPaidDate() : 0L, modelOrderV2.getId());
        int firstInstallmentNumber = 0;
        int lastInstallmentNumber = 0;
        if (installmentsNumber != null && installmentsNumber.size() > 0) {
            firstInstallmentNumber = installmentsNumber.get(0).getInstallmentNumber();
            lastInstallmentNumber = installmentsNumber.get(installmentsNumber.size() - 1).getInstallmentNumber();
        }
        int curInstallmentNumber = allData.get(lastPosition).getInstallmentNumber();
        String installmentType = "";
        double totalInstallment = 0.0D;
        // Installment number 0 marks the down payment and shows its dp amount; otherwise the
        // amounts of this payment's installments are summed, printing "Cicilan 2-3" for several or
        // "Cicilan-3" for one.
        if (curInstallmentNumber == 0) {
            item_harga = HelperNumber.formatAccounting(allData.get(lastPosition).getDpAmount()) + " ";
            installmentType = "Uang Muka";
        } else {
            for (ModelInstallments modelInstallments : installmentsNumber) {
                totalInstallment += modelInstallments.getAmount();
            }
            if (installmentsNumber.size() > 1) {
                installmentType = "Cicilan " + firstInstallmentNumber + "-" + lastInstallmentNumber;
            } else {
                installmentType = "Cicilan-" + lastInstallmentNumber;
            }
            item_harga = HelperNumber.formatAccounting(totalInstallment) + " ";
        }
        // A negative padding count adds no spaces, so a long label and amount run past 48 columns.
        y = 48 - installmentType.length() - item_harga.length();
        item_sub = "";
        for (int z = 0; z < y; z++)
            item_sub = item_sub + " ";
        printTxt = printTxt + installmentType + item_sub + item_harga + "\n";
        String paymentMethod = allData.get(lastPosition).getPaymentMethodName();
        double paidAmount = 0.0D;
        // Amount tendered is dp plus amount for each installment in this payment, plus the change,
        // e.g. two installments of 100000 with 5000 change prints 205000; the extra column depends
        // on paidAmount, not on the printed sum.
        for (ModelInstallments modelInstallments : installmentsNumber) {
            paidAmount += modelInstallments.getDpAmount() + modelInstallments.getAmount();
        }
        item_harga = HelperNumber.formatAccounting(allData.get(lastPosition).getChange() + paidAmount);
        y = 48 - paymentMethod.length() - item_harga.length();
        if (paidAmount >= 0.0D)
            y--;
        printTxt = printTxt + paymentMethod;
        for (int z = 0; z < y; z++)
            printTxt = printTxt + " ";
        printTxt = printTxt + item_harga + "\n";

        // The cast to long drops any fractional part of the change before it is formatted.
        long kembalian = (long) allData.get(lastPosition).getChange();
        y = 48 - "Kembali".length() - HelperNumber.formatAccounting(kembalian).length();
        if (kembalian >= 0L)
            y--;
        printTxt = printTxt + "Kembali";
        for (int z = 0; z < y; z++)
            printTxt = printTxt + " ";
        printTxt = printTxt + HelperNumber.formatAccounting(kembalian) + "\n";
        printTxt = printTxt + "\n";
        // The total discount, item and cart discounts together, is negated for display and omitted
        // when zero.
        if (totalDiscount != 0L) {
            totalDiscount *= -1L;
            y = 48 - "Total Diskon".length() - HelperNumber.formatAccounting(totalDiscount).length();
            if (totalDiscount >= 0L)
                y--;
            printTxt = printTxt + "Total Diskon";
            for (int z = 0; z < y; z++)
                printTxt = printTxt + " ";
            printTxt = printTxt + HelperNumber.formatAccounting(totalDiscount) + "\n";
        }
        // For the down payment the footer uses the order note plus courier details; for later
        // installments it uses that installment's notes, with a blank line appended only when text
        // is present.
        if (allData.get(lastPosition).getInstallmentNumber() == 0) {
            if (TextUtils.isEmpty(modelOrderV2.getNote())) {
                afterTotal = "";
            } else {
                afterTotal = modelOrderV2.getNote();
            }

            /**
             * for print Delivery Detail
             * */
            Delivery delivery = null;
            String courierName, courierPhone;
            String deliveryDetailSubtitle = "";
            // Courier details are added only when the parsed delivery has a non-empty method, with
            // a missing name or phone shown as "-".
            if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                    courierName = (TextUtils.isEmpty(delivery.getCourierName())) ? "-" : delivery.getCourierName();
                    courierPhone = (TextUtils.isEmpty(delivery.getCourierPhone())) ? "-" : delivery.getCourierPhone();
                    deliveryDetailSubtitle += "Nama Kurir : " + courierName + ", " + "No Hp Kurir : " + courierPhone;
                }
            }

            if (!TextUtils.isEmpty(deliveryDetailSubtitle)) {
                afterTotal += ", " + deliveryDetailSubtitle;
            }

            if (!TextUtils.isEmpty(afterTotal))
                afterTotal += "\n\n";
        } else {
            afterTotal = allData.get(lastPosition).getNotes();
            if (!TextUtils.isEmpty(afterTotal))
                afterTotal += "\n\n";
            else
                afterTotal = "";
        }
        // Status 's' appends the paid marker from the string resources.
        if (modelOrderV2.getStatus() == 's') {
            afterTotal = afterTotal + "** " + context.getResources().getString(R.string.paid_uc) + " **\n\n";
        }
        // The reprint marker goes only on the main copy (copyNumber 0); numbered copies get the
        // copy marker with their number instead.
        if (isReprint && copyNumber == 0) {
            afterTotal = afterTotal + "** " + context.getResources().getString(R.string.label_reprint_struck) + " **\n";
        }
        if (copyNumber > 0) {
            afterTotal = afterTotal + "** " + context.getResources().getString(R.string.copy_uc) + " " + copyNumber + " **";
        }
    }

}
