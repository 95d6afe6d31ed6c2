/*
 * Shows the locally stored order history as a list grouped under date headers. The list can be
 * filtered by status, searched by keyword and paged in while scrolling, and a detail fragment sits
 * beside it on tablets or over it on phones. On creation it first prunes stored data by
 * subscription tier and by a fourteen-day cutoff, then loads the first page. Every load path
 * (filter change, search text, scroll, void result) queries the order DAO with the status codes of
 * current_type and passes the result through setPaymentCustom into convertOrderListToSection. That
 * method appends orders to the content adapter and records date headers in the shared sections
 * list. The time bounds, current_type and sections are fields shared by all these paths, so a full
 * reload must reset sections and clear the content adapter before rebuilding.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bca.apos.InquiryFlag;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.adapter.TransactionHistoryContentRvAdapterV2;
import com.quarerio.pos.newpos.adapter.TransactionHistorySectionRvAdapterV2;
import com.quarerio.pos.newpos.callback.CallbackTransactionVoid;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemTaxService;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.fragment.FragmentTransactionDetailV2;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.ppob.receiver.CallbackReceiverPPOB;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

/**
 * Activity and the callback target for void results from the detail fragment, for the status
 * spinner and for PPOB results.
 */
public class NewTransactionHistoryActivityV2 extends BaseActivity implements CallbackTransactionVoid, AdapterView.OnItemSelectedListener, CallbackReceiverPPOB {

    /**
     * Day boundaries in epoch millis shared by the loaders. todayTimeinmillis and
     * yesterdayTimeinmillis are local midnights used only to name section headers.
     * daysAfter30Timeinmillis is midnight thirty days back and currentTimeinmillis is the moment
     * of the last refresh; these two form the date window of every non-search query. onCreate,
     * getDaysAfterXTimeInMillis and setOrderList each overwrite some of them.
     */
    private long todayTimeinmillis, yesterdayTimeinmillis, daysAfter30Timeinmillis, currentTimeinmillis;

    /**
     * Filter types; each value equals its spinner position. Every loader maps them to status codes
     * the same way: 0 to "s,v,i,c", 1 to "s", 2 to "i", 3 to "v", and any other value, 4 included,
     * to "c".
     */
    private final int TYPE_SEMUA = 0,
            TYPE_SUCCESS = 1,
            TYPE_INSTALLMENT = 2,
            TYPE_VOID = 3,
            TYPE_CANCEL_FAILED = 4;
    /**
     * Request code that onActivityResult checks before reloading the list after a void.
     */
    private final int REQUEST_VOID = 100;

    private CustomTextView tvNoTransaction, tvTitleNoTransaction;
    private CustomEdittext etSearch;
    private RelativeLayout rlNoTransaction;
    private Spinner historyType;
    private DaoOrderV2 controllerOrder;
    private RecyclerView rvHistoryList;
    /**
     * Wraps adapterContent and interleaves the section headers, so its positions count headers
     * plus orders while adapterContent counts orders only.
     */
    private TransactionHistorySectionRvAdapterV2 adapterSection;
    private TransactionHistoryContentRvAdapterV2 adapterContent;
    /**
     * Headers built by convertOrderListToSection. The list is replaced on each full reload but
     * kept and appended to when a page is added on scroll.
     */
    private List<TransactionHistorySectionRvAdapterV2.Section> sections;
    /**
     * One detail fragment instance is created in onCreate and reused for every selection.
     */
    private FragmentTransactionDetailV2 fragmentTransactionDetail;
    private LinearLayout llFrameFragmentContainer;
    private LinearLayoutManager layoutManager;
    private ControllerReconcile controllerReconcile;
    public ControllerItemV2 controllerItem;
    public ControllerTaxServiceOrder controllerTaxServiceOrder;
    public ControllerModifierV2 controllerModifier;
    public ControllerItemTaxService controllerItemTaxService;
    /**
     * Active filter, one of the TYPE_ values. It is written only by setOrderList and read by
     * search, paging and header counting.
     */
    private int current_type = 0;
    private MenuItem voidECRBriEDC;

    private ControllerPaymentMethodOrder controllerPaymentMethodOrder;

    /**
     * isLoading keeps the scroll listener from starting a second page fetch while one is running.
     * isOnResume stays false until the first onResume has finished.
     */
    private boolean isLoading = false, isOnResume;
    private int onResumeCounter = 0;

    /**
     * Setup order matters here. The controllers must exist before checkTiers and
     * clearDataAfter14days delete data. bindViews must create the adapters before setOrderList
     * fills them and before the tablet branch reads the first item.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the print-history setting and turns off the star printer dialog before the
        // screen is built.
        SharedPreferenceProvider.getInstance().setPrintHistory(this, true);
        PrintingStar.getInstance().setShowStarDialog(false);
        // Reports a screen view to the application's Analytics tracker.
        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker t = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Transaction History");
        t.send(new ScreenViewBuilder().build());

        // Inflates into mFrameLayout from BaseActivity, so the views exist only after this line
        // and bindViews must follow it.
        getLayoutInflater().inflate(R.layout.activity_new_transaction_history_v2, mFrameLayout);

        controllerOrder = new DaoOrderV2(NewTransactionHistoryActivityV2.this);
        controllerReconcile = new ControllerReconcile(NewTransactionHistoryActivityV2.this);
        controllerItem = new ControllerItemV2(NewTransactionHistoryActivityV2.this);
        controllerTaxServiceOrder = new ControllerTaxServiceOrder(NewTransactionHistoryActivityV2.this);
        controllerModifier = new ControllerModifierV2(NewTransactionHistoryActivityV2.this);
        controllerItemTaxService = new ControllerItemTaxService(NewTransactionHistoryActivityV2.this);

        controllerPaymentMethodOrder = new ControllerPaymentMethodOrder(this);

        bindViews();
        checkTiers();
        clearDataAfter14days();

        // Computes local-midnight bounds. For example, if the screen is opened at 15:30,
        // todayTimeinmillis is 00:00:00 of this day, yesterdayTimeinmillis is 00:00:00 one day
        // earlier and daysAfter30Timeinmillis is 00:00:00 thirty days earlier, while
        // currentTimeinmillis keeps 15:30. Formatting as "yyyy-MM-dd" and appending " 00:00:00" is
        // what drops the time of day.
        final Date today = new Date();
        Calendar what_gets_parsed = Calendar.getInstance();
        Calendar daysLastXXTime = Calendar.getInstance();
        what_gets_parsed.setTime(today);
        what_gets_parsed.add(Calendar.DATE, -1);

        daysLastXXTime.setTime(today);
        daysLastXXTime.add(Calendar.DATE, -30);

        // todayDate actually holds the date one day back; it is formatted as itemYesterday below.
        Date todayDate = what_gets_parsed.getTime();
        Date daysLastXXDate = daysLastXXTime.getTime();

        currentTimeinmillis = today.getTime();

        String itemToday = HelperDate.formatString(today, "yyyy-MM-dd");
        String itemYesterday = HelperDate.formatString(todayDate, "yyyy-MM-dd");
        String itemDaysLastXX = HelperDate.formatString(daysLastXXDate, "yyyy-MM-dd");

        HelperLog.d("[NewTransactionHistoryActivityV2] today " + itemToday + ", yesterday " + itemYesterday + ", 30 days after today = " + itemDaysLastXX);

        todayTimeinmillis = HelperDate.convertDateTimeToMillis(itemToday + " 00:00:00");
        yesterdayTimeinmillis = HelperDate.convertDateTimeToMillis(itemYesterday + " 00:00:00");
        daysAfter30Timeinmillis = HelperDate.convertDateTimeToMillis(itemDaysLastXX + " 00:00:00");

        HelperLog.d("[NewTransactionHistoryActivityV2] millis today " + todayTimeinmillis + ", yesterday " + yesterdayTimeinmillis + ", millis 30 days after today = " + daysAfter30Timeinmillis + ", current millis = " + currentTimeinmillis);

        // Loads the first page of all statuses, which also sets current_type to TYPE_SEMUA.
        setOrderList(0);

        // On tablets the detail pane is shown beside the list and opens on the first order, which
        // is marked selected so its row is highlighted. With no orders the pane gets -1.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            fragmentTransactionDetail = new FragmentTransactionDetailV2();
            fragmentTransactionDetail.setCallbackVoid(this);
            Bundle b = new Bundle();
            if (adapterContent.getItemCount() > 0) {
                adapterContent.setSelectedId(adapterContent.getItem(0).getId());
                adapterSection.notifyItemRangeChanged(0, adapterSection.getItemCount());
                b.putInt("order_id", adapterContent.getItem(0).getId());
            } else {
                b.putInt("order_id", -1);
            }
            fragmentTransactionDetail.setArguments(b);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_frame, fragmentTransactionDetail)
                    .commit();
        } else {
            // On phones the pane starts hidden and empty (-1) and is shown only when a row is
            // tapped.
            fragmentTransactionDetail = new FragmentTransactionDetailV2();
            llFrameFragmentContainer.setVisibility(View.GONE);
            fragmentTransactionDetail.setCallbackVoid(this);
            Bundle b = new Bundle();
            b.putInt("order_id", -1);
            fragmentTransactionDetail.setArguments(b);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_frame, fragmentTransactionDetail)
                    .commit();
        }

    }

    /**
     * The void item is visible only when one of the two ECR settings is active.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.x_menu_transaction_history, menu);

        voidECRBriEDC = menu.findItem(R.id.void_edc);

        if (HelperSetting.isECRBRIActive(getApplicationContext()) || HelperSetting.isECRBCAActive(getApplicationContext())) {
            voidECRBriEDC.setVisible(true);
        } else {
            voidECRBriEDC.setVisible(false);
        }

        // A menu item with an action view delivers taps to that view rather than to
        // onOptionsItemSelected. The click is therefore forwarded through performIdentifierAction
        // so it reaches the void_edc case there.
        voidECRBriEDC.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.performIdentifierAction(voidECRBriEDC.getItemId(), 0);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        HelperLog.d("[NewTransactionHistoryActivityV2][onOptionsItemSelected] item : " + item);

        // void_edc hands the void to the detail fragment. home goes through onBackPressed so that
        // an open detail pane on a phone closes before the activity does.
        switch (item.getItemId()) {
            case R.id.void_edc:
                fragmentTransactionDetail.onClickVoidEDC();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only when a billing record exists and its subscription type is "free" in any letter
     * case. It then asks the order DAO to delete orders using the record's history period; with no
     * billing record nothing is deleted.
     */
    private void checkTiers() {
        DaoBillingV2 daoBillingV2 = new DaoBillingV2(this);
        ModelBillingV2 modelBillingV2 = daoBillingV2.getBilling();

        boolean isFree = false;

        if (modelBillingV2 != null && modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")) {
            isFree = true;
        }

        if (isFree) {
            controllerOrder.deleteOrderFree(modelBillingV2.getTransactionHistoryPeriod());
        }
    }

    /**
     * Deletes orders and reconciles older than local midnight fourteen days back, together with
     * their child rows. The parent rows are read before deleteRowAfterXDays so their ids are still
     * at hand for the child deletes that follow.
     */
    private void clearDataAfter14days() {
        long DaysAfter14Time = getDaysAfterXTimeInMillis(-14);
        HelperLog.d("[NewTransactionHistoryActivityV2][setOrderList] DaysAfter14TimeInMillis " + DaysAfter14Time); //  14 hari lalu

        ArrayList<ModelOrderV2> ordersAfter14Days = controllerOrder.getOrdersSuccessAfterXDays(DaysAfter14Time);
        HelperLog.d("[NewTransactionHistoryActivityV2][setOrderList] ordersAfter14Days " + ordersAfter14Days);
        controllerOrder.deleteRowAfterXDays(DaysAfter14Time);

        for (ModelOrderV2 order : ordersAfter14Days){
            int orderID = order.getId();
            controllerOrder.deletePaymentsByOrderId(orderID);
            controllerOrder.deleteIntegratedPaymentsByOrderId(orderID);
            controllerTaxServiceOrder.deleteTaxServiceOrderByOrderId(orderID);

            // Items are read before deleteItemsByOrder because their ids are needed to delete each
            // item's modifiers first.
            List<ModelItemV2> items = controllerItem.getItemsByOrderId(orderID);

            for (ModelItemV2 item : items){
                controllerModifier.deleteModifierByItemId(item.getId());
            }

            controllerItem.deleteItemsByOrder(orderID);

        }

        // Reconciles follow the same sequence: read the parents, delete them, then delete their
        // payments, integrated payments, installments and cash in/out rows by id.
        ArrayList<ModelReconcile> reconcilesAfter14Days = controllerReconcile.getReconcileAfterXDays(DaysAfter14Time);
        HelperLog.d("[NewTransactionHistoryActivityV2][setOrderList] reconcilesAfter14Days " + reconcilesAfter14Days);
        controllerReconcile.deleteRowAfterXDays(DaysAfter14Time);

        for (ModelReconcile reconcile: reconcilesAfter14Days){
            int reconcileID = reconcile.getId();
            controllerReconcile.deleteReconcilePaymentsByReconcileId(reconcileID);
            controllerReconcile.deleteReconcileIntegratedPaymentsByReconcileId(reconcileID);
            controllerReconcile.deleteReconcileInstallmentsByReconcileId(reconcileID);
            controllerReconcile.deleteCashInOutReconcileId(reconcileID);
        }
    }

    /**
     * Returns local midnight of the day that lies days from now, so a negative value looks back.
     * For example, at 10:00 with -14 it gives 00:00:00 fourteen days earlier. As a side effect it
     * also overwrites currentTimeinmillis, todayTimeinmillis and yesterdayTimeinmillis.
     */
    private long getDaysAfterXTimeInMillis(int days) {


        final Date today = new Date();
        Calendar what_is_1dayBeforeToday = Calendar.getInstance();
        Calendar what_are_the_daysAfterXDays = Calendar.getInstance();
        what_is_1dayBeforeToday.setTime(today);
        what_is_1dayBeforeToday.add(Calendar.DATE, -1);

        what_are_the_daysAfterXDays.setTime(today);
        what_are_the_daysAfterXDays.add(Calendar.DATE, days);

        Date todayDate = what_is_1dayBeforeToday.getTime();
        Date daysAfterXDays = what_are_the_daysAfterXDays.getTime();

        currentTimeinmillis = today.getTime();

        String itemToday = HelperDate.formatString(today, "yyyy-MM-dd");
        String itemYesterday = HelperDate.formatString(todayDate, "yyyy-MM-dd");
        String itemDaysAfterXDays = HelperDate.formatString(daysAfterXDays, "yyyy-MM-dd");

        HelperLog.d("[getDaysAfterXTimeInMillis] today " + itemToday + ", yesterday " + itemYesterday + ", " + days + " days after today = " + itemDaysAfterXDays);

        todayTimeinmillis = HelperDate.convertDateTimeToMillis(itemToday + " 00:00:00");
        yesterdayTimeinmillis = HelperDate.convertDateTimeToMillis(itemYesterday + " 00:00:00");

        return HelperDate.convertDateTimeToMillis(itemDaysAfterXDays + " 00:00:00");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The second setTitle replaces the drawer title set here, and drawer position 1 is marked
        // as the current screen.
        this.setTitle(getResources().getStringArray(R.array.nav_drawer)[1]);
        mDrawerSelectedPosition = 1;
        mDrawerList.setItemChecked(1, true);
        this.setTitle(getResources().getText(R.string.title_activity_transaction_history));

        // Skipped on the first resume after onCreate; every later return to the screen sends the
        // ECR void inquiries.
        if (isOnResume) {
            voidTransactionEcrBca();
        }

        isOnResume = true;
    }

    /**
     * Reloads with the current filter only when REQUEST_VOID comes back with RESULT_OK. Any other
     * result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HelperLog.d("[NewTransactionHistoryActivityV2] onactivityresult newtransactionhistoryactivity");
        if (resultCode == RESULT_OK) {
            HelperLog.d("[NewTransactionHistoryActivityV2] onactivityresult resultok");
            if (requestCode == REQUEST_VOID) {
                HelperLog.d("[NewTransactionHistoryActivityV2] onactivityresult requestvoid");
                setOrderList(current_type);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pairs with onStop so Analytics can record the period in which the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * On phones an open detail pane is closed first. Otherwise the activity finishes with
     * RESULT_OK and a refresh_adapter_product_list flag for the caller.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getBoolean(R.bool.is_phone)
                && llFrameFragmentContainer.getVisibility() == View.VISIBLE) {
            llFrameFragmentContainer.setVisibility(View.GONE);
        } else {
            Intent i = new Intent();
            i.putExtra("refresh_adapter_product_list", true);
            setResult(RESULT_OK, i);
            super.onBackPressed();
        }
    }

    /**
     * Called by the detail fragment after a void. A non-negative id reloads the list with the
     * current filter. The id is then marked selected and every row is rebound so the highlight
     * follows it.
     */
    @Override
    public void onVoid(int deleteOrderid) {

        HelperLog.d("[NewTransactionHistoryActivityV2] void orderid " + deleteOrderid);
        if (deleteOrderid >= 0) {
            setOrderList(current_type);
        }
        adapterContent.setSelectedId(deleteOrderid);
        adapterSection.notifyItemRangeChanged(0, adapterSection.getItemCount());
    }

    /**
     * Public so code outside the activity can toggle fragment_frame. This is a different view from
     * the llFrameFragmentContainer field; the local variable only shares its name.
     */
    public void showHideVisibility(int visibility) {

        FrameLayout llFrameFragmentContainer = (FrameLayout) findViewById(R.id.fragment_frame);
        llFrameFragmentContainer.setVisibility(visibility);
    }

    /**
     * Creates the two adapters and wires row taps to the detail pane. It also installs the search
     * watcher, the paging scroll listener and the spinner listener.
     */
    private void bindViews() {
        etSearch = (CustomEdittext) findViewById(R.id.etSearch);
        historyType = (Spinner) findViewById(R.id.type_history);
        tvNoTransaction = (CustomTextView) findViewById(R.id.tvNoTransaction);
        tvTitleNoTransaction = (CustomTextView) findViewById(R.id.tvTitleNoTransaction);
        rlNoTransaction = (RelativeLayout) findViewById(R.id.rlNoTransaction);
        llFrameFragmentContainer = findViewById(R.id.ll_frame_fragment_container);

        rvHistoryList = (RecyclerView) findViewById(R.id.rvHistoryList);
        rvHistoryList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Reuses the layout manager set in the layout. The scroll listener needs it to be a
        // LinearLayoutManager.
        layoutManager = (LinearLayoutManager) rvHistoryList.getLayoutManager();

        // The content adapter holds the orders and the section adapter wraps it. Only the section
        // adapter is attached to the RecyclerView.
        TransactionHistoryContentRvAdapterV2 tempAdapter = adapterContent = new TransactionHistoryContentRvAdapterV2(this, new ArrayList<>());
        adapterSection = new TransactionHistorySectionRvAdapterV2(this, tempAdapter);
        rvHistoryList.setAdapter(adapterSection);
        ItemClickSupport.addTo(rvHistoryList)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        // Positions here include header rows. A position for which the section
                        // adapter returns null does nothing.
                        final ModelOrderV2 modelOrder = adapterSection.getItem(position);
                        HelperLog.d("[NewTransactionHistoryActivityV2] transaction modelorder " + modelOrder);

                        if (modelOrder != null) {
                            // Tapping the order that is already selected skips the detail reload
                            // and only reopens the phone pane.
                            if (adapterContent.getSelectedId() != modelOrder.getId()) {
                                adapterContent.setSelectedId(modelOrder.getId());
                                adapterSection.notifyItemRangeChanged(0, adapterSection.getItemCount());
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.fragment_frame, fragmentTransactionDetail)
                                        .commit();
                                // executePendingTransactions runs the replace at once. The 300 ms
                                // delay and the isAdded check keep setTransactionData from
                                // reaching a fragment that is not attached.
                                getSupportFragmentManager().executePendingTransactions();
                                rvHistoryList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fragmentTransactionDetail.isAdded()) {
                                            fragmentTransactionDetail.setTransactionData(modelOrder.getId());
                                        }
                                    }
                                }, 300);
                            }

                            // On phones the pane is shown on every tap, including a tap on the
                            // selected order.
                            if (getResources().getBoolean(R.bool.is_phone)) {
                                llFrameFragmentContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                HelperLog.d("[NewTransactionHistoryActivityV2] textwatcher s " + s);
                sections = new ArrayList<>();

                ArrayList<ModelOrderV2> orderarraylist;

                if (s.length() > 0) {
                    if (current_type == TYPE_SEMUA) {
                        orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "s,v,i,c", s.toString());
                    } else if (current_type == TYPE_VOID) {
                        orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "v", s.toString());
                    } else if (current_type == TYPE_SUCCESS) {
                        orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "s", s.toString());
                    } else if (current_type == TYPE_INSTALLMENT) {
                        orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "i", s.toString());
                    } else {
                        orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "c", s.toString());
                    }

                    HelperLog.d("[NewTransactionHistoryActivityV2] orderarraylist search size " + orderarraylist.size());
                    hideShowNoTransaction((orderarraylist.size() > 0), getString(R.string.transaksi_tidak_ditemukan), getString(R.string.transaksi_tidak_ditemukan_detail));
                } else {

                    if (current_type == TYPE_SEMUA) {
                        orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "s,v,i,c", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                    } else if (current_type == TYPE_VOID) {
                        orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "v", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                    } else if (current_type == TYPE_SUCCESS) {
                        orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "s", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                    } else if (current_type == TYPE_INSTALLMENT) {
                        orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "i", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                    } else {
                        orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "c", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                    }

                    HelperLog.d("[NewTransactionHistoryActivityV2] orderarraylist size " + orderarraylist.size());
                    hideShowNoTransaction((orderarraylist.size() > 0), getString(R.string.transaksi_belum_ada), getString(R.string.transaksi_belum_ada_detail));
                }

                // The adapters are cleared before setPaymentCustom because
                // convertOrderListToSection places headers from adapterContent's count and the
                // size of the new sections list.
                adapterContent.clearItems();
                adapterSection.setSections(new ArrayList<>());
                setPaymentCustom(orderarraylist);
                adapterSection.setSections(sections);
            }
        });

        rvHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // A page is requested when the last visible row reaches the end. For example, 3
                // visible rows starting at position 9 with 12 rows in total give 3 + 9 = 12.
                if (!isLoading) {
                    HelperLog.d("[NewTransactionHistoryActivityV2] scroll detected");
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        isLoading = true;
                        HelperLog.d("[Product] [ListView] scroll bottom detected!");
                        HelperLog.d("[Product] [ListView] scroll bottom detected! totalitemcount " + totalItemCount);
                        if (totalItemCount > 0) {
                            // totalItemCount counts headers and orders. If the last row yields no
                            // order, paging stops without a fetch.
                            ModelOrderV2 lastOrder = adapterSection.getItem(totalItemCount - 1);
                            if (lastOrder == null) {
                                isLoading = false;
                                return;
                            }
                            HelperLog.d("[NewTransactionHistoryActivityV2] [RecyclerView] scroll bottom detected! lastOrder name " + lastOrder.getReceiptCode());

                            final String searchWord = etSearch.getText().toString();
                            // The offset counts only orders, not headers. For example, 12 rows
                            // made of 2 headers and 10 orders fetch from offset 10.
                            final int offset = adapterContent.getItemCount();
                            // These snapshots are taken on the UI thread so the worker reads no
                            // views. The result can then be compared with the screen's state when
                            // it comes back.
                            final int type = current_type;
                            // load the next page off the main thread, then append it on the UI thread
                            Thread mThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<ModelOrderV2> moreOrderList;
                                    if (!searchWord.isEmpty()) {
                                        if (type == TYPE_SEMUA) {
                                            moreOrderList = controllerOrder.getOrdersByStatusAndKeywordPagination(offset, "s,v,i,c", searchWord);
                                        } else if (type == TYPE_VOID) {
                                            moreOrderList = controllerOrder.getOrdersByStatusAndKeywordPagination(offset, "v", searchWord);
                                        } else if (type == TYPE_SUCCESS) {
                                            moreOrderList = controllerOrder.getOrdersByStatusAndKeywordPagination(offset, "s", searchWord);
                                        } else if (type == TYPE_INSTALLMENT) {
                                            moreOrderList = controllerOrder.getOrdersByStatusAndKeywordPagination(offset, "i", searchWord);
                                        } else {
                                            moreOrderList = controllerOrder.getOrdersByStatusAndKeywordPagination(offset, "c", searchWord);
                                        }
                                    } else {
                                        if (type == TYPE_SEMUA) {
                                            moreOrderList = controllerOrder.getOrdersByStatusPagination(offset, "s,v,i,c", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                                        } else if (type == TYPE_VOID) {
                                            moreOrderList = controllerOrder.getOrdersByStatusPagination(offset, "v", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                                        } else if (type == TYPE_SUCCESS) {
                                            moreOrderList = controllerOrder.getOrdersByStatusPagination(offset, "s", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                                        } else if (type == TYPE_INSTALLMENT) {
                                            moreOrderList = controllerOrder.getOrdersByStatusPagination(offset, "i", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                                        } else {
                                            moreOrderList = controllerOrder.getOrdersByStatusPagination(offset, "c", 0, currentTimeinmillis, daysAfter30Timeinmillis);
                                        }
                                    }

                                    // Adapter and view changes are posted back to the UI thread.
                                    rvHistoryList.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (moreOrderList.size() > 0) {
                                                // A page fetched for a filter, search text or list
                                                // that has since changed is thrown away. This keeps
                                                // results for an old query from being appended to
                                                // the new list.
                                                if (type != current_type || offset != adapterContent.getItemCount()
                                                        || !searchWord.equals(etSearch.getText().toString())) {
                                                    isLoading = false;
                                                    return;
                                                }
                                                hideShowNoTransaction(adapterSection.getItemCount() > 0, !TextUtils.isEmpty(searchWord) ?
                                                        getString(R.string.transaksi_tidak_ditemukan) : getString(R.string.transaksi_belum_ada),
                                                        !TextUtils.isEmpty(searchWord) ? getString(R.string.transaksi_tidak_ditemukan_detail) : getString(R.string.transaksi_belum_ada_detail));
                                                // previouslySize is read before setPaymentCustom
                                                // appends anything. sections still holds the earlier
                                                // headers, so a first new order from the same day
                                                // continues the last header.
                                                int previouslySize = adapterSection.getItemCount();
                                                setPaymentCustom(moreOrderList);
                                                adapterSection.addSections(previouslySize, sections);
                                            }
                                            // isLoading is cleared on every path, empty page
                                            // included, so a later scroll can try again. An empty
                                            // page leaves the list unchanged.
                                            isLoading = false;
                                        }
                                    });
                                }
                            });
                            mThread.start();

                        } else {
                            isLoading = false;
                        }

                    }
                }
            }
        });

        historyType.setOnItemSelectedListener(this);
    }

    /**
     * Reloads the first page for typeHistory and stores it as current_type. It refreshes
     * currentTimeinmillis and the thirty-day bound, but not the today and yesterday midnights,
     * which keep their earlier values for header names.
     */
    private void setOrderList(int typeHistory) {
        current_type = typeHistory;
        String searchWord = etSearch.getText().toString();
        sections = new ArrayList<>();

        final Date today = new Date();
        final Calendar daysLastXXTime = Calendar.getInstance();
        daysLastXXTime.setTime(today);
        daysLastXXTime.add(Calendar.DATE, -30);

        final String itemDaysLastXX = HelperDate.formatString(daysLastXXTime.getTime(), "yyyy-MM-dd");

        currentTimeinmillis = today.getTime();

        daysAfter30Timeinmillis = HelperDate.convertDateTimeToMillis(itemDaysLastXX + " 00:00:00");

        ArrayList<ModelOrderV2> orderarraylist;
        // Search text in the box keeps applying after a filter change: with text, the keyword
        // query is used; without it, the date-window query.
        if (!TextUtils.isEmpty(searchWord)) {
            if (current_type == TYPE_SEMUA) {
                orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "s,v,i,c", searchWord);
            } else if (current_type == TYPE_VOID) {
                orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "v", searchWord);
            } else if (current_type == TYPE_SUCCESS) {
                orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "s", searchWord);
            } else if (current_type == TYPE_INSTALLMENT) {
                orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "i", searchWord);
            } else {
                orderarraylist = controllerOrder.getOrdersByStatusAndKeywordPagination(0, "c", searchWord);
            }

            HelperLog.d("[NewTransactionHistoryActivityV2] orderarraylist search size " + orderarraylist.size());
            hideShowNoTransaction((orderarraylist.size() > 0), getString(R.string.transaksi_tidak_ditemukan), getString(R.string.transaksi_tidak_ditemukan_detail));
        } else {

            if (current_type == TYPE_SEMUA) {
                orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "s,v,i,c", 0, currentTimeinmillis, daysAfter30Timeinmillis);
            } else if (current_type == TYPE_VOID) {
                orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "v", 0, currentTimeinmillis, daysAfter30Timeinmillis);
            } else if (current_type == TYPE_SUCCESS) {
                orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "s", 0, currentTimeinmillis, daysAfter30Timeinmillis);
            } else if (current_type == TYPE_INSTALLMENT) {
                orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "i", 0, currentTimeinmillis, daysAfter30Timeinmillis);
            } else {
                orderarraylist = controllerOrder.getOrdersByStatusPagination(0, "c", 0, currentTimeinmillis, daysAfter30Timeinmillis);
            }

            HelperLog.d("[NewTransactionHistoryActivityV2] orderarraylist size " + orderarraylist.size());
            hideShowNoTransaction((orderarraylist.size() > 0), getString(R.string.transaksi_belum_ada), getString(R.string.transaksi_belum_ada_detail));
        }

        // Uses the same reset-then-rebuild order as the search watcher; sections was already
        // replaced at the top.
        adapterContent.clearItems();
        adapterSection.setSections(new ArrayList<>());
        setPaymentCustom(orderarraylist);
        adapterSection.setSections(sections);
    }

    /**
     * Attaches each order's custom payment data, looked up by order id, by changing the given
     * orders in place. It then groups them into sections; every load path goes through here.
     */
    private void setPaymentCustom(ArrayList<ModelOrderV2> moList){
        for (ModelOrderV2 mo: moList
             ) {
            mo.setPaymentCustomOrder(controllerPaymentMethodOrder.getPaymentCustomOrderByOrderNumber(mo.getId()));
        }
        convertOrderListToSection(moList);
    }

    /**
     * isShow true shows the list and hides the empty panel, and false does the reverse. Both texts
     * are set either way so the panel is ready whenever it shows.
     */
    private void hideShowNoTransaction(boolean isShow, String noTransaction, String noTransactionDetail) {
        rvHistoryList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlNoTransaction.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvTitleNoTransaction.setText(noTransaction);
        tvNoTransaction.setText(noTransactionDetail);
    }

    /**
     * Records a header at position in the combined list. Its total is the database count of the
     * whole day's orders, from startdatemillis to the 23:59:59 end, for the current filter's
     * status codes. It therefore does not depend on how many of that day's orders have been paged
     * in.
     */
    private void addNewSection(int position, String sectionTitle, long enddatemillis, long startdatemillis) {
        int totalSection = 0;
        HelperLog.d("[NewTransaction] addNewSection enddatemillis " + enddatemillis + ", startdatemillis " + startdatemillis);
        if (current_type == TYPE_SEMUA) {
            totalSection = controllerOrder.getTotalOrdersByStatusAndDate(startdatemillis, enddatemillis, "s,v,i,c");
        } else if (current_type == TYPE_VOID) {
            totalSection = controllerOrder.getTotalOrdersByStatusAndDate(startdatemillis, enddatemillis, "v");
        } else if (current_type == TYPE_SUCCESS) {
            totalSection = controllerOrder.getTotalOrdersByStatusAndDate(startdatemillis, enddatemillis, "s");
        } else if (current_type == TYPE_INSTALLMENT) {
            totalSection = controllerOrder.getTotalOrdersByStatusAndDate(startdatemillis, enddatemillis, "i");
        } else {
            totalSection = controllerOrder.getTotalOrdersByStatusAndDate(startdatemillis, enddatemillis, "c");
        }
        HelperLog.d("[NewTransaction] addNewSection pos " + position + ", tanggal " + sectionTitle + ", total " + totalSection);
        sections.add(new TransactionHistorySectionRvAdapterV2.Section(position, sectionTitle, totalSection, startdatemillis));
    }

    /**
     * Spinner positions map one to one onto the TYPE_ values. A position outside 0 to 4 changes
     * nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                setOrderList(0); //SEMUA
                break;
            case 1:
                setOrderList(1); //SUKSES
                break;
            case 2:
                setOrderList(2); //INSTALLMENT
                break;
            case 3:
                setOrderList(3); // VOID
                break;
            case 4:
                setOrderList(4); //CANCEL FAILED
                break;
        }
    }

    /**
     * Appends each order to adapterContent and adds a header whenever an order falls before the
     * start of the day being filled, so the input is expected newest first. startdatemillis holds
     * local midnight of that day. A header goes at adapterContent.getItemCount() +
     * sections.size(), the count of orders and headers already placed: after one header and 5
     * orders, the next header goes to 6.
     */
    private void convertOrderListToSection(List<ModelOrderV2> orL) {

        Calendar calendar = Calendar.getInstance();
        long startdatemillis = 0, enddatemillis;
        for (int i = 0; i < orL.size(); i++) {

            ModelOrderV2 order = orL.get(i);

            if (i == 0) {
                calendar.setTimeInMillis(order.getTimestamp());
                HelperLog.d("[NewTransactionHistoryActivityV2] convertOrderListToSection i==0 " + calendar.getTime());
                String timeStampString = HelperDate.formatString(calendar.getTime(), "yyyy-MM-dd");
                startdatemillis = HelperDate.convertDateTimeToMillis(timeStampString + " 00:00:00");
                enddatemillis = HelperDate.convertDateTimeToMillis(timeStampString + " 23:59:59");
                Date currentDate = calendar.getTime();

                String sectionName;
                // On an appended page, the first order gets a header only if its day is earlier
                // than that of the last existing header. Otherwise it continues that day.
                if (sections.size() > 0) {
                    HelperLog.d("[NewTransactionHistoryActivityV2] if i==0 section not 0");
                    TransactionHistorySectionRvAdapterV2.Section oldSection = sections.get(sections.size() - 1);

                    HelperLog.d("[NewTransactionHistoryActivityV2] if i==0 section not 0 startdatemillis " + startdatemillis + " >= " + oldSection.getStartDatemillis());
                    if (startdatemillis < oldSection.getStartDatemillis()) {
                        sectionName = HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, currentDate);
                        addNewSection(adapterContent.getItemCount() + sections.size(), sectionName, enddatemillis, startdatemillis);
                    }
                } else {
                    HelperLog.d("[NewTransactionHistoryActivityV2] if i==0 section 0 else");
                    sectionName = HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, currentDate);
                    addNewSection(0, sectionName, enddatemillis, startdatemillis);
                }
            } else if (i == orL.size() - 1) {
                if (order.getTimestamp() < startdatemillis) {
                    calendar.setTimeInMillis(order.getTimestamp());
                    HelperLog.d("[NewTransactionHistoryActivityV2] convertOrderListToSection i==0 " + calendar.getTime());
                    String timeStampString = HelperDate.formatString(calendar.getTime(), "yyyy-MM-dd");
                    startdatemillis = HelperDate.convertDateTimeToMillis(timeStampString + " 00:00:00");
                    enddatemillis = HelperDate.convertDateTimeToMillis(timeStampString + " 23:59:59");
                    Date currentDate = calendar.getTime();
                    String sectionName = HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, currentDate);
                    addNewSection(adapterContent.getItemCount() + sections.size(), sectionName, enddatemillis, startdatemillis);
                }
            } else if (order.getTimestamp() < startdatemillis) {
                HelperLog.d("[NewTransactionHistoryActivityV2] else if start<timestamp");
                calendar.setTimeInMillis(order.getTimestamp());
                HelperLog.d("[NewTransactionHistoryActivityV2] convertOrderListToSection i==0 " + calendar.getTime());
                String timeStampString = HelperDate.formatString(calendar.getTime(), "yyyy-MM-dd");
                startdatemillis = HelperDate.convertDateTimeToMillis(timeStampString + " 00:00:00");
                enddatemillis = HelperDate.convertDateTimeToMillis(timeStampString + " 23:59:59");
                Date currentDate = calendar.getTime();
                String sectionName = HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, currentDate);
                addNewSection(adapterContent.getItemCount() + sections.size(), sectionName, enddatemillis, startdatemillis);
            }
            // The order is added after any header, so the header's position is computed before
            // this order is counted.
            adapterContent.addItem(order);
        }
    }

    /**
     * Keeps the current list when the spinner reports no selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Public with a single View parameter, the form an android:onClick handler takes; it shows all
     * statuses.
     */
    public void clickTipeSemua(View view) {
        setOrderList(0);
    }

    /**
     * Same handler form; it switches to the void filter.
     */
    public void clickTipeVoid(View view) {
        setOrderList(3);
    }

    /**
     * Collects the orders stored under the three ECR payment-type labels: debit first, then
     * credit, then the plain label. For each one it sends an INQUIRY_REQUEST broadcast with the
     * single-void flag and the order's receipt code; with no matching orders nothing is sent. Only
     * receivers registered through LocalBroadcastManager in this process get these broadcasts.
     */
    private void voidTransactionEcrBca() {
        List<ModelOrderV2> modelOrdersEcrBcaKredit = controllerOrder.getOrdersByPaymentType("ECR BCA Kredit");
        List<ModelOrderV2> modelOrdersEcrBcaDebit = controllerOrder.getOrdersByPaymentType("ECR BCA Debit");
        List<ModelOrderV2> modelOrdersEcrBca = controllerOrder.getOrdersByPaymentType("ECR BCA");

        List<ModelOrderV2> modelOrdersEcrBcaMaster = new ArrayList<>();
        modelOrdersEcrBcaMaster.addAll(modelOrdersEcrBcaDebit);
        modelOrdersEcrBcaMaster.addAll(modelOrdersEcrBcaKredit);
        modelOrdersEcrBcaMaster.addAll(modelOrdersEcrBca);

        HelperLog.d("[NewTransactionHistoryActivityV2][voidTransactionEcrBca] modelOrdersEcrBca : " + modelOrdersEcrBcaMaster);

        for (ModelOrderV2 modelOrderEcrBca : modelOrdersEcrBcaMaster) {
            Intent intent = new Intent("INQUIRY_REQUEST");
            intent.putExtra("inquiry_flag", InquiryFlag.SINGLE_VOID.getValue());
            intent.putExtra("receipt_code", modelOrderEcrBca.getReceiptCode());

            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * Empty CallbackReceiverPPOB implementations, so results reported through them do not change
     * this screen.
     */
    @Override
    public void onSuccessPPOB(String receipt_code) {

    }

    @Override
    public void onFailedPPOB(String receipt_code) {

    }
}
