/*
 * Lists saved orders newest first, grouped under one header per calendar day, with keyword search
 * and paging as the list is scrolled. onCreate works out the start of today and yesterday, calls
 * bindViews to build the adapters and listeners, and then calls setOrderList to load the first
 * page. Every load goes through convertOrderListToSection: it adds each order to the content
 * adapter and adds a day header to the shared sections list whenever a new day starts. On phones,
 * tapping an order opens a detail screen; on tablets, a fragment next to the list shows the
 * selected order. The isLoading flag makes sure only one page request runs at a time.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.TransactionHistoryContentRvAdapterV2;
import com.quarerio.pos.newpos.adapter.TransactionHistorySectionRvAdapterV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.fragment.SavedTransactionFragmentV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.UtilsPrinter;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;

public class NewOrderListActivityV2 extends BaseActivity {

    /**
     * Data access for orders, used for the page queries and for the per-day totals shown in
     * headers.
     */
    private DaoOrderV2 controllerOrder;

    /**
     * Taken from the RecyclerView in bindViews rather than created here, and the scroll listener
     * uses its child count and first visible position.
     */
    private LinearLayoutManager layoutManager;
    private EditText etSearch;
    private RecyclerView rvHistoryList;
    /**
     * Holds the flat list of orders only, with no headers; its item count is the offset for the
     * next page and part of each header's position.
     */
    private TransactionHistoryContentRvAdapterV2 adapterContent;
    /**
     * The adapter actually attached to the RecyclerView; it shows the day headers and the orders
     * from adapterContent together, so its positions count both.
     */
    private TransactionHistorySectionRvAdapterV2 adapterSection;

    private RelativeLayout rlNoTransaction;

    private TextView tvNoTransaction;

    private TextView tvTitleNoTransaction;


    /**
     * Day headers for the current result set; a full load or a new search replaces it, while
     * paging appends to it.
     */
    private List<TransactionHistorySectionRvAdapterV2.Section> sections;

    /**
     * True while a page request is in flight; each path in the scroll listener clears it again,
     * including empty results and stale keywords.
     */
    private boolean isLoading = false;

    private LinearLayout right;
    private LinearLayout llTipeSemua;
    private TextView tvSemua;
    private LinearLayout llTipeVoid;
    private TextView tvVoid;

    //fragment
    private SavedTransactionFragmentV2 savedTransactionFragment;
    /**
     * Lets a recreated activity find the fragment the fragment manager restored, instead of adding
     * a second one.
     */
    private String FRAGMENT_TAG_STRING = "SAVED_ORDER_FRAGMENT";

    /**
     * Midnight of today and of yesterday, fixed once in onCreate and passed to HelperDate so it
     * can name each section's day.
     */
    private long todayTimeinmillis;
    private long yesterdayTimeinmillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get tracker.
        Tracker t = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("Order List");
        // Send a screen view.
        t.send(new  ScreenViewBuilder().build());
        // Inflates the screen into the base activity's frame, so bindViews can only run after
        // this.
        getLayoutInflater().inflate(R.layout.activity_new_transaction_history, mFrameLayout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setDrawerIndicatorEnabled(false);
        }

        // Stores a true print-history flag for this context in the shared preference provider.
        SharedPreferenceProvider.getInstance().setPrintHistory(this,true);
        controllerOrder = new DaoOrderV2(this);


        bindViews();

        // Moves a calendar back one day from now to get yesterday's date, then formats both dates
        // as yyyy-MM-dd and appends 00:00:00 to get each day's midnight in milliseconds.
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -1);
        Date yesterday = c.getTime();
        String strdatetoday = HelperDate.formatString(today,"yyyy-MM-dd");
        String strdateyesterday = HelperDate.formatString(yesterday,"yyyy-MM-dd");

        HelperLog.d("[NewOrderListActivityV2] today "+ strdatetoday
                + "\n"+"yesterday "+strdateyesterday);

        todayTimeinmillis = HelperDate.convertDateTimeToMillis(strdatetoday+" 00:00:00");
        yesterdayTimeinmillis = HelperDate.convertDateTimeToMillis(strdateyesterday+" 00:00:00");

        HelperLog.d("[NewOrderListActivityV2] millis today "+ todayTimeinmillis
                + "\n"+"yesterday "+yesterdayTimeinmillis);
        // Must run after bindViews and after the two midnight values are set, because section
        // naming reads them.
        setOrderList();

        // Tablet layouts carry the detail fragment; on phones the list is the whole screen.
        if(getResources().getBoolean(R.bool.is_tablet)){
            HelperLog.d("[NewOrderListActivity] oncreate");
            if (savedInstanceState == null) {
                HelperLog.d("[NewOrderListActivity] savedinstance null");
                savedTransactionFragment = new SavedTransactionFragmentV2();

                Bundle args = new Bundle();
                // Position 1 is the first order, because the first load always puts a header at
                // position 0; an empty list passes order id -1 to the fragment.
                if(adapterContent.getItemCount()>0){
                    adapterContent.setSelectedId(adapterContent.getItem(0).getId());
                    adapterSection.setCurrent_selected(1);

                    args.putInt("order_id",adapterContent.getItem(0).getId());
                }else{
                    args.putInt("order_id",-1);
                }
                savedTransactionFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_frame,savedTransactionFragment,FRAGMENT_TAG_STRING)
                        .commit();
            }else{
                HelperLog.d("[NewOrderListActivity] savedinstance not null");
                // The fragment manager has already restored the fragment, so it is only looked up
                // to keep the reference the click handler uses.
                savedTransactionFragment = (SavedTransactionFragmentV2) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_STRING);
            }


        }
        // Starts both printer connections with false as the second argument each time the screen
        // is created.
        new UtilsPrinter().connectPrinterBluetooth(this,false);
        new UtilsPrinter().connectPrinterSano(this,false);
    }
    /**
     * Adds a header at list position pos, labelled tanggal, with the number of status "p" orders
     * from startdatemillis to enddatemillis shown as that day's total.
     */
    private void addNewSection(int pos,String tanggal,long enddatemillis,long startdatemillis){
        HelperLog.d("[NewOrderListActivity] addNewSection enddatemillis "+enddatemillis+", startdatemillis "+startdatemillis);

        int total = controllerOrder.getTotalOrdersByStatusAndDate(startdatemillis,enddatemillis,"p");
        HelperLog.d("[NewOrderListActivity] addNewSection pos "+pos+", tanggal "+tanggal+", total "+total);
        sections.add(new TransactionHistorySectionRvAdapterV2.Section(pos, tanggal,total,startdatemillis));
    }

    /**
     * Finds the views and attaches the section adapter on top of the content adapter, then
     * registers the tap, search and scroll listeners.
     */
    private void bindViews(){
        etSearch = (EditText) findViewById(R.id.etSearch);
        right = (LinearLayout) findViewById(R.id.right);


        llTipeSemua = (LinearLayout) findViewById(R.id.llTipeSemua);
        tvSemua = (TextView) findViewById(R.id.tvSemua);
        llTipeVoid = (LinearLayout) findViewById(R.id.llTipeVoid);

        tvNoTransaction = (TextView) findViewById(R.id.tvNoTransaction);
        tvTitleNoTransaction = (TextView) findViewById(R.id.tvTitleNoTransaction);
        tvVoid = (TextView) findViewById(R.id.tvVoid);

        rlNoTransaction = (RelativeLayout) findViewById(R.id.rlNoTransaction);

        rvHistoryList = (RecyclerView) findViewById(R.id.rvHistoryList);
        // The right-hand panel stays hidden on this screen.
        right.setVisibility(View.GONE);

        rvHistoryList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The cast only works if the RecyclerView has a LinearLayoutManager, because no layout
        // manager is set here.
        layoutManager = (LinearLayoutManager)rvHistoryList.getLayoutManager();

        adapterContent = new TransactionHistoryContentRvAdapterV2(this,  new ArrayList<>());
        // Sets transaction type 1 on the content adapter before the section adapter wraps it.
        adapterContent.setTRANSACTION_TYPE(1);
        adapterSection = new TransactionHistorySectionRvAdapterV2(this,adapterContent);
        rvHistoryList.setAdapter(adapterSection);


        ItemClickSupport.addTo(rvHistoryList).setOnItemClickListener((recyclerView, position, v) -> {
            // The position counts headers as well as orders, and a null from getItem means no
            // order there, so the tap does nothing.
            ModelOrderV2 selectedOrder = adapterSection.getItem(position);
            HelperLog.d("[NewOrderListActivity] transaction modelorder "+selectedOrder);
            if(selectedOrder!=null) {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    Intent i = new Intent(this,SavedOrderDetailActivityV2.class);
                    i.putExtra("order_id",selectedOrder.getId());
                    startActivity(i);
                } else {
                    // Marks the order as selected in both adapters so the row shows it, then loads
                    // it into the side fragment.
                    adapterContent.setSelectedId(selectedOrder.getId());
                    adapterSection.setCurrent_selected(position);

                    // This branch uses the fragment that onCreate created or restored on tablets;
                    // the 300 ms delay lets the selection update first.
                    rvHistoryList.postDelayed(() -> savedTransactionFragment.setTransactionData(selectedOrder.getId()), 300);
                }

            }
        });

        etSearch.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                HelperLog.d("[NewOrderListActivity] textwatcher s " + s);
                // A fresh sections list lets convertOrderListToSection add the first header at
                // position 0 again.
                sections = new ArrayList<>();

                ArrayList<ModelOrderV2> orderArrayList;
                if(s.length() > 0){
                    orderArrayList = controllerOrder.getSearchResultForSavedOrderByPagination(0, s.toString());
                    HelperLog.d("[NewOrderListActivity] orderarraylist search size "+orderArrayList.size());

                    hideShowNoTransaction(orderArrayList.size() > 0,getString(R.string.transaksi_tidak_ditemukan),getString(R.string.transaksi_tidak_ditemukan_detail));
                }else {
                    orderArrayList = controllerOrder.getSearchResultForSavedOrderByPagination(0, "");
                    HelperLog.d("[NewOrderListActivity] orderarraylist size "+orderArrayList.size());

                    hideShowNoTransaction(orderArrayList.size() > 0,getString(R.string.transaksi_belum_ada),getString(R.string.transaksi_belum_ada_detail));
                }

                // Emptying the content adapter first resets the header positions, which are
                // computed from its item count plus the section count.
                adapterContent.clearItems();
                adapterSection.setSections(new ArrayList<>());
                convertOrderListToSection(orderArrayList);
                adapterSection.setSections(sections);
            }
        });

        rvHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (!isLoading) {
                    HelperLog.d("[NewOrderListActivityV2] scroll detected");

                    // Total is every row, headers included. Example: 20 orders in 3 day sections
                    // give a total of 23 rows; if 10 are visible from position 13, 13 + 10 = 23 >=
                    // 23 and the next page loads.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // load the next page once the last item is visible
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Set before any early return so further scroll callbacks do not start a
                        // second request.
                        isLoading = true;
                        HelperLog.d("[Product] [ListView] scroll bottom detected!");
                        HelperLog.d("[Product] [ListView] scroll bottom detected! totalitemcount " + totalItemCount);

                        if (totalItemCount > 0) {

                            final ModelOrderV2 lastOrder = adapterSection.getItem(totalItemCount - 1);
                            // A null last row stops paging for this scroll and clears the flag so
                            // a later scroll can try again.
                            if (lastOrder == null) {
                                isLoading = false;
                                return;
                            }
                            HelperLog.d("[NewOrderListActivityV2] [RecyclerView] scroll bottom detected! lastOrder name " + lastOrder.getReceiptCode());

                            // The keyword is read now so the background query and the later
                            // staleness check use the same text.
                            final String searchKeyword = etSearch.getText().toString();

                            // The database query runs on a worker thread, and the result is posted
                            // back to the RecyclerView's UI thread before any view or adapter is
                            // touched.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    List<ModelOrderV2> lstData = new ArrayList<>();
                                    if (!TextUtils.isEmpty(searchKeyword)) {
                                        // The offset is the order count, not the row count; in the
                                        // example above the next page starts at order 20, not 23.
                                        lstData = controllerOrder.getSearchResultForSavedOrderByPagination(adapterContent.getItemCount(), searchKeyword);


                                    }else {
                                        lstData = controllerOrder.getSearchResultForSavedOrderByPagination(adapterContent.getItemCount(), "");
                                    }
                                    final List<ModelOrderV2> finalData = lstData;
                                    rvHistoryList.post(() -> {
                                        if (finalData.size() > 0) {
                                            // drop results of a keyword that has since changed
                                            if (!searchKeyword.equals(etSearch.getText().toString())) {
                                                isLoading = false;
                                                return;
                                            }
                                            hideShowNoTransaction(adapterSection.getItemCount() > 0,  !TextUtils.isEmpty(searchKeyword)? getString(R.string.transaksi_tidak_ditemukan): getString(R.string.transaksi_belum_ada), !TextUtils.isEmpty(searchKeyword)? getString(R.string.transaksi_tidak_ditemukan_detail): getString(R.string.transaksi_belum_ada_detail)) ;
                                            // The current row count is where the new rows begin;
                                            // convertOrderListToSection adds more headers to the
                                            // same sections list, and the whole list is handed to
                                            // addSections.
                                            int posisi = adapterSection.getItemCount();
                                            convertOrderListToSection(finalData);
                                            adapterSection.addSections(posisi,sections);
                                        }
                                        // An empty page also lands here, so the flag is cleared
                                        // and scrolling to the bottom again queries again.
                                        isLoading = false;
                                    });


                                }
                            }).start();
                        }else{
                            isLoading = false;
                        }
                    }
                }
            }
        });

    }

    /**
     * Adds each order to adapterContent in turn and adds a header when an order falls on an
     * earlier day than the current section. Headers only open for earlier days, so the grouping
     * matches the dates when orders come newest first. Example: orders at 14:00 and 09:00 on day D
     * and 20:00 on day D-1 give a header at 0, orders at 1 and 2, a header at 3 (2 orders + 1
     * section), and the last order at 4.
     */
    private void convertOrderListToSection(List<ModelOrderV2> orderList) {
        String strtanggalaktif = "";
        Calendar mCalendar = Calendar.getInstance();
        // start of the day of the current section; an older order opens a new section
        long startdatemillis = 0;
        for(int i = 0; i< orderList.size(); i++){
            ModelOrderV2 order = orderList.get(i);
            if(i==0){
                mCalendar.setTimeInMillis(order.getTimestamp());
                Date date = mCalendar.getTime();
                HelperLog.d("[NewOrderListActivity] convertOrderListToSection i==0 " + mCalendar.getTime());
                String strdateonly = HelperDate.formatString(date, "yyyy-MM-dd");
                startdatemillis = HelperDate.convertDateTimeToMillis(strdateonly+" 00:00:00");
                long enddatemillis = HelperDate.convertDateTimeToMillis(strdateonly+" 23:59:59");
                strtanggalaktif = HelperDate.getStringSectionNameForHistory(this,todayTimeinmillis,yesterdayTimeinmillis,date);
                // When paging, the first order of the page only opens a header if its day is
                // earlier than the last existing section, so a day split across two pages keeps
                // one header.
                if(sections.size()>0){
                    HelperLog.d("[NewOrderListActivity] if i==0 section not 0");
                    TransactionHistorySectionRvAdapterV2.Section section = sections.get(sections.size()-1);
                    HelperLog.d("[NewOrderListActivity] if i==0 section not 0 startdatemillis "+startdatemillis+" >= "+section.getStartDatemillis());
                    // The new header's position is every order plus every header already in the
                    // list, which is the next free row.
                    if(startdatemillis<section.getStartDatemillis()) {
                        addNewSection(adapterContent.getItemCount()+sections.size(), strtanggalaktif,enddatemillis,startdatemillis);
                    }
                }else{
                    HelperLog.d("[NewOrderListActivity] if i==0 section 0 else");
                    addNewSection(0, strtanggalaktif,enddatemillis,startdatemillis);
                }
            }else if(i==orderList.size()-1) {
                if(order.getTimestamp()<startdatemillis) {
                    mCalendar.setTimeInMillis(order.getTimestamp());
                    Date date = mCalendar.getTime();
                    HelperLog.d("[NewOrderListActivity] convertOrderListToSection i==0 " + mCalendar.getTime());
                    String strdateonly = HelperDate.formatString(date, "yyyy-MM-dd");
                    startdatemillis = HelperDate.convertDateTimeToMillis(strdateonly+" 00:00:00");
                    long enddatemillis = HelperDate.convertDateTimeToMillis(strdateonly+" 23:59:59");
                    strtanggalaktif = HelperDate.getStringSectionNameForHistory(this,todayTimeinmillis,yesterdayTimeinmillis,date);

                    addNewSection(adapterContent.getItemCount()+sections.size(), strtanggalaktif,enddatemillis,startdatemillis);
                }
            }else{
                // Moves the current day to this order's date and opens a header for it; later
                // orders on the same day stay under that header.
                if(order.getTimestamp()<startdatemillis) {
                    HelperLog.d("[NewOrderListActivity] else if start<timestamp");
                    mCalendar.setTimeInMillis(order.getTimestamp());
                    Date date = mCalendar.getTime();
                    HelperLog.d("[NewOrderListActivity] convertOrderListToSection i==0 " + mCalendar.getTime());
                    String strdateonly = HelperDate.formatString(date, "yyyy-MM-dd");
                    startdatemillis = HelperDate.convertDateTimeToMillis(strdateonly+" 00:00:00");
                    long enddatemillis = HelperDate.convertDateTimeToMillis(strdateonly+" 23:59:59");
                    strtanggalaktif = HelperDate.getStringSectionNameForHistory(this,todayTimeinmillis,yesterdayTimeinmillis, date);

                    addNewSection(adapterContent.getItemCount()+sections.size(), strtanggalaktif,enddatemillis,startdatemillis);
                }
            }
            // Runs after any header for this order has been added, so the header's computed
            // position comes before the order.
            adapterContent.addItem(order);
        }
    }

    /**
     * isShow true shows the list and hides the empty-state panel; false does the opposite. Both
     * texts are set either way.
     */
    private void hideShowNoTransaction(boolean isShow,String strtitle,String strcontent){
        rvHistoryList.setVisibility(isShow? View.VISIBLE:View.GONE);
        rlNoTransaction.setVisibility(isShow? View.GONE:View.VISIBLE);
        tvTitleNoTransaction.setText(strtitle);
        tvNoTransaction.setText(strcontent);
    }

    /**
     * Loads the first page for whatever is in the search field, picks the empty-state texts to
     * match, and rebuilds the sections from scratch like the search watcher does.
     */
    private void setOrderList() {

        // etSearch must already be bound, so this only works after bindViews.
        final String searchKeyword = etSearch.getText().toString();
        sections = new ArrayList<>();
        ArrayList<ModelOrderV2> orderArrayList;
        if(!TextUtils.isEmpty(searchKeyword)){
            orderArrayList = controllerOrder.getSearchResultForSavedOrderByPagination(0, searchKeyword);
            HelperLog.d("[NewOrderListActivity] orderarraylist search size "+orderArrayList.size());

            hideShowNoTransaction(orderArrayList.size()>0,getString(R.string.transaksi_tidak_ditemukan),getString(R.string.transaksi_tidak_ditemukan_detail));
        }else{
            orderArrayList = controllerOrder.getSearchResultForSavedOrderByPagination(0,"");
            HelperLog.d("[NewOrderListActivity] orderarraylist size "+orderArrayList.size());

            hideShowNoTransaction(orderArrayList.size()>0,getString(R.string.transaksi_belum_ada),getString(R.string.transaksi_belum_ada_detail));
        }
        adapterContent.clearItems();
        adapterSection.setSections(new ArrayList<>());
        convertOrderListToSection(orderArrayList);
        adapterSection.setSections(sections);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        HelperLog.d("[NewOrderListActivity] onactivityresult NewOrderListActivity");
        // Only logs the result; the list is not reloaded here.
        if(resultCode == RESULT_OK) {
            HelperLog.d("[NewOrderListActivity] onactivityresult resultok");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Sets the title and marks drawer entry 6 as selected each time the screen returns to the
        // foreground.
        setTitle(getString(R.string.transaksi_tersimpan));
        BaseActivity.mDrawerSelectedPosition = 6;

        HelperLog.d("[OrderListActivity] [onResume]");
    }



    @Override
    public void onStart() {
        super.onStart();
        // Report the activity start to analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onBackPressed() {

        // Only passes on to the default back handling.
        super.onBackPressed();
    }


}
