/*
 * Shows one saved order in detail and lets the cashier resume it or reprint it. An order id comes
 * in through setOrderId. onViewCreated then either blanks the screen for -1 or asks the
 * fragment-scoped view model to load the order. The loaded order arrives through the order
 * LiveData, whose observer fills the header, notes and totals and then has the view model rebuild
 * the cart lines. Navigation after resuming is driven by events from the view model, some of which
 * also write into the activity-scoped TransactionViewModel or the previous back stack entry's
 * SavedStateHandle. While the fragment is resumed, a local broadcast receiver reloads the order
 * when a PPOB result for the order on screen arrives.
 */
package com.quarerio.pos.main.ui.transaction.savedtransaction.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentSavedTransactionDetailBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.TransactionDetailRvAdapterV2;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.ppob.receiver.CallbackReceiverPPOB;
import com.quarerio.pos.newpos.ppob.receiver.ReceiverPPOB;
import com.quarerio.pos.newpos.utils.UtilsDummyKitchenPrinter;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.BillStringHtmlBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringHtmlBuilder;

import java.util.ArrayList;
import java.util.List;

import app.util.OnSafeClickListener;

import com.google.gson.Gson;

/**
 * Implements CallbackReceiverPPOB so the ReceiverPPOB built in onResume, which is given this
 * fragment, can call back into onSuccessPPOB and onFailedPPOB.
 */
public class SavedTransactionDetailFragment
        extends BaseFragmentViewModel<XFragmentSavedTransactionDetailBinding, SavedTransactionDetailViewModel>
        implements CallbackReceiverPPOB {
    /**
     * Screen name passed to trackScreen in onResume.
     */
    private static final String TAG = SavedTransactionDetailFragment.class.getSimpleName();
    /**
     * Recycler adapter for the cart lines, created in bindViews. bindViews therefore has to run
     * before anything that fills or clears it, namely calculateSubtotal and clearTransactionData.
     */
    public TransactionDetailRvAdapterV2 adapter;
    /**
     * Local id of the order on screen. -1 makes onViewCreated show the empty state, and any other
     * value is loaded through setTransactionData. It is also the id passed to the print jobs and
     * HTML builders.
     */
    public int orderId;


    /**
     * Scoped to the hosting activity rather than this fragment, so a payment pushed into it here
     * outlives this fragment when it navigates away.
     */
    private TransactionViewModel transactionViewModel;
    /**
     * Recreated on every onResume and unregistered in onPause, so it only receives broadcasts
     * while the fragment is in the foreground.
     */
    private ReceiverPPOB receiverPPOB;

    /**
     * Runs from onCreate, before onViewCreated registers the observer that forwards split payment
     * defaults into this view model.
     */
    private void initExtraViewModel() {
        // untuk di fragment ini perspektif nya kita bisa initViewModel di apps / Base activity
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
    }

    /**
     * Wires the view model's LiveData to the view using the view lifecycle owner, so these
     * observers are dropped when the view is destroyed. It must run after bindViews because the
     * order observer ends in calculateSubtotal, which uses the adapter.
     */
    private void initObserver() {
        // 1. get data / proses bisnis utama dari page ini
        getViewModel().order.observe(getViewLifecycleOwner(), order -> {
            // A null order, or a null item list from the query below, leaves the screen as it was.
            if (order == null) return;
            List<ModelItemV2> items = getViewModel().getItemsByOrderIdAndNotCancelled(order.getId()); // query items
            if (items == null) return;

            // 2. buka bttn print jika sebelumnya di disabled
            getViewDataBinding().llPrint.setEnabled(true);

            // The print button may have been disabled by clearTransactionData when no order was
            // shown, so it is turned back on just above. The voided label is hidden on every load.
            getViewDataBinding().tvVoided.setVisibility(View.GONE); // hide "voided label"
            getViewModel().setTimeInMillis(); // set waktu

            // 3. setup UI / text" dari layout / view
            if (getResources().getBoolean(R.bool.is_phone)) {
                // 3.1 untuk saved transaction
                getViewModel().getNameById().observe(getViewLifecycleOwner(), s -> getViewDataBinding().tvSavedCashierName.setText(s));
                // The phone layout writes into the tvSaved views of the saved container. The
                // tablet branch below writes the history views and lets the view model decide
                // whether the customer and table rows appear.
                getViewDataBinding().tvSavedTime.setText(getViewModel().getOrderCalendarTime());
                getViewDataBinding().tvSavedCustomerName.setText(getViewModel().getCustomerName());
                getViewDataBinding().tvSavedTableName.setText(getViewModel().tableNumber);
            } else {
                // 3.2 untuk layout tablet
                getViewModel().getNameById().observe(getViewLifecycleOwner(), s -> getViewDataBinding().tvCashierName.setText(s));
                // On tablet the receipt code view carries the order time; bindViews puts a clock
                // icon beside it.
                getViewDataBinding().tvReceiptCode.setText(getViewModel().getOrderCalendarTime());
                getViewDataBinding().tvCustomerName.setText(getViewModel().getCustomerName());
                getViewDataBinding().llCustomerName.setVisibility(getViewModel().isCustomerDisplayed());
                getViewDataBinding().llTableNumber.setVisibility(getViewModel().isTableNumberDisplayed());
                getViewDataBinding().tvTableNumber.setText(getViewModel().tableNumber);
            }

            // 4. untuk field notes dan delivery
            getViewDataBinding().llNotes.setVisibility(View.GONE);
            // Note and delivery text are merged into one line, and the notes row stays hidden when
            // the result is empty. Example: note "Pedas" plus a delivery whose method is set but
            // whose courier name and phone are blank gives "Pedas, Nama Kurir : -, No Hp Kurir :
            // -".
            String strDefaultMessageNote = "";
            if (!TextUtils.isEmpty(getViewModel().getNote()))
                strDefaultMessageNote = getViewModel().getNote();

            String strDefaultMessageDelivery = "";
            if (!TextUtils.isEmpty(getViewModel().getDeliveryJson())) {
                // Delivery details are stored on the order as JSON and parsed with Gson. A parsed
                // delivery without a method adds nothing, and a blank courier name or phone is
                // shown as "-".
                Gson jsonParser = new Gson();
                Delivery deliveryData = jsonParser.fromJson(getViewModel().getDeliveryJson(), Delivery.class);
                if (deliveryData != null && !TextUtils.isEmpty(deliveryData.getMethod())) {
                    String courierName = TextUtils.isEmpty(deliveryData.getCourierName()) ? "-" : deliveryData.getCourierName();
                    strDefaultMessageDelivery = "Nama Kurir : " + courierName;
                    String courierPhone = TextUtils.isEmpty(deliveryData.getCourierPhone()) ? "-" : deliveryData.getCourierPhone();
                    strDefaultMessageDelivery += ", " + "No Hp Kurir : " + courierPhone;
                }
            }

            if (!TextUtils.isEmpty(strDefaultMessageDelivery)) {
                strDefaultMessageNote += ", ";
                strDefaultMessageNote += strDefaultMessageDelivery;
            }
            if (!TextUtils.isEmpty(strDefaultMessageNote)) {
                getViewDataBinding().llNotes.setVisibility(View.VISIBLE);
                getViewDataBinding().tvNote.setText(strDefaultMessageNote);
            }

            // 5. untuk field sales type
            if (getViewModel().getSalesType() != null) {
                // The sales type label keeps its previous text when the order has no sales type.
                getViewDataBinding().tvSalesType.setText(getViewModel().getSalesType().getName());
            }

            getViewModel().setCustomerIDOnHelperSetting();

            // Jumps the content back to the top so a newly loaded order is not shown mid-scroll.
            getViewDataBinding().nsvContent.smoothScrollTo(0, 0); // scroll ke atas

            // Header is complete at this point; the cart lines and total rows are filled later,
            // once the view model reports that processing is done.
            calculateSubtotal(items, order);

        });

        // Before leaving, flags are written on the previous destination's SavedStateHandle so that
        // screen can read them when it comes back. "reapply_promo" is set whenever a previous
        // entry exists, and "is_limited_transaction" is set only when the event carries true. With
        // no previous entry nothing is written, but navigateUp still runs.
        getViewModel().backToHomeTransactionEvent.observe(getViewLifecycleOwner(), fromGetDataAPI -> {
            HelperLog.d("[TransactionRepository] [SavedTransactionResumeFlow] start navigating up");

            NavController navController = NavHostFragment.findNavController(this);
            NavBackStackEntry prev = navController.getPreviousBackStackEntry();
            if (prev != null) {
                SavedStateHandle savedStateHandle = prev.getSavedStateHandle();
                savedStateHandle.set("reapply_promo", true);

                if (fromGetDataAPI){
                    savedStateHandle.set("is_limited_transaction", true);
                }
            }

            navigateUp(this);
            
            HelperLog.d("[TransactionRepository] [SavedTransactionResumeFlow] finish navigating up");
        });
        // Each of these view model events maps to one navigation action from this screen.
        getViewModel().backToSplitPaymentEvent.observe(getViewLifecycleOwner(), aVoid -> navigateToDestination(this, R.id.action_saved_transaction_to_split_payment));
        getViewModel().goToPaymentEvent.observe(getViewLifecycleOwner(), aVoid -> {
            navigateToDestination(this, R.id.action_saved_transaction_to_graph_payment);
        });
        // Targets the same payment graph as goToPaymentEvent, but adds
        // is_integrations_and_from_saved_transaction_on_progress = true to the arguments.
        getViewModel().goToPaymentOnProgressEvent.observe(getViewLifecycleOwner(), aVoid -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_integrations_and_from_saved_transaction_on_progress", true);
            navigateToDestination(this, R.id.action_saved_transaction_to_graph_payment, bundle);
        });
        getViewModel().goToPaymentFinishEvent.observe(getViewLifecycleOwner(), aVoid -> navigateToDestination(this, R.id.action_saved_transaction_to_payment_finish));

        // Shows a long toast with the order number when the last kitchen print of this order
        // failed. The number is read from the order LiveData at the moment the event fires.
        getViewModel().showErrorPrinterDialogEvent.observe(getViewLifecycleOwner(), s -> Toast.makeText(getActivity(), "Transaksi no. " + getViewModel().order.getValue().getOrder_number() + " gagal melakukan cetak dapur terakhir. Silakan lakukan cetak ulang dapur.", Toast.LENGTH_LONG).show());

        // Tells the view model which layout is in use.
        getViewModel().isTab = isTab();
        // Payment defaults chosen for split payment are passed to the activity-scoped
        // TransactionViewModel, so they outlive this fragment.
        getViewModel().eventSetDefaultPaymentSplitPayment.observe(getViewLifecycleOwner(), payment -> transactionViewModel.setCustomPayment(payment));
    }


    /**
     * Listens on the local broadcast action "receiver_ppob_on_view". It is skipped when the
     * fragment is detached and is paired with the unregister in onPause.
     */
    private void registerReceiverPPOB() {
        if (getActivity() == null) return;
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiverPPOB, new IntentFilter("receiver_ppob_on_view"));
    }


    /**
     * Builds the bill HTML for orderId and shows it in the copy dialog. Only the show-unit-price
     * argument varies: it is true when the company setting equals 1. All other builder arguments
     * are fixed.
     */
    private void showBillPrintHtml()
    {
        DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(getContext());
        ModelCompanyV2 company = daoCompanyV2.getCompany();

        BillStringHtmlBuilder builder = new BillStringHtmlBuilder(
            getContext(),
            32,
            false,
            false,
            company.getShowUnitPrice() == 1,
            0
            );

        int otkp = 0;

        String bill = builder.billHtmlContent(orderId, "2", otkp);
        HelperLog.d("[HelperPrinter] [billReceipt] html : " + bill );
        showDialogHtmlPrintContent(bill);
    }

    /**
     * Displays the given text in a dialog. The confirm button copies that text to the system
     * clipboard as plain text and then dismisses; the second button uses the cancel string.
     */
    private void showDialogHtmlPrintContent(String content)
    {
        new Dialogmanager().showDialog(
            getContext(),
            true,
            "Html Content Print",
            content,
            "okeh",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label copy", content);
                    clipboard.setPrimaryClip(clip);

                    dialogInterface.dismiss();
                }
            }, getContext().getResources().getString(R.string.cancel));

    }

    /**
     * Builds the kitchen ticket HTML for the current order in two forms, a per-kitchen one and an
     * all-kitchen one, and shows them together.
     */
    private void showKitchenPrintHtml()
    {
        KitchenStringHtmlBuilder builder = new KitchenStringHtmlBuilder(
            getContext(),
            32,
            false,
            false
            );
        
        String kitchen = builder.kitchenHtmlContent(HelperPrinter.PRINTER_TYPE.KITCHEN, orderId, "1", null, "DAPUR", getViewModel().order.getValue());
        String kitchenAll = builder.kitchenAllHtmlContent(HelperPrinter.PRINTER_TYPE.KITCHEN, orderId, "1", null, "DAPUR", getViewModel().order.getValue());
        HelperLog.d("[HelperPrinter] [billReceipt] html : " + kitchen + kitchenAll );

        // A null per-kitchen result is dropped rather than concatenated, because string
        // concatenation would put the word "null" in front of the all-kitchen text.
        if(kitchen == null)
            showDialogHtmlPrintContent(kitchenAll);
        else showDialogHtmlPrintContent(kitchen + kitchenAll);
    }

    /**
     * Shared by both PPOB callbacks, so success and failure both reload the order. It reloads only
     * when the broadcast's server id equals the server id of the order on screen, so results for
     * other orders are ignored. Nothing happens while no order is loaded.
     */
    public void afterPPOB(String orderServerId) {
        if (getViewModel().order.getValue() == null) return;
        if (orderServerId.equals(getViewModel().order.getValue().getServerId())) {
            setTransactionData(orderId);
        }
    }

    /**
     * Sets up the list and the fixed parts of the layout once per view. llGrabOrder and llStatus
     * are hidden on both layouts.
     */
    public void bindViews() {
        // di tampilkan versi saved_transaction detail
        getViewDataBinding().rvItemList.setNestedScrollingEnabled(false);
        // Starts empty; calculateSubtotal adds the lines once the view model has built them.
        adapter = new TransactionDetailRvAdapterV2(getActivity(), new ArrayList<>());
        getViewDataBinding().rvItemList.setAdapter(adapter);

        getViewDataBinding().llGrabOrder.setVisibility(View.GONE);
        getViewDataBinding().llStatus.setVisibility(View.GONE);

        // On phone the saved container replaces the history container. On tablet the history
        // container is kept, icons are added to the labels and the payment type row is hidden.
        if (getResources().getBoolean(R.bool.is_phone)) {
            // di tampilkan versi hp
            getViewDataBinding().llSavedContainer.setVisibility(View.VISIBLE);
            getViewDataBinding().llHistoryContainer.setVisibility(View.GONE);

            getViewDataBinding().tvButtonVoid.setText(R.string.label_lanjutkan);
            getViewDataBinding().tvButtonPrint.setText(R.string.cetak_struk);
        } else {
            // di tampilkan versi tablet

            getViewDataBinding().tvReceiptCode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time_24dp, 0, 0, 0);
            getViewDataBinding().tvButtonVoid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cart_white, 0, 0, 0);
            getViewDataBinding().tvButtonVoid.setText(R.string.lannjutkan_transaksi);
            getViewDataBinding().tvButtonPrint.setText(R.string.cetak_struk);
            getViewDataBinding().llPaymentType.setVisibility(View.GONE);
        }

        // aksi kalo pencet" btn
        getViewDataBinding().llVoid.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // llVoid acts as the resume button here. When the order carries a voucher, its
                // amount is copied into the cart discount and saved through the order controller
                // before resuming. Example: a voucher of 5000 makes cartDiscount 5000, and that
                // updated order is what resumeTransaction receives.
                if (getViewModel().order.getValue() != null) {
                    if (getViewModel().order.getValue().getVoucherAmount() > 0) {
                        getViewModel().order.getValue().setCartDiscount(getViewModel().order.getValue().getVoucherAmount());
                        getViewModel().controllerOrder.updateOrder(getViewModel().order.getValue());
                    }
                    getViewModel().resumeTransaction(getViewModel().order.getValue());

                }
            }
        });

        // Opens the print options dialog built in clickCetak.
        getViewDataBinding().llPrint.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                clickCetak();
            }
        });

        getViewDataBinding().llVoid.setBackground(getResources().getDrawable(R.drawable.rounded_orange_3dp, null));
    }

    /**
     * Rebuilds the cart list and total rows. It clears the adapter, asks the view model to process
     * the items and waits for the returned LiveData to report true. Only then are the view model's
     * final values read, so they are not used before that signal. The observer is tied to the
     * activity, not to the view lifecycle.
     */
    public void calculateSubtotal(List<ModelItemV2> items, ModelOrderV2 order) {
        adapter.clearItems();
        UtilsTax utilsTax = new UtilsTax(getBaseActivity());
        getViewModel().setData(items).observe(getBaseActivity(), isDone -> {
            if (isDone) {
                // Ganti adapter list
                List<BeanCartItem> cartItems = getViewModel().mCartItemList;
                // Lines are added in chunks of at most five. With 12 lines the sublists are [0,5),
                // [5,10) and [10,12).
                for (int i = 0; i < cartItems.size(); i = i + 5) {
                    int maxIndex = Math.min(i + 5, cartItems.size());
                    List<BeanCartItem> subList = cartItems.subList(i, maxIndex);
                    adapter.addItems(subList);
                }

                // 1.2. set label diskon
                UtilsTransaction ut = new UtilsTransaction(getContext());
                ut.setTitleDiscount(order, getViewDataBinding().labelDiscount);

                // 1.3. set hidden / ke layout
                double totalAmount = getViewModel().finalTotalAmount;
                // All figures come from fields the view model filled while processing the items.
                double taxReceived = getViewModel().finalTotalTax;
                double cartDiscount = getViewModel().finalCartDiscount;
                double cartSubAmount = getViewModel().finalSubtotalPrice;
                double cartRoundAmount = getViewModel().finalRoundAmount;
                float service = getViewModel().service;
                float tax = getViewModel().outletTax;
                float adminFee = getViewModel().adminFee;

                // The paid-tax row is hidden on every load of this screen.
                getViewDataBinding().rlPajakTerbayar.setVisibility(View.GONE);
                // With no discount, service, outlet tax, admin fee, received tax or rounding,
                // every breakdown row is hidden and only the total remains.
                if (cartDiscount == 0 && service == 0 && tax == 0 && adminFee == 0 && taxReceived == 0 && cartRoundAmount == 0) {
                    getViewDataBinding().rlSubtotal.setVisibility(View.GONE);
                    getViewDataBinding().rlDiskon.setVisibility(View.GONE);
                    getViewDataBinding().rlService.setVisibility(View.GONE);
                    getViewDataBinding().rlPajak.setVisibility(View.GONE);
                    getViewDataBinding().rlAdminFee.setVisibility(View.GONE);
                } else {
                    getViewDataBinding().rlDiskon.setVisibility(cartDiscount == 0 ? View.GONE : View.VISIBLE);
                    // The tax row needs both values. It is shown here for a non-zero received tax,
                    // but hidden again below when the outlet tax is zero, and its text shows the
                    // outlet tax. Example: received tax 1000 with outlet tax 0 ends with the row
                    // hidden.
                    getViewDataBinding().rlPajak.setVisibility(taxReceived == 0 ? View.GONE : View.VISIBLE);
                    getViewDataBinding().rlSubtotal.setVisibility(cartSubAmount == 0 ? View.GONE : View.VISIBLE);
                    getViewDataBinding().tvSubtotal.setText(HelperNumber.format(cartSubAmount));

                    if (cartDiscount > cartSubAmount) {
                        getViewDataBinding().tvDiskon.setText(HelperNumber.format(cartSubAmount * (-1)));
                    } else {
                        getViewDataBinding().tvDiskon.setText(HelperNumber.format(cartDiscount * (-1)));
                    }

                    // Titles for the service, tax and admin fee rows come from UtilsTax, which is
                    // given the view model's service charge setting.
                    if (service != 0) {
                        getViewDataBinding().rlService.setVisibility(View.VISIBLE);
                        getViewDataBinding().tvServiceName.setText(utilsTax.getTitleTaxOrService("service", getViewModel().getUseServiceCharge()));
                        getViewDataBinding().tvService.setText(HelperNumber.format(service));
                    } else {
                        getViewDataBinding().rlService.setVisibility(View.GONE);
                    }

                    if (tax != 0) {
                        getViewDataBinding().tvTaxName.setText(utilsTax.getTitleTaxOrService("tax", getViewModel().getUseServiceCharge()));
                        getViewDataBinding().tvTax.setText(HelperNumber.format(tax));
                    } else {
                        getViewDataBinding().rlPajak.setVisibility(View.GONE);
                    }

                    if (adminFee != 0) {
                        getViewDataBinding().tvAdminFeeName.setText(utilsTax.getTitleTaxOrService("admin_fee", getViewModel().getUseServiceCharge()));
                        getViewDataBinding().tvAdminFee.setText(HelperNumber.format(adminFee));
                    } else {
                        getViewDataBinding().rlAdminFee.setVisibility(View.GONE);
                    }

                    if (cartDiscount != 0) {
                        getViewDataBinding().tvDiskon.setText("-" + HelperNumber.format(cartDiscount));
                    } else {
                        getViewDataBinding().rlDiskon.setVisibility(View.GONE);
                    }
                }

                // 1.4. set hidding untuk tax, service, dan admin_fee yang bernilai negatif
                if (taxReceived < 0) {
                    getViewDataBinding().rlPajak.setVisibility(View.GONE);
                }

                if (service < 0) {
                    getViewDataBinding().rlService.setVisibility(View.GONE);
                }

                if (adminFee < 0) {
                    getViewDataBinding().rlAdminFee.setVisibility(View.GONE);
                }

                // The rounding row is decided outside the all-zero check, so it shows for any
                // non-zero rounding; in the all-zero case the rounding is zero and the row stays
                // hidden.
                getViewDataBinding().rlRoundAmount.setVisibility(cartRoundAmount == 0 ? View.GONE : View.VISIBLE);
                getViewDataBinding().tvRoundAmount.setText(HelperNumber.format(cartRoundAmount));

                getViewDataBinding().tvTotalPrice.setText(HelperNumber.format(totalAmount));
                getViewModel().setData(items).removeObservers(getBaseActivity());
            }
        });


    }

    /**
     * Puts the screen into the no-order state used when orderId is -1: buttons disabled, names and
     * amounts blanked, list emptied and tax title reset. On tablet it also shows the
     * no-transaction label, which setTransactionData hides again, and hides the payment type row.
     */
    public void clearTransactionData() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            getViewDataBinding().tvNoTransaction.setVisibility(View.VISIBLE);

            getViewDataBinding().llPrint.setEnabled(false);

            getViewDataBinding().llPaymentType.setVisibility(View.GONE);
        }
        getViewDataBinding().tvVoided.setVisibility(View.GONE);
        // Anonymous ArrayList subclasses with instance initializers collect the views to disable
        // and the ones to blank.
        List<View> buttonViews = new ArrayList<View>() {
            {
                add(getViewDataBinding().tvButtonVoid);
                add(getViewDataBinding().llVoid);
                add(getViewDataBinding().llPrint);
                add(getViewDataBinding().tvButtonPrint);
            }
        };
        for (View button : buttonViews)
            button.setEnabled(false);

        List<TextView> textViews = new ArrayList<TextView>() {
            {
                add(getViewDataBinding().tvCustomerName);
                add(getViewDataBinding().tvTotalPrice);
                add(getViewDataBinding().tvReceiptCode);
                add(getViewDataBinding().tvPaymentType);
                add(getViewDataBinding().tvCashierName);
                add(getViewDataBinding().tvSubtotal);
                add(getViewDataBinding().tvDiskon);
                add(getViewDataBinding().tvTax);
            }
        };

        for (TextView textView : textViews)
            textView.setText("");

        adapter.setItems(new ArrayList<>());
        // The tax title goes back to the default string because calculateSubtotal may have
        // replaced it with a title from UtilsTax.
        getViewDataBinding().tvTaxName.setText(getString(R.string.tax));

        getViewDataBinding().llPrint.setEnabled(false);
        getViewDataBinding().tvButtonPrint.setEnabled(false);
    }

    /**
     * Print entry point. A user with neither kitchen nor invoice print permission gets a toast and
     * no dialog. Otherwise the dialog shows only the options the user is allowed. Example: invoice
     * permission alone shows llCetakStruk and hides llCetakDapur.
     */
    public void clickCetak() {
        if (HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN)
                || HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_INVOICE)) {
            // do nothing karna sudah punya akses cetak
        } else {
            Toast.makeText(getActivity(), "Anda tidak memiliki akses untuk mencetak ulang", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean canKitchen = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN);
        boolean canBill = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_INVOICE);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_cetak, null);
        TextView tvLabelPrint2 = dialog.findViewById(R.id.labelPrint1);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        LinearLayout llCetakStruk = dialog.findViewById(R.id.llCetakStruk);
        LinearLayout llCetakDapur = dialog.findViewById(R.id.llCetakDapur);

        llCetakStruk.setVisibility(canBill ? View.VISIBLE : View.GONE);
        llCetakDapur.setVisibility(canKitchen ? View.VISIBLE : View.GONE);
        tvLabelPrint2.setText(getResources().getString(R.string.cetak_bill));

        // One listener serves all three views. The kitchen and bill rows start their print, and
        // every click, including the close icon that matches no case, dismisses the dialog.
        OnSafeClickListener listener = new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                switch (view.getId()) {
                    case R.id.llCetakDapur:
                        onPrintKitchen();
                        break;
                    case R.id.llCetakStruk:
                        onPrintInvoice();
                        break;
                }
                alertDialog.dismiss();
            }
        };
        llCetakStruk.setOnClickListener(listener);
        llCetakDapur.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
        alertDialog.setView(dialog);
        alertDialog.show();
    }

    /**
     * The activity-scoped view model is obtained here, before the view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtraViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when detached; it undoes the registration made in onResume.
        if (getActivity() == null) return;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiverPPOB);
    }

    /**
     * Queues a background bill print job for orderId. The table label is sent empty when the
     * order's table number is 0 and is otherwise the view model's tableNumber text.
     */
    public void onPrintInvoice() {
        if (getViewModel().order.getValue() == null) return;
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.BILL, orderId, getViewModel().order.getValue().getTable_number() == 0 ? "" : getViewModel().tableNumber));
    }

    /**
     * Queues a background KITCHEN_ALL print job with the same table rule as onPrintInvoice and an
     * extra true argument. It then also calls UtilsDummyKitchenPrinter.printKitchenAll for the
     * same order id.
     */
    public void onPrintKitchen() {
        if (getViewModel().order.getValue() == null) return;
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN_ALL, orderId, getViewModel().order.getValue().getTable_number() == 0 ? "" : getViewModel().tableNumber, true));
        UtilsDummyKitchenPrinter dkp = new UtilsDummyKitchenPrinter(getContext());
        dkp.printKitchenAll(orderId);
    }

    /**
     * Each resume records the screen, points the PrintingStar singleton at this context, enables
     * and recreates its dialog, and clears its finish listener. It also registers a new PPOB
     * receiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
        PrintingStar.getInstance().setContext(getContext());
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(getContext());
        PrintingStar.getInstance().setFinishListener(null);
        receiverPPOB = new ReceiverPPOB(this);
        registerReceiverPPOB();
    }

    /**
     * Order of steps matters here. bindViews creates the adapter, initObserver then subscribes,
     * and the order is loaded or cleared only after the item repair below.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initObserver();
        // When the shared preference flag is set, free_product items with a base price of 0 take
        // one from their product: the product's base price if positive, otherwise its price.
        // Example: base price 0 and price 15000 gives 15000. Items whose product is not found are
        // left as they are, and the flag is cleared, so the pass does not run again until the flag
        // is set again.
        if (TransactionSharedPref.getUpdatedItems(getContext())) {
            ControllerItemV2 items = new ControllerItemV2(getContext());
            List<ModelItemV2> freeProductList = items.getAllItemsByType("free_product");
            ControllerProductV2 products = new ControllerProductV2(getContext());
            for (ModelItemV2 freeProduct : freeProductList) {
                if (freeProduct.getItemBasePrice() == 0) {
                    ModelProduct product = products.getProductById(freeProduct.getProductId());
                    if (product != null) {
                        freeProduct.setItemBasePrice(product.getBasePrice() > 0 ? product.getBasePrice() : product.getPrice());
                        items.updateItem(freeProduct);
                    }
                }
            }
            TransactionSharedPref.setUpdatedItems(getContext(), false);
        }

        // Only -1 leads to the empty state. An int field never set through setOrderId stays 0 and
        // goes to setTransactionData.
        if (orderId == -1) {
            clearTransactionData();
        } else {
            setTransactionData(orderId);
        }
    }

    /**
     * Hides the tablet empty label, stores the id for printing and PPOB reloads, and starts the
     * lookup. The result arrives through the order observer from initObserver.
     */
    public void setTransactionData(int orderId) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            getViewDataBinding().tvNoTransaction.setVisibility(View.GONE);
        }
        this.orderId = orderId;
        getViewModel().searchOrderById(orderId); // search data order

    }

    /**
     * Fragment-scoped. Each call builds a new provider, but ViewModelProvider returns the same
     * instance from this fragment's ViewModelStore, so state is shared across calls.
     */
    @Override
    public SavedTransactionDetailViewModel getViewModel() {
        return new ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(SavedTransactionDetailViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_saved_transaction_detail;
    }

    /**
     * A failed PPOB result reloads the order in the same way as a successful one.
     */
    @Override
    public void onFailedPPOB(String orderServerId) {
        afterPPOB(orderServerId);
    }

    @Override
    public void onSuccessPPOB(String orderServerId) {
        afterPPOB(orderServerId);
    }

    /**
     * Only stores the id. It is read in onViewCreated, so it must be called before the view is
     * created to affect the first display; a later call does not reload anything.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
