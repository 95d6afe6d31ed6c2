/*
 * Builds the HTML text of a sales reconciliation report for printing, from one reconciliation
 * record and the orders, installments and payments stored for it. The constructor loads that
 * record and the database helpers. reconcileHtmlContent then joins a logo header, store details, a
 * heading, cashier and time details and the body from getDataReconcileReport. The body grows in
 * the shared msg field, which the title methods also append to, so getDataReconcileReport clears
 * msg first and then calls them in print order. It prints sales lines and their summary, then
 * returns, installments, actual payments and system receipts, and ends with the gap between actual
 * and system totals.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerReconciliationInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.utils.UtilsInstallmentsPrinter;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByReconId;
import com.quarerio.pos.newpos.utils.UtilsTaxServiceReconCalculation;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each instance is tied to the reconciliation id given at construction and reads that record once
 * into the reconcile field. The section builders below take their order window and most amounts
 * from that field. Only the installment income is fetched again by id.
 */
public class ReconciliationStringHtmlBuilder {
    public static final String KEY_SYSTEM = "SYSTEM_DATA";
    public static final String KEY_ACTUAL = "ACTUAL_DATA";
    public static final String KEY_SALES = "SALES_DATA";
    public static final String KEY_RETUR = "RETUR_DATA";
    public static final String KEY_INSTALLMENT = "INSTALLMENT_DATA";
    public static final String KEY_ACTUAL_SYSTEM = "ACTUAL_SYSTEM";
    /**
     * Passed to ConstantPrinter.CARRIAGE_RETURN to pick the line-ending form for most lines; many
     * lines pass false directly instead. The constructor does not assign it, so after construction
     * it is false.
     */
    private boolean isPaxDevice;


    /**
     * Public list that getInstallmentReconcileReport overwrites with each receipt group's
     * non-deleted order items, so after a report it holds only the items of the last group read.
     */
    public List<ModelItemV2> items = new ArrayList<>();
    private Context mContext;
    /**
     * Shared accumulator for the report body. getReconcileInfoHtml and every title method except
     * titleTop append to it and return its whole contents. getDataReconcileReport clears it at the
     * start and returns it at the end, so calls into this field must follow that order.
     */
    public String msg = "";
    public int space;
    /**
     * Receipt width in characters. It sets where long product and tax names are cut and how many
     * spaces right-align amounts in the plain-text copies of each line.
     */
    private int printLength;
    /**
     * Read only by getReconcileInfoHtml, where its negation picks the line ending of the first
     * blank line; storeInfoBuilder has a parameter of the same name that hides this field.
     */
    private boolean isEpsonOrMpop;
    private DaoOrderV2 controllerOrder;
    /**
     * Reconciliation loaded from the constructor's id. It supplies the order time window, operator
     * id, timestamps, sales, markup, void, cash in and out, saved and ongoing counts and the Ponta
     * redeem amount used across the report.
     */
    private ModelReconcile reconcile;
    private ControllerUserV2 controllerUserV2;
    private ControllerInstallments controllerInstallments;
    private ControllerReconcile controllerReconcile;

    /**
     * Creates every database helper against the given context and loads the reconciliation at
     * once. The report methods dereference reconcile directly, so the id must resolve to an
     * existing record before any of them runs.
     */
    public ReconciliationStringHtmlBuilder(Context context, int printLength, boolean isEpsonOrMpop, int reconcileId) {
        this.mContext = context;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;

        controllerOrder = new DaoOrderV2(mContext);
        controllerUserV2 = new ControllerUserV2(mContext);
        controllerInstallments = new ControllerInstallments(mContext);
        controllerReconcile = new ControllerReconcile(mContext);
        reconcile = controllerReconcile.getReconcileById(reconcileId);
        // Called once on the field's installments controller. getInstallmentReconcileReport
        // creates and reads its own instance rather than using this one.
        controllerInstallments.read();
    }

    public DaoOrderV2 getControllerOrder() {
        return controllerOrder;
    }

    /**
     * Builds the installment section as a separate string: a local msg hides the field, so the
     * caller must append the result itself. Receipt codes are recovered from the reconciliation's
     * installment records and grouped. Each group prints a customer header and, when its first row
     * is the down payment, the order's items and modifiers. Then each installment row prints as
     * its own one-row table.
     */
    private String getInstallmentReconcileReport(int reconciliationId, int length, List<String> serverIds) {
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
        ControllerReconciliationInstallments installments = new ControllerReconciliationInstallments(mContext);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(mContext);
        ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
        controllerInstallments.read();

        // The section opens with a dotted separator even when the reconciliation has no
        // installment records, so an empty result is never an empty string.
        String msg = HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        List<String> allDataByReconId = installments.getAllDataByReconId(reconciliationId);
        List<String> listReceiptCode = new ArrayList<>();
        for (String datum : allDataByReconId) {
            // drop the suffix after the receipt code: three characters when it ends in 10, 11 or 12, otherwise two
            String serverId = datum.substring(datum.length() - 2);
            // Worked cases: a value ending in 12, such as R001X12, loses three characters and
            // becomes R001, and one ending in 7, such as R001X7, loses two and also becomes R001.
            // A value shorter than two characters makes substring throw
            // StringIndexOutOfBoundsException.
            if (serverId.equalsIgnoreCase("10") || serverId.equalsIgnoreCase("11") || serverId.equalsIgnoreCase("12")) {
                listReceiptCode.add(datum.substring(0, datum.length() - 3));
            } else {
                listReceiptCode.add(datum.substring(0, datum.length() - 2));
            }
        }
        // Several installment records of one order reduce to the same receipt code, so they are
        // collapsed through a HashSet. HashSet iteration order is unspecified, so receipt groups
        // print in no fixed order.
        Set<String> listWithoutDuplicates = new HashSet<>();
        listWithoutDuplicates.addAll(listReceiptCode);
        listReceiptCode.clear();
        listReceiptCode.addAll(listWithoutDuplicates);

        String prorateDown = "";
        for (String listReceiptCode1 : listReceiptCode) {
            DaoOrderV2 orderV2 = new DaoOrderV2(mContext);
            // Maps the receipt code back to the order's server id, which, together with the
            // reconciliation id, selects only that order's installment rows for this group.
            String orderId = orderV2.getServerIdByReceiptCode(listReceiptCode1);
            ArrayList<ModelInstallments> installmentLs = installments.getAllDataByReconId(reconciliationId, orderId);

            // Makes the header and item list print once per receipt group, ahead of its first
            // installment row; it is cleared at the end of the first pass.
            boolean printItems = true;
            for (ModelInstallments detill : installmentLs) {

                String installmentNo = "";
                // Inside the loop the list holds at least the current row, so the header pairs the
                // row's customer name with the uuid of the list's last entry, which gives one
                // label for the whole group.
                if (installmentLs.size() > 0) {
                    installmentNo = detill.getCustomerName() + "-" + installmentLs.get(installmentLs.size() - 1).getUuid() + "\n";
                } else {
                    installmentNo = detill.getCustomerName() + "-" + detill.getUuid() + "\n";
                }

                if (printItems) {
                    msg += installmentNo + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    prorateDown += installmentNo;

                    List<ModelItemV2> customAmountAndItemList = new ArrayList<>();
                    // Replaces the public items field with this order's non-deleted items. Each
                    // modifier is then turned into a new pseudo item whose title gets a leading
                    // plus and which carries the modifier quantity.
                    items = controllerItemV2.getNotDeletedItemsByOrderId(detill.getOrderId());

                    // each item is followed by its modifiers
                    for (ModelItemV2 item : items) {
                        customAmountAndItemList.add(item);
                        ArrayList<ModelModifierV2> modifiers = controllerModifierV2.getModifiersByItemId(item.getId());
                        if (modifiers != null && modifiers.size() > 0) {
                            for (ModelModifierV2 modifier : modifiers) {
                                ModelItemV2 itemV2 = new ModelItemV2();
                                itemV2.setTitle("+" + modifier.getName());
                                itemV2.setQty(modifier.getQty());
                                customAmountAndItemList.add(itemV2);
                            }
                        }
                    }

                    // Item lines print only when the group's first row is installment number 0,
                    // the down payment. A group whose first row is a later installment gets the
                    // header alone.
                    if (detill.getInstallmentNumber() == 0) {
                        for (ModelItemV2 item : customAmountAndItemList) {
                            String itemName = "";
                            if (item.getType() != null && item.getType().contains("custom_amount")) {
                                itemName = item.getTitle();
                            } else {
                                // Custom-amount lines show the title only. Others append the
                                // quantity cut to an int, so a quantity of 2.5 prints as x 2.
                                itemName = item.getTitle() + " x " + Double.valueOf(item.getQty()).intValue();
                            }
                            msg = msg + itemName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            prorateDown += itemName + "\n";
                        }
                    }
                    printItems = false;
                }
                // Each installment row is wrapped in its own table, opened here and closed after
                // the row, so a group with three rows yields three one-row tables.
                msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                // Installment 0 is labelled Uang Muka and shows the down-payment amount. Any other
                // number n is labelled Cicilan n and shows that row's amount, for example Cicilan
                // 2 with its own amount.
                if (detill.getInstallmentNumber() == 0) {
                    String installmentsName = "Uang Muka";
                    String installmentTotalForPrint = HelperNumber.formatAccounting(detill.getDpAmount());
                    msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += installmentsName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += installmentTotalForPrint + "\n";
                    msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    prorateDown += installmentsName + installmentTotalForPrint;
                } else {
                    String installmentsName = "Cicilan " + String.valueOf(detill.getInstallmentNumber());
                    String installmentTotalForPrint = HelperNumber.formatAccounting(detill.getAmount());

                    msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += installmentsName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += installmentTotalForPrint + "\n";
                    msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

                    prorateDown += installmentsName + installmentTotalForPrint;
                }


                msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        }
        return msg;
    }

    /**
     * Assembles the full HTML document. The concatenation is evaluated left to right, so
     * getReconcileInfoHtml appends to msg and its result is captured before getDataReconcileReport
     * clears msg and rebuilds the body from scratch.
     */
    public String reconcileHtmlContent(int reconciliationId) {
        String htmlBuilder = "<head>\n" +
                HelperStringHtmlBuilder.getStyleBold() +
                "</head>\n";

        // The logo div points at logo.png by relative path, so the image only shows when the HTML
        // is rendered from a location containing that file. storeInfoBuilder receives isPaxDevice
        // as its line-ending flag.
        htmlBuilder += "<body>\n" +
                "<header>\n" +
                "        <div id=\"logo\" class=\"media\" data-src=\"logo.png\" src=\"./logo.png\"></div>\n" +
                "\n" +
                "    </header>\n" +
                storeInfoBuilder(isPaxDevice)
                + titleTop()
                + getReconcileInfoHtml()
                + getDataReconcileReport(reconciliationId)
                + "</body>\n";
        // Four br tags after the closing body tag add blank space at the bottom of the printed
        // report.
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                htmlBuilder +
                "<br>\n" +
                "<br>\n" +
                "<br>\n" +
                "<br>\n" +
                "</html>";
    }

    /**
     * Writes the body into msg in this order: sales rows, sales summary, retur, installments,
     * actual payments, system receipts, and the actual-minus-system difference. The order window
     * and most amounts come from the reconcile field, while reconcileId drives the installment and
     * payment lookups, so both should name the same reconciliation for the sections to agree.
     */
    public String getDataReconcileReport(int reconcileId) {
        // Collects only paid orders whose timestamps fall in the reconciliation's window. A null
        // result leaves the server-id list empty, and the report is then built from no lines.
        List<ModelOrderV2> list = controllerOrder.getPaidOrdersByTimestamp(reconcile.getOrderBegin(), reconcile.getOrderEnd());
        List<String> IdServer = new ArrayList<>();
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                IdServer.add(list.get(index).getServerId());
            }
        }
        // Fetches report lines for those server ids. Each line carries a product type and a
        // quantity sign that decide which section and which total it feeds.
        List<ModelReconcileReportItemV2> reportItem = controllerOrder.getReconcileReport(IdServer);
        // Tax and service lists for the sales and retur summaries. Each matching line replaces
        // them rather than adding to them, so the list printed is the one from the last such line
        // in report order.
        ArrayList<ModelTaxServiceOrder> chargeServices = new ArrayList<>();
        ArrayList<ModelTaxServiceOrder> chargeServicesRetur = new ArrayList<>();
        UtilsTaxServiceReconCalculation utilsTaxServiceRecon = new UtilsTaxServiceReconCalculation();


        // Clearing msg here drops whatever getReconcileInfoHtml or an earlier report left in it.
        // reconcileHtmlContent has already captured that text before this call.
        msg = "";
        StringBuilder salesResult = new StringBuilder();
        StringBuilder returResult = new StringBuilder();

        // totalSales feeds the Subtotal from sales rows and per-item discount rows.
        // totalSalesForInstall adds every line with non-negative quantity, whatever its type, and
        // is printed as the sales Total. amountReturTotal feeds the retur Subtotal.
        long totalSales = 0;
        long amountReturTotal = 0;
        long totalSalesForInstall = 0;
        long salesSummaryDiscount = 0;
        long amountDiskonOrdersRetur = 0;
        long salesRound = 0;
        long returRound = 0;

        // Appends the Penjualan heading straight into msg; the returned copy is not needed because
        // the method writes the field itself.
        titleSales();
        msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // Each report line goes through the wrapping loop below. All routing into sections and
        // totals happens in that loop's final pass, which ends with break.
        for (int i = 0; i < reportItem.size(); i++) {
            ModelReconcileReportItemV2 item = reportItem.get(i);
            String prorateDown = "";

            // Lines flagged as installments to reconcile are skipped here. Installment money is
            // reported in its own section further down.
            if (item.isInstallmentsToRecon()) {
                item.isInstallmentsToRecon();

            } else {
                // for name item details
                String productName = item.getProductTitle();
                //for amount item details
                long amount = Math.round(item.getAmount());
                // Math.round gives the nearest whole unit with halves rounded up, so 1499.5
                // becomes 1500. Every total below sums these rounded values.
                String amountFormat = HelperNumber.formatAccounting(amount);
                // calculate remaining space required
                int remainingLength = printLength - amountFormat.length() - 2;

                // Worked example: printLength 32 and a six-character amount leave 24 characters
                // for the name; a negative amount gets one more, 25.
                if (amount < 0) {
                    remainingLength++;
                }
                // wrap a long item name over several lines
                for (int j = 0; j <= productName.length(); j = j + remainingLength) {
                    // Traced for a 30-character name and width 24: j=0 cuts characters 0 to 24,
                    // then j=24 cuts 24 to 30 as the last piece, with a break tag between them. An
                    // empty name still runs once with an empty piece. The width must be positive
                    // or j never moves past 0.
                    if (j > 0) {
                        prorateDown += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(false);
                    }
                    // cut a piece from a long word based quantity request remaining length
                    String subOfItemName = productName.substring(j, (j + remainingLength > productName.length()) ? (productName.length()) : (j + remainingLength));
                    prorateDown += subOfItemName;
                    // last piece of the name
                    if (j + remainingLength >= productName.length()) {
                        // to add a quantity if product is not custom amount

                        boolean isMatchCustomAmount = false;
                        // A line counts as the custom amount product only when its uuid equals the
                        // saved custom amount's id. A null saved product or an empty uuid leaves
                        // it unmatched.
                        ModelProduct customAmount = ProductRepository.getInstance(mContext).getSavedCustomAmount();
                        if (!TextUtils.isEmpty(item.getProductUUId()) && customAmount != null) {
                            if (item.getProductUUId().equals(customAmount.getId())) {
                                isMatchCustomAmount = true;
                            }
                        }

                        // No quantity suffix for a null uuid, a uuid of 0 or the custom amount
                        // product. Otherwise the suffix is x followed by the formatted quantity,
                        // for example ' x 2'.
                        String quantity = (item.getProductUUId() == null || (item.getProductUUId() != null && (item.getProductUUId().equals("0") || isMatchCustomAmount))) ? "" : " x " + HelperNumber.format(item.getQty());
                        // Padding that right-aligns the amount. With printLength 32, amount 15,000
                        // (6 characters) and suffix ' x 2' (4 characters) it starts at 21. A last
                        // piece such as Nasi Goreng (11 characters) fits beside the suffix, so 10
                        // spaces remain and the line is 31 characters.
                        int amountSpacing = printLength - amountFormat.length() - quantity.length() - 1;
                        // When the last piece plus the suffix exceeds the name width, the suffix
                        // moves to a new line. The padding is then not reduced by the piece,
                        // because the amount follows the suffix alone.
                        if ((subOfItemName.length() + quantity.length()) > remainingLength) {
                            prorateDown += ConstantPrinter.CARRIAGE_RETURN(false);
                        } else {
                            amountSpacing -= subOfItemName.length();
                        }
                        prorateDown += quantity;
                        // The HTML cell gets the name and suffix without padding, since the amount
                        // goes into its own cell. Only the plain-text copy keeps the alignment
                        // spaces.
                        String nameWithQuantity = prorateDown;
                        // jika amount minus 1 spasi ditambahkan agar tidak goyang ketika print
                        if (amount < 0) {
                            amountSpacing++;
                        }

                        // A padding count of zero or less adds no spaces, so an overlong line runs
                        // straight into the amount.
                        for (int k = 0; k < amountSpacing; k++) {
                            prorateDown += " ";
                        }
                        // amount is added herein.
                        prorateDown += amountFormat + ConstantPrinter.CARRIAGE_RETURN(false);

                        // Types s, v and m are product lines. A negative quantity marks a returned
                        // product, which is added to the retur subtotal but printed as no row.
                        // Otherwise a sales row is printed and added to the Subtotal.
                        if (item.getProductType() == 's' || item.getProductType() == 'v' || item.getProductType() == 'm') {
                            if (item.getQty() < 0) {
                                returResult.append(prorateDown);
                                amountReturTotal += amount;
                                chargeServicesRetur = item.getTaxServicesRetur();
                            } else {
                                msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                msg += nameWithQuantity + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                msg += amountFormat + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                salesResult.append(prorateDown);
                                totalSales += amount;
                                chargeServices = item.getTaxServiceCalculate();
                            }
                        } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN) { // discount per product
                            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            msg += nameWithQuantity + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            msg += amountFormat + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            salesResult.append(prorateDown);
                            totalSales += amount;
                        } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) { // discount per order
                            // Order-level discount is only summed here and is printed once, as
                            // Diskon order, in the summary.
                            salesSummaryDiscount += amount;
                        } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) { // tax per order
                            item.getProductTitle();
                            // The tax line prints no row of its own. The summary prints per-tax
                            // amounts computed from this list instead.
                            chargeServices = item.getTaxServiceCalculate();
                        } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) { // returned discount per product
                            returResult.append(prorateDown);
                            amountReturTotal += amount;
                        } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) { // returned discount per order
                            amountDiskonOrdersRetur += amount;
                        } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) { // returned tax per order
                            item.getProductTitle();
                            chargeServicesRetur = item.getTaxServicesRetur();
                        } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                            salesRound += amount;
                        } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                            returRound += amount;
                        }
                        // Negative-quantity lines leave the loop without touching
                        // totalSalesForInstall, so they stay out of the sales Total. Every other
                        // line, including discounts, tax and rounding, adds its amount before
                        // break ends the wrapping loop.
                        if (item.getQty() < 0) {
                            break;
                        }
                        totalSalesForInstall += amount;
                        break;
                    }
                }

            }

        }
        // Closes the table of sales rows. Retur product rows were never added to msg, so they
        // appear only through the retur subtotal.
        msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<p></p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // Plain line ending added to the text copies only; it never reaches msg.
        String endOfLine = "" + ConstantPrinter.CARRIAGE_RETURN(false);

        msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // The summary prints only when at least one sales or per-item discount row was produced,
        // since only those append to salesResult. With no such rows, the sales Total and the fee
        // line are left out as well.
        if (salesResult.length() > 0) {
            salesResult.append(endOfLine);
            String subtotalName = "Subtotal";
            String subtotalValue = HelperNumber.formatAccounting(totalSales);

            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += subtotalName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += subtotalValue + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            // sales disc order list
            String diskonOrderName = "Diskon order";
            String diskonOrderValue = HelperNumber.formatAccounting(salesSummaryDiscount);
            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += diskonOrderName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += diskonOrderValue + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);


            // Each tax in the list prints one row. Its value is computed over the whole list by
            // UtilsTaxServiceReconCalculation for that tax id and then rounded. A null list prints
            // no tax rows.
            if (chargeServices != null) {
                String taxRows = "";
                for (ModelOutletTax tax : chargeServices) {
                    String taxValue = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceRecon.getAmount(chargeServices, tax.getId())));
                    String taxName = "";
                    // A tax with a positive percentage shows it in brackets, such as Service
                    // (10%), built from the name, the formatted percentage and the percent symbol
                    // resource. A flat tax shows its name only.
                    if (tax.getPercentage() > 0) { // check , if item has percentage
                        taxName = tax.getName() + " (" + HelperNumber.format(tax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                    } else {
                        taxName = tax.getName();
                    }

                    // Name width follows the product rows: printLength minus the value width minus
                    // 2, plus one when the tax's own amount is negative. For example, 32 - 5 - 2 =
                    // 25.
                    int remainingLengthOfPajak = printLength - taxValue.length() - 2;
                    if (tax.getAmount() < 0) {
                        remainingLengthOfPajak++;
                    }

                    // wrap a long tax name over several rows
                    for (int j = 0; j <= taxName.length(); j = j + remainingLengthOfPajak) {
                        // Each name piece opens a row. Only the last piece, found when j plus the
                        // width reaches the name length, adds the value cell and closes the row
                        // before break ends the loop.
                        if (j > 0) {
                            taxRows += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(false);
                        }
                        String subOfRemarks = taxName.substring(j, (j + remainingLengthOfPajak > taxName.length()) ? (taxName.length()) : (j + remainingLengthOfPajak));
                        taxRows += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        taxRows += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        taxRows += subOfRemarks + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        taxRows += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

                        if (j + remainingLengthOfPajak >= taxName.length()) {
                            taxRows += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            taxRows += taxValue + ConstantPrinter.CARRIAGE_RETURN(false);
                            taxRows += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            taxRows += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            break;
                        }
                    }

                }
                msg += taxRows;
            }


            // Sales rounding always prints, even at zero. A separator then splits the summary from
            // the totals table.
            String roundSales = "Pembulatan";
            String roundSalesValue = HelperNumber.formatAccounting(salesRound);
            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += roundSales + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += roundSalesValue + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            // total sales without markup
            String totalSalesName = "Total";
            // Total prints totalSalesForInstall rather than adding the rows above. For a 15,000
            // item, a -1,000 order discount and 0 rounding, all with non-negative quantity and no
            // tax line, it reads 14,000.
            String totalSalesValue = HelperNumber.formatAccounting(totalSalesForInstall);
            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += totalSalesName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += totalSalesValue + "\n";
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            HelperLog.d("[ReconciliationStringBuilder][salesAmount] totalPenjualan" + totalSalesForInstall);

            String totalFeeTipePenjualan = "Fee Tipe Penjualan";
            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += totalFeeTipePenjualan + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            // Fee Tipe Penjualan comes straight from the reconciliation's markup total, not from
            // the report lines.
            msg += HelperNumber.formatAccounting(reconcile.getTotalMarkup()) + ConstantPrinter.CARRIAGE_RETURN(false);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        // The void amount is negated for display, so a void of 5,000 prints as -5,000, both as the
        // retur Total and as the Retur line under system receipts.
        long amountRetur = reconcile.getVoidAmount();
        amountRetur = amountRetur * -1;
        // The retur section prints only when some line was routed into returResult, meaning a
        // negative-quantity product line or a per-item retur discount.
        if (returResult.length() > 0) {
            titleRetur();
            msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            String subtotalName = "Subtotal";
            // Subtotal is the sum of the retur line amounts, while the section Total below shows
            // the negated void amount from the reconciliation, so the two figures can differ.
            String subtotalValue = HelperNumber.formatAccounting(amountReturTotal);
            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += subtotalName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += subtotalValue + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            String diskonOrderReturName = "Diskon order";
            String diskonOrderReturValue = HelperNumber.formatAccounting(amountDiskonOrdersRetur);

            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += diskonOrderReturName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += diskonOrderReturValue + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            // Retur taxes follow the same naming, width and value rules as the sales tax rows,
            // using the list from the last retur product or retur tax line.
            if (chargeServicesRetur != null) {
                String taxRows = "";
                for (ModelOutletTax tax : chargeServicesRetur) {
                    String taxValue = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceRecon.getAmount(chargeServicesRetur, tax.getId())));
                    String taxName = "";
                    if (tax.getPercentage() > 0) {
                        taxName = tax.getName() + " (" + HelperNumber.format(tax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                    } else {
                        taxName = tax.getName();
                    }

                    int remainingLengthOfPajak = printLength - taxValue.length() - 2;
                    if (tax.getAmount() < 0) {
                        remainingLengthOfPajak++;
                    }

                    // akan looping untuk perulangan pajak
                    for (int j = 0; j <= taxName.length(); j = j + remainingLengthOfPajak) {
                        if (j > 0) {
                            taxRows += HelperStringHtmlBuilder.newLineTable() + ConstantPrinter.CARRIAGE_RETURN(false);
                        }
                        String subOfRemarks = taxName.substring(j, (j + remainingLengthOfPajak > taxName.length()) ? (taxName.length()) : (j + remainingLengthOfPajak));

                        taxRows += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        taxRows += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        taxRows += subOfRemarks + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        taxRows += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);


                        if (j + remainingLengthOfPajak >= taxName.length()) {
                            taxRows += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            taxRows += taxValue + ConstantPrinter.CARRIAGE_RETURN(false);
                            taxRows += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            taxRows += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            break;
                        }
                    }

                }
                msg += taxRows;
            }
            // The retur rounding row is built once and added both to the HTML and to returResult.
            // It always prints inside the retur section, even at zero.
            String roundRetur = "Pembulatan";
            String roundReturValue = HelperNumber.formatAccounting(returRound);
            String roundReturRow = "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            roundReturRow += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            roundReturRow += roundRetur + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            roundReturRow += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            roundReturRow += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            roundReturRow += roundReturValue + ConstantPrinter.CARRIAGE_RETURN(false);
            roundReturRow += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            roundReturRow += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            returResult.append(roundReturRow);
            msg += roundReturRow;
            msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            String totalReturName = "Total";
            String totalReturValue = HelperNumber.formatAccounting(amountRetur);
            returResult.append(endOfLine);

            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += totalReturName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += totalReturValue + "\n";
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        }

        // insert data installments
        UtilsInstallmentsPrinter utilsInstallmentsPrinter = new UtilsInstallmentsPrinter(mContext);
        // Checked once and reused for the system section, so the Penerimaan Cicilan line appears
        // exactly when this installment section does.
        boolean installmentExist = utilsInstallmentsPrinter.isInstallmentExist(reconcileId);
        if (installmentExist) {
            msg = msg + HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            titleInstallment();

            // The installment text is returned, not appended, so it lands after the heading that
            // titleInstallment has already written into msg.
            String installmentReport = getInstallmentReconcileReport(reconcileId, printLength, IdServer);
            // Reads the reconciliation again by this method's id to get the installment income
            // shown as this section's Total.
            ModelReconcile value = controllerReconcile.getReconcileById(reconcileId);
            msg = msg + installmentReport;
            msg = msg + HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg = msg + HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            // for total installment


            String installmentsTotalName = "Total";
            String installmentsTotalReceipt = HelperNumber.formatAccounting(value.getInstallmentIncomeAmount());

            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += installmentsTotalName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += installmentsTotalReceipt + ConstantPrinter.CARRIAGE_RETURN(false);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        // print for actual payment
        msg = msg + HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        titleActual();
        msg = msg + HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        List<ReconCustomPayments> payments = new ArrayList<>();
        // Payments for this reconciliation id are listed by method. Each becomes one row, and its
        // unformatted amount is summed into actualPayment.
        UtilsListPaymentsByReconId paymentsByReconId = new UtilsListPaymentsByReconId(mContext, reconcileId);
        payments = paymentsByReconId.getListPaymentsOrder();
        double actualPayment = 0;
        for (ReconCustomPayments payment : payments) {
            String amountFormat = "";
            String paymentName = payment.getMethod();

            // integration payments get their display name from UtilsIntegrationCustomPayment
            boolean isFromIntegration = payment.isIntegrations();

            if (isFromIntegration) {
                paymentName = UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(paymentName);
            }

            // A method whose name equals the localized cash or card label prints as the fixed word
            // Tunai or Kartu, whatever the device language. Other names print as returned.
            if (paymentName.equals(mContext.getResources().getString(R.string.cash_label))) {
                paymentName = "Tunai";
            } else if (paymentName.equals(mContext.getResources().getString(R.string.card_label))) {
                paymentName = "Kartu";
            }

            amountFormat = HelperNumber.formatAccounting(payment.getMAmount());

            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += paymentName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += amountFormat + ConstantPrinter.CARRIAGE_RETURN(false);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            // for calculate
            actualPayment += payment.getMAmount();
        }
        msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        String totalName = "Total";
        // The actual Total is the plain sum of listed payment amounts. It is the actual side of
        // the difference at the end.
        String totalReceipt = HelperNumber.formatAccounting(actualPayment) + "\n";

        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += totalName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += totalReceipt + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg = msg + HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // for print system payment
        titleSystem();
        msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // print for sales order

        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Penjualan" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // System lines take their values from the reconciliation record, not from the report lines
        // summed above, so Penjualan here need not match the sales Total.
        msg += HelperNumber.formatAccounting(reconcile.getSalesAmount()) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);


        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Fee Tipe Penjualan" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperNumber.formatAccounting(reconcile.getTotalMarkup()) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Retur" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperNumber.formatAccounting(amountRetur) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        double installmentAmount = 0;
        if (installmentExist) {
            // installmentAmount stays 0 unless installments exist. When they do, the
            // reconciliation is read again, and its installment income both prints here and feeds
            // the totals below.
            ModelReconcile reconcile1 = controllerReconcile.getReconcileById(reconcileId);
            installmentAmount += reconcile1.getInstallmentIncomeAmount();

            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "Penerimaan Cicilan" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += HelperNumber.formatAccounting(reconcile1.getInstallmentIncomeAmount()) + ConstantPrinter.CARRIAGE_RETURN(false);
            msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Kas Masuk" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperNumber.formatAccounting(reconcile.getCashIn()) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Kas Keluar" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // Cash out is printed with its sign flipped, so a stored 15,000 shows as -15,000. The
        // totals below subtract the stored value.
        long cashOutTotal = reconcile.getCashOut();
        cashOutTotal = cashOutTotal * -1;
        msg += HelperNumber.formatAccounting(cashOutTotal) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg = msg + HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        double payment = 0;
        HelperLog.d("[ReconciliationStringBuilder] totalSalesAmount: " + totalSalesForInstall +
                "\ntotal markup: " + reconcile.getTotalMarkup() + "\ninstallmentAmount: " + installmentAmount);
        // The system Total is sales + markup + installment income - void amount + (cash in - cash
        // out); amountRetur * -1 turns the negated void back into the stored amount. Example:
        // 100,000 + 5,000 + 20,000 - 10,000 + (50,000 - 15,000) = 150,000.
        if (reconcile.getPonta() == null) {
            if (!(reconcile.getTotalMarkup() == 0)) {
                payment = reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - amountRetur * -1 + (reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                payment = reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - amountRetur * -1 + (reconcile.getCashIn() - reconcile.getCashOut());
            }
        } else {
            // With a Ponta record, its redeem amount is also subtracted, so a 3,000 redemption
            // turns the example's 150,000 into 147,000. A null Ponta record skips this term.
            payment = reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - reconcile.getPonta().getRedeemAmount() - amountRetur * -1 + (reconcile.getCashIn() - reconcile.getCashOut());
        }

        String name = "Total";
        String paymentStr = HelperNumber.formatAccounting(payment) + "\n";

        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += name + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += paymentStr;
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg = msg + HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        titleDifference();
        msg = msg + HelperStringHtmlBuilder.tableItems() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // cashInTotal repeats the system formula without cash out, which is subtracted on the next
        // step, so the difference equals actual receipts minus the system Total.
        double cashInTotal;
        if (reconcile.getPonta() == null) {
            cashInTotal = reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - amountRetur * -1 + reconcile.getCashIn();
        } else {
            cashInTotal = reconcile.getSalesAmount() + reconcile.getTotalMarkup() + installmentAmount - reconcile.getPonta().getRedeemAmount() - amountRetur * -1 + reconcile.getCashIn();
        }
        // Example: actual 149,000 against a system Total of 150,000 gives -1,000. A positive value
        // means more was received than the system records expect.
        double difference = actualPayment - (cashInTotal - reconcile.getCashOut());
        String selisih = "Aktual - Sistem";
        String value2 = HelperNumber.formatAccounting(difference);

        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += selisih + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += value2 + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.closeTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // Two blank lines end the body, each followed by the plain line ending rather than the
        // device-dependent one.
        msg = msg + HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(false)
                + HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(false);

        return msg;
    }

    /**
     * The parameter hides the field of the same name. reconcileHtmlContent passes isPaxDevice, and
     * that value picks each line ending here. The location name always prints, even when empty;
     * the other lines print only when their setting is non-empty.
     */
    private String storeInfoBuilder(boolean isEpsonOrMpop) {
        String info = "";
        String name = HelperSetting.getLocationName(mContext);
        info = HelperStringHtmlBuilder.tagPcenter(true) + name + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isEpsonOrMpop);

        String address1 = HelperSetting.getLocationAddress1(mContext);
        if (!TextUtils.isEmpty(address1)) {
            info += HelperStringHtmlBuilder.tagPcenter(true) + address1 + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isEpsonOrMpop);
        }

        String address2 = HelperSetting.getLocationAddress2(mContext);
        if (!TextUtils.isEmpty(address2)) {
            info += HelperStringHtmlBuilder.tagPcenter(true) + address2 + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isEpsonOrMpop);
        }

        String city = HelperSetting.getLocationCity(mContext);
        if (!TextUtils.isEmpty(city)) {
            info += HelperStringHtmlBuilder.tagPcenter(true) + city + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isEpsonOrMpop);
        }

        String phone1 = HelperSetting.getLocationPhone1(mContext);
        if (!TextUtils.isEmpty(phone1)) {
            info += HelperStringHtmlBuilder.tagPcenter(true) + phone1 + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isEpsonOrMpop);
        }

        String phone2 = HelperSetting.getLocationPhone2(mContext);
        if (!TextUtils.isEmpty(phone2)) {
            info += HelperStringHtmlBuilder.tagPcenter(true) + phone2 + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isEpsonOrMpop);
            // The blank spacer after the store block is added only when a second phone number
            // exists.
            info +=  HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isEpsonOrMpop);
        }
        return info;
    }

    /**
     * Appends the cashier and time details to msg and returns its whole contents, so the result
     * includes anything already in msg. reconcileHtmlContent calls it before
     * getDataReconcileReport clears the field.
     */
    private String getReconcileInfoHtml() {
        // Only this opening blank line takes its ending from the negation of isEpsonOrMpop. The
        // lines after it use isPaxDevice or false.
        msg += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(!isEpsonOrMpop);
        msg += HelperStringHtmlBuilder.tagPsmallFont() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Kasir: " + controllerUserV2.getNameById(reconcile.getOperator()) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.tagPsmallFont() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // Timestamps go into java.util.Date, which takes milliseconds since the epoch, and are
        // then formatted by HelperDate.
        msg += "Waktu: " + HelperDate.formatString(new Date(reconcile.getTimestamp())) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.tagPsmallFont() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Trx pertama: " + HelperDate.formatString(new Date(reconcile.getOrderBegin())) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.tagPsmallFont() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Trx t'akhir: " + HelperDate.formatString(new Date(reconcile.getOrderEnd())) + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.tagPsmallFont() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // Counts of saved orders and ongoing installments come straight from the reconciliation
        // record, not from the loaded orders.
        msg += "Order tersimpan: " + reconcile.getTotalSavedOrder() + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.tagPsmallFont() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Order berlangsung: " + reconcile.getTotalOnGoingInstallments() + ConstantPrinter.CARRIAGE_RETURN(false);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return msg;
    }

    /**
     * Writes the bold centred Penjualan heading and a separator into msg, then returns all of msg,
     * not just the heading.
     */
    public String titleSales() {
        msg += HelperStringHtmlBuilder.tagPboldCenter() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Penjualan" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return msg;
    }

    /**
     * Starts with its own separator so the retur heading is set apart from the sales totals table
     * printed before it.
     */
    public String titleRetur() {
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.tagPboldCenter() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Retur" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.newLine() ;
        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return msg;

    }


    /**
     * Heading for the installment groups, followed by a blank line before the text that
     * getInstallmentReconcileReport returns.
     */
    public String titleInstallment() {
        msg += HelperStringHtmlBuilder.tagPboldCenter() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Cicilan" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.newLine() ;
        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return msg;
    }

    /**
     * Unlike the other title methods, builds and returns its own string and leaves msg untouched.
     * reconcileHtmlContent places the result between the store details and the cashier block.
     */
    public String titleTop() {
        String top = "";
        top += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        top += HelperStringHtmlBuilder.doubleDottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        top += HelperStringHtmlBuilder.tagPboldCenter() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        top += "LAPORAN PENJUALAN" ;
        top += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        top += HelperStringHtmlBuilder.doubleDottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        top += HelperStringHtmlBuilder.newLine() ;
        top += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return top;

    }


    /**
     * The empty string before the closing tag adds only one more line ending inside the heading
     * paragraph.
     */
    public String titleActual() {
        msg += HelperStringHtmlBuilder.tagPboldCenter() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Penerimaan Aktual" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return msg;
    }

    /**
     * Heading for the system receipts section, appended to msg like the other section headings.
     */
    public String titleSystem() {
        msg += HelperStringHtmlBuilder.tagPboldCenter() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Penerimaan Sistem" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return msg;
    }

    /**
     * Heading for the last section, where actual receipts are set against the system Total.
     */
    public String titleDifference() {
        msg += HelperStringHtmlBuilder.tagPboldCenter() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "Selisih Penerimaan" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.dottedLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return msg;

    }

}
