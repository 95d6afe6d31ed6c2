/*
 * Full-screen dialog where the user picks between splitting the payment and splitting the bill for
 * the current transaction. Tapping a choice only records it in type and shows its frame. The
 * select button then runs either splitPayment or splitBill. splitPayment sets a default split
 * payment and navigates through the parent fragment's NavController. splitBill fills static order
 * and table state and starts a phone or tablet split-bill activity. Both paths depend on the plan
 * and permission set loaded by checkTier, and show a tier pop-up instead when the plan is free or
 * the permission is missing.
 */
package com.quarerio.pos.main.ui.split;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.databinding.XDialogSplitPaymentBinding;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.split.bill.activity.SplitBillActivityTabletV2;
import com.quarerio.pos.main.ui.split.bill.activity.SplitBillActivityV2;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SplitDialogFragment extends BaseDialogFragmentViewModel<XDialogSplitPaymentBinding, SplitDialogViewModel>
        implements View.OnClickListener {
    private static final String TAG = SplitDialogFragment.class.getSimpleName();

    /**
     * Argument key; a true boolean stored under it disables the split-bill choice when the view is
     * set up.
     */
    public static String DISABLE_SPLIT_BILL = "disableSplitBill";

    /**
     * 0 means split payment and 1 means split bill. It starts at 0 by default, so select acts as
     * split payment until split bill is chosen.
     */
    private byte type;
    /**
     * Loaded in checkTier; while it is null, both split actions return without doing anything.
     */
    private Set<String> permissionList;
    private TransactionViewModel transactionViewModel;

    @Override
    public SplitDialogViewModel getViewModel() {
        // Scoped to this fragment rather than the activity, so each dialog instance gets its own
        // SplitDialogViewModel, while TransactionViewModel is shared with the activity.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SplitDialogViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_split_payment;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared TransactionViewModel is fetched here, before onViewCreated registers the
        // observer that uses it.
        initExtraViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initObservers();
        setupUI();
    }

    private void initObservers() {
        // Forwards the default split payment from getDefaultPaymentOption to the activity-scoped
        // TransactionViewModel.
        getViewModel().eventSetPaymentCustom.observe(getViewLifecycleOwner(), value -> transactionViewModel.setCustomPayment(value));
    }

    private void setupUI() {
        // checkTier must run first because it loads permissionList, which both split actions need
        // later.
        checkTier();

        if (isDisableSplit()) {
            disableButtonSplitBill();
        }

        getViewDataBinding().btnSplitPayment.setOnClickListener(this);
        getViewDataBinding().btnSplitBill.setOnClickListener(this);
        getViewDataBinding().btnSelect.setOnClickListener(this);
        getViewDataBinding().close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_split_payment:
                onBtnSplitPaymentClicked();
                break;
            case R.id.btn_split_bill:
                onBtnSplitBillClicked();
                break;
            case R.id.btn_select:
                onBtnSelect();
                break;
            case R.id.close:
                onCloseClicked();
                break;
        }
    }

    private void initExtraViewModel() {
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
    }

    private boolean isDisableSplit() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(DISABLE_SPLIT_BILL))
            return bundle.getBoolean(DISABLE_SPLIT_BILL);
        return false;
    }

    private void onCloseClicked() {
        dismiss();
    }

    private void onBtnSplitPaymentClicked() {
        getViewDataBinding().flSplitPayment.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden frame's space, so the layout does not shift
        // when the choice changes.
        getViewDataBinding().flSplitBill.setVisibility(View.INVISIBLE);
        type = 0;
        getViewDataBinding().btnSelect.setEnabled(true);
    }

    private void onBtnSplitBillClicked() {
        getViewDataBinding().flSplitPayment.setVisibility(View.INVISIBLE);
        getViewDataBinding().flSplitBill.setVisibility(View.VISIBLE);
        type = 1;
        getViewDataBinding().btnSelect.setEnabled(true);
    }

    private void onBtnSelect() {
        if (type == 0) {
            splitPayment();
        } else if (type == 1) {
            splitBill();
        }
        // This runs after either action, so the button is locked for a second even when the action
        // returned early.
        delayNextButtonTrigger(getViewDataBinding().btnSelect);
    }

    /* Disable button sementara, supaya user nya tidak klik 2x secara cepat (double click)  */
    private void delayNextButtonTrigger(View nextButton) {
        nextButton.setEnabled(false);
        nextButton.postDelayed(() -> nextButton.setEnabled(true), 1000);
    }

    private void splitPayment() {
        // This is called before the tier check, so the default payment is stored and forwarded
        // even when navigation is refused.
        getViewModel().getDefaultPaymentOption();
        if (getViewModel().modelBilling.getValue() == null || permissionList == null) {
            return;
        }

        // Navigation needs a non-free plan and the "split bills" permission; for example, a "free"
        // plan goes to the pop-up whatever permissions it has.
        if (!getViewModel().modelBilling.getValue().getSubscriptionType().equals("free") && permissionList.contains("split bills")) {
            // The nav action is resolved from the parent fragment's view, so without a parent or
            // its view the click does nothing.
            if (getParentFragment() == null) return;
            if (getParentFragment().getView() == null) return;
            Navigation.findNavController(getParentFragment().getView()).navigate(R.id.action_transaction_payment_to_split_payment);
        } else {
            Dialogmanager dialog = new Dialogmanager();
            dialog.dialogPopUpTier(getViewModel().modelBilling.getValue().getSubscriptionType(), "split bills", false, false, getChildFragmentManager());
        }
    }

    private void splitBill() {
        if (getViewModel().modelBilling.getValue() == null || permissionList == null) {
            return;
        }

        if (getViewModel().modelBilling.getValue().getSubscriptionType().equals("free") || !permissionList.contains("split bill transactions")) {
            Dialogmanager dialog = new Dialogmanager();
            dialog.dialogPopUpTier(getViewModel().modelBilling.getValue().getSubscriptionType(), "split bill transactions", false, false, getChildFragmentManager());
            return;
        }

        // The static order and table values are reset first, so a missing order or table leaves -1
        // and 0 instead of values from an earlier split.
        HelperSetting.splitParentOrderId = -1;
        ControllerTable.currentTableNumber = 0;
        ControllerTableV2.currentTableNumber = 0;

        ModelOrderV2 modelOrderV2 = getViewModel().modelOrder.getValue();
        if (modelOrderV2 != null) {
            HelperSetting.splitParentOrderId = modelOrderV2.getId();
        }

        Transaction transaction = DataRepository.getInstance(getBaseActivity()).getTransactionRepository().getTransaction(false);
        // With no transaction, the reset values stay and no activity is started.
        if (transaction == null) return;

        ModelTableV2 modelTableV2 = transaction.modelTable.getValue();
        if (modelTableV2 != null) {
            ControllerTable.currentTableNumber = modelTableV2.getRowId();
            ControllerTableV2.currentTableNumber = modelTableV2.getRowId();
        }

        Intent intent;
        // is_phone is a boolean resource, so the device's resource configuration decides between
        // the phone and tablet activity.
        if (getResources().getBoolean(R.bool.is_phone)) {
            intent = new Intent(getBaseActivity(), SplitBillActivityV2.class);
        } else {
            intent = new Intent(getBaseActivity(), SplitBillActivityTabletV2.class);
        }

        List cartItems = transaction.cartItems.getValue();
        SalesType salesType = transaction.salesType.getValue();
        if (cartItems == null) return;
        // The cart is sent twice: once as the "cart_items" extra, and once as a copied parcelable
        // list under "cart_item" together with the sales type.
        intent.putExtra("cart_items", (ArrayList) cartItems);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cart_item", new ArrayList<>(cartItems));
        bundle.putParcelable("sales_type", transaction.salesType.getValue());
        intent.putExtras(bundle);

        startActivity(intent);
    }

    private void disableButtonSplitBill() {
        getViewDataBinding().flSplitBill.setEnabled(false);
        getViewDataBinding().btnSplitBill.setEnabled(false);
        // Disabling only stops clicks; the background swap is what makes the disabled state
        // visible.
        getViewDataBinding().flSplitBillMain.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.rounded_blue_border_4dp_2_disable));
    }

    private void disableButtonSplitPayment() {
        getViewDataBinding().flSplitPayment.setEnabled(false);
        getViewDataBinding().btnSplitPayment.setEnabled(false);
        getViewDataBinding().flSplitPaymentMain.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.rounded_blue_border_4dp_2_disable));
    }

    private void checkTier() {
        permissionList = HelperSetting.getPermissionTier(getBaseActivity());

        if (getViewModel().modelBilling.getValue() == null || permissionList == null) {
            return;
        }

        // Each badge shows when the plan is free or its permission is missing; for example, a
        // "free" plan shows both badges.
        if (getViewModel().modelBilling.getValue().getSubscriptionType().equals("free") || !permissionList.contains("split bill transactions")) {
            getViewDataBinding().tierSplitPayment.setVisibility(View.VISIBLE);
        } else {
            getViewDataBinding().tierSplitPayment.setVisibility(View.GONE);
        }

        if (getViewModel().modelBilling.getValue().getSubscriptionType().equals("free") || !permissionList.contains("split bills")) {
            getViewDataBinding().tierSplitBill.setVisibility(View.VISIBLE);
        } else {
            getViewDataBinding().tierSplitBill.setVisibility(View.GONE);
        }
    }
}
