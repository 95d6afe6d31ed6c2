/*
 * Builds a fixed-width text sales reconciliation report for one reconcile record and passes each
 * section to HelperLog.d; the method returns nothing. It loads the reconcile, then the paid orders
 * between its begin and end timestamps, then the per-product report rows for those orders' server
 * ids. It walks the rows once to fill the sales (Penjualan) and return (Retur) texts and their
 * running totals. Later sections reuse those totals with the reconcile's void, cash-in, cash-out,
 * installment and Ponta amounts, and the report ends with actual payments minus the system figure.
 * One StringBuilder is cleared with setLength(0) before each reuse.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only the Context from which every controller, DAO, setting lookup and string resource in
 * printReconcileReportById is built. All other report state lives in locals, so one instance can
 * produce several reports.
 */
public class UtilsReconcileReportPrinter {

    private Context mContext;

    /**
     * Line terminator appended after every report line; its value is a newline. It is static and
     * not final, so all instances share it.
     */
    private static String CARRIAGE_RETURN = "\n";

    public UtilsReconcileReportPrinter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * characterWidth is the number of characters per line. Most two-column lines use the same
     * layout: the label plus " (" plus the formatted amount is measured, padding is characterWidth
     * minus that length, and then one space and the amount follow. For width 32 and a 7-character
     * amount, "Subtotal (" plus the amount is 17 long, so 15 + 1 spaces follow "Subtotal" and the
     * line is 8 + 16 + 7 = 31 characters. A negative amount gets one extra space, making it 32. If
     * the reconcile or the report rows are null, the method returns after logging only the id.
     */
    public void printReconcileReportById(int reconcileId, int characterWidth) {
        HelperLog.d("[UtilsReconcileReportPrinter] [printReconcileReportById] " +
                "reconcileId: " + reconcileId);
        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);

        ModelReconcile modelReconcile = controllerReconcile.getReconcileByIdNew(reconcileId);
        if (modelReconcile == null) return;

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        // Orders are chosen by the reconcile's begin and end timestamps, which are also printed
        // below as the first and last transaction times. A null result leaves the id list empty,
        // and the report query still runs with that empty list.
        List<ModelOrderV2> modelOrderV2List =
                daoOrderV2.getPaidOrdersByTimestamp(
                        modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());
        List<String> orderServerIdsList = new ArrayList<>();
        if (modelOrderV2List !=null) {
            for (ModelOrderV2 order: modelOrderV2List) orderServerIdsList.add(order.getServerId());
        }

        // Report rows cover only the orders whose server ids were collected above. Installment
        // rows among them are skipped in the loop below and are reported through
        // UtilsInstallmentsPrinter instead.
        List<ModelReconcileReportItemV2> reconcileReportPerProductList =
                daoOrderV2.getReconcileReport(orderServerIdsList);
        if (reconcileReportPerProductList == null) return;

        // The header holds the location name, then each non-empty address, city and phone setting
        // on its own line, then a blank line and a row of '=' as wide as characterWidth. It is
        // logged as one block.
        StringBuilder builder = new StringBuilder("");
        builder.append(HelperSetting.getLocationName(mContext)).append(CARRIAGE_RETURN);

        String locationAddress1 = HelperSetting.getLocationAddress1(mContext);
        if (!TextUtils.isEmpty(locationAddress1))
            builder.append(locationAddress1).append(CARRIAGE_RETURN);
        String locationAddress2 = HelperSetting.getLocationAddress2(mContext);
        if (!TextUtils.isEmpty(locationAddress2))
            builder.append(locationAddress2).append(CARRIAGE_RETURN);
        String locationCity = HelperSetting.getLocationCity(mContext);
        if (!TextUtils.isEmpty(locationCity))
            builder.append(locationCity).append(CARRIAGE_RETURN);
        String locationPhone1 = HelperSetting.getLocationPhone1(mContext);
        if (!TextUtils.isEmpty(locationPhone1))
            builder.append(locationPhone1).append(CARRIAGE_RETURN);
        String locationPhone2 = HelperSetting.getLocationPhone2(mContext);
        if (!TextUtils.isEmpty(locationPhone2))
            builder.append(locationPhone2).append(CARRIAGE_RETURN);
        builder.append(CARRIAGE_RETURN);

        for (int i = 0; i < characterWidth; i++) builder = builder.append("=");
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + builder.toString());

        // The title is logged on its own, between the two '=' rows.
        String title = "LAPORAN PENJUALAN";
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + title);

        // The builder is cleared so that the second '=' row, logged after the title, does not
        // repeat the header.
        builder.setLength(0);
        for (int i = 0; i < characterWidth; i++) builder = builder.append("=");
        builder.append(CARRIAGE_RETURN);
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + builder.toString());

        // The reconcile stores the operator as an id, which is turned into a cashier name here.
        String casher = new ControllerUserV2(mContext).getNameById(modelReconcile.getOperator());
        builder.setLength(0);
        builder.append("Kasir: ").append(casher).append(CARRIAGE_RETURN);
        Date currentDate = new Date();
        // Waktu is the time the report is built, not a time stored on the reconcile. The first and
        // last transaction times below come from the reconcile's order begin and end values, which
        // Date reads as epoch milliseconds.
        builder.append("Waktu: ").append(HelperDate.formatString(currentDate)).append(CARRIAGE_RETURN);
        builder.append("Trx pertama: ").append(HelperDate.formatString(
                new Date(modelReconcile.getOrderBegin()))).append(CARRIAGE_RETURN);
        builder.append("Trx t'akhir: ").append(HelperDate.formatString(
                new Date(modelReconcile.getOrderEnd()))).append(CARRIAGE_RETURN);
        builder.append("Order tersimpan: ").append(modelReconcile.getTotalSavedOrder()).append(CARRIAGE_RETURN);
        builder.append(CARRIAGE_RETURN);
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + builder.toString());

        // Running totals for the sales section. Unlike subTotalPenjualan, penjualan takes every
        // non-installment row with a non-negative quantity, whatever its type, and is reused later
        // in the system receipts section.
        StringBuilder sbPenjualan = new StringBuilder();
        long subTotalPenjualan = 0;
        long diskonPenjualan = 0;
        long roundingPenjualan = 0;
        // Collects sales rounding rows with a negative quantity. The non-negative test at the end
        // of the loop keeps them out of penjualan, and they are added back when the sales section
        // is built.
        long roundingPenjualanBelumDijumlah = 0;

        StringBuilder sbRetur = new StringBuilder();
        long subTotalRetur = 0;
        long diskonRetur = 0;
        long roundingRetur = 0;

        long penjualan = 0;

        // Order ids whose tax definitions are printed in each section. Each stays 0 when no
        // product or tax row of its section is read.
        int orderId = 0;
        int orderIdRetur = 0;

        // Stays empty until the installment report is appended to it.
        StringBuilder sbCicilan = new StringBuilder();

        List<ModelTaxServiceOrder> listPajakPenjualan = new ArrayList<>();
        List<ModelTaxServiceOrder> listPajakRetur = new ArrayList<>();
        // Used below to look up the amount of one tax id within a section's tax list.
        UtilsTaxServiceReconCalculation taxServiceReconController = new UtilsTaxServiceReconCalculation();

        // Each row is first formatted into builder, whatever its type. Only product and
        // item-discount rows append that text to a section; order discounts, taxes and rounding
        // rows only feed totals or tax state.
        for (ModelReconcileReportItemV2 item : reconcileReportPerProductList) {
            // Installment rows are skipped entirely, so they add neither text nor totals to sales
            // or returns.
            if (!item.isInstallmentsToRecon()) {
                String productTitle = item.getProductTitle();
                // The amount is rounded to a whole number, so every total below is built from
                // rounded row amounts; for example, 1999.5 is shown and added as 2000.
                long productPrice = Math.round(item.getAmount());
                String productPriceStr = HelperNumber.formatAccounting(productPrice);
                // Title room is the line width minus the price and two characters. For width 32
                // and a 6-character price it is 24, or 25 for a negative price. The wrap loop
                // below moves forward only while this room is positive.
                int productTitleMaxLength = characterWidth - productPriceStr.length() - 2;
                if (productPrice < 0) productTitleMaxLength++;

                // wrap the title into lines of at most productTitleMaxLength characters
                int pos = 0;
                String entryTitle;
                builder.setLength(0);
                // Example: a 30-character title with room 24 gives lines of 24 and 6 characters,
                // and entryTitle keeps the last line for the quantity check. An empty title gives
                // one empty line and the loop exits at once.
                while (true) {
                    if (pos > 0) builder.append(CARRIAGE_RETURN);
                    int endPos = pos + productTitleMaxLength;
                    if (endPos > productTitle.length()) endPos = productTitle.length();
                    entryTitle = productTitle.substring(pos, endPos);
                    builder.append(entryTitle);
                    pos += productTitleMaxLength;

                    if (endPos >= productTitle.length()) break;
                }

                // The saved custom-amount product is fetched for each row. A row whose product id
                // matches that product's id is printed without a quantity, as are rows whose
                // product id is null or "0".
                ModelProduct customAmountProduct = ProductRepository.getInstance(mContext).getSavedCustomAmount();
                boolean isCustomAmount = false;
                if (!TextUtils.isEmpty(item.getProductUUId()) && (customAmountProduct!= null)) {
                    isCustomAmount = item.getProductUUId().equals(customAmountProduct.getId());
                }

                String qtyStr;
                if (item.getProductUUId() == null || item.getProductUUId().equals("0") || isCustomAmount) {
                    qtyStr = "";
                } else {
                    qtyStr = " x " + HelperNumber.format(item.getQty());
                }
                // Padding on the last line is the width minus the price, the quantity and one.
                // Example with width 32, a 6-character price, quantity " x 2" and a 6-character
                // last title line: 6 + 4 fits in 24, so padding is 32 − 6 − 4 − 1 − 6 = 15 and the
                // line is 31 characters. When the quantity does not fit, it starts a new line and
                // the title length is not subtracted.
                int spaceBetweenTitleAndPrice = characterWidth - productPriceStr.length() - qtyStr.length() - 1;

                // the quantity moves to its own line when it doesn't fit after the last title line
                if (entryTitle.length() + qtyStr.length() > productTitleMaxLength) {
                    builder.append(CARRIAGE_RETURN);
                } else {
                    spaceBetweenTitleAndPrice = spaceBetweenTitleAndPrice - entryTitle.length();
                }
                builder.append(qtyStr);

                // A negative price gets one more space, matching the extra title character allowed
                // for it above.
                if (productPrice < 0) spaceBetweenTitleAndPrice++;
                for (int i = 0; i < spaceBetweenTitleAndPrice; i++) builder = builder.append(" ");

                builder.append(productPriceStr).append(CARRIAGE_RETURN);

                // Rows of product type 's', 'v' or 'm' go under Retur when their quantity is
                // negative and under Penjualan otherwise. Each such row and each tax row overwrites
                // the tax list and order id of its own section, so the last one read there decides
                // which order's taxes are printed.
                if ((item.getProductType() == 's') || (item.getProductType() == 'v') || (item.getProductType() == 'm')) {
                    if (item.getQty() < 0) {
                        sbRetur.append(builder.toString());
                        subTotalRetur += productPrice;
                        // Return product rows take their tax list from getTaxServicesRetur, and
                        // sales rows take theirs from getTaxServiceCalculate.
                        listPajakRetur = item.getTaxServicesRetur();

                        orderIdRetur = item.getOrderId();
                    } else {
                        sbPenjualan.append(builder.toString());
                        subTotalPenjualan += productPrice;
                        listPajakPenjualan = item.getTaxServiceCalculate();
                        orderId = item.getOrderId();
                    }
                } else if ((item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN)
                        || (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR)) {
                    // Item-discount rows are split by type alone, not by the sign of their
                    // quantity, and their amounts go into the section subtotal.
                    if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                        sbRetur.append(builder.toString());
                        subTotalRetur += productPrice;
                    } else {
                        sbPenjualan.append(builder.toString());
                        subTotalPenjualan += productPrice;
                    }
                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) {
                    // Order-level discounts only add to the Diskon order total; the text formatted
                    // for them in builder is dropped.
                    diskonPenjualan += productPrice;
                } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) {
                    item.getProductTitle();
                    // A sales tax row replaces the sales section's tax list and order id, just as
                    // sales product rows do.
                    listPajakPenjualan = item.getTaxServiceCalculate();
                    orderId = item.getOrderId();
                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) {
                    diskonRetur += productPrice;
                } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) {
                    item.getProductTitle();
                    listPajakRetur = item.getTaxServicesRetur();
                    orderIdRetur = item.getOrderId();
                } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                    // Every sales rounding row adds to the Pembulatan line, but only rows with a
                    // negative quantity are also kept apart for the later correction of penjualan.
                    roundingPenjualan += productPrice;
                    if (item.getQty() < 0) roundingPenjualanBelumDijumlah += productPrice;
                } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                    roundingRetur += productPrice;
                }
                // Every non-installment row with a quantity of zero or more goes into penjualan,
                // including taxes, order discounts, rounding and return-typed discount rows.
                // Example: a product at 100000 (qty 2), a tax row of 10000 (qty 1) and a rounding
                // row of −500 (qty −1) give 110000 here. The rounding row is added at the sales
                // total, giving 109500.
                if (item.getQty() >= 0) penjualan += productPrice;
            } // end if
        } // end for

        //----- Penjualan (start) -----
        builder.setLength(0);
        for (int i = 0; i < characterWidth; i++) builder = builder.append("-");
        builder.append(CARRIAGE_RETURN);
        // A dash row plus a newline, used inside every section. Later reuse of builder does not
        // change it.
        String separator = builder.toString();

        // The sales section is built only when at least one product or item-discount row was a
        // sale. The heading and its dash line are logged on their own and are not added to
        // sbPenjualan.
        if (sbPenjualan.length() > 0) {
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + "Penjualan");

            builder.setLength(0);
            for (int i = 0; i < characterWidth; i++) builder = builder.append("-");
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + builder.toString());

            sbPenjualan.append(separator);

            // This string, like every "label (amount" string in this method, is only measured for
            // padding and is never printed.
            String subTotalPenjualanStr = "Subtotal (" + HelperNumber.formatAccounting(subTotalPenjualan);
            String subTotalPenjualanStr2 = "Subtotal";

            if (subTotalPenjualan < 0) {
                for (int i = 0; i < characterWidth - subTotalPenjualanStr.length() + 1; i++) {
                    subTotalPenjualanStr2 = subTotalPenjualanStr2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - subTotalPenjualanStr.length(); i++) {
                    subTotalPenjualanStr2 = subTotalPenjualanStr2 + " ";
                }
            }

            subTotalPenjualanStr2 = subTotalPenjualanStr2 + " ";
            subTotalPenjualanStr2 = subTotalPenjualanStr2 + HelperNumber.formatAccounting(subTotalPenjualan) + CARRIAGE_RETURN;
            sbPenjualan.append(subTotalPenjualanStr2);

            String diskonOrderStr = "Diskon order (" + HelperNumber.formatAccounting(diskonPenjualan);
            String diskonOrderStr2 = "Diskon order";

            if (diskonPenjualan < 0) {
                for (int i = 0; i < characterWidth - diskonOrderStr.length() + 1; i++) {
                    diskonOrderStr2 = diskonOrderStr2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - diskonOrderStr.length(); i++) {
                    diskonOrderStr2 = diskonOrderStr2 + " ";
                }
            }
            diskonOrderStr2 = diskonOrderStr2 + " ";
            diskonOrderStr2 = diskonOrderStr2 + HelperNumber.formatAccounting(diskonPenjualan) + CARRIAGE_RETURN;
            sbPenjualan.append(diskonOrderStr2);

            ControllerTaxServiceOrder controllerTaxServiceOrder2 = new ControllerTaxServiceOrder(mContext);
            controllerTaxServiceOrder2.read();
            // Tax names and percentages come from the order in orderId, which belongs to the last
            // sales product or tax row read. The amounts come from listPajakPenjualan, matched by tax
            // id.
            List<ModelTaxServiceOrder> dataListControllerPenjualan = controllerTaxServiceOrder2.getAllDataTaxOrderByOrderId(orderId);

            String pajakStr = "";
            // Each tax definition of that one order gives one line, so a tax that appears only on
            // other orders in the period has no line.
            for (ModelTaxServiceOrder dataOrder : dataListControllerPenjualan) {
                // The amount is rounded to a whole number and then passed on as a double.
                String amtStr = HelperNumber.formatAccounting((double) Math.round(
                        taxServiceReconController.getAmount(listPajakPenjualan, dataOrder.getId())));
                String namaPajakStr = dataOrder.getName() + " (" + HelperNumber.format(dataOrder.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent)+") ";

                // Room for the tax name is the width minus the amount and two characters. The
                // extra character is decided by the sign of dataOrder's own amount, not the sign
                // of the summed amount that is printed.
                int taxTitleMaxLength = characterWidth - amtStr.length() - 2;
                if (dataOrder.getAmount() < 0) taxTitleMaxLength++;

                int pos = 0;
                // Wraps the name the same way as product titles, and pos moves forward only while
                // the room is positive. Example with width 32 and a 6-character amount: room is
                // 24, so a 10-character name fits on one line, padding is 32 − 10 − 6 − 1 = 15,
                // and the line is 31 characters.
                do {
                    if (pos > 0) pajakStr = pajakStr + CARRIAGE_RETURN;
                    int posTitle = pos + taxTitleMaxLength;
                    if (posTitle > namaPajakStr.length()) posTitle = namaPajakStr.length();

                    String entryPajakTitle = namaPajakStr.substring(pos, posTitle);
                    pos = pos + taxTitleMaxLength;

                    pajakStr = pajakStr + entryPajakTitle;

                    // the amount is printed after the last line of the tax name
                    if (posTitle >= namaPajakStr.length()) {
                        // The amount goes at the right edge, one short of the width for a
                        // non-negative amount. When the name spans several lines, only its last
                        // part is counted.
                        int spaceTaxTitleAndAmount = characterWidth - entryPajakTitle.length() - amtStr.length();
                        if (dataOrder.getAmount() >= 0) spaceTaxTitleAndAmount--;

                        for (int i = 0; i < spaceTaxTitleAndAmount; i++) pajakStr = pajakStr + " ";
                        pajakStr = pajakStr + amtStr;
                        pajakStr = pajakStr + CARRIAGE_RETURN;
                        break;
                    }
                } while(true);
            }

            // All tax lines sit between the order discount line and the rounding line.
            sbPenjualan.append(pajakStr);

            String roundingStr = "Pembulatan (" + HelperNumber.formatAccounting(roundingPenjualan);
            String roundingStr2 = "Pembulatan";

            if (roundingPenjualan < 0) {
                for (int i = 0; i < characterWidth - roundingStr.length() + 1; i++) {
                    roundingStr2 = roundingStr2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - roundingStr.length(); i++) {
                    roundingStr2 = roundingStr2 + " ";
                }
            }

            roundingStr2 = roundingStr2 + " ";
            roundingStr2 = roundingStr2 + HelperNumber.formatAccounting(roundingPenjualan) + CARRIAGE_RETURN;
            sbPenjualan.append(roundingStr2);

            sbPenjualan.append(separator);

            // Adds the negative-quantity sales rounding rows held back in the loop, so the printed
            // total includes all sales rounding. This correction runs only when the sales section
            // is built, but penjualan is used in the system receipts either way.
            penjualan = penjualan + roundingPenjualanBelumDijumlah;
            String totalPenjualanStr = "Total (" + HelperNumber.formatAccounting(penjualan);
            String totalPenjualanStr2 = "Total";

            if (penjualan < 0) {
                for (int i = 0; i < characterWidth - totalPenjualanStr.length() + 1; i++) {
                    totalPenjualanStr2 = totalPenjualanStr2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - totalPenjualanStr.length(); i++) {
                    totalPenjualanStr2 = totalPenjualanStr2 + " ";
                }
            }

            totalPenjualanStr2 = totalPenjualanStr2 + " ";
            totalPenjualanStr2 = totalPenjualanStr2 + HelperNumber.formatAccounting(penjualan) + CARRIAGE_RETURN;
            sbPenjualan.append(totalPenjualanStr2).append(CARRIAGE_RETURN);
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + sbPenjualan.toString());
        }
        //----- Penjualan (end) -----

        long returtAmount = modelReconcile.getVoidAmount();
        // The return total comes from the reconcile's void amount, negated, not from the return
        // rows. A void amount of 25000 becomes −25000 here and in the system receipts.
        long returtAmountNegatif = returtAmount * (-1);

        // Built only when at least one product or item-discount row was a return. It mirrors the
        // sales section but takes taxes from listPajakRetur and orderIdRetur, and its total from
        // the negated void amount.
        if (sbRetur.length() > 0) {
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + "Retur");

            builder.setLength(0);
            for (int i = 0; i < characterWidth; i++) builder = builder.append("-");
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + builder.toString());

            sbRetur.append(separator);

            String subTotalReturStr = "Subtotal (" + HelperNumber.formatAccounting(subTotalRetur);
            String subTotalReturStr2 = "Subtotal";

            if (subTotalRetur < 0) {
                for (int i = 0; i < characterWidth - subTotalReturStr.length() + 1; i++) {
                    subTotalReturStr2 = subTotalReturStr2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - subTotalReturStr.length(); i++) {
                    subTotalReturStr2 = subTotalReturStr2 + " ";
                }
            }

            subTotalReturStr2 = subTotalReturStr2 + " ";
            subTotalReturStr2 = subTotalReturStr2 + HelperNumber.formatAccounting(subTotalRetur) + CARRIAGE_RETURN;
            sbRetur.append(subTotalReturStr2);

            String diskonOrderStrRetur = "Diskon order (" + HelperNumber.formatAccounting(diskonRetur);
            String diskonOrderStrRetur2 = "Diskon order";

            if (diskonRetur < 0) {
                for (int i = 0; i < characterWidth - diskonOrderStrRetur.length() + 1; i++) {
                    diskonOrderStrRetur2 = diskonOrderStrRetur2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - diskonOrderStrRetur.length(); i++) {
                    diskonOrderStrRetur2 = diskonOrderStrRetur2 + " ";
                }
            }
            diskonOrderStrRetur2 = diskonOrderStrRetur2 + " ";
            diskonOrderStrRetur2 = diskonOrderStrRetur2 + HelperNumber.formatAccounting(diskonRetur) + CARRIAGE_RETURN;
            sbRetur.append(diskonOrderStrRetur2);

            // Return taxes use the tax definitions of orderIdRetur, with amounts taken from
            // listPajakRetur and matched by tax id.
            ControllerTaxServiceOrder controllerTaxServiceOrder2 = new ControllerTaxServiceOrder(mContext);
            controllerTaxServiceOrder2.read();
            List<ModelTaxServiceOrder> dataListControllerRetur = controllerTaxServiceOrder2.getAllDataTaxOrderByOrderId(orderIdRetur);

            String pajakStrRetur = "";
            for (ModelTaxServiceOrder dataOrder : dataListControllerRetur) {
                String amtStr = HelperNumber.formatAccounting((double) Math.round(
                        taxServiceReconController.getAmount(listPajakRetur, dataOrder.getId())));
                String namaPajakStr = dataOrder.getName() + " (" + HelperNumber.format(dataOrder.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent)+") ";

                int taxTitleMaxLength = characterWidth - amtStr.length() - 2;
                if (dataOrder.getAmount() < 0) taxTitleMaxLength++;

                int pos = 0;
                do {
                    if (pos > 0) pajakStrRetur = pajakStrRetur + CARRIAGE_RETURN;
                    int posTitle = pos + taxTitleMaxLength;
                    if (posTitle > namaPajakStr.length()) posTitle = namaPajakStr.length();
                    String entryPajakTitle = namaPajakStr.substring(pos, posTitle);
                    pos = pos + taxTitleMaxLength;

                    pajakStrRetur = pajakStrRetur + entryPajakTitle;

                    // the amount is printed after the last line of the tax name
                    if (posTitle >= namaPajakStr.length()) {
                        int spaceTaxTitleAndAmount = characterWidth - entryPajakTitle.length() - amtStr.length();
                        if (dataOrder.getAmount() >= 0) spaceTaxTitleAndAmount--;

                        for (int i = 0; i < spaceTaxTitleAndAmount; i++) pajakStrRetur = pajakStrRetur + " ";
                        pajakStrRetur = pajakStrRetur + amtStr;
                        pajakStrRetur = pajakStrRetur + CARRIAGE_RETURN;
                        break;
                    }
                } while(true);
            }

            sbRetur.append(pajakStrRetur);

            String roundingStrRetur = "Pembulatan (" + HelperNumber.formatAccounting(roundingRetur);
            String roundingStrRetur2 = "Pembulatan";

            if (roundingRetur < 0) {
                for (int i = 0; i < characterWidth - roundingStrRetur.length() + 1; i++) {
                    roundingStrRetur2 = roundingStrRetur2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - roundingStrRetur.length(); i++) {
                    roundingStrRetur2 = roundingStrRetur2 + " ";
                }
            }

            roundingStrRetur2 = roundingStrRetur2 + " ";
            roundingStrRetur2 = roundingStrRetur2 + HelperNumber.formatAccounting(roundingRetur) + CARRIAGE_RETURN;
            sbRetur.append(roundingStrRetur2);

            sbRetur.append(separator);

            String totalReturStr = "Total (" + HelperNumber.formatAccounting(returtAmountNegatif);
            String totalReturStr2 = "Total";

            if (returtAmountNegatif < 0) {
                for (int i = 0; i < characterWidth - totalReturStr.length() + 1; i++) {
                    totalReturStr2 = totalReturStr2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - totalReturStr.length(); i++) {
                    totalReturStr2 = totalReturStr2 + " ";
                }
            }

            totalReturStr2 = totalReturStr2 + " ";
            totalReturStr2 = totalReturStr2 + HelperNumber.formatAccounting(returtAmountNegatif) + CARRIAGE_RETURN;
            sbRetur.append(totalReturStr2).append(CARRIAGE_RETURN);
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + sbRetur.toString());
        }

        // Installments are looked up by reconcile id, not through the report rows, which skip
        // installment rows. The installment report is requested with a width of 32.
        UtilsInstallmentsPrinter controller = new UtilsInstallmentsPrinter(mContext);
        boolean isInstallmentExist = controller.isInstallmentExist(reconcileId);
        if (isInstallmentExist) {
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + "Cicilan");
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n"
                    + sbCicilan.append(controller.getInstallmentReconcileReport(reconcileId, 32, orderServerIdsList)).toString()
                    + CARRIAGE_RETURN);
            // The reconcile is read again with getReconcileById to get the installment income
            // amount; the system receipts section reads it once more.
            String totalSall = HelperNumber.formatAccounting(controllerReconcile.getReconcileById(reconcileId).getInstallmentIncomeAmount());
            String totalStr = "Total";
            // The padding is the width minus the label and the amount, so this total line is
            // exactly characterWidth long; a negative result adds no spaces.
            int spacesToInsertTotal = characterWidth - (totalStr.length() + totalSall.length());

            String spacesTotal = "";
            for (int i = 0; i < spacesToInsertTotal; i++) spacesTotal = spacesTotal + " ";

            builder.setLength(0);
            for (int i = 0; i < characterWidth; i++) builder = builder.append("-");

            StringBuilder rincianPenerimaan = new StringBuilder();
            rincianPenerimaan.append(builder).append(CARRIAGE_RETURN).append(totalStr).append(spacesTotal).append(totalSall).append(CARRIAGE_RETURN);
            HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + rincianPenerimaan.toString() + CARRIAGE_RETURN);
        }

        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + "Penerimaan Aktual");

        builder.setLength(0);
        for (int i = 0; i < characterWidth; i++) builder = builder.append("-");
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + builder.toString());

        //------------------- Print Payments (start) ---------------------
        String sp = "";
        // Actual receipts are listed per payment method. A method equal to the cash or card label
        // is shown as Tunai or Kartu, and any other method keeps its stored name.
        List<ReconCustomPayments> payments = new ArrayList<>();
        UtilsListPaymentsByReconId utilsListPaymentsOrder;
        utilsListPaymentsOrder = new UtilsListPaymentsByReconId(mContext, reconcileId);
        payments = utilsListPaymentsOrder.getListPaymentsOrder();
        double totPayment = 0;
        for (ReconCustomPayments item : payments) {
            String namaPayList = item.getMethod();
            if (namaPayList.equals(mContext.getResources().getString(R.string.cash_label))) namaPayList = "Tunai";
            else if (namaPayList.equals(mContext.getResources().getString(R.string.card_label))) namaPayList = "Kartu";
            String namaPayListStr = namaPayList + " (" + HelperNumber.formatAccounting(item.getMAmount());
            sp = sp + namaPayList;

            // The condition includes the same extra space for a negative amount that the other
            // total lines add in a separate branch.
            for (int i = 0; i < characterWidth - namaPayListStr.length() + (item.getMAmount()<0?1:0); i++) {
                sp = sp + " ";
            }
            sp = sp + " ";
            sp = sp + HelperNumber.formatAccounting(item.getMAmount()) + CARRIAGE_RETURN;
            // totPayment is the actual amount that is later compared with the system total.
            totPayment = totPayment + item.getMAmount();
        }
        sp = sp + separator;
        String totalStrPayList = "Total (" + HelperNumber.formatAccounting(totPayment);
        String totalStrPayList2 = "Total";

        if (totPayment < 0) {
            for (int i = 0; i < characterWidth - totalStrPayList.length() + 1; i++) {
                totalStrPayList2 = totalStrPayList2 + " ";
            }
        } else {
            for (int i = 0; i < characterWidth - totalStrPayList.length(); i++) {
                totalStrPayList2 = totalStrPayList2 + " ";
            }
        }

        totalStrPayList2 = totalStrPayList2 + " ";
        totalStrPayList2 = totalStrPayList2 + HelperNumber.formatAccounting(totPayment) + CARRIAGE_RETURN;
        sp = sp + totalStrPayList2;
        sp = sp + CARRIAGE_RETURN;
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + sp);
        //------------------- Print Payments (end) ---------------------

        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + "Penerimaan Sistem");

        builder.setLength(0);
        for (int i = 0; i < characterWidth; i++) builder = builder.append("-");
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + builder.toString());

        // The system section starts from penjualan, which includes the rounding correction only if
        // the sales section was built.
        String pendapatanStr = "Penjualan (" + HelperNumber.formatAccounting(penjualan);
        String pendapatanStr2 = "Penjualan";

        if (penjualan < 0) {
            for (int i = 0; i < characterWidth - pendapatanStr.length() + 1; i++) {
                pendapatanStr2 = pendapatanStr2 + " ";
            }
        } else {
            for (int i = 0; i < characterWidth - pendapatanStr.length(); i++) {
                pendapatanStr2 = pendapatanStr2 + " ";
            }
        }

        pendapatanStr2 = pendapatanStr2 + " ";
        pendapatanStr2 = pendapatanStr2 + HelperNumber.formatAccounting(penjualan) + CARRIAGE_RETURN;

        // penggunaan Ponta
        if (ControllerIntegrationPonta.getConfigurations(mContext).isEnabled() && modelReconcile.getPonta()!=null) {
            // The Ponta redeem line appears only when the integration is enabled and the reconcile
            // has Ponta data, and the redeem amount is printed negated.
            long pontaRedeemAmount = modelReconcile.getPonta().getRedeemAmount();
            pontaRedeemAmount = pontaRedeemAmount * -1;
            String strPontaRedeemText = mContext.getString(R.string.ponta_redeem);
            String strPontaRedeemNominal = strPontaRedeemText + " (" + HelperNumber.formatAccounting(pontaRedeemAmount);
            String strPontaRedeemText2 = strPontaRedeemText;

            if (pontaRedeemAmount < 0) {
                for (int i = 0; i < characterWidth - strPontaRedeemNominal.length() + 1; i++) {
                    strPontaRedeemText2 = strPontaRedeemText2 + " ";
                }
            } else {
                for (int i = 0; i < characterWidth - strPontaRedeemNominal.length(); i++) {
                    strPontaRedeemText2 = strPontaRedeemText2 + " ";
                }
            }

            // The Ponta, Retur, installment and cash lines are all appended to pendapatanStr2,
            // which is logged once together with the total.
            pendapatanStr2 = pendapatanStr2 + strPontaRedeemText2 + " " + HelperNumber.formatAccounting(pontaRedeemAmount) + CARRIAGE_RETURN;
        }

        String returStr = "Retur (" + HelperNumber.formatAccounting(returtAmountNegatif);
        String returStr2 = "Retur";

        if (returtAmountNegatif < 0) {
            for (int i = 0; i < characterWidth - returStr.length() + 1; i++) {
                returStr2 = returStr2 + " ";
            }
        } else {
            for (int i = 0; i < characterWidth - returStr.length(); i++) {
                returStr2 = returStr2 + " ";
            }
        }

        pendapatanStr2 = pendapatanStr2 + returStr2 + " " + HelperNumber.formatAccounting(returtAmountNegatif) + CARRIAGE_RETURN;

        //------------------- Tambah Cicilan (start) ---------------------
        double totalCicilan = 0;
        // totalCicilan stays 0 when there are no installments, so the totals below need no branch
        // for it. The installment line is padded to one short of characterWidth and is followed by
        // a blank line.
        if (isInstallmentExist) {
            ModelReconcile modelReconcile1 = controllerReconcile.getReconcileById(reconcileId);
            totalCicilan = modelReconcile1.getInstallmentIncomeAmount() + 0.0;

            String pendapatanStrCicilan = HelperNumber.formatAccounting(modelReconcile1.getInstallmentIncomeAmount());
            String pendapatanStr2Cicilan = "Penerimaan Cicilan";
            String pendapatanStrCicilanInsert = "";

            for (int i = 0; i < characterWidth - (pendapatanStr2Cicilan.length() + (pendapatanStrCicilan.length() + 1)); i++) {
                pendapatanStrCicilanInsert = pendapatanStrCicilanInsert + " ";
            }

            pendapatanStr2 = pendapatanStr2 + pendapatanStr2Cicilan + pendapatanStrCicilanInsert;
            pendapatanStr2 = pendapatanStr2 + pendapatanStrCicilan + CARRIAGE_RETURN + CARRIAGE_RETURN;
        }
        //------------------- Tambah Cicilan (end) ---------------------

        String pendapatanMasukStr = "Kas Masuk (" + HelperNumber.formatAccounting(modelReconcile.getCashIn());
        String pendapatanMasukStr2 = "Kas Masuk";

        if (modelReconcile.getCashIn() < 0) {
            for (int i = 0; i < characterWidth - pendapatanMasukStr.length() + 1; i++) {
                pendapatanMasukStr2 = pendapatanMasukStr2 + " ";
            }
        } else {
            for (int i = 0; i < characterWidth - pendapatanMasukStr.length(); i++) {
                pendapatanMasukStr2 = pendapatanMasukStr2 + " ";
            }
        }

        pendapatanMasukStr2 = pendapatanMasukStr2 + " ";
        pendapatanMasukStr2 = pendapatanMasukStr2 + HelperNumber.formatAccounting(modelReconcile.getCashIn()) + CARRIAGE_RETURN;

        // Cash out is printed negated, so both cash lines read as signed contributions to the
        // total.
        String cashOutStr = "Kas Keluar (" + HelperNumber.formatAccounting(modelReconcile.getCashOut() * (-1));
        String cashOutStr2 = "Kas Keluar";

        if (modelReconcile.getCashOut() * (-1) < 0) {
            for (int i = 0; i < characterWidth - cashOutStr.length() + 1; i++) {
                cashOutStr2 = cashOutStr2 + " ";
            }
        } else {
            for (int i = 0; i < characterWidth - cashOutStr.length(); i++) {
                cashOutStr2 = cashOutStr2 + " ";
            }
        }

        pendapatanMasukStr2 = pendapatanMasukStr2 + cashOutStr2 + " " + HelperNumber.formatAccounting(modelReconcile.getCashOut() * (-1)) + CARRIAGE_RETURN;
        pendapatanStr2 = pendapatanStr2 + pendapatanMasukStr2;

        pendapatanStr2 = pendapatanStr2 + separator;

        // System total = penjualan + installments − void amount + cash in − cash out, minus the
        // Ponta redeem amount when the reconcile has Ponta data. That subtraction depends only on
        // getPonta() being non-null, while the Ponta line above also needs the integration
        // enabled. Example without Ponta: 109500 + 0 − 25000 + 50000 − 10000 = 124500.
        double penjualan4;
        if (modelReconcile.getPonta()==null) {
            penjualan4 = penjualan + totalCicilan + (returtAmount * (-1)) + (modelReconcile.getCashIn() - modelReconcile.getCashOut());
        } else {
            double ditambahPonta = penjualan + totalCicilan - modelReconcile.getPonta().getRedeemAmount() + (returtAmount * (-1));
            penjualan4 = modelReconcile.getCashIn() - modelReconcile.getCashOut() + ditambahPonta;
        }

        String pendapatanStrAkhir = "Total (" + HelperNumber.formatAccounting(penjualan4);
        String pendapatanStrAkhir2 = "Total";

        if (penjualan4 < 0) {
            for (int i = 0; i < characterWidth - pendapatanStrAkhir.length() + 1; i++) {
                pendapatanStrAkhir2 = pendapatanStrAkhir2 + " ";
            }
        } else {
            for (int i = 0; i < characterWidth - pendapatanStrAkhir.length(); i++) {
                pendapatanStrAkhir2 = pendapatanStrAkhir2 + " ";
            }
        }

        pendapatanStrAkhir2 = pendapatanStrAkhir2 + " ";
        pendapatanStrAkhir2 = pendapatanStrAkhir2 + HelperNumber.formatAccounting(penjualan4) + CARRIAGE_RETURN;
        pendapatanStr2 = pendapatanStr2 + pendapatanStrAkhir2 + CARRIAGE_RETURN;
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + pendapatanStr2);

        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + "Selisih Penerimaan");

        builder.setLength(0);
        for (int i = 0; i < characterWidth; i++) builder = builder.append("-");
        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n" + builder.toString());

        // Both branches compute the same value as penjualan4, for use in the difference line.
        double ditambahBerapaMasuk = 0;
        if (modelReconcile.getPonta()==null) {
            ditambahBerapaMasuk = penjualan + totalCicilan + (returtAmount * (-1)) + modelReconcile.getCashIn();
            ditambahBerapaMasuk = ditambahBerapaMasuk - modelReconcile.getCashOut();
        } else {
            ditambahBerapaMasuk = penjualan + totalCicilan - modelReconcile.getPonta().getRedeemAmount() + (returtAmount * (-1)) + modelReconcile.getCashIn();
            ditambahBerapaMasuk = ditambahBerapaMasuk - modelReconcile.getCashOut();
        }

        // A positive value means more was received than the system expects. Example: payments of
        // 124000 against a system total of 124500 give −500.
        double selisihPendapatanAkhirPerc = totPayment - ditambahBerapaMasuk;
        String selisihPendapatanAkhirStr = "Aktual - Sistem (" + HelperNumber.formatAccounting(selisihPendapatanAkhirPerc);
        String selisihPendapatanAkhirStr2 = "Aktual - Sistem";

        if (selisihPendapatanAkhirPerc < 0) {
            for (int i = 0; i < characterWidth - selisihPendapatanAkhirStr.length() + 1; i++) {
                selisihPendapatanAkhirStr2 = selisihPendapatanAkhirStr2 + " ";
            }
        } else {
            for (int i = 0; i < characterWidth - selisihPendapatanAkhirStr.length(); i++) {
                selisihPendapatanAkhirStr2 = selisihPendapatanAkhirStr2 + " ";
            }
        }

        selisihPendapatanAkhirStr2 = selisihPendapatanAkhirStr2 + " ";
        selisihPendapatanAkhirStr2 = selisihPendapatanAkhirStr2 + HelperNumber.formatAccounting(selisihPendapatanAkhirPerc) + CARRIAGE_RETURN;

        // The difference line is followed by three newlines and logged.
        StringBuilder rincian = new StringBuilder();
        rincian.append(selisihPendapatanAkhirStr2);
        rincian.append(CARRIAGE_RETURN).append(CARRIAGE_RETURN);
        rincian.append(CARRIAGE_RETURN);

        HelperLog.d("[UtilsReconcileReportPrinter] reconcile report: \n " + rincian.toString());
    }

}
