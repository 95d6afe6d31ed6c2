/*
 * Builds a plain-text installment report for one reconciliation, padded to a fixed character
 * width. Receipt codes linked to the reconciliation are stripped of their suffix and
 * de-duplicated. Each remaining code is mapped to an order id, and that order's installments are
 * read. For each order the report prints a customer line, the items with their modifiers when the
 * first installment is number 0, and one amount line per installment.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerReconciliationInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UtilsInstallmentsPrinter {
    private Context context;
    /**
     * Public and overwritten for each order processed, so after a report call it holds the items
     * of the last order visited.
     */
    public List<ModelItemV2> items = new ArrayList<>();
    public ArrayList<ModelInstallments> installmentsRecon = new ArrayList<>();

    public UtilsInstallmentsPrinter(Context context) {
        this.context = context;
    }

    /**
     * The text builds up in reports across all orders, starting with a row of maxChar dashes. If
     * the reconciliation has no receipt codes, the loop never runs and an empty string is returned
     * instead of the dash row.
     */
    public String getInstallmentReconcileReport(int reconcileId, int maxChar, List<String> customersName) {
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
        ControllerReconciliationInstallments controllerReconciliationInstallments = new ControllerReconciliationInstallments(context);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(context);
        ControllerInstallments controllerInstallments = new ControllerInstallments(context);
        controllerInstallments.read();
        String reports = singleHorizontalLine(maxChar);
        List<String> receiptCodes = controllerReconciliationInstallments.getAllDataByReconId(reconcileId);

        // strip the installment suffix (two or three characters) from each receipt code
        List<String> receiptCodesUnique = new ArrayList<>();
        for (String receiptCode : receiptCodes) {
            // A code ending in 10, 11 or 12 loses three characters, any other code loses two. For
            // example, R00112 and R0015 both become R00. A code needs at least three characters in
            // the first case and two in the second, or substring throws.
            if (receiptCode.substring(receiptCode.length() - 2).equalsIgnoreCase("10") || receiptCode.substring(receiptCode.length() - 2).equalsIgnoreCase("11") || receiptCode.substring(receiptCode.length() - 2).equalsIgnoreCase("12")) {
                int lastIndex = receiptCode.length() - 3;
                receiptCodesUnique.add(receiptCode.substring(0, lastIndex));
            } else {
                int lastIndex = receiptCode.length() - 2;
                receiptCodesUnique.add(receiptCode.substring(0, lastIndex));
            }
        }
        // Passing through a HashSet removes duplicates, but the list then follows set iteration
        // order, so the order sections appear in may differ from the database order.
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(receiptCodesUnique);
        receiptCodesUnique.clear();
        receiptCodesUnique.addAll(stringSet);
        String result = "";
        for (String receiptCode : receiptCodesUnique) {
            String orderId = new DaoOrderV2(context).getServerIdByReceiptCode(receiptCode);

            ArrayList<ModelInstallments> installments = controllerReconciliationInstallments.getAllDataByReconId(reconcileId, orderId);
            // Ensures the customer line and item lines are written only once per order, for the
            // first installment in its list.
            boolean isDp = true;
            for (ModelInstallments installment : installments) {
                String customerName = "";
                // Inside the loop the list is never empty, so this branch is always taken and the
                // customer line carries the uuid of the last installment in the list.
                if (installments.size() > 0) {
                    customerName = installment.getCustomerName() + "-" + installments.get(installments.size() - 1).getUuid() + "\n";
                } else {
                    customerName = installment.getCustomerName() + "-" + installment.getUuid() + "\n";
                }
                if (isDp) {
                    reports += customerName;
                    ArrayList<ModelItemV2> modelItems = new ArrayList<>();
                    items = controllerItemV2.getNotDeletedItemsByOrderId(installment.getOrderId());
                    for (ModelItemV2 modelItem : items) {
                        modelItems.add(modelItem);
                        // Each modifier becomes a pseudo-item titled with a leading plus sign,
                        // placed right after its parent item so it prints beneath it.
                        ArrayList<ModelModifierV2> modifiers = controllerModifierV2.getModifiersByItemId(modelItem.getId());
                        if (modifiers != null && modifiers.size() > 0) {
                            for (ModelModifierV2 modifier : modifiers) {
                                ModelItemV2 newModel = new ModelItemV2();
                                String modName = "+" + modifier.getName();
                                newModel.setTitle(modName);
                                newModel.setQty(modifier.getQty());
                                modelItems.add(newModel);
                            }
                        }
                    }
                    // Item lines are printed only when the first installment of the order is
                    // number 0.
                    if (installment.getInstallmentNumber() == 0) {
                        for (ModelItemV2 item : modelItems) {
                            String txtName = "";
                            if (item.getType() != null && item.getType().contains("custom_amount")) {
                                txtName = item.getTitle();
                            } else {
                                // The quantity is truncated to an int, so a quantity of 2.5 prints
                                // as x 2. Custom-amount items print their title alone.
                                txtName = item.getTitle() + " x " + Double.valueOf(item.getQty()).intValue();
                            }
                            reports += txtName + "\n";
                        }
                    }
                    isDp = false;
                }
                if (installment.getInstallmentNumber() == 0) {
                    String amountFormatted = HelperNumber.formatAccounting(installment.getDpAmount());
                    String dpTitle = "Uang Muka";
                    // No newline is appended after an amount line, so the next line of text
                    // follows directly on the same line.
                    reports += dpTitle + space(dpTitle, amountFormatted, maxChar) + amountFormatted;
                } else {
                    String titleFormatted = "Cicilan " + String.valueOf(installment.getInstallmentNumber());
                    String amountFormatted = HelperNumber.formatAccounting(installment.getAmount());
                    reports += titleFormatted + space(titleFormatted, amountFormatted, maxChar) + amountFormatted;
                }


            }
            // reports already holds every earlier order, so after the last iteration result
            // contains the whole report.
            result = "" + reports;
        }
        return result;
    }

    public boolean isInstallmentExist(int reconcileId) {
        ControllerReconciliationInstallments controllerReconciliationInstallments = new ControllerReconciliationInstallments(context);
        return controllerReconciliationInstallments.getAllDataByReconId(reconcileId).size() > 0;
    }

    /**
     * Returns maxChar dashes, or an empty string when maxChar is zero or negative.
     */
    private String singleHorizontalLine(int maxChar) {
        String stripLine = "";
        for (int i = 0; i < maxChar; i++) {
            stripLine = stripLine + "-";
        }
        return stripLine;
    }

    /**
     * Pads so that both strings and the gap together take maxChar characters. For example, with
     * maxChar 32, a 9-character title and a 6-character amount get 17 spaces. If the strings
     * together reach maxChar, no spaces are added and the line runs longer.
     */
    private String space(String string1, String string2, int maxChar) {
        int spaceTotal = maxChar;
        spaceTotal = spaceTotal - (string1.length() + string2.length());
        String spaceBetweenStr = "";
        for (int i = 0; i < spaceTotal; i++) {
            spaceBetweenStr = spaceBetweenStr + " ";
        }
        return spaceBetweenStr;
    }
}
