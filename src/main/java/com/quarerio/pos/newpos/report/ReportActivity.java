/*
 * Shows sales, summary and reconciliation reports for a chosen date range. On phones the three
 * reports are swipeable tabs; on tablets one fragment at a time is swapped into a content frame.
 * The date spinner, the phone tab listener, the tablet report switches and the refresh menu item
 * all end in checkSelectedFragment. That method checks connectivity and asks the shared
 * ReportViewModel to load the report for the current tab or selection. The view model supplies the
 * date strings through LiveData, and its loading and error flags open and close the two dialogs
 * here, while billing data read at creation decides which date ranges the spinner offers.
 */
package com.quarerio.pos.newpos.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivityReportBinding;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.report.fragment.reconciliation.ReconciliationReportTabletFragment;
import com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitiationReportFragment;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportFragment;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportTabletFragment;
import com.quarerio.pos.newpos.report.fragment.summary.SummaryReportFragment;
import com.quarerio.pos.newpos.report.fragment.summary.SummaryReportTabletFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity untuk menampilkan data laporan.
 */
public class ReportActivity extends BaseActivityViewModel<ActivityReportBinding, ReportViewModel> {
    /**
     * Recreated by every showDialogLoading call; dismissDialogLoading closes whichever instance
     * was created last.
     */
    private ProgressDialog progressDialog;
    private AlertDialog errorDialog;
    private ViewPager viewPager;
    private TabLayout tabs;
    private SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Spinner labels; onItemSelected maps each label to a date range by comparing these exact
     * strings, so a label that matches none of its checks falls through to the thirty-day branch.
     */
    private String[] dateFilter = new String[]{"Hari Ini", "Kemarin", "7 Hari", "Bulan Ini", "30 Hari"};
    /**
     * Offered when the billing tier is "free": the same ranges without the thirty-day option.
     */
    private String[] dateFilterTierFree = new String[]{"Hari Ini", "Kemarin", "7 Hari", "Bulan Ini"};
    /**
     * Range bounds filled by the view-model observers in setListener; each stays null until its
     * LiveData emits a non-null value.
     */
    private String today;
    private String yesterday;
    private String sevenDays;
    private String oneMonths;
    private String thirtyDays;
    /**
     * Phone only: position of the selected tab as read by checkSelectedFragment, where 0 means
     * sales, 1 summary and anything else reconciliation.
     */
    private int tabSelectectedIndex;
    /**
     * Tablet only: tag of the shown report, "ctvSales", "ctvSummary" or "ctvReconciliation"; it
     * must be set before checkSelectedFragment runs on a tablet, because that method calls
     * equalsIgnoreCase on it.
     */
    private String selectedFragment;
    private Gson gson = new Gson();
    private ModelBillingV2 modelBillingV2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are registered before the spinner is built so the date fields can be filled
        // before a spinner selection reads them; a selection that still finds a null date is
        // ignored by checkSelectedFragment.
        setListener();
        // The billing record must be loaded before initSpinner, which reads its tier to pick the
        // date options.
        modelBillingV2 = new DaoBillingV2(this).getBilling();
        initSpinner();
        // The same is_phone flag is read again in initSpinner and checkSelectedFragment, so
        // layout, spinner style and report routing always agree.
        if (getResources().getBoolean(R.bool.is_phone)) {
            setupActionBar((Toolbar) getViewDataBinding().appBarLayout);
            setupActionBarUpEnable(true);
            // The order of addFragment calls fixes the tab index meaning used in
            // checkSelectedFragment: 0 sales, 1 summary, 2 reconciliation.
            sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            sectionsPagerAdapter.addFragment(new SalesReportFragment(), getApplication().getString(R.string.sales));
            sectionsPagerAdapter.addFragment(new SummaryReportFragment(), getApplication().getString(R.string.summary));
            sectionsPagerAdapter.addFragment(new ReconcilitiationReportFragment(), getApplication().getString(R.string.reconciliation));
            sectionsPagerAdapter.notifyDataSetChanged();
            viewPager = findViewById(R.id.view_pager);
            viewPager.setAdapter(sectionsPagerAdapter);
            tabs = findViewById(R.id.tab);
            tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_primary));
            tabs.setTabTextColors(getResources().getColor(R.color.grey_text),getResources().getColor(R.color.blue_primary));
            tabs.setupWithViewPager(viewPager);

            // Seeds the index from the initial tab before the listener is added, since the
            // listener only reacts to later tab changes.
            tabSelectectedIndex = tabs.getSelectedTabPosition();
            selectedPhone();
            setListenerPhone();
        } else {
            setupActionBar((Toolbar) getViewDataBinding().appBarLayout);
            setupActionBarUpEnable(true);
            // Set before selectedTablet because that call reaches checkSelectedFragment, which
            // reads selectedFragment on tablets.
            selectedFragment = "ctvSales";
            selectedTablet("ctvSales");
            replaceFragment(R.id.flContent1, SalesReportTabletFragment.newInstance());
            setListenerTablet();
        }

    }

    /**
     * Loads the report for the visible view only when the device is online and both dates are
     * known; otherwise it does nothing, and when offline checkInternetConnection also shows an
     * alert. For example, on a phone with tab 1 selected and the range sevenDays to today, it
     * calls getSummaryReportWithDate with those two dates. isForceCall is passed through
     * unchanged: spinner and tab changes pass false, refreshData passes true.
     */
    private void checkSelectedFragment(String start, String endDate, boolean isForceCall) {
        if (checkInternetConnection(R.string.error_connection_feature) && start != null && endDate != null){
            HelperLog.d("selected startDate : " + start);
            HelperLog.d("selected endDate : " + endDate);
            if (getResources().getBoolean(R.bool.is_phone)) {
                HelperLog.d("selected tabSelectectedIndex : " + tabSelectectedIndex);
                if (tabSelectectedIndex == 0) {
                    getViewModel().getSalesForPhone(start, endDate, isForceCall);
                } else if (tabSelectectedIndex == 1) {
                    getViewModel().getSummaryReportWithDate(start, endDate, isForceCall);
                } else {
                    // Reconciliation loads with the fixed arguments 10 and 1 and also posts a
                    // RefreshEvent on the default EventBus for its subscribers.
                    getViewModel().getReconciliationReportWithDate(start, endDate, 10, 1, isForceCall);
                    EventBus.getDefault().post(new RefreshEvent(true,false));
                }
            } else {
                // The tablet branch matches by tag and falls back to reconciliation for any tag
                // other than sales or summary.
                if (selectedFragment.equalsIgnoreCase("ctvSales")) {
                    getViewModel().getSalesReportWithDate(start, endDate, isForceCall);
                } else if (selectedFragment.equalsIgnoreCase("ctvSummary")) {
                    getViewModel().getSummaryReportWithDate(start, endDate, isForceCall);
                } else {
                    getViewModel().getReconciliationReportWithDate(start, endDate, 10, 1, isForceCall);
                    EventBus.getDefault().post(new RefreshEvent(true,false));
                }
            }
        }
    }

    /**
     * Without a billing record or tier the adapter stays null, so the spinner gets no entries and
     * no date selection can trigger a load.
     */
    private void initSpinner() {
        ArrayAdapter spinnerAdapter = null;
        if (modelBillingV2 != null && modelBillingV2.getTier() != null){
            spinnerAdapter = getResources().getBoolean(R.bool.is_phone) ?
                    modelBillingV2.getTier().equalsIgnoreCase("free") ?
                            new ArrayAdapter(this, R.layout.custom_spinner_phone, dateFilterTierFree) :
                            new ArrayAdapter(this, R.layout.custom_spinner_phone, dateFilter) :
                    modelBillingV2.getTier().equalsIgnoreCase("free") ?
                            new ArrayAdapter(this, R.layout.custom_spinner, dateFilterTierFree) :
                            new ArrayAdapter(this, R.layout.custom_spinner, dateFilter);
        }
        getViewDataBinding().listFilter.setAdapter(spinnerAdapter);
        // Each selection first stores the range in the view model, so later tab changes and
        // refreshes reuse it, then loads it for the current view.
        getViewDataBinding().listFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // Showing selected spinner item
                if (item.equalsIgnoreCase("Hari Ini")) {
                    getViewModel().setDateFlag(today, today);
                    checkSelectedFragment(today, today, false);
                } else if (item.equalsIgnoreCase("Kemarin")) {
                    getViewModel().setDateFlag(yesterday, yesterday);
                    checkSelectedFragment(yesterday, yesterday, false);
                } else if (item.equalsIgnoreCase("7 Hari")) {
                    getViewModel().setDateFlag(sevenDays, today);
                    checkSelectedFragment(sevenDays, today, false);
                } else if (item.equalsIgnoreCase("Bulan Ini")) {
                    getViewModel().setDateFlag(oneMonths, today);
                    checkSelectedFragment(oneMonths, today, false);
                } else {
                    getViewModel().setDateFlag(thirtyDays, today);
                    checkSelectedFragment(thirtyDays, today, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Reloads the stored range with isForceCall true, then posts RefreshEvent(true, true); for
     * reconciliation this follows the RefreshEvent(true, false) already posted by
     * checkSelectedFragment.
     */
    private void refreshData() {
        HelperLog.d("[ReportActivity][refreshData] start : " + getViewModel().start.getValue());
        HelperLog.d("[ReportActivity][refreshData] endDate : " + getViewModel().end.getValue());
        if (checkInternetConnection(R.string.error_connection_feature)
                && getViewModel().start.getValue() != null
                && getViewModel().end.getValue() != null) {
            checkSelectedFragment(getViewModel().start.getValue(), getViewModel().end.getValue(),true);
            EventBus.getDefault().post(new RefreshEvent(true,true));
        }
    }

    /**
     * Reloads the stored range whenever a different tab is chosen; unselecting or reselecting a
     * tab only logs.
     */
    public void selectedPhone() {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HelperLog.d("[ReportActivity][onCreate][onTabSelected] tabs.getSelectedTabPosition() : " + tabs.getSelectedTabPosition());
                tabSelectectedIndex = tabs.getSelectedTabPosition();
                checkSelectedFragment(getViewModel().start.getValue(), getViewModel().end.getValue(),false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                HelperLog.d("[ReportActivity][onCreate][onTabUnselected] tabs.getSelectedTabPosition() : " + tabs.getSelectedTabPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                HelperLog.d("[ReportActivity][onCreate][onTabReselected] tabs.getSelectedTabPosition() : " + tabs.getSelectedTabPosition());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh is handled here, but the item is still passed on to the superclass, as are all
        // other items such as the up button.
        if (item.getItemId() == R.id.action_refresh) {
            refreshData();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the matching tablet switch as selected and clears the other two, then loads the stored
     * range; callers set selectedFragment first so the load reaches the right report.
     */
    public void selectedTablet(String selected) {
        getViewDataBinding().ctvSales.setSelected(selected == "ctvSales");
        getViewDataBinding().ctvSummary.setSelected(selected == "ctvSummary");
        getViewDataBinding().ctvReconciliation.setSelected(selected == "ctvReconciliation");
        checkSelectedFragment(getViewModel().start.getValue(), getViewModel().end.getValue(), false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public ReportViewModel getViewModel() {
        // ViewModelProvider scoped to this activity returns the same ReportViewModel on every
        // call, so the observers and loaders here share one instance that also survives
        // configuration changes.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(ReportViewModel.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report_menu, menu);
        return true;
    }

    /**
     * The two boolean flags open and close the dialogs; the five date observers skip null, so each
     * field keeps its last value.
     */
    public void setListener() {
        getViewModel().openDialogError.observe(this, aBoolean -> {
            if (aBoolean) {
                showDialogError();
            } else {
                dismissDialogError();
            }
        });

        getViewModel().openDialog.observe(this, aBoolean -> {
            if (aBoolean) {
                showDialogLoading();
            } else {
                dismissDialogLoading();
            }
        });


        getViewModel().getToday().observe(this, s -> {
            if (s != null) {
                today = s;
            }
        });

        getViewModel().getYesterday().observe(this, s -> {
            if (s != null) {
                yesterday = s;
            }
        });

        getViewModel().getSevenDaysBefore().observe(this, s -> {
            if (s != null) {
                sevenDays = s;
            }
        });

        getViewModel().getOneMonthsBefore().observe(this, s -> {
            if (s != null) {
                oneMonths = s;
            }
        });

        getViewModel().getThirtyDaysBefore().observe(this, s -> {
            if (s != null) {
                thirtyDays = s;
            }
        });

    }

    public void setListenerTablet() {
        // Each open event sets the tag, updates the switches and loads data, then swaps the
        // matching tablet fragment into flContent1.
        getViewModel().openSalesReport.observe(this, unused -> {
            selectedFragment = "ctvSales";
            selectedTablet("ctvSales");
            replaceFragment(R.id.flContent1, SalesReportTabletFragment.newInstance());
        });

        getViewModel().openSummaryReport.observe(this, unused -> {
            selectedFragment = "ctvSummary";
            selectedTablet("ctvSummary");
            replaceFragment(R.id.flContent1, SummaryReportTabletFragment.newInstance());
        });

        getViewModel().openReconciliationReport.observe(this, unused -> {
            selectedFragment = "ctvReconciliation";
            selectedTablet("ctvReconciliation");
            replaceFragment(R.id.flContent1, ReconciliationReportTabletFragment.newInstance());
        });
    }

    public void setListenerPhone() {

    }

    /**
     * The dialog is made non-cancelable after show, so back presses and outside taps leave it open
     * and only the OK button, through dismissDialogError, closes it.
     */
    public void showDialogError() {
        errorDialog = new AlertDialog.Builder(this)
                .setTitle("Terjadi kesalahan")
                .setMessage("Gagal dalam mengambil data. Silakan periksa koneksi internet Anda.")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialogError();
                    }
                }).show();
        errorDialog.setCancelable(false);
    }

    public void dismissDialogError() {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    public void showDialogLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Mohon tunggu sebentar...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing if showDialogLoading has not run, since progressDialog is null until then.
     */
    public void dismissDialogLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the explicit intent that starts this activity; it carries no extras.
     */
    public static Intent newInstance(@NonNull Context context) {
        return new Intent(context, ReportActivity.class);
    }

    /**
     * Returns whether the network is available. When it is not, it shows an alert whose message is
     * the string resource t, skipping the alert if the activity is finishing, and returns false.
     */
    public boolean checkInternetConnection(int t) {
        if (!HelperConnection.isInternetAvailable(this)) {
            if (!isFinishing()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_error_connection)
                        .setMessage(t)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
            return false;
        } else {
            return true;
        }
    }
}
