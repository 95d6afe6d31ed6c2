/*
 * Converts a transaction request's markup-price amounts back to base prices: final amount and its
 * rounding, cart and promo discount totals, tax and service totals, and payment installments. The
 * constructor keeps the order and builds a UtilsTransactionBasePrice helper plus item and modifier
 * controllers; it also reads the sales type and sets isVoided from getVoidedStatus. isVoided makes
 * rounding run on a positive amount, with the sign restored afterwards. rebuildInstallments starts
 * the installment path: for each payment with installments it calls createInstallmentsBasePrice.
 * That method converts amounts through UtilsMarkupPrice, rounds them up to the next hundred, and
 * stores each old amount as the markup amount.
 */
package com.quarerio.pos.newpos.utils.markup;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelRound;
import com.quarerio.pos.newpos.model.Payment;
import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

import com.google.gson.Gson;

public class UtilsTransactionRequestBasePrice extends BaseUtilsTransactionMarkup {

    private Context context;
    /**
     * getTotalItemDiscount and getTransactionDiscountAmount read the items, promo JSON and cart
     * discount from this stored order.
     */
    private ModelOrderV2 modelOrder;
    private SalesType salesType;
    private ControllerModifierV2 controllerModifier;
    private ControllerItemV2 controllerItemV2;
    private boolean isVoided;
    /**
     * Lombok generates setVoided for this field; the sign handling in this class reads isVoided
     * instead.
     */
    @Setter
    private boolean voided;
    private UtilsTransactionBasePrice utilsTransactionBasePrice;

    public UtilsTransactionRequestBasePrice(Context context, ModelOrderV2 order) {
        salesType = new UtilsSalesType().getSalesType(order);
        modelOrder = order;
        utilsTransactionBasePrice = new UtilsTransactionBasePrice(context, order);
        controllerModifier = new ControllerModifierV2(context);
        controllerItemV2 = new ControllerItemV2(context);
        isVoided = getVoidedStatus(order);
        this.context = context;
    }

    /**
     * The current amount must be read into the markup field before it is overwritten with the base
     * price, otherwise the markup value would be lost.
     */
    private void createInstallmentMarkup(Installments installments, long basePrice) {
        installments.setMAmountMarkup(installments.getMAmount());
        installments.setMAmount(basePrice);
    }

    private void createInstallmentsBasePrice(TransactionRequest transaction, long basePrice, ArrayList<Installments> installments, ModelOrderV2 modelOrderV2) {
        UtilsMarkupPrice markupPrice = new UtilsMarkupPrice(context, modelOrderV2);
        double totalGrandTotalBasePrice = transaction.getMFinalAmount();
        new UtilsRound();
        // round the base price up to the next hundred
        long basePriceParse = (long) markupPrice.getBasePriceFromMarkupPrice(basePrice);
        // For example, 12345 leaves 45, so 55 is added to give 12400. For 12300 the remainder is
        // 0, the step is 100, and nothing is added.
        long sisaBagiRatusan = basePriceParse % 100;
        long decrease = 100 - sisaBagiRatusan;
        if (decrease < 100) {
            basePriceParse += decrease;
        }
        // Only the payment that owns these installments has its change set against the rounded base price.
        for (Payment payment : transaction.getMPayments()) {
            // Matches by reference, so only the payment holding this exact list changes. For
            // example, a markup amount of 150000 against a rounded base of 123400 sets the change
            // to 26600.
            if (payment.getInstallments() == installments) {
                payment.setMChange((payment.getMAmountMarkup() - basePriceParse));
            }
        }

        // With a single installment, its base amount is the transaction final amount minus
        // basePrice, converted and then rounded up to the hundred.
        if (installments.size() == 1) {
            double amountRemainingGrandTotal = totalGrandTotalBasePrice - basePrice;
            for (Installments installment : installments) {
                long basePriceRemainingGrandTotal = (long) markupPrice.getBasePriceFromMarkupPrice(amountRemainingGrandTotal);
                long sisasBagiRatusan = basePriceRemainingGrandTotal % 100;
                long decreasess = 100 - sisasBagiRatusan;
                if (decreasess < 100) {
                    basePriceRemainingGrandTotal += decreasess;
                }
                createInstallmentMarkup(installment, basePriceRemainingGrandTotal);
            }
        } else {
            // Every installment except the last is converted and rounded up. The last one gets the
            // final amount minus the rounded base price minus the earlier ones; for example,
            // 300000 − 100000 − (50000 + 60000) gives 90000.
            int index = 0;
            int sum = 0;
            for (Installments installment : installments) {
                if (index != (installments.size() - 1)) {
                    long amountMarkup = (long) markupPrice.getBasePriceFromMarkupPrice(installment.getMAmount());
                    long sisaBagiRatusanInstallment = amountMarkup % 100;
                    long decreasess = 100 - sisaBagiRatusanInstallment;
                    if (decreasess < 100) {
                        amountMarkup += decreasess;
                    }
                    createInstallmentMarkup(installment, amountMarkup);
                    sum += amountMarkup;
                } else {
                    // last installment takes whatever remains
                    long basePriceDiff = (long) (totalGrandTotalBasePrice - basePriceParse - sum);
                    createInstallmentMarkup(installment, basePriceDiff);
                    sum += basePriceDiff;
                }
                index++;
            }
        }
    }

    /**
     * Yields an empty list, never null, when the promo JSON is rejected or fails to parse.
     */
    private ArrayList<ModelPromoV2> createPromoListFromOrder(ModelOrderV2 modelOrderV2) {
        ModelPromoV2 modelPromoV2 = null;
        try {
            if (checkJson(modelOrderV2.getPromoJson())) {
                modelPromoV2 = new Gson().fromJson(modelOrderV2.getPromoJson(), ModelPromoV2.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        ArrayList<ModelPromoV2> modelPromoV2s = new ArrayList<>();

        if (modelPromoV2 != null)
            modelPromoV2s.add(modelPromoV2);
        return modelPromoV2s;
    }

    private double getFinalAmountBasePriceBeforeRound(TransactionRequest transaction) {
        //NEW CALCULATION FINAL amount = subtotal +/- totalPromoTrxAmount + totalTax + totalService - transactionDiscount
        double promoTrxAmount = getPromoTransactionAmountBasePrice(transaction);
        // Service is stored as a string; Double.parseDouble throws on null or non-numeric text.
        return transaction.getSubtotal() + transaction.getMTotalTax() + Double.parseDouble(transaction.getMTotalService()) - transaction.getMDiscountAmount() - promoTrxAmount;
    }

    /**
     * Returns true when the cart discount equals what the promo would give, so it counts as the
     * promo rather than a manual discount. A null promo, a null discount type or a mismatched cart
     * unit gives false. The equality check is an exact double comparison.
     */
    public boolean checkDiscountIsPromo(ModelOrderV2 modelOrderV2, ModelPromoV2 modelPromoV2, double subTotal) {
        boolean isPromoDiscount = false;
        if (modelPromoV2 != null) {
            if (modelPromoV2.getMDiscountType() != null) {
                switch (modelPromoV2.getMDiscountType()) {
                    // Although it is listed first, default handles every discount type other than
                    // "percentage".
                    default:
                        if (modelOrderV2.getCartDiscountUnit().equals(ModelCartV2.DiscountUnit.RUPIAH)) {
                            double promoDiscount;
                            if (modelPromoV2.isMMultiple()) {
                                double fInitialAmount = Math.floor(subTotal);
                                // The quotient is not floored here. For example, 10000 × (250000 /
                                // 100000) gives 25000.
                                promoDiscount = modelPromoV2.getMDiscount() * (fInitialAmount / modelPromoV2.getMMinPurchase());
                            } else {
                                promoDiscount = modelPromoV2.getMDiscount();
                            }

                            if (modelOrderV2.getCartDiscount() == promoDiscount) {
                                isPromoDiscount = true;
                            }
                        }
                        break;
                    case "percentage":
                        if (modelOrderV2.getCartDiscountUnit().equals(ModelCartV2.DiscountUnit.PERCENT)) {
                            double promoDiscount;
                            if (modelPromoV2.isMMultiple()) {
                                // Here the quotient is floored. For example, 10 × floor(250000 /
                                // 100000) gives 20.
                                promoDiscount = modelPromoV2.getMDiscount() * Math.floor(subTotal / modelPromoV2.getMMinPurchase());
                                if (modelOrderV2.getCartDiscount() == promoDiscount) {
                                    isPromoDiscount = true;
                                }
                            } else {
                                if (modelOrderV2.getCartDiscount() == modelPromoV2.getMDiscount()) {
                                    isPromoDiscount = true;
                                }
                            }
                        }
                        break;
                }
            }
        }

        return isPromoDiscount;
    }

    public double getFinalAmountBasePrice(TransactionRequest transaction, ModelOrderV2 order) {
        //NEW CALCULATION FINAL amount = subtotal +/- totalPromoTrxAmount + totalTax + totalService - transactionDiscount
        double promoTrxAmount = getPromoTransactionAmountBasePrice(transaction);
        double basePrice = transaction.getSubtotal() - promoTrxAmount + transaction.getMTotalTax() + Double.parseDouble(transaction.getMTotalService()) - transaction.getMDiscountAmount();
        double finalAmount = basePrice;
        // Either sign of redeemed points lowers the total by their magnitude; both 5000 and -5000
        // subtract 5000.
        if (order.getRedeemedPoint() < 0L)
            finalAmount += order.getRedeemedPoint();
        else
            finalAmount -= order.getRedeemedPoint();

        HelperLog.d(" [UtilsTransactionRequestBasePrice] [FinalAmount] subtotal: " + transaction.getSubtotal() + "\n" +
                "totalTax: " + transaction.getMTotalTax() + "\n" +
                "totalService: " + transaction.getMTotalService() + "\n" +
                "discount trx amount: " + transaction.getMDiscountAmount() + "\n" +
                "promo trx amount: " + getPromoTransactionAmountBasePrice(transaction) + "\n" +
                "final amount: " + finalAmount);

        // A voided total is negated so rounding runs on a positive amount; the cast to long drops
        // any fraction, and the rounded result is negated back.
        if (isVoided) {
            finalAmount = finalAmount * -1;
        }

        //Round amount using ROUNDING METHOD
        UtilsRound utilsRound = new UtilsRound();
        ModelRound modelRound = utilsRound.getAmountUsingRound(context, (long) finalAmount);
        if (isVoided)
            return modelRound.getAmount() * -1;
        return modelRound.getAmount();
    }

    /**
     * Only promos of type "special" and "discount min n amount" count toward the deducted promo
     * amount.
     */
    public double getPromoTransactionAmountBasePrice(TransactionRequest transaction) {
        double totalAmountPromoDiscount = 0.0;
        if (transaction.getPromos() != null && transaction.getPromos().size() > 0) {
            for (PromoTransaction promoTransaction : transaction.getPromos()) {
                if (promoTransaction.getPromoType().equals("special") || promoTransaction.getPromoType().equals("discount min n amount")) {
                    totalAmountPromoDiscount += promoTransaction.getAmount();
                }
            }
        }

        return totalAmountPromoDiscount;
    }

    /**
     * Builds the same pre-round total as the final amount, without redeemed points, and returns
     * the rounding adjustment instead of the rounded amount. A voided total uses the same sign
     * flip around rounding.
     */
    public double getRoundFinalAmountBasePrice(TransactionRequest transaction, Context context) {
        double trxGrandTotal = getFinalAmountBasePriceBeforeRound(transaction);
        if (isVoided) {
            trxGrandTotal = trxGrandTotal * -1;
        }
        UtilsRound utilsRound = new UtilsRound();
        ModelRound modelRound = utilsRound.getAmountUsingRound(context, (long) trxGrandTotal);
        if (isVoided)
            return modelRound.getRound() * -1;
        return modelRound.getRound();
    }

    /**
     * Item discounts and item promo amounts come from UtilsTransactionBasePrice, which reloads
     * items by order id; the cart discount comes from this class.
     */
    public double getTotaDiscountMarkup(ModelOrderV2 order, TransactionRequest transaction) {
        return utilsTransactionBasePrice.getTotalItemDiscount(order) + getTransactionDiscountAmount(transaction) + utilsTransactionBasePrice.getAllItemPromoAmount(order);
    }

    /**
     * Uses the stored order's in-memory items rather than reloading them, and skips any item that
     * has a promo id.
     */
    public double getTotalItemDiscount() {
        List<ModelItemV2> itemV2s = modelOrder.getItems();
        double totalDiscountAmountItemSum = 0;
        if (itemV2s != null) {
            for (ModelItemV2 modelItemV2 : modelOrder.getItems()) {
                if (!TextUtils.isEmpty(modelItemV2.getPromoId())) {
                    continue;
                }
                totalDiscountAmountItemSum += utilsTransactionBasePrice.getItemDiscountAmount(modelItemV2);
            }
        }
        return totalDiscountAmountItemSum;
    }

    public double getTransactionDiscountAmount(TransactionRequest transaction) {
        double discountAmount = 0L;
        ModelPromoV2 modelPromoV2 = null;
        ArrayList<ModelPromoV2> modelPromoV2s = new ArrayList<>();
        try {
            if (checkJson(modelOrder.getPromoJson())) {
                modelPromoV2 = new Gson().fromJson(modelOrder.getPromoJson(), ModelPromoV2.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (modelPromoV2 != null) {
            modelPromoV2s.add(modelPromoV2);
        }

        // A zero cart discount, or one that matches the promo, gives 0. A percent discount uses
        // the order's subtotal; for example, 200000 × 5 / 100 gives 10000. A rupiah discount is
        // taken as is.
        if (modelOrder.getCartDiscount() != 0 && !checkDiscountIsPromo(modelOrder, modelPromoV2, transaction.getSubtotal())) {
            switch (modelOrder.getCartDiscountUnit()) {
                case PERCENT:
                    discountAmount = Math.round(modelOrder.getSubtotalAmount() * modelOrder.getCartDiscount() / 100);
                    break;
                case RUPIAH:
                    discountAmount = modelOrder.getCartDiscount();
                    break;
            }
        }
        return discountAmount;
    }

    public double reCalculateTotalServiceAmountBasePrice(TransactionRequest tr) {
        double totalService = 0.0d;
        for (TaxAndService taxAndService : tr.getMTaxAndServices()) {
            // Only service entries with a non-zero markup amount contribute their base amount; the
            // type is matched case-insensitively.
            if (taxAndService.getMType().equalsIgnoreCase("service") && taxAndService.getMAmountMarkup() != 0) {
                totalService += taxAndService.getMAmount();
            }
        }

        return totalService;  //TODO : MAKE SURE TO APPLY VOIDED
    }

    public double reCalculateTotalTaxAmountBasePrice(TransactionRequest tr) {
        double totalTax = 0.0d;
        for (TaxAndService taxAndService : tr.getMTaxAndServices()) {
            // Only tax entries with a non-zero markup amount contribute their base amount; the
            // type is matched case-insensitively.
            if (taxAndService.getMType().equalsIgnoreCase("tax") && taxAndService.getMAmountMarkup() != 0) {
                totalTax += taxAndService.getMAmount();
            }
        }

        return totalTax; //TODO : MAKE SURE TO APPLY VOIDED
    }

    public void rebuildInstallments(TransactionRequest transaction, ModelOrderV2 order) {
        // Payments with no installments are skipped and keep their change.
        if (transaction.getMPayments() != null && transaction.getMPayments().size() > 0) {
            for (Payment payment : transaction.getMPayments()) {
                if (payment.getInstallments() != null && payment.getInstallments().size() > 0) {
                    // Base price is the payment's markup amount minus its markup change. Each call
                    // resets the change on this payment only.
                    long basePrice = payment.getMAmountMarkup() - payment.getMChangeMarkup();
                    createInstallmentsBasePrice(transaction, basePrice, payment.getInstallments(), order);
                }
            }
        }
    }

    public double getSubtotalBasePrice(TransactionRequest transaction) {
        // Returns the request subtotal unchanged.
        return transaction.getSubtotal();
    }
}
