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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds receipts for Star printers as a list of raster commands and sends the whole list to the
 * printer in one call.
 */
public class HelperPrinterStarFunctions {

    /**
     * Prints the receipt for orderId on portName. A copy above 0 adds a "copy N" label, and the
     * reprint label only appears when copy is 0. The result of sendCommand is returned unchanged.
     */
    public static Boolean printReceiptRaster(Context context, String portName, int orderId, String tableNo, int copy, boolean reprint){
        ArrayList<byte[]> commands = new ArrayList<>();
        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();
        ModelOrder mo = controllerOrder.getOrderById(orderId);
        List<ModelItem> mis = controllerItem.getNotDeletedItemsByOrderId(orderId);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
        // Characters per line. Many alignment lines below use a literal 43 instead of this
        // variable, so changing the width means changing both.
        int paperWidth = 43;
        String topFeed = "";

        // The logo is added before BeginDocument so that it prints above all of the text.
        addCompanyImage(context, commands, portName);

        HelperPrinterStarRasterDocument document = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0);
        commands.add(document.BeginDocumentCommandData());

        String name = HelperSetting.getLocationName(context);
        String spaces = "";
        // Centres the text: a 21-character name gets (43 - 21) / 2 = 11 leading spaces. If the
        // text is longer than 43 characters the count is negative, the loop adds nothing, and the
        // text starts at the left edge.
        int jumlahSpace = (paperWidth - name.length()) / 2;
        for(int z=0;z<jumlahSpace;z++) {
            spaces += " ";
        }
        topFeed += spaces + name + "\r\n";
        String address1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(address1)) {
            spaces = "";
            jumlahSpace = (paperWidth - address1.length()) / 2;
            for (int z = 0; z < jumlahSpace; z++) {
                spaces += " ";
            }
            topFeed += spaces + address1 + "\r\n";
        }
        String address2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(address2)) {
            spaces = "";
            jumlahSpace = (paperWidth - address2.length()) / 2;
            for (int z = 0; z < jumlahSpace; z++) {
                spaces += " ";
            }
            topFeed += spaces + address2 + "\r\n";
        }
        String city = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(city)) {
            spaces = "";
            jumlahSpace = (paperWidth - city.length()) / 2;
            for (int z = 0; z < jumlahSpace; z++) {
                spaces += " ";
            }
            topFeed += spaces + city + "\r\n";
        }
        String phone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(phone1)) {
            spaces = "";
            jumlahSpace = (paperWidth - phone1.length()) / 2;
            for (int z = 0; z < jumlahSpace; z++) {
                spaces += " ";
            }
            topFeed += spaces + phone1 + "\r\n";
        }
        String phone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(phone2)) {
            spaces = "";
            jumlahSpace = (paperWidth - phone2.length()) / 2;
            for (int z = 0; z < jumlahSpace; z++) {
                spaces += " ";
            }
            topFeed += spaces + phone2 + "\r\n";
        }
        topFeed += "\r\n";
        byte[] addme;
        addme = createRasterCommand(topFeed, 11, 0);
        commands.add(addme);
        String deskripsi = "";
        if (HelperSetting.getReceiptOrderNoEnabled(context)) {
            deskripsi += "No. order: " + mo.getId() + "\r\n";
        }
        if (!TextUtils.isEmpty(mo.getReceiptCode())) {
            deskripsi += "Kode struk: " + mo.getReceiptCode() + "\r\n";
        }
        if(!TextUtils.isEmpty(tableNo)) {
            deskripsi += "No. meja: " + tableNo + "\r\n";
        }
        deskripsi += "Tanggal: "+sdf.format(mo.getTimestamp())+"\r\n";
        deskripsi += "Kasir: " + HelperSetting.getOpName(context) + "\r\n";

        if(mo.getCustomerId()!=0){
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer mc = controllerCustomer.getCustomerByServerId(mo.getCustomerId());
            if(mc != null){
                deskripsi += "Pelanggan: " + mc.getName() + "\r\n";
            }
        }
        for(int y = 0; y < paperWidth; y++){
            deskripsi += "-";
        }
        deskripsi += "\r\n";
        addme = createRasterCommand(deskripsi, 11, 0);
        commands.add(addme);
        String bawah = "";
        for(int i = 0; i< mis.size(); i++){
            ModelItem mi = mis.get(i);
            double price = mi.getPrice();
            // The unit price includes tax and is rounded to a whole amount before any discount:
            // 10000 at 10% tax becomes 11000.
            price = Math.round(price+(price*mi.getTax()/100));
            double discount = 0;
            double discountTotal = 0;
            // A RUPIAH discount is a fixed amount per unit. Any other unit is a percentage of the
            // tax-inclusive price.
            if(mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                discount = mi.getDiscount();
            }else {
                discount = (mi.getDiscount() / 100) * price;
            }
            double qty = mi.getQty();
            double total = price * qty;
            discountTotal = discount * qty;
            List<ModelModifier> mms = controllerModifier.getModifiersByItemId(mi.getId());
            for(ModelModifier mm : mms ){
                double mmPrice = mm.getPrice();
                mmPrice = mmPrice+(mmPrice*mi.getTax()/100);
                double mmDiscount = 0;
                // Modifiers share only a percentage discount from their item. A RUPIAH discount is
                // never spread onto modifiers.
                if(mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    mmDiscount = (mi.getDiscount() / 100) * mmPrice;
                }
                total += (mmPrice * mi.getQty());
                discountTotal += (mmDiscount * mi.getQty());
            }
            long priceL = Math.round(price);
            long totalL = Math.round(total);
            long discountTotalL = Math.round(discountTotal);
            String title = mi.getTitle();
            int i1 = 0;
            // These are the columns left for the title on the total's line after reserving the
            // formatted total plus a two-character gap. For example, a total formatted as 6
            // characters leaves 43 - 6 - 2 = 35. A negative total gets one extra column.
            int length = 43 - HelperNumber.formatAccounting(totalL).length() - 2;
            if(totalL < 0){
                length += 1;
            }
            // wrap the title over as many lines as needed, keeping its last line
            String lastLine;
            // Splits the title into chunks of length characters. An empty title produces one empty
            // chunk and exits, so lastLine is always set.
            do {
                if(i1 > 0){
                    bawah += "\r\n";
                }
                int end = i1+length;
                if(end > title.length()){
                    end = title.length();
                }
                lastLine = title.substring(i1, end);
                bawah += lastLine;
                i1 = end;
                if (i1 >= title.length()) {
                    break;
                }

            } while (true);
            String qtyText = " x " + HelperNumber.format(qty);
            int countSpace = 43 - HelperNumber.formatAccounting(totalL).length() - qtyText.length() - 1;
            // If the quantity text does not fit after the last title chunk, it moves to a new
            // line. Otherwise the padding shrinks by the chunk's length, so the total stays
            // right-aligned.
            if((qtyText.length() + lastLine.length()) > length){
                bawah += "\r\n";
            }else {
                countSpace = countSpace-lastLine.length();
            }
            bawah += qtyText;
            if(totalL < 0){
                countSpace += 1;
            }
            for(int z=0; z<countSpace; z++){
                bawah += " ";
            }
            bawah += HelperNumber.formatAccounting(totalL)+"\r\n";
            // The base price line is printed only when modifiers follow, so the bracketed amounts
            // add up to the unit price.
            if(mms.size()>0){
                bawah += "+ Harga (" + HelperNumber.format(priceL) + ")\r\n";
            }
            for(ModelModifier mm : mms){
                long mmPrice = Math.round(mm.getPrice()+(mm.getPrice()*mi.getTax()/100));
                bawah += "+ " + mm.getDisplayName() + " (" + HelperNumber.format(mmPrice) + ")\r\n";
            }
            if(discountTotalL != 0){
                String diskon = "";
                if(mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    diskon = "- Diskon (" + HelperNumber.format(mi.getDiscount()) + ")";
                }else{
                    diskon = "- Diskon (" + mi.getDiscount() + "%)";
                }
                countSpace = 43 - (diskon.length() + HelperNumber.formatAccounting(-1 * discountTotalL).length());
                if(-1 * discountTotalL >= 0){
                    countSpace -= 1;
                }
                bawah += diskon;
                for(int z=0; z<countSpace; z++){
                    bawah += " ";
                }
                bawah += HelperNumber.formatAccounting((-1 * discountTotalL)) + "\r\n";
            }
        }
        addme = createRasterCommand(bawah, 11, 0);
        commands.add(addme);

        // This second pass computes the totals separately from the printed item lines, with tax
        // applied after discount.
        String total = "";
        long cartTotal = 0;
        long orderDiscount = 0;
        long taxTotal = 0;
        for(int i = 0; i < mis.size(); i++){
            double discount = 0;
            if(mis.get(i).getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                discount = Math.round(mis.get(i).getDiscount());
            }else{
                discount = (mis.get(i).getPrice() * mis.get(i).getDiscount() / 100);
            }
            double itemPrice = mis.get(i).getPrice() - discount;
            double itemTax;
            double itemTaxTotal;
            double taxTemp = (mis.get(i).getPrice() * mis.get(i).getTax() / 100);
            // With a RUPIAH discount, tax is taken back out of the discounted tax-inclusive
            // amount. For example, price 10000, tax 10 and discount 1000 give 10000 + 1000 - 1000
            // = 10000, so the tax is 10000 - 10000 / 110 * 100 ≈ 909.09.
            if(mis.get(i).getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                 itemTaxTotal = (mis.get(i).getPrice() + taxTemp - mis.get(i).getDiscount());
                 itemTax = itemTaxTotal - (itemTaxTotal / (100 + mis.get(i).getTax()) * 100);
            }else{
                itemTax = itemPrice * mis.get(i).getTax() / 100;
            }
            double itemDiscountTotal = 0;
            itemDiscountTotal = discount;
            // A percentage discount also takes its share of the tax. For example, price 10000, tax
            // 10 and discount 10% give a discount of 1000 plus 10% of the 1000 tax, which makes
            // 1100.
            if(mis.get(i).getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                itemDiscountTotal += (taxTemp * mis.get(i).getDiscount() / 100);
            }
            double itemPriceTotal = itemPrice * mis.get(i).getQty();
            double itemTaxTotalX = itemTax * mis.get(i).getQty();
            itemDiscountTotal = itemDiscountTotal * mis.get(i).getQty();
            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(mis.get(i).getId());
            for(ModelModifier m : modifiers){
                double modifierDiscount = 0;
                if(mis.get(i).getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    modifierDiscount = (m.getPrice() * mis.get(i).getDiscount() / 100);
                }
                double modifierPrice = m.getPrice() - modifierDiscount;
                double modifierTax =  m.getPrice() * mis.get(i).getTax() / 100;
                double modifierTaxTotal =  modifierPrice * mis.get(i).getTax() / 100;
                double modifierDiscountTax = 0;
                if(mis.get(i).getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    modifierDiscountTax = modifierTax * mis.get(i).getDiscount() / 100;
                }
                HelperLog.d("modifierDiscount: " + modifierDiscount);
                HelperLog.d("modifierTaxDiscount: " + modifierDiscountTax);
                itemDiscountTotal += ((modifierDiscount + modifierDiscountTax) * mis.get(i).getQty());
                itemPriceTotal += (modifierPrice * mis.get(i).getQty());
                itemTaxTotalX += (modifierTaxTotal * mis.get(i).getQty());
                HelperLog.d("itemDiscount: " + itemDiscountTotal);
            }
            // These totals are long, so each compound assignment drops the item's fraction toward
            // zero (909.09 adds 909).
            orderDiscount += itemDiscountTotal;
            HelperLog.d("discountTotal: " + orderDiscount);
            cartTotal += itemPriceTotal;
            taxTotal += itemTaxTotalX;
        }
        // cartTotal includes item tax from this point on.
        cartTotal += taxTotal;

        double localTaxTotal = 0;
        int localTaxRate = mo.getLocationTaxRate();
        // The subtotal, the cart discount line and the local tax line are printed only when there
        // is a cart discount or a positive local tax rate.
        if(mo.getCartDiscount() != 0 || localTaxRate > 0){
            String strip = "";
            for(int i=0;i<paperWidth;i++) {
                strip += "-";
            }
            strip += "\r\n";
            addme = createRasterCommand(strip, 11, 0);
            commands.add(addme);
            String title = "Total";
            int space = 43 - (5 + HelperNumber.formatAccounting(cartTotal).length());
            if(cartTotal >= 0){
                space -= 1;
            }
            for(int z=0; z<space; z++){
                title += " ";
            }
            total += title + HelperNumber.formatAccounting(cartTotal) + "\r\n";

            addme = createRasterCommand(total, 11, 0);
            commands.add(addme);
            total = "";
            double discount = 0;
            if(mo.getCartDiscount() != 0){
                if(mo.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                    discount = mo.getCartDiscount();
                    total += "Diskon (" + HelperNumber.format(mo.getCartDiscount()) + ")";
                }else{
                    // A percentage cart discount applies to the tax-inclusive cartTotal.
                    discount = cartTotal * mo.getCartDiscount() / 100;
                    total += "Diskon (" + mo.getCartDiscount() +"%)";
                }

                space = 43 - (total.length() + HelperNumber.formatAccounting(-1 * discount).length());
                if(-1 * discount >= 0){
                    space -= 1;
                }
                for(int z=0; z<space; z++){
                    total += " ";
                }
                total += HelperNumber.formatAccounting(-1 * discount) + "\r\n";
                addme = createRasterCommand(total, 11, 0);
                commands.add(addme);
                total = "";
            }
            orderDiscount += discount;
            // The cast drops any fraction left after the discount.
            cartTotal = (long) (cartTotal - discount);
            if(localTaxRate > 0){
                // Local tax is computed on the total after the cart discount: 100000 at 10% gives
                // 10000. It feeds taxPaid but is not added to cartTotal in this method.
                localTaxTotal = (double) cartTotal * localTaxRate / 100;
                long localTaxTotalL = Math.round(localTaxTotal);
                String labelTax = HelperSetting.getLocationTaxName(context) + " (" + localTaxRate + context.getResources().getString(R.string.symbol_percent) + ") ";
                space = 43 - (labelTax.length() + HelperNumber.formatAccounting(localTaxTotalL).length());
                if(localTaxTotal >= 0){
                    space -= 1;
                }
                for(int z=0; z<space; z++){
                    labelTax += " ";
                }
                total += labelTax + HelperNumber.formatAccounting(localTaxTotalL) + "\r\n";
                addme = createRasterCommand(total, 11, 0);
                commands.add(addme);
                total = "";
            }
        }
        String strip = "";
        for(int i=0;i<paperWidth;i++) {
            strip += "-";
        }
        strip += "\r\n";
        addme = createRasterCommand(strip, 11, 0);
        commands.add(addme);
        double taxPaid = taxTotal + localTaxTotal;
        double payment = mo.getPayment();
        String title = "Total";
        // The grand total printed here is the stored payment, not the cartTotal computed above.
        int space = 43 - (5 + HelperNumber.formatAccounting(payment).length());
        if(payment >= 0){
            space -= 1;
        }
        for(int z=0; z<space; z++){
            title += " ";
        }
        total += title + HelperNumber.formatAccounting(payment) + "\r\n\r\n";
        String paymentType = "";
        double paid = 0;
        // getPaymentType must not be null. Any type not listed here prints as cash with the cash
        // amount.
        if(mo.getPaymentType().equals("pay-up")){
            paymentType = "Pay-Up";
            paid = mo.getPayment();
        }else if(mo.getPaymentType().equals("card")){
            paymentType = "Kartu";
            paid = mo.getCard();
        } else if (mo.getPaymentType().equals("kartuku")) {
            paymentType = "Kartuku";
            paid = mo.getCard();
        }else{
            paymentType = "Tunai";
            paid = mo.getCash();
        }
        String bayar = HelperNumber.formatAccounting(paid);
        space = 43 - (paymentType.length() + bayar.length());
        if(paid >= 0){
            space -= 1;
        }
        total += paymentType;
        for(int z=0; z<space; z++){
            total += " ";
        }
        total += bayar + "\r\n";
        long change = mo.getChange();
        total += "Kembali";
        space = 43 - (7 + HelperNumber.formatAccounting(change).length());
        if(change >= 0){
            space -= 1;
        }
        for(int z=0; z<space; z++){
            total += " ";
        }
        total += HelperNumber.formatAccounting(change) + "\r\n\r\n";
        boolean printSeparatorLine = false;
        if(orderDiscount != 0) {
            // The discount is negated so that it prints as a deduction.
            orderDiscount = orderDiscount * -1;
            String orderText = "Total Diskon";
            space = 43 - (orderText.length() + HelperNumber.formatAccounting(orderDiscount).length());
            if(orderDiscount >= 0){
                space -= 1;
            }
            total += orderText;
            for(int z=0; z<space; z++){
                total += " ";
            }
            total += HelperNumber.formatAccounting(orderDiscount) + "\r\n";
            printSeparatorLine = true;
        }
        // The tax line needs item tax. A local tax on its own does not print this line.
        if(taxTotal != 0 && taxPaid != 0) {
            long taxPaidL = Math.round(taxPaid);
            String taxTotalText = "Pajak Terbayar";
            space = 43 - (taxTotalText.length() + HelperNumber.formatAccounting(taxPaidL).length());
            if(taxPaid >= 0){
                space -= 1;
            }
            total += taxTotalText;
            for(int z=0; z<space; z++){
                total += " ";
            }
            total += HelperNumber.formatAccounting(taxPaidL) + "\r\n";
            printSeparatorLine = true;
        }
        if(printSeparatorLine) {
            total += "\r\n";
        }
        addme = createRasterCommand(total, 11, 0);
        commands.add(addme);
        total = "";
        String desc = HelperSetting.getLocationDesc(context);
        spaces = "";
        jumlahSpace = (paperWidth - desc.length()) / 2;
        for(int z=0;z<jumlahSpace;z++) {
            spaces += " ";
        }
        desc = spaces + desc + "\r\n";
        addme = createRasterCommand(desc, 11, 0);
        commands.add(addme);
        title = "** " + context.getResources().getString(R.string.paid_uc) + " **";
        spaces = "";
        jumlahSpace = (paperWidth - title.length()) / 2;
        for(int z=0;z<jumlahSpace;z++) {
            spaces += " ";
        }
        title = spaces + title +  "\r\n";
        addme = createRasterCommand(title, 11, 0);
        commands.add(addme);
        // The reprint label is added only to the first copy. Numbered copies carry the copy label
        // instead.
        if(reprint && copy==0){
            String reprintTitle = "** " + context.getResources().getString(R.string.label_reprint_struck) + " **";
            spaces = "";
            jumlahSpace = (paperWidth - reprintTitle.length()) / 2;
            for(int z=0;z<jumlahSpace;z++) {
                spaces += " ";
            }
            reprintTitle = spaces + reprintTitle + "\r\n";
            addme = createRasterCommand(reprintTitle, 11, 0);
            commands.add(addme);
        }
        if(copy>0){
            String copyTitle = "** " + context.getResources().getString(R.string.copy_uc) +" " + copy + " **";
            spaces = "";
            jumlahSpace = (paperWidth - copyTitle.length()) / 2;
            for(int z=0;z<jumlahSpace;z++) {
                spaces += " ";
            }
            copyTitle = spaces + copyTitle + "\r\n";
            addme = createRasterCommand(copyTitle, 11, 0);
            commands.add(addme);
        }
        // The document is ended before cutByte and openDrawer are appended, so both run after all
        // of the text has printed.
        commands.add(document.EndDocumentCommandData());
        byte[] cutByte = {0x1b, 0x64, 0x02};
        commands.add(cutByte);
        byte[] openDrawer = {(byte) 0x07};
        commands.add(openDrawer);
        return sendCommand(context, portName, "", commands);
    }

}
