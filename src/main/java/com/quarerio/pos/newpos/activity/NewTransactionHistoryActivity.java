/*
 * Shows the order history as a list grouped under one header per day, with an "all" tab ("s,v"
 * statuses) and a void tab ("v" only), a keyword search and page-by-page loading while scrolling.
 * setOrderList and the search watcher reload from offset 0: they clear both adapters and rebuild
 * the shared sections list through convertOrderListToSection. The scroll listener fetches the next
 * page on a worker thread and appends it on the UI thread, but only if the sections list and
 * keyword are unchanged. On phones a tap opens a detail activity whose OK result reloads the list.
 * On tablets a detail fragment beside the list shows the selected order and reports voids back
 * through onVoid.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.fragment.FragmentTransactionDetail;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.adapter.TransactionHistoryContentRvAdapter;
import com.quarerio.pos.newpos.adapter.TransactionHistorySectionRvAdapter;
import com.quarerio.pos.newpos.callback.CallbackTransactionVoid;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;

public class NewTransactionHistoryActivity extends BaseActivity implements CallbackTransactionVoid {
    /**
     * Data source for every order query and per-day count on this screen; created in onCreate
     * before bindViews, whose listeners use it.
     */
    private ControllerOrder controllerOrder;

    private RecyclerView rvHistoryList;
    /**
     * Taken from the RecyclerView's own layout manager. The scroll listener reads its child count
     * and first visible position.
     */
    private LinearLayoutManager layoutManager;

    private RelativeLayout rlNoTransaction;
    private CustomTextView tvTitleNoTransaction;
    private CustomTextView tvNoTransaction;

    //Filter Tipe
    private LinearLayout llTipeSemua, llTipeVoid;
    private CustomTextView tvSemua, tvVoid;

    private CustomEdittext etSearch;

    /**
     * TYPE_SEMUA and TYPE_VOID are the two filter values held in current_type. REQUEST_VOID tags
     * the phone detail activity so onActivityResult can tell its result apart.
     */
    private final int TYPE_SEMUA = 0, TYPE_VOID = 1, REQUEST_VOID = 100;
    /**
     * Read by every loader to pick the status string: "s,v" for TYPE_SEMUA, "v" otherwise.
     */
    private int current_type = TYPE_SEMUA;

    /**
     * Set when a page load starts and cleared once its result is handled, so scrolling during a
     * load doesn't start a second fetch.
     */
    private boolean isLoading = false;

    //fragment transaction detail
    private FragmentTransactionDetail fragmentTransactionDetail;

    private TransactionHistoryContentRvAdapter adapterContent;
    private TransactionHistorySectionRvAdapter adapterSection;
    /**
     * Replaced with a fresh list on each full reload and appended to during paging. A pending page
     * load compares its captured reference with this field to detect that a reload happened.
     */
    private List<TransactionHistorySectionRvAdapter.Section> sections;

    //start of today and yesterday in millis
    private long todayTimeinmillis, yesterdayTimeinmillis;

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getResources().getStringArray(R.array.nav_drawer)[1]);
        // Inherited drawer state; marks entry 1 of the navigation drawer as the current screen.
        mDrawerSelectedPosition = 1;

        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);

        // Runs after the setTitle call above, so this title is the one left on screen.
        setTitle(getResources().getText(R.string.title_activity_transaction_history));
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores the print-history preference as true and switches off the PrintingStar dialog
        // flag each time this screen is created.
        SharedPreferenceProvider.getInstance().setPrintHistory(this, true);
        PrintingStar.getInstance().setShowStarDialog(false);

        Tracker mTracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Transaction History");
        mTracker.send(new ScreenViewBuilder().build());

        // The screen layout is inflated into the base activity's frame, so every findViewById in
        // bindViews depends on this running first.
        getLayoutInflater().inflate(R.layout.activity_new_transaction_history, mFrameLayout);
        controllerOrder = new ControllerOrder(this);
        bindViews();

        // Midnight is found by formatting the date as yyyy-MM-dd and parsing it back with
        // 00:00:00. For a time of 14:30, today becomes that day's 00:00 and yesterday the 00:00
        // one day earlier. Both values are later passed to the section-name helper.
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        Date previousDate = cal.getTime();
        String today = HelperDate.formatString(date, "yyyy-MM-dd");
        String yesterday = HelperDate.formatString(previousDate, "yyyy-MM-dd");
        HelperLog.d("[NewTransactionHistoryActivity] today "+today+"\nyesterday "+yesterday);

        todayTimeinmillis = HelperDate.convertDateTimeToMillis(today+" 00:00:00");
        yesterdayTimeinmillis = HelperDate.convertDateTimeToMillis(yesterday+" 00:00:00");
        HelperLog.d("[NewTransactionHistoryActivity] millis today "+todayTimeinmillis+"\nyesterday "+yesterdayTimeinmillis);

        // Must run after bindViews, because it reads etSearch and fills the adapters created
        // there.
        setOrderList(TYPE_SEMUA);

        // Only on tablets: the detail fragment is placed in R.id.fragment_frame. It opens on the
        // first loaded order, or gets -1 when the list is empty.
        if(getResources().getBoolean(R.bool.is_tablet)) {
            fragmentTransactionDetail = new FragmentTransactionDetail();
            fragmentTransactionDetail.setCallbackVoid(this);

            Bundle dataBundle = new Bundle();
            if(adapterContent.getItemCount() > 0) {
                adapterContent.setSelectedId(adapterContent.getItem(0).getId());
                // The content adapter is shown through the section adapter, so the whole section
                // adapter is refreshed to redraw the selection highlight.
                adapterSection.notifyItemRangeChanged(0, adapterSection.getItemCount());
                dataBundle.putInt("order_id", adapterContent.getItem(0).getId());
            } else {
                dataBundle.putInt("order_id", -1);
            }
            fragmentTransactionDetail.setArguments(dataBundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, fragmentTransactionDetail).commit();
        }
    }

    private void bindViews() {
        etSearch = (CustomEdittext) findViewById(R.id.etSearch);

        tvSemua = (CustomTextView) findViewById(R.id.tvSemua);
        tvVoid = (CustomTextView) findViewById(R.id.tvVoid);

        tvNoTransaction = (CustomTextView) findViewById(R.id.tvNoTransaction);
        tvTitleNoTransaction = (CustomTextView) findViewById(R.id.tvTitleNoTransaction);
        rlNoTransaction = (RelativeLayout) findViewById(R.id.rlNoTransaction);

        llTipeSemua = (LinearLayout) findViewById(R.id.llTipeSemua);
        llTipeVoid = (LinearLayout) findViewById(R.id.llTipeVoid);

        rvHistoryList = (RecyclerView) findViewById(R.id.rvHistoryList);
        rvHistoryList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The cast assumes the layout gives the RecyclerView a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) rvHistoryList.getLayoutManager();

        adapterContent = new TransactionHistoryContentRvAdapter(this, new ArrayList<>());
        // The section adapter wraps the content adapter and is the one attached to the list. Row
        // positions therefore count header rows as well as orders.
        adapterSection = new TransactionHistorySectionRvAdapter(this, adapterContent);
        rvHistoryList.setAdapter(adapterSection);
        ItemClickSupport.addTo(rvHistoryList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position is a flat index over headers and orders; a null item is ignored.
                final ModelOrder item = adapterSection.getItem(position);
                HelperLog.d("[NewTransactionHistoryActivity] transaction modelorder "+item);
                if(item != null) {
                    if(getResources().getBoolean(R.bool.is_phone)) {
                        Intent intent;
                        // The V2 flag chooses which detail activity opens; both receive the order
                        // id and are started for REQUEST_VOID.
                        if(HelperSetting.isV2User(NewTransactionHistoryActivity.this)) {
                            intent = new Intent(NewTransactionHistoryActivity.this, TransactionHistoryDetailActivityV2.class);
                        } else {
                            intent = new Intent(NewTransactionHistoryActivity.this, TransactionHistoryDetailActivity.class);
                        }
                        intent.putExtra("order_id", item.getId());
                        startActivityForResult(intent, REQUEST_VOID);
                    } else {
                        // Tapping the already selected order does nothing on tablets. Otherwise
                        // the highlight moves, and the fragment is told to load the order 300 ms
                        // later.
                        if(adapterContent.getSelectedId() != item.getId()) {
                            adapterContent.setSelectedId(item.getId());
                            adapterSection.notifyItemRangeChanged(0, adapterSection.getItemCount());

                            rvHistoryList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragmentTransactionDetail.setTransactionData(item.getId());
                                }
                            }, 300);
                        }
                    }
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

            @Override
            public void afterTextChanged(Editable s) {
                HelperLog.d("[NewTransactionHistoryActivity] textwatcher s "+s);

                // Replacing the list makes any page load still in flight see a different reference
                // and drop its result.
                sections = new ArrayList<>();

                ArrayList<ModelOrder> orderArrayList = new ArrayList<>();

                // A non-empty keyword searches by keyword and shows the "not found" texts when
                // there are no results. An empty keyword loads the plain first page and shows the
                // "no transactions yet" texts.
                if(s.length() > 0) {
                    orderArrayList = controllerOrder.getOrdersByStatusAndKeywordPagination(0, current_type != TYPE_SEMUA ? "v" : "s,v", s.toString());
                    HelperLog.d("[NewTransactionHistoryActivity] orderarraylist search size "+orderArrayList.size());

                    hideShowNoTransaction(orderArrayList.size() > 0, getString(R.string.transaksi_tidak_ditemukan), getString(R.string.transaksi_tidak_ditemukan_detail));
                } else {
                    orderArrayList = controllerOrder.getOrdersByStatusPagination(0, current_type != TYPE_SEMUA ? "v" : "s,v");
                    HelperLog.d("[NewTransactionHistoryActivity] orderarraylist size "+orderArrayList.size());

                    hideShowNoTransaction(orderArrayList.size() > 0, getString(R.string.transaksi_belum_ada), getString(R.string.transaksi_belum_ada_detail));
                }

                // Both adapters are emptied before rebuilding, because convertOrderListToSection
                // derives header positions from adapterContent's current item count. Stale items
                // would shift every position.
                adapterContent.clearItems();
                adapterSection.setSections(new ArrayList<>());

                convertOrderListToSection(orderArrayList);
                adapterSection.setSections(sections);
            }
        });

        rvHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(!isLoading) {
                    HelperLog.d("[NewTransactionHistoryActivity] scroll detected");
                    // Loads more when the last visible row reaches the end. For example, 8 visible
                    // rows starting at position 12 with 20 rows in total gives 8 + 12 >= 20.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if(visibleItemCount + pastVisibleItems >= totalItemCount) {
                        isLoading = true;
                        HelperLog.d("[Product] [ListView] scroll bottom detected!");
                        HelperLog.d("[Product] [ListView] scroll bottom detected! totalitemcount "+totalItemCount);
                        if(totalItemCount > 0) {
                            // The final row is checked for an order. If it yields null, nothing is
                            // fetched and isLoading is cleared.
                            ModelOrder lastOrder = adapterSection.getItem(totalItemCount-1);
                            if (lastOrder != null) {
                                HelperLog.d("[NewTransactionHistoryActivity] [RecyclerView] scroll bottom detected! lastOrder name "+lastOrder.getReceiptCode());

                                // The keyword and the sections reference are captured now so that
                                // the result can be checked against the screen state when it
                                // returns.
                                final String searchKeyword = etSearch.getText().toString();
                                final List<TransactionHistorySectionRvAdapter.Section> loadSections = sections;
                                final Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<ModelOrder> orderArrayList = new ArrayList<>();
                                        if (!TextUtils.isEmpty(searchKeyword)) {
                                            // The offset is the number of orders already loaded;
                                            // header rows are not counted, since only
                                            // adapterContent's count is used.
                                            orderArrayList = controllerOrder.getOrdersByStatusAndKeywordPagination(adapterContent.getItemCount(), current_type != TYPE_SEMUA ? "v" : "s,v", searchKeyword);
                                        } else {
                                            orderArrayList = controllerOrder.getOrdersByStatusPagination(adapterContent.getItemCount(), current_type != TYPE_SEMUA ? "v" : "s,v");
                                        }

                                        final List<ModelOrder> finalOrderList = orderArrayList;
                                        // Adapter and view updates are posted back to the list's
                                        // UI thread.
                                        rvHistoryList.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (finalOrderList.size() > 0) {
                                                    // results of an outdated filter or search keyword are dropped
                                                    if (loadSections == sections && (searchKeyword.length() == 0 || (searchKeyword.equals(etSearch.getText().toString())))) {
                                                        hideShowNoTransaction(adapterSection.getItemCount() > 0, !TextUtils.isEmpty(searchKeyword) ? getString(R.string.transaksi_tidak_ditemukan) : getString(R.string.transaksi_belum_ada), !TextUtils.isEmpty(searchKeyword) ? getString(R.string.transaksi_tidak_ditemukan_detail) : getString(R.string.transaksi_belum_ada_detail));
                                                        // The section adapter's row count before the append
                                                        // is the position where the new rows begin.
                                                        // convertOrderListToSection adds new headers onto
                                                        // the same sections list.
                                                        final int currentSize = adapterSection.getItemCount();

                                                        convertOrderListToSection(finalOrderList);

                                                        adapterSection.addSections(currentSize, sections);
                                                    }
                                                }
                                                // Cleared after every posted result, whether it was
                                                // applied, stale or empty, so the next scroll can
                                                // trigger another load.
                                                isLoading = false;
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            } else {
                                isLoading = false;
                            }
                        } else {
                            isLoading = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends each order to adapterContent and adds a day header whenever an order falls before
     * the current day's start. Grouping is only correct if the orders arrive newest first.
     * startDateMillis and endDateMillis hold the bounds of the day being filled; the list must
     * already be initialised.
     */
    private void convertOrderListToSection(List<ModelOrder> orderArrayList) {
        Calendar instance = Calendar.getInstance();
        long startDateMillis = 0, endDateMillis = 0;
        for(int i=0;i<orderArrayList.size();i++) {
            ModelOrder order = orderArrayList.get(i);

            Date dateObj;

            // The first order always sets the day bounds. When sections already exist (an appended
            // page), a header is added only if that day starts before the last section's day. A
            // page that continues the same day therefore adds no duplicate header.
            if (i == 0) {
                instance.setTimeInMillis(order.getTimestamp());
                HelperLog.d("[NewTransactionHistoryActivity] convertOrderListToSection i==0 " + instance.getTime());
                String date = HelperDate.formatString(instance.getTime(), "yyyy-MM-dd");
                startDateMillis = HelperDate.convertDateTimeToMillis(date + " 00:00:00");
                endDateMillis = HelperDate.convertDateTimeToMillis(date + " 23:59:59");
                dateObj = instance.getTime();

                if (sections.size() > 0) {
                    HelperLog.d("[NewTransactionHistoryActivity] if i==0 section not 0");
                    TransactionHistorySectionRvAdapter.Section section = sections.get(sections.size() - 1);
                    HelperLog.d("[NewTransactionHistoryActivity] if i==0 section not 0 startdatemillis " + startDateMillis + " >= " + section.getStartDatemillis());
                    if (startDateMillis < section.getStartDatemillis()) {
                        // A header's position is the count of orders plus the count of headers
                        // before it. For example, after one header and 3 orders the next header
                        // goes at 3 + 1 = 4.
                        addNewSection(adapterContent.getItemCount() + sections.size(), HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, dateObj), endDateMillis, startDateMillis);
                    }
                } else {
                    HelperLog.d("[NewTransactionHistoryActivity] if i==0 section 0 else");
                    // On a fresh rebuild the first header is always at position 0.
                    addNewSection(0, HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, dateObj), endDateMillis, startDateMillis);
                }
            } else if(i == orderArrayList.size()-1) {
                if(order.getTimestamp() < startDateMillis) {
                    instance.setTimeInMillis(order.getTimestamp());
                    HelperLog.d("[NewTransactionHistoryActivity] convertOrderListToSection i==0 " + instance.getTime());
                    String date = HelperDate.formatString(instance.getTime(), "yyyy-MM-dd");
                    startDateMillis = HelperDate.convertDateTimeToMillis(date + " 00:00:00");
                    endDateMillis = HelperDate.convertDateTimeToMillis(date + " 23:59:59");
                    dateObj = instance.getTime();

                    addNewSection(adapterContent.getItemCount()+sections.size(), HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, dateObj), endDateMillis, startDateMillis);
                }
            } else {
                if (order.getTimestamp() < startDateMillis) {
                    HelperLog.d("[NewTransactionHistoryActivity] else if start<timestamp");
                    instance.setTimeInMillis(order.getTimestamp());
                    HelperLog.d("[NewTransactionHistoryActivity] convertOrderListToSection i==0 " + instance.getTime());
                    String date = HelperDate.formatString(instance.getTime(), "yyyy-MM-dd");
                    startDateMillis = HelperDate.convertDateTimeToMillis(date + " 00:00:00");
                    endDateMillis = HelperDate.convertDateTimeToMillis(date + " 23:59:59");
                    dateObj = instance.getTime();

                    addNewSection(adapterContent.getItemCount()+sections.size(), HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, dateObj), endDateMillis, startDateMillis);
                }
            }
            // Every order is appended after any header for its day, which keeps the positions
            // computed above in line with the rows.
            adapterContent.addItem(order);
        }
    }

    /**
     * The header total is a count from the controller for the whole day and the current filter,
     * not the number of that day's orders loaded so far. The section keeps the day's start so
     * later pages can compare against it.
     */
    private void addNewSection(int position, String dateString, long endDate, long startDate) {
        HelperLog.d("[NewTransaction] addNewSection enddatemillis "+endDate+", startdatemillis "+startDate);
        int total = controllerOrder.getTotalOrdersByStatusAndDate(startDate, endDate, current_type == TYPE_SEMUA ? "s,v" : "v");
        HelperLog.d("[NewTransaction] addNewSection pos "+position+", tanggal "+dateString+", total "+total);
        sections.add(new TransactionHistorySectionRvAdapter.Section(position, dateString, total, startDate));
    }

    /**
     * show true displays the list and hides the empty-state panel. The title and detail texts are
     * set in both cases.
     */
    private void hideShowNoTransaction(boolean show, String title, String detail) {
        rvHistoryList.setVisibility(show ? View.VISIBLE : View.GONE);
        rlNoTransaction.setVisibility(show ? View.GONE : View.VISIBLE);
        tvTitleNoTransaction.setText(title);
        tvNoTransaction.setText(detail);
    }

    /**
     * Tab handlers that take a View; each reloads the list with its filter, keeping any typed
     * keyword.
     */
    public void clickTipeSemua(View v) {
        setOrderList(TYPE_SEMUA);
    }

    public void clickTipeVoid(View v) {
        setOrderList(TYPE_VOID);
    }

    /**
     * Full reload from offset 0 for the given filter. It uses the current search text and then
     * updates the tab highlight and text colours to match the type.
     */
    private void setOrderList(int type) {
        this.current_type = type;

        String searchKeyword = etSearch.getText().toString();

        // A new sections list makes any page load still running discard its result.
        sections = new ArrayList<>();

        ArrayList<ModelOrder> orderArrayList = new ArrayList<>();

        if(!TextUtils.isEmpty(searchKeyword)) {
            orderArrayList = controllerOrder.getOrdersByStatusAndKeywordPagination(0, current_type != TYPE_SEMUA ? "v" : "s,v", searchKeyword);
            HelperLog.d("[NewTransactionHistoryActivity] orderarraylist search size "+orderArrayList.size());

            hideShowNoTransaction(orderArrayList.size() > 0, getString(R.string.transaksi_tidak_ditemukan), getString(R.string.transaksi_tidak_ditemukan_detail));
        } else {
            orderArrayList = controllerOrder.getOrdersByStatusPagination(0, current_type != TYPE_SEMUA ? "v" : "s,v");
            HelperLog.d("[NewTransactionHistoryActivity] orderarraylist size "+orderArrayList.size());

            hideShowNoTransaction(orderArrayList.size() > 0, getString(R.string.transaksi_belum_ada), getString(R.string.transaksi_belum_ada_detail));
        }

        adapterContent.clearItems();
        adapterSection.setSections(new ArrayList<>());

        convertOrderListToSection(orderArrayList);
        adapterSection.setSections(sections);

        llTipeSemua.setSelected(type == TYPE_SEMUA);
        llTipeVoid.setSelected(type == TYPE_VOID);

        // The selected tab gets the white/blue colour selector and the other tab gets the
        // blue/white one.
        tvSemua.setTextColor(type == TYPE_SEMUA ? getResources().getColorStateList(R.color.selector_white_blue) : getResources().getColorStateList(R.color.selector_blue_white));
        tvVoid.setTextColor(type == TYPE_VOID ? getResources().getColorStateList(R.color.selector_white_blue) : getResources().getColorStateList(R.color.selector_blue_white));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HelperLog.d("[NewTransactionHistoryActivity] onactivityresult newtransactionhistoryactivity");
        // Only an OK result for REQUEST_VOID reloads the list, with the current filter. Other
        // results leave the list as it is.
        if(resultCode == RESULT_OK) {
            HelperLog.d("[NewTransactionHistoryActivity] onactivityresult resultok");
            switch (requestCode) {
                case REQUEST_VOID: {
                    HelperLog.d("[NewTransactionHistoryActivity] onactivityresult requestvoid");
                    setOrderList(current_type);
                    break;
                }
            }
        }
    }

    /**
     * Called by the tablet detail fragment through CallbackTransactionVoid. A non-negative id
     * reloads the list. Any id, negative ones included, then becomes the selected id, and the
     * highlight is redrawn.
     */
    @Override
    public void onVoid(int orderID) {
        HelperLog.d("[NewTransactionHistoryActivity] void orderid "+orderID);
         if(orderID >= 0) {
             setOrderList(current_type);
         }

        adapterContent.setSelectedId(orderID);
        adapterSection.notifyItemRangeChanged(0, adapterSection.getItemCount());
    }
}
