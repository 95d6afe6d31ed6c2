/*
 * Turns a list of saved orders into TransactionRequest objects, one per order, filling ids,
 * encrypted customer fields, payments, items, promos, discounts, tax, totals and device details.
 * getTransactionRequest drives all of it. For each order it first records the marked-up figures
 * when the order's sales type has a product markup. It then builds the base-price figures through
 * one shared UtilsTransaction helper plus the markup and base-price helpers, and finally
 * reconciles the two sets. When validation is on, an order whose payments or items can't be built
 * is replaced by a stub request holding only identifying fields. The validation switch comes from
 * the caller or from the "sync-validation" global setting.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model.PromoAble;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Detail;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerGlobalSettings;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelGlobalSettings;
import com.quarerio.pos.newpos.model.ModelItemTransaction;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.transactionV2.Coordinate;
import com.quarerio.pos.newpos.model.transactionV2.DeviceDetails;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.model.transactionV2.VoucherRequest;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;
import com.quarerio.pos.newpos.utils.markup.UtilsMarkupPrice;
import com.quarerio.pos.newpos.utils.markup.UtilsTransactionRequestBasePrice;
import com.quarerio.pos.newpos.utils.markup.UtilsTransactionRequestMarkup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import security.Crypto;

public class UtilsTransactionRequest {
    /**
     * Formats every device timestamp and is passed to the payment builder, so all timestamps in a
     * request use one pattern.
     */
    private final SimpleDateFormat simpleDateFormat;
    /**
     * Used only to look up the original order of a void and copy its receipt code; when null that
     * lookup is skipped.
     */
    private final DaoOrderV2 controllerOrder;
    /**
     * When true, an order whose payments or items are missing yields a stub instead of a full
     * request; voided installment orders skip the payment check whatever this holds.
     */
    private final boolean doValidation;

    public UtilsTransactionRequest(Context mContext, SimpleDateFormat sdf, DaoOrderV2 controllerOrder, boolean doValidation) {
        this.mContext = mContext;
        this.simpleDateFormat = sdf;
        this.controllerOrder = controllerOrder;
        this.doValidation = doValidation;
    }

    public UtilsTransactionRequest(Context mContext, SimpleDateFormat sdf, DaoOrderV2 controllerOrder) {
        this.mContext = mContext;
        this.simpleDateFormat = sdf;
        this.controllerOrder = controllerOrder;
        // Only the value "0" (any case) turns validation off; "1", any other value or a missing
        // setting leaves it on.
        ModelGlobalSettings modelGlobalSettings = new ControllerGlobalSettings(mContext).getByKey("sync-validation");
        if (modelGlobalSettings != null) {
            if (modelGlobalSettings.getValue().equalsIgnoreCase("1")) {
                doValidation = true;
            } else if (modelGlobalSettings.getValue().equalsIgnoreCase("0")) {
                doValidation = false;
            } else {
                doValidation = true;
            }
        } else {
            doValidation = true;
        }
    }

    private final Context mContext;

    /**
     * Coordinates and app, device and OS details are copied from the order itself, not read from
     * the device at call time.
     */
    private void setDataDetails(TransactionRequest transactionRequest, ModelOrderV2 modelOrder) {
        transactionRequest.setCoordinate(new Coordinate()
                .setLat(modelOrder.getLatitude())
                .setLng(modelOrder.getLongitude()));
        DeviceDetails details = new DeviceDetails();
        details.setAppVersion(modelOrder.getAppVersion());
        details.setManufacturer(modelOrder.getDeviceMaufacture());
        details.setModel(modelOrder.getDeviceModel());
        details.setOs(modelOrder.getOsVersion());
        transactionRequest.setDeviceDetails(details);
    }

    /**
     * Returns an empty list, never null, for null or empty input. Each order adds exactly one
     * entry, either the full request or a stub, so the output keeps the input order.
     */
    public ArrayList<TransactionRequest> getTransactionRequest(List<ModelOrderV2> listModelOrder) {
        ArrayList<TransactionRequest> listTransactionRequest = new ArrayList<TransactionRequest>();
        // One helper serves every order in the loop. Its voided flag is reset per order just
        // below, and both rupiah discount branches read it, so it must be set before any discount
        // is computed.
        UtilsTransaction transaction = new UtilsTransaction(this.mContext);
        if (listModelOrder != null && listModelOrder.size() > 0) {
            listTransactionRequest = new ArrayList<TransactionRequest>();
            for (ModelOrderV2 modelOrder : listModelOrder) {
                SalesType salesType = new UtilsSalesType().getSalesType(modelOrder);
                final UtilsTransactionRequestMarkup markupRequest = new UtilsTransactionRequestMarkup(mContext, modelOrder);
                UtilsTransactionRequestBasePrice basePriceHelper = new UtilsTransactionRequestBasePrice(mContext, modelOrder);
                UtilsMarkupPrice markupHelper = new UtilsMarkupPrice(mContext, modelOrder);
                HelperLog.d("[UtilsTransactionRequest][getTransactionRequest] modelOrder:" + modelOrder);
                // An order counts as voided only when its status is 'v' and it points to a nonzero
                // voided order id; a 'v' status with a null or zero id is treated as a normal
                // sale.
                transaction.setVoided(modelOrder.getStatus() == 'v' && modelOrder.getVoidedOrderId() != null && modelOrder.getVoidedOrderId() != 0);
                //init markup
                TransactionRequest markupTx = new TransactionRequest();
                // Markup mode stays off unless the sales type has a nonzero product markup, and
                // every later markup step checks isMarkup().
                markupTx.setMarkup(false);
                // In markup mode the order's stored change, final, round and subtotal amounts are
                // kept as the marked-up figures; the base-price versions are recalculated further
                // down.
                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0.0) {
                    markupTx.setMarkup(true);
                    markupTx.setMTotalChangeMarkup(modelOrder.getChange());
                    markupTx.setMFinalAmountMarkup(modelOrder.getFinalAmount());
                    markupTx.setMRoundAmountMarkup(modelOrder.getRoundAmount());
                    ArrayList<ModelPromoV2> promoListMarkup = new ArrayList<>();
                    ModelPromoV2 promoMarkup;
                    // Malformed promo JSON is caught and treated as no promo, so one bad order
                    // doesn't stop the batch.
                    try {
                        if (transaction.checkJson(modelOrder.getPromoJson())) {
                            promoMarkup = new Gson().fromJson(modelOrder.getPromoJson(), ModelPromoV2.class);
                        } else {
                            promoMarkup = null;
                        }
                    } catch (JsonSyntaxException e) {
                        promoMarkup = null;
                        e.printStackTrace();
                    }
                    if (promoMarkup != null) {
                        promoListMarkup.add(promoMarkup);
                    }
                    // A cart discount is written only when it is nonzero and not already covered
                    // by the promo; a "special" promo sets the amount to zero and the title to
                    // empty.
                    if (modelOrder.getCartDiscount() != 0.0 && !transaction.checkDiscountIsPromo(modelOrder, promoMarkup)) {
                        boolean isSpecial;
                        if (promoMarkup != null && promoMarkup.getMPromoType().equalsIgnoreCase("special")) {
                            isSpecial = true;
                        } else {
                            isSpecial = false;
                        }
                        switch (modelOrder.getCartDiscountUnit()) {
                            case PERCENT:
                                // Percent of the marked-up subtotal, rounded to a whole unit. For
                                // example, 10 on 55,000 gives 5,500, and 12.5 on 33,333 gives
                                // round(4166.625) = 4,167.
                                double cartDiscount = Math.round((modelOrder.getSubtotalAmount() * modelOrder.getCartDiscount()) / 100);
                                markupTx.setMDiscountAmountMarkup(isSpecial ? 0.0 : cartDiscount);
                                markupTx.setMDiscountTitleMarkup(isSpecial ?
                                        "" : "Diskon " + HelperNumber.format(modelOrder.getCartDiscount()) + "%");
                                break;
                            case RUPIAH:
                                // A voided order carries the rupiah discount negated, so 5,000
                                // becomes -5,000. The title reads the amount just stored, so it
                                // shows the negated value too.
                                double cartDiscountRp = transaction.isVoided() ? modelOrder.getCartDiscount() * -1.0 : modelOrder.getCartDiscount();
                                markupTx.setMDiscountAmountMarkup(isSpecial ? 0.0 : cartDiscountRp);
                                markupTx.setMDiscountTitleMarkup(isSpecial ?
                                        "" : "Diskon " + TransactionSharedPref.getCurrency(mContext) + HelperNumber.formatAccounting(markupTx.getMDiscountAmountMarkup()));
                                break;
                        }
                    }
                    // Only the "cash" type takes the cash amount; every other payment type takes
                    // the card amount.
                    switch (modelOrder.getPaymentType()){
                        case "cash":
                            markupTx.setMTotalPaymentMarkup(modelOrder.getCash());
                            break;
                        default:
                            markupTx.setMTotalPaymentMarkup(modelOrder.getCard());
                            break;
                    }
                    // The percent markup is recorded only for the "percentage" markup type; other
                    // types leave it unset.
                    if (salesType.getMarkup().getProductMarkupType()!= null &&
                            salesType.getMarkup().getProductMarkupType().equalsIgnoreCase("percentage")){
                        markupTx.setMPercentMarkup(salesType.getMarkup().getProductMarkup());
                    }
                    markupTx.setMTotalDiscountMarkup(markupRequest.getTotalDiscountMarkup(modelOrder));
                    markupTx.setMSubtotalMarkup(modelOrder.getSubtotalAmount());
                }
                // An empty Quarerio order id is normalised to null, so later checks only need to
                // handle null.
                final String quarerioOrderId = TextUtils.isEmpty(modelOrder.getQuarerioOrderId()) ? null : modelOrder.getQuarerioOrderId();
                // Integrated payment decides both the id sent below and the update flag set near
                // the end.
                final boolean isIntegratedPayment = Constant.isIntegratedPayment(modelOrder.getPaymentType());
                markupTx.setQuarerioOrderId(quarerioOrderId);
                // The server id is sent when there is no Quarerio order id, or when there is one and
                // the payment is integrated. Otherwise the id is null.
                markupTx.setId(TextUtils.isEmpty(quarerioOrderId) || (!TextUtils.isEmpty(quarerioOrderId) && isIntegratedPayment) ? modelOrder.getServerId() : null);
                markupTx.setLocalId(modelOrder.getId());
                markupTx.setMCashierId(modelOrder.getOperatorId());
                // Email, customer id, name and note are each encrypted with Crypto when present.
                // If encryption throws, the plain value is set instead, and null stays null. The
                // phone is copied without encryption.
                try {
                    markupTx.setMCustomerEmail(modelOrder.getCustomerEmail() != null ? Crypto.encrypt(modelOrder.getCustomerEmail()) : modelOrder.getCustomerEmail());
                } catch (Exception e) {
                    markupTx.setMCustomerEmail(modelOrder.getCustomerEmail());
                }
                try {
                    markupTx.setMCustomerIdV2(modelOrder.getCustomerIdV2() != null ? Crypto.encrypt(modelOrder.getCustomerIdV2()) : modelOrder.getCustomerIdV2());
                } catch (Exception e) {
                    markupTx.setMCustomerIdV2(modelOrder.getCustomerIdV2());
                }
                try {
                    markupTx.setMCustomerName(modelOrder.getCustomerName() != null ? Crypto.encrypt(modelOrder.getCustomerName()) : modelOrder.getCustomerName());
                } catch (Exception e) {
                    markupTx.setMCustomerName(modelOrder.getCustomerName());
                }
                try {
                    markupTx.setMNote(modelOrder.getNote() != null ? Crypto.encrypt(modelOrder.getNote()) : modelOrder.getNote());
                } catch (Exception e) {
                    markupTx.setMNote(modelOrder.getNote());
                }
                markupTx.setMCustomerPhone(modelOrder.getCustomerPhone());
                CustomerType customerType;
                // Customer type fields are set only when the JSON passes checkJson and parses to a
                // non-null object.
                if (!transaction.checkJson(modelOrder.getCustomerTypeJson())) {
                    customerType = null;
                } else {
                    customerType = new Gson().fromJson(modelOrder.getCustomerTypeJson(), CustomerType.class);
                }
                if (customerType != null) {
                    markupTx.setCustomerTypeId(customerType.getId());
                    markupTx.setCustomerTypeName(customerType.getName());
                }
                // Device id and outlet id come from the stored settings, not from the order.
                markupTx.setMDeviceId(HelperSetting.getDeviceIdV2(mContext));
                // The order timestamp is turned into a Long and formatted with the shared date
                // format; the stubs format it the same way.
                markupTx.setMDeviceTimestamp(this.simpleDateFormat.format(Long.valueOf(modelOrder.getTimestamp())));
                markupTx.setVoucherTransactionId(modelOrder.getTransIdVoucher());
                // A voucher object is always attached, even when the order has no voucher, holding
                // whatever voucher fields the order stores.
                VoucherRequest voucherRequest = new VoucherRequest();
                voucherRequest.setId(modelOrder.getVoucherID());
                voucherRequest.setCode(modelOrder.getVoucherName());
                voucherRequest.setName(modelOrder.getVoucherTitle());
                voucherRequest.setType(modelOrder.getVoucherType());
                markupTx.setVoucher(voucherRequest);
                markupTx.setMOutletId(HelperSetting.getOutletId(mContext));
                setDataDetails(markupTx, modelOrder);

                // Voided installment orders skip building payments, and with it the payment
                // validation; every other order gets its payments from the helper first.
                if (modelOrder.getVoidReason() != null && modelOrder.isInstallment()){
                    HelperLog.d("[UtilsTransactionRequest][getTransactionRequest] void installment");
                }else{
                    transaction.setListPayment(mContext, this.simpleDateFormat, modelOrder, markupTx);
                    // When validating, a null payment list and an empty one lead to the same stub;
                    // with validation off the build goes on with whatever payments were set.
                    if (doValidation && markupTx.getMPayments() == null) {
                        // The stub keeps only the local id, receipt code, device, outlet and
                        // timestamp; continue skips the rest of the build for this order.
                        TransactionRequest notValidTR = new TransactionRequest();
                        notValidTR.setLocalId(modelOrder.getId());
                        notValidTR.setMReceiptCode(modelOrder.getReceiptCode());
                        notValidTR.setMDeviceId(HelperSetting.getDeviceIdV2(mContext));
                        notValidTR.setMOutletId(HelperSetting.getOutletId(mContext));
                        notValidTR.setMDeviceTimestamp(this.simpleDateFormat.format(Long.valueOf(modelOrder.getTimestamp())));
                        listTransactionRequest.add(notValidTR);
                        continue;
                    } else {
                        if (doValidation && markupTx.getMPayments() != null && markupTx.getMPayments().size() == 0) {
                            TransactionRequest notValidTR = new TransactionRequest();
                            notValidTR.setLocalId(modelOrder.getId());
                            notValidTR.setMReceiptCode(modelOrder.getReceiptCode());
                            notValidTR.setMDeviceId(HelperSetting.getDeviceIdV2(mContext));
                            notValidTR.setMOutletId(HelperSetting.getOutletId(mContext));
                            notValidTR.setMDeviceTimestamp(this.simpleDateFormat.format(Long.valueOf(modelOrder.getTimestamp())));
                            listTransactionRequest.add(notValidTR);
                            continue;
                        }
                    }
                }
                markupTx.setMReceiptCode(modelOrder.getReceiptCode());
                // Uses the same voided test as the helper flag above.
                markupTx.setMStatus(modelOrder.getStatus() == 'v' && modelOrder.getVoidedOrderId() != null && modelOrder.getVoidedOrderId() != 0 ? "void" : "success");
                transaction.setPromoItemTransaction(markupTx, modelOrder);
                HelperLog.d("[UtilsTransactionRequest][getTransactionRequest] transactionRequest:" + markupTx);
                //List Items
                if (modelOrder.getPaymentCustomOrder() != null && modelOrder.getPaymentCustomOrder().getModelParentInstallments() != null && modelOrder.getPaymentCustomOrder().getModelParentInstallments().getListInstallments() != null) {
                    markupTx.setMItems(transaction.changeItemOrder(modelOrder));
                    markupTx.setInstallment(1);
                    markupTx.setInstallmentPeriod(modelOrder.getPaymentCustomOrder().getModelParentInstallments().getInstallmentPeriod());
                    markupTx.setInstallmentType(modelOrder.getPaymentCustomOrder().getModelParentInstallments().getInstallmentType());
                } else {
                    // Other orders build items normally. When validating, a null list produces a
                    // stub, while an empty list is accepted.
                    List<ModelItemTransaction> mItems = transaction.setItemTransaction(modelOrder);
                    if (doValidation && mItems == null) {
                        TransactionRequest notValidTR2 = new TransactionRequest();
                        notValidTR2.setLocalId(modelOrder.getId());
                        notValidTR2.setMReceiptCode(modelOrder.getReceiptCode());
                        notValidTR2.setMDeviceId(HelperSetting.getDeviceIdV2(mContext));
                        notValidTR2.setMOutletId(HelperSetting.getOutletId(mContext));
                        notValidTR2.setMDeviceTimestamp(this.simpleDateFormat.format(Long.valueOf(modelOrder.getTimestamp())));
                        listTransactionRequest.add(notValidTR2);
                        continue;
                    } else {
                        markupTx.setMItems(mItems);
                    }
                }
                HelperLog.d("[UtilsTransactionRequest][getTransactionRequest] transactionRequest:" + markupTx);
                // Item amount and subtotal are derived from the items just set, so this step must
                // come after the items.
                markupTx.setMTotalItemAmount(transaction.itemAmount(markupTx));
                markupTx.setSubtotal(transaction.subtotal(markupTx));
                // The base-price total payment uses the same cash/card choice as the marked-up
                // one.
                switch (modelOrder.getPaymentType()) {
                    case "cash":
                        markupTx.setMTotalPayment(modelOrder.getCash());
                        break;
                    default:
                        markupTx.setMTotalPayment(modelOrder.getCard());
                        break;
                }
                ArrayList<ModelPromoV2> promoList = new ArrayList<>();
                ModelPromoV2 promoMarkup;
                // The promo JSON is parsed again because the earlier parse exists only inside the
                // markup branch; the base-price path needs it whether or not markup is on.
                try {
                    if (transaction.checkJson(modelOrder.getPromoJson())) {
                        promoMarkup = new Gson().fromJson(modelOrder.getPromoJson(), ModelPromoV2.class);
                    } else {
                        promoMarkup = null;
                    }
                } catch (JsonSyntaxException e) {
                    promoMarkup = null;
                    e.printStackTrace();
                }
                if (promoMarkup != null) {
                    promoList.add(promoMarkup);
                }
                ArrayList<PromoTransaction> promoTrans = new ArrayList<>();
                // Promo entries are built from the base subtotal only while the request has no
                // discount amount yet; otherwise an empty list is set. The cart discount below is
                // assigned after this.
                if (markupTx.getMDiscountAmount() == 0.0) {
                    promoTrans = transaction.makeListPromoTransaction(transaction.subtotal(markupTx), promoList, modelOrder);
                }
                markupTx.setPromos(promoTrans);
                transaction.mergeTrxPromosWithTrxPromoItem(markupTx, modelOrder);
                // Same conditions as the marked-up cart discount. Here a percent discount uses the
                // subtotal from the built items, and a rupiah discount is first converted from the
                // stored marked-up amount to a base price.
                if (modelOrder.getCartDiscount() != 0.0 && !transaction.checkDiscountIsPromo(modelOrder, promoMarkup)) {
                    boolean isSpecial;
                    if (promoMarkup == null || !promoMarkup.getMPromoType().equalsIgnoreCase("special")) {
                        isSpecial = false;
                    } else {
                        isSpecial = true;
                    }
                    double cartDiscountBase;
                    switch (modelOrder.getCartDiscountUnit()) {
                        case PERCENT:
                            cartDiscountBase = Math.round((transaction.subtotal(markupTx) * modelOrder.getCartDiscount()) / 100);
                            markupTx.setMDiscountAmount(isSpecial ? 0.0 : cartDiscountBase);
                            markupTx.setMDiscountTitle(isSpecial ?
                                    "" : "Diskon " + HelperNumber.format(modelOrder.getCartDiscount()) + "%");
                            break;
                        case RUPIAH:
                            double basePriceDiscount = markupHelper.getBasePriceFromMarkupPrice(modelOrder.getCartDiscount());
                            // The amount is negated for voided orders but the title uses the
                            // unsigned base value, so a base amount of 10,000 is stored as -10,000
                            // while the title still shows 10,000.
                            cartDiscountBase = transaction.isVoided() ? -1.0 * basePriceDiscount : basePriceDiscount;
                            markupTx.setMDiscountAmount(isSpecial ? 0.0 : cartDiscountBase);
                            markupTx.setMDiscountTitle(isSpecial ?
                                    "" : "Diskon " + TransactionSharedPref.getCurrency(mContext) + HelperNumber.formatAccounting(basePriceDiscount));
                            break;
                    }
                }
                // A voucher overrides the discount title: item merchant vouchers use the voucher
                // title, and all others use the value also sent as the voucher code.
                if (modelOrder.getTransIdVoucher() != null && modelOrder.getTransIdVoucher().length() > 0) {
                    if (modelOrder.getVoucherType().toUpperCase().contains("MERCHANTVOUCHERITEM")) {
                        markupTx.setMDiscountTitle(modelOrder.getVoucherTitle());
                    } else {
                        markupTx.setMDiscountTitle(modelOrder.getVoucherName());
                    }
                }
                // These helpers take the whole request as input, so they run after the cart
                // discount and voucher title are settled.
                markupTx.setMTotalItemDiscount(transaction.getTotalItemDiscount(markupTx));
                markupTx.setMTotalTax(modelOrder.getTotalTaxAmount());
                markupTx.setMTotalAminFee(modelOrder.getTotalAdminFeeAmount());
                markupTx.setTotalDiscount(transaction.getTotalDiscount(markupTx));
                markupTx.setTotalDiscountReceipt(transaction.getTotalDiscountReceipt(markupTx));
                markupTx.setVoidReason(modelOrder.getVoidReason());
                markupTx.setPointTransactionId(modelOrder.getPointTransactionId());

                transaction.setTaxAndServices(markupTx, modelOrder);

                // The original receipt is looked up only when the voided id is positive and a DAO
                // was given; if the original isn't found, the field stays unset.
                if (modelOrder.getVoidedOrderId() != null && modelOrder.getVoidedOrderId() > 0 && this.controllerOrder != null) {
                    ModelOrderV2 modelOrderVoided = this.controllerOrder.getOrderById(modelOrder.getVoidedOrderId());
                    if (modelOrderVoided != null) {
                        markupTx.setMVoidReceiptCode(modelOrderVoided.getReceiptCode());
                    }
                }

                // The sales type is parsed again from the order's stored JSON for its id and name
                // and for the later markup math; the earlier value from UtilsSalesType only
                // decided markup mode.
                salesType = null;
                if (transaction.checkJson(modelOrder.getSalesTypeJson())) {
                    salesType = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
                }
                SalesType finalSalesType = salesType;
                if (finalSalesType != null) {
                    markupTx.setSalesTypeId(finalSalesType.getId());
                    markupTx.setSalesTypeName(finalSalesType.getName());
                }

                // In markup mode, tax and service are first recalculated by the markup helper and
                // then reduced to base-price totals; the service total is stored as a string.
                if (markupTx.isMarkup()){
                    markupRequest.recalCulateTaxAndServices(markupTx, modelOrder, mContext);
                    double serviceBase = basePriceHelper.reCalculateTotalServiceAmountBasePrice(markupTx);
                    double taxBase = basePriceHelper.reCalculateTotalTaxAmountBasePrice(markupTx);
                    markupTx.setMTotalService(String.valueOf(serviceBase));
                    markupTx.setMTotalTax(taxBase);
                }

                // The round amount is derived from the request's current values, before the final
                // amount is replaced.
                markupTx.setMRoundAmount(basePriceHelper.getRoundFinalAmountBasePrice(markupTx, mContext));
                if (markupTx.isMarkup()) {
                    // Without markup the stored final amount is used as is; with markup it is
                    // rebuilt at base price.
                    markupTx.setMFinalAmount(basePriceHelper.getFinalAmountBasePrice(markupTx, modelOrder));
                } else {
                    markupTx.setMFinalAmount(modelOrder.getFinalAmount());
                }
                // For example, payment 100,000 with final amount 87,500 gives change 12,500. An installment sale's
                // payment is its down payment, whose change the order keeps.
                markupTx.setMChange(markupTx.getInstallment() == 1 ? modelOrder.getChange() : markupTx.getMTotalPayment() - markupTx.getMFinalAmount());

                if (markupTx.isMarkup()){
                    // The marked-up tax is taken from the order after the base tax has replaced it
                    // on the request.
                    markupTx.setMTotalTaxMarkup(modelOrder.getTotalTaxAmount());
                }
                // For example, a base final of 100,000 at product markup 10 gives 10,000. With a
                // marked-up final of 110,200, the round fee is round(110,200 − 110,000) = 200, and
                // the total markup is 10,200.
                double transMarkup = markupTx.isMarkup() ?
                        markupTx.getMFinalAmount() *
                                (salesType.getMarkup().getProductMarkup() / 100) : 0;
                if (markupTx.isMarkup()){
                    markupTx.setMRoundFee(Math.round(markupTx.getMFinalAmountMarkup() -
                            (markupTx.getMFinalAmount() + transMarkup)));
                    markupTx.setMTotalMarkup(transMarkup + markupTx.getMRoundFee());
                    // After the markup totals, tax and service fees, payments and installments are
                    // rebuilt in that order, each reading the finished request.
                    markupRequest.rebuildTaxServicesFeeMarkup(markupTx, modelOrder, finalSalesType, mContext);
                }
                if (markupTx.isMarkup()){
                    markupRequest.rebuildPaymentWithMarkup(markupTx, modelOrder, mContext);
                    basePriceHelper.rebuildInstallments(markupTx, modelOrder);
                }

                final boolean isQuarerioOrder = !TextUtils.isEmpty(quarerioOrderId);

                //update existing order
                if (modelOrder.getOrderType() == 3 && !isQuarerioOrder) {
                    markupTx.setUpdate(true);
                } else if (modelOrder.getOrderType() == 3 && isQuarerioOrder && !Constant.isIntegratedPayment(modelOrder.getPaymentType())) {
                    markupTx.setUpdate(true);
                } else if (modelOrder.getOrderType() == 3 && isQuarerioOrder && Constant.isIntegratedPayment(modelOrder.getPaymentType())) {
                    markupTx.setUpdate(false);
                }

                Detail details = new Detail();
                // The machine id is the Android ANDROID_ID, which differs from the stored device
                // id set earlier.
                details.setMachineId(getDeviceId(mContext));
                // A loyalty voucher is attached only when the order names one and it is found in
                // the local database.
                if (modelOrder.getPromoAbleId() != null && !TextUtils.isEmpty(modelOrder.getPromoAbleId())) {
                    PromoAble promoAble = AppDatabase.getInstance(mContext).getPromoAbleDao().getPromoAbleById(modelOrder.getPromoAbleId());
                    if (promoAble != null) {
                        details.setLoyaltyVoucher(promoAble);
                    }
                }
                markupTx.setDetail(details);

                // The employee JSON is parsed as a commission staff entry, and only its uuid is
                // sent.
                if (modelOrder.getEmployeeJson() != null && !modelOrder.getEmployeeJson().isEmpty()) {
                    markupTx.setEmployeeId(new Gson().fromJson(modelOrder.getEmployeeJson(), ModelCommissionStaffs.class).getUuid());
                }
                listTransactionRequest.add(markupTx);
            }
        }
        return listTransactionRequest;
    }

    /**
     * Overwrites the given order's cart discount with its base-price equivalent, changing the
     * caller's object.
     */
    private void buildCartDiscountBaseAmount(ModelOrderV2 modelOrder, UtilsMarkupPrice markupHelper) {
        modelOrder.setCartDiscount(markupHelper.getBasePriceFromMarkupPrice(modelOrder.getCartDiscount()));
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the context's content resolver.
     */
    private String getDeviceId(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
