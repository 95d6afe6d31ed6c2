package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterEpson;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EpsonPrinter extends HelperPrinterEpson {
    /**
     * Every text line sent to the printer ends with CR LF.
     */
    private static String CARRIAGE_RETURN = "\r\n";

    private Context mContext;
    public static Map<String, PrinterObject> mapPrinter;
    private static PrinterSpec mPrinterSpec;
    private static HelperPrinter.PRINTER_TYPE mPrinterType;
    private boolean hasLabel = false;
    private boolean isPrint = false;
    private int currentTotalPrint = 0;
    public String target;
    /**
     * append note image
     */
    private boolean printNoteImage(Printer mPrinter, PrinterSpec mPrinterSpec) {
        String methodCall = "";

        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        ModelCompany company = controllerCompany.getCompany();

        if (company != null) {
            String noteImage = company.getNoteImage();
            if (!TextUtils.isEmpty(noteImage)) {
                String note_image = "";
                // With no "/", lastIndexOf gives -1 and the whole string is used as the file name.
                // A value ending in "/" gives an empty name, and nothing is printed.
                int strIndex = noteImage.lastIndexOf("/");
                try {
                    note_image = noteImage.substring(strIndex + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(note_image)) {
                    String imagePath = mContext.getFilesDir() + "/company_note_images/" + note_image;
                    File file = new File(imagePath);

                    HelperLog.d("[EpsonPrinter] [printNoteImage] image path: " + imagePath);

                    // When there is no company, no image name, or no file on disk, the method
                    // prints nothing and still returns true. Only a failure while decoding or
                    // sending the image returns false.
                    if (file.exists()) {
                        HelperLog.d("[EpsonPrinter] [printNoteImage] print image");
                        try {
                            // decodeFile returns null for a file it cannot decode. The getWidth
                            // call then throws, the catch reports it with methodCall still empty,
                            // and the method returns false.
                            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                            HelperLog.d("[EpsonPrinter] [printNoteImage] bmSource.getWidth(): " + bitmap.getWidth() +
                                    ", bmSource.getHeight(): " + bitmap.getHeight());

                            // Resize

                            float length = 0;
                            if (mPrinterSpec.getPrintMethod() == PRINT_METHOD.THERMAL) {
                                length = 60;
                            } else {
                                length = 108;
                            }

                            // Each side is scaled by columnWidth / 60 on thermal printers and
                            // columnWidth / 108 otherwise. With a column width of 48, a 600x300
                            // image becomes 480x240 on thermal.
                            bitmap = resizeBitmap(bitmap,
                                    (bitmap.getWidth() / length) * mPrinterSpec.getColumnWidth(),
                                    (bitmap.getHeight() / length) * mPrinterSpec.getColumnWidth()
                            );

                            HelperLog.d("[EpsonPrinter] [printNoteImage] bmResized.getWidth(): " + bitmap.getWidth() +
                                    ", bmResized.getHeight(): " + bitmap.getHeight());

                            methodCall = "addTextAlign";
                            // Alignment is set before addImage so that it applies to the image,
                            // which is then followed by one feed line.
                            mPrinter.addTextAlign(1);

                            methodCall = "addImage";
                            mPrinter.addImage(
                                    bitmap,
                                    0,
                                    0,
                                    bitmap.getWidth(),
                                    bitmap.getHeight(),
                                    1,
                                    0,
                                    0,
                                    -2.0,
                                    2
                            );

                            methodCall = "addFeedLine";
                            mPrinter.addFeedLine(1);
                        } catch (Exception e) {
                            HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    private boolean printQuarerioLogo(Printer mPrinter, PrinterSpec mPrinterSpec) {
        String methodCall = "";

        try {
            AssetManager assMan = mContext.getAssets();
            InputStream inputStream = null;
            try {
                inputStream = assMan.open("logo_quarerio.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the asset could not be opened, inputStream is still null and decodeStream returns
            // null. The exception that follows is reported with an empty methodCall and the method
            // returns false.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

            HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmSource.getWidth(): " + bitmap.getWidth() +
                    ", bmSource.getHeight(): " + bitmap.getHeight());

            // Resize

            float length = 0;
            if (mPrinterSpec.getPrintMethod() == PRINT_METHOD.THERMAL) {
                length = 48;
            } else {
                length = 96;
            }

            // The logo is scaled by columnWidth / 48 on thermal and columnWidth / 96 otherwise. A
            // 48-column thermal printer therefore keeps the asset at its source size.
            bitmap = resizeBitmap(bitmap,
                    (bitmap.getWidth() / length) * mPrinterSpec.getColumnWidth(),
                    (bitmap.getHeight() / length) * mPrinterSpec.getColumnWidth()
            );

            HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmResized.getWidth(): " + bitmap.getWidth() +
                    ", bmResized.getHeight(): " + bitmap.getHeight());

            methodCall = "addTextAlign";
            mPrinter.addTextAlign(1);

            methodCall = "addImage";
            mPrinter.addImage(
                    bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    1,
                    0,
                    0,
                    -2.0,
                    2
            );

            methodCall = "addFeedLine";
            mPrinter.addFeedLine(1);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
            return false;
        }

        return true;
    }

    /**
     * Only Epos2Exception is handled here, and the method returns nothing, so the caller cannot
     * tell whether the Ponta block was queued.
     */
    private void printPontaReceipt(@NonNull Printer printer, @NonNull ModelTransactionPonta modelTransactionPonta) {
        String methodCall = "";
        try {
            HelperLog.d("[EpsonPrinter] [printPontaReceipt] ponta: " + modelTransactionPonta);
            methodCall = "addTextAlign";
            printer.addTextAlign(0);

            StringBuilder memberId = new StringBuilder(modelTransactionPonta.getMemberId());
            // replace index 8 up to 11 with 'x'
            for (int i = 8; i < 12; i++) {
                memberId.setCharAt(i, 'x');
            }

            String idText =     "ID: "             + memberId        + "\r\n";
            String nameText =   "Nama: "           + modelTransactionPonta.getMemberName()    + "\r\n";
            String redeemText = "Redeem poin: "    + HelperNumber.format(modelTransactionPonta.getRedeemPoint())   + "\r\n";
            String issueText =  "Tambahan poin: "  + HelperNumber.format(modelTransactionPonta.getIssuePoint())    + "\r\n";
            String balanceText ="Jumlah poin: "    + HelperNumber.format(modelTransactionPonta.getBalancePoint())  + "\r\n";
            // The issued points line comes before the redeemed points line, which is not the order
            // the strings are built in.
            String result = "\r\n" + "Member Ponta" + "\r\n" + idText + nameText + issueText + redeemText + balanceText + "\r\n\r\n";

            methodCall = "addText";
            printer.addText(result);
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
        }
    }

    private boolean printReceiptLogo(Printer mPrinter, PrinterSpec mPrinterSpec) {
        String methodCall = "";

        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        ModelCompany company = controllerCompany.getCompany();

        if (company != null) {
            String receiptImage = company.getReceiptImage();
            if (!TextUtils.isEmpty(receiptImage)) {
                String receipt_image = "";
                int strIndex = receiptImage.lastIndexOf("/");
                try {
                    receipt_image = receiptImage.substring(strIndex + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(receipt_image)) {
                    String imagePath = mContext.getFilesDir() + "/company_receipt_images/" + receipt_image;
                    File file = new File(imagePath);

                    HelperLog.d("[EpsonPrinter] [printReceiptLogo] image path: " + imagePath);

                    if (file.exists()) {
                        HelperLog.d("[EpsonPrinter] [printReceiptLogo] print image");
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                            HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmSource.getWidth(): " + bitmap.getWidth() +
                                    ", bmSource.getHeight(): " + bitmap.getHeight());

                            // Resize

                            float length = 0;
                            if (mPrinterSpec.getPrintMethod() == PRINT_METHOD.THERMAL) {
                                length = 48;
                            } else {
                                length = 96;
                            }

                            bitmap = resizeBitmap(bitmap,
                                    (bitmap.getWidth() / length) * mPrinterSpec.getColumnWidth(),
                                    (bitmap.getHeight() / length) * mPrinterSpec.getColumnWidth()
                            );

                            HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmResized.getWidth(): " + bitmap.getWidth() +
                                    ", bmResized.getHeight(): " + bitmap.getHeight());

                            methodCall = "addTextAlign";
                            mPrinter.addTextAlign(1);

                            methodCall = "addImage";
                            mPrinter.addImage(
                                    bitmap,
                                    0,
                                    0,
                                    bitmap.getWidth(),
                                    bitmap.getHeight(),
                                    1,
                                    0,
                                    0,
                                    -2.0,
                                    2
                            );

                            methodCall = "addFeedLine";
                            mPrinter.addFeedLine(1);
                        } catch (Exception e) {
                            HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    private boolean printSocmedReceiptImage(Printer mPrinter, PrinterSpec mPrinterSpec) {
        String methodCall = "";

        DaoCompanyV2 mDaoCompanyV2 = new DaoCompanyV2(mContext);
        ModelCompanyV2 companyV2 = mDaoCompanyV2.getCompany();

        try {
            // The receipt note is printed before the note image, the divider and the icons,
            // followed by two line breaks.
            if (companyV2.getReceiptNote().length() > 0) {
                mPrinter.addTextAlign(1);
                mPrinter.addTextStyle(0, 0, 1, 0);
                mPrinter.addText(companyV2.getReceiptNote() + CARRIAGE_RETURN + CARRIAGE_RETURN);
            }
        } catch (Epos2Exception e) {
            e.printStackTrace();
        }

        // The note image result is ignored, so a failed note image still lets the divider and
        // social media icons print.
        printNoteImage(mPrinter, mPrinterSpec);

        if ((companyV2 != null) && (companyV2.getSocialmedias() != null) &&
                (companyV2.getSocialmedias().getData() != null) && (companyV2.getSocialmedias().getData().size() > 0)) {

            // The divider is one "-" per printer column, so it spans the full paper width.
            String line = "";
            for (int i = 0; i < mPrinterSpec.getColumnWidth(); i++) {
                line = line + "-";
            }

            try {
                mPrinter.addText(line + CARRIAGE_RETURN);
            } catch (Epos2Exception e1) {
                e1.printStackTrace();
            }

            ArrayList<ModelSosmed> listSos = companyV2.getSocialmedias()
                    .getData();

            if (listSos != null) {
                for (ModelSosmed sosmed : listSos) {
                    String sosimage = sosmed.getIcon();
                    String printString = "";
                    int strIndex = sosimage.lastIndexOf("/");
                    try {
                        printString = sosimage.substring(strIndex + 1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(printString)) {
                        String imagePath = mContext.getFilesDir() + "/social_media_images/" + printString;
                        File file = new File(imagePath);

                        if (file.exists()) {
                            HelperLog.d("[EpsonPrinter] [printReceiptLogo] print image");
                            try {
                                methodCall = "";
                                Bitmap bitmap = getSocialMediaImage(imagePath, sosmed.getAccount());

                                HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmSource.getWidth(): " + bitmap.getWidth() +
                                        ", bmSource.getHeight(): " + bitmap.getHeight());

                                // Resize

                                float length = 0;
                                if (mPrinterSpec.getPrintMethod() == PRINT_METHOD.THERMAL) {
                                    length = 48;
                                } else {
                                    length = 96;
                                }

                                // Same scaling as the receipt logo: columnWidth / 48 on thermal
                                // and columnWidth / 96 otherwise.
                                bitmap = resizeBitmap(bitmap,
                                        (bitmap.getWidth() / length) * mPrinterSpec.getColumnWidth(),
                                        (bitmap.getHeight() / length) * mPrinterSpec.getColumnWidth()
                                );

                                HelperLog.d("[EpsonPrinter] [printReceiptLogo] bmResized.getWidth(): " + bitmap.getWidth() +
                                        ", bmResized.getHeight(): " + bitmap.getHeight());

                                methodCall = "addTextAlign";
                                mPrinter.addTextAlign(1);

                                methodCall = "addImage";
                                mPrinter.addImage(
                                        bitmap,
                                        0,
                                        0,
                                        bitmap.getWidth(),
                                        bitmap.getHeight(),
                                        1,
                                        0,
                                        0,
                                        -2.0,
                                        2
                                );
                            } catch (Exception e) {
                                // A failing icon stops the loop and returns false, so the
                                // remaining icons are not printed.
                                HelperPrinterEpsonShowMessage.showException(e, methodCall, mContext);
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    private Bitmap resizeBitmap(Bitmap bitmap, float width, float height) {
        Bitmap result = null;

        Matrix m = new Matrix();
        RectF inRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF outRect = new RectF(0, 0, width, height);
        // ScaleToFit.CENTER keeps the aspect ratio and fits the image inside the target box.
        // Callers scale both sides by the same factor, so the result fills the box exactly.
        m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
        // Passing true filters the scaled pixels instead of using nearest-neighbour sampling.
        result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        return result;
    }

    public boolean checkNewLabel(ModelItemV2 item, ControllerProductV2 controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> notPrintCategory) {
        boolean isPrint = false;
        boolean isAnyNew = false;

        boolean isDiscount = item.getType().toLowerCase().equals("discount");

        if (!isDiscount && controllerProduct.isProductPrint(item.getProductId(), printerType, notPrintCategory)) {
            isAnyNew = item.getStatus().toLowerCase().equals("old");

            if (!(item.getStatus().toLowerCase().equals("old") && item.getRevision() > 0)) {
                if (item.getStatus().toLowerCase().equals("delete")) {
                    isPrint = true;
                } else if (item.getStatus().toLowerCase().equals("subtract") ||
                        item.getStatus().toLowerCase().equals("subtract_change_modifier") ||
                        item.getStatus().toLowerCase().equals("add_change_modifier") ||
                        item.getStatus().toLowerCase().equals("change_modifier")) {
                    isPrint = true;
                } else if (item.getStatus().toLowerCase().equals("add") && item.getRevision() > 0) {
                    isPrint = true;
                }
            }
        }

        // The net effect is that this returns false only for a printable non-discount item whose
        // status is "old". An "old" item can never reach the status branches that set isPrint, so
        // every other item, including discounts and filtered-out products, returns true.
        return (isAnyNew) ? isPrint : true;
    }

    public boolean checkNewOrder(List<ModelItemV2> mListItems, ControllerProductV2 controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> notPrintCategory) {
        boolean isAnyNew = false, isReturnDelete = false, isReturnSubtract = false, isReturnAdd = false;
        int lastRevision = 0;

        for (int i = 0; i < mListItems.size(); i++) {
            ModelItemV2 item = mListItems.get(i);

            boolean isDiscount = item.getType().toLowerCase().equals("discount");

            if (isDiscount) {
                continue;
            }

            if (!controllerProduct.isProductPrint(item.getProductId(), printerType, notPrintCategory)) {
                continue;
            }

            item.getTitle();
            item.getQty();

            // Status checks are lower-cased, so "OLD" and "old" count the same. getType() and
            // getStatus() must be non-null, or this throws.
            if (item.getStatus().toLowerCase().equals("old")) {
                isAnyNew = true;
            }

            if (item.getStatus().toLowerCase().equals("old") && item.getRevision() > 0) {
                if (item.getRevision() > lastRevision) {

                }
            } else if (item.getStatus().toLowerCase().equals("delete")) {
                if (!isReturnDelete) {
                    isReturnDelete = true;
                }
            } else if (item.getStatus().toLowerCase().equals("subtract") ||
                    item.getStatus().toLowerCase().equals("subtract_change_modifier") ||
                    item.getStatus().toLowerCase().equals("add_change_modifier") || item.getStatus().toLowerCase().equals("change_modifier")) {
                if (!isReturnSubtract) {
                    isReturnSubtract = true;
                }
            } else if (item.getStatus().toLowerCase().equals("add") && item.getRevision() > 0) {
                if (!isReturnAdd) {
                    isReturnAdd = true;
                }
            }

            lastRevision = item.getRevision();
        }

        if (isAnyNew) {
            // A list with any printable "old" item prints only if at least one printable item is
            // deleted, subtracted, modifier-changed, or added with a revision above zero. A list
            // with no printable "old" item, including an empty list, always prints.
            return (isReturnSubtract || isReturnDelete || isReturnAdd) ? true : false;
        } else {
            return true;
        }
    }

    private void setDefaultPrinterInit(Printer mPrinter) {
        try {
            mPrinter.addTextSize(-2, -2);
            mPrinter.addTextFont(-2);

        } catch (Epos2Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean doKickDrawer(String target, String deviceName) {
        // The printer type is static, so the last job started by any instance decides which
        // warnings onPtrReceive shows.
        mPrinterType = HelperPrinter.PRINTER_TYPE.KICK_DRAWER;
        this.target = target;
        isPrint = false;
        // The target must already be in mapPrinter, or this throws. The printer object is
        // finalized only when the trigger fails.
        if (!(createKickDrawerTrigger(mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec))) {
            finalizeObject(target);
            return false;
        }
        return true;
    }

    @Override
    public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {

        HelperLog.d("[EpsonPrinter][onPtrReceive]" +
                "this " +
                "\nprinterObj:" + printerObj +
                "\ncode:" + code +
                "\nstatus:" + status +
                "\nprintJobId:" + printJobId
        );

        final String mMsg = makeErrorMessage(status);

        HelperPrinterEpsonShowMessage.showResult(code, mMsg, mContext);

        // Warnings are shown for the printer type of the most recent job, not necessarily the job
        // this callback belongs to.
        dispPrinterWarnings(mPrinterType, status);

        // When labels are pending, each completed job starts the next label print from this
        // callback.
        if (hasLabel) {
            doPrintForLabel();
        } else {
            HelperLog.d("[EpsonPrinter] [onPtrReceive] currentTotalPrint " + currentTotalPrint);
        }
    }

    @Override
    public boolean printBill(String target, String deviceName, int copies, String billOnly) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
        this.target = target;
        isPrint = false;
        // Unlike the kitchen paths, this returns the builder's own result.
        return createBillData(copies, billOnly, mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec);
    }

    public boolean printKitchen(String target, String deviceName, int copies, String printData, int categoryRouting, List<ModelPrinter.KitchenModel> listRouting, boolean striketrhough, String employeeName, long dateCreated) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.KITCHEN;
        this.target = target;
        isPrint = false;
        Printer mPrinter = mapPrinter.get(target).mPrinter;
        PrinterSpec mPrinterSpec = mapPrinter.get(target).mPrinterSpec;
        // One pass is made for each routing category. When listRouting is non-empty it must hold
        // at least categoryRouting entries. When it is null or empty, every pass uses the title
        // "DAPUR" and an empty exclusion set.
        for (int i = 0; i < categoryRouting; i++) {
            String title = "DAPUR";
            Set<String> notPrintCategory = new HashSet<String>();
            if (listRouting != null && listRouting.size() > 0) {
                String routingTitle = listRouting.get(i).getTitle();
                // An empty routing title keeps the default "DAPUR".
                if (routingTitle.length() > 0) {
                    title = routingTitle;
                }
                notPrintCategory = listRouting.get(i).getNotPrintCategory();
            }
            createKitchenData(target, HelperPrinter.PRINTER_TYPE.KITCHEN, copies, printData, notPrintCategory, title, striketrhough, mPrinter, mPrinterSpec, employeeName, dateCreated);
        }
        // This always returns true, whatever each createKitchenData call did.
        return true;
    }

    @Override
    public boolean printKitchenAll(String target, String deviceName, int copies, String printData, int categoryRouting, List<ModelPrinter.KitchenModel> listRouting, boolean striketrhough) {
        mPrinterType = HelperPrinter.PRINTER_TYPE.KITCHEN;
        this.target = target;
        isPrint = false;
        Printer mPrinter = mapPrinter.get(target).mPrinter;
        PrinterSpec mPrinterSpec = mapPrinter.get(target).mPrinterSpec;
        // Same routing rules as printKitchen: one pass per category, the "DAPUR" default, and
        // listRouting holding at least categoryRouting entries when non-empty.
        for (int i = 0; i < categoryRouting; i++) {
            String title = "DAPUR";
            Set<String> notPrintCategory = new HashSet<String>();
            if (listRouting != null && listRouting.size() > 0) {
                String routingTitle = listRouting.get(i).getTitle();
                if (routingTitle.length() > 0) {
                    title = routingTitle;
                }
                notPrintCategory = listRouting.get(i).getNotPrintCategory();
            }
            createKitchenAllData(target, HelperPrinter.PRINTER_TYPE.KITCHEN, copies, printData, notPrintCategory, title, striketrhough, mPrinter, mPrinterSpec);
        }
        // This always returns true, whatever each createKitchenAllData call did.
        return true;
    }

    public enum PRINT_METHOD {
        THERMAL,
        DOT_MATRIX,
    }

}
