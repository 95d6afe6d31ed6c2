/*
 * Shows saved orders fetched with status "p", grouped under date headers in one RecyclerView, with
 * a search box and page-by-page loading on scroll. onCreate works out midnight of today and
 * yesterday for the header names, binds the views and loads the first page through setOrderList.
 * Orders go into adapterContent as a flat list, and adapterSection lays the section headers built
 * in convertOrderListToSection over them. Each full reload replaces the shared sections list,
 * while scroll loads append to it. On tablets a SavedTransactionFragment beside the list shows the
 * selected order, and phones open a detail activity instead.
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
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.fragment.SavedTransactionFragment;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.adapter.TransactionHistoryContentRvAdapter;
import com.quarerio.pos.newpos.adapter.TransactionHistorySectionRvAdapter;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;

public class NewOrderListActivity extends BaseActivity {
    /**
     * Set true when the scroll listener starts a page load. It goes back to false after the page
     * is appended or discarded, or when no load starts, so only one background fetch runs at a
     * time.
     */
    private boolean isLoading = false;
    private EditText etSearch;
    private LinearLayout right;
    private LinearLayout llTipeSemua;
    private TextView tvSemua;
    private LinearLayout llTipeVoid;
    private TextView tvNoTransaction;
    private TextView tvTitleNoTransaction;
    private TextView tvVoid;
    private RelativeLayout rlNoTransaction;
    private RecyclerView rvHistoryList;

    /**
     * Supplies order pages by offset, search results and per-day order counts. It must be created
     * before setOrderList or any listener runs.
     */
    private ControllerOrder controllerOrder;

    private LinearLayoutManager layoutManager;
    /**
     * Holds only the orders, so its item count is the offset for the next page and leaves headers
     * out.
     */
    private TransactionHistoryContentRvAdapter adapterContent;
    /**
     * Wraps adapterContent and is the adapter actually set on the RecyclerView. Its positions
     * count header rows as well as orders, and getItem returns null where no order sits.
     */
    private TransactionHistorySectionRvAdapter adapterSection;
    /**
     * Replaced with a new list before each full load. convertOrderListToSection appends to it and
     * reads its last entry to decide whether a new page continues the previous day.
     */
    private List<TransactionHistorySectionRvAdapter.Section> sections;
    /**
     * Midnight of today and of yesterday in millis, passed to HelperDate so it can name each
     * section.
     */
    private long todayTimeinmillis;
    private long yesterdayTimeinmillis;
    /**
     * Tag used both to add the fragment and to find it again after the activity is recreated.
     */
    private String FRAGMENT_TAG_STRING="SAVED_ORDER_FRAGMENT";
    private SavedTransactionFragment savedTransactionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setDrawerIndicatorEnabled(false);
        }
        SharedPreferenceProvider.getInstance().setPrintHistory(this, true);
        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker tracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Order List");
        tracker.send(new ScreenViewBuilder().build());

        // The layout is inflated into the BaseActivity frame before bindViews, because every
        // findViewById there depends on it.
        getLayoutInflater().inflate(R.layout.activity_new_transaction_history, mFrameLayout);
        
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Created before bindViews and setOrderList, both of which call into it.
        controllerOrder = new ControllerOrder(this);
        bindViews();
        final Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        cal.add(Calendar.DATE, -1); // minus number would decrement the days
        Date yesterday = cal.getTime();

        String strdatetoday = HelperDate.formatString(today, "yyyy-MM-dd");
        String strdateyesterday = HelperDate.formatString(yesterday, "yyyy-MM-dd");

        HelperLog.d("[NewTransactionHistoryActivity] today " + strdatetoday + "\nyesterday " + strdateyesterday);

        // Appending " 00:00:00" to the yyyy-MM-dd string and converting it gives the instant a day
        // starts. Any timestamp at or after todayTimeinmillis therefore falls on today.
        todayTimeinmillis = HelperDate.convertDateTimeToMillis(strdatetoday + " 00:00:00");
        yesterdayTimeinmillis = HelperDate.convertDateTimeToMillis(strdateyesterday + " 00:00:00");
        HelperLog.d("[NewTransactionHistoryActivity] millis today " + todayTimeinmillis +  "\nyesterday " + yesterdayTimeinmillis);

        // Runs after bindViews because it needs etSearch and both adapters.
        setOrderList();

        if (getResources().getBoolean(R.bool.is_tablet)) {
            HelperLog.d("[NewOrderListActivity] oncreate");

            // Only on first creation is a fragment built and added. After recreation the fragment
            // manager already holds it, so it is looked up by tag.
            if (savedInstanceState == null) {
                HelperLog.d("[NewOrderListActivity] savedinstance null");
                savedTransactionFragment = new SavedTransactionFragment();
                Bundle bundle = new Bundle();
                // Preselects the newest order. It sits at section position 1 because position 0
                // holds the first date header, which convertOrderListToSection always puts at 0 on
                // an empty list.
                if (adapterContent.getItemCount() > 0) {
                    adapterContent.setSelectedId(adapterContent.getItem(0).getId());
                    adapterSection.setCurrent_selected(1);
                    bundle.putInt("order_id", adapterContent.getItem(0).getId());
                }else{
                    // -1 is passed as the order id when the list is empty.
                    bundle.putInt("order_id", -1);
                }
                savedTransactionFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, savedTransactionFragment, FRAGMENT_TAG_STRING).commit();
            }else{
                HelperLog.d("[NewOrderListActivity] savedinstance not null");
                savedTransactionFragment = (SavedTransactionFragment)getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_STRING);
            }
        }

    }


    private void bindViews() {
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

        right.setVisibility(View.GONE);

        rvHistoryList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The layout manager is read back from the RecyclerView, not created here. The cast and
        // the scroll listener both depend on the view already having a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) rvHistoryList.getLayoutManager();
        adapterContent = new TransactionHistoryContentRvAdapter(this, new ArrayList<ModelOrder>());
        adapterContent.setTRANSACTION_TYPE(1);
        adapterSection = new TransactionHistorySectionRvAdapter(this, adapterContent);
        rvHistoryList.setAdapter(adapterSection);

        ItemClickSupport.addTo(rvHistoryList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Positions come from the section adapter, so a tap on a header row yields null
                // and is ignored.
                final ModelOrder item = adapterSection.getItem(position);
                HelperLog.d("[NewOrderListActivity] transaction modelorder " + item);

                if (item != null) {
                    if (getResources().getBoolean(R.bool.is_phone)) {
                        Intent intent = new Intent(NewOrderListActivity.this, SavedOrderDetailActivity.class);
                        intent.putExtra("order_id", item.getId());
                        startActivity(intent);
                    } else {
                        // Updates the highlighted row in both adapters, then passes the order id
                        // to the side fragment after a 300 ms delay.
                        adapterContent.setSelectedId(item.getId());
                        adapterSection.setCurrent_selected(position);
                        rvHistoryList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                savedTransactionFragment.setTransactionData(item.getId());
                            }
                        }, 300L);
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
            public void afterTextChanged(final Editable s) {
                HelperLog.d("[NewOrderListActivity] textwatcher s " + s);

                // Every edit rebuilds the list from offset 0 with a fresh sections list, so
                // earlier pages and headers are dropped. Non-empty text loads search results, and
                // empty text goes back to the plain "p" list.
                sections = new ArrayList<TransactionHistorySectionRvAdapter.Section>();

                ArrayList<ModelOrder> orders = new ArrayList<>();
                if (s.length() > 0) {
                    orders = controllerOrder.getSearchResultForSavedOrderByPagination(0, s.toString());
                    HelperLog.d("[NewOrderListActivity] orderarraylist search size " + orders.size());
                    // When nothing is found the list is hidden and the "not found" texts are
                    // shown, while the empty-list path uses the "none yet" texts.
                    hideShowNoTransaction(orders.size() > 0, getString(R.string.transaksi_tidak_ditemukan), getString(R.string.transaksi_tidak_ditemukan_detail));
                } else {
                    orders = controllerOrder.getOrdersByStatusPagination(0, "p");
                    HelperLog.d("[NewOrderListActivity] orderarraylist size " + orders.size());
                    hideShowNoTransaction(orders.size() > 0, getString(R.string.transaksi_belum_ada), getString(R.string.transaksi_belum_ada_detail));
                }

                // Both adapters are emptied before conversion, so the header positions, computed
                // from adapterContent's count, start from zero.
                adapterContent.clearItems();
                adapterSection.setSections(new ArrayList<TransactionHistorySectionRvAdapter.Section>());

                convertOrderListToSection(orders);

                adapterSection.setSections(sections);
            }
        });


        rvHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading) {
                    HelperLog.d("[NewTransactionHistoryActivity] scroll detected");
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // This detects the last row being on screen. For example, 10 visible rows
                    // starting at position 40 with 50 rows in total gives 50 >= 50 and starts a
                    // load.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        isLoading = true;
                        HelperLog.d("[Product] [ListView] scroll bottom detected!");
                        HelperLog.d("[Product] [ListView] scroll bottom detected! totalitemcount " + totalItemCount);

                        // With no rows there is nothing to page past, so the flag is cleared right
                        // away.
                        if (totalItemCount > 0) {
                            // If the last row holds no order, the load is abandoned and the flag
                            // reset.
                            final ModelOrder lastOrder = adapterSection.getItem(totalItemCount-1);

                            if(lastOrder == null){
                                isLoading = false;
                                return;
                            }

                            HelperLog.d("[NewTransactionHistoryActivity] [RecyclerView] scroll bottom detected! lastOrder name " + lastOrder.getReceiptCode());

                            // The keyword is read on the UI thread before the background thread
                            // starts. It is compared again when the results come back.
                            final String searchKeyword = etSearch.getText().toString();

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final List<ModelOrder> finalOrderList = new ArrayList<>();
                                    if (!TextUtils.isEmpty(searchKeyword)) {
                                        // The offset is the number of orders already loaded, taken
                                        // from adapterContent, so header rows do not shift it.
                                        finalOrderList.addAll(controllerOrder.getSearchResultForSavedOrderByPagination(adapterContent.getItemCount(), searchKeyword));
                                    } else {
                                        finalOrderList.addAll(controllerOrder.getOrdersByStatusPagination(adapterContent.getItemCount(), "p"));
                                    }

                                    // The results are handed back to the UI thread, because
                                    // adapter and view changes must happen there.
                                    rvHistoryList.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalOrderList.size() > 0) {

                                                // If the search text changed during the fetch,
                                                // afterTextChanged has already rebuilt the list, so
                                                // this stale page is dropped.
                                                if(!(searchKeyword.equals(etSearch.getText().toString()))){
                                                    isLoading = false;
                                                    return;
                                                }

                                                hideShowNoTransaction(adapterSection.getItemCount() > 0,
                                                        !TextUtils.isEmpty(searchKeyword)?  getString(R.string.transaksi_tidak_ditemukan) : getString(R.string.transaksi_belum_ada),
                                                        !TextUtils.isEmpty(searchKeyword) ? getString(R.string.transaksi_tidak_ditemukan_detail) :  getString(R.string.transaksi_belum_ada_detail));

                                                // The row count before appending is saved and passed
                                                // to addSections. convertOrderListToSection is then
                                                // run against the sections list kept from earlier
                                                // loads, so a page that continues the last day adds
                                                // no duplicate header.
                                                int currentTotalSection = adapterSection.getItemCount();
                                                convertOrderListToSection(finalOrderList);
                                                adapterSection.addSections(currentTotalSection, sections);
                                            }

                                            // The flag is reset in every outcome, including an
                                            // empty page, so later scrolls can try again.
                                            isLoading = false;
                                        }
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
     * Expects orders newest first, since a header is added only when an order's timestamp drops
     * below the current day's start. For example, with an empty sections list and orders today
     * 15:00, today 09:00 and yesterday 20:00, a header goes at 0, then at 2 + 1 = 3. The rows
     * become header, order, order, header, order.
     */
    private void convertOrderListToSection(List<ModelOrder> orderList) {
        Calendar cal = Calendar.getInstance();
        long startdatemillis = 0;
        for (int i = 0; i < orderList.size(); i++) {
            ModelOrder item = orderList.get(i);

            // The first order fixes the starting day. Its midnight and 23:59:59 bounds become that
            // day's range.
            if (i == 0) {
                cal.setTimeInMillis(item.getTimestamp());
                HelperLog.d("[NewOrderListActivity] convertOrderListToSection i==0 " + cal.getTime());
                String strdate = HelperDate.formatString(cal.getTime(), "yyyy-MM-dd");
                startdatemillis = HelperDate.convertDateTimeToMillis(strdate + " 00:00:00");
                long enddatemillis = HelperDate.convertDateTimeToMillis(strdate + " 23:59:59");
                Date date = cal.getTime();
                // On a later page the first order gets a header only if its day starts before the
                // last existing section's day. Otherwise it continues that section.
                if (sections.size() > 0) {
                    HelperLog.d("[NewOrderListActivity] if i==0 section not 0");
                    final TransactionHistorySectionRvAdapter.Section oldSection = sections.get(sections.size() - 1);
                    HelperLog.d("[NewOrderListActivity] if i==0 section not 0 startdatemillis " + startdatemillis + " >= " + oldSection.getStartDatemillis());
                    if (startdatemillis < oldSection.getStartDatemillis()) {
                        // The header position is the number of orders already added plus the
                        // headers already made, which is its row index in the section adapter.
                        addNewSection(adapterContent.getItemCount() + sections.size(),
                                HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, date), enddatemillis, startdatemillis);
                    }
                } else {
                    HelperLog.d("[NewOrderListActivity] if i==0 section 0 else");
                    addNewSection(0,
                            HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, date), enddatemillis, startdatemillis);
                }
            } else if (i == orderList.size() - 1) {
                if (item.getTimestamp() < startdatemillis) {
                    cal.setTimeInMillis(item.getTimestamp());
                    HelperLog.d("[NewOrderListActivity] convertOrderListToSection i==0 " + cal.getTime());
                    String strdate = HelperDate.formatString(cal.getTime(), "yyyy-MM-dd");
                    startdatemillis = HelperDate.convertDateTimeToMillis(strdate + " 00:00:00");
                    long enddatemillis = HelperDate.convertDateTimeToMillis(strdate + " 23:59:59");
                    Date date = cal.getTime();
                    addNewSection(adapterContent.getItemCount() + sections.size(),
                            HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, date), enddatemillis, startdatemillis);
                }
            } else if (item.getTimestamp() < startdatemillis) {
                HelperLog.d("[NewOrderListActivity] else if start<timestamp");
                cal.setTimeInMillis(item.getTimestamp());
                HelperLog.d("[NewOrderListActivity] convertOrderListToSection i==0 " + cal.getTime());
                String strdate = HelperDate.formatString(cal.getTime(), "yyyy-MM-dd");
                startdatemillis = HelperDate.convertDateTimeToMillis(strdate + " 00:00:00");
                long enddatemillis = HelperDate.convertDateTimeToMillis(strdate + " 23:59:59");
                Date date = cal.getTime();
                addNewSection(adapterContent.getItemCount() + sections.size(),
                        HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, date), enddatemillis, startdatemillis);
            }

            // Each order is added after any header it starts, so the next header's position counts
            // it.
            adapterContent.addItem(item);
        }
    }



    /**
     * The count stored in the section comes from the controller for the whole day range with
     * status "p". It does not depend on how many of that day's orders are loaded so far.
     */
    private void addNewSection(int pos, String tanggal, long enddatemillis, long startdatemillis) {
        HelperLog.d("[NewOrderListActivity] addNewSection enddatemillis " + enddatemillis + ", startdatemillis " + startdatemillis);
        int total = controllerOrder.getTotalOrdersByStatusAndDate(startdatemillis, enddatemillis, "p");
        HelperLog.d("[NewOrderListActivity] addNewSection pos " + pos + ", tanggal " + tanggal + ", total " + total);
        sections.add(new TransactionHistorySectionRvAdapter.Section(pos, tanggal, total, startdatemillis));
    }


    /**
     * isShow true shows the list and hides the empty-state panel. The texts are set either way, so
     * they are ready the next time the panel appears.
     */
    private void hideShowNoTransaction(final boolean isShow, final String titletext, final String text) {
        rvHistoryList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlNoTransaction.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvTitleNoTransaction.setText(titletext);
        tvNoTransaction.setText(text);
    }


    /**
     * Runs the same full reload as afterTextChanged but reads the current search text. It is
     * called from onCreate, where the text starts out empty.
     */
    private void setOrderList() {
        String seacrhKeyword = etSearch.getText().toString();

        sections = new ArrayList<TransactionHistorySectionRvAdapter.Section>();

        ArrayList<ModelOrder> orders = new ArrayList<>();
        if (!TextUtils.isEmpty(seacrhKeyword)) {
            orders = controllerOrder.getSearchResultForSavedOrderByPagination(0, seacrhKeyword);
            HelperLog.d("[NewOrderListActivity] orderarraylist search size " + orders.size());
            hideShowNoTransaction(orders.size() > 0, getString(R.string.transaksi_tidak_ditemukan), getString(R.string.transaksi_tidak_ditemukan_detail));
        } else {
            orders = controllerOrder.getOrdersByStatusPagination(0, "p");
            HelperLog.d("[NewOrderListActivity] orderarraylist size " + orders.size());
            hideShowNoTransaction(orders.size() > 0, getString(R.string.transaksi_belum_ada), getString(R.string.transaksi_belum_ada_detail));
        }

        adapterContent.clearItems();
        adapterSection.setSections(new ArrayList<TransactionHistorySectionRvAdapter.Section>());

        convertOrderListToSection(orders);

        adapterSection.setSections(sections);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.transaksi_tersimpan));
        // Sets the static drawer position shared through BaseActivity, so the drawer marks this
        // screen.
        BaseActivity.mDrawerSelectedPosition = 6;
        HelperLog.d("[OrderListActivity] [onResume]");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics tracks when the activity is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow in the action bar acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        HelperLog.d("[NewOrderListActivity] onactivityresult NewOrderListActivity");
        // An OK result is only logged, and the list is not reloaded here.
        if (resultCode == RESULT_OK) {
            HelperLog.d("[NewOrderListActivity] onactivityresult resultok");

        }
    }
}
