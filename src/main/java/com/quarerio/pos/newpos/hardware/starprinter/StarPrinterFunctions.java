/*
 * Turns a batch of Star printer jobs into one command byte stream and passes it to the
 * PrintingStar singleton. preparePrint picks an emulation and a line width from the first job,
 * opens one ICommandBuilder document, and dispatches each job by its printer_type string to a
 * doPrint method. That method builds a StarPrinterPrintTextBuilder, sets its print length and
 * calls a createText method that appends content and usually a partial cut. Unsupported models go
 * through error, which resets the HelperPrinter state and posts an EventPrintFinished. The static
 * paperSize field is shared and is overwritten on every preparePrint call.
 */
package com.quarerio.pos.newpos.hardware.starprinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterStarBitmap;
import com.quarerio.pos.helper.HelperPrinterStarRasterDocument;
import com.quarerio.pos.helper.printerstar.ModelStar;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelPrinter;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members and keeps no per-instance state, so every call site uses the class
 * directly.
 */
public class StarPrinterFunctions {
    /**
     * Maps model strings to characters per line and is read only when preparePrint receives a
     * width of 0 for a non-Bluetooth job. Every model that preparePrint accepts for a
     * non-Bluetooth first job has a key here, so that lookup finds a value.
     */
    private static Map<String, Integer> mapPaperSize = new HashMap<>();
    /**
     * Holds the last width given to preparePrint. It is assigned before the busy check, so a call
     * that is ignored because printing is in progress still replaces it.
     */
    private static int paperSize;

    // Number of characters per line for each supported model
    static {
        mapPaperSize.put("TSP650", 48);
        mapPaperSize.put("TSP650II", 48);
        mapPaperSize.put("TSP654", 48);
        mapPaperSize.put("TSP654II", 48);
        mapPaperSize.put("TSP100LAN", 43);
        mapPaperSize.put("TSP143", 43);
        mapPaperSize.put("SP700", 42);
        mapPaperSize.put("SP712", 42);
    }

    /**
     * Returns a new ARGB_8888 bitmap larger than the source by the given amounts and draws the
     * source at offset (widthPadding, heightPadding), so the padding sits only on the left and
     * top. For example, a 100x50 bitmap with padding 10 and 5 becomes 110x55, with the source
     * starting at (10,5).
     */
    public static Bitmap addPaddingBitmap(Bitmap bm, int widthPadding, int heightPadding){
        Bitmap newBitmap = Bitmap.createBitmap(bm.getWidth() + widthPadding, bm.getHeight() + heightPadding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bm, widthPadding, heightPadding, null);
        return newBitmap;
    }

    /**
     * Renders a string into a white image and converts it to Star standard raster bytes.
     * createTextTestData uses it with a single space to add a blank raster line after the logo
     * inside a raster document.
     */
    public static byte[] createRasterCommand(String str, int fontSize, int fontWeight) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        Typeface mFont = null;

        // If creating the monospace face throws, the default face with the same weight is used
        // instead, so a typeface is always set before drawing.
        try {
            mFont = Typeface.create(Typeface.MONOSPACE, fontWeight);
        } catch (Exception e) {
            mFont = Typeface.create(Typeface.DEFAULT, fontWeight);
        }
        mPaint.setTypeface(mFont);
        // The pixel size is twice the requested size, so fontSize 11 draws at 22 px.
        mPaint.setTextSize((fontSize * 2f));
        mPaint.setLinearText(true);

        TextPaint textPaint = new TextPaint(mPaint);
        textPaint.setLinearText(true);

        // Text wraps at 576 px, the same width given to HelperPrinterStarBitmap below, so each
        // wrapped line fits the raster width without rescaling. Spacing multiplier 1 and extra 0
        // keep the natural line height.
        StaticLayout staticLayout = new StaticLayout(str, textPaint, 576, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int textLength = staticLayout.getHeight();
        // The bitmap height comes from the laid-out text, so a longer string that wraps onto more
        // lines produces a taller image.
        Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth(), textLength, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // An RGB_565 bitmap has no alpha and starts with all-zero (black) pixels, so it is filled
        // white first. Without this the text would be drawn on black.
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);

        HelperPrinterStarBitmap starbitmap = new HelperPrinterStarBitmap(bitmap, false, 576);
        return starbitmap.getImageRasterDataForPrinting_Standard(true);
    }

    /**
     * Appends an optional centered bitmap, then always switches to the UTF-8 code page with center
     * alignment. As a result, text appended afterwards is centered and UTF-8 even when the bitmap
     * is null.
     */
    public static void createSosmed(ICommandBuilder builder, Bitmap bitmap){
        if (bitmap != null){
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.appendBitmap(bitmap, true);
        }

        builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
    }

    /**
     * A partial cut is appended only when createAfterReconcileText returns false. When it returns
     * true, nothing is cut here.
     */
    private static void createTextAfterReconcileData(ICommandBuilder builder, StarPrinterPrintTextBuilder textPrinter){
        boolean notCreated = textPrinter.createAfterReconcileText(builder, false);
        if(!notCreated){
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
            HelperLog.d("[PrintingStar] [createTextAfterReconcileData] appendCutPaper");
        }
        HelperLog.d("[PrintingStar] createTextAfterReconcileData notCreated : " + notCreated);
    }

    private static void createTextBeforeReconcileData(ICommandBuilder builder, StarPrinterPrintTextBuilder textPrinter){
        ModelStar modelStar = textPrinter.modelStar;
        // All reconcile totals, timestamps and order ids are read from the shared modelStar, so
        // doPrintBeforeReconcile must set textPrinter.modelStar before calling this.
        boolean notCreated = textPrinter.createBeforeReconcileText(builder, false,
                modelStar.totalSale, modelStar.totalPontaRedeem, modelStar.totalVoid,
                modelStar.cashIn, modelStar.cashOut, modelStar.cash,
                modelStar.credit, modelStar.timestamp, modelStar.orderIds);
        if(!notCreated){
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
            HelperLog.d("[PrintingStar] [createTextBeforeReconcileData] appendCutPaper");
        }
    }

    private static void createTextBillData(ICommandBuilder builder, StarIoExt.Emulation emulation, StarPrinterPrintTextBuilder textPrinter) {
        try {
            // If appending the company image throws, the trace is printed and the CRLF is skipped,
            // but the bill text below is still built.
            builder.appendBitmapWithAlignment(textPrinter.getCompanyImage(), false, ICommandBuilder.AlignmentPosition.Center);
            builder.append("\r\n".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean notCreated = textPrinter.createBillText(builder, false);
        if(!notCreated){
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
            HelperLog.d("[PrintingStar] [createTextBillData] appendCutPaper");
        }
        HelperLog.d("[PrintingStar] createTextBillData notCreated : " + notCreated);
    }

    /**
     * Builds modelStar.numCopy kitchen tickets. Copy i reads entry i of kitchenModelList for its
     * title and for the categories to leave out. When the list is null or empty, every copy uses
     * the title "DAPUR" and an empty exclusion set.
     */
    private static void createTextKitchenData(ICommandBuilder builder, StarPrinterPrintTextBuilder textPrinter, HelperPrinter.PRINTER_TYPE type) {
        for (int i = 0; i < textPrinter.modelStar.numCopy; i++) {
            HelperLog.d("[HelperPrinterEpson] [printKitchen] i: " + i);
            String kitchenTitle = "DAPUR";
            Set<String> filteredCategories = new HashSet<>();
            List<ModelPrinter.KitchenModel> kitchenModels = textPrinter.modelStar.kitchenModelList;
            if (kitchenModels != null && kitchenModels.size() > 0) {
                String title = textPrinter.modelStar.kitchenModelList.get(i).getTitle();
                // An empty title keeps the default "DAPUR" title, while the category exclusions
                // from the same entry are still applied.
                if(title.length() > 0) {
                    kitchenTitle = title;
                }
                filteredCategories = textPrinter.modelStar.kitchenModelList.get(i).getNotPrintCategory();
            }

            boolean notCreated;
            // KITCHEN_ALL uses createKitchenAllText. Every other type, including KITCHEN, uses
            // createKitchenText with the same arguments.
            switch (type){
                case KITCHEN_ALL:
                    notCreated = textPrinter.createKitchenAllText(builder, type, filteredCategories, kitchenTitle);
                    break;
                default:
                    notCreated = textPrinter.createKitchenText(builder, type, filteredCategories, kitchenTitle);
                    break;
            }

            // The cut is per copy, so each ticket is cut separately unless its text builder
            // returned true.
            if(!notCreated){
                builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
                HelperLog.d("[PrintingStar] [createTextKitchenData] appendCutPaper");
            }
        }
        HelperLog.d("[PrintingStar] createTextKitchenData");
    }

    /**
     * Builds modelStar.numCopy receipts, each with its own logo, text, cut and trailing bytes.
     */
    private static void createTextReceiptData(ICommandBuilder builder, StarIoExt.Emulation emulation, StarPrinterPrintTextBuilder textPrinter){
        for (int i = 0; i < textPrinter.modelStar.numCopy; i++) {
            // The copy index is stored on the text builder before any text for this copy is
            // created, so createReceiptText and doPrintDimoReceipt see the current copy number.
            textPrinter.copy = i;

            try {
                builder.appendBitmapWithAlignment(textPrinter.getCompanyImage(), false, ICommandBuilder.AlignmentPosition.Center);
                builder.append("\r\n".getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean notCreated = textPrinter.createReceiptText(builder, emulation, false);
            if(!notCreated){
                builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
                HelperLog.d("[PrintingStar] [createTextReceiptData] appendCutPaper");
            }

            // Runs after the cut, so anything it appends follows the receipt that was just cut.
            textPrinter.doPrintDimoReceipt(builder, false);
            // Appends 0x07, the same single byte that kickDrawer wraps in its own document. It is
            // appended once per copy, so two copies put it in the stream twice.
            builder.append(new byte[]{0x07});
        }
    }

    /**
     * Prints an optional logo and a fixed centered confirmation line, then always ends with a
     * partial cut, whatever the logo step did.
     */
    private static void createTextTestData(ICommandBuilder builder, StarIoExt.Emulation emulation, StarPrinterPrintTextBuilder textPrinter) {

        Bitmap mainLogo = textPrinter.getQuarerioLogo();
        if (mainLogo != null) {
            // StarPRNT is the emulation preparePrint picks for Bluetooth jobs. In that case the
            // logo is sent as graphic raster data at 384 px. Every other emulation wraps a 576 px
            // standard raster in a raster document.
            if (emulation == StarIoExt.Emulation.StarPRNT) {
                HelperPrinterStarBitmap starBitmap = new HelperPrinterStarBitmap(mainLogo, false, 384);
                builder.append(starBitmap.getImageRasterDataForPrinting_graphic(true));
                builder.append("\r\n".getBytes());
            }else {
                HelperPrinterStarRasterDocument rasterDoc = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.None,
                        HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 12, 0);
                HelperPrinterStarBitmap starbitmap = new HelperPrinterStarBitmap(mainLogo, false, 576);

                // The order matters: begin the raster document, then the logo raster, then a blank
                // raster line from createRasterCommand, then end the document. Only after that
                // does plain text follow.
                builder.append(rasterDoc.BeginDocumentCommandData());
                builder.append(starbitmap.getImageRasterDataForPrinting_Standard(true));
                builder.append(createRasterCommand(" ", 11, Typeface.NORMAL));
                builder.append(rasterDoc.EndDocumentCommandData());
            }
        }

        // UTF-8 encoding of the test line matches the UTF-8 code page selected on the next line,
        // so the printer decodes the bytes with the same charset.
        Charset charset = Charset.forName("UTF-8");
        builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append("Tes Print Berhasil\r\n".getBytes(charset));

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        HelperLog.d("[PrintingStar] [createTextBillData] appendCutPaper");

        HelperLog.d("[PrintingStar] createTextTestData");
    }

    /**
     * Builds the after-reconcile text for one job. The reconcile id is set on the text builder,
     * and modelStar is attached before the text is created.
     */
    private static void doPrintAfterReconcile(Context context, ICommandBuilder builder, ModelStar modelStar, int width) {
        HelperLog.d("[PrintingStar] doPrintAfterReconcile");
        StarPrinterPrintTextBuilder textPrinter = new StarPrinterPrintTextBuilder(context, modelStar.port, 0, -1,"", modelStar.numCopy, false);
        textPrinter.setReconcileId(modelStar.reconcileId);
        textPrinter.modelStar = modelStar;

        // Bluetooth jobs skip the model check. Every listed model branch does the same two steps.
        // A non-Bluetooth model missing from the switch appends nothing and reports no error.
        if (modelStar.isBluetooth) {
            textPrinter.setPrintLength(width);
            createTextAfterReconcileData(builder, textPrinter);
        } else {
            switch (modelStar.model) {
                case "TSP143":
                case "TSP100LAN":
                    textPrinter.setPrintLength(width);
                    createTextAfterReconcileData(builder, textPrinter);
                    break;
                case "TSP650":
                case "TSP654":
                case "TSP650II":
                case "TSP654II":
                    textPrinter.setPrintLength(width);
                    createTextAfterReconcileData(builder, textPrinter);
                    break;
                case "SP700":
                case "SP712":
                    textPrinter.setPrintLength(width);
                    createTextAfterReconcileData(builder, textPrinter);
                    break;
            }
        }
    }

    /**
     * Same flow as doPrintAfterReconcile but with no reconcile id. An unlisted non-Bluetooth model
     * again appends nothing and reports no error.
     */
    private static void doPrintBeforeReconcile(Context context, ICommandBuilder builder, ModelStar modelStar, int width) {
        HelperLog.d("[PrintingStar] doPrintBeforeReconcile");
        StarPrinterPrintTextBuilder textPrinter = new StarPrinterPrintTextBuilder(context, modelStar.port, 0, 0,"", modelStar.numCopy, false);
        textPrinter.modelStar = modelStar;

        if (modelStar.isBluetooth) {
            textPrinter.setPrintLength(width);
            createTextBeforeReconcileData(builder, textPrinter);
        } else {
            switch (modelStar.model) {
                case "TSP143":
                case "TSP100LAN":
                    textPrinter.setPrintLength(width);
                    createTextBeforeReconcileData(builder, textPrinter);
                    break;
                case "TSP650":
                case "TSP654":
                case "TSP650II":
                case "TSP654II":
                    textPrinter.setPrintLength(width);
                    createTextBeforeReconcileData(builder, textPrinter);
                    break;
                case "SP700":
                case "SP712":
                    textPrinter.setPrintLength(width);
                    createTextBeforeReconcileData(builder, textPrinter);
                    break;
            }
        }
    }

    /**
     * Builds a bill for one job using its order id, table and copy count.
     */
    public static void doPrintBill(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar modelStar, int width){
        HelperLog.d("[PrintingStar] doPrintBill");
        StarPrinterPrintTextBuilder textPrinter = new StarPrinterPrintTextBuilder(context, modelStar.port, 0, modelStar.orderId, modelStar.table, modelStar.numCopy, false);
        textPrinter.modelStar = modelStar;

        if (modelStar.isBluetooth) {
            textPrinter.setPrintLength(width);
            createTextBillData(builder, emulation, textPrinter);
        } else {
            switch (modelStar.model) {
                case "TSP143":
                case "TSP100LAN":
                    textPrinter.setPrintLength(width);
                    createTextBillData(builder, emulation, textPrinter);
                    break;
                case "TSP650":
                case "TSP654":
                case "TSP650II":
                case "TSP654II":
                    textPrinter.setPrintLength(width);
                    createTextBillData(builder, emulation, textPrinter);
                    break;
                case "SP700":
                case "SP712":
                    textPrinter.setPrintLength(width);
                    createTextBillData(builder, emulation, textPrinter);
                    break;
                // Unlike the reconcile and test paths, an unlisted model here is reported through
                // error as a BILL failure, with the manufacturer and model in the message.
                default:
                    String str = "Tokora belum mendukung printer " + modelStar.manufacturer + " " + modelStar.model;
                    error(HelperPrinter.PRINTER_TYPE.BILL, str);
                    break;
            }
        }
    }

    /**
     * Builds KITCHEN tickets for one job. An unlisted non-Bluetooth model is reported through
     * error as a KITCHEN failure.
     */
    public static void doPrintKitchen(Context context, ICommandBuilder builder, ModelStar modelStar, int width){
        HelperLog.d("[PrintingStar] doPrintKitchen");
        StarPrinterPrintTextBuilder textPrinter = new StarPrinterPrintTextBuilder(context, modelStar.port, 0, modelStar.orderId, modelStar.table, modelStar.numCopy, false);
        textPrinter.modelStar = modelStar;

        if (modelStar.isBluetooth) {
            textPrinter.setPrintLength(width);
            createTextKitchenData(builder, textPrinter, HelperPrinter.PRINTER_TYPE.KITCHEN);
        } else {
            switch (modelStar.model) {
                case "TSP143":
                case "TSP100LAN":
                    textPrinter.setPrintLength(width);
                    createTextKitchenData(builder, textPrinter, HelperPrinter.PRINTER_TYPE.KITCHEN);
                    break;
                case "TSP650":
                case "TSP654":
                case "TSP650II":
                case "TSP654II":
                    textPrinter.setPrintLength(width);
                    createTextKitchenData(builder, textPrinter, HelperPrinter.PRINTER_TYPE.KITCHEN);
                    break;
                case "SP700":
                case "SP712":
                    textPrinter.setPrintLength(width);
                    createTextKitchenData(builder, textPrinter, HelperPrinter.PRINTER_TYPE.KITCHEN);
                    break;
                default:
                    String str = "Tokora belum mendukung printer " + modelStar.manufacturer + " " + modelStar.model;
                    error(HelperPrinter.PRINTER_TYPE.KITCHEN, str);
                    break;
            }
        }
    }

    /**
     * Same as doPrintKitchen except that the KITCHEN_ALL type is passed through to
     * createTextKitchenData and to error.
     */
    public static void doPrintKitchenAll(Context context, ICommandBuilder builder, ModelStar modelStar, int width){
        HelperLog.d("[PrintingStar] doPrintKitchen");
        StarPrinterPrintTextBuilder textPrinter = new StarPrinterPrintTextBuilder(context, modelStar.port, 0, modelStar.orderId, modelStar.table, modelStar.numCopy, false);
        textPrinter.modelStar = modelStar;

        if (modelStar.isBluetooth) {
            textPrinter.setPrintLength(width);
            createTextKitchenData(builder, textPrinter, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL);
        } else {
            switch (modelStar.model) {
                case "TSP143":
                case "TSP100LAN":
                    textPrinter.setPrintLength(width);
                    createTextKitchenData(builder, textPrinter, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL);
                    break;
                case "TSP650":
                case "TSP654":
                case "TSP650II":
                case "TSP654II":
                    textPrinter.setPrintLength(width);
                    createTextKitchenData(builder, textPrinter, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL);
                    break;
                case "SP700":
                case "SP712":
                    textPrinter.setPrintLength(width);
                    createTextKitchenData(builder, textPrinter, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL);
                    break;
                default:
                    String str = "Tokora belum mendukung printer " + modelStar.manufacturer + " " + modelStar.model;
                    error(HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, str);
                    break;
            }
        }
    }

    /**
     * The only doPrint method that passes modelStar.reprint to the text builder. The other jobs
     * pass false for that argument.
     */
    public static void doPrintReceipt(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar modelStar, int width){
        HelperLog.d("[PrintingStar] doPrintReceipt");
        StarPrinterPrintTextBuilder textPrinter = new StarPrinterPrintTextBuilder(context, modelStar.port, 0, modelStar.orderId,
                modelStar.table, modelStar.numCopy, modelStar.reprint);
        textPrinter.modelStar = modelStar;
        if (modelStar.isBluetooth) {
            textPrinter.setPrintLength(width);
            createTextReceiptData(builder, emulation, textPrinter);
        } else {
            switch (modelStar.model) {
                case "TSP143":
                case "TSP100LAN":
                    textPrinter.setPrintLength(width);
                    createTextReceiptData(builder, emulation, textPrinter);
                    break;
                case "TSP650":
                case "TSP654":
                case "TSP650II":
                case "TSP654II":
                    textPrinter.setPrintLength(width);
                    createTextReceiptData(builder, emulation, textPrinter);
                    break;
                case "SP700":
                case "SP712":
                    textPrinter.setPrintLength(width);
                    createTextReceiptData(builder, emulation, textPrinter);
                    break;
                // An unlisted model is reported as a RECEIPT failure and nothing is appended for
                // this job.
                default:
                    String str = "Tokora belum mendukung printer " + modelStar.manufacturer + " " + modelStar.model;
                    error(HelperPrinter.PRINTER_TYPE.RECEIPT, str);
                    break;
            }
        }
    }

    /**
     * Uses the three-argument text builder constructor with the model string and no order data. An
     * unlisted non-Bluetooth model appends nothing and reports no error.
     */
    private static void doPrintTest(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar modelStar, int width) {
        HelperLog.d("[PrintingStar] doPrintTest");
        StarPrinterPrintTextBuilder textPrinter = new StarPrinterPrintTextBuilder(context, modelStar.port, modelStar.model);
        textPrinter.modelStar = modelStar;

        if (modelStar.isBluetooth) {
            textPrinter.setPrintLength(width);
            createTextTestData(builder, emulation, textPrinter);
        } else {
            switch (modelStar.model) {
                case "TSP143":
                case "TSP100LAN":
                    textPrinter.setPrintLength(width);
                    createTextTestData(builder, emulation, textPrinter);
                    break;
                case "TSP650":
                case "TSP654":
                case "TSP650II":
                case "TSP654II":
                    textPrinter.setPrintLength(width);
                    createTextTestData(builder, emulation, textPrinter);
                    break;
                case "SP700":
                case "SP712":
                    textPrinter.setPrintLength(width);
                    createTextTestData(builder, emulation, textPrinter);
                    break;
            }
        }
    }

    /**
     * Sets the printer state for the type to 0 before posting EventPrintFinished with the message
     * on the default EventBus. Subscribers handling the event therefore see the state already set
     * to 0.
     */
    public static void error(HelperPrinter.PRINTER_TYPE printerType, String errorMsg) {
        HelperPrinter.setState(printerType, 0);
        EventBus.getDefault().post(new EventPrintFinished(printerType, errorMsg));
    }

    /**
     * Builds a separate document holding only the 0x07 byte for the given emulation and returns
     * its bytes. It does not touch PrintingStar or paperSize.
     */
    public static byte[] kickDrawer(StarIoExt.Emulation emulation){
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        builder.append(new byte[]{0x07});
        builder.endDocument();
        return builder.getCommands();
    }

    /**
     * starList must hold at least one job, because its first element decides the emulation and the
     * default width for the whole batch. If PrintingStar reports it is already printing, the batch
     * is dropped without an error or event.
     */
    public static void preparePrint(Context context, List<ModelStar> starList, int width) {
        paperSize = width;

        if (!PrintingStar.getInstance().isPrinting()){
            StarIoExt.Emulation emulation = null;

            // Only the first job's connection and model are checked. Later jobs are built with
            // this emulation and width even if their own model differs.
            ModelStar modelStar = starList.get(0);
            if (modelStar.isBluetooth) {
                emulation = StarIoExt.Emulation.StarPRNT;
            }else {
                switch (modelStar.model) {
                    case "TSP100LAN":
                    case "TSP143":
                        emulation = StarIoExt.Emulation.StarGraphic;
                        break;
                    case "TSP650":
                    case "TSP650II":
                    case "TSP654":
                    case "TSP654II":
                        emulation = StarIoExt.Emulation.StarLine;
                        break;
                    case "SP700":
                    case "SP712":
                        emulation = StarIoExt.Emulation.StarDotImpact;
                        break;
                    // An unsupported first model is always reported as a RECEIPT failure, whatever
                    // the job's type. Emulation stays null, so the method returns below without
                    // building commands.
                    default:
                        String str = "Tokora belum mendukung printer " + modelStar.manufacturer + " " + modelStar.model;
                        error(HelperPrinter.PRINTER_TYPE.RECEIPT, str);
                        break;
                }
            }

            if (emulation == null){
                return;
            }

            // One builder and one document cover all jobs, so the whole batch goes to the printer
            // as a single command stream.
            ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
            builder.beginDocument();

            // 0 means the line width is taken from the printer model
            int printLength = paperSize;
            // For example, width 0 with a TSP143 gives 43 characters, width 0 over Bluetooth gives
            // 32, and width 40 gives 40 for every model.
            if(printLength == 0) {
                if (modelStar.isBluetooth) {
                    printLength = 32;
                } else {
                    printLength = mapPaperSize.get(modelStar.model);
                }
            }

            // Jobs are appended in list order to the same builder. RECEIPT, BILL and both
            // reconcile types are matched ignoring case, while KITCHEN, KITCHEN_ALL and TEST must
            // match exactly. A job whose type matches none of these is skipped silently.
            for (ModelStar item : starList){

                HelperLog.d("[PrintingStar] preparePrint port " + item.port + ", " + item.printer_type);

                if(HelperPrinter.PRINTER_TYPE.RECEIPT.toString().equalsIgnoreCase(item.printer_type)) {
                    doPrintReceipt(context, builder, emulation, item, printLength);
                }else if(HelperPrinter.PRINTER_TYPE.BILL.toString().equalsIgnoreCase(item.printer_type)) {
                    doPrintBill(context, builder, emulation, item, printLength);
                }else if(HelperPrinter.PRINTER_TYPE.KITCHEN.toString().equals(item.printer_type)) {
                    doPrintKitchen(context, builder, item, printLength);
                }else if(HelperPrinter.PRINTER_TYPE.KITCHEN_ALL.toString().equals(item.printer_type)) {
                    doPrintKitchenAll(context, builder, item, printLength);
                }else if(HelperPrinter.PRINTER_TYPE.RECONCILE_BEFORE.toString().equalsIgnoreCase(item.printer_type)) {
                    doPrintBeforeReconcile(context, builder, item, printLength);
                }else if(HelperPrinter.PRINTER_TYPE.RECONCILE_AFTER.toString().equalsIgnoreCase(item.printer_type)) {
                    doPrintAfterReconcile(context, builder, item, printLength);
                }else if(HelperPrinter.PRINTER_TYPE.TEST.toString().equals(item.printer_type)) {
                    doPrintTest(context, builder, emulation, item, printLength);
                }
            }

            // The document is closed only after every job is appended. Its bytes are then stored
            // on the PrintingStar singleton through setParams, and no bytes are sent from this
            // class.
            builder.endDocument();

            HelperLog.d("[PrintingStar] preparePrint");
            PrintingStar.getInstance().setParams(builder.getCommands());
        }
    }
}
