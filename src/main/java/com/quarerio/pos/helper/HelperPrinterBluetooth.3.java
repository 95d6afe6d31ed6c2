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
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.hardware.bluetoothprinter.BluetoothPrinterV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.util.UtilsOperator;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

public class HelperPrinterBluetooth {

    /**
     * Despite the name, this holds a carriage return followed by a line feed.
     */
    private static String CARRIAGE_RETURN = "\r\n";

    private BluetoothService mService = null;
    private Context context;
    private UtilsOperator utilsOperator;

    private int columnWidth;

    public enum Alignment {
        L,
        C,
        R;
    }

    public class ConnectedThread extends Thread {

        /**
         * Order passed to the V2 kitchen printers. doPrintKitchen reads this field as it stands
         * and does not load it.
         */
        private ModelOrderV2 modelOrderV2;

        /**
         * Labels always go through BluetoothPrinterV2, whatever the V2 setting.
         */
        private void doPrintLabel(int orderId, Set<String> labelNotPrint, String table, ModelOrderV2 modelOrder) {
            new BluetoothPrinterV2(context, mService, columnWidth).printLabel(orderId, labelNotPrint, table, modelOrder);
        }

        private void doPrintKitchen(HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> printFilter, String headerText) {
            int i;
            boolean isCheckNewOrder;
            StringBuilder sb;

            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] order_id: " + orderId + ", table: " + table);

            // V2 users are handed wholly to BluetoothPrinterV2 with modelOrderV2, and the local
            // order, item and modifier tables below are never read for them.
            if (HelperSetting.isV2User(context)) {
                BluetoothPrinterV2 bluetoothPrinterV2 = new BluetoothPrinterV2(context, mService, columnWidth);
                switch (printerType) {
                    case KITCHEN_ALL:
                        bluetoothPrinterV2.printKitchenAll(printerType, orderId, table, printFilter, headerText, modelOrderV2);
                        break;
                    default:
                        bluetoothPrinterV2.printKitchen(printerType, orderId, table, printFilter, headerText, modelOrderV2);
                        break;
                }
                return;
            }

            // On V1, the all-kitchen printer gets a layout split by revision, built in
            // doPrintKitchenAll.
            if (printerType == HelperPrinter.PRINTER_TYPE.KITCHEN_ALL) {
                doPrintKitchenAll(printerType, orderId, table, printFilter, headerText);
                return;
            }

            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);
            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();

            ModelOrder modelOrder = controllerOrder.getOrderById(orderId);
            List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(orderId);

            ControllerProduct controllerProduct = new ControllerProduct(context);

            boolean orderReadyToPrint = false;
            // Discount rows never count. With an empty list, or none of the items printable on
            // this printer and filter, nothing is printed.
            for (ModelItem item : items) {
                if (item.getType().equals("discount"))
                    continue;
                else if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, printFilter)) {
                    orderReadyToPrint = true;
                    break;
                }
            }

            if (!orderReadyToPrint) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] isPrint false");
                return;
            }

            // This result only feeds the log line. The decision to print is made below, where
            // checkNewOrder is called again together with the print-history setting.
            if (!HelperPrinterBluetooth.this.checkNewOrder(items, controllerProduct, printerType, printFilter)) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] checkneworder false");
            }

            // Timestamp as day-month-year with 24-hour time, using HelperSetting.LOCALE.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

            // The order is skipped only when print-history is off and there are no new items. With
            // print-history on, the full ticket prints even if nothing changed.
            if (!SharedPreferenceProvider.getInstance().isPrintHistory(context) &&
                    !HelperPrinterBluetooth.this.checkNewOrder(items, controllerProduct, printerType, printFilter)) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] checkneworder false and not from printhistory");
                return;
            } else {
                String textToPrint = "";

                textToPrint += headerText + "\n\n";
                // The header is printed on its own because it is centred, while the body below is
                // printed left-aligned.
                printText(textToPrint, Alignment.C);

                textToPrint = "Tanggal: " + df.format(modelOrder.getTimestamp()) + "\n";

                textToPrint += "No. order: " + modelOrder.getOrder_number() + "\n";

                if (!TextUtils.isEmpty(table))
                    textToPrint += "No. meja: " + table + "\n";

                // This line ends in "\r\n" while its neighbours end in "\n". Both reach the
                // printer unchanged.
                textToPrint += "Operator: " + utilsOperator.operatorNameByIdV1(modelOrder.getOperatorId()) + "\r\n";

                // When a customer id is set, only the server lookup is used. If that lookup
                // returns null, no customer line is printed and the typed name is not tried.
                if (modelOrder.getCustomerId() != 0){
                    ModelCustomer modelCustomer = new ControllerCustomer(context).getCustomerByServerId(modelOrder.getCustomerId());
                    if(modelCustomer != null) textToPrint += "Pelanggan: " + modelCustomer.getName() + "\n";
                }else if(modelOrder.getCustomerName()!=null && modelOrder.getCustomerName().length()>0){
                    textToPrint += "Pelanggan: " + modelOrder.getCustomerName() + "\n";
                }

                textToPrint += "================================\n";
                i = 0;
                boolean isDeleted = false;
                boolean isChanged = false;
                boolean isAdded = false;

                StringBuilder stringBuilder = new StringBuilder(textToPrint);
                while (true) {
                    if (i < items.size()) {
                        ModelItem modelItem = items.get(i);
                        isCheckNewOrder = modelItem.getType().equals("discount");
                        if (!isCheckNewOrder &&
                                controllerProduct.isProductPrint(String.valueOf(modelItem.getProductId()), printerType, printFilter)) {
                            String title = modelItem.getTitle();

                            double qty = modelItem.getQty();
                            // Each header is written at most once per ticket. The four change
                            // statuses share isChanged, so only the first one met gets a header,
                            // and later changed items fall under it whatever their status.
                            // Grouping therefore depends on the order getItemsForKitchenByOrderId
                            // returns.
                            if (modelItem.getStatus().equals("delete") && !isDeleted) {
                                stringBuilder.append("[BATAL]\n");
                                isDeleted = true;
                            } else if (modelItem.getStatus().equals("subtract") && !isChanged) {
                                if (isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[KURANG]\n");
                                isChanged = true;
                            } else if (modelItem.getStatus().equals("change_modifier") && !isChanged) {
                                if (isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[UBAH MODIFIER]\n");
                                isChanged = true;
                            } else if (modelItem.getStatus().equals("add_change_modifier") && !isChanged) {
                                if (isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[TAMBAH & UBAH MODIFIER]\n");
                                isChanged = true;
                            } else if (modelItem.getStatus().equals("subtract_change_modifier") && !isChanged) {
                                if (isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[KURANG & UBAH MODIFIER]\n");
                                isChanged = true;
                            } else if (modelItem.getStatus().equals("add") && modelItem.getRevision() > 0 && !isAdded) {
                                if (isChanged || isDeleted) {
                                    stringBuilder.append(CARRIAGE_RETURN);
                                }
                                stringBuilder.append("[TAMBAH]\n");
                                isAdded = true;
                            }

                            // An "old" item is listed only once some section header has been
                            // written. For items [old A, add B rev 1, old C], A is dropped, B
                            // prints under [TAMBAH], and C also prints, because isAdded is now
                            // true.
                            if (!modelItem.getStatus().equals("old") || isAdded || isChanged || isDeleted) {
                                stringBuilder.append(title).append(" x ").append(HelperNumber.format(qty)).append(CARRIAGE_RETURN);
                                //Modifier
                                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(modelItem.getId());
                                // Each modifier goes on its own "+ " line under its item.
                                for(ModelModifier modifier:modifiers){
                                    stringBuilder.append("+ ").append(modifier.getDisplayName()).append("\n");
                                }

                                //Note
                                if(modelItem.getNote()!=null && modelItem.getNote().length()>0){
                                    stringBuilder.append("* ").append(modelItem.getNote()).append("\n");
                                }

                            }
                        }
                        i++;
                    } else {
                        // sb is assigned only here. The loop always leaves through this branch, so
                        // it is set before the printText call below it.
                        sb = stringBuilder.append(buildDoubleHorizontalLine())
                                .append(CARRIAGE_RETURN)
                                .append(CARRIAGE_RETURN)
                                .append(CARRIAGE_RETURN);
                        break;
                    }
                }
                // The [PERUBAHAN] banner depends on flags set while building the body, so the body
                // is buffered first. The print order stays header text, then banner, then body.
                if (isAdded || isChanged || isDeleted) {
                    printText("[PERUBAHAN]" + CARRIAGE_RETURN, Alignment.C);
                } else {
                    printText(CARRIAGE_RETURN, Alignment.C);
                }
                printText(sb.toString(), Alignment.L);
            }

            controllerModifier.close();

        }

        private void doPrintKitchenAll(HelperPrinter.PRINTER_TYPE printerType, int orderId, String table, Set<String> printFilter, String headerText) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] orderId: " + orderId + ", table: " + table);

            ControllerOrder controllerOrder = new ControllerOrder(context);
            ControllerItem controllerItem = new ControllerItem(context);
            ControllerModifier controllerModifier = new ControllerModifier(context);
            controllerModifier.open();

            ModelOrder modelOrder = controllerOrder.getOrderById(orderId);
            List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(orderId);

            ControllerProduct controllerProduct = new ControllerProduct(context);

            // Same gate as the per-printer path: skip discounts and require at least one item this
            // printer and filter accept.
            boolean orderReadyToPrint = false;
            for (ModelItem item : items) {
                if (item.getType().equals("discount"))
                    continue;
                else if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, printFilter)) {
                    orderReadyToPrint = true;
                    break;
                }
            }

            if (!orderReadyToPrint) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] isPrint false");
                return;
            }

            if (!HelperPrinterBluetooth.this.checkNewOrder(items, controllerProduct, printerType, printFilter)) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] checkneworder false");
            }

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

            // Skipped only when print-history is off and checkNewOrder finds nothing new.
            if (!SharedPreferenceProvider.getInstance().isPrintHistory(context) &&
                    !HelperPrinterBluetooth.this.checkNewOrder(items, controllerProduct, printerType, printFilter)) {
                HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintKitchen] checkneworder false and not from printhistory");
                return;
            } else {
                String textToPrint = "";

                textToPrint += headerText + "\n\n";
                printText(textToPrint, Alignment.C);

                textToPrint = "Tanggal: " + df.format(modelOrder.getTimestamp()) + "\n";

                textToPrint += "No. order: " + modelOrder.getOrder_number() + "\n";

                if (!TextUtils.isEmpty(table))
                    textToPrint += "No. meja: " + table + "\n";

                textToPrint += "Operator: " + utilsOperator.operatorNameByIdV1(modelOrder.getOperatorId()) + "\r\n";

                if (modelOrder.getCustomerId() != 0){
                    ModelCustomer modelCustomer = new ControllerCustomer(context).getCustomerByServerId(modelOrder.getCustomerId());
                    if(modelCustomer != null) textToPrint += "Pelanggan: " + modelCustomer.getName() + "\n";
                }else if(modelOrder.getCustomerName()!=null && modelOrder.getCustomerName().length()>0){
                    textToPrint += "Pelanggan: " + modelOrder.getCustomerName() + "\n";
                }

                textToPrint += "================================\n";

                boolean isDeleted = false;
                boolean isChanged = false;
                boolean isAdded = false;
                int revision = 0;

                StringBuilder stringBuilder = new StringBuilder(textToPrint);

                for (int i = 0; i < items.size(); i++) {
                    ModelItem modelItem = items.get(i);

                    boolean isDiscount = modelItem.getType().equals("discount");

                    if (!isDiscount && controllerProduct.isProductPrint(String.valueOf(modelItem.getProductId()), printerType, printFilter)) {
                        String title = modelItem.getTitle();
                        double qty = modelItem.getQty();

                        // A separator marks where a newer revision of old items begins
                        if (modelItem.getStatus().equals("old") && modelItem.getRevision() > 0 && modelItem.getRevision() > revision) {
                            stringBuilder.append("--------------------------------\n");
                        }else if (modelItem.getStatus().equals("delete") && !isDeleted) {
                            // The [BATAL] section always opens with a rule. Later sections use a
                            // blank line if an earlier section exists, and a rule otherwise.
                            stringBuilder.append("--------------------------------\n")
                                    .append("[BATAL]\n");
                            isDeleted = true;
                        } else if (modelItem.getStatus().equals("subtract") && !isChanged) {
                            if (isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[KURANG]\n");
                            isChanged = true;
                        } else if (modelItem.getStatus().equals("change_modifier") && !isChanged) {
                            if (isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[UBAH MODIFIER]\n");
                            isChanged = true;
                        } else if (modelItem.getStatus().equals("subtract_change_modifier") && !isChanged) {
                            if (isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[KURANG & UBAH MODIFIER]\n");
                            isChanged = true;
                        } else if (modelItem.getStatus().equals("add_change_modifier") && !isChanged) {
                            if (isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[TAMBAH & UBAH MODIFIER]\n");
                            isChanged = true;
                        } else if (modelItem.getStatus().equals("add") && modelItem.getRevision() > 0 && !isAdded) {
                            if (isChanged || isDeleted) {
                                stringBuilder.append("\n");
                            } else {
                                stringBuilder.append("--------------------------------\n");
                            }
                            stringBuilder.append("[TAMBAH]\n");
                            isAdded = true;
                        }

                        // Unlike the per-printer ticket, every printable item is listed here, old
                        // ones included.
                        stringBuilder.append(title).append(" x ").append(HelperNumber.format(qty)).append("\n");

                        //Modifier
                        List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(modelItem.getId());
                        for(ModelModifier modifier:modifiers){
                            stringBuilder.append("+ ").append(modifier.getDisplayName()).append("\n");
                        }

                        //Note
                        if(modelItem.getNote()!=null && modelItem.getNote().length()>0){
                            stringBuilder.append("* ").append(modelItem.getNote()).append("\n");
                        }

                        // This is updated only for printed items, so skipped discount or filtered
                        // rows never trigger a revision rule.
                        revision = modelItem.getRevision();
                    }
                }

                stringBuilder.append("================================\n");

                // The trailing blank lines feed the paper past the tear edge in the same write.
                printText(stringBuilder.toString() + "\n\n\n", Alignment.L);
            }

            controllerModifier.close();
        }

        /**
         * PPOB failure slips print only for V2 users. For others this method does nothing.
         */
        private void doPrintPpobFailed(ModelPpob modelPpob) {
            if (HelperSetting.isV2User(context)) {
                BluetoothPrinterV2 bluetoothPrinterV2 = new BluetoothPrinterV2(context, mService, columnWidth);
                bluetoothPrinterV2.printPpobFailed(modelPpob);
            }
        }
    }
}
