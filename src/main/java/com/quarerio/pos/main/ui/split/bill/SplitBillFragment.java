/*
 * Lets the user split one cart into several bills and pay each bill in turn. Items move between
 * the remaining-items list and the current-bill list through SplitBillViewModel. The view model
 * reports back through LiveData events, which this fragment turns into adapter notifications and
 * setContent refreshes. When a bill's pay screen returns OK, the paid order is read back from the
 * database and appended to the bill history, and billNumber advances. Saving puts the leftover
 * snapshot back into the static ControllerCartV2 cart and saves it; once the Star print queue is
 * done, onStarFinishAll clears the cart and restarts TransactionActivity. State is shared with the
 * rest of the app through static fields on ControllerCartV2, ModelCartV2, HelperSetting,
 * ControllerTable and ControllerOrderList.
 */
package com.quarerio.pos.main.ui.split.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentSplitBillBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.split.bill.activity.payorder.SplitPayOrderActivityTabletV2;
import com.quarerio.pos.main.ui.split.bill.activity.payorder.SplitPayOrderActivityV2;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.adapter.OrderBillRvAdapterV2;
import com.quarerio.pos.newpos.adapter.OrderItemRvAdapterV2;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callback.CallbackBillIDetail;
import com.quarerio.pos.newpos.callback.CallbackOrderItem;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.OrderUtilsV2;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.starmicronics.starioextension.StarIoExtManagerListener;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * The fragment receives item and bill clicks from the two custom list views, Star printer
 * completion through StarFinishListener, and special-promo selection from the discount dialog
 * through RecyclerListener.
 */
public class SplitBillFragment extends BaseFragmentViewModel<XFragmentSplitBillBinding, SplitBillViewModel> implements CallbackOrderItem, CallbackBillIDetail, PrintingStar.StarFinishListener, RecyclerListener {

    /**
     * Screen name passed to trackScreen on every resume.
     */
    private static final String TAG = SplitBillFragment.class.getSimpleName();

    /**
     * adapterItem renders beanCartItemList, the items still left to split, with an add icon.
     * adapterItemBill renders beanCartItemBillList, the bill being built, with a remove icon. Both
     * are notified from the view-model events in initObservers.
     */
    private OrderItemRvAdapterV2 adapterItem, adapterItemBill;
    /**
     * Renders billList, the history of paid bills. Each bill is a header row followed by one row
     * per item, appended in onActivityResult.
     */
    private OrderBillRvAdapterV2 adapterBill;

    /**
     * The field is kept so that opening the discount dialog again first dismisses a visible one.
     * onItemClick and the save and cancel callbacks dismiss it after use.
     */
    private AlertDialog dialogAddDiscount;

    /**
     * Created lazily on the first showLoading call and reused after that.
     */
    private DialogLoading dialogLoading;

    /**
     * Rebuilt on every goToPayOrderActivity event. It carries the payment type, the sales type and
     * the isLast flag to the pay screen.
     */
    private Bundle bundleSplitBillPay;


    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void showDialogError() {

    }

    @Override
    public void notifyData(int delay) {

    }

    /**
     * ViewModelProvider scopes the view model to this fragment, so repeated calls return the same
     * SplitBillViewModel instance. Its lists and counters therefore persist between calls.
     */
    @Override
    public SplitBillViewModel getViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SplitBillViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_split_bill;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. The view-model data must exist before initLayout builds the adapters
        // over its lists. The observers use adapterItem and adapterItemBill, so they are
        // registered only after setAdapter has created them.
        getViewModel().initData();
        getViewModel().createNewOrder();
        initLayout();
        initObservers();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends one screen-view hit per fragment creation, under the split-bill label.
        Tracker tracker = ((QuarerioApplication) getBaseActivity().getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(getString(R.string.label_split_bill));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        onNewArgument();
        getBaseActivity().getSupportActionBar().setTitle(getString(R.string.label_split_bill));

        // The callback is enabled from the start and tied to this fragment's lifecycle. System
        // back therefore always goes to onBackPressed. When onBackPressed returns early, the press
        // is swallowed and the screen stays open.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    /**
     * Runs on every resume so the Star printer helper holds the current context and dialog. The
     * printer is initialised only when a receipt printer exists and its port contains "BT:STAR".
     * This fragment is registered as the finish listener so that onStarFinishAll fires when
     * printing completes.
     */
    public void initPrinterStar(){
        HelperPrinter helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(getBaseActivity().getApplicationContext());
        PrintingStar.getInstance().setContext(getContext());
        if (helperPrinter.getReceiptPrinter() != null && helperPrinter.getReceiptPrinter().getPort().contains("BT:STAR")) {
            PrintingStar.getInstance().init(getContext(), helperPrinter.getReceiptPrinter().getPort(), new StarIoExtManagerListener() {
            });
        }

        PrintingStar.getInstance().setFinishListener(this);
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(getContext());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 11 matches the startActivityForResult call that opens the split pay screen.
        // Only a successful return closes the current bill.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            // A new order is prepared for the next bill, and the current-bill list is emptied now
            // that the bill is paid.
            getViewModel().createNewOrder();
            getViewModel().beanCartItemBillList.clear();
            getViewModel().tempForSaving.clear();
            // The save snapshot is rebuilt from the items still remaining, keeping only PRODUCT
            // and CUSTOM_AMOUNT rows. Each kept item is deep-copied through a Gson JSON round
            // trip, so later edits to the remaining items do not change what buttonSaveOrderClick
            // saves.
            for (BeanCartItem beanCartItem : getViewModel().beanCartItemList) {
                if (beanCartItem.getType() == BeanCartItem.Type.PRODUCT || beanCartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                    getViewModel().tempForSaving.add(getViewModel().gson.fromJson(getViewModel().gson.toJson(beanCartItem), BeanCartItem.class));
                }
            }
            adapterItemBill.notifyDataSetChanged();
            // The pay screen must return an Integer "order_id" extra. It is read here and again
            // below to load the order and its items.
            getViewModel().orderIds.add((Integer) data.getExtras().get("order_id"));
            // Restores the chosen customer and the table into the static holders, so the next
            // order is created with the same customer and table.
            ControllerOrderList.setCurrentCustomerId(getViewModel().mCustomerChosenId);
            ControllerTable.currentTableNumber = getViewModel().currentTable;
            ModelOrderV2 orderTransaction = getViewModel().controllerOrder.getOrderById((Integer) data.getExtras().get("order_id"));
            HelperLog.d("onActivityResult HelperSetting.splitParentOrderId data.getExtras().get(\"order_id\"): " + data.getExtras().get("order_id") );
            String paymentTypeName = "";
            // Maps the stored payment type, compared case-insensitively with the enum names, to a
            // display label. A type outside these four leaves the label empty.
            if (orderTransaction.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.PAYUP.name().toString())) {
                paymentTypeName = getString(R.string.payup_uc);
            } else if (orderTransaction.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CARD.name().toString())) {
                paymentTypeName = getString(R.string.card_uc);
            } else if (orderTransaction.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.KARTUKU.name().toString())) {
                paymentTypeName = getString(R.string.kartuku_uc);
            } else if (orderTransaction.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CASH.name().toString())) {
                paymentTypeName = getString(R.string.cash_uc);
            }

            ControllerItemV2 controllerItem = new ControllerItemV2(getContext());
            // The paid order's items are reloaded from the database rather than taken from the
            // in-memory bill list, so the history shows exactly what was stored.
            List<ModelItemV2> modelItemList = controllerItem.getItemsByOrderId((Integer) data.getExtras().get("order_id"));
            orderTransaction.setItems(modelItemList);
            // Each paid bill adds a header row (type 1) carrying the payment label, then one row
            // per item (type 0), all tagged with the current billNumber. For example, bill 1 with
            // two items adds three rows numbered 1.
            getViewModel().billList.add(new ModelBillV2(null, 1, getViewModel().billNumber, paymentTypeName));
            for (ModelItemV2 modelItem : orderTransaction.getItems()) {
                getViewModel().billList.add(new ModelBillV2(modelItem, 0, getViewModel().billNumber, ""));
            }
            adapterBill.notifyDataSetChanged();
            getViewModel().transaction.isSplitBillCreated = true;
            // billNumber is incremented only after the rows are tagged, so the rows keep the paid
            // bill's number while setContent shows the next bill's name. Once billNumber is above
            // 1, onBackPressed no longer undoes the split.
            getViewModel().billNumber++;
            HelperLog.d("[SplitBillFragment] onActivityResult");
            setContent();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getBaseActivity().getMenuInflater().inflate(R.menu.split_bill, menu);
        MenuItem itemDiscount = menu.findItem(R.id.action_discount);
        // The cart-discount action is shown only to users with the EDIT_DISCOUNT permission.
        if (!HelperPermission.validatePermission(getContext(), HelperPermission.Permission.EDIT_DISCOUNT)) {
            itemDiscount.setVisible(false);
        } else {
            itemDiscount.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_save) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setMessage(R.string.label_dialog_confirmation_split_bill);
            alertDialog.setTitle(R.string.label_split_bill);

            AlertDialog dialogSplitBill = alertDialog.create();

            dialogSplitBill.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            dialogSplitBill.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                    (dialog, which) -> {
                        dialog.dismiss();
                        buttonSaveOrderClick();
                        // One second after saving, if the Star printer has no queued tasks,
                        // onStarFinishAll is called directly to clear the cart and leave the
                        // screen. With tasks queued, the finish listener re-registered in
                        // buttonSaveOrderClick is left to call it.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                () -> {
                                    if (PrintingStar.getInstance().getTaskList().size() == 0) {
                                        onStarFinishAll();
                                    }
                                }, 1000);
                    });
            dialogSplitBill.show();
        } else if (id == R.id.action_discount) {
            // A dialog still showing from an earlier tap is dismissed, so only one discount dialog
            // is ever open.
            if (dialogAddDiscount != null && dialogAddDiscount.isShowing()) {
                dialogAddDiscount.dismiss();
            }
            dialogAddDiscount = DialogUtils.createAlertDialog(getContext(), "", "", null);

            AddDiscountPhoneView addDiscountPhoneView = new AddDiscountPhoneView(getContext());
            // The discount view is sized to getWidth, 45% of the longer screen side, so its width
            // does not depend on orientation.
            addDiscountPhoneView.setLayoutParams(new RecyclerView.LayoutParams(getWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));

            // The toggle is preset from the current unit. Rupiah mode passes 9 to
            // setTextLengthByType and percent mode passes 5; the unit callbacks below pass the
            // same values when the user switches.
            if (getViewModel().cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
                addDiscountPhoneView.setDiscCashSelected(true);
                addDiscountPhoneView.setDiscPercentSelected(false);

                addDiscountPhoneView.setTextLengthByType(9);
            } else {
                addDiscountPhoneView.setDiscCashSelected(false);
                addDiscountPhoneView.setDiscPercentSelected(true);

                addDiscountPhoneView.setTextLengthByType(5);
            }

            // An existing cart discount is prefilled only when it is non-zero, formatted by
            // handleZeroDecimal.
            double totalDiscount = ControllerCartV2.getCartDiscount();

            if (totalDiscount != 0) {
                addDiscountPhoneView.setDiscountValue(HelperCurrency.handleZeroDecimal(totalDiscount));
            }
            ControllerPromoV2 controllerPromo = new ControllerPromoV2(getContext());



            addDiscountPhoneView.setRecyclerListener(this);

            // The promo database is opened only around the active special-promo query. The promo
            // list is shown only when at least one special promo is active.
            controllerPromo.open();
            if (controllerPromo.getActivePromosSpecial().size() > 0) {
                addDiscountPhoneView.setList(controllerPromo.getActivePromosSpecial());
                addDiscountPhoneView.setVisibilityListPromoSpecial(View.VISIBLE);
            } else {
                addDiscountPhoneView.setVisibilityListPromoSpecial(View.GONE);
            }
            controllerPromo.close();



            addDiscountPhoneView.setListener(new CallbackAddDiscount() {
                @Override
                public void onDiscountSaveClicked(View view, String discValue, ModelPromoV2 modelPromoV2) {
                    // Promos limited to customer types are checked against the order's customer.
                    // The id is read from HelperSetting.currentOrderIdCustomer, which must be
                    // empty or parse as an integer. The customer passes only when it exists, has a
                    // non-empty uuid, and its type id equals the id of an entry in the promo's
                    // customer-type list.
                    if (modelPromoV2 != null && modelPromoV2.isAppliedToCustomerType()) {
                        ControllerCustomer controllerCustomer = new ControllerCustomer(requireContext());
                        ModelCustomer currentCustomer = !TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer) ? controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer)) : null;
                        String idTypeCustomer = currentCustomer != null ? currentCustomer.getCustomerTypeId() : null;
                        boolean isCustomerValid = false;
                        boolean isCustomerIdValid = false;
                        if (currentCustomer != null) {
                            isCustomerIdValid = true;
                        }
                        if (currentCustomer != null && !TextUtils.isEmpty(currentCustomer.getUuid()) && modelPromoV2.getPromoCustomerType() != null) {
                            @SuppressWarnings("unchecked")
                            ArrayList<PromoCustomerTypeData> promoCustomerTypeDataList = modelPromoV2.getPromoCustomerType().getData();
                            if (promoCustomerTypeDataList != null && !promoCustomerTypeDataList.isEmpty()) {
                                isCustomerValid = promoCustomerTypeDataList.stream()
                                        .anyMatch(customerType -> Objects.equals(customerType.getMId(), idTypeCustomer));
                            }
                        }
                        // On failure the discount is not applied. The message depends on whether a
                        // customer was loaded at all, and a promo without a title falls back to a
                        // generic name.
                        if (!isCustomerValid) {
                            String promoNameError = modelPromoV2.getMTitle();
                            if (TextUtils.isEmpty(promoNameError)) {
                                promoNameError = "Diskon ini";
                            }
                            String customerInvalidMessage;
                            if (isCustomerIdValid) {
                                customerInvalidMessage = promoNameError + " tidak berlaku pada pelanggan yang Anda pilih!";
                            } else {
                                customerInvalidMessage = promoNameError + " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                            }
                            new android.app.AlertDialog.Builder(view.getContext())
                                    .setTitle(R.string.attention)
                                    .setMessage(customerInvalidMessage)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                            return;
                        }
                    }
                    // The typed value is validated against the static unit field, which the unit
                    // callbacks below update. An invalid value shows a unit-specific message and
                    // applies nothing.
                    if (!OrderUtilsV2.validateCartDiscount(view.getContext(), discValue, SplitBillViewModel.cartDiscountUnit)) {
                        new android.app.AlertDialog.Builder(view.getContext())
                                .setTitle(R.string.attention)
                                .setMessage(SplitBillViewModel.cartDiscountUnit == ModelCartV2.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_transaksi_invalid)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        return;
                    }
                    // The unit applied is taken from the view's percent toggle at save time, and
                    // the totals are refreshed before the dialog closes.
                    applyDiscountTransaction(
                            addDiscountPhoneView.isPercentDisc() ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH,
                            discValue);

                    setContent();
                    dialogAddDiscount.dismiss();
                }

                @Override
                public void onUnitPercentClicked(View view) {
                    addDiscountPhoneView.setDiscCashSelected(false);
                    addDiscountPhoneView.setDiscPercentSelected(true);
                    // This writes the static cartDiscountUnit on SplitBillViewModel, the same
                    // field the validation above reads.
                    getViewModel().cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;

                    addDiscountPhoneView.setTextLengthByType(5);
                }

                @Override
                public void onUnitRupiahClicked(View view) {
                    addDiscountPhoneView.setDiscCashSelected(true);
                    addDiscountPhoneView.setDiscPercentSelected(false);
                    getViewModel().cartDiscountUnit = ModelCartV2.DiscountUnit.RUPIAH;

                    addDiscountPhoneView.setTextLengthByType(9);
                }

                @Override
                public void onDiscountCancelClicked(View view) {
                    dialogAddDiscount.dismiss();
                }
            });
            dialogAddDiscount.setView(addDiscountPhoneView);
            dialogAddDiscount.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Analytics tracking and printer setup run on every resume, not just once, so the finish
     * listener and Star dialog are bound to the currently resumed fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
        initPrinterStar();
        HelperLog.d("[SplitBillFragment] onResume");
    }

    /**
     * On scroll down, the detail-payment area slides up. It is made visible only when the
     * animation ends.
     */
    @Override
    public void onScrollItemDown(View view) {
        Animation slideUp = AnimationUtils.loadAnimation(getBaseActivity().getApplicationContext(), R.anim.slide_up);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getViewDataBinding().orderBillDetailView.setVisibleDetailPayment(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getViewDataBinding().orderBillDetailView.setAnimationDetailPayment(slideUp);
    }

    /**
     * On scroll up, the detail-payment area slides down and is hidden when the animation ends.
     */
    @Override
    public void onScrollItemUp(View view) {
        Animation slideDown = AnimationUtils.loadAnimation(getBaseActivity().getApplicationContext(), R.anim.slide_down);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getViewDataBinding().orderBillDetailView.setVisibleDetailPayment(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getViewDataBinding().orderBillDetailView.setAnimationDetailPayment(slideDown);
    }

    @Override
    public void onItemClick(Object modelPromoV2) {
        // Any existing special promo is removed first. Selecting something that is not a
        // ModelPromoV2 therefore just clears the promo and refreshes the totals, leaving the
        // dialog open.
        ModelCartV2.deletePromoSpecial();

        if (!(modelPromoV2 instanceof ModelPromoV2)) {
            setContent();
            return;
        }

        ModelPromoV2 selectedPromo = (ModelPromoV2) modelPromoV2;
        // This is the same customer-type gate as in the discount save callback. A failed check
        // leaves the special promo removed and the dialog open.
        if (selectedPromo.isAppliedToCustomerType()) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(requireContext());
            ModelCustomer currentCustomer = !TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer) ? controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer))
                    : null;
            String idTypeCustomer = currentCustomer != null ? currentCustomer.getCustomerTypeId() : null;
            boolean isCustomerValid = false;
            boolean isCustomerIdValid = false;
            if (currentCustomer != null) {
                isCustomerIdValid = true;
            }
            if (currentCustomer != null && !TextUtils.isEmpty(currentCustomer.getUuid()) && selectedPromo.getPromoCustomerType() != null) {
                @SuppressWarnings("unchecked")
                ArrayList<PromoCustomerTypeData> promoCustomerTypeDataList = selectedPromo.getPromoCustomerType().getData();
                if (promoCustomerTypeDataList != null && !promoCustomerTypeDataList.isEmpty()) {
                    isCustomerValid = promoCustomerTypeDataList.stream()
                            .anyMatch(customerType -> Objects.equals(customerType.getMId(), idTypeCustomer));
                }
            }
            if (!isCustomerValid) {
                String promoNameError = selectedPromo.getMTitle();
                if (TextUtils.isEmpty(promoNameError)) {
                    promoNameError = "Diskon ini";
                }
                String customerInvalidMessage;
                if (isCustomerIdValid) {
                    customerInvalidMessage = promoNameError + " tidak berlaku pada pelanggan yang Anda pilih!";
                } else {
                    customerInvalidMessage = promoNameError + " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                }
                new android.app.AlertDialog.Builder(requireContext())
                        .setTitle(R.string.attention)
                        .setMessage(customerInvalidMessage)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return;
            }
        }

        HelperLog.d("[SplitBillActivityV2][onItemClick] modelPromoV2:" + selectedPromo);
        // The promo is applied to the cart. When it carries a discount type, that type also sets
        // the cart discount: "percentage" maps to PERCENT and any other value to RUPIAH. For
        // example, type "percentage" with discount 10 sets a 10.0 percent cart discount.
        ModelCartV2.applySpecialPromo(selectedPromo, getContext());

        if (selectedPromo.getMDiscountType() != null)
            applyDiscountTransaction(
                    selectedPromo.getMDiscountType().equals("percentage") ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH,
                    String.valueOf(selectedPromo.getMDiscount())
            );

        dialogAddDiscount.dismiss();
        setContent();
    }

    private void onNewArgument() {
        getArguments();
    }

    public void initLayout() {
        // Both list views report clicks back to this fragment through its callback interfaces.
        getViewDataBinding().orderItemListView.setListener(this);
        getViewDataBinding().orderBillDetailView.setListener(this);
        setAdapter();
    }

    public void setAdapter() {
        // The current-bill list is taken from ControllerCartV2.getCartItemList(), so the bill
        // detail starts from the static cart's item list.
        getViewModel().beanCartItemBillList = ControllerCartV2.getCartItemList();

        // The add icon marks rows that move into the bill; the remove icon on the bill adapter
        // marks rows that move back out.
        adapterItem = new OrderItemRvAdapterV2(getViewModel().beanCartItemList, R.drawable.ic_add_circle_outline);
        getViewDataBinding().orderItemListView.setAdapterItem(adapterItem);

        adapterBill = new OrderBillRvAdapterV2(getViewModel().billList);
        getViewDataBinding().orderItemListView.setAdapterBill(adapterBill);

        adapterItemBill = new OrderItemRvAdapterV2(getViewModel().beanCartItemBillList, R.drawable.ic_remove_circle_outline);
        getViewDataBinding().orderBillDetailView.setAdapterItem(adapterItemBill);

        setContent();
    }

    /**
     * Returns 45% of the longer display side in pixels. For example, a 1080 by 1920 display gives
     * 1920 × 0.45 = 864.
     */
    private int getWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getBaseActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;
        int maxWidth = w > h ? w : h;
        return (int) (maxWidth * 0.45);
    }

    /**
     * Redraws the bill detail from the static cart. The steps are: bill name, promo refresh,
     * totals, tax and service rows, the discount label and, on phones, the empty state. It is
     * called after every item move, discount change and paid bill.
     */
    public void setContent() {
        getViewDataBinding().orderBillDetailView.setBillName(getString(R.string.label_bill_hashtag_uc) + getViewModel().billNumber);
        // Promos are recomputed before any total is read, so the figures below include the current
        // promo.
        ModelCartV2.getPromo(getContext());
        double total = ControllerCartV2.getTotalPrice(getContext(), false);
        double tax = ControllerCartV2.getOutletTaxAmount(getContext(),false);
        double service = ControllerCartV2.getOutletServiceAmount(getContext(),false);
        double discountAmount = ControllerCartV2.getCartDiscountAmount(false);
        double discount = ControllerCartV2.getDiscountTotal(false);
        // The cart's discount unit is copied into the static field so the discount dialog
        // validates against it.
        SplitBillViewModel.cartDiscountUnit = ControllerCartV2.getCartDiscountUnitV2();

        // An empty current bill shows zero total, tax and discount instead of the cart's figures.
        if (getViewModel().beanCartItemBillList.size() == 0) {
            total = 0;
            tax = 0;
            discount = 0;
        }

        getViewDataBinding().orderBillDetailView.setTotal(HelperCurrency.format(getContext(), total));
        getViewDataBinding().orderBillDetailView.setTotalItem(getViewModel().getCurrentTotalItemBill() + " " + getString(R.string.label_item));

        // The rounding row is visible only when ControllerCartV2.roundAmount is non-zero.
        getViewDataBinding().orderBillDetailView.setVisiblityEmptyRoundAmount(ControllerCartV2.roundAmount != 0 ? View.VISIBLE : View.GONE);
        getViewDataBinding().orderBillDetailView.setRoundAmount(HelperCurrency.format(getContext(), ControllerCartV2.roundAmount));

        String taxString = getViewModel().utilsTax.getTitleTaxOrService("tax", 0);
        String serviceString = getViewModel().utilsTax.getTitleTaxOrService("service", 0);

        // The tax and service rows are shown only for positive amounts, titled by utilsTax.
        if (tax > 0) {
            getViewDataBinding().orderBillDetailView.setTax(taxString);
            getViewDataBinding().orderBillDetailView.setTaxValue(HelperCurrency.format(getContext(), tax));
            getViewDataBinding().orderBillDetailView.setVisibleTaxLocation(View.VISIBLE);
        } else {
            getViewDataBinding().orderBillDetailView.setVisibleTaxLocation(View.GONE);
        }

        if (service > 0) {
            getViewDataBinding().orderBillDetailView.setService(serviceString);
            getViewDataBinding().orderBillDetailView.setServiceValue(HelperCurrency.format(getContext(), service));
            getViewDataBinding().orderBillDetailView.setVisibleServiceLocation(View.VISIBLE);
        } else {
            getViewDataBinding().orderBillDetailView.setVisibleServiceLocation(View.GONE);
        }

        getViewDataBinding().orderBillDetailView.setDiscountTotal(HelperCurrency.format(getContext(), discount));

        getViewDataBinding().orderBillDetailView.setLabelDiscount(ModelCartV2.promoTransaction, ControllerCartV2.getCartDiscount(), ControllerCartV2.getCartDiscountUnitV2(), ControllerCartV2.getSubtotalPrice(false));

        // On phones, an empty bill shows the empty-state view instead of the list, and the sliding
        // panel is collapsed after each refresh.
        if(getResources().getBoolean(R.bool.is_phone)) {
            if(getViewModel().beanCartItemBillList == null || getViewModel().beanCartItemBillList.size() <= 0){
                getViewDataBinding().orderBillDetailView.setVisiblityRvOrderBill(View.GONE);
                getViewDataBinding().orderBillDetailView.setVisiblityEmptyOrderBill(View.VISIBLE);

            } else {
                getViewDataBinding().orderBillDetailView.setVisiblityRvOrderBill(View.VISIBLE);
                getViewDataBinding().orderBillDetailView.setVisiblityEmptyOrderBill(View.GONE);
            }
        }
        if(getResources().getBoolean(R.bool.is_phone)) {
            closeSlidingPanel();
        }
    }

    /**
     * Sets the cart discount from text. Text that does not parse leaves the discount at 0, so
     * "abc" stores a zero discount in the given unit. The unit is written to both the static field
     * and the cart.
     */
    private void applyDiscountTransaction(ModelCartV2.DiscountUnit discountUnit, String discValue) {
        double discount = 0;
        try {
            discount = Double.parseDouble(discValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        getViewModel().cartDiscountUnit = discountUnit;
        ControllerCartV2.setCartDiscount(discount, getViewModel().cartDiscountUnit);
    }

    public void closeSlidingPanel() {
        getViewDataBinding().slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Item and bill clicks and the payment button are forwarded to the view model. The view model
     * answers through the LiveData events observed in initObservers.
     */
    @Override
    public void onItemChoosen(View view, int position) {
        getViewModel().onItemChoosen(position);
    }

    @Override
    public void onItemBillChoosen(View view, int position) {
        getViewModel().onItemBillChoosen(position);
    }

    @Override
    public void onPayment(View view) {
        getViewModel().onPayment();
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed.
     */
    private void initObservers() {
        getViewModel().getAdapterItemEvent().observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }
            // Each adapter event is a map whose first entry is read: the key is the change kind
            // and the value the position. For example, {ITEM_REMOVED: 3} calls
            // notifyItemRemoved(3).
            switch (result.keySet().iterator().next()) {
                case ITEM_REMOVED:
                    adapterItem.notifyItemRemoved(result.values().iterator().next());
                    break;
                case ITEM_CHANGED:
                    adapterItem.notifyItemChanged(result.values().iterator().next());
                    break;
                case DATASET_CHANGED:
                    adapterItem.notifyDataSetChanged();
                    break;
            }
        });

        getViewModel().getAdapterItemBillEvent().observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }
            switch (result.keySet().iterator().next()) {
                case ITEM_REMOVED:
                    adapterItemBill.notifyItemRemoved(result.values().iterator().next());
                    break;
                case ITEM_CHANGED:
                    adapterItemBill.notifyItemChanged(result.values().iterator().next());
                    break;
                case DATASET_CHANGED:
                    adapterItemBill.notifyDataSetChanged();
                    break;
            }
        });

        getViewModel().getSetContentEvent().observe(getViewLifecycleOwner(), aVoid -> setContent());

        // The event carries a string resource id, shown as a short toast.
        getViewModel().getShowShortToastEvent().observe(getViewLifecycleOwner(), showShortToastInt -> Toast.makeText(getContext(), showShortToastInt, Toast.LENGTH_SHORT).show());

        getViewModel().getGoToPayScreenEvent().observe(getViewLifecycleOwner(), b -> {
        });

        // Loading and error-message events are routed to the dialog helpers below.
        getViewModel().eventShowLoading.observe(getViewLifecycleOwner(), this::showLoading);
        getViewModel().eventDismissLoading.observe(getViewLifecycleOwner(), aVoid -> dismissLoading());
        getViewModel().eventShowDialogMessage.observe(getViewLifecycleOwner(), this::showDialogMessage);

        getViewModel().goToPayOrderActivity.observe(getViewLifecycleOwner(), aVoid -> {
            // Before the pay screen opens, the split is marked as created and split-bill mode is
            // switched on in HelperSetting.
            bundleSplitBillPay = new Bundle();
            bundleSplitBillPay.putByte("payment_type", (byte) 2);
            if (getViewModel().salesType != null) {
                bundleSplitBillPay.putParcelable("sales_type", getViewModel().salesType);
            }
            bundleSplitBillPay.putBoolean("isLast", getViewModel().isLast);
            getViewModel().transaction.isSplitBillCreated = true;
            HelperSetting.inSplitBillMode = true;
            // Hosted by SplitBillActivityV2 (no nav host): the bill is paid on SplitPayOrderActivityV2, whose result 11 comes back to onActivityResult.
            if (!(requireActivity() instanceof TransactionActivity)) {
                startActivityForResult(new Intent(requireContext(), getResources().getBoolean(R.bool.is_phone) ? SplitPayOrderActivityV2.class : SplitPayOrderActivityTabletV2.class).putExtras(bundleSplitBillPay), 11);
                return;
            }
            // Inside TransactionActivity, the same bundle goes to the payment destination of the
            // nav graph. That path does not come back through onActivityResult.
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.fragment_transaction_payment, bundleSplitBillPay);
        });
    }

    /**
     * The dialog is created once and cannot be cancelled. Its message is updated on every call,
     * and it is shown only if it is not already showing and the activity is not finishing.
     */
    private void showLoading(String loadingMessage) {
        if (dialogLoading == null) {
            dialogLoading = new DialogLoading(requireContext());
            dialogLoading.setCancelable(false);
        }
        if (dialogLoading != null) {
            dialogLoading.setMessage(loadingMessage);
        }
        if (!dialogLoading.isShowing() && !requireActivity().isFinishing()) {
            dialogLoading.show();
        }
    }

    private void dismissLoading() {
        // Dismissal is skipped while the activity is finishing.
        if (dialogLoading != null && !requireActivity().isFinishing()) {
            dialogLoading.dismiss();
        }
    }

    private void showDialogMessage(@Nullable String message) {
        // Null or empty messages are ignored. Others are shown through Dialogmanager together with
        // the no-internet string and the OK label.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new Dialogmanager().alertDialog(message, getString(R.string.x_error_no_internet), getString(R.string.ok), requireContext());
    }

    public void buttonSaveOrderClick() {
        // Re-registering the printer finish listener is posted to the main looper, so it runs
        // after the current click handling.
        new Handler(Looper.getMainLooper()).post(() -> {
            PrintingStar.getInstance().setFinishListener(null);
            PrintingStar.getInstance().setFinishListener(this);
        });
        // Both on-screen lists are cleared. What gets saved comes only from the tempForSaving
        // snapshot taken after the last paid bill.
        getViewModel().beanCartItemList.clear();
        getViewModel().beanCartItemBillList.clear();

        // With no snapshot, for example before any bill was paid, nothing is saved and a toast is
        // shown.
        if (getViewModel().tempForSaving.isEmpty()) {
            Toast.makeText(getContext(), R.string.no_cart_items, Toast.LENGTH_SHORT).show();
        } else {
            // The snapshot items are appended to the static cart and promo items are merged back
            // in. The order's customer is then restored.
            ControllerCartV2.getCartItemList().addAll(getViewModel().tempForSaving);
            ModelCartV2.mergeWithPromoItem(getContext());
            ControllerOrderList.setCurrentCustomerId(getViewModel().mCustomerChosenId);
            // The table name is resolved from ControllerTable.currentTableNumber. If no table
            // matches, an empty name is passed and the view model's tableName is left unchanged.
            ModelTable selectedTable = getViewModel().controllerTable.getTableById(ControllerTable.currentTableNumber);
            String currentTable;
            if (selectedTable != null) {
                currentTable = selectedTable.getName();
                getViewModel().tableName = currentTable;
            } else {
                currentTable = "";
            }
            ArrayList<BeanCartItem> cartItemList = new ArrayList<>(getViewModel().tempForSaving);
            // The quota check receives a copy of the snapshot. When it returns true,
            // unRedeemPromoQuota runs; otherwise saveOrder is called directly with the table name.
            if (getViewModel().checkIfPromoQuotaAvailable(cartItemList))
                getViewModel().unRedeemPromoQuota(cartItemList, false);
            else
                getViewModel().saveOrder(currentTable);
        }
    }

    @Override
    public void onStarFinishAll() {
        // Runs once printing has finished, or from the one-second check after saving when no print
        // task was queued.
        HelperLog.d("[SplitBillFragment] onStarFinishAll");
        PrintingStar.getInstance().disconnect();
        // The printer is disconnected, then the split items, the cart and the cart revision are
        // reset, so the next transaction starts empty.
        ControllerCartV2.getSplitBillItems().clear();
        ControllerCartV2.clear( getContext());
        ControllerCartV2.setCurrentRevision(0);
        Intent intent;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(requireContext(), TransactionActivity.class);
        } else {
            intent = new Intent(requireContext(), TransactionActivity.class);
        }
        // NEW_TASK together with CLEAR_TASK clears the existing task before TransactionActivity
        // starts, so back cannot return to the split screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Analytics activity start and stop reports follow this fragment's start and stop.
        GoogleAnalytics.getInstance(requireActivity()).reportActivityStart(requireActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(requireActivity()).reportActivityStop(requireActivity());
    }

    /**
     * Undoes the split only while nothing is committed. It returns early once the repository
     * reports a split transaction or billNumber is above 1. After undoing, it closes the screen:
     * it pops the nav back stack when hosted by TransactionActivity, else finishes the activity.
     */
    private void onBackPressed() {
        if (getViewModel().transactionRepository.isSplitTransactionCreated()) return;
        if (getViewModel().billNumber > 1) {
            return;
        }
        // The remaining items are placed first, followed by the current-bill items. Both lists are
        // cleared before the items go back into the cart.
        List<BeanCartItem> updatedItemList = new ArrayList<>();
        updatedItemList.addAll(getViewModel().beanCartItemList);
        updatedItemList.addAll(getViewModel().beanCartItemBillList);
        getViewModel().beanCartItemList.clear();
        getViewModel().beanCartItemBillList.clear();
        // The order id that was active before the split is restored, and the split-parent marker
        // is reset to -1.
        HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
        HelperSetting.splitParentOrderId = -1;
        // The promo item map is cleared before the items are re-added one by one, and
        // mergeWithPromoItem then merges the promo items back into the cart.
        ControllerCartV2.getMapItemPromoList().clear();
        for (BeanCartItem item: updatedItemList) {
            item.setRevision(item.getRevision());
            ControllerCartV2.addItem(requireContext(), item);
        }
        ModelCartV2.mergeWithPromoItem(requireContext());
        // Split-bill mode is switched off before the screen closes, so other screens see a normal
        // cart again.
        HelperSetting.inSplitBillMode = false;
        HelperLog.d("[SplitBillFragment] [onBackPressed] ControllerCartV2: " + ControllerCartV2.getCartItemList());
        if (requireActivity() instanceof TransactionActivity) {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).popBackStack();
        } else {
            requireActivity().finish();
        }
    }
}
