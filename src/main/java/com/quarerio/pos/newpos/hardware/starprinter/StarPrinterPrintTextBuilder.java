/*
 * Turns orders, kitchen items and shift reconciliation records into Star printer command streams
 * by appending alignment, size, code-page and encoded text commands to a caller's ICommandBuilder.
 * Every layout is fixed-width text: lines are padded with spaces or filled with rule characters to
 * printLength columns, so the width must be set through a constructor or setPrintLength before
 * building. The order printouts read orderId and table from fields, and the bill and receipt
 * compose their text from helper string builders combined with Observable.zip. The two
 * reconciliation reports read reconcileId, sort report rows into sales and returns, and end with
 * actual, system and difference totals. Each create...Text method returns true when it stops
 * before its body and false once the body is appended; a code-page command may already be in the
 * builder in either case.
 */
package com.quarerio.pos.newpos.hardware.starprinter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterStarBitmap;
import com.quarerio.pos.helper.HelperPrinterStarRasterDocument;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.ModelStar;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;
import com.quarerio.pos.newpos.btsdk.PrintPic;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.UtilsCustomer;
import com.quarerio.pos.newpos.utils.UtilsInstallmentsPrinter;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByReconId;
import com.quarerio.pos.newpos.utils.UtilsTaxServiceReconCalculation;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.BillStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReceiptStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.quarerio.pos.newpos.utils.printerbuilder.model.ModelPrintString;
import com.quarerio.pos.util.UtilsOperator;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

import org.json.JSONException;

import com.google.gson.Gson;

public class StarPrinterPrintTextBuilder {

    /**
     * Line ending used by addPontaReceipt and addPointReceipt; the other builders write the same
     * two characters as literals.
     */
    private static final String CARRIAGE_RETURN = "\r\n";
    public Context context;
    /**
     * Characters per printed line. Rules are printLength characters long and two-column lines are
     * padded against it, so 0 (the three-argument constructor's default) yields empty rules and no
     * padding.
     */
    public int printLength;
    /**
     * Order read by the test, kitchen, bill, receipt and doPrintDimoReceipt builders; it is fixed
     * at construction and is 0 after the three-argument constructor.
     */
    public int orderId;
    /**
     * Table label printed by createTestText when non-empty and passed on to the kitchen, bill and
     * receipt helper builders.
     */
    public String table;
    /**
     * Reconcile record read by both reconciliation reports; it is set only through setReconcileId
     * and is 0 until then.
     */
    public int reconcileId;
    /**
     * Passed, together with copy, to ReceiptStringBuilder.bottomReceiptSection by
     * createReceiptText.
     */
    public boolean reprint;
    public int copy;

    public ModelStar modelStar;

    /**
     * Within this class the port name is read only by the log line in createTestText.
     */
    private String portName;
    /**
     * Printer model string, logged by createTestText.
     */
    public String model;

    private UtilsOperator utilsOperator;
    /**
     * Created only by the seven-argument constructor, so it stays null after the three-argument
     * one.
     */
    private UtilsCustomer utilsCustomer;

    /**
     * Leaves printLength, orderId and reconcileId at 0, and table and utilsCustomer null; callers
     * must call setPrintLength, and setReconcileId for the reports, before building anything that
     * pads to the line width.
     */
    public StarPrinterPrintTextBuilder(Context context, String portName, String model) {
        this.context = context;
        this.portName = portName;
        this.model = model;
        utilsOperator = new UtilsOperator(context);
    }

    /**
     * Sets everything an order printout needs; reconcileId and model stay at their defaults, so
     * setReconcileId is still required before either reconciliation report.
     */
    public StarPrinterPrintTextBuilder(Context context, String portName, int printLength, int orderId, String table, int copy, boolean reprint) {
        this.context = context;
        this.portName = portName;
        this.printLength = printLength;
        this.orderId = orderId;
        this.table = table;
        this.copy = copy;
        this.reprint = reprint;
        this.utilsOperator = new UtilsOperator(context);
        this.utilsCustomer = new UtilsCustomer(context);
    }


    /**
     * Builds a rule of printLength dashes, adds CRLF and appends it in the given charset; for
     * printLength 32 that is 34 bytes. Being static, it takes the width as a parameter instead of
     * reading the field.
     */
    private static void addHorizontalLine(ICommandBuilder builder, Charset textEncoder, int printLength) {
        String horizontalLine = "";
        for (int i = 0; i < printLength; i++) {
            horizontalLine += "-";
        }

        horizontalLine += "\r\n";
        builder.append(horizontalLine.getBytes(textEncoder));
    }

    /**
     * Returns printLength dashes with no line ending, unlike addHorizontalLine; the PPOB listings
     * append it between entries and the next entry's text follows directly.
     */
    private String buildSingleHorizontalLineWithoutSpace() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < printLength; i++) {
            stringBuilder.append("-");
        }
        return stringBuilder.toString();
    }

    /**
     * Appends an icon bitmap in one of two raster forms chosen by emulation; nothing is appended
     * when getSocialMediaImage yields null.
     */
    private void createImageSocialMedia(ICommandBuilder builder, StarIoExt.Emulation emulation, String imgPath, String sosmedName) {
        Bitmap logoData = getSocialMediaImage(imgPath, sosmedName);
        if (null != logoData) {
            // StarPRNT takes the graphic raster data directly, followed by a line break and a
            // fixed confirmation text encoded as UTF-8.
            if (emulation == StarIoExt.Emulation.StarPRNT) {
                HelperPrinterStarBitmap starbitmap = new HelperPrinterStarBitmap(logoData, false, 384);
                byte[] imageData = starbitmap.getImageRasterDataForPrinting_graphic(true);
                builder.append(imageData);

                String logoText = "\r\n";
                builder.append(logoText.getBytes());

                String testText = "Tes Print Berhasil\r\n";
                builder.append(testText.getBytes(Charset.forName("UTF-8")));
            } else {
                // Other emulations need the image wrapped between the raster document's begin and
                // end commands, with a blank raster line from createRasterCommand placed before
                // the end command.
                HelperPrinterStarRasterDocument rasterDoc = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasPageEndMode.None, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 12, 0);
                HelperPrinterStarBitmap starbitmap = new HelperPrinterStarBitmap(logoData, false, 576);

                byte[] command = rasterDoc.BeginDocumentCommandData();
                builder.append(command);

                command = starbitmap.getImageRasterDataForPrinting_Standard(true);
                builder.append(command);

                command = StarPrinterFunctions.createRasterCommand(" ", 11, 0);
                builder.append(command);
                command = rasterDoc.EndDocumentCommandData();
                builder.append(command);
            }
        }

    }

    /**
     * Draws the file at path, with the given name, onto a fresh PrintPic canvas 384 wide and
     * returns that canvas's bitmap field as it stands after drawing.
     */
    private Bitmap getSocialMediaImage(String path, String name) {
        PrintPic printPic = new PrintPic();
        printPic.initCanvas(384, path, name);
        printPic.initPaint();
        printPic.drawImage(0.0f, 0.0f, path, name, context);

        return printPic.bm;
    }

    /**
     * Appends one payment slip for an order whose trace number holds ModelMerchantInformation
     * JSON: store header, device and merchant line, date and time, transaction references, amounts
     * with discounts, the copy label and a partial cut. Two calls therefore yield two separate
     * slips, which is how doPrintDimoReceipt prints merchant and customer copies.
     */
    private void printDimoReceipt(ModelOrderV2 order, boolean typeCopy, ICommandBuilder builder, Charset typeChar) {

        Gson jsonParser = new Gson();
        // Gson maps the stored JSON onto the fields read below (idBank, bankName, dimoInvoice,
        // loyaltyType, discountAmount, pointRedeemed), so the trace number must carry that JSON
        // for any of them to print.
        ModelMerchantInformation infoPayment = jsonParser.fromJson(order.getTraceNumber(), ModelMerchantInformation.class);

        // Raw escape bytes appended straight into the stream to switch bold on and off around the
        // store name, the title and the paid amount.
        byte[] bold_on = {0x1b, 0x45};
        byte[] bold_off = {0x1b, 0x46};

        String locationName = HelperSetting.getLocationName(context) + "\r\n";
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(bold_on);
        builder.append(locationName.getBytes(typeChar));
        // appendMultiple(1, 1) returns the character size to normal before the address lines.
        builder.appendMultiple(1, 1);
        builder.append(bold_off);

        // Both address lines are gathered into one string and appended in a single call; with both
        // empty an empty array is appended, which adds no bytes.
        String address = "";
        String locationAddr = "";
        String locationAddress1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(locationAddress1)) {
            address = locationAddress1 + "\r\n";
        }

        String locationAddress2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(locationAddress2)) {
            address = address + locationAddress2 + "\r\n";
        }
        builder.append(address.getBytes(typeChar));

        String locationCity = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(locationCity)) {
            locationAddr = locationCity + "\r\n";
            builder.append(locationAddr.getBytes(typeChar));
        }

        String locationPhone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(locationPhone1)) {
            locationAddr = locationPhone1 + "\r\n";
            builder.append(locationAddr.getBytes(typeChar));
        }

        String locationPhone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(locationPhone2)) {
            locationAddr = locationPhone2 + "\r\n";
            builder.append(locationAddr.getBytes(typeChar));
        }
        builder.append("\r\n".getBytes(typeChar));

        // Two-column line: device serial on the left, company id on the right, separated by
        // printLength minus both lengths in spaces. At 32 columns a 6-character serial and "MID:
        // 42" get 19 spaces; when the two exceed the width the loop does not run and they are
        // joined directly.
        String deviceSerial = "" + HelperSetting.getDevice(context);
        String xdeviceSerial = "MID: " + new ControllerCompany(context).getCompany().getCompanyId();
        String tempDeviceSerial = deviceSerial;
        for (int i = 0; i < (printLength - (deviceSerial.length() + xdeviceSerial.length())); i++) {
            tempDeviceSerial += " ";
        }
        deviceSerial = tempDeviceSerial + xdeviceSerial + "\r\n";

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append(deviceSerial.getBytes(typeChar));

        // Date and time use the same two-column padding; the time text comes from
        // HelperDate.formatString called with an empty pattern.
        String mydate = "DATE: " + HelperDate.formatString(new Date(), "dd/MM/yyyy");
        String mytime = "TIME: " + HelperDate.formatString(new Date(), "");

        String dateTransaction = mydate;
        for (int i = 0; i < (printLength - (mydate.length() + mytime.length())); i++) {
            dateTransaction += " ";
        }
        builder.append((dateTransaction + mytime + "\r\n").getBytes(typeChar));

        // At 32 columns the transaction number and reference number go on separate lines; wider
        // paper puts them on one padded line.
        if (printLength == 32) {
            String noTrample = "NO.TRANS: " + order.getOrder_number() + "\r\n";
            builder.append(noTrample.getBytes(typeChar));
            noTrample = "REF.NO: " + infoPayment.idBank + "\r\n";
            builder.append(noTrample.getBytes(typeChar));
        } else {
            String noTrample = "NO.TRANS: " + order.getOrder_number();
            String refNo = "REF.NO: " + infoPayment.idBank;
            String dataTrample = "" + noTrample;
            for (int i = 0; i < (printLength - (noTrample.length() + refNo.length())); i++) {
                dataTrample += " ";
            }
            dataTrample += refNo + "\r\n";
            builder.append(dataTrample.getBytes(typeChar));
        }

        // The bank name prints on a line of its own with no label.
        String bankName = "" + infoPayment.bankName + "\r\n";
        builder.append(bankName.getBytes(typeChar));

        // The separator has no line ending; the bold and size commands appended next open the
        // title block.
        String separator = "";
        for (int i = 0; i < printLength; i++) {
            separator += "-";
        }
        builder.append(separator.getBytes(typeChar));

        builder.append(bold_on);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        // The title prints at twice the width and height, and appendMultiple(1, 1) resets the size
        // before the invoice line.
        builder.appendMultiple(2, 2);

        String title = "BUKTI PEMBAYARAN\r\n";
        builder.append(title.getBytes(typeChar));
        builder.appendMultiple(1, 1);
        String invoiceId = "Invoice ID: " + infoPayment.dimoInvoice + "\r\n";
        builder.append(bold_off);
        builder.append(invoiceId.getBytes(typeChar));

        separator = "";
        for (int i = 0; i < printLength; i++) {
            separator += "-";
        }
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append(separator.getBytes(typeChar));

        // Each amount line pads a 14-character label so the value ends at column printLength;
        // every label in this method is exactly 14 characters, which is the 14 in the loop. At 32
        // columns a 7-character amount gets 11 spaces after the label.
        String totalBill = "" + HelperNumber.formatAccounting(order.getPayment());
        String strBillText = "Bill Amount  :";
        String temp = strBillText;
        for (int i = 0; i < printLength - (totalBill.length() + 14); i++) {
            temp += " ";
        }
        strBillText = temp;
        strBillText += totalBill + "\r\n";
        builder.append(strBillText.getBytes(typeChar));

        // The deductions start at 0, so a loyalty type that matches no branch leaves the paid
        // amount equal to the bill amount.
        long discPermanent = 0;
        long discCoupon = 0;
        long discRedeem = 0;

        // The loyalty type picks the discount line, and discountAmount is parsed with
        // Long.parseLong, so a non-numeric value throws NumberFormatException and stops the slip
        // partway through.
        if (infoPayment.loyaltyType != null && infoPayment.loyaltyType.length() > 0) {
            if (infoPayment.loyaltyType.equalsIgnoreCase("PERMANENT_PERCENTAGE")) {
                discPermanent = Long.parseLong(infoPayment.discountAmount);

                String percentDisc = "" + HelperNumber.formatAccounting(discPermanent);
                String discText = "Discount     :";
                temp = discText;
                for (int i = 0; i < printLength - (percentDisc.length() + 14); i++) {
                    temp += " ";
                }
                discText = temp;
                discText += percentDisc + "\r\n";
                builder.append(discText.getBytes(typeChar));
            }

            // Four coupon-style types share the "Coupon" line; PERMANENT_PERCENTAGE alone uses the
            // "Discount" line above.
            if (infoPayment.loyaltyType.equalsIgnoreCase("COUPON_CASH") || infoPayment.loyaltyType.equalsIgnoreCase("COUPON_PERCENTAGE")
                    || infoPayment.loyaltyType.equalsIgnoreCase("CASH") || infoPayment.loyaltyType.equalsIgnoreCase("PERCENT")) {
                discCoupon = Long.parseLong(infoPayment.discountAmount);

                String couponDisc = "" + HelperNumber.formatAccounting(discCoupon);
                String discText = "Coupon       :";
                temp = discText;
                for (int i = 0; i < printLength - (couponDisc.length() + 14); i++) {
                    temp += " ";
                }
                discText = temp;
                discText += couponDisc + "\r\n";
                builder.append(discText.getBytes(typeChar));
            }

            // Redeemed points are printed and later subtracted like a discount, whichever loyalty
            // type matched.
            if (infoPayment.pointRedeemed != null && infoPayment.pointRedeemed.length() > 0) {
                discRedeem = Long.parseLong(infoPayment.pointRedeemed);
                String pointRedeemed = "" + HelperNumber.formatAccounting(discRedeem);
                String discText = "Point Redeem :";
                temp = discText;
                for (int i = 0; i < printLength - (14 + pointRedeemed.length()); i++) {
                    temp += " ";
                }
                discText = temp;
                discText += pointRedeemed + "\r\n";
                discText += "(" + infoPayment.pointRedeemed + "";

                builder.append(discText.getBytes(typeChar));
            }
        }

        builder.append("\r\n".getBytes(typeChar));

        // Paid amount is the payment minus all three deductions: a payment of 100000 with 10000
        // permanent discount and 5000 redeemed points prints 85000.
        totalBill = "" + HelperNumber.formatAccounting(order.getPayment() - discPermanent - discCoupon - discRedeem);
        strBillText = "Paid Amount  :";
        temp = strBillText;
        for (int i = 0; i < printLength - (totalBill.length() + 14); i++) {
            temp += " ";
        }
        strBillText = temp;
        strBillText += totalBill + "\r\n\r\n";

        builder.append(bold_on);
        builder.append(strBillText.getBytes(typeChar));
        builder.append(bold_off);

        String strMerchant = "";
        // typeCopy true labels the merchant copy, false the customer copy.
        if (typeCopy) {
            strMerchant += "--- MERCHANT COPY ---\r\n\r\n";
        } else {
            strMerchant += "--- CUSTOMER COPY ---\r\n\r\n";
        }

        String text = strMerchant + "";
        String strText = text + "A SERVICE BY DIMO\r\n";
        strText += "*** PROVIDED BY LARAPOS ***\r\n";

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(strText.getBytes(typeChar));
        // The partial cut with feed closes this slip, so a second call starts on fresh paper.
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
    }

    /**
     * Looks up installments by the orderId field, not by the passed order, and prints the next due
     * installment only when some remain unpaid. The ratio prints the paid count and the total
     * count each minus one: 4 installments with 2 paid print "(Cicilan 1/3)".
     */
    private void printInstallmentText(ModelOrderV2 order, ICommandBuilder builder, Charset textEncoder, StarIoExt.Emulation emulation) {
        ControllerInstallments controllerInstallments = new ControllerInstallments(context);
        // read() is called before the three queries, the same order of calls used with
        // ControllerTaxServiceOrder in the reports.
        controllerInstallments.read();

        ArrayList<ModelInstallments> installments = controllerInstallments.getAllDataByOrderId(orderId);

        ArrayList<ModelInstallments> installmentsNotPaid = controllerInstallments.getAllDataByNotPaidStatus(0, orderId);
        ArrayList<ModelInstallments> installmentsPaid = controllerInstallments.getAllDataByPaidStatus(1, orderId);

        if (installmentsNotPaid != null && installmentsNotPaid.size() > 0) {

            int installmentCount = installments.size() - 1;
            int installmentPaid = installmentsPaid.size() - 1;
            // The first entry of the unpaid list supplies the due date and amount, so that query's
            // ordering decides which installment is shown; the remaining balance comes from the
            // order itself.
            String reportText = "Pembayaran selanjutnya jatuh tempo pada: " + HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(installmentsNotPaid.get(0).getDueDate()), "") + "\r\n" +
                    "sebesar: " + HelperNumber.formatAccounting(installmentsNotPaid.get(0).getAmount()) + "\r\n" +
                    "Sisa Tagihan sebesar " + HelperNumber.formatAccounting(order.getRemainingInstallmentAmount()) + "\r\n" +
                    "(Cicilan " + installmentPaid + "/" + installmentCount + ")";

            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
            builder.append(reportText.getBytes(textEncoder));
        }

    }

    /**
     * Appends the loyalty-member block: masked member id, name, points added, points redeemed and
     * balance, framed by blank lines.
     */
    private static void addPontaReceipt(ICommandBuilder builder, Charset textEncoder, ModelTransactionPonta ponta) {
        HelperLog.d("[HelperPrinterStarFunctions] [printPontaReceipt] ponta: " + ponta);
        // Characters at indexes 8 to 11 become 'x', so the member id must have at least 12
        // characters or setCharAt throws; a 16-character id keeps its first 8 and last 4.
        StringBuilder formattedMemberId = new StringBuilder(ponta.getMemberId());
        for (int i = 8; i < 12; i++) {
            formattedMemberId.setCharAt(i, 'x');
        }

        String memberIdInfo = formattedMemberId + "" + CARRIAGE_RETURN;
        String nameInfo = "Nama: " + ponta.getMemberName() + "" + CARRIAGE_RETURN;
        String redeemPontaInfo = "Redeem poin: " + HelperNumber.format(ponta.getRedeemPoint()) + "" + CARRIAGE_RETURN;
        String issuePontaInfo = "Tambahan poin: " + HelperNumber.format(ponta.getIssuePoint()) + "" + CARRIAGE_RETURN;
        String balancePontaInfo = "" + HelperNumber.format(ponta.getBalancePoint()) + "" + CARRIAGE_RETURN;

        // Added points print before redeemed points, although the strings are built the other way
        // round.
        String pontaIntegration = CARRIAGE_RETURN + "Member Ponta" + CARRIAGE_RETURN + memberIdInfo + nameInfo + issuePontaInfo + redeemPontaInfo + balancePontaInfo + CARRIAGE_RETURN + CARRIAGE_RETURN;
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append(pontaIntegration.getBytes(textEncoder));
    }

    private void addPointReceipt(ICommandBuilder builder, Charset textEncoder, ModelOrderV2 order) {
        // Builds the point summary from the order's issued, redeemed and total point counts, each
        // formatted by HelperNumber.format, and appends it left-aligned.
        String issuedPoint = "Poin didapat: " + HelperNumber.format(order.getIssuedPoint()) + CARRIAGE_RETURN;
        String redeemedPoint = "Poin digunakan: " + HelperNumber.format(order.getRedeemedPoint()) + CARRIAGE_RETURN;
        String remainingPoint = "Saldo poin: " + HelperNumber.format(order.getTotalPoint()) + CARRIAGE_RETURN;
        String point = CARRIAGE_RETURN + "Larapos Poin" + issuedPoint + redeemedPoint + remainingPoint + CARRIAGE_RETURN + CARRIAGE_RETURN;
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append(point.getBytes(textEncoder));
    }

    /**
     * Create data for testing
     *
     * @param builder ICommandBuilder
     * @param compati boolean
     */
    public boolean createTestText(ICommandBuilder builder, boolean compati) {
        // Logs the port and model given at construction; the slip then reads the order at the
        // orderId field, which is 0 after the three-argument constructor.
        HelperLog.d("[StarPrinterPrintTextBuilder] [createTestText] portName: " + portName);
        HelperLog.d("[StarPrinterPrintTextBuilder] [createTestText] model: " + model);

        // compati picks UTF-8 with the UTF8 code page, otherwise US-ASCII with CP998; the
        // code-page command goes first so the printer reads the following bytes with the matching
        // table. In the US-ASCII branch getBytes turns characters outside ASCII into '?'.
        Charset encoding = null;
        if (compati) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        DaoOrderV2 orderController = new DaoOrderV2(context);
        ControllerItemV2 itemController = new ControllerItemV2(context);
        ControllerModifierV2 modifierController = new ControllerModifierV2(context);

        // The order must exist: its number, receipt code and timestamp are read below without a
        // null check.
        ModelOrderV2 order = orderController.getOrderById(orderId);
        itemController.getNotDeletedItemsByOrderId(orderId);

        // The store header is centered; each optional address, city and phone line is skipped when
        // empty, and a blank line closes it.
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        String locationName = HelperSetting.getLocationName(context) + "\r\n";
        builder.append(locationName.getBytes(encoding));

        String locationAddress1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(locationAddress1)) {
            builder.append((locationAddress1 + "\r\n").getBytes(encoding));
        }

        String locationAddress2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(locationAddress2)) {
            builder.append((locationAddress2 + "\r\n").getBytes(encoding));
        }

        String locationCity = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(locationCity)) {
            builder.append((locationCity + "\r\n").getBytes(encoding));
        }

        String locationPhone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(locationPhone1)) {
            builder.append((locationPhone1 + "\r\n").getBytes(encoding));
        }

        String locationPhone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(locationPhone2)) {
            builder.append((locationPhone2 + "\r\n").getBytes(encoding));
        }
        builder.append("\r\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

        // The order number line depends on a setting, the receipt code line on the code being
        // non-empty.
        if (HelperSetting.getReceiptOrderNoEnabled(context)) {
            String receiptOrderNoInfo = "No. order: " + order.getOrder_number() + "\r\n";
            builder.append(receiptOrderNoInfo.getBytes(encoding));
        }

        if (!TextUtils.isEmpty(order.getReceiptCode())) {
            String receiptCodeInfo = "Kode struk: " + order.getReceiptCode() + "\r\n";
            builder.append(receiptCodeInfo.getBytes(encoding));
        }

        if (!TextUtils.isEmpty(table)) {
            String tableInfo = "No. meja: " + table + "\r\n";
            builder.append(tableInfo.getBytes(encoding));
        }

        // The date comes from the order's stored timestamp, not from the time of printing.
        String dateInfo = "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + "\r\n";
        builder.append(dateInfo.getBytes(encoding));

        // Returns false once the slip is appended, the value the other builders use for success.
        return false;
    }

    /**
     * Builds a kitchen ticket from the items of orderId that the product settings route to
     * printerType and the given categories. It returns true, having appended only the UTF8 code
     * page, when no such item exists or when history printing is off and checkNewOrder finds
     * nothing new.
     */
    public boolean createKitchenText(ICommandBuilder builder, HelperPrinter.PRINTER_TYPE printerType, Set<String> categoryId, String tagId) {
        HashMap<String, String> kitchenTextBuilder;

        // The checks below take their item and product controllers from this builder instead of
        // creating new ones.
        KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(context, printLength, true, false);
        Charset encoding = Charset.forName("UTF-8");
        builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);


        List<ModelItemV2> currentItems = kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);
        ControllerProductV2 controllerProduct = kitchenStringBuilder.getControllerProduct();

        // Discount rows are ignored; the scan stops at the first item whose product prints on this
        // printer, so one match is enough to go on.
        boolean isPrint = false;
        for (ModelItemV2 item : currentItems) {
            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(item.getProductId(), printerType, categoryId)) {
                    isPrint = true;
                    break;
                }
            }
        }

        HelperLog.d("[PrintingStar] isPrint : " + isPrint + " printerType : " + printerType);
        if (!isPrint) return true;

        // With history printing enabled the ticket prints whenever a printable item exists; with
        // it disabled, checkNewOrder must also report a new, edited or deleted item.
        if (!SharedPreferenceProvider.getInstance().isPrintHistory(context) && !checkNewOrder(currentItems, controllerProduct, printerType, categoryId)) {
            return true;
        }

        // Sections come back in a map keyed by ConstantPrinter constants; the four keys read below
        // must all be present, because getBytes is called on each value directly.
        kitchenTextBuilder = kitchenStringBuilder.kitchenBuilder(printerType, orderId, table, categoryId, tagId, null);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        // Empty arrays add no bytes; the layout comes from the alignment and appendMultiple
        // commands placed between the sections.
        builder.append("".getBytes());
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_TITLE).getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append("".getBytes(encoding));
        // Only the title-change section prints at double width and height; appendMultiple(1, 1)
        // restores normal size for the detail and footer.
        builder.appendMultiple(2, 2);
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE).getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("".getBytes(encoding));
        builder.appendMultiple(1, 1);
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_DETAIL).getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append("".getBytes(encoding));
        builder.appendMultiple(1, 1);
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_FOOTER).getBytes(encoding));

        return false;
    }

    /**
     * Same gating as createKitchenText, returning true after only the code page when nothing
     * qualifies, but the text comes from kitchenReprintBuilder and prints as title, header,
     * content, edited content and footer at normal size.
     */
    public boolean createKitchenAllText(ICommandBuilder builder, HelperPrinter.PRINTER_TYPE printerType, Set<String> categoryId, String tagId) {
        HashMap<String, String> kitchenTextBuilder;

        KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(context, printLength, true, false);
        Charset encoding = Charset.forName("UTF-8");
        builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);

        List<ModelItemV2> currentItems = kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);
        ControllerProductV2 controllerProduct = kitchenStringBuilder.getControllerProduct();

        boolean isPrint = false;
        for (ModelItemV2 item : currentItems) {
            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(item.getProductId(), printerType, categoryId)) {
                    isPrint = true;
                    break;
                }
            }
        }

        HelperLog.d("[PrintingStar] isPrint : " + isPrint + " printerType : " + printerType);
        if (!isPrint) return true;

        if (!SharedPreferenceProvider.getInstance().isPrintHistory(context) && !checkNewOrder(currentItems, controllerProduct, printerType, categoryId)) {
            return true;
        }

        // The reprint map must hold all five keys appended below, since each value is encoded
        // without a null check.
        kitchenTextBuilder = kitchenStringBuilder.kitchenReprintBuilder(printerType, orderId, table, categoryId, tagId, null);

        builder.append("".getBytes());
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_TITLE).getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_HEADER).getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_CONTENT).getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_EDITED_CONTENT).getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(kitchenTextBuilder.get(ConstantPrinter.KITCHEN_KEY_FOOTER).getBytes(encoding));

        return false;
    }

    /**
     * Decides whether a kitchen ticket has anything new for this printer. It returns false only
     * when some printable, non-discount item has status "old" and no printable item sets the
     * delete, edit or new flag; otherwise it returns true.
     */
    public boolean checkNewOrder(List<ModelItemV2> currentItems, ControllerProductV2 controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> categoryId) {
        Gson jsonParser = new Gson();
        HelperLog.d("[PRINTER] [ITEMS] " + jsonParser.toJson(currentItems));

        boolean containOldItem = false;
        boolean isEditExist = false;
        boolean isDeleteExist = false;
        boolean isNewExist = false;
        // tempRevision holds the revision of the previous printable item, not the highest seen,
        // and feeds the first branch's comparison.
        int tempRevision = 0;
        // Example: [old rev 0, add rev 1] sets containOldItem and isNewExist, so true; [old rev 0,
        // old rev 0] gives false; [add rev 0] has no old item, so true.
        for (int i = 0; i < currentItems.size(); i++) {
            ModelItemV2 item = currentItems.get(i);
            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(item.getProductId(), printerType, categoryId)) {
                    String itemTitle = item.getTitle();
                    double itemQty = item.getQty();

                    // Statuses are compared with equals on getStatus(), so each printable item
                    // needs a non-null status.
                    if (item.getStatus().equals("old")) {
                        containOldItem = true;
                    }

                    // An old item whose revision is above 0 and above the previous item's revision
                    // sets no flag; any other old item falls through the branches below without
                    // matching them either.
                    if (item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > tempRevision) {
                        // old item from a newer revision: sets no change flag
                    } else if (item.getStatus().equals("delete") && !isDeleteExist) {
                        isDeleteExist = true;
                    } else if ((item.getStatus().equals("subtract") && !isEditExist) ||
                            (item.getStatus().equals("change_modifier") && !isEditExist) ||
                            (item.getStatus().equals("subtract_change_modifier")) && !isEditExist ||
                            item.getStatus().equals("add_change_modifier") && !isEditExist) {
                        // subtract, change_modifier, subtract_change_modifier and
                        // add_change_modifier all count as edits.
                        isEditExist = true;
                    } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !isNewExist) {
                        // A plain add counts as new only when its revision is above 0, so items
                        // added in the first revision do not.
                        isNewExist = true;
                    }
                    HelperLog.d("[PRINTER] Item status " + item.getStatus());
                    tempRevision = item.getRevision();
                }
            }
        }
        HelperLog.d("[PRINTER] containOldItem " + containOldItem + "\nisEditExist " + isEditExist + "\nisDeleteExist" + isDeleteExist + "\nisNewExist" + isNewExist);

        // No old item means the whole ticket is new; with old items present, any of the three
        // change flags is enough.
        boolean isAllow = true;
        if (!containOldItem) isAllow = true;
        else if (isEditExist || isDeleteExist || isNewExist) isAllow = true;
        else isAllow = false;

        return isAllow;
    }

    /**
     * Builds the bill from three sources (store info, bill body for orderId and table, bottom
     * section) followed by the receipt note, social media icons and any PPOB entries. A company
     * showUnitPrice value of 1 turns unit prices on in BillStringBuilder.
     */
    public boolean createBillText(ICommandBuilder builder, boolean compati) {
        Charset encoding;
        if (compati) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        ModelCompanyV2 companyV2 = new DaoCompanyV2(context).getCompany();
        BillStringBuilder billStringBuilder = new BillStringBuilder(context, printLength, true, false, companyV2.getShowUnitPrice() == 1);

        // zip combines one item from each source into a ModelPrintString through its
        // three-argument constructor. The builder is filled inside onNext and the method returns
        // right after subscribe, so the bytes are present at return only when the sources emit on
        // the calling thread.
        Observable.zip(billStringBuilder.storeInfoBuilder(), billStringBuilder.billStringBuilder(orderId, table), billStringBuilder.bottomBillSection(orderId), ModelPrintString::new)
                .subscribe(new Subscriber<ModelPrintString>() {
                    @Override
                    public void onNext(ModelPrintString modelPrint) {
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                        builder.append(modelPrint.getInfo().getBytes(encoding));
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
                        builder.append(modelPrint.getDetail().getBytes(encoding));
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                        builder.append(modelPrint.getBottom().getBytes(encoding));
                        // printSocmedReceiptImage does not read its emulation argument, so null is
                        // passed here.
                        printSocmedReceiptImage(builder, encoding, null);

                        // PPOB entries print name and detail left-aligned with a dash rule between
                        // entries: the pre-decrement of ppobListSize skips the rule after the last
                        // one, so 3 entries get 2 rules.
                        if (billStringBuilder.isPPOB()) {
                            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                            builder.append(billStringBuilder.printPPOBTitle().getBytes(encoding));
                            int ppobListSize = billStringBuilder.printPPOBItem().size();
                            if (ppobListSize > 0) {
                                for (HashMap<String, String> hashMap : billStringBuilder.printPPOBItem()) {
                                    builder.append("".getBytes());
                                    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
                                    builder.append(hashMap.get("product_name").getBytes(encoding));
                                    builder.append("".getBytes());
                                    builder.append(hashMap.get("detail").getBytes(encoding));
                                    if (--ppobListSize != 0) {
                                        String separator = buildSingleHorizontalLineWithoutSpace();
                                        builder.append(separator.getBytes(encoding));
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void onCompleted(){}
                    // A failing source reaches onError, which appends nothing, leaving the builder
                    // with only the code-page command.
                    @Override
                    public void onError(Throwable e){}
                });

        return false;
    }

    /**
     * Create data for receipt
     *
     * @param builder ICommandBuilder
     * @param compati boolean
     */
    public boolean createReceiptText(ICommandBuilder builder, StarIoExt.Emulation emulation, boolean compati) {
        // Company settings decide whether ReceiptStringBuilder shows unit prices (showUnitPrice
        // equal to 1).
        ModelCompanyV2 companyV2 = new DaoCompanyV2(context).getCompany();
        ReceiptStringBuilder receiptStringBuilder = new ReceiptStringBuilder(context, printLength, true, false, companyV2.getShowUnitPrice() == 1);

        // strReceiptPPOB stays empty; each append of it adds no bytes.
        String strReceiptPPOB = "";

        builder.append(strReceiptPPOB.getBytes());

        ModelOrderV2 order;
        // The order is read through the receipt builder's controller when it has one, otherwise
        // through a new DaoOrderV2; it must be non-null because its point, installment and type
        // fields are read after the zipped text.
        if (receiptStringBuilder.getControllerOrder() != null) {
            order = receiptStringBuilder.getControllerOrder().getOrderById(orderId);
        } else {
            DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
            order = daoOrderV2.getOrderById(orderId);
        }

        Charset encoding;
        if (compati) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        // Same zip-and-subscribe pattern as createBillText: the body is requested for orderId and
        // table with null and two false flags, and the bottom section gets reprint and copy. The
        // blocks below follow the zipped text only when the sources emit synchronously.
        Observable.zip(receiptStringBuilder.storeInfoBuilder(), receiptStringBuilder.receiptString(orderId, table, null, false, false), receiptStringBuilder.bottomReceiptSection(orderId, reprint, copy), ModelPrintString::new)
                .subscribe(new Subscriber<ModelPrintString>() {
                    @Override
                    public void onNext(ModelPrintString modelPrint) {
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                        builder.append(modelPrint.getInfo().getBytes(encoding));
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
                        builder.append(modelPrint.getDetail().getBytes(encoding));
                        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                        builder.append(modelPrint.getBottom().getBytes(encoding));
                    }
                    @Override
                    public void onCompleted(){}
                    @Override
                    public void onError(Throwable e){}
                });

        // PONTA FUNCTIONALITY
        if (order.getPonta() != null) {
            // When getPonta() returns a record, a full-width rule and the masked member block from
            // addPontaReceipt are appended.
            addHorizontalLine(builder, encoding, printLength);
            addPontaReceipt(builder, encoding, order.getPonta());
        }

        // LOYALTY POINTS
        if (order.getPointTransactionId() != null) {
            // With a point transaction id set, the text from
            // ReceiptStringBuilder.printPointReceipt is appended left-aligned.
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
            builder.append(receiptStringBuilder.printPointReceipt(order).getBytes(encoding));
        }

        // Receipt note, icons and powered-by line come before the installment and PPOB blocks on
        // the receipt.
        printSocmedReceiptImage(builder, encoding, emulation);

        // INSTALLMENT CONDITION
        if (order.isInstallment()) {
            // Installment orders add the helper's installment text for the orderId field.
            builder.append(strReceiptPPOB.getBytes());
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
            builder.append(receiptStringBuilder.printBottomInstallmentText(order, orderId).getBytes(encoding));
        }

        // An order type of 1 appends the PPOB title and entries with the same
        // one-rule-between-entries layout as createBillText.
        if (order.getOrderType() == 1) {
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append(receiptStringBuilder.printPPOBTitle().getBytes(encoding));
            int ppobListSize = receiptStringBuilder.printPPOBItem().size();
            if(ppobListSize > 0) {
                for(HashMap<String, String> hashMap: receiptStringBuilder.printPPOBItem()) {
                    builder.append(strReceiptPPOB.getBytes());
                    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
                    builder.append(hashMap.get("product_name").getBytes(encoding));
                    builder.append(strReceiptPPOB.getBytes());
                    builder.append(hashMap.get("detail").getBytes(encoding));
                    if(--ppobListSize != 0) {
                        String separator = buildSingleHorizontalLineWithoutSpace();
                        builder.append(separator.getBytes(encoding));
                    }
                }
            }
        }

        return false;
    }

    /**
     * Prints the shift sales report before the shift is closed, from the orders whose ids are in
     * trx and from the cash, card, cash-in, cash-out, return and point figures passed in. Report
     * rows are split into sales and returns with subtotals, discounts, taxes and rounding,
     * followed by installments, actual receipts, system receipts and the difference between them.
     * It needs reconcileId set to an existing reconcile record, whose operator and timestamp head
     * the report.
     */
    public boolean createBeforeReconcileText(ICommandBuilder builder, boolean compati, double voidAmount, long point_integration, double returAmount, double cashInAmount, double cashOutAmount, double cashAmount, double cardAmount, long remainingInstallAmount, JSONArray trx) {

        List<String> strList = null;
        JSONArray orderID = null;
        // trx is copied by reparsing its text; a JSONException leaves strList null, and that null
        // is passed to getReconcileReport as it stands. Elements that cannot be read as strings
        // are skipped.
        try {
            orderID = new JSONArray(trx.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (orderID != null) {
            strList = new ArrayList<>();
            for (int i = 0; i < orderID.length(); i++)
                try {
                    strList.add(orderID.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }


        Charset encoding = null;
        if (compati) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        List<ModelReconcileReportItemV2> reconcileReportItems = daoOrderV2.getReconcileReport(strList);

        ControllerReconcile controllerReconcile = new ControllerReconcile(context);
        // The record is read before the null check below, and its operator and timestamp are read
        // without one, so reconcileId must match a stored record.
        ModelReconcile reconcileData = controllerReconcile.getReconcileById(reconcileId);

        // Null report rows end the method here with only the code-page command appended, before
        // any header.
        if (reconcileReportItems == null) return true;

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        String locationName = HelperSetting.getLocationName(context) + "\r\n";
        builder.append(locationName.getBytes(encoding));

        String locationAddress1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(locationAddress1)) {
            builder.append((locationAddress1 + "\r\n").getBytes(encoding));
        }

        String locationAddress2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(locationAddress2)) {
            builder.append((locationAddress2 + "\r\n").getBytes(encoding));
        }

        String locationCity = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(locationCity)) {
            builder.append((locationCity + "\r\n").getBytes(encoding));
        }

        String locationPhone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(locationPhone1)) {
            builder.append((locationPhone1 + "\r\n").getBytes(encoding));
        }

        String locationPhone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(locationPhone2)) {
            builder.append((locationPhone2 + "\r\n").getBytes(encoding));
        }
        builder.append("\r\n".getBytes(encoding));

        builder.append("".getBytes());

        // --------------------------------

        String strReceiptPrint = "";
        // A rule of '=' characters with no line ending; the title that follows ends in a line
        // feed.
        for (int i = 0; i < printLength; i++) {
            strReceiptPrint += "=";
        }
        builder.append(strReceiptPrint.getBytes(encoding));

        // --------------------------------

        strReceiptPrint = "";

        builder.append("".getBytes());
        builder.append("".getBytes());

        strReceiptPrint += "LAPORAN PENJUALAN\n";
        builder.append(strReceiptPrint.getBytes(encoding));
        strReceiptPrint = "";

        builder.append("".getBytes());
        builder.append("".getBytes());

        strReceiptPrint = "";

        for (int i = 0; i < printLength; i++) {
            strReceiptPrint += "=";
        }
        strReceiptPrint += "\r\n\r\n";
        builder.append(strReceiptPrint.getBytes(encoding));

        // --------------------------------
        strReceiptPrint = "";

        // The reconcile time and the first and last transaction times use day-month-year with an
        // hour that is not zero-padded.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy H:mm");
        long millis = System.currentTimeMillis();

        ControllerUserV2 controllerUserV2 = new ControllerUserV2(context);
        // The cashier name comes from the reconcile record's operator; the first and last
        // transaction times and the pending-order count come from the DAO, not from trx.
        builder.append(("Kasir: " + controllerUserV2.getNameById(reconcileData.getOperator()) + "\r\n").getBytes(encoding));
        builder.append(("" + simpleDateFormat.format(reconcileData.getTimestamp()) + "\r\n").getBytes(encoding));
        builder.append(("Trx pertama: " + simpleDateFormat.format(daoOrderV2.getTrxPertama()) + "\r\n").getBytes(encoding));
        builder.append(("Trx terakhir: " + simpleDateFormat.format(daoOrderV2.getTrxTerakhir()) + "\r\n").getBytes(encoding));
        builder.append(("Order tersimpan: " + daoOrderV2.getTotalPendingOrder() + "\r\n").getBytes(encoding));
        builder.append(("Order berlangsung: " + reconcileData.getTotalOnGoingInstallments() + "\r\n\r\n").getBytes(encoding));
        // --------------------------------

        // --------------------------------
        // PESANAN
        long subTotalPesanan = 0;
        // Running totals for the two sections; totalPesanan also feeds the system section and the
        // difference at the end.
        long totalPesanan = 0;
        long subTotalRetur = 0;

        long orderDiscPesanan = 0;
        long roundingAmountPesanan = 0;

        long orderDiscRetur = 0;
        long roundingAmountRetur = 0;

        StringBuilder strPenjualan = new StringBuilder();
        StringBuilder strRetur = new StringBuilder();
        // The tax lists keep the last tax data seen for each section, and orderIdentifier keeps
        // the last order id seen; only that order's tax definitions are listed later.
        ArrayList<ModelTaxServiceOrder> orderTaxPesanan = new ArrayList<>();
        ArrayList<ModelTaxServiceOrder> orderTaxRetur = new ArrayList<>();
        UtilsTaxServiceReconCalculation utilsTaxServiceReconCalculation = new UtilsTaxServiceReconCalculation();
        int orderIdentifier = 0;

        // Each row's line is formatted before its type is checked, so every non-installment row
        // gets a padded line, but only product and item-discount rows are appended to a section.
        for (int i = 0; i < reconcileReportItems.size(); i++) {
            ModelReconcileReportItemV2 item = reconcileReportItems.get(i);

            // Installment rows are left out of both sections; they appear in the installment
            // section built by UtilsInstallmentsPrinter.
            if(item.isInstallmentsToRecon()){
            }
            else{
                String strTitle = item.getProductTitle();
                // Amounts are rounded to whole units before formatting and summing.
                long amount = Math.round(item.getAmount());
                String strAmount = (HelperNumber.formatAccounting(amount));

                // maxline is the title width left beside the amount and a two-character gap, one
                // more for a negative amount. At 32 columns a 6-character amount wraps titles at
                // 24; maxline must stay above 0 for the wrap loop to advance.
                int maxline = printLength - strAmount.length() - 2;
                if(amount<0){
                    maxline=maxline+1;
                }
                // wrap the title into lines of at most maxline characters
                String title = "";
                // The loop slices the title into maxline-wide chunks joined by CRLF and leaves the
                // last chunk in substr: a 30-character title at maxline 24 gives 24 characters, a
                // break, then 6.
                String substr;
                int start = 0;
                while (true) {
                    if (start > 0) {
                        title += "\r\n";
                    }
                    int end = maxline + start;
                    substr = strTitle.substring(start, end > strTitle.length() ? strTitle.length() : end);
                    title += substr;

                    if (end >= strTitle.length()) break;
                    start = end;
                }

                String strQty = "";
                // custom amount products are printed without quantity
                ProductRepository productRepository = ProductRepository.getInstance(context);
                // A row matching the saved custom-amount product by UUID prints no quantity, and
                // neither does a row with an empty product id.
                ModelProduct customProduct = productRepository.getSavedCustomAmount();
                boolean isCustomAmount = false;

                if (!TextUtils.isEmpty(item.getProductUUId()) && customProduct != null) {
                    if (item.getProductUUId().equals(customProduct.getId()) ) {
                        isCustomAmount=true;
                    }
                }
                if (!item.getProductId().equals("")&& !isCustomAmount) {
                    strQty = "" + HelperNumber.format(item.getQty());
                }
                // len is the gap before the amount. If the last chunk plus quantity fits in
                // maxline, the chunk's length is taken off; otherwise the quantity starts a new
                // line and the gap counts from the line start. At 32 columns, chunk "Nasi Goreng"
                // (11), quantity "2", 6-character amount: len = 32 - 6 - 1 - 1 - 11 = 13, giving
                // an 11 + 1 + 13 + 6 = 31-character line.
                int len = printLength - strAmount.length() - strQty.length() - 1;
                if ((substr.length() + strQty.length()) > maxline) {
                    title += "\r\n";
                } else {
                    len = len - substr.length();
                }
                title += strQty;

                // A negative amount gets one more space, matching the extra title width granted
                // above.
                if(amount<0){
                    len=len+1;
                }
                for (int j = 0; j < len; j++) {
                    title += " ";
                }
                strAmount = title + strAmount + "\r\n";

                // Rows of product type 's', 'v' or 'm' go to returns when their quantity is
                // negative and to sales otherwise, each recording its tax list and order id.
                if ((item.getProductType() == 's') || (item.getProductType() == 'v')|| (item.getProductType() == 'm')) {
                    if(item.getQty()<0){
                        //subtotal retur
                        strRetur.append(strAmount);
                        subTotalRetur += amount;
                        orderTaxRetur=item.getTaxServicesRetur();
                        orderIdentifier=item.getOrderId();
                    }else {
                        //subtotal pesanan
                        strPenjualan.append(strAmount);
                        subTotalPesanan += amount;
                        orderTaxPesanan=item.getTaxServiceCalculate();
                        orderIdentifier=item.getOrderId();
                    }
                } else if((item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN) || (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR)){
                    if(item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR){
                        strRetur.append(strAmount);
                        subTotalRetur += amount;
                    }
                    else {
                        //subtotal pesanan
                        strPenjualan.append(strAmount);
                        subTotalPesanan += amount;
                    }
                }
                else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) {
                    // Order discounts, tax rows and rounding only accumulate here; their lines are
                    // printed in the section summaries.
                    orderDiscPesanan += amount;

                } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) {
                    strTitle = item.getProductTitle();
                    orderTaxPesanan=item.getTaxServiceCalculate();

                    orderIdentifier=item.getOrderId();

                } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) {
                    orderDiscRetur += amount;

                } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) {
                    strTitle = item.getProductTitle();
                    orderTaxRetur=item.getTaxServicesRetur();
                    orderIdentifier=item.getOrderId();

                } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                    roundingAmountPesanan += amount;

                } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                    roundingAmountRetur += amount;

                }
                // totalPesanan adds every non-installment row whose quantity is 0 or more,
                // whatever its type.
                if (item.getQty() >= 0) {
                    totalPesanan += amount;
                }
            }
        }

        String amountLabel;
        String label;

        // The sales section prints only when at least one sales line was collected.
        if (strPenjualan.length() > 0) {

            builder.append("".getBytes());
            builder.append("".getBytes());

            strReceiptPrint += "Penjualan\n";
            builder.append(strReceiptPrint.getBytes(encoding));
            strReceiptPrint = "";

            builder.append("".getBytes());
            builder.append("".getBytes());
            for (int i = 0; i < printLength; i++) {
                strReceiptPrint += "-";
            }
            strReceiptPrint+="\r\n";
            builder.append(strReceiptPrint.getBytes(encoding));

            strReceiptPrint = strPenjualan.toString();
            builder.append(strReceiptPrint.getBytes(encoding));

            strReceiptPrint = "";
            for (int i = 0; i < printLength; i++) {
                strReceiptPrint += "-";
            }
            strReceiptPrint += "\r\n";
            builder.append(strReceiptPrint.getBytes(encoding));

            // --------------------------------
            strReceiptPrint = "";

            // Summary lines build label + " (" + amount only to size the padding: the pad is
            // printLength minus that length, plus one for a negative value, then a space and the
            // amount follow. Subtotal at 32 columns with a 7-character amount: 8 + 2 + 7 = 17, so
            // 15 spaces and a 31-character line.
            amountLabel = "Subtotal (" + HelperNumber.formatAccounting(subTotalPesanan) ;
            label = "Subtotal";
            for (int i = 0; i < printLength-amountLabel.length()+ (subTotalPesanan<0?1:0); i++) {
                label += " ";
            }
            strReceiptPrint += label;
            strReceiptPrint += " " + HelperNumber.formatAccounting(subTotalPesanan);
            strReceiptPrint += "\r\n";
            builder.append(strReceiptPrint.getBytes(encoding));
            // --------------------------------

            // --------------------------------
            strReceiptPrint = "";

            // The order-discount line is held in strReceiptPrint and appended together with the
            // tax lines below.
            amountLabel = "Diskon order (" + HelperNumber.formatAccounting(orderDiscPesanan);
            label = "Diskon order";
            for (int i = 0; i < printLength-amountLabel.length()+ (orderDiscPesanan<0?1:0); i++) {
                label += " ";
            }
            strReceiptPrint += label;
            strReceiptPrint += " " + HelperNumber.formatAccounting(orderDiscPesanan);
            strReceiptPrint += "\r\n";

            // Tax lines list the definitions of orderIdentifier's order; each amount is computed
            // by UtilsTaxServiceReconCalculation from orderTaxPesanan for that tax id and rounded.
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.read();

            for (ModelTaxServiceOrder data : controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderIdentifier)) {
                String amount = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceReconCalculation.getAmount(orderTaxPesanan, data.getId())));
                // The title is the tax name with its percentage and the resource's percent symbol,
                // ending in a space; it wraps like product titles.
                String strTitleTax = data.getName() + " (" + HelperNumber.format(data.getPercentage()) + context.getResources().getString(R.string.symbol_percent) +") ";

                int maxline = printLength - amount.length() - 2;
                if (data.getAmount()<0) {
                    maxline=maxline+1;
                }
                String substr;
                int start = 0;
                while (true) {
                    if (start > 0) {
                        strReceiptPrint += "\r\n";
                    }
                    int end = maxline + start;
                    substr = strTitleTax.substring(start, end > strTitleTax.length() ? strTitleTax.length() : end);
                    strReceiptPrint += substr;

                    if (end >= strTitleTax.length()) break;
                    start = end;
                }

                // The gap fills the line after the last title chunk; a tax whose stored amount is
                // 0 or more gets one space less.
                int len = printLength - substr.length() - amount.length();
                if (data.getAmount()>=0) {
                    len=len-1;
                }
                for (int j = 0; j < len; j++) {
                    strReceiptPrint += " ";
                }
                strReceiptPrint += amount;
                strReceiptPrint += "\r\n";
            }
            // Appends the discount line and every tax line in one call.
            builder.append(strReceiptPrint.getBytes(encoding));

            amountLabel = "Pembulatan (" + HelperNumber.formatAccounting(roundingAmountPesanan);
            label = "Pembulatan";
            for (int i = 0; i < printLength-amountLabel.length()+ (roundingAmountPesanan<0?1:0); i++) {
                label += " ";
            }
            label += " " + HelperNumber.formatAccounting(roundingAmountPesanan) + "\r\n";
            builder.append(label.getBytes(encoding));

            strReceiptPrint = "";
            for (int i = 0; i < printLength; i++) {
                strReceiptPrint += "-";
            }
            strReceiptPrint += "\r\n";
            builder.append(strReceiptPrint.getBytes(encoding));

            // Rounding is added to totalPesanan before the section total, and that value is reused
            // in the system section.
            totalPesanan += roundingAmountPesanan;

            amountLabel = "Total (" + HelperNumber.formatAccounting(totalPesanan);
            label = "Total";
            for (int i = 0; i < printLength-amountLabel.length()+ (totalPesanan<0?1:0); i++) {
                label += " ";
            }
            label += " " + HelperNumber.formatAccounting(totalPesanan) + "\r\n\r\n";
            builder.append(label.getBytes(encoding));
            strReceiptPrint = "";
        }
        // --------------------------------

        // RETUR
        double returTotal = returAmount * -1;
        // The returns section mirrors the sales layout, but its total shows returTotal, the
        // negated returAmount argument, rather than the sum of return rows.
        if (strRetur.length() > 0) {

            builder.append("".getBytes());
            builder.append("".getBytes());
            builder.append("Retur\n".getBytes(encoding));

            builder.append("".getBytes());
            builder.append("".getBytes());
            strReceiptPrint = "";

            for (int i = 0; i < printLength; i++) {
                strReceiptPrint += "-";
            }
            strReceiptPrint += "\r\n";
            builder.append(strReceiptPrint.getBytes(encoding));

            strReceiptPrint = strRetur.toString();
            builder.append(strReceiptPrint.getBytes(encoding));

            strReceiptPrint = "";

            for (int i = 0; i < printLength; i++) {
                strReceiptPrint += "-";
            }
            strReceiptPrint += "\r\n";
            builder.append(strReceiptPrint.getBytes(encoding));

            strReceiptPrint = "";

            amountLabel = "Subtotal (" + HelperNumber.formatAccounting(subTotalRetur) ;
            label = "Subtotal";
            for (int i = 0; i < printLength-amountLabel.length()+ (subTotalRetur<0?1:0); i++) {
                label += " ";
            }
            strReceiptPrint += label;
            strReceiptPrint += " " + HelperNumber.formatAccounting(subTotalRetur);
            strReceiptPrint += "\r\n";

            builder.append(strReceiptPrint.getBytes(encoding));

            // DISKON RETUR
            strReceiptPrint = "";
            amountLabel = "Diskon order (" + HelperNumber.formatAccounting(orderDiscRetur);
            label = "Diskon order";
            for (int i = 0; i < printLength-amountLabel.length()+ (orderDiscRetur<0?1:0); i++) {
                label += " ";
            }
            strReceiptPrint += label;
            strReceiptPrint += " " + HelperNumber.formatAccounting(orderDiscRetur);
            strReceiptPrint += "\r\n";

            // Return taxes list the same order's definitions as the sales taxes, with amounts
            // taken from orderTaxRetur.
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.read();

            for (ModelTaxServiceOrder data : controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderIdentifier)) {
                String amount = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceReconCalculation.getAmount(orderTaxRetur, data.getId())));
                String strTitleTax =  data.getName() + " (" + HelperNumber.format(data.getPercentage()) + context.getResources().getString(R.string.symbol_percent) +") ";
                int maxline = printLength - amount.length() - 2;
                if (data.getAmount()<0) {
                    maxline=maxline+1;
                }
                String substr;
                int start = 0;
                while (true) {
                    if (start > 0) {
                        strReceiptPrint += "\r\n";
                    }
                    int end = maxline + start;
                    substr = strTitleTax.substring(start, end > strTitleTax.length() ? strTitleTax.length() : end);
                    strReceiptPrint += substr;

                    if (end >= strTitleTax.length()) break;
                    start = end;
                }

                int len = printLength - substr.length() - amount.length();
                if (data.getAmount()>=0) {
                    len=len-1;
                }
                for (int j = 0; j < len; j++) {
                    strReceiptPrint += " ";
                }
                strReceiptPrint += amount;
                strReceiptPrint += "\r\n";
            }
            builder.append(strReceiptPrint.getBytes(encoding));

            amountLabel = "Pembulatan (" + HelperNumber.formatAccounting(roundingAmountRetur);
            label = "Pembulatan";
            for (int i = 0; i < printLength-amountLabel.length()+ (roundingAmountRetur<0?1:0); i++) {
                label += " ";
            }
            label += " " + HelperNumber.formatAccounting(roundingAmountRetur) + "\r\n";
            builder.append(label.getBytes(encoding));

            strReceiptPrint = "";
            for (int i = 0; i < printLength; i++) {
                strReceiptPrint += "-";
            }
            strReceiptPrint += "\r\n";
            builder.append(strReceiptPrint.getBytes(encoding));

            amountLabel = "Total (" + HelperNumber.formatAccounting(returTotal);
            label = "Total";
            for (int i = 0; i < printLength-amountLabel.length()+ (returTotal<0?1:0); i++) {
                label += " ";
            }
            label += " " + HelperNumber.formatAccounting(returTotal) + "\r\n\r\n";
            builder.append(label.getBytes(encoding));
            strReceiptPrint = "";
        }
        // --------------------------------
        UtilsInstallmentsPrinter utilsInstallmentsPrinter = new UtilsInstallmentsPrinter(context);
        // The installment section appears only when UtilsInstallmentsPrinter finds installments
        // for reconcileId; its lines come from that helper with the same id list as the sales
        // rows.
        boolean installmentsExist = utilsInstallmentsPrinter.isInstallmentExist(reconcileId);
        if (installmentsExist) {
            builder.append("".getBytes());
            builder.append("".getBytes());

            // INSTALLMENTS RECONCILIATION REPORT
            builder.append("Cicilan\n".getBytes(encoding));

            builder.append("".getBytes());
            String installmentReport = utilsInstallmentsPrinter.getInstallmentReconcileReport(reconcileId, printLength, strList).toString();
            builder.append("".getBytes());
            builder.append(installmentReport.getBytes(encoding));

            // The income is read from the reconcile record again; with no gap character, label,
            // spaces and amount fill exactly printLength columns.
            amountLabel = HelperNumber.formatAccounting(controllerReconcile.getReconcileById(reconcileId).getInstallmentIncomeAmount());
            label = "Total";
            int countSpace = printLength - (label.length() + amountLabel.length());
            String space = "";
            for (int i = 0; i < countSpace; i++) {
                space += " ";
            }

            strReceiptPrint = "";
            for (int i = 0; i < printLength; i++) {
                strReceiptPrint += "-";
            }
            strReceiptPrint += "\r\n" + label + space + amountLabel + "\r\n\r\n";
            builder.append("".getBytes());
            builder.append(strReceiptPrint.getBytes(encoding));
        }

        // --------------------------------

        builder.append("".getBytes());
        builder.append("".getBytes());

        strReceiptPrint = "";
        // Actual receipts are the cash and card arguments; their sum is the actual total used in
        // the difference.
        strReceiptPrint += "Penerimaan Aktual\n";
        builder.append(strReceiptPrint.getBytes(encoding));
        strReceiptPrint = "";
        builder.append("".getBytes());
        builder.append("".getBytes());
        for (int i = 0; i < printLength; i++) {
            strReceiptPrint += "-";
        }
        strReceiptPrint += "\r\n";
        builder.append(strReceiptPrint.getBytes(encoding));

        amountLabel = "Tunai (" + HelperNumber.formatAccounting(cashAmount);
        label = "Tunai";
        for (int i = 0; i < printLength - amountLabel.length() + (cashAmount < 0 ? 1 : 0); i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(cashAmount) + "\r\n";
        builder.append(label.getBytes(encoding));

        amountLabel = "Kartu (" + HelperNumber.formatAccounting(cardAmount);
        label = "Kartu";
        for (int i = 0; i < printLength - amountLabel.length() + (cardAmount < 0 ? 1 : 0); i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(cardAmount) + "\r\n";
        builder.append(label.getBytes(encoding));

        strReceiptPrint = "";
        for (int i = 0; i < printLength; i++) {
            strReceiptPrint += "-";
        }
        strReceiptPrint += "\r\n";
        builder.append(strReceiptPrint.getBytes(encoding));

        // --------------------------------
        double total = cardAmount + cashAmount;
        amountLabel = "Total (" + HelperNumber.formatAccounting(total);
        label = "Total";

        int countSpace = printLength - amountLabel.length()+ (total<0?1:0);
        for (int i = 0; i < countSpace; i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(total);

        label += "\r\n\r\n";
        builder.append(label.getBytes(encoding));
        strReceiptPrint = "";

        // --------------------------------

        builder.append("".getBytes());
        builder.append("".getBytes());

        strReceiptPrint += "Penerimaan Sistem\n";
        // System receipts list sales, redeemed integration points when enabled, returns,
        // installment income, cash in and negated cash out, then their combined total.
        builder.append(strReceiptPrint.getBytes(encoding));
        strReceiptPrint = "";

        builder.append("".getBytes());
        builder.append("".getBytes());

        for (int i = 0; i < printLength; i++) {
            strReceiptPrint += "-";
        }
        strReceiptPrint += "\r\n";
        builder.append(strReceiptPrint.getBytes(encoding));
        strReceiptPrint = "";

        amountLabel = "Penjualan (" + HelperNumber.formatAccounting(totalPesanan);
        label = "Penjualan";

        countSpace = printLength-amountLabel.length() + (totalPesanan<0?1:0);
        for (int i = 0; i < countSpace; i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(totalPesanan);
        label += "\r\n";

        builder.append(label.getBytes(encoding));

        if (ControllerIntegrationPonta.getConfigurations(context).isEnabled()) {
            // Point redemptions print negated, as a deduction.
            long pontaRedeem = -1 * point_integration;
            label = context.getString(R.string.ponta_redeem);
            amountLabel = label + " (" + HelperNumber.formatAccounting(pontaRedeem);

            countSpace = printLength - amountLabel.length()+ (pontaRedeem<0?1:0);
            for (int i = 0; i < countSpace; i++) {
                label += " ";
            }
            label += " " + HelperNumber.formatAccounting(pontaRedeem);
            label += "\r\n";

            builder.append(label.getBytes(encoding));
        }

        amountLabel = "Retur (" + HelperNumber.formatAccounting(returTotal);
        label = "Retur";

        countSpace = printLength - amountLabel.length()+ (returTotal<0?1:0);
        for (int i = 0; i < countSpace; i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(returTotal);
        label += "\r\n";

        builder.append(label.getBytes(encoding));

        double installmets_income;
        // Installment income enters the system figures only when installments exist; otherwise it
        // counts as 0.
        if (installmentsExist){
            ModelReconcile model = controllerReconcile.getReconcileById(reconcileId);
            installmets_income = model.getInstallmentIncomeAmount() + 0.0;
            amountLabel = HelperNumber.formatAccounting(model.getInstallmentIncomeAmount());
            label = "Penerimaan Cicilan";
            // This line reserves one extra column, so it is one character shorter than
            // printLength.
            countSpace = printLength - (label.length() + amountLabel.length() + 1);
            for (int i = 0; i < countSpace; i++) {
                label += " ";
            }
            label += amountLabel;
            label += "\r\n";

            builder.append(label.getBytes(encoding));
        } else {
            installmets_income = 0.0;
        }


        amountLabel = "Kas Masuk (" + HelperNumber.formatAccounting(cashInAmount);
        label = "Kas Masuk";

        countSpace = printLength - amountLabel.length()+ (cashInAmount<0?1:0);
        for (int i = 0; i < countSpace; i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(cashInAmount);
        label += "\r\n";

        builder.append(label.getBytes(encoding));

        // Cash out prints negated so each line reads as an addition to the total.
        double cashOutNegative = cashOutAmount * -1;
        amountLabel = "Kas Keluar (" + HelperNumber.formatAccounting(cashOutNegative);
        label = "Kas Keluar";

        countSpace = printLength - amountLabel.length()+ (cashOutNegative<0?1:0);
        for (int i = 0; i < countSpace; i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(cashOutNegative);
        label += "\r\n";
        builder.append(label.getBytes(encoding));

        for (int i = 0; i < printLength; i++) {
            strReceiptPrint += "-";
        }
        strReceiptPrint += "\r\n";
        builder.append(strReceiptPrint.getBytes(encoding));
        strReceiptPrint = "";

        // returTotal * -1 is returAmount again, so sales here are totalPesanan + installment
        // income - points - returAmount. With 500000 sales, no income, 10000 points and 20000
        // returns that is 470000; cash in 50000 and cash out 30000 then give a system total of
        // 490000.
        double totalSales = totalPesanan + installmets_income - point_integration - returTotal * -1;
        double totalSystem = cashInAmount - cashOutAmount + totalSales;

        amountLabel = "Total (" + HelperNumber.formatAccounting(totalSystem);
        label = "Total";

        countSpace = printLength - amountLabel.length()+ (totalSystem<0?1:0);
        for (int i = 0; i < countSpace; i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(totalSystem);

        label += "\r\n\r\n";
        builder.append(label.getBytes(encoding));

        // --------------------------------
        builder.append("".getBytes());
        builder.append("".getBytes());

        strReceiptPrint += "Selisih Penerimaan\n";
        builder.append(strReceiptPrint.getBytes(encoding));
        strReceiptPrint = "";

        builder.append("".getBytes());
        builder.append("".getBytes());

        for (int i = 0; i < printLength; i++) {
            strReceiptPrint += "-";
        }
        strReceiptPrint += "\r\n";
        builder.append(strReceiptPrint.getBytes(encoding));
        strReceiptPrint = "";

        // The difference is actual minus system, rebuilt from the same parts; with the figures
        // above, 480000 cash and 0 card it prints -10000.
        double selisih = total - (totalSales + cashInAmount - cashOutAmount);

        amountLabel = "Aktual - Sistem (" + HelperNumber.formatAccounting(selisih);
        label = "Aktual - Sistem";

        countSpace = printLength - amountLabel.length()+ (selisih<0?1:0);
        for (int i = 0; i < countSpace; i++) {
            label += " ";
        }
        label += " " + HelperNumber.formatAccounting(selisih);

        label += "\r\n\r\n";
        builder.append(label.getBytes(encoding));

        return false;
    }


    /**
     * Prints the report for a recorded reconcile: orders paid between its begin and end timestamps
     * supply the rows, and cash in, cash out, returns and installment income come from the stored
     * record rather than from arguments. Redeemed points of those orders are subtracted from the
     * sales subtotal and total. It returns true after only the code page when the record or the
     * report rows are missing.
     */
    public boolean createAfterReconcileText(ICommandBuilder builder, boolean compati) {

        Charset encoding;
        if (compati) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        ControllerReconcile controllerReconcile = new ControllerReconcile(context);
        ModelReconcile modelReconcile = controllerReconcile.getReconcileById(reconcileId);
        if (modelReconcile == null) return true;

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        // Orders are selected by the record's timestamp range and matched to report rows by server
        // id.
        List<ModelOrderV2> dataPesanan = daoOrderV2.getPaidOrdersByTimestamp(modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());
        List<String> serverIds = new ArrayList<>();

        if (dataPesanan != null) {
            for (int i = 0; i < dataPesanan.size(); i++) {
                serverIds.add(dataPesanan.get(i).getServerId());
            }
        }

        List<ModelReconcileReportItemV2> reconcileReportItems = daoOrderV2.getReconcileReport(serverIds);

        // sum of redeemed points over the paid orders
        long totalPontaRedeem = 0;
        // Only positive redeemed-point values are summed.
        for (ModelOrderV2 pesanan : dataPesanan) {
            if (pesanan.getRedeemedPoint() > 0) {
                totalPontaRedeem = totalPontaRedeem + pesanan.getRedeemedPoint();
            }
        }

        if (reconcileReportItems != null) {
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            String locationName = HelperSetting.getLocationName(context) + "\r\n";
            builder.append(locationName.getBytes(encoding));
            String locationAddress1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(locationAddress1)) {
                builder.append((locationAddress1 + "\r\n").getBytes(encoding));
            }

            String locationAddress2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(locationAddress2)) {
                builder.append((locationAddress2 + "\r\n").getBytes(encoding));
            }

            String locationCity = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(locationCity)) {
                builder.append((locationCity + "\r\n").getBytes(encoding));
            }

            String locationPhone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(locationPhone1)) {
                builder.append((locationPhone1 + "\r\n").getBytes(encoding));
            }

            String locationPhone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(locationPhone2)) {
                builder.append((locationPhone2 + "\r\n").getBytes(encoding));
            }
            builder.append("\r\n".getBytes(encoding));
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

            String strReceiptPrint = "";
            for (int i = 0; i < printLength; i++) {
                strReceiptPrint += "=";
            }
            builder.append(strReceiptPrint.getBytes(encoding));

            // --------------------------------

           builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
           builder.append("".getBytes());
           builder.append("LAPORAN PENJUALAN\n".getBytes(encoding));
           builder.append("".getBytes());
           builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

           strReceiptPrint = "";
           for (int i = 0; i < printLength; i++) {
               strReceiptPrint += "=";
           }
           strReceiptPrint += "\r\n\r\n";
           builder.append(strReceiptPrint.getBytes(encoding));

           ControllerUserV2 controllerUserV2 = new ControllerUserV2(context);
           builder.append(("Kasir: " + controllerUserV2.getNameById(modelReconcile.getOperator()) + "\r\n").getBytes(encoding));
           // These times are formatted by HelperDate.formatString, not by the SimpleDateFormat
           // pattern used in createBeforeReconcileText.
           builder.append(("" + HelperDate.formatString(new Date(modelReconcile.getTimestamp())) + "\r\n").getBytes(encoding));
           builder.append(("Trx pertama: " + HelperDate.formatString(new Date(modelReconcile.getOrderBegin())) + "\r\n").getBytes(encoding));

            // Above 32 columns the last-transaction time gets its label; at 32 or fewer only the
            // formatted time prints.
            if (printLength > 32) {
                builder.append("Trx terakhir: ".getBytes(encoding));
            } else {
                builder.append("".getBytes(encoding));
            }

            builder.append((HelperDate.formatString(new Date(modelReconcile.getOrderEnd())) + "\r\n").getBytes(encoding));
            builder.append(("Order tersimpan: " + modelReconcile.getTotalSavedOrder() + "\r\n").getBytes(encoding));
            builder.append(("Order berlangsung: " + modelReconcile.getTotalOnGoingInstallments() + "\r\n\r\n").getBytes(encoding));
           // --------------------------------
           strReceiptPrint = "";

           // --------------------------------
           // PESANAN
           long subTotalPesanan = 0;
           long totalPesanan = 0;
           long subTotalRetur = 0;

           long orderDiscPesanan = 0;
           long roundingAmountPesanan = 0;

           long orderDiscRetur = 0;
           long roundingAmountRetur = 0;

           StringBuilder strPenjualan = new StringBuilder();
           StringBuilder strRetur = new StringBuilder();
           ArrayList<ModelTaxServiceOrder> orderTaxPesanan = new ArrayList<>();
           ArrayList<ModelTaxServiceOrder> orderTaxRetur = new ArrayList<>();
           UtilsTaxServiceReconCalculation utilsTaxServiceReconCalculation = new UtilsTaxServiceReconCalculation();
           int orderIdentifier = 0;
           // Row classification and line layout repeat createBeforeReconcileText; a change to one
           // needs the same change in the other to keep the two reports alike.
           for (int i = 0; i < reconcileReportItems.size(); i++) {
               ModelReconcileReportItemV2 item = reconcileReportItems.get(i);

               if (item.isInstallmentsToRecon()) {
               } else {

                   String strTitle = item.getProductTitle();
                   long amount = Math.round(item.getAmount());
                   String strAmount = (HelperNumber.formatAccounting(amount));

                   int maxline = printLength - strAmount.length() - 2;
                   if (amount < 0) {
                       maxline = maxline + 1;
                   }
                   // wrap the title into lines of at most maxline characters
                   String title = "";
                   String substr;
                   int start = 0;
                   while (true) {
                       if (start > 0) {
                           title += "\r\n";
                       }
                       int end = maxline + start;
                       substr = strTitle.substring(start, end > strTitle.length() ? strTitle.length() : end);
                       title += substr;

                       if (end >= strTitle.length()) break;
                       start = end;
                   }

                   String strQty = "";
                   // custom amount products are printed without quantity
                   ProductRepository productRepository = ProductRepository.getInstance(context);
                   ModelProduct customProduct = productRepository.getSavedCustomAmount();
                   boolean isCustomAmount = false;
                   if (!TextUtils.isEmpty(item.getProductUUId()) && customProduct != null) {
                       if (item.getProductUUId().equals(customProduct.getId())) {
                           isCustomAmount = true;
                       }
                   }

                   if (!item.getProductId().equals("") && !isCustomAmount) {
                       strQty = "" + HelperNumber.format(item.getQty());
                   }
                   int len = printLength - strAmount.length() - strQty.length() - 1;
                   if ((substr.length() + strQty.length()) > maxline) {
                       title += "\r\n";
                   } else {
                       len = len - substr.length();
                   }
                   title += strQty;

                   if (amount < 0) {
                       len = len + 1;
                   }
                   for (int j = 0; j < len; j++) {
                       title += " ";
                   }
                   strAmount = title + strAmount + "\r\n";

                   if ((item.getProductType() == 's') || (item.getProductType() == 'v') || (item.getProductType() == 'm')) {
                       if (item.getQty() < 0) {
                           //subtotal retur
                           strRetur.append(strAmount);
                           subTotalRetur += amount;
                           orderTaxRetur = item.getTaxServicesRetur();
                           orderIdentifier = item.getOrderId();
                       } else {
                           //subtotal pesanan
                           strPenjualan.append(strAmount);
                           subTotalPesanan += amount;
                           orderTaxPesanan = item.getTaxServiceCalculate();
                           orderIdentifier = item.getOrderId();
                       }
                   } else if ((item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN) || (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR)) {
                       if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                           strRetur.append(strAmount);
                           subTotalRetur += amount;
                       } else {
                           //subtotal pesanan
                           strPenjualan.append(strAmount);
                           subTotalPesanan += amount;
                       }
                   } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) {
                       orderDiscPesanan += amount;

                   } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) {
                       strTitle = item.getProductTitle();
                       orderTaxPesanan = item.getTaxServiceCalculate();
                       orderIdentifier = item.getOrderId();

                   } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) {
                       orderDiscRetur += amount;

                   } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) {
                       strTitle = item.getProductTitle();
                       orderTaxRetur = item.getTaxServicesRetur();
                       orderIdentifier = item.getOrderId();

                   } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                       roundingAmountPesanan += amount;

                   } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                       roundingAmountRetur += amount;

                   }
                   if (item.getQty() >= 0) {
                       totalPesanan += amount;
                   }
               }
           }

           // redeemed points are deducted from the sales figures
           long subTotalPesananAfterPoint = subTotalPesanan - totalPontaRedeem;
           // Redeemed points come off both the subtotal and the total: a 300000 subtotal with
           // 15000 redeemed prints 285000. The after-point total also drives the system section.
           long totalPesananAfterPoint = totalPesanan - totalPontaRedeem;

           String amountLabel;
           String label;

           if (strPenjualan.length() > 0) {

               builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
               builder.append("".getBytes());
               builder.append("Penjualan\n".getBytes(encoding));
               builder.append("".getBytes());
               builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

               strReceiptPrint = "";
               for (int i = 0; i < printLength; i++) {
                   strReceiptPrint += "-";
               }
               strReceiptPrint += "\r\n";
               builder.append(strReceiptPrint.getBytes(encoding));

               strReceiptPrint = strPenjualan.toString();
               builder.append(strReceiptPrint.getBytes(encoding));

               strReceiptPrint = "";
               for (int i = 0; i < printLength; i++) {
                   strReceiptPrint += "-";
               }
               strReceiptPrint += "\r\n";
               builder.append(strReceiptPrint.getBytes(encoding));

               // --------------------------------
               strReceiptPrint = "";

               amountLabel = "Subtotal (" + HelperNumber.formatAccounting(subTotalPesananAfterPoint);
               label = "Subtotal";
               for (int i = 0; i < printLength - amountLabel.length() + (subTotalPesananAfterPoint < 0 ? 1 : 0); i++) {
                   label += " ";
               }
               strReceiptPrint += label;
               strReceiptPrint += " " + HelperNumber.formatAccounting(subTotalPesananAfterPoint);
               strReceiptPrint += "\r\n";
               builder.append(strReceiptPrint.getBytes(encoding));
               // --------------------------------

               // --------------------------------
               strReceiptPrint = "";

               amountLabel = "Diskon order (" + HelperNumber.formatAccounting(orderDiscPesanan);
               label = "Diskon order";
               for (int i = 0; i < printLength - amountLabel.length() + (orderDiscPesanan < 0 ? 1 : 0); i++) {
                   label += " ";
               }
               strReceiptPrint += label;
               strReceiptPrint += " " + HelperNumber.formatAccounting(orderDiscPesanan);
               strReceiptPrint += "\r\n";

               ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
               controllerTaxServiceOrder.read();

               for (ModelTaxServiceOrder data : controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderIdentifier)) {
                   String amount = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceReconCalculation.getAmount(orderTaxPesanan, data.getId())));
                   String strTitleTax = data.getName() + " (" + HelperNumber.format(data.getPercentage()) +
                           context.getResources().getString(R.string.symbol_percent) + ") ";

                   int maxline = printLength - amount.length() - 2;

                   if (data.getAmount() < 0) {
                       maxline = maxline + 1;
                   }
                   String substr;
                   int start = 0;
                   while (true) {
                       if (start > 0) {
                           strReceiptPrint += "\r\n";
                       }
                       int end = maxline + start;
                       substr = strTitleTax.substring(start, end > strTitleTax.length() ? strTitleTax.length() : end);
                       strReceiptPrint += substr;

                       if (end >= strTitleTax.length()) break;
                       start = end;
                   }

                   int len = printLength - substr.length() - amount.length();
                   if (data.getAmount() >= 0) {
                       len = len - 1;
                   }
                   for (int j = 0; j < len; j++) {
                       strReceiptPrint += " ";
                   }
                   strReceiptPrint += amount;
                   strReceiptPrint += "\r\n";
               }
               builder.append(strReceiptPrint.getBytes(encoding));

               amountLabel = "Pembulatan (" + HelperNumber.formatAccounting(roundingAmountPesanan);
               label = "Pembulatan";
               for (int i = 0; i < printLength - amountLabel.length() + (roundingAmountPesanan < 0 ? 1 : 0); i++) {
                   label += " ";
               }
               label += " " + HelperNumber.formatAccounting(roundingAmountPesanan) + "\r\n";
               builder.append(label.getBytes(encoding));

               strReceiptPrint = "";
               for (int i = 0; i < printLength; i++) {
                   strReceiptPrint += "-";
               }
               strReceiptPrint += "\r\n";
               builder.append(strReceiptPrint.getBytes(encoding));

               // Rounding is added after the point deduction.
               totalPesananAfterPoint += roundingAmountPesanan;

               amountLabel = "Total (" + HelperNumber.formatAccounting(totalPesananAfterPoint);
               label = "Total";
               for (int i = 0; i < printLength - amountLabel.length() + (totalPesananAfterPoint < 0 ? 1 : 0); i++) {
                   label += " ";
               }
               label += " " + HelperNumber.formatAccounting(totalPesananAfterPoint) + "\r\n\r\n";
               builder.append(label.getBytes(encoding));
               strReceiptPrint = "";
           }
           // --------------------------------

           // RETUR
           long voidAmount = modelReconcile.getVoidAmount();
           // The stored void amount is negated for printing: 20000 becomes -20000, used as the
           // returns total and in the system figures.
           voidAmount = voidAmount * -1;
           if (strRetur.length() > 0) {

               builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
               builder.append("".getBytes());
               builder.append("Retur\n".getBytes(encoding));
               builder.append("".getBytes());
               builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

               strReceiptPrint = "";
               for (int i = 0; i < printLength; i++) {
                   strReceiptPrint += "-";
               }
               strReceiptPrint += "\r\n";
               builder.append(strReceiptPrint.getBytes(encoding));

               strReceiptPrint = strRetur.toString();
               builder.append(strReceiptPrint.getBytes(encoding));

               strReceiptPrint = "";

               for (int i = 0; i < printLength; i++) {
                   strReceiptPrint += "-";
               }
               strReceiptPrint += "\r\n";
               builder.append(strReceiptPrint.getBytes(encoding));

               strReceiptPrint = "";

               amountLabel = "Subtotal (" + HelperNumber.formatAccounting(subTotalRetur);
               label = "Subtotal";
               for (int i = 0; i < printLength - amountLabel.length() + (subTotalRetur < 0 ? 1 : 0); i++) {
                   label += " ";
               }
               strReceiptPrint += label;
               strReceiptPrint += " " + HelperNumber.formatAccounting(subTotalRetur);
               strReceiptPrint += "\r\n";

               builder.append(strReceiptPrint.getBytes(encoding));

               // DISKON RETUR
               strReceiptPrint = "";
               amountLabel = "Diskon order (" + HelperNumber.formatAccounting(orderDiscRetur);
               label = "Diskon order";
               for (int i = 0; i < printLength - amountLabel.length() + (orderDiscRetur < 0 ? 1 : 0); i++) {
                   label += " ";
               }
               strReceiptPrint += label;
               strReceiptPrint += " " + HelperNumber.formatAccounting(orderDiscRetur);
               strReceiptPrint += "\r\n";

               ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
               controllerTaxServiceOrder.read();

               for (ModelTaxServiceOrder data : controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderIdentifier)) {
                   String amount = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceReconCalculation.getAmount(orderTaxRetur, data.getId())));
                   String strTitleTax = data.getName() + " (" + HelperNumber.format(data.getPercentage()) +
                           context.getResources().getString(R.string.symbol_percent) + ") ";

                   int maxline = printLength - amount.length() - 2;
                   if (data.getAmount() < 0) {
                       maxline = maxline + 1;
                   }
                   String substr;
                   int start = 0;
                   while (true) {
                       if (start > 0) {
                           strReceiptPrint += "\r\n";
                       }
                       int end = maxline + start;
                       substr = strTitleTax.substring(start, end > strTitleTax.length() ? strTitleTax.length() : end);
                       strReceiptPrint += substr;

                       if (end >= strTitleTax.length()) break;
                       start = end;
                   }

                   int len = printLength - substr.length() - amount.length();
                   if (data.getAmount() >= 0) {
                       len = len - 1;
                   }
                   for (int j = 0; j < len; j++) {
                       strReceiptPrint += " ";
                   }
                   strReceiptPrint += amount;
                   strReceiptPrint += "\r\n";
               }
               builder.append(strReceiptPrint.getBytes(encoding));

               amountLabel = "Pembulatan (" + HelperNumber.formatAccounting(roundingAmountRetur);
               label = "Pembulatan";
               for (int i = 0; i < printLength - amountLabel.length() + (roundingAmountRetur < 0 ? 1 : 0); i++) {
                   label += " ";
               }
               label += " " + HelperNumber.formatAccounting(roundingAmountRetur) + "\r\n";
               builder.append(label.getBytes(encoding));

               strReceiptPrint = "";
               for (int i = 0; i < printLength; i++) {
                   strReceiptPrint += "-";
               }
               strReceiptPrint += "\r\n";
               builder.append(strReceiptPrint.getBytes(encoding));

               amountLabel = "Total (" + HelperNumber.formatAccounting(voidAmount);
               label = "Total";
               for (int i = 0; i < printLength - amountLabel.length() + (voidAmount < 0 ? 1 : 0); i++) {
                   label += " ";
               }
               label += " " + HelperNumber.formatAccounting(voidAmount) + "\r\n\r\n";
               builder.append(label.getBytes(encoding));
               strReceiptPrint = "";
           }
           // --------------------------------
           UtilsInstallmentsPrinter utilsInstallmentsPrinter = new UtilsInstallmentsPrinter(context);
           boolean installmentsExist = utilsInstallmentsPrinter.isInstallmentExist(reconcileId);
           if (installmentsExist) {
               builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
               builder.append("".getBytes());

               // INSTALLMENTS RECONCILIATION REPORT
               builder.append("Cicilan\n".getBytes(encoding));
               builder.append("".getBytes());

               // The installment report uses the server ids of the paid orders as its id list.
               String installmentReport = utilsInstallmentsPrinter.getInstallmentReconcileReport(reconcileId, printLength, serverIds).toString();
               builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
               builder.append(installmentReport.getBytes(encoding));

               // The total line fills exactly printLength columns, as in
               // createBeforeReconcileText.
               amountLabel = HelperNumber.formatAccounting(controllerReconcile.getReconcileById(reconcileId).getInstallmentIncomeAmount());
               label = "Total";
               int countSpace = printLength - (label.length() + amountLabel.length());
               String space = "";
               for (int i = 0; i < countSpace; i++) {
                   space += " ";
               }

               strReceiptPrint = "";
               for (int i = 0; i < printLength; i++) {
                   strReceiptPrint += "-";
               }
               strReceiptPrint += "\r\n" + label + space + amountLabel + "\r\n\r\n";
               builder.append(strReceiptPrint.getBytes(encoding));
           }

           // --------------------------------

           builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
           builder.append("".getBytes());
           builder.append("Penerimaan Aktual\n".getBytes(encoding));
           builder.append("".getBytes());
           builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

           strReceiptPrint = "";
           for (int i = 0; i < printLength; i++) {
               strReceiptPrint += "-";
           }
           strReceiptPrint += "\r\n";
           builder.append(strReceiptPrint.getBytes(encoding));

           strReceiptPrint = "";

           double total = 0.0;

           // One line per payment method from UtilsListPaymentsByReconId; the cash and card labels
           // are shown as "Tunai" and "Kartu", other methods under their own names, and every
           // amount adds to the actual total. Cash 400000, card 80000 and another method 20000
           // give 500000.
           List<ReconCustomPayments> paj = new UtilsListPaymentsByReconId(context, reconcileId).getListPaymentsOrder();
           for (ReconCustomPayments data : paj) {
               label = data.getMethod();
               if (label.equals(context.getResources().getString(R.string.cash_label))) {
                   label = "Tunai";
               } else if (label.equals(context.getResources().getString(R.string.card_label))) {
                   label = "Kartu";
               }

               amountLabel = label + " (" + HelperNumber.formatAccounting(data.getMAmount());
               int countSpace = printLength - amountLabel.length() + (data.getMAmount() < 0 ? 1 : 0);
               for (int i = 0; i < countSpace; i++) {
                   label += " ";
               }
               label += " " + HelperNumber.formatAccounting(data.getMAmount());
               label += "\r\n";
               builder.append(label.getBytes(encoding));
               total += (double) data.getMAmount();
           }

           for (int i = 0; i < printLength; i++) {
               strReceiptPrint += "-";
           }
           strReceiptPrint += "\r\n";
           builder.append(strReceiptPrint.getBytes(encoding));

           // --------------------------------
           amountLabel = "Total (" + HelperNumber.formatAccounting(total);
           label = "Total";

           int countSpace = printLength - amountLabel.length() + (total < 0 ? 1 : 0);
           for (int i = 0; i < countSpace; i++) {
               label += " ";
           }
           label += " " + HelperNumber.formatAccounting(total);

           label += "\r\n\r\n";
           builder.append(label.getBytes(encoding));
           strReceiptPrint = "";

           // --------------------------------

           builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
           builder.append("".getBytes());
           builder.append("Penerimaan Sistem\n".getBytes(encoding));
           builder.append("".getBytes());
           builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

           for (int i = 0; i < printLength; i++) {
               strReceiptPrint += "-";
           }
           strReceiptPrint += "\r\n";
           builder.append(strReceiptPrint.getBytes(encoding));
           strReceiptPrint = "";

           // The system section's sales figure is the after-point total including rounding.
           amountLabel = "Penjualan (" + HelperNumber.formatAccounting(totalPesananAfterPoint);
           label = "Penjualan";

           countSpace = printLength - amountLabel.length() + (totalPesananAfterPoint < 0 ? 1 : 0);
           for (int i = 0; i < countSpace; i++) {
               label += " ";
           }
           label += " " + HelperNumber.formatAccounting(totalPesananAfterPoint);
           label += "\r\n";

           builder.append(label.getBytes(encoding));

           // The redemption line needs both the integration enabled and a stored record on the
           // reconcile, whose redeem amount prints negated.
           if (ControllerIntegrationPonta.getConfigurations(context).isEnabled() && modelReconcile.getPonta() != null) {
               long pontaRedeem = modelReconcile.getPonta().getRedeemAmount() * -1;
               label = context.getString(R.string.ponta_redeem);
               amountLabel = label + " (" + HelperNumber.formatAccounting(pontaRedeem);

               countSpace = printLength - amountLabel.length() + (pontaRedeem < 0 ? 1 : 0);
               for (int i = 0; i < countSpace; i++) {
                   label += " ";
               }
               label += " " + HelperNumber.formatAccounting(pontaRedeem);
               label += "\r\n";

               builder.append(label.getBytes(encoding));
           }

           amountLabel = "Retur (" + HelperNumber.formatAccounting(voidAmount);
           label = "Retur";

           countSpace = printLength - amountLabel.length() + (voidAmount < 0 ? 1 : 0);
           for (int i = 0; i < countSpace; i++) {
               label += " ";
           }
           label += " " + HelperNumber.formatAccounting(voidAmount);
           label += "\r\n";

           builder.append(label.getBytes(encoding));

           double installmets_income;
           // Installment income enters the system figures only when installments exist; otherwise
           // it counts as 0.
           if (installmentsExist) {
               ModelReconcile model = controllerReconcile.getReconcileById(reconcileId);
               installmets_income = model.getInstallmentIncomeAmount() + 0.0;
               amountLabel = HelperNumber.formatAccounting(model.getInstallmentIncomeAmount());
               label = "Penerimaan Cicilan";
               countSpace = printLength - (label.length() + amountLabel.length() + 1);
               for (int i = 0; i < countSpace; i++) {
                   label += " ";
               }
               label += amountLabel;
               label += "\r\n";

               builder.append(label.getBytes(encoding));
           } else {
               installmets_income = 0.0;
           }

           amountLabel = "Kas Masuk (" + HelperNumber.formatAccounting(modelReconcile.getCashIn());
           label = "Kas Masuk";

           countSpace = printLength - amountLabel.length() + (modelReconcile.getCashIn() < 0 ? 1 : 0);
           for (int i = 0; i < countSpace; i++) {
               label += " ";
           }
           label += " " + HelperNumber.formatAccounting(modelReconcile.getCashIn());
           label += "\r\n";

           builder.append(label.getBytes(encoding));

           // Cash out prints negated, while the totals below subtract the stored value itself.
           amountLabel = "Kas Keluar (" + HelperNumber.formatAccounting(modelReconcile.getCashOut() * -1);
           label = "Kas Keluar";

           countSpace = printLength - amountLabel.length() + ((modelReconcile.getCashOut() * -1) < 0 ? 1 : 0);
           for (int i = 0; i < countSpace; i++) {
               label += " ";
           }
           label += " " + HelperNumber.formatAccounting(modelReconcile.getCashOut() * -1);
           label += "\r\n";
           builder.append(label.getBytes(encoding));

           for (int i = 0; i < printLength; i++) {
               strReceiptPrint += "-";
           }
           strReceiptPrint += "\r\n";
           builder.append(strReceiptPrint.getBytes(encoding));
           strReceiptPrint = "";
           double totalSystem;

           // Without a stored redemption, system total = after-point sales + installment income +
           // voidAmount (already negative) + cash in - cash out: 485000 sales, no income, 20000
           // voided, 50000 in, 30000 out give 485000 - 20000 + 20000 = 485000. With a record, its
           // redeem amount is also subtracted.
           if (modelReconcile.getPonta() == null) {
               totalSystem = totalPesananAfterPoint + installmets_income - voidAmount * -1 + (modelReconcile.getCashIn() - modelReconcile.getCashOut());
           } else {
               double totalSales = totalPesananAfterPoint + installmets_income - modelReconcile.getPonta().getRedeemAmount() - voidAmount * -1;
               totalSystem = modelReconcile.getCashIn() - modelReconcile.getCashOut() + totalSales;
           }

           amountLabel = "Total (" + HelperNumber.formatAccounting(totalSystem);
           label = "Total";

           countSpace = printLength - amountLabel.length() + (totalSystem < 0 ? 1 : 0);
           for (int i = 0; i < countSpace; i++) {
               label += " ";
           }
           label += " " + HelperNumber.formatAccounting(totalSystem);

           label += "\r\n\r\n";
           builder.append(label.getBytes(encoding));

           // --------------------------------
           builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
           builder.append("".getBytes());
           builder.append("Selisih Penerimaan\n".getBytes(encoding));
           builder.append("".getBytes());
           builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

           for (int i = 0; i < printLength; i++) {
               strReceiptPrint += "-";
           }
           strReceiptPrint += "\r\n";
           builder.append(strReceiptPrint.getBytes(encoding));
           strReceiptPrint = "";

           double systemWithCashIn;
           long cashOut;
           // Same parts as the system total, with cash out held apart and subtracted in the
           // difference below.
           if (modelReconcile.getPonta() == null) {
               systemWithCashIn = totalPesananAfterPoint + installmets_income - voidAmount * -1 + modelReconcile.getCashIn();
               cashOut = modelReconcile.getCashOut();
           } else {
               systemWithCashIn = totalPesananAfterPoint + installmets_income - modelReconcile.getPonta().getRedeemAmount() - voidAmount * -1 + modelReconcile.getCashIn();
               cashOut = modelReconcile.getCashOut();
           }

           // Difference = actual total - system total: 500000 actual against 485000 prints 15000.
           double selisih = total - (systemWithCashIn - cashOut);

           amountLabel = "Aktual - Sistem (" + HelperNumber.formatAccounting(selisih);
           label = "Aktual - Sistem";

           countSpace = printLength - amountLabel.length() + (selisih < 0 ? 1 : 0);
           for (int i = 0; i < countSpace; i++) {
               label += " ";
           }
           label += " " + HelperNumber.formatAccounting(selisih);

           label += "\r\n\r\n";
           builder.append(label.getBytes(encoding));

        }else{
           // Missing report rows end the method here with only the code-page command appended.
           return true;
       }

        return false;
    }

    /**
     * Appends the company's receipt note, a rule with one icon per social media account whose icon
     * file is stored locally, the powered-by text, and two line breaks. The receipt note must be
     * non-null because its length is read directly; the emulation argument is not read.
     */
    private void printSocmedReceiptImage(ICommandBuilder builder, Charset encoding, StarIoExt.Emulation emulation) {
        ModelCompanyV2 model = new DaoCompanyV2(context).getCompany();

        // Print Company Receipt Note if not empty
        if (model.getReceiptNote().length() > 0) {
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append("".getBytes());
            builder.append(model.getReceiptNote().getBytes(encoding));
            builder.append("\r\n\r\n".getBytes(encoding));
        }

        // The rule and icons need a non-empty social media list.
        if (model.getSocialmedias() != null && model.getSocialmedias().getData() != null && model.getSocialmedias().getData().size() > 0) {
            // Print Horizontal Line
            addHorizontalLine(builder, encoding, printLength);

            // Print Socmed Image
            ArrayList<ModelSosmed> sosmeds = model.getSocialmedias().getData();

            if (sosmeds != null) {

                for (ModelSosmed data : sosmeds) {
                    // The file name is the icon text after its last '/', or the whole text when it
                    // has none; files are looked up under social_media_images in the app's files
                    // directory.
                    int getSosmedImageNamePosition = data.getIcon().lastIndexOf("/");
                    String sosmedImageName = "";
                    try {
                        sosmedImageName = data.getIcon().substring(getSosmedImageNamePosition + 1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(sosmedImageName)) {
                        String sosmedDirPath = context.getFilesDir() + "/social_media_images/";
                        String sosmedImagePath = sosmedDirPath + sosmedImageName;
                        File sosmedImageFile = new File(sosmedImagePath);

                        // An icon whose file is absent is skipped without output, so fewer icons
                        // than accounts may print.
                        if (sosmedImageFile.exists()) {
                            Bitmap sosmedImage = getSocialMediaImage(sosmedImagePath, data.getAccount());
                            // The bitmap drawn with the account name is handed to
                            // StarPrinterFunctions.createSosmed, which appends it.
                            StarPrinterFunctions.createSosmed(builder, sosmedImage);
                        }
                    }
                }
            }
        }

        // Print Powered By
        if (model.getPoweredBy() != null && model.getPoweredBy().length() > 0) {
            // The powered-by text is appended only when it is non-null and non-empty.
            builder.append("\r\n".getBytes(encoding));
            builder.append("".getBytes());
            builder.append(model.getPoweredBy().getBytes(encoding));
        }

        // Two line breaks end the block whether or not anything above printed.
        builder.append("\r\n\r\n".getBytes(encoding));
    }

    // DIMO
    public void doPrintDimoReceipt(ICommandBuilder builder, boolean compati) {
        // Prints the merchant copy and then the customer copy of the payment slip, each ending in
        // its own cut, only when the order's payment type matches the dimo_tag_value resource
        // ignoring case; otherwise only the code page is appended. The order at orderId must
        // exist.
        DaoOrderV2 orderController = new DaoOrderV2(context);
        ModelOrderV2 order = orderController.getOrderById(orderId);

        Charset encoding = null;
        if (compati) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        if (order.getPaymentType().equalsIgnoreCase(context.getResources().getString(R.string.dimo_tag_value))) {
            printDimoReceipt(order, true, builder, encoding);
            printDimoReceipt(order, false, builder, encoding);
        }
    }

    // get company logo
    public Bitmap getCompanyImage() {
        // Returns the receipt logo decoded from company_receipt_images in the app's files
        // directory, named after the text following the last '/' of the company's receipt image.
        // It returns null when there is no company, no image name or no file, and
        // BitmapFactory.decodeFile also returns null for a file it cannot decode.
        ControllerCompany controllerCompany = new ControllerCompany(context);
        ModelCompany modelCompany = controllerCompany.getCompany();

        String companyImageName = "";
        if (modelCompany != null) {
            String receiptImage = modelCompany.getReceiptImage();

            if (!TextUtils.isEmpty(receiptImage)) {
                int getCompanyImageNamePosition = receiptImage.lastIndexOf("/") + 1;
                try {
                    companyImageName = receiptImage.substring(getCompanyImageNamePosition);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(companyImageName)) {
                    String companyDirPath = context.getFilesDir() + "/company_receipt_images/";
                    String companyImagePath = companyDirPath + companyImageName;
                    File companyImageFile = new File(companyImagePath);

                    HelperLog.d("[StarPrinterPrintTextBuilder] [getCompanyImage] image path: " + companyImagePath);
                    if (companyImageFile.exists()) {
                        HelperLog.d("[StarPrinterPrintTextBuilder] [getCompanyImage] image file exists");
                        return BitmapFactory.decodeFile(companyImagePath);
                    }
                }
            }
        }

        return null;
    }

    // get app logo from assets
    public Bitmap getQuarerioLogo() {
        // Decodes the bundled asset logo_struk.jpg; if opening fails the stream stays null and
        // BitmapFactory.decodeStream returns null, so the caller gets null. The stream is closed
        // after decoding.
        Bitmap image = null;
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("logo_struk.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        image = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Must be called before building after the three-argument constructor, since every rule and
     * padding loop reads this width.
     */
    public void setPrintLength(int printLength) {
        this.printLength = printLength;
    }

    /**
     * Needed before either reconciliation report; both read the reconcile record and installment
     * data by this id.
     */
    public void setReconcileId(int reconcileId) {
        this.reconcileId = reconcileId;
    }


}
