/*
 * Builds kitchen ticket text for one order from the stored order, item and modifier records, and
 * writes it only to the debug log through HelperLog.d. Both public methods load the order and its
 * kitchen items and stop early when no non-discount item may print on the KITCHEN_ALL printer.
 * They also stop when print history is off and checkNewOrder finds nothing new or changed.
 * printKitchen renders the changed items under status tags, and printKitchenAll renders a header,
 * a block of earlier quantities, a change block with free-product extras, and a reprint footer.
 * The rule width comes from printLen, and printKitchen also saves free_product items back with
 * status "old".
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.util.UtilsOperator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Fields hold only the context and the operator helper, and each print call builds its own
 * controllers and local strings, so one instance can print several orders in turn.
 */
public class UtilsDummyKitchenPrinter {

    /**
     * Ends header, rule, modifier and note lines, while status tags such as "[BATAL]" and some
     * item lines end in a bare "\n", so one ticket mixes both endings.
     */
    private static String CARRIAGE_RETURN = "\r\n";

    /**
     * Passed to every controller and DAO that the print methods create.
     */
    private Context mContext;
    /**
     * Character count of each horizontal rule: 32 gives 32 '=' or '-' characters plus
     * CARRIAGE_RETURN, which is 34 characters in all.
     */
    private int printLen = 32;
    /**
     * Turns the operator id on the order into the name shown on the "Operator:" line.
     */
    private UtilsOperator utilsOperator;

    /**
     * Nothing is loaded here; all database reads happen inside the print methods.
     */
    public UtilsDummyKitchenPrinter(Context context) {
        mContext = context;
        utilsOperator = new UtilsOperator(context);
    }

    @NonNull
    private String buildDoubleHorizontalLine() {
        StringBuilder line = new StringBuilder();

        for (int i = 0; i < printLen; i++)
            line.append("=");

        return line.append(CARRIAGE_RETURN)
                .toString();
    }

    @NonNull
    private String buildSingleHorizontalLine() {
        StringBuilder line = new StringBuilder();

        for (int i = 0; i < printLen; i++)
            line.append("-");

        return line.append(CARRIAGE_RETURN)
                .toString();
    }

    /**
     * Walks the items in list order, skipping discount rows and products that isProductPrint
     * rejects for printerType (both callers pass null modifiers). Returns true when no printable
     * item is "old", so an empty list or a fresh order passes, or when any printable item is
     * "delete", "subtract", has a modifier-change status, or is an "add" with revision above 0.
     * Example: [old rev 0, add rev 1] sets isOld and firstAdd, giving true; [old rev 0, old rev 0]
     * gives false.
     */
    private boolean checkNewOrder(List<ModelItemV2> modelItemList, ControllerProductV2 controllerProductV2, HelperPrinter.PRINTER_TYPE printerType, Set<String> modifiers) {
        boolean isOld = false;
        boolean isSubtract = false;
        boolean isDelete = false;
        boolean firstAdd = false;
        // Revision of the previous printable item, compared in the guard below.
        int prevRevision = 0;

        for (int i = 0; i < modelItemList.size(); i++) {
            ModelItemV2 modelItem = modelItemList.get(i);
            // Discount rows never change any flag or prevRevision.
            if (!modelItem.getType().equals("discount")) {
                if (!controllerProductV2.isProductPrint(modelItem.getProductId(), printerType, modifiers))
                    continue;

                if (modelItem.getStatus().equals("old"))
                    isOld = true;

                // The guard excludes only "old" items, and "old" matches none of the branches
                // inside, so the flags depend only on non-old statuses.
                if (!(modelItem.getStatus().equals("old")
                        && modelItem.getRevision() > 0
                        && modelItem.getRevision() > prevRevision)) {
                    // The "!flag" checks only stop a flag from being set twice; the first matching
                    // item of each kind sets it.
                    if (modelItem.getStatus().equals("delete")
                            && !isDelete)
                        isDelete = true;
                    else if ((modelItem.getStatus().equals("subtract")
                            && !isSubtract)
                            || (modelItem.getStatus().equals("subtract_change_modifier")
                            && !isSubtract)
                            || (modelItem.getStatus().equals("add_change_modifier")
                            && !isSubtract)
                            || (modelItem.getStatus().equals("change_modifier")
                            && !isSubtract))
                        isSubtract = true;
                    else if (modelItem.getStatus().equals("add")
                            && modelItem.getRevision() > 0
                            && !firstAdd)
                        firstAdd = true;
                }

                // Updated after every printable item, including items the guard excluded.
                prevRevision = modelItem.getRevision();
            }
        }

        // Example: with isOld true and one "delete" item, isDelete makes the result true.
        return !isOld || (isSubtract || isDelete || firstAdd);
    }

    /**
     * Renders the change ticket with the same header as printKitchenAll, and items in list order
     * under tags such as "[BATAL]" or "[KURANG]". An "old" item prints only after an earlier item
     * in the list has set isNew, isChange or isDelete.
     */
    public void printKitchen(int orderId) {
        StringBuilder result = new StringBuilder();
        // Every product check in this method uses KITCHEN_ALL.
        HelperPrinter.PRINTER_TYPE printerType = HelperPrinter.PRINTER_TYPE.KITCHEN_ALL;

        DaoOrderV2 dbOrder = new DaoOrderV2(mContext);
        ControllerItemV2 controllerItem = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifier = new ControllerModifierV2(mContext);

        // The order is dereferenced below without a null check, so orderId must name a stored
        // order.
        ModelOrderV2 order = dbOrder.getOrderById(orderId);
        List<ModelItemV2> items = controllerItem.getItemsForKitchenByOrderId(orderId);

        ControllerProductV2 controllerProduct = new ControllerProductV2(mContext);

        // The scan stops at the first printable non-discount item; an empty list, or one with no
        // printable item, builds and logs nothing.
        boolean isProductAllowedPrint = false;
        for (ModelItemV2 modelItem : items) {
            if (!modelItem.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(modelItem.getProductId(), printerType, null)) {
                    isProductAllowedPrint = true;
                    break;
                }
            }
        }
        if (!isProductAllowedPrint) {
            return;
        }

        checkNewOrder(items, controllerProduct, printerType, null);

        // With print history on, the ticket is always built; with it off, checkNewOrder must
        // report a new or changed item.
        if (!SharedPreferenceProvider.getInstance().isPrintHistory(mContext)
                && !checkNewOrder(items, controllerProduct, printerType, null)) {
            return;
        }

        // TANGGAL
        String date = "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + CARRIAGE_RETURN;

        // KODE BILL
        String billCode = "No. order: " + order.getOrder_number() + CARRIAGE_RETURN;

        // KODE MEJA
        String table_code = "";
        if (!TextUtils.isEmpty(table_code))
            billCode += "No. meja: " + table_code + CARRIAGE_RETURN;

        // OPERATOR
        String oprName = "Operator: " + utilsOperator.operatorNameById(order.getOperatorId()) + "\r\n";

        //pelanggan
        String customer = "";
        // A non-zero customer id triggers a lookup by getCustomerIdV2, and a missing record leaves
        // no customer line; otherwise a non-empty free-text name is printed, and a null or empty
        // one gives no line.
        if (order.getCustomerId() != 0) {
            ControllerCustomer ctrlCustomer = new ControllerCustomer(mContext);
            ModelCustomer customerModel = ctrlCustomer.getCustomerByUUID(order.getCustomerIdV2());
            if (customerModel != null)
                customer = "Pelanggan: " + customerModel.getName() + CARRIAGE_RETURN;
        } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            customer = "Pelanggan: " + order.getCustomerName() + CARRIAGE_RETURN;
        }

        String itemInfo;
        // Reset for each printed item below, so one item's note never carries over to the next.
        String modifierNote = "";

        String listItem = "";
        List<ModelItemV2> freeProductItems = new ArrayList<>();
        for (ModelItemV2 modelItem : items) {
            if (modelItem.getType().equals("free_product")) {
                freeProductItems.add(modelItem);
            }
        }


        // These flags persist across iterations: once set, later tags are preceded by a blank line
        // and later "old" items are printed. isNew marks that a "[TAMBAH]" heading is written, so
        // later revision-above-0 adds print under it with no heading of their own.
        boolean isNew = false;
        boolean isChange = false;
        boolean isDelete = false;
        for (int i = 0; i < items.size(); i++) {
            ModelItemV2 modelItem = items.get(i);
            if (!modelItem.getType().equals("discount")
                    && controllerProduct.isProductPrint(modelItem.getProductId(), printerType, null)) {

                itemInfo = modelItem.getTitle();
                double qty = modelItem.getQty();

                // A cancelled row prints its quantity from before the cancellation, taken from
                // getPrevQty.
                if (modelItem.getStatus().equals("delete")) {
                    listItem += "[BATAL]\n";
                    qty = modelItem.getPrevQty();
                    isDelete = true;
                } else if (modelItem.getStatus().equals("subtract")) {
                    // A blank line separates this tag from a cancelled block printed earlier.
                    if (isDelete)
                        listItem += CARRIAGE_RETURN;
                    listItem += "[KURANG]\n";

                    // Prints only the removed amount: prevQty 5 and qty 3 print 2 under the tag.
                    double subtractItem = modelItem.getPrevQty() - modelItem.getQty();
                    qty = subtractItem;

                    isChange = true;
                } else if (modelItem.getStatus().equals("change_modifier")) {
                    if (isDelete)
                        listItem += CARRIAGE_RETURN;
                    listItem += "[UBAH MODIFIER]\n";
                    isChange = true;
                } else if (modelItem.getStatus().equals("subtract_change_modifier")) {
                    if (isDelete)
                        listItem += CARRIAGE_RETURN;
                    listItem += "[KURANG & UBAH MODIFIER]\n";

                    // Same removed-amount rule as "subtract": prevQty 4 and qty 1 print 3.
                    double subtractItem = modelItem.getPrevQty() - modelItem.getQty();
                    qty = subtractItem;

                    isChange = true;
                } else if (modelItem.getStatus().equals("add_change_modifier")) {
                    if (isDelete)
                        listItem += CARRIAGE_RETURN;
                    listItem += "[TAMBAH & UBAH MODIFIER]\n";
                    isChange = true;
                } else if (modelItem.getStatus().equals("add") && modelItem.getRevision() > 0 && !isNew) {
                    if (isChange || isDelete)
                        listItem += CARRIAGE_RETURN;
                    listItem += "[TAMBAH]\n";

                    isNew = true;
                }

                // Skips an item only when it is "old" and no tagged item came before it in the
                // list.
                if (!(modelItem.getStatus().equals("old")
                        && !isNew && !isChange && !isDelete)) {

                    double discountBuy = 0;
                    // For a promo freebie, sums the qty of "old" items whose product uuid matches
                    // the first buy product of the promo's first detail, and takes floor(total /
                    // minQty) once the total reaches minQty. Example: minQty 2 and 5 bought give
                    // discountBuy 2, so a freebie qty of 3 prints as 1.
                    if (modelItem.getType().equals("free_product") && modelItem.getPromoId() != null) {
                        ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(mContext);
                        ModelPromoV2 modelPromoV2 = controllerPromoV2.getPromoByPromoId(modelItem.getPromoId());
                        int totalQtyPromo = 0;

                        for (ModelItemV2 item : items) {
                            if (modelPromoV2 != null &&
                                    (item.getProduct_uuid().equals(modelPromoV2.getPromoDetails().getData().get(0).getProductBuy().getData().get(0).getMId())
                                            && item.getStatus().equals("old"))
                            )
                                totalQtyPromo += item.getQty();
                        }

                        if (modelPromoV2 != null && totalQtyPromo >= modelPromoV2.getMMinQty())
                            discountBuy = (Math.floor((double) totalQtyPromo / modelPromoV2.getMMinQty()));

                    }

                    double qtyItem = qty - discountBuy;
                    // A positive reduced quantity is printed, otherwise the unreduced one: qty 2
                    // with discountBuy 2 gives 0, so 2 is printed.
                    if (qtyItem > 0 || modelItem.equals("delete")) {
                        listItem += itemInfo + " x " + HelperNumber.format(qtyItem) + "\n";
                    } else {
                        listItem += itemInfo + " x " + HelperNumber.format(qty) + "\n";
                    }

                    // Lists every modifier of the item; under "change_modifier" a deleted modifier
                    // shows "x 0", and otherwise the current modifier qty is printed.
                    List<ModelModifierV2> modifiers = controllerModifier.getAllModifiersByItemId(modelItem.getId());
                    for (ModelModifierV2 modifier : modifiers) {
                        if (modifier.isDeleted() && modelItem.getStatus().equals("change_modifier"))
                            listItem += "+ " + modifier.getName() + " x 0" + CARRIAGE_RETURN;
                        else
                            listItem += "+ " + modifier.getName() + " x " + modifier.getQty() + CARRIAGE_RETURN;
                    }

                    modifierNote = "";
                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote += "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItem += modifierNote;
                    }
                }
            }

            // Runs for every item, printable or not, and saves free_product rows with status
            // "old", so checkNewOrder and the next ticket treat them as old.
            ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
            if (modelItem.getType().equals("free_product")) {
                modelItem.setStatus("old");
                controllerItemV2.updateItem(modelItem);
            }
        }

        // The same rule string frames both the top and the bottom of the item list.
        String doublePrintDateHUK = buildDoubleHorizontalLine();

        // Sections follow in order: date, order number, operator, customer, rule, items, rule,
        // then three blank lines.
        result.append(date)
                .append(billCode)
                .append(oprName)
                .append(customer)
                .append(doublePrintDateHUK)
                .append(listItem)
                .append(doublePrintDateHUK)
                .append(CARRIAGE_RETURN)
                .append(CARRIAGE_RETURN)
                .append(CARRIAGE_RETURN);

        // Nothing is returned or sent to a device; the text appears only in the debug log.
        HelperLog.d("[BluetoothPrinterV2] [CETAK DUMMY] [CETAK PERUBAHAN] [doPrintKitchen] : \n "
                + result + "\n");
    }

    /**
     * Builds the full kitchen ticket after the same early exits as printKitchen. listItemNew holds
     * each printable item at its earlier quantity, listItem holds tagged changes, listItemFree
     * holds extra free-product quantity, and the pieces are joined into header, earlier-state,
     * change and reprint sections.
     */
    public void printKitchenAll(int orderId) {
        HelperPrinter.PRINTER_TYPE type = HelperPrinter.PRINTER_TYPE.KITCHEN_ALL;

        // Header section, which the header string is appended to after the early exits.
        StringBuilder resultAll = new StringBuilder();
        StringBuilder resultNew = new StringBuilder();
        StringBuilder resultChange = new StringBuilder();
        StringBuilder resultReprint = new StringBuilder();

        DaoOrderV2 dbOrder = new DaoOrderV2(mContext);
        ControllerItemV2 controllerItem = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifier = new ControllerModifierV2(mContext);

        ModelOrderV2 order = dbOrder.getOrderById(orderId);
        List<ModelItemV2> items = controllerItem.getItemsForKitchenByOrderId(orderId);

        ControllerProductV2 controllerProduct = new ControllerProductV2(mContext);

        boolean isProductAllowedPrint = false;
        for (ModelItemV2 modelItem : items) {
            if (!modelItem.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(modelItem.getProductId(), type, null)) {
                    isProductAllowedPrint = true;
                    break;
                }
            }
        }
        if (!isProductAllowedPrint) {
            return;
        }

        checkNewOrder(items, controllerProduct, type, null);

        String resultHuk;

        if (!SharedPreferenceProvider.getInstance().isPrintHistory(mContext)
                && !checkNewOrder(items, controllerProduct, type, null)) {
            return;
        }

        resultHuk = "DAPUR" + CARRIAGE_RETURN + CARRIAGE_RETURN;

        // TANGGAL
        String date = "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + CARRIAGE_RETURN;

        // KODE BILL
        String billCode = "No. order: " + order.getOrder_number() + CARRIAGE_RETURN;

        // KODE MEJA
        String table_code = "";
        if (!TextUtils.isEmpty(table_code))
            billCode += "No. meja: " + table_code + CARRIAGE_RETURN;

        // OPERATOR
        String oprName = "Operator: " + utilsOperator.operatorNameById(order.getOperatorId()) + "\r\n";

        //pelanggan
        String customer = "";
        if (order.getCustomerId() != 0) {
            ControllerCustomer ctrlCustomer = new ControllerCustomer(mContext);
            ModelCustomer customerModel = ctrlCustomer.getCustomerByUUID(order.getCustomerIdV2());
            if (customerModel != null)
                customer = "Pelanggan: " + customerModel.getName() + CARRIAGE_RETURN;
        } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            customer = "Pelanggan: " + order.getCustomerName() + CARRIAGE_RETURN;
        }

        // Closes the header, and the same rule style closes the change block at the end.
        String doublePrintDateHUK = buildDoubleHorizontalLine();

        resultHuk = date + billCode + oprName + customer + doublePrintDateHUK;

        resultAll.append(resultHuk);

        String itemInfo;
        String modifierNote = "";

        String listItem = "";
        // Earlier-state lines: changed rows show prevQty, "old" and revision 0 "add" rows show
        // qty, and modifiers prefer their previous quantities.
        String listItemNew = "";
        String listItemFree = "";

        // An "old" item whose revision is below the previous printable item's goes to the change
        // branches and prints untagged with its current qty.
        int prevRevision = 0;

        // Starts true and stays true only while every printable item is an "add" with revision 0;
        // each other path clears it, which marks the order as fresh.
        boolean isNew = true;
        boolean isChange = false;
        boolean isDelete = false;
        boolean isSubtract = false;

        for (int i = 0; i < items.size(); i++) {
            ModelItemV2 modelItem = items.get(i);
            if (modelItem.getType().equals("discount"))
                continue;

            if (!controllerProduct.isProductPrint(modelItem.getProductId(), type, null))
                continue;

            itemInfo = modelItem.getTitle();
            double qty = modelItem.getQty();

            // Enters the change branches unless the item is "old" with revision at least 0 and at
            // least prevRevision. Example: an "old" rev 1 item after a rev 2 item matches no
            // status and falls to the final else.
            if (!modelItem.getStatus().equals("old") || modelItem.getRevision() < 0 || modelItem.getRevision() < prevRevision) {
                if (modelItem.getStatus().equals("delete")) {

                    listItem += "[BATAL]\n";
                    // A cancelled row is listed at its earlier quantity in both the change and the
                    // earlier-state blocks.
                    listItem += itemInfo + " x " + HelperNumber.format(modelItem.getPrevQty()) + CARRIAGE_RETURN;

                    listItemNew += itemInfo + " x " + HelperNumber.format(modelItem.getPrevQty()) + CARRIAGE_RETURN;

                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItemNew += modifierNote;
                        listItem += modifierNote;
                    }

                    isNew = false;
                    isDelete = true;
                } else if (modelItem.getStatus().equals("subtract")) {

                    listItem += "[KURANG]\n";
                    // Prints the removed amount when qty fell, otherwise the whole earlier qty:
                    // prev 5 and qty 3 print 2, prev 2 and qty 3 print 2.
                    double subtractItem = modelItem.getPrevQty();
                    if (modelItem.getPrevQty() > modelItem.getQty()) {
                        subtractItem = (modelItem.getPrevQty() - modelItem.getQty());
                    }

                    listItem += itemInfo + " x " + HelperNumber.format(subtractItem) + CARRIAGE_RETURN;
                    // The earlier-state block keeps the quantity before the change.
                    listItemNew += itemInfo + " x " + HelperNumber.format(modelItem.getPrevQty()) + CARRIAGE_RETURN;

                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItemNew += modifierNote;
                        listItem += modifierNote;
                    }

                    isNew = false;
                    isSubtract = true;
                } else if (modelItem.getStatus().equals("change_modifier")) {

                    listItem += "[UBAH MODIFIER]\n";
                    listItem += itemInfo + " x " + HelperNumber.format(modelItem.getQty()) + CARRIAGE_RETURN;

                    listItemNew += itemInfo + " x " + HelperNumber.format(modelItem.getPrevQty()) + CARRIAGE_RETURN;

                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItemNew += modifierNote;
                        listItem += modifierNote;
                    }

                    isNew = false;
                    // "change_modifier" and the other modifier statuses also set isSubtract, so
                    // later "old" items take the change path for modifiers.
                    isSubtract = true;
                } else if (modelItem.getStatus().equals("subtract_change_modifier")) {

                    listItem += "[KURANG & UBAH MODIFIER]\n";
                    double subtractItem = modelItem.getPrevQty();
                    if (modelItem.getPrevQty() > modelItem.getQty()) {
                        subtractItem = (modelItem.getPrevQty() - modelItem.getQty());
                    }
                    listItemNew += itemInfo + " x " + HelperNumber.format(modelItem.getPrevQty()) + CARRIAGE_RETURN;
                    listItem += itemInfo + " x " + HelperNumber.format(subtractItem) + CARRIAGE_RETURN;

                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItemNew += modifierNote;
                        listItem += modifierNote;
                    }

                    isNew = false;
                    isSubtract = true;
                } else if (modelItem.getStatus().equals("add_change_modifier")) {

                    listItem += "[TAMBAH & UBAH MODIFIER]\n";
                    // Prints the increase as computed: prevQty 2 and qty 5 print 3.
                    double addItem = modelItem.getQty() - modelItem.getPrevQty();

                    listItem += itemInfo + " x " + HelperNumber.format(addItem) + CARRIAGE_RETURN;
                    listItemNew += itemInfo + " x " + HelperNumber.format(modelItem.getPrevQty()) + CARRIAGE_RETURN;

                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItemNew += modifierNote;
                        listItem += modifierNote;
                    }

                    isNew = false;
                    isSubtract = true;
                } else if (modelItem.getStatus().equals("add") && modelItem.getRevision() > 0 && !isChange) {

                    double addItem = modelItem.getQty();

                    listItem += "[TAMBAH]\n";
                    listItem += itemInfo + " x " + HelperNumber.format(addItem) + CARRIAGE_RETURN;

                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItem += modifierNote;
                    }
                    isNew = false;
                    isChange = true;
                } else if (modelItem.getStatus().equals("add") && modelItem.getRevision() >= 0 && isNew) {

                    listItemNew += itemInfo + " x " + HelperNumber.format(modelItem.getQty()) + CARRIAGE_RETURN;

                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItemNew += modifierNote;
                    }

                } else {
                    // Catch-all for untagged rows, such as later adds or out-of-order "old" items,
                    // printed at current qty.
                    listItem += itemInfo + " x " + HelperNumber.format(qty) + CARRIAGE_RETURN;

                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                        modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                        listItem += modifierNote;
                    }
                    isNew = false;
                }
            } else {
                // Zero-qty rows get no item line, though their note is still added below. For a
                // free product with a non-zero prevQty, a change splits it: prev 1 and qty 3 put 1
                // in the earlier block and 2 in listItemFree, and an unchanged qty goes wholly to
                // listItemFree.
                if (qty != 0.0) {
                    if (modelItem.getType().equals("free_product") && modelItem.getPrevQty() != 0.0) {
                        if (qty != modelItem.getPrevQty()) {
                            listItemNew += itemInfo + " x " + HelperNumber.format(modelItem.getPrevQty()) + CARRIAGE_RETURN;
                            listItemFree += itemInfo + " x " + HelperNumber.format(qty - modelItem.getPrevQty()) + CARRIAGE_RETURN;
                        } else {
                            listItemFree += itemInfo + " x " + HelperNumber.format(qty) + CARRIAGE_RETURN;
                        }
                    } else {
                        listItemNew += itemInfo + " x " + HelperNumber.format(qty) + CARRIAGE_RETURN;
                    }
                }
                if (modelItem.getNote() != null && modelItem.getNote().length() > 0) {
                    modifierNote = "* " + modelItem.getNote() + CARRIAGE_RETURN;
                    listItemNew += modifierNote;
                }
                isNew = false;
            }

            // The flags are cumulative, so only "old" items before any change take this path; they
            // add only modifiers with a positive prevQty, and only when the item qty is non-zero.
            if (modelItem.getStatus().equals("old") && !isChange && !isSubtract && !isDelete) {
                List<ModelModifierV2> modifiers = controllerModifier.getAllModifiersByItemId(modelItem.getId());
                for (ModelModifierV2 modifier : modifiers) {
                    if (modelItem.getStatus().equals("old") && modelItem.getQty() != 0.0 && modifier.getPrevQty() > 0)
                        listItemNew += "+ " + modifier.getName() + " x " + modifier.getPrevQty() + CARRIAGE_RETURN;
                }
            } else {

                List<ModelModifierV2> modifiers = controllerModifier.getAllModifiersByItemId(modelItem.getId());

                // The condition is true exactly when isNew is false; deleted modifiers then show
                // their earlier qty in the change block.
                if ((modelItem.getStatus().equals("add")
                        && modelItem.getRevision() >= 0 && !isNew)
                        || !isNew) {
                    for (ModelModifierV2 modifier : modifiers) {
                        if (modifier.isDeleted())
                            listItem += "+ " + modifier.getName() + " x " + modifier.getPrevQty() + CARRIAGE_RETURN;
                        else
                            listItem += "+ " + modifier.getName() + " x " + modifier.getQty() + CARRIAGE_RETURN;
                    }
                }

                // Earlier-state modifiers are added only before the first tagged revision-above-0
                // add; a deleted modifier shows a positive current qty, and others prefer prevQty
                // over qty.
                for (ModelModifierV2 modifier : modifiers) {
                    if (!isChange) {
                        if (modifier.isDeleted()) {
                            if (modifier.getQty() > 0) {
                                listItemNew += "+ " + modifier.getName() + " x " + modifier.getQty() + CARRIAGE_RETURN;
                            }
                        } else {
                            if (modifier.getPrevQty() > 0)
                                listItemNew += "+ " + modifier.getName() + " x " + modifier.getPrevQty() + CARRIAGE_RETURN;
                            else
                                listItemNew += "+ " + modifier.getName() + " x " + modifier.getQty() + CARRIAGE_RETURN;
                        }
                    }
                }
            }

            // Taken from every printable item, in list order, for the comparison in the next
            // iteration.
            prevRevision = modelItem.getRevision();

        }

        // A single rule follows the earlier-state block only when it is non-empty and the order is
        // not fresh; a fresh order's block is appended bare.
        if (!isNew) {
            if (!listItemNew.equals(""))
                resultNew.append(listItemNew)
                        .append(buildSingleHorizontalLine());
        } else {
            resultNew.append(listItemNew);
        }

        // The double rule closes the change section even when listItem and listItemFree are empty.
        resultChange.append(listItem)
                .append(listItemFree)
                .append(buildDoubleHorizontalLine());
        resultReprint.append(CARRIAGE_RETURN)
                .append("* CETAK ULANG DAPUR *")
                .append(CARRIAGE_RETURN)
                .append(CARRIAGE_RETURN)
                .append(CARRIAGE_RETURN);

        // Logs the four sections in order, each followed by a newline; nothing is returned.
        HelperLog.d("[BluetoothPrinterV2] [CETAK DUMMY] [CETAK ULANG] [doPrintKitchen]: \n "
                + resultAll.toString() + "\n"
                + resultNew.toString() + "\n"
                + resultChange.toString() + "\n"
                + resultReprint.toString() + "\n");
    }

}
