package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.util.UtilsOperator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HelperPrinterStarFunctions {

    private static UtilsOperator utilsOperator;

    public static Boolean printKitchenLine(Context context, HelperPrinter.PRINTER_TYPE printerType, String portName, int char_per_line, int order_id, String table, Set<String> category ,String printline) {

        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] printerType: " + printerType);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] portName: " + portName);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] printLength: " + char_per_line);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] table: " + table);

        ArrayList<byte[]> commandsToPrint = new ArrayList<byte[]>();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);

        List<ModelItem> itemList = controllerItem.getItemsForKitchenByOrderId(order_id);
        ControllerProduct controllerProduct = new ControllerProduct(context);

        boolean isItemHasPrintable = false;
        for (ModelItem item : itemList) {

            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, category)) {
                    isItemHasPrintable = true;
                    break;
                }
            }
        }

        if (!isItemHasPrintable )  return true;

        // check new order
        if (!(SharedPreferenceProvider.getInstance()).isPrintHistory(context)) {
            if (!checkNewOrder(itemList, controllerProduct, printerType)) {
                return true;
            }
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

        commandsToPrint.add(new byte[]{});

        context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);

        // title
        commandsToPrint.add(printline.getBytes());
        commandsToPrint.add("\r\n\r\n".getBytes());

        commandsToPrint.add(new byte[]
                {});

        String order_info_str = "Tanggal: " + simpleDateFormat.format(order.getTimestamp()) + "\r\n";
        commandsToPrint.add(order_info_str.getBytes());

        order_info_str = "No. order: " + order.getId() + "\r\n";
        commandsToPrint.add(order_info_str.getBytes());

        if (!TextUtils.isEmpty(table)) {
            order_info_str = "No. meja: " + table + "\r\n";
            commandsToPrint.add(order_info_str.getBytes());
        }


        order_info_str = "Operator: " + utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n";
        commandsToPrint.add(order_info_str.getBytes());

        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                order_info_str = "Pelanggan: " + customer.getName() + "\r\n";
                commandsToPrint.add(order_info_str.getBytes());
            }
        }

        String line = "";
        for (int i = 0; i < char_per_line; i++) {
            line = line + "=";
        }

        commandsToPrint.add((line + "\r\n").getBytes());

        int revision = 0;
        boolean isChangedPrinted = false; // print word "KURANG/UBAH MODIFIER" if there is product with changing quantity
        boolean isDeletedPrinted = false; // print word "BATAL" if there is product deleted
        boolean isAddedPrinted = false; // print word "TAMBAH" if there is product added

        for (int i = 0; i < itemList.size(); i++) {
            ModelItem item = itemList.get(i);

            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, category)) {

                    String item_info = item.getTitle();
                    double qty = item.getQty();
                    String item_qty_str = "";
                    String productInfo = "";

                    if (item.getStatus().equals("old")) {

                        if ( (item.getRevision() > 0) && (item.getRevision() > revision) ) {
                            // print dash line above old item if new item printed
                            String new_item_break_line = "";
                            for (int i2 = 0; i2 < char_per_line; i2++) {
                                new_item_break_line = new_item_break_line + "-";
                            }
                            new_item_break_line = new_item_break_line + "\r\n";
                            productInfo = new_item_break_line;

                        }
                    } else if(item.getStatus().equals("delete")) {

                        if (!isDeletedPrinted) {
                            String new_item_break_line = "";
                            for (int i2 = 0; i2 < char_per_line; i2++) {
                                new_item_break_line = new_item_break_line + "-";
                            }
                            new_item_break_line = new_item_break_line + "\r\n";
                            productInfo = new_item_break_line + "[BATAL]\r\n";
                            isDeletedPrinted = true;
                        }


                    } else if(item.getStatus().equals("subtract")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[KURANG]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("subtract_change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[KURANG & UBAH MODIFIER]" + "\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("add_change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[TAMBAH & UBAH MODIFIER]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if(item.getStatus().equals("add")) {
                        if ((item.getRevision() > 0) && !isAddedPrinted) {

                            if(isChangedPrinted || isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[TAMBAH]\r\n";
                            isAddedPrinted = true;
                        }
                    }




                    item_qty_str = HelperNumber.format(qty) + "\r\n";

                    commandsToPrint.add((productInfo + item_info + item_qty_str).getBytes());



                    List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                    for (ModelModifier modifier : modifiers) {
                        commandsToPrint.add(("+ " + modifier.getDisplayName() + "\r\n").getBytes());
                    }

                    String note = item.getNote();
                    if (note != null && note.length() > 0) {
                        commandsToPrint.add(("* " + note + "\r\n").getBytes());
                    }

                    revision = item.getRevision();
                }
            }

        }

        line = "";
        for (int i = 0; i < char_per_line; i++) {
            line = line + "=";
        }


        commandsToPrint.add((line + "\r\n\r\n").getBytes()); // feed 2 lines

        // Non-print command
        commandsToPrint.add(new byte[]
                {});

        controllerModifier.close();

        return sendCommand(context, portName, "", commandsToPrint);

    }


    public static Boolean printKitchenRaster(Context context, HelperPrinter.PRINTER_TYPE printerType, String portName, int order_id, String table,  Set<String> category,String printline) {


        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] printerType: " + printerType);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] portName: " + portName);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] order_id: " + order_id);
        HelperLog.d("[HelperPrinterStarFunctions] [printKitchenLine] table: " + table);


        int char_per_line = 43;

        ArrayList<byte[]> commandsToPrint = new ArrayList<byte[]>();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);

        List<ModelItem> itemList = controllerItem.getItemsForKitchenByOrderId(order_id);
        ControllerProduct controllerProduct = new ControllerProduct(context);

        boolean isItemHasPrintable = false;
        for (ModelItem item : itemList) {

            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, category)) {
                    isItemHasPrintable = true;
                    break;
                }
            }
        }

        if (!isItemHasPrintable) return true;

        // check new order
        if (!(SharedPreferenceProvider.getInstance()).isPrintHistory(context)) {
            if (!checkNewOrder(itemList, controllerProduct, printerType)) {
                return true;
            }
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

        HelperPrinterStarRasterDocument rasterDoc = new HelperPrinterStarRasterDocument(HelperPrinterStarRasterDocument.RasSpeed.Medium, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasPageEndMode.Default, HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0);

        byte[] beginCmd = rasterDoc.BeginDocumentCommandData();
        commandsToPrint.add(beginCmd);

        context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getString("kitchen_printer_title", "DAPUR");



        // title, centered on the line
        String Data = "";
        String title = printline;
        int len;

        len = ((char_per_line - (title.length()))) / 2;
        for (int i = 0; i < len; i++) {
            Data = Data + " ";
        }
        Data = Data + title + "\r\n" + "\r\n";


        int fontStyle = 11;
        int startY = 0;
        byte[] commands = createRasterCommand(Data, fontStyle, startY);
        commandsToPrint.add(commands);

        Data = "";
        commandsToPrint.add(new byte[]
                {});

        String order_info_str = "Tanggal: " + simpleDateFormat.format(order.getTimestamp()) + "";
        Data = Data + order_info_str  +  order.getId() + "\r\n";

        if (!TextUtils.isEmpty(table)) {
            order_info_str = "No. meja: " + table + "\r\n";
            Data = Data + order_info_str;
        }

        order_info_str = "Operator: " + utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n";
        Data = Data + order_info_str;

        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                order_info_str = "Pelanggan: " + customer.getName() + "\r\n";
                Data = Data + order_info_str;
            }
        }

        String line = "";
        for (int i = 0; i < char_per_line; i++) {
            line = line + "=";
        }
        Data = Data + line + "\r\n";

        commands = createRasterCommand(Data, fontStyle, startY);
        commandsToPrint.add(commands);

        Data = "";
        int revision = 0;


        boolean isChangedPrinted = false; // print word "KURANG/UBAH MODIFIER" if there is product with changing quantity
        boolean isDeletedPrinted = false; // print word "BATAL" if there is product deleted
        boolean isAddedPrinted = false; // print word "TAMBAH" if there is product added

        for (int i = 0; i < itemList.size(); i++) {
            ModelItem item = itemList.get(i);

            if (!item.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, category)) {

                    String item_info = item.getTitle();
                    double qty = item.getQty();
                    String item_qty_str = "";
                    String productInfo = "";

                    if (item.getStatus().equals("old")) {

                        if ( (item.getRevision() > 0) && (item.getRevision() > revision) ) {
                            // print dash line above old item if new item printed
                            String new_item_break_line = "";
                            for (int i2 = 0; i2 < char_per_line; i2++) {
                                new_item_break_line = new_item_break_line + "-";
                            }
                            new_item_break_line = new_item_break_line + "\r\n";
                            productInfo = new_item_break_line;

                        }
                    } else if(item.getStatus().equals("delete")) {

                        if (!isDeletedPrinted) {
                            String new_item_break_line = "";
                            for (int i2 = 0; i2 < char_per_line; i2++) {
                                new_item_break_line = new_item_break_line + "-";
                            }
                            new_item_break_line = new_item_break_line + "\r\n";
                            productInfo = new_item_break_line + "[BATAL]\r\n";
                            isDeletedPrinted = true;
                        }


                    } else if(item.getStatus().equals("subtract")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[KURANG]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("subtract_change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[KURANG & UBAH MODIFIER]" + "\r\n";
                            isChangedPrinted = true;
                        }


                    } else if (item.getStatus().equals("add_change_modifier")) {

                        if (!isChangedPrinted) {

                            if(isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[TAMBAH & UBAH MODIFIER]\r\n";
                            isChangedPrinted = true;
                        }


                    } else if(item.getStatus().equals("add")) {
                        if ((item.getRevision() > 0) && !isAddedPrinted) {

                            if(isChangedPrinted || isDeletedPrinted) {
                                productInfo = productInfo + "\r\n";
                            } else {
                                String new_item_break_line = "";
                                for (int i2 = 0; i2 < char_per_line; i2++) {
                                    new_item_break_line = new_item_break_line + "-";
                                }
                                new_item_break_line = new_item_break_line + "\r\n";
                                productInfo = productInfo + new_item_break_line;
                            }

                            productInfo = productInfo + "[TAMBAH]\r\n";
                            isAddedPrinted = true;
                        }
                    }

                    item_qty_str = HelperNumber.format(qty) + "\r\n";

                    Data = Data + productInfo;


                    Data = Data + item_info + item_qty_str;



                    List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                    for (ModelModifier modifier : modifiers) {
                        Data = Data + "+ " + modifier.getDisplayName() + "\r\n";
                    }
                    revision = item.getRevision();
                }
            }

        }
        commands = createRasterCommand(Data, fontStyle, startY);
        commandsToPrint.add(commands);

        line = "";
        for (int i = 0; i < char_per_line; i++) {
            line = line + "=";
        }
        line = line + "\r\n";
        commands = createRasterCommand(line, fontStyle, startY);
        commandsToPrint.add(commands);

        byte[] endBlock = rasterDoc.EndDocumentCommandData();
        commandsToPrint.add(endBlock);

        // Non-print command
        commandsToPrint.add(new byte[]
                {});
        controllerModifier.close();

        return sendCommand(context, portName, "", commandsToPrint);

    }
}
