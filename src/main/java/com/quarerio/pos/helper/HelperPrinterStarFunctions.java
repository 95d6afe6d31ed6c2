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
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import java.util.Set;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;
import com.starmicronics.stario.StarPrinterStatus;

public class HelperPrinterStarFunctions {

    /**
     * Holds 43, the same column count that every raster layout in this class writes as a literal
     * when it pads, centers and draws separators, so changing this constant alone leaves those
     * layouts as they are.
     */
    public static final int RASTER_PRINT_LEN = 43;

    /**
     * Text size that the image helpers pass to createRasterCommand. createRasterCommand doubles
     * it, so 11 becomes a 22-pixel paint size. The raster print methods pass the literal 11, which
     * gives the same size.
     */
    public static final int FONT_SIZE_SMALL = 11;

    /**
     * Bitmap width handed to HelperPrinterStarBitmap on the graphic image path, which is chosen
     * when the port name has an empty prefix before its first colon.
     */
    public static final int PRINTABLE_AREA_58_MM = 384;

    /**
     * Bitmap width for the standard raster image path, and also the fixed StaticLayout width in
     * createRasterCommand, so every rendered text block is this many pixels wide however little
     * text it holds.
     */
    public static final int PRINTABLE_AREA_80_MM = 576;

    /**
     * Static, so one instance is shared by all calls and threads. Only getPrinterName assigns it.
     * printBillLine, printBillRaster, printKitchenLine, printKitchenRaster and printReceiptLine
     * read it to turn an order's operator id into a name, so each of them depends on
     * getPrinterName having run earlier in the process.
     */
    private static UtilsOperator utilsOperator;

    /**
     * Appends the company's receipt image to byteList when the company record names one and a file
     * of that name exists in the app's company_receipt_images folder. Each missing piece ends the
     * method quietly, so the caller gets a job without an image rather than an error. The image is
     * emitted in one of two encodings, chosen by the port-name prefix with the same test
     * sendCommand uses for its settings.
     */
    private static void addCompanyImage(Context context, ArrayList<byte[]> byteList, String portName) {

        // With a null list there is nowhere to append, so the method returns before touching the
        // company controller.
        if (byteList == null) return;

        ControllerCompany controller = new ControllerCompany(context);
        ModelCompany company = controller.getCompany();

        // A missing company record means no image, and no bytes are added.
        if (company == null) return;

        String receiptImagePath = company.getReceiptImage();

        if (TextUtils.isEmpty(receiptImagePath)) return;

        // Takes the text after the last slash as the file name. lastIndexOf gives -1 when there is
        // no slash, so the +1 makes the whole stored value the name. A value ending in a slash
        // leaves an empty name, which the emptiness check below turns into an early return. For
        // example, "images/receipt/shop.png" yields "shop.png".
        int imageNameStartIndex = receiptImagePath.lastIndexOf("/") + 1;

        String imageName;
        try {
            imageName = receiptImagePath.substring(imageNameStartIndex);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            imageName = "";
        }

        if (TextUtils.isEmpty(imageName)) return;

        // Only the file name from the stored value is kept. The image is looked up in the app's
        // private files directory, so it must have been saved there under the same name
        // beforehand.
        String imagePath = context.getFilesDir() + "/" + "company_receipt_images/" + imageName;

        File file = new File(imagePath);

        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] image path: "+imagePath);

        // A stored path with no local copy prints no image and raises no error.
        if (!file.exists()) return;

        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] print image");

        // Text before the first colon of the port name. With no colon the whole name comes back.
        // An empty name, or one starting with a colon, gives an empty string, which selects the
        // graphic path below.
        String printerModelName = portName.split(":", 2)[0];

        // BitmapFactory.decodeFile returns null when the file cannot be decoded as an image, and
        // the result goes to HelperPrinterStarBitmap unchanged.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);

        // An empty prefix uses the graphic raster encoding at the narrower width, followed by a
        // plain line break and outside any raster document. sendCommand applies the same prefix
        // test when it adds the "portable;escpos" settings, so the two choices always agree for
        // one port name.
        if (printerModelName.equals("")) {
            byteList.add(new HelperPrinterStarBitmap(bmp, false, PRINTABLE_AREA_58_MM).getImageRasterDataForPrinting_graphic(true));
            byteList.add("\r\n".getBytes());
        } else {
            // Other printers get the image in a raster document of its own: begin command,
            // standard raster image at the wider width, a blank rendered band, then the end
            // command. Its page-end modes are None, while the documents of the print methods use
            // Default, and its trailing integer arguments differ from the 0, 0, 0 those methods
            // pass.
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
            // A single space rendered by createRasterCommand adds one blank text-height band under
            // the image inside the same document, which separates it from whatever the caller
            // appends next.
            byteList.add(createRasterCommand(" ", FONT_SIZE_SMALL, Typeface.NORMAL));
            byteList.add(rasterDocument.EndDocumentCommandData());
        }
    }

    /**
     * Emits a logo image bundled in the app's assets, using the same two encodings and the same
     * port-prefix test as addCompanyImage. Unlike addCompanyImage it has no early returns.
     * printTestLine and printTestRaster are its only callers in this class.
     */
    private static void addQuarerioLogo(Context context, ArrayList<byte[]> byteList, String portName) {
        String printerModelName = portName.split(":", 2)[0];

        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            // If the asset cannot be opened, the stack trace is printed and inputStream is still
            // null when it reaches decodeStream.
            inputStream = am.open("logo_struk.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bmp = BitmapFactory.decodeStream(inputStream);

        // Same encoding choice as addCompanyImage: graphic data at the narrower width for an empty
        // prefix, otherwise a raster document of its own at the wider width.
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

    /**
     * Decides whether a kitchen ticket is worth printing when print history is off. Only
     * non-discount items that the product controller marks printable for printerType are examined.
     * If none of them has status "old", the order counts as new and the result is true, which also
     * covers an empty list. If some are old, the result is true only when another printable item
     * is deleted, edited, or added with a revision above zero. Statuses [old, old] give false,
     * [old, add with revision 2] give true, and [add with revision 0] give true.
     */
    public static boolean checkNewOrder(List<ModelItem> items, ControllerProduct controllerProduct, HelperPrinter.PRINTER_TYPE printerType) {
        int previousRevision = 0;
        boolean containOldItem = false;
        boolean isEditExists = false;
        boolean isDeleteExists = false;
        boolean isNewExists = false;

        for (int i = 0; i < items.size(); i++) {

            ModelItem item = items.get(i);

            // Discount rows never count as kitchen items, whatever their status.
            if (item.getType().equals("discount")) continue;
            // Uses the two-argument isProductPrint, so the category set that printKitchenLine and
            // printKitchenRaster apply to their own filtering is not considered in this decision.
            if (!controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType)) continue;

            item.getTitle();

            item.getQty();

            // One printable old item is enough to put the method into change-detection mode, where
            // only the flags below can make it return true.
            if (item.getStatus().equals("old")) {

                containOldItem = true;
            }

            // Whatever this test yields, an item with status "old" sets no flag, because the else
            // branch reacts only to other status strings. The flags therefore depend on the status
            // values alone, and previousRevision matters only to this test.
            if (item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > previousRevision) {
            } else {


                // Each flag is set by the first printable item with a matching status and then
                // stays true; the negated flag in each test only stops later matches from
                // re-setting it. "delete" raises the delete flag, and the four subtract and
                // modifier-change statuses raise the edit flag. "add" raises the new flag only
                // with a revision above zero, so an "add" item with revision 0 counts as nothing.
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

            // Remembers the revision of the last printable non-discount item, so the comparison
            // above looks at the immediately preceding item rather than at the highest revision
            // seen so far.
            previousRevision = item.getRevision();
        }

        HelperLog.d("[PRINTER] containOldItem "+containOldItem + "\n" +
                "isEditExist "+isEditExists + "\n" +
                "isDeleteExist"+isDeleteExists + "\n" +
                "isNewExist"+ isNewExists);

        // With old items present, printing is wanted only if at least one change flag was raised.
        // Without old items the whole ticket is new, and the result is true regardless of the
        // flags.
        if (containOldItem) {
            if (isEditExists || isDeleteExists || isNewExists)
                return true;
            else
                return false;
        } else {
            return true;
        }
    }

    /**
     * Joins the command chunks into one array in list order, in two passes: the first sums the
     * lengths to size the result, the second copies each chunk at a running offset. The empty
     * arrays that the print methods add in many places contribute no bytes, and an empty list
     * yields a zero-length array. The total length is an int, so a job must stay below
     * Integer.MAX_VALUE bytes.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<byte[]> ByteArray) {
        int dataLength = 0;
        for (int i = 0; i < ByteArray.size(); i++) {
            dataLength += ByteArray.get(i).length;
        }

        int distPosition = 0;
        byte[] byteArray = new byte[dataLength];
        for (int i = 0; i < ByteArray.size(); i++) {
            // distPosition advances after each copy, so chunks land back to back: chunks of 3, 0
            // and 5 bytes start at offsets 0, 3 and 3 in an 8-byte result.
            System.arraycopy(ByteArray.get(i), 0, byteArray, distPosition, ByteArray.get(i).length);
            distPosition += ByteArray.get(i).length;
        }

        return byteArray;
    }

    /**
     * Turns a block of text into Star raster image data. The text is laid out in a monospace face
     * at twice textSize, drawn black on a white bitmap exactly as tall as the layout, and
     * converted at the wider printable width. typeface is an Android style constant: the callers'
     * 0 is Typeface.NORMAL and 1 is Typeface.BOLD. Line breaks in printText start new rows, and
     * rows wider than the layout wrap, so the callers' space padding lines up only while a row
     * fits in that width.
     */
    private static byte[] createRasterCommand(String printText, int textSize, int typeface) {
        Paint paint = new Paint();
        Bitmap bitmap;
        Canvas canvas;

        byte[] text;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        Typeface tf;

        // Falls back to the default family with the same style if creating the monospace face
        // throws. The fixed-width family is what lets the space padding built by the callers form
        // columns.
        try {
            tf = Typeface.create(Typeface.MONOSPACE, typeface);
        } catch (Exception e) {
            tf = Typeface.create(Typeface.DEFAULT, typeface);
        }

        paint.setTypeface(tf);

        // Doubling maps the callers' size 11 to 22 pixels. A different size changes how many
        // characters fit across the 576-pixel layout, and with it whether the 43-column layouts
        // still fit on one row.
        paint.setTextSize(textSize * 2);

        paint.setLinearText(true);

        TextPaint textPaint = new TextPaint(paint);
        textPaint.setLinearText(true);

        // Lays the text out at the wider printable width, left-aligned, with spacing multiplier 1,
        // no extra spacing and no font padding. The layout height grows with every line, so a
        // caller that passes many rows at once gets one tall bitmap.
        StaticLayout staticLayout = new StaticLayout(printText, textPaint, PRINTABLE_AREA_80_MM, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // The bitmap matches the layout size exactly. RGB_565 has no alpha channel, so the white
        // fill that follows supplies the background behind the black text.
        bitmap = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);

        // Converts the rendered bitmap at the same wider width the layout used, so the layout
        // width and the conversion width match.
        HelperPrinterStarBitmap starbitmap = new HelperPrinterStarBitmap(bitmap, false, PRINTABLE_AREA_80_MM);

        text = starbitmap.getImageRasterDataForPrinting_Standard(true);

        return text;
    }

    /**
     * Opens the port with empty settings and a 10000 ms timeout, waits 100 ms, then reads
     * "ModelName" from the firmware information map. The port is released in finally whether or
     * not the read succeeded. A StarIOPortException is printed and leaves the result null, and a
     * map without that key also gives null. The call also creates the shared utilsOperator that
     * other print methods read, so it sets up state beyond its return value.
     */
    public static String getPrinterName(Context context, String printerPath) {
        // Reassigned on every call, replacing any earlier instance with one built from this
        // context.
        utilsOperator = new UtilsOperator(context);
        StarIOPort port = null;

        String modelName = null;
        try {
            port = StarIOPort.getPort(printerPath, "", 10000, context);

            try {
                // Short pause between opening the port and the first request; sendCommand makes
                // the same pause. An interrupt only cuts the wait short, and catching it leaves
                // the thread's interrupt status cleared.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            modelName = port.getFirmwareInformation().get("ModelName");

        } catch (StarIOPortException e) {
            e.printStackTrace();
        } finally {
            // Released only when getPort returned a port. A failed release is printed and does not
            // change the returned name.
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {
                    e.printStackTrace();
                }
            }
        }
        return modelName;
    }

    /**
     * Sends the single byte 0x07 as a complete job through sendCommand and returns its result, so
     * false means the port could not be opened or a status check failed. printReceiptRaster
     * appends the same byte at the end of every raster receipt.
     */
    public static boolean kickCashDrawer(Context context, String printerPath) {
        ArrayList<byte[]> commands = new ArrayList<>();
        commands.add(new byte[]{0x07});

        boolean onlineStatus = sendCommand(context, printerPath, "", commands);

        return onlineStatus;
    }

    /**
     * Prints an unpaid bill as plain text lines of charactersPerLine columns. The job holds an
     * optional company image, the location header, order details, one block per item with
     * modifiers and discount, an optional subtotal, cart discount and tax section, the grand total
     * and an unpaid footer. Item rows show tax-inclusive prices rounded per unit, while the totals
     * come from a second pass with its own formula, so a change to one formula is not reflected in
     * the other. Returns sendCommand's result.
     */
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

        // orderId must name an existing order, since its id, timestamp, operator, customer,
        // discount and tax fields are read directly below.
        ModelOrder order = controllerOrders.getOrderById(orderId);

        // Items already marked deleted are left out, so cancelled lines neither print nor count in
        // the totals.
        List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);

        // H prints the hour without a leading zero; the kitchen tickets use HH and a set locale
        // instead.
        String datetimeFormat = "dd-MM-yyyy H:mm";
        SimpleDateFormat datetimeFormatter = new SimpleDateFormat(datetimeFormat);

        // The image comes first. For non-empty prefixes it is a raster document of its own, and
        // everything after it in this bill is plain text.
        addCompanyImage(context, byteList, portName);

        // Empty arrays like this one add no bytes when sendCommand joins the list.
        byteList.add(new byte[]{});

        // The location name always prints, even when empty; the address, city and phone lines
        // below print only when set.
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

        // The table line appears only when the caller passes table numbers.
        if (!TextUtils.isEmpty(tableNumbers)) {
            byteList.add(("No. meja: " + tableNumbers + "\r\n").getBytes());
        }

        // The order timestamp goes straight to SimpleDateFormat.format, which accepts a Date or a
        // millisecond Number.
        byteList.add(("Tanggal: " + datetimeFormatter.format(order.getTimestamp()) + "\r\n").getBytes());
        // Needs the static utilsOperator created by an earlier getPrinterName call.
        byteList.add(("Kasir: " + utilsOperator.operatorName(String.valueOf(order.getOperatorId())) + "\r\n").getBytes());

        // A customer id of 0 means no customer. A non-zero id with no local record also prints no
        // customer line.
        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null)
                byteList.add(("Pelanggan: " + customer.getName() + "\r\n").getBytes());
        }

        // A row of dashes exactly charactersPerLine wide separates the header from the items.
        String columnLabel = "";

        for (int i = 0; i < charactersPerLine; i++) {
            columnLabel = columnLabel.concat("-");
        }

        byteList.add((columnLabel + "\r\n").getBytes());

        // Filled only by the second pass over the items further down; the display loop leaves it
        // untouched.
        long cartSubTotal = 0;
        for (int i = 0; i < items.size(); i++) {

            ModelItem item = items.get(i);

            String itemName = item.getTitle();
            double itemPrice = item.getPrice();

            // Item prices are shown tax-inclusive and rounded to whole units before discount and
            // quantity apply: a price of 10000 with tax 10 becomes 11000.
            double itemTax = itemPrice * item.getTax() / 100;
            itemPrice += itemTax;

            itemPrice = Math.round(itemPrice);

            // A RUPIAH discount is a fixed amount per unit. Otherwise it is that percentage of the
            // rounded tax-inclusive unit price. Either way it is multiplied by the quantity below.
            double itemDiscount = 0;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                itemDiscount = item.getDiscount();
            else
                itemDiscount = item.getDiscount() / 100 * itemPrice;

            // Print each title, qty, amount
            double qty = item.getQty();
            // The row total is the unit price times quantity before discount; the discount appears
            // on its own line further down.
            double total = itemPrice * qty;
            double totalDiscount = itemDiscount * qty;

            //Modifier harus ditambahkan dengan harga item
            List<ModelModifier> itemModifiers = controllerModifier.getModifiersByItemId(item.getId());

            // Each modifier is priced with the item's tax rate and multiplied by the item
            // quantity, so a 2000 modifier at tax 10 on two items adds 4400. Only a percentage
            // discount reaches modifiers; a fixed RUPIAH discount stays on the base item. Unlike
            // the item price, the modifier price is not rounded before it is added.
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

            // Rounding happens once after all modifiers are summed, so their fractional parts
            // round together.
            long itemPriceLong = Math.round(itemPrice);
            long totalLong = Math.round(total);
            long totalDiscountLong = Math.round(totalDiscount);

            String totalFormatted = HelperNumber.formatAccounting(totalLong);

            // The name column is the line width less the formatted total and two spare columns,
            // and one column wider when the total is negative. With 32 columns and a 6-character
            // total, each name line holds 24 characters. The slicing loop below advances by this
            // width, so the caller's width must leave it positive.
            int maxTextCharacters = charactersPerLine - totalFormatted.length() - 2;

            if (totalLong < 0) {
                maxTextCharacters++;
            }

            int currentStringStart = 0;
            String itemNameFormatted = "";
            String itemNameLines = "";
            // Cuts the title into consecutive slices of maxTextCharacters joined by CRLF, leaving
            // the last slice in itemNameFormatted for the quantity fit test. A 50-character name
            // at width 24 becomes slices of 24, 24 and 2; an empty name gives one empty slice.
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

            // The padding between quantity and total starts as the width less total, quantity and
            // one column, and loses the last slice's length when the quantity shares that line.
            // With 32 columns, a 6-character total, quantity "2" and a 2-character last slice, 22
            // spaces are added and the row ends one column short of the width.
            int spaceCount = charactersPerLine - totalFormatted.length() - qtyFormatted.length() - 1;

            // Qty moves to its own line when it does not fit after the last part of the name
            if (itemNameFormatted.length() + qtyFormatted.length() > maxTextCharacters) {
                itemNameLines += "\r\n";
            } else {
                spaceCount -= itemNameFormatted.length();
            }

            // The quantity follows the last name slice directly, with no separator, when they
            // share a line.
            itemNameLines += qtyFormatted;

            // A negative total gets one more space, matching the extra column the name was given
            // above.
            if (totalLong < 0) {
                spaceCount++;
            }

            for (int j = 0; j < spaceCount; j++) {
                itemNameLines = itemNameLines.concat(" ");
            }

            totalFormatted += "\r\n";

            itemNameLines += totalFormatted;

            byteList.add(itemNameLines.getBytes());

            // The base unit price line appears only when modifiers follow, listing the item's own
            // tax-inclusive price beside the modifier prices that make up the row total.
            if (itemModifiers.size() > 0) {

                String priceFormatted = HelperNumber.format(itemPriceLong);
                String priceRow = "+ Harga (" + priceFormatted + ")\r\n";

                byteList.add(priceRow.getBytes());
            }

            // Modifier prices are recomputed with tax and rounded for display. The row total above
            // used unrounded values, so the listed prices times quantity can differ from the total
            // by rounding.
            for (ModelModifier modifier : itemModifiers) {

                double modifierPriceDouble = modifier.getPrice();
                double modifierPriceTax = modifierPriceDouble * item.getTax() / 100;
                modifierPriceDouble += modifierPriceTax;

                long modifierPriceLong = Math.round(modifierPriceDouble);

                String priceFormatted = HelperNumber.format(modifierPriceLong);
                String priceRow = "+ " + modifier.getDisplayName() + " (" + priceFormatted + ")\r\n";

                byteList.add(priceRow.getBytes());
            }

            // A discount line prints only when the rounded row discount is positive, so a zero or
            // negative discount prints nothing.
            if (totalDiscountLong > 0) {

                // The label shows the configured discount per unit or the percentage; the amount
                // after it is the row's total discount in parentheses.
                String discountLabel = "";
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    discountLabel = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                else
                    discountLabel = "- Diskon (" + item.getDiscount() + "%)";

                String discountFormatted = HelperNumber.format((double) totalDiscountLong);
                int dLabelLen = discountLabel.length();
                int dAmtLen = discountFormatted.length();
                // Right-aligns the amount with two columns held for the parentheses. With 32
                // columns, a 14-character label and a 5-character amount get 11 spaces and fill
                // the line exactly.
                int discountSpaceCount = charactersPerLine - (dLabelLen + dAmtLen) - 2;

                for (int j = 0; j < discountSpaceCount; j++) {
                    discountLabel += " ";
                }

                discountLabel += "(" + discountFormatted + ")";
                discountLabel += "\r\n";

                byteList.add(discountLabel.getBytes());
            }
        }

        // Second pass for the subtotal, counting each unit net of discount on both price and tax.
        // A price of 10000, tax 10 and a 10 percent discount give 9000 of price and 1000 minus 100
        // of tax, 9900 per unit. A fixed discount of 500 leaves the tax untouched: 9500 plus 1000.
        for (ModelItem item : items) {

            double itemDiscountDouble;
            // A fixed discount is rounded to whole units here, while the display loop above uses
            // it as stored.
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

            // Modifiers are fetched again and treated like the item, except that a fixed RUPIAH
            // discount never applies to them, so both their discount and their tax discount stay 0
            // in that case.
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

            // Each item's amount is rounded before it is added, so the subtotal is a sum of
            // whole-unit item figures.
            cartSubTotal += Math.round(discountAmount);
        }

        // Order-level tax rate from the order record; above zero it adds a separate tax line on
        // top of the per-item taxes.
        int taxRate = order.getLocationTaxRate();

        // The subtotal section appears for any non-zero cart discount or a positive tax rate. A
        // negative cart discount shows the subtotal but no discount line, since that line needs a
        // positive value.
        if (order.getCartDiscount() != 0 || taxRate > 0) {

            columnLabel = "";

            for (int i = 0; i < charactersPerLine; i++) {
                columnLabel = columnLabel.concat("-");
            }

            byteList.add((columnLabel + "\r\n").getBytes());

            String labelSubtotal = "Subtotal";
            String totalFormatted = HelperNumber.formatAccounting(cartSubTotal);
            // Padding is the width less label and amount, one less for a non-negative amount. For
            // 32 columns and an 8-character amount, 15 spaces follow "Subtotal" and the line is 31
            // characters.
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

            // Only a positive cart discount is printed and subtracted from the running subtotal.
            if (order.getCartDiscount() > 0) {
                double cartDiscount;
                String discountLabel;

                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    cartDiscount = order.getCartDiscount();
                    discountLabel = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                } else {
                    // A percentage is taken of the subtotal, so 10 percent of 20000 gives 2000.
                    // Both kinds are rounded below before use.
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

                // From here the subtotal holds the discounted amount, which the tax below is based
                // on.
                cartSubTotal -= cartDiscount;
            }

            if (taxRate > 0) {
                String labelTax = HelperSetting.getLocationTaxName(context) + " (" + order.getLocationTaxRate() + context.getResources().getString(R.string.symbol_percent) + ") ";
                // Order tax is calculated on the discounted subtotal and rounded: 18000 at 11
                // percent gives 1980, which is added so the total becomes 19980.
                long orderTax = Math.round((double) cartSubTotal * order.getLocationTaxRate() / 100);

                String taxNominalFormatted = HelperNumber.formatAccounting(orderTax);
                // One column is held back from the padding, as on the other right-aligned lines;
                // the label already ends with a space.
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


        // The grand total uses HelperNumber.format rather than formatAccounting, and its padding
        // holds one column back whatever the sign.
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

        // Footer text comes from the unpaid_uc string resource, wrapped in asterisks and followed
        // by a blank line.
        byteList.add(("** "+context.getResources().getString(R.string.unpaid_uc)+" **"+"\r\n\r\n").getBytes());

        byteList.add(new byte[]{});

        // Port settings are left empty; sendCommand adds its own settings for empty-prefix ports.
        boolean onlineStatus = sendCommand(context, portName, "", byteList);

        return onlineStatus;
    }

    /**
     * Prints the unpaid bill as rendered raster text for a fixed 43-character column; model is the
     * port name and num the table number text. After an optional company image, one raster
     * document holds the centered location header, order details, item rows, an optional section
     * with the pre-discount amount, cart discount and order tax, the grand total and a centered
     * unpaid footer; the auto-cut bytes follow. The subtotal drops fractions per item instead of
     * rounding. Both controllers are closed before sending, and the result is sendCommand's.
     */
    static public boolean printBillRaster(Context context, String model, int orderId,String num) {
        boolean result = true;
        ArrayList<byte[]> commands = new ArrayList<byte[]>();

        ControllerOrder co = new ControllerOrder(context);
        co.open();
        ControllerItem ci = new ControllerItem(context);
        ControllerModifier cm = new ControllerModifier(context);
        cm.open();

        // orderId must name an existing order, since its fields are read directly below.
        ModelOrder order = co.getOrderById(orderId);
        List<ModelItem> items = ci.getNotDeletedItemsByOrderId(orderId);

        String str;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy H:mm");

        // The company image goes in before the raster document begins, so for non-empty prefixes
        // it forms a separate document ahead of this one.
        addCompanyImage(context, commands, model);

        // Medium speed, Default page-end modes, default top margin and zero trailing arguments,
        // the same settings printKitchenRaster, printReceiptRaster and the reconcile raster
        // reports use.
        HelperPrinterStarRasterDocument helperPrinterStarRasterDocument = new HelperPrinterStarRasterDocument(
                HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0);
        byte[] beginCommand = helperPrinterStarRasterDocument.BeginDocumentCommandData();

        commands.add(beginCommand);

        str = "";

        String name = HelperSetting.getLocationName(context);

        // Centers each header line by prefixing (43 - length) / 2 spaces with integer division, so
        // a 21-character name gets 11 spaces. A line of 43 characters or more gets none, because
        // the count is then zero or negative and the loop does not run.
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
        // The whole header is rendered as one bitmap at size 11 in the regular style; the extra
        // blank line spaces it from the order details.
        commands.add(createRasterCommand(str, 11, 0));

        str = "No. order: " + order.getId() + "\r\n";
        if (!TextUtils.isEmpty(num)) {
            str += "No. meja: " + num + "\r\n";
        }
        str += "Tanggal: " + format.format(order.getTimestamp()) + "\r\n";
        // The operator name comes from the static utilsOperator, which getPrinterName must have
        // created.
        str += "Kasir: "+utilsOperator.operatorName(String.valueOf(order.getOperatorId()))+"\r\n";

        if (order.getCustomerId() != 0) {
            ModelCustomer customer = new ControllerCustomer(context).getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                str += "Pelanggan: " + customer.getName() + "\r\n";
            }
        }


        // The 43-dash separator is appended to the order details and rendered in the same bitmap.
        for (int i = 0; i < 43; i++) {
            str += "-";
        }

        commands.add(createRasterCommand(str + "\r\n", 11, 0));

        // These working variables are shared by all items. tax holds the rounded tax-inclusive
        // unit price inside the item loop, and is later reused for the order tax rate and then the
        // order tax amount.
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
            // Unit price plus tax, rounded: 10000 at tax 10 gives 11000. A percentage discount
            // below is taken of this rounded figure; a fixed one is used as stored.
            tax = i.getPrice() + (i.getPrice() * i.getTax() / 100.0);
            tax = (double) Math.round(tax);
            discount = 0.0;
            if(i.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                discount = i.getDiscount();
            }else{
                // A 10 percent discount on 11000 gives 1100 per unit.
                discount = i.getDiscount() / 100.0 * tax;
            }

            totalPrice = tax * i.getQty();
            totalDiscount = discount * i.getQty();
            List<ModelModifier> modifiers = cm.getModifiersByItemId(i.getId());
            // Modifiers add their tax-inclusive price for each unit of the item; only a percentage
            // discount applies to them.
            for (ModelModifier m : modifiers) {
                tmp = m.getPrice() + ((m.getPrice() * i.getTax()) / 100.0);
                double addDiscount = 0.0;
                if(i.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    addDiscount = i.getDiscount() / 100.0 * tmp;
                }
                totalPrice += tmp * i.getQty();
                totalDiscount += addDiscount * i.getQty();
            }

            // Row total and discount are rounded once, after modifiers are added.
            totalPrice = (double) Math.round(totalPrice);
            totalDiscount = (double) Math.round(totalDiscount);
            itemQty = " x " + HelperNumber.format(i.getQty());
            String itemPrice = HelperNumber.formatAccounting((long) totalPrice);
            // Name column: 43 less the formatted row total and 2, plus one when the total is
            // negative, so 35 for a 6-character total.
            maxSpace = 43 - itemPrice.length() - 2;
            if (totalPrice < 0) maxSpace += 1;

            // print the item name in chunks of maxSpace characters, the last chunk followed by qty and price
            for (int itemOffset = 0, itemLength = itemName.length() / maxSpace;
                 itemOffset <= itemLength; itemOffset++) {
                // The loop runs at most name length / maxSpace + 1 times, and the break below ends
                // it on the slice that reaches the end of the name. A 40-character name at width
                // 35 gives slices 0-35 and 35-40. A name of exactly 35 characters finishes on its
                // first slice, and an empty name prints one empty slice.
                if (itemOffset > 0) str += "\r\n";
                int itemMax = itemOffset * maxSpace + maxSpace;
                if (itemMax > itemName.length()) itemMax = itemName.length();
                String start = itemName.substring(itemOffset * maxSpace, itemMax);
                str += start;
                if (itemMax < itemName.length()) continue;

                // Padding between the " x qty" text and the total is 43 less total, quantity text
                // and 1, less the last slice when both share a line. If the slice and quantity
                // together exceed the name column, the quantity starts a new line and keeps the
                // full padding.
                spaces = 43 - itemPrice.length() - itemQty.length() - 1;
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
                if (modifiers.size() > 0) {
                    // The base price line uses the already rounded unit price and appears only
                    // when the item has modifiers.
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
                    // Two columns are held for the parentheses around the amount, so the discount
                    // line fills all 43 columns.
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
        // All item rows go into a single bitmap, so a long order yields one tall image.
        commands.add(createRasterCommand(str, 11, 0));

        long total = 0L;

        // Second pass for the amount before order discount and tax, with the same per-unit formula
        // as printBillLine: a price of 10000, tax 10 and a 10 percent discount count 9900 per
        // unit. Each item's sum is added through a cast to long, which drops any fraction instead
        // of rounding it.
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
            // modifierDiscount and modifierDiscountTax are declared per item outside this loop and
            // assigned only for a percentage discount, so for a fixed discount they stay 0 for
            // every modifier.
            for (ModelModifier mm : lm){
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

        // A boxed Long starting from the pre-discount amount; the arithmetic below unboxes and
        // reboxes it.
        Long subtotal = total;
        // tax now holds the order tax rate, which the test below uses; it is overwritten with the
        // tax amount when the tax line is built.
        tax = (double) order.getLocationTaxRate();
        double cd = order.getCartDiscount();

        // Same trigger as printBillLine: any non-zero cart discount or a positive tax rate shows
        // the section.
        if (cd != 0 || tax > 0) {
            str = "";
            for (int i = 0; i < 43; i++) {
                str += "-";
            }

            commands.add(createRasterCommand(str + "\r\n", 11, 0));
            // The 5 is the length of the "Total" label, and one more column is held back for a
            // non-negative amount. This section labels the pre-discount amount "Total", the same
            // label as the grand total below, where printBillLine uses "Subtotal".
            int spaceLocation = 43 - (HelperNumber.formatAccounting(subtotal.longValue()).length() + (5));
            if (subtotal >= 0)
                spaceLocation = spaceLocation - 1;

            str = "Total";
            for (int i = 0; i < spaceLocation; i++) {
                str += " ";
            }

            commands.add(createRasterCommand(str + HelperNumber.formatAccounting(subtotal.longValue()) + "\r\n", 11, 0));
            // Only a positive cart discount prints a line; otherwise the else branch leaves
            // discount at 0.
            if (order.getCartDiscount() > 0) {
                if(order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    discount = order.getCartDiscount();
                    itemNameDiscount = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                }else{
                    // A percentage is taken of the pre-discount amount and then rounded; a fixed
                    // discount is rounded too.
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

            // The rounded discount is subtracted even when it is 0, so the order tax below is
            // always based on the discounted amount.
            subtotal = subtotal - (long) discount;
            if (order.getLocationTaxRate() > 0) {
                // Tax is rounded before it is added and printed: 18000 at 11 percent adds 1980.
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

        // The grand total line holds 5 columns for "Total" and one spare column, whatever the
        // sign.
        int spaceLocation = 43 - (HelperNumber.format(subtotal.doubleValue()).length() + (5) + 1);
        str = "Total";
        for (int i = 0; i < spaceLocation; i++) {
            str += " ";
        }

        commands.add(createRasterCommand(str + HelperNumber.format(subtotal.doubleValue()) + "\r\n", 11, 0));

        // The unpaid footer is centered with the same (43 - length) / 2 rule as the header.
        str = "** " + context.getResources().getString(R.string.unpaid_uc) + " **";

        String padding = "";
        for (int i = 0, spaceLocation1 = ((43 - (str.length())) / 2); i < spaceLocation1; i++) {
            padding = " " + padding;
        }
        commands.add(createRasterCommand(padding + str + "\r\n", 11, 0));

        // The document is closed before the auto-cut bytes, so the cut follows the rendered
        // content.
        byte[] endCommand = helperPrinterStarRasterDocument.EndDocumentCommandData();
        commands.add(endCommand);

        // for auto cut
        commands.add(new byte[]{0x1b, 0x64, 0x02});

        // Both controllers are closed once all data is read; sending does not need them.
        co.close();
        cm.close();
        result = sendCommand(context, model, "", commands);

        return result;
    }

    /**
     * Prints a kitchen ticket as plain text lines. It returns true without printing when no
     * non-discount item is printable for printerType within category, and also when print history
     * is off and checkNewOrder finds nothing new. Otherwise it prints the printline title, order
     * details and every printable item with quantity, modifiers and note, with a marker line
     * before the first cancelled, changed and added item and a dash line between revisions of old
     * items. char_per_line sets the separator width only; item names are not wrapped.
     */
    public static Boolean printKitchenLine(Context context, HelperPrinter.PRINTER_TYPE printerType, String portName, int char_per_line, int order_id, String table, Set<String> category ,String printline) {

        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] printerType: " + printerType);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] portName: " + portName);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] printLength: " + char_per_line);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] table: " + table);

        ArrayList<byte[]> commandsToPrint = new ArrayList<byte[]>();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);

        // Unlike the bills, which use getNotDeletedItemsByOrderId, this query's items are also
        // checked for status "delete" below, and their status and revision fields drive the
        // markers.
        List<ModelItem> itemList = controllerItem.getItemsForKitchenByOrderId(order_id);
        ControllerProduct controllerProduct = new ControllerProduct(context);

        // Stops at the first non-discount item printable for this printer type and category set.
        boolean isItemHasPrintable = false;
        for (ModelItem item : itemList) {

            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, category)) {
                    isItemHasPrintable = true;
                    break;
                }
            }
        }

        // True here means nothing needed printing, so callers cannot tell a skipped ticket from a
        // printed one by the result.
        if (!isItemHasPrintable )  return true;

        // check new order
        if (!(SharedPreferenceProvider.getInstance()).isPrintHistory(context)) {
            // Reached only with print history off. With it on, the change check is skipped and the
            // full ticket, old items included, prints every time.
            if (!checkNewOrder(itemList, controllerProduct, printerType)) {
                return true;
            }
        }

        // Kitchen times use HH, a two-digit 24-hour clock, and HelperSetting.LOCALE, unlike the
        // bill and receipt formats.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

        commandsToPrint.add(new byte[]{});

        context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);

        // title
        commandsToPrint.add(printline.getBytes());
        // A blank line follows the caller's title, which is printed as given, without centering.
        commandsToPrint.add("\r\n\r\n".getBytes());

        commandsToPrint.add(new byte[]
                {});

        String order_info_str = "Tanggal: " + simpleDateFormat.format(order.getTimestamp()) + "\r\n";
        commandsToPrint.add(order_info_str.getBytes());

        order_info_str = "No. order: " + order.getId() + "\r\n";
        commandsToPrint.add(order_info_str.getBytes());

        if (!TextUtils.isEmpty(table)) {
            order_info_str = "No. meja: " + table + "\r\n";
            commandsToPrint.add(order_info_str.getBytes());
        }


        // Uses operatorNameByIdV1 with the numeric id, where the bill and text receipt pass the id
        // as a string to operatorName; both need utilsOperator from getPrinterName.
        order_info_str = "Operator: " + utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n";
        commandsToPrint.add(order_info_str.getBytes());

        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                order_info_str = "Pelanggan: " + customer.getName() + "\r\n";
                commandsToPrint.add(order_info_str.getBytes());
            }
        }

        // The header separator is a line of equals signs, char_per_line wide.
        String line = "";
        for (int i = 0; i < char_per_line; i++) {
            line = line + "=";
        }

        commandsToPrint.add((line + "\r\n").getBytes());

        // Revision of the last printed item. An old item whose revision is positive and above it
        // gets a dash line first, so old items with revisions 1, 1 and 2 get a dash line before
        // the first and before the third.
        int revision = 0;
        boolean isChangedPrinted = false; // print word "KURANG/UBAH MODIFIER" if there is product with changing quantity
        boolean isDeletedPrinted = false; // print word "BATAL" if there is product deleted
        boolean isAddedPrinted = false; // print word "TAMBAH" if there is product added

        for (int i = 0; i < itemList.size(); i++) {
            ModelItem item = itemList.get(i);

            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, category)) {

                    String item_info = item.getTitle();
                    double qty = item.getQty();
                    String item_qty_str = "";
                    String productInfo = "";

                    // Each status picks the prefix printed before the item. The cancel marker
                    // appears once per ticket, before the first deleted item. All four change
                    // statuses share one flag, so only the first changed item gets a marker,
                    // carrying its own kind's text, and later changes of other kinds get none. The
                    // add marker needs a revision above zero and appears once.
                    if (item.getStatus().equals("old")) {

                        if ( (item.getRevision() > 0) && (item.getRevision() > revision) ) {
                            // print dash line above old item if new item printed
                            String new_item_break_line = "";
                            for (int i2 = 0; i2 < char_per_line; i2++) {
                                new_item_break_line = new_item_break_line + "-";
                            }
                            new_item_break_line = new_item_break_line + "\r\n";
                            productInfo = new_item_break_line;

                        }
                    } else if(item.getStatus().equals("delete")) {

                        if (!isDeletedPrinted) {
                            String new_item_break_line = "";
                            for (int i2 = 0; i2 < char_per_line; i2++) {
                                new_item_break_line = new_item_break_line + "-";
                            }
                            new_item_break_line = new_item_break_line + "\r\n";
                            productInfo = new_item_break_line + "[BATAL]\r\n";
                            isDeletedPrinted = true;
                        }


                    } else if(item.getStatus().equals("subtract")) {

                        if (!isChangedPrinted) {

                            // After a cancel section a blank line separates the groups; otherwise
                            // a dash line opens the change group.
                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[KURANG]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[UBAH MODIFIER]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("subtract_change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[KURANG & UBAH MODIFIER]" + "\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("add_change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[TAMBAH & UBAH MODIFIER]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if(item.getStatus().equals("add")) {
                        // An "add" item with revision 0 prints with no marker.
                        if ((item.getRevision() > 0) && !isAddedPrinted) {

                            // A blank line follows an earlier change or cancel group; otherwise
                            // the add group opens with a dash line.
                            if(isChangedPrinted || isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[TAMBAH]\r\n";
                            isAddedPrinted = true;
                        }
                    }




                    // Title and quantity are joined on one line with no separator; the quantity is
                    // formatted by HelperNumber.format.
                    item_qty_str = HelperNumber.format(qty) + "\r\n";

                    commandsToPrint.add((productInfo + item_info + item_qty_str).getBytes());



                    // Modifiers are listed by display name only, without prices.
                    List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                    for (ModelModifier modifier : modifiers) {
                        commandsToPrint.add(("+ " + modifier.getDisplayName() + "\r\n").getBytes());
                    }

                    // A note prints only when non-null and non-empty, prefixed with an asterisk.
                    String note = item.getNote();
                    if (note != null && note.length() > 0) {
                        commandsToPrint.add(("* " + note + "\r\n").getBytes());
                    }

                    // Updated only for printed items, so skipped items do not affect the revision
                    // dash lines.
                    revision = item.getRevision();
                }
            }

        }

        line = "";
        for (int i = 0; i < char_per_line; i++) {
            line = line + "=";
        }


        commandsToPrint.add((line + "\r\n\r\n").getBytes()); // feed 2 lines

        // Non-print command
        commandsToPrint.add(new byte[]
                {});

        // Only the modifier controller was opened here, so it is the only one closed; the send
        // follows.
        controllerModifier.close();

        return sendCommand(context, portName, "", commandsToPrint);

    }


    /**
     * Raster version of printKitchenLine at a fixed 43-column width. It has the same skip rules
     * and returns, the same markers and revision dash lines, but centers the title and renders the
     * ticket in a few bitmaps inside one raster document. Item notes are not printed here, and no
     * auto-cut bytes are appended.
     */
    public static Boolean printKitchenRaster(Context context, HelperPrinter.PRINTER_TYPE printerType, String portName, int order_id, String table,  Set<String> category,String printline) {


        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] printerType: " + printerType);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] portName: " + portName);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] table: " + table);


        // Fixed column count for this raster layout, equal to RASTER_PRINT_LEN's value.
        int char_per_line = 43;

        ArrayList<byte[]> commandsToPrint = new ArrayList<byte[]>();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);

        List<ModelItem> itemList = controllerItem.getItemsForKitchenByOrderId(order_id);
        ControllerProduct controllerProduct = new ControllerProduct(context);

        boolean isItemHasPrintable = false;
        for (ModelItem item : itemList) {

            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, category)) {
                    isItemHasPrintable = true;
                    break;
                }
            }
        }

        if (!isItemHasPrintable) return true;

        // check new order
        if (!(SharedPreferenceProvider.getInstance()).isPrintHistory(context)) {
            // Reached only with print history off; with it on, every printable item prints.
            if (!checkNewOrder(itemList, controllerProduct, printerType)) {
                return true;
            }
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

        // Opened before any content; EndDocumentCommandData closes it after the last separator.
        HelperPrinterStarRasterDocument rasterDoc = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0);

        byte[] beginCmd = rasterDoc.BeginDocumentCommandData();
        commandsToPrint.add(beginCmd);

        context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getString("kitchen_printer_title", "DAPUR");



        // title, centered on the line
        String Data = "";
        String title = printline;
        int len;

        // Centers the title with (43 - length) / 2 spaces, so a 5-character title gets 19.
        len = ((char_per_line - (title.length()))) / 2;
        for (int i = 0; i < len; i++) {
            Data = Data + " ";
        }
        Data = Data + title + "\r\n" + "\r\n";


        // fontStyle goes in as the text size and startY as the style, so the ticket renders at
        // size 11 in the regular style.
        int fontStyle = 11;
        int startY = 0;
        byte[] commands = createRasterCommand(Data, fontStyle, startY);
        commandsToPrint.add(commands);

        Data = "";
        commandsToPrint.add(new byte[]
                {});

        String order_info_str = "Tanggal: " + simpleDateFormat.format(order.getTimestamp()) + "\r\n";
        // The order details and separator are gathered into one string and rendered as a single
        // bitmap.
        Data = Data + order_info_str  +  "No. order: " + order.getId() + "\r\n";

        if (!TextUtils.isEmpty(table)) {
            order_info_str = "No. meja: " + table + "\r\n";
            Data = Data + order_info_str;
        }

        order_info_str = "Operator: " + utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n";
        Data = Data + order_info_str;

        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                order_info_str = "Pelanggan: " + customer.getName() + "\r\n";
                Data = Data + order_info_str;
            }
        }

        String line = "";
        for (int i = 0; i < char_per_line; i++) {
            line = line + "=";
        }
        Data = Data + line + "\r\n";

        commands = createRasterCommand(Data, fontStyle, startY);
        commandsToPrint.add(commands);

        Data = "";
        int revision = 0;


        boolean isChangedPrinted = false; // print word "KURANG/UBAH MODIFIER" if there is product with changing quantity
        boolean isDeletedPrinted = false; // print word "BATAL" if there is product deleted
        boolean isAddedPrinted = false; // print word "TAMBAH" if there is product added

        // All item rows, markers and modifiers accumulate in Data and are rendered once after the
        // loop.
        for (int i = 0; i < itemList.size(); i++) {
            ModelItem item = itemList.get(i);

            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, category)) {

                    String item_info = item.getTitle();
                    double qty = item.getQty();
                    String item_qty_str = "";
                    String productInfo = "";

                    // Marker rules match printKitchenLine: one cancel marker, one marker for the
                    // first changed item of any kind, one add marker for revisions above zero, and
                    // dash lines before old items from a newer revision.
                    if (item.getStatus().equals("old")) {

                        if ( (item.getRevision() > 0) && (item.getRevision() > revision) ) {
                            // print dash line above old item if new item printed
                            String new_item_break_line = "";
                            for (int i2 = 0; i2 < char_per_line; i2++) {
                                new_item_break_line = new_item_break_line + "-";
                            }
                            new_item_break_line = new_item_break_line + "\r\n";
                            productInfo = new_item_break_line;

                        }
                    } else if(item.getStatus().equals("delete")) {

                        if (!isDeletedPrinted) {
                            String new_item_break_line = "";
                            for (int i2 = 0; i2 < char_per_line; i2++) {
                                new_item_break_line = new_item_break_line + "-";
                            }
                            new_item_break_line = new_item_break_line + "\r\n";
                            productInfo = new_item_break_line + "[BATAL]\r\n";
                            isDeletedPrinted = true;
                        }


                    } else if(item.getStatus().equals("subtract")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[KURANG]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[UBAH MODIFIER]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("subtract_change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[KURANG & UBAH MODIFIER]" + "\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("add_change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[TAMBAH & UBAH MODIFIER]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if(item.getStatus().equals("add")) {
                        if ((item.getRevision() > 0) && !isAddedPrinted) {

                            if(isChangedPrinted || isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[TAMBAH]\r\n";
                            isAddedPrinted = true;
                        }
                    }

                    item_qty_str = HelperNumber.format(qty) + "\r\n";

                    Data = Data + productInfo;


                    Data = Data + item_info + item_qty_str;



                    List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                    for (ModelModifier modifier : modifiers) {
                        Data = Data + "+ " + modifier.getDisplayName() + "\r\n";
                    }
                    // Tracks the last printed item's revision for the dash-line rule.
                    revision = item.getRevision();
                }
            }

        }
        // One bitmap holds the whole item list, so a long ticket becomes one tall image.
        commands = createRasterCommand(Data, fontStyle, startY);
        commandsToPrint.add(commands);

        line = "";
        for (int i = 0; i < char_per_line; i++) {
            line = line + "=";
        }
        line = line + "\r\n";
        commands = createRasterCommand(line, fontStyle, startY);
        commandsToPrint.add(commands);

        // Closes the raster document; unlike the raster bill and receipt, no auto-cut bytes
        // follow.
        byte[] endBlock = rasterDoc.EndDocumentCommandData();
        commandsToPrint.add(endBlock);

        // Non-print command
        commandsToPrint.add(new byte[]
                {});
        controllerModifier.close();

        return sendCommand(context, portName, "", commandsToPrint);

    }

    /**
     * Prints a paid receipt as plain text lines. customer_display_induk is the character width
     * behind every separator and every padding, customerIndex is the copy number, and isReprint
     * adds a reprint footer on copy 0. The item block follows printBillLine's display, while a
     * second pass computes net amounts, taxes and discounts for the summary. The printed total,
     * payment and change come from the order record.
     */
    public static Boolean printReceiptLine(Context context, String portSettings, int customer_display_induk, int line_size, int order_id, String table, int customerIndex, boolean isReprint) {

        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] portName: " + portSettings);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] printLength: " + customer_display_induk);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] marginLeft: " + line_size);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] table: " + table);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] copy: " + customerIndex);

        ArrayList<byte[]> commands = new ArrayList<>();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();

        ControllerItem controllerItem = new ControllerItem(context);

        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);
        // Deleted items are excluded from both the rows and the totals.
        List<ModelItem> itemList = controllerItem.getNotDeletedItemsByOrderId(order_id);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy H:mm");

        addCompanyImage(context, commands, portSettings);
        commands.add(new byte[]{});

        commands.add((HelperSetting.getLocationName(context) + "\r\n").getBytes());

        String location_address_1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(location_address_1)) {
            commands.add((location_address_1 + "\r\n").getBytes());
        }

        String location_address_2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(location_address_2)) {
            commands.add((location_address_2 + "\r\n").getBytes());
        }

        String location_city = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(location_city)) {
            commands.add((location_city + "\r\n").getBytes());
        }

        String location_phone_1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(location_phone_1)) {
            commands.add((location_phone_1 + "\r\n").getBytes());
        }

        String location_phone_2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(location_phone_2)) {
            commands.add((location_phone_2 + "\r\n").getBytes());
        }
        commands.add("\r\n".getBytes());

        commands.add(new byte[]{});

        // The order number line depends on a receipt setting; the receipt code line needs a
        // non-empty code.
        if (HelperSetting.getReceiptOrderNoEnabled(context)) {
            commands.add(("No. order: " + order.getId() + "\r\n").getBytes());
        }

        if (!TextUtils.isEmpty(order.getReceiptCode())) {
            commands.add(("Kode struk: " + order.getReceiptCode() + "\r\n").getBytes());
        }

        if (!TextUtils.isEmpty(table)) {
            commands.add(("No. meja: " + table + "\r\n").getBytes());
        }

        commands.add(("Tanggal: " + simpleDateFormat.format(order.getTimestamp()) + "\r\n").getBytes());

        // The operator name needs the static utilsOperator created by getPrinterName.
        commands.add(("Kasir: " + utilsOperator.operatorName(String.valueOf(order.getOperatorId())) + "\r\n").getBytes());
        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);

            ModelCustomer controllerCustomerModel = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (controllerCustomerModel != null) {
                commands.add(("Pelanggan: " + controllerCustomerModel.getName() + "\r\n").getBytes());
            }
        }

        // line pemisah
        String line = "";
        // Dash separator exactly as wide as the receipt width.
        for (int i = 0; i < customer_display_induk; i++) {
            line += "-";
        }
        commands.add((line + "\r\n").getBytes());

        for (int i = 0; i < itemList.size(); i++) {
            ModelItem item = itemList.get(i);
            String itemName = item.getTitle();
            double itemPrice = item.getPrice();

            // tambahkan pajak
            itemPrice += itemPrice * (item.getTax()) / 100.0;
            // Rounded tax-inclusive unit price: 10000 at tax 10 gives 11000, and a 10 percent
            // discount on it gives 1100 per unit.
            itemPrice = Math.round(itemPrice);

            double itemDiscount = 0;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                itemDiscount = item.getDiscount();
            } else {
                itemDiscount = (item.getDiscount() / 100.0) * itemPrice;
            }

            double subTotal = itemPrice * item.getQty();
            double totalDiscount = itemDiscount * item.getQty();

            List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(item.getId());
            // Modifiers get the item's tax rate, are multiplied by the item quantity and take only
            // a percentage discount; their prices stay unrounded until the row total is rounded.
            for (ModelModifier modifier : modifierList) {
                double modifierPrice = modifier.getPrice();

                // tambahkan pajak
                modifierPrice = modifierPrice + ((item.getTax()) * modifierPrice / 100.0);

                double modifierDiscount = 0;
                if (item.getDiscountUnit() != ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscount = 0;
                } else {
                    modifierDiscount = (item.getDiscount() / 100.0) * modifierPrice;
                }

                subTotal += modifierPrice * item.getQty();
                totalDiscount += modifierDiscount * item.getQty();
            }

            long paddedItemPrice = Math.round(itemPrice);
            long paddedSubTotal = Math.round(subTotal);
            long paddedTotalDiscount = Math.round(totalDiscount);

            String paddedSubTotalLabel = HelperNumber.formatAccounting(paddedSubTotal);
            // cetak nama item dan harga; potong nama item jika terlalu panjang
            int maxLength = customer_display_induk - paddedSubTotalLabel.length() - 2;
            // The name width is the receipt width less the total and 2, one wider for a negative
            // total: with 32 columns and a 6-character total each name line holds 24 characters.
            // The slicing loop needs it positive to advance.
            if (paddedSubTotal < 0) {
                maxLength++;
            }

            String titleSubstring;
            String newTitle = "";
            int start = 0;
            // Slices the title into maxLength pieces joined by CRLF and keeps the last piece in
            // titleSubstring, so a 30-character title at width 24 gives pieces of 24 and 6.
            while (true) {
                if (start > 0) {
                    newTitle += "\r\n";
                }
                int end = start + maxLength;
                titleSubstring = itemName.substring(start, end > itemName.length() ? itemName.length() : end);
                newTitle += titleSubstring;

                if (end >= itemName.length()) {
                    break;
                }
                start = end;
            }

            String label = newTitle;
            String paddedQty = "" + HelperNumber.format(item.getQty());

            // Padding before the total is the width less total, quantity and 1, reduced by the
            // last slice when the quantity shares its line; the quantity follows the slice
            // directly.
            int paddingLength = customer_display_induk - paddedSubTotalLabel.length() - paddedQty.length() - 1;

            // Jika penulisan nama item digunakan 2 baris, maka posisi quantity di baris berikutnya, tidak disertai padding
            if (titleSubstring.length() + paddedQty.length() > maxLength) {
                label += "\r\n";
            } else {
                paddingLength -= titleSubstring.length();
            }
            label += paddedQty;

            if (paddedSubTotal < 0) {
                paddingLength++;
            }
            for (int j = 0; j < paddingLength; j++) {
                label += " ";
            }
            label += paddedSubTotalLabel;
            commands.add((label + "\r\n").getBytes());

            if (modifierList.size() > 0) {
                commands.add(("+ Harga (" + HelperNumber.format(paddedItemPrice) + ")" + "\r\n").getBytes());
            }

            for (ModelModifier modifier : modifierList) {
                // tambahkan pajak
                long paddedModifierPrice = Math.round(modifier.getPrice() + (modifier.getPrice() * (item.getTax()) / 100.0));
                commands.add(("+ " + modifier.getDisplayName() + " (" + HelperNumber.format(paddedModifierPrice) + ")" + "\r\n").getBytes());
            }

            // The discount line shows the rounded row discount as a negative accounting amount.
            // Any non-zero value prints, where the bill needs a positive one.
            if (paddedTotalDiscount != 0) {
                String discountLabel;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    discountLabel = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                } else {
                    discountLabel = "- Diskon (" + item.getDiscount() + "%)";
                }

                // Padding is the width less label and amount, one column fewer when the discount
                // itself is negative, since its negation is then non-negative.
                int paddingLengthDiscount = customer_display_induk - (discountLabel.length() + HelperNumber.formatAccounting(paddedTotalDiscount * -1).length());
                if (!((paddedTotalDiscount * -1) < 0)) {
                    paddingLengthDiscount--;
                }
                for (int j = 0; j < paddingLengthDiscount; j++) {
                    discountLabel += " ";
                }
                discountLabel += HelperNumber.formatAccounting(paddedTotalDiscount * -1);
                commands.add((discountLabel + "\r\n").getBytes());
            }
        }

        // Summary accumulators: cartDiscount for the order-level discount, totalDiscount for item
        // and order discounts, cartTotal for net item amounts before tax, and totalTax for item
        // taxes.
        double cartDiscount = 0;
        long totalDiscount = 0;
        long cartTotal = 0;
        long totalTax = 0;


        // cari total setelah diskon tanpa pajak
        for (ModelItem item : itemList) {
            // A fixed discount is rounded to whole units; a percentage is taken of the pre-tax
            // price, so 10 percent of 10000 is 1000.
            double discountRp;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                discountRp = Math.round(item.getDiscount());
            } else {
                discountRp = (item.getPrice() * item.getDiscount()) / 100.0;
            }

            double subTotal = item.getPrice() - discountRp;
            double taxRp = item.getPrice() * item.getTax() / 100.0;

            // With a fixed discount, tax is extracted from the discounted tax-inclusive price:
            // price 10000, tax 10 and an 1100 discount give 9900, of which 900 is tax. With a
            // percentage, tax is charged on the discounted pre-tax price, so 9000 gives 900.
            double taxTotalItem;

            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                double hargaSebelumPajak = item.getPrice() + taxRp - item.getDiscount();
                taxTotalItem = hargaSebelumPajak - hargaSebelumPajak / (100 + item.getTax() * 1.0) * 100;

            } else {
                taxTotalItem = subTotal * item.getTax() / 100.0;

            }

            // For a percentage, the reported discount also counts the share of tax it removes:
            // 1000 plus 10 percent of the 1000 tax gives 1100.
            double totalDiscountItem = discountRp;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                totalDiscountItem += taxRp * item.getDiscount() / 100.0;
            }

            subTotal *= item.getQty();
            totalDiscountItem *= item.getQty();
            taxTotalItem *= item.getQty();

            List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(item.getId());
            // Modifiers follow the same rules: a percentage discount on their price and on their
            // tax, tax charged on the discounted price, and no discount for a fixed discount unit.
            for (ModelModifier modifier : modifierList) {
                double modifierDiscount = 0;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscount = modifier.getPrice() * item.getDiscount() / 100.0;
                }
                double modifierPrice = modifier.getPrice() - modifierDiscount;

                double taxRpModifier = modifier.getPrice() * item.getTax() / 100.0;
                double taxModifierItem = modifierPrice * item.getTax() / 100.0;
                double modifierDiscountPajak = 0.0;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscountPajak = taxRpModifier * item.getDiscount() / 100.0;
                }
                HelperLog.d("modifierDiscount: " + modifierDiscount);
                HelperLog.d("modifierTaxDiscount: " + modifierDiscountPajak);
                totalDiscountItem += (modifierDiscount + modifierDiscountPajak) * item.getQty();
                subTotal += modifierPrice * item.getQty();
                taxTotalItem += taxModifierItem * item.getQty();

                HelperLog.d("itemDiscount: " + totalDiscountItem);
            }

            // tambahkan ke total
            totalDiscount += Math.round(totalDiscountItem);
            HelperLog.d("discountTotal: " + totalDiscount);
            cartTotal += Math.round(subTotal);
            totalTax += Math.round(taxTotalItem);
        }

        // subtotal include pajak
        long subtotal = cartTotal + totalTax;
        // Cetak Subtotal serta Diskon dan Pajak jika diskon atau pajak per order dipakai
        int taxRate = order.getLocationTaxRate();
        long tax = 0;
        // The section appears for any non-zero cart discount or a positive order tax rate.
        if (order.getCartDiscount() != 0 || taxRate > 0) {
            String seperator = "";
            for (int a = 0; a < customer_display_induk; a++) {
                seperator += "-";
            }
            commands.add((seperator + "\r\n").getBytes());

            long paddedSubtotal = subtotal;
            String subtotalLabel = "Subtotal";
            // Right-aligned with one column held back for a non-negative amount, as on the other
            // summary lines.
            int paddingLength = customer_display_induk - (subtotalLabel.length() + HelperNumber.formatAccounting(paddedSubtotal).length());
            if (!(paddedSubtotal < 0)) {
                paddingLength--;
            }
            for (int j = 0; j < paddingLength; j++) {
                subtotalLabel += " ";
            }
            subtotalLabel += HelperNumber.formatAccounting(paddedSubtotal);
            commands.add((subtotalLabel + "\r\n").getBytes());


            // A percentage cart discount is taken of the tax-inclusive subtotal and rounded; a
            // fixed one is used unrounded. Either is shown as a negative amount.
            if (order.getCartDiscount() != 0) {
                String discountLabel = "";
                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    double paddedDiscount = order.getCartDiscount();
                    cartDiscount = paddedDiscount;

                    discountLabel = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";

                } else {
                    double paddedDiscount = Math.round(subtotal * order.getCartDiscount() / 100.0);
                    cartDiscount = paddedDiscount;
                    discountLabel = "Diskon (" + order.getCartDiscount() + "%)";
                }

                int paddingLengthDiscount = customer_display_induk - (discountLabel.length() + HelperNumber.formatAccounting(cartDiscount * -1).length());
                if (!(cartDiscount * -1 < 0)) {
                    paddingLengthDiscount--;
                }
                for (int j = 0; j < paddingLengthDiscount; j++) {
                    discountLabel += " ";
                }
                discountLabel += HelperNumber.formatAccounting(cartDiscount * -1);
                commands.add((discountLabel + "\r\n").getBytes());
            }

            // Inside the section only, the order discount joins the item discounts for the Total
            // Diskon line.
            totalDiscount += cartDiscount;

            // Order tax is charged on the subtotal less the cart discount, with any fraction of
            // that difference dropped by the long cast, then rounded: 19800 at 11 percent gives
            // 2178.
            long paddedSubTotalWithDiscount = (long) (subtotal - cartDiscount);
            if (taxRate > 0) {
                tax = Math.round(((double) paddedSubTotalWithDiscount * taxRate / 100.0));
                String pajakLabel = HelperSetting.getLocationTaxName(context) + " (" + taxRate + context.getResources().getString(R.string.symbol_percent) + ") ";
                int paddingLengthTax = customer_display_induk - (pajakLabel.length() + HelperNumber.formatAccounting(tax).length());
                if (!(tax < 0)) {
                    paddingLengthTax--;
                }
                for (int j = 0; j < paddingLengthTax; j++) {
                    pajakLabel += " ";
                }
                pajakLabel += HelperNumber.formatAccounting(tax);
                commands.add((pajakLabel + "\r\n").getBytes());
            }
        }

        // line pemisah
        line = "";
        for (int i = 0; i < customer_display_induk; i++) {
            line += "-";
        }
        commands.add((line + "\r\n").getBytes());

        // total pajak terbayar: pajak item ditambah pajak per order
        long totalTaxPaid = totalTax + tax;

        // total order
        long total = order.getPayment();
        String totalLabel = "Total";
        int paddingLength = customer_display_induk - (totalLabel.length() + HelperNumber.formatAccounting(total).length());
        if (!(total < 0)) {
            paddingLength--;
        }
        for (int j = 0; j < paddingLength; j++) {
            totalLabel += " ";
        }
        totalLabel += HelperNumber.formatAccounting(total);
        commands.add((totalLabel + "\r\n\r\n").getBytes());

        // payment and cashback
        String paymentLabel;
        long payment;
        // Picks the label and amount by payment type: "pay-up" shows the order payment, "card" and
        // "e-cash" show the card amount, an empty type shows the card amount with an empty label,
        // the QR type is matched against a string resource and shows the card amount, and any
        // other type is shown as cash.
        if (order.getPaymentType().equals("pay-up")) {
            paymentLabel = "Pay-Up";
            payment = order.getPayment();
        } else if (order.getPaymentType().equals("card")) {
            paymentLabel = "Kartu";
            payment = order.getCard();
        } else if (order.getPaymentType().equals("")) {
            paymentLabel = "";
            payment = order.getCard();
        } else if (order.getPaymentType().equals("")) {
            paymentLabel = "";
            payment = order.getCard();
        } else if (order.getPaymentType().equals(context.getResources().getString(R.string.dimo_tag_value))) {
            paymentLabel = "Pay By QR";
            payment = order.getCard();
        } else if (order.getPaymentType().equals("e-cash")) {
            paymentLabel = "e-cash";
            payment = order.getCard();
        } else {
            paymentLabel = "Tunai";
            payment = order.getCash();
        }
        String paddedPayment = HelperNumber.formatAccounting(payment);
        // Right-aligned like the other summary lines; the change line below uses the same rule.
        paddingLength = customer_display_induk - (paymentLabel.length() + paddedPayment.length());
        if (!(payment < 0)) {
            paddingLength--;
        }
        for (int j = 0; j < paddingLength; j++) {
            paymentLabel += " ";
        }
        paymentLabel += paddedPayment;
        commands.add((paymentLabel + "\r\n").getBytes());

        String cashbackLabel = "Kembali";
        long cashback = order.getChange();
        paddingLength = customer_display_induk - (cashbackLabel.length() + HelperNumber.formatAccounting(cashback).length());
        if (!(cashback < 0)) {
            paddingLength--;
        }
        for (int j = 0; j < paddingLength; j++) {
            cashbackLabel += " ";
        }
        cashbackLabel += HelperNumber.formatAccounting(cashback);
        commands.add((cashbackLabel + "\r\n\r\n").getBytes());

        // total diskon dan pajak
        boolean newline = false;

        // The discount total prints negated, and only when non-zero.
        if (totalDiscount != 0) {
            String discountTotalLabel = "Total Diskon";
            long totalDiscountPlus = totalDiscount * -1;
            paddingLength = customer_display_induk - (discountTotalLabel.length() + HelperNumber.formatAccounting(totalDiscountPlus).length());
            if (!(totalDiscountPlus < 0)) {
                paddingLength--;
            }
            for (int j = 0; j < paddingLength; j++) {
                discountTotalLabel += " ";
            }
            discountTotalLabel += HelperNumber.formatAccounting(totalDiscountPlus);
            commands.add((discountTotalLabel + "\r\n").getBytes());
            newline = true;
        }

        // Paid tax is listed only when the items carry tax and the sum with the order tax is
        // non-zero, so with item tax at zero an order tax on its own is not listed.
        if (totalTax != 0 && totalTaxPaid != 0) {
            String pajakTotalLabel = "Pajak Terbayar";
            paddingLength = customer_display_induk - (pajakTotalLabel.length() + HelperNumber.formatAccounting(totalTaxPaid).length());
            if (!(totalTaxPaid < 0)) {
                paddingLength--;
            }
            for (int j = 0; j < paddingLength; j++) {
                pajakTotalLabel += " ";
            }
            pajakTotalLabel += HelperNumber.formatAccounting(totalTaxPaid);
            commands.add((pajakTotalLabel + "\r\n").getBytes());
            newline = true;
        }

        // One blank line closes the summary when either line was printed.
        if (newline) {
            commands.add("\r\n".getBytes());
        }

        commands.add(new byte[]{});

        // pesan
        String note = order.getNote();
        // The order note and the location description each print only when non-empty.
        if (!TextUtils.isEmpty(note)) {
            commands.add((note + "\r\n\r\n").getBytes());
        }

        String location_desc = HelperSetting.getLocationDesc(context);
        if (!TextUtils.isEmpty(location_desc)) {
            commands.add((location_desc + "\r\n\r\n").getBytes());
        }

        // Footer Status Lunas
        String paid = "** " + context.getResources().getString(R.string.paid_uc) + " **";
        commands.add((paid + "\r\n\r\n").getBytes());

        // A reprint footer appears only on copy 0 of a reprint; copies numbered above 0 get a copy
        // footer with their number instead.
        if (isReprint && customerIndex == 0) {
            String status_reprint = "** " + context.getResources().getString(R.string.label_reprint_struck) + " **";
            commands.add((status_reprint + "\r\n\r\n").getBytes());
        }

        // Footer Counter Cetakan
        if (customerIndex > 0) {
            String copy = "** " + context.getResources().getString(R.string.copy_uc) + " " + customerIndex + " **";
            commands.add((copy + "\r\n\r\n").getBytes());
        }

        commands.add(new byte[]{});

        commands.add(new byte[]{});

        //send to printer
        return sendCommand(context, portSettings, "", commands);
    }

    /**
     * Prints a paid receipt as rendered raster text at a fixed 43-column width, with the sections
     * of printReceiptLine. The cashier name comes from HelperSetting.getOpName, the payment-type
     * mapping has its own set of types, and the summary accumulators drop fractions per item
     * instead of rounding. The location description always prints, centered, and the job ends with
     * the auto-cut bytes and the byte kickCashDrawer sends. copy and reprint drive the footers as
     * in printReceiptLine.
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
        int paperWidth = 43;
        String topFeed = "";

        // The company image precedes the raster document.
        addCompanyImage(context, commands, portName);

        HelperPrinterStarRasterDocument document = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0);
        commands.add(document.BeginDocumentCommandData());

        String name = HelperSetting.getLocationName(context);
        String spaces = "";
        // Centering uses (43 - length) / 2 spaces, so a 21-character name gets 11.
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
        // The header block becomes one bitmap at size 11, regular style.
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
        // The cashier name comes from the settings rather than from the order's operator id.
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
        // Item rows use the same rounded tax-inclusive unit price and discount rules as
        // printReceiptLine and are collected into bawah, which is rendered once after the loop.
        for(int i = 0; i< mis.size(); i++){
            ModelItem mi = mis.get(i);
            double price = mi.getPrice();
            price = Math.round(price+(price*mi.getTax()/100));
            double discount = 0;
            double discountTotal = 0;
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
            // Name column: 43 less the formatted total and 2, plus one for a negative total, so 35
            // for a 6-character total; the slicing loop below needs it positive to advance.
            int length = 43 - HelperNumber.formatAccounting(totalL).length() - 2;
            if(totalL < 0){
                length += 1;
            }
            // wrap the title over as many lines as needed, keeping its last line
            String lastLine;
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
            // The quantity is shown as " x qty"; with the padding rule below, a non-negative row
            // ends one column short of 43.
            String qtyText = " x " + HelperNumber.format(qty);
            int countSpace = 43 - HelperNumber.formatAccounting(totalL).length() - qtyText.length() - 1;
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
            if(mms.size()>0){
                bawah += "+ Harga (" + HelperNumber.format(priceL) + ")\r\n";
            }
            for(ModelModifier mm : mms){
                long mmPrice = Math.round(mm.getPrice()+(mm.getPrice()*mi.getTax()/100));
                bawah += "+ " + mm.getDisplayName() + " (" + HelperNumber.format(mmPrice) + ")\r\n";
            }
            // Any non-zero rounded discount prints as a negative amount, with one column held back
            // when the shown value is non-negative.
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

        String total = "";
        long cartTotal = 0;
        long orderDiscount = 0;
        long taxTotal = 0;
        // Second pass for the summary, with the same formulas as printReceiptLine's second pass.
        // Each item's double figures go into long accumulators with +=, which casts the sum back
        // to long and drops the fraction, so an item amount of 9900.7 adds 9900.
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
            // With a fixed discount, tax is extracted from the discounted tax-inclusive price;
            // with a percentage, it is charged on the discounted pre-tax price, as in
            // printReceiptLine.
            if(mis.get(i).getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                 itemTaxTotal = (mis.get(i).getPrice() + taxTemp - mis.get(i).getDiscount());
                 itemTax = itemTaxTotal - (itemTaxTotal / (100 + mis.get(i).getTax()) * 100);
            }else{
                itemTax = itemPrice * mis.get(i).getTax() / 100;
            }
            double itemDiscountTotal = 0;
            itemDiscountTotal = discount;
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
            orderDiscount += itemDiscountTotal;
            HelperLog.d("discountTotal: " + orderDiscount);
            cartTotal += itemPriceTotal;
            taxTotal += itemTaxTotalX;
        }
        // From here cartTotal includes the item taxes; it is the amount on the first summary line.
        cartTotal += taxTotal;

        double localTaxTotal = 0;
        int localTaxRate = mo.getLocationTaxRate();
        if(mo.getCartDiscount() != 0 || localTaxRate > 0){
            String strip = "";
            for(int i=0;i<paperWidth;i++) {
                strip += "-";
            }
            strip += "\r\n";
            addme = createRasterCommand(strip, 11, 0);
            commands.add(addme);
            String title = "Total";
            // This first summary line is labelled "Total" and holds the amount before order
            // discount and tax; 5 is the label's length.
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
                    // A percentage cart discount is not rounded here. It is printed through the
                    // double overload of formatAccounting and subtracted after a long cast.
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
            // Added to the discount total with +=, so any fraction is dropped.
            orderDiscount += discount;
            cartTotal = (long) (cartTotal - discount);
            if(localTaxRate > 0){
                // Order tax is based on the cart total after the discount. It is rounded for its
                // line, while the unrounded value goes into taxPaid.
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
        // The grand total printed is the payment stored on the order.
        double payment = mo.getPayment();
        String title = "Total";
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
        // Payment label and amount: "pay-up" shows the order payment, "card" and one further
        // literal type show the card amount, and anything else is shown as cash.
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
        // Total Diskon prints negated when the discount total is non-zero; the negation is applied
        // to the variable itself.
        if(orderDiscount != 0) {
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
        // Paid tax is item tax plus order tax, rounded, and is listed only when the item taxes are
        // non-zero.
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
        // The location description is centered and printed without an emptiness test, so an empty
        // description still adds a blank rendered line.
        String desc = HelperSetting.getLocationDesc(context);
        spaces = "";
        jumlahSpace = (paperWidth - desc.length()) / 2;
        for(int z=0;z<jumlahSpace;z++) {
            spaces += " ";
        }
        desc = spaces + desc + "\r\n";
        addme = createRasterCommand(desc, 11, 0);
        commands.add(addme);
        // The paid footer is centered with the same rule.
        title = "** " + context.getResources().getString(R.string.paid_uc) + " **";
        spaces = "";
        jumlahSpace = (paperWidth - title.length()) / 2;
        for(int z=0;z<jumlahSpace;z++) {
            spaces += " ";
        }
        title = spaces + title +  "\r\n";
        addme = createRasterCommand(title, 11, 0);
        commands.add(addme);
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
        commands.add(document.EndDocumentCommandData());
        // The same auto-cut bytes as printBillRaster, placed after the document end.
        byte[] cutByte = {0x1b, 0x64, 0x02};
        commands.add(cutByte);
        // The same single byte kickCashDrawer sends, placed last so it follows the cut.
        byte[] openDrawer = {(byte) 0x07};
        commands.add(openDrawer);
        return sendCommand(context, portName, "", commands);
    }

    // Builds the reconciliation report of the given reconcile id as padded text lines and sends it to the printer.
    public static boolean printReconcileReportLine(Context context, String portName, int length, int idReconcile)
    {
        // The reconcile record must exist, or the method returns false before anything is printed.
        // The record's order time window selects paid orders, whose server ids feed
        // getReconcileReport, and a null report also returns false. Rows are then sorted into
        // sales and return text plus order-level discount and tax totals, and printed as sections
        // padded to length columns.
        ArrayList<byte[]> commands = new ArrayList<byte[]>();

        ControllerReconcile controllerReconcile = new ControllerReconcile(context);
        controllerReconcile.open();
        ModelReconcile modelReconcile = controllerReconcile.getReconcileById(idReconcile);
        // Closed straight after the read; the returned record serves the rest of the method.
        controllerReconcile.close();

        if(modelReconcile == null)
        {
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();

        List<ModelOrder> modelOrders = controllerOrder.getPaidOrdersByTimestamp(modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());
        List<Integer> idOrders = new ArrayList<Integer>();
        // A null order list is treated as no orders, and the empty id list still goes to
        // getReconcileReport.
        if(modelOrders!=null)
        {
            for(int i=0;i<modelOrders.size();i++)
            {
                idOrders.add(modelOrders.get(i).getServerId());
            }
        }
        List<ModelReconcileReportItem> reconcileReports = controllerOrder.getReconcileReport(idOrders);

        controllerOrder.close();

        if(reconcileReports == null)
        {
            return false;
        }
        // location header

        {
            // The bare blocks only limit the scope of their local variables.
            commands.add(new byte[] {});

            commands.add((HelperSetting.getLocationName(context)+"\r\n").getBytes());

            String address = HelperSetting.getLocationAddress1(context);
            if(!TextUtils.isEmpty(address))
            {
                commands.add((address+"\r\n").getBytes());
            }

            address = HelperSetting.getLocationAddress2(context);
            if(!TextUtils.isEmpty(address))
            {
                commands.add((address+"\r\n").getBytes());
            }

            address = HelperSetting.getLocationCity(context);
            if(!TextUtils.isEmpty(address))
            {
                commands.add((address+"\r\n").getBytes());
            }

            address = HelperSetting.getLocationPhone1(context);
            if(!TextUtils.isEmpty(address))
            {
                commands.add((address+"\r\n").getBytes());
            }

            address = HelperSetting.getLocationPhone2(context);
            if(!TextUtils.isEmpty(address))
            {
                commands.add((address+"\r\n").getBytes());
            }

            commands.add("\r\n".getBytes());
        }

        commands.add(new byte[] {});

        {
            String c_pass = "";
            for(int i=0;i<length;i++)
            {
                c_pass += "=";
            }

            commands.add(c_pass.getBytes());
        }

        commands.add(new byte[] {});

        //report heading
        {
            commands.add(new byte[] {});
            commands.add("LAPORAN PENJUALAN\n".getBytes());
            commands.add(new byte[] {});
            commands.add(new byte[] {});

            String c_pass = "";
            for(int i=0;i<length;i++)
            {
                c_pass += "=";
            }

            commands.add((c_pass+"\r\n\r\n").getBytes());
        }

        // The header shows the cashier from the settings, the print time, and the first and last
        // transaction times from controllerOrder.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
        long millis = System.currentTimeMillis();

        String c_items = "";
        commands.add(("Kasir: "+HelperSetting.getOpName(context)+"\r\n").getBytes());
        commands.add((""+sdf.format(millis)+"\r\n").getBytes());
        commands.add(("Trx pertama: "+sdf.format(controllerOrder.getTrxPertama())+"\r\n").getBytes());
        commands.add(("Trx terakhir: "+sdf.format(controllerOrder.getTrxTerakhir())+"\r\n\r\n").getBytes());
        StringBuilder penjualan = new StringBuilder();
        StringBuilder retur = new StringBuilder();
        // Title of the last tax row seen, sales or return; it labels the tax line of both sections
        // and stays empty when there are no tax rows.
        String namepajak = "";
        // sum of all items with a non-negative qty
        long subtotalpenjualan = 0;
        long subtotalreturAmount = 0;
        long subtotal = 0;
        long subtotaldiskon = 0;
        long subtotalpajak = 0;
        long returDisAmount = 0;
        long returPajakAmount = 0;

        for(int i=0;i<reconcileReports.size();i++)
        {
            ModelReconcileReportItem modelReconcileReportItem = reconcileReports.get(i);
            String reportTitle = modelReconcileReportItem.getProductTitle();
            String reportQty;

            // Each row is right-aligned on its rounded amount; the title column is length less the
            // amount and 2, one wider for a negative amount.
            long total = Math.round(modelReconcileReportItem.getAmount());
            String amount = HelperNumber.formatAccounting(total);
            int maxlength = length-amount.length()-2;
            boolean specialChar = false;
            if(total<0)
            {
                maxlength++;
                specialChar=true;
            }

            String result = "";
            // The condition equals j >= 0. j advances by maxlength per slice, and the break after
            // the last slice ends the loop, so a 45-character title with maxlength 30 gives slices
            // 0-30 and 30-45.
            for(int j=0;(j>0 || j==0);j+=maxlength)
            {
                if(j>0)
                {
                    result += "\r\n";
                }

                int j3 = j+maxlength;
                if(j3>reportTitle.length())
                {
                    j3=reportTitle.length();
                }
                String str1 = reportTitle.substring(j, j3);
                result += str1;

                if(j3>=reportTitle.length())
                {
                    //qty only for items with a product id
                    if(!modelReconcileReportItem.getProductId().equals("0"))
                    {
                        reportQty = HelperNumber.format(modelReconcileReportItem.getQty());
                        reportQty = "" + reportQty;
                    }
                    else
                        reportQty = "";

                    // Padding before the amount is length less amount, quantity and 1, less the
                    // last slice when the quantity shares its line, so a non-negative row ends one
                    // column short of length.
                    int leftSpace = length-amount.length()-reportQty.length()-1;
                    //qty does not fit on the title line
                    if((reportQty.length()+str1.length()) > maxlength)
                    {
                        result += "\r\n";
                    }
                    else
                    {
                        leftSpace-= str1.length();
                    }

                    result += reportQty;
                    if(specialChar)
                        leftSpace++;
                    for(int j2=0;j2<leftSpace;j2++)
                    {
                        result+=" ";
                    }
                    result += amount+"\r\n";

                    // Product types 's' and 'm' are item rows, split by quantity sign into returns
                    // and sales. Item-discount rows go to the section their type names. Order
                    // discount and tax rows only feed section totals and are not listed.
                    if(modelReconcileReportItem.getProductType() == 's' || modelReconcileReportItem.getProductType() == 'm')
                    {
                        if(modelReconcileReportItem.getQty()<0)
                        {
                            retur.append(result);
                            subtotalreturAmount += total;
                        }
                        else
                        {
                            penjualan.append(result);
                            subtotal += total;
                        }
                    }
                    else if(modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                    {
                        if(modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                        {
                            retur.append(result);
                            subtotalreturAmount += total;
                        }
                        else
                        {
                            penjualan.append(result);
                            subtotal += total;
                        }
                    }
                    else if(modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN)
                    {
                        subtotaldiskon += total;
                    }
                    else if(modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN)
                    {
                        subtotalpajak += total;
                        namepajak = modelReconcileReportItem.getProductTitle();
                    }
                    else if(modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR)
                    {
                        returDisAmount += total;
                    }
                    else if(modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR)
                    {
                        returPajakAmount += total;
                        namepajak = modelReconcileReportItem.getProductTitle();
                    }

                    // Counts every row with a non-negative quantity, order discount and tax rows
                    // included, so this figure is the net sales total used for Total and
                    // Penjualan.
                    if(!(modelReconcileReportItem.getQty()<0))
                    {
                        subtotalpenjualan += total;
                    }

                    break;
                }
            }
        }
        if(penjualan.length()>0) {
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            commands.add("Penjualan\n".getBytes());
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            String c_pass = "";
            for(int i=0;i<length;i++)
            {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            commands.add(penjualan.toString().getBytes());
            c_pass = "";
            for(int i=0;i<length;i++)
            {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            // Right-aligns the amount with a space before it: the padding is length less the
            // length of "Subtotal (" plus the amount, plus one for a negative amount. With length
            // 32 and a 6-character amount that is 16 spaces, and the line is 31 characters.
            c_items = "Subtotal ("+HelperNumber.formatAccounting(subtotal);
            String c_pass1 = "Subtotal";
            int c_pass2 = length-c_items.length();
            int lastTotal = (subtotal<0)?1:0;
            for(int i=0; i<c_pass2+lastTotal;i++)
            {
                c_pass1+=" ";
            }
            commands.add((c_pass1+" "+ HelperNumber.formatAccounting(subtotal)+"\r\n").getBytes());
            c_items = "Diskon order ("+HelperNumber.formatAccounting(subtotaldiskon);
            c_pass1 = "Diskon order";
            c_pass2 = length-c_items.length();
            lastTotal = (subtotaldiskon<0)?1:0;
            for(int i=0; i<c_pass2+lastTotal;i++)
            {
                c_pass1+=" ";
            }

            commands.add((c_pass1+" "+ HelperNumber.formatAccounting(subtotaldiskon)+"\r\n").getBytes());
            // The tax line is labelled with namepajak; with no tax rows the label is empty and
            // only the amount prints.
            c_items = namepajak+" ("+HelperNumber.formatAccounting(subtotalpajak);
            c_pass1 = namepajak;
            c_pass2 = length-c_items.length();
            lastTotal = (subtotalpajak<0)?1:0;
            for(int i=0; i<c_pass2+lastTotal;i++)
            {
                c_pass1+=" ";
            }
            commands.add((c_pass1+" "+ HelperNumber.formatAccounting(subtotalpajak)+"\r\n").getBytes());
            c_pass = "";
            for(int i=0;i<length;i++)
            {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            // The section Total is the net sales figure, which includes order discounts and taxes.
            long sub = subtotalpenjualan;
            c_items = "Total ("+HelperNumber.formatAccounting(sub);
            c_pass1 = "Total";
            c_pass2 = length-c_items.length();
            lastTotal = (sub<0)?1:0;
            for(int i=0; i<c_pass2+lastTotal;i++)
            {
                c_pass1+=" ";
            }
            commands.add((c_pass1+" "+ HelperNumber.formatAccounting(sub)+"\r\n\r\n").getBytes());
        }
        if(retur.length()>0) {
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            commands.add("Retur\n".getBytes());
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            String c_pass = "";
            for(int i=0;i<length;i++)
            {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            commands.add(retur.toString().getBytes());
            c_pass = "";
            for(int i=0;i<length;i++)
            {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            c_items = "Subtotal ("+HelperNumber.formatAccounting(subtotalreturAmount);
            String c_pass1 = "Subtotal";
            int c_pass2 = length-c_items.length();
            int lastTotal = (subtotalreturAmount<0)?1:0;
            for(int i=0; i<c_pass2+lastTotal;i++)
            {
                c_pass1+=" ";
            }
            commands.add((c_pass1+" "+ HelperNumber.formatAccounting(subtotalreturAmount)+"\r\n").getBytes());
            c_items = "Diskon order ("+HelperNumber.formatAccounting(returDisAmount);
            c_pass1 = "Diskon order";
            c_pass2 = length-c_items.length();
            lastTotal = (returDisAmount<0)?1:0;
            for(int i=0; i<c_pass2+lastTotal;i++)
            {
                c_pass1+=" ";
            }

            commands.add((c_pass1+" "+ HelperNumber.formatAccounting(returDisAmount)+"\r\n").getBytes());
            c_items = namepajak+" ("+HelperNumber.formatAccounting(returPajakAmount);
            c_pass1 = namepajak;
            c_pass2 = length-c_items.length();
            lastTotal = (returPajakAmount<0)?1:0;
            for(int i=0; i<c_pass2+lastTotal;i++)
            {
                c_pass1+=" ";
            }
            commands.add((c_pass1+" "+ HelperNumber.formatAccounting(returPajakAmount)+"\r\n").getBytes());
            c_pass = "";
            for(int i=0;i<length;i++)
            {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            // The returns Total comes from the reconcile record's void amount, negated, not from
            // the listed return rows.
            long sub = modelReconcile.getVoidAmount()*-1;
            c_items = "Total ("+HelperNumber.formatAccounting(sub);
            c_pass1 = "Total";
            c_pass2 = length-c_items.length();
            lastTotal = (sub<0)?1:0;
            for(int i=0; i<c_pass2+lastTotal;i++)
            {
                c_pass1+=" ";
            }
            commands.add((c_pass1+" "+ HelperNumber.formatAccounting(sub)+"\r\n\r\n").getBytes());
        }

        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Penerimaan Aktual\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        {
            String c_pass = "";
            for (int i = 0; i < length; i++) {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            c_items = "Tunai";
            String c_pass1 = "Tunai ("+HelperNumber.formatAccounting(modelReconcile.getCash());
            int c_pass2 = length - c_pass1.length();
            int lastTotal = (modelReconcile.getCash() < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_items += " ";
            }
            commands.add((c_items + " " + HelperNumber.formatAccounting(modelReconcile.getCash()) + "\r\n").getBytes());
            c_items = "Kartu";
            c_pass1 = "Kartu ("+HelperNumber.formatAccounting(modelReconcile.getCard());
            c_pass2 = length - c_pass1.length();
            lastTotal = (modelReconcile.getCard() < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_items += " ";
            }
            commands.add((c_items + " " + HelperNumber.formatAccounting(modelReconcile.getCard()) + "\r\n").getBytes());
            c_pass = "";
            for (int i = 0; i < length; i++) {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            // Actual receipts are card plus cash from the reconcile record.
            double sub = modelReconcile.getCard() + modelReconcile.getCash();
            c_items = "Total (" + HelperNumber.formatAccounting(sub);
            c_pass1 = "Total";
            c_pass2 = length - c_items.length();
            lastTotal = (sub < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_pass1 += " ";
            }
            commands.add((c_pass1 + " " + HelperNumber.formatAccounting(sub) + "\r\n\r\n").getBytes());
        }

        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Penerimaan Sistem\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        {
            String c_pass = "";
            for (int i = 0; i < length; i++) {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            c_items = "Penjualan";
            String c_pass1 = "Penjualan ("+HelperNumber.formatAccounting(subtotalpenjualan);
            int c_pass2 = length - c_pass1.length();
            int lastTotal = (subtotalpenjualan < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_items += " ";
            }
            commands.add((c_items + " " + HelperNumber.formatAccounting(subtotalpenjualan) + "\r\n").getBytes());
            c_items = "Retur";
            c_pass1 = "Retur ("+HelperNumber.formatAccounting(modelReconcile.getVoidAmount()*-1);
            c_pass2 = length - c_pass1.length();
            lastTotal = (modelReconcile.getVoidAmount()*-1 < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_items += " ";
            }
            commands.add((c_items + " " + HelperNumber.formatAccounting(modelReconcile.getVoidAmount()*-1) + "\r\n").getBytes());
            c_items = "Kas Masuk";
            c_pass1 = "Kas Masuk ("+HelperNumber.formatAccounting(modelReconcile.getCashIn());
            c_pass2 = length - c_pass1.length();
            lastTotal = (modelReconcile.getCashIn() < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_items += " ";
            }
            commands.add((c_items + " " + HelperNumber.formatAccounting(modelReconcile.getCashIn()) + "\r\n").getBytes());
            c_items = "Kas Keluar";
            c_pass1 = "Kas Keluar ("+HelperNumber.formatAccounting(modelReconcile.getCashOut()*-1);
            c_pass2 = length - c_pass1.length();
            lastTotal = (modelReconcile.getCashOut()*-1 < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_items += " ";
            }
            commands.add((c_items + " " + HelperNumber.formatAccounting(modelReconcile.getCashOut()*-1) + "\r\n").getBytes());
            c_pass = "";
            for (int i = 0; i < length; i++) {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            // System receipts are net sales less the void amount, plus cash in, less cash out.
            double sub = subtotalpenjualan - modelReconcile.getVoidAmount() + modelReconcile.getCashIn() - modelReconcile.getCashOut();
            c_items = "Total (" + HelperNumber.formatAccounting(sub);
            c_pass1 = "Total";
            c_pass2 = length - c_items.length();
            lastTotal = (sub < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_pass1 += " ";
            }
            commands.add((c_pass1 + " " + HelperNumber.formatAccounting(sub) + "\r\n\r\n").getBytes());
        }

        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Selisih Penerimaan\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        {
            String c_pass = "";
            for (int i = 0; i < length; i++) {
                c_pass += "-";
            }
            commands.add((c_pass + "\r\n").getBytes());
            // The difference uses the record's sales amount rather than the summed rows. When the
            // record carries its nested redeem object, that object's redeem amount is also taken
            // off the sales amount.
            double sub;
            if(modelReconcile.getPonta() == null)
                sub = modelReconcile.getCash() + modelReconcile.getCard() - ((modelReconcile.getSalesAmount() - modelReconcile.getVoidAmount() + modelReconcile.getCashIn()) - modelReconcile.getCashOut());
            else
                sub = modelReconcile.getCash() + modelReconcile.getCard() - ((modelReconcile.getSalesAmount() - modelReconcile.getPonta().getRedeemAmount() - modelReconcile.getVoidAmount() + modelReconcile.getCashIn()) - modelReconcile.getCashOut());
            c_items = "Aktual - Sistem";
            String c_pass1 = "Aktual - Sistem ("+HelperNumber.formatAccounting(sub);
            int c_pass2 = length - c_pass1.length();
            int lastTotal = (sub < 0) ? 1 : 0;
            for (int i = 0; i < c_pass2 + lastTotal; i++) {
                c_items += " ";
            }
            commands.add((c_items + " " + HelperNumber.formatAccounting(sub) + "\r\n\r\n").getBytes());
        }

        commands.add(new byte[]{});

        return sendCommand(context, portName, "", commands);
    }

    /**
     * Raster version of the reconcile report for a stored reconcile record, laid out at 43
     * columns. It prints the location header, bold section headings, sales and return rows, and
     * the actual, system and difference sections. It returns false when the record or the report
     * rows are missing, otherwise sendCommand's result.
     */
    public static boolean printReconcileReportRaster(Context context, String portName, int reconcileServerId) {
        ArrayList<byte[]> commands = new ArrayList<>();

        int columnWidth = 43;

        String name, address, city, phone1, phone2;
        String content = "";

        int spaceCount = 0;

        /* get reconcile data */
        ControllerReconcile controllerReconcile = new ControllerReconcile(context);
        controllerReconcile.open();
        ModelReconcile modelReconcile = controllerReconcile.getReconcileById(reconcileServerId);
        controllerReconcile.close();
        if(modelReconcile == null)
            return false;

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();
        List<ModelOrder> listOrders = controllerOrder.getPaidOrdersByTimestamp(modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());
        List<Integer> listOrderServerIds = new ArrayList<>();
        if(listOrders != null)
            for (int i = 0; i < listOrders.size(); i++)
                listOrderServerIds.add(listOrders.get(i).getServerId());
        // Same order selection as printReconcileReportLine: paid orders in the record's window, by
        // server id.
        List<ModelReconcileReportItem> listData = controllerOrder.getReconcileReport(listOrderServerIds);
        controllerOrder.close();

        if(listData == null)
            return false;

        HelperPrinterStarRasterDocument docPrint = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium,
                HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0);
        commands.add(docPrint.BeginDocumentCommandData());

        /* data that starts new line after exceeding column count */
        String itemNamePart, qty;
        int currentPos, nextPos, lineSpace;

        /* display location name */
        name = HelperSetting.getLocationName(context);
        // Centers each header line with (43 - length) / 2 spaces.
        spaceCount = (columnWidth - name.length()) / 2;
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += name + "\r\n";

        /* display location address */
        address = HelperSetting.getLocationAddress1(context);
        if(!TextUtils.isEmpty(address)) {
            spaceCount = (columnWidth - address.length()) / 2;
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += address + "\r\n";
        }

        address = HelperSetting.getLocationAddress2(context);
        if(!TextUtils.isEmpty(address)) {
            spaceCount = (columnWidth - address.length()) / 2;
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += address + "\r\n";
        }

        /* display location city */
        city = HelperSetting.getLocationCity(context);
        if(!TextUtils.isEmpty(city)) {
            spaceCount = (columnWidth - city.length()) / 2;
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += city + "\r\n";
        }

        /* display location phone number */
        phone1 = HelperSetting.getLocationPhone1(context);
        if(!TextUtils.isEmpty(phone1)) {
            spaceCount = (columnWidth - phone1.length()) / 2;
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += phone1 + "\r\n";
        }

        phone2 = HelperSetting.getLocationPhone2(context);
        if(!TextUtils.isEmpty(phone2)) {
            spaceCount = (columnWidth - phone2.length()) / 2;
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += phone2 + "\r\n";
        }

        commands.add( createRasterCommand(content, 11, 0));

        content = "";
        for (int i = 0; i < columnWidth; i++) content += "=";
        content += "\r\n";
        commands.add( createRasterCommand(content, 11, 0));

        content = "";
        // 13 leading spaces center the 17-character heading, since (43 - 17) / 2 = 13; style 1
        // renders it bold.
        spaceCount = 13;
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += "LAPORAN PENJUALAN\r\n";
        commands.add( createRasterCommand(content, 11, 1));

        content = "";
        for (int i = 0; i < columnWidth; i++) content += "=";
        content += "\r\n";
        commands.add( createRasterCommand(content, 11, 0));

        /* additional info */
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
        long currentTimeMillis = System.currentTimeMillis();
        content = "Kasir: " + HelperSetting.getOpName(context) + "\r\n";
        content += "" + sdf.format(currentTimeMillis) + "\r\n";
        content += "Trx pertama: " + sdf.format(controllerOrder.getTrxPertama()) + "\r\n";
        content += "Trx terakhir: " + sdf.format(controllerOrder.getTrxTerakhir()) + "\r\n\r\n";

        commands.add( createRasterCommand(content, 11, 0));

        StringBuilder itemsPenjual = new StringBuilder();
        StringBuilder itemsRetur = new StringBuilder();
        long totalPenjual = 0, potonganAkhirPenjualan = 0, pajakAkhirPenjualan = 0;
        long totalReturn = 0, potonganAkhirRetur = 0, pajakAkhirRetur = 0;
        long totalPenjualanAktual = 0;
        String namaPajak = "";

        String lineItem;
        String price;
        int nameColumnWidth;

        for (int i = 0; i < listData.size(); i++) {
            ModelReconcileReportItem modelItem = listData.get(i);
            String itemName = modelItem.getProductTitle();
            lineItem = "";

            long itemPrice = Math.round(modelItem.getAmount());
            price = HelperNumber.formatAccounting(itemPrice);

            // Title column: 43 less the amount and 2, plus one for a negative amount.
            nameColumnWidth = 43 - price.length() - 2;
            if (itemPrice < 0) nameColumnWidth += 1;

            /* split the item name into lines of nameColumnWidth characters */
            currentPos = 0;
            while (true) {
                if (currentPos > 0) lineItem += "\r\n";
                nextPos = nameColumnWidth + currentPos;

                itemNamePart = itemName.substring(currentPos, nextPos > itemName.length() ? itemName.length() : nextPos);
                lineItem += itemNamePart;

                if (nextPos >= itemName.length()) break;
                currentPos = nextPos;
            }

            /* qty is shown only for items with a product id */
            if(!modelItem.getProductId().equals("0")) {
                qty = HelperNumber.format(modelItem.getQty());
                qty = "" + qty;
            }
            else {
                qty = "";
            }

            // The usual padding rule: a non-negative row ends at column 42.
            lineSpace = 43 - price.length() - qty.length() - 1;
            if(itemNamePart.length() + qty.length() > nameColumnWidth) {
                lineItem += "\r\n";
            }
            else lineSpace -= itemNamePart.length();

            lineItem += qty;
            if(itemPrice < 0) lineSpace += 1;

            for (int j = 0; j < lineSpace; j++) lineItem += " ";
            lineItem += price;
            lineItem += "\r\n";

            // Classification matches printReconcileReportLine: item rows by quantity sign, item
            // discounts by type, order discounts and taxes into totals only.
            if (modelItem.getProductType() == 's' || modelItem.getProductType() == 'm') {
                if(modelItem.getQty() < 0) {
                    itemsRetur.append(lineItem);
                    totalReturn += itemPrice;
                }
                else {
                    itemsPenjual.append(lineItem);
                    totalPenjual += itemPrice;
                }
            }
            else if (modelItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || modelItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                if(modelItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                    itemsRetur.append(lineItem);
                    totalReturn += itemPrice;
                }
                else {
                    itemsPenjual.append(lineItem);
                    totalPenjual += itemPrice;
                }
            }
            else if (modelItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN) {
                potonganAkhirPenjualan += itemPrice;
            }
            else if (modelItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN) {
                pajakAkhirPenjualan += itemPrice;
                namaPajak = modelItem.getProductTitle();
            }
            else if (modelItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR) {
                potonganAkhirRetur += itemPrice;
            }
            else if (modelItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR) {
                pajakAkhirRetur += itemPrice;
                namaPajak = modelItem.getProductTitle();
            }

            // Rows with a negative quantity are left out of the sales total; every other row
            // counts, order discounts and taxes included.
            if(modelItem.getQty() < 0)
                continue;

            totalPenjualanAktual += itemPrice;
        }

        // PENJUALAN
        if(itemsPenjual.length() > 0) {
            content = "";
            // 17 spaces center "Penjualan": (43 - 9) / 2 = 17.
            spaceCount = 17;
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += "Penjualan\r\n";
            commands.add( createRasterCommand(content, 11, 1));

            content = "";
            for (int i = 0; i < columnWidth; i++) content += "-";
            content += "\r\n";
            commands.add( createRasterCommand(content, 11, 0));

            commands.add( createRasterCommand(itemsPenjual.toString(), 11, 0));
            content = "";
            for (int i = 0; i < columnWidth; i++) content += "-";
            content += "\r\n";
            commands.add( createRasterCommand(content, 11, 0));

            price = "Subtotal " + "(" + HelperNumber.formatAccounting(totalPenjual);
            content = "Subtotal";
            // Padding is 43 less the length of "Subtotal (" plus the amount, one more for a
            // negative amount, with a space before the amount, so a non-negative line ends at
            // column 42.
            spaceCount = columnWidth - price.length() + (totalPenjual < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(totalPenjual) + "\r\n";

            price = "Diskon order " + "(" + HelperNumber.formatAccounting(potonganAkhirPenjualan);
            content += "Diskon order";
            spaceCount = columnWidth - price.length() + (potonganAkhirPenjualan < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(potonganAkhirPenjualan) + "\r\n";

            // The tax line label is the title of the last tax row seen, empty when there is none.
            price = namaPajak + " " + "(" + HelperNumber.formatAccounting(pajakAkhirPenjualan);
            content += namaPajak;
            spaceCount = columnWidth - price.length() + (pajakAkhirPenjualan < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(pajakAkhirPenjualan) + "\r\n";
            commands.add( createRasterCommand(content, 11, 0));

            content = "";
            for (int i = 0; i < columnWidth; i++) content += "-";
            content += "\r\n";
            commands.add( createRasterCommand(content, 11, 0));

            price = "Total " + "(" + HelperNumber.formatAccounting(totalPenjualanAktual);
            content = "Total";
            spaceCount = columnWidth - price.length() + (totalPenjualanAktual < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(totalPenjualanAktual) + "\r\n";
            commands.add( createRasterCommand(content, 11, 0));
        }

        // RETUR
        if(itemsRetur.length() > 0) {
            content = "";
            // 19 spaces center "Retur": (43 - 5) / 2 = 19.
            spaceCount = 19;
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += "Retur\r\n";
            commands.add( createRasterCommand(content, 11, 1));

            content = "";
            for (int i = 0; i < columnWidth; i++) content += "-";
            content += "\r\n";
            commands.add( createRasterCommand(content, 11, 0));

            commands.add( createRasterCommand(itemsRetur.toString(), 11, 0));

            content = "";
            for (int i = 0; i < columnWidth; i++) content += "-";
            content += "\r\n";
            commands.add( createRasterCommand(content, 11, 0));

            price = "Subtotal " + "(" + HelperNumber.formatAccounting(totalReturn);
            content = "Subtotal";
            spaceCount = columnWidth - price.length() + (totalReturn < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(totalReturn) + "\r\n";

            price = "Diskon order " + "(" + HelperNumber.formatAccounting(potonganAkhirRetur);
            content += "Diskon order";
            spaceCount = columnWidth - price.length() + (potonganAkhirRetur < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(potonganAkhirRetur) + "\r\n";

            price = namaPajak + " " + "(" + HelperNumber.formatAccounting(pajakAkhirRetur);
            content += namaPajak;
            spaceCount = columnWidth - price.length() + (pajakAkhirRetur < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(pajakAkhirRetur) + "\r\n";
            commands.add( createRasterCommand(content, 11, 0));

            content = "";
            for (int i = 0; i < columnWidth; i++) content += "-";
            content += "\r\n";
            commands.add( createRasterCommand(content, 11, 0));

            // The returns total comes from the record's void amount, negated.
            price = "Total " + "(" + HelperNumber.formatAccounting(modelReconcile.getVoidAmount() * -1);
            content = "Total";
            spaceCount = columnWidth - price.length() + (modelReconcile.getVoidAmount() * -1 < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(modelReconcile.getVoidAmount() * -1) + "\r\n";
            commands.add( createRasterCommand(content, 11, 0));
        }

        // PENERIMAAN AKTUAL
        content = "";
        // 13 spaces center the 17-character heading.
        spaceCount = 13;
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += "Penerimaan Aktual\r\n";
        commands.add( createRasterCommand(content, 11, 1));

        content = "";
        for (int i = 0; i < columnWidth; i++) content += "-";
        content += "\r\n";
        commands.add( createRasterCommand(content, 11, 0));

        price = "Tunai " + "(" + HelperNumber.formatAccounting(modelReconcile.getCash());
        content = "Tunai";
        spaceCount = columnWidth - price.length() + (modelReconcile.getCash() < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(modelReconcile.getCash()) + "\r\n";

        price = "Kartu " + "(" + HelperNumber.formatAccounting(modelReconcile.getCard());
        content += "Kartu";
        spaceCount = columnWidth - price.length() + (modelReconcile.getCard() < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(modelReconcile.getCard()) + "\r\n";
        commands.add( createRasterCommand(content, 11, 0));

        content = "";
        for (int i = 0; i < columnWidth; i++) content += "-";
        content += "\r\n";
        commands.add( createRasterCommand(content, 11, 0));

        // Card plus cash from the record.
        double totalPenerimaanAktual = modelReconcile.getCard() + modelReconcile.getCash();

        // the separator line is printed again above the total
        price = "Total " + "(" + HelperNumber.formatAccounting(totalPenerimaanAktual);
        content += "Total";
        spaceCount = columnWidth - price.length() + (totalPenerimaanAktual < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(totalPenerimaanAktual) + "\r\n";
        commands.add( createRasterCommand(content, 11, 0));


        // PENERIMAAN SISTEM
        content = "";
        spaceCount = 13;
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += "Penerimaan Sistem\r\n";
        commands.add( createRasterCommand(content, 11, 1));

        content = "";
        for (int i = 0; i < columnWidth; i++) content += "-";
        content += "\r\n";
        commands.add( createRasterCommand(content, 11, 0));

        price = "Penjualan " + "(" + HelperNumber.formatAccounting(totalPenjualanAktual);
        content = "Penjualan";
        spaceCount = columnWidth - price.length() + (totalPenjualanAktual < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(totalPenjualanAktual) + "\r\n";

        price = "Retur " + "(" + HelperNumber.formatAccounting(modelReconcile.getVoidAmount() * -1);
        content += "Retur";
        spaceCount = columnWidth - price.length() + (modelReconcile.getVoidAmount() * -1 < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(modelReconcile.getVoidAmount() * -1) + "\r\n";

        price = "Kas Masuk " + "(" + HelperNumber.formatAccounting(modelReconcile.getCashIn());
        content += "Kas Masuk";
        spaceCount = columnWidth - price.length() + (modelReconcile.getCashIn() < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(modelReconcile.getCashIn()) + "\r\n";

        price = "Kas Keluar " + "(" + HelperNumber.formatAccounting(modelReconcile.getCashOut() * -1);
        content += "Kas Keluar";
        spaceCount = columnWidth - price.length() + (modelReconcile.getCashOut() * -1 < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(modelReconcile.getCashOut() * -1) + "\r\n";

        commands.add( createRasterCommand(content, 11, 0));

        content = "";
        for (int i = 0; i < columnWidth; i++) content += "-";
        content += "\r\n";
        commands.add( createRasterCommand(content, 11, 0));

        // System total: net sales less the void amount, plus cash in less cash out.
        double total = totalPenjualanAktual - modelReconcile.getVoidAmount() + (modelReconcile.getCashIn() - modelReconcile.getCashOut());

        price = "Total " + "(" + HelperNumber.formatAccounting(total);
        content = "Total";
        spaceCount = columnWidth - price.length() + (total < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(total) + "\r\n";
        commands.add( createRasterCommand(content, 11, 0));


        // SELISIH PENERIMAAN
        content = "";
        // 12 spaces center the 18-character heading: (43 - 18) / 2 = 12.
        spaceCount = 12;
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += "Selisih Penerimaan\r\n";
        commands.add( createRasterCommand(content, 11, 1));

        content = "";
        for (int i = 0; i < columnWidth; i++) content += "-";
        content += "\r\n";
        commands.add( createRasterCommand(content, 11, 0));

        long penerimaanAktualSelisih;
        long penerimaanSistemSelisih;
        // Difference = actual cash plus card minus the record's sales amount less void amount,
        // plus cash in, less cash out. When the record's nested redeem object is present, its
        // redeem amount also lowers the sales amount. Both sides are computed as long values
        // before the difference is widened to double.
        if(modelReconcile.getPonta() == null) {
            penerimaanAktualSelisih = (modelReconcile.getCash() + modelReconcile.getCard());
            penerimaanSistemSelisih = (modelReconcile.getSalesAmount() - modelReconcile.getVoidAmount()
                    + modelReconcile.getCashIn() - modelReconcile.getCashOut());
        }
        else {
            penerimaanAktualSelisih = (modelReconcile.getCash() + modelReconcile.getCard());
            penerimaanSistemSelisih = (modelReconcile.getSalesAmount() - modelReconcile.getPonta().getRedeemAmount()
                    - modelReconcile.getVoidAmount() + modelReconcile.getCashIn() - modelReconcile.getCashOut());
        }

        double totalSelisih = penerimaanAktualSelisih - penerimaanSistemSelisih;

        price = "Aktual - Sistem " + "(" + HelperNumber.formatAccounting(totalSelisih);
        content = "Aktual - Sistem";
        spaceCount = columnWidth - price.length() + (totalSelisih < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        // The last line has no line break; the document end follows directly.
        content += " " + HelperNumber.formatAccounting(totalSelisih);
        commands.add( createRasterCommand(content, 11, 0));

        commands.add(docPrint.EndDocumentCommandData());

        commands.add(new byte[]{});

        return sendCommand(context, portName, "", commands);
    }

    /**
     * Text test print: the bundled logo, then a fixed success line, sent as one job.
     */
    public static boolean printTestLine(Context context, String portName, int loop) {
        HelperLog.d("[HelperPrinterStarFunctions] printTestLine");

        ArrayList<byte[]> commands = new ArrayList<>();

        String content = "";

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");

        // header
        addQuarerioLogo(context, commands, portName);
        commands.add(new byte[]{});

        HelperSetting.getLocationName(context);

        // test print content
        content = "Tes Print Berhasil" + "\r\n";
        commands.add(content.getBytes());

        // newline
        commands.add(new byte[]{});
        commands.add(new byte[]{});

        return sendCommand(context, portName, "", commands);
    }


    /**
     * Raster test print: the bundled logo, then a raster document with one rendered success line.
     * Its leading spaces are (43 - location name length) / 2, so a 21-character location name puts
     * 11 spaces before the text.
     */
    public static boolean printTestRaster(Context context, String portSettings) {
        ArrayList<byte[]> commands = new ArrayList<byte[]>();
        String dateFormat = "dd-MM-yyyy H:mm";
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat(dateFormat);
        addQuarerioLogo(context, commands, portSettings);

        // Set raster command
        HelperPrinterStarRasterDocument rasterDocument = new HelperPrinterStarRasterDocument(
                HelperPrinterStarRasterDocument.RasSpeed.Medium,
                HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0
        );
        commands.add(rasterDocument.BeginDocumentCommandData());

        byte[] buffer;

        String locationName = HelperSetting.getLocationName(context);
        int nmspasi = (43 - locationName.length()) / 2;
        String txt = "";
        for (int zz =0; zz<nmspasi; zz++){
            txt += " ";
        }
        txt += "Tes Print Berhasil\r\n";
        buffer = createRasterCommand(txt, 11, 0);
        commands.add(buffer);

        commands.add(rasterDocument.EndDocumentCommandData());

        commands.add(new byte[]{});
        commands.add(new byte[]{});
        return sendCommand(context, portSettings, "", commands);
    }

    /**
     * Opens the port, rejects an offline printer, writes the joined commands in one call and waits
     * for the final status. Returns true only when no step threw and the final status shows no
     * open cover, empty paper or offline state. Every caller in this class passes an empty
     * portSettings. The port is released in finally on every path, and exceptions other than
     * StarIOPortException still propagate after that release.
     */
    private static boolean sendCommand(Context context, String portName, String portSettings, ArrayList<byte[]> commands) {

        StarIOPort port = null;
        try {
            // An empty prefix before the first colon appends the "portable;escpos" settings; with
            // the callers' empty settings the result is exactly that string.
            if (portName.split(":", 2)[0].equals("")) {
                portSettings += "portable;escpos";
            }

            // Waits up to 10000 ms to get the port; a failure throws StarIOPortException and ends
            // in false.
            port = StarIOPort.getPort(portName, portSettings, 10000, context);

            try {
                Thread.sleep(100);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }

            // Starting the checked block returns the current status, so an offline printer is
            // rejected before any bytes are written.
            StarPrinterStatus status = port.beginCheckedBlock();
            if (true == status.offline)
            {
                throw new StarIOPortException("A printer is offline");
            }

            // The whole job is written with one writePort call.
            byte[] printReq = convertFromListByteArrayTobyteArray(commands);
            port.writePort(printReq, 0, printReq.length);

            // Sets a 30000 ms timeout for the endCheckedBlock call that follows.
            port.setEndCheckedBlockTimeoutMillis(30000);
            //Check the printer status
            status = port.endCheckedBlock();
            // The final status is tested in order and the first match picks the message; all three
            // lead to false.
            if (status.coverOpen == true) {
                throw new StarIOPortException("Printer cover is open");
            } else if (status.receiptPaperEmpty == true) {
                throw new StarIOPortException("Receipt paper is empty");
            } else if (status.offline == true) {
                throw new StarIOPortException("Printer is offline");
            }

            return true;

        } catch (StarIOPortException e) {
            e.printStackTrace();
            // a port that could not be opened, or a printer that reported offline, cover open or
            // paper empty, counts as a failure (the false below)
        } finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after a caught StarIOPortException.
        return false;
    }

    /**
     * Raster reconcile report from figures the caller supplies: the rows come from
     * getReconcileReport for orderGroups, and the cash, card, return, cash-in, cash-out and
     * starting cash values are used as given. The sections match printReconcileReportRaster, but
     * the returns total and actual receipts come from the parameters, and the difference is
     * computed against startingCash. Returns false when the rows are null, otherwise sendCommand's
     * result.
     */
    public static boolean printReconcileReportRaster(Context context, String portName, double startingCash, double totalRetur, double kasMasuk, double kasKeluar, double tunai, double kartu, Long startTimestamp, List<Integer> orderGroups){

        ArrayList<byte[]> commands = new ArrayList<byte[]>();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();
        List<ModelReconcileReportItem> reportItems = controllerOrder.getReconcileReport(orderGroups);
        controllerOrder.close();

        if(reportItems != null) {

            HelperPrinterStarRasterDocument rasterDocument = new HelperPrinterStarRasterDocument(
                    HelperPrinterStarRasterDocument.RasSpeed.Medium,
                    HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                    HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                    HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0
            );


            String txt;
            int totalbawah;

            ///////////////////////////////////// HEADER PRINT /////////////////////////
            commands.add(rasterDocument.BeginDocumentCommandData());
            String locationName = HelperSetting.getLocationName(context);
            // Each header line is centered with (43 - length) / 2 spaces.
            int nmspasi = (43 - locationName.length()) / 2;
            String nama_aplikasi = "";
            for (int zz = 0; zz < nmspasi; zz++) {
                nama_aplikasi += " ";
            }
            txt = nama_aplikasi + locationName + "\r\n";

            String locationAddress1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(locationAddress1)) {
                nmspasi = (43 - locationAddress1.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationAddress1 + "\r\n";
            }

            String locationAddress2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(locationAddress2)) {
                nmspasi = (43 - locationAddress2.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationAddress2 + "\r\n";
            }

            String locationCity = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(locationCity)) {
                nmspasi = (43 - locationCity.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationCity + "\r\n";
            }

            String locationPhone = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(locationPhone)) {
                nmspasi = (43 - locationPhone.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationPhone + "\r\n";
            }

            String locationPhone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(locationPhone2)) {
                nmspasi = (43 - locationPhone2.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationPhone2 + "\r\n";
            }

            commands.add(createRasterCommand(txt, 11, 0));

            txt = "";
            // The equals line and the heading share one bitmap rendered in the bold style, so the
            // line is bold as well; 13 spaces center the 17-character heading.
            totalbawah = 43;
            for (int zz = 0; zz < totalbawah; zz++) {
                txt += "=";
            }

            txt += "\r\n";
            nmspasi = 13;
            String nama_laporan = "";
            for (int zz = 0; zz < nmspasi; zz++) {
                nama_laporan += " ";
            }
            txt += nama_laporan + "LAPORAN PENJUALAN\r\n";
            commands.add(createRasterCommand(txt, 11, 1));

            totalbawah = 43;
            String garis2 = "";
            for (int zz = 0; zz < totalbawah; zz++) {
                garis2 += "=";
            }

            commands.add(createRasterCommand(garis2 + "\r\n", 11, 0));

            String dateFormat = "dd-MM-yyyy H:mm";
            java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat(dateFormat);
            long currentTimestamp = System.currentTimeMillis();
            nama_laporan = "";
            txt = "Kasir: " + HelperSetting.getOpName(context) + "\r\n";
            txt += nama_laporan + simpleDateFormat.format(currentTimestamp) + "\r\n";
            txt += "Trx pertama: " + simpleDateFormat.format(controllerOrder.getTrxPertama()) + "\r\n";
            txt += "Trx terakhir: " + simpleDateFormat.format(controllerOrder.getTrxTerakhir()) + "\r\n";
            txt += "\r\n";
            commands.add(createRasterCommand(txt, 11, 0));

            long totalNonRetur = 0;
            long totalPenjualan = 0;
            long diskonPenjualan = 0;
            long diskonRetur = 0;
            long pajak = 0;

            long totalreturberdiskonitem = 0;
            long totalreturnpajak = 0;
            String lastPajak = "";

            StringBuilder dataPenjualan = new StringBuilder();
            StringBuilder dataRetur = new StringBuilder();

            for (int idx = 0; idx < reportItems.size(); idx++) {
                ModelReconcileReportItem reportItem = reportItems.get(idx);
                String title = reportItem.getProductTitle();
                long amount = Math.round(reportItem.getAmount());
                String formattedAmount = HelperNumber.formatAccounting(amount);
                // Title column: 43 less the amount and 2, one wider for a negative amount.
                int len = 43 - formattedAmount.length() - 2;

                if (amount < 0) {
                    len += 1;
                }

                int nn = 0;
                String textString = "";
                // Slices the title into pieces of len; on the last piece it adds the quantity,
                // padding and amount, classifies the row, and breaks.
                while (true) {
                    if (nn > 0) {
                        textString += "\r\n";
                    }
                    int nextEnd = nn + len;
                    String literal = title.substring(nn, nextEnd > title.length() ? title.length() : nextEnd);
                    textString += literal;
                    if (nextEnd >= title.length()) {
                        String qtyString = "";
                        // A quantity is shown only for rows whose product id is not "0".
                        if (!reportItem.getProductId().equals(String.valueOf(0))) {
                            qtyString += HelperNumber.format(reportItem.getQty());
                        }

                        // The padding leaves a non-negative row one column short of 43.
                        int tt = 43 - formattedAmount.length() - qtyString.length() - 1;

                        if ((literal.length() + qtyString.length()) > len) {
                            textString += "\r\n";
                        } else {
                            tt -= literal.length();
                        }


                        textString += qtyString;
                        if (amount < 0) {
                            tt += 1;
                        }

                        for (int t = 0; t < tt; t++) {
                            textString += " ";
                        }

                        textString += formattedAmount + "\r\n";
                        // Item rows split by quantity sign, item discount rows by type, and order
                        // discount and tax rows feed totals only; lastPajak keeps the last tax
                        // title.
                        if (reportItem.getProductType() == 's' || reportItem.getProductType() == 'm') {
                            if (reportItem.getQty() < 0) {
                                totalreturberdiskonitem = totalreturberdiskonitem + amount;
                                dataRetur.append(textString);
                            } else {
                                totalNonRetur = totalNonRetur + amount;
                                dataPenjualan.append(textString);
                            }
                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {

                            if (reportItem.getProductType() != ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                                totalNonRetur = totalNonRetur + amount;
                                dataPenjualan.append(textString);
                            } else {
                                totalreturberdiskonitem = totalreturberdiskonitem + amount;
                                dataRetur.append(textString);
                            }

                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN) {
                            diskonPenjualan += amount;
                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN) {
                            pajak += amount;
                            lastPajak = reportItem.getProductTitle();
                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR) {
                            diskonRetur += amount;
                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR) {
                            totalreturnpajak += amount;
                            lastPajak = reportItem.getProductTitle();
                        }

                        // Net sales: every row with a non-negative quantity.
                        if (!(reportItem.getQty() < 0)) {
                            totalPenjualan += amount;
                        }

                        break;
                    } else {
                        nn = nextEnd;
                    }
                }
            }

            if (dataPenjualan.length() > 0) {
                // 17 spaces center "Penjualan".
                nmspasi = 17;
                String header_penjualan = "";
                for (int zz = 0; zz < nmspasi; zz++) {
                    header_penjualan += " ";
                }

                header_penjualan += "Penjualan\r\n";
                commands.add(createRasterCommand(header_penjualan, 11, 1));
                String garisnyata2 = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata2 += "-";
                }

                garisnyata2 += "\r\n";
                commands.add(createRasterCommand(garisnyata2, 11, 0));
                commands.add(createRasterCommand(dataPenjualan.toString(), 11, 0));
                garisnyata2 = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata2 += "-";
                }

                garisnyata2 += "\r\n";
                commands.add(createRasterCommand(garisnyata2, 11, 0));
                String fitr = "Subtotal (" + HelperNumber.formatAccounting(totalNonRetur);
                txt = "Subtotal";
                // Padding is 43 less the length of the label, " (" and the amount, plus one for a
                // negative amount, followed by a space before the amount.
                for (int tt = 0; tt < (43 - fitr.length() + (((totalNonRetur) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalNonRetur) + "\r\n";

                fitr = "Diskon order (" + HelperNumber.formatAccounting(diskonPenjualan);
                txt += "Diskon order";
                for (int tt = 0; tt < (43 - fitr.length() + (((diskonPenjualan) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(diskonPenjualan) + "\r\n";

                fitr = lastPajak + " (" + HelperNumber.formatAccounting(pajak);
                txt += lastPajak;
                for (int tt = 0; tt < (43 - fitr.length() + (((pajak) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(pajak) + "\r\n";

                commands.add(createRasterCommand(txt, 11, 0));
                garisnyata2 = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata2 += "-";
                }

                garisnyata2 += "\r\n";
                commands.add(createRasterCommand(garisnyata2, 11, 0));
                fitr = "Total (" + HelperNumber.formatAccounting(totalPenjualan);
                txt = "Total";
                for (int tt = 0; tt < (43 - fitr.length() + (((totalPenjualan) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalPenjualan) + "\r\n";
                commands.add(createRasterCommand(txt, 11, 0));
            }

            if (dataRetur.length() > 0) {
                nmspasi = 19;
                String header_retur = "";
                for (int zz = 0; zz < nmspasi; zz++) {
                    header_retur += " ";
                }

                header_retur += "Retur\r\n";
                commands.add(createRasterCommand(header_retur, 11, 1));
                String garisnyata = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata += "-";
                }

                garisnyata += "\r\n";
                commands.add(createRasterCommand(garisnyata, 11, 0));
                commands.add(createRasterCommand(dataRetur.toString(), 11, 0));
                garisnyata = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata += "-";
                }

                garisnyata += "\r\n";
                commands.add(createRasterCommand(garisnyata, 11, 0));
                String fitr = "Subtotal (" + HelperNumber.formatAccounting(totalreturberdiskonitem);
                txt = "Subtotal";

                for (int tt = 0; tt < (43 - fitr.length() + (((totalreturberdiskonitem) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalreturberdiskonitem) + "\r\n";

                fitr = "Diskon order (" + HelperNumber.formatAccounting(diskonRetur);
                txt += "Diskon order";
                for (int tt = 0; tt < (43 - fitr.length() + (((diskonRetur) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(diskonRetur) + "\r\n";

                fitr = "" + lastPajak + " (" + HelperNumber.formatAccounting(totalreturnpajak);
                txt += lastPajak;
                for (int tt = 0; tt < (43 - fitr.length() + (((totalreturnpajak) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalreturnpajak) + "\r\n";

                commands.add(createRasterCommand(txt, 11, 0));
                garisnyata = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata += "-";
                }

                garisnyata += "\r\n";
                commands.add(createRasterCommand(garisnyata, 11, 0));
                // The returns total is the totalRetur parameter negated, not the sum of the listed
                // return rows.
                double totalReturNegatif = totalRetur * -1.0;
                fitr = "Total (" + HelperNumber.formatAccounting(totalReturNegatif);

                txt = "Total";
                for (int tt = 0; tt < (43 - fitr.length() + (((totalReturNegatif) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalReturNegatif) + "\r\n";
                commands.add(createRasterCommand(txt, 11, 0));
            }

            nmspasi = 13;
            String header_penerimaan_aktual = "";
            for (int zz = 0; zz < nmspasi; zz++) {
                header_penerimaan_aktual += " ";
            }

            header_penerimaan_aktual += "Penerimaan Aktual\r\n";
            commands.add(createRasterCommand(header_penerimaan_aktual, 11, 1));
            String garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            String fitr = "Tunai (" + HelperNumber.formatAccounting(tunai);
            txt = "Tunai";
            for (int tt = 0; tt < (43 - fitr.length() + (((tunai) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(tunai) + "\r\n";
            fitr = "Kartu (" + HelperNumber.formatAccounting(kartu);

            txt += "Kartu";
            for (int tt = 0; tt < (43 - fitr.length() + (((kartu) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(kartu) + "\r\n";
            commands.add(createRasterCommand(txt, 11, 0));
            garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            // The actual total is kartu plus tunai as passed in.
            fitr = "Total (" + HelperNumber.formatAccounting(kartu + tunai);

            txt = "Total";
            for (int tt = 0; tt < (43 - fitr.length() + (((kartu+tunai) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(kartu+tunai) + "\r\n";

            commands.add(createRasterCommand(txt, 11, 0));
            nmspasi = 13;

            String header_penerimaan_sys = "";

            for (int zz = 0; zz < nmspasi; zz++) {
                header_penerimaan_sys += " ";
            }

            header_penerimaan_sys += "Penerimaan Sistem\r\n";
            commands.add(createRasterCommand(header_penerimaan_sys, 11, 1));
            garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            fitr = "Penjualan (" + HelperNumber.formatAccounting(totalPenjualan);
            txt = "Penjualan";
            for (int tt = 0; tt < (43 - fitr.length() + (((totalPenjualan) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(totalPenjualan) + "\r\n";

            fitr = "Retur (" + HelperNumber.formatAccounting(-1 * totalRetur);
            txt += "Retur";
            for (int tt = 0; tt < (43 - fitr.length() + (((-1 * totalRetur) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(-1 * totalRetur) + "\r\n";

            fitr = "Kas Masuk (" + HelperNumber.formatAccounting(kasMasuk);

            txt += "Kas Masuk";
            for (int tt = 0; tt < (43 - fitr.length() + (((kasMasuk) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(kasMasuk) + "\r\n";

            fitr = "Kas Keluar (" + HelperNumber.formatAccounting(-1 * kasKeluar);
            txt += "Kas Keluar";
            for (int tt = 0; tt < (43 - fitr.length() + (((-1 * kasKeluar) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(-1 * kasKeluar) + "\r\n";
            commands.add(createRasterCommand(txt, 11, 0));
            garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            // System total: net sales less totalRetur, plus cash in less cash out.
            double total = totalPenjualan - totalRetur + (kasMasuk - kasKeluar);
            fitr = "Total (" + HelperNumber.formatAccounting(total);
            txt = "Total";

            for (int tt = 0; tt < (43 - fitr.length() + (((total) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(total) + "\r\n";
            commands.add(createRasterCommand(txt, 11, 0));
            nmspasi = 12;

            String selisih_penerimaan = "";

            for (int zz = 0; zz < nmspasi; zz++) {
                selisih_penerimaan += " ";
            }

            selisih_penerimaan += "Selisih Penerimaan\r\n";
            commands.add(createRasterCommand(selisih_penerimaan, 11, 1));
            garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            // The difference is actual receipts minus startingCash less returns plus cash in less
            // cash out. With kartu 50000, tunai 150000, startingCash 180000, totalRetur 5000,
            // kasMasuk 10000 and kasKeluar 2000 it is 200000 - 183000 = 17000.
            total = (kartu+tunai) - (startingCash - totalRetur + kasMasuk - kasKeluar);
            fitr = "Aktual - Sistem (" + HelperNumber.formatAccounting(total);
            txt = "Aktual - Sistem";
            for (int tt = 0; tt < (43 - fitr.length() + (((total) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(total);
            commands.add(createRasterCommand(txt, 11, 0));

            commands.add(rasterDocument.EndDocumentCommandData());
            commands.add(new byte[]{});

            return sendCommand(context, portName, "", commands);
        }else{
            return false;
        }

    }

    /**
     * Builds the reconcile (sales) report and sends it to the Star printer.
     *
     * @return false if the report items could not be loaded or sending failed
     */
    public static boolean printReconcileReportLine(
            Context context,
            String portName,
            int charperline,
            double openingCash,
            double totalRetur,
            double totalKasMasuk,
            double totalKasKeluar,
            double kontanAktual,
            double kartuAktual,
            long reportDate,
            List<Integer> listIdPenjualan){
        // Text form of the caller-supplied reconcile report: rows from getReconcileReport for
        // listIdPenjualan, header and sections padded to charperline columns, and totals taken
        // from the parameters wherever the raster overload takes them. Returns false on null rows
        // or a failed send.
        ArrayList<byte[]> commands = new ArrayList<>();

        //get all reconcile items
        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();
        List<ModelReconcileReportItem> reportItems =
                controllerOrder.getReconcileReport(listIdPenjualan);
        controllerOrder.close();

        // Null rows stop the method before the printer is opened.
        if(reportItems == null) return false;

        //start printing
        commands.add(new byte[]{});

        //add header
        commands.add((HelperSetting.getLocationName(context)+"\r\n").getBytes());
        String add1 = HelperSetting.getLocationAddress1(context);
        if(!TextUtils.isEmpty(add1))
        commands.add((add1+"\r\n").getBytes());
        String add2 = HelperSetting.getLocationAddress2(context);
        if(!TextUtils.isEmpty(add2))
        commands.add((add2+"\r\n").getBytes());
        String city = HelperSetting.getLocationCity(context);
        if(!TextUtils.isEmpty(city))
        commands.add((city+"\r\n").getBytes());
        String phone1 = HelperSetting.getLocationPhone1(context);
        if(!TextUtils.isEmpty(phone1))
        commands.add((phone1+"\r\n").getBytes());
        String p2 = HelperSetting.getLocationPhone2(context);
        if(!TextUtils.isEmpty(p2))
        commands.add((p2+"\r\n").getBytes());
        commands.add(("\r\n").getBytes());

        commands.add(new byte[]{});

        String equalline = "";
        for(int i=0;i<charperline;i++) equalline = equalline+"=";
        commands.add((equalline).getBytes());

        commands.add(new byte[]{});
        commands.add(new byte[]{});

        commands.add(("LAPORAN PENJUALAN\n").getBytes());

        commands.add(new byte[]{});
        commands.add(new byte[]{});

        equalline = "";
        for(int i=0;i<charperline;i++) equalline = equalline+"=";
        commands.add((equalline +"\r\n\r\n").getBytes());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
        long now = System.currentTimeMillis();

        commands.add(("Kasir: "+ HelperSetting.getOpName(context)+"\r\n").getBytes());
        commands.add((""+ sdf.format(now)+"\r\n").getBytes());
        commands.add(("Trx pertama: "+ sdf.format(controllerOrder.getTrxPertama())+"\r\n").getBytes());
        commands.add(("Trx terakhir: "+ sdf.format(controllerOrder.getTrxTerakhir())+"\r\n\r\n").getBytes());

        StringBuilder printPenjualan = new StringBuilder();
        StringBuilder printRetur = new StringBuilder();

        String taxName = "";

        //print all items
        long subtotal = 0;
        long grandTotal = 0;
        long discOrder = 0;
        long psColl = 0;
        long returSubtotal = 0;
        long discOrderRetur = 0;
        long psCollRetur = 0;

        for(int i = 0; i < reportItems.size(); i ++){
            ModelReconcileReportItem reportItem = reportItems.get(i);
            String namaProduct = reportItem.getProductTitle();
            long amount = Math.round(reportItem.getAmount());
            String strAmount = HelperNumber.formatAccounting(amount);

            //line text on column
            int charperline_ = charperline-strAmount.length()-2;
            if(amount < 0){
                charperline_++;
            }
            String line = "";
            int start = 0, end;

            // continue inside a do-while jumps to the always-true condition, so the loop repeats
            // until the slice that reaches the end of the title completes the row and breaks. A
            // 45-character title at width 30 gives slices 0-30 and 30-45.
            do{
                boolean isLastLine = false;
                if(start > 0){//add newline if it's not the first line
                    line = line +"\r\n";
                }
                end = start + charperline_;

                if(end >= namaProduct.length()){
                    end = namaProduct.length();
                    isLastLine = true;
                }

                String lineText = namaProduct.substring(start, end);
                line = line+lineText;

                start = end;

                if(!isLastLine) continue;

                String itemAmount = "";
                if(!reportItem.getProductId().equals("0")){
                    itemAmount = itemAmount + HelperNumber.format(reportItem.getQty());
                }
                //draw space in line
                int space = charperline - strAmount.length() - itemAmount.length() - 1;
                // When the quantity does not fit beside the last slice, it starts a new line and
                // keeps the full padding.
                if(lineText.length() + itemAmount.length() > charperline_){
                    line = line+"\r\n";
                }else{
                    space -= lineText.length();
                }
                line = line+itemAmount;
                if(amount < 0){
                    space++;
                }
                for(int ii=0;ii<space;ii++){
                    line = line+" ";
                }
                //add order amount
                line = line+strAmount+"\r\n";

                break;

            }while (true);

            // Same classification as the other report methods; taxName keeps the last tax title.
            if(reportItem.getProductType() == 's' || reportItem.getProductType() == 'm'){
                if(reportItem.getQty() < 0){
                    printRetur.append(line);
                    returSubtotal = returSubtotal + amount;
                }else{
                    printPenjualan.append(line);
                    subtotal = subtotal + amount;
                }
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR){
                if(reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR){
                    printRetur.append(line);
                    returSubtotal = returSubtotal + amount;
                }else{
                    printPenjualan.append(line);
                    subtotal = subtotal + amount;
                }
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN){
                discOrder = discOrder + amount; //discount order
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN){//pajak
                psColl = psColl + amount;
                taxName = reportItem.getProductTitle();
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR){
                discOrderRetur = discOrderRetur + amount; //discount order
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR){//pajak
                psCollRetur = psCollRetur + amount;
                taxName = reportItem.getProductTitle();
            }

            // Net sales counts every row whose quantity is not negative, order discounts and taxes
            // included.
            if(!(reportItem.getQty() < 0)) grandTotal = grandTotal + amount;
        }

        if(printPenjualan.length() > 0){
            //print
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            commands.add(("Penjualan\n").getBytes());
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            String dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            commands.add((printPenjualan.toString()).getBytes());
            dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            //Subtotal
            String s = "Subtotal";
            // Padding is charperline less label, amount and 2, one more for a negative amount.
            // With the space before the amount, a non-negative line ends one column short of
            // charperline: with 32 columns and a 6-character amount, "Subtotal" gets 16 spaces.
            int space  = charperline - s.length() - (HelperNumber.formatAccounting(subtotal)).length()-2;
            if(subtotal<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(subtotal) +"\r\n").getBytes());
            //Diskon Order
            s = "Diskon order";
            space  = charperline - s.length() - (HelperNumber.formatAccounting(discOrder)).length()-2;
            if(discOrder<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(discOrder) +"\r\n").getBytes());
            //tax
            s = taxName;
            space  = charperline - s.length() - (HelperNumber.formatAccounting(psColl)).length()-2;
            if(psColl<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(psColl) +"\r\n").getBytes());
            dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            //Total
            s = "Total";
            space  = charperline - s.length() - (HelperNumber.formatAccounting(grandTotal)).length()-2;
            if(grandTotal<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(grandTotal) +"\r\n\r\n").getBytes());
        }
        if(printRetur.length() > 0){
            //print
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            commands.add(("Retur\n").getBytes());
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            String dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            commands.add((printRetur.toString()).getBytes());
            dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            //Subtotal
            String s = "Subtotal";
            int space  = charperline - s.length() - (HelperNumber.formatAccounting(returSubtotal)).length()-2;
            if(returSubtotal<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(returSubtotal) +"\r\n").getBytes());

            //Diskon Order
            s = "Diskon order";
            space  = charperline - s.length() - (HelperNumber.formatAccounting(discOrderRetur)).length()-2;
            if(discOrderRetur<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(discOrderRetur) +"\r\n").getBytes());
            //tax
            s = taxName;
            space  = charperline - s.length() - (HelperNumber.formatAccounting(psCollRetur)).length()-2;
            if(psCollRetur<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(psCollRetur) +"\r\n").getBytes());
            dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            //Total
            double totalRetur_ = totalRetur * -1;
            s = "Total";
            space  = charperline - s.length() - (HelperNumber.formatAccounting(totalRetur_)).length()-2;
            if(totalRetur_<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(totalRetur_) +"\r\n\r\n").getBytes());
        }

        //Penerimaan Aktual
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Penerimaan Aktual\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        String dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());

        //Kontan
        String s = "Tunai";
        int space  = charperline - s.length() - (HelperNumber.formatAccounting(kontanAktual)).length()-2;
        if(kontanAktual<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(kontanAktual) +"\r\n").getBytes());

        //Kartu
        s = "Kartu";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(kartuAktual)).length()-2;
        if(kartuAktual<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(kartuAktual) +"\r\n").getBytes());

        dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());

        //Total
        double totalAktual = kartuAktual + kontanAktual;
        s = "Total";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalAktual)).length()-2;
        if(totalAktual<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalAktual) +"\r\n\r\n").getBytes());

        //Penerimaan Sistem
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Penerimaan Sistem\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());

        //Penjualan
        s = "Penjualan";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(grandTotal)).length()-2;
        if(grandTotal<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(grandTotal) +"\r\n").getBytes());

        //Retur
        double totalRetur_ = totalRetur * -1;
        s = "Retur";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalRetur_)).length()-2;
        if(totalRetur_<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalRetur_) +"\r\n").getBytes());

        //Kas Masuk
        s = "Kas Masuk";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalKasMasuk)).length()-2;
        if(totalKasMasuk<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalKasMasuk) +"\r\n").getBytes());

        //Kas Keluar
        s = "Kas Keluar";
        double totalKasKeluar_ = -1 * totalKasKeluar;
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalKasKeluar_)).length()-2;
        if(totalKasKeluar_<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalKasKeluar_) +"\r\n").getBytes());

        dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());
        //Total
        double totalSistem = grandTotal - totalRetur + (totalKasMasuk - totalKasKeluar);
        s = "Total";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalSistem)).length()-2;
        if(totalSistem<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalSistem) +"\r\n\r\n").getBytes());

        //Selisih Penerimaan
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Selisih Penerimaan\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());

        //Aktual - Sistem
        double selisih = totalAktual - (openingCash - totalRetur + totalKasMasuk - totalKasKeluar);
        s = "Aktual - Sistem";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(selisih)).length()-2;
        if(selisih<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(selisih) +"\r\n\r\n").getBytes());

        //feeding
        commands.add(new byte[]{});

        if(!sendCommand(context, portName, "", commands)){
            return false;
        }
        return true;
    }

}
