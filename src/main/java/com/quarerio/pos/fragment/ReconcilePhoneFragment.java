/*
 * Shows a cash reconciliation screen that totals unreconciled orders from the last three days,
 * compares them with the cash and non-cash amounts the user types, and sends the result to the
 * server. When the view is created, orders still waiting to upload are uploaded first under a
 * loading dialog, and the totals are computed only after the upload callback fires; with nothing
 * pending they are computed at once. The static totals and the syncFinished flag are shared
 * between setTotalPrice, the two text watchers and the send button, and syncFinished keeps the
 * watchers idle until the totals exist. After printing finishes, the app returns to a fresh main
 * activity.
 */
package com.quarerio.pos.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderUpload;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.recon.ModelSendRecon;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import com.google.android.gms.analytics.GoogleAnalytics;

import com.google.gson.Gson;

/**
 * Listens both for the end of printing and for responses to the reconcile request.
 */
public class ReconcilePhoneFragment extends Fragment implements PrintingStar.StarFinishListener, ConnectionListener {
    private String queue;

    /**
     * Server ids of the orders counted by setTotalPrice; an empty array keeps the send button
     * disabled.
     */
    private static JSONArray orderIds;
    /**
     * Stays false while an upload is running, so the text watchers skip variance updates until
     * setTotalPrice has filled the totals.
     */
    private static boolean syncFinished;
    private Button buttonReconcileInput;

    private EditText mEditTextCredit;
    private EditText mEditTextCash;
    private TextView mTextViewTotalSale;

    /**
     * These totals are static, so they are shared by every instance of this fragment; onCreateView
     * resets credit, cash, totalSale and totalPontaRedeem to zero.
     */
    private static double credit;
    private static double cash;
    private static double totalSale;
    private static long totalPontaRedeem;
    /**
     * Running minimum and maximum of order timestamps; starting at the long extremes lets the
     * first order set both.
     */
    private static long order_begin = Long.MAX_VALUE;
    private static long order_end = Long.MIN_VALUE;
    /**
     * Sum of the negative totals of voided orders, stored as a positive number; it is shown netted
     * against the sale total but sent separately.
     */
    private double voidAmount;
    /**
     * Guards the send button so repeated taps don't start a second request.
     */
    private boolean isSending = false;

    public DialogLoading mLoadingDialog;

    /**
     * Runs from the upload callbacks with true on success and false on failure, then recomputes
     * the totals from the local orders.
     */
    private void onFinishSync(boolean result) {
        syncFinished = true;
        setTotalPrice(getView());
        HelperLog.d("[ReconcileActivity] [onFinishSync] total sale: " + totalSale + ", syncFinished: " + syncFinished);
        // The button is enabled only when at least one order was found to reconcile.
        if (orderIds.length() > 0) {
            buttonReconcileInput.setEnabled(true);
        } else {
            buttonReconcileInput.setEnabled(false);
        }
        mLoadingDialog.dismiss();
        // A failed upload disables sending and offers only OK, which closes the hosting activity,
        // so a reconcile cannot go out while orders remain unsent.
        if (!result) {
            buttonReconcileInput.setEnabled(false);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

            alertDialog.setTitle("Terjadi kesalahan");
            alertDialog.setMessage("Rekap kas tidak dapat dilakukan karena upload data transaksi gagal. Silakan periksa koneksi internet Anda.");
            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });

            alertDialog.create().show();
        }
    }

    /**
     * Builds the sale total from each order's stored items and modifiers rather than from a saved
     * order total, then shows it in the total sale view.
     */
    private void setTotalPrice(View view) {
        ControllerOrder orderController = new ControllerOrder(getContext());
        orderController.open();
        ControllerItem itemController = new ControllerItem(getContext());
        ControllerModifier modifierController = new ControllerModifier(getContext());
        modifierController.open();
        Date currDate = new Date();
        Date last3Days;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currDate);
        calendar.add(Calendar.DATE, -3);  // go back three days
        last3Days = calendar.getTime();

        String today = HelperDate.formatString(currDate, "yyyy-MM-dd");
        String dayMinus3 = HelperDate.formatString(last3Days, "yyyy-MM-dd");
        HelperLog.d("[ReconcilePhoneFragment] today " + today + "\n" +
                "3days " + dayMinus3);
        // The window runs from 00:00:00 three days ago to 23:59:59 today; note that begin holds
        // the later time and end the earlier one, passed to the query as (end, begin).
        long begin = HelperDate.convertDateTimeToMillis(today + " 23:59:59");
        long end = HelperDate.convertDateTimeToMillis(dayMinus3 + " 00:00:00");
        HelperLog.d("[ReconcilePhoneFragment] today " + today + " 23:59:59\n" +
                "3days " + dayMinus3 + " 00:00:00");
        HelperLog.d("[ReconcilePhoneFragment] millis today " + begin + "\n" +
                "3days " + end);
        List<ModelOrder> previousOrders = orderController.getOrdersNotReconciled(end, begin);

        // Rebuilt on each call so only the orders of this pass are sent.
        orderIds = new JSONArray();

        double totalCartPrice = 0;
        double totalItemPrice = 0;
        double price;
        double qty;
        double discount;
        double tax;
        double item_price_sub;
        double totalModifierPrice = 0;
        double totalModifier = 0;

        double totalPriceTmp = 0;
        double totalSaleTmp = 0;
        double cartDiscount;

        // Reset here because the loop below adds to them.
        totalPontaRedeem = 0;
        voidAmount = 0;

        for (ModelOrder beanOrder : previousOrders) {
            HelperLog.d("[beanOrder index=" + 0 + "] id=" + beanOrder.getId() + " serverid=" + beanOrder.getServerId() + " reconcile=" + beanOrder.getReconciled());
            if (order_begin > beanOrder.getTimestamp()) {
                order_begin = beanOrder.getTimestamp();
            }
            if (order_end < beanOrder.getTimestamp()) {
                order_end = beanOrder.getTimestamp();
            }
            // Per-order running totals are cleared so each order starts from zero.
            totalCartPrice = 0;
            totalItemPrice = 0;
            List<ModelItem> items = itemController.getItemsByOrderId(beanOrder.getId());
            for (ModelItem itemBean : items) {
                price = itemBean.getPrice();
                qty = itemBean.getQty();

                tax = itemBean.getTax();
                // Tax is added and rounded per unit before any discount, e.g. price 10000 with tax
                // 10 gives 10000 + round(1000) = 11000.
                price = price + Math.round((price * tax) / 100);
                price = Math.round(price);

                // A RUPIAH discount is a fixed amount off each unit; any other unit is a
                // percentage, e.g. 5 on 11000 gives 11000 - round(550) = 10450.
                discount = itemBean.getDiscount();
                if (itemBean.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    item_price_sub = price - discount;
                else
                    item_price_sub = price - Math.round((price * discount) / 100);

                List<ModelModifier> modifiers = modifierController.getModifiersByItemId(itemBean.getId());

                // Reset per item so modifiers of one item don't carry into the next.
                totalModifier = 0;
                for (ModelModifier modifierBean : modifiers) {
                    totalModifierPrice = modifierBean.getPrice();

                    tax = itemBean.getTax();
                    // Each modifier is taxed with its item's rate, e.g. 2000 with tax 10 becomes
                    // 2200.
                    totalModifierPrice = Math.round(totalModifierPrice + Math.round((totalModifierPrice * tax) / 100));

                    // Only a percentage item discount applies to modifiers; a fixed RUPIAH
                    // discount stays on the item price alone, e.g. 5 percent of 2200 removes 110,
                    // leaving 2090.
                    discount = 0.0;
                    if (itemBean.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                        discount = Math.round((totalModifierPrice * itemBean.getDiscount()) / 100);

                    totalModifier += totalModifierPrice - discount;
                }

                // Modifiers are counted per unit, so quantity multiplies both, e.g. (10450 + 2090)
                // * 2 = 25080.
                totalItemPrice += (item_price_sub + totalModifier) * qty;
            }
            totalCartPrice = totalItemPrice;
            // The cart discount comes off after all items are summed, as a fixed amount or as a
            // rounded percentage of that sum.
            if (beanOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                cartDiscount = beanOrder.getCartDiscount();
            else {
                cartDiscount = Math.round((totalCartPrice * beanOrder.getCartDiscount()) / 100);
            }
            totalCartPrice -= cartDiscount;
            // Location tax is applied last, on the discounted cart, e.g. 25080 less a fixed 1080
            // is 24000, and tax 10 gives 26400.
            totalPriceTmp = totalCartPrice + Math.round((totalCartPrice * beanOrder.getLocationTaxRate()) / 100);

            // Only voided orders whose total is negative go to voidAmount, negated with their
            // rounding so the amount is positive; every other order, voided or not, adds its total
            // plus rounding to the sale.
            if (beanOrder.getStatus() == 'v' && totalPriceTmp < 0) {
                HelperLog.d("[Hendri] void");
                voidAmount += totalPriceTmp * -1;
                voidAmount += beanOrder.getRoundAmount() * -1;
            } else {
                HelperLog.d("[Hendri] not void");
                totalSaleTmp += totalPriceTmp + beanOrder.getRoundAmount();
            }
            // totalPontaRedeem sums redeemed points for orders that carry that data; it is later
            // subtracted from the sale when the variance is computed.
            if (beanOrder.getPonta() != null) {
                totalPontaRedeem += beanOrder.getPonta().getRedeemPoint();
            }

            // Every order in the window is listed, voided ones included.
            orderIds.put(beanOrder.getServerId());
        }
        totalSale = totalSaleTmp;
        mTextViewTotalSale = view.findViewById(R.id.textViewTotalSale);

        HelperLog.d("[ReconcileActivity] [setTotalPrice] total sale: " + totalSale);
        // The displayed total is the sale minus voids, while the variance and the sent sales
        // amount use totalSale alone.
        mTextViewTotalSale.setText(HelperCurrency.format(getContext(), totalSale - voidAmount));

        orderController.close();
        modifierController.close();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied.
        View view = inflater.inflate(R.layout.fragment_phone_reconcile, null);
        // State is reset here because the static fields would otherwise keep values from an
        // earlier screen.
        syncFinished = false;
        isSending = false;

        mLoadingDialog = new DialogLoading(getContext());
        totalSale = 0.0;
        totalPontaRedeem = 0L;
        orderIds = new JSONArray();

        ControllerOrder orderController = new ControllerOrder(getContext());
        // Orders still to be uploaded decide whether totals are computed now or after the upload.
        List<ModelOrder> pendingOrders = orderController.getOrdersToUpload(0);

        // The printer helper is a shared singleton, so this fragment registers itself to receive
        // its finish event.
        PrintingStar.getInstance().recreateDialog(getActivity());
        PrintingStar.getInstance().setFinishListener(this);

        if (pendingOrders != null && pendingOrders.size() > 0) {
            mLoadingDialog.setMessage("Upload data transaksi. Silakan Tunggu.");
            mLoadingDialog.setCancelable(false);
            // The dialog cannot be cancelled, so the user waits until one of the two callbacks
            // dismisses it.
            mLoadingDialog.show();

            ControllerOrderUpload controllerOrderUpload = new ControllerOrderUpload(getContext());
            // The first callback runs on success and the second on failure; both end in
            // onFinishSync.
            controllerOrderUpload.uploadOrder(0, new HelperCallBack() {
                @Override
                public void run() {
                    HelperLog.d("uploadCallBack run");
                    onFinishSync(true);
                }
            }, new HelperCallBack() {
                @Override
                public void run() {
                    HelperLog.d("uploadCallBack run");
                    onFinishSync(false);
                }
            });
        } else {
            // With nothing to upload, totals are ready at once and the watchers may react
            // immediately.
            syncFinished = true;
            setTotalPrice(view);
        }

        mEditTextCash = view.findViewById(R.id.editTextCash);
        cash = 0;
        mEditTextCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before syncing ends, typed values are not stored here; the send button reads the
                // fields again anyway.
                if (syncFinished) {
                    // An empty field counts as zero.
                    if (mEditTextCash.getText().toString().equals("")) {
                        cash = 0;
                    } else {
                        cash = Double.parseDouble(mEditTextCash.getText().toString());
                    }

                    // Cash is combined with the last stored credit value, so the two watchers
                    // together keep the variance current.
                    double variance = updateVariance(totalSale, totalPontaRedeem, cash, credit);
                    ((TextView) getView().findViewById(R.id.textViewVariance)).setText(HelperCurrency.format(getContext(), variance));
                }
            }
        });

        mEditTextCredit = view.findViewById(R.id.editTextCredit);
        credit = 0;
        mEditTextCredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the cash watcher, updating credit and recomputing the same variance.
                if (syncFinished) {
                    if (mEditTextCredit.getText().toString().equals("")) {
                        credit = 0;
                    } else {
                        credit = Double.parseDouble(mEditTextCredit.getText().toString());
                    }

                    double variance = updateVariance(totalSale, totalPontaRedeem, cash, credit);
                    ((TextView) getView().findViewById(R.id.textViewVariance)).setText(HelperCurrency.format(getContext(), variance));
                }
            }
        });

        buttonReconcileInput = view.findViewById(R.id.buttonOK);

        HelperLog.d("[ReconcileActivity] [onCreate] total sale: " + totalSale + ", syncFinished: " + syncFinished + ", orderIds length: " + orderIds.length());
        // While an upload is still running neither branch runs, and the button keeps its layout
        // state until onFinishSync sets it.
        if (orderIds.length() <= 0 && syncFinished) {
            buttonReconcileInput.setEnabled(false);
        } else if (syncFinished) {
            buttonReconcileInput.setEnabled(true);
        }

        buttonReconcileInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registered again on click so this fragment gets the print finish event even if
                // another listener was set since creation.
                PrintingStar.getInstance().setFinishListener(ReconcilePhoneFragment.this);
                if (isSending) {
                    return;
                }

                isSending = true;

                String tmpCash;
                String tmpCredit;

                tmpCash = mEditTextCash.getText().toString();
                // An empty field leaves the value kept by the watcher or reset in onCreateView.
                if (!tmpCash.equals("")) {
                    cash = Double.parseDouble(mEditTextCash.getText().toString());
                }

                tmpCredit = mEditTextCredit.getText().toString();
                if (!tmpCredit.equals("")) {
                    credit = Double.parseDouble(tmpCredit);
                }

                long timestamp = System.currentTimeMillis();
                // The manager reports results through this fragment's ConnectionListener methods.
                HttpConnectionManager manager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(ReconcilePhoneFragment.this).setContext(getContext());

                ModelSendRecon modelSendRecon = new ModelSendRecon();

                // Cash flows, cash in and out, and the transaction list are sent empty or zero;
                // only totals describe the sales.
                modelSendRecon.setMCashFlows(new ArrayList<>());
                modelSendRecon.setMCashInAmount("0");
                modelSendRecon.setMCashOutAmount("0");
                modelSendRecon.setMCashierId(String.valueOf(HelperSetting.getOpId(getContext())));
                modelSendRecon.setMDeviceId(HelperSetting.getDeviceIdV2(getContext()));
                // Formatted with the device's default locale and time zone, including the zone
                // offset.
                modelSendRecon.setMDeviceTimestamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(timestamp));
                modelSendRecon.setMOutletId(HelperSetting.getOutletId(getContext()));
                modelSendRecon.setMSalesAmount(totalSale);
                modelSendRecon.setMTotalCash(cash);
                modelSendRecon.setMTotalNonCash(credit);
                // The pending count is read fresh at send time, so orders added after the upload
                // are included.
                modelSendRecon.setMTotalPendingTransaction(String.valueOf(new ControllerOrder(getContext()).getTotalPendingOrder()));
                modelSendRecon.setMTransactions(new ArrayList<>());
                modelSendRecon.setMVoidAmount(String.valueOf(voidAmount));

                List<ModelSendRecon> modelSendRecons = new ArrayList<>();
                // The server payload is a list, here holding exactly one record.
                modelSendRecons.add(modelSendRecon);

                // the recon list is sent serialized as the response data
                BaseModelResponse<String> baseModelResponse = new BaseModelResponse<>();
                baseModelResponse.setData(new Gson().toJson(modelSendRecons));

                manager.sendRecon(baseModelResponse);
            }
        });

        LinearLayout totalSaleLayout = view.findViewById(R.id.layoutTotalSale);
        LinearLayout varianceLayout = view.findViewById(R.id.layoutVariance);
        // A setting decides whether the total sale and variance rows are shown; the values are
        // computed and sent either way.
        if (HelperSetting.getReconcileBalanceRecordedEnabled(getContext())) {
            totalSaleLayout.setVisibility(View.VISIBLE);
            varianceLayout.setVisibility(View.VISIBLE);
        } else {
            totalSaleLayout.setVisibility(View.GONE);
            varianceLayout.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on resume so it is restored when the user comes back to this screen.
        getActivity().setTitle(getString(R.string.recon));
    }

    /**
     * After all printing ends, the main screen opens as the root of a new task, with the tablet or
     * phone version picked from a boolean resource.
     */
    @Override
    public void onStarFinishAll() {
        Intent i;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            i = new Intent(getContext(), MainActivityTablet.class);
        } else {
            i = new Intent(getContext(), MainActivity.class);
        }
        // Clearing the task removes this screen and everything under it, so back does not return
        // to the reconcile screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Positive when more money was counted than expected: points reduce what is owed, e.g. cash
     * 50000 plus credit 20000 against sale 75000 less 3000 points gives 70000 - 72000 = -2000.
     */
    private double updateVariance(double totalSale, long pointUsed, double cash, double creditCard) {
        return cash + creditCard - (totalSale - pointUsed);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen start and stop are reported to analytics in step with the fragment lifecycle.
        GoogleAnalytics.getInstance(getContext()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getContext()).reportActivityStop(getActivity());
    }

    @Override
    public void onError(Object response, HttpRequest httpRequest) {

    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void onSuccessWithData(Object data) {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

    }
}
