/*
 * Backs the payment screen of a sale: it works out the amount due, offers quick cash amounts,
 * writes the amount paid and the change into the shared order, and drives loyalty-point
 * redemption. Most state lives in the inherited transaction object, and several fields here are
 * the very same LiveData instances as the transaction's. start() picks how the amount due is found
 * (split payment, installment, split bill, payment plan or plain sale) and registers
 * forever-observers that link amount due to suggestions, amount paid to the order, and customer to
 * point requests. onCleared() detaches them. Clicks and API work reach the view as one-shot
 * events.
 */
package com.quarerio.pos.main.ui.transaction.payment;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.model.ModelCustomerVoucher;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.PaymentOption;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.request.RequestRedeemPoint;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsSalesType;

import app.util.OnSafeClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentViewModel extends BaseTransactionViewModel {

    /**
     * Kept in fields because observeForever has no lifecycle owner; onCleared needs these exact
     * instances to detach them.
     */
    private Observer<Long> paidAmountObserver;
    private Observer<Long> billedAmountObserver;
    private Observer<Long> transactionBilledAmountObserver;
    private Observer<ModelCustomer> modelCustomerObserver;

    /**
     * Amount due on this screen. In a plain sale it mirrors transaction.billedAmount; in the other
     * modes setBilledAmount fills it. Every change regenerates the three suggestions.
     */
    public MutableLiveData<Long> billedAmount = new MutableLiveData<>();
    /**
     * Filled only by generatePaymentSuggestion, in ascending step order, and shown through the
     * formatted getters.
     */
    private final MutableLiveData<Long> paymentSuggest1 = new MutableLiveData<>();
    private final MutableLiveData<Long> paymentSuggest2 = new MutableLiveData<>();
    private final MutableLiveData<Long> paymentSuggest3 = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showButtonPaid = new MutableLiveData<>();
    /**
     * These three are assigned in the constructor to the transaction's own LiveData objects, so a
     * write here is also a write to the transaction.
     */
    public final MutableLiveData<String> transactionNotes;
    private final MutableLiveData<Long> paidAmount;
    private final MutableLiveData<ModelPoint> modelPoint;
    public final MutableLiveData<String> responseMessageWarning = new MutableLiveData<>();
    public ArrayList<PaymentOption> paymentOptionList = new ArrayList<>();
    /**
     * Supplied from outside before start(); read only by the split-bill branch of setBilledAmount.
     */
    public MutableLiveData<Long> splitBillAmount = new MutableLiveData<>();
    public MutableLiveData<String> note = new MutableLiveData<>();
    public MutableLiveData<String> orderReceiptCode = new MutableLiveData<>();
    public MutableLiveData<Long> orderTimestamp = new MutableLiveData<>();
    public MutableLiveData<PaymentCustomOrder> paymentCustomOrder;
    /**
     * Installment plan for the payment-plan mode (isPaymentInstallment); setBilledAmount sums it
     * and copies it onto the transaction.
     */
    public ArrayList<ModelInstallments> modelInstallments;
    public MutableLiveData<ModelCustomerVoucher> modelCustomerVoucher;
    /**
     * Set to true once a quick amount has been paid; the EDC, custom and online clicks act only
     * while it is exactly FALSE, so a null value blocks them as well. start() resets it.
     */
    public MutableLiveData<Boolean> isSuggessClicked = new MutableLiveData<>();
    public MutableLiveData<PaymentCustomOrder> paymentCustomOrderBack;
    public boolean isAvailableForSplitAndInstallment = true;
    public boolean isTab = true;
    public boolean isPaymentInstallment = false;

    /**
     * One-shot events the view observes to open screens, dialogs and warnings, or to make the
     * redeem API call.
     */
    public final SingleLiveEvent<Boolean> isShowErrorDialog = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenFinishOrder = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenCustomInputPayment = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> paymentSelected = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eSelectPaymentCash = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eSelectPaymentCard = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eSelectPaymentOnline = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eSelectPaymentCustom = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eSelectPaymentEDC = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eSelectPaymentOther = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eShowNoCustomerWarning = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelBillingV2> eShowTierWarningPoint = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelBillingV2> eShowTierWarningInstallment = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> eShowNoInternetWarning = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelCustomer> eShowPointDialog = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eShowPointInvalidWarning = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eShowNotEnoughPointWarning = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eShowNoInternetPointWarning = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eShowResponseMessageWarning = new SingleLiveEvent<>();
    public final SingleLiveEvent<RequestRedeemPoint> eCallRedeemPointAPI = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> paidOtherEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> isPaymentIntegration = new SingleLiveEvent<>();
    public SingleLiveEvent<Long> billAmountSaved = new SingleLiveEvent<>();

    /**
     * If a custom payment order already exists, its amount seeds paidAmount. The paid-amount
     * observer is not registered yet, but observeForever in start() hands the current value to the
     * new observer, so the order is updated at that point.
     */
    public PaymentViewModel(@NonNull Application application) {
        super(application, PaymentViewModel.class.getSimpleName());
        transactionNotes = transaction.transactionNotes;
        paidAmount = transaction.paidAmount;
        modelPoint = transaction.modelPoint;
        HelperLog.d("[PaymentViewModel][PaymentViewModel] modelPoint : " +
                modelPoint.getValue());

        paymentCustomOrder = transaction.paymentCustomOrder;
        if (paymentCustomOrder.getValue() != null) {
            paidAmount.setValue(paymentCustomOrder.getValue().getMAmount());
        }
    }

    /**
     * Must run before the screen is used; it resets the click guard and registers every observer
     * that onCleared later removes.
     */
    public void start() {
        isShowErrorDialog.postValue(false);
        isSuggessClicked.setValue(false);
        HelperLog.d("[PaymentViewModel][start] isSuggessClicked : " +
                isSuggessClicked.getValue());
        // In split payment, installment, split bill or payment-plan mode the amount due is
        // computed once here; otherwise it follows every later change of the transaction's billed
        // amount.
        if (isInstallment() || isSplitPayment() || isSplitBill() || isPaymentInstallment) {
            setBilledAmount();
        } else {
            // postValue delivers the amount on the main thread later, not inside this callback.
            transactionBilledAmountObserver = amount -> {
                if (amount == null) return;
                billedAmount.postValue(amount);
            };
            transaction.billedAmount.observeForever(transactionBilledAmountObserver);
        }

        billedAmountObserver = amount -> {
            if (amount == null) return;
            generatePaymentSuggestion(amount);
        };
        // Writes the amount paid into the order as both payment and cash, with change = paid -
        // final amount, floored at zero. Example: final 47,500 and paid 50,000 give change 2,500;
        // paid 40,000 gives 0. It does nothing until the order has a value.
        paidAmountObserver = amount -> {
            if (transaction.modelOrder.getValue() == null || amount == null) return;
            HelperLog.d("[PaymentViewModel] paidAmount = " + amount);
            HelperLog.d("[PaymentViewModel] modelOrder = " + transaction.modelOrder.getValue());
            ModelOrderV2 modelOrder = transaction.modelOrder.getValue();
            modelOrder.setPayment(amount);
            modelOrder.setCash(amount);
            long change = amount - modelOrder.getFinalAmount();
            if (change < 0) change = 0;
            modelOrder.setChange(change);

            // The custom payment order gets the same amount and change and is set again so its
            // observers are notified. The order receives this reference even when it is null.
            PaymentCustomOrder paymentCustomOrderUpdate = paymentCustomOrder.getValue();
            if (paymentCustomOrderUpdate != null) {
                paymentCustomOrderUpdate.setMAmount(amount);
                paymentCustomOrderUpdate.setChange(change);
                paymentCustomOrder.setValue(paymentCustomOrderUpdate);
            }
            modelOrder.setPaymentCustomOrder(paymentCustomOrderUpdate);

            transaction.change.setValue(change);
            transaction.modelOrder.setValue(modelOrder);
        };
        // An id of 0 counts as no customer. Any real customer triggers redeemPointNoAmount, which
        // re-sends the current point state for the new subtotal.
        modelCustomerObserver = modelCustomer -> {
            if (modelCustomer == null || modelCustomer.getId() == 0) return;
            redeemPointNoAmount(modelCustomer);
        };

        // observeForever delivers current values at once, so suggestions, order payment and the
        // point request can all run during start() itself.
        billedAmount.observeForever(billedAmountObserver);
        paidAmount.observeForever(paidAmountObserver);
        modelCustomer.observeForever(modelCustomerObserver);
    }

    /**
     * Sums as double; the caller casts to long, which drops any fraction. Example: 33,333.5 +
     * 66,666.5 = 100,000.
     */
    private double calculateInstallmentToPay(@NonNull ArrayList<ModelInstallments> installments) {
        double totalInstallment = 0;
        for (ModelInstallments installment : installments) {
            totalInstallment += installment.getAmount();
        }
        return totalInstallment;
    }

    /**
     * Returns 0 whenever the cart is null, even if an amount is due. Otherwise it subtracts the
     * prices of items whose type, lower-cased, is "ppob", and stores that sum in amountPPOB as a
     * side effect. Example: due 120,000 with PPOB items of 20,000 returns 100,000.
     */
    public long getBilledAmountExcludePPOB() {
        if (transaction.cartItems.getValue() == null) {
            return 0;
        }

        long billAmount = (billedAmount.getValue() == null ? 0 : billedAmount.getValue());
        long amountPPOB = 0L;
        for (BeanCartItem item : transaction.cartItems.getValue()) {
            if (item.getType().toString().toLowerCase().equals("ppob")) {
                amountPPOB += item.getPrice();
            }
        }
        this.amountPPOB = amountPPOB;
        return billAmount - amountPPOB;
    }

    public Long getBilledAmount() {
        return billedAmount.getValue();
    }

    /**
     * Each call builds a new mapped LiveData that formats the amount as currency; bind it once
     * rather than calling again on each update.
     */
    public LiveData<String> getFormattedBilledAmount() {
        return Transformations.map(billedAmount, input -> HelperCurrency.format(getApplication().getApplicationContext(), input));
    }

    public LiveData<String> getFormattedPaymentSuggest1() {
        return Transformations.map(paymentSuggest1, input -> HelperCurrency.format(getApplication().getApplicationContext(), input));
    }

    public LiveData<String> getFormattedPaymentSuggest2() {
        return Transformations.map(paymentSuggest2, input -> HelperCurrency.format(getApplication().getApplicationContext(), input));
    }

    public LiveData<String> getFormattedPaymentSuggest3() {
        return Transformations.map(paymentSuggest3, input -> HelperCurrency.format(getApplication().getApplicationContext(), input));
    }

    /**
     * Checking to filter payment method to be displayed in payment page
     * @return the list of payment options to display
     */
    @NonNull
    public MutableLiveData<ArrayList<PaymentOption>> getPaymentOption() {
        // The plan flag is true if the transaction already holds installments, and otherwise falls
        // back to the isPaymentInstallment field.
        boolean isPaymentPlanEnable = isInstallment() ? isInstallment() : isPaymentInstallment;
        return mDataRepository.getPaymentRepository().getListOptionPayment(isSplitBill(),
                isSplitPayment(), isPaymentPlanEnable, isTab);
    }

    /**
     * An installment is present only when the transaction's list is non-null and non-empty.
     */
    public boolean isInstallment() {
        ArrayList<ModelInstallments> modelInstallments = transaction.modelInstallments.getValue();
        return modelInstallments != null && !modelInstallments.isEmpty();
    }

    public boolean isSplitPayment() {
        return transaction.isSplitPayment;
    }

    public MutableLiveData<ArrayList<ModelSplitPayment>> getSplitPayments() {
        return transaction.modelSplitPayments;
    }

    public boolean isSplitBill() {
        return transaction.isSplitBillCreated;
    }

    /**
     * Branches are checked in priority order: split payment, transaction installment, split bill,
     * payment plan, plain sale. Only the plain-sale branch copies this screen's amount back into
     * the transaction, the reverse of the other branches.
     */
    public void setBilledAmount() {
        if (isSplitPayment()) {
            ArrayList<ModelSplitPayment> splitPayments = getSplitPayments().getValue();
            if (splitPayments == null) return;

            // splitPaymentPosition indexes the part being paid now. Its amount is truncated to
            // long, and its method name, id and type are copied into the custom order so the
            // finish step records that method.
            ModelSplitPayment splitPayment = splitPayments.get(transaction.splitPaymentPosition);
            long payAmount = (long) splitPayment.getAmount();
            if (paymentCustomOrder.getValue() != null) {
                paymentCustomOrder.getValue().setMName(splitPayment.getPaymentMethod());
                paymentCustomOrder.getValue().setMPaymentMethodId(splitPayment.getPaymentMethodId());
                paymentCustomOrder.getValue().setType(splitPayment.getPaymentMethodType());
            }

            billedAmount.setValue(payAmount);
            transaction.splitBilledAmount = payAmount;

        } else if (isInstallment()) {
            // Screen and transaction both take the stored installment amount, so the transaction
            // observer and this value agree.
            billedAmount.setValue(transaction.installmentsBilledAmount);
            transaction.billedAmount.setValue(transaction.installmentsBilledAmount);
        } else if (isSplitBill()) {
            // Note and receipt code are copied from the order for display on the split-bill
            // screen; the timestamp is the moment of this call.
            if(transaction.modelOrder != null) {
                note.setValue(transaction.modelOrder.getValue().getNote());
                orderReceiptCode.setValue(transaction.modelOrder.getValue().getReceiptCode());
            }

            orderTimestamp.setValue(System.currentTimeMillis());

            billedAmount.setValue(splitBillAmount.getValue());
            transaction.splitBilledAmount = splitBillAmount.getValue();
        } else if (isPaymentInstallment) {
            // Sums the modelInstallments field, so it must be set before start() in this mode.
            billedAmount.setValue((long) calculateInstallmentToPay(modelInstallments));
            // The finish screen bills an installment payment by the transaction's installment amount.
            transaction.installmentsBilledAmount = billedAmount.getValue();

            // Puts the plan on the transaction, which makes isInstallment() true from here on.
            transaction.modelInstallments.setValue(modelInstallments);
        } else {
            // Plain sale: the transaction takes whatever amount this screen currently holds.
            transaction.billedAmount.setValue(billedAmount.getValue());
        }
        HelperLog.d("[PaymentViewModel] billedAmount = " + billedAmount.getValue() + ", transactionBilledAmount = " + transaction.billedAmount.getValue());
    }

    public void checkLastSplitPayment() {
        mDataRepository.getTransactionRepository().checkLastSplitPayment(transaction.splitPaymentPosition);
    }

    @NonNull
    public OnSafeClickListener onClickDummyPayment() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // no action
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentSuggest1() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                if (isPaymentCustomOrderValid()) {
                    isSuggessClicked.setValue(true);
                    paidAmount.setValue(paymentSuggest1.getValue());
                    eOpenFinishOrder.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentSuggest2() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                if (isPaymentCustomOrderValid()) {
                    isSuggessClicked.setValue(true);
                    paidAmount.setValue(paymentSuggest2.getValue());
                    eOpenFinishOrder.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentSuggest3() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                if (isPaymentCustomOrderValid()) {
                    isSuggessClicked.setValue(true);
                    paidAmount.setValue(paymentSuggest3.getValue());
                    eOpenFinishOrder.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentSuggestExactMoney() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                if (isPaymentCustomOrderValid()) {
                    isSuggessClicked.setValue(true);
                    paidAmount.setValue(billedAmount.getValue());
                    eOpenFinishOrder.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickEdcPayment() {
        HelperLog.d("[PaymentViewModel][onClickEdcPayment] isSuggessClicked : " +
                isSuggessClicked.getValue());
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                if (Boolean.FALSE.equals(isSuggessClicked.getValue())) {
                    eSelectPaymentEDC.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickCustomPayment() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                HelperLog.d("[PaymentViewModel][onClickCustomPayment] isSuggessClicked : " +
                        isSuggessClicked.getValue());
                if (Boolean.FALSE.equals(isSuggessClicked.getValue())) {
                    eSelectPaymentCustom.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickOnlinePayment() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                HelperLog.d("[PaymentViewModel][onClickOnlinePayment] isSuggessClicked : " +
                        isSuggessClicked.getValue());
                if (Boolean.FALSE.equals(isSuggessClicked.getValue())) {
                    eSelectPaymentOnline.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentSuggestOthers() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                if (isPaymentCustomOrderValid()) {
                    eOpenCustomInputPayment.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentOthers() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                paidOtherEvent.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentMethodCash() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eSelectPaymentCash.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentMethodCard() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eSelectPaymentCard.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickPaymentMethodOthers() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eSelectPaymentOther.call();
            }
        };
    }

    @NonNull
    public LiveData<ArrayList<PaymentOption>> getPaymentOptionToUI() {
        return getPaymentOption();
    }

    /**
     * postValue lets this be called from any thread; the view sees the value on the next
     * main-thread pass.
     */
    public void setShowButtonPaid(boolean show) {
        showButtonPaid.postValue(show);
    }

    public final LiveData<Boolean> isShowButtonPaid() {
        return showButtonPaid;
    }

    public void setNote(String trxNote) {
        transactionNotes.postValue(trxNote);
    }

    /**
     * Unlike the suggestion clicks, this path does not check isPaymentCustomOrderValid before
     * opening the finish screen.
     */
    public void setPaidAmountCustom(long paidAmountCustom) {
        this.paidAmount.setValue(paidAmountCustom);
        eOpenFinishOrder.call();
    }

    public LiveData<Long> getPaidAmount() {
        return paidAmount;
    }

    /**
     * Check if is payment custom order is not null and it is not integration type
     * @return boolean
     */
    public boolean isNotIntegrationsPayment() {
        if (paymentCustomOrder.getValue() != null) {
            String type = paymentCustomOrder.getValue().getType();
            if (type != null) {
                return !paymentCustomOrder.getValue().getType().equals("integrations");
            }
            return true;
        }
        return false;
    }

    /**
     * Requests a point redemption for the selected customer, using the current
     * subtotal excluding PPOB items
     */
    private void redeemPointNoAmount(ModelCustomer customer) {
        HelperLog.d("[PaymentViewModel][redeemPointNoAmount] amountPPOB : " + amountPPOB);
        // No point request is made when transaction.typePayment is 1.
        if (transaction.typePayment == 1) return;

        // amountPPOB is summed from zero over the cart, so the request amount below excludes PPOB
        // items.
        if (transaction.cartItems.getValue() != null) {
            amountPPOB = 0L;
            for (BeanCartItem item : transaction.cartItems.getValue()) {
                if (item.getType().toString().toLowerCase().equals("ppob")) {
                    amountPPOB += item.getPrice();
                }
            }
        }

        // A request is built only with internet, loyalty enabled in settings, and a non-null
        // customer.
        if (HelperConnection.isInternetAvailable(getApplication()) &&
                HelperSetting.getLoyaltyEnabled(getApplication()) &&
                customer != null) {
            if (!HelperConnection.isInternetAvailable(getApplication()))
                eShowNoInternetPointWarning.call();

            RequestRedeemPoint requestRedeemPoint = new RequestRedeemPoint();
            HelperLog.d("[PaymentViewModel][redeemPointNoAmount] modelPoint.getValue() : " +
                    transaction.modelPoint.getValue());
            if (transaction.redeemVoucherTransaction.getValue() != null) {
                requestRedeemPoint.setVoucherTransactionId(transaction.redeemVoucherTransaction.getValue().getUuid());
            }
            // With a redemption already present, the request repeats its point transaction id and
            // redeemed points so that redemption is kept for the new amount. Otherwise it asks for
            // 0 points. The amount is subtotal minus PPOB, e.g. 150,000 - 50,000 = 100,000.
            // subtotalPrice must hold a value.
            if (transaction.modelPoint.getValue() != null) {
                requestRedeemPoint.setPointTransactionId(modelPoint.getValue().getPointTransactionId());
                requestRedeemPoint.setPoint(modelPoint.getValue().getRedeemedPoint());
                requestRedeemPoint.setAmount(transaction.subtotalPrice.getValue().longValue() - amountPPOB);
                requestRedeemPoint.setCustomerId(customer.getUuid());
                doRedeemPoint(requestRedeemPoint);
            } else {
                requestRedeemPoint.setPoint(0L);
                requestRedeemPoint.setAmount(transaction.subtotalPrice.getValue().longValue() - amountPPOB);
                requestRedeemPoint.setCustomerId(customer.getUuid());
                doRedeemPoint(requestRedeemPoint);
            }
        }
    }

    /**
     * The request is not sent from here; it is posted as an event for the view to make the API
     * call, and it is dropped while an installment is present.
     */
    private void doRedeemPoint(RequestRedeemPoint requestRedeemPoint) {
        if (!SubscriptionUtils.getInstance(getApplication()).isQuarerioMild()) {
            DeviceInfoUtils.getInstance(getApplication()).isRAM1GB();
        }
        // if not installment call redeem point API
        if (!isInstallment()) eCallRedeemPointAPI.postValue(requestRedeemPoint);
    }

    /**
     * Callback for the redeem API result. A non-null point replaces the transaction's point, which
     * is the same LiveData that modelPoint observers watch. A null point posts the message as a
     * warning instead.
     */
    public void actionResponseRedeem(ModelPoint modelPoint, String messageWarning) {
        HelperLog.d("[PaymentViewModel] [actionResponseRedeem] modelPoint " + modelPoint);
        HelperLog.d("[PaymentViewModel] [actionResponseRedeem] message : " + messageWarning);
        if (modelPoint != null) {
            transaction.modelPoint.postValue(modelPoint);
        } else {
            responseMessageWarning.postValue(messageWarning);
        }
    }

    /**
     * Checks run in order: billing tier, connection, customer, points. No billing record or tier
     * means nothing happens. The free, trial and Basic tiers, compared case-insensitively, get a
     * tier warning instead of points.
     */
    public void onMenuPointSelected() {
        ModelBillingV2 modelBilling = new DaoBillingV2(getApplication()).getBilling();
        if (modelBilling == null || modelBilling.getTier() == null) return;
        if (modelBilling.getTier().equalsIgnoreCase("free")
                || modelBilling.getTier().equalsIgnoreCase("trial")
                || modelBilling.getTier().equalsIgnoreCase("Basic")) {
            eShowTierWarningPoint.postValue(modelBilling);
        } else {
            if (!HelperConnection.isInternetAvailable(getApplication())) {
                eShowNoInternetWarning.postValue(R.string.error_connection_feature);
                return;
            }
            if (modelCustomer.getValue() == null || modelCustomer.getValue().getId() == 0) {
                eShowNoCustomerWarning.call();

            } else {
                // -1 marks that no point data exists. Otherwise available = total + redeemed -
                // registration - issued; e.g. 500 + 100 - 50 - 30 = 520.
                long customerPoint = -1;
                if (modelPoint.getValue() != null) customerPoint = modelPoint.getValue().getTotalPoint()
                        + modelPoint.getValue().getRedeemedPoint() -
                        modelPoint.getValue().getRegistraionPoint() -
                        modelPoint.getValue().getIssuedPoint();
                HelperLog.d("[PaymentViewModel][onMenuPointSelected] customerPoint : " +
                        customerPoint);
                HelperLog.d("[PaymentViewModel][onMenuPointSelected] modelCustomerPoint : " +
                        modelCustomer.getValue().getPoint());
                // The customer's own balance wins. Failing that, the computed balance is written
                // onto the customer before the dialog shows. With no point data the response
                // warning is shown, and any other case is not enough points.
                if (modelCustomer.getValue().getPoint() > 0) eShowPointDialog.postValue(
                        modelCustomer.getValue());

                else if (customerPoint > 0) {
                    modelCustomer.getValue().setPoint(customerPoint);
                    eShowPointDialog.postValue(modelCustomer.getValue());
                } else if (modelPoint.getValue() == null && customerPoint == -1) {
                    eShowResponseMessageWarning.call();
                } else {
                    eShowNotEnoughPointWarning.call();
                }
            }
        }
    }

    /**
     * The most points usable is the customer's balance capped by the amount due minus PPOB.
     * Example: 80,000 points against 50,000 due gives 50,000. A customer must be present, and the
     * call rewrites amountPPOB.
     */
    public long getMaxPointRedeem() {
        return Math.min(modelCustomer.getValue().getPoint(), getBilledAmountExcludePPOB());
    }

    /**
     * Shared by the point methods: written by getBilledAmountExcludePPOB, redeemPointNoAmount and
     * onClickRedeemPoint, and read into each request's amount.
     */
    private long amountPPOB = 0L;

    public void onClickRedeemPoint(long pointToUse) {
        HelperLog.d("[PaymentViewModel] [onClickRedeemPoint] amountPPOB : " + amountPPOB);
        if (modelCustomer.getValue() == null) return;

        if (transaction.cartItems.getValue() != null) {
            for (BeanCartItem item : transaction.cartItems.getValue()) {
                if (item.getType().toString().toLowerCase().equals("ppob")) {
                    amountPPOB += item.getPrice();
                }
            }
        }
        // getMaxPointRedeem recomputes amountPPOB through getBilledAmountExcludePPOB whenever the
        // cart is present, so the request amount below uses that freshly summed value.
        if (pointToUse > getMaxPointRedeem()) {
            // max value to use for point redeem is customer's point, and not more than the billed amount excluding PPOB
            eShowPointInvalidWarning.call();

        } else {
            // Carries the chosen points, the customer's uuid and subtotal minus PPOB, plus the
            // voucher and existing point transaction ids when they are present.
            RequestRedeemPoint requestRedeemPoint = new RequestRedeemPoint();
            requestRedeemPoint.setPoint(pointToUse);
            requestRedeemPoint.setCustomerId(modelCustomer.getValue().getUuid());
            requestRedeemPoint.setAmount(transaction.subtotalPrice.getValue().longValue() - amountPPOB);
            if (transaction.redeemVoucherTransaction.getValue() != null) {
                requestRedeemPoint.setVoucherTransactionId(transaction.redeemVoucherTransaction.getValue().getUuid());
            }
            if (transaction.modelPoint.getValue() != null) {
                requestRedeemPoint.setPointTransactionId(transaction.modelPoint.getValue().getPointTransactionId());
            }

            doRedeemPoint(requestRedeemPoint);
        }
    }

    public ArrayList<ModelInstallments> getModelInstallment() {
        return transaction.modelInstallments.getValue();
    }

    /**
     * Clears the parent plan, the installment list and the stored amount, then removes the plan
     * from the custom order and sets it again to notify observers. Afterwards isInstallment()
     * returns false.
     */
    public void cancelInstallment() {
        transaction.modelParentInstallments.setValue(null);
        transaction.modelInstallments.setValue(null);
        transaction.installmentsBilledAmount = 0;
        PaymentCustomOrder paymentCustomOrder = transaction.paymentCustomOrder.getValue();
        if (paymentCustomOrder != null) {
            paymentCustomOrder.setModelParentInstallments(null);
            transaction.paymentCustomOrder.setValue(paymentCustomOrder);
        }
    }

    /**
     * Needs an order value. It is true only when the order has sales-type JSON whose parsed sales
     * type has a markup with a non-zero product markup.
     */
    public boolean isMarkedUpTransaction() {
        String salesTypeJson = modelOrder.getValue().getSalesTypeJson();
        boolean isMarkUpApplied = false;
        if (salesTypeJson != null) {
            SalesType salesType = new UtilsSalesType().getSalesType(modelOrder.getValue());
            if (salesType != null && salesType.getMarkup() != null &&
                    (salesType.getMarkup().getProductMarkup() != 0)) isMarkUpApplied = true;
        }
        return isMarkUpApplied;
    }

    /**
     * Returns 0 when no redemption exists yet.
     */
    public long getCurrentRedeemedPoint() {
        if (modelPoint.getValue() == null) return 0;
        return modelPoint.getValue().getRedeemedPoint();
    }

    public final LiveData<ModelPoint> getModelPoint() {
        HelperLog.d("[PaymentViewModel][getModelPoint] modelPoint : " + modelPoint.getValue());
        return modelPoint;
    }

    @Override
    public void onCleared() {
        // The transaction observer exists only if start() registered it, so only then is it
        // removed.
        if (transactionBilledAmountObserver != null)
            transaction.billedAmount.removeObserver(transactionBilledAmountObserver);
        billedAmount.removeObserver(billedAmountObserver);
        paidAmount.removeObserver(paidAmountObserver);
        modelCustomer.removeObserver(modelCustomerObserver);
        super.onCleared();
    }

    /**
     * Clears the point and customer on the transaction, so the next split bill starts with
     * neither.
     */
    public void checkSplitBill() {
        transaction.modelPoint.setValue(null);
        transaction.modelCustomer.setValue(null);
    }

    /**
     * Picks three steps from the amount due: up to 50,000 uses 5,000, 10,000 and 50,000; from
     * 200,000 it uses 20,000, 50,000 and 100,000; anything between uses 10,000, 50,000 and
     * 100,000. Each suggestion rounds the amount down to a multiple of the step and adds one step,
     * so a non-negative amount gets a value strictly above it. Example 120,000: 130,000, 150,000,
     * 200,000.
     */
    public void generatePaymentSuggestion(long billedAmount) {

        List<Double> paymentSuggestions = new ArrayList<>();
        if (billedAmount <= 50_000) {
            paymentSuggestions.add(5000d);
            paymentSuggestions.add(10000.0);
            paymentSuggestions.add(50000.0);

        } else if (billedAmount >= 200_000) {
            paymentSuggestions.add(20000d);
            paymentSuggestions.add(50000.0);
            paymentSuggestions.add(100000.0);

        } else {
            paymentSuggestions.add(10000.0);
            paymentSuggestions.add(50000.0);
            paymentSuggestions.add(100000.0);
        }

        List<Long> paymentSuggestionResults = new ArrayList<>();
        for (double paymentSuggestion : paymentSuggestions) {
            // The steps are whole numbers, so the BigDecimal built from a double is exact, and
            // remainder gives the part above the last multiple of the step.
            BigDecimal mBillAmount = new BigDecimal(billedAmount);
            BigDecimal denominatorSuggestion = new BigDecimal(paymentSuggestion);

            BigDecimal paymentSuggestionResult = mBillAmount.subtract(
                    mBillAmount.remainder(denominatorSuggestion)).add(
                    denominatorSuggestion);
            paymentSuggestionResults.add(paymentSuggestionResult.longValue());
        }

        // All three branches add exactly three steps, so indexes 0 to 2 are always present.
        paymentSuggest1.setValue(paymentSuggestionResults.get(0));
        paymentSuggest2.setValue(paymentSuggestionResults.get(1));
        paymentSuggest3.setValue(paymentSuggestionResults.get(2));
    }

    /**
     * Both order-type checks need the order LiveData to hold a value.
     */
    public boolean isOrderIntegration() {
        return modelOrder.getValue().getOrderType() == 3;
    }

    public boolean isProductPpob() {
        return modelOrder.getValue().getOrderType() == 1;
    }

    /**
     * Valid only with a selected custom order whose name differs from the localized online, custom
     * and EDC labels; those methods cannot use the quick amounts. Names are compared against
     * string resources, so they follow the device language.
     */
    public boolean isPaymentCustomOrderValid() {
        HelperLog.d("[PaymentViewModel][isPaymentCustomOrderValid] paymentCustomOrder.getValue() : " +
                paymentCustomOrder.getValue());
        return paymentCustomOrder.getValue() != null && paymentCustomOrder.getValue().getMName() != null &&
                !(paymentCustomOrder.getValue().getMName().equals(getApplication().getResources().getString(R.string.online_label))
                        || paymentCustomOrder.getValue().getMName().equals(getApplication().getResources().getString(R.string.custom_label))
                        || paymentCustomOrder.getValue().getMName().equals(getApplication().getResources().getString(R.string.title_edc)));
    }

    /**
     * True only when neither the transaction's custom payment nor the custom order exists.
     */
    public boolean isPaymentNull() {
        return (transaction.paymentCustom == null && (paymentCustomOrder.getValue() == null));
    }
}
