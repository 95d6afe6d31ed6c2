/*
 * View model for the point-of-sale transaction home screen: it turns menu clicks into one-shot
 * events and LiveData flags that the screen observes, and keeps the displayed order number in step
 * with the current order. The current order, billing, customer and transaction state come from
 * BaseTransactionViewModel, and `invalidate` reloads the counters, drawer flag and sales type from
 * settings and the database. The constructor attaches a permanent observer to `modelOrder`, and
 * `onCleared` detaches it. Every LiveData write uses `postValue`, so any method can be called off
 * the main thread.
 */
package com.quarerio.pos.main.ui.transaction.home;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDetailDAO;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;

import app.util.OnSafeClickListener;

public class HomeViewModel extends BaseTransactionViewModel {

    /**
     * Number of integration order details whose last status is 1, set by
     * `refreshTotalOrderIntegration` and exposed read-only through its getter.
     */
    private final MutableLiveData<Integer> totalPendingOrderIntegration = new MutableLiveData<>();
    /**
     * Count of pending orders from the order controller, set by `refreshTotalSavedOrder`.
     */
    private final MutableLiveData<Integer> totalSavedOrder = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOpenDrawer = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOpenSearchProduct = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOpenCart = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOpenCartEdit = new MutableLiveData<>();
    public final MediatorLiveData<ArrayList<SalesType>> salesTypes = new MediatorLiveData<>();
    public final SingleLiveEvent<Void> refreshAdapterProductList = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> addVoucherPopupState = new MutableLiveData<>();
    public final MutableLiveData<String> redeemVoucherCode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableDiscount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isShowInputVoucherCode = new MutableLiveData<>();
    public final SingleLiveEvent<String> buttonTextVoucher = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> showDialogInfoPpobWarningEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showAddDiscountPopupEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showAddDiscountErrorEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelBillingV2> showTierVoucherPopupDialogEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelBillingV2> showTierPromoPopupDialogEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> showVoucherCodeInvalidWarningEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelBillingV2> showInputNamePopupEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> openKickDrawerEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showNoCustomerWarningEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showVoucherRemovePopupEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> checkVoucherCodeEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> changeEnableDiscount = new SingleLiveEvent<>();

    public final SingleLiveEvent<Void> showPromoPopupEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showCancelTransactionPopupEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<View> performShowCaseProduct = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> checkShowCaseSalesType = new SingleLiveEvent<>();
    public final SingleLiveEvent<View> performShowCaseSalesType = new SingleLiveEvent<>();
    public final SingleLiveEvent<View> performShowCasePay = new SingleLiveEvent<>();
    /**
     * Kept in a field so that `onCleared` can remove the same observer instance that the
     * constructor registered.
     */
    private final Observer<ModelOrderV2> modelOrderObserver = v -> refreshCurrentOrderNumberLiveData(v);
    /**
     * Points to the same LiveData object as `transaction.currentOrderNumber`, so writes made here
     * are seen by anyone observing the transaction's order number.
     */
    private final MutableLiveData<Integer> orderNumber;


    public HomeViewModel(@NonNull Application application) {
        super(application, HomeViewModel.class.getSimpleName());
        this.orderNumber = transaction.currentOrderNumber;
        // `observeForever` has no lifecycle owner, so the observer stays registered until
        // `onCleared` removes it.
        modelOrder.observeForever(this.modelOrderObserver);
    }

    @Override
    protected void onCleared() {
        modelOrder.removeObserver(this.modelOrderObserver);
        super.onCleared();
    }

    /**
     * A saved order (id above 0) shows its own number. An unsaved or missing order shows the next
     * number, so if the last inserted order number is 41 the screen shows 42.
     */
    private void refreshCurrentOrderNumberLiveData(ModelOrderV2 v) {
        if (v != null && v.getId() > 0) {
            this.orderNumber.postValue(v.getOrder_number());
        } else {
            this.orderNumber.postValue(this.controllerOrder.getLastInsertedOrderNumber() + 1);
        }
    }

    /**
     * Only order type 3 clears the transaction. A missing order or any other type leaves the state
     * untouched.
     */
    public void checkOrderIntegration() {
        ModelOrderV2 orderV2 = this.modelOrder.getValue();
        if (orderV2 == null) {
            return;
        }

        if (orderV2.getOrderType() != 3) {
            return;
        }

        this.transaction.resetData();

    }


    /**
     * Order type 1 blocks discounts with a warning string resource. Every other type opens the
     * discount popup only if the user has the EDIT_DISCOUNT permission, and otherwise fires the
     * error event.
     */
    public void eventAddDiscountMenuSelected() {
        if(modelOrder.getValue().getOrderType()== 1){
            showDialogInfoPpobWarningEvent.postValue(R.string.ppob_diskon_transaksi);
            return;
        }

        if (HelperPermission.validatePermission(getApplication(), HelperPermission.Permission.EDIT_DISCOUNT)) {
            this.showAddDiscountPopupEvent.call();
        } else {
            this.showAddDiscountErrorEvent.call();
        }
    }

    /**
     * The billing tier is checked before the order type. A null tier, or "free", "trial" or
     * "basic" in any letter case (for example "TRIAL"), opens the tier popup with the billing
     * model. Higher tiers then get the order type 1 warning or open the voucher popup.
     */
    public void eventAddVoucherMenuSelected() {
        if (this.modelBilling.getValue() == null) {
            return;
        }

        if (this.modelBilling.getValue().getTier() == null ||
                (this.modelBilling.getValue().getTier().equalsIgnoreCase("free") ||
                        this.modelBilling.getValue().getTier().equalsIgnoreCase("trial") || this.modelBilling.getValue().getTier().equalsIgnoreCase("Basic"))
        ) {
            this.showTierVoucherPopupDialogEvent.postValue(this.modelBilling.getValue());
        } else {
            if (modelOrder.getValue().getOrderType() == 1) {
                showDialogInfoPpobWarningEvent.postValue(R.string.ppob_voucher);
            } else {
                this.addVoucherPopupState.postValue(true);
            }
        }
    }

    /**
     * Order type 1 shows a warning instead of the cancel-transaction popup.
     */
    public void eventCancelTransactionMenuSelected() {
        if (modelOrder.getValue().getOrderType() == 1) {
            showDialogInfoPpobWarningEvent.postValue(R.string.ppob_pembatalan_transaksi);
        } else {
            this.showCancelTransactionPopupEvent.call();
        }

    }

    /**
     * This tier rule is narrower than the voucher one: only a null or "free" tier gets the tier
     * popup, so "trial" and "basic" go straight to the promo popup.
     */
    public void eventPromoMenuSelected() {
        if (this.modelBilling.getValue() == null) {
            return;
        }

        if (this.modelBilling.getValue().getTier() == null ||
                (this.modelBilling.getValue().getTier().equalsIgnoreCase("free"))
        ) {
            this.showTierPromoPopupDialogEvent.postValue(this.modelBilling.getValue());
        } else {
            this.showPromoPopupEvent.call();
        }
    }

    /**
     * Runs checkOrderIntegration first, so a type 3 order is reset before the counters, drawer
     * flag and sales type are reloaded. The reloads make direct database and settings calls on the
     * calling thread.
     */
    public void invalidate() {
        HelperLog.d("[HomeViewModel][invalidateSync]");

        checkOrderIntegration();
        refreshTotalSavedOrder();
        refreshTotalOrderIntegration();
        refreshConnectedCashDrawer();
        refreshSalesType();
    }

    /**
     * The checks run in this order: an empty or null code, then a code longer than 50 characters
     * (51 is rejected, 50 passes), then no selected customer. Only a code that passes all three is
     * sent out through `checkVoucherCodeEvent`.
     */
    public void performUseVoucher() {

        if (this.redeemVoucherCode.getValue() != null && !this.redeemVoucherCode.getValue().isEmpty()) {
            if (this.redeemVoucherCode.getValue().length() > 50) {
                this.showVoucherCodeInvalidWarningEvent.postValue("Voucher tidak boleh lebih dari 50 karakter");
            } else if (this.modelCustomer.getValue() == null) {
                this.showNoCustomerWarningEvent.call();
            } else {
                this.checkVoucherCodeEvent.postValue(this.redeemVoucherCode.getValue());
            }
        } else {
            this.showVoucherCodeInvalidWarningEvent.postValue("Kode voucher tidak boleh kosong");
        }
    }

    /**
     * This method can only set the drawer flag to true. When the setting is off or no printer is
     * active, it leaves the previous value as it is.
     */
    public void refreshConnectedCashDrawer() {

        if (HelperSetting.getCashDrawerButtonEnabled(getApplication()) == false) {
            return;
        }
        if (checkConnectedCashDrawer()) {
            this.showOpenDrawer.postValue(true);
        }
    }

    public void refreshSalesType() {

        // The query runs before the order check below, so it happens even when the method then
        // returns early.
        ArrayList<SalesType> salesTypes = AppDatabase.getInstance(getApplication()).getSalesTypeDao().getAll("manual");

        // The sales type is only refreshed for an unsaved order (id 0 or less). A null order or an
        // already saved order keeps its sales type.
        if (this.modelOrder.getValue() == null || this.modelOrder.getValue().getId() > 0)
            return;
        if (salesTypes != null && salesTypes.size() != 0) {
            for (SalesType salesType : salesTypes) {
                // Reposts the database row whose id matches the current sales type, replacing the
                // held object with the stored copy. If no sales type is selected, or no id
                // matches, nothing is posted.
                if (this.transaction.salesType.getValue() != null && salesType.getId().equals(this.transaction.salesType.getValue().getId())) {
                    this.transaction.salesType.postValue(salesType);
                }
            }
        }
    }

    public void refreshTotalOrderIntegration() {
        this.totalPendingOrderIntegration.postValue(
                new OrderIntegrationDetailDAO(getApplication()).getCountByLastStatus(1)
        );
    }

    /**
     * The cash drawer counts as connected when at least one printer is active.
     */
    private boolean checkConnectedCashDrawer() {
        return (HelperSetting.getCountActivePrinter(getApplication()) > 0);
    }

    public void eventNameMenuSelected() {
        this.showInputNamePopupEvent.call();
    }

    public void eventOpenDrawerMenuSelected() {
        this.openKickDrawerEvent.call();
    }

    public void eventSearchProductSelected() {
        this.showOpenSearchProduct.postValue(true);
    }

    /**
     * Each call builds a new mapped LiveData, so callers should keep the returned object rather
     * than calling this again. A null number maps to "" and 42 maps to "42".
     */
    public final LiveData<String> getCurrentOrderNumber() {
        return Transformations.map(orderNumber, value -> {
            if (value == null) {
                return "";
            }
            return value.toString();
        });
    }

    /**
     * Same mapping as above, but with a prefix: 42 becomes "No. Transaksi : 42".
     */
    public final LiveData<String> getCurrentOrderNumberString() {
        return Transformations.map(orderNumber, value -> {
            if (value == null) {
                return "";
            }
            return "No. Transaksi : " + value;
        });
    }

    /**
     * Mirrors the tier condition in eventPromoMenuSelected, so the icon marks exactly the tiers
     * that get the tier popup. Change both together.
     */
    public final LiveData<Boolean> getPromoMenuTierIconVisible() {
        return Transformations.map(modelBilling, billing -> {
            if (billing == null) {
                return false;
            }
            return billing.getTier() == null || billing.getTier().equalsIgnoreCase("free");
        });
    }

    /**
     * Returns the repository's shared LiveData itself, so a value set through it changes the
     * selected customer for every other observer of the repository.
     */
    public MutableLiveData<ModelCustomer> getSelectedCustomer() {
        return this.mDataRepository.getCustomerRepository().selectedCustomer;
    }

    public final LiveData<Integer> getTotalPendingOrderIntegration() {
        return this.totalPendingOrderIntegration;
    }

    public final LiveData<Integer> getTotalSavedOrder() {
        return this.totalSavedOrder;
    }

    /**
     * Mirrors the tier condition in eventAddVoucherMenuSelected (null, free, trial or basic in any
     * letter case). Keep the two in sync.
     */
    public final LiveData<Boolean> getVoucherMenuTierIconVisible() {
        return Transformations.map(modelBilling, billing -> {
            if (billing == null) {
                return false;
            }
            return billing.getTier() == null || billing.getTier().equalsIgnoreCase("free") || billing.getTier().equalsIgnoreCase("trial") || billing.getTier().equalsIgnoreCase("Basic");
        });
    }

    /**
     * Each call returns a new listener that delegates to the matching event method. The listener
     * factories below follow the same pattern.
     */
    @NonNull
    public OnSafeClickListener onAddDiscountMenuSelected() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eventAddDiscountMenuSelected();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onAddVoucherMenuSelected() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eventAddVoucherMenuSelected();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onCancelTransactionMenuSelected() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eventCancelTransactionMenuSelected();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onNameMenuSelected() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eventNameMenuSelected();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onOpenDrawerMenuSelected() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eventOpenDrawerMenuSelected();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onPromoMenuSelected() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eventPromoMenuSelected();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onUseVoucherButtonClicked() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                performUseVoucher();
            }
        };
    }

    /**
     * Publishes the order controller's pending-order count to the saved-order badge.
     */
    public void refreshTotalSavedOrder() {
        this.totalSavedOrder.postValue(this.controllerOrder.getTotalPendingOrders());
    }

    /**
     * This method has the same name as the event field it triggers. Inside it,
     * `this.showVoucherRemovePopupEvent` refers to the field.
     */
    public void showVoucherRemovePopupEvent() {
        this.showVoucherRemovePopupEvent.call();
    }

}
