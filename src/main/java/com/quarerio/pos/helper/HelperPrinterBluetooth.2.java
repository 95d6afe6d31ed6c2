package com.quarerio.pos.helper;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.hardware.bluetoothprinter.BluetoothPrinterV2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HelperPrinterBluetooth {
    public boolean reprint = false;

    private static String CARRIAGE_RETURN = "\r\n";

    private int columnWidth;
    private BluetoothService mService = null;

    private Context context;

    public enum Alignment {
        L, C, R
    }

    public class ConnectedThread extends Thread {
        private boolean isRunning = true;

        private final int STATE_IDLE = 0;
        private final int STATE_PRINTING = 1;

        private int state = STATE_IDLE;

        private final int COMMAND_DISCONNECT = 10;
        private final int COMMAND_DISCONNECT_FORCE = 11;
        private final int COMMAND_PRINT_RECEIPT = 20;
        private final int COMMAND_PRINT_BILL = 21;
        private final int COMMAND_PRINT_KITCHEN_1 = 22;
        private final int COMMAND_PRINT_LABEL = 23;
        private final int COMMAND_PRINT_RECONCILE_REPORT_BY_ID = 24;
        private final int COMMAND_PRINT_RECONCILE_REPORT_BY_DATA = 25;
        private final int COMMAND_PRINT_TEST = 26;
        private final int COMMAND_KICK_DRAWER = 27;
        private final int COMMAND_PRINT = 7;
        private final int COMMAND_FEED = 30;
        private final int COMMAND_PRINT_KITCHEN_ALL = 31;
        private final int COMMAND_PRINT_PPOB_FAILED = 32;
        private final int COMMAND_PRINT_PPOB = 33;

        private List<Integer> commandList = new ArrayList<>();

        private boolean reprint = false;

        @NonNull
        private String buildDoubleHorizontalLine() {
            StringBuilder builder = new StringBuilder();

            // The 32-column width is fixed here and in the layout below, independent of
            // columnWidth.
            for (int i = 0; i < 32; i++) {
                builder.append("=");
            }

            return builder.append(CARRIAGE_RETURN).toString();
        }

        @NonNull
        private String buildSingleHorizontalLine() {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < 32; i++) {
                builder.append("-");
            }

            return builder.append(CARRIAGE_RETURN).toString();
        }

        private void doPrintBill(final int orderId, final String tableTitle) {
            HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] [doPrintBill] order_id: " + orderId + ", table: " + tableTitle);

            // V2 users are printed entirely by BluetoothPrinterV2, and none of the layout below
            // runs for them.
            if (HelperSetting.isV2User(context)) {
                new BluetoothPrinterV2(context, mService, columnWidth).printBill(orderId, tableTitle);
                return;
            }

            // check image
            ControllerCompany companyController = new ControllerCompany(context);
            ModelCompany company = companyController.getCompany();

            if (company != null) {
                String imageUrl = company.getReceiptImage();

                if (!TextUtils.isEmpty(imageUrl)) {
                    String fileName = "";

                    // lastIndexOf gives -1 when there is no slash, so the whole URL becomes the
                    // file name. A URL ending in "/" gives an empty name, and then the image and
                    // its blank line are skipped.
                    int fileNameIndex = imageUrl.lastIndexOf("/") + 1;

                    try {
                        fileName = imageUrl.substring(fileNameIndex);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(fileName)) {
                        String path = context.getFilesDir() + "/company_receipt_images/" + fileName;

                        File file = new File(path);

                        HelperLog.d("[ConnectedThread] [doPrintBill] path: " + path);

                        // The image prints only if it is already stored under
                        // company_receipt_images. The blank line after it is printed even when the
                        // file is absent.
                        if (file.exists()) {
                            HelperLog.d("[ConnectedThread] [doPrintBill] Print image");

                            int ret = printImage(path);

                            HelperLog.d("[ConnectedThread] [doPrintBill] Print image ret: " + ret);
                        }

                        printText(CARRIAGE_RETURN, Alignment.C);
                    }
                }
            }

            ControllerOrder orderController = new ControllerOrder(context);
            ControllerItem itemController = new ControllerItem(context);
            ControllerModifier modifierCartController = new ControllerModifier(context);

            modifierCartController.open();

            ModelOrder order = orderController.getOrderById(orderId);

            List<ModelItem> listItems = itemController.getNotDeletedItemsByOrderId(orderId);

            SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
            String address = HelperSetting.getLocationName(context) + "\n";
            String streetAddress = HelperSetting.getLocationAddress1(context);

            if (!TextUtils.isEmpty(streetAddress)) {
                address += streetAddress + "\n";
            }

            String streetAddress2 = HelperSetting.getLocationAddress2(context);

            if (!TextUtils.isEmpty(streetAddress2)) {
                address += streetAddress2 + "\n";
            }

            String city = HelperSetting.getLocationCity(context);

            if (!TextUtils.isEmpty(city)) {
                address += city + "\n";
            }

            String phone1 = HelperSetting.getLocationPhone1(context);

            if (!TextUtils.isEmpty(phone1)) {
                address += phone1 + "\n";
            }

            String phone2 = HelperSetting.getLocationPhone2(context);

            if (!TextUtils.isEmpty(phone2)) {
                address += phone2 + "\n";
            }

            printText(address + "\n", Alignment.C);

            // The order is used without a null check, so orderId must refer to an existing order.
            String orderInfo = "No. order: " + order.getOrder_number() + "\n";

            if (!TextUtils.isEmpty(tableTitle)) {
                orderInfo += "No. meja: " + tableTitle + "\n";
            }

            orderInfo += "Tanggal: " + sf.format(order.getTimestamp()) + "\n";
            orderInfo += "Kasir: " + HelperSetting.getOpName(context) + "\n";

            // A nonzero customer id is looked up by server id. If no customer is found, no name is
            // printed, even when the order has its own customer name.
            if (order.getCustomerId() != 0) {
                ControllerCustomer customerController = new ControllerCustomer(context);

                ModelCustomer customer = customerController.getCustomerByServerId(order.getCustomerId());

                if (customer != null) {
                    orderInfo += "Pelanggan: " + customer.getName() + "\n";
                }
            } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                orderInfo += "Pelanggan: " + order.getCustomerName() + "\n";
            }

            orderInfo += "--------------------------------\n";

            for (int i = 0; i < listItems.size(); i++) {
                ModelItem cartItem = listItems.get(i);
                String itemTitle = cartItem.getTitle();
                double price = cartItem.getPrice();

                // Unit price with the item tax included, for example 10000 at 10% becomes 11000. A
                // percent discount is then taken from this taxed amount.
                price += cartItem.getTax() * price / 100.0;

                double itemPricePreDisc = price;
                double itemDisc;

                if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    itemDisc = cartItem.getDiscount();
                } else {
                    itemDisc = cartItem.getDiscount() / 100.0 * price;
                }

                double qty = cartItem.getQty();

                double itemDiscTotal;
                double itemPriceTotal;

                itemDiscTotal = (itemDisc * qty);
                itemPriceTotal = (itemPricePreDisc * qty);

                List<ModelModifier> listModifiers = modifierCartController.getModifiersByItemId(cartItem.getId());

                for (ModelModifier modifierCart : listModifiers) {
                    double modifiersPreDisc = modifierCart.getPrice();

                    modifiersPreDisc += cartItem.getTax() * modifiersPreDisc / 100.0;

                    double modifierDisc = 0;

                    // Only a percent discount reaches modifiers. A RUPIAH discount is a flat
                    // amount per unit of the item itself.
                    if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierDisc = cartItem.getDiscount() / 100.0 * modifiersPreDisc;
                    }

                    double modifierDiscTotal;
                    double modifierPriceTotal;

                    modifierDiscTotal = (modifierDisc * qty);
                    modifierPriceTotal = (modifiersPreDisc * qty);

                    itemDiscTotal = itemDiscTotal + modifierDiscTotal;
                    itemPriceTotal = itemPriceTotal + modifierPriceTotal;
                }

                long itemTotalBill = Math.round(itemPriceTotal);
                long itemTotalDisc = Math.round(itemDiscTotal);

                String strPrice = HelperNumber.formatAccounting(itemTotalBill);

                // The title gets 32 columns minus the price text minus a two-space gap. A negative
                // total allows one more title character, matching the +1 on spaceLength below.
                int maxLength = 32 - strPrice.length() - 2;

                if (itemTotalBill < 0) {
                    maxLength++;
                }

                int fromIndex = 0;
                String clip;

                // wrap the title over as many lines as needed
                while (true) {
                    if (fromIndex > 0) {
                        orderInfo += "\n";
                    }

                    int maxIndex = (fromIndex + maxLength);

                    if (maxIndex > itemTitle.length()) {
                        maxIndex = itemTitle.length();
                    }

                    clip = itemTitle.substring(fromIndex, maxIndex);

                    orderInfo += clip;

                    if ((fromIndex + maxLength) >= itemTitle.length()) {
                        break;
                    }

                    fromIndex += maxLength;
                }

                String qtyStr = " x " + HelperNumber.format(qty);

                int spaceLength = 32 - strPrice.length() - qtyStr.length() - 1;

                // The quantity stays on the last title line when it fits; otherwise it starts a
                // new line. In that case the padding only has to cover the quantity and the price.
                if ((clip.length() + qtyStr.length()) > maxLength) {
                    orderInfo += "\n";
                } else {
                    spaceLength -= clip.length();
                }

                orderInfo += qtyStr;

                if (itemTotalBill < 0) {
                    spaceLength += 1;
                }

                // A negative spaceLength adds no padding, and the line then runs past 32 columns.
                for (int k = 0; k < spaceLength; k++) {
                    orderInfo += " ";
                }

                orderInfo += strPrice;

                orderInfo += "\n";

                if (listModifiers.size() > 0) {
                    // The per-unit taxed base price is shown separately only when modifiers
                    // follow, so the item line total can be traced.
                    String priceStr = HelperNumber.format(itemPricePreDisc);

                    orderInfo += "+ Harga (" + priceStr + ")\n";
                }

                // Modifier amounts are shown per unit with tax, before discount and quantity.
                for (ModelModifier modifierCart : listModifiers) {
                    long modifierBill = Math.round(modifierCart.getPrice()
                            + modifierCart.getPrice() * cartItem.getTax() / 100.0);
                    String modifierBillStr = HelperNumber.format(modifierBill);
                    orderInfo += "+ " + modifierCart.getDisplayName() + " (" + modifierBillStr + ")\n";
                }

                // The discount line appears only when the rounded total discount, including
                // modifiers, is above zero.
                if (itemTotalDisc > 0) {
                    String discountStr;

                    if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        discountStr = "- Diskon (" + HelperNumber.format(cartItem.getDiscount()) + ")";
                    } else {
                        discountStr = "- Diskon (" + HelperNumber.format(cartItem.getDiscount()) + "%" + ")";
                    }

                    String discountStr_2 = HelperNumber.format((double) itemTotalDisc);
                    // The amount is right-aligned in 32 columns; the 2 reserves room for the
                    // parentheses.
                    int maxNumber = 32 - discountStr.length() - discountStr_2.length() - 2;
                    for (int m = 0; m < maxNumber; m++) {
                        discountStr += " ";
                    }
                    discountStr += "(" + discountStr_2 + ")\n";
                    orderInfo += discountStr;
                }
            }

            // The bill total is recomputed here with the discount applied before tax: per unit it
            // is (price - discount) + tax reduced by the same percent. For PERCENT this matches
            // the taxed-then-discounted line amounts above; for example, price 10000, tax 10 and
            // 20% gives 8000 + (1000 - 200) = 8800, the same as 11000 * 0.8. A RUPIAH discount
            // leaves the tax computed on the undiscounted price.
            long totalPrice = 0;

            for (ModelItem item : listItems) {
                double itemDisc;

                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    itemDisc = item.getDiscount();
                } else {
                    itemDisc = item.getPrice() * item.getDiscount() / 100.0;
                }

                double itemPricePreDisc = item.getPrice() - itemDisc;
                double itemTax = item.getPrice() * item.getTax() / 100.0;
                double itemTaxDisc;

                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    itemTaxDisc = item.getDiscount() * itemTax / 100.0;
                } else {
                    itemTaxDisc = 0.0;
                }

                itemTax -= itemTaxDisc;

                double itemTotalDiscount = (itemDisc + itemTaxDisc) * item.getQty();
                double itemTotal = (itemPricePreDisc + itemTax) * item.getQty();

                List<ModelModifier> listModifiers = modifierCartController.getModifiersByItemId(item.getId());

                for (ModelModifier modifier : listModifiers) {
                    double modifierDisc;

                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierDisc = modifier.getPrice() * item.getDiscount() / 100.0;
                    } else {
                        modifierDisc = 0.0;
                    }

                    double modifierPricePreDisc = modifier.getPrice() - modifierDisc;
                    double modifierTax = modifier.getPrice() * item.getTax() / 100.0;
                    double modifierTaxDisc;

                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierTaxDisc = item.getDiscount() * modifierTax / 100.0;
                    } else {
                        modifierTaxDisc = 0.0;
                    }

                    double modifierTotal = modifierPricePreDisc + (modifierTax - modifierTaxDisc);

                    HelperLog.d("modifierDiscount: " + modifierDisc);
                    HelperLog.d("modifierTaxDiscount: " + modifierTaxDisc);

                    itemTotalDiscount += (modifierDisc + modifierTaxDisc) * item.getQty();
                    itemTotal += modifierTotal * item.getQty();

                    HelperLog.d("itemDiscount: " + itemTotalDiscount);
                }

                // Each item's total is rounded on its own before it is added, so the subtotal is a
                // sum of whole amounts and may differ slightly from rounding the grand sum.
                totalPrice += Math.round(itemTotal);
            }

            long orderDiscountValue;

            // A percent cart discount is taken from the rounded item subtotal, for example 10% of
            // 50000 gives 5000.
            if (order.getCartDiscount() > 0) {
                double orderDiscountAmount;

                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    orderDiscountAmount = order.getCartDiscount();
                } else {
                    orderDiscountAmount = Math.round(totalPrice * order.getCartDiscount() / 100.0);
                }

                HelperLog.d("jordan bill discount " + orderDiscountAmount);

                orderDiscountValue = Math.round(orderDiscountAmount);
            } else {
                orderDiscountValue = 0;
            }

            // The location tax is charged on the amount after the cart discount, and rounding
            // applies to that taxed amount. The printed breakdown below must follow the same
            // order.
            long priceBeforeRounding = totalPrice - orderDiscountValue;

            if (order.getLocationTaxRate() > 0) {
                priceBeforeRounding += Math.round((double) priceBeforeRounding * order.getLocationTaxRate() / 100.0);
            }

            // rounding
            long round = priceBeforeRounding % 100;

            HelperLog.d("[ControllerCart] [getTotalPrice] round " + round);

            if (round > 49) {
                round = 100 - round;
                HelperLog.d("[ControllerCart] [getTotalPrice] round > 49 : " + round);
            } else {
                round = round * -1;
            }

            // The breakdown block is printed only when there is a cart discount, a location tax or
            // a rounding difference. Otherwise Total follows the item lines directly, and
            // totalPrice already equals priceBeforeRounding with a zero round.
            if (order.getCartDiscount() != 0 || order.getLocationTaxRate() > 0 || round != 0) {
                for (int i = 0; i < 32; i++) {
                    orderInfo += "-";
                }

                orderInfo += "\n";

                String subTotalStr = "Subtotal";

                // The Subtotal and Pembulatan lines pad one column less for non-negative amounts,
                // keeping their right edge aligned with negative values.
                int maxNumber = 32 - subTotalStr.length() - HelperNumber.formatAccounting(totalPrice).length();

                if (totalPrice >= 0) {
                    maxNumber--;
                }

                for (int j = 0; j < maxNumber; j++) {
                    subTotalStr += " ";
                }

                subTotalStr += HelperNumber.formatAccounting(totalPrice) + "\n";

                orderInfo += subTotalStr;

                // This repeats the discount calculation made before the rounding step. Both must
                // stay identical, or the printed discount will not match the amount that "round"
                // was derived from.
                if (order.getCartDiscount() > 0) {
                    double orderDiscountAmount;

                    String subTotal;

                    if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        orderDiscountAmount = order.getCartDiscount();
                        subTotal = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                    } else {
                        orderDiscountAmount = Math.round(totalPrice * order.getCartDiscount() / 100.0);
                        subTotal = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + "%)";
                    }
                    orderDiscountValue = Math.round(orderDiscountAmount);

                    String orderDiscountStr = HelperNumber.format((double) orderDiscountValue);

                    maxNumber = 32 - subTotal.length() - orderDiscountStr.length() - 2;

                    for (int j = 0; j < maxNumber; j++) {
                        subTotal += " ";
                    }

                    subTotal += "(" + orderDiscountStr + ")\n";

                    orderInfo += subTotal;
                }

                // totalPrice goes through the same steps in the same order as priceBeforeRounding:
                // discount, tax, then round. This way the final total ends on a multiple of 100.
                totalPrice -= orderDiscountValue;

                if (order.getLocationTaxRate() > 0) {
                    long orderTax = Math.round((double) totalPrice * order.getLocationTaxRate() / 100.0);

                    totalPrice += orderTax;

                    String subTotal = HelperSetting.getLocationTaxName(context) + " (" +
                            order.getLocationTaxRate() + context.getResources().getString(R.string.symbol_percent) + ") ";

                    String orderTaxStr = HelperNumber.formatAccounting(orderTax);

                    maxNumber = 32 - subTotal.length() - orderTaxStr.length() - 1;

                    for (int j = 0; j < maxNumber; j++) {
                        subTotal += " ";
                    }

                    subTotal += orderTaxStr + CARRIAGE_RETURN;

                    orderInfo += subTotal;
                }

                if (round != 0) {
                    String subTotal = "Pembulatan";

                    String roundStr = HelperNumber.formatAccounting(round);

                    maxNumber = 32 - subTotal.length() - roundStr.length();

                    if (round >= 0) {
                        maxNumber--;
                    }

                    for (int j = 0; j < maxNumber; j++) {
                        subTotal += " ";
                    }

                    subTotal += roundStr + "\n";

                    orderInfo += subTotal;
                }

                totalPrice += round;
            }

            orderInfo += "--------------------------------" + CARRIAGE_RETURN;

            String totalStr = "Total";
            String totalNumStr = HelperNumber.format((double) totalPrice);

            int maxNumber = 32 - totalStr.length() - totalNumStr.length() - 1;
            for (int j = 0; j < maxNumber; j++) {
                totalStr += " ";
            }
            totalStr += totalNumStr + "\n\n";

            printText(orderInfo + totalStr, Alignment.L);

            String text = "** " + context.getResources().getString(R.string.unpaid_uc) + " **";
            // The trailing blank lines follow the unpaid marker, so it is not the last printed
            // line.
            printText(text + CARRIAGE_RETURN + CARRIAGE_RETURN + CARRIAGE_RETURN + CARRIAGE_RETURN, Alignment.C);
        }

        private void doFeed() {
            HelperLog.d("[ConnectedThread] [doFeed]");

            String text = "" + "\n\n";

            printText(text, Alignment.L);
        }
    }
}
