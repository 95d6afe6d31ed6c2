/*
 * Converts point-of-sale orders between the local ModelOrderV2 form and the server's transaction
 * form, in both directions. buildWholeOrder copies the static cart state of ControllerCartV2 and
 * ModelCartV2 into an order. saveTransaction takes a server TransactionsResponse and either
 * inserts a new local order or refreshes the stored one found by its server id. The outgoing side
 * is built in pieces: the item, promo, payment, tax and quota builders each fill part of a
 * TransactionRequest, and helpers such as getTotalDiscount and subtotal add up the amounts those
 * builders set. The voided flag and the itemIndex counter are instance state read by many of these
 * methods, and when the order's sales type has a nonzero product markup the builders fill markup
 * fields next to the base-price figures.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bca.apos.FeatureType;
import com.bca.apos.PartnerInquiryData;
import com.bca.apos.TransactionStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.OrderIntegrationDetail;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.OrderRepository;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.TransactionsResponse;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemTaxService;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelItemTaxService;
import com.quarerio.pos.newpos.model.ModelItemTaxServiceTransaction;
import com.quarerio.pos.newpos.model.ModelItemTransaction;
import com.quarerio.pos.newpos.model.ModelItemTransactionGet;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.model.Payment;
import com.quarerio.pos.newpos.model.PromoItemTransactionGet;
import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.promo.ProductCategory;
import com.quarerio.pos.newpos.model.promo.PromoDetail;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegration;
import com.quarerio.pos.newpos.model.transactionV2.ModifierTransaction;
import com.quarerio.pos.newpos.model.transactionV2.PontaPaymentMethod;
import com.quarerio.pos.newpos.model.transactionV2.RedeemPromoItemTransacation;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoItemTransaction;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;
import com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.ProductBuy;
import com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.ProductGet;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketMessageECRBRI;
import com.quarerio.pos.newpos.utils.markup.UtilsMarkupPrice;
import com.quarerio.pos.newpos.utils.markup.UtilsTransactionMarkup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import lombok.Getter;
import lombok.Setter;

/**
 * The instance carries state between calls: voided changes the sign of many amounts, itemIndex
 * keeps counting across every promo built, and utilsTransactionMarkup is replaced on each
 * marked-up item. Reusing one instance for a second transaction therefore carries itemIndex
 * forward.
 */
public class UtilsTransaction {

    /**
     * Used for every database controller, repository, string resource and currency format in this
     * class, and passed to the markup helpers.
     */
    private final Context context;
    /**
     * Built once in the constructor and used by insertTransaction and updateTransaction;
     * saveTransaction makes its own DaoOrderV2 for the lookup by server id.
     */
    private DaoOrderV2 daoOrder;
    /**
     * Starts at 0 and is increased for each product-get line that makeProductGet matches to an
     * order item. It is never reset here, so the second promo of an order continues from where the
     * first stopped.
     */
    private int itemIndex = 0;
    /**
     * When true, getTotalDiscountModifier, promoAmount and getModifierAmount negate their results,
     * promo quantities in makePromoItemTransaction are negated, order-level promo amounts are
     * forced negative, and bundling promo amounts are left positive instead of negative.
     */
    @Getter
    @Setter
    private boolean voided;
    @Setter
    public List<ModelItemV2> itemV2s;
    /**
     * Replaced on every call to buildItemTransactionMarkUpPrice with a helper bound to that call's
     * order, so it only ever reflects the last item marked up.
     */
    private UtilsTransactionMarkup utilsTransactionMarkup;

    /**
     * The DAO is bound to the same context as every other controller this instance creates.
     */
    public UtilsTransaction(Context context) {
        this.context = context;
        daoOrder = new DaoOrderV2(context);
    }

    private ModelPromoV2 buildBasePriceForModelPromoV2(ModelPromoV2 model) {
        if (!model.getMDiscountType().equalsIgnoreCase("percentage")) {
            return model;
        }
        model.setMDiscount(model.getMDiscount());
        return model;
    }

    /**
     * Fills only the markup fields of an item transaction, taken from the item's stored price,
     * which under a markup sales type is the marked-up price. The caller then fills the plain
     * fields from the item base price. It returns the same object it was given.
     */
    private ModelItemTransaction buildItemTransactionMarkUpPrice(ModelItemTransaction itemTransaction, ModelItemV2 modelItemV2, ModelOrderV2 order) {
        utilsTransactionMarkup = new UtilsTransactionMarkup(context, order);
        // Line amount at the marked-up price, e.g. price 11000 and qty 2 give 22000.
        long amount = Math.round(modelItemV2.getPrice() * modelItemV2.getQty());
        itemTransaction.setMAmountMarkup(amount);
        itemTransaction.setMPriceMarkup(modelItemV2.getPrice());
        // No sales type is passed here, so this modifier list uses list prices. The caller runs
        // setModifierTransaction again with the sales type and that second list replaces this one;
        // both passes fill modifier markup fields through buildModifiersMarkUpPrice.
        setModifierTransaction(modelItemV2.getDiscountUnitV2(), itemTransaction, modelItemV2, null);
        itemTransaction.setMModifiersAmountMarkup(utilsTransactionMarkup.getModifierAmount(modelItemV2.getModifiers(), modelItemV2.getQty()));
        itemTransaction.setMSubtotalMarkup(utilsTransactionMarkup.getSubtotalItem(modelItemV2));
        // The discount amount keeps the sign of the quantity, so returned lines produce a negative
        // discount.
        if (modelItemV2.getDiscountUnitV2() != null) switch (modelItemV2.getDiscountUnitV2()) {
            case PERCENT:
                // Percent case: round(price × discount / 100 × |qty|), then signed by qty. For
                // price 10000, 10% and qty -3 this gives 3000, stored as -3000.
                double amountPercentage = Math.round(modelItemV2.getPrice() * modelItemV2.getDiscount() / 100 * Math.abs(modelItemV2.getQty()));
                itemTransaction.setMDiscountAmountMarkup(modelItemV2.getQty() < 0 ? amountPercentage * -1 : amountPercentage);
                break;
            case RUPIAH:
                // Rupiah case: the per-unit discount times |qty|, e.g. 500 per unit with qty 4
                // gives 2000.
                amountPercentage = Math.round(modelItemV2.getDiscount() * Math.abs(modelItemV2.getQty()));
                itemTransaction.setMDiscountAmountMarkup(modelItemV2.getQty() < 0 ? amountPercentage * -1 : amountPercentage);
                break;
        }
        // Modifier discount in marked-up terms is computed by UtilsTransactionMarkup from the item
        // and its stored modifiers.
        itemTransaction.setMModifiersDiscountMarkup(utilsTransactionMarkup.getTotalDiscountModifierMarkup(modelItemV2, modelItemV2.getModifiers()));
        return itemTransaction;
    }

    /**
     * Sets the markup amount of one modifier from its own qty and stored price, and a markup
     * discount only for percent discounts above zero; rupiah discounts leave the markup discount
     * unset.
     */
    private ModifierTransaction buildModifiersMarkUpPrice(ModifierTransaction modifierTransaction, ModelModifierV2 modelModifier, ModelCartV2.DiscountUnit discountUnit) {
        double amount = Math.round(modelModifier.getQty() * modelModifier.getPrice());
        modifierTransaction.setMAmountMarkup(amount);
        // For qty 2, price 3000 and a 10% discount: amount 6000, discount round(6000 × 10 / 100) =
        // 600, negated when the amount is negative.
        if (discountUnit == ModelCartV2.DiscountUnit.PERCENT && modelModifier.getDiscount() > 0) {
            double amountPercentage = Math.round(Math.abs(amount) * modelModifier.getDiscount() / 100);
            modifierTransaction.setMDiscountAmountMarkup(amount < 0 ? amountPercentage * -1 : amountPercentage);
        }
        return modifierTransaction;
    }

    /**
     * Sets only the markup amount of a promo line, following the same promo-type rules as the
     * amount branch of makePromoItemTransaction but on the promo's product price; bundling totals
     * are passed through UtilsProduct.makeMarkupPrice. A null or empty discount type leaves the
     * line untouched.
     */
    private void buildPromoItemTransactionMarkupPrice(PromoItemTransaction promoItemTransaction, ModelPromoV2 model, double qty, @NonNull SalesType salesType) {
        if (model.getMDiscountType() != null && model.getMDiscountType().length() > 0) {
            switch (model.getMDiscountType()) {
                case "percentage":
                    // The promo's product price is used as is; makePromoItemTransaction swaps in
                    // the base product price for the plain amount.
                    double amount = model.getPriceProduct();
                    double percentage = model.getMDiscount() / 100;
                    switch (model.getMPromoType()) {
                        case "discount min n qty":
                            // For a product price of 20000, a 10% discount and qty 2: round(20000
                            // × 2 × 0.10) = 4000, negated when qty is negative.
                            long percentageCharge = Math.round(amount * Math.abs(qty) * percentage);
                            promoItemTransaction.setMAmountMarkup(qty < 0 ? percentageCharge * -1 : percentageCharge);
                            break;
                        // Bundling sums the discounts of the get-products of the first promo
                        // detail only, scaled by how many times the promo applied.
                        case "bundling":
                            double qtyPromoApply = model.getQtyPromoApplied();
                            double totalSumItem = 0;
                            // The loop only runs when the detail data, its first entry, the
                            // product-get block and its data list are all present; otherwise the
                            // total stays 0.
                            if (model.getPromoDetails() != null && model.getPromoDetails().getData() != null)
                                if (model.getPromoDetails().getData().get(0) != null && model.getPromoDetails().getData().get(0).getProductGet() != null)
                                    if (model.getPromoDetails().getData().get(0).getProductGet().getData() != null)

                                        for (Product product : model.getPromoDetails().getData().get(0).getProductGet().getData()) {
                                            // Per product: amount × discount% × quantity in the
                                            // bundle. With amount 15000, 20%, one unit and the
                                            // promo applied twice, the total is 6000.
                                            double subtotal = product.getAmount() * (product.getDiscount() / 100) * product.getMQty();
                                            totalSumItem += subtotal * qtyPromoApply;
                                        }
                            // Bundling discounts are converted to marked-up prices here, unlike
                            // the other promo types in this method.
                            totalSumItem = UtilsProduct.makeMarkupPrice(totalSumItem, salesType);
                            // Bundling amounts are stored negative, e.g. -6000, and positive only
                            // when voided; promoAmount negates bundling amounts again when
                            // summing.
                            promoItemTransaction.setMAmountMarkup(!isVoided() ? -1 * totalSumItem : totalSumItem);
                            break;
                        default:
                            percentageCharge = Math.round(amount * Math.abs(qty) * percentage);
                            promoItemTransaction.setMAmountMarkup(qty < 0 ? percentageCharge * -1 : percentageCharge);
                            break;
                    }
                    break;
                default:
                    // Fixed-amount discount on a minimum quantity: discount × qty, made positive,
                    // capped at one unit price, then given back the sign of qty.
                    if (model.getMPromoType().equalsIgnoreCase("discount min n qty")) {
                        float price = model.getPriceProduct();

                        // With a discount of 5000 and qty 3 the uncapped total is 15000.
                        double totalItemDiscount = model.getMDiscount() * qty;

                        if (qty < 0) {
                            totalItemDiscount *= -1;
                        }

                        double isAboveLimitPromos = price;
                        double limitPromos;

                        // Continuing the example with a product price of 12000: 15000 exceeds
                        // 12000, so the cap gives 12000.
                        if (totalItemDiscount > isAboveLimitPromos) {
                            limitPromos = isAboveLimitPromos;
                        } else {
                            limitPromos = totalItemDiscount;
                        }

                        if (qty < 0) {
                            limitPromos *= -1;
                        }

                        promoItemTransaction.setMAmountMarkup(Math.round(limitPromos));
                        // When no amount is set yet but the promo carries a positive discount, the
                        // plain amount takes that discount, rounded.
                        if (promoItemTransaction.getAmount() == 0 && promoItemTransaction.getDiscount() > 0)
                            promoItemTransaction.setAmount(Math.round(promoItemTransaction.getDiscount()));
                    } else if (model.getMPromoType().equalsIgnoreCase("bundling")) {
                        // Rupiah bundling: discount per unit × bundle quantity × times applied, so
                        // 3000 × 2 × 1 gives 6000, then converted to a marked-up price and stored
                        // negative unless voided.
                        double qtyPromoApply = model.getQtyPromoApplied();
                        double totalSumItem = 0;
                        if (model.getPromoDetails() != null && model.getPromoDetails().getData() != null)
                            if (model.getPromoDetails().getData().get(0) != null && model.getPromoDetails().getData().get(0).getProductGet() != null)
                                if (model.getPromoDetails().getData().get(0).getProductGet().getData() != null)

                                    for (Product product : model.getPromoDetails().getData().get(0).getProductGet().getData()) {
                                        double subtotal = product.getDiscount() * product.getMQty();

                                        totalSumItem += subtotal * qtyPromoApply;
                                    }
                        totalSumItem = UtilsProduct.makeMarkupPrice(totalSumItem, salesType);
                        promoItemTransaction.setMAmountMarkup(!isVoided() ? -1 * totalSumItem : totalSumItem);
                    } else {
                        // Any other fixed-amount promo: round(discount × |qty|) with the sign of
                        // qty, e.g. 2000 × 3 = 6000.
                        long limitPromos = Math.round(model.getMDiscount() * Math.abs(qty));
                        promoItemTransaction.setMAmountMarkup(qty < 0 ? limitPromos * -1 : limitPromos);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the markup figures of an order-level promo from the order's stored subtotal. Discount
     * types other than "percentage" and "amount" leave the markup amount unset, and a voided order
     * forces it negative.
     */
    private PromoTransaction buildPromoTransactionMarkUpPrice(PromoTransaction promoTransaction, ModelPromoV2 promoV2, ModelOrderV2 order) {
        long subTotal = order.getSubtotalAmount();
        promoTransaction.setMDiscountMarkup(promoV2.getMDiscount());
        switch (promoV2.getMDiscountType()) {
            case "percentage":
                // For a subtotal of 50000 and 10%: round(50000 × 10 / 100) = 5000.
                promoTransaction.setMAmountMarkup(Math.round(subTotal * promoV2.getMDiscount() / 100));
                break;
            case "amount":
                // A fixed discount at or above the subtotal is capped to the subtotal, e.g. 60000
                // against 50000 gives 50000.
                if (promoV2.getMDiscount() >= Math.abs(subTotal)) {
                    promoTransaction.setMAmountMarkup(subTotal);
                } else {
                    promoTransaction.setMAmountMarkup(promoV2.getMDiscount());
                }
                break;
        }
        if (voided) {
            promoTransaction.setMAmountMarkup(Math.abs(promoTransaction.getMAmountMarkup()) * -1);
        }
        return promoTransaction;
    }

    /**
     * Copies the current cart, held in static fields of ControllerCartV2, ModelCartV2,
     * HelperSetting and ControllerTableV2, into the given order and returns the same object.
     * Whatever those statics hold at the moment of the call is what the order gets, so the cart
     * must be complete before this runs.
     */
    public static ModelOrderV2 buildWholeOrder(Activity activity, ModelOrderV2 modelOrderV2, UtilsTax utilsTaxes) {
        modelOrderV2.setUserId(HelperSetting.getOwnerId(activity));

        // Payment fields are reset: status 'p', zero payment, cash and card, and payment type
        // "cash".
        modelOrderV2.setStatus('p');
        modelOrderV2.setPayment(0L);
        modelOrderV2.setPaymentType("cash");
        modelOrderV2.setCash(0L);
        modelOrderV2.setCard(0L);

        modelOrderV2.setUseServiceCharge(ControllerCartV2.useServiceCharge);

        // A rupiah cart discount is rounded to a whole amount, e.g. 2500.6 becomes 2501; a percent
        // discount keeps its fraction.
        if (ControllerCartV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
            modelOrderV2.setCartDiscount(Math.round(ControllerCartV2.getCartDiscount()));
        } else {
            modelOrderV2.setCartDiscount(ControllerCartV2.getCartDiscount());
        }
        modelOrderV2.setCartDiscountUnit(ControllerCartV2.getCartDiscountUnitV2());
        // The tax rate comes from utilsTaxes, given the service-charge flag just copied from the
        // cart.
        modelOrderV2.setLocationTaxRate(utilsTaxes.getTotalPercentage("tax", modelOrderV2.getUseServiceCharge()));
        modelOrderV2.setCardNumber("");
        ControllerCustomer controllerCustomer = new ControllerCustomer(activity);
        if (HelperSetting.customerUUID != null) {
            controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);
        }

        // Customer fields are reset to id 0 with empty phone and email; only the name is taken,
        // from ControllerOrderList.
        modelOrderV2.setCustomerId(0);
        modelOrderV2.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
        modelOrderV2.setCustomerPhone("");
        modelOrderV2.setCustomerEmail("");

        if (modelOrderV2.getCustomerTypeJson() != null) {
            modelOrderV2.setCustomerTypeJson(modelOrderV2.getCustomerTypeJson());
        }

        modelOrderV2.setChange(0L);
        // The cart rounding amount is cast to int, which drops any fraction.
        modelOrderV2.setRoundAmount((int) ControllerCartV2.roundAmount);
        modelOrderV2.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false));
        modelOrderV2.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(activity));
        modelOrderV2.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(activity));
        modelOrderV2.setListTaxService(ControllerCartV2.getListTaxService());
        modelOrderV2.setFinalAmount(ControllerCartV2.getTotalPriceInLong(activity, false));
        modelOrderV2.setTimestamp(System.currentTimeMillis());
        modelOrderV2.setLocationId((int) HelperSetting.getLocation(activity));
        modelOrderV2.setDeviceId((int) HelperSetting.getDevice(activity));
        modelOrderV2.setOperatorId(HelperSetting.getEmployeeId(activity));
        modelOrderV2.setReconciled(false);
        modelOrderV2.setUploaded(false);
        modelOrderV2.setInstallment(false);
        // Order and table numbers are read from static fields at this moment and stored as they
        // are.
        final int currentOrderNumber = HelperSetting.currentOrderNumber;
        final int tableNumber = ControllerTableV2.currentTableNumber;
        modelOrderV2.setTable_number(tableNumber);
        modelOrderV2.setOrder_number(currentOrderNumber);
        modelOrderV2.setPromoJson(null);
        // The single-promo JSON is written only when a cart promo exists and the cart discount is
        // above zero; otherwise it stays null.
        if (ModelCartV2.promoTransaction != null && modelOrderV2.getCartDiscount() > 0)
            modelOrderV2.setPromoJson(new Gson().toJson(ModelCartV2.promoTransaction));
        //Multi Promo
        modelOrderV2.setPromosJson(null);
        // The multi-promo list is serialised whenever it exists, even when empty.
        if (ModelCartV2.promosTransaction != null)
            modelOrderV2.setPromosJson(new Gson().toJson(ModelCartV2.promosTransaction));
        //voucher
        if (ModelCartV2.redeemVoucherTransaction != null) {
            // All voucher fields come from the redeemed voucher transaction, which requires its
            // voucher object to be present.
            modelOrderV2.setTransIdVoucher(ModelCartV2.redeemVoucherTransaction.getUuid());
            modelOrderV2.setVoucherName(ModelCartV2.redeemVoucherTransaction.getVoucher().getCode());
            modelOrderV2.setVoucherType(ModelCartV2.redeemVoucherTransaction.getVoucherType());
            modelOrderV2.setVoucherTitle(ModelCartV2.redeemVoucherTransaction.getVoucher().getName());
            modelOrderV2.setVoucherAmount(ModelCartV2.redeemVoucherTransaction.getVoucher().getAmount());
            modelOrderV2.setVoucherID(ModelCartV2.redeemVoucherTransaction.getVoucher().getUuid());
        }
        List<ModelItemV2> modelItemV2List = new ArrayList<>();


        // Each cart row becomes one order item; no row is skipped or merged.
        for (BeanCartItem beanCartItem : ControllerCartV2.getCartItemList()) {
            ModelItemV2 modelItemV2 = new ModelItemV2();

            modelItemV2.setOrderId(modelOrderV2.getId());
            // Cart row types map to the strings "discount", "free_product", "ppob" and
            // "custom_amount", and any other row type becomes "product".
            if (beanCartItem.getType() == BeanCartItem.Type.DISCOUNT) {
                modelItemV2.setType("discount");
            } else if (beanCartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                modelItemV2.setType("free_product");
            } else if (beanCartItem.getType() == BeanCartItem.Type.PPOB) {
                modelItemV2.setType("ppob");
            } else if (beanCartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                modelItemV2.setType("custom_amount");
            } else {
                modelItemV2.setType("product");
            }

            modelItemV2.setProductId(beanCartItem.getProduct_id());
            modelItemV2.setProduct_Uuid(beanCartItem.getProduct_Uuid());
            modelItemV2.setCategory(beanCartItem.getCategory());
            modelItemV2.setPromoId(beanCartItem.getPromoId());
            modelItemV2.setTitle(beanCartItem.getTitle());
            modelItemV2.setUseOutletTax(beanCartItem.isUseOutletTax());
            modelItemV2.setQty(beanCartItem.getQty());
            modelItemV2.setPrevQty(beanCartItem.getPrevQty());
            modelItemV2.setModelPromoV2s(beanCartItem.getModelPromoV2s());
            // Cart prices include the item tax, so price × 100 / (tax + 100) gives the price
            // without tax: 11000 at a tax of 10 gives 10000. The base price gets the same
            // conversion, but only when it is nonzero.
            modelItemV2.setPrice(Math.round(beanCartItem.getPrice() * 100 / (beanCartItem.getTax() + 100)));//send price without tax

            //set item base price
            if (beanCartItem.getItemBasePrice() != 0)
                modelItemV2.setItemBasePrice(Math.round(beanCartItem.getItemBasePrice() * 100 / (beanCartItem.getTax() + 100)));//send price without tax

            // Tax, discount and discount unit stay as on the cart row; only the prices are
            // converted.
            modelItemV2.setTax(beanCartItem.getTax());
            modelItemV2.setDiscount(beanCartItem.getDiscount());
            modelItemV2.setDiscountUnitV2(beanCartItem.getDiscountUnitV2());
            modelItemV2.setNote(beanCartItem.getNotes());
            modelItemV2.setRevision(beanCartItem.getRevision());
            // "ppob" and "custom_amount" lines are always saved with status "old"; other lines
            // keep the cart status, or "add" when it is empty.
            if (modelItemV2.getType().equals("ppob"))
                modelItemV2.setStatus("old");
            else if (modelItemV2.getType().equals("custom_amount"))
                modelItemV2.setStatus("old");
            else if (TextUtils.isEmpty(beanCartItem.getStatus()))
                modelItemV2.setStatus("add");
            else
                modelItemV2.setStatus(beanCartItem.getStatus());

            // Modifiers are copied into new objects, so later changes to the order do not reach
            // the cart rows.
            ArrayList<ModelModifierV2> modelModifierV2ArrayList = new ArrayList<>();
            ArrayList<ModelModifierV2> temporaryModelModifierV2ArrayList = beanCartItem.getModifierV2();
            if (temporaryModelModifierV2ArrayList != null) {
                if (temporaryModelModifierV2ArrayList.size() > 0) {
                    for (ModelModifierV2 modelModifierV2 : temporaryModelModifierV2ArrayList) {
                        ModelModifierV2 modelModifierV2Temporary = new ModelModifierV2();
                        modelModifierV2Temporary.setItemId(modelItemV2.getId());
                        modelModifierV2Temporary.setProduct_uuid(modelModifierV2.getProduct_uuid());
                        modelModifierV2Temporary.setName(modelModifierV2.getName());
                        modelModifierV2Temporary.setPrice(modelModifierV2.getPrice());
                        if (modelModifierV2.getBasePrice() != 0)
                            modelModifierV2Temporary.setBasePrice(modelModifierV2.getBasePrice());
                        // A modifier takes tax and discount from its parent item rather than from
                        // the cart modifier.
                        modelModifierV2Temporary.setTax(modelItemV2.getTax());
                        modelModifierV2Temporary.setPrevQty(modelModifierV2.getPrevQty());
                        modelModifierV2Temporary.setQty(modelModifierV2.getQty());
                        modelModifierV2Temporary.setDiscount(modelItemV2.getDiscount());
                        modelModifierV2Temporary.setProduct_modifier_uuid(modelModifierV2.getProduct_modifier_uuid());
                        modelModifierV2ArrayList.add(modelModifierV2Temporary);
                    }
                }
            }

            // Modifiers removed on the cart are carried over only when the row has a list of them.
            final ArrayList<ModelModifierV2> arrayList = beanCartItem.getDeletedMods();
            if (arrayList != null) {
                modelItemV2.setDeletedItemMod(arrayList);
            }

            modelItemV2.setModifiers(modelModifierV2ArrayList);

            //Add Json data support

            if (beanCartItem.getDataJson() != null) {
                modelItemV2.setDataJson(beanCartItem.getDataJson());
                modelItemV2.setDataStatus(beanCartItem.getDataStatus());
            }

            modelItemV2List.add(modelItemV2);
        }
        // Items are attached in cart order.
        modelOrderV2.setItems(modelItemV2List);

        if (modelOrderV2.getSalesTypeJson() != null) {
            modelOrderV2.setSalesTypeJson(modelOrderV2.getSalesTypeJson());
        }
        return modelOrderV2;
    }

    /**
     * Turns installment plans into request installments carrying the amount and the due date.
     */
    private ArrayList<Installments> createInstallments(ArrayList<ModelInstallments> modelParentInstallments, ModelOrderV2 modelOrderV2) {
        ArrayList<Installments> installments = new ArrayList<>();
        new UtilsSalesType().getSalesType(modelOrderV2);
        for (ModelInstallments item : modelParentInstallments) {
            Installments installments1 = new Installments();
            installments1.setMAmount(item.getAmount());
            // Due dates are formatted with HelperDate.simpleDateFormat.
            installments1.setMDueAt(HelperDate.simpleDateFormat.format(item.getDueDate()));
            installments.add(installments1);
        }
        return installments;
    }

    /**
     * Keeps the items that will become item lines in the request. A null input gives an empty
     * list.
     */
    private List<ModelItemV2> filterItem(List<ModelItemV2> modelItemV2s, ArrayList<ModelPromoV2> promoV2s) {
        List<ModelItemV2> listItem = new ArrayList<>();
        if (modelItemV2s == null) {
            return listItem;
        }
        for (int i = 0; i < modelItemV2s.size(); i++) {
            ModelItemV2 modelItemV2 = modelItemV2s.get(i);
            // Items without a promo id are kept, and promo lines are kept only as free products of
            // a "buy a b get c" or "bundling" promo whose get-list contains their product. Other
            // promo lines are dropped here; their promos reach the request through
            // makePromoItemTransaction on the items that carry them.
            if (TextUtils.isEmpty(modelItemV2.getPromoId()) || isExistsInProductGet(modelItemV2, promoV2s)) {
                // Zero-quantity lines are left out, so a line whose quantity was cut to 0 sends
                // nothing.
                if (modelItemV2.getQty() != 0) {
                    listItem.add(modelItemV2);
                }
            }
        }
        return listItem;
    }

    /**
     * Reports whether the order's cart discount is exactly what the given promo produces, so a
     * manual discount of the same size also counts. A null promo or discount type gives false.
     */
    public boolean checkDiscountIsPromo(ModelOrderV2 modelOrderV2, ModelPromoV2 modelPromoV2) {
        boolean isPromo = false;
        // A "percentage" promo only matches a percent cart discount; any other discount type only
        // matches a rupiah cart discount.
        if (modelPromoV2 != null && modelPromoV2.getMDiscountType() != null) {
            switch (modelPromoV2.getMDiscountType()) {
                case "percentage":
                    if (modelOrderV2.getCartDiscountUnit().equals(ModelCartV2.DiscountUnit.PERCENT)) {
                        if (modelPromoV2.isMMultiple()) {
                            // For a multiple promo the discount repeats per full minimum purchase:
                            // discount 5000, minimum 100000 and subtotal 250000 give 5000 × 2 =
                            // 10000. The comparison is exact, so 9999.99 does not match.
                            double discount = modelPromoV2.getMDiscount() * Math.floor(modelOrderV2.getSubtotalAmount() / modelPromoV2.getMMinPurchase());
                            if (modelOrderV2.getCartDiscount() == discount) isPromo = true;
                        } else if (modelOrderV2.getCartDiscount() == modelPromoV2.getMDiscount()) {
                            isPromo = true;
                        }
                    }
                    break;
                default:
                    if (modelOrderV2.getCartDiscountUnit().equals(ModelCartV2.DiscountUnit.RUPIAH)) {
                        if (modelPromoV2.isMMultiple()) {

                            double discount = modelPromoV2.getMDiscount() * Math.floor(modelOrderV2.getSubtotalAmount() / modelPromoV2.getMMinPurchase());
                            if (modelOrderV2.getCartDiscount() == discount) isPromo = true;
                        } else if (modelOrderV2.getCartDiscount() == modelPromoV2.getMDiscount()) {
                            isPromo = true;
                        }
                    }
                    break;
            }
        }
        return isPromo;
    }

    /**
     * The pattern needs at least one character between the braces, so "{}" is rejected. Surrounding
     * whitespace and line breaks inside the object are allowed. A null string gives false.
     */
    public boolean checkJson(String json) {
        // matches() needs the whole string to fit, so text after the closing brace other than
        // whitespace, or a JSON array, gives false.
        Pattern r_json = Pattern.compile("^\\s*\\{(.+)\\}\\s*$", Pattern.DOTALL);
        if (json != null) return r_json.matcher(json).matches();
        return false;
    }

    /**
     * Rebuilds local items from one server item of an integration order and appends them to
     * modelItemV2List. For each server promo, its free products, if any, are appended first, then
     * the promo line; the item itself is appended last.
     */
    public void generateItemNormal(@NonNull List<ModelItemV2> modelItemV2List, @NonNull ModelItemTransactionGet beanTransactionItemResponse, @NonNull ModelItemV2 modelItemV2) {
        ProductRepository productRepository = ProductRepository.getInstance(context);
        ModelProduct modelProductCustomAmount = productRepository.getSavedCustomAmount();

        // The item becomes "custom_amount" when its product id equals the saved custom-amount
        // product; otherwise it is "product".
        if (modelProductCustomAmount != null && modelProductCustomAmount.getId().equals(beanTransactionItemResponse.getMProductId())) {
            modelItemV2.setType("custom_amount");
        } else {
            modelItemV2.setType("product");
        }

        // Any positive item tax marks the item as using the outlet tax.
        if (modelItemV2.getTax() > 0) {
            modelItemV2.setUseOutletTax(true);
        }

        // Each promo becomes a separate item line with a negative price, so a promo amount of
        // "2500" gives a line priced -2500.
        if (beanTransactionItemResponse.getPromos() != null && beanTransactionItemResponse.getPromos().size() > 0) {
            for (PromoItemTransactionGet promoItemTransactionGet : beanTransactionItemResponse.getPromos()) {
                ModelItemV2 modelItemV2Promo = new ModelItemV2();
                modelItemV2Promo.setTitle(promoItemTransactionGet.getTitle());
                // An empty quantity string means one unit.
                if (promoItemTransactionGet.getQty().length() > 0) {
                    modelItemV2Promo.setQty(Double.parseDouble(promoItemTransactionGet.getQty()));
                } else {
                    modelItemV2Promo.setQty(1.0);
                }
                modelItemV2Promo.setPrice(Double.parseDouble(promoItemTransactionGet.getAmount()) * -1);
                modelItemV2Promo.setProductId("");
                if (promoItemTransactionGet.getPromoID() != null && promoItemTransactionGet.getPromoID().length() > 0)
                    modelItemV2Promo.setPromoId(promoItemTransactionGet.getPromoID());
                else
                    modelItemV2Promo.setPromoId(null);
                // Promo lines and their free products are always marked as percent discounts,
                // whatever the server's discount type.
                modelItemV2Promo.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);

                if (promoItemTransactionGet.getDiscount() != null) {
                    modelItemV2Promo.setDiscount(Double.parseDouble(promoItemTransactionGet.getDiscount()));
                }
                modelItemV2Promo.setStatus("old");
                // Only "buy a get b" promos, compared case-insensitively, turn their product gets
                // into "free_product" lines tied to the promo id.
                if (promoItemTransactionGet.getPromoType().equalsIgnoreCase("buy a get b")) {
                    if (promoItemTransactionGet.getDetails() != null)
                        for (ProductGet productGet : promoItemTransactionGet.getDetails().getProductGets()) {
                            ModelItemV2 item = new ModelItemV2();
                            item.setTitle(productGet.getTitle());
                            item.setQty(productGet.getQty());
                            item.setPrice(productGet.getAmount());
                            item.setProductId(productGet.getProductId());
                            item.setPromoId(promoItemTransactionGet.getPromoID());
                            item.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);

                            if (promoItemTransactionGet.getDiscount() != null) {
                                item.setDiscount(Double.parseDouble(promoItemTransactionGet.getDiscount()));
                            }
                            item.setStatus("old");
                            item.setType("free_product");
                            modelItemV2List.add(item);
                        }
                }
                // A promo line with no server type becomes "discount".
                if (promoItemTransactionGet.getType() == null) {
                    modelItemV2Promo.setType("discount");
                } else {
                    modelItemV2Promo.setType(promoItemTransactionGet.getType());
                }

                modelItemV2List.add(modelItemV2Promo);

            }
        }
        // A positive discount percentage makes the modifier discount a percent; otherwise the
        // discount amount is used as a rupiah discount, even when it is 0.
        if (beanTransactionItemResponse.getModifiers() != null && beanTransactionItemResponse.getModifiers().size() > 0) {
            ArrayList<ModelModifierV2> modifierV2ArrayList = new ArrayList<>();
            for (ModifierTransaction modifier : beanTransactionItemResponse.getModifiers()) {
                ModelModifierV2 modelModifierV2 = new ModelModifierV2();
                modelModifierV2.setName(modifier.getTitle());
                modelModifierV2.setPrice((long) modifier.getPrice());
                // The modifier price is cast to long, so 2500.75 becomes 2500.
                if (modifier.getDiscountPercentage() > 0) {
                    modelModifierV2.setDiscount(modifier.getDiscountPercentage());
                    modelModifierV2.setDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
                } else {
                    modelModifierV2.setDiscount(modifier.getDiscountAmount());
                    modelModifierV2.setDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
                }
                modelModifierV2.setQty(modifier.getQty());
                modelModifierV2.setProduct_modifier_uuid(modifier.getId());

                modifierV2ArrayList.add(modelModifierV2);
            }
            modelItemV2.setModifiers(modifierV2ArrayList);
        }
        // The main item is added after all of its promo lines.
        modelItemV2List.add(modelItemV2);
    }

    /**
     * Rebuilds a PPOB item from a server item and appends it to the list once.
     */
    public void generateItemPPOB(@NonNull List<ModelItemV2> modelItemV2List, @NonNull ModelItemTransactionGet beanTransactionItemResponse, @NonNull ModelItemV2 modelItemV2) {
        // The data status is parsed only when the server item has a transaction id.
        if (beanTransactionItemResponse.getDivaTransactionId() != null) {
            modelItemV2.setDataStatus(ModelPushResponsePPOB.parseStatus(beanTransactionItemResponse.getDivaTransactionStatus()));
        }

        if (modelItemV2.getTax() > 0) {
            modelItemV2.setUseOutletTax(true);
        }
        // Stores the server's PPOB details as JSON in the item's data JSON; without a PPOB
        // response the item has none.
        if (beanTransactionItemResponse.getPpobResponse() != null) {
            ModelTransactionsPpob.ItemsBean itemsBean = new ModelTransactionsPpob.ItemsBean();
            if (beanTransactionItemResponse.getPhone() != null) {
                itemsBean.setPhone(beanTransactionItemResponse.getPhone());
            }

            itemsBean.setDivaTransactionId(beanTransactionItemResponse.getDivaTransactionId());
            itemsBean.setWalletTransactionId(beanTransactionItemResponse.getWalletTransactionId());

            itemsBean.setId(beanTransactionItemResponse.getId());
            ModelTransactionsPpob.PpobResponse ppobResponse = new ModelTransactionsPpob.PpobResponse();
            ppobResponse.setStatus(beanTransactionItemResponse.getDivaTransactionStatus());

            // Serialising and parsing the response again with Gson converts the server's object
            // into a DataPpob.
            String jsonPpobRespone = new Gson().toJson(beanTransactionItemResponse.getPpobResponse());
            ModelTransactionsPpob.DataPpob dataPpob = new Gson().fromJson(jsonPpobRespone,
                    ModelTransactionsPpob.DataPpob.class);
            ppobResponse.setData(dataPpob);
            itemsBean.setPpobResponse(ppobResponse);

            String jItemBean = new Gson().toJson(itemsBean);

            modelItemV2.setDataJson(jItemBean);
        }
        modelItemV2List.add(modelItemV2);
    }

    /**
     * Sums item discounts, the cart discount, per-item promo amounts, order-level promos and
     * modifier discounts. With 2000, 5000, 1000, 3000 and 500 it gives 11500.
     */
    public double getTotalDiscount(TransactionRequest t) {
        return t.getMTotalItemDiscount() + t.getMDiscountAmount() + getAllItemPromoAmount(t.getMItems()) + getTotalPromosTransaction(t) + getAllItemModifierDiscount(t.getMItems());
    }

    /**
     * The same sum without per-item promo amounts; the example above gives 10500.
     */
    public double getTotalDiscountReceipt(TransactionRequest t) {
        return t.getMTotalItemDiscount() + t.getMDiscountAmount() + getTotalPromosTransaction(t) + getAllItemModifierDiscount(t.getMItems());
    }

    /**
     * Each modifier adds round(|amount| × |item qty| × percentage / 100), and the sum is negated
     * when voided. A modifier amount of 3000 at 10% on an item of qty 2 adds 600.
     */
    private double getTotalDiscountModifier(double qty, List<ModifierTransaction> modifierTransactions) {
        double discount = 0;
        if (modifierTransactions != null) {
            for (ModifierTransaction transaction : modifierTransactions) {
                // Only percentage discounts count. setModifierTransaction sets a percentage only
                // for percent items, so modifiers of rupiah-discounted items add nothing.
                discount += (double) Math.round(Math.abs(transaction.getAmount()) * Math.abs(qty) * (transaction.getDiscountPercentage() / 100));
            }
        }
        return discount * (voided ? -1 : 1);
    }

    /**
     * Sums the discount amounts of items without a promo id; a null item list gives 0.
     */
    public double getTotalItemDiscount(TransactionRequest t) {
        double result = 0;
        List<ModelItemTransaction> modelItemTransactions = t.getMItems();
        if (modelItemTransactions != null) {
            for (ModelItemTransaction itemTransaction : t.getMItems()) {
                if (!TextUtils.isEmpty(itemTransaction.getPromoId())) {
                    continue;
                }
                result += itemTransaction.getMDiscountAmount();
            }
        }
        return result;
    }

    /**
     * Sums the amounts of order-level promos; a null request or a missing or empty promo list
     * gives 0.
     */
    public double getTotalPromosTransaction(TransactionRequest t) {
        double result = 0d;
        if (t == null) return 0d;
        ArrayList<PromoTransaction> promoTransactions = t.getPromos();
        if (promoTransactions != null && !promoTransactions.isEmpty()) {
            for (PromoTransaction promoTransaction : promoTransactions) {
                // "buy a b get c" and "bundling" promos, matched ignoring case, are left out:
                // promos of 5000 (discount) and 8000 (bundling) give 5000.
                if (!"buy a b get c".equalsIgnoreCase(promoTransaction.getPromoType()) && !"bundling".equalsIgnoreCase(promoTransaction.getPromoType()))
                    result += promoTransaction.getAmount();
            }
        }
        return result;
    }

    /**
     * The comparison is exact and case-sensitive, so any string other than "ppob" or "integration"
     * gives 0.
     */
    public static int orderTypeToInt(@NonNull String type) {
        if (type.equals("ppob")) {
            return 1;
        }
        if (type.equals("integration")) {
            return 3;
        }
        return 0;
    }

    /**
     * Creates a new local order from a server transaction, saves it with its items through
     * createWholeOrder, and for integrations records the integration status and can notify the
     * server. When the response has no item list, nothing is stored and the order is returned
     * unsaved.
     */
    public ModelOrderV2 insertTransaction(@NonNull String type, @NonNull ModelOrderV2 orderV2, @NonNull TransactionsResponse transactionsResponse, boolean isUpload, int notifyStatus) {
        orderV2.setServerId(transactionsResponse.getId());
        orderV2.setNumber(0);
        // The local order number is one past the last stored order number.
        orderV2.setOrder_number(daoOrder.getLastInsertedOrderNumber() + 1);
        orderV2.setReceiptCode(transactionsResponse.getReceiptCode());
        orderV2.setOrderType(orderTypeToInt(type));
        // The sales type is kept as JSON, or null when the response has none.
        orderV2.setSalesTypeJson(transactionsResponse.getSalesType() != null ? new Gson().toJson(transactionsResponse.getSalesType()) : null);

        orderV2.setOperatorId(transactionsResponse.getCashierId());
        orderV2.setNote(transactionsResponse.getNote());
        orderV2.setVoidedOrderId(transactionsResponse.getVoidId());
        // A non-empty reconciliation id marks the order reconciled.
        orderV2.setReconciled(!TextUtils.isEmpty(transactionsResponse.getReconciliationId()));
        orderV2.setTimestamp(HelperDate.convertOffsetDateTimeServerToLocalMillis(transactionsResponse.getDeviceTimestamp()));
        orderV2.setUploaded(true);
        // A missing final amount is written back into the response as "0.00", so the later parsing
        // of it does not meet null.
        if (transactionsResponse.getFinalAmount() == null) {
            transactionsResponse.setFinalAmount("0.00");
        }

        // This is a string comparison: only "0.00" gives status 'p', while "0" or "0.0" gives 's'.
        if (transactionsResponse.getFinalAmount().equals("0.00")) {
            orderV2.setStatus('p');
        } else {
            orderV2.setStatus('s');
        }

        // Integration orders get an alias, a payment record, delivery JSON and a status from the
        // online order state.
        if (type.equals("integration")) {
            if (transactionsResponse.getSalesType() != null && transactionsResponse.getSalesType().getMode() != null) {
                if (transactionsResponse.getSalesType().getMode().equals("grab")) {
                    // For this mode the alias joins the integration order id and the short order
                    // number with a semicolon, e.g. "A1;12". For every other mode, and when there
                    // is no mode, the alias is the void UUID when present, else the server id.
                    orderV2.setOrderAlias(transactionsResponse.getIntegrationOrderId() + ";" + transactionsResponse.getGrabShortOrderNumber());
                } else {
                    if (TextUtils.isEmpty(transactionsResponse.getVoidUUID())) {
                        orderV2.setOrderAlias(transactionsResponse.getId());
                    } else {
                        orderV2.setOrderAlias(transactionsResponse.getVoidUUID());
                    }
                }
            } else {
                if (TextUtils.isEmpty(transactionsResponse.getVoidUUID())) {
                    orderV2.setOrderAlias(transactionsResponse.getId());
                } else {
                    orderV2.setOrderAlias(transactionsResponse.getVoidUUID());
                }
            }

            // The payment record is built only when the response has a payment; it always has id 0
            // and data status 1.
            if (transactionsResponse.getPayment() != null) {
                PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                paymentCustomOrder.setId(0L);
                // The methods "cash", "card" and "others" are stored as custom payments and clear
                // the integrations flag; any other method sets it.
                if (transactionsResponse.getPayment().getMethod().equals("cash") ||
                        transactionsResponse.getPayment().getMethod().equals("card") ||
                        transactionsResponse.getPayment().getMethod().equals("others")) {
                    orderV2.setIntegrations(false);
                    paymentCustomOrder.setType("custom");
                } else {
                    orderV2.setIntegrations(true);
                    paymentCustomOrder.setType("integrations");
                }

                // Java binds && tighter than ||, so this reads as: method "cash", or method
                // "quarerio-live" with title "Tunai" in any case. A "quarerio-live" payment with
                // another title falls through to the title branch.
                if (transactionsResponse.getPayment().getMethod().equals("cash") ||
                        transactionsResponse.getPayment().getMethod().equals("quarerio-live") &&
                                transactionsResponse.getPayment().getTitle().equalsIgnoreCase("Tunai")) {
                    paymentCustomOrder.setMName("cash");
                    orderV2.setPaymentType("cash");
                } else if (transactionsResponse.getPayment().getMethod().equals("card")) {
                    paymentCustomOrder.setMName("card");
                    orderV2.setPaymentType("card");
                } else {
                    paymentCustomOrder.setMName(transactionsResponse.getPayment().getTitle());
                    orderV2.setPaymentType(transactionsResponse.getPayment().getTitle());
                }

                paymentCustomOrder.setMethod(transactionsResponse.getPayment().getMethod());

                // A payment named "cash" uses the payment's own id as its method id; other
                // payments use the company payment method id.
                if (!TextUtils.isEmpty(paymentCustomOrder.getMName()) && paymentCustomOrder.getMName().equals("cash")) {
                    paymentCustomOrder.setMPaymentMethodId(String.valueOf(transactionsResponse.getPayment().getId()));
                } else {
                    paymentCustomOrder.setMPaymentMethodId(transactionsResponse.getPayment().getCompanyPaymentMethodId());
                }

                paymentCustomOrder.setDataJson(null);
                paymentCustomOrder.setDataStatus(1);
                // The payment amount is truncated to a long.
                paymentCustomOrder.setMAmount(transactionsResponse.getPayment().getAmount().longValue());
                orderV2.setPaymentCustomOrder(paymentCustomOrder);
            }

            if (transactionsResponse.getDelivery() != null) {
                // Delivery data is stored as JSON only when the response has one.
                String deliveryJson = new Gson().toJson(transactionsResponse.getDelivery());
                if (!TextUtils.isEmpty(deliveryJson))
                    orderV2.setDeliveryJson(deliveryJson);
            }

            //CHECK PAYMENT FOR ONLINE ORDER
            if (transactionsResponse.getOnlineOrderStatus().equals("CANCELLED") ||
                    transactionsResponse.getOnlineOrderStatus().equals("FAILED")) {
                // A "CANCELLED" or "FAILED" online order gets status 'v' and, when the original
                // order is found locally, points at it as the voided order. For the first mode the
                // lookup uses the alias set above; otherwise it uses the void UUID.
                orderV2.setStatus('v');
                ModelOrderV2 modelOrderV2 = null;
                if (transactionsResponse.getSalesType() != null && transactionsResponse.getSalesType().getMode() != null) {
                    if (transactionsResponse.getSalesType().getMode().equals("grab")) {
                        modelOrderV2 = OrderRepository.getInstance(context).
                                getOrderIntegrationsByOrderAlias(orderV2.getOrderAlias(), false);
                    } else {
                        modelOrderV2 = OrderRepository.getInstance(context).getOrderIntegrations(transactionsResponse.getVoidUUID());
                    }
                } else {
                    modelOrderV2 = OrderRepository.getInstance(context).getOrderIntegrations(transactionsResponse.getVoidUUID());
                }
                if (modelOrderV2 != null) {
                    orderV2.setVoidedOrderId(modelOrderV2.getId());
                }
            } else {
                // A null or "Tunai" payment type becomes "cash". A cash order then gets status 'p'
                // and is marked not uploaded; any other payment type gets 's'.
                if (orderV2.getPaymentType() == null || orderV2.getPaymentType() != null && orderV2.getPaymentType().equals("Tunai")) {
                    orderV2.setPaymentType("cash");
                }
                if (orderV2.getPaymentType().equals("cash")) {
                    orderV2.setStatus('p');
                    orderV2.setUploaded(false);
                } else {
                    orderV2.setStatus('s');
                }
            }
        } else {
            // Non-integration orders always get payment type "cash".
            orderV2.setPaymentType("cash");
        }

        // Only integration orders paid in cash put the final amount into cash. Everything else,
        // including PPOB orders just set to "cash", puts it into card: type "ppob" with "15000.00"
        // gives card 15000 and cash 0.
        if (type.equals("integration") && orderV2.getPaymentType().equals("cash")) {
            // Parsing through double and casting truncates, so "15000.75" gives 15000.
            orderV2.setCash((long) Double.parseDouble(transactionsResponse.getFinalAmount()));
            orderV2.setCard(0L);
        } else {
            orderV2.setCash(0L);
            orderV2.setCard((long) Double.parseDouble(transactionsResponse.getFinalAmount()));
        }
        // Point details are copied when the response has loyalty data.
        if (transactionsResponse.getLoyalty() != null) {
            final ModelPoint point = transactionsResponse.getLoyalty();
            orderV2.setPointTransactionId(point.getPointTransactionId());
            orderV2.setIssuedPoint(point.getIssuedPoint());
            // Redeemed points are stored negated, e.g. 50 becomes -50.
            orderV2.setRedeemedPoint(point.getRedeemedPoint() * -1);
            orderV2.setRegistrationPoint(point.getRegistraionPoint());
            orderV2.setTotalPoint(point.getTotalPoint());
            orderV2.setPoint(point);
        }

        // The online order number is taken from the detail block when present.
        if (transactionsResponse.getDetail() != null) {
            orderV2.setOrderOnlineNumber(transactionsResponse.getDetail().getOrderNo());
        }

        orderV2.setCardNumber("");
        orderV2.setCustomerIdV2(transactionsResponse.getCustomerId());
        orderV2.setCustomerName(transactionsResponse.getCustomerName());
        orderV2.setCustomerPhone(transactionsResponse.getCustomerPhone());
        orderV2.setCustomerEmail(transactionsResponse.getCustomerEmail());
        orderV2.setCustomerTypeJson(transactionsResponse.getCustomerType() != null ? new Gson().toJson(transactionsResponse.getCustomerType()) : null);

        if (!TextUtils.isEmpty(transactionsResponse.getFinalAmount())) {
            // Each amount is parsed only when its string is non-empty, so a missing field keeps
            // the order's earlier value.
            orderV2.setPayment((long) Double.parseDouble(transactionsResponse.getFinalAmount()));
        }

        if (!TextUtils.isEmpty(transactionsResponse.getTotalChange())) {
            orderV2.setChange((long) Double.parseDouble(transactionsResponse.getTotalChange()));
        }

        if (!TextUtils.isEmpty(transactionsResponse.getRoundAmount())) {
            // The rounding amount is truncated to an int.
            orderV2.setRoundAmount((int) Double.parseDouble(transactionsResponse.getRoundAmount()));
        }
        if (!TextUtils.isEmpty(transactionsResponse.getSubtotal())) {
            orderV2.setSubtotalAmount((long) Double.parseDouble(transactionsResponse.getSubtotal()));
        }
        if (!TextUtils.isEmpty(transactionsResponse.getTotalTax())) {
            orderV2.setTotalTaxAmount((long) Double.parseDouble(transactionsResponse.getTotalTax()));
        }
        if (!TextUtils.isEmpty(transactionsResponse.getTotalService())) {
            orderV2.setTotalServiceAmount((long) Double.parseDouble(transactionsResponse.getTotalService()));
        }
        if (!TextUtils.isEmpty(transactionsResponse.getFinalAmount())) {
            // A final amount of 0 with a positive subtotal falls back to the subtotal: "0.00" with
            // subtotal "25000" gives 25000. The status set earlier from "0.00" stays 'p'.
            orderV2.setFinalAmount((long) Double.parseDouble(transactionsResponse.getFinalAmount()));
            if (Double.parseDouble(transactionsResponse.getFinalAmount()) == 0 && !TextUtils.isEmpty(transactionsResponse.getSubtotal()) && Double.parseDouble(transactionsResponse.getSubtotal()) > 0) {
                orderV2.setFinalAmount((long) Double.parseDouble(transactionsResponse.getSubtotal()));
            }
        }

        // The tax rate comes from the current outlet tax settings, not from the response.
        UtilsTax utilsTax = new UtilsTax(context);
        orderV2.setLocationTaxRate(utilsTax.getTotalPercentage("tax", orderV2.getUseServiceCharge()));

        // Each server tax or service line is copied; its tax-service id also becomes the line's
        // id.
        ArrayList<ModelTaxServiceOrder> modelTaxServiceOrders = new ArrayList<>();
        if (transactionsResponse.getTaxAndServices() != null) {
            for (TaxAndService taxAndService : transactionsResponse.getTaxAndServices()) {
                ModelTaxServiceOrder modelTaxServiceOrder = new ModelTaxServiceOrder();
                modelTaxServiceOrder.setTaxServiceUuid(taxAndService.getMTaxAndServiceId());
                modelTaxServiceOrder.setId(taxAndService.getMTaxAndServiceId());
                modelTaxServiceOrder.setAmount((long) taxAndService.getMAmount());
                modelTaxServiceOrder.setName(taxAndService.getMTitle());
                modelTaxServiceOrder.setPercentage((float) taxAndService.getMPercentage());
                modelTaxServiceOrder.setType(taxAndService.getMType());
                modelTaxServiceOrder.setMode(taxAndService.getMMode());
                modelTaxServiceOrder.setSalesTypeId(taxAndService.getMSalesTypeId());
                modelTaxServiceOrders.add(modelTaxServiceOrder);

                // Only the first nonzero admin fee is kept as the order's admin fee total, so fees
                // of 2000 and 3000 give 2000.
                if (taxAndService.getMType().equals("admin_fee")) {
                    if (taxAndService.getMAmount() != 0.0 && orderV2.getTotalAdminFeeAmount() == 0) {
                        orderV2.setTotalAdminFeeAmount((long) taxAndService.getMAmount());
                    }
                }
            }
            orderV2.setListTaxService(modelTaxServiceOrders);
        }

        // A positive percentage wins; otherwise the discount amount is used as rupiah. A
        // percentage of "0" with amount "5000" gives 5000 rupiah. A value that fails to parse is
        // skipped, leaving the discount as it was.
        try {
            if (TextUtils.isEmpty(transactionsResponse.getDiscountPercentage())) {
                if (!TextUtils.isEmpty(transactionsResponse.getDiscountAmount())) {
                    orderV2.setCartDiscount(Double.parseDouble(transactionsResponse.getDiscountAmount()));
                    orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
                }
            } else {
                // An empty percentage string skips straight to the amount.
                if (Double.parseDouble(transactionsResponse.getDiscountPercentage()) > 0) {
                    orderV2.setCartDiscount(Double.parseDouble(transactionsResponse.getDiscountPercentage()));
                    orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
                } else if (!TextUtils.isEmpty(transactionsResponse.getDiscountAmount())) {
                    orderV2.setCartDiscount(Double.parseDouble(transactionsResponse.getDiscountAmount()));
                    orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
                }
            }
        } catch (NumberFormatException ignored) {
        }

        // Promos override the cart discount set above. Each promo overwrites the last, so with
        // several promos the last one decides.
        if (transactionsResponse.getPromos() != null) {
            if (transactionsResponse.getPromos().size() > 0) {
                for (PromoTransaction promoTransaction : transactionsResponse.getPromos()) {
                    if (promoTransaction.getDiscountType().equalsIgnoreCase("percentage")) {
                        orderV2.setCartDiscount(promoTransaction.getDiscount());
                        orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
                    } else {
                        orderV2.setCartDiscount(promoTransaction.getAmount());
                        orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
                    }
                    // The stored promo JSON keeps only the promo title.
                    orderV2.setPromoJson(new Gson().toJson(new ModelPromoV2().setMTitle(promoTransaction.getTitle())));
                }
            }
        }

        // Items are collected here and passed to the item builders, which append to this list.
        ArrayList<ModelItemV2> modelItemV2List = new ArrayList<>();
        //SET ITEMS
        if (transactionsResponse.getItems() != null) {
            for (ModelItemTransactionGet beanTransactionItemResponse : transactionsResponse.getItems()) {
                ModelItemV2 modelItemV2 = new ModelItemV2();
                // The item discount is set only when both the percentage and amount strings are
                // present; a positive percentage wins, else the amount is used as rupiah.
                if (!TextUtils.isEmpty(beanTransactionItemResponse.getMDiscountPercentage()) && !TextUtils.isEmpty(beanTransactionItemResponse.getMDiscountAmount())) {
                    if (Float.parseFloat(beanTransactionItemResponse.getMDiscountPercentage()) > 0) {
                        modelItemV2.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
                        modelItemV2.setDiscount(Double.parseDouble(beanTransactionItemResponse.getMDiscountPercentage()));
                    } else {
                        modelItemV2.setDiscountUnitV2(ModelCartV2.DiscountUnit.RUPIAH);
                        modelItemV2.setDiscount(Double.parseDouble(beanTransactionItemResponse.getMDiscountAmount()));
                    }
                }
                modelItemV2.setTitle(beanTransactionItemResponse.getMTitle());
                modelItemV2.setProductId(beanTransactionItemResponse.getMProductId());
                // The server product id is used as both the product id and the product UUID.
                modelItemV2.setProduct_Uuid(beanTransactionItemResponse.getMProductId());
                modelItemV2.setNote(beanTransactionItemResponse.getMNote());
                if (!TextUtils.isEmpty(beanTransactionItemResponse.getMQty())) {
                    modelItemV2.setQty(Double.parseDouble(beanTransactionItemResponse.getMQty()));
                }
                if (!TextUtils.isEmpty(beanTransactionItemResponse.getMPrice())) {
                    modelItemV2.setPrice(Double.parseDouble(beanTransactionItemResponse.getMPrice()));
                }
                modelItemV2.setCategory(beanTransactionItemResponse.getProductCategoryId());
                // PPOB items keep status "old". For any type other than "ppob" or "integration"
                // the item is built but never added to the list.
                if (type.equals("ppob")) {
                    modelItemV2.setStatus("old");
                    modelItemV2.setType("ppob");
                    generateItemPPOB(modelItemV2List, beanTransactionItemResponse, modelItemV2);
                } else if (type.equals("integration")) {
                    // Integration items start as "add" products; generateItemNormal can change the
                    // type to "custom_amount".
                    modelItemV2.setStatus("add");
                    modelItemV2.setType("product");
                    generateItemNormal(modelItemV2List, beanTransactionItemResponse, modelItemV2);
                }
            }

            // Additional fees are stored as JSON only when present and non-empty.
            if (transactionsResponse.getAdditionalFees() != null) {
                String additionalFeesData = new Gson().toJson(transactionsResponse.getAdditionalFees());

                if (!TextUtils.isEmpty(additionalFeesData)) {
                    orderV2.setAdditionalFees(additionalFeesData);
                }
            }
            orderV2.setItems(modelItemV2List);
            orderV2.setRemainingInstallmentAmount(0d);
            orderV2.setPaidInstallmentAmount(0d);

            // createWholeOrder stores the order and its items; the returned order's server id keys
            // the integration record.
            ModelOrderV2 newOrder = daoOrder.createWholeOrder(orderV2);
            Date createdAt = HelperDate.convertOffsetDateTimeServerToLocalDate(transactionsResponse.getCreatedAt());
            Date updatedAt;
            // A missing update time falls back to the creation time.
            if (!TextUtils.isEmpty(transactionsResponse.getUpdatedAt()))
                updatedAt = HelperDate.convertOffsetDateTimeServerToLocalDate(transactionsResponse.getUpdatedAt());
            else
                updatedAt = createdAt;
            // status stays false unless an integration record is saved, and only a saved record
            // triggers a notification.
            boolean status = false;
            if (type.equals("integration")) {
                if (transactionsResponse.getSalesType() != null && transactionsResponse.getSalesType().getMode() != null) {
                    if (transactionsResponse.getSalesType().getMode().equals("grab")) {
                        // The first argument is taken from the sales type mode: "grab" 0,
                        // "quarerio-prime" 1, "quarerio-live" 2, "digiresto" 3, "manual" 4,
                        // "quarerio-order" 6, "haus" 7, and 5 when there is no mode at all. An
                        // unrecognised mode saves nothing, leaves status false and never notifies
                        // the server.
                        status = OrderRepository.getInstance(context).saveOrderIntegration(
                                0, newOrder.getServerId(), NotificationPayloadGrab
                                        .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                                updatedAt, false);
                    } else if (transactionsResponse.getSalesType().getMode().equals("quarerio-prime")) {
                        status = OrderRepository.getInstance(context).saveOrderIntegration(
                                1, newOrder.getServerId(), NotificationPayloadGrab
                                        .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                                updatedAt, false);
                    } else if (transactionsResponse.getSalesType().getMode().equals("quarerio-live")) {
                        status = OrderRepository.getInstance(context).saveOrderIntegration(
                                2, newOrder.getServerId(), NotificationPayloadGrab
                                        .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                                updatedAt, false);
                    } else if (transactionsResponse.getSalesType().getMode().equals("digiresto")) {
                        status = OrderRepository.getInstance(context).saveOrderIntegration(
                                3, newOrder.getServerId(), NotificationPayloadGrab
                                        .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                                updatedAt, false);
                    } else if (transactionsResponse.getSalesType().getMode().equals("quarerio-order")) {
                        status = OrderRepository.getInstance(context).saveOrderIntegration(
                                6, newOrder.getServerId(), NotificationPayloadGrab
                                        .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                                updatedAt, false);
                    } else if (transactionsResponse.getSalesType().getMode().equals("manual")) {
                        status = OrderRepository.getInstance(context).saveOrderIntegration(
                                4, newOrder.getServerId(), NotificationPayloadGrab
                                        .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                                updatedAt, false);
                    } else if (transactionsResponse.getSalesType().getMode().equals("haus")) {
                        status = OrderRepository.getInstance(context).saveOrderIntegration(
                                7, newOrder.getServerId(), NotificationPayloadGrab
                                        .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                                updatedAt, false);
                    }
                } else {
                    status = OrderRepository.getInstance(context).saveOrderIntegration(5, newOrder.getServerId()
                            , NotificationPayloadGrab
                                    .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                            updatedAt, false);
                }
                // The server is notified only when the record was saved and the caller asked for
                // upload.
                if (status && isUpload) {
                    OrderRepository.getInstance(context).
                            notifyServer(newOrder.getServerId(), notifyStatus);
                }
                // The integration record is read back so the returned order carries it.
                orderV2.setOrderIntegration(OrderRepository.getInstance(context).getOrderIntegration(orderV2.getServerId()));
            }
        }
        return orderV2;
    }

    /**
     * Refreshes an order already stored locally from a newer server transaction and returns the
     * same order. Types other than "ppob" and "integration", and integration orders without
     * integration details, are returned unchanged.
     */
    @NonNull
    public ModelOrderV2 updateTransaction(@NonNull String type, @NonNull ModelOrderV2 orderV2, @NonNull TransactionsResponse transactionsResponse, boolean isUpload, int notifyStatus) {

        // The items of a PPOB order are reloaded from the database so their stored data JSON can
        // be compared with the response.
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
        if (type.equals("ppob")) {
            orderV2.setItems(controllerItemV2.getItemsByOrderId(orderV2.getId()));
            if (orderV2.getItems() != null) {
                for (ModelItemV2 item : orderV2.getItems()) {
                    if (item.getDataJson() != null) {
                        // Each stored PPOB item is checked against every response item; a matching
                        // transaction id copies the parsed status into the item and saves it.
                        for (ModelItemTransactionGet transactionItem : transactionsResponse.getItems()) {
                            ModelTransactionsPpob.ItemsBean itemsBean = new Gson().fromJson(item.getDataJson(),
                                    ModelTransactionsPpob.ItemsBean.class);
                            if (itemsBean.getDivaTransactionId().equals(transactionItem.getDivaTransactionId())) {
                                item.setDataStatus(ModelPushResponsePPOB.parseStatus(transactionItem.getDivaTransactionStatus()));
                                controllerItemV2.updateItem(item);
                            }
                        }
                    }
                }
            }
        } else if (type.equals("integration") && orderV2.getOrderIntegration() != null
                && orderV2.getOrderIntegration().getOrderIntegrationDetails() != null && !orderV2
                .getOrderIntegration().getOrderIntegrationDetails().isEmpty()) {

            // The integration status is mapped to an int the same way as on insert, then compared
            // with the first stored detail.
            int statusGrab = NotificationPayloadGrab.getStatusGrabInt(transactionsResponse.getOnlineOrderStatus());

            List<OrderIntegrationDetail> orderIntegrationDetails = orderV2.getOrderIntegration().getOrderIntegrationDetails();
            // Payment, delivery and order status are rewritten only when the status changed; the
            // integration record below is saved in either case.
            if (statusGrab != orderIntegrationDetails.get(0).getStatus()) {
                if (transactionsResponse.getPayment() != null) {
                    PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                    paymentCustomOrder.setId(0L);
                    // As on insert, "cash", "card" and "others" make a custom payment, and other
                    // methods an integrations payment.
                    if (transactionsResponse.getPayment().getMethod().equals("cash") ||
                            transactionsResponse.getPayment().getMethod().equals("card") ||
                            transactionsResponse.getPayment().getMethod().equals("others")) {
                        paymentCustomOrder.setType("custom");
                    } else {
                        paymentCustomOrder.setType("integrations");
                    }
                    // Unlike insert, a "Tunai" title is not read as cash here; it is changed to
                    // "cash" only in the status step below.
                    if (transactionsResponse.getPayment().getMethod().equals("cash")) {
                        orderV2.setPaymentType("cash");
                        paymentCustomOrder.setMName("cash");
                    } else if (transactionsResponse.getPayment().getMethod().equals("card")) {
                        orderV2.setPaymentType("card");
                        paymentCustomOrder.setMName("card");
                    } else {
                        paymentCustomOrder.setMName(transactionsResponse.getPayment().getTitle());
                        orderV2.setPaymentType(transactionsResponse.getPayment().getTitle());
                    }
                    paymentCustomOrder.setMethod(transactionsResponse.getPayment().getMethod());
                    paymentCustomOrder.setMPaymentMethodId(transactionsResponse.getPayment().getCompanyPaymentMethodId());
                    // The later name assignment replaces "cash" or "card" with the payment title,
                    // while the order's payment type keeps "cash" or "card".
                    paymentCustomOrder.setMName(transactionsResponse.getPayment().getTitle());
                    paymentCustomOrder.setDataJson(null);
                    paymentCustomOrder.setDataStatus(1);
                    paymentCustomOrder.setMAmount(transactionsResponse.getPayment().getAmount().longValue());
                    orderV2.setPaymentCustomOrder(paymentCustomOrder);
                }

                // Delivery JSON is overwritten even when the response has none, clearing the
                // stored value.
                String deliveryJson = transactionsResponse.getDelivery() != null ? new Gson().toJson(transactionsResponse.getDelivery()) : null;
                orderV2.setDeliveryJson(deliveryJson);

                //CHECK PAYMENT FOR ONLINE ORDER
                if (transactionsResponse.getOnlineOrderStatus().equals("CANCELLED") ||
                        transactionsResponse.getOnlineOrderStatus().equals("FAILED")) {
                    // "CANCELLED" and "FAILED" give status 'v'; unlike insert, no voided-order
                    // link is looked up.
                    orderV2.setStatus('v');
                } else {
                    // A null or "Tunai" payment type becomes "cash"; cash orders get status 'p'
                    // and the rest 's', and the uploaded flag is left as it was.
                    if (orderV2.getPaymentType() == null || orderV2.getPaymentType() != null && orderV2.getPaymentType().equals("Tunai")) {
                        orderV2.setPaymentType("cash");
                    }
                    if (orderV2.getPaymentType().equals("cash")) {
                        orderV2.setStatus('p');
                    } else {
                        orderV2.setStatus('s');
                    }
                }

                // The order row is written only on a status change.
                daoOrder.updateOrder(orderV2);
            }

            Date createdAt = HelperDate.convertOffsetDateTimeServerToLocalDate(transactionsResponse.getCreatedAt());

            Date updatedAt;
            if (!TextUtils.isEmpty(transactionsResponse.getUpdatedAt()))
                updatedAt = HelperDate.convertOffsetDateTimeServerToLocalDate(transactionsResponse.getUpdatedAt());
            else
                updatedAt = createdAt;
            boolean status = false;
            // Here the modes map the same way as on insert, but there is no "manual" or
            // "quarerio-order" case. Orders with those modes save no status on update and never
            // notify.
            if (transactionsResponse.getSalesType() != null && transactionsResponse.getSalesType().getMode() != null) {
                if (transactionsResponse.getSalesType().getMode().equals("grab")) {
                    status = OrderRepository.getInstance(context).saveOrderIntegration(
                            0, orderV2.getServerId(), NotificationPayloadGrab
                                    .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                            updatedAt, false);
                } else if (transactionsResponse.getSalesType().getMode().equals("quarerio-prime")) {
                    status = OrderRepository.getInstance(context).saveOrderIntegration(1, orderV2.getServerId(), NotificationPayloadGrab.getStatusGrabInt(transactionsResponse
                            .getOnlineOrderStatus()), "", "", updatedAt, false);
                } else if (transactionsResponse.getSalesType().getMode().equals("quarerio-live")) {
                    status = OrderRepository.getInstance(context).saveOrderIntegration(2, orderV2.getServerId(), NotificationPayloadGrab.getStatusGrabInt(transactionsResponse
                            .getOnlineOrderStatus()), "", "", updatedAt, false);
                } else if (transactionsResponse.getSalesType().getMode().equals("digiresto")) {
                    status = OrderRepository.getInstance(context).saveOrderIntegration(3, orderV2.getServerId(), NotificationPayloadGrab.getStatusGrabInt(transactionsResponse
                            .getOnlineOrderStatus()), "", "", updatedAt, false);
                } else if (transactionsResponse.getSalesType().getMode().equals("haus")) {
                    status = OrderRepository.getInstance(context).saveOrderIntegration(7, orderV2.getServerId(), NotificationPayloadGrab.getStatusGrabInt(transactionsResponse
                            .getOnlineOrderStatus()), "", "", updatedAt, false);
                }
            } else {
                status = OrderRepository.getInstance(context).saveOrderIntegration(5, orderV2.getServerId()
                        , NotificationPayloadGrab
                                .getStatusGrabInt(transactionsResponse.getOnlineOrderStatus()), "", "",
                        updatedAt, false);
            }
            // The notification depends on a saved record and isUpload, as on insert.
            if (status && isUpload) {
                OrderRepository.getInstance(context).
                        notifyServer(orderV2.getServerId(), notifyStatus);
            }
            // The record is read back so the returned order shows the saved state.
            orderV2.setOrderIntegration(OrderRepository.getInstance(context).getOrderIntegration(orderV2.getServerId()));
        }
        return orderV2;
    }

    /**
     * Inserts or updates one server transaction locally and returns the resulting order; a null
     * response gives null.
     */
    @Nullable
    public ModelOrderV2 saveTransaction(@NonNull String type, @Nullable TransactionsResponse transactionsResponse, boolean isUpload, int notifyStatus) {
        ModelOrderV2 modelOrderV21 = null;
        // Returning before any database access keeps a null response from creating an order.
        if (transactionsResponse == null) {
            return null;
        }
        DaoOrderV2 daoOrder = new DaoOrderV2(context);

        // Existing orders are looked up only for "ppob" and "integration" types, and only when the
        // response has an id; in every other case a new order is inserted.
        if (!TextUtils.isEmpty(transactionsResponse.getId())) {
            if (type.equals("ppob")) {
                modelOrderV21 = daoOrder.getOrderByServerId(transactionsResponse.getId());
            } else if (type.equals("integration")) {
                modelOrderV21 = daoOrder.getOrderWithIntegrationByServerId(transactionsResponse.getId());
            }
        }
        // No stored order means insert; otherwise update.
        if (modelOrderV21 == null) {
            modelOrderV21 = insertTransaction(type, new ModelOrderV2(), transactionsResponse, isUpload, notifyStatus);
        } else {
            modelOrderV21 = updateTransaction(type, modelOrderV21, transactionsResponse, isUpload, notifyStatus);
        }

        return modelOrderV21;
    }

    /**
     * Saves a batch without upload or notification; null entries are skipped, so the result holds
     * one order per non-null response, in input order.
     */
    @NonNull
    public ArrayList<ModelOrderV2> saveTransaction(@NonNull String type, @NonNull ArrayList<TransactionsResponse> transactionsResponseArrayList) {
        ArrayList<ModelOrderV2> modelOrderV21 = new ArrayList<>();

        for (TransactionsResponse transactionsResponse : transactionsResponseArrayList) {
            if (transactionsResponse == null) {
                continue;
            }
            // isUpload false means no notification is sent for any order in the batch.
            modelOrderV21.add(saveTransaction(type, transactionsResponse, false, 0));
        }

        return modelOrderV21;
    }

    /**
     * Builds request item lines from an order's items, reading items from the database when the
     * order has none loaded; it returns null when there are none. Unlike setItemTransaction it
     * loads no tax and service lines, no PPOB ids and no staff ids.
     */
    public List<ModelItemTransaction> changeItemOrder(ModelOrderV2 orderV2) {
        SalesType salesType = new UtilsSalesType().getSalesType(orderV2);
        UtilsMarkupPrice utilsMarkupPrice = new UtilsMarkupPrice(context, orderV2);
        List<ModelItemV2> modelItemV2s = orderV2.getItems();
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
        // The count check avoids loading a list when the order has no stored items.
        if (modelItemV2s == null) {
            if (controllerItemV2.getItemsCountByOrderId(orderV2.getId()) == 0) {
                return null;
            }
            modelItemV2s = controllerItemV2.getItemsByOrderId(orderV2.getId());
            if (modelItemV2s == null || modelItemV2s.isEmpty()) {
                return null;
            }
        }

        setmodifierItemInstallment(modelItemV2s);
        List<ModelItemTransaction> item = new ArrayList<>();
        // The order-level promos decide which free-product lines survive filterItem; unparseable
        // promo JSON gives null and drops every promo line.
        ArrayList<ModelPromoV2> modelPromoV2s = getPromosTrxItem(orderV2);
        List<ModelItemV2> modelItemV2FilteredList = filterItem(modelItemV2s, modelPromoV2s);
        for (ModelItemV2 modelItemV2 : modelItemV2FilteredList) {
            // Lines typed "bundling" are skipped; bundle contents travel through the promo details
            // instead.
            if (modelItemV2.getType().equalsIgnoreCase("bundling")) continue;
            ModelItemTransaction temp = new ModelItemTransaction();
            // With a nonzero product markup the markup fields are filled first; the plain fields
            // below then use the base price.
            if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {

                temp = buildItemTransactionMarkUpPrice(temp, modelItemV2, orderV2);
            }

            // Under markup the plain price is the item base price, e.g. base 10000 against a
            // stored price of 11000.
            double price = modelItemV2.getPrice();
            if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup()
                    .getProductMarkup() != 0) {
                price = modelItemV2.getItemBasePrice();
            }

            temp.setMPrice(price);

            // A null discount unit leaves discount amount, percentage and title unset.
            if (modelItemV2.getDiscountUnitV2() != null) {
                double result;
                switch (modelItemV2.getDiscountUnitV2()) {
                    case PERCENT:
                        temp.setMDiscountPercentage(modelItemV2.getDiscount());
                        // round(discount × price / 100 × |qty|), signed by qty: 10% of 10000 with
                        // qty 2 gives 2000, and with qty -2 gives -2000.
                        result = Math.round(modelItemV2.getDiscount() * price / 100 * Math.abs(modelItemV2.getQty()));
                        result = modelItemV2.getQty() < 0 ? result * -1 : result;
                        temp.setMDiscountAmount(result);
                        if (modelItemV2.getDiscount() > 0) {
                            temp.setMDiscountTitle("Diskon Produk " + temp.getMDiscountPercentage() + "%");
                        }
                        if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0)
                            temp.setMDiscountTitleMarkup("Diskon Produk " + HelperCurrency.format(context, temp.getMDiscountAmountMarkup()));
                        break;
                    case RUPIAH:

                        // A rupiah discount is first converted from the marked-up to the base
                        // price, then multiplied by |qty| and signed by qty.
                        result = Math.round(utilsMarkupPrice.getBasePriceFromMarkupPrice(modelItemV2.getDiscount()) * Math.abs(modelItemV2.getQty()));
                        result = modelItemV2.getQty() < 0 ? result * -1 : result;
                        temp.setMDiscountAmount(result);
                        if (modelItemV2.getDiscount() > 0) {
                            // A discount title is written only for a positive discount; a negative
                            // amount, from a negative qty, is shown with the currency and the sign
                            // removed.
                            if (temp.getMDiscountAmount() > 0) {
                                temp.setMDiscountTitle("Diskon Produk " + HelperCurrency.format(context, temp.getMDiscountAmount()));
                                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0)
                                    temp.setMDiscountTitleMarkup("Diskon Produk " + HelperCurrency.format(context, temp.getMDiscountAmountMarkup()));
                            } else if (temp.getMDiscountAmount() < 0) {
                                temp.setMDiscountTitle("Diskon Produk " + TransactionSharedPref.getCurrency(context) + temp.getMDiscountAmount() * -1);
                                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0)
                                    temp.setMDiscountTitleMarkup("Diskon Produk " + TransactionSharedPref.getCurrency(context) + temp.getMDiscountAmountMarkup() * -1);
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
            temp.setMTitle(modelItemV2.getTitle());
            temp.setMProductId(getProductId(modelItemV2));
            temp.setMQty(modelItemV2.getQty());
            // Line amount = round(price × qty), e.g. 10000 × 2 = 20000.
            temp.setMAmount(Math.round(price * modelItemV2.getQty()));
            // Modifiers are built before the modifier discount and amount, because both read
            // temp.getModifiers().
            setModifierTransaction(modelItemV2.getDiscountUnitV2(), temp, modelItemV2, salesType);
            // The modifier discount uses the item quantity set just above.
            temp.setMModifiersDiscount(getTotalDiscountModifier(temp.getMQty(), temp.getModifiers()));
            // Per-item promos are built from the promos attached to this item, using the
            // unfiltered item list to find free products.
            temp.setPromos(makePromoItemTransaction(orderV2, modelItemV2s, modelItemV2, temp.getMTitle(), modelItemV2.getModelPromoV2s()));
            temp.setMModifiersAmount(getModifierAmount(temp.getModifiers(), temp.getMQty()));
            // The subtotal is set only for items without a promo id and for bundling items; it
            // must follow the amount and modifier amount it adds up.
            if (TextUtils.isEmpty(modelItemV2.getPromoId()) || modelItemV2.isItemBundling()) {
                temp.setMSubtotalItem(getSubtotalItem(temp));
            }
            // The modifier cost is summed from the stored modifiers, not from the transaction
            // lines.
            temp.setMModifiersCost(getModifierCost(modelItemV2.getModifiers()));
            temp.setMNote(modelItemV2.getNote());
            temp.setPromoId(modelItemV2.getPromoId());
            temp.setBundling(modelItemV2.isItemBundling());
            item.add(temp);
        }
        return item;
    }

    /**
     * The full item builder for a request: like changeItemOrder, but it also loads modifiers and
     * tax and service lines from the database and adds PPOB ids, tax lines and staff ids. A null
     * order, or an order with no stored items, gives null.
     */
    public List<ModelItemTransaction> setItemTransaction(ModelOrderV2 orderV2) {
        List<ModelItemTransaction> item = new ArrayList<>();
        SalesType salesType = new UtilsSalesType().getSalesType(orderV2);
        UtilsMarkupPrice utilsMarkupPrice = new UtilsMarkupPrice(context, orderV2);
        if (orderV2 == null) {
            return null;
        }
        List<ModelItemV2> modelItemV2s = orderV2.getItems();
        if (modelItemV2s == null) {
            ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
            if (controllerItemV2.getItemsCountByOrderId(orderV2.getId()) == 0) {
                return null;
            }
            modelItemV2s = controllerItemV2.getItemsByOrderId(orderV2.getId());
            if (modelItemV2s == null || modelItemV2s.isEmpty()) {
                return null;
            }
        }

        // Modifiers are loaded from the database for items that have none before any line is
        // built.
        setmodifierItem(modelItemV2s);
        // Tax and service lines are loaded for every item, including those filterItem drops later.
        setItemTaxesAndServices(modelItemV2s);
        ArrayList<ModelPromoV2> modelPromoV2s = getPromosTrxItem(orderV2);
        List<ModelItemV2> modelItemV2FilteredList = filterItem(modelItemV2s, modelPromoV2s);
        for (ModelItemV2 modelItemV2 : modelItemV2FilteredList) {
            if (modelItemV2.getType().equalsIgnoreCase("bundling")) continue;
            ModelItemTransaction temp = new ModelItemTransaction();
            if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {

                temp = buildItemTransactionMarkUpPrice(temp, modelItemV2, orderV2);
            }

            double price = modelItemV2.getPrice();
            if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup()
                    .getProductMarkup() != 0) {
                price = modelItemV2.getItemBasePrice();
            }

            temp.setMPrice(price);

            if (modelItemV2.getDiscountUnitV2() != null) {
                double result;
                switch (modelItemV2.getDiscountUnitV2()) {
                    case PERCENT:
                        temp.setMDiscountPercentage(modelItemV2.getDiscount());
                        result = Math.round(modelItemV2.getDiscount() * price / 100 * Math.abs(modelItemV2.getQty()));
                        result = modelItemV2.getQty() < 0 ? result * -1 : result;
                        temp.setMDiscountAmount(result);
                        if (modelItemV2.getDiscount() > 0) {
                            temp.setMDiscountTitle("Diskon Produk " + temp.getMDiscountPercentage() + "%");
                            // Under markup the markup title repeats the same percentage.
                            if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0)
                                temp.setMDiscountTitleMarkup("Diskon Produk " + temp.getMDiscountPercentage() + "%");
                        }
                        break;
                    case RUPIAH:

                        // Rupiah discounts follow the same base-price conversion as in
                        // changeItemOrder; negative amounts are formatted with their sign here.
                        result = Math.round(utilsMarkupPrice.getBasePriceFromMarkupPrice(modelItemV2.getDiscount()) * Math.abs(modelItemV2.getQty()));
                        result = modelItemV2.getQty() < 0 ? result * -1 : result;
                        temp.setMDiscountAmount(result);
                        if (modelItemV2.getDiscount() > 0) {
                            if (temp.getMDiscountAmount() > 0) {
                                temp.setMDiscountTitle("Diskon Produk " + HelperCurrency.format(context, temp.getMDiscountAmount()));
                                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0)
                                    temp.setMDiscountTitleMarkup("Diskon Produk " + HelperCurrency.format(context, temp.getMDiscountAmountMarkup()));
                            } else if (temp.getMDiscountAmount() < 0) {
                                temp.setMDiscountTitle("Diskon Produk " + HelperCurrency.format(context, temp.getMDiscountAmount()));
                                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0)
                                    temp.setMDiscountTitleMarkup("Diskon Produk " + HelperCurrency.format(context, temp.getMDiscountAmountMarkup()));
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
            temp.setMTitle(modelItemV2.getTitle());
            temp.setMProductId(getProductId(modelItemV2));
            temp.setMQty(modelItemV2.getQty());
            temp.setMAmount(Math.round(price * modelItemV2.getQty()));
            setModifierTransaction(modelItemV2.getDiscountUnitV2(), temp, modelItemV2, salesType);
            temp.setMModifiersDiscount(getTotalDiscountModifier(temp.getMQty(), temp.getModifiers()));
            temp.setPromos(makePromoItemTransaction(orderV2, modelItemV2s, modelItemV2, temp.getMTitle(), modelItemV2.getModelPromoV2s()));
            temp.setMModifiersAmount(getModifierAmount(temp.getModifiers(), temp.getMQty()));
            if (TextUtils.isEmpty(modelItemV2.getPromoId()) || modelItemV2.isItemBundling()) {
                temp.setMSubtotalItem(getSubtotalItem(temp));
            }
            temp.setMModifiersCost(getModifierCost(modelItemV2.getModifiers()));
            // A PPOB item takes its line id from the id stored in its data JSON.
            if (modelItemV2.getDataJson() != null) {
                ModelTransactionsPpob.ItemsBean itemsBean = new Gson()
                        .fromJson(modelItemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                temp.setId(itemsBean.getId());
            }
            temp.setMNote(modelItemV2.getNote());
            // Each stored tax and service row becomes a request tax line with the same figures;
            // free products carry an empty list.
            List<ModelItemTaxServiceTransaction> taxServiceTransactions = new ArrayList<>();
            for (ModelItemTaxService modelService : modelItemV2.getModelItemTaxServices()) {
                ModelItemTaxServiceTransaction taxTrx = new ModelItemTaxServiceTransaction();
                taxTrx.setServiceAmount(modelService.getServiceAmount());
                taxTrx.setServiceId(modelService.getServiceId());
                taxTrx.setServicePercentage(modelService.getServicePercentage());
                taxTrx.setServiceTaxAmount(modelService.getServiceTaxAmount());
                taxTrx.setTaxAmount(modelService.getTaxAmount());
                taxTrx.setTaxId(modelService.getTaxId());
                taxTrx.setTaxPercentage(modelService.getTaxPercentage());
                taxTrx.setItemTaxAmount(modelService.getItemTaxAmount());
                taxServiceTransactions.add(taxTrx);
            }
            temp.setMTaxAndServices(taxServiceTransactions);
            temp.setPromoId(modelItemV2.getPromoId());
            temp.setBundling(modelItemV2.isItemBundling());
            // When staff JSON is present, its UUID becomes the line's employee id.
            if (modelItemV2.getEmployeeJson() != null && !modelItemV2.getEmployeeJson().isEmpty()) {
                HelperLog.d("[UtilsTransaction][setPromoItemTransaction] modelItemV2.getEmployeeJson() : " + modelItemV2.getEmployeeJson());
                ModelCommissionStaffs staff = new Gson().fromJson(modelItemV2.getEmployeeJson(),
                        ModelCommissionStaffs.class);
                temp.setEmployeeId(staff.getUuid());
            }
            item.add(temp);
        }
        return item;
    }

    /**
     * Attaches tax and service rows to each item; free products get an empty list and others get
     * rows from getByItemIdWithOutAdminFee.
     */
    private void setItemTaxesAndServices(List<ModelItemV2> modelItemV2FilteredList) {
        List<ModelItemTaxService> modelItemTaxServiceList;
        ControllerItemTaxService controllerItemTaxService = new ControllerItemTaxService(context);
        for (ModelItemV2 modelItemV2 : modelItemV2FilteredList) {
            modelItemTaxServiceList = new ArrayList<>();
            // The type check means free products never query the database.
            if (!modelItemV2.getType().equals("free_product")) {
                modelItemTaxServiceList = controllerItemTaxService.getByItemIdWithOutAdminFee(modelItemV2.getId());
            }
            modelItemV2.setModelItemTaxServices(modelItemTaxServiceList);
        }
    }

    /**
     * Builds the request modifier lines of one item and sets them on the transaction line; an item
     * with no modifiers gets null rather than an empty list.
     */
    private void setModifierTransaction(ModelCartV2.DiscountUnit discountUnitV2, ModelItemTransaction modelItemTransaction, ModelItemV2 modelItemV2, @Nullable SalesType salesType) {
        List<ModelModifierV2> modelModifierV2s = modelItemV2.getModifiers();
        List<ModifierTransaction> modifiers = new ArrayList<>();
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(context);

        //if modifiers not exist get from db
        if (modelModifierV2s == null || modelItemV2.getModifiers().isEmpty()) {
            // The modifier controller is opened only for this lookup and closed right after.
            controllerModifierV2.open();
            modelModifierV2s = controllerModifierV2.getAllModifiersByItemId(modelItemV2.getId());
            controllerModifierV2.close();
        }

        //convert modifiers to modifier transaction
        if (modelModifierV2s != null) {
            for (ModelModifierV2 modelModifierV2 : modelModifierV2s) {
                ModifierTransaction modifier = new ModifierTransaction();
                // The modifier keeps its own quantity; the item quantity is applied later by
                // getModifierAmount and getTotalDiscountModifier.
                modifier.setQty(modelModifierV2.getQty());
                buildModifiersMarkUpPrice(modifier, modelModifierV2, discountUnitV2);

                //set price

                double price = modelModifierV2.getPrice();
                // Under markup the amount uses the modifier base price.
                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
                    price = modelModifierV2.getBasePrice();
                }
                // The recorded price stays the stored price while the amount uses the price chosen
                // above.
                modifier.setPrice(modelModifierV2.getPrice());
                // Amount = round(modifier qty × price), e.g. 2 × 2500 = 5000.
                modifier.setAmount(Math.round(modelModifierV2.getQty() * price));

                // Only percent items give their modifiers a discount; rupiah items leave the
                // modifier discount at its default.
                if (discountUnitV2 != null) switch (discountUnitV2) {
                    case PERCENT:
                        modifier.setDiscountPercentage(modelModifierV2.getDiscount());

                        if (modifier.getDiscountPercentage() > 0) {
                            // round(|amount| × percentage / 100), signed like the amount: 5000 at
                            // 10% gives 500.
                            double result = Math.round(Math.abs(modifier.getAmount()) * modifier.getDiscountPercentage() / 100);
                            result = modifier.getAmount() < 0 ? result * -1 : result;
                            modifier.setDiscountAmount(result);
                        }
                        break;
                }

                // The title shows the percentage, e.g. 10% gives a title ending "10.0%".
                if (modifier.getDiscountPercentage() > 0) {
                    modifier.setDiscountTitle("Diskon Opsi Tambahan " + modifier.getDiscountPercentage() + "%");
                }
                modifier.setTitle(modelModifierV2.getName());
                modifier.setId(modelModifierV2.getProduct_modifier_uuid());
                modifiers.add(modifier);
            }
        }
        // An empty list is stored as null.
        modelItemTransaction.setModifiers(modifiers.size() <= 0 ? null : modifiers);
    }

    /**
     * Adds up the discounts of promo lines whose type is "percentage"; null or empty input gives
     * 0.
     */
    private double getPromoPercentage(ArrayList<PromoItemTransaction> promoTransactions) {
        double percentage = 0;

        if (promoTransactions != null && promoTransactions.size() > 0) {
            for (PromoItemTransaction promoItemTransaction : promoTransactions) {
                if (promoItemTransaction.getType() != null) {
                    if (promoItemTransaction.getType().equals("percentage")) {
                        percentage += promoItemTransaction.getDiscount();
                    }
                }
            }
        }

        return percentage;
    }

    /**
     * Parses the order's multi-promo JSON; empty JSON gives null, and a parse error is printed and
     * also gives null.
     */
    private ArrayList<ModelPromoV2> getPromosTrxItem(ModelOrderV2 orderV2) {
        if (TextUtils.isEmpty(orderV2.getPromosJson())) {
            return null;
        }

        ArrayList<ModelPromoV2> modelPromoV2s = null;

        try {
            modelPromoV2s = new Gson().fromJson(orderV2.getPromosJson(), new TypeToken<ArrayList<ModelPromoV2>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return modelPromoV2s;
    }

    /**
     * Sums the per-item promo amounts of the lines that are not promo lines, with bundling lines
     * counted.
     */
    private double getAllItemPromoAmount(List<ModelItemTransaction> modelItemV2s) {
        boolean isPromo;

        double allItemPromoAmount = 0;

        if (modelItemV2s != null && modelItemV2s.size() > 0) {
            for (ModelItemTransaction modelItemV2 : modelItemV2s) {
                // A line counts as a promo line when it has a promo id and is not a bundle line.
                isPromo = !TextUtils.isEmpty(modelItemV2.getPromoId()) && !modelItemV2.isBundling();

                if (!isPromo && modelItemV2.getPromos() != null && modelItemV2.getPromos().size() > 0)
                    allItemPromoAmount += promoAmount(modelItemV2.getPromos());
            }
        }

        // promoAmount already negates when voided, so this flip only applies when the sum is still
        // positive.
        if (isVoided() && allItemPromoAmount > 0) {
            allItemPromoAmount = allItemPromoAmount * -1;
        }

        return allItemPromoAmount;
    }

    /**
     * Sums the modifier discounts of lines without a promo id that have at least one modifier.
     */
    private double getAllItemModifierDiscount(List<ModelItemTransaction> modelItemV2s) {
        double allItemModifierDiscount = 0;
        if (modelItemV2s != null && modelItemV2s.size() > 0) {
            for (ModelItemTransaction modelItemV2 : modelItemV2s) {
                if (TextUtils.isEmpty(modelItemV2.getPromoId()))
                    if (modelItemV2.getModifiers() != null && modelItemV2.getModifiers().size() > 0)
                        allItemModifierDiscount += modelItemV2.getMModifiersDiscount();
            }
        }

        return allItemModifierDiscount;
    }

    /**
     * Adds up one line's promo amounts. Bundling amounts are stored negative, so they are negated
     * back to positive; the total is negated when voided.
     */
    private double promoAmount(ArrayList<PromoItemTransaction> promoItemTransactions) {
        double promoAmount = 0;

        if (promoItemTransactions != null && promoItemTransactions.size() > 0) {
            for (PromoItemTransaction promoItemTransaction : promoItemTransactions) {
                // A bundling amount of -6000 adds 6000; other types add their amount as stored.
                promoAmount += promoItemTransaction.getPromoType().equals("bundling") ? promoItemTransaction.getAmount() * -1 : promoItemTransaction.getAmount();
                // A zero amount with a positive discount adds the discount instead, e.g. 5000.
                if (promoItemTransaction.getAmount() == 0 && promoItemTransaction.getDiscount() > 0)
                    promoAmount += promoItemTransaction.getDiscount();
            }
        }

        return promoAmount * (voided ? -1 : 1);
    }

    /**
     * Sums round(modifier amount × item qty) over all modifiers, negated when voided; a null list
     * gives 0.
     */
    private long getModifierAmount(List<ModifierTransaction> modifierTransactions, double qty) {
        long modifiersAmount = 0;

        if (modifierTransactions != null)
            for (ModifierTransaction modifier : modifierTransactions) {
                // A modifier amount of 3000 on an item of qty 2 adds 6000.
                modifiersAmount += Math.round(modifier.getAmount() * qty);
            }
        modifiersAmount *= voided ? -1 : 1;

        return modifiersAmount;
    }

    /**
     * Adds up the stored cost of each modifier; a null list gives 0.
     */
    private double getModifierCost(List<ModelModifierV2> modifiers) {
        double modifierCost = 0;
        if (modifiers != null)
            for (ModelModifierV2 modifier : modifiers) {
                modifierCost += modifier.getCost();
            }

        return modifierCost;
    }

    /**
     * Line amount plus modifier amount, before any discount.
     */
    public double getSubtotalItem(ModelItemTransaction itemTransaction) {
        return itemTransaction.getMAmount() + itemTransaction.getMModifiersAmount();
    }

    /**
     * Returns the product UUID, or looks up a product by exact title when the item has none; no
     * match gives null.
     */
    private String getProductId(ModelItemV2 modelItemV2) {
        if (modelItemV2.getProduct_uuid() != null) {
            return modelItemV2.getProduct_uuid();
        }
        ControllerProductV2 productV2 = new ControllerProductV2(context);
        // The lookup is by title only, so two products with the same title cannot be told apart
        // here.
        ModelProduct product = productV2.getProductByName(modelItemV2.getTitle());

        return product != null ? product.getUuid() : null;
    }

    /**
     * Builds order-level promo lines. qtyBuy is used both for the repeat count and as the amount
     * the discount applies to, so it carries the purchase total.
     */
    public ArrayList<PromoTransaction> makeListPromoTransaction(double qtyBuy, ArrayList<ModelPromoV2> promoV2s, ModelOrderV2 order) {
        SalesType salesType = new UtilsSalesType().getSalesType(order);
        UtilsMarkupPrice utilsMarkupPrice = new UtilsMarkupPrice(context, order);
        ArrayList<PromoTransaction> promoTransactions = new ArrayList<>();
        for (ModelPromoV2 model : promoV2s) {
            PromoTransaction promoTransaction = new PromoTransaction();
            // Markup fields here need only a markup object on the sales type, not a nonzero
            // product markup.
            if (salesType != null && salesType.getMarkup() != null) {
                promoTransaction = buildPromoTransactionMarkUpPrice(promoTransaction, model, order);
            }

            promoTransaction.setMinPurchase(model.getMMinPurchase());
            promoTransaction.setDiscount(model.getMDiscount());
            promoTransaction.setPromoID(model.getMId());
            promoTransaction.setPromoType(model.getMPromoType());
            promoTransaction.setType(model.getMDiscountType());
            promoTransaction.setTitle(model.getMTitle());
            promoTransaction.setGetQty(model.getMGetQty());

            // Repeat count = floor(qtyBuy / minimum purchase): 250000 against 100000 gives 2; a
            // promo that is not multiple always gets 1.
            double qty = Math.floor(qtyBuy / model.getMMinPurchase());
            if (!model.isMMultiple()) {
                qty = 1;
            }
            promoTransaction.setQty(qty);

            // Discount types other than "amount" and "percentage" leave the amount unset.
            switch (model.getMDiscountType()) {
                case "amount":
                    // A fixed discount at or above the purchase is capped to the purchase, so
                    // 60000 against 50000 gives 50000.
                    if (model.getMDiscount() >= Math.abs(qtyBuy)) {
                        promoTransaction.setAmount(qtyBuy);
                    } else {
                        promoTransaction.setAmount(utilsMarkupPrice.getBasePriceFromMarkupPrice(model.getMDiscount()));
                        // Under a nonzero product markup, a "discount min n amount" promo gets a
                        // title rebuilt from the base-price amount and the minimum purchase; its
                        // own title becomes the markup title.
                        if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup()
                                .getProductMarkup() != 0 && promoTransaction.getPromoType()
                                .equals("discount min n amount")
                        ) {
                            promoTransaction.setTitle("Diskon " + HelperCurrency.format(context,
                                    promoTransaction.getAmount()) + ", Minimal Belanja " + HelperCurrency.format(context, model.getMMinPurchase()));
                            promoTransaction.setTitleMarkup(model.getMTitle());
                        }

                    }

                    break;
                case "percentage":
                    if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup()
                            .getProductMarkup() != 0) {
                        promoTransaction.setTitleMarkup(model.getMTitle());
                    }
                    // round(discount × qtyBuy / 100): 10% of 250000 gives 25000.
                    promoTransaction.setAmount(Math.round(model.getMDiscount() * qtyBuy / 100));
                    break;
            }
            // Voided orders force every amount negative, whatever its sign before.
            if (isVoided()) {
                promoTransaction.setAmount((Math.abs(promoTransaction.getAmount()) * (-1)));
            }

            promoTransactions.add(promoTransaction);
        }
        return promoTransactions;
    }

    /**
     * True when the item is a free product of a "buy a b get c" or "bundling" promo with the same
     * promo id whose get-list contains the item's product; null or empty promos give false.
     */
    private boolean isExistsInProductGet(ModelItemV2 modelItemV2, ArrayList<ModelPromoV2> modelPromoV2s) {
        if (modelPromoV2s == null || modelPromoV2s.isEmpty()) {
            return false;
        }

        for (ModelPromoV2 promo : modelPromoV2s) {
            // Type and promo id checks come first, so only free products of one of those two promo
            // types ever reach the product search.
            if (modelItemV2.getType().equals("free_product") && ("buy a b get c".equals(promo.getMPromoType()) || "bundling".equals(promo.getMPromoType())) && promo.getMId().equals(modelItemV2.getPromoId()))
                if (isExistsInProductGet(getProductId(modelItemV2), promo)) {
                    return true;
                }
        }
        return false;
    }


    /**
     * checks whether the product is in present in the list of products obtained.
     *
     * @param productId String, product id.
     * @param promo     {@link ModelPromoV2}
     * @return true if present, otherwise false.
     */
    private boolean isExistsInProductGet(String productId, ModelPromoV2 promo) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }

        if (promo == null || promo.getPromoDetails() == null) {
            return false;
        }
        ArrayList<PromoDetail> promoDetailArrayList = promo.getPromoDetails().getData();

        if (promoDetailArrayList == null || promoDetailArrayList.isEmpty()) {
            return false;
        }

        // Every promo detail is searched, not only the first, and product ids are compared
        // exactly.
        for (PromoDetail promoDetail : promoDetailArrayList) {
            if (promoDetail.getProductGet() != null) {
                ArrayList<Product> list = promoDetail.getProductGet().getData();

                if (list != null && !list.isEmpty()) {
                    for (Product product : list) {
                        if (productId.equals(product.getMId())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Finds the free-product lines for one product and promo, comparing ids case-insensitively.
     * With one match the caller's own object is returned; with none, or an empty list, the result
     * is null.
     */
    private ModelItemV2 getItem(List<ModelItemV2> modelItemV2s, String productId, String promoId) {
        List<ModelItemV2> item = new ArrayList<>(modelItemV2s);
        if (item.size() > 0) {
            ModelItemV2 resultItem = null;
            boolean merged = false;
            for (ModelItemV2 model : item) {
                // Only "free_product" lines with a non-empty product UUID and promo id can match.
                if ("free_product".equalsIgnoreCase(model.getType())) {
                    if (!TextUtils.isEmpty(model.getProduct_uuid()) && model.getProduct_uuid().equalsIgnoreCase(productId)) {
                        if (!TextUtils.isEmpty(model.getPromoId()) && model.getPromoId().equalsIgnoreCase(promoId)) {
                            if (resultItem == null) {
                                resultItem = model;
                            } else {
                                // The first matching line is copied before merging, so the
                                // caller's lines keep their qty. Two matching lines of qty 1 and
                                // 2 give a result of qty 3.
                                if (!merged) {
                                    resultItem = new Gson().fromJson(new Gson().toJson(resultItem), ModelItemV2.class);
                                    merged = true;
                                }
                                resultItem.setQty(resultItem.getQty() + model.getQty());
                            }
                        }
                    }
                }
            }
            return resultItem;
        }
        return null;
    }

    /**
     * Adds up, for each line that is not a promo line, amount + modifiers − modifier discount −
     * item discount − promos.
     */
    public double subtotal(TransactionRequest transaction) {
        double subtotal = 0;
        boolean isPromo;
        if (transaction.getMItems() != null && transaction.getMItems().size() > 0) {
            for (ModelItemTransaction modelItemTransaction : transaction.getMItems()) {
                // Bundling lines count even with a promo id, matching getAllItemPromoAmount.
                isPromo = !TextUtils.isEmpty(modelItemTransaction.getPromoId()) && !modelItemTransaction.isBundling();
                if (isPromo) continue;
                double amount = modelItemTransaction.getMAmount();
                double amountModifier = modelItemTransaction.getMModifiersAmount();
                double amountModifierDiscount = modelItemTransaction.getMModifiersDiscount();
                double amountDiscount = modelItemTransaction.getMDiscountAmount();
                double promoAmount = promoAmount(modelItemTransaction.getPromos());

                // promoAmount negates when voided and this line negates again, so the promo sum is
                // subtracted with its own sign in both cases. Example: 20000 + 6000 − 600 − 2000 −
                // 1000 = 22400.
                subtotal += amount + amountModifier - amountModifierDiscount - amountDiscount - (promoAmount * (isVoided() ? -1 : 1));

            }
        }

        return subtotal;
    }

    /**
     * Adds the line amounts of lines without a promo id; unlike subtotal, bundling lines with a
     * promo id are left out.
     */
    public double itemAmount(TransactionRequest transaction) {
        double amount = 0;
        boolean isPromo;
        if (transaction.getMItems() != null && transaction.getMItems().size() > 0) {
            for (ModelItemTransaction modelItemTransaction : transaction.getMItems()) {
                isPromo = !TextUtils.isEmpty(modelItemTransaction.getPromoId());
                if (isPromo) {
                    continue;
                }
                amount += modelItemTransaction.getMAmount();
            }
        }
        return amount;
    }

    /**
     * Formats the discount value with HelperCurrency.handleZeroDecimal and appends "%" only for a
     * percent unit.
     */
    private String voucherName(double amount, ModelCartV2.DiscountUnit discountUnit) {
        String title = (HelperCurrency.handleZeroDecimal(amount));
        if (discountUnit == ModelCartV2.DiscountUnit.PERCENT) {
            title += "%";
        }
        return title;
    }

    /**
     * Loads modifiers from the database for items that have none, opening the controller once for
     * the whole list.
     */
    private void setmodifierItem(List<ModelItemV2> items) {
        List<ModelModifierV2> modifierV2List;
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(context);
        controllerModifierV2.open();

        for (ModelItemV2 item : items) {
            // Items that already carry modifiers keep them and are not read again.
            if (item.getModifiers() == null || item.getModifiers().isEmpty()) {
                modifierV2List = controllerModifierV2.getModifiersByItemId(item.getId());
                item.setModifiers(modifierV2List);
                setQtyModifier(item.getModifiers());
            }
        }
        controllerModifierV2.close();
    }

    private void setmodifierItemInstallment(List<ModelItemV2> items) {
        for (ModelItemV2 item : items) {
            setQtyModifier(item.getModifiers());
        }
    }

    private void setQtyModifier(List<ModelModifierV2> modifiers) {
        if (modifiers != null && modifiers.size() > 0)
            for (ModelModifierV2 item : modifiers) {
                item.setQty(item.getQty());
            }
    }

    /**
     * Builds the promo lines of one item from the promos attached to it. Each line gets qty,
     * discount and type, its markup amount when the product markup is nonzero, its plain amount by
     * discount and promo type, and the buy, category and get details.
     */
    private ArrayList<PromoItemTransaction> makePromoItemTransaction(ModelOrderV2 order, List<ModelItemV2> modelItemV2list, ModelItemV2 modelItemV2, String itemTitle, ArrayList<ModelPromoV2> modelPromoV2s) {
        ArrayList<PromoItemTransaction> promoItemTransactions = new ArrayList<>();
        if (modelPromoV2s != null && modelPromoV2s.size() > 0) {
            for (ModelPromoV2 model : modelPromoV2s) {
                // Bundling promos take their quantity from the times the promo applied; other
                // promos use ModelCartV2.getQtyPromoApply when multiple, and 1 when not.
                boolean isBundling = model.getMPromoType().equals("bundling");
                PromoItemTransaction promoItemTransaction = new PromoItemTransaction();
                promoItemTransaction.setMinQty(model.getMMinQty());
                double qty = ModelCartV2.getQtyPromoApply(model);

                promoItemTransaction.setGetQty(model.getMGetQty());
                if (isBundling) {
                    qty = model.getQtyPromoApplied();
                } else {
                    qty = !model.isMMultiple() ? 1 : qty;
                }
                promoItemTransaction.setQty(qty);
                // Voided orders negate the quantity, and the sign rules below then make most
                // amounts negative.
                if (isVoided()) promoItemTransaction.setQty(promoItemTransaction.getQty() * -1);
                qty = promoItemTransaction.getQty();
                promoItemTransaction.setDiscount(model.getMDiscount());
                promoItemTransaction.setMDiscountMarkup(model.getMDiscount());
                promoItemTransaction.setPromoID(model.getMId());
                promoItemTransaction.setPromoType(model.getMPromoType());
                promoItemTransaction.setType(model.getMDiscountType());
                promoItemTransaction.setTitle(model.getMTitle());
                SalesType salesType = new UtilsSalesType().getSalesType(order);
                UtilsMarkupPrice utilsMarkupPrice = new UtilsMarkupPrice(context, order);


                // The markup amount is set first; the plain amount below is set separately.
                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup()
                        .getProductMarkup() != 0) {
                    buildPromoItemTransactionMarkupPrice(promoItemTransaction, model, qty, salesType);
                }
                if (model.getMDiscountType() != null && model.getMDiscountType().length() > 0) {
                    switch (model.getMDiscountType()) {
                        case "percentage":
                            // Under markup the percentage applies to the base product price and
                            // the promo title becomes the markup title.
                            double amount = model.getPriceProduct();

                            if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup()
                                    .getProductMarkup() != 0) {
                                amount = model.getBasePriceProduct();

                                promoItemTransaction.setTitleMarkup(model.getMTitle());

                            }

                            double percentage = model.getMDiscount() / 100;

                            switch (model.getMPromoType()) {
                                case "discount min n qty":
                                    // round(price × |qty| × percentage), signed by qty: 20000, qty
                                    // 2 and 10% give 4000.
                                    long percentageCharge = Math.round(amount * Math.abs(qty) * percentage);
                                    promoItemTransaction.setAmount(qty < 0 ? percentageCharge * -1 : percentageCharge);
                                    break;
                                case "bundling":
                                    // Bundling sums over the first promo detail's get-products as
                                    // in the markup builder, without the markup conversion, and is
                                    // stored negative unless voided.
                                    double qtyPromoApply = model.getQtyPromoApplied();
                                    double totalSumItem = 0;
                                    if (model.getPromoDetails() != null && model.getPromoDetails().getData() != null)
                                        if (model.getPromoDetails().getData().get(0) != null && model.getPromoDetails().getData().get(0).getProductGet() != null)
                                            if (model.getPromoDetails().getData().get(0).getProductGet().getData() != null)

                                                for (Product product : model.getPromoDetails().getData().get(0).getProductGet().getData()) {
                                                    double subtotal = product.getAmount() * (product.getDiscount() / 100) * product.getMQty();
                                                    totalSumItem += subtotal * qtyPromoApply;
                                                }
                                    promoItemTransaction.setAmount(!isVoided() ? -1 * totalSumItem : totalSumItem);
                                    break;
                                default:
                                    percentageCharge = Math.round(amount * Math.abs(qty) * percentage);
                                    promoItemTransaction.setAmount(qty < 0 ? percentageCharge * -1 : percentageCharge);
                                    break;
                            }
                            break;
                        default:
                            if (model.getMPromoType().equalsIgnoreCase("discount min n qty")) {
                                // The cap uses the promo's product price, not the base price, even
                                // under markup; the capped value is converted to base price
                                // afterwards.
                                float price = model.getPriceProduct();

                                double totalItemDiscount = model.getMDiscount() * qty;

                                if (qty < 0) {
                                    totalItemDiscount *= -1;
                                }

                                double isAboveLimitPromos = price;
                                double limitPromos;

                                // With a discount of 5000 and qty 3, the uncapped 15000 is capped
                                // at a price of 12000, then converted.
                                if (totalItemDiscount > isAboveLimitPromos) {
                                    limitPromos = isAboveLimitPromos;
                                } else {
                                    limitPromos = totalItemDiscount;
                                }

                                if (qty < 0) {
                                    limitPromos *= -1;
                                }

                                // The capped value is converted from marked-up to base price, then
                                // rounded.
                                promoItemTransaction.setAmount(Math.round(utilsMarkupPrice.getBasePriceFromMarkupPrice(limitPromos)));
                                // A zero amount with a positive discount falls back to the
                                // discount and gets the title "Diskon <amount> untuk <item
                                // title>".
                                if (promoItemTransaction.getAmount() == 0 && promoItemTransaction.getDiscount() > 0) {
                                    double amountPromoQuota = promoItemTransaction.getDiscount();
                                    promoItemTransaction.setAmount(Math.round(amountPromoQuota));
                                    promoItemTransaction.setTitle("Diskon " + HelperCurrency.format(context, amountPromoQuota) + " untuk " + itemTitle);
                                }

                                // Under markup the title is rebuilt from the absolute amount, or
                                // from the discount when the amount is 0, and the promo's own
                                // title becomes the markup title.
                                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup()
                                        .getProductMarkup() != 0) {
                                    double amountPromoQuota = promoItemTransaction.getAmount() < 0 ? promoItemTransaction.getAmount() * -1 : promoItemTransaction.getAmount();
                                    if (promoItemTransaction.getAmount() == 0 && promoItemTransaction.getDiscount() > 0)
                                        amountPromoQuota = promoItemTransaction.getDiscount();
                                    promoItemTransaction.setTitle("Diskon " + HelperCurrency.format(context, amountPromoQuota) + " untuk " + itemTitle);
                                    promoItemTransaction.setTitleMarkup(model.getMTitle());


                                }
                            } else if (model.getMPromoType().equalsIgnoreCase("bundling")) {
                                // Rupiah bundling: discount × bundle quantity × times applied,
                                // e.g. 3000 × 2 × 1 = 6000, stored as -6000 unless voided.
                                double qtyPromoApply = model.getQtyPromoApplied();
                                double totalSumItem = 0;
                                if (model.getPromoDetails() != null && model.getPromoDetails().getData() != null)
                                    if (model.getPromoDetails().getData().get(0) != null && model.getPromoDetails().getData().get(0).getProductGet() != null)
                                        if (model.getPromoDetails().getData().get(0).getProductGet().getData() != null)

                                            for (Product product : model.getPromoDetails().getData().get(0).getProductGet().getData()) {
                                                double subtotal = product.getDiscount() * product.getMQty();

                                                totalSumItem += subtotal * qtyPromoApply;
                                            }
                                promoItemTransaction.setAmount(!isVoided() ? -1 * totalSumItem : totalSumItem);
                            } else {
                                // Any other fixed-amount promo: round(discount × |qty|) with the
                                // sign of qty, e.g. 2000 × 3 = 6000.
                                long limitPromos = Math.round(model.getMDiscount() * Math.abs(qty));
                                if (qty < 0) {
                                    limitPromos *= -1;
                                }
                                promoItemTransaction.setAmount(limitPromos);
                            }

                            break;
                    }
                }

                // Details are built for every promo type, even when the promo has no detail data.
                promoItemTransaction.setDetails(makeDetailItemPromo(modelItemV2list, itemTitle, model, order));
                promoItemTransactions.add(promoItemTransaction);
            }
        }

        return promoItemTransactions;
    }

    /**
     * Builds the buy, category and get details from the first promo detail only; with no detail
     * data the result is an empty detail object.
     */
    private com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.PromoDetail makeDetailItemPromo(List<ModelItemV2> itemV2List, String titleItem, ModelPromoV2 modelPromoV2, ModelOrderV2 order) {
        com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.PromoDetail promoDetail = new com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.PromoDetail();

        if (modelPromoV2.getPromoDetails() != null && modelPromoV2.getPromoDetails().getData() != null)
            if (modelPromoV2.getPromoDetails().getData().size() > 0) {
                // Every buy product is labelled with the current item's title.
                promoDetail.setProductBuys(makeProductBuy(titleItem, modelPromoV2.getPromoDetails().getData().get(0).getProductBuy()));
                promoDetail.setProductCategories(makeProductCategory(modelPromoV2.getPromoDetails().getData().get(0).getCategory()));
                promoDetail.setProductGets(makeProductGet(itemV2List, modelPromoV2.getMId(), modelPromoV2.getPromoDetails().getData().get(0).getProductGet(), order, modelPromoV2.getMPromoType(), modelPromoV2.getMDiscountType()));
            }
        return promoDetail;
    }

    /**
     * Builds get-product lines for a promo, each priced from the order's matching free-product
     * lines; get-products with no matching line are left out.
     */
    private ArrayList<ProductGet> makeProductGet(List<ModelItemV2> modelItemV2ar, String promoId, BaseModelResponse<ArrayList<Product>> productGetBaseModelResponse, ModelOrderV2 order, String promoType, String discountType) {
        SalesType salesType = new UtilsSalesType().getSalesType(order);
        new UtilsMarkupPrice(context, order);
        // withMarkup needs a product markup strictly above zero; only then is the price sent as
        // the item base price, with the marked-up price beside it.
        boolean withMarkup = salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() > 0;
        boolean isBundling = promoType.equals("bundling");
        ArrayList<ProductGet> details = new ArrayList<>();
        if (productGetBaseModelResponse != null && productGetBaseModelResponse.getData() != null && productGetBaseModelResponse.getData()
                .size() > 0) {
            for (Product promoProductGet : productGetBaseModelResponse.getData()) {
                // Several free-product lines of the same product and promo are merged into one,
                // with their quantities added.
                ModelItemV2 item = getItem(modelItemV2ar, promoProductGet.getMId(), promoId);
                ProductGet productGet = new ProductGet();
                productGet.setProductId(promoProductGet.getMId());
                // Only matched products produce a line, so the output can be shorter than the
                // promo's get-list.
                if (item != null) {
                    double price = item.getPrice();

                    // Under markup the price is the base price and the stored price goes into the
                    // markup price; otherwise the markup fields are 0.
                    if (withMarkup) {
                        price = item.getItemBasePrice();
                    }

                    productGet.setTitle(item.getTitle());
                    productGet.setQty(item.getQty());
                    productGet.setPrice(price);
                    // Amounts are round(price × qty) for both prices, e.g. 10000 × 2 = 20000.
                    productGet.setPrice_markup(withMarkup ? item.getPrice() : 0);
                    productGet.setAmount(Math.round(productGet.getPrice() * item.getQty()));
                    productGet.setAmount_markup(withMarkup ? Math.round(productGet.getPrice_markup() * item.getQty()) : 0);
                    // The shared counter numbers this line and then moves on, so indexes keep
                    // rising across promos and items.
                    productGet.setItemIndex(itemIndex);

                    itemIndex += 1;
                    HelperLog.d("[UtilsTransaction][PromoProductGet] itemQty " + item.getQty());
                    HelperLog.d("[UtilsTransaction][PromoProductGet] price " + productGet.getPrice());
                    // Only bundling promos get discount figures on their get-lines.
                    if (isBundling) {
                        if (!withMarkup) {
                            if (discountType.equals("percentage")) {
                                // Percentage bundling: price × discount / 100 per unit, times qty
                                // for the amount. 10000 at 20% with qty 2 gives 2000 and 4000.
                                double discount = productGet.getPrice() * (promoProductGet.getDiscount() / 100);
                                productGet.setDiscount(discount);
                                productGet.setDiscount_amount(discount * productGet.getQty());
                            } else {
                                productGet.setDiscount(promoProductGet.getDiscount());
                                productGet.setDiscount_amount(promoProductGet.getDiscount() * productGet.getQty());
                            }
                        } else {
                            if (discountType.equals("percentage")) {
                                double discount = productGet.getPrice() * ((promoProductGet.getDiscount() / 100));
                                double discount_markup = productGet.getPrice_markup() * ((promoProductGet.getDiscount() / 100));
                                productGet.setDiscount(discount);
                                productGet.setDiscount_markup(discount_markup);
                                productGet.setDiscount_amount(discount * productGet.getQty());
                                productGet.setDiscount_amount_markup(discount_markup * productGet.getQty());
                            } else {
                                // Fixed bundling under markup: the plain figures use the promo
                                // discount, and the markup figures pass the same values through
                                // UtilsProduct.makeMarkupPrice.
                                double discount = promoProductGet.getDiscount();
                                double discount_markup = UtilsProduct.makeMarkupPrice(promoProductGet.getDiscount(), salesType);
                                double discount_amount = promoProductGet.getDiscount() * productGet.getQty();
                                double discount_amount_markup = UtilsProduct.makeMarkupPrice(promoProductGet.getDiscount() * productGet.getQty(), salesType);
                                productGet.setDiscount(discount);
                                productGet.setDiscount_markup(discount_markup);
                                productGet.setDiscount_amount(discount_amount);
                                productGet.setDiscount_amount_markup(discount_amount_markup);
                            }
                        }

                    }
                    details.add(productGet);
                }
            }
        }
        return details;
    }

    /**
     * Makes one buy line per buy product, carrying only its product id and the given item title.
     */
    private ArrayList<ProductBuy> makeProductBuy(String titleItem, BaseModelResponse<ArrayList<Product>> productBuyBaseModelResponse) {
        ArrayList<ProductBuy> details = new ArrayList<>();

        if (productBuyBaseModelResponse != null && productBuyBaseModelResponse.getData() != null && productBuyBaseModelResponse.getData()
                .size() > 0) {
            for (Product productBuy : productBuyBaseModelResponse.getData()) {
                ProductBuy productBuy1 = new ProductBuy();
                productBuy1.setProductId(productBuy.getMId());
                // The title is the current item's title whatever the buy product is.
                productBuy1.setTitle(titleItem);
                details.add(productBuy1);
            }
        }
        return details;
    }

    /**
     * Makes at most one category line, from the category id; missing data gives an empty list.
     */
    private ArrayList<com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.ProductCategory> makeProductCategory(BaseModelResponse<ProductCategory> productCategoryBaseModelResponse) {
        ArrayList<com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.ProductCategory> productCategories = new ArrayList<>();
        if (productCategoryBaseModelResponse != null && productCategoryBaseModelResponse.getData() != null) {
            com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.ProductCategory productCategory = new com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.ProductCategory();
            productCategory.setProductCategoryId(productCategoryBaseModelResponse.getData().getId());
            productCategories.add(productCategory);
        }

        return productCategories;
    }

    /**
     * Appends one order-level promo line for each non-bundling promo in the order's promo JSON,
     * with details matched to the request's item lines. It reads transaction.getMItems(), so item
     * lines must be set first, and calling it twice appends the promos twice.
     */
    public void mergeTrxPromosWithTrxPromoItem(TransactionRequest transaction, ModelOrderV2 orderV2) {
        if (TextUtils.isEmpty(orderV2.getPromosJson())) return;

        ArrayList<ModelPromoV2> modelPromoV2s = null;

        try {
            modelPromoV2s = new Gson().fromJson(orderV2.getPromosJson(), new TypeToken<ArrayList<ModelPromoV2>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty or unparseable promo JSON leaves the request's promos unchanged.
        if (modelPromoV2s == null || modelPromoV2s.isEmpty()) return;

        ArrayList<PromoTransaction> promoTransactions = transaction.getPromos();
        // A missing promo list is created so the new promos can be appended.
        if (promoTransactions == null) promoTransactions = new ArrayList<>();

        for (ModelPromoV2 modelPromoV2 : modelPromoV2s) {
            // Bundling promos are left out here.
            if (modelPromoV2.getMPromoType().equals("bundling")) continue;

            PromoTransaction promoTransaction = new PromoTransaction();
            promoTransaction.setPromoType(modelPromoV2.getMPromoType());
            promoTransaction.setTitle(modelPromoV2.getMTitle());
            promoTransaction.setPromoID(modelPromoV2.getMId());
            // The amount is the promo's free-product price and the quantity is how many times it
            // applied.
            promoTransaction.setQty(modelPromoV2.getQtyPromoApplied());
            promoTransaction.setAmount(modelPromoV2.getPriceFreeProduct());

            // Voided orders negate the quantity and force the amount negative.
            if (isVoided()) {
                promoTransaction.setQty(promoTransaction.getQty() * -1);
                promoTransaction.setAmount(Math.abs(promoTransaction.getAmount()) * -1);
            }

            com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.PromoDetail promoDetail = new com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.PromoDetail();
            ArrayList<ProductBuy> productBuys = new ArrayList<>();
            ArrayList<ProductGet> productGets = new ArrayList<>();
            if (modelPromoV2.getPromoDetails() != null) {
                ArrayList<PromoDetail> promoDetails = modelPromoV2.getPromoDetails().getData();
                // Details are matched only when the promo has exactly one detail; otherwise both
                // lists stay empty.
                if (promoDetails != null && promoDetails.size() == 1) {
                    PromoDetail promoDetail1 = promoDetails.get(0);
                    if (promoDetail1 != null) {
                        if (promoDetail1.getProductBuy() != null) {
                            ArrayList<Product> products = promoDetail1.getProductBuy().getData();
                            if (products != null && !products.isEmpty()) {
                                for (Product product : products) {
                                    List<ModelItemTransaction> modelItemTransactions = transaction.getMItems();
                                    if (modelItemTransactions != null && !modelItemTransactions.isEmpty()) {
                                        for (int i = 0; i < modelItemTransactions.size(); i++) {
                                            ModelItemTransaction modelItemTransaction = modelItemTransactions.get(i);
                                            if (product.getMId().equals(modelItemTransaction.getMProductId())) {
                                                // Buy lines match item lines of the same product
                                                // that carry no promo id, indexed by their position
                                                // in the request's item list.
                                                if (TextUtils.isEmpty(modelItemTransaction.getPromoId())) {
                                                    ProductBuy productBuy = new ProductBuy();
                                                    productBuy.setQty(modelItemTransaction.getMQty());
                                                    productBuy.setAmount(modelItemTransaction.getMAmount());
                                                    productBuy.setItemIndex(i);
                                                    productBuys.add(productBuy);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (promoDetail1.getProductGet() != null) {
                            ArrayList<Product> products = promoDetail1.getProductGet().getData();
                            if (products != null && !products.isEmpty()) {
                                for (Product product : products) {
                                    List<ModelItemTransaction> modelItemTransactions = transaction.getMItems();
                                    if (modelItemTransactions != null && !modelItemTransactions.isEmpty()) {
                                        for (int i = 0; i < modelItemTransactions.size(); i++) {
                                            ModelItemTransaction modelItemTransaction = modelItemTransactions.get(i);
                                            if (product.getMId().equals(modelItemTransaction.getMProductId())) {
                                                // Get lines match item lines of the same product
                                                // that carry this promo's id.
                                                if (modelPromoV2.getMId().equals(modelItemTransaction.getPromoId())) {
                                                    ProductGet productGet = new ProductGet();
                                                    productGet.setQty(modelItemTransaction.getMQty());
                                                    productGet.setAmount(modelItemTransaction.getMAmount());
                                                    productGet.setItemIndex(i);
                                                    productGets.add(productGet);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            promoDetail.setProductBuys(productBuys);
            promoDetail.setProductGets(productGets);
            promoTransaction.setDetails(promoDetail);
            promoTransactions.add(promoTransaction);
        }

        // The list is set back on the request because it may have been created in this method.
        transaction.setPromos(promoTransactions);
    }

    /**
     * Builds the request payment lines. Integration orders whose payment type is not the "multi"
     * string resource use their stored integration payments, or one payment built from the custom
     * payment when paid by installments. Every other order, and any integration order that yields
     * no payments, uses setupNormalPayment.
     */
    public void setListPayment(Context context, SimpleDateFormat simpleDateFormat, ModelOrderV2 orderV2, TransactionRequest transaction) {
        ArrayList<Payment> payment = new ArrayList<>();
        Payment temp;
        ArrayList<IntegrationsOrder> paymentIntegrationOrders;
        SimpleDateFormat format = simpleDateFormat;
        SalesType salesType = new UtilsSalesType().getSalesType(orderV2);

        // The payment type is compared with the "multi" resource ignoring case.
        if (orderV2.isIntegrations() && !orderV2.getPaymentType().equalsIgnoreCase(context.getString(R.string.multi))) {
            if (!orderV2.isInstallment()) {
                ControllerIntegrationsOrder controllerIntegrationsOrder = new ControllerIntegrationsOrder(context);
                paymentIntegrationOrders = controllerIntegrationsOrder.getListIntegrationOrderByOrderId(orderV2.getId());
                // Stored integration payments that have data JSON take the id of the first payment
                // in the stored response. When a method is set, only the single method tested here
                // gets the new id.
                for (IntegrationsOrder integrationsOrder : paymentIntegrationOrders) {
                    if (integrationsOrder.getDataJson() != null) {
                        if (integrationsOrder.getMethod() != null) {
                            if (integrationsOrder.getMethod().equalsIgnoreCase("ovo")) {
                                ResponseTransactionIntegration<?> responseTransactionIntegration = new Gson().fromJson(integrationsOrder.getDataJson(), ResponseTransactionIntegration.class);
                                if (responseTransactionIntegration != null) {
                                    if (responseTransactionIntegration.getPayments() != null) {
                                        if (responseTransactionIntegration.getPayments().size() > 0) {
                                            integrationsOrder.setId(responseTransactionIntegration.getPayments().get(0).getId());
                                        }
                                    }
                                }
                            }
                        } else {
                            ResponseTransactionIntegration<?> responseTransactionIntegration = new Gson().fromJson(integrationsOrder.getDataJson(), ResponseTransactionIntegration.class);
                            if (responseTransactionIntegration != null) {
                                if (responseTransactionIntegration.getPayments() != null) {
                                    if (responseTransactionIntegration.getPayments().size() > 0) {
                                        integrationsOrder.setId(responseTransactionIntegration.getPayments().get(0).getId());
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // An installment order sends one payment copied from its custom payment; without
                // one the list stays empty and the fallback below is used.
                paymentIntegrationOrders = new ArrayList<>();
                IntegrationsOrder integrationsOrder = new IntegrationsOrder();
                if (orderV2.getPaymentCustomOrder() != null) {
                    integrationsOrder.setChange(orderV2.getPaymentCustomOrder().getChange());
                    integrationsOrder.setMAmount(orderV2.getPaymentCustomOrder().getMAmount());
                    integrationsOrder.setMethod(orderV2.getPaymentCustomOrder().getMethod());
                    integrationsOrder.setMName(orderV2.getPaymentCustomOrder().getMName());
                    integrationsOrder.setOrderID(orderV2.getPaymentCustomOrder().getOrderID());
                    integrationsOrder.setType(orderV2.getPaymentCustomOrder().getType());
                    paymentIntegrationOrders.add(integrationsOrder);
                }
            }

            //CHECK PAYMENT FOR ONLINE ORDER
            for (IntegrationsOrder integrationsOrder : paymentIntegrationOrders) {
                // Each integration payment becomes one request payment stamped with the order's
                // timestamp.
                temp = new Payment<>();
                temp.setMTimestamp(format.format(orderV2.getTimestamp()));
                // When the order carries point data, the amount is the redeemed points and the
                // point details are written to the request, once per payment.
                if (orderV2.getPonta() != null) {
                    ModelTransactionPonta ponta = orderV2.getPonta();
                    temp.setMAmount(ponta.getRedeemPoint());
                    temp.setMMethod(integrationsOrder.getMethod());
                    setPontaData(ponta, transaction);
                } else {
                    temp.setMAmount(integrationsOrder.getMAmount());
                    temp.setMAmount(integrationsOrder.getMAmount());
                    // A missing method is replaced by the payment name.
                    if (integrationsOrder.getMethod() == null) {
                        temp.setMMethod(integrationsOrder.getMName());
                    } else {
                        // For "quarerio-live" and "quarerio-order", a cash or "Tunai" name becomes the
                        // title "Tunai", and a card or "Kartu" name becomes "Kartu". Any other
                        // name leaves the title null, so the fallback below fills it from the
                        // name.
                        if (integrationsOrder.getMethod().equals("quarerio-live") ||
                                integrationsOrder.getMethod().equals("quarerio-order")) {
                            if (integrationsOrder.getMName().equals("cash") ||
                                    integrationsOrder.getMName().equals("Tunai")) {
                                temp.setMMethod(integrationsOrder.getMethod());
                                temp.setMTitle("Tunai");
                            } else if (integrationsOrder.getMName().equals("card") ||
                                    integrationsOrder.getMName().equals("Kartu")) {
                                temp.setMMethod(integrationsOrder.getMethod());
                                temp.setMTitle("Kartu");
                            }
                        } else {
                            temp.setMMethod(integrationsOrder.getMethod());
                        }
                    }
                }

                // The payment id is the stored integration id, unless the rule below clears it.
                temp.setId(integrationsOrder.getId());
                // orders with a quarerio order id and a non-integrated payment type are sent without a payment id
                if (!TextUtils.isEmpty(orderV2.getQuarerioOrderId()) && !Constant.isIntegratedPayment(orderV2.getPaymentType())) {
                    temp.setId(0L);
                }

                ArrayList<IntegrationsOrder> integrationsOrders = new ArrayList<>();

                // The stored integration payments are read again on each pass; only the first
                // one's method id is used, and only when it is longer than 7 characters.
                ArrayList<IntegrationsOrder> paymentIntegrationOrder = new ControllerIntegrationsOrder(context).getListIntegrationOrderByOrderId(orderV2.getId());

                if (!paymentIntegrationOrder.isEmpty() && paymentIntegrationOrder.size() > 0) {
                    if (paymentIntegrationOrder.get(0).getMPaymentMethodId() != null) {
                        if (paymentIntegrationOrder.get(0).getMPaymentMethodId() != null && paymentIntegrationOrder
                                .get(0).getMPaymentMethodId().length() > 7) {
                            temp.setMPaymentMethodId(paymentIntegrationOrder.get(0).getMPaymentMethodId());
                        }
                    }
                }

                temp.setMChange(integrationsOrder.getChange());
                // A payment with no title takes its name, with a prefix from
                // Constant.addQuarerioPrefixPayment when the sales type is an online order.
                if (temp.getMTitle() == null) {
                    temp.setMTitle(integrationsOrder.getMName());
                    if (Constant.isOnlineOrder(salesType)) {
                        String quarerioPrefixPayment = Constant.addQuarerioPrefixPayment(salesType, integrationsOrder.getMName());
                        temp.setMTitle(quarerioPrefixPayment);
                    }
                }

                // Installment payments send all installments except the first.
                if (orderV2.isInstallment()) {
                    if (orderV2.getPaymentCustomOrder().getModelParentInstallments() != null) {
                        if (orderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments() != null && !orderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().isEmpty()) {
                            int positionStart = 1;
                            int positionEnds = orderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().size();
                            ArrayList<ModelInstallments> temporary = new ArrayList<>(orderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().subList(positionStart, positionEnds));
                            //skip the first installment
                            temp.setInstallments(createInstallments(temporary, orderV2));
                        }
                    }
                }

                HelperLog.d("[UtilsTransaction][setPayment] integrationsOrder : " + integrationsOrder);
                HelperLog.d("[UtilsTransaction][setPayment] modelOrderV2 : " + orderV2);
                HelperLog.d("[UtilsTransaction][setPayment] paymentIntegrationOrders : " + paymentIntegrationOrder);

                // Detail data is attached only for the ECR methods; other methods send none.
                if (integrationsOrder.getMethod() != null) {
                    if (integrationsOrder.getMethod().equals("ecr-bri")) {
                        SocketMessageECRBRI ecrBRIResponse = new Gson().fromJson(integrationsOrder.getDataJson(),
                                SocketMessageECRBRI.class);

                        if (ecrBRIResponse != null) {
                            // The parsed issuer name is copied into the acquirer type.
                            ecrBRIResponse.setAcquirerType(ecrBRIResponse.getIssuerName());
                        }

                        temp.setMDetailPayment(ecrBRIResponse);
                    } else if (integrationsOrder.getMethod().equals("ecr-bca") || integrationsOrder.getMethod()
                            .equals("ecr-bca-qris") || integrationsOrder.getMethod()
                            .equals("ecr-bca-flazz")) {
                        // The data JSON is parsed twice: once to check the result and once for the
                        // object stored on the payment.
                        PartnerInquiryData detailPaymentEcrBca = new Gson().fromJson(integrationsOrder.getDataJson(),
                                PartnerInquiryData.class);

                        HelperLog.d("[UtilsTransaction][setPayment] detailPaymentEcrBca : " + detailPaymentEcrBca);

                        temp.setMDetailPayment(new Gson().fromJson(integrationsOrder.getDataJson(),
                                PartnerInquiryData.class));

                        if (detailPaymentEcrBca != null) {
                            detailPaymentEcrBca.a();
                            ((PartnerInquiryData) temp.getMDetailPayment()).e(detailPaymentEcrBca.a());
                        } else {
                            // Without stored data a placeholder detail is sent: the data key,
                            // UNKNOWN status and feature type, and a feature string chosen from
                            // the method, empty for the plain method.
                            String featureType = integrationsOrder.getMethod().equals("ecr-bca-qris") ?
                                    "qr" : integrationsOrder.getMethod().equals("ecr-bca-flazz") ? "flazz" : "";
                            temp.setMDetailPayment(new PartnerInquiryData(
                                    integrationsOrder.getDataKey(),
                                    TransactionStatus.UNKNOWN,
                                    FeatureType.UNKNOWN,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    featureType,
                                    featureType));
                        }
                    }
                }

                payment.add(temp);
            }
        } else {
            payment = setupNormalPayment(orderV2, simpleDateFormat, transaction);
        }

        // An empty payment list falls back to setupNormalPayment.
        transaction.setMPayments(payment.size() == 0 ? setupNormalPayment(orderV2, simpleDateFormat, transaction) : payment);
    }

    /**
     * Only promo quota redeems are added to the request here.
     */
    public void setPromoItemTransaction(TransactionRequest t, ModelOrderV2 modelOrderV2) {
        setPromoQuotaItemTransaction(t, modelOrderV2);
    }

    //generate kalau ada promo transaction quota
    public void setPromoQuotaItemTransaction(TransactionRequest t, ModelOrderV2 modelOrderV2) {
        // Collects promo quota redeems from each item and from the order into the request; the
        // request is left unchanged when there are none. Items are read from the database when the
        // order has none loaded.
        List<ModelItemV2> modelItemV2s = modelOrderV2.getItems();
        if (modelItemV2s == null) {
            ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
            if (controllerItemV2.getItemsCountByOrderId(modelOrderV2.getId()) == 0) {
                return;
            }
            modelItemV2s = controllerItemV2.getItemsByOrderId(modelOrderV2.getId());
            if (modelItemV2s == null || modelItemV2s.isEmpty()) {
                return;
            }
        }

        ArrayList<RedeemPromoItemTransacation> redeemPromoItemTransacationList = new ArrayList<>();

        for (ModelItemV2 modelItemV2 : modelItemV2s) {
            // Items without quota JSON are skipped; each redeem keeps its redeem id and promo id.
            if (!TextUtils.isEmpty(modelItemV2.getPromoQuotaJson())) {
                UtilsPromoQuota utilsPromoQuota = new UtilsPromoQuota();
                ArrayList<PromoQuotaRedeem> promoQuotaRedeems = utilsPromoQuota.getRedeemedPromos(modelItemV2.getPromoQuotaJson());
                if (promoQuotaRedeems != null && promoQuotaRedeems.size() > 0) {

                    ArrayList<RedeemPromoItemTransacation> redeems = new ArrayList<>();
                    for (PromoQuotaRedeem redeem : promoQuotaRedeems) {
                        RedeemPromoItemTransacation redeemPromoTransaction = new RedeemPromoItemTransacation();
                        redeemPromoTransaction.setRedeemId(redeem.getRedeemId());
                        redeemPromoTransaction.setPromoId(redeem.getPromoId());
                        redeems.add(redeemPromoTransaction);
                    }

                    redeemPromoItemTransacationList.addAll(redeems);
                }
            }
        }

        // The order-level quota JSON gives one redeem, added after the item redeems.
        if (!TextUtils.isEmpty(modelOrderV2.getPromoQuotaJson())) {
            UtilsPromoQuota utilsPromoQuota = new UtilsPromoQuota();

            PromoQuotaRedeem redeem = utilsPromoQuota.getRedeemedPromo(modelOrderV2.getPromoQuotaJson());
            RedeemPromoItemTransacation redeemPromoTransaction = new RedeemPromoItemTransacation();
            redeemPromoTransaction.setRedeemId(redeem.getRedeemId());
            redeemPromoTransaction.setPromoId(redeem.getPromoId());

            ArrayList<RedeemPromoItemTransacation> temp = new ArrayList<>();
            temp.add(redeemPromoTransaction);
            redeemPromoItemTransacationList.addAll(temp);
        }

        // An empty list is not set, leaving any earlier value in the request.
        if (redeemPromoItemTransacationList.size() == 0) {
            return;
        }
        t.setRedeemPromoQuotaItem(redeemPromoItemTransacationList);
    }

    /**
     * Copies the order's tax and service lines into the request and sets the total service as
     * text. An installment request, or an order with lines loaded, uses the order's list;
     * otherwise the lines are read from the database.
     */
    public void setTaxAndServices(TransactionRequest transaction, ModelOrderV2 orderV2) {
        SalesType salesType = new UtilsSalesType().getSalesType(orderV2);
        ArrayList<TaxAndService> taxAndServices = new ArrayList<>();
        ArrayList<ModelTaxServiceOrder> modelTaxServiceOrders;
        // Installment requests use the order's list even when it is null.
        if (transaction.getInstallment() == 1) {
            modelTaxServiceOrders = orderV2.getListTaxService();
        } else if (orderV2.getListTaxService() != null) {
            modelTaxServiceOrders = orderV2.getListTaxService();
        } else {
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.read();
            modelTaxServiceOrders = controllerTaxServiceOrder.getAllDataTaxUsingOrderId(orderV2.getId(), null, null);
            controllerTaxServiceOrder.closeDatabase();
        }

        for (ModelOutletTax modelTax : modelTaxServiceOrders) {
            // Zero-amount lines are left out.
            if (modelTax.getAmount() != 0) {
                TaxAndService taxAndService = new TaxAndService();
                taxAndService.setMTaxAndServiceId(modelTax.getId());
                taxAndService.setMPercentage(modelTax.getPercentage());
                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
                    // Under markup the markup amount equals the stored amount.
                    taxAndService.setMAmountMarkup(modelTax.getAmount());
                }
                taxAndService.setMAmount(modelTax.getAmount());
                taxAndService.setMType(modelTax.getType());
                taxAndService.setMTitle(modelTax.getName());
                taxAndService.setMMode(modelTax.getMode());
                taxAndService.setMSalesTypeId(modelTax.getSalesTypeId());
                taxAndServices.add(taxAndService);
            }
        }
        transaction.setMTaxAndServices(taxAndServices);
        if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
            transaction.setMTotalServiceMarkup(String.valueOf(orderV2.getTotalServiceAmount()));
        }
        // The total service is the order's stored long as a string, e.g. "5000".
        transaction.setMTotalService(String.valueOf(orderV2.getTotalServiceAmount()));
    }

    /**
     * Builds payment lines from the order's custom payment when it has one, otherwise from the
     * payments stored for the order; a null stored list gives an empty result.
     */
    private ArrayList<Payment> setupNormalPayment(ModelOrderV2 orderV2, SimpleDateFormat simpleDateFormat, TransactionRequest transaction) {
        ArrayList<PaymentCustomOrder> paymentCustomOrders = new ArrayList<>();
        Payment temp;
        ArrayList<Payment> pays = new ArrayList<>();
        SimpleDateFormat format = simpleDateFormat;

        // Both of the first two branches use the order's own custom payment; only an order without
        // one reads the database.
        if (orderV2.getPaymentCustomOrder() != null && orderV2.getPaymentCustomOrder().getModelParentInstallments() != null && orderV2.getPaymentCustomOrder().getModelParentInstallments()
                .getListInstallments().size() > 0) {
            paymentCustomOrders.add(orderV2.getPaymentCustomOrder());
        } else if (orderV2.getPaymentCustomOrder() != null) {
            paymentCustomOrders.add(orderV2.getPaymentCustomOrder());
        } else {
            ControllerPaymentMethodOrder controllerPaymentMethodOrder = new ControllerPaymentMethodOrder(context);
            paymentCustomOrders = controllerPaymentMethodOrder.getListPaymentCustomOrderByOrderId(orderV2.getId());
        }

        if (paymentCustomOrders != null) {
            // Each custom payment becomes one request payment with its timestamp, method id, title
            // and change.
            for (PaymentCustomOrder paymentCustomOrder : paymentCustomOrders) {
                temp = new Payment<>();
                new UtilsSalesType().getSalesType(orderV2);
                temp.setMTimestamp(format.format(orderV2.getTimestamp()));
                temp.setMPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
                // With point data the amount is the redeemed points and the point details are
                // written to the request.
                if (orderV2.getPonta() != null) {
                    ModelTransactionPonta ponta = orderV2.getPonta();
                    temp.setMAmount(ponta.getRedeemPoint());
                    temp.setMMethod(paymentCustomOrder.getMethod());
                    setPontaData(ponta, transaction);
                } else {
                    temp.setMAmount(paymentCustomOrder.getMAmount());
                    temp.setMMethod(paymentCustomOrder.getMethod());
                }
                temp.setMTitle(paymentCustomOrder.getMName());
                temp.setMChange(paymentCustomOrder.getChange());
                // Installments, all but the first, come from the order's own custom payment and go
                // on every payment line.
                if (orderV2.getPaymentCustomOrder() != null && orderV2.getPaymentCustomOrder().getModelParentInstallments() != null) {
                    if (orderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments() != null && !orderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().isEmpty()) {
                        int positionStart = 1;
                        int positionEnds = orderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().size();
                        ArrayList<ModelInstallments> temporary = new ArrayList<>(orderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().subList(positionStart, positionEnds));
                        //skip the first installment
                        temp.setInstallments(createInstallments(temporary, orderV2));
                    }
                }

                pays.add(temp);
            }
        }
        return pays;
    }

    /**
     * Copies the point figures onto a new payment method object and sets it on the request,
     * replacing any earlier one.
     */
    private void setPontaData(ModelTransactionPonta ponta, TransactionRequest transaction) {
        PontaPaymentMethod pontaPaymentMethod = new PontaPaymentMethod();
        pontaPaymentMethod.setMBalancePoint(ponta.getBalancePoint());
        pontaPaymentMethod.setMIssueFee(ponta.getIssueFee());
        pontaPaymentMethod.setMIssuePoint(ponta.getIssuePoint());
        pontaPaymentMethod.setMIssueTax(ponta.getIssueTax());
        pontaPaymentMethod.setMIssueTotal(ponta.getIssueTotal());
        pontaPaymentMethod.setMMemberId(ponta.getMemberId());
        pontaPaymentMethod.setMMemberName(ponta.getMemberName());
        pontaPaymentMethod.setMRedeemFee(ponta.getRedeemFee());
        pontaPaymentMethod.setMRedeemPoint(ponta.getRedeemPoint());
        pontaPaymentMethod.setMRedeemTax(ponta.getRedeemTax());
        pontaPaymentMethod.setMRedeemTotal(ponta.getRedeemTotal());
        pontaPaymentMethod.setMTransactionAmountExcludeTax(ponta.getTransactionAmountExcludeTax());
        pontaPaymentMethod.setMTransactionAmountIncludeTax(ponta.getTransactionAmountIncludeTax());
        transaction.setPonta(pontaPaymentMethod);
    }

    /**
     * Shows the cart discount label. The promo JSON is parsed off the UI thread, and the label is
     * set when the task finishes on the UI thread. The promo title is shown only for a parsed
     * "special" promo whose discount matches the cart discount; otherwise a discount or voucher
     * label is built.
     */
    public void setTitleDiscount(ModelOrderV2 modelOrderV2, TextView tvDiscountTitle) {
        new AsyncTask<ModelOrderV2, Void, ModelPromoV2>() {
            @Override
            protected ModelPromoV2 doInBackground(ModelOrderV2... params) {
                ModelPromoV2 model = null;

                String json = params[0].getPromoJson();
                // Only JSON that passes checkJson is parsed, and a syntax error leaves the model
                // null.
                if (json != null && json.length() > 0 && checkJson(json)) {
                    try {
                        model = new Gson().fromJson(json, ModelPromoV2.class);
                    } catch (JsonSyntaxException exception) {
                        exception.printStackTrace();
                    }
                }

                return model;
            }

            @Override
            protected void onPostExecute(ModelPromoV2 model) {
                // The label takes at most two lines and is shortened in the middle.
                tvDiscountTitle.setMaxLines(2);
                tvDiscountTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                // A missing promo, a discount that does not match the promo, or a type other than
                // "special" all lead to the generic label.
                if (model == null || !checkDiscountIsPromo(modelOrderV2, model) || !model.getMPromoType()
                        .equals("special")) {

                    String discountResult;
                    if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH)
                        discountResult = HelperCurrency.format(context, modelOrderV2.getCartDiscount());
                    else
                        discountResult = HelperCurrency.handleZeroDecimal(modelOrderV2.getCartDiscount()) + "%";
                    String discountLabel = context.getResources().getString(R.string.discount) + " ("+ discountResult + ") ";

                    // A voucher replaces the discount label with the value, "%" for percent,
                    // followed by " - " and the voucher name.
                    if (modelOrderV2.getVoucherName() != null && modelOrderV2.getVoucherName()
                            .length() > 0) {
                        discountLabel = voucherName(modelOrderV2.getCartDiscount(), modelOrderV2.getCartDiscountUnit()) + " - " + modelOrderV2.getVoucherName();
                    }
                    tvDiscountTitle.setText(discountLabel);
                } else {
                    tvDiscountTitle.setText(model.getMTitle());
                }
            }
        }.execute(modelOrderV2);
    }
}
