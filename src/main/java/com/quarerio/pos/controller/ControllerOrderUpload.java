/*
 * Turns locally stored orders into a JSON payload and posts it to the sync API in batches,
 * recording the server ids that come back. uploadOrder loads pending orders and hands them to
 * ordersToJson. ordersToJson writes each order's fields plus a flat "transactions" list of
 * product, modifier, discount, tax and rounding lines, each typed by a one-letter code. The Volley
 * response then marks each order uploaded and calls uploadOrder again while orders remain.
 * hasError is the only state kept between calls.
 */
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

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONArray;

import org.json.JSONException;

public class ControllerOrderUpload {
    /**
     * Set to true only when the server answers with "status" false. Nothing in this class resets
     * it. Network failures, unparseable replies and count mismatches leave it unchanged, so
     * isHasError reports only server-side rejections.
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
     * Builds one JSON object per order and returns the whole array as a string. The per-order
     * totalPrice mirrors every line's rounded amount so that a percentage order discount and the
     * location tax can be computed from it; the total itself is not sent. Each JSON try block only
     * guards the puts inside it: a JSONException drops that block's remaining keys, but the object
     * is still appended.
     */
    private String ordersToJson(final List<ModelOrder> orders) {

        JSONArray ordersJson = new JSONArray();

        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        // The modifier controller is opened once for all orders and closed only after the loop, so
        // modifier lookups for every item share one open handle.
        controllerModifier.open();

        for(ModelOrder order : orders) {
            // Starts at zero for each order, so order discounts and location tax depend only on
            // that order's own lines.
            double totalPrice = 0;
            HelperLog.d("totalPrice: " + totalPrice);

            // order
            JSONObject orderJson = new JSONObject();
            try {
                orderJson.put("id", order.getId());
                orderJson.put("receipt_code", order.getReceiptCode());
                orderJson.put("status", String.valueOf(order.getStatus()));
                orderJson.put("payment", order.getPayment());
                orderJson.put("change", order.getChange());
                orderJson.put("payment_type", order.getPaymentType());
                orderJson.put("cash", order.getCash());
                orderJson.put("card", order.getCard());
                orderJson.put("card_number", order.getCardNumber());
                orderJson.put("customer_id", order.getCustomerId());
                orderJson.put("customer_name", order.getCustomerName());
                orderJson.put("customer_phone", order.getCustomerPhone());
                orderJson.put("customer_email", order.getCustomerEmail());
                orderJson.put("timestamp", order.getTimestamp());
                orderJson.put("user_id", order.getUserId());
                orderJson.put("operator_id", order.getOperatorId());
                orderJson.put("location_id", order.getLocationId());
                orderJson.put("device_id", order.getDeviceId());
                orderJson.put("note", order.getNote());
                orderJson.put("trace_number", order.getTraceNumber());
                // The boolean is sent as 1 or 0, not as a JSON boolean.
                orderJson.put("reconciled", order.getReconciled() ? 1:0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // ponta
            if (order.getPonta() != null) {
                // The "ponta" object is written only when the order has one; otherwise the key is
                // absent rather than null.
                try {
                    JSONObject pontaJson = new JSONObject();
                    pontaJson.put("member_id", order.getPonta().getMemberId());
                    pontaJson.put("member_name", order.getPonta().getMemberName());
                    pontaJson.put("transaction_amount_exclude_tax", order.getPonta().getTransactionAmountExcludeTax());
                    pontaJson.put("transaction_amount_include_tax", order.getPonta().getTransactionAmountIncludeTax());
                    pontaJson.put("issue_point", order.getPonta().getIssuePoint());
                    pontaJson.put("issue_fee", order.getPonta().getIssueFee());
                    pontaJson.put("issue_tax", order.getPonta().getIssueTax());
                    pontaJson.put("issue_total", order.getPonta().getIssueTotal());
                    pontaJson.put("redeem_point", order.getPonta().getRedeemPoint());
                    pontaJson.put("redeem_fee", order.getPonta().getRedeemFee());
                    pontaJson.put("redeem_tax", order.getPonta().getRedeemTax());
                    pontaJson.put("redeem_total", order.getPonta().getRedeemTotal());
                    pontaJson.put("balance_point", order.getPonta().getBalancePoint());
                    orderJson.put("ponta", pontaJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONArray transactionsJson = new JSONArray();

            // For each item, lines are appended in a fixed order: the item line, its modifier
            // lines, an item discount line, modifier discount lines, then product tax and modifier
            // tax lines.
            for (ModelItem item : controllerItem.getNotDeletedItemsByOrderId(order.getId())) {
                // item total
                double itemPrice = item.getPrice() * item.getQty();
                // The line's "amount" keeps the unrounded price × qty, but the running total adds
                // the rounded value. For example, price 333.33 × qty 3 sends 999.99 and adds 1000.
                totalPrice += Math.round(itemPrice);
                HelperLog.d("totalPrice: " + totalPrice);

                JSONObject transactionJson = new JSONObject();
                try {
                    transactionJson.put("product_id", item.getProductId());
                    transactionJson.put("name", item.getTitle());
                    transactionJson.put("title", item.getTitle());
                    transactionJson.put("amount", itemPrice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // getType() must not be null here. Items of type "discount" are sent as "d" with
                // promo 1 and qty 0, and all other items as product lines "p" with their real
                // quantity.
                if (item.getType().equals("discount")) { // discount item
                    try {
                        transactionJson.put("type", "d");
                        transactionJson.put("promo", 1);
                        transactionJson.put("qty", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else { // product item
                    try {
                        transactionJson.put("type", "p");
                        transactionJson.put("promo", 0);
                        transactionJson.put("qty", item.getQty());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                transactionsJson.put(transactionJson);

                // modifier
                List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(item.getId());
                for (ModelModifier modifier : modifierList) {

                    // modifier total
                    double modifierPrice = modifier.getPrice();
                    // Each modifier is charged per item unit and rounded. A modifier of 2000 on
                    // qty 2 gives a total of 4000, sent with the item's qty and type "m".
                    double modifierTotal = Math.round(modifierPrice * item.getQty());
                    totalPrice += modifierTotal;
                    HelperLog.d("totalPrice: " + totalPrice);

                    JSONObject transactionaModifierJson = new JSONObject();
                    try {
                        transactionaModifierJson.put("product_id", modifier.getServerId());
                        transactionaModifierJson.put("name", modifier.getTitle());
                        transactionaModifierJson.put("title", modifier.getTitle());
                        transactionaModifierJson.put("amount", modifierTotal);
                        transactionaModifierJson.put("qty", item.getQty());
                        transactionaModifierJson.put("type", "m");
                        transactionaModifierJson.put("promo", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    transactionsJson.put(transactionaModifierJson);
                }

                // item discount
                if (item.getDiscount() > 0){ // product discount set

                    // Declared outside the try because the tax calculation further down reads
                    // discVal (percent case) and discTotal (RUPIAH case).
                    double discVal = 0;
                    double discTotal = 0;

                    JSONObject transactionDiscountJson = new JSONObject();
                    try {

                        double discAmount = 0;

                        transactionDiscountJson.put("product_id", item.getProductId());

                        // With the RUPIAH unit the discount is a fixed amount per unit that
                        // includes tax. Only its pre-tax part is subtracted here, and the tax
                        // block later recomputes tax on the discounted price.
                        if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {

                            transactionDiscountJson.put("name", "Product discount " + HelperCurrency.format(context, item.getDiscount()));
                            transactionDiscountJson.put("title", "Product discount " + HelperCurrency.format(context, item.getDiscount()));
                            discVal = item.getDiscount();

                            discTotal = Math.round(discVal * item.getQty());
                            // discount amount without the item tax
                            discAmount = Math.round(Math.round(discVal / (item.getTax() + 100) * 100) * item.getQty());
                            totalPrice -= discAmount;
                            HelperLog.d("totalPrice: " + totalPrice);

                        }
                        else {

                            transactionDiscountJson.put("name", "Product discount " + item.getDiscount() + context.getResources().getString(R.string.symbol_percent));
                            transactionDiscountJson.put("title", "Product discount " + item.getDiscount() + context.getResources().getString(R.string.symbol_percent));

                            // Any unit other than RUPIAH is treated as a percentage of the unit
                            // price. Price 15000, 10%, qty 2 gives discVal 1500 and a discount
                            // amount of 3000.
                            discVal = Math.round(item.getPrice() * item.getDiscount() / 100);
                            discAmount = Math.round(item.getQty() * discVal);
                            totalPrice -= discAmount;
                            HelperLog.d("totalPrice: " + totalPrice);
                        }

                        // Discount amounts are stored positive and sent negated, so a line's
                        // amount is what it adds to the order.
                        transactionDiscountJson.put("amount", discAmount * -1);
                        transactionDiscountJson.put("qty", 0);
                        transactionDiscountJson.put("type", "d");
                        transactionDiscountJson.put("promo", 0);
                    } catch (JSONException e){
                        e.printStackTrace();
                    }

                    transactionsJson.put(transactionDiscountJson);

                    // Only percentage discounts also reduce modifiers. With the RUPIAH unit no
                    // modifier discount line is written and modifiers keep their full price.
                    for (ModelModifier itemMod: modifierList){

                            double itemDiscModVal = 0;
                            double itemDiscModPrice = 0;
                            double itemDiscModTotal = 0;

                            itemDiscModPrice = itemMod.getPrice() * item.getQty();

                            if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {

                                JSONObject transactionDiscModJson = new JSONObject();
                                try {

                                    transactionDiscModJson.put("name", "Modifier discount " + item.getDiscount() + context.getResources().getString(R.string.symbol_percent));
                                    transactionDiscModJson.put("title", "Modifier discount " + item.getDiscount() + context.getResources().getString(R.string.symbol_percent));

                                    // The modifier discount uses the item's percentage. A modifier
                                    // of 2000 at 10% on qty 2 gives 200 per unit and 400 in total.
                                    itemDiscModVal = Math.round(itemMod.getPrice() * item.getDiscount() / 100);
                                    itemDiscModTotal = Math.round(item.getQty() * itemDiscModVal);
                                    totalPrice -= itemDiscModTotal;
                                    HelperLog.d("totalPrice: " + totalPrice);

                                    transactionDiscModJson.put("product_id",itemMod.getServerId());
                                    transactionDiscModJson.put("amount", itemDiscModTotal * -1);
                                    transactionDiscModJson.put("qty", 0);
                                    transactionDiscModJson.put("type", "d");
                                    transactionDiscModJson.put("promo", 0);

                                } catch (JSONException e){
                                    e.printStackTrace();
                                }

                                transactionsJson.put(transactionDiscModJson);

                            }

                    }

                    double tax = 0;
                    double itemTaxBeforeDiscount = 0;
                    double itemPriceAfterTaxAndDiscount = 0;
                    double itemPriceBeforeTax = 0;
                    double itemTaxAmount = 0;
                    // A zero tax rate writes no tax lines at all, even when a discount line was
                    // written above.
                    if (item.getTax() > 0) {

                        if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {


                            // Tax-inclusive RUPIAH case, with price 15000, qty 2, tax 10% and
                            // discount 11000. Tax before discount is 1500 × 2 = 3000. The taxed
                            // total after discount is 30000 + 3000 − 22000 = 11000. Its pre-tax
                            // part is 11000 / 110 × 100 = 10000, so the tax is 1000. This matches
                            // the 20000 pre-tax discount subtracted earlier.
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
                            // Percentage case: tax is charged on the discounted unit price. (15000
                            // − 1500) × 10% = 1350 per unit, giving 2700 for qty 2.
                            tax = Math.round(Math.round((item.getPrice() - discVal) * item.getTax() / 100) * item.getQty());
                        }

                        totalPrice += tax;
                        HelperLog.d("totalPrice: " + totalPrice);

                        // product discount tax
                        JSONObject transactionTaxJson = new JSONObject();
                        try {
                            transactionTaxJson.put("product_id", item.getProductId());
                            transactionTaxJson.put("name", "Product tax " + item.getTax() + "%");
                            transactionTaxJson.put("title", "Product tax " + item.getTax() + "%");
                            transactionTaxJson.put("amount", tax);
                            transactionTaxJson.put("qty", 0);
                            transactionTaxJson.put("type", "t");
                            transactionTaxJson.put("promo", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        transactionsJson.put(transactionTaxJson);

                        // modifier discount tax
                        for (ModelModifier itemMod: modifierList){

                            double modifierTaxAmount = 0;

                            double itemDiscModPriceWithTax = 0;
                            double itemDiscModVal = 0;
                            double itemDiscModPrice = 0;

                            itemDiscModPrice = Math.round(itemMod.getPrice() * item.getQty());

                            if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                                itemDiscModVal = Math.round(itemMod.getPrice() * item.getDiscount() / 100);
                                itemDiscModPriceWithTax = Math.round(item.getQty() * itemDiscModVal);
                            }

                            // Modifier 2000 with a 10% discount (200) and 10% tax gives 1800 × 10%
                            // = 180 per unit, or 360 for qty 2.
                            modifierTaxAmount = Math.round(Math.round((itemMod.getPrice() - itemDiscModVal) * item.getTax() / 100) * item.getQty());
                            totalPrice += modifierTaxAmount;
                            HelperLog.d("totalPrice: " + totalPrice);

                            JSONObject transactionTaxModJson = new JSONObject();
                            try {
                                transactionTaxModJson.put("product_id", itemMod.getServerId());
                                transactionTaxModJson.put("name", "Modifier tax " + item.getTax() + "%");
                                transactionTaxModJson.put("title", "Modifier tax " + item.getTax() + "%");
                                transactionTaxModJson.put("amount", modifierTaxAmount);
                                transactionTaxModJson.put("qty", 0);
                                transactionTaxModJson.put("type", "t");
                                transactionTaxModJson.put("promo", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            transactionsJson.put(transactionTaxModJson);
                        }
                    }
                } else {
                    if (item.getTax() > 0) { // no discount

                        double tax = 0;
                        // Tax is rounded per unit before multiplying by qty. Price 15000 at 11%
                        // gives 1650, or 3300 for qty 2.
                        tax = Math.round(Math.round(item.getPrice() * item.getTax() / 100) * item.getQty());
                        totalPrice += tax;
                        HelperLog.d("totalPrice: " + totalPrice);

                        // product tax
                        JSONObject transactionTaxJson = new JSONObject();
                        try {
                            transactionTaxJson.put("product_id", item.getProductId());
                            transactionTaxJson.put("name", "Product tax " + item.getTax() + "%");
                            transactionTaxJson.put("title", "Product tax " + item.getTax() + "%");
                            transactionTaxJson.put("amount", tax);
                            transactionTaxJson.put("qty", 0);
                            transactionTaxJson.put("type", "t");
                            transactionTaxJson.put("promo", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        transactionsJson.put(transactionTaxJson);

                        // modifier tax
                        for (ModelModifier itemMod: modifierList){

                            double modifierTaxAmount = 0;

                            double itemDiscModPrice = Math.round(itemMod.getPrice() * item.getQty());

                            // Modifiers are taxed at the item's rate, with the same per-unit
                            // rounding.
                            modifierTaxAmount = Math.round(Math.round((itemMod.getPrice()) * item.getTax() / 100) * item.getQty());
                            totalPrice += modifierTaxAmount;
                            HelperLog.d("totalPrice: " + totalPrice);

                            JSONObject transactionTaxModJson = new JSONObject();
                            try {
                                transactionTaxModJson.put("product_id", itemMod.getServerId());
                                transactionTaxModJson.put("name", "Modifier tax " + item.getTax() + "%");
                                transactionTaxModJson.put("title", "Modifier tax " + item.getTax() + "%");
                                transactionTaxModJson.put("amount", modifierTaxAmount);
                                transactionTaxModJson.put("qty", 0);
                                transactionTaxModJson.put("type", "t");
                                transactionTaxModJson.put("promo", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            transactionsJson.put(transactionTaxModJson);
                        }
                    }
                }
            }

            // calculate order discount
            if (order.getCartDiscount() != 0){
                // Any nonzero order discount is applied, including a negative one. With the RUPIAH
                // unit it is a fixed amount; otherwise it is a percentage of the running total,
                // which already includes item taxes.
                double cartDiscVal = 0;
                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    cartDiscVal = order.getCartDiscount();
                }
                else{
                    // For example, a total of 50000 with a 10% order discount gives 5000.
                    cartDiscVal = Math.round(order.getCartDiscount() * totalPrice / 100);
                }
                totalPrice -= cartDiscVal;

                JSONObject transactionCartDiscountJson = new JSONObject();
                try {
                    // Order-level lines (order discount, location tax, rounding) use product_id 0
                    // because they belong to no product.
                    transactionCartDiscountJson.put("product_id", 0);
                    if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        transactionCartDiscountJson.put("name", "Order discount " + HelperCurrency.format(context, order.getCartDiscount()));
                        transactionCartDiscountJson.put("title", "Order discount " + HelperCurrency.format(context, order.getCartDiscount()));
                    }
                    else{
                        transactionCartDiscountJson.put("name", "Order discount " + order.getCartDiscount() + "%");
                        transactionCartDiscountJson.put("title", "Order discount " + order.getCartDiscount() + "%");
                    }
                    transactionCartDiscountJson.put("amount", cartDiscVal * -1);
                    transactionCartDiscountJson.put("qty", 0);
                    transactionCartDiscountJson.put("type", "d");
                    transactionCartDiscountJson.put("promo", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transactionsJson.put(transactionCartDiscountJson);
            }

            // calculate location tax
            if (order.getLocationTaxRate() > 0) {
                // Computed on the total after the order discount. A total of 45000 at 10% gives
                // 4500. The total is not increased afterwards, because nothing later reads it.
                double locationTaxAmount = Math.round(totalPrice * order.getLocationTaxRate() / 100);

                JSONObject transactionTaxLocationJson = new JSONObject();
                try {
                    transactionTaxLocationJson.put("product_id", 0);
                    transactionTaxLocationJson.put("name", "Location tax " + order.getLocationTaxRate() + "%");
                    transactionTaxLocationJson.put("title", "Location tax " + order.getLocationTaxRate() + "%");
                    transactionTaxLocationJson.put("amount", Math.round(locationTaxAmount));
                    transactionTaxLocationJson.put("qty", 0);
                    // Unlike item lines, location tax and rounding lines carry no "promo" key.
                    transactionTaxLocationJson.put("type", "t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transactionsJson.put(transactionTaxLocationJson);
            }

            // rounding
            if (order.getRoundAmount() != 0) {
                JSONObject transactionRoundingJson = new JSONObject();
                try {
                    transactionRoundingJson.put("product_id", 0);
                    transactionRoundingJson.put("name", "Rounding");
                    transactionRoundingJson.put("title", "Rounding");
                    // The rounding amount comes from the stored order as-is. It is not derived
                    // from totalPrice here.
                    transactionRoundingJson.put("amount", order.getRoundAmount());
                    transactionRoundingJson.put("qty", 0);
                    transactionRoundingJson.put("type", "r");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transactionsJson.put(transactionRoundingJson);
            }

            try {
                // The transactions array is attached last, after every line for this order has
                // been built.
                orderJson.put("transactions", transactionsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ordersJson.put(orderJson);
        }

        controllerModifier.close();

        String ordersStr = ordersJson.toString();
        HelperLog.d("[ControllerOrderUpload] [ordersToJson] json: " + ordersStr);

        return ordersStr;
    }

    /**
     * Sends one batch of pending orders and handles the reply asynchronously. After a fully
     * matched reply it calls itself for the next batch, and runs successCallback only once no
     * pending orders remain. Every failure path runs errorCallback instead. Either callback may be
     * null.
     */
    public synchronized void uploadOrder(final int number, final HelperCallBack successCallback, final HelperCallBack errorCallback) {
        HelperLog.d("[ControllerOrderUpload] [uploadOrder] IN, number: " + number);

        final ControllerOrder controllerOrder = new ControllerOrder(context);
        // The batch size is the larger of number and 10, so at least ten orders are requested even
        // when number is smaller.
        final List<ModelOrder> orders = controllerOrder.getOrdersToUpload(Math.max(number, 10));

        // With nothing to upload no request is made, and neither callback runs.
        if (null != orders && orders.size() > 0) {
            final String ordersJson = ordersToJson(orders);


            // Credentials and device identity travel in the query string; only the order JSON goes
            // in the POST body.
            final String uploadUrl = HelperSetting.baseUrlV2 + "/api/sync?token=" + HelperSetting.getToken(context) + "&device_id=" + HelperSetting.getDevice(context) + "&user_id=" + HelperSetting.getUserId(context) + "&email=" + HelperSetting.getEmailUrlEncode(context);
            StringRequest stringRequestServer = new StringRequest(
                    Request.Method.POST, uploadUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    HelperLog.d("[ControllerOrderUpload] [uploadOrder] Upload order succeed: " + response);

                    try {
                        JSONObject jo = new JSONObject(response);

                        // A missing "status" key or a non-JSON reply throws here and is handled by
                        // the outer catch, which runs errorCallback.
                        if (jo.getBoolean("status")) {
                            JSONArray syncJoa = new JSONArray();

                            try {
                                // If "sync" is missing, syncJoa stays an empty array. Because the
                                // batch is non-empty, the length check below then fails and
                                // errorCallback runs.
                                syncJoa = jo.getJSONArray("sync");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Server ids are matched to orders by position. If the counts differ,
                            // no order is marked uploaded and an error is reported.
                            if (syncJoa.length() == orders.size()) {
                                for (int i = 0; i < syncJoa.length(); i++) {
                                    try {
                                        JSONObject syncData = syncJoa.getJSONObject(i);
                                        // A malformed entry skips only that order, leaving it not
                                        // uploaded; the other orders in the batch are still
                                        // updated.
                                        int serverId = syncData.getInt("id");

                                        ModelOrder updatedOrder = orders.get(i);
                                        updatedOrder.setServerId(serverId);
                                        updatedOrder.setUploaded(true);
                                        (new ControllerOrder(context)).updateOrder(updatedOrder);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (null != errorCallback) {
                                    errorCallback.run();
                                }
                                return;
                            }

                            // After this batch is saved, the pending list is queried again. Orders
                            // just marked uploaded are no longer expected in it, so the loop ends
                            // once the server has taken everything.
                            final List<ModelOrder> nextOrders = new ControllerOrder(context).getOrdersToUpload(number);

                            if (null != nextOrders && nextOrders.size() > 0) {
                                // Each recursive call queues a new request and returns, so batches
                                // are sent one after another rather than nested on the stack.
                                uploadOrder(number, successCallback, errorCallback);
                            } else {
                                if (null != successCallback) {
                                    successCallback.run();
                                }
                            }
                        } else {
                            hasError = true;
                            try {
                                // Only this exact server message triggers logout. Any other
                                // "status" false reply, or one without "message", just sets
                                // hasError and runs errorCallback.
                                if (jo.getString("message").equals(context.getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(context);

                                    Toast.makeText(context, context.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(context.getApplicationContext(), LoginActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from a Context that may not be an Activity.
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    loginIntent.putExtra("unassigned", true);

                                    context.startActivity(loginIntent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs after the login redirect as well, so callers always learn of
                            // the failure.
                            if (null != errorCallback) {
                                errorCallback.run();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        if (null != errorCallback) {
                            errorCallback.run();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts, connection failures and HTTP error statuses arrive here. They do
                    // not set hasError.
                    HelperLog.d("[ControllerOrderUpload] [uploadOrder] Upload order error: " + error.getMessage());

                    if (null != errorCallback) {
                        errorCallback.run();
                    }
                }
            }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The whole batch is sent as a single form field named "orders".
                    params.put("orders", ordersJson);

                    return params;
                }
            };

            // The request is only queued here; uploadOrder returns before any response arrives.
            QuarerioApplication.getInstance().addToRequestQueue(stringRequestServer);
        }
    }
}
