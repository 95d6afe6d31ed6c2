/*
 * Shows past cash reconciliations grouped by day and lets the operator close the current period by
 * sending its totals to the server. setOrderList builds the list: a placeholder entry for the open
 * period (id -1) comes first, followed by the stored reconciliations, grouped into dated sections.
 * The add action runs setupReconcile, which totals unreconciled orders and cash movements into
 * shared fields, then opens a form where actual amounts per payment type are entered. Saving fills
 * the remaining fields and calls reconcile, whose success handler marks orders reconciled, stores
 * the record, links cash movements, prints a report and refreshes the list. On tablets the
 * selected entry appears in a detail fragment beside the list; on phones a separate detail
 * activity opens.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCashInOut;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.fragment.CashManagementDetailFragment;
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
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconciliationPonta;
import com.quarerio.pos.newpos.adapter.CashManagementContentAdapter;
import com.quarerio.pos.newpos.adapter.CashManagementSectionAdapter;
import com.quarerio.pos.newpos.adapter.CashManagementSectionAdapter.Section;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.view.CreateRekapFormView;
import com.quarerio.pos.newpos.view.CreateRekapKasView;
import com.quarerio.pos.util.ItemClickSupport;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;

public class CashManagementActivity extends BaseActivity {

    private RecyclerView rvCashManagement;
    /**
     * Detail pane, created only on tablets in onCreate and later updated with the selected entry
     * through setRekapData.
     */
    private CashManagementDetailFragment cashManagementFragment;

    /**
     * Expected amount per payment type for the open period, keyed by each order's payment type
     * string; setupReconcile fills it, and the form and save click read the "cash", "card",
     * "e-cash" and "yap!" keys. The "cash" entry also includes cash in minus cash out.
     */
    private HashMap<String, Long> mapTipePembayaran;
    /**
     * Totals shared between steps. setupReconcile sets salesAmount, voidAmount, pontaRedeemAmount,
     * cashIn and cashOut; the save click sets cashAmount, cardAmount, ecash, bniYap and timestamp;
     * getParams and the success handler then read all of them. The two midnight values are used
     * only for section names.
     */
    private long salesAmount, cardAmount, cashAmount, timestamp, bniYap, cashIn, cashOut, voidAmount,
            yesterdayTimeinmillis, todayTimeinmillis, pontaRedeemAmount, ecash;
    /**
     * Cash movements of the open period (reconcile id 0) collected by setupReconcile; the success
     * handler later tags each one with the new reconciliation's id.
     */
    public List<ModelCashInOut> listCashInOut;
    private ControllerReconcile controllerReconcile;
    private AlertDialog dialogCreateRekap;

    /**
     * Earliest and latest timestamp over the orders and cash movements being reconciled. They
     * start at the opposite extremes so that the first value compared replaces them, and they stay
     * at those extremes if nothing is found.
     */
    private long order_begin = Long.MAX_VALUE;
    private long order_end = Long.MIN_VALUE;
    /**
     * Server ids of the orders in the current reconciliation, rebuilt by each setupReconcile; sent
     * as order_ids and then used to mark local orders reconciled.
     */
    private JSONArray orderIds;
    /**
     * True while a reconcile request is in flight, so a second call returns at once; cleared by
     * both the success and the error listener.
     */
    private boolean isSending = false;

    private LinearLayoutManager layoutManager;
    private CashManagementContentAdapter adapterContent;
    private CashManagementSectionAdapter adapterSection;
    private List<CashManagementSectionAdapter.Section> sections;
    private MenuItem itemTambah;

    /**
     * Request code for the phone detail activity; a RESULT_OK reply carrying this code reloads the
     * list.
     */
    private final int REQUEST_REKAP = 100;
    /**
     * Read only by the scroll listener, where it gates a log line.
     */
    private boolean isLoading = false;

    /**
     * Points the shared Star printer helper at this activity and allows it to show its dialog. It
     * is called from onResume, so it undoes the false that onCreate sets and is applied again each
     * time the screen returns to the foreground.
     */
    public void initPrinterStar() {
        PrintingStar.getInstance().setContext(CashManagementActivity.this);
        PrintingStar.getInstance().setShowStarDialog(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The printer dialog is kept off during creation; initPrinterStar in onResume turns it
        // back on.
        PrintingStar.getInstance().setShowStarDialog(false);

        // Get tracker.
        Tracker t = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("Cash Management");
        // Send a screen view.
        t.send(new ScreenViewBuilder().build());

        // The layout is inflated into the frame provided by BaseActivity instead of being set as
        // the content view.
        getLayoutInflater().inflate(R.layout.activity_cash_management, mFrameLayout);

        // The reconcile store stays open for the activity's lifetime, because setOrderList reads
        // from it on every refresh.
        controllerReconcile = new ControllerReconcile(this);
        controllerReconcile.open();

        bindViews();

        // Today's and yesterday's midnights are computed by formatting the date as yyyy-MM-dd and
        // parsing it back with 00:00:00. The section-name helper receives both values to label
        // each day.
        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date dateyesterday = calendar.getTime();

        String today = HelperDate.formatString(date, "yyyy-MM-dd");
        String yesterday = HelperDate.formatString(dateyesterday, "yyyy-MM-dd");

        HelperLog.d("[CashManagementActivity] today " + today + "\nyesterday " + yesterday);

        todayTimeinmillis = HelperDate.convertDateTimeToMillis(today + " 00:00:00");
        yesterdayTimeinmillis = HelperDate.convertDateTimeToMillis(yesterday + " 00:00:00");

        HelperLog.d("[CashManagementActivity] millis today " + todayTimeinmillis + "\nyesterday " + yesterdayTimeinmillis);

        // This must come after bindViews, because it fills the adapters created there.
        setOrderList();

        // setOrderList always inserts the placeholder first, so the adapter holds at least one
        // entry and the open period is preselected. setPos(1) is used because flat position 0 is
        // the first section header.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            cashManagementFragment = new CashManagementDetailFragment();

            Bundle bundle = new Bundle();
            if (adapterContent.getItemCount() > 0) {
                adapterContent.setSelectedId(adapterContent.getItem(0).getId());
                adapterSection.setPos(1);
                bundle.putInt("order_id", adapterContent.getItem(0).getId());
            } else {
                bundle.putInt("order_id", -1);
            }
            cashManagementFragment.setArguments(bundle);
            // Index 0 is the open-period placeholder built by generateTempModelReconcile.
            cashManagementFragment.setReconcileModel(adapterContent.getItem(0));

            FragmentManager fm = getSupportFragmentManager();
            // replace swaps out whatever fragment is already in the container.
            fm.beginTransaction()
                    .replace(R.id.fragment_frame, cashManagementFragment)
                    .commit();
        }
    }

    /**
     * Rebuilds the list from scratch: the placeholder for the open period first, then every stored
     * reconciliation from getAllReconcileNew. Sections are reset to an empty list first, because
     * convertOrderListToSection appends to the sections field and computes header positions from
     * the current adapter count.
     */
    private void setOrderList() {
        sections = new ArrayList<>();

        List<ModelReconcile> orderarraylist = new ArrayList<>();
        // The placeholder's id of -1 is what click handling and the add menu item check for.
        orderarraylist.add(generateTempModelReconcile());
        orderarraylist.addAll(controllerReconcile.getAllReconcileNew());

        HelperLog.d("[CashManagementActivity] orderarraylist size " + orderarraylist.size());

        adapterContent.clearItems();
        adapterSection.setSections(new ArrayList<CashManagementSectionAdapter.Section>());

        convertOrderListToSection(orderarraylist);
        adapterSection.setSections(sections);
    }

    /**
     * Builds the entry that stands for the not-yet-closed period: id -1, the current user's
     * operator name and the current time, so it sorts at the top of today's section.
     */
    private ModelReconcile generateTempModelReconcile() {
        ModelReconcile modelReconcile = new ModelReconcile();
        modelReconcile.setId(-1);
        modelReconcile.setOperator(ControllerOperator.getNameById(HelperSetting.getUserId(this)));
        modelReconcile.setTimestamp(new Date().getTime());
        return modelReconcile;
    }

    /**
     * The content adapter holds the entries; the section adapter wraps it to insert day headers
     * and is the adapter the RecyclerView displays.
     */
    private void bindViews() {
        rvCashManagement = (RecyclerView) findViewById(R.id.rvCashManagement);

        rvCashManagement.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The layout manager is taken from the RecyclerView as it is already configured; the cast
        // requires it to be a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) rvCashManagement.getLayoutManager();
        adapterContent = new CashManagementContentAdapter(this, new ArrayList<ModelReconcile>());
        adapterSection = new CashManagementSectionAdapter(this, adapterContent);
        rvCashManagement.setAdapter(adapterSection);

        ItemClickSupport.addTo(rvCashManagement).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        HelperLog.d("[CashManagementActivity] reconcile position " + position);
                        // The position is a flat index that includes headers. getItem maps it back
                        // to an entry, and the null check ignores taps for which no entry is
                        // returned.
                        final ModelReconcile modelReconcile = adapterSection.getItem(position);
                        HelperLog.d("[CashManagementActivity] reconcile modelorder " + modelReconcile);

                        HelperLog.d("[CashManagementActivity] reconcile modelorder " + modelReconcile);
                        if (modelReconcile != null) {
                            // On phones, the entry id is passed to the detail activity; its
                            // RESULT_OK reply triggers a reload in onActivityResult.
                            if (getResources().getBoolean(R.bool.is_phone)) {
                                Intent intent = new Intent(CashManagementActivity.this, CashManagementDetailActivity.class);
                                intent.putExtra("rekapId", modelReconcile.getId());
                                startActivityForResult(intent, REQUEST_REKAP);
                            } else {
                                // The add action is offered only while the open-period placeholder
                                // (id -1) is selected. itemTambah is assigned in
                                // onCreateOptionsMenu on tablets.
                                itemTambah.setVisible(modelReconcile.getId() == -1);
                                // Tapping the entry that is already selected does nothing.
                                if (adapterContent.getSelectedId() != modelReconcile.getId()) {
                                    adapterContent.setSelectedId(modelReconcile.getId());
                                    adapterSection.setPos(position);

                                    // The detail pane is updated 300 ms after the selection
                                    // changes, not immediately.
                                    rvCashManagement.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            cashManagementFragment.setRekapData(
                                                    modelReconcile.getId(), modelReconcile);
                                        }
                                    }, 300);
                                }
                            }
                        }
                    }
                }
        );
        // The scroll listener only logs while isLoading is false.
        rvCashManagement.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading) {
                    HelperLog.d("[CashManagementActivity] reconcile scrolling");
                }
            }
        });
    }

    /**
     * Walks the entries in order, appending a dated section header whenever an entry starts a new
     * day and then adding the entry to the content adapter. A new header is created only when an
     * entry's timestamp is earlier than the current section's midnight, so the grouping expects
     * entries sorted newest first. Example: placeholder today, then reconciliations yesterday at
     * 20:00 and 08:00. The header goes at 0 and the placeholder at 1. The 20:00 entry is before
     * today's midnight, so a header goes at 1+1=2 and the entry at 3. The 08:00 entry is not
     * before yesterday's midnight, so it lands at 4 under the same header.
     */
    private void convertOrderListToSection(List<ModelReconcile> modelReconcileList) {
        Calendar calendar;
        Date date;
        long startdatemillis = 0;
        long enddatemillis = 0;

        calendar = Calendar.getInstance();
        for (int i = 0 ; i < modelReconcileList.size() ; i++) {
            ModelReconcile modelReconcile = modelReconcileList.get(i);

            // The first entry opens a section when none exist yet. If sections already exist, it
            // opens one only when its day starts before the last section's start.
            if (i == 0) {
                long timestamp = modelReconcile.getTimestamp();
                calendar.setTimeInMillis(timestamp);
                HelperLog.d("[NewTransactionHistoryActivity] convertOrderListToSection i==0 " + calendar.getTime());

                String stringDate = HelperDate.formatString(calendar.getTime(), "yyyy-MM-dd");

                // Bounds of the entry's local day. Only the start is stored in the Section; the
                // end is passed along but only logged.
                startdatemillis = HelperDate.convertDateTimeToMillis(stringDate + " " + "00:00:00");
                enddatemillis = HelperDate.convertDateTimeToMillis(stringDate + " " + "23:59:59");
                date = calendar.getTime();

                if (sections.size() > 0) {
                    HelperLog.d("[NewTransactionHistoryActivity] if i==0 section not 0");
                    Section lastSection = sections.get(sections.size() - 1);
                    HelperLog.d("[NewTransactionHistoryActivity] if i==0 section not 0 startdatemillis " + startdatemillis + " >= " + lastSection.getStartDatemillis());
                    if(startdatemillis < lastSection.getStartDatemillis()) {
                        // A header's flat position equals the entries already added plus the
                        // headers already added, which is exactly where the header appears in the
                        // combined list.
                        addNewSection(adapterContent.getItemCount() + sections.size(), HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, date), enddatemillis, startdatemillis);
                    }
                } else {
                    HelperLog.d("[NewTransactionHistoryActivity] if i==0 section 0 else");
                    addNewSection(0, HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, date), enddatemillis, startdatemillis);
                }
            } else if (i == modelReconcileList.size() - 1) {
                if (modelReconcile.getTimestamp() < startdatemillis) {
                    long timestamp = modelReconcile.getTimestamp();
                    calendar.setTimeInMillis(timestamp);
                    HelperLog.d("[NewTransactionHistoryActivity] convertOrderListToSection i==0 " + calendar.getTime());

                    String stringDate = HelperDate.formatString(calendar.getTime(), "yyyy-MM-dd");

                    startdatemillis = HelperDate.convertDateTimeToMillis(stringDate + " " + "00:00:00");
                    enddatemillis = HelperDate.convertDateTimeToMillis(stringDate + " " + "23:59:59");
                    date = calendar.getTime();

                    addNewSection(adapterContent.getItemCount() + sections.size(), HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, date), enddatemillis, startdatemillis);
                }
            } else {
                if (modelReconcile.getTimestamp() < startdatemillis) {
                    HelperLog.d("[NewTransactionHistoryActivity] else if start<timestamp");

                    long timestamp = modelReconcile.getTimestamp();
                    calendar.setTimeInMillis(timestamp);
                    HelperLog.d("[NewTransactionHistoryActivity] convertOrderListToSection i==0 " + calendar.getTime());

                    String stringDate = HelperDate.formatString(calendar.getTime(), "yyyy-MM-dd");

                    startdatemillis = HelperDate.convertDateTimeToMillis(stringDate + " " + "00:00:00");
                    enddatemillis = HelperDate.convertDateTimeToMillis(stringDate + " " + "23:59:59");
                    date = calendar.getTime();

                    addNewSection(adapterContent.getItemCount() + sections.size(), HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, date), enddatemillis, startdatemillis);
                }
            }

            // Every entry is added, whether or not it opened a new section.
            adapterContent.addItem(modelReconcile);
        }
    }

    /**
     * Records a header at flat position pos with the label tanggal and its day's start;
     * enddatemillis is only written to the log.
     */
    private void addNewSection(int pos, String tanggal, long enddatemillis, long startdatemillis) {
        HelperLog.d("[NewTransaction] addNewSection enddatemillis " + enddatemillis + ", startdatemillis " + startdatemillis);
        HelperLog.d("[NewTransaction] addNewSection pos " + pos + ", tanggal " + tanggal);
        sections.add(new Section(pos, tanggal, startdatemillis));
    }

    /**
     * Posts the close of the open period. It reads the shared fields set by setupReconcile and the
     * save click: getParams reads them when Volley builds the body, and the success handler reads
     * them when the response arrives.
     */
    private void reconcile() {
        // Prevents a second submission while one is in flight.
        if (isSending) {
            return;
        }

        isSending = true;

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sedang mengirim data. Silakan tunggu.");
        progressDialog.setCancelable(false);
        // The progress dialog is not shown once the activity is finishing.
        if (!isFinishing()){
            progressDialog.show();
        }

        // Session values go in the query string; the reconciliation itself goes in the POST body
        // built by getParams.
        String url = HelperSetting.baseUrlV2 + "/api/reconcile" + "?token=" + HelperSetting.getToken(CashManagementActivity.this) + "&device_id=" + HelperSetting.getDevice(CashManagementActivity.this) + "&user_id=" + HelperSetting.getUserId(CashManagementActivity.this) + "&email=" + HelperSetting.getEmailUrlEncode(CashManagementActivity.this);
        StringRequest stringRequest;
        final CashManagementActivity context = CashManagementActivity.this;

        stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Cleared first, so every path through the response allows another
                        // attempt.
                        isSending = false;

                        HelperLog.d("[CashManagementActivity] [reconcile] response: " + s);

                        Runnable printRunnable;

                        final long fSalesAmount;
                        final long fVoidAmount;
                        final long fcashIn;
                        final long fcashOut;
                        final long fcashAmount;
                        final long fcardAmount;
                        final long ftimestamp;
                        long fPontaRedeemAmount;

                        JSONArray cpyOrderIds;

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A response without a "status" key counts as a failure and its
                            // "message" is shown. The one exception is the device-unassigned
                            // message, which logs out and opens the login screen instead.
                            if (!jsonObject.has("status")) {

                                if (!isFinishing()) {
                                    String message = jsonObject.getString("message");

                                    if (message.equals(getString(R.string.api_device_unassigned_message))) {
                                        HelperSetting.logout(context);
                                        Toast.makeText(context, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.putExtra("unassigned", true);
                                        // NEW_TASK with CLEAR_TASK removes this activity and the
                                        // rest of the back stack, so Back cannot return here after
                                        // logout.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                if (progressDialog != null && progressDialog.isShowing()){
                                    try{
                                        progressDialog.dismiss();
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                // This early return dismisses the progress dialog itself, because
                                // it skips the dismissal at the end.
                                return;
                            }
                            HelperLog.d("[RECON RESULT]" + s);

                            // Any response that has a "status" key is handled as success. The ids
                            // passed to setOrderReconciled are the server ids collected by
                            // setupReconcile.
                            ControllerOrder controllerOrder = new ControllerOrder(context);
                            for (int i = 0; i < orderIds.length(); i++) {
                                HelperLog.d("RECONCILE set to 1 order_id : " + orderIds.get(i));
                                controllerOrder.setOrderReconciled(orderIds.getInt(i));
                            }

                            // The local record is filled from the same fields as the request body,
                            // plus the pending-order count at this moment.
                            ModelReconcile modelReconcile = new ModelReconcile();
                            modelReconcile.setOperator(HelperSetting.getOpName(context));
                            modelReconcile.setSalesAmount(salesAmount);
                            modelReconcile.setVoidAmount(voidAmount);
                            modelReconcile.setCashIn(cashIn);
                            modelReconcile.setCashOut(cashOut);
                            modelReconcile.setEcash(ecash);
                            modelReconcile.setCash(cashAmount);
                            modelReconcile.setCard(cardAmount);
                            modelReconcile.setBniYap(bniYap);
                            modelReconcile.setTimestamp(timestamp);
                            modelReconcile.setOrderBegin(order_begin);
                            modelReconcile.setOrderEnd(order_end);
                            modelReconcile.setTotalSavedOrder(controllerOrder.getTotalPendingOrder());

                            // The Ponta amount is stored only when the integration is enabled,
                            // which matches the condition in getParams.
                            if (ControllerIntegrationPonta.getConfigurations(context).isEnabled()) {
                                ModelReconciliationPonta modelReconciliationPonta = new ModelReconciliationPonta();
                                modelReconciliationPonta.setRedeemAmount(pontaRedeemAmount);
                                modelReconcile.setPonta(modelReconciliationPonta);
                            }

                            // A separate store instance is opened and closed around the insert.
                            // The returned record's id is used for linking cash movements and for
                            // the printed report.
                            ControllerReconcile controllerReconcile = new ControllerReconcile(context);
                            controllerReconcile.open();
                            ModelReconcile reconcileSaved = controllerReconcile.createReconcile(modelReconcile);
                            controllerReconcile.close();

                            ControllerCashInOut controllerCashInOut = new ControllerCashInOut(context);
                            // Cash movements counted by setupReconcile get the new
                            // reconciliation's id, which moves them out of the open period
                            // (reconcile id 0).
                            List<ModelCashInOut> cashInOuts = listCashInOut;
                            for (ModelCashInOut cashInOut: cashInOuts) {
                                cashInOut.setReconcileId(reconcileSaved.getId());
                                controllerCashInOut.updateCashInOut(cashInOut);
                            }

                            // Order numbering restarts once the period is closed.
                            controllerOrder.resetOrderNumber();

                            // The print thread receives its own copy of the order ids, taken at
                            // this point.
                            JSONArray cpyOrderIds2 = new JSONArray();
                            for (int i = 0; i < orderIds.length(); i++) {
                                cpyOrderIds2.put(orderIds.get(i));
                            }

                            // Frozen copies of the totals for the print thread, so it prints this
                            // reconciliation's values even if the fields change before the thread
                            // runs.
                            fSalesAmount = salesAmount;
                            fPontaRedeemAmount = pontaRedeemAmount;
                            fVoidAmount = voidAmount;
                            fcashIn = cashIn;
                            fcashOut = cashOut;
                            fcashAmount = cashAmount;
                            fcardAmount = cardAmount;
                            ftimestamp = timestamp;
                            cpyOrderIds = cpyOrderIds2;

                            printRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    HelperPrinter helperPrinter = HelperPrinter.getInstance();
                                    helperPrinter.setContext(getApplicationContext());
                                    helperPrinter.clearTask();

                                    helperPrinter.printReconcileReport(fSalesAmount, fPontaRedeemAmount, fVoidAmount, fcashIn, fcashOut, fcashAmount, fcardAmount, ftimestamp, cpyOrderIds, reconcileSaved.getId());
                                }
                            };

                            // Printing runs on its own thread rather than in this response
                            // callback.
                            Thread t=new Thread(printRunnable);
                            t.start();

                            // After the reload, index 0 is a fresh placeholder, so the
                            // reconciliation just saved is expected at index 1. Position 1 + 1
                            // assumes one header above both entries.
                            setOrderList();

                            final ModelReconcile modelReconcile2 = adapterContent.getItem(1);
                            adapterContent.setSelectedId(modelReconcile2.getId());
                            adapterSection.setPos(1 + 1);

                            // The detail pane is updated after the same 300 ms delay used for
                            // taps.
                            rvCashManagement.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cashManagementFragment.setRekapData(
                                            modelReconcile2.getId(), modelReconcile2);
                                }
                            }, 300);

                            if (!isFinishing()) {
                                Toast.makeText(context, getResources().getText(R.string.reconcile_success), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IllegalStateException e) {
                            e.printStackTrace();
                            if (!isFinishing()) {
                                Toast.makeText(context, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // This dismissal is reached both on success and after a caught exception.
                        if (progressDialog != null && progressDialog.isShowing()){
                            try{
                                progressDialog.dismiss();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network or HTTP failure, the dialog is dismissed, a retry is allowed and an
            // error toast is shown.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                HelperLog.d("[FragmentReconcile] Error reconcile: " + volleyError.getMessage());
                progressDialog.dismiss();
                isSending = false;

                if (!isFinishing()){
                    Toast.makeText(context, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Volley calls this when it builds the body, so the values are read at send time.
            // Everything travels as one form field, "recon", holding a JSON object. A
            // JSONException is only printed, and whatever was put before it is still sent. Here
            // user_id carries the owner id, while the URL's user_id uses getUserId.
            @Override
            public Map<String, String> getParams() {
                ControllerOrder controllerOrder = new ControllerOrder(CashManagementActivity.this);
                JSONObject jsonObjectRecon = new JSONObject();
                try {
                    jsonObjectRecon.put("sales_amount", salesAmount);
                    jsonObjectRecon.put("void_amount", voidAmount);
                    jsonObjectRecon.put("cash_in", cashIn);
                    jsonObjectRecon.put("cash_out", cashOut);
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
                    jsonObjectRecon.put("total_saved_order", controllerOrder.getTotalPendingOrder());

                    if (ControllerIntegrationPonta.getConfigurations(context).isEnabled()) {
                        JSONObject jsonObjectPonta = new JSONObject();
                        jsonObjectPonta.put("redeem_amount", pontaRedeemAmount);

                        jsonObjectRecon.put("ponta", jsonObjectPonta);
                    }

                    // Each integrated payment is added whenever its amount is not negative, so
                    // zero amounts are still sent. The method strings match the keys read from
                    // mapTipePembayaran.
                    JSONArray integratedPayments = new JSONArray();
                    if (bniYap >= 0) {
                        JSONObject integratedPayment = new JSONObject();
                        integratedPayment.put("method", "yap!");
                        integratedPayment.put("amount", bniYap);
                        integratedPayments.put(integratedPayment);
                    }
                    if (ecash >= 0) {
                        JSONObject integratedPayment = new JSONObject();
                        integratedPayment.put("method", "e-cash");
                        integratedPayment.put("amount", ecash);
                        integratedPayments.put(integratedPayment);
                    }
                    jsonObjectRecon.put("integrated_payments", integratedPayments);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HelperLog.d("[FragmentReconcile] jsonObjectRecon: " + jsonObjectRecon.toString());

                Map<String, String> params = new HashMap<String, String>();
                params.put("recon", jsonObjectRecon.toString());

                return params;
            }
        };

        // The request is queued under the tag "reconcile".
        QuarerioApplication.getInstance().addToRequestQueue(stringRequest,
                "reconcile");
    }

    /**
     * Totals the open period into the shared fields: unreconciled orders from midnight three days
     * ago through the end of today, plus cash movements with reconcile id 0. It must run before
     * the form opens, because the form shows expected amounts from mapTipePembayaran and the
     * emptiness check reads orderIds, cashIn and cashOut. Unreconciled orders older than the
     * window are left out. The modifier store is opened here and closed after the order loop.
     */
    private void setupReconcile() {
        ControllerOrder controllerOrder = new ControllerOrder(this);
        ControllerItem controllerItem = new ControllerItem(this);
        ControllerModifier controllerModifier = new ControllerModifier(this);
        controllerModifier.open();

        Date datenow = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(datenow);
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        Date d3daysago = calendar.getTime();

        String today = HelperDate.formatString(datenow, "yyyy-MM-dd");
        String threedays = HelperDate.formatString(d3daysago, "yyyy-MM-dd");

        HelperLog.d("[CashManagementActivity][setupReconcile] today " + today + "\n3days " + threedays);

        // Example window: if today is the 10th, orders from the 7th at 00:00:00 through the 10th
        // at 23:59:59 are read.
        long timestamp_millis_today = HelperDate.convertDateTimeToMillis(today + " 23:59:59");
        long timestamp_millis_3daysago = HelperDate.convertDateTimeToMillis(threedays + " 00:00:00");

        HelperLog.d("[CashManagementActivity][setupReconcile] today " + today + " 23:59:59" + "\n3days " + threedays + " 00:00:00");
        HelperLog.d("[CashManagementActivity][setupReconcile] millis today " + timestamp_millis_today + "\n3days " + timestamp_millis_3daysago);

        List<ModelOrder> modelOrders = controllerOrder.getOrdersNotReconciled(timestamp_millis_3daysago, timestamp_millis_today);

        // All accumulators are reset on each call, so opening the form again does not
        // double-count.
        orderIds = new JSONArray();
        order_begin = Long.MAX_VALUE;
        order_end = Long.MIN_VALUE;

        salesAmount = 0;
        pontaRedeemAmount = 0;
        mapTipePembayaran = new HashMap<String, Long>();

        voidAmount = 0;
        for (ModelOrder modelOrder : modelOrders) {
            HelperLog.d("[CashManagementActivity][setupReconcile] [Order index=" + 0 + "] id=" + modelOrder.getId() + " serverid=" + modelOrder.getServerId() + " reconcile=" + modelOrder.getReconciled());

            if (order_begin > modelOrder.getTimestamp()) {
                order_begin = modelOrder.getTimestamp();
            }
            if (order_end < modelOrder.getTimestamp()) {
                order_end = modelOrder.getTimestamp();
            }
            double ordersubtotal = 0;
            List<ModelItem> modelItems = controllerItem.getItemsByOrderId(modelOrder.getId());
            double itemTaxUnit, itemFinalUnit, dItemDiscountAmount;
            for (ModelItem modelItem : modelItems) {
                // The per-unit item price is calculated as follows. Tax is rounded and added to
                // the price, then the discount is subtracted: a flat rupiah amount per unit, or a
                // rounded percent of the taxed unit price. Example: price 10000 at 10% tax gives
                // 1000 tax and 11000 final; a 10% discount takes 1100, leaving 9900.
                itemTaxUnit = Math.round(modelItem.getPrice() * modelItem.getTax() / 100.0);
                itemFinalUnit = Math.round(modelItem.getPrice() + itemTaxUnit);
                if (modelItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    dItemDiscountAmount = modelItem.getDiscount();
                } else {
                    dItemDiscountAmount = Math.round(modelItem.getDiscount() * itemFinalUnit / 100.0);
                }

                double subtotaltemp = itemFinalUnit - (dItemDiscountAmount);

                // Modifiers use the item's tax rate and receive only a percent discount; a rupiah
                // discount does not reduce them. Continuing the example, a 2000 modifier becomes
                // 2200 and loses 220, adding 1980 for 11880 per unit.
                List<ModelModifier> modelModifiers = controllerModifier.getModifiersByItemId(modelItem.getId());
                for (ModelModifier modelModifier: modelModifiers) {
                    double modifierTaxUnit = Math.round(modelModifier.getPrice() * modelItem.getTax() / 100.0);
                    double modifierFinalUnit = Math.round(modelModifier.getPrice() + modifierTaxUnit);
                    double modifierDiscountAmount = 0;

                    if (modelItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierDiscountAmount = Math.round(modelItem.getDiscount() * modifierFinalUnit / 100.0);
                    }

                    subtotaltemp = subtotaltemp + (modifierFinalUnit - modifierDiscountAmount);
                }

                // The unit total is multiplied by the quantity, rounded and added to the order
                // subtotal. With quantity 2, the example adds 23760.
                double subtotalTemp2 = subtotaltemp * modelItem.getQty();

                ordersubtotal = ordersubtotal + ((double) Math.round(subtotalTemp2));
            }

            // A cart discount is either a flat amount or a rounded percent of the subtotal; the
            // location tax is then applied to the net amount. Example: a 5% discount on 23760 is
            // 1188, leaving 22572; with a 0% location tax, the final amount is 22572.
            double discountAmount = 0;
            if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                discountAmount = modelOrder.getCartDiscount();
            } else {
                discountAmount = (double) Math.round(modelOrder.getCartDiscount() * ordersubtotal / 100);
            }

            double netAmount = ordersubtotal - discountAmount;
            double taxAmount = (double) Math.round(((double) modelOrder.getLocationTaxRate()) * netAmount / 100);

            double finalAmount = netAmount + taxAmount;

            // Voided orders with a negative total add its absolute value and negated rounding to
            // voidAmount. Example: final -22572 with rounding -28 adds 22600. Every other order,
            // including a voided one with a non-negative total, goes to salesAmount with its
            // rounding.
            if (modelOrder.getStatus() == 'v' && finalAmount < 0) {
                HelperLog.d("[CashManagementActivity][setupReconcile] void");
                voidAmount = voidAmount + Math.round(-1 * finalAmount);

                voidAmount = voidAmount + ((long) (modelOrder.getRoundAmount() * -1));
            } else {
                HelperLog.d("[CashManagementActivity][setupReconcile] not void");
                salesAmount = salesAmount + Math.round(finalAmount) + modelOrder.getRoundAmount();
            }

            // Each payment type's bucket adds the signed final amount plus rounding in both
            // branches, so voided orders reduce their bucket.
            Long paymentLong = mapTipePembayaran.get(modelOrder.getPaymentType());
            if (paymentLong == null) {
                paymentLong = 0L;
            }

            if (modelOrder.getStatus() == 'v' && finalAmount < 0) {
                HelperLog.d("[CashManagementActivity][setupReconcile] void");
                paymentLong = paymentLong + Math.round(finalAmount);
                paymentLong += modelOrder.getRoundAmount();
            } else {
                HelperLog.d("[CashManagementActivity][setupReconcile] not void");
                paymentLong = paymentLong + Math.round(finalAmount);
                paymentLong += modelOrder.getRoundAmount();

            }
            mapTipePembayaran.put(modelOrder.getPaymentType(), paymentLong);
            HelperLog.d("[CashManagementActivity][setupReconcile] mapTipePembayaran: " + mapTipePembayaran);

            // Ponta redeem points are counted separately and subtracted from the order's payment
            // bucket.
            if (modelOrder.getPonta() != null) {
                pontaRedeemAmount += modelOrder.getPonta().getRedeemPoint();

                paymentLong -= modelOrder.getPonta().getRedeemPoint();
                mapTipePembayaran.put(modelOrder.getPaymentType(), paymentLong);
                HelperLog.d("[CashManagementActivity][setupReconcile] mapTipePembayaran: " + mapTipePembayaran);
            }

            // The server id, not the local id, is collected.
            orderIds.put(modelOrder.getServerId());
        }
        controllerModifier.close();

        cashIn = 0;
        cashOut = 0;
        // Reconcile id 0 marks movements that belong to no closed period yet.
        listCashInOut = (new ControllerCashInOut(this)).getCashInOutByReconcileId(0);
        HelperLog.d("[CashManagementActivity][setupReconcile] listCashInOut.size(): " + listCashInOut.size());
        for (ModelCashInOut modelCashInOut : listCashInOut) {
            if (order_begin > modelCashInOut.getTimestamp()) {
                order_begin = modelCashInOut.getTimestamp();
            }
            if (order_end < modelCashInOut.getTimestamp()) {
                order_end = modelCashInOut.getTimestamp();
            }

            // Type "in" raises cashIn; any other type counts as cash out.
            if (modelCashInOut.getType().equals("in")) {
                cashIn = cashIn + modelCashInOut.getAmount();
            } else {
                cashOut = cashOut + modelCashInOut.getAmount();
            }
        }

        HelperLog.d("[CashManagementActivity][setupReconcile] salesAmount: " + salesAmount);
        HelperLog.d("[CashManagementActivity][setupReconcile] pontaRedeemAmount: " + pontaRedeemAmount);
        HelperLog.d("[CashManagementActivity][setupReconcile] voidAmount: " + voidAmount);
        HelperLog.d("[CashManagementActivity][setupReconcile] cashIn: " + cashIn);
        HelperLog.d("[CashManagementActivity][setupReconcile] cashOut: " + cashOut);

        // Net cash movements are folded into the expected cash. Example: 500000 in cash sales,
        // 100000 in and 50000 out give 550000.
        Long paymentLong = mapTipePembayaran.get("cash");
        if (paymentLong == null) {
            paymentLong = 0L;
        }
        paymentLong = paymentLong + cashIn - cashOut;
        mapTipePembayaran.put("cash", paymentLong);
        HelperLog.d("[CashManagementActivity][setupReconcile] mapTipePembayaran: " + mapTipePembayaran);

        // The expected grand total uses the same formula the form shows through setTotalTips.
        HelperLog.d("[CashManagementActivity][setupReconcile] total penjualalan : " + (salesAmount - pontaRedeemAmount - voidAmount + cashIn - cashOut));
    }

    /**
     * The list is reloaded only for RESULT_OK replies to REQUEST_REKAP; other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_REKAP:
                        setOrderList();
                        break;
                }
                break;
        }
    }

    /**
     * Only tablets get the close action, so itemTambah is assigned only there. The method always
     * returns true.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        if (getResources().getBoolean(R.bool.is_tablet)) {
            getMenuInflater().inflate(R.menu.rekap, menu);
            itemTambah = menu.findItem(R.id.action_rekap);

            // The item uses a custom action view, and forwarding its click through
            // performIdentifierAction runs the same onOptionsItemSelected handling as a normal
            // menu tap.
            itemTambah.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.performIdentifierAction(itemTambah.getItemId(), 0);
                }
            });
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_rekap:
                ControllerOrder controllerOrder = new ControllerOrder(CashManagementActivity.this);
                // Orders still waiting to upload block the close until the operator has synced
                // them.
                List<ModelOrder> modelOrders = controllerOrder.getOrdersToUpload(0);
                if (modelOrders != null && modelOrders.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CashManagementActivity.this);
                    builder.setTitle("Perhatian");
                    builder.setMessage("Order belum tersinkronisasi, lakukan sinkronisasi terlebih dahulu sebelum melakukan rekap kas");
                    builder.setPositiveButton("OK", null);

                    Dialog dialog = builder.create();
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    return true;
                }

                // Any earlier form is closed, so only one is open at a time.
                if (dialogCreateRekap != null && dialogCreateRekap.isShowing()) {
                    dialogCreateRekap.dismiss();
                }

                // Fresh totals are computed on every tap. The close is refused when there are no
                // orders and no positive cash in or out.
                setupReconcile();
                if (orderIds.length() <= 0 && cashIn <= 0 && cashOut <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CashManagementActivity.this);
                    builder.setTitle("Perhatian");
                    builder.setMessage("Tidak ada data untuk direkap");
                    builder.setPositiveButton("OK", null);

                    Dialog dialog = builder.create();
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    return true;
                }

                // The dialog has no title or message of its own; its body is the custom form view
                // set below.
                dialogCreateRekap = DialogUtils.createAlertDialog(this, "", "", null);

                dialogCreateRekap.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                final CreateRekapKasView createRekapKasView = new CreateRekapKasView(this);

                // Expected amounts are visible only when the balance-recorded setting is on. The
                // rows use INVISIBLE rather than GONE, so they keep their space.
                createRekapKasView.setVisibilityTips(HelperSetting.getReconcileBalanceRecordedEnabled(this) ? View.VISIBLE : View.GONE);

                createRekapKasView.setTotalTips(HelperCurrency.format(getApplicationContext(), salesAmount - pontaRedeemAmount - voidAmount + cashIn - cashOut));
                createRekapKasView.setTotal("0");
                // Each row's expected amount comes from its payment key, or 0 when the key is
                // missing. Cash and card rows are always added; e-cash and yap! rows only when
                // those methods are active.
                createRekapKasView.addFormView(addRekapForm(createRekapKasView, getString(R.string.cash), HelperSetting.getReconcileBalanceRecordedEnabled(this) ? View.VISIBLE : View.INVISIBLE, HelperCurrency.format(getApplicationContext(), (mapTipePembayaran.get("cash") == null ? 0.0 : mapTipePembayaran.get("cash")))));
                createRekapKasView.addFormView(addRekapForm(createRekapKasView, getString(R.string.card), HelperSetting.getReconcileBalanceRecordedEnabled(this) ? View.VISIBLE : View.INVISIBLE, HelperCurrency.format(getApplicationContext(), (mapTipePembayaran.get("card") == null ? 0.0 : mapTipePembayaran.get("card")))));
                if (HelperSetting.getEcashActive(this)) {
                    createRekapKasView.addFormView(addRekapForm(createRekapKasView, getString(R.string.ecash_title), HelperSetting.getReconcileBalanceRecordedEnabled(this) ? View.VISIBLE : View.INVISIBLE, HelperCurrency.format(getApplicationContext(), (mapTipePembayaran.get("e-cash") == null ? 0.0 : mapTipePembayaran.get("e-cash")))));
                }
                if (HelperSetting.getBniYapActive(this)) {
                    createRekapKasView.addFormView(addRekapForm(createRekapKasView, getString(R.string.yap_title), HelperSetting.getReconcileBalanceRecordedEnabled(this) ? View.VISIBLE : View.INVISIBLE, HelperCurrency.format(getApplicationContext(), (mapTipePembayaran.get("yap!") == null ? 0.0 : mapTipePembayaran.get("yap!")))));
                }

                createRekapKasView.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.ctvSave:
                                // Without internet, a toast is shown and the form stays open.
                                if (!HelperConnection.isInternetAvailable(CashManagementActivity.this) && !isFinishing()) {
                                    Toast.makeText(CashManagementActivity.this, "Koneksi internet Anda sedang tidak aktif.\nMohon cek internet Anda terlebih dahulu.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // The typed digits for each payment type are collected into these
                                // builders.
                                StringBuilder sbCashAmount = new StringBuilder(1);
                                StringBuilder sbCardAmount = new StringBuilder(1);
                                StringBuilder sbEcashAmount = new StringBuilder(1);
                                StringBuilder sbBniYapAmount = new StringBuilder(1);

                                HelperLog.d("[CashManagementActivity] 1sbCashAmount " + sbCashAmount);
                                HelperLog.d("[CashManagementActivity] 1sbCardAmount " + sbCardAmount);
                                for (int i = 0; i < createRekapKasView.getLlFormContainer().getChildCount(); i++) {
                                    CreateRekapFormView createRekapFormView = (CreateRekapFormView) createRekapKasView.getLlFormContainer().getChildAt(i);

                                    HelperLog.d("[CashManagementActivity] label " + createRekapFormView.getEdittextLabelTipePembayaran().getText().toString());
                                    HelperLog.d("[CashManagementActivity] value " + createRekapFormView.getEdittextTipePembayaran().getText().toString());

                                    // Rows are matched by the label text they were given, ignoring
                                    // case: cash, e-cash and yap!. Any other label counts as card.
                                    if (createRekapFormView.getEdittextLabelTipePembayaran().getText().toString().equalsIgnoreCase(getString(R.string.cash))) {
                                        // Thousands separators are removed before parsing; for
                                        // example, "1.500.000" becomes "1500000".
                                        sbCashAmount.append(createRekapFormView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                                    } else {
                                        if (createRekapFormView.getEdittextLabelTipePembayaran().getText().toString().equalsIgnoreCase(getString(R.string.ecash_title))) {
                                            sbEcashAmount.append(createRekapFormView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                                        } else if (createRekapFormView.getEdittextLabelTipePembayaran().getText().toString().equalsIgnoreCase(getString(R.string.yap_title))) {
                                            sbBniYapAmount.append(createRekapFormView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                                        } else {
                                            sbCardAmount.append(createRekapFormView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                                        }
                                    }
                                }

                                HelperLog.d("[CashManagementActivity] 2sbCashAmount " + sbCashAmount);
                                HelperLog.d("[CashManagementActivity] 2sbCardAmount " + sbCardAmount);

                                // The amounts are reset before parsing. An empty or unparseable
                                // field throws NumberFormatException, which is caught, leaving
                                // that amount at 0.
                                cashAmount = 0;
                                cardAmount = 0;
                                timestamp = System.currentTimeMillis();

                                ecash = 0;
                                bniYap = 0;

                                try {
                                    cashAmount = Long.parseLong(sbCashAmount.toString(), 10);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    cardAmount = Long.parseLong(sbCardAmount.toString(), 10);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                // For yap! and e-cash, an empty field falls back to the expected
                                // amount from mapTipePembayaran. This also applies when the row
                                // was never added because the method is inactive.
                                try {
                                    if (!sbBniYapAmount.toString().isEmpty()){
                                        bniYap = Long.parseLong(sbBniYapAmount.toString(), 10);
                                    } else {
                                        if (mapTipePembayaran.get("yap!") != null) {
                                            bniYap = (long) mapTipePembayaran.get("yap!");
                                        } else {
                                            bniYap = 0;
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!sbEcashAmount.toString().isEmpty()){
                                        ecash = Long.parseLong(sbEcashAmount.toString(), 10);
                                    } else {
                                        if (mapTipePembayaran.get("e-cash") != null) {
                                            ecash = (long) mapTipePembayaran.get("e-cash");
                                        } else {
                                            ecash = 0;
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                HelperLog.d("[CashManagementActivity] cashAmount " + cashAmount);
                                HelperLog.d("[CashManagementActivity] cardAmount " + cardAmount);

                                // At least one of cash or card must be typed. The check is on the
                                // raw text, so an entered "0" passes.
                                if(TextUtils.isEmpty(sbCashAmount.toString()) && TextUtils.isEmpty(sbCardAmount.toString())){
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CashManagementActivity.this);
                                    builder.setTitle("Perhatian");
                                    builder.setMessage("Salah satu dari tunai dan kartu harus diisi");
                                    builder.setPositiveButton("OK", null);

                                    final android.app.AlertDialog dialog = builder.create();
                                    if (!isFinishing()){
                                        dialog.show();
                                    }
                                    return;
                                }

                                ControllerOrder controllerOrder = new ControllerOrder(CashManagementActivity.this);
                                // If orders with status "p" exist, the operator is asked to
                                // confirm: yes sends and closes the form, no leaves the form open.
                                List<ModelOrder> modelOrders = controllerOrder.getOrdersByStatus("p");
                                if (modelOrders != null && modelOrders.size() > 0) {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CashManagementActivity.this);
                                    builder.setTitle("Perhatian");
                                    builder.setMessage("Ada order yang belum diselesaikan. Anda yakin untuk tetap melakukan rekap kas?");
                                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            reconcile();
                                            dialogCreateRekap.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton(getResources().getString(R.string.no), null);

                                    android.app.AlertDialog dialog = builder.create();
                                    if (!isFinishing()){
                                        dialog.show();
                                    }

                                } else {
                                    reconcile();
                                    dialogCreateRekap.dismiss();
                                }
                                break;
                            case R.id.ivClose:
                                // The keyboard is hidden before the form is dismissed.
                                HelperUtils.closeKeyboard(CashManagementActivity.this, createRekapKasView);
                                dialogCreateRekap.dismiss();
                                break;
                        }
                    }
                });
                dialogCreateRekap.setView(createRekapKasView);
                // The form is shown only if it is not already showing and the activity is still
                // alive; exceptions from show are printed.
                if (dialogCreateRekap != null && !dialogCreateRekap.isShowing() && !isFinishing()) {
                    try{
                        dialogCreateRekap.show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                break;
        }
        // The superclass result is returned for every item, including the close action.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one payment row with its label, expected amount and that amount's visibility, and
     * attaches a watcher that updates the total and formats the input. The label text is what the
     * save click matches on.
     */
    private CreateRekapFormView addRekapForm(CreateRekapKasView createRekapKasView, String label, int visibility, String tipsAmount) {
        final CreateRekapFormView createRekapFormView = new CreateRekapFormView(this);
        createRekapFormView.setLabelTipePembayaran(label);
        createRekapFormView.setVisibilityTips(visibility);
        createRekapFormView.setTipePembayaranTips(tipsAmount);

        TextWatcher textWatcher = addTextWatcherOnRekapKas(createRekapKasView, createRekapFormView.getEdittextTipePembayaran(), createRekapFormView);
        createRekapFormView.setTextWatcher(textWatcher);

        return createRekapFormView;
    }

    /**
     * Each row gets its own watcher. onTextChanged recomputes the grand total across all rows;
     * afterTextChanged reformats the row being edited.
     */
    private TextWatcher addTextWatcherOnRekapKas(final CreateRekapKasView createRekapKasView, final EditText editText, final CreateRekapFormView createRekapFormView) {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The total is summed over all rows on every change, with dots removed before
                // parsing and any row that fails to parse counted as zero. Example: "150.000" and
                // "25.000" give 175000.
                long longResult = 0;
                for (int i = 0; i < createRekapKasView.getLlFormContainer().getChildCount(); i++) {
                    CreateRekapFormView createRekapFormView = (CreateRekapFormView) createRekapKasView.getLlFormContainer().getChildAt(i);

                    HelperLog.d("[CashManagementActivity] label " + createRekapFormView.getEdittextLabelTipePembayaran().getText().toString());
                    HelperLog.d("[CashManagementActivity] value " + createRekapFormView.getEdittextTipePembayaran().getText().toString());

                    long longTemp = 0;
                    try {
                        longTemp = Long.parseLong(createRekapFormView.getEdittextTipePembayaran().getText().toString().replaceAll("\\.", ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    longResult += longTemp;
                }

                createRekapKasView.setTotal(HelperCurrency.format(getApplicationContext(), longResult));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // The currency prefix is shown only while the field has text; the else branch
                    // clears it.
                    createRekapFormView.setRpText(TransactionSharedPref.getCurrency(getApplicationContext()));

                    int cursorPosition = editText.getSelectionStart();
                    int originalLength = editText.getText().length();
                    // The watcher is detached during setText, which would otherwise call it again
                    // and recurse.
                    editText.removeTextChangedListener(this);
                    // Separators are stripped and the number is reformatted with
                    // HelperNumber.formatAccounting.
                    String formattedString = HelperNumber.formatAccounting(Long.valueOf(Long.parseLong(s.toString().replaceAll("[,.]", ""))));

                    editText.setText(formattedString);
                    editText.setSelection(formattedString.length());
                    editText.addTextChangedListener(this);

                    // Cursor restore: if the length is unchanged, the old cursor position is kept.
                    // If formatting lengthened the text, the cursor moves one right; if it
                    // shortened the text, one left. A cursor at 0 or past the end goes to the end.
                    if (cursorPosition > 0 && cursorPosition <= editText.getText().length()) {
                        if (originalLength == editText.getText().length()) {
                            editText.setSelection(cursorPosition);
                        } else {
                            if (originalLength < editText.getText().length()) {
                                editText.setSelection(cursorPosition + 1);
                            } else {
                                editText.setSelection(cursorPosition - 1);
                            }
                        }
                    } else {
                        editText.setSelection(editText.getText().length());
                    }
                }
                else {
                    createRekapFormView.setRpText("");
                }
            }
        };
    }

    /**
     * The title and the printer helper are set again each time the screen comes to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTitle(getResources().getText(R.string.title_activity_cash_management));
        initPrinterStar();
    }

}
