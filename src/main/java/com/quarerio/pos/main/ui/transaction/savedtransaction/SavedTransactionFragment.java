/*
 * Shows saved orders as a paged, searchable list grouped under day headers, with a detail pane for
 * the chosen order. Typing in the search box or scrolling to the bottom asks the activity-scoped
 * view model for a page by offset and keyword. Its savedOrders LiveData then hands the whole list
 * gathered so far to the observer, which rebuilds the section and content adapters from scratch.
 * Header rows and order rows share one row index, so section positions and clicked positions count
 * both. On the first list received it opens the order named in the navigation arguments, or else
 * the first order; when isTab() is false a back press closes that detail pane before leaving the
 * screen.
 */
package com.quarerio.pos.main.ui.transaction.savedtransaction;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentSavedTransactionBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.savedtransaction.detail.SavedTransactionDetailFragment;
import com.quarerio.pos.newpos.adapter.TransactionHistoryContentRvAdapterV2;
import com.quarerio.pos.newpos.adapter.TransactionHistorySectionRvAdapterV2;
import com.quarerio.pos.newpos.adapter.TransactionHistorySectionRvAdapterV2.Section;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.UtilsPrinter;
import com.quarerio.pos.newpos.utils.animation.ViewAnimationUtils;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateUtils2;
import com.google.android.gms.analytics.GoogleAnalytics;

public class SavedTransactionFragment extends BaseFragmentViewModel<XFragmentSavedTransactionBinding, SavedTransactionViewModel> {

    private final static String TAG = SavedTransactionFragment.class.getSimpleName();
    /**
     * Activity-scoped model fetched in onCreate; onViewCreated uses it only to turn off the home
     * option menu when isTab() is false.
     */
    private TransactionViewModel transactionViewModel;
    /**
     * Holds the order rows in display order; its item count (orders only, no headers) is the
     * offset for the next page.
     */
    private TransactionHistoryContentRvAdapterV2 adapterContent;
    /**
     * Built around adapterContent and given the day sections, so its row positions include header
     * rows.
     */
    private TransactionHistorySectionRvAdapterV2 adapterSection;
    private LinearLayoutManager layoutManager;
    /**
     * Day headers made by convertOrderListToSection, each holding its row position, label, order
     * count and day start in millis.
     */
    private List<Section> sections = new ArrayList<>();
    /**
     * Set when a load-more request starts and cleared when the observer receives a list, so the
     * scroll listener sends one request at a time.
     */
    private boolean isLoading = false;
    /**
     * True until the first list arrives, so the detail pane is opened automatically only once per
     * fragment instance.
     */
    private boolean firstTimeDataLoaded = true;
    private SavedTransactionDetailFragment savedTransactionDetailFragment;
    /**
     * Order to preselect, taken from the navigation arguments; stays 0 when there are none.
     */
    private int orderId = 0;
    private int counterBackPress = 1;

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_saved_transaction;
    }

    @Override
    public SavedTransactionViewModel getViewModel() {
        // Scoped to the activity, so each call gives back the same instance while the activity
        // lives and showDetailFragment outlasts a recreated view.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SavedTransactionViewModel.class);
    }

    public void bindViews() {
        // Starts in list mode so the back-press handler and the title see the detail pane as
        // closed.
        getViewModel().showDetailFragment.setValue(false);
        getViewDataBinding().right.setVisibility(View.GONE);
        getViewDataBinding().rvHistoryList.addItemDecoration(new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL));
        layoutManager = (LinearLayoutManager) getViewDataBinding().rvHistoryList.getLayoutManager();
        adapterContent = new TransactionHistoryContentRvAdapterV2(getBaseActivity(), new ArrayList<>());
        adapterContent.setTRANSACTION_TYPE(1);
        adapterSection = new TransactionHistorySectionRvAdapterV2(getBaseActivity(), adapterContent);
        getViewDataBinding().rvHistoryList.setAdapter(adapterSection);

        // A click with no order at that row does nothing; otherwise the detail is loaded, and when
        // isTab() is false the list slides out and the detail pane slides in.
        ItemClickSupport.addTo(getViewDataBinding().rvHistoryList).setOnItemClickListener((recyclerView, position, v) -> {
            ModelOrderV2 order = adapterSection.getItem(position);
            if (order != null) {
                initTransactionDetailFragment(order, position);

                if (!isTab()) {
                    getViewModel().showDetailFragment.postValue(true);
                    ViewAnimationUtils.outSlideToLeft(getViewDataBinding().rvHistoryList);
                    ViewAnimationUtils.inRightToLeft(getViewDataBinding().llDetailSavedTransaction);
                }
            }
        });

        getViewDataBinding().etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts at offset 0, so the view model replaces the list instead of
                // appending to it.
                searchResultForSavedOrderByPagination(0, s.toString());
            }
        });

        getViewDataBinding().rvHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                HelperLog.d("[SavedTransactionFragment][onScrolled] isLoading " + isLoading);
                if (!isLoading) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    HelperLog.d("[SavedTransactionFragment][onScrolled] visibleItemCount " + visibleItemCount);
                    HelperLog.d("[SavedTransactionFragment][onScrolled] totalItemCount " + totalItemCount);
                    HelperLog.d("[SavedTransactionFragment][onScrolled] pastVisibleItems " + pastVisibleItems);

                    // True once the last row is on screen, for example first visible 12 plus 8
                    // visible against 20 rows gives 20 >= 20.
                    if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                        HelperLog.d("[SavedTransactionFragment][onScrolled] loadmore start");
                        // Set before the request starts so further scroll events in the meantime
                        // do not send another request.
                        isLoading = true;
                        if (totalItemCount > 0) {
                            String keyword = getViewDataBinding().etSearch.getText().toString();
                            new Thread(() -> {
                                HelperLog.d("[SavedTransactionFragment][onScrolled] loadmore getData");
                                // The offset counts only orders: with 20 orders under 3 headers
                                // the next page starts at 20, not 23.
                                searchResultForSavedOrderByPagination(adapterContent.getItemCount(), keyword);
                            }).start();
                        } else {
                            // With no rows there is nothing to page past, so the flag is cleared
                            // straight away.
                            isLoading = false;
                        }

                    }
                }
            }
        });
    }
    /**
     * Loads the first page for whatever text the search box already holds.
     */
    public void initOrderList() {
        searchResultForSavedOrderByPagination(0, getViewDataBinding().etSearch.getText().toString());
    }

    /**
     * Makes a new detail fragment each time, marks the order as selected in both adapters so the
     * row is highlighted, and puts the detail into fragment_frame.
     */
    public void initTransactionDetailFragment(ModelOrderV2 order, int position) {
        savedTransactionDetailFragment = new SavedTransactionDetailFragment();
        if (order != null) {
            adapterContent.setSelectedId(order.getId());
            adapterSection.setCurrent_selected(position);
            savedTransactionDetailFragment.setOrderId(order.getId());

        } else
            savedTransactionDetailFragment.setOrderId(-1);
        replaceFragment(R.id.fragment_frame, savedTransactionDetailFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which calls into transactionViewModel.
        initExtraViewModel();
        if (getArguments() != null)
            orderId = SavedTransactionFragmentArgs.fromBundle(getArguments()).getOrderId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with reportActivityStart in onResume.
        GoogleAnalytics.getInstance(getBaseActivity()).reportActivityStop(getBaseActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
        GoogleAnalytics.getInstance(getBaseActivity()).reportActivityStart(getBaseActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isTab()) transactionViewModel.isHomeOptionMenu(false);
        setupActionBarTitle(getViewModel().showDetailFragment.getValue() != null && getViewModel().showDetailFragment.getValue() ? getString(R.string.detil_transaksi_tersimpan) : getString(R.string.x_saved_transaction));
        setupActionBarTitle(getString(R.string.x_saved_transaction));
        setupActionBarUpEnable(true);
        // bindViews has to come first, because the observer and the search call write into the
        // adapters it creates.
        bindViews();
        initObserver();
        initOrderList();
        initOnKeyBackPressListener();

        //set if print history
        SharedPreferenceProvider.getInstance().setPrintHistory(getContext(), true);

        //connect printer
        new UtilsPrinter().connectPrinterBluetooth(getBaseActivity(), false);
        new UtilsPrinter().connectPrinterSano(getBaseActivity(), false);
    }

    private void initOnKeyBackPressListener() {
        if (!isTab()) {
            OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
                @Override
                public void handleOnBackPressed() {
                    // With no activity this navigates up but does not return, so the checks below
                    // still run.
                    if (getBaseActivity() == null) navigateUp(SavedTransactionFragment.this);

                    if (getViewDataBinding().llDetailSavedTransaction == null)
                        return;

                    // A null flag matches neither branch, so the press is consumed and nothing
                    // happens.
                    if (getViewModel() != null && getViewModel().showDetailFragment.getValue() != null && !getViewModel().showDetailFragment.getValue()) {
                        requireActivity().runOnUiThread(() -> navigateUp(SavedTransactionFragment.this));
                    } else if (getViewModel() != null && getViewModel().showDetailFragment.getValue() != null && getViewModel().showDetailFragment.getValue()) {
                        // Closes only the detail pane; the next press, with the flag false,
                        // navigates up.
                        getViewModel().showDetailFragment.postValue(false);
                        ViewAnimationUtils.slideDown(getViewDataBinding().llDetailSavedTransaction);
                    }
                }
            };
            // Registered with the view's lifecycle owner, so the callback is removed when the view
            // is destroyed and a new one is added with the next view.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }
    }

    private void initExtraViewModel() {
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
    }

    private void fillAdapter(ArrayList<ModelOrderV2> list) {
        // Rebuilds from an empty state because the observer always receives the full list gathered
        // so far, not just the newest page.
        adapterContent.clearItems();
        sections = new ArrayList<>();
        convertOrderListToSection(list);
        adapterSection.setSections(sections);
        // Shows the list when there are rows, otherwise the empty panel, using the search-specific
        // strings when the search box has text and the empty-state strings when it is blank.
        hideShowNoTransaction(adapterSection.getItemCount() > 0, !TextUtils.isEmpty(getViewDataBinding().etSearch.getText().toString()) ? getString(R.string.transaksi_tidak_ditemukan) : getString(R.string.transaksi_belum_ada), !TextUtils.isEmpty(getViewDataBinding().etSearch.getText().toString()) ? getString(R.string.transaksi_tidak_ditemukan_detail) : getString(R.string.transaksi_belum_ada_detail));
    }

    private void convertOrderListToSection(List<ModelOrderV2> list) {
        // Start of the day of the current section; the grouping expects orders newest first, since
        // an order at or after this time stays in the current section.
        long tempStartDate = 0L;
        for (int i = 0; i < list.size(); i++) {
            ModelOrderV2 order = list.get(i);
            if (i == 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(order.getTimestamp());
                String formatedDate = DateUtils2.formatDate(calendar.getTime(), "yyyy-MM-dd");
                tempStartDate = DateUtils2.parseTimestamp(formatedDate + " 00:00:00");
                long tempEndDate = DateUtils2.parseTimestamp(formatedDate + " 23:59:59");

                Date date = calendar.getTime();
                String label = DateUtils2.labelForDate(getBaseActivity(), date);
                // When sections already exist, a new header is added only if this order's day
                // starts before the last section's day; otherwise the order continues that
                // section.
                if (sections.size() > 0 && tempStartDate < sections.get(sections.size() - 1).getStartDatemillis()) {
                    int positionSection = adapterContent.getItemCount();
                    // The header row equals headers so far plus orders so far, for example after
                    // one header and 3 orders the next header sits at row 4.
                    addNewSection(sections.size() + positionSection, label, tempEndDate, tempStartDate);
                } else if (sections.size() <= 0) {
                    addNewSection(0, label, tempEndDate, tempStartDate);
                }
            } else {
                // An order earlier than the current day's start opens a new day: its own start and
                // end of day are computed and a header is added before it.
                if (order.getTimestamp() < tempStartDate) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(order.getTimestamp());
                    String formatedDate = DateUtils2.formatDate(calendar.getTime(), "yyyy-MM-dd");
                    tempStartDate = DateUtils2.parseTimestamp(formatedDate + " 00:00:00");
                    long tempEndDate = DateUtils2.parseTimestamp(formatedDate + " 23:59:59");

                    Date date = calendar.getTime();
                    String label = DateUtils2.labelForDate(getBaseActivity(), date);
                    int positionSection = adapterContent.getItemCount();
                    addNewSection(sections.size() + positionSection, label, tempEndDate, tempStartDate);
                }
            }
            // Each order is added after any header it opens, so the header's position comes before
            // the order's row.
            adapterContent.addItem(order);
        }
    }

    private void addNewSection(int position, String title, long endDate, long startDate) {
        // The count shown on a header comes from the repository for status "p" inside the day
        // window, not from the orders loaded so far.
        int sum = getViewModel().getTotalOrdersByStatusAndDate(startDate, endDate, "p");
        sections.add(new Section(position, title, sum, startDate));
        adapterSection.setSections(sections);
    }

    private void hideShowNoTransaction(boolean show, String title, String caption) {
        getViewDataBinding().rvHistoryList.setVisibility(show ? View.VISIBLE : View.GONE);
        getViewDataBinding().rlNoTransaction.setVisibility(show ? View.GONE : View.VISIBLE);
        getViewDataBinding().tvTitleNoTransaction.setText(title);
        getViewDataBinding().tvNoTransaction.setText(caption);
    }

    private void addList(List<ModelOrderV2> orders, String prevKeyword) {
        // Runs on the list's UI thread, so it can be called from a background thread; isLoading is
        // cleared even when the page is empty or dropped.
        getViewDataBinding().rvHistoryList.post(() -> {
            if (orders.size() > 0) {
                String currentKeyword = getViewDataBinding().etSearch.getText().toString();
                // results for an outdated keyword are dropped
                if (prevKeyword.length() != 0 && !currentKeyword.equals(prevKeyword))
                    return;
                hideShowNoTransaction(adapterSection.getItemCount() > 0, !TextUtils.isEmpty(prevKeyword) ? getString(R.string.transaksi_tidak_ditemukan) : getString(R.string.transaksi_belum_ada), !TextUtils.isEmpty(prevKeyword) ? getString(R.string.transaksi_tidak_ditemukan_detail) : getString(R.string.transaksi_belum_ada_detail));
                // Row count before appending, passed as the point where the new sections are
                // added.
                int sectionLastPos = adapterSection.getItemCount();
                convertOrderListToSection(orders);
                adapterSection.addSections(sectionLastPos, sections);
            }
            isLoading = false;
        });
    }

    private void initObserver() {
        getViewModel().getSavedOrders().observe(getViewLifecycleOwner(), orders -> {
            // Any emission ends a pending load-more; a null list leaves the current rows
            // unchanged.
            isLoading = false;
            if (orders == null)
                return;

            fillAdapter(orders);

            if (firstTimeDataLoaded) {
                firstTimeDataLoaded = false;
                // With no orders, the detail receives id -1. The requested order is looked up by
                // its row, which counts the day headers; otherwise row 1, the first order, is shown.
                ModelOrderV2 selected = orders.size() == 0 ? null : orders.get(0);
                // Row 1 is the first order, since row 0 is its day header.
                int position = 1;
                // Scans rows, headers included, so position matches what setCurrent_selected
                // expects for a clicked row.
                for (int p = 0; p < adapterSection.getItemCount(); p++) {
                    ModelOrderV2 item = adapterSection.getItem(p);
                    if (item != null && item.getId() == orderId) {
                        selected = item;
                        position = p;
                        break;
                    }
                }
                initTransactionDetailFragment(selected, position);
            }
        });
    }

    /**
     * Only forwards to the view model, which switches to the main thread, so the scroll listener's
     * background thread can call it.
     */
    public void searchResultForSavedOrderByPagination(int offset, String keyword) {
        getViewModel().searchResultForSavedOrderByPagination(offset, keyword);
    }


}
