/*
 * Runs the cash reconciliation screen. onCreate starts ReconCalculationV1 in the background, and
 * its callback result() fills the expected totals and adds one input row per payment type. Text
 * watchers on those rows keep a running total and reformat each amount as it is typed. Pressing
 * save reads the counted amounts into fields and checks them. It may ask about pending orders
 * before reconcile() posts everything to the server. On success it marks orders reconciled, stores
 * a local record, links open cash in/out entries to it, prints the report on a separate thread and
 * finishes with the new id. The long fields are shared: result() and onClick write them, and
 * getParams and the response handler read them.
 */
package com.quarerio.pos.newpos.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCashInOut;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCashInOut;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconciliationPonta;
import com.quarerio.pos.newpos.asynctask.ReconCalculationV1;
import com.quarerio.pos.newpos.callback.CallBackReconCalculation;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ResultCalculationRecon;
import com.quarerio.pos.newpos.view.CreateRekapFormView;

import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

/**
 * Also serves as the click listener for the save button and as the callback that receives the
 * totals computed by ReconCalculationV1.
 */
public class CreateRekapKasActivity extends AppCompatActivity implements View.OnClickListener, CallBackReconCalculation {

    private LinearLayout llFormContainer;
    private CustomTextView ctvTotal, ctvTotalTips;
    private LinearLayout llTotalTips;
    private CustomTextView ctvSave;

    /**
     * Expected amount per payment type, keyed by the strings "cash", "card", "e-cash" and "yap!".
     * result() replaces the whole map. onClick reads it as the fallback for e-cash and yap! when
     * their rows are blank.
     */
    private HashMap<String, Long> mapTipePembayaran;
    /**
     * Kept so that a calculation still running can be cancelled before another one starts.
     */
    private ReconCalculationV1 reconCalculation;
    private List<ModelCashInOut> listCashInOut;
    /**
     * Ids of the orders covered by this reconciliation. They are sent as order_ids, and each one
     * is marked reconciled locally once the server accepts.
     */
    private JSONArray orderIds;
    private long voidAmount;
    private long pontaRedeemAmount;
    private long salesAmount;
    private long cashIn;
    private long cashOut;
    /**
     * order_begin and order_end start at the extreme long values, so the first timestamp compared
     * against them replaces both. After that they track the earliest and latest timestamps seen.
     */
    private long order_begin = Long.MAX_VALUE;
    private long order_end = Long.MIN_VALUE;
    /**
     * cashAmount, cardAmount, timestamp, ecash and bniYap hold what the user counted at the moment
     * save was pressed. The request body and the success handler both read them later.
     */
    private long cashAmount;
    private long cardAmount;
    private long timestamp;
    private long ecash;
    private long bniYap;
    /**
     * True from the moment reconcile() starts until either Volley listener runs, so a second tap
     * cannot queue a duplicate request.
     */
    private boolean isSending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_rekapkas);

        // Sends a screen-view hit for "Reconcile" to the application's analytics tracker each time
        // the activity is created.
        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker tracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Reconcile");
        tracker.send(new ScreenViewBuilder().build());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Views must be bound before the calculation starts, because its result() callback writes
        // into ctvTotalTips, llTotalTips and llFormContainer.
        bindViews();
        setupReconcileNew();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Star printer helper is a shared instance, so its context is set again on every
        // resume, pointing it at this activity while it is in front.
        initPrinterStar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Wraps the requested layout inside base_layout's content_wrapper, so the toolbar from the
        // base layout sits above this screen. The throwaway LinearLayout parent lets layout params
        // resolve without attaching anything to it.
        ViewGroup fullView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);

        ViewGroup contentFrameLayout = fullView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentFrameLayout, true);
        getWindow().setContentView(fullView);

        ControllerCompany conCompany = new ControllerCompany(this);
        ModelCompany company = conCompany.getCompany();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The stored theme color has no leading '#', so one is added before parsing. A value that
        // fails with IllegalArgumentException leaves the default colors.
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
                setStatusBarColor("#" + company.getThemeColor());
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            }
        }
        // setSupportActionBar runs here, inside setContentView. That is why getSupportActionBar()
        // can already return the toolbar when onCreate checks it.
        toolbar.setTitle(R.string.recon);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        llFormContainer = findViewById(R.id.llFormContainer);
        ctvTotal = findViewById(R.id.ctvTotal);
        llTotalTips = findViewById(R.id.llTotalTips);
        ctvTotalTips = findViewById(R.id.ctvTotalTips);

        ctvSave = findViewById(R.id.ctvSave);
        ctvSave.setOnClickListener(CreateRekapKasActivity.this);
    }

    @Override
    public void onClick(View view) {
        if (!HelperConnection.isInternetAvailable(getContext()) && !isFinishing()) {
            Toast.makeText(getContext(), "Koneksi internet Anda sedang tidak aktif.\nMohon cek internet Anda terlebih dahulu.", Toast.LENGTH_LONG).show();
        } else {
            // Each row is sorted into a bucket by comparing its label with the cash, yap! and
            // e-cash string resources. Any other label, including the card row, goes to the card
            // bucket. The rows built in result() have distinct labels, so each builder receives at
            // most one row's text.
            StringBuilder sbCashAmount = new StringBuilder(1);
            StringBuilder sbCardAmount = new StringBuilder(1);
            StringBuilder sbEcash = new StringBuilder(1);
            StringBuilder sbYap = new StringBuilder(1);
            HelperLog.d("[CashManagementActivityV2] 1sbCashAmount " + sbCashAmount);
            HelperLog.d("[CashManagementActivityV2] 1sbCardAmount " + sbCardAmount);
            for (int i = 0; i < llFormContainer.getChildCount(); i++) {
                CreateRekapFormView childView = (CreateRekapFormView) llFormContainer.getChildAt(i);
                HelperLog.d("[CashManagementActivityV2] label " + childView.getEdittextLabelTipePembayaran().getText().toString());
                HelperLog.d("[CashManagementActivityV2] value " + childView.getEdittextTipePembayaran().getText().toString());
                if (childView.getEdittextLabelTipePembayaran().getText().toString().equalsIgnoreCase(getString(R.string.cash))) { //cash
                    // Grouping separators are stripped before parsing. For example, "150.000" or
                    // "150,000" becomes "150000".
                    sbCashAmount.append(childView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                } else if (childView.getEdittextLabelTipePembayaran().getText().toString().equalsIgnoreCase(getString(R.string.yap_title))) {
                    sbYap.append(childView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                } else if (childView.getEdittextLabelTipePembayaran().getText().toString().equalsIgnoreCase(getString(R.string.ecash_title))) {
                    sbEcash.append(childView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                } else { //card
                    sbCardAmount.append(childView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                }
            }
            HelperLog.d("[CashManagementActivityV2] 2sbCashAmount " + sbCashAmount);
            HelperLog.d("[CashManagementActivityV2] 2sbCardAmount " + sbCardAmount);

            // The amounts are zeroed before parsing, so an empty or unparsable entry leaves 0
            // rather than the value from an earlier tap. The timestamp for the record is taken
            // here, at save time.
            cashAmount = 0;
            cardAmount = 0;
            timestamp = System.currentTimeMillis();
            ecash = 0;
            bniYap = 0;
            try {
                cashAmount = Long.parseLong(sbCashAmount.toString());
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
            try {
                cardAmount = Long.parseLong(sbCardAmount.toString());
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
            try {
                // A blank e-cash entry falls back to the expected e-cash amount from the
                // calculation, or to 0 if there is none. The same holds when the e-cash row was
                // never added because the feature is off.
                if (!TextUtils.isEmpty(sbEcash.toString())) {
                    ecash = Long.parseLong(sbEcash.toString());
                } else {
                    if (mapTipePembayaran.get("e-cash") != null) {
                        ecash = mapTipePembayaran.get("e-cash");
                    } else {
                        ecash = 0;
                    }
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }

            try {
                // The yap! amount follows the same rule as e-cash: the typed value if present,
                // otherwise the expected "yap!" amount, otherwise 0.
                if (!TextUtils.isEmpty(sbYap.toString())) {
                    bniYap = Long.parseLong(sbYap.toString());
                } else {
                    if (mapTipePembayaran.get("yap!") != null) {
                        bniYap = mapTipePembayaran.get("yap!");
                    } else {
                        bniYap = 0;
                    }
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }

            HelperLog.d("[CashManagementActivityV2] cashAmount " + cashAmount);
            HelperLog.d("[CashManagementActivityV2] cardAmount " + cardAmount);

            // At least one of the cash or card fields must contain text. Filling only e-cash or
            // yap! still triggers this warning.
            if (TextUtils.isEmpty(sbCashAmount.toString()) && TextUtils.isEmpty(sbCardAmount.toString())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Perhatian");
                builder.setMessage("Salah satu dari tunai dan kartu harus diisi");
                builder.setPositiveButton("OK", null);
                AlertDialog dialog = builder.create();
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                ControllerOrder conOrder = new ControllerOrder(getContext());
                // Orders with status "p" count as pending. If any exist, the user must confirm
                // before reconcile() runs, and choosing no does nothing.
                List<ModelOrder> listPendingOrder = conOrder.getOrdersByStatus("p");
                if (listPendingOrder != null && listPendingOrder.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Perhatian");
                    builder.setMessage("Ada order yang belum diselesaikan. Anda yakin untuk tetap melakukan rekap kas?");
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reconcile();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.no), null);
                    builder.create();
                    if (!isFinishing()) {
                        builder.show();
                    }
                } else {
                    reconcile();
                }
            }
        }
    }

    /**
     * Builds an in-memory reconcile record with id -1, the current operator's name and the current
     * time. Nothing is stored.
     */
    private ModelReconcile generateTempModelReconcile() {
        ModelReconcile modelTempReconcile = new ModelReconcile();
        modelTempReconcile.setId(-1);
        modelTempReconcile.setOperator(ControllerOperator.getNameById(HelperSetting.getUserId(getContext())));
        modelTempReconcile.setTimestamp(new Date().getTime());
        return modelTempReconcile;
    }

    private void reconcile() {
        // Guard against re-entry. The flag is cleared only inside the Volley listeners, so once a
        // request is queued, further calls return until it answers.
        if (isSending) {
            return;
        }
        isSending = true;
        final Context context = getContext();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Sedang mengirim data. Silakan tunggu.");
        // The progress dialog cannot be cancelled, so the user waits for the server. Both
        // listeners dismiss it.
        progressDialog.setCancelable(false);
        if (!isFinishing()) {
            progressDialog.show();
        }
        // Credentials and device identity go in the query string. The reconciliation data itself
        // goes in the POST form field "recon" built by getParams below.
        String url = HelperSetting.baseUrlV2 + "/api/reconcile?token=" + HelperSetting.getToken(context) + "&device_id=" + HelperSetting.getDevice(context) + "&user_id=" + HelperSetting.getUserId(context) + "&email=" + HelperSetting.getEmailUrlEncode(context);
        StringRequest sendOrderRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isSending = false;
                HelperLog.d("[CashManagementActivityV2] [reconcile] response: " + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // A false status carries a message. If the message equals the "device
                    // unassigned" API text, the session is logged out and the login screen opens
                    // with the task stack cleared. Any other message is only shown as a toast.
                    if (!jo.getBoolean("status")) {
                        String status = jo.getString("message");
                        if (status.equals(getString(R.string.api_device_unassigned_message))) {
                            HelperSetting.logout(context);
                            Toast.makeText(context, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                            Intent intentLogin = new Intent(context, LoginActivity.class);
                            intentLogin.putExtra("unassigned", true);
                            intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intentLogin);
                        } else {
                            Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        HelperLog.d("[RECON RESULT]" + response);
                        ControllerOrder conOrder = new ControllerOrder(context);
                        // Each id in orderIds is marked reconciled in the local order table. This
                        // keeps the next calculation from counting these orders again.
                        for (int i = 0; i < orderIds.length(); i++) {
                            HelperLog.d("RECONCILE set to 1 order_id : " + orderIds.get(i));
                            conOrder.setOrderReconciled(orderIds.getInt(i));
                        }
                        // The local record mirrors the values just sent. Note that setOperator
                        // uses the stored operator name, not an id.
                        ModelReconcile reconciliation = new ModelReconcile();
                        reconciliation.setOperator(HelperSetting.getOpName(context));
                        reconciliation.setSalesAmount(salesAmount);
                        reconciliation.setVoidAmount(voidAmount);
                        reconciliation.setCashIn(cashIn);
                        reconciliation.setCashOut(cashOut);
                        reconciliation.setCash(cashAmount);
                        reconciliation.setCard(cardAmount);
                        reconciliation.setBniYap(bniYap);
                        reconciliation.setTimestamp(timestamp);
                        reconciliation.setOrderBegin(order_begin);
                        reconciliation.setOrderEnd(order_end);
                        reconciliation.setTotalSavedOrder(conOrder.getTotalPendingOrder());
                        // The Ponta block is added only when that integration is enabled, matching
                        // the condition in getParams.
                        if (ControllerIntegrationPonta.getConfigurations(context).isEnabled()) {
                            ModelReconciliationPonta reconciliationPonta = new ModelReconciliationPonta();
                            reconciliationPonta.setRedeemAmount(pontaRedeemAmount);
                            reconciliation.setPonta(reconciliationPonta);
                        }
                        ControllerReconcile conReconcile = new ControllerReconcile(context);
                        conReconcile.open();
                        // createReconcile returns the stored record. Its id is what links the cash
                        // entries, goes to the printer and is returned to the caller.
                        final ModelReconcile createdReconcile = conReconcile.createReconcile(reconciliation);
                        conReconcile.close();
                        HelperLog.d("reconciliationPonta: " + createdReconcile);
                        ControllerCashInOut conCashInOut = new ControllerCashInOut(context);
                        // Cash in/out entries with reconcile id 0 are the ones not yet assigned to
                        // any reconciliation. Giving them the new id takes them out of the next
                        // reconciliation.
                        listCashInOut = conCashInOut.getCashInOutByReconcileId(0);
                        if (listCashInOut != null) {
                            for (ModelCashInOut modelCashInOut : listCashInOut) {
                                modelCashInOut.setReconcileId(createdReconcile.getId());
                                conCashInOut.updateCashInOut(modelCashInOut);
                            }
                        }
                        conOrder.resetOrderNumber();
                        // The JSONArray is copied element by element, so the print thread works on
                        // its own array.
                        JSONArray cpyOrderIds = new JSONArray();
                        for (int i = 0; i < orderIds.length(); i++) {
                            cpyOrderIds.put(orderIds.get(i));
                        }
                        final long fSalesAmount = salesAmount;
                        final long fPontaRedeemAmount = pontaRedeemAmount;
                        final long fvoidAmount = voidAmount;
                        final long fcashIn = cashIn;
                        final long fcashOut = cashOut;
                        final long fcashAmount = cashAmount;
                        final long fcardAmount = cardAmount;
                        final long ftimestamp = timestamp;
                        final JSONArray fOrderIds = cpyOrderIds;
                        // The print thread gets final copies of the totals and its own
                        // JSONArray, all taken at this point. The printed report then matches
                        // what was just stored, even though the thread runs after finish().
                        final Runnable printRunnable = new Runnable() {
                            @Override
                            public void run() {
                                HelperPrinter helperPrinter = HelperPrinter.getInstance();
                                helperPrinter.setContext(getApplicationContext());
                                helperPrinter.clearTask();
                                helperPrinter.printReconcileReport(fSalesAmount, fPontaRedeemAmount, fvoidAmount, fcashIn, fcashOut, fcashAmount, fcardAmount, ftimestamp, fOrderIds, createdReconcile.getId());
                            }
                        };
                        new Thread(printRunnable).start();
                        // The caller receives the new reconcile id under "rekapId" with RESULT_OK.
                        Intent intentResult = new Intent();
                        intentResult.putExtra("rekapId", createdReconcile.getId());
                        setResult(RESULT_OK, intentResult);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                }
                // This dismissal runs after the success path, the failure-status path and a
                // JSONException alike. On success, finish() has already been called by this point.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorNew) {
                HelperLog.d("[FragmentReconcileV2] Error reconcile: " + errorNew.getMessage());
                progressDialog.dismiss();
                isSending = false;
                Toast.makeText(context, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                ControllerOrder conOrder = new ControllerOrder(CreateRekapKasActivity.this.getContext());
                JSONObject jsonObjectRecon = new JSONObject();
                try {
                    jsonObjectRecon.put("sales_amount", salesAmount);
                    jsonObjectRecon.put("void_amount", voidAmount);
                    jsonObjectRecon.put("cash_in", cashIn);
                    jsonObjectRecon.put("cash_out", cashOut);
                    // Counted cash is sent as cash_on_hand and counted card as total_credit. The
                    // expected totals come from the calculation result.
                    jsonObjectRecon.put("cash_on_hand", cashAmount);
                    jsonObjectRecon.put("total_credit", cardAmount);
                    jsonObjectRecon.put("timestamp", timestamp);
                    jsonObjectRecon.put("order_begin", order_begin);
                    jsonObjectRecon.put("order_end", order_end);
                    jsonObjectRecon.put("device_id", HelperSetting.getDevice(context));
                    jsonObjectRecon.put("location_id", HelperSetting.getLocation(context));
                    jsonObjectRecon.put("user_id", HelperSetting.getOwnerId(context));
                    jsonObjectRecon.put("operator_id", HelperSetting.getOpId(context));
                    jsonObjectRecon.put("order_ids", orderIds);
                    jsonObjectRecon.put("total_saved_order", conOrder.getTotalPendingOrder());
                    if (ControllerIntegrationPonta.getConfigurations(context).isEnabled()) {
                        JSONObject jo = new JSONObject();
                        jo.put("redeem_amount", pontaRedeemAmount);
                        jsonObjectRecon.put("ponta", jo);
                    }
                    JSONArray integratedPayments = new JSONArray();
                    // Both integrated payment entries are included whenever the amount is zero or
                    // more. A zero amount is still sent, and only a negative value drops the
                    // entry.
                    if (bniYap >= 0) {
                        JSONObject jo = new JSONObject();
                        jo.put("method", "yap!");
                        jo.put("amount", bniYap);
                        integratedPayments.put(jo);
                    }
                    if (ecash >= 0) {
                        JSONObject jo = new JSONObject();
                        jo.put("method", "e-cash");
                        jo.put("amount", ecash);
                        integratedPayments.put(jo);
                    }
                    jsonObjectRecon.put("integrated_payments", integratedPayments);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HelperLog.d("[FragmentReconcileV2] jsonObjectRecon: " + jsonObjectRecon.toString());
                Map<String, String> params = new HashMap<>();
                params.put("recon", jsonObjectRecon.toString());
                return params;
            }
        };
        QuarerioApplication.getInstance().addToRequestQueue(sendOrderRequest, "reconcile");
    }

    /**
     * Computes the same totals synchronously from the local database. It covers unreconciled
     * orders from 00:00:00 three days ago through 23:59:59 today; for example, a run on the 10th
     * covers the 7th through the 10th.
     */
    private void setupReconcile() {
        ControllerOrder conOrder = new ControllerOrder(getContext());
        ControllerItemV2 conItem = new ControllerItemV2(getContext());
        ControllerModifierV2 conModifier = new ControllerModifierV2(getContext());
        conModifier.open();
        Date todayDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(todayDate);
        calendar.add(Calendar.DATE, -3);
        Date threeDayFirstDate = calendar.getTime();

        String today = HelperDate.formatString(todayDate, "yyyy-MM-dd");
        String threeDaysFirst = HelperDate.formatString(threeDayFirstDate, "yyyy-MM-dd");
        HelperLog.d("[CreateRekapKasActivity] today " + today + "\n3days " + threeDaysFirst);

        long todayMillis = HelperDate.convertDateTimeToMillis(today + " 23:59:59");
        long threeDayFirstMillis = HelperDate.convertDateTimeToMillis(threeDaysFirst + " 00:00:00");
        HelperLog.d("[CreateRekapKasActivity] today " + today + " 23:59:59" + "\n3days " + threeDaysFirst + " 00:00:00");
        HelperLog.d("[CreateRekapKasActivity] millis today " + todayMillis + "\n3days " + threeDayFirstMillis);
        List<ModelOrder> listOrder = conOrder.getOrdersNotReconciled(threeDayFirstMillis, todayMillis);
        orderIds = new JSONArray();

        // All accumulators start from zero here, but order_begin and order_end keep whatever
        // values they already hold.
        mapTipePembayaran = new HashMap<>();
        pontaRedeemAmount = 0;
        voidAmount = 0;
        long cart_sales = 0;

        for (ModelOrder order : listOrder) {
            HelperLog.d("[CreateRekapKasActivity] [Order index=0] id=" + order.getId() + " serverid=" + order.getServerId() + " reconcile=" + order.getReconciled());
            if (order_begin > order.getTimestamp()) {
                order_begin = order.getTimestamp();
            }
            if (order_end < order.getTimestamp()) {
                order_end = order.getTimestamp();
            }
            double subtotal = 0;
            List<ModelItemV2> listItem = conItem.getItemsByOrderId(order.getId());
            for (ModelItemV2 item : listItem) {
                // Per item, tax is rounded first, then the discount is applied. For example, price
                // 10000 with 10% tax gives 11000, and a 5% discount makes it 10450. A rupiah
                // discount is subtracted as a fixed amount per unit.
                double itemTax = Math.round(item.getPrice() * item.getTax() / 100.0);
                double itemsubtotal = Math.round(item.getPrice() + itemTax);
                itemsubtotal = itemsubtotal - (
                        item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ?
                                item.getDiscount() :
                                Math.round(item.getDiscount() * itemsubtotal / 100.0));
                List<ModelModifierV2> listModifier = conModifier.getModifiersByItemId(item.getId());
                for (ModelModifierV2 modifier : listModifier) {
                    // Modifiers take the item's tax rate and only the item's percent discount,
                    // never a rupiah one. For example, a modifier at 2000 becomes 2200 after tax
                    // and 2090 after 5%, so the item above reaches 12540 before quantity.
                    double modifierTax = Math.round((double) modifier.getPrice() * item.getTax() / 100.0);
                    double modifiersubtotal = Math.round(modifier.getPrice() + modifierTax);
                    modifiersubtotal = modifiersubtotal - (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? Math.round(item.getDiscount() * modifiersubtotal / 100.0) : 0.0);
                    itemsubtotal += modifiersubtotal;
                }
                // Quantity is applied after modifiers are added. The example item at qty 2 gives
                // 25080.
                itemsubtotal = Math.round(itemsubtotal * item.getQty());
                subtotal += itemsubtotal;
            }
            // The cart discount is applied to the summed subtotal, then location tax is added on
            // top. For example, 25080 with 10% off gives 22572, and 5% tax adds round(1128.6) =
            // 1129 for 23701.
            subtotal = subtotal - (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ?
                    order.getCartDiscount() :
                    Math.round(order.getCartDiscount() * subtotal / 100.0));

            subtotal = subtotal + Math.round(order.getLocationTaxRate() * subtotal / 100.0);

            // A void order with a negative subtotal adds its absolute value, minus its round
            // amount, to voidAmount. Every other order adds its subtotal plus round amount to
            // sales.
            if (order.getStatus() == 'v' && subtotal < 0) {
                HelperLog.d("[CreateRekapKasActivity] void");
                double subtotalFloor = Math.round(subtotal * -1);
                voidAmount += subtotalFloor;
                voidAmount = voidAmount + order.getRoundAmount() * -1;
            } else {
                HelperLog.d("[CreateRekapKasActivity] not void");
                cart_sales += Math.round(subtotal);
                cart_sales = cart_sales + order.getRoundAmount();
            }

            Long amount = mapTipePembayaran.get(order.getPaymentType());
            if (amount == null) {
                amount = 0L;
            }
            // Both branches add the signed subtotal plus the round amount. A negative void
            // therefore lowers its payment type's total instead of adding to it.
            if (order.getStatus() == 'v' && subtotal < 0) {
                HelperLog.d("[CreateRekapKasActivity] void");
                long subtotalFloor = Math.round(subtotal);
                amount = amount + subtotalFloor;
                amount = amount + order.getRoundAmount();
            } else {
                HelperLog.d("[CreateRekapKasActivity] not void");
                long subtotalFloor = Math.round(subtotal);
                amount = amount + subtotalFloor;
                amount = amount + order.getRoundAmount();
            }
            mapTipePembayaran.put(order.getPaymentType(), amount);
            if (order.getPonta() != null) {
                pontaRedeemAmount += order.getPonta().getRedeemPoint();
            }
            orderIds.put(order.getServerId());
        }
        salesAmount = cart_sales;
        conModifier.close();

        cashIn = 0;
        cashOut = 0;
        ControllerCashInOut conCashInOut = new ControllerCashInOut(getContext());
        // Unassigned cash in/out entries (reconcile id 0) also widen the begin/end window. Type
        // "in" adds to cashIn, and any other type adds to cashOut.
        listCashInOut = conCashInOut.getCashInOutByReconcileId(0);
        HelperLog.d("[CreateRekapKasActivity][setupReconcile] listCashInOut.size(): " + listCashInOut.size());
        for (ModelCashInOut modelCashInOut : listCashInOut) {
            if (order_begin > modelCashInOut.getTimestamp()) {
                order_begin = modelCashInOut.getTimestamp();
            }
            if (order_end < modelCashInOut.getTimestamp()) {
                order_end = modelCashInOut.getTimestamp();
            }
            if (modelCashInOut.getType().equals("in")) {
                cashIn += modelCashInOut.getAmount();
            } else {
                cashOut += modelCashInOut.getAmount();
            }
        }
        HelperLog.d("[CreateRekapKasActivity][setupReconcile] salesAmount: " + salesAmount + ", pontaRedeemAmount: " + pontaRedeemAmount + ", voidAmount: " + voidAmount + ", cashIn: " + cashIn + ", cashOut: " + cashOut);
        Long amountCash = mapTipePembayaran.get("cash");
        if (amountCash == null) {
            amountCash = 0L;
        }
        // Expected cash is cash sales plus cash in minus cash out. For example, 500000 + 100000 −
        // 50000 = 550000.
        amountCash = amountCash + cashIn - cashOut;
        mapTipePembayaran.put("cash", amountCash);
        HelperLog.d("[setupReconcile] total penjualalan : " + (salesAmount - pontaRedeemAmount - voidAmount + cashIn - cashOut));
    }

    private void setupReconcileNew() {
        // A calculation still running is cancelled first, so only the newest one is expected to
        // report back.
        if (reconCalculation != null && reconCalculation.getStatus() == AsyncTask.Status.RUNNING) {
            reconCalculation.cancel(true);
        }
        // The current order_begin and order_end go to the calculation. On the call from onCreate
        // these are still Long.MAX_VALUE and Long.MIN_VALUE. The activity serves as both the
        // context and the callback.
        reconCalculation = new ReconCalculationV1(order_begin, order_end, this, this);
        reconCalculation.execute();
    }

    public void initPrinterStar() {
        // Sets this activity as the Star printer's context and turns on its dialog.
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
    }

    @Override
    public void result(ResultCalculationRecon resultCalculationRecon, byte status) {
        salesAmount = resultCalculationRecon.getSalesAmount();
        voidAmount = resultCalculationRecon.getVoidAmount();
        cashIn = resultCalculationRecon.getCashIn();
        cashOut = resultCalculationRecon.getCashOut();
        mapTipePembayaran = resultCalculationRecon.getMapPaymentType();
        pontaRedeemAmount = resultCalculationRecon.getPontaRedeemAmount();
        orderIds = resultCalculationRecon.getOrderIds();
        order_begin = resultCalculationRecon.getOrderBegin();
        order_end = resultCalculationRecon.getOrderEnd();
        // The displayed net total is sales − Ponta redemptions − voids + cash in − cash out. For
        // example, 1000000 − 20000 − 50000 + 100000 − 30000 = 1000000.
        ctvTotalTips.setText(HelperCurrency.format(salesAmount - pontaRedeemAmount - voidAmount + cashIn - cashOut));
        // A setting decides whether expected amounts are shown. INVISIBLE hides them but keeps
        // their space in the layout.
        llTotalTips.setVisibility(HelperSetting.getReconcileBalanceRecordedEnabled(getContext()) ? View.VISIBLE : View.INVISIBLE);
        // Cash and card rows are always added, and the e-cash and yap! rows only when those
        // features are active. Each row shows its expected amount from the map, or 0 when the key
        // is missing. Rows are appended to whatever the container already holds.
        llFormContainer.addView(addRekapForm(getString(R.string.cash), (HelperSetting.getReconcileBalanceRecordedEnabled(getContext()) ? View.VISIBLE : View.INVISIBLE), HelperCurrency.format((mapTipePembayaran.get("cash") == null ? 0 : mapTipePembayaran.get("cash")))));
        llFormContainer.addView(addRekapForm(getString(R.string.card), (HelperSetting.getReconcileBalanceRecordedEnabled(getContext()) ? View.VISIBLE : View.INVISIBLE), HelperCurrency.format((mapTipePembayaran.get("card") == null ? 0 : mapTipePembayaran.get("card")))));
        if (HelperSetting.getEcashActive(this)) {
            llFormContainer.addView(addRekapForm(getString(R.string.ecash_title), (HelperSetting.getReconcileBalanceRecordedEnabled(getContext()) ? View.VISIBLE : View.INVISIBLE), HelperCurrency.format((mapTipePembayaran.get("e-cash") == null ? 0 : mapTipePembayaran.get("e-cash")))));
        }
        if (HelperSetting.getBniYapActive(this)) {
            llFormContainer.addView(addRekapForm(getString(R.string.yap_title), (HelperSetting.getReconcileBalanceRecordedEnabled(getContext()) ? View.VISIBLE : View.INVISIBLE), HelperCurrency.format((mapTipePembayaran.get("yap!") == null ? 0 : mapTipePembayaran.get("yap!")))));
        }
    }

    /**
     * Builds one input row. Its watcher is bound to that row's own EditText and form view.
     */
    private CreateRekapFormView addRekapForm(String label, int visibility, String tipePembayaranTips) {
        CreateRekapFormView createRekapFormView = new CreateRekapFormView(getContext());
        createRekapFormView.setLabelTipePembayaran(label);
        createRekapFormView.setVisibilityTips(visibility);
        createRekapFormView.setTipePembayaranTips(tipePembayaranTips);

        createRekapFormView.setTextWatcher(addTextWatcherOnRekapKas(createRekapFormView.getEdittextTipePembayaran(), createRekapFormView));
        return createRekapFormView;
    }

    private TextWatcher addTextWatcherOnRekapKas(final EditText et, final CreateRekapFormView createRekapFormView) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the total across all rows on every keystroke. Only dots are removed
                // before parsing, and a row that does not parse, such as an empty one, counts as
                // 0. For example, rows "150.000" and "25.000" give 175000.
                long totalRekap = 0;
                for (int i = 0; i < llFormContainer.getChildCount(); i++) {
                    CreateRekapFormView childView = (CreateRekapFormView) llFormContainer.getChildAt(i);
                    HelperLog.d("[CashManagementActivityV2] label " + childView.getEdittextLabelTipePembayaran().getText().toString());
                    HelperLog.d("[CashManagementActivityV2] value " + childView.getEdittextTipePembayaran().getText().toString());

                    long currentInput = 0;
                    try {
                        currentInput = Long.parseLong(childView.getEdittextTipePembayaran().getText().toString().replaceAll("\\.", ""));
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }
                    totalRekap = totalRekap + currentInput;
                }
                ctvTotal.setText(HelperCurrency.format(totalRekap));
            }

            @Override
            public void afterTextChanged(Editable s) {

                // A non-empty field shows the currency prefix and is reformatted with grouping. An
                // empty field clears the prefix.
                if (!TextUtils.isEmpty(s)) {
                    createRekapFormView.setRpText(TransactionSharedPref.getCurrency(getContext()));
                    int current = et.getSelectionStart();
                    int length = et.getText().length();

                    // The watcher is detached while setText runs; otherwise setText would call
                    // afterTextChanged again and reformat recursively. It is attached again
                    // immediately after.
                    et.removeTextChangedListener(this);

                    // Commas and dots are stripped, then the number is reformatted from its plain
                    // value. For example, "1000" and "1.000" both go through as 1000.
                    long longParse = Long.parseLong(s.toString().replaceAll("[,.]", ""));
                    String cleanString = HelperNumber.formatAccounting(longParse);

                    et.setText(cleanString);
                    et.setSelection(cleanString.length());

                    et.addTextChangedListener(this);

                    // Restores the cursor near where the user typed. If formatting made the text
                    // longer, for example from 4 to 5 characters because a separator was added, a
                    // cursor at 4 moves to 5; if it got shorter, the cursor moves back one. A
                    // cursor at 0 or past the end goes to the end.
                    if (current > 0 && current <= et.getText().length()) {
                        if (length != et.getText().length()) {
                            if (length < et.getText().length()) {
                                current++;
                            } else {
                                current--;
                            }
                            et.setSelection(current);
                        } else {
                            et.setSelection(current);
                        }

                    } else {
                        et.setSelection(et.getText().length());
                    }
                } else {
                    createRekapFormView.setRpText("");
                }
            }
        };
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an invalid string, and the caller in
     * setContentView catches it.
     */
    public void setStatusBarColor(String color) {
        Window window = getWindow();
        // let the window draw the status bar background
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(Color.parseColor(color));
    }

    /**
     * Returns the activity itself, for the places that need a Context.
     */
    private Context getContext() {
        return this;
    }
}
