/*
 * Shows one cash reconcile screen in one of two states: the open session, where cash-in and
 * cash-out entries are listed and added, or a finished reconcile, whose totals, cash movements and
 * difference are shown and can be printed. The rekapId argument picks the state, with -1 meaning
 * the open session. onCreateView binds the views and passes that id, plus any model given through
 * setReconcileModel, to setRekapData, which draws the matching state and, for the open session,
 * starts uploading pending orders. Starting a reconcile checks pending uploads and allowReconcile,
 * then launches an activity whose result goes back into setRekapData. The listCashInOut field is
 * shared by the list, detail and add-entry paths.
 */
package com.quarerio.pos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCashInOut;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderUpload;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCashInOut;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.activity.CreateRekapKasActivity;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.view.AddCashInOutView;
import com.quarerio.pos.newpos.view.CashInOutChildView;
import com.quarerio.pos.newpos.view.RekapCompleteView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class CashManagementDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for CreateRekapKasActivity; onActivityResult only acts on this code together
     * with RESULT_OK.
     */
    private final int REQUEST_CREATE_REKAP = 101;

    private CustomTextView ctvCashierName;
    private CustomTextView ctvOrderDateRange;
    private RoundedView llRightTopAction;
    private CustomTextView ctvRightTopAction;
    private RekapCompleteView rekapCompleteView;
    private RoundedView llRekapButton;

    /**
     * -1 marks the open session, whose entries are stored under reconcile id 0. Any other value is
     * a finished reconcile's id, which makes the screen read-only and turns the top button into
     * printing. It is set from the arguments in onCreate and again by setRekapData.
     */
    private int rekapId = -1;
    private FrameLayout flContainer;
    private LinearLayout cashInOutEmpty, llCashInOutList;
    private DialogLoading mLoadingDialog;
    private AlertDialog dialogAddCashinOut;
    /**
     * Becomes true only after CreateRekapKasActivity returns RESULT_OK; it is read through
     * isRekap().
     */
    private boolean isRekap = false;

    /**
     * Cash entries for the current state. setRekapData replaces it, allowReconcile also replaces
     * it, and the add-entry dialog appends to it.
     */
    private List<ModelCashInOut> listCashInOut;
    /**
     * Used by showCompletedRekapDetail to inflate rows, so onCreateView sets it before it calls
     * setRekapData.
     */
    private LayoutInflater inflater;
    private View divider;

    /**
     * Reconcile record behind the screen; it stays null in the open session unless
     * setReconcileModel supplied one first.
     */
    private ModelReconcile modelReconcile;
    private boolean isBniYapActive = false;

    /**
     * Sales and void totals are computed and logged per order, but the result depends only on
     * whether any unreconciled order falls in the window or the unreconciled cash-in or cash-out
     * sums are above zero. The modifier controller is opened here and closed after the order loop.
     */
    private boolean allowReconcile() {

        ControllerOrder controllerOrder = new ControllerOrder(getContext());
        ControllerItem controllerItem = new ControllerItem(getContext());
        ControllerModifier controllerModifier = new ControllerModifier(getContext());
        controllerModifier.open();

        Date c = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(c);
        // The window runs from 00:00:00 three days before today to 23:59:59 today, so it covers
        // four calendar days.
        cal.add(Calendar.DATE, -3);

        Date minus3 = cal.getTime();

        String today = HelperDate.formatString(c, "yyyy-MM-dd");
        String threeDays = HelperDate.formatString(minus3, "yyyy-MM-dd");

        HelperLog.d("[CashManagementDetailFragment][allowReconcile] today " + today + "\n3days " + threeDays);

        // Adding explicit times to the day strings stretches the bounds to whole days before they
        // are turned into millis.
        long todayMillis = HelperDate.convertDateTimeToMillis(today + " 23:59:59");
        long threeDaysMillis = HelperDate.convertDateTimeToMillis(threeDays + " 00:00:00");

        HelperLog.d("[CashManagementDetailFragment][allowReconcile] today " + today + " 23:59:59\n3days " + threeDays + " 00:00:00");
        HelperLog.d("[CashManagementDetailFragment][allowReconcile] millis today " + todayMillis + "\n3days " + threeDaysMillis);

        // Only orders inside the window that are not yet reconciled are counted.
        List<ModelOrder> listOrders = controllerOrder.getOrdersNotReconciled(threeDaysMillis, todayMillis);

        long salesAmount = 0, voidAmount = 0;

        JSONArray orderReconciledList = new JSONArray();

        for (ModelOrder order : listOrders) {
            HelperLog.d("[CashManagementDetailFragment][allowReconcile] [Order index=0] " +
                    "id=" + order.getId() + " serverid=" + order.getServerId() + " reconcile=" + order.getReconciled());

            List<ModelItem> listItem = controllerItem.getItemsByOrderId(order.getId());

            double itemTotalAmount = 0, itemPrice, itemDiscount, itemTax;

            for (ModelItem item : listItem) {
                // Worked example: price 10000 at tax 10 gives itemTax 1000 and itemPrice 11000. A
                // 5 percent discount then takes 550, leaving itemAmount 10450.
                itemTax = Math.round((item.getPrice() * item.getTax()) / 100.0);
                itemPrice = Math.round(item.getPrice() + itemTax);

                // A RUPIAH discount is a fixed amount per unit; any other unit is a percentage of
                // the tax-inclusive unit price.
                itemDiscount = (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) ?
                        item.getDiscount() : Math.round((item.getDiscount() * itemPrice) / 100.0);

                double itemAmount = itemPrice - itemDiscount;

                List<ModelModifier> listModifier = controllerModifier.getModifiersByItemId(item.getId());

                double modifierPrice, modifierTax;
                for (ModelModifier modifier : listModifier) {
                    // Modifiers use the item's tax rate, and they are discounted only when the
                    // item's discount is a percentage. Continuing the example, a 2000 modifier
                    // becomes 2200, minus 110, which adds 2090 for a unit amount of 12540.
                    modifierTax = Math.round((modifier.getPrice() * item.getTax()) / 100.0);
                    modifierPrice = Math.round(modifier.getPrice() + modifierTax);

                    double modifierDiscount = (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) ?
                            Math.round((item.getDiscount() * modifierPrice) / 100.0) : 0;

                    itemAmount += modifierPrice - modifierDiscount;
                }

                // Quantity is applied after modifiers are added, so modifiers count once per unit.
                // A qty of 2 gives 25080 in the example.
                itemTotalAmount += Math.round(itemAmount * item.getQty());
            }

            // The cart discount comes off the summed items before location tax is added. In the
            // example, a RUPIAH cart discount of 80 leaves 25000, and 10 percent location tax
            // brings it to 27500.
            double cartDiscount = (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) ?
                    order.getCartDiscount() : Math.round((order.getCartDiscount() * itemTotalAmount) / 100.0);

            double totalAmount = itemTotalAmount - cartDiscount;
            double taxAmount = Math.round((order.getLocationTaxRate() * totalAmount) / 100.0);

            totalAmount = totalAmount + taxAmount;

            // An order counts as a void only if its status is 'v' and its total is negative. Then
            // the absolute total and the negated round amount go to voidAmount. Every other order,
            // including a 'v' order with a non-negative total, adds to sales.
            if (order.getStatus() == 'v' && totalAmount < 0) {
                HelperLog.d("[CashManagementDetailFragment][allowReconcile] void");
                voidAmount += (Math.round(totalAmount * -1) + order.getRoundAmount() * -1);
            } else {
                HelperLog.d("[CashManagementDetailFragment][allowReconcile] not void");
                salesAmount += Math.round(totalAmount) + order.getRoundAmount();
            }

            // Every order in the window is recorded whatever its status, so a window holding only
            // voids still allows a reconcile.
            orderReconciledList.put(order.getServerId());
        }

        controllerModifier.close();

        ControllerCashInOut controllerCashInOut = new ControllerCashInOut(getContext());
        // Reconcile id 0 selects entries not yet attached to a reconcile. This also overwrites the
        // shared listCashInOut field.
        listCashInOut = controllerCashInOut.getCashInOutByReconcileId(0);

        HelperLog.d("[CashManagementDetailFragment][allowReconcile] listCashInOut.size(): " + listCashInOut.size());

        long cashIn = 0, cashOut = 0;

        for (ModelCashInOut inOut : listCashInOut) {
            // Only the exact type "in" adds to cashIn; every other type adds to cashOut.
            if (inOut.getType().equals("in")) {
                cashIn += inOut.getAmount();
            } else {
                cashOut += inOut.getAmount();
            }
        }


        HelperLog.d("[CashManagementDetailFragment][allowReconcile] salesAmount: " + salesAmount);
        HelperLog.d("[CashManagementDetailFragment][allowReconcile] voidAmount: " + voidAmount);
        HelperLog.d("[CashManagementDetailFragment][allowReconcile] cashIn: " + cashIn);
        HelperLog.d("[CashManagementDetailFragment][allowReconcile] cashOut: " + cashOut);

        return (orderReconciledList.length() > 0 || cashIn > 0 || cashOut > 0);
    }

    /**
     * Must run before setRekapData, which writes into these views straight away.
     */
    private void bindViews(View view) {
        ctvCashierName = view.findViewById(R.id.ctvCashierName);
        ctvOrderDateRange = view.findViewById(R.id.ctvOrderDateRange);
        llRightTopAction = view.findViewById(R.id.llRightTopAction);
        ctvRightTopAction = view.findViewById(R.id.ctvRightTopAction);
        flContainer = view.findViewById(R.id.flContainer);
        cashInOutEmpty = view.findViewById(R.id.cashInOutEmpty);
        llCashInOutList = view.findViewById(R.id.llCashInOutList);
        rekapCompleteView = view.findViewById(R.id.rekapCompleteView);
        llRekapButton = view.findViewById(R.id.llRekapButton);
        divider = view.findViewById(R.id.divider);

        llRightTopAction.setOnClickListener(this);
        // The rekap button shows and reacts to clicks only on phone layouts (the layout starts it hidden).
        if (getResources().getBoolean(R.bool.is_phone)) {
            llRekapButton.setOnClickListener(this);
            llRekapButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only in the open session. If getOrdersToUpload(0) returns a non-empty list, it shows a
     * non-cancelable loading dialog and starts the upload. A null or empty list does nothing.
     */
    private void uploadOrderData() {
        if (rekapId == -1) {

            ControllerOrder controllerOrder = new ControllerOrder(getContext());
            List<ModelOrder> listOrders = controllerOrder.getOrdersToUpload(0);
            if (listOrders != null) {
                if (listOrders.size() > 0) {
                    mLoadingDialog.setMessage("Upload data transaksi. Silakan Tunggu.");
                    mLoadingDialog.setCancelable(false);
                    mLoadingDialog.show();

                    ControllerOrderUpload controllerOrderUpload = new ControllerOrderUpload(getContext());
                    // The first callback only dismisses the loading dialog.
                    controllerOrderUpload.uploadOrder(0, new HelperCallBack() {
                        @Override
                        public void run() {
                            HelperLog.d("uploadCallBack run");
                            mLoadingDialog.dismiss();
                        }
                    }, new HelperCallBack() {
                        // The second callback dismisses the loading dialog if it is still showing,
                        // logging any exception that raises. It then posts, on the UI thread, a
                        // dialog saying the reconcile cannot go ahead because the upload failed.
                        @Override
                        public void run() {
                            HelperLog.d("uploadCallBack run");
                            if (mLoadingDialog != null
                                    && mLoadingDialog.isShowing()) {
                                try {
                                    mLoadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The fragment may be detached by the time the callback runs. A null
                            // activity means there is no window to show the dialog in.
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new AlertDialog.Builder(activity)
                                            .setTitle("Terjadi kesalahan")
                                            .setMessage("Rekap kas tidak dapat dilakukan karena upload data transaksi gagal. Silakan periksa koneksi internet Anda.")
                                            .setPositiveButton(R.string.ok, null)
                                            .show();
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Appends one row to the open-session list. The type is matched case-insensitively. Cash in
     * shows in green. Cash out shows in red with its amount negated, so an entry of 15000 is
     * formatted from -15000.
     */
    public void inflateCashinOut(ModelCashInOut modelCashInOut) {
        CashInOutChildView cashInOutChildView = new CashInOutChildView(getContext());
        cashInOutChildView.setTipe(modelCashInOut.getType().equalsIgnoreCase("in") ? getString(R.string.cash_in) : getString(R.string.cash_out));
        cashInOutChildView.setCatatan(modelCashInOut.getNotes());
        cashInOutChildView.setJumlah(modelCashInOut.getType().equalsIgnoreCase("in") ? HelperCurrency.format(getContext(), modelCashInOut.getAmount())
                : HelperCurrency.format(getContext(), modelCashInOut.getAmount() * -1L));
        cashInOutChildView.setTipeColor(modelCashInOut.getType().equalsIgnoreCase("in") ? getResources().getColor(R.color.green) : getResources().getColor(R.color.crimson_red));

        llCashInOutList.addView(cashInOutChildView);
    }

    /**
     * On success, marks isRekap and reads the new reconcile's id from the "rekapId" extra. It
     * loads that record with the controller opened and closed around the lookup, then calls
     * setRekapData, which switches the screen to the finished-reconcile detail. The result must
     * carry extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CREATE_REKAP:
                    isRekap = true;
                    int getReconcileId = data.getExtras().getInt("rekapId");

                    ControllerReconcile controllerReconcile = new ControllerReconcile(getContext());
                    controllerReconcile.open();
                    setRekapData(getReconcileId, controllerReconcile.getReconcileById(getReconcileId));
                    controllerReconcile.close();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRekapButton:
                // Orders still waiting to upload block a reconcile, and this is checked before
                // allowReconcile queries orders and cash entries.
                List<ModelOrder> listOrders = new ControllerOrder(getContext()).getOrdersToUpload(0);

                if (listOrders != null && listOrders.size() > 0) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("Perhatian");
                    alertDialog.setMessage("Order belum tersinkronisasi, lakukan sinkronisasi terlebih dahulu sebelum melakukan rekap kas");
                    alertDialog.setPositiveButton("OK", null);

                    alertDialog.create().show();
                    return;
                }

                // allowReconcile also reloads listCashInOut as a side effect, even when it returns
                // false.
                if (!allowReconcile()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("Perhatian");
                    alertDialog.setMessage("Tidak ada data untuk direkap");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.create().show();
                    return;
                }

                Intent i = new Intent(getContext(), CreateRekapKasActivity.class);
                // The new reconcile comes back through onActivityResult under
                // REQUEST_CREATE_REKAP.
                startActivityForResult(i, REQUEST_CREATE_REKAP);
                break;
            case R.id.llRightTopAction:
                // The same button adds a cash entry in the open session and prints the report for
                // a finished reconcile; setRekapData sets its label to match.
                if (rekapId == -1) {
                    //add cash in out
                    if (dialogAddCashinOut != null && dialogAddCashinOut.isShowing()) {
                        dialogAddCashinOut.dismiss();
                    }

                    dialogAddCashinOut = DialogUtils.createAlertDialog(getContext(), "", "", null);
                    dialogAddCashinOut.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    AddCashInOutView addCashInOutView = new AddCashInOutView(getContext());
                    final CustomEdittext cetCashInOut = addCashInOutView.getCetCashInOut();
                    // A new entry defaults to cash in; the two options are toggled as a pair in
                    // the click listener below.
                    addCashInOutView.setSelectedKasMasuk(true);
                    addCashInOutView.setSelectedKasKeluar(false);

                    addCashInOutView.setTextWatcher(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Reformats the amount on every edit and shows the Rp prefix only
                            // while the field has text.
                            if (!TextUtils.isEmpty(editable)) {
                                addCashInOutView.setVisibilityRp(View.VISIBLE);

                                int pos = cetCashInOut.getSelectionStart();
                                int prevLen = cetCashInOut.getText().length();

                                // The watcher is detached while setText runs so that its own
                                // change does not trigger afterTextChanged again; it is
                                // re-attached right after.
                                cetCashInOut.removeTextChangedListener(this);

                                // Commas and dots from the previous formatting are stripped before
                                // parsing, so grouping characters do not break the parse.
                                String beautify = HelperNumber.formatAccounting(Long.valueOf(Long.parseLong(editable.toString().replaceAll("[,.]", ""))));

                                // The caret goes to the end first, then is moved back to follow
                                // the user's position.
                                cetCashInOut.setText(beautify);
                                cetCashInOut.setSelection((beautify.length()));

                                cetCashInOut.addTextChangedListener(this);

                                // Keeps the caret next to the digit the user edited. If formatting
                                // makes the text one character longer, as when a separator
                                // appears, a caret at 4 moves to 5. If it gets shorter, the caret
                                // moves back one. If the length is unchanged, the caret stays put.
                                if (pos > 0 && pos <= cetCashInOut.getText().length()) {
                                    if (prevLen != cetCashInOut.getText().length()) {
                                        if (prevLen < cetCashInOut.getText().length()) {
                                            cetCashInOut.setSelection(pos + 1);
                                        } else {
                                            cetCashInOut.setSelection(pos - 1);
                                        }
                                    } else {
                                        cetCashInOut.setSelection(pos);
                                    }
                                } else {
                                    // A caret at 0 or past the new end is placed at the end.
                                    cetCashInOut.setSelection(cetCashInOut.getText().length());
                                }
                            } else {
                                addCashInOutView.setVisibilityRp(View.GONE);
                            }
                        }
                    });

                    addCashInOutView.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.rlKasMasuk:
                                    addCashInOutView.setSelectedKasMasuk(true);
                                    addCashInOutView.setSelectedKasKeluar(false);
                                    break;

                                // Selecting cash out clears cash in, keeping exactly one type
                                // selected.
                                case R.id.rlKasKeluar:
                                    addCashInOutView.setSelectedKasKeluar(true);
                                    addCashInOutView.setSelectedKasMasuk(false);
                                    break;

                                case R.id.ctvSave:
                                    String notes = addCashInOutView.getCatatan();
                                    // Only dots are stripped here. A parse failure is logged and
                                    // leaves amount at 0, which falls into the rejection branch
                                    // below.
                                    String strAmount = addCashInOutView.getJumlah().replaceAll("\\.", "");

                                    long amount = 0;
                                    try {
                                        amount = Long.parseLong(strAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    if (amount <= 0) {
                                        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getContext());
                                        alertDialog.setTitle("Perhatian");
                                        // The message depends on whether any text was typed: a
                                        // non-empty but non-positive value gets the "must be
                                        // positive" text, and an empty field gets the "cannot be
                                        // empty" text.
                                        alertDialog.setMessage((strAmount != null && strAmount.length() > 0) ? "Jumlah harus berupa angka positif" : "Jumlah tidak boleh kosong");
                                        alertDialog.setPositiveButton("OK", null);

                                        alertDialog.create().show();
                                        return;
                                    }

                                    HelperUtils.closeKeyboard(getContext(), addCashInOutView);

                                    ModelCashInOut modelCashInOut = new ModelCashInOut();
                                    // The operator is taken from modelReconcile, so saving in the
                                    // open session needs a model set through setReconcileModel.
                                    modelCashInOut.setType(addCashInOutView.isCashIn() ? "in" : "out");
                                    modelCashInOut.setOperator(modelReconcile.getOperator());
                                    modelCashInOut.setTimestamp(System.currentTimeMillis());
                                    modelCashInOut.setNotes(notes);
                                    modelCashInOut.setAmount(amount);

                                    ControllerCashInOut controllerCashInOut = new ControllerCashInOut(getContext());

                                    // The model returned by createCashInOut replaces the local
                                    // one, and its id is what gets logged and kept.
                                    modelCashInOut = controllerCashInOut.createCashInOut(modelCashInOut);

                                    HelperLog.d("[CashManagementDetailFragment] createcashinput id " + modelCashInOut.getId());

                                    // Keeps the shared list in step with the screen.
                                    // showListCashInOut switches away from the empty state before
                                    // the new row is appended.
                                    listCashInOut.add(modelCashInOut);

                                    showListCashInOut();
                                    inflateCashinOut(modelCashInOut);
                                    dialogAddCashinOut.dismiss();
                                    break;

                                case R.id.ivClose:
                                    HelperUtils.closeKeyboard(getContext(), addCashInOutView);
                                    dialogAddCashinOut.dismiss();
                                    break;
                            }
                        }
                    });

                    dialogAddCashinOut.setView(addCashInOutView);
                    try {
                        // Any exception from show is caught and logged.
                        dialogAddCashinOut.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Prints the finished reconcile by id through the shared printer instance,
                    // which is given the application context.
                    HelperPrinter printer = HelperPrinter.getInstance();
                    printer.setContext(getContext().getApplicationContext());
                    printer.printReconcileReport(rekapId);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HelperLog.d("oncreate 1");
        super.onCreate(savedInstanceState);

        // Arguments must be present; a missing "rekapId" falls back to -1, the open session.
        Bundle bundle = getArguments();
        rekapId = bundle.getInt("rekapId", -1);

        HelperLog.d("oncreate 2");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HelperLog.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_detail_cash_management, container, false);

        bindViews(view);

        // Both the loading dialog and the inflater must exist before setRekapData. The upload path
        // uses the dialog, and the detail path uses the inflater.
        mLoadingDialog = new DialogLoading(getContext());
        this.inflater = LayoutInflater.from(getContext());

        setRekapData(rekapId, modelReconcile);

        return view;
    }

    /**
     * Common entry point for both states, used at view creation and after a reconcile is created.
     * It stores the id and model, then fills the cashier name, cash entries and state-specific
     * views.
     */
    public void setRekapData(int rekapId, ModelReconcile modelReconcile) {

        HelperLog.d("[CashManagementDetailFragment][setRekapData] rekapId:" + rekapId + ", modelReconcile:" + modelReconcile);

        this.rekapId = rekapId;
        this.modelReconcile = modelReconcile;

        // Uploads pending orders only when the id is -1.
        uploadOrderData();
        ctvCashierName.setText(modelReconcile != null ? modelReconcile.getOperator() : "");

        ControllerCashInOut controllerCashInOut = new ControllerCashInOut(getContext());
        // The open session maps to reconcile id 0, the entries not yet attached to a reconcile.
        listCashInOut = controllerCashInOut.getCashInOutByReconcileId(rekapId == -1 ? 0 : rekapId);

        if (rekapId == -1) {
            // The open session shows the current time where a finished reconcile shows its order
            // range.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
            ctvOrderDateRange.setText(sdf.format(new Date()));
            ctvRightTopAction.setText(getString(R.string.kasmasuk_n_keluar));

            if (listCashInOut != null && listCashInOut.size() > 0) {
                showListCashInOut();

                for (ModelCashInOut modelCashInOut : listCashInOut) {
                    HelperLog.d("[CashManagementDetailFragment][setRekapData] modelCashInOut:" + modelCashInOut);
                    inflateCashinOut(modelCashInOut);
                }
            } else {
                showEmptyCashInOut();
            }
        } else {
            ctvRightTopAction.setText(getString(R.string.cetak_struk));
            showCompletedRekapDetail();
        }
    }

    /**
     * Needs a non-null modelReconcile and the inflater field, since both are used without checks.
     * It switches the screen to the finished-reconcile detail.
     */
    public void showCompletedRekapDetail() {
        if (rekapCompleteView != null && getResources().getBoolean(R.bool.is_phone)) {
            llRekapButton.setVisibility(View.GONE);
        }

        divider.setVisibility(View.VISIBLE);
        rekapCompleteView.setVisibility(View.VISIBLE);
        cashInOutEmpty.setVisibility(View.GONE);
        llCashInOutList.setVisibility(View.GONE);
        // Open-session rows are cleared because the detail view lists entries in its own
        // containers.
        llCashInOutList.removeAllViews();

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
        Date from = new Date(modelReconcile.getOrderBegin());
        Date to = new Date(modelReconcile.getOrderEnd());
        ctvOrderDateRange.setText(sdf.format(from) + " - " + sdf.format(to));

        // Worked example: cash 300000, card 200000, ecash 10000 and bniYap 0 give an actual total
        // of 510000. Sales 500000, void 20000, cash in 50000 and cash out 10000 give a system
        // total of 520000 before Ponta.
        long penerimaanAktual = (modelReconcile.getCash() + modelReconcile.getCard() +
                modelReconcile.getEcash() + modelReconcile.getBniYap());
        long penerimaanSistem = modelReconcile.getSalesAmount() - modelReconcile.getVoidAmount() +
                modelReconcile.getCashIn() - modelReconcile.getCashOut();

        // Ponta redemption is subtracted whenever the record holds Ponta data, even when the
        // integration is disabled. With a redemption of 5000 the example's system total becomes
        // 515000.
        if (modelReconcile.getPonta() != null) {
            penerimaanSistem -= modelReconcile.getPonta().getRedeemAmount();
        }

        rekapCompleteView.setTotalPenjualan(HelperCurrency.format(getContext(),
                modelReconcile.getSalesAmount()));

        // The Ponta row and its hint text appear only when the integration is enabled and the
        // record has Ponta data.
        if (ControllerIntegrationPonta.getConfigurations(getContext()).isEnabled() &&
                modelReconcile.getPonta() != null) {
            rekapCompleteView.setLayoutPontaRedeemVisibility(View.VISIBLE);
            rekapCompleteView.setCtvTotalPontaRedeemText(HelperCurrency.format(getContext(),
                    modelReconcile.getPonta().getRedeemAmount() * -1L));
            rekapCompleteView.setCtvTotalPontaRedeemColor((modelReconcile.getPonta().getRedeemAmount() > 0) ?
                    getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));

            rekapCompleteView.setPenerimaanSistemHint(getString(R.string.info_detail_penerimaan_sistem_include_ponta));
        } else {
            rekapCompleteView.setLayoutPontaRedeemVisibility(View.GONE);
            rekapCompleteView.setPenerimaanSistemHint(getString(R.string.info_detail_penerimaan_sistem));
        }

        // Voids are shown negated, and in red only when above zero.
        rekapCompleteView.setVoidColor((modelReconcile.getVoidAmount() > 0) ?
                getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));

        rekapCompleteView.setTotalVoid(HelperCurrency.format(getContext(),
                modelReconcile.getVoidAmount() * -1L));


        // The cash-in and cash-out breakdowns are shown only when their totals are positive.
        rekapCompleteView.setVisibilityKasMasukDetail((modelReconcile.getCashIn() > 0) ? View.VISIBLE : View.GONE);
        rekapCompleteView.setTotalKasMasuk(HelperCurrency.format(getContext(),
                modelReconcile.getCashIn()));

        rekapCompleteView.setVisibilityKasKeluarDetail((modelReconcile.getCashOut() > 0) ? View.VISIBLE : View.GONE);
        rekapCompleteView.setTotalKasKeluar(HelperCurrency.format(getContext(),
                modelReconcile.getCashOut() * -1L));
        rekapCompleteView.setTotalKasKeluarColor((modelReconcile.getCashOut() > 0) ?
                getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));

        // Both containers are cleared before refilling so that calling this again does not
        // duplicate rows.
        rekapCompleteView.removeAllViewOnKasKeluarDetail();
        rekapCompleteView.removeAllViewOnKasMasukDetail();

        for (ModelCashInOut modelCashInOut : listCashInOut) {
            // Each row is inflated against its target container so its layout params apply, but it
            // is not attached; inflateKasMasukDetail or inflateKasKeluarDetail adds it.
            View cashInOutChild = inflater.inflate(R.layout.view_simple_cashinout_child,
                    modelCashInOut.getType().equalsIgnoreCase("in") ?
                            rekapCompleteView.getKasMasukDetail() : rekapCompleteView.getKasKeluarDetail(),
                    false);

            CustomTextView ctvCatatan = cashInOutChild.findViewById(R.id.ctvCatatan);
            CustomTextView ctvJumlahKas = cashInOutChild.findViewById(R.id.ctvJumlahKas);

            // A null or empty note falls back to the "no notes" string.
            ctvCatatan.setText((modelCashInOut.getNotes() != null && modelCashInOut.getNotes().length() > 0)
                    ? modelCashInOut.getNotes() : getString(R.string.info_tidak_ada_catatan));

            ctvJumlahKas.setTextColor((modelCashInOut.getType().equalsIgnoreCase("in")
                    ? getResources().getColor(R.color.web_black)
                    : getResources().getColor(R.color.deep_crimson_red)));

            ctvJumlahKas.setText(modelCashInOut.getType().equalsIgnoreCase("in")
                    ? HelperCurrency.format(getContext(), modelCashInOut.getAmount())
                    : HelperCurrency.format(getContext(), modelCashInOut.getAmount() * -1L));

            if (modelCashInOut.getType().equalsIgnoreCase("in")) {
                rekapCompleteView.inflateKasMasukDetail(cashInOutChild);
            } else {
                rekapCompleteView.inflateKasKeluarDetail(cashInOutChild);
            }
        }

        rekapCompleteView.setPenerimaanSistem(HelperCurrency.format(getContext(), penerimaanSistem));
        rekapCompleteView.setPenerimaanAktual(HelperCurrency.format(getContext(), penerimaanAktual));

        rekapCompleteView.setTotalTunai(HelperCurrency.format(getContext(),
                modelReconcile.getCash()));
        rekapCompleteView.setTotalKartu(HelperCurrency.format(getContext(),
                modelReconcile.getCard()));

        // The ecash row follows the ecash setting and is hidden when that setting is off.
        if (HelperSetting.getEcashActive(getContext())) {
            rekapCompleteView.setEcashVisibility(View.VISIBLE);
            rekapCompleteView.setEcashView(HelperCurrency.format(getContext(), modelReconcile.getEcash()));
        } else {
            rekapCompleteView.setEcashVisibility(View.GONE);
        }

        if (HelperSetting.getBniYapActive(getContext())) {
            rekapCompleteView.setBniYapVisiblity(View.VISIBLE);
            rekapCompleteView.setBniYapView(HelperCurrency.format(getContext(),
                    modelReconcile.getBniYap()));
        }

        // The difference is actual minus system. In the example it is 510000 - 515000 = -5000,
        // matching the shown system total because Ponta is subtracted under the same condition.
        long penerimaanSistemForSelisih = modelReconcile.getSalesAmount() - modelReconcile.getVoidAmount() +
                modelReconcile.getCashIn() - modelReconcile.getCashOut();
        long selisih = penerimaanAktual - ((modelReconcile.getPonta() != null) ?
                penerimaanSistemForSelisih - (modelReconcile.getPonta().getRedeemAmount()) : penerimaanSistemForSelisih);

        rekapCompleteView.setSelisih(HelperCurrency.format(getContext(), selisih));

        // The saved-order count is shown as plain text.
        rekapCompleteView.setTotalTransaksiTersimpan("" + modelReconcile.getTotalSavedOrder());
    }

    /**
     * Empty state for the open session: shows the placeholder and clears any listed rows.
     */
    public void showEmptyCashInOut() {
        divider.setVisibility(View.VISIBLE);
        cashInOutEmpty.setVisibility(View.VISIBLE);
        llCashInOutList.setVisibility(View.GONE);
        llCashInOutList.removeAllViews();
        rekapCompleteView.setVisibility(View.GONE);
    }

    /**
     * List state: unlike showEmptyCashInOut it does not clear rows, so callers append after
     * calling it.
     */
    public void showListCashInOut() {
        divider.setVisibility(View.GONE);
        llCashInOutList.setVisibility(View.VISIBLE);
        cashInOutEmpty.setVisibility(View.GONE);
        rekapCompleteView.setVisibility(View.GONE);
    }

    /**
     * Returns the field itself, so it reflects the last load plus any added entries.
     */
    public List<ModelCashInOut> getListCashInOut() {
        return listCashInOut;
    }

    public boolean isRekap() {
        return isRekap;
    }

    /**
     * Only stores the model and does not redraw. To take effect it must be called before
     * onCreateView, which passes it to setRekapData.
     */
    public void setReconcileModel(ModelReconcile data) {
        modelReconcile = data;
    }
}
