package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;
import java.util.Date;
import java.util.List;

public class HelperPrinterEpson implements ReceiveListener
{
    private Context             mContext;
    private boolean             isPrint = false;

    /**
     * Printer settings used to lay out the text. columnWidth sets every separator, wrap and
     * padding width in the report.
     */
    public class PrinterSpec
    {
        private int             series;
        private String          model;
        private PRINT_METHOD    printMethod;
        private int             columnWidth;

        public PrinterSpec(int series, String model, PRINT_METHOD printMethod, int columnWidth)
        {
            this.series = series;
            this.model = model;
            this.printMethod = printMethod;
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
     * create data to print into printer
     * @param totalSale        total sales (only logged)
     * @param totalPontaRedeem total amount redeemed with Ponta
     * @param totalVoid        total amount of returns (retur)
     * @param unregTransIn     total cash in (kas masuk)
     * @param unregTransOut    total cash out (kas keluar)
     * @param totalCash        total of cash payments (tunai)
     * @param totalCard        total of card payments (kartu)
     * @param closingTime      timestamp (only logged)
     * @param orderIds         list of order ids included in the report
     * @param printer          printer instance
     * @param printerSpec      printer spec
     * @param newReconcileId   id of the reconcile whose operator is printed
     *
     * @return false if the printer is null or building the print data failed, true otherwise
     */
    private boolean createReconcileData(double totalSale, long totalPontaRedeem, double totalVoid, double unregTransIn, double unregTransOut, double totalCash, double totalCard, long closingTime, List<Integer> orderIds, Printer printer, PrinterSpec printerSpec, int newReconcileId)
    {
        // orderIds must be non-null, since its size is read before any other check.
        HelperLog.d("[HelperPrinterEpson] [createReconcileData] totalSale: " + totalSale + ", totalPontaRedeem: " + totalPontaRedeem + ", totalVoid: " + totalVoid + ", cashIn: " + unregTransIn + ", cashOut: " + unregTransOut + ", cash: " + totalCash + ", card: " + totalCard +
                     ", timestamp: " + closingTime + ", orderIds.size(): " + orderIds.size());

        // Returns before any database read when there is no printer.
        if(printer == null)
        {
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(mContext);

        // get report data
        List<ModelReconcileReportItem> reports = controllerOrder.getReconcileReport(orderIds);

        // get reconcile data
        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        // The reconcile store is open only for this single lookup.
        controllerReconcile.open();
        ModelReconcile newReconcile = controllerReconcile.getReconcileById(newReconcileId);
        controllerReconcile.close();

        // name of the printer call reported when an exception occurs
        String failedCall = "addTextAlign";
        try
        {
            // With null reports nothing is queued, yet the method still sets isPrint and returns
            // true.
            if(reports != null)
            {
                // 1st - print store's data
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                String storeData = "";
                storeData += HelperSetting.getLocationName(mContext) + "\r\n";

                String locAddr1 = HelperSetting.getLocationAddress1(mContext);
                if(!TextUtils.isEmpty(locAddr1))
                {
                    storeData += locAddr1 + "\r\n";
                }

                String locAddr2 = HelperSetting.getLocationAddress2(mContext);
                if(!TextUtils.isEmpty(locAddr2))
                {
                    storeData += locAddr2 + "\r\n";
                }

                String locCity = HelperSetting.getLocationCity(mContext);
                if(!TextUtils.isEmpty(locCity))
                {
                    storeData += locCity + "\r\n";
                }

                String locPhone1 = HelperSetting.getLocationPhone1(mContext);
                if(!TextUtils.isEmpty(locPhone1))
                {
                    storeData += locPhone1 + "\r\n";
                }

                String locPhone2 = HelperSetting.getLocationPhone2(mContext);
                if(!TextUtils.isEmpty(locPhone2))
                {
                    storeData += locPhone2 + "\r\n";
                }

                storeData += "\r\n";
                failedCall = "addText";
                printer.addText(storeData);

                // 2nd - print horizontal line
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                String lineHorizontal = "";
                // Separator lines are exactly columnWidth characters plus CRLF. A width of zero
                // gives a bare line break.
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontal += "=";
                }
                lineHorizontal += "\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontal);

                // 3rd - print title of report
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                // The third argument of addTextStyle turns emphasis on for the section title. The
                // call after the title turns it off again.
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                failedCall = "addText";
                printer.addText("LAPORAN PENJUALAN\r\n");
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);


                // 4th - print horizontal line again
                String lineHorizontal2 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontal2 += "=";
                }
                lineHorizontal2 += "\r\n\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontal2);

                // 5th - print the time which operator performs reconciliation "now"
                long timeNow = System.currentTimeMillis();
                // An unknown newReconcileId leaves newReconcile null. The exception then ends in
                // the catch block, which returns false.
                String reportData = "Kasir: " + newReconcile.getOperator() + "\r\n";
                reportData += "Waktu: " + HelperDate.formatString(new Date(timeNow)) + "\r\n";
                reportData += "Trx pertama: " + HelperDate.formatString(new Date(controllerOrder.getTrxPertama())) + "\r\n";
                reportData += "Trx terakhir: " + HelperDate.formatString(new Date(controllerOrder.getTrxTerakhir())) + "\r\n";
                reportData += "Order tersimpan: " + controllerOrder.getTotalPendingOrder() + "\r\n";
                reportData += "\r\n";
                printer.addText(reportData);

                // 6th - group the report items into sales and returns
                StringBuilder strPrint = new StringBuilder();
                StringBuilder strPrintVoid = new StringBuilder();
                String printLine = "";
                long amount = 0;
                long amountSales = 0;
                long amountVoid = 0;
                long amountSalesDiscount = 0;
                long amountSalesTax = 0;
                long amountVoidDiscount = 0;
                long amountVoidTax = 0;
                long amountSalesRound = 0;
                long amountVoidRound = 0;
                long amountAllSales = 0;
                String taxTitle = "";
                for(int i = 0; i < reports.size(); i++)
                {
                    ModelReconcileReportItem reconcile = reports.get(i);

                    String productTitle = reconcile.getProductTitle();
                    // Amounts are rounded to whole units before formatting and summing, so every
                    // total below is built from rounded values.
                    amount = Math.round(reconcile.getAmount());
                    String strAmount = HelperNumber.formatAccounting(amount);

                    // adjust product title, because printed on thermal printer that having width maxed by columnWidth
                    int titleSepos = printerSpec.getColumnWidth() - strAmount.length() - 2;     // 1st line of product title maxed to max_width minus item price length
                    if(amount < 0)
                    {
                        // One more title character is allowed on negative amounts, matching the +1
                        // used for the gap and the summary rows.
                        titleSepos = titleSepos + 1;
                    }
                    printLine = "";
                    int curSepos = 0;
                    while(true)
                    {
                        if(curSepos > 0)
                        {
                            printLine += "\r\n";
                        }

                        int endSepos = curSepos + titleSepos;
                        if(endSepos > productTitle.length())
                        {
                            endSepos = productTitle.length();
                        }

                        String smallItemTitle = productTitle.substring(curSepos, endSepos);
                        printLine += smallItemTitle;

                        if(endSepos >= productTitle.length())
                        {
                            String itemQty = "";
                            // Rows with product id "0" print without a quantity suffix.
                            if(!reconcile.getProductId().equals("0"))
                            {
                                itemQty = " x " + HelperNumber.format(reconcile.getQty());
                            }

                            // The gap pads the last line so the amount ends at columnWidth - 1, or
                            // at columnWidth when the amount is negative. Example: width 32,
                            // amount string of 6, " x 2" (4) and a 19-character chunk give 32 - 6
                            // - 4 - 1 - 19 = 2 spaces, for a 31-character line.
                            int gapNeeded = printerSpec.getColumnWidth() - strAmount.length() - itemQty.length() - 1;
                            // When chunk plus qty exceed titleSepos, the qty moves to a new line,
                            // and the gap is then measured from the start of that line.
                            if((smallItemTitle.length() + itemQty.length()) > titleSepos)
                            {
                                // title + qty can't be printed on same line
                                printLine += "\r\n"; // go to next line
                            }
                            else
                            {
                                gapNeeded -= smallItemTitle.length();
                            }
                            printLine += itemQty;

                            if(amount < 0)
                            {
                                gapNeeded = gapNeeded + 1;
                            }
                            for(int j = 0; j < gapNeeded; j++)
                            {
                                printLine += " ";
                            }
                            printLine += strAmount + "\r\n";

                            break;
                        }

                        curSepos += titleSepos;
                    }

                    // group by product type; items of type 's', 'v' and 'm' with QTY<0 go to the returns
                    if(reconcile.getProductType() == 's' || reconcile.getProductType() == 'v' ||
                            reconcile.getProductType() == 'm')
                    {
                        if(reconcile.getQty() < 0)
                        {
                            strPrintVoid.append(printLine);
                            amountVoid = amountVoid + amount;
                        }
                        else
                        {
                            strPrint.append(printLine);
                            amountSales = amountSales + amount;
                        }
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || reconcile.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                    {
                        // for sale or void
                        if(reconcile.getProductType() != ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                        {
                            strPrint.append(printLine);
                            amountSales = amountSales + amount;
                        }
                        else
                        {
                            strPrintVoid.append(printLine);
                            amountVoid = amountVoid + amount;
                        }
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN)
                    {
                        amountSalesDiscount = amountSalesDiscount + amount;
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN)
                    {
                        amountSalesTax = amountSalesTax + amount;
                        // Sales and returns share one tax label, and the last tax row seen sets
                        // it.
                        taxTitle = reconcile.getProductTitle();
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR)
                    {
                        amountVoidDiscount = amountVoidDiscount + amount;
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR)
                    {
                        amountVoidTax = amountVoidTax + amount;
                        taxTitle = reconcile.getProductTitle();
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN)
                    {
                        amountSalesRound = amountSalesRound + amount;
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_ROUND_RETUR)
                    {
                        amountVoidRound = amountVoidRound + amount;
                    }

                    // amountAllSales is for summary, i need to know how much the sales gather
                    if(!(reconcile.getQty() < 0))
                    {
                        amountAllSales = amountAllSales + amount;
                    }
                }

                if(strPrint.length() > 0)
                {
                    failedCall = "addTextAlign";
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                    failedCall = "addText";
                    printer.addText("Penjualan\r\n");
                    failedCall = "addTextAlign";
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                    // 7th - print horizontal line again
                    String lineHorizontalLess = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        lineHorizontalLess += "-";
                    }
                    lineHorizontalLess += "\r\n";
                    failedCall = "addText";
                    printer.addText(lineHorizontalLess);

                    printer.addText(strPrint.toString());

                    String totalHorLine = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        totalHorLine += "-";
                    }
                    totalHorLine += "\r\n";
                    printer.addText(totalHorLine);

                    String subtotalCheck = "Subtotal (" + HelperNumber.formatAccounting(amountSales);
                    String subtotalStr = "Subtotal";
                    // Every "label ... amount" row uses this padding. The check string is label +
                    // " (" + amount, so the row label + pad + " " + amount comes to columnWidth -
                    // 1 characters, or columnWidth when the amount is negative. Example: width 32,
                    // "Subtotal" and a 7-character amount give 32 - 17 = 15 spaces, for a
                    // 31-character row.
                    for(int i = 0; i < printerSpec.getColumnWidth() - subtotalCheck.length() + ((amountSales < 0) ? 1 : 0); i++)
                    {
                        subtotalStr += " ";
                    }
                    printer.addText(subtotalStr + " " + HelperNumber.formatAccounting(amountSales) + "\r\n");

                    String discountCheck = "Diskon order (" + HelperNumber.formatAccounting(amountSalesDiscount);
                    String discountStr = "Diskon order";
                    for(int i = 0; i < printerSpec.getColumnWidth() - discountCheck.length() + ((amountSalesDiscount < 0) ? 1 : 0); i++)
                    {
                        discountStr += " ";
                    }
                    printer.addText(discountStr + " " + HelperNumber.formatAccounting(amountSalesDiscount) + "\r\n");

                    String taxCheck = taxTitle + " (" + HelperNumber.formatAccounting(amountSalesTax);
                    String taxStr = taxTitle;
                    for(int i = 0; i < printerSpec.getColumnWidth() - taxCheck.length() + ((amountSalesTax < 0) ? 1 : 0); i++)
                    {
                        taxStr += " ";
                    }
                    printer.addText(taxStr + " " + HelperNumber.formatAccounting(amountSalesTax) + "\r\n");

                    String roundTitle = "Pembulatan";
                    String roundCheck = roundTitle + " (" + HelperNumber.formatAccounting(amountSalesRound);
                    for(int i = 0; i < printerSpec.getColumnWidth() - roundCheck.length() + ((amountSalesRound < 0) ? 1 : 0); i++)
                    {
                        roundTitle += " ";
                    }
                    printer.addText(roundTitle + " " + HelperNumber.formatAccounting(amountSalesRound) + "\r\n");

                    String lineHorizontalLess2 = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        lineHorizontalLess2 += "-";
                    }
                    lineHorizontalLess2 += "\r\n";
                    printer.addText(lineHorizontalLess2);

                    // 10th - print the reports total, rounding included
                    amountAllSales = amountAllSales + amountSalesRound;
                    String totalCheck = "Total (" + HelperNumber.formatAccounting(amountAllSales);
                    String totalStr = "Total";
                    for(int i = 0; i < printerSpec.getColumnWidth() - totalCheck.length() + ((amountAllSales < 0) ? 1 : 0); i++)
                    {
                        totalStr += " ";
                    }
                    printer.addText(totalStr + " " + HelperNumber.formatAccounting(amountAllSales) + "\r\n\r\n");
                }

                // The returns total is negated for display. It is used in both the returns section
                // and the system section.
                double salesVoidTotal = (totalVoid * -1);
                if(strPrintVoid.length() > 0)
                {
                    failedCall = "addTextAlign";
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                    failedCall = "addText";
                    printer.addText("Retur\r\n");
                    failedCall = "addTextAlign";
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                    // 7th - print horizontal line again
                    String lineHorizontalLess = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        lineHorizontalLess += "-";
                    }
                    lineHorizontalLess += "\r\n";
                    failedCall = "addText";
                    printer.addText(lineHorizontalLess);

                    printer.addText(strPrintVoid.toString());

                    String totalHorLine = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        totalHorLine += "-";
                    }
                    totalHorLine += "\r\n";
                    printer.addText(totalHorLine);

                    String subtotalCheck = "Subtotal (" + HelperNumber.formatAccounting(amountVoid);
                    String subtotalStr = "Subtotal";
                    for(int i = 0; i < printerSpec.getColumnWidth() - subtotalCheck.length() + ((amountVoid < 0) ? 1 : 0); i++)
                    {
                        subtotalStr += " ";
                    }
                    printer.addText(subtotalStr + " " + HelperNumber.formatAccounting(amountVoid) + "\r\n");

                    String discountCheck = "Diskon order (" + HelperNumber.formatAccounting(amountVoidDiscount);
                    String discountStr = "Diskon order";
                    for(int i = 0; i < printerSpec.getColumnWidth() - discountCheck.length() + ((amountVoidDiscount < 0) ? 1 : 0); i++)
                    {
                        discountStr += " ";
                    }
                    printer.addText(discountStr + " " + HelperNumber.formatAccounting(amountVoidDiscount) + "\r\n");

                    String taxCheck = taxTitle + " (" + HelperNumber.formatAccounting(amountVoidTax);
                    for(int i = 0; i < printerSpec.getColumnWidth() - taxCheck.length() + ((amountVoidTax < 0) ? 1 : 0); i++)
                    {
                        // The padding is appended to taxTitle itself. This is safe here only
                        // because the sales section has already used the label.
                        taxTitle += " ";
                    }
                    printer.addText(taxTitle + " " + HelperNumber.formatAccounting(amountVoidTax) + "\r\n");

                    String roundTitle = "Pembulatan";
                    String roundCheck = roundTitle + " (" + HelperNumber.formatAccounting(amountVoidRound);
                    for(int i = 0; i < printerSpec.getColumnWidth() - roundCheck.length() + ((amountVoidRound < 0) ? 1 : 0); i++)
                    {
                        roundTitle += " ";
                    }
                    printer.addText(roundTitle + " " + HelperNumber.formatAccounting(amountVoidRound) + "\r\n");

                    String lineHorizontalLess2 = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        lineHorizontalLess2 += "-";
                    }
                    lineHorizontalLess2 += "\r\n";
                    printer.addText(lineHorizontalLess2);

                    // The returns total comes from the totalVoid parameter, negated, not from the
                    // summed return lines above.
                    String voidTotalCheck = "Total (" + HelperNumber.formatAccounting(salesVoidTotal);
                    String voidTotalStr = "Total";
                    for(int i = 0; i < printerSpec.getColumnWidth() - voidTotalCheck.length() + ((salesVoidTotal < 0) ? 1 : 0); i++)
                    {
                        voidTotalStr += " ";
                    }
                    printer.addText(voidTotalStr + " " + HelperNumber.formatAccounting(salesVoidTotal) + "\r\n\r\n");
                }

                // 11th - print reconciliation
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                failedCall = "addText";
                printer.addText("Penerimaan Aktual\r\n");
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                // 12th - print horizontal line once again
                String lineHorizontalLess = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontalLess += "-";
                }
                lineHorizontalLess += "\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontalLess);

                // 13rd - print reports per payment type
                String cashCheck = "Tunai (" + HelperNumber.formatAccounting(totalCash);
                String cashStr = "Tunai";
                for(int i = 0; i < printerSpec.getColumnWidth() - cashCheck.length() + ((totalCash < 0) ? 1 : 0); i++)
                {
                    cashStr += " ";
                }
                printer.addText(cashStr + " " + HelperNumber.formatAccounting(totalCash) + "\r\n");

                String cardCheck = "Kartu (" + HelperNumber.formatAccounting(totalCard);
                String cardStr = "Kartu";
                for(int i = 0; i < printerSpec.getColumnWidth() - cardCheck.length() + ((totalCard < 0) ? 1 : 0); i++)
                {
                    cardStr += " ";
                }
                printer.addText(cardStr + " " + HelperNumber.formatAccounting(totalCard) + "\r\n");

                String lineHorizontal123 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontal123 += "-";
                }
                lineHorizontal123 += "\r\n";
                printer.addText(lineHorizontal123);

                double actualTotal = (totalCash + totalCard);

                // 14th - print total of all transactions
                String allTotalCheck = "Total (" + HelperNumber.formatAccounting(actualTotal);
                String allTotalStr = "Total";
                for(int i = 0; i < printerSpec.getColumnWidth() - allTotalCheck.length() + ((actualTotal < 0) ? 1 : 0); i++)
                {
                    allTotalStr += " ";
                }
                printer.addText(allTotalStr + " " + HelperNumber.formatAccounting(actualTotal) + "\r\n\r\n");

                // 15th - print system receipt

                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                failedCall = "addText";
                printer.addText("Penerimaan Sistem\r\n");
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                // 12th - print horizontal line once again
                String lineHorizontalLess2 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontalLess2 += "-";
                }
                lineHorizontalLess2 += "\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontalLess2);

                // 13rd - print reports per transaction
                String sysCheck = "Penjualan (" + HelperNumber.formatAccounting(amountAllSales);
                String sysStr = "Penjualan";
                for(int i = 0; i < printerSpec.getColumnWidth() - sysCheck.length() + ((amountAllSales < 0) ? 1 : 0); i++)
                {
                    sysStr += " ";
                }
                printer.addText(sysStr + " " + HelperNumber.formatAccounting(amountAllSales) + "\r\n");

                // HANYA jika pontaCard diaktifkan integrasi ponta nya
                if(ControllerIntegrationPonta.getConfigurations(mContext).isEnabled())
                {
                    // print total Ponta dulu
                    long pontaTotal = totalPontaRedeem * -1;
                    String pontaTitle = mContext.getString(R.string.ponta_redeem);
                    String pontaCheck = pontaTitle + " (" + HelperNumber.formatAccounting(pontaTotal);
                    for(int i = 0; i < printerSpec.getColumnWidth() - pontaCheck.length() + ((pontaTotal < 0) ? 1 : 0); i++)
                    {
                        pontaTitle += " ";
                    }
                    printer.addText(pontaTitle + " " + HelperNumber.formatAccounting(pontaTotal) + "\r\n");
                }

                String sysReturCheck = "Retur (" + HelperNumber.formatAccounting(salesVoidTotal);
                String sysReturStr = "Retur";
                for(int i = 0; i < printerSpec.getColumnWidth() - sysReturCheck.length() + ((salesVoidTotal < 0) ? 1 : 0); i++)
                {
                    sysReturStr += " ";
                }
                printer.addText(sysReturStr + " " + HelperNumber.formatAccounting(salesVoidTotal) + "\r\n");

                String cashInCheck = "Kas Masuk (" + HelperNumber.formatAccounting(unregTransIn);
                String cashInStr = "Kas Masuk";
                for(int i = 0; i < printerSpec.getColumnWidth() - cashInCheck.length() + ((unregTransIn < 0) ? 1 : 0); i++)
                {
                    cashInStr += " ";
                }
                printer.addText(cashInStr + " " + HelperNumber.formatAccounting(unregTransIn) + "\r\n");

                // Cash out is shown negated. Cash in is shown as passed.
                double cashOutTotal = unregTransOut * -1;
                String cashOutCheck = "Kas Keluar (" + HelperNumber.formatAccounting(cashOutTotal);
                String cashOutStr = "Kas Keluar";
                for(int i = 0; i < printerSpec.getColumnWidth() - cashOutCheck.length() + ((cashOutTotal < 0) ? 1 : 0); i++)
                {
                    cashOutStr += " ";
                }
                printer.addText(cashOutStr + " " + HelperNumber.formatAccounting(cashOutTotal) + "\r\n");

                lineHorizontal123 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontal123 += "-";
                }
                lineHorizontal123 += "\r\n";
                printer.addText(lineHorizontal123);

                // salesVoidTotal * -1.0 undoes the negation above, so this is amountAllSales -
                // totalPontaRedeem - totalVoid + cash in - cash out. Example: 500000 - 20000 -
                // 30000 + 100000 - 50000 = 500000. The Ponta amount is subtracted even when the
                // Ponta row is not printed.
                double sysTotal = amountAllSales - totalPontaRedeem - salesVoidTotal * -1.0 + (unregTransIn - unregTransOut);

                // 14th - print total of all transactions
                String totalSysCheck = "Total (" + HelperNumber.formatAccounting(sysTotal);
                String totalSysStr = "Total";
                for(int i = 0; i < printerSpec.getColumnWidth() - totalSysCheck.length() + ((sysTotal < 0) ? 1 : 0); i++)
                {
                    totalSysStr += " ";
                }
                printer.addText(totalSysStr + " " + HelperNumber.formatAccounting(sysTotal) + "\r\n\r\n");

                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                failedCall = "addText";
                printer.addText("Selisih Penerimaan\r\n");
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                // 12th - print horizontal line once again
                String lineHorizontalLess3 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontalLess3 += "-";
                }
                lineHorizontalLess3 += "\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontalLess3);

                // A positive value means more was received than the system expects. Example:
                // actual 520000 minus system 500000 gives 20000.
                double difference = actualTotal - sysTotal;
                String differenceCheck = "Aktual - Sistem (" + HelperNumber.formatAccounting(difference);
                String differenceStr = "Aktual - Sistem";
                for(int i = 0; i < printerSpec.getColumnWidth() - differenceCheck.length() + ((difference < 0) ? 1 : 0); i++)
                {
                    differenceStr += " ";
                }
                printer.addText(differenceStr + " " + HelperNumber.formatAccounting(difference) + "\r\n\r\n");

                // 99th - cut the paper
                failedCall = "addCut";
                // The cut is queued last, so an exception earlier leaves no cut in the buffer.
                printer.addCut(Printer.CUT_FEED);
            }
        }
        catch(Exception e)
        {
            HelperPrinterEpsonShowMessage.showException(e, failedCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return false");

            return false;
        }
        // Set only when the whole document was queued without an exception.
        isPrint = true;

        HelperLog.d("[HelperPrinterEpson] [createReconcileData] return true");

        return true;
    }
}
