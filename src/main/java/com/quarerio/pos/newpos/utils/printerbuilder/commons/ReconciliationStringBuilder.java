/*
 * Turns one stored reconciliation record and the paid orders in its order time range into
 * fixed-width text blocks for a receipt printer. The record is loaded once in the constructor, and
 * every builder method reads it. getDataReconcileReport does most of the work: it formats item
 * rows, subtotals, discounts, taxes, rounding, returns, installments, payments, system totals and
 * the actual-minus-system difference. It pads every row to printLength and returns the blocks in a
 * HashMap keyed by the KEY_ constants. The header and title methods return short strings through
 * the shared msg field, which each of them overwrites or appends to.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelIntegrationPonta;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.utils.UtilsInstallmentsPrinter;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByReconId;
import com.quarerio.pos.newpos.utils.UtilsTaxServiceReconCalculation;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance is bound to one reconcile id and one line width, both given at construction, so a
 * different record or paper width needs a new instance.
 */
public class ReconciliationStringBuilder {

    /**
     * Shared output buffer for the header and title methods. Most of them assign it, but titleTop
     * appends to it, so its result depends on the last method that set msg.
     */
    public String msg = "";
    public int space;
    /**
     * Map keys for the blocks from getDataReconcileReport. KEY_SALES, KEY_RETUR and
     * KEY_INSTALLMENT are added only when their section has content. KEY_SYSTEM, KEY_ACTUAL and
     * KEY_ACTUAL_SYSTEM are added on every call that completes.
     */
    public static final String KEY_SALES = "SALES_DATA";
    public static final String KEY_RETUR = "RETUR_DATA";
    public static final String KEY_SYSTEM = "SYSTEM_DATA";
    public static final String KEY_ACTUAL = "ACTUAL_DATA";
    public static final String KEY_INSTALLMENT = "INSTALLMENT_DATA";
    public static final String KEY_ACTUAL_SYSTEM = "ACTUAL_SYSTEM";

    private DaoOrderV2 controllerOrder;
    private ControllerUserV2 controllerUserV2;
    private ControllerInstallments controllerInstallments;

    private Context mContext;
    private boolean isPaxDevice;
    /**
     * Characters per printed line. Every padding computation below subtracts label and amount
     * lengths from it, so labels wider than it give zero or negative pad counts and no padding.
     */
    private int printLength;
    private ControllerReconcile controllerReconcile;
    private ModelReconcile reconcile;
    /**
     * When true, title and info strings get extra carriage returns before or after them.
     */
    private boolean isEpsonOrMpop;

    /**
     * Reads the reconcile record immediately, so the record must exist before construction. Later
     * changes to it are not seen by this instance.
     */
    public ReconciliationStringBuilder(Context context, int printLength, boolean isEpsonOrMpop, int reconcileId) {
        mContext = context;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;

        controllerOrder = new DaoOrderV2(mContext);
        controllerUserV2 = new ControllerUserV2(mContext);
        controllerInstallments = new ControllerInstallments(context);
        controllerReconcile = new ControllerReconcile(context);
        // Later report code uses this cached record for the order time range, sales, markup, void,
        // cash and Ponta amounts.
        reconcile = controllerReconcile.getReconcileById(reconcileId);
        controllerInstallments.read();
    }

    /**
     * Builds all report blocks in one pass. The order range and most amounts come from the record
     * cached in the constructor, while installment presence and installment income are looked up
     * with reconcileId. Passing the constructor's id keeps the two sources consistent.
     */
    public Observable<HashMap<String, String>> getDataReconcileReport(int reconcileId) {
        HashMap<String, String> map = new HashMap<>();

        // Paid orders are selected by the timestamp window stored on the reconcile record. A null
        // result leaves the server-id list empty and the report then has no item rows.
        List<ModelOrderV2> paidOrders =controllerOrder.getPaidOrdersByTimestamp(reconcile.getOrderBegin(), reconcile.getOrderEnd());
        List<String> allServerIdPenjualan = new ArrayList<>();
        if (paidOrders != null) {
            for (int i = 0; i < paidOrders.size(); i++) {
                allServerIdPenjualan.add(paidOrders.get(i).getServerId());
            }
        }

        // Report rows for the collected order server ids. Each row carries a product type that
        // decides which totals and which block it feeds.
        List<ModelReconcileReportItemV2> itemList = controllerOrder.getReconcileReport(allServerIdPenjualan);
        StringBuilder penjualanString = new StringBuilder();
        StringBuilder returString = new StringBuilder();
        long totalPenjualan = 0L;
        long discountPenjualan = 0L;
        long totalRetur = 0L;
        long discountRetur = 0L;
        long penjualanAmount = 0L;
        long totalRoundingPenjualan = 0L;
        long totalRoundingRetur = 0L;
        ArrayList<ModelTaxServiceOrder> penjualanListPajak = new ArrayList<>();
        ArrayList<ModelTaxServiceOrder> returListPAjak = new ArrayList<>();
        UtilsTaxServiceReconCalculation utilsTaxServiceReconCalculation = new UtilsTaxServiceReconCalculation();
        // A single pass sorts every non-installment row into the sales or return text and
        // accumulates subtotals, order discounts, rounding and the last seen tax lists.
        for (int i = 0; i < itemList.size(); i++) {
            final ModelReconcileReportItemV2 item = itemList.get(i);
            if (!item.isInstallmentsToRecon()) { //installment items are left out of the sales listing
                String itemTitle = item.getProductTitle();
                // Amounts are rounded to whole units before formatting and summing, so all totals
                // below are sums of already-rounded values.
                long itemPrice = Math.round(item.getAmount());
                String stringProductPrice = HelperNumber.formatAccounting(itemPrice);

                // Title width is the line minus the price and two gap characters. For example,
                // with printLength 32 and a 6-character price, titles wrap every 24 characters. A
                // negative price widens it by one.
                int letterSpaceCount = printLength - stringProductPrice.length() - 2;//for extra whitespace
                if (itemPrice < 0) //+1 for (-) symbol
                    letterSpaceCount += 1;
                int maxWordPerLine = letterSpaceCount;
                String tempItemTitle = "";
                int len = 0;
                // Cuts the title into maxWordPerLine-sized chunks, putting a carriage return
                // before every chunk after the first. The row is finished when the consumed length
                // reaches the title length.
                while (true) {
                    if (len > 0)
                        tempItemTitle += ConstantPrinter.CARRIAGE_RETURN(false);
                    String lineTitle;
                    // The final chunk may be shorter than maxWordPerLine. For example, a
                    // 30-character title at width 24 gives a 24-character line and then a
                    // 6-character line.
                    if ((len + maxWordPerLine) > itemTitle.length()) {
                        lineTitle = itemTitle.substring(len, itemTitle.length());
                    } else {
                        lineTitle = itemTitle.substring(len, len + maxWordPerLine);
                    }
                    tempItemTitle += lineTitle;
                    len += maxWordPerLine;
                    if (len >= itemTitle.length()) {
                        String productAmount = "";
                        // The saved custom-amount product is matched by id so that its rows print
                        // without a quantity.
                        ModelProduct customProduct = ProductRepository.getInstance(mContext).getSavedCustomAmount();
                        boolean isCustomProduct = false;
                        if (!TextUtils.isEmpty(item.getProductUUId()) && customProduct != null && item.getProductUUId().equals(customProduct.getId())) {
                            isCustomProduct = true;
                        }
                        // The quantity suffix appears only for rows that have a product id other
                        // than "0" and that are not the custom-amount product.
                        if (item.getProductUUId() != null && !item.getProductUUId().equals("0") && !isCustomProduct)
                            productAmount = " x " + HelperNumber.format(item.getQty());
                        // Padding that right-aligns the price. For example, with printLength 32, a
                        // 6-character price and a suffix " x 2" (4 characters), the result is
                        // 32-6-4-1 = 21. A 6-character last title line reduces it to 15, so the
                        // row is 6+4+15+6 = 31 characters.
                        int spaceNeeded = printLength - stringProductPrice.length() - productAmount.length() - 1;

                        // the quantity goes to its own line when it does not fit next to the last title line
                        if (lineTitle.length() + productAmount.length() > maxWordPerLine) {
                            tempItemTitle += ConstantPrinter.CARRIAGE_RETURN(false);
                        } else {
                            spaceNeeded -= lineTitle.length();
                        }
                        if (!TextUtils.isEmpty(productAmount)) {
                            tempItemTitle += productAmount;
                        }
                        if (itemPrice < 0) //+1 for (-) symbol
                            spaceNeeded += 1;
                        // A zero or negative spaceNeeded adds no spaces, so overlong text simply
                        // runs into the price.
                        for (int s = 0; s < spaceNeeded; s++) {
                            tempItemTitle += " ";
                        }
                        tempItemTitle += stringProductPrice + ConstantPrinter.CARRIAGE_RETURN(false);

                        // Product rows of type s, v or m go to the return text when the quantity
                        // is negative and to the sales text otherwise.
                        if (item.getProductType() == 's' || item.getProductType() == 'v' || item.getProductType() == 'm') {
                            if (item.getQty() < 0) {
                                returString.append(tempItemTitle);
                                totalRetur += itemPrice;
                                // The tax list is assigned, not merged, so the list printed later
                                // is the one from the last matching row of that side.
                                returListPAjak = item.getTaxServicesRetur();
                            } else {
                                penjualanString.append(tempItemTitle);
                                totalPenjualan += itemPrice;
                                penjualanListPajak = item.getTaxServiceCalculate();
                            }
                        } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN || item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                            if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                                returString.append(tempItemTitle);
                                totalRetur += itemPrice;
                            } else {
                                penjualanString.append(tempItemTitle);
                                totalPenjualan += itemPrice;
                            }
                        } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) {
                            discountPenjualan += itemPrice;
                        } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) {
                            itemTitle = item.getProductTitle();
                            penjualanListPajak = item.getTaxServiceCalculate();
                        } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) {
                            discountRetur += itemPrice;
                        } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) {
                            itemTitle = item.getProductTitle();
                            returListPAjak = item.getTaxServicesRetur();
                        } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                            totalRoundingPenjualan += itemPrice;
                        } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                            totalRoundingRetur += itemPrice;
                        }
                        // Rows with negative quantity and sales rounding rows stay out of
                        // penjualanAmount; rounding is added after the loop. Every other row,
                        // whatever its type, adds its price to it.
                        if (item.getQty() < 0 || item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                            break;
                        }
                        penjualanAmount += itemPrice;
                        break;
                    }
                }
            }

        }
        // Dashed separator exactly printLength characters wide, followed by a carriage return.
        int spaceCount = 0;
        String splashLine = "";
        while (spaceCount < printLength) {
            splashLine += "-";
            spaceCount++;
        }
        splashLine += ConstantPrinter.CARRIAGE_RETURN(false);
        // The sales block and KEY_SALES exist only if at least one sales or per-item discount row
        // was written.
        if (penjualanString.length() > 0) {
            penjualanString.append(splashLine);
            String subtotal = "";
            String temptotal = "";
            // The label width is measured with " (" added, so label, pad, a single space and the
            // amount come to printLength-1 characters. For example, with printLength 32,
            // "Subtotal" (8) and a 7-character amount, the row has 15 spaces and is 31 long. A
            // negative amount gets one more space.
            temptotal = "Subtotal (" + HelperNumber.formatAccounting(totalPenjualan);
            subtotal += "Subtotal";
            int digitCount = printLength - temptotal.length();
            if (totalPenjualan < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                subtotal += " ";
            }

            subtotal += " " + HelperNumber.formatAccounting(totalPenjualan) + ConstantPrinter.CARRIAGE_RETURN(false);
            penjualanString.append(subtotal);

            //OrderDiscount
            String orderDiscount = "";
            // The order discount line is printed even when the discount is zero.
            temptotal = "Diskon order (" + HelperNumber.formatAccounting(discountPenjualan);
            orderDiscount += "Diskon order";
            digitCount = printLength - temptotal.length();
            if (discountPenjualan < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                orderDiscount += " ";
            }

            orderDiscount += " " + HelperNumber.formatAccounting(discountPenjualan) + ConstantPrinter.CARRIAGE_RETURN(false);
            penjualanString.append(orderDiscount);
            //OrderDiscount
            //pajak
            if (penjualanListPajak != null) {
                String stringTax = "";
                String tempTaxTitle = "";
                for (ModelTaxServiceOrder modelOutletTax : penjualanListPajak) {
                    // The printed amount comes from UtilsTaxServiceReconCalculation for that tax
                    // id over the whole list, rounded before formatting. The entry's own getAmount
                    // value is used only for its sign.
                    double taxAmount = utilsTaxServiceReconCalculation.getAmount(penjualanListPajak, modelOutletTax.getId());
                    stringTax = HelperNumber.formatAccounting((double) Math.round(taxAmount));
                    if (modelOutletTax.getPercentage() > 0)
                        tempTaxTitle = modelOutletTax.getName() + " (" + HelperNumber.format(modelOutletTax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                    else
                        tempTaxTitle = modelOutletTax.getName();

                    // Tax titles wrap like item titles, with the percentage added to the name only
                    // when it is positive.
                    int letterSpaceCount = printLength - stringTax.length() - 2;//for extra whitespace
                    if (modelOutletTax.getAmount() < 0) //+1 for (-) symbol
                        letterSpaceCount += 1;
                    int maxWordPerLine = letterSpaceCount;
                    String tempItemTitle = "";
                    int len = 0;
                    while (true) {
                        if (len > 0)
                            tempItemTitle += ConstantPrinter.CARRIAGE_RETURN(false);
                        String lineTitle;
                        if ((len + maxWordPerLine) > tempTaxTitle.length()) {
                            lineTitle = tempTaxTitle.substring(len, tempTaxTitle.length());
                        } else {
                            lineTitle = tempTaxTitle.substring(len, len + maxWordPerLine);
                        }
                        tempItemTitle += lineTitle;
                        len += maxWordPerLine;
                        if (len >= tempTaxTitle.length()) {
                            // For example, with printLength 32, a 9-character last title line and
                            // a 5-character amount, a non-negative tax gets 32-9-5-1 = 17 spaces,
                            // giving a 31-character line.
                            int spaceNeeded = printLength - lineTitle.length() - stringTax.length();
                            if (modelOutletTax.getAmount() >= 0) //extra whitespace when there is no (-) symbol
                                spaceNeeded -= 1;
                            for (int s = 0; s < spaceNeeded; s++) {
                                tempItemTitle += " ";
                            }
                            tempItemTitle += stringTax;
                            tempItemTitle += ConstantPrinter.CARRIAGE_RETURN(false);
                            penjualanString.append(tempItemTitle);
                            break;
                        }
                    }


                }
            }
            //pajak

            //roundingSales
            String roundingSales = "";
            temptotal = "Pembulatan (" + HelperNumber.formatAccounting(totalRoundingPenjualan);
            roundingSales += "Pembulatan";
            digitCount = printLength - temptotal.length();
            if (totalRoundingPenjualan < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                roundingSales += " ";
            }

            roundingSales += " " + HelperNumber.formatAccounting(totalRoundingPenjualan) + ConstantPrinter.CARRIAGE_RETURN(false);
            penjualanString.append(roundingSales);

            penjualanString.append(splashLine);

            // Sales rounding was kept out of penjualanAmount in the loop and is added here once,
            // so the "Total" line includes it.
            penjualanAmount += totalRoundingPenjualan;

            temptotal = "Total (" + HelperNumber.formatAccounting(penjualanAmount);
            subtotal = "Total";
            digitCount = printLength - temptotal.length();
            if (penjualanAmount < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                subtotal += " ";
            }
            // This total line ends with a plain "\n" rather than ConstantPrinter.CARRIAGE_RETURN.
            subtotal += " " + HelperNumber.formatAccounting(penjualanAmount) + "\n";
            penjualanString.append(subtotal);
            HelperLog.d("[ReconciliationStringBuilder][salesAmount] totalPenjualan" + penjualanAmount);


            String totalMarkup = "";
            // The markup comes from the reconcile record, not from the item rows.
            temptotal = "Fee Tipe Penjualan (" + HelperNumber.formatAccounting(reconcile.getTotalMarkup());
            totalMarkup += "Fee Tipe Penjualan";
            digitCount = printLength - temptotal.length();
            if (reconcile.getTotalMarkup() < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                totalMarkup += " ";
            }

            totalMarkup += " " + HelperNumber.formatAccounting(reconcile.getTotalMarkup()) + ConstantPrinter.CARRIAGE_RETURN(false);
            penjualanString.append(totalMarkup);
            map.put(KEY_SALES, penjualanString.toString());
        }
        // The return total shown is the negated void amount stored on the record, not the sum of
        // return rows. For example, a void amount of 5000 prints -5000 here and in the system
        // block.
        long totalReturAndFinal = -reconcile.getVoidAmount();
        // The return block and KEY_RETUR exist only if return rows were written. Its layout is the
        // same as the sales block, but with return totals.
        if (returString.length() > 0) {
            String subtotal = "";
            String temptotal = "";

            temptotal = "Subtotal (" + HelperNumber.formatAccounting(totalRetur);
            subtotal += "Subtotal";
            int digitCount = printLength - temptotal.length();
            if (totalRetur < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                subtotal += " ";
            }

            subtotal += " " + HelperNumber.formatAccounting(totalRetur) + ConstantPrinter.CARRIAGE_RETURN(false);
            returString.append(subtotal);

            //OrderDiscount
            String orderDiscount = "";
            temptotal = "Diskon order (" + HelperNumber.formatAccounting(discountRetur);
            orderDiscount += "Diskon order";
            digitCount = printLength - temptotal.length();
            if (discountRetur < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                orderDiscount += " ";
            }

            orderDiscount += " " + HelperNumber.formatAccounting(discountRetur) + ConstantPrinter.CARRIAGE_RETURN(false);
            returString.append(orderDiscount);
            //OrderDiscount

            //pajak
            if (returListPAjak != null) {
                String stringTax = "";
                String tempTaxTitle = "";
                for (ModelTaxServiceOrder modelOutletTax : returListPAjak) {
                    double taxAmount = utilsTaxServiceReconCalculation.getAmount(returListPAjak, modelOutletTax.getId());
                    stringTax = HelperNumber.formatAccounting((double) Math.round(taxAmount));
                    if (modelOutletTax.getPercentage() > 0)
                        tempTaxTitle = modelOutletTax.getName() + " (" + HelperNumber.format(modelOutletTax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                    else
                        tempTaxTitle = modelOutletTax.getName();

                    //print
                    int letterSpaceCount = printLength - stringTax.length() - 2;//for extra whitespace
                    if (modelOutletTax.getAmount() < 0) //+1 for (-) symbol
                        letterSpaceCount += 1;
                    int maxWordPerLine = letterSpaceCount;
                    String tempItemTitle = "";
                    int len = 0;
                    while (true) {
                        if (len > 0)
                            tempItemTitle += ConstantPrinter.CARRIAGE_RETURN(false);
                        String lineTitle;
                        if ((len + maxWordPerLine) > tempTaxTitle.length()) {
                            lineTitle = tempTaxTitle.substring(len, tempTaxTitle.length());
                        } else {
                            lineTitle = tempTaxTitle.substring(len, len + maxWordPerLine);
                        }
                        tempItemTitle += lineTitle;
                        len += maxWordPerLine;
                        if (len >= tempTaxTitle.length()) {
                            int spaceNeeded = printLength - lineTitle.length() - stringTax.length();
                            if (modelOutletTax.getAmount() >= 0) //extra whitespace when there is no (-) symbol
                                spaceNeeded -= 1;
                            for (int s = 0; s < spaceNeeded; s++) {
                                tempItemTitle += " ";
                            }
                            tempItemTitle += stringTax;
                            tempItemTitle += ConstantPrinter.CARRIAGE_RETURN(false);
                            returString.append(tempItemTitle);
                            break;
                        }
                    }
                }
            }
            //pajak

            //roundingReturn
            String roundingReturn = "";
            temptotal = "Pembulatan (" + HelperNumber.formatAccounting(totalRoundingRetur);
            roundingReturn += "Pembulatan";
            digitCount = printLength - temptotal.length();
            if (totalRoundingRetur < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                roundingReturn += " ";
            }

            roundingReturn += " " + HelperNumber.formatAccounting(totalRoundingRetur) + ConstantPrinter.CARRIAGE_RETURN(false);
            returString.append(roundingReturn);

            returString.append(splashLine);

            // Unlike the sales total, this line shows totalReturAndFinal, so it can differ from
            // the listed return subtotal.
            String totalFinal = "";
            temptotal = "Total (" + HelperNumber.formatAccounting(totalReturAndFinal);
            totalFinal += "Total";
            digitCount = printLength - temptotal.length();
            if (totalReturAndFinal < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                totalFinal += " ";
            }

            totalFinal += " " + HelperNumber.formatAccounting(totalReturAndFinal) + "\n";
            returString.append(totalFinal);

            map.put(KEY_RETUR, returString.toString());
        }

        // The installment block is built only when UtilsInstallmentsPrinter reports installments
        // for reconcileId. Its listing is filtered by the same order server ids.
        UtilsInstallmentsPrinter installmentsPrinter = new UtilsInstallmentsPrinter(mContext);
        boolean isInstallmentsExist = installmentsPrinter.isInstallmentExist(reconcileId);
        if (isInstallmentsExist) {
            String installmentsReconcileReport = installmentsPrinter.getInstallmentReconcileReport(reconcileId, printLength, allServerIdPenjualan).toString();
            String installmentString = "";
            // Installment income is read from a fresh lookup of the record by reconcileId.
            String installmentTotal = HelperNumber.formatAccounting(controllerReconcile.getReconcileById(reconcileId).getInstallmentIncomeAmount());
            // Spaces fill the full width, so "Total" plus the amount spans exactly printLength
            // characters, with no trailing gap.
            int spaceNeeded = printLength - (("Total").length() + installmentTotal.length());
            for (int s = 0; s < spaceNeeded; s++) {
                installmentString += " ";
            }
            installmentString =
                    ConstantPrinter.buildSingleHorizontalLine(printLength, false) +
                            "Total" + installmentString + installmentTotal + ConstantPrinter.CARRIAGE_RETURN(false);

            map.put(KEY_INSTALLMENT, installmentsReconcileReport + installmentString);
        }

        // Payment totals per method for this reconcile id. They form the actual block under
        // KEY_ACTUAL.
        List<ReconCustomPayments> listPayments = new ArrayList<>();
        UtilsListPaymentsByReconId utilsListPaymentsByReconId = new UtilsListPaymentsByReconId(mContext, reconcileId);
        listPayments = utilsListPaymentsByReconId.getListPaymentsOrder();

        String subtotalPayment = "";
        double totalAmountPayment = 0D;
        // Each method is printed on one line with the same label padding as the subtotals, and its
        // amount is summed into totalAmountPayment.
        for (ReconCustomPayments payments : listPayments) {
            String paymentName = payments.getMethod();
            // Integration methods have their name passed through addQuarerioPaymentIntegration
            // before printing.
            if (payments.isIntegrations()){
                paymentName = UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(paymentName);
            }
            // Names equal to the app's cash or card label resources are printed as "Tunai" or
            // "Kartu" instead.
            if (paymentName.equals(mContext.getResources().getString(R.string.cash_label))) {
                paymentName = "Tunai";
            } else if (paymentName.equals(mContext.getResources().getString(R.string.card_label))) {
                paymentName = "Kartu";
            }
            String temptotal = paymentName + " (" + HelperNumber.formatAccounting(payments.getMAmount());
            subtotalPayment += paymentName;
            int digitCount = printLength - temptotal.length();
            if (payments.getMAmount() < 0) //+1 for (-) symbol
                digitCount += 1;
            for (int i = 0; i < digitCount; i++) {
                subtotalPayment += " ";
            }
            subtotalPayment += " " + HelperNumber.formatAccounting(payments.getMAmount()) + ConstantPrinter.CARRIAGE_RETURN(false);
            totalAmountPayment += payments.getMAmount();
        }

        // With an empty payment list, the block is just the separator and a zero "Total".
        subtotalPayment += splashLine;

        String temptotal = "Total (" + HelperNumber.formatAccounting(totalAmountPayment);
        String totalToPrint = "Total";
        int digitCount = printLength - temptotal.length();
        if (totalAmountPayment < 0) //+1 for (-) symbol
            digitCount += 1;
        for (int i = 0; i < digitCount; i++) {
            totalToPrint += " ";
        }
        totalToPrint += " " + HelperNumber.formatAccounting(totalAmountPayment) + "\n";

        subtotalPayment += totalToPrint;

        map.put(KEY_ACTUAL, subtotalPayment);

        // The system block lists the recorded sales amount, markup, optional Ponta redeem, return,
        // installment income, cash in and cash out, each on its own padded line.
        temptotal = "Penjualan (" + HelperNumber.formatAccounting(reconcile.getSalesAmount());
        totalToPrint = "Penjualan";
        digitCount = printLength - temptotal.length();
        if (reconcile.getSalesAmount() < 0) //+1 for (-) symbol
            digitCount += 1;
        for (int i = 0; i < digitCount; i++) {
            totalToPrint += " ";
        }
        totalToPrint += " " + HelperNumber.formatAccounting(reconcile.getSalesAmount()) + ConstantPrinter.CARRIAGE_RETURN(false);

        temptotal = "Fee Tipe Penjualan (" + HelperNumber.formatAccounting(reconcile.getTotalMarkup());
        totalToPrint += "Fee Tipe Penjualan";
        digitCount = printLength - temptotal.length();
        if (reconcile.getTotalMarkup() < 0) //+1 for (-) symbol
            digitCount += 1;
        for (int i = 0; i < digitCount; i++) {
            totalToPrint += " ";
        }
        totalToPrint += " " + HelperNumber.formatAccounting(reconcile.getTotalMarkup()) + ConstantPrinter.CARRIAGE_RETURN(false);

        // The Ponta line is printed only when the integration is enabled and the record has Ponta
        // data.
        ModelIntegrationPonta controllerIntegrationPonta = ControllerIntegrationPonta.getConfigurations(mContext);
        if (controllerIntegrationPonta.isEnabled()) {
            if (reconcile.getPonta() != null) {
                long amount = reconcile.getPonta().getRedeemAmount();
                // The redeem amount is negated so that it prints as a deduction.
                amount *= -1;
                String ponta = mContext.getString(R.string.ponta_redeem);
                temptotal = ponta + "";
                temptotal = temptotal + " (" + HelperNumber.formatAccounting(amount);

                totalToPrint += ponta;
                digitCount = printLength - temptotal.length();
                if (amount < 0) //+1 for (-) symbol
                    digitCount += 1;
                for (int i = 0; i < digitCount; i++) {
                    totalToPrint += " ";
                }
                totalToPrint += " " + HelperNumber.formatAccounting(amount) + ConstantPrinter.CARRIAGE_RETURN(false);
            }
        }

        // Shows the same negated void amount used in the return block.
        temptotal = "Retur (" + HelperNumber.formatAccounting(totalReturAndFinal);
        totalToPrint += "Retur";
        digitCount = printLength - temptotal.length();
        if (totalReturAndFinal < 0) //+1 for (-) symbol
            digitCount += 1;
        for (int i = 0; i < digitCount; i++) {
            totalToPrint += " ";
        }
        totalToPrint += " " + HelperNumber.formatAccounting(totalReturAndFinal) + ConstantPrinter.CARRIAGE_RETURN(false);

        // installmentAmount stays 0 when there are no installments, so it adds nothing to the
        // totals below.
        double installmentAmount = 0d;
        if (isInstallmentsExist) {
            ModelReconcile reconcileData = controllerReconcile.getReconcileById(reconcileId);
            installmentAmount += reconcileData.getInstallmentIncomeAmount();
            temptotal = HelperNumber.formatAccounting(reconcileData.getInstallmentIncomeAmount());
            String installmentTitle = "Penerimaan Cicilan";
            // The pad leaves one trailing character spare, so this row is printLength-1 wide.
            int space = (printLength - (installmentTitle.length() + temptotal.length() + 1));
            String space1 = "";
            for (int i = 0; i < space; i++) {
                space1 += " ";
            }

            totalToPrint += installmentTitle + space1;
            totalToPrint += temptotal + ConstantPrinter.CARRIAGE_RETURN(false);
        }

        temptotal = "Kas Masuk (" + HelperNumber.formatAccounting(reconcile.getCashIn());
        totalToPrint += "Kas Masuk";
        digitCount = printLength - temptotal.length();
        if (reconcile.getCashIn() < 0) //+1 for (-) symbol
            digitCount += 1;
        for (int i = 0; i < digitCount; i++) {
            totalToPrint += " ";
        }
        totalToPrint += " " + HelperNumber.formatAccounting(reconcile.getCashIn()) + ConstantPrinter.CARRIAGE_RETURN(false);

        // Cash out is negated for display only. The totals below subtract the raw value.
        temptotal = "Kas Keluar (" + HelperNumber.formatAccounting(reconcile.getCashOut() * -1);
        totalToPrint += "Kas Keluar";
        digitCount = printLength - temptotal.length();
        if (reconcile.getCashOut() * -1 < 0) //+1 for (-) symbol
            digitCount += 1;
        for (int i = 0; i < digitCount; i++) {
            totalToPrint += " ";
        }
        totalToPrint += " " + HelperNumber.formatAccounting(reconcile.getCashOut() * -1) + ConstantPrinter.CARRIAGE_RETURN(false);

        String systemString = totalToPrint + splashLine;
        HelperLog.d("[ReconciliationStringBuilder] totalSalesAmount: " + penjualanAmount + "\ntotal markup: " + reconcile.getTotalMarkup() + "\ninstallmentAmount: " + installmentAmount);
        double totalSystem = 0;
        // totalReturAndFinal * -1 equals the void amount, so the void is subtracted. For example,
        // sales 100000, no markup or installments, void 5000, cash in 2000 and cash out 1000 give
        // 100000 - 5000 + 1000 = 96000.
        if (reconcile.getPonta() == null) {
            if (reconcile.getTotalMarkup() != 0) {
                totalSystem = (double) reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - (totalReturAndFinal * -1) + ((double) reconcile.getCashIn() - (double) reconcile.getCashOut());
            } else {
                totalSystem = (double) reconcile.getSalesAmount() + installmentAmount - (totalReturAndFinal * -1) + ((double) reconcile.getCashIn() - (double) reconcile.getCashOut());
            }
        } else {
            // Ponta redeem is subtracted whenever the record carries Ponta data, whether or not
            // the printed Ponta line was shown.
            totalSystem = (double) reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - reconcile.getPonta().getRedeemAmount() - (totalReturAndFinal * -1) + ((double) reconcile.getCashIn() - (double) reconcile.getCashOut());
        }

        temptotal = "Total (" + HelperNumber.formatAccounting(totalSystem);
        totalToPrint = "Total";
        digitCount = printLength - temptotal.length();
        if (totalSystem < 0) //+1 for (-) symbol
            digitCount += 1;
        for (int i = 0; i < digitCount; i++) {
            totalToPrint += " ";
        }
        totalToPrint += " " + HelperNumber.formatAccounting(totalSystem) + "\n";

        systemString += totalToPrint;

        map.put(KEY_SYSTEM, systemString);

        // Same sum as totalSystem. When there is no Ponta data, markup is always added, which
        // equals the other branch whenever markup is zero.
        double totalActual = 0;
        if (reconcile.getPonta() == null) {
            totalActual = (double) reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - (totalReturAndFinal * -1) + reconcile.getCashIn() - reconcile.getCashOut();
        } else {
            totalActual = (double) reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - reconcile.getPonta().getRedeemAmount() - (totalReturAndFinal * -1) + reconcile.getCashIn() - reconcile.getCashOut();
        }

        // Positive when recorded payments exceed the expected amount. For example, payments of
        // 96500 against 96000 give 500.
        double resultSystem = totalAmountPayment - totalActual;
        temptotal = "Aktual - Sistem (" + HelperNumber.formatAccounting(resultSystem);
        totalToPrint = "Aktual - Sistem";
        digitCount = printLength - temptotal.length();
        if (resultSystem < 0) //+1 for (-) symbol
            digitCount += 1;
        for (int i = 0; i < digitCount; i++) {
            totalToPrint += " ";
        }
        totalToPrint += " " + HelperNumber.formatAccounting(resultSystem) + ConstantPrinter.CARRIAGE_RETURN(false);

        // Two extra carriage returns follow the difference line to feed blank space after it.
        String actualSystemString = totalToPrint + ConstantPrinter.CARRIAGE_RETURN(false) + ConstantPrinter.CARRIAGE_RETURN(false);

        map.put(KEY_ACTUAL_SYSTEM, actualSystemString);

        // The map is built when this method is called, not on subscription; the Observable only
        // emits the finished map.
        return Observable.just(map);
    }

    /**
     * Builds the header with operator name, timestamps, and saved and ongoing counts from the
     * cached record. It overwrites msg.
     */
    public Observable<String> getReconcileInfo() {
        String split = ConstantPrinter.CARRIAGE_RETURN(false);
        if (isEpsonOrMpop)
            msg = split + "Kasir: " + controllerUserV2.getNameById(reconcile.getOperator()) + ConstantPrinter.CARRIAGE_RETURN(false);
        else
            msg = "Kasir: " + controllerUserV2.getNameById(reconcile.getOperator()) + ConstantPrinter.CARRIAGE_RETURN(false);

        // Each timestamp is read as epoch milliseconds by new Date(long) before formatting.
        msg += "Waktu: " + HelperDate.formatString(new Date(reconcile.getTimestamp())) + split;
        msg += "Trx pertama: " + HelperDate.formatString(new Date(reconcile.getOrderBegin())) + split;
        msg += "Trx t\'akhir: " + HelperDate.formatString(new Date(reconcile.getOrderEnd())) + split;
        msg += "Order tersimpan: " + String.valueOf(reconcile.getTotalSavedOrder()) + split;
        msg += "Order berlangsung: " + String.valueOf(reconcile.getTotalOnGoingInstallments()) + split;
        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return Observable.just(msg);
    }

    /**
     * Lists the location name and then each address, city and phone setting that is not empty, one
     * per line. It returns plain text rather than an Observable and also overwrites msg.
     */
    public String getStoreInfo() {
        String split = ConstantPrinter.CARRIAGE_RETURN(false);
        msg = HelperSetting.getLocationName(mContext) + split;

        String address1 = HelperSetting.getLocationAddress1(mContext);
        if (!TextUtils.isEmpty(address1))
            msg += address1 + split;

        String address2 = HelperSetting.getLocationAddress2(mContext);
        if (!TextUtils.isEmpty(address2))
            msg += address2 + split;

        String city = HelperSetting.getLocationCity(mContext);
        if (!TextUtils.isEmpty(city))
            msg += city + split;

        String phone1 = HelperSetting.getLocationPhone1(mContext);
        if (!TextUtils.isEmpty(phone1))
            msg += phone1 + split;

        String phone2 = HelperSetting.getLocationPhone2(mContext);
        if (!TextUtils.isEmpty(phone2))
            msg += phone2 + split;

        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return msg;
    }

    /**
     * Unlike the other titles, this adds no leading carriage return for Epson or mPOP printers.
     */
    public Observable<String> titleSales() {
        msg = "Penjualan";
        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return Observable.just(msg);
    }

    public Observable<String> titleSystem() {
        String split = ConstantPrinter.CARRIAGE_RETURN(false);
        msg = isEpsonOrMpop ? split + "Penerimaan Sistem" : "Penerimaan Sistem";
        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return Observable.just(msg);
    }

    public Observable<String> titleActual() {
        String split = ConstantPrinter.CARRIAGE_RETURN(false);
        msg = isEpsonOrMpop ? split + "Penerimaan Aktual" : "Penerimaan Aktual";
        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return Observable.just(msg);
    }

    public Observable<String> titleDifference() {
        String split = ConstantPrinter.CARRIAGE_RETURN(false);
        msg = isEpsonOrMpop ? split + "Selisih Penerimaan" : "Selisih Penerimaan";
        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return Observable.just(msg);
    }

    public Observable<String> titleInstallment() {
        String split = ConstantPrinter.CARRIAGE_RETURN(false);
        msg = isEpsonOrMpop ? split + "Cicilan" : "Cicilan";
        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return Observable.just(msg);
    }

    /**
     * Appends the title to whatever msg already holds, so the result includes text left by the
     * previous builder call.
     */
    public Observable<String> titleTop() {
        msg += "LAPORAN PENJUALAN";
        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return Observable.just(msg);
    }

    public Observable<String> titleRetur() {
        String split = ConstantPrinter.CARRIAGE_RETURN(false);
        msg = isEpsonOrMpop ? split + "Retur" : "Retur";
        if (isEpsonOrMpop) msg += ConstantPrinter.CARRIAGE_RETURN(false);
        return Observable.just(msg);
    }

    /**
     * Exposes the order DAO this instance created, so callers can share it.
     */
    public DaoOrderV2 getControllerOrder() {
        return controllerOrder;
    }
}
