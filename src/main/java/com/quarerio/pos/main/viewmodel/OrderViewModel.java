/*
 * Builds and finalises point-of-sale orders from one shared transaction whose values are held as
 * LiveData. The view model's fields point at that Transaction's LiveData, so cart items, totals,
 * discount, customer, points, voucher and promo values set elsewhere are read here when
 * buildWholeOrder copies them into a ModelOrderV2 and publishes it to modelOrder or to a one-shot
 * event. Static helpers turn cart items into stored order items and back, deriving tax-exclusive
 * prices and per-item tax and service splits. On printing a saved order, stock is recomputed per
 * product through updateStock and returnBakStock. Installment and split-payment helpers patch the
 * payment data on the same shared state.
 */
package com.quarerio.pos.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import entity.ChangeOfReceipt;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoChangeOfReceipt;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelItemTaxService;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.installments.ItemInstallmentResponse;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.utils.GpsTracker;
import com.quarerio.pos.newpos.utils.UtilsPromoAsync;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

public class OrderViewModel extends BaseViewModel {

    private static final String TAG = OrderViewModel.class.getSimpleName();
    /**
     * One-shot event used instead of modelOrder when buildWholeOrder is called with withMFirebase
     * set, so observers of modelOrder are not notified for that build.
     */
    public SingleLiveEvent<ModelOrderV2> onAfterOrderGeneratedEvent = new SingleLiveEvent<>();
    /**
     * Fired after a build with mIsVoucherRedeem set, in addition to the normal modelOrder or
     * generated-order publication.
     */
    public SingleLiveEvent<ModelOrderV2> onAfterSetVoucherEvent = new SingleLiveEvent<>();
    /**
     * Fired after a build with mIsQuotaPromo set; like the voucher event it is posted, so
     * observers receive it on the main thread later.
     */
    public SingleLiveEvent<ModelOrderV2> onAfterSetPromoQuotaEvent = new SingleLiveEvent<>();

    /**
     * Field initializers run after the BaseViewModel constructor, so mDataRepository is already
     * available here; every field below reads from this one Transaction, so writes through them
     * are seen by any other code holding the same transaction.
     */
    private Transaction transaction = mDataRepository.getTransactionRepository().getTransaction(false);

    /**
     * These are the same LiveData objects as the transaction's, not copies of their values;
     * setting one here changes the transaction state seen by other screens.
     */
    private final MutableLiveData<ModelOrderV2> modelOrder = transaction.modelOrder;
    private final MutableLiveData<ModelTableV2> modelTable = transaction.modelTable;
    private final MutableLiveData<ModelCustomer> modelCustomer = transaction.modelCustomer;
    private final MutableLiveData<Long> pajak = transaction.outletTaxAmount;
    private final MutableLiveData<Long> adminFee = transaction.outletAdminFeeAmount;
    private final MutableLiveData<Double> discount = transaction.cartDiscount;
    private final MutableLiveData<ReedemVoucher> redeemVoucherTransaction = transaction.redeemVoucherTransaction;
    private final MutableLiveData<ModelCartV2.DiscountUnit> discountUnit = transaction.cartDiscountUnit;
    private final MutableLiveData<Double> subtotal = transaction.subtotalPrice;
    private final MutableLiveData<Long> service = transaction.outletServiceAmount;
    private final MutableLiveData<List<BeanCartItem>> cartItems = transaction.cartItems;
    private final MutableLiveData<Double> grandTotal = transaction.grandTotal;
    private final MutableLiveData<ModelPromoV2> promoTransaction = transaction.promoTransaction;
    private final MutableLiveData<ArrayList<ModelPromoV2>> promosTransaction = transaction.promosTransaction;
    private final MutableLiveData<PromoQuotaRedeem> promoQuotaTransaction = transaction.promoQuotaTransaction;
    private final MutableLiveData<Double> roundAmount = transaction.roundAmount;
    private final MutableLiveData<Long> billedAmount = transaction.billedAmount;
    /**
     * Public so callers can observe or set the chosen payment; setPaymentCustomOrder replaces it
     * and buildWholeOrder reads it when finalising a print.
     */
    public final MutableLiveData<PaymentCustomOrder> paymentCustomOrder = transaction.paymentCustomOrder;
    private final MutableLiveData<ModelPoint> modelPoint = transaction.modelPoint;
    private final MutableLiveData<Long> change = transaction.change;
    /**
     * Holds 1 when the service charge is switched off for this order;
     * convertBeanCartItemIntoModelItemV2 then zeroes service percentages, and buildWholeOrder
     * treats a null value as 0.
     */
    public final MutableLiveData<Integer> useServiceCharge = transaction.useServiceCharge;

    public OrderViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Maps each cart item to a stored order item in the same order, attaching the order id, a type
     * string, tax-exclusive prices, modifiers, promo data and per-item tax/service entries; an
     * empty cart yields an empty list.
     */
    public static List<ModelItemV2> convertBeanCartItemIntoModelItemV2(Context context, List<BeanCartItem> mBeanCartItems, ModelOrderV2 modelOrderV2) {
        List<ModelItemV2> modelItemV2List = new ArrayList<>();
        // Outlet taxes and services are loaded once per call and split into two lists, which
        // getItemTaxService then combines for every item.
        ControllerTaxServices controllerTaxServices = new ControllerTaxServices(context);
        ArrayList<ModelOutletTax> modelOutletTaxes = controllerTaxServices.getAllTaxService();
        ArrayList<ModelOutletTax> modelTaxs = new ArrayList<ModelOutletTax>();
        ArrayList<ModelOutletTax> modelServices = new ArrayList<>();

        for (ModelOutletTax modelOutletTax : modelOutletTaxes) {
            // Entries whose type is exactly "tax" are taxes; anything else is treated as a service
            // charge.
            if (modelOutletTax.getType().equals("tax")) {
                modelTaxs.add(modelOutletTax);
            } else {
                // When the order has useServiceCharge equal to 1, each service entry gets its
                // percentage set to 0 before use, so every item's service amount and the tax on
                // that service come out as 0.
                if (modelOrderV2.getUseServiceCharge() == 1) {
                    modelOutletTax.setPercentage(0f);
                }
                modelServices.add(modelOutletTax);
            }
        }

        for (BeanCartItem cartItem : mBeanCartItems) {
            ModelItemV2 modelItemV2 = new ModelItemV2();
            modelItemV2.setOrderId(modelOrderV2.getId());

            // Cart types map to the lowercase strings that convertModelItemV2IntoBeanCartItem
            // reads back; any type not listed is stored as "product".
            if (cartItem.getType() == BeanCartItem.Type.DISCOUNT) {
                modelItemV2.setType("discount");
            } else if (cartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                modelItemV2.setType("free_product");
            } else if (cartItem.getType() == BeanCartItem.Type.PPOB) {
                modelItemV2.setType("ppob");
            } else if (cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                modelItemV2.setType("custom_amount");
            } else if (cartItem.getType() == BeanCartItem.Type.BUNDLING){
                modelItemV2.setType("bundling");
            } else {
                modelItemV2.setType("product");
            }

            modelItemV2.setModelItemTaxServices(getItemTaxService(cartItem, modelServices, modelTaxs));

            modelItemV2.setProductId(cartItem.getProduct_id());
            modelItemV2.setProduct_Uuid(cartItem.getProduct_Uuid());
            modelItemV2.setCategory(cartItem.getCategory());
            modelItemV2.setPromoId(cartItem.getPromoId());
            modelItemV2.setTitle(cartItem.getTitle());
            modelItemV2.setUseOutletTax(cartItem.isUseOutletTax());
            modelItemV2.setQty(cartItem.getQty());
            modelItemV2.setPrevQty(cartItem.getPrevQty());
            // A mapped promo list takes precedence over the item's own promo list; if both are
            // null the new item keeps its default.
            if (cartItem.getMappedPromoItem() != null) {
                modelItemV2.setModelPromoV2s(cartItem.getMappedPromoItem());
            } else if (cartItem.getModelPromoV2s() != null) {
                modelItemV2.setModelPromoV2s(cartItem.getModelPromoV2s());
            }

            double price = cartItem.getPrice();
            double tax = cartItem.getTax();

            // Removes the tax from a tax-inclusive price and rounds to a whole unit, e.g. price
            // 11000 with tax 10 gives 11000 * 100 / 110 = 10000.
            double basePrice = (price * 100.00) / (100.00 + tax);
            basePrice = Math.round(basePrice);
            modelItemV2.setPrice(basePrice);
            // The item base price goes through the same tax removal, but only when it is non-zero;
            // a zero base price leaves the new item's default in place.
            if (cartItem.getItemBasePrice() != 0) {
                double itemSumBasePrice = (cartItem.getItemBasePrice() * 100) / (100 + tax);
                itemSumBasePrice = Math.round(itemSumBasePrice);
                modelItemV2.setItemBasePrice(itemSumBasePrice);
            }
            // The price amount is rounded but not tax-adjusted, unlike the unit price above.
            double priceAmount = cartItem.getPriceAmount();
            priceAmount = Math.round(priceAmount);
            modelItemV2.setPriceAmount(priceAmount);
            modelItemV2.setTax(cartItem.getTax());
            modelItemV2.setDiscount(cartItem.getDiscount());
            modelItemV2.setDiscountUnitV2(cartItem.getDiscountUnitV2());
            modelItemV2.setNote(cartItem.getNotes());
            modelItemV2.setRevision(cartItem.getRevision());

            // PPOB and custom-amount items are always stored with status "old"; other items keep
            // their cart status, with an empty status becoming "add".
            if (modelItemV2.getType().equals("ppob")) {
                modelItemV2.setStatus("old");
            } else if (modelItemV2.getType().equals("custom_amount")) {
                modelItemV2.setStatus("old");
            } else {
                if (TextUtils.isEmpty(cartItem.getStatus())) {
                    modelItemV2.setStatus("add");
                } else {
                    modelItemV2.setStatus(cartItem.getStatus());
                }
            }
            modelItemV2.setItemBundling(cartItem.isItemBundling());

            // set model modifier
            ArrayList<ModelModifierV2> modelModifierV2s = new ArrayList<>();
            ArrayList<ModelModifierV2> modifierV2s = cartItem.getModifierV2();
            if (modifierV2s != null && modifierV2s.size() > 0) {
                for (ModelModifierV2 bModifier : modifierV2s) {
                    ModelModifierV2 modifierV2 = new ModelModifierV2();
                    modifierV2.setItemId(modelItemV2.getId());
                    modifierV2.setProduct_uuid(bModifier.getProduct_uuid());
                    modifierV2.setName(bModifier.getName());
                    modifierV2.setPrice(bModifier.getPrice());
                    // A zero base price on the cart modifier is not copied, so the new modifier
                    // keeps its default.
                    if (bModifier.getBasePrice() != 0) {
                        modifierV2.setBasePrice(bModifier.getBasePrice());
                    }
                    modifierV2.setTax(modelItemV2.getTax());
                    modifierV2.setPrevQty(bModifier.getPrevQty());
                    modifierV2.setQty(bModifier.getQty());
                    modifierV2.setDiscount(modelItemV2.getDiscount());
                    modifierV2.setProduct_modifier_uuid(bModifier.getProduct_modifier_uuid());

                    modelModifierV2s.add(modifierV2);
                }
            }
            modelItemV2.setModifiers(modelModifierV2s);
            // Data status is only copied together with a non-null data JSON.
            if (cartItem.getDataJson() != null) {
                modelItemV2.setDataJson(cartItem.getDataJson());
                modelItemV2.setDataStatus(cartItem.getDataStatus());
            }

            if (!TextUtils.isEmpty(cartItem.getPromoQuotaJson())) {
                modelItemV2.setPromoQuotaJson(cartItem.getPromoQuotaJson());
            }

            if (cartItem.getCommissionStaffResult() != null) {
                // Commission staff data is stored on the item as JSON;
                // convertModelItemV2IntoBeanCartItem parses it back.
                modelItemV2.setEmployeeJson(new Gson().toJson(cartItem.getCommissionStaffResult()));
            }

            modelItemV2List.add(modelItemV2);

            HelperLog.d("[OrderViewModel][convertBeanCartItemIntoModelItemV2] item: " + modelItemV2);

        }

        return modelItemV2List;
    }

    /**
     * Rebuilds cart items from stored order items, loading modifiers and current product stock
     * from the local databases; each item's list index becomes its cart position, which
     * updateStock uses to tell items apart.
     */
    public static List<BeanCartItem> convertModelItemV2IntoBeanCartItem(Context context, List<ModelItemV2> modelItemV2List) {

        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(context);
        List<BeanCartItem> mBeanCartItems = new ArrayList<>();
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);
        for (int i = 0; i < modelItemV2List.size(); i++) {
            ModelItemV2 modelItemV2 = modelItemV2List.get(i);

            // "discount" must match exactly, while the other types only need to contain their
            // keyword; anything unmatched becomes PRODUCT.
            BeanCartItem.Type typeItem = modelItemV2.getType().equals("discount") ? BeanCartItem.Type.DISCOUNT : modelItemV2.getType().contains("free_product") ? BeanCartItem.Type.FREE_PRODUCT : modelItemV2.getType().contains("ppob") ? BeanCartItem.Type.PPOB : modelItemV2.getType().contains("custom_amount") ? BeanCartItem.Type.CUSTOM_AMOUNT : modelItemV2.getType().contains("bundling") ? BeanCartItem.Type.BUNDLING : BeanCartItem.Type.PRODUCT;

            BeanCartItem beanCartItem = new BeanCartItem(
                    String.valueOf(modelItemV2.getId()),
                    modelItemV2.getOrderId(),
                    modelItemV2.getTitle(),
                    modelItemV2.getPrice(),
                    modelItemV2.getPriceAmount(),
                    modelItemV2.getTax(),
                    typeItem,
                    modelItemV2.getQty(),
                    modelItemV2.getProduct_uuid(),
                    modelItemV2.getProductId(),
                    modelItemV2.getDiscount(),
                    modelItemV2.getDiscountUnitV2(),
                    modelItemV2.getRevision(),
                    modelItemV2.isUseOutletTax(),
                    modelItemV2.getCategory()
            );

            // Saved quantity, previous quantity and the from-saved flag let updateStock later
            // measure how much a reopened item's quantity changed.
            beanCartItem.setQtyFromSaved(modelItemV2.getQty());
            beanCartItem.setItemFromSaved(true);
            beanCartItem.setDataStatus(modelItemV2.getDataStatus());
            beanCartItem.setDataJson(modelItemV2.getDataJson());
            // set regular notes
            beanCartItem.setNotes(modelItemV2.getNote());

            // set item base price
            beanCartItem.setItemBasePrice(modelItemV2.getItemBasePrice());

            // set modifiers
            List<ModelModifierV2> modifierV2s = controllerModifierV2.getModifiersByItemId(modelItemV2.getId());
            ArrayList<ModelModifierV2> modifierV2ArrayList = new ArrayList<>();
            for (ModelModifierV2 modifier : modifierV2s) {
                ModelModifierV2 modifierV2 = new ModelModifierV2();
                modifierV2.setProduct_uuid(modifier.getProduct_uuid());
                modifierV2.setDisplayName(modifier.getDisplayName());
                modifierV2.setName(modifier.getName());
                modifierV2.setPrice(modifier.getPrice());
                modifierV2.setBasePrice(modifier.getBasePrice());
                modifierV2.setTax(modifier.getTax());
                modifierV2.setQty(modifier.getQty());
                // Previous quantity is set to the stored quantity, so later edits are measured
                // against what was saved.
                modifierV2.setPrevQty(modifier.getQty());
                modifierV2.setDiscount(modifier.getDiscount());
                modifierV2.setProduct_modifier_uuid(modifier.getProduct_modifier_uuid());
                modifierV2ArrayList.add(modifierV2);
            }
            beanCartItem.setModifierV2(modifierV2ArrayList);
            beanCartItem.setStatus(modelItemV2.getStatus());
            beanCartItem.setPrevQty(modelItemV2.getQty());
            beanCartItem.setPromoId(modelItemV2.getPromoId());
            beanCartItem.setItemBasePrice(modelItemV2.getItemBasePrice());
            beanCartItem.setItemBundling(modelItemV2.isItemBundling());
            // Positions are the list indices 0..n-1, giving each item a distinct position as long
            // as the whole list is converted in one call.
            beanCartItem.setPosition(i);

            // set promo quota
            beanCartItem.setPromoQuotaJson(modelItemV2.getPromoQuotaJson());

            // Stock and alert settings are filled only when a product with this uuid exists
            // locally; otherwise the cart item keeps its defaults.
            ModelProduct productItem = controllerProductV2.getProductByUUId(modelItemV2.getProduct_uuid());
            if (productItem != null) {
                beanCartItem.setStock(productItem.getStock());
                beanCartItem.setHas_alertstock(productItem.isHas_alertstock());
                beanCartItem.setIs_sales_by_stock(productItem.isIs_sales_by_stock());
                beanCartItem.setAlert_stock_limit(productItem.getAlert_stock_limit());
            }

            if (!TextUtils.isEmpty(modelItemV2.getPromoQuotaJson())) {
                modelItemV2.setPromoQuotaJson(modelItemV2.getPromoQuotaJson());
            }

            // A null promo list is replaced by an empty one, and the same list object is set as
            // both the item's promos and its mapped promos.
            ArrayList<ModelPromoV2> modelPromoV2s = modelItemV2.getModelPromoV2s();
            if (modelPromoV2s == null) {
                modelPromoV2s = new ArrayList<>();
            }
            beanCartItem.setModelPromoV2s(modelPromoV2s);
            beanCartItem.setMappedPromoItem(modelPromoV2s);

            // Gson returns null for a null JSON string, so items without employee JSON get a null
            // commission result.
            beanCartItem.setCommissionStaffResult(new Gson().fromJson(modelItemV2.getEmployeeJson(), ModelCommissionStaffs.class));

            mBeanCartItems.add(beanCartItem);

        }

        return mBeanCartItems;

    }

    /**
     * Builds one entry for every service and tax pair, so two services and one tax give two
     * entries, and an empty tax or service list gives none. Example with item subtotal 100000,
     * service 5 and tax 10: service amount 5000, item tax 10000, tax on service 500, and total tax
     * (5000 + 100000) * 10 / 100 = 10500.
     */
    public static List<ModelItemTaxService> getItemTaxService(BeanCartItem beanCartItem, ArrayList<ModelOutletTax> modelServices, ArrayList<ModelOutletTax> modelTaxs) {
        List<ModelItemTaxService> modelItemTaxServices = new ArrayList<>();
        for (int a = 0; a < modelServices.size(); a++) {
            for (int b = 0; b < modelTaxs.size(); b++) {
                ModelItemTaxService modelItemTaxService = new ModelItemTaxService();
                modelItemTaxService.setServiceId(modelServices.get(a).getId());
                modelItemTaxService.setServicePercentage(modelServices.get(a).getPercentage());
                modelItemTaxService.setServiceAmount((beanCartItem.getSubtotalItem() * modelItemTaxService.getServicePercentage()) / 100);
                modelItemTaxService.setTaxId(modelTaxs.get(b).getId());
                modelItemTaxService.setTaxPercentage(modelTaxs.get(b).getPercentage());
                modelItemTaxService.setItemTaxAmount((beanCartItem.getSubtotalItem() * modelItemTaxService.getTaxPercentage()) / 100);
                modelItemTaxService.setServiceTaxAmount((modelItemTaxService.getServiceAmount() * modelItemTaxService.getTaxPercentage()) / 100);
                modelItemTaxService.setTaxAmount((modelItemTaxService.getServiceAmount() + beanCartItem.getSubtotalItem()) * modelItemTaxService.getTaxPercentage() / 100);
                modelItemTaxServices.add(modelItemTaxService);
            }
        }

        return modelItemTaxServices;

    }

    /**
     * Returns the highest revision among the items, raised to 1 when that maximum is 0; e.g.
     * revisions [0, 2, 1] give 2 and [0, 0] give 1. The list must hold at least one item, since
     * the first element is read unconditionally.
     */
    public static Integer getMaxInteger(List<BeanCartItem> beanCartItemList) {
        int beforeNumber = beanCartItemList.get(0).getRevision();
        for (int a = 1; a < beanCartItemList.size(); a++) {
            if (beanCartItemList.get(a).getRevision() > beforeNumber) {
                beforeNumber = beanCartItemList.get(a).getRevision();
            }
        }
        if (beforeNumber == 0) {
            beforeNumber = 1;
        }
        HelperLog.d("[OrderViewModel][convertBeanCartItemIntoModelItemV2] maxRevision: " + beforeNumber);

        return beforeNumber;
    }

    /**
     * True only for orders of type 3 whose sales type mode is one of the six channel names listed
     * below, compared case-insensitively; an empty sales type JSON or any other mode gives false.
     */
    private boolean isTransactionFromOrderOnline(ModelOrderV2 modelOrderV2Saved) {

        SalesType salesType = null;
        if (!TextUtils.isEmpty(modelOrderV2Saved.getSalesTypeJson())) {
            salesType = new Gson().fromJson(modelOrderV2Saved.getSalesTypeJson(), SalesType.class);
        }

        boolean isQuarerioLive = salesType != null && "quarerio-live".equalsIgnoreCase(salesType.getMode());
        boolean isDigiresto = salesType != null && "digiresto".equalsIgnoreCase(salesType.getMode());
        boolean isGrab = salesType != null && "grab".equalsIgnoreCase(salesType.getMode());
        boolean isManual = salesType != null && "manual".equalsIgnoreCase(salesType.getMode());
        boolean isQuarerioOrder = salesType != null && "quarerio-order".equalsIgnoreCase(salesType.getMode());
        boolean isHaus = salesType != null && "haus".equalsIgnoreCase(salesType.getMode());

        if (modelOrderV2Saved.getOrderType() == 3 && (isQuarerioLive || isDigiresto || isGrab || isQuarerioOrder || isManual || isHaus)) {
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private void reApplyPromoItems(@Nullable SalesType salesType, @NonNull List<BeanCartItem> listBeanCartItem, @NonNull List<ModelPromoV2> promoV2s, @NonNull ModelOrderV2 modelOrderV2) {
        if (isTransactionFromOrderOnline(modelOrderV2)) {
            return;
        }
        List<BeanCartItem> cartItems = removeDeletedItems(listBeanCartItem);
        UtilsPromoAsync utilsPromoAsync = new UtilsPromoAsync();
        // The result arrives in the subscribe callback; on error only a log line is written and
        // the order's items stay as they were.
        utilsPromoAsync.applyPromo(getApplication(), salesType, cartItems, promoV2s, transaction.getCurrentRevision())
                .subscribe(promoItem -> {
                    List<ModelItemV2> listItem = convertBeanCartItemIntoModelItemV2(getApplication(), promoItem.getAppliedPromoItems(), modelOrderV2);
                    modelOrderV2.setItems(listItem);

                }, throwable -> {
                    HelperLog.d("[applyPromoV2]Error exception" + throwable.getMessage());
                });
    }

    @NonNull
    private List<BeanCartItem> removeDeletedItems(@NonNull List<BeanCartItem> cartItems) {
        ArrayList<BeanCartItem> listBeanCartItem = new ArrayList<BeanCartItem>();
        for (BeanCartItem cartItem : cartItems) {
            if (!cartItem.getStatus().equalsIgnoreCase("delete")) {
                listBeanCartItem.add(cartItem);
            }
        }
        return listBeanCartItem;
    }

    /**
     * Shortest form: not Firebase, no payment method, no print, voucher or quota flags, which
     * takes the draft branch of the full buildWholeOrder.
     */
    public void buildWholeOrder(ModelOrderV2 modelOrderV2) {
        buildWholeOrder(modelOrderV2, false, null, false, false, false);
    }

    /**
     * Marks the order as an uploaded installment order with status 'i', using the first server
     * response for its server id and installment uuids. The order's payment must carry parent
     * installments with at least one entry, and the first entry is treated as the down payment.
     */
    public void buildWholeOrderForInstallment(ModelOrderV2 modelOrderV2, ArrayList<ModelResponseId> modelResponseIds) {
        if (HelperSetting.currentCustomerType.equals("default")) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(getApplication().getBaseContext());
        }
        modelOrderV2.setServerId(modelResponseIds.get(0).getId());
        modelOrderV2.setInstallment(true);
        modelOrderV2.setStatus('i');
        modelOrderV2.setInstallmentType(modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getInstallmentType());
        modelOrderV2.setPaidInstallmentAmount(modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getDpAmount());

        this.setDataLatLng(modelOrderV2);
        // The transaction's installment list must be non-null here, since its size is read
        // directly.
        ArrayList<ModelInstallments> listInstallments = transaction.modelInstallments.getValue();

        // Server uuids are copied by index only when the local and server installment counts
        // match; a null server list counts as 0 entries, so any mismatch leaves the local uuids
        // unset.
        if (listInstallments.size() == (modelResponseIds.get(0).getInstallments().get(0).getData() != null
                ? modelResponseIds.get(0).getInstallments().get(0).getData().size() : 0)) {
            int counter = 0;
            for (ItemInstallmentResponse installment : modelResponseIds.get(0).getInstallments().get(0).getData()) {
                listInstallments.get(counter).setServerUuid(installment.getId());
                counter++;
            }
        }

        // The first installment is stamped as paid now, with the current change (0 when unset) and
        // the chosen payment method details.
        modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaidDate(System.currentTimeMillis());
        long change = this.change.getValue() != null ? this.change.getValue() : 0L;
        modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setChange(change);
        modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodName(modelOrderV2.getPaymentCustomOrder().getMName());
        modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodId(modelOrderV2.getPaymentCustomOrder().getMPaymentMethodId());
        modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethod(modelOrderV2.getPaymentCustomOrder().getMethod());
        modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodType(modelOrderV2.getPaymentCustomOrder().getType());
        // Remaining balance is the final amount minus the down payment, e.g. 500000 - 200000 =
        // 300000.
        modelOrderV2.setRemainingInstallmentAmount(modelOrderV2.getFinalAmount() - modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getDpAmount());
        modelOrderV2.setUploaded(true);

        // setValue on LiveData must be called from the main thread.
        transaction.modelOrder.setValue(modelOrderV2);
    }

    /**
     * Concatenates tax, service and admin-fee entries in that order into a new list, so changing
     * the returned list does not change the transaction's lists.
     */
    public ArrayList<ModelTaxServiceOrder> getListTaxService() {
        ArrayList<ModelTaxServiceOrder> modelTaxServiceOrders = new ArrayList<>();
        modelTaxServiceOrders.addAll(transaction.modelTaxOrders);
        modelTaxServiceOrders.addAll(transaction.modelServiceOrders);
        modelTaxServiceOrders.addAll(transaction.modelAdminFeeOrders);
        return modelTaxServiceOrders;
    }

    /**
     * When a reopened saved item switched to another variant, adds the old quantity back to the
     * previous variant's stock and, if the item's product id differs from its product uuid, to the
     * main product as well; e.g. stock 8 plus previous quantity 2 becomes 10.
     */
    public void returnBakStock(BeanCartItem item) {

        ControllerProductV2 controllerProduct = new ControllerProductV2(getApplication());

        if (item.getmPrevItemUuid() != null) {
            // Items with status "add" were not yet stocked out, so nothing is returned for them.
            if (item.isItemFromSaved() && !item.getStatus().equals("add")) {
                ModelProduct modelProduct = controllerProduct.getProductByUUId(item.getmPrevItemUuid());
                if (modelProduct != null) {
                    double newStock = modelProduct.getStock() + item.getmPrevItemQty();

                    HelperLog.d("[OrderViewModel][cekStock][returnBakStock] item.getTitle() : " + item.getTitle());
                    HelperLog.d("[OrderViewModel][cekStock][returnBakStock] item.getmPrevItemUuid() : " + item.getmPrevItemUuid());
                    HelperLog.d("[OrderViewModel][cekStock][returnBakStock] product.getStock() : " + modelProduct.getStock());
                    HelperLog.d("[OrderViewModel][cekStock][returnBakStock] newStockBack : " + newStock);

                    controllerProduct.updateStockProduct(item.getmPrevItemUuid(), newStock);
                }

                // The main product is looked up by the item's product id, and only updated when
                // that id differs from the item's uuid.
                ModelProduct mainModelProduct = controllerProduct.getProductByUUId(item.getProduct_id());

                if (mainModelProduct != null) {
                    if (!item.getProduct_id().equals(item.getProduct_Uuid())) {
                        double newStock = mainModelProduct.getStock() + item.getmPrevItemQty();

                        HelperLog.d("[OrderViewModel][cekStock][returnBakStock] mainModelProduct.getStock() : " + mainModelProduct.getStock());
                        HelperLog.d("[OrderViewModel][cekStock][returnBakStock] item.getmNewQty() : " + item.getmNewQty());
                        HelperLog.d("[OrderViewModel][cekStock][returnBakStock] newStock : " + newStock);

                        controllerProduct.updateStockProduct(mainModelProduct.getUuid(), newStock);
                    }
                }
            }
        }
        // The previous-variant data is cleared in every case, so a second call for the same item
        // adds nothing back.
        item.setmPrevItemUuid(null);
        item.setmPrevItemQty(0.0);
    }

    /**
     * Writes latitude and longitude as strings only when a location is available; otherwise the
     * order's coordinates stay unchanged. GPS is stopped afterwards either way.
     */
    public void setDataLatLng(ModelOrderV2 modelOrderV2) {
        GpsTracker gpsLocation = new GpsTracker(getApplication(), null);
        gpsLocation.getLocation();
        if (gpsLocation.canGetLocation()) {
            modelOrderV2.setLatitude(String.valueOf(gpsLocation.getLatitude()));
            modelOrderV2.setLongitude(String.valueOf(gpsLocation.getLongitude()));

        }
        gpsLocation.stopUsingGPS();
    }

    /**
     * Copies the chosen method onto the split payment at the transaction's current split position,
     * then republishes both the payment and the split list so observers see the change. The split
     * list must be non-null and the position in range.
     */
    public void setModelSplitPayments(PaymentCustomOrder mPayment) {
        ArrayList<ModelSplitPayment> modelSplitPaymentList = transaction.modelSplitPayments.getValue();
        modelSplitPaymentList.get(transaction.splitPaymentPosition).setPaymentMethodName(mPayment.getMName());
        modelSplitPaymentList.get(transaction.splitPaymentPosition).setPaymentMethod(mPayment.getMName());
        modelSplitPaymentList.get(transaction.splitPaymentPosition).setPaymentMethodId(mPayment.getMPaymentMethodId());
        modelSplitPaymentList.get(transaction.splitPaymentPosition).setPaymentMethodType(mPayment.getType());
        paymentCustomOrder.setValue(mPayment);
        HelperLog.d("[" + TAG + "][setModelSplitPayments] paymentCustomOrder 2 : " + mPayment);
        // The list is set again, even though its element was changed in place, so LiveData
        // observers are notified.
        transaction.modelSplitPayments.setValue(modelSplitPaymentList);
    }

    /**
     * Replaces the current payment with a new one for the given method and zero amount, keeping
     * any installment plan from the previous payment; in split mode the current split entry is
     * updated first.
     */
    public void setPaymentCustomOrder(String paymentMethod) {
        PaymentCustomOrder mPayment = new PaymentCustomOrder("", paymentMethod, 0, paymentCustomOrder.getValue() != null ? paymentCustomOrder.getValue().getModelParentInstallments() : null);
        if (transaction.isSplitPayment) {
            this.setModelSplitPayments(mPayment);
        }
        HelperLog.d("[" + TAG + "][setPaymentCustomOrder] paymentCustomOrder 1 : " + mPayment);
        paymentCustomOrder.setValue(mPayment);
    }

    /**
     * Recomputes local stock for each product in the cart after a saved order is reprinted,
     * grouping items by product uuid and writing one new stock value per product, plus the main
     * product when the item is a variant.
     */
    public void updateStock(List<BeanCartItem> items) {
        List<BeanCartItem> itemGrouping = new ArrayList<>();
        List<BeanCartItem> newItemList = new ArrayList<>();

        // Collects items so that all items of a product sit next to each other, with products
        // ordered by first appearance; items are told apart by position, so two items with the
        // same position would be kept only once.
        for (BeanCartItem cartItem : items) {
            for (BeanCartItem newCartItem : items) {
                if (cartItem.getProduct_Uuid().equals(newCartItem.getProduct_Uuid())) {

                    if (itemGrouping.size() == 0) {
                        itemGrouping.add(newCartItem);
                    } else {
                        boolean isAvailable = false;
                        for (BeanCartItem bb : itemGrouping) {
                            if (newCartItem.getPosition() == bb.getPosition()) {
                                isAvailable = true;
                            }
                        }
                        if (!isAvailable) {
                            itemGrouping.add(newCartItem);
                        }
                    }

                }
            }
        }

        // Per product group, currentQty sums quantities still to be taken from stock and
        // stockFromSaved sums quantities released from a saved order; both reset when the product
        // changes.
        double currentQty, stockFromSaved;
        currentQty = 0.0;
        stockFromSaved = 0.0;
        for (int a = 0; a < itemGrouping.size(); a++) {
            BeanCartItem item = itemGrouping.get(a);

            // The first item starts the first group, so there is no previous item to close.
            if (a == 0) {

                //cek apakah sebuah item barusan di delete
                if ((item.getStatus().equals("old") ||
                        item.getStatus().equals("subtract") ||
                        item.getStatus().equals("delete")) &&
                        (item.getQty() <= item.getQtyFromSaved())) {
                    // A saved item whose quantity was kept or reduced releases the difference,
                    // e.g. saved 3 now 1 releases 2; if it also changed variant, its whole current
                    // quantity is deducted from this product after the old variant's stock is
                    // returned.
                    stockFromSaved += item.getQtyFromSaved() - item.getQty();

                    if (item.getmPrevItemUuid() != null && item.isItemFromSaved()) {
                        currentQty += item.getQty();
                        returnBakStock(item);
                    }

                } else {
                    // New items, and saved items whose quantity grew, count with their full
                    // quantity.
                    currentQty += item.getQty();
                }

            } else {
                //cek apakah produk item ini berbeda dengan item sebelumnya
                if (!item.getProduct_Uuid().equals(itemGrouping.get(a - 1).getProduct_Uuid())) {

                    // A product change closes the previous group: its last item receives new stock
                    // = stock - currentQty + stockFromSaved, e.g. 10 - 4 + 2 = 8.
                    itemGrouping.get(a - 1).setmNewStock(itemGrouping.get(a - 1).getStock() - currentQty + stockFromSaved);
                    itemGrouping.get(a - 1).setmNewQty(currentQty);
                    itemGrouping.get(a - 1).setmStockFromSaved(stockFromSaved);
                    newItemList.add(itemGrouping.get(a - 1));

                    //cek apakah sebuah item barusan di delete
                    if ((item.getStatus().equals("old") ||
                            item.getStatus().equals("subtract") ||
                            item.getStatus().equals("delete")) &&
                            (item.getQty() <= item.getQtyFromSaved())) {
                        // The counters restart for the new product before this item's quantities
                        // are added.
                        currentQty = 0.0;

                        stockFromSaved = 0.0;
                        stockFromSaved += item.getQtyFromSaved() - item.getQty();

                        if (item.getmPrevItemUuid() != null && item.isItemFromSaved()) {
                            currentQty += item.getQty();
                            returnBakStock(item);
                        }

                    } else {
                        currentQty = 0.0;
                        currentQty += item.getQty();
                        stockFromSaved = 0.0;
                    }

                } else {

                    //cek apakah sebuah item barusan di delete
                    if ((item.getStatus().equals("old") ||
                            item.getStatus().equals("subtract") ||
                            item.getStatus().equals("delete")) &&
                            (item.getQty() <= item.getQtyFromSaved())) {
                        stockFromSaved += item.getQtyFromSaved() - item.getQty();

                        if (item.getmPrevItemUuid() != null && item.isItemFromSaved()) {
                            currentQty += item.getQty();
                            returnBakStock(item);
                        }

                    } else {
                        currentQty += item.getQty();
                    }

                }

            }

            // The last item also closes the final group, since no later product change would do
            // it.
            if (a == itemGrouping.size() - 1) {
                item.setmNewStock(item.getStock() - currentQty + stockFromSaved);
                item.setmNewQty(currentQty);
                item.setmStockFromSaved(stockFromSaved);
                newItemList.add(item);

            }
        }

        // Each group's variant stock is written first; the main product is then adjusted by the
        // same net change, e.g. main stock 20 - 4 + 2 = 18.
        ControllerProductV2 controllerProduct = new ControllerProductV2(getApplication());
        for (BeanCartItem itemGroupingFinal : newItemList) {

            HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] itemGroupingFinal name : " + itemGroupingFinal.getTitle());
            HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] itemGroupingFinal stock : " + itemGroupingFinal.getStock());
            HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] itemGroupingFinal newStock : " + itemGroupingFinal.getmNewStock());

            controllerProduct.updateStockProduct(itemGroupingFinal.getProduct_Uuid(), itemGroupingFinal.getmNewStock());

            ModelProduct mainModelProduct = controllerProduct.getProductByUUId(itemGroupingFinal.getProduct_id());
            if (mainModelProduct != null) {
                if (!itemGroupingFinal.getProduct_id().equals(itemGroupingFinal.getProduct_Uuid())) {
                    double newStockMain = mainModelProduct.getStock() - itemGroupingFinal.getmNewQty() + itemGroupingFinal.getmStockFromSaved();

                    HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] mainModelProduct stock : " + mainModelProduct.getStock());
                    HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] newItemList stock : " + itemGroupingFinal.getStock());
                    HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] newItemList getmNewStock : " + itemGroupingFinal.getmNewStock());
                    HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] newItemList getmNewQty : " + itemGroupingFinal.getmNewQty());
                    HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] newItemList getmStockFromSaved : " + itemGroupingFinal.getmStockFromSaved());
                    HelperLog.d("[OrderViewModel][cekStock][buildWholeOrder] newStock : " + newStockMain);

                    controllerProduct.updateStockProduct(mainModelProduct.getUuid(), newStockMain);
                }
            }

        }

    }

    /**
     * The boolean is forwarded as the print flag, with no payment method, so true takes the
     * finalising print branch.
     */
    public void buildWholeOrder(ModelOrderV2 modelOrderV2, boolean mIsGenerated) {
        buildWholeOrder(modelOrderV2, false, null, mIsGenerated, false, false);
    }

    /**
     * Forwards the payment method and uses the boolean as the print flag; with a non-null method
     * and true it takes the print-with-payment branch.
     */
    public void buildWholeOrder(ModelOrderV2 modelOrderV2, PaymentCustomOrder mPaymentMethodId, boolean mIsGenerated) {
        buildWholeOrder(modelOrderV2, false, mPaymentMethodId, mIsGenerated, false, false);
    }

    /**
     * Fills the order from the shared transaction state and publishes it. Three branches set
     * status and payment: print with no payment method finalises the sale (status 's', receipt
     * code, payment type, promo re-run); print with a payment method keeps status 'p' with zero
     * multi payment; anything else is a draft with zeroed amounts. A null order skips all filling
     * but is still published.
     */
    public void buildWholeOrder(ModelOrderV2 modelOrderV2, boolean withMFirebase, PaymentCustomOrder mPaymentMethod, boolean mIsPrint, boolean mIsVoucherRedeem, boolean mIsQuotaPromo) {
        if (modelOrderV2 != null) {
            modelOrderV2.setUserId(HelperSetting.getOwnerId(getApplication()));
            modelOrderV2.setStatus('p');
            // Orders of type 3 keep their existing timestamp; all others are stamped with the
            // current time.
            if (modelOrderV2.getOrderType() == 3) {
                modelOrderV2.setTimestamp(modelOrderV2.getTimestamp());
            } else {
                modelOrderV2.setTimestamp(System.currentTimeMillis());
            }

            if (mIsPrint && mPaymentMethod == null) {

                modelOrderV2.setStatus('s');
                DaoOrderV2 daoOrderV2 = new DaoOrderV2(getApplication().getApplicationContext());
                // A new receipt code is encoded for every finalising print, but it is only applied
                // to type 0 orders not paid through an integration.
                String newReceiptId = daoOrderV2.encodeReceiptCode(modelOrderV2);

                boolean isEcr = modelOrderV2.getPaymentCustomOrder() != null && modelOrderV2.getPaymentCustomOrder().getMethod() != null && modelOrderV2.getPaymentCustomOrder().getMethod().equals("ecr-bca");
                boolean isIntegrations = modelOrderV2.getPaymentCustomOrder() != null && modelOrderV2.getPaymentCustomOrder().getType() != null && modelOrderV2.getPaymentCustomOrder().getType().equalsIgnoreCase("integrations");
                if ((modelOrderV2.getOrderType() == 0) && !isIntegrations) {
                    // For ECR payments, the receipt code already on the order is kept, and a
                    // record maps it to the newly encoded code.
                    if (isEcr) {
                        DaoChangeOfReceipt daoChangeOfReceipt = new DaoChangeOfReceipt(getApplication().getApplicationContext());
                        ChangeOfReceipt modelChangeOfReceipt = new ChangeOfReceipt();
                        modelChangeOfReceipt.setPaymentReceiptCode(modelOrderV2.getReceiptCode());
                        modelChangeOfReceipt.setFinishReceiptCode(newReceiptId);
                        modelChangeOfReceipt.setTimestamp(modelOrderV2.getTimestamp());
                        daoChangeOfReceipt.insertChangeOfReceipt(modelChangeOfReceipt);
                        newReceiptId = modelOrderV2.getReceiptCode();
                    }
                    modelOrderV2.setReceiptCode(newReceiptId);
                }

                //update payment
                String paymentMethodName = null;

                // The payment comes from the shared LiveData, not from the method argument, which
                // is null on this branch.
                PaymentCustomOrder multiPayment = paymentCustomOrder.getValue();

                if (multiPayment != null) {
                    multiPayment.setOrderID(modelOrderV2.getId());
                    paymentMethodName = multiPayment.getMName();
                    modelOrderV2.setPaymentCustomOrder(multiPayment);
                }

                if (paymentMethodName != null) {
                    // Labels are compared case-insensitively with localized string resources; the
                    // multi label wins over the method name, and any unknown method name is stored
                    // as the payment type with its amount counted as card.
                    if (modelOrderV2.getPaymentType() != null && modelOrderV2.getPaymentType().equalsIgnoreCase(getApplication().getString(R.string.multi))) {
                        modelOrderV2.setPaymentType("multi");
                        modelOrderV2.setCash(0);
                        modelOrderV2.setCard(multiPayment.getMAmount());
                    } else if (paymentMethodName.equalsIgnoreCase(getApplication().getString(R.string.card_label))) {
                        modelOrderV2.setPaymentType("card");
                        modelOrderV2.setCash(0);
                        modelOrderV2.setCard(multiPayment.getMAmount());
                    } else if (paymentMethodName.equalsIgnoreCase(getApplication().getString(R.string.cash_label))) {
                        modelOrderV2.setPaymentType("cash");
                        modelOrderV2.setCash(multiPayment.getMAmount());
                        modelOrderV2.setCard(0);
                    } else {

                        modelOrderV2.setPaymentType(multiPayment.getMName());
                        modelOrderV2.setCash(0);
                        modelOrderV2.setCard(multiPayment.getMAmount());

                    }
                }

                // Active promos are read and the database closed before the asynchronous re-run
                // starts.
                ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(getApplication());
                controllerPromoV2.read();
                ArrayList<ModelPromoV2> listPromoModel = controllerPromoV2.getAllPromoActive();
                controllerPromoV2.closeDatabase();
                reApplyPromoItems(transaction.salesType.getValue(), cartItems.getValue(), listPromoModel, modelOrderV2);
            } else if (mIsPrint) {

                modelOrderV2.setPaymentCustomOrder(mPaymentMethod);
                modelOrderV2.setUserId(HelperSetting.getOwnerId(getApplication().getBaseContext()));
                modelOrderV2.setStatus('p');
                modelOrderV2.setPayment(0);
                modelOrderV2.setPaymentType("multi");
                modelOrderV2.setCash(0);
                modelOrderV2.setCard(0);

            } else {
                modelOrderV2.setPayment(0);
                modelOrderV2.setFinalAmount(0);
                modelOrderV2.setChange(0);
                modelOrderV2.setCash(0);
                modelOrderV2.setPaymentType("cash");
                modelOrderV2.setCard(0);

            }
            // Location is recorded on every branch.
            this.setDataLatLng(modelOrderV2);
            // With no discount value set, the method returns here, so nothing below runs: no
            // customer, totals or items are copied, and no LiveData or event is published.
            if (discount.getValue() == null) {
                return;
            }

            HelperLog.d("[OrderViewModel][buildWholeOrder] discount : " + discount.getValue());

            // A rupiah discount is rounded and capped at the subtotal, e.g. discount 60000 on
            // subtotal 50000 stores 50000; subtotal must be non-null in this case. Percentage
            // discounts are stored unchanged.
            if (discountUnit.getValue() == ModelCartV2.DiscountUnit.RUPIAH) {
                long discount = Math.round(this.discount.getValue());
                modelOrderV2.setCartDiscount(
                        (this.discount.getValue() > subtotal.getValue()) ? Math.round(subtotal.getValue()) : discount
                );
            } else {
                modelOrderV2.setCartDiscount(discount.getValue());
            }
            modelOrderV2.setCartDiscountUnit(discountUnit.getValue());
            modelOrderV2.setCardNumber("");

            boolean isVoucherAvailable = redeemVoucherTransaction.getValue() != null && redeemVoucherTransaction.getValue().getUuid() != null;
            boolean isPointVoucherAvailable = modelPoint.getValue() != null && modelPoint.getValue().getPointTransactionId() != null;

            HelperLog.d("[OrderViewModel][Customer] isVoucherAvailable  " + isVoucherAvailable);
            HelperLog.d("[OrderViewModel][Customer] isPointVoucherAvailable " + isPointVoucherAvailable);



            HelperLog.d("[OrderViewModel][Customer] customer model " + new Gson().toJson(modelCustomer.getValue()));

            if (modelCustomer.getValue() != null) {
                HelperLog.d("[OrderViewModel][Customer] customer not null");
                modelOrderV2.setCustomerId(modelCustomer.getValue().getId());
                modelOrderV2.setCustomerIdV2(modelCustomer.getValue().getUuid());
                modelOrderV2.setCustomerName(modelCustomer.getValue().getName());
                modelOrderV2.setCustomerPhone(modelCustomer.getValue().getPhone());
                modelOrderV2.setCustomerEmail(modelCustomer.getValue().getEmail());

                // The customer type is looked up only for a non-empty id; when it is missing or
                // not found, the order's customer type JSON is set to null.
                String customerTypeId = modelCustomer.getValue().getCustomerTypeId();
                CustomerType customerType = null;
                String customerTypeJson = null;
                if (!TextUtils.isEmpty(customerTypeId)) {
                    customerType = mDataRepository.getCustomerTypeRepository().get(customerTypeId);
                }

                if (customerType != null) {
                    customerTypeJson = new Gson().toJson(customerType);
                }

                modelOrderV2.setCustomerTypeJson(customerTypeJson);
                HelperLog.d("[OrderViewModel][buildWholeOrder][Customer] order: " + new Gson().toJson(modelOrderV2));

            } else {
                // Without a customer, the customer fields are reset so values from an earlier
                // build do not remain.
                modelOrderV2.setCustomerId(0);
                modelOrderV2.setCustomerIdV2(null);
                modelOrderV2.setCustomerName("");
                modelOrderV2.setCustomerPhone("");
                modelOrderV2.setCustomerEmail("");
            }

            // On a finalising print, the contact details entered for the transaction replace the
            // selected customer's phone and email; an empty one keeps the customer's.
            if (mIsPrint && mPaymentMethod == null) {
                if (!TextUtils.isEmpty(transaction.customerEmail)) modelOrderV2.setCustomerEmail(transaction.customerEmail);
                if (!TextUtils.isEmpty(transaction.customerPhone)) modelOrderV2.setCustomerPhone(transaction.customerPhone);
            }

            // Null transaction values count as 0; longValue and intValue drop fractions, e.g. a
            // subtotal of 12345.7 becomes 12345.
            long subtotal = this.subtotal.getValue() != null ? this.subtotal.getValue().longValue() : 0L;
            long finalAmount = grandTotal.getValue() != null ? grandTotal.getValue().longValue() : 0L;

            int roundAmount = this.roundAmount.getValue() != null ? this.roundAmount.getValue().intValue() : 0;
            long totalTax = pajak.getValue() != null ? pajak.getValue().longValue() : 0L;
            long totalService = service.getValue() != null ? service.getValue().longValue() : 0L;
            long totalAdminFee = adminFee.getValue() != null ? adminFee.getValue().longValue() : 0L;
            long payment = billedAmount.getValue() != null ? billedAmount.getValue().longValue() : 0L;
            long change = this.change.getValue() != null ? this.change.getValue().longValue() : 0L;

            long redeemedPoint = 0L;
            if (modelPoint.getValue() != null) {

                modelOrderV2.setRedeemedPoint(modelPoint.getValue().getRedeemedPoint());
                modelOrderV2.setIssuedPoint(modelPoint.getValue().getIssuedPoint());
                modelOrderV2.setTotalPoint(modelPoint.getValue().getTotalPoint());
                modelOrderV2.setPointTransactionId(modelPoint.getValue().getPointTransactionId());
                modelOrderV2.setRegistrationPoint(modelPoint.getValue().getRegistraionPoint());

                HelperLog.d("[OrderViewModel][Point] issued point " + modelPoint.getValue().getIssuedPoint());
                HelperLog.d("[OrderViewModel][Point] registration point " + modelPoint.getValue().getRegistraionPoint());

                // Redeemed points reduce the final amount and are stored as a negative number,
                // e.g. grand total 100000 with 5000 points redeemed gives final 95000 and redeemed
                // point -5000; the value set a few lines above is replaced by this one.
                finalAmount = finalAmount - modelPoint.getValue().getRedeemedPoint();
                redeemedPoint = redeemedPoint + (-1 * modelPoint.getValue().getRedeemedPoint());
            }
            modelOrderV2.setPoint(modelPoint.getValue());

            modelOrderV2.setSubtotalAmount(subtotal);
            modelOrderV2.setFinalAmount(finalAmount);
            modelOrderV2.setPayment(payment);
            modelOrderV2.setRedeemedPoint(redeemedPoint);
            modelOrderV2.setChange(change);
            modelOrderV2.setRoundAmount(roundAmount);

            // A null service flag counts as 0, and the tax rate is taken from UtilsTax for that
            // flag.
            int useServiceCharge = this.useServiceCharge.getValue() == null ? 0 : this.useServiceCharge.getValue();
            modelOrderV2.setUseServiceCharge(useServiceCharge);
            UtilsTax utilsTax = new UtilsTax(getApplication());
            float locationTaxRate = utilsTax.getTotalPercentage("tax", useServiceCharge);
            modelOrderV2.setLocationTaxRate(locationTaxRate);

            // A final amount of 0 or less clears the tax and service breakdown and its totals.
            if (modelOrderV2.getFinalAmount() > 0) {
                modelOrderV2.setListTaxService(getListTaxService());
                modelOrderV2.setTotalTaxAmount(totalTax);
                modelOrderV2.setTotalServiceAmount(totalService);
                modelOrderV2.setTotalAdminFeeAmount(totalAdminFee);

            } else {
                modelOrderV2.setListTaxService(new ArrayList<ModelTaxServiceOrder>());
                modelOrderV2.setTotalTaxAmount(0);
                modelOrderV2.setTotalServiceAmount(0);
                modelOrderV2.setTotalAdminFeeAmount(0);
            }
            modelOrderV2.setLocationId((int) HelperSetting.getLocation(getApplication()));
            modelOrderV2.setDeviceId((int) HelperSetting.getDevice(getApplication()));
            modelOrderV2.setOperatorId(HelperSetting.getEmployeeId(getApplication()));
            modelOrderV2.setReconciled(false);
            modelOrderV2.setUploaded(false);
            modelOrderV2.setInstallment(false);
            modelOrderV2.setNote(transaction.transactionNotes.getValue());

            // The current order number is unboxed, so the transaction must hold a non-null value.
            int order_number = transaction.currentOrderNumber.getValue();

            modelOrderV2.setTable_number(modelTable.getValue() == null ? 0 : modelTable.getValue().getRowId());
            modelOrderV2.setOrder_number(order_number);

            if (transaction.salesType.getValue() != null) {
                modelOrderV2.setSalesTypeJson(new Gson().toJson(transaction.salesType.getValue()));
            }

            // The single-promo JSON is cleared first and written again only when that promo is set
            // and the cart discount is positive.
            modelOrderV2.setPromoJson(null);

            if (promoTransaction.getValue() != null && modelOrderV2.getCartDiscount() > 0) {
                modelOrderV2.setPromoJson(new Gson().toJson(promoTransaction.getValue()));
            }

            if (promosTransaction.getValue() != null) {
                modelOrderV2.setPromosJson(new Gson().toJson(promosTransaction.getValue()));
            }

            if (promoQuotaTransaction.getValue() != null) {
                modelOrderV2.setPromoQuotaJson(new Gson().toJson(promoQuotaTransaction.getValue()));
            }

            // The voucher's fields are copied from its nested voucher, which must be non-null when
            // a redeem voucher is set; without one every voucher field is reset.
            if (redeemVoucherTransaction.getValue() != null) {
                modelOrderV2.setTransIdVoucher(redeemVoucherTransaction.getValue().getUuid());
                modelOrderV2.setVoucherName(redeemVoucherTransaction.getValue().getVoucher().getCode());
                modelOrderV2.setVoucherType(redeemVoucherTransaction.getValue().getVoucherType());
                modelOrderV2.setVoucherTitle(redeemVoucherTransaction.getValue().getVoucher().getName());
                modelOrderV2.setVoucherAmount(redeemVoucherTransaction.getValue().getVoucher().getAmount());
                modelOrderV2.setVoucherID(redeemVoucherTransaction.getValue().getVoucher().getUuid());

                HelperLog.d("[OrderViewModel][buildWholeOrder] order.getVoucherAmount : " + modelOrderV2.getVoucherAmount());
                // On a voucher redeem, a positive voucher amount is posted as the new cart
                // discount; postValue applies it later on the main thread, so this build still
                // uses the earlier discount.
                if (mIsVoucherRedeem) {
                    if (modelOrderV2.getVoucherAmount() > 0) {
                        this.discount.postValue(modelOrderV2.getVoucherAmount());
                    }
                }
            } else {
                modelOrderV2.setTransIdVoucher(null);
                modelOrderV2.setVoucherName(null);
                modelOrderV2.setVoucherType(null);
                modelOrderV2.setVoucherTitle(null);
                modelOrderV2.setVoucherAmount(0.0);
                modelOrderV2.setVoucherID(null);
            }

            // Items are converted from the current cart after the totals, since the conversion
            // reads the order id and the service flag set above.
            List<BeanCartItem> beanCartItems = cartItems.getValue();
            List<ModelItemV2> modelItemsV2 = convertBeanCartItemIntoModelItemV2(getApplication(), beanCartItems, modelOrderV2);
            modelOrderV2.setItems(modelItemsV2);

            // Stock is only recomputed for orders that already have an id and only when printing.
            if (modelOrderV2.getId() != 0 && (mIsPrint)) {
                //update stock
                updateStock(beanCartItems);
            }
            if (transaction.commission.getValue() != null) {
                modelOrderV2.setEmployeeJson(new Gson().toJson(transaction.commission.getValue()));
            }


        }

        // Firebase builds go to the one-shot event instead of modelOrder; setValue on modelOrder
        // must run on the main thread.
        if (withMFirebase) {
            onAfterOrderGeneratedEvent.postValue(modelOrderV2);
        } else {
            modelOrder.setValue(modelOrderV2);
        }

        if (mIsVoucherRedeem) {
            onAfterSetVoucherEvent.postValue(modelOrderV2);
        }

        if (mIsQuotaPromo) {
            onAfterSetPromoQuotaEvent.postValue(modelOrderV2);
        }

        // For saved orders a kitchen ticket is built and its title, change title, detail and
        // footer are written to the log only; nothing is printed here.
        if (modelOrderV2 != null && modelOrderV2.getId() != 0) {
            KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(getApplication(), 32,false,false);
            HashMap<String, String> kitchenBuilder = kitchenStringBuilder.kitchenBuilder(HelperPrinter.PRINTER_TYPE.KITCHEN, modelOrderV2.getId(), "",null,"kitchen title",modelOrderV2);
            HelperLog.d("KITCHEN PRINTER LOG: " + kitchenBuilder.get(ConstantPrinter.KITCHEN_KEY_TITLE));
            HelperLog.d("KITCHEN PRINTER LOG: " + kitchenBuilder.get(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE));
            HelperLog.d("KITCHEN PRINTER LOG: " + kitchenBuilder.get(ConstantPrinter.KITCHEN_KEY_DETAIL));
            HelperLog.d("KITCHEN PRINTER LOG: " + kitchenBuilder.get(ConstantPrinter.KITCHEN_KEY_FOOTER));

        }

    }

    /**
     * Exposes the voucher state as read-only LiveData so callers can observe it but not set it.
     */
    public final LiveData<ReedemVoucher> getRedeemVoucherTransaction() {
        return this.redeemVoucherTransaction;
    }

}
