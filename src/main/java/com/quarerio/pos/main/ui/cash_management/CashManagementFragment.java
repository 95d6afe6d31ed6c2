/*
 * Shows reconciliation history as a list grouped into day sections. On each emission of the
 * reconcile list it copies the rows into new-model objects, placing a temporary entry for the
 * current reconciliation first. setOrderList then rebuilds the sections and the content adapter
 * together, so section header positions line up with item rows. On phones a tapped row navigates
 * to the detail screen. On tablets the detail fragment sits beside the list; it is recreated on
 * every data change with the first entry selected, and it is updated after a short delay when
 * another row is tapped.
 */
package com.quarerio.pos.main.ui.cash_management;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentCashManagementBinding;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.main.data.model.ModelReconcile;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.cash_management.adapter.CashManagementContentAdapter;
import com.quarerio.pos.main.ui.cash_management.adapter.CashManagementSectionAdapter;
import com.quarerio.pos.main.ui.cash_management.detail.CashManagementDetailFragment;
import com.quarerio.pos.main.util.eventbus.ShowToolbarEvent;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.util.ItemClickSupport;

import org.greenrobot.eventbus.EventBus;
import app.util.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CashManagementFragment extends BaseFragmentViewModel<XFragmentCashManagementBinding, CashManagementViewModel> {

    private static final String TAG = CashManagementFragment.class.getSimpleName();
    private boolean isLoading = false;
    private CashManagementContentAdapter adapterContent;
    private CashManagementSectionAdapter adapterSection;
    private RecyclerView rvCashManagement;
    private List<CashManagementSectionAdapter.Section> sections;
    /**
     * Start-of-day millis for today and yesterday, captured once in onViewCreated and used only to
     * label sections.
     */
    private long todayTimeinmillis, yesterdayTimeinmillis;
    /**
     * Source list for section building, cleared and refilled on each emission from the view model.
     */
    private ArrayList<ModelReconcile> orderArrayListV2;
    private ArrayList<ModelInstallments> installments = new ArrayList<>();
    private CashManagementDetailFragment cashManagementDetailFragment;

    private void bindViews() {
        rvCashManagement = getViewDataBinding().rvCashManagement;
        rvCashManagement.addItemDecoration(new DividerItemDecoration(getBaseActivity(),
                LinearLayoutManager.VERTICAL));
        adapterContent = new CashManagementContentAdapter(getBaseActivity(), new ArrayList<>());
        adapterSection = new CashManagementSectionAdapter(getBaseActivity(), adapterContent);
        rvCashManagement.setAdapter(adapterSection);
        ItemClickSupport.addTo(rvCashManagement).setOnItemClickListener((recyclerView, position, v) -> {
            // The click position counts section header rows too, so the item is looked up through
            // the section adapter; a null result is ignored.
            final ModelReconcile modelReconcile = adapterSection.getItem(position);
            if (modelReconcile != null) {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    // for phone
                    NavDirections action = CashManagementFragmentDirections.actionCashManagementToDetail(modelReconcile);
                    navigateToDestination(this, action);
                } else {
                    // for tablet
                    EventBus.getDefault().post(new ShowToolbarEvent(true));
                    // Tapping the row that is already selected does nothing. Otherwise the
                    // selection and highlighted position change at once, and the detail fragment
                    // receives the new data 300 ms later.
                    if (adapterContent.getSelectedId() != modelReconcile.getId()) {
                        adapterContent.setSelectedId(modelReconcile.getId());
                        adapterSection.setPos(position);
                        rvCashManagement.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cashManagementDetailFragment.setRekapData(modelReconcile.getId(), modelReconcile);
                            }
                        }, 300);
                    }
                }
            }
        });
        rvCashManagement.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean loading = isLoading;
            }
        });


    }

    /**
     * Builds sections while adding items, so both grow in step. A new section starts only when an
     * item's start of day is earlier than the last section's, which relies on the list running
     * newest first; an item from a later day joins the current section. A section's position
     * counts every row already emitted, headers and items alike. For example, the first item gets
     * a header at row 0 and sits at row 1; a following item from an earlier day gets its header at
     * 1 section + 1 item = row 2.
     */
    private void convertOrderListToSection() {
        String sectionName;
        Calendar calendar = Calendar.getInstance();
        Log.e(TAG, "Order size : " + orderArrayListV2.size());
        for (int i = 0; i < orderArrayListV2.size(); i++) {
            ModelReconcile reconcile = orderArrayListV2.get(i);

            calendar.setTimeInMillis(reconcile.getTimestamp());
            Date dateIterator = calendar.getTime();

            // Dropping the time of day and appending midnight gives every reconciliation on the
            // same calendar date one start-of-day value.
            String strDate = HelperDate.formatString(dateIterator, "yyyy-MM-dd") + " 00:00:00";

            //milis untuk hari itu 00:00:00
            long startCreatedMillis = HelperDate.convertDateTimeToMillis(strDate);

            sectionName = HelperDate.getStringSectionNameForHistory(getBaseActivity(), todayTimeinmillis,
                    yesterdayTimeinmillis, dateIterator);

            /*
             * Bila order yg pertama di tampilan
             * sections.size(){ jumlah section sebelumnya }
             * */
            if (i == 0 && sections.size() > 0) {

                //bila order.date < sections.get(sections.size() - 1).startDatemillis()
                // { maka buat section baru }
                if (startCreatedMillis < sections.get(sections.size() - 1).getStartDatemillis()) {
                    // When sections already exist before the first item, a new one opens only for
                    // an earlier day; otherwise the first item joins the last existing section.
                    sections.add(new CashManagementSectionAdapter.Section(
                            sections.size() + adapterContent.getItemCount(),
                            sectionName,
                            startCreatedMillis)
                    );
                }

                //bila sections.size() == 0
                // { buat section baru }
            } else if (i == 0 && sections.size() == 0) {
                // With no sections yet, the first item always opens one at row 0.
                sections.add(new CashManagementSectionAdapter.Section(
                        0,
                        sectionName,
                        startCreatedMillis)
                );

            }
            /*
             * Bila awal hari order sebelum awal hari section terakhir
             * maka buat section baru
             * */
            else if (startCreatedMillis < sections.get(sections.size() - 1).getStartDatemillis()) {
                sections.add(new CashManagementSectionAdapter.Section(
                        adapterContent.getItemCount() + sections.size(),
                        sectionName,
                        startCreatedMillis)
                );
            }

            // Every item is added whether or not a section was opened, and after the section, so
            // the header row comes before it.
            adapterContent.addItem(reconcile);
        }

    }

    /**
     * Resets sections and items together so the positions computed while converting start from
     * zero. If an exception occurs it is printed, and the new sections are not handed to the
     * section adapter.
     */
    private void setOrderList() {
        try {
            sections = new ArrayList<>();
            adapterContent.clearItems();

            convertOrderListToSection();
            adapterSection.setSections(sections);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBarTitle(getBaseActivity().getResources().getText(R.string.title_activity_cash_management).toString());
        // Points the printer singleton at the activity and turns its dialog back on after
        // onViewCreated turned it off.
        PrintingStar.getInstance().setContext(getBaseActivity());
        PrintingStar.getInstance().setShowStarDialog(true);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turned off while the view is set up; onResume runs afterwards and turns it back on.
        PrintingStar.getInstance().setShowStarDialog(false);
        ((QuarerioApplication) getBaseActivity().getApplication()).getTracker(
                QuarerioApplication.TrackerName.APP_TRACKER, "Cash Management", QuarerioApplication.TrackerHitType.SCREEN_VIEW);

        // Keeps the latest installments list; a null emission leaves the previous one in place.
        getViewModel().getAllDataToReconcile().observe(getViewLifecycleOwner(), cas -> {
            if (cas != null) {
                installments = cas;
            }
        });

        // The adapters must exist before the reconcile observer fires, because its callback fills
        // them.
        bindViews();

        todayTimeinmillis = DateUtils2.todayStartMillis();
        yesterdayTimeinmillis = DateUtils2.yesterdayStartMillis();

        orderArrayListV2 = new ArrayList<>();
        getViewModel().getAllReconcileNew().observe(getViewLifecycleOwner(), listV2 -> {
            orderArrayListV2.clear();
            // The temporary entry from the view model always comes first and carries the current
            // time, so it falls in today's section.
            orderArrayListV2.add(getViewModel().generateTempModelReconcile());

            if (listV2 != null) {
                for (com.quarerio.pos.model.ModelReconcile modelReconcile1 : listV2) {
                    ModelReconcile modelReconcile2 = new ModelReconcile() {{
                        // Each row of the old model type is copied into a new ModelReconcile
                        // through setValuesFromOldModel.
                        setValuesFromOldModel(modelReconcile1);
                    }};
                    orderArrayListV2.add(modelReconcile2);
                }
            }

            // set order list
            setOrderList();
            setViewForTablet();
        });
    }

    /**
     * Runs only on tablets. It creates a fresh detail fragment on each call and puts it in
     * fragment_frame in place of the old one. The first item is selected, and the highlight goes
     * to position 1 because position 0 is the first section header. Because the temporary entry is
     * always added first, the content adapter normally holds at least one item by the time this
     * runs.
     */
    public void setViewForTablet() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            cashManagementDetailFragment = new CashManagementDetailFragment();
            Bundle bundle = new Bundle();
            if (adapterContent.getItemCount() > 0) {
                adapterContent.setSelectedId(adapterContent.getItem(0).getId());
                adapterSection.setPos(1);
            }
            cashManagementDetailFragment.setReconcileModel(adapterContent.getItem(0));
            replaceFragment(R.id.fragment_frame, cashManagementDetailFragment);
        }
    }

    @Override
    public CashManagementViewModel getViewModel() {
        // Scoped to the activity, so this fragment and CashManagementActivity share one view model
        // instance.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(
                getBaseActivity().getApplication())).get(CashManagementViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_cash_management;
    }
}
