package com.quarerio.pos.main.ui.transaction.home.cart;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaRedeem;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerAreaV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.commission.ControllerStaffProductCommission;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelAreaV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionProduct;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;
import com.quarerio.pos.newpos.model.ModelRound;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.model.promo.PromoDetail;
import com.quarerio.pos.newpos.model.promo.PromoRedeems;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.newpos.utils.UtilsPromoAsync;
import com.quarerio.pos.newpos.utils.UtilsPromoQuota;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.util.QuarerioUtil;
import com.quarerio.pos.util.UtilsRound;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util.OnSafeClickListener;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;

/**
 * One instance per cart screen. Most of its state lives in the shared Transaction, so a new
 * instance starts from whatever an earlier one left there, except the current revision, which the
 * constructor sets again.
 */
public class HomeCartViewModel extends BaseViewModel {
    private static final String TAG = "HomeCartViewModel";

    /**
     * Whether a table is attached. Only getShowTable writes it, posting a new value when the
     * nullness of table differs from the stored one.
     */
    public MutableLiveData<Boolean> isShow = new MutableLiveData<>(false);
    public final SingleLiveEvent<Void> eOpenNewTable = new SingleLiveEvent<>();

    public final MutableLiveData<String> table = new MutableLiveData<>();

    public MutableLiveData<String> modelAreaV2 = new MutableLiveData<>();

    /**
     * Shared transaction state. The LiveData fields below are assigned its own objects in the
     * constructor, not copies, so setting either reference notifies the same observers.
     */
    private final Transaction transaction;
    /**
     * Current cart lines. Each edit publishes a new list so observers fire. The copies taken
     * before edits are shallow, so changing a line's fields also changes the line in the list
     * already published.
     */
    private final MutableLiveData<List<BeanCartItem>> cartItems;

    public final MutableLiveData<ModelOrderV2> modelOrder;

    private final MutableLiveData<ModelTableV2> modelTable;
    private final MutableLiveData<ReedemVoucher> redeemVoucherTransaction;
    /**
     * Quantity of the line whose id matches selectedProductID, kept current from both sources in
     * the constructor; it is 0.0 when either the list or the id is missing.
     */
    private final MediatorLiveData<Double> selectedItemCount;
    private final MutableLiveData<Integer> selectedProductID = new MutableLiveData<>();
    /**
     * Cart-level discount as money. Three mediator sources recompute it from subtotal, discount
     * and discountUnit through recalculateDiscountAmount.
     */
    public MediatorLiveData<Double> discountAmount;
    public MutableLiveData<Double> productTax;
    public MutableLiveData<Double> taxIncludeLocationTax;
    /**
     * Subtotal of the lines flagged isUseOutletTax. Service, tax and admin fee are computed on
     * this base, not on subtotal.
     */
    public MutableLiveData<Double> subtotalUseOutletTax;
    /**
     * Raw cart discount as entered, read as a percent or as a money amount depending on
     * discountUnit.
     */
    private final MutableLiveData<Double> discount;

    public LiveData<ModelCartV2.DiscountUnit> discountUnit;
    public final MutableLiveData<String> labelPajak;
    public MutableLiveData<Long> pajak;
    public MutableLiveData<Long> service;
    public MutableLiveData<String> labelService;
    public MutableLiveData<Long> adminFee;
    public MutableLiveData<String> labelAdminFee;
    public MutableLiveData<Double> roundAmount;
    public MutableLiveData<Double> subtotal;
    public final MutableLiveData<Double> grandTotal;
    /**
     * Grand total minus the points redeemed in modelPoint; set together with grandTotal in
     * updateGrandTotalAndRoundAmount.
     */
    private final MutableLiveData<Long> billedAmount;

    private final MutableLiveData<ModelPromoV2> promoTransaction;
    private final MutableLiveData<ArrayList<ModelPromoV2>> promosTransaction;
    /**
     * promoQuotaTransaction is the quota redemption held for the current transaction promo.
     * prevQuotaTransaction is the one held before the latest change. The two are compared by promo
     * id to decide whether an old redemption must be given back.
     */
    private final MutableLiveData<PromoQuotaRedeem> promoQuotaTransaction;
    private final MutableLiveData<PromoQuotaRedeem> prevQuotaTransaction;
    public MutableLiveData<Integer> useServiceCharge;
    private SalesType salesType;

    /**
     * Subscription of the latest promo calculation. Each call to applyPromoV2 or
     * checkPromoQuotaBeforeApplyingPromo replaces it, so onCleared disposes only the most recent
     * one.
     */
    private Disposable disposable;

    public final MutableLiveData<Boolean> isTab = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isFromCancelVoucher = new MutableLiveData<>();

    /**
     * Stays -1 until onCartItemSelected stores the position of a line the user opened.
     */
    private int selectedCartItemPosition = -1;

    /**
     * Snapshot of a pending removal, filled by removeItem: whether the line is dropped outright,
     * the list copy it came from, and the line itself. doRemoveItem finishes the removal from
     * these values once the promo quota check returns.
     */
    private final MutableLiveData<Boolean> isHardRemovedSaved = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<BeanCartItem>> tmpSaved = new MutableLiveData<>();
    private final MutableLiveData<BeanCartItem> itemSaved = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isItemAddedFromProductList = new MutableLiveData<>();
    /**
     * True between removeItem and the end of the removal. While it is set, the quota callbacks
     * finish the removal instead of only reapplying promos.
     */
    private final MutableLiveData<Boolean> isHasToDeleteItem = new MutableLiveData<>();
    private final MutableLiveData<ModelPoint> modelPoint;


    public final SingleLiveEvent<Void> refreshCartList = new SingleLiveEvent<>();
    /**
     * Declared as MutableLiveData but built as a SingleLiveEvent. updateCartList sets it after
     * each edit to mirror isItemAddedFromProductList.
     */
    public final MutableLiveData<Boolean> refreshProductListAfterItemAdded = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showEditOrderInfo = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> onCartItemDecreased = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> showOpenSearchProduct = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOpenCart = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOpenCartEdit = new MutableLiveData<>();
    public final MutableLiveData<String> showProgressBarDialog = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dismissProgressBarDialog = new MutableLiveData<>();

    /**
     * When true, recalculateSubtotal sums transaction.splitBillItems instead of cartItems.
     */
    public boolean isSplitBill = false;

    public final SingleLiveEvent<Integer> sunmiSenderAgentEvent = new SingleLiveEvent<>();

    /**
     * Posted by continueOrder with the current in-memory order.
     */
    public final SingleLiveEvent<ModelOrderV2> printGenerateOrderAndGoToPaymentEvent = new SingleLiveEvent<>();

    /**
     * saveOrder emits exactly one of generateOrderAndTriggerCallback, generateOrderAfterSetVoucher
     * and generateOrderAfterPromoQuotaApply, chosen by its flags.
     */
    public final SingleLiveEvent<ModelOrderV2> generateOrderAndTriggerCallback = new SingleLiveEvent<>();

    public final SingleLiveEvent<ModelOrderV2> generateOrderAfterSetVoucher = new SingleLiveEvent<>();

    public final SingleLiveEvent<ModelOrderV2> onSetVoucher = new SingleLiveEvent<>();

    public final SingleLiveEvent<ModelOrderV2> onPromoQuotaApply = new SingleLiveEvent<>();

    /**
     * generate order after Promo Quota Apply
     */
    public final SingleLiveEvent<ModelOrderV2> generateOrderAfterPromoQuotaApply = new SingleLiveEvent<>();

    /**
     * Delete order
     */
    public final SingleLiveEvent<ModelOrderV2> deleteOrder = new SingleLiveEvent<>();

    /**
     * Show info when cart is empty
     */
    public final SingleLiveEvent<Void> showCartEmptyInfoEvent = new SingleLiveEvent<>();

    /**
     * show info about user has insufficient access
     * for editing order
     */
    public final SingleLiveEvent<Void> showInsufficientAccessToEditOrderWarningEvent = new SingleLiveEvent<>();

    public final SingleLiveEvent<Void> initAllPrinterEvent = new SingleLiveEvent<>();

    /**
     * show table is filled warning
     */
    public final SingleLiveEvent<Void> showTableFilledWarningEvent = new SingleLiveEvent<>();

    /**
     * Held in fields so onCleared can remove the exact instances registered with observeForever.
     */
    private final Observer<List<BeanCartItem>> cartItemsObserver;
    private final Observer<Double> subtotalObserver;
    private final Observer<Double> discountAmountObserver;
    private final Observer<Integer> useServiceChargeObserver;

    public final SingleLiveEvent<Double> showHelperCustomerDisplayEvent = new SingleLiveEvent<>();

    /**
     * get data discount change from active promo
     */
    public final SingleLiveEvent<HashMap<String, String>> showDiscountChangedEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> dismissDiscountChangedEvent = new SingleLiveEvent<>();

    public final SingleLiveEvent<ModelOrderV2> refreshPresentationEvent = new SingleLiveEvent<>();

    /**
     * open dialog to edit cart item
     */
    public final SingleLiveEvent<BeanCartItem> openEditCartItemDialogEvent = new SingleLiveEvent<>();

    public final SingleLiveEvent<Boolean> openCustomAmountDialogEvent = new SingleLiveEvent<>();

    /**
     * Open dialog change service charge
     */
    public final SingleLiveEvent<Boolean> openUseServiceChargeDialog = new SingleLiveEvent<>();

    public final SingleLiveEvent<Integer> highlightCartItemEvent = new SingleLiveEvent<>();

    /**
     * Show dialog ALert Commission Promo
     */
    public final SingleLiveEvent<Void> showDialogAlertCommissionPromoEvent = new SingleLiveEvent<>();

    /**
     * Show dialog ALert Commission Select Staff
     */
    public final SingleLiveEvent<Void> showDialogAlertCommissionSelectStaffEvent = new SingleLiveEvent<>();

    /**
     * Show dialog unredeem promo quota
     */
    public final SingleLiveEvent<String> showDialogUnRedeemPromoQuota = new SingleLiveEvent<>();

    /**
     * Show dialog unredeem promo quota Transaction
     */
    public final SingleLiveEvent<String> showDialogUnRedeemPromoQuotaTransaction = new SingleLiveEvent<>();


    public HomeCartViewModel(@NonNull Application application) {
        super(application);

        // Recomputes both subtotals for every published list. subtotal is set first, so the
        // discountAmount mediator already has the new base when subtotalUseOutletTax fires
        // doUpdateCartDetail. The cart detail may therefore be computed twice per change, the
        // second time with both values new. The later outlet-tax pass also overwrites each line's
        // subtotalItem, which leaves 0 on lines without outlet tax.
        cartItemsObserver = beanCartItems -> {
            if (beanCartItems == null) return;
            toggleIsCartChangedFlag();
            toggleAddOrRemoveFlag();
            subtotal.setValue(beanCartItems.size() == 0 ? 0 : recalculateSubtotal(false));
            subtotalUseOutletTax.setValue(beanCartItems.size() == 0 ?
                    0 : recalculateSubtotal(true));
        };

        // Despite its parameter name, this observes subtotalUseOutletTax. It pairs the new value
        // with the current discountAmount and reads null as 0.
        subtotalObserver = subtotal -> doUpdateCartDetail(subtotal == null ? 0 : subtotal,
                discountAmount.getValue() != null ? discountAmount.getValue() : 0);

        // Runs when the money discount changes and uses the last subtotalUseOutletTax as the base.
        discountAmountObserver = discount -> doUpdateCartDetail(subtotalUseOutletTax.getValue() == null ? 0 : subtotalUseOutletTax.getValue(),
                discount != null ? discount : 0);

        // Toggling the service charge only redoes the cart detail. Null is ignored, so clearing
        // the setting does not trigger a recompute.
        useServiceChargeObserver = useServiceCharge -> {
            if (useServiceCharge == null) return;
            doUpdateCartDetail(subtotalUseOutletTax.getValue() == null ? 0 : subtotalUseOutletTax.getValue(), discountAmount.getValue() != null ? discountAmount.getValue() : 0);
        };

        transaction = mDataRepository.getTransactionRepository().getTransaction(false);

        modelOrder = transaction.modelOrder;
        modelTable = transaction.modelTable;
        cartItems = transaction.cartItems;
        redeemVoucherTransaction = transaction.redeemVoucherTransaction;
        selectedItemCount = new MediatorLiveData<>();

        discount = transaction.cartDiscount;
        discountUnit = transaction.cartDiscountUnit;

        labelPajak = transaction.locationTaxName;
        pajak = transaction.outletTaxAmount;
        service = transaction.outletServiceAmount;
        labelService = transaction.locationServiceName;
        adminFee = transaction.outletAdminFeeAmount;
        labelAdminFee = transaction.locationAdminFeeName;

        roundAmount = transaction.roundAmount;
        subtotal = transaction.subtotalPrice;
        grandTotal = transaction.grandTotal;
        billedAmount = transaction.billedAmount;
        promoTransaction = transaction.promoTransaction;
        promosTransaction = transaction.promosTransaction;
        promoQuotaTransaction = transaction.promoQuotaTransaction;
        prevQuotaTransaction = transaction.prevPromoQuotaTransaction;
        useServiceCharge = transaction.useServiceCharge;
        modelPoint = transaction.modelPoint;
        // Snapshot taken once. getModifierListFromProductId and the promo calls read
        // transaction.salesType afresh, so a later change shows up there but not in getSalesType.
        salesType = transaction.salesType.getValue();

        // These four are created here rather than taken from the transaction, so each new view
        // model starts them fresh.
        discountAmount = new MediatorLiveData<>();
        productTax = new MutableLiveData<>(0.0);
        taxIncludeLocationTax = new MutableLiveData<>(0.0);
        subtotalUseOutletTax = new MutableLiveData<>();
        /**
         * by default if new transaction then set CurrentRevisionTransaction value 0
         */
        transaction.setCurrentRevision(0);

        /**
         * if edit transaction then calculate currentRevi
         */
        if (modelOrder != null && modelOrder.getValue() != null && modelOrder.getValue().getId() != 0) {
            // When editing a saved order, this session gets the revision after the highest one
            // stored for its lines; for example, stored revisions up to 2 make this session
            // revision 3. Lines added, edited or deleted here are stamped with it.
            ControllerItemV2 controllerItemV2 = new ControllerItemV2(getApplication());
            transaction.setCurrentRevision(controllerItemV2.getLastRevisionByOrderId(modelOrder.getValue().getId()) + 1);
        }

        // Either source recomputes the count. A missing list or a missing id gives 0.0.
        selectedItemCount.addSource(cartItems, cartItems -> {
            if (cartItems != null && selectedProductID.getValue() != null) {
                selectedItemCount.setValue(getItemCount(cartItems, selectedProductID.getValue()));
            } else {
                selectedItemCount.setValue(0.0);
            }
        });
        selectedItemCount.addSource(selectedProductID, productID -> {
            if (productID == null) {
                selectedItemCount.setValue(0.0);
            } else {
                selectedItemCount.setValue(getItemCount(cartItems.getValue(), productID));
            }
        });
        // Each of the three sources recomputes the discount from the other two current values. The
        // guard skips only when every input is null, so in percent mode a null discount still
        // yields 0.
        discountAmount.addSource(subtotal, subtotal -> {
            if (subtotal == null && discount.getValue() == null && discountAmount.getValue() == null) {
                return;
            }
            discountAmount.setValue(recalculateDiscountAmount(
                    subtotal != null ? subtotal : 0,
                    discount.getValue() != null ? discount.getValue() : 0,
                    discountUnit.getValue()
            ));
        });
        discountAmount.addSource(discount, discount -> {
            if (subtotal.getValue() == null && discount == null && discountAmount.getValue() == null) {
                return;
            }
            discountAmount.setValue(recalculateDiscountAmount(
                    subtotal.getValue() != null ? subtotal.getValue() : 0,
                    discount != null ? discount : 0,
                    discountUnit.getValue()
            ));
        });
        discountAmount.addSource(discountUnit, discountUnit -> {
            if (subtotal.getValue() == null && discount.getValue() == null && discountUnit == null) {
                return;
            }
            discountAmount.setValue(recalculateDiscountAmount(
                    subtotal.getValue() != null ? subtotal.getValue() : 0,
                    discount.getValue() != null ? discount.getValue() : 0,
                    discountUnit
            ));
        });
        // A view model has no lifecycle owner, so these use observeForever. onCleared removes each
        // one, and any registration added here needs a matching removal there.
        cartItems.observeForever(cartItemsObserver);
        subtotalUseOutletTax.observeForever(subtotalObserver);
        discountAmount.observeForever(discountAmountObserver);
        useServiceCharge.observeForever(useServiceChargeObserver);

    }

    /**
     * Each call returns a new mapped LiveData over cartItems, so a caller should observe the one
     * it got rather than call again. The sum covers every line, including deleted lines at qty 0.
     */
    public final LiveData<Integer> getQuantity() {
        return Transformations.map(cartItems, cartItems -> {
            int quantity = 0;
            for (int i = 0; i < cartItems.size(); i++) {
                BeanCartItem item = cartItems.get(i);
                quantity += item.getQty();
            }
            return quantity;
        });
    }

    /**
     * A null list counts as empty.
     */
    public LiveData<Boolean> isCartItemsEmpty() {
        return Transformations.map(cartItems, cartItems -> cartItems == null || cartItems.isEmpty());
    }

    public final LiveData<Integer> getNumberOfOrder() {
        return Transformations.map(cartItems, List::size);
    }

    public final LiveData<Double> getDiscount() {
        return discount;
    }

    public final LiveData<List<BeanCartItem>> getCartItems() {
        return cartItems;
    }

    /**
     * Looks the area up by its server id and publishes its name. When no area matches, the
     * previous name stays.
     */
    public void getModelAreaV2(@NonNull String id) {
        ControllerAreaV2 dao = new ControllerAreaV2(getApplication().getApplicationContext());
        ModelAreaV2 data = dao.getAreaByServerId(id);
        HelperLog.d("[HomeCartFragment] [modelAreaV2] getLantai = " + data);
        if(data != null){
            modelAreaV2.setValue(data.getName());
        }
    }

    public LiveData<String> getFormattedSubTotal() {
        return Transformations.map(subtotal, subTotal -> HelperCurrency.format(getApplication().getApplicationContext(), subTotal));
    }

    /**
     * Caps the shown amount at the subtotal; for example, a 50,000 discount on a 30,000 subtotal
     * shows as minus 30,000. A null discount gives an empty label.
     */
    public LiveData<String> getFormattedDiskonAmount() {
        return Transformations.map(discountAmount, diskonAmount -> {
            if (diskonAmount == null) {
                return "";
            }
            double amount = diskonAmount <= subtotal.getValue() ? diskonAmount : subtotal.getValue();
            return "-" + HelperCurrency.format(getApplication().getApplicationContext(), amount);
        });
    }

    /**
     * The unit is read once when this is called, so the returned LiveData keeps the percent or
     * amount form chosen then. In either form a transaction promo's title wins, then a voucher,
     * then a generic label that shows the value with the percent symbol from resources.
     */
    public LiveData<String> getDiskonLabel() {
        if (discountUnit.getValue() == ModelCartV2.DiscountUnit.PERCENT) {
            return Transformations.map(discount, discount -> {
                if (discount == null) {
                    return "";
                }
                if (promoTransaction.getValue() != null) {
                    return promoTransaction.getValue().getMTitle();
                } else if (redeemVoucherTransaction.getValue() != null) {
                    return HelperNumber.format(discount).concat("%");
                }
                return "Diskon (" + HelperNumber.format(discount) + getApplication().getResources().getString(R.string.symbol_percent) + ")";
            });
        } else {
            return Transformations.map(discountAmount, diskonAmount -> {
                if (diskonAmount == null) {
                    return "";
                }
                if (promoTransaction.getValue() != null) {
                    return promoTransaction.getValue().getMTitle();
                } else if (redeemVoucherTransaction.getValue() != null) {
                    // The voucher label shows the amount, capped at the subtotal, followed by the
                    // voucher code.
                    double amount = diskonAmount > subtotal.getValue() ? subtotal.getValue() : diskonAmount;
                    return HelperCurrency.format(getApplication().getApplicationContext(), amount) + " - " + redeemVoucherTransaction.getValue().getVoucher().getCode();
                }
                return "Diskon (" + HelperCurrency.format(getApplication().getApplicationContext(), diskonAmount) + ")";
            });
        }
    }

    public LiveData<String> getFormattedPajak() {
        return Transformations.map(pajak, tax -> HelperCurrency.format(getApplication().getApplicationContext(), tax));
    }

    public LiveData<String> getFormattedService() {
        return Transformations.map(service, s -> HelperCurrency.format(getApplication().getApplicationContext(), s));
    }

    public LiveData<String> getFormattedAdminFee() {
        return Transformations.map(adminFee, a -> HelperCurrency.format(getApplication().getApplicationContext(), a));
    }

    public LiveData<String> getFormattedRoundAmount() {
        return Transformations.map(roundAmount, roundAmount -> HelperCurrency.format(getApplication().getApplicationContext(), roundAmount));
    }

    public LiveData<String> getFormattedTotal() {
        return Transformations.map(grandTotal, grandTotal -> HelperCurrency.format(getApplication().getApplicationContext(), grandTotal));
    }

    public final LiveData<Double> getSelectedItemCount() {
        return selectedItemCount;
    }

    public LiveData<ModelTableV2> getModelTable() {
        return modelTable;
    }

    /**
     * Visible for a new order and for order type 0 only.
     */
    public LiveData<Boolean> isSaveButtonVisible() {
        return Transformations.map(modelOrder, order -> order == null || order.getOrderType() == 0);
    }

    /**
     * The RUPIAH unit returns the stored cart discount unchanged and ignores both arguments.
     * Otherwise the result is a percent of the subtotal rounded to a whole unit; for example, 12.5
     * percent of 10,001 is 1,250.125, which gives 1,250.
     */
    private Double recalculateDiscountAmount(double subtotal, double discount, ModelCartV2.DiscountUnit discountUnit) {
        if (discountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            return this.discount.getValue();
        }
        return (double) Math.round(subtotal * discount / 100);
    }

    /**
     * Sums line totals and, as a side effect, writes each line's total into subtotalItem. With
     * useOutletTax, only lines flagged isUseOutletTax count. Example: price 20,000, a 10 percent
     * discount, qty 2, and one modifier of 5,000 at qty 1 with tax 10. The product gives 36,000.
     * The modifier becomes 4,500, plus rounded tax of 450, giving 4,950, and times the line qty of
     * 2 that is 9,900. The line total is 45,900.
     */
    private double recalculateSubtotal(boolean useOutletTax) {
        double subtotal = 0;
        // isSplitBill selects transaction.splitBillItems as the source; otherwise the current
        // cartItems list is used and must not be null.
        for (BeanCartItem item : isSplitBill ? transaction.splitBillItems : cartItems.getValue()) {
            // Bundling lines add nothing and keep their previous subtotalItem.
            if (item.getType().equals(BeanCartItem.Type.BUNDLING)) {
                continue;
            }
            double price = item.getPrice();
            // Per-unit price after the line discount: the discount is an amount for RUPIAH and a
            // percent of the price otherwise.
            double priceAfterDiscount = price - (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ?
                    item.getDiscount() : item.getDiscount() * price / 100);
            double itemSubtotal;
            // A line left out of the outlet-tax base gets 0, and its modifiers are skipped below
            // as well.
            if (useOutletTax && !item.isUseOutletTax()) {
                // item without outlet tax is excluded
                itemSubtotal = 0;
            } else {
                itemSubtotal = Math.round(priceAfterDiscount * item.getQty());
                // A discount line with a negative priceAmount contributes that amount as it is,
                // instead of price times qty.
                if (item.getType().equals(BeanCartItem.Type.DISCOUNT) && item.getPriceAmount() < 0) {
                    itemSubtotal = Math.round(item.getPriceAmount());
                }
                subtotal += itemSubtotal;
            }
            if (item.getModifierV2() != null && item.getModifierV2().size() > 0) {
                for (ModelModifierV2 modifier : item.getModifierV2()) {
                    double modifierPrice = modifier.getPrice();
                    // Only a percent line discount lowers modifier prices; a money discount
                    // applies to the product price alone.
                    if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                        modifierPrice -= item.getDiscount() * modifierPrice / 100;
                    }
                    // modifier price includes product tax
                    double modifierTotal = (modifierPrice + Math.round(item.getTax() * modifierPrice / 100)) * modifier.getQty();
                    if (useOutletTax && !item.isUseOutletTax()) {
                        continue;
                    }
                    // Modifier totals scale with the line's qty as well as with the modifier's own
                    // qty.
                    double modifierSubtotal = modifierTotal * item.getQty();
                    itemSubtotal += modifierSubtotal;
                    subtotal += modifierSubtotal;
                }
            }
            // Stored for the proportional split of the cart discount in
            // recalculateOutletServiceAmount and getSubtotalUseOutletTaxMinusDiscount.
            item.setSubtotalItem(itemSubtotal);
        }
        return subtotal;
    }

    /**
     * Service is computed first and passed to updateCartDetail, because tax is charged on the base
     * plus service.
     */
    private void doUpdateCartDetail(double subtotal, double discountAmount) {
        // With nothing in the base, the order's tax and service lines are reset to empty before
        // UtilsTax reads them.
        if (subtotal == 0) {
            transaction.modelTaxOrders = new ArrayList<>();
            transaction.modelServiceOrders = new ArrayList<>();
        }
        updateCartDetail(recalculateOutletServiceAmount(subtotal, discountAmount));
    }

    /**
     * Finishes a removal after a quota unredeem. A hard removal drops every line at qty 0. A soft
     * removal keeps those lines, marked deleted with the current revision. Promos are then
     * reapplied, which publishes the list and requests order generation.
     */
    private void checkItemsToRemove(@NonNull ArrayList<BeanCartItem> arrayList, @NonNull BeanCartItem selectedItem) {
        ArrayList<BeanCartItem> toRemove = new ArrayList<>();
        for (BeanCartItem item : arrayList) {
            if (isHardRemovedSaved.getValue() != null && isHardRemovedSaved.getValue()) {
                if (item.getQty() == 0) {
                    toRemove.add(item);
                }
            } else {
                if (item.getQty() == 0) {
                    item.setQty(0);
                    item.setRevision(transaction.getCurrentRevision());
                    item.setStatus("deleted");
                }
            }
        }

        arrayList.removeAll(toRemove);
        applyPromoV2(arrayList, true);
    }

    private void propagateCartItemChanges(@NonNull ArrayList<BeanCartItem> arrayList) {
        cartItems.setValue(arrayList);
    }

    /**
     * Linear search for the first line whose id parses to productID. It returns that line's qty,
     * or 0 when none matches. Ids go through Integer.parseInt, so a non-numeric id throws
     * NumberFormatException.
     */
    private double getItemCount(@NonNull List<BeanCartItem> cartItems, int productID) {
        boolean found = false;
        double qty = 0;
        int i = 0;
        while (!found && i < cartItems.size()) {
            if (Integer.parseInt(cartItems.get(i).getId()) == productID) {
                qty = cartItems.get(i).getQty();
                found = true;
            } else {
                ++i;
            }
        }
        return qty;
    }

    public SalesType getSalesType() {
        return salesType;
    }

    public int getSelectedCartItemPosition() {
        return selectedCartItemPosition;
    }

    /**
     * Attaches the staff whose uuid matches. With duplicate uuids the last match wins; with no
     * match or a null list the line is returned unchanged. The same instance is changed and
     * returned.
     */
    public BeanCartItem updateStaff(BeanCartItem beanCartItem, ArrayList<ModelCommissionStaffs> commissionStaffs, String uuid) {
        if (commissionStaffs != null) {
            for (ModelCommissionStaffs data : commissionStaffs) {
                if (data.getUuid().equals(uuid)) {
                    beanCartItem.setCommissionStaffResult(data);
                }
            }
        }
        return beanCartItem;
    }

    /**
     * Applies a modifier edit to a line. The new modifiers first inherit the line's tax, discount
     * and unit, so recalculateSubtotal prices them like the product. The old and new lists are
     * compared by an MD5 of their ids joined in order, so only the ids, in order, enter the
     * comparison.
     */
    public BeanCartItem updateMod(BeanCartItem beanCartItem, ArrayList<ModelModifierV2> modifierListResult, ArrayList<String> variantListResult, String mProductUuid) {
        for (int i = 0; i < modifierListResult.size(); i++) {
            modifierListResult.get(i).setTax(beanCartItem.getTax());
            modifierListResult.get(i).setDiscount(beanCartItem.getDiscount());
            modifierListResult.get(i).setDiscountUnit(beanCartItem.getDiscountUnitV2());
        }
        beanCartItem.setProductUuid(mProductUuid);

        StringBuilder hash = new StringBuilder();
        if (beanCartItem.getModifierV2() != null) {
            for (ModelModifierV2 itemCartModifier : beanCartItem.getModifierV2()) {
                hash.append("ModId").append(itemCartModifier.getId());
            }
        }

        String uniqueMods = "";

        // If hashing fails for both lists, both strings keep their empty default and compare
        // equal, so the modifiers are left as they were.
        try {
            uniqueMods = QuarerioUtil.md5(hash.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        StringBuilder hash1 = new StringBuilder();
        for (ModelModifierV2 itemCartModifier : modifierListResult) {
            hash1.append("ModId").append(itemCartModifier.getId());
        }

        String uniqueMods2 = "";

        try {
            uniqueMods2 = QuarerioUtil.md5(hash1.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // A changed modifier set on a saved line moves its status: a status containing old becomes
        // change_modifier, and one containing subtract becomes subtract_change_modifier. A new
        // line keeps its status.
        if (!uniqueMods.equals(uniqueMods2)) {
            //if modifier is different
            beanCartItem.setModifierV2(modifierListResult);

            if (beanCartItem.getStatus().contains("old")) {
                beanCartItem.setStatus("change_modifier");
            } else if (beanCartItem.getStatus().contains("subtract")) {
                beanCartItem.setStatus("subtract_change_modifier");
            }
        }

        // Variants are replaced only when a list is given.
        if (variantListResult != null) {
            beanCartItem.setVariantResult(variantListResult);
        }
        return beanCartItem;
    }

    /**
     * A null variant list leaves the line's variants as they are, while the product uuid is always
     * set.
     */
    public BeanCartItem updateVariant(BeanCartItem beanCartItem, ArrayList<String> variantListResult, String mProductUuid) {
        if (variantListResult != null) {
            beanCartItem.setVariantResult(variantListResult);
        }
        beanCartItem.setProductUuid(mProductUuid);
        return beanCartItem;
    }

    /**
     * Applies the values from an edit dialog to the line at position. Nothing is published here:
     * the edited copy goes to the promo quota check, and cartItems changes only when that async
     * path calls applyPromoV2. A position beyond the list is ignored.
     */
    public void updateItem(String title, int position, double price, double qty, double discount, String notes, ModelCartV2.DiscountUnit discountUnit) {
        if (cartItems.getValue() == null) {
            return;
        }

        // Shallow copy: the line objects are shared with the published list, so field changes are
        // visible there at once, but lines added to the copy are not.
        ArrayList<BeanCartItem> contents = new ArrayList<>(cartItems.getValue());

        if (!contents.isEmpty() && position < contents.size()) {
            BeanCartItem beanEditItem = contents.get(position);

            // Lines loaded from a saved order carry old or subtract in their status. Only new
            // lines are removed outright when qty drops to zero.
            boolean isOldItem = beanEditItem.getStatus().contains("old") || beanEditItem.getStatus().contains("subtract");

            if (qty <= 0) {
                removeItem(position, !isOldItem);
            } else {
                // The edited price is kept as the special price; only custom amounts also
                // overwrite their base price.
                beanEditItem.setSpecialPrice(price);
                if (beanEditItem.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                    beanEditItem.setPrice(price);
                }
                beanEditItem.setDiscount(discount);
                beanEditItem.setDiscountUnitV2(discountUnit);
                beanEditItem.setNotes(notes);
                beanEditItem.setTitle(title);

                //if added qty is bigger than previous qty and item is saved item -> should generate new item
                if (qty > beanEditItem.getPrevQty() && isOldItem && beanEditItem.isItemFromSaved() && qty > beanEditItem.getQtyFromSaved()) {
                    // A saved line raised above both its previous qty and its saved qty keeps its
                    // qty and gains a new add line for the difference. For example, a saved line
                    // of 2 set to 5 stays at 2, and a clone with qty 3, status add and the current
                    // revision is appended.
                    try {
                        BeanCartItem cartItemToAdd = (BeanCartItem) beanEditItem.clone();
                        // calculate append qty
                        double qtyDiff = qty - beanEditItem.getQty();
                        // save current qty to the new item -> to use later for decrementing
                        cartItemToAdd.setPrevQty(beanEditItem.getQty());
                        // save last qty -> will be used for decreasing QTY later
                        beanEditItem.setPrevQty_(qtyDiff);
                        cartItemToAdd.setQty(qtyDiff);
                        // this flag is to detect modifiers
                        // for newly inserted modifiers
                        cartItemToAdd.setmPrevItemUuid(null);
                        cartItemToAdd.setmPrevItemQty(0);
                        cartItemToAdd.setStatus("add");
                        cartItemToAdd.setRevision(transaction.getCurrentRevision());
                        // The clone is marked as not from a saved order, so addItem may later
                        // merge more quantity into it.
                        cartItemToAdd.setItemFromSaved(false);
                        contents.add(cartItemToAdd);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else {
                    //just update item qty
                    if (qty != beanEditItem.getPrevQty()) {
                        //item in the first revision has created
                        beanEditItem.setPrevQty(beanEditItem.getQty());

                        // save current qty to list object in cart -> to use later for decrementing
                        beanEditItem.setPrevQty_(beanEditItem.getPrevQty());
                        // Both prevQty and prevQty_ now hold the quantity from before this edit;
                        // the rollback in setPreviousItemQtyInCart restores prevQty.
                        beanEditItem.setQty(qty);

                        // Status moves from old to subtract, and from change_modifier to
                        // subtract_change_modifier; other statuses stay as they are.
                        if (beanEditItem.getStatus().equals("old")) {
                            beanEditItem.setStatus("subtract");
                            beanEditItem.setPrevQty(beanEditItem.getPrevQty());
                        } else if (beanEditItem.getStatus().equals("change_modifier")) {
                            beanEditItem.setStatus("subtract_change_modifier");
                            beanEditItem.setPrevQty(beanEditItem.getPrevQty());
                        }
                    } else {
                        // save current qty to object in cart -> to use later for decrementing
                        beanEditItem.setPrevQty_(beanEditItem.getQty());
                        // Here the quantity equals prevQty: the values are written again, and
                        // prevQty_ keeps the current qty.
                        beanEditItem.setQty(qty);
                        beanEditItem.setPrevQty(qty);
                    }
                }
                // Starts the async promo and quota pass on the copy. updateCartList then
                // highlights the line at once, before that pass publishes.
                checkPromoQuotaBeforeApplyingPromo(contents, beanEditItem, position);
                updateCartList(position);
            }
        }
    }

    /**
     * Starts a removal. The line's qty is set to 0 at once, and since the object is shared with
     * the published list, the change shows there too. Its earlier qty is kept in prevQty for a
     * rollback. The snapshot fields are filled so doRemoveItem or checkItemsToRemove can finish
     * once the quota check returns.
     */
    public void removeItem(int position, boolean isHardRemove) {

        ArrayList<BeanCartItem> contents = new ArrayList<>(cartItems.getValue());

        // An empty list does nothing; otherwise position must be a valid index.
        if (contents.size() > 0) {
            BeanCartItem beanRemoveItem = contents.get(position);

            isHardRemovedSaved.setValue(isHardRemove);
            tmpSaved.setValue(contents);
            itemSaved.setValue(beanRemoveItem);
            //item in the first revision has created
            beanRemoveItem.setPrevQty_(beanRemoveItem.getQty());
            beanRemoveItem.setPrevQty(beanRemoveItem.getQty());
            beanRemoveItem.setQty(0);

            isHasToDeleteItem.setValue(true);

            checkPromoQuotaBeforeApplyingPromo(contents, beanRemoveItem, position);
        }
    }

    private void doRemoveFromCartItem() {
        if ( isHardRemovedSaved.getValue() != null && isHardRemovedSaved.getValue()) {
            try {
                if (itemSaved == null || itemSaved.getValue() == null) {
                    return;
                }
                ArrayList<BeanCartItem> tmpSaveds = Objects.requireNonNull(tmpSaved.getValue());
                // delete
                tmpSaveds.remove(itemSaved.getValue());
            } catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        } else {
            if (itemSaved == null || itemSaved.getValue() == null) {
                return;
            }
            BeanCartItem beanRemoveItem = Objects.requireNonNull(itemSaved.getValue());
            beanRemoveItem.setQty(0);
            itemSaved.getValue().setRevision(transaction.getCurrentRevision());
            itemSaved.getValue().setStatus("delete");
        }
        isHasToDeleteItem.setValue(false);
    }

    /**
     * Completes the pending removal from the snapshot. A hard removal drops the line from the
     * snapshot list by equals; a soft removal marks it delete at the current revision. Promos are
     * then reapplied to the snapshot, which publishes it, with isBackPress passed as the
     * order-generation flag.
     */
    private void doRemoveItem(boolean isBackPress) {
        if ( isHardRemovedSaved.getValue() != null && isHardRemovedSaved.getValue()) {
            try {
                if (itemSaved == null || itemSaved.getValue() == null) {
                    return;
                }
                ArrayList<BeanCartItem> tmpSaveds = Objects.requireNonNull(tmpSaved.getValue());
                // delete
                tmpSaveds.remove(itemSaved.getValue());
            } catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        } else {
            if (itemSaved == null || itemSaved.getValue() == null) {
                return;
            }
            BeanCartItem beanRemoveItem = Objects.requireNonNull(itemSaved.getValue());
            beanRemoveItem.setQty(0);
            itemSaved.getValue().setRevision(transaction.getCurrentRevision());
            itemSaved.getValue().setStatus("delete");
        }

        isHasToDeleteItem.setValue(false);

        ArrayList<BeanCartItem> tmpSaveds = Objects.requireNonNull(tmpSaved.getValue());

        applyPromoV2(tmpSaveds, isBackPress);
    }

    /**
     * In percent mode the result is the rounded percent of the full subtotal; for example, 15
     * percent of 33,333 is 4,999.95, which gives 5,000. Otherwise the stored amount is returned.
     * The discount value must be set when the unit is percent.
     */
    public Double getCartDiscountAmount() {
        if (discountUnit.getValue() == ModelCartV2.DiscountUnit.PERCENT) {
            double discountAmount = getSubtotalNotNull() * discount.getValue() / 100;
            return (double) Math.round(discountAmount);
        } else {
            return discount.getValue();
        }
    }

    /**
     * Loads the product's modifier options. With a sales type set, each option keeps its original
     * price as the base price and gets a marked-up price from UtilsProduct, truncated to a whole
     * number. The loaded objects are changed in place.
     */
    public ArrayList<ModelProductModifiersV2> getModifierListFromProductId(String productId) {
        ControllerProductModifiersV2 cModifier = new ControllerProductModifiersV2(getApplication());
        ArrayList<ModelProductModifiersV2> mods = cModifier.getProductModifiersV2ByProductUUId(productId);

        SalesType salesType = this.transaction.salesType.getValue();
        if (salesType != null) {
            ArrayList<ModelProductModifiersV2> mMods = new ArrayList<>();
            for (ModelProductModifiersV2 mod : mods) {
                mod.setBasePrice(mod.getPrice());
                double newPriceMarkUp = UtilsProduct.makeMarkupPrice(mod.getPrice(), salesType);
                mod.setPrice((long) newPriceMarkUp);
                mMods.add(mod);
            }
            return mMods;
        } else {
            return mods;
        }
    }

    public ArrayList<ModelVariants> getVariantListFromProductId(String productId) {
        ControllerProductVariant cVariant = new ControllerProductVariant(getApplication());
        return cVariant.getVariants(productId);
    }

    /**
     * Collects the commission setting of each product row matching the id. Rows without one are
     * left out, so the result may be shorter than the product list.
     */
    public ArrayList<ModelCommissionProduct> getCommissionListFromProductId(String productId) {
        ArrayList<ModelCommissionProduct> modelCommissionProducts = new ArrayList<>();
        ControllerProductV2 c = new ControllerProductV2(getApplication());
        List<ModelProduct> products = c.getListProductById(productId);
        ControllerStaffProductCommission controller = new ControllerStaffProductCommission(getApplication());

        for (ModelProduct modelProduct : products) {
            ModelCommissionProduct product = controller.getCommissionProductByroductUUId(modelProduct.getUuid());
            if (product != null) {
                modelCommissionProducts.add(product);
            }
        }

        return modelCommissionProducts;
    }


    /**
     * Removes by index and publishes directly, without the promo or quota pass.
     */
    public void removeCartItem(int index) {
        ArrayList<BeanCartItem> contents = new ArrayList<>(cartItems.getValue());
        contents.remove(index);
        propagateCartItemChanges(contents);
    }

    private int getUseServiceCharge() {
        Integer isUseServiceTax = transaction.useServiceCharge.getValue();
        return isUseServiceTax == null ? 0 : isUseServiceTax;
    }

    /**
     * Service amount for the given outlet-tax base. For order type 3, the service lines and the
     * total come from the stored order. Otherwise each outlet-tax line takes a share of the cart
     * discount in proportion to its part of the full subtotal, and the base is reduced by the
     * smaller of the summed shares and the whole discount. Example: subtotal 100,000 with lines of
     * 60,000 (outlet tax) and 40,000 (none) and a discount of 10,000: the share is 6,000 and the
     * base is 54,000.
     */
    public long recalculateOutletServiceAmount(Double subtotal, Double discountAmount) {
        ModelOrderV2 order = modelOrder.getValue();

        if (order != null && order.getOrderType() == 3) {
            transaction.modelServiceOrders = new ArrayList<>();
            for (ModelTaxServiceOrder item : order.getListTaxService()) {
                if (item.getType().equals("service")) {
                    transaction.modelServiceOrders.add(item);
                }
            }
            return order.getTotalServiceAmount();
        }

        // recalculate subtotal + discount
        long subtotalAndDiscount = subtotal.longValue();
        long discountTax = 0;
        for (BeanCartItem item : cartItems.getValue()) {
            if (item.isUseOutletTax()) {
                // Uses each line's subtotalItem, written by recalculateSubtotal, over the full
                // subtotal, and rounds each share separately.
                long value = Math.round(item.getSubtotalItem() / this.subtotal.getValue() * discountAmount);
                discountTax += value;
            }
        }
        double discount = discountAmount > discountTax ? discountTax : discountAmount;
        subtotalAndDiscount = (long) (subtotalAndDiscount - discount);

        UtilsTax utilsTax = new UtilsTax(getApplication());
        // UtilsTax receives the order's service lines and the service charge setting.
        return Math.round(utilsTax.getValueTaxOrService("service", subtotalAndDiscount, transaction.modelServiceOrders, getUseServiceCharge()));
    }

    /**
     * Tax is charged on the base plus service; for example, a base of 54,000 plus a service of
     * 2,700 gives a tax base of 56,700. Order type 3 copies its tax lines and returns its stored
     * tax total.
     */
    private long recalculateOutletTaxAmount(double subtotal, double service) {
        ModelOrderV2 order = modelOrder.getValue();

        if (order != null && order.getOrderType() == 3) {
            transaction.modelTaxOrders = new ArrayList<>();
            for (ModelTaxServiceOrder item : order.getListTaxService()) {
                if (item.getType().equals("tax")) {
                    transaction.modelTaxOrders.add(item);
                }
            }
            return order.getTotalTaxAmount();
        }

        UtilsTax utilsTax = new UtilsTax(getApplication());
        return Math.round(utilsTax.getValueTaxOrService("tax", subtotal + service, transaction.modelTaxOrders, getUseServiceCharge()));
    }

    /**
     * The admin fee is charged on the base plus tax and service. Order type 3 copies its admin fee
     * lines and returns the stored total.
     */
    private long recalculateOutletAdminFeeAmount(double subtotal, double taxAndService) {
        ModelOrderV2 order = modelOrder.getValue();

        if (order != null && order.getOrderType() == 3) {
            transaction.modelAdminFeeOrders = new ArrayList<>();
            for (ModelTaxServiceOrder item : order.getListTaxService()) {
                if (item.getType().equals("admin_fee")) {
                    transaction.modelAdminFeeOrders.add(item);
                }
            }
            return order.getTotalAdminFeeAmount();
        }

        UtilsTax utilsTax = new UtilsTax(getApplication());
        return Math.round(utilsTax.getValueTaxOrService("admin_fee", subtotal + taxAndService, transaction.modelAdminFeeOrders, getUseServiceCharge()));
    }

    /**
     * Full subtotal, not the outlet-tax base, minus the cart discount, plus tax, service and admin
     * fee, each null read as 0, then rounded. This is the sum that rounding and the grand total
     * start from.
     */
    public long getSubtotalMinusDiscountPlusTaxAndService() {
        return Math.round(getSubtotalMinusDiscount() + (pajak.getValue() == null ? 0 : pajak.getValue()) +
                (service.getValue() == null ? 0 : service.getValue()) +
                (adminFee.getValue() == null ? 0 : adminFee.getValue()));
    }

    /**
     * Subtotal minus the cart discount, plus the location tax for the given flag, rounded.
     */
    public double getSubtotalIncludeLocationTax(int isLocationTax) {
        return Math.round(this.getSubtotalMinusDiscount() + getLocationTax(isLocationTax));
    }

    /**
     * Total of all line discounts plus the cart discount. A discount line adds its price times qty
     * with the sign flipped. Other lines add their per-unit discount times qty and, for percent
     * discounts, the discount on each modifier's price including product tax. For example, a 5,000
     * modifier at tax 10 is 5,500; a 10 percent discount on it is 550, and times a line qty of 2
     * that is 1,100.
     */
    public double getDiscountTotal(boolean hasTax) {
        double discountTotal = 0;
        int index = 0;
        for (BeanCartItem beanCartItem : cartItems.getValue()) {
            double price = beanCartItem.getPrice();

            if (beanCartItem.getType() == BeanCartItem.Type.DISCOUNT) {
                discountTotal += Math.round(price * beanCartItem.getQty() * -1);
            } else {
                double productDiscount = beanCartItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ?
                        beanCartItem.getDiscount() : price * beanCartItem.getDiscount() / 100;
                discountTotal += Math.round(productDiscount * beanCartItem.getQty());

                //add discount mod
                if (beanCartItem.getModifierV2() != null && beanCartItem.getModifierV2().size() > 0) {
                    // Reads the same line's modifiers again by index, which matches beanCartItem
                    // because index advances once per line.
                    for (ModelModifierV2 itemCartModifier : cartItems.getValue().get(index).getModifierV2()) {
                        double valueMod = itemCartModifier.getPrice();
                        //include product tax
                        valueMod += (itemCartModifier.getPrice()) * beanCartItem.getTax() / 100;
                        double modifierDiscount = 0;
                        if (beanCartItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                            modifierDiscount = valueMod * beanCartItem.getDiscount() / 100;
                        }
                        discountTotal += Math.round(modifierDiscount * beanCartItem.getQty() * itemCartModifier.getQty());
                    }
                }
            }
            index++;
        }

        return discountTotal + getCartDiscountAmount();
    }

    /**
     * Chooses the minimum-amount transaction promo again, then redeems its quota as a transaction
     * promo when the chosen promo has one.
     */
    public void redeemPromoTransaction() {
        applyPromoTrx();
        ArrayList<String> array = new ArrayList<>();
        if (promoTransaction.getValue() != null && promoTransaction.getValue().getPromoQuota() != null && promoTransaction.getValue().getPromoQuota().isQuota()) {
            array.add(promoTransaction.getValue().getMId());
            redeemPromoQuota(null, null, null, null, array, true);
        }
    }

    /**
     * Chooses the transaction promo from the active minimum-amount promos. A promo qualifies when
     * its type is discount min n amount, its minimum purchase is at or below the subtotal, and the
     * cart has no PPOB line; filterPromo then keeps only the promos with the highest threshold.
     * When none qualifies, a non-special promo already in place is dropped and any quota it
     * redeemed is given back. An empty list of active promos leaves the current promo untouched.
     */
    public void applyPromoTrx() {
        Log.v("TMPSTMP", "applyPromoTrx");

        String vCode = "";
        boolean isFixedDiscount = false;
        boolean isManual = false;
        String vTitle = "";
        String title = "";
        String discountTitle = "";
        // Discount before this pass; the removal message is shown only if the discount has changed
        // from it.
        double oldAddDisc = discount.getValue() != null ? discount.getValue() : 0;
        boolean hasPPOB = isTherePPOBItem();
        ControllerPromoV2 control = new ControllerPromoV2(getApplication());
        control.read();
        List<ModelPromoV2> notArrayListPromo = control.getActivePromosMinTrx();
        control.closeDatabase();
        ArrayList<Boolean> arrayPromoApplied;
        if (notArrayListPromo != null && !notArrayListPromo.isEmpty()) {
            arrayPromoApplied = new ArrayList<>();
            for (int i = 0; i < notArrayListPromo.size(); i++) {
                ModelPromoV2 promo = notArrayListPromo.get(i);
                arrayPromoApplied.add(false);
                if (!hasPPOB && ("discount min n amount".equals(promo.getMPromoType()) && promo.getMMinPurchase() <= getSubtotalNotNull())) {
                    arrayPromoApplied.set(i, true);
                }
            }

            // filterPromo removes the non-qualifying entries from both lists in place, so the
            // indexes below refer to the filtered lists.
            filterPromo(notArrayListPromo, arrayPromoApplied, hasPPOB);

            // Every promo that shares the top threshold is applied in turn. promoMinAmmount sets
            // promoTransaction each time, so the last one stays. It receives copies of these
            // locals, so nothing it builds comes back here.
            for (int i = 0; i < notArrayListPromo.size(); i++) {
                ModelPromoV2 promo = notArrayListPromo.get(i);
                if ("discount min n amount".equals(promo.getMPromoType()) && arrayPromoApplied.get(i)) {
                    promoMinAmmount(promo, vCode, vTitle, isFixedDiscount, title, oldAddDisc);
                }
            }

            if (noPromo(arrayPromoApplied)) {
                if (promoTransaction.getValue() != null && !promoTransaction.getValue().getMPromoType().equals("special")) {
                    // A redeemed quota is given back through an unredeem call.
                    if (promoQuotaTransaction.getValue() != null) {
                        ArrayList<PromoQuotaRedeem> promoQuotaRedeemList = new ArrayList<>();
                        PromoQuotaRedeem promoQuotaRedeem = new PromoQuotaRedeem();
                        promoQuotaRedeem.setPromoId(promoQuotaTransaction.getValue().getPromoId());
                        promoQuotaRedeem.setRedeemId(promoQuotaTransaction.getValue().getRedeemId());
                        promoQuotaRedeemList.add(promoQuotaRedeem);

                        // The promo and the discount are posted, so they change only after the
                        // main looper runs. promoQuotaTransaction is cleared at once, and the
                        // unredeem starts while the promo is still set.
                        promoTransaction.postValue(null);
                        promoQuotaTransaction.setValue(null);
                        discount.postValue(null);
                        unRedeemPromoQuota(null, null, promoQuotaRedeemList, new ArrayList<>(cartItems.getValue()), null, true);
                    } else {
                        promoQuotaTransaction.setValue(null);
                        String manualPrefix = !TextUtils.isEmpty(vCode) ? "Kode " + vCode + " telah dipakai. " : "";
                        // Builds the removal message from the current discount; a money discount
                        // of 0 gives no message.
                        if (discountUnit.getValue() == ModelCartV2.DiscountUnit.PERCENT) {
                            discountTitle = manualPrefix + "Diskon " + discount.getValue() + "% telah dihilangkan.";
                        } else if (discount.getValue() != 0) {
                            discountTitle = manualPrefix + "Diskon " +
                                    TransactionSharedPref.getCurrency(getApplication().getApplicationContext()) +
                                    discount.getValue() + " telah dihilangkan.";
                        }

                        if (promoTransaction.getValue() != null && !promoTransaction.getValue().getMPromoType().equals("special")) {
                            promoTransaction.setValue(null);
                        }
                    }
                }
            }
        }

        // Posts a map with the message as key and, as value, the promo title or the generic
        // discount title.
        if (!TextUtils.isEmpty(discountTitle.trim()) && oldAddDisc != discount.getValue()) {
            String title2 = isManual ? vTitle : (TextUtils.isEmpty(title) ? getApplication().getString(R.string.x_discount) : title);
            String message = discountTitle.trim();
            HashMap<String, String> removedDiscount = new HashMap<>();
            removedDiscount.put(message, title2);
            showDiscountChangedEvent.postValue(removedDiscount);
        }
    }

    private boolean isTherePPOBItem() {
        List<BeanCartItem> listItems = cartItems.getValue();
        if (listItems == null) {
            return false;
        }
        boolean hasPPOB = false;
        for (BeanCartItem beanCartItem: listItems) {
            if (beanCartItem.getType() == BeanCartItem.Type.PPOB) {
                hasPPOB = true;
                break;
            }
        }
        return hasPPOB;
    }

    /**
     * Only special promos are handled; other types are ignored.
     */
    public void applySpecialPromo(ModelPromoV2 promo) {
        String vCode = "";
        boolean isFixedDiscount = false;
        String vTitle = "";
        String title = "";
        switch (promo.getMPromoType()) {
            case "special":
                promoMinAmmount(promo, vCode, vTitle, isFixedDiscount, title, discount.getValue());
                break;
        }
    }

    /**
     * If an earlier transaction quota belongs to a different promo, that quota is unredeemed and
     * no message is built.
     */
    public void promoMinAmmount(ModelPromoV2 promo, String title, String vCode, boolean isFixedDiscount, String discountTitle,
                                double oldAddDisc) {
        // Set first so the comparison below sees the new promo. When there is no earlier quota, or
        // it belongs to this same promo, the success message is built instead.
        promoTransaction.setValue(promo);
        // If onload cart detail has promo quota, but user change to other transaction promo
        if (prevQuotaTransaction.getValue() != null && promoTransaction.getValue() != null &&
                !promoTransaction.getValue().getMId().equals(prevQuotaTransaction.getValue().getPromoId())) {

            ArrayList<PromoQuotaRedeem> promoQuotaRedeemList = new ArrayList<>();
            PromoQuotaRedeem promoQuotaRedeem = new PromoQuotaRedeem();
            promoQuotaRedeem.setPromoId(prevQuotaTransaction.getValue().getPromoId());
            promoQuotaRedeem.setRedeemId(prevQuotaTransaction.getValue().getRedeemId());
            promoQuotaRedeemList.add(promoQuotaRedeem);

            promoQuotaTransaction.setValue(null);
            prevQuotaTransaction.setValue(null);
            removePromoQuotaTransactionJson();

            unRedeemPromoQuota(null, null, promoQuotaRedeemList, new ArrayList<>(cartItems.getValue()), null, true);
        } else {
            if (!isFixedDiscount) {
                ModelCartV2.DiscountUnit discountUnit = null;
                if (promo.getMDiscountType().equals("amount")) {
                    discountUnit = ModelCartV2.DiscountUnit.RUPIAH;
                } else {
                    discountUnit = ModelCartV2.DiscountUnit.PERCENT;
                }
                double add_disc;
                // With multiple set and an amount discount, the discount is repeated for each full
                // multiple of the minimum. For example, a subtotal of 250,000 with a minimum of
                // 100,000 and a discount of 10,000 gives floor(2.5) times 10,000, which is 20,000.
                // A percent promo with multiple set leaves vCode as it was passed in.
                if (promo.isMMultiple()) {
                    double minForMultiple = getSubtotalNotNull();
                    minForMultiple = Math.floor(minForMultiple / promo.getMMinPurchase());
                    if (discountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
                        add_disc = minForMultiple * promo.getMDiscount();
                        vCode = add_disc + "";
                    }
                } else {
                    vCode = promo.getMDiscount() + "";
                }

                title = promo.getMTitle();

                if (discountUnit == ModelCartV2.DiscountUnit.PERCENT) {
                    discountTitle = "Promo Diskon " + vCode + "% telah ditambahkan.";
                } else {
                    discountTitle = "Promo Diskon " +
                            TransactionSharedPref.getCurrency(getApplication().getApplicationContext()) +
                            vCode + " telah ditambahkan.";
                }
            }

            // Posting the same value again still notifies observers, which recomputes
            // discountAmount after a voucher is cancelled.
            if (isFromCancelVoucher.getValue() != null && isFromCancelVoucher.getValue()) {
                discount.postValue(discount.getValue());
            }

            // The message is posted when the promo discount differs from the previous discount, or
            // when the change comes from cancelling a voucher.
            if (!TextUtils.isEmpty(discountTitle.trim()) && (oldAddDisc != promo.getMDiscount() ||
                    (isFromCancelVoucher.getValue() != null && isFromCancelVoucher.getValue()))) {
                HashMap<String, String> insertDiscount = new HashMap<>();
                String newTitle = TextUtils.isEmpty(title) ? getApplication().getString(R.string.x_discount) : title;
                insertDiscount.put(discountTitle.trim(), newTitle);
                showDiscountChangedEvent.postValue(insertDiscount);
            }

        }
    }

    /**
     * Also returns true for an empty list.
     */
    public boolean noPromo(ArrayList<Boolean> aplied) {
        for (boolean a : aplied) {
            if (a) return false;
        }
        return true;
    }

    /**
     * Works in two passes. The first drops every entry not marked applied from both lists,
     * stepping back one index after each removal so the shifted entry is checked. The second marks
     * only the entries whose minimum purchase equals the highest one; thresholds of 50,000,
     * 100,000 and 100,000 leave the two 100,000 promos marked. With a PPOB line, every flag ends
     * false.
     */
    public void filterPromo(List<ModelPromoV2> notArrayList, ArrayList<Boolean> aplied, boolean hasPPOB) {
        for (int i = 0; i < notArrayList.size(); i++) {
            if (!aplied.get(i)) {
                notArrayList.remove(i);
                aplied.remove(i);
                i--;
            }
        }
        double max = 0;
        for (int i = 0; i < notArrayList.size(); i++) {
            aplied.set(i, false);
            if (!hasPPOB) {
                if (notArrayList.get(i).getMMinPurchase() > max) {
                    max = notArrayList.get(i).getMMinPurchase();
                }
            }

        }
        for (int i = 0; i < notArrayList.size(); i++) {
            if (!hasPPOB) {
                if (notArrayList.get(i).getMMinPurchase() == max) {
                    aplied.set(i, true);
                }
            }
        }
    }

    /**
     * Ignores its argument and reads the live list. It returns the notes of the last custom amount
     * line, or an empty string when there is none.
     */
    private String getCustomAmountNoteInternal(List<BeanCartItem> cartItems) {
        String customAmount = "";
        List<BeanCartItem> onlyCustomAmount = getCartItems(BeanCartItem.Type.CUSTOM_AMOUNT);
        for (BeanCartItem beanCartItem : onlyCustomAmount) {
            customAmount = beanCartItem.getNotes();
        }
        return customAmount;
    }

    /**
     * The first three fields are the same objects as the transaction fields, so each one is set to
     * null twice and its observers are notified twice.
     */
    public void removePromoTransaciton() {
        promoTransaction.setValue(null);
        promoQuotaTransaction.setValue(null);
        prevQuotaTransaction.setValue(null);

        transaction.promoTransaction.setValue(null);
        transaction.promoQuotaTransaction.setValue(null);
        transaction.prevPromoQuotaTransaction.setValue(null);
    }

    /**
     * Clears the quota record stored on the in-memory order, if there is an order.
     */
    private void removePromoQuotaTransactionJson() {
        if (modelOrder.getValue() != null) {
            modelOrder.getValue().setPromoQuotaJson(null);
        }
    }

    /**
     * Marks every line as saved, which sends later edits and merges into the saved-line branches.
     */
    public void setStatusOld() {
        for (BeanCartItem i : cartItems.getValue()) {
            i.setStatus("old");
        }
    }

    /**
     * Recomputes everything that follows from the service amount. If the special promo has
     * changed, nothing is updated and barcodeCanAdd stays as it was.
     */
    public void updateCartDetail(long service) {
        if (!isSpecialPromoStillApplicable()) {
            return;
        }
        this.service.setValue(service);

        // The tax base is the outlet-tax base after its discount share, plus service.
        long pajak = recalculateOutletTaxAmount((getSubtotalUseOutletTaxMinusDiscount()), service);
        this.pajak.setValue(pajak);

        long pajakAdminFee = recalculateOutletAdminFeeAmount(getSubtotalUseOutletTaxMinusDiscount(), pajak + service);
        this.adminFee.setValue(pajakAdminFee);

        UtilsTax utilsTax = new UtilsTax(getApplication());

        String labelPajak = utilsTax.getTitleTaxOrService("tax", getUseServiceCharge());
        this.labelPajak.setValue(labelPajak);

        String labelService = utilsTax.getTitleTaxOrService("service", getUseServiceCharge());
        this.transaction.locationServiceName.setValue(labelService);

        String labelAdminFee = utilsTax.getTitleTaxOrService("admin_fee", getUseServiceCharge());
        this.transaction.locationAdminFeeName.setValue(labelAdminFee);

        refreshPresentationEvent.postValue(modelOrder.getValue());

        // Totals come last because they add up the tax, service and admin fee set above.
        updateGrandTotalAndRoundAmount();

        // only turn on after service has changed
        transaction.barcodeCanAdd = true;
    }

    /**
     * Rounds the full sum with UtilsRound. A sum of 0 or less forces both the amount and the
     * rounding to 0, and order type 3 takes both from the stored order. The grand total is the
     * rounded amount, and the billed amount subtracts redeemed points; for example, a rounded
     * 100,000 with 5,000 points bills 95,000.
     */
    public void updateGrandTotalAndRoundAmount() {
        long sum = getSubtotalMinusDiscountPlusTaxAndService();

        UtilsRound round = new UtilsRound();
        ModelRound rounding = round.getAmountUsingRound(getApplication(), sum);

        if (sum <= 0) {
            rounding.setAmount(0);
            rounding.setRound(0);
        }

        ModelOrderV2 order = modelOrder.getValue();
        if (order != null && order.getOrderType() == 3) {
            rounding.setAmount(order.getFinalAmount());
            rounding.setRound(order.getRoundAmount());
        }
        roundAmount.setValue(rounding.getRound());

        long pointAmount = modelPoint.getValue() != null ? modelPoint.getValue().getRedeemedPoint() : 0;
        long checkTotal = rounding.getAmount() - pointAmount;
        grandTotal.setValue((double) rounding.getAmount());
        billedAmount.setValue(checkTotal);
        // Any exception from the display event is swallowed; the totals above are already set by
        // then.
        try {
            showHelperCustomerDisplayEvent.setValue((double) checkTotal);
        } catch (Exception ignore) {
        }
    }

    public boolean getAddOrRemove() {
        return transaction.addOrRemove;
    }

    /**
     * Outlet-tax base after its share of the cart discount, using the same per-line split as
     * recalculateOutletServiceAmount: the base is reduced by the smaller of the summed shares and
     * the whole discount. With the earlier example, this gives 54,000.
     */
    public double getSubtotalUseOutletTaxMinusDiscount() {
        if (subtotalUseOutletTax.getValue() == null) return 0;

        if (discountAmount.getValue() == null) {
            return subtotalUseOutletTax.getValue();
        } else {
            long prevDiscountFromProducts = 0;
            for (BeanCartItem item : cartItems.getValue()) {
                if (item.isUseOutletTax()) {
                    long value = Math.round(item.getSubtotalItem() / subtotal.getValue() * discountAmount.getValue());
                    prevDiscountFromProducts += value;
                }
            }
            if (discountAmount.getValue() > prevDiscountFromProducts) {
                return subtotalUseOutletTax.getValue() - prevDiscountFromProducts;
            } else {
                return subtotalUseOutletTax.getValue() - discountAmount.getValue();
            }
        }
    }

    /**
     * Full subtotal minus the cart discount, where a null discount means no discount.
     */
    public double getSubtotalMinusDiscount() {
        if (subtotal.getValue() == null) return 0;

        if (discountAmount.getValue() == null) {
            return subtotal.getValue();
        } else {
            return subtotal.getValue() - discountAmount.getValue();
        }
    }

    public double getSubtotalNotNull() {
        if (subtotal.getValue() != null) {
            return subtotal.getValue();
        } else {
            return 0;
        }
    }

    /**
     * Sums the base prices of the custom amount lines, read from the live list when the map runs.
     */
    public LiveData<Double> getTotalPriceCustomAmount() {
        return Transformations.map(cartItems, cartItems -> {
            double total = 0;
            List<BeanCartItem> onlyCustomAmount = getCartItems(BeanCartItem.Type.CUSTOM_AMOUNT);
            for (BeanCartItem beanCartItem : onlyCustomAmount) {
                total += beanCartItem.getPrice();
            }
            return total;
        });
    }

    public LiveData<String> getCustomAmountNote() {
        return Transformations.map(cartItems, this::getCustomAmountNoteInternal);
    }

    /**
     * A null list gives an empty result.
     */
    private List<BeanCartItem> getCartItems(@NonNull BeanCartItem.Type type) {
        List<BeanCartItem> cartItems = this.cartItems.getValue() == null ? Collections.emptyList() : this.cartItems.getValue();
        List<BeanCartItem> result = new ArrayList<>();
        for (BeanCartItem cartItem : cartItems) {
            if (cartItem.getType().equals(type)) {
                result.add(cartItem);
            }
        }
        return result;
    }

    /**
     * Publishes an immutable empty list. Code here copies the list before adding to it, so later
     * edits still work.
     */
    public void clearCartItems() {
        cartItems.setValue(Collections.emptyList());
    }

    /**
     * Appends and publishes directly, skipping the merge, promo and quota steps.
     */
    public void addCartItem(BeanCartItem cartItem) {
        ArrayList<BeanCartItem> contents = new ArrayList<>(cartItems.getValue());
        contents.add(cartItem);
        cartItems.setValue(contents);
    }

    /**
     * Adds or merges the line and highlights its index; a PPOB line also saves the order at once.
     */
    public void add(BeanCartItem beanCartItem) {
        Log.v("TMPSTMP", "add");
        int position = addItem(beanCartItem);
        updateCartList(position);

        if (beanCartItem.getType() == BeanCartItem.Type.PPOB) {
            saveOrder((byte) 1, false, false);
        }
    }

    /**
     * Merges the line into a matching one or appends it, then starts the promo quota pass on the
     * resulting copy. The returned index is the line's position. Nothing is published here
     * directly.
     */
    public int addItem(BeanCartItem beanCartItem) {
        Log.v("TMPSTMP", "addItem");

        // Tells updateCartList and the rollback path that the change came from the product list.
        isItemAddedFromProductList.postValue(true);

        boolean ItemIsSame = false;
        int posItem = 0;

        if (beanCartItem.getType() == BeanCartItem.Type.PPOB) {
            // Each PPOB line gets a revision one past the highest PPOB revision in the cart; for
            // example, revisions 1 and 3 give 4. Matching below needs equal revisions, so PPOB
            // lines never merge.
            int revision = getRevisionPPob();
            beanCartItem.setRevision(revision);
        }
        int jum = cartItems.getValue().size();
        // First line in the cart: status add, position 1, index 0. The promo pass copies the
        // singleton list, so the fixed-size list is never modified.
        if (jum == 0) {
            beanCartItem.setStatus("add");
            beanCartItem.setPosition(1);

            checkPromoQuotaBeforeApplyingPromo(Collections.singletonList(beanCartItem), beanCartItem, 0);
        } else {
            // Custom amounts match on product uuid alone; an empty uuid never matches.
            if (beanCartItem.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                for (int i = 0; i < cartItems.getValue().size(); i++) {
                    BeanCartItem item = cartItems.getValue().get(i);
                    if (item != null && !TextUtils.isEmpty(item.getProduct_Uuid()) &&
                            !TextUtils.isEmpty(beanCartItem.getProduct_Uuid()) && item.getProduct_Uuid().equals(beanCartItem.getProduct_Uuid())) {
                        ItemIsSame = true;
                        posItem = i;
                        break;
                    }
                }

            } else {
                // Other lines match on product uuid, type and revision, skipping lines marked
                // delete, and then on their modifiers.
                List<ModelModifierV2> modifiers = beanCartItem.getModifierV2();

                for (int i = 0; i < cartItems.getValue().size(); i++) {
                    BeanCartItem item = cartItems.getValue().get(i);
                    //if the item already exist in list, then just add the number in cartContent
                    if (item != null && (item.getProduct_Uuid() != null && beanCartItem.getProduct_Uuid() != null &&
                            item.getProduct_Uuid().equals(beanCartItem.getProduct_Uuid())) && item.getType() == beanCartItem.getType() && item.getRevision() == beanCartItem.getRevision()
                            && !item.getStatus().equals("delete")) {
                        List<ModelModifierV2> modifiersItemCartModifierV2 = item.getModifierV2();
                        // Non-empty modifier lists of equal size match only when the ids are equal
                        // position by position and every modifier qty is equal.
                        if (modifiersItemCartModifierV2 != null && modifiers != null &&
                                modifiersItemCartModifierV2.size() == modifiers.size() && modifiersItemCartModifierV2.size() > 0) {
                            // in this condition the size of mods is same
                            ItemIsSame = true;
                            for (int i1 = 0; i1 < modifiersItemCartModifierV2.size(); i1++) {
                                if (modifiersItemCartModifierV2.get(i1).getId() != modifiers.get(i1).getId()){
                                    ItemIsSame = false;

                                    break;
                                }else if (modifiersItemCartModifierV2.get(i1).getId() == modifiers.get(i1).getId() && modifiersItemCartModifierV2.get(i1).getQty() != modifiers.get(i1).getQty()){
                                    for (int i2 = 0; i2 < modifiersItemCartModifierV2.size(); i2++) {
                                        if (modifiersItemCartModifierV2.get(i2).getQty() != modifiers.get(i2).getQty()){
                                            ItemIsSame = false;
                                            break;
                                        }else {
                                           ItemIsSame = true;
                                        }
                                    }
                                }else if (modifiersItemCartModifierV2.get(i1).getId() == modifiers.get(i1).getId() && modifiersItemCartModifierV2.get(i1).getQty() == modifiers.get(i1).getQty()){
                                    for (int i2 = 0; i2 < modifiersItemCartModifierV2.size(); i2++) {
                                        if (modifiersItemCartModifierV2.get(i2).getQty() != modifiers.get(i2).getQty()){
                                            ItemIsSame = false;
                                            break;
                                        }else {
                                            ItemIsSame = true;
                                        }
                                    }
                                }
                            }

                            if (ItemIsSame) {
                                //its exactly the same as previous data on cart
                                posItem = i;
                                break;
                            }
                        } else if (modifiersItemCartModifierV2 != null && modifiers != null &&
                                modifiersItemCartModifierV2.size() == modifiers.size()) {
                            // both items have no mods
                            ItemIsSame = item.getProduct_Uuid().equals(beanCartItem.getProduct_Uuid());

                            // Lines with empty modifier lists match on uuid, except a saved line
                            // already at or above its saved qty, which keeps that qty so the new
                            // quantity goes to a fresh line. A null modifier list on either side
                            // never matches.
                            if (ItemIsSame && (item.isItemFromSaved() && item.getQty() >= item.getQtyFromSaved())) {
                                ItemIsSame = false;
                            }

                            if (ItemIsSame) {
                                posItem = i;
                                break;
                            }
                        }
                    }
                }
            }

            ArrayList<BeanCartItem> contents = new ArrayList<>(cartItems.getValue());

            if (ItemIsSame) {
                // Merging a custom amount replaces its price through updateItem, with the unit
                // forced to percent; a price of 0 or less removes the line outright.
                if (beanCartItem.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                    if (beanCartItem.getPrice() > 0) {
                        //just update the pricing for custom amount
                        updateItem(beanCartItem.getTitle(), posItem, beanCartItem.getPrice(), beanCartItem.getQty(), beanCartItem.getDiscount(),
                                beanCartItem.getNotes(), ModelCartV2.DiscountUnit.PERCENT);
                    } else {
                        removeItem(posItem, true);
                    }
                } else {
                    // Units of this product released from saved lines (saved qty minus current
                    // qty) are added to the stock. For example, stock 5 with a saved line reduced
                    // from 3 to 1 gives 7, and the merge stops once the matched line reaches 7.
                    double previousQty = 0;

                    for (BeanCartItem beanCartItem1 : contents) {
                        if (beanCartItem1.isItemFromSaved() && beanCartItem1.getProduct_Uuid().equals(beanCartItem.getProduct_Uuid())) {
                            previousQty = previousQty + beanCartItem1.getQtyFromSaved() - beanCartItem1.getQty();
                        }
                    }

                    double checkStock = contents.get(posItem).getStock() + previousQty;

                    //stock
                    if (contents.get(posItem).isIs_sales_by_stock()) {
                        // At the stock limit the merge stops and the index is returned without a
                        // promo pass.
                        if (contents.get(posItem).getQty() >= checkStock) {
                            return posItem;
                        }
                    }
                    // A zero prevQty is read as 1 when computing the added difference, which is
                    // then stored on both lines.
                    double previousQty2 = contents.get(posItem).getPrevQty() == 0? 1: contents.get(posItem).getPrevQty();
                    contents.get(posItem).addCount(beanCartItem.getQty());

                    // item is saved item -> need to check max qty that could be added
                    double currentQtyDiff = contents.get(posItem).getQty() - previousQty2;

                    contents.get(posItem).setPrevQty(currentQtyDiff);
                    beanCartItem.setPrevQty(currentQtyDiff);

                    // The incoming line, not the merged one, is passed as the selected item for a
                    // possible rollback.
                    checkPromoQuotaBeforeApplyingPromo(contents, beanCartItem, posItem);

                }
            } else {
                // A new line's index is the current size, while setPosition stores its 1-based
                // place.
                posItem = cartItems.getValue().size();
                beanCartItem.setStatus("add");
                beanCartItem.setPosition(cartItems.getValue().size() + 1);
                contents.add(beanCartItem);

                checkPromoQuotaBeforeApplyingPromo(contents, beanCartItem, beanCartItem.getPosition());
            }
        }
        return posItem;
    }

    /**
     * Tax from UtilsTax on the outlet-tax base after discount, using the given location-tax flag,
     * then rounded. Order type 3 returns the stored location tax rate value instead.
     */
    public double getLocationTax(int isLocationTax) {
        double value = new UtilsTax(getApplication()).getValueTaxOrService("tax", (getSubtotalUseOutletTaxMinusDiscount()), isLocationTax);
        double roundedTax = Math.round(value);

        // in case order type 3
        ModelOrderV2 orderV2 = modelOrder.getValue();
        if (orderV2 != null && orderV2.getOrderType() == 3) {
            roundedTax = orderV2.getLocationTaxRate();
        }
        return roundedTax;
    }

    /**
     * Id of the first product in the first promo detail, or an empty string when any level is
     * missing.
     */
    public String getProductGetId(ModelPromoV2 promo) {
        ArrayList<PromoDetail> promoDetails;
        if (promo.getPromoDetails() != null && promo.getPromoDetails().getData() != null) {
            promoDetails = promo.getPromoDetails().getData();
        } else {
            promoDetails = null;
        }
        if (promoDetails != null && promoDetails.size() > 0 && promoDetails.get(0).getProductGet() != null
                && promoDetails.get(0).getProductGet().getData() != null
                && promoDetails.get(0).getProductGet().getData().size() > 0) {
            return promoDetails.get(0).getProductGet().getData().get(0).getMId();
        }
        return "";
    }

    /**
     * A multiple promo applies once per full minimum qty; for example, 7 products with a minimum
     * of 3 give 2. Other promos apply once.
     */
    public int getQtyPromoApply(ModelPromoV2 promo) {
        return (int) (promo.isMMultiple() ? (float) Math.floor(promo.getQtyProduct() / promo.getMMinQty()) : 1.0F);
    }

    /**
     * Counts only PPOB lines; with none, the result is 1.
     */
    private int getRevisionPPob() {
        int maxRs = 0;
        for (BeanCartItem item : cartItems.getValue()) {
            if (item.getType() == BeanCartItem.Type.PPOB)
                maxRs = Math.max(item.getRevision(), maxRs);
        }
        maxRs = maxRs + 1;
        return maxRs;
    }

    /**
     * Only ever sets transaction.addOrRemove to true, when some line's status contains add,
     * subtract or delete; nothing here resets it.
     */
    public void toggleAddOrRemoveFlag() {
        List<BeanCartItem> beanCartItems = cartItems.getValue();
        if (beanCartItems == null || beanCartItems.isEmpty()) return;
        for (int i = 0; i < beanCartItems.size(); i++) {
            if (beanCartItems.get(i).getStatus().contains("add")
                    || beanCartItems.get(i).getStatus().contains("subtract")
                    || beanCartItems.get(i).getStatus().contains("delete")) {
                transaction.addOrRemove = true;
                break;
            }
        }
    }

    /**
     * A null flag becomes false and any other value becomes true, so the first list published
     * after a reset leaves it false and the next one makes it true.
     */
    private void toggleIsCartChangedFlag() {
        transaction.isCartChanged = transaction.isCartChanged == null ? false : true;
    }

    /**
     * Side effects after an edit. barcodeCanAdd stays false until updateCartDetail runs. The
     * item-sent event gets the position if that line exists, the line is highlighted, and the
     * product list refresh mirrors isItemAddedFromProductList.
     */
    private void updateCartList(int position) {
        Log.v("TMPSTMP", "updateCartList");
        transaction.barcodeCanAdd = false;

        try {
            // Exceptions, including one from an out-of-range position, are swallowed so the
            // highlight still happens.
            if (!(cartItems.getValue().isEmpty() || cartItems.getValue().get(position) == null)) {
                sunmiSenderAgentEvent.postValue(position);
            }
        } catch (Exception ignore) {
        }

        highlightCartItemEvent.postValue(position);

        if (isItemAddedFromProductList.getValue() != null && isItemAddedFromProductList.getValue()) {
            refreshProductListAfterItemAdded.setValue(true);
        } else {
            refreshProductListAfterItemAdded.setValue(false);
        }
    }

    /**
     * Checks only a special promo limited to customer types. It is dropped when there is no
     * customer, when the customer has no uuid, or when the customer's type id is not in the
     * promo's list.
     */
    public void checkPromoSpecialStillValid(@Nullable ModelCustomer customer) {
        ModelPromoV2 specialPromo = transaction.promoTransaction.getValue();
        if (specialPromo == null) return;
        if (!specialPromo.getMPromoType().equals("special")) return;
        if (!specialPromo.isAppliedToCustomerType()) return;

        if (customer == null) {
            transaction.promoTransaction.setValue(null);
            return;
        }

        String customerTypeId = customer.getCustomerTypeId();

        boolean isApplied = false;
        if (!TextUtils.isEmpty(customer.getUuid())) {
            if (specialPromo.getPromoCustomerType() != null) { // only in case of support customer type
                ArrayList<PromoCustomerTypeData> promoCustomerTypeDatum =
                        specialPromo.getPromoCustomerType().getData();
                if (promoCustomerTypeDatum != null && !promoCustomerTypeDatum.isEmpty()) {
                    for (PromoCustomerTypeData data : promoCustomerTypeDatum) {
                        if (Objects.equals(data.getMId(), customerTypeId)) {
                            isApplied = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!isApplied) {
            transaction.promoTransaction.setValue(null);
        }
    }

    /**
     * Reads a special promo again from the active promos. When the id, title or discount differ,
     * the fresh record replaces it, and the false result makes updateCartDetail skip this pass.
     */
    private boolean isSpecialPromoStillApplicable() {
        ModelPromoV2 promo = this.promoTransaction.getValue();
        boolean isApplicable = true;
        if (promo != null && promoTransaction.getValue().getMPromoType().equals("special")) {
            ControllerPromoV2 dao = new ControllerPromoV2(getApplication());
            dao.open();
            ModelPromoV2 newPromo = dao.getActivePromoByPromoId(promoTransaction.getValue().getMId());
            if (!(newPromo.getMId().equals(promoTransaction.getValue().getMId()) &&
                    newPromo.getMTitle().equals(promoTransaction.getValue().getMTitle()) &&
                    newPromo.getMDiscount() == promoTransaction.getValue().getMDiscount())) {
                //special has been gone
                promoTransaction.setValue(newPromo);
                isApplicable = false;
            }
            dao.close();
        }
        return isApplicable;
    }

    /**
     * Prepares the stored order for saving and hands it to the UI through one event: the one for
     * after a voucher, the one for after a quota redemption, or the plain generate event. A stored
     * order that is missing becomes a new empty one. A table that now holds another order stops
     * the save.
     */
    public void saveOrder(byte orderType, boolean isSetVoucher, boolean isQuota) {

        ModelOrderV2 orderTemp = this.modelOrder.getValue();

        Log.d(TAG, "XXX simpanOrder temp order : " + orderTemp);

        HelperLog.d("[HomeCartViewModel][saveOrder] order.getPaymentCustomOrder : " + orderTemp.getPaymentCustomOrder());
        HelperLog.d("[HomeCartViewModel][saveOrder] order.getPaymentCustomOrders : " + orderTemp.getPaymentCustomOrders());

        DaoOrderV2 order = new DaoOrderV2(getApplication());
        ModelOrderV2 modelOrder = order.getOrderById(orderTemp.getId());

        if (!isTableAvailable()) {
            return;
        }

        if (modelOrder == null) {
            // create now
            Log.d(TAG, "XXX simpanOrder create new order");
            modelOrder = new ModelOrderV2();
        }

        Log.d(TAG, "XXX simpanOrder order : " + modelOrder);

        // Order type 1 copies the order type, server id and receipt code from the in-memory order
        // onto the stored one.
        if (orderType == 1) {
            Log.d(TAG, "XXX simpanOrder found order type PPOB");
            modelOrder.setOrderType(orderTemp.getOrderType());
            modelOrder.setServerId(orderTemp.getServerId());
            modelOrder.setReceiptCode(orderTemp.getReceiptCode());
            Log.d(TAG, "XXX simpanOrder order PPOB manipulate : " + modelOrder);
        }

        // The selected staff commission is carried on the order as JSON.
        if (transaction.commission.getValue() != null) {
            modelOrder.setEmployeeJson(new Gson().toJson(transaction.commission.getValue()));
        }

        if (isSetVoucher) {
            generateOrderAfterSetVoucher.setValue(modelOrder);
        } else if (isQuota) {
            generateOrderAfterPromoQuotaApply.setValue(modelOrder);
        } else {
            generateOrderAndTriggerCallback.setValue(modelOrder);
        }
    }


    public void continueOrder() {
        this.modelPoint.setValue(null); // empty point when continue order

        // just trigger generate order event
        printGenerateOrderAndGoToPaymentEvent.postValue(modelOrder.getValue());
    }

    /**
     * True when no table is attached, or when its stored row is free or already holds this order.
     * A stored row holding a different order id, other than -1, posts the warning and returns
     * false.
     */
    private boolean isTableAvailable() {
        if (modelTable.getValue() != null && modelTable.getValue().getRowId() > 0) {
            ControllerTableV2 c = new ControllerTableV2(getApplication());
            ModelTableV2 oldVersion = c.getTableById(modelTable.getValue().getRowId());
            if (oldVersion != null && oldVersion.getOrderId() != -1
                    && oldVersion.getOrderId() != modelTable.getValue().getOrderId()) {
                showTableFilledWarningEvent.postValue(null);
                return false;
            }
        }
        return true;
    }

    public LiveData<Boolean> getShowTable() {
        // The value is posted, so the returned LiveData shows the new state only after the main
        // looper runs.
        // Posted only when it changes: the cart binding calls this again on every isShow change.
        if (!Boolean.valueOf(this.table.getValue() != null).equals(isShow.getValue())) {
            isShow.postValue(this.table.getValue() != null);
        }
        return isShow;
    }

    /**
     * Only product, custom amount and bundling lines open an editor. Other lines are ignored and
     * keep the previous selection.
     */
    public void onCartItemSelected(int position) {
        List<BeanCartItem> models = cartItems.getValue();
        if (models == null || models.isEmpty()) return;
        if (models.get(position).getType().equals(BeanCartItem.Type.PRODUCT)
                || models.get(position).getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)
                || models.get(position).getType().equals(BeanCartItem.Type.BUNDLING)) {
            selectedCartItemPosition = position;
            // check if custom amount
            if (models.get(position).getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                openCustomAmountDialogEvent.setValue(false);
            } else {
                openEditCartItemDialogEvent.setValue(models.get(position));
            }
        }
    }

    /**
     * Mirrors the constructor: every mediator source and forever-observer is removed, so the
     * shared Transaction LiveData stop calling into this model. barcodeCanAdd is set back to true.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        // remove source for medial livedata
        selectedItemCount.removeSource(cartItems);
        selectedItemCount.removeSource(selectedProductID);
        discountAmount.removeSource(subtotal);
        discountAmount.removeSource(discount);
        discountAmount.removeSource(discountUnit);
        // observe forever
        cartItems.removeObserver(cartItemsObserver);
        subtotalUseOutletTax.removeObserver(subtotalObserver);
        discountAmount.removeObserver(discountAmountObserver);
        useServiceCharge.removeObserver(useServiceChargeObserver);
        // dispose disposable -> stop async task
        transaction.barcodeCanAdd = true;
        if (disposable != null) disposable.dispose();
    }

    @NonNull
    public OnSafeClickListener onClickCartDetail() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // The dialog opens unless the service amount is 0 and the service charge is off.
                Long serviceCharge = service.getValue();
                if ((serviceCharge == null ? 0 : serviceCharge) == 0) {
                    if (getUseServiceCharge() == 0) {
                        return;
                    }
                }
                openUseServiceChargeDialog.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickNewTable() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eOpenNewTable.call();
            }
        };
    }

    /**
     * Amount discounts only need to be non-negative; percent discounts must lie between 0 and 100.
     */
    public boolean validateCartDiscount(double discount, ModelCartV2.DiscountUnit unit) {
        if (unit == ModelCartV2.DiscountUnit.RUPIAH) {
            return discount >= 0;
        } else {
            return discount >= 0 && discount <= 100;
        }
    }

    /**
     * Same as validateCartDiscount, with amounts also capped at maxDiscount.
     */
    public boolean validateCartDiscountPerItem(double discount, ModelCartV2.DiscountUnit unit, double maxDiscount) {
        if (unit == ModelCartV2.DiscountUnit.RUPIAH) {
            return discount >= 0 && discount <= maxDiscount;
        } else {
            return discount >= 0 && discount <= 100;
        }
    }


    @NonNull
    public OnSafeClickListener onClickBtnSaveOrder() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // An empty cart shows the info event. Otherwise the printers are prepared, the
                // order is saved as type 0, and a local broadcast asks tables to refresh.
                if (isValidEmptyCart()) {
                    showCartEmptyInfoEvent.call();
                } else {
                    // generate order
                    initAllPrinterEvent.call();
                    saveOrder((byte) 0, false, false);
                    Intent intent = new Intent("BLAST_REFRESH_TABLE_TO_CLIENT");
                    LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
                }
            }
        };
    }

    /**
     * True when no line remains with qty above 0 and a status other than delete in any case; a
     * null list counts as empty.
     */
    public boolean isValidEmptyCart() {
        List<BeanCartItem> cartItems = this.cartItems.getValue();
        if (cartItems == null || cartItems.isEmpty()) {
            return true;
        }
        List<BeanCartItem> revisedCartItems = new ArrayList<>();
        for (BeanCartItem item : cartItems) {
            if (!item.getStatus().equalsIgnoreCase("delete")
                    && item.getQty() > 0) {
                revisedCartItems.add(item);
            }
        }
        return revisedCartItems.isEmpty();
    }

    /**
     * True when the cart combines commission and discount. Commission can come from the
     * transaction or from any line; discount can come from a positive cart discount, a positive
     * line discount or a discount line. An empty cart returns true, and onClickBtnPayment checks
     * for emptiness before calling this.
     */
    public boolean isValidCommissionWithPromo() {
        List<BeanCartItem> cartItems = this.cartItems.getValue();
        if (cartItems == null || cartItems.isEmpty()) {
            return true;
        } else {
            boolean isCommisssionPerTransaksi = false;
            boolean isDiscountBeanCartItem = false;
            if (transaction.commission.getValue() != null) {
                isCommisssionPerTransaksi = true;
            }
            if (this.discount.getValue() != null) {
                Double discount = this.discount.getValue();
                if (discount > 0) {
                    isDiscountBeanCartItem = true;
                }
            }
            for (BeanCartItem beanCartItem : cartItems) {
                if (beanCartItem.getCommissionStaffResult() != null) {
                    isCommisssionPerTransaksi = true;
                }
                if (beanCartItem.getDiscount() > 0 || beanCartItem.getType().equals(BeanCartItem.Type.DISCOUNT)) {
                    isDiscountBeanCartItem = true;
                }
            }

            return isCommisssionPerTransaksi && isDiscountBeanCartItem;
        }
    }

    /**
     * When commission is mandatory, true means no staff with a uuid is selected.
     */
    public boolean isValidCommissiRequired() {
        if (TransactionSharedPref.isCommissionMandatory(getApplication())) {
            ModelCommissionStaffs modelCommissionStaffs = transaction.commission.getValue();
            return modelCommissionStaffs == null || modelCommissionStaffs.getUuid() == null;
        }
        return false;
    }

    /**
     * Removes by equals and publishes directly.
     */
    public void removeCartItem(BeanCartItem CartItem) {
        ArrayList<BeanCartItem> contents = new ArrayList<>(cartItems.getValue());
        contents.remove(CartItem);
        propagateCartItemChanges(contents);
    }

    private void setPreviousItemQty(int posItem, double prevQty) {

        if (prevQty == 0) {
            doRemoveItem(false);
        } else {
            if (cartItems.getValue() == null) {
                return;
            }

            try {
                ArrayList<BeanCartItem> contentsTemp = new ArrayList<>(cartItems.getValue());

                if (contentsTemp.size() == 0) {
                    return;
                }

                BeanCartItem item = contentsTemp.get(posItem);

                if (isItemAddedFromProductList.getValue() != null && isItemAddedFromProductList.getValue()) {
                    item.setQty(prevQty - item.getAddedCountQty());
                } else {
                    item.setQty(item.getPrevQty());
                }
                item.addCount(0);
                propagateCartItemChanges(contentsTemp);
                isItemAddedFromProductList.setValue(Boolean.FALSE);
            } catch (IndexOutOfBoundsException ie) {
                ie.printStackTrace();
            }
        }

    }

    /**
     * Rolls lines back after a failed quota call. A prevQty of 0 finishes the pending removal
     * instead. Otherwise every product or bundling line in the snapshot with the same product
     * uuid, compared case-insensitively, gets prevQty back, and promos are reapplied with order
     * generation.
     */
    private void setPreviousItemQtyInCart(@Nullable BeanCartItem selectedItem, @Nullable ArrayList<BeanCartItem> previousCartItems,
                                          boolean fromRedeem) {
        if (selectedItem != null && previousCartItems != null) {
            double prevQty = selectedItem.getPrevQty();
            if (prevQty == 0) {
                doRemoveItem(false);
                return;
            }
            // restore previous qty of the same product
            for (BeanCartItem item : previousCartItems) {
                if ((item.getType().equals(BeanCartItem.Type.PRODUCT) || item.getType().equals(BeanCartItem.Type.BUNDLING))
                        && item.getProduct_Uuid().equalsIgnoreCase(selectedItem.getProduct_Uuid())) {
                    item.setQty(prevQty);
                }
            }
            applyPromoV2(previousCartItems, true);
        }
    }


    /**
     * Stores on the line the old modifiers that are missing from the new list, compared by equals.
     */
    public BeanCartItem getDeletedItems(BeanCartItem model, ArrayList<ModelModifierV2> newModList) {
        ArrayList<ModelModifierV2> prevModList = model.getModifierV2();
        ArrayList<ModelModifierV2> difference = new ArrayList<>(prevModList);
        difference.removeAll(newModList);
        model.setDeletedMods(difference);
        return model;
    }

    /**
     * A cart discount of exactly 0 means the transaction promo may apply, so it is chosen and its
     * quota redeemed. A null or non-zero discount gives back the transaction quota instead.
     */
    public void doCheckRedeemOrUnredeemPromoTransaction() {
        if (this.discount.getValue() != null && this.discount.getValue() == 0) { // untuk redeem discount transaction
            applyPromoTrx();
            doRedeemPromoTransaction(-1);
        } else { // untuk unredeem discount transaction
            unredeemPromoTransction();
        }
    }

    /**
     * Redeems the transaction promo's quota unless prevQuotaTransaction already holds a quota for
     * this same promo.
     */
    public void doRedeemPromoTransaction(int posItem) {
        if (this.promoTransaction.getValue() != null && this.promoTransaction.getValue().getPromoQuota() != null && this.promoTransaction.getValue().getPromoQuota().isQuota()) {
            boolean isRedeeming = false;

            if (this.promoQuotaTransaction.getValue() != null && this.prevQuotaTransaction.getValue() != null) {
                if (promoTransaction.getValue().getMId().equals(prevQuotaTransaction.getValue().getPromoId())) {
                    isRedeeming = true;
                }
            }

            if (isRedeeming) {
                return;
            }

            if (this.prevQuotaTransaction.getValue() != null) {
                if (promoTransaction.getValue().getMId().equals(prevQuotaTransaction.getValue().getPromoId())) {
                    return;
                }
            }

            ArrayList<String> appliedPromoIds = new ArrayList<>();

            appliedPromoIds.add(promoTransaction.getValue().getMId());

            redeemPromoQuota(null, null, null, null, appliedPromoIds, true);
        }
    }

    /**
     * Gives back the held transaction quota, clearing both quota fields and the order's quota
     * record first; nothing happens when no quota is held.
     */
    public void unredeemPromoTransction() {
        if (promoQuotaTransaction.getValue() != null) {
            ArrayList<PromoQuotaRedeem> promoQuotaRedeemList = new ArrayList<>();
            PromoQuotaRedeem promoQuotaRedeem = new PromoQuotaRedeem();
            promoQuotaRedeem.setPromoId(promoQuotaTransaction.getValue().getPromoId());
            promoQuotaRedeem.setRedeemId(promoQuotaTransaction.getValue().getRedeemId());
            promoQuotaRedeemList.add(promoQuotaRedeem);

            promoQuotaTransaction.setValue(null);
            prevQuotaTransaction.setValue(null);
            removePromoQuotaTransactionJson();

            unRedeemPromoQuota(null, null, promoQuotaRedeemList, new ArrayList<>(cartItems.getValue()), null, true);
        }
    }

    /**
     * Runs the promo engine on the given lines and publishes its result. Order type 3 keeps the
     * cart without promos. Without a voucher or a special promo, the transaction promo is then
     * chosen again and its quota redeemed, and needToGenerateOrder also posts the order generation
     * event.
     */
    public void applyPromoV2(@NonNull List<BeanCartItem> cartItems, boolean needToGenerateOrder) {
        Log.v("TMPSTMP", "applyPromoV2");
        // bypass all promo for order type 3
        ModelOrderV2 order = transaction.modelOrder.getValue();
        if (order != null && order.getOrderType() == 3) {
            return;
        }

        ControllerPromoV2 control = new ControllerPromoV2(getApplication());
        control.read();
        ArrayList<ModelPromoV2> notArrayListPromo = control.getAllPromoActive();
        control.closeDatabase();
        Log.v("TMPSTMP", "after .getAllPromoActive()");
        SalesType salesType = this.transaction.salesType.getValue();
        // The subscription is kept in disposable. Errors are only logged, and in that case the
        // lines are not published.
        disposable = new UtilsPromoAsync().applyPromo(getApplication(), salesType, cartItems, notArrayListPromo,
                transaction.getCurrentRevision()).subscribe(result -> {
            propagateCartItemChanges(result.getAppliedPromoItems());
            promosTransaction.setValue(result.getPromosMultiItem());
            ReedemVoucher voucherModel = redeemVoucherTransaction.getValue();
            ModelPromoV2 promoSpecial = promoTransaction.getValue();

            if (voucherModel == null && (promoSpecial == null || !"special".equalsIgnoreCase(promoSpecial.getMPromoType()))) {
                applyPromoTrx();
                doRedeemPromoTransaction(-1);

                //reset flag
                isItemAddedFromProductList.setValue(false);
                if (needToGenerateOrder) {
                    generateOrderAfterPromoQuotaApply.postValue(modelOrder.getValue());
                }
            }
        }, error -> HelperLog.d("[applyPromoV2]Error exception" + error.getMessage()));
    }

    /**
     * First half of the edit path. Promos are calculated on clones so the engine cannot change the
     * caller's lines; then checkUnredeemAndRedeemPromo settles quotas against the uncloned list.
     * The method always returns false, and order type 3 stops here.
     */
    public boolean checkPromoQuotaBeforeApplyingPromo(@NonNull List<BeanCartItem> cartItems, @Nullable BeanCartItem selectedItem,
                                                      int position) {
        // promo is calculated on cloned items
        ArrayList<BeanCartItem> clonedCartItems = new ArrayList<>();
        for (BeanCartItem item : cartItems) {
            try {
                clonedCartItems.add((BeanCartItem) item.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        ModelOrderV2 order = transaction.modelOrder.getValue();
        if (order != null && order.getOrderType() == 3) {
            return false;
        }

        ControllerPromoV2 control = new ControllerPromoV2(getApplication());
        control.read();
        ArrayList<ModelPromoV2> notArrayListPromo = control.getAllPromoActive();
        control.closeDatabase();
        SalesType salesType = this.transaction.salesType.getValue();
        disposable = new UtilsPromoAsync().applyPromo(getApplication(), salesType, clonedCartItems, notArrayListPromo,
                transaction.getCurrentRevision()).subscribe(
                result -> checkUnredeemAndRedeemPromo(result, new ArrayList<>(cartItems), position, selectedItem),
                error -> HelperLog.d("[checkPromoQuotaBeforeApplyingPromo]Error exception" + error.getMessage()));
        return false;
    }

    /**
     * Compares quota promos before and after the edit through UtilsPromoQuota, which reports one
     * of three outcomes: new quotas to redeem, no quota involved, or redemptions that are no
     * longer valid.
     */
    private void checkUnredeemAndRedeemPromo(@NonNull UtilsPromoAsync.ApplyPromoResult applyPromoResult,
                                             @NonNull ArrayList<BeanCartItem> previousCartItems, int position,
                                             @Nullable BeanCartItem selectedItem) {
        new UtilsPromoQuota().applyPromoQuota(getApplication(), applyPromoResult.getAppliedPromoItems(),
                new ArrayList<>(previousCartItems), new UtilsPromoQuota.Listener() {
            @Override
            public void onDone(@NonNull UtilsPromoQuota.PromoQuotaResult result) {
                if (result.getBeanCartMap() == null) {
                    return;
                }
                ArrayList<BeanCartItem> cartItemsToRedeem = new ArrayList<>();
                ArrayList<String> promoIds = new ArrayList<>();
                for (Map.Entry<BeanCartItem, ArrayList<String>> entry : result.getBeanCartMap().entrySet()) {
                    cartItemsToRedeem.add(entry.getKey());
                    promoIds.addAll(entry.getValue());
                }
                // The redeem call is posted to a Handler on the calling thread's looper rather
                // than run inside the callback.
                new Handler().post(() -> redeemPromoQuota(selectedItem, previousCartItems,
                        applyPromoResult.getAppliedPromoItems(), cartItemsToRedeem, promoIds, false));
            }

            @Override
            public void onEmptyPromoQuota() {
                // With no quota involved, a pending removal is finished; otherwise promos are
                // reapplied without order generation.
                if (isHasToDeleteItem.getValue() != null && isHasToDeleteItem.getValue()) {
                    doRemoveItem(false);
                } else {
                    applyPromoV2(previousCartItems, false);
                }
            }

            @Override
            public void onInvalidPromoQuotaItems(@NonNull LinkedHashMap<BeanCartItem, ArrayList<PromoQuotaRedeem>> invalidItems) {
                // Each invalid line gets its own unredeem call.
                for (Map.Entry<BeanCartItem, ArrayList<PromoQuotaRedeem>> entry : invalidItems.entrySet()) {
                    doUnredeemPromoItems(entry, previousCartItems, applyPromoResult.getAppliedPromoItems(), selectedItem);
                }
            }
        });
    }

    /**
     * A line at qty 0 with nothing to give back finishes the pending removal now; redemptions to
     * give back are sent after 500 ms.
     */
    private void doUnredeemPromoItems(@NonNull Map.Entry<BeanCartItem, ArrayList<PromoQuotaRedeem>> entry,
                                      @NonNull ArrayList<BeanCartItem> previousCartItems,
                                      @NonNull ArrayList<BeanCartItem> currentCartItems, BeanCartItem selectedItem) {
        if (entry.getKey().getQty() == 0 && entry.getValue().size() == 0) {
            doRemoveItem(false);
        }
        if (entry.getValue().size() > 0) {
            new Handler().postDelayed(() -> unRedeemPromoQuota(selectedItem, entry.getKey(), entry.getValue(),
                    previousCartItems, currentCartItems, false), 500L);
        }
    }

    /**
     * Runs after a successful unredeem. It strips the given redemptions from the lines' quota
     * records, then either finishes a pending removal or reapplies promos.
     */
    private void reApplyPromoItems(@NonNull BeanCartItem itemToUnredeem, @NonNull ArrayList<PromoQuotaRedeem> promoQuotaRedeems,
                                   @NonNull ArrayList<BeanCartItem> cartItems, boolean needToGenerateOrder) {
        new UtilsPromoQuota().removeUnredeemedPromoQuotaFromPromoQuotaJson(itemToUnredeem, cartItems, promoQuotaRedeems);
        if (isHasToDeleteItem.getValue() != null && isHasToDeleteItem.getValue()) {
            checkItemsToRemove(cartItems, itemToUnredeem);
        } else {
            applyPromoV2(cartItems, needToGenerateOrder);
        }
    }

    /**
     * Clears the promo and quotas, then chooses the transaction promo from scratch.
     */
    private void reApplyPromoTransaction() {
        removePromoTransaciton();
        applyPromoTrx();
    }

    /**
     * Asks the server to redeem quota for the promo ids. For item promos, where isPromoTransaction
     * is false, the available quotas are mapped onto the lines and promos are reapplied; for the
     * transaction promo, the first redemption is stored. A failure rolls item lines back through
     * setPreviousItemQtyInCart or clears the transaction promo.
     */
    private void redeemPromoQuota(@Nullable BeanCartItem selectedItem, @Nullable ArrayList<BeanCartItem> previousCartItems,
                                  @Nullable ArrayList<BeanCartItem> currentCartItems,
                                  @Nullable ArrayList<BeanCartItem> cartItemsToRedeem, @Nullable ArrayList<String> promoIds,
                                  boolean isPromoTransaction) {
        HttpConnectionManager manager = (HttpConnectionManager) new HttpConnectionManager()
                .setContext(getApplication().getApplicationContext());
        showProgressBarDialog.postValue(getApplication().getString(R.string.x_wait_for_request_data));
        // Without internet no request is made, and the same rollback as for a failed request runs.
        if (!HelperConnection.isInternetAvailable(getApplication())) {
            showDialogUnRedeemPromoQuota.postValue(getApplication()
                    .getString(R.string.x_promo_quota_redeem_transaction_error_no_internet));
            dismissProgressBarDialog.postValue(true);
            if (!isPromoTransaction) {
                setPreviousItemQtyInCart(selectedItem, previousCartItems, true);
            } else {
                promoTransaction.postValue(null);
            }
            return;
        }
        ConnectionListener listener = new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object data) {
                dismissProgressBarDialog.postValue(true);
                if (data instanceof ResponsePromoQuotaRedeem) {
                    ResponsePromoQuotaRedeem response = (ResponsePromoQuotaRedeem) data;
                    if (response.getData() != null && response.getData().size() > 0) {
                        ArrayList<PromoQuotaRedeem> availablePromoQuotas = new ArrayList<>();
                        if (!isPromoTransaction) {
                            // skip promo whose quota is used up
                            for (PromoQuotaRedeem promoQuotaRedeem : response.getData()) {
                                // Skips a redemption whose total quota or per-period quota is used
                                // up. && binds tighter than ||, so each pair is tested on its own.
                                if (promoQuotaRedeem.isQuota() && !promoQuotaRedeem.isQuotaTotalAvailable()
                                        || promoQuotaRedeem.isQuotaPerXDay() && !promoQuotaRedeem.isQuotaPerXDayTotalAvailable()) {
                                    continue;
                                }
                                availablePromoQuotas.add(promoQuotaRedeem);
                            }
                        }
                        // Only available quotas are mapped onto lines, but promos are reapplied
                        // with generation even when none were available.
                        if (!isPromoTransaction && availablePromoQuotas.size() > 0 && cartItemsToRedeem != null) {
                            UtilsPromoQuota.mapRedeemQuotaToItems(cartItemsToRedeem, availablePromoQuotas);
                            UtilsPromoQuota.updatePromoQuotaInCartItems(currentCartItems, cartItemsToRedeem);
                        }
                        if (!isPromoTransaction && cartItemsToRedeem != null) {
                            applyPromoV2(currentCartItems, true);
                        }
                        ArrayList<PromoQuotaRedeem> redeemedPromoQuotas = response.getData();
                        if (isPromoTransaction) {
                            // If the held quota belongs to a different promo, the new redemption
                            // replaces it and the old one is given back.
                            if (prevQuotaTransaction.getValue() != null && promoTransaction.getValue() != null
                                    && !prevQuotaTransaction.getValue().getPromoId().equals(promoTransaction.getValue().getMId())) {
                                ArrayList<PromoQuotaRedeem> previousPromoQuotas = new ArrayList<>();
                                previousPromoQuotas.add(prevQuotaTransaction.getValue());
                                promoQuotaTransaction.setValue(redeemedPromoQuotas.get(0));
                                prevQuotaTransaction.setValue(promoQuotaTransaction.getValue());
                                removePromoQuotaTransactionJson();
                                unRedeemPromoQuota(null, null, previousPromoQuotas,
                                        new ArrayList<>(cartItems.getValue()), null, true);
                            } else {
                                promoQuotaTransaction.setValue(redeemedPromoQuotas.get(0));
                                prevQuotaTransaction.setValue(promoQuotaTransaction.getValue());
                            }
                            generateOrderAfterPromoQuotaApply.postValue(modelOrder.getValue());
                        }
                        // When UtilsPromoQuota reports the transaction quota as not available, a
                        // dialog names the promo. If there was no earlier quota, the promo is also
                        // dropped and the discount message dismissed.
                        if (isPromoTransaction && !new UtilsPromoQuota()
                                .checkIfPromoQuotaTransactionAvailable(redeemedPromoQuotas, promoTransaction)) {
                            String promoTitle = promoTransaction.getValue() != null
                                    ? promoTransaction.getValue().getMTitle() : " transaksi otomatis ";
                            showDialogUnRedeemPromoQuotaTransaction.postValue(getApplication()
                                    .getString(R.string.x_promo_transaction_quota_per_x_day_exceeded, promoTitle));
                            if (prevQuotaTransaction.getValue() == null) {
                                promoQuotaTransaction.postValue(null);
                                promoTransaction.setValue(null);
                                dismissDiscountChangedEvent.postValue(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Object error, HttpRequest request) {
                if (error == null) {
                    return;
                }
                String errorMessage = HttpConnectionManager.getErrorMessage(error);
                dismissProgressBarDialog.postValue(true);
                showDialogUnRedeemPromoQuota.postValue(errorMessage);
                if (!isPromoTransaction) {
                    setPreviousItemQtyInCart(selectedItem, previousCartItems, true);
                } else {
                    promoTransaction.postValue(null);
                }
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String message) {
                dismissProgressBarDialog.postValue(true);
                if (!isPromoTransaction) {
                    setPreviousItemQtyInCart(selectedItem, previousCartItems, true);
                } else {
                    promoTransaction.postValue(null);
                }
            }

            @Override
            public void onMessageSuccess(String message) {
                dismissProgressBarDialog.postValue(true);
            }

            @Override
            public void onSuccessNull() {
                dismissProgressBarDialog.postValue(true);
            }
        };
        RequestPromoQuotaRedeem request = new RequestPromoQuotaRedeem();
        request.setPromoIds(promoIds);
        request.setOutletId(HelperSetting.getOutletId(getApplication()));
        manager.showDialog(false).setConnectionListener(listener);
        manager.redeemPromoQuota(request);
    }

    /**
     * Asks the server to give back redemptions, leaving out entries that lack a promo id or a
     * redeem id. For item lines, success reapplies promos on the given lines. For the transaction
     * promo, success regenerates the order and chooses the promo again, unless a special promo or
     * a non-zero cart discount is in place. Failures and a missing connection roll the lines back
     * and, for the transaction promo, clear it.
     */
    private void unRedeemPromoQuota(@Nullable BeanCartItem selectedItem, @Nullable BeanCartItem itemToUnredeem,
                                    @NonNull ArrayList<PromoQuotaRedeem> promoQuotaRedeems,
                                    @NonNull ArrayList<BeanCartItem> clonedPreviousCartItems,
                                    @Nullable ArrayList<BeanCartItem> cartItems, boolean isPromoTransaction) {
        showProgressBarDialog.postValue(getApplication().getString(R.string.x_wait_for_request_data));
        HttpConnectionManager manager = (HttpConnectionManager) new HttpConnectionManager().setContext(getApplication());
        HelperLog.d("[HomeCartViewModel] [promoQuotaRedeems] " + promoQuotaRedeems);
        RequestPromoQuotaUnRedeem request = new RequestPromoQuotaUnRedeem();
        ArrayList<PromoRedeems> promoRedeemsList = new ArrayList<>();
        if (HelperConnection.isInternetAvailable(getApplication())) {
            for (PromoQuotaRedeem promoQuotaRedeem : promoQuotaRedeems) {
                if (promoQuotaRedeem.getPromoId() != null && promoQuotaRedeem.getRedeemId() != null) {
                    PromoRedeems promoRedeems = new PromoRedeems();
                    promoRedeems.setId(promoQuotaRedeem.getRedeemId());
                    promoRedeems.setPromoID(promoQuotaRedeem.getPromoId());
                    promoRedeemsList.add(promoRedeems);
                }
            }
            request.setRedeems(promoRedeemsList);
            request.setOutletId(HelperSetting.getOutletId(getApplication()));
            // The follow-up runs in onSuccessNull; onSuccessWithData only closes the progress
            // dialog.
            ConnectionListener listener = new ConnectionListener() {
                @Override
                public void onSuccessNull() {
                    dismissProgressBarDialog.postValue(true);
                    HelperLog.d("[HomeCartViewModel] [UnRedeemSuccess] data:" + String.valueOf(promoRedeemsList));
                    if (!isPromoTransaction) {
                        if (itemToUnredeem == null || cartItems == null || modelOrder.getValue() == null) {
                            return;
                        }
                        reApplyPromoItems(itemToUnredeem, promoQuotaRedeems, cartItems, true);
                    } else {
                        if ((promoTransaction.getValue() != null && promoTransaction.getValue().getMPromoType().equals("special"))
                                || (discount.getValue() != null && discount.getValue() != 0)) {
                            return;
                        }
                        generateOrderAfterPromoQuotaApply.postValue(modelOrder.getValue());
                        reApplyPromoTransaction();
                    }
                }

                @Override
                public void onError(Object error, HttpRequest request) {
                    dismissProgressBarDialog.postValue(true);
                    if (error == null) {
                        return;
                    }
                    String errorMessage = HttpConnectionManager.getErrorMessage(error);
                    HelperLog.d("[HomeCartViewModel] [UnRedeemError] message: " + errorMessage);
                    // Only network errors show the connection message, but every error rolls back.
                    if (errorMessage.contains("Network is unreachable")
                            || errorMessage.contains("Unable to resolve host")) {
                        showDialogUnRedeemPromoQuota.postValue(getApplication()
                                .getString(R.string.x_error_connection_promo_quota));
                    }
                    setPreviousItemQtyInCart(selectedItem, clonedPreviousCartItems, false);
                    if (isPromoTransaction) {
                        removePromoTransaciton();
                    }
                }

                @Override
                public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String message) {
                    dismissProgressBarDialog.postValue(true);
                    setPreviousItemQtyInCart(selectedItem, clonedPreviousCartItems, false);
                    if (isPromoTransaction) {
                        removePromoTransaciton();
                    }
                }

                @Override
                public void onMessageSuccess(String message) {
                    dismissProgressBarDialog.postValue(true);
                }

                @Override
                public void onSuccessWithData(Object data) {
                    dismissProgressBarDialog.postValue(true);
                }
            };
            // With nothing to send, the rollback runs at once, and for item lines the quota record
            // of the line is cleared too.
            if (promoRedeemsList.isEmpty()) {
                dismissProgressBarDialog.postValue(true);
                setPreviousItemQtyInCart(selectedItem, clonedPreviousCartItems, false);
                if (isPromoTransaction) {
                    removePromoTransaciton();
                    return;
                }
                itemToUnredeem.setPromoQuotaJson(null);
            } else {
                manager.setShowError(false).showDialog(false).setConnectionListener(listener);
                manager.unRedeemPromoQuota(request);
            }
        } else {
            dismissProgressBarDialog.postValue(true);
            showDialogUnRedeemPromoQuota.postValue(getApplication().getString(R.string.x_error_no_internet));
            setPreviousItemQtyInCart(selectedItem, clonedPreviousCartItems, false);
            if (isPromoTransaction) {
                removePromoTransaciton();
            }
        }
    }

    /**
     * Lowers by one the qty of the last product or bundling line whose product id equals
     * productUuid, searching from the end. productId is only echoed in the event, which is posted
     * even when no line matched.
     */
    public void decreaseCartItemQtyById(int productId, String productUuid) {
        if (cartItems.getValue() == null) return;

        BeanCartItem beanCartItem = null;
        boolean found = false;

        int i = cartItems.getValue().size() - 1;
        while (i > -1 && !found) {
            beanCartItem = cartItems.getValue().get(i);
            if (beanCartItem.getProduct_id().equals(productUuid)
                    && (beanCartItem.getType() == BeanCartItem.Type.PRODUCT
                    || beanCartItem.getType() == BeanCartItem.Type.BUNDLING)) {
                found = true;
            } else {
                i--;
            }
        }
        if (found) {
            updateItemQty(i, beanCartItem.getQty() - 1);
        }
        onCartItemDecreased.postValue(productId);
    }

    /**
     * Sets a line's qty from the product list. Zero removes the line outright, even a saved one.
     * Otherwise the line takes the current revision. A saved line raised above prevQty gets a new
     * add line for the difference; any other change updates qty and turns old into subtract, as
     * when a saved line of 3 drops to 2.
     */
    private void updateItemQty(int positionItem, double qty) {
        HelperLog.d("[HomeCartViewModel] decrease qty item " + qty);
        if (qty == 0) {
            removeItem(positionItem, true);
        } else {
            if (cartItems.getValue() == null) {
                return;
            }

            ArrayList<BeanCartItem> contents = new ArrayList<>(cartItems.getValue());
            BeanCartItem beanEditItem = contents.get(positionItem);
            beanEditItem.setRevision(transaction.getCurrentRevision());

            //if qty is bigger than previous qty and item is old item -> should generate new item
            if (qty > beanEditItem.getPrevQty() && (beanEditItem.getStatus().contains("old") || beanEditItem.getStatus().contains("subtract"))) {
                // Example: with prevQty 2 and qty 5, a clone with qty 3 is added and the
                // original's prevQty becomes 3.
                try {
                    BeanCartItem cartItemToAdd = (BeanCartItem) beanEditItem.clone();
                    // calculate qty added
                    double qtyDiff = qty - beanEditItem.getPrevQty();
                    // save previous qty in object before being added -> to use later for decrementing
                    beanEditItem.setPrevQty_(beanEditItem.getQty());
                    // save current qty to list object in cart for calculating diff in next iterations
                    beanEditItem.setPrevQty(qtyDiff);

                    // set calculated qty diff into cart item to be added
                    cartItemToAdd.setQty(qtyDiff);
                    cartItemToAdd.setStatus("add");
                    cartItemToAdd.setRevision(transaction.getCurrentRevision());

                    // add cart item with quantity difference
                    contents.add(cartItemToAdd);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else {
                // save last qty diff -> will be used for decreasing QTY later
                beanEditItem.setPrevQty_(beanEditItem.getQty());
                beanEditItem.setQty(qty);

                if (beanEditItem.getStatus().contains("old")) {
                    beanEditItem.setStatus("subtract");
                }
            }

            // Same ending as updateItem: the copy goes to the promo quota pass, then the line is
            // highlighted.
            checkPromoQuotaBeforeApplyingPromo(contents, beanEditItem, positionItem);
            updateCartList(positionItem);
        }
    }

    /**
     * Checks run in this order: empty cart, commission combined with a discount, then missing
     * mandatory commission. Only when all of them pass are the printers prepared and the order
     * continued to payment.
     */
    @NonNull
    public OnSafeClickListener onClickBtnPayment() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                if (isValidEmptyCart()) {
                    showCartEmptyInfoEvent.call();
                } else if (isValidCommissionWithPromo()) {
                    showDialogAlertCommissionPromoEvent.call();
                } else if (isValidCommissiRequired()) {
                    showDialogAlertCommissionSelectStaffEvent.call();
                } else {
                    initAllPrinterEvent.call();
                    continueOrder();
                }
            }
        };
    }

    private List<BeanCartItem> getCartItemsById(String beanCartItemId) {
        List<BeanCartItem> beanCartItems = new ArrayList<>();
        for (BeanCartItem beanCartItem : cartItems.getValue()) {
            if (beanCartItem.getProduct_id().equals(beanCartItemId)) {
                beanCartItems.add(beanCartItem);
            }
        }
        return beanCartItems;
    }

}
