/*
 * Computes reconciliation figures on a background thread from the orders returned as not
 * reconciled for a window running from three days before today to the end of today. Installment
 * payments awaiting reconciliation are added to that list as synthetic orders that carry only what
 * was paid. For each order, the total is rebuilt from non-deleted items, modifiers and the cart
 * discount, then the stored tax, service and rounding are added. The result goes to sales,
 * actual-collected or void amounts and into a map keyed by payment type, with integration methods
 * keyed as the name plus "#integrations#". Cash flow records then adjust the "cash" key, ongoing
 * installment orders are counted, and onPostExecute passes the result with the constructor's
 * typeFlow to the callback.
 */
package com.quarerio.pos.newpos.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallBackReconCalculation;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethod;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ResultCalculationRecon;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ReconCalculationV2 extends AsyncTask<Void, Void, ResultCalculationRecon> {
    /**
     * Refilled from the custom and integration payment lists for every order or payment line, and
     * read only while that entry's map key is chosen.
     */
    private ArrayList<PaymentCustom> paymentCustoms = new ArrayList<>();
    private final Context context;
    private final CallBackReconCalculation callBackReconCalculation;
    /**
     * Seeded by the caller and only widened by doInBackground to cover every order, installment
     * and cash flow timestamp read.
     */
    private long orderBegin;
    private long orderEnd;
    /**
     * Handed back unchanged to the callback; its values are those in TYPE_FLOW.
     */
    private byte typeFlow;
    private ProgressDialog progressDialog;

    public ReconCalculationV2(long orderBegin, long orderEnd, byte typeFlow, Context context, CallBackReconCalculation callBackReconCalculation) {
        this.orderBegin = orderBegin;
        this.orderEnd = orderEnd;
        this.typeFlow = typeFlow;
        this.context = context;
        this.callBackReconCalculation = callBackReconCalculation;
    }

    @Override
    public ResultCalculationRecon doInBackground(Void... voids) {
        if (isCancelled()) return null;

        DaoOrderV2 controllerOrder = new DaoOrderV2(context);
        ControllerItemV2 controllerItem = new ControllerItemV2(context);
        ControllerModifierV2 controllerModifier = new ControllerModifierV2(context);
        ControllerPaymentMethod controllerPayment = new ControllerPaymentMethod(context);
        ControllerIntegrations controllerIntegrations = new ControllerIntegrations(context);
        ControllerInstallments controllerInstallments = new ControllerInstallments(context);
        // These controllers are opened, and installments read, before any query below uses them.
        controllerPayment.open();
        controllerIntegrations.open();
        controllerInstallments.read();

        ResultCalculationRecon res = new ResultCalculationRecon();

        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -3);
        Date threeDays = c.getTime();

        String todayDate = HelperDate.formatString(today, "yyyy-MM-dd");
        String threeDaysDate = HelperDate.formatString(threeDays, "yyyy-MM-dd");

        long endTime = HelperDate.convertDateTimeToMillis(todayDate + " 23:59:59");
        long beginTime = HelperDate.convertDateTimeToMillis(threeDaysDate + " 00:00:00");

        controllerPayment.getPaymentCustomMethod();
        List<ModelOrderV2> listOrder = controllerOrder.getOrdersNotReconciled(beginTime, endTime);

        long amountInstallment = 0L;
        // Each installment record becomes a ModelOrderV2 appended to listOrder, so the main loop
        // books it. Method names "tunai" and "kartu" map to the keys "cash" and "card", and any
        // other name is used as it stands. Installment number 0 carries its dp amount, and later
        // numbers carry their amount.
        List<ModelInstallments> installments = controllerInstallments.getAllDataToReconcile();
        if (installments != null && installments.size() > 0) {
            for (ModelInstallments temp : installments) {
                ModelOrderV2 orders = new ModelOrderV2();
                if (temp != null) {
                    orders.setId(temp.getOrderId());
                    if (temp.getPaymentMethodName().equalsIgnoreCase("tunai")) {
                        orders.setPaymentType("cash");
                    } else if (temp.getPaymentMethodName().equalsIgnoreCase("kartu")) {
                        orders.setPaymentType("card");
                    } else {
                        orders.setPaymentType(temp.getPaymentMethodName());
                    }
                    orders.setAmountRecon(true);
                    if (temp.getInstallmentNumber() == 0) {
                        orders.setPaidInstallmentAmount((long) temp.getDpAmount());
                    } else {
                        orders.setPaidInstallmentAmount((long) temp.getAmount());
                    }
                    orders.setTimestamp(temp.getPaidDate());
                    orders.setInstallment(true);
                    listOrder.add(orders);
                    // Installment income adds both the amount and the dp amount of each record
                    // whatever its number; for example, dp 100000 with amount 0 adds 100000.
                    amountInstallment += temp.getAmount() + temp.getDpAmount();
                }
            }
        }

        JSONArray orderIdList = new JSONArray();

        HashMap<String, Long> mapPaymentType = new HashMap<>();

        long totalSales = 0;
        long totalPontaRedeem = 0;
        long totalVoid = 0;
        long actualAmount = 0L;
        double totalCartDiscount;
        double totalItemAndPrice;

        for (ModelOrderV2 i : listOrder) {
            if (orderBegin > i.getTimestamp())
                orderBegin = i.getTimestamp();
            if (orderEnd < i.getTimestamp())
                orderEnd = i.getTimestamp();
            // Reset for each order; it sums the item lines, each multiplied by its quantity.
            totalItemAndPrice = 0;
            List<ModelItemV2> listItem = controllerItem.getNotDeletedItemsByOrderId(i.getId());
            for (ModelItemV2 x : listItem) {
                // The item price is used without tax, because the order's stored tax and service
                // totals are added later.
                double priceWithTax = x.getPrice();
                double discount;
                if (x.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH)
                    discount = x.getDiscount();
                else
                    discount = Math.round(priceWithTax * x.getDiscount() / 100);
                double subtotalProdAndTax = priceWithTax - discount;
                List<ModelModifierV2> listModifier = controllerModifier.getModifiersByItemId(x.getId());
                for (ModelModifierV2 y : listModifier) {
                    double priceModifierWithTax = y.getPrice();
                    discount = 0;
                    if (x.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT)
                        discount = Math.round(priceModifierWithTax * x.getDiscount() / 100);
                    double subtotalModWithTax = priceModifierWithTax - discount;
                    // A modifier is scaled by the absolute value of its own quantity before the
                    // item quantity applies; for example, an item at 10000 with a modifier of 2000
                    // at qty 2 and item qty 3 gives (10000 + 4000) * 3 = 42000.
                    subtotalProdAndTax += subtotalModWithTax * Math.abs(y.getQty());
                }
                subtotalProdAndTax = Math.round(subtotalProdAndTax * x.getQty());
                totalItemAndPrice += subtotalProdAndTax;
            }

            if (i.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH)
                totalCartDiscount = i.getCartDiscount();
            else
                totalCartDiscount = Math.round(totalItemAndPrice * i.getCartDiscount() / 100);

            double locTotal = totalItemAndPrice - totalCartDiscount;

            // Order-level tax, service and rounding amounts are added after the cart discount.
            locTotal = locTotal + (i.getTotalTaxAmount() + i.getTotalServiceAmount() + i.getRoundAmount());
            // installment entries count only the amount actually paid
            if (i.isInstallment() && i.isAmountRecon()) {
                // A synthetic installment order carries the real order id, so the item loop above
                // still runs for it, but its result is replaced here.
                locTotal = i.getPaidInstallmentAmount();
            } else if (i.isInstallment() && !i.isAmountRecon()) {
                locTotal = 0;
            }

            // An entry counts as void only when its status is 'v' and its total is negative, and
            // the redeemed points are taken off the void magnitude. Otherwise totalSales takes the
            // stored final amount (skipped for installment entries), while actualAmount adds the
            // computed total plus redeemed points for every entry, installments included.
            if (i.getStatus() == 'v' && locTotal < 0) {
                totalVoid += Math.round(-1 * (locTotal)) - i.getRedeemedPoint();
            } else {
                if (!i.isInstallment())
                    totalSales += Math.round(i.getFinalAmount());
                actualAmount += Math.round(locTotal + i.getRedeemedPoint());
            }


            // For a multi-payment order, each payment line adds its amount minus its change. The
            // key is read from the line's name when the method is "others", from the method plus
            // "#integrations#" for integration lines, and from the method otherwise.
            if (i.getPaymentType().equals("multi")) {
                Long totalPayment;
                List<PaymentCustomOrder> listPayment = controllerOrder.getListTransactionPayment(i);
                for (PaymentCustomOrder payment : listPayment) {
                    if (payment.getMethod().equalsIgnoreCase("others")) {
                        totalPayment = mapPaymentType.get(payment.getMName());
                    } else if (payment.getType().equalsIgnoreCase("integrations")) {
                        totalPayment = mapPaymentType.get(payment.getMethod() + "#integrations#");
                    } else {
                        totalPayment = mapPaymentType.get(payment.getMethod());
                    }
                    if (totalPayment == null) totalPayment = 0L;

                    long paymentAmount = payment.getMAmount();
                    long change = payment.getChange();
                    // For example, a line that paid 100000 with 20000 change adds 80000.
                    totalPayment += Math.round(paymentAmount - change);

                    UtilsIntegrationCustomPayment utilsIntegration = new UtilsIntegrationCustomPayment(context);
                    ArrayList<PaymentCustom> paymentCustomArrayList = utilsIntegration.getListPaymentsOrder(false, null);
                    paymentCustoms = new ArrayList<>();
                    paymentCustoms.addAll(paymentCustomArrayList);
                    paymentCustoms.addAll(utilsIntegration.getListPaymentsOrderIntegration(false, null));
                    // For each known custom payment, the total is stored under the line's name
                    // when the method contains that payment's name and is neither cash nor card,
                    // or when the method is "others"; otherwise it is stored under the method.
                    if (payment.getType().equalsIgnoreCase("integrations")) {
                        mapPaymentType.put(payment.getMethod() + "#integrations#", totalPayment);
                    } else if (paymentCustomArrayList != null && paymentCustoms.size() > 0) {
                        for (PaymentCustom temp : paymentCustoms) {
                            if (payment.getMethod().contains(temp.getMName()) && (!payment.getMethod().equalsIgnoreCase("cash") && !payment.getMethod().equalsIgnoreCase("card"))) {
                                mapPaymentType.put(payment.getMName(), totalPayment);
                            } else if (payment.getMethod().equalsIgnoreCase("others")) {
                                mapPaymentType.put(payment.getMName(), totalPayment);
                            } else {
                                mapPaymentType.put(payment.getMethod(), totalPayment);
                            }
                        }
                    } else if (!payment.getMethod().equalsIgnoreCase("cash") && !payment.getMethod().equalsIgnoreCase("card")) {
                        mapPaymentType.put(payment.getMName(), totalPayment);
                    } else {
                        mapPaymentType.put(payment.getMethod(), totalPayment);
                    }
                }
                // The lines hold what was paid after the Ponta points, which count once per order.
                if (i.getPonta() != null)
                    totalPontaRedeem += i.getPonta().getRedeemPoint();


            } else {
                // For a single-payment order, the key is the payment type, with "#integrations#"
                // appended for integration orders, and a missing key starts at 0.
                Long totalPayment;
                if (i.isIntegrations()) {
                    totalPayment = mapPaymentType.get(i.getPaymentType() + "#integrations#");
                } else {
                    totalPayment = mapPaymentType.get(i.getPaymentType());
                }
                if (totalPayment == null) totalPayment = 0L;

                // The signed total is added, so a void order with a negative total lowers its
                // type's sum.
                if (i.getStatus() == 'v' && locTotal < 0) {
                    totalPayment += Math.round(locTotal);
                } else {
                    totalPayment += Math.round(locTotal);
                }

                UtilsIntegrationCustomPayment utilsIntegration = new UtilsIntegrationCustomPayment(context);
                ArrayList<PaymentCustom> paymentCustomArrayList = utilsIntegration.getListPaymentsOrder(false, null);
                paymentCustoms = new ArrayList<>();
                paymentCustoms.addAll(paymentCustomArrayList);
                paymentCustoms.addAll(utilsIntegration.getListPaymentsOrderIntegration(false, null));
                HelperLog.d("[ReconCalculationV2][doInBackground] NORMAL order:" + i);
                // Every branch of this block writes the same key, the payment type, with
                // "#integrations#" appended for integration orders.
                if (paymentCustomArrayList != null && paymentCustoms.size() > 0) {
                    for (PaymentCustom temp : paymentCustoms) {
                        if (i.getPaymentType().contains(temp.getMName()) && (!i.getPaymentType().equalsIgnoreCase("cash") || !i.getPaymentType().equalsIgnoreCase("card"))) {
                            HelperLog.d("[ReconCalculationV2][doInBackground] paymentCustom A:" + temp);
                            if (i.isIntegrations()) {
                                mapPaymentType.put(i.getPaymentType() + "#integrations#", totalPayment);
                            } else {
                                mapPaymentType.put(i.getPaymentType(), totalPayment);
                            }
                        } else {
                            HelperLog.d("[ReconCalculationV2][doInBackground] paymentCustom B:" + temp);
                            if (i.isIntegrations()) {
                                mapPaymentType.put(i.getPaymentType() + "#integrations#", totalPayment);
                            } else {
                                mapPaymentType.put(i.getPaymentType(), totalPayment);
                            }
                        }
                    }
                } else {
                    HelperLog.d("[ReconCalculationV2][doInBackground] paymentCustom C:" + i);
                    if (i.isIntegrations()) {
                        mapPaymentType.put(i.getPaymentType() + "#integrations#", totalPayment);
                    } else {
                        mapPaymentType.put(i.getPaymentType(), totalPayment);
                    }
                }
                // Points from getPonta() are counted in totalPontaRedeem and taken off this type's
                // total, and any getRedeemedPoint() value is then added back; for example, a total
                // of 45000 with 5000 redeemed points becomes 50000.
                if (i.getPonta() != null) {
                    totalPontaRedeem += i.getPonta().getRedeemPoint();
                    totalPayment = totalPayment - i.getPonta().getRedeemPoint();
                    mapPaymentType.put(i.isIntegrations() ? i.getPaymentType() + "#integrations#" : i.getPaymentType(), totalPayment);
                }

                if (i.getRedeemedPoint() != 0) {
                    totalPayment = totalPayment + i.getRedeemedPoint();
                    mapPaymentType.put(i.isIntegrations() ? i.getPaymentType() + "#integrations#" : i.getPaymentType(), totalPayment);
                }

            }
            // Installment entries are left out of orderIds, while every other order, voids
            // included, is listed.
            if (!i.isInstallment())
                orderIdList.put(i.getServerId());
        }
        ControllerCashFlow controllerCashInOut = new ControllerCashFlow(context);
        //<editor-fold desc="RECONSILE">
        List<ModelCashFlow> listCashInOut = controllerCashInOut.getCashInOutByReconcileIdAndServerId(
                0, 1, null, null);

        long cashIn = 0, cashOut = 0;

        // Each record's text timestamp is parsed with the date format held by
        // ControllerOrderUploadV2 to widen the span. Type "in" adds to cashIn, and any other type
        // adds to cashOut.
        for (ModelCashFlow i : listCashInOut) {
            Date date = null;
            try {
                date = new ControllerOrderUploadV2(context).simpleDateFormat.parse(i.getTimeStamp());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (orderBegin > date.getTime())
                orderBegin = date.getTime();
            if (orderEnd < date.getTime())
                orderEnd = date.getTime();
            if (i.getType().equals("in"))
                cashIn += i.getAmount();
            else
                cashOut += i.getAmount();
        }
        //</editor-fold>
        Long totalChange = mapPaymentType.get("cash");
        // Net cash movement goes into the "cash" key, which starts at 0 if no order used it; for
        // example, 50000 with 10000 in and 5000 out gives 55000.
        if (totalChange == null) {
            totalChange = (long) 0;
        }
        totalChange = totalChange + cashIn - cashOut;
        mapPaymentType.put("cash", totalChange);
        //<editor-fold desc="ONGOING INSTALLMENT">
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        // The count runs over every stored order, not just the window, and takes installment
        // orders whose status is 'i'.
        List<ModelOrderV2> allOrders = daoOrderV2.getAllOrders();
        int totalOngoingInstallment = 0;

        for (int i = 0; i < allOrders.size(); i++) {
            if (allOrders.get(i).isInstallment() && allOrders.get(i).getStatus() == 'i'){
                totalOngoingInstallment++;
            }
        }
        res.setTotalOngoingInstallment(totalOngoingInstallment);
        //</editor-fold>
        res.setCashIn(cashIn);
        res.setCashOut(cashOut);
        res.setMapPaymentType(mapPaymentType);
        res.setOrderIds(orderIdList);
        res.setPontaRedeemAmount(totalPontaRedeem);
        res.setSalesAmount(totalSales);
        res.setVoidAmount(totalVoid);
        res.setOrderBegin(orderBegin);
        res.setOrderEnd(orderEnd);
        // Installment income comes from the installment records alone and stays separate from
        // salesAmount, which skips installment entries.
        res.setInstallmentIncomeAmount(amountInstallment);
        res.setActualAmount(actualAmount);
        return res;
    }

    @Override
    public void onPostExecute(ResultCalculationRecon resultCalculationRecon) {
        // No dialog is shown or dismissed here, and the callback gets the typeFlow given to the
        // constructor, only for a non-null result.
        if (resultCalculationRecon != null)
            callBackReconCalculation.result(resultCalculationRecon, typeFlow);
    }

    /**
     * Values for typeFlow: 0 marks a normal run and 1 a refresh.
     */
    public interface TYPE_FLOW {
        byte NORMAL_FLOW = 0;
        byte REFRESH_FLOW = 1;
    }


}
