/*
 * Builds an HTML receipt for an unpaid order from the stored order, its items, modifiers and
 * tax/service entries. billHtmlContent joins a styled head, the company logo, store details from
 * settings, the body from billStringBuilder, the footer from bottomBillSection and a social-media
 * image. billStringBuilder resets and fills the shared msg field: order header lines, one table of
 * item rows, then an optional summary table (subtotal, cart discount, tax/service/admin fee,
 * rounding, delivery) and the total. That pass also sets isPPOB and appends ppob items to
 * itemPPOB. Each emitted line ends with ConstantPrinter.CARRIAGE_RETURN(isPaxDevice).
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.Gson;

public class BillStringHtmlBuilder {
    /**
     * Receipt body under construction. billStringBuilder empties it at the start of each call,
     * appends every row to it and returns it.
     */
    public String msg = "";
    /**
     * Padding width recomputed before each priced row as printLength minus the widths of the label
     * and the amount.
     */
    public int space;

    /**
     * Printable characters per line. It sets how much of a title fits beside the price, for
     * example in the chunk width l.
     */
    private int printLength;

    private DaoOrderV2 controllerOrder;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;

    /**
     * Gets every ppob item met by billStringBuilder. It is never cleared here, so calling
     * billStringBuilder again on the same instance adds the items again.
     */
    private ArrayList<ModelItemV2> itemPPOB;
    private Context mContext;
    /**
     * Set to true when an order with type 1 is built. Nothing in this class sets it back to false.
     */
    private boolean isPPOB;
    /**
     * Read only by printPPOBTitle, which adds blank lines around its heading when this is true.
     */
    private boolean isEpsonOrMpop;
    /**
     * When true, an item without modifiers gets a title row plus a "unit price x qty / total" row
     * instead of a single row.
     */
    private boolean showUnitPrice;
    private boolean isPaxDevice;
    private int widhtSize;

    /**
     * Each builder makes its own order, item and modifier controllers from the context. Width,
     * device and display flags are fixed for the life of the instance.
     */
    public BillStringHtmlBuilder(Context context, int printLength, boolean isEpsonOrMpop, boolean isPaxDevice, boolean showUnitPrice, int widthSize) {
        mContext = context;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;
        this.isPaxDevice = isPaxDevice;
        this.showUnitPrice = showUnitPrice;
        controllerOrder = new DaoOrderV2(context);
        controllerItem = new ControllerItemV2(context);
        controllerModifier = new ControllerModifierV2(context);
        itemPPOB = new ArrayList<>();
        widhtSize = widthSize;
    }

    /**
     * Reads the location settings and writes each as a centred bold paragraph. The store name is
     * always written, even when empty; the other lines appear only when non-empty. The trailing
     * blank line is added only inside the phone 2 branch, so a store without a second phone gets
     * no spacer before the order details.
     */
    private String storeInfoBuilder(boolean paxDevice) {
        String message = "";
        String strStoreName = HelperSetting.getLocationName(mContext);
        String strAddressLine1 = HelperSetting.getLocationAddress1(mContext);
        String strAddressLine2 = HelperSetting.getLocationAddress2(mContext);
        String strCity = HelperSetting.getLocationCity(mContext);
        String strPhone1 = HelperSetting.getLocationPhone1(mContext);
        String strPhone2 = HelperSetting.getLocationPhone2(mContext);

        message += HelperStringHtmlBuilder.tagPcenter(true)+strStoreName+"</p>" + ConstantPrinter.CARRIAGE_RETURN(paxDevice);
        if (!TextUtils.isEmpty(strAddressLine1)) {
            message += HelperStringHtmlBuilder.tagPcenter(true)+strAddressLine1+"</p>" + ConstantPrinter.CARRIAGE_RETURN(paxDevice);
        }
        if (!TextUtils.isEmpty(strAddressLine2)) {
            message += HelperStringHtmlBuilder.tagPcenter(true)+strAddressLine2+"</p>" + ConstantPrinter.CARRIAGE_RETURN(paxDevice);
        }
        if (!TextUtils.isEmpty(strCity)) {
            message += HelperStringHtmlBuilder.tagPcenter(true)+strCity +"</p>"+ ConstantPrinter.CARRIAGE_RETURN(paxDevice);
        }
        if (!TextUtils.isEmpty(strPhone1)) {
            message += HelperStringHtmlBuilder.tagPcenter(true)+strPhone1+"</p>" + ConstantPrinter.CARRIAGE_RETURN(paxDevice);
        }
        if (!TextUtils.isEmpty(strPhone2)) {
            message += HelperStringHtmlBuilder.tagPcenter(true)+strPhone2+"</p>" + ConstantPrinter.CARRIAGE_RETURN(paxDevice);
            message += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(paxDevice);
        }
        return message;
    }


    /**
     * billStringBuilder runs while this string is concatenated, so its effects on msg, isPPOB and
     * itemPPOB happen here. bottomBillSection loads the same order a second time. The widthSize
     * argument, not the constructor's, sizes both images.
     */
    public String billHtmlContent(int orderId, String tableNo, int widthSize){

        String header = "<head>\n"+ HelperStringHtmlBuilder.getStyleBold()+"</head>\n";

        String content = "<header>\n" + HelperStringHtmlBuilder.printImageLogoCompany(mContext,widthSize)+"\n    </header>\n";
        String boddy = "<body>\n"+ content
                + storeInfoBuilder(isPaxDevice)
                + billStringBuilder(orderId, tableNo)
                + bottomBillSection(orderId)
                + "\n"+ HelperStringHtmlBuilder.printImageSocmedReceipt(mContext,null,widthSize)
                + "\n</body>\n";

        String html = "<!DOCTYPE html>\n<html>\n"+header+boddy+"<br>\n<br>\n<br>\n<br>\n"+"</html>";

        return html;

    }

    /**
     * The order loaded here is used without a null check, so an unknown orderId throws on
     * getOrderType. bottomBillSection, by contrast, returns early for a missing order.
     */
    public String billStringBuilder(int orderId, String tableNo) {
        ModelOrderV2 modelOrderV2 = getControllerOrder().getOrderById(orderId);
        if (modelOrderV2.getOrderType() == 1) {
            isPPOB = true;
        }

        List<ModelItemV2> modelItemV2List = getControllerItem().getNotDeletedItemsByOrderId(orderId);

        HelperLog.d("[BillStringBuilder] [billStringBuilder] modelOrderV2: " + modelOrderV2);

        // Resetting msg makes the return value hold only this call's receipt, not text left from
        // an earlier call on the same builder.
        msg = "";
        msg += HelperStringHtmlBuilder.tagPsmallFont() + "No. order: " + modelOrderV2.getOrder_number() + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        if(!TextUtils.isEmpty(tableNo)) {
            msg += HelperStringHtmlBuilder.tagPsmallFont() + "No. meja: " + tableNo + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }
        // The stored timestamp goes to Date(long), which takes milliseconds since the epoch.
        msg += HelperStringHtmlBuilder.tagPsmallFont() + "Tanggal: " + (HelperDate.formatString(new Date(modelOrderV2.getTimestamp()))) + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.tagPsmallFont() + "Kasir: " + HelperSetting.getOpName(mContext) + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // A non-zero customer id triggers a lookup by getCustomerIdV2. If that finds nothing, no
        // customer line is printed, even when a customer name is stored. The free-text name is
        // used only when the id is 0.
        if (modelOrderV2.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
            ModelCustomer modelCustomer = controllerCustomer.getCustomerByUUID(modelOrderV2.getCustomerIdV2());
            if (modelCustomer != null) {
                msg += HelperStringHtmlBuilder.tagPsmallFont() + "Pelanggan: " + modelCustomer.getName() + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        } else if (modelOrderV2.getCustomerName() != null && modelOrderV2.getCustomerName().length() > 0) {
            msg += HelperStringHtmlBuilder.tagPsmallFont() + "Pelanggan: " + modelOrderV2.getCustomerName() + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }
        // tipe pesanan
        if(!TextUtils.isEmpty(modelOrderV2.getSalesTypeJson())) {
            // Gson throws JsonSyntaxException on malformed sales-type JSON, and this call does not
            // catch it, unlike the promo parse below.
            SalesType salesType = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
            if(salesType != null && !TextUtils.isEmpty(salesType.getName())){
                msg += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                msg += HelperStringHtmlBuilder.tagPsmallFont() + salesType.getName();
                msg += "</p>";
                msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        }

        msg += HelperStringHtmlBuilder.dottedLine()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // Item rows are appended between this tableItems() output and the closeTable() after the
        // loop.
        msg += HelperStringHtmlBuilder.tableItems()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // Sum of item quantities, bundling items excluded. It appears only in the "Subtotal x N"
        // label.
        double totalQty = 0;
        for (int i = 0; i < modelItemV2List.size(); i++) {
            ModelItemV2 modelItemV2 = modelItemV2List.get(i);
            // Bundling items are skipped here and in the subtotal loop below, so the printed rows
            // and the subtotal cover the same items.
            if (modelItemV2.getType().equals("bundling")) {
                continue;
            }
            String title;
            // For ppob items the phone number from the item JSON is removed from the title, then
            // the last two characters are dropped. Example: title "ABC (123)" with phone "123"
            // becomes "ABC ()" and then "ABC ". A remainder shorter than two characters makes
            // substring throw.
            if (modelItemV2.getType().equals("ppob")) {
                itemPPOB.add(modelItemV2);
                ModelTransactionsPpob.ItemsBean item = new Gson().fromJson(modelItemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                String noParsing = modelItemV2.getTitle().replace(item.getPhone(), "");
                title = noParsing.substring(0, noParsing.length() - 2);
            } else {
                title = modelItemV2.getTitle();
            }
            String qty = "";

            double priceNow = modelItemV2.getPrice();
            double finalQty = modelItemV2.getQty();
            // Per-unit discount: a RUPIAH discount is a fixed amount; any other unit is a percent
            // of price. Example: price 10000 at 10 gives 1000 per unit, so qty 2 gives
            // totalDiscount 2000.
            double itemDiscountNominal = modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ? modelItemV2.getDiscount() : priceNow * (modelItemV2.getDiscount() / 100.0);

            // The row total is gross, before the discount. The discount is shown on its own "-
            // Diskon" row instead of being subtracted here.
            double totalPrice = priceNow * finalQty;
            double totalDiscount = itemDiscountNominal * finalQty;

            // A discount-type item with a negative priceAmount uses its rounded priceAmount as the
            // total. The sign flips when qty is negative, so priceAmount -5000 with qty -1 gives
            // 5000. Modifiers are still added afterwards.
            if (modelItemV2.getType().equalsIgnoreCase("discount")) {
                if (modelItemV2.getPriceAmount() < 0) {
                    totalPrice = Math.round(modelItemV2.getPriceAmount());
                    if (modelItemV2.getQty() < 0) {
                        totalPrice = totalPrice * -1;
                    }
                }
            }
            // Each modifier adds price × item qty × |modifier qty|. Modifiers are discounted only
            // for a PERCENT unit; a RUPIAH discount applies per item unit only. Example: item qty
            // 2, modifier 3000 with qty -1 adds 6000, and at 10% adds 600 discount.
            List<ModelModifierV2> modifiers = controllerModifier.getModifiersByItemId(modelItemV2.getId());
            for (ModelModifierV2 mm : modifiers) {
                double modifierDiscountNominal = 0;
                modifierDiscountNominal = (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? mm.getPrice() * (modelItemV2.getDiscount() / 100.0) : 0);
                double modifierTotalQty = modelItemV2.getQty() * Math.abs(mm.getQty());
                totalPrice += mm.getPrice() * modifierTotalQty;
                totalDiscount += modifierDiscountNominal * (modifierTotalQty);
            }

            // Rounding happens once, after the item and all its modifiers are summed, so modifier
            // fractions add up before rounding.
            long roundedTotalPrice = Math.round(totalPrice);
            long roundedTotalDiscount = Math.round(totalDiscount);

            String strTotalPrice=HelperNumber.formatAccounting(roundedTotalPrice);

            // l is how many title characters fit per chunk: printLength minus the price width
            // minus 2, plus 1 for a negative total. Example: printLength 32 and a 6-character
            // price give l = 24. The chunk loop advances only when l is positive.
            int l = (printLength - strTotalPrice.length()) - 2;
            if (roundedTotalPrice < 0) {
                l += 1;
            }
            int lineTitleIndex = 0;
            String strTitleItem ="";
            // the title is cut into chunks that fit beside the price column
            while (true) {
                // With l = 24, a 50-character title is taken as chunks [0,24), [24,48) and
                // [48,50). Two carriage returns go into msg, and strTitleItem ends up as the whole
                // title again.
                if (lineTitleIndex > 0) {
                    msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                }
                int len = (lineTitleIndex + l);
                String line =  title.substring(lineTitleIndex, len > title.length() ? title.length() : len);

                strTitleItem=strTitleItem+line;

                // Until the last chunk is reached, the loop only collects text. Everything below
                // runs once, for the final chunk.
                if (len < title.length()) {
                    lineTitleIndex = len;
                    continue;
                }
                // Custom-amount items show no " x qty" suffix, but their quantity still counts
                // toward totalQty.
                if (!modelItemV2.getType().contains("custom_amount")) {
                    qty += " x " + HelperNumber.format(finalQty);
                }
                totalQty += finalQty;

                space = (printLength - strTotalPrice.length()) - qty.length()-1;
                // With showUnitPrice and no modifiers, the title gets its own row and the next row
                // shows unit price, quantity and the line total. Otherwise one row shows the title
                // and the rounded line total.
                if(showUnitPrice && modifiers.size() <= 0) {
                    msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + strTitleItem + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    // The unit price is the raw item price and the right column is the rounded
                    // gross line total. This branch is reached only without modifiers, so modifier
                    // prices never need to appear here.
                    msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + HelperNumber.formatAccounting(modelItemV2.getPrice()) + qty + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + strTotalPrice + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                } else {
                    // Only the last chunk's length is compared with l. Example: a 20-character
                    // last chunk plus " x 2" (4) exceeds l = 22, so an extra carriage return goes
                    // before the row.
                    if (line.length()+qty.length() > l) {
                        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }
                    msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + strTitleItem + qty + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + strTotalPrice + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                }

                // With modifiers, a "+ Harga" row shows the base unit price, followed by one row
                // per modifier.
                if(modifiers.size() > 0) {
                    msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "+ Harga (" + HelperNumber.format(modelItemV2.getPrice()) + ")" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                }
                for (ModelModifierV2 mm : modifiers) {
                    long modifierPriceNow = mm.getPrice();
                    // The modifier label shows the signed qty, while the amount uses its absolute
                    // value. The amount is not multiplied by the item qty: price 3000 with qty -2
                    // shows "x -2" and 6000.
                    int mQty = Math.abs(mm.getQty());
                    long mPriceTotal = modifierPriceNow * mQty;
                    msg +=   "<tr>"+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "+ " + mm.getName() + " x " +mm.getQty()   +" (" +  HelperNumber.format(mPriceTotal)  + ")"    + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"</td>"+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"</td>"+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"</tr>"+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                }
                // A discount row appears only when the rounded discount is positive. The label
                // shows the configured value (a rupiah amount or a percent), and the amount is the
                // negated total discount. Its cells follow the item rows directly in msg.
                if (roundedTotalDiscount > 0) {
                    String discountTitle = "- Diskon ";
                    discountTitle += modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ?
                            "(" + HelperNumber.format(modelItemV2.getDiscount()) + ")" : "(" + HelperNumber.format(modelItemV2.getDiscount()) + "%)";
                    space = (printLength - (discountTitle.length() + HelperNumber.format(roundedTotalDiscount).length())) - 2;
                    msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +discountTitle + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + HelperNumber.formatAccounting(roundedTotalDiscount * -1L) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                }
                // The loop exists only to collect title chunks, so it always ends here after the
                // final chunk.
                break;
            }

        }
        // One closing row tag is appended once, after all items.
        msg += "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.closeTable()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        long subTotal = 0;
        for (ModelItemV2 modelItemV2 : modelItemV2List) {
            if (modelItemV2.getType().equals("bundling")) {
                continue;
            }

            // The subtotal is recomputed with tax per unit: price minus discount, plus tax on
            // price. Under a percent discount, the tax is cut by the same percent. Example: price
            // 10000, 10% discount, 10% tax gives 9000 + 900 = 9900, so qty 2 gives 19800. A RUPIAH
            // discount of 1000 leaves the tax at 1000, giving 10000 per unit.
            double itemDiscountNominal = (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ? modelItemV2.getDiscount() : modelItemV2.getPrice() * modelItemV2.getDiscount() / 100.0);
            double itemAfterDiscount = modelItemV2.getPrice() - itemDiscountNominal;


            double itemTax = (modelItemV2.getPrice() * modelItemV2.getTax() / 100.0);
            // discount of tax
            double taxDiscountNominal = (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? modelItemV2.getDiscount() * itemTax / 100.0 : 0);
            itemTax = itemTax - taxDiscountNominal;

            double priceTotal = (itemAfterDiscount + itemTax) * modelItemV2.getQty();

            // The discount-item override from the rows applies here too and replaces the taxed
            // total entirely.
            if (modelItemV2.getType().equalsIgnoreCase("discount")) {
                if (modelItemV2.getPriceAmount() < 0) {
                    priceTotal = Math.round(modelItemV2.getPriceAmount());
                    if (modelItemV2.getQty() < 0) {
                        priceTotal = priceTotal * -1;
                    }
                }
            }
            // A percent discount cuts both the modifier price and its tax. The result is
            // multiplied by item qty times the absolute modifier qty, as in the item rows. Example:
            // price 3000, 10%, tax 10% gives 2700 + 270 = 2970 per modifier unit.
            for (ModelModifierV2 modifier : controllerModifier.getModifiersByItemId(modelItemV2.getId())) {
                // tax
                double modifierTaxDiscountNominal = (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? modifier.getPrice() * modelItemV2.getDiscount() / 100.0 : 0);
                double modifierAfterDiscountTax = modifier.getPrice() - modifierTaxDiscountNominal;
                double modifierTax = ((double) modifier.getPrice() * modelItemV2.getTax() / 100.0);
                modifierTax = modifierTax - (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? modelItemV2.getDiscount() * modifierTax / 100.0 : 0);

                double totalModifierTaxService = modifierAfterDiscountTax + modifierTax;

                priceTotal = priceTotal + totalModifierTaxService * modelItemV2.getQty() * Math.abs(modifier.getQty());
            }
            // Each item is rounded before it is added, so the subtotal is a sum of rounded values.
            // Two items of 0.5 give 1 + 1 = 2, not round(1.0) = 1.
            priceTotal = Math.round(priceTotal);
            subTotal += priceTotal;
        }

        // The summary table appears only when at least one adjustment is present. Otherwise
        // subTotal stays the rounded item sum and becomes the Total directly.
        if (modelOrderV2.getCartDiscount() != 0 || modelOrderV2.getLocationTaxRate() > 0 || modelOrderV2.getRoundAmount() != 0 || modelOrderV2.getTotalServiceAmount() != 0 ||
                modelOrderV2.getTotalTaxAmount() != 0 || modelOrderV2.getTotalAdminFeeAmount() != 0) {

            msg += HelperStringHtmlBuilder.dottedLine();
            msg += HelperStringHtmlBuilder.tableItems();

            String subTotalText = "Subtotal" + " x " + HelperNumber.format(totalQty);
            space = (printLength - (subTotalText.length() + HelperNumber.formatAccounting(subTotal).length()));
            if(subTotal >= 0){ space = space - 1; }

            msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + subTotalText + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + HelperNumber.formatAccounting(subTotal) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            // Cart discount amount: a RUPIAH discount is used as is; any other unit is a rounded
            // percent of subTotal. Example: subtotal 19800 at 10 gives 1980. The promo branch
            // computes the same amount and changes only the label.
            double totalNomDisc = 0;
            if (modelOrderV2.getCartDiscount() != 0) {
                String discount;
                if (modelOrderV2.getPromoJson() == null || modelOrderV2.getPromoJson().length() <= 0) {
                    if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        totalNomDisc = modelOrderV2.getCartDiscount();
                        discount = "Diskon " + "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + ")";
                    } else {
                        totalNomDisc = Math.round(subTotal * modelOrderV2.getCartDiscount() / 100.0);
                        discount = "Diskon " + "(" +HelperNumber.format(modelOrderV2.getCartDiscount())+"%)";
                    }
                } else {
                    // discount promo
                    if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        totalNomDisc = modelOrderV2.getCartDiscount();
                    } else {
                        totalNomDisc = Math.round(subTotal * modelOrderV2.getCartDiscount() / 100.0);
                    }

                    ModelPromoV2 modelPromoV2 = null;
                    try {
                        // A promo that fails to parse is caught and logged. The label is then
                        // empty and the discount amount is still printed.
                        modelPromoV2 = new Gson().fromJson(modelOrderV2.getPromoJson(), ModelPromoV2.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    discount = modelPromoV2 != null ? modelPromoV2.getMTitle() : "";
                }
                double negativeDiscount = (totalNomDisc * -1);
                String strDiscount= HelperNumber.formatAccounting(negativeDiscount);
                strDiscount.length();
                // Same chunk width as the item titles: printLength minus amount width minus 2,
                // plus 1 when the printed value is negative.
                int l = (printLength - strDiscount.length()) - 2;
                if (negativeDiscount < 0) {
                    l += 1;
                }
                // One row is opened for the discount. Each label chunk becomes its own cell in
                // that row, separated by newLine(), and the amount cell closes it. An empty label
                // still yields one empty cell, because len then exceeds the length.
                msg +=  "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                int lineTitleIndex = 0;
                while (true) {

                    if (lineTitleIndex > 0) { msg += HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice); }
                    int len = (lineTitleIndex + l);

                    String line = discount.substring(lineTitleIndex, len > discount.length() ? discount.length() : len);
                    msg +=  "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)+ line + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)  + "</td>"+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    int lenLine = line.length();
                    if (len < discount.length()) {
                        lineTitleIndex = len;
                        continue;
                    }

                    space = (printLength - lenLine) - strDiscount.length();
                    if(negativeDiscount>=0){ space = space - 1; }

                    msg += "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + strDiscount + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    break;
                }
            }

            // Running total for the summary: subtotal minus cart discount, cast to long, which
            // drops any fraction toward zero. Tax, service and admin fee amounts are added to it
            // below.
            long totalGabung = (long) (subTotal - totalNomDisc);
            // start tax

            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
            controllerTaxServiceOrder.read();
            // Only the tax, service and admin-fee entries stored for this order are listed, in the
            // controller's order.
            ArrayList<ModelTaxServiceOrder> modelTaxServiceOrderArrayList = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId);
            ModelTaxServiceOrder adminFeeTax = null;
            // If several admin_fee entries exist, only the last one found is moved to the end; the
            // others stay where they were.
            for (ModelTaxServiceOrder modelTaxServiceOrder : modelTaxServiceOrderArrayList) {
                if (modelTaxServiceOrder.getType().equals("admin_fee")) adminFeeTax = modelTaxServiceOrder;
            }
            // the admin fee is always printed last
            if (adminFeeTax!=null) {
                // Removing and then appending moves the entry to the end of the list without
                // changing the other entries' order.
                modelTaxServiceOrderArrayList.remove(adminFeeTax);
                modelTaxServiceOrderArrayList.add(adminFeeTax);
            }

            for (ModelTaxServiceOrder modelTaxServiceOrder : modelTaxServiceOrderArrayList) {
                String name;
                // A percentage is printed in the name only when it is positive. Fixed-amount
                // entries show just their name.
                if (modelTaxServiceOrder.getPercentage() > 0) {
                    name = modelTaxServiceOrder.getName()+" (" + HelperNumber.format(modelTaxServiceOrder.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent)  + ")";
                } else {
                    name = modelTaxServiceOrder.getName();
                }

                // Display uses the rounded amount. totalGabung adds getAmount() itself on the
                // final chunk.
                String strtaxService = HelperNumber.formatAccounting(Math.round(modelTaxServiceOrder.getAmount()));
                int l = (printLength - strtaxService.length()) - 2;
                if(modelTaxServiceOrder.getAmount()<0){ l = l + 1; }
                int lineTitleIndex = 0;
                // Unlike the discount row, each name chunk opens a new row holding only its label
                // cell. The last chunk's row also gets the amount cell and the closing tag.
                while (true) {
                    if (lineTitleIndex > 0) {
                        msg +=  HelperStringHtmlBuilder.newLine() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }
                    int len = (lineTitleIndex + l);
                    String line = name.substring(lineTitleIndex, len > name.length() ? name.length() : len);
                    msg +=  "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +line + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    int lenLine = line.length();
                    if (len < name.length()) {
                        lineTitleIndex = len;
                        continue;
                    }
                    space = (printLength - lenLine) - strtaxService.length();
                    if(modelTaxServiceOrder.getAmount()>=0){ space = space - 1; }

                    msg +=  "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +strtaxService + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    // Adding on the final chunk only counts each entry once, however many chunks
                    // its name takes.
                    totalGabung = totalGabung + modelTaxServiceOrder.getAmount();
                    break;
                }
            }

            // end tax
            // rounding
            if (modelOrderV2.getRoundAmount() != 0) {
                int hl = HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()).length();
                // 10 is the length of the "Pembulatan" label.
                space = (printLength - (10 + hl));
                if(modelOrderV2.getRoundAmount()>=0){space=space-1;}
                msg +=  "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        +"<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        + "Pembulatan"+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        +HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        +"</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            }
            // subTotal now holds the payable total: items − cart discount + tax/service/admin fee
            // + rounding. Example: 19800 − 1980 + 1782 + 0 = 19602. The delivery fee below is
            // printed but not added.
            subTotal = totalGabung + modelOrderV2.getRoundAmount();

            // biaya pengiriman
            if(!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                if(delivery != null && !TextUtils.isEmpty(delivery.getMethod())
                        && delivery.getMethod().equalsIgnoreCase("personal")) {
                    int hl = HelperNumber.formatAccounting(delivery.getFee()-delivery.getCost()).length();
                    // 16 is the length of the "Biaya Pengiriman" label.
                    space = (printLength - (16 + hl));
                    if((delivery.getFee()-delivery.getCost())>=0) {
                        space = space - 1;
                    }
                    msg +=  "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "Biaya Pengiriman" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +HelperNumber.formatAccounting(delivery.getFee()-delivery.getCost())  + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                            +"</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                }
            }
        }
        msg += HelperStringHtmlBuilder.closeTable()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += HelperStringHtmlBuilder.dottedLine()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.tableItems()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // Gson returns null for a null or empty string, so an order without a sales type is not
        // digiresto.
        SalesType salesType = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
        boolean isDigiresto = salesType != null && salesType.getMode() != null && salesType.getMode().equalsIgnoreCase("digiresto");
        // Digiresto orders print the stored final amount instead of the recomputed total, so their
        // Total can differ from the rows above.
        long totalAmount = isDigiresto ? modelOrderV2.getFinalAmount() : subTotal;
        // The total uses HelperNumber.format, while the other amounts use formatAccounting.
        String total = HelperNumber.format((double) totalAmount);

        int hl = total.length();
        // 5 is the length of "Total"; one more column is subtracted.
        space = (printLength - (5 + hl + 1));
        msg += "<tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                + "Total"
                + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                + "<td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                + total + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                + "</td>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                + "</tr>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.newLineTable() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += HelperStringHtmlBuilder.closeTable()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return msg;
    }

    /**
     * Plain-text heading for digital product transactions. Epson/mPOP printers get one carriage
     * return before it and one after it.
     */
    public String printPPOBTitle() {
        String msgPPOB = "";
        if (isEpsonOrMpop) {
            msgPPOB += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }
        msgPPOB += "Transaksi Produk Digital" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        if (isEpsonOrMpop) { msgPPOB += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);}
        return msgPPOB;
    }
    public ControllerItemV2 getControllerItem(){
        return controllerItem;
    }
    public ControllerModifierV2 getControllerMofifier(){
        return controllerModifier;
    }
    public DaoOrderV2 getControllerOrder(){
        return controllerOrder;
    }
    public boolean isPPOB(){
        return isPPOB;
    }
    /**
     * The footer always starts with a blank line. A missing order returns just that line, without
     * the unpaid banner.
     */
    public String bottomBillSection(int orderId) {

        String message = HelperStringHtmlBuilder.newLine()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        ModelOrderV2 modelOrderV2 = getControllerOrder().getOrderById(orderId);
        if(modelOrderV2==null) {
            return message;
        }

        String strOrderNote = TextUtils.isEmpty(modelOrderV2.getNote())? "" : modelOrderV2.getNote();
        String deliveryInfo = "";
        if(!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
            Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
            if(delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                // A missing courier name or phone is printed as "-".
                deliveryInfo += "Nama Kurir : " + (TextUtils.isEmpty(delivery.getCourierName()) ? "-" : delivery.getCourierName())  + ", ";
                deliveryInfo += "No Hp Kurir : " + (TextUtils.isEmpty(delivery.getCourierPhone()) ? "-" : delivery.getCourierPhone());
            }
        }
        // Delivery info is joined to the note with ", ". With an empty note, the text therefore
        // begins with ", ".
        strOrderNote = !TextUtils.isEmpty(deliveryInfo) ? strOrderNote+", "+deliveryInfo : strOrderNote;
        if (!TextUtils.isEmpty(strOrderNote)) {
            message += HelperStringHtmlBuilder.tagPcenter(true)+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + strOrderNote + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + "</p>" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                    + HelperStringHtmlBuilder.newLine()+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        // The unpaid banner is printed for every order found, whatever its payment details.
        String strOpenBill = "** " + mContext.getResources().getString(R.string.unpaid_uc) + " **";
        message += HelperStringHtmlBuilder.tagPcenter(true)+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                + strOpenBill + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                +"</p>"+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // The delivery JSON is parsed again here. Any non-empty method adds the notice that the
        // total excludes the delivery fee, matching how the total above leaves that fee out.
        if(!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
            Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
            if(delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                String strNotUsedDelivery = "** " + mContext.getResources().getString(R.string.total_payment_not_include_delivery_fee) + " **";
                message += HelperStringHtmlBuilder.tagPcenter(true) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        + strNotUsedDelivery + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
                        +"</p>"+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        }
        return message;
    }

}
