/*
 * Builds HTML kitchen tickets for one stored order, read again by id from the local database
 * together with its kitchen items. kitchenBuilder produces a ticket for new and changed items and
 * returns null when nothing needs printing; kitchenHtmlContent passes that null on, or wraps the
 * text in a full document with kitchenHtmlFullContent. kitchenReprintBuilder produces a reprint
 * ticket with two item sections and a reprint footer, and kitchenAllHtmlContent wraps that text
 * the same way. Both builders filter items by type and by the product's printer assignment. They
 * write the same header block: date, order number, table, operator, customer, sales type and a
 * right-aligned alias. Each line break comes from CARRIAGE_RETURN, chosen by the isPaxDevice flag.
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
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

import static com.quarerio.pos.newpos.utils.printerbuilder.commons.HelperStringHtmlBuilder.newLine;
import static com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter.CARRIAGE_RETURN;
import static com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter.KITCHEN_KEY_CONTENT;
import static com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter.KITCHEN_KEY_EDITED_CONTENT;
import static com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter.KITCHEN_KEY_FOOTER;
import static com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter.KITCHEN_KEY_HEADER;

/**
 * Each instance creates its own database controllers from the context once and reuses them on
 * every call, so a single builder can render tickets for many orders; the layout flags stay fixed
 * for the instance's life.
 */
public class KitchenStringHtmlBuilder {
    private Context mContext;
    /**
     * Line width in characters, used to right-align the order alias and, in the reprint, to size
     * the plain-text horizontal lines.
     */
    private int printLength;
    /**
     * isEpsonOrMpop only adds a blank line before the change banner in kitchenBuilder; isPaxDevice
     * is handed to every CARRIAGE_RETURN call to choose the line ending.
     */
    private boolean isEpsonOrMpop, isPaxDevice;
    private DaoOrderV2 controllerOrder;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    private ControllerProductV2 controllerProduct;
    private UtilsOperator utilsOperator;
    private boolean isPrint = false;
    /**
     * Overwritten by each alias layout with the number of padding spaces; it can go negative when
     * the text is wider than printLength, and then the padding loop adds nothing.
     */
    public int space;


    /**
     * All controllers are built here from the same context; the getters at the end of the class
     * return these same instances.
     */
    public KitchenStringHtmlBuilder(Context mContext, int printLength, boolean isEpsonOrMpop, boolean isPaxDevice) {
        this.mContext = mContext;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;
        this.isPaxDevice = isPaxDevice;
        this.controllerOrder = new DaoOrderV2(mContext);
        this.controllerItem = new ControllerItemV2(mContext);
        this.controllerModifier = new ControllerModifierV2(mContext);
        this.controllerProduct = new ControllerProductV2(mContext);
        this.utilsOperator = new UtilsOperator(mContext);
    }


    /**
     * kitchenReprintBuilder never returns null, so this always yields a complete HTML document,
     * even when no item passes the filters.
     */
    public String kitchenAllHtmlContent(
            HelperPrinter.PRINTER_TYPE printerType,
            int orderId,
            String tableNo,
            Set<String> set, String headerKitchenText, ModelOrderV2 modelOrderV2) {
        return kitchenHtmlFullContent(kitchenReprintBuilder(printerType, orderId, tableNo, set, headerKitchenText, modelOrderV2));
    }


    /**
     * Walks the kitchen items in list order, and flags set by one item change how later items are
     * printed. The result is the title, the change header, the body, and a footer that repeats the
     * change header. It returns null exactly when every item surviving the type and printer
     * filters has status "old" in any letter case, or when no item survives at all.
     */
    public String kitchenBuilder(
            HelperPrinter.PRINTER_TYPE printerType,
            int orderId,
            String tableNo,
            Set<String> set, String headerKitchenText, ModelOrderV2 modelOrderV2) {

        boolean globalPrint = false;
        ModelOrderV2 modelOrder = controllerOrder.getOrderById(orderId);
        // Item order matters: the isAddition, isSubtraction and isDeletion flags carry from one
        // item to the next.
        List<ModelItemV2> modelItems = controllerItem.getItemsForKitchenByOrderId(orderId);
        ControllerProductV2 controllerProduct = new ControllerProductV2(mContext);
        boolean contentPrint = false;
        // Each header line is its own small-font paragraph; the order timestamp is passed to new
        // Date, which reads it as milliseconds since the epoch.
        String content = HelperStringHtmlBuilder.tagPsmallFont() + "Tanggal: " +
                HelperDate.formatString(new Date(modelOrder.getTimestamp())) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        content += HelperStringHtmlBuilder.tagPsmallFont() + "No. order: " + modelOrder.getOrder_number() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        // TextUtils.isEmpty treats null and "" alike, so the table line is left out in both cases.
        if (!TextUtils.isEmpty(tableNo))
            content += HelperStringHtmlBuilder.tagPsmallFont() + "No. meja: " + tableNo + "</p>" + CARRIAGE_RETURN(isPaxDevice);

        String operatorName = utilsOperator.operatorNameById(modelOrder.getOperatorId());
        content += HelperStringHtmlBuilder.tagPsmallFont() + "Operator: " + operatorName + "</p>" + CARRIAGE_RETURN(isPaxDevice);

        // A non-zero customer id makes the code look the customer up by getCustomerIdV2. If that
        // lookup returns null, no customer line is printed, and the free-text name is not used as
        // a fallback.
        if (modelOrder.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);

            ModelCustomer modelCustomer = controllerCustomer.getCustomerByUUID(modelOrder.getCustomerIdV2());

            if (modelCustomer != null) {
                content += HelperStringHtmlBuilder.tagPsmallFont() + "Pelanggan: " + modelCustomer.getName() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
            }
        } else if (modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0) {
            content += HelperStringHtmlBuilder.tagPsmallFont() + "Pelanggan: " + modelOrder.getCustomerName() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }

        String orderAlias = null;
        // The alias is taken only for an integration of type 0 with at least two aliases, and the
        // second entry is used.
        if (modelOrder.getOrderIntegration() != null &&
                modelOrder.getOrderIntegration().getType() == 0 &&
                modelOrder.getOrderAliases() != null &&
                modelOrder.getOrderAliases().length > 1
        )
            orderAlias = modelOrder.getOrderAliases()[1];

        // The sales type name and the alias share one line, with spaces between them to push the
        // alias to the right edge. Example: printLength 32, name "Dine In" (7 chars), alias "A12"
        // (3) gives 22 spaces, for 32 characters in all. If the JSON parses but has no name,
        // neither the line nor the alias is printed.
        if (!TextUtils.isEmpty(modelOrder.getSalesTypeJson())) {
            Gson gson = new Gson();
            SalesType type = gson.fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
            if (type != null && !TextUtils.isEmpty(type.getName())) {
                content += newLine() + CARRIAGE_RETURN(isPaxDevice);
                content += HelperStringHtmlBuilder.tagPsmallFont() + type.getName();
                if (orderAlias != null) {
                    space = printLength - (orderAlias.length() + type.getName().length());
                    for (int i = 0; i < space; i++) {
                        content += " ";
                    }
                    content += orderAlias;
                }
                content += "</p>";
                content += CARRIAGE_RETURN(isPaxDevice);
            }
        } else if (!TextUtils.isEmpty(orderAlias)) {

            // With no sales type the alias stands alone, padded to the right edge; for example,
            // printLength 32 and alias "A12" give 29 leading spaces.
            content += CARRIAGE_RETURN(isPaxDevice);
            space = printLength - orderAlias.length();
            for (int i = 0; i < space; i++) {
                content += " ";
            }
            content += orderAlias;
            content += "</p>";
            content += CARRIAGE_RETURN(isPaxDevice);
        }


        // The item table opened by tableItems stays open through the loop and is closed after it;
        // every row has two cells, and the second is always empty.
        content += HelperStringHtmlBuilder.doubleDottedLine();
        content += HelperStringHtmlBuilder.tableItems() + CARRIAGE_RETURN(isPaxDevice);

        // These flags persist across items. They decide where separator rows go, whether later
        // "old" items are printed, and whether the [PERUBAHAN] banner appears.
        boolean isAddition = false, isSubtraction = false, isDeletion = false;
        for (ModelItemV2 modelItem : modelItems) {
            // "ppob" and "bundling" must match exactly, while "discount" is matched in any case
            // through toLowerCase.
            if (modelItem.getType().equals("ppob") || modelItem.getType().equals("bundling") || modelItem.getType().toLowerCase().equals("discount"))
                continue;
            // Only items whose product (looked up by product uuid) is assigned to this printer
            // type and set reach the ticket.
            if (!controllerProduct.isProductPrint(modelItem.getProduct_uuid(), printerType, set))
                continue;
            String itemName = modelItem.getTitle();
            double qty = modelItem.getQty();
            content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
            content += "<td>" + CARRIAGE_RETURN(isPaxDevice);

            // Each case below writes a marker row for the status, may replace the printed
            // quantity, and sets the flags; an unmatched status such as "old" leaves the cell
            // empty.
            String status = modelItem.getStatus().toLowerCase();

            switch (status) {
                // A cancelled item prints its prevQty rather than its current qty.
                case "delete":
                    content += HelperStringHtmlBuilder.tagPsmallFont() + "[BATAL]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    qty = modelItem.getPrevQty();
                    isDeletion = true;
                    globalPrint = true;
                    break;
                // When a deletion came earlier in the list, the open row is closed and a
                // newLineTable separator is added so this group starts apart from the cancelled
                // one. The printed quantity is the difference: prevQty 5 and qty 3 print "x 2".
                case "subtract":
                    if (isDeletion) {
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += HelperStringHtmlBuilder.newLineTable() + CARRIAGE_RETURN(isPaxDevice);
                        content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    content += HelperStringHtmlBuilder.tagPsmallFont() + "[KURANG]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    qty = (modelItem.getPrevQty() - modelItem.getQty());
                    isSubtraction = true;
                    globalPrint = true;
                    break;
                // Same layout and quantity rule as "subtract", under a different marker.
                case "subtract_change_modifier":
                    if (isDeletion) {
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += HelperStringHtmlBuilder.newLineTable() + CARRIAGE_RETURN(isPaxDevice);
                        content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    content += HelperStringHtmlBuilder.tagPsmallFont() + "[KURANG & UBAH MODIFIER]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    qty = (modelItem.getPrevQty() - modelItem.getQty());
                    isSubtraction = true;
                    globalPrint = true;
                    break;
                // [TAMBAH] is written once, for the first "add" item with revision above 0. Items
                // with revision 0 or below, and any "add" after the first marker, only set
                // globalPrint and add no marker. Their item rows still print, because their status
                // isn't "old".
                case "add":
                    if (modelItem.getRevision() <= 0 || isAddition) {
                        globalPrint = true;
                        break;
                    }
                    // The separator goes before the addition group when any subtraction-type or
                    // deletion item came earlier.
                    if (isSubtraction || isDeletion) {
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += HelperStringHtmlBuilder.newLineTable() + CARRIAGE_RETURN(isPaxDevice);
                        content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    content += HelperStringHtmlBuilder.tagPsmallFont() + "[TAMBAH]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    isAddition = true;
                    globalPrint = true;
                    break;
                // Keeps the item's current qty and sets isSubtraction, not isAddition, so a later
                // "add" item gets a separator before its marker.
                case "add_change_modifier":
                    if (isDeletion) {
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += HelperStringHtmlBuilder.newLineTable() + CARRIAGE_RETURN(isPaxDevice);
                        content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    content += HelperStringHtmlBuilder.tagPsmallFont() + "[TAMBAH & UBAH MODIFIER]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    isSubtraction = true;
                    globalPrint = true;
                    break;
                // Also sets isSubtraction, with the same effect on later "add" items; the quantity
                // stays the current qty.
                case "change_modifier":
                    if (isDeletion) {
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += HelperStringHtmlBuilder.newLineTable() + CARRIAGE_RETURN(isPaxDevice);
                        content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    content += HelperStringHtmlBuilder.tagPsmallFont() + "[UBAH MODIFIER]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    isSubtraction = true;
                    globalPrint = true;
                    break;
            }
            // Closes the marker cell. For an "old" item this still emits an empty two-cell row.
            content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
            content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
            content += "</td>" + CARRIAGE_RETURN(isPaxDevice);

            content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);

            // Prints the item when its status isn't "old", or once any change flag is set.
            // Example: [old A, add B with revision 1, old C] skips A, prints B under [TAMBAH], and
            // prints C below it.
            if (!modelItem.getStatus().toLowerCase().equals("old") || isAddition || isSubtraction || isDeletion) {
                content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                content += itemName + " x " + HelperNumber.format(qty) + CARRIAGE_RETURN(isPaxDevice);
                content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);

                // Modifiers attached to the item are used when present; otherwise they are loaded
                // from the database by item id.
                List<ModelModifierV2> modelModifiers = (modelItem.getModifiers() != null && modelItem.getModifiers().size() > 0)
                        ? modelItem.getModifiers()
                        : controllerModifier.getAllModifiersByItemId(modelItem.getId());

                for (ModelModifierV2 modelModifier : modelModifiers) {
                    // A deleted modifier on a "change_modifier" item prints "x 0". Deleted
                    // modifiers under any other status print their stored qty.
                    if (modelModifier.isDeleted() && modelItem.getStatus().toLowerCase().equals("change_modifier")) {
                        content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "+ " + modelModifier.getName() + " x " + 0 + CARRIAGE_RETURN(isPaxDevice);
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                    } else {
                        content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + CARRIAGE_RETURN(isPaxDevice);
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                    }

                }

                // A note is printed unless it is null, empty, "-" or a single space.
                if (modelItem.getNote() != null && modelItem.getNote().length() > 0 && !modelItem.getNote().equals("-") && !modelItem.getNote().equals(" ")) {
                    content += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                    content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    content += "catatan: " + modelItem.getNote() + CARRIAGE_RETURN(isPaxDevice);
                    content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                    content += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    content += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                    content += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                }
                // contentPrint marks that at least one item body was written; it is one of the two
                // conditions that keep the method from returning null.
                contentPrint = true;
            }


        }

        content += HelperStringHtmlBuilder.closeTable() + CARRIAGE_RETURN(isPaxDevice);
        content += HelperStringHtmlBuilder.doubleDottedLine();

        // The order note and the courier details are joined with ", ". Example: note "N", courier
        // "C" and no phone give "N, Nama Kurir : C, No Hp Kurir : -".
        String note = TextUtils.isEmpty(modelOrder.getNote()) ? "" : modelOrder.getNote();

        String delivery = "";

        // Courier details are added only when the parsed delivery has a non-empty method; a
        // missing name or phone is shown as "-".
        if (!TextUtils.isEmpty(modelOrder.getDeliveryJson())) {
            Gson gson = new Gson();
            Delivery deliver = gson.fromJson(modelOrder.getDeliveryJson(), Delivery.class);
            if (deliver != null) {
                if (!TextUtils.isEmpty(deliver.getMethod())) {
                    delivery = "Nama Kurir : " + (TextUtils.isEmpty(deliver.getCourierName()) ? "-" : deliver.getCourierName());
                    delivery = delivery + ", " + "No Hp Kurir : " + (TextUtils.isEmpty(deliver.getCourierPhone()) ? "-" : deliver.getCourierPhone());
                }
            }

        }

        // The separator is added only when delivery text exists; with an empty note the combined
        // text starts with ", ".
        String notes = TextUtils.isEmpty(delivery) ? note : note + ", ";

        note = notes + delivery;


        // Without any note, two blank lines fill the space where it would be.
        if (TextUtils.isEmpty(note)) {
            content += newLine() + CARRIAGE_RETURN(isPaxDevice);
            content += newLine() + CARRIAGE_RETURN(isPaxDevice);
        } else {
            content += HelperStringHtmlBuilder.tagPsmallFont() + note + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }

        // The title paragraph uses headerKitchenText as given, inside the centered paragraph from
        // tagPcenter(true).
        String builder = "";
        builder += HelperStringHtmlBuilder.tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice);
        builder += headerKitchenText + CARRIAGE_RETURN(isPaxDevice);
        builder += "</p>" + CARRIAGE_RETURN(isPaxDevice);
        builder += newLine() + CARRIAGE_RETURN(isPaxDevice);

        String changeHeader = "";
        // The [PERUBAHAN] banner appears when any item set a change flag; Epson or mPOP printers
        // get an extra blank line before it. Otherwise only a single blank line is used.
        if (isAddition || isSubtraction || isDeletion) {
            if (isEpsonOrMpop) {
                changeHeader += newLine() + CARRIAGE_RETURN(isPaxDevice);
            }
            changeHeader += HelperStringHtmlBuilder.tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice);
            changeHeader += "[PERUBAHAN]" + CARRIAGE_RETURN(isPaxDevice);
            changeHeader += "</p>" + CARRIAGE_RETURN(isPaxDevice);
            changeHeader += newLine() + CARRIAGE_RETURN(isPaxDevice);
        } else {
            changeHeader += newLine() + CARRIAGE_RETURN(isPaxDevice);
        }

        // the change header is printed again after the item list
        String footer = changeHeader;
        footer += CARRIAGE_RETURN(isPaxDevice);
        footer += newLine() + CARRIAGE_RETURN(isPaxDevice);

        // The check runs after the whole ticket is built, so callers must handle null, and
        // kitchenHtmlContent returns it unchanged.
        if (!globalPrint && !contentPrint)
            return null;


        return builder + changeHeader + content + footer;

    }


    /**
     * Returns null when kitchenBuilder finds nothing to print; otherwise it returns a full HTML
     * document.
     */
    public String kitchenHtmlContent(
            HelperPrinter.PRINTER_TYPE printerType,
            int orderId,
            String tableNo,
            Set<String> printList, String headerKitchenText, ModelOrderV2 modelOrderV2) {
        String allText = kitchenBuilder(printerType, orderId, tableNo, printList, headerKitchenText, modelOrderV2);
        if (allText == null)
            return null;
        return kitchenHtmlFullContent(allText);
    }


    /**
     * Puts the given text, unchanged, into the body after a header holding a logo div that points
     * at logo.png. The styles come from getStyleBold, and four <br> lines follow the closing body
     * tag.
     */
    public String kitchenHtmlFullContent(String content) {

        String createdHtmlFile = "<!DOCTYPE html>\n" +
                "<html>\n";
        createdHtmlFile += "<head>\n" + HelperStringHtmlBuilder.getStyleBold() + "</head>\n";
        createdHtmlFile += "<body>\n" +
                "<header>\n" +
                "        <div id=\"logo\" class=\"media\" data-src=\"logo.png\" src=\"./logo.png\"></div>\n" +
                "\n" +
                "    </header>\n" +
                content +
                "</body>\n";
        createdHtmlFile += "<br>\n" +
                "<br>\n" +
                "<br>\n" +
                "<br>\n" +
                "</html>";

        return createdHtmlFile;
    }


    /**
     * Writes the same header block as kitchenBuilder, but ends it with a blank line instead of
     * opening a table. Items are split into a compare section (contentEditdItemCompare: "old"
     * items and the previous quantities of changed items) and an edited section (contentEditdItem:
     * change markers with their current or difference quantities). The output is header, header
     * lines, compare section, edited section and the reprint footer; it is never null.
     */
    public String kitchenReprintBuilder(
            HelperPrinter.PRINTER_TYPE printerType,
            int orderId,
            String tableNo,
            Set<String> set, String headerKitchenText, ModelOrderV2 modelOrderV2) {
        Map<String, String> printReceiptItemsListMap = new HashMap<>();

        ModelOrderV2 modelOrder = controllerOrder.getOrderById(orderId);
        List<ModelItemV2> modelItems = controllerItem.getItemsForKitchenByOrderId(orderId);

        StringBuilder stringHeader = new StringBuilder();
        StringBuilder stringContent = new StringBuilder();
        StringBuilder stringContentEdited = new StringBuilder();
        StringBuilder stringFooter = new StringBuilder();


        /**content header**/
        String header = "";
        // Centered title paragraph built from headerKitchenText, laid out the same way as in
        // kitchenBuilder.
        header += HelperStringHtmlBuilder.tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice);
        header += headerKitchenText + CARRIAGE_RETURN(isPaxDevice);
        header += "</p>" + CARRIAGE_RETURN(isPaxDevice);
        header += newLine() + CARRIAGE_RETURN(isPaxDevice);

        String content = HelperStringHtmlBuilder.tagPsmallFont() + "Tanggal: " +
                HelperDate.formatString(new Date(modelOrder.getTimestamp())) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        content += HelperStringHtmlBuilder.tagPsmallFont() + "No. order: " + modelOrder.getOrder_number() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        if (!TextUtils.isEmpty(tableNo))
            content += HelperStringHtmlBuilder.tagPsmallFont() + "No. meja: " + tableNo + "</p>" + CARRIAGE_RETURN(isPaxDevice);

        String operatorName = utilsOperator.operatorNameById(modelOrder.getOperatorId());
        content += HelperStringHtmlBuilder.tagPsmallFont() + "Operator: " + operatorName + "</p>" + CARRIAGE_RETURN(isPaxDevice);

        if (modelOrder.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);

            ModelCustomer modelCustomer = controllerCustomer.getCustomerByUUID(modelOrder.getCustomerIdV2());

            if (modelCustomer != null) {
                content += HelperStringHtmlBuilder.tagPsmallFont() + "Pelanggan: " + modelCustomer.getName() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
            }
        } else if (modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0) {
            content += HelperStringHtmlBuilder.tagPsmallFont() + "Pelanggan: " + modelOrder.getCustomerName() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }

        // The alias and sales type lines follow the same rules and padding arithmetic as in
        // kitchenBuilder.
        String orderAlias = null;
        if (modelOrder.getOrderIntegration() != null &&
                modelOrder.getOrderIntegration().getType() == 0 &&
                modelOrder.getOrderAliases() != null &&
                modelOrder.getOrderAliases().length > 1
        )
            orderAlias = modelOrder.getOrderAliases()[1];

        if (!TextUtils.isEmpty(modelOrder.getSalesTypeJson())) {
            Gson gson = new Gson();
            SalesType type = gson.fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
            if (type != null && !TextUtils.isEmpty(type.getName())) {
                content += newLine() + CARRIAGE_RETURN(isPaxDevice);
                content += HelperStringHtmlBuilder.tagPsmallFont() + type.getName();
                if (orderAlias != null) {
                    space = printLength - (orderAlias.length() + type.getName().length());
                    for (int i = 0; i < space; i++) {
                        content += " ";
                    }
                    content += orderAlias;
                }
                content += "</p>";
                content += CARRIAGE_RETURN(isPaxDevice);
            }
        } else if (!TextUtils.isEmpty(orderAlias)) {

            content += CARRIAGE_RETURN(isPaxDevice);
            space = printLength - orderAlias.length();
            for (int i = 0; i < space; i++) {
                content += " ";
            }
            content += orderAlias;
            content += "</p>";
            content += CARRIAGE_RETURN(isPaxDevice);
        }


        content += HelperStringHtmlBuilder.doubleDottedLine();
        content += newLine() + CARRIAGE_RETURN(isPaxDevice);
        /**content header**/

        /**content content**/
        // table rows are collected here but are not part of the reprint output
        String contentTable = HelperStringHtmlBuilder.tableItems() + CARRIAGE_RETURN(isPaxDevice);

        String contentAddItem = "";
        String contentEditdItem = "";
        String contentNote = "";
        // isItemShow starts true, and every status except one "add" path clears it. addedRevision
        // records that the one [TAMBAH] marker has been written. prevRevision holds the revision
        // of the last item that passed the filters.
        boolean isSubtraction = false, isDeletion = false;
        boolean isItemShow = true;
        boolean addedRevision = false;
        String contentEditdItemCompare = "";
        int prevRevision = 0;

        for (ModelItemV2 modelItem : modelItems) {

            // The same type filter as kitchenBuilder, here with equalsIgnoreCase. The printer
            // check is keyed by getProductId.
            if (modelItem.getType().equals("ppob") || modelItem.getType().equals("bundling") || modelItem.getType().equalsIgnoreCase("discount"))
                continue;
            if (!controllerProduct.isProductPrint(modelItem.getProductId(), printerType, set)) {
                continue;
            }
            contentTable += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
            contentTable += "<td>" + CARRIAGE_RETURN(isPaxDevice);
            String itemName = modelItem.getTitle();
            double qty = modelItem.getQty();
            String status = modelItem.getStatus().toLowerCase();
            switch (status) {
                // An "old" item goes to the compare section only when its revision is at least 0
                // and not below the previous item's revision; zero-quantity lines are left out.
                // Example: revisions 0, 1, 0 list the first two items but not the third.
                case "old":
                    if (modelItem.getRevision() >= 0 && modelItem.getRevision() >= prevRevision) {
                        if (qty != 0) {
                            contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(qty) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                        }
                        isItemShow = false;
                    }
                    break;
                // There are three paths. The first "add" with revision above 0 writes the [TAMBAH]
                // marker. Later adds, or adds after any item that cleared isItemShow, are listed
                // under that marker. Any other add is treated like an unchanged item: it goes to
                // the compare section, keeps isItemShow true and skips the reset at the end of the
                // case.
                case "add":

                    if (modelItem.getRevision() > 0 && !addedRevision) {
                        double qtytemp = modelItem.getQty();
                        /*update item baru*/
                        contentAddItem += "[TAMBAH]\n";
                        contentAddItem += itemName + " x " + HelperNumber.format(qtytemp) + CARRIAGE_RETURN(isPaxDevice);

                        contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "[TAMBAH]</p>" + CARRIAGE_RETURN(isPaxDevice);
                        contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(qtytemp) + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                        addedRevision = true;
                    } else if (modelItem.getRevision() < 0 || !isItemShow) {
                        /*update item baru*/
                        contentAddItem += itemName + " x " + HelperNumber.format(qty) + CARRIAGE_RETURN(isPaxDevice);

                        contentEditdItem += (HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(qty) + "</p>" + CARRIAGE_RETURN(isPaxDevice));
                    } else {
                        double qtytemp = modelItem.getQty();
                        contentNote += itemName + " x " + HelperNumber.format(qtytemp) + CARRIAGE_RETURN(isPaxDevice);
                        /*update edit item*/
                        contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(qtytemp) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                        isItemShow = true;
                        break;
                    }

                    isItemShow = false;
                    break;
                case "add_change_modifier":
                    // Prints the added difference in the edited section and the old count in the
                    // compare section: prevQty 2 and qty 5 print "x 3" and "x 2".
                    double selisih = modelItem.getQty() - modelItem.getPrevQty();
                    /*update ubah item*/
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "[TAMBAH & UBAH MODIFIER]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(selisih) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                    contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(modelItem.getPrevQty()) + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                    isSubtraction = true;
                    isItemShow = false;
                    break;
                case "change_modifier":
                    /*update ubah modifier*/
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "[UBAH MODIFIER]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(modelItem.getQty()) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                    contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(modelItem.getPrevQty()) + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                    isItemShow = false;
                    isSubtraction = true;
                    break;
                case "subtract_change_modifier":
                    /*update subtract modifier*/
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "[KURANG & UBAH MODIFIER]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    // When prevQty exceeds qty, the removed amount is printed; otherwise prevQty
                    // itself is. Example: prevQty 5 and qty 3 print "x 2", while prevQty 3 and qty
                    // 3 print "x 3".
                    double prevQty = modelItem.getPrevQty();
                    if (modelItem.getPrevQty() > modelItem.getQty())
                        prevQty = (modelItem.getPrevQty() - modelItem.getQty());
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(prevQty) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                    contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(modelItem.getPrevQty()) + "</p>" + CARRIAGE_RETURN(isPaxDevice);


                    isSubtraction = true;
                    isItemShow = false;
                    break;
                case "subtract":
                    /*update subtrackt**/
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "[KURANG]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    // This prevQty is the variable declared in the case above, since all switch
                    // cases share one scope, so here it is only reassigned; the quantity rule is
                    // the same.
                    prevQty = modelItem.getPrevQty();
                    if (modelItem.getPrevQty() > modelItem.getQty())
                        prevQty = (modelItem.getPrevQty() - modelItem.getQty());
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(prevQty) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                    contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(modelItem.getPrevQty()) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                    /*update subtrackt**/

                    isSubtraction = true;
                    isItemShow = false;
                    break;
                // A cancelled item shows its prevQty in both sections.
                case "delete":
                    /*update delete item**/
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "[BATAL]</p>" + CARRIAGE_RETURN(isPaxDevice);
                    contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(modelItem.getPrevQty()) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                    contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + itemName + " x " + HelperNumber.format(modelItem.getPrevQty()) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                    /*update delete item**/

                    isDeletion = true;
                    isItemShow = false;
                    break;
            }
            String chkStatus = modelItem.getStatus().toLowerCase();
            // Modifiers of "old" items go to the compare section only while no revision add,
            // subtraction or deletion has been seen. After that, later "old" items take the else
            // branch, and because isItemShow is false by then, their modifiers land in the edited
            // section.
            if (chkStatus.equals("old") && !addedRevision && !isSubtraction && !isDeletion) {
                List<ModelModifierV2> modelModifiers = (modelItem.getModifiers() != null && modelItem.getModifiers().size() > 0)
                        ? modelItem.getModifiers()
                        : new ControllerModifierV2(mContext).getAllModifiersByItemId(modelItem.getId());
                for (ModelModifierV2 modelModifier : modelModifiers) {
                    if (modelItem.getStatus().toLowerCase().equals("old") && modelItem.getQty() != 0) {
                        /*update edit modifier**/
                        if (modelModifier.getPrevQty() > 0) {
                            contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + "+ " + modelModifier.getName() + " x " + modelModifier.getPrevQty() + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                            contentNote += "+ " + modelModifier.getName() + " x " + modelModifier.getPrevQty() + CARRIAGE_RETURN(isPaxDevice);

                        } else {
                            contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                            contentNote += "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + CARRIAGE_RETURN(isPaxDevice);
                        }
                    }
                }
            } else {
                List<ModelModifierV2> modelModifiers = (modelItem.getModifiers() != null && modelItem.getModifiers().size() > 0)
                        ? modelItem.getModifiers()
                        : controllerModifier.getAllModifiersByItemId(modelItem.getId());
                // This holds whenever isItemShow is false, whatever the status or revision. In
                // that case all modifiers go to the edited section, with deleted ones printed at
                // prevQty.
                if (chkStatus.equals("add") && modelItem.getRevision() >= 0 && !isItemShow
                        || !isItemShow) {

                    for (ModelModifierV2 modelModifier : modelModifiers) {
                        if (modelModifier.isDeleted()) {
                            /*update edit modifier**/
                            contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "+ " + modelModifier.getName() + " x " + modelModifier.getPrevQty() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                            /*update note orderlist**/
                            contentAddItem += "+ " + modelModifier.getName() + " x " + modelModifier.getPrevQty() + CARRIAGE_RETURN(isPaxDevice);
                        } else {
                            /*update edit modifier**/
                            contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                            /*update note orderlist**/
                            contentAddItem += "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + CARRIAGE_RETURN(isPaxDevice);
                        }
                    }
                }
                // Until the revision add has been seen, modifiers are also copied to the compare
                // section. Deleted ones appear only if their qty is positive; the rest use prevQty
                // when it is positive, otherwise qty.
                for (ModelModifierV2 modelModifier : modelModifiers) {
                    if (!addedRevision) {
                        if (modelModifier.isDeleted()) {
                            if (modelModifier.getQty() > 0) {
                                contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                                contentNote += "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + CARRIAGE_RETURN(isPaxDevice);
                            }
                        } else {
                            if (modelModifier.getPrevQty() > 0) {
                                contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + "+ " + modelModifier.getName() + " x " + modelModifier.getPrevQty() + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                                contentNote += "+ " + modelModifier.getName() + " x " + modelModifier.getPrevQty() + CARRIAGE_RETURN(isPaxDevice);
                            } else {
                                contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                                contentNote += "+ " + modelModifier.getName() + " x " + modelModifier.getQty() + CARRIAGE_RETURN(isPaxDevice);
                            }
                        }
                    }
                }
            }

            // Notes follow the same filter as in kitchenBuilder (not null, empty, "-" or " ") and
            // are placed in the sections chosen for the item's status.
            switch (modelItem.getStatus().toLowerCase()) {
                case "subtract":
                case "subtract_change_modifier":
                case "delete":
                case "add_change_modifier":
                case "change_modifier":
                    if (modelItem.getNote() != null && modelItem.getNote().length() > 0 && !modelItem.getNote().equals("-") && !modelItem.getNote().equals(" ")) {
                        contentNote += "catatan: " + modelItem.getNote() + CARRIAGE_RETURN(isPaxDevice);

                        contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + "catatan: " + modelItem.getNote() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                        /*update note ordelist**/
                        contentAddItem += "catatan: " + modelItem.getNote() + CARRIAGE_RETURN(isPaxDevice);
                        /*update edit orderlist**/
                        contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "catatan: " + modelItem.getNote() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    break;
                case "add":
                    // These tests run after the first switch has updated addedRevision and
                    // isItemShow. For the item that wrote [TAMBAH], addedRevision is already true
                    // here, so its note reaches the edited section through the second branch,
                    // where isItemShow is false.
                    if (modelItem.getRevision() > 0 && !addedRevision) {
                        if (modelItem.getNote() != null && modelItem.getNote().length() > 0 && !modelItem.getNote().equals("-") && !modelItem.getNote().equals(" ")) {
                            contentAddItem += "catatan: " + modelItem.getNote() + CARRIAGE_RETURN(isPaxDevice);
                            contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "catatan: " + modelItem.getNote() + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                        }
                    } else if (modelItem.getRevision() < 0 || !isItemShow) {
                        if (modelItem.getNote() != null && modelItem.getNote().length() > 0 && !modelItem.getNote().equals("-") && !modelItem.getNote().equals(" ")) {
                            contentAddItem += "catatan: " + modelItem.getNote() + CARRIAGE_RETURN(isPaxDevice);

                            contentEditdItem += HelperStringHtmlBuilder.tagPsmallFont() + "catatan: " + modelItem.getNote() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                        }
                    } else {
                        if (modelItem.getNote() != null && modelItem.getNote().length() > 0 && !modelItem.getNote().equals("-") && !modelItem.getNote().equals(" ")) {
                            contentNote += "catatan: " + modelItem.getNote() + CARRIAGE_RETURN(isPaxDevice);

                            contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + "catatan: " + modelItem.getNote() + "</p>" + CARRIAGE_RETURN(isPaxDevice);
                        }
                    }
                    break;
                case "old":
                    // Uses the same revision rule as the "old" item line, so the note appears only
                    // when that item was listed.
                    if (modelItem.getRevision() >= 0 && modelItem.getRevision() >= prevRevision && modelItem.getNote() != null && modelItem.getNote().length() > 0 && !modelItem.getNote().equals("-") && !modelItem.getNote().equals(" ")) {
                        contentEditdItemCompare += HelperStringHtmlBuilder.tagPsmallFont() + "catatan: " + modelItem.getNote() + "</p>" + CARRIAGE_RETURN(isPaxDevice);

                        contentNote += "catatan: " + modelItem.getNote() + CARRIAGE_RETURN(isPaxDevice);
                    }
                    break;
            }

            // Updated only for items that passed both filters, so the comparison above is against
            // the last printed candidate, not the previous entry in the list.
            prevRevision = modelItem.getRevision();
        }

        // When the last item left isItemShow false and the compare section has content, that
        // section is closed with a dotted line and a blank line. These line endings use
        // CARRIAGE_RETURN(true) whatever the device.
        if (!isItemShow) {
            if (!contentEditdItemCompare.equals("")) {
                contentEditdItemCompare += HelperStringHtmlBuilder.dottedLine() + CARRIAGE_RETURN(true);
                contentEditdItemCompare += HelperStringHtmlBuilder.newLine() + CARRIAGE_RETURN(true);
                stringContent.append(contentNote + ConstantPrinter.buildSingleHorizontalLine(printLength, isPaxDevice));
            }
        } else {
            stringContent.append(contentNote);
        }

        // The edited section always ends with a double dotted line and a blank line, even when no
        // item was changed.
        contentEditdItem += HelperStringHtmlBuilder.doubleDottedLine() + CARRIAGE_RETURN(true);
        contentEditdItem += HelperStringHtmlBuilder.newLine() + CARRIAGE_RETURN(true);

        stringContentEdited.append(contentAddItem + ConstantPrinter.buildDoubleHorizontalLine(printLength, isPaxDevice));

        // Builds the same note and courier text as kitchenBuilder, with the same ", " joining.
        String note = TextUtils.isEmpty(modelOrder.getNote()) ? "" : modelOrder.getNote();

        String delivery = "";

        if (!TextUtils.isEmpty(modelOrder.getDeliveryJson())) {
            Gson gson = new Gson();
            Delivery deliver = gson.fromJson(modelOrder.getDeliveryJson(), Delivery.class);
            if (deliver != null) {
                if (!TextUtils.isEmpty(deliver.getMethod())) {
                    delivery = "Nama Kurir : " + (TextUtils.isEmpty(deliver.getCourierName()) ? "-" : deliver.getCourierName());
                    delivery = delivery + ", " + "No Hp Kurir : " + (TextUtils.isEmpty(deliver.getCourierPhone()) ? "-" : deliver.getCourierPhone());
                }
            }

        }

        String notes = TextUtils.isEmpty(delivery) ? note : note + ", ";

        note = notes + delivery;

        // Plain-text footer for the stringFooter buffer: the combined note, if any, then the
        // reprint label and blank lines.
        stringFooter.append(CARRIAGE_RETURN(isPaxDevice));
        if (!TextUtils.isEmpty(note)) {
            stringFooter.append(note + CARRIAGE_RETURN(isPaxDevice));
            stringFooter.append(CARRIAGE_RETURN(isPaxDevice));
        }
        stringFooter.append("* CETAK ULANG DAPUR *" + CARRIAGE_RETURN(isPaxDevice));
        stringFooter.append(CARRIAGE_RETURN(isPaxDevice));
        stringFooter.append(CARRIAGE_RETURN(isPaxDevice));

        // HTML footer: two blank lines, the centered "* CETAK ULANG DAPUR *" paragraph, then one
        // more blank line.
        String footer = newLine() + CARRIAGE_RETURN(isPaxDevice);
        footer += newLine() + CARRIAGE_RETURN(isPaxDevice);
        footer += HelperStringHtmlBuilder.tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice);
        footer += "* CETAK ULANG DAPUR *" + CARRIAGE_RETURN(isPaxDevice);
        footer += "</p>";
        footer += HelperStringHtmlBuilder.newLine() + CARRIAGE_RETURN(isPaxDevice);
        /**end content**/

        printReceiptItemsListMap.put(KITCHEN_KEY_HEADER, stringHeader.toString());
        printReceiptItemsListMap.put(KITCHEN_KEY_CONTENT, stringContent.toString());
        printReceiptItemsListMap.put(KITCHEN_KEY_EDITED_CONTENT, stringContentEdited.toString());
        printReceiptItemsListMap.put(KITCHEN_KEY_FOOTER, stringFooter.toString());


        // The returned text is the title, the header lines, the compare section, the edited
        // section and the footer, in that order.
        return header + content + contentEditdItemCompare + contentEditdItem + footer;

    }


    /**
     * Returns the item controller created in the constructor, the same instance this builder uses
     * to read kitchen items.
     */
    public ControllerItemV2 getControllerItem() {
        return controllerItem;
    }

    /**
     * Returns the order DAO created in the constructor, which both builders use to load the order
     * by id.
     */
    public DaoOrderV2 getControllerOrder() {
        return controllerOrder;
    }

    /**
     * Returns the field instance, which kitchenReprintBuilder uses; kitchenBuilder builds its own
     * local ControllerProductV2 for its printer checks.
     */
    public ControllerProductV2 getControllerProduct() {
        return controllerProduct;
    }

}
