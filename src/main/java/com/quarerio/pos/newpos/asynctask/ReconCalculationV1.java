/*
 * Computes reconciliation totals on a background thread while a modal progress dialog is shown. It
 * reads the orders returned as not reconciled for a window running from three days before today to
 * the end of today, plus the cash in/out records fetched with reconcile id 0. For each order,
 * doInBackground rebuilds the total from items, modifiers, the cart discount and location tax,
 * then books it as sales or void and adds it to a map of sums keyed by payment type. The
 * orderBegin and orderEnd fields are widened to cover every record read, and onPostExecute
 * dismisses the dialog and passes the result to the callback.
 */
package com.quarerio.pos.newpos.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.controller.ControllerCashInOut;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCashInOut;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.callback.CallBackReconCalculation;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ResultCalculationRecon;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ReconCalculationV1 extends AsyncTask<Void, Void, ResultCalculationRecon> {

    private final Context context;
    private final CallBackReconCalculation callBackReconCalculation;
    /**
     * Span of the reconciled records, seeded by the caller and only ever pushed outward by
     * doInBackground, so seeding with Long.MAX_VALUE and 0 yields exactly the span of the orders
     * and cash records read.
     */
    private long orderBegin;
    private long orderEnd;

    private ProgressDialog progressDialog;

    public ReconCalculationV1(long orderBegin, long orderEnd, Context context, CallBackReconCalculation callBackReconCalculation) {
        this.orderBegin = orderBegin;
        this.orderEnd = orderEnd;
        this.context = context;
        this.callBackReconCalculation = callBackReconCalculation;
    }

    @Override
    public void onPreExecute() {
        // The dialog cannot be cancelled by the user and stays up until onPostExecute dismisses
        // it, so the context must be able to show a dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("sedang mengkalkulasi");
        progressDialog.show();

    }

    @Override
    public ResultCalculationRecon doInBackground(Void... voids) {
        // A cancelled task returns before any controller is created or any database is read.
        if (isCancelled()) return null;

        ResultCalculationRecon res = new ResultCalculationRecon();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        // Opened before the order loop because getModifiersByItemId runs once per item, and closed
        // right after the loop.
        controllerModifier.open();

        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -3);
        Date threeDays = c.getTime();

        String todayDate = HelperDate.formatString(today, "yyyy-MM-dd");
        String threeDaysDate = HelperDate.formatString(threeDays, "yyyy-MM-dd");

        HelperLog.d("[ReconCalculationV1] today " + todayDate + "\n3days " + threeDaysDate);

        // Local-time window from midnight three calendar days back to the last second of today;
        // for example, a run on the 10th reads from the 7th at 00:00:00 to the 10th at 23:59:59.
        long endTime = HelperDate.convertDateTimeToMillis(todayDate + " 23:59:59");
        long beginTime = HelperDate.convertDateTimeToMillis(threeDaysDate + " 00:00:00");

        List<ModelOrder> listOrder = controllerOrder.getOrdersNotReconciled(beginTime, endTime);

        JSONArray orderIdList = new JSONArray();

        HashMap<String, Long> mapPaymentType = new HashMap<>();

        long totalSales = 0;
        long totalPontaRedeem = 0;
        long totalVoid = 0;
        double totalCartDiscount;
        double taxLocation;
        double totalItemAndPrice;

        for (ModelOrder i : listOrder) {
            if (orderBegin > i.getTimestamp())
                orderBegin = i.getTimestamp();
            if (orderEnd < i.getTimestamp())
                orderEnd = i.getTimestamp();
            // Reset for each order; it collects the item lines, each already multiplied by its
            // quantity.
            totalItemAndPrice = 0;
            List<ModelItem> listItem = controllerItem.getItemsByOrderId(i.getId());
            for (ModelItem x : listItem) {

                HelperLog.d("[ReconCalculationV1] item:" + x);
                // Tax is rounded to whole units before it is added, so a price of 10000 at tax 10
                // gives a tax of 1000 and a priceWithTax of 11000.
                double tax = Math.round(x.getPrice() * x.getTax() / 100.0);
                double priceWithTax = Math.round(x.getPrice() + tax);

                double discount = 0;
                // If either discount-unit field says RUPIAH, the discount is a fixed amount per
                // unit; otherwise it is a rounded percentage of the taxed price, so 10 percent of
                // 11000 gives 1100.
                if (x.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH || x.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    discount = x.getDiscount();
                else
                    discount = Math.round(priceWithTax * x.getDiscount() / 100);

                double subtotalProdAndTax = priceWithTax - discount;
                List<ModelModifier> listModifier = controllerModifier.getModifiersByItemId(x.getId());
                for (ModelModifier y : listModifier) {
                    double modifierTax = Math.round(y.getPrice() * x.getTax() / 100.0);
                    double priceModifierWithTax = Math.round(y.getPrice() + modifierTax);
                    discount = 0;
                    // Modifiers take only the item's percentage discount, so a fixed rupiah
                    // discount is applied once to the base price and never again per modifier.
                    if (x.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT || x.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                        discount = Math.round(priceModifierWithTax * x.getDiscount() / 100);
                    double subtotalModWithTax = priceModifierWithTax - discount;
                    subtotalProdAndTax += subtotalModWithTax;
                }
                // Base plus modifiers is a per-unit price multiplied by quantity once; for
                // example, 9900 plus a modifier of 2200 at qty 2 gives 24200.
                subtotalProdAndTax = Math.round(subtotalProdAndTax * x.getQty());
                totalItemAndPrice += subtotalProdAndTax;
            }

            // The cart discount works on the item total after item discounts, and location tax is
            // charged after the cart discount.
            if (i.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                totalCartDiscount = i.getCartDiscount();
            else
                totalCartDiscount = Math.round(totalItemAndPrice * i.getCartDiscount() / 100);

            double locTotal = totalItemAndPrice - totalCartDiscount;
            // Continuing the example, 24200 less a 10 percent cart discount of 2420 gives 21780;
            // location tax at 10 percent adds 2178, for a locTotal of 23958.
            taxLocation = Math.round(locTotal * i.getLocationTaxRate() / 100);
            locTotal += taxLocation;

            // An order counts as void only when its status is 'v' and its recomputed total is
            // negative, and then its magnitude less its rounding goes to totalVoid. Every other
            // order, including a 'v' order with a non-negative total, adds its total plus rounding
            // to totalSales.
            if (i.getStatus() == 'v' && locTotal < 0) {
                HelperLog.d("[ReconCalculationV1] void");
                totalVoid += Math.round(-1 * (locTotal)) + (i.getRoundAmount() * -1);
            } else {
                HelperLog.d("[ReconCalculationV1] not void");
                totalSales += Math.round(locTotal) + i.getRoundAmount();
            }
            // A payment type seen for the first time starts at 0; both branches add the signed
            // total plus rounding, so a void order lowers its type's sum.
            Long totalPayment = mapPaymentType.get(i.getPaymentType());
            if (totalPayment == null) {
                totalPayment = (long) 0;
            }

            if (i.getStatus() == 'v' && locTotal < 0) {
                HelperLog.d("[ReconCalculationV1] void totalPaymentByType:");
                totalPayment += Math.round(locTotal);
                totalPayment += i.getRoundAmount();
            } else {
                HelperLog.d("[ReconCalculationV1] not void");
                totalPayment += Math.round(locTotal);
                totalPayment += i.getRoundAmount();
            }
            mapPaymentType.put(i.getPaymentType(), totalPayment);
            HelperLog.d("[ReconCalculationV1] mapPaymentType:" + mapPaymentType);
            // Redeem points count only when getPonta() is non-null. The server id of every order
            // in the loop, voids included, goes into orderIds.
            if (i.getPonta() != null)
                totalPontaRedeem += i.getPonta().getRedeemPoint();
            orderIdList.put(i.getServerId());
        }
        controllerModifier.close();
        ControllerCashInOut controllerCashInOut = new ControllerCashInOut(context);
        List<ModelCashInOut> listCashInOut = controllerCashInOut.getCashInOutByReconcileId(0);
        HelperLog.d("[ReconCalculationV1] listCashInOut.size(): " + listCashInOut.size());
        long cashIn = 0, cashOut = 0;

        // Cash records also widen the span. Type "in" adds to cashIn, and any other type adds to
        // cashOut.
        for (ModelCashInOut i : listCashInOut) {
            if (orderBegin > i.getTimestamp())
                orderBegin = i.getTimestamp();
            if (orderEnd < i.getTimestamp())
                orderEnd = i.getTimestamp();
            if (i.getType().equals("in"))
                cashIn += i.getAmount();
            else
                cashOut += i.getAmount();
        }

        // Net cash movement is folded into the "cash" entry, which starts at 0 if no order used
        // that key; for example, cash sales of 50000 with 10000 in and 5000 out give 55000.
        Long totalChange = mapPaymentType.get("cash");
        if (totalChange == null) {
            totalChange = (long) 0;
        }
        totalChange = totalChange + cashIn - cashOut;
        mapPaymentType.put("cash", totalChange);
        HelperLog.d("[ReconCalculationV1] mapPaymentType:" + mapPaymentType);

        res.setCashIn(cashIn);
        res.setCashOut(cashOut);
        res.setMapPaymentType(mapPaymentType);
        res.setOrderIds(orderIdList);
        res.setPontaRedeemAmount(totalPontaRedeem);
        res.setSalesAmount(totalSales);
        res.setVoidAmount(totalVoid);
        res.setOrderBegin(orderBegin);
        res.setOrderEnd(orderEnd);
        return res;
    }

    @Override
    public void onPostExecute(ResultCalculationRecon resultCalculationRecon) {
        // The dialog is dismissed before the callback, and the callback runs only for a non-null
        // result with a flow value of 0.
        progressDialog.dismiss();
        if (resultCalculationRecon != null)
            callBackReconCalculation.result(resultCalculationRecon, (byte) 0);
    }


}
