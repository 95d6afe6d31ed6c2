package com.quarerio.pos.helper;
import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import of.OrderIdList;

import w5.d_2;

/**
 * Bluetooth receipt printing for the POS. The public fields carry the same values as a
 * PrinterBluetoothItem, so one job's settings can be held here before they are handed to a
 * ConnectedThread.
 */
public class HelperPrinterBluetooth {

    public String table;
    public ArrayList<ModelPrinter.KitchenModel> kitchenModels;
    public boolean useSleep = false;
    public boolean reprint = false;
    public double totalSale;
    public double totalVoid;
    public double cashIn;
    public double cashOut;
    public double cash;
    public double card;
    public int reconcileId;
    private long timestamp;
    private OrderIdList orderIds;
    private Context context;
    private BluetoothService mService = null;

    /**
     * Parameters of one print job, so that several jobs can be handed over together through
     * addPrintData.
     */
    public class PrinterBluetoothItem {
        public double card;
        public double cash;
        public double cashIn;
        public double cashOut;
        public String deviceName;
        public List<ModelPrinter.KitchenModel> kitchenModelList;
        public int numCopy;
        public int orderId;
        public List<Integer> orderIds;
        public int printerTask;
        public int reconcileId;
        public boolean reprint;
        public String table;
        public String target;
        public long timestamp;
        public long totalPontaRedeem;
        public double totalSale;
        public double totalVoid;
    }

    /**
     * The ordinal is OR-ed into the third byte of the ESC a command, so L, C and R must keep this
     * order to give 0, 1 and 2.
     */
    public enum Alignment {
        L,
        C,
        R
    }

    /**
     * Each public request stores its arguments in shared fields and then appends a numeric code to
     * commandList. The code carries no data, so a second request of the same kind overwrites the
     * values of the first one if that one is still waiting.
     */
    public class ConnectedThread extends Thread {

        private boolean isRunning;
        private int orderId;
        private String table;
        private long totalPontaRedeem;
        private double totalSale;
        private int numCopy;
        private int numCopyReceipt;
        private boolean reprint;
        private ArrayList<ModelPrinter.KitchenModel> kitchenModels;
        private ModelOrderV2 modelOrderV2;
        private ModelPpob modelPpob;
        private double totalVoid;
        private double cashIn;
        private double cashOut;
        private double cash;
        private double card;
        private List<Integer> orderIds;
        private int reconcileId;
        private List<Integer> commandList;
        private long timestamp;
        private List<PrinterBluetoothItem> dataList;
        private boolean useSleep;
        // ppob
        private boolean isNotOnePpob;
        private Set<String> labelNotPrint;

        private void printPontaReceipt(ModelTransactionPonta ponta) {

            HelperLog.d("[HelperPrinterBluetooth] [printPontaReceipt] ponta: " + ponta);
            // A null ponta prints nothing.
            if (ponta != null) {
                int i;

                // Mask characters 8 to 11 of the member id
                StringBuilder pontaId = new StringBuilder(ponta.getMemberId());
                // The member id must have at least 12 characters, or setCharAt throws
                // StringIndexOutOfBoundsException. A null id fails one line earlier, when the
                // StringBuilder is built.
                for (i = 8; i < 12; i++) {
                    pontaId.setCharAt(i, 'x');
                }

                String dataId = "ID: " + pontaId + "\r\n";
                String dataName = "Nama: " + ponta.getMemberName() + "\r\n";
                String dataRedeem = "Redeem poin: " + HelperNumber.format(ponta.getRedeemPoint()) + "\r\n";
                String dataIssue = "Tambahan poin: " + HelperNumber.format(ponta.getIssuePoint()) + "\r\n";
                String dataBalance = "Jumlah poin: " + HelperNumber.format(ponta.getBalancePoint()) + "\r\n";
                String textPonta = "Member Ponta" + "\r\n" + dataId + dataName + dataIssue + dataRedeem + dataBalance;
                printText(textPonta + "\r\n\r\n", Alignment.L);
            }
        }

        private int printText(String msg, Alignment alignment) {
            byte[] cmd = new byte[]{0x1B, 0x61, 0x00};
            // ESC a n: the ordinal goes into n, so L gives 0, C gives 1 and R gives 2. The
            // alignment command is sent before the text so that it applies to that text.
            cmd[2] |= alignment.ordinal();

            mService.write(cmd, context);
            // The text is encoded as GBK before it is sent to the printer.
            mService.sendMessage(msg, "GBK", context);
            return 0;
        }

        private int printTextWithGap(String msg, Alignment alignment) {
            byte[] cmd = new byte[]{0x1B, 0x61, 0x00};
            cmd[2] |= alignment.ordinal();

            mService.write(cmd, context);
            // This is the same as printText, except the text goes out through sendMessageGap.
            mService.sendMessageGap(msg, "GBK", context);
            return 0;
        }

        private void setAlignment(Alignment alignment) {

            HelperLog.d("[HelperPrinterBluetooth] [setAlignment] alignment: " + alignment);
            byte[] cmd = new byte[]{0x1B, 0x61, 0x00};
            cmd[2] |= alignment.ordinal();

            mService.write(cmd, context);
        }

        private void setFormat(int format) {

            HelperLog.d("[HelperPrinterBluetooth] [setFormat] format: " + format);
            byte[] cmd = new byte[]{0x1B, 0x21, 0x00};
            // ESC ! n: the compound assignment narrows format to a byte, so only its low 8 bits
            // reach the printer.
            cmd[2] |= format;

            mService.write(cmd, context);
        }

        public void addPrintData(List<PrinterBluetoothItem> dataList) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [addPrintData]");

            // The caller's list is stored as it is, not copied. A later call replaces it, even if
            // the earlier list has not been printed yet.
            this.dataList = dataList;
            commandList.add(7);
        }

        public void cancel() {
            HelperLog.d("[ConnectedThread] [cancel]");
            isRunning = false;
        }

        public void disconnect(boolean force) {
            HelperLog.d("[ConnectedThread] [disconnect] isForce: " + force);

            if (force) {
                // Pending commands are dropped, so a forced disconnect is the next command. A
                // normal disconnect waits behind the work already queued.
                commandList.clear();
                commandList.add(11);
            } else {
                commandList.add(10);
            }
        }

        public void feed() {

            HelperLog.d("[ConnectedThread] [feed]");
            commandList.add(30);
        }

        public void printBill(int orderId, String table) {
            HelperLog.d("[ConnectedThread] [printBill] order_id: " + orderId + ", table: " + table);

            this.orderId = orderId;
            this.table = table;

            commandList.add(21);
        }

        public void printDimoReceipt(ModelOrder modelOrder, boolean isMerchant) {
            ModelMerchantInformation modelMerchantInformation = new d_2().i(modelOrder.getTraceNumber(), ModelMerchantInformation.class);
            String strHeader = "";
            String headerPadding = "";
            // The layout assumes a 32-character line. Every padding loop below fills up to that
            // width.
            for (int i = 0; i < 32; i++) {
                headerPadding += "=";
            }
            strHeader += headerPadding + "\r\n\r\n";
            printText(strHeader, Alignment.L, 0);
            printText(HelperSetting.getLocationName(context), Alignment.C, 8);

            String address = "";
            String tempString = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(tempString)) {
                address += tempString;
            }
            tempString = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(tempString)) {
                address += tempString;
            }
            printText(address, Alignment.C, 0);

            tempString = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(tempString)) {
                address = tempString + "\n";
            }
            tempString = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(tempString)) {
                address += tempString + "\n";
            }
            tempString = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(tempString)) {
                address += tempString + "\n";
            }
            address += "\n";
            printText(address, Alignment.C, 0);

            // tid for dimo
            String device = HelperSetting.getDevice(context);
            String tid = "TID: " + device;
            // mid for dimo
            ControllerCompany controllerCompany = new ControllerCompany(context);
            String mid = "MID: " + controllerCompany.getCompany().getCompanyId();
            String tidLine = tid;
            // If TID and MID together reach 32 characters, the loop does not run and the two are
            // printed with no space between them.
            for (int i = 0; i < 32 - (tid.length() + mid.length()); i++) {
                tidLine += " ";
            }
            tidLine += mid;
            printText(tidLine, Alignment.L, 0);

            // generate date
            String date = "DATE: " + HelperDate.formatString(new Date(), "dd/MM/yyyy");
            // generate time
            String time = "TIME: " + HelperDate.formatString(new Date(), "HH:mm:ss");
            String dateLine = date;
            // "DATE: dd/MM/yyyy" is 16 characters and "TIME: HH:mm:ss" is 14, so 2 spaces fill the
            // line to 32.
            for (int i = 0; i < 32 - (date.length() + time.length()); i++) {
                dateLine += " ";
            }
            dateLine += time;
            printText(dateLine, Alignment.L, 0);

            // order number
            String InvoiceNumbe = "NO.TRANS: " + modelOrder.getOrder_number();
            printText(InvoiceNumbe, Alignment.L, 0);
            // bank reference
            String apr = "REF.NO: " + modelMerchantInformation.idBank;
            printText(apr, Alignment.L, 0);

            // bank name
            String appName = modelMerchantInformation.bankName;
            printText(appName, Alignment.L, 0);

            String lineBreak = "";
            for (int i = 0; i < 32; i++) {
                lineBreak += "-";
            }
            printText(lineBreak, Alignment.L, 0);
            printText("BUKTI PEMBAYARAN", Alignment.C, 8, true);
            String dimoInvoice = "Invoice ID: " + modelMerchantInformation.dimoInvoice;
            printText(dimoInvoice, Alignment.C, 0, false);

            String strPadding = "";
            for (int i = 0; i < 32; i++) {
                strPadding += "-";
            }
            printText(strPadding, Alignment.L, 0);
            String str = "IDR " + HelperNumber.formatAccounting(modelOrder.getPayment());
            String amountText = "Bill Amount  :";
            // labels are 14 characters wide
            for (int i = 0; i < 32 - (str.length() + 14); i++) {
                amountText += " ";
            }
            printText(amountText + str, Alignment.L, 0);
            long nominalDiscount = 0L;
            long couponDiscount = 0L;
            long pointDiscount = 0L;
            String loyaltyType = modelMerchantInformation.loyaltyType;
            if (loyaltyType != null && loyaltyType.length() > 0) {
                if (modelMerchantInformation.loyaltyType.equalsIgnoreCase("PERMANENT_PERCENTAGE")) {
                    // discountAmount must be a plain integer string. Null, empty or decimal text
                    // makes parseLong throw NumberFormatException.
                    nominalDiscount = Long.parseLong(modelMerchantInformation.discountAmount);
                    String discount = "(-)IDR " + HelperNumber.formatAccounting(nominalDiscount);
                    String discountText = "Discount     :";
                    for (int i = 0; i < 32 - (14 + discount.length()); i++) {
                        discountText += " ";
                    }
                    printText(discountText + discount, Alignment.L, 0);
                }

                // The coupon types read the same discountAmount field as PERMANENT_PERCENTAGE.
                // Only the label of the printed line differs.
                if (modelMerchantInformation.loyaltyType.equalsIgnoreCase("COUPON_CASH")
                        || modelMerchantInformation.loyaltyType.equalsIgnoreCase("COUPON_PERCENTAGE")
                        || modelMerchantInformation.loyaltyType.equalsIgnoreCase("CASH")
                        || modelMerchantInformation.loyaltyType.equalsIgnoreCase("PERCENT")
                ) {
                    couponDiscount = Long.parseLong(modelMerchantInformation.discountAmount);
                    String coupon = "(-)IDR " + HelperNumber.formatAccounting(couponDiscount);
                    String couponText = "Coupon       :";
                    for (int i = 0; i < 32 - (14 + coupon.length()); i++) {
                        couponText += " ";
                    }
                    printText(couponText + coupon, Alignment.L, 0);
                }

                // pointRedeemed is only read when loyaltyType is set. Points without a loyalty
                // type are not printed and are not subtracted.
                if (modelMerchantInformation.pointRedeemed != null && modelMerchantInformation.pointRedeemed.length() > 0) {
                    pointDiscount = Long.parseLong(modelMerchantInformation.pointRedeemed);
                    String point = "(-)IDR " + HelperNumber.formatAccounting(pointDiscount);
                    String pointText = "Point Redeem :";
                    for (int i = 0; i < 32 - (14 + point.length()); i++) {
                        pointText += " ";
                    }
                    // The points are printed twice: once as an IDR amount and once as the raw
                    // point count.
                    printText(pointText + point + "(" + modelMerchantInformation.pointRedeemed + " pts)" + "\n", Alignment.L, 0);
                }
            }
            // The paid amount is the payment minus all three deductions. For example, 50000 with a
            // 5000 coupon and 2000 points gives 43000. Any deduction that was not printed stays 0.
            str = "IDR " + HelperNumber.formatAccounting(modelOrder.getPayment() - nominalDiscount - couponDiscount - pointDiscount);
            String remainingAmountText = "\nPaid Amount  :";
            // the label is 15 characters including the leading line break
            for (int i = 0; i < 32 - (15 + str.length() - 1); i++) {
                remainingAmountText += " ";
            }
            remainingAmountText += str;
            printText(remainingAmountText + "\n", Alignment.L, 8);
            String footer = "";
            if (isMerchant) {
                footer += "--- MERCHANT COPY ---\n\n";
            } else {
                footer += "--- CUSTOMER COPY ---\n\n";
            }
            footer += "PAY BY QR" + "\n";
            footer += "A SERVICE BY DIMO" + "\n";

            printText(footer + "*** PROVIDED BY EXAMPLEPOS ***\n\n\n", Alignment.C, 0);
        }

        public void printKitchen(int orderId, String table, int numCopy, boolean useSleep, ArrayList<ModelPrinter.KitchenModel> kitchenModels, ModelOrderV2 modelOrderV2) {

            HelperLog.d("[ConnectedThread] [printKitchen]");

            this.orderId = orderId;
            this.table = table;
            this.useSleep = useSleep;
            this.numCopy = numCopy;
            this.kitchenModels = kitchenModels;
            this.modelOrderV2 = modelOrderV2;

            commandList.add(22);
        }


        public void printKitchenAll(int orderId, String table, int numCopy, boolean useSleep, ArrayList<ModelPrinter.KitchenModel> kitchenModels, ModelOrderV2 modelOrderV2) {

            HelperLog.d("[ConnectedThread] [printKitchen]");

            this.orderId = orderId;
            this.table = table;
            this.useSleep = useSleep;
            this.numCopy = numCopy;
            this.kitchenModels = kitchenModels;
            this.modelOrderV2 = modelOrderV2;
            commandList.add(31);
        }


        public void printLabel(int orderId, Set<String> labelNotPrint, String table, int numCopy, boolean useSleep, ModelOrderV2 modelOrderV2) {

            HelperLog.d("[ConnectedThread] [printLabel] command");

            this.orderId = orderId;
            this.table = table;
            this.useSleep = useSleep;
            this.numCopy = numCopy;
            this.labelNotPrint = labelNotPrint;
            this.modelOrderV2 = modelOrderV2;

            commandList.add(23);
        }


        public void printPPOB(int orderId, String table, boolean reprint, ModelOrderV2 modelOrderV2, boolean isNotOnePpob) {
            HelperLog.d("[ConnectedThread] [printPPOB] order_id: " + orderId + ", table: " + table);

            this.orderId = orderId;
            this.table = table;
            this.reprint = reprint;
            // A PPOB receipt always prints one copy, whatever an earlier printReceipt set.
            this.numCopyReceipt = 1;
            this.isNotOnePpob = isNotOnePpob;
            this.modelOrderV2 = modelOrderV2;

            commandList.add(33);

        }

        public void printPpobFailed(ModelPpob modelPpob) {
            // Only the model is kept. This job does not touch orderId and table.
            this.modelPpob = modelPpob;
            commandList.add(32);
        }

        public void printReceipt(int orderId, String table, int numCopyReceipt, boolean reprint, ModelOrderV2 modelOrderV2) {

            HelperLog.d("[ConnectedThread] [printReceipt] order_id: " + orderId + ", table: " + table + ", numCopy: " + numCopyReceipt);

            this.orderId = orderId;
            this.table = table;
            this.numCopyReceipt = numCopyReceipt;
            this.reprint = reprint;
            this.modelOrderV2 = modelOrderV2;

            commandList.add(20);
        }

        public void printReconcileReportByData(double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, List<Integer> orderIds) {

            HelperLog.d("[ConnectedThread] [printReconcileByData]");

            this.totalSale = totalSale;
            this.totalPontaRedeem = totalPontaRedeem;
            this.totalVoid = totalVoid;
            this.cashIn = cashIn;
            this.cashOut = cashOut;
            this.cash = cash;
            this.card = card;
            this.timestamp = timestamp;
            this.orderIds = orderIds;

            // The list of order ids is stored by reference. A change the caller makes before this
            // job runs shows up in the report.
            commandList.add(25);
        }

        public void printReconcileReportById(int reconcileId) {

            HelperLog.d("[ConnectedThread] [printReconcileById]");
            this.reconcileId = reconcileId;
            // Only the id is stored. The data-based report fields are left as the last
            // printReconcileReportByData set them.
            commandList.add(24);

        }
    }

}
