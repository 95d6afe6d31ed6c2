/*
 * Holds the state of one sale as a single mutable object: order, table, customer, cart items,
 * promos, tax, service and admin fee amounts, totals, split bills, split payments, installments
 * and integrated payments. Most values sit in LiveData so screens can observe them, while flags,
 * counters and lists are plain public fields that callers read and write directly. The constructor
 * and resetData return the object to an empty sale, but resetData changes nothing while
 * HelperSetting.inSplitBillMode is true. Because resetData mixes setValue with postValue, it must
 * run on the main thread.
 */
package com.quarerio.pos.main.data.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.PaymentOption;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Transaction {

    /**
     * resetData posts a fresh ModelOrderV2 here rather than null, so once the post is delivered
     * observers see an order object.
     */
    public final MutableLiveData<ModelOrderV2> modelOrder =
            new MutableLiveData<>();

    public final MutableLiveData<ModelTableV2> modelTable =
            new MutableLiveData<>();

    /**
     * Plain map keyed by Integer that resetData never clears, so entries carry over to the next
     * sale unless callers remove them.
     */
    public final HashMap<Integer, ModelTableV2> hashMapModelTable =
            new HashMap<>();

    /**
     * Not touched by resetData; it keeps its last value across sales.
     */
    public final MutableLiveData<Integer> positionTable =
            new MutableLiveData<>();

    /**
     * Plain field that resetData sets back to null.
     */
    public ModelTableV2 removedModelTable = null;

    public final MutableLiveData<ModelCustomer> modelCustomer =
            new MutableLiveData<>();

    public final MutableLiveData<SalesType> salesType =
            new MutableLiveData<>();

    public final MutableLiveData<ModelCommissionStaffs> commission =
            new MutableLiveData<>();

    /**
     * Not touched by resetData, so it is 0 only on a new instance and otherwise keeps whatever a
     * caller last set.
     */
    public byte orderType = 0;

    public final MutableLiveData<Long> outletTaxAmount =
            new MutableLiveData<>();

    public final MutableLiveData<Long> outletServiceAmount =
            new MutableLiveData<>();

    public final MutableLiveData<Long> outletAdminFeeAmount =
            new MutableLiveData<>();

    public boolean barcodeCanAdd;
    public boolean addOrRemove;

    /**
     * resetData sets this to -1 rather than 0.
     */
    public float locationTaxRate;

    public final MutableLiveData<String> locationTaxName =
            new MutableLiveData<>();
    public final MutableLiveData<String> locationServiceName =
            new MutableLiveData<>();
    public final MutableLiveData<String> locationAdminFeeName =
            new MutableLiveData<>();

    /**
     * Not final: resetData replaces the whole map, so a caller still holding the old reference
     * keeps the previous sale's entries; keys iterate in insertion order.
     */
    public LinkedHashMap<String, BeanCartItem> mapItemPromo =
            new LinkedHashMap<>();

    public final MutableLiveData<ReedemVoucher> redeemVoucherTransaction =
            new MutableLiveData<>();

    public final MutableLiveData<Double> subtotalPrice =
            new MutableLiveData<>();

    public final MutableLiveData<Double> grandTotal =
            new MutableLiveData<>();

    public double subtotalPricePoint;

    public final MutableLiveData<ModelPromoV2> promoTransaction =
            new MutableLiveData<>();

    public final MutableLiveData<ArrayList<ModelPromoV2>> promosTransaction =
            new MutableLiveData<>();

    public final MutableLiveData<PromoQuotaRedeem> promoQuotaTransaction =
            new MutableLiveData<>();

    public final MutableLiveData<PromoQuotaRedeem> prevPromoQuotaTransaction =
        new MutableLiveData<>();

    public final MutableLiveData<Double> cartDiscount =
            new MutableLiveData<>();

    public final MutableLiveData<ModelCartV2.DiscountUnit> cartDiscountUnit =
            new MutableLiveData<>();

    /**
     * After a reset this holds Collections.emptyList(), which is immutable, so callers must post a
     * new list instead of adding to the one they read.
     */
    public final MutableLiveData<List<BeanCartItem>> cartItems =
            new MutableLiveData<>();

    /**
     * Null until resetData has run outside split bill mode; after a reset it is the immutable
     * empty list, so it must be replaced, not added to.
     */
    public List<BeanCartItem> splitBillItems;

    /**
     * Not touched by resetData, so the order number persists from one sale to the next.
     */
    public final MutableLiveData<Integer> currentOrderNumber =
            new MutableLiveData<>();

    public final MutableLiveData<Double> roundAmount =
            new MutableLiveData<>();

    /**
     * Private and read only through getCurrentRevision and setCurrentRevision; resetData puts it
     * back to 0.
     */
    private int currentRevision;

    /**
     * This list, modelServiceOrders and modelAdminFeeOrders stay null until resetData first runs
     * outside split bill mode, then each is a new empty ArrayList.
     */
    public ArrayList<ModelTaxServiceOrder> modelTaxOrders;

    public ArrayList<ModelTaxServiceOrder> modelServiceOrders;
    public ArrayList<ModelTaxServiceOrder> modelAdminFeeOrders;

    /**
     * Boxed Boolean: null until resetData has run outside split bill mode, then false.
     */
    public Boolean isCartChanged;

    public final MutableLiveData<ModelTransactionsIntegrationsPayment> modelTransactionsIntegrationsPayment = new MutableLiveData<>();

    /**
     * Unlike most LiveData here this field is not final, so assigning a new instance leaves
     * existing observers attached to the old one; the same holds for change,
     * isFromSavedTransaction, selectedPayment and isShowTable.
     */
    public MutableLiveData<ArrayList<ModelInstallments>> modelInstallments = new MutableLiveData<>();

    public final MutableLiveData<ModelSplitPayment> modelSplitPayment = new MutableLiveData<>();

    /**
     * Not cleared by resetData.
     */
    public final MutableLiveData<PaymentCustom> paymentCustomForSplit = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<ModelSplitPayment>> modelSplitPayments = new MutableLiveData<>();

    public final MutableLiveData<ModelParentInstallments> modelParentInstallments = new MutableLiveData<>();

    public final MutableLiveData<ModelTransactionPonta> modelTransactionPonta =
            new MutableLiveData<>();

    public double splitPaymentBalance = 0;

    public long splitBilledAmount = 0;

    public byte typePayment       = 0;

    /**
     * -1 means no position, as no list index is negative; resetData restores -1 here and in
     * splitPaymentPosition.
     */
    public int paidSplitPaymentPosition = -1;

    public boolean lastSplitPayment = false;

    public final MutableLiveData<Long> billedAmount =
            new MutableLiveData<>();

    public boolean isIntegrationsPayment = false;

    public final MutableLiveData<Long> paidAmount =
            new MutableLiveData<>();

    public String strPaymentMethod = "";

    public final MutableLiveData<ModelPoint> modelPoint =
            new MutableLiveData<>();

    public PaymentCustom paymentCustom = null;

    public final MutableLiveData<PaymentCustomOrder> paymentCustomOrder =
            new MutableLiveData<>();

    public MutableLiveData<Long> change =
            new MutableLiveData<>();

    public String customerEmail = "";

    public final MutableLiveData<Integer> useServiceCharge =
            new MutableLiveData<>();

    public boolean isSplitPayment = false;

    public int splitPaymentPosition = -1;

    public boolean isSplitPaymentCreated = false;

    public boolean isSplitBillCreated = false;

    public boolean isRequestInstallment = false;

    public long installmentsBilledAmount = 0;

    public final MutableLiveData<ArrayList<ModelSplitPayment>> modelSplitPaymentsPaid = new MutableLiveData<>();

    public boolean isPaymentIntegrationOnProgress = false;

    public final MutableLiveData<String> transactionNotes = new MutableLiveData<>();

    public String customerPhone = "";

    public MutableLiveData<Boolean> isFromSavedTransaction = new MutableLiveData<>();

    /**
     * resetData clears neither selectedPayment nor isCustomPaymentSelected, backStackFromFinish or
     * isShowTable, so these carry over to the next sale.
     */
    public MutableLiveData<PaymentOption> selectedPayment = new MutableLiveData<>();

    public Boolean isCustomPaymentSelected = false;
    public Boolean backStackFromFinish = false;
    public MutableLiveData<Boolean> isShowTable = new MutableLiveData<>();

    /**
     * Starts from a reset state; in split bill mode the reset is skipped, so the LiveData hold no
     * value and fields without initializers stay null or zero.
     */
    public Transaction() {
        resetData();
    }

    /**
     * Clears every field it covers back to an empty sale, but only when
     * HelperSetting.inSplitBillMode is false; otherwise it returns with nothing changed. Most
     * LiveData are cleared with postValue, which lands only when the main thread next runs its
     * queue, so getValue right after this call can still return the old value. salesType,
     * cartItems, isFromSavedTransaction and commission use setValue, which takes effect at once
     * and throws if called off the main thread.
     */
    public void resetData() {

        if(!HelperSetting.inSplitBillMode) {

            HelperLog.d("[Transaction][resetData]");
            //clearing all data saved in transaction
            modelOrder.postValue(new ModelOrderV2());
            // A posted value is delivered later on the main thread, so a value a caller sets with
            // setValue right after resetData is overwritten when the pending post arrives; if
            // several posts to one LiveData are pending, only the last is delivered.
            modelTable.postValue(null);
            modelCustomer.postValue(null);
            // Cleared synchronously with setValue, so observers see no sales type before any
            // posted reset lands.
            salesType.setValue(null);
            outletTaxAmount.postValue(0L);
            outletServiceAmount.postValue(0L);
            outletAdminFeeAmount.postValue(0L);

            barcodeCanAdd = true;
            addOrRemove = false;
            locationTaxRate = -1;

            locationTaxName.postValue("");
            locationServiceName.postValue("");
            locationAdminFeeName.postValue("");

            mapItemPromo = new LinkedHashMap<>();
            redeemVoucherTransaction.postValue(null);
            subtotalPrice.postValue((double) 0);
            grandTotal.postValue((double) 0);
            subtotalPricePoint = 0;
            promoTransaction.postValue(null);
            promosTransaction.postValue(null);
            promoQuotaTransaction.postValue(null);
            prevPromoQuotaTransaction.postValue(null);
            cartDiscount.postValue(0D);
            // After a reset the cart discount is 0 with the PERCENT unit.
            cartDiscountUnit.postValue(ModelCartV2.DiscountUnit.PERCENT);
            // Set synchronously, so observers see an empty cart immediately rather than after the
            // posted resets.
            cartItems.setValue(Collections.emptyList());
            splitBillItems = Collections.emptyList();

            roundAmount.postValue(0D);

            currentRevision = 0;
            modelTaxOrders = new ArrayList<>();
            modelServiceOrders = new ArrayList<>();
            modelAdminFeeOrders = new ArrayList<>();
            isCartChanged = false;

            modelTransactionsIntegrationsPayment.postValue(null);
            modelInstallments.postValue(null);
            modelParentInstallments.postValue(null);

            modelSplitPayment.postValue(null);
            // Reset to an empty list rather than null, so once delivered readers can iterate
            // without a null check; modelSplitPaymentsPaid gets the same treatment.
            modelSplitPayments.postValue(new ArrayList<>());
            modelTransactionPonta.postValue(null);

            splitPaymentBalance = 0;
            typePayment       = 0;

            // -1 marks that no split payment position has been paid yet.
            paidSplitPaymentPosition = -1;

            lastSplitPayment = false;

            splitBilledAmount = 0;

            billedAmount.postValue(0L);
            isIntegrationsPayment = false;
            paidAmount.postValue(0L);
            strPaymentMethod = "";
            modelPoint.postValue(null);
            paymentCustom = null;

            paymentCustomOrder.postValue(null);

            change.postValue(0L);
            customerEmail = "";
            useServiceCharge.postValue(0);

            isSplitBillCreated = false;
            isSplitPayment = false;
            splitPaymentPosition = -1;
            isSplitPaymentCreated = false;
            isRequestInstallment = false;
            installmentsBilledAmount = 0;
            isPaymentIntegrationOnProgress = false;
            // setValue rather than postValue, so the saved-transaction flag is false as soon as
            // resetData returns.
            isFromSavedTransaction.setValue(false);
            modelSplitPaymentsPaid.postValue(new ArrayList<>());
            removedModelTable = null;
            transactionNotes.postValue("");
            customerPhone = "";
            // Cleared with setValue like salesType, so it also needs the main thread.
            commission.setValue(null);
        }
    }

    /**
     * Builds a multi-line dump for logging. LiveData are read with getValue, so values still
     * pending from postValue are not shown yet, and a LiveData that was never set prints null.
     */
    @NonNull
    @Override
    public String toString() {
        return "Transaction{" +
                "\n1.modelOrder=" + modelOrder.getValue() +
                "\n\n2.cartItems=" + cartItems.getValue() +
                "\n\n3.paymentCustomOrder=" + paymentCustomOrder.getValue() +
                "\n\n4.subtotalPrice=" + subtotalPrice.getValue() +
                "\n\n5.grandTotal=" + grandTotal.getValue() +
                "\n\n6.modelTable=" + modelTable.getValue() +
                "\n\n7.modelCustomer=" + modelCustomer.getValue() +
                "\n\n8.orderType=" + orderType +
                "\n\n9.salesType=" + salesType.getValue() +
                "\n\n10.outletTaxAmount=" + outletTaxAmount.getValue() +
                "\n\n11.outletServiceAmount=" + outletServiceAmount.getValue() +
                "\n\n12.barcodeCanAdd=" + barcodeCanAdd +
                "\n\n13.addOrRemove=" + addOrRemove +
                "\n\n14.locationTaxRate=" + locationTaxRate +
                "\n\n15.locationTaxName=" + locationTaxName.getValue() +
                "\n\n16.locationServiceName=" + locationServiceName.getValue() +
                "\n\n17.mapItemPromo=" + mapItemPromo +
                "\n\n18.redeemVoucherTransaction=" + redeemVoucherTransaction.getValue() +
                "\n\n19.subtotalPricePoint=" + subtotalPricePoint +
                "\n\n20.promoTransaction=" + promoTransaction.getValue() +
                "\n\n21.promosTransaction=" + promosTransaction.getValue() +
                "\n\n22.cartDiscount=" + cartDiscount.getValue() +
                "\n\n23.cartDiscountUnit=" + cartDiscountUnit.getValue() +
                "\n\n24.splitBillItems=" + splitBillItems +
                "\n\n25.currentOrderNumber=" + currentOrderNumber.getValue() +
                "\n\n26.roundAmount=" + roundAmount.getValue() +
                "\n\n27.currentRevision=" + currentRevision +
                "\n\n28.modelTaxOrders=" + modelTaxOrders +
                "\n\n29.modelServiceOrders=" + modelServiceOrders +
                "\n\n30.isCartChanged=" + isCartChanged +
                "\n\n31.modelTransactionsIntegrationsPayment=" + modelTransactionsIntegrationsPayment.getValue() +
                "\n\n32.modelInstallments=" + modelInstallments.getValue() +
                "\n\n33.modelSplitPayments=" + modelSplitPayments.getValue() +
                "\n\n34.modelParentInstallments=" + modelParentInstallments.getValue() +
                "\n\n35.modelTransactionPonta=" + modelTransactionPonta.getValue() +
                "\n\n36.splitPaymentBalance=" + splitPaymentBalance +
                "\n\n37.paidSplitPaymentPosition=" + paidSplitPaymentPosition  +
                "\n\n38.splitBilledAmount=" + splitBilledAmount  +
                "\n\n40.typePayment=" + typePayment  +
                "\n\n41.lastSplitPayment=" + lastSplitPayment  +
                "\n\n42.billedAmount=" + billedAmount.getValue()  +
                "\n\n43.isIntegrationsPayment=" + isIntegrationsPayment  +
                "\n\n44.paidAmount=" + paidAmount.getValue() +
                "\n\n45.strPaymentMethod='" + strPaymentMethod + '\'' +
                "\n\n46.modelPoint=" + modelPoint.getValue() +
                "\n\n47.paymentCustom=" + paymentCustom +
                "\n\n48.change=" + change.getValue() +
                "\n\n49.customerEmail=" + customerEmail +
                "\n\n50.useServiceCharge=" + useServiceCharge.getValue() +
                "\n51.isSplitPaymentCreated=" + isSplitPaymentCreated +
                "\n52.isSplitBillCreated=" + isSplitBillCreated +
                "\n53.modelSplitPaymentPaids=" + modelSplitPaymentsPaid.getValue() +
                "\n54.isPaymentIntegrationOnProgress=" + isPaymentIntegrationOnProgress +
                "\n55.transactionNotes=" + transactionNotes.getValue() +
                "\n56.customerPhone=" + customerPhone +
                "\n57.outletAdminFeeAmount=" + outletAdminFeeAmount.getValue() +
                "\n\n58.modelAdminFeeOrders=" + modelAdminFeeOrders +
                "\n\n59.locationAdminFeeName=" + locationAdminFeeName.getValue() +
                "\n\n}";
    }

    /**
     * Returns the value last set by setCurrentRevision, or 0 after a reset.
     */
    public int getCurrentRevision() {
        return currentRevision;
    }

    /**
     * Stores any int as given, with no range check.
     */
    public void setCurrentRevision(int currentRevision) {
        this.currentRevision = currentRevision;
    }

}
