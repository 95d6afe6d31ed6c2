package com.quarerio.pos.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.util.UtilsOperator;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HelperPrinterStarFunctions {

    public static final int RASTER_PRINT_LEN = 43;

    public static final int FONT_SIZE_SMALL = 11;

    public static final int PRINTABLE_AREA_58_MM = 384;

    public static final int PRINTABLE_AREA_80_MM = 576;

    private static UtilsOperator utilsOperator;

    private static void addCompanyImage(Context context, ArrayList<byte[]> byteList, String portName) {

        if (byteList == null) return;

        ControllerCompany controller = new ControllerCompany(context);
        ModelCompany company = controller.getCompany();

        if (company == null) return;

        String receiptImagePath = company.getReceiptImage();

        if (TextUtils.isEmpty(receiptImagePath)) return;

        int imageNameStartIndex = receiptImagePath.lastIndexOf("/") + 1;

        String imageName;
        try {
            imageName = receiptImagePath.substring(imageNameStartIndex);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            imageName = "";
        }

        if (TextUtils.isEmpty(imageName)) return;

        String imagePath = context.getFilesDir() + "/" + "company_receipt_images/" + imageName;

        File file = new File(imagePath);

        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] image path: "+imagePath);

        if (!file.exists()) return;

        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] print image");

        String printerModelName = portName.split(":", 2)[0];

        Bitmap bmp = BitmapFactory.decodeFile(imagePath);

        if (printerModelName.equals("")) {
            byteList.add(new HelperPrinterStarBitmap(bmp, false, PRINTABLE_AREA_58_MM).getImageRasterDataForPrinting_graphic(true));
            byteList.add("\r\n".getBytes());
        } else {
            HelperPrinterStarRasterDocument rasterDocument;
            rasterDocument = new HelperPrinterStarRasterDocument(
                    HelperPrinterStarRasterDocument.RasSpeed.Medium,
                    HelperPrinterStarRasterDocument.RasPageEndMode.None,
                    HelperPrinterStarRasterDocument.RasPageEndMode.None,
                    HelperPrinterStarRasterDocument.RasTopMargin.Default,
                    0, 12, 0);
            HelperPrinterStarBitmap starbitmap = new HelperPrinterStarBitmap(bmp, false, PRINTABLE_AREA_80_MM);

            byteList.add(rasterDocument.BeginDocumentCommandData());
            byteList.add(starbitmap.getImageRasterDataForPrinting_Standard(true));
            byteList.add(createRasterCommand(" ", FONT_SIZE_SMALL, Typeface.NORMAL));
            byteList.add(rasterDocument.EndDocumentCommandData());
        }
    }

    private static void addQuarerioLogo(Context context, ArrayList<byte[]> byteList, String portName) {
        String printerModelName = portName.split(":", 2)[0];

        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open("logo_struk.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bmp = BitmapFactory.decodeStream(inputStream);

        if (printerModelName.equals("")) {
            byteList.add(new HelperPrinterStarBitmap(bmp, false, PRINTABLE_AREA_58_MM).getImageRasterDataForPrinting_graphic(true));
            byteList.add("\r\n".getBytes());
        } else {
            HelperPrinterStarRasterDocument rasterDocument;
            rasterDocument = new HelperPrinterStarRasterDocument(
                    HelperPrinterStarRasterDocument.RasSpeed.Medium,
                    HelperPrinterStarRasterDocument.RasPageEndMode.None,
                    HelperPrinterStarRasterDocument.RasPageEndMode.None,
                    HelperPrinterStarRasterDocument.RasTopMargin.Default,
                    0, 12, 0);
            HelperPrinterStarBitmap starbitmap = new HelperPrinterStarBitmap(bmp, false, PRINTABLE_AREA_80_MM);

            byteList.add(rasterDocument.BeginDocumentCommandData());
            byteList.add(starbitmap.getImageRasterDataForPrinting_Standard(true));
            byteList.add(createRasterCommand(" ", FONT_SIZE_SMALL, Typeface.NORMAL));
            byteList.add(rasterDocument.EndDocumentCommandData());
        }
    }

    public static boolean checkNewOrder(List<ModelItem> items, ControllerProduct controllerProduct, HelperPrinter.PRINTER_TYPE printerType) {
        int previousRevision = 0;
        boolean containOldItem = false;
        boolean isEditExists = false;
        boolean isDeleteExists = false;
        boolean isNewExists = false;

        for (int i = 0; i < items.size(); i++) {

            ModelItem item = items.get(i);

            if (item.getType().equals("discount")) continue;
            if (!controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType)) continue;

            item.getTitle();

            item.getQty();

            if (item.getStatus().equals("old")) {

                containOldItem = true;
            }

            if (item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > previousRevision) {
            } else {


                if (item.getStatus().equals("delete") && !isDeleteExists) {

                    isDeleteExists = true;

                } else if ((item.getStatus().equals("subtract") && !isEditExists) ||
                        (item.getStatus().equals("change_modifier") && !isEditExists) ||
                        (item.getStatus().equals("subtract_change_modifier") && !isEditExists) ||
                        (item.getStatus().equals("add_change_modifier") && !isEditExists)) {

                    isEditExists = true;

                } else if ((item.getStatus().equals("add") && item.getRevision() > 0) && !isNewExists) {

                    isNewExists = true;
                }
            }

            HelperLog.d("[PRINTER] Item status " + item.getStatus());

            previousRevision = item.getRevision();
        }

        HelperLog.d("[PRINTER] containOldItem "+containOldItem + "\n" +
                "isEditExist "+isEditExists + "\n" +
                "isDeleteExist"+isDeleteExists + "\n" +
                "isNewExist"+ isNewExists);

        if (containOldItem) {
            if (isEditExists || isDeleteExists || isNewExists)
                return true;
            else
                return false;
        } else {
            return true;
        }
    }

    private static byte[] convertFromListByteArrayTobyteArray(List<byte[]> ByteArray) {
        int dataLength = 0;
        for (int i = 0; i < ByteArray.size(); i++) {
            dataLength += ByteArray.get(i).length;
        }

        int distPosition = 0;
        byte[] byteArray = new byte[dataLength];
        for (int i = 0; i < ByteArray.size(); i++) {
            System.arraycopy(ByteArray.get(i), 0, byteArray, distPosition, ByteArray.get(i).length);
            distPosition += ByteArray.get(i).length;
        }

        return byteArray;
    }

    private static byte[] createRasterCommand(String printText, int textSize, int typeface) {
        Paint paint = new Paint();
        Bitmap bitmap;
        Canvas canvas;

        byte[] text;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        Typeface tf;

        try {
            tf = Typeface.create(Typeface.MONOSPACE, typeface);
        } catch (Exception e) {
            tf = Typeface.create(Typeface.DEFAULT, typeface);
        }

        paint.setTypeface(tf);

        paint.setTextSize(textSize * 2);

        paint.setLinearText(true);

        TextPaint textPaint = new TextPaint(paint);
        textPaint.setLinearText(true);

        StaticLayout staticLayout = new StaticLayout(printText, textPaint, PRINTABLE_AREA_80_MM, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        bitmap = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);

        HelperPrinterStarBitmap starbitmap = new HelperPrinterStarBitmap(bitmap, false, PRINTABLE_AREA_80_MM);

        text = starbitmap.getImageRasterDataForPrinting_Standard(true);

        return text;
    }

    public static String getPrinterName(Context context, String printerPath) {
        utilsOperator = new UtilsOperator(context);
        StarIOPort port = null;

        String modelName = null;
        try {
            port = StarIOPort.f(printerPath, "", 10000, context);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            modelName = (String) port.e().get("ModelName");

        } catch (StarIOPortException e) {
            e.printStackTrace();
        } finally {
            if (port != null) {
                try {
                    StarIOPort.j(port);
                } catch (StarIOPortException e) {
                    e.printStackTrace();
                }
            }
        }
        return modelName;
    }

    public static boolean kickCashDrawer(Context context, String printerPath) {
        ArrayList<byte[]> commands = new ArrayList<>();
        commands.add(new byte[]{});

        boolean onlineStatus = sendCommand(context, printerPath, "", commands);

        return onlineStatus;
    }

    public static boolean printBillLine(
        Context context,
        String portName,
        int charactersPerLine,
        int orderId,
        String tableNumbers
    ) {

        ArrayList<byte[]> byteList = new ArrayList<>();
        ControllerOrder controllerOrders = new ControllerOrder(context);
        controllerOrders.open();
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrders.getOrderById(orderId);

        List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);

        String datetimeFormat = "dd-MM-yyyy H:mm";
        SimpleDateFormat datetimeFormatter = new SimpleDateFormat(datetimeFormat);

        addCompanyImage(context, byteList, portName);

        byteList.add(new byte[]{});

        byteList.add((HelperSetting.getLocationName(context) + "\r\n").getBytes());

        String address1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(address1))
            byteList.add((address1 + "\r\n").getBytes());

        String address2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(address2))
            byteList.add((address2 + "\r\n").getBytes());

        String locationCity = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(locationCity))
            byteList.add((locationCity + "\r\n").getBytes());

        String phone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(phone1))
            byteList.add((phone1 + "\r\n").getBytes());

        String phone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(phone2))
            byteList.add((phone2 + "\r\n").getBytes());

        byteList.add("\r\n".getBytes());

        byteList.add(new byte[]{});

        byteList.add(("No. order: " + String.valueOf(order.getId()) + "\r\n").getBytes());

        if (!TextUtils.isEmpty(tableNumbers)) {
            byteList.add(("No. meja: " + tableNumbers + "\r\n").getBytes());
        }

        byteList.add(("Tanggal: " + datetimeFormatter.format(order.getTimestamp()) + "\r\n").getBytes());
        byteList.add(("Kasir: " + utilsOperator.operatorName(String.valueOf(order.getOperatorId())) + "\r\n").getBytes());

        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null)
                byteList.add(("Pelanggan: " + customer.getName() + "\r\n").getBytes());
        }

        String columnLabel = "";

        for (int i = 0; i < charactersPerLine; i++) {
            columnLabel = columnLabel.concat("-");
        }

        byteList.add((columnLabel + "\r\n").getBytes());

        long cartSubTotal = 0;
        for (int i = 0; i < items.size(); i++) {

            ModelItem item = items.get(i);

            String itemName = item.getTitle();
            double itemPrice = item.getPrice();

            double itemTax = itemPrice * item.getTax() / 100;
            itemPrice += itemTax;

            itemPrice = Math.round(itemPrice);

            double itemDiscount = 0;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                itemDiscount = item.getDiscount();
            else
                itemDiscount = item.getDiscount() / 100 * itemPrice;

            // Print each title, qty, amount
            double qty = item.getQty();
            double total = itemPrice * qty;
            double totalDiscount = itemDiscount * qty;

            //Modifier harus ditambahkan dengan harga item
            List<ModelModifier> itemModifiers = controllerModifier.getModifiersByItemId(item.getId());

            for (ModelModifier modifier : itemModifiers) {
                double modifierPrice = modifier.getPrice();
                double modifierTax = modifierPrice * item.getTax() / 100;
                modifierPrice += modifierTax;

                double modifierDiscount = 0;

                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                    modifierDiscount = item.getDiscount() / 100 * modifierPrice;

                total += modifierPrice * item.getQty();
                totalDiscount += modifierDiscount * item.getQty();
            }

            long itemPriceLong = Math.round(itemPrice);
            long totalLong = Math.round(total);
            long totalDiscountLong = Math.round(totalDiscount);

            String totalFormatted = HelperNumber.formatAccounting(totalLong);

            int maxTextCharacters = charactersPerLine - totalFormatted.length() - 2;

            if (totalLong < 0) {
                maxTextCharacters++;
            }

            int currentStringStart = 0;
            String itemNameFormatted = "";
            String itemNameLines = "";
            while (true) {

                if (currentStringStart > 0) {
                    itemNameLines += "\r\n";
                }

                int currentStringEnd = currentStringStart + maxTextCharacters;

                if (currentStringEnd > itemName.length()) {
                    currentStringEnd = itemName.length();
                }

                itemNameFormatted = itemName.substring(currentStringStart, currentStringEnd);
                itemNameLines += itemNameFormatted;

                if (currentStringEnd >= itemName.length()) {

                    break;
                }
                currentStringStart = currentStringEnd;
            }

            String qtyFormatted = HelperNumber.format(qty);

            int spaceCount = charactersPerLine - totalFormatted.length() - qtyFormatted.length() - 1;

            // Qty moves to its own line when it does not fit after the last part of the name
            if (itemNameFormatted.length() + qtyFormatted.length() > maxTextCharacters) {
                itemNameLines += "\r\n";
            } else {
                spaceCount -= itemNameFormatted.length();
            }

            itemNameLines += qtyFormatted;

            if (totalLong < 0) {
                spaceCount++;
            }

            for (int j = 0; j < spaceCount; j++) {
                itemNameLines = itemNameLines.concat(" ");
            }

            totalFormatted += "\r\n";

            itemNameLines += totalFormatted;

            byteList.add(itemNameLines.getBytes());

            if (itemModifiers.size() > 0) {

                String priceFormatted = HelperNumber.format(itemPriceLong);
                String priceRow = "+ Harga (" + priceFormatted + ")\r\n";

                byteList.add(priceRow.getBytes());
            }

            for (ModelModifier modifier : itemModifiers) {

                double modifierPriceDouble = modifier.getPrice();
                double modifierPriceTax = modifierPriceDouble * item.getTax() / 100;
                modifierPriceDouble += modifierPriceTax;

                long modifierPriceLong = Math.round(modifierPriceDouble);

                String priceFormatted = HelperNumber.format(modifierPriceLong);
                String priceRow = "+ " + modifier.getDisplayName() + " (" + priceFormatted + ")\r\n";

                byteList.add(priceRow.getBytes());
            }

            if (totalDiscountLong > 0) {

                String discountLabel = "";
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    discountLabel = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                else
                    discountLabel = "- Diskon (" + item.getDiscount() + "%)";

                String discountFormatted = HelperNumber.format((double) totalDiscountLong);
                int dLabelLen = discountLabel.length();
                int dAmtLen = discountFormatted.length();
                int discountSpaceCount = charactersPerLine - (dLabelLen + dAmtLen) - 2;

                for (int j = 0; j < discountSpaceCount; j++) {
                    discountLabel += " ";
                }

                discountLabel += "(" + discountFormatted + ")";
                discountLabel += "\r\n";

                byteList.add(discountLabel.getBytes());
            }
        }

        for (ModelItem item : items) {

            double itemDiscountDouble;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                itemDiscountDouble = Math.round(item.getDiscount());
            } else {
                itemDiscountDouble = item.getPrice() * item.getDiscount() / 100;
            }

            double itemPriceDouble = item.getPrice() - itemDiscountDouble;

            double itemTaxDouble = item.getPrice() * item.getTax() / 100;
            //discount tax
            double itemTaxDiscountDouble = (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) ? itemTaxDouble * item.getDiscount() / 100 : 0;
            //calculate DPP
            double itemDPPDouble = itemTaxDouble - itemTaxDiscountDouble;

            double itemDiscountValue = (itemDiscountDouble + itemTaxDiscountDouble) * item.getQty();
            double discountAmount = (itemPriceDouble + itemDPPDouble) * item.getQty();

            for (ModelModifier modifier : controllerModifier.getModifiersByItemId(item.getId())) {
                double modifierDiscountDouble = (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) ? modifier.getPrice() * item.getDiscount() / 100 : 0;
                double modifierPriceDouble = modifier.getPrice() - modifierDiscountDouble;

                double modifierTaxDouble = modifier.getPrice() * item.getTax() / 100;
                double modifierTaxDiscountDouble = (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) ? modifierTaxDouble * item.getDiscount() / 100 : 0;
                //calculate modifier DPP
                double modifierDPPDouble = modifierTaxDouble - modifierTaxDiscountDouble;

                double modifierDPPAfterDiscount = modifierPriceDouble + modifierDPPDouble;

                HelperLog.d("modifierDiscount: " + modifierDiscountDouble);
                HelperLog.d("modifierTaxDiscount: " + modifierTaxDiscountDouble);

                itemDiscountValue += (modifierDiscountDouble + modifierTaxDiscountDouble) * item.getQty();
                discountAmount += modifierDPPAfterDiscount * item.getQty();

                HelperLog.d("itemDiscount: " + itemDiscountValue);

            }

            cartSubTotal += Math.round(discountAmount);
        }

        int taxRate = order.getLocationTaxRate();

        if (order.getCartDiscount() != 0 || taxRate > 0) {

            columnLabel = "";

            for (int i = 0; i < charactersPerLine; i++) {
                columnLabel = columnLabel.concat("-");
            }

            byteList.add((columnLabel + "\r\n").getBytes());

            String labelSubtotal = "Subtotal";
            String totalFormatted = HelperNumber.formatAccounting(cartSubTotal);
            int subTotalSpaceCount = charactersPerLine - (labelSubtotal.length() + totalFormatted.length());

            if (cartSubTotal >= 0) {
                subTotalSpaceCount--;
            }

            for (int j = 0; j < subTotalSpaceCount; j++) {
                labelSubtotal = labelSubtotal.concat(" ");
            }

            labelSubtotal = labelSubtotal.concat(totalFormatted);
            labelSubtotal += "\r\n";
            byteList.add(labelSubtotal.getBytes());

            if (order.getCartDiscount() > 0) {
                double cartDiscount;
                String discountLabel;

                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    cartDiscount = order.getCartDiscount();
                    discountLabel = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                } else {
                    cartDiscount = cartSubTotal * order.getCartDiscount() / 100;
                    discountLabel = "Diskon (" + order.getCartDiscount() + "%)";
                }

                cartDiscount = Math.round(cartDiscount);

                String discountFormatted = HelperNumber.format(cartDiscount);

                int discountLen = discountLabel.length();
                int cartDiscountAmount = discountFormatted.length();
                int discountSpaceCount = charactersPerLine - (discountLen + cartDiscountAmount) - 2;

                for (int j = 0; j < discountSpaceCount; j++) {
                    discountLabel = discountLabel.concat(" ");
                }

                discountLabel += "(" + discountFormatted + ")";
                discountLabel += "\r\n";

                byteList.add(discountLabel.getBytes());

                cartSubTotal -= cartDiscount;
            }

            if (taxRate > 0) {
                String labelTax = HelperSetting.getLocationTaxName(context) + " (" + order.getLocationTaxRate() + context.getResources().getString(R.string.symbol_percent) + ") ";
                long orderTax = Math.round((double) cartSubTotal * order.getLocationTaxRate() / 100);

                String taxNominalFormatted = HelperNumber.formatAccounting(orderTax);
                int spaceCount = charactersPerLine - (labelTax.length() + taxNominalFormatted.length()) - 1;
                for (int j = 0; j < spaceCount; j++) {
                    labelTax = labelTax.concat(" ");
                }
                labelTax = labelTax.concat(taxNominalFormatted);
                labelTax += "\r\n";

                byteList.add(labelTax.getBytes());

                cartSubTotal += orderTax;
            }
        }

        columnLabel = "";

        for (int i = 0; i < charactersPerLine; i++) {
            columnLabel = columnLabel.concat("-");
        }

        byteList.add((columnLabel + "\r\n").getBytes());


        String labelTotal = "Total";
        String totalFormatted = HelperNumber.format((double) cartSubTotal);
        int totalSpaceCount = charactersPerLine - (labelTotal.length() + totalFormatted.length()) - 1;

        for (int j = 0; j < totalSpaceCount; j++) {
            labelTotal = labelTotal.concat(" ");
        }
        labelTotal = labelTotal.concat(totalFormatted);
        labelTotal += "\r\n\r\n";

        byteList.add(labelTotal.getBytes());

        byteList.add(new byte[]{});

        byteList.add(("** "+context.getResources().getString(R.string.unpaid_uc)+" **"+"\r\n\r\n").getBytes());

        byteList.add(new byte[]{});

        boolean onlineStatus = sendCommand(context, portName, "", byteList);

        return onlineStatus;
    }

}
