/*
 * Rewrites a transaction request for an order that carries a sales-type markup. It splits each
 * payment's paid amount into billed amount and change, adds the tax and service entries tied to
 * the order's sales type, and recomputes service and then tax amounts from the discounted base
 * price. The constructor derives the sales type from the order and builds the markup and
 * transaction helpers from it. getTransactionDiscountAmount reads the order held in the field,
 * while the rebuild and recalculate methods take the order and context as arguments. Payments and
 * tax and service entries are changed in place on the request.
 */
package com.quarerio.pos.newpos.utils.markup;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.Payment;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.newpos.utils.UtilsTransaction;

import java.util.ArrayList;
import java.util.List;

public class UtilsTransactionRequestMarkup {
    private SalesType salesType;
    private ModelOrderV2 modelOrder;
    private UtilsTransactionMarkup utilsTransactionMarkup;
    private UtilsTransaction utilsTransaction;

    public UtilsTransactionRequestMarkup(Context context, ModelOrderV2 modelOrder){
        this.salesType = new UtilsSalesType().getSalesType(modelOrder);
        this.utilsTransactionMarkup = new UtilsTransactionMarkup(context, modelOrder);
        this.modelOrder = modelOrder;
        this.utilsTransaction = new UtilsTransaction(context);
    }

    /**
     * Does nothing when the request has no payments. The split path is taken only when the request
     * is not an installment and the order has more than one stored custom payment order. Otherwise
     * each payment gets the single-payment treatment.
     */
    public void rebuildPaymentWithMarkup(TransactionRequest transactionRequest, ModelOrderV2 modelOrder, Context context){

        if (transactionRequest.getMPayments() == null || transactionRequest.getMPayments().size() <= 0) return;
        ArrayList paymentCustomOrders = new ArrayList<>();
        ControllerPaymentMethodOrder controllerPaymentMethodOrder = new ControllerPaymentMethodOrder(context);
        paymentCustomOrders = controllerPaymentMethodOrder.getListPaymentCustomOrderByOrderId(modelOrder.getId());
        HelperLog.d("[UtilsTransactionRequestMarkup][paymentMarkup] paymentCustomOrders "+paymentCustomOrders);

        if (transactionRequest.getInstallment() == 0 && paymentCustomOrders != null && paymentCustomOrders.size() > 1){
            HelperLog.d("[UtilsTransactionRequestMarkup][paymentMarkup] is has split payment");
            // counter is incremented before each payment is handled, so with several payments it
            // reaches the payment count only on the last one. With a single payment it stays at
            // zero, and that payment takes the first branch.
            int counter = 0;
            double totalBaseBilledAmount = 0;
            double lastBaseBilledAmount = 0;

            for (Payment modelPayment :
                    transactionRequest.getMPayments()) {

                if (transactionRequest.getMPayments().size() > 1) {
                    HelperLog.d("[UtilsTransactionRequestMarkup][SplitPayment] counter start ");
                    counter++;
                }

                modelPayment.setMAmount(modelPayment.getMAmount());
                // The paid amount and the original change are copied into the markup fields before
                // the change is overwritten below, so the markup fields keep the amounts as paid.
                modelPayment.setMAmountMarkup(modelPayment.getMAmount());
                modelPayment.setMChangeMarkup((long) modelPayment.getMChange());
                HelperLog.d("[UtilsTransactionRequestMarkup][SplitPayment] counter "+counter);
                HelperLog.d("[UtilsTransactionRequestMarkup][SplitPayment] finalAmount "+transactionRequest.getMFinalAmount());

                if (counter < transactionRequest.getMPayments().size()) {
                    // remove the markup from the paid amount to get the base billed amount
                    double baseBilledAmount = Math.round( (modelPayment.getMAmount() - modelPayment.getMChange() ) * ( 100.0 / (100.0 + transactionRequest.getMPercentMarkup())) );
                    modelPayment.setMChange(modelPayment.getMAmount() - baseBilledAmount);
                    totalBaseBilledAmount = totalBaseBilledAmount + baseBilledAmount;
                } else {

                    HelperLog.d("[UtilsTransactionRequestMarkup][SplitPayment] totalBaseBilledAmount "+totalBaseBilledAmount);

                    // The last payment takes whatever base remains of the final amount, so
                    // rounding in earlier payments cannot make the bases sum to anything but the
                    // final amount; for example, a final amount of 80000 minus 50000 already
                    // billed leaves 30000.
                    double finalAmount = transactionRequest.getMFinalAmount();
                    lastBaseBilledAmount = finalAmount - totalBaseBilledAmount;

                    HelperLog.d("[UtilsTransactionRequestMarkup][SplitPayment] lastBaseBilledAmount "+lastBaseBilledAmount);

                    modelPayment.setMChange(modelPayment.getMAmount() - lastBaseBilledAmount);

                }
            }
        } else {

            for (Payment paymentSingle : transactionRequest.getMPayments()) {
                // e-money and QRIS methods are billed at the final amount without change
                if (paymentSingle.getMMethod() != null && (paymentSingle.getMMethod() == null ||
                        !paymentSingle.getMMethod().equalsIgnoreCase("ovo") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("dana") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("gopay") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("shopeepay") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("grabfood") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("linkaja") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("mandiri-qris") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("bni-qris") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("bri-qris") &&
                                !paymentSingle.getMMethod().equalsIgnoreCase("bca-qris"))) {
                    // Methods outside the list are billed the request's total payment, and their
                    // change becomes total payment minus final amount; for example, 100000 paid
                    // against 92000 gives 8000.
                    paymentSingle.setMAmount((long) transactionRequest.getMTotalPayment());
                    paymentSingle.setMAmountMarkup((long) transactionRequest.getMTotalPayment());

                    paymentSingle.setMChangeMarkup((long) paymentSingle.getMChange());
                    paymentSingle.setMChange(transactionRequest.getMTotalPayment() - transactionRequest.getMFinalAmount());
                } else {
                    // A payment with a null method also lands here, so it is billed at the final
                    // amount with zero change.
                    paymentSingle.setMChange(0);
                    paymentSingle.setMChangeMarkup(0L);
                    paymentSingle.setMAmount((long) transactionRequest.getMFinalAmount());
                    paymentSingle.setMAmountMarkup((long) transactionRequest.getMFinalAmountMarkup());
                }
            }
        }
    }


    /**
     * Returns an empty list, and adds nothing to the request, when the given sales type has no
     * markup or the order's stored sales type JSON yields no sales type. Otherwise each outlet tax
     * or service whose sales type id matches the order's sales type becomes an entry whose amount
     * and markup amount are both the request's total markup. Matches are appended to the request's
     * list and also returned.
     */
    public List<TaxAndService> rebuildTaxServicesFeeMarkup(TransactionRequest transactionRequest, ModelOrderV2 modelOrder, SalesType salesType, Context context){
        List<TaxAndService> markupTaxServiceList = new ArrayList<>();
        if (salesType == null || salesType.getMarkup() == null){
            return markupTaxServiceList;
        }

        SalesType salesTypeOrder = utilsTransactionMarkup.getOrderSalesTypeFromJson(modelOrder.getSalesTypeJson());

        if (salesTypeOrder == null){
            return markupTaxServiceList;
        }

        ControllerTaxServices controllerTaxServices = new ControllerTaxServices(context);
        // The controller is opened with read before fetching and closed right after, so the list
        // is loaded within one open session.
        controllerTaxServices.read();
        ArrayList<ModelOutletTax> taxServices = controllerTaxServices.getAllTaxService();
        controllerTaxServices.close();

        if (taxServices != null && taxServices.size() > 0) {
            for (ModelOutletTax modelService : taxServices) {                 //jika service sales type id sama dengan sales type id
                if (modelService.getSalesTypeId() != null && modelService.getSalesTypeId().equals(salesTypeOrder.getId())){
                    TaxAndService modelTaxService = new TaxAndService();
                    modelTaxService.setMTaxAndServiceId(modelService.getId());
                    modelTaxService.setMPercentage(modelService.getPercentage());
                    modelTaxService.setMAmountMarkup(transactionRequest.getMTotalMarkup());
                    modelTaxService.setMAmount(transactionRequest.getMTotalMarkup());
                    modelTaxService.setMTitle(modelService.getName());
                    modelTaxService.setMType(modelService.getType());
                    modelTaxService.setMMode(modelService.getMode());
                    modelTaxService.setMSalesTypeId(modelService.getSalesTypeId());
                    markupTaxServiceList.add(modelTaxService);
                }
            }
        }

        if (markupTaxServiceList.size() > 0){
            // The request's tax and service list must already exist, since entries are appended to
            // it.
            transactionRequest.getMTaxAndServices().addAll(markupTaxServiceList);
        }

        return markupTaxServiceList;
    }

    public void recalCulateTaxAndServices(TransactionRequest transactionRequest, ModelOrderV2 modelOrder, Context context) {
        //service and tax calculation
        recalculateTaxAndServicesAmountBasePrice(transactionRequest, modelOrder, context);

    }

    /**
     * Services are computed first because their total feeds the tax base. For example, a subtotal
     * of 100000, a discount of 10000 and no promo give a base of 90000; a 5% service is then 4500,
     * and a 10% tax on 94500 is 9450. Every entry needs a non-null type because equalsIgnoreCase
     * is called on it, and entries of other types keep their amounts.
     */
    private void recalculateTaxAndServicesAmountBasePrice(TransactionRequest transactionRequest, ModelOrderV2 order, Context context) {

        double totalServiceBasePrice = 0;

        UtilsTransactionRequestBasePrice utilsTransactionRequestBasePrice = new UtilsTransactionRequestBasePrice(context, order);

        // The base price is the subtotal less the request's discount and less the transaction
        // promo computed at base price.
        double basePriceOrder = (transactionRequest.getSubtotal() - transactionRequest.getMDiscountAmount() - utilsTransactionRequestBasePrice.getPromoTransactionAmountBasePrice(transactionRequest));

        for (TaxAndService taxServiceRequest : transactionRequest.getMTaxAndServices()) {

            if (taxServiceRequest.getMType().equalsIgnoreCase("service")) {

                taxServiceRequest.setMAmount(Math.round( (basePriceOrder * taxServiceRequest.getMPercentage() ) / 100.0) );

                totalServiceBasePrice = totalServiceBasePrice + taxServiceRequest.getMAmount();
            }
        }

        // tax is calculated on the base price plus services
        double basePriceOrderWithServiceOnly = (basePriceOrder + totalServiceBasePrice);

        for (TaxAndService taxServiceRequest : transactionRequest.getMTaxAndServices()) {
            if (taxServiceRequest.getMType().equalsIgnoreCase("tax")) {

                taxServiceRequest.setMAmount(Math.round( ( (basePriceOrderWithServiceOnly * taxServiceRequest.getMPercentage())  / 100.0) ));
            }
        }
    }

    /**
     * Sums item discounts, the cart-level discount, item promos, transaction promos and item
     * modifier discounts; all except the cart discount come from the markup helper.
     */
    public double getTotalDiscountMarkup(ModelOrderV2 modelOrder){
        return utilsTransactionMarkup.getTotalItemDiscount(modelOrder) +
                getTransactionDiscountAmount() +
                utilsTransactionMarkup.getAllItemPromoAmount(modelOrder) +
                utilsTransactionMarkup.getTotalPromosTransactionAmount(modelOrder) +
                utilsTransactionMarkup.getAllItemModifierDiscount(modelOrder);
    }

    /**
     * Reads the order held in the field rather than a parameter. The promo JSON is parsed only
     * when the checker accepts it, and a parse error leaves the promo null. The cart discount
     * counts only when it is non-zero and not judged to be a promo. A percent unit rounds subtotal
     * times rate, so 10% of 50000 gives 5000; a rupiah unit uses the value directly; any other
     * unit gives 0.
     */
    public double getTransactionDiscountAmount() {
        List<ModelPromoV2> listPromo = new ArrayList<>();
        ModelPromoV2 modelPromo = null;
        try {
            String promoJson = modelOrder.getPromoJson();
            boolean isValidJson = utilsTransaction.checkJson(promoJson);

            if (isValidJson){
                modelPromo = new Gson().fromJson(modelOrder.getPromoJson(), ModelPromoV2.class);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (modelPromo != null) listPromo.add(modelPromo);
        double discount = 0;
        if (modelOrder.getCartDiscount() != 0 && !utilsTransaction.checkDiscountIsPromo(modelOrder, modelPromo)) {
            switch (modelOrder.getCartDiscountUnit()) {
                case PERCENT:
                    discount = Math.round(modelOrder.getSubtotalAmount() * modelOrder.getCartDiscount() / 100.0);
                    break;
                case RUPIAH:
                    discount = modelOrder.getCartDiscount();
                    break;
                default:
                    break;
            }
        }
        return discount;
    }
}
