/*
 * Lets the user choose between split payment and split bill, then reports the choice as a byte
 * code through the callback. Clicking an option shows its frame, hides the other one and records
 * type; the select button then sends that type. init() clears focus and shows or hides upgrade
 * markers based on the billing record and the permission tier. When disableSplit is set, init()
 * also shows the split-bill option as disabled. DialogSplitPayment_ assigns the view fields before
 * init() runs.
 */
package com.quarerio.pos.newpos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogSplitPayment;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.model.ModelBillingV2;

import java.util.Set;

public class DialogSplitPayment extends BaseDialogNotFullscreen<CallBackDialogSplitPayment> {

    public FrameLayout flSplitPayment;

    public FrameLayout flSplitBill;

    public TextView btnSelect;

    public Button btnSplitBill;

    public ImageView tierSplitBill;

    public ImageView tierSplitPayment;

    /**
     * When true, the split-bill option stays visible but disabled, and choosing it leaves
     * btnSelect disabled.
     */
    public boolean disableSplit;

    /**
     * Holds TYPE.BTN_SPLIT_PAYMENT or TYPE.BTN_SPLIT_BILL. It starts at 0, the split-payment code,
     * before any option is clicked.
     */
    private byte type;

    public interface TYPE {
        byte BTN_SPLIT_PAYMENT = 0;
        byte BTN_SPLIT_BILL = 1;
    }

    /**
     * Each marker is shown when the subscription is "free" or the tier set lacks the named
     * permission. Example: a paid plan whose set has "split bills" but not "split bill
     * transactions" shows only tierSplitPayment. With no billing record or no tier set, both
     * markers keep their layout visibility.
     */
    private void checkTier() {
        DaoBillingV2 mDaoBilling = new DaoBillingV2(getContext());
        ModelBillingV2 modelBillingV2 = mDaoBilling.getBilling();
        Set<String> permission_tier = HelperSetting.getPermissionTier(getContext());
        if (modelBillingV2 == null || permission_tier == null)
            return;

        if (modelBillingV2.getSubscriptionType().equals("free") || !permission_tier.contains("split bill transactions"))
            tierSplitPayment.setVisibility(View.VISIBLE);
        else
            tierSplitPayment.setVisibility(View.GONE);

        if (modelBillingV2.getSubscriptionType().equals("free") || !permission_tier.contains("split bills"))
            tierSplitBill.setVisibility(View.VISIBLE);
        else
            tierSplitBill.setVisibility(View.GONE);
    }

    /**
     * Disables the button for 1000 ms, so a fast double tap cannot fire the callback twice.
     */
    private void delayNextButtonTrigger(View button) {
        button.setEnabled(false);
        button.postDelayed(() -> button.setEnabled(true), 1000);
    }

    public void disableButtonSplitBill() {
        flSplitBill.setVisibility(View.VISIBLE);
        flSplitBill.setEnabled(false);
        btnSplitBill.setEnabled(false);
        flSplitBill.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_blue_border_4dp_2_disable));
    }

    public void init() {
        clearFocus();
        checkTier();
        if (disableSplit)
            disableButtonSplitBill();
    }

    public void onBtnSelect() {
        // Without a callback nothing is sent and the button is not throttled.
        if (callback != null) {
            callback.onClicked(type);
            delayNextButtonTrigger(btnSelect);
        }
    }

    public void onBtnSplitPaymentClicked() {
        flSplitPayment.setVisibility(View.VISIBLE);
        // When splitting is disabled, the split-bill frame is left visible so its disabled look
        // from disableButtonSplitBill stays on screen.
        if (!disableSplit) flSplitBill.setVisibility(View.INVISIBLE);
        type = TYPE.BTN_SPLIT_PAYMENT;
        btnSelect.setEnabled(true);
    }

    public void onBtnSplitBillClicked() {
        flSplitPayment.setVisibility(View.INVISIBLE);
        flSplitBill.setVisibility(View.VISIBLE);
        type = TYPE.BTN_SPLIT_BILL;
        // Overwrites any earlier enabled state of btnSelect: it becomes enabled only when
        // splitting is allowed.
        btnSelect.setEnabled(!disableSplit);
    }

    private void clearFocus() {
        getActivity().getWindow().getDecorView().clearFocus();
    }

    public void onCloseClicked() {
        this.dismiss();
    }
}
