package com.quarerio.pos.helper;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.btsdk.PrintPic;
import com.quarerio.pos.newpos.hardware.bluetoothprinter.BluetoothPrinterV2;
import com.quarerio.pos.newpos.model.reconciliatons.bestselling.DataItem;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HelperPrinterBluetooth {
    private static String CARRIAGE_RETURN = "\r\n";
    private int columnWidth;
    private BluetoothService mService = null;
    private Context context;

    public enum Alignment {
        L,
        C,
        R
    }

    /**
     * This non-static inner class uses the outer mService, context and columnWidth, so those must
     * be set before any print method runs.
     */
    public class ConnectedThread extends Thread {
        // Reconcile
        private void doPrintReconcileReportByIdNew(int reconciliationId, List<DataItem> items) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintReconcileReport] reconcileId: " + reconciliationId);

            // V2 users get the whole report from BluetoothPrinterV2, and the passed items are not
            // used on that path.
            if(HelperSetting.isV2User(context)) {
                BluetoothPrinterV2 printer = new BluetoothPrinterV2(context, mService, columnWidth);
                printer.printReconcileReportById(reconciliationId);
                return;
            }

            ControllerReconcile controllerReconcile = new ControllerReconcile(context);
            // The controller is opened only for this single lookup and closed before any printing
            // starts.
            controllerReconcile.open();
            ModelReconcile reconcile = controllerReconcile.getReconcileById(reconciliationId);
            controllerReconcile.close();

            // An unknown reconciliation id prints nothing at all, not even the header.
            if(reconcile == null) return;

            ControllerOrder controllerOrder = new ControllerOrder(context);
            List<ModelOrder> orders = controllerOrder.getPaidOrdersByTimestamp(
                    reconcile.getOrderBegin(), reconcile.getOrderEnd());

            List<Integer> serverOrderIds = new ArrayList<>();
            // A null order list leaves serverOrderIds empty rather than failing.
            if(orders != null) {
                for(int i = 0; i < orders.size(); i++) {
                    serverOrderIds.add(orders.get(i).getServerId());
                }
            }

            // The report is loaded here, but the passed items are what gets printed
            controllerOrder.getReconcileReport(serverOrderIds);

            // A null item list stops here, after the report load but before anything is printed.
            if (items == null) return;

            // Reconcile info
            String reconcileInfo = HelperSetting.getLocationName(context)+"\n";
            String locAdd1 = HelperSetting.getLocationAddress1(context);
            if(!TextUtils.isEmpty(locAdd1)) {
            	reconcileInfo += locAdd1 + "\n";
            }
            String locAdd2 = HelperSetting.getLocationAddress2(context);
            if(!TextUtils.isEmpty(locAdd2)) {
            	reconcileInfo += locAdd2 + "\n";
            }
            String locCity = HelperSetting.getLocationCity(context);
            if(!TextUtils.isEmpty(locCity)) {
            	reconcileInfo += locCity + "\n";
            }
            String locPhone1 = HelperSetting.getLocationPhone1(context);
            if(!TextUtils.isEmpty(locPhone1)) {
            	reconcileInfo += locPhone1 + "\n";
            }
            String locPhone2 = HelperSetting.getLocationPhone2(context);
            if(!TextUtils.isEmpty(locPhone2)) {
            	reconcileInfo += locPhone2 + "\n";
            }
            reconcileInfo += "\n";
            
            // The separators are 32 characters wide, the same width assumed by every padding loop
            // in this method.
            for(int i = 0; i < 32; i++) {
                reconcileInfo += "=";
            }
            printText(reconcileInfo, Alignment.C, 0);
            
            reconcileInfo = "";
            // reconcileInfo is empty here, so only the title itself is printed.
            printText(reconcileInfo + "LAPORAN PENJUALAN" + reconcileInfo, Alignment.C, 8);
            
            reconcileInfo = "";
            for(int i = 0; i < 32; i++) {
                reconcileInfo += "=";
            }
            reconcileInfo += "\n";
            printText(reconcileInfo, Alignment.C, 0);

            // The pattern "H:mm" gives hours without a leading zero, for example 9:05.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            Long time = Long.valueOf(System.currentTimeMillis());
            String reconcileHeader = "Kasir: " + reconcile.getOperator() + "\n";
            // Waktu is the time of printing, not the time of the reconciliation.
            reconcileHeader += "Waktu: " + dateFormatter.format(time) + "\n";
            reconcileHeader += "Trx pertama: " + dateFormatter.format(controllerOrder.getTrxPertama()) + "\n";
            reconcileHeader += "Trx terakhir: " + dateFormatter.format(controllerOrder.getTrxTerakhir()) + "\n";
            reconcileHeader += "Order tersimpan: " + reconcile.getTotalSavedOrder() + "\n\n";

            printText(reconcileHeader, Alignment.L);

            // Penjualan
            StringBuilder sales = new StringBuilder();
            // Retur
            StringBuilder returns = new StringBuilder();

            long subtotal = 0;
            long discount = 0;
            long rounding = 0;
            long total = 0;
            for(int i = 0; i < items.size(); i++) {
                DataItem data = items.get(i);

                String name = data.getName();
                // The amount is rounded to a whole number before formatting, so every amount and
                // width calculation works on integers.
                long amount = Math.round(data.getAmount());
                String amountStr = HelperNumber.formatAccounting(amount);

                // This is the room left for the name beside the amount. A 7-char amount leaves 23
                // columns, and a negative amount gets one more.
                int maxWidth = 32 - amountStr.length() - 2;
                if(amount < 0) {
                    maxWidth += 1;
                }

                String item = "";
                // Wrap the name in chunks until the quantity can be placed
                for(int j = 0; ; j += maxWidth) {
                    if(j > 0) {
                        item += "\n";
                    }

                    int end = j + maxWidth;
                    String part = name.substring(j, end > name.length() ? name.length() : end);
                    item += part;
                    if(end >= 17) {
                        String qty = " x " + HelperNumber.formatAccounting(data.getQty());
                        int spaceCount = 32 - amountStr.length() - qty.length() - 1;

                        // If the chunk plus " x qty" exceeds maxWidth, the quantity moves to its
                        // own line and the padding is not reduced by the chunk length.
                        if((part.length() + qty.length()) > maxWidth) {
                            item += "\n";
                        } else {
                            spaceCount -= part.length();
                        }

                        item += qty;
                        if(amount < 0) {
                            spaceCount += 1;
                        }
                        for (int k = 0; k < spaceCount; k++) {
                            item += " ";
                        }

                        // Only lines with a non-negative quantity add to total, so
                        // negative-quantity lines never reach the sales figure.
                        if(data.getQty() >= 0) {
                            total += amount;
                        }

                        break;
                    }
                }
            }
            String thinBorder = "";
            for(int i = 0; i < 32; i++) {
                thinBorder += "-";
            }
            thinBorder += "\n";

            long fee = 0;
            long totalAll = total + fee;
            StringBuilder total_ = new StringBuilder();
            if(sales.length() > 0) {
                printText(""+"Penjualan"+"", Alignment.C, 8);
                
                String temp = "";
                for(int i = 0; i < 32; i++) {
                    temp += "-";
                }
                printText(temp, Alignment.C, 0);
                total_.append(sales)
                        .append(thinBorder)

                        .append("Subtotal");
                for(int i = 0; i < 32 - ("Subtotal (" + HelperNumber.formatAccounting(subtotal)).length(); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(subtotal))
                        .append("\n")

                        .append("Diskon order");
                for(int i = 0; i < 32 - ("Diskon order (" + HelperNumber.formatAccounting(discount)).length(); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(discount))
                        .append("\n")

                        .append("");
                for(int i = 0; i < 32 - (" (" + HelperNumber.formatAccounting(fee)).length(); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(fee))
                        .append("\n")

                        .append("Pembulatan");
                for(int i = 0; i < 32 - ("Pembulatan (" + HelperNumber.formatAccounting(rounding)).length(); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(rounding))
                        .append("\n")

                        .append(thinBorder)

                        .append("Total");
                // Each amount row pads so that label, spaces, one space and amount fill the width.
                // With "Total" and a 6-char amount, 32 - 13 = 19 spaces give a 31-char line. A
                // negative amount gets one extra space, so its line reaches 32.
                for(int i = 0; i < 32 - ("Total (" + HelperNumber.formatAccounting(totalAll)).length() + (totalAll < 0 ? 1 : 0); i++) {
                    total_.append(" ");
                }
                total_.append(" " + HelperNumber.formatAccounting(totalAll))
                        .append("\n\n");
                printText(total_.toString(), Alignment.L);
            }

            StringBuilder return_ = new StringBuilder();
            long total2;

            // fee is 0 throughout this method, so total is unchanged before it is printed as
            // Penjualan.
            total += fee;
            // Negating the void amount makes returns print as a negative value. Both the Retur
            // rows and the system total use this sign.
            total2 = reconcile.getVoidAmount()*-1;
            if(returns.length() > 0) {
                printText(""+"Retur"+"", Alignment.C, 8);
                
                String temp = "";
                for(int i = 0; i < 32; i++) {
                    temp += "-";
                }
                printText(temp, Alignment.C, 0);
                return_.append(returns)
                        .append(thinBorder)

                        .append("Subtotal");
                for(int i = 0; i < 32 - ("Subtotal (" + HelperNumber.formatAccounting(subtotal)).length(); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(subtotal))
                        .append("\n")

                        .append("Diskon order");
                for(int i = 0; i < 32 - ("Diskon order (" + HelperNumber.formatAccounting(discount)).length(); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(discount))
                        .append("\n")

                        .append("");
                for(int i = 0; i < 32 - (" (" + HelperNumber.formatAccounting(fee)).length(); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(fee))
                        .append("\n")

                        .append("Pembulatan");
                for(int i = 0; i < 32 - ("Pembulatan (" + HelperNumber.formatAccounting(rounding)).length(); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(rounding))
                        .append("\n")

                        .append(thinBorder)

                        .append("Total");
                for(int i = 0; i < 32 - ("Total (" + HelperNumber.formatAccounting(total2)).length() + (total2 < 0 ? 1 : 0); i++) {
                    return_.append(" ");
                }
                return_.append(" " + HelperNumber.formatAccounting(total2))
                        .append("\n\n");
                printText(return_.toString(), Alignment.L);
            }
           
            // Payment money in hand
            StringBuilder paymentInHand = new StringBuilder();

            printText(""+"Penerimaan Aktual"+"", Alignment.C, 8);
            
            String temp = "";
            for(int i = 0; i < 32; i++) {
                temp += "-";
            }
            printText(temp, Alignment.C, 0);

            paymentInHand.append("Tunai");

            for(int i = 0; i < 32 - ("Tunai (" + HelperNumber.formatAccounting(reconcile.getCash())).length() + (reconcile.getCash() < 0 ? 1 : 0); i++) {
                paymentInHand.append(" ");
            }
            paymentInHand.append(" " + HelperNumber.formatAccounting(reconcile.getCash()))
                    .append("\n")

                    .append("Kartu");

            for(int i = 0; i < 32 - ("Kartu (" + HelperNumber.formatAccounting(reconcile.getCard())).length() + (reconcile.getCard() < 0 ? 1 : 0); i++) {
                paymentInHand.append(" ");
            }
            paymentInHand.append(" " + HelperNumber.formatAccounting(reconcile.getCard()))
                    .append("\n");

            if (HelperSetting.getEcashActive(context)) {
                paymentInHand.append("E-Cash");

                for (int i = 0; i < 32 - ("E-Cash (" + HelperNumber.formatAccounting(reconcile.getEcash())).length() + (reconcile.getEcash() < 0 ? 1 : 0); i++) {
                    paymentInHand.append(" ");
                }
                paymentInHand.append(" " + HelperNumber.formatAccounting(reconcile.getEcash()))
                        .append("\n");
            }

            if(HelperSetting.getBniYapActive(context)) {
                paymentInHand.append("BNI Yap!");

                for(int i = 0; i < 32 - ("BNI Yap! (" + HelperNumber.formatAccounting(reconcile.getBniYap())).length() + (reconcile.getBniYap() < 0 ? 1 : 0); i++) {
                    paymentInHand.append(" ");
                }
                paymentInHand.append(" " + HelperNumber.formatAccounting(reconcile.getBniYap()))
                        .append("\n");
            }

            paymentInHand.append(thinBorder);

            double totalPaymentAmount = 0;
            // E-cash and BNI Yap count toward the actual total only when their setting is active,
            // matching which lines were printed above. Keep both checks in step with the printed
            // rows.
            if(HelperSetting.getEcashActive(context)) {
                totalPaymentAmount += reconcile.getEcash();
            }
            if(HelperSetting.getBniYapActive(context)) {
                totalPaymentAmount += reconcile.getBniYap();
            }
            double totalPaymentInHand = reconcile.getCard() + reconcile.getCash() + totalPaymentAmount;
            paymentInHand.append("Total");

            for(int i = 0; i < 32 - ("Total (" + HelperNumber.formatAccounting(totalPaymentInHand)).length() + (totalPaymentInHand < 0 ? 1 : 0); i++) {
                paymentInHand.append(" ");
            }
            paymentInHand.append(" " + HelperNumber.formatAccounting(totalPaymentInHand))
                    .append("\n\n");

            printText(paymentInHand.toString(), Alignment.L);
            // --------------------

            // Payment from system
            StringBuilder paymentFromSystem = new StringBuilder();

            printText(""+"Penerimaan Sistem"+"", Alignment.C, 8);
            
            temp = "";
            for(int i = 0; i < 32; i++) {
                temp += "-";
            }
            printText(temp, Alignment.C, 0);

            paymentFromSystem.append("Penjualan");

            for(int i = 0; i < 32 - ("Penjualan (" + HelperNumber.formatAccounting(total)).length() + (total < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(total))
                    .append("\n");

            // adding of Ponta redeem amount
            if(ControllerIntegrationPonta.getConfigurations(context).isEnabled() && reconcile.getPonta() != null) {
                // The redeem amount is shown negated, so a redemption prints as a deduction.
                long redeemAmount = reconcile.getPonta().getRedeemAmount() * -1;
                String redeemText = context.getString(R.string.ponta_redeem);
                paymentFromSystem.append(redeemText);
                for(int i = 0; i < 32 - (redeemText + " (" + HelperNumber.formatAccounting(redeemAmount)).length() + (redeemAmount < 0 ? 1 : 0); i++) {
                    paymentFromSystem.append(" ");
                }
                paymentFromSystem.append(" " + HelperNumber.formatAccounting(redeemAmount))
                        .append("\n");
            }
            // ---------------------------------

            paymentFromSystem.append("Retur");

            for(int i = 0; i < 32 - ("Retur (" + HelperNumber.formatAccounting(total2)).length() + (total2 < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(total2))
                    .append("\n");

            paymentFromSystem.append("Kas Masuk");

            for(int i = 0; i < 32 - ("Kas Masuk (" + HelperNumber.formatAccounting(reconcile.getCashIn())).length() + (reconcile.getCashIn() < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(reconcile.getCashIn()))
                    .append("\n");

            paymentFromSystem.append("Kas Keluar");

            // Cash out is printed negated, while the totals subtract getCashOut() directly. Both
            // therefore expect a non-negative cash-out value.
            for(int i = 0; i < 32 - ("Kas Keluar (" + HelperNumber.formatAccounting(reconcile.getCashOut() * -1)).length() + (reconcile.getCashOut() * -1 < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(reconcile.getCashOut() * -1))
                    .append("\n")

                    .append(thinBorder);

            double totalPaymentFromSystem;
            if(reconcile.getPonta() == null) {
                // Subtracting total2 * -1 takes off the void amount. For example, sales 100000,
                // void 5000, cash in 20000 and cash out 10000 give 100000 - 5000 + 10000 = 105000.
                totalPaymentFromSystem = total - (total2 * -1) + (reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                // The redeem amount is subtracted whenever a Ponta record exists, regardless of
                // the enabled flag checked for the printed Ponta line. With a redeem of 3000, the
                // example above becomes 102000.
                totalPaymentFromSystem = total - reconcile.getPonta().getRedeemAmount() - (total2 * -1) + (reconcile.getCashIn() - reconcile.getCashOut());
            }

            paymentFromSystem.append("Total");

            for(int i = 0; i < 32 - ("Total (" + HelperNumber.formatAccounting(totalPaymentFromSystem)).length() + (totalPaymentFromSystem < 0 ? 1 : 0); i++) {
                paymentFromSystem.append(" ");
            }
            paymentFromSystem.append(" " + HelperNumber.formatAccounting(totalPaymentFromSystem))
                    .append("\n\n");

            printText(paymentFromSystem.toString(), Alignment.L);
            // --------------------

            double end;
            printText(""+"Selisih Penerimaan"+"", Alignment.C, 8);
            
            temp = "";
            for(int i = 0; i < 32; i++) {
                temp += "-";
            }
            printText(temp, Alignment.C, 0);
            double paymentEnd = 0;
            // This sum must use the same settings as totalPaymentAmount, or the difference will
            // not match the two printed totals.
            if(HelperSetting.getBniYapActive(context)) {
                paymentEnd += reconcile.getBniYap();
            }
            if(HelperSetting.getEcashActive(context)) {
                paymentEnd += reconcile.getEcash();
            }
            if(reconcile.getPonta() == null) {
                // The difference is actual minus system. With cash 80000, card 25000, no e-cash or
                // BNI Yap, and a system total of 105000, the result is 0. A positive value means
                // more was received than the system expects.
                end = (reconcile.getCash() + reconcile.getCard() + paymentEnd) - (total - (total2 * -1) + reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                end = (reconcile.getCash() + reconcile.getCard() + paymentEnd) - (total - reconcile.getPonta().getRedeemAmount() - (total2 * -1) + reconcile.getCashIn() - reconcile.getCashOut());
            }

            StringBuilder paymentDifference = new StringBuilder();
            paymentDifference.append("Aktual - Sistem");

            for(int i = 0; i < 32 - ("Aktual - Sistem (" + HelperNumber.formatAccounting(end)).length() + (end < 0 ? 1 : 0); i++) {
                paymentDifference.append(" ");
            }
            paymentDifference.append(" " + HelperNumber.formatAccounting(end))
                    .append("\n");
            printText(paymentDifference.append("\n\n\n").toString(), Alignment.L);
        }

        // Print Test
        private void doPrintTest() {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintTest]");

            printCarriageReturn();

            // The return value is always 0, so the logged ret carries no error information.
            int ret = printImageQuarerio();
            HelperLog.d("[ConnectedThread] [doPrintReceipt] Print image ret: " + ret);

            String footer = "\r\n";
            // The footer is printed once as a bare line break, then extended and printed again, so
            // that leading break is sent twice.
            printText(footer, Alignment.C);

            footer += "Tes Print berhasil!\n";
            footer += "\r\n\r\n";

            printTextWithGap(footer, Alignment.C);
        }

        // Helpers
        private int printImage(String file) {
            // The image is drawn at the canvas origin, and the method always returns 0 whatever
            // the write does.
            PrintPic pg = new PrintPic();
            pg.initCanvas(384);
            pg.initPaint();
            pg.drawImage(0.0F, 0.0F, file);
            byte[] printBitmap = pg.printDraw();

            mService.write(printBitmap, context);
            return 0;
        }

        private int printImageQuarerio() {
            PrintPic pg = new PrintPic();
            pg.initCanvas(384);
            pg.initPaint();

            AssetManager assetManager = context.getAssets();
            InputStream istr = null;
            try {
                istr = assetManager.open("logo_quarerio.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeStream(istr);

            try {
                // Drawing failures are caught, so printDraw and the write still run and send
                // whatever is on the canvas.
                pg.canvas.drawBitmap(bitmap, 0, 0, null);
                // pg.length is raised to at least the bitmap height and is never lowered here.
                if (pg.length < 0 + bitmap.getHeight()) {
                    pg.length = 0 + bitmap.getHeight();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            byte[] imageByte = pg.printDraw();
            mService.write(imageByte, context);
            return 0;
        }

        private void printGap() {
            byte arrayOfByte[] = { 0x1D, 12 };
            mService.write(arrayOfByte, context);
        }

        private void printCarriageReturn() {
            String text = CARRIAGE_RETURN;
            if(text.length() > 0) {
                byte[] send;
                try {
                    // The text is encoded as GBK. If that charset is unsupported, the platform
                    // default is used instead.
                    send = text.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    send = text.getBytes();
                }
                mService.write(send, context);
            }
        }

        private void printHorizontalLine() {
            String line = "";
            for(int i = 0; i < 32; i++) {
                line += "-";
            }

            // The line is 32 dashes followed by two line breaks, printed left-aligned.
            printText(line + "\r\n\r\n", Alignment.L);
        }
    }
}
