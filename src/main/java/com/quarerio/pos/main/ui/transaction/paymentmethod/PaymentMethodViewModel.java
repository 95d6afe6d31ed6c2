/*
 * Holds the payment method screen's state on top of the shared transaction object and the
 * mDataRepository field from BaseTransactionViewModel. It passes the payment repository's method
 * lists to the screen as LiveData, and it maps integrated payment methods to numeric codes.
 * setUtilsTransactionPaymentIntegration works out which payment record the order should carry,
 * copies loyalty point data into the order, and then builds a fresh
 * UtilsTransactionPaymentIntegration from that state. Each new helper's broadcast receiver is
 * unregistered when it is replaced and again in onCleared. fromPayOrder and isTab are read only
 * when getPaymentCustom is called, so they should be set before that call.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.utils.UtilsTransactionPaymentIntegration;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.callback.CallbackPaymentIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodViewModel extends BaseTransactionViewModel {

    /**
     * Read only inside getPaymentCustom, and null if it was never set.
     */
    public MutableLiveData<Boolean> fromPayOrder = new MutableLiveData<>();
    public MutableLiveData<Boolean> isTab = new MutableLiveData<>();
    /**
     * Holds the same LiveData object as transaction.modelCustomer, so a change made through either
     * reference is seen by the other.
     */
    private final MutableLiveData<ModelCustomer> modelCustomer;
    /**
     * Stays null until setUtilsTransactionPaymentIntegration first runs, so its getter can return
     * null.
     */
    private UtilsTransactionPaymentIntegration utilsTransactionPaymentIntegration = null;

    public PaymentMethodViewModel(@NonNull Application application) {
        super(application, PaymentMethodViewModel.class.getSimpleName());
        modelCustomer = transaction.modelCustomer;
    }

    // Maps an integrated payment method to its integration code; 0 when none matches.
    public int getPaymentIntegrationCode(PaymentCustom paymentCustom) {
        // The name is compared ignoring case, but the type must equal the integrations string
        // exactly. The branches are checked in order and the first match wins. Example: an item
        // whose name matches the payment_name_dana string in any letter case and whose type is the
        // integrations string gives 3; the same name with any other type gives 0. A null name or
        // type throws NullPointerException.
        if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.gopay)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 1;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ovo)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 2;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_dana)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 3;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_linkaja)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 4;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_shopeepay)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 5;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_edc_bni)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 6;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.mandiri_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 7;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.bni_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 8;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.gopay2)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 9;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.bri_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 10;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.bca_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 11;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_bri)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 12;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_bri_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 13;
        } else if ((paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_bca))
                || paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_bca_debit))
                || paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_bca_kredit)))
                && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 14;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_bca_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 15;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_bca_flazz)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 16;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.dki_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 17;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.yukk_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 18;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_apos_bca)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 19;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_apos_bca_qris)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 20;
        } else if (paymentCustom.getMName().equalsIgnoreCase(getApplication().getResources().getString(R.string.payment_name_ecr_apos_bca_flazz)) && paymentCustom.getType().equals(getApplication().getString(R.string.integrations))) {
            return 21;
        }
        return 0;
    }

    public boolean isInstallment() {
        ArrayList<ModelInstallments> installmentsArrayList = transaction.modelInstallments.getValue();

        // A null list and an empty list both count as no installments.
        return installmentsArrayList != null && !installmentsArrayList.isEmpty();
    }

    public void setDefaultPaymentCash() {
        // Builds a cash payment record with amount 0 and keeps the parent installments from the
        // current payment record, if there is one, so that switching to cash does not drop them.
        PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder("", getApplication().getResources().getString(R.string.cash_label), 0L, transaction.paymentCustomOrder.getValue() != null ? transaction.paymentCustomOrder.getValue().getModelParentInstallments() : null);
        transaction.paymentCustomOrder.setValue(paymentCustomOrder);
        // Sets the same record both on the shared transaction LiveData and inside the current
        // order, which keeps the two in step; with no order, only the LiveData is updated.
        if (transaction.modelOrder.getValue() != null) transaction.modelOrder.getValue().setPaymentCustomOrder(paymentCustomOrder);
    }

    public void setUtilsTransactionPaymentIntegration(Activity activity, CallbackPaymentIntegrations callbackPaymentIntegrations, ConnectionListener connectionListener, PaymentCustom paymentCustom) {

        HelperLog.d("[OVO][PaymentMethodViewModel] [setUtilsTransactionPaymentIntegration] transaction:" + transaction.toString());
        HelperLog.d("[OVO][PaymentMethodViewModel] [setUtilsTransactionPaymentIntegration] modelOrder:" + String.valueOf(modelOrder.getValue()));
        HelperLog.d("[OVO][PaymentMethodViewModel] [setUtilsTransactionPaymentIntegration] paymentCustom:" + paymentCustom);

        HttpConnectionManager connectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(connectionListener).setContext(activity.getBaseContext());
        // Uses the same cash default as setDefaultPaymentCash, and this is what the helper
        // receives unless a step below replaces it.
        PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder("", getApplication().getResources().getString(R.string.cash_label), 0L, transaction.paymentCustomOrder.getValue() != null ? transaction.paymentCustomOrder.getValue().getModelParentInstallments() : null);
        // Only orders with a non-zero id are looked up in the integrations table, and new orders
        // skip this block.
        if (modelOrder.getValue() != null && modelOrder.getValue().getId() != 0) {
            int orderIdFinal = modelOrder.getValue().getId();
            ControllerIntegrationsOrder controllerIntegrationsOrder = new ControllerIntegrationsOrder(getApplication());
            ArrayList<PaymentCustomOrder> paymentCustomOrdersDb = controllerIntegrationsOrder.getListPaymentIntegratedCustomOrderByOrderId(orderIdFinal);

            // A stored record replaces the cash default only when there is exactly one, and the
            // loop then picks that one record. Zero or several records leave the cash default in
            // place, and that default is still written into the order below.
            if (paymentCustomOrdersDb != null && paymentCustomOrdersDb.size() == 1) {
                for (PaymentCustomOrder newPaymentCustomOrder : paymentCustomOrdersDb) {
                    paymentCustomOrder = newPaymentCustomOrder;
                }
            }

            ModelOrderV2 modelOrderV2 = modelOrder.getValue();
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
            // setValue tells observers that the order now carries this payment record; as with any
            // MutableLiveData, setValue must run on the main thread.
            modelOrder.setValue(modelOrderV2);
        }

        // A payment record with a non-zero id already on the order takes priority. This lets an
        // order without an id keep a record it got earlier, instead of falling back to cash.
        if (modelOrder.getValue() != null && modelOrder.getValue().getPaymentCustomOrder() != null && modelOrder.getValue().getPaymentCustomOrder().getId() != 0L) {
            paymentCustomOrder = modelOrder.getValue().getPaymentCustomOrder();
        }

        // Always empty here, so the helper is built with no installments, whatever is stored in
        // transaction.modelInstallments.
        ArrayList<ModelInstallments> newModelInstallments = new ArrayList<>();

        // Point data is copied into the order only when there is both an order and a point value;
        // otherwise the order keeps its earlier point fields.
        if (modelOrder.getValue() != null && transaction.modelPoint != null && transaction.modelPoint.getValue() != null) {
            ModelOrderV2 modelOrderV2 = modelOrder.getValue();
            modelOrderV2.setPoint(transaction.modelPoint.getValue());
            modelOrderV2.setPointTransactionId(transaction.modelPoint.getValue().getPointTransactionId());
            modelOrderV2.setIssuedPoint(transaction.modelPoint.getValue().getIssuedPoint());
            modelOrderV2.setRedeemedPoint(transaction.modelPoint.getValue().getRedeemedPoint());
            modelOrderV2.setTotalPoint(transaction.modelPoint.getValue().getTotalPoint());
            modelOrderV2.setCustomerIdV2(transaction.modelPoint.getValue().getCustomerId());
            modelOrder.setValue(modelOrderV2);
        }

        // A new helper is built on every call and replaces the previous one, whose receiver is
        // released first. The billed amount is passed as a long.
        if (utilsTransactionPaymentIntegration != null) utilsTransactionPaymentIntegration.unregisterBroadcastReceiver();
        // billedAmount must hold a value when this runs, because unboxing a null value here throws
        // NullPointerException.
        utilsTransactionPaymentIntegration = new UtilsTransactionPaymentIntegration(
                activity,
                connectionManager,
                modelOrder.getValue(),
                transaction.typePayment,
                transaction.orderType,
                transaction.billedAmount.getValue().longValue(),
                paymentCustomOrder,
                paymentCustom,
                null,
                null,
                newModelInstallments,
                modelCustomer.getValue(), mDataRepository, callbackPaymentIntegrations);

        HelperLog.d("[OVO][PaymentMethodViewModel] [setUtilsTransactionPaymentIntegration] paymentCustomOrder:" + paymentCustomOrder.toString());
    }

    @NonNull
    public MutableLiveData<List<PaymentCustom>> getListPaymentMethod() {
        // Returns the LiveData that the repository owns, so every caller shares and observes the
        // same list.
        return mDataRepository.getPaymentRepository().getListPaymentMethod();
    }

    @NonNull
    public LiveData<List<PaymentCustom>> getListPaymentMethodToUI() {
        // Returns the same object under the read-only LiveData type, so the screen cannot post
        // values to it.
        return getListPaymentMethod();
    }

    @NonNull
    public MutableLiveData<List<PaymentCustom>> getListPaymentQuarerioPack() {
        return mDataRepository.getPaymentRepository().getListPaymentQuarerioPack();
    }

    @NonNull
    public LiveData<List<PaymentCustom>> getListPaymentQuarerioPackToUI() {
        return getListPaymentQuarerioPack();
    }

    @NonNull
    public MutableLiveData<ArrayList<PaymentCustom>> getPaymentCustom() {
        // Passes the current values of fromPayOrder, isSplitPayment and isTab, and either LiveData
        // value may be null if it was never set.
        return mDataRepository.getPaymentRepository().getListCustomPayment(fromPayOrder.getValue(), isSplitPayment(), isTab.getValue());
    }

    @NonNull
    public LiveData<ArrayList<PaymentCustom>> getPaymentCustomToUI() {
        return getPaymentCustom();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the receiver of the last helper built; helpers that were replaced earlier had
        // their receivers released at that time.
        if (utilsTransactionPaymentIntegration != null) utilsTransactionPaymentIntegration.unregisterBroadcastReceiver();
    }

    public UtilsTransactionPaymentIntegration getUtilsTransactionPaymentIntegration() {
        return utilsTransactionPaymentIntegration;
    }

    public boolean isPaymentIntegrationOnProgress() {
        // Reads a plain field on the shared transaction object, so the value can change between
        // calls without any notification.
        return transaction.isPaymentIntegrationOnProgress;
    }

    public boolean isSplitBill() {
        return transaction.isSplitBillCreated;
    }

    public boolean isSplitPayment() {
        return transaction.isSplitPayment;
    }
}
