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

            long itemPrice = (long) Math.round(modelItem.getAmount());
            price = HelperNumber.formatAccounting(itemPrice);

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

            if(modelItem.getQty() < 0)
                continue;

            totalPenjualanAktual += itemPrice;
        }

        // PENJUALAN
        if(itemsPenjual.length() > 0) {
            content = "";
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
            spaceCount = columnWidth - price.length() + (totalPenjual < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(totalPenjual) + "\r\n";

            price = "Diskon order " + "(" + HelperNumber.formatAccounting(potonganAkhirPenjualan);
            content += "Diskon order";
            spaceCount = columnWidth - price.length() + (potonganAkhirPenjualan < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(potonganAkhirPenjualan) + "\r\n";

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

            price = "Total " + "(" + HelperNumber.formatAccounting(modelReconcile.getVoidAmount() * -1);
            content = "Total";
            spaceCount = columnWidth - price.length() + (modelReconcile.getVoidAmount() * -1 < 0 ? 1 : 0);
            for (int i = 0; i < spaceCount; i++) content += " ";
            content += " " + HelperNumber.formatAccounting(modelReconcile.getVoidAmount() * -1) + "\r\n";
            commands.add( createRasterCommand(content, 11, 0));
        }

        // PENERIMAAN AKTUAL
        content = "";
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

        double total = totalPenjualanAktual - modelReconcile.getVoidAmount() + (modelReconcile.getCashIn() - modelReconcile.getCashOut());

        price = "Total " + "(" + HelperNumber.formatAccounting(total);
        content = "Total";
        spaceCount = columnWidth - price.length() + (total < 0 ? 1 : 0);
        for (int i = 0; i < spaceCount; i++) content += " ";
        content += " " + HelperNumber.formatAccounting(total) + "\r\n";
        commands.add( createRasterCommand(content, 11, 0));


        // SELISIH PENERIMAAN
        content = "";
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
        content += " " + HelperNumber.formatAccounting(totalSelisih);
        commands.add( createRasterCommand(content, 11, 0));

        commands.add(docPrint.EndDocumentCommandData());

        commands.add(new byte[]{});

        return sendCommand(context, portName, "", commands);
    }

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
}
