/*
 * Shows the tablet detail pane of the reconciliation report. It reads from the same
 * ReconcilitionReportViewModel instance as the list fragment, because both get it through the
 * hosting activity's ViewModelProvider. Three boolean LiveData flags set the selected state of the
 * early, out and actual reconciliation rows, and a RefreshEvent posted on EventBus hides the
 * detail layout. The fragment is on the bus only from onAttach to onDetach, so it gets events only
 * while attached.
 */
package com.quarerio.pos.newpos.report.fragment.reconciliation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentReconciliationDetailReportTabletBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.report.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReconciliationDetailTabletFragment extends BaseFragmentViewModel<FragmentReconciliationDetailReportTabletBinding, ReconcilitionReportViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reconciliation_detail_report_tablet;
    }

    @Override
    public ReconcilitionReportViewModel getViewModel() {
        // Scoping the provider to the base activity makes every call return the activity's single
        // instance, so flags set by the list fragment reach this fragment; a fragment-scoped
        // provider would give a separate model that the list never writes to.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ReconcilitionReportViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new ReconciliationDetailTabletFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //register EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
    }

    private void setListener() {

        // Observers are bound to the view lifecycle so they stop when the view is destroyed; a
        // null value is skipped and leaves the current selection as it is.
        getViewModel().openEarlyReconciliation.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                getViewDataBinding().llOpenEarlyReconciliation.setSelected(aBoolean);
            }
        });

        getViewModel().openOutReconciliation.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                getViewDataBinding().llOpenOutReconciliation.setSelected(aBoolean);
            }
        });

        getViewModel().openActualReconciliation.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                getViewDataBinding().llOpenActualReception.setSelected(aBoolean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshed(RefreshEvent value) {
        // Only a true flag hides the detail layout; an event with false leaves it unchanged.
        if (value.isRefreshed) {
            getViewDataBinding().clReconciliationDetail.setVisibility(View.GONE);
        }
    }
}
