package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HelperPrinterStarFunctions {

    // Builds the reconciliation report of the given reconcile id as padded text lines and sends it to the printer.
    public static boolean printReconcileReportLine(Context context, String portName, int length, int idReconcile)
    {
        ArrayList<byte[]> commands = new ArrayList<byte[]>();

        ControllerReconcile controllerReconcile = new ControllerReconcile(context);
        controllerReconcile.open();
        ModelReconcile modelReconcile = controllerReconcile.getReconcileById(idReconcile);
        controllerReconcile.close();

        if(modelReconcile == null)
        {
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();

        List<ModelOrder> modelOrders = controllerOrder.getPaidOrdersByTimestamp(modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());
        List<Integer> idOrders = new ArrayList<Integer>();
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

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
        long millis = System.currentTimeMillis();

        String c_items = "";
        commands.add(("Kasir: "+HelperSetting.getOpName(context)+"\r\n").getBytes());
        commands.add((""+sdf.format(millis)+"\r\n").getBytes());
        commands.add(("Trx pertama: "+sdf.format(controllerOrder.getTrxPertama())+"\r\n").getBytes());
        commands.add(("Trx terakhir: "+sdf.format(controllerOrder.getTrxTerakhir())+"\r\n\r\n").getBytes());
        StringBuilder penjualan = new StringBuilder();
        StringBuilder retur = new StringBuilder();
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

            long total = Math.round(modelReconcileReportItem.getAmount());
            String amount = HelperNumber.formatAccounting(total);
            int maxlength = (int) (length-amount.length()-2);
            boolean specialChar = false;
            if(total<0)
            {
                maxlength++;
                specialChar=true;
            }

            String result = "";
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
}
