/*
 * Builds the text of kitchen tickets for one order, either a normal ticket or a reprint, and
 * returns the parts in a HashMap keyed by ConstantPrinter constants so the printing code can
 * output each part on its own. Both builders use an order that is either passed in or loaded by
 * id, then write a header with date, order number, table, operator, customer and a sales-type
 * title line. They then walk the items, skipping ppob, bundling and discount items and those the
 * product filter rejects, and describe each item by its change status. The normal ticket puts
 * header, items and footer into one detail string, while the reprint splits the order as it stood
 * and its changes into separate sections. Line endings come from ConstantPrinter.CARRIAGE_RETURN,
 * chosen by the PAX flag, and widths come from the printLength given to the constructor.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.quarerio.pos.util.UtilsOperator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;

public class KitchenStringBuilder {
    private Context mContext;
    private DaoOrderV2 controllerOrder;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    private ControllerProductV2 controllerProduct;
    private UtilsOperator utilsOperator;
    /**
     * Padding count written by both builders when they right-align the sub title. It keeps the
     * last value computed and can be zero or negative, in which case the padding loops add no
     * spaces.
     */
    public int space;
    /**
     * Characters per printed line; it drives the title padding and the width of every horizontal
     * rule.
     */
    private int printLength;
    /**
     * Only read by kitchenBuilder, where it adds a blank line before and after the change marker.
     */
    private boolean isEpsonOrMpop;
    /**
     * Passed to every CARRIAGE_RETURN and horizontal-line call, so it decides the line terminator
     * used throughout the ticket.
     */
    private boolean isPaxDevice;

    public String msg = "";

    /**
     * Stores the printer settings and creates the order, item, modifier and product controllers
     * plus the operator helper from the context. The builders depend on these for loading orders,
     * items and modifiers when they are not supplied, and for operator names.
     */
    public KitchenStringBuilder(Context context, int printLength, boolean isEpsonOrMpop, boolean isPaxDevice) {
        this.mContext = context;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;
        this.isPaxDevice = isPaxDevice;

        controllerOrder = new DaoOrderV2(mContext);
        controllerItem = new ControllerItemV2(mContext);
        controllerModifier = new ControllerModifierV2(mContext);
        controllerProduct = new ControllerProductV2(mContext);
        utilsOperator = new UtilsOperator(context);
    }

    /**
     * this is for build kitchen print string
     *
     * @param paper_type      printer type
     * @param id              order db id
     * @param number          table number
     * @param filter_category category that printed only
     * @param order_number    title line of the print
     * */
    public HashMap<String, String> kitchenBuilder(HelperPrinter.PRINTER_TYPE paper_type, int id, String number,
                                                  Set<String> filter_category, String order_number,
                                                  ModelOrderV2 mOrderModelOrderV2) {
        // The returned map holds KITCHEN_KEY_DETAIL (header, items and footer as one string),
        // KITCHEN_KEY_TITLE (order_number plus one line ending) and KITCHEN_KEY_TITLE_CHANGE and
        // KITCHEN_KEY_FOOTER, which both receive the same change-marker text.
        HashMap<String, String> mapValue = new HashMap<>();
        // This local controller, not the field, is the one the item loop uses to decide which
        // products print.
        ControllerProductV2 controllerProduct = new ControllerProductV2(mContext);

        /* =========================== if mOrderModelOrderV2 is not null, then we use it and its items,
         else the order and its items are loaded from the database =========================== */
        ModelOrderV2 mOrder;
        List<ModelItemV2> mItems;
        // When an order object is passed, id is not used at all and the items come from that
        // object.
        if (mOrderModelOrderV2 != null) {
            mOrder = mOrderModelOrderV2;
            mItems = mOrderModelOrderV2.getItems();
        } else {
            mOrder = controllerOrder.getOrderById(id);
            mItems = controllerItem.getItemsForKitchenByOrderId(id);
        }

        /* Start building header and detail print message */
        String header = "";

        // The header lines are added in a fixed order: date from the order timestamp, order
        // number, the table only when number is non-empty, operator name looked up by operator id,
        // then the customer.
        String mOrderKitchenNumber = "Tanggal: " + HelperDate.formatString(new Date(mOrder.getTimestamp())) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        mOrderKitchenNumber += "No. order: " + mOrder.getOrder_number() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        if (!TextUtils.isEmpty(number)) {
            mOrderKitchenNumber += "No. meja: " + number + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        mOrderKitchenNumber += "Operator: " + utilsOperator.operatorNameById(mOrder.getOperatorId()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // A non-zero customer id switches to a lookup by the order's customer UUID, and no
        // customer line is written if that lookup returns null. The stored customer name is used
        // only when the id is zero.
        if (mOrder.getCustomerId() != 0) {
            ControllerCustomer mController = new ControllerCustomer(mContext);
            ModelCustomer mCustomer = mController.getCustomerByUUID(mOrder.getCustomerIdV2());
            if (mCustomer != null) {
                mOrderKitchenNumber += "Pelanggan: " + mCustomer.getName()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        } else if (mOrder.getCustomerName() != null && mOrder.getCustomerName().length() > 0) {
            mOrderKitchenNumber += "Pelanggan: " + mOrder.getCustomerName()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        // The right-hand sub title is the second order alias, and it is set only for an
        // integration of type 0 that has at least two aliases. Otherwise it stays null.
        String subBigTitle = null;
        if (mOrder.getOrderIntegration() != null) {
            if (mOrder.getOrderIntegration().getType() == 0) {
                if (mOrder.getOrderAliases() != null && mOrder.getOrderAliases().length > 1) {
                    subBigTitle = mOrder.getOrderAliases()[1];
                }
            }
        }

        // The sales type is parsed from JSON and its name becomes the big title. For mode
        // quarerio-order (matched case-insensitively) only the text before the first " - " is
        // kept, so "Dine In - Table 5" becomes "Dine In".
        if (!TextUtils.isEmpty(mOrder.getSalesTypeJson())) {
            SalesType mSalesType = new Gson().fromJson(mOrder.getSalesTypeJson(), SalesType.class);
            String bigTitle = mSalesType.getName();
            if ("quarerio-order".equalsIgnoreCase(mSalesType.getMode())) {
                String[] explode = bigTitle.split(" - ");
                if (explode.length > 0) {
                    bigTitle = explode[0];
                }
            }

            if (!TextUtils.isEmpty(bigTitle)) {
                mOrderKitchenNumber += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                mOrderKitchenNumber += bigTitle;

                // Pads so the sub title ends at the right margin. With printLength 32, big title
                // "Dine In" (7 chars) and sub title "A12" (3 chars), space is 22 and the line is
                // exactly 32 characters.
                if (subBigTitle != null) {
                    space = printLength - (subBigTitle.length() + bigTitle.length());
                    for (int i = 0; i < space; i++) mOrderKitchenNumber += " ";

                    mOrderKitchenNumber += subBigTitle;
                }

                mOrderKitchenNumber += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        } else {
            // Without a sales type, the sub title alone is right-aligned on its own line. With
            // printLength 32 and "A12", 29 spaces come first.
            if (!TextUtils.isEmpty(subBigTitle)) {
                mOrderKitchenNumber += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

                space = printLength - subBigTitle.length();
                for (int i = 0; i < space; i++) mOrderKitchenNumber += " ";

                mOrderKitchenNumber += subBigTitle;

                mOrderKitchenNumber += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        }

        header += mOrderKitchenNumber;

        // The double rule closes the header, and detail then starts as a copy of it.
        header += ConstantPrinter.buildDoubleHorizontalLine(printLength, isPaxDevice);

        String detail = header;

        // These flags persist across items. isDelete is set by a delete item, isAdd by the first
        // labelled add, and others by any subtract or modifier-change item. Once any of them is
        // set, later items print even when their status is old.
        boolean isDelete = false;
        boolean isAdd = false;
        boolean others = false;
        double q;

        for (ModelItemV2 item : mItems) {
            // Items of type ppob or bundling are skipped by exact match, and discount is skipped
            // in any letter case.
            if (item.getType().equals("ppob") || item.getType().equals("bundling") ||
                    item.getType().toLowerCase().equals("discount")) continue;

            // Only items that isProductPrint accepts for this printer type and category set reach
            // the ticket. The rest add nothing.
            if (controllerProduct.isProductPrint(item.getProduct_uuid(), paper_type, filter_category)) {
                String title = item.getTitle();
                q = item.getQty();
                // Each status writes a bracketed label and may change the printed quantity. A
                // status not listed here, such as old, keeps q as the current quantity and writes
                // no label. Labels after an earlier delete get a blank line first, so they stand
                // apart from the cancelled block.
                switch (item.getStatus().toLowerCase()) {
                    case "subtract":
                        if (isDelete)
                            detail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        detail += "[KURANG]\n";
                        // A reduction prints the removed amount. With previous quantity 5 and
                        // current 3, the line reads "x 2".
                        q = item.getPrevQty() - item.getQty();
                        others = true;
                        break;
                    case "subtract_change_modifier":
                        if (isDelete)
                            detail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        detail += "[KURANG & UBAH MODIFIER]\n";
                        q = item.getPrevQty() - item.getQty();
                        others = true;
                        break;
                    case "add":
                        // The add label is written only once per ticket and only for items with
                        // revision above 0. Revision-0 adds print without a label, and later
                        // revised adds fall under the first label.
                        if (item.getRevision() > 0) {
                            if (!isAdd) {
                                if (others || isDelete)
                                    detail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                detail += "[TAMBAH]\n";
                                isAdd = true;
                            }
                        }
                        break;
                    case "add_change_modifier":
                        if (isDelete)
                            detail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        detail += "[TAMBAH & UBAH MODIFIER]\n";
                        others = true;
                        break;
                    case "change_modifier":
                        if (isDelete)
                            detail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        detail += "[UBAH MODIFIER]\n";
                        others = true;
                        break;
                    case "delete":
                        detail += "[BATAL]\n";
                        // A cancelled item prints its previous quantity, since its current
                        // quantity no longer reflects what was ordered.
                        q = item.getPrevQty();
                        isDelete = true;
                        break;
                }

                boolean isOld = item.getStatus().toLowerCase().equals("old");
                // An item prints unless its status is old and no change flag has been raised yet.
                // For items [old A, delete B, old C], A is omitted, B prints under the cancel
                // label, and C prints because isDelete is now true.
                if (!isOld || isAdd || others || isDelete) {
                    detail += title + " x " + HelperNumber.format(q) + "\n";
                    // Modifiers attached to the item are used when non-empty. Otherwise they are
                    // loaded by item id.
                    List<ModelModifierV2> mModifiers = item.getModifiers() != null && item.getModifiers().size() > 0 ? item.getModifiers() : controllerModifier.getAllModifiersByItemId(item.getId());
                    for (ModelModifierV2 modifier : mModifiers) {

                        // Under a plain change_modifier status, a removed modifier is printed with
                        // quantity 0 so the kitchen sees it was taken off. In all other cases its
                        // stored quantity is shown.
                        if (modifier.isDeleted() && item.getStatus().toLowerCase().equals("change_modifier")) {
                            detail += "+ " + modifier.getName() + " x " + 0 + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        } else {
                            detail += "+ " + modifier.getName() + " x " + modifier.getQty() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        }
                    }

                    // Notes that are empty, a single dash or a single space are treated as absent.
                    if (item.getNote() != null && item.getNote().length() > 0 && !item.getNote().equals("-") && !item.getNote().equals(" ")) {
                        detail += "catatan: " + item.getNote()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }
                }
            }
        }
        // A double rule closes the item list before the footer is added.
        detail += ConstantPrinter.buildDoubleHorizontalLine(printLength, isPaxDevice);

        String footer = "";
        // The order note and courier text end the ticket; without them it ends with three blank
        // lines.
        String orderNote = TextUtils.isEmpty(mOrder.getNote()) ? "" : mOrder.getNote();
        String deliveryTxt = "";

        // Courier text is built only when the parsed delivery has a non-empty method. A missing
        // courier name or phone is printed as "-".
        if (!TextUtils.isEmpty(mOrder.getDeliveryJson())) {
            Delivery mDelivery = new Gson().fromJson(mOrder.getDeliveryJson(), Delivery.class);
            if (mDelivery != null) {
                if (!TextUtils.isEmpty(mDelivery.getMethod())) {
                    deliveryTxt += "Nama Kurir : " + (TextUtils.isEmpty(mDelivery.getCourierName()) ? "-" : mDelivery.getCourierName()) + ", ";
                    deliveryTxt += "No Hp Kurir : " + (TextUtils.isEmpty(mDelivery.getCourierPhone()) ? "-" : mDelivery.getCourierPhone());
                }
            }
        }

        // The note and courier text are joined with ", " only when courier text exists. Note "no
        // ice" plus courier text gives "no ice, Nama Kurir : ..." and an empty note gives a line
        // starting with ", ".
        if (!TextUtils.isEmpty(deliveryTxt)) {
            orderNote += ", ";
        }

        orderNote += deliveryTxt;

        if (TextUtils.isEmpty(orderNote)) {
            footer += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            footer += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            footer += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        } else {
            // A non-empty footer line is followed by two line endings.
            footer += orderNote + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        detail += footer;

        mapValue.put(ConstantPrinter.KITCHEN_KEY_DETAIL, detail);
        // Stored under the title key by itself, so the printer can print the order_number line
        // separately from the detail.
        String title = order_number + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        mapValue.put(ConstantPrinter.KITCHEN_KEY_TITLE, title);
        String message_change;
        // With no add label, change or cancellation, the change marker is just one line ending.
        // Otherwise it is the bracketed change marker, wrapped in extra blank lines for Epson or
        // mPOP printers.
        if (!isAdd && !others && !isDelete) {
            message_change = ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            mapValue.put(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE, message_change);
        } else {
            message_change = "";
            if (isEpsonOrMpop) {
                message_change += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }

            message_change += "[PERUBAHAN]" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            if (isEpsonOrMpop) {
                message_change += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
            mapValue.put(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE, message_change);
        }
        // The footer key gets the same marker text as the title-change key.
        mapValue.put(ConstantPrinter.KITCHEN_KEY_FOOTER, message_change);
        return mapValue;
    }

    /**
     * Builds a reprint that separates the order as it stood from its changes. It returns header,
     * title, content, edited content and footer under separate keys, and the title carries two
     * line endings instead of one. The item walk fills two strings: first lists previous
     * quantities and unchanged items, and second lists labelled changes. Each status decides what
     * goes where.
     */
    public HashMap<String, String> kitchenReprintBuilder(HelperPrinter.PRINTER_TYPE paper_type, int id, String number,
                                                         Set<String> filter_category, String order_number,
                                                         ModelOrderV2 mOrderModelOrderV2) {
        HashMap<String, String> mapValue = new HashMap<>();

        /* =========================== if mOrderModelOrderV2 is not null, then we use it and its items,
         else the order and its items are loaded from the database =========================== */
        ModelOrderV2 mOrder;
        List<ModelItemV2> mItems;
        // As in kitchenBuilder, a passed order replaces the database lookup and id is then
        // ignored.
        if (mOrderModelOrderV2 != null) {
            mOrder = mOrderModelOrderV2;
            mItems = mOrderModelOrderV2.getItems();
        } else {
            mOrder = controllerOrder.getOrderById(id);
            mItems = controllerItem.getItemsForKitchenByOrderId(id);
        }

        // The header, content, edited content and footer are built separately so each can be
        // placed under its own map key.
        StringBuilder header = new StringBuilder();
        StringBuilder detail = new StringBuilder();
        StringBuilder detail_edited = new StringBuilder();
        StringBuilder footer = new StringBuilder();

        String title = order_number + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        title += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        mapValue.put(ConstantPrinter.KITCHEN_KEY_TITLE, title);

        // The header is assembled the same way as in kitchenBuilder: date, order number, optional
        // table, operator, customer, then the sales-type and sub-title line.
        String mOrderKitchenNumber = "Tanggal: " + HelperDate.formatString(new Date(mOrder.getTimestamp())) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        mOrderKitchenNumber += "No. order: " + mOrder.getOrder_number() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        if (!TextUtils.isEmpty(number)) {
            mOrderKitchenNumber += "No. meja: " + number + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        mOrderKitchenNumber += "Operator: " + utilsOperator.operatorNameById(mOrder.getOperatorId()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        if (mOrder.getCustomerId() != 0) {
            ControllerCustomer mController = new ControllerCustomer(mContext);
            ModelCustomer mCustomer = mController.getCustomerByUUID(mOrder.getCustomerIdV2());
            if (mCustomer != null) {
                mOrderKitchenNumber += "Pelanggan: " + mCustomer.getName()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        } else if (mOrder.getCustomerName() != null && mOrder.getCustomerName().length() > 0) {
            mOrderKitchenNumber += "Pelanggan: " + mOrder.getCustomerName()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        String subBigTitle = null;
        if (mOrder.getOrderIntegration() != null) {
            if (mOrder.getOrderIntegration().getType() == 0) {
                if (mOrder.getOrderAliases() != null && mOrder.getOrderAliases().length > 1) {
                    subBigTitle = mOrder.getOrderAliases()[1];
                }
            }
        }

        if (!TextUtils.isEmpty(mOrder.getSalesTypeJson())) {
            SalesType mSalesType = new Gson().fromJson(mOrder.getSalesTypeJson(), SalesType.class);
            String bigTitle = mSalesType.getName();
            if ("quarerio-order".equalsIgnoreCase(mSalesType.getMode())) {
                String[] explode = bigTitle.split(" - ");
                if (explode.length > 0) {
                    bigTitle = explode[0];
                }
            }

            if (!TextUtils.isEmpty(bigTitle)) {
                mOrderKitchenNumber += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                mOrderKitchenNumber += bigTitle;

                // Right-aligns the sub title after the big title. If the two titles together are
                // at least printLength long, space is not positive and they are printed side by
                // side.
                if (subBigTitle != null) {
                    space = printLength - (subBigTitle.length() + bigTitle.length());
                    for (int i = 0; i < space; i++) mOrderKitchenNumber += " ";

                    mOrderKitchenNumber += subBigTitle;
                }

                mOrderKitchenNumber += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        } else {
            if (subBigTitle != null && !subBigTitle.isEmpty()) {
                mOrderKitchenNumber += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

                space = printLength - subBigTitle.length();
                for (int i = 0; i < space; i++) mOrderKitchenNumber += " ";

                mOrderKitchenNumber += subBigTitle;

                mOrderKitchenNumber += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        }

        // The header and its double rule are appended together, so the header section always ends
        // with the rule.
        header.append(mOrderKitchenNumber + ConstantPrinter.buildDoubleHorizontalLine(printLength, isPaxDevice));

        // first receives the order as it stood before the latest changes, and second receives the
        // labelled changes.
        String first = "";
        String second = "";

        double q;
        // isAli starts true and is cleared whenever an item writes to second or an old item passes
        // the revision check. While it stays true, revision-0 adds go to first and the content is
        // printed without a separator.
        boolean isAli = true;
        boolean isAdd = false;
        boolean isSubtract = false;
        boolean isChangeMod = false;
        boolean isDelete = false;
        // Holds the revision of the previous printable item. An old item whose revision is lower
        // than that is left out of first.
        int lastRevision = 0;


        // The reprint asks isProductPrint using the product id, while kitchenBuilder passes the
        // product UUID.
        for (ModelItemV2 item : mItems) {
            if (item.getType().equals("ppob") || item.getType().equals("bundling") ||
                    item.getType().equalsIgnoreCase("discount")) continue;

            if (controllerProduct.isProductPrint(item.getProductId(), paper_type, filter_category)) {
                String itemTitle = item.getTitle();
                q = item.getQty();

                switch (item.getStatus().toLowerCase()) {
                    case "old":
                        // An old item is listed in first only when its revision is non-negative
                        // and not below the previous item's. A zero quantity is not printed but
                        // still clears isAli.
                        if (item.getRevision() >= 0 && item.getRevision() >= lastRevision) {
                            if (q != 0.0) {
                                first += itemTitle + " x " + HelperNumber.format(q) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            }
                            isAli = false;
                        }
                        break;
                    case "add":
                        // The first add with revision above 0 opens the add label in second. While
                        // isAli holds, a revision-0 add goes to first. Any other add goes to
                        // second without a label.
                        if (item.getRevision() > 0 && !isAdd) {
                            second += "[TAMBAH]\n";
                            second += itemTitle + " x " + HelperNumber.format(item.getQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            isAli = false;
                            isAdd = true;
                        } else if (item.getRevision() >= 0 && isAli) {
                            first += itemTitle + " x " + HelperNumber.format(item.getQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        } else {
                            second += itemTitle + " x " + HelperNumber.format(q) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            isAli = false;
                        }
                        break;
                    case "subtract":
                        isAli = false;
                        isSubtract = true;
                        second += "[KURANG]\n";
                        // The removed amount is shown when it is positive. Previous 4 and current
                        // 1 prints "x 3" in second, and first shows the original "x 4". If current
                        // is not below previous, the previous quantity is shown instead.
                        if (item.getPrevQty() > item.getQty()) {
                            q = item.getPrevQty() - item.getQty();
                        } else {
                            q = item.getPrevQty();
                        }
                        second += itemTitle + " x " + HelperNumber.format(q) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        first += itemTitle + " x " + HelperNumber.format(item.getPrevQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        break;
                    case "subtract_change_modifier":
                        isAli = false;
                        isChangeMod = true;
                        second += "[KURANG & UBAH MODIFIER]\n";
                        if (item.getPrevQty() > item.getQty()) {
                            q = item.getPrevQty() - item.getQty();
                        } else {
                            q = item.getPrevQty();
                        }
                        first += itemTitle + " x " + HelperNumber.format(item.getPrevQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        second += itemTitle + " x " + HelperNumber.format(q) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        break;
                    case "add_change_modifier":
                        isAli = false;
                        isChangeMod = true;
                        second += "[TAMBAH & UBAH MODIFIER]\n";
                        // The added amount is the current minus the previous quantity. Previous 2
                        // and current 5 gives "x 3" in second, with first keeping "x 2".
                        second += itemTitle + " x " + HelperNumber.format((item.getQty() - item.getPrevQty())) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        first += itemTitle + " x " + HelperNumber.format(item.getPrevQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        break;
                    case "change_modifier":
                        isAli = false;
                        isChangeMod = true;
                        second += "[UBAH MODIFIER]\n";
                        // A modifier-only change keeps the full current quantity in second and the
                        // previous quantity in first.
                        second += itemTitle + " x " + HelperNumber.format(item.getQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        first += itemTitle + " x " + HelperNumber.format(item.getPrevQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

                        break;
                    case "delete":
                        isAli = false;
                        isDelete = true;
                        second += "[BATAL]\n";
                        // A cancelled item shows its previous quantity in both sections.
                        second += itemTitle + " x " + HelperNumber.format(item.getPrevQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        first += itemTitle + " x " + HelperNumber.format(item.getPrevQty()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        break;
                }

                // add modifiers
                if (item.getStatus().toLowerCase().equals("old") && !isAdd && !isSubtract && !isChangeMod && !isDelete) {
                    //old case
                    List<ModelModifierV2> mModifiers = item.getModifiers() != null && item.getModifiers().size() > 0 ? item.getModifiers() : new ControllerModifierV2(mContext).getAllModifiersByItemId(item.getId());
                    // This branch runs only for old items while no change flag has been set by
                    // this or an earlier item. Modifiers go to first with the previous quantity
                    // when positive, or else the current one, and are skipped for an item whose
                    // quantity is 0.
                    for (ModelModifierV2 modifier : mModifiers) {
                        if (item.getStatus().toLowerCase().equals("old") && item.getQty() != 0) {
                            if (modifier.getPrevQty() > 0) {
                                first += "+ " + modifier.getName() + " x " + modifier.getPrevQty() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            } else {
                                first += "+ " + modifier.getName() + " x " + modifier.getQty() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            }
                        }
                    }
                } else {
                    // another case
                    List<ModelModifierV2> mModifiers = item.getModifiers() != null && item.getModifiers().size() > 0 ? item.getModifiers() : controllerModifier.getAllModifiersByItemId(item.getId());
                    // Once isAli is false, every modifier is listed in second, with removed
                    // modifiers showing their previous quantity and the others their current one.
                    if ((item.getStatus().toLowerCase().equals("add") && item.getRevision() >= 0 && !isAli) || !isAli) {
                        for (ModelModifierV2 modifier : mModifiers) {
                            if (modifier.isDeleted()) {
                                second += "+ " + modifier.getName() + " x " + modifier.getPrevQty() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            } else {
                                second += "+ " + modifier.getName() + " x " + modifier.getQty() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            }
                        }
                    }

                    // Until an add label has been opened, modifiers are also written to first.
                    // Removed ones appear only when their quantity is positive, and kept ones show
                    // the previous quantity when positive, otherwise the current one.
                    for (ModelModifierV2 modifier : mModifiers) {
                        if (!isAdd) {
                            if (modifier.isDeleted()) {
                                if (modifier.getQty() > 0) {
                                    first += "+ " + modifier.getName() + " x " + modifier.getQty() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                }
                            } else {
                                if (modifier.getPrevQty() > 0) {
                                    first += "+ " + modifier.getName() + " x " + modifier.getPrevQty() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                } else {
                                    first += "+ " + modifier.getName() + " x " + modifier.getQty() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                                }
                            }
                        }
                    }
                }


                // add notes
                String itemStat = item.getStatus().toLowerCase();
                // Notes follow the item lines and use the same rule that treats empty, "-" and " "
                // as absent.
                switch (itemStat) {
                    case "add":
                        // This repeats the placement rule of the add case, but the flags have
                        // already been updated. An add that just opened the label now fails
                        // !isAdd, and its note reaches second through the last branch.
                        if (item.getRevision() > 0 && !isAdd) {
                            if (item.getNote() != null && item.getNote().length() > 0 && !item.getNote().equals("-") && !item.getNote().equals(" ")) {
                                second += "catatan: " + item.getNote() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            }
                        } else if (item.getRevision() >= 0 && isAli) {
                            if (item.getNote() != null && item.getNote().length() > 0 && !item.getNote().equals("-") && !item.getNote().equals(" ")) {
                                first += "catatan: " + item.getNote() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            }
                        } else {
                            if (item.getNote() != null && item.getNote().length() > 0 && !item.getNote().equals("-") && !item.getNote().equals(" ")) {
                                second += "catatan: " + item.getNote() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            }
                        }
                        break;
                    case "delete":
                    case "change_modifier":
                    case "subtract":
                    case "subtract_change_modifier":
                    case "add_change_modifier":
                        // For every change status, the note appears in both sections so it stays
                        // next to both copies of the item.
                        if (item.getNote() != null && item.getNote().length() > 0 && !item.getNote().equals("-") && !item.getNote().equals(" ")) {
                            first += "catatan: " + item.getNote() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            second += "catatan: " + item.getNote() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        }
                        break;
                    case "old":
                        // The revision rule for old notes matches the one used when listing old
                        // items, so a note is printed only when its item was.
                        if (item.getRevision() >= 0 && item.getRevision() >= lastRevision) {
                            if (item.getNote() != null && item.getNote().length() > 0 && (!item.getNote().equals("-") && !item.getNote().equals(" "))) {
                                first += "catatan: " + item.getNote() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                            }
                        }
                        break;
                }

                // Updated only for items that passed the print filter, so skipped items do not
                // affect the revision comparison.
                lastRevision = item.getRevision();

            }

        }

        // When nothing changed, first is the whole content without a rule. Otherwise non-empty
        // first is closed with a single rule before the edited section.
        if (isAli) {
            detail.append(first);
        } else {
            if (!first.equals("")) {
                detail.append(first + ConstantPrinter.buildSingleHorizontalLine(printLength, isPaxDevice));
            }
        }

        // The edited section always ends with a double rule, even when second is empty.
        detail_edited.append(second + ConstantPrinter.buildDoubleHorizontalLine(printLength, isPaxDevice));

        // The footer starts with a blank line, then holds the optional note and courier text,
        // built as in kitchenBuilder.
        footer.append("" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice));
        String orderNote = TextUtils.isEmpty(mOrder.getNote()) ? "" : mOrder.getNote();
        String deliveryTxt = "";

        if (!TextUtils.isEmpty(mOrder.getDeliveryJson())) {
            Delivery mDelivery = new Gson().fromJson(mOrder.getDeliveryJson(), Delivery.class);
            if (mDelivery != null) {
                if (!TextUtils.isEmpty(mDelivery.getMethod())) {
                    deliveryTxt += "Nama Kurir : " + (TextUtils.isEmpty(mDelivery.getCourierName()) ? "-" : mDelivery.getCourierName()) + ", ";
                    deliveryTxt += "No Hp Kurir : " + (TextUtils.isEmpty(mDelivery.getCourierPhone()) ? "-" : mDelivery.getCourierPhone());
                }
            }
        }

        if (!TextUtils.isEmpty(deliveryTxt)) {
            orderNote += ", ";
        }

        orderNote += deliveryTxt;
        if (!TextUtils.isEmpty(orderNote)) {
            footer.append(
                    orderNote + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) +
                            ConstantPrinter.CARRIAGE_RETURN(isPaxDevice));
        }


        // The reprint marker is always appended last, followed by three line endings.
        footer.append(
                "* CETAK ULANG DAPUR *" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice));

        mapValue.put(ConstantPrinter.KITCHEN_KEY_HEADER, header.toString());
        mapValue.put(ConstantPrinter.KITCHEN_KEY_CONTENT, detail.toString());
        mapValue.put(ConstantPrinter.KITCHEN_KEY_EDITED_CONTENT, detail_edited.toString());
        mapValue.put(ConstantPrinter.KITCHEN_KEY_FOOTER, footer.toString());

        return mapValue;
    }

    /**
     * Returns the item controller created in the constructor.
     */
    public ControllerItemV2 getControllerItem() {
        return controllerItem;
    }

    /**
     * Returns the order DAO created in the constructor, the same one the builders use to load
     * orders by id.
     */
    public DaoOrderV2 getControllerOrder() {
        return controllerOrder;
    }

    /**
     * Returns the product controller field created in the constructor. kitchenBuilder uses its own
     * local instance, while the reprint builder uses this one.
     */
    public ControllerProductV2 getControllerProduct() {
        return controllerProduct;
    }

}
