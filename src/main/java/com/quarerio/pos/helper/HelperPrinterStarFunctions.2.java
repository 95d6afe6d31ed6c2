package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.util.UtilsOperator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A helper class for Star's protocol command and its command builder.
 */
public class HelperPrinterStarFunctions {
    private static UtilsOperator utilsOperator;

    /**
     * Builds an unpaid bill for the order as Star raster commands and sends it to the printer of
     * the given model. A non-empty num is printed as the table number. Returns the result of
     * sendCommand.
     */
    static public boolean printBillRaster(Context context, String model, int orderId,String num) {
        boolean result = true;
        ArrayList<byte[]> commands = new ArrayList<byte[]>();

        ControllerOrder co = new ControllerOrder(context);
        co.open();
        ControllerItem ci = new ControllerItem(context);
        ControllerModifier cm = new ControllerModifier(context);
        cm.open();

        ModelOrder order = co.getOrderById(orderId);
        List<ModelItem> items = ci.getNotDeletedItemsByOrderId(orderId);

        String str;
        // H is the 24-hour clock without a leading zero, so 9:05 in the morning prints as "9:05".
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy H:mm");

        addCompanyImage(context, commands, model);

        HelperPrinterStarRasterDocument helperPrinterStarRasterDocument = new HelperPrinterStarRasterDocument(
                HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0);
        byte[] beginCommand = helperPrinterStarRasterDocument.BeginDocumentCommandData();

        commands.add(beginCommand);

        str = "";

        String name = HelperSetting.getLocationName(context);

        // The receipt is 43 characters wide. Each header line is centred by (43 - length) / 2
        // leading spaces, so an 11-character name gets 16. A value of 43 characters or more gets
        // no padding.
        for (int i = 0, spaceLocation = ((43 - (name.length())) / 2); i < spaceLocation; i++) {
            str += " ";
        }
        str += name + "\r\n";

        String address = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(address)) {
            for (int i = 0, spaceLocation = ((43 - (address.length())) / 2); i < spaceLocation; i++) {
                str += " ";
            }
            str += address + "\r\n";
        }

        String address2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(address2)) {
            for (int i = 0, spaceLocation = ((43 - (address2.length())) / 2); i < spaceLocation; i++) {
                str += " ";
            }
            str += address2 + "\r\n";
        }

        String city = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(city)) {
            for (int i = 0, spaceLocation = ((43 - (city.length())) / 2); i < spaceLocation; i++) {
                str += " ";
            }
            str += city + "\r\n";
        }

        String phone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(phone1)) {
            for (int i = 0, spaceLocation = ((43 - (phone1.length())) / 2); i < spaceLocation; i++) {
                str += " ";
            }
            str += phone1 + "\r\n";
        }

        String phone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(phone2)) {
            for (int i = 0, spaceLocation = ((43 - (phone2.length())) / 2); i < spaceLocation; i++) {
                str += " ";
            }
            str += phone2 + "\r\n";
        }

        str += "\r\n";
        commands.add(createRasterCommand(str, 11, 0));

        str = "No. order: " + order.getId() + "\r\n";
        if (!TextUtils.isEmpty(num)) {
            str += "No. meja: " + num + "\r\n";
        }
        str += "Tanggal: " + format.format(order.getTimestamp()) + "\r\n";
        str += "Kasir: "+utilsOperator.operatorName(String.valueOf(order.getOperatorId()))+"\r\n";

        // A customer id of 0 means no customer. The line is skipped too when no local customer has
        // that server id.
        if (order.getCustomerId() != 0) {
            ModelCustomer customer = new ControllerCustomer(context).getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                str += "Pelanggan: " + customer.getName() + "\r\n";
            }
        }


        for (int i = 0; i < 43; i++) {
            str += "-";
        }

        commands.add(createRasterCommand(str + "\r\n", 11, 0));

        double totalPrice;
        double totalDiscount;
        Double tax;
        String itemName;
        String itemNameDiscount;
        int maxSpace;
        int spaces;
        String itemQty;
        double discount;
        double tmp;
        str = "";
        for (ModelItem i : items) {
            itemName = i.getTitle();
            // Despite its name, tax holds the unit price including item tax, rounded: a price of
            // 10000 at 10% gives 11000.
            tax = i.getPrice() + (i.getPrice() * i.getTax() / 100.0);
            tax = (double) Math.round(tax);
            discount = 0.0;
            if(i.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                discount = i.getDiscount();
            }else{
                // A percent discount applies to the taxed unit price. A rupiah discount is a fixed
                // amount per unit.
                discount = i.getDiscount() / 100.0 * tax;
            }

            totalPrice = tax * i.getQty();
            totalDiscount = discount * i.getQty();
            List<ModelModifier> modifiers = cm.getModifiersByItemId(i.getId());
            for (ModelModifier m : modifiers) {
                // Modifiers use the item's tax rate. They add to the discount only in percent
                // mode, because a rupiah discount is already counted once per unit above.
                tmp = m.getPrice() + ((m.getPrice() * i.getTax()) / 100.0);
                double addDiscount = 0.0;
                if(i.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    addDiscount = i.getDiscount() / 100.0 * tmp;
                }
                totalPrice += tmp * i.getQty();
                totalDiscount += addDiscount * i.getQty();
            }

            totalPrice = (double) Math.round(totalPrice);
            totalDiscount = (double) Math.round(totalDiscount);
            itemQty = " x " + HelperNumber.format(i.getQty());
            String itemPrice = HelperNumber.formatAccounting((long) totalPrice);
            // Columns left for the name on the price line: the width, minus the price, minus 2. A
            // negative total gets one more column.
            maxSpace = 43 - itemPrice.length() - 2;
            if (totalPrice < 0) maxSpace += 1;

            // print the item name in chunks of maxSpace characters, the last chunk followed by qty and price
            for (int itemOffset = 0, itemLength = itemName.length() / maxSpace;
                 itemOffset <= itemLength; itemOffset++) {
                // Chunk count is length / maxSpace. With a 50-character name and maxSpace 33, the
                // chunks are 0..33 and 33..50. The break below stops the loop after the final
                // chunk, so an exact multiple never prints an extra empty chunk.
                if (itemOffset > 0) str += "\r\n";
                int itemMax = itemOffset * maxSpace + maxSpace;
                if (itemMax > itemName.length()) itemMax = itemName.length();
                String start = itemName.substring(itemOffset * maxSpace, itemMax);
                str += start;
                if (itemMax < itemName.length()) continue;

                spaces = 43 - itemPrice.length() - itemQty.length() - 1;
                // If the last chunk plus the quantity would overrun maxSpace, the quantity starts
                // a new line. Only when they share a line does the chunk length reduce the
                // padding.
                if ((start.length() + itemQty.length()) > maxSpace)
                    str += "\r\n";
                else
                    spaces -= start.length();

                str += itemQty;

                if (totalPrice < 0) spaces += 1;

                for (int k = 0; k < spaces; k++) {
                    str += " ";
                }
                str += itemPrice + "\r\n";
                // The base price line is shown only when modifiers follow, so the breakdown sums
                // to the line amount.
                if (modifiers.size() > 0) {
                    str += "+ Harga (" + HelperNumber.format(tax.longValue()) + ")\r\n";
                }
                for (ModelModifier m : modifiers) {
                    long modifierPrice = Math.round(m.getPrice() + ((m.getPrice() * i.getTax()) / 100.0));
                    str += "+ " + m.getDisplayName() + " (" + HelperNumber.format(modifierPrice) + ")\r\n";
                }
                if (totalDiscount > 0) {
                    if(i.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                        itemNameDiscount = "- Diskon (" + HelperNumber.format(i.getDiscount()) + ")";
                    }else{
                        itemNameDiscount = "- Diskon (" + i.getDiscount() + "%)";
                    }
                    // The 2 reserves room for the brackets around the right-aligned discount
                    // amount.
                    int spaceLocation = 43 - (itemNameDiscount.length() + HelperNumber.format(totalDiscount).length()) - 2;
                    str += itemNameDiscount;
                    for (int k = 0; k < spaceLocation; k++) {
                        str += " ";
                    }
                    str += "(" + HelperNumber.format(totalDiscount) + ")\r\n";
                }
                break;
            }
        }
        commands.add(createRasterCommand(str, 11, 0));

        long total = 0L;

        // The total is recomputed here rather than summed from the printed line amounts. The
        // discount comes off the pre-tax price, and in percent mode the tax is reduced by the same
        // percentage. The long cast truncates the running sum after each item.
        for (ModelItem m : items) {
            double itemPrice = 0;
            double itemTax = 0;
            double itemDiscount = 0;
            double itemDiscountPrice = 0;
            double itemDiscountTax = 0;
            double itemSubTotal = 0;
            double modifierPrice = 0;
            double modifierTax = 0;
            double modifierDiscount = 0;
            double modifierDiscountPrice = 0;
            double modifierDiscountTax = 0;
            double modifierSubTotal = 0;
            double modifierSubTotal2 = 0;
            if(m.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                itemDiscount = Math.round(m.getDiscount());
            }else{
                itemDiscount = m.getPrice() * m.getDiscount() / 100.0;
            }

            itemPrice = m.getPrice() - itemDiscount;
            itemTax = m.getPrice() * m.getTax() / 100.0;
            if(m.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                itemDiscountTax = m.getDiscount() * itemTax / 100.0;
            }

            itemSubTotal = itemPrice + (itemTax - itemDiscountTax);
            itemDiscountPrice = itemDiscount + itemDiscountTax;
            itemDiscountPrice *= m.getQty();
            itemSubTotal *= m.getQty();
            List<ModelModifier> lm = cm.getModifiersByItemId(m.getId());
            for (ModelModifier mm : lm){
                // modifierDiscount and modifierDiscountTax live outside this loop. In rupiah mode
                // they stay 0, so modifiers are charged at full price plus tax.
                if(m.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    modifierDiscount = (mm.getPrice() * m.getDiscount()) / 100.0;
                }
                modifierPrice = (mm.getPrice() - modifierDiscount);
                modifierTax = mm.getPrice() * m.getTax() / 100.0;

                if(m.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    modifierDiscountTax = (m.getDiscount() * modifierTax) / 100.0;
                }
                modifierSubTotal = (modifierPrice + (modifierTax - modifierDiscountTax));

                modifierDiscountPrice = modifierDiscount + modifierDiscountTax;
                HelperLog.d("modifierDiscount: " + modifierDiscount);
                HelperLog.d("modifierTaxDiscount: " + modifierDiscountTax);
                itemDiscountPrice += modifierDiscountPrice * m.getQty();
                modifierSubTotal *= m.getQty();
                modifierSubTotal2 += modifierSubTotal;
                HelperLog.d("itemDiscount: " + itemDiscountPrice);
            }
            total = (long) (total + (itemSubTotal + modifierSubTotal2));
        }

        Long subtotal = total;
        tax = (double) order.getLocationTaxRate();
        double cd = (double) order.getCartDiscount();

        // The subtotal, discount and tax lines appear only when there is a cart discount or a
        // positive tax rate. Otherwise only the final total is printed.
        if (cd != 0 || tax > 0) {
            str = "";
            for (int i = 0; i < 43; i++) {
                str += "-";
            }

            commands.add(createRasterCommand(str + "\r\n", 11, 0));
            // The 5 is the length of "Total". Non-negative amounts end one column short of the
            // right edge.
            int spaceLocation = 43 - (HelperNumber.formatAccounting(subtotal.longValue()).length() + (5));
            if (subtotal >= 0)
                spaceLocation = spaceLocation - 1;

            str = "Total";
            for (int i = 0; i < spaceLocation; i++) {
                str += " ";
            }

            commands.add(createRasterCommand(str + HelperNumber.formatAccounting(subtotal.longValue()) + "\r\n", 11, 0));
            if (order.getCartDiscount() > 0) {
                if(order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    discount = order.getCartDiscount();
                    itemNameDiscount = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                }else{
                    // A percent cart discount is taken from the computed subtotal: 10% of 55000
                    // gives 5500, rounded below.
                    discount = subtotal * order.getCartDiscount() / 100.0;
                    itemNameDiscount = "Diskon (" + order.getCartDiscount() + "%)";
                }

                discount = (double) Math.round(discount);
                spaceLocation = 43 - (itemNameDiscount.length() + HelperNumber.format(discount).length()) - (2);
                for (int i = 0; i < spaceLocation; i++) {
                    itemNameDiscount += " ";
                }
                commands.add(createRasterCommand(itemNameDiscount + "(" + HelperNumber.format(discount) + ")\r\n", 11, 0));
            } else {
                discount = 0.0;
            }

            // Tax is charged after the cart discount: 49500 at 10% adds 4950, for a total of
            // 54450.
            subtotal = subtotal - (long) discount;
            if (order.getLocationTaxRate() > 0) {
                tax = subtotal.doubleValue() * order.getLocationTaxRate() / 100.0;
                tax = (double) Math.round(tax);
                subtotal += tax.longValue();
                itemNameDiscount = HelperSetting.getLocationTaxName(context) + " (" + order.getLocationTaxRate() + context.getResources().getString(R.string.symbol_percent) + ") ";
                spaceLocation = 43 - (itemNameDiscount.length() + HelperNumber.formatAccounting(tax.longValue()).length()) - 1;
                for (int i = 0; i < spaceLocation; i++) {
                    itemNameDiscount += " ";
                }
                commands.add(createRasterCommand(itemNameDiscount + HelperNumber.formatAccounting(tax.longValue()) + "\r\n", 11, 0));
            }
        }

        str = "";
        for (int i = 0; i < 43; i++) {
            str += "-";
        }
        commands.add(createRasterCommand(str + "\r\n", 11, 0));

        // The final total uses format rather than formatAccounting and is padded to end one column
        // short of the right edge.
        int spaceLocation = 43 - (HelperNumber.format(subtotal.doubleValue()).length() + (5) + 1);
        str = "Total";
        for (int i = 0; i < spaceLocation; i++) {
            str += " ";
        }

        commands.add(createRasterCommand(str + HelperNumber.format(subtotal.doubleValue()) + "\r\n", 11, 0));

        str = "** " + context.getResources().getString(R.string.unpaid_uc) + " **";

        String padding = "";
        // Spaces are prepended so the unpaid banner is centred the same way as the header lines.
        for (int i = 0, spaceLocation1 = ((43 - (str.length())) / 2); i < spaceLocation1; i++) {
            padding = " " + padding;
        }
        commands.add(createRasterCommand(padding + str + "\r\n", 11, 0));

        byte[] endCommand = helperPrinterStarRasterDocument.EndDocumentCommandData();
        commands.add(endCommand);

        // for auto cut
        commands.add(new byte[]{0x1b, 0x64, 0x02});

        // Both controllers are closed before sending, because sendCommand only needs the prepared
        // command list.
        co.close();
        cm.close();
        result = sendCommand(context, model, "", commands);

        return result;
    }


}
