/*
 * Computes base-price amounts for an order: the item subtotal, modifier totals, per-item
 * discounts, item promo totals, transaction promo totals and tax or service sums. The constructor
 * reads the sales type and the voided status once. The voided flag then flips the sign of modifier
 * totals and promo sums. The methods that take an order reload its items through the item
 * controller, pass them through filterItem with the order's parsed promos, and store the result in
 * filteredItemList, which each such call replaces. Items carrying a promo id are skipped in
 * subtotal, discount and promo sums, so only regular items add to them.
 */
package com.quarerio.pos.newpos.utils.markup;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemTransaction;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.transactionV2.ModifierTransaction;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoItemTransaction;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;
import com.quarerio.pos.newpos.utils.UtilsSalesType;

import java.util.ArrayList;
import java.util.List;

public class UtilsTransactionBasePrice extends BaseUtilsTransactionMarkup {
    private ModelOrderV2 modelOrder;
    private boolean voided;
    private Context context;
    private SalesType salesType;
    private List<ModelItemV2> filteredItemList;
    private ControllerItemV2 controllerItemV2;
    private ControllerModifierV2 controllerModifierV2;


    /**
     * The voided status is read once here, so changing the order's status later does not change
     * the signs this instance applies.
     */
    public UtilsTransactionBasePrice(Context context, ModelOrderV2 modelOrder) {
        this.salesType = new UtilsSalesType().getSalesType(modelOrder);
        this.voided = getVoidedStatus(modelOrder);
        this.modelOrder = modelOrder;
        this.controllerItemV2 = new ControllerItemV2(context);
        this.controllerModifierV2 = new ControllerModifierV2(context);
        this.context = context;
    }

    // sums item and modifier amounts of non-promo items
    public double subtotal() {
        // Uses the items already held by the order, unlike the promo and discount totals, which
        // reload items from the database.
        double subtotal = 0.0;
        if (modelOrder.getItems() != null && modelOrder.getItems().size() > 0) {
            for (ModelItemV2 itemV2 : modelOrder.getItems()) {
                double itemPrice = itemV2.getItemBasePrice();
                if (TextUtils.isEmpty(itemV2.getPromoId())) {
                    // Each line is rounded before it is added. For example, a base price of 3333.4
                    // and qty 3 add 10000.
                    subtotal += Math.round(itemPrice * itemV2.getQty());
                    // getModifierAmount applies the voided sign itself, while the item part above
                    // is added unsigned.
                    subtotal += getModifierAmount(itemV2.getModifiers(), itemV2.getQty());
                }
            }
        }
        return subtotal;
    }

    /**
     * Builds one PromoItemTransaction for each promo, with an amount that carries the sign of the
     * promo's applied quantity. A promo with a null or empty discount type is still added, but no
     * amount is set on it.
     */
    private ArrayList<PromoItemTransaction> makePromoItemTransaction(ArrayList<ModelPromoV2> modelPromoV2s) {
        ArrayList<PromoItemTransaction> promos = new ArrayList<>();
        if (modelPromoV2s != null && modelPromoV2s.size() > 0) {
            double amount;
            for (ModelPromoV2 modelPromoV2 : modelPromoV2s) {
                PromoItemTransaction itemTransaction = new PromoItemTransaction();
                itemTransaction.setMinQty(modelPromoV2.getMMinQty());
                // The applied quantity may be negative. The amounts below are computed on its
                // absolute value and then given its sign back.
                double qty = ModelCartV2.getQtyPromoApply(modelPromoV2);

                if (modelPromoV2.getMDiscountType() != null && modelPromoV2.getMDiscountType().length() > 0) {
                    switch (modelPromoV2.getMDiscountType()) {
                        case "percentage":
                            double basePrice = modelPromoV2.getBasePriceProduct();
                            double x = modelPromoV2.getMDiscount() / 100.0;

                            switch (modelPromoV2.getMPromoType()) {
                                case "discount min n qty":
                                    // Percentage amount = round(base × |qty| × discount/100),
                                    // signed. For example, base 20000, 10% and qty 2 give 4000;
                                    // qty -2 gives -4000.
                                    itemTransaction.setAmount(Math.round(basePrice * Math.abs(qty) * x) * (qty < 0 ? -1 : 1));
                                    break;
                                default:
                                    itemTransaction.setAmount(Math.round(basePrice * Math.abs(qty) * x) * (qty < 0 ? -1 : 1));
                                    break;
                            }
                            break;
                        default:
                            // Fixed-value "discount min n qty" promos are capped at the product
                            // base price. For example, a discount of 5000 with qty 3 gives 15000,
                            // which is capped to 12000 when the base is 12000.
                            if (modelPromoV2.getMPromoType().equalsIgnoreCase("discount min n qty")) {
                                double basePriceProduct = modelPromoV2.getBasePriceProduct();
                                amount = modelPromoV2.getMDiscount() * qty;
                                // Makes the amount positive before the cap and negative again
                                // after it, so a negative quantity is capped by size and not by
                                // sign.
                                if (qty < 0) amount = amount * -1;
                                if (amount > basePriceProduct) {
                                    amount = basePriceProduct;
                                }
                                if (qty < 0) amount = amount * -1;
                                itemTransaction.setAmount(Math.round(amount));
                            } else {
                                // Other fixed-value promos apply the discount for each unit. For
                                // example, 2000 with qty -3 gives -6000.
                                itemTransaction.setAmount(Math.round(modelPromoV2.getMDiscount() * Math.abs(qty)) * (qty < 0 ? -1 : 1));
                            }


                            break;
                    }
                }

                promos.add(itemTransaction);
            }
        }
        return promos;
    }

    /**
     * Sums the promo amounts and negates the total when the order is voided.
     */
    private double promoAmount(ArrayList<PromoItemTransaction> modelPromoV2s) {
        double amount = 0;
        if (modelPromoV2s != null && modelPromoV2s.size() > 0) {
            for (PromoItemTransaction promoItemTransaction : modelPromoV2s) {
                amount += promoItemTransaction.getAmount();
            }
        }
        return amount * (voided ? -1 : 1);
    }

    /**
     * PERCENT uses round(base × discount/100 × |qty|) and RUPIAH uses round(discount × |qty|),
     * each taking the quantity's sign. For example, base 15000, 10% and qty -2 give -3000. Any
     * other unit gives 0, and the voided flag is not applied here.
     */
    public double getItemDiscountAmount (ModelItemV2 modelItemV2) {
        double discountItemAmount = 0;
        double basePrice = modelItemV2.getItemBasePrice();
        switch (modelItemV2.getDiscountUnitV2()) {
            case PERCENT:
                discountItemAmount = Math.round((basePrice * modelItemV2.getDiscount() / 100) * Math.abs(modelItemV2.getQty()));
                discountItemAmount = modelItemV2.getQty() < 0 ? (discountItemAmount * -1) : discountItemAmount;

                break;
            case RUPIAH:
                discountItemAmount = Math.round(modelItemV2.getDiscount() * Math.abs(modelItemV2.getQty()));
                discountItemAmount = modelItemV2.getQty() < 0 ? (discountItemAmount * -1) : discountItemAmount;
                break;
        }

        return discountItemAmount;
    }

    /**
     * Copies each modifier into a ModifierTransaction, with a marked-up amount of price × qty and
     * a base amount of round(qty × base price). Only a PERCENT unit sets a discount. For example,
     * an amount of 4000 at 25% gives a discount of 1000, signed like the amount.
     */
    private void setModifierTransaction(ModelCartV2.DiscountUnit unitDiscount, ModelItemTransaction item, ModelItemV2 modelItemV2) {
        List<ModelModifierV2> modifierV2s = modelItemV2.getModifiers();
        List<ModifierTransaction> modifierTransactions = new ArrayList<>();
        if (modifierV2s != null) {
            for (ModelModifierV2 modifierV2 : modifierV2s) {
                ModifierTransaction modifierTransaction = new ModifierTransaction();
                double basePrice = modifierV2.getBasePrice();
                modifierTransaction.setQty(modifierV2.getQty());
                modifierTransaction.setPrice(modifierV2.getPrice());
                modifierTransaction.setMAmountMarkup(modifierV2.getPrice() * modifierV2.getQty());
                modifierTransaction.setAmount(Math.round(modifierV2.getQty() * basePrice));

                switch (unitDiscount) {
                    case PERCENT:
                        modifierTransaction.setDiscountPercentage(modifierV2.getDiscount());
                        if (modifierTransaction.getDiscountPercentage() > 0) {
                            double amountDiscount = Math.round((Math.abs(modifierTransaction.getAmount()) * modifierTransaction.getDiscountPercentage()) / 100.0);
                            amountDiscount = modifierTransaction.getAmount() < 0 ? (amountDiscount * -1) : amountDiscount;
                            modifierTransaction.setDiscountAmount(amountDiscount);
                        }
                        break;
                }

                // A title is set only for a positive percentage, so modifiers without a discount
                // carry no discount title.
                if (modifierTransaction.getDiscountPercentage() > 0) {
                    modifierTransaction.setDiscountTitle("Diskon Opsi Tambahan " + modifierTransaction.getDiscountPercentage() + "%");
                }
                modifierTransaction.setTitle(modifierV2.getName());
                modifierTransaction.setId(modifierV2.getProduct_modifier_uuid());

                modifierTransactions.add(modifierTransaction);
            }
        }
        // An empty or null modifier list is stored as null, not as an empty list.
        item.setModifiers(modifierTransactions.size() <= 0 ? null : modifierTransactions);
    }

    //total item promo
    public double getAllItemPromoAmount(ModelOrderV2 modelOrder) {
        // Items are loaded from the database by order id. The parameter, not the modelOrder field,
        // selects which order is used.
        List<ModelItemV2> itemList = new ControllerItemV2(context).getItemsByOrderId(modelOrder.getId());
        filteredItemList = filterItem(context, itemList, getPromosTrxItem(modelOrder));
        double amount = 0;
        if(filteredItemList != null) {
            if (filteredItemList.size() > 0) {
                for (ModelItemV2 itemV2 : filteredItemList) {
                    // Promo items are skipped, so only promos attached to regular items are
                    // counted.
                    if (!TextUtils.isEmpty(itemV2.getPromoId())) {
                        continue;
                    }
                    ArrayList<PromoItemTransaction> promoItems = makePromoItemTransaction(itemV2.getModelPromoV2s());
                    if (promoItems != null && promoItems.size() > 0) {
                        amount += promoAmount(promoItems);
                    }
                }
            }
        }

        // For a voided order, promoAmount has already negated each item's sum, so the amount is
        // normally zero or below here. The amount > 0 check keeps it from flipping back. For
        // example, a voided 3000 promo arrives here as -3000 and is returned as -3000.
        return voided && amount > 0 ? (amount * -1) : amount;
    }

    //total modifier
    public long getModifierAmount(List<ModelModifierV2> modifiers, double qty) {
        // Each modifier adds round(base price × modifier qty × item qty). For example, a base of
        // 2000, a modifier qty of 2 and an item qty of 3 give 12000. Null modifiers give 0.
        long modifierAmount = 0;
        if (modifiers != null) {
            for(ModelModifierV2 modifier : modifiers) {
                long modAmount = Math.round((double) modifier.getBasePrice() * modifier.getQty() * qty);
                modifierAmount += modAmount;
            }
        }
        return modifierAmount * (voided ? -1 : 1);
    }

    /**
     * Reloads and filters the order's items as getAllItemPromoAmount does, overwriting
     * filteredItemList. It then sums getItemDiscountAmount over the items without a promo id.
     */
    public double getTotalItemDiscount(ModelOrderV2 modelOrderV2) {
        List<ModelItemV2> modelItemV2s = new ControllerItemV2(context).getItemsByOrderId(modelOrderV2.getId());
        filteredItemList = filterItem(context, modelItemV2s, getPromosTrxItem(modelOrderV2));

        double discountAmount = 0;
        if(filteredItemList != null) {
            for (ModelItemV2 modelItemV2 : filteredItemList) {
                if (!TextUtils.isEmpty(modelItemV2.getPromoId())) {
                    continue;
                } else {
                    discountAmount += getItemDiscountAmount(modelItemV2);
                }
            }
        }

        return discountAmount;
    }

    //total promo excl include get
    public double getTotalPromosTransaction(TransactionRequest transactionRequest) {
        // A null request gives 0, and a null or empty promo list also leaves the total at 0.
        double amount = 0;
        if (transactionRequest == null) {
            return 0;
        }

        ArrayList<PromoTransaction> promos = transactionRequest.getPromos();
        if (promos != null && !promos.isEmpty()) {
            for (PromoTransaction promo : promos) {
                // The type is compared without regard to case, so "Buy A B Get C" is skipped as
                // well.
                if ("buy a b get c".equalsIgnoreCase(promo.getPromoType()))
                    continue;

                amount += promo.getAmount();
            }
        }

        return amount;
    }


    /**
     * Adds the amount of every entry whose type equals the given type exactly. A null list gives
     * 0.
     */
    public double getValueTaxOrServiceBasePrice(String type, ArrayList<ModelTaxServiceOrder> modelOutletTaxes, int isLocked) {
        HelperLog.d("[UtilsTax][getValueTaxOrService] type:"+type+", modelOutletTaxes:"+modelOutletTaxes);

        double amountTaxOrService = 0;
        if (modelOutletTaxes != null) {
            for (ModelOutletTax modelOutletTax : modelOutletTaxes) {
                if (modelOutletTax.getType().equals(type)) {
                    double amount;
                    // A locked order (isLocked == 1) contributes no service amount, while tax
                    // entries still count. For example, two service entries of 5000 give 10000
                    // when unlocked and 0 when locked.
                    amount = isLocked == 1 && type.equals("service") ? 0 : modelOutletTax.getAmount();
                    amountTaxOrService += amount;
                }
            }
        }

        return amountTaxOrService;
    }


}
