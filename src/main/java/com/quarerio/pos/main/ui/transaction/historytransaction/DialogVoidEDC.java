/*
 * Shows a small dialog listing payment-terminal integrations available for a void. Each
 * integration whose show setting is on becomes a PaymentCustom item in a PaymentMethodAdapter, and
 * a tap reports that item's name through CallBackDialogVoidEDC. init must run after
 * rvPaymentMethods is bound: initUi creates the adapter and configures the RecyclerView, then
 * initData fills the adapter.
 */
package com.quarerio.pos.main.ui.transaction.historytransaction;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.BaseDialogFragment;
import com.quarerio.pos.main.ui.transaction.paymentmethod.PaymentMethodAdapter;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVoidEDC;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;
import java.util.List;

public class DialogVoidEDC extends BaseDialogFragment implements PaymentMethodAdapter.PaymentMethodCallback {

    public RecyclerView rvPaymentMethods;

    /**
     * Must be set with setCallBackDialogVoidEDC before an item can be tapped, since
     * onPaymentMethodClick calls it without a null check.
     */
    public CallBackDialogVoidEDC callbackVoidEDC;

    public PaymentMethodAdapter paymentEDCAdapter;

    /**
     * Order matters, because the item loader returns early while paymentEDCAdapter is still null.
     */
    public void init() {
        initUi();
        initData();
    }

    private void initData() {
        setPaymentQuarerioPackIntegrations();
    }

    private void initUi() {
        setUpPaymentMethodEDC();
    }

    public void close() {
        dismiss();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), getTheme());
    }

    /**
     * Builds at most two items, one per integration whose show-button setting is on. The active
     * flag comes from a separate setting, so a shown item can be inactive. The list is empty when
     * neither setting is on.
     */
    private List<PaymentCustom> getListPaymentMethodEDC() {
        List<PaymentCustom> paymentMethods = new ArrayList<>();

        if (HelperSetting.getECRBRIShowButton(getContext())) {
            PaymentCustom paymentMethodECR = new PaymentCustom();
            paymentMethodECR.setMName(getActivity().getResources().getString(R.string.payment_name_ecr_bri_qris));
            paymentMethodECR.setMPaymentMethodId("ecr-bri-qris");
            paymentMethodECR.setType("integrations");
            paymentMethodECR.setActive(HelperSetting.isECRBRIActive(getContext()));
            paymentMethods.add(paymentMethodECR);
        }

        if (HelperSetting.getEcrBCAShowButton(getContext())) {
            PaymentCustom paymentMethodECRBCA = new PaymentCustom();
            paymentMethodECRBCA.setMName(getActivity().getResources().getString(R.string.payment_name_ecr_bca));
            paymentMethodECRBCA.setMPaymentMethodId("ecr-bca");
            paymentMethodECRBCA.setType("integrations");
            paymentMethodECRBCA.setActive(HelperSetting.isECRBCAActive(getContext()));
            paymentMethods.add(paymentMethodECRBCA);
        }

        return paymentMethods;
    }


    private void setPaymentQuarerioPackIntegrations() {

        if (paymentEDCAdapter == null) {
            return;
        }

        paymentEDCAdapter.setItems(getListPaymentMethodEDC());
    }

    private void setUpPaymentMethodEDC() {

        // An existing adapter is reused, so calling init again only resets the layout manager and
        // the items.
        if (paymentEDCAdapter == null) {
            paymentEDCAdapter = new PaymentMethodAdapter(this);
        }

        // The layout is chosen from the list of integrations to show, since initData sets the
        // items afterwards.
        if (isTab() && getListPaymentMethodEDC().size() > 1) {
            // Two columns are used only on a tablet with both integrations listed. A phone with
            // both, or a tablet with one, gets a single-column list.
            rvPaymentMethods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            rvPaymentMethods.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        rvPaymentMethods.setNestedScrollingEnabled(false);
        rvPaymentMethods.setFocusable(false);
        rvPaymentMethods.setAdapter(paymentEDCAdapter);
    }

    @Override
    public void onPaymentMethodClick(PaymentCustom paymentCustom) {
        // Only the display name is passed back, not the id or the active flag.
        callbackVoidEDC.resultDialog(paymentCustom.getMName());
    }

    /**
     * Returns this so the callback can be chained onto a freshly built dialog.
     */
    public DialogVoidEDC setCallBackDialogVoidEDC(CallBackDialogVoidEDC callBackDialogVoidEDC) {
        this.callbackVoidEDC = callBackDialogVoidEDC;
        return this;
    }
}
