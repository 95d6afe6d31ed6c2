/*
 * Builds the content of printouts as ordered lists of byte arrays, where each entry is either a
 * PrinterCommand control sequence or text converted by TextBytes. The printouts are unpaid bills,
 * paid receipts, two kinds of shift sales report, kitchen tickets and their reprints, a test page
 * and a failed-PPOB notice. The public builders load orders, items, modifiers, company,
 * installment and reconciliation records through local controllers and DAOs. They then join shared
 * pieces made by the private helpers: the header, the identity block, separators, and a footer
 * with images. Money lines are laid out by counting columns against byte_width and padding with
 * single-space entries so that each amount ends near the right edge. Each buildPrint* and
 * buildRePrint* method assigns a new list to the shared msg field and ends a successful build with
 * a paper-cut entry; several pause one second afterwards and return null if that pause is
 * interrupted.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;
import com.quarerio.pos.newpos.btsdk.PrintPic;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.UtilsInstallmentsPrinter;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByReconId;
import com.quarerio.pos.newpos.utils.UtilsTaxServiceReconCalculation;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.quarerio.pos.util.UtilsOperator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import s9.PrinterCommand;

import u9.TextBytes;

import com.google.gson.Gson;

/**
 * Helper class to build the byte content of printouts
 */
public class HelperPrinterSano {

    private boolean isPrint = false;
    private int currentTotalPrint = 0;
    /**
     * Each buildPrint* and buildRePrint* method assigns a new list here before adding anything and
     * returns that same list. A list handed out earlier is therefore not changed by a later build.
     * The private helpers build and return their own local lists and do not touch this field.
     */
    private List<byte[]> msg;
    public int paperSize = 0;
    private int mLabelCounter;
    private int mLabelTotal;
    public String target;

    /**
     * Application context kept for the lifetime of the helper. Every build uses it to construct
     * its controllers and DAOs, to read location and operator settings, string resources and
     * assets, and to resolve the files directory where receipt, note and social media images are
     * looked up.
     */
    private Context mContext;

    /**
     * Set when a built order has type 1; each receipt build sets it from its own order.
     */
    private boolean isPPOB;
    /**
     * Receives each item of type "ppob" met by the item loops of buildPrintBill and
     * buildPrintReceipt, appended in the order the items are laid out.
     */
    private ArrayList<ModelItemV2> itemPPOB = new ArrayList<>();
    private UtilsOperator utilsOperator;

    public PowerManager.WakeLock wakeLock;

    /**
     * Constructor of printer helper
     *
     * @param context Context of application
     */
    public HelperPrinterSano(@NonNull Context context) {
        // Only the context is stored here. No printer connection or database handle is opened;
        // each build creates its own controllers from this context.
        mContext = context;
    }


    /**
     * Function to add line in printer
     *
     * @param height height of the line
     * @return byte[] of string
     */
    private byte[] addLine(int height) {
        // Returns height newline characters as one entry. The first newline is added before the
        // loop, and the loop runs from 1 up to height - 1. So addLine(1) gives one newline,
        // addLine(3) gives three, and a height of 0 or less still gives one.
        String message = "\n";
        for (int i = 1; i < height; i++) {
            message += "\n";
        }
        return TextBytes.toBytes(message);
    }



    /**
     * Function to add header in printer
     *
     * @param company ModelCompany from API
     * @param isPPOB  hide company logo
     * @return List of byte[]
     */
    private List<byte[]> addHeader(ModelCompany company, boolean isPPOB) {
        List<byte[]> msg = new ArrayList<>();
        HelperLog.d("[HelperPrinterSano][addHeader]");

        // Centre alignment comes first and is not reset inside this method, so the logo and every
        // location line print centred. addIdentity and the other builders set left alignment again
        // before their own content.
        msg.add(PrinterCommand.setAlignment(1));

        // The logo is left out when the company record is missing or isPPOB is true. The bill and
        // the receipt pass false. Both shift reports and the failed-PPOB notice pass true, so they
        // start directly with the location name.
        if(company != null && !isPPOB){
            byte[] imageCompany = addImageCompany(company);
            // addImageCompany yields an empty array rather than null when there is no URL or no
            // stored file. The check here therefore only filters a failed draw in addImage, and
            // the line feed after it is added either way.
            if (imageCompany != null) {
                msg.add(imageCompany);
            }
            msg.add(addLine(1));
        }

        //set up institute details
        msg.add(TextBytes.toBytes(HelperSetting.getLocationName(mContext)));
        msg.add(addLine(1));
        // The location name printed just above is unconditional. Each of the two address lines,
        // the city and the two phone numbers from HelperSetting is added with its own newline only
        // when non-empty, so missing values leave no blank lines.
        String address1 = HelperSetting.getLocationAddress1(mContext);
        if (!TextUtils.isEmpty(address1)) {
            msg.add(TextBytes.toBytes(address1));
            msg.add(addLine(1));
        }
        String address2 = HelperSetting.getLocationAddress2(mContext);
        if (!TextUtils.isEmpty(address2)) {
            msg.add(TextBytes.toBytes(address2));
            msg.add(addLine(1));
        }
        String city = HelperSetting.getLocationCity(mContext);
        if (!TextUtils.isEmpty(city)) {
            msg.add(TextBytes.toBytes(city));
            msg.add(addLine(1));
        }
        String phone1 = HelperSetting.getLocationPhone1(mContext);
        if (!TextUtils.isEmpty(phone1)) {
            msg.add(TextBytes.toBytes(phone1));
            msg.add(addLine(1));
        }
        String phone2 = HelperSetting.getLocationPhone2(mContext);
        if (!TextUtils.isEmpty(phone2)) {
            msg.add(TextBytes.toBytes(phone2));
            msg.add(addLine(1));
        }
        return msg;
    }

    /**
     * Function to add identity in printer
     *
     * @param modelOrder ModelOrderV2 from order
     * @param table      Table number
     * @return List of byte[]
     */
    private List<byte[]> addIdentity(ModelOrderV2 modelOrder, String table, boolean isPrintBill) {
        List<byte[]> msg = new ArrayList<>();
        HelperLog.d("[HelperPrinterSano][addIdentity]");

        // A leading newline separates the identity from what precedes it. Left alignment is set
        // here because the header, or the kitchen title added before this block, leaves the
        // printer centred.
        msg.add(addLine(1));
        msg.add(PrinterCommand.setAlignment(0));
        // Bills and kitchen tickets pass false and show the order number. The paid receipt passes
        // true and shows the receipt code instead, so a given printout carries only one of the two
        // identifiers.
        if (!isPrintBill) {
            msg.add(TextBytes.toBytes("No. order: " + modelOrder.getOrder_number()));
        } else {
            msg.add(TextBytes.toBytes("Kode struk: " + modelOrder.getReceiptCode()));
        }
        msg.add(addLine(1));

        // The table line is skipped for a null or empty table, so orders without a table print no
        // empty "No. meja:" line.
        if (!TextUtils.isEmpty(table)) {
            msg.add(TextBytes.toBytes("No. meja: " + table));
            msg.add(addLine(1));
        }

        // The order timestamp is read as milliseconds since the epoch by java.util.Date and
        // formatted through HelperDate. The printed date is the order's time, not the print time.
        msg.add(TextBytes.toBytes("Tanggal: " + HelperDate.formatString(new Date(modelOrder.getTimestamp()))));
        msg.add(addLine(1));

        // The cashier is the operator stored in settings at the moment of printing, not a value
        // kept on the order. A later reprint therefore shows the operator stored at that later
        // time.
        msg.add(TextBytes.toBytes("Kasir: " + HelperSetting.getOpName(mContext)));
        msg.add(addLine(1));

        // A non-zero customer id means a stored customer. The name is looked up through
        // ControllerCustomer with getCustomerIdV2 and printed only if a record is found. With a
        // zero id, the free-text customer name is printed when non-empty; with neither, no
        // customer line appears.
        if(modelOrder.getCustomerId() != 0){
            ModelCustomer modelCustomer = new ControllerCustomer(mContext).getCustomerByUUID(modelOrder.getCustomerIdV2());
            if(modelCustomer != null) {
                msg.add(TextBytes.toBytes("Pelanggan: " + modelCustomer.getName()));
                msg.add(addLine(1));
            }
        }else if(modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0){
            msg.add(TextBytes.toBytes("Pelanggan: " + modelOrder.getCustomerName()));
            msg.add(addLine(1));
        }

        // The sales type is stored as JSON text on the order. When it parses to an object with a
        // non-empty name, that name is printed between two newlines. Gson throws
        // JsonSyntaxException on malformed text, and nothing in this method catches it.
        if (!TextUtils.isEmpty(modelOrder.getSalesTypeJson())) {
            SalesType salesType = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
            if (salesType != null && !TextUtils.isEmpty(salesType.getName())) {
                msg.add(addLine(1));
                msg.add(TextBytes.toBytes(salesType.getName()));
                msg.add(addLine(1));
            }
        }

        return msg;
    }

    /**
     * Function to draw an image file with PrintPic and convert it to byte array
     *
     * @param path path of the image file
     * @return byte array of image, or null when drawing fails
     */
    private byte[] addImage(String path) {
        HelperLog.d("[HelperPrinterSano][addImage]");
        // Null is the failure value here, unlike addImageCompany and addImageNote, whose default
        // is an empty array. Callers check for null before adding the bytes.
        byte[] imageData = null;

        try {
            // PrintPic draws the file onto a canvas 380 wide starting at the top-left corner, and
            // printDraw turns the drawn area into printer bytes. Any exception in these steps is
            // logged and leaves imageData null.
            PrintPic printPic = new PrintPic();
            printPic.initCanvas(380);
            printPic.initPaint();
            printPic.drawImage(0, 0, path);
            imageData = printPic.printDraw();
        }catch (Exception e){
            HelperLog.d("[HelperPrinterSano][addImage] e: "+e);
        }

        return imageData;
    }

    /**
     * Function to add image company in printer
     * First, will check the image file in file storage
     * If exist, will convert the image to byte array
     *
     * @param company ModelCompany from API
     * @return byte array of image
     */
    private byte[] addImageCompany(ModelCompany company) {
        // The URL is used only to derive a file name. The part after the last slash is looked up
        // under company_receipt_images in the app's files directory, and nothing is downloaded
        // here. For example, a URL ending in "/img/logo.png" maps to filesDir +
        // "/company_receipt_images/logo.png".
        String url = company.getReceiptImage();
        HelperLog.d("[HelperPrinterSano][addImageCompany]");
        byte[] imageData = new byte[0];

        if (!TextUtils.isEmpty(url)) {
            String fileName = "";
            try {
                // lastIndexOf returns -1 when there is no slash, so the + 1 makes the substring
                // start at 0 and the whole URL becomes the file name. A URL ending in a slash
                // gives an empty name, and the lookup is skipped.
                fileName = url.substring(url.lastIndexOf("/") + 1);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(fileName)) {
                String path = mContext.getFilesDir() + "/company_receipt_images/" + fileName;
                File file = new File(path);
                // A missing file leaves the empty default in place. A company whose receipt image
                // is not saved locally prints the header without a logo rather than failing.
                boolean fileExists = file.exists();
                if (fileExists) {
                    try {
                        imageData = addImage(path);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imageData;
    }

    /**
     * Function to add image note in printer
     * First, will check the image file in file storage.
     * If exist, will convert the image to byte array
     *
     * @param modelCompany ModelCompany from API
     * @return byte array of image
     */
    private byte[] addImageNote(ModelCompany modelCompany) {
        // Same lookup as addImageCompany, but for the note image under company_note_images. It
        // feeds addFooter, which places the result after the receipt note text.
        String url = modelCompany.getNoteImage();
        HelperLog.d("[HelperPrinterSano][addImageNote]");

        // Three outcomes: an empty array when the URL is empty, the name is empty or the file is
        // absent; the drawn bytes when the file exists; and null when addImage fails. addFooter
        // treats only null as "no image".
        byte[] imageData = new byte[0];

        if (!TextUtils.isEmpty(url)) {
            String fileName = "";
            try {
                fileName = url.substring(url.lastIndexOf("/") + 1);
            } catch (IndexOutOfBoundsException e) {
                HelperLog.d("[HelperPrinterSano][addImageNote] e: "+e);
                imageData = null;
            }

            if (!TextUtils.isEmpty(fileName)) {
                String path = mContext.getFilesDir() + "/company_note_images/";
                String fileNote = path + fileName;

                File file = new File(fileNote);
                boolean fileExists = file.exists();
                if (fileExists) {
                    try {
                        imageData = addImage(fileNote);
                    } catch (IndexOutOfBoundsException e) {
                        HelperLog.d("[HelperPrinterSano][addImageNote] e: "+e);
                        imageData = null;
                    }
                }
            }
        }
        return imageData;
    }

    /**
     * Function to add image Quarerio (Paper Logo) in printer
     *
     * @param context of application
     * @return byte array of image
     */
    private byte[] addImageQuarerio(Context context){
        // Draws the logo_quarerio.png asset on a 380-wide canvas. If the asset cannot be opened, no
        // bitmap is decoded and the draw throws and is logged; the blank canvas is still converted
        // and returned.
        HelperLog.d("[HelperPrinterSano][addImageQuarerio]");
        PrintPic printPic = new PrintPic();
        printPic.initCanvas(380);
        printPic.initPaint();

        AssetManager am = context.getAssets();
        InputStream stream = null;
        try {
            stream = am.open("logo_quarerio.png");
        } catch (IOException e) {
            HelperLog.d("[HelperPrinterSano][addImageQuarerio] e: "+e);
        }

        // decodeStream reads the whole asset into memory before the stream is closed, so closing
        // right after decoding does not affect the bitmap drawn next.
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                HelperLog.d("[HelperPrinterSano][addImageQuarerio] e: "+e);
            }
        }
        try {
            printPic.canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            // The canvas length is raised to at least the bitmap height so that printDraw covers
            // the whole logo.
            if (printPic.length < 0.0F + (float) bitmap.getHeight()) {
                printPic.length = 0.0F + (float) bitmap.getHeight();
            }
        }catch (Exception e){
            HelperLog.d("[HelperPrinterSano][addImageQuarerio] e: "+e);
        }

        return printPic.printDraw();
    }

    /**
     * Function to add images social media in printer
     *
     * @param socialmedias list of social media of the company
     * @return list of byte array of image
     */
    private List<byte[]> addImagesMedsos(ArrayList<ModelSosmed> socialmedias) {
        // Produces one entry per social-media record, in list order. Each icon is found by file
        // name under social_media_images and drawn together with the account text by
        // drawImageBluetooth on a 560 by 560 canvas. An entry is an empty array when the icon file
        // is absent. It is null when the name cannot be cut or the draw throws
        // IndexOutOfBoundsException; addFooter drops those null entries.
        List<byte[]> msg = new ArrayList<>();
        HelperLog.d("[HelperPrinterSano][addImagesMedsos]");

        for (ModelSosmed sosmed : socialmedias) {
            byte[] imageData = new byte[0];

            String url = sosmed.getIcon();
            // getIcon must not return null, since lastIndexOf is called on it directly. The
            // file-name rule matches addImageCompany, so an icon path without a slash is used
            // whole.
            int pos = url.lastIndexOf("/");
            String fileName = "";
            try {
                fileName = sosmed.getIcon().substring(pos + 1);
            } catch (IndexOutOfBoundsException e) {
                HelperLog.d("[HelperPrinterSano][addImagesMedsos] e: "+e);
                imageData = null;
            }

            if (!TextUtils.isEmpty(fileName)) {
                String path = mContext.getFilesDir() + "/social_media_images/" + fileName;

                File file = new File(path);
                boolean fileExists = file.exists();
                if (fileExists) {

                    try {
                        // imageData is cleared before drawing. A draw failure caught below
                        // therefore leaves null, which addFooter skips, instead of the empty
                        // default.
                        imageData = null;
                        PrintPic printPic = new PrintPic();
                        printPic.initCanvas(560,560, path);
                        printPic.initPaint();
                        printPic.drawImageBluetooth(0, 0, path, sosmed.getAccount(), mContext);
                        imageData = printPic.printDraw();

                    } catch (IndexOutOfBoundsException e) {
                        HelperLog.d("[HelperPrinterSano][addImagesMedsos] e: "+e);

                    }
                }
            }
            msg.add(imageData);
        }
        return msg;
    }

    /**
     * Function to add separator in printer
     *
     * @param span          counter of separator (can be multiplied)
     * @param printerFactor factor of printer
     * @return list of byte array of separator
     */
    private List<byte[]> addSeparator(int span, int printerFactor) {
        List<byte[]> msg = new ArrayList<>();
        // Adds span * printerFactor separate one-dash entries and then a single newline entry. For
        // example, span 32 with printerFactor 2 gives 64 dash entries plus one newline, 65 entries
        // in total.
        for (int i = 0; i < span * printerFactor; i++) {
            msg.add(TextBytes.toBytes("-"));
        }
        msg.add(addLine(1));
        return msg;
    }

    /**
     * Function to add double separator in printer
     *
     * @param span          counter of separator (can be multiplied)
     * @param printerFactor factor of printer
     * @return  list of byte array of separator
     */
    private List<byte[]> addDoubleSeparator(int span, int printerFactor) {
        List<byte[]> msg = new ArrayList<>();
        // Same layout as addSeparator, using '=' characters. Span 32 with printerFactor 1 gives 32
        // entries of "=" followed by one newline entry.
        for (int i = 0; i < span * printerFactor; i++) {
            msg.add(TextBytes.toBytes("="));
        }
        msg.add(addLine(1));
        return msg;
    }

    /**
     * Function to add footer in printer
     *
     * @param modelCompany   ModelCompany from API
     * @param modelCompanyV2 ModelCompanyV2 from API
     * @param span           width of the social media separator
     * @param printerFactor  factor of printer
     * @return list of byte array of footer
     */
    private List<byte[]> addFooter(ModelCompany modelCompany, ModelCompanyV2 modelCompanyV2, int span, int printerFactor) {
        // Lays out, in this order: two newlines and centring, the company receipt note, the note
        // image, a dash line with the social media icons, and the powered-by text. modelCompanyV2
        // must not be null because its getters are called directly; buildPrintBill and
        // buildPrintPpobFailed check for null before calling.
        List<byte[]> msg = new ArrayList<>();
        HelperLog.d("[HelperPrinterSano][addFooter]");

        msg.add(addLine(2));
        msg.add(PrinterCommand.setAlignment(1));

        if (!TextUtils.isEmpty(modelCompanyV2.getReceiptNote())) {
            msg.add(TextBytes.toBytes(modelCompanyV2.getReceiptNote()));
            msg.add(addLine(2));
        }

        // addImageNote returns an empty array when there is no note image, and that passes the
        // null check. The three newlines below are therefore added whether or not a note image
        // exists; only a failed draw, reported as null, skips them.
        byte[] imageNote = addImageNote(modelCompany);
        if (imageNote != null) {
            msg.add(imageNote);
            msg.add(addLine(2));
            msg.add(addLine(1));
        }

        // The social block appears only when the social media data list is non-empty. Its top rule
        // is a single string of span dashes, printed left aligned. It is not scaled by
        // printerFactor and not followed by a newline; for span 32 it is one 32-character entry.
        if (modelCompanyV2.getSocialmedias() != null && modelCompanyV2.getSocialmedias().getData() != null
                && modelCompanyV2.getSocialmedias().getData().size() > 0) {
            String footer = "";
            for (int i = 0; i < span; i++) {
                footer += "-";
            }
            msg.add(PrinterCommand.setAlignment(0));
            msg.add(TextBytes.toBytes(footer));
            ArrayList<ModelSosmed> socmed = modelCompanyV2.getSocialmedias().getData();
            if (socmed != null) {
                // Icons are added in list order, skipping null entries. Empty arrays for missing
                // icon files are still added and contribute no bytes.
                List<byte[]> images = addImagesMedsos(socmed);
                for (byte[] image : images) {
                    if (image != null) {
                        msg.add(image);
                    }
                }
            }
        }

        // The powered-by text is centred after one newline, so alignment changes again after the
        // left-aligned social block.
        if (modelCompanyV2.getPoweredBy() != null && modelCompanyV2.getPoweredBy().length() > 0) {
            msg.add(addLine(1));
            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes(modelCompanyV2.getPoweredBy()));
        }
        return msg;
    }

    /**
     * Function to check whether the kitchen print has something new to print
     *
     * @param itemList            items of the order
     * @param controllerProductV2 product controller to check the printer of each product
     * @param printerType         type of printer
     * @param printerLabels       labels of the printer
     * @return false when the order only contains old items without any change
     */
    private boolean checkNewOrder(List<ModelItemV2> itemList, ControllerProductV2 controllerProductV2, HelperPrinter.PRINTER_TYPE printerType, Set<String> printerLabels) {
        // Decides whether a kitchen ticket has anything to show. Only items that are not discounts
        // and that isProductPrint routes to this printer are considered. If none of them has
        // status "old", the order is treated as new and the result is true. Otherwise the result
        // is true only if some considered item is "delete", one of the four change statuses, or
        // "add" with a revision above 0.
        boolean hasOld = false;
        boolean hasChange = false;
        boolean hasDelete = false;
        boolean hasAdd = false;
        int lastRevision = 0;
        for (int i = 0; i < itemList.size(); i++) {
            ModelItemV2 modelItemV2 = itemList.get(i);
            if (!modelItemV2.getType().equals("discount") && controllerProductV2.isProductPrint(modelItemV2.getProductId(), printerType, printerLabels)) {
                if (modelItemV2.getStatus().equals("old")) {
                    hasOld = true;
                }
                // For any item whose status is not "old", the first clause already holds, so every
                // such item reaches the status checks below. An "old" item matches none of them.
                // Examples: an old item at revision 0 plus an add at revision 1 sets hasOld and
                // hasAdd, giving true. Two old items give false. A single add at revision 0 gives
                // true because hasOld stays false.
                if (!modelItemV2.getStatus().equals("old") || modelItemV2.getRevision() <= 0 || modelItemV2.getRevision() <= lastRevision) {
                    if (modelItemV2.getStatus().equals("delete") && !hasDelete) {
                        hasDelete = true;
                    } else if ((modelItemV2.getStatus().equals("subtract")
                            || modelItemV2.getStatus().equals("subtract_change_modifier")
                            || modelItemV2.getStatus().equals("add_change_modifier")
                            || modelItemV2.getStatus().equals("change_modifier")) && !hasChange) {
                        hasChange = true;
                    } else if (modelItemV2.getStatus().equals("add") && modelItemV2.getRevision() > 0 && !hasAdd) {
                        hasAdd = true;
                    }
                }
                // lastRevision takes the revision of each considered item in list order. The
                // comparison above therefore refers to the previous considered item, not to the
                // highest revision seen.
                lastRevision = modelItemV2.getRevision();
                HelperLog.d("[HelperPrinterSano][checkNewOrder] checkNewOrder Item status " + modelItemV2.getStatus());
            }
        }
        if (hasOld) {
            return hasChange || hasDelete || hasAdd;
        }
        return true;
    }

    /**
     * Function to build the bill in printer
     *
     * @param orderId        ID order
     * @param table          Table number
     * @param byte_width     counter of separator (can be multiplied)
     * @param show_unitPrice show the unit price of items without modifiers
     * @param mIsLargeSize   is large text size
     * @return list of byte array of bill
     */
    public List<byte[]> buildPrintBill(int orderId, String table, int byte_width, boolean show_unitPrice, boolean mIsLargeSize) {
        double discountAmount;
        double tax;
        // printerFactor doubles separators and most padding for large text, and largeFontFactor
        // adds 9 more padding spaces to those padded lines. With normal size they are 1 and 0, so
        // the plain column arithmetic applies unchanged.
        int printerFactor = mIsLargeSize ? 2 : 1;
        int largeFontFactor = mIsLargeSize ? 9 : 0;
        HelperLog.d("[HelperPrinterSano][buildPrintBill]");

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(mContext);
        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(mContext);

        // The order is used without a null check, so orderId must refer to a stored order. The
        // items and the tax-service rows below are fetched by the same id.
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(orderId);
        // Items come from getNotDeletedItemsByOrderId and are printed in the order that query
        // returns them.
        List<ModelItemV2> itemList = controllerItemV2.getNotDeletedItemsByOrderId(orderId);
        ModelCompany modelCompany = controllerCompany.getCompany();
        ModelCompanyV2 modelCompanyV2 = daoCompanyV2.getCompany();

        if (modelOrderV2.getOrderType() == 1) {
            isPPOB = true;
        }

        HelperLog.d("[HelperPrinterSano][buildPrintBill] modelOrderV2: " + modelOrderV2);
        msg = new ArrayList<>();
        try {
            msg.add(PrinterCommand.initialize());

            // The bill passes false here, so the company logo is printed even for an order of type
            // 1.
            List<byte[]> header = addHeader(modelCompany,false);
            msg.addAll(header);

            List<byte[]> identity = addIdentity(modelOrderV2, table, false);
            msg.addAll(identity);

            // This separator is built once and added right after the identity block. The subtotal
            // block builds a second one of the same size.
            List<byte[]> separator = addSeparator(byte_width, printerFactor);

            msg.addAll(separator);

            // First pass over the items: prints each line with its title, quantity, amount,
            // modifiers, note and discount. A second pass further down recomputes the money totals
            // from the same items, so a change to pricing rules has to be made in both places.
            for (int i = 0; i < itemList.size(); i++) {
                ModelItemV2 modelItemV2 = itemList.get(i);

                // Bundling items are skipped here and in the totals loop, so neither their lines
                // nor their amounts appear on the bill.
                if (modelItemV2.getType().equals("bundling")) {
                    continue;
                }

                String mTitle;

                // For a PPOB item the title is cleaned: the phone number from its data JSON is
                // removed and the last two characters are dropped. Example: title "Data 5GB, 555"
                // with phone "555" becomes "Data 5GB, " and then "Data 5GB". The data JSON must
                // parse with a phone, and the remaining title must keep at least two characters.
                if (modelItemV2.getType().equals("ppob")) {
                    itemPPOB.add(modelItemV2);
                    ModelTransactionsPpob.ItemsBean itemSet;
                    itemSet = new Gson().fromJson(modelItemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                    String strTitle = modelItemV2.getTitle().replace(itemSet.getPhone(), "");
                    mTitle = strTitle.substring(0, strTitle.length() - 2);
                } else {
                    mTitle = modelItemV2.getTitle();
                }

                // discountAmount is the discount on one unit: the stored value itself for a rupiah
                // discount, otherwise that percentage of the unit price. Example: price 20000 with
                // a 10 percent discount gives 2000.
                if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    discountAmount = modelItemV2.getDiscount();
                } else {
                    discountAmount = modelItemV2.getPrice() * (modelItemV2.getDiscount() / 100.0);
                }

                // price is the line amount before discount, unit price times quantity. itemTax
                // holds the line's discount, not a tax: discountAmount times quantity. With price
                // 20000, quantity 2 and 10 percent, price is 40000 and itemTax is 4000.
                double qty = modelItemV2.getQty();
                double price = modelItemV2.getPrice() * qty;
                double itemTax = discountAmount * qty;
                // A discount-type item with a negative priceAmount prints that amount rounded
                // instead of price times quantity, with the sign flipped when the quantity is
                // negative. Example: priceAmount -5000 gives -5000 for quantity 1 and 5000 for
                // quantity -1.
                if (modelItemV2.getType().equalsIgnoreCase("discount")) {
                    if (modelItemV2.getPriceAmount() < 0) {
                        price = (double) Math.round(modelItemV2.getPriceAmount());
                        if (modelItemV2.getQty() < 0) {
                            price = price * -1;
                        }
                    }
                }

                List<ModelModifierV2> modifiers = controllerModifierV2.getModifiersByItemId(modelItemV2.getId());
                // Each modifier adds item quantity times the absolute modifier quantity times the
                // modifier price to the line amount. A percentage discount extends to modifiers,
                // while a rupiah discount does not. Example: item quantity 2, one modifier at 3000
                // and a 10 percent discount add 6000 to price and 600 to itemTax.
                for (int j = 0; j < modifiers.size(); j++) {
                    if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                        tax = modifiers.get(j).getPrice() * (modelItemV2.getDiscount() / 100.0);
                    } else {
                        tax = 0;
                    }
                    price += (modelItemV2.getQty() * Math.abs(modifiers.get(j).getQty())) * (modifiers.get(j).getPrice());
                    itemTax += (modelItemV2.getQty() * Math.abs(modifiers.get(j).getQty())) * (tax);
                }
                // Rounding happens once, after all modifiers are summed. The printed line amount
                // can therefore differ by one unit from rounding each part separately.
                long roundPrice = Math.round(price);
                long roundItemTax = Math.round(itemTax);

                String formattedPrice = HelperNumber.formatAccounting(roundPrice);
                // indent_title is the width of the title column: byte_width minus the amount text
                // minus 2, and one wider when the amount is negative. Example: byte_width 32 and a
                // 6-character amount text give 24 title characters per line.
                int indent_title = byte_width - formattedPrice.length() - 2;
                if (roundPrice < 0) {
                    indent_title += 1;
                }
                int last_index = 0;
                // Print the title wrapped over several lines when too long
                while (true) {
                    // Each pass prints one slice of indent_title characters and starts a new line
                    // before every slice after the first. Example: a 30-character title with
                    // indent_title 24 prints 24 characters, a newline, then the last 6.
                    // indent_title must be positive so that the slice end moves forward on each
                    // pass.
                    if (last_index > 0) {
                        msg.add(addLine(1));
                    }

                    int curr_index = last_index + indent_title;

                    String str = mTitle.substring(last_index, curr_index > mTitle.length() ? mTitle.length() : curr_index);
                    msg.add(TextBytes.toBytes(str));
                    if (curr_index >= mTitle.length()) {
                        // Custom-amount items print no quantity text; all other items get " x "
                        // plus the quantity.
                        String strQty = modelItemV2.getType().contains("custom_amount") ? "" : " x " + HelperNumber.format(qty);
                        // space is what remains after the amount, the quantity text and one
                        // column. The branches below then subtract whatever already sits on the
                        // current line.
                        int space = byte_width - formattedPrice.length() - strQty.length() - 1;
                        // Unit-price layout, used only when the flag is on and the item has no
                        // modifiers. The unit price goes on its own line under the title, followed
                        // by the quantity, the padding and the line amount. If unit price plus
                        // quantity text exceed the title column, the quantity moves to a further
                        // line and the full space is used as padding. Padding in this branch is
                        // not scaled by printerFactor or largeFontFactor.
                        if (show_unitPrice && modifiers.size() <= 0) {
                            msg.add(addLine(1));
                            String formattedPriceItem = HelperNumber.formatAccounting(modelItemV2.getPrice());
                            msg.add(TextBytes.toBytes(formattedPriceItem));
                            if (formattedPriceItem.length() + strQty.length() > indent_title) {
                                msg.add(addLine(1));
                            } else {
                                space -= formattedPriceItem.length();
                            }
                            msg.add(TextBytes.toBytes(strQty));
                            if (roundPrice < 0) {
                                space += 1;
                            }

                            for (int j = 0; j < space; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(formattedPrice));
                            msg.add(addLine(1));
                        } else {
                            // The quantity goes on the same line as the last title slice when both
                            // fit in the title column, otherwise on a new line with the full space
                            // as padding. Example: byte_width 32, an 11-character title, " x 2"
                            // and a 6-character amount give space 32 - 6 - 4 - 1 = 21, minus 11 =
                            // 10. The line is then 11 + 4 + 10 + 6 = 31 columns at normal size.
                            if (str.length() + strQty.length() > indent_title) {
                                msg.add(addLine(1));
                            } else {
                                space -= str.length();
                            }

                            msg.add(TextBytes.toBytes(strQty));
                            if (roundPrice < 0) {
                                space += 1;
                            }
                            for (int j = 0; j < space * printerFactor + largeFontFactor; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(formattedPrice));
                            msg.add(addLine(1));

                        }
                        // With modifiers, the base unit price is shown as a "+ Harga" line. Each
                        // modifier follows with its stored quantity and its price times the
                        // absolute quantity. These amounts are per single item and are not
                        // multiplied by the item quantity, unlike the line amount above.
                        if (modifiers.size() > 0) {
                            msg.add(TextBytes.toBytes("+ Harga (" + HelperNumber.format(modelItemV2.getPrice()) + ")"));
                            msg.add(addLine(1));
                        }
                        for (int j = 0; j < modifiers.size(); j++) {
                            long modPrice = modifiers.get(j).getPrice() * Math.abs(modifiers.get(j).getQty());
                            msg.add(TextBytes.toBytes("+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getQty() + " (" + HelperNumber.format(modPrice) + ")"));
                            msg.add(addLine(1));
                        }

                        // The item note is printed unless it is null, empty, "-" or a single
                        // space.
                        if (modelItemV2.getNote() != null && !modelItemV2.getNote().isEmpty() && !modelItemV2.getNote().equals("-")) {
                            if (!modelItemV2.getNote().equals(" ")) {

                                msg.add(TextBytes.toBytes("catatan: " + modelItemV2.getNote()));
                                msg.add(addLine(1));
                            }
                        }
                        // The discount line appears only when the rounded discount is positive.
                        // Its label shows the discount as entered, with a percent sign for
                        // percentage discounts. The amount in parentheses is the whole line
                        // discount from itemTax. Example: 10 percent on 2 units at 20000 prints "-
                        // Diskon (10%)" with a discount of 4000 at the right.
                        if (roundItemTax > 0) {
                            String disc;
                            if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                                disc = "- Diskon (" + HelperNumber.format(modelItemV2.getDiscount()) + ")";
                            } else {
                                disc = "- Diskon (" + HelperNumber.format(modelItemV2.getDiscount()) + "%)";
                            }
                            double discountValue = roundItemTax;
                            int discSpace = byte_width - (disc.length() + (HelperNumber.format(discountValue).length())) - 2;
                            msg.add(TextBytes.toBytes(disc));
                            for (int j = 0; j < discSpace * printerFactor + largeFontFactor; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes("(" + HelperNumber.format(discountValue) + ")"));
                            msg.add(addLine(1));

                        }
                        // This break is the only exit from the wrap loop, taken once the last
                        // title slice and all the lines below it have been added.
                        break;
                    }
                    last_index = curr_index;

                }
            }
            // The second pass computes the bill total independently of the printed line amounts.
            // Per unit it takes price minus discount plus tax, where tax is item.getTax() percent
            // of the price reduced by any percentage discount. That is multiplied by quantity, and
            // each item is rounded before adding. Example: price 10000, 10 percent discount, 10
            // percent tax and quantity 2 give (9000 + 900) × 2 = 19800.
            long total_price = 0;
            for (int k = 0; k < itemList.size(); k++) {
                ModelItemV2 item = itemList.get(k);

                if (item.getType().equals("bundling")) {
                    continue;
                }

                // Subtotal per item including discount and tax
                double discount_point;
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    discount_point = item.getDiscount();
                } else {
                    discount_point = item.getPrice() * item.getDiscount() / 100.0;
                }
                double change_point = item.getPrice() - discount_point;
                double tax_point = item.getPrice() * item.getTax() / 100.0;
                // Tax per item is reduced by the percentage discount
                double addTaxPerItem_point = tax_point - (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT
                        ? item.getDiscount() * tax_point / 100.0 : 0.0);

                // qty_price is (net price + tax) times quantity. With a rupiah discount the tax is
                // not reduced: price 10000, discount 1000 and 10 percent tax give 9000 + 1000 =
                // 10000 per unit.
                double qty_price = (change_point + addTaxPerItem_point) * item.getQty();
                // Same discount-item override as in the first pass, so discount items count at
                // their rounded priceAmount.
                if (item.getType().equalsIgnoreCase("discount")) {
                    if (item.getPriceAmount() < 0) {
                        qty_price = (double) Math.round(item.getPriceAmount());
                        if (item.getQty() < 0) {
                            qty_price = qty_price * -1;
                        }
                    }
                }
                List<ModelModifierV2> modifiersCalc = controllerModifierV2.getModifiersByItemId(item.getId());
                // Modifiers repeat the item's pricing: modifier price minus any percentage
                // discount, plus tax on the full modifier price reduced by that percentage. That
                // is multiplied by item quantity and the modifier quantity, which here keeps its
                // sign rather than the absolute value used in the first pass. Example: a 3000
                // modifier with a 10 percent discount and 10 percent tax gives 2700 + 270 = 2970
                // per unit.
                for (int j = 0; j < modifiersCalc.size(); j++) {
                    double discount_modifier_point;
                    if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                        discount_modifier_point = modifiersCalc.get(j).getPrice() * item.getDiscount() / 100.0;
                    } else {
                        discount_modifier_point = 0;
                    }
                    double change_modifier_point = modifiersCalc.get(j).getPrice() - discount_modifier_point;
                    double tax_modifier_point = (double) modifiersCalc.get(j).getPrice() * item.getTax() / 100.0;
                    double addTaxModifier_point = change_modifier_point + (tax_modifier_point
                            - (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? item.getDiscount() * tax_modifier_point / 100.0 : 0.0));

                    qty_price += addTaxModifier_point * item.getQty() * modifiersCalc.get(j).getQty();
                }
                // Each item's amount is rounded before it is added. total_price is therefore a
                // whole number that can differ slightly from rounding the grand sum.
                total_price += Math.round(qty_price);
            }

            String phoneFallback = "-";
            // The subtotal block is printed only when the order has a cart discount, a positive
            // location tax rate, rounding, a service amount or a tax amount. Otherwise the Total
            // line directly follows the items, and total_price is the item sum alone.
            if (modelOrderV2.getCartDiscount() != 0 || modelOrderV2.getLocationTaxRate() > 0 || modelOrderV2.getRoundAmount() != 0 || modelOrderV2.getTotalServiceAmount() != 0 || modelOrderV2.getTotalTaxAmount() != 0) {

                List<byte[]> FeeTax = addSeparator(byte_width, printerFactor);
                msg.addAll(FeeTax);

                String strSubtotal = "Subtotal";
                String strTotal = HelperNumber.formatAccounting(total_price);
                // One column is kept free for a non-negative amount. Example: byte_width 32,
                // "Subtotal" (8) and a 6-character total give 32 - 14 - 1 = 17 padding spaces at
                // normal size, or 17 × 2 + 9 = 43 at large size.
                int subtotalSpace = byte_width - (strSubtotal.length() + strTotal.length());

                if (total_price >= 0) {
                    subtotalSpace -= 1;
                }

                msg.add(TextBytes.toBytes(strSubtotal));
                for (int j = 0; j < subtotalSpace * printerFactor + largeFontFactor; j++) {
                    msg.add(TextBytes.toBytes(" "));
                }
                msg.add(TextBytes.toBytes(strTotal));
                msg.add(addLine(1));

                double discountPrice;
                // Cart discount text and value: with promo JSON, the label is just the promo
                // title, which is empty when the JSON fails to parse. The value is then the flat
                // amount, or that percentage of total_price rounded. Without promo JSON, the label
                // is "Diskon " plus the amount or percentage in parentheses. Example: 10 percent
                // of 19800 gives 1980.
                if (modelOrderV2.getCartDiscount() != 0) {
                    String voucherName;
                    String discountLabel;
                    if (modelOrderV2.getPromoJson() != null && modelOrderV2.getPromoJson().length() > 0) {
                        if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                            discountPrice = modelOrderV2.getCartDiscount();
                        } else {
                            discountPrice = (double) Math.round(total_price * modelOrderV2.getCartDiscount() / 100.0);
                        }
                        ModelPromoV2 modelPromoV2;
                        try {
                            modelPromoV2 = new Gson().fromJson(modelOrderV2.getPromoJson(), ModelPromoV2.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            modelPromoV2 = null;
                        }
                        voucherName = modelPromoV2 != null ? modelPromoV2.getMTitle() : "";
                        discountLabel = "";
                    } else if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        discountLabel = "Diskon ";
                        discountPrice = modelOrderV2.getCartDiscount();
                        voucherName = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + ")";
                    } else {
                        discountLabel = "Diskon ";
                        discountPrice = (double) Math.round(total_price * modelOrderV2.getCartDiscount() / 100.0);
                        voucherName = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + "%)";
                    }
                    String strDiscount = discountLabel + voucherName;
                    // The discount is printed as a negative amount and wrapped like the item
                    // titles. Its text column is one wider because the value is negative.
                    double discountValue = -1 * discountPrice;
                    String formattedDiscount = HelperNumber.formatAccounting(discountValue);

                    int strDiscLength = byte_width - formattedDiscount.length() - 2;
                    if (discountValue < 0) {
                        strDiscLength += 1;
                    }
                    int last_index = 0;
                    while (true) {
                        if (last_index > 0) {
                            msg.add(addLine(1));
                        }

                        int curr_index = last_index + strDiscLength;
                        String strLine = strDiscount.substring(last_index, curr_index > strDiscount.length() ? strDiscount.length() : curr_index);
                        msg.add(TextBytes.toBytes(strLine));
                        int formattedDiscountLenght = strLine.length();

                        if (curr_index >= strDiscount.length()) {
                            int discSpace = byte_width - (formattedDiscountLenght) - formattedDiscount.length();
                            if (discountValue >= 0) {
                                discSpace -= 1;
                            }

                            for (int j = 0; j < discSpace * printerFactor + largeFontFactor; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }

                            msg.add(TextBytes.toBytes(formattedDiscount));
                            msg.add(addLine(1));
                            break;
                        }
                        last_index = curr_index;
                    }
                } else {
                    discountPrice = 0.0;
                }

                // total_price is reduced by the cart discount and cast back to a whole number,
                // which truncates any fraction. In the percentage branches the value is already
                // whole.
                total_price = (long) (total_price - discountPrice);

                // Tax and service lines come from the tax-service rows stored for this order.
                // read() is called on the controller before the query.
                ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
                controllerTaxServiceOrder.read();
                List<ModelTaxServiceOrder> listTaxServiceOrder = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId);

                // Each row prints "name (percentage%)", wrapped like a title, with its amount
                // rounded for display. The rounded amount is what gets added to total_price below.
                for (ModelOutletTax taxAndService : listTaxServiceOrder) {
                    String strTaxService = taxAndService.getName() + " (" + HelperNumber.format(taxAndService.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                    String formattedtaxAndService = HelperNumber.formatAccounting(Math.round(taxAndService.getAmount()));
                    int strtaxAndServiceSpace = byte_width - formattedtaxAndService.length() - 2;

                    if (taxAndService.getAmount() < 0) {
                        strtaxAndServiceSpace += 1;
                    }
                    int last_index = 0;
                    while (true) {
                        if (last_index > 0) {
                            msg.add(addLine(1));
                        }

                        int curr_index = last_index + strtaxAndServiceSpace;
                        String strLine = strTaxService.substring(last_index, curr_index > strTaxService.length() ? strTaxService.length() : curr_index);
                        msg.add(TextBytes.toBytes(strLine));
                        int formattedDiscountLenght = strLine.length();

                        if (curr_index >= strTaxService.length()) {
                            int discSpace = byte_width - formattedDiscountLenght - formattedtaxAndService.length();
                            if (taxAndService.getAmount() >= 0) {
                                discSpace -= 1;
                            }

                            for (int j = 0; j < discSpace * printerFactor + largeFontFactor; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(formattedtaxAndService));
                            msg.add(addLine(1));


                            // The amount is added rounded, as the line prints it. Example: 10000 +
                            // 499.6 stores 10500, and the line shows 500.
                            total_price += Math.round(taxAndService.getAmount());
                            break;
                        }
                        last_index = curr_index;
                    }
                }

                // Rounding is printed only when non-zero, but it is added to total_price in every
                // case, which changes nothing when it is zero. On large size this padding is 3
                // spaces shorter than the other scaled lines.
                if (modelOrderV2.getRoundAmount() != 0) {
                    String strRounding = "Pembulatan";
                    int roundingSpace = byte_width - (strRounding.length() + (HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()).length()));
                    if (modelOrderV2.getRoundAmount() >= 0) {
                        roundingSpace -= 1;
                    }
                    msg.add(TextBytes.toBytes(strRounding));
                    int extraStrukSpacing = mIsLargeSize ? 3 : 0;
                    for (int j = 0; j < roundingSpace * printerFactor + largeFontFactor - extraStrukSpacing; j++) {
                        msg.add(TextBytes.toBytes(" "));
                    }
                    msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(modelOrderV2.getRoundAmount())));
                    msg.add(addLine(1));
                }

                total_price += modelOrderV2.getRoundAmount();

                // Add delivery cost to total
                if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                    // Only the "personal" delivery method adds a fee line, worth fee minus cost,
                    // and adds the same value to total_price. Other methods leave the total
                    // unchanged here but still show courier data in the note below. Example: fee
                    // 15000 and cost 5000 add 10000.
                    Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                    if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                        if (delivery.getMethod().equalsIgnoreCase("personal")) {
                            String strRounding = "Biaya Pengiriman";
                            int roundingSpace = byte_width - (strRounding.length() + (HelperNumber.formatAccounting(delivery.getFee() - delivery.getCost()).length()));
                            if (delivery.getFee() - delivery.getCost() >= 0) {
                                roundingSpace -= 1;
                            }
                            msg.add(TextBytes.toBytes(strRounding));
                            for (int j = 0; j < roundingSpace * printerFactor + largeFontFactor; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(delivery.getFee() - delivery.getCost())));
                            msg.add(addLine(1));

                            total_price = (long) (total_price + (delivery.getFee() - delivery.getCost()));
                        }
                    }
                }
            }

            // The rule before Total comes from ConstantPrinter, sized from byte_width and the
            // large-size flag, rather than from addSeparator.
            String TotalPayment = ConstantPrinter.buildSingleHorizontalLine(byte_width, mIsLargeSize);
            msg.add(TextBytes.toBytes(TotalPayment));

            // When the sales-type mode matches the literal checked here, the order's stored final
            // amount is printed as Total instead of the recomputed total_price. A missing
            // sales-type JSON parses to null and keeps the computed value.
            SalesType salesType = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
            boolean isDigiresto = salesType != null && salesType.getMode() != null && salesType.getMode().equalsIgnoreCase("digiresto");
            double totalAmount = isDigiresto ? modelOrderV2.getFinalAmount() : total_price;
            String strTotal = "Total";
            // The Total padding reserves one column regardless of sign and measures the amount as
            // formatted by HelperNumber.format, while the subtotal uses formatAccounting.
            int totalSpace = byte_width - (strTotal.length() + (HelperNumber.format(totalAmount).length()) + 1);

            msg.add(TextBytes.toBytes(strTotal));
            for (int j = 0; j < totalSpace * printerFactor + largeFontFactor; j++) {
                msg.add(TextBytes.toBytes(" "));
            }
            msg.add(TextBytes.toBytes("" + HelperNumber.format(totalAmount)));
            msg.add(addLine(3));

            // The closing note joins the order note with courier data when the delivery JSON names
            // any method. The courier data is the courier name and phone, each shown as "-" when
            // empty, placed after ", ". With an empty order note, the text starts with ", ".
            String note = TextUtils.isEmpty(modelOrderV2.getNote()) ? "" : modelOrderV2.getNote();
            String courierData = "";
            if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                    String des = "-";
                    if (!TextUtils.isEmpty(delivery.getCourierName())) {
                        des = delivery.getCourierName();
                    }
                    courierData = "Nama Kurir : " + des + ", ";

                    des = phoneFallback;
                    if (!TextUtils.isEmpty(delivery.getCourierPhone())) {
                        des = delivery.getCourierPhone();
                    }
                    courierData += "No Hp Kurir : " + des;
                }
            }
            if (!TextUtils.isEmpty(courierData)) {
                note += ", ";
                note += courierData;
            }

            if (!TextUtils.isEmpty(note)) {
                msg.add(TextBytes.toBytes(note));
                msg.add(addLine(2));
            }

            // Alignment returns to centre for the unpaid marker, which is taken from a string
            // resource and wrapped in asterisks.
            msg.add(PrinterCommand.setAlignment(1));

            String paidNotPaid = "** " + mContext.getResources().getString(R.string.unpaid_uc) + " **";
            msg.add(TextBytes.toBytes(paidNotPaid));

            // The footer is skipped when there is no second company record, so the bill still
            // prints without it.
            if (modelCompanyV2 != null) {
                List<byte[]> footer = addFooter(modelCompany, modelCompanyV2, byte_width, printerFactor);
                msg.addAll(footer);
            }
            // The modifier controller is closed after its last query, which was made in the second
            // pass.
            controllerModifierV2.close();

            msg.add(addLine(4));
            msg.add(PrinterCommand.cutPaper(1));
            // A one-second pause follows the paper cut. If the thread is interrupted, the built
            // bill is discarded and null is returned, so callers must handle null.
            Thread.sleep(1000);

        } catch (InterruptedException e) {
            HelperLog.d("[HelperPrinterSano][buildPrintBill] e: "+e);
            return null;
        }
        return msg;
    }

    /**
     * Function to build the receipt in printer
     *
     * @param orderId              ID of the order
     * @param table                Table number
     * @param isBill               print as bill
     * @param isReceipt            print as receipt
     * @param byte_width           counter of separator (can be multiplied)
     * @param mIsLargeSize         is large text size
     * @param reprintCount         number of the copy
     * @param isReprint            is a reprint
     * @param externalModelOrderV2 order to print, loaded by ID when null
     * @return list of byte array of receipt
     */
    public List<byte[]> buildPrintReceipt(int orderId, String table, boolean isBill, boolean isReceipt, int byte_width, boolean mIsLargeSize, int reprintCount, boolean isReprint, ModelOrderV2 externalModelOrderV2) {
        double discountAmount;
        double tax;
        HelperLog.d("[HelperPrinterSano][buildPrintReceipt]");
        // printerFactor only scales the separators here. The padding loops in this method use the
        // raw space counts and add no large-size extra, so the width arithmetic of large-size
        // receipts differs from that of bills.
        int printerFactor = mIsLargeSize ? 2 : 1;

        addDoubleSeparator(byte_width, printerFactor);
        // The separator is built once, before msg is replaced, and added twice: after the identity
        // block and before the Total line.
        List<byte[]> separator = addSeparator(byte_width, printerFactor);
        msg = new ArrayList<>();

        new ControllerOrder(mContext);
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(mContext);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        new ControllerProductV2(mContext);
        DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(mContext);
        ControllerCompany controllerCompany = new ControllerCompany(mContext);

        // The modifier controller is opened before the loops and closed near the end of the try
        // block.
        controllerModifierV2.open();

        // A caller-supplied order takes precedence over the stored one, but items and installments
        // are still loaded by orderId. The two must therefore refer to the same order.
        ModelOrderV2 modelOrderV2 = externalModelOrderV2 != null ? externalModelOrderV2 : daoOrderV2.getOrderById(orderId);
        List<ModelItemV2> itemList = controllerItemV2.getNotDeletedItemsByOrderId(orderId);
        ModelCompanyV2 modelCompanyV2 = daoCompanyV2.getCompany();
        ModelCompany modelCompany = controllerCompany.getCompany();

        try {
            msg.add(PrinterCommand.initialize());

            List<byte[]> header = addHeader(modelCompany,false);
            msg.addAll(header);

            // The receipt passes true, so its identity block shows the receipt code instead of the
            // order number.
            List<byte[]> identity = addIdentity(modelOrderV2, table, true);
            msg.addAll(identity);

            msg.addAll(separator);
            isPPOB = modelOrderV2.getOrderType() == 1;
            boolean isShowUnitPrice = false;
            // Unit prices are shown only when the company setting equals 1; any other value hides
            // them.
            if (modelCompanyV2.getShowUnitPrice() == 1) {
                isShowUnitPrice = true;
            }

            boolean isDigiresto = false;
            boolean isQuarerio = false;
            // Digiresto and quarerio-order orders with status 'v' skip the payment and change lines
            // further down. Once a sales type is present, its mode must not be null.
            SalesType salesType = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
            if (salesType != null) {
                isDigiresto = salesType.getMode().equalsIgnoreCase("digiresto") && modelOrderV2.getStatus() == 'v';
                isQuarerio = salesType.getMode().equalsIgnoreCase("quarerio-order") && modelOrderV2.getStatus() == 'v';
            }

            // itemDiscountTotal sums the rounded line amounts of discount-type items. Near the end
            // it is negated and added to the other discounts for the "Total Diskon" line.
            double itemDiscountTotal = 0.0;
            // total is set only when the build is a bill, a receipt and a PPOB order at once. It
            // then takes the rounded amount of each item in turn and ends holding the last
            // non-bundling item's amount; otherwise it stays 0.
            long total = 0;
            for (int i = 0; i < itemList.size(); i++) {
                ModelItemV2 modelItemV2 = itemList.get(i);

                if (modelItemV2.getType().equals("bundling")) {
                    continue;
                }

                String strTitle;
                // PPOB title cleanup works as in the bill: the phone from the data JSON is removed
                // and the last two characters are dropped. The title must keep at least two
                // characters.
                if (modelItemV2.getType().equals("ppob")) {
                    itemPPOB.add(modelItemV2);
                    ModelTransactionsPpob.ItemsBean itemSet;
                    itemSet = new Gson().fromJson(modelItemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                    String strtitle = modelItemV2.getTitle().replace(itemSet.getPhone(), "");
                    strTitle = strtitle.substring(0, strtitle.length() - 2);
                } else {
                    strTitle = modelItemV2.getTitle();
                }

                if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    discountAmount = modelItemV2.getDiscount();
                } else {
                    discountAmount = modelItemV2.getPrice() * (modelItemV2.getDiscount() / 100.0);
                }

                double qty = modelItemV2.getQty();
                double price = modelItemV2.getPrice() * qty;
                double itemTax = discountAmount * qty;

                List<ModelModifierV2> modifiers;
                // Modifiers already attached to the item object are used when present. Otherwise
                // they are loaded by item id with getAllModifiersByItemId.
                if (modelItemV2.getModifiers() != null && modelItemV2.getModifiers().size() > 0) {
                    modifiers = modelItemV2.getModifiers();
                } else {
                    modifiers = controllerModifierV2.getAllModifiersByItemId(modelItemV2.getId());
                }

                for (int j = 0; j < modifiers.size(); j++) {
                    if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                        tax = modifiers.get(j).getPrice() * (modelItemV2.getDiscount() / 100.0);
                    } else {
                        tax = 0;
                    }
                    price += (modelItemV2.getQty() * Math.abs(modifiers.get(j).getQty())) * (modifiers.get(j).getPrice());
                    itemTax += (modelItemV2.getQty() * Math.abs(modifiers.get(j).getQty())) * (tax);
                }

                // The discount-item override comes after the modifier sum here. For a discount
                // item with a negative priceAmount, any modifier amount is replaced, not added.
                long roundPrice = Math.round(price);

                if (modelItemV2.getType().equalsIgnoreCase("discount")) {
                    if (modelItemV2.getPriceAmount() < 0) {
                        roundPrice = Math.round(modelItemV2.getPriceAmount());
                        if (qty < 0) {
                            roundPrice = roundPrice * -1;
                        }
                    }
                }
                if (modelItemV2.getType().equalsIgnoreCase("discount")) {
                    itemDiscountTotal += (double) roundPrice;
                }
                long roundItemTax = Math.round(itemTax);

                if (isBill && isPPOB && isReceipt) {
                    total = roundPrice;
                }
                String formattedPrice = HelperNumber.formatAccounting(roundPrice);
                // strSpaceDiscount is the title column width, computed as in the bill: byte_width
                // minus the amount text minus 2, and one wider for a negative amount.
                int strSpaceDiscount = byte_width - formattedPrice.length() - 2;
                if (roundPrice < 0) {
                    strSpaceDiscount += 1;
                }

                int last_index = 0;
                while (true) {
                    if (last_index > 0) {
                        msg.add(addLine(1));
                    }

                    int curr_index = last_index + strSpaceDiscount;
                    String strPPOB = strTitle.substring(last_index, curr_index > strTitle.length() ? strTitle.length() : curr_index);
                    msg.add(TextBytes.toBytes(strPPOB));
                    if (curr_index >= strTitle.length()) {
                        String strQty = modelItemV2.getType().contains("custom_amount") ? "" : " x " + HelperNumber.format(qty);
                        int space = byte_width - formattedPrice.length() - strQty.length() - 1;
                        // Same unit-price and quantity layout as the bill, with two differences.
                        // Padding is not scaled for large size in either branch, and the
                        // unit-price switch comes from the company setting instead of a parameter.
                        if (isShowUnitPrice && modifiers.size() <= 0) {
                            msg.add(addLine(1));
                            String formattedPriceItem = HelperNumber.formatAccounting(modelItemV2.getPrice());
                            msg.add(TextBytes.toBytes(formattedPriceItem));
                            if (formattedPriceItem.length() + strQty.length() > strSpaceDiscount) {
                                msg.add(addLine(1));
                            } else {
                                space -= formattedPriceItem.length();
                            }
                            msg.add(TextBytes.toBytes(strQty));
                            if (roundPrice < 0) {
                                space = space + 1;
                            }

                            for (int j = 0; j < space; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(formattedPrice));
                            msg.add(addLine(1));
                        } else {
                            if (strPPOB.length() + strQty.length() > strSpaceDiscount) {
                                msg.add(addLine(1));
                            } else {
                                space -= strPPOB.length();
                            }

                            msg.add(TextBytes.toBytes(strQty));
                            if (roundPrice < 0) {
                                space = space + 1;
                            }
                            for (int j = 0; j < space; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(formattedPrice));
                            msg.add(addLine(1));
                        }
                        if (modifiers.size() > 0) {
                            msg.add(TextBytes.toBytes("+ Harga (" + HelperNumber.format(modelItemV2.getPrice()) + ")"));
                            msg.add(addLine(1));
                        }
                        for (int j = 0; j < modifiers.size(); j++) {
                            long modPrice = modifiers.get(j).getPrice() * Math.abs(modifiers.get(j).getQty());
                            msg.add(TextBytes.toBytes("+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getQty() + " (" + HelperNumber.format(modPrice) + ")"));
                            msg.add(addLine(1));
                        }

                        if (modelItemV2.getNote() != null && !modelItemV2.getNote().isEmpty() && !modelItemV2.getNote().equals("-")) {
                            if (!modelItemV2.getNote().equals(" ")) {

                                msg.add(TextBytes.toBytes("catatan: " + modelItemV2.getNote()));
                                msg.add(addLine(1));
                            }
                        }
                        // Here the discount line appears for any non-zero rounded discount. It
                        // shows the discount through formatAccounting as a negative value, with
                        // one column reserved when that value is not negative.
                        if (roundItemTax != 0) {
                            String disc;
                            if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                                disc = "- Diskon (" + HelperNumber.format(modelItemV2.getDiscount()) + ")";
                            } else {
                                disc = "- Diskon (" + HelperNumber.format(modelItemV2.getDiscount()) + "%)";
                            }
                            int discSpace = byte_width - (disc.length() + ((HelperNumber.formatAccounting(roundItemTax * -1).length())));

                            if (roundItemTax * -1 >= 0) {
                                discSpace -= 1;
                            }
                            msg.add(TextBytes.toBytes(disc));
                            for (int j = 0; j < discSpace; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(roundItemTax * -1)));
                            msg.add(addLine(1));

                        }
                        break;
                    }
                    last_index = curr_index;
                }
            }
            // The second pass builds three sums: discountTotal (discounts, including the
            // discounted share of tax), fees (price after discount) and taxAmount. Each is rounded
            // per item before it is added.
            long discountTotal = 0, fees = 0, taxAmount = 0;

            for (int k = 0; k < itemList.size(); k++) {
                ModelItemV2 item = itemList.get(k);

                if (item.getType().equals("bundling")) {
                    continue;
                }

                // Subtotal per item including discount and tax
                double discount_point;
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    // A rupiah discount is rounded to a whole value here, while the tax step below
                    // uses the unrounded discount.
                    discount_point = Math.round(item.getDiscount());
                } else {
                    discount_point = item.getPrice() * item.getDiscount() / 100.0;
                }
                double change_point = item.getPrice() - discount_point;
                double tax_point = item.getPrice() * item.getTax() / 100.0;
                double addTaxPerItem_point;
                // For a rupiah discount, the tax is taken back out of the discounted tax-inclusive
                // price. Example: price 10000, tax 10 percent and discount 1000 give 11000 - 1000
                // = 10000. Of that, 10000 / 110 × 100 = 9090.91 is base, leaving about 909.09 as
                // tax. For a percentage discount, the tax is the tax percent of the discounted
                // price: 10 percent of 9000 is 900.
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    double change_without_tax_point = (item.getPrice() + tax_point) - item.getDiscount();
                    double discount_tax_point = change_without_tax_point / (item.getTax() + 100L) * 100.0;
                    addTaxPerItem_point = change_without_tax_point - discount_tax_point;
                } else {
                    addTaxPerItem_point = item.getTax() * change_point / 100.0;
                }

                // With a percentage discount, the share of tax removed by the discount is counted
                // as discount too. Example: for price 10000, tax_point is 1000 and a 10 percent
                // discount adds 100, so discount_sale per unit is 1000 + 100 = 1100.
                double discount = (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ? tax_point * item.getDiscount() / 100.0 : 0;
                double discount_sale = (discount_point + discount) * item.getQty();
                double fees_sale = change_point * item.getQty();
                double tax_sale = addTaxPerItem_point * item.getQty();

                // A discount item with a negative priceAmount contributes that rounded amount to
                // fees, sign flipped for negative quantity. Its discount and tax sums are still
                // computed from its price.
                if (item.getType().equalsIgnoreCase("discount")) {
                    if (item.getPriceAmount() < 0) {
                        fees_sale = (double) Math.round(item.getPriceAmount());
                        if (item.getQty() < 0) {
                            fees_sale = fees_sale * -1;
                        }
                    }
                }

                List<ModelModifierV2> modifiersCalc;
                if (item.getModifiers() != null && item.getModifiers().size() > 0) {
                    modifiersCalc = item.getModifiers();
                } else {
                    modifiersCalc = controllerModifierV2.getAllModifiersByItemId(item.getId());
                }
                // Modifier amounts follow only the percentage-discount rule and use the absolute
                // modifier quantity. Each of the three contributions is rounded on its own before
                // being added.
                for (int j = 0; j < modifiersCalc.size(); j++) {
                    double discount_modifier_point = (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ? modifiersCalc.get(j).getPrice() * item.getDiscount() / 100.0 : 0;
                    double change_modifier_point = modifiersCalc.get(j).getPrice() - discount_modifier_point;
                    double tax_modifier_point = (double) modifiersCalc.get(j).getPrice() * item.getTax() / 100.0;
                    double addTaxModifier_point = item.getTax() * change_modifier_point / 100.0;

                    if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                        discount = tax_modifier_point * item.getDiscount() / 100.0;
                    } else {
                        discount = 0;
                    }
                    discount_sale += (double) Math.round((discount_modifier_point + discount) * item.getQty() * Math.abs(modifiersCalc.get(j).getQty()));
                    fees_sale += (double) Math.round(change_modifier_point * item.getQty() * Math.abs(modifiersCalc.get(j).getQty()));
                    tax_sale += (double) Math.round(addTaxModifier_point * item.getQty() * Math.abs(modifiersCalc.get(j).getQty()));
                }

                discountTotal += Math.round(discount_sale);
                fees += Math.round(fees_sale);
                taxAmount += Math.round(tax_sale);

            }

            // saleAmount, printed as Subtotal, is net price plus tax. The cart discount, service,
            // points, rounding and delivery lines below are not summed into any printed value,
            // since Total then uses the order's final amount.
            long saleAmount = fees + taxAmount;

            // Total of the PPOB item when printing a PPOB bill receipt
            long total_price = total;
            // The subtotal block requires total_price to be 0, so the bill-receipt-PPOB path that
            // set total skips it. Otherwise the same five order fields as in the bill decide
            // whether it appears.
            if (total_price == 0 && (modelOrderV2.getCartDiscount() != 0 || modelOrderV2.getLocationTaxRate() > 0 ||
                    modelOrderV2.getRoundAmount() != 0 || modelOrderV2.getTotalServiceAmount() != 0 || modelOrderV2.getTotalTaxAmount() != 0)) {

                String line = ConstantPrinter.buildSingleHorizontalLine(byte_width, mIsLargeSize);
                msg.add(TextBytes.toBytes(line));
                String strSubtotal = "Subtotal";
                String formattedSubtotal = HelperNumber.formatAccounting(saleAmount);
                int subtotalSpace = byte_width - (strSubtotal.length() + formattedSubtotal.length());

                if (saleAmount >= 0) {
                    subtotalSpace -= 1;
                }

                msg.add(TextBytes.toBytes(strSubtotal));
                for (int j = 0; j < subtotalSpace; j++) {
                    msg.add(TextBytes.toBytes(" "));
                }
                msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(saleAmount)));
                msg.add(addLine(1));

                double discountPrice;
                if (modelOrderV2.getCartDiscount() != 0) {
                    String voucherName;
                    String discountLabel;
                    // Cart discount text is built as in the bill, except that without promo JSON
                    // the order's voucher name, when set, replaces the "Diskon " label.
                    // Percentages apply to saleAmount.
                    if (modelOrderV2.getPromoJson() != null && modelOrderV2.getPromoJson().length() > 0) {
                        if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                            discountPrice = modelOrderV2.getCartDiscount();
                        } else {
                            discountPrice = (double) Math.round(saleAmount * modelOrderV2.getCartDiscount() / 100.0);
                        }
                        ModelPromoV2 modelPromoV2;
                        try {
                            modelPromoV2 = new Gson().fromJson(modelOrderV2.getPromoJson(), ModelPromoV2.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            modelPromoV2 = null;
                        }
                        voucherName = modelPromoV2 != null ? modelPromoV2.getMTitle() : "";
                        discountLabel = "";
                    } else if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        discountLabel = modelOrderV2.getVoucherName() != null ? modelOrderV2.getVoucherName() + " " : "Diskon ";
                        discountPrice = modelOrderV2.getCartDiscount();
                        voucherName = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + ")";
                    } else {
                        discountLabel = modelOrderV2.getVoucherName() != null ? modelOrderV2.getVoucherName() + " " : "Diskon ";
                        discountPrice = (double) Math.round(saleAmount * modelOrderV2.getCartDiscount() / 100.0);
                        voucherName = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + "%)";
                    }
                    String strDiscount = discountLabel + voucherName;
                    double discountValue = discountPrice * -1;

                    String formattedDiscount = HelperNumber.formatAccounting(discountValue);

                    int strDiscLength = byte_width - formattedDiscount.length() - 2;
                    if (discountValue < 0) {
                        strDiscLength += 1;
                    }
                    int last_index = 0;
                    while (true) {
                        if (last_index > 0) {
                            msg.add(addLine(1));
                        }

                        int curr_index = last_index + strDiscLength;
                        String strLine = strDiscount.substring(last_index, curr_index > strDiscount.length() ? strDiscount.length() : curr_index);
                        msg.add(TextBytes.toBytes(strLine));
                        int formattedDiscountLenght = strLine.length();

                        if (curr_index >= strDiscount.length()) {
                            int discSpace = byte_width - (formattedDiscountLenght) - formattedDiscount.length();
                            if (discountValue >= 0) {
                                discSpace -= 1;
                            }

                            for (int j = 0; j < discSpace; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }

                            msg.add(TextBytes.toBytes(formattedDiscount));
                            msg.add(addLine(1));
                            break;
                        }
                        last_index = curr_index;
                    }
                } else {
                    discountPrice = 0.0;
                }

                // The cart discount is added to discountTotal, so the "Total Diskon" line covers
                // item and cart discounts together.
                discountTotal = (long) (discountTotal + discountPrice);

                // Tax and service lines come from the list held on the order object, not from the
                // tax-service table used by the bill. A missing or empty list prints nothing.
                ArrayList<ModelTaxServiceOrder> listTaxServiceInit = modelOrderV2.getListTaxService() != null && modelOrderV2.getListTaxService().size() > 0
                        ? modelOrderV2.getListTaxService() : new ArrayList<>();

                for (ModelOutletTax taxAndService : listTaxServiceInit) {
                    String strTaxService = taxAndService.getName() + " (" + HelperNumber.format(taxAndService.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                    String formattedtaxAndService = HelperNumber.formatAccounting(Math.round(taxAndService.getAmount()));
                    int strtaxAndServiceSpace = byte_width - formattedtaxAndService.length() - 2;

                    if (taxAndService.getAmount() < 0) {
                        strtaxAndServiceSpace += 1;
                    }
                    int last_index = 0;
                    while (true) {
                        if (last_index > 0) {
                            msg.add(addLine(1));
                        }

                        int curr_index = last_index + strtaxAndServiceSpace;
                        String strLine = strTaxService.substring(last_index, curr_index > strTaxService.length() ? strTaxService.length() : curr_index);
                        msg.add(TextBytes.toBytes(strLine));
                        int formattedDiscountLenght = strLine.length();

                        if (curr_index >= strTaxService.length()) {
                            int discSpace = byte_width - formattedDiscountLenght - formattedtaxAndService.length();
                            if (taxAndService.getAmount() >= 0) {
                                discSpace -= 1;
                            }

                            for (int j = 0; j < discSpace; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(formattedtaxAndService));
                            msg.add(addLine(1));
                            break;
                        }
                        last_index = curr_index;
                    }
                }

                // The points line appears whenever the order has a point transaction id, even when
                // the redeemed amount is 0.
                if (modelOrderV2.getPointTransactionId() != null) {

                    String strTxtPointUsage = "Poin Digunakan";
                    String formattedPointUsage = HelperNumber.formatAccounting(modelOrderV2.getRedeemedPoint());
                    int subtotalPointSpaceUsage = byte_width - (strTxtPointUsage.length() + formattedPointUsage.length());

                    if (modelOrderV2.getRedeemedPoint() >= 0) {
                        subtotalPointSpaceUsage -= 1;
                    }

                    msg.add(TextBytes.toBytes(strTxtPointUsage));
                    for (int j = 0; j < subtotalPointSpaceUsage; j++) {
                        msg.add(TextBytes.toBytes(" "));
                    }
                    msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(modelOrderV2.getRedeemedPoint())));
                    msg.add(addLine(1));
                }

                if (modelOrderV2.getRoundAmount() != 0) {
                    String strRounding = "Pembulatan";
                    int roundingSpace = byte_width - (strRounding.length() + (HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()).length()));
                    if (modelOrderV2.getRoundAmount() >= 0) {
                        roundingSpace -= 1;
                    }
                    msg.add(TextBytes.toBytes(strRounding));
                    for (int j = 0; j < roundingSpace; j++) {
                        msg.add(TextBytes.toBytes(" "));
                    }
                    msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(modelOrderV2.getRoundAmount())));
                    msg.add(addLine(1));
                }

                // Delivery cost
                if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                    Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                    if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                        if (delivery.getMethod().equalsIgnoreCase("personal")) {
                            String strRounding = "Biaya Pengiriman";
                            int roundingSpace = byte_width - (strRounding.length() + (HelperNumber.formatAccounting(delivery.getFee() - delivery.getCost()).length()));
                            if (delivery.getFee() - delivery.getCost() >= 0) {
                                roundingSpace -= 1;
                            }
                            msg.add(TextBytes.toBytes(strRounding));
                            for (int j = 0; j < roundingSpace; j++) {
                                msg.add(TextBytes.toBytes(" "));
                            }
                            msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(delivery.getFee() - delivery.getCost())));
                            msg.add(addLine(1));
                        }
                    }
                }
            }
            // Total shows total when total_price is positive and the order's final amount
            // otherwise. In both cases the reserved column follows the sign of the final amount.
            msg.addAll(separator);
            String strTotal = "Total";
            String totalAmount = total_price > 0 ? HelperNumber.formatAccounting(total) : HelperNumber.formatAccounting(modelOrderV2.getFinalAmount());
            int totalSpace = byte_width - (strTotal.length() + totalAmount.length());
            if (modelOrderV2.getFinalAmount() >= 0) {
                totalSpace -= 1;
            }

            msg.add(TextBytes.toBytes(strTotal));
            for (int j = 0; j < totalSpace; j++) {
                msg.add(TextBytes.toBytes(" "));
            }
            if (total_price > 0) {
                msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(total)));
                msg.add(addLine(1));
            } else {
                msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(modelOrderV2.getFinalAmount())));
                msg.add(addLine(1));
            }

            msg.add(addLine(1));

            // add installment
            if (modelOrderV2.isInstallment()) {
                // buildInstallmentPaymentText reads the installments paid for this order and needs
                // at least one of them.
                List<byte[]> installmentText = buildInstallmentPaymentText(modelOrderV2, byte_width);
                msg.addAll(installmentText);
            }

            // Payment and change lines are skipped for installment orders, and for digiresto or
            // quarerio-order orders with status 'v'.
            if (!modelOrderV2.isInstallment() && !isDigiresto && !isQuarerio) {
                // Each payment prints its name and amount. On the PPOB bill path every payment
                // shows total and paidAmount becomes total; otherwise the stored payment amount is
                // shown. A missing list prints only the newline after the loop.
                ArrayList<PaymentCustomOrder> paymentCustomOrders = modelOrderV2.getPaymentCustomOrders() != null && modelOrderV2.getPaymentCustomOrders().size() > 0 ?
                        modelOrderV2.getPaymentCustomOrders() :
                        new ArrayList<>();
                long paidAmount = 0;
                double amount;
                for (PaymentCustomOrder paymentCustomOrder : paymentCustomOrders) {
                    String paymentName = paymentCustomOrder.getMName();
                    if (total_price > 0) {
                        amount = total;
                        paidAmount = Math.round(amount);
                    } else {
                        amount = paymentCustomOrder.getMAmount();
                    }
                    String formattedAmount = HelperNumber.formatAccounting(amount);
                    int strSpace = byte_width - (paymentCustomOrder.getMName().length() + formattedAmount.length());
                    if (amount >= 0) {
                        strSpace -= 1;
                    }
                    msg.add(TextBytes.toBytes(paymentName));
                    for (int j = 0; j < strSpace; j++) {
                        msg.add(TextBytes.toBytes(" "));
                    }
                    msg.add(TextBytes.toBytes(formattedAmount));
                }
                msg.add(addLine(1));

                // The redeem line, added when the order has redeemed points above 0, comes after
                // the payments and before the change.
                List<byte[]> pontaRedeem = buildPontaRedeem(modelOrderV2, byte_width);
                msg.addAll(pontaRedeem);

                long changeAmount;

                // Change is paidAmount minus total on the PPOB bill path. That is 0 when at least
                // one payment was listed, and minus total when none was. Otherwise the stored
                // change is printed.
                if (total_price > 0) {
                    changeAmount = paidAmount - total;
                } else {
                    changeAmount = modelOrderV2.getChange();
                }
                String formattedChange = HelperNumber.formatAccounting(changeAmount);

                String strKembali = "Kembali";
                int kembaliSpace = byte_width - (strKembali.length() + formattedChange.length());
                if (changeAmount >= 0) {
                    kembaliSpace -= 1;
                }

                msg.add(TextBytes.toBytes("Kembali"));
                for (int j = 0; j < kembaliSpace; j++) {
                    msg.add(TextBytes.toBytes(" "));
                }
                msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(changeAmount)));
                msg.add(addLine(1));

            }
            boolean isPrintDiscount = false;
            // Negating itemDiscountTotal turns negative discount-item amounts into positive
            // discount. Example: discountTotal 1100 with a discount item of -5000 gives 6100,
            // printed as -6100.
            long totalDiscount = (long) (discountTotal + itemDiscountTotal * -1.0);
            if (totalDiscount != 0) {
                long discountValue = totalDiscount * -1;
                strTotal = "Total Diskon";
                totalSpace = byte_width - (strTotal.length() + ((HelperNumber.formatAccounting(discountValue).length())));

                if (discountValue >= 0) {
                    totalSpace -= 1;
                }

                msg.add(TextBytes.toBytes(strTotal));
                for (int j = 0; j < totalSpace; j++) {
                    msg.add(TextBytes.toBytes(" "));
                }
                msg.add(TextBytes.toBytes(HelperNumber.formatAccounting(discountValue)));
                msg.add(addLine(1));
                isPrintDiscount = true;
            }
            // One blank line follows the discount total, and only when that total was printed.
            if (isPrintDiscount) {
                msg.add(addLine(1));
            }

            // Note and courier text are built as in the bill, with "-" used directly for an empty
            // courier phone.
            String note = TextUtils.isEmpty(modelOrderV2.getNote()) ? "" : modelOrderV2.getNote();
            String courierData = "";
            if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                    String des = "-";
                    if (!TextUtils.isEmpty(delivery.getCourierName())) {
                        des = delivery.getCourierName();
                    }
                    courierData = "Nama Kurir : " + des + ", ";

                    des = "-";
                    if (!TextUtils.isEmpty(delivery.getCourierPhone())) {
                        des = delivery.getCourierPhone();
                    }
                    courierData += "No Hp Kurir : " + des;
                }
            }
            if (!TextUtils.isEmpty(courierData)) {
                note += ", ";
                note += courierData;
            }

            if (!TextUtils.isEmpty(note)) {
                msg.add(TextBytes.toBytes(note));
                msg.add(addLine(2));
            }
            // Alignment returns to centre for the paid marker, which follows two newlines.
            msg.add(PrinterCommand.setAlignment(1));

            String paidNotPaid = "** " + mContext.getResources().getString(R.string.paid_uc) + " **";
            msg.add(addLine(2));
            msg.add(TextBytes.toBytes(paidNotPaid));

            // Any delivery method adds a centred line from the delivery-fee string resource after
            // the paid marker, whether or not a fee line was printed above.
            if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                    paidNotPaid = "** " + mContext.getResources().getString(R.string.total_payment_include_delivery_fee) + " **";
                    msg.add(TextBytes.toBytes(paidNotPaid));
                    msg.add(addLine(1));
                }
            }

            // A reprint with copy count 0 prints the reprint label. Any positive count prints the
            // copy label with its number, whether or not isReprint is set; count 2 prints the copy
            // text followed by " 2" inside asterisks.
            if (isReprint && reprintCount == 0) {
                msg.add(addLine(2));
                paidNotPaid = "** " + mContext.getResources().getString(R.string.label_reprint_struck) + " **";
                msg.add(TextBytes.toBytes(paidNotPaid));
            }

            if (reprintCount > 0) {
                msg.add(addLine(2));
                paidNotPaid = "** " + mContext.getResources().getString(R.string.copy_uc) + " " + reprintCount + " **";
                msg.add(TextBytes.toBytes(paidNotPaid));
            }

            // modelCompanyV2 was already dereferenced for the unit-price setting, so it is
            // non-null by the time the footer is built.
            List<byte[]> footer = addFooter(modelCompany, modelCompanyV2, byte_width, printerFactor);
            msg.addAll(footer);

            msg.add(addLine(2));
            // For installment orders, the due-date and remaining-balance text goes after the
            // footer, just before the final paper feed and cut.
            if (modelOrderV2.isInstallment()) {
                List<byte[]> bottomInstallmentText = buildBottomInstallmentText(modelOrderV2, orderId);
                msg.addAll(bottomInstallmentText);
            }
            controllerModifierV2.close();

            msg.add(addLine(4));
            msg.add(PrinterCommand.cutPaper(1));
            Thread.sleep(1000);

            // After the pause, every entry, including command and image bytes, is logged decoded
            // as UTF-8.
            for (byte[] bytes : msg) {
                HelperLog.d("[HelperPrinterSano][buildPrintReceipt] printStruck");
                HelperLog.d(new String(bytes, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            HelperLog.d("[HelperPrinterSano][buildPrintReceipt] e: "+e);
            return null;
        }

        return msg;
    }

    /**
     * Builds the shift report for a stored reconciliation: a header without logo, a title between
     * double rules, operator and time details, per-product sales and returns, installments, actual
     * receipts by payment method, system receipts, and their difference. The reconciliation must
     * exist, since it is used without a null check.
     */
    public List<byte[]> buildPrintReconcileById(int reconciliationId, int byte_width, boolean isLargeSize) {
        HelperLog.d("[HelperPrinterSano][buildPrintReconcileById] id: " + reconciliationId);

        int printerFactor = isLargeSize ? 2 : 1;

        // Both rules are built once and reused for every section; the single separator also closes
        // each section heading.
        List<byte[]> doubleSeparator = addDoubleSeparator(byte_width, printerFactor);
        List<byte[]> separator = addSeparator(byte_width, printerFactor);

        msg = new ArrayList<>();

        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        ControllerUserV2 controllerUserV2 = new ControllerUserV2(mContext);
        controllerReconcile.open();

        ModelReconcile modelReconcile = controllerReconcile.getReconcileById(reconciliationId);

        ModelCompany modelCompany = controllerCompany.getCompany();

        //get paid orders
        List<ModelOrderV2> listOrder = daoOrderV2.getPaidOrdersByTimestamp(modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());
        // The paid orders fetched just above lie between the reconciliation's first and last order
        // timestamps. Their server ids select the per-product report rows, and a null list gives
        // an empty id list.
        List<String> listOrderIds = new ArrayList<>();

        if (listOrder != null) {
            for (int i = 0; i < listOrder.size(); i++) {
                listOrderIds.add(listOrder.get(i).getServerId());
            }
        }

        List<ModelReconcileReportItemV2> reconcileProductItemReports = daoOrderV2.getReconcileReport(listOrderIds);


        try {
            List<byte[]> header = addHeader(modelCompany,true);
            msg.addAll(header);

            msg.add(addLine(1));
            msg.addAll(doubleSeparator);
            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes("LAPORAN PENJUALAN"));
            msg.add(addLine(1));
            msg.addAll(doubleSeparator);

            String content = "";
            // The operator name comes from the reconciliation's stored operator id, whereas bills
            // use the current operator setting.
            String mOperatorName = "Kasir: " + controllerUserV2.getNameById(modelReconcile.getOperator());
            content += mOperatorName + "\n";
            content += "Waktu: " + HelperDate.formatString(new Date(modelReconcile.getTimestamp())) + "\n";
            content += "Trx pertama: " + HelperDate.formatString(new Date(modelReconcile.getOrderBegin())) + "\n";
            content += "Trx terakhir: " + HelperDate.formatString(new Date(modelReconcile.getOrderEnd())) + "\n";
            content += "Order tersimpan: " + modelReconcile.getTotalSavedOrder() + "\n";
            // This block is a single text entry with embedded newlines. It ends with a blank line
            // before the sales section.
            content += "Order berlangsung: " + modelReconcile.getTotalOnGoingInstallments() + "\n\n";

            msg.add(addLine(1));
            msg.add(PrinterCommand.setAlignment(0));
            msg.add(TextBytes.toBytes(content));


            StringBuilder penjualanAll = new StringBuilder();
            StringBuilder returAll = new StringBuilder();
            ArrayList<ModelTaxServiceOrder> mListTaxServiceOrdersSales = new ArrayList<>();
            ArrayList<ModelTaxServiceOrder> mListTaxServiceOrdersReturn = new ArrayList<>();
            UtilsTaxServiceReconCalculation utilsTaxServiceReconCalculation = new UtilsTaxServiceReconCalculation();
            long item_sale = 0;
            long total_discount = 0;
            long returningItemTotalAmount = 0;
            long returningDiscountTotalAmount = 0;
            long roundingTotal = 0;
            long returningRoundingTotal = 0;
            long penjualanTotal = 0;

            // Each report row is laid out as a wrapped title, quantity and amount, then classified
            // by product type. Types 'v', 's' and 'm' go to sales or returns by the sign of the
            // quantity. The DaoOrderV2 type constants send item discounts into the text sections,
            // and order discount, tax and rounding rows into separate sums. Rows marked as
            // installments to reconcile are skipped entirely.
            for (int k = 0; k < reconcileProductItemReports.size(); k++) {
                ModelReconcileReportItemV2 modelReconcileProductItemReport = reconcileProductItemReports.get(k);
                if(!modelReconcileProductItemReport.isInstallmentsToRecon()){
                    String mTitle = modelReconcileProductItemReport.getProductTitle();
                    long itemAmount = Math.round(modelReconcileProductItemReport.getAmount());

                    String mFormattedPrice = HelperNumber.formatAccounting(itemAmount);
                    int indent_width = byte_width - mFormattedPrice.length() - 2;
                    if (itemAmount < 0) {
                        indent_width += 1;
                    }
                    int last_index = 0;
                    String itemContent = "";

                    // Print the title wrapped over several lines when too long
                    while (true) {
                        if (last_index > 0) {
                            // Within a row, line breaks come from
                            // ConstantPrinter.CARRIAGE_RETURN(false) rather than separate newline
                            // entries, because the whole row is one string appended to a section
                            // builder.
                            itemContent += ConstantPrinter.CARRIAGE_RETURN(false);
                        }

                        int curr_index = last_index + indent_width;

                        String str = mTitle.substring(last_index, curr_index > mTitle.length() ? mTitle.length() : curr_index);
                        itemContent += str;
                        if (curr_index >= mTitle.length()) {
                            // No quantity is shown when the product id is null or "0", or when it
                            // equals the id of the saved custom-amount product from
                            // ProductRepository.
                            ModelProduct mChecksavedCustomAmount = ProductRepository.getInstance(mContext).getSavedCustomAmount();
                            boolean isCustomAmountReceipt = !TextUtils.isEmpty(modelReconcileProductItemReport.getProductUUId())
                                    && mChecksavedCustomAmount != null
                                    && modelReconcileProductItemReport.getProductUUId().equals(mChecksavedCustomAmount.getId());
                            String qty = "";
                            if (modelReconcileProductItemReport.getProductUUId() != null && !modelReconcileProductItemReport.getProductUUId().equals("0") && !isCustomAmountReceipt) {
                                qty = " x " + HelperNumber.format(modelReconcileProductItemReport.getQty());
                            }
                            int space = byte_width - mFormattedPrice.length() - qty.length() - 1;

                            if (str.length() + qty.length() > indent_width) {
                                itemContent += ConstantPrinter.CARRIAGE_RETURN(false);
                            } else {
                                space -= str.length();
                            }

                            itemContent += qty;
                            if (itemAmount < 0) {
                                space += 1;
                            }
                            for (int j = 0; j < space; j++) {
                                itemContent += " ";
                            }
                            itemContent += mFormattedPrice + ConstantPrinter.CARRIAGE_RETURN(false);

                            if (modelReconcileProductItemReport.getProductType() == 'v' ||
                                    modelReconcileProductItemReport.getProductType() == 's' ||
                                    modelReconcileProductItemReport.getProductType() == 'm') {

                                if (modelReconcileProductItemReport.getQty() < 0) {
                                    returAll.append(itemContent);
                                    returningItemTotalAmount += itemAmount;
                                    // For product rows, the tax-service list is replaced by each
                                    // row's list rather than merged. Each section therefore uses
                                    // the list from the last row that set it; rows of the tax
                                    // types do the same.
                                    mListTaxServiceOrdersReturn = modelReconcileProductItemReport.getTaxServicesRetur();
                                } else {
                                    penjualanAll.append(itemContent);
                                    item_sale += itemAmount;
                                    mListTaxServiceOrdersSales = modelReconcileProductItemReport.getTaxServiceCalculate();
                                }

                            } else if (modelReconcileProductItemReport.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                                returAll.append(itemContent);
                                returningItemTotalAmount += itemAmount;
                            } else if (modelReconcileProductItemReport.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN) {
                                penjualanAll.append(itemContent);
                                item_sale += itemAmount;
                            } else if (modelReconcileProductItemReport.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) {
                                total_discount += itemAmount;
                            } else if (modelReconcileProductItemReport.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) {
                                mListTaxServiceOrdersSales = modelReconcileProductItemReport.getTaxServiceCalculate();
                            } else if (modelReconcileProductItemReport.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) {
                                returningDiscountTotalAmount += itemAmount;
                            } else if (modelReconcileProductItemReport.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) {
                                mListTaxServiceOrdersReturn = modelReconcileProductItemReport.getTaxServicesRetur();
                            } else if (modelReconcileProductItemReport.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                                roundingTotal += itemAmount;
                            } else if (modelReconcileProductItemReport.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                                returningRoundingTotal += itemAmount;
                            }
                            // penjualanTotal adds every processed row whose quantity is not
                            // negative, whatever its type. Order discount, tax and rounding rows
                            // with such quantities are included alongside product lines.
                            if (!(modelReconcileProductItemReport.getQty() < 0)) {
                                penjualanTotal += itemAmount;
                            }
                            break;
                        }
                        last_index = curr_index;
                    }
                }
            }


            String format;
            String mCurrency;
            String spaceStr;
            int indent_width;

            if (penjualanAll.length() > 0) {

                msg.add(PrinterCommand.setAlignment(1));
                msg.add(TextBytes.toBytes("Penjualan"));
                msg.add(addLine(1));
                msg.addAll(separator);

                // Print Penjualan
                msg.add(PrinterCommand.setAlignment(0));
                msg.add(TextBytes.toBytes(penjualanAll.toString()));
                msg.addAll(separator);

                // Print Subtotal
                format = "Subtotal (" + HelperNumber.formatAccounting(item_sale);
                // Summary lines are padded by measuring "Label (" plus the amount, so the "("
                // stands in for the single space written before the amount. Example: byte_width
                // 32, "Subtotal" and a 7-character amount give 32 - 17 = 15 spaces, then " " and
                // the amount, for 8 + 15 + 1 + 7 = 31 columns. A negative amount gets one more
                // space.
                mCurrency = "Subtotal";
                indent_width = byte_width - format.length() + (item_sale < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(item_sale) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

                //Print Subtotal discount
                format = "Diskon order (" + HelperNumber.formatAccounting(total_discount);
                mCurrency = "Diskon order";
                indent_width = byte_width - format.length() + (total_discount < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(total_discount) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));
                // Each tax or service entry shows the amount that
                // UtilsTaxServiceReconCalculation.getAmount returns for its id from the whole
                // list, rounded. Lines wrap like item titles, and all entries form one text entry.
                if (mListTaxServiceOrdersSales != null) {
                    String taxContent = "";
                    for (ModelOutletTax tax : mListTaxServiceOrdersSales) {
                        String formattedTax = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceReconCalculation.getAmount(mListTaxServiceOrdersSales, tax.getId())));
                        String strTaxService = tax.getName() + " (" + HelperNumber.format(tax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ") ";

                        int strtaxAndServiceSpace = byte_width - formattedTax.length() - 2;

                        if (tax.getAmount() < 0) {
                            strtaxAndServiceSpace += 1;
                        }
                        int last_index = 0;
                        while (true) {
                            if (last_index > 0) {
                                taxContent += ConstantPrinter.CARRIAGE_RETURN(false);
                            }

                            int curr_index = last_index + strtaxAndServiceSpace;
                            String strLine = strTaxService.substring(last_index, curr_index > strTaxService.length() ? strTaxService.length() : curr_index);
                            taxContent += strLine;

                            if (curr_index >= strTaxService.length()) {
                                int discSpace = byte_width - strLine.length() - formattedTax.length();
                                if (tax.getAmount() >= 0) {
                                    discSpace -= 1;
                                }

                                for (int j = 0; j < discSpace; j++) {
                                    taxContent += " ";
                                }

                                taxContent += formattedTax + ConstantPrinter.CARRIAGE_RETURN(false);
                                break;
                            }
                            last_index = curr_index;
                        }
                    }
                    msg.add(TextBytes.toBytes(taxContent));
                }

                //print Pembulatan
                format = "Pembulatan (" + HelperNumber.formatAccounting(roundingTotal);
                mCurrency = "Pembulatan";
                indent_width = byte_width - format.length() + (roundingTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(roundingTotal) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

                msg.addAll(separator);
                //Print  total
                penjualanTotal += roundingTotal;
                // Rounding was added to penjualanTotal just above, so this Total covers the
                // counted rows plus the rounding.
                format = "Total (" + HelperNumber.formatAccounting(penjualanTotal);
                mCurrency = "Total";
                indent_width = byte_width - format.length() + (penjualanTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(penjualanTotal) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

                //print sales type fee
                format = "Fee Tipe Penjualan (" + HelperNumber.formatAccounting(modelReconcile.getTotalMarkup());
                // The sales-type fee line uses the reconciliation's stored markup and appears only
                // inside the sales section.
                mCurrency = "Fee Tipe Penjualan";
                indent_width = byte_width - format.length() + (modelReconcile.getTotalMarkup() < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(modelReconcile.getTotalMarkup()) + "\n\n";
                msg.add(TextBytes.toBytes(mCurrency));

            }

            // The return total is the stored void amount negated. It is used both for the returns
            // section and for the system-receipt figures below, whether or not any return rows
            // exist.
            long mReturnTotal = modelReconcile.getVoidAmount() * -1;

            if (returAll.length() > 0) {

                msg.add(PrinterCommand.setAlignment(1));
                msg.add(TextBytes.toBytes("Retur"));
                msg.add(addLine(1));
                msg.addAll(separator);

                // Print Retur
                msg.add(PrinterCommand.setAlignment(0));
                msg.add(TextBytes.toBytes(returAll.toString()));

                // Print Subtotal
                format = "Subtotal (" + HelperNumber.formatAccounting(returningItemTotalAmount);
                mCurrency = "Subtotal";
                indent_width = byte_width - format.length() + (returningItemTotalAmount < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(returningItemTotalAmount) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

                //Print discount
                format = "Diskon order (" + HelperNumber.formatAccounting(returningDiscountTotalAmount);
                mCurrency = "Diskon order";
                indent_width = byte_width - format.length() + (returningDiscountTotalAmount < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(returningDiscountTotalAmount) + "\n";
                msg.add(addLine( 1));
                msg.add(TextBytes.toBytes(mCurrency));

                if (mListTaxServiceOrdersReturn != null) {
                    String taxContent = "";
                    for (ModelOutletTax tax : mListTaxServiceOrdersReturn) {
                        String formattedTax = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceReconCalculation.getAmount(mListTaxServiceOrdersReturn, tax.getId())));
                        String strTaxService = tax.getName() + " (" + HelperNumber.format(tax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ") ";

                        int strtaxAndServiceSpace = byte_width - formattedTax.length() - 2;

                        if (tax.getAmount() < 0) {
                            strtaxAndServiceSpace += 1;
                        }
                        int last_index = 0;
                        while (true) {
                            if (last_index > 0) {
                                taxContent += ConstantPrinter.CARRIAGE_RETURN(false);
                            }

                            int curr_index = last_index + strtaxAndServiceSpace;
                            String strLine = strTaxService.substring(last_index, curr_index > strTaxService.length() ? strTaxService.length() : curr_index);
                            taxContent += strLine;

                            if (curr_index >= strTaxService.length()) {
                                int discSpace = byte_width - strLine.length() - formattedTax.length();
                                if (tax.getAmount() >= 0) {
                                    discSpace -= 1;
                                }

                                for (int j = 0; j < discSpace; j++) {
                                    taxContent += " ";
                                }

                                taxContent += formattedTax + "\n";
                                break;
                            }
                            last_index = curr_index;
                        }
                    }
                    msg.add(addLine(1));
                    msg.add(TextBytes.toBytes(taxContent));
                }

                //print Pembulatan
                format = "Pembulatan (" + HelperNumber.formatAccounting(returningRoundingTotal);
                mCurrency = "Pembulatan";
                indent_width = byte_width - format.length() + (returningRoundingTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(returningRoundingTotal) + "\n";
                msg.add(addLine( 1));
                msg.add(TextBytes.toBytes(mCurrency));

                msg.addAll(separator);

                //Print total
                format = "Total (" + HelperNumber.formatAccounting(mReturnTotal);
                mCurrency = "Total";
                indent_width = byte_width - format.length() + (mReturnTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(mReturnTotal) + "\n\n";
                msg.add(addLine(1));
                msg.add(TextBytes.toBytes(mCurrency));

            }

            UtilsInstallmentsPrinter utilsInstallmentsPrinter = new UtilsInstallmentsPrinter(mContext);
            // The installment section is printed only when UtilsInstallmentsPrinter finds
            // installments for this reconciliation.
            boolean isCicilanExist = utilsInstallmentsPrinter.isInstallmentExist(reconciliationId);
            if (isCicilanExist) {
                msg.add(PrinterCommand.setAlignment(1));
                msg.add(TextBytes.toBytes("Cicilan"));
                msg.add(addLine(1));
                msg.addAll(separator);

                // Print installments
                msg.add(PrinterCommand.setAlignment(0));

                String installmentReport = utilsInstallmentsPrinter.getInstallmentReconcileReport(reconciliationId, byte_width, listOrderIds).toString();
                // The reconciliation is read again to get the installment income amount. The Total
                // line reserves no extra column: for byte_width 32 and a 7-character amount,
                // indent_width = 32 - (5 + 7) = 20 spaces.
                mCurrency = HelperNumber.formatAccounting(controllerReconcile.getReconcileById(reconciliationId).getInstallmentIncomeAmount());
                indent_width = byte_width - (5 + mCurrency.length());
                spaceStr = "";
                for (int j = 0; j < indent_width; j++) {
                    spaceStr += " ";
                }
                spaceStr = ConstantPrinter.buildSingleHorizontalLine(byte_width, false) + "Total" + spaceStr + mCurrency + "\n";
                msg.add(TextBytes.toBytes(installmentReport + spaceStr));

            }

            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes("Penerimaan Aktual"));
            msg.add(addLine(1));
            msg.addAll(separator);
            msg.add(PrinterCommand.setAlignment(0));

            String paymentContent = "";
            double mTotal = 0.0;
            // Actual receipts list each payment method from UtilsListPaymentsByReconId with its
            // amount. Integration methods get their name through UtilsIntegrationCustomPayment,
            // and names equal to the cash or card resource labels print as "Tunai" or "Kartu".
            // mTotal sums the amounts.
            for (ReconCustomPayments reconCustomPayments : new UtilsListPaymentsByReconId(mContext, reconciliationId).getListPaymentsOrder()) {
                String methodName = reconCustomPayments.getMethod();

                if (reconCustomPayments.isIntegrations()) {
                    methodName = UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(methodName);
                }

                if (methodName.equals(mContext.getResources().getString(R.string.cash_label))) {
                    methodName = "Tunai";
                } else if (methodName.equals(mContext.getResources().getString(R.string.card_label))) {
                    methodName = "Kartu";
                }

                format = methodName + " (" + HelperNumber.formatAccounting(reconCustomPayments.getMAmount());
                paymentContent += methodName;
                indent_width = byte_width - format.length() + (reconCustomPayments.getMAmount() < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    paymentContent += " ";
                }
                paymentContent += " " + HelperNumber.formatAccounting(reconCustomPayments.getMAmount()) + "\n";
                mTotal += (double) reconCustomPayments.getMAmount();
            }

            msg.add(TextBytes.toBytes(paymentContent));
            //print total
            format = "Total (" + HelperNumber.formatAccounting(mTotal);
            mCurrency = "Total";
            indent_width = byte_width - format.length() + (mTotal < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(mTotal) + "\n";

            msg.addAll(separator);
            msg.add(TextBytes.toBytes(mCurrency));

            msg.add(addLine(1));

            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes("Penerimaan Sistem"));
            msg.add(addLine(1));
            msg.addAll(separator);
            msg.add(PrinterCommand.setAlignment(0));

            //Print Penjualan
            format = "Penjualan (" + HelperNumber.formatAccounting(modelReconcile.getSalesAmount());
            // The system section is one text entry built from several labelled lines: sales,
            // sales-type fee, optional points redeem, returns, installment income, cash in, and
            // cash out shown negative.
            mCurrency = "Penjualan";
            indent_width = byte_width - format.length() + (modelReconcile.getSalesAmount() < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(modelReconcile.getSalesAmount()) + "\n";
            //print sales type fee
            format = "Fee Tipe Penjualan (" + HelperNumber.formatAccounting(modelReconcile.getTotalMarkup());
            mCurrency += "Fee Tipe Penjualan";
            indent_width = byte_width - format.length() + (modelReconcile.getTotalMarkup() < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(modelReconcile.getTotalMarkup()) + "\n";


            // The points-redeem line needs both the integration to be enabled and redeem data on
            // the reconciliation. Its amount is shown negative.
            if (ControllerIntegrationPonta.getConfigurations(mContext).isEnabled() && modelReconcile.getPonta() != null) {
                long nominalAmount = modelReconcile.getPonta().getRedeemAmount() * -1;
                String ponta_redeem = mContext.getString(R.string.ponta_redeem);
                format = ponta_redeem + " (" + HelperNumber.formatAccounting(nominalAmount);
                mCurrency += ponta_redeem;
                indent_width = byte_width - format.length() + (nominalAmount < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(nominalAmount) + "\n";
            }


            format = "Retur (" + HelperNumber.formatAccounting(mReturnTotal);
            mCurrency += "Retur";
            indent_width = byte_width - format.length() + (mReturnTotal < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(mReturnTotal) + "\n";
            //Print Cicilan
            double installmentAmount;
            if (isCicilanExist) {
                ModelReconcile installmentReconcile = controllerReconcile.getReconcileById(reconciliationId);

                installmentAmount = installmentReconcile.getInstallmentIncomeAmount() + 0.0;
                String formattedInstallment = HelperNumber.formatAccounting(installmentReconcile.getInstallmentIncomeAmount());
                format = "Penerimaan Cicilan";
                indent_width = byte_width - (format.length() + (formattedInstallment.length() + 1));
                spaceStr = "";
                for (int j = 0; j < indent_width; j++) {
                    spaceStr += " ";
                }
                mCurrency += format + spaceStr + formattedInstallment + "\n";

            } else {
                installmentAmount = 0.0;
            }

            format = "Kas Masuk (" + HelperNumber.formatAccounting(modelReconcile.getCashIn());
            mCurrency += "Kas Masuk";

            indent_width = byte_width - format.length() + (modelReconcile.getCashIn() < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }

            mCurrency += " " + HelperNumber.formatAccounting(modelReconcile.getCashIn()) + "\n";

            format = "Kas Keluar (" + HelperNumber.formatAccounting(modelReconcile.getCashOut() * -1);
            mCurrency += "Kas Keluar";
            indent_width = byte_width - format.length() + (modelReconcile.getCashOut() * -1 < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(modelReconcile.getCashOut() * -1) + "\n";

            msg.add(TextBytes.toBytes(mCurrency));

            HelperLog.d("[ReconciliationStringBuilder] totalSalesAmount: "+penjualanTotal+
                    "\ntotal markup: "+modelReconcile.getTotalMarkup()+
                    "\ninstallmentAmount: "+installmentAmount
            );
            // System total = sales + markup + installment income - void + cash in - cash out,
            // minus the redeemed amount when redeem data exists. Since mReturnTotal is the negated
            // void, "- mReturnTotal * -1" subtracts the void. Example: sales 500000, void 20000,
            // cash in 50000 and cash out 10000 give 520000.
            double total;
            if (modelReconcile.getPonta() == null) {
                if (modelReconcile.getTotalMarkup() != 0) {
                    modelReconcile.getSalesAmount();
                }
                total = modelReconcile.getSalesAmount()
                        + modelReconcile.getTotalMarkup()
                        + installmentAmount
                        - mReturnTotal * -1
                        + (modelReconcile.getCashIn() - modelReconcile.getCashOut());
            } else {
                double systemSales = modelReconcile.getSalesAmount()
                        + modelReconcile.getTotalMarkup()
                        + installmentAmount
                        - modelReconcile.getPonta().getRedeemAmount()
                        - mReturnTotal * -1;
                total = modelReconcile.getCashIn() - modelReconcile.getCashOut() + systemSales;
            }

            format = "Total (" + HelperNumber.formatAccounting(total);
            mCurrency = "Total";
            indent_width = byte_width - format.length() + (total < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(total) + "\n";

            msg.addAll(separator);
            msg.add(TextBytes.toBytes(mCurrency));

            msg.add(addLine(1));

            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes("Selisih Penerimaan"));
            msg.add(addLine(1));
            msg.addAll(separator);
            msg.add(PrinterCommand.setAlignment(0));

            // The expected figure is rebuilt with cash in included and cash out held separately,
            // so nominalAmount - cashOut equals the system total above.
            double nominalAmount;
            long cashOut;
            if (modelReconcile.getPonta() == null) {
                nominalAmount = modelReconcile.getSalesAmount() +
                        modelReconcile.getTotalMarkup() +
                        installmentAmount - mReturnTotal * -1 + modelReconcile.getCashIn();
                cashOut = modelReconcile.getCashOut();
            } else {
                nominalAmount = modelReconcile.getSalesAmount() +
                        modelReconcile.getTotalMarkup() +
                        installmentAmount -
                        modelReconcile.getPonta().getRedeemAmount() -
                        mReturnTotal * -1 + modelReconcile.getCashIn();
                cashOut = modelReconcile.getCashOut();
            }

            // The difference is actual receipts minus the system total. Example: actual 515000
            // against system 520000 gives -5000, printed as "Aktual - Sistem".
            double resultAkhir = mTotal - (nominalAmount - cashOut);

            format = "Aktual - Sistem (" + HelperNumber.formatAccounting(resultAkhir);
            mCurrency = "Aktual - Sistem";

            indent_width = byte_width - format.length() + (resultAkhir < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(resultAkhir) + "\n";

            msg.add(TextBytes.toBytes(mCurrency));

            msg.add(addLine(4));

            msg.add(PrinterCommand.cutPaper(1));

            // The reconcile controller opened at the start is closed before the one-second pause;
            // an interruption makes the method return null.
            controllerReconcile.close();
            Thread.sleep(1000);

        } catch (InterruptedException e) {
            HelperLog.d("[HelperPrinterSano][buildPrintReconcileById] e: "+e);
            return null;
        }

        return msg;
    }

    /**
     * Adds a single redeem line, labelled from a string resource, only when the order has redeem
     * data with more than 0 points. Otherwise it returns an empty list, so callers can add the
     * result unconditionally.
     */
    private List<byte[]> buildPontaRedeem(ModelOrderV2 modelOrderV2, int byteWidth) {
        List<byte[]> msg = new ArrayList<>();
        if (modelOrderV2.getPonta() != null && modelOrderV2.getPonta().getRedeemPoint() > 0) {
            long mTotal = modelOrderV2.getPonta().getRedeemPoint();
            String format = HelperNumber.formatAccounting(mTotal);
            String mCurrency = mContext.getString(R.string.ponta);
            // The padding reserves a column for a non-negative value, as the other money lines do.
            int indent_width = byteWidth - (mCurrency.length() + format.length());
            if (mTotal >= 0) {
                indent_width -= 1;
            }
            msg.add(TextBytes.toBytes(mCurrency));
            for (int j = 0; j < indent_width; j++) {
                msg.add(TextBytes.toBytes(" "));
            }
            msg.add(TextBytes.toBytes("" + format));
            msg.add(addLine( 1));
        }

        return msg;
    }

    /**
     * Builds the shift report from figures passed in rather than from a stored reconciliation.
     * Report rows come from ControllerOrder.getReconcileReport for the given payment methods.
     * First and last transaction times and the saved-order count also come from ControllerOrder,
     * and actual receipts come only from the cash and card arguments. There is no installment
     * section.
     */
    public List<byte[]> buildPrintReconcileByData(long mPonta_point,
                                  double void_point,
                                  double cashIn,
                                  double cashOut,
                                  double cash,
                                  double card,
                                  long timestamp,
                                  List<Integer> paymentMethods,
                                  int byte_width,
                                  boolean isLargeSize) {
        HelperLog.d("[HelperPrinterSano][buildPrintReconcileByData] totalPontaRedeem: " + mPonta_point + " totalVoid: " + void_point + " cashIn: " + cashIn + " cashOut: " + cashOut + " cash: " + cash + " card: " + card + " timestamp: " + timestamp);

        int printerFactor = isLargeSize ? 2 : 1;

        List<byte[]> doubleSeparator = addDoubleSeparator(byte_width, printerFactor);
        List<byte[]> separator = addSeparator(byte_width, printerFactor);

        msg = new ArrayList<>();

        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        new ControllerUserV2(mContext);
        controllerReconcile.open();

        ModelCompany modelCompany = controllerCompany.getCompany();

        List<ModelReconcileReportItem> itemReports = controllerOrder.getReconcileReport(paymentMethods);

        try {

            List<byte[]> header = addHeader(modelCompany,true);
            msg.addAll(header);

            msg.add(addLine(1));
            msg.addAll(doubleSeparator);
            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes("LAPORAN PENJUALAN"));
            msg.add(addLine(1));
            msg.addAll(doubleSeparator);


            // Times are formatted with this pattern and HelperSetting.LOCALE. "Waktu" is the
            // current time at build, not a stored reconciliation time.
            SimpleDateFormat hourTimestamp = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            long currentTimestamp = System.currentTimeMillis();

            String content = "";
            String mOperatorName = "Kasir: " + HelperSetting.getOpName(mContext);

            content += mOperatorName + "\n";
            content += "Waktu: " + hourTimestamp.format(currentTimestamp) + "\n";

            content += "Trx pertama: " + hourTimestamp.format(controllerOrder.getTrxPertama()) + "\n";
            content += "Trx terakhir: " + hourTimestamp.format(controllerOrder.getTrxTerakhir()) + "\n";
            content += "Order tersimpan: " + controllerOrder.getTotalPendingOrder() + "\n\n";
            msg.add(addLine(1));
            msg.add(PrinterCommand.setAlignment(0));
            msg.add(TextBytes.toBytes(content));

            StringBuilder penjualanAll = new StringBuilder(), returAll = new StringBuilder();

            String name = "";
            long total_discount = 0, returningItemTotalAmount = 0;
            long total_discount_Return = 0;
            long roundingTotal = 0, returningRoundingTotal = 0;
            // name keeps the title of the last tax row seen, sales or return, and labels both tax
            // summary lines. With no tax rows it stays empty, and those lines start with the
            // padding.
            long item_sale = 0, returningTaxTotal = 0, taxTotal = 0;
            long penjualanTotal = 0;

            for (int k = 0; k < itemReports.size(); k++) {
                ModelReconcileReportItem itemReport = itemReports.get(k);

                String mTitle = itemReport.getProductTitle();
                long mTotal = Math.round(itemReport.getAmount());
                String mFormattedPrice = HelperNumber.formatAccounting(mTotal);
                int indent_width = byte_width - mFormattedPrice.length() - 2;
                if (mTotal < 0) {
                    indent_width += 1;
                }
                int last_index = 0;
                String itemContent = "";

                // Print the title wrapped over several lines when too long
                while (true) {
                    if (last_index > 0) {
                        itemContent += "\n";
                    }

                    int curr_index = last_index + indent_width;

                    String str = mTitle.substring(last_index, curr_index > mTitle.length() ? mTitle.length() : curr_index);
                    itemContent += str;
                    if (curr_index >= mTitle.length()) {
                        // The quantity is shown unless the product id is "0", and here it goes
                        // through formatAccounting. getProductId must not return null, since
                        // equals is called on it.
                        String mNominal = !itemReport.getProductId().equals("0") ? " x " + HelperNumber.formatAccounting(itemReport.getQty()) : "";
                        int space = byte_width - mFormattedPrice.length() - mNominal.length() - 1;

                        if (str.length() + mNominal.length() > indent_width) {
                            itemContent += "\n";
                        } else {
                            space -= str.length();
                        }
                        itemContent += mNominal;
                        if (mTotal < 0) {
                            space += 1;
                        }
                        for (int j = 0; j < space; j++) {
                            itemContent += " ";
                        }
                        itemContent += mFormattedPrice + "\n";

                        // Routing matches the stored-report variant, except that tax rows add
                        // their amounts to taxTotal and returningTaxTotal instead of supplying
                        // tax-service lists.
                        if (itemReport.getProductType() == 'v' || itemReport.getProductType() == 's' || itemReport.getProductType() == 'm') {

                            // Negative quantity goes to the return part
                            if (itemReport.getQty() < 0) {
                                returAll.append(itemContent);
                                returningItemTotalAmount += mTotal;
                            } else {
                                penjualanAll.append(itemContent);
                                item_sale += mTotal;
                            }

                        } else if (itemReport.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || itemReport.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                            if (itemReport.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                                returAll.append(itemContent);
                                returningItemTotalAmount += mTotal;
                            } else {
                                penjualanAll.append(itemContent);
                                item_sale += mTotal;
                            }
                        } else if (itemReport.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN) {
                            total_discount += mTotal;
                        } else if (itemReport.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN) {
                            taxTotal += mTotal;
                            name = itemReport.getProductTitle();
                        } else if (itemReport.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR) {
                            total_discount_Return += mTotal;
                        } else if (itemReport.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR) {
                            returningTaxTotal += mTotal;
                            name = itemReport.getProductTitle();
                        } else if (itemReport.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN) {
                            roundingTotal += mTotal;
                        } else if (itemReport.getProductType() == ControllerOrder.TYPE_ROUND_RETUR) {
                            returningRoundingTotal += mTotal;
                        }

                        if (!(itemReport.getQty() < 0)) {
                            penjualanTotal += mTotal;
                        }
                        break;
                    }
                    last_index = curr_index;

                }

            }

            String format;
            String mCurrency;
            int indent_width;

            if (penjualanAll.length() > 0) {

                msg.add(PrinterCommand.setAlignment(1));
                msg.add(TextBytes.toBytes("Penjualan"));
                msg.add(addLine(1));
                msg.addAll(separator);

                // Print Penjualan
                msg.add(PrinterCommand.setAlignment(0));
                msg.add(TextBytes.toBytes(penjualanAll.toString()));
                msg.addAll(separator);

                // Print Subtotal
                format = "Subtotal (" + HelperNumber.formatAccounting(item_sale);
                mCurrency = "Subtotal";
                indent_width = byte_width - format.length() + (item_sale < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(item_sale) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

                //Print discount
                format = "Diskon order (" + HelperNumber.formatAccounting(total_discount);
                mCurrency = "Diskon order";
                indent_width = byte_width - format.length() + (total_discount < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(total_discount) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

                //Print tax
                format = name + " (" + HelperNumber.formatAccounting(taxTotal);
                mCurrency = "" + name;
                indent_width = byte_width - format.length() + (taxTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(taxTotal) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

                //print Pembulatan
                format = "Pembulatan (" + HelperNumber.formatAccounting(roundingTotal);
                mCurrency = "Pembulatan";
                indent_width = byte_width - format.length() + (roundingTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(roundingTotal) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));
                msg.addAll(separator);

                //Print total
                penjualanTotal += roundingTotal;
                format = "Total (" + HelperNumber.formatAccounting(penjualanTotal);
                mCurrency = "Total";
                indent_width = byte_width - format.length() + (penjualanTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(penjualanTotal) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

            }

            // The return total is the void argument negated, used in both the returns section and
            // the system figures.
            double mReturnTotal = void_point * -1;

            if (returAll.length() > 0) {

                msg.add(PrinterCommand.setAlignment(1));
                msg.add(TextBytes.toBytes("Retur"));
                msg.add(addLine(1));
                msg.addAll(separator);

                // Print Retur
                msg.add(PrinterCommand.setAlignment(0));
                msg.add(TextBytes.toBytes(returAll.toString()));

                // Print Subtotal
                format = "Subtotal (" + HelperNumber.formatAccounting(returningItemTotalAmount);
                mCurrency = "Subtotal";
                indent_width = byte_width - format.length() + (returningItemTotalAmount < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(returningItemTotalAmount) + "\n";
                msg.add(TextBytes.toBytes(mCurrency));

                //Print discount
                format = "Diskon order (" + HelperNumber.formatAccounting(total_discount_Return);
                mCurrency = "Diskon order";
                indent_width = byte_width - format.length() + (total_discount_Return < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(total_discount_Return) + "\n";
                msg.add(addLine(1));
                msg.add(TextBytes.toBytes(mCurrency));

                //Print tax
                format = name + " (" + HelperNumber.formatAccounting(returningTaxTotal);
                mCurrency = "" + name;
                indent_width = byte_width - format.length() + (returningTaxTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(returningTaxTotal) + "\n";
                msg.add(addLine(1));
                msg.add(TextBytes.toBytes(mCurrency));

                //print Pembulatan
                format = "Pembulatan (" + HelperNumber.formatAccounting(returningRoundingTotal);
                mCurrency = "Pembulatan";
                indent_width = byte_width - format.length() + (returningRoundingTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(returningRoundingTotal) + "\n";
                msg.add(addLine(1));
                msg.add(TextBytes.toBytes(mCurrency));

                msg.addAll(separator);

                //Print total
                format = "Total (" + HelperNumber.formatAccounting(mReturnTotal);
                mCurrency = "Total";
                indent_width = byte_width - format.length() + (mReturnTotal < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(mReturnTotal) + "\n\n";
                msg.add(addLine(1));
                msg.add(TextBytes.toBytes(mCurrency));

            }


            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes("Penerimaan Aktual"));
            msg.add(addLine(1));
            msg.addAll(separator);
            msg.add(PrinterCommand.setAlignment(0));

            format = "Tunai (" + HelperNumber.formatAccounting(cash);
            mCurrency = "Tunai";
            indent_width = byte_width - format.length() + (cash < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(cash) + "\n";
            format = "Kartu (" + HelperNumber.formatAccounting(card);
            mCurrency += "Kartu";
            indent_width = byte_width - format.length() + (card < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(card) + "\n";
            msg.add(TextBytes.toBytes(mCurrency));

            //print total
            double actualTotal = card + cash;
            // The actual total is cash plus card only.
            format = "Total (" + HelperNumber.formatAccounting(actualTotal);
            mCurrency = "Total";
            indent_width = byte_width - format.length() + (actualTotal < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(actualTotal) + "\n\n";

            msg.addAll(separator);
            msg.add(TextBytes.toBytes(mCurrency));

            msg.add(addLine(1));

            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes("Penerimaan Sistem"));
            msg.add(addLine(1));
            msg.addAll(separator);
            msg.add(PrinterCommand.setAlignment(0));

            //Print Penjualan
            format = "Penjualan (" + HelperNumber.formatAccounting(penjualanTotal);
            mCurrency = "Penjualan";
            indent_width = byte_width - format.length() + (penjualanTotal < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(penjualanTotal) + "\n";

            // When the integration is enabled, the redeem line is printed even for 0 points, since
            // no redeem data is checked in this variant.
            if (ControllerIntegrationPonta.getConfigurations(mContext).isEnabled()) {
                long nominalAmount = -1 * mPonta_point;
                String ponta_redeem = mContext.getString(R.string.ponta_redeem);
                format = ponta_redeem + " (" + HelperNumber.formatAccounting(nominalAmount);
                mCurrency += ponta_redeem;
                indent_width = byte_width - format.length() + (nominalAmount < 0 ? 1 : 0);
                for (int j = 0; j < indent_width; j++) {
                    mCurrency += " ";
                }
                mCurrency += " " + HelperNumber.formatAccounting(nominalAmount) + "\n";
            }
            format = "Retur (" + HelperNumber.formatAccounting(mReturnTotal);
            mCurrency += "Retur";
            indent_width = byte_width - format.length() + (mReturnTotal < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(mReturnTotal) + "\n";

            format = "Kas Masuk (" + HelperNumber.formatAccounting(cashIn);
            mCurrency += "Kas Masuk";
            indent_width = byte_width - format.length() + (cashIn < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(cashIn) + "\n";

            double cashOutValue = cashOut * -1;
            format = "Kas Keluar (" + HelperNumber.formatAccounting(cashOutValue);
            mCurrency += "Kas Keluar";
            indent_width = byte_width - format.length() + (cashOutValue < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(cashOutValue) + "\n";

            msg.add(TextBytes.toBytes(mCurrency));

            // System sales = penjualanTotal - redeemed points - void, and the system total adds
            // cash in and subtracts cash out. Example: penjualanTotal 300000, no points, void
            // 10000 and cash out 5000 give 285000.
            double systemSales = penjualanTotal - mPonta_point - mReturnTotal * -1;
            double systemTotal = systemSales + (cashIn - cashOut);
            format = "Total (" + HelperNumber.formatAccounting(systemTotal);
            mCurrency = "Total";
            indent_width = byte_width - format.length() + (systemTotal < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(systemTotal) + "\n\n";

            msg.addAll(separator);
            msg.add(TextBytes.toBytes(mCurrency));

            msg.add(addLine(1));

            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes("Selisih Penerimaan"));
            msg.add(addLine(1));
            msg.addAll(separator);
            msg.add(PrinterCommand.setAlignment(0));

            // The difference uses the same system figure: actual 290000 against 285000 prints
            // 5000.
            double resultAkhir = actualTotal - (systemSales + cashIn - cashOut);

            format = "Aktual - Sistem (" + HelperNumber.formatAccounting(resultAkhir);
            mCurrency = "Aktual - Sistem";

            indent_width = byte_width - format.length() + (resultAkhir < 0 ? 1 : 0);
            for (int j = 0; j < indent_width; j++) {
                mCurrency += " ";
            }
            mCurrency += " " + HelperNumber.formatAccounting(resultAkhir) + "\n";

            msg.add(TextBytes.toBytes(mCurrency));

            msg.add(addLine(4));

            msg.add(PrinterCommand.cutPaper(1));

            controllerReconcile.close();
            Thread.sleep(1000);

        } catch (InterruptedException e) {
            HelperLog.d("[HelperPrinterSano][buildPrintReconcileByData] e: "+e);
            return null;
        }

        return msg;
    }

    /**
     * Function to build print kitchen in printer
     *
     * @param printerType   type of printer
     * @param orderId       order ID
     * @param table         table number
     * @param printerLabels labels of the printer
     * @param header        header text
     * @param isLargeSize   is large text size
     * @param byte_width    counter of separator
     * @return list of byte array of print kitchen
     */
    public List<byte[]> buildPrintKitchen(HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> printerLabels, String header, boolean isLargeSize, int byte_width) {
        HelperLog.d("[HelperPrinterSano][buildPrintKitchen]");
        int printerFactor = isLargeSize ? 2 : 1;

        // Only the double rule is used here; it opens and closes the item block.
        List<byte[]> doubleSeparator = addDoubleSeparator(byte_width, printerFactor);
        addSeparator(byte_width, printerFactor);
        msg = new ArrayList<>();

        ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(mContext);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        controllerModifierV2.open();

        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(orderId);
        // Items come from getItemsForKitchenByOrderId. Their status, previous quantity and
        // revision drive the change labels below.
        List<ModelItemV2> itemList = controllerItemV2.getItemsForKitchenByOrderId(orderId);
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(mContext);

        boolean isPrint = false;
        // The method returns null early when no non-discount item is routed to this printer by
        // isProductPrint with its type and labels, so callers get null rather than an empty
        // ticket.
        for (int i = 0; i < itemList.size(); i++) {
            ModelItemV2 modelItemV2 = itemList.get(i);

            if (!modelItemV2.getType().equals("discount")) {
                if (controllerProductV2.isProductPrint(modelItemV2.getProductId(), printerType, printerLabels)) {
                    isPrint = true;
                    break;
                }
            }
        }
        if (!isPrint) {
            HelperLog.d("[HelperPrinterSano][buildPrintKitchen] isPrint false");
            return null;
        }

        // This call only logs; the next condition decides whether the ticket is skipped.
        if (!checkNewOrder(itemList, controllerProductV2, printerType, printerLabels)) {
            HelperLog.d("[HelperPrinterSano][buildPrintKitchen] checkneworder false");
        }

        // The ticket is skipped when checkNewOrder finds nothing new, unless the print-history
        // preference is set, in which case it is built anyway.
        if (!SharedPreferenceProvider.getInstance().isPrintHistory(mContext)
                && !checkNewOrder(itemList, controllerProductV2, printerType, printerLabels)) {
            HelperLog.d("[HelperPrinterSano][buildPrintKitchen] checkneworder false and not from printhistory");
            return null;
        }

        try {
            msg.add(PrinterCommand.initialize());

            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes(header));
            msg.add(addLine(2));

            // The identity block is built here but added after the change banner. The banner can
            // only be decided once the item loop has set its flags, which is also why item lines
            // are collected in output first.
            List<byte[]> identity = addIdentity(modelOrderV2, table, false);

            List<byte[]> output = new ArrayList<>();

            output.addAll(doubleSeparator);

            boolean isNewAdd = false;
            boolean isNotSubtractChange = false;
            boolean isDeleted = false;
            for (int i = 0; i < itemList.size(); i++) {

                ModelItemV2 modelItemV2 = itemList.get(i);
                if (modelItemV2.getType().equals("ppob") || modelItemV2.getType().equals("bundling") || (modelItemV2.getType().toLowerCase().equals("discount"))) {
                    continue;
                }
                // Routing here uses getProduct_uuid, while the presence check above and
                // checkNewOrder use getProductId.
                if (!controllerProductV2.isProductPrint(modelItemV2.getProduct_uuid(), printerType, printerLabels)) {
                    continue;
                }

                String strTitle = modelItemV2.getTitle();
                double qty = modelItemV2.getQty();

                // The status text is lower-cased and mapped to a number, with -1 for "old" and any
                // other value. The numbers only select the label below.
                int status;
                switch (modelItemV2.getStatus().toLowerCase()) {
                    case "delete":
                        status = 0;
                        break;
                    case "subtract":
                        status = 1;
                        break;
                    case "change_modifier":
                        status = 2;
                        break;
                    case "subtract_change_modifier":
                        status = 3;
                        break;
                    case "add_change_modifier":
                        status = 4;
                        break;
                    case "add":
                        status = 5;
                        break;
                    default:
                        status = -1;
                        break;
                }

                switch (status) {
                    case 0: //  BATAL
                        output.add(TextBytes.toBytes("[BATAL]"));
                        output.add(addLine( 1));
                        // A deleted item prints its previous quantity under "[BATAL]".
                        qty = modelItemV2.getPrevQty();
                        isDeleted = true;
                        break;
                    case 1: //  KURANG
                        // Once a deletion has appeared, each later change label is preceded by a
                        // blank line.
                        if (isDeleted) {
                            output.add(addLine(1));
                        }
                        output.add(TextBytes.toBytes("[KURANG]"));
                        output.add(addLine( 1));
                        // A reduction prints the difference: previous 5 and current 3 print "x 2".
                        qty = modelItemV2.getPrevQty() - modelItemV2.getQty();
                        isNotSubtractChange = true;
                        break;
                    case 2: //  UBAH MODIFIER
                        if (isDeleted) {
                            output.add(addLine(1));
                        }
                        output.add(TextBytes.toBytes("[UBAH MODIFIER]"));
                        output.add(addLine(1));
                        isNotSubtractChange = true;
                        break;
                    case 3: // KURANG & UBAH MODIFIER
                        if (isDeleted) {
                            output.add(addLine( 1));
                        }
                        output.add(TextBytes.toBytes("[KURANG & UBAH MODIFIER]"));
                        output.add(addLine(1));
                        qty = modelItemV2.getPrevQty() - modelItemV2.getQty();
                        isNotSubtractChange = true;
                        break;
                    case 4: // TAMBAH & UBAH MODIFIER
                        if (isDeleted) {
                            output.add(addLine(1));
                        }
                        output.add(TextBytes.toBytes("[TAMBAH & UBAH MODIFIER]"));
                        output.add(addLine(1));
                        isNotSubtractChange = true;
                        break;
                    case 5: // TAMBAH
                        // Only the first added item with a revision above 0 gets "[TAMBAH]",
                        // preceded by a blank line when a deletion or change came before. Later
                        // added items print under that same label.
                        if (modelItemV2.getRevision() > 0 && !isNewAdd) {
                            if (isDeleted || isNotSubtractChange) {
                                output.add(addLine(1));
                            }
                            output.add(TextBytes.toBytes("[TAMBAH]"));
                            output.add(addLine(1));
                            isNewAdd = true;
                        }
                        break;
                    default:
                        break;
                }

                // An "old" item is skipped until a change, deletion or new addition has been seen
                // earlier in the list. After that, old items print too, because the flags only
                // ever turn on.
                if (modelItemV2.getStatus().toLowerCase().equals("old") && !isNewAdd && !isNotSubtractChange && !isDeleted) {
                    continue;
                }
                output.add(TextBytes.toBytes(strTitle + " x " + HelperNumber.format(qty)));
                output.add(addLine( 1));

                List<ModelModifierV2> modifiers;
                if (modelItemV2.getModifiers() != null && modelItemV2.getModifiers().size() > 0) {
                    modifiers = modelItemV2.getModifiers();
                } else {
                    modifiers = controllerModifierV2.getAllModifiersByItemId(modelItemV2.getId());
                }
                for (int j = 0; j < modifiers.size(); j++) {
                    // For an item with status "change_modifier", a deleted modifier prints with
                    // quantity 0; other modifiers print their stored quantity.
                    if (modifiers.get(j).isDeleted() && modelItemV2.getStatus().toLowerCase().equals("change_modifier")) {
                        output.add(TextBytes.toBytes("+ " + modifiers.get(j).getName() + " x " + Integer.toString(0)));
                        output.add(addLine(1));
                    } else {
                        output.add(TextBytes.toBytes("+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getQty()));
                        output.add(addLine( 1));
                    }
                }
                if (modelItemV2.getNote() != null && modelItemV2.getNote().length() > 0 && !modelItemV2.getNote().equals("-")) {
                    if (!modelItemV2.getNote().equals(" ")) {
                        output.add(TextBytes.toBytes("catatan: " + modelItemV2.getNote()));
                        output.add(addLine(1));
                    }
                }
            }
            output.addAll(doubleSeparator);
            String note = TextUtils.isEmpty(modelOrderV2.getNote()) ? "" : modelOrderV2.getNote();
            String courierData = "";
            if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                    String des = "-";
                    if (!TextUtils.isEmpty(delivery.getCourierName())) {
                        des = delivery.getCourierName();
                    }
                    courierData = "Nama Kurir : " + des + ", ";

                    des = "-";
                    if (!TextUtils.isEmpty(delivery.getCourierPhone())) {
                        des = delivery.getCourierPhone();
                    }
                    courierData += "No Hp Kurir : " + des;
                }
            }
            if (!TextUtils.isEmpty(courierData)) {
                note += ", ";
                note += courierData;
            }

            // When any change was printed, a centred "[PERUBAHAN]" banner at text size 24 comes
            // first. In both cases, text size 12 and left alignment are set before the identity
            // block.
            if (isNewAdd || isNotSubtractChange || isDeleted) {
                msg.add(addLine(1));
                msg.add(PrinterCommand.setAlignment(1));
                msg.add(PrinterCommand.setTextSize(24));
                msg.add(TextBytes.toBytes("[PERUBAHAN]"));
                msg.add(addLine( 1));
            } else {
                msg.add(addLine(1));
            }
            msg.add(PrinterCommand.setAlignment(0));
            msg.add(PrinterCommand.setTextSize(12));
            msg.addAll(identity);
            msg.addAll(output);
            if (!TextUtils.isEmpty(note)) {
                msg.add(addLine(1));
                msg.add(TextBytes.toBytes(note));
            }
            msg.add(addLine(3));

            // There is no pause here. Any exception, not only an interruption, makes the method
            // return null.
            controllerModifierV2.close();
            msg.add(PrinterCommand.cutPaper(1));
        } catch (Exception e) {
            HelperLog.d("[HelperPrinterSano][buildPrintKitchen] e: "+e);
            return null;
        }

        return msg;
    }

    /**
     * Function to build reprint kitchen in printer
     *
     * @param printerType   type of printer
     * @param orderId       order ID
     * @param table         table number
     * @param printerLabels labels of the printer
     * @param header        header text
     * @param isLargeSize   is large text size
     * @param byte_width    counter of separator
     * @return list of byte array of reprint kitchen
     */
    public List<byte[]> buildRePrintKitchen(HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> printerLabels, String header, boolean isLargeSize, int byte_width) {
        HelperLog.d("[HelperPrinterSano][buildRePrintKitchen]");
        int printerFactor = isLargeSize ? 2 : 1;

        List<byte[]> doubleSeparator = addDoubleSeparator(byte_width, printerFactor);
        // The single separator divides the old list from the new list when both are printed.
        List<byte[]> separator = addSeparator(byte_width, printerFactor);
        msg = new ArrayList<>();

        ControllerItemV2 controllerItemV2 = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(mContext);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);
        controllerModifierV2.open();

        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(orderId);
        List<ModelItemV2> itemList = controllerItemV2.getItemsForKitchenByOrderId(orderId);
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(mContext);

        boolean isPrint = false;
        for (int i = 0; i < itemList.size(); i++) {
            ModelItemV2 modelItemV2 = itemList.get(i);

            if (!modelItemV2.getType().equals("discount")) {
                if (controllerProductV2.isProductPrint(modelItemV2.getProductId(), printerType, printerLabels)) {
                    isPrint = true;
                    break;
                }
            }
        }
        // Gated as in buildPrintKitchen: null when no item is routed here, or when nothing is new
        // and the print-history preference is off.
        if (!isPrint) {
            HelperLog.d("[HelperPrinterSano][buildRePrintKitchen] isPrint false");
            return null;
        }

        if (!checkNewOrder(itemList, controllerProductV2, printerType, printerLabels)) {
            HelperLog.d("[HelperPrinterSano][buildRePrintKitchen] checkneworder false");
        }

        if (!SharedPreferenceProvider.getInstance().isPrintHistory(mContext)
                && !checkNewOrder(itemList, controllerProductV2, printerType, printerLabels)) {
            HelperLog.d("[HelperPrinterSano][buildRePrintKitchen] checkneworder false and not from printhistory");
            return null;
        }

        try {
            msg.add(PrinterCommand.initialize());

            msg.add(PrinterCommand.setAlignment(1));
            msg.add(TextBytes.toBytes(header));
            msg.add(addLine( 2));

            List<byte[]> identity = addIdentity(modelOrderV2, table, false);
            msg.addAll(identity);
            msg.addAll(doubleSeparator);

            // Item lines are built into two strings: oldString, the order as it stood before the
            // latest changes, and newString, the labelled changes. isOldFlag starts true and turns
            // false once a changed item is seen. It decides below whether the old list prints
            // alone.
            boolean isOldFlag = true;
            boolean isAddFlag = false;
            boolean isModifierChangeFlag = false;
            boolean isDeleteFlag = false;
            String oldString = "";
            String newString = "";
            int lastRevision = 0;
            for (int i = 0; i < itemList.size(); i++) {

                ModelItemV2 modelItemV2 = itemList.get(i);
                if (modelItemV2.getType().equals("ppob") || modelItemV2.getType().equals("bundling") || modelItemV2.getType().equalsIgnoreCase("discount")) {
                    continue;
                }
                if (!controllerProductV2.isProductPrint(modelItemV2.getProductId(), printerType, printerLabels)) {
                    continue;
                }

                String strTitle = modelItemV2.getTitle();
                double qty = modelItemV2.getQty();

                switch (modelItemV2.getStatus().toLowerCase()) {
                    case "delete": //  BATAL
                        newString += "[BATAL]" + "\n";
                        newString += strTitle + " x " + HelperNumber.format(modelItemV2.getPrevQty()) + "\n";
                        oldString += strTitle + " x " + HelperNumber.format(modelItemV2.getPrevQty()) + "\n";
                        isOldFlag = false;
                        isDeleteFlag = true;
                        break;

                    case "subtract": {
                        // The reduction shown is previous minus current when the quantity fell,
                        // otherwise the previous quantity. Previous 4 and current 1 show 3;
                        // previous 2 and current 2 show 2.
                        double reducedQty = modelItemV2.getPrevQty();
                        if (modelItemV2.getPrevQty() > modelItemV2.getQty()) {
                            reducedQty = modelItemV2.getPrevQty() - modelItemV2.getQty();
                        }

                        newString += "[KURANG]" + "\n";
                        newString += strTitle + " x " + HelperNumber.format(reducedQty) + "\n";
                        oldString += strTitle + " x " + HelperNumber.format(modelItemV2.getPrevQty()) + "\n";
                        isOldFlag = false;
                        isModifierChangeFlag = true;
                        break;
                    }
                    case "change_modifier": //  UBAH MODIFIER
                        newString += "[UBAH MODIFIER]" + "\n";
                        newString += strTitle + " x " + HelperNumber.format(modelItemV2.getQty()) + "\n";
                        oldString += strTitle + " x " + HelperNumber.format(modelItemV2.getPrevQty()) + "\n";
                        isOldFlag = false;
                        isModifierChangeFlag = true;
                        break;
                    case "subtract_change_modifier": { // KURANG & UBAH MODIFIER
                        newString += "[KURANG & UBAH MODIFIER]" + "\n";

                        double reducedQty = modelItemV2.getPrevQty();
                        if (modelItemV2.getPrevQty() > modelItemV2.getQty()) {
                            reducedQty = modelItemV2.getPrevQty() - modelItemV2.getQty();
                        }

                        oldString += strTitle + " x " + HelperNumber.format(modelItemV2.getPrevQty()) + "\n";
                        newString += strTitle + " x " + HelperNumber.format(reducedQty) + "\n";
                        isOldFlag = false;
                        isModifierChangeFlag = true;
                        break;
                    }
                    case "add_change_modifier": // TAMBAH & UBAH MODIFIER
                        newString += "[TAMBAH & UBAH MODIFIER]" + "\n";
                        // The added amount is current minus previous: previous 2 and current 5
                        // show "x 3" under the label.
                        newString += strTitle + " x " + HelperNumber.format(modelItemV2.getQty() - modelItemV2.getPrevQty()) + "\n";
                        oldString += strTitle + " x " + HelperNumber.format(modelItemV2.getPrevQty()) + "\n";
                        isOldFlag = false;
                        isModifierChangeFlag = true;
                        break;
                    case "old":
                        // An old item goes to the old list only when its revision is at least 0
                        // and at least that of the previous processed item. A zero quantity is not
                        // listed, but the item still clears isOldFlag.
                        if (modelItemV2.getRevision() >= 0 && modelItemV2.getRevision() >= lastRevision) {
                            if (qty != 0) {
                                oldString += strTitle + " x " + HelperNumber.format(qty) + "\n";
                            }
                            isOldFlag = false;
                        }
                        break;
                    case "add":
                        // The first added item with a revision above 0 is labelled "[TAMBAH]". An
                        // added item at revision 0 or more, while nothing has changed yet, counts
                        // as old. Any other added item goes to the new list unlabelled.
                        if (modelItemV2.getRevision() > 0 && !isAddFlag) {
                            // Only the first added revision item gets the TAMBAH label
                            newString += "[TAMBAH]" + "\n";
                            newString += strTitle + " x " + HelperNumber.format(modelItemV2.getQty()) + "\n";
                            isOldFlag = false;
                            isAddFlag = true;
                        } else if (modelItemV2.getRevision() >= 0 && isOldFlag) {
                            oldString += strTitle + " x " + HelperNumber.format(modelItemV2.getQty()) + "\n";
                            isOldFlag = true;
                        } else {
                            newString += strTitle + " x " + HelperNumber.format(qty) + "\n";
                            isOldFlag = false;
                        }
                        break;
                    default:
                        break;
                }

                // For an old item with no change seen yet, modifiers go to the old list with their
                // previous quantity when positive, otherwise the current one. A zero item quantity
                // lists none.
                if (modelItemV2.getStatus().toLowerCase().equals("old") && !isAddFlag && !isModifierChangeFlag && !isDeleteFlag) {
                    List<ModelModifierV2> modifiers;
                    if (modelItemV2.getModifiers() != null && modelItemV2.getModifiers().size() > 0) {
                        modifiers = modelItemV2.getModifiers();
                    } else {
                        modifiers = new ControllerModifierV2(mContext).getAllModifiersByItemId(modelItemV2.getId());
                    }
                    for (int j = 0; j < modifiers.size(); j++) {
                        if (modelItemV2.getStatus().toLowerCase().equals("old") && modelItemV2.getQty() != 0) {
                            if (modifiers.get(j).getPrevQty() > 0) {
                                oldString += "+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getPrevQty() + "\n";
                            } else {
                                oldString += "+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getQty() + "\n";
                            }
                        }
                    }
                } else {
                    List<ModelModifierV2> modifiers;
                    if (modelItemV2.getModifiers() != null && modelItemV2.getModifiers().size() > 0) {
                        modifiers = modelItemV2.getModifiers();
                    } else {
                        modifiers = controllerModifierV2.getAllModifiersByItemId(modelItemV2.getId());
                    }
                    // Once a change has been seen, modifiers go to the new list, with deleted ones
                    // shown at their previous quantity.
                    if (!isOldFlag) {
                        for (int j = 0; j < modifiers.size(); j++) {
                            if (modifiers.get(j).isDeleted()) {
                                newString += "+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getPrevQty() + "\n";
                            } else {
                                newString += "+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getQty() + "\n";
                            }
                        }
                    }
                    // Unless an addition has been seen, the same modifiers also go to the old
                    // list. Deleted ones are listed only when their quantity is positive; others
                    // use the previous quantity when positive. The deleted-modifier line ends with
                    // CARRIAGE_RETURN(isLargeSize) instead of "\n".
                    for (int j = 0; j < modifiers.size(); j++) {
                        if (!isAddFlag) {
                            if (modifiers.get(j).isDeleted()) {
                                if (modifiers.get(j).getQty() > 0) {
                                    oldString += "+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getQty() + ConstantPrinter.CARRIAGE_RETURN(isLargeSize);
                                }
                            } else if (modifiers.get(j).getPrevQty() > 0) {
                                oldString += "+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getPrevQty() + "\n";
                            } else {
                                oldString += "+ " + modifiers.get(j).getName() + " x " + modifiers.get(j).getQty() + "\n";
                            }
                        }
                    }
                }

                // Notes follow the same split as the item lines. Old items put their note in the
                // old list under the revision rule above, changed items in both lists, and added
                // items in whichever list their line went to.
                switch (modelItemV2.getStatus().toLowerCase()) {
                    case "old":
                        if (modelItemV2.getRevision() >= 0 && modelItemV2.getRevision() >= lastRevision
                                && modelItemV2.getNote() != null && modelItemV2.getNote().length() > 0 && !modelItemV2.getNote().equals("-")
                                && !modelItemV2.getNote().equals(" ")) {
                            oldString += "catatan: " + modelItemV2.getNote() + "\n";
                        }
                        break;
                    case "delete":
                    case "subtract":
                    case "change_modifier":
                    case "subtract_change_modifier":
                    case "add_change_modifier":
                        if (modelItemV2.getNote() != null && modelItemV2.getNote().length() > 0 && !modelItemV2.getNote().equals("-")) {
                            if (!modelItemV2.getNote().equals(" ")) {
                                oldString += "catatan: " + modelItemV2.getNote() + "\n";
                                newString += "catatan: " + modelItemV2.getNote() + "\n";
                            }
                        }
                        break;
                    case "add":
                        if (modelItemV2.getRevision() > 0 && !isAddFlag) {
                            if (modelItemV2.getNote() != null && modelItemV2.getNote().length() > 0 && !modelItemV2.getNote().equals("-")) {
                                if (!modelItemV2.getNote().equals(" ")) {
                                    newString += "catatan: " + modelItemV2.getNote() + "\n";
                                }
                            }
                        } else if (modelItemV2.getRevision() >= 0 && isOldFlag) {
                            if (modelItemV2.getNote() != null && modelItemV2.getNote().length() > 0 && !modelItemV2.getNote().equals("-")) {
                                if (!modelItemV2.getNote().equals(" ")) {
                                    oldString += "catatan: " + modelItemV2.getNote() + "\n";
                                }
                            }
                        } else {
                            if (modelItemV2.getNote() != null && modelItemV2.getNote().length() > 0 && !modelItemV2.getNote().equals("-")) {
                                if (!modelItemV2.getNote().equals(" ")) {
                                    newString += "catatan: " + modelItemV2.getNote() + "\n";
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // lastRevision tracks the previous item that passed the type and routing filters,
                // for the revision comparisons above.
                lastRevision = modelItemV2.getRevision();
            }


            // If nothing changed, the old list prints alone. Otherwise a non-empty old list is
            // followed by a separator. The new list is then added even when empty, followed by the
            // double rule.
            if (isOldFlag) {
                msg.add(TextBytes.toBytes(oldString));
            } else {
                if (!oldString.equals("")) {
                    msg.add(TextBytes.toBytes(oldString));
                    msg.addAll(separator);
                }
            }

            msg.add(TextBytes.toBytes("" + newString));
            msg.addAll(doubleSeparator);
            String note1 = TextUtils.isEmpty(modelOrderV2.getNote()) ? "" : modelOrderV2.getNote();
            String courierData = "";
            if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                    String des = "-";
                    if (!TextUtils.isEmpty(delivery.getCourierName())) {
                        des = delivery.getCourierName();
                    }
                    courierData = "Nama Kurir : " + des + ", ";

                    des = "-";
                    if (!TextUtils.isEmpty(delivery.getCourierPhone())) {
                        des = delivery.getCourierPhone();
                    }
                    courierData += "No Hp Kurir : " + des;
                }
            }
            if (!TextUtils.isEmpty(courierData)) {
                note1 += ", ";
                note1 += courierData;
            }

            if (!TextUtils.isEmpty(note1)) {
                msg.add(addLine( 1));
                msg.add(TextBytes.toBytes(note1));
            }
            msg.add(addLine(2));
            msg.add(PrinterCommand.setAlignment(1));

            // The fixed reprint label is centred after two newlines and marks the ticket as a
            // kitchen reprint.
            String reprintTxt = "* CETAK ULANG DAPUR *";
            msg.add(TextBytes.toBytes(reprintTxt));
            msg.add(addLine( 3));


            controllerModifierV2.close();
            msg.add(PrinterCommand.cutPaper(1));
        } catch (Exception e) {
            HelperLog.d("[HelperPrinterSano][buildRePrintKitchen] e: "+e);
            return null;
        }

        return msg;
    }

    /**
     * Function to build test print in printer
     *
     * @return List of byte array of test print
     */
    public List<byte[]> buildPrintTest(){
        HelperLog.d("[HelperPrinterSano][buildPrintTest]");
        msg = new ArrayList<>();

        try {
            msg.add(PrinterCommand.initialize());
            msg.add(PrinterCommand.setAlignment(1));

            // The logo bytes come from the asset-drawing helper above, which returns a converted
            // canvas even when the asset cannot be opened.
            msg.add(addImageQuarerio(mContext));
            String addTestPrintText = "Tes Print Berhasil!";
            msg.add(TextBytes.toBytes(addTestPrintText));
            msg.add(addLine( 2));
            msg.add(PrinterCommand.cutPaper(1));
        }catch (Exception e){
            HelperLog.d("[HelperPrinterSano][buildPrintTest] e: "+e);
            return null;
        }
        return msg;
    }

    /**
     * Function to build print PPOB failed in printer
     *
     * @param ppob PPOB data
     * @return List of byte array of print PPOB failed
     */
    public List<byte[]> buildPrintPpobFailed(ModelPpob ppob, int byte_width, boolean isLargeSize){
        int printerFactor = isLargeSize ? 2 : 1;
        addDoubleSeparator(byte_width, printerFactor);
        // Only the single separator is used here; printerFactor also reaches addFooter.
        List<byte[]> separator = addSeparator(byte_width, printerFactor);

        msg = new ArrayList<>();

        DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(mContext);
        ControllerCompany controllerCompany = new ControllerCompany(mContext);

        ModelCompanyV2 modelCompanyV2 = daoCompanyV2.getCompany();
        ModelCompany modelCompany = controllerCompany.getCompany();

        try {
            // The header omits the logo, then the title, the number, a fixed failed status and the
            // message from the PPOB data follow, each on its own left-aligned line.
            List<byte[]> header = addHeader(modelCompany,true);
            msg.addAll(header);

            msg.addAll(separator);

            msg.add(PrinterCommand.setAlignment(0));
            msg.add(TextBytes.toBytes(ppob.getTitle()));
            msg.add(addLine(1));

            msg.add(TextBytes.toBytes("Nomor : " + ppob.getPhone()));
            msg.add(addLine(1));

            msg.add(TextBytes.toBytes("Status : Gagal"));
            msg.add(addLine( 1));

            msg.add(TextBytes.toBytes("Ket : " + ppob.getMessage()));
            msg.add(addLine( 1));

            // The footer is skipped when there is no second company record.
            if (modelCompanyV2 != null) {
                List<byte[]> footer = addFooter(modelCompany, modelCompanyV2, byte_width, printerFactor);
                msg.addAll(footer);
            }

            msg.add(addLine( 4));
            msg.add(PrinterCommand.cutPaper(1));

            Thread.sleep(1000);

        } catch (InterruptedException e) {
            HelperLog.d("[HelperPrinterSano][buildPrintPpobFailed] e: "+e);
            return null;
        }

        return msg;
    }

    /**
     * Builds the block for the latest installment payment: the amount paid with its label, the
     * payment method with the amount tendered, the redeem line and the change. At least one paid
     * installment must exist for the order, because the last one is read by index.
     */
    private List<byte[]> buildInstallmentPaymentText(ModelOrderV2 modelOrderV2, int byte_width) {
        List<byte[]> builder = new ArrayList<>();

        String label, value, spacing;

        // Get last paid installments
        ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
        controllerInstallments.read();

        ArrayList<ModelInstallments> paidInstallments = controllerInstallments.getAllDataByPaidStatus(1, modelOrderV2.getId());

        int lastPaidInstallmentIndex = paidInstallments.size() - 1;

        // Installments paid at the same time
        ArrayList<ModelInstallments> modelInstallmentsPaidInSameTime = controllerInstallments.getAllDataByPaidStatus(1, modelOrderV2.getId());
        // The paid query is run again, and the paid date of its last entry selects every
        // installment paid at that same timestamp. Their first and last numbers label a payment
        // that covers several installments.
        long paymentTimestamp = modelInstallmentsPaidInSameTime != null && modelInstallmentsPaidInSameTime.size() > 0 ? modelInstallmentsPaidInSameTime.get(modelInstallmentsPaidInSameTime.size() - 1).getPaidDate() : 0;
        ArrayList<ModelInstallments> installmentsPaidSameTime = controllerInstallments.getInstallmentByTimestamp(paymentTimestamp, modelOrderV2.getId());
        int firstInstallmentNumber = 0;
        int lastInstallmentNumber = 0;
        if (installmentsPaidSameTime != null && installmentsPaidSameTime.size() > 0) {
            int lastInstallmentIndex = installmentsPaidSameTime.size() - 1;
            firstInstallmentNumber = installmentsPaidSameTime.get(0).getInstallmentNumber();
            lastInstallmentNumber = installmentsPaidSameTime.get(lastInstallmentIndex).getInstallmentNumber();
        }

        ModelInstallments lastPaidInstallment = paidInstallments.get(lastPaidInstallmentIndex);

        // Amount
        if (lastPaidInstallment.getInstallmentNumber() == 0) {
            // Installment number 0 is treated as a down payment and prints its DP amount as "Uang
            // Muka". Otherwise the amounts paid together are summed and labelled, for example
            // "Cicilan 2-3" for numbers 2 to 3, or "Cicilan-3" for a single installment.
            value = HelperNumber.formatAccounting(lastPaidInstallment.getDpAmount()) + " ";
            label = "Uang Muka";
        } else {
            double amount = 0;
            for (ModelInstallments installment : installmentsPaidSameTime) {
                amount += installment.getAmount();
            }
            if (installmentsPaidSameTime.size() > 1) {
                label = "Cicilan " + firstInstallmentNumber + "-" + lastInstallmentNumber;
            } else {
                label = "Cicilan-" + lastInstallmentNumber;
            }

            value = HelperNumber.formatAccounting(amount) + " ";
        }

        // The value keeps a trailing space and no column is reserved. When label and value exceed
        // byte_width, the loop adds no spaces.
        int spacingLength = byte_width - (label.length() + value.length());
        spacing = "";
        for (int i = 0; i < spacingLength; i++) {
            spacing += " ";
        }
        builder.add(TextBytes.toBytes(label + spacing + value));
        builder.add(addLine( 1));

        // Method and change
        label = lastPaidInstallment.getPaymentMethodName();

        // Sum of down payment and amount paid in the same transaction
        double totalDownPayment = 0;
        // The method line shows the amount tendered: change plus all down-payment and installment
        // amounts paid together. Example: two installments of 100000 and change 5000 give 205000.
        for (ModelInstallments installment : installmentsPaidSameTime) {
            totalDownPayment += installment.getDpAmount() + installment.getAmount();
        }
        value = HelperNumber.formatAccounting(lastPaidInstallment.getChange() + totalDownPayment);

        int len = byte_width - (label.length() + value.length());

        // The reserved column depends on the sign of the total paid, not on the sign of the
        // printed value.
        if (totalDownPayment >= 0) {
            len -= 1;
        }
        builder.add(TextBytes.toBytes(label));
        for (int i = 0; i < len; i++) {
            builder.add(TextBytes.toBytes(" "));
        }
        builder.add(TextBytes.toBytes(value));
        builder.add(addLine( 1));

        List<byte[]> pontaRedeem = buildPontaRedeem(modelOrderV2, byte_width);
        builder.addAll(pontaRedeem);

        //Kembali
        long change = (long) lastPaidInstallment.getChange();
        // The change is cast to a whole number, dropping any fraction, before formatting.
        label = "Kembali";
        value = HelperNumber.formatAccounting(change);
        len = byte_width - (label.length() + value.length());

        if (change >= 0) {
            len -= 1;
        }
        builder.add(TextBytes.toBytes(label));

        for (int i = 0; i < len; i++) {
            builder.add(TextBytes.toBytes(" "));
        }
        builder.add(TextBytes.toBytes(value));
        builder.add(addLine( 2));

        return builder;
    }

    /**
     * Adds the next-due text only when unpaid installments remain. It shows the first unpaid
     * installment's due date in "dd MMMM yyyy" form and its amount, the order's remaining balance,
     * and progress counts. The controller's read() is called before the three queries.
     */
    public List<byte[]> buildBottomInstallmentText(ModelOrderV2 modelOrderV2, int orderId) {
        List<byte[]> builder = new ArrayList<>();
        ArrayList<ModelInstallments> paidInstallments;
        ArrayList<ModelInstallments> unpaidInstallments;

        ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
        controllerInstallments.read();

        ArrayList<ModelInstallments> allInstallments = controllerInstallments.getAllDataByOrderId(orderId);
        unpaidInstallments = controllerInstallments.getAllDataByNotPaidStatus(0, orderId);
        paidInstallments = controllerInstallments.getAllDataByPaidStatus(1, orderId);

        if (unpaidInstallments != null && unpaidInstallments.size() > 0) {
            // Both counts drop one: 4 installment records with 2 paid print "(Cicilan 1/3)".
            int totalInstallments = allInstallments.size() - 1;
            int paidInstallmentsCount = paidInstallments.size() - 1;
            // The due date is passed to HelperDate as a string of milliseconds.
            String dateStr = HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(unpaidInstallments.get(0).getDueDate()), "dd MMMM yyyy");
            builder.add(TextBytes.toBytes("Pembayaran selanjutnya jatuh tempo pada: "
                    + dateStr + "\nsebesar: " + HelperNumber.formatAccounting(unpaidInstallments.get(0).getAmount())
                    + "\nSisa Tagihan sebesar " + HelperNumber.formatAccounting(modelOrderV2.getRemainingInstallmentAmount()) + "\n(Cicilan " +
                    (paidInstallmentsCount) + "/" + (totalInstallments) + ")\n\n"));
        }

        return builder;
    }

    /**
     * Callback for the outcome of a printer connection: onConnectFailed receives a message, and
     * onConnected receives the helper and a target string.
     */
    public interface Callback {
        void onConnectFailed(String message);

        void onConnected(HelperPrinterSano printer, String target);
    }

}
