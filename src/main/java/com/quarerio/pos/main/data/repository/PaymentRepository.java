/*
 * Builds the payment choices a checkout screen shows from settings flags and from stored
 * payment-method, integration and installment records. populatePaymentMethod fills the online
 * integration list. getListPaymentOption turns fixed option rows into the active subset kept in
 * paymentOptionFinalList. getListPaymentsOrder assembles cash, card, custom and installment
 * entries in listPaymentsCustom, then removes entries with duplicate ids. The singleton reuses
 * these list fields on every call, so each builder clears and refills the same list instance a
 * caller may still hold. getDefaultPaymentForSplitPayment reads both cached lists, so both
 * builders must run before it.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethod;
import com.quarerio.pos.newpos.model.PaymentOption;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.integrations.Integrations;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;
import java.util.List;

public class PaymentRepository {

    /**
     * Published through double-checked locking in getInstance. Because the field is volatile,
     * other threads see the fully built instance.
     */
    private static volatile PaymentRepository mInstance;
    private static final String TAG = PaymentMethodRepository.class.getSimpleName();
    /**
     * Application context passed in from getInstance, so the singleton keeps no Activity alive.
     */
    private final Context mApplicationContext;
    /**
     * Online integration entries rebuilt by populatePaymentMethod. getListPaymentMethod and
     * getListOnlinePayment hand out this same instance rather than a copy.
     */
    private List<PaymentCustom> listPaymentsIntegrationFix = new ArrayList<>();
    /**
     * Terminal integration entries rebuilt by the terminal-integration builder below, which also
     * posts this same instance.
     */
    private List<PaymentCustom> listPaymentsIntegrationQuarerioPack = new ArrayList<>();
    /**
     * Entries collected by getListPaymentsOrder before duplicate ids are removed.
     * getDefaultPaymentForSplitPayment falls back to its first element.
     */
    private ArrayList<PaymentCustom> listPaymentsCustom = new ArrayList<>();
    private ArrayList<ModelInstallments> modelInstallments = new ArrayList<>();
    private String paymentSelected = new String();
    /**
     * Active options from the last getListPaymentOption call. This list itself is returned, and
     * its first element is the split-payment default.
     */
    private ArrayList<PaymentOption> paymentOptionFinalList = new ArrayList<>();

    private PaymentRepository(@NonNull Context context) {
        this.mApplicationContext = context;
    }

    /**
     * Returns true when some entry in listCustom has a non-null id equal to the candidate's id. A
     * candidate whose id is null never matches, because equals(null) is false, so entries without
     * an id are never treated as duplicates. Entries in listCustom whose id is null are skipped
     * rather than compared.
     */
    private boolean filterRedundantData(ArrayList<PaymentCustom> listCustom, PaymentCustom paymentCustom) {
        boolean isRedundantData = false;
        for (PaymentCustom item : listCustom) {
            if (item.getMPaymentMethodId() != null) {
                if (item.getMPaymentMethodId().equals(paymentCustom.getMPaymentMethodId())) {
                    isRedundantData = true;
                    break;
                }
            }
        }
        return isRedundantData;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument. The outer null check avoids locking once the instance exists. The inner
     * check stops two threads that both passed the outer check from building two instances.
     */
    public static PaymentRepository getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (PaymentRepository.class) {
                if (mInstance == null) {
                    mInstance = new PaymentRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private void populatePaymentMethod() {

        // Clearing first keeps repeated calls from appending the same entries again.
        listPaymentsIntegrationFix.clear();

        // Each provider is added only when its show-button setting is on, in this fixed order,
        // with type "integrations" and a logo drawable. If every setting is off, the list ends
        // empty, and getListPaymentOption then marks the Online Payment row inactive.
        if (HelperSetting.getYukkQRISShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("QRIS");
            modelPayment.setMPaymentMethodId("yukk-qris");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_qris);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getBCAQRISShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("BCA QRIS");
            modelPayment.setMPaymentMethodId("bca-qris");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_bca_qris);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getMandiriQRISShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("Mandiri QRIS");
            modelPayment.setMPaymentMethodId("mandiri-qris");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_mandiri_qris);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getBNIQRISShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("BNI QRIS");
            modelPayment.setMPaymentMethodId("bni-qris");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_bni_qris);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getBRIQRISShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("BRI QRIS");
            modelPayment.setMPaymentMethodId("bri-qris");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_bri_qris);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getDKIQRISShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("DKI QRIS");
            modelPayment.setMPaymentMethodId("dki-qris");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_dki);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getGopayShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("GoPay");
            modelPayment.setMPaymentMethodId("go-pay");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_gopay);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getDanaShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("DANA");
            modelPayment.setMPaymentMethodId("dana");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_dana);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getShopeePayShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("SHOPEEPAY");
            modelPayment.setMPaymentMethodId("shopeepay");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_shopeepay);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getOvoShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("OVO");
            modelPayment.setMPaymentMethodId("ovo");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_ovo);
            listPaymentsIntegrationFix.add(modelPayment);
        }

        if (HelperSetting.getLinkAjaShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("LINKAJA");
            modelPayment.setMPaymentMethodId("linkaja");
            modelPayment.setType("integrations");
            modelPayment.setImageDrawable(R.drawable.logo_linkaja);
            listPaymentsIntegrationFix.add(modelPayment);
        }
    }

    /**
     * Picks the split-payment default from the first active option of the last
     * getListPaymentOption call. If that option's name matches the localized cash or card label,
     * ignoring case, its id, name, active flag and type are copied into a new entry. Otherwise the
     * first entry collected by getListPaymentsOrder is returned as is. Each list it reads must be
     * non-empty, or get(0) throws IndexOutOfBoundsException.
     */
    public PaymentCustom getDefaultPaymentForSplitPayment() {
        PaymentCustom mPaymentCustom = new PaymentCustom();

        PaymentOption default_payment_option = paymentOptionFinalList.get(0);

        boolean hasMatch = false;
        if (default_payment_option.getMName().equalsIgnoreCase(mApplicationContext.getResources().getString(R.string.cash_label))) {
            hasMatch = true;

            mPaymentCustom.setMPaymentMethodId(default_payment_option.getMPaymentMethodId());
            mPaymentCustom.setMName(default_payment_option.getMName());
            mPaymentCustom.setActive(default_payment_option.isActive());
            mPaymentCustom.setType(default_payment_option.getType());
        } else if (default_payment_option.getMName().equalsIgnoreCase(mApplicationContext.getResources().getString(R.string.card_label))) {
            hasMatch = true;

            mPaymentCustom.setMPaymentMethodId(default_payment_option.getMPaymentMethodId());
            mPaymentCustom.setMName(default_payment_option.getMName());
            mPaymentCustom.setActive(default_payment_option.isActive());
            mPaymentCustom.setType(default_payment_option.getType());
        }

        // hasMatch stays false only when the name matched neither localized label.
        if (!hasMatch) {
            return listPaymentsCustom.get(0);
        }
        return mPaymentCustom;
    }

    /**
     * Runs the whole build synchronously on the calling thread. postValue then hands the result to
     * the main thread, so observers receive it after this method returns, and getValue called
     * right away may still be null.
     */
    @NonNull
    public MutableLiveData<ArrayList<PaymentCustom>> getListCustomPayment(boolean isPrimary, boolean isSplit, boolean isInstallmentActive) {
        MutableLiveData<ArrayList<PaymentCustom>> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.postValue(getListPaymentsOrder(isPrimary, isSplit, isInstallmentActive));
        return mutableLiveData;
    }

    /**
     * Same synchronous build and posted delivery as getListCustomPayment, but for the option rows.
     */
    @NonNull
    public MutableLiveData<ArrayList<PaymentOption>> getListOptionPayment(boolean isPrimary, boolean isSplit, boolean isInstallmentActive, boolean isUseEDC) {
        MutableLiveData<ArrayList<PaymentOption>> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.postValue(getListPaymentOption(isPrimary, isSplit, isInstallmentActive, isUseEDC));
        return mutableLiveData;
    }

    /**
     * Rebuilds the online integration list and posts that same field instance, so a later rebuild
     * clears the list the observer received.
     */
    @NonNull
    public MutableLiveData<List<PaymentCustom>> getListPaymentMethod() {

        populatePaymentMethod();

        MutableLiveData<List<PaymentCustom>> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.postValue(listPaymentsIntegrationFix);
        return mutableLiveData;
    }

    /**
     * Builds up to five fixed option rows with ids "0" to "4", sets their active flags from stored
     * payment methods and settings, and returns only the active ones. The Online Payment and
     * EDC/ECR rows appear only when isPrimary, isSplit and isInstallmentActive are all false.
     * EDC/ECR also needs isUseEDC or an ECR show-button setting. For example, with all four flags
     * false and no ECR setting on, the candidates are cash, card, Online Payment and Custom
     * Payment.
     */
    public ArrayList<PaymentOption> getListPaymentOption(boolean isPrimary, boolean isSplit, boolean isInstallmentActive, boolean isUseEDC) {
        ArrayList<PaymentOption> paymentListDummy = new ArrayList<>();
        ArrayList<PaymentCustom> paymentListCustomDummy = new ArrayList<>();
        populatePaymentMethod();

        // An alias of the field, not a copy, filled by populatePaymentMethod just above. Only its
        // emptiness is read here.
        List<PaymentCustom> listPaymentOnline = listPaymentsIntegrationFix;

        ControllerPaymentMethod controllerPaymentMethod = new ControllerPaymentMethod(mApplicationContext);
        ControllerIntegrations controllerIntegrations = new ControllerIntegrations(mApplicationContext);
        ControllerInstallments controllerInstallments = new ControllerInstallments(mApplicationContext);

        // The controllers are opened before any query; the integrations controller is queried
        // later, inside the loop over rows.
        controllerPaymentMethod.open();
        controllerIntegrations.open();
        controllerInstallments.read();

        ArrayList<PaymentCustom> paymentCustomArrayList = controllerPaymentMethod.getPaymentCustomMethod();
        ArrayList<PaymentCustom> paymentsCustom = new ArrayList<>();

        // Cleared before rebuilding, so a list returned by an earlier call changes too.
        paymentOptionFinalList.clear();

        PaymentOption mPayment1 = new PaymentOption();
        mPayment1.setMPaymentMethodId("0");
        mPayment1.setMName("cash");
        mPayment1.setType("custom");
        // Cash starts as the selected row.
        mPayment1.setSelected(true);
        paymentListDummy.add(mPayment1);

        PaymentOption mPayment2 = new PaymentOption();
        mPayment2.setMPaymentMethodId("1");
        mPayment2.setMName("card");
        mPayment2.setType("custom");
        mPayment2.setSelected(false);
        paymentListDummy.add(mPayment2);

        if (!isPrimary && !isSplit && !isInstallmentActive) {
            PaymentOption mPayment3 = new PaymentOption();
            mPayment3.setMPaymentMethodId("2");
            mPayment3.setMName("Online Payment");
            mPayment3.setType("other");
            mPayment3.setSelected(false);
            paymentListDummy.add(mPayment3);
        }

        PaymentOption mPayment4 = new PaymentOption();
        mPayment4.setMPaymentMethodId("3");
        mPayment4.setMName("Custom Payment");
        mPayment4.setType("other");
        mPayment4.setSelected(false);
        paymentListDummy.add(mPayment4);

        if (isUseEDC || isOtherThanEDCBNI()) {
            if (!isPrimary && !isSplit && !isInstallmentActive) {
                PaymentOption mPayment5 = new PaymentOption();
                mPayment5.setMPaymentMethodId("4");
                mPayment5.setMName("EDC/ECR");
                mPayment5.setType("other");
                mPayment5.setSelected(false);
                paymentListDummy.add(mPayment5);
            }
        }

        // Stored methods whose type is "Custom Pembayaran", ignoring case, are gathered when they
        // are active. Every other stored method copies its active flag onto each fixed row whose
        // name matches ignoring case. For example, a stored "Cash" sets the "cash" row, and when
        // several stored methods match the same row, the last one wins.
        if (paymentCustomArrayList != null) {
            for (PaymentCustom mPaymentCustom : paymentCustomArrayList) {
                if (mPaymentCustom.getType().equalsIgnoreCase("Custom Pembayaran")) {
                    // masukkan ke list Custom
                    if (mPaymentCustom.isActive()) {
                        paymentListCustomDummy.add(mPaymentCustom);
                    }
                } else {
                    for (PaymentOption item : paymentListDummy) {
                        if (item.getMName().equalsIgnoreCase(mPaymentCustom.getMName())) {
                            item.setActive(mPaymentCustom.isActive());
                        }
                    }
                }
            }
        }

        // These derived flags override stored ones. Custom Payment is active when at least one
        // active custom method was gathered, and Online Payment is active when the online
        // integration list is non-empty.
        for (PaymentOption item : paymentListDummy) {
            if (item.getMName().equalsIgnoreCase("Custom Payment")) {
                item.setActive(!paymentListCustomDummy.isEmpty());
            }

            if (item.getMName().equalsIgnoreCase("Online Payment")) {
                item.setActive(!listPaymentOnline.isEmpty());
            }

            // With HelperSetting.isQuarerioPackActive true, an option named "EDC" is active only
            // when at least one stored integration has type "edc". Otherwise it is always active.
            if (item.getMName().equalsIgnoreCase("EDC")) {
                List<Integrations> integrations = controllerIntegrations.getIntegrations();
                int counterEdc = 0;
                for (Integrations integration : integrations) {
                    if (integration.getType().equalsIgnoreCase("edc")) {
                        counterEdc++;
                    }
                }
                if (HelperSetting.isQuarerioPackActive(mApplicationContext)) {
                    item.setActive(counterEdc > 0);
                } else {
                    item.setActive(true);
                }
            }

            // Only active rows reach the returned list, in build order, so the first row kept
            // becomes the split-payment default.
            if (item.isActive()) {
                paymentOptionFinalList.add(item);
            }
        }

        return paymentOptionFinalList;
    }

    /**
     * Builds the terminal integration entries. Unlike the online list, these carry an active flag
     * read from settings instead of a drawable. Each ECR provider adds several entries that share
     * one active flag. EDC BNI needs both its show-button setting and isQuarerioPackReady.
     */
    @NonNull
    public MutableLiveData<List<PaymentCustom>> getListPaymentQuarerioPack() {

        // Cleared first so repeated calls rebuild the list instead of appending to it.
        listPaymentsIntegrationQuarerioPack.clear();

        if (HelperSetting.getEDCBNIShowButton(mApplicationContext) && HelperSetting.isQuarerioPackReady(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName("EDC BNI");
            modelPayment.setMPaymentMethodId("edc-bni");
            modelPayment.setType("integrations");
            modelPayment.setActive(HelperSetting.getEDCBNIActive(mApplicationContext));
            listPaymentsIntegrationQuarerioPack.add(modelPayment);
        }
        if (HelperSetting.getECRBRIShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            // This entry's display name comes from a stored setting rather than a fixed string or
            // a resource.
            modelPayment.setMName(HelperSetting.getECRBRITextButton(mApplicationContext));
            modelPayment.setMPaymentMethodId("ecr-bri");
            modelPayment.setType("integrations");
            modelPayment.setActive(HelperSetting.isECRBRIActive(mApplicationContext));
            listPaymentsIntegrationQuarerioPack.add(modelPayment);

            PaymentCustom modelPayment2 = new PaymentCustom();
            modelPayment2.setMName("ECR BRI QRIS");
            modelPayment2.setMPaymentMethodId("ecr-bri-qris");
            modelPayment2.setType("integrations");
            modelPayment2.setActive(HelperSetting.isECRBRIActive(mApplicationContext));
            listPaymentsIntegrationQuarerioPack.add(modelPayment2);
        }

        if (HelperSetting.getEcrBCAShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            // This provider's entry names come from string resources, so they follow the device
            // locale.
            modelPayment.setMName(mApplicationContext.getResources().getString(R.string.payment_name_ecr_bca));
            modelPayment.setMPaymentMethodId("ecr-bca");
            modelPayment.setType("integrations");
            modelPayment.setActive(HelperSetting.isECRBCAActive(mApplicationContext));
            listPaymentsIntegrationQuarerioPack.add(modelPayment);

            PaymentCustom modelPayment2 = new PaymentCustom();
            modelPayment2.setMName(mApplicationContext.getResources().getString(R.string.payment_name_ecr_bca_qris));
            modelPayment2.setMPaymentMethodId("ecr-bca-qris");
            modelPayment2.setType("integrations");
            modelPayment2.setActive(HelperSetting.isECRBCAActive(mApplicationContext));
            listPaymentsIntegrationQuarerioPack.add(modelPayment2);

            PaymentCustom modelPayment3 = new PaymentCustom();
            modelPayment3.setMName(mApplicationContext.getResources().getString(R.string.payment_name_ecr_bca_flazz));
            modelPayment3.setMPaymentMethodId("ecr-bca-flazz");
            modelPayment3.setType("integrations");
            modelPayment3.setActive(HelperSetting.isECRBCAActive(mApplicationContext));
            listPaymentsIntegrationQuarerioPack.add(modelPayment3);
        }

        if (HelperSetting.getEcrAposBcaShowButton(mApplicationContext)) {
            PaymentCustom modelPayment = new PaymentCustom();
            modelPayment.setMName(mApplicationContext.getResources().getString(R.string.payment_name_ecr_apos_bca));
            modelPayment.setMPaymentMethodId("ecr-apos-bca");
            modelPayment.setType("integrations");
            modelPayment.setActive(HelperSetting.isEcrAposBcaActive(mApplicationContext));
            listPaymentsIntegrationQuarerioPack.add(modelPayment);

            PaymentCustom modelPayment2 = new PaymentCustom();
            modelPayment2.setMName(mApplicationContext.getResources().getString(R.string.payment_name_ecr_apos_bca_qris));
            modelPayment2.setMPaymentMethodId("ecr-apos-bca-qris");
            modelPayment2.setType("integrations");
            modelPayment2.setActive(HelperSetting.isEcrAposBcaActive(mApplicationContext));
            listPaymentsIntegrationQuarerioPack.add(modelPayment2);
        }

        // Posts the field instance itself, which the next call clears and refills.
        MutableLiveData<List<PaymentCustom>> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.postValue(listPaymentsIntegrationQuarerioPack);
        return mutableLiveData;
    }

    /**
     * Builds the ordered payment entries: optional cash and card labels first, then active custom
     * methods, then installment-backed methods. Finally it drops any later entry whose id repeats
     * an earlier one. The result is a new list, while listPaymentsCustom keeps the entries before
     * duplicates are removed.
     */
    public ArrayList<PaymentCustom> getListPaymentsOrder(boolean isPrimary, boolean isSplit, boolean isInstallmentActive) {
        listPaymentsCustom.clear();

        ControllerPaymentMethod controllerPaymentMethod = new ControllerPaymentMethod(mApplicationContext);
        ControllerIntegrations controllerIntegrations = new ControllerIntegrations(mApplicationContext);
        ControllerInstallments controllerInstallments = new ControllerInstallments(mApplicationContext);

        controllerPaymentMethod.open();
        controllerIntegrations.open();
        controllerInstallments.read();

        ArrayList<PaymentCustom> paymentCustomArrayList = controllerPaymentMethod.getPaymentCustomMethod();

        ArrayList<ModelInstallments> modelInstallments = controllerInstallments.getAllPaymentMethodByPaymentId();

        // submit item custom to array
        if (paymentCustomArrayList != null) {
            // Cash and card rows are added only for a non-primary split with installments active.
            // Each label is added unless a stored non-custom method with that name, ignoring case,
            // is inactive. A label with no stored method is still added. For example, stored cash
            // active and card inactive give states 1 and 2, so only cash is added.
            if (!isPrimary && isSplit && isInstallmentActive) {
                // 0 = not found, 1 = active, 2 = inactive
                int cashState = 0;
                int cardState = 0;
                // If several stored methods share a label, the last one decides the state.
                for (PaymentCustom item : paymentCustomArrayList) {
                    if (!item.getType().equalsIgnoreCase("Custom Pembayaran")) {
                        if (item.getMName().equalsIgnoreCase(mApplicationContext.getResources().getString(R.string.cash_label))) {
                            cashState = item.isActive() ? 1 : 2;
                        }
                        if (item.getMName().equalsIgnoreCase(mApplicationContext.getResources().getString(R.string.card_label))) {
                            cardState = item.isActive() ? 1 : 2;
                        }
                    }
                }


                if (cashState != 2) {
                    listPaymentsCustom.add(new PaymentCustom(null, mApplicationContext.getResources().getString(R.string.cash_label), ""));
                }

                if (cardState != 2) {
                    listPaymentsCustom.add(new PaymentCustom(null, mApplicationContext.getResources().getString(R.string.card_label), ""));
                }
            }

            // Active custom methods are copied with the localized custom type. This runs for every
            // flag combination whenever stored methods exist.
            for (PaymentCustom item : paymentCustomArrayList) {
                if (item.getType().equalsIgnoreCase("Custom Pembayaran") && item.isActive()) {
                    PaymentCustom mPaymentCustom = new PaymentCustom();
                    mPaymentCustom.setMPaymentMethodId(item.getMPaymentMethodId());
                    mPaymentCustom.setMName(item.getMName());
                    mPaymentCustom.setType(mApplicationContext.getString(R.string.custom));
                    listPaymentsCustom.add(mPaymentCustom);
                }
            }
        }

        // Installment methods are added only when neither primary nor split, and only with a
        // non-null name and a non-zero installment number.
        if (!isPrimary && !isSplit && modelInstallments != null) {
            for (ModelInstallments item : modelInstallments) {
                if (item.getPaymentMethodName() != null) {
                    if (item.getInstallmentNumber() != 0) {
                        PaymentCustom mPaymentCustom = new PaymentCustom();
                        mPaymentCustom.setMPaymentMethodId(item.getPaymentMethodId());
                        mPaymentCustom.setMName(item.getPaymentMethodName());
                        mPaymentCustom.setType(item.getPaymentMethodType());

                        // The comparison ignores case, so "TUNAI" is excluded too. A blank but
                        // non-empty name, such as a single space, still passes.
                        boolean isNotDefaultPaymentMethod = !item.getPaymentMethodName().equalsIgnoreCase("Tunai") && !item.getPaymentMethodName().equalsIgnoreCase("Kartu") && item.getPaymentMethodName().length() != 0;
                        if (isNotDefaultPaymentMethod) {
                            listPaymentsCustom.add(mPaymentCustom);
                        }
                    }
                }
            }
        }

        // Duplicate removal keeps the first entry for each id, so earlier steps take precedence.
        // For example, a custom method and an installment method with the same id yield only the
        // custom one.
        return getNewPaymentMethodList(listPaymentsCustom);
    }

    /**
     * Keeps the first occurrence of each non-null id and every entry whose id is null, preserving
     * order. For example, ids [null, "7", "7", null] give [null, "7", null]. Each candidate is
     * compared with all entries kept so far, so the work grows with the square of the list size.
     */
    public ArrayList<PaymentCustom> getNewPaymentMethodList(ArrayList<PaymentCustom> listPaymentsCustom) {
        ArrayList<PaymentCustom> newPaymentMethodList = new ArrayList<>();
        for (int i = 0; i < listPaymentsCustom.size(); i++) {
            PaymentCustom payment = listPaymentsCustom.get(i);
            // The first entry is added without a check because nothing has been kept yet.
            if (newPaymentMethodList.size() > 0) {
                if (!filterRedundantData(newPaymentMethodList, payment)) {
                    newPaymentMethodList.add(payment);
                }
            } else {
                newPaymentMethodList.add(payment);
            }
        }
        return newPaymentMethodList;
    }

    /**
     * True when either ECR provider's show-button setting is on. getListPaymentOption uses it to
     * offer the EDC/ECR row even when isUseEDC is false.
     */
    private boolean isOtherThanEDCBNI() {
        return HelperSetting.getECRBRIShowButton(mApplicationContext) || HelperSetting.getEcrBCAShowButton(mApplicationContext);
    }

    /**
     * Returns the cached online list without rebuilding it. The list stays empty until
     * getListPaymentMethod or getListPaymentOption has run populatePaymentMethod.
     */
    @NonNull
    public List<PaymentCustom> getListOnlinePayment() {
        return listPaymentsIntegrationFix;
    }
}
