package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;
import android.text.TextUtils;
import com.epson.epos2.printer.Printer;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinterEpson;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.utils.UtilsInstallmentsPrinter;
import java.util.Date;
import java.util.List;

public class EpsonPrinter extends HelperPrinterEpson {

    private Context mContext;

    /**
     * Line separator appended to every printed row.
     */
    private static String CARRIAGE_RETURN = "\r\n";

    /**
     * Set only at the end of the method, after the report has been buffered or skipped.
     */
    private boolean isPrint = false;

    /**
     * Buffers the reconcile report on the given printer, ending with a cut: header, sales, retur,
     * installments, actual and system income, and their difference. Returns false when printer is
     * null or any call inside the try throws, and the error is shown under the name held in
     * method. When the report list is null nothing is buffered, yet isPrint is set and true is
     * returned.
     */
    private boolean createReconcileData(double totalSale,
                                        long totalPonta,
                                        double totalRetur,
                                        double cashin,
                                        double cashout,
                                        double cash,
                                        double card,
                                        long reconcileReportLastDate,
                                        List<String> orderIdsStr,
                                        Printer printer,
                                        PrinterSpec printerSpec,
                                        int reconcileIdParam) {
        HelperLog.d("[EpsonPrinter] [createReconcileData] totalSale: " + totalSale + ", totalPontaRedeem: " + totalPonta + ", totalVoid: " + totalRetur + ", cashIn: " + cashin + ", cashOut: " + cashout + ", cash: " + cash + ", card: " + card + ", timestamp: " + reconcileReportLastDate + ", orderIdsStr.size(): " + orderIdsStr.size());
        if (printer == null) return false;

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        List<ModelReconcileReportItemV2> reconcileReport = daoOrderV2.getReconcileReport(orderIdsStr);

        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        controllerReconcile.open();

        ModelReconcile reconcile = controllerReconcile.getReconcileById(reconcileIdParam);
        controllerReconcile.close();
        String text = "";
        // name of the printer call reported when an exception occurs
        String method = "addTextAlign";

        if (reconcileReport != null) {
            // Any exception in this block, including from data lookups, is reported under whatever
            // printer call name method last held.
            try {
                method = "addTextAlign";
                // Alignment 1 centres the header and 0 switches back to left for the body.
                printer.addTextAlign(1);
                text = HelperSetting.getLocationName(mContext) + CARRIAGE_RETURN;

                String tmp = HelperSetting.getLocationAddress1(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                tmp = HelperSetting.getLocationAddress2(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                tmp = HelperSetting.getLocationCity(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                tmp = HelperSetting.getLocationPhone1(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                tmp = HelperSetting.getLocationPhone2(mContext);
                if (!TextUtils.isEmpty(tmp)) {
                    text += tmp + CARRIAGE_RETURN;
                }

                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                text = "";
                // Rule lines are exactly one printer column width wide.
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "=";
                }
                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(1);
                // The third argument turns on emphasis for the heading. The style carries over to
                // later text, so each heading is followed by a reset to 0, 0, 0, 0.
                printer.addTextStyle(0, 0, 1, 0);
                text = "LAPORAN PENJUALAN" + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                printer.addTextStyle(0, 0, 0, 0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "=";
                }
                text += CARRIAGE_RETURN + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                long millis = System.currentTimeMillis();

                text = "Kasir: " + new ControllerUserV2(mContext).getNameById(reconcile.getOperator()) + CARRIAGE_RETURN;
                text += "Waktu: " + HelperDate.formatString(new Date(millis)) + CARRIAGE_RETURN;
                text += "Trx pertama: " + HelperDate.formatString(new Date(daoOrderV2.getTrxPertama())) + CARRIAGE_RETURN;
                text += "Trx terakhir: " + HelperDate.formatString(new Date(daoOrderV2.getTrxTerakhir())) + CARRIAGE_RETURN;
                text += "Order tersimpan: " + daoOrderV2.getTotalPendingOrder() + CARRIAGE_RETURN;
                text += CARRIAGE_RETURN;
                printer.addText(text);

                StringBuilder salesWord = new StringBuilder();
                StringBuilder returWord = new StringBuilder();
                long sales = 0;
                long subTotalSales = 0;
                long discountSales = 0;
                long taxSales = 0;
                long roundSales = 0;
                long subTotalRetur = 0;
                long discountRetur = 0;
                long taxRetur = 0;
                long roundRetur = 0;
                boolean isInstallmentRecon = false;
                String taxname = "";

                for (int i = 0; i < reconcileReport.size(); i++) {
                    ModelReconcileReportItemV2 item = reconcileReport.get(i);

                    if (!item.isInstallmentsToRecon()) {
                        String productTitle = item.getProductTitle();
                        // Item amounts are rounded to whole units before formatting and summing,
                        // so the section totals are sums of rounded values.
                        long amount = Math.round(item.getAmount());
                        String amountStr = HelperNumber.formatAccounting(amount);
                        String productTitleBuilder = "";
                        // Each title chunk is the column width minus the amount text and two more
                        // columns, so a full chunk plus one space still fits before the amount. A
                        // negative amount gets one column back. Example: 32 columns and a
                        // 6-character amount give 24-character chunks.
                        int endIndex = printerSpec.getColumnWidth();
                        endIndex -= amountStr.length();
                        endIndex -= 2;
                        if (amount < 0) endIndex++;
                        // Splits the title into chunks of endIndex characters, one per printed
                        // row. The loop always runs at least once, so an empty title still yields
                        // a row with quantity and amount. Only the final chunk reaches the branch
                        // below, which appends quantity, padding and amount and adds the item to
                        // the totals.
                        for (int j = 0; j <= productTitle.length(); j += endIndex) {
                            if (j > 0) {
                                productTitleBuilder += CARRIAGE_RETURN;
                            }
                            int j2 = j + endIndex;
                            if (j2 > productTitle.length()) j2 = productTitle.length();

                            String subProductTitle = productTitle.substring(j, j2);
                            productTitleBuilder += subProductTitle;

                            if (j2 >= productTitle.length()) {
                                String qtyStr = "";
                                int bufferSpaceCount;
                                ModelProduct customAmountProduct = ProductRepository.getInstance(mContext).getSavedCustomAmount();
                                boolean isCustomAmount = !TextUtils.isEmpty(item.getProductUUId()) && customAmountProduct != null && item.getProductUUId().equals(customAmountProduct.getId());
                                // Quantity is left off for items with product id "0" and for the
                                // saved custom-amount product.
                                if (!item.getProductId().equals("0") && !isCustomAmount) {
                                    qtyStr = " x " + HelperNumber.format(item.getQty());
                                }
                                // This padding makes the amount end at column width - 1, or at the
                                // full width when negative. If the last chunk plus quantity would
                                // exceed the chunk width, the quantity moves to its own row and
                                // padding is measured from the row start. Otherwise the chunk
                                // length is subtracted as well. Example: 32 columns, 6-character
                                // amount, 4-character quantity, 11-character chunk: 32 - 6 - 4 - 1
                                // - 11 = 10 spaces, row length 31.
                                bufferSpaceCount = printerSpec.getColumnWidth();
                                bufferSpaceCount -= amountStr.length();
                                bufferSpaceCount -= qtyStr.length();
                                bufferSpaceCount--;
                                if (subProductTitle.length() + qtyStr.length() > endIndex) {
                                    productTitleBuilder += CARRIAGE_RETURN;
                                } else {
                                    bufferSpaceCount -= subProductTitle.length();
                                }
                                productTitleBuilder += qtyStr;
                                if (amount < 0) bufferSpaceCount++;
                                for (int k = 0; k < bufferSpaceCount; k++) {
                                    productTitleBuilder += " ";
                                }
                                productTitleBuilder += amountStr + CARRIAGE_RETURN;

                                // Product types go to the retur section when quantity is negative
                                // and to the sales section otherwise. Discount items are placed by
                                // their type, not by quantity sign. Order discounts, taxes and
                                // rounding only add to the section totals, and their formatted
                                // rows are dropped.
                                if (item.getProductType() == 's' || item.getProductType() == 'v' || item.getProductType() == 'm') {
                                    // product
                                    if (item.getQty() < 0) {
                                        subTotalRetur += amount;
                                        returWord.append(productTitleBuilder);

                                    } else {
                                        subTotalSales += amount;
                                        salesWord.append(productTitleBuilder);
                                    }
                                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN || item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                                    // discount item
                                    if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                                        returWord.append(productTitleBuilder);
                                        subTotalRetur += amount;

                                    } else {
                                        salesWord.append(productTitleBuilder);
                                        subTotalSales += amount;
                                    }
                                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) {
                                    // discount sales
                                    discountSales += amount;

                                } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) {
                                    // tax sales
                                    taxSales += amount;
                                    // The title of the last tax item seen becomes the tax label
                                    // for both sections. With no tax items the label is empty and
                                    // the row starts with spaces.
                                    taxname = item.getProductTitle();

                                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) {
                                    // discount retur
                                    discountRetur += amount;

                                } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) {
                                    // tax retur
                                    taxRetur += amount;
                                    taxname = item.getProductTitle();

                                } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                                    // round sales
                                    roundSales += amount;

                                } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                                    // round retur
                                    roundRetur += amount;

                                }

                                // count
                                if (!(item.getQty() < 0)) {
                                    sales += amount;
                                }
                                // Leaves the chunk loop after the final chunk. Without it, a title
                                // whose length is an exact multiple of endIndex would go round
                                // again at j == length, append an empty row and count the item's
                                // amount a second time.
                                break;
                            }
                        }

                    } else {
                        // Installment items are kept out of the item rows and section totals. They
                        // only set the flag that adds the reconcile's installment income to the
                        // system totals.
                        if (item.isInstallmentsToRecon()) {
                            isInstallmentRecon = true;
                        }
                    }
                }

                // print sales
                if (salesWord.length() > 0) {
                    method = "addTextAlign";
                    printer.addTextAlign(1);
                    printer.addTextStyle(0, 0, 1, 0);
                    text = "Penjualan" + CARRIAGE_RETURN;
                    method = "addText";
                    printer.addText(text);

                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    printer.addTextStyle(0, 0, 0, 0);
                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    method = "addText";
                    printer.addText(text);
                    printer.addText(salesWord.toString());
                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    printer.addText(text);

                    text = "Subtotal (" + HelperNumber.formatAccounting(subTotalSales);
                    tmp = "Subtotal";
                    // The padding makes the figure end one column short of the width for values of
                    // zero or more, and at the full width for negatives. Example: 32 columns and a
                    // 5-character figure make text 15 characters, so 17 spaces are added and
                    // "Subtotal" + 17 + " " + 5 gives 31. When label and figure are wider than the
                    // line, the loop adds no spaces and the row overflows. Every label/value row
                    // below follows the same rule.
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (subTotalSales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(subTotalSales) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "Diskon order (" + HelperNumber.formatAccounting(discountSales);
                    tmp = "Diskon order";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (discountSales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(discountSales) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = taxname + " (" + HelperNumber.formatAccounting(taxSales);
                    tmp = taxname;
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (taxSales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(taxSales) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "Pembulatan (" + HelperNumber.formatAccounting(roundSales);
                    tmp = "Pembulatan";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (roundSales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(roundSales) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    printer.addText(text);

                    // sum total sales
                    sales += roundSales;
                    text = "Total (" + HelperNumber.formatAccounting(sales);
                    tmp = "Total";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (sales < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(sales) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                    printer.addText(tmp);
                }

                // Flips the sign of totalRetur so the Retur total and the Retur line under
                // Penerimaan Sistem print it negated. The negation further down flips it back
                // before the totals, so the two must stay paired. Removing one changes the system
                // total and the difference.
                totalRetur = totalRetur * (-1);

                // print retur
                if (returWord.length() > 0) {
                    method = "addTextAlign";
                    printer.addTextAlign(1);
                    printer.addTextStyle(0, 0, 1, 0);
                    text = "Retur" + CARRIAGE_RETURN;
                    method = "addText";
                    printer.addText(text);

                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    printer.addTextStyle(0, 0, 0, 0);
                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    method = "addText";
                    printer.addText(text);
                    printer.addText(returWord.toString());
                    text = "";

                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    printer.addText(text);

                    text = "Subtotal (" + HelperNumber.formatAccounting(subTotalRetur);
                    tmp = "Subtotal";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (subTotalRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(subTotalRetur) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "Diskon order (" + HelperNumber.formatAccounting(discountRetur);
                    tmp = "Diskon order";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (discountRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(discountRetur) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = taxname + " (" + HelperNumber.formatAccounting(taxRetur);
                    tmp = taxname;
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (taxRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(taxRetur) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "Pembulatan (" + HelperNumber.formatAccounting(roundRetur);
                    tmp = "Pembulatan";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (roundRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(roundRetur) + CARRIAGE_RETURN;
                    printer.addText(tmp);

                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    text += CARRIAGE_RETURN;
                    printer.addText(text);

                    //sum total retur
                    text = "Total (" + HelperNumber.formatAccounting(totalRetur);
                    tmp = "Total";
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (totalRetur < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(totalRetur) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                    printer.addText(tmp);
                }

                // print installment if any
                UtilsInstallmentsPrinter utilsInstallmentsPrinter = new UtilsInstallmentsPrinter(mContext);
                // The installment section appears only when installments exist for this reconcile
                // id.
                if (utilsInstallmentsPrinter.isInstallmentExist(reconcileIdParam)) {
                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    printer.addTextStyle(0, 0, 1, 0);
                    text = "Cicilan";
                    method = "addText";
                    printer.addText(text);

                    text = utilsInstallmentsPrinter.getInstallmentReconcileReport(reconcileIdParam, printerSpec.getColumnWidth(), orderIdsStr).toString();
                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    method = "addText";
                    printer.addText(text);

                    text = HelperNumber.formatAccounting(controllerReconcile.getReconcileById(reconcileIdParam).getInstallmentIncomeAmount());
                    tmp = "";
                    int max = printerSpec.getColumnWidth() - (text.length() + 5);
                    for (int i = 0; i < max; i++) {
                        tmp += " ";
                    }

                    text = "";
                    for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                        text += "-";
                    }
                    method = "addTextAlign";
                    printer.addTextAlign(0);
                    method = "addText";
                    printer.addText(tmp);
                }

                method = "addTextAlign";
                printer.addTextAlign(1);
                printer.addTextStyle(0, 0, 1, 0);
                text = "Penerimaan Aktual" + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                printer.addTextStyle(0, 0, 0, 0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                text = "Tunai (" + HelperNumber.formatAccounting(cash);
                tmp = "Tunai";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (cash < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(cash) + CARRIAGE_RETURN;
                printer.addText(tmp);

                text = "Kartu (" + HelperNumber.formatAccounting(card);
                tmp = "Kartu";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (card < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(card) + CARRIAGE_RETURN;
                printer.addText(tmp);

                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                printer.addText(text);

                //sum total
                double totalAllIncome = card + cash;
                text = "Total (" + HelperNumber.formatAccounting(totalAllIncome);
                tmp = "Total";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (totalAllIncome < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(totalAllIncome) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                printer.addText(tmp);

                method = "addTextAlign";
                printer.addTextAlign(1);
                printer.addTextStyle(0, 0, 1, 0);
                text = "Penerimaan Sistem" + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                printer.addTextStyle(0, 0, 0, 0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                text = "Penjualan (" + HelperNumber.formatAccounting(sales);
                tmp = "Penjualan";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (sales < 0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(sales) + CARRIAGE_RETURN;
                printer.addText(tmp);

                if (ControllerIntegrationPonta.getConfigurations(mContext).isEnabled()) {
                    tmp = mContext.getString(R.string.ponta_redeem);
                    // Shows redeemed Ponta points as a negative amount, printed only when the
                    // Ponta integration is enabled.
                    long tmpTotalRedeemedPoint = totalPonta * (-1);
                    text = tmp + " (" + HelperNumber.formatAccounting(tmpTotalRedeemedPoint);
                    for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (tmpTotalRedeemedPoint < 0 ? 1 : 0); i++) {
                        tmp += " ";
                    }
                    tmp += " " + HelperNumber.formatAccounting(tmpTotalRedeemedPoint) + CARRIAGE_RETURN;
                    printer.addText(tmp);
                }

                text = "Retur (" + HelperNumber.formatAccounting(totalRetur);
                tmp = "Retur";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (totalRetur < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(totalRetur) + CARRIAGE_RETURN;
                printer.addText(tmp);

                double totalAllInstallment = 0.0;
                // Installment income is read again from the reconcile record and counted only when
                // the report contained an installment item.
                if (isInstallmentRecon) {
                    ModelReconcile modelReconcile = controllerReconcile.getReconcileById(reconcileIdParam);
                    totalAllInstallment += modelReconcile.getInstallmentIncomeAmount();

                    text = HelperNumber.formatAccounting(modelReconcile.getInstallmentIncomeAmount());
                    String tmp2 = "Penerimaan Cicilan";
                    // Pads so the installment figure ends at column width - 1. Unlike the other
                    // rows, negative figures get no extra column.
                    int max = printerSpec.getColumnWidth() - (tmp2.length() + text.length() + 1);
                    String space = "";

                    for (int i = 0; i < max; i++) {
                        space += " ";
                    }

                    tmp = tmp2 + space + text + CARRIAGE_RETURN;
                    printer.addText(tmp);
                }

                text = "Kas Masuk (" + HelperNumber.formatAccounting(cashin);
                tmp = "Kas Masuk";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (cashin < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(cashin) + CARRIAGE_RETURN;
                printer.addText(tmp);

                // Cash out is negated only for display, and the totals below use the original
                // cashout.
                double tmpTotalCashOut = cashout * (-1);
                text = "Kas Keluar (" + HelperNumber.formatAccounting(tmpTotalCashOut);
                tmp = "Kas Keluar";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (tmpTotalCashOut < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(tmpTotalCashOut) + CARRIAGE_RETURN;
                printer.addText(tmp);

                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                printer.addText(text);

                // Overwrites the totalSale argument, so the caller's value is used only in the log
                // line at the top.
                totalSale = (sales + totalAllInstallment);
                // Restores the original sign of totalRetur so it is subtracted in both formulas
                // below.
                totalRetur = totalRetur * (-1);

                // System income is cash in, minus cash out, plus sales and installment income,
                // minus Ponta redemption and retur. Example: sales 100000, installment 0, Ponta
                // 5000, retur 20000, cash in 10000 and cash out 3000 give 82000. totalPonta is
                // subtracted even when the Ponta line above is not printed.
                double totalSystemIncome = cashin - cashout + (totalSale - totalPonta - totalRetur);

                text = "Total (" + HelperNumber.formatAccounting(totalSystemIncome);
                tmp = "Total";
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (totalSystemIncome < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(totalSystemIncome) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                printer.addText(tmp);

                method = "addTextAlign";
                printer.addTextAlign(1);
                printer.addTextStyle(0, 0, 1, 0);
                text = "Selisih Penerimaan" + CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                method = "addTextAlign";
                printer.addTextAlign(0);
                printer.addTextStyle(0, 0, 0, 0);
                text = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    text += "-";
                }
                text += CARRIAGE_RETURN;
                method = "addText";
                printer.addText(text);

                // The system total above is subtracted from the actual cash and card income.
                // Example: actual 85000 against a system total of 82000 prints 3000, and a
                // shortfall prints negative.
                double selisih = totalAllIncome - (totalSale - totalPonta - totalRetur + cashin - cashout);
                String selisihWord = "Aktual - Sistem";
                text = selisihWord + " (" + HelperNumber.formatAccounting(selisih);
                tmp = selisihWord;
                for (int i = 0; i < printerSpec.getColumnWidth() - text.length() + (selisih < 0.0 ? 1 : 0); i++) {
                    tmp += " ";
                }
                tmp += " " + HelperNumber.formatAccounting(selisih) + CARRIAGE_RETURN + CARRIAGE_RETURN;
                printer.addText(tmp);

                // The cut is the last command, so it falls after the difference line.
                method = "addCut";
                printer.addCut(1);
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, method, mContext);
                HelperLog.d("[EpsonPrinter] [createReconcileData] return false");
                return false;
            }
        }

        isPrint = true;
        HelperLog.d("[EpsonPrinter] [createReconcileData] return true");
        return true;
    }

}
