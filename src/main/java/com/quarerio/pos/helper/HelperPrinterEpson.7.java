package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds Epson print jobs for the point of sale. isPrint becomes true only after a job has been
 * built without an exception.
 */
public class HelperPrinterEpson implements ReceiveListener
{
    private Context mContext;

    private boolean isPrint = false;

    /**
     * Printer settings used while laying out a job. columnWidth is the number of characters per
     * line. Every separator and every padding count below is derived from it.
     */
    public class PrinterSpec
    {
        private int series;
        private String model;
        private PRINT_METHOD printMethod;
        private int columnWidth;

        public PrinterSpec(int printerSeries, String printerModel, PRINT_METHOD printerMethod, int columnWidth)
        {
            this.series = printerSeries;
            this.model = printerModel;
            this.printMethod = printerMethod;
            this.columnWidth = columnWidth;
        }

        public int getColumnWidth()
        {
            return columnWidth;
        }

        public String getModel()
        {
            return model;
        }

        public PRINT_METHOD getPrintMethod()
        {
            return printMethod;
        }

        public int getSeries()
        {
            return series;
        }
    }

    /**
     * Adds the reconcile report for reconcileId to the printer's command buffer and ends it with a
     * feed cut. This method only adds commands and never sends them. Returns false if printer is
     * null, if the reconcile is not found, or if any step inside the try throws. It returns true
     * otherwise, including when there is no report data.
     */
    private boolean createReconcileData(int reconcileId, Printer printer, PrinterSpec printerSpec)
    {
        HelperLog.d("[HelperPrinterEpson] [createReconcileData] reconcileId: " + reconcileId);

        // Returns before touching isPrint or the printer.
        if (printer == null)
        {
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return false");
            return false;
        }

        // Name of the printer call reported when printing fails
        String methodName = "addTextAlign";
        // Runs before the reconcile lookup, so it has already happened when the method returns
        // false for a missing reconcile.
        setDefaultPrinterInit(printer);

        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        controllerReconcile.open();
        ModelReconcile modelReconcile = controllerReconcile.getReconcileById(reconcileId);
        controllerReconcile.close();

        if(modelReconcile == null)
        {
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return false");
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(mContext);

        // Only paid orders between the reconcile's order begin and end timestamps are counted.
        List<ModelOrder> listOrder = controllerOrder.getPaidOrdersByTimestamp(modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());

        List<Integer> listIdOrder = new ArrayList<>();

        // A null order list leaves the id list empty, and that empty list is still passed to
        // getReconcileReport.
        if(listOrder != null)
        {
            for (int i = 0; i < listOrder.size(); i++) {
                // Server ids are collected here, not local row ids.
                listIdOrder.add(listOrder.get(i).getServerId());
            }
        }

        List<ModelReconcileReportItem> listReconcileReport = controllerOrder.getReconcileReport(listIdOrder);

        // A null report counts as success. isPrint is set, but nothing is added after the default
        // init.
        if(listReconcileReport == null)
        {
            isPrint = true;
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return true");
            return true;
        }

        try {
            printer.addTextAlign(Printer.ALIGN_CENTER);

            String printOutput = "";

            String name = HelperSetting.getLocationName(mContext);
            printOutput = name + "\r\n";

            String address1 = HelperSetting.getLocationAddress1(mContext);

            if (!TextUtils.isEmpty(address1)) {
                printOutput += address1 + "\r\n";
            }

            String address2 = HelperSetting.getLocationAddress2(mContext);

            if (!TextUtils.isEmpty(address2)) {
                printOutput += address2 + "\r\n";
            }

            String city = HelperSetting.getLocationCity(mContext);

            if (!TextUtils.isEmpty(city)) {
                printOutput += city + "\r\n";
            }

            String phone1 = HelperSetting.getLocationPhone1(mContext);

            if (!TextUtils.isEmpty(phone1)) {
                printOutput += phone1 + "\r\n";
            }

            String phone2 = HelperSetting.getLocationPhone2(mContext);

            if (!TextUtils.isEmpty(phone2)) {
                printOutput += phone2 + "\r\n";
            }

            methodName = "addText";
            printOutput += "\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++)
            {
                printOutput += "=";
            }
            printOutput += "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            // In ePOS2 the third addTextStyle argument turns emphasis on. Failures here are still
            // reported as "addTextAlign", because methodName is not changed for this call.
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            methodName = "addText";
            printOutput = "LAPORAN PENJUALAN\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);
            // Turns emphasis back off so the body text is not bold.
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "=";
            }
            printOutput += "\r\n" + "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            long now = System.currentTimeMillis();
            printOutput = "Kasir: " + modelReconcile.getOperator() + "\r\n";
            printOutput += "Waktu: " + HelperDate.formatString(new Date(now)) + "\r\n";
            printOutput += "Trx pertama: " + HelperDate.formatString(new Date(controllerOrder.getTrxPertama())) + "\r\n";
            printOutput += "Trx terakhir: " + HelperDate.formatString(new Date(controllerOrder.getTrxTerakhir())) + "\r\n";
            printOutput += "Order tersimpan: " + modelReconcile.getTotalSavedOrder() + "\r\n";
            printOutput += "\r\n";
            methodName = "addText";
            printer.addText(printOutput);

            // From here to the section printing, an exception from building rows (for example a
            // null title or product id) is reported under the last methodName set, "addText".
            StringBuilder printPenjualan = new StringBuilder();
            StringBuilder printRetur = new StringBuilder();
            String taxTitle = "";

            long subTotalPenjualan = 0;
            long subTotalRetur = 0;
            long discountPenjualan = 0;
            long taxPenjualan = 0;
            long discountRetur = 0;
            long taxRetur = 0;
            long totalPenjualan = 0;
            long totalRounding = 0;
            long totalRoundingRetur = 0;

            for (int i = 0; i < listReconcileReport.size(); i++) {

                String producTitle = listReconcileReport.get(i).getProductTitle();
                // Each row is rounded to a whole long before it is summed, so fractions are
                // dropped row by row, not on the totals.
                long amount = Math.round(listReconcileReport.get(i).getAmount());
                String formattedAmount = HelperNumber.formatAccounting(amount);
                // Title characters that fit on a line beside the amount, keeping at least one
                // separating space. A negative amount gets one more character, matching the
                // negative adjustment in the padding below.
                int available = (printerSpec.getColumnWidth() - formattedAmount.length()) - 2;
                if(amount < 0)
                    available = available + 1;
                int current = 0;

                String formatProdukPrint = "";

                // Wrap the product title over as many lines as needed
                while (true) {
                    if (current > 0) {
                        formatProdukPrint += "\r\n";
                    }

                    int currentLength = current + available;
                    String produkString = producTitle.substring(current, currentLength > producTitle.length() ? producTitle.length() : currentLength);
                    formatProdukPrint += produkString;
                    if (currentLength >= producTitle.length()) {

                        String productTotal = "";

                        // Rows whose product id is "0" get no " x qty" suffix.
                        if(!listReconcileReport.get(i).getProductId().equals("0"))
                        {
                            productTotal = " x " + HelperNumber.format(listReconcileReport.get(i).getQty());
                        }

                        // Spaces needed to right-align the amount. Example with width 32, amount
                        // text "15.000" (6 characters), suffix " x 2" (4) and a 6-character last
                        // chunk: 32-6-4-1-6 = 15 spaces, giving a 31-character line.
                        int remaining = printerSpec.getColumnWidth() - formattedAmount.length() - productTotal.length() - 1;

                        // If the suffix would not fit after the last chunk, it goes on its own
                        // line with the amount. remaining then skips the chunk's length.
                        if (productTotal.length() + produkString.length() > available) {
                            formatProdukPrint += "\r\n";
                        }else{
                            remaining -= produkString.length();
                        }

                        formatProdukPrint += productTotal;

                        if(amount < 0)
                            remaining = remaining + 1;
                        for (int j = 0; j < remaining; j++) {
                            formatProdukPrint += " ";
                        }

                        formatProdukPrint += formattedAmount;
                        formatProdukPrint += "\r\n";

                        break;
                    }

                    current = currentLength;
                }

                // Item rows of type 's', 'v' or 'm' are listed. A negative qty sends them to the
                // return section, and any other qty to the sales section.
                if(listReconcileReport.get(i).getProductType() == 's' || listReconcileReport.get(i).getProductType() == 'v' || listReconcileReport.get(i).getProductType() == 'm'){

                    if(!(listReconcileReport.get(i).getQty() < 0))
                    {
                        printPenjualan.append(formatProdukPrint);
                        subTotalPenjualan += amount;
                    }
                    else
                    {
                        printRetur.append(formatProdukPrint);
                        subTotalRetur += amount;
                    }
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN ||
                        listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                {
                    if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                    {
                        printRetur.append(formatProdukPrint);
                        subTotalRetur += amount;
                    }
                    else
                    {
                        printPenjualan.append(formatProdukPrint);
                        subTotalPenjualan += amount;
                    }
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN)
                {
                    discountPenjualan += amount;
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN)
                {
                    taxPenjualan += amount;
                    // taxTitle keeps the title of the last tax row seen, sales or return. It
                    // labels the tax line in both sections and is empty if there are no tax rows.
                    taxTitle = listReconcileReport.get(i).getProductTitle();
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR)
                {
                    discountRetur += amount;
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_PAJAK_RETUR)
                {
                    taxRetur += amount;
                    taxTitle = listReconcileReport.get(i).getProductTitle();
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN)
                {
                    totalRounding += amount;
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_ROUND_RETUR)
                {
                    totalRoundingRetur += amount;
                }

                // Counts every row with non-negative qty, whatever its type.
                if(!(listReconcileReport.get(i).getQty() < 0))
                {
                    totalPenjualan += amount;
                }
            }

            // The return total comes from the reconcile's void amount, negated. It is not the sum
            // of the return rows listed below.
            long totalRetur = modelReconcile.getVoidAmount() * (-1);

            // The sales section is printed only when at least one item row was put into it.
            if (printPenjualan.length() > 0) {
                methodName = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

                methodName = "addText";
                printOutput = "Penjualan\r\n";
                printer.addText(printOutput);

                methodName = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";

                methodName = "addText";
                printer.addText(printOutput);
                printer.addText(printPenjualan.toString());

                String numAmount;
                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";
                printer.addText(printOutput);

                numAmount = "Subtotal" + " (" + HelperNumber.formatAccounting(subTotalPenjualan);
                printOutput = "Subtotal";
                // Pads "label" + spaces + " " + amount, so the line is width-1 characters, or
                // width when the amount is negative. For example, width 32 with "Total" and
                // "1.000": "Total (1.000" is 12 characters, so 20 spaces are added and the line is
                // 31 characters. No spaces are added when the label and amount are longer than the
                // width.
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (subTotalPenjualan < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(subTotalPenjualan);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = "Diskon order" + " (" + HelperNumber.formatAccounting(discountPenjualan);
                printOutput = "Diskon order";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (discountPenjualan < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(discountPenjualan);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = taxTitle + " (" + HelperNumber.formatAccounting(taxPenjualan);
                printOutput = taxTitle;
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (taxPenjualan < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(taxPenjualan);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = "Pembulatan (" + HelperNumber.formatAccounting(totalRounding);
                printOutput = "Pembulatan";

                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (totalRounding < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(totalRounding);
                printOutput += "\r\n";

                printer.addText(printOutput);

                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";
                printer.addText(printOutput);

                // Rounding is added only inside this block. When no sales rows exist, the system
                // Penjualan line and total do not include it.
                totalPenjualan += totalRounding;
                numAmount = "Total" + " (" + HelperNumber.formatAccounting(totalPenjualan);
                printOutput = "Total";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (totalPenjualan < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(totalPenjualan);
                printOutput += "\r\n\r\n";

                printer.addText(printOutput);
            }

            // The return section is printed only when at least one return row exists. Its Total
            // still uses the void amount.
            if (printRetur.length() > 0) {
                methodName = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

                methodName = "addText";
                printOutput = "Retur\r\n";
                printer.addText(printOutput);

                methodName = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";

                methodName = "addText";
                printer.addText(printOutput);
                printer.addText(printRetur.toString());

                String numAmount;
                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";
                printer.addText(printOutput);

                numAmount = "Subtotal" + " (" + HelperNumber.formatAccounting(subTotalRetur);
                printOutput = "Subtotal";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (subTotalRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(subTotalRetur);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = "Diskon order" + " (" + HelperNumber.formatAccounting(discountRetur);
                printOutput = "Diskon order";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (discountRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(discountRetur);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = taxTitle + " (" + HelperNumber.formatAccounting(taxRetur);
                printOutput = taxTitle;
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (taxRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(taxRetur);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = "Pembulatan (" + HelperNumber.formatAccounting(totalRoundingRetur);
                printOutput = "Pembulatan";

                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (totalRoundingRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(totalRoundingRetur);
                printOutput += "\r\n";

                printer.addText(printOutput);

                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";
                printer.addText(printOutput);

                numAmount = "Total" + " (" + HelperNumber.formatAccounting(totalRetur);
                printOutput = "Total";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (totalRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(totalRetur);
                printOutput += "\r\n\r\n";

                printer.addText(printOutput);
            }

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            methodName = "addText";
            printOutput = "Penerimaan Aktual\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "-";
            }
            printOutput += "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            String numAmount;

            numAmount = "Tunai" + " (" + HelperNumber.formatAccounting(modelReconcile.getCash());
            printOutput = "Tunai";
            for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (modelReconcile.getCash() < 0 ? 1 : 0); i++) {
                printOutput += " ";
            }
            printOutput += " " + HelperNumber.formatAccounting(modelReconcile.getCash());
            printOutput += "\r\n";

            printer.addText(printOutput);

            numAmount = "Kartu" + " (" + HelperNumber.formatAccounting(modelReconcile.getCard());
            printOutput = "Kartu";
            for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (modelReconcile.getCard() < 0 ? 1 : 0); i++) {
                printOutput += " ";
            }
            printOutput += " " + HelperNumber.formatAccounting(modelReconcile.getCard());
            printOutput += "\r\n";

            printer.addText(printOutput);

            boolean ecashActive = HelperSetting.getEcashActive(mContext);
            if (ecashActive) {
                numAmount = "E-cash" + " (" + HelperNumber.formatAccounting(modelReconcile.getEcash());
                printOutput = "E-cash";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (modelReconcile.getEcash() < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(modelReconcile.getEcash());
                printOutput += "\r\n";

                printer.addText(printOutput);
            }

            boolean bniYapActive = HelperSetting.getBniYapActive(mContext);
            if (bniYapActive) {
                numAmount = "BNI Yap!" + " (" + HelperNumber.formatAccounting(modelReconcile.getBniYap());
                printOutput = "BNI Yap!";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (modelReconcile.getBniYap() < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(modelReconcile.getBniYap());
                printOutput += "\r\n";

                printer.addText(printOutput);
            }

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "-";
            }
            printOutput += "\r\n";

            printer.addText(printOutput);

            // Includes e-cash and BNI Yap! amounts even when their lines are hidden by the
            // settings above.
            double actualTotal = modelReconcile.getCard() + modelReconcile.getCash() + modelReconcile.getEcash() + modelReconcile.getBniYap();

            numAmount = "Total" + " (" + HelperNumber.formatAccounting(actualTotal);
            printOutput = "Total";
            for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (actualTotal < 0 ? 1 : 0); i++) {
                printOutput += " ";
            }
            printOutput += " " + HelperNumber.formatAccounting(actualTotal);
            printOutput += "\r\n\r\n";

            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            methodName = "addText";
            printOutput = "Penerimaan Sistem\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "-";
            }
            printOutput += "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            methodName = "addText";
            String tempPrint = "Penjualan";

            String amountStringAdd = "Penjualan (" + HelperNumber.formatAccounting(totalPenjualan);

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (totalPenjualan < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(totalPenjualan);
            tempPrint += "\r\n";

            printer.addText(tempPrint);

            // The redeem line is printed only when the Ponta integration is enabled and Ponta data
            // exists. The amount is shown negated.
            if(ControllerIntegrationPonta.getConfigurations(mContext).isEnabled() && modelReconcile.getPonta() != null)
            {
                long redeemAdd = modelReconcile.getPonta().getRedeemAmount() * (-1);

                tempPrint = mContext.getString(R.string.ponta_redeem);
                amountStringAdd = tempPrint + " (" + HelperNumber.formatAccounting(redeemAdd);

                for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (redeemAdd < 0 ? 1 : 0); i++) {
                    tempPrint += " ";
                }
                tempPrint += " " + HelperNumber.formatAccounting(redeemAdd);
                tempPrint += "\r\n";

                printer.addText(tempPrint);
            }

            tempPrint = "Retur";

            amountStringAdd = "Retur (" + HelperNumber.formatAccounting(totalRetur);

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (totalRetur < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(totalRetur);
            tempPrint += "\r\n";

            printer.addText(tempPrint);

            tempPrint = "Kas Masuk";

            amountStringAdd = "Kas Masuk (" + HelperNumber.formatAccounting(modelReconcile.getCashIn());

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (modelReconcile.getCashIn() < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(modelReconcile.getCashIn());
            tempPrint += "\r\n";

            printer.addText(tempPrint);

            tempPrint = "Kas Keluar";

            // Cash out is shown as a negative amount.
            amountStringAdd = "Kas Keluar (" + HelperNumber.formatAccounting(modelReconcile.getCashOut() * (-1));

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (modelReconcile.getCashOut() * (-1) < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(modelReconcile.getCashOut() * (-1));
            tempPrint += "\r\n";

            printer.addText(tempPrint);

            tempPrint = "";

            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                tempPrint += "-";
            }

            tempPrint += "\r\n";
            printer.addText(tempPrint);

            // totalRetur is already negative, so this equals sales + returns + cash in - cash out.
            // Example: sales 100000, void 5000, cash in 20000, cash out 10000 gives 100000 - 5000
            // + 10000 = 105000.
            double systemTotal = totalPenjualan - (totalRetur * (-1)) + (modelReconcile.getCashIn() - modelReconcile.getCashOut());

            // Subtracted whenever Ponta data exists, even when the integration is disabled and the
            // redeem line was not printed. In the example above, a redeem of 3000 gives 102000.
            if(modelReconcile.getPonta() != null)
            {
                systemTotal = systemTotal - modelReconcile.getPonta().getRedeemAmount();
            }

            amountStringAdd = "Total" + " (" + HelperNumber.formatAccounting(systemTotal);
            tempPrint = "Total";

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (systemTotal < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(systemTotal);
            tempPrint += "\r\n\r\n";

            printer.addText(tempPrint);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            methodName = "addText";
            printOutput = "Selisih Penerimaan\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "-";
            }
            printOutput += "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            // Positive when the actual receipts exceed the system total, negative when they fall
            // short.
            double deviation = actualTotal - systemTotal;

            amountStringAdd = "Aktual - Sistem" + " (" + HelperNumber.formatAccounting(deviation);
            tempPrint = "Aktual - Sistem";

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (deviation < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(deviation);
            tempPrint += "\r\n\r\n";

            printer.addText(tempPrint);

            methodName = "addCut";
            printer.addCut(Printer.CUT_FEED);

        }catch (Exception e){
            // Reports the exception under the last methodName set and abandons the job. isPrint is
            // left unchanged.
            HelperPrinterEpsonShowMessage.showException(e, methodName, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return false");
            return false;
        }

        isPrint = true;
        HelperLog.d("[HelperPrinterEpson] [createReconcileData] return true");
        return true;
    }

}
