/*
 * Builds one Star printer command stream from a list of print jobs for the point-of-sale screens.
 * preparePrint picks an emulation from the first ModelStar, opens a single ICommandBuilder
 * document and sends each job by its printer_type to a doPrint method. Each doPrint method makes a
 * PrintTextBuilder, sets its line length from the Bluetooth flag or model name, and calls a
 * createText method that appends logo raster data, text and a partial cut. The finished bytes go
 * to PrintingStar.setParams. For models it does not know, preparePrint and the bill, kitchen and
 * receipt paths call error, which resets the printer state and posts EventPrintFinished.
 */
package com.quarerio.pos.helper.printerstar.function;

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
import com.quarerio.pos.helper.printerstar.PrintTextBuilder;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelPrinter;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrinterFunctions {

    /**
     * Draws text into a bitmap and converts it to Star standard raster bytes at 576 dots wide. The
     * alignment argument is passed to Typeface.create as the style, so 0 gives a normal monospace
     * face. The layout itself is always ALIGN_NORMAL. Only the bill, receipt and test paths call
     * it, with a single space, to add a blank raster line under the logo.
     */
    private static byte[] createRasterCommand(String print, int textsize, int alignment) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        Typeface typeface;

        try {
            // If creating the monospace face throws, the default family with the same style is
            // used, so rendering still goes ahead.
            typeface = Typeface.create(Typeface.MONOSPACE, alignment);
        } catch (Exception e) {
            typeface = Typeface.create(Typeface.DEFAULT, alignment);

        }

        paint.setTypeface(typeface);

        // The size is doubled before drawing: a textsize of 11 becomes 22 pixels.
        paint.setTextSize(textsize * 2);
        String printString = print;
        paint.setLinearText(true);
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setLinearText(true);
        // Text wraps at 576 pixels with a spacing multiplier of 1, no extra spacing and no font
        // padding. The layout height, and so the bitmap height, grows with the number of wrapped
        // lines.
        StaticLayout staticLayout = new StaticLayout(printString, textPaint, 576, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int height = staticLayout.getHeight();
        // The bitmap is as wide as the layout (576) and as tall as its lines. RGB_565 has no alpha
        // channel, so a white fill is needed before drawing the black glyphs.
        Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Without this fill the background would not be white and the raster conversion would not
        // get a plain page.
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);
        Bitmap rotate = bitmap;
        return new HelperPrinterStarBitmap(rotate, false, 576).getImageRasterDataForPrinting_Standard(true);
    }

    /**
     * Appends the after-reconcile text to the shared builder. A partial cut with feed is added
     * only when createAfterReconcileText returns false. A true result adds nothing more, so
     * nothing is cut.
     */
    public static void createTextAfterReconcileData(ICommandBuilder builder, StarIoExt.Emulation emulation, PrintTextBuilder printTextBuilder, boolean kiosk) {
        boolean notCreated = printTextBuilder.createAfterReconcileText(builder, false);
        if (!notCreated) {
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        }

        HelperLog.d("[PrintingStar] createTextAfterReconcileData notCreated : " + notCreated);
    }

    /**
     * Passes the reconcile totals, cash figures, timestamp and order ids held on the builder's
     * modelStar to createBeforeReconcileText. modelStar must be set before this call. The cut
     * follows the same false-result rule as the other createText methods.
     */
    public static void createTextBeforeReconcileData(ICommandBuilder builder, StarIoExt.Emulation emulation, PrintTextBuilder printTextBuilder, boolean kiosk) {
        ModelStar model = printTextBuilder.modelStar;
        boolean notCreated = printTextBuilder.createBeforeReconcileText(builder, false, model.totalSale, model.totalPontaRedeem, model.totalVoid, model.cashIn, model.cashOut, model.cash, model.credit, model.timestamp, model.orderIds);
        if (!notCreated) {
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        }
    }

    /**
     * Prints the company logo, if there is one, ahead of the bill text. Unlike the receipt path,
     * this runs once, not once per copy.
     */
    public static void createTextBillData(ICommandBuilder builder, StarIoExt.Emulation emulation, PrintTextBuilder printTextBuilder, boolean kiosk) {
        Bitmap bitmap = printTextBuilder.getCompanyImage();
        if (bitmap != null) {
            // For StarPRNT (the Bluetooth emulation) the logo is sent as graphic raster data 384
            // dots wide, then CRLF to leave the graphic line.
            if (emulation == StarIoExt.Emulation.StarPRNT) {
                Bitmap created = bitmap;
                byte[] bytes = new HelperPrinterStarBitmap(created,false, 384).getImageRasterDataForPrinting_graphic(true);
                builder.append(bytes);
                builder.append("\r\n".getBytes());
            } else {
                // Other emulations need the logo inside a raster document. The begin command is
                // medium speed, has no page-end actions and uses the default top margin. The logo
                // and a blank raster line follow at 576 dots, then the end command returns the
                // printer to text mode for the bill text.
                HelperPrinterStarRasterDocument document = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 12, 0);
                HelperPrinterStarBitmap starBitmap = new HelperPrinterStarBitmap(bitmap, false, 576);
                builder.append(document.BeginDocumentCommandData());
                builder.append(starBitmap.getImageRasterDataForPrinting_Standard(true));
                builder.append(createRasterCommand(" ", 11, 0));
                builder.append(document.EndDocumentCommandData());
            }
        }
        // The bill text goes after the logo. The cut is added only when createBillText returns
        // false.
        boolean notCreated = printTextBuilder.createBillText(builder, false);
        if (!notCreated) {
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        }

        HelperLog.d("[PrintingStar] createTextBillData notCreated : " + notCreated);
    }

    /**
     * Prints one kitchen-all slip per copy. Each copy i takes its title and excluded categories
     * from kitchenModelList entry i, so a non-empty list needs at least numCopy entries. With a
     * null or empty list every copy uses the title "DAPUR" and excludes no categories.
     */
    public static void createTextKitchenAllData(ICommandBuilder builder, StarIoExt.Emulation emulation, PrintTextBuilder printTextBuilder, HelperPrinter.PRINTER_TYPE printer_type, boolean kiosk) {
        for (int i = 0; i < printTextBuilder.modelStar.numCopy; i++) {
            HelperLog.d("[HelperPrinterEpson] [printKitchen] i: " + i);
            String kitchenTitle = "DAPUR";
            Set<String> categories = new HashSet<>();
            if (printTextBuilder.modelStar.kitchenModelList != null && printTextBuilder.modelStar.kitchenModelList.size() > 0) {
                kitchenTitle = printTextBuilder.modelStar.kitchenModelList.get(i).getTitle();
                // An empty title from the list falls back to the default title rather than
                // printing a blank header.
                if (kitchenTitle.length() <= 0) {
                    kitchenTitle = "DAPUR";
                }
                // The categories returned by getNotPrintCategory are passed on so
                // createKitchenAllText can leave those items out.
                categories = printTextBuilder.modelStar.kitchenModelList.get(i).getNotPrintCategory();
            }

            // The printer_type argument is passed through, so the caller decides whether this is
            // built as KITCHEN or KITCHEN_ALL.
            boolean notCreated = printTextBuilder.createKitchenAllText(builder, false, printer_type, categories, kitchenTitle);
            if (!notCreated) {
                builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
            }
        }

        HelperLog.d("[PrintingStar] createTextKitchenData");
    }

    /**
     * Same per-copy loop as the kitchen-all version, but calls createKitchenText. For example,
     * with numCopy 2 and two list entries, copy 0 uses entry 0's title and exclusions and copy 1
     * uses entry 1's. Each copy gets its own cut.
     */
    public static void createTextKitchenData(ICommandBuilder builder, StarIoExt.Emulation emulation, PrintTextBuilder printTextBuilder, HelperPrinter.PRINTER_TYPE printer_type, boolean kiosk) {
        for (int i = 0; i < printTextBuilder.modelStar.numCopy; i++) {
            HelperLog.d("[HelperPrinterEpson] [printKitchen] i: " + i);
            String kitchenTitle = "DAPUR";
            Set<String> categories = new HashSet<>();
            if (printTextBuilder.modelStar.kitchenModelList != null && printTextBuilder.modelStar.kitchenModelList.size() > 0) {
                kitchenTitle = printTextBuilder.modelStar.kitchenModelList.get(i).getTitle();
                if (kitchenTitle.length() <= 0) {
                    kitchenTitle = "DAPUR";
                }
                categories = printTextBuilder.modelStar.kitchenModelList.get(i).getNotPrintCategory();
            }

            boolean notCreated = printTextBuilder.createKitchenText(builder, false, printer_type, categories, kitchenTitle);
            if (!notCreated) {
                builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
            }
        }

        HelperLog.d("[PrintingStar] createTextKitchenData");
    }

    /**
     * Builds numCopy receipts in a row on the shared builder. The logo is fetched once and reused
     * for every copy.
     */
    public static void createTextReceiptData(ICommandBuilder builder, StarIoExt.Emulation emulation, PrintTextBuilder printTextBuilder, boolean ignore) {
        Bitmap bitmap = printTextBuilder.getCompanyImage();

        for (int i = 0; i < printTextBuilder.modelStar.numCopy; i++) {
            // The copy index is set before the text is built, so createReceiptText can tell which
            // copy it is writing.
            printTextBuilder.copy = i;

            if (bitmap != null) {
                if (emulation == StarIoExt.Emulation.StarPRNT) {
                    Bitmap created = bitmap;
                    byte[] bytes = new HelperPrinterStarBitmap(created,false, 384).getImageRasterDataForPrinting_graphic(true);
                    builder.append(bytes);
                    builder.append("\r\n".getBytes());
                } else {
                    HelperPrinterStarRasterDocument document = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 12, 0);
                    HelperPrinterStarBitmap starBitmap = new HelperPrinterStarBitmap(bitmap, false, 576);
                    builder.append(document.BeginDocumentCommandData());
                    builder.append(starBitmap.getImageRasterDataForPrinting_Standard(true));
                    builder.append(createRasterCommand(" ", 11, 0));
                    builder.append(document.EndDocumentCommandData());
                }
            }

            // The receipt text goes after the logo. The cut is added only on a false result, and
            // the extra receipt from doPrintDimoReceipt follows after that cut.
            boolean notCreated = printTextBuilder.createReceiptText(builder, false);
            if (!notCreated) {
                builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
            }

            printTextBuilder.doPrintDimoReceipt(builder, false);

            // Appends the same single byte that kickDrawer sends, once per receipt copy.
            builder.append(new byte[]{0x07});
        }
    }

    /**
     * Prints the test logo and a centred confirmation line, then always cuts. There is no result
     * check here.
     */
    public static void createTextTestData(ICommandBuilder builder, StarIoExt.Emulation emulation, PrintTextBuilder printTextBuilder, boolean kiosk) {
        Charset encoding;
        Bitmap bitmap = printTextBuilder.getQuarerioLogo();

        if (bitmap != null) {
            if (emulation == StarIoExt.Emulation.StarPRNT) {
                Bitmap created = bitmap;
                byte[] bytes = new HelperPrinterStarBitmap(created,false, 384).getImageRasterDataForPrinting_graphic(true);
                builder.append(bytes);
                builder.append("\r\n".getBytes());
            } else {
                HelperPrinterStarRasterDocument document = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 12, 0);
                HelperPrinterStarBitmap starBitmap = new HelperPrinterStarBitmap(bitmap, false, 576);
                builder.append(document.BeginDocumentCommandData());
                builder.append(starBitmap.getImageRasterDataForPrinting_Standard(true));
                builder.append(createRasterCommand(" ", 11, 0));
                builder.append(document.EndDocumentCommandData());
            }
        }

        // The code page and the Java charset are chosen as a pair so the bytes mean the same thing
        // on both sides: UTF8 with UTF-8, or CP998 with US-ASCII. Every call in doPrintTest passes
        // false, so those prints take the CP998 branch.
        if (kiosk) {
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
            encoding = Charset.forName("UTF-8");
        } else {
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
            encoding = Charset.forName("US-ASCII");
        }

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        builder.append("Tes Print Berhasil\r\n".getBytes(encoding));

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        HelperLog.d("[PrintingStar] createTextTestData");
    }

    /**
     * Sets up a PrintTextBuilder for the after-reconcile slip and chooses the line length.
     * Bluetooth printers get 32. By model, TSP100LAN and TSP143 get 43, the TSP650 and TSP654
     * variants get 48, and SP700 and SP712 get 42. An unknown model adds nothing and reports no
     * error.
     */
    public static void doPrintAfterReconcile(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar model) {
        HelperLog.d("[PrintingStar] doPrintAfterReconcile");
        PrintTextBuilder printTextBuilder = new PrintTextBuilder(context, model.port, 0, -1, "", model.numCopy, false);
        printTextBuilder.setReconcileId(model.reconcileId);
        printTextBuilder.modelStar = model;
        if (model.isBluetooth) {
            printTextBuilder.setPrintLength(32);
            createTextAfterReconcileData(builder, emulation, printTextBuilder, false);
        } else {
            switch (model.model) {
                case "TSP100LAN":
                case "TSP143":
                    printTextBuilder.setPrintLength(43);
                    createTextAfterReconcileData(builder, emulation, printTextBuilder, false);
                    break;
                case "TSP650II":
                case "TSP654II":
                case "TSP650":
                case "TSP654":
                    printTextBuilder.setPrintLength(48);
                    createTextAfterReconcileData(builder, emulation, printTextBuilder, false);
                    break;
                case "SP700":
                case "SP712":
                    printTextBuilder.setPrintLength(42);
                    createTextAfterReconcileData(builder, emulation, printTextBuilder, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets up the before-reconcile slip with the same line-length table as the after-reconcile
     * path. An unknown model is skipped with no error event. modelStar is set here because
     * createTextBeforeReconcileData reads its totals.
     */
    public static void doPrintBeforeReconcile(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar model) {
        HelperLog.d("[PrintingStar] doPrintBeforeReconcile");
        PrintTextBuilder printTextBuilder = new PrintTextBuilder(context, model.port, 0, 0, "", model.numCopy, false);
        printTextBuilder.modelStar = model;
        printTextBuilder.setReconcileId(model.reconcileId);
        if (model.isBluetooth) {
            printTextBuilder.setPrintLength(32);
            createTextBeforeReconcileData(builder, emulation, printTextBuilder, false);
        } else {
            switch (model.model) {
                case "TSP100LAN":
                case "TSP143":
                    printTextBuilder.setPrintLength(43);
                    createTextBeforeReconcileData(builder, emulation, printTextBuilder, false);
                    break;
                case "TSP650II":
                case "TSP654II":
                case "TSP650":
                case "TSP654":
                    printTextBuilder.setPrintLength(48);
                    createTextBeforeReconcileData(builder, emulation, printTextBuilder, false);
                    break;
                case "SP700":
                case "SP712":
                    printTextBuilder.setPrintLength(42);
                    createTextBeforeReconcileData(builder, emulation, printTextBuilder, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the bill for the order and table on the model, using the shared line-length table. An
     * unknown non-Bluetooth model adds nothing and reports an error under BILL.
     */
    public static void doPrintBill(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar model) {
        HelperLog.d("[PrintingStar] doPrintBill");

        PrintTextBuilder printTextBuilder = new PrintTextBuilder(context, model.port, 0, model.orderId, model.table, model.numCopy, false);
        printTextBuilder.modelStar = model;
        if (model.isBluetooth) {
            printTextBuilder.setPrintLength(32);
            createTextBillData(builder, emulation, printTextBuilder, false);
        } else {
            switch (model.model) {
                case "TSP100LAN":
                case "TSP143":
                    printTextBuilder.setPrintLength(43);
                    createTextBillData(builder, emulation, printTextBuilder, false);
                    break;
                case "TSP650II":
                case "TSP654II":
                case "TSP650":
                case "TSP654":
                    printTextBuilder.setPrintLength(48);
                    createTextBillData(builder, emulation, printTextBuilder, false);
                    break;
                case "SP700":
                case "SP712":
                    printTextBuilder.setPrintLength(42);
                    createTextBillData(builder, emulation, printTextBuilder, false);
                    break;
                default:
                    // This only posts the error. Anything earlier jobs put into the shared builder
                    // stays there, and preparePrint still hands the document to PrintingStar.
                    PrinterFunctions.error(HelperPrinter.PRINTER_TYPE.BILL, "Quarerio belum mendukung printer " + model.manufacturer + " " + model.model);
                    break;
            }
        }
    }

    /**
     * Builds kitchen slips with type KITCHEN and the shared line-length table. An unknown model
     * posts an error under KITCHEN and adds no bytes.
     */
    public static void doPrintKitchen(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar model) {
        HelperLog.d("[PrintingStar] doPrintKitchen");

        PrintTextBuilder printTextBuilder = new PrintTextBuilder(context, model.port, 0, model.orderId, model.table, model.numCopy, false);
        printTextBuilder.modelStar = model;
        if (model.isBluetooth) {
            printTextBuilder.setPrintLength(32);
            createTextKitchenData(builder, emulation, printTextBuilder, HelperPrinter.PRINTER_TYPE.KITCHEN, false);
        } else {
            switch (model.model) {
                case "TSP100LAN":
                case "TSP143":
                    printTextBuilder.setPrintLength(43);
                    createTextKitchenData(builder, emulation, printTextBuilder, HelperPrinter.PRINTER_TYPE.KITCHEN, false);
                    break;
                case "TSP650II":
                case "TSP654II":
                case "TSP650":
                case "TSP654":
                    printTextBuilder.setPrintLength(48);
                    createTextKitchenData(builder, emulation, printTextBuilder, HelperPrinter.PRINTER_TYPE.KITCHEN, false);
                    break;
                case "SP700":
                case "SP712":
                    printTextBuilder.setPrintLength(42);
                    createTextKitchenData(builder, emulation, printTextBuilder, HelperPrinter.PRINTER_TYPE.KITCHEN, false);
                    break;
                default:
                    PrinterFunctions.error(HelperPrinter.PRINTER_TYPE.KITCHEN, "Quarerio belum mendukung printer " + model.manufacturer + " " + model.model);
                    break;
            }
        }
    }

    /**
     * Builds kitchen-all slips with the shared line-length table. The network model branches pass
     * KITCHEN_ALL as the type. An unknown model posts an error under KITCHEN_ALL.
     */
    public static void doPrintKitchenAll(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar model) {
        HelperLog.d("[PrintingStar] doPrintKitchen");

        PrintTextBuilder printTextBuilder = new PrintTextBuilder(context, model.port, 0, model.orderId, model.table, model.numCopy, false);
        printTextBuilder.modelStar = model;
        if (model.isBluetooth) {
            printTextBuilder.setPrintLength(32);
            createTextKitchenAllData(builder, emulation, printTextBuilder, HelperPrinter.PRINTER_TYPE.KITCHEN, false);
        } else {
            switch (model.model) {
                case "TSP100LAN":
                case "TSP143":
                    printTextBuilder.setPrintLength(43);
                    createTextKitchenAllData(builder, emulation, printTextBuilder, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, false);
                    break;
                case "TSP650II":
                case "TSP654II":
                case "TSP650":
                case "TSP654":
                    printTextBuilder.setPrintLength(48);
                    createTextKitchenAllData(builder, emulation, printTextBuilder, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, false);
                    break;
                case "SP700":
                case "SP712":
                    printTextBuilder.setPrintLength(42);
                    createTextKitchenAllData(builder, emulation, printTextBuilder, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, false);
                    break;
                default:
                    PrinterFunctions.error(HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, "Quarerio belum mendukung printer " + model.manufacturer + " " + model.model);
                    break;
            }
        }
    }

    /**
     * Builds receipts and, unlike the other jobs, passes model.reprint to the PrintTextBuilder. An
     * unknown model posts an error under RECEIPT.
     */
    public static void doPrintReceipt(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar model) {
        HelperLog.d("[PrintingStar] doPrintReceipt");

        PrintTextBuilder printTextBuilder = new PrintTextBuilder(context, model.port, 0, model.orderId, model.table, model.numCopy, model.reprint);
        printTextBuilder.modelStar = model;
        if (model.isBluetooth) {
            printTextBuilder.setPrintLength(32);
            createTextReceiptData(builder, emulation, printTextBuilder, false);
        } else {
            switch (model.model) {
                case "TSP100LAN":
                case "TSP143":
                    printTextBuilder.setPrintLength(43);
                    createTextReceiptData(builder, emulation, printTextBuilder, false);
                    break;
                case "TSP650II":
                case "TSP654II":
                case "TSP650":
                case "TSP654":
                    printTextBuilder.setPrintLength(48);
                    createTextReceiptData(builder, emulation, printTextBuilder, false);
                    break;
                case "SP700":
                case "SP712":
                    printTextBuilder.setPrintLength(42);
                    createTextReceiptData(builder, emulation, printTextBuilder, false);
                    break;
                default:
                    PrinterFunctions.error(HelperPrinter.PRINTER_TYPE.RECEIPT, "Quarerio belum mendukung printer " + model.manufacturer + " " + model.model);
                    break;
            }
        }
    }

    /**
     * Uses the shorter PrintTextBuilder constructor that takes the model name instead of order
     * details. An unknown model gets no test output and no error event.
     */
    public static void doPrintTest(Context context, ICommandBuilder builder, StarIoExt.Emulation emulation, ModelStar model) {
        HelperLog.d("[PrintingStar] doPrintTest");
        PrintTextBuilder printTextBuilder = new PrintTextBuilder(context, model.port, model.model);
        printTextBuilder.modelStar = model;
        if (model.isBluetooth) {
            printTextBuilder.setPrintLength(32);
            createTextTestData(builder, emulation, printTextBuilder, false);
        } else {
            switch (model.model) {
                case "TSP100LAN":
                case "TSP143":
                    printTextBuilder.setPrintLength(43);
                    createTextTestData(builder, emulation, printTextBuilder, false);
                    break;
                case "TSP650II":
                case "TSP654II":
                case "TSP650":
                case "TSP654":
                    printTextBuilder.setPrintLength(48);
                    createTextTestData(builder, emulation, printTextBuilder, false);
                    break;
                case "SP700":
                case "SP712":
                    printTextBuilder.setPrintLength(42);
                    createTextTestData(builder, emulation, printTextBuilder, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the state for this printer type to 0 before posting EventPrintFinished with the message
     * on the default EventBus. Subscribers therefore see the reset state when the event arrives.
     */
    public static void error(HelperPrinter.PRINTER_TYPE type, String message) {
        HelperPrinter.setState(type, 0);
        EventBus.getDefault().post(new EventPrintFinished(type, message));
    }

    /**
     * Builds a separate command stream holding only one byte between begin and end document for
     * the given emulation. It does not touch the shared builder used by preparePrint.
     */
    public static byte[] kickDrawer(StarIoExt.Emulation emulation, boolean kiosk) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        builder.append(new byte[]{0x07});
        builder.endDocument();
        return builder.getCommands();
    }

    /**
     * Drops the whole request, with no queueing, while PrintingStar reports a print in progress.
     * The list must not be empty, because its first entry alone decides the emulation for every
     * job in it.
     */
    public static void preparePrint(Context appContext, List<ModelStar> model) {
        if (!PrintingStar.getInstance().isPrinting()) {
            StarIoExt.Emulation emulation = null;
            ModelStar starModel = model.get(0);

            // Bluetooth printers use StarPRNT. Network models are mapped by name: TSP100LAN and
            // TSP143 to StarGraphic, the TSP650 and TSP654 variants to StarLine, and SP700 and
            // SP712 to StarDotImpact.
            if (starModel.isBluetooth) {
                emulation = StarIoExt.Emulation.StarPRNT;
            } else {
                switch (starModel.model) {
                    case "TSP100LAN":
                        emulation = StarIoExt.Emulation.StarGraphic;
                        break;
                    case "TSP650":
                    case "TSP654":
                    case "TSP650II":
                    case "TSP654II":
                        emulation = StarIoExt.Emulation.StarLine;
                        break;
                    case "SP700":
                    case "SP712":
                        emulation = StarIoExt.Emulation.StarDotImpact;
                        break;
                    case "TSP143":
                        emulation = StarIoExt.Emulation.StarGraphic;
                        break;
                    default:
                        // For an unknown model the error is always reported under RECEIPT,
                        // whatever the job types are. emulation stays null, so the next check
                        // returns before any builder is created.
                        PrinterFunctions.error(HelperPrinter.PRINTER_TYPE.RECEIPT, "Quarerio belum mendukung printer " + starModel.manufacturer + " " + starModel.model);
                        break;
                }
            }

            if (emulation == null) return;

            // One builder and one document hold every job in the list. The jobs print back to
            // back, each ending with its own cut where one is appended.
            ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
            builder.beginDocument();

            for (ModelStar printerModel : model) {
                HelperLog.d("[PrintingStar] preparePrint port " + printerModel.port + ", " + printerModel.printer_type);
                // RECEIPT, BILL and the two reconcile types are matched ignoring case, while
                // KITCHEN, KITCHEN_ALL and TEST must match exactly. A printer_type that matches
                // none of them adds nothing.
                if (HelperPrinter.PRINTER_TYPE.RECEIPT.toString().equalsIgnoreCase(printerModel.printer_type)) {
                    doPrintReceipt(appContext, builder, emulation, printerModel);
                } else if (HelperPrinter.PRINTER_TYPE.BILL.toString().equalsIgnoreCase(printerModel.printer_type)) {
                    doPrintBill(appContext, builder, emulation, printerModel);
                } else if (HelperPrinter.PRINTER_TYPE.KITCHEN.toString().equals(printerModel.printer_type)) {
                    doPrintKitchen(appContext, builder, emulation, printerModel);
                } else if (HelperPrinter.PRINTER_TYPE.KITCHEN_ALL.toString().equals(printerModel.printer_type)) {
                    doPrintKitchenAll(appContext, builder, emulation, printerModel);
                } else if (HelperPrinter.PRINTER_TYPE.RECONCILE_BEFORE.toString().equalsIgnoreCase(printerModel.printer_type)) {
                    doPrintBeforeReconcile(appContext, builder, emulation, printerModel);
                } else if (HelperPrinter.PRINTER_TYPE.RECONCILE_AFTER.toString().equalsIgnoreCase(printerModel.printer_type)) {
                    doPrintAfterReconcile(appContext, builder, emulation, printerModel);
                } else if (HelperPrinter.PRINTER_TYPE.TEST.toString().equals(printerModel.printer_type)) {
                    doPrintTest(appContext, builder, emulation, printerModel);
                }
            }

            builder.endDocument();

            HelperLog.d("[PrintingStar] preparePrint");
            // The commands are only stored on the PrintingStar singleton here. Sending them to the
            // printer happens elsewhere.
            PrintingStar.getInstance().setParams(builder.getCommands());
        }
    }

}
