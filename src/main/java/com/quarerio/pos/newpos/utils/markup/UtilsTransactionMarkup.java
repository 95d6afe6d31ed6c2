/*
 * Computes signed markup-price amounts for a point-of-sale order: per-item promo amounts, item and
 * modifier discounts, modifier totals, item subtotals and order-level promo transactions. The
 * constructor reads the order's sales type and voided status once, and that voided flag later
 * flips the sign of several results. Three aggregate methods reload the order's items by order id
 * through ControllerItemV2, pass them through the base class's filterItem with the order's promo
 * items, and keep the result in filteredItemList before summing per item. Promo data is parsed
 * from the order's JSON with Gson into ModelPromoV2 and turned into PromoItemTransaction or
 * PromoTransaction amounts.
 */
package com.quarerio.pos.newpos.utils.markup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.transactionV2.promo.BasePromoTransaction;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoItemTransaction;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;
import com.quarerio.pos.newpos.utils.UtilsSalesType;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class UtilsTransactionMarkup extends BaseUtilsTransactionMarkup {


    /**
     * Overwritten by each of getAllItemPromoAmount, getTotalItemDiscount and
     * getAllItemModifierDiscount, so it holds the list from whichever of them ran last.
     */
    private List<ModelItemV2> filteredItemList;
    private SalesType salesType;
    private Context context;
    /**
     * Set once in the constructor from getVoidedStatus; promoAmount, getModifierAmount,
     * getTotalDiscountModifierMarkup and makeListPromoTransaction use it to return negative
     * values.
     */
    private boolean voided;

    public UtilsTransactionMarkup(Context context, ModelOrderV2 modelOrderV2) {
        salesType = new UtilsSalesType().getSalesType(modelOrderV2);
        voided = getVoidedStatus(modelOrderV2);
        this.context = context;
    }

    /**
     * Yields at most one promo. The list is empty when checkJson rejects the JSON or Gson throws
     * JsonSyntaxException, so callers get an empty list rather than null.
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

    /**
     * Builds one PromoItemTransaction per promo, in input order. The amount is chosen first by
     * discount type and then by promo type. A promo whose discount type is null or empty still
     * adds an entry, with only its min qty set. Null or empty input returns an empty list.
     */
    private ArrayList<PromoItemTransaction> makePromoItemTransaction(ArrayList<ModelPromoV2> modelPromoV2s) {
        ArrayList<PromoItemTransaction> promoItemTransactions = new ArrayList<>();
        if (modelPromoV2s != null && modelPromoV2s.size() > 0) {
            for (ModelPromoV2 modelPromoV2 : modelPromoV2s) {
                PromoItemTransaction basePromoTransaction = new PromoItemTransaction();
                basePromoTransaction.setMinQty(modelPromoV2.getMMinQty());
                // The sign of this quantity carries into the amount, so a negative quantity yields
                // a negative promo amount.
                double qty = ModelCartV2.getQtyPromoApply(modelPromoV2);
                if (modelPromoV2.getMDiscountType() != null && modelPromoV2.getMDiscountType().length() > 0) {
                    switch (modelPromoV2.getMDiscountType()) {
                        case "percentage":
                            // The discount is stored as a whole percentage; for example, 10
                            // becomes 0.1.
                            double discountPercentMarkup = modelPromoV2.getMDiscount() / 100;

                            long amountMarkup = 0L;
                            switch (modelPromoV2.getMPromoType()) {
                                // Only the first promo detail entry's get-products are summed:
                                // amount × discount% × product qty × bundle qty. For example,
                                // 20000 × 0.1 × 2 × 3 = 12000. Unlike the other branches, the
                                // total is not rounded.
                                case "bundling":
                                    double total = 0;
                                    double qtyBundling = modelPromoV2.getQtyProduct();
                                    if (modelPromoV2.getPromoDetails() != null) {
                                        if (modelPromoV2.getPromoDetails().getData() != null) {
                                            if (modelPromoV2.getPromoDetails().getData().get(0) != null) {
                                                if (modelPromoV2.getPromoDetails().getData().get(0).getProductGet() != null) {
                                                    if (modelPromoV2.getPromoDetails().getData().get(0).getProductGet().getData() != null) {
                                                        for (Product product : modelPromoV2.getPromoDetails().getData().get(0).getProductGet().getData()) {
                                                            total += ((product.getAmount() * (product.getDiscount() / 100)) * product.getMQty() * qtyBundling);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    basePromoTransaction.setAmount(total);
                                    break;
                                case "discount min n qty":
                                    double amountPerCore = modelPromoV2.getPriceProduct();
                                    // The magnitude is rounded and then the sign is restored, so
                                    // returns round symmetrically. For example, price 15000, qty
                                    // -3 and 10% give round(4500) = 4500, which becomes -4500.
                                    amountMarkup = Math.round(amountPerCore * Math.abs(qty) * discountPercentMarkup);
                                    if (qty < 0) {
                                        amountMarkup = amountMarkup * -1L;
                                    }
                                    basePromoTransaction.setAmount(amountMarkup);
                                    break;
                                default:
                                    // Same rounding and sign rule as the discount-min-n-qty case,
                                    // applied to every other promo type.
                                    amountMarkup = Math.round(modelPromoV2.getPriceProduct() * Math.abs(qty) * discountPercentMarkup);
                                    if (qty < 0) {
                                        amountMarkup = amountMarkup * -1L;
                                    }
                                    basePromoTransaction.setAmount(amountMarkup);
                                    break;
                            }
                            break;
                        // Any discount type other than "percentage" lands here, and getMDiscount
                        // is treated as a fixed amount per unit.
                        default:
                            if (modelPromoV2.getMPromoType().equalsIgnoreCase("discount min n qty")) {
                                double selectedQty = qty;

                                double totalAmount = modelPromoV2.getPriceProduct();
                                // When the quantity is negative, the product is made positive
                                // before the cap check so the comparison uses the magnitude; the
                                // sign is put back afterwards. For example, discount 2000, qty -3
                                // and price 5000 give -6000, then 6000, capped to 5000, and
                                // finally -5000.
                                double baseDiscountAmountMarkup = modelPromoV2.getMDiscount() * selectedQty;
                                if (selectedQty < 0) {
                                    baseDiscountAmountMarkup = baseDiscountAmountMarkup * -1;
                                }
                                double calculateAmount = 0;
                                // discount is capped at the product price
                                if (baseDiscountAmountMarkup > totalAmount) {
                                    calculateAmount = totalAmount;
                                } else {
                                    calculateAmount = baseDiscountAmountMarkup;
                                }
                                if (selectedQty < 0) {
                                    calculateAmount = calculateAmount * -1;
                                }

                                basePromoTransaction.setAmount(Math.round(calculateAmount));
                            } else if (modelPromoV2.getMPromoType().equalsIgnoreCase("bundling")) {
                                double totalAmountBundling = 0;

                                double qtyBundling = modelPromoV2.getQtyProduct();

                                if (modelPromoV2.getPromoDetails() != null) {
                                    if (modelPromoV2.getPromoDetails().getData() != null) {
                                        if (modelPromoV2.getPromoDetails().getData().get(0) != null) {
                                            if (modelPromoV2.getPromoDetails().getData().get(0).getProductGet() != null) {
                                                if (modelPromoV2.getPromoDetails().getData().get(0).getProductGet().getData() != null) {
                                                    for (Product product : modelPromoV2.getPromoDetails().getData().get(0).getProductGet().getData()) {
                                                        // Fixed-amount bundling: product discount × product
                                                        // qty × bundle qty, summed without rounding. Only
                                                        // the first detail entry is read.
                                                        totalAmountBundling += (product.getDiscount() * product.getMQty() * qtyBundling);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                //SET TO BASE PRICE
                                basePromoTransaction.setAmount(totalAmountBundling);
                            } else {
                                // For example, discount 1500 and qty 2.5 give round(3750) = 3750.
                                long priceAmount = Math.round(modelPromoV2.getMDiscount() * Math.abs(qty));
                                if (qty < 0) {
                                    priceAmount = priceAmount * -1L;
                                }
                                basePromoTransaction.setAmount(priceAmount);
                            }
                            break;
                    }
                }
                // Added even when no amount was set, so the output has as many entries as there
                // are promos.
                promoItemTransactions.add(basePromoTransaction);
            }
        }

        return promoItemTransactions;
    }


    /**
     * Sums the promo amounts. An entry whose promo type is "bundling" contributes its markup
     * amount negated instead of its amount. Null or empty input gives 0.
     */
    private double promoAmount(ArrayList<PromoItemTransaction> promos) {
        double sum = 0;
        if (promos != null && promos.size() > 0) {
            for (BasePromoTransaction basePromoTransaction : promos) {
                if (basePromoTransaction != null && basePromoTransaction.getPromoType() != null &&
                        basePromoTransaction.getPromoType().equals("bundling")) {
                    //ON MARKUP PRICE Perspective
                    sum += (basePromoTransaction.getMAmountMarkup() * -1);
                } else {
                    sum += basePromoTransaction.getAmount();
                }
            }
        }

        return sum * (voided ? -1 : 1);
    }

    /**
     * Skips items of type "bundling" and items that carry a promo id without being bundling items,
     * then adds promoAmount over each remaining item's own promos.
     */
    public double getAllItemPromoAmount(ModelOrderV2 modelOrderV2) {
        List<ModelItemV2> filter = new ControllerItemV2(context).getItemsByOrderId(modelOrderV2.getId());
        filteredItemList = filterItem(context, filter, getPromosTrxItem(modelOrderV2));
        double sum = 0;
        if (filteredItemList != null && filteredItemList.size() > 0) {
            for (ModelItemV2 modelItemV2 : filteredItemList) {
                if (modelItemV2.getType().equals("bundling"))
                    continue;

                boolean isBundlingPromo = !TextUtils.isEmpty(modelItemV2.getPromoId()) && !modelItemV2.isItemBundling();
                if (isBundlingPromo)
                    continue;

                ArrayList<PromoItemTransaction> promoTransactions = makePromoItemTransaction(modelItemV2.getModelPromoV2s());
                if (promoTransactions != null && promoTransactions.size() > 0) {
                    sum += promoAmount(promoTransactions);
                }
            }
            // promoAmount has already negated each item when the order is voided; this only flips
            // a total that is still positive, so a total that is already negative is kept.
            if (voided && sum > 0) {
                sum = sum * -1.0;
            }
        }

        return sum;
    }

    /**
     * Not affected by the voided flag. A percent discount is round(price × discount / 100 ×
     * |qty|); for example, price 10000, 15% and qty -2 give 3000, which becomes -3000. A rupiah
     * discount is round(discount × |qty|). Any other unit gives 0.
     */
    public double getItemDiscountAmount(ModelItemV2 item) {
        double amount = 0;
        double price = item.getPrice();
        switch (item.getDiscountUnitV2()) {
            case PERCENT:
                amount = Math.round(price * item.getDiscount() / 100 * Math.abs(item.getQty()));
                if (item.getQty() < 0)
                    amount = -1 * amount;
                break;
            case RUPIAH:
                amount = Math.round(item.getDiscount() * Math.abs(item.getQty()));
                if (item.getQty() < 0) {
                    amount = amount * -1;
                }
                break;
        }

        return amount;
    }

    /**
     * Each modifier's qty × price is rounded to a whole number, multiplied by the item qty, and
     * then truncated, not rounded. For example, 2 × 2500.4 gives 5001, and × 1.5 gives 7501.5,
     * which becomes 7501. A null list gives 0.
     */
    public long getModifierAmount(List<ModelModifierV2> modifierV2s, double itemQTY) {
        long modifierAmountSum = 0L;
        if (modifierV2s != null) {
            for (ModelModifierV2 modelModifierV2 : modifierV2s) {
                double price = modelModifierV2.getQty() * modelModifierV2.getPrice();
                long amountBasic = Math.round(price);
                double amount = amountBasic * itemQTY;
                modifierAmountSum += (long) amount;
            }
        }

        return modifierAmountSum * (voided ? -1 : 1);
    }

    @Nullable
    public SalesType getOrderSalesTypeFromJson(String json) {
        // Returns null when checkJson rejects the string; a JsonSyntaxException from Gson is not
        // caught here.
        return checkJson(json) ? new Gson().fromJson(json, SalesType.class) : null;
    }

    public double getSubtotalItem(ModelItemV2 modelItemV2) {
        // The price × qty part keeps the item's own qty sign, while the modifier part also carries
        // the voided sign from getModifierAmount.
        return (double) Math.round(modelItemV2.getPrice() * modelItemV2.getQty()) + getModifierAmount(modelItemV2.getModifiers(), modelItemV2.getQty());
    }

    /**
     * Only an item discount unit of PERCENT contributes, but each modifier uses its own discount
     * rate: round(|qty × price| × |item qty| × discount/100). For example, 1 × 3000, item qty 2
     * and 10% give 600. A null unit or a null list gives 0.
     */
    public double getTotalDiscountModifierMarkup(ModelItemV2 item, List<ModelModifierV2> modifierV2s) {
        double totalDiscount = 0.0d;
        if (item.getDiscountUnitV2() != null) switch (item.getDiscountUnitV2()) {
            case PERCENT:
                if (modifierV2s != null) {
                    for (ModelModifierV2 modelModifierV2 : modifierV2s) {
                        totalDiscount += (double) Math.round(Math.abs(modelModifierV2.getQty() * modelModifierV2.getPrice()) * Math.abs(item.getQty()) * (modelModifierV2.getDiscount() / 100));
                    }
                    break;
                }
                break;
        }

        return totalDiscount * (voided ? -1 : 1);
    }

    /**
     * Items with any promo id are excluded; every other filtered item adds its
     * getItemDiscountAmount.
     */
    public double getTotalItemDiscount(ModelOrderV2 modelOrderV2) {
        List<ModelItemV2> filter = new ControllerItemV2(context).getItemsByOrderId(modelOrderV2.getId());
        filteredItemList = filterItem(context, filter, getPromosTrxItem(modelOrderV2));
        double totalDiscountAmountItemSum = 0;
        if (filteredItemList != null) {
            for (ModelItemV2 modelItemV2 : filteredItemList) {
                if (!TextUtils.isEmpty(modelItemV2.getPromoId())) {
                    continue;
                }
                totalDiscountAmountItemSum += getItemDiscountAmount(modelItemV2);
            }
        }

        return totalDiscountAmountItemSum;
    }

    public double getAllItemModifierDiscount(ModelOrderV2 modelOrderV2) {
        List<ModelItemV2> filter = new ControllerItemV2(context).getItemsByOrderId(modelOrderV2.getId());
        filteredItemList = filterItem(context, filter, getPromosTrxItem(modelOrderV2));
        double totalSum = 0;
        // The loop runs only when the reloaded, filtered list is non-empty, and iterates that
        // list.
        if (filteredItemList != null && filteredItemList.size() > 0) {
            for (ModelItemV2 modelItemV2 : filteredItemList) {
                if (!TextUtils.isEmpty(modelItemV2.getPromoId())) {
                    continue;
                }
                // Modifiers are read from the database by item id, not taken from the item's
                // in-memory list, and a new controller is created for each item.
                ControllerModifierV2 controllerModifier = new ControllerModifierV2(context);
                List<ModelModifierV2> modelModifierV2s = controllerModifier.getAllModifiersByItemId(modelItemV2.getId());
                if (modelModifierV2s != null && modelModifierV2s.size() > 0) {
                    totalSum += getTotalDiscountModifierMarkup(modelItemV2, modelModifierV2s);
                }
            }
        }

        return totalSum;
    }

    /**
     * Promo transactions of type "buy a b get c" or "bundling" are left out of the total; all
     * other types are summed.
     */
    public double getTotalPromosTransactionAmount(ModelOrderV2 modelOrderV2) {
        ArrayList<ModelPromoV2> modelPromoV2s = createPromoListFromOrder(modelOrderV2);
        ArrayList<PromoTransaction> promoTransactions = makeListPromoTransaction(modelOrderV2.getSubtotalAmount(), modelPromoV2s);
        double amount = 0;
        if (promoTransactions != null && !promoTransactions.isEmpty()) {
            for (BasePromoTransaction basePromoTransaction : promoTransactions) {
                if (!"buy a b get c".equalsIgnoreCase(basePromoTransaction.getPromoType()) && !"bundling".equalsIgnoreCase(basePromoTransaction.getPromoType())) {
                    amount += basePromoTransaction.getAmount();
                }
            }
        }

        return amount;
    }

    /**
     * Creates one PromoTransaction per promo. The quantity is floor(subtotal / min purchase),
     * forced to 1 when the promo is not multiple; for example, 250000 / 100000 gives 2. The
     * quantity does not change the amount.
     */
    public ArrayList<PromoTransaction> makeListPromoTransaction(double orderSubTotalAmount, ArrayList<ModelPromoV2> dataPromoQuarerio) {
        ArrayList<PromoTransaction> promoTransactions = new ArrayList<>();
        PromoTransaction promoTransaction;
        for (ModelPromoV2 modelPromoV2 : dataPromoQuarerio) {
            promoTransaction = new PromoTransaction();
            promoTransaction.setType(modelPromoV2.getMDiscountType());
            double fullQty;

            fullQty = (Math.floor(orderSubTotalAmount / modelPromoV2.getMMinPurchase()));

            if (!modelPromoV2.isMMultiple()) {
                fullQty = 1;
            }

            promoTransaction.setQty(fullQty);
            double price = orderSubTotalAmount;
            switch (modelPromoV2.getMDiscountType()) {
                case "amount":
                    // A flat discount is capped at the subtotal, comparing against its magnitude.
                    // For example, discount 50000 with subtotal 30000 gives 30000. Discount types
                    // other than "amount" and "percentage" leave the amount unset.
                    if (modelPromoV2.getMDiscount() >= Math.abs(price))
                        promoTransaction.setAmount(price);
                    else
                        promoTransaction.setAmount(modelPromoV2.getMDiscount());
                    break;
                case "percentage":
                    promoTransaction.setAmount(Math.round(price * modelPromoV2.getMDiscount() / 100));
                    break;
            }
            // Taking the absolute value first makes a voided amount negative whatever sign it had
            // before.
            if (voided) {
                promoTransaction.setAmount(Math.abs(promoTransaction.getAmount()) * -1);
            }
            promoTransactions.add(promoTransaction);
        }

        return promoTransactions;
    }
}
