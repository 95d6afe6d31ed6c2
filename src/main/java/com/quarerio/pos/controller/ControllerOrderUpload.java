package com.quarerio.pos.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;

import request.ParamStringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonObject;
import json.OrderIdList;

import org.json.JSONException;

/**
 * Builds the JSON upload payload from stored orders and posts it to the sync endpoint. Orders the
 * server accepts are marked uploaded locally.
 */
public class ControllerOrderUpload {
    /**
     * Set only when the server answers with status false. Nothing here resets it, so it stays true
     * for the life of this instance.
     */
    private boolean hasError;
    private Context context;

    public ControllerOrderUpload(Context context) {
        this.context = context;

        hasError = false;
    }

    public boolean isHasError() {
        return hasError;
    }

    /**
     * Serialises each order with its transactions, in this order per item: product line, modifier
     * lines, item discount, modifier discounts, product tax, modifier taxes. Cart discount,
     * location tax and rounding follow after all items. A failing put is only logged, so an object
     * can go out with keys missing.
     */
    private String ordersToJson(final List<ModelOrder> orders) {

        OrderIdList ordersJson = new OrderIdList();

        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        // One modifier connection serves every order and item. It is closed only after the whole
        // list is built.
        controllerModifier.open();

        for(ModelOrder order : orders) {
            // Running order total in whole currency units. Each line is rounded before it is
            // added, and later steps use it as their base.
            double totalPrice = 0;
            HelperLog.d("totalPrice: " + totalPrice);

            // order
            JsonObject orderJson = new JsonObject();
            try {
                orderJson.putInt("id", order.getId());
                orderJson.put("receipt_code", order.getReceiptCode());
                orderJson.put("status", String.valueOf(order.getStatus()));
                orderJson.putLong("payment", order.getPayment());
                orderJson.putLong("change", order.getChange());
                orderJson.put("payment_type", order.getPaymentType());
                orderJson.putLong("cash", order.getCash());
                orderJson.putLong("card", order.getCard());
                orderJson.put("card_number", order.getCardNumber());
                orderJson.putInt("customer_id", order.getCustomerId());
                orderJson.put("customer_name", order.getCustomerName());
                orderJson.put("customer_phone", order.getCustomerPhone());
                orderJson.put("customer_email", order.getCustomerEmail());
                orderJson.putLong("timestamp", order.getTimestamp());
                orderJson.putInt("user_id", order.getUserId());
                orderJson.putInt("operator_id", order.getOperatorId());
                orderJson.putInt("location_id", order.getLocationId());
                orderJson.putInt("device_id", order.getDeviceId());
                orderJson.put("note", order.getNote());
                orderJson.put("trace_number", order.getTraceNumber());
                orderJson.putInt("reconciled", order.getReconciled() ? 1:0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // ponta
            if (order.getPonta() != null) {
                // The nested ponta object is sent only when the order has one. Otherwise the key
                // is absent.
                try {
                    JsonObject pontaJson = new JsonObject();
                    pontaJson.put("member_id", order.getPonta().getMemberId());
                    pontaJson.put("member_name", order.getPonta().getMemberName());
                    pontaJson.putLong("transaction_amount_exclude_tax", order.getPonta().getTransactionAmountExcludeTax());
                    pontaJson.putLong("transaction_amount_include_tax", order.getPonta().getTransactionAmountIncludeTax());
                    pontaJson.putLong("issue_point", order.getPonta().getIssuePoint());
                    pontaJson.putLong("issue_fee", order.getPonta().getIssueFee());
                    pontaJson.putLong("issue_tax", order.getPonta().getIssueTax());
                    pontaJson.putLong("issue_total", order.getPonta().getIssueTotal());
                    pontaJson.putLong("redeem_point", order.getPonta().getRedeemPoint());
                    pontaJson.putLong("redeem_fee", order.getPonta().getRedeemFee());
                    pontaJson.putLong("redeem_tax", order.getPonta().getRedeemTax());
                    pontaJson.putLong("redeem_total", order.getPonta().getRedeemTotal());
                    pontaJson.putLong("balance_point", order.getPonta().getBalancePoint());
                    orderJson.put("ponta", pontaJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Flat list of typed lines: p product, d discount, m modifier, t tax, r rounding.
            OrderIdList transactionsJson = new OrderIdList();

            for (ModelItem item : controllerItem.getNotDeletedItemsByOrderId(order.getId())) {
                // item total
                double itemPrice = item.getPrice() * item.getQty();
                // The total gets the rounded value, but the JSON amount below keeps the unrounded
                // price times qty.
                totalPrice += Math.round(itemPrice);
                HelperLog.d("totalPrice: " + totalPrice);

                JsonObject transactionJson = new JsonObject();
                try {
                    transactionJson.putInt("product_id", item.getProductId());
                    transactionJson.put("name", item.getTitle());
                    transactionJson.put("title", item.getTitle());
                    transactionJson.putDouble("amount", itemPrice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Discount-type items keep their price times qty as amount but are sent with qty 0
                // and promo 1.
                if (item.getType().equals("discount")) { // discount item
                    try {
                        transactionJson.put("type", "d");
                        transactionJson.putInt("promo", 1);
                        transactionJson.putInt("qty", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else { // product item
                    try {
                        transactionJson.put("type", "p");
                        transactionJson.putInt("promo", 0);
                        transactionJson.putDouble("qty", item.getQty());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                transactionsJson.add(transactionJson);

                // modifier
                List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(item.getId());
                for (ModelModifier modifier : modifierList) {

                    // modifier total
                    double modifierPrice = modifier.getPrice();
                    // Modifier price is charged per unit of the parent item, e.g. 2500 at qty 3
                    // gives 7500.
                    double modifierTotal = Math.round(modifierPrice * item.getQty());
                    totalPrice += modifierTotal;
                    HelperLog.d("totalPrice: " + totalPrice);

                    JsonObject transactionaModifierJson = new JsonObject();
                    try {
                        transactionaModifierJson.putInt("product_id", modifier.getServerId());
                        transactionaModifierJson.put("name", modifier.getTitle());
                        transactionaModifierJson.put("title", modifier.getTitle());
                        transactionaModifierJson.putDouble("amount", modifierTotal);
                        transactionaModifierJson.putDouble("qty", item.getQty());
                        transactionaModifierJson.put("type", "m");
                        transactionaModifierJson.putInt("promo", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    transactionsJson.add(transactionaModifierJson);
                }

                // item discount
                if (item.getDiscount() > 0){ // product discount set

                    // Declared outside the try so the tax step below can still read them after a
                    // failed put.
                    double discVal = 0;
                    double discTotal = 0;

                    JsonObject transactionDiscountJson = new JsonObject();
                    try {

                        double discAmount = 0;

                        transactionDiscountJson.putInt("product_id", item.getProductId());

                        if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {

                            transactionDiscountJson.put("name", "Product discount " + HelperCurrency.format(context, item.getDiscount()));
                            transactionDiscountJson.put("title", "Product discount " + HelperCurrency.format(context, item.getDiscount()));
                            discVal = item.getDiscount();

                            // discTotal is the gross discount including tax, used later for the
                            // tax split. discAmount strips the item tax first, e.g. 1100 at 10%
                            // tax becomes 1000, then 2000 for qty 2.
                            discTotal = Math.round(discVal * item.getQty());
                            // discount amount without the item tax
                            discAmount = Math.round(Math.round(discVal / (item.getTax() + 100) * 100) * item.getQty());
                            // The tax-free part is subtracted here because the tax line added
                            // later is computed on the discounted price.
                            totalPrice -= discAmount;
                            HelperLog.d("totalPrice: " + totalPrice);

                        }
                        else {

                            transactionDiscountJson.put("name", "Product discount " + item.getDiscount() + context.getResources().getString(R.string.symbol_percent));
                            transactionDiscountJson.put("title", "Product discount " + item.getDiscount() + context.getResources().getString(R.string.symbol_percent));

                            // Percent is taken from the unit price and rounded per unit, e.g. 10%
                            // of 15000 is 1500, then 3000 for qty 2.
                            discVal = Math.round(item.getPrice() * item.getDiscount() / 100);
                            discAmount = Math.round(item.getQty() * discVal);
                            totalPrice -= discAmount;
                            HelperLog.d("totalPrice: " + totalPrice);
                        }

                        // Discounts are sent as negative amounts.
                        transactionDiscountJson.putDouble("amount", discAmount * -1);
                        transactionDiscountJson.putInt("qty", 0);
                        transactionDiscountJson.put("type", "d");
                        transactionDiscountJson.putInt("promo", 0);
                    } catch (JSONException e){
                        e.printStackTrace();
                    }

                    transactionsJson.add(transactionDiscountJson);

                    // Only a percent discount also reduces modifiers. A rupiah discount applies to
                    // the product line alone.
                    for (ModelModifier itemMod: modifierList){

                            double itemDiscModVal = 0;
                            double itemDiscModPrice = 0;
                            double itemDiscModTotal = 0;

                            itemDiscModPrice = itemMod.getPrice() * item.getQty();

                            if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {

                                JsonObject transactionDiscModJson = new JsonObject();
                                try {

                                    transactionDiscModJson.put("name", "Modifier discount " + item.getDiscount() + context.getResources().getString(R.string.symbol_percent));
                                    transactionDiscModJson.put("title", "Modifier discount " + item.getDiscount() + context.getResources().getString(R.string.symbol_percent));

                                    itemDiscModVal = Math.round(itemMod.getPrice() * item.getDiscount() / 100);
                                    itemDiscModTotal = Math.round(item.getQty() * itemDiscModVal);
                                    totalPrice -= itemDiscModTotal;
                                    HelperLog.d("totalPrice: " + totalPrice);

                                    transactionDiscModJson.putInt("product_id",itemMod.getServerId());
                                    transactionDiscModJson.putDouble("amount", itemDiscModTotal * -1);
                                    transactionDiscModJson.putInt("qty", 0);
                                    transactionDiscModJson.put("type", "d");
                                    transactionDiscModJson.putInt("promo", 0);

                                } catch (JSONException e){
                                    e.printStackTrace();
                                }

                                transactionsJson.add(transactionDiscModJson);

                            }

                    }

                    double tax = 0;
                    double itemTaxBeforeDiscount = 0;
                    double itemPriceAfterTaxAndDiscount = 0;
                    double itemPriceBeforeTax = 0;
                    double itemTaxAmount = 0;
                    // Tax lines are written only for a positive rate. A zero-rate item gets no t
                    // lines, not even for its modifiers.
                    if (item.getTax() > 0) {

                        if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {


                            // Example: price 10000, tax 10, qty 2, discount 1100. The gross is
                            // 20000 + 2000 - 2200 = 19800, the net is 19800 / 110 * 100 = 18000,
                            // and the tax is 1800.
                            itemTaxBeforeDiscount = Math.round(Math.round(item.getPrice() * item.getTax() / 100) * item.getQty());
                            itemPriceAfterTaxAndDiscount = Math.round(itemPrice + itemTaxBeforeDiscount - Math.round(discTotal));
                            itemPriceBeforeTax = Math.round((itemPriceAfterTaxAndDiscount/(item.getTax()+100)) * 100);
                            itemTaxAmount = Math.round(itemPriceAfterTaxAndDiscount - itemPriceBeforeTax);

                            tax = itemTaxAmount;


                            HelperLog.d("itemTaxBeforeDiscount: " + itemTaxBeforeDiscount);
                            HelperLog.d("itemPriceAfterTaxAndDiscount: " + itemPriceAfterTaxAndDiscount);
                            HelperLog.d("itemPriceBeforeTax: " + itemPriceBeforeTax);
                            HelperLog.d("itemTaxAmount: " + itemTaxAmount);

                        }
                        else{
                            // For percent discounts the tax is on the discounted unit price, e.g.
                            // (15000 - 1500) at 10% is 1350 per unit.
                            tax = Math.round(Math.round((item.getPrice() - discVal) * item.getTax() / 100) * item.getQty());
                        }

                        totalPrice += tax;
                        HelperLog.d("totalPrice: " + totalPrice);

                        // product discount tax
                        JsonObject transactionTaxJson = new JsonObject();
                        try {
                            transactionTaxJson.putInt("product_id", item.getProductId());
                            transactionTaxJson.put("name", "Product tax " + item.getTax() + "%");
                            transactionTaxJson.put("title", "Product tax " + item.getTax() + "%");
                            transactionTaxJson.putDouble("amount", tax);
                            transactionTaxJson.putInt("qty", 0);
                            transactionTaxJson.put("type", "t");
                            transactionTaxJson.putInt("promo", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        transactionsJson.add(transactionTaxJson);

                        // modifier discount tax
                        for (ModelModifier itemMod: modifierList){

                            // For a rupiah discount itemDiscModVal stays 0, so modifiers are taxed
                            // on their full price.
                            double modifierTaxAmount = 0;

                            double itemDiscModPriceWithTax = 0;
                            double itemDiscModVal = 0;
                            double itemDiscModPrice = 0;

                            itemDiscModPrice = Math.round(itemMod.getPrice() * item.getQty());

                            if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                                itemDiscModVal = Math.round(itemMod.getPrice() * item.getDiscount() / 100);
                                itemDiscModPriceWithTax = Math.round(item.getQty() * itemDiscModVal);
                            }

                            // Example: modifier 2500, 10% discount, 10% tax. That gives
                            // round((2500 - 250) * 0.1) = 225 per unit, times qty.
                            modifierTaxAmount = Math.round(Math.round((itemMod.getPrice() - itemDiscModVal) * item.getTax() / 100) * item.getQty());
                            totalPrice += modifierTaxAmount;
                            HelperLog.d("totalPrice: " + totalPrice);

                            JsonObject transactionTaxModJson = new JsonObject();
                            try {
                                transactionTaxModJson.putInt("product_id", itemMod.getServerId());
                                transactionTaxModJson.put("name", "Modifier tax " + item.getTax() + "%");
                                transactionTaxModJson.put("title", "Modifier tax " + item.getTax() + "%");
                                transactionTaxModJson.putDouble("amount", modifierTaxAmount);
                                transactionTaxModJson.putInt("qty", 0);
                                transactionTaxModJson.put("type", "t");
                                transactionTaxModJson.putInt("promo", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            transactionsJson.add(transactionTaxModJson);
                        }
                    }
                } else {
                    // Without a discount, tax is on the full unit price and rounded per unit
                    // before multiplying by qty.
                    if (item.getTax() > 0) { // no discount

                        double tax = 0;
                        // Example: price 15000, tax 10, qty 3 gives 1500 per unit and 4500 in
                        // total.
                        tax = Math.round(Math.round(item.getPrice() * item.getTax() / 100) * item.getQty());
                        totalPrice += tax;
                        HelperLog.d("totalPrice: " + totalPrice);

                        // product tax
                        JsonObject transactionTaxJson = new JsonObject();
                        try {
                            transactionTaxJson.putInt("product_id", item.getProductId());
                            transactionTaxJson.put("name", "Product tax " + item.getTax() + "%");
                            transactionTaxJson.put("title", "Product tax " + item.getTax() + "%");
                            transactionTaxJson.putDouble("amount", tax);
                            transactionTaxJson.putInt("qty", 0);
                            transactionTaxJson.put("type", "t");
                            transactionTaxJson.putInt("promo", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        transactionsJson.add(transactionTaxJson);

                        // modifier tax
                        for (ModelModifier itemMod: modifierList){

                            double modifierTaxAmount = 0;

                            double itemDiscModPrice = Math.round(itemMod.getPrice() * item.getQty());

                            // Each modifier gets its own tax line at the parent item's rate.
                            modifierTaxAmount = Math.round(Math.round((itemMod.getPrice()) * item.getTax() / 100) * item.getQty());
                            totalPrice += modifierTaxAmount;
                            HelperLog.d("totalPrice: " + totalPrice);

                            JsonObject transactionTaxModJson = new JsonObject();
                            try {
                                transactionTaxModJson.putInt("product_id", itemMod.getServerId());
                                transactionTaxModJson.put("name", "Modifier tax " + item.getTax() + "%");
                                transactionTaxModJson.put("title", "Modifier tax " + item.getTax() + "%");
                                transactionTaxModJson.putDouble("amount", modifierTaxAmount);
                                transactionTaxModJson.putInt("qty", 0);
                                transactionTaxModJson.put("type", "t");
                                transactionTaxModJson.putInt("promo", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            transactionsJson.add(transactionTaxModJson);
                        }
                    }
                }
            }

            // calculate order discount
            if (order.getCartDiscount() != 0){
                // The cart discount is applied after all item lines, so a percent rate also covers
                // item taxes already in totalPrice.
                double cartDiscVal = 0;
                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    cartDiscVal = order.getCartDiscount();
                }
                else{
                    // Example: totalPrice 50000 at 10% gives 5000.
                    cartDiscVal = Math.round(order.getCartDiscount() * totalPrice / 100);
                }
                totalPrice -= cartDiscVal;

                JsonObject transactionCartDiscountJson = new JsonObject();
                try {
                    transactionCartDiscountJson.putInt("product_id", 0);
                    if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        transactionCartDiscountJson.put("name", "Order discount " + HelperCurrency.format(context, order.getCartDiscount()));
                        transactionCartDiscountJson.put("title", "Order discount " + HelperCurrency.format(context, order.getCartDiscount()));
                    }
                    else{
                        transactionCartDiscountJson.put("name", "Order discount " + order.getCartDiscount() + "%");
                        transactionCartDiscountJson.put("title", "Order discount " + order.getCartDiscount() + "%");
                    }
                    transactionCartDiscountJson.putDouble("amount", cartDiscVal * -1);
                    transactionCartDiscountJson.putInt("qty", 0);
                    transactionCartDiscountJson.put("type", "d");
                    transactionCartDiscountJson.putInt("promo", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transactionsJson.add(transactionCartDiscountJson);
            }

            // calculate location tax
            if (order.getLocationTaxRate() > 0) {
                // Location tax is computed after the cart discount, on a base that already
                // includes item taxes, e.g. 45000 at 10% gives 4500.
                double locationTaxAmount = Math.round(totalPrice * order.getLocationTaxRate() / 100);

                JsonObject transactionTaxLocationJson = new JsonObject();
                try {
                    transactionTaxLocationJson.putInt("product_id", 0);
                    transactionTaxLocationJson.put("name", "Location tax " + order.getLocationTaxRate() + "%");
                    transactionTaxLocationJson.put("title", "Location tax " + order.getLocationTaxRate() + "%");
                    transactionTaxLocationJson.putLong("amount", Math.round(locationTaxAmount));
                    transactionTaxLocationJson.putInt("qty", 0);
                    transactionTaxLocationJson.put("type", "t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transactionsJson.add(transactionTaxLocationJson);
            }

            // rounding
            if (order.getRoundAmount() != 0) {
                // The rounding amount comes from the order as stored and is not added to
                // totalPrice.
                JsonObject transactionRoundingJson = new JsonObject();
                try {
                    transactionRoundingJson.putInt("product_id", 0);
                    transactionRoundingJson.put("name", "Rounding");
                    transactionRoundingJson.put("title", "Rounding");
                    transactionRoundingJson.putInt("amount", order.getRoundAmount());
                    transactionRoundingJson.putInt("qty", 0);
                    transactionRoundingJson.put("type", "r");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transactionsJson.add(transactionRoundingJson);
            }

            try {
                // The transactions array is attached even when empty.
                orderJson.put("transactions", transactionsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ordersJson.add(orderJson);
        }

        // Closed once, after every order has read its modifiers.
        controllerModifier.close();

        String ordersStr = ordersJson.toString();
        HelperLog.d("[ControllerOrderUpload] [ordersToJson] json: " + ordersStr);

        return ordersStr;
    }

    /**
     * Uploads pending orders, then keeps calling itself until none remain. The lock covers only
     * building and queuing the request; Volley runs the listeners later, outside it.
     */
    public synchronized void uploadOrder(final int number, final HelperCallBack successCallback, final HelperCallBack errorCallback) {
        HelperLog.d("[ControllerOrderUpload] [uploadOrder] IN, number: " + number);

        final ControllerOrder controllerOrder = new ControllerOrder(context);
        // Each batch asks for at least 10 orders, even when number is smaller.
        final List<ModelOrder> orders = controllerOrder.getOrdersToUpload(Math.max(number, 10));

        // With nothing pending, no request is sent and neither callback runs.
        if (null != orders && orders.size() > 0) {
            final String ordersJson = ordersToJson(orders);


            // Credentials and device go in the query string. The orders travel in the POST body
            // via getParams.
            final String uploadUrl = "https://sync.pos.example/api/sync?token=" + HelperSetting.getToken(context) + "&device_id=" + HelperSetting.getDevice(context) + "&user_id=" + HelperSetting.getUserId(context) + "&email=" + HelperSetting.getEmailUrlEncode(context);
            ParamStringRequest stringRequestServer = new ParamStringRequest(
                    Request.Method.POST, uploadUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    HelperLog.d("[ControllerOrderUpload] [uploadOrder] Upload order succeed: " + response);

                    try {
                        JsonObject jo = new JsonObject(response);

                        // Orders are marked uploaded only when the server answers with status
                        // true.
                        if (jo.getBoolean("status")) {
                            OrderIdList syncJoa = new OrderIdList();

                            try {
                                syncJoa = jo.getArray("sync");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Server ids are matched to orders by position. If the counts differ,
                            // no order is marked uploaded.
                            if (syncJoa.length() == orders.size()) {
                                for (int i = 0; i < syncJoa.length(); i++) {
                                    try {
                                        JsonObject syncData = syncJoa.getObject(i);
                                        int serverId = syncData.getInt("id");

                                        ModelOrder updatedOrder = orders.get(i);
                                        updatedOrder.setServerId(serverId);
                                        updatedOrder.setUploaded(true);
                                        (new ControllerOrder(context)).updateOrder(updatedOrder);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // This check uses number without the minimum of 10. Any remaining
                            // order starts another batch, and success is reported only when none
                            // remain.
                            final List<ModelOrder> nextOrders = new ControllerOrder(context).getOrdersToUpload(number);

                            if (null != nextOrders && nextOrders.size() > 0) {
                                uploadOrder(number, successCallback, errorCallback);
                            } else {
                                if (null != successCallback) {
                                    successCallback.run();
                                }
                            }
                        } else {
                            hasError = true;
                            try {
                                // Only the device-unassigned message logs out and returns to
                                // login. Any other refusal just reports an error.
                                if (jo.getString("message").equals(context.getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(context);

                                    Toast.makeText(context, context.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(context.getApplicationContext(), LoginActivity.class);
                                    // Required because the context here may not be an Activity.
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    loginIntent.putExtra("unassigned", true);

                                    context.startActivity(loginIntent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (null != errorCallback) {
                                errorCallback.run();
                            }
                        }
                    } catch (JSONException e) {
                        // An unparseable response counts as an error but does not set hasError.
                        e.printStackTrace();

                        if (null != errorCallback) {
                            errorCallback.run();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HelperLog.d("[ControllerOrderUpload] [uploadOrder] Upload order error: " + error.getMessage());

                    if (null != errorCallback) {
                        errorCallback.run();
                    }
                }
            }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    // The whole batch is sent as a single form field named orders.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("orders", ordersJson);

                    return params;
                }
            };

            // Queued only; the listeners above run when the response arrives.
            QuarerioApplication.getInstance().addToRequestQueue(stringRequestServer);
        }
    }
}
