/*
 * Holds the state and actions behind the point-of-sale transaction screen: the cart, customer,
 * table, voucher, promo and cart discount, payment choice and the header status flags. Most cart
 * state is not owned here but aliased from the LiveData fields of a shared Transaction object, so
 * writes here are seen by every other holder of that Transaction. Two forever-observers keep the
 * cart discount consistent, with a voucher and a transaction promo replacing each other. The
 * screen is driven through MutableLiveData for state and SingleLiveEvent fields for one-off
 * signals, while a one-minute watcher and data-sync callbacks refresh connectivity and the
 * pending-upload count. The constructor registers the sync listener, observers and watcher, and
 * onCleared must undo each of them.
 */
package com.quarerio.pos.main.ui.transaction;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.BillingRepository;
import com.quarerio.pos.main.data.repository.PaymentRepository;
import com.quarerio.pos.main.data.repository.TransactionRepository;
import com.quarerio.pos.main.data.source.local.sharedpref.AppSharedPref;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelOrderList;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductModifier;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.data.model.ModelCustomerVoucher;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.DataSource;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaUnRedeem;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelNewConfigUser;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.PaymentOption;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.content.ModelVoucher;
import com.quarerio.pos.newpos.model.employee.Employee;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.promo.ProductCategory;
import com.quarerio.pos.newpos.model.promo.PromoDetail;
import com.quarerio.pos.newpos.model.promo.PromoRedeems;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.model.request.RequestRedeemVoucher;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseGetCustomerLoyalty;
import com.quarerio.pos.newpos.model.response.ResponseRedeemVoucher;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsPromoQuota;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.util.QuarerioUtil;

import connection.rxconnection.connection.ExceptionHttpRequest;

import app.util.DateUtils2;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the sync callback so the data repository can report progress and completion of an app
 * data sync; the listener is added in the constructor and removed in onCleared.
 */
public class TransactionViewModel extends BaseViewModel implements DataSource.SyncAppDataCallBack {

    private static final String TAG = TransactionViewModel.class.getSimpleName();

    /**
     * Built in a field initializer, which runs after the super constructor, so getApplication() is
     * already available; it serves the order save and delete methods, separate from the daoOrderV2
     * created in the constructor.
     */
    private final DaoOrderV2 controllerOrder = new DaoOrderV2(getApplication());
    public final MutableLiveData<PaymentCustom> customPayment = new MutableLiveData<>();
    public final MutableLiveData<String> showProgressBarDialog = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dismissProgressBarDialog = new MutableLiveData<>();
    public final MutableLiveData<Boolean> connectedToInternet = new MutableLiveData<>();
    public final MutableLiveData<Boolean> syncOnProgress = new MutableLiveData<>();
    public final MutableLiveData<String> subscriptionTitle = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showSubscriptionEmblem = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showSubscriptionUpgrade = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableOrderIntegration = new MutableLiveData<>();
    public final MutableLiveData<String> outletName = new MutableLiveData<>();
    public final MutableLiveData<String> operatorName = new MutableLiveData<>();
    public final MutableLiveData<String> remainingUploadTransaction = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableCashManagement = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableReport = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableAbsences = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableSpace = new MutableLiveData<>();
    public final MutableLiveData<String> keyword = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showScanProduct = new MutableLiveData<>();
    public final MutableLiveData<ModelBillingV2> showTierLimitTransactionPopupDialogEvent = new MutableLiveData<>();
    public final MutableLiveData<ModelOrderV2> generateOrderAfterPromoQuotaApply = new MutableLiveData<>();
    /**
     * The SingleLiveEvent fields below are one-off UI signals; those typed Void are fired through
     * call() with no payload.
     */
    public final SingleLiveEvent<Void> checkSubscription = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> changeEnableDiscount = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> toastMessage = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> transactionCleared = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> onBaseDialogDismissed = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> setSearchFocusable = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> invalidateOptionMenu = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> unredeemPromoTransaction = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> redeemPromoTransaction = new SingleLiveEvent<>();
    public final SingleLiveEvent<PaymentOption> eventCustomPayment = new SingleLiveEvent<>();
    public SingleLiveEvent<String> eventShowCustomPayment = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> eventContinueIntegrationPayment = new SingleLiveEvent<>();
    public SingleLiveEvent<List<PaymentCustom>> eventOnlinePaymentMethodActivation = new SingleLiveEvent<>();
    public final SingleLiveEvent<BeanCartItem> addItemToCartEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> itemHasBeenAddedToCartInfoEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> itemNotFoundWarningEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> sendSocketMessageToClientEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> showToastEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelOrderV2> refreshPresentationEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> clearCartItemsEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> refreshAllProductList = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> refreshProductList = new SingleLiveEvent<>();
    public final SingleLiveEvent<ScannerListener> showQRScannerEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showVoucherAppliedToastEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showVoucherCanceledToastEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> showVoucherCodeNotFoundEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> onQRScannerVoucherResultEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> voucherCodeSavedTransactionEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> restartHomeViewModelEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showSuccessFirstTransaction = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelOrderV2> onSetVoucher = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> showDialogRating = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> closeFragmentView = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> showDialogUnRedeemPromoQuota = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelOrderV2> deleteOrder = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> onRemovePromoTransaction = new SingleLiveEvent<>();
    /**
     * Replaced on every checkVoucherCode call and installed on the shared httpConnectionManager,
     * so only the latest voucher request's callbacks are handled.
     */
    public ConnectionListener connectionListener;
    /**
     * Set by setupPaymentCustom to the option most recently built for a custom payment method.
     */
    public PaymentOption modelPaymentOption;
    /**
     * Guard so the app-rating dialog is raised at most once per ViewModel, whether shown
     * automatically by checkAndShowDialogRating or directly by showDialogRating.
     */
    private boolean isShowAppRatesDialog = true;
    public boolean isLastSplitBill = true;
    /**
     * Shared transaction state taken from the transaction repository; the LiveData fields below
     * are aliases into it, not copies.
     */
    public Transaction transaction;
    private TransactionRepository transactionRepository;
    private BillingRepository billingRepository;
    private DaoOrderV2 daoOrderV2;
    private ControllerPaymentMethodOrder controllerPaymentMethodOrder;
    private ControllerIntegrationsOrder controllerIntegrationsOrder;
    /**
     * These fields are assigned in the constructor to the Transaction's own LiveData objects, so
     * setting them changes the shared transaction directly.
     */
    private final MutableLiveData<ModelOrderV2> modelOrder;
    private final MutableLiveData<List<BeanCartItem>> _cartItems;
    private final MutableLiveData<ModelTableV2> modelTable;
    private final MutableLiveData<ModelCustomer> modelCustomer;
    private final MutableLiveData<SalesType> modelSalesType;
    private final MutableLiveData<ModelCommissionStaffs> modelCommission;
    private final MutableLiveData<ReedemVoucher> redeemVoucherTransaction;
    /**
     * Public and non-final, unlike its neighbours; the discount observers read it when capping a
     * voucher and when counting promo multiples.
     */
    public MutableLiveData<Double> subtotal;
    private final MutableLiveData<ModelPromoV2> promoTransaction;
    private final MutableLiveData<Double> cartDiscount;
    private final MutableLiveData<ModelCartV2.DiscountUnit> cartDiscountUnit;
    private final MutableLiveData<PaymentCustomOrder> paymentCustomOrder;
    /**
     * Read-only view of the billing repository's billing LiveData, used for the tier when saving
     * to a table and for the transaction-limit popup.
     */
    private final LiveData<ModelBillingV2> modelBilling;
    /**
     * Handler and runnable of the one-minute refresh loop started by startWatcher; both are
     * created lazily and reused so the same runnable can be removed again.
     */
    private Handler mHandler;
    private Runnable mWatcher;

    private HttpConnectionManager httpConnectionManager;
    private Employee employee;
    private String operatorType;
    private MutableLiveData<Boolean> successfullyUnRedeem;

    /**
     * Applies a redeemed voucher to the cart discount. Clearing promoTransaction first makes its
     * observer run synchronously and write zero percent, so the voucher values written afterwards
     * win. The amount is capped at the subtotal, for example a 50000 voucher on a 30000 subtotal
     * gives a discount of 30000, while 20000 on 30000 stays 20000; amount type "amount" maps to
     * RUPIAH and anything else to PERCENT. A null voucher resets the discount to zero percent.
     */
    private final Observer<ReedemVoucher> redeemVoucherObserver = new Observer<ReedemVoucher>() {
        @Override
        public void onChanged(ReedemVoucher voucher) {
            if (voucher != null && voucher.getVoucher() != null) {
                promoTransaction.setValue(null);
                double subtotal = 0;
                if (TransactionViewModel.this.subtotal.getValue() != null) subtotal = TransactionViewModel.this.subtotal.getValue();
                ModelVoucher voucher1 = voucher.getVoucher();
                if (voucher1.getAmount() > subtotal) {
                    cartDiscount.setValue(subtotal);
                } else {
                    cartDiscount.setValue(voucher1.getAmount());
                }
                cartDiscountUnit.setValue(voucher1.getAmountType().equals("amount") ? ModelCartV2.DiscountUnit.RUPIAH : ModelCartV2.DiscountUnit.PERCENT);
                // Posts the code of the voucher currently held, or null when none, so the saved
                // transaction keeps the applied code.
                voucherCodeSavedTransactionEvent.postValue(redeemVoucherTransaction.getValue() == null ? null : redeemVoucherTransaction.getValue().getVoucher().getCode());
                changeEnableDiscount.call();
            } else {
                cartDiscount.setValue(0.0);
                cartDiscountUnit.setValue(ModelCartV2.DiscountUnit.PERCENT);
                changeEnableDiscount.call();
            }
        }
    };
    /**
     * Applies the transaction promo to the cart discount and clears any voucher first, whose
     * observer then runs synchronously and writes zero before the promo values. For a multiple
     * promo, the number of multiples is floor(subtotal / minimum purchase): a 250000 subtotal with
     * a 100000 minimum and a 10000 discount gives 2 times 10000, so 20000; only the non-percentage
     * case writes that value. A non-multiple promo uses its discount as is, and a null promo
     * resets the discount to zero percent.
     */
    private final Observer<ModelPromoV2> promoTransactionObserver = new Observer<ModelPromoV2>() {
        @Override
        public void onChanged(ModelPromoV2 promoTransaction) {
            if (promoTransaction != null) {
                redeemVoucherTransaction.setValue(null);
                if (promoTransaction.isMMultiple()) {
                    double numMultiples = Math.floor((subtotal.getValue() == null ? 0 : subtotal.getValue()) / promoTransaction.getMMinPurchase());
                    if (!promoTransaction.getMDiscountType().equals("percentage")) {
                        cartDiscount.setValue(numMultiples * promoTransaction.getMDiscount());
                    }
                } else {
                    cartDiscount.setValue(promoTransaction.getMDiscount());
                }
                cartDiscountUnit.setValue(promoTransaction.getMDiscountType().equals("percentage")
                        ? ModelCartV2.DiscountUnit.PERCENT
                        : ModelCartV2.DiscountUnit.RUPIAH);
            } else {
                cartDiscount.setValue(0.0);
                cartDiscountUnit.setValue(ModelCartV2.DiscountUnit.PERCENT);
            }
        }
    };

    /**
     * Needs a voucher in redeemVoucherTransaction, which checkVoucherCode checks before calling;
     * the cancel reply comes back through the listener that method installed and is handled as
     * ResponseCancelVoucher.
     */
    private void cancelRedeem() {
        httpConnectionManager.cancelVoucher(new RequestCancelVoucher().setVoucherTransactionId(redeemVoucherTransaction.getValue().getUuid()));
    }

    /**
     * Sets the subscription title and the emblem and upgrade flags from the stored subscription
     * type and the current billing. The title is the billing tier, replaced by "MILD" for that
     * tier, or the subscription type when there is no tier. For a trial still before its end date,
     * the days left are appended, for example a title "Pro" becomes "Pro - 5 " followed by the day
     * string. When no type is stored yet but billing exists, the billing type (and trial end date)
     * is saved and the method runs again with it. It mixes setValue, so it must run on the main
     * thread.
     */
    private void checkingSubscription() {
        ModelBillingV2 billing = billingRepository.getModelBilling().getValue();
        Date now = HelperDate.trim();
        String subsType = HelperSetting.getSubsType(getApplication());
        if (!subsType.isEmpty()) {
            if (billing == null) {
                this.subscriptionTitle.setValue(null);
            } else {
                if (billing.getTier() != null) {
                    boolean isQuarerioMild = SubscriptionUtils.getInstance(getApplication()).isQuarerioMild();
                    this.subscriptionTitle.setValue(isQuarerioMild ? "MILD" : billing.getTier());
                } else {
                    this.subscriptionTitle.setValue(billing.getSubscriptionType());
                }
            }
            // Free shows only the upgrade prompt, paid only the emblem, trial the upgrade prompt
            // plus the days-left title, and any other type neither.
            switch (subsType) {
                case "free":
                    showSubscriptionEmblem.postValue(false);
                    showSubscriptionUpgrade.postValue(true);
                    break;
                case "paid":
                    showSubscriptionEmblem.postValue(true);
                    showSubscriptionUpgrade.postValue(false);
                    break;
                case "trial":
                    String endTrialDate = HelperSetting.getEndTrialDate(getApplication());
                    if (!StringUtils.isEmpty(endTrialDate)) {
                        Timestamp endDate = HelperDate.parseStringToTimeStamp(endTrialDate);
                        if (now != null && endDate != null && now.compareTo(endDate) < 0) {
                            String fmtDaysLeft = HelperDate.diffDays(endDate, now) + " " + getApplication().getString(R.string.day);
                            if (subscriptionTitle.getValue() != null) {
                                subscriptionTitle.setValue(subscriptionTitle.getValue() + " - " + fmtDaysLeft);
                            } else {
                                subscriptionTitle.setValue(fmtDaysLeft);
                            }
                        }
                    }
                    showSubscriptionEmblem.postValue(false);
                    showSubscriptionUpgrade.postValue(true);
                    break;
                default:
                    showSubscriptionEmblem.postValue(false);
                    showSubscriptionUpgrade.postValue(false);
                    break;
            }
        } else if (billing != null) {
            HelperSetting.setSubscriptionType(getApplication(), billing.getSubscriptionType());
            if (billing.getSubscriptionType().equalsIgnoreCase("trial")) {
                HelperSetting.setEndTrialDate(getApplication(), billing.getTrialEndDate());
            }
            checkingSubscription();
        }
    }

    /**
     * Refreshes the product list, wipes the shared transaction data, then signals that the
     * transaction is cleared and closes any progress dialog; every path that ends a transaction
     * goes through here.
     */
    private void doResetTransaction() {
        refreshAllProductList.call();
        transaction.resetData();
        transactionCleared.call();
        dismissProgressBarDialog.postValue(true);
    }

    /**
     * Order integration is enabled when any one of the three online-order settings is active.
     */
    private void getCompanyDetail() {
        enableOrderIntegration.postValue(
                HelperSetting.isGrabFoodActive(getApplication()) ||
                        HelperSetting.isOnlineOrderActive(getApplication()) ||
                        HelperSetting.isQuarerioOrderActive(getApplication())
        );
    }

    /**
     * Dispatches a voucher API reply by its type: a redeem stores and applies the voucher and asks
     * the screen to unredeem the promo, a cancel removes the voucher and asks to redeem the promo.
     * A loyalty reply saves the customer locally, selects it and then redeems the code for that
     * customer.
     */
    private void handleResponseData(Object data, String code) {
        if (data instanceof ResponseRedeemVoucher) {
            saveVoucher(((ResponseRedeemVoucher) data).getData());
            unredeemPromoTransaction.call();
        } else if (data instanceof ResponseCancelVoucher) {
            deleteVoucher();
            redeemPromoTransaction.call();
        } else if (data instanceof ResponseGetCustomerLoyalty) {
            ResponseGetCustomerLoyalty response = (ResponseGetCustomerLoyalty) data;
            ModelCustomer saveSingleCustomer = new ControllerCustomerV2(getApplication()).saveSingleCustomer(response.getData());
            setCustomer(saveSingleCustomer);
            // redeem reads the customer uuid from modelCustomer, which setCustomer updates only
            // through postValue, so the call is queued as a later message instead of being run
            // inline.
            new Handler().post(() -> redeem(code));
        }
    }

    // moves every cart item that carries a discount promo to the end of the cart
    private void mergeWithDiscount() {
        // Each matching entry takes a fresh copy of the current cart, drops the promo item and
        // appends it, so it ends up last; an item not yet in the cart is simply appended.
        for (Map.Entry<String, BeanCartItem> entry : transaction.mapItemPromo.entrySet()) {
            BeanCartItem promoItem = entry.getValue();
            if (QuarerioUtil.getDiscountTypeFromKeyMap(entry.getKey()).equalsIgnoreCase("DISCOUNT")) {
                List<BeanCartItem> cartItems = new ArrayList<>(_cartItems.getValue());
                cartItems.remove(promoItem);
                cartItems.add(promoItem);
                _cartItems.postValue(cartItems);
            }
        }
    }

    /**
     * Needs a selected customer, because the request carries the customer's uuid along with the
     * code; the reply reaches handleResponseData through the listener installed by
     * checkVoucherCode.
     */
    private void redeem(String code) {
        RequestRedeemVoucher redeemRequest = new RequestRedeemVoucher();
        httpConnectionManager.redeemVoucher(redeemRequest.setCode(code).setCustomerID(modelCustomer.getValue().getUuid()));
    }

    private void saveVoucher(ReedemVoucher voucher) {
        applyVoucher(voucher);
        showVoucherAppliedToastEvent.call();
    }

    //Region FCM Services
    private void sendFCMTokenToServer(final String fcmToken) {
        if (fcmToken.isEmpty() || fcmToken.length() < 50) {
            return;
        }

        // The request carries the current time in ISO format alongside the token.
        final String currentTime = DateUtils2.isoFormat.format(System.currentTimeMillis());
        new SessionFCM(getApplication()).setTokenFCM(fcmToken);
        mDataRepository.getDeviceRepository().getDeviceAPI().setFCMToken(fcmToken, currentTime, new ConnectionListener() {
            @Override
            public void onError(Object o, HttpRequest httpRequest) {
            }

            @Override
            public void onMessageSuccess(String s) {
            }

            @Override
            public void onSuccessNull() {
                new SessionFCM(getApplication()).setTokenFCMServer(fcmToken);
            }

            @Override
            public void onSuccessWithData(Object o) {
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {
            }
        });
    }

    //endregion FCM Services

    public TransactionViewModel(@NonNull Application application) {
        super(application);
        // Registers this ViewModel for sync progress and completion callbacks; onCleared removes
        // it again.
        DataRepository.getInstance(application).addSyncAppDataListener(this);
        transactionRepository = mDataRepository.getTransactionRepository();
        // Every LiveData alias below comes from this one Transaction, so it must be fetched before
        // they are assigned.
        transaction = mDataRepository.getTransactionRepository().getTransaction(false);
        billingRepository = mDataRepository.getBillingRepository();
        daoOrderV2 = new DaoOrderV2(application);
        controllerPaymentMethodOrder = new ControllerPaymentMethodOrder(application);
        controllerIntegrationsOrder = new ControllerIntegrationsOrder(application);

        customPayment.postValue(null);

        modelOrder              = transaction.modelOrder;
        _cartItems              = transaction.cartItems;
        modelTable              = transaction.modelTable;
        modelCustomer           = transaction.modelCustomer;
        modelSalesType          = transaction.salesType;
        modelCommission         = transaction.commission;
        redeemVoucherTransaction= transaction.redeemVoucherTransaction;
        subtotal                = transaction.subtotalPrice;
        promoTransaction        = transaction.promoTransaction;
        cartDiscount            = transaction.cartDiscount;
        cartDiscountUnit        = transaction.cartDiscountUnit;
        paymentCustomOrder      = transaction.paymentCustomOrder;
        modelBilling            = billingRepository.getModelBilling();
        // Starts the refresh loop; its first run comes one minute after construction.
        startWatcher();

        // Forever-observers have no lifecycle owner, so they stay attached until onCleared removes
        // them.
        redeemVoucherTransaction.observeForever(redeemVoucherObserver);
        promoTransaction.observeForever(promoTransactionObserver);

        // The table observer field is declared near the end of the class, but instance field
        // initializers run before the constructor body, so it is already set here.
        modelTable.observeForever(modelTableObserver);

        // A single manager instance serves all voucher requests; checkVoucherCode swaps its
        // listener per request.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(getApplication());
        // The operator is looked up by the employee id saved in settings; when none is found,
        // enableReport is left unset by the role check.
        employee = new ControllerUserV2(getApplication()).getUserById(HelperSetting.getEmployeeId(getApplication()));

        if (employee != null) {
            operatorType = employee.getUser().getData().getType();

            //get permission for reporting
            if (operatorType != null && operatorType.equals("owner")) {
                enableReport.setValue(true);
            } else {
                enableReport.setValue(false);
            }
        }

        // Without a billing tier both flags stay unset. A "Pro" tier enables absences and hides
        // the space flag; any other tier disables absences, and "Free" or "Trial" also enables
        // space, so "Basic" ends with both false.
        if (billingRepository.getDaoBillingV2() != null && billingRepository.getDaoBillingV2().getBilling() != null && billingRepository.getDaoBillingV2().getBilling().getTier() != null) {
            enableSpace.setValue(false);
            enableAbsences.setValue(true);

            if (!billingRepository.getDaoBillingV2().getBilling().getTier().equalsIgnoreCase("Pro")) {
                enableAbsences.setValue(false);
                if (billingRepository.getDaoBillingV2().getBilling().getTier().equalsIgnoreCase("Free") || billingRepository.getDaoBillingV2().getBilling().getTier().equalsIgnoreCase("Trial")) {
                    enableSpace.setValue(true);
                }
            }
        }

        boolean isMild = HelperSetting.getTierType(getApplication()).equalsIgnoreCase("Quarerio_mild");
        boolean is1GB = DeviceInfoUtils.getInstance(getApplication()).isRAM1GB();

        // The Quarerio_mild tier or a 1 GB RAM device turns off reports and absences, whatever the
        // role or tier checks above decided.
        if (isMild || is1GB) {
            enableReport.setValue(false);
            enableAbsences.setValue(false);
        }
    }

    @Override
    public void onCompleteDataSync(boolean success, boolean check_limit_transaction) {
        HelperSetting.setGetProductIsSellable(getApplication(),false);
        syncOnProgress.postValue(false);
        if (!success) {
            toastMessage.postValue(getApplication().getString(R.string.x_update_success));
            //METODE CHECK LIMITED ALERT APAKAH SUDAH MENCAPAI LIMIT ATAU BELUM
            if (AppSharedPref.getInstance(getApplication()).getCompanySharedPref().isLimitedUploadTransaction()) {
                showTierLimitTransactionPopupDialogEvent.postValue(modelBilling.getValue());
                AppSharedPref.getInstance(getApplication()).getCompanySharedPref().setLimitedUploadTransaction(false);
            }
        }
        checkAndShowDialogRating();
    }

    @Override
    public void onProgressDataSync() {
        syncOnProgress.postValue(true);
    }

    public void addVariantByProduct(final ModelVariantDetails details , final List<ModelProductModifier> listModel) {
        // Posts null to the add-item event; neither argument is read.
        addItemToCartEvent.postValue(null);
    }

    /**
     * Builds a single-quantity PRODUCT line with zero percent discount, stamped with the current
     * cart revision so isCurrentCartChanged counts it as new. The product price is passed both as
     * the price and as the final constructor argument. A current order must exist, since its id is
     * used. A null product adds nothing.
     */
    public void addItemByProduct(final ModelProduct product, ArrayList<String> listVariant) {
        if (product != null) {
            BeanCartItem cartItem = new BeanCartItem(product.getId(), modelOrder.getValue().getId(), product.getName(), product.getPrice(), product.getTax(), BeanCartItem.Type.PRODUCT, 1, product.getUuid(), product.getId(), 0.0, ModelCartV2.DiscountUnit.PERCENT, transaction.getCurrentRevision(), product.isUseOutletTax(), product.getCategoryUUID(), product.getPrice());
            if(listVariant != null) cartItem.setVariantResult(listVariant);
            postAddItemToCart(cartItem);
        }
    }

    /**
     * Delivers through setValue on the main thread rather than postValue, because postValue would
     * drop all but the last of several items posted before the main thread runs, as when a scan
     * contains many barcodes or a saved order is reloaded.
     */
    private void postAddItemToCart(BeanCartItem cartItem) {
        new Handler(Looper.getMainLooper()).post(() -> addItemToCartEvent.setValue(cartItem));
    }

    /**
     * The product is looked up by UUID using the nameProduct argument, while the line id comes
     * from idProduct and the category from categoryUUID. Each modifier is given the new line's
     * discount and unit, which are zero and PERCENT at creation. The event is sent with postValue,
     * unlike addItemByProduct.
     */
    public void addItemByIdWithMod(String idProduct, String nameProduct, ArrayList<ModelModifierV2> modifierItems, ArrayList<String> listVariant, String categoryUUID) {
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(getApplication());
        controllerProductV2.open();
        ModelProduct productList = controllerProductV2.getProductByUUId(nameProduct);
        controllerProductV2.close();
        BeanCartItem cartItem = new BeanCartItem(idProduct, modelOrder.getValue().getId(), productList.getName(), productList.getPrice(), productList.getTax(), BeanCartItem.Type.PRODUCT, 1, productList.getUuid(), productList.getId(), 0.0, ModelCartV2.DiscountUnit.PERCENT, transaction.getCurrentRevision(), productList.isUseOutletTax(), categoryUUID, productList.getPrice());
        if (modifierItems != null) {
            for (int i = 0; i < modifierItems.size(); i++) {
                modifierItems.get(i).setDiscount(cartItem.getDiscount());
                modifierItems.get(i).setDiscountUnit(cartItem.getDiscountUnitV2());
            }
            cartItem.setModifierV2(modifierItems);
            if (listVariant != null) cartItem.setVariantResult(listVariant);
        } else {
            if (listVariant != null) cartItem.setVariantResult(listVariant);
        }
        addItemToCartEvent.postValue(cartItem);
    }

    /**
     * Creates a CUSTOM_AMOUNT line in which the product id is used for the id, uuid and product id
     * slots, with the shorter constructor that takes no base price.
     */
    public void addProductItemCustomAmount(ModelProduct product) {
        if (product != null) {
            BeanCartItem cartItem = new BeanCartItem(
                    product.getId(),
                    modelOrder.getValue().getId(),
                    product.getName(),
                    product.getPrice(),
                    product.getTax(),
                    BeanCartItem.Type.CUSTOM_AMOUNT,
                    1,
                    product.getId(),
                    product.getId(),
                    0.0,
                    ModelCartV2.DiscountUnit.PERCENT,
                    transaction.getCurrentRevision(),
                    product.isUseOutletTax(),
                    product.getCategoryUUID()
            );
            addItemToCartEvent.postValue(cartItem);
        }
    }

    /**
     * Decodes the scanner bytes with the platform default charset and adds one item per line; trim
     * removes surrounding whitespace, so "A1\r\nB2\n" yields "A1" and "B2" because split drops the
     * trailing empty piece.
     */
    public void addItemByBarcode(byte[] byteArr) {
        String[] barcodeArr = new String(byteArr).split("\n");
        for (String barcode : barcodeArr) {
            addItemByBarcode(barcode.trim());
        }
    }

    public void addItemByBarcode(String barcode) {
        // Barcode additions are ignored entirely while the transaction's barcodeCanAdd flag is
        // off.
        if (!transaction.barcodeCanAdd) return;
        ControllerProductV2 controller = new ControllerProductV2(getApplication());
        ModelProduct product = controller.getProductByBarcode(barcode);
        if (product != null) {
            // A found product is added without variants and a confirmation toast naming the
            // barcode is posted; an unknown barcode only raises the not-found warning.
            addItemByProduct(product, null);
            toastMessage.postValue("Produk " + barcode + " telah ditambahkan ke keranjang");
        } else {
            itemNotFoundWarningEvent.postValue(barcode);
        }
    }

    /**
     * Uses postValue, so the voucher observer and discount update run later on the main thread,
     * not before this method returns.
     */
    public void applyVoucher(ReedemVoucher voucher) {
        redeemVoucherTransaction.postValue(voucher);
        onSetVoucher.postValue(modelOrder.getValue());
    }

    /**
     * Returns false when some cart line has the same title as cartItem, beanCartItem carries
     * promos, and one of those promos' "get" product id equals cartItem's id; otherwise true,
     * including when the list is empty.
     */
    public boolean approveEntry(BeanCartItem beanCartItem, List<BeanCartItem> cartItems, BeanCartItem cartItem) {
        boolean approve = true;
        for (BeanCartItem cart : cartItems) {
            if (cart.getTitle().equals(cartItem.getTitle()) && beanCartItem.getModelPromoV2s() != null) {
                for (ModelPromoV2 promoV2 : beanCartItem.getModelPromoV2s()) {
                    if (cartItem.getId().equals(getProductGetId(promoV2))) {
                        approve = false;
                    }
                }
            }
        }
        return approve;
    }

    /**
     * Shows the rating dialog once the transaction count from the billing config has reached its
     * limit, the config allows the dialog and it has not been shown yet by this ViewModel. The
     * config read from billing replaces the fresh object created first.
     */
    public void checkAndShowDialogRating() {
        ModelNewConfigUser configUser = new ModelNewConfigUser();
        configUser = getDaoBilling().getBilling().getIsNewConfig();

        if (configUser.getQtyTransaction() >= configUser.getQtyTransactionLimit() && configUser.isShowAppRatesDialog() && isShowAppRatesDialog) {
            isShowAppRatesDialog = false;
            showDialogRating.call();
        }
    }

    /**
     * Shows the first-transaction success screen only when the logged-in operator is the owner
     * (both ids non-empty and equal) and the onboarding flag is unset, then sets the flag so it is
     * shown once.
     */
    public void checkAndShowReportSuccess() {
        String reportOwnerId = HelperSetting.getOwnerIdV2(getApplication());
        String operatorId = HelperSetting.getEmployeeId(getApplication());
        if (!TextUtils.isEmpty(reportOwnerId) && !TextUtils.isEmpty(operatorId) && reportOwnerId.compareTo(operatorId) == 0 && !new SessionOnboard(getApplication()).getKey(SessionOnboard.reportSuccess)) {
            showSuccessFirstTransaction.call();
            new SessionOnboard(getApplication()).setKey(SessionOnboard.reportSuccess, true);
        }
    }

    /**
     * Returns 1 when the promo's first detail names a category whose id equals the item's
     * category, else 0, so summing it over the cart counts matching lines.
     */
    public int checkCategory(BeanCartItem cartItem, ModelPromoV2 modelPromo) {
        ArrayList<PromoDetail> promoDetails = null;
        if(modelPromo.getPromoDetails()!= null && modelPromo.getPromoDetails().getData()!= null){
            promoDetails = modelPromo.getPromoDetails().getData();
        }
        if (promoDetails != null) {
            if (promoDetails.size() > 0 && promoDetails.get(0) != null && promoDetails.get(0).getCategory() != null && promoDetails.get(0).getCategory().getData() != null) {
                ProductCategory category = promoDetails.get(0).getCategory().getData();
                if (category != null) {
                    if (category.getId().equals(cartItem.getCategory())) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * True when the map already holds an entry with the same id and type as entry; the keyword is
     * tested on entry's own key, so an entry whose key lacks it is never reported as present.
     */
    public boolean checkExistItemPromo(LinkedHashMap<String, BeanCartItem> linkedHashMap, Map.Entry<String, BeanCartItem> entry, String keyword) {
        for (Map.Entry<String, BeanCartItem> entryNew : linkedHashMap.entrySet()) {
            if (entryNew.getValue().getId().equals(entry.getValue().getId())
                    && entryNew.getValue().getType() == entry.getValue().getType()
                    && entry.getKey().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing once a token has been accepted by the server. Otherwise it resends the locally
     * stored token, or asks Firebase for one when none is stored; a failed or empty Firebase
     * result is logged or skipped without retry.
     */
    public void checkFCMToken() {
        if (TextUtils.isEmpty(new SessionFCM(getApplication()).getTokenFCMServer())) {
            String localFCMToken = new SessionFCM(getApplication()).getTokenFCM();

            if (TextUtils.isEmpty(localFCMToken)) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        HelperLog.e(TAG, "getInstanceId", "failed", task.getException());
                        return;
                    }

                    String fcmToken = null;
                    if (task.getResult() != null)
                        fcmToken = task.getResult();

                    if (!TextUtils.isEmpty(fcmToken)) {
                        sendFCMTokenToServer(fcmToken);
                    }
                });
            } else {
                sendFCMTokenToServer(localFCMToken);
            }
        }
    }

    /**
     * Only orders already saved (id other than 0) with no items are reported; the deleteOrder
     * event leaves the actual deletion to the listener.
     */
    public void checkOrderToDelete(ModelOrderV2 order) {
        if (order.getId() != 0) {
            if (order.getItems() == null || order.getItems().size() == 0) {
                deleteOrder.postValue(order);
            }
        }
    }

    /**
     * Returns false only when the line already has promos, the new promo's minimum quantity is at
     * least the line quantity, and a promo of the same type on the line has a lower minimum; for
     * example quantity 3, new minimum 5 and an existing same-type minimum 2 gives false.
     */
    public boolean checkPromo(BeanCartItem cartItem, ModelPromoV2 promoV2) {
        if (cartItem.getModelPromoV2s() != null && promoV2.getMMinQty() >= cartItem.getQty()) {
            for (ModelPromoV2 promoItemV2 : cartItem.getModelPromoV2s()) {
                if (promoItemV2.getMPromoType().equals(promoV2.getMPromoType())) {
                    if (promoItemV2.getMMinQty() < promoV2.getMMinQty()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Counts cart lines in the promo's category, not their quantities; when that count reaches the
     * promo's minimum quantity, every matching line gets a FREE_PRODUCT key in mapItemPromo
     * holding cartItemRef. The cart list must not be null.
     */
    public void checkPromoCategory(BeanCartItem cartItemRef, ModelPromoV2 promoV2) {
        int sumQtyCategory = 0;
        for (int i = 0; i < _cartItems.getValue().size(); i++) {
            BeanCartItem cartItem = _cartItems.getValue().get(i);
            sumQtyCategory += checkCategory(cartItem, promoV2);
        }

        if (sumQtyCategory >= promoV2.getMMinQty()) {
            for (int x = 0; x < _cartItems.getValue().size(); x++) {
                BeanCartItem cartItemREf = _cartItems.getValue().get(x);
                if (checkCategory(cartItemREf, promoV2) == 1) {
                    String temp = QuarerioUtil.generatePromoKeyMap(cartItemREf, "FREE_PRODUCT");
                    // An existing key is simply overwritten; for a new key cartItemRef is first
                    // marked "add", the status that lets enableEditItem allow edits.
                    if (transaction.mapItemPromo.get(temp) != null) {
                        transaction.mapItemPromo.put(temp, cartItemRef);
                    } else {
                        cartItemRef.setStatus("add");
                        transaction.mapItemPromo.put(temp, cartItemRef);
                    }
                }
            }
        }
    }

    /**
     * The result is decided by the last promo in the list that either sets true or falls through
     * to false; promos of type "buy a get b", or whose minimum quantity the line misses, leave it
     * unchanged, and an empty list returns true. For the same promo type, quantity 5 with promo
     * minimum 3 and new minimum 2 meets both minimums, but 3 is not below 2, so that promo sets
     * false.
     */
    public boolean checkPromoCategoryApply(BeanCartItem cartItem, List<ModelPromoV2> promoList, ModelPromoV2 promoV2) {
        boolean status = true;
        for (ModelPromoV2 promo : promoList) {
            if (promo.getMPromoType().equals("buy a get b")) {
                continue;
            }
            if (promo.getMPromoType().equals(promoV2.getMPromoType())) {
                if (!(cartItem.getQty() >= promo.getMMinQty()) || !(cartItem.getQty() >= promoV2.getMMinQty())) {
                    continue;
                }
                if (promo.getMMinQty() < promoV2.getMMinQty()) {
                    status = true;
                    continue;
                }
            } else {
                if (!(cartItem.getQty() >= promoV2.getMMinQty())) {
                    continue;
                }
                if (promoV2.isMMultiple()) {
                    // Number of complete sets in the quantity, for example quantity 7 with minimum
                    // 3 gives 2 sets covering 6 units.
                    int qtyBuy = (int) Math.floor(cartItem.getQty() / promoV2.getMMinQty());
                    if (cartItem.getQty() >= qtyBuy * promoV2.getMMinQty()) {
                        status = true;
                        continue;
                    }
                } else if (cartItem.getQty() >= promoV2.getMMinQty()) {
                    status = true;
                    continue;
                }
            }
            status = false;
        }
        return status;
    }

    /**
     * Installs a fresh listener on the shared connection manager, then cancels the voucher already
     * applied or, when there is none, redeems the given code. Error replies without a body are
     * ignored; otherwise the server's error message is shown as a not-found notice.
     */
    public void checkVoucherCode(String code) {
        connectionListener = new ConnectionListener() {
            @Override
            public void onError(Object o, HttpRequest httpRequest) {
                if (o == null) return;
                String message = HttpConnectionManager.getErrorMessage(o);
                showVoucherCodeNotFoundEvent.postValue(message);
            }

            @Override
            public void onMessageSuccess(String s) {
                // not implemented
            }

            @Override
            public void onSuccessNull() {
                // not implemented
            }

            @Override
            public void onSuccessWithData(Object o) {
                handleResponseData(o, code);
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {
                // not implemented
            }
        };

        httpConnectionManager.setConnectionListener(connectionListener);
        if (redeemVoucherTransaction.getValue() != null) cancelRedeem();
        else redeem(code);
    }

    /**
     * Empties the cart and promo map, zeroes the cart discount and recomputes the location tax
     * rate from the current tax settings.
     */
    public void clean() {
        clearCartItemsEvent.call();
        transaction.mapItemPromo.clear();
        cartDiscount.postValue(0.0);
        UtilsTax taxUtils = new UtilsTax(getApplication());
        transaction.locationTaxRate = taxUtils.getTotalPercentage("tax", 0);
    }

    /**
     * Counts lines carrying promo-quota data; when any exist or the transaction itself holds a
     * quota redeem, the server must release them first and the reset happens only after that
     * succeeds, otherwise the transaction is reset at once. The cart list must not be null.
     */
    public void clearTransaction() {
        int totalOrderPromoQuota = 0;

        for (BeanCartItem beanCartItem : transaction.cartItems.getValue()) {
            if (beanCartItem.getPromoQuotaJson() != null) {
                totalOrderPromoQuota += 1;
            }
        }
        HelperLog.d("[TransactionViewModel] isFromSavedTransaction " + String.valueOf(transaction.isFromSavedTransaction.getValue()));

        if (totalOrderPromoQuota > 0 || transaction.promoQuotaTransaction.getValue() != null) {
            unRedeemPromoQuota(transaction.cartItems.getValue());
        } else {
            doResetTransaction();
        }
    }

    /**
     * Clears the transaction promo only when its type is "special"; the promo observer then resets
     * the discount to zero percent.
     */
    public void deletePromoSpecial() {
        if (promoTransaction.getValue() == null) return;
        if (promoTransaction.getValue().getMPromoType().equals("special")) {
            promoTransaction.setValue(null);
        }
    }

    /**
     * Does nothing without a voucher; the voucher is cleared with postValue, so its observer
     * resets the discount only later on the main thread.
     */
    public void deleteVoucher() {
        if (redeemVoucherTransaction.getValue() != null) {
            redeemVoucherTransaction.postValue(null);
            onSetVoucher.postValue(modelOrder.getValue());
            showVoucherCanceledToastEvent.call();
        }
    }

    /**
     * Scans the cart from the end and stops at the last PRODUCT line whose numeric id matches;
     * when none matches, the line left in hand is the first in the cart. Ids must parse as
     * integers. Editing is allowed for a line with status "add" or when the operator has the
     * edit-order permission.
     */
    public boolean enableEditItem(int id) {
        boolean enable = true;
        boolean addItem = false;
        BeanCartItem cartIte = null;
        for (int i = _cartItems.getValue().size() - 1; i > -1; i--) {
            if (addItem == false) {
                BeanCartItem cartItem = _cartItems.getValue().get(i);
                cartIte = cartItem;
                if (Integer.parseInt(cartItem.getId()) == id && cartItem.getType() == BeanCartItem.Type.PRODUCT) {
                    addItem = true;
                }
            }
        }
        boolean canSpecialOutlet = HelperPermission.validatePermission(getApplication(), HelperPermission.Permission.EDIT_ORDER);
        if (cartIte.getStatus().equals("add") || canSpecialOutlet) {
            enable = true;
        } else {
            enable = false;
        }
        return enable;
    }

    /**
     * Same rule for a given line: status "add" or the edit-order permission allows editing.
     */
    public boolean enableEditItem(BeanCartItem cart) {
        boolean enable = true;
        boolean canSpecialOutlet = HelperPermission.validatePermission(getApplication(), HelperPermission.Permission.EDIT_ORDER);
        if (cart.getStatus().equals("add") || canSpecialOutlet) {
            enable = true;
        } else {
            enable = false;
        }
        return enable;
    }

    /**
     * Builds a new ordered map for one keyword: each FREE_PRODUCT entry whose key contains the
     * keyword is put first, followed by the DISCOUNT_DISPLAY entries whose title contains its
     * title. All remaining keys containing "DISCOUNT" come last, and an entry matching an id and
     * type already added is skipped. Insertion order of the LinkedHashMap keeps free products next
     * to their display discounts.
     */
    public LinkedHashMap<String, BeanCartItem> filterItemPromo(LinkedHashMap<String, BeanCartItem> linkedHashMap, String keyword) {
        LinkedHashMap<String, BeanCartItem> linkedHashMapNew = new LinkedHashMap<>();
        for (Map.Entry<String, BeanCartItem> entry : linkedHashMap.entrySet()) {
            if (entry.getValue().getType() == BeanCartItem.Type.FREE_PRODUCT
                    && entry.getKey().contains(keyword)
                    && !checkExistItemPromo(linkedHashMapNew, entry, keyword)) {
                linkedHashMapNew.put(entry.getKey(), entry.getValue());
                for (Map.Entry<String, BeanCartItem> entryDiscount : linkedHashMap.entrySet()) {
                    if (entryDiscount.getKey().contains("DISCOUNT_DISPLAY")
                            && entryDiscount.getKey().contains(keyword)
                            && entryDiscount.getValue().getTitle().contains(entry.getValue().getTitle())
                            && !checkExistItemPromo(linkedHashMapNew, entryDiscount, keyword)) {
                        linkedHashMapNew.put(entryDiscount.getKey(), entryDiscount.getValue());
                    }
                }
            }
        }
        for (Map.Entry<String, BeanCartItem> entry : linkedHashMap.entrySet()) {
            if (entry.getKey().contains("DISCOUNT")
                    && entry.getKey().contains(keyword)
                    && !checkExistItemPromo(linkedHashMapNew, entry, keyword)) {
                linkedHashMapNew.put(entry.getKey(), entry.getValue());
            }
        }
        return linkedHashMapNew;
    }

    /**
     * Works in place on two parallel lists of equal length. Unselected promos are removed from
     * both, with the index stepped back so the shifted element is checked too; then only the
     * survivors with the highest minimum purchase are selected, ties included. For example
     * minimums 50000 and 100000 selected plus another 100000 unselected leaves two, with only the
     * 100000 one selected.
     */
    public void filterPromo(List<ModelPromoV2> promoAndLoyalList, ArrayList<Boolean> isSelected) {
        //delete promo and setup isSelected false
        for (int i = 0; i < promoAndLoyalList.size(); i++) {
            if (!isSelected.get(i)) {
                promoAndLoyalList.remove(i);
                isSelected.remove(i);
                i--;
            }
        }
        double maxPurchase = 0;
        for (int i = 0; i < promoAndLoyalList.size(); i++) {
            isSelected.set(i, false);
            if (promoAndLoyalList.get(i).getMMinPurchase() > maxPurchase) {
                maxPurchase = promoAndLoyalList.get(i).getMMinPurchase();
            }
        }

        //choose promo with max minimal purchase
        for (int i = 0; i < promoAndLoyalList.size(); i++) {
            if (promoAndLoyalList.get(i).getMMinPurchase() == maxPurchase) {
                isSelected.set(i, true);
            }
        }
    }

    /**
     * Joins taxes, then service charges, then admin fees into one new list, keeping that order.
     */
    public ArrayList<ModelTaxServiceOrder> getListTaxService() {
        ArrayList<ModelTaxServiceOrder> listTaxService = new ArrayList<>();
        listTaxService.addAll(transaction.modelTaxOrders);
        listTaxService.addAll(transaction.modelServiceOrders);
        listTaxService.addAll(transaction.modelAdminFeeOrders);

        return listTaxService;
    }

    /**
     * Falls back to the order's stored payment and caches it in paymentCustomOrder; if both are
     * null, requireNonNull throws. Only the name, method id and type are copied into the returned
     * object.
     */
    public PaymentCustom getPaymentCustom() {
        PaymentCustom tPaymentCustom = new PaymentCustom();

        HelperLog.d(TAG, "getPaymentCustom", "modelOrder : " + modelOrder.getValue());
        HelperLog.d(TAG, "getPaymentCustom", "modelOrder getPaymentCustomOrder : " + modelOrder.getValue().getPaymentCustomOrder());
        HelperLog.d(TAG, "getPaymentCustom", "paymentCustomOrder : " + paymentCustomOrder.getValue());

        if (paymentCustomOrder.getValue() == null) {
            paymentCustomOrder.setValue(modelOrder.getValue().getPaymentCustomOrder());
        }

        Objects.requireNonNull(paymentCustomOrder.getValue());
        tPaymentCustom.setMName(paymentCustomOrder.getValue().getMName());
        tPaymentCustom.setMPaymentMethodId(paymentCustomOrder.getValue().getMPaymentMethodId());
        tPaymentCustom.setType(paymentCustomOrder.getValue().getType());

        return tPaymentCustom;
    }

    /**
     * Returns the id of the first "buy" product of the first promo detail, or an empty string when
     * any part is missing.
     */
    public String getProductBuyId(ModelPromoV2 promoV2) {
        ArrayList<PromoDetail> promoDetails = null;
        if(promoV2.getPromoDetails()!= null && promoV2.getPromoDetails().getData()!= null){
            promoDetails = promoV2.getPromoDetails().getData();
        }
        String productBuyId = "";
        if (promoDetails != null) {
            if (promoDetails.size() > 0 && promoDetails.get(0).getProductBuy() != null && promoDetails.get(0).getProductBuy().getData() != null) {
                ArrayList<Product> productList = promoDetails.get(0).getProductBuy().getData();
                if (productList.size() > 0) {
                    productBuyId = productList.get(0).getMId();
                }
            }
        }
        return productBuyId;
    }

    /**
     * Returns the category id of the first promo detail, or null when missing, unlike the empty
     * string of the two product-id helpers.
     */
    public String getProductCategoryId(ModelPromoV2 promoV2) {
        ArrayList<PromoDetail> promoDetails = null;
        if(promoV2.getPromoDetails()!= null && promoV2.getPromoDetails().getData()!= null){
            promoDetails = promoV2.getPromoDetails().getData();
        }
        String productBuyId = null;
        if (promoDetails != null) {
            if (promoDetails.size() > 0 && promoDetails.get(0).getCategory() != null && promoDetails.get(0).getCategory().getData() != null) {
                ProductCategory category = promoDetails.get(0).getCategory().getData();
                if (category != null) {
                    productBuyId = category.getId();
                }
            }
        }
        return productBuyId;
    }

    /**
     * Returns the id of the first "get" product of the first promo detail, or an empty string when
     * any part is missing.
     */
    public String getProductGetId(ModelPromoV2 promoV2) {
        ArrayList<PromoDetail> promoDetails = null;
        if (promoV2.getPromoDetails() != null && promoV2.getPromoDetails().getData() != null) {
            promoDetails = promoV2.getPromoDetails().getData();
        }
        String getId = "";
        if (promoDetails != null) {
            if (promoDetails.size() > 0 && promoDetails.get(0).getProductGet() != null && promoDetails.get(0).getProductGet().getData() != null) {
                ArrayList<Product> products = promoDetails.get(0).getProductGet().getData();
                if (products.size() > 0) {
                    getId = products.get(0).getMId();
                }
            }
        }
        return getId;
    }

    /**
     * A multiple promo applies once per full minimum quantity, for example 7 products with a
     * minimum of 3 gives 2; a non-multiple promo applies once.
     */
    public int getQtyPromoApply(ModelPromoV2 promoV2) {
        float qtyPromo = 1;
        if (promoV2.isMMultiple()) {
            qtyPromo = (float) Math.floor(promoV2.getQtyProduct() / promoV2.getMMinQty());
        } else {
            qtyPromo = 1;
        }
        return (int) qtyPromo;
    }

    /**
     * Counts the orders still waiting to upload and formats that count into the status string; it
     * also runs from the one-minute watcher.
     */
    public void getRemainingUploadTransaction() {
        int numOrder = daoOrderV2.getNumOrderToSync();
        remainingUploadTransaction.postValue(String.format(
                getApplication().getString(R.string.x_remaining_upload_transaction),
                numOrder
        ));
    }

    /**
     * Refreshes every header field in one pass; checkingSubscription uses setValue, so this must
     * be called on the main thread.
     */
    public void invalidate() {
        getInternetStatus();
        getCompanyDetail();
        getOutletDetail();
        getOperatorDetail();
        getRemainingUploadTransaction();
        getBilling();
        checkingSubscription();
        getPermissionRecap();
    }

    /**
     * True when any line was stamped with the current revision or a later one, which is what new
     * lines receive from the add methods here; the cart list must not be null.
     */
    public boolean isCurrentCartChanged() {
        for (BeanCartItem item : _cartItems.getValue()) {
            if (item.getRevision() >= transaction.getCurrentRevision()) return true;
        }
        return false;
    }

    /**
     * After an order is saved it links the current table to it, or frees the table the order was
     * moved away from, then notifies connected clients and the customer display. Orders of type 1
     * stay open; any other type closes the view, shows a saved toast and resets the transaction
     * after the display refresh has been posted with the current order.
     */
    public void onAfterOrderSaved(ModelOrderV2 savedOrder) {
        int typeOfOrder = savedOrder.getOrderType();
        boolean enabledTableManagementMode = HelperSetting.isTableManagementEnabled(getApplication());
        ControllerTableV2 controllerTableV2 = new ControllerTableV2(getApplication());

        // once existing order is saved on table, lock the table
        if (modelTable.getValue() != null && modelTable.getValue().getRowId() > 0) {
            ModelTableV2 table = controllerTableV2.getTableById(modelTable.getValue().getRowId());
            if (table != null) {
                table.setOrderId(savedOrder.getId());
                // The table gets a version one above the newest table version, for example 41
                // becomes 42.
                long latestVersion = controllerTableV2.getLatestTablesByVersion().getVersion() + 1;
                table.setVersion(latestVersion);
                if (modelBilling.getValue() != null) {
                    // A "Pro" tier keeps an existing start time or sets it to now, "Basic" and
                    // "Trial" clear it, and other tiers leave it as is.
                    String tier = modelBilling.getValue().getTier();
                    switch (tier) {
                        case "Pro":
                            if (table.getStartTime() == null) {
                                table.setStartTime(HelperDate.currentDateTime());
                            }
                            break;
                        case "Basic":
                        case "Trial":
                            table.setStartTime(null);
                            break;
                        default:
                            break;
                    }
                }
                controllerTableV2.updateTable(table);
                // The lock follows the table-management setting, while the release branch below
                // always unlocks.
                controllerTableV2.lockTable(table.getRowId(), enabledTableManagementMode);
            }
            controllerTableV2.close();
        }

        // table with new empty order, unlock table once the order is invalidated
        else if (transaction.removedModelTable != null) {
            ModelTableV2 table = controllerTableV2.getTableById(transaction.removedModelTable.getRowId());
            if (table != null) {
                table.setOrderId(-1);
                table.setVersion(0);
                controllerTableV2.updateTable(table);
                controllerTableV2.lockTable(table.getRowId(), false);
            }
            controllerTableV2.close();
        }

        sendSocketMessageToClientEvent.postValue("101");

        if (typeOfOrder != 1) {
            closeFragmentView.call();
            showToastEvent.postValue("Order berhasil disimpan");
        }
        refreshPresentationEvent.postValue(modelOrder.getValue());

        if (typeOfOrder != 1) {
            resetTransaction();
        }
    }

    @Override
    public void onCleared() {
        // Undoes everything the constructor attached: the sync listener, the pending watcher run
        // and the three forever-observers, which would otherwise keep this ViewModel referenced.
        super.onCleared();
        DataRepository.getInstance(getApplication()).removeSyncAppDataListener(this);
        stopWatcher();

        redeemVoucherTransaction.removeObserver(redeemVoucherObserver);
        promoTransaction.removeObserver(promoTransactionObserver);
        modelTable.removeObserver(modelTableObserver);
    }

    public void onClickSync() {
        // Without internet only a toast is posted; otherwise progress and completion arrive
        // through onProgressDataSync and onCompleteDataSync.
        if (!HelperConnection.isInternetAvailable(getApplication())) {
            toastMessage.postValue(getApplication().getString(R.string.x_error_no_internet));
            return;
        }

        DataRepository.getInstance(getApplication()).syncAppData();
    }

    /**
     * An id of 0 means the order is new and is created, any other id updates it, in both cases
     * without payments; the stored result replaces the current order through setValue, so this
     * runs on the main thread.
     */
    public void saveOrderFromPromoQuotaRedeem(ModelOrderV2 order) {
        Log.d(TAG, "XXX saveOrderToDb order : " + order);
        ModelOrderV2 result;
        if (order.getId() == 0) {
            result = controllerOrder.createOrderWithoutPayments(order);
        } else {
            result = controllerOrder.updateOrderWithoutPayments(order);
        }

        Log.d(TAG, "XXX saveOrderToDb success with order : " + result);

        transaction.modelOrder.setValue(result);
    }

    /**
     * Creates or updates the whole order by the same id rule and stores the result as the current
     * order; with isAction false the table, notification and reset steps of onAfterOrderSaved are
     * skipped.
     */
    public void saveOrderToDb(ModelOrderV2 modelOrderV2, boolean isAction) {
        Log.d(TAG, "XXX saveOrderToDb order : " + modelOrderV2);
        ModelOrderV2 result;
        if (modelOrderV2.getId() == 0) {
            result = controllerOrder.createWholeOrder(modelOrderV2);
        } else {
            result = controllerOrder.updateWholeOrder(modelOrderV2, false);
        }

        Log.d(TAG, "XXX saveOrderToDb success with order : " + result);

        transaction.modelOrder.setValue(result);
        if (!isAction) return;
        onAfterOrderSaved(result);
    }

    /**
     * Records the chosen payment method. For a single payment it builds a new payment entry that
     * keeps the installment data of the previous one and writes it into the current order, which
     * must exist. For a split payment the same method is written to the split row at
     * splitPaymentPosition instead; the name goes into both its name and method fields. The
     * LiveData is set again after each change so observers are notified.
     */
    public void setCustomPayment(PaymentCustom paymentCustom) {

        customPayment.postValue(paymentCustom);

        if (!transaction.isSplitPayment) {
            PaymentCustomOrder tPaymentCustomOrder = new PaymentCustomOrder(
                    paymentCustom.getMPaymentMethodId(),
                    paymentCustom.getMName(),
                    0L,
                    paymentCustomOrder.getValue() != null ? paymentCustomOrder.getValue().getModelParentInstallments() : null
            );

            transaction.paymentCustom = paymentCustom;
            paymentCustomOrder.setValue(tPaymentCustomOrder);

            //set ke order ketika bayar
            ModelOrderV2 tModelOrderV2 = transaction.modelOrder.getValue();
            tModelOrderV2.setPaymentCustomOrder(tPaymentCustomOrder);

            transaction.modelOrder.setValue(tModelOrderV2);
        } else {
            PaymentCustomOrder tPaymentCustomOrder = new PaymentCustomOrder(
                    paymentCustom.getMPaymentMethodId(),
                    paymentCustom.getMName(),
                    0L,
                    paymentCustomOrder.getValue() != null ? paymentCustomOrder.getValue().getModelParentInstallments() : null
            );

            ArrayList<ModelSplitPayment> tModelSplitPayments = transaction.modelSplitPayments.getValue();

            tModelSplitPayments.get(transaction.splitPaymentPosition).setPaymentMethodName(paymentCustom.getMName());
            tModelSplitPayments.get(transaction.splitPaymentPosition).setPaymentMethod(paymentCustom.getMName());
            tModelSplitPayments.get(transaction.splitPaymentPosition).setPaymentMethodId(paymentCustom.getMPaymentMethodId());
            tModelSplitPayments.get(transaction.splitPaymentPosition).setPaymentMethodType(paymentCustom.getType());

            transaction.paymentCustom = paymentCustom;
            paymentCustomOrder.setValue(tPaymentCustomOrder);

            transaction.modelSplitPayments.setValue(tModelSplitPayments);
        }
    }

    public void setCustomerBackupData(ModelCustomer customer) {
        ModelCustomerVoucher backupCustomer = new ModelCustomerVoucher();
        backupCustomer.setUuid(customer.getUuid());
        backupCustomer.setName(customer.getName());
        backupCustomer.setEmail(customer.getEmail());
        backupCustomer.setPhone(customer.getPhone());
        backupCustomer.setCustomerTypeId(customer.getCustomerTypeId());
    }

    /**
     * Promo and voucher are removed first because their observers would otherwise overwrite the
     * discount. The promo is cleared synchronously, but the voucher only by postValue, whose
     * observer later resets the discount to zero percent; so when a voucher existed, the manual
     * values are applied again in a message queued after it on the main looper.
     */
    public void setManualCartDiscount(double amount, ModelCartV2.DiscountUnit unit) {
        deletePromoTransaction();
        deletePromoSpecial();
        boolean hadVoucher = redeemVoucherTransaction.getValue() != null;
        deleteVoucher();
        cartDiscount.setValue(amount);
        cartDiscountUnit.setValue(unit);
        if (hadVoucher) {
            new Handler(Looper.getMainLooper()).post(() -> {
                cartDiscount.setValue(amount);
                cartDiscountUnit.setValue(unit);
            });
        }
    }

    /**
     * Moves the current order to the given id, clears the cart and, when a stored order with that
     * id exists, re-adds its lines one by one through the main thread and applies its cart
     * discount as a percentage.
     */
    public void setOrderId(int id_order) {
        ModelOrderV2 modelOrderV2 = modelOrder.getValue();
        modelOrderV2.setId(id_order);
        modelOrder.postValue(modelOrderV2);
        clean();
        BeanOrder orderList = ModelOrderList.getOrderById(id_order);
        if (orderList != null) {
            for (BeanCartItem cartItems : orderList.getCartItemList()) {
                postAddItemToCart(cartItems);
            }
            setManualCartDiscount(orderList.getCartDiscount(), ModelCartV2.DiscountUnit.PERCENT);
        }
    }

    /**
     * Sets each online payment method's active flag from its own stored setting, matched by method
     * id; ids not listed keep their flag, and nothing is posted.
     */
    public void setupCustomPaymentActivation(Activity activity) {
        HelperLog.d("[" + TAG + "][setupCustomPaymentActivation]");
        List<PaymentCustom> paymentCustomList = PaymentRepository.getInstance(activity).getListOnlinePayment();
        for (PaymentCustom item : paymentCustomList) {
            if (item.getMPaymentMethodId().equals("go-pay")) {
                item.setActive(HelperSetting.getGopayActive(activity));
            }
            if (item.getMPaymentMethodId().equals("ovo")) {
                item.setActive(HelperSetting.getOvoActive(activity));
            }
            if (item.getMPaymentMethodId().equals("dana")) {
                item.setActive(HelperSetting.getDanaActive(activity));
            }
            if (item.getMPaymentMethodId().equals("linkaja")) {
                item.setActive(HelperSetting.getLinkAjaActive(activity));
            }
            if (item.getMPaymentMethodId().equals("shopeepay")) {
                item.setActive(HelperSetting.getShopeePayActive(activity));
            }
            if (item.getMPaymentMethodId().equals("mandiri-qris")) {
                item.setActive(HelperSetting.getMandiriQRISActive(activity));
            }
            if (item.getMPaymentMethodId().equals("bni-qris")) {
                item.setActive(HelperSetting.getBNIQRISActive(activity));
            }
            if (item.getMPaymentMethodId().equals("bri-qris")) {
                item.setActive(HelperSetting.getBRIQRISActive(activity));
            }
            if (item.getMPaymentMethodId().equals("dki-qris")) {
                item.setActive(HelperSetting.getDKIQRISActive(activity));
            }
            if (item.getMPaymentMethodId().equals("bca-qris")) {
                item.setActive(HelperSetting.getBCAQRISActive(activity));
            }
            if (item.getMPaymentMethodId().equals("yukk-qris")) {
                item.setActive(HelperSetting.getYukkQRISActive(activity));
            }
        }
    }

    /**
     * Wraps the method's id and name in an option marked as a payment method, keeps it in
     * modelPaymentOption and posts it to the screen.
     */
    public void setupPaymentCustom(final PaymentCustom paymentCustom) {
        PaymentOption paymentOption = new PaymentOption();
        paymentOption.setMPaymentMethodId(paymentCustom.getMPaymentMethodId());
        paymentOption.setMName(paymentCustom.getMName());
        paymentOption.setPaymentMethod(true);

        modelPaymentOption = paymentOption;

        eventCustomPayment.postValue(paymentOption);
    }

    /**
     * Shows the rating dialog unconditionally and also blocks the automatic display from
     * checkAndShowDialogRating.
     */
    public void showDialogRating() {
        isShowAppRatesDialog = false;
        showDialogRating.call();
    }

    /**
     * Gathers the promo-quota redeems of the transaction and of every cart line, then asks the
     * server to release those that have both a promo id and a redeem id. If none qualify, the
     * transaction is reset at once. Without internet nothing is released and nothing is reset;
     * only a message is shown. Only onSuccessNull resets the transaction, while the other
     * callbacks just close the progress dialog.
     */
    public void unRedeemPromoQuota(List<BeanCartItem> cartItems) {
        showProgressBarDialog.postValue(getApplication().getString(R.string.x_wait_for_request_data));
        final ArrayList<PromoRedeems> promoRedeemsArrayList = new ArrayList<>();
        RequestPromoQuotaUnRedeem requestPromoQuotaUnRedeem = new RequestPromoQuotaUnRedeem();
        ArrayList<PromoQuotaRedeem> promoQuotaRedeems = new ArrayList<>();
        if (transaction.promoQuotaTransaction.getValue() != null) {
            //check if promotion Requested and Saved in offline
            promoQuotaRedeems.add(transaction.promoQuotaTransaction.getValue());
        }

        for (BeanCartItem beanCartItem : cartItems) {
            ArrayList<PromoQuotaRedeem> promoQuotaRedeemsFromCart = new UtilsPromoQuota().getRedeemedPromos(beanCartItem.getPromoQuotaJson());
            if (promoQuotaRedeemsFromCart != null) {
                promoQuotaRedeems.addAll(promoQuotaRedeemsFromCart);
            }
            HelperLog.d("[Batalkan Transaksi] [promoQuotaRedeems] " + promoQuotaRedeemsFromCart);
        }

        if (HelperConnection.isInternetAvailable(getApplication())) {
            for (PromoQuotaRedeem promoQuotaRedeem : promoQuotaRedeems) {
                if (promoQuotaRedeem.getPromoId() != null && promoQuotaRedeem.getRedeemId() != null) {
                    PromoRedeems promoRedeems = new PromoRedeems();
                    promoRedeems.setId(promoQuotaRedeem.getRedeemId());
                    promoRedeems.setPromoID(promoQuotaRedeem.getPromoId());
                    promoRedeemsArrayList.add(promoRedeems);
                }
            }

            requestPromoQuotaUnRedeem.setRedeems(promoRedeemsArrayList);
            requestPromoQuotaUnRedeem.setOutletId(HelperSetting.getOutletId(getApplication()));

            ConnectionListener unRedeem = new ConnectionListener() {
                @Override
                public void onError(Object message, HttpRequest httpRequest) {
                    dismissProgressBarDialog.postValue(true);
                    if (message == null) return;
                    String errorMessage = HttpConnectionManager.getErrorMessage(message);
                    HelperLog.d("[Batalkan Transaksi] [UnRedeemError] message: " + errorMessage);
                    // Only network-unreachable and unresolved-host errors show the promo-quota
                    // connection message; other errors just close the progress dialog.
                    if (errorMessage.contains("Network is unreachable") || errorMessage.contains("Unable to resolve host")) {
                        showDialogUnRedeemPromoQuota.postValue(getApplication().getString(R.string.x_error_connection_promo_quota));
                    }
                }

                @Override
                public void onMessageSuccess(String s) {
                    dismissProgressBarDialog.postValue(true);
                }

                @Override
                public void onSuccessNull() {
                    // On success the lines lose their promo-quota data, and the order's items are
                    // nulled so checkOrderToDelete reports a saved order as empty before the
                    // reset.
                    onRemovePromoTransaction.call();

                    dismissProgressBarDialog.postValue(true);
                    for (BeanCartItem beanCartItem : cartItems) {
                        beanCartItem.setPromoQuotaJson("");
                    }

                    HelperLog.d("[Batalkan Transaksi] [UnRedeemSuccess] data:" + String.valueOf(promoRedeemsArrayList));
                    new DaoOrderV2(getApplication());
                    if (modelOrder.getValue() != null) {
                        ModelOrderV2 currentOrder = modelOrder.getValue();
                        currentOrder.setItems(null);
                        modelOrder.setValue(currentOrder);
                        checkOrderToDelete(modelOrder.getValue());
                    }
                    doResetTransaction();
                }

                @Override
                public void onSuccessWithData(Object o) {
                    dismissProgressBarDialog.postValue(true);
                }

                @Override
                public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {
                    dismissProgressBarDialog.postValue(true);
                }
            };

            if (promoRedeemsArrayList.isEmpty()) {
                dismissProgressBarDialog.postValue(true);
                doResetTransaction();
            } else {
                // The manager's own error and dialog display are switched off; progress is handled
                // here through showProgressBarDialog and dismissProgressBarDialog.
                HttpConnectionManager unRedeemConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(unRedeem).setContext(getApplication());
                unRedeemConnectionManager.setShowError(false).showDialog(false).setConnectionListener(unRedeem);
                unRedeemConnectionManager.unRedeemPromoQuota(requestPromoQuotaUnRedeem);
            }

        } else {
            dismissProgressBarDialog.postValue(true);
            showDialogUnRedeemPromoQuota.postValue(getApplication().getString(R.string.x_error_no_internet));
        }

    }

    /**
     * Frees the table linked to the given order, if any: order id -1, version 0 and unlocked.
     */
    public void updateTable(ModelOrderV2 modelOrder) {
        ControllerTableV2 controllerTableV2 = new ControllerTableV2(getApplication());
        ModelTableV2 table = controllerTableV2.getTableByOrderId(modelOrder.getId());
        if (table != null) {
            table.setOrderId(-1);
            table.setVersion(0);
            controllerTableV2.updateTable(table);
            controllerTableV2.lockTable(table.getRowId(), false);
        }
        controllerTableV2.close();
    }

    private void getBilling() {
        billingRepository.refreshBillingSubscription();
    }

    private void getInternetStatus() {
        connectedToInternet.postValue(HelperConnection.isInternetAvailable(getApplication()));
    }

    private void getOperatorDetail() {
        operatorName.postValue(HelperSetting.getOpName(getApplication()));
    }

    private void getOutletDetail() {
        outletName.postValue(HelperSetting.getLocationName(getApplication()));
    }

    private void getPermissionRecap() {
        enableCashManagement.postValue(
                HelperPermission.validatePermission(getApplication(), HelperPermission.Permission.RECON)
        );
    }

    public void checkSubscription() {
        checkSubscription.call();
    }

    public void deleteOrder(ModelOrderV2 modelOrderV2) {
        controllerOrder.deleteOrder(modelOrderV2);
    }

    public void deletePromoTransaction() {
        promoTransaction.setValue(null);
    }

    /**
     * Returns 0 when no discount has been set.
     */
    public double getCurrentTransactionDiscount() {
        return cartDiscount.getValue() == null ? 0 : cartDiscount.getValue();
    }

    public DaoBillingV2 getDaoBilling() {
        return billingRepository.getDaoBillingV2();
    }

    public final LiveData<ModelCommissionStaffs> getModelCommission() {
        return modelCommission;
    }

    public final LiveData<ModelCustomer> getModelCustomer() {
        return modelCustomer;
    }

    public final LiveData<SalesType> getModelSalesType() {
        return modelSalesType;
    }

    public final LiveData<ModelTableV2> getModelTable() {
        return modelTable;
    }

    public int getOrderId() {
        ModelOrderV2 modelOrderV2 = modelOrder.getValue();
        return modelOrderV2.getId();
    }

    public final LiveData<ReedemVoucher> getReedemVoucherTransaction() {
        return redeemVoucherTransaction;
    }

    public ModelPromoV2 getPromo() {
        return promoTransaction.getValue();
    }

    public Boolean isCartChanged() {
        return transaction.isCartChanged;
    }

    public void isHomeOptionMenu(boolean checkMenu) {
        invalidateOptionMenu.postValue(checkMenu);
    }

    /**
     * True when no flag is set, an empty list included.
     */
    public boolean noPromo(ArrayList<Boolean> promo) {
        for (Boolean temp : promo) {
            if (temp) return false;
        }
        return true;
    }

    public void removeCurrentTableFromTransaction() {
        // The table observer ignores null, so removedModelTable keeps whatever table it held
        // before.
        modelTable.postValue(null);
    }

    public void resetTransaction() {
        doResetTransaction();
    }

    public void setCustomer(final ModelCustomer customer) {
        modelCustomer.postValue(customer);
    }

    /**
     * The handler binds to the looper of the first calling thread. Each run refreshes connectivity
     * and the upload count, then reschedules itself through this method, which removes any pending
     * run first so at most one is queued, one minute ahead.
     */
    private void startWatcher() {
        if (mHandler == null) {
            mHandler = new Handler();
        }

        if (mWatcher == null) {
            mWatcher = () -> {
                getInternetStatus();
                getRemainingUploadTransaction();
                startWatcher();
            };
        }

        stopWatcher();
        mHandler.postDelayed(mWatcher, TimeUnit.MINUTES.toMillis(1));
    }

    private void stopWatcher() {
        if (mHandler != null && mWatcher != null) {
            mHandler.removeCallbacks(mWatcher);
        }
    }

    /**
     * Remembers a table as removedModelTable when its row id equals the current order's table
     * number, so onAfterOrderSaved can unlock it once no table is attached to the transaction.
     */
    private final Observer<ModelTableV2> modelTableObserver = new Observer<ModelTableV2>() {
        @Override
        public void onChanged(ModelTableV2 removedModelTable) {
            if (removedModelTable != null && modelOrder.getValue() != null && removedModelTable.getRowId() == modelOrder.getValue().getTable_number()) {
                transaction.removedModelTable = removedModelTable;
            }
        }
    };

}
