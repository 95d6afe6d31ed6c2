package com.quarerio.pos.helper;
import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.hardware.bluetoothprinter.BluetoothPrinterV2;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HelperPrinterBluetooth {

    private int columnWidth;
    private BluetoothService mService = null;
    private Context context;

    public enum Alignment {
        L,
        C,
        R
    }

    public class ConnectedThread extends Thread {
        /**
         * Prints the sales reconciliation for one reconcile record as consecutive 32-column text
         * blocks. The order is header, sold items, returned items, actual receipts, system
         * receipts, and the difference between the two.
         */
        private void doPrintReconcileReportById(int reconcileId) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintReconcileReport] " +
                    "reconcileId: " + reconcileId);

            /** V2 check */
            if (HelperSetting.isV2User(context)) {
                // V2 users get the whole report from BluetoothPrinterV2, which receives
                // columnWidth. The layout below uses a fixed 32 columns instead.
                BluetoothPrinterV2 bluetoothPrinterV2 = new BluetoothPrinterV2(context, mService,
                        columnWidth);
                bluetoothPrinterV2.printReconcileReportById(reconcileId);
                return;
            }

            ControllerReconcile controllerReconcile = new ControllerReconcile(context);
            controllerReconcile.open();
            ModelReconcile reconcile = controllerReconcile.getReconcileById(reconcileId);
            controllerReconcile.close();

            // A missing reconcile record prints nothing.
            if (reconcile == null) {
                return;
            }

            ControllerOrder controllerOrder = new ControllerOrder(context);
            List<ModelOrder> orders = controllerOrder.getPaidOrdersByTimestamp(
                    reconcile.getOrderBegin(),
                    reconcile.getOrderEnd());
            List<Integer> orderIds = new ArrayList<>();

            // A null order list leaves orderIds empty, and the report is still requested with that
            // empty list.
            if (orders != null) {
                for (int i = 0; i < orders.size(); i++) {
                    orderIds.add(orders.get(i).getServerId());
                }
            }

            List<ModelReconcileReportItem> reconcileReportItems =
                    controllerOrder.getReconcileReport(orderIds);

            // A null list stops here, before anything is printed. An empty list still prints the
            // header and the receipt sections with zero values, and skips the sale and return
            // sections.
            if (reconcileReportItems == null) {
                return;
            }

            String header = HelperSetting.getLocationName(context) + "\n";

            String locationAdd1 = HelperSetting.getLocationAddress1(context);

            if (!TextUtils.isEmpty(locationAdd1)) {
                header += locationAdd1 + "\n";
            }

            String locationAdd2 = HelperSetting.getLocationAddress2(context);

            if (!TextUtils.isEmpty(locationAdd2)) {
                header += locationAdd2 + "\n";
            }

            String locationCity = HelperSetting.getLocationCity(context);

            if (!TextUtils.isEmpty(locationCity)) {
                header += locationCity + "\n";
            }

            String locationPhone1 = HelperSetting.getLocationPhone1(context);

            if (!TextUtils.isEmpty(locationPhone1)) {
                header += locationPhone1 + "\n";
            }

            String locationPhone2 = HelperSetting.getLocationPhone2(context);

            if (!TextUtils.isEmpty(locationPhone2)) {
                header += locationPhone2 + "\n";
            }

            // The header ends with a blank line and a 32-character rule before the report title.
            header += "\n";

            for (int i = 0; i < 32; i++) {
                header += "=";
            }

            printText(header, Alignment.C, 0);

            String reportTitle = "";
            reportTitle += "LAPORAN PENJUALAN";
            reportTitle += "";
            printText(reportTitle, Alignment.C, 8);

            String reportTitle2 = "";

            for (int i = 0; i < 32; i++) {
                reportTitle2 += "=";
            }

            printText(reportTitle2 + "\n", Alignment.C, 0);

            SimpleDateFormat sdf =
                    new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            // Waktu shows the time of printing, not a time stored on the reconcile record.
            long reconcileTimestamp = System.currentTimeMillis();
            String reconcileDocumentReportDetail = "";
            reconcileDocumentReportDetail += "Kasir: " + reconcile.getOperator() + "\n";
            reconcileDocumentReportDetail += "Waktu: " + sdf.format(reconcileTimestamp) + "\n";
            reconcileDocumentReportDetail += "Trx pertama: " +
                    sdf.format(controllerOrder.getTrxPertama()) + "\n";
            reconcileDocumentReportDetail += "Trx terakhir: " +
                    sdf.format(controllerOrder.getTrxTerakhir()) + "\n";
            reconcileDocumentReportDetail += "Order tersimpan: " + reconcile.getTotalSavedOrder() +
                    "\n\n";
            printText(reconcileDocumentReportDetail, Alignment.L);

            StringBuilder salesDocument = new StringBuilder();
            StringBuilder returnDocument = new StringBuilder();
            long receiveSubTotal = 0;
            long receiveOrderDiscount = 0;
            long receiveTax = 0;
            String receiveTaxName = "";
            long receiveRound = 0;
            long returnSubTotal = 0;
            long returnOrderDiscount = 0;
            long returnTax = 0;
            long returnRound = 0;
            long totalSale = 0;

            for (int i = 0; i < reconcileReportItems.size(); i++) {
                ModelReconcileReportItem reportItem = reconcileReportItems.get(i);
                String productTitle = reportItem.getProductTitle();
                // Each amount is rounded to whole units before it is formatted and summed, so
                // every total is a sum of rounded rows.
                long productAmount = Math.round(reportItem.getAmount());
                String priceIDR = HelperNumber.formatAccounting(productAmount);

                // The name column leaves room for the price plus two columns. A negative amount
                // gets one extra column, and the padding below does the same.
                int maxNameWidth = 32 - priceIDR.length() - 2;

                if (productAmount < 0) {
                    maxNameWidth = maxNameWidth + 1;
                }

                String outputName = "";

                // Wraps the product title into chunks of maxNameWidth characters. It stops after
                // the first chunk whose end reaches column 17, and appends the quantity and
                // right-aligned price there. With a 6-character price the width is 32 - 6 - 2 =
                // 24, and 0 + 24 >= 17, so only the first 24 characters of the title are printed.
                for (int j = 0; ; j = j + maxNameWidth) {
                    if (j > 0) {
                        outputName += "\n";
                    }

                    int end;

                    if ((j + maxNameWidth) > productTitle.length()) {
                        end = productTitle.length();
                    } else {
                        end = j + maxNameWidth;
                    }

                    String chunk = productTitle.substring(j, end);
                    outputName += chunk;

                    if ((j + maxNameWidth) >= 17) {
                        String mdash = "";
                        String numberOfItem = "";

                        // A product id of "0" gets no " x qty" suffix, so those rows show only the
                        // name and the amount.
                        if (!reportItem.getProductId().equals("0")) {
                            mdash = "x";
                            numberOfItem = " " + mdash + " " +
                                    HelperNumber.formatAccounting(reportItem.getQty());
                        }

                        // The padding before the price is whatever remains of 32 columns after the
                        // price, the quantity suffix and one space. It is reduced by the chunk
                        // length only when the quantity fits on the chunk's line.
                        int numberOfSpace = 32 - priceIDR.length() - numberOfItem.length() - 1;

                        // If the chunk plus " x qty" would overflow the name column, the quantity
                        // starts on a new line. In that case the padding counts from the line
                        // start and ignores the chunk.
                        if (chunk.length() + numberOfItem.length() > maxNameWidth) {
                            outputName += "\n";
                        } else {
                            numberOfSpace -= chunk.length();
                        }

                        outputName += numberOfItem;

                        if (productAmount < 0) {
                            numberOfSpace = numberOfSpace + 1;
                        }

                        for (int k = 0; k < numberOfSpace; k++) {
                            outputName += " ";
                        }

                        outputName += priceIDR + "\n";
                        break;
                    }
                }

                // Product types 's', 'v' and 'm' are routed by the sign of the quantity: a
                // negative quantity goes to the return section, anything else to sales. Item
                // discounts are routed by their own type instead.
                if (reportItem.getProductType() == 's' || reportItem.getProductType() == 'v'
                        || reportItem.getProductType() == 'm') {
                    if (reportItem.getQty() < 0) {
                        returnDocument.append(outputName);
                        returnSubTotal = returnSubTotal + productAmount;
                    } else {
                        salesDocument.append(outputName);
                        receiveSubTotal = receiveSubTotal + productAmount;
                    }
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN
                        || reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                    if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                        returnDocument.append(outputName);
                        returnSubTotal = returnSubTotal + productAmount;
                    } else {
                        salesDocument.append(outputName);
                        receiveSubTotal = receiveSubTotal + productAmount;
                    }
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN) {
                    // Order discounts, taxes and rounding only feed the summary lines. They get no
                    // row of their own in either section.
                    receiveOrderDiscount = receiveOrderDiscount + productAmount;
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN) {
                    receiveTax = receiveTax + productAmount;
                    receiveTaxName = reportItem.getProductTitle();
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR) {
                    returnOrderDiscount = returnOrderDiscount + productAmount;
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR) {
                    returnTax = returnTax + productAmount;
                    // Both sections share receiveTaxName. Whichever tax row comes last, sale or
                    // return, names the tax line in both blocks.
                    receiveTaxName = reportItem.getProductTitle();
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN) {
                    receiveRound = receiveRound + productAmount;
                } else if (reportItem.getProductType() == ControllerOrder.TYPE_ROUND_RETUR) {
                    returnRound = returnRound + productAmount;
                }

                // totalSale sums the amount of every row whose quantity is zero or more, whatever
                // its product type.
                if (reportItem.getQty() >= 0) {
                    totalSale = totalSale + productAmount;
                }
            }

            String splitter = "";
            for (int i = 0; i < 32; i++) {
                splitter += "-";
            }
            splitter += "\n";

            // totalSale gets the sales rounding only inside this block. When there are no sales
            // rows, the Penerimaan Sistem and Selisih figures use totalSale without rounding.
            if (salesDocument.length() > 0) {
                String saleTitle = "";
                saleTitle += "Penjualan";
                saleTitle += "";
                printText(saleTitle, Alignment.C, 8);
                String dash_line = "";

                for (int i = 0; i < 32; i++) {
                    dash_line += "-";
                }

                printText(dash_line, Alignment.C, 0);

                salesDocument.append(splitter);

                String outputName = "Subtotal (" + HelperNumber.formatAccounting(receiveSubTotal);
                String endName = "";
                endName += "Subtotal";

                // The "Label (" + amount string is built only to measure width and is never
                // printed. The printed line is the label, the padding, one space and the amount,
                // which comes to 31 columns, or 32 when the amount is negative. For example,
                // "Subtotal" with a 6-character amount gives 32 - 16 = 16 spaces, and 8 + 16 + 1 +
                // 6 = 31. If the label and amount are longer than that, the loop adds no spaces.
                // Every summary line below uses the same pattern.
                int numberOfSpace =
                        32 - outputName.length() + ((receiveSubTotal < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(receiveSubTotal) + "\n";

                salesDocument.append(endName);

                outputName = "Diskon order (" + HelperNumber.formatAccounting(receiveOrderDiscount);
                endName = "";
                endName += "Diskon order";
                numberOfSpace = 32 - outputName.length() +
                        ((receiveOrderDiscount < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(receiveOrderDiscount) + "\n";

                salesDocument.append(endName);

                outputName = receiveTaxName + " (" + HelperNumber.formatAccounting(receiveTax);
                endName = "";
                endName += "" + receiveTaxName;
                numberOfSpace = 32 - outputName.length() + ((receiveTax < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(receiveTax) + "\n";

                salesDocument.append(endName);

                outputName = "Pembulatan (" + HelperNumber.formatAccounting(receiveRound);
                endName = "";
                endName += "Pembulatan";
                numberOfSpace = 32 - outputName.length() + ((receiveRound < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(receiveRound) + "\n";

                salesDocument.append(endName);
                salesDocument.append(splitter);

                // add the rounding to the total sale
                totalSale = totalSale + receiveRound;

                outputName = "Total (" + HelperNumber.formatAccounting(totalSale);
                endName = "";
                endName += "Total";
                numberOfSpace = 32 - outputName.length() + ((totalSale < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(totalSale) + "\n\n";

                salesDocument.append(endName);

                printText(salesDocument.toString(), Alignment.L);
            }

            // The void amount is printed negated. Later formulas multiply by -1 again to recover
            // it. For example, a void of 5000 prints as Retur -5000 and is subtracted once in the
            // system total.
            long totalReturn = reconcile.getVoidAmount();
            totalReturn = totalReturn * -1;

            if (returnDocument.length() > 0) {
                String saleTitle = "";
                saleTitle += "Retur";
                saleTitle += "";
                printText(saleTitle, Alignment.C, 8);
                String dash_line = "";

                for (int i = 0; i < 32; i++) {
                    dash_line += "-";
                }

                printText(dash_line, Alignment.C, 0);

                returnDocument.append(splitter);

                String outputName = "Subtotal (" + HelperNumber.formatAccounting(returnSubTotal);
                String endName = "";
                endName += "Subtotal";

                int numberOfSpace = 32 -
                        outputName.length() + ((returnSubTotal < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(returnSubTotal) + "\n";

                returnDocument.append(endName);

                outputName = "Diskon order (" + HelperNumber.formatAccounting(returnOrderDiscount);
                endName = "";
                endName += "Diskon order";
                numberOfSpace = 32 - outputName.length() + ((returnOrderDiscount < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(returnOrderDiscount) + "\n";

                returnDocument.append(endName);

                outputName = receiveTaxName + " (" + HelperNumber.formatAccounting(returnTax);
                endName = "";
                endName += "" + receiveTaxName;
                numberOfSpace = 32 - outputName.length() + ((returnTax < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(returnTax) + "\n";

                returnDocument.append(endName);

                outputName = "Pembulatan (" + HelperNumber.formatAccounting(returnRound);
                endName = "";
                endName += "Pembulatan";
                numberOfSpace = 32 - outputName.length() + ((returnRound < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(returnRound) + "\n";

                returnDocument.append(endName);
                returnDocument.append(splitter);

                outputName = "Total (" + HelperNumber.formatAccounting(totalReturn);
                endName = "";
                endName += "Total";
                numberOfSpace = 32 - outputName.length() + ((totalReturn < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpace; i++) {
                    endName += " ";
                }

                endName += " " + HelperNumber.formatAccounting(totalReturn) + "\n\n";

                returnDocument.append(endName);

                printText(returnDocument.toString(), Alignment.L);
            }

            String saleTitle = "";
            saleTitle += "Penerimaan Aktual";
            saleTitle += "";
            printText(saleTitle, Alignment.C, 8);
            String dash_line_a = "";

            for (int i = 0; i < 32; i++) {
                dash_line_a += "-";
            }

            printText(dash_line_a, Alignment.C, 0);

            String outputNameTunai = "Tunai (" + HelperNumber.formatAccounting(reconcile.getCash());
            String endNameTunai = "";
            endNameTunai += "Tunai";
            int numberOfSpaceTunai =
                    32 - outputNameTunai.length() + ((reconcile.getCash() < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceTunai; i++) {
                endNameTunai += " ";
            }

            endNameTunai += " " + HelperNumber.formatAccounting(reconcile.getCash()) + "\n";

            String outputNameKartu = "Kartu (" + HelperNumber.formatAccounting(reconcile.getCard());
            String endNameKartu = "";
            endNameKartu += "Kartu";
            int numberOfSpaceKartu =
                    32 - outputNameKartu.length() + ((reconcile.getCard() < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceKartu; i++) {
                endNameKartu += " ";
            }

            endNameKartu += " " + HelperNumber.formatAccounting(reconcile.getCard()) + "\n";

            String outputNameEcash = "";
            String endNameEcash = "";

            // When E-Cash is inactive, endNameEcash stays empty and adds nothing to the block
            // assembled below.
            if (HelperSetting.getEcashActive(context)) {
                outputNameEcash = "E-Cash (" + HelperNumber.formatAccounting(reconcile.getEcash());
                endNameEcash = "";
                endNameEcash += "E-Cash";
                int numberOfSpaceEcash =
                        32 - outputNameEcash.length() + ((reconcile.getEcash() < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpaceEcash; i++) {
                    endNameEcash += " ";
                }

                endNameEcash += " " + HelperNumber.formatAccounting(reconcile.getEcash()) + "\n";
            }

            String outputNameYapBni = "";
            String endNameYapBni = "";

            if (HelperSetting.getBniYapActive(context)) {
                outputNameYapBni = "BNI Yap! (" + HelperNumber.formatAccounting(reconcile.getBniYap());
                endNameYapBni = "";
                endNameYapBni += "BNI Yap!";
                int numberOfSpaceYapBni =
                        32 - outputNameYapBni.length() + ((reconcile.getBniYap() < 0) ? 1 : 0);

                for (int i = 0; i < numberOfSpaceYapBni; i++) {
                    endNameYapBni += " ";
                }

                endNameYapBni += " " + HelperNumber.formatAccounting(reconcile.getBniYap()) + "\n";
            }

            // The actual-receipt block is cash, card, the optional E-Cash and BNI Yap lines, and
            // then a dash rule. The total line is appended after it.
            endNameTunai += endNameKartu + endNameEcash + endNameYapBni + splitter;
            double totalActualReceipt = 0;
            double localTotalReceipt = 0;

            // E-Cash and BNI Yap count toward the actual total only when their settings are
            // active, matching the lines printed above. Cash and card always count.
            if (HelperSetting.getEcashActive(context)) {
                localTotalReceipt += reconcile.getEcash();
            }

            if (HelperSetting.getBniYapActive(context)) {
                localTotalReceipt += reconcile.getBniYap();
            }

            totalActualReceipt = reconcile.getCard() + reconcile.getCash() + localTotalReceipt;
            String outputNameTotalActualReceipt = "Total (" +
                    HelperNumber.formatAccounting(totalActualReceipt);
            String endNameTotalActualReceipt = ("") + "Total";
            int numberOfSpaceTotalRec = 32 - outputNameTotalActualReceipt.length() +
                    ((totalActualReceipt < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceTotalRec; i++) {
                endNameTotalActualReceipt += " ";
            }

            endNameTotalActualReceipt += " " +
                    HelperNumber.formatAccounting(totalActualReceipt) + "\n\n";
            String outputNameTotalActualReceiptTunaiKartu = endNameTunai +
                    endNameTotalActualReceipt;
            printText(outputNameTotalActualReceiptTunaiKartu, Alignment.L);

            saleTitle = "";
            saleTitle += "Penerimaan Sistem";
            saleTitle += "";
            printText(saleTitle, Alignment.C, 8);
            dash_line_a = "";

            for (int i = 0; i < 32; i++) {
                dash_line_a += "-";
            }

            printText(dash_line_a, Alignment.C, 0);

            String outputNamePenjualan =
                    "Penjualan (" + HelperNumber.formatAccounting(totalSale);
            String endNamePenjualan = ("");
            endNamePenjualan += "Penjualan";
            int numberOfSpacePenjualan =
                    32 - outputNamePenjualan.length() + ((totalSale < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpacePenjualan; i++) {
                endNamePenjualan += " ";
            }

            endNamePenjualan += " " + HelperNumber.formatAccounting(totalSale) + "\n";

            // add the ponta redeem amount when the ponta integration is enabled
            long pontaRedeemAmount = 0;
            boolean pontaRedeemOpen;

            pontaRedeemOpen = ControllerIntegrationPonta.getConfigurations(context).isEnabled();

            if (pontaRedeemOpen) {
                if (reconcile.getPonta() != null) {
                    // The redeem amount is shown negated as a deduction. The line appears only
                    // when the integration is enabled and a Ponta record exists.
                    pontaRedeemAmount = reconcile.getPonta().getRedeemAmount() * (-1);
                    String pontaRedeemLabel = context.getString(R.string.ponta_redeem);

                    String outputNameReturn = pontaRedeemLabel + " (" +
                            HelperNumber.formatAccounting(pontaRedeemAmount);

                    String endNameReturn = ("");
                    endNameReturn += pontaRedeemLabel;
                    int numberOfSpaceReturn =
                            32 - outputNameReturn.length() + ((pontaRedeemAmount < 0) ? 1 : 0);

                    for (int i = 0; i < numberOfSpaceReturn; i++) {
                        endNameReturn += " ";
                    }

                    endNameReturn += " " + HelperNumber.formatAccounting(pontaRedeemAmount) + "\n";
                    endNamePenjualan = endNamePenjualan + endNameReturn;
                }
            }

            String outputNameReturn = "Retur (" + HelperNumber.formatAccounting(totalReturn);
            String endNameReturn = ("");
            endNameReturn += "Retur";
            int numberOfSpaceReturn =
                    32 - outputNameReturn.length() + ((totalReturn < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceReturn; i++) {
                endNameReturn += " ";
            }

            endNameReturn += " " + HelperNumber.formatAccounting(totalReturn) + "\n";

            String outputNameKasMasuk = "Kas Masuk (" +
                    HelperNumber.formatAccounting(reconcile.getCashIn());
            String endNameKasMasuk = ("");
            endNameKasMasuk += "Kas Masuk";
            int numberOfSpaceKasMasuk =
                    32 - outputNameKasMasuk.length() + ((reconcile.getCashIn() < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceKasMasuk; i++) {
                endNameKasMasuk += " ";
            }

            endNameKasMasuk += " " + HelperNumber.formatAccounting(reconcile.getCashIn()) + "\n";

            long totalKasKeluar = reconcile.getCashOut();
            // Cash out is printed as a negative figure, while the totals below subtract
            // getCashOut() directly.
            totalKasKeluar = totalKasKeluar * -1;

            String outputNameKasKeluar = "Kas Keluar (" + HelperNumber.formatAccounting(totalKasKeluar);
            String endNameKasKeluar = ("");
            endNameKasKeluar += "Kas Keluar";
            int numberOfSpaceKasKeluar =
                    32 - outputNameKasKeluar.length() + ((totalKasKeluar < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceKasKeluar; i++) {
                endNameKasKeluar += " ";
            }

            endNameKasKeluar += " " + HelperNumber.formatAccounting(totalKasKeluar) + "\n";
            endNamePenjualan = endNamePenjualan + endNameReturn + endNameKasMasuk + endNameKasKeluar + splitter;
            // The system total is totalSale - void amount + cash in - cash out, minus the Ponta
            // redeem amount when a Ponta record exists. For example, sale 100000, void 5000, cash
            // in 20000 and cash out 10000 give 105000. The redeem subtraction depends only on
            // getPonta() being non-null, not on the enabled flag that controls the printed redeem
            // line.
            double totalReceiveSystem = 0d;
            // total system receipt from the total sale and the cash summary
            if (null == reconcile.getPonta()) {
                totalReceiveSystem = totalSale - (totalReturn * (-1)) + (reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                totalReceiveSystem = totalSale - reconcile.getPonta().getRedeemAmount() - (totalReturn * (-1)) + (reconcile.getCashIn() - reconcile.getCashOut());
            }

            String outputTotalSystemReceipt = "Total (" + HelperNumber.formatAccounting(totalReceiveSystem);
            String endTotalSystemReceipt = ("");
            endTotalSystemReceipt += "Total";
            int numberOfSpaceTotalSystemReceipt =
                    32 - outputTotalSystemReceipt.length() + ((totalReceiveSystem < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceTotalSystemReceipt; i++) {
                endTotalSystemReceipt += " ";
            }

            endTotalSystemReceipt += " " + HelperNumber.formatAccounting(totalReceiveSystem) + "\n\n";
            endNamePenjualan = endNamePenjualan + endTotalSystemReceipt;
            printText(endNamePenjualan, Alignment.L);

            saleTitle = "";
            saleTitle += "Selisih Penerimaan";
            saleTitle += "";
            printText(saleTitle, Alignment.C, 8);
            dash_line_a = "";

            for (int i = 0; i < 32; i++) {
                dash_line_a += "-";
            }

            printText(dash_line_a, Alignment.C, 0);

            double totalYapBniEcash = 0;

            if (HelperSetting.getBniYapActive(context)) {
                totalYapBniEcash += reconcile.getBniYap();
            }

            if (HelperSetting.getEcashActive(context)) {
                totalYapBniEcash += reconcile.getEcash();
            }

            // This repeats the system-total expression inline. It has to stay in step with
            // totalReceiveSystem, or the printed difference will not match the printed Actual and
            // System totals.
            double totalReceiveActualSystem = 0;

            // difference between the actual receipt and the system receipt
            if (null == reconcile.getPonta()) {
                totalReceiveActualSystem = reconcile.getCash() + reconcile.getCard() + totalYapBniEcash;
                totalReceiveActualSystem = totalReceiveActualSystem - (totalSale - (totalReturn * (-1)) + reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                totalReceiveActualSystem = reconcile.getCash() + reconcile.getCard() + totalYapBniEcash;
                totalReceiveActualSystem = totalReceiveActualSystem - (totalSale - reconcile.getPonta().getRedeemAmount() - (totalReturn * (-1)) + reconcile.getCashIn() - reconcile.getCashOut());
            }

            String outputTotalReceiveActualSystem =
                    "Aktual - Sistem (" + HelperNumber.formatAccounting(totalReceiveActualSystem);
            String endTotalReceiveActualSystem = ("");
            endTotalReceiveActualSystem += "Aktual - Sistem";
            int numberOfSpaceTotalReceiveActualSystem =
                    32 - outputTotalReceiveActualSystem.length() + ((totalReceiveActualSystem < 0) ? 1 : 0);

            for (int i = 0; i < numberOfSpaceTotalReceiveActualSystem; i++) {
                endTotalReceiveActualSystem += " ";
            }

            endTotalReceiveActualSystem +=
                    " " + HelperNumber.formatAccounting(totalReceiveActualSystem) + "\n";
            printText(endTotalReceiveActualSystem + "\n\n\n", Alignment.L);
        }
    }
}
