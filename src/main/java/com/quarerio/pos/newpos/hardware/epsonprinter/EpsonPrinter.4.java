package com.quarerio.pos.newpos.hardware.epsonprinter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.epson.epos2.printer.StatusChangeListener;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.event.EventGenericToast;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterEpson;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import ef.c_2;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import w5.d_2;

public class EpsonPrinter extends HelperPrinterEpson {
    private static String CARRIAGE_RETURN = "\r\n";
    private static PrinterSpec mPrinterSpec;
    private static HelperPrinter.PRINTER_TYPE mPrinterType;
    public static Map<String, PrinterObject> mapPrinter;
    private ControllerTransactionPrinter controllerTransactionPrinter;
    private Context mContext;
    public String target;

    private boolean hasLabel = false;

    /**
     * Returns false and leaves mapPrinter untouched if the Printer cannot be built. On success,
     * any existing entry for target is replaced by a new object whose listeners are bound to this
     * target.
     */
    private boolean initializeObject(String type, final String target) {
        HelperLog.d("[EpsonPrinter] [initializeObject] deviceName: "+type);
        PrinterObject printerObj = mapPrinter.get(target);
        PrinterObject mPrinterObject = new PrinterObject();
        PrinterSpec mPrinterSpec = getPrinterSpec(type);
        Printer mPrinter;
        try {
            mPrinter = new Printer(mPrinterSpec.getSeries(), Printer.MODEL_ANK, mContext);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "Printer", mContext);
            return false;
        }

        switch (type) {
            case "TM-U220":
                // Both branches set the same 60000 ms timeout.
                mPrinterObject.TIMEOUT_MILLIS = (1000 * 60);
                break;
            default:
                mPrinterObject.TIMEOUT_MILLIS = (1000 * 60);
                break;
        }


        HelperLog.d("[EpsonPrinter] [initializeObject] model: "+mPrinterSpec.getModel());

        mPrinter.setReceiveEventListener(new ReceiveListener() {
            @Override
            public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String s) {
                HelperLog.d("[EpsonPrinter] [onPtrReceive] "+code);
                HelperPrinterEpsonShowMessage.showResult(code, makeErrorMessage(status), mContext);

                dispPrinterWarnings(mPrinterType, status);

                // Any result code not in this list, including success, takes the default branch.
                switch (code) {
                    // error result codes: disconnect the printer
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 255:
                        HelperLog.d("[EpsonPrinter] [onPtrReceive] code err"+code);
                        // The disconnect runs on a new thread, so the receive callback returns
                        // straight away. If the disconnect reports failure, the printer object for
                        // target is finalized instead.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HelperLog.d("[EpsonPrinter] [onPtrReceive] code err disconnect");
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(status), target)) {
                                    HelperLog.d("[EpsonPrinter] [onPtrReceive] code err disconnect failed");
                                    finalizeObject(target);
                                }
                            }
                        }).start();
                        break;
                    default:
                        HelperLog.d("[EpsonPrinter] [onPtrReceive] target "+target);
                        PrinterObject printerObject = mapPrinter.get(target);
                        // Assumes the entry stored for target by initializeObject is still in
                        // mapPrinter. A label job moves on to the label print, and every other job
                        // is disconnected.
                        if (printerObject.hasLabel){
                            HelperLog.d("[EpsonPrinter] [onPtrReceive] has label");
                            doPrintForLabel(target);
                        } else {
                            HelperLog.d("[EpsonPrinter] [onPtrReceive] no label");
                            new Thread(()->{
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(status), target)) {
                                    finalizeObject(target);
                                }
                            }).start();

                        }


                        break;
                }
            }
        });

        mPrinter.setStatusChangeEventListener(new StatusChangeListener() {
            @Override
            public void onPtrStatusChange(Printer printerObj, int i) {
                HelperLog.d("[EpsonPrinter] onPtrStatusChange i: " + i);
                switch (i) {
                    case 1:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange offline");
                        HelperLog.d("[EpsonPrinter] status offline");
                    // Offline has no break, so it falls through into the power-off case and also
                    // disconnects the printer on a separate thread.
                    case 2:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange power off");
                        HelperLog.d("[EpsonPrinter] status power off");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HelperLog.d("[EpsonPrinter] status power off disconnect");
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
                                    HelperLog.d("[EpsonPrinter] status power off disconnect failed");

                                    finalizeObject(target);
                                }
                            }
                        }).start();
                        break;
                    // Paper empty only posts a toast event. The connection is kept.
                    case 7:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange paper empty");
                        HelperLog.d("[EpsonPrinter] status paper empty");

                        c_2.c().l(new EventGenericToast("Paper "+type+" empty"));
                        break;
                    // Online has no break and reaches the empty default, so nothing else happens.
                    case 0:
                        HelperLog.d("[EpsonPrinter] onPtrStatusChange online");
                    default:
                        break;
                }
            }
        });

        mPrinterObject.mPrinterSpec = mPrinterSpec;
        mPrinterObject.mPrinter = mPrinter;
        mapPrinter.put(target, mPrinterObject);
        return true;
    }

    /**
     * A null status is treated as not printable. Connection is checked before online status.
     */
    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            HelperLog.d("[EpsonPrinter] isPrintable status null");
            return false;
        }

        HelperLog.d("[EpsonPrinter] isPrintable status.getConnection() "+status.getConnection());
        HelperLog.d("[EpsonPrinter] isPrintable status.getOnline() "+status.getOnline());

        if (status.getConnection() == Printer.FALSE) {
            HelperLog.d("[EpsonPrinter] isPrintable connection false");
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            HelperLog.d("[EpsonPrinter] isPrintable online false");
            return false;
        }

        return true;
    }

    private void disconnectAndFinalizeLabel() {
        if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
            finalizeObject(target);
        }
    }

    private void updateStatusAndDisconnect(List list, final String target) {
        // Only the first record is checked. A queued or printing job becomes failed, and other
        // statuses are left as they are. The disconnect runs whether or not the list is empty.
        if (list != null && list.size() > 0) {
            ModelTransactionPrinter modelTransactionPrinter
                    = (ModelTransactionPrinter) list.get(0);
            // a queued (-1) or printing (0) job is marked as failed (-2)
            if (modelTransactionPrinter.getStatus() == -1
                    || modelTransactionPrinter.getStatus() == 0) {
                modelTransactionPrinter.setStatus(-2);
                controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
            }
        }

        if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
            finalizeObject(target);
        }
    }

    private void disconnectAndFinalize(String target) {
        if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
            finalizeObject(target);
        }
    }

    /**
     * A null status gives an empty string, which the power-off and other disconnect paths pass in.
     * Each matching condition appends its text in a fixed order with no separator, so several
     * faults produce one joined message.
     */
    private String makeErrorMessage(final PrinterStatusInfo status) {
        String msg = "";
        if (status == null) {
            return "";
        }
        if (status.getOnline() == Printer.FALSE) {
            msg += mContext.getString(R.string.handlingmsg_err_offline);
        }
        if (status.getConnection() == Printer.FALSE) {
            msg += mContext.getString(R.string.handlingmsg_err_no_response);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            msg += mContext.getString(R.string.handlingmsg_err_cover_open);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            msg += mContext.getString(R.string.handlingmsg_err_receipt_end);
        }
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            msg += mContext.getString(R.string.handlingmsg_err_paper_feed);
        }
        // Mechanical and autocutter errors add the same two texts.
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_autocutter);
            msg += mContext.getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_unrecover);
        }
        if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            // Auto-recover sub-errors are tested one by one. Only the one that matches adds its
            // text.
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_head);
            }
            if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_motor);
            }
            if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_battery);
            }
            if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                msg += mContext.getString(R.string.handlingmsg_err_wrong_paper);
            }
        }
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            msg += mContext.getString(R.string.handlingmsg_err_battery_real_end);
        }
        return msg;
    }

    private void printDimoReceipt(ModelOrderV2 modelOrderV2, Printer mPrinter, boolean isMerchant) {
        d_2 gson=new d_2();
        ModelMerchantInformation modelMerchantInformation
                = gson.i(modelOrderV2.getTraceNumber(), ModelMerchantInformation.class);
        try {
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            // The third argument turns emphasis on for the location name. The call right after
            // this line turns it off again.
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
            mPrinter.addText(HelperSetting.getLocationName(mContext) + "\r\n");
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            // Empty address, city and phone fields are skipped. Each field that is present ends in
            // CRLF, and the extra CRLF added when printing leaves a blank line after the block.
            String address = "";
            String addressTemp = HelperSetting.getLocationAddress1(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }

            addressTemp = HelperSetting.getLocationAddress2(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }

            addressTemp = HelperSetting.getLocationCity(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }

            addressTemp = HelperSetting.getLocationPhone1(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }

            addressTemp = HelperSetting.getLocationPhone2(mContext);
            if (!TextUtils.isEmpty(addressTemp)) {
                address += addressTemp + "\r\n";
            }


            mPrinter.addText(address + "\r\n");
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);

            String idTerminal = "TID: " + HelperSetting.getDevice(mContext);
            String idMerchant = "MID: " + new ControllerCompany(mContext).getCompany().getCompanyId();
            String idLine = idTerminal;
            // Pads with spaces so TID sits at the left edge and MID at the right. With a width of
            // 42, "TID: 123" (8) and "MID: 45" (7) get 27 spaces. When the two parts together
            // reach the width, the loop never runs and they are joined with no gap.
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(idTerminal.length()+idMerchant.length());i++) {
                idLine += " ";
            }
            idLine+=idMerchant;

            mPrinter.addText(idLine + "\r\n");

            String dates = "DATE: " + HelperDate.formatString(new Date(), "dd/MM/yyyy");
            String times = "TIME: " + HelperDate.formatString(new Date(), "HH:mm:ss");
            String dateLine = dates;
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(dates.length()+times.length());i++) {
                dateLine += " ";
            }
            dateLine+=times;

            mPrinter.addText(dateLine + "\r\n");

            String invoice = "NO.TRANS: " + modelOrderV2.getOrder_number();
            String insuranceId = "REF.NO: " + modelMerchantInformation.idBank;
            String invoiceLine = invoice;
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(invoice.length()+insuranceId.length());i++) {
                invoiceLine += " ";
            }
            invoiceLine+=insuranceId;

            mPrinter.addText(invoiceLine + "\r\n");
            mPrinter.addText(modelMerchantInformation.bankName + "\r\n");

            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            String line = "";
            for (int i = 0;i<mPrinterSpec.getColumnWidth();i++) {
                line+="-";
            }
            mPrinter.addText(line);

            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            // series 15 and 16 do not get the larger text size
            if (mPrinterSpec.getSeries()!=15 && mPrinterSpec.getSeries()!=16) {
                mPrinter.addTextSize(2,2);
            }


            // This condition holds for every series, so the newline before the title is always
            // added.
            if (mPrinterSpec.getSeries()!=15 || mPrinterSpec.getSeries()!=16) {
                mPrinter.addText("\n");
            }

            mPrinter.addText("BUKTI PEMBAYARAN\r\n");

            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            if (mPrinterSpec.getSeries()!=15 && mPrinterSpec.getSeries()!=16) {
                mPrinter.addTextSize(1,1);
            }
            mPrinter.addText("Invoice ID: " + modelMerchantInformation.dimoInvoice + "\r\n");

            String line2 = "";
            for (int i = 0;i<mPrinterSpec.getColumnWidth();i++) {
                line2+="-";
            }
            mPrinter.addText(line2);

            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            String billAmount = "Bill Amount  :";
            String totalBill = "IDR "+HelperNumber.formatAccounting(modelOrderV2.getPayment());
            String billLine = billAmount;
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(billAmount.length()+totalBill.length());i++) {
                billLine += " ";
            }
            billLine+=totalBill;

            mPrinter.addText(billLine + "\r\n");

            long discountBill = 0;
            long couponBill = 0;
            long redeemBill = 0;

            // The deduction lines are printed only when loyaltyType is non-empty. Points redeemed
            // are checked inside this block, so they are ignored without a loyalty type.
            if (modelMerchantInformation.loyaltyType!=null && modelMerchantInformation.loyaltyType.length()>0) {
                // Type names are compared without regard to case. The discount and coupon lines
                // both read discountAmount.
                if (modelMerchantInformation.loyaltyType.equalsIgnoreCase("PERMANENT_PERCENTAGE")) {
                    // Long.parseLong throws NumberFormatException on an empty or non-numeric
                    // amount. That is not an Epos2Exception, so it is not caught here and leaves
                    // this method.
                    discountBill = Long.parseLong(modelMerchantInformation.discountAmount);
                    String discount = "Discount     :";
                    String totalDiscount = "(-)IDR "+HelperNumber.formatAccounting(discountBill);
                    String discountLine = discount;
                    for (int i=0;i<mPrinterSpec.getColumnWidth()-(discount.length()+totalDiscount.length());i++) {
                        discountLine += " ";
                    }
                    discountLine+=totalDiscount;

                    mPrinter.addText(discountLine + "\r\n");
                }

                if (modelMerchantInformation.loyaltyType.equalsIgnoreCase("COUPON_CASH") ||
                        modelMerchantInformation.loyaltyType.equalsIgnoreCase("COUPON_PERCENTAGE") ||
                        modelMerchantInformation.loyaltyType.equalsIgnoreCase("CASH") ||
                        modelMerchantInformation.loyaltyType.equalsIgnoreCase("PERCENT")) {
                    couponBill = Long.parseLong(modelMerchantInformation.discountAmount);
                    String coupon = "Coupon       :";
                    String totalCoupon = "(-)IDR "+HelperNumber.formatAccounting(couponBill);
                    String couponLine = coupon;
                    for (int i=0;i<mPrinterSpec.getColumnWidth()-(coupon.length()+totalCoupon.length());i++) {
                        couponLine += " ";
                    }
                    couponLine+=totalCoupon;
                    mPrinter.addText(couponLine + "\r\n");
                }

                if (modelMerchantInformation.pointRedeemed!=null && modelMerchantInformation.pointRedeemed.length()>0) {
                    redeemBill = Long.parseLong(modelMerchantInformation.pointRedeemed);
                    String redeem = "Point Redeem :";
                    String totalRedeem = "(-)IDR "+HelperNumber.formatAccounting(redeemBill);
                    String redeemLine = redeem;
                    for (int i=0;i<mPrinterSpec.getColumnWidth()-(redeem.length()+totalRedeem.length());i++) {
                        redeemLine += " ";
                    }
                    redeemLine+=totalRedeem;
                    // The point count is printed in brackets below the amount, followed by a blank
                    // line.
                    mPrinter.addText(redeemLine + "\r\n"
                            + "(" + modelMerchantInformation.pointRedeemed + " pts)\r\n" + "\r\n");
                }
            }

            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            mPrinter.addText("\r\n");
            String paidAmount = "Paid Amount  :";
            // The paid total is the payment minus every deduction printed above. For example,
            // 100000 - 10000 discount - 0 coupon - 5000 redeemed gives 85000. Deductions whose
            // loyalty type did not match stay at 0.
            long totalPaid = modelOrderV2.getPayment() - discountBill - couponBill - redeemBill;
            String totalPaidAmount = "IDR "+HelperNumber.formatAccounting(totalPaid
            );
            String paidLine = paidAmount;
            for (int i=0;i<mPrinterSpec.getColumnWidth()-(paidAmount.length()+totalPaidAmount.length());i++) {
                paidLine += " ";
            }
            paidLine+=totalPaidAmount;
            mPrinter.addText(paidLine + "\r\n"+"\r\n");

            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            String receitType = "";
            // Only the header text differs between the merchant and customer copies. The footer
            // lines are the same for both.
            if (isMerchant) {
                receitType+= "--- MERCHANT COPY ---\r\n"
                        + "\r\n";
            } else {
                receitType+="--- CUSTOMER COPY ---\r\n"
                        + "\r\n";
            }
            receitType+="PAY BY QR\r\n";

            receitType+="A SERVICE BY DIMO\r\n";
            mPrinter.addText(receitType
                    + "*** PROVIDED BY SAMPLEPOS ***\r\n" + "\r\n" + "\r\n");

            // The cut comes last, after all the receipt text.
            mPrinter.addCut(Printer.CUT_FEED);

        } catch (Epos2Exception ex) {
            HelperLog.d("[EpsonPrinter] [printDimoReceipt] e.getMessage(): "+ex.getMessage());
        }
    }

    /**
     * Prints one row of dashes as wide as the column width, ending in CRLF.
     */
    private void printHorizontalLine(@NonNull Printer mPrinter, @NonNull PrinterSpec mPrinterSpec){
        String funcName = "";
        try {

            String line = "";
            for (int i=0;i<mPrinterSpec.getColumnWidth();i++) {
                line+="-";
            }
            line+="\r\n";
            // funcName is set just before the call, so an exception report names the step that
            // failed.
            funcName = "addText";
            mPrinter.addText(line);
        } catch (Epos2Exception ex) {
            HelperPrinterEpsonShowMessage.showException(ex, funcName, mContext);
        }
    }

    private void printInstallmentText(String funcName, ModelOrderV2 modelOrderV2, int orderID2, Printer mPrinter, PrinterSpec mPrinterSpec, ModelCompanyV2 modelCompanyV2) {
        try {
            ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
            controllerInstallments.read();
            ArrayList<ModelInstallments> installmentsCreditList = controllerInstallments.getAllDataByOrderId(orderID2);
            ArrayList installmentsUnpaidList = controllerInstallments.getAllDataByNotPaidStatus(0, orderID2);
            ArrayList<ModelInstallments> installmentsPaidList = controllerInstallments.getAllDataByPaidStatus(1, orderID2);

            // Prints only when at least one unpaid installment exists. The due date and amount
            // come from the first unpaid entry. Any exception is reported through showException
            // and not rethrown.
            if (installmentsUnpaidList!=null) {
                if (installmentsUnpaidList.size()>0) {

                    // Both counts are one less than their list sizes. With 4 installments of which
                    // 2 are paid, this prints "(Cicilan 1/3)".
                    int all = installmentsCreditList.size()-1;
                    int paid = installmentsPaidList.size()-1;
                    String installmentTextView = "Pembayaran selanjutnya jatuh tempo pada: "
                            +HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(((ModelInstallments) installmentsUnpaidList.get(0)).getDueDate()), "dd MMMM yyyy")
                            +CARRIAGE_RETURN
                            +"sebesar: Rp"
                            +HelperNumber.formatAccounting(((ModelInstallments) installmentsUnpaidList.get(0)).getAmount())
                            +CARRIAGE_RETURN
                            + "Sisa Tagihan sebesar Rp"
                            +HelperNumber.formatAccounting(modelOrderV2.getRemainingInstallmentAmount())
                            +CARRIAGE_RETURN
                            +"(Cicilan "+paid+"/"+all+")";
                    funcName = "addText";
                    mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    mPrinter.addText(installmentTextView+"\r\n" + "\r\n");
                }
            }
        } catch (Exception ex) {
            HelperPrinterEpsonShowMessage.showException(ex, funcName, mContext);
            HelperLog.d("[EpsonPrinter] [createReceiptData] return false");
        }

    }
}
