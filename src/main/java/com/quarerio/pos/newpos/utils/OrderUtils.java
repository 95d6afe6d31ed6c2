/*
 * Turns the current cart into a stored order and checks discount input. The save methods read
 * shared static state (the cart and its discount, the current customer, table number, order number
 * and split parent order id) and build a ModelOrder through buildWholeOrder. They then either
 * create a new order or overwrite the existing one that has the split parent id. When a table is
 * selected, it is pointed at the saved order with a new version. saveItem then clears the
 * per-order static state, while saveSplitBillRemaining leaves it. Each ControllerOrder and
 * ControllerTable is opened before use and closed afterwards.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.model.ModelCartV2;

import java.util.ArrayList;
import java.util.List;

public class OrderUtils {

    /**
     * Overwrites every order field, so the same method serves both a fresh order and an existing
     * one being updated. The order starts as status 'p' with zero payment, cash, card and change,
     * and payment type "cash". Items are rebuilt from the cart list, replacing any earlier item
     * list.
     */
    private static void buildWholeOrder(Context context, ModelOrder order, List<BeanCartItem> cartItems) {
        order.setUserId(HelperSetting.getOwnerId(context));
        order.setStatus('p');
        order.setPayment((long) 0);
        order.setPaymentType("cash");
        order.setCash((long) 0);
        order.setCard((long) 0);
        // A rupiah discount is rounded to a whole amount, so 2500.6 becomes 2501; a percentage
        // keeps its fraction, such as 12.5.
        if (ControllerCart.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            order.setCartDiscount(Math.round(ControllerCart.getCartDiscount()));
        } else {
            order.setCartDiscount(ControllerCart.getCartDiscount());
        }
        order.setCartDiscountUnit(ControllerCart.getCartDiscountUnit());
        order.setLocationTaxRate(HelperSetting.getLocationTaxRate(context));
        order.setCardNumber("");
        ControllerCustomer controller = new ControllerCustomer(context);
        // With no matching customer, id 0 and an empty name, phone and email are stored instead of
        // nulls.
        ModelCustomer customer = controller.getCustomerById(ControllerOrderList.gettCurrentCustomerId());
        if (customer != null) {
            order.setCustomerId(customer.getServerId());
            order.setCustomerName(customer.getName());
            order.setCustomerPhone(customer.getPhone());
            order.setCustomerEmail(customer.getEmail());
        } else {
            order.setCustomerId(0);
            order.setCustomerName("");
            order.setCustomerPhone("");
            order.setCustomerEmail("");
        }
        order.setChange((long) 0);
        // The timestamp is reset on every save, including updates of an existing order.
        order.setTimestamp(System.currentTimeMillis());
        long locationId = HelperSetting.getLocation(context);
        // Location and device ids are narrowed from long to int.
        order.setLocationId((int) locationId);
        long deviceId = HelperSetting.getDevice(context);
        order.setDeviceId((int) deviceId);
        order.setOperatorId(HelperSetting.getUserId(context));
        order.setReconciled(false);
        order.setUploaded(false);
        // Table and order number are copied from static state at save time, so they must be set
        // before saving.
        order.setTable_number(ControllerTable.currentTableNumber);
        order.setOrder_number(HelperSetting.currentOrderNumber);
        List<ModelItem> items = new ArrayList<>();
        for (BeanCartItem cartItem : cartItems) {
            HelperLog.d("[buttonSaveClick] cartItem price : " + cartItem.getPrice());
            ModelItem itemModel = new ModelItem();
            itemModel.setOrderId(order.getId());
            // Any type besides discount, free product and custom amount is stored as "product".
            if (cartItem.getType() == BeanCartItem.Type.DISCOUNT) {
                itemModel.setType("discount");
            } else if (cartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                itemModel.setType("free_product");
            } else if (cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                itemModel.setType("custom_amount");
            } else {
                itemModel.setType("product");
            }
            // Each id is parsed on its own. An id that fails to parse keeps its default, and the
            // item is still added.
            try {
                itemModel.setProductId(Integer.parseInt(cartItem.getProduct_id()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                itemModel.setPromoId(Integer.parseInt(cartItem.getPromoId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            itemModel.setTitle(cartItem.getTitle());
            itemModel.setQty(cartItem.getQty());
            // Stored price excludes tax
            itemModel.setPrice(Math.round(cartItem.getPrice() * 100.0 / (cartItem.getTax() + 100.0)));
            itemModel.setTax(cartItem.getTax());
            itemModel.setDiscount(cartItem.getDiscount());
            itemModel.setDiscountUnit(cartItem.getDiscountUnit());
            itemModel.setNote(cartItem.getNotes());
            itemModel.setRevision(cartItem.getRevision());
            // An empty or null cart status is saved as "add".
            if (TextUtils.isEmpty(cartItem.getStatus()) == false)
                itemModel.setStatus(cartItem.getStatus());
            else itemModel.setStatus("add");

            List<ModelModifier> modifiers = new ArrayList<>();
            List<BeanModifier> modifierList = cartItem.getModifier();
            // A null or empty modifier list gives the item an empty list, not null.
            if (modifierList != null && modifierList.size() > 0) {
                for (BeanModifier modifierBean : modifierList) {
                    ModelModifier modifierModel = new ModelModifier();
                    modifierModel.setItemId(itemModel.getId());
                    modifierModel.setProductId(modifierBean.getId());
                    modifierModel.setTitle(modifierBean.getName());
                    modifierModel.setDisplayName(modifierBean.getDisplayName());
                    modifierModel.setPrice(modifierBean.getPrice());
                    // Each modifier inherits the tax and discount of its parent item rather than
                    // carrying its own.
                    modifierModel.setTax(itemModel.getTax());
                    modifierModel.setDiscount(itemModel.getDiscount());
                    modifiers.add(modifierModel);
                }
            }
            itemModel.setModifiers(modifiers);
            items.add(itemModel);
        }
        order.setItems(items);
    }

    /**
     * Saves the given cart items and finishes the order. ModelCart.mergeWithPromoItem runs first,
     * before the order is built from source.
     */
    public static void saveItem(Context context, List<BeanCartItem> source){
        //Merge item with promo.
        ModelCart.mergeWithPromoItem(context);
        //Save item to list
        ControllerOrder controllerOrder = new ControllerOrder(context);
        ControllerTable controllerTable = new ControllerTable(context);
        controllerOrder.open();
        ModelOrder newOrder;
        ModelOrder modelOrder;
        int order_id = HelperSetting.splitParentOrderId;
        HelperLog.d("saveSplitBillRemaining HelperSetting.splitParentOrderId "+HelperSetting.splitParentOrderId+" order_id "+order_id);
        // If no order has the split parent id, a new order is created; otherwise that order is
        // rebuilt from source and updated in place. In both cases newOrder holds the saved order
        // returned by the controller, and its id is used below.
        modelOrder = controllerOrder.getOrderById(order_id);
        if (modelOrder == null) {
            newOrder = new ModelOrder();
            buildWholeOrder(context, newOrder, source);
            newOrder = controllerOrder.createWholeOrder(newOrder);
        } else {
            buildWholeOrder(context, modelOrder, source);
            newOrder = controllerOrder.updateWholeOrder(modelOrder);
        }
        HelperLog.d("[MainActivity] [buttonSaveClick] currentTableNumber: " + ControllerTable.currentTableNumber);
        // Table numbers above zero mean a table is selected; zero means none.
        if (ControllerTable.currentTableNumber > 0) {
            controllerTable.open();
            ModelTable table = controllerTable.getTableById(ControllerTable.currentTableNumber);
            table.setOrderId(newOrder.getId());
            HelperLog.d("[MainActivity] [buttonSaveClick] table row ID: " + table.getRowId()
                    + ", order ID: " + newOrder.getId());
            // The table's version is set one above the highest version among stored tables, so 41
            // becomes 42 and this update is the newest.
            long latestStatusVersion = controllerTable.getLatestTablesByVersion().getVersion();
            table.setVersion(latestStatusVersion + 1);
            controllerTable.updateTable(table);
            controllerTable.close();
        }
        // Unlocks the table, then clears the selected table, temporary table and customer and
        // records the saved order id as current, so the next cart starts without a table or
        // customer.
        controllerTable.lockTable(ControllerTable.currentTableNumber, false);
        ControllerTable.currentTableNumber = 0;
        ControllerTableV2.currentTableNumberTemp = 0;
        HelperSetting.currentOrderId = newOrder.getId();
        ControllerOrderList.setCurrentCustomerId(0);
        Toast.makeText(context, "Order berhasil disimpan", Toast.LENGTH_SHORT).show();
        controllerOrder.close();
    }
    /**
     * Follows the same create-or-update path as saveItem but builds the order from the split bill
     * items. It skips the promo merge and does not unlock the table, reset the table or customer,
     * or show a toast.
     */
    public static void saveSplitBillRemaining(Context context) {
        //Save item to list
        ControllerOrder controllerOrder = new ControllerOrder(context);
        ControllerTable controllerTable = new ControllerTable(context);
        controllerOrder.open();
        ModelOrder newOrder;
        ModelOrder modelOrder;
        int order_id = HelperSetting.splitParentOrderId;
        HelperLog.d("saveSplitBillRemaining HelperSetting.splitParentOrderId "+HelperSetting.splitParentOrderId+" order_id "+order_id);
        modelOrder = controllerOrder.getOrderById(order_id);
        if (modelOrder == null) {
            newOrder = new ModelOrder();
            buildWholeOrder(context, newOrder,ControllerCart.getSplitBillItems());
            newOrder = controllerOrder.createWholeOrder(newOrder);
        } else {
            buildWholeOrder(context, modelOrder, ControllerCart.getSplitBillItems());
            newOrder = controllerOrder.updateWholeOrder(modelOrder);
        }
        HelperLog.d("[MainActivity] [buttonSaveClick] currentTableNumber: " + ControllerTable.currentTableNumber);
        if (ControllerTable.currentTableNumber > 0) {
            controllerTable.open();
            ModelTable table = controllerTable.getTableById(ControllerTable.currentTableNumber);
            table.setOrderId(newOrder.getId());
            HelperLog.d("[MainActivity] [buttonSaveClick] table row ID: " + table.getRowId()
                    + ", order ID: " + newOrder.getId());
            long latestStatusVersion = controllerTable.getLatestTablesByVersion().getVersion();
            table.setVersion(latestStatusVersion + 1);
            controllerTable.updateTable(table);
            controllerTable.close();
        }
        controllerOrder.close();
    }



    /**
     * Returns true when the discount fits its unit. For rupiah the cap is the cart total without
     * discount minus location tax: a total of 110000 with tax 10000 allows 0 to 100000, so 100001
     * fails. For a percentage the range is 0 to 100 inclusive. Negative values always fail.
     */
    public static boolean validateCartDiscount(Context context, String discount, ModelCart.DiscountUnit discountUnit) {
        double parsedDiscount = 0;
        if (TextUtils.isEmpty(discount) == false) {
            // For RUPIAH, commas and dots are both stripped, so "10.000" and "10,000" parse as
            // 10000. A percentage is parsed as is, so "12.5" parses as 12.5. Unparseable input
            // leaves 0, which passes validation.
            String temp = discountUnit == ModelCart.DiscountUnit.RUPIAH
                    ? discount.replaceAll("[,.]", "") : discount;
            try {
                parsedDiscount = Double.valueOf(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        HelperLog.d("[MainActivity] [validateCartDiscount] discount: " + parsedDiscount
                + ", discount unit " + discountUnit);
        boolean result;
        if (discountUnit == ModelCart.DiscountUnit.RUPIAH) {
            double totalPrice = ModelCart.getTotalPriceWithoutDiscount(context)
                    - ControllerCart.getLocationTax(context);
            HelperLog.d("[MainActivity] [validateCartDiscount] total price: " + totalPrice);
            result = parsedDiscount >= 0 && parsedDiscount <= totalPrice;
        } else {
            result = parsedDiscount >= 0 && parsedDiscount <= 100;
        }
        return result;
    }
    /**
     * Parses the text as given, without stripping separators, so "10.000" becomes 10.0. A rupiah
     * discount only has to be zero or more, with no cap from the cart total; a percentage must be
     * 0 to 100 inclusive. Empty or unparseable text leaves 0, which passes.
     */
    public static boolean validateCartDiscountV2(Context context, String discount,
                                                 ModelCartV2.DiscountUnit discountUnit, boolean setEmptyUnit) {
        double parsedDiscount = 0;
        if (TextUtils.isEmpty(discount) == false) {
            try {
                parsedDiscount = Double.valueOf(discount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        HelperLog.d("[MainActivity] [validateCartDiscount] discount: " + parsedDiscount
                + ", discount unit " + discountUnit);
        boolean result;
        if (discountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            result = parsedDiscount >= 0;
        } else {
            result = parsedDiscount >= 0 && parsedDiscount <= 100;
        }
        return result;
    }
}
